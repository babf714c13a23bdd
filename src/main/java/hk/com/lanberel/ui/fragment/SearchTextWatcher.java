/*
 * Rebuilds the fragment's derivative tree after every edit of the filter box, using the product
 * list the tree was last built from; of the three callbacks, only afterTextChanged acts.
 */
package hk.com.lanberel.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import hk.com.lanberel.CommonUtils;

final class SearchTextWatcher
  implements TextWatcher
{
  final DerivativeSelectFragment fragment;

  SearchTextWatcher(DerivativeSelectFragment this0) {
    fragment = this0;
  }
  
  @Override
  public final void afterTextChanged(Editable editable)
  {
    String str = "afterTextChanged : " + editable.toString();CommonUtils.doNothing();
    
    // Until a product master has been shown this list is null, so edits change nothing.
    if (fragment.getUiCellDataSourceArray() != null) {
      // Trimming drops leading and trailing spaces before the text is split into search words.
      fragment.buildTree(fragment.getUiCellDataSourceArray(), editable.toString().trim());
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
