/*
 * Shows a two-period comparison of earnings and dividend figures for one stock. A code comes in
 * through setStockCode, or a reload happens when the fragment becomes visible; refreshMarketInfo
 * either clears the data for an invalid code or sends a CoInfoCashflowsRequest.
 * CashflowsRequestListener stores the response in the package-visible cashflows field, then calls
 * reloadData and pushStockToParent. reloadData turns that field into period headers and grid rows,
 * and colours the growth rows by their values.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.View;

import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoCashflow;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoCashflows;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoCashflowsRequest;
import hk.lanberel.ketradepro.marketinfo.util.DateFormatHelper;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

import java.util.ArrayList;
import java.util.List;

public final class CashflowsFragment
        extends CoInfoFragment
        implements StockCodeTarget
{
    /**
     * Latest response, set by CashflowsRequestListener and nulled here for an invalid code; null
     * shows an empty grid.
     */
    CoInfoCashflows cashflows;
    private String stockCode;

    @Override
    public final void setStockCode(String stockCode)
    {
        // Skips only a repeat of the same non-null code; any transition involving null, or any
        // change of code, triggers a refresh.
        if ((this.stockCode == null) || (stockCode == null) || (!this.stockCode.equals(stockCode)))
        {
            this.stockCode = stockCode;
            refreshMarketInfo();
        }
    }

    public final void pushStockToParent(Stock stock)
    {
        // Only a MarketInfoFragment2 parent is told about the stock; otherwise nothing happens.
        if ((getParentFragment() instanceof MarketInfoFragment2)) {
            ((MarketInfoFragment2)getParentFragment()).setStock(stock);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        setHeader(getActivity().getString(hk.lanberel.ketradepro.R.string.cashflows_title));
    }

    @Override
    public final void onVisible()
    {
        super.onVisible();
        // Runs on every change to visible, so the request picks up the current getSelectedPeriod
        // value.
        refreshMarketInfo();
    }

    @Override
    public final void refreshMarketInfo()
    {
        // Invalid codes clear the grid immediately without sending a request.
        if (!InputValidator.isValidStockCode(stockCode))
        {
            cashflows = null;
            reloadData();
            return;
        }
        // Results arrive asynchronously. A failed request keeps the old cashflows on screen,
        // because the listener ignores failures.
        getSpiceManager().execute(new CoInfoCashflowsRequest(stockCode, getSelectedPeriod()), new CashflowsRequestListener(this));
    }

    @Override
    public final void reloadData()
    {
        if (cashflows == null)
        {
            setSummaryAndItems("", "", new ArrayList());
            return;
        }
        String firstPeriod = "";
        String secondPeriod = "";
        ArrayList<CoInfoGridSheetItem> items = new ArrayList<>();
        // At least two entries are needed; only the first two are shown. Fewer entries give empty
        // headers and no rows.
        if (cashflows.getList() != null && cashflows.getList().size() >= 2)
        {
            List<CoInfoCashflow> list = cashflows.getList();
            // Dates in yyyyMMdd form are shown as yyyy/MM column headers.
            firstPeriod = DateFormatHelper.formatDate(DateFormatHelper.parseDate(list.get(0).getDate(), "yyyyMMdd"), "yyyy/MM");
            secondPeriod = DateFormatHelper.formatDate(DateFormatHelper.parseDate(list.get(1).getDate(), "yyyyMMdd"), "yyyy/MM");
            items.add(new CoInfoGridSheetItem(getString(hk.lanberel.ketradepro.R.string.net_profit), list.get(0).netProfit, list.get(1).netProfit, 4));
            // Growth values are formatted with an explicit sign and two decimals, so 3.456 shows
            // as +3.46 and -1.2 as -1.20.
            CoInfoGridSheetItem profitGrowthItem = new CoInfoGridSheetItem(getString(hk.lanberel.ketradepro.R.string.net_profit_growth), String.format("%+.2f", Double.valueOf(list.get(0).netProfitGrowth)), String.format("%+.2f", Double.valueOf(list.get(1).netProfitGrowth)));
            // Each column's colour comes from QuoteColors.getChangeColor applied to that column's
            // raw growth value, not to the formatted text.
            profitGrowthItem.col1_TextColor = QuoteColors.getInstance().getChangeColor(list.get(0).netProfitGrowth);
            profitGrowthItem.col2_TextColor = QuoteColors.getInstance().getChangeColor(list.get(1).netProfitGrowth);
            items.add(profitGrowthItem);
            items.add(new CoInfoGridSheetItem(getString(hk.lanberel.ketradepro.R.string.earnings_per_share), list.get(0).earningsPerShare, list.get(1).earningsPerShare, 4));
            CoInfoGridSheetItem epsGrowthItem = new CoInfoGridSheetItem(getString(hk.lanberel.ketradepro.R.string.eps_growth), String.format("%+.2f", Double.valueOf(list.get(0).epsGrowth)), String.format("%+.2f", Double.valueOf(list.get(1).epsGrowth)));
            epsGrowthItem.col1_TextColor = QuoteColors.getInstance().getChangeColor(list.get(0).epsGrowth);
            epsGrowthItem.col2_TextColor = QuoteColors.getInstance().getChangeColor(list.get(1).epsGrowth);
            items.add(epsGrowthItem);
            items.add(new CoInfoGridSheetItem(getString(hk.lanberel.ketradepro.R.string.dividend_per_share), list.get(0).dividendPerShare, list.get(1).dividendPerShare, 4));
            items.add(new CoInfoGridSheetItem(getString(hk.lanberel.ketradepro.R.string.pe_ratio), list.get(0).peRatio, list.get(1).peRatio, 4));
            items.add(new CoInfoGridSheetItem(getString(hk.lanberel.ketradepro.R.string.dividend_yield), list.get(0).yield, list.get(1).yield, 4));
            items.add(new CoInfoGridSheetItem(getString(hk.lanberel.ketradepro.R.string.dividend_payout), list.get(0).dividendPayout, list.get(1).dividendPayout, 4));
            items.add(new CoInfoGridSheetItem(getString(hk.lanberel.ketradepro.R.string.nav), list.get(0).nav, list.get(1).nav, 4));
            // The currency row closes the ten rows built here.
            items.add(new CoInfoGridSheetItem(getString(hk.lanberel.ketradepro.R.string.cashflows_currency), list.get(0).getCurrency(), list.get(1).getCurrency()));
        }
        setSummaryAndItems(firstPeriod, secondPeriod, items);
    }
}
