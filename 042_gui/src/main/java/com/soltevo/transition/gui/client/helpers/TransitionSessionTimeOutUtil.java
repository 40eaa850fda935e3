package com.soltevo.transition.gui.client.helpers;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.soltevo.transition.gui.client.Antonov;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;

/**
 * This is a handler class used to check the session timeout. If session is timeout then this handler will call the session expired error message
 *
 */

public class TransitionSessionTimeOutUtil {
	
	/**
	 * location.replace leaves no history entry, so Back cannot return to the expired page.
	 */
	protected static native void reloadScreen(String url) /*-{  
	
	        $wnd.location.replace(url);
	
	}-*/;  
	
	/**
	 * Returns true when the failure was a session expiry or a lost connection and has been
	 * reported, so callers should not handle it again.
	 */
	public static boolean  handleFailure(Throwable caught) {
		if(caught instanceof TransitionGUIUserSessionExpired) {
			// The flag makes the expiry alert and reload happen only once, even if several calls
			// fail together.
			if("false".equals(Antonov.getUsertimeOut())) {
				//set the timeout flag so the alert popup is shown only once
				Antonov.setUserTimeOut("true");
				//call error from caught
				Window.alert(caught.getLocalizedMessage());
				String url=GWT.getHostPageBaseURL();
				reloadScreen(url);				
			}
			return true;
		}
				
		//handle this only when there is UNABLE to connect to server and report appropriate error message
		String message = caught.getLocalizedMessage();
		if(null != message) {
			message = message.trim();
		}
		try {
			// A connection failure arrives with a bare numeric status as its message; a null or
			// non-numeric message means an ordinary failure and gives false.
			int errorCode = Integer.parseInt(message);
			if (0 == errorCode || 12029 == errorCode || 12019 == errorCode) {
				// Once a session expiry has been seen, connection alerts are suppressed, but the
				// failure still counts as handled.
				if ("false".equals(Antonov.getUsertimeOut())) {
					Window.alert("Attempt to connect to the server failed.");
				}
				return true;
			}
		} catch (NumberFormatException exception) {
			return false;
		}
		return false;
	}
	
	public static void redirectScreenAfterLogOut() {				 		
		String url=GWT.getHostPageBaseURL();
		reloadScreen(url);
	}  
}
