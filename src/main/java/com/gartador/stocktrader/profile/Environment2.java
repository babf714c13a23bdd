/*
 * Holds process-wide app settings as a lazily created singleton whose constructor at once reads
 * key/value rows from the system_profile table of the main database and then of the caching
 * database. Construction fills the app name and order source (decrypted), the database versions,
 * and the local currency and exchange code. UI preferences and help texts stay unset until
 * getProfileInfo is called, which rereads the main table for those keys. UI preference setters
 * write the new value straight back through saveSetting, and help setters do so only once a value
 * is already held. resetInstance discards the object so the next getInstance reloads from both
 * databases.
 */
package com.gartador.stocktrader.profile;

import android.database.Cursor;
import android.util.Log;

import com.gartador.stocktrader.controller.DBController;
import com.gartador.stocktrader.security.ComKeyProvider;
import com.gartador.stocktrader.security.ComKeyStore;
import com.gartador.stocktrader.support.AppUtility;
import com.gartador.stocktrader.support.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Environment
 */
public final class Environment2
{
    /**
     * Created on the first getInstance; null after resetInstance until the next getInstance runs
     * the constructor again.
     */
    private static Environment2      instance;

    private double                   userDBVersion;
    /**
     * Parsed from the db_version row of the main database's system_profile; 1 when that text is
     * not a number, 0.0 when no such row exists.
     */
    private double                   userDBLatestVersion;
    private double                   cacheDBVersion;
    /**
     * Same as userDBLatestVersion, but read from the caching database's system_profile.
     */
    private double                   cacheDBLatestVersion;

    private String                   appName;
    private String                   orderSource;

    /**
     * Set by getProfileInfo from push_flashing_duration; 2.0 when the stored text does not parse.
     */
    private double                   textFlashingDuration;

    // user profile
    private UserProfile              userSettings;

    /**
     * loadSettings sets these to 60, 0 and 0 before any database read; hbInterval is unboxed and
     * tripled by HttpClientManager for its timeouts, so a null set here would throw there.
     */
    private Integer                  hbInterval, minUserPwd, maxUserPwd;
    private Boolean                  lgCompressed, otpEnabled;

    // init view
    private String                   initViewID;
    private String                   counterSearchAction;
    /**
     * Stored in the database as YES or NO and read back as true only for YES, in any letter case.
     */
    private boolean                  twoLineTable;
    private String                   tableSelectionStyle;
    private boolean                  tradeThruMD;

    // Cache system
    private Map<String, Map<String, String>> cacheTableVersion;
    /**
     * Starts null; only setCacheTableLatestVersion gives it a value.
     */
    private JSONObject               cacheTableLatestVersion;

    private String                   localCcy;
    private String                   localExchangeCode;

    private String                   helpBuysell;
    private String                   helpChart;
    private String                   helpMainview;
    private String                   helpSearch;
    private String                   helpSetting;
    private String                   helpCounterinfo;

    public static synchronized Environment2 getInstance()
    {
        if (instance == null)
        {
            instance = new Environment2();
        }

        return instance;
    }

    /**
     * The next getInstance rebuilds the object and queries both databases again; values held only
     * in memory, such as userSettings, are dropped.
     */
    public static void resetInstance()
    {
        instance = null;
    }

    private Environment2()
    {
        // The constructor does database work, and getInstance runs it while holding the class
        // lock.
        loadSettings();
    }

