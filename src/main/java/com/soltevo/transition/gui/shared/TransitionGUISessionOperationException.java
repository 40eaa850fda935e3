package com.soltevo.transition.gui.shared;

/**
 * A {@link TransitionGUIException} carrying a host name.
 * @see TransitionGUIException
 *
 */
public class TransitionGUISessionOperationException extends TransitionGUIException {

	private static final long serialVersionUID = -8451418083774615899L;

	/**
	 * Null unless the four-argument constructor or setHostName supplies it, so handlers must allow
	 * for a missing host.
	 */
	private String hostName;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * Default constructor.
	 */
	public TransitionGUISessionOperationException() {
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
	 * @param hostName
	 *            Host name
	 */
	public TransitionGUISessionOperationException(int errorCode, String message, Throwable cause, String hostName) {
		super(errorCode, message, cause);
		this.hostName = hostName;
	}

	/**
	 * @param message
	 *            Error message
	 */
	public TransitionGUISessionOperationException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 *            Causing exception.
	 */
	public TransitionGUISessionOperationException(Throwable cause) {
		super(cause);
	}

}
