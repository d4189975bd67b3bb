/*
 * Maps world and level numbers to raw level resources and derives level and world counts from the
 * lengths of those arrays. World ids 0 to 4 double as indices into WORLDS_LEVELS_RESOURCES and
 * LEVELS_COUNT_ARRAY, so both arrays must list worlds in the same order. Adding a resource or a
 * world array changes the counts that GameEnv uses to build progress grids and that Level uses to
 * roll over worlds. The special ids WORLD_INTRO_1 and WORLD_END_HISTORY lie outside that range, so
 * lookups treat them as having no levels.
 */
package com.cyrovan.aeromonkey;

public class LevelConstants {

	//WORLD LIST CONSTANTS
	public static final int WORLD_INTRO_1 = 555;
	/**
	 * Being at least the world count, this id makes isLastWorldFinished return true.
	 */
	public static final int WORLD_END_HISTORY = 777;
	
	/**
	 * These values are array indices and must match the order of WORLDS_LEVELS_RESOURCES and
	 * LEVELS_COUNT_ARRAY.
	 */
	public static final int WORLD_TUTORIAL = 0;
	public static final int WORLD_1 = 1;
	public static final int WORLD_2 = 2;
	public static final int WORLD_3 = 3;
	public static final int WORLD_4 = 4;

	///WORLD TUTORIAL
	public static final int WORLD_TUTORIAL_LEVEL_1 = 0;
	public static final int WORLD_TUTORIAL_LEVEL_2 = WORLD_TUTORIAL_LEVEL_1 +1;
	public static final int WORLD_TUTORIAL_LEVEL_3 = WORLD_TUTORIAL_LEVEL_2 +1;
	public static final int WORLD_TUTORIAL_LEVEL_4 = WORLD_TUTORIAL_LEVEL_3 +1;
	public static final int WORLD_TUTORIAL_LEVEL_5 = WORLD_TUTORIAL_LEVEL_4 +1;
	public static final int WORLD_TUTORIAL_LEVEL_6 = WORLD_TUTORIAL_LEVEL_5 +1;
	public static final int WORLD_TUTORIAL_LEVEL_7 = WORLD_TUTORIAL_LEVEL_6 +1;

	
	//WORLD 1
	public static final int WORLD_1_LEVEL_1 = 0;
	public static final int WORLD_1_LEVEL_2 = WORLD_1_LEVEL_1 +1;
	public static final int WORLD_1_LEVEL_3 = WORLD_1_LEVEL_2 +1;
	public static final int WORLD_1_LEVEL_4 = WORLD_1_LEVEL_3 +1;
	public static final int WORLD_1_LEVEL_5 = WORLD_1_LEVEL_4 +1;
	public static final int WORLD_1_LEVEL_6 = WORLD_1_LEVEL_5 +1;	
	public static final int WORLD_1_LEVEL_7 = WORLD_1_LEVEL_6 +1;
	public static final int WORLD_1_LEVEL_8 = WORLD_1_LEVEL_7 +1;	
	public static final int WORLD_1_LEVEL_9 = WORLD_1_LEVEL_8 +1;
	public static final int WORLD_1_LEVEL_10 = WORLD_1_LEVEL_9 +1;
	
	//LEVELS SEPARATION FOR WORLDS
	
	private static final int [] WORLD_TUTO_LEVEL_RESOURCES_ARRAY = {
		R.raw.world_tutorial_level_1,
		R.raw.world_tutorial_level_2,
		R.raw.world_tutorial_level_3,
		R.raw.world_tutorial_level_4,
		R.raw.world_tutorial_level_5,
		R.raw.world_tutorial_level_6,
		R.raw.world_tutorial_level_7,
	};
	
