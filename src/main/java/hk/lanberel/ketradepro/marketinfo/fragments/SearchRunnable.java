/*
 * Runs a delayed company news search: it resets the company page to 1, stores the typed code after
 * AppSettings formatting, shows the formatted code in the search box, drops focus and refreshes
 * the fragment.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.marketinfo.AppSettings;

final class SearchRunnable implements Runnable {
    final SearchEditorActionListener owner;

    private final String searchText;

    SearchRunnable(SearchEditorActionListener owner, final String code) {
        this.owner = owner;
        this.searchText = code;
    }

    @Override
    public final void run() {
        this.owner.owner.companyNewsPage = 1;
        owner.owner.companyCode = AppSettings.formatStockCode(searchText);
        String logMessage = "1 news_stockCode : " + owner.owner.companyCode;
        this.owner.owner.searchEditText.setText(this.owner.owner.companyCode);
        this.owner.owner.searchEditText.clearFocus();
        this.owner.owner.refreshMarketInfo();
    }
}
