/*
 * Loads a grid of ints from a raw resource. The resource starts with a header of three ints: a
 * version number, then the row and column counts. The rows × columns values follow in row-major
 * order. The counts are stored in the shared static ROWS_NUMBER and COLS_NUMBER, so each load
 * resets the grid size that other code reads.
 */
package com.jallelix.games.editors;

import com.jallelix.games.common.ByteUtils;
import com.jallelix.games.common.Env;
import com.jallelix.games.core.GLib;

import java.io.IOException;
import java.io.InputStream;

public class GridDataManager {
	public static final int 
		CELL_STATE_ENABLED 	= 0,
		CELL_STATE_DISABLED	= 1,
		CELL_STATE_COUNT	= 2;
	
	private static final String TAG = "GridDataManager";
	
	/**
	 * Overwritten by readHeader on every load; the values here hold only until the first one.
	 */
	public static int ROWS_NUMBER = 9, COLS_NUMBER = 7;
	
	public static final int[][] readGridFromResource(int resourceId){
		int grid[][] = null;
		try {
			InputStream is = Env.mAplicationContext.getResources().openRawResource(resourceId);
			
			// read header.
			readHeader(is);
			// read grid.
			grid = new int[ROWS_NUMBER][COLS_NUMBER];
			// The header must be read first because it sets the sizes used to allocate; e.g.
			// header 1, 3, 2 gives a 3 by 2 grid filled from the next six ints.
			for (int i = 0; i < ROWS_NUMBER; ++i) {
				for (int j = 0; j < COLS_NUMBER; ++j) {
					grid[i][j] = ByteUtils.readInt(is);
				}
			}
			is.close();
		} 
		catch (Exception e) {
			// A read error is only logged: the result is null if it failed before the grid was
			// allocated, otherwise a partly filled grid.
			GLib.Error(TAG, "readGridFromResource");
		}
		return grid;
	}
	
	private static void readHeader(InputStream is) throws IOException {
		int version_major = ByteUtils.readInt(is);
		GLib.Assert((version_major < 2), "GridDataManager: readHeader bad header.");
		ROWS_NUMBER = ByteUtils.readInt(is);
		COLS_NUMBER = ByteUtils.readInt(is);
	}
}
