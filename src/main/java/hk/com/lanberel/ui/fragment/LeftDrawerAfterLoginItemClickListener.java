package hk.com.lanberel.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import hk.com.lanberel.ui.activity.AfterLoginMainActivity;

final class LeftDrawerAfterLoginItemClickListener implements AdapterView.OnItemClickListener {
	final LeftDrawerAfterLoginFragment fragment;

	LeftDrawerAfterLoginItemClickListener(LeftDrawerAfterLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The menu rows are in page order, so row n switches to page n; switchPage closes the
		// drawer first.
		((AfterLoginMainActivity) fragment.getActivity()).switchPage(position);
	}
}
