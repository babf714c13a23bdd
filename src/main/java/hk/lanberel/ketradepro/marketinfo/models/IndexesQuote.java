package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

/**
 * Quotes of indexes; the JSON is a bare array of quotes.
 */
public class IndexesQuote extends ArrayList<Quote> {
	private static final long serialVersionUID = 1L;
}
