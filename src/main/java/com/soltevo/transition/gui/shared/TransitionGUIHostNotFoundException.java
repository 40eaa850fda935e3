/*
 * Subclass of TransitionGUIException that can also carry a host name; it adds no other behaviour.
 */
package com.soltevo.transition.gui.shared;

/**
 * 
 * A {@link TransitionGUIException} carrying a host name.
 * @see TransitionGUIException
 *
 */
public class TransitionGUIHostNotFoundException extends TransitionGUIException {

	private static final long serialVersionUID = -8451418083774615899L;

	private String hostName;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public TransitionGUIHostNotFoundException() {
		super();
	}

	/**
	 * Only this constructor and setHostName set the host name; the other constructors leave it
	 * null. The error code goes to the parent constructor, which passes on just message and cause.
	 */
	public TransitionGUIHostNotFoundException(int errorCode, String message, Throwable cause, String hostName) {
		super(errorCode, message, cause);
		this.hostName = hostName;
	}

	public TransitionGUIHostNotFoundException(String message) {
		super(message);
	}

	public TransitionGUIHostNotFoundException(Throwable cause) {
		super(cause);
	}
}
