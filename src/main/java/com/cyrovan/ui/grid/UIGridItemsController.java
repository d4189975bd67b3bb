/*
 * Keeps an ordered list of grid items and persists it as one serialized ArrayList in a private app
 * file named by the constructor argument. saveItems writes the whole list, and loadDataFromStorage
 * replaces it with the stored list or an empty one. getItems returns the live list, so changes
 * callers make to it are included in later saves.
 */
package com.cyrovan.ui.grid;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class UIGridItemsController {

	private ArrayList<UIGridItem> mItems;
	private final String STORAGE;
	
	public UIGridItemsController(String storage) {
		mItems = new ArrayList<UIGridItem>();
		STORAGE = storage;
	}
	
	public void addItem(UIGridItem item) {
		mItems.add(item);
	}
	
	public ArrayList<UIGridItem> getItems() {
		return mItems;
	}
	
	public UIGridItem getItem(int itemPosition) {
		return mItems.get(itemPosition);
	}
	
	public UIGridItem getNextItemOf(UIGridItem item) {
		// indexOf returns -1 for an absent item, making pos 0 and the result null. For the last of
		// 16 items, pos is 16, which equals the size, so null is returned too.
		final int pos = mItems.indexOf(item) + 1;
		if ((pos > 0) && (pos < mItems.size())) {
			return mItems.get(pos);
		} else {
			return null;
		}
	}
	
	public void saveItems(Context context) {
		ObjectOutput out = null;
		try {
			// MODE_PRIVATE replaces any existing file. On an IOException the failure is printed and
			// the file may be left partial.
			out = new ObjectOutputStream(new BufferedOutputStream(context.openFileOutput(STORAGE, Context.MODE_PRIVATE)));
			out.writeObject(mItems);
		} catch (IOException e) {
			// Printed; the stream is closed below
			e.printStackTrace();
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public boolean loadDataFromStorage(Context context) {
		ObjectInputStream input = null;
		try {
			input = new ObjectInputStream(context.openFileInput(STORAGE));
			mItems = (ArrayList<UIGridItem>) input.readObject();
		} catch (ClassNotFoundException e) {
			mItems = null;
		} catch (IOException e) {
			mItems = null;
			e.printStackTrace();
		} finally {
			try {
				if (input != null) input.close();
			} catch (IOException e) {
				// Nothing
			}
		}
		// The result is true only when readObject gave back a list; every failure path leaves
		// mItems null, which is replaced here by an empty list.
		boolean loaded = false;
		if (mItems == null) {
			mItems = new ArrayList<UIGridItem>();
		} else {
			loaded = true;
		}
		return loaded;
	}
	
}
