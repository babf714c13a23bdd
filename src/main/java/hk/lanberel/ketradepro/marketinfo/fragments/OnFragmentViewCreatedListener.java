/*
 * Empty marker interface that MarketInfoFragment.onAttach requires its host activity to implement.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

public interface OnFragmentViewCreatedListener
{
}
