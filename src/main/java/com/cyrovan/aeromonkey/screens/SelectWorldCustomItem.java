/*
 * World grid item that differs from UIGridItem only in starting out locked, and it can be
 * serialized.
 */
package com.cyrovan.aeromonkey.screens;

import com.cyrovan.ui.grid.UIGridItem;

import java.io.Serializable;

public class SelectWorldCustomItem extends UIGridItem implements Serializable {

	private static final long serialVersionUID = -4879598305300161878L;

	public SelectWorldCustomItem() {
		super();
		setLocked(true);
	}
}
