/*
 * Tracks a price entitlement as a state machine over DzhiState values, fed by the DZHI/HKEX access
 * method from a price quote info response. setDZHIPriceQuoteInfo stores that method and copies its
 * connection details into the user settings, and startLogin sends the method's login URL through
 * HttpClient. EntitlementCallback then either sets CHECKED_OK and records the session, or calls
 * handleResult, which sets CHECKED_DISABLED, shows a message and clears the price entitlement.
 * markDisconnected, checkSession and reset drive the remaining transitions, and sessionList stays
 * null until reset first runs.
 */
package hk.com.lanberel.device;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.xml.model.price_quote_info_enq_response;
import hk.com.lanberel.xml.model.price_quote_info_enq_response_method;

import java.util.ArrayList;
import java.util.HashMap;

public final class DzhiEntitlement {

   public static DzhiEntitlement getInstance() {
      return instance;
   }

   private static DzhiEntitlement instance = new DzhiEntitlement();
   private static String dzhiCode = "DZHI";

   /**
    * Last access method accepted by setDZHIPriceQuoteInfo. startLogin does nothing while it is
    * null.
    */
   price_quote_info_enq_response_method method;
   int state;

   private DzhiEntitlement() {
   }

   public final void markDisconnected() {
      if (state == DzhiState.CHECKED_OK) {
         state = DzhiState.CHECKED_OK_DISCONNECTED;
      }
   }

   ArrayList<String> sessionList = null;

   public final void setDZHIPriceQuoteInfoFromArray(
         price_quote_info_enq_response response) {
      try {
         if (response != null && response.iv_access_methods != null) {
            ArrayList<price_quote_info_enq_response_method> methods = response.iv_access_methods;

            // Each matching method is applied in turn, so the last DZHI/HKEX entry wins and the
            // streaming manager is started once per match.
            for (int i = 0; i < methods.size(); i++) {
               price_quote_info_enq_response_method method = methods.get(i);
               if (isDzhiMethod(method)) {
                  setDZHIPriceQuoteInfo(method);
               }
            }
         }
      } catch (Throwable e) {
      }

   }

   public final void setDZHIPriceQuoteInfo(
         price_quote_info_enq_response_method method) {
      try {
         if (!isDzhiMethod(method)) {
            return;
         }

         // Stored before parsing, so the method is kept even if the connection info below fails to
         // parse.
         this.method = method;

         try {
            if (this.method.md_brokercode != null
                  && !this.method.md_brokercode.equals("")) {
               SessionManager.getInstance().getUserSetting().QuoteMeterSiteCode = this.method.md_brokercode;
            }
            String mob_conn_info = this.method.md_mob_conn_info;
            // md_mob_conn_info is a comma list of key=value pairs, e.g. mpricehost=h,mpriceport=p.
            // An item without = or with nothing after it is skipped. A null string throws here, so
            // the streaming manager is not started.
            String[] splitArray = mob_conn_info.split(",");
            HashMap<String, String> map_conn_info = new HashMap<String, String>();
            if (splitArray.length > 0) {
               for (int i = 0; i < splitArray.length; i++) {
                  String item = splitArray[i];
                  String[] pair_arr = item.split("=");
                  if (pair_arr.length > 1) {
                     map_conn_info.put(pair_arr[0], pair_arr[1]);
                  }
               }
            }

            String mpricehost = map_conn_info.get("mpricehost");
            String mpriceport = map_conn_info.get("mpriceport");
            String mpricetoken = map_conn_info.get("mpricetoken");
            // Only non-empty values overwrite the user settings, and missing keys keep their
            // earlier values.
            if (mpricehost != null && !mpricehost.equals("")) {
               SessionManager.getInstance().getUserSetting().PriceAPIHost = mpricehost;
            }
            if (mpriceport != null && !mpriceport.equals("")) {
               SessionManager.getInstance().getUserSetting().PriceAPIPort = mpriceport;
            }
            if (mpricetoken != null && !mpricetoken.equals("")) {
               SessionManager.getInstance().getUserSetting().PriceToken = mpricetoken;
            }

            SessionManager.getInstance().startStreamingManager();
         } catch (Throwable e) {
            e.printStackTrace();
         }

      } catch (Throwable e) {
      }
   }

   public final boolean checkSession(String session) {
      // Returns true, after disabling the entitlement, only when all of these hold: the check has
      // succeeded, at least one session is recorded, the given session is unknown, and it is newer
      // than the last recorded one. Every other case returns false and changes nothing.
      boolean result = false;
      if (state != DzhiState.CHECKED_OK) {

      } else if (sessionList.size() == 0) {

      } else if (sessionList.contains(session)) {

      } else {
         if (isNewerSession(session)) {
            handleResult(EntitlementCode.DISABLED);
            result = true;
         }
      }

      return result;
   }

   /**
    * True once the entitlement login succeeded, also after the trading connection dropped since.
    */
   public final boolean isEntitled() {
      return state == DzhiState.CHECKED_OK || state == DzhiState.CHECKED_OK_DISCONNECTED;
   }

