/*
 * Shows portfolio holdings, one row per product: exchange, code and name, held quantity, average
 * cost, and profit or loss in the product's currency. A PortfolioRowHolder kept in each row's tag
 * caches the row's views and the bound product. The profit-or-loss text is also parsed to a
 * number. That number picks an up arrow, a down arrow or no arrow, and the matching background
 * colour for the indicator area.
 */
package hk.com.lanberel.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.FormatUtils;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.device.ViewContext;
import hk.com.lanberel.resources.BannerImageIds;
import hk.com.lanberel.resources.ColorIds;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.xml.model.portfolio_response_product;

import java.util.ArrayList;
import java.util.List;

public class PortfolioListAdapter extends BaseAdapter {

	/**
	 * Public, and replaced by setDataObject without copying; getCount and getView read it on each
	 * call.
	 */
	public List<portfolio_response_product> products = null;
	private Activity activity = null;

	static String titleKey = "Title";
	static String valueKey = "Value";

	public PortfolioListAdapter() {
		products = new ArrayList<portfolio_response_product>();
	}

	public void setActivityContext(Activity activity) {
		this.activity = activity;
	}

	public void setDataObject(ArrayList<portfolio_response_product> products) {
		this.products = products;
	}

	@Override
	public int getCount() {
		if (this.products == null) {
			return 0;
		}
		String message = "AccountPortfolioListViewAdapter getCount : " + products.size();
		return this.products.size();
	}

	@Override
	public Object getItem(int i) {
		Object object = null;
		// Any failure reading the list, such as a position out of range or no list set, is
		// swallowed and null is returned.
		try {
			object = this.products.get(i);
		} catch (Throwable t) {

		}
		return object;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		View rowView = null;
		PortfolioRowHolder holder = null;

		if (products == null) {
			return rowView;
		}

		if (position >= products.size()) {
			return rowView;
		}
		if (row == null) {
			LayoutInflater inflater = ViewContext.getInstance().getLayoutInflater();
			row = inflater.inflate(LayoutIds.portfolioRow, parent, false);

			holder = new PortfolioRowHolder();
			row.setTag(holder);

			holder.codeText = (TextView) row.findViewById(ViewIds.rowCodeText);
			holder.qtyText = (TextView) row.findViewById(ViewIds.rowValueText);
			holder.avgCostText = (TextView) row.findViewById(ViewIds.rowDescriptionText);
			holder.profitLossText = (TextView) row.findViewById(ViewIds.rowChangeText);
			holder.indicatorImage = (ImageView) row.findViewById(ViewIds.rowIndicatorImage);
			holder.indicatorLayout = (LinearLayout) row.findViewById(ViewIds.rowIndicatorLayout);
		} else {
			holder = (PortfolioRowHolder) row.getTag();
			if (holder == null) {
				String message = "_holderisnull: why " + position;
			}
		}
		rowView = row;

		holder.product = products.get(position);

		holder.codeText.setText("");
		holder.avgCostText.setText("");
		holder.profitLossText.setText("");
		holder.qtyText.setText("");

		String codeSet;
		// For example, exchange EX, code 123 and name Alpha give "EX - 123 - Alpha".
		codeSet = String.format("%s - %s - %s", holder.product.exchange_code, holder.product.product_code, holder.product.product_name);
		String _qty;
		String _avgCost;
		String _currPL;
		_qty = String.format("%s %s", AppLanguage.getInstance().getStringById(StringIds.qtyLabel), FormatUtils.formatNumber(holder.product.qty));
		_avgCost = String.format("%s %s", AppLanguage.getInstance().getStringById(StringIds.avgCostLabel), FormatUtils.formatPrice(holder.product.avg_cost));
		_currPL = String.format("%s %s %s", AppLanguage.getInstance().getStringById(StringIds.profitLossLabel), FormatUtils.formatNumber(holder.product.pl), holder.product.ccy);
		holder.codeText.setText(codeSet);
		holder.qtyText.setText(_qty);
		holder.avgCostText.setText(_avgCost);
		holder.profitLossText.setText(_currPL);
		// Stays 0.0 when pl is null or not a number, because Double.parseDouble throws for both
		// and the catch ignores it. Such rows take the neutral style.
		double currPL = 0.0;
		try {
			currPL = Double.parseDouble(holder.product.pl);
		} catch (Exception e) {
		}

		String plMessage = "currPLcurrPL : " + currPL + "<<>>" + holder.product.pl + "<<>>";

		// Any value above zero, however small, counts as up. For example, "-12.3" parses to -12.3
		// and shows the down arrow on the down colour, while "0" or "n/a" hide the arrow.
		if (currPL > 0.0) {
			// Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, which hides the arrow but
			// keeps its space in the layout.
			holder.indicatorImage.setVisibility(0);
			holder.indicatorImage.setImageResource(BannerImageIds.arrowUp);
			holder.indicatorLayout.setBackgroundColor(ThemeResources.getInstance().getUpTextColour());
		} else if (currPL < 0.0) {
			holder.indicatorImage.setVisibility(0);
			holder.indicatorImage.setImageResource(BannerImageIds.arrowDown);
			holder.indicatorLayout.setBackgroundColor(ThemeResources.getInstance().getDownTextColour());
		} else {
			holder.indicatorImage.setVisibility(4);
			holder.indicatorLayout.setBackgroundColor(ThemeResources.getInstance().getColor(ColorIds.neutralBackground));
		}

		return rowView;
	}
}
