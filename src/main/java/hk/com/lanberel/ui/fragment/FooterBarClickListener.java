/*
 * Click listener that sends every click to its FooterBarFragment's openDisclaimer, whichever view
 * was clicked.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

final class FooterBarClickListener
  implements View.OnClickListener
{
  final FooterBarFragment fragment;

  FooterBarClickListener(FooterBarFragment this0) {
    fragment = this0;
  }
  
  @Override
  public final void onClick(View v)
  {
    fragment.openDisclaimer();
  }
}
