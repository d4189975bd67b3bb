package com.jallelix.games.editors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.content.ContextWrapper;
import android.content.res.Resources;

import com.jallelix.games.common.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class GridDataManagerTest
{
	// Serves every raw resource from these ints, little-endian.
	private static void rawResource(int... data)
	{
		ByteBuffer bytes = ByteBuffer.allocate(data.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		bytes.asIntBuffer().put(data);
		Resources base = RuntimeEnvironment.getApplication().getResources();
		final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration())
			{
				@Override
				public InputStream openRawResource(int id)
				{
					return new ByteArrayInputStream(bytes.array());
				}
			};
		Env.mAplicationContext = new ContextWrapper(RuntimeEnvironment.getApplication())
			{
				@Override
				public Resources getResources()
				{
					return resources;
				}
			};
	}

	// The header gives the rows and columns, row by row follow the cells; a file cut short gives
	// what was read, and one cut in its header no grid.
	@Test
	public void readsTheGridItsHeaderSizesAndCopesWithAShortFile()
	{
		rawResource(1, 2, 3, 10, 11, 12, 20, 21, 22);
		assertArrayEquals(new int[][] { { 10, 11, 12 }, { 20, 21, 22 } }, GridDataManager.readGridFromResource(1));

		rawResource(1, 2, 2, 10, 11, 20);
		assertArrayEquals(new int[][] { { 10, 11 }, { 20, 0 } }, GridDataManager.readGridFromResource(1));

		rawResource(1, 2);
		assertNull(GridDataManager.readGridFromResource(1));
	}
}
