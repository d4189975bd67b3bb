package com.jallelix.games.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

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
}
