package com.cyrovan.ui.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter of the grid screen over the live item list: the position is the list index. Each item
 * builds its own view and refreshes it on every getView.
 */
public class UIDefaultGridAdapter extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<UIGridItem> mItems;

	public UIDefaultGridAdapter(Context context, ArrayList<UIGridItem> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UIGridItem item = mItems.get(position);
		View view = convertView;
		if (view == null) {
			view = item.createViewForItem(mContext);
		}
		item.updateViewForItem(view);
		return view;
	}
}
