/*
 * Shows an ad banner image and keeps a cached copy on device storage. Each constructor calls
 * setupBanner, which picks an image URL from the app settings and the current language (codes 1,
 * 2, 3), starts a background BannerLoadTask for it, and meanwhile shows the JPEG saved earlier
 * under the banner folder, falling back to bundled resource images. The task writes the downloaded
 * image back through saveBannerToSdCard and, when it gets a bitmap, sets it on this view. Clicks
 * go to BannerClickListener, which opens the link for the current language.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.resources.BannerImageIds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Class that shows the image for the Ads (if possible).
 * It does the following:
 * + download the ads image from ads server
 * + save the downloaded ads image to the local device
 * + load the locally saved ads image
 * + open the target link when the Ads image is pressed
 */
public class AdsView extends ImageView {
	public AdsView(Context context){
		super(context);
		this.setupBanner();
        TouchEffects.setTouchEffect(this);
	}
	public AdsView(Context context ,AttributeSet set){
		super(context,set);
		this.setupBanner();
        TouchEffects.setTouchEffect(this);
	}
	public AdsView(Context context ,AttributeSet set, int defStyle){
		super(context,set,defStyle);
		this.setupBanner();
        TouchEffects.setTouchEffect(this);
	}
	private void downloadBanner(String downloadURL) {
		Log.e("_downloadURL", "chart _downloadURL : " + downloadURL);
		// A new task is created on each call because an AsyncTask instance can be executed only
		// once; it downloads, caches and displays the image off the calling thread.
		BannerLoadTask downloader = new BannerLoadTask(this);
		downloader.execute(downloadURL);
	}
	

	
	static String saveBannerToSdCard(Bitmap bitmap, String fileName){
		String success = null;
		File chartFile =null;
		long time = System.currentTimeMillis();
		File bitmapDir = new File(DialogUtils.getFileDirPathName() + "/banner/");
		// The temporary name appends the current millis, so each save writes its own file and the
		// cached name is touched only after the write completes.
		File tempchartFile = new File (bitmapDir.getAbsolutePath()+"/"+fileName+"_"+time+".jpg");
		chartFile = new File (bitmapDir.getAbsolutePath()+"/"+fileName+".jpg");
		
		String checkfile = "sdcard enter  : "+tempchartFile.getAbsolutePath();
		String checkfile3 = "sdcard enter  : "+chartFile.getAbsolutePath();
	
		if (!bitmapDir.exists()) {
			bitmapDir.mkdirs();
		}
		try {

			FileOutputStream output = new FileOutputStream(tempchartFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
				output.flush();
			} finally {
				output.close();
			}
			// Reached only when compress and close did not throw, so a failed write leaves the
			// previous cached image in place.
			success = "success";
			chartFile.delete();
			tempchartFile.renameTo(chartFile);

		} catch (Exception e) {
			e.printStackTrace();
		}
		

		
		String checkfile2 = "saveToSdCard success?"+success+" "+chartFile.getAbsolutePath();
		return success;
	}

	private static Bitmap loadBannerFromSdCard(String fileName) {
		Bitmap bitmap = null;
		String path = DialogUtils.getFileDirPathName();
		
		File dir = new File(path);
		if (dir.exists()) {		
			File mediaImage = new File(dir.getPath() + "/banner/" + fileName+".jpg");
			String checkimage= "mediaImage?"+mediaImage;
			if (mediaImage.exists()) {
				try {
					
					BitmapFactory.Options option = new BitmapFactory.Options();
					FileInputStream input = new FileInputStream(mediaImage);
					try {
						bitmap = BitmapFactory.decodeStream(input, null, option);
					} finally {
						input.close();
					}
					String checkwidth = "getfromSdCard success? "+bitmap.getWidth()+" "+bitmap.getHeight();
				} catch (Exception e) {
					e.printStackTrace();
				}
				String checkmediaimage = "mediaImage = "+mediaImage;
				String checkbitmap = "bitmap"+bitmap;
			}
		}	
		
		return bitmap;
	}	
	
