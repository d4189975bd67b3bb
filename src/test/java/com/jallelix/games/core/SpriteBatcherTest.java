package com.jallelix.games.core;

import static org.junit.Assert.assertArrayEquals;

import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureRegion;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SpriteBatcherTest
{
	private FloatBuffer mVertices;
	private float[] mDrawn;

	private final GL10 mGL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("glVertexPointer"))
					mVertices = (FloatBuffer) args[3];
				else if (method.getName().equals("glDrawArrays"))
				{
					// x and y of each vertex drawn; a vertex is x, y, u, v
					mDrawn = new float[(Integer) args[2] * 2];
					for (int i = 0; i < mDrawn.length; i++)
						mDrawn[i] = mVertices.get(i / 2 * 4 + i % 2);
				}
				return null;
			});

	// Without indices a full batch fits, and each quad, from either drawSprite, goes as two
	// triangles of its own: corners 1, 2, 3, 4, then 1 and 3 again.
	@Test
	public void withoutIndicesEachQuadIsSixVerticesOfTwoTriangles()
	{
		Texture texture = new Texture();
		TextureRegion region = new TextureRegion(texture, 0, 0, 10, 20);
		SpriteBatcher batcher = new SpriteBatcher(2, false);
		batcher.beginBatch(mGL, texture);
		batcher.drawSprite(0, 0, 10, 20, region);
		batcher.drawSprite(0, 20, 10, 20, 0, false, false, region);
		batcher.endBatch(mGL);

		float[] quad = { 0, 0, 10, 0, 10, 20, 0, 20, 0, 0, 10, 20 };
		float[] both = new float[quad.length * 2];
		System.arraycopy(quad, 0, both, 0, quad.length);
		System.arraycopy(quad, 0, both, quad.length, quad.length);
		assertArrayEquals(both, mDrawn, 0);
	}
}
