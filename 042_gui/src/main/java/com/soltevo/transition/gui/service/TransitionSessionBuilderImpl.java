package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.client.service.TransitionSessionBuilder;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.session.TransitionSession;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *	Transition session building operations.
 */
public class TransitionSessionBuilderImpl extends RemoteServiceServlet implements TransitionSessionBuilder{

	/**
	 * Transition api adapter
	 */
	TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();

	/**
	 * The Logger object for TransitionSessionBuilderImpl class.
	 */
	private final Logger logger = LoggerFactory.getLogger(TransitionSessionBuilderImpl.class);

	/**
	 * Add LIF (logical interface) information to session 
	 * @param transitionSession	Session object
	 * @param ipv4Address	IP address 
	 * @param netmask	IP address netmask
	 * @param defaultGateway Default gateway address
	 * @param homeNode Home node
	 * @param homePort Home port
	 * @return Status of LIF configuration
	 */
	@Override
	public Boolean addLifToSession(TransitionSession transitionSession,
			String ipv4Address, String netmask, String defaultGateway,
			String homeNode, String homePort) throws TransitionGUIException {
		// The session check comes first, so a timed-out session never reaches the adapter.
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// The transition session must not be null, since its name is read for logging before the
		// adapter is called.
		logger.info("Add Lif information for subproject:" + transitionSession.getSessionName());
		return 	transitionAPIAdapter.addLifToSession(transitionSession,ipv4Address,netmask,defaultGateway,homeNode,homePort);
	}
}
