package hk.com.lanberel.ui.adapter.account;

/**
 * One row of the account summary: the label shown on the left and its value.
 */
public class AccountSummaryEntry {
	public String label;
	public String value;
}
