/*
 * Clickable span for the first disclaimer paragraph; a tap opens the mobile disclaimer dialog
 * using the tapped view's context.
 */
package hk.com.lanberel.ui.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

import hk.com.lanberel.device.DialogUtils;

final class FirstLinkSpan extends ClickableSpan {
	final DisclaimerFragment fragment;
	
	FirstLinkSpan(DisclaimerFragment disclaimerFragment) {
		fragment = disclaimerFragment;
	}

	@Override
	public final void onClick(View widget) {
		DialogUtils.showMobileDisclaimer(widget.getContext());
	}
}
