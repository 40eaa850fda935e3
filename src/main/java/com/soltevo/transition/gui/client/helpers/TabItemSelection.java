package com.soltevo.transition.gui.client.helpers;

import com.soltevo.transition.gui.client.views.TabCloseActionCallback;

/**
 * 
 * This interface has the APIs to be implemented, when a tab gets selected. 
 * 
 */
public interface TabItemSelection {
	
	/**
	 * This API will be called by the view, once the tab in the tab panel is selected.
	 */
	public void loadOnTabSelection();

	/**
	 * Asked before the tab closes; the page confirms (or refuses) through the callback.
	 */
	public void actionOnTabClose(TabCloseActionCallback callback);
}
