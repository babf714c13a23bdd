/*
 * Login screen fragment that wires the login, reset password and save-username controls and
 * replaces plain-colour backgrounds with bordered drawables. notifyWillAppear makes this fragment
 * the session's callback and UI context, and notifyWillHide clears both. Replies come into
 * onResponse. An auth reply with an account code either opens a PIN dialog for a second factor or,
 * if the session is logged in, goes on through navigateNext. A successful second-factor reply, or
 * a plain response with status "0", also goes on when logged in. navigateNext saves the username
 * if needed, closes any PIN dialog and starts the disclaimer screen or a named target class.
 */
package hk.com.lanberel.ui.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.MarketInfoSettings;
import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.device.UserPreferences;
import hk.com.lanberel.ui.BorderDrawable;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.activity.DisclaimerActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_2nd_auth_response;
import hk.com.lanberel.xml.model.client_auth_response;
import hk.com.lanberel.xml.model.response;

public class LoginFragment extends ExtendedFragment implements
		OnFragmentViewCreatedListener, ResponseListener {

	/**
	 * Set only when a second-factor dialog is shown and never reset to null here, so after one
	 * dialog navigateNext always takes its clear-and-dismiss branch.
	 */
	DialogFragment authDialog;

	/**
	 * Fully qualified class name that navigateNext loads with Class.forName; null keeps the
	 * disclaimer screen as the destination.
	 */
	protected String targetActivityName = null;
	/**
	 * Sent to the next activity under the disclaimer's login-success class key, but only when not
	 * null.
	 */
	protected String targetPayload = null;

	public LoginFragment() {
		super();
	}

	/**
	 * The framework recreates fragments through the no-argument constructor, and
	 * onSaveInstanceState stores neither value, so a recreated fragment has no target or payload.
	 */
	public LoginFragment(String targetActivityName, String payload) {
		super();

		if (targetActivityName != null) {
			this.targetActivityName = targetActivityName;
		}
		this.targetPayload = payload;
	}

	public int getLayoutResourceId() {
		return LayoutIds.login_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The username starts empty; restoreSavedUsername refills it from preferences when
		// notifyWillAppear runs.
		EditText editTextUsername = (EditText) getView().findViewById(
				ViewIds.username_edit);
		getView().findViewById(ViewIds.password_edit);
		editTextUsername.setText("");

		Button loginButton = (Button) getView().findViewById(
				ViewIds.login_button);
		Button resetPasswordButton = (Button) getView().findViewById(
				ViewIds.reset_password_button);

		// The reset password button is shown only when the settings allow it
		if (MarketInfoSettings.getInstance().getReset_password_appear()) {
			resetPasswordButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the hidden button's space in the layout.
			resetPasswordButton.setVisibility(View.INVISIBLE);
		}

		loginButton.setOnClickListener(new LoginClickListener(this));
		resetPasswordButton
				.setOnClickListener(new ResetPasswordClickListener(this));

	}

	@Override
	public void onStart() {
		super.onStart();

		Bundle arguments = this.getArguments();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void setupViews() {

		// Each of the four backgrounds is replaced only when it is a plain ColorDrawable; any
		// other drawable is left as it is.
		TextView _headerTextView = (TextView) getView().findViewById(
				ViewIds.header_text);

		final Button _loginButton = (Button) getView().findViewById(
				ViewIds.login_button);
		Button _resetPasswordButton = (Button) getView().findViewById(
				ViewIds.reset_password_button);
		final ViewGroup _loginButtonLayout = (ViewGroup) getView()
				.findViewById(ViewIds.login_button_layout);

		String logHeader = "LoginFragment _headerTextView : "
				+ _headerTextView;
		String logLogin = "LoginFragment _loginButton : "
				+ _loginButton;
		String logReset = "LoginFragment _resetPasswordButton : "
				+ _resetPasswordButton;
		String logLayout = "LoginFragment _loginButtonLayout : "
				+ _loginButtonLayout;

		// Plain colour backgrounds are replaced by bordered drawables
		Drawable drawable_loginButton = _loginButton.getBackground();

		if (drawable_loginButton instanceof ColorDrawable) {
			ColorDrawable colorDrawable = (ColorDrawable) drawable_loginButton;
			int argb = colorDrawable.getColor();

			String log = "LoginFragment _loginButton argb"
					+ Color.alpha(argb) + " " + Color.red(argb) + " "
					+ Color.green(argb) + " " + Color.blue(argb);

			BorderDrawable border = new BorderDrawable();
			// The two buttons keep their own layout colour as fill, while the button layout and
			// header take the theme's control and main colours.
			border.setFillColor(argb);

			_loginButton.setBackgroundDrawable(border);
		}

		Drawable drawable_resetButton = _resetPasswordButton.getBackground();

		if (drawable_resetButton instanceof ColorDrawable) {
			ColorDrawable colorDrawable = (ColorDrawable) drawable_resetButton;
			int argb = colorDrawable.getColor();

			String log = "LoginFragment _resetPasswordButton argb"
					+ Color.alpha(argb) + " " + Color.red(argb) + " "
					+ Color.green(argb) + " " + Color.blue(argb);

			BorderDrawable border = new BorderDrawable();
			border.setFillColor(argb);

			_resetPasswordButton.setBackgroundDrawable(border);
		}

		Drawable drawable_loginButtonLayout = _loginButtonLayout
				.getBackground();

		if (drawable_loginButtonLayout instanceof ColorDrawable) {
			ColorDrawable colorDrawable = (ColorDrawable) drawable_loginButtonLayout;
			int argb = colorDrawable.getColor();

			String log = "LoginFragment _loginButtonLayout argb" + Color.alpha(argb)
					+ " " + Color.red(argb) + " " + Color.green(argb)
					+ " " + Color.blue(argb);

			BorderDrawable border = new BorderDrawable();

			border.setFillColor(ThemeResources.getInstance().getControlColor());

			_loginButtonLayout.setBackgroundDrawable(border);
		}

		Drawable drawable_headerTextView = _headerTextView.getBackground();

		if (drawable_headerTextView instanceof ColorDrawable) {
			ColorDrawable colorDrawable = (ColorDrawable) drawable_headerTextView;
			int argb = colorDrawable.getColor();

			String log = "LoginFragment _headerTextView argb" + Color.alpha(argb)
					+ " " + Color.red(argb) + " " + Color.green(argb)
					+ " " + Color.blue(argb);

			BorderDrawable border = new BorderDrawable();

			border.setFillColor(ThemeResources.getInstance().getMainColor());
			// Only the header sets edge visibility, with the flags true, true, false, false; the
			// other borders keep BorderDrawable's defaults.
			border.setEdgeVisibility(true, true, false, false);

			_headerTextView.setBackgroundDrawable(border);
		}
	}

	@Override
	public final void notifyWillAppear() {
		// Connect to Trade Logic
		SessionManager.getInstance().setCallback(this);
		// The cast needs the host to be an ExtendedActivity; any other activity throws
		// ClassCastException here.
		SessionManager.getInstance().setUIContext(
				(ExtendedActivity) this.getActivity());

		// Refills the username and attaches the save-username listener again, because
		// notifyWillHide removes it.
		restoreSavedUsername();

	}

	@Override
	public final void notifyWillHide() {
		// Disconnect from Trade Logic
		SessionManager.getInstance().setCallback(null);
		SessionManager.getInstance().setUIContext(null);

		CheckBox checkboxSaveUsername = (CheckBox) getView().findViewById(
				ViewIds.save_username_checkbox);

		// Detaching here means the setChecked call in the next restoreSavedUsername cannot write
		// the preference back through an old listener.
		if (checkboxSaveUsername != null) {
			checkboxSaveUsername.setOnCheckedChangeListener(null);
		}

	}

	@Override
	public final void onResponse(final XMLApiResponseMessage responseMessage) {
		String logReceived = "LoginFragment : onClick messageReceviedForRequest : "
				+ responseMessage;

		if (responseMessage != null) {

			// Three reply types are checked in turn; a reply of any other type is ignored.
			if (responseMessage instanceof client_auth_response) {
				client_auth_response responseCast = (client_auth_response) responseMessage;

				// A reply whose account code is missing or empty does nothing on this screen.
				if (responseCast.client_acc_code != null
						&& responseCast.client_acc_code.length() > 0) {

					if (responseCast.shouldPromotFor2ndPasswordAuthDialog()) {

						String standardLog = "getSecond_pwd_hints(_responseCast)"
								+ responseCast.getSecond_pwd_hints();

						// 1: SMS code, 2: e-mail code, 3: second password
						int verifyType = 0;
						// The checks run in this order, so SMS wins over e-mail and e-mail wins
						// over second password when several are set; if none is set, verifyType
						// stays 0.
						if (responseCast.shouldUseSMSAuthCode()) {
							verifyType = 1;
						} else if (responseCast.shouldUseEmailAuthCode()) {
							verifyType = 2;
						} else if (responseCast.shouldUse2ndPasswordAuth()) {
							verifyType = 3;
						}

						String verifHints = responseCast
								.getSecond_pwd_hints();
						int dialogTitle = StringIds.auth_dialog_title;

						authDialog = PinDialogFragment.newInstance(
								verifyType, verifHints, this);

						// Not cancelable, so the back key and outside taps cannot close the PIN
						// dialog; navigateNext dismisses it after success.
						authDialog.setCancelable(false);

						FragmentManager fm = this.getFragmentManager();

						authDialog.show(fm, "dialog");

					}

					else {
						// Without a second factor, the screen moves on only if the session already
						// counts as logged in; otherwise the reply is dropped.
						if (SessionManager.getInstance().isLoggedIn()) {
							navigateNext();
						}
					}
				}

			} else if (responseMessage instanceof client_2nd_auth_response) {

				// A failed second-factor check changes nothing here, so the PIN dialog stays open.
				if (((client_2nd_auth_response) responseMessage)
						.is2ndAuthSuccess()) {

					if (SessionManager.getInstance().isLoggedIn()) {
						navigateNext();
					}

				}

			} else if (responseMessage instanceof response) {
				response responseCast = (response) responseMessage;

				String log = "response" + responseCast;

				String log2 = "responseCast.getStatus()"
						+ responseCast.getStatus();

				// The null check stops equals from throwing; for example, status "1" or a session
				// that is not logged in leaves the screen as it is.
				if (responseCast.getStatus() != null
						&& responseCast.getStatus().equals("0")
						&& SessionManager.getInstance().isLoggedIn()) {

					navigateNext();
				}

			}

		}

	}

	@Override
	public final void onError() {
	}

	/**
	 * Starts with the disclaimer intent. If a target class name is set and loads, that class is
	 * used instead; if loading throws, the disclaimer intent is kept. The username is saved on
	 * every successful login with the save setting on.
	 */
	protected void navigateNext() {
		Intent intent = new Intent(getActivity(), DisclaimerActivity.class);

		// The typed username is saved before the fields are cleared below, so the stored value is
		// the one the user entered.
		if (UserPreferences.getInstance()
				.getSaveUsernameSetting()) {

			EditText editTextUsername = (EditText) getView()
					.findViewById(ViewIds.username_edit);

			if (editTextUsername != null) {
				UserPreferences.getInstance().setSavedUsername(
						editTextUsername.getText().toString());
			}
		}

		if (targetActivityName != null) {
			try {
				intent = new Intent(getActivity(),
						Class.forName(targetActivityName));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// After a second-factor login both fields are emptied, restoreSavedUsername puts back the
		// saved name if saving is on, and then the PIN dialog is dismissed.
		if (authDialog != null) {

			((EditText) (getView().findViewById(ViewIds.username_edit)))
					.setText("");

			((EditText) (getView().findViewById(ViewIds.password_edit)))
					.setText("");

			restoreSavedUsername();

			authDialog.dismiss();
		}

		// All three action-bar buttons, the right drawer, back and left drawer, are hidden on the
		// next screen.
		intent.putExtra(ActionBarFragment.rightDrawerButtonVisibleExtra, false);
		intent.putExtra(ActionBarFragment.backButtonVisibleExtra, false);

		intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);

		// The disclaimer URL and its extra come from the session's user settings and are added
		// even when a target class replaces the disclaimer screen.
		intent.putExtra(DisclaimerActivity.contentUrlKey, SessionManager
				.getInstance().getUserSetting().getMobileDisclaimerURL());
		intent.putExtra(DisclaimerActivity.contentUrlExtraKey, SessionManager
				.getInstance().getUserSetting().getMobileDisclaimerURLExtra());

		if (targetPayload != null) {
			try {
				intent.putExtra(DisclaimerActivity.loginSuccessActivityClassKey,
						targetPayload);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		startActivity(intent);

	}

	/**
	 * Brings the username field and checkbox in line with the saved preference; if the layout has
	 * no save-username checkbox, nothing changes, not even the field.
	 */
	final void restoreSavedUsername() {

		CheckBox checkboxSaveUsername = (CheckBox) getView().findViewById(
				ViewIds.save_username_checkbox);
		EditText editTextUsername = (EditText) getView().findViewById(
				ViewIds.username_edit);
		if (checkboxSaveUsername != null) {
			// Set the view components

			String log = "getSaveUsernameSetting : "
					+ UserPreferences.getInstance()
							.getSaveUsernameSetting();

			if (UserPreferences.getInstance().getSaveUsernameSetting()) {

				if (editTextUsername != null) {
					editTextUsername.setText(UserPreferences
							.getInstance().getSavedUsername());
				}

			} else {
				if (editTextUsername != null) {
					editTextUsername.setText("");
				}

			}

			// The checked state is restored before the listener is attached, so restoring it does
			// not write the preference again.
			checkboxSaveUsername
					.setChecked(UserPreferences.getInstance()
							.getSaveUsernameSetting());

			// Set event listener
			checkboxSaveUsername
					.setOnCheckedChangeListener(new SaveUsernameListener(this));
		}

	}
}
