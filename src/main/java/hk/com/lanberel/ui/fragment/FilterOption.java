/*
 * Pairs a display label with the order filter type string it selects.
 */
package hk.com.lanberel.ui.fragment;

final class FilterOption
{
    public String label = null;
    public String type = null;

    FilterOption(String label, String type)
    {
        this.label = label;
        this.type = type;
    }
}
