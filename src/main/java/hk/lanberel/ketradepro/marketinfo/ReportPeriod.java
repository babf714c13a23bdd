package hk.lanberel.ketradepro.marketinfo;

/**
 * Reporting period of the company figures.
 */
public enum ReportPeriod {
	FullYear, HalfYear
}
