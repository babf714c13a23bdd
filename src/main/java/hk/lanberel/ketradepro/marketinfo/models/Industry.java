package hk.lanberel.ketradepro.marketinfo.models;

/**
 * An industry group. JSON: {"code", "name"}.
 */
public class Industry {

	private String code = "";
	private String name = "";

	public String getCode() {
		return code == null ? "" : code;
	}

	public String getName() {
		return name;
	}

	/**
	 * The spinner shows the name.
	 */
	@Override
	public String toString() {
		return name == null ? "" : name;
	}
}
