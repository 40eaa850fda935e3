package com.soltevo.transition.gui.client.service;

import com.soltevo.transition.session.TransitionSession;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.TransitionGUIException;

/**
 * Builds the transition session (project) of the wizard on the server.
 */
@RemoteServiceRelativePath("transitionSessionBuilder")
public interface TransitionSessionBuilder extends RemoteService {

	/**
	 * The whole TransitionSession crosses the RPC boundary, so it has to be GWT-serializable; the
	 * boxed result can be null.
	 */
	Boolean addLifToSession(TransitionSession transitionSession, String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort) throws TransitionGUIException;
}
