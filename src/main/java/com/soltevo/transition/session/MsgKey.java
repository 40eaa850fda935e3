/*
 * Defines the message keys for the transition-session messages, each constant holding the property
 * name it is looked up by. localize hands the constant and its arguments to
 * MessageBundle.localizeMessage, which builds the text. parseKey maps a property name back to its
 * constant.
 */
package com.soltevo.transition.session;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/session/transition-session-messages")
public enum MsgKey implements MessageKey {

	APIHANDLER_7MODE_PRIMARY_STORAGESYSTEMINFO_DOES_NOT_EXIST("apihandler.7mode.primary.storagesysteminfo.does.not.exist"),
	APIHANDLER_CMODE_SECONDARY_STORAGESYSTEMINFO_DOES_NOT_EXIST("apihandler.cmode.secondary.storagesysteminfo.does.not.exist"),
	CMODE_VOLUME_NOT_FOUND("cmode.volume.not.found"),
	DATA_COPY_IP_DOES_NOT_EXIST("data.copy.ip.does.not.exist"),
	DATA_COPY_IP_OWNED_BY_DIFFERENT_IP("data.copy.ip.owned.by.different.ip"),
	FAILED_TO_FETCH_CLUSTER_UUID("failed.to.fetch.cluster.uuid"),
	FAILED_TO_FETCH_SEVENMODE_SERIAL_NUMBER("failed.to.fetch.sevenmode.serial.number"),
	FAILED_TO_SET_CLUSTER_INFO("failed.to.set.cluster.info"),
	MULTIPATHING_IP_SAME_AS_DATA_COPY_IP("multipathing.ip.same.as.data.copy.ip"),
	NO_SNAPMIRROR_RELATIONS_WITH_SOURCE("no.snapmirror.relations.with.source"),
	SESSION_7MODE_PRIMARY_INFO_ALREADY_ADDED_TO_SESSION("session.7mode.primary.info.already.added.to.session"),
	SESSION_7MODE_VOLUME_NAME_LENGHT_MORE_THAN_ALLOWED("session.7mode.volume.name.lenght.more.than.allowed"),
	SESSION_AGGR_NAME_NOT_PROVIDED("session.aggr.name.not.provided"),
	SESSION_AGGR_NAME_PROVIDED_WITHOUT_VOL_NAME("session.aggr.name.provided.without.vol.name"),
	SESSION_CANNOT_CHANGE_AGGR_NAME_WITH_OUT_VSERVER_NAME("session.cannot.change.aggr.name.with.out.vserver.name"),
	SESSION_CANNOT_CHANGE_CLUSTER_INFO("session.cannot.change.cluster.info"),
	SESSION_CANNOT_CHANGE_HOST_NAME_WITH_OUT_VSERVER_NAME("session.cannot.change.host.name.with.out.vserver.name"),
	SESSION_CMODE_SECONDARY_INFO_ALREADY_ADDED_TO_SESSION("session.cmode.secondary.info.already.added.to.session"),
	SESSION_CMODE_VOLUME_NAME_LENGHT_MORE_THAN_ALLOWED("session.cmode.volume.name.lenght.more.than.allowed"),
	SESSION_CORRUPTED("session.corrupted"),
	SESSION_DIR_CREATION_FAILED("session.dir.creation.failed"),
	SESSION_DUPLICATE_NAME("session.duplicate.name"),
	SESSION_INTERNAL_ERROR("session.internal.error"),
	SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION("session.internal.error.while.creating.session"),
	SESSION_INTERNAL_ERROR_WHILE_DELETE_SESSION("session.internal.error.while.delete.session"),
	SESSION_INTERNAL_ERROR_WHILE_READING_SESSION("session.internal.error.while.reading.session"),
	SESSION_INTERNAL_ERROR_WHILE_SAVING_SESSION("session.internal.error.while.saving.session"),
	SESSION_INTERNAL_SECURITY_ERROR_WHILE_CREATING_SESSION("session.internal.security.error.while.creating.session"),
	SESSION_INVALID_DAL("session.invalid.dal"),
	SESSION_INVALID_NAME("session.invalid.name"),
	SESSION_INVALID_STATE_CHANGE("session.invalid.state.change"),
	SESSION_MAX_LIMIT_REACHED("session.max.limit.reached"),
	SESSION_MAX_VOLUMES("session.max.volumes"),
	SESSION_NOT_IN_CORRET_STATUS_TO_DELETE("session.not.in.corret.status.to.delete"),
	SESSION_SAVE_INFO("session.save.info"),
	SESSION_TYPE_CAN_NOT_CHANGE("session.type.can.not.change"),
	SESSION_UNSUPPORTED_DAL("session.unsupported.dal"),
	SESSION_UUID_CAN_NOT_CHANGE("session.uuid.can.not.change"),
	SESSION_WRONG_STATUS("session.wrong.status"),
	SOURCE_HOST_DOES_NOT_EXIST("source.host.does.not.exist"),
	SOURCE_IS_NOT_REACHABLE_FROM_DEST("source.is.not.reachable.from.dest");

	/**
	 * Each constant's property name is fixed at construction. It is what getPropertyName returns
	 * and the only thing parseKey matches on, so changing a string here changes both the lookup
	 * key and which input parseKey accepts.
	 */
	private final String propertyName;

	private MsgKey(final String propertyName) {
		this.propertyName = propertyName;
	}

	@Override
	public String getPropertyName() {
		return this.propertyName;
	}

	/**
	 * How the params fill the message is left to MessageBundle. This method only forwards the
	 * constant and the arguments unchanged.
	 */
	@Override
	public String localize(final Object... params) {
		return MessageBundle.localizeMessage(this, params);
	}

	/**
	 * Scans values() in declaration order and returns the first constant whose property name
	 * equals the input exactly, with case counting. For example, "session.corrupted" returns
	 * SESSION_CORRUPTED, while "Session.Corrupted" or a name with a trailing space finds nothing.
	 * A null input never matches because equals(null) is false, so it reaches the throw.
	 */
	public static MsgKey parseKey(final String propertyName) {
		for (final MsgKey testKey : MsgKey.values()) {
			if (testKey.propertyName.equals(propertyName)) {
				return testKey;
			}
		}
		// The exception message carries both this enum's class name and the rejected string, so
		// callers can see which lookup failed.
		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name "
				+ propertyName);
	}
}
