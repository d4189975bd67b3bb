package com.jallelix.games.tilemap;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps the tile layers of the loaded level so their drawing data is prepared on the GL thread
 * once the world is loaded. Vertex data stays in client memory (Env.mSupportsVBOs is never set),
 * so releasing has nothing to free on the GL side: the library just lets go of its layers.
 */
public class BufferLibrary
{
	private final ArrayList<TileMapObject> mTileMaps = new ArrayList<TileMapObject>();

	public synchronized void add(TileMapObject tileMap)
	{
		mTileMaps.add(tileMap);
	}
	//--------------------------------------------------------------------------

	public synchronized void generateHardwareBuffers(GL10 gl)
	{
		for (int i = 0; i < mTileMaps.size(); i++)
		{
			mTileMaps.get(i).initGl(gl);
		}
	}
	//--------------------------------------------------------------------------

	public synchronized void releaseHardwareBuffers(GL10 gl)
	{
		mTileMaps.clear();
	}
}
