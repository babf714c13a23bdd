/*
 * Action bar that differs from ActionBarFragment only in the layout it inflates.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.resources.LayoutIds;

public class SecActionBarFragment extends ActionBarFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.secActionBar, container, false);
	}
}
