/*
 * Footer-bar fragment that holds a disclaimer URL, opens the disclaimer screen, and writes status
 * or last-updated text into the footer text view. onActivityCreated wires its button to
 * FooterBarClickListener. The text setters look up the view on the activity on every call, so they
 * need the activity attached and a footer text view present.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.activity.DisclaimerActivity;

public class FooterBarFragment
  extends ExtendedFragment
  implements OnFragmentViewCreatedListener
{
  /**
   * Intent-extra key, prefixed with the app's package name, that says whether the footer is
   * visible.
   */
  public static String footerVisibleExtra = ExtendedApplication.getAppContext().getPackageName() + ".FOOTER_VISIBLE";
  /**
   * Stays null until setDisclaimerURL is called.
   */
  private String disclaimerUrl = null;
  
  @Override
  public void setupViews()
  {
    getView();
  }
  
  public final void onFragmentResume() {}
  
  public final void onFragmentPause() {}
  
  protected final String getDisclaimerUrl()
  {
    return this.disclaimerUrl;
  }
  
  protected void openDisclaimer()
  {
    // The disclaimer opens with the back button shown, the left drawer button hidden and its
    // bottom button hidden. ActionBarFragment reads the first two extras.
    Intent localIntent = new Intent(getActivity(), DisclaimerActivity.class);
    localIntent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
    localIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
    localIntent.putExtra(DisclaimerActivity.bottomButtonHiddenKey, true);
    startActivity(localIntent);
  }
  
  public int getLayoutResourceId()
  {
    return LayoutIds.footerBarFragment;
  }
  
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    Activity localActivity = getActivity();
    localActivity.getIntent().getBooleanExtra(footerVisibleExtra, false);
    // The cast and setOnClickListener call assume the activity has a footer button; if it is
    // missing, this throws.
    Button localButton = (Button)localActivity.findViewById(ViewIds.footerButton);
    localActivity.findViewById(ViewIds.footerText);
    localButton.setOnClickListener(new FooterBarClickListener(this));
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
  
  public void setDisclaimerURL(String paramString)
  {
    this.disclaimerUrl = paramString;
  }
  
  public void setLastUpdated(String paramString)
  {
    TextView localTextView = (TextView)getActivity().findViewById(ViewIds.footerText);
    AppLanguage.getInstance();
    // Formats as label, space, colon, space, value. For the value "10:30" the text reads
    // "<lastUpdated text> : 10:30".
    localTextView.setText(String.format("%s : %s", new Object[] { AppLanguage.getStringById(StringIds.lastUpdated), paramString }));
  }
  
  public void setText(int paramInt)
  {
    ((TextView)getActivity().findViewById(ViewIds.footerText)).setText(getString(paramInt));
  }
  
  public void setText(String paramString)
  {
    ((TextView)getActivity().findViewById(ViewIds.footerText)).setText(paramString);
  }
}
