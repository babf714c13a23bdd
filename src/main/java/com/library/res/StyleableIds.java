package com.library.res;

import hk.com.lanberel.hgnh.trade.R;

/**
 * Attribute set of SLSwitch and the indexes of its attributes
 */
public final class StyleableIds {

	public static final int[] SWITCH_ATTRS = R.styleable.SLSwitch;
	public static final int BACKGROUNDS = R.styleable.SLSwitch_slBackgrounds;
	public static final int COUNT = R.styleable.SLSwitch_slCount;
	public static final int ENTRIES = R.styleable.SLSwitch_slEntries;
	public static final int SELECTED_INDEX = R.styleable.SLSwitch_slSelectedIndex;
}
