/*
 * Forwards the full text of an edited field to the host fragment's updateProductCode after each
 * change.
 */
package hk.com.lanberel.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher
{
    final QuoteOrderInputFragment host;
    TextChangeWatcher(QuoteOrderInputFragment orderInputFragment)
    {
        this.host = orderInputFragment;
    }

    /**
     * Only afterTextChanged acts; the two earlier callbacks are required by TextWatcher and left
     * empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence sequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int i, int j, int k)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Runs on each edit and passes the whole current text, not just the changed part; an
        // emptied field passes an empty string.
        this.host.updateProductCode(editable.toString());
    }
}
