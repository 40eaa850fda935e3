/*
 * Maps each credential bank error message to a property key in the annotated bundle. localize
 * hands a constant and its parameters to MessageBundle, and parseKey turns a property name back
 * into its constant.
 */
package com.soltevo.transition.common.credbank;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Message keys for this component
 */
@Bundle("com/soltevo/transition/common/credbank/transition-common-messages")
public enum MsgKey implements MessageKey {
    CREDBANK_HOST_AUTHENTICATION_FAILED("credbank.host.authentication.failed"),
    CREDBANK_HOST_HAS_CREDENTIALS("credbank.host.has.credentials"),
    CREDBANK_HOST_NAME_EMPTY("credbank.host.name.empty"),
    CREDBANK_HOST_NOT_FOUND("credbank.host.not.found"),
    CREDBANK_HOST_NOT_REACHABLE("credbank.host.not.reachable"),
    CREDBANK_HOST_TIME_OUT("credbank.host.time.out"),
    CREDBANK_UNEXPECTED_ERROR("credbank.unexpected.error");

    private final String propertyName;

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

    public static MsgKey parseKey(String propertyName) {
        // Scans every constant and compares names exactly, so "credbank.host.time.out" yields
        // CREDBANK_HOST_TIME_OUT. A null or unknown name matches none and falls through to the
        // exception.
        for (MsgKey testKey : values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() +
            " for property name " + propertyName);
    }
}
