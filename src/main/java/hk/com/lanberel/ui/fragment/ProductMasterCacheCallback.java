/*
 * Runs on the UI thread after ProductMasterFetchTask finds today's cached product master, and
 * hands that master to the task's fragment.
 */
package hk.com.lanberel.ui.fragment;

import hk.com.lanberel.xml.model.product_master_response;

final class ProductMasterCacheCallback
  implements Runnable
{
  final ProductMasterFetchTask task;
  private final String productCode;
  private final product_master_response productMasterResponse;

  ProductMasterCacheCallback(ProductMasterFetchTask this0, String productCodeTemp, product_master_response objTemp)
  {
    task = this0;
    productCode = productCodeTemp;
    productMasterResponse = objTemp;
  }
  
  @Override
  public final void run() {
    String str = "product_master getFromInternet Cache : " + productCode;
    // false stops data that came from the cache from being written back to it.
    task.fragment.showProductMaster(productMasterResponse, false);
  }
}
