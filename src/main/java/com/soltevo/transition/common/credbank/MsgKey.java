/*
 * Defines the credential bank's message keys, each tied to a property name in the resource bundle
 * given by the annotation. Localizing hands the constant itself to MessageBundle, and parseKey
 * maps a property name back to its constant.
 */
package com.soltevo.transition.common.credbank;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Centralized definition of message keys for the credential bank.
 * 
 */
@Bundle("com/soltevo/transition/common/credbank/transition-common-messages")
public enum MsgKey implements MessageKey {

    CREDBANK_HOST_AUTHENTICATION_FAILED("credbank.host.authentication.failed"),
    CREDBANK_HOST_HAS_CREDENTIALS("credbank.host.has.credentials"),
    CREDBANK_HOST_INSUFFICIENT_AUTHORIZATION("credbank.host.insufficient.authorization"),
    CREDBANK_HOST_NAME_EMPTY("credbank.host.name.empty"),
    CREDBANK_HOST_NOT_FOUND("credbank.host.not.found"),
    CREDBANK_HOST_NOT_REACHABLE("credbank.host.not.reachable"),
    CREDBANK_HOST_TIME_OUT("credbank.host.time.out"),
    CREDBANK_SSLHANDSHAKE_FAILURE("credbank.sslhandshake.failure"),
    CREDBANK_UNEXPECTED_ERROR("credbank.unexpected.error");

    /**
     * parseKey returns the first constant whose name matches, so a duplicate name would make later
     * constants unreachable by parsing.
     */
    private final String propertyName;

    private MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    @Override
    public String localize(final Object... params) {
        // Params are passed through unchanged along with this constant.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Scans constants in declaration order with a case-sensitive match, e.g.
     * "credbank.host.time.out" yields CREDBANK_HOST_TIME_OUT.
     */
    public static MsgKey parseKey(final String propertyName) {
        for (final MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }

        // A null or unknown name matches nothing and ends here rather than returning null.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }

}
