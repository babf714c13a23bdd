/*
 * Splash screen that sets its layout and posts SplashRunnable to run after 2000 ms. onError opens
 * BeforeLoginMainActivity and finishes the splash, so back does not return to it.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.ui.ExtendedActivity;

public class SplashActivity extends ExtendedActivity {

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		setContentView( LayoutIds.activity_splash );

		// The Handler is created on the main thread, so SplashRunnable runs there.
		new Handler().postDelayed( new SplashRunnable(this), 2000 );	// 延时两秒
	}

	public void onError() {
		Intent intent = new Intent(this, BeforeLoginMainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public final boolean handleEvent(int id, int action, Object object) {
		return false;
	}

	@Override
	public final void initViews() {

	}
}
