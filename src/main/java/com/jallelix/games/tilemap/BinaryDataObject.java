package com.jallelix.games.tilemap;

import java.util.ArrayList;
import java.util.List;

/**
 * One object of a level file's object layer, in world units (y grows downward).
 */
public class BinaryDataObject
{
	/** An ObjectTypeDefs id (0 = player ...) */
	public int objectType;

	/** The trigger name for triggers, 0 for every other object */
	public int objectName;

	/** Tile-aligned objects: the left and bottom edges of their cell. Triggers: their top-left corner. */
	public float x;
	public float y;

	/** The rect of a trigger */
	public float width;
	public float height;

	public final List<Integer> properties = new ArrayList<Integer>();
}
