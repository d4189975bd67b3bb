package com.jallelix.games.objects;

/**
 * Root of the update tree: everything the game thread updates once per frame.
 */
public abstract class BaseObject
{
	/**
	 * Called once per frame with the elapsed game seconds; parent is the object updating this one,
	 * or null at the top of the tree.
	 */
	public void update(float timeDelta, BaseObject parent)
	{
	}

	/**
	 * Restores the initial state.
	 */
	public void reset()
	{
	}
}
