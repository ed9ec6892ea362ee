/*
 * Adapts a list of already built row views to a list widget; each position doubles as its item id.
 */
package com.rendabex.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over rows that are already built.
 */
final class BattleListAdapter extends BaseAdapter {

	private final List rows;

	BattleListAdapter(List rows) {
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each position returns the view stored in the list, so every
		// element must be a View and rows are not recycled.
		return (View) rows.get(position);
	}
}
