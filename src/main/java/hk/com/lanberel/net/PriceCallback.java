/*
 * Receives quote field maps keyed by numeric field id, delivered on the main thread by
 * QuoteHandler.
 */
package hk.com.lanberel.net;

import java.util.HashMap;

public abstract interface PriceCallback {
	public abstract void onQuoteUpdate(HashMap<Integer, String> quote);
}
