package hk.com.lanberel.logging;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.DialogUtils;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The application level log object
 *
 * Provide old style singleton support
 * 
 */
public final class AppLogger extends Logger {

	/** Last log message */
	@SuppressWarnings("javadoc")
	static String lastMessage = null;

	/** The singleton instance of this object */
	public final static AppLogger global = new AppLogger("lanberel_global");


	/** Get the last recorded log message */
	public static String getLastLoggingMessage() { return lastMessage; }
	
	/** Creates a new instance of AppLogger */
	private AppLogger(String name) {
		super(name, null);

		try {
			// File logging is set up only when enableFeatureJ is on. Otherwise no handler is added
			// and records go to the parent handlers.
			if (ExtendedApplication.enableFeatureJ) {
				// do not log to parent
				setUseParentHandlers(false);

				// create a handler to write to disk
				LogFormatter formatter = new LogFormatter();
				FileHandler handler = null;
				try {
					String loggingpath = DialogUtils.getFileDirPathName() + "/message.log";

					String msg = "CreateLogger at Path : " + DialogUtils.getFileDirPathName();

					// The true argument appends to an existing message.log across runs.
					handler = new FileHandler(loggingpath, true);

				} catch (Exception e) {
					//这里为了防止出错而影响程序的进行，再实现一次
					e.printStackTrace();
					try {
						// Falls back to the FileHandler default location from the logging
						// configuration.
						handler = new FileHandler();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}

				// If both constructions failed, handler is null here and records go to the
				// parent handlers instead.
				if (handler != null) {
					handler.setLevel(Level.ALL);
					handler.setFormatter(formatter);
					addHandler(handler);
				} else {
					setUseParentHandlers(true);
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}
	
	/** Retrieve the global log object */
	public static AppLogger getAGlobal() {
		return global;
	}
	
	// static helper functions

	/** Log a message at info level when logging is enabled */
	public static void logInfo(String message) {
		// When logging is disabled, the message is dropped entirely.
		if (ExtendedApplication.enableFeatureJ) {
			getAGlobal().log(Level.INFO, message);
		}
	}
}
