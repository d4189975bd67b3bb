/*
 * Checks the level resource lookup for known indices, an intro world and an out-of-range level,
 * and the level counts of two worlds.
 */
package com.cyrovan.aeromonkey;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelConstantsTest {

	@Test
	public void unknownWorldsAndLevelsFallBackToTheFirstTutorialLevel() {
		assertEquals(R.raw.world_2_level_3, LevelConstants.getLevelResource(2, 2));
		assertEquals(R.raw.world_tutorial_level_1, LevelConstants.getLevelResource(LevelConstants.WORLD_INTRO_1, 0));
		// Level index 10 of world 1 gets the first tutorial level's resource.
		assertEquals(R.raw.world_tutorial_level_1, LevelConstants.getLevelResource(1, 10));
		assertEquals(0, LevelConstants.getLevelsCount(LevelConstants.WORLD_END_HISTORY));
		assertEquals(7, LevelConstants.getLevelsCount(0));
	}
}
