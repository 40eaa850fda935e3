package com.soltevo.transition.gui.client.widget;

/**
 * A grid whose data can be loaded on request.
 */
public interface CustomisedGrid {

	/**
	 * Loads the grid's data.
	 * @param text: text passed along with the load request.
	 */
	public void loadData(final String text);
}
