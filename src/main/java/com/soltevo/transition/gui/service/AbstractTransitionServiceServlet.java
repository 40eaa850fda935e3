/*
 * Before any GWT RPC call runs, checks the HTTP session for a "username" attribute; without it,
 * the request is decoded only to answer with a session-expired failure, otherwise normal dispatch
 * proceeds.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.server.rpc.RPC;
import com.google.gwt.user.server.rpc.RPCRequest;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;

import javax.servlet.http.HttpSession;

public abstract class AbstractTransitionServiceServlet extends
		RemoteServiceServlet {

	private static final long serialVersionUID = 5083923539755781011L;

	@Override
	public String processCall(String payload) throws SerializationException {
		// Validate current session with valid or invalid state
		
		HttpSession httpSession = getThreadLocalRequest().getSession();
		// getSession() creates a session when none exists, so an expired client gets a fresh one
		// without "username" and lands here.
		if (null == httpSession.getAttribute("username")) {
			// Decoding is still needed so the failure is encoded for the called method and its
			// serialization policy.
			RPCRequest rpcRequest = RPC.decodeRequest(payload, this.getClass(),this);
			onAfterRequestDeserialized(rpcRequest);
			return RPC.encodeResponseForFailure(rpcRequest.getMethod(),
					new TransitionGUIUserSessionExpired(
							MsgKey.GUI_SESSION_TIMEOUT
									.localize("")),
					rpcRequest.getSerializationPolicy(), rpcRequest.getFlags());
		}

		return super.processCall(payload);
	}
}