    private void loadSettings()
    {
        // Initialize
        hbInterval = 60;
        lgCompressed =  true;
        minUserPwd = 0;
        maxUserPwd = 0;
        otpEnabled = false;

        cacheTableLatestVersion = null;
        // Created empty here and returned by reference from getCacheTableVersion, so callers fill
        // and read this same map.
        cacheTableVersion = new HashMap<String, Map<String, String>>();

        // The main database is reached through DBController.query; the caching database below is
        // reached through its raw handle.
        DBController dbCtrl = DBController.getInstance();
        Cursor cursor = dbCtrl.query("SELECT key, value FROM system_profile");

        // A null or empty cursor skips the loop and leaves the defaults above; the do-while relies
        // on moveToFirst having placed the cursor on a row.
        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            // The value column index is looked up once per query, while the key column index is
            // looked up again on every row.
            Integer columnValueIndex = cursor.getColumnIndex("value");

            do
            {
                String key = cursor.getString(cursor.getColumnIndex("key"));

                // Keys match ignoring letter case, unmatched keys are skipped, and when a key
                // appears twice the later row overwrites the earlier one.
                if (key.equalsIgnoreCase("app_name"))
                {
                    // Decrypted with a key formed by appending ComKeyProvider's key to
                    // ComKeyStore's key; the concatenation order is part of the key.
                    appName = AppUtility.getInstance().decrypt(
                        cursor.getString(columnValueIndex),
                        ComKeyStore.getInstance().getComKey() + ComKeyProvider.getInstance().getComKey());
                }
                else if (key.equalsIgnoreCase("order_src"))
                {
                    orderSource = AppUtility.getInstance().decrypt(
                        cursor.getString(columnValueIndex),
                        ComKeyStore.getInstance().getComKey() + ComKeyProvider.getInstance().getComKey());
                }
                else if (key.equalsIgnoreCase("db_version"))
                {
                    try
                    {
                        userDBLatestVersion =
                            Double.parseDouble(cursor.getString(columnValueIndex));
                    }
                    catch (final NumberFormatException ex)
                    {
                        // The parse failure is logged only when debug logging is on; the fallback
                        // of 1 applies either way.
                        if (ServerConfig.DEBUG_LOG) {
                            Log.e("Environment", "Exception while getting latest DB version - " + ex.getMessage());
                        }
                        userDBLatestVersion = 1;
                    }
                }
                else if (key.equalsIgnoreCase("localCcy"))
                {
                    localCcy = cursor.getString(columnValueIndex);
                }
                else if (key.equalsIgnoreCase("localExchangeCode"))
                {
                    localExchangeCode = cursor.getString(columnValueIndex);
                }
            }
            while (cursor.moveToNext());
        }
        // The cursor is closed before the variable is reused for the caching database query.
        if (cursor != null) {cursor.close(); cursor = null;}

        // Same table name, but on the caching database, which supplies only db_version here.
        cursor =
            dbCtrl.getDb_caching().rawQuery("SELECT key, value FROM system_profile", null);

        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            Integer columnValueIndex = cursor.getColumnIndex("value");

