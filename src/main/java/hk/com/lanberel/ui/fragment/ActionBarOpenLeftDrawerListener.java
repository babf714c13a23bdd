/*
 * Click listener that opens the left drawer of the fragment's activity. Each click looks the
 * DrawerLayout up again by its id, so no view reference is kept between clicks.
 */
package hk.com.lanberel.ui.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import hk.com.lanberel.resources.ViewIds;

final class ActionBarOpenLeftDrawerListener
  implements View.OnClickListener
{
  final ActionBarFragment fragment;

  ActionBarOpenLeftDrawerListener(ActionBarFragment paramActionBarFragment) {
    fragment = paramActionBarFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // 3 == Gravity.LEFT
    ((DrawerLayout)fragment.getActivity().findViewById(ViewIds.drawer_layout)).openDrawer(3);
  }
}
