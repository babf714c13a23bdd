/*
 * Handles the change-second-password button: the change screen opens only if the client auth
 * response reports support, and otherwise a message dialog is shown.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.view.View;

import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.ui.activity.SecChange2ndPasswordActivity;

final class SecondPasswordClickListener implements View.OnClickListener {
    /**
     * The fragment provides the activity for the Intent and for the dialog, and starts the
     * activity.
     */
    final private AppSettingsFragment parent;

    SecondPasswordClickListener(AppSettingsFragment _parent) {
        parent = _parent;
    }

    /**
     * 2ndパスワド変更
     */
    @Override
    public void onClick(View view) {
        // The check runs on every click, so it uses whatever the session holds at that moment.
        if (hk.com.lanberel.net.SessionManager.getInstance().getClientAuthResponse().should2ndPasswordUpdateSupported()) {
            Intent intent = new Intent(parent.getActivity(), SecChange2ndPasswordActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
            parent.startActivity(intent);
        } else {
            DialogUtils.getInstance().showMessageDialogResId(parent.getActivity(), StringIds.secondPasswordUpdateNotSupported);
        }
    }
}
