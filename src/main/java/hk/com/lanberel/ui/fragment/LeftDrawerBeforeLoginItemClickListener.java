package hk.com.lanberel.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;

final class LeftDrawerBeforeLoginItemClickListener implements AdapterView.OnItemClickListener {
	final LeftDrawerBeforeLoginFragment fragment;

	LeftDrawerBeforeLoginItemClickListener(LeftDrawerBeforeLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row n opens page n of the host; goToPage closes the drawer first.
		((BeforeLoginMainActivity) fragment.getActivity()).goToPage(position);
	}
}
