/*
 * Callback interface with one method, reload, that takes and returns nothing.
 */
package com.soltevo.transition.gui.client.views;

public interface PageReloadCallback {
	void reload();

}
