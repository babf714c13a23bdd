package hk.lanberel.ketradepro.marketinfo.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a chart image fetched from a URL. The download runs on its own thread; only the image of
 * the latest loadImage call is shown.
 */
public class ChartView extends ImageView {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String currentUrl;

	public ChartView(Context context) {
		super(context);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Clears the chart, then shows the image at url once it has arrived. A failed download leaves
	 * the chart empty.
	 */
	public void loadImage(final String url) {
		currentUrl = url;
		setImageDrawable(null);
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && url.equals(currentUrl)) {
							setImageBitmap(bitmap);
						}
					}
				});
			}
		}, "ChartView").start();
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
