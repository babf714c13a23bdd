package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * A listed product: code, name and type (2 stock, 3 warrant, 4 CBBC). JSON: {"code", "name",
 * "type"}.
 */
public class Stock implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code = "";
	private String name = "";
	public int type;

	private boolean aShare;
	private boolean hShare;

	public String getCode() {
		return code == null ? "" : code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * True for a Shanghai share that also lists in Hong Kong.
	 */
	@JsonIgnore
	public boolean isAShare() {
		return aShare;
	}

	@JsonIgnore
	public void setAShare(boolean aShare) {
		this.aShare = aShare;
	}

	/**
	 * True for a Hong Kong share that also lists in Shanghai.
	 */
	@JsonIgnore
	public boolean isHShare() {
		return hShare;
	}

	@JsonIgnore
	public void setHShare(boolean hShare) {
		this.hShare = hShare;
	}

	@Override
	public String toString() {
		return "Stock{code='" + code + "', name='" + name + "', type=" + type + "}";
	}
}
