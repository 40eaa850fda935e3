/*
 * Declares the synchronous GWT RPC contract for logging in and out and reading the current user
 * name, served at AntonovLoginService.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;

@RemoteServiceRelativePath("AntonovLoginService")
public interface AntonovLoginService extends RemoteService {
    /**
     * Reports the outcome as a boolean and declares no checked exception.
     */
    boolean login(String userName, String password);

    void logout();

    /**
     * An expired session reaches onFailure as TransitionGUIUserSessionExpired.
     */
    String getUsername() throws TransitionGUIUserSessionExpired;
}
