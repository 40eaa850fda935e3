/*
 * Defines the localizable message keys for this module, each constant carrying the property name
 * it is looked up by in the resource bundle named in @Bundle. localize hands the constant itself
 * to the shared MessageBundle, and parseKey maps a property string back to its constant.
 */
package com.soltevo.transition.common.constants;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Localizable messages from com/soltevo/transition/common/constants/transition-common-messages.properties.
 */
@Bundle(value = "com/soltevo/transition/common/constants/transition-common-messages")
public enum MsgKey implements MessageKey {
    CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION("cluster.audit.saveas.path.description"),
    CONSOLIDATE_7MODE_SNAPSHOT_POLICIES("consolidate.7mode.snapshot.policies"),
    CONSOLIDATE_7MODE_SNAPSHOT_SCHEDULES("consolidate.7mode.snapshot.schedules"),
    DOES_SESSION_VOLUMES_CONTAIN_LUNS("does.session.volumes.contain.luns"),
    IGNORE_CIFS_TRANSITION("ignore.cifs.transition"),
    IGNORE_DNS_TRANSITION("ignore.dns.transition"),
    IGNORE_ETC_HOSTS_TRANSITION("ignore.etc.hosts.transition"),
    IGNORE_LDAP_TRANSITION("ignore.ldap.transition"),
    IGNORE_LUG_TRANSITION("ignore.lug.transition"),
    IGNORE_NETGROUPS_TRANSITION("ignore.netgroups.transition"),
    IGNORE_NFS_EXPORTS_TRANSITION("ignore.nfs.exports.transition"),
    IGNORE_NFS_TRANSITION("ignore.nfs.transition"),
    IGNORE_NIS_TRANSITION("ignore.nis.transition"),
    IGNORE_NMSWITCH_TRANSITION("ignore.nmswitch.transition"),
    IGNORE_NSSWITCH_TRANSITION("ignore.nsswitch.transition"),
    IGNORE_QUOTA_TRANSITION("ignore.quota.transition"),
    IGNORE_SNAPSHOT_SCHEDULE_TRANSITION("ignore.snapshot.schedule.transition"),
    IGNORE_UUG_TRANSITION("ignore.uug.transition"),
    JUNCTION_PATH_POLICY("junction.path.policy"),
    NFS_EXPORT_POLICY_CONSOLIDATION_7MODE("nfs.export.policy.consolidation.7mode"),
    NFS_REUSE_CLUSTER_EXPORT_POLICY("nfs.reuse.cluster.export.policy"),
    REUSE_CMODE_SNAPSHOT_POLICIES("reuse.cmode.snapshot.policies"),
    REUSE_CMODE_SNAPSHOT_SCHEDULES("reuse.cmode.snapshot.schedules");

    /**
     * Key as written in the properties file, lower-case and dotted, which differs from the
     * constant's own name.
     */
    private final String propertyName;

    private MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String localize(Object... params) {
        // The enum constant itself, not the property string, is passed along with the caller's
        // parameters.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Looks for the MsgKey that matches the given property name.
     * 
     * @param propertyName
     *            the property key used in the localization bundle
     * @return the MsgKey that corresponds to the property.
     * 
     * @throws IllegalArgumentException
     *             if no enum was found that matches the specified property name.
     */
    public static MsgKey parseKey(final String propertyName) {
        // Linear scan over every constant; the property names are all distinct, so at most one can
        // match and declaration order does not affect the result. A null argument matches nothing,
        // because equals(null) is false, and ends in the exception below.
        for (MsgKey testKey : values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // The match is exact and case-sensitive, so parseKey("ignore.dns.transition") returns
        // IGNORE_DNS_TRANSITION, while parseKey("IGNORE_DNS_TRANSITION"), the constant's name,
        // throws.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name "
                + propertyName);
    }
}
