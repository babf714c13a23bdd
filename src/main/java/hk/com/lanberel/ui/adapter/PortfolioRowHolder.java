/*
 * Caches one portfolio row's four text views, its indicator image and layout, and the product the
 * row currently shows.
 */
package hk.com.lanberel.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.xml.model.portfolio_response_product;

public final class PortfolioRowHolder {
	public TextView codeText;
	public TextView avgCostText;
	public TextView profitLossText;
	public TextView qtyText;
	public portfolio_response_product product;

	public ImageView indicatorImage;
	public LinearLayout indicatorLayout;
}
