package com.library.res;

import hk.com.lanberel.hgnh.trade.R;

/**
 * Text appearances of SLSwitch's checked and unchecked buttons
 */
public final class TextAppearanceIds {

	public static final int SELECTED_TEXT_APPEARANCE = R.style.SLSwitchSelected;
	public static final int UNSELECTED_TEXT_APPEARANCE = R.style.SLSwitchUnselected;
}
