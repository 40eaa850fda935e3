package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * GWT RPC Async for Login Service used for 
 * Login into Transition Tool GUI
 * 
 */
public interface TransitionToolLoginServiceAsync {
	
	public void login(String uname, String password, AsyncCallback<Boolean> callback);

	public void logout(AsyncCallback<Void> callback);

	/**
	 * The async form has no throws clause; a session-expired error arrives as a failure in the
	 * callback.
	 */
	public void getUsername(AsyncCallback<String> callback);
	
}
