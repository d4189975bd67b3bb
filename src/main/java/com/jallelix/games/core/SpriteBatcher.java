/*
 * Collects textured quads into one float array and sends them to the GPU in a single triangle
 * draw. beginBatch binds a texture and resets the write position and sprite count. Each drawSprite
 * call appends one quad as x, y, u, v vertices. endBatch copies the filled part of the array into
 * mVertices and draws it. In indexed mode each quad is four vertices shared through a fixed index
 * list built once in the constructor; otherwise each quad writes six vertices, repeating two
 * corners.
 */
package com.jallelix.games.core;

import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

public class SpriteBatcher {	
	private static final String TAG = "SpriteBatcher";
	
	/**
	 * Staging array written by drawSprite; it is sized for maxSprites quads, so more drawSprite
	 * calls than that between beginBatch and endBatch run past its end.
	 */
	final float[] mVerticesBuffer;
	/**
	 * Next free float slot in mVerticesBuffer, and so the float count endBatch passes to
	 * setVertices.
	 */
	int mBufferIndex;
	final Vertices mVertices;
	/**
	 * Quads added since beginBatch; endBatch draws six vertices or indices for each.
	 */
	int mNumSprites;
	boolean mUseIndexedDraw;

	//maxSprites: cantidad máxima de sprites. Determina el tamaño del buffer.
	//useIndexes: indica si el buffer implementara indices.
	public SpriteBatcher(int maxSprites, boolean useIdexes) {
		mUseIndexedDraw = useIdexes;
		int numIndices = 0;
		if (mUseIndexedDraw) {
			numIndices = maxSprites * 6;
		}
		// Four vertices of four floats per sprite, six without indices; for example, 10 indexed
		// sprites take 160 floats.
		final int verticesPerSprite = mUseIndexedDraw ? 4 : 6;
		mVerticesBuffer = new float[maxSprites * verticesPerSprite * 4];
		mVertices = new Vertices(maxSprites * verticesPerSprite, numIndices, false, true);
		mBufferIndex = 0;
		mNumSprites = 0;

		if (numIndices > 0) {
			short[] indices = new short[numIndices];
			int len = indices.length;
			short j = 0;
			// Each quad gets triangles (j, j+1, j+2) and (j+2, j+3, j) over its four vertices; the
			// second quad, with i = 6 and j = 4, gets 4, 5, 6, 6, 7, 4.
			for (int i = 0; i < len; i += 6, j += 4) {
				indices[i + 0] = (short) (j + 0);
				indices[i + 1] = (short) (j + 1);
				indices[i + 2] = (short) (j + 2);
				indices[i + 3] = (short) (j + 2);
				indices[i + 4] = (short) (j + 3);
				indices[i + 5] = (short) (j + 0);
			}
			mVertices.setIndices(indices, 0, indices.length);
		}
	}

	/**
	 * Binds the texture that every sprite in this batch will use, and rewinds the buffer so quads
	 * from the previous batch are dropped.
	 */
	public void beginBatch(GL10 gl, Texture texture) {
		texture.bind(gl);
		mNumSprites = 0;
		mBufferIndex = 0;
	}

	public void endBatch(GL10 gl) {
		// With no quads there is nothing to upload, so it logs and skips the draw.
		if (mNumSprites == 0) {
			GLib.Error(TAG, "Error: mNumSprites is cero.");
			return;
		}
		mVertices.setVertices(mVerticesBuffer, 0, mBufferIndex);
		mVertices.bind(gl);
		// Six per quad works in both modes: six indices per quad when indexed, six written
		// vertices otherwise.
		mVertices.draw(gl, GL10.GL_TRIANGLES, 0, mNumSprites * 6);
		mVertices.unbind(gl);
	}

