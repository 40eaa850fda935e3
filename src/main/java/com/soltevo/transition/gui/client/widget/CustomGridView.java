package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.grid.GridView;

/**
 * Grid view whose columns fill the grid's width.
 */
public class CustomGridView extends GridView {

	public CustomGridView() {
		// Columns are resized to fit the grid's width, so the grid does not scroll sideways.
		setForceFit(true);
		setAutoFill(true);
	}
}