	private static final int [] WORLD_1_LEVEL_RESOURCES_ARRAY = {
		R.raw.world_1_level_1,
		R.raw.world_1_level_2,
		R.raw.world_1_level_3,
		R.raw.world_1_level_4,
		R.raw.world_1_level_5,
		R.raw.world_1_level_6,
		R.raw.world_1_level_7,
		R.raw.world_1_level_8,
		R.raw.world_1_level_9,
		R.raw.world_1_level_10,
	};	
	
	
	private static final int [] WORLD_2_LEVEL_RESOURCES_ARRAY = {
		R.raw.world_2_level_1,
		R.raw.world_2_level_2,
		R.raw.world_2_level_3,
		R.raw.world_2_level_4,
		R.raw.world_2_level_5,
		R.raw.world_2_level_6,
		R.raw.world_2_level_7,
		R.raw.world_2_level_8,
		R.raw.world_2_level_9,
		R.raw.world_2_level_10,
	};
	
	
	private static final int [] WORLD_3_LEVEL_RESOURCES_ARRAY = {
		R.raw.world_3_level_1,
		R.raw.world_3_level_2,
		R.raw.world_3_level_3,
		R.raw.world_3_level_4,
		R.raw.world_3_level_5,
		R.raw.world_3_level_6,
		R.raw.world_3_level_7,
		R.raw.world_3_level_8,
		R.raw.world_3_level_9,
		R.raw.world_3_level_10,
	};
	
	private static final int [] WORLD_4_LEVEL_RESOURCES_ARRAY = {
		R.raw.world_4_level_1,
		R.raw.world_4_level_2,
		R.raw.world_4_level_3,
		R.raw.world_4_level_4,
		R.raw.world_4_level_5,
		R.raw.world_4_level_6,
		R.raw.world_4_level_7,
		R.raw.world_4_level_8,
		R.raw.world_4_level_9,
		R.raw.world_4_level_10,
	};
	

	
	
	//AVAILABLE WORLDS
	private static final int[][] WORLDS_LEVELS_RESOURCES = new int[][] { 
		WORLD_TUTO_LEVEL_RESOURCES_ARRAY,
		WORLD_1_LEVEL_RESOURCES_ARRAY,
		WORLD_2_LEVEL_RESOURCES_ARRAY,
		WORLD_3_LEVEL_RESOURCES_ARRAY,
		WORLD_4_LEVEL_RESOURCES_ARRAY,
	};
	
	
	
	/**
	 * Derived from array lengths: seven tutorial levels and ten for each of worlds 1 to 4.
	 */
	public static final int WORLD_TUTORIAL_LEVELS_COUNT = WORLD_TUTO_LEVEL_RESOURCES_ARRAY.length;
	public static final int WORLD_1_LEVELS_COUNT = WORLD_1_LEVEL_RESOURCES_ARRAY.length;
	public static final int WORLD_2_LEVELS_COUNT = WORLD_2_LEVEL_RESOURCES_ARRAY.length;
	public static final int WORLD_3_LEVELS_COUNT = WORLD_3_LEVEL_RESOURCES_ARRAY.length;
	public static final int WORLD_4_LEVELS_COUNT = WORLD_4_LEVEL_RESOURCES_ARRAY.length;
	
	//LEVELS PER WORLD
	private static final int [] LEVELS_COUNT_ARRAY = {
			WORLD_TUTORIAL_LEVELS_COUNT,
			WORLD_1_LEVELS_COUNT,
			WORLD_2_LEVELS_COUNT,
			WORLD_3_LEVELS_COUNT,
			WORLD_4_LEVELS_COUNT,
	};

	public static final int getWorldsCount() { 
		
		// Five, the number of entries in LEVELS_COUNT_ARRAY.
		return LEVELS_COUNT_ARRAY.length; }
	
	public static final int getLevelsCount(int world)
	{  
		// Ids outside 0 to 4, including the intro and end-history ids, report 0 levels.
		return  ( (world >= 0 ) && (world < LEVELS_COUNT_ARRAY.length) ) ? LEVELS_COUNT_ARRAY[world] : 0;
	}

	/**
	 * Returns the proper resource for the world and level
	 */
	public static final int getLevelResource(int world, int level) {
		// Out-of-range pairs fall back to the first tutorial level; e.g. world 777 fails the first
		// test and loads that resource.
		return ( (world < getWorldsCount()) && (level < getLevelsCount(world)) ) ? WORLDS_LEVELS_RESOURCES[world][level] : R.raw.world_tutorial_level_1;
	}

	
	/**
	 * Look if world and level are like saying we have finished the last world
	 */
	public static final boolean isLastWorldFinished(int world, int level)
	{
		// The level argument is ignored; e.g. rolling from the last level of world 4 gives world
		// 5, which is not below 5, so this returns true.
		return (world >= getWorldsCount());
	}
	
	
	/**
	 * In the demo, only the tutorial world and the intro world are available.
	 */
	public static final boolean isWorldForDemo(int world)
	{
		return (world == WORLD_TUTORIAL)  || (world == WORLD_INTRO_1);
	}
	
	
}
