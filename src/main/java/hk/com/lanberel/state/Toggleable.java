/*
 * Declares a single query, isEnabled, for objects that report an enabled state.
 */
package hk.com.lanberel.state;

/**********************************************
 * A generic toggle-able object.
 ***********************************************/
public interface Toggleable {
   public boolean isEnabled();
}
