/*
 * Builds localized error text for operation failures and throws it as a
 * TransitionOperationException that carries both a message and a corrective action. The session
 * name given to the constructor is stored and can be read or replaced through the getter and
 * setter.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.operations.complete.MsgKey;
import com.soltevo.transition.operations.exception.TransitionOperationException;

public class TransitionOperationExceptionsHandler {

	private String sessionName;

	/**
	 * Constructor
	 * 
	 * @param sessionName
	 */
	public TransitionOperationExceptionsHandler(String sessionName) {
		super();
		this.sessionName = sessionName;
	}

	/**
	 * Throws exception for volume not being online on 7Mode
	 * 
	 * @param sessionName
	 * @param volName
	 * @throws TransitionOperationException
	 */
	public void throw7ModeVolumeNotOnlineException(String sessionName,
			String volName) throws TransitionOperationException {

		// The corrective action is built from the sessionName argument, not the stored field. It
		// inserts the volume name twice, once before and once after the session name.
		String message = MsgKey.MESSAGE_VOLUME_NOT_ONLINE.localize(volName);
		String corrAction = MsgKey.CORRECTIVE_ACTION_VOLUME_NOT_ONLINE
				.localize(volName, sessionName, volName);
		throw new TransitionOperationException(message, corrAction);
	}

	/**
	 * @param sessionName
	 */
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getSessionName() {
		return sessionName;
	}
}
