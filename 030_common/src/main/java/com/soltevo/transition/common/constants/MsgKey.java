package com.soltevo.transition.common.constants;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * An enum to simplify loading of transition common messages.
 */
@Bundle("com/soltevo/transition/common/constants/transition-common-messages")
public enum MsgKey implements MessageKey {

	/** Message for the description of a clustered ONTAP audit SAVEAS path. */
	CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION("cluster.audit.saveas.path.description"),

	/** Message for determining whether a session's volumes contain LUNs. */
	DOES_SESSION_VOLUMES_CONTAIN_LUNS("does.session.volumes.contain.luns"),

	/** Message for determining whether CIFS transition should be ignored. */
	IGNORE_CIFS_TRANSITION("ignore.cifs.transition"),

	/** Message for determining whether LUG transition should be ignored. */
	IGNORE_LUG_TRANSITION("ignore.lug.transition"),

	/** Message for determining whether netgroup transition should be ignored. */
	IGNORE_NETGROUPS_TRANSITION("ignore.netgroups.transition"),

	/** Message for determining whether NFS exports transition should be ignored. */
	IGNORE_NFS_EXPORTS_TRANSITION("ignore.nfs.exports.transition"),

	/** Message for determining whether quota transition should be ignored. */
	IGNORE_QUOTA_TRANSITION("ignore.quota.transition"),

	/** Message for determining whether snapshot schedule transition should be ignored. */
	IGNORE_SNAPSHOT_SCHEDULE_TRANSITION("ignore.snapshot.schedule.transition"),

	/** Message for determining whether UUG transition should be ignored. */
	IGNORE_UUG_TRANSITION("ignore.uug.transition"),

	/** Message for determining an appropriate junction path policy. */
	JUNCTION_PATH_POLICY("junction.path.policy");

	private final String propertyName;

	/**
	 * Each property name must be unique, since parseKey returns the first match.
	 */
	MsgKey(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * @return the property name for this enum
	 */
	public String getPropertyName() {
		return propertyName;
	}

	@Override
	public String localize(Object... params) {
		// The text is looked up in the bundle named by the @Bundle annotation, using this key.
		return MessageBundle.localizeMessage(this, params);
	}

	/**
	 * Parses a string property name to retrieve the corresponding enum value.
	 * 
	 * @param propertyName
	 *            a property name corresponding to a MsgKey value
	 * @return the enum value from MsgKey
	 * @throws IllegalArgumentException
	 *             if the enum cannot be found
	 */
	public static MsgKey parseKey(final String propertyName) throws IllegalArgumentException {
		// This is a linear scan over all constants; a null argument matches nothing and ends in
		// the exception.
		for (MsgKey testKey : values()) {
			if (testKey.propertyName.equals(propertyName)) {
				return testKey;
			}
		}

		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name "
				+ propertyName);
	}
}
