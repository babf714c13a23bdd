/*
 * Passes each tab button click to ExchangeTabFragment.onTabClicked, which reads the button's id as
 * the exchange position.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    /**
     * The fragment that owns the tab row; each rebuild gives every button a new instance.
     */
    final ExchangeTabFragment exchangeTabFragment;

    TabClickListener(ExchangeTabFragment _exchangeTabFragment) {
        this.exchangeTabFragment = _exchangeTabFragment;
    }

    @Override
    public void onClick(View v) {
        this.exchangeTabFragment.onTabClicked(v);
    }
}
