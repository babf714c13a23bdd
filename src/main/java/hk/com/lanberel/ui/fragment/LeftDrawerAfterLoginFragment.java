/*
 * Builds the drawer menu shown after login. Once the activity exists, onActivityCreated fills a
 * new DrawerMenuAdapter with seven localized captions, each paired with a key string. It then
 * attaches the item-click and logout listeners and shows the account caption from SessionManager.
 * setupViews styles the logout row and sets its icon, finding both views through the activity
 * rather than the fragment view. The appear and hide notifications do nothing here.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.adapter.DrawerMenuAdapter;
import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;

public class LeftDrawerAfterLoginFragment extends ExtendedFragment implements OnFragmentViewCreatedListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated with attachToRoot false because the fragment manager adds it to the
		// container itself.
		View v = inflater.inflate(LayoutIds.leftDrawerAfterLogin, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This activity supplies both the string lookups for the captions and the context passed
		// to the logout listener.
		Activity context = this.getActivity();

		// getView is only non-null after onCreateView has returned the layout, and
		// onActivityCreated runs after that, so these lookups find the inflated views.
		ListView listView = (ListView) this.getView().findViewById(
				ViewIds.leftDrawerAfterLoginList);

		DrawerMenuAdapter adapter = new DrawerMenuAdapter();

		// addItem returns the adapter, which is what lets the seven calls chain; each call pairs a
		// caption from the current locale with a fixed key string.
		adapter.addItem(context.getString(StringIds.leftDrawerProduct),
				"left_drawer_product").addItem(
				context.getString(StringIds.leftDrawerWatchlist),
				"left_drawer_watchlist").addItem(
				context.getString(StringIds.leftDrawerOrderOutstanding),
				"left_drawer_order_outstanding").addItem(
				context.getString(StringIds.leftDrawerOrderJournal),
				"left_drawer_order_journal").addItem(
				context.getString(StringIds.leftDrawerSummary),
				"left_drawer_summary").addItem(
				context.getString(StringIds.leftDrawerPortfolio),
				"left_drawer_profolio").addItem(
				context.getString(StringIds.leftDrawerSetting),
				"left_drawer_setting");

		listView.setOnItemClickListener(new LeftDrawerAfterLoginItemClickListener(this));

		// logout button
		((RelativeLayout) this.getView().findViewById(ViewIds.logoutLayout))
				.setOnClickListener(new LeftDrawerAfterLoginLogoutClickListener(this, context));

		listView.setAdapter(adapter);

		final TextView userNameView = (TextView) this.getView().findViewById(
				ViewIds.userNameText);

		// The account caption gets the client name appended when SessionManager has one; with the
		// name "ABC" and the caption "Account" the text is "Account - ABC", and with no name only
		// "Account" is shown.
		String user_name_string = (SessionManager.getInstance().getClientAccName() != null ? String
				.format("%s - %s", AppLanguage.getInstance().getStringById(
						StringIds.leftDrawerAccount),
						SessionManager.getInstance().getClientAccName())
				: AppLanguage.getInstance().getStringById(StringIds.leftDrawerAccount));

		userNameView.setText(user_name_string);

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

		Activity context = this.getActivity();

		// Both lookups go through the activity, so they only succeed once this fragment's layout
		// is part of the activity's view tree; otherwise logOutButton is null and setImageResource
		// throws.
		ThemeResources.applyBorderStyle(
				(RelativeLayout) context.findViewById(ViewIds.logoutLayout),
				false, false, ThemeResources.getInstance()
						.getMainColor());

		ImageButton logOutButton = (ImageButton) context
				.findViewById(ViewIds.logoutButton);
		// The icon is resolved by name from the current theme, so each theme can supply its own
		// drawable under that name.
		logOutButton.setImageResource(ThemeResources.getInstance()
				.getThemeDrawableId("left_drawer_logout"));

	}

	@Override
	public final void notifyWillAppear() {
	}

	@Override
	public final void notifyWillHide() {
	}

}
