package com.jallelix.games.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Vertex and index arrays in native buffers. A vertex is x, y, then r, g, b, a when it has colour,
 * then u, v when it has texture coordinates. The buffers are filled in place, so they may be bound
 * before they are filled.
 */
public class Vertices
{
	private final boolean mHasColor;
	private final boolean mHasTexCoords;
	private final int mVertexSize;
	private final FloatBuffer mVertices;
	private final ShortBuffer mIndices;

	public Vertices(int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords)
	{
		mHasColor = hasColor;
		mHasTexCoords = hasTexCoords;
		mVertexSize = (2 + (hasColor ? 4 : 0) + (hasTexCoords ? 2 : 0)) * 4;

		ByteBuffer buffer = ByteBuffer.allocateDirect(maxVertices * mVertexSize);
		buffer.order(ByteOrder.nativeOrder());
		mVertices = buffer.asFloatBuffer();

		if (maxIndices > 0)
		{
			buffer = ByteBuffer.allocateDirect(maxIndices * 2);
			buffer.order(ByteOrder.nativeOrder());
			mIndices = buffer.asShortBuffer();
		}
		else
		{
			mIndices = null;
		}
	}

	public void setVertices(float[] vertices, int offset, int length)
	{
		mVertices.clear();
		mVertices.put(vertices, offset, length);
		mVertices.position(0);
	}

	public void setIndices(short[] indices, int offset, int length)
	{
		mIndices.clear();
		mIndices.put(indices, offset, length);
		mIndices.position(0);
	}

	public void bind(GL10 gl)
	{
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		mVertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, mVertexSize, mVertices);

		if (mHasColor)
		{
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			mVertices.position(2);
			gl.glColorPointer(4, GL10.GL_FLOAT, mVertexSize, mVertices);
		}

		if (mHasTexCoords)
		{
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			mVertices.position(mHasColor ? 6 : 2);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, mVertexSize, mVertices);
		}
		mVertices.position(0);
	}

	/**
	 * With indices, numVertices indices are drawn from index offset; without, numVertices vertices
	 * from vertex offset.
	 */
	public void draw(GL10 gl, int primitiveType, int offset, int numVertices)
	{
		if (mIndices != null)
		{
			mIndices.position(offset);
			gl.glDrawElements(primitiveType, numVertices, GL10.GL_UNSIGNED_SHORT, mIndices);
			mIndices.position(0);
		}
		else
		{
			gl.glDrawArrays(primitiveType, offset, numVertices);
		}
	}

	public void unbind(GL10 gl)
	{
		if (mHasTexCoords)
		{
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		if (mHasColor)
		{
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
