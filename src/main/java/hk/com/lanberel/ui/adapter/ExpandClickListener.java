/*
 * Toggles the detail section of an order row when its expand button is tapped. The row's container
 * and detail view are captured when OrderHistoryAdapter binds the row. Each tap first installs a
 * LayoutTransition on the container so the change animates. It then swaps the button between the
 * adapter's plus and minus icons and flips the detail view between GONE and VISIBLE.
 */
package hk.com.lanberel.ui.adapter;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

final class ExpandClickListener implements View.OnClickListener{
	final OrderHistoryAdapter adapter;
	private final ViewGroup group;
	private final View view;
	
	ExpandClickListener(OrderHistoryAdapter orderHistoryAdapter, ViewGroup group, View view){
		this.adapter = orderHistoryAdapter;
		this.group = group;
		this.view = view;
	}
	@Override
	@SuppressLint("NewApi")
	public final void onClick(View v){
		// A failure while setting up the animation is only logged, so the visibility toggle below
		// still runs.
		try {
			LayoutTransition l = new LayoutTransition();
			l.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
			group.setLayoutTransition(l);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// A visible section collapses and the button shows plus; a GONE or INVISIBLE section
		// expands and the button shows minus.
		if (view.getVisibility() == View.VISIBLE) {
			((ImageButton)v).setImageDrawable(adapter.plusIcon());
			view.setVisibility(View.GONE);
		} else {
			((ImageButton)v).setImageDrawable(adapter.minusIcon());
			view.setVisibility(View.VISIBLE);
		}
	}
}
