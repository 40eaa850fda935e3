package com.soltevo.transition.gui.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

/**
 * Enum to track user login status.
 */
public enum UserLoginStatus implements Serializable, IsSerializable {
	/**
	 * Implements both interfaces so values can pass through GWT RPC and standard Java
	 * serialization.
	 */
	ADMINISTRATOR, NON_ADMINISTRATOR, INVALID_CREDENTIALS, GUEST;
}
