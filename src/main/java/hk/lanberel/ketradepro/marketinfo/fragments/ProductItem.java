package hk.lanberel.ketradepro.marketinfo.fragments;

/**
 * One row of the product search: code, name and a third value shown beside them (the exchange).
 */
public final class ProductItem {
	public final String code;
	public final String name;
	public final String value;

	public ProductItem(String code, String name, String value) {
		this.code = code;
		this.name = name;
		this.value = value;
	}
}
