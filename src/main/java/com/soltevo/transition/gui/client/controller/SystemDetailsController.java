/*
 * Registers this controller for the Init and ShowPage events; both lifecycle hooks are empty, so
 * events routed here trigger no action.
 */
package com.soltevo.transition.gui.client.controller;

import com.extjs.gxt.ui.client.event.EventType;
import com.extjs.gxt.ui.client.mvc.AppEvent;
import com.extjs.gxt.ui.client.mvc.Controller;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.views.SystemDetailsView;

public class SystemDetailsController extends Controller {

    private SystemDetailsView systemDetailsView;

    public SystemDetailsController() {
        // The GXT dispatcher routes only registered event types to a controller, so only these two
        // reach handleEvent.
        registerEventTypes(new EventType[] { ApplicationEvents.Init, ApplicationEvents.ShowPage });
    }

    @Override
    public void initialize() {
        // not used
    }

    @Override
    public void handleEvent(AppEvent event) {
        // not used
    }
}
