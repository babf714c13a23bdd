package hk.com.lanberel.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.AppLanguage;

final class BannerClickListener implements View.OnClickListener {

    final AdsView adsView;


    BannerClickListener(AdsView adsView){
    	this.adsView = adsView;
    }
    
    /**
     * Called when an Ads image is pressed.
     * It will open the target link according to the current selected language
     * @param v the view clicked
     */
	@Override
	public final void onClick(View v) {
		String targetlink = null;

		// Uses the same language rule as the image: 1 gives the default link, 2 the _tc link, 3
		// the _sc link. Any other language leaves the link null, so the click does nothing.
		if (ExtendedApplication.getInstance().getDEFAULT_BANNER_MULTILANGAUAGE()){
			if (AppLanguage.getInstance().getCurrentAppLangauge()==1)
				targetlink = ExtendedApplication.getInstance().getUrlbannerlink();
			else if (AppLanguage.getInstance().getCurrentAppLangauge()==2)
				targetlink = ExtendedApplication.getInstance().getUrlbannerlink_tc();
			else if (AppLanguage.getInstance().getCurrentAppLangauge()==3)
				targetlink = ExtendedApplication.getInstance().getUrlbannerlink_sc();
		}else
		{
			targetlink = ExtendedApplication.getInstance().getUrlbannerlink();
		}
		
		// A null or empty link opens nothing. The intent is started from the current activity
		// rather than from this view.
		if (targetlink!=null && !targetlink.equals("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(targetlink));
			ExtendedApplication.getCurrentActivity().startActivity(intent);
		}		

	}//end of method onClick
	
}
