/*
 * Caches one icon row's title, image and background views, kept as the row's tag.
 */
package hk.com.lanberel.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class IconListViewHolder
{
   TextView titleView;
   ImageView imageView;
   LinearLayout backgroundLayout;
}
