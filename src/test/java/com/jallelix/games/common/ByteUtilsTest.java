package com.jallelix.games.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class ByteUtilsTest {

	@Test
	public void readsLittleEndianIntsAndFailsOnAShortRead() throws Exception {
		ByteArrayInputStream in = new ByteArrayInputStream(new byte[] {1, 2, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, 7});
		assertEquals(0x0201, ByteUtils.readInt(in));
		assertEquals(-1, ByteUtils.readInt(in));
		assertThrows(RuntimeException.class, () -> ByteUtils.readInt(in));
	}

	@Test
	public void flagStoreKeepsTheLowestByteFirst() {
		FlagStore store = new FlagStore(new byte[] {0x02, 0x01, 0, (byte) 0x80});
		assertEquals(0x80000102, store.flagStore);
		assertArrayEquals(new byte[] {0x02, 0x01, 0, (byte) 0x80}, store.toByteArray());
	}

	// Adding a flag twice keeps it once, removing clears only its bits, and a flag of several bits
	// is a member when any one of them is set.
	@Test
	public void flagStoreAddsOnceRemovesItsBitsAndMatchesAnyBit() {
		FlagStore store = new FlagStore();
		store.add(0x05);
		store.add(0x05);
		store.remove(0x0C);
		assertEquals(0x01, store.flagStore);
		assertTrue(store.isMember(0x03));
		assertFalse(store.isMember(0x06));
	}
}
