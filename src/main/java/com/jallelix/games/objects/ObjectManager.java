package com.jallelix.games.objects;

import com.jallelix.games.common.FixedSizeArray;

/**
 * Holds child objects, usually components, and updates them after itself with itself as their
 * parent. Adds wait until commitUpdates(), which update() runs first.
 */
public class ObjectManager extends BaseObject
{
	private final FixedSizeArray<BaseObject> mObjects;
	private final FixedSizeArray<BaseObject> mPendingAdditions;

	/**
	 * A capacity of 0 gives an object with no child slots; adds past the capacity are dropped.
	 */
	public ObjectManager(int capacity)
	{
		mObjects = new FixedSizeArray<BaseObject>(capacity);
		mPendingAdditions = new FixedSizeArray<BaseObject>(capacity);
	}

	public void add(BaseObject object)
	{
		mPendingAdditions.add(object);
	}

	/**
	 * Immediate: drops every child and every pending add, so adds made after it still arrive.
	 */
	public void removeAll()
	{
		mObjects.clear();
		mPendingAdditions.clear();
	}

	public void commitUpdates()
	{
		final int count = mPendingAdditions.getCount();
		if (count > 0)
		{
			final Object[] additions = mPendingAdditions.getArray();
			for (int i = 0; i < count; i++)
			{
				mObjects.add((BaseObject) additions[i]);
			}
			mPendingAdditions.clear();
		}
	}

	public FixedSizeArray<BaseObject> getObjects()
	{
		return mObjects;
	}

	@Override
	public void update(float timeDelta, BaseObject parent)
	{
		commitUpdates();
		final Object[] objects = mObjects.getArray();
		final int count = mObjects.getCount();
		for (int i = 0; i < count; i++)
		{
			((BaseObject) objects[i]).update(timeDelta, this);
		}
	}

	@Override
	public void reset()
	{
		final Object[] objects = mObjects.getArray();
		final int count = mObjects.getCount();
		for (int i = 0; i < count; i++)
		{
			((BaseObject) objects[i]).reset();
		}
	}
}
