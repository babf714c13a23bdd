/*
 * Opens a chart for the exchange and product held in OrderInputFragment2's order model when the
 * attached view is tapped.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.xml.model.OrderInputOrderModel;

final class ProductInfoClickListener implements android.view.View.OnClickListener
{
    final OrderInputFragment2 fragment;
    ProductInfoClickListener(OrderInputFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // Any Throwable, such as one from a null model, is swallowed, so a failed lookup leaves
        // the screen unchanged and shows no message.
        try
        {
            OrderInputOrderModel model = this.fragment.getOrderInputModel();
            DialogUtils.getInstance().openChartWithDelay(model.exchange_code, model.product_code);
        }
        catch(Throwable t)
        {

        }
    }
}
