/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.eventbus;

import com.google.gwt.event.shared.SimpleEventBus;

/**
 * The application's one event bus.
 */
public class AppEventBus extends SimpleEventBus {

	private static final AppEventBus INSTANCE = new AppEventBus();

	public static AppEventBus get() {
		return INSTANCE;
	}
}
