/*
 * Holds the child views of one order row together with the order they show, and fills them from
 * that order. clearFields blanks each text view that is present. bindOrder then writes the
 * labelled order number, exchange and product, side with quantity and price, executed and
 * outstanding quantities, order type, validity, status, hold condition, updated time and t1
 * session marker. Calling clearFields first matters because bindOrder leaves some views untouched
 * when their order field is null.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.xml.model.order_response_order;

public final class OrderDetailHolder {
   public View rowView;
   public ViewGroup container;
   public ImageButton primaryButton;
   public ImageButton secondaryButton;
   public ImageButton tertiaryButton;
   public TextView exchangeProductText;
   public TextView statusText;
   public TextView quantityPriceText;
   public TextView execQtyText;
   public TextView orderTypeText;
   public TextView validityText;
   public TextView orderNoText;
   public TextView execPriceText;
   public TextView updatedTimeText;
   public TextView t1SessionText;
   public TextView holdConditionText;
   public ImageView holdIcon;
   public TextView outstandQtyText;
   public int flags = 0;

   /**
    * The order bindOrder reads; it must be set before that call.
    */
   public order_response_order order;

   /**
    * Clears the text of all fields and re-enables the buttons.
    */
   public final void clearFields() {
      // Each view is null-checked, so a layout without some of these views can still be cleared.
      // Only the primary and secondary buttons are re-enabled; tertiaryButton and view visibility
      // stay as they are.
      if (exchangeProductText != null)
         exchangeProductText.setText("");

      if (statusText != null)
         statusText.setText("");

      if (quantityPriceText != null)
         quantityPriceText.setText("");

      if (execQtyText != null)
         execQtyText.setText("");

      if (orderTypeText != null)
         orderTypeText.setText("");

      if (validityText != null)
         validityText.setText("");

      if (orderNoText != null)
         orderNoText.setText("");

      if (updatedTimeText != null)
         updatedTimeText.setText("");

      if (holdConditionText != null)
         holdConditionText.setText("");

      if (t1SessionText != null)
         t1SessionText.setText("");

      if (outstandQtyText != null)
         outstandQtyText.setText("");

      if (execPriceText != null)
         execPriceText.setText("");

      if (primaryButton != null)
         primaryButton.setEnabled(true);

      if (secondaryButton != null)
         secondaryButton.setEnabled(true);
   }


   /**
    * bind the data object to ui view
    */
   public final void bindOrder() {
      String buySellText;

      // bindOrder null-checks only execPriceText, t1SessionText and outstandQtyText, so order and
      // the other views must be set. Any bs_flag other than "B" is labelled sell, and a null
      // bs_flag throws here.
      if (order.bs_flag.equals("B"))
         buySellText = AppLanguage.getInstance().getStringById(hk.com.lanberel.resources.StringIds.order_buy);
      else
         buySellText = AppLanguage.getInstance().getStringById(hk.com.lanberel.resources.StringIds.order_sell);

      orderNoText.setText(String.format("%s - %s", AppLanguage.getInstance().getStringById(hk.com.lanberel.resources.StringIds.order_no_label), order.order_no));

      // Exchange and product codes are joined by " - ", so codes X and 1 give "X - 1".
      exchangeProductText.setText(String.format("%s - %s", order.exchange_code, order.product_code));

      // When isNotMarketType returns false, a price of "0" is treated as missing; otherwise any
      // non-empty price is shown, "0" included. For a buy with qty 1000 and price "0", this branch
      // gives the buy label and 1000, while the other branch appends "@0", with both numbers
      // passed through prettyFormat3.
      if (!OrderUtils.getInstance().isNotMarketType(order.order_type)) {
         // a price of "0" is shown without the price part
         if (order.price != null && !order.price.equals("") && !order.price.equals("0"))
            quantityPriceText.setText(String.format("%s %s@%s", buySellText, CommonUtils.prettyFormat3(order.qty), CommonUtils.prettyFormat3(order.price)));
         else
            quantityPriceText.setText(String.format("%s %s", buySellText, CommonUtils.prettyFormat3(order.qty)));
      } else {
         if (order.price != null && !order.price.equals("")) {
            quantityPriceText.setText(String.format("%s %s@%s", buySellText, CommonUtils.prettyFormat3(order.qty), CommonUtils.prettyFormat3(order.price)));
         } else {
            quantityPriceText.setText(String.format("%s %s", buySellText, CommonUtils.prettyFormat3(order.qty)));
         }
      }

      execQtyText.setText(
            String.format("%s %s", AppLanguage.getInstance().getStringById(hk.com.lanberel.resources.StringIds.exec_qty_label), CommonUtils.prettyFormat3(order.exec_qty)));

      orderTypeText.setText(OrderUtils.getInstance().getOrderTypeLabel(order.order_type));

      // The expiry date wins when both fields are set. With validity only, "GTC" gets its own
      // label and any other validity shows its label from TimeInForceType. With no validity the
      // default label is shown.
      if (order.order_validity != null && !order.order_validity.equals("") && order.order_expiry_date != null && !order.order_expiry_date.equals(""))
         validityText.setText(String.format("%s %s", AppLanguage.getInstance().getStringById(hk.com.lanberel.resources.StringIds.expiry_date_label), order.order_expiry_date));
      else if (order.order_validity != null && !order.order_validity.equals(""))
         if (order.order_validity.equals("GTC"))
            validityText.setText(AppLanguage.getInstance().getStringById(hk.com.lanberel.resources.StringIds.validity_gtc));
         else
            validityText.setText(hk.com.lanberel.TimeInForceType.getLabelForCode(order.order_validity));
      else
         validityText.setText(AppLanguage.getInstance().getStringById(hk.com.lanberel.resources.StringIds.validity_default));

      //init status label
      statusText.setText(OrderUtils.getInstance().getOrderStatusLabel(order.order_status, false));

      updatedTimeText.setText(String.format("%s %s", AppLanguage.getInstance().getStringById(hk.com.lanberel.resources.StringIds.updated_time_label), order.updated_time));

      // A non-empty hold condition replaces the status with its hold version, shows the condition
      // after its label and shows the hold icon. Otherwise only the label is shown and the icon is
      // made invisible, which keeps its space in the layout.
      if (order.hold_release_condition != null && !order.hold_release_condition.equals("")) {
         //show hold status
         statusText.setText(OrderUtils.getInstance().getOrderStatusLabel(order.order_status, true));
         holdConditionText.setText(
               String.format("%s %s", AppLanguage.getInstance().getStringById(hk.com.lanberel.resources.StringIds.hold_condition_label), order.hold_release_condition));
         holdIcon.setVisibility(View.VISIBLE);
      } else {
         holdIcon.setVisibility(View.INVISIBLE);
         holdConditionText.setText(String.format("%s", AppLanguage.getInstance().getStringById(hk.com.lanberel.resources.StringIds.hold_condition_label)));
      }

      // With no exec_price the text keeps what it held before, which is blank after clearFields.
      if (execPriceText != null && order.exec_price != null) {
         String priceValue = String.format("%s %s", AppLanguage.getInstance().getStringById(hk.com.lanberel.resources.StringIds.exec_price_label), CommonUtils.prettyFormat3(order.exec_price));
         execPriceText.setText(priceValue);
      }

      if (order.t1_session != null && t1SessionText != null) {
         // Hidden first and shown only for "Y"; a null t1_session leaves the visibility the
         // previous order set, since clearFields does not reset it.
         t1SessionText.setVisibility(View.INVISIBLE);

         if (order.t1_session.equals("Y"))
            t1SessionText.setVisibility(View.VISIBLE);
      }

      if (outstandQtyText != null) {
         outstandQtyText.setText(
               String.format("%s %s", AppLanguage.getInstance().getStringById(hk.com.lanberel.resources.StringIds.outstand_qty_label), CommonUtils.prettyFormat3(order.outstand_qty)));
      }

   }

}
