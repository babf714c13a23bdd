/*
 * Screen for changing the login password using the old, new and confirm fields. If the client auth
 * response allows a second password update, a notice is shown first. Submit clicks go to
 * ChangePasswordClickListener2. While the screen is in front it is the SessionManager callback and
 * UI context. A response with status 0 schedules ChangePasswordFinishRunnable2 after 3 seconds,
 * and initViews applies the border styles.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.response;

public class ChangePasswordActivity extends ExtendedActivity implements OnFragmentViewCreatedListener, ResponseListener {

    /**
     * Evaluated when the class loads, from the application package name plus the
     * BOTTOM_BUTTON_HIDDEN suffix.
     */
    public static String bottomButtonHiddenAction = ExtendedApplication.getAppContext().getPackageName() + ".BOTTOM_BUTTON_HIDDEN";
    private static boolean pendingSubmit = false;

    @Override
    public int getLayoutResourceId() {
        return LayoutIds.changePassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        TextView messageView = (TextView)this.findViewById(ViewIds.messageView);

        Button submit = (Button)this.findViewById(ViewIds.submitButton);

        EditText oldPasswordField = (EditText)this.findViewById(ViewIds.oldPasswordField);

        EditText newPasswordField = (EditText)this.findViewById(ViewIds.newPasswordField);

        EditText confirmPasswordField = (EditText)this.findViewById(ViewIds.confirmPasswordField);

        // The notice depends on a layout that contains the message view and on an existing client
        // auth response. A failure, such as a missing response, is caught and logged, and the
        // message stays unchanged.
        if(messageView != null) {
            try{
                //show notice when 2nd password update is supported
                if(SessionManager.getInstance().getClientAuthResponse().should2ndPasswordUpdateSupported() == true) {
                    messageView.setText(this.getString(StringIds.changePasswordNotice));
                }
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }

        // The listener gets the activity itself and does the submit work.
        submit.setOnClickListener(new ChangePasswordClickListener2(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and cleared on pause, so the session only delivers results while
        // this screen is in front.
        SessionManager.getInstance().setCallback(this);
        SessionManager.getInstance().setUIContext(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        SessionManager.getInstance().setCallback(null);
        SessionManager.getInstance().setUIContext(null);
    }


    @Override
    public final void onResponse(XMLApiResponseMessage message)  {
        try {
            // Only status 0 counts as success. A parse failure or an unexpected message type is
            // caught and logged.
            int status = Integer.parseInt(((response)message).status);
            if(status == 0) {
                // Waits 3000 ms, then runs ChangePasswordFinishRunnable2 with this activity.
                ExtendedApplication.getInstance().runDelayed(3000L, new ChangePasswordFinishRunnable2(this));

            }
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError() {

    }


    @Override
    public void initViews() {

        //look and feel
        TextView messageView = (TextView)this.findViewById(ViewIds.messageView);

        Button submit = (Button)this.findViewById(ViewIds.submitButton);

        EditText oldPasswordField = (EditText)this.findViewById(ViewIds.oldPasswordField);

        EditText newPasswordField = (EditText)this.findViewById(ViewIds.newPasswordField);

        EditText confirmPasswordField = (EditText)this.findViewById(ViewIds.confirmPasswordField);

        // The message view is styled with both flags false. The button and all three password
        // fields are styled with both flags true.
        ThemeResources.applyBorderStyle(messageView, false, false, -1);
        ThemeResources.applyBorderStyle(submit, true, true, -1);
        ThemeResources.applyBorderStyle(oldPasswordField, true, true, -1);
        ThemeResources.applyBorderStyle(newPasswordField, true, true, -1);
        ThemeResources.applyBorderStyle(confirmPasswordField, true, true, -1);
    }
    @Override
    public boolean handleEvent(int event, int id, Object data) {
        return false;
    }
}
