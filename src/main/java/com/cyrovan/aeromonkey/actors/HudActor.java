/*
 * Draws the in-game heads-up display, fixed to the screen rather than the camera: an energy gauge,
 * a bomb icon with its count, a banana icon with a collected/total count, a fuel gauge and rows of
 * collected key icons. The constructor creates the child actors and init() lays them out once,
 * chaining positions from the energy icon on the left and the fuel icon at the right screen edge.
 * Each update, once setMCActor has supplied the player actor, refreshes frames and texts from
 * GameEnv.level and the player's fuel, then schedules each child for drawing. foundKey and useKey
 * add and remove key icons by item type.
 */
package com.cyrovan.aeromonkey.actors;

import android.util.SparseArray;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Utils;
import com.jallelix.games.core.GActor;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.FontActor;
import com.jallelix.games.objects.GameObject;

public class HudActor extends GameObject {

	private GActor mEnergy;
	private GActor mBananas;
	private GActor mFuel;
	private GActor mBombs;
	private FontActor mBomsCount;
	private FontActor mBananasCount;

	private MCActor mMCACtor;
	/**
	 * Key icons indexed by ItemActor key type; SparseArray keeps its keys in ascending order,
	 * which fixes the left-to-right order of the icons in updateKeys.
	 */
	private SparseArray<GActor> mkeysTable;

	public HudActor(GSprite sprite, GSprite font, float x, float y) {
		super(x, y);
		setDrawPriority(DrawPriorities.HUD);
		setCameraRelative(false);

		mEnergy = new GActor(sprite, x, y);
		mBombs = new GActor(sprite, x, y);
		mBananas = new GActor(sprite, x, y);
		mFuel = new GActor(sprite, x, y);

		mBananasCount = new FontActor(font, x, y);
		mBomsCount = new FontActor(font, x, y);
		mkeysTable = new SparseArray<GActor>();

		init();
	}

	private void init() {
		// energy:
		mEnergy.setFrame(3);
		mEnergy.setDrawPriority(DrawPriorities.HUD);
		mEnergy.setCameraRelative(false);
		// The energy rect is the layout anchor: the bomb and banana icons are bottom-aligned to
		// it, and key icons are placed beneath it.
		final Rect2 energyRect = mEnergy.getUpdatedCollitionRect();

		// bombs
		mBombs.setFrame(11);
		mBombs.setDrawPriority(DrawPriorities.HUD);
		mBombs.setCameraRelative(false);
		Utils.alignObjectInRect(mBombs, energyRect, GSprite.BOTTOM);
		mBombs.setPosX(energyRect.getXLimit()+ 2.f);
		
		mBomsCount.setCameraRelative(false);
		mBomsCount.setDrawPriority(900001);
		mBomsCount.setScale(.8f, .8f);
		mBomsCount.setAlign(GSprite.LEFT_TOP);
		mBomsCount.setText("7");
		
		final Rect2 bombsRect = mBombs.getUpdatedCollitionRect();
		// The count's top-left corner sits a quarter of the icon size right of and below the bomb
		// icon's centre, so the number overlaps the icon's lower-right area.
		mBomsCount.setPosX(mBombs.getCenteredRealPosX() + bombsRect.width/4.f);
		mBomsCount.setPosY(mBombs.getCenteredRealPosY() + bombsRect.height/4.f);
		
		
		// fuel
		mFuel.setFrame(9);
		mFuel.setDrawPriority(DrawPriorities.HUD);
		mFuel.setCameraRelative(false);
		// Fuel is placed first, 2 px from the right screen edge, because the banana count and then
		// the banana icon are positioned leftward from it.
		mFuel.setPosX(Env.scrWidth - mFuel.getUpdatedCollitionRect().width - 2.f);
	
		// bananas
		mBananasCount.setCameraRelative(false);
		mBananasCount.setDrawPriority(DrawPriorities.HUD);
		mBananasCount.setScale(.9f, .9f);
		mBananasCount.setAlign(GSprite.LEFT_TOP);
		mBananasCount.setText(" 28 / 28");
		// The width comes from the initial text; later setText calls in update never move the
		// count, so this position is kept for the whole level.
		mBananasCount.setPosX(mFuel.mRealPosition.x - mBananasCount.getUpdatedCollitionRect().width - 2.f);

		mBananas.setFrame(10);
		mBananas.setDrawPriority(DrawPriorities.HUD);
		mBananas.setCameraRelative(false);
		Utils.alignObjectInRect(mBananas, energyRect, GSprite.BOTTOM);
		mBananas.setPosX(mBananasCount.mRealPosition.x - mBananas.getUpdatedCollitionRect().width- 2.f);
		mBananasCount.setPosY(mBananas.mRealPosition.y + mBananasCount.getUpdatedCollitionRect().height / 2.f);

	
	}