	/**
	 * Axis-aligned quad with (x, y) as one corner; corners go (x1,y1), (x2,y1), (x2,y2), (x1,y2),
	 * with v2 paired with y1 and v1 with y2.
	 */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		float x1 = x;
		float y1 = y;
		float x2 = x + width;
		float y2 = y + height;
		mVerticesBuffer[mBufferIndex++] = x1;
		mVerticesBuffer[mBufferIndex++] = y1;
		mVerticesBuffer[mBufferIndex++] = region.u1;
		mVerticesBuffer[mBufferIndex++] = region.v2;
		mVerticesBuffer[mBufferIndex++] = x2;
		mVerticesBuffer[mBufferIndex++] = y1;
		mVerticesBuffer[mBufferIndex++] = region.u2;
		mVerticesBuffer[mBufferIndex++] = region.v2;
		mVerticesBuffer[mBufferIndex++] = x2;
		mVerticesBuffer[mBufferIndex++] = y2;
		mVerticesBuffer[mBufferIndex++] = region.u2;
		mVerticesBuffer[mBufferIndex++] = region.v1;
		mVerticesBuffer[mBufferIndex++] = x1;
		mVerticesBuffer[mBufferIndex++] = y2;
		mVerticesBuffer[mBufferIndex++] = region.u1;
		mVerticesBuffer[mBufferIndex++] = region.v1;
		// Without indices, corners 0 and 2 are written again, so vertices 0,1,2 and 3,0,2 form the
		// same two triangles the index list gives.
		if (!mUseIndexedDraw) {
			mVerticesBuffer[mBufferIndex++] = x1;
			mVerticesBuffer[mBufferIndex++] = y1;
			mVerticesBuffer[mBufferIndex++] = region.u1;
			mVerticesBuffer[mBufferIndex++] = region.v2;
			mVerticesBuffer[mBufferIndex++] = x2;
			mVerticesBuffer[mBufferIndex++] = y2;
			mVerticesBuffer[mBufferIndex++] = region.u2;
			mVerticesBuffer[mBufferIndex++] = region.v1;
		}
		mNumSprites++;
	}

	/**
	 * Here (x, y) is the left and upper-y edge: corners are built from (0,0) and shifted by (x, y
	 * - height), so the quad spans y - height to y.
	 */
	public void drawSprite(float x, float y, float width, float height, float angle, boolean flipX, boolean flipY, TextureRegion region) {
		float x1 = 0.0f;
		float y1 = 0.0f;
		float x2 = width;
		float y2 = 0.0f;
		float x3 = width;
		float y3 = height;
		float x4 = 0.0f;
		float y4 = height;

		// Any non-zero angle lays the quad out as a quarter turn.
		if (angle != 0.0f) {
			// Width and height swap roles: with width 2 and height 1 the corners become (0,2),
			// (0,0), (1,0), (1,2), and height is set to 2 so the offset below uses the new
			// vertical size.
			float px1 = x1;
			float py1 = width;
			float px2 = x1;
			float py2 = y1;
			float px3 = height;
			float py3 = y1;
			float px4 = height;
			float py4 = width;
			x1 = px1;
			y1 = py1;
			x2 = px2;
			y2 = py2;
			x3 = px3;
			y3 = py3;
			x4 = px4;
			y4 = py4;
			height = width;
		}

		x1 += x;
		y1 += y - height;
		x2 += x;
		y2 += y - height;
		x3 += x;
		y3 += y - height;
		x4 += x;
		y4 += y - height;

		float u1 = region.u1;
		float v1 = region.v1;
		float u2 = region.u2;
		float v2 = region.v2;

		// Swapping u1 and u2 mirrors the texture left to right; swapping v1 and v2 below mirrors
		// it top to bottom.
		if (flipX) {
			float temp = u1;
			u1 = u2;
			u2 = temp;
		}
		if (flipY) {
			float temp = v1;
			v1 = v2;
			v2 = temp;
		}

		// Texture corners are assigned in the same order whether or not the quad was turned, so a
		// turn rotates the image together with the quad.
		mVerticesBuffer[mBufferIndex++] = x1;
		mVerticesBuffer[mBufferIndex++] = y1;
		mVerticesBuffer[mBufferIndex++] = u1;
		mVerticesBuffer[mBufferIndex++] = v2;

		mVerticesBuffer[mBufferIndex++] = x2;
		mVerticesBuffer[mBufferIndex++] = y2;
		mVerticesBuffer[mBufferIndex++] = u2;
		mVerticesBuffer[mBufferIndex++] = v2;

		mVerticesBuffer[mBufferIndex++] = x3;
		mVerticesBuffer[mBufferIndex++] = y3;
		mVerticesBuffer[mBufferIndex++] = u2;
		mVerticesBuffer[mBufferIndex++] = v1;

		mVerticesBuffer[mBufferIndex++] = x4;
		mVerticesBuffer[mBufferIndex++] = y4;
		mVerticesBuffer[mBufferIndex++] = u1;
		mVerticesBuffer[mBufferIndex++] = v1;

		if (!mUseIndexedDraw) {
			mVerticesBuffer[mBufferIndex++] = x1;
			mVerticesBuffer[mBufferIndex++] = y1;
			mVerticesBuffer[mBufferIndex++] = u1;
			mVerticesBuffer[mBufferIndex++] = v2;

			mVerticesBuffer[mBufferIndex++] = x3;
			mVerticesBuffer[mBufferIndex++] = y3;
			mVerticesBuffer[mBufferIndex++] = u2;
			mVerticesBuffer[mBufferIndex++] = v1;

		}
		mNumSprites++;
	}
}
