/*
 * Handles the reply to the entitlement login started by DzhiEntitlement.startLogin, running as an
 * OkHttp callback. A non-2xx reply, a transport failure, a parse error or an error value outside 1
 * to 3 all become GENERIC_FAILURE through handleResult, while values 1 to 3 are passed on as their
 * own codes. On error 0 it picks a service from the service list, publishes an entitlement string
 * through SessionManager, records the session and sets the parent's state to CHECKED_OK directly.
 */
package hk.com.lanberel.device;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import hk.com.lanberel.net.SessionManager;

final class EntitlementCallback implements Callback {

   final DzhiEntitlement entitlement;

   EntitlementCallback(DzhiEntitlement parent) {
      entitlement = parent;
   }

   @Override
   public final void onFailure(Call call, IOException e) {
      entitlement.handleResult(EntitlementCode.GENERIC_FAILURE);
   }

   @Override
   public final void onResponse(Call call, Response response) {

      if (!response.isSuccessful()) {
         response.close();
         entitlement.handleResult(EntitlementCode.GENERIC_FAILURE);
      } else {

         try {
            // Any exception while reading or parsing, including a missing field, ends in
            // GENERIC_FAILURE below.
            String responseBody = new String(response.body().bytes(), "UTF-8");
            JSONObject responseJsonObject = new JSONObject(responseBody);

            int errorCode = responseJsonObject.getInt("error");

            if (errorCode == 0) {
               String session = responseJsonObject.getString("session");

               JSONArray serviceListArray = responseJsonObject
                     .getJSONArray("service list");

               String expiry = "";
               int type = 1;

               for (int i = 0; i < serviceListArray.length(); i++) {
                  JSONObject service = serviceListArray.getJSONObject(i);

                  expiry = service.getString("expiry");
                  type = service.getInt("type");
                  if (type == 2) {
                     break;
                  }
               }
               // the first service of type 0 wins, otherwise the last one listed
               for (int i = 0; i < serviceListArray.length(); i++) {
                  JSONObject service = serviceListArray.getJSONObject(i);

                  expiry = service.getString("expiry");
                  type = service.getInt("type");
                  if (type == 0) {
                     break;
                  }
               }

               String entitlementString = null;

               // Type 0 gives an R entry and type 2 an S entry, both built as
               // HKEX|code|5|md_login|expiry. Any other type, including the 1 left when the list
               // is empty, publishes nothing.
               if (type != 1) {
                  if (type == 0) {
                     entitlementString = String
                           .format("HKEX|R|5|%s|%s", entitlement.method.md_login, expiry);
                  } else if (type == 2) {
                     entitlementString = String
                           .format("HKEX|S|5|%s|%s", entitlement.method.md_login, expiry);
                  }

                  if (entitlementString != null) {
                     SessionManager.getInstance().updatePriceEntitlement(
                           entitlementString);
                  }
               }

               // Reached even when nothing was published. sessionList must already exist from
               // reset; otherwise the add throws and the login fails generically.
               entitlement.sessionList.add(session);
               entitlement.state = DzhiState.CHECKED_OK;

            } else if (errorCode > 0 && errorCode <= 3) {
               entitlement.handleResult(errorCode);
            } else {
               entitlement.handleResult(EntitlementCode.GENERIC_FAILURE);
            }
         } catch (Exception e) {

            e.printStackTrace();
            entitlement.handleResult(EntitlementCode.GENERIC_FAILURE);
         }

      }
   }
}
