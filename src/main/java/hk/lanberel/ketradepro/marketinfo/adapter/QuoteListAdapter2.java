/*
 * Fills the quote row layout of TabbedListAdapter with one Quote's figures. Its getStockCode gives
 * the base class the code to use for buy, sell, detail and tab actions. bindView first lets the
 * base class set striping, expansion state and position tags. For non-footer rows it then writes
 * the code, name, nominal price, low-high range, signed change, percentage, turnover and volume.
 * The nominal color and the change bar drawable come from QuoteColors, keyed on the sign of the
 * change.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import android.view.View;
import android.widget.TextView;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.IndexCategory;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.Formats;

import java.util.List;

/**
 * An extension of TabbedListAdapter suitable for displaying quotes.
 */
public final class QuoteListAdapter2 extends TabbedListAdapter<Quote> {
	
	public QuoteListAdapter2(IndexCategory type, List items, boolean a) {
		super(type, items, a);
	}

	/**
	 * Reads the code through getItem, which returns the Quote at that position for non-footer
	 * rows.
	 */
	public final String getStockCode(int position) {
		return ((Quote)getItem(position)).getStock().getCode();
	}

	/**
	 * Bind data to various UI elements.
	 */
	public final void bindView(int position, ViewHolder holder, Quote item) {
		Quote quote = (Quote)item;
		// The base bindView must run first. It sets the row background and stores the position in
		// the button and tab bar tags that the click handlers read.
		super.bindView(position, holder, quote);
		// Type 1 is the footer row, which has none of these fields.
		if(this.getItemViewType(position) != 1) {
			((TextView)holder.findTextView(IdRes.stock_code)).setText(quote.getStock().getCode());
			((TextView)holder.findTextView(IdRes.stock_name)).setText(quote.getStock().getName());
			// One color, chosen from quote.change, is shared by the nominal text. The change bar
			// takes its own drawable from the same value.
			int changeColor = QuoteColors.getInstance().getChangeColor(quote.change);
			TextView topRightNumberTextView = holder.findTextView(IdRes.nominal);
			topRightNumberTextView.setTextColor(changeColor);
			topRightNumberTextView.setText(Formats.formatWithGrouping(quote.nominal, 3));
			holder.findTextView(IdRes.low_high).setText(String.format("%s-%s", Formats.formatWithGrouping(quote.low, 3), Formats.formatWithGrouping(quote.high, 3)));
			View lowHighScaleBackground = holder.findView(IdRes.change_bar);
			lowHighScaleBackground.setBackgroundResource(QuoteColors.getInstance().getChangeResId(quote.change));
			TextView middleLeftNumberTextView = holder.findTextView(IdRes.change);
			// The "+" flag forces a sign: 1.5 becomes "+1.500" and -0.25 becomes "-0.250".
			middleLeftNumberTextView.setText(String.format("%+.3f", Double.valueOf(quote.change)));
			TextView middleLeftPercentTextView = holder.findTextView(IdRes.change_percent);
			// The doubled "%%" prints a literal percent sign, so changePer 2.1 becomes
			// "(+2.100%)".
			middleLeftPercentTextView.setText(String.format("(%+.3f%%)", Double.valueOf(quote.changePer)));
			TextView turnoverTextView = holder.findTextView(IdRes.turnover);
			// Turnover arrives as a string. It is parsed with Formats.parseDoubleOrZero, then
			// grouped with 0 decimal digits after the localized label.
			turnoverTextView.setText(AppContext.getGlobalContext().getString(StringRes.turnover) + "   " + Formats.formatGroupedWithDigits(Formats.parseDoubleOrZero(quote.getTurnover()), 0));
			TextView volumeTextView = holder.findTextView(IdRes.volume);
			volumeTextView.setText(AppContext.getGlobalContext().getString(StringRes.volume) + "   " + Formats.formatGroupedWithDigits(Formats.parseDoubleOrZero(quote.getVolume()), 0));
		}
	}
}
