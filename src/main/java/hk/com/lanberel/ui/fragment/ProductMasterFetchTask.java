/*
 * Background job for one code passed in from the exchange spinner. It takes today's entry from
 * ProductMasterCache when one exists; otherwise it sends a product master request, whose reply is
 * handled outside this class.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import hk.com.lanberel.device.ProductMasterCache;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.xml.model.product_master_response;

final class ProductMasterFetchTask
  implements Runnable
{
  final DerivativeSelectFragment fragment;
  private final String productCode;

  ProductMasterFetchTask(DerivativeSelectFragment this0, String _stock_master_code)
  {
    fragment = this0;
    productCode = _stock_master_code;
  }
  
  @Override
  public final void run() {
    // A null result means there is no cache entry for today, which triggers the network request.
    product_master_response response = ProductMasterCache.getInstance().loadToday(productCode);
    
    if (response == null) {
      String str = "product_master getFromInternet: " + productCode;
      TradeRequests.getInstance();TradeRequests.requestProductMaster(productCode);
    } else {
      // The fragment may have been detached during the cache read; with no activity left, the
      // cached data is dropped.
      Activity activity = fragment.getActivity();
      if (activity != null) {
        activity.runOnUiThread(new ProductMasterCacheCallback(this, productCode, response));
      }
    }
  }
}
