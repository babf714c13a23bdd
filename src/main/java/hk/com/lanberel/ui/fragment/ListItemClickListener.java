package hk.com.lanberel.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final PortfolioFragment host;
    ListItemClickListener(final PortfolioFragment portfolioFragment) { this.host = portfolioFragment; }
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        try {
            // Forwards the tap to handleEvent with code 3, the position and the adapter item. Any
            // throw is logged.
            this.host.handleEvent(3, position, this.host.adapter.getItem(position));
        } catch (Throwable th) {
            Log.e("ListItemClickListener", "onItemClick failed", th);
        }
    }
}
