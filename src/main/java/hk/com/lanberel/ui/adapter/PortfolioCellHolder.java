/*
 * Caches a portfolio row's five text views and the product they show; PortfolioAdapter stores it
 * as the row's tag.
 */
package hk.com.lanberel.ui.adapter;

import android.widget.TextView;

import hk.com.lanberel.xml.model.portfolio_response_product;

public final class PortfolioCellHolder {
 public TextView titleText;
 public TextView quantityText;
 public TextView remarkText;
 public TextView balanceText;
 public TextView ccyText;
 public portfolio_response_product product;

}
