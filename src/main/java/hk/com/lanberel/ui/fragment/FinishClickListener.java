/*
 * Closes the activity hosting the given ActionBarFragment when the clicked view is tapped.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
  final ActionBarFragment fragment;

  FinishClickListener(ActionBarFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    fragment.getActivity().finish();
  }
}
