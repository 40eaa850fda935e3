/*
 * Async twin of the login contract, matched to it by name; each result arrives through the
 * callback, never as a return value.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.UserLoginStatus;

public interface TransitionToolLoginServiceAsync {
	
	void login(String userNmae, String passWord, AsyncCallback<UserLoginStatus> callback);
	
	void logout(AsyncCallback<Void> callback);
}
