/*
 * Map doors in six colours, each tied to a matching key type. initDoor resets and places a door
 * and starts its colour's looping closed animation. activate plays a one-shot opening animation
 * and a sound only while the door is not yet activated. onAnimationEnd then parks the door on its
 * colour's final frame. getKeyForDoor maps the colour to the item key type, giving -1 for an
 * unknown colour.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameObjectLayer;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.core.GLib;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.sound.SoundSystem;

/**
 * Class {@link ActorDoor}.
 * A colored door that opens when activated.
 */

public class ActorDoor extends MapObjectActor
{
	private final static String TAG = "DoorActor";
	
	public static final int ITEM_TYPE_RED_DOOR = 0;
	public static final int ITEM_TYPE_YELLOW_DOOR = 1;
	public static final int ITEM_TYPE_GREEN_DOOR = 2;
	public static final int ITEM_TYPE_BLUE_DOOR = 3;
	public static final int ITEM_TYPE_ORANGE_DOOR = 4;
	public static final int ITEM_TYPE_PURPLE_DOOR = 5;
	
	// Number representing door's type
	private int mDoorType;
	
	
	public ActorDoor()
	{
		mType = GameObjectLayer.OBJ_TYPE_DOOR;
	}
	
	/**
	 * Must be called before use, since the no-argument constructor only sets the object type;
	 * sprite, door type and position all come from here.
	 */
	public void initDoor(GSprite sp, int doorType, float x, float y)
	{
		reset();
		setSprite(sp);
		mDoorType = doorType;
		setDrawPriority(DrawPriorities.DOOR);
	
		// Each door type loops its own closed animation. An unknown type only logs an error
		// and keeps whatever animation was set, but the door is still placed and made alive.
		switch(doorType) {
		case ITEM_TYPE_RED_DOOR:
			setAnim(12, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_BLUE_DOOR:
			setAnim(15, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_GREEN_DOOR:
			setAnim(13, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_YELLOW_DOOR:
			setAnim(16, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_ORANGE_DOOR:
			setAnim(14, ANIM_INFINITE_LOOP);
			break;
		case ITEM_TYPE_PURPLE_DOOR:
			setAnim(17, ANIM_INFINITE_LOOP);
			break;			
		default:
			GLib.Error(TAG, "initDoor: unknown: doorType= " + doorType);
			break;
		}

				
		setPos(x,y);
		setVelocity(0.0f, 0.0f);
		setAcceleration(0.0f, 0.0f);

		setDrawPriority(DrawPriorities.DOOR);
		
		mIsAlive = true;
		
		// Cleared so that the next activate() plays the opening animation and sound.
		mActivated = false;
	}
	
	@Override
	public void activate()
	{
		// Repeat activations skip the animation and sound but still reach super.activate(); an
		// unknown door type gets the sound with no change of animation.
		if (!mActivated) {
			switch(mDoorType) {
			case ITEM_TYPE_RED_DOOR:
				setAnim(1, 1);
				break;
			case ITEM_TYPE_BLUE_DOOR:
				setAnim(2, 1);
				break;
			case ITEM_TYPE_GREEN_DOOR:
				setAnim(4, 1);
				break;
			case ITEM_TYPE_YELLOW_DOOR:
				setAnim(0, 1);
				break;
			case ITEM_TYPE_ORANGE_DOOR:
				setAnim(3, 1);
				break;
			case ITEM_TYPE_PURPLE_DOOR:
				setAnim(5, 1);
				break;
			}	
			
			// play door open sound
			SoundSystem.playSndFX(R.raw.sound_fx_eat, false);
		}
		// activate actor
		super.activate();
	}
	
	public int getDoorType() {
		return mDoorType;
	}
	
	public int getKeyForDoor() {
		// -1 stays as the result for any door type outside the six known values.
		int keyType = -1;
		switch(mDoorType) {
		case ITEM_TYPE_RED_DOOR:
			keyType = ItemActor.ITEM_TYPE_KEY_RED;
			break;
		case ITEM_TYPE_BLUE_DOOR:
			keyType = ItemActor.ITEM_TYPE_KEY_BLUE;
			break;
		case ITEM_TYPE_GREEN_DOOR:
			keyType = ItemActor.ITEM_TYPE_KEY_GREEN;
			break;
		case ITEM_TYPE_YELLOW_DOOR:
			keyType = ItemActor.ITEM_TYPE_KEY_YELLOW;
			break;
		case ITEM_TYPE_ORANGE_DOOR:
			keyType = ItemActor.ITEM_TYPE_KEY_ORANGE;
			break;
		case ITEM_TYPE_PURPLE_DOOR:
			keyType = ItemActor.ITEM_TYPE_KEY_PURPLE;
			break;
		}	
		return keyType;
	}
	
	@Override
	protected void onAnimationEnd(int anim) {
		// Runs after the opening animation and after any other animation that finishes, moving a
		// known colour to its single end frame; a red door, for example, ends on animation 20.
		super.onAnimationEnd(anim);

		// set last frame for door
		switch(mDoorType) {
		case ITEM_TYPE_RED_DOOR:
			setAnim(20);
			break;
		case ITEM_TYPE_BLUE_DOOR:
			setAnim(23);
			break;
		case ITEM_TYPE_GREEN_DOOR:
			setAnim(22);
			break;
		case ITEM_TYPE_YELLOW_DOOR:
			setAnim(18);
			break;
		case ITEM_TYPE_ORANGE_DOOR:
			setAnim(19);
			break;
		case ITEM_TYPE_PURPLE_DOOR:
			setAnim(21);
			break;
		}	
	}
	
}
