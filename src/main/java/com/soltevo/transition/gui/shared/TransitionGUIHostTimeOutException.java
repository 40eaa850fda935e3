/*
 * Subclass of TransitionGUIException with an optional host name field and nothing else added.
 */
package com.soltevo.transition.gui.shared;

/**
 * 
 * A {@link TransitionGUIException} carrying a host name.
 * @see TransitionGUIException
 */
public class TransitionGUIHostTimeOutException extends TransitionGUIException {

	private static final long serialVersionUID = -8451418083774615899L;

	private String hostName;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public TransitionGUIHostTimeOutException() {
		super();
	}

	/**
	 * The host name is filled only here or through setHostName, and is null after the other
	 * constructors; errorCode reaches TransitionGUIException, which keeps just message and cause.
	 */
	public TransitionGUIHostTimeOutException(int errorCode, String message, Throwable cause, String hostName) {
		super(errorCode, message, cause);
		this.hostName = hostName;
	}

	public TransitionGUIHostTimeOutException(String message) {
		super(message);
	}

	public TransitionGUIHostTimeOutException(Throwable cause) {
		super(cause);
	}

}
