/*
 * Opens the change-password activity with the back button shown and the left drawer button hidden
 * when the settings screen's change-password button is pressed.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.view.View;

import hk.com.lanberel.ui.activity.SecChangePasswordActivity;

/**
 * 変更ボタンを押すし
 */
final class ChangePasswordButtonListener implements View.OnClickListener {
    /**
     * The fragment supplies the activity context for the Intent and starts the activity.
     */
    final private AppSettingsFragment parent;

    ChangePasswordButtonListener(AppSettingsFragment _parent) {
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
