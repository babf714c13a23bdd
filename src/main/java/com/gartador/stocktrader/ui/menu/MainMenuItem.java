package com.gartador.stocktrader.ui.menu;

/**
 * One row of the main_menu table.
 */
public final class MainMenuItem {

	private final String menuId;
	private String description;
	private String menuIcon;
	private String menuIconSelected;
	private int hasSubMenu;
	private int menuOrder;

	public MainMenuItem(String menuId) {
		this.menuId = menuId;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setMenuIcon(String menuIcon) {
		this.menuIcon = menuIcon;
	}

	public final void setMenuIcon_Selected(String menuIconSelected) {
		this.menuIconSelected = menuIconSelected;
	}

	public final void setHasSubMenu(int hasSubMenu) {
		this.hasSubMenu = hasSubMenu;
	}

	public final void setMenuOrder(int menuOrder) {
		this.menuOrder = menuOrder;
	}
}
