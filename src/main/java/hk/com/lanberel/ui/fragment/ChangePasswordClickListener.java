/*
 * Opens the change-password activity with the back button shown and the drawer button hidden;
 * AppSettingsFragment attaches it to the extra-info button.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.view.View;

import hk.com.lanberel.ui.activity.SecChangePasswordActivity;

final class ChangePasswordClickListener implements View.OnClickListener {
    /**
     * The fragment is both the Intent's context source and the caller of startActivity.
     */
    final private AppSettingsFragment parent;

    ChangePasswordClickListener(AppSettingsFragment _parent) {
        parent = _parent;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(parent.getActivity(), SecChangePasswordActivity.class);
        intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
        parent.startActivity(intent);
    }
}