	/**
	 * Chooses the scale type, visibility, download URL, cached or bundled image, and click handler
	 * from the ExtendedApplication settings.
	 */
	private void setupBanner() {
		this.setScaleType(ExtendedApplication.getInstance().getUrlbannerType());
		
		// Hidden only when both the default and the current banner flags are off; the image is
		// still loaded below, and INVISIBLE keeps the view's layout space.
		if (!ExtendedApplication.getInstance().getDEFAULT_BANNERENABLE()&&!ExtendedApplication.getInstance().getBANNERENABLE())
			this.setVisibility(View.INVISIBLE);		
		try {
	    	String downloadLink = null;

			
			// Language code 1 uses the base URL, 2 the _tc URL and 3 the _sc URL. Any other code
			// leaves downloadLink null, so nothing is downloaded.
			if (ExtendedApplication.getInstance().getDEFAULT_BANNER_MULTILANGAUAGE()){
				if (AppLanguage.getInstance().getCurrentAppLangauge()==1)
			    	downloadLink = ExtendedApplication.getInstance().getUrlbannerlinkimg();
				else if (AppLanguage.getInstance().getCurrentAppLangauge()==2)
					downloadLink = ExtendedApplication.getInstance().getUrlbannerlinkimg_tc();
				else if (AppLanguage.getInstance().getCurrentAppLangauge()==3)
					downloadLink = ExtendedApplication.getInstance().getUrlbannerlinkimg_sc();
				
				if (downloadLink!=null)
			    	downloadBanner(downloadLink);
			}else
			{
				downloadLink = ExtendedApplication.getInstance().getUrlbannerlinkimg();					
				if (downloadLink!=null)
			    	downloadBanner(downloadLink);
			}
			String checkdownloadlink = "downloadLink" + downloadLink;
			Bitmap banner = null;
			String fileName = null;
			
			// Cache names match the ones BannerLoadTask saves under: code 2 gives banner_image_tc,
			// code 3 gives banner_image_sc, and code 1 or single-language mode gives banner_image.
			// Any other code leaves fileName and banner null.
			if (ExtendedApplication.getInstance().getDEFAULT_BANNER_MULTILANGAUAGE()&&AppLanguage.getInstance().getCurrentAppLangauge()!=1){
				if (AppLanguage.getInstance().getCurrentAppLangauge()==2)
					fileName = "banner_image_tc";					
				else if (AppLanguage.getInstance().getCurrentAppLangauge()==3)
				    fileName = "banner_image_sc";
				if (fileName != null)
					banner = AdsView.loadBannerFromSdCard(fileName);				
			}else
			{
				fileName = "banner_image";
				banner = AdsView.loadBannerFromSdCard(fileName);
			}
			String checkbanner = "banner" + banner;
			// With no cached file, the code falls back. In multi-language mode it uses the bundled
			// image for the language; otherwise it tries a cached file named apps_banner.
			if (banner != null) {
				this.setImageBitmap(banner);
			} else {		
				
		    	if (ExtendedApplication.getInstance().getDEFAULT_BANNER_MULTILANGAUAGE()){
		    		if (AppLanguage.getInstance().getCurrentAppLangauge()==1	)
		    			banner = BitmapFactory.decodeResource(getResources(), BannerImageIds.bannerImage);
		    		else if (AppLanguage.getInstance().getCurrentAppLangauge()==2)
		    			banner = BitmapFactory.decodeResource(getResources(), BannerImageIds.bannerImageTc);
		    		else if (AppLanguage.getInstance().getCurrentAppLangauge()==3)
		    			banner = BitmapFactory.decodeResource(getResources(), BannerImageIds.bannerImageSc);
					// For a language code outside 1 to 3, banner is still null here, which clears
					// the image.
					this.setImageBitmap(banner);
		    	}else
		    	{
		    		fileName = "apps_banner";
					banner = AdsView.loadBannerFromSdCard(fileName);
					this.setImageBitmap(banner);
				}
			}
			
		} catch (Throwable e) {			
		}		

		
		
		// Attached after the try block, so the handler is set even when image loading threw, but
		// only when the current banner flag is on.
		if (ExtendedApplication.getInstance().getBANNERENABLE()) {
			this.setOnClickListener(new BannerClickListener(this));
		}		
	}
}// end of class AdsView
