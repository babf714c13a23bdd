/*
 * Handles two app broadcasts for a QuoteFragment. AYQuoteReload normalises the stock code and
 * exchange, clears the quantity field, and then either posts a locally built quote or asks the
 * fragment to load the quote. AYQuoteOrderAction opens the order input: prefilled from the current
 * quote when no code is given, otherwise for the normalised code and exchange. Both paths pad the
 * code with the same OrderUtils steps.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.ui.fragment.QuoteOrderInputFragment;

import java.util.HashMap;

final class QuoteBroadcastReceiver extends  BroadcastReceiver {
    final QuoteFragment owner;

    private QuoteBroadcastReceiver(QuoteFragment quoteFragment) {
        owner = quoteFragment;
    }

    /* Synthetic */ QuoteBroadcastReceiver(QuoteFragment quoteFragment, byte b) {
        // Delegates to the one-argument constructor; the byte value is not used.
        this(quoteFragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                // A null action throws inside the try and is swallowed by the catch below, like
                // every other failure in this method.
                if (intent.getAction().equals("AYQuoteReload")) {
                    String stockCode = (String) intent.getSerializableExtra("AYStockCode");
                    // The fragment becomes the streaming callback before the code is checked, so
                    // this happens even when no stock code is supplied.
                    PriceStreamingManager.getInstance().setCallback(owner);
                    if (stockCode != null) {
                        String exchangeCode = (String) intent.getSerializableExtra("AYExchangeCode");
                        // Without an exchange code, the stock code is padded first and the
                        // exchange is derived from the padded code. With an exchange code, padding
                        // follows that exchange's rules.
                        if (exchangeCode == null) {
                            stockCode = OrderUtils.getInstance().padStockCode(stockCode);
                            exchangeCode = OrderUtils.getInstance().exchangeForCode(stockCode);
                        } else {
                            stockCode = OrderUtils.getInstance().padCodeForExchange(stockCode, exchangeCode);
                        }
                        String stockName = (String) intent.getSerializableExtra("AYProductName");
                        // The quantity field is cleared on every reload that carries a stock code.
                        owner.getQuantityInput().setText("");
                        // Depending on the user's setting for this exchange, either a locally
                        // built quote is posted after a delay through the streaming manager, or
                        // the fragment loads the quote directly.
                        if (SessionManager.getInstance().getUserSetting().shouldApplyPriceFilterAfterSearch(exchangeCode)) {
                            HashMap<Integer, String> quoteData = PriceStreamingManager.createLocalQuote(exchangeCode, stockCode, stockName);
                            PriceStreamingManager.getInstance().postQuoteDelayed(quoteData);
                        } else {
                            owner.updateQuote(exchangeCode,stockCode);
                        }
                    }
                } else if (intent.getAction().equals("AYQuoteOrderAction")) {
                    String orderAction = (String) intent.getSerializableExtra("AYOrderActionEnabled");
                    // Nothing happens without the AYOrderActionEnabled extra; its value is passed
                    // on as the order action.
                    if (orderAction != null) {
                        String stockCode = (String) intent.getSerializableExtra("AYStockCode");
                        // Without a stock code, the order input opens from the currently shown
                        // quote.
                        if (stockCode == null) {
                            QuoteOrderInputFragment.showWithQuote(owner, owner.getOrderInputLayoutId(), null, owner.getQuote(), "12");
                            return;
                        }
                        String exchangeCode = (String) intent.getSerializableExtra("AYExchangeCode");
                        if (exchangeCode == null) {
                            stockCode = OrderUtils.getInstance().padStockCode(stockCode);
                            exchangeCode = OrderUtils.getInstance().exchangeForCode(stockCode);
                        } else {
                            stockCode = OrderUtils.getInstance().padCodeForExchange(stockCode, exchangeCode);
                        }
                        String stockName = (String) intent.getSerializableExtra("AYProductName");
                        // A missing product name is replaced by an empty string before it is
                        // passed on.
                        if(stockName==null)
                        {
                            stockName = "";
                        }
                        if (owner.getQuote().getCode() != null ) {
                            owner.getQuote().getCode().length();
                        }
                        QuoteOrderInputFragment.showWithOrder(owner, owner.getOrderInputLayoutId(), exchangeCode, stockCode, stockName, orderAction);
                    }

                }
            } catch (Throwable th) {
                // Any exception is printed and swallowed, so this receiver never throws.
                th.printStackTrace();
            }
        }
    }
}
