/*
 * Watchlist screen that, in securities mode, adds a row of buttons with one button for each entry
 * in exchangeObj. A button's view id is its list position, so a click through TabClickListener
 * selects that exchange and rebuilds the row. Outside securities mode the tab row is collapsed to
 * zero height and only the list is refreshed. A hint label above the list shows whether quotes for
 * the current exchange are realtime or delayed, and it changes with each quote update.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import hk.com.lanberel.device.DzhiEntitlement;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.BannerImageIds;
import hk.com.lanberel.resources.ColorIds;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.adapter.StripedWatchlistAdapter;
import hk.com.lanberel.ui.adapter.WatchlistAdapter;

/**
 * Watchlist with a row of exchange tabs, one per exchangeObj entry. The tabs exist only in
 * securities mode.
 */
public final class ExchangeTabFragment extends WatchListFragment {
    private static int tabLimit = 10;
    /**
     * Inflated root, kept so the tab row and hint label can be found again on every rebuild.
     */
    View rootView;
    /**
     * Replaced with a new list on each rebuild, so it only holds buttons from the latest call.
     */
    ArrayList<Button> tabButtons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.exchangeTabFragment, container, false);
        String text = "testing 0" + exchangeObj;

        // When exchangeObj is still null, no tabs are built here; notifyWillAppear or onExtraLoad
        // builds them later.
        if (SessionManager.getInstance().getUserSetting().isSecuritiesMode()) {
            if (exchangeObj != null) {
                rebuildTabs();
            }
        } else {
            LinearLayout marketTabsLayout = (LinearLayout) rootView.findViewById(ViewIds.marketTabsLayout);
            ViewGroup.LayoutParams parms = marketTabsLayout.getLayoutParams();

            // Height 0 hides the tab row but keeps it in the layout.
            parms.height = 0;
            marketTabsLayout.setLayoutParams(parms);
        }
        return rootView;
    }

    @Override
    public void onQuoteUpdate(HashMap<Integer, String> data) {
        super.onQuoteUpdate(data);
        // The hint is updated after the list is, using the same quote data.
        updateFilterHint(data);
    }

    /**
     * True unless the current exchange is a streaming exchange; a null exchange or any exception
     * also gives true.
     */
    private boolean isExchangeEnabled() {
        boolean rt = true;
        try {
            String currentExchagne = getCurrentExchagne();
            if (currentExchagne != null) {
                if (SessionManager.getInstance().isStreamingExchange(currentExchagne)) {
                    rt = false;
                }
            }
        } catch (Throwable th) {
        }
        return rt;
    }


    /**
     * Cases are tried in order: push quotes active on HKEX, or the price filter applying after
     * search, clears the label; a realtime exchange shows the realtime notice; otherwise null data
     * clears it, DELAYED_QUOTE_TYPE shows the delayed notice, and any other type shows the
     * realtime notice with the quote's timestamp. Any exception, such as a missing field in the
     * data, leaves the label as it was.
     */
    private void updateFilterHint(HashMap<Integer, String> data) {
        try {
            String currentExchagne = getCurrentExchagne();
            if (currentExchagne != null) {
                TextView marketTabLabel = (TextView) rootView.findViewById(ViewIds.marketTabLabel);
                if (marketTabLabel != null) {
                    if (DzhiEntitlement.getInstance().isPushQuoteActive() && currentExchagne.equals("HKEX")) {
                        marketTabLabel.setText("");
                    } else if (SessionManager.getInstance().getUserSetting().shouldApplyPriceFilterAfterSearch(currentExchagne)) {
                        marketTabLabel.setText("");
                    } else {
                        if (SessionManager.getInstance().isRealtimeExchange(currentExchagne)) {
                            marketTabLabel.setText(getString(StringIds.realtimeQuoteNotice));
                        } else {
                            if (data != null) {
                                if (data.get(PriceStreamingManager.FIELD_TYPE).equals(PriceStreamingManager.DELAYED_QUOTE_TYPE)) {
                                    marketTabLabel.setText(getString(StringIds.delayedQuoteNotice));
                                } else {
                                    marketTabLabel.setText(String.format("%s %s", getString(StringIds.realtimeQuoteNotice), data.get(PriceStreamingManager.FIELD_TIMESTAMP)));
                                }
                            } else {
                                marketTabLabel.setText("");
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {

        }
    }

    /**
     * Recreates every tab from exchangeObj on each call: on appear, on tab click and on extra
     * load.
     */
    private void rebuildTabs() {
        // This guard covers calls from notifyWillAppear, onTabClicked and onExtraLoad, which do
        // not check the mode themselves.
        if (!SessionManager.getInstance().getUserSetting().isSecuritiesMode()) {
            super.refreshList();
            return;
        }
        LinearLayout marketTabsLayout = (LinearLayout) rootView.findViewById(ViewIds.marketTabsLayout);
        ViewGroup.LayoutParams parms = marketTabsLayout.getLayoutParams();
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();

        // Fixed tab height in pixels.
        int desiredHeight = 100;

        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // The tab row is as wide as the display.
        parms.height = desiredHeight;
        display = getActivity().getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        parms.width = size.x;

        marketTabsLayout.setLayoutParams(parms);
        // One weight unit for each exchange, so with weight 1 each button takes an equal share.
        marketTabsLayout.setWeightSum(this.exchangeObj.size());

        // Old buttons are removed first so that repeated rebuilds do not stack rows.
        while (marketTabsLayout.getChildCount() > 0) {
            marketTabsLayout.removeView(marketTabsLayout.getChildAt(0));
        }

        tabButtons = new ArrayList<Button>();

        // An index left over from a longer list is reset, for example index 5 with 3 exchanges
        // becomes 0.
        if (exchangeIndex >= this.exchangeObj.size()) exchangeIndex = 0;
        TextView marketTabLabel = (TextView) rootView.findViewById(ViewIds.marketTabLabel);
        // The label stays hidden when exchangeObj is empty, because the loop that shows it never
        // runs.
        marketTabLabel.setVisibility(View.GONE);
        for (int i = 0; i < this.exchangeObj.size(); i++) {
            marketTabLabel.setVisibility(View.VISIBLE);
            Button b = new Button(rootView.getContext());
            // Each button's width is the display width split evenly, for example 1080 px and 4
            // exchanges gives 270 px each, with height 100.
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(width / this.exchangeObj.size(),
                    parms.height, 1);
            b.setLayoutParams(lp);
            b.setText(this.exchangeObj.get(i));
            b.setBackgroundResource(BannerImageIds.tabButtonBackground);
            if (i == exchangeIndex) {
                b.setTextColor(getResources().getColor(ColorIds.tabSelectedText));
            } else {
                b.setTextColor(getResources().getColor(ColorIds.tabNormalText));
            }
            // The id is the list position, which onTabClicked passes to onExchangeSelected.
            b.setId(i);
            b.setOnClickListener(new TabClickListener(this));
            tabButtons.add(b);
            marketTabsLayout.addView(b);
        }
        // A null map makes the hint show only the data-free cases until the next quote update.
        updateFilterHint((HashMap<Integer, String>) null);
        ImageButton switchExchange = (ImageButton) rootView.findViewById(ViewIds.switchExchangeButton);
        if (switchExchange != null) {
            // The switch button is shown only when isExchangeEnabled is false, that is when the
            // current exchange is a streaming exchange.
            if (isExchangeEnabled()) {
                switchExchange.setVisibility(View.INVISIBLE);
            } else {
                switchExchange.setVisibility(View.VISIBLE);
            }
        }
        // The list is refreshed after the tabs so it reflects the current exchange.
        super.refreshList();
    }

    @Override
    public String getCurrentExchagne() {
        String rtstr = null;
        try {
            rtstr = exchangeObj.get(exchangeIndex);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return rtstr;
    }

    @Override
    public void notifyWillAppear() {
        // The watchlist is loaded first, then rebuildTabs redraws the tabs and refreshes the list.
        super.loadWatchlist();
        rebuildTabs();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onTabClicked(View v) {
        // The selection is stored first, so the rebuild colours the new tab as selected.
        this.onExchangeSelected(v.getId());
        rebuildTabs();
    }

    @Override
    public void onExtraLoad() {
        rebuildTabs();
    }

    @Override
    public WatchlistAdapter createAdapter() {
        StripedWatchlistAdapter adapter = new StripedWatchlistAdapter();
        adapter.setCellLayoutResourceId(LayoutIds.stripedWatchlistCell);
        return adapter;
    }

    @Override
    public void setupViews() {
    }
}
