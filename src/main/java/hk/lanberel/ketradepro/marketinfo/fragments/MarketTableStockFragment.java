/*
 * Shows a stock table for one market category: an AH-shares list, one industry's stocks loaded
 * page by page, or a whole category list. stockType chooses which adapter the ListView uses and
 * which header columns appear, and a non-null industryCode switches requests to industry mode.
 * refreshMarketInfo sends at most one request at a time, guarded by requestInFlight, which other
 * classes in this package reset through clearRequestInFlight. reloadData writes a
 * licence-dependent notice into summaryView and pushes stocksQuote or ahShares into the adapter.
 * Setters may run before the view exists, so view work waits until onViewCreated.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.IndexCategory;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.adapter.AHStockListAdapter;
import hk.lanberel.ketradepro.marketinfo.adapter.QuoteListAdapter2;
import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.AHStock;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.lanberel.ketradepro.marketinfo.network.AHSharesRequest;
import hk.lanberel.ketradepro.marketinfo.network.StocksQuoteRequest;

public class MarketTableStockFragment extends BaseMarketFragment
{

    private TextView summaryView;
    private ListView listView;

    QuoteListAdapter2 stockAdapter;

    AHStockListAdapter ahSharesAdapter;

    IndexCategory stockType;

    String industryCode;

    private View headerLayout;

    /**
     * This field indicate whether a network request is in-flight
     */
    boolean requestInFlight;

    /**
     * Passed to the quote adapter; set to false when an empty industry code clears the list.
     */
    boolean quotesLoaded;

    /**
     * Appended to the snapshot notice under licence type 2 when the first row is not a delayed
     * response.
     */
    String snapshotStatus = "";

    StocksQuote stocksQuote = new StocksQuote();

    /**
     * One-based page of the industry list. refreshMarketInfo resets it to 1, and loadNextPage asks
     * for pageIndex + 1 with pageSize rows.
     */
    int pageIndex = 1;
    int pageSize = 20;

    AHShares ahShares = new AHShares();


    /**
     * Static package-level entry point that lets other classes in this package end the in-flight
     * state; until it is called, refreshMarketInfo and loadNextPage send nothing.
     */
    static void clearRequestInFlight(MarketTableStockFragment fragment)
    {
        fragment.requestInFlight = false;
    }


    protected final StocksQuote getStocksQuote()
    {
        return stocksQuote;
    }


    protected final AHShares getAhShares()
    {
        return ahShares;
    }


    public IndexCategory getStockType()
    {
        return stockType;
    }


    /**
     * Acts only when the type really changes: it drops the industry code, redraws the header and,
     * once the list exists, swaps in the adapter for the new type. Before onViewCreated,
     * refreshHeader does nothing because getView is null. No data is fetched here.
     */
    public void setStockType(IndexCategory stockType)
    {
        if (this.stockType != stockType)
        {
            this.stockType = stockType;
            this.industryCode = null;
            refreshHeader();

            if (listView != null)
            {
                refreshHeader();
                updateAdapter();
            }
        }
    }


    public String getIndustryCode()
    {
        return industryCode;
    }


    /**
     * Always forces the Industry type, even when the code is unchanged, but fetches only when the
     * code differs; TextUtils.equals treats two nulls as equal. Example: calling twice with the
     * same code sends at most one request.
     */
    public void setIndustryCode(String industryCode)
    {
        this.stockType = IndexCategory.Industry;
        if (listView != null)
        {
            updateAdapter();
        }

        if (!TextUtils.equals(this.industryCode, industryCode))
        {
            this.industryCode = industryCode;
            this.refreshMarketInfo();
        }

        refreshHeader();
    }


    public static MarketTableStockFragment newInstance()
    {
        MarketTableStockFragment f = new MarketTableStockFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }


    /**
     * Each adapter is created once and then reused, so the quote adapter keeps its constructor
     * arguments; later type changes reach it through updateItems in refreshAdapterData.
     */
    private void updateAdapter()
    {
        if (this.stockType == IndexCategory.AHShares)
        {
            if (this.ahSharesAdapter == null)
            {
                this.ahSharesAdapter = new AHStockListAdapter(this.ahShares);
            }

            this.listView.setAdapter(this.ahSharesAdapter);
        }
        else
        {
            if (this.stockAdapter == null)
            {
                this.stockAdapter = new QuoteListAdapter2(this.stockType, this.stocksQuote, this.quotesLoaded);
            }
            this.listView.setAdapter(this.stockAdapter);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate(LayoutRes.fragment_market_table_stock, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        this.summaryView = (TextView) view.findViewById(IdRes.summary_text);
        this.listView = (ListView) view.findViewById(IdRes.list_view);

        // set list adapter
        this.updateAdapter();

        // Header is drawn here because setStockType and setIndustryCode could not do it before the
        // view existed.
        this.listView.setOnItemClickListener(new StockItemClickListener(this));
        refreshHeader();
    }


    /**
     * refresh header according to the industry/sub-market type
     */
    private void refreshHeader()
    {
        // Null before the view is created or after it is destroyed; in that case nothing is
        // redrawn.
        View vTabStock = this.getView();
        if (vTabStock != null)
        {
            headerLayout = vTabStock.findViewById(IdRes.header_layout);


            TextView stockIndex = (TextView) vTabStock.findViewById(IdRes.header_code);
            TextView name = (TextView) vTabStock.findViewById(IdRes.header_name);
            TextView statechange = (TextView) vTabStock.findViewById(IdRes.header_change);
            TextView high = (TextView) vTabStock.findViewById(IdRes.header_high);
            TextView volume = (TextView) vTabStock.findViewById(IdRes.header_volume);
            TextView amount = (TextView) vTabStock.findViewById(IdRes.header_amount);
            TextView turnover = (TextView) vTabStock.findViewById(IdRes.header_turnover);
            // Every call first resets the columns to the default labels and colours, then the
            // branches below override them for AH shares or industries.
            vTabStock.findViewById(IdRes.header_optional_column).setBackground(null);


            int secondaryTextColor = QuoteColors.getInstance().colorSecondaryText;
            stockIndex.setTextColor(secondaryTextColor);
            name.setTextColor(secondaryTextColor);
            statechange.setTextColor(secondaryTextColor);
            high.setTextColor(secondaryTextColor);
            volume.setTextColor(secondaryTextColor);
            amount.setTextColor(secondaryTextColor);
            turnover.setTextColor(secondaryTextColor);


            stockIndex.setText(StringRes.column_code);
            name.setText(StringRes.column_name);
            statechange.setText(StringRes.column_change);
            high.setText(StringRes.column_high);
            volume.setText(StringRes.column_volume);
            amount.setText(StringRes.column_amount);
            vTabStock.findViewById(IdRes.header_extra_column).setVisibility(View.GONE);
            turnover.setVisibility(View.VISIBLE);
            turnover.setText(StringRes.column_turnover);
            if (this.stockType == IndexCategory.AHShares)
            {
                stockIndex.setText(StringRes.column_name);
                name.setVisibility(View.GONE);
                statechange.setText(StringRes.column_a_share_price);
                high.setText(StringRes.column_h_share_price);
                vTabStock.findViewById(IdRes.header_optional_column).setVisibility(View.GONE);
            }
            else if (this.stockType == IndexCategory.Industry)
            {
                name.setVisibility(View.GONE);
                stockIndex.setText(StringRes.column_industry);
                statechange.setText(StringRes.column_industry_change);
            }
        }
    }


    @Override
    public void onVisible()
    {
        super.onVisible();

        // Example: licence 0 with industryCode null refreshes; licence 0 with an industry code and
        // 20 loaded rows does not; licence 2 never refreshes from here.
        if (AppSettings.getInstance().getLicenseType() != 2 && (this.industryCode == null || this.stocksQuote.size() == 0))
            refreshMarketInfo();

    }

    @Override
    public void refreshMarketInfo()
    {
        // A call made while a request is pending is dropped, not queued.
        if (this.requestInFlight)
        { return; }


        if (this.stockType == IndexCategory.AHShares)
        {
            if (! ActionRouter.getWrapperInstance().isQuoteRequestDisabled())
            {
                this.requestInFlight = true;
                getSpiceManager().execute(new AHSharesRequest(AppSettings.getInstance().getLicenseType()), new AHSharesRequestListener(this));
            }

        }
        else if (this.industryCode != null)
        {
            // An empty industry code clears the table locally with no network call; a non-null
            // summaryView shows the view exists, so reloadData can draw.
            if (this.industryCode.length() == 0)
            {
                this.quotesLoaded = false;
                this.stocksQuote.clear();
                if (this.summaryView != null)
                {
                    this.reloadData();
                }
            }
            else
            {
                if (! ActionRouter.getWrapperInstance().isQuoteRequestDisabled())
                {
                    this.requestInFlight = true;
                    // A fresh industry query always starts again from page 1.
                    this.pageIndex = 1;

                    StocksQuoteRequest stockQuoteRequest = new StocksQuoteRequest();
                    stockQuoteRequest.setRequest(this.industryCode, AppSettings.getInstance().getLicenseType());

                    stockQuoteRequest.setRequest(this.pageIndex, this.pageSize);

                    getSpiceManager().execute(stockQuoteRequest, new StockQuoteFragmentListener(this, stockQuoteRequest));
                }
            }
        }
        else if (! ActionRouter.getWrapperInstance().isQuoteRequestDisabled())
        {
            this.requestInFlight = true;

            StocksQuoteRequest stockQuoteRequest = new StocksQuoteRequest();
            // Non-industry categories are requested whole, with no page parameters.
            stockQuoteRequest.setRequest(this.stockType, AppSettings.getInstance().getLicenseType());

            getSpiceManager().execute(stockQuoteRequest, new StockQuoteListener(this));
        }
    }

    /**
     * request the next page of the current industry's quotes
     */
    static void loadNextPage(MarketTableStockFragment fragment)
    {
        // Runs only for industry lists with no request pending. It asks for the page after
        // pageIndex without changing pageIndex itself, and passes the request object on to the
        // listener.
        if (fragment.stockType != IndexCategory.AHShares && !fragment.requestInFlight && fragment.industryCode != null
                && !ActionRouter.getWrapperInstance().isQuoteRequestDisabled())
        {
            fragment.requestInFlight = true;

            StocksQuoteRequest stockQuoteRequest = new StocksQuoteRequest();
            stockQuoteRequest.setRequest(fragment.industryCode, AppSettings.getInstance().getLicenseType());
            stockQuoteRequest.setRequest(fragment.pageIndex + 1, fragment.pageSize);

            fragment.getSpiceManager().execute(stockQuoteRequest, new StockQuotePagedListener(fragment, stockQuoteRequest));
        }
    }

    @Override
    public void reloadData()
    {

        // build summary text
        String msg;

        String licenseText = "LicenseTypeRealtimeSnapshot Market Table " + AppSettings.getInstance().getLicenseType();

        // Licence type 1 shows the snapshot notice. Type 2 shows either the delayed notice or the
        // snapshot notice plus snapshotStatus, depending on the first row's response. Type 0 shows
        // the delayed notice, and any other value leaves the summary as it was. summaryView must
        // already exist.
        if (AppSettings.getInstance().getLicenseType() == 1)
        {
            msg = String.format("%s", getString(StringRes.snapshot_quote_notice));

            summaryView.setText(msg);
            summaryView.setVisibility(View.VISIBLE);
        }
        else if (AppSettings.getInstance().getLicenseType() == 2)
        {
            if (isResponseQuoteFromRealtimeSnapshotToDelay())
            {
                msg = getString(StringRes.delayed_quote_notice);
                this.summaryView.setText(msg);
                this.summaryView.setVisibility(View.VISIBLE);
            }
            else
            {
                msg = String.format("%s %s", getString(StringRes.snapshot_quote_notice), this.snapshotStatus);
                this.summaryView.setText(msg);
                this.summaryView.setVisibility(View.VISIBLE);
            }
        }
        else if (AppSettings.getInstance().getLicenseType() == 0)
        {
            msg = getString(StringRes.delayed_quote_notice);
            this.summaryView.setText(msg);
            this.summaryView.setVisibility(View.VISIBLE);
        }

        // update adapter
        this.refreshAdapterData();
    }


    /**
     * Needs the adapter for the current type, which updateAdapter creates once the view exists.
     */
    protected final void refreshAdapterData()
    {
        if (this.stockType == IndexCategory.AHShares)
        {
            this.ahSharesAdapter.setItems(this.ahShares);
        }
        else
        {
            this.stockAdapter.updateItems(this.stockType, this.stocksQuote, this.quotesLoaded);
        }
    }


    /**
     * Judges the whole list by its first row only. Any throwable, such as an empty list or a row
     * of another type, yields false.
     */
    public boolean isResponseQuoteFromRealtimeSnapshotToDelay()
    {
        boolean isDelayedResponse = false;

        try
        {
            if (this.stockType == IndexCategory.AHShares)
            {
                AHStock q = (AHStock) this.ahShares.get(0);
                isDelayedResponse = isDelayedResponse(q.response);
            }
            else
            {
                Quote q = (Quote) this.stocksQuote.get(0);
                isDelayedResponse = isDelayedResponse(q.response);
            }
        }
        catch (Throwable t)
        { }

        return isDelayedResponse;
    }

    /**
     * Example: null, "", "OK" and "OK1" give false; any other text, such as "DELAYED", gives true.
     */
    private static boolean isDelayedResponse(String response)
    {
        return (response != null) && !response.equals("") && !response.equals("OK") && !response.equals("OK1");
    }


}
