package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

/**
 * Quotes of a stock list; the JSON is a bare array of quotes.
 */
public class StocksQuote extends ArrayList<Quote> {
	private static final long serialVersionUID = 1L;
}
