/*
 * Interface with two callbacks: a boolean check given an Activity, and a no-argument notification.
 */
package hk.com.lanberel;

import android.app.Activity;

public interface ActivityCallback {

	public boolean handleActivity(Activity activity);

	public void onActivityReady();

}
