package hk.lanberel.ketradepro.marketinfo.models;

/**
 * One row of the related warrants or CBBCs list: three codes on each side.
 */
public class CoInfoRelatedItem {

	public String[] leftItems;
	public String[] rightItems;

	public CoInfoRelatedItem(String left1, String left2, String left3, String right1, String right2, String right3) {
		this.leftItems = new String[]{left1, left2, left3};
		this.rightItems = new String[]{right1, right2, right3};
	}
}
