/*
 * Caches a row's child views by resource id, so each id found is looked up under the root view
 * only once, and keeps the item last bound to the row.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class ViewHolder {
    Object currentItem;
    private SparseArray<View> views = new SparseArray<View>();
    View rootView;
    private Map<String, Object> tags = new HashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public final <T> T getCurrentItem() {
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the result is used.
        return (T)currentItem;
    }

    public final View getRootView() {
        return rootView;
    }

    public final void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int resourceId) {
        View v = views.get(resourceId);
        // A missing id is looked up again on every call, because a cached null still reads as
        // absent.
        if (v == null) {
            v = rootView.findViewById(resourceId);
            views.put(resourceId, v);
        }
        return (T)v;
    }

    public final TextView findTextView(int resourceId) {
        return findView(resourceId);
    }

    public final ImageView findImageView(int resourceId) {
        return findView(resourceId);
    }
}
