/*
 * Posted with a 200 ms delay by DerivativeSelectFragment.onResponse; it shows a newly received
 * product master and passes true so showProductMaster caches it.
 */
package hk.com.lanberel.ui.fragment;

import hk.com.lanberel.xml.model.product_master_response;

final class ProductMasterPostRunnable
  implements Runnable
{
  final DerivativeSelectFragment fragment;
  private final product_master_response productMasterResponse;

  ProductMasterPostRunnable(DerivativeSelectFragment this0, product_master_response objTemp)
  {
    fragment = this0;
    productMasterResponse = objTemp;
  }
  
  @Override
  public final void run()
  {
    fragment.showProductMaster(productMasterResponse, true);
  }
}
