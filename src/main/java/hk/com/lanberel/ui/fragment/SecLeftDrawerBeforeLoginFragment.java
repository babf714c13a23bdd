/*
 * Keeps all of LeftDrawerBeforeLoginFragment's drawer behaviour and changes only the layout it
 * inflates.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.R;

public class SecLeftDrawerBeforeLoginFragment extends LeftDrawerBeforeLoginFragment {
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.fragment_sec_left_drawer_before_login, container, false);
	}

}
