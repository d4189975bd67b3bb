package com.jallelix.games.objects;

import java.util.ArrayList;

/**
 * An ordered, growable list of game objects. Adds and removals are queued and applied together by
 * commitChanges(), removals first, so an instance removed and added again in one frame (a pooled
 * actor reused at once) stays in the list. Objects' own state, alive flag included, is never
 * touched.
 */
public class GameObjectManager
{
	private final ArrayList<GameObject> mObjects;
	private final ArrayList<GameObject> mPendingAdditions = new ArrayList<GameObject>();
	private final ArrayList<GameObject> mPendingRemovals = new ArrayList<GameObject>();

	/**
	 * The capacity is only the starting size. No caller gives the second argument (always null),
	 * and the manager does not use it.
	 */
	public GameObjectManager(int capacity, Object unused)
	{
		mObjects = new ArrayList<GameObject>(capacity);
	}

	public void addObject(GameObject object)
	{
		mPendingAdditions.add(object);
	}

	/**
	 * Marking the same object twice, or one that is not in the list, is harmless.
	 */
	public void markObjectToDelete(GameObject object)
	{
		if (indexOf(mPendingRemovals, object) < 0)
		{
			mPendingRemovals.add(object);
		}
	}

	public void commitChanges()
	{
		for (int i = 0, count = mPendingRemovals.size(); i < count; i++)
		{
			final int index = indexOf(mObjects, mPendingRemovals.get(i));
			if (index >= 0)
			{
				mObjects.remove(index);
			}
		}
		mPendingRemovals.clear();
		mObjects.addAll(mPendingAdditions);
		mPendingAdditions.clear();
	}

	/**
	 * Immediate, and pending changes are dropped too.
	 */
	public void removeAllObjects()
	{
		mObjects.clear();
		mPendingAdditions.clear();
		mPendingRemovals.clear();
	}

	public int size()
	{
		return mObjects.size();
	}

	public GameObject getObjectAt(int index)
	{
		return mObjects.get(index);
	}

	// By identity, not equals().
	private static int indexOf(ArrayList<GameObject> list, GameObject object)
	{
		for (int i = 0, count = list.size(); i < count; i++)
		{
			if (list.get(i) == object)
			{
				return i;
			}
		}
		return -1;
	}
}
