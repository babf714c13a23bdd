/*
 * Adapts a list of News items for a list view and can append one footer row after the last item.
 * getCount adds the footer to the base count, and getItemViewType marks that last position as type
 * 1. getItem, getNews, createView and bindView branch on that type, so the footer gets the
 * list_footer layout and never reads from the item list. updateItems sets the footer flag before
 * it hands the new items to the base adapter.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.lanberel.ketradepro.ColorRes;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

import java.util.List;

public final class NewsListAdapter extends BaseItemAdapter<News> {
	private boolean hasFooter;
	
	public NewsListAdapter(List<News> items, boolean hasFooter1) {
		super(items);
		this.hasFooter = hasFooter1;
	}
	
	public final void updateItems(List<News> items, boolean hasFooter1) {
		this.hasFooter = hasFooter1;
		super.setItems(items);
	}
	
	public final int getViewTypeCount() {
		return 2;
	}
	
	public final int getItemViewType(int position) {
		// The footer is always the last position. For example, with 5 items and a footer, getCount
		// is 6, so only position 5 is type 1.
		return this.hasFooter && position == this.getCount() - 1?1:0;
	}
	
	public final int getCount() {
		int count = super.getCount();
		return (this.hasFooter?1:0) + count;
	}
	
	public final News getItem(int position) {
		return this.getItemViewType(position) == 1?null:super.getItem(position);
	}
	
	public final News getNews(int position) {
		return this.getItemViewType(position) == 1?null:super.getItem(position);
	}
	
	public final View createView(int position, ViewGroup parent) {
		return this.getItemViewType(position) == 1?this.inflateLayout(LayoutRes.list_footer, parent):this.inflateLayout(LayoutRes.news_list_item, parent);
	}
	
	public final void bindView(int position, ViewHolder holder, News item) {
		News news = (News)item;
		if(this.getItemViewType(position) != 1) {
			// Odd rows get the highlight color and even rows get the background color, so the list
			// is striped. TabbedListAdapter uses the opposite parity.
			if(position % 2 == 1) {
				holder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorHighlight);
			} else {
				holder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorBackground);
			}
			
			Resources res = AppContext.getGlobalContext().getResources();
			((TextView)holder.findTextView(IdRes.news_title)).setTextColor(res.getColor(ColorRes.news_title));
			((TextView)holder.findTextView(IdRes.news_title)).setText(news.getTitle());
			((TextView)holder.findTextView(IdRes.news_date)).setText(news.getDate());
		}
		
	}
}
