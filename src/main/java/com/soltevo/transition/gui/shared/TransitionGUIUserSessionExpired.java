package com.soltevo.transition.gui.shared;

/**
 * 
 * A {@link TransitionGUIException} for an expired user session.
 * @see TransitionGUIException
 *
 */
public class TransitionGUIUserSessionExpired extends TransitionGUIException {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 2225178978054483577L;

	/**
	 * Default constructor.
	 */
	public TransitionGUIUserSessionExpired() {
		super();
	}

	/**
	 * Constructor accepting error details.
	 * @param errorCode Error code
	 * @param message Error message
	 * @param cause Error from which this exception has to be constructed.
	 */
	public TransitionGUIUserSessionExpired(int errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}

	/**
	 * Constructs the exception from the given error message.
	 * @param message Argument error message.
	 */
	public TransitionGUIUserSessionExpired(String message) {
		super(message);
	}

	/**
	 * Constructs the exception from the error object.
	 * @param cause Error object from which this exception has to be constructed.
	 */
	public TransitionGUIUserSessionExpired(Throwable cause) {
		super(cause);
	}
}
