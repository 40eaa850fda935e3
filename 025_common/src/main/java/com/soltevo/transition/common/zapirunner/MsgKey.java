/*
 * Lists the message keys for authentication, protocol and timeout failures with 7-Mode hosts,
 * cluster-mode hosts and the transition server. Each key is tied to a property name in the bundle
 * named by the annotation. localize passes the key and its parameters to MessageBundle, and
 * parseKey maps a property name back to its constant.
 */
package com.soltevo.transition.common.zapirunner;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Property keys for the ZAPI runner messages.
 */
@Bundle("com/soltevo/transition/common/zapirunner/transition-zapirunner-messages")
public enum MsgKey implements MessageKey {

    AUTHENTICATION_FAILED_WITH_7MODE("authentication.failed.with.7mode"),
    AUTHENTICATION_FAILED_WITH_CMODE("authentication.failed.with.cmode"),
    AUTHENTICATION_FAILED_WITH_TRANSITION_SERVER("authentication.failed.with.transition.server"),
    PROTOCOL_ERROR_WITH_7MODE("protocol.error.with.7mode"),
    PROTOCOL_ERROR_WITH_CMODE("protocol.error.with.cmode"),
    PROTOCOL_ERROR_WITH_TRANSITION_SERVER("protocol.error.with.transition.server"),
    TIMEOUT_WITH_7MODE("timeout.with.7mode"),
    TIMEOUT_WITH_CMODE("timeout.with.cmode"),
    TIMEOUT_WITH_TRANSITION_SERVER("timeout.with.transition.server");

    private final String propertyName;

    /**
     * Creates a message key.
     * 
     * @param propertyName
     *            The key name in the logging properties file
     */
    MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String localize(Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Scans all constants and compares property names exactly. Every stored name is a non-null
     * literal, so a null argument never matches and ends at the exception below.
     */
    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }

}
