/*
 * Gives OrderHistoryAdapter rows alternating even and odd background colours chosen by position.
 * It also supplies the update, delete, plus and minus icons as drawables loaded from the
 * application context.
 */
package hk.com.lanberel.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.resources.BannerImageIds;
import hk.com.lanberel.resources.ColorIds;

public final class StripedAdapter extends OrderHistoryAdapter {
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// The parent must return a non-null view here, because it is recoloured straight away.
		View v = super.getView(position, convertView, parent);

		// Recolouring on every call keeps the stripes right for recycled rows. For example,
		// position 4 gets the even colour and 5 the odd one.
		if (position % 2 == 0) {
			v.setBackgroundColor(ExtendedApplication.getInstance().getApplicationContext().getResources().getColor(ColorIds.rowBackgroundEven));
		} else {
			v.setBackgroundColor(ExtendedApplication.getInstance().getApplicationContext().getResources().getColor(ColorIds.rowBackgroundOdd));
		}

		return v;
	}

	@Override
	protected final Drawable updateIcon() {
		Context context = ExtendedApplication.getAppContext();
		ExtendedApplication.getAppContext().getResources();
		return context.getResources().getDrawable(BannerImageIds.iconUpdate);
	}

	@Override
	protected final Drawable deleteIcon() {
		Context context = ExtendedApplication.getAppContext();
		ExtendedApplication.getAppContext().getResources();
		return context.getResources().getDrawable(BannerImageIds.iconDelete);
	}

	@Override
	protected final Drawable plusIcon() {
		Context context = ExtendedApplication.getAppContext();
		ExtendedApplication.getAppContext().getResources();
		return context.getResources().getDrawable(BannerImageIds.iconPlus);
	}

	@Override
	protected final Drawable minusIcon() {
		Context context = ExtendedApplication.getAppContext();
		ExtendedApplication.getAppContext().getResources();
		return context.getResources().getDrawable(BannerImageIds.iconMinus);
	}
}
