/*
 * Holds one channel name together with the serial number and cable technology attached to it, as a
 * mutable value object. Two static factories build instances: one takes only the channel, the
 * other takes all three values, and public setters allow later changes. toString prints each field
 * on its own line for readable logs.
 */
package com.soltevo.transition.operations.cft.verify.utils;

public class ControllerHead {
	private String channelName;
	private String attachedSerialNumber;
	private String cableTechnology;

	/**
	 * Sets the serial number and cable technology to empty strings rather than leaving them null,
	 * so callers reading them get "" until they are set.
	 */
	public static ControllerHead getControllerHead(String channelName) {
		ControllerHead controllerhead = new ControllerHead();
		controllerhead.setChannelName(channelName);
		controllerhead.setAttachedSerialNumber("");
		controllerhead.setCableTechnology("");
		return controllerhead;
	}

	/**
	 * Stores the arguments as given, with no defaulting, so a null argument stays null in the
	 * result.
	 */
	public static ControllerHead getControllerHeadWithCableDetails(String channelName, String attachedSerialNo,
			String cableTechnology) {
		ControllerHead controllerhead = new ControllerHead();
		controllerhead.setChannelName(channelName);
		controllerhead.setAttachedSerialNumber(attachedSerialNo);
		controllerhead.setCableTechnology(cableTechnology);
		return controllerhead;
	}

	/**
	 * @return the channelName
	 */
	public String getChannelName() {
		return channelName;
	}

	/**
	 * @param channelName the channelName to set
	 */
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * @return the attachedSerialNumber
	 */
	public String getAttachedSerialNumber() {
		return attachedSerialNumber;
	}

	/**
	 * @param attachedSerialNumber the attachedSerialNumber to set
	 */
	public void setAttachedSerialNumber(String attachedSerialNumber) {
		this.attachedSerialNumber = attachedSerialNumber;
	}

	/**
	 * @return the cableTechnology
	 */
	public String getCableTechnology() {
		return cableTechnology;
	}

	/**
	 * @param cableTechnology the cableTechnology to set
	 */
	public void setCableTechnology(String cableTechnology) {
		this.cableTechnology = cableTechnology;
	}

	@Override
	public String toString() {
		// Puts a newline before each field, so nesting this inside another toString keeps one
		// field per line.
		return "ControllerHead [\n channelName=" + channelName + ", \n attachedSerialNumber=" + attachedSerialNumber
				+ ", \n cableTechnology=" + cableTechnology + "\n ]";
	}

}
