package com.soltevo.transition.gui.client.event;

import com.extjs.gxt.ui.client.event.EventType;

/**
 * This class declares a list of application-level events used by the controllers
 */
public final class ApplicationEvents {

    /**
     * Private so the class only holds the shared static event types.
     */
    private ApplicationEvents() {
        // not used
    }

    /**
     * Initialize the application.
     */
    public static final EventType Init = new EventType();

    /**
     * Show a page.
     */
    public static final EventType ShowPage = new EventType();

    /**
     * Hide a page.
     */
    public static final EventType HidePage = new EventType();

    /**
     * Tab change.
     */
    public static final EventType TabChange = new EventType();
}
