/*
 * Stand-in for the outside tree-view demo class
 * com.example.androidtreeviewdemo.treeview.TreeNodeClickListener (no registry serves it): a click
 * on a folder row expands or collapses it.
 */
package com.example.androidtreeviewdemo.treeview;

import android.view.View;
import android.widget.AdapterView;

public class TreeNodeClickListener implements AdapterView.OnItemClickListener {

	private final TreeNodeAdapter adapter;

	public TreeNodeClickListener(TreeNodeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.toggle(position);
	}
}
