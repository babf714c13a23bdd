/*
 * Delayed task posted by SearchEditorActionListener3 that applies the captured search text as the
 * fragment's stock code, then takes focus off the search box.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

final class SearchQueryRunnable implements Runnable {
    SearchQueryRunnable(SearchEditorActionListener3 listener, String query) {
        this.listener = listener;
        this.query = query;
    }

    @Override
    public final void run() {
        StringBuilder stringbuilder = new StringBuilder("setOnEditorActionListener : setStockCode : ");
        String query = this.query;
        // setStockCode does nothing if the text equals the current code.
        listener.fragment.setStockCode(query);
        listener.fragment.searchEdit.clearFocus();
    }

    final SearchEditorActionListener3 listener;
    private final String query;
}
