/*
 * Builds an order-entry panel from two inflated layouts, a main order form and a condition-order
 * form, stacked in one vertical LinearLayout with only one of them visible at a time. Text typed
 * into the edits is copied into an OrderInputOrderModel on focus loss, on the Done or Enter key
 * and at the start of every click, and updateViews copies the model back into every widget. A
 * static sharedInstance lets the static entry points showWithOrder, showWithQuote and
 * updateFromQuote create the panel or merge quote data into the visible one. Picker dialogs from
 * DialogUtils pass the chosen code to small listener classes, and product lookups go out as an
 * "AYQuoteReload" broadcast. The fragment registers as the SessionManager callback in
 * notifyWillAppear and unregisters in notifyWillHide, so onResponse only sees responses that
 * arrive while the panel is shown.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.fragments.SearchDialogFragment;
import hk.lanberel.ketradepro.marketinfo.fragments.SearchResultListener;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;
import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.OrderConditionType;
import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.TimeInForceType;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.device.UserPreferences;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.activity.QuotePriceActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.fragment.dialog.OrderInputDialogFragment;
import hk.com.lanberel.xml.model.AYQuote;
import hk.com.lanberel.xml.model.ListFilter;
import hk.com.lanberel.xml.model.ListFilter.ListFilterInterface;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.exchange_master_response_exchange_order_type;
import hk.com.lanberel.xml.model.product_lite_response_product;
import hk.com.lanberel.xml.model.response;

import java.util.ArrayList;
import java.util.HashMap;

//@formatter:off
/**
 * QuoteOrderInput has 2 distinct styles (Order view / Condition order view)
 */
