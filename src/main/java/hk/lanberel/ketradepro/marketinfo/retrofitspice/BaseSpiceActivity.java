/*
 * Gives each activity its own spice manager bound to MarketInfoService. The manager is started as
 * the activity starts and asked to stop as it stops, so requests run only between onStart and
 * onStop.
 */
package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import hk.lanberel.ketradepro.marketinfo.activities.NavigationBarActivity;
import hk.lanberel.ketradepro.marketinfo.network.MarketInfoService;

/**
 * An activity that owns its spice manager, running from onStart to onStop.
 */
public class BaseSpiceActivity extends NavigationBarActivity {

    private BaseSpiceManager spiceManager = new BaseSpiceManager(MarketInfoService.class);

    /**
     * Empty hooks that subclasses override to reload or refresh their data.
     */
    public void reloadData() {
    }

    public void refreshMarketInfo() {
    }

    @Override
    protected void onStart() {
        // Any exception is printed and swallowed, so super.onStart still runs; onStop does the
        // same.
        try {
            if (!getSpiceManager().isStarted()) {
                getSpiceManager().start(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            if (getSpiceManager() != null && getSpiceManager().isStarted()) {
                getSpiceManager().shouldStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }

    public BaseSpiceManager getSpiceManager() {
        return spiceManager;
    }
}
