/*
 * Shows income and profit figures for one stock side by side for two periods, as a grid of
 * labelled rows. A new stock code from setStockCode, or the fragment becoming visible, calls
 * refreshMarketInfo, which sends a CoInfoPLsRequest for the code and the selected period.
 * CoInfoPLListener stores the reply in coInfoPLs and calls reloadData, which turns the first two
 * list entries into column titles and rows. coInfoPLs is the state shared with the listener, and
 * an invalid code clears it so the grid empties at once.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.View;

import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoPL;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoPLs;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoPLsRequest;
import hk.lanberel.ketradepro.marketinfo.util.DateFormatHelper;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

import java.util.ArrayList;
import java.util.List;

public final class CoInfoPLFragment extends CoInfoFragment implements StockCodeTarget {
	private String stockCode;
	/**
	 * Written by CoInfoPLListener on success and set to null here for an invalid code; null makes
	 * reloadData show empty titles and no rows.
	 */
	CoInfoPLs coInfoPLs;

	@Override
	public void setStockCode(String stockCode) {
		// A refresh runs only when the code changes, but a null on either side always counts as a
		// change, so passing null repeatedly still calls refreshMarketInfo each time.
		if (this.stockCode == null || stockCode == null || !this.stockCode.equals(stockCode)) {
			this.stockCode = stockCode;
			refreshMarketInfo();
		}
	}

	/**
	 * Hands the stock from the reply up to the parent; does nothing when the parent is not a
	 * MarketInfoFragment2.
	 */
	public void dispatchStock(Stock stock) {
		if (getParentFragment() instanceof MarketInfoFragment2) {
			((MarketInfoFragment2) getParentFragment()).setStock(stock);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHeader(getActivity().getString(StringRes.pl_header));
	}

	/**
	 * Refreshes on every show, even when the code has not changed, so the grid is re-requested
	 * each time the page comes into view.
	 */
	@Override
	public void onVisible() {
		super.onVisible();
		refreshMarketInfo();
	}

	@Override
	public void refreshMarketInfo() {
		// With a valid code the old grid stays until the reply arrives; with an invalid one the
		// old data is dropped and the grid cleared right away.
		if (InputValidator.isValidStockCode(stockCode)) {
			getSpiceManager().execute(new CoInfoPLsRequest(stockCode, getSelectedPeriod()), new CoInfoPLListener(this));
		} else {
			coInfoPLs = null;
			reloadData();
		}
	}

	@Override
	public void reloadData() {
		if (coInfoPLs == null) {
			setSummaryAndItems("", "", new ArrayList<CoInfoGridSheetItem>());
		} else {
			String title1 = "";
			String title2 = "";
			ArrayList<CoInfoGridSheetItem> items = new ArrayList<>();

			// Fewer than two periods leaves both titles empty and no rows, so a one-entry reply
			// gives a blank grid instead of reaching list.get(1).
			if (coInfoPLs.getList() != null && coInfoPLs.getList().size() >= 2) {
				List<CoInfoPL> list = coInfoPLs.getList();
				// Dates arrive as eight-digit yyyyMMdd text and are shown as year/month only.
				title1 = DateFormatHelper.formatDate(DateFormatHelper.parseDate(list.get(0).getDate(), "yyyyMMdd"), "yyyy/MM");
				title2 = DateFormatHelper.formatDate(DateFormatHelper.parseDate(list.get(1).getDate(), "yyyyMMdd"), "yyyy/MM");

				// Bank results get six rows, with interest income and other operating income in
				// place of turnover and the two growth rows; all other companies get seven rows.
				if (coInfoPLs.isBank()) {
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.net_interest_income), list.get(0).netInterestIncome, list.get(1).netInterestIncome));
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.other_operating_income), list.get(0).otherOperatingIncome, list.get(1).otherOperatingIncome));
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.operating_profit), list.get(0).operatingProfit, list.get(1).operatingProfit));
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.net_profit), list.get(0).netProfit, list.get(1).netProfit));
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.currency), list.get(0).getCurrency(), list.get(1).getCurrency()));
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.unit), list.get(0).getUnit(), list.get(1).getUnit()));
				} else {
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.turnover), list.get(0).turnover, list.get(1).turnover));
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.operating_profit), list.get(0).operatingProfit, list.get(1).operatingProfit));
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.net_profit), list.get(0).netProfit, list.get(1).netProfit));
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.turnover_growth), list.get(0).turnoverGrowth, list.get(1).turnoverGrowth));
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.net_profit_growth), list.get(0).netProfitGrowth, list.get(1).netProfitGrowth));
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.currency),  list.get(0).getCurrency(), list.get(1).getCurrency()));
					items.add(new CoInfoGridSheetItem(getActivity().getString(StringRes.unit),  list.get(0).getUnit(), list.get(1).getUnit()));
				}
			}

			setSummaryAndItems(title1, title2, items);
		}
	}
}
