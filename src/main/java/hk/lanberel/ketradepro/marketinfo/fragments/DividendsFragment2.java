/*
 * Shows the dividend list for the current stock code. A code change or the tab becoming visible
 * calls refreshMarketInfo, which either sends a CoInfoDividendsRequest through the spice manager
 * or, for an empty code, clears the data. DividendsRequestListener stores the result in the
 * package-visible dividends field and calls reloadData, which builds a new adapter for the list.
 * The returned stock is then passed to a MarketInfoFragment2 parent so its header can show it.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.marketinfo.adapter.DividendListAdapter;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoDividends;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoDividendsRequest;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

import java.util.ArrayList;

public final class DividendsFragment2 extends BaseMarketFragment implements StockCodeTarget {

	private String stockCode;
	CoInfoDividends dividends;
	DividendListAdapter adapter;
	private ListView listView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.dividendsFragment, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		listView = (ListView)view.findViewById(IdRes.dividendList);
		// Start with an empty adapter so the list has one before any request returns; reloadData
		// swaps in a new one later.
		adapter = new DividendListAdapter(new ArrayList<>(), false, true, false);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new DividendItemClickListener(this));
	}

	@Override
	public final void setStockCode(String stockCode) {
		// Refresh only when the code really changes; a null on either side counts as a change, so
		// setting null twice still triggers a refresh.
		if (this.stockCode == null || stockCode == null
				|| !this.stockCode.equals(stockCode)) {
			this.stockCode = stockCode;
			this.refreshMarketInfo();
		}
	}		
			
	public final void propagateStock(Stock stock) {
		// Only a MarketInfoFragment2 parent receives the stock; under any other parent the stock
		// is dropped.
		if (this.getParentFragment() instanceof MarketInfoFragment2) {
			((MarketInfoFragment2)this.getParentFragment()).setStock(stock);
		}
	}

	@Override
	public final void onVisible() {
		super.onVisible();
		refreshMarketInfo();
	}

	@Override
	public final void refreshMarketInfo() {
		// An empty code sends no request, and the list is cleared at once instead.
		if (InputValidator.isNotEmpty(stockCode)) {
			this.getSpiceManager().execute(new CoInfoDividendsRequest(stockCode), new DividendsRequestListener(this));
		} else {
			dividends = null;
			reloadData();
		}
	}

	@Override
	public final void reloadData() {
		// A null result, a null list or an empty list all fall through to an empty adapter, so
		// rows from a previous stock don't linger.
		if (dividends != null && dividends.getList() != null && dividends.getList().size() != 0) {
			adapter = new DividendListAdapter(dividends.getList(), false, true, false);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else { 
			adapter = new DividendListAdapter(new ArrayList<>(), false, true, false);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}	
}
