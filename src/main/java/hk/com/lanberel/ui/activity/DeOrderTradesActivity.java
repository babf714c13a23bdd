/*
 * Order trades screen on its own layout. View setup and event handling are left empty.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.resources.LayoutIds;

public class DeOrderTradesActivity extends SecOrderTradesActivity {

    @Override
    public int getLayoutResourceId() {
        return LayoutIds.deOrderTrades;
    }

    @Override
    public final void initViews() {

    }

    /**
     * Any error reported to this screen closes it.
     */
    @Override
    public final void onError() {
        this.finish();
    }


    @Override
    public final boolean handleEvent(int event, int id, Object data) {
        return false;
    }

}
