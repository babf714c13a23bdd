/*
 * Stand-in for the outside tree-view demo class com.example.androidtreeviewdemo.treeview.TreeNode
 * (no registry serves it): a node of a tree shown in a list, with only the members the app calls.
 */
package com.example.androidtreeviewdemo.treeview;

public class TreeNode {

	private String contentText;
	private int level;
	private int id;
	private int parendId;
	private boolean hasChildren;
	private boolean expanded = false;

	/** Free for the user of the tree */
	public String exchangeCode;
	public String productCode;

	/**
	 * @param contentText the text shown
	 * @param level the depth, 0 for a top node
	 * @param id this node's id
	 * @param parendId the parent's id, -1 for a top node
	 * @param hasChildren whether the node is a folder that expands
	 */
	public TreeNode(String contentText, int level, int id, int parendId, boolean hasChildren) {
		this.contentText = contentText;
		this.level = level;
		this.id = id;
		this.parendId = parendId;
		this.hasChildren = hasChildren;
	}

	public String getContentText() {
		return contentText;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public int getParendId() {
		return parendId;
	}

	public void setParendId(int parendId) {
		this.parendId = parendId;
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
