package com.jallelix.games.collitions;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class Rect2Test
{
	// Rectangles that are equal are one key of a hash set, 0 and -0 alike, as equals has them.
	@Test
	public void equalRectanglesAreOneHashKey()
	{
		Set<Rect2> rects = new HashSet<Rect2>();
		rects.add(new Rect2(0, 2, 3, 4));
		assertTrue(rects.contains(new Rect2(-0f, 2, 3, 4)));
	}
}
