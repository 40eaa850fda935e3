/*
 * GWT RPC contract for login and logout; the annotation sets the servlet path, relative to the
 * module's base URL.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.UserLoginStatus;

@RemoteServiceRelativePath("AntonovLoginService")
public interface TransitionToolLoginService extends RemoteService {
	
	UserLoginStatus login(String userNmae, String passWord);
	
	void logout();
}
