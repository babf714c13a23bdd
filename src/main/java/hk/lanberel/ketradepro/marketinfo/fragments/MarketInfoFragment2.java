/*
 * Hosts the company-info screen: a header with the stock's code, name and type icon, a stock code
 * search box, buy, sell and quote buttons, and a tab bar of child fragments built in onCreate. The
 * stock code flows down: setStockCode clears the cached stock, redraws the header and forwards the
 * code to the selected tab, and onShowFragment forwards it to each tab as it is shown. The Stock
 * flows up: children such as DividendsFragment2 call setStock, which redraws the header. A
 * receiver for tab action broadcasts lives between onViewCreated and onDestroyView.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.StockDetailTab;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MarketInfoFragment2 extends TabBarFragment implements View.OnClickListener {

	/* Stock code */
	private String stockCode = "";
	/**
	 * Starts as an empty Stock rather than null; updateHeader treats an empty code the same way it
	 * treats null.
	 */
	private Stock stock = new Stock();

    /**
     * Never returns null: a null code, which setStockCode can store, reads as an empty string.
     */
    public final String getStockCode() {
        String s;
        if (stockCode == null) {
            s = "";
        } else {
            s = stockCode;
        }
        return s;
    }

    public final void setStockCode(String stockCode) {
        // Null on either side counts as a change, so going from a stored code to null still clears
        // the stock and pushes null to the selected tab.
        if (this.stockCode == null || stockCode == null || !this.stockCode.equals(stockCode)) {
            this.stockCode = stockCode;
            // The old Stock belongs to the previous code; clearing it blanks the header until a
            // child tab reports the new one through setStock.
            stock = null;
            updateHeader();
            // Only the selected tab gets the code here; the others receive it from onShowFragment
            // when they are shown.
            BaseMarketFragment marketfragment = getSelectedFragment();
            if (marketfragment != null && marketfragment instanceof StockCodeTarget) {
                ((StockCodeTarget)marketfragment).setStockCode(stockCode);
            }
        }
    }

    public final Stock getStock() {
        return stock;
    }

    public final void setStock(Stock stock) {
        // Compares references: an equal but distinct Stock still redraws the header, while the
        // same instance does nothing.
        if (this.stock != stock) {
            this.stock = stock;
            updateHeader();
        }
    }

	private List<StockDetailTab> tabs;

	private TextView titleView;
	private ImageView logoView;
	EditText searchEdit;
	private BroadcastReceiver tabActionReceiver;

	public static MarketInfoFragment2 newInstance() {
		MarketInfoFragment2 fragment = new MarketInfoFragment2();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
		
		// Every entry here has a case below that builds a fragment, so the fragment list keeps the
		// same order as tabs; getCurrentTabItem and setCurrentTabItem rely on that index match.
		StockDetailTab astockdetailtab[] = {
			StockDetailTab.Profile, StockDetailTab.PL, 
			StockDetailTab.Balance, StockDetailTab.Cashflow, 
			StockDetailTab.Dividend, StockDetailTab.RelatedWarrants, 
			StockDetailTab.RelatedCBBCs
		};
		this.tabs = new ArrayList<StockDetailTab>(Arrays.asList(astockdetailtab));
		List<BaseMarketFragment> list = new ArrayList<BaseMarketFragment>();
		Iterator<StockDetailTab> iterator = tabs.iterator();
		
		while (iterator.hasNext()) {
			StockDetailTab stockdetailtab = iterator.next();
			BaseMarketFragment marketfragment = null;
            switch (stockdetailtab) {
	            case Profile:
	                marketfragment = new CoInfoProfileFragment();
	                marketfragment.setArguments(new Bundle());
	                marketfragment.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.profile)));
	                break;
	
	            case PL:
	                marketfragment = new CoInfoPLFragment();
	                marketfragment.setArguments(new Bundle());
	                marketfragment.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.pl)));
	                break;
	
	            case Balance:
	                marketfragment = new BalancesFragment();
	                marketfragment.setArguments(new Bundle());
	                marketfragment.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.balance)));
	                break;
	
	            case Cashflow:
	                marketfragment = new CashflowsFragment();
	                marketfragment.setArguments(new Bundle());
	                marketfragment.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.cashflow)));
	                break;
	
	            case Dividend:
	                marketfragment = new DividendsFragment2();
	                marketfragment.setArguments(new Bundle());
	                marketfragment.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.dividend)));
	                break;
	
	            case RelatedWarrants:
	                // Both related tabs use the same fragment class and differ only in the type
	                // number passed to setRelatedType.
	                marketfragment = CoInfoRelatesFragment.newInstance();
	                marketfragment.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.relatedWarrants)));
	                ((CoInfoRelatesFragment)marketfragment).setRelatedType(3);
	                break;
	
	            case RelatedCBBCs:
	                marketfragment = CoInfoRelatesFragment.newInstance();
	                marketfragment.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.relatedCbbcs)));
	                ((CoInfoRelatesFragment) marketfragment).setRelatedType(4);
	                break;

	            default:
	                marketfragment = null;
	                break;
	    		}
	
	            if (marketfragment != null) {
	                list.add(marketfragment);
	            }
        	}

        	this.setFragments(list);
	}
	
	
	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
		return layoutinflater.inflate(LayoutRes.coInfoFragment, viewgroup, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		getTabBar().setBackgroundColor(0);
		titleView = (TextView)view.findViewById(IdRes.stockTitle);
		logoView = (ImageView)view.findViewById(IdRes.stockTypeIcon);
		searchEdit = (EditText)view.findViewById(IdRes.stockCodeEdit);
		AppContext.setEditTextFilterDigitAndLetter(searchEdit);
		searchEdit.setOnFocusChangeListener(new SearchFocusListener2(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener3(this));
		view.findViewById(IdRes.buyButton).setOnClickListener(this);
		view.findViewById(IdRes.sellButton).setOnClickListener(this);
		view.findViewById(IdRes.quoteButton).setOnClickListener(this);
		// Draw the header now that the views exist; calls made before this point returned early
		// because titleView was still null.
		updateHeader();
		IntentFilter intentfilter = new IntentFilter("CoInfoTabAction");
		// Registered on the application-wide context rather than the view, so it stays registered
		// until onDestroyView removes it.
		tabActionReceiver = new TabActionReceiver(this, (byte) 0);
		AppContext.getGlobalContext().registerReceiver(tabActionReceiver, intentfilter);
	}

	@Override
	public void onDestroyView() {
		// Unregistering a receiver that isn't registered throws IllegalArgumentException; the null
		// check and reset stop a second onDestroyView from doing that.
		if (tabActionReceiver != null) {
			AppContext.getGlobalContext().unregisterReceiver(tabActionReceiver);
			tabActionReceiver = null;
		}
		super.onDestroyView();
	}

	public final StockDetailTab getCurrentTabItem() {
		// A selected index past the end of tabs yields None instead of throwing.
		if (getSelectedIndex() < this.tabs.size()) {
			
			return this.tabs.get(getSelectedIndex());	
		
		} else {
			
			return StockDetailTab.None;
		}
	}

	public final void setCurrentTabItem(StockDetailTab stockdetailtab) {
		int i;
		
		// An unknown tab gives -1 and is ignored, and the current tab is not selected again.
		i = tabs.indexOf(stockdetailtab);
		if (i != -1 && i != getSelectedIndex()) {
			selectTab(i);
		}
	}

	@Override
	public final void onVisible() {
		super.onVisible();
		// With no stock code there is nothing to load, so the refresh is skipped.
		if (InputValidator.isNotEmpty(stockCode)) {
			refreshMarketInfo();
		}
	}

	@Override
	public final void refreshMarketInfo() {
		// Refreshes the tabs, then reloadData also redraws this fragment's header.
		super.refreshMarketInfo();
		reloadData();
	}

	@Override
	public final void reloadData() {
		super.reloadData();
		updateHeader();
	}

	@Override
	public final void onClick(View view) {
        int i = view.getId();
        ActionRouter actionrouter;
        // All three buttons act on the current stock code, so a tap does nothing while the code is
        // empty.
        if (InputValidator.isEmpty(stockCode)) {
            return;
        }
        if (i == IdRes.quoteButton) {
            actionrouter = ActionRouter.getWrapperInstance();
            String s = stockCode;
            actionrouter.showQuote(null, s);
            return;
        }
        if (i == IdRes.buyButton) {
            actionrouter = ActionRouter.getWrapperInstance();
            String s1 = stockCode;
            int j = -1;
            actionrouter.showBuyOrder(null, null, s1, j);
            return;
        }
        if (i == IdRes.sellButton) {
            actionrouter = ActionRouter.getWrapperInstance();
            String s2 = stockCode;
            int k = -1;
            actionrouter.showSellOrder(null, null, s2, k);
            return;
        }
        return;
	}

    private void updateHeader() {
        // Returns early before onViewCreated has bound the views.
        if (titleView == null) {
            return;
        }
        // A null stock or empty code clears both title and icon; otherwise the title is code and
        // name joined by two spaces, for example code "00005" gives "00005  " followed by the
        // name.
        if (stock == null || stock.getCode().length() == 0) {
            titleView.setText("");
            logoView.setImageDrawable(null);
            return;
        } else {
            TextView textview = titleView;
            String s = "%s  %s";
            Object aobj[] = new Object[2];
            Stock stock1 = getStock();
            int i = 0;
            aobj[i] = stock1.getCode();
            aobj[1] = getStock().getName();
            textview.setText(String.format(s, aobj));

            ImageView imageview = logoView;
            QuoteColors.getInstance();
            Stock stock2 = getStock();
            
            imageview.setImageDrawable(QuoteColors.getStockTypeIcon(stock2));
            return;
        }
    }

	@Override
	protected final void onShowFragment(BaseMarketFragment marketfragment) {
		// Each tab gets the current code whenever it is shown; a tab such as DividendsFragment2
		// ignores a code it already has.
		if (marketfragment != null && marketfragment instanceof StockCodeTarget) {
			((StockCodeTarget)marketfragment).setStockCode(stockCode);
		}
	}	
	}
