package hk.com.lanberel.device;

/**
 * States of the DZHI price entitlement check (DzhiEntitlement.state).
 */
final class DzhiState {
   static final int DISABLED = 0;
   static final int CHECKING = 1;
   static final int CHECKED_OK = 2;
   static final int CHECKED_OK_DISCONNECTED = 3;
   static final int CHECKED_DISABLED = 4;

   private DzhiState() {
   }
}
