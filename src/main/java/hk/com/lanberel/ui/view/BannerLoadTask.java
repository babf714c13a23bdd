package hk.com.lanberel.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.AppLanguage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the banner from a URL, saves it to the local cache, and shows it on the given
 * ImageView. The result is null on any failure, and then the view keeps its current image.
 */
final class BannerLoadTask extends AsyncTask<String, String, Bitmap> {
    ImageView imageView;

    /**
     * The system calls this to perform work in a worker thread and delivers it the parameters given to AsyncTask.execute()
     * It will download the banner from the banner server
     */
	@Override
	protected final Bitmap doInBackground(String... sURL) {
		Bitmap bitmap = null;
		bitmap = downloadBitmap(sURL);

		return bitmap;
	}
	
    /**
     * Runs on the UI thread after doInBackground (bitmap)
     * It will set image to the imageview
     * @param bitmap the bitmap file
     */
    @Override
    protected final void onPostExecute(Bitmap bitmap) {

        try {

        	String checkbitmap = "onPostExecute"+bitmap;
        	String checkbitmap2 = "onPostExecute : "+bitmap;
        	
            if (null != bitmap )
                imageView.setImageBitmap(bitmap);
            

        }catch(Exception e){
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }



    }

    
    public BannerLoadTask(ImageView imageView) {
		this.imageView = imageView;
	}

	/**
     * Really download the banner bitmap
     * @param sURL the URL to download
     * @return the bitmap
     */
    private static Bitmap downloadBitmap(String... sURL) {
    	// Only the first argument passed to execute() is used.
    	String url = sURL[0];//only get the first item. from execute(url)    	
    	
		Bitmap bitmap = null;
		InputStream in = null;
		
		int sampleSize = 1;
		int requiredWidth=800;
		int requiredHeight=100;
		try {
			in = new URL(url).openStream();

	    	ByteArrayOutputStream output = new ByteArrayOutputStream(); 

	    	byte[] buffer = new byte[16*1024]; 
	    	int bytesRead = 0; 

	    	// The whole response is held in memory so the bytes can be decoded twice: once for the
	    	// size, once for the pixels.
	    	while ((bytesRead = in.read(buffer, 0, buffer.length)) != -1) {
	    		output.write(buffer, 0, bytesRead); 

	    	}

	    	output.flush(); 
	    	byte[] bitmapdata = output.toByteArray();


			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image dimensions and allocates no pixels.
			options.inJustDecodeBounds = true;
			options.inSampleSize = 1;
			
			BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length, options);
			String bitmapsize1 = "imagesize decodeFile "+options.outWidth+" "+options.outHeight;
			// keep halving until both dimensions are below the required size
			while (true) {
				// Both sides must be strictly below 800x100. For example, 1600x200 gives 1, then 2
				// (800 is not below 800), then 4 (400x50). If the bounds cannot be read, the width
				// is -1 and the loop stops at 1.
				if (options.outWidth/sampleSize < requiredWidth && options.outHeight/sampleSize < requiredHeight)
					break;
				else
					sampleSize *= 2;
			}			

            
			
			
			// Fresh options, so this pass decodes real pixels at the chosen sample size.
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			options.inJustDecodeBounds = false;
			Bitmap decodedBitmap1 = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length, options);
			
			// If the decode returned null, this line throws and the method returns null.
			String bitmapsize2 = "imagesize decodeFile "+decodedBitmap1.getWidth()+" "+decodedBitmap1.getHeight()+" "+ sampleSize;
			bitmap = decodedBitmap1;
			String fileName = null;
			// These names match the files AdsView loads. For a language outside 1–3 nothing is
			// saved, but the bitmap is still returned.
			if (ExtendedApplication.getInstance().getDEFAULT_BANNER_MULTILANGAUAGE()){
				if (AppLanguage.getInstance().getCurrentAppLangauge()==1)
					fileName = "banner_image";
				else if (AppLanguage.getInstance().getCurrentAppLangauge()==2)
					fileName = "banner_image_tc";
				else if (AppLanguage.getInstance().getCurrentAppLangauge()==3)
					fileName = "banner_image_sc";
				if (fileName != null)
					AdsView.saveBannerToSdCard(bitmap, fileName);
			}else
			{
				fileName = "banner_image";
				AdsView.saveBannerToSdCard(bitmap, fileName);
			}
			
			
			String bitmapsize = "saveToSdCard success? "+bitmap.getWidth()+" "+bitmap.getHeight();
			output.close();
			in.close();



		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

    	return bitmap;
    }

}// end of class BannerLoadTask
