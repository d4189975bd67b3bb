/*
 * Implements a collectible map item whose behaviour depends on an item type constant: bananas,
 * fruits, energy, coloured keys, bomb boxes and the banana box. initItem re-initialises the actor
 * for a type, picks its looping animation and centres it in the tile under the given world point.
 * activate applies the pickup effect to GameEnv.level once and usually releases the actor;
 * onCollition releases plain bananas hit by an explosion. A banana box falls under gravity with
 * tile collision until it lands, after which update turns gravity off and removes its components.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameConstants;
import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.core.GLib;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.sound.SoundSystem;

public class ItemActor extends MapObjectActor {
	private static final String TAG = "ItemActor";
	/**
	 * Number of bombs given to the level for each bomb box picked up.
	 */
	private static final int BOMBS_COUNT = 3;

	public static final int ITEM_TYPE_BANANA = 0;
	public static final int ITEM_TYPE_ENERGY = 1;

	public static final int ITEM_TYPE_KEY_RED = 2;
	public static final int ITEM_TYPE_KEY_YELLOW = 3;
	public static final int ITEM_TYPE_KEY_GREEN = 4;
	public static final int ITEM_TYPE_KEY_BLUE = 5;
	public static final int ITEM_TYPE_KEY_ORANGE = 6;
	public static final int ITEM_TYPE_KEY_PURPLE = 7;

	
	
	public static final int ITEM_TYPE_COCOBOMB = 8;
	
	public static final int ITEM_TYPE_PINEAPPLE = 9;
	public static final int ITEM_TYPE_WATERMELON = 10;
	public static final int ITEM_TYPE_MANGO= 11;
	public static final int ITEM_TYPE_RUBI = 12;
	
	public static final int ITEM_TYPE_BANANA_BOX = 13;
	public static final int ITEM_TYPE_COCOBOMB_BOX = 14;

	public static final int ITEM_TYPE_BANANA_SUPER = 15;
	
	private int mItemType;

	public ItemActor() {
		super();
		mType = GameObjectLayer.OBJ_TYPE_ITEM;
	}

	public void initItem(GSprite sprite, int itemType, float worldX, float worldY) {
		// reset runs before every setting below, so an actor reused for another item type starts
		// from a clean state.
		reset();
		setSprite(sprite);
		mItemType = itemType;
		setVelocity(0, 0);
		setAcceleration(0, 0);
		setDrawPriority(DrawPriorities.ITEM);
		mIsAlive = true;
		mActivated = false;

		switch (itemType) {
		case ITEM_TYPE_BANANA:
			setAnim(0, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_BANANA_SUPER:
			setAnim(11, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_ENERGY:
			setAnim(7, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_KEY_GREEN:
			setAnim(11, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_KEY_RED:
			setAnim(10, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_KEY_YELLOW:
			setAnim(6, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_KEY_PURPLE:
			setAnim(9, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_KEY_BLUE:
			setAnim(8, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_KEY_ORANGE:
			setAnim(7, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_COCOBOMB:
			setAnim(6, ANIM_INFINITE_LOOP);
			mLifeTime = 3f;
			break;
		
		case ITEM_TYPE_PINEAPPLE:
			setAnim(3, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_WATERMELON:
			setAnim(5, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_MANGO:
			setAnim(4, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_RUBI:
			setAnim(6, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_BANANA_BOX:
			setAnim(8, ANIM_INFINITE_LOOP);
			enableGravity(true);
			setTouchGroundOffset(0.f);
			// Only the banana box gets tile collision, which it needs while falling; update
			// removes it once the box lands.
			add(new ActorsTileCollitionComponent(this, GameEnv.gameWorld.getTileMap()));
			setInPosition(false);
			break;
		case ITEM_TYPE_COCOBOMB_BOX:
			setAnim(1, ANIM_INFINITE_LOOP);
			break;

		default:
			GLib.Error(TAG, "initItem: upgrateLevel unknown: " + "" + "itemType= " + itemType);
			break;
		}
		
		// align to tile:
		final Rect2 rect = getUpdatedCollitionRect();
		final int tileCol = Env.mLevelSystem.toTileCol(worldX);
		final int tileRow = Env.mLevelSystem.toTileRow(worldY);
		// Centres the item in its tile: with a 32 px tile and a 20 px wide rect, x is the tile's
		// left edge plus 6.
		final float x = Env.mLevelSystem.toTileX(tileCol) + (Env.mLevelSystem.getTileWidth() - rect.width) / 2f;
		final float y = Env.mLevelSystem.toTileY(tileRow) + (Env.mLevelSystem.getTileHeight() - rect.height) / 2f;
		setPos(x, y);
		
		

	}

	@Override
	public void onCollition(GameObject other, boolean otherWasNotified) {

		// Only plain bananas are released on touching an explosion.
		if (other.getType() == GameObjectLayer.OBJ_TYPE_EXPLOSION && mItemType == ITEM_TYPE_BANANA) {
			release();
		}

		super.onCollition(other, otherWasNotified);
	}

	@Override
	public void activate() {
		if (!mActivated) {
			super.activate();
			// The banana box and energy are left out here; energy plays the sound only when it is
			// actually consumed.
			if (mItemType != ITEM_TYPE_BANANA_BOX && mItemType != ITEM_TYPE_ENERGY) {
				SoundSystem.playSndFX(R.raw.sound_fx_eat, false);
			}

			switch (mItemType) {
			case ITEM_TYPE_BANANA:
			case ITEM_TYPE_BANANA_SUPER:
				int points = GameConstants.getItemScore(mItemType);
				BonusTextActor.spawnBonus(getCenteredRealPosX(), getCenteredRealPosY(), points);
				GameEnv.level.consumeBanana(mItemType);
				release();
				break;

			case ITEM_TYPE_ENERGY:
				// At full energy the item stays in place with mActivated cleared, so it can be
				// picked up later once energy has dropped.
				if (GameEnv.level.getEnergy() < GameEnv.difficultyConstants.getEnergyInitialAmount()) {
					GameEnv.level.incrementEnergy();
					release();
					SoundSystem.playSndFX(R.raw.sound_fx_eat, false);
				} else {
					mActivated = false;
				}
				break;

			case ITEM_TYPE_PINEAPPLE:
			case ITEM_TYPE_WATERMELON:
			case ITEM_TYPE_MANGO:
			case ITEM_TYPE_RUBI:
				int score = GameConstants.getItemScore(mItemType);
				BonusTextActor.spawnBonus(getCenteredRealPosX(), getCenteredRealPosY(), score);
				GameEnv.level.addToCurrentScore(score);
				release();

				break;

			case ITEM_TYPE_KEY_GREEN:
			case ITEM_TYPE_KEY_RED:
			case ITEM_TYPE_KEY_YELLOW:
			case ITEM_TYPE_KEY_PURPLE:
			case ITEM_TYPE_KEY_BLUE:
			case ITEM_TYPE_KEY_ORANGE:
				// Key type constants go straight to the level; HudActor.foundKey switches on these
				// same constants.
				GameEnv.level.addKey(mItemType);
				release();
				break;

			case ITEM_TYPE_BANANA_BOX:
				// The box is never released and stays activatable; each successful drop updates
				// its fill animation.
				mActivated = false;
				if (GameEnv.level.leaveBananasInBox()) {
					SoundSystem.playSndFX(R.raw.sound_fx_eat, false);
					// The fill ratio picks the animation: 5 of 12 required gives about 0.42, above
					// 0.33, so anim 9; 9 of 12 gives 0.75 and anim 10; 0.33 or less keeps anim 8.
					float percent = GameEnv.level.getBananasCollected() / (float) GameEnv.level.getBananasRequired();
					int anim = 8;
					if (percent > .66) {
						anim = 10;
					} else if (percent > .33) {
						anim = 9;
					}

					setAnim(anim, ANIM_INFINITE_LOOP);
				}
				break;

			case ITEM_TYPE_COCOBOMB_BOX:
				GameEnv.level.addBombs(BOMBS_COUNT);
				release();
				break;

			}
		}

	}

	public int getItemType() {
		return mItemType;
	}

	@Override
	public void update(float ds, BaseObject parent) {
		// A nonzero vertical acceleration marks a falling item; on landing, gravity is turned off
		// and removeAll drops attached components such as the tile collision added in initItem.
		if (mAcceleration.y != 0 && touchingGround()) {
			enableGravity(false);
			removeAll();
		}
		// Marks the item as settled the first time it touches ground.
		if (!inPosition() && touchingGround()) {
			setInPosition(true);
		}
		super.update(ds, parent);
	}

}
