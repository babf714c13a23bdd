/*
 * Shows a quote's properties as rows, two quote fields per row, each with a label and a formatted
 * value. The constructor and setData store the quote and the pair list and hand the list to the
 * base adapter. createView inflates the row layout, and bindView stripes the row by position and
 * calls bindProperty once for each half of the pair. bindProperty sets font sizes from app
 * settings, then switches on the field to choose the label, the value string and the value colour.
 * When the quote is null or its stock code is empty, it blanks both texts.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.QuoteField;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.Quote.PropertyPair;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.Formats;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

import java.util.List;

public final class QuotePropertyAdapter extends BaseItemAdapter {

    /**
     * The quote that bindProperty reads for every row, so all rows on screen describe the same
     * quote.
     */
    private Quote quote;
    private List<PropertyPair> pairs;

    public QuotePropertyAdapter(Quote quote, List<PropertyPair> pairs) {
        super(pairs);
        this.quote = quote;
        this.pairs = pairs;
    }

    /**
     * Replaces the quote and the pair list together and passes the list to the base adapter, so
     * rows bound after this call read the new quote against the new list.
     */
    public final void setData(Quote quote, List<PropertyPair> pairs) {
        this.quote = quote;
        this.pairs = pairs;
        super.setItems(pairs);
    }

    @Override
    public final View createView(final int position, ViewGroup parent) {
        // Every position uses the same row layout, and position is not read here.
        return inflateLayout(LayoutRes.quotePropertyItem, parent);
    }

    @Override
    public final void bindView(final int position, ViewHolder viewHolder, Object item) {
        PropertyPair pair = (PropertyPair) item;
        // Even positions get the highlight colour and odd positions the plain background. For
        // example, rows 0 and 2 are highlighted and rows 1 and 3 are not, which gives striped
        // rows.
        if (position % 2 == 0) {
            viewHolder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorHighlight);
        } else {
            viewHolder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorBackground);
        }
        // The left name/value views show pair.first and the right ones show pair.second. Both go
        // through bindProperty against the same quote.
        bindProperty(viewHolder.findTextView(IdRes.propertyName1),
                viewHolder.findTextView(IdRes.propertyValue1), pair.first);
        bindProperty(viewHolder.findTextView(IdRes.propertyName2),
                viewHolder.findTextView(IdRes.propertyValue2), pair.second);

    }

    private void bindProperty(TextView lblKey, TextView lblValue, QuoteField quoteField) {
        // Built but never used
        String logMessage = "setNameValueWithProperty : " + AppSettings.getInstance().getquoteTitlefontSize()
                + " " + AppSettings.getInstance().getquoteValuefontSize();
        // Both sizes are set on every bind, before the switch. A reused view whose value size was
        // enlarged by the Bid1Price or Ask1Price case is therefore brought back to the normal
        // value size.
        lblKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.getInstance().getquoteTitlefontSize());
        lblValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.getInstance().getquoteValuefontSize());

        // Fields are filled only for a quote that has a stock code; otherwise the else branch
        // clears both texts.
        if (quote != null && !InputValidator.isEmpty(quote.getStock().getCode())) {
            Resources resources = AppContext.getGlobalResources();
            // Key and value start empty and stay empty for any field without a case. The label
            // colour is never changed below, and only the bid and ask cases replace the value
            // colour.
            String key = "", value = "";
            int fontColor = QuoteColors.getInstance().colorSecondaryText;
            int valueColor = QuoteColors.getInstance().colorDivider;

            switch (quoteField) {
                case Low_High:
                    key = resources.getString(StringRes.quoteLowHigh);
                    // Range fields join two three-decimal strings with a slash in the order the
                    // label names them: low before high here, and close before open in Close_Open
                    // below.
                    value = String.format("%s/%s", Formats.formatThreeDecimalsOrEmpty(quote.low), Formats
                            .formatThreeDecimalsOrEmpty(quote.high));
                    break;
                case Open_Close:
                    key = resources.getString(StringRes.quoteOpenClose);
                    value = String.format("%s/%s", Formats.formatThreeDecimalsOrEmpty(quote.open), Formats
                            .formatThreeDecimalsOrEmpty(quote.close));
                    break;
                case Close_Open:
                    key = resources.getString(StringRes.quoteCloseOpen);
                    value = String.format("%s/%s", Formats.formatThreeDecimalsOrEmpty(quote.close), Formats
                            .formatThreeDecimalsOrEmpty(quote.open));
                    break;
                case Volume:
                    key = resources.getString(StringRes.quoteVolume);
                    // Volume, turnover and market cap are taken from the quote's getters as they
                    // are returned, with no formatting applied here.
                    value = quote.getVolume();
                    break;
                case Turnover:
                    key = resources.getString(StringRes.quoteTurnover);
                    value = quote.getTurnover();
                    break;
                case Spread:
                    key = resources.getString(StringRes.quoteSpread);
                    value = String.format("%s/%s",
                            Formats.formatThreeDecimalsOrEmpty(quote.spreadUp),
                            Formats.formatThreeDecimalsOrEmpty(quote.spreadDown));
                    break;
                case Lot:
                    key = resources.getString(StringRes.quoteLot);
                    // Lot is printed with String.valueOf, so none of the decimal formatters apply
                    // to it.
                    value = String.valueOf(quote.lot);
                    break;
                case P_E:
                    key = resources.getString(StringRes.quotePe);
                    // P/E and EG ratio use formatTwoDecimals rather than the OrEmpty variant that
                    // most other numeric fields here use.
                    value = Formats.formatTwoDecimals(quote.p_e);
                    break;
                case Yield:
                    key = resources.getString(StringRes.quoteYield);
                    value = Formats.formatPercent(quote.yield);
                    break;
                case Month1Low_High:
                    key = resources.getString(StringRes.quoteMonth1LowHigh);
                    value = String.format("%s/%s",
                            Formats.formatThreeDecimalsOrEmpty(quote.month1Low),
                            Formats.formatThreeDecimalsOrEmpty(quote.month1High));
                    break;
                case Week52Low_High:
                    key = resources.getString(StringRes.quoteWeek52LowHigh);
                    value = String.format("%s/%s",
                            Formats.formatThreeDecimalsOrEmpty(quote.week52Low),
                            Formats.formatThreeDecimalsOrEmpty(quote.week52High));
                    break;
                case MarketCap:
                    key = resources.getString(StringRes.quoteMarketCap);
                    value = quote.getMarketCap();
                    break;
                case Bid1Price_Vol:
                    key = resources.getString(StringRes.quoteBid1Price);
                    // Shows only the best bid level, index 0, as "price(volume)". bidPrices must
                    // therefore hold at least one element, or this read throws
                    // ArrayIndexOutOfBoundsException. The value gets the grid colour.
                    value = String.format("%s(%s)",
                            Formats.formatThreeDecimalsOrEmpty(quote.bidPrices[0]),
                            quote.bidVolumeAt(0));
                    valueColor = QuoteColors.getInstance().colorGrid;
                    break;
                case Ask1Price_Vol:
                    key = resources.getString(StringRes.quoteAsk1Price);
                    // Same form as the bid case, built from index 0 of askPrices, which must
                    // likewise hold at least one element. The value gets the accent colour.
                    value = String.format("%s(%s)",
                            Formats.formatThreeDecimalsOrEmpty(quote.askPrices[0]),
                            quote.askVolumeAt(0));
                    valueColor = QuoteColors.getInstance().colorAccent;
                    break;
                case Month1Low:
                    key = resources.getString(StringRes.quoteMonth1Low);
                    // Single one-month and 52-week bounds use two decimals, while the combined
                    // range cases above format the same fields with three.
                    value = Formats.formatTwoDecimalsOrEmpty(quote.month1Low);
                    break;
                case Month1High:
                    key = resources.getString(StringRes.quoteMonth1High);
                    value = Formats.formatTwoDecimalsOrEmpty(quote.month1High);
                    break;
                case Week52Low:
                    key = resources.getString(StringRes.quoteWeek52Low);
                    value = Formats.formatTwoDecimalsOrEmpty(quote.week52Low);
                    break;
                case Week52High:
                    key = resources.getString(StringRes.quoteWeek52High);
                    value = Formats.formatTwoDecimalsOrEmpty(quote.week52High);
                    break;
                case Bid1Price:
                    key = resources.getString(StringRes.quoteBid1Price);
                    value = String.format("%s",
                            Formats.formatThreeDecimalsOrEmpty(quote.bidPrices[0]));
                    valueColor = QuoteColors.getInstance().colorGrid;
                    // Enlarges the value text after the normal size was set at the top of the
                    // method. The next bind of this view resets it, so the large size never
                    // carries over to another field.
                    lblValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            AppSettings.getInstance().getquoteValueLargefontSize());
                    break;
                case Ask1Price:
                    key = resources.getString(StringRes.quoteAsk1Price);
                    // Same as Bid1Price but for the best ask, with the accent colour and the large
                    // value size.
                    value = String.format("%s",
                            Formats.formatThreeDecimalsOrEmpty(quote.askPrices[0]));
                    valueColor = QuoteColors.getInstance().colorAccent;
                    lblValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            AppSettings.getInstance().getquoteValueLargefontSize());
                    break;
                case I_V:
                    key = resources.getString(StringRes.quoteIv);
                    value = Formats.formatTwoDecimalsOrEmpty(quote.i_v);
                    break;
                case E_Price:
                    key = resources.getString(StringRes.quoteEPrice);
                    value = Formats.formatThreeDecimalsOrEmpty(quote.e_price);
                    break;
                case DaystoExp:
                    key = resources.getString(StringRes.quoteDaysToExp);
                    // Days to expiry is printed with String.valueOf, without decimal formatting.
                    value = String.valueOf(quote.daysToExp);
                    break;
                case EGRatio:
                    key = resources.getString(StringRes.quoteEgRatio);
                    value = Formats.formatTwoDecimals(quote.egRatio);
                    break;
                case CallPrice:
                    key = resources.getString(StringRes.quoteCallPrice);
                    value = Formats.formatThreeDecimalsOrEmpty(quote.callPrice);
                    break;
                // A field with no case keeps the empty key and value, so both views show empty
                // text in the default colours.
                default:

                    break;
            }
            lblKey.setText(key);
            // For a quote flagged isQuoteLocal, the label is still shown but the value reads "--"
            // whatever the switch computed.
            if (quote.isQuoteLocal) {
                lblValue.setText("--");
            } else
                lblValue.setText(value);
            // Colours are applied after the text. Every field gets the secondary text colour for
            // its label, and its value keeps the divider colour unless a bid or ask case replaced
            // it.
            lblKey.setTextColor(fontColor);
            lblValue.setTextColor(valueColor);
        } else {
            // Only the text is cleared on this path; the font sizes set at the top of the method
            // still apply, and the colours are left unchanged.
            lblKey.setText("");
            lblValue.setText("");
        }

    }
}
