/*
 * Declares the callbacks fired when a part becomes active or inactive.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

public interface ActiveStateListener {

    void onActivate();

    void onDeactivate();
}
