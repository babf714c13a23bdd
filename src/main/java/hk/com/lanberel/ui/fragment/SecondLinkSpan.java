/*
 * Clickable span for the second disclaimer paragraph; like the first, a tap opens the mobile
 * disclaimer dialog with the tapped view's context.
 */
package hk.com.lanberel.ui.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

import hk.com.lanberel.device.DialogUtils;

final class SecondLinkSpan extends ClickableSpan {
	final DisclaimerFragment fragment;
	
	SecondLinkSpan(DisclaimerFragment disclaimerFragment) {
		fragment = disclaimerFragment;
	}

	@Override
	public final void onClick(View widget) {
		DialogUtils.showMobileDisclaimer(widget.getContext());
	}
}
