/*
 * Reset-password screen: the send button gets a ResetPasswordClickListener, and while resumed the
 * activity is the session's response callback and UI context. A response with status 0 and a
 * non-empty prompt schedules ResetPasswordFinishRunnable to run 3000 ms later.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;

public class ResetPasswordActivity extends ExtendedActivity implements OnFragmentViewCreatedListener, ResponseListener {

	public static String bottomButtonHiddenKey = ExtendedApplication.getAppContext().getPackageName() + ".BOTTOM_BUTTON_HIDDEN";

	private static boolean bottomButtonHidden = false;

	@Override
	public int getLayoutResourceId() {
		return LayoutIds.activity_reset_password;
	}
	
	@Override
	protected void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		findViewById(ViewIds.title_text);
		Button sendButton = (Button) findViewById(ViewIds.send_button);
		
		findViewById(ViewIds.fragment_container);
		
		findViewById(ViewIds.bottom_button_container);
		
		sendButton.setOnClickListener(new ResetPasswordClickListener(this));;
		
	}

	@Override
	public void onResume(){
		super.onResume();
		SessionManager.getInstance().setCallback(this);
		SessionManager.getInstance().setUIContext(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		SessionManager.getInstance().setCallback(null);
		SessionManager.getInstance().setUIContext(null);
	}

	@Override
	public final void initViews() {
	}

	@Override
	public final boolean handleEvent(int id, int action, Object object) {
		return false;
	}

	@Override
	public final void onError() {
	}


	@Override
	public final void onResponse(XMLApiResponseMessage responseModel) {
		// status is parsed as an integer. A null or non-numeric status throws and is caught, so
		// nothing is scheduled. For example, status "0" with prompt "Sent" schedules the finish,
		// but status "0" with an empty prompt or status "1" does not.
		try{
			int statusCode = Integer.parseInt(responseModel.status);
			if (statusCode == 0 && responseModel.message_prompt != null && responseModel.message_prompt.length() > 0){
				ExtendedApplication.getInstance().runDelayed(3000, new ResetPasswordFinishRunnable(this));
			}
		}
		catch ( Throwable e){
			e.printStackTrace();
		}
	}
}
