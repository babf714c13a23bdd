/*
 * Shows one product's quote, keeps it in step with the streaming price feed, and passes each
 * update on to the shared order-input fragment. onVisible makes this fragment the feed's callback
 * and, for exchanges that are not streaming exchanges, subscribes through refreshMarketInfo and
 * updateQuote; onHidden clears the callback and calls registerAllPrices. updateQuote subscribes at
 * once when the feed is connected, and otherwise hands the product to QuoteListLoader after 500
 * ms. onQuoteUpdate, the PriceCallback entry point, builds a new Quote when the product code has
 * changed, copies the price map into the current quote, reloads the view and updates the order
 * input. A broadcast receiver registered in onViewCreated is unregistered in onDestroyView.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.TradeWrapper;
import hk.com.lanberel.WebServiceAuth;
import hk.com.lanberel.device.HttpClient;
import hk.com.lanberel.net.KeyValuePair;
import hk.com.lanberel.net.PriceCallback;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.ui.fragment.QuoteOrderInputFragment;
import hk.com.lanberel.xml.model.HKSHMapping;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;


public final class QuoteFragment extends QuoteDetailFragment
		implements SearchResultListener, PriceCallback {

    private LayoutInflater customInflater = null;

    /**
     * Holds the receiver only while it is registered; it is set back to null after unregistering,
     * so onDestroyView unregisters it at most once.
     */
    private QuoteBroadcastReceiver quoteReceiver = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
    }


    public void setCustomLayoutInflater(LayoutInflater inflater) {
        this.customInflater = inflater;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String message = new StringBuilder("setNameValueWithProperty onViewCreated 1 : ")
                .append(AppSettings.getInstance().getquoteTitlefontSize())
                .append(" ")
                .append(AppSettings.getInstance().getquoteValuefontSize())
                .toString();

        // Clicks on the chart view are handled by StockCodeClickListener, which is given this
        // fragment.
        getChartView().setOnClickListener(new StockCodeClickListener(this));

        // The touch listener on the quantity input is attached only when the auto-complete search
        // setting is on.
        if(AppSettings.getInstance().getAutoCompleteSearch()) {
            getQuantityInput().setOnTouchListener(new ChartTouchListener(this));
        }

        // The receiver listens for the reload and order-action broadcasts. It is registered on the
        // application-wide context rather than the activity, so it must be removed in
        // onDestroyView or it would keep a reference to this fragment after its view is gone.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("AYQuoteReload");
        intentFilter.addAction("AYQuoteOrderAction");
        quoteReceiver = new QuoteBroadcastReceiver(this, (byte) 0);
        AppContext.getGlobalContext().registerReceiver(quoteReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the null check together with the reset below keeps repeated calls
        // harmless.
        if (quoteReceiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(quoteReceiver);
            quoteReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Opens the search dialogue fragment
     */
    SearchDialogFragment searchDialog;
    /**
     * Shows the search dialog with an empty query and sets this fragment, a SearchResultListener,
     * as its callback. The callback is attached after show().
     */
    void updateAmountView(){
        searchDialog = SearchDialogFragment.newInstance("");
        searchDialog.show(getFragmentManager(),"target");
        searchDialog.setCallback(this);

    }

    @Override
    public void onVisible() {
        super.onVisible();

        // A quote with an empty code gets its realtime flag from its market: true when that market
        // is a streaming exchange by id, or when its exchange is a delayed exchange. The property
        // list is then rebuilt.
        Quote quote = getQuote();
        if (quote.getCode().equals("")) {
            boolean isRealtime = SessionManager.getInstance().isStreamingExchangeById(quote.market);
            isRealtime = isRealtime || SessionManager.getInstance().isDelayedExchange(OrderUtils.getInstance().exchangeFromFlag(quote.market));
            quote.isRealTime = isRealtime;

            updatePropertyList();
        }

        // Becomes the feed callback before any subscription is made, so that prices arriving later
        // reach onQuoteUpdate.
        PriceStreamingManager.getInstance().setCallback(this);
        String code = getQuote().getCode();
        // An explicit subscription is requested only when the product's exchange is not a
        // streaming exchange; an empty or null code skips it.
        if (code != null && !code.equals("")) {
            String exchangeCode = OrderUtils.getInstance().exchangeForCode(code);
            boolean isStreamingExchange = SessionManager.getInstance().isStreamingExchange(exchangeCode);
            if (!isStreamingExchange) {
                refreshMarketInfo();
            }
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();


        // Clears the callback so that updates no longer reach this hidden fragment, then calls
        // registerAllPrices. The getInstance() result is discarded because registerAllPrices is
        // called statically.
        PriceStreamingManager.getInstance().setCallback(null);
        TradeRequests.getInstance();
        TradeRequests.registerAllPrices();
    }

    @Override
    protected void onRefresh() {
        try {
            // Uses the ticker typed in the quantity input: it is padded into a product code, and
            // the exchange is derived from that padded code before subscribing. Any exception is
            // printed and the refresh is skipped.
            String ticker = getQuantityInput().getText().toString().trim();
            String context = "_product_code" + ticker;
            String productCode = OrderUtils.getInstance().padStockCode(ticker);
            String exchange = OrderUtils.getInstance().exchangeForCode(productCode);
            updateQuote(exchange, productCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	@Override
	public void refreshMarketInfo() {
	    try {
	        // Same path as onRefresh, but it starts from the current quote's code instead of the
	        // input field.
	        String productCode = OrderUtils.getInstance()
	                .padStockCode(getQuote().getCode().trim());
	        String exchange = OrderUtils.getInstance().exchangeForCode(productCode);
	        updateQuote(exchange, productCode);
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    }
	}
    /**
     * Subscribes to streaming prices for the given product, retrying later while streaming has not started.
     */
    public void updateQuote(String exchangeCode, String productCode) {
        String message = new StringBuilder("----------AYQuote_updateQuote : ")
                .append(exchangeCode)
                .append(" ")
                .append(productCode)
                .toString();

        // The subscription list always holds exactly one (exchange, product) pair.
        ArrayList<KeyValuePair> products = new ArrayList<KeyValuePair>();
        KeyValuePair product = new KeyValuePair(exchangeCode, productCode);
        products.add(product);

        // While the feed is not connected, nothing is registered here; the pair goes to
        // QuoteListLoader on the UI thread after 500 ms.
        boolean isStreamingStarted = PriceStreamingManager.getInstance().isConnected();
        if (!isStreamingStarted) {
            ExtendedApplication.getInstance().runDelayedOnUIThread(500, new QuoteListLoader(this, products));
        } else {
            // When connected, registerAllPrices runs first, then this fragment becomes the
            // callback, and only then is the single product registered with the flag false.
            TradeRequests.getInstance();
            TradeRequests.registerAllPrices();
            PriceStreamingManager.getInstance().setCallback(this);
            TradeRequests.getInstance().registerPriceProducts(products,false);
        }
    }

   @Override
    public void onQuoteUpdate(HashMap<Integer, String> prices) {
        try {
            
            PriceStreamingManager.getInstance();
            String price = prices.get(PriceStreamingManager.Nominal);
            String exchangeCode = prices.get(PriceStreamingManager.Exchange);
            String productCode = prices.get(PriceStreamingManager.ProductCode);
        String message = new StringBuilder().append(getClass().toString())
                .append(" ")
                .append(exchangeCode)
                .append(" ")
                .append(productCode)
                .append(" ")
                .append(price)
                .toString();
        
            // An update without a nominal price is dropped before any field of the quote is
            // touched.
            if (price == null)
                return;
            message = new StringBuilder("QuoteFragment before FDURLFormat 0 ")
                    .append(exchangeCode)
                    .append(" ")
                    .append(productCode)
                    .toString();

            String productType= prices.get(PriceStreamingManager.Types);

            // Drops the update when the exchange or product code is missing. Otherwise it is
            // accepted when both match the current quote or whenever the feed is connected. For
            // example, an HKEX update for code 00005 while 00700 is shown is still accepted if the
            // feed is connected, and it goes into the product-change branch below.
            if ((exchangeCode == null) || (productCode == null) ||
                    !(((exchangeCode.equals(getQuote().getExchangeCode())) && (productCode
                            .equals(getQuote().getCode()))) || PriceStreamingManager.getInstance().isConnected()))
                return;

        message = new StringBuilder("QuoteFragment before FDURLFormat 1 ")
                .append(exchangeCode)
                .append(" ")
                .append(productCode)
                .append(" ")
                .append(this.getQuote().getCode())
                .toString();

            // A different product code means the feed has moved to another product, so a fresh
            // Quote is built and installed, its detail data and chart image are requested, and the
            // property list is rebuilt.
            if (!productCode.equals(this.getQuote().getCode())) {
         message = new StringBuilder("QuoteFragment before FDURLFormat ")
                    .append(exchangeCode)
                    .append(" ")
                    .append(productCode)
                    .toString();

                String message2;
                try{
                    Quote quote = new Quote();

                    // A quote is realtime only if its type is neither the delayed type nor
                    // "QUOTE_LOCAL" and its exchange is SHA or HKEX; every other exchange is
                    // forced to false.
                    quote.isRealTime = !productType.equals(PriceStreamingManager.DELAYED_QUOTE_TYPE);
                    quote.isRealTime = quote.isRealTime && (!productType.equals("QUOTE_LOCAL"));
                    quote.isQuoteLocal = productType.equals("QUOTE_LOCAL");
                    if(exchangeCode.equals("SHA")||exchangeCode.equals("HKEX")){

                    } else {
                        quote.isRealTime = false;
                    }
                    message2 = "LicenseTypeRealtimeSnapshot 2 isRealTime " + productType;

                    quote.setName(prices.get(PriceStreamingManager.Text));
                    quote.setCode(productCode);
                    quote.setExchangeCode(exchangeCode);
                    quote.type = 2;
                    quote.market = OrderUtils.getInstance().hkFlagForCode(quote.getStock().getCode());
                    quote.isSHHK = false;
                    // The A-share flag is set when the code maps to an HKEX product code, and the
                    // H-share flag when it maps to an SHA product code.
                    String shProdcutCode = HKSHMapping.getInstance().shaProductCode(quote.getStock().getCode());
                    String hkProdcutCode = HKSHMapping.getInstance().hkexProductCode(quote.getStock().getCode());
                    boolean isAHShare = (shProdcutCode != null);
                    boolean isHKShare = (hkProdcutCode != null);
                    quote.setAShare(isHKShare);
                    quote.setHShare(isAHShare);
                    message2 = "currnetQuoteAH : " + isHKShare + " " + isAHShare + " " + quote;
                    // The new quote is stored in TradeWrapper and also installed in this fragment
                    // through setQuote2.
                    TradeWrapper.getInstance().setQuote( quote);
                    setQuote2(quote);

                     String tokenKey = ExtendedApplication.FD_URL_FORMAT;
                    // The detail-data URL is filled with the quote code, the web service auth code
                    // and the language. QuoteCallback receives the response asynchronously.
                    String fdChartURL = String.format(
                            tokenKey,
                            quote.getCode(),
                            TradeWrapper.getInstance().getLanberelWebServiceAuthCode(),
                            WebServiceAuth.getInstance().getLanberelWebServiceLanguage()
                    );
                message2 = "------------> FDURLFormat " + fdChartURL;
                HttpClient.getInstance().enqueue(fdChartURL, new QuoteCallback(this));
            } catch (Exception e) {
                    e.printStackTrace();
            }

            // The chart image loads even when the inner block above failed, because it sits
            // outside that try.
            String chartUrl = buildChartImageUrl(productCode);
            message2 = "------------> ChartImageDownload " + chartUrl;
            getChartView().loadImage(chartUrl);

            updatePropertyList();
        }
        // Whether or not a new quote was just installed, the fields below are written into
        // whatever getQuote returns at this point.
        Quote quote = getQuote();
        quote.setName(prices.get(PriceStreamingManager.Text));
        quote.setCode(productCode);
        quote.market = OrderUtils.getInstance().hkFlagForCode(quote.getStock().getCode());
        quote.nominal = CommonUtils.safeParseDouble(prices.get(PriceStreamingManager.Nominal));
        quote.open = CommonUtils.safeParseDouble(prices.get(PriceStreamingManager.Open));
        quote.high = CommonUtils.safeParseDouble(prices.get(PriceStreamingManager.High));
        quote.low = CommonUtils.safeParseDouble(prices.get(PriceStreamingManager.Low));
        quote.setVolume(prices.get(PriceStreamingManager.Volume));
        // A time string longer than 9 characters is taken as a full date and time. A shorter one
        // is prefixed with today's date in yyyy-MM-dd: "14:05:33" has 8 characters, so it becomes
        // today's date, a space, and 14:05:33. A missing time falls back to the Timestamp entry.
        String dateStr = prices.get(PriceStreamingManager.Time);
        if (dateStr != null) {
            // check if the date is already in the form: yyyy-MM-dd
            if (dateStr.length() > 9)
                quote.date = dateStr;
            else {
                Date dateObj = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                long t = dateObj.getTime();
                
                String dateTemp = format.format(t);
                quote.date = dateTemp + " " + dateStr;
            }
        } else
            quote.date = prices.get(PriceStreamingManager.Timestamp);

        quote.setTurnover(prices.get(PriceStreamingManager.Turnover));
        // Resets book levels 0 to 4; level 0 then takes the best ask and best bid below. The depth
        // loops further down write up to index 5, so each book array must hold at least 6 entries.
        for (int i = 0; i < 5; i++) {
            quote.askBrokers[i] = 0;
            quote.bidBrokers[i] = 0;
            quote.askPrices[i] = 0;
            quote.bidPrices[i] = 0;
            quote.askVolumes[i] = "";
            quote.bidVolumes[i] = "";
        }
        quote.askPrices[0] = CommonUtils.safeParseDouble(prices.get(PriceStreamingManager.Ask));

        quote.askVolumes[0] = prices.get(PriceStreamingManager.AskQty);

        quote.bidPrices[0] = CommonUtils.safeParseDouble(prices.get(PriceStreamingManager.Bid));

        quote.bidVolumes[0] = prices.get(PriceStreamingManager.BidQty);
        quote.close = CommonUtils.safeParseDouble(prices.get(PriceStreamingManager.PReviousClose));
        quote.lot = CommonUtils.safeParseInt(prices.get(PriceStreamingManager.Status));
            // Recomputes the realtime and local flags for the quote being filled, using the same
            // rule as for a newly built quote.
            quote.isRealTime = !productType.equals(PriceStreamingManager.DELAYED_QUOTE_TYPE);
            quote.isRealTime = quote.isRealTime && (!productType.equals("QUOTE_LOCAL"));
            quote.isQuoteLocal = productType.equals("QUOTE_LOCAL");
        if(exchangeCode.equals("SHA")||exchangeCode.equals("HKEX")){
            
        }else{
            quote.isRealTime = false;
        }
          String message2 = "LicenseTypeRealtimeSnapshot 1 isRealTime " + productType;

        // The spreads are the tick sizes that apply at the best bid (down) and at the best ask
        // (up) on this exchange.
        quote.spreadDown = OrderUtils.getInstance().tickSizeForPriceInclusive(exchangeCode, quote.bidPrices[0]);
        quote.spreadUp = OrderUtils.getInstance().tickSizeForPriceInclusive(exchangeCode, quote.askPrices[0]);

        // bid depth: entries separated by '@', each "broker,price,volume"
        String fTDBid = prices.get(PriceStreamingManager.FTBid);
        if (fTDBid != null) {
            // Levels 1 to 5 are cleared and then filled from at most five '@'-separated entries,
            // entry j going to level j+1. For example, "12,4.50,2000@13,4.49,1000" gives level 1
            // broker 12, price 4.50, volume "2000", and level 2 broker 13, price 4.49, volume
            // "1000". An entry with fewer than three fields leaves its level cleared.
            String[] fTDBidParts = fTDBid.split("@");
            if (fTDBidParts != null) {
                for (int i = 1; i < 6; i++) {
                    quote.bidBrokers[i] = 0;
                    quote.bidPrices[i] = 0;
                    quote.bidVolumes[i] = "";
                }
                
                // Capping the count at 5 keeps the highest index written at 5.
                int items = fTDBidParts.length < 5 ? fTDBidParts.length : 5;
                    for (int j = 0; j < items; j++) {
                        String[] parts = fTDBidParts[j].split(",");
                        if (parts.length >= 3) {
                            quote.bidBrokers[j+1] = CommonUtils.safeParseInt(parts[0]);
                            quote.bidPrices[j + 1] = CommonUtils.safeParseDouble(parts[1]);
                            quote.bidVolumes[j + 1] = parts[2];
                        }
                    }
                }
            }
        // ask depth, same format as bid depth
        String fTDAsk = prices.get(PriceStreamingManager.FTAs);
        if (fTDAsk != null) {
            String[] fTDAskParts = fTDAsk.split("@");
            if (fTDAskParts != null) {
                for (int i = 1; i < 6; i++) {
                    quote.askBrokers[i] = 0;
                    quote.askPrices[i] = 0;
                    quote.askVolumes[i] = "";
                }
                // Uses the same cap and level mapping as the bid side; entry j fills ask level
                // j+1.
                int items = fTDAskParts.length < 5 ? fTDAskParts.length : 5;
                for (int j = 0; j < items; j++) {
                    String[] parts = fTDAskParts[j].split(",");
                    if (parts.length >= 3) {
            			quote.askBrokers[j+1] = CommonUtils.safeParseInt(parts[0]);
            			quote.askPrices[j+1] = CommonUtils.safeParseDouble(parts[1]);
            			quote.askVolumes[j+1] = parts[2];
                    }
                }
            }
        }
        // calculate runs only after every price, volume and depth field has been set, so it works
        // on the new values.
        quote.calculate();
        
        String message3 = new StringBuilder().append(getClass().toString()).append(" Before reload data ").toString();
        // reloadData refreshes the display from the quote that has just been updated.
        reloadData();
        message3 = new StringBuilder().append(getClass().toString()).append(" After reload data ").toString();
        
        
            String message4 = "updateqty : " +  QuoteOrderInputFragment.getSharedInstance().getOrderInputModel().qty
                    + "<<>>" + QuoteOrderInputFragment.getSharedInstance().getOrderInputModel().price;

        // Pushes the updated quote and its exchange into the shared order-input fragment, with
        // both flags false.
        QuoteOrderInputFragment.updateFromQuote(exchangeCode, quote, null, false, false);

            String message5 = "updateqty : " + QuoteOrderInputFragment.getSharedInstance().getOrderInputModel().qty
                    + "<<>>" + QuoteOrderInputFragment.getSharedInstance().getOrderInputModel().price;
        }
        catch(Exception e) {
            // Any exception in the update abandons the remaining steps; the fields already written
            // stay as they are.
            String message6 = new StringBuilder().append(getClass().toString()).append(" Exception_here , full update cannot be done ").append(e.getMessage()).toString();
            e.printStackTrace();
        }
    }

    /**
     * Builds the chart image URL from the product code, its market, a type that is always 0, the
     * chart view size and a realtime flag. A view wider than 200 pixels has both dimensions
     * halved: 720x400 becomes 360x200, while 200x150 is kept as is. The flag is 1 when the
     * exchange is a realtime exchange and 0 otherwise.
     */
    private String buildChartImageUrl(String productCode) {
        String exchange = OrderUtils.getInstance().exchangeForCode(productCode);
        String market = OrderUtils.getInstance().marketForCode(productCode);
        int type = 0;

        int width = getChartView().getWidth();
        int height = getChartView().getHeight();
        if (width > 200) {
            width = width / 2;
            height = height / 2;
        }
        int realtime = SessionManager.getInstance().isRealtimeExchange(exchange) ? 1 : 0;
        
        return String.format(ExtendedApplication.CHART_IMAGE_URL_FORMAT, productCode, market, type,
                width, height, realtime);
    }


    @Override
	public void onShareToggleClick(View v) {
		super.onShareToggleClick(v);

		try {
			Quote ticker = getQuote();
			String message = new StringBuilder("ahShareToggleImageView : base ").append(ticker.getStock().getCode()).toString();

			// Looks for the paired listing: the HKEX mapping is tried first and the SHA mapping
			// second. When neither exists, nothing is reloaded.
			String aBaseCode = HKSHMapping.getInstance().hkexProductCode(ticker.getStock().getCode());
			String hBaseCode = HKSHMapping.getInstance().shaProductCode(ticker.getStock().getCode());

			String baseCode = aBaseCode;
			if (aBaseCode == null) {
				baseCode = hBaseCode;
			}
			if (baseCode != null) {
				// The reload of the paired code runs 100 ms later through QuoteReloadRunnable. Any
				// Throwable is swallowed, so a failed toggle leaves the current quote in place.
				AppContext.postDelayed2(new QuoteReloadRunnable(this, baseCode), 100);
			}
		} catch (Throwable ignore) {
		}
	}

    @Override
    public void onProductSelected(product_lite_response_product product){
        try {
            String product_code = product.product_code;
            String exchangeCode = product.exchange_code;
            // A blank product code is ignored. A missing exchange code is derived from the trimmed
            // ticker.
            if (product_code != null && product_code.trim().length() > 0) {
                String ticker = product_code.trim();
                if (CommonUtils.isNullOrEmpty(exchangeCode)) {
                    exchangeCode = OrderUtils.getInstance().exchangeForCode(ticker);
                }
                String message = new StringBuilder("goToSearchResult : ")
                        .append(ticker)
                        .append(" ")
                        .append(exchangeCode)
                        .toString();
                // When the user setting asks for the price filter on this exchange, a locally
                // built quote map is posted through the price manager with this fragment as
                // callback, instead of subscribing through updateQuote.
                boolean shouldApplyPriceFilter = SessionManager.getInstance().getUserSetting().shouldApplyPriceFilterAfterSearch(exchangeCode);
                if(shouldApplyPriceFilter){
                    PriceStreamingManager.getInstance().setCallback(this);

                    HashMap<Integer, String> prices
                            = PriceStreamingManager.createLocalQuote(exchangeCode, ticker, product.name);
                    PriceStreamingManager.getInstance().postQuoteDelayed(prices);
                }else{
                    PriceStreamingManager.getInstance().setCallback(this);
                    updateQuote(exchangeCode, ticker);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
