/*
 * Defines message keys for stream manager text, each mapped to a property name in the bundle named
 * by the annotation. localize formats a key through MessageBundle, and parseKey maps a property
 * name back to its key.
 */
package com.soltevo.transition.streammanager;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/streammanager/transition-streammanager-messages")
public enum MsgKey implements MessageKey {
    VOLUME_SM_BASELINE_ABORT_MESSAGE("volume.sm.baseline.abort.message"), VOLUME_SM_BASLINE_ABORT_NO_CHECKPOINT(
            "volume.sm.basline.abort.no.checkpoint"), VOLUME_SM_BROKEN_OFF_ACTION(
                    "volume.sm.broken.off.action"), VOLUME_SM_BROKEN_OFF_MESSAGE(
                            "volume.sm.broken.off.message"), VOLUME_SM_EMPTY_STATE_MESSAGE(
                                    "volume.sm.empty.state.message"), VOLUME_SM_EMPTY_STATUS_MESSAGE(
                                            "volume.sm.empty.status.message"), VOLUME_SM_RELATIONSHIP_NOT_FOUND(
                                                    "volume.sm.relationship.not.found"), VOLUME_SM_RESYNC_ABORT_MESSAGE(
                                                            "volume.sm.resync.abort.message"), VOLUME_SM_UPDATE_ABORT_MESSAGE(
                                                                    "volume.sm.update.abort.message");

    private final String propertyName;

    private MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String localize(Object... params) {
        // Passes this key and the arguments to MessageBundle, which resolves and formats the text
        // for the key.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Does a linear search over all constants by exact property name. An unknown name, or null,
     * matches nothing and ends in IllegalArgumentException rather than a null return.
     */
    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name "
                + propertyName);
    }

}
