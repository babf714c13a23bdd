/*
 * Runs the Runnable carried in each message's obj on the looper it is given, which AppSession sets
 * to the main looper. An obj of any other type fails the cast.
 */
package com.gartador.stocktrader.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UiHandler extends Handler {

	UiHandler(Looper looper) {super(looper);}

	@Override
	public final void handleMessage(Message message) {
		Runnable runnable = (Runnable)message.obj;
		runnable.run();
	}

}
