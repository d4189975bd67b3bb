/*
 * Holds the state of one grid entry: an id, locked and completed flags, a rank and a serializable
 * payload. It also builds an image cell for the entry, and being Serializable lets
 * UIGridItemsController save a whole list of items in one writeObject call.
 */
package com.cyrovan.ui.grid;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.io.Serializable;

public class UIGridItem implements Serializable {
	/**
	 * Changing this value makes items saved earlier fail to deserialize, so loadDataFromStorage
	 * would fall back to an empty list.
	 */
	private static final long serialVersionUID = 7979739678256419446L;
	
	private int mId;
	private boolean mIsLocked;
	private boolean mIsCompleted;
	private Serializable mData;
	private int mRank;
	
	public void setId(int id) {
		mId = id;
	}
	
	public int getId() {
		return mId;
	}
	
	public boolean isLocked() {
		return mIsLocked;
	}
	
	public void setLocked(boolean isLocked) {
		mIsLocked = isLocked;
	}
	
	public boolean isCompleted() {
		return mIsCompleted;
	}
	
	public void setCompleted(boolean isCompleted) {
		mIsCompleted = isCompleted;
	}
	
	public int getRank() {
		return mRank;
	}

	public void setRank(int rank) {
		this.mRank = rank;
	}

	public Object getData() {
		return mData;
	}
	
	public void setData(Serializable data) {
		mData = data;
	}
	
	protected View createViewForItem(Context context) {
		ImageView imageView = new ImageView(context);
		// 85 by 85 pixels, minus 8 pixels of padding on each side, leaves a 69 by 69 image area.
		imageView.setLayoutParams(new AbsListView.LayoutParams(85, 85));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setPadding(8, 8, 8, 8);
		return imageView;
	}
	
	protected void updateViewForItem(View view) {
		
	}
	
}
