package com.soltevo.transition.gui.client.helpers;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.soltevo.transition.gui.client.Antonov;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;

public final class TransitionSessionTimeOutUtil {
	
	private TransitionSessionTimeOutUtil(){
		// To hide public constructor
	}
	
	/*
	 * This method reloads the page and navigates the browser to the given URL.
	 */
	protected static native void reloadScreen(String url)/*-{
	    $wnd.window.location.reload(true);
	    $wnd.window.location = url ;
	}-*/;
	
	/*
	 * This method handles all server side exceptions. method returns true if 
	 * it was able to process exception, otherwise returns false.   
	 */
	public static boolean handleFailure(Throwable caught){
		/*
		 * This is placed to check if session of logged in user is expired.
		 */
		if( caught instanceof TransitionGUIUserSessionExpired ) {
			// The flag is checked and then set to "true", so only the first expired session
			// failure alerts and reloads. Later failures return true and do nothing more.
			if("false".equals(Antonov.getUsertimeOut())){
				Antonov.setUserTimeOut(String.valueOf(Boolean.TRUE));
				Window.alert(caught.getLocalizedMessage());
				String url = GWT.getHostPageBaseURL();
				reloadScreen(url);
			}
			return true;
		}else{
			String exceptionMsg = caught.getLocalizedMessage();
			// A null message throws here, and the exception is swallowed. parseInt then fails on
			// null and the failure is reported as unhandled.
			try{
				exceptionMsg = exceptionMsg.trim();
			}catch( NullPointerException ex){
				// the message may be null; parsing below then fails and is handled
			}
			
			/*
			 * 0, 12019, 12029 - connection to the server failed.
			 * 12002 - request timed out.
			 */
			try{
				int exceptionCode = Integer.parseInt(exceptionMsg);
				// Codes are compared only when the whole trimmed message parses as an int. Both
				// groups stay silent once the user has timed out, but they still count as handled.
				if(0 == exceptionCode 
					|| 12029 == exceptionCode
					|| 12019 == exceptionCode  ){
					if("false".equals(Antonov.getUsertimeOut())){
						Window.alert("Attempt to connect to the server failed.");
					}
					return true;	
				}else if (12002 == exceptionCode ){
					if("false".equals(Antonov.getUsertimeOut())){
						Window.alert(" The request has timed out.");
					}
					return true;
				}
				
			}catch (NumberFormatException e) {
				// the message is not a numeric error code
			}
		}
		// The caller gets false for non numeric messages and for codes that are not in the list.
		return false;
	}
	
	/**
	 * Redirect screen on login page.
	 * 
	 */
	public static void redirectScreenAfterLogOut(){
		String url = GWT.getHostPageBaseURL();
		reloadScreen(url);	
	}
}
