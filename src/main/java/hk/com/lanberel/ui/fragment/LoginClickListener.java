/*
 * Handles the login button: it reads the username and password fields from the fragment's view,
 * asks the hosting activity to show its progress dialog, and then starts a new thread that runs
 * LoginTask with those values.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;
import android.widget.EditText;

import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;

final class LoginClickListener implements View.OnClickListener {

	final LoginFragment loginFragment;

	LoginClickListener(LoginFragment inputLoginFragment) {
		loginFragment = inputLoginFragment;
	}

	@Override
	public final void onClick(View view) {
		try {

			EditText _editTextUsername = (EditText) loginFragment.getView()
					.findViewById(ViewIds.username_edit);
			EditText _editTextPassword = (EditText) loginFragment.getView()
					.findViewById(ViewIds.password_edit);

			String username = _editTextUsername.getText().toString();
			String password = _editTextPassword.getText().toString();

			// Authentication runs off the UI thread
			Thread loginThread = new Thread(new LoginTask(
					this, username, password));

			String log = "LoginFragment getUIContext : "
					+ SessionManager.getInstance().getUIContext();

			log = "LoginFragment getCallback : "
					+ SessionManager.getInstance().getCallback();

			log = "LoginFragment getSecondCallback : "
					+ SessionManager.getInstance().getSecondCallback();

			((ExtendedActivity) loginFragment.getActivity())
					.showProgressDialog();
			// The thread is started last, after the progress dialog is requested, so the request
			// is only sent once the dialog is on its way.
			loginThread.start();

		} catch (Exception e) {
			// If a view is missing or the host is not an ExtendedActivity, the error is printed
			// and no login thread is started.
			e.printStackTrace();
		}

	}

}
