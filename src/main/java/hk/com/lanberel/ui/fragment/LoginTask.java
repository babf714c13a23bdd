/*
 * Runnable that passes the username and password to TradeRequests' password authentication on
 * whichever thread runs it; LoginClickListener starts it on a new thread.
 */
package hk.com.lanberel.ui.fragment;

import hk.com.lanberel.net.TradeRequests;

final class LoginTask implements Runnable {

	final LoginClickListener parent;

	LoginTask(LoginClickListener parentClickListener, String usernameStr,
			String passwordStr) {
		parent = parentClickListener;
		this.username = usernameStr;
		this.password = passwordStr;
	}

	private final String username;
	private final String password;

	@Override
	public final void run() {
		TradeRequests.getInstance().clientAuthByPassword(username, password);
	}

}
