package hk.lanberel.ketradepro.marketinfo;

/**
 * Languages of the market information.
 */
public enum Language {
	English, CHT, CHS
}
