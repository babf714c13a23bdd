/*
 * Result codes for handleResult; 1 to 3 mirror the server's error values.
 */
package hk.com.lanberel.device;

public final class EntitlementCode {
   static int GENERIC_FAILURE = 0;
   static int ERROR_CODE_1 = 1;
   static int ERROR_CODE_2 = 2;
   static int ERROR_CODE_3 = 3;
   static int DISABLED = 10001;
}
