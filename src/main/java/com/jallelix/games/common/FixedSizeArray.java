package com.jallelix.games.common;

import java.util.Arrays;
import java.util.Comparator;

/**
 * An array list that never grows: adds past the capacity are dropped. getArray() exposes the
 * backing array, valid up to getCount().
 */
public class FixedSizeArray<T>
{
	private final Object[] mContents;
	private int mCount;

	public FixedSizeArray(int capacity)
	{
		mContents = new Object[capacity];
	}

	public void add(T object)
	{
		if (mCount < mContents.length)
		{
			mContents[mCount++] = object;
		}
	}

	public void clear()
	{
		Arrays.fill(mContents, 0, mCount, null);
		mCount = 0;
	}

	@SuppressWarnings("unchecked")
	public T get(int index)
	{
		return (T) mContents[index];
	}

	public int getCount()
	{
		return mCount;
	}

	public Object[] getArray()
	{
		return mContents;
	}

	/**
	 * Arrays.sort on objects is a merge sort, so elements that compare equal keep their order.
	 */
	@SuppressWarnings("unchecked")
	public void sort(Comparator<? super T> comparator)
	{
		Arrays.sort((T[]) mContents, 0, mCount, comparator);
	}
}
