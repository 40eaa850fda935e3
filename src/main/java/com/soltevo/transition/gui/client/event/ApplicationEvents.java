/*
 * Holds the application's event types and a helper that dispatches a ShowPage event for a page
 * entry.
 */
package com.soltevo.transition.gui.client.event;

import com.extjs.gxt.ui.client.event.EventType;
import com.extjs.gxt.ui.client.mvc.AppEvent;
import com.extjs.gxt.ui.client.mvc.Dispatcher;
import com.soltevo.transition.gui.client.modal.EntryModel;

public final class ApplicationEvents {

  public static final EventType Init = new EventType();
  public static final EventType ShowPage = new EventType();
  public static final EventType HidePage = new EventType();
  public static final EventType TabChange = new EventType();
  
  public static void showPage(EntryModel entry) {
    // The entry travels as the event data, and the event is recorded as a history event under the
    // entry's id, so entry must not be null.
    AppEvent evt = new AppEvent(ShowPage, entry);
    evt.setHistoryEvent(true);
    evt.setToken(entry.getId());
    Dispatcher.forwardEvent(evt);
  }

}
