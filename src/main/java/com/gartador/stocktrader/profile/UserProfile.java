/*
 * Holds the logged-in user's profile as plain fields, each written by a setter and read back by a
 * getter with no checks or conversion. Setters store the given list, map or JSON reference itself,
 * so later changes made through the caller's reference show up here. Boxed fields such as
 * maxGTDInterval, showBuyPower and maxNumberOfWL stay null until set, so unboxing them earlier
 * throws; the primitive newClient and allowForcedOrder default to false. Environment2 holds one
 * instance through setUserSettings.
 */
package com.gartador.stocktrader.profile;

import com.gartador.stocktrader.ui.entity.SLMap;
import com.gartador.stocktrader.user.UserAccount;
import com.gartador.stocktrader.user.UserExchange;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserProfile
{
    private String                  customerName;
    private String                  peopleID;
    private String                  userID;
    /**
     * Exchange codes as a list; userExchangeMap below keys UserExchange objects by String, and
     * this class does not keep the two in step.
     */
    private ArrayList<String>       userExchangeList;
    private Map<String, UserExchange> userExchangeMap;
    /**
     * Set through setDefaultExchCode, whose parameter is named defaultExchId.
     */
    private String                  defaultExchCode;
    private ArrayList<String>       marketSummaryExchangeList;
    private ArrayList<String>       sectorialIndicesExchangeList;
    /**
     * Returned by reference from getWatchListArrayList, so adding or removing through the getter
     * changes this profile's list.
     */
    private ArrayList<WatchListItem> watchListArrayList;
    private ArrayList<UserAccount>  userAccountArrayList;
    private ArrayList<SLMap>        payModeArrayMap;
    /**
     * settlementInstruction and nonSettlementInstruction are written by setsSi and setnSsi, enpId
     * by setEnpId, and marketDataSubscriptions by setMdSubs.
     */
    private String settlementInstruction;
    private String nonSettlementInstruction;
    private String enpId;
    private String  marketDataSubscriptions;
    /**
     * Maps String to Boolean; a missing key gives null from Map.get, so callers that unbox a
     * lookup must handle that.
     */
    private Map<String, Boolean>    userAcceptFlagMap;
    private Integer                 maxGTDInterval;
    private Boolean                 showPortfolioTC;
    private Boolean                 enableAmalgamation;
    private String                  role;
    private Boolean                 showBuyPower;
    private String                  lastLoginTime;
    /**
     * Kept as a raw org.json array rather than parsed fields; callers read entries from it
     * directly.
     */
    private JSONArray               marketInfoList;
    private boolean                 newClient;
    private Integer                 maxNumberOfWL;
    private Integer                 maxCounterInWL;
    /**
     * defExchangeCcy and showAmalDict are also raw JSONObjects, null until their setters run.
     */
    private JSONObject              defExchangeCcy;
    private JSONObject              showAmalDict;

    /**
     * Primitive, so false until setAllowForcedOrder is called, unlike the boxed flags above.
     */
    private boolean                 allowForcedOrder;

    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    public void setPeopleID(String peopleID)
    {
        this.peopleID = peopleID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public void setUserExchangeList(ArrayList<String> userExchangeList)
    {
        this.userExchangeList = userExchangeList;
    }

    public void setUserExchangeMap(Map<String, UserExchange> userExchangeMap)
    {
        this.userExchangeMap = userExchangeMap;
    }

    public void setDefaultExchCode(String defaultExchId)
    {
        this.defaultExchCode = defaultExchId;
    }

    public void setMarketSummaryExchangeList(ArrayList<String> marketSummaryExchangeList)
    {
        this.marketSummaryExchangeList = marketSummaryExchangeList;
    }

    public void setWatchListArrayList(
        ArrayList<WatchListItem> watchListArrayList)
    {
        this.watchListArrayList = watchListArrayList;
    }

    public void setUserAccountArrayList(ArrayList<UserAccount> userAccountArrayList)
    {
        this.userAccountArrayList = userAccountArrayList;
    }

    public void setPayModeArrayMap(ArrayList<SLMap> payModeArrayMap)
    {
        this.payModeArrayMap = payModeArrayMap;
    }

    /**
     * The setter name differs from the field: setsSi fills settlementInstruction.
     */
    public void setsSi(String sSi) {
        this.settlementInstruction = sSi;
    }

    /**
     * setnSsi fills nonSettlementInstruction.
     */
    public void setnSsi(String nSsi) {
        this.nonSettlementInstruction = nSsi;
    }

    public void setEnpId(String enpId) {
        this.enpId = enpId;
    }

    /**
     * setMdSubs fills marketDataSubscriptions.
     */
    public void setMdSubs(String mdSubs) {
        this.marketDataSubscriptions = mdSubs;
    }

    public void setUserAcceptFlagMap(Map<String, Boolean> userAcceptFlagMap)
    {
        this.userAcceptFlagMap = userAcceptFlagMap;
    }

    public void setMaxGTDInterval(Integer maxGTDInterval)
    {
        this.maxGTDInterval = maxGTDInterval;
    }
    /**
     * Both setters on these lines accept null, which getShowPortfolioTC and isEnableAmalgamation
     * then return as is.
     */
    public void setShowPortfolioTC(Boolean showPortfolioTC) {this.showPortfolioTC = showPortfolioTC;}
    public void setIsEnableAmalgamation(Boolean enableAmalgamation){this.enableAmalgamation = enableAmalgamation;}
    public void setRole(String role){
        this.role = role;
    }

    public void setIsShowBuyPower(Boolean showBuyPower)
    {
        this.showBuyPower = showBuyPower;
    }

    public void setLastLoginTime(String lastLoginTime)
    {
        this.lastLoginTime = lastLoginTime;
    }

    public void setMarketInfoList(JSONArray marketinfoList)
    {
        this.marketInfoList = marketinfoList;
    }

    public String getCustomerName()
    {
        return customerName;
    }

    public String getPeopleID()
    {
        return peopleID;
    }

    public String getUserID()
    {
        return userID;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getUserExchangeList()
    {
        return userExchangeList;
    }

    public Map<String, UserExchange> getUserExchangeMap()
    {
        return userExchangeMap;
    }

    public String getDefaultExchCode()
    {
        return defaultExchCode;
    }

    public ArrayList<String> getMarketSummaryExchangeList()
    {
        return marketSummaryExchangeList;
    }

    public ArrayList<WatchListItem> getWatchListArrayList()
    {
        return watchListArrayList;
    }

    public ArrayList<UserAccount> getUserAccountArrayList()
    {
        return userAccountArrayList;
    }

    public ArrayList<SLMap> getPayModeArrayMap()
    {
        return payModeArrayMap;
    }

    public Map<String, Boolean> getUserAcceptFlagMap()
    {
        return userAcceptFlagMap;
    }

    /**
     * Null until setMaxGTDInterval runs; no range is checked when it is set.
     */
    public Integer getMaxGTDInterval()
    {
        return maxGTDInterval;
    }

    public Boolean getShowPortfolioTC() {
        return showPortfolioTC;
    }
    /**
     * Returns Boolean, so testing it in an if statement unboxes it and throws when it was never
     * set.
     */
    public Boolean isEnableAmalgamation() {
        return enableAmalgamation;
    }

    public Boolean isShowBuyPower()
    {
        return showBuyPower;
    }

    public String getLastLoginTime()
    {
        return lastLoginTime;
    }

    public JSONArray getMarketInfoList()
    {
        return marketInfoList;
    }

    /**
     * Primitive flag: false for a new profile until setNewClient(true) is called.
     */
    public boolean isNewClient()
    {
        return newClient;
    }

    public void setNewClient(boolean newClient)
    {
        this.newClient = newClient;
    }

    public ArrayList<String> getSectorialIndicesExchangeList() {
        return sectorialIndicesExchangeList;
    }

    public void setSectorialIndicesExchangeList(ArrayList<String> sectorialIndicesExchangeList) {
        this.sectorialIndicesExchangeList = sectorialIndicesExchangeList;
    }

    public boolean isAllowForcedOrder() {
        return allowForcedOrder;
    }

    public void setAllowForcedOrder(boolean forcedOrder) {
        allowForcedOrder = forcedOrder;
    }

    /**
     * Null until setMaxNumberOfWL runs; getMaxCounterInWL behaves the same way for its own field.
     */
    public Integer getMaxNumberOfWL()
    {
        return maxNumberOfWL;
    }

    public void setMaxNumberOfWL(Integer maxNumberOfWL)
    {
        this.maxNumberOfWL = maxNumberOfWL;
    }

    public Integer getMaxCounterInWL()
    {
        return maxCounterInWL;
    }

    public void setMaxCounterInWL(Integer maxCounterInWL)
    {
        this.maxCounterInWL = maxCounterInWL;
    }

    /**
     * Returns the stored JSONObject itself; handling of missing keys when reading through it is
     * left to the caller.
     */
    public JSONObject getDefExchangeCcy() {
        return defExchangeCcy;
    }

    public void setDefExchangeCcy(JSONObject defExchangeCcy) {
        this.defExchangeCcy = defExchangeCcy;
    }

    public JSONObject getShowAmalDict() {
        return showAmalDict;
    }

    public void setShowAmalDict(JSONObject showAmalDict) {
        this.showAmalDict = showAmalDict;
    }
}
