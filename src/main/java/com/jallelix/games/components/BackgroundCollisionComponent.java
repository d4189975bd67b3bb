package com.jallelix.games.components;

import com.jallelix.games.collitions.TilemapCollisionSystem;
import com.jallelix.games.common.Env;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.DynamicGameObject;

/**
 * Stops its parent's box at the solid tiles of the collision layer. It runs after the parent has
 * moved: it first puts a box that already reached into solid tiles before the move back out of
 * them, then resolves the move horizontally and then vertically, sets the parent flush against the
 * tiles it ran into, stamps the matching touch time (floor, ceiling, left or right wall) and calls
 * the parent's onTilemapCollision with the centre of each tile hit.
 */
public class BackgroundCollisionComponent extends GameComponent
{
	/** How far a box may reach into a tile and still count as resting on its edge (float rounding) */
	private static final float EDGE_TOLERANCE = 0.01f;

	private int mWidth;
	private int mHeight;
	private int mOffsetX;
	private int mOffsetY;

	// Set by sweep(): whether it hit, and the tile hit
	private boolean mHit;
	private int mHitCol;
	private int mHitRow;

	/** The box size in world units */
	public void setSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}
	//--------------------------------------------------------------------------

	/** The box's top-left corner relative to the parent's position */
	public void setOffset(int x, int y)
	{
		mOffsetX = x;
		mOffsetY = y;
	}
	//--------------------------------------------------------------------------

	public void update(float deltaTime, BaseObject parent)
	{
		final TilemapCollisionSystem collision = Env.tilemapCollisionSystem;
		if (collision == null)
			return;

		final DynamicGameObject owner = (DynamicGameObject) parent;
		final float time = Env.timeSystem.getGameTime();
		pushOut(collision, owner);
		// mDrawingPosition still holds the position before this frame's move
		final float oldX = owner.mDrawingPosition.x + mOffsetX;
		final float oldY = owner.mDrawingPosition.y + mOffsetY;
		final float newX = owner.mRealPosition.x + mOffsetX;
		final float newY = owner.mRealPosition.y + mOffsetY;
		int flags = 0;
		float verticalHitX = 0, verticalHitY = 0, horizontalHitX = 0, horizontalHitY = 0;

		// Horizontally, with the box still at its old height
		final float x = sweep(collision, false, oldX, newX, mWidth, oldY, mHeight);
		if (mHit)
		{
			flags |= 2;
			owner.setPosX(x - mOffsetX);
			if (newX > oldX)
				owner.setLastTouchedRightWallTime(time);
			else
				owner.setLastTouchedLeftWallTime(time);
			horizontalHitX = (mHitCol + 0.5f) * collision.getTileWidth();
			horizontalHitY = (mHitRow + 0.5f) * collision.getTileHeight();
		}

		// Then vertically, at the x just resolved
		final float y = sweep(collision, true, oldY, newY, mHeight, x, mWidth);
		if (mHit)
		{
			flags |= 1;
			owner.setPosY(y - mOffsetY);
			if (newY > oldY)
				owner.setLastTouchedFloorTime(time);
			else
				owner.setLastTouchedCeilingTime(time);
			verticalHitX = (mHitCol + 0.5f) * collision.getTileWidth();
			verticalHitY = (mHitRow + 0.5f) * collision.getTileHeight();
		}

		if (flags != 0)
			owner.onTilemapCollision(flags, verticalHitX, verticalHitY, horizontalHitX, horizontalHitY);
	}
	//--------------------------------------------------------------------------

	/**
	 * A box can reach into solid tiles before it moves: its spawner aligns a shorter rect on the
	 * floor, an object pushes it. Each such tile pushes it out, with the move it was about to make,
	 * on the side the box reaches in least, the side it came from.
	 */
	private void pushOut(TilemapCollisionSystem collision, DynamicGameObject owner)
	{
		final int tileWidth = collision.getTileWidth();
		final int tileHeight = collision.getTileHeight();
		final float x = owner.mDrawingPosition.x + mOffsetX;
		final float y = owner.mDrawingPosition.y + mOffsetY;
		float pushX = 0, pushY = 0;
		for (int row = (int) Math.floor(y / tileHeight); row * tileHeight < y + mHeight; row++)
		{
			for (int col = (int) Math.floor(x / tileWidth); col * tileWidth < x + mWidth; col++)
			{
				final float left = x + pushX, top = y + pushY;
				final float inX = Math.min(left + mWidth, (col + 1) * tileWidth) - Math.max(left, col * tileWidth);
				final float inY = Math.min(top + mHeight, (row + 1) * tileHeight) - Math.max(top, row * tileHeight);
				if (inX <= EDGE_TOLERANCE || inY <= EDGE_TOLERANCE || !collision.isSolid(col, row))
					continue;
				if (inY <= inX)
					pushY += top + mHeight / 2f < (row + 0.5f) * tileHeight ? -inY : inY;
				else
					pushX += left + mWidth / 2f < (col + 0.5f) * tileWidth ? -inX : inX;
			}
		}
		owner.mDrawingPosition.add(pushX, pushY);
		owner.mRealPosition.add(pushX, pushY);
	}
	//--------------------------------------------------------------------------

	/**
	 * Moves the box along one axis from oldPos to newPos (its near edge on that axis; size is its
	 * extent there) while it spans [crossPos, crossPos + crossSize) on the other axis, and stops it
	 * at the first line of tiles holding a solid one whose edge the box crosses. Tiles the box
	 * already reached into are passed through, so it can leave them.
	 * @return the position the box may take; mHit tells whether it was stopped
	 */
	private float sweep(TilemapCollisionSystem collision, boolean vertical, float oldPos, float newPos, float size, float crossPos, float crossSize)
	{
		final float tile = vertical ? collision.getTileHeight() : collision.getTileWidth();
		final float crossTile = vertical ? collision.getTileWidth() : collision.getTileHeight();
		final int crossFirst = (int) Math.floor((crossPos + EDGE_TOLERANCE) / crossTile);
		final int crossLast = (int) Math.floor((crossPos + crossSize - EDGE_TOLERANCE) / crossTile);
		final int crossCentre = (int) Math.floor((crossPos + crossSize / 2) / crossTile);

		mHit = false;
		if (newPos > oldPos)
		{
			// The far edge enters each line whose near edge lies in [old far edge, new far edge)
			final int last = (int) Math.ceil((newPos + size) / tile) - 1;
			for (int line = (int) Math.ceil((oldPos + size - EDGE_TOLERANCE) / tile); line <= last; line++)
			{
				if (findSolid(collision, vertical, line, crossFirst, crossLast, crossCentre))
					return line * tile - size;
			}
		}
		else if (newPos < oldPos)
		{
			// The near edge enters each line whose far edge lies in (new near edge, old near edge]
			final int last = (int) Math.floor(newPos / tile);
			for (int line = (int) Math.floor((oldPos + EDGE_TOLERANCE) / tile) - 1; line >= last; line--)
			{
				if (findSolid(collision, vertical, line, crossFirst, crossLast, crossCentre))
					return (line + 1) * tile;
			}
		}
		return newPos;
	}
	//--------------------------------------------------------------------------

	/**
	 * Looks for a solid tile in one line (a row when vertical, else a column) between the cross
	 * cells first and last, preferring the one under the box centre; sets mHit, mHitCol, mHitRow.
	 */
	private boolean findSolid(TilemapCollisionSystem collision, boolean vertical, int line, int first, int last, int centre)
	{
		for (int i = first; i <= last; i++)
		{
			final int col = vertical ? i : line;
			final int row = vertical ? line : i;
			if (collision.isSolid(col, row) && (!mHit || i == centre))
			{
				mHit = true;
				mHitCol = col;
				mHitRow = row;
			}
		}
		return mHit;
	}
}
