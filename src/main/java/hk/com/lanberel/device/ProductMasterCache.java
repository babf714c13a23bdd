package hk.com.lanberel.device;

import android.content.Context;
import android.os.Environment;

import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.model.product_master_response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.core.Persister;

/**
 * Store/Retrieve product master responses in local cache
 * 
 */
public class ProductMasterCache {

	/** Unique prefix for all caches of product master */
	private static String cachePrefix = "product_master";
	/** Singleton */
	static volatile ProductMasterCache instance = null;


	/** Static singleton operator for this object */
	public static ProductMasterCache getInstance() {
		// Double-checked locking; this relies on instance being volatile.
		if (instance == null) {
			synchronized (ProductMasterCache.class) {
				if (instance == null)
					instance = new ProductMasterCache();
			}
		}

		return instance;
	}


	/** Read today's cache file for the given prefix; null on failure */
	private Object readFromCache(String prefix, Class<?> clazz) {
		Object response = null;
		try {
			// read from cache...
			Persister serializer = new Persister();
			// <prefix>_YYYYMMDD.xml
			String todayKey = prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date().getTime()) + ".xml";
			String msg = "product_master getFromTodayCache : " + todayKey;
			// A missing file or a parse error is caught and yields null.
			response = serializer.read(clazz, new File(getCacheDirectory(), todayKey));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}


	/* Checks if external storage is available for read and write
	 */
	public boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}


	/* Checks if external storage is available to at least read
	 */
	public boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}


	/* Returns the File location for cache of product master
	 */
	public File getCacheDirectory() {
		File cacheDirectory = null;
		try {
			Context context = ExtendedApplication.getAppContext();
			// Uses the external cache dir when storage is mounted and the internal one otherwise.
			// A file written under one is not seen if the storage state changes.
			if (isExternalStorageWritable()) {
				cacheDirectory = context.getExternalCacheDir();
			} else {
				cacheDirectory = context.getCacheDir();
			}
		} catch (Exception ignored) {
		}
		// Returns null if the context or cache dir is unavailable. Callers then fail inside their
		// own catch.
		return cacheDirectory;
	}


	/** Delete every product master cache file */
	public final void clearCache() {
		try {
			final String prefix = cachePrefix;

			final File cacheDirectory = getCacheDirectory();

			// listFiles may return null; the loop then throws and the catch swallows it, so
			// nothing is deleted.
			File[] contents = cacheDirectory.listFiles();
			for (int i = 0; i < contents.length; i++) {
				// Matching uses contains, so it removes product master files for every user and
				// any file whose name holds the prefix.
				if (contents[i].getName().contains(prefix)) {
					String msg = "product_master clearAllProductMasterCache : " + contents[i].getName();

					contents[i].delete();
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}


	/*
	 * Write a product master response to today's cache file for the given user
	 */
	public final void writeToCache(product_master_response response, String username) {

		// the cache file name includes the user
		String prefix = String.format("%s_%s", cachePrefix, username);

		try {
			// write to cache...
			Persister serializer = new Persister();
			// <prefix>_YYYYMMDD.xml
			String todayKey = prefix + "_" + CommonUtils.todayDateString() + ".xml";

			String msg = "product_master writeToTodayCache : " + todayKey;

			// The same user writing again on the same day overwrites that day's file.
			serializer.write(response, new File(getCacheDirectory(), todayKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/*
	 * Delete product master cache files not from today, then read today's cache for the given user
	 */
	public final product_master_response loadToday(String username) {
		final String prefix = cachePrefix;

		final String today = CommonUtils.todayDateString();

		try {
			File[] contents = getCacheDirectory().listFiles();

			for (int i = 0; i < contents.length; i++) {
				// filter caches
				if (contents[i].getName().contains(prefix) && !contents[i].getName().contains(today)) {
					String msg = "product_master clearAllProductMasterCache : " + contents[i].getName();

					contents[i].delete();
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}

		try {
			// Only the given user's file is read, e.g. product_master_<user>_<today>.xml.
			return (product_master_response) readFromCache(String.format("%s_%s", cachePrefix, username), product_master_response.class);
		} catch (Throwable th) {
			th.printStackTrace();
		}

		return null;
	}
}
