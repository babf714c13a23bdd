/*
 * Shows one table of index quotes for a single region (HK, Global or China), chosen through
 * setIndexType before the view is created. Each time the fragment becomes visible it builds an
 * IndexesQuoteRequest from that region's configured codes and real-time flag, then runs it through
 * the spice manager. IndexesQuoteRequestListener writes the result into quote and lastUpdateTime
 * and calls reloadData, which sets the status line and pushes the quote to the list adapter. The
 * realTime flag, recorded when the request starts, decides whether the status shows a real-time
 * label with a time or the delayed label.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import hk.lanberel.ketradepro.R;
import hk.lanberel.ketradepro.marketinfo.MarketRegion;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.adapter.QuoteListAdapter;
import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.network.IndexesQuoteRequest;

import java.util.Arrays;

public final class IndexesFragment extends BaseMarketFragment {
    /**
     * Must be set before onViewCreated, because the adapter is built with it there and the Global
     * case hides the Low header.
     */
    private MarketRegion indexType;

    private TextView statusText;
    private ListView listView;
    private QuoteListAdapter adapter;
    private View progressView;
    /**
     * Written by IndexesQuoteRequestListener on each non-null result; empty until the first one
     * arrives.
     */
    String lastUpdateTime = "";
    /**
     * Copied from the request when it is issued, so reloadData labels the result by the mode that
     * was requested.
     */
    private boolean realTime;

    /**
     * Starts as an empty quote so the adapter has data before the first response; the listener
     * replaces it as a whole.
     */
    IndexesQuote quote = new IndexesQuote();

    public final MarketRegion getIndexType() {
        return indexType;
    }

    public final void setIndexType(MarketRegion value) {
        indexType = value;
    }

    public static IndexesFragment newInstance() {
        IndexesFragment fragment = new IndexesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.market_index_main, container, false);
        return v;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusText = (TextView) view.findViewById(R.id.statusText);
        // The adapter gets the region and the current quote here; reloadData later hands it newer
        // quotes through updateItems.
        adapter = new QuoteListAdapter(indexType, quote);

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        View v = getView();
        progressView = v.findViewById(R.id.markIndProgress);

        // setup the table headers
        TextView chageTextView = (TextView) v.findViewById(R.id.headerChange);
        TextView highTextView = (TextView) v.findViewById(R.id.headerHigh);
        TextView lowTextView = (TextView) v.findViewById(R.id.headerLow);
        TextView volumeTextView = (TextView) v.findViewById(R.id.headerVolume);
        TextView amountTextView = (TextView) v.findViewById(R.id.headerAmount);

        View bottomTitle = v.findViewById(R.id.footerTableView);
        bottomTitle.setBackground(null);

        // For the Global region only the Low header is hidden; its text is still set below.
        if (indexType == MarketRegion.Global)
        {
            lowTextView.setVisibility(View.GONE);
        }

        // Change, High, Volume and Amount headers take the secondary text color; Low keeps the
        // color from the layout.
        int textColor = QuoteColors.getInstance().colorSecondaryText;

        chageTextView.setTextColor(textColor);
        highTextView.setTextColor(textColor);

        volumeTextView.setTextColor(textColor);
        amountTextView.setTextColor(textColor);

        chageTextView.setText(R.string.ChangeSectionLabel);
        highTextView.setText(R.string.HighSectionLabel);
        lowTextView.setText(R.string.LowSectionLabel);
        volumeTextView.setText(R.string.ShortVolumeSectionLabel);
        amountTextView.setText(R.string.ShortAmountSectionLabel);
    }


    @Override
    public final void onVisible(){
        super.onVisible();

        // A new request is issued on every visibility change, so the table refreshes whenever the
        // tab is shown again.
        refreshMarketInfo();
    }


    @Override
    public final void refreshMarketInfo() {
        IndexesQuoteRequest request = new IndexesQuoteRequest();
        String status;
        // Stays null for any region other than the three handled below, which sends control to the
        // else branch at the end.
        String[] indexCode = null;
        if (indexType == MarketRegion.HK) {
            status = "---------indexrt status isHKIndexesRealTime 1 : " + AppSettings.getInstance().isHKIndexesRealTime();
            indexCode = AppSettings.getInstance().getHKIndexesCode();
            request.setRequest(indexType, Arrays.asList(indexCode), AppSettings.getInstance().isHKIndexesRealTime());
        } else if (indexType == MarketRegion.Global) {
            status = "---------indexrt status isWorldIndexesRealTime 2 : " + AppSettings.getInstance().isWorldIndexesRealTime();
            indexCode = AppSettings.getInstance().getWorldIndexCode();
            request.setRequest(indexType, Arrays.asList(indexCode), AppSettings.getInstance().isWorldIndexesRealTime());
        } else if (indexType == MarketRegion.China) {
            status = "---------indexrt status isChinaIndexesRealTime 3 : " + AppSettings.getInstance().isChinaIndexesRealTime();
            indexCode = AppSettings.getInstance().getChinaIndexesCode();
            request.setRequest(indexType, Arrays.asList(indexCode), AppSettings.getInstance().isChinaIndexesRealTime());
        }

        // A request goes out only when the region has at least one code. Otherwise, for example
        // with MarketRegion.None, the status line is hidden and the list keeps its current quote.
        if (indexCode != null && indexCode.length > 0) {
            // Taken from the request rather than from the settings, so it matches the mode the
            // request was built with.
            this.realTime = request.isRealTime();
            // The listener calls reloadData only on a non-null result; on failure the screen stays
            // as it was.
            getSpiceManager().execute(request, new IndexesQuoteRequestListener(this));
        } else {
            statusText.setVisibility(View.GONE);
        }
    }


    @Override
    public final void reloadData() {
        // Example: with realTime true and lastUpdateTime set by the listener, the status reads the
        // real-time label, a space and that time. With realTime false, only the delayed label is
        // shown.
        if (realTime) {
            this.statusText.setText(String.format("%s %s", getString(R.string.IndexTabRealTimeLabel), this.lastUpdateTime));
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setText(getString(R.string.IndexTabDelayedLabel));
            statusText.setVisibility(View.VISIBLE);
        }
        adapter.updateItems(indexType, quote);
    }
}
