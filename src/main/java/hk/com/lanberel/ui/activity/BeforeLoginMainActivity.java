/*
 * Hosts the pages shown before login, login at index 0 and settings at 1, in one content frame.
 * goToPage builds each page once and caches it. By default it hides the old page and shows or adds
 * the new one. In back stack mode it replaces the page and pushes a back stack entry. A page
 * history list records earlier indices, and onKeyDown replays it on back presses before offering
 * to exit.
 */
package hk.com.lanberel.ui.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.state.Toggleable;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.adapter.DrawerMenuAdapter;
import hk.com.lanberel.ui.fragment.AppSettingsFragment2;
import hk.com.lanberel.ui.fragment.LoginFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class BeforeLoginMainActivity extends ExtendedActivity implements OnFragmentViewCreatedListener {

    @Override
    public int getLayoutResourceId() {
        return LayoutIds.beforeLoginMain;
    }

    /**
     * Compared by identity in goToPage to decide whether anything needs to change on screen.
     */
    Fragment currentFragment = null;
    int currentPageIndex = -1;

    /**
     * Still null when onCreate runs, which sends it into the cleanup that removes stale fragments
     * before the cache is built.
     */
    HashMap<Integer, Fragment> fragmentCache = null;

    /**
     * When false, pages stay attached and are hidden and shown. When true, each switch replaces
     * the page and adds a back stack entry.
     */
    protected boolean backStackEnabled = false;
    protected boolean historyEnabled = true;
    /**
     * Set by onKeyDown just before it calls goToPage, so the page being left is not pushed back
     * onto the history.
     */
    protected boolean restoringHistory = false;
    /**
     * A stack of earlier page indices. The last entry is the page the back key returns to.
     */
    private ArrayList<Integer> pageHistory = new ArrayList<Integer>();
    private int selectedTab = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Done before super.onCreate so the reloaded language is in place for everything built
        // afterwards.
        AppLanguage.getInstance().reloadLanguage();
        super.onCreate(savedInstanceState);

        System.gc();
        // After the activity is recreated, the FragmentManager may restore fragments tagged
        // page_N. They are removed and the back stack is popped so that goToPage(0) starts from an
        // empty frame.
        if (fragmentCache == null) {

            try {
                FragmentTransaction fr = this.getFragmentManager().beginTransaction();
                // The drawer has two entries, so the loop checks tags page_0 and page_1, the same
                // tags goToPage gives when it adds pages.
                int size = this.getLeftDrawerListViewAdapter().getCount();
                for (int i = 0; i < size; i++) {
                    Fragment fg = this.getFragmentManager().findFragmentByTag("page_" + i);
                    if (fg != null) {
                        fr.remove(fg);
                    }
                }
                fr.commit();
                FragmentManager fm = this.getFragmentManager();
                int backStackCount = fm.getBackStackEntryCount();
                // popBackStack is asynchronous, so each call only queues one pop.
                for (int i = 0; i < backStackCount; i++) {
                    fm.popBackStack();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            this.fragmentCache = new HashMap<Integer, Fragment>();
            this.goToPage(0);
        }

        if (backStackEnabled) {
            FragmentManager fm = this.getFragmentManager();
            fm.addOnBackStackChangedListener(new BackStackChangeListener(this));
        }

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
     * Any index other than 0 or 1 gives null.
     */
    protected Fragment createPage(int index) {
        Fragment page = null;
        if (index == 0) {
            page = new LoginFragment();
        } else if (index == 1) {
            page = new AppSettingsFragment2();
        }
        return page;
    }

    /**
     * Builds a fresh adapter on each call. Its item count bounds the stale-fragment cleanup in
     * onCreate.
     */
    public DrawerMenuAdapter getLeftDrawerListViewAdapter() {
        DrawerMenuAdapter adapter = new DrawerMenuAdapter();
        adapter.addItem(this.getString(StringIds.loginMenuTitle), "left_drawer_login")
                .addItem(this.getString(StringIds.settingsMenuTitle), "left_drawer_setting");
        return adapter;
    }

    /**
     * Example: going from page 0 to page 1 makes the history [0]. A back press pops 0 with
     * restoringHistory set, so 1 is not pushed and the history becomes empty.
     */
    protected void onBeforeGoToPage(int index) {
        CommonUtils.dumpMemoryUsage();
        String a = ("----------beforeGoToPage " + currentPageIndex + " " + index);
        if (restoringHistory) {
            restoringHistory = false;
        } else {
            if (historyEnabled) {
                // -1 means no page has been shown yet, so the first page opened adds nothing to
                // the history.
                if (currentPageIndex != -1) {
                    pageHistory.add(currentPageIndex);
                }
            }
        }
    }

    protected void onAfterGoToPage(int index) {
        CommonUtils.dumpMemoryUsage();
        String a = ("----------afterGoToPage " + currentPageIndex + " " + index);
    }

    /**
     * The history is only touched when the index differs from the current one. currentPageIndex is
     * updated only when the fragment actually changes.
     */
    public final void goToPage(int index) {

        this.refreshActionBar();
        FragmentTransaction fragTransaction = this.getFragmentManager().beginTransaction();
        if (this.currentPageIndex == index) {
            // already on this page
            onAfterGoToPage(index);
        } else {


            Integer castedIntIndex = index;
            Fragment newPage = null;
            boolean existing = false;

            newPage = fragmentCache.get(castedIntIndex);
            if (newPage == null) {
                newPage = createPage(index);
                // Only true when createPage returns a fragment that is already cached under
                // another index. Such a fragment is shown rather than added a second time.
                existing = fragmentCache.values().contains(newPage);
                fragmentCache.put(castedIntIndex, newPage);
            } else {
                existing = true;
            }

            onBeforeGoToPage(index);

            // The same fragment is already on screen, so only the after-hook runs and
            // currentPageIndex keeps its old value.
            if (currentFragment == newPage) {
                onAfterGoToPage(index);
            } else {


                if (backStackEnabled == false) {
                    if (currentFragment != null) {
                        try {
                            ((ExtendedFragment) currentFragment).hideAllChildren(fragTransaction);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // The hide is committed in its own transaction, and a new transaction is
                        // then started for the show or add.
                        fragTransaction.hide(currentFragment);
                        fragTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                        fragTransaction.commit();
                        fragTransaction = this.getFragmentManager().beginTransaction();

                        // ExtendedFragment pages get notifyWillHide. If that throws, the page is
                        // treated as a TabBarFragment and told it is hidden.
                        try {
                            String test = "pauseresume willHidden : " + currentFragment.getClass().toString();
                            ((ExtendedFragment) currentFragment).notifyWillHide();

                        } catch (Throwable cce) {
                            ((TabBarFragment) currentFragment).onHidden();
                        }

                    }

                    // A page already added is shown again together with its children. A new page
                    // is added under the tag page_index, which the cleanup in onCreate looks for.
                    if (existing) {
                        fragTransaction.show(newPage);
                        try {
                            ((ExtendedFragment) newPage).showAllChildren(fragTransaction);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        try {

                            String test = "pauseresume willAppear : " + newPage.getClass().toString();
                            ((ExtendedFragment) newPage).notifyWillAppear();
                        } catch (Throwable cce) {
                            ((TabBarFragment) newPage).onVisible();
                        }

                    } else {
                        String test = "pauseresume add : " + newPage.getClass().toString();
                        fragTransaction.add(ViewIds.contentFrame, newPage, "page_" + index);
                    }
                }


                fragTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                currentFragment = newPage;
                // In back stack mode the page replaces the frame's contents and the transaction is
                // recorded under an empty name.
                if (backStackEnabled == true) {
                    fragTransaction.replace(ViewIds.contentFrame, newPage, "page_" + index);
                    fragTransaction.addToBackStack("");
                }

                fragTransaction.commit();

                this.currentPageIndex = index;

                onAfterGoToPage(index);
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

    /**
     * Back on the root task is handled in this order: an enabled Toggleable page consumes it, then
     * the page history is replayed, then an exit prompt is offered. Any other key falls through to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot()) {
                Fragment fg = currentFragment;
                // A page that is not Toggleable throws here, and the exception is ignored.
                if (((Toggleable) fg).isEnabled()) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot() && historyEnabled) {

                if (pageHistory.size() > 0) {
                    restoringHistory = true;
                    // Example: with a history of [0, 1], this goes to page 1 and leaves [0].
                    goToPage(pageHistory.remove(pageHistory.size() - 1));
                    return true;
                }
            }
        } catch (Throwable e) {
        }

        // With no back stack, an empty history leads straight to the exit prompt.
        if (backStackEnabled == false) {
            if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot()) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(StringIds.exitPromptMessage)
                        .setPositiveButton(StringIds.exitConfirmLabel, new ExitDialogListener(this))
                        .setNegativeButton(StringIds.cancelLabel, null)
                        .show();
                return true;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot()) {
                FragmentManager fm = this.getFragmentManager();
                int backStackCount = fm.getBackStackEntryCount();
                // In back stack mode the prompt appears only with at most one entry. With more
                // entries the key goes to super for default back handling.
                if (backStackCount <= 1) {

                    new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage(StringIds.exitPromptMessage)
                            .setPositiveButton(StringIds.exitConfirmLabel, new ExitConfirmListener(this))
                            .setNegativeButton(StringIds.cancelLabel, new DismissDialogListener(this))
                            .show();

                    return true;
                }
            }
        }


        return super.onKeyDown(keyCode, event);
    }

}
