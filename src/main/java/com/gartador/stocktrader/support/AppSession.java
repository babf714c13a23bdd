/*
 * Keeps process-wide state in one lazily created instance: the main activity, whose application
 * Context the resource loaders in AppUtility use, the user database name, and resource maps filled
 * by loadCaches. Static synchronized accessors also create two shared handlers on first use, one
 * on a dedicated background thread and one on the main looper, and both run the Runnable carried
 * by each message. setMainActivity must be called before getContext or loadCaches, because both
 * reach the activity.
 */
package com.gartador.stocktrader.support;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AppSession {

	private static Handler workerHandler = null;
	private static Handler uiHandler = null;
	private static AppSession instance = null;

	private static String scopeName = "Global";

	private Activity mainActivity;
	private Map<String, String> fidMap = null;
	private Map<String, String> messageMap = null;
	private JSONObject marketSummary = null;

	private String userDbName = "";

	private Map<String, Date> lastUpdated = new HashMap<String, Date>();

	private Map<String, String> tableCache = new HashMap<String, String>();
	private Map<String, String> messageCache = new HashMap<String, String>();
	private Map<String, String> detailCache = new HashMap<String, String>();

	/**
	 * The HandlerThread is started before getLooper is called, so its looper exists. Later calls
	 * reuse the same thread and handler.
	 */
	public static synchronized Handler getHandlerWorker() {

		if (AppSession.workerHandler == null) {
			final HandlerThread handlerThread = new HandlerThread("Handler Worker");
			handlerThread.start();
			workerHandler = new WorkerHandler(handlerThread.getLooper());
		}

		return AppSession.workerHandler;

	}

	/**
	 * This handler is built on the main looper, so messages sent to it run their Runnable on the
	 * UI thread.
	 */
	public static synchronized Handler getHandlerUI() {

		if (AppSession.uiHandler == null) {
			uiHandler = new UiHandler(Looper.getMainLooper());
		}

		return uiHandler;

	}

	public static synchronized AppSession getInstance() {

		if (instance == null) {

			instance = new AppSession();

		}

		return instance;

	}

	/**
	 * After this call, the next getInstance builds a fresh session: empty caches, an empty
	 * database name and a null activity. setMainActivity must then be called again before
	 * getContext works.
	 */
	public static synchronized void clearInstance() {
		instance = null;
	}

	private AppSession() {

	}

	/**
	 * Each resource is loaded only while its field is still null. The loaders return an empty map
	 * or JSON object instead of null when reading fails, so a failed load is kept and is not
	 * retried on a later call.
	 */
	public final void loadCaches() {

		if (fidMap == null) {
			fidMap = AppUtility.getInstance().loadXmlMap("fidmap");
		}

		if (marketSummary == null) {
			marketSummary = AppUtility.getInstance().loadJsonResource("marketsummary");
		}

		if (messageMap == null) {
			messageMap = AppUtility.getInstance().loadXmlMap("messages");
		}
		
	}

	/**
	 * Throws NullPointerException if no activity has been set yet.
	 */
	public final Context getContext() {
		return mainActivity.getApplicationContext();
	}

	public final Activity getMainActivity() {
		return mainActivity;
	}

	public final void setMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public final String getUserDBName() {
		return userDbName;
	}

	public final void setUserDBName(String userDbName) {
		this.userDbName = userDbName;
	}

}
