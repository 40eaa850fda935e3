/*
 * Four GXT event types used as application-wide event identifiers; each is a separate object, so
 * listeners tell events apart by identity, and ShowPage is the type that TabPanelController wraps
 * around an entry model before forwarding it to the GXT Dispatcher.
 */
package com.soltevo.transition.gui.client.event;

import com.extjs.gxt.ui.client.event.EventType;

/**
 * Various application events.
 * 
 */
public final class ApplicationEvents {
  public static final EventType Init = new EventType();
  public static final EventType ShowPage = new EventType();
  public static final EventType HidePage = new EventType();
  public static final EventType TabChange = new EventType();

}
