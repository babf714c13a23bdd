/*
 * Feeds a list view with account summary rows, showing each AccountSummaryEntry's label as the
 * title and its value beside it. setDataObject replaces the held list and appendDataObject extends
 * it. getCount and getView read that list on each call, so the rows follow its current contents.
 */
package hk.com.lanberel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hk.com.lanberel.device.ViewContext;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.adapter.account.AccountSummaryEntry;

import java.util.ArrayList;

public final class AccountSummaryAdapter extends BaseAdapter {
	private ArrayList<AccountSummaryEntry> accounts = null;

	static String titleKey = "Title";
	static String valueKey = "Value";

	public AccountSummaryAdapter() {
		accounts = new ArrayList<AccountSummaryEntry>();
	}

	/**
	 * Adds the given entries to the end of the held list. After setDataObject, that list is the
	 * caller's own, so it grows as well.
	 */
	public final void appendDataObject(ArrayList<AccountSummaryEntry> accounts) {
		this.accounts.addAll(accounts);

		String message = "AccountSummaryListEntry appendDataObject : " + this.accounts.size();
	}
	
	/**
	 * Keeps the given list by reference, so later changes the caller makes to it change what the
	 * adapter reports.
	 */
	public final void setDataObject(ArrayList<AccountSummaryEntry> accounts) {
		this.accounts = accounts;

		String message = "AccountSummaryListEntry setDataObject : " + this.accounts.size();
	}

	@Override
	public final int getCount() {
		if (this.accounts == null) {
			return 0;
		}
		String message = "AccountSummaryListEntry getCount : " + this.accounts.size();
		return this.accounts.size();
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		View rowView = null;

		if (this.accounts == null) {
			return rowView;
		}

		if (position >= this.accounts.size()) {
			return rowView;
		}

		if (row == null) {
			LayoutInflater inflater = ViewContext.getInstance().getLayoutInflater();
			row = inflater.inflate(LayoutIds.accountSummaryRow, parent, false);

		}
		rowView = row;
		TextView valueView = (TextView) rowView.findViewById(ViewIds.summaryValueText);
		TextView titleView = (TextView) rowView.findViewById(ViewIds.summaryTitleText);
		rowView.findViewById(ViewIds.summaryContainer);
		AccountSummaryEntry entry = accounts.get(position);
		String title = entry.label;
		String value = entry.value;
		titleView.setText(title);
		valueView.setText(value);
		return rowView;
	}
}
