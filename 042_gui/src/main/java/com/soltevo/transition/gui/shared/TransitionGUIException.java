package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Serializable {@link Exception} used by the GUI.
 * 
 * @see Exception
 */
public class TransitionGUIException extends Exception implements Serializable {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 7506106373423112098L;

	/**
	 * Default constructor.
	 */
	public TransitionGUIException() {
		super();
	}

	/**
	 * 
	 * @param errorCode
	 *            Error code to identify exception
	 * @param message
	 *            Error message
	 * @param cause
	 *            Causing exception.
	 */
	public TransitionGUIException(int errorCode, String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param message
	 *            Error message
	 */
	public TransitionGUIException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 *            Causing exception.
	 */
	public TransitionGUIException(Throwable cause) {
		super(cause);
	}
}
