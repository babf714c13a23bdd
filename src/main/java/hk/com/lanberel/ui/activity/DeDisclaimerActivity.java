/*
 * Same disclaimer screen behaviour, drawn with its own layout and no extra view setup.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.resources.LayoutIds;

public class DeDisclaimerActivity extends DisclaimerActivity {

    @Override
    public int getLayoutResourceId() {
        return LayoutIds.deDisclaimer;
    }

    @Override
    public final void initViews() {

    }

}
