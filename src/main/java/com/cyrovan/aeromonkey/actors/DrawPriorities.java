/*
 * Holds the integer draw priorities that the actors pass to setDrawPriority. Values range from 0
 * for BG up to 900014 for BONUS_TEXT. EXPLOSION and ENEMY_EXPLOSION share 10008. The private
 * constructor blocks instantiation.
 */
package com.cyrovan.aeromonkey.actors;

public class DrawPriorities {
	public static final int BG = 0; 
	public static final int TILED_LAYER = 5;
	public static final int ANIM_INTRO = 1;
	public static final int DOOR = 10002;
	public static final int ENEMY = 10005;
	public static final int X = 10004;
	public static final int MC = 10006;
	public static final int ITEM = 10001;
	public static final int HUD = 900000;
	public static final int BONUS_TEXT = 900014;
	public static final int EXPLOSION = 10008;
	public static final int ENEMY_EXPLOSION = 10008;
	public static final int BOMB = 10007;
	public static final int BRIEFRING = 900005;
	public static final int DIALOG = 900003;
	public static final int STONE = 10003;
	public static final int BOSS = 10000;
	public static final int CLOUD = 10009;
	public static final int DPAD = 890000;
	public static final int FADE_IN_OUT_ANIM = 900004;
	
	/**
	 * The private constructor leaves only the static constants in use.
	 */
	private DrawPriorities() {}
}