	public void foundKey(int keyColor) {
		// A new icon is built on every call, and put replaces any icon already stored for the same
		// colour, so picking up a colour twice still shows one icon; unknown colours get the same
		// frame as blue.
		GActor keyActor = new GActor(GameEnv.gameWorld.getSpriteFromCache(R.raw.hud), 0, 0);
		switch (keyColor) {
		case ItemActor.ITEM_TYPE_KEY_YELLOW:
			keyActor.setFrame(12);
			break;
		case ItemActor.ITEM_TYPE_KEY_GREEN:
			keyActor.setFrame(17);
			break;
		case ItemActor.ITEM_TYPE_KEY_ORANGE:
			keyActor.setFrame(13);
			break;
		case ItemActor.ITEM_TYPE_KEY_PURPLE:
			keyActor.setFrame(15);
			break;
		case ItemActor.ITEM_TYPE_KEY_BLUE:
			keyActor.setFrame(14);
			break;
		case ItemActor.ITEM_TYPE_KEY_RED:
			keyActor.setFrame(16);
			break;
		default:
			keyActor.setFrame(14);
			break;
		}
		keyActor.setDrawPriority(DrawPriorities.HUD);
		keyActor.setCameraRelative(false);
		mkeysTable.put(keyColor, keyActor);
	}

	public void setMCActor(MCActor mcActor) {
		mMCACtor = mcActor;
	}

	@Override
	public void update(float ds, BaseObject parent) {

		// Nothing is updated or drawn until setMCActor has been called, because updateFuel reads
		// the player actor.
		if (mMCACtor != null) {
			mEnergy.update(ds, this);
			mBombs.update(ds, this);
			mBomsCount.update(ds, this);
			mBananas.update(ds, this);
			mBananasCount.update(ds, this);
			mFuel.update(ds, this);
			
			updateFuel();
			updateEnergy();
			updateBombCount();
			updateBananasCount();
			
			Utils.scheduleGameObjectForDraw(mEnergy);
			Utils.scheduleGameObjectForDraw(mBombs);
			Utils.scheduleGameObjectForDraw(mBomsCount);
			Utils.scheduleGameObjectForDraw(mBananas);
			Utils.scheduleGameObjectForDraw(mBananasCount);
			Utils.scheduleGameObjectForDraw(mFuel);
			// Keys are laid out after the other icons each frame, so they follow the energy icon's
			// current position.
			updateKeys(ds);
		}

	}

	private void updateKeys(float ds) {
		final Rect2 rect = mEnergy.getUpdatedCollitionRect();
		Rect2 keyActorRect;
		
		GActor keyActor;
		for (int i = 0; i < mkeysTable.size(); i++) {
			keyActor = mkeysTable.valueAt(i);
			keyActorRect = keyActor.getUpdatedCollitionRect();
			// Three icons per row, 2 px apart: with a 16 px wide icon, index 4 is in column 1, at
			// the energy icon's x plus 18, on the second row.
			keyActor.setPosX(mEnergy.mRealPosition.x + (keyActorRect.width + 2) * (i % 3) );
			// Rows start 4 px below the energy icon; indexes 3 and above move down by one icon
			// height plus 4 px.
			float y = mEnergy.mRealPosition.y + rect.height + 4;
			if(i < 3){
				keyActor.setPosY(y);
			}else
				keyActor.setPosY(y + keyActorRect.height + 4);
			keyActor.update(ds, this);
			Utils.scheduleGameObjectForDraw(keyActor);
		}
	}

	private void updateEnergy() {
		int energy = GameEnv.level.getEnergy();
		// Energy above 2 shows frame 3; a negative value matches no branch and keeps the previous
		// frame.
		if (energy == 0) {
			mEnergy.setFrame(0);
		} else if (energy == 1) {
			mEnergy.setFrame(1);
		} else if (energy == 2) {
			mEnergy.setFrame(2);
		} else if (energy > 2) {
			mEnergy.setFrame(3);
		}
	}
	
	private void updateBombCount(){
		int bombsCount = GameEnv.level.getBombsCount();
		mBomsCount.setText(bombsCount + "");
	}
	
	private void updateBananasCount(){
		mBananasCount.setText(GameEnv.level.getBananasCount() + "/" + GameEnv.level.getTotalOfBananasInLevel());
	}

	private void updateFuel() {
		// The player's fuel is halved and then mapped in steps of 0.2: a fuel of 1.0 gives 0.5,
		// which fails the 0.6 test and passes the 0.4 test, selecting frame 7; zero or less gives
		// frame 4.
		float fuel = mMCACtor.getFuel() / 2.f;
		if (fuel > .8f) {
			mFuel.setFrame(9);
		} else if (fuel > .6f) {
			mFuel.setFrame(8);
		} else if (fuel > .4f) {
			mFuel.setFrame(7);
		} else if (fuel > .2f) {
			mFuel.setFrame(6);
		} else if (fuel > .0f) {
			mFuel.setFrame(5);
		} else {
			mFuel.setFrame(4);
		}

	}

	public void useKey(int keyColor) {
		// Removing an entry shifts the later ones down, so the remaining key icons close the gap
		// on the next updateKeys pass.
		mkeysTable.remove(keyColor);
	}



}
