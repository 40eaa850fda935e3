/*
 * Routes the application's Init event to an ApplicationView that is given this controller; only
 * Init is registered, so no other event type is handled here.
 */
package com.soltevo.transition.gui.client.controller;

import com.extjs.gxt.ui.client.mvc.AppEvent;
import com.extjs.gxt.ui.client.mvc.Controller;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.views.ApplicationView;

public class ApplicationController extends Controller {

	/**
	 * Created with the controller itself as its owner.
	 */
	private ApplicationView appView = new ApplicationView(this);

	public ApplicationController() {
		registerEventTypes(ApplicationEvents.Init);
	}

	public void handleEvent(AppEvent event) {
		if (event.getType() == ApplicationEvents.Init) {
			forwardToView(appView, event);
		}
	}

}
