/*
 * Collects device and build facts for reports and for server identification, caching most of them
 * in static fields under class-level synchronization. getUniqueId creates a random id once and
 * persists it. buildSiteDeviceId combines that id with the session's site id, and
 * generateDeviceToken adds a timestamp and a random number before encrypting with the session's
 * connection key. enforceDeviceLock uses device-admin rights to lock the screen during logged-in
 * sessions, throttled by lastLockTime and lockIntervalMs.
 */
package hk.com.lanberel.device;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import hk.com.lanberel.AYDeviceAdmin;
import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.NamedPrefs;
import hk.com.lanberel.WebServiceAuth;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.StringIds;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class DeviceInfo {

   private static String uniqueId = null;
   private static String osVersion = null;
   private static String appVersion = null;
   private static String deviceModel = null;
   private static final String uniqueIdKey = ExtendedApplication
         .getAppContext().getPackageName() + "PREF_UNIQUE_ID";

   public static synchronized String getUniqueId() {
      // The first call per process reads the id from a NamedPrefs store whose file name is the
      // package name plus _spref.xml. If no id is stored, a random UUID is generated and
      // committed, so the same id survives restarts.
      if (uniqueId == null) {
         String PREFERENCE_FILE = ExtendedApplication.getAppContext()
               .getPackageName() + "_spref.xml";
         // Passed as the second NamedPrefs constructor argument. It depends only on the package
         // name, so it is the same on every run.
         String uuid = CommonUtils.md5Hex(ExtendedApplication.getAppContext()
               .getPackageName())
               + "-lanberel";

         SharedPreferences prefs = new NamedPrefs(ExtendedApplication
               .getAppContext(), uuid, PREFERENCE_FILE);
         uniqueId = prefs.getString(uniqueIdKey, null);
         if (uniqueId == null) {
            uniqueId = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(uniqueIdKey, uniqueId);
            editor.commit();
         }
      }
      return uniqueId;
   }

   public static synchronized String getOsVersion() {
      if (osVersion == null) {
         osVersion = "Android_" + Build.VERSION.RELEASE;
      }
      return osVersion;
   }

   public static synchronized String getDeviceModel() {
      if (deviceModel == null) {
         deviceModel = "" + Build.MODEL;
      }
      return deviceModel;
   }

   private static synchronized String getMetaData(String name) {
      String result = null;
      Context context = ExtendedApplication.getAppContext();
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo appInfo;
      try {
         PackageInfo papa = packageManager.getPackageInfo(context
               .getPackageName(), 0);
         appInfo = packageManager.getApplicationInfo(context.getPackageName(),
               PackageManager.GET_META_DATA);
         // Returns null when the key is absent. Any throwable, such as a missing meta-data bundle
         // or a non-string value, yields the text NULL instead.
         result = (String) appInfo.metaData.get(name);
      } catch (Throwable e) {
         result = "NULL";
         e.printStackTrace();
      }

      return result;
   }

   public static synchronized String getAppVersion() {
      if (appVersion == null) {
         Context context = ExtendedApplication.getAppContext();
         PackageManager packageManager = context.getPackageManager();

         try {
            PackageInfo papa = packageManager.getPackageInfo(context
                  .getPackageName(), 0);
            // Set before the meta-data lookup, so if buildVersionCode is missing the plain
            // versionName survives the exception. With both present, versionName 1.2 and code 34
            // give 1.2.34.
            appVersion = papa.versionName;
            ApplicationInfo appInfo = packageManager
                  .getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
            Integer buildVersionCode = (Integer) appInfo.metaData
                  .get("buildVersionCode");
            appVersion = String.format("%s.%d", papa.versionName,
                  buildVersionCode.intValue());
         } catch (Throwable e) {
            e.printStackTrace();
         }

         // Whatever ends up here, including empty, is cached for the rest of the process because
         // appVersion is no longer null.
         if (appVersion == null) {
            appVersion = "empty";
         }
      }
      return appVersion;
   }

   public static synchronized String getDeviceReport() {
      StringBuilder buffer = new StringBuilder();
      // Each line ends with CRLF, and the file log directory line appears only when file logging
      // is on.
      buffer.append(String.format("%s\r\n", getAppDescription()));
      buffer.append(String.format("%s %s\r\n", "Version Hash : ",
            getMetaData("AYVersionHash")));
      buffer.append(String.format("%s %s\r\n", "Build PC : ",
            getMetaData("AYBuildPC")));
      buffer.append(String.format("%s %s\r\n", "Build Time : ",
            getMetaData("AYBuildDateTime")));
      buffer.append(String.format("%s %s\r\n", "ServerHost : ", SessionManager
            .getInstance().getDefaultTradeServerAddress()));
      buffer.append(String.format("%s %s\r\n", "DZHI Price : ", DzhiEntitlement
            .getInstance().getStatusText()));

      if (ExtendedApplication.fileLogEnabled) {
         buffer.append(String.format("%s %s\r\n", "File Log Dir : ",
               DialogUtils.getFileDirPathName()));
      }

      return buffer.toString();
   }

   public static synchronized String getAppDescription() {
      Context context = ExtendedApplication.getAppContext();
      String version = DeviceInfo.getAppVersion();
      String appname = context.getResources().getString(StringIds.app_name);
      String modeSt = "";

      // Modes other than the three listed leave modeSt empty, so the result ends with a trailing
      // space after the version.
      switch (ExtendedApplication.getInstance().systemTestMode) {
      case UAT:
         modeSt = "UAT";
         break;
      case QA:
         modeSt = "QA";
         break;
      case SYSTEM_TEST:
         modeSt = "ST";
         break;
      }
      return String.format("%s %s %s", appname, version, modeSt);
   }

   public static String getIpAddress() {

      // Walks interfaces and addresses in enumeration order and returns the first non-loopback
      // address whose text has no colon, i.e. the first IPv4 one. With none found, or on any
      // error, it returns an empty string.
      try {
         List<NetworkInterface> interfaces = Collections
               .list(NetworkInterface.getNetworkInterfaces());
         for (NetworkInterface intf : interfaces) {
            List<InetAddress> addrs = Collections.list(intf
                  .getInetAddresses());
            for (InetAddress addr : addrs) {
               if (!addr.isLoopbackAddress()) {
                  String sAddr = addr.getHostAddress();
                  boolean isIPv4 = sAddr.indexOf(':') < 0;

                  if (isIPv4)
                     return sAddr;
               }
            }
         }
      } catch (Throwable e) {
      }
      return "";
   }

   public static void enforceDeviceLock() {
      try {

         // Does nothing unless a session is logged in. The current activity supplies the context
         // for system services and for starting the admin request.
         if (SessionManager.getInstance().isLoggedIn()) {
            Context context = ExtendedApplication.getCurrentActivity();

            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context
                  .getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName mDeviceAdminSample = new ComponentName(context,
                  AYDeviceAdmin.class);

            boolean active = devicePolicyManager
                  .isAdminActive(mDeviceAdminSample);
            if (active) {
               // lastLockTime starts at 0, so the first call locks. Later calls lock only when
               // more than lockIntervalMs have passed since the previous lock.
               long interval = System.currentTimeMillis() - lastLockTime;
               if (interval > lockIntervalMs) {
                  devicePolicyManager.lockNow();
                  PowerManager pm = (PowerManager) context
                        .getSystemService(Context.POWER_SERVICE);
                  // ACQUIRE_CAUSES_WAKEUP turns the screen on just after lockNow, and the wake
                  // lock is released immediately.
                  PowerManager.WakeLock wl = pm.newWakeLock(
                        (PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK),
                        "TAG");
                  wl.acquire();
                  wl.release();

                  lastLockTime = System.currentTimeMillis();
               }
            } else {
               // Without active admin rights, the system add-device-admin screen is launched on
               // every call and no lock happens.
               Intent intent = new Intent();
               intent.setAction(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
               intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                     mDeviceAdminSample);
               context.startActivity(intent);
            }

         }
      } catch (Throwable ex) {
         ex.printStackTrace();
      }

   }

   private static String buildSiteDeviceId() {
      // Returned unchanged if reading the session settings or hashing throws.
      String result = "1__2__3";
      try {
         String siteId = SessionManager.getInstance()
               .getConnectionSessionSetting().SiteID;
         String uuid = getUniqueId();
         // With site id S1, the hashed input is S1__ followed by the unique id. The result is S1__
         // followed by the md5Hex of that input.
         String deviceID = String.format("%s__%s", siteId, uuid);
         String deviceIDHash = CommonUtils.md5Hex(deviceID);
         result = String.format("%s__%s", siteId, deviceIDHash);
      } catch (Throwable e) {
      }

      return result;
   }

   public static String generateDeviceToken() {
      String result = "";
      try {
         // The plain text is the time in hex seconds, an underscore, a random 0 to 999 in hex,
         // then two underscores and the site-device id. For example, 1000 s and 255 give 3e8_ff__
         // followed by that id.
         long ct = System.currentTimeMillis() / 1000;
         Random rng = new Random();
         int rcode = rng.nextInt(1000);
         String randomString = String.format("%s_%s", Long.toHexString(ct),
               Integer.toHexString(rcode));
         String sdid = buildSiteDeviceId();

         String temp = String.format("%s__%s", randomString, sdid);
         String ck = SessionManager.getInstance().getConnectionSessionSetting().ConnectionKey;
         String tempx = temp;
         // pad with spaces to a multiple of 8 bytes (always at least one)
         int mod = tempx.length() % 8;
         // A 13-character text gets 3 spaces to reach 16, and a 16-character text gets 8 to reach
         // 24.
         int spaces = 8 - mod;
         for (int i = 0; i < spaces; i++) {
            tempx += ' ';
         }

         // The padded UTF-8 bytes are encrypted with the session's ConnectionKey and returned as
         // hex. Any failure leaves the empty string.
         byte[] siteDeviceIDE = WebServiceAuth.getInstance().encryptWithKey(tempx.getBytes("UTF-8"), ck);

         result = WebServiceAuth.getInstance().toHexString(siteDeviceIDE);

      } catch (Throwable ex) {
         ex.printStackTrace();
      }

      return result;
   }

   /**
    * Time of the last lockNow from enforceDeviceLock, in epoch milliseconds, or 0 before the first
    * lock.
    */
   private static long lastLockTime = 0;
   /**
    * Minimum gap in milliseconds between two locks.
    */
   private static long lockIntervalMs = 30000;
}