public class QuoteOrderInputFragment extends ExtendedFragment
        implements View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener,
        TextView.OnEditorActionListener, SearchResultListener, ResponseListener
{
    //@formatter:on
    // Common views
    ImageView conditionIcon;
    /**
     * Removes this fragment in onClick and clears sharedInstance, so the next showWithOrder or
     * showWithQuote call builds a new fragment.
     */
    ImageButton closeButton;
    // Main Order View
    Button exchangeButton;
    /**
     * Public because the static updateFromQuote checks sharedInstance.productEdit.isFocused() to
     * decide whether to redraw.
     */
    public EditText productEdit;
    /**
     * Their text is copied into the model only by updatePriceAndQty; until then the model keeps
     * its previous price and quantity.
     */
    EditText priceEdit, qtyEdit;
    TextView productNameView, lotSizeView;
    Button validityButton, orderTypeButton, expiryDateButton, conditionButton;
    /**
     * Their enabled state comes from the model's enabled_order_action in updateViews.
     */
    public Button buyButton, sellButton;
    /**
     * The plus and minus buttons call updateQty or updatePrice with 1 or 0 and then redraw; the
     * quantity pair is disabled whenever lot_size is 0.
     */
    ImageButton qtyIncreaseButton, qtyDecreaseButton, priceIncreaseButton, priceDecreaseButton, conditionInfoButton;
    // Condition Order View
    Button cancelConditionButton, saveConditionButton;
    /**
     * The help buttons each open SecWebViewActivity on a fixed help page.
     */
    ImageButton conditionHelpButton, ocoHelpButton, slHelpButton;
    /**
     * Read only when the condition view's save button is pressed; editor actions on them just hide
     * the keyboard.
     */
    EditText triggerPriceEdit, stopLimitPriceEdit;
    TextView conditionTitleView;
    TextView conditionTriggerLabel, conditionStopLabel;
    Button conditionTypeButton;
    /**
     * May be null when the main layout has no T+1 session checkbox, so every use is null-checked.
     */
    CheckBox t1SessionCheck;
    CheckBox stopLossCheck;
    /**
     * Optional stop-loss trigger field that writes straight into the model's trigger_price, the
     * same field the condition view's trigger edit displays.
     */
    EditText slTriggerPriceEdit;

    // Model
    protected OrderInputOrderModel orderInputModel = null;

    // Other instance variable ..
    SearchDialogFragment exchangeSelectDialog;;

    /* API */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The hosting activity's intent may carry an AYQuote that preloads the form.
        super.onActivityCreated(savedInstanceState);

        Bundle extra = null;
        AYQuote quote = null;

        // A missing extras bundle, a missing key or a value of another type throws here; the catch
        // leaves quote null so the default-model branch runs.
        try {
            Intent intent = getActivity().getIntent();
            extra = intent.getExtras();
            quote = (AYQuote) extra.get(QuotePriceActivity.QUOTE_EXTRA);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (quote != null) {
            getOrderInputModel();
            // A quote always replaces any model already present with a fresh one for the quote's
            // exchange.
            OrderInputOrderModel model = createModelForExchange(quote.exchange_code);
            setOrderInputModel(model);

            // The fields are set after setOrderInputModel, which stores the reference, so these
            // writes land in the stored model.
            model.product_code = quote.product_code;
            // "12" is neither "10" nor "11", so updateViews enables both the buy and the sell
            // button.
            model.enabled_order_action = "12";
            model.product_name = quote.product_name;
            model.price = quote.nominalString;
            // The string concatenation turns the preferred default quantity into the text form the
            // model stores, for example 500 becomes "500".
            model.qty = "" + UserPreferences.getInstance().getDefaultOrderQuantity();
            String s = "quote AYQuote : " + quote.exchange_code + " " + quote.product_code;

        } else {
            // Without a quote, a model already set by showWithOrder or showWithQuote before the
            // fragment was attached is kept; getDefault runs only when none exists.
            if (getOrderInputModel() == null) {
                setOrderInputModel(getDefault());
            }
        }
    }

    /**
     * Points to the fragment last created by showWithOrder or showWithQuote and is cleared by the
     * close button; the static update methods do nothing while it is null.
     */
    private static QuoteOrderInputFragment sharedInstance = null;

    public static QuoteOrderInputFragment getSharedInstance() {
        return sharedInstance;
    }

    /**
     * Public and non-final, so a subclass can supply a different main layout; the returned layout
     * must contain every view id looked up without a null check.
     */
    public int getOrderInputMainResourceID() {
        return LayoutIds.order_input_main;
    }

    /**
     * Same override point for the condition-order layout.
     */
    public int getOrderInputConditionOrder() {
        return LayoutIds.order_input_condition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root and both child views are built once; later calls return the same rootLayout, so
        // the widget fields stay bound to the views on screen.
        if (rootLayout == null) {
            if (container != null) {
                // Without a container there is no parent context, so the current activity from
                // ExtendedApplication is used instead.
                rootLayout = new LinearLayout(container.getContext());
            } else {
                rootLayout = new LinearLayout(ExtendedApplication.getCurrentActivity());
            }
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rootLayout.setLayoutParams(params);

            if (mainOrderView == null) {
                // Inflated with attachToRoot false because both views are added to rootLayout by
                // hand further down.
                mainOrderView = inflater.inflate(getOrderInputMainResourceID(), container, false);

                // Find each sub-view
                conditionIcon = (ImageView) mainOrderView.findViewById(ViewIds.cond_icon);
                closeButton = (ImageButton) mainOrderView.findViewById(ViewIds.close_button);

                qtyIncreaseButton = (ImageButton) mainOrderView.findViewById(ViewIds.btnPlusQty);
                qtyDecreaseButton = (ImageButton) mainOrderView.findViewById(ViewIds.btnMinusQty);

                priceIncreaseButton = (ImageButton) mainOrderView.findViewById(ViewIds.btnPlusPrice);
                priceDecreaseButton = (ImageButton) mainOrderView.findViewById(ViewIds.btnMinusPrice);

                conditionInfoButton = (ImageButton) mainOrderView.findViewById(ViewIds.condition_info_button);
                exchangeButton = (Button) mainOrderView.findViewById(ViewIds.exchange_button);
                validityButton = (Button) mainOrderView.findViewById(ViewIds.validity_button);

                orderTypeButton = (Button) mainOrderView.findViewById(ViewIds.type_button);
                expiryDateButton = (Button) mainOrderView.findViewById(ViewIds.expiry_button);

                conditionButton = (Button) mainOrderView.findViewById(ViewIds.cond_button);

                buyButton = (Button) mainOrderView.findViewById(ViewIds.buy);
                sellButton = (Button) mainOrderView.findViewById(ViewIds.sell);

                // optional
                t1SessionCheck = (CheckBox) mainOrderView.findViewById(ViewIds.t1_session_ckb);
                // Registering only when present keeps layouts without this checkbox working;
                // onCheckedChanged tells the boxes apart by identity.
                if (t1SessionCheck != null) {
                    t1SessionCheck.setOnCheckedChangeListener(this);
                }

                // optional
                stopLossCheck = (CheckBox) mainOrderView.findViewById(ViewIds.stop_loss_order_ckb);
                if (stopLossCheck != null) {
                    stopLossCheck.setOnCheckedChangeListener(this);
                }

                // optional
                slTriggerPriceEdit = (EditText) mainOrderView.findViewById(ViewIds.sl_triggerprice_edit);
                if (slTriggerPriceEdit != null) {
                    slTriggerPriceEdit.setOnFocusChangeListener(this);
                    slTriggerPriceEdit.setOnEditorActionListener(this);
                }

                // Finally set listener to each objects
                closeButton.setOnClickListener(this);

                // All clickable views share this fragment as listener; onClick tells them apart by
                // reference comparison.
                qtyIncreaseButton.setOnClickListener(this);
                qtyDecreaseButton.setOnClickListener(this);

                priceIncreaseButton.setOnClickListener(this);
                priceDecreaseButton.setOnClickListener(this);

                exchangeButton.setOnClickListener(this);

                validityButton.setOnClickListener(this);

                orderTypeButton.setOnClickListener(this);
                conditionInfoButton.setOnClickListener(this);
                expiryDateButton.setOnClickListener(this);
                conditionButton.setOnClickListener(this);

                buyButton.setOnClickListener(this);
                sellButton.setOnClickListener(this);

                productEdit = (EditText) mainOrderView.findViewById(ViewIds.stockcode_edit);
                // The AppSettings flag picks one of two input modes: with auto-complete search a
                // touch release is handled by ActionUpTouchListener, otherwise text changes go to
                // TextChangeWatcher.
                if (AppSettings.getInstance().getAutoCompleteSearch()) {
                    productEdit.setOnTouchListener(new ActionUpTouchListener(this));
                } else {
                    productEdit.addTextChangedListener(new TextChangeWatcher(this));
                }

                priceEdit = (EditText) mainOrderView.findViewById(ViewIds.price_edit);
                qtyEdit = (EditText) mainOrderView.findViewById(ViewIds.qty_edit);

                // Focus changes on these edits clear or commit text in onFocusChange.
                productEdit.setOnFocusChangeListener(this);
                priceEdit.setOnFocusChangeListener(this);
                qtyEdit.setOnFocusChangeListener(this);

                // Done, Search or Enter on these edits is handled in onEditorAction.
                productEdit.setOnEditorActionListener(this);
                priceEdit.setOnEditorActionListener(this);
                qtyEdit.setOnEditorActionListener(this);

                productNameView = (TextView) mainOrderView.findViewById(ViewIds.productname_view);
                lotSizeView = (TextView) mainOrderView.findViewById(ViewIds.lotsize_view);
            }

            if (conditionOrderView == null) {
                // Same as the main view: inflated once, unattached, then its widgets are found and
                // given this fragment as listener.
                conditionOrderView = inflater.inflate(getOrderInputConditionOrder(), container, false);

                cancelConditionButton = (Button) conditionOrderView.findViewById(ViewIds.cancel_button);
                saveConditionButton = (Button) conditionOrderView.findViewById(ViewIds.save_button);

                conditionHelpButton = (ImageButton) conditionOrderView.findViewById(ViewIds.cond_help);
                ocoHelpButton = (ImageButton) conditionOrderView.findViewById(ViewIds.oco_help);
                slHelpButton = (ImageButton) conditionOrderView.findViewById(ViewIds.sl_help);

                conditionTypeButton = (Button) conditionOrderView.findViewById(ViewIds.cond_type_button);

                // Cancel restores the backed-up condition settings and save writes the edited
                // ones, both handled in onClick.
                cancelConditionButton.setOnClickListener(this);
                saveConditionButton.setOnClickListener(this);

                conditionHelpButton.setOnClickListener(this);
                ocoHelpButton.setOnClickListener(this);

                slHelpButton.setOnClickListener(this);
                conditionTypeButton.setOnClickListener(this);

                // The trigger and stop-limit edits get focus and editor listeners but their text
                // reaches the model only through the save button.
                triggerPriceEdit = (EditText) conditionOrderView.findViewById(ViewIds.trigger_price_edit);
                stopLimitPriceEdit = (EditText) conditionOrderView.findViewById(ViewIds.stop_limit_price_edit);

                triggerPriceEdit.setOnFocusChangeListener(this);
                stopLimitPriceEdit.setOnFocusChangeListener(this);

                triggerPriceEdit.setOnEditorActionListener(this);
                stopLimitPriceEdit.setOnEditorActionListener(this);
                conditionTitleView = (TextView) conditionOrderView.findViewById(ViewIds.condition_title);
                conditionTriggerLabel = (TextView) conditionOrderView.findViewById(ViewIds.trigger_price_label);
                conditionStopLabel = (TextView) conditionOrderView.findViewById(ViewIds.stop_limit_label);
            }

            // The main view is added first so it sits above the condition view in the vertical
            // layout.
            rootLayout.setVisibility(View.VISIBLE);
            rootLayout.addView(mainOrderView);
            rootLayout.addView(conditionOrderView);

            // The panel starts on the main order form with the condition form hidden.
            showConditionOrderView(false);
            // A tap on an empty area of the panel also reaches onClick, which commits typed price
            // and quantity to the model before matching no button.
            rootLayout.setOnClickListener(this);
        }

        return rootLayout;
    }

    /**
     * Opens a product search limited to the model's current exchange; the picked product comes
     * back through onProductSelected because this fragment is set as callback.
     */
    final void showSearchDialog() {
        exchangeSelectDialog = SearchDialogFragment.newInstance(orderInputModel.exchange_code);
        exchangeSelectDialog.show(getFragmentManager(), "target");
        exchangeSelectDialog.setCallback(this);
    }

    /**
     * Final and empty, so subclasses cannot hook in here; all view setup happens in onCreateView.
     */
    @Override
    public final void setupViews() {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // Only gaining focus on the product, price and quantity edits changes anything; gaining
        // focus on the other edits has no effect.
        if (hasFocus) {
            if (view == productEdit) {
                String s = "QuoteOrderInput onFocusChange productSelectEditText :" + hasFocus;
            } else if (view == priceEdit) {
                String s = "QuoteOrderInput onFocusChange priceEditText " + hasFocus;
            } else if (view == qtyEdit) {
                String s = "QuoteOrderInput onFocusChange qtyEditText " + hasFocus;
            } else if (view == triggerPriceEdit) {
                String s = "QuoteOrderInput onFocusChange triggerPriceEditText " + hasFocus;
            } else if (view == stopLimitPriceEdit) {
                String s = "QuoteOrderInput onFocusChange stopLimitPriceEditText " + hasFocus;
            }

            // Outside hit-ticks mode the edit is emptied on focus so the user types a fresh value;
            // the model still holds the old value until it is committed.
            if (view == productEdit || view == priceEdit || view == qtyEdit) {
                if (getOrderInputModel() != null) {
                    if (!getOrderInputModel().useHitTicksMode) {
                        ((EditText) view).setText("");
                    }
                }
            }

        } else if (view == priceEdit) {

            String s = "QuoteOrderInput onFocusChange priceEditText " + hasFocus;

            // Losing focus on either price or quantity commits both together, since
            // updatePriceAndQty always reads both edits.
            updatePriceAndQty();
        } else if (view == qtyEdit) {

            String s = "QuoteOrderInput onFocusChange qtyEditText " + hasFocus;

            updatePriceAndQty();
        } else if (view == slTriggerPriceEdit) {
            // The stop-loss trigger text is copied as is, trimmed, without the updateTriggerPrice
            // step that updatePriceAndQty applies.
            getOrderInputModel().trigger_price = slTriggerPriceEdit.getText().toString().trim();
        }

    }

    /**
     * Copies the trimmed price and quantity text into the model, then calls updatePrice and
     * updateQty with 2, the same methods the plus and minus buttons call with 1 and 0.
     */
    private void updatePriceAndQty() {
        try {
            OrderInputOrderModel om = getOrderInputModel();
            String s = "updateqty tryToUpdatePriceAndQty : " + om.qty + "<<>>" + om.price;
            om.price = priceEdit.getText().toString().trim();
            om.qty = qtyEdit.getText().toString().trim();
            om.updatePrice(2);
            om.updateQty(2);
            // Nested try because slTriggerPriceEdit is null in layouts without it; the
            // NullPointerException is caught here so the price and quantity updates above still
            // stand.
            try {
                om.trigger_price = slTriggerPriceEdit.getText().toString().trim();
                om.updateTriggerPrice(2);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            s = "updateqty tryToUpdatePriceAndQty : " + om.qty + "<<>>" + om.price;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View button) {

        // Runs before every branch, so pressing buy straight after typing a price without Done
        // still uses the typed price.
        updatePriceAndQty();
        if (button == closeButton) {

            // The remove is committed through a transaction on this fragment's own manager, and
            // sharedInstance is cleared with it.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.commit();
            sharedInstance = null;

        } else if (button == qtyIncreaseButton) {

            // Each stepper calls the model update and then redraws, which rewrites the edit texts
            // from the model.
            getOrderInputModel().updateQty(1);
            refresh();
        } else if (button == qtyDecreaseButton) {

            getOrderInputModel().updateQty(0);
            refresh();
        } else if (button == priceIncreaseButton) {

            getOrderInputModel().updatePrice(1);
            refresh();
        } else if (button == priceDecreaseButton) {
            getOrderInputModel().updatePrice(0);
            refresh();
        } else if (button == exchangeButton) {

            // The exchange codes are copied into an array, and the same array is given to
            // ExchangeCodeClickListener so the chosen row index maps back to its code.
            String[] quoteExchanges = SessionManager.getInstance().getExchangeMaster().getExchange()
                    .toArray(new String[SessionManager.getInstance().getExchangeMaster().getExchange().size()]);

            DialogUtils shared = DialogUtils.getInstance();
            ExchangeCodeClickListener clickListener = new ExchangeCodeClickListener(this, quoteExchanges);
            shared.showListDialog(getActivity(), quoteExchanges, clickListener);
        } else if (button == validityButton) {

            // The default validity list is filtered by the user-setting filter, then split into
            // parallel label and code arrays; a row index picked in the dialog selects the code at
            // the same index, for example row 1 gives codeList entry 1.
            ArrayList<TimeInForceType> list = ListFilter.filterArray(getDefaultOrderValidity(),
                    getOrderValidityFilter());
            ArrayList<String> shownList = new ArrayList<String>();
            ArrayList<String> codeList = new ArrayList<String>();

            for (TimeInForceType orderValidity : list) {
                codeList.add(orderValidity.code);
                shownList.add(orderValidity.label);
            }

            String[] quoteExchanges = shownList.toArray(new String[shownList.size()]);
            String[] quoteOrderVal = codeList.toArray(new String[codeList.size()]);

            DialogUtils shared = DialogUtils.getInstance();
            ValidityClickListener clickListener = new ValidityClickListener(this, quoteOrderVal);
            shared.showListDialog(getActivity(), quoteExchanges, clickListener);

        } else if (button == orderTypeButton) {

            // Order types come from the exchange master for the model's current exchange, so
            // changing the exchange changes this list; labels are looked up by OrderUtils and
            // codes kept in parallel.
            ArrayList<exchange_master_response_exchange_order_type> orderType = ListFilter.filterArray(
                    SessionManager.getInstance().getExchangeMaster()
                            .getExchangeOrderType(getOrderInputModel().exchange_code),
                    getExchangeOrderTypeFilter());

            ArrayList<String> shownList = new ArrayList<String>();
            ArrayList<String> codeList = new ArrayList<String>();

            for (exchange_master_response_exchange_order_type o : orderType) {
                codeList.add(o.ordertype);
                shownList.add(OrderUtils.getInstance().getOrderTypeLabel(o.ordertype));
            }

            String[] quoteExchanges = shownList.toArray(new String[shownList.size()]);
            String[] quoteOrderVal = codeList.toArray(new String[codeList.size()]);

            DialogUtils shared = DialogUtils.getInstance();
            OrderTypeClickListener clickListener = new OrderTypeClickListener(this,
                    quoteOrderVal);
            shared.showListDialog(getActivity(), quoteExchanges, clickListener);

        } else if (button == expiryDateButton) {

            // The date picker opens with the expiry-date offset from the user setting; the chosen
            // date is handled by ExpiryDateSetListener.
            SessionManager DDS = SessionManager.getInstance();
            int offset = DDS.getUserSetting().OrderExpiryDateOffset();

            DialogUtils shared = DialogUtils.getInstance();
            shared.showDatePicker(getActivity(), new ExpiryDateSetListener(this), offset);

        } else if (button == conditionButton) {

            // The current condition settings are backed up before the form switches, so the cancel
            // button can restore them.
            getOrderInputModel().backupConditionOrderSetting();
            showConditionOrderView(true);

        } else if (button == buyButton) {

            // The side flag is set and validInput is run before the model is passed to the order
            // dialog; the field orderInputModel is the same object as model here.
            OrderInputOrderModel model = getOrderInputModel();
            model.bs_flag = "B";
            model.validInput();

            OrderInputDialogFragment modal = OrderInputDialogFragment.newInstance(orderInputModel, "0");
            modal.show(getFragmentManager(), "");

        } else if (button == sellButton) {

            OrderInputOrderModel model = getOrderInputModel();
            model.bs_flag = "S";
            model.validInput();

            OrderInputDialogFragment modal = OrderInputDialogFragment.newInstance(orderInputModel, "0");
            modal.show(getFragmentManager(), "");

        } else if (button == cancelConditionButton) {

            // Should back to previous config
            showConditionOrderView(false);

            // The form is switched back first and the backup taken when the condition view opened
            // is restored before redrawing.
            getOrderInputModel().restoreConditionOrderSetting();
            refresh();

        } else if (button == saveConditionButton) {

            // Saves the condition code chosen through the type picker together with the raw,
            // untrimmed trigger and stop-limit texts.
            showConditionOrderView(false);
            getOrderInputModel().saveConditionOrderSetting(getOrderInputModel().condition_code,
                    triggerPriceEdit.getText().toString(),
                    stopLimitPriceEdit.getText().toString());
            refresh();

        } else if (button == conditionHelpButton || button == conditionInfoButton) {

            // The info button on the main form and the help button on the condition form open the
            // same condition help page, with the back button shown and the drawer button hidden.
            Intent intent = new Intent(getActivity(), SecWebViewActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
            intent.putExtra(SecWebViewActivity.contentUrlKey, ExtendedApplication.CONDITION_HELP_PAGE);
            getActivity().startActivity(intent);

        } else if (button == ocoHelpButton) {

            Intent intent = new Intent(getActivity(), SecWebViewActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
            intent.putExtra(SecWebViewActivity.contentUrlKey, ExtendedApplication.OCO_HELP_PAGE);
            getActivity().startActivity(intent);

        } else if (button == slHelpButton) {

            Intent intent = new Intent(getActivity(), SecWebViewActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
            intent.putExtra(SecWebViewActivity.contentUrlKey, ExtendedApplication.SL_HELP_PAGE);
            getActivity().startActivity(intent);

        } else if (button == conditionTypeButton) {

            // Condition types use the same pattern as validity: the default list filtered by the
            // user setting, shown as labels and mapped back to codes by index.
            ArrayList<OrderConditionType> list = ListFilter.filterArray(OrderConditionType.getDefault(),
                    getConditionOrderTypeFilter());
            ArrayList<String> shownList = new ArrayList<String>();
            ArrayList<String> codeList = new ArrayList<String>();

            for (OrderConditionType orderValidity : list) {
                codeList.add(orderValidity.code);
                shownList.add(orderValidity.label);
            }

            String[] quoteExchanges = shownList.toArray(new String[shownList.size()]);
            String[] quoteOrderVal = codeList.toArray(new String[codeList.size()]);

            DialogUtils shared = DialogUtils.getInstance();
            ConditionCodeClickListener clickListener = new ConditionCodeClickListener(this,
                    quoteOrderVal);
            shared.showListDialog(getActivity(), quoteExchanges, clickListener);

        }
    }

    /* API */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only Search, Done or an Enter key event, and only from the six order edits;
        // anything else returns false for default handling.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                && (v == productEdit || v == priceEdit || v == qtyEdit || v == triggerPriceEdit
                || v == stopLimitPriceEdit || v == slTriggerPriceEdit)) {

            // The keyboard is hidden before the empty check, so it closes even when the input is
            // empty and the event is then left unhandled.
            AppContext.hideKeyboard((EditText) v);

            String inputValue = v.getText().toString();
            if (InputValidator.isEmpty(inputValue)) {
                return false;
            }

            if (v == productEdit) {
                String s = "QuoteOrderInput onEditorAction productSelectEditText :" + inputValue;

                // Outside hit-ticks mode the product edit loses focus, then a quote reload is
                // broadcast for the typed code on the model's exchange.
                if (!getOrderInputModel().useHitTicksMode) {
                    productEdit.clearFocus();
                }

                reloadQuote(getOrderInputModel().exchange_code, inputValue);

            } else if (v == priceEdit) {
                // Done on price or quantity commits both fields, the same step as losing focus.
                updatePriceAndQty();

                {
                    String s = "QuoteOrderInput onEditorAction priceEditText " + inputValue;
                }

            } else if (v == qtyEdit) {

                updatePriceAndQty();

                {
                    String s = "QuoteOrderInput onEditorAction qtyEditText " + inputValue;
                }

            } else if (v == triggerPriceEdit) {
                // Trigger and stop-limit input is only consumed here; the values are read when the
                // save button is pressed.
                String s = "QuoteOrderInput onEditorAction triggerPriceEditText " + inputValue;
            } else if (v == stopLimitPriceEdit) {
                String s = "QuoteOrderInput onEditorAction stopLimitPriceEditText " + inputValue;
            } else if (v == slTriggerPriceEdit) {
                // Copies the stop-loss trigger directly, as onFocusChange does.
                getOrderInputModel().trigger_price = slTriggerPriceEdit.getText().toString().trim();
            }

            // Returning true consumes the action so the editor does not run its default handling.
            return true;
        }
        return false;
    }

    /**
     * Stores the trimmed code only when it is non-blank and a model exists; for example " 00005 "
     * is stored as "00005" and "   " is ignored.
     */
    final void updateProductCode(final String code) {
        String padded = code.trim();
        if (padded.length() > 0 && getOrderInputModel() != null) {
            getOrderInputModel().product_code = padded;
        }
    }

    /**
     * The broadcast carries the product code under AYStockCode and the model's exchange code under
     * AYExchangeCode, sent from the global application context to receivers of "AYQuoteReload".
     */
    public void reloadQuote(String exchangeCode, String productCode) {
        Context applicationContext = AppContext.getGlobalContext();
        String sb = productCode;
        Intent intent = AppContext.newIntentWithExtraAndText("AYQuoteReload",
                "AYStockCode", sb, "AYExchangeCode", getOrderInputModel().exchange_code);
        applicationContext.sendBroadcast(intent);
    }

    /**
     * Merges quote data into the shared fragment's model; with partial set only the enabled order
     * action is merged, otherwise code, name, price, lot size, exchange and action are compared
     * one by one and the panel is redrawn if any changed, unless delayUpdate is set.
     */
    public static void updateFromQuote(String code, Quote _AYQuote, String action,boolean delayUpdate,boolean partial) {

        // A partial update with a null exchange code skips this block and falls through to the
        // full merge below.
        if (partial && code!=null) {

            if (sharedInstance != null) {
                OrderInputOrderModel m = sharedInstance.getOrderInputModel();
                boolean dataChanged = false;

                // Only the enabled order action is taken from a partial update; the quote's price,
                // name and lot size are not read.
                if (action != null && !action.equals(m.enabled_order_action)) {
                    m.enabled_order_action = action;
                    dataChanged = true;
                }

                // With the product or quantity edit focused a changed action redraws; with neither
                // focused it redraws only when the given code differs from the model's exchange,
                // for example action "10" on an unfocused panel already on "HKEX" with code "HKEX"
                // changes the model but not the screen.
                if(sharedInstance.productEdit.isFocused()){
                    if(!delayUpdate && dataChanged){
                        sharedInstance.refresh();
                    }
                }
                else if(sharedInstance.qtyEdit.isFocused()){
                    if(!delayUpdate && dataChanged){
                        sharedInstance.refresh();
                    }
                }
                else {
                    if(!code.equals(m.exchange_code)){

                        if(!delayUpdate && dataChanged){
                            sharedInstance.refresh();
                        }
                    }

                }

            }

            // Partial updates end here even when sharedInstance is null.
            return;
        }

        if (sharedInstance != null) {
            OrderInputOrderModel m = sharedInstance.getOrderInputModel();

            if (m != null) {
                boolean dataChanged = false;

                // The product code is trimmed and padded for the exchange; when no exchange code
                // was passed, it is derived from the padded product code.
                String pc = _AYQuote.getCode();
                if (pc != null) {
                    pc = pc.trim();
                }
                String pn;
                if (pc != null && pc.length()>0) {
                    pc = OrderUtils.getInstance().padCodeForExchange(pc, code);

                    if (code == null) {
                        code = OrderUtils.getInstance().exchangeForCode(pc);
                    }
                    pn = _AYQuote.getName();
                } else {
                    // A quote without a product code yields an empty code and name, and the
                    // exchange falls back to "HKEX" when none was passed.
                    pc = "";
                    if (code == null) {
                        code = "HKEX";
                    }
                    pn = "";
                }
                // The nominal price is formatted by CommonUtils.format8Value, so it can be
                // compared with and stored as the model's price text.
                String pp = CommonUtils.format8Value(_AYQuote.nominal);
                int pl = _AYQuote.lot;

                // For the same exchange and product the user's price is kept unless it parses
                // below 1e-09, for example "0" becomes the quote price while "12.5" stays; an
                // empty or null price fails to parse and also takes the quote price.
                if (code.equals(m.exchange_code) && pc.equals(m.product_code)) {
                    // same product: only take the quote price when the model has no usable price
                    try {
                        String s = "modelprice : 1 |" + m.price + "|" + pp + "|" + _AYQuote.nominal;
                        if (Double.parseDouble(m.price) < 1e-09) {
                            m.price = pp;
                            dataChanged = true;
                        }
                        String s2 = "modelprice : 2 |" + m.price + "|";
                    } catch (Throwable t2) {
                        m.price = pp;
                        dataChanged = true;
                        String s = "modelprice : 3 |" + m.price + "|" + pp + "|" + _AYQuote.nominal;
                    }
                } else {
                    // A different product takes the quote price and clears the quantity.
                    m.price = pp;
                    m.qty = "";
                    dataChanged = true;
                }

                if (!pc.equals(m.product_code)) {
                    m.product_code = pc;
                    dataChanged = true;
                }

                // On an exchange change resetOrder runs, then the price and product code chosen
                // above are written back so they survive the reset.
                if (!code.equals(m.exchange_code)) {
                    m.exchange_code = code;
                    String actualPrice = m.price;
                    m.resetOrder();
                    m.price = actualPrice;
                    if(pc!=null)
                        m.product_code = pc;
                    dataChanged = true;
                }

                if (!pn.equals(m.product_name)) {
                    m.product_name = pn;
                    dataChanged = true;
                }

                // Lot size is copied whenever it differs, including a quote lot of 0, which later
                // disables the quantity steppers.
                if (m.lot_size != pl) {
                    m.lot_size = pl;
                    dataChanged = true;
                }

                String s = "AYQuoteOrderAction BS :  " + action + " " + m.enabled_order_action;

                // The action is compared last; a null action leaves the model's value unchanged.
                if (action != null && !action.equals(m.enabled_order_action)) {
                    m.enabled_order_action = action;
                    dataChanged = true;
                }

                // With delayUpdate the merged values are drawn later, when notifyWillAppear calls
                // refresh on a fragment whose views exist.
                if(!delayUpdate && dataChanged){
                    sharedInstance.refresh();
                }
            }

            return;
        }

    }

    /**
     * Shows the panel for a given product without quote data; a visible panel is reused, otherwise
     * a new fragment is created and placed into the container layoutID of targetView.
     */
    public static void showWithOrder(Fragment targetView, int layoutID, String code, String productCode,
                                     String productName,
                                     String action) {
        if (sharedInstance != null && sharedInstance.isVisible()) {
            OrderInputOrderModel m = sharedInstance.getOrderInputModel();
            // The current model is read and then discarded, so a visible panel always starts from
            // a fresh default model before the new fields are set.
            m = sharedInstance.getDefault();

            sharedInstance.setOrderInputModel(m);
            m.exchange_code = code;
            m.product_code = productCode;

            String s1 = "AYQuoteOrderAction enabled_order_action : " + m.enabled_order_action;
            String s2 = "AYQuoteOrderAction enabled_order_action : " + action;

            m.enabled_order_action = action;
            m.product_name = productName;

            sharedInstance.refresh();
        } else {
            // The new fragment has no model yet, so getDefault builds one; this needs the session
            // exchange master to hold at least one exchange.
            sharedInstance = new QuoteOrderInputFragment();

            OrderInputOrderModel m = sharedInstance.getOrderInputModel();
            if (m == null) {
                m = sharedInstance.getDefault();
            }
            sharedInstance.setOrderInputModel(m);
            m.exchange_code = code;
            m.product_code = productCode;
            m.enabled_order_action = action;
            m.product_name = productName;

            sharedInstance.showIn(targetView, layoutID);
        }
    }

    /**
     * For a visible panel the quote is merged as a partial update, so only the action changes; a
     * new panel gets the full merge with a delayed redraw.
     */
    public static void showWithQuote(Fragment targetView, int layoutID, String code, Quote _AYQuote, String action) {
        if (sharedInstance != null && sharedInstance.isVisible()) {
            OrderInputOrderModel m = sharedInstance.getOrderInputModel();
            if (m == null) {
                m = sharedInstance.getDefault();
            }
            sharedInstance.setOrderInputModel(m);

            if (_AYQuote != null) {
                updateFromQuote(code, _AYQuote, action,false,true);
            } else {
                m.enabled_order_action = action;
                sharedInstance.refresh();
            }

        } else {
            // sharedInstance must be assigned before updateFromQuote, which reads the static field
            // rather than a local reference.
            sharedInstance = new QuoteOrderInputFragment();

            OrderInputOrderModel m = sharedInstance.getOrderInputModel();
            if (m == null) {
                m = sharedInstance.getDefault();
            }
            sharedInstance.setOrderInputModel(m);

            if (_AYQuote != null) {
                // delayUpdate is true because the new fragment has no views yet; refresh would
                // touch null widgets.
                updateFromQuote(code, _AYQuote, action,true,false);
            } else {
                m.enabled_order_action = action;
            }

            sharedInstance.showIn(targetView, layoutID);
        }
    }

    /**
     * Registering as SessionManager callback routes server responses to onResponse while the panel
     * is shown; a model is guaranteed before the redraw.
     */
    @Override
    public void notifyWillAppear() {
        SessionManager.getInstance().setCallback(this);
        SessionManager.getInstance().setUIContext((ExtendedActivity) getActivity());
        if (getOrderInputModel() == null) {
            setOrderInputModel(getDefault());
        }

        refresh();
    }

    /**
     * Clearing both the callback and UI context stops responses from reaching this fragment after
     * it is hidden.
     */
    @Override
    public void notifyWillHide() {
        SessionManager.getInstance().setCallback(null);
        SessionManager.getInstance().setUIContext(null);
    }

    /**
     * Builds a fixed HKEX sample model with product "00005" and lot size 400; the product fields
     * are assigned after resetExchange, so the reset cannot overwrite them.
     */
    public static OrderInputOrderModel getTesting() {
        OrderInputOrderModel model = new OrderInputOrderModel();

        model.enabled_order_action = "12";
        model.exchange_code = "HKEX";
        model.resetExchange();
        model.product_code = "00005";
        model.product_name = "hsbc name";
        model.lot_size = 400;
        return model;
    }

    /**
     * Builds the same model as getDefault but for the caller's exchange, with action "12" so both
     * sides are enabled.
     */
    public OrderInputOrderModel createModelForExchange(String code) {
        OrderInputOrderModel model = new OrderInputOrderModel();
        model.exchange_code = code;

        model.enabled_order_action = "12";
        model.resetExchange();
        return model;
    }

    /**
     * Uses the first exchange in the session exchange master; an empty exchange list throws
     * IndexOutOfBoundsException.
     */
    public OrderInputOrderModel getDefault() {
        // Use session data
        OrderInputOrderModel model = new OrderInputOrderModel();
        model.exchange_code = SessionManager.getInstance().getExchangeMaster().getExchange().get(0).toString();

        model.enabled_order_action = "12";
        model.resetExchange();
        return model;
    }

    /**
     * Replaces whatever fragment occupies layoutID in the host's fragment manager; when the host
     * fragment is not attached its manager is null and nothing is shown.
     */
    private void showIn(Fragment fragment, final int layoutID) {

        String s = "QuoteOrderInput onClick showImpl start " + fragment;
        s = "QuoteOrderInput onClick showImpl start " + fragment.getFragmentManager();
        if (fragment.getFragmentManager() != null) {
            FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
            ft.replace(layoutID, this);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden form takes no space in the vertical root layout.
     */
    private void showConditionOrderView(boolean shouldShowConditionOrder) {
        if (shouldShowConditionOrder) {

            mainOrderView.setVisibility(View.GONE);
            conditionOrderView.setVisibility(View.VISIBLE);
        } else {
            mainOrderView.setVisibility(View.VISIBLE);
            conditionOrderView.setVisibility(View.GONE);
        }
    }

    // model
    public OrderInputOrderModel getOrderInputModel() {
        // Returns the stored reference, so callers mutate the live model directly.
        return orderInputModel;
    }

    public void setOrderInputModel(OrderInputOrderModel orderInputModel) {
        this.orderInputModel = orderInputModel;
    }

    /**
     * Fills the price only when it is null or blank, for example "  " is replaced and "12.5" is
     * kept; returns true only when it wrote, and false when the model is null because the
     * exception is caught.
     */
    public final boolean setPriceIfEmpty(String toSet) {
        try {
            if (orderInputModel.price == null || orderInputModel.price.trim().equals("")) {
                orderInputModel.price = toSet;
                return true;
            }
        } catch (Throwable t) {
        }

        return false;
    }

    /**
     * Returns true only when a parsed value differs from the current lot size; "400" on a model
     * already at 400 returns false, and "abc" is printed and returns false.
     */
    public final boolean setLotSize(String input) {
        try {
            int lotSize = Integer.parseInt(input);
            if (orderInputModel.lot_size != lotSize) {
                orderInputModel.lot_size = lotSize;
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    // Major Update User interface..
    LinearLayout rootLayout = null;
    /**
     * Both views are created once in onCreateView and reused; showConditionOrderView switches
     * which one is visible.
     */
    View mainOrderView = null;
    View conditionOrderView = null;

    /**
     * validInput runs first so the widgets show the model after its own checks; every later step
     * reads only the model.
     */
    public final void updateViews(boolean useOnlyLabel) {
        if (orderInputModel != null) {
            orderInputModel.validInput();

            exchangeButton.setText(orderInputModel.exchange_code);

            // The price edit is editable only for order types that OrderUtils reports as not
            // market type.
            if (OrderUtils.getInstance().isNotMarketType(orderInputModel.order_type)) {
                DialogUtils.getInstance().setViewEnabled(priceEdit, true);
            } else {
                DialogUtils.getInstance().setViewEnabled(priceEdit, false);
            }

            // With useOnlyLabel true the product, price and quantity edits keep whatever the user
            // is typing while labels and buttons still refresh; refresh always passes false.
            if (useOnlyLabel == false) {
                productEdit.setText(orderInputModel.product_code);
                priceEdit.setText(orderInputModel.price);
                qtyEdit.setText(orderInputModel.qty);
            }

            productNameView.setText(orderInputModel.product_name);

            validityButton.setText(TimeInForceType.getLabelForCode(orderInputModel.order_validity));
            // The expiry date button is usable only for validity code "GTD"; its text is set
            // either way.
            if ("GTD".equals(orderInputModel.order_validity)) {
                DialogUtils.getInstance().setViewEnabled(expiryDateButton, true);
            } else {
                DialogUtils.getInstance().setViewEnabled(expiryDateButton, false);
            }

            expiryDateButton.setText(orderInputModel.order_expiry_date);

            orderTypeButton.setText(OrderUtils.getInstance().getOrderTypeLabel(orderInputModel.order_type));

            // Action "10" enables only buy, "11" only sell, and any other value, including null or
            // "12", enables both.
            if ("10".equals(orderInputModel.enabled_order_action)) {
                DialogUtils.getInstance().setViewEnabled(buyButton, true);
                DialogUtils.getInstance().setViewEnabled(sellButton, false);
            } else if ("11".equals(orderInputModel.enabled_order_action)) {
                DialogUtils.getInstance().setViewEnabled(buyButton, false);
                DialogUtils.getInstance().setViewEnabled(sellButton, true);
            } else {
                DialogUtils.getInstance().setViewEnabled(buyButton, true);
                DialogUtils.getInstance().setViewEnabled(sellButton, true);
            }

            // A lot size of 0 disables both quantity steppers, since stepping needs a lot size.
            if (orderInputModel.lot_size == 0) {
                DialogUtils.getInstance().setViewEnabled(qtyDecreaseButton, false);
                DialogUtils.getInstance().setViewEnabled(qtyIncreaseButton, false);
            } else {
                DialogUtils.getInstance().setViewEnabled(qtyDecreaseButton, true);
                DialogUtils.getInstance().setViewEnabled(qtyIncreaseButton, true);
            }

            // Decide whether condition order is enabled
            if (!SessionManager.getInstance().getUserSetting().ExchangeConditionOrderEnabled()) {
                // No per-exchange condition order setting, use legacy setting
                if (UserPreferences.getInstance()
                        .getConditionTradeSetting() == UserPreferences.DEFAULT_LEGACY_OPTION) {
                    // The condition button follows the legacy user preference only when the
                    // session does not enable per-exchange condition orders.
                    DialogUtils.getInstance().setViewEnabled(conditionButton, true);
                } else {
                    DialogUtils.getInstance().setViewEnabled(conditionButton, false);
                }
            } else if (SessionManager.getInstance()
                    .getUserSetting()
                    .ConditionOrderEnabledForExchange(orderInputModel.exchange_code)) {
                DialogUtils.getInstance().setViewEnabled(conditionButton, true);
            } else {
                DialogUtils.getInstance().setViewEnabled(conditionButton, false);
            }

            // The condition icon shows whenever a condition is set; "OCO" enables both the trigger
            // and stop-limit inputs, any other condition enables only the trigger input.
            if (orderInputModel.isConditionEnabled()) {
                conditionIcon.setVisibility(ImageButton.VISIBLE);
                if ("OCO".equals(orderInputModel.condition_code)) {
                    DialogUtils.getInstance().setViewEnabled(conditionTriggerLabel, true);
                    DialogUtils.getInstance().setViewEnabled(triggerPriceEdit, true);
                    DialogUtils.getInstance().setViewEnabled(conditionStopLabel, true);
                    DialogUtils.getInstance().setViewEnabled(stopLimitPriceEdit, true);

                } else {
                    DialogUtils.getInstance().setViewEnabled(conditionTriggerLabel, true);
                    DialogUtils.getInstance().setViewEnabled(triggerPriceEdit, true);
                    DialogUtils.getInstance().setViewEnabled(conditionStopLabel, false);
                    DialogUtils.getInstance().setViewEnabled(stopLimitPriceEdit, false);
                }
            } else {
                conditionIcon.setVisibility(ImageButton.GONE);
                DialogUtils.getInstance().setViewEnabled(conditionTriggerLabel, false);
                DialogUtils.getInstance().setViewEnabled(triggerPriceEdit, false);
                DialogUtils.getInstance().setViewEnabled(conditionStopLabel, false);
                DialogUtils.getInstance().setViewEnabled(stopLimitPriceEdit, false);
            }

            // Need to reflect type button
            conditionTypeButton.setText(OrderConditionType.getLabelForCode(orderInputModel.condition_code));
            // Both condition edits are rewritten from the model on every refresh, so unsaved text
            // in them is replaced.
            triggerPriceEdit.setText(orderInputModel.trigger_price);
            stopLimitPriceEdit.setText(orderInputModel.stop_price);

            if (t1SessionCheck != null) {
                // The checkbox is checked only for the exact value "Y"; null or any other value
                // leaves it unchecked.
                boolean checked = "Y".equals(orderInputModel.t1_session) ? true : false;
                t1SessionCheck.setChecked(checked);
            }

            String s = orderInputModel.condition_code;
            // Condition code "SL" enables the stop-loss trigger field and checks the stop-loss
            // box; any other code disables the field and unchecks the box.
            if (s != null && s.equals("SL")) {
                if (slTriggerPriceEdit != null) {
                    DialogUtils.getInstance().setViewEnabled(slTriggerPriceEdit, true);
                }
                // This fragment listens to the box, so a real state change here runs
                // onCheckedChanged, which sets condition_code and refreshes once more; the second
                // pass finds the box already checked and stops.
                if (stopLossCheck != null) {
                    stopLossCheck.setChecked(true);
                }
            } else {
                if (slTriggerPriceEdit != null) {
                    DialogUtils.getInstance().setViewEnabled(slTriggerPriceEdit, false);
                }
                if (stopLossCheck != null) {
                    stopLossCheck.setChecked(false);
                }
            }

            // The stop-loss field shows the model's trigger_price, the same value shown in the
            // condition view's trigger edit.
            if (slTriggerPriceEdit != null) {
                slTriggerPriceEdit.setText(getOrderInputModel().trigger_price);
            }

            // INVISIBLE rather than GONE keeps the stop-limit row's space, so the condition layout
            // does not shift when the setting hides it.
            final boolean conditionSlVisible = SessionManager.getInstance().getUserSetting().ConditionSLVisible();
            // Condition Order ' Stop-Limit Price field
            if (conditionSlVisible) {

                if (conditionStopLabel != null) {
                    conditionStopLabel.setVisibility(View.VISIBLE);
                }
                if (stopLimitPriceEdit != null) {
                    stopLimitPriceEdit.setVisibility(View.VISIBLE);
                }
                if (slHelpButton != null) {
                    slHelpButton.setVisibility(View.VISIBLE);
                }
            } else {

                if (conditionStopLabel != null) {
                    conditionStopLabel.setVisibility(View.INVISIBLE);
                }
                if (stopLimitPriceEdit != null) {
                    stopLimitPriceEdit.setVisibility(View.INVISIBLE);
                }
                if (slHelpButton != null) {
                    slHelpButton.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * A full redraw that also overwrites the three main edit texts from the model.
     */
    public void refresh() {
        updateViews(false);
    }

    /* API */
    @Override
    public final void onResponse(XMLApiResponseMessage message) {
        // Check it is checkOrderNo response or not
        if (message != null && message instanceof response) {
            // A response whose information text contains "order_no=" is taken as an order
            // confirmation, and the model is reset for the next order before redrawing.
            if (message.information != null && message.information.length() > 0
                    && message.information.indexOf("order_no=") != -1) {
                getOrderInputModel().resetOrder();
                refresh();
            }
        }
    }

    @Override
    public final void onError() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The T+1 box stores "Y" or "N"; the stop-loss box sets condition "SL", and unchecking
        // clears both the condition code and trigger price.
        if (buttonView == t1SessionCheck) {
            if (isChecked) {
                orderInputModel.t1_session = "Y";
            } else {
                orderInputModel.t1_session = "N";
            }

            refresh();
        } else if (buttonView == stopLossCheck) {
            if (isChecked) {
                orderInputModel.condition_code = "SL";
            } else {
                orderInputModel.condition_code = "";
                orderInputModel.trigger_price = "";
            }

            refresh();
        }
    }

    // Additional abstract/filtering methods
    public ListFilterInterface getExchangeOrderTypeFilter() {

        // Public so a subclass can narrow the order types; this version returns the default
        // filter.
        return ListFilter.getDefault();
    }

    public ListFilterInterface getConditionOrderTypeFilter() {

        ListFilterInterface t;
        try {
            // Any failure reading the user setting, such as a missing user setting, falls back to
            // the default filter.
            t = SessionManager.getInstance().getUserSetting().getConditionOrderTypesFilter();
        } catch (Throwable t3) {
            t = ListFilter.getDefault();
        }

        return t;
    }

    public ListFilterInterface getOrderValidityFilter() {

        ListFilterInterface t;
        try {
            // Same fallback as the condition-type filter: any throwable yields the default filter.
            t = SessionManager.getInstance().getUserSetting().getSeOrderValidityFilter();
        } catch (Throwable t2) {
            t = ListFilter.getDefault();
        }

        return t;
    }

    public TimeInForceType[] getDefaultOrderValidity() {

        // Override point for the validity list before the user-setting filter is applied in the
        // validity dialog.
        return TimeInForceType.getDefault();
    }

    /**
     * The new exchange is stored before resetOrder runs, then the panel is redrawn with the reset
     * order fields.
     */
    public void setExchange(String code) {
        OrderInputOrderModel model = getOrderInputModel();

        model.exchange_code = code;
        model.resetOrder();
        refresh();
    }

    @Override
    public final void onProductSelected(product_lite_response_product record) {
        // Called by the search dialog with the chosen product record, whose name, code and
        // exchange are read here.
        String pn = record.name;
        String pc = record.product_code;
        String ec = record.exchange_code;

        String s = "tableDataResult : " + pc + " " + ec;

        // With the price filter applied after search, a bare reload is broadcast and a locally
        // built quote is posted with delay. The model's product code is
        // not set on this path.
        if (SessionManager.getInstance().getUserSetting().shouldApplyPriceFilterAfterSearch(ec)) {

            String pc2 = pc;

            // This reload broadcast carries no stock or exchange extras; the quote for the
            // record's exchange and code is instead built locally and posted with a delay through
            // PriceStreamingManager.
            AppContext.getGlobalContext().sendBroadcast(AppContext.newIntent("AYQuoteReload"));
            HashMap<Integer, String> currentQuoteMap = PriceStreamingManager.createLocalQuote(ec, pc2, pn);
            PriceStreamingManager.getInstance().postQuoteDelayed(currentQuoteMap);

        } else{

            final String pc2 = pc;
            String s2 = "product_code" + pc2;
            String s3 = "exchange_code" + ec;

            // The product code is stored first, then the reload uses the model's exchange code
            // rather than the record's exchange.
            updateProductCode(pc2);
            reloadQuote(getOrderInputModel().exchange_code, pc2);
        }

    }
}
//@formatter:on
