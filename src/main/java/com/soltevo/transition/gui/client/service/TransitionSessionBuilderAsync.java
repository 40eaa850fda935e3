package com.soltevo.transition.gui.client.service;

import com.soltevo.transition.session.TransitionSession;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.TransitionGUIException;

/**
 * Asynchronous twin of TransitionSessionBuilder.
 */
public interface TransitionSessionBuilderAsync {

	/**
	 * Same name and parameters as the service method, with the callback last; the Boolean arrives
	 * in onSuccess and exceptions in onFailure.
	 */
	void addLifToSession(TransitionSession transitionSession, String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort, AsyncCallback<Boolean> callback);
}
