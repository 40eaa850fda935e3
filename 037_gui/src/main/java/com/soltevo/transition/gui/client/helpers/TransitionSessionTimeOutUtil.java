package com.soltevo.transition.gui.client.helpers;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.soltevo.transition.gui.client.Antonov;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;

public class TransitionSessionTimeOutUtil {
	/**
	 * Method to reload the screen
	 * @param url
	 */
	protected static native void  reloadScreen(String url) /*-{
	$wnd.location.href = url;
}-*/;

	/**
	 * Method to handle the failure
	 * @param caught
	 * @return boolean representing failure handled
	 */
	public static boolean handleFailure(Throwable caught) {
		String errorCodeStr = null;
		boolean isHandled = false;
		if (caught instanceof TransitionGUIUserSessionExpired) {
			isHandled = true;
			// The flag is set to "true" before the alert, so only the first expired-session
			// failure alerts and reloads; later ones are marked handled silently.
			if ("false".equals(Antonov.getUsertimeOut())) {
				Antonov.setUserTimeOut("true");
				Window.alert(caught.getLocalizedMessage());
				String url = GWT.getHostPageBaseURL();
				reloadScreen(url);
			}
		} else {
			// Other failures are recognised only when the message is just a numeric code; a null
			// or non-numeric message falls into the catch and is left unhandled.
			errorCodeStr = caught.getLocalizedMessage();
			if (errorCodeStr != null)
				errorCodeStr = errorCodeStr.trim();
			try {
				int errorCode = Integer.parseInt(errorCodeStr);
				// 0, 12029 and 12019 are handled as a failed connection to the server.
				if (errorCode == 0 || errorCode == 12029 || errorCode == 12019) { // When the HTTP and HTTPS request fails
					isHandled = true;
					// Connection and timeout alerts are suppressed once the session-expiry reload
					// has begun.
					if ("false".equals(Antonov.getUsertimeOut())) {
						Window.alert("Attempt to connect to the server failed.");
					}

				} else if (errorCode == 12002) {
					isHandled = true;
					if ("false".equals(Antonov.getUsertimeOut())) {
						Window.alert(" The request has timed out.");
					}
				}
			} catch (NumberFormatException nfe) {
				// Not a numeric error code, so the failure is left unhandled
			}
		}
		return isHandled;

	}
	/**
	 * Method to redirect screen after logout
	 */
	public static void redirectScreenAfterLogOut() {
		String url = GWT.getHostPageBaseURL();
		reloadScreen(url);
	}
}
