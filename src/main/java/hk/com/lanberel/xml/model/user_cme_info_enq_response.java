/*
 * Maps a "message" XML reply into a list of per-exchange product-group grants and two Y/N
 * agreement flags, using Simple XML with fields bound by default, every element optional and
 * unknown elements ignored. The reply then decides whether quotes may be shown for a product.
 * isProductCodeQuoteAccessEnabled lets through any exchange outside the four CME group codes. For
 * those four it first refuses access while either agreement flag is "N", then scans the groups for
 * an enabled match.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "message", strict = false)
public class user_cme_info_enq_response extends XMLApiResponseMessage {

	/**
	 * Groups arrive as repeated child elements with no wrapper element, and the list stays null
	 * when the reply has none.
	 */
	@ElementList(inline = true, required = false)
	public List<user_cme_info_enq_response_product_group> group;

	// Y
	// N
	public String agreement_4a;
	// Y
	// N
	public String agreement_7;

	public user_cme_info_enq_response() {
		super();

		if (group != null) {
			String msg = "XMLApiResponseMessage " + this.getClass().toString()
					+ " : " + group.size();
		}

	}

	@Override
	public void validate() {

		if (group != null) {
			String msg = "XMLApiResponseMessage " + this.getClass().toString()
					+ " : " + group.size();
		}

	}

	/**
	 * The exchange check runs before the try block, so a null exchangeCode throws
	 * NullPointerException instead of returning false.
	 */
	public boolean isProductCodeQuoteAccessEnabled(String exchangeCode,
			String productCode) {

		// Only CME group exchanges need the agreement and product group checks
		if (exchangeCode.equals("CME") || exchangeCode.equals("CBOT")
				|| exchangeCode.equals("NYMEX")
				|| exchangeCode.equals("COMEX")) {

		} else {

			return true;

		}

		// Any failure inside, such as a group with a null exchange_code or product_group or a null
		// productCode, is caught and ends in false.
		try {

			String msg222 = "isProductCodeQuoteAccessEnabled 111 : "
					+ exchangeCode + " " + productCode;

			// The agreement checks run before the group scan, so a refused agreement blocks access
			// even when a group would grant the product.
			if (shouldPromptForAcceptAgreement4A()) {

				return false;
			}

			if (shouldPromptForAcceptAgreement7()) {

				return false;
			}

			String msg212 = "isProductCodeQuoteAccessEnabled 222 : "
					+ exchangeCode + " " + productCode;

			if (group != null) {

				String msg211 = "isProductCodeQuoteAccessEnabled 333 : "
						+ exchangeCode + " " + productCode;

				// Groups are checked in list order and the first enabled match returns true;
				// groups whose enabled is not exactly "Y" or whose exchange differs are skipped.
				for (user_cme_info_enq_response_product_group g : group) {

					String exchange_code = g.exchange_code;
					String product_group = g.product_group;
					String enabled = g.enabled;

					String msg5 = "isProductCodeQuoteAccessEnabled : "
							+ exchangeCode + " " + productCode;
					String msg214 = "isProductCodeQuoteAccessEnabled : "
							+ exchange_code + " " + product_group + " "
							+ enabled;

					// "*" enables every product of the exchange, otherwise the
					// product code must start with the product group
					if (!"Y".equals(enabled)) {

					} else if (!exchange_code.equals(exchangeCode)) {

					} else if (product_group.equals("*")) {

						return true;

					} else {

						// Prefix test: group "AB" matches product "ABC1" (index 0) but not "XABC"
						// (index 1).
						if (productCode.indexOf(product_group) == 0) {

							return true;
						}
					}
				}

			}

		} catch (Throwable e) {
		}

		return false;
	}

	/**
	 * Only the exact value "N" asks for a prompt; null, empty or "Y" do not, and the same holds
	 * for agreement_7.
	 */
	public boolean shouldPromptForAcceptAgreement4A() {

		boolean prompt = "N".equals(agreement_4a);

		String msgj = "prompt shouldPromptForAcceptAgreement4A : " + prompt;

		return prompt;
	}

	public boolean shouldPromptForAcceptAgreement7() {

		boolean prompt = "N".equals(agreement_7);

		String msgj = "prompt shouldPromptForAcceptAgreement7 : " + prompt;

		return prompt;
	}
}
