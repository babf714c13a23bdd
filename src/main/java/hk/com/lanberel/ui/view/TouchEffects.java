package hk.com.lanberel.ui.view;

import android.view.View;

/**
 * class that provide various touch effects for View instance
 *
 */
public final class TouchEffects {
	/**
	 * Replaces any touch listener already set on the view with the press-fading one.
	 */
	public static void setTouchEffect(final View view)
	{
		view.setOnTouchListener(new PressedTouchListener(view));			
		return;
	}
	

}
