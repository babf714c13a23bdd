/*
 * Fills the after-login side drawer: it inflates its own layout, runs the parent drawer setup,
 * shows a logout button only when the application enables it, makes the header respond to taps
 * through DrawerLogoutListener, and labels the drawer with the client account.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.R;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.net.SessionManager;

public class SecLeftDrawerAfterLoginFragment extends LeftDrawerBeforeLoginFragment {
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.fragment_sec_left_drawer_after_login, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
		RelativeLayout fragmentHeader = (RelativeLayout) getView()
				.findViewById(R.id.drawer_header);
		
		// Any failure in setting up the logout button is printed and skipped, so the header
		// listener and the name label are still set up.
		try {
			ImageButton lgoutButton = (ImageButton) getView().findViewById(R.id.drawer_logout_button);

			// A layout without the logout button is left as it is.
			if (lgoutButton != null) {
				if (ExtendedApplication.getInstance().logoutButtonEnabled){
					lgoutButton.setVisibility(View.VISIBLE);
					lgoutButton.setOnClickListener(new LogoutClickListener(this));
				} else {
					lgoutButton.setVisibility(View.GONE);
				}

			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		fragmentHeader.setOnClickListener(new DrawerLogoutListener(this));
		
		TextView clientNameTextView = (TextView) getView().findViewById(
				R.id.drawer_client_name);
		if (clientNameTextView != null) {
			String clientContractLabelObj;
			// With a client name the label reads "<account label> - <name>"; without one, only the
			// account label is shown.
			if (SessionManager.getInstance().getClientAccName() != null){
				clientContractLabelObj = String.format("%s - %s",
						AppLanguage.getInstance()
								.getStringById(R.string.drawer_client_account),
								SessionManager.getInstance()
								.getClientAccName());
				
			} else{
				clientContractLabelObj = AppLanguage.getInstance()
								.getStringById(R.string.drawer_client_account);
			}
			
			
			clientNameTextView.setText(clientContractLabelObj);
		}
	}


}
