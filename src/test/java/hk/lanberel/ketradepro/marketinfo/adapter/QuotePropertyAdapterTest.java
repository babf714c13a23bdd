package hk.lanberel.ketradepro.marketinfo.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.QuoteField;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.Quote.PropertyPair;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The quote screen's property rows: each field's label, its value as formatted from the quote, and
 * the bid and ask colours.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePropertyAdapterTest {

	@Test
	public void rowsShowTheQuoteFieldsFormattedAndColoured() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppContext.setGlobalContext(activity);
		Quote quote = new Quote();
		quote.setCode("00700");
		quote.low = 1.23;
		quote.high = 1.45;
		quote.lot = 500;
		quote.bidPrices[0] = 1.3;
		quote.bidVolumes[0] = "2000";
		quote.askPrices[0] = 1.31;
		quote.askVolumes[0] = "800";
		QuotePropertyAdapter adapter = new QuotePropertyAdapter(quote, new ArrayList<PropertyPair>(Arrays.asList(
				new PropertyPair(QuoteField.Low_High, QuoteField.Lot),
				new PropertyPair(QuoteField.Bid1Price_Vol, QuoteField.Ask1Price_Vol))));
		FrameLayout parent = new FrameLayout(activity);

		View row = adapter.getView(0, null, parent);
		assertEquals("Low/High", text(row, IdRes.propertyName1));
		assertEquals("1.230/1.450", text(row, IdRes.propertyValue1));
		assertEquals("Lot Size", text(row, IdRes.propertyName2));
		assertEquals("500", text(row, IdRes.propertyValue2));

		row = adapter.getView(1, null, parent);
		assertEquals("1.300(2000)", text(row, IdRes.propertyValue1));
		assertEquals("1.310(800)", text(row, IdRes.propertyValue2));
		assertEquals(QuoteColors.getInstance().colorGrid, ((TextView) row.findViewById(IdRes.propertyValue1)).getCurrentTextColor());
		assertEquals(QuoteColors.getInstance().colorAccent, ((TextView) row.findViewById(IdRes.propertyValue2)).getCurrentTextColor());

		quote.isQuoteLocal = true;
		row = adapter.getView(0, null, parent);
		assertEquals("--", text(row, IdRes.propertyValue1));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
