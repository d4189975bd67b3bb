package com.jallelix.games.common;

/**
 * A fixed stack of instances built up front. acquire() hands one out, or null when none is left;
 * nothing is reset on the way in or out, callers do that themselves.
 */
public class StaticObjectsPool<T>
{
	private final Object[] mAvailable;
	private int mCount;

	public StaticObjectsPool(int capacity)
	{
		mAvailable = new Object[capacity];
	}

	@SuppressWarnings("unchecked")
	public T acquire()
	{
		if (mCount == 0)
		{
			return null;
		}
		T object = (T) mAvailable[--mCount];
		mAvailable[mCount] = null;
		return object;
	}

	/**
	 * A release past the capacity is dropped.
	 */
	public void release(T object)
	{
		if (mCount < mAvailable.length)
		{
			mAvailable[mCount++] = object;
		}
	}
}
