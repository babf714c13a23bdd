/*
 * Shows one paged news list in the news tab bar; its list type picks a market feed, or company
 * news for a stock code. refreshMarketInfo fetches page 1 and NewsFirstPageListener replaces the
 * list; the more row fetches the next page via NewsNextPageListener, which appends. These helpers
 * read and write the package fields directly, and the loading flag keeps one request in flight.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.marketinfo.Tab;
import hk.lanberel.ketradepro.marketinfo.adapter.NewsListAdapter;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.network.NewsListRequest;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

import java.util.ArrayList;
import java.util.Date;

public final class NewsFragment extends BaseMarketFragment {
    NewsListAdapter adapter;
    Tab listType;
    EditText searchEditText;
    private ListView newsListView;
    String companyCode;
    /**
     * Shared with the adapter through updateItems; first-page replies replace it, next-page
     * replies append to it.
     */
    ArrayList<News> newsList = new ArrayList<News>();
    /**
     * Last page loaded; reset to 1 on refresh and moved forward only by a successful next-page
     * reply.
     */
    int pageNumber = 1;
    int pageSize = 20;
    boolean hasMore;
    /**
     * Set just before a request runs and cleared by its listener; while set, refresh and load-more
     * do nothing.
     */
    boolean loading;
    /**
     * Sent with company queries; set to 1 whenever a new company code is chosen.
     */
    int companyNewsPage;
    Date date;

    public NewsFragment() {
    }

    public final Tab getListType() {
        return this.listType;
    }

    public final void setListType(Tab aType) {
        this.listType = aType;
    }

    /**
     * Switches to company news for the code; with a view it shows the code, drops focus and
     * refetches at once, otherwise the stored code is used by the next refresh.
     */
    public final void setQueryCompanyNews(String code) {
        this.listType = Tab.Company;
        this.companyCode = code;
        this.companyNewsPage = 1;
        if(this.newsListView != null) {
            this.searchEditText.setText(code);
            this.searchEditText.clearFocus();
            this.refreshMarketInfo();
        }

    }

    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_news_list, container, false);
    }

    protected final void openNews(News news) {
        ActionRouter.getWrapperInstance().showNews(this, news);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the company list shows its search bar; 0 is View.VISIBLE.
        if(this.listType == Tab.Company) {
            view.findViewById(IdRes.company_search_bar).setVisibility(0);
        }

        this.newsListView = (ListView)view.findViewById(IdRes.news_list_view);
        this.adapter = new NewsListAdapter(this.newsList, this.hasMore);
        this.newsListView.setAdapter(this.adapter);
        this.newsListView.setOnItemClickListener(new NewsItemClickListener(this));
        this.searchEditText = (EditText)view.findViewById(IdRes.search_edit_text);
        AppContext.setEditTextFilterDigitAndLetter(this.searchEditText);
        this.searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        this.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    public final void onVisible() {
        super.onVisible();

        try {
            // Show the disclaimer that matches the kind of news listed
            if(this.listType != Tab.Company && this.listType != Tab.Latest) {
                AppContext.postDelayed2(new OtherNewsDisclaimerRunnable(this), 100L);
            } else {
                AppContext.postDelayed2(new LatestNewsDisclaimerRunnable(this), 100L);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Fetch only when empty, so returning to a tab keeps its loaded pages.
        if(this.newsList.size() == 0) {
            this.refreshMarketInfo();
        }

    }

    @Override
    public final void onHidden() {
        super.onHidden();
    }

    @Override
    public final void refreshMarketInfo() {
        // A call while a request is in flight is dropped, not queued.
        if(!this.loading) {
            this.pageNumber = 1;
            NewsListRequest request = new NewsListRequest();
            request.setRequest(this.pageNumber, this.pageSize);
            if(this.listType == Tab.Company) {
                // A company list with no code makes no request and just redraws the list it has.
                if(InputValidator.isEmpty(this.companyCode)) {
                    this.reloadData();
                    return;
                }

                request.setQueryCompanyNews(this.companyCode, this.companyNewsPage);
            } else {
                request.setQueryLatestNews(this.listType, this.date);
            }

            this.loading = true;
            this.getSpiceManager().execute(request, new NewsFirstPageListener(this, request));
        }

    }

    @Override
    public final void reloadData() {
        // Listeners call this after changing the list or hasMore so the adapter shows both.
        this.adapter.updateItems(this.newsList, this.hasMore);
    }
}
