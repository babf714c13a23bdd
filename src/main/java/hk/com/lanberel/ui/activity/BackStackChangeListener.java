/*
 * Keeps BeforeLoginMainActivity's current fragment and page index in step with the back stack: it
 * reads the fragment now in the content frame and finds its key in the activity's fragment cache.
 */
package hk.com.lanberel.ui.activity;

import android.app.FragmentManager;

import hk.com.lanberel.resources.ViewIds;

import java.util.Iterator;
import java.util.Map;

final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
	final BeforeLoginMainActivity activity;
	BackStackChangeListener(
		BeforeLoginMainActivity beforeloginmainactivity)
	{
		activity = beforeloginmainactivity;
	}

	public final void onBackStackChanged()
	{
		FragmentManager fragmentmanager = activity.getFragmentManager();
		if(fragmentmanager != null)
	{
		activity.currentFragment = fragmentmanager.findFragmentById(ViewIds.content_frame);
		Iterator iterator = activity.fragmentCache.entrySet().iterator();
		do
	{
		if(!iterator.hasNext())
		break;
		Map.Entry entry = (Map.Entry)iterator.next();
		// Compares by identity. If nothing matches, the old index stays. The loop always runs to
		// the end, so the last match wins.
		if(entry.getValue() == activity.currentFragment)
		activity.currentPageIndex = ((Integer)entry.getKey()).intValue();
	} while(true);
	}
	}
}
