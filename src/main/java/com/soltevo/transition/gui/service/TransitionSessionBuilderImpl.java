/*
 * Serves the GUI's remote call that adds LIF settings to a subproject. Each call takes the HTTP
 * session of the current request, has ProjectUtil validate its timeout, logs the subproject name
 * and passes every argument to a TransitionAPIAdapter, returning its result.
 */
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
 * The server side implementation of the RPC service.
 */
public class TransitionSessionBuilderImpl extends RemoteServiceServlet implements TransitionSessionBuilder {

    private static final long serialVersionUID = -6300601081043591644L;
    /**
     * Transient, so it is not serialized with the servlet; a deserialized instance holds null here
     * because field initializers are not rerun.
     */
    private transient TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();

    private static final Logger logger = LoggerFactory.getLogger(TransitionSessionBuilderImpl.class);

    @Override
    public Boolean addLifToSession(TransitionSession transitionSession, String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort) throws TransitionGUIException {
        // getThreadLocalRequest only holds a request while a remote call is being served, so this
        // works only inside such a call.
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("addLifToSession : Add Lif information for subproject- '{}' ", transitionSession.getSessionName());
        return this.transitionAPIAdapter.addLifToSession(transitionSession, ipv4Address, netmask, defaultGateway, homeNode, homePort);
    }

}
