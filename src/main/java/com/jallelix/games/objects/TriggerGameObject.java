package com.jallelix.games.objects;

/**
 * An invisible, fixed rectangle of the map, named by the level file. It is never updated or
 * drawn, only tested for collisions.
 */
public class TriggerGameObject extends GameObject
{
	private final int mName;

	public TriggerGameObject(float x, float y, int name)
	{
		super(x, y);
		mName = name;
	}

	public int getName()
	{
		return mName;
	}
}
