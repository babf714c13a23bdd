/*
 * Dialog button listener that opens the URL it was given. When clicked, it builds an ACTION_VIEW
 * intent for the parsed URL and starts it from the application's current activity.
 */
package hk.com.lanberel.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import hk.com.lanberel.ExtendedApplication;

final class UrlClickListener implements android.content.DialogInterface.OnClickListener
{
	final SessionManager client;
	private final String url;
	  
  
 UrlClickListener(SessionManager client1, String url)
 {
     super();
     client = client1;
     this.url = url;
 }

 @Override
 public final void onClick(DialogInterface dialog, int i)
 {
     String s = url;
     Intent intent = new Intent("android.intent.action.VIEW");
     intent.setData(Uri.parse(s));
     // Needs ExtendedApplication to have a current activity at click time. If there is none, this
     // call throws.
     ExtendedApplication.getCurrentActivity().startActivity(intent);
 }
}
