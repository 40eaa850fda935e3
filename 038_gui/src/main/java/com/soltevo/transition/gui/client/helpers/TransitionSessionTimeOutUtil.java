/*
 * Handles failed RPC calls in the browser and reloads the host page when the session is gone. A
 * session-expired exception, or a failure whose trimmed message parses as one of a few numeric
 * codes, is reported to the user and counted as handled. Any other failure is left to the caller.
 * A string flag read through Antonov starts as "false" and gates every alert. The expiry path
 * turns it to "true", so from then on failures are still reported as handled but no alert appears.
 * Logout redirects reuse the same page reload.
 */
package com.soltevo.transition.gui.client.helpers;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.soltevo.transition.gui.client.Antonov;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;

public final class TransitionSessionTimeOutUtil {

    /**
     * Private so the class is used only through its static helpers.
     */
    private TransitionSessionTimeOutUtil() {

    }

    /***
     * Reloads screen.
     * 
     * @param url
     *            - base url
     */
    protected static native void reloadScreen(final String url) /*-{
                                                                var x = $wnd;
                                                                x.location=url;
                                                                }-*/;

    /***
     * Handles an RPC failure: session expiry, connection failures and timeouts.
     * 
     * @return true if the failure was handled here
     */
    public static boolean handleFailure(Throwable caught) {
        if (caught instanceof TransitionGUIUserSessionExpired) {
            // The alert and reload happen only the first time; flipping the flag before the alert
            // stops later expiry failures from alerting and reloading again.
            if ("false".equals(Antonov.getUsertimeOut())) {
                Antonov.setUserTimeOut("true");
                Window.alert(caught.getLocalizedMessage());
                String url = GWT.getHostPageBaseURL();
                // reloadScreen assigns $wnd.location, which navigates the host page to its base
                // URL and restarts the application.
                reloadScreen(url);
            }
            // Returns true even when the flag was already "true", so callers treat every expiry as
            // handled.
            return true;
        }
        String message = caught.getLocalizedMessage();
        if (null != message) {
            message = message.trim();
        }
        try {
            // Integer.parseInt throws NumberFormatException on null, blank or non-numeric text, so
            // all of these reach the catch and return false; for example " 12002 " trims to 12002
            // and gives the timeout alert, while "500" returns false.
            int errorCode = Integer.parseInt(message);
            if (0 == errorCode || 12029 == errorCode || 12019 == errorCode) {
                if ("false".equals(Antonov.getUsertimeOut())) {
                    Window.alert("Attempt to connect to the server failed.");
                }
                return true;
            } else if (12002 == errorCode) {
                if ("false".equals(Antonov.getUsertimeOut())) {
                    Window.alert(" The request has timed out.");
                }
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /***
     * Redirects Screen After Log out.
     */
    public static void redirectScreenAfterLogOut() {
        String url = GWT.getHostPageBaseURL();
        reloadScreen(url);
    }

}
