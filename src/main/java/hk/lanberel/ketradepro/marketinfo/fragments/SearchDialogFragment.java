/*
 * Product search dialog with debounced auto-complete. Each text change goes through
 * SearchTextWatcher2, which sets the status, refreshes the status row and restarts a single Timer;
 * when the wait expires, AutoCompleteTimerTask posts AutoCompleteRunnable, which sends the search
 * request. A product lite reply reaches onResponse because the dialog registered itself with
 * SessionManager, and it replaces the product list, rebuilds the list view and stops the timer.
 * Tapping a row passes that product to the SearchResultListener, then unregisters and dismisses
 * the dialog.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.product_lite_response;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.util.ArrayList;
import java.util.Timer;

public final class SearchDialogFragment extends DialogFragment
    implements android.widget.AdapterView.OnItemClickListener, ResponseListener {

    /**
     * Status shown by updateStatusView: 1 shows the progress bar and the searching text, 2 the
     * result text, and any other value the default text.
     */
    int statusId;
    String exchangeName;
    View rootView;
    EditText searchEditText;
    SearchResultListener callback;
    long lastInputTime;
    /**
     * Products from the latest non-empty search reply, in list order; null before the first reply
     * and after an empty one.
     */
    private ArrayList products;
    /**
     * Pending auto-complete timer; at most one exists, since each reschedule cancels the previous
     * one first.
     */
    private Timer autoCompleteTimer;

    public SearchDialogFragment() {
        autoCompleteTimer = null;
    }

    public final void setCallback(SearchResultListener searchresultlistener) {
        callback = searchresultlistener;
    }

    /**
     * The exchange is kept in the fragment arguments under selectedExchangeString, so
     * onCreateDialog reads it from there, with an empty string when it is missing.
     */
    public static SearchDialogFragment newInstance(String s) {
        SearchDialogFragment searchdialogfragment = new SearchDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selectedExchangeString", s);
        searchdialogfragment.setArguments(bundle);
        return searchdialogfragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        rootView = getActivity().getLayoutInflater().inflate(hk.com.lanberel.resources.LayoutIds.searchDialog, null);
        exchangeName = getArguments().getString("selectedExchangeString", "");
        Drawable drawable = new ColorDrawable(0xffffff);
        drawable.setAlpha(130);
        dialog.getWindow().setBackgroundDrawable(drawable);
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().addFlags(2);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        attributes.gravity = 48;
        dialog.setCanceledOnTouchOutside(false);
        ((EditText)rootView.findViewById(hk.com.lanberel.resources.ViewIds.searchEditText)).addTextChangedListener(new SearchTextWatcher2(this));
        // Must run before searchEditText is used below, because populateProductList is what
        // assigns that field; products is still null on first creation, so the list starts empty.
        populateProductList();
        // Makes this dialog the receiver of search responses. SearchDialogCloseListener and
        // onItemClick clear this registration again.
        SessionManager.getInstance().setSecondCallback(this);
        SessionManager.getInstance().setUIContext((ExtendedActivity)getActivity());
        searchEditText.setFocusableInTouchMode(true);
        updateStatusView();
        ((Button)rootView.findViewById(hk.com.lanberel.resources.ViewIds.closeButton)).setOnClickListener(new SearchDialogCloseListener(this));
        return dialog;
    }

    /**
     * Rebuilds the result list from products with a fresh adapter each time, so earlier rows are
     * dropped rather than merged; it also re-finds the search field and reapplies its
     * digit-and-letter filter.
     */
    private void populateProductList() {
        ArrayList<ProductItem> arraylist = new ArrayList<>();
        QuoteItemAdapter quoteitemadapter = new QuoteItemAdapter(getActivity(), arraylist);
        searchEditText = (EditText)rootView.findViewById(hk.com.lanberel.resources.ViewIds.searchEditText);
        AppContext.setEditTextFilterDigitAndLetter(searchEditText);
        ListView listview = (ListView)rootView.findViewById(hk.com.lanberel.resources.ViewIds.searchResultList);
        listview.setAdapter(quoteitemadapter);
        listview.setOnItemClickListener(this);
        for (int i = 0; products != null && i < products.size(); i++) {
            product_lite_response_product productliteresponseproduct = (product_lite_response_product)products.get(i);
            String s = productliteresponseproduct.name;
            String s1 = productliteresponseproduct.product_code;
            String s2 = productliteresponseproduct.exchange_code;
            quoteitemadapter.add(new ProductItem(s1, s, s2));
        }

        quoteitemadapter.notifyDataSetChanged();
    }

    public final void setStatusId(int i) {
        statusId = i;
    }

    /**
     * Resets to the default text with the progress bar gone (8 is View.GONE), then overrides for
     * status 1, which shows the bar (0 is View.VISIBLE), or for status 2.
     */
    public final void updateStatusView() {
        ProgressBar progressbar = (ProgressBar)rootView.findViewById(hk.com.lanberel.resources.ViewIds.searchProgressBar);
        TextView textview = (TextView)rootView.findViewById(hk.com.lanberel.resources.ViewIds.searchStatusText);
        textview.setText(hk.com.lanberel.resources.StringIds.searchStatusDefault);
        progressbar.setVisibility(8);
        if (statusId == 1) {
            progressbar.setVisibility(0);
            textview.setText(hk.com.lanberel.resources.StringIds.searchStatusSearching);
            return;
        }
        if (statusId == 2) {
            textview.setText(hk.com.lanberel.resources.StringIds.searchStatusResult);
        }
    }

    /**
     * Debounces searches: each call cancels any pending timer and starts a new one, so with a wait
     * of W ms, two characters typed less than W ms apart send one request, W ms after the second.
     */
    public final void scheduleAutoComplete() {
        // The handler is bound to the calling thread's looper, which is where AutoCompleteRunnable
        // will later run.
        Handler handler = new Handler();
        if (autoCompleteTimer != null) {
            autoCompleteTimer.cancel();
            autoCompleteTimer.purge();
            autoCompleteTimer = null;
        }
        autoCompleteTimer = new Timer();
        AutoCompleteTimerTask autocompletetimertask = new AutoCompleteTimerTask(this, handler);
        autoCompleteTimer.schedule(autocompletetimertask, AppSettings.getInstance().getAutoCompleteWaitingTime());
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (callback != null) {
            // The row position indexes products directly because populateProductList adds the rows
            // in the same order as products.
            product_lite_response_product product = (product_lite_response_product)products.get(i);
            String name = product.name;
            String message = "tableDataResult : " + product.product_code + " " + product.exchange_code;
            callback.onProductSelected(product);
        }
        // The dialog is unregistered and dismissed even when no callback is set, as its close
        // button does.
        SessionManager.getInstance().setSecondCallback(null);
        SessionManager.getInstance().setUIContext(null);
        dismiss();
    }

    @Override
    public final void onResponse(XMLApiResponseMessage xmlapiresponsemessage) {
        String message = "SearchDialogFragment : onClick messageReceviedForRequest : " + xmlapiresponsemessage;
        // Only product lite replies are handled; null and other message types leave the list,
        // status and timer as they are.
        if (xmlapiresponsemessage != null) {
            String notNilMessage = "response not nil1" + xmlapiresponsemessage;
            if (xmlapiresponsemessage instanceof product_lite_response) {
                product_lite_response response = (product_lite_response) xmlapiresponsemessage;
                if (response.products != null && response.products.size() > 0) {
                    String productsMessage = "000000 + 0000 { " + response.products;
                    String responseMessage = "MyResponse" + response.products;
                    products = response.products;
                    statusId = 2;
                    updateStatusView();
                    populateProductList();
                } else {
                    // A reply with no products clears the list and returns the status to 0,
                    // showing the default text.
                    products = null;
                    statusId = 0;
                    updateStatusView();
                    populateProductList();
                }
                // Cancels any timer still pending once a reply arrives, whether or not it had
                // products.
                if (autoCompleteTimer != null) {
                    autoCompleteTimer.cancel();
                    autoCompleteTimer.purge();
                    autoCompleteTimer = null;
                }
            }
        }
    }

    @Override
    public final void onError() {
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps a pending task from running after the dialog is destroyed.
        if (autoCompleteTimer != null) {
            autoCompleteTimer.cancel();
            autoCompleteTimer = null;
        }
        super.onDestroy();
    }
}
