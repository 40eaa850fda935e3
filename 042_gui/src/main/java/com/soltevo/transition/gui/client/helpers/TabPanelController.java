/*
 * Opens a page by dispatching a ShowPage event that carries the entry, marked as a history event
 * and using the entry's id as its token.
 */
package com.soltevo.transition.gui.client.helpers;

import com.extjs.gxt.ui.client.mvc.AppEvent;
import com.extjs.gxt.ui.client.mvc.Dispatcher;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.modal.EntryModel;

public class TabPanelController {

	public void goTo(EntryModel entryModel) {
		AppEvent appEvent = new AppEvent(ApplicationEvents.ShowPage, entryModel);
		appEvent.setHistoryEvent(true);
		// A null entryModel first fails here, when its id is read.
		appEvent.setToken(entryModel.getId());
		Dispatcher.forwardEvent(appEvent);
	}

	
}
