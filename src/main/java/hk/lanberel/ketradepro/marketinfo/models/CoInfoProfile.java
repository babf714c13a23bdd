/*
 * Carries one company's profile read from JSON; no field has a default, so a key the JSON lacks
 * reads back as null.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A company's profile. JSON: {"stock": Stock, "chairman", "shareIssued", "industry", "date"
 * (yyyyMMdd), "profile"}.
 */
public class CoInfoProfile {

	private Stock stock;
	@JsonProperty("chairman")
	private String chairman;
	private String shareIssued;
	private String industry;
	private String date;
	private String profile;

	public Stock getStock() {
		return stock;
	}

	/**
	 * The annotation keeps the JSON name "chairman" for this getter, whose own name would map to a
	 * differently spelt property.
	 */
	@JsonProperty("chairman")
	public String getChaireman() {
		return chairman;
	}

	public String getShareIssued() {
		return shareIssued;
	}

	public String getIndustry() {
		return industry;
	}

	public String getDate() {
		return date;
	}

	public String getProfile() {
		return profile;
	}
}
