/*
 * Enumerates the message keys for the complete operation, each tied to a property name in the
 * bundle named by the annotation. localize hands the key and its parameters to MessageBundle, and
 * parseKey maps a property name back to its constant.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/operations/complete/transition-operations-complete-messages")
public enum MsgKey implements MessageKey {
    CORRECTIVE_ACTION_VOLUME_NOT_ONLINE("corrective.action.volume.not.online"),
    DESTINATION_IS_IN_UNDESIRED_STATE("destination.is.in.undesired.state"),
    DESTINATION_IS_NOT_IN_STATE("destination.is.not.in.state"),
    DESTINATION_MIRROR_STATE_IS_NOT_IN_STATE("destination.mirror.state.is.not.in.state"),
    DESTINATION_TRANSITIONED("destination.transitioned"),
    MESSAGE_VOLUME_NOT_ONLINE("message.volume.not.online"),
    SNAPMIRROR_GET_FAILED("snapmirror.get.failed"),
    UNEXPECTED_SNAPMIRROR_STATE("unexpected.snapmirror.state");

    private final String propertyName;

    MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String localize(Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Scans all constants in declaration order and compares names exactly and case-sensitively. A
     * null argument matches nothing, because equals(null) is false, so it reaches the
     * IllegalArgumentException rather than a NullPointerException.
     */
    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }
}
