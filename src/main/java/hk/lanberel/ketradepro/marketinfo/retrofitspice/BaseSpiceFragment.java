/*
 * Fragment base that ties a request manager's lifetime to the fragment: it starts the manager for
 * the host activity in onStart and asks it to stop in onStop. Subclasses reach the manager through
 * getSpiceManager and may override the two empty hooks.
 */
package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import android.app.Fragment;

import hk.lanberel.ketradepro.marketinfo.network.MarketInfoService;

public class BaseSpiceFragment extends Fragment {

    private BaseSpiceManager spiceManager = new BaseSpiceManager(MarketInfoService.class);

    //载入数据
    public void reloadData() {
    }

    //刷新市场信息_例如行情
    public void refreshMarketInfo() {
    }

    @Override
    public void onStart() {
        try {
            // The isStarted check avoids a second start when onStart repeats. Errors are printed
            // rather than thrown, so super.onStart still runs.
            if (!getSpiceManager().isStarted()) {
                getSpiceManager().start(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            if (getSpiceManager() != null && getSpiceManager().isStarted())
                getSpiceManager().shouldStop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }

    public BaseSpiceManager getSpiceManager() {
        return spiceManager;
    }
}
