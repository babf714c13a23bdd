/*
 * Hosts the logged-in pages in one content frame and swaps between them by index, keeping each
 * page fragment it builds in a cache. Index 0 opens the quote price activity on top instead of
 * swapping. Indices 1 to 6 map to watch list, open orders, completed orders, account summary,
 * portfolio and settings pages. onCreate must build the cache before it opens the default page.
 */
package hk.com.lanberel.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.AccountSummaryFragment;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.AppSettingsFragment2;
import hk.com.lanberel.ui.fragment.DerivativeSelectFragment;
import hk.com.lanberel.ui.fragment.OrderHistoryFragment;
import hk.com.lanberel.ui.fragment.PortfolioFragment;
import hk.com.lanberel.ui.fragment.WatchListFragment;

import java.util.HashMap;

public class AfterLoginMainActivity extends ExtendedActivity implements OnFragmentViewCreatedListener {
    /**
     * Opened in onCreate, so the account summary page is the first page shown.
     */
    private static int defaultPage = 4;
    /**
     * Starts at -1, which matches no index, so the first switchPage call always builds and shows a
     * page.
     */
    private int currentPage = -1;
    /**
     * Keyed by page index, so returning to a page reuses the fragment built on the first visit.
     */
    private HashMap<Integer, Fragment> fragmentCache;


    @Override
    public int getLayoutResourceId() { return LayoutIds.afterLoginMain; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.fragmentCache = new HashMap<Integer, Fragment>();

        this.switchPage(defaultPage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs refreshActionBar before every switch, including the case where the page is already
     * showing.
     */
    public final void switchPage(int index) {
        this.refreshActionBar();

        // This branch never changes currentPage, so the fragment page already on screen stays on
        // screen under the new activity.
        if (index == 0) {
            Intent intent = new Intent(this, QuotePriceActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
            intent.putExtra(OrderHistoryFragment.headerVisibleExtra, false);
            this.startActivity(intent);
        } else {

            FragmentTransaction fragTransaction = this.getFragmentManager().beginTransaction();
            // For the page already shown, nothing is replaced and the transaction begun above is
            // never committed.
            if (this.currentPage != index) {

                Integer castedIndex = index;
                Fragment newPage = null;
                newPage = this.fragmentCache.get(castedIndex);

                if (index == 0) {
                    this.getActionBarFragment().setRightDrawerVisible(true);
                    this.getFooterBarFragment().setVisible(false);
                }
                else {
                    this.getActionBarFragment().setRightDrawerVisible(false);
                    this.getFooterBarFragment().setVisible(true);
                }

                // Pages 2 and 3 are the same fragment class, told apart only by filter mode and
                // header text.
                if(newPage == null) {

                    if(index == 0) {
                        newPage = new DerivativeSelectFragment();
                    } else if(index == 1) {
                        newPage = new WatchListFragment();
                    } else if(index == 2) {
                        newPage = new OrderHistoryFragment();
                        ((OrderHistoryFragment) newPage).setFilter(OrderHistoryFragment.MODE_PLAIN);
                        ((OrderHistoryFragment)newPage).setHeaderText(AppLanguage.getInstance().getStringById(StringIds.openOrdersTitle));
                    } else if(index == 3) {
                        newPage = new OrderHistoryFragment();
                        ((OrderHistoryFragment)newPage).setFilter(OrderHistoryFragment.MODE_FILTERABLE);
                        ((OrderHistoryFragment)newPage).setHeaderText(AppLanguage.getInstance().getStringById(StringIds.completedOrdersTitle));
                    } else if(index == 4) {
                        newPage = new AccountSummaryFragment();
                    } else if(index == 5) {
                        newPage = new PortfolioFragment();
                    } else if(index == 6) {
                        newPage = new AppSettingsFragment2();
                    }

                    this.fragmentCache.put(castedIndex, newPage);

                } else {
                    // A cached order page has its filter mode set again each time it is shown.
                    if(index == 2) {
                        ((OrderHistoryFragment) newPage).setFilter(OrderHistoryFragment.MODE_PLAIN);
                    } else if(index == 3) {
                        ((OrderHistoryFragment) newPage).setFilter(OrderHistoryFragment.MODE_FILTERABLE);
                    }
                }

                // replace removes whatever fragment is in the content frame and puts this page
                // there.
                fragTransaction.replace(ViewIds.contentFrame, newPage);
                fragTransaction.commit();

                // Recorded so that a repeated call for the same index leaves the screen unchanged.
                this.currentPage = index;
            }
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final boolean handleEvent(int event, int id, Object data) {
        return false;
    }
}
