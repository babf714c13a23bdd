/*
 * Click listener that opens the right drawer of the fragment's activity. Each click looks the
 * DrawerLayout up again by its id, so no view reference is kept between clicks.
 */
package hk.com.lanberel.ui.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import hk.com.lanberel.resources.ViewIds;

final class ActionBarOpenRightDrawerListener
  implements View.OnClickListener
{
  final ActionBarFragment fragment;

  ActionBarOpenRightDrawerListener(ActionBarFragment paramActionBarFragment) {
    fragment = paramActionBarFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // 5 == Gravity.RIGHT
    ((DrawerLayout)fragment.getActivity().findViewById(ViewIds.drawer_layout)).openDrawer(5);
  }
}
