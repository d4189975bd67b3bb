package com.jallelix.games.tilemap;

/**
 * The object layer record of a level file; its objects follow it one by one.
 */
public class BinaryDataObjectLayer
{
	public final int id;
	public final int objectCount;

	public BinaryDataObjectLayer(int id, int objectCount)
	{
		this.id = id;
		this.objectCount = objectCount;
	}
}
