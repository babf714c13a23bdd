/*
 * Base list adapter for quote-style rows. Each row has an expand button that reveals a panel of
 * buy, sell and detail buttons and a tab bar of shortcuts for that row's stock. An optional footer
 * row can follow the last item. Subclasses supply getStockCode and extend bindView. During
 * bindView this class stores the row position in the tags of the buttons and the tab bar, and
 * onClick and onTabSelected read the tag back to resolve the stock code. expandedPosition is the
 * shared row state: onClick toggles it and refreshes the list, and bindView shows or hides each
 * panel from it.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.DrawableRes;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.marketinfo.IndexCategory;
import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.StockTab;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarListener;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class TabbedListAdapter<E> extends BaseItemAdapter<E> implements OnClickListener, TabBarListener {
    /**
     * When true, getCount reports one extra last row of view type 1 that has no backing item.
     */
    private boolean hasFooter;
    protected IndexCategory listType;
    protected List<E> items2;
    /**
     * The two lists are parallel: tabItems.get(i) is the tab bar entry for tabTypes.get(i).
     * onTabSelected depends on this alignment to map a selected item back to its type.
     */
    private ArrayList<StockTab> tabTypes;
    private ArrayList<TabBarItem> tabItems;
    // Position of the row whose tab panel is expanded, or -1 if none
    private int expandedPosition;

    /**
     * buildTabs reads listType, so it runs after the fields are set.
     */
    public TabbedListAdapter(IndexCategory type, List<E> items, boolean hasFooter) {
        super(items);
        this.expandedPosition = -1;
        this.tabTypes = new ArrayList();
        this.tabItems = new ArrayList();
        this.listType = type;
        this.items2 = items;
        this.hasFooter = hasFooter;
        this.buildTabs();
    }

    /**
     * The expanded row survives only while its index is still below the new item count. For
     * example, expandedPosition 7 with 5 new items resets to -1. The index is kept, not the stock,
     * so a changed list may show a different stock expanded at that index.
     */
    public final void updateItems(IndexCategory type, List<E> items, boolean hasFooter) {
        this.listType = type;
        this.items2 = items;
        this.hasFooter = hasFooter;
        this.buildTabs();
        if(this.expandedPosition >= items.size()) {
            this.expandedPosition = -1;
        }

        super.setItems(items);
    }

    /**
     * Starts from the seven tabs in fixed order and removes Warrant for Top20Warrant lists or CBBC
     * for Top20CBBC lists. Other categories keep all seven.
     */
    private void buildTabs() {
        StockTab[] types = new StockTab[]{StockTab.News, StockTab.Chart, StockTab.Info, StockTab.Industry, StockTab.Fund, StockTab.Warrant, StockTab.CBBC};
        this.tabTypes.clear();
        this.tabTypes.addAll(Arrays.asList(types));
        if(this.listType == IndexCategory.Top20Warrant) {
            this.tabTypes.remove(StockTab.Warrant);
        } else if(this.listType == IndexCategory.Top20CBBC) {
            this.tabTypes.remove(StockTab.CBBC);
        }

        // Both lists are rebuilt from scratch on each call, so they stay the same length and
        // order.
        this.tabItems.clear();
        Iterator iterator = this.tabTypes.iterator();

        while(iterator.hasNext()) {
            StockTab type = (StockTab)iterator.next();
            // -1 marks no icon and would add a null item. Each type placed in tabTypes above has a
            // case below, so each gets an icon.
            int iconRes = -1;
            switch(type) {
                case News:
                    iconRes = DrawableRes.ic_tab_news;
                    break;
                case Chart:
                    iconRes = DrawableRes.ic_tab_chart;
                    break;
                case Info:
                    iconRes = DrawableRes.ic_tab_info;
                    break;
                case Industry:
                    iconRes = DrawableRes.ic_tab_industry;
                    break;
                case Fund:
                    iconRes = DrawableRes.ic_tab_fund;
                    break;
                case Warrant:
                    iconRes = DrawableRes.ic_tab_warrant;
                    break;
                case CBBC:
                    iconRes = DrawableRes.ic_tab_cbbc;
            }

            TabBarItem tabItem = iconRes != -1?new TabBarItem(iconRes):null;
            this.tabItems.add(tabItem);
        }

    }

    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Only the last position can be the footer. For example, 10 items plus a footer give a count
     * of 11, and position 10 is type 1.
     */
    public int getItemViewType(int position) {
        return this.hasFooter && position == this.getCount() - 1?1:0;
    }

    public int getCount() {
        int count = super.getCount();
        return (this.hasFooter?1:0) + count;
    }

    /**
     * The footer position returns null instead of indexing past the base list.
     */
    public E getItem(int position) {
        return this.getItemViewType(position) == 1?null:super.getItem(position);
    }

    public final View createView(int position, ViewGroup parent) {
        return this.getItemViewType(position) == 1?this.inflateLayout(LayoutRes.list_footer, parent):this.inflateLayout(LayoutRes.quote_list_item, parent);
    }

    /**
     * Applies list-type layout changes to a row and wires its listeners. Footer rows are skipped.
     */
    public final void initViewHolder(int position, View convertView, ViewHolder holder) {
        super.initViewHolder(position, convertView, holder);
        if(this.getItemViewType(position) != 1) {
            if(this.listType == IndexCategory.AHShares) {
                // 8 is View.GONE, so AHShares rows drop the stock name and the change bar.
                holder.findView(IdRes.stock_name).setVisibility(8);
                holder.findView(IdRes.change_bar).setVisibility(8);
            }

            if(this.listType == IndexCategory.Industry) {
                // 17 is Gravity.CENTER, so Industry lists center the nominal price.
                holder.findTextView(IdRes.nominal).setGravity(17);
            }

            // The top20 panel stays visible only for the three Top20 categories.
            if(this.listType != IndexCategory.Top20Stock && this.listType != IndexCategory.Top20Warrant && this.listType != IndexCategory.Top20CBBC) {
                holder.findView(IdRes.top20_panel).setVisibility(8);
            }

            TabBar tabBar = (TabBar)holder.findView(IdRes.tab_bar);
            // Every row shares this adapter's tabItems list and this adapter as listener. The row
            // is identified later through the tab bar's tag.
            tabBar.setItems(this.tabItems);
            tabBar.setTabBarListener(this);
            holder.findView(IdRes.expand_button).setOnClickListener(this);
            holder.findView(IdRes.buy_button).setOnClickListener(this);
            holder.findView(IdRes.sell_button).setOnClickListener(this);
            holder.findView(IdRes.detail_button).setOnClickListener(this);
        }
    }

    /**
     * Even positions use the highlight color and odd positions use the background color. The
     * footer row is striped too.
     */
    public void bindView(int position, ViewHolder holder, E item) {
        if(position % 2 == 0) {
            holder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorHighlight);
        } else {
            holder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorBackground);
        }

        if(this.getItemViewType(position) != 1) {
            ImageView btnExpand = (ImageView)holder.findImageView(IdRes.expand_button);
            // Tags hold the current position because a row view can be bound to different
            // positions. onClick and onTabSelected read them back as Integer.
            btnExpand.setTag(Integer.valueOf(position));
            // At most one row matches expandedPosition, so at most one panel is visible.
            if(position == this.expandedPosition) {
                btnExpand.setImageResource(DrawableRes.btn_collapse);
                holder.findView(IdRes.expanded_panel).setVisibility(View.VISIBLE);
            } else {
                btnExpand.setImageResource(DrawableRes.btn_expand);
                holder.findView(IdRes.expanded_panel).setVisibility(View.GONE);
            }

            holder.findView(IdRes.tab_bar).setTag(Integer.valueOf(position));
            holder.findView(IdRes.buy_button).setTag(Integer.valueOf(position));
            holder.findView(IdRes.sell_button).setTag(Integer.valueOf(position));
            holder.findView(IdRes.detail_button).setTag(Integer.valueOf(position));
        }

    }

    public void onClick(View view) {
        int id = view.getId();
        if(id == IdRes.expand_button) {
            // Despite its name, this local holds the row position from the tag. Clicking the
            // expanded row collapses it; clicking any other row moves the expansion there.
            int stockCode = ((Integer)view.getTag()).intValue();
            if(stockCode == this.expandedPosition) {
                this.expandedPosition = -1;
            } else {
                this.expandedPosition = stockCode;
            }

            // Refreshing makes bindView rerun, which updates the expand or collapse image and the
            // panel visibility on every row.
            this.notifyDataSetChanged();
        } else if(id == IdRes.buy_button) {
            // Buy, sell and detail all resolve the stock code from the tagged position through the
            // subclass's getStockCode.
            String buyCode = this.getStockCode(((Integer)view.getTag()).intValue());
            ActionRouter.getWrapperInstance().openBuyOrder(null, null, buyCode, -1);
        } else if(id == IdRes.sell_button) {
            String sellCode = this.getStockCode(((Integer)view.getTag()).intValue());
            ActionRouter.getWrapperInstance().openSellOrder(null, null, sellCode, -1);
        } else if(id == IdRes.detail_button) {
            String detailCode = this.getStockCode(((Integer)view.getTag()).intValue());
            ActionRouter.getWrapperInstance().showStockDetail(detailCode);
        }

    }

    /**
     * indexOf matches the item by identity or equals against the shared tabItems list, and that
     * index selects the StockTab in tabTypes. A blank stock code makes the selection do nothing.
     */
    public final void onTabSelected(TabBar tabBar, TabBarItem item) {
        int position = ((Integer)tabBar.getTag()).intValue();
        StockTab tabType = this.tabTypes.get(this.tabItems.indexOf(item));
        String stockCode = this.getStockCode(position);
        if(!InputValidator.isBlank(stockCode)) {
            if(tabType == StockTab.News) {
                // The page switch is broadcast now. The stock-specific launcher is posted with
                // postDelayed2 and a 100L delay, so its broadcast is sent after the page switch
                // rather than in the same call.
                AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.News));
                AppContext.postDelayed2(new NewsTabLauncher(this, stockCode), 100L);
            } else if(tabType == StockTab.Chart) {
                ActionRouter.getWrapperInstance().showChart(stockCode);
            } else if(tabType == StockTab.Info) {
                AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.CoInfo));
                AppContext.postDelayed2(new CoInfoProfileLauncher(this, stockCode), 100L);
            } else if(tabType == StockTab.Industry) {
                // Industry only switches the center page; no stock-specific launcher follows.
                AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.Industry));
            } else if(tabType == StockTab.Fund) {
                // Fund, Info, Warrant and CBBC all switch to the CoInfo page and differ only in
                // the launcher that picks its sub-tab. Fund maps to the Dividend tab.
                AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.CoInfo));
                AppContext.postDelayed2(new CoInfoDividendLauncher(this, stockCode), 100L);
            } else if(tabType == StockTab.Warrant) {
                AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.CoInfo));
                AppContext.postDelayed2(new CoInfoWarrantsLauncher(this, stockCode), 100L);
            } else if(tabType == StockTab.CBBC) {
                AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.CoInfo));
                AppContext.postDelayed2(new CoInfoCbbcLauncher(this, stockCode), 100L);
            }
        }

    }

    /**
     * Called with the positions stored in the row tags, so it must return the code for any
     * non-footer position.
     */
    public abstract String getStockCode(int position);
}
