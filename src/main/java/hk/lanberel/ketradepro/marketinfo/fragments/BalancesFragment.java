/*
 * Shows a two-period balance-sheet comparison for one stock. A code arrives through setStockCode,
 * or a reload happens when the fragment becomes visible; refreshMarketInfo then either clears the
 * data for an invalid code or starts a CoInfoBalancesRequest on the spice manager.
 * BalancesRequestListener later stores the response in the package-visible balances field, calls
 * reloadData and passes the stock up to the parent. reloadData builds the grid headers and rows
 * from balances through setSummaryAndItems, so it must run after every change to that field.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.View;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoBalance;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoBalances;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoBalancesRequest;
import hk.lanberel.ketradepro.marketinfo.util.DateFormatHelper;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

import java.util.ArrayList;
import java.util.List;

public final class BalancesFragment
        extends CoInfoFragment
        implements StockCodeTarget
{
    /**
     * Latest response, written by BalancesRequestListener on success and set to null here when the
     * code is invalid; null makes reloadData show an empty grid.
     */
    CoInfoBalances balances;
    /**
     * Code currently shown, compared in setStockCode to skip a repeated load of the same stock.
     */
    private String stockCode;

    @Override
    public final void setStockCode(String stockCode)
    {
        // Only setting the same non-null code again is skipped. Null to null, null to a code, a
        // code to null, and any change of code all trigger a refresh.
        if ((this.stockCode == null) || (stockCode == null) || (!this.stockCode.equals(stockCode)))
        {
            this.stockCode = stockCode;
            refreshMarketInfo();
        }
    }

    public final void pushStockToParent(Stock stock)
    {
        // Only a MarketInfoFragment2 parent receives the stock; with any other parent, or no
        // parent at all, the call does nothing.
        if ((getParentFragment() instanceof MarketInfoFragment2)) {
            ((MarketInfoFragment2)getParentFragment()).setStock(stock);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // The grid header is taken from the balances title resource once the base class has set up
        // the view.
        setHeader(getActivity().getString(hk.lanberel.ketradepro.R.string.balances_title));
    }

    @Override
    public final void onVisible()
    {
        super.onVisible();
        // Data is requested again on every visibility change to visible, even for the same code,
        // so each request uses the current getSelectedPeriod value.
        refreshMarketInfo();
    }

    @Override
    public final void refreshMarketInfo()
    {
        // An invalid code never reaches the network: the old result is dropped and the grid is
        // emptied at once.
        if (!InputValidator.isValidStockCode(stockCode))
        {
            balances = null;
            reloadData();
            return;
        }
        // The result arrives later through the listener. A failed request leaves the previous
        // balances on screen, because the listener ignores failures.
        getSpiceManager().execute(new CoInfoBalancesRequest(stockCode, getSelectedPeriod()), new BalancesRequestListener(this));
    }

    @Override
    public final void reloadData()
    {
        // With no data, both period headers are empty and no rows are shown.
        if (balances == null)
        {
            setSummaryAndItems("", "", new ArrayList());
            return;
        }
        String firstPeriod = "";
        String secondPeriod = "";
        ArrayList<CoInfoGridSheetItem> items = new ArrayList<>();
        // Rows need at least two entries, and only the first two are used, one per column. With
        // fewer entries, the headers stay empty and an empty row list is shown.
        if (balances.getList() != null && balances.getList().size() >= 2)
        {
            List<CoInfoBalance> list = balances.getList();
            // Each entry's date is parsed with the yyyyMMdd pattern and shown as yyyy/MM, so an
            // eight-digit date string loses its day part in the header.
            firstPeriod = DateFormatHelper.formatDate(DateFormatHelper.parseDate(list.get(0).getDate(), "yyyyMMdd"), "yyyy/MM");
            secondPeriod = DateFormatHelper.formatDate(DateFormatHelper.parseDate(list.get(1).getDate(), "yyyyMMdd"), "yyyy/MM");
            // Bank balance sheets get 11 rows: liquid funds, loans and deposits, but no long-term
            // debt or cash on hand. The other branch gives 10 rows, with long-term debt and cash
            // on hand instead. Both end with currency and unit rows.
            if (balances.isBank())
            {
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.fixed_assets), list.get(0).fixedAssets, list.get(1).fixedAssets));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.current_assets), list.get(0).currentAssets, list.get(1).currentAssets));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.total_assets), list.get(0).totalAssets, list.get(1).totalAssets));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.other_liabilities), list.get(0).otherLiabilities, list.get(1).otherLiabilities));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.current_liabilities), list.get(0).currentLiabilities, list.get(1).currentLiabilities));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.equity), list.get(0).equity, list.get(1).equity));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.liquid_funds), list.get(0).liquidFunds, list.get(1).liquidFunds));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.loans), list.get(0).loans, list.get(1).loans));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.deposits), list.get(0).deposits, list.get(1).deposits));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.balances_currency), list.get(0).getCurrency(), list.get(1).getCurrency()));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.unit), list.get(0).getUnit(), list.get(1).getUnit()));
            }
            else
            {
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.fixed_assets), list.get(0).fixedAssets, list.get(1).fixedAssets));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.current_assets), list.get(0).currentAssets, list.get(1).currentAssets));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.total_assets), list.get(0).totalAssets, list.get(1).totalAssets));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.long_term_debt), list.get(0).longTermDebt, list.get(1).longTermDebt));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.other_liabilities), list.get(0).otherLiabilities, list.get(1).otherLiabilities));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.current_liabilities), list.get(0).currentLiabilities, list.get(1).currentLiabilities));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.equity), list.get(0).equity, list.get(1).equity));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.cash_on_hand), list.get(0).cashOnHand, list.get(1).cashOnHand));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.balances_currency), list.get(0).getCurrency(), list.get(1).getCurrency()));
                items.add(new CoInfoGridSheetItem(getActivity().getString(hk.lanberel.ketradepro.R.string.unit), list.get(0).getUnit(), list.get(1).getUnit()));
            }
        }
        // Also reached with empty headers and no rows when the list has fewer than two entries.
        setSummaryAndItems(firstPeriod, secondPeriod, items);
    }
}
