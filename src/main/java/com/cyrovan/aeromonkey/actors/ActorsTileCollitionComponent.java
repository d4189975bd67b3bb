/*
 * Resolves collisions between a moving object and solid map tiles by pushing the object back out
 * along one axis. For each tile hit, the shape of the overlap picks a horizontal or a vertical
 * push, and the tile's centre relative to the mover's centre picks the side. Floor hits also
 * record the game time as the last floor contact, and enemies are then told the direction.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameObjectLayer;
import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.components.TileCollitionComponent;
import com.jallelix.games.objects.DynamicGameObject;
import com.jallelix.games.tilemap.TileMapObject;

public class ActorsTileCollitionComponent extends TileCollitionComponent
{
	private final Rect2 mCollitionIntersect;
	private final DynamicGameObject mParent;

	public ActorsTileCollitionComponent(DynamicGameObject parent, TileMapObject tiledMap)
	{
		super(tiledMap);
		mParent = parent;
		mCollitionIntersect = new Rect2(0,0,0,0);
	}
	
	@Override
	public void onTileColition(int tileId,Rect2 tileRect )
	{
		final DynamicGameObject parent = mParent;
		
		final Rect2 moverCollrect = parent.getUpdatedCollitionRect();

		// Offset from the collision box to the real position; it is added back so that the box,
		// not the sprite origin, ends flush with the tile.
		float dx = parent.mRealPosition.x - moverCollrect.x;
		float dy = parent.mRealPosition.y - moverCollrect.y;
		
		float moverCenterX = parent.getCenteredRealPosX();
		float moverCenterY = parent.getCenteredRealPosY();
		
		float tx = tileRect.x + tileRect.width / 2;
		float ty = tileRect.y + tileRect.height / 2;
		
		boolean intersectIsVertical = true;
		
		// a tall intersection means the tile was hit from the side
		Rect2.intersect(tileRect, moverCollrect, mCollitionIntersect);
		// An overlap 4 wide and 10 tall is vertical, so the mover is pushed sideways; equal sizes
		// also count as vertical.
		intersectIsVertical = mCollitionIntersect.height >= mCollitionIntersect.width;
		
		int collitionDirection;

		// A tile centre level with the mover's centre counts as right or floor.
		if (intersectIsVertical) {
			if (tx >= moverCenterX) { 
				// right
				parent.setPos(tileRect.x-moverCollrect.width + dx, parent.mRealPosition.y);
				collitionDirection = BaseActor.DIR_RIGHT;
			} else {
				// left
				parent.setPos(tileRect.x+tileRect.width + dx, parent.mRealPosition.y);
				collitionDirection = BaseActor.DIR_LEFT;
			}
		} else {
			if (ty >= moverCenterY) {
				// floor
				parent.setLastTouchedFloorTime(Env.timeSystem.getGameTime());
				
				parent.setPos(parent.mRealPosition.x,tileRect.y-moverCollrect.height +dy);

				collitionDirection = BaseActor.DIR_DOWN;
			} else {
				// ceiling
				parent.setPos(parent.mRealPosition.x, tileRect.y+tileRect.height + dy);
				collitionDirection = BaseActor.DIR_UP;
			}
		}
		
		// Only enemies are told the direction, and they are cast to EnemyActor.
		if ( parent.getType() == GameObjectLayer.OBJ_TYPE_ENEMY )
			((EnemyActor)parent).onTileCollition(collitionDirection);
	}
	
}
