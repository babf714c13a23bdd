/*
 * Holds a streamed price quote as display strings on top of the Quote base class: identity and
 * price fields, plus bid and ask depth arrays holding broker, price and volume per level.
 * quoteWith builds a blank quote for one exchange and product code. updateQuote later overwrites
 * the quote from a map of field numbers to strings keyed by PriceStreamingManager constants. After
 * a successful update, the inherited calculate runs and validate turns any missing scalar field
 * into an empty string, so readers of those fields see empty text rather than null.
 */
package hk.com.lanberel.xml.model;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.net.PriceStreamingManager;

import java.io.Serializable;
import java.util.HashMap;

public class AYQuote extends Quote implements Serializable {

    private static final long serialVersionUID = 8727052520837815756L;

    /**
     * Shortcut that leaves the product name and nominal empty.
     */
    public static AYQuote quoteWith(String inExchangeCode, String inProductCode) {
        return quoteWith(inExchangeCode, inProductCode, "", "");
    }

    /**
     * reset runs first so the depth arrays and the remaining price strings start as empty text;
     * the code goes both to setCode in the base class and to product_code.
     */
    public static AYQuote quoteWith(String inExchangeCode, String inProductCode, String inProductName, String inNominalString) {
        AYQuote quote = new AYQuote();
        quote.reset();
        quote.exchange_code = inExchangeCode;
        quote.setCode(inProductCode);
        quote.product_code = inProductCode;
        quote.product_name = inProductName;
        quote.nominalString = inNominalString;
        return quote;
    }

    private void reset() {
        setName("");
        exchange_code = "";
        product_code = "";
        product_name = "";
        nominalString = "";
        openString = "";
        highString = "";
        prevString = "";
        lowString = "";
        volumeString = "";

        resetOrderDepth();
    }

    /**
     * Clears all ten levels of the six arrays, while updateQuote fills at most five, so levels six
     * to ten read as empty after every update.
     */
    private void resetOrderDepth() {
        for(int i = 0; i < 10; i++) {
            bidPricesString[i] = "";
            askPricesString[i] = "";
            bidVolumesString[i] = "";
            askVolumesString[i] = "";
            bidBrokersString[i] = "";
            askBrokersString[i] = "";
        }
    }

    public String exchange_code;

    public String product_code;

    public String product_name;

    public String nominalString;

    public String openString;

    public String highString;

    public String prevString;

    public String lowString;

    public String volumeString;

    /**
     * Joins exchange and product code with a dash and keeps a trailing space; exchange A and code
     * 00700 give "A - 00700 ".
     */
    public String getProductID() {
        String formatProductIdTemplate = "%s - %s ";
        String productID = String.format(formatProductIdTemplate, exchange_code, product_code);
        return productID;
    }

    public String getNominalChanges() {
        return "ABC";
    }

    /**
     * Ten slots per side, where index 0 is the first level parsed from the feed.
     */
    public String[] bidPricesString = new String[10];
    public String[] askPricesString = new String[10];
    public String[] bidVolumesString = new String[10];
    public String[] askVolumesString = new String[10];
    public String[] bidBrokersString = new String[10];
    public String[] askBrokersString = new String[10];

    /**
     * Takes every scalar field from the map, so a key absent from this update becomes null and
     * then empty text in validate, rather than keeping its previous value. An exception is printed
     * and leaves the fields assigned so far, skipping calculate and validate.
     */
    public void updateQuote(HashMap<Integer, String> hashQuoteChanges) {
        try {
            exchange_code = hashQuoteChanges.get(PriceStreamingManager.FIELD_EXCHANGE);
            product_code = hashQuoteChanges.get(PriceStreamingManager.FIELD_CODE);
            product_name = hashQuoteChanges.get(PriceStreamingManager.FIELD_TEXT);
            nominalString = hashQuoteChanges.get(PriceStreamingManager.FIELD_LABEL);
            prevString = hashQuoteChanges.get(PriceStreamingManager.FIELD_SLOT_3);

            // nominal and close are numeric fields of the base class, derived from the label and
            // slot 3 strings through CommonUtils.safeParseDouble.
            nominal = CommonUtils.safeParseDouble(nominalString);
            close = CommonUtils.safeParseDouble(prevString);

            openString = hashQuoteChanges.get(PriceStreamingManager.FIELD_SLOT_4);
            highString = hashQuoteChanges.get(PriceStreamingManager.FIELD_SLOT_5);
            lowString = hashQuoteChanges.get(PriceStreamingManager.FIELD_SLOT_6);
            volumeString = hashQuoteChanges.get(PriceStreamingManager.FIELD_SLOT_7);

            // Caps each side at five levels even though the arrays hold ten.
            int orderDepth = 5;

            // Cleared before parsing so that a side missing from this update, or a level with
            // fewer than three parts, shows empty text instead of the previous update's values.
            resetOrderDepth();

            // Levels are separated by '@', each level is "broker,price,volume"
            String rawBidStringWithBroker = hashQuoteChanges.get(PriceStreamingManager.FIELD_SLOT_18);
            if (rawBidStringWithBroker != null) {
                String[] rawBidSplit = null;
                rawBidSplit = rawBidStringWithBroker.split("@");
                if (rawBidSplit != null) {
                    // Example: "B1,10.5,2000@B2,10.4,1000" splits into two levels, so maxBidSplit
                    // is 2 and level 0 gets broker B1, price 10.5 and volume 2000. A sixth level
                    // would be dropped by the cap, and parts after the third in a level are
                    // ignored.
                    int maxBidSplit = (rawBidSplit.length < orderDepth ? rawBidSplit.length : orderDepth);
                    for (int i = 0 ; i < maxBidSplit; i ++ ) {
                        String[] perItemSplit = rawBidSplit[i].split(",");
                        if (perItemSplit.length >= 3) {
                            bidBrokersString[i] = perItemSplit[0];
                            bidPricesString[i] = perItemSplit[1];
                            bidVolumesString[i] = perItemSplit[2];
                        }
                    }
                }
            }


            // Ask depth uses the same broker,price,volume format from slot 19 and the same
            // five-level cap.
            String rawAskStringWithBroker = hashQuoteChanges.get(PriceStreamingManager.FIELD_SLOT_19);
            if (rawAskStringWithBroker != null) {
                String[] rawAskSplit = null;
                rawAskSplit = rawAskStringWithBroker.split("@");
                if (rawAskSplit != null) {
                    int maxAskSplit = (rawAskSplit.length < orderDepth ? rawAskSplit.length : orderDepth);
                    for (int i = 0 ; i < maxAskSplit; i ++ ) {
                        String[] perItemSplit = rawAskSplit[i].split(",");
                        if (perItemSplit.length >= 3) {
                            askBrokersString[i] = perItemSplit[0];
                            askPricesString[i] = perItemSplit[1];
                            askVolumesString[i] = perItemSplit[2];
                        }
                    }
                }
            }


            // calculate comes from the base class and runs once all strings and numbers are set;
            // validate then replaces null scalar strings, while the depth arrays already hold
            // empty text from resetOrderDepth.
            calculate();
            validate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return;
    }

    public void validate() {
        if (exchange_code == null) {
            exchange_code = "";
        }

        if (product_code == null) {
            product_code = "";
        }

        if (product_name == null) {
            product_name = "";
        }

        if (nominalString == null) {
            nominalString = "";
        }

        if (openString == null) {
            openString = "";
        }

        if (highString == null) {
            highString = "";
        }

        if (prevString == null) {
            prevString = "";
        }

        if (lowString == null) {
            lowString = "";
        }

        if (volumeString == null) {
            volumeString = "";
        }
    }
}
