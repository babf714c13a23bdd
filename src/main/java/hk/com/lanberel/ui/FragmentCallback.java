/*
 * Empty interface for the object passed to ExtendedFragment.setCallback.
 */
package hk.com.lanberel.ui;

public interface FragmentCallback {

}
