package com.soltevo.transition.gui.client.controller;

import com.extjs.gxt.ui.client.mvc.AppEvent;
import com.extjs.gxt.ui.client.mvc.Controller;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.views.ContentView;

/**
 * Routes the page events to the tabbed content area: ShowPage opens (or selects) the page's tab.
 */
public class ContentController extends Controller {

	private ContentView contentView;

	public ContentController() {
		// Only Init and ShowPage reach handleEvent. GXT calls initialize before the first event,
		// so contentView exists by then.
		registerEventTypes(ApplicationEvents.Init, ApplicationEvents.ShowPage);
	}

	@Override
	protected void initialize() {
		contentView = new ContentView(this);
	}

	public void handleEvent(AppEvent event) {
		forwardToView(contentView, event);
	}
}
