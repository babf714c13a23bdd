/*
 * Stand-in for the outside tree-view demo class
 * com.example.androidtreeviewdemo.treeview.TreeNodeAdapter (no registry serves it): a list adapter
 * showing the top nodes and, under each expanded node, its children, indented by level.
 */
package com.example.androidtreeviewdemo.treeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TreeNodeAdapter extends BaseAdapter {

	private final List<TreeNode> topNodes;
	private final List<TreeNode> allNodes;
	private final LayoutInflater inflater;
	private final ArrayList<TreeNode> visibleNodes = new ArrayList<TreeNode>();

	/**
	 * The lists are kept, not copied: a change to them shows after notifyDataSetChanged.
	 */
	public TreeNodeAdapter(List<TreeNode> topNodes, List<TreeNode> allNodes, LayoutInflater inflater) {
		this.topNodes = topNodes;
		this.allNodes = allNodes;
		this.inflater = inflater;
		rebuild();
	}

	/** The children of a node, in the order they were made (by id) */
	private List<TreeNode> childrenOf(TreeNode parent) {
		ArrayList<TreeNode> children = new ArrayList<TreeNode>();
		for (TreeNode node : allNodes) {
			if (node != parent && node.getParendId() == parent.getId()) {
				children.add(node);
			}
		}
		Collections.sort(children, new Comparator<TreeNode>() {
			@Override
			public int compare(TreeNode a, TreeNode b) {
				return a.getId() < b.getId() ? -1 : (a.getId() == b.getId() ? 0 : 1);
			}
		});
		return children;
	}

	private void addVisible(TreeNode node) {
		visibleNodes.add(node);
		if (node.hasChildren() && node.isExpanded()) {
			for (TreeNode child : childrenOf(node)) {
				addVisible(child);
			}
		}
	}

	private void rebuild() {
		visibleNodes.clear();
		for (TreeNode node : topNodes) {
			addVisible(node);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		rebuild();
		super.notifyDataSetChanged();
	}

	/** Expands a collapsed folder or collapses an expanded one; other nodes are left alone. */
	public void toggle(int position) {
		TreeNode node = visibleNodes.get(position);
		if (node.hasChildren()) {
			node.setExpanded(!node.isExpanded());
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return visibleNodes.size();
	}

	@Override
	public TreeNode getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return visibleNodes.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(inflater.getContext());
		TreeNode node = visibleNodes.get(position);
		String mark = node.hasChildren() ? (node.isExpanded() ? "- " : "+ ") : "  ";
		row.setText(mark + node.getContentText());
		int unit = (int) (16 * row.getResources().getDisplayMetrics().density);
		row.setPadding(unit * (node.getLevel() + 1), unit / 2, unit, unit / 2);
		return row;
	}
}