   /**
    * Unless the entitlement check succeeded, only delayed HKEX quotes may be shown.
    */
   public final boolean isDelayedQuoteOnly() {
      return !isEntitled();
   }

   /**
    * Push quotes run while the succeeded check holds, not after the trading connection dropped.
    */
   public final boolean isPushQuoteActive() {
      return state == DzhiState.CHECKED_OK;
   }

   public final boolean isConnected() {
      return state == DzhiState.CHECKING
            || state == DzhiState.CHECKED_OK_DISCONNECTED;
   }

   public final void startLogin() {
      if (method != null) {
         // Only DISABLED or CHECKED_OK_DISCONNECTED may start a login. The state turns CHECKING
         // before the request, so repeat calls while a check is pending are ignored.
         if (state == DzhiState.DISABLED
               || state == DzhiState.CHECKED_OK_DISCONNECTED) {

            if (method.md_ivcode.equals(dzhiCode)) {
               String dzhiLoginURL = method.getDZHILoginURL();
               if (dzhiLoginURL != null) {
                  try {
                     state = DzhiState.CHECKING;
                     HttpClient.getInstance().enqueueWithTimeouts(dzhiLoginURL,
                           new EntitlementCallback(this));
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }

         }
      }
   }

   public final void reset() {
      // Must run before a login completes or before checkSession reaches sessionList, since both
      // use the list.
      state = DzhiState.DISABLED;
      sessionList = new ArrayList<String>();
      method = null;
   }

   private static boolean isDzhiMethod(
         price_quote_info_enq_response_method method) {
      boolean result = false;
      try {
         // Both codes must match. A null method or field throws and is treated as no match.
         if (method.md_ivcode.equals(dzhiCode)) {
            if (method.md_exchange_code.equals("HKEX")) {
               result = true;
            }
         }
      } catch (Throwable e) {
      }

      return result;
   }

   void handleResult(int code) {
      // Every code leads to CHECKED_DISABLED, a state from which startLogin will not start again
      // until reset sets DISABLED.
      state = DzhiState.CHECKED_DISABLED;

      String messageContent = ExtendedApplication.getAppContext().getString(
            StringIds.dzhi_error_generic);
      // Codes 1 to 3 and DISABLED pick their own message. GENERIC_FAILURE and any other code keep
      // the generic one.
      if (code == EntitlementCode.ERROR_CODE_1) {
         messageContent = ExtendedApplication.getAppContext().getString(
               StringIds.dzhi_error_1);
      } else if (code == EntitlementCode.ERROR_CODE_2) {
         messageContent = ExtendedApplication.getAppContext().getString(
               StringIds.dzhi_error_2);
      } else if (code == EntitlementCode.ERROR_CODE_3) {
         messageContent = ExtendedApplication.getAppContext().getString(
               StringIds.dzhi_error_3);
      } else if (code == EntitlementCode.DISABLED) {
         messageContent = ExtendedApplication.getAppContext().getString(
               StringIds.dzhi_error_disabled);
      }

      if (messageContent != null && !messageContent.equals("")) {
         DialogUtils.getInstance().showMessageDialog(
               ExtendedApplication.getCurrentActivity(), messageContent);
      }

      SessionManager.getInstance().clearPriceEntitlement();
      if (code == EntitlementCode.DISABLED) {
         // Returns to page 0 of the current activity. If that activity is not a
         // BeforeLoginMainActivity, the cast throws and the error is only logged.
         try {
            ExtendedApplication.getInstance();
            ((BeforeLoginMainActivity) ExtendedApplication.getCurrentActivity())
                  .goToPage(0);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
   }

   public final String getStatusText() {
      // A state value outside the five known constants reports UNDEFINED.
      String result = "UNDEFINED";
      if (state == DzhiState.DISABLED) {
         result = "DISABLED";
      } else if (state == DzhiState.CHECKING) {
         result = "CHECKING";
      } else if (state == DzhiState.CHECKED_OK) {
         result = "CHECKED_OK";
      } else if (state == DzhiState.CHECKED_OK_DISCONNECTED) {
         result = "CHECKED_OK_DISCONNECTED";
      } else if (state == DzhiState.CHECKED_DISABLED) {
         result = "CHECKED_DISABLED";
      }

      return result;
   }

   private boolean isNewerSession(String newSession) {
      boolean result = true;
      try {
         // Compares the first 17 characters as strings, and a shorter session on either side is
         // replaced by a fixed default. For example, new prefix 12345678901234568 against last
         // 12345678901234567 counts as newer. An empty list throws and yields true.
         String lastString = sessionList.get(sessionList.size() - 1);
         String lastSession = "0000000000";
         String currentSession = "2099010101010100";

         if (newSession.length() >= 17) {
            currentSession = newSession.substring(0, 17);
         }

         if (lastString.length() >= 17) {
            lastSession = lastString.substring(0, 17);
         }

         int comp_result = currentSession.compareTo(lastSession);

         result = comp_result > 0;

      } catch (Throwable e) {
      }

      return result;
   }
}
