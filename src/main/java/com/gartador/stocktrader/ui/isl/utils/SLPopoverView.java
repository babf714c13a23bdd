/*
 * Builds a drop-down from a toggle button: the button shows the selected item's text, and an
 * OptionListPanel of the items sits in a full-screen PopupWindow. togglePopup creates that window
 * on first use, places the list below or to the right of the button, and shows or dismisses it to
 * match the button's checked state. The constructor attaches listeners to the button, container
 * and list and posts a text updater to the UI handler; setSelectedIndex posts a sync runnable the
 * same way.
 */
package com.gartador.stocktrader.ui.isl.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.library.res.DrawableIds;
import com.gartador.stocktrader.support.AppSession;

public class SLPopoverView 
	extends LinearLayout
	implements PopupWindow.OnDismissListener {
	
	IndexChangeListener selectListener;
	OptionListPanel listView;
	RelativeLayout container;
	PopupWindow popupWindow;
	ToggleButton toggleButton;
	String[] items;
	Direction direction;
	/**
	 * Index into items, set by the constructor and by setSelectedIndex.
	 */
	Integer selectedIndex;
		
	public SLPopoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SLPopoverView(ToggleButton tb, String[] items, Direction direction, int selectedIndex) {
		super(AppSession.getInstance().getContext());
		this.items = items;
		this.listView = new OptionListPanel(items);
		this.direction = direction;
		this.selectedIndex = selectedIndex;
		this.listView.adapter.setSelectedPosition(this.selectedIndex);
		this.toggleButton = tb;
		toggleButton.setTextOff(null);
		toggleButton.setTextOn(null);
		toggleButton.setBackgroundResource(DrawableIds.POPOVER_BACKGROUND);
		toggleButton.setPadding((int)(5 * getResources().getDisplayMetrics().density), 2, 2, 0);
		toggleButton.setSingleLine(true);
		toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, 
				AppSession.getInstance().getContext().getResources().getDrawable(DrawableIds.DROPDOWN_ARROW), null);
		// selectedIndex must lie within items, or this throws ArrayIndexOutOfBoundsException.
		toggleButton.setText(items[selectedIndex]);
		container = new RelativeLayout(AppSession.getInstance().getContext());
		toggleButton.setOnClickListener(new PopoverClickListener(this));
		container.setOnClickListener(new PopoverToggleListener(this));
		listView.setOnSelectListener(new PopoverSelectListener(this));
		// Posted to the UI handler, so it runs after the constructor returns.
		AppSession.getHandlerUI().post(new PopoverTextUpdater(this));
	}
	
	// positions the list next to the toggle button and shows or hides the popup
	static void togglePopup(SLPopoverView view) {
		// The window is built only on the first call, so listView is added to container once.
		if (view.popupWindow == null) {
			view.container.addView(view.listView);
			view.popupWindow = new PopupWindow(view.container, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			view.popupWindow.setFocusable(false);
			view.popupWindow.setOutsideTouchable(true);
		}
		
		int[] location = new int[2];
		view.toggleButton.getLocationOnScreen(location);
		// The list takes the button's width; its margins inside the full-screen container set
		// where it appears.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.toggleButton.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		if (view.direction == Direction.Down) {
			params.leftMargin = location[0];
			// Below: e.g. a button at screen y 300, 60 px tall, with a 50 px status bar gives
			// topMargin 300 + 60 + 10 - 50 = 320.
			params.topMargin = location[1] + view.toggleButton.getHeight() + 10 - view.getStatusBarHeight();
		} else if (view.direction == Direction.Right) {
			// Right: the list starts 10 px past the button's right edge, level with its top; any
			// other direction leaves both margins at 0.
			params.leftMargin = location[0] + view.toggleButton.getWidth() + 10;
			params.topMargin = location[1] - view.getStatusBarHeight();
		}
		
		view.listView.setLayoutParams(params);
		
		if (view.toggleButton.isChecked()) {
			view.showPopup();
		} else {
			view.popupWindow.dismiss();
		}
	}
	
	final void showPopup() {
		// Gravity 0 and offsets 0 put the full-screen window at the origin, so only the list's
		// margins position it.
		popupWindow.showAtLocation(toggleButton, 0, 0, 0);
	}

	/**
	 * Returns true only when a showing popup was dismissed, also unchecking the button; false if
	 * it was never built or is already hidden.
	 */
	public final boolean hidePopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			toggleButton.setChecked(false);
			return true;
		} else {
			return false;
		}
	}
	
	public int getStatusBarHeight() { 
		Rect rectgle = new Rect();
		Window window = AppSession.getInstance().getMainActivity().getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		// The top of the window's visible display frame gives the status bar height, 0 when
		// nothing covers the top.
		return rectgle.top;
	}
	
	@Override
	public void onDismiss() {
		// Reopens the popup when it is dismissed, then unregisters itself, so later dismissals
		// stay closed.
		showPopup();
		popupWindow.setOnDismissListener(null);
	}
		
	public void setOnSelectListener(IndexChangeListener listener) {
		this.selectListener = listener;
	}
	
	public Integer getSelectedIndex() {
		return selectedIndex;
	}
	
	public String getSelectedItem() {
		return items[selectedIndex];
	}
	
	public void setSelectedIndex(int index) {
		// Indexes at or past items.length are ignored; a valid index reaches the views only when
		// the posted runnable runs on the UI handler.
		if (index < items.length) {
			selectedIndex = index;
			AppSession.getHandlerUI().post(new PopoverSyncRunnable(this));
		}
	}
}
