/*
 * Main-thread handler that passes quote maps from PriceStreamingManager to its current
 * PriceCallback. A MSG_QUOTE_UPDATE with arg1 1, as posted by postQuoteDelayed, is a one-shot that
 * clears the callback after delivery.
 */
package hk.com.lanberel.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

final class QuoteHandler extends Handler{
	
	private final PriceStreamingManager owner;
	
	QuoteHandler(PriceStreamingManager owner, Looper looper)
	{
		super(looper);
		this.owner = owner;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		try {
			if (msg.what == PriceStreamingManager.MSG_QUOTE_UPDATE) {
				if (this.owner.callback != null) {
					this.owner.callback
							.onQuoteUpdate((HashMap<Integer, String>) msg.obj);
					// Cleared only after onQuoteUpdate returns, so a callback that sets a new one
					// there has it overwritten.
					if (msg.arg1 == 1)
					{
						this.owner.callback =null;
					}

				}
			} else if (msg.what == PriceStreamingManager.MSG_QUOTE_EVENT) {
				if (this.owner.callback != null) {
					PriceCallback callback = this.owner.callback;
					Object eventData = msg.obj;
					int eventType = msg.arg1;
					int eventState = msg.arg2;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

}
