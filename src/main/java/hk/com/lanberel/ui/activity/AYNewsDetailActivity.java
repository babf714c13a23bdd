/*
 * Shows one news item in the shared news-detail screen, adding a language-specific disclaimer link
 * in the footer and telling the application when the screen resumes or pauses. Callers open it
 * through createIntent, which packs the item id, the title and the action bar button flags into
 * the Intent.
 */
package hk.com.lanberel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import hk.lanberel.ketradepro.marketinfo.activities.NewsDetailActivity;
import hk.lanberel.ketradepro.marketinfo.util.Formats;
import hk.com.lanberel.ActivityCallback;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.FooterBarFragment;

public class AYNewsDetailActivity extends NewsDetailActivity {

    @Override
    protected void onResume() {
        super.onResume();

        // Errors are swallowed, including a ClassCastException when the application is not an
        // ActivityCallback, so resuming never fails here.
        try {
            ((ActivityCallback)this.getApplication()).handleActivity(this);
        } catch(Throwable t) {
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            ((ActivityCallback)this.getApplication()).onActivityReady();
        } catch(Throwable e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        try {
            FooterBarFragment fbFragment = (FooterBarFragment)this.getFragmentManager().findFragmentById(ViewIds.footerBar);
            // The link is the base disclaimer URL with the current language key appended. If the
            // footer fragment is missing, the resulting exception is caught and logged.
            fbFragment.setDisclaimerURL(ExtendedApplication.disclaimerUrl + AppLanguage.getInstance().getXMLMessageLanguageKey());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final int getLayoutId() { return LayoutIds.newsDetail; }

    /**
     * The back button is shown and the left drawer button hidden, so the screen acts as a pushed
     * detail page.
     */
    public static Intent createIntent(Context context, String newsId, String newsTitle) {
        Intent intent = new Intent(context, AYNewsDetailActivity.class);
        intent.putExtra("newsID", Formats.nullToEmpty(newsId));
        intent.putExtra("newsTitle", Formats.nullToEmpty(newsTitle));
        intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
        return intent;
    }
}
