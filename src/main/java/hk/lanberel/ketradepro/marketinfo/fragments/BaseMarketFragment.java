/*
 * Base fragment for market screens. It holds a tab bar item and turns visibility hints into
 * onVisible and onHidden calls, which subclasses override. Its own view is a plain text
 * placeholder that subclasses replace.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseSpiceFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;

public  class BaseMarketFragment extends BaseSpiceFragment {
    private TabBarItem tabBarItem;

    public TabBarItem getTabBarItem() {
        // Created lazily with an empty title and 0, so this getter never returns null, even after
        // setTabBarItem(null).
        if (tabBarItem == null) {
            tabBarItem = new TabBarItem("",0);
        }
        return tabBarItem;
    }

    public void setTabBarItem(TabBarItem tabBarItem) {
        this.tabBarItem = tabBarItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setText("BaseFragment");
        return textView;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Hints that arrive while the fragment is not resumed are dropped, not replayed, so
        // subclasses only see visibility changes made while resumed.
        if (this.isResumed()) {
            if (visible) {
                onVisible();
            } else {
                onHidden();
            }
        }
    }

    public void onVisible() {
    }

    public void onHidden() {
    }
}
