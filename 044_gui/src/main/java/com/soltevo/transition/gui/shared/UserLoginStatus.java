/*
 * Defines three login-result values, marked serializable so GWT RPC and standard Java
 * serialization can transfer them.
 */
package com.soltevo.transition.gui.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public enum UserLoginStatus implements Serializable, IsSerializable {
	ADMINISTRATOR, NON_ADMINISTRATOR, INVALID_CREDENTIALS
}
