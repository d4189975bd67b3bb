/*
 * Saves a controller's items under a file name and reads them back with a new controller of the
 * same name. It checks each item's lock, completed and rank, and that getNextItemOf gives the
 * following item. It also checks that loadDataFromStorage returns false and leaves the list empty
 * when no file exists, and when the file holds three bytes that can't be read as items.
 */
package com.cyrovan.ui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyrovan.aeromonkey.screens.SelectLevelCustomItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UIGridItemsControllerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savedProgressIsReadBack() {
		// The shared name is what ties this save to the later load.
		UIGridItemsController saved = new UIGridItemsController("items_world_1");
		SelectLevelCustomItem first = new SelectLevelCustomItem();
		first.setLocked(false);
		first.setCompleted(true);
		first.setRank(3);
		saved.addItem(first);
		// An item left as constructed comes back locked, as the isLocked assertion below shows.
		saved.addItem(new SelectLevelCustomItem());
		saved.saveItems(context);

		UIGridItemsController loaded = new UIGridItemsController("items_world_1");
		assertTrue(loaded.loadDataFromStorage(context));
		assertEquals(2, loaded.getItems().size());
		assertFalse(loaded.getItem(0).isLocked());
		assertTrue(loaded.getItem(0).isCompleted());
		assertEquals(3, loaded.getItem(0).getRank());
		assertTrue(loaded.getItem(1).isLocked());
		assertEquals(loaded.getItem(1), loaded.getNextItemOf(loaded.getItem(0)));
	}

	@Test
	public void missingOrUnreadableFileGivesAnEmptyList() throws Exception {
		UIGridItemsController missing = new UIGridItemsController("never_saved");
		assertFalse(missing.loadDataFromStorage(context));
		assertEquals(0, missing.getItems().size());

		try (FileOutputStream out = context.openFileOutput("broken", Context.MODE_PRIVATE)) {
			out.write(new byte[] {1, 2, 3});
		}
		UIGridItemsController broken = new UIGridItemsController("broken");
		// The item added before loading is gone after the failed load, so failure empties the list
		// instead of keeping it.
		broken.addItem(new SelectLevelCustomItem());
		assertFalse(broken.loadDataFromStorage(context));
		assertEquals(0, broken.getItems().size());
	}
}
