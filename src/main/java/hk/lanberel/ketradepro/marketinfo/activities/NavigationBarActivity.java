/*
 * Gives subclasses a toolbar that acts as the action bar, with the title drawn in a custom text
 * view inside the toolbar instead of the built-in title.
 */
package hk.lanberel.ketradepro.marketinfo.activities;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import hk.lanberel.ketradepro.IdRes;

public class NavigationBarActivity extends AppCompatActivity{

    protected Toolbar toolbar;
    protected TextView titleView;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);

        // The layout must contain the toolbar, since it is used here without a null check.
        titleView = (TextView) toolbar.findViewById(IdRes.toolbarTitle);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onTitleChanged(CharSequence titleText, int color) {
        super.onTitleChanged(titleText, color);

        // The title can change before setContentView has run, while titleView is still null.
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }
}
