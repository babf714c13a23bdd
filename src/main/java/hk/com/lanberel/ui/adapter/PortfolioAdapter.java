/*
 * Draws one portfolio holding per list row, using the products list and behaviour inherited from
 * PortfolioListAdapter. getView inflates the layout from getCellLayoutID or recycles a row, and
 * keeps its five text views in a PortfolioCellHolder set as the row tag. It then clears and
 * refills them from the product at that position and colours alternate rows.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.device.ViewContext;

public final class PortfolioAdapter extends PortfolioListAdapter {
   /**
    * get the layout id
    *
    * @return the layout id of a portfolio cell
    */
   public final int getCellLayoutID() {
      // Always the portfolio cell layout; getView asks for it each time it inflates a new row.
      return LayoutIds.portfolio_cell;
   }

   /**
    * handle view creation
    */
   @Override
   public final View getView(final int position, View convertView, final ViewGroup parent) {
      View view;
      PortfolioCellHolder holder;

      if (products == null) {
         return null;
      }

      // A position at or past the end, such as 3 in a three-item list, gets no view.
      if (position >= products.size()) {
         return null;
      }

      if (convertView == null) {
         ViewContext viewContext = ViewContext.getInstance();

         int layoutID = getCellLayoutID();

         view = viewContext.getLayoutInflater().inflate(layoutID, parent,
                 false);

         holder = new PortfolioCellHolder();

         view.setTag(holder);
         holder.titleText = (TextView) view.findViewById(ViewIds.cell_title);
         holder.quantityText = (TextView) view.findViewById(ViewIds.cell_quantity);
         holder.remarkText = (TextView) view.findViewById(ViewIds.cell_remark);
         holder.balanceText = (TextView) view.findViewById(ViewIds.cell_balance);
         holder.ccyText = (TextView) view.findViewById(ViewIds.cell_currency);
      } else {

         view = convertView;

         holder = (PortfolioCellHolder) view.getTag();

         if (holder == null) {
            String message = "_holderisnull: why " + position;
         }
      }

      // Every text below comes from this product, so a recycled row shows only the current
      // position's holding.
      holder.product = products.get(position);

      // Cleared before refilling, so nothing from the row's previous product is left if a later
      // step fails.
      holder.titleText.setText("");
      holder.quantityText.setText("");
      holder.remarkText.setText("");
      holder.balanceText.setText("");
      holder.ccyText.setText("");

      // Exchange and product codes share the first line and the name follows after a CRLF, so
      // codes A and 1 with name N give "A 1" above "N".
      String Title = String.format("%s %s\r\n%s",
              holder.product.exchange_code, holder.product.product_code,
              holder.product.product_name);

      holder.titleText.setText(Title);

      String Quantity = CommonUtils.prettyFormat3(holder.product.qty);

      holder.quantityText.setText(Quantity);

      String Remark = "_holder.product.avg_cost" + holder.product.avg_cost;

      // Current price over average cost on two lines, the first ending with a slash.
      Remark = "" + holder.product.price + "/\n" + holder.product.avg_cost;

      holder.remarkText.setText(Remark);

      String Balance = CommonUtils.prettyFormat2(holder.product.mv);

      holder.balanceText.setText(Balance);

      String CCY = holder.product.ccy;

      holder.ccyText.setText(CCY);

      // alternate row background colour
      if (position % 2 == 0) {
         // Set on every bind because a recycled row keeps its earlier colour; even positions get
         // row_even.
         view.setBackgroundColor(ExtendedApplication
                 .getInstance()
                 .getApplicationContext()
                 .getResources()
                 .getColor(hk.com.lanberel.resources.ColorIds.row_even));
      } else {
         view.setBackgroundColor(ExtendedApplication
                 .getInstance()
                 .getApplicationContext()
                 .getResources()
                 .getColor(hk.com.lanberel.resources.ColorIds.row_odd));
      }

      return view;
   }

}
