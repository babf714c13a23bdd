/*
 * Names the quote values a row can show; each Quote.PropertyPair puts two of them side by side in
 * one row.
 */
package hk.lanberel.ketradepro.marketinfo;

/**
 * Fields a quote property row can show.
 */
public enum QuoteField {
	Unknown, Low_High, Open_Close, Close_Open, Volume, Turnover, Spread, Lot, P_E, Yield, Month1Low_High, Week52Low_High, MarketCap,
	Bid1Price_Vol, Ask1Price_Vol, Month1Low, Month1High, Week52Low, Week52High, Bid1Price, Ask1Price, I_V, E_Price, DaystoExp, EGRatio, CallPrice
}
