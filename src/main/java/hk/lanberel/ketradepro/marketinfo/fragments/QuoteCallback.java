/*
 * Fills the QuoteFragment's current quote from an HTTP JSON response that holds the product type,
 * valuation ratios, price ranges and option-style fields. It then runs the quote's own calculation
 * and schedules a refresh of the fragment's property list through RefreshRunnable2. Only the
 * shared Quote object is changed here. Any parsing error is printed, and the view is not
 * refreshed.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;

import java.io.IOException;

import org.json.JSONObject;

final class QuoteCallback implements okhttp3.Callback {
    final QuoteFragment owner;

    QuoteCallback(QuoteFragment quoteFragment) {
        owner = quoteFragment;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {

    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // A response outside the success range is closed and rethrown as an IOException before any
        // quote field is touched.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        try {
            Quote quote = owner.getQuote();
            // The body is decoded as UTF-8 JSON. A missing "pt" or "sh" key makes getString throw
            // before any field is set, so the quote stays unchanged and no refresh is scheduled.
            JSONObject json = new JSONObject(new String(response.body().bytes(), "UTF-8"));
            String productType = json.getString("pt");
            // isSHHK is true only when "sh" is exactly "Y".
            quote.isSHHK = "Y".equals(json.getString("sh"));
            // Product types S and E both map to type 2, W to 3 and C to 4; any other letter keeps
            // the previous type.
            if (productType.equals("S")) {
                quote.type = 2;
            } else if (productType.equals("E")) {
                quote.type = 2;
            } else if (productType.equals("W")) {
                quote.type = 3;
            } else if (productType.equals("C")) {
                quote.type = 4;
            }
            quote.p_e = CommonUtils.jsonToDouble(json, "pe");
            quote.yield = CommonUtils.jsonToDouble(json, "y");
            quote.setMarketCap(CommonUtils.jsonToAbbreviatedString(json, "mc"));
            quote.month1Low = CommonUtils.jsonToDouble(json, "ml");
            quote.month1High = CommonUtils.jsonToDouble(json, "mh");
            quote.week52Low =  CommonUtils.jsonToDouble(json, "yl");
            quote.week52High = CommonUtils.jsonToDouble(json, "yh");
            quote.callPrice = CommonUtils.jsonToDouble(json, "cp");
            quote.e_price = CommonUtils.jsonToDouble(json, "sp");
            quote.i_v = CommonUtils.jsonToDouble(json, "iv");
            quote.daysToExp = CommonUtils.jsonToInt(json, "dte");
            quote.isc = CommonUtils.jsonToLong(json,"isc");
            quote.egRatio = CommonUtils.jsonToDouble(json, "eg");

            // calculate runs after every field above has been assigned, so it sees the whole
            // response.
            quote.calculate();

            getClass().toString();
            new StringBuilder(String.valueOf(getClass().toString())).append(" onStockDidChange ").toString();
            // refresh the views on the main thread
            ExtendedApplication.getInstance().runDelayed(0L, new RefreshRunnable2(this));
            getClass().toString();
            new StringBuilder(String.valueOf(getClass().toString())).append(" onStockDidChange ").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
