/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.userinterface.authentication;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Asks the application to show the login page (the stored credentials were refused).
 */
public class ShowLoginPageEvent extends GwtEvent<ShowLoginPageEvent.Handler> {

	/**
	 * Receives the event.
	 */
	public interface Handler extends EventHandler {
		void onShowLoginPage(ShowLoginPageEvent event);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onShowLoginPage(this);
	}
}
