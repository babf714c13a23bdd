/*
 * Action-bar fragment that inflates the bar layout. Once its activity exists, it shows or hides
 * the back and left-drawer buttons from boolean intent extras, wires their clicks, and tints the
 * bar with the theme's nav header color. A launching activity sets those extras with putExtra, as
 * FooterBarFragment does for the disclaimer screen.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;

public class ActionBarFragment
  extends ExtendedFragment
  implements OnFragmentViewCreatedListener
{
  /**
   * The package-name prefix on each extra key keeps these keys from clashing with extras defined
   * elsewhere.
   */
  public static String leftDrawerButtonVisibleExtra = ExtendedApplication.getAppContext().getPackageName() + ".LEFTDRAWER_BUTTON_VISIBLE";
  /**
   * These defaults apply when the launching intent lacks an extra: the left drawer button is
   * shown, and the back and right drawer buttons are hidden.
   */
  private static boolean defaultLeftDrawerButtonVisible = true;
  public static String backButtonVisibleExtra = ExtendedApplication.getAppContext().getPackageName() + ".BACK_BUTTON_VISIBLE";
  private static boolean defaultBackButtonVisible = false;
  public static String rightDrawerButtonVisibleExtra = ExtendedApplication.getAppContext().getPackageName() + ".RIGHTDRAWER_BUTTON_VISIBLE";
  private static boolean defaultRightDrawerButtonVisible = false;

  @Override
  public final void setupViews() {
    getActivity().findViewById(ViewIds.backButton);
  }
  
  public final void onFragmentResume() {}
  
  public final void onFragmentPause() {}
  
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // attachToRoot is false so that the fragment framework attaches the view to the container
    // itself.
    return paramLayoutInflater.inflate(LayoutIds.actionBarFragment, paramViewGroup, false);
  }
  
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    Activity localActivity = getActivity();
    // Views are looked up on the activity rather than on this fragment's view, so they can come
    // from the activity's own layout. Any of them may be null and is checked before use.
    Button localButton = (Button)localActivity.findViewById(ViewIds.backButton);
    ImageButton localImageButton1 = (ImageButton)localActivity.findViewById(ViewIds.leftDrawerButton);
    ImageButton localImageButton2 = (ImageButton)localActivity.findViewById(ViewIds.rightDrawerButton);
    DrawerLayout localDrawerLayout = (DrawerLayout)localActivity.findViewById(ViewIds.drawerLayout);
    boolean bool1 = localActivity.getIntent().getBooleanExtra(leftDrawerButtonVisibleExtra, defaultLeftDrawerButtonVisible);
    boolean bool2 = localActivity.getIntent().getBooleanExtra(rightDrawerButtonVisibleExtra, defaultRightDrawerButtonVisible);
    boolean bool3 = localActivity.getIntent().getBooleanExtra(backButtonVisibleExtra, defaultBackButtonVisible);
    // 0 is View.VISIBLE and 8 is View.GONE.
    if (localButton != null)
    {
      if (bool3) {
        localButton.setVisibility(0);
      } else {
        localButton.setVisibility(8);
      }
    }
    if (localImageButton1 != null)
    {
      if (bool1) {
        localImageButton1.setVisibility(0);
      } else {
        localImageButton1.setVisibility(8);
      }
    }
    // There is no null check here because setRightDrawerVisible makes its own checks.
    setRightDrawerVisible(bool2);
    String str = "ActionBarFragment : " + localImageButton1 + " " + localImageButton2 + " " + localDrawerLayout;
    if (localButton != null) {
      localButton.setOnClickListener(new FinishClickListener(this));
    }
    // Drawer buttons get listeners only when the drawer layout exists. On a screen without one,
    // they stay inert.
    if ((localImageButton1 != null) && (localDrawerLayout != null)) {
      localImageButton1.setOnClickListener(new ActionBarOpenLeftDrawerListener(this));
    }
    if ((localImageButton2 != null) && (localDrawerLayout != null)) {
      localImageButton2.setOnClickListener(new ActionBarOpenRightDrawerListener(this));
    }
    // getView is null if onCreateView returned no view, so the tint is guarded.
    if (getView() != null) {
      getView().setBackgroundColor(ThemeResources.getInstance().getNavHeaderColor());
    }
  }

  /**
   * Closes all open drawers. The activity must contain a drawer layout, because this lookup has no
   * null check.
   */
  public final void onError() {
    ((DrawerLayout)getActivity().findViewById(ViewIds.drawerLayout)).closeDrawers();
  }
  
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
  }
  
  public void onStart()
  {
    super.onStart();
    getArguments();
  }
  
  // The right drawer stays locked closed and its button hidden, whatever is requested.
  public void setRightDrawerVisible(boolean paramBoolean)
  {
    Object localObject = getActivity();
    ImageButton localImageButton = (ImageButton)((Activity)localObject).findViewById(ViewIds.rightDrawerButton);
    localObject = (DrawerLayout)((Activity)localObject).findViewById(ViewIds.drawerLayout);
    // 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED and 5 is Gravity.RIGHT, so the right drawer cannot
    // be swiped open either.
    if ((localImageButton != null) && (localObject != null))
    {
      ((DrawerLayout)localObject).setDrawerLockMode(1, 5);
      localImageButton.setVisibility(8);
    }
    if (localImageButton != null) {
      localImageButton.setVisibility(8);
    }
  }
}
