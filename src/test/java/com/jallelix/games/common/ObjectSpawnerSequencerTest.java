package com.jallelix.games.common;

import static org.junit.Assert.assertEquals;

import com.jallelix.games.objects.TimeSystem;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class ObjectSpawnerSequencerTest
{
	// Asked every quarter second of game time, it runs a round once a second has passed since the
	// last: "a" is due every 2nd round and "b" every 3rd, once each.
	@Test
	public void spawnsOnItsScheduleOfGameTimeAndRounds()
	{
		Env.timeSystem = new TimeSystem();
		ObjectSpawnerSequencer<String> spawner = new ObjectSpawnerSequencer<String>(2);
		spawner.setMaxTimeToSpawnObjects(1);
		spawner.createRow("a", 2, 1);
		spawner.createRow("b", 3, 1);

		StringBuilder spawned = new StringBuilder();
		for (int call = 0; call < 16; call++)
		{
			String object = spawner.chooseObject();
			spawned.append(object == null ? "." : object);
			Env.timeSystem.update(0.25f, null);
		}
		assertEquals(".....a....b.....", spawned.toString());
	}

	// Rounds run in the same millisecond still choose at random among the rows due.
	@Test
	public void roundsCloseTogetherChooseAtRandom()
	{
		Env.timeSystem = new TimeSystem();
		ObjectSpawnerSequencer<String> spawner = new ObjectSpawnerSequencer<String>(2);
		spawner.createRow("a", 1, 40);
		spawner.createRow("b", 1, 40);

		Set<String> chosen = new HashSet<String>();
		for (int call = 0; call < 40; call++)
			chosen.add(spawner.chooseObject());
		assertEquals(2, chosen.size());
	}
}
