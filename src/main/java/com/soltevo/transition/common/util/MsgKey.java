/*
 * Enumerates this package's message keys. Each constant pairs with a dotted property name that
 * identifies a text in the resource bundle named by the annotation. localize hands the constant
 * and its arguments to MessageBundle.localizeMessage, and parseKey maps a property name back to
 * its constant, so these strings link code, bundle and lookups.
 */
package com.soltevo.transition.common.util;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/common/util/transition-common-util-messages")
public enum MsgKey implements MessageKey {
    /**
     * parseKey compares property names exactly, so each must be unique; if two matched, the one
     * declared first would always be returned.
     */
    CIFS_LUG_7MODE_COMPLIANCE_ADMIN_NOT_FOUND("cifs.lug.7mode.compliance.admin.not.found")
    , CIFS_LUG_7MODE_COMPLIANCE_ADMIN_NOT_FOUND_ACTION("cifs.lug.7mode.compliance.admin.not.found.action")
    , CORRECTIVE_ACTION_TYPE_VSERVER("corrective.action.type.vserver")
    , CR_VSERVER_ERROR("cr.vserver.error")
    , DATA_COPY_FOR_MANAGEMENT_OPERATIONS("data.copy.for.management.operations")
    , DATA_COPY_INVALID_IP_PROVIDED("data.copy.invalid.ip.provided")
    , DATA_COPY_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE("data.copy.ip.configured.in.snapmirror.blocked.interface")
    , DATA_COPY_IP_DOES_NOT_EXIST("data.copy.ip.does.not.exist")
    , DATA_COPY_IP_ON_WRONG_VFILER("data.copy.ip.on.wrong.vfiler")
    , DATA_COPY_MULTIPATH_IP_SAME("data.copy.multipath.ip.same")
    , ERROR_TYPE_VSERVER("error.type.vserver")
    , INFO_VSERVER_DOES_NOT_HAVE_ROOT_VOL("info.vserver.does.not.have.root.vol")
    , INVALID_GROUPNAME_GENERIC("invalid.groupname.generic")
    , INVALID_GROUPNAME_INVALID_CHARACTER("invalid.groupname.invalid.character")
    , INVALID_GROUPNAME_INVALID_RESERVE_WORD("invalid.groupname.invalid.reserve.word")
    , INVALID_SCHEDULE_DAYS_RANGE_GENERIC("invalid.schedule.days.range.generic")
    , INVALID_SCHEDULE_DURATION_GENERIC("invalid.schedule.duration.generic")
    , INVALID_SCHEDULE_START_TIME_GENERIC("invalid.schedule.start.time.generic")
    , INVALID_SCHEDULE_UPDATE_INTERVAL_GENERIC("invalid.schedule.update.interval.generic")
    , INVALID_SCHEDULE_WEEK_DAYS_DUPLICATE("invalid.schedule.week.days.duplicate")
    , INVALID_SCHEDULENAME_GENERIC("invalid.schedulename.generic")
    , INVALID_SCHEDULENAME_INVALID_CHARACTER("invalid.schedulename.invalid.character")
    , INVALID_SESSIONNAME_GENERIC("invalid.sessionname.generic")
    , INVALID_SESSIONNAME_INVALID_CHARACTER("invalid.sessionname.invalid.character")
    , INVALID_SESSIONNAME_INVALID_RESERVE_WORD("invalid.sessionname.invalid.reserve.word")
    , MULTIPATH_FOR_MANAGEMENT_OPERATIONS("multipath.for.management.operations")
    , MULTIPATHING_INVALID_IP_PROVIDED("multipathing.invalid.ip.provided")
    , MULTIPATHING_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE("multipathing.ip.configured.in.snapmirror.blocked.interface")
    , MULTIPATHING_IP_DOES_NOT_EXIST("multipathing.ip.does.not.exist")
    , MULTIPATHING_IP_OWNED_BY_DIFFERENT_VFILER("multipathing.ip.owned.by.different.vfiler")
    , MULTIPATHING_IP_SAME_AS_FILER_IP("multipathing.ip.same.as.filer.ip")
    , SESSION_VFILER_DR_RELATIONSHIP_MESSAGE("session.vfiler.dr.relationship.message")
    , SESSION_VFILER_INCONSISTENT_ACTION("session.vfiler.inconsistent.action")
    , SESSION_VFILER_INVALID_STATE("session.vfiler.invalid.state")
    , SESSION_VFILER_STATUS_MESSAGE("session.vfiler.status.message")
    , SESSION_VFILER_STOPPED_ACTION("session.vfiler.stopped.action")
    , SESSION_VFILER_VOLUME_OFFLINE_ACTION("session.vfiler.volume.offline.action")
    , SESSION_VFILER_VOLUME_OFFLINE_MESSAGE("session.vfiler.volume.offline.message")
    , SEVEN_MODE_HOST_FOR_MANAGEMENT_OPERATIONS("seven.mode.host.for.management.operations")
    , VSERVER_NAME_INVALID("vserver.name.invalid")
    , CMODE_VOLUME_NAME_INVALID("cmode.volume.name.invalid")
    ;

    /**
     * Fixed at construction and never changed; it is the only state each constant holds.
     */
    private final String propertyName;

    private MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() { return this.propertyName; }
    /**
     * Passes this constant itself, not its property name, together with the caller's arguments;
     * filling them into the text is left to MessageBundle.
     */
    @Override public String localize(final Object... params) { return MessageBundle.localizeMessage(this, params); }
    /**
     * Scans values() in declaration order and compares with equals, so matching is exact and
     * case-sensitive: "vserver.name.invalid" gives VSERVER_NAME_INVALID, while the constant name
     * "VSERVER_NAME_INVALID" finds nothing.
     */
    public static MsgKey parseKey(final String propertyName) {
        for (MsgKey testKey : MsgKey.values()) {
            // Calls equals on the stored name, so a null argument matches nothing and reaches the
            // exception instead of failing here.
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // Unknown input never yields null; callers must catch this exception, whose text names the
        // enum class and the unmatched property name.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    } 
}
