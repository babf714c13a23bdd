/*
 * Keeps the user's chosen app language as an int code in the package-named SharedPreferences. It
 * turns that code into a web-service key, a Locale and an AppSettings language. Codes 1, 2 and 3
 * map to English, zh_TW (CHT) and zh_CN (CHS), and any other value falls back to defaults.
 * setCurrentAppLanguage stores a code and then calls reloadLanguage, which pushes the locale into
 * the base context's resources, so later getStringById and getStringByName lookups follow the new
 * language.
 */
package hk.com.lanberel.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.logging.AppLogger;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.Language;

import java.util.Locale;

public final class AppLanguage {

   /**
    * Created during class initialization, before prefKey is assigned. Its empty constructor still
    * runs the defaultLanguage initializer, so the class must not be touched until
    * ExtendedApplication has both its instance and its context.
    */
   private static final AppLanguage instance = new AppLanguage();

   public static AppLanguage getInstance() {
      return instance;
   }

   public static String prefKey = ExtendedApplication.getAppContext()
         .getPackageName() + ".applang";

   /**
    * Read once per process. It is also what getCurrentAppLangauge returns when no code has been
    * stored yet.
    */
   int defaultLanguage = ExtendedApplication.getInstance()
         .getDEFAULT_LANGUAGE();

   private AppLanguage() {
   }

   public final String getXMLMessageLanguageKey() {
      return getWebserviceLocale();
   }

   /**
    * Stored values outside 1 to 3 fall back to the key for defaultLanguage, and to big5 if that is
    * out of range too. For example, a stored 7 with default 1 gives eng.
    */
   public final String getWebserviceLocale() {
      String langkey = "big5";
      int ck = this.getCurrentAppLangauge();

      if (ck == 1) {
         langkey = "eng";
      } else if (ck == 2) {
         langkey = "big5";
      } else if (ck == 3) {
         langkey = "gb";
      } else {

         if (defaultLanguage == 1) {
            langkey = "eng";
         } else if (defaultLanguage == 2) {
            langkey = "big5";
         } else if (defaultLanguage == 3) {
            langkey = "gb";
         } else {
            langkey = "big5";
         }
      }

      return langkey;
   }

   public final int getCurrentAppLangauge() {
      SharedPreferences prefs = ExtendedApplication
            .getAppContext()
            .getSharedPreferences(
                  ExtendedApplication.getAppContext().getPackageName(),
                  Context.MODE_PRIVATE);
      return prefs.getInt(prefKey, defaultLanguage);
   }

   public final void setCurrentAppLanguage(int lang) {
      SharedPreferences prefs = ExtendedApplication
            .getAppContext()
            .getSharedPreferences(
                  ExtendedApplication.getAppContext().getPackageName(),
                  Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(prefKey, lang);
      // commit writes synchronously, so reloadLanguage below reads the new code back.
      editor.commit();
      reloadLanguage();
   }

   public final void reloadLanguage() {

      int clientLanguage = getCurrentAppLangauge();
      Locale locale = null;
      Language appLang = Language.English;
      if (clientLanguage == 1) {
         locale = new Locale("en");
         appLang = Language.English;
      } else if (clientLanguage == 2) {
         locale = new Locale("zh", "TW");
         appLang = Language.CHT;
      } else if (clientLanguage == 3) {
         locale = new Locale("zh", "CN");
         appLang = Language.CHS;
      }

      AppLogger.getAGlobal();
      AppLogger.logInfo("reloadCurrentAppLanguage : " + appLang);
      // An unknown code leaves the locale, the resources and AppSettings untouched and only logs.
      if (locale == null) {
         AppLogger.getAGlobal();
         AppLogger.logInfo("reloadCurrentAppLanguage locale is null");

      } else {
         // Sets the JVM default locale, then the resource configuration, then AppSettings, so
         // Locale.getDefault users and Android string lookups both see the new language.
         Locale.setDefault(locale);
         Configuration config = new Configuration();
         config.locale = locale;
         ExtendedApplication
               .getInstance()
               .getBaseContext()
               .getResources()
               .updateConfiguration(
                     config,
                     ExtendedApplication.getInstance().getBaseContext()
                           .getResources().getDisplayMetrics());

         AppLogger.getAGlobal();
         AppLogger
               .logInfo("reloadCurrentAppLanguage start to relaod done : "
                     + appLang);
         AppSettings.getInstance().setLanguage(appLang);

         AppLogger.getAGlobal();
         AppLogger.logInfo("reloadCurrentAppLanguage reload done : " + appLang);
      }

   }

   public static String getStringById(int resid) {
      String result;

      result = ExtendedApplication.getAppContext().getString(resid);

      return result;
   }

   /**
    * Lowercases the name before the lookup. When no string resource matches, getIdentifier returns
    * 0 and getString throws, so the lowercased name comes back: Login_Title gives login_title. A
    * null name returns null.
    */
   public static String getStringByName(String name) {
      String result = name;
      int resid = 0;
      try {
         name = name.toLowerCase();
         result = name;

         Context context = ExtendedApplication.getAppContext();
         resid = ExtendedApplication
               .getAppContext()
               .getResources()
               .getIdentifier(name, "string",
                     context.getPackageName());
         result = ExtendedApplication.getAppContext().getString(resid);
      } catch (Exception e) {
      }
      return result;
   }
}