            do
            {
                String key = cursor.getString(cursor.getColumnIndex("key"));

                if (key.equalsIgnoreCase("db_version"))
                {
                    try
                    {
                        cacheDBLatestVersion =
                            Double.parseDouble(cursor.getString(columnValueIndex));
                    }
                    catch (final NumberFormatException ex)
                    {
                        if (ServerConfig.DEBUG_LOG) {
                            Log.e("Environment", "Exception while getting latest cached DB version - " + ex.getMessage());
                        }
                        cacheDBLatestVersion = 1;
                    }
                }
            }
            while (cursor.moveToNext());
        }
        if (cursor != null) {cursor.close(); cursor = null;}
    }

    public Integer getHbInterval()
    {
        return hbInterval;
    }

    /**
     * Setting this after HttpClientManager is built leaves that client's timeouts unchanged until
     * its instance is reset.
     */
    public void setHbInterval(Integer hbInterval)
    {
        this.hbInterval = hbInterval;
    }

    public Boolean isLGCompressed()
    {
        return lgCompressed;
    }

    public void setIsLGCompressed(Boolean lgCompressed)
    {
        this.lgCompressed = lgCompressed;
    }

    /**
     * Null until setUserSettings is called; nothing in this class loads it.
     */
    public UserProfile getUserSettings()
    {
        return userSettings;
    }

    public void setUserSettings(UserProfile userSettings)
    {
        this.userSettings = userSettings;
    }

    public Integer getMinUserPwd()
    {
        return minUserPwd;
    }

    public void setMinUserPwd(Integer minUserPwd)
    {
        this.minUserPwd = minUserPwd;
    }

    public Integer getMaxUserPwd()
    {
        return maxUserPwd;
    }

    public void setMaxUserPwd(Integer maxUserPwd)
    {
        this.maxUserPwd = maxUserPwd;
    }

    public Boolean isOTPEnabled()
    {
        return otpEnabled;
    }

    public void setIsOTPEnabled(Boolean otpEnabled)
    {
        this.otpEnabled = otpEnabled;
    }

    public JSONObject getCacheTableLatestVersion()
    {
        return cacheTableLatestVersion;
    }

    public void setCacheTableLatestVersion(JSONObject cacheTableLatestVersion)
    {
        this.cacheTableLatestVersion = cacheTableLatestVersion;
    }

    public double getUserDBVersion()
    {
        return userDBVersion;
    }

    public double getUserDBLatestVersion()
    {
        return userDBLatestVersion;
    }

    public double getCacheDBVersion()
    {
        return cacheDBVersion;
    }

    public double getCacheDBLatestVersion()
    {
        return cacheDBLatestVersion;
    }

    public String getAppName()
    {
        return appName;
    }

    public String getOrderSource()
    {
        return orderSource;
    }

    public double getTextFlashingDuration()
    {
        return textFlashingDuration;
    }

    public String getInitViewID()
    {
        return initViewID;
    }

    public String getCounterSearchAction()
    {
        return counterSearchAction;
    }

    public boolean isTwoLineTable()
    {
        return twoLineTable;
    }

    public String getTableSelectionStyle()
    {
        return tableSelectionStyle;
    }

    public boolean isTradeThruMD() {
        return tradeThruMD;
    }

    public Map<String, Map<String, String>> getCacheTableVersion()
    {
        return cacheTableVersion;
    }

    /**
     * Must be called separately from construction to fill the UI preferences and help texts. Each
     * call rereads the whole main system_profile table, and fields whose key has no row keep their
     * previous values.
     */
    public void getProfileInfo()
    {
        Cursor cursor =
            DBController.getInstance().query("SELECT key, value FROM system_profile");

        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            Integer columnValueIndex = cursor.getColumnIndex("value");

            do
            {
                String key = cursor.getString(cursor.getColumnIndex("key"));

                if (key.equalsIgnoreCase("push_flashing_duration"))
                {
                    try
                    {
                        textFlashingDuration =
                            Double.parseDouble(cursor.getString(columnValueIndex));
                    }
                    catch (final NumberFormatException ex)
                    {
                        // Unlike loadSettings, this parse failure is logged unconditionally before
                        // falling back to 2.0.
                        Log.e("Environment", "Exception while getting flashing duration - " + ex.getMessage());

                        textFlashingDuration = 2.0;
                    }
                }
                else if (key.equalsIgnoreCase("init_view"))
                {
                    initViewID = cursor.getString(columnValueIndex);
                }
                else if (key.equalsIgnoreCase("counter_search_action"))
                {
                    counterSearchAction = cursor.getString(columnValueIndex);
                }
                else if (key.equalsIgnoreCase("table_two_lines"))
                {
                    // Only YES in any case gives true; NO, Y or any other text gives false.
                    twoLineTable = cursor.getString(columnValueIndex)
                        .equalsIgnoreCase("YES");
                }
                else if (key.equalsIgnoreCase("table_selection_style"))
                {
                    tableSelectionStyle = cursor.getString(columnValueIndex);
                }
                else if (key.equalsIgnoreCase("trade_thru_mdepth")) {
                    tradeThruMD = cursor.getString(columnValueIndex)
                            .equalsIgnoreCase("YES");
                }
                else if (key.equalsIgnoreCase("help_buysell"))
                {
                	helpBuysell = cursor.getString(columnValueIndex);
                }
                else if (key.equalsIgnoreCase("help_chart"))
                {
                	helpChart = cursor.getString(columnValueIndex);
                }
                else if (key.equalsIgnoreCase("help_mainview"))
                {
                	helpMainview = cursor.getString(columnValueIndex);
                }
                else if (key.equalsIgnoreCase("help_search"))
                {
                	helpSearch = cursor.getString(columnValueIndex);
                }
                else if (key.equalsIgnoreCase("help_setting"))
                {
                	helpSetting = cursor.getString(columnValueIndex);
                }
                else if (key.equalsIgnoreCase("help_counterinfo"))
                {
                	helpCounterinfo = cursor.getString(columnValueIndex);
                }
            }
            while (cursor.moveToNext());
        }
        if (cursor != null) {cursor.close(); cursor = null;}
    }

    public void setInitViewID(String initViewID)
    {
        this.initViewID = initViewID;
        // saveSetting only updates an existing row, so if system_profile has no init_view row the
        // value lives in memory only and is lost on reload.
        saveSetting(initViewID, "init_view");
    }

    public void setCounterSearchAction(String counterSearchAction)
    {
        this.counterSearchAction = counterSearchAction;
        saveSetting(counterSearchAction, "counter_search_action");
    }

    public void setTwoLineTable(boolean twoLineTable)
    {
        this.twoLineTable = twoLineTable;
        // Booleans are saved as YES or NO, the same forms getProfileInfo compares against.
        saveSetting(twoLineTable ? "YES" : "NO", "table_two_lines");
    }

    public void setTradeThruMD(boolean tradeThruMD) {
        this.tradeThruMD = tradeThruMD;
        saveSetting(tradeThruMD ? "YES" : "NO", "trade_thru_mdepth");
    }

    public void setTableSelectionStyle(String tableSelectionStyle)
    {
        this.tableSelectionStyle = tableSelectionStyle;
        saveSetting(tableSelectionStyle, "table_selection_style");
    }

    public void setHelp_buysell(String helpBuysell){
    	// The check runs before the field is overwritten, so saving depends on the old value: with
    	// helpBuysell null, a first call only sets memory, and a second call writes its argument
    	// to the help_buysell row.
    	if (this.helpBuysell != null){
    		saveSetting(helpBuysell, "help_buysell");
    	}
    	this.helpBuysell = helpBuysell;
    }

    /**
     * Follows the setHelp_buysell rule, as do the remaining help setters.
     */
    public void setHelp_chart(String helpChart){
    	if (this.helpChart != null){
    		saveSetting(helpChart, "help_chart");
    	}
    	this.helpChart = helpChart;
    }

    public void setHelp_mainview(String helpMainview){
    	if (this.helpMainview != null){
    		saveSetting(helpMainview, "help_mainview");
    	}
    	this.helpMainview = helpMainview;
    }

    public void setHelp_search(String helpSearch){
    	if (this.helpSearch != null){
    		saveSetting(helpSearch, "help_search");
    	}
    	this.helpSearch = helpSearch;
    }

    public void setHelp_setting(String helpSetting){
    	if (this.helpSetting != null){
    		saveSetting(helpSetting, "help_setting");
    	}
    	this.helpSetting = helpSetting;
    }

    public void setHelp_counterinfo(String helpCounterinfo){
    	if (this.helpCounterinfo != null){
    		saveSetting(helpCounterinfo, "help_counterinfo");
    	}
    	this.helpCounterinfo = helpCounterinfo;
    }

    public String getHelp_buysell(){
    	return this.helpBuysell;
    }

    public String getHelp_chart(){
    	return this.helpChart;
    }

    public String getHelp_mainview(){
    	return this.helpMainview;
    }

    public String getHelp_search(){
    	return this.helpSearch;
    }

    public String getHelp_setting(){
    	return this.helpSetting;
    }

    public String getHelp_counterinfo(){
    	return this.helpCounterinfo;
    }

    /**
     * Binds value and key to the two placeholders in that order; the UPDATE changes only rows
     * whose key already exists and adds none, so a missing key is not created.
     */
    private static void saveSetting(String value, String key)
    {
        DBController dbCtrl = DBController.getInstance();
        dbCtrl.executeSql(
            "UPDATE system_profile SET value=? WHERE key=?",
            (Object[]) new String[]{value, key});
    }

    /**
     * Raw text of the localCcy row, not decrypted; null if that row is absent.
     */
    public String getLocalCcy() {
        return localCcy;
    }
    
    public String getLocalExchangeCode() {
        return localExchangeCode;
    }

}
