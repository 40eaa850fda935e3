package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;

/**
 * GWT RPC for Login Service used for
 * Login and LogOut of Transition Tool GUI
 * 
 */
@RemoteServiceRelativePath("AntonovLoginService")
public interface TransitionToolLoginService extends RemoteService {
	/**
	 * The Boolean result of the async counterpart carries this return value; false means the login
	 * was rejected, not that the call failed.
	 */
	public boolean login(String uname, String password);

	public void logout();

	/**
	 * To get the HTTPSession username.
	 * 
	 * @return the username of the current session
	 * @throws TransitionGUIUserSessionExpired 
	 */
	public String getUsername() throws TransitionGUIUserSessionExpired;
}
