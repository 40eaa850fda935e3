/*
 * Maps each constant to a property name in the message bundle named by the @Bundle annotation, and
 * turns a constant into text by handing it and its arguments to MessageBundle. parseKey goes the
 * other way, from a property name back to its constant.
 */
package com.soltevo.transition.common.util;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/common/util/transition-common-util-messages")
public enum MsgKey implements MessageKey {
    CORRECTIVE_ACTION_TYPE_VSERVER("corrective.action.type.vserver"),
    CR_VSERVER_ERROR("cr.vserver.error"),
    DATA_COPY_FOR_MANAGEMENT_OPERATIONS("data.copy.for.management.operations"),
    DATA_COPY_INVALID_IP_PROVIDED("data.copy.invalid.ip.provided"),
    DATA_COPY_IP_DOES_NOT_EXIST("data.copy.ip.does.not.exist"),
    DATA_COPY_IP_ON_WRONG_VFILER("data.copy.ip.on.wrong.vfiler"),
    DATA_COPY_MULTIPATH_IP_SAME("data.copy.multipath.ip.same"),
    ERROR_TYPE_VSERVER("error.type.vserver"),
    INFO_VSERVER_DOES_NOT_HAVE_ROOT_VOL("info.vserver.does.not.have.root.vol"),
    INVALID_SESSIONNAME_GENERIC("invalid.sessionname.generic"),
    INVALID_SESSIONNAME_INVALID_CHARACTER("invalid.sessionname.invalid.character"),
    INVALID_SESSIONNAME_INVALID_RESERVE_WORD("invalid.sessionname.invalid.reserve.word"),
    MULTIPATH_FOR_MANAGEMENT_OPERATIONS("multipath.for.management.operations"),
    MULTIPATHING_INVALID_IP_PROVIDED("multipathing.invalid.ip.provided"),
    MULTIPATHING_IP_DOES_NOT_EXIST("multipathing.ip.does.not.exist"),
    MULTIPATHING_IP_OWNED_BY_DIFFERENT_VFILER("multipathing.ip.owned.by.different.vfiler"),
    MULTIPATHING_IP_SAME_AS_FILER_IP("multipathing.ip.same.as.filer.ip"),
    SESSION_VFILER_DR_RELATIONSHIP_MESSAGE("session.vfiler.dr.relationship.message"),
    SESSION_VFILER_INCONSISTENT_ACTION("session.vfiler.inconsistent.action"),
    SESSION_VFILER_INVALID_STATE("session.vfiler.invalid.state"),
    SESSION_VFILER_STATUS_MESSAGE("session.vfiler.status.message"),
    SESSION_VFILER_STOPPED_ACTION("session.vfiler.stopped.action"),
    SESSION_VFILER_VOLUME_OFFLINE_ACTION("session.vfiler.volume.offline.action"),
    SESSION_VFILER_VOLUME_OFFLINE_MESSAGE("session.vfiler.volume.offline.message"),
    SEVEN_MODE_HOST_FOR_MANAGEMENT_OPERATIONS("seven.mode.host.for.management.operations"),
    VSERVER_NAME_INVALID("vserver.name.invalid");

    /**
     * Each constant has a distinct property name, so the reverse lookup in parseKey finds at most
     * one match.
     */
    private final String propertyName;

    private MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Delegates to MessageBundle.localizeMessage with this key and the caller's arguments
     * unchanged. The resulting text and its placeholder handling come from that class and the
     * bundle.
     */
    @Override
    public String localize(final Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Linear scan over values() with a case-sensitive exact match. For example,
     * "vserver.name.invalid" returns VSERVER_NAME_INVALID, while an unknown, differently cased or
     * null name falls through the loop and throws IllegalArgumentException rather than returning
     * null.
     */
    public static MsgKey parseKey(final String propertyName) {
        for (final MsgKey testKey : values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }

        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }
}
