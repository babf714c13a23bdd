/*
 * Drawer menu shown before login. Unlike the logged-in drawer, it does not build its own adapter;
 * it takes the adapter from the hosting BeforeLoginMainActivity and attaches an item-click
 * listener bound to this fragment. The setupViews, appear and hide hooks are empty.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;

public class LeftDrawerBeforeLoginFragment extends ExtendedFragment
		implements OnFragmentViewCreatedListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.leftDrawerBeforeLogin, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ListView listView = (ListView) this.getView().findViewById(
				ViewIds.leftDrawerBeforeLoginList);

		// The cast requires the host to be a BeforeLoginMainActivity; any other activity raises
		// ClassCastException here. Because the adapter belongs to the activity, the rows reflect
		// whatever that activity holds.
		listView.setAdapter(((BeforeLoginMainActivity) this.getActivity())
				.getLeftDrawerListViewAdapter());

		listView.setOnItemClickListener(new LeftDrawerBeforeLoginItemClickListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();

		this.getArguments();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void setupViews() {

	}

	@Override
	public final void notifyWillAppear() {

	}

	@Override
	public final void notifyWillHide() {

	}

}
