/*
 * Integer codes for the objectType field of objects stored in level map data, which
 * MapObjectSpawner switches on to decide what to build. Each constant is a compile-time constant,
 * so it can serve as a switch case label. The numbers must match those written into the map files,
 * not the order of the declarations.
 */
package com.cyrovan.aeromonkey;

/**
 * Final with a private constructor, so it only groups constants and can be neither subclassed nor
 * instantiated.
 */
public final class ObjectTypeDefs {

	public static final int OBJECT_TYPE_PLAYER = 0;
	public static final int OBJECT_TYPE_ENEMY_BIRD = 1;
	/**
	 * The two boss codes have no case in MapObjectSpawner's dispatcher and so fall to its default
	 * branch.
	 */
	public static final int OBJECT_TYPE_BOSS = 2;
	public static final int OBJECT_TYPE_BOSSINTRO = 3;
	public static final int OBJECT_TYPE_TRIGGER = 4;
	public static final int OBJECT_TYPE_CLOUD = 5;
	public static final int OBJECT_TYPE_BANANA = 6;
	public static final int OBJECT_TYPE_BANANABOX = 7;
	public static final int OBJECT_TYPE_ENERGY = 8;
	public static final int OBJECT_TYPE_COCOBOMBBOX = 9;
	public static final int OBJECT_TYPE_PINEAPPLE = 10;
	public static final int OBJECT_TYPE_REDKEY = 11;
	public static final int OBJECT_TYPE_BLUEKEY = 12;
	public static final int OBJECT_TYPE_ORANGEKEY = 13;
	public static final int OBJECT_TYPE_GREENKEY = 14;
	public static final int OBJECT_TYPE_YELLOWKEY = 15;
	public static final int OBJECT_TYPE_PURPLEKEY = 16;	
	public static final int OBJECT_TYPE_REDDOOR = 17;
	public static final int OBJECT_TYPE_BLUEDOOR = 18;
	/**
	 * Yellow door is 20 and green door is 19 even though yellow is declared first; the values, not
	 * the order, are what the map data carries.
	 */
	public static final int OBJECT_TYPE_YELLOWDOOR = 20;
	public static final int OBJECT_TYPE_GREENDOOR = 19;
	public static final int OBJECT_TYPE_ORANGEDOOR = 21;
	public static final int OBJECT_TYPE_PURPLEDOOR = 22;
	public static final int OBJECT_TYPE_MOVEABLESTONE = 23;
	public static final int OBJECT_TYPE_DESTROYABLESTONE = 24;
	public static final int OBJECT_TYPE_CACTUS = 25;
	public static final int OBJECT_TYPE_BANANA_SUPER = 26;
	public static final int OBJECT_TYPE_YETI = 27;
	public static final int OBJECT_TYPE_RUBI = 28;
	public static final int OBJECT_TYPE_WATERMELON = 29;
	public static final int OBJECT_TYPE_MANGO = 30;
	public static final int OBJECT_TYPE_BEE = 31;
	public static final int OBJECT_TYPE_SPINY = 32;
	public static final int OBJECT_TYPE_CRAB = 33;
	/**
	 * Highest code in use; a new type needs both a fresh value here and a case in the spawner's
	 * dispatcher.
	 */
	public static final int OBJECT_TYPE_X = 34;

	/*
	 * just a security to avoid creation of objects
	 */
	private ObjectTypeDefs() {}
	
}
