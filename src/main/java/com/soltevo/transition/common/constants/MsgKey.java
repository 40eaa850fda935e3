/*
 * Lists message keys, each bound to a dotted property name, and lets a key produce localized text
 * or be found again from its property name. localize hands the constant itself and its arguments
 * to MessageBundle.localizeMessage and returns that result. parseKey is the inverse of
 * getPropertyName and scans the constants in declaration order.
 */
package com.soltevo.transition.common.constants;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/common/constants/transition-common-messages")
public enum MsgKey implements MessageKey {
 
	CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION(
			"cluster.audit.saveas.path.description"),
	CONSOLIDATE_7MODE_SNAPSHOT_POLICIES(
			"consolidate.7mode.snapshot.policies"),
	CONSOLIDATE_7MODE_SNAPSHOT_SCHEDULES(
			"consolidate.7mode.snapshot.schedules"),
	DOES_SESSION_VOLUMES_CONTAIN_LUNS("does.session.volumes.contain.luns"),
	IGNORE_CIFS_AUDIT_TRANSITION("ignore.cifs.audit.transition"),
	IGNORE_CIFS_HOME_DIRECTORY_PATHS_TRANSITION("ignore.cifs.home.directory.paths.transition"),
	IGNORE_CIFS_NAME_MAPPING_TRANSITION("ignore.cifs.name.mapping.transition"),
	IGNORE_CIFS_OPTIONS_TRANSITION("ignore.cifs.options.transition"),
	IGNORE_CIFS_PREFDC_TRANSITION("ignore.cifs.prefdc.transition"),
	IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION("ignore.cifs.shares.and.acls.transition"),
	IGNORE_CIFS_SYMLINKS_TRANSITION("ignore.cifs.symlinks.transition"),
	IGNORE_CIFS_TRANSITION("ignore.cifs.transition"),
	IGNORE_CIFS_WIDELINKS_TRANSITION("ignore.cifs.widelinks.transition"),
	IGNORE_DNS_TRANSITION("ignore.dns.transition"),
	IGNORE_ETC_HOSTS_TRANSITION("ignore.etc.hosts.transition"),
	IGNORE_LDAP_TRANSITION("ignore.ldap.transition"),
	IGNORE_LUG_TRANSITION("ignore.lug.transition"),
	IGNORE_NETGROUPS_TRANSITION("ignore.netgroups.transition"),
	IGNORE_NFS_EXPORTS_TRANSITION("ignore.nfs.exports.transition"),
	IGNORE_NFS_OPTIONS_TRANSITION("ignore.nfs.options.transition"),
	IGNORE_NFS_TRANSITION("ignore.nfs.transition"),
	IGNORE_NIS_TRANSITION("ignore.nis.transition"),
	IGNORE_NMSWITCH_TRANSITION("ignore.nmswitch.transition"),
	IGNORE_NSSWITCH_TRANSITION("ignore.nsswitch.transition"),
	IGNORE_QUOTA_TRANSITION("ignore.quota.transition"),
	IGNORE_SAN_IGROUP_AND_LUNMAPPING_TRANSITION("ignore.san.igroup.and.lunmapping.transition"),
	IGNORE_SNAPSHOT_SCHEDULE_TRANSITION("ignore.snapshot.schedule.transition"),
	IGNORE_UUG_TRANSITION("ignore.uug.transition"),
	JUNCTION_PATH_POLICY("junction.path.policy"),
	NFS_EXPORT_POLICY_CONSOLIDATION_7MODE(
			"nfs.export.policy.consolidation.7mode"),
	NFS_REUSE_CLUSTER_EXPORT_POLICY(
			"nfs.reuse.cluster.export.policy"),
	REUSE_CMODE_SNAPSHOT_POLICIES("reuse.cmode.snapshot.policies"),
	REUSE_CMODE_SNAPSHOT_SCHEDULES("reuse.cmode.snapshot.schedules");

	private final String propertyName;

	/**
	 * Property names must stay unique: parseKey returns the first match in declaration order, so a
	 * repeated name would leave later constants unreachable by lookup.
	 */
	private MsgKey(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyName() {
		return this.propertyName;
	}

	@Override
	public String localize(Object... parameters) {
		return MessageBundle.localizeMessage(this, parameters);
	}

	public static MsgKey parseKey(String propertyName) {
		MsgKey resultingKey = null;

		// values() builds a new array on each call, so every lookup costs one array copy plus up
		// to one comparison per constant.
		for (MsgKey testKey : values()) {
			// Matching is exact and case-sensitive; a null argument matches nothing because
			// equals(null) is false, so it falls through to the exception with null in its
			// message.
			if (testKey.propertyName.equals(propertyName)) {
				resultingKey = testKey;
				break;
			}
		}

		// Unknown names throw rather than return null: parseKey("ignore.dns") throws, while
		// parseKey("ignore.dns.transition") returns IGNORE_DNS_TRANSITION.
		if (resultingKey == null) {
			throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
					+ " for property name " + propertyName);
		}

		return resultingKey;
	}
	
}
