/*
 * Maps each message the API handlers can report to the property name that identifies its text in
 * the bundle named by the @Bundle annotation. Each constant stores its property name through the
 * constructor and getPropertyName exposes it. localize passes the constant and its arguments to
 * MessageBundle.localizeMessage to build the text, and parseKey goes the other way, from a
 * property name back to the constant.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The enumeration containing message keys for all the messages that are available in the bundle:
 * 	com/soltevo/transition/apihandler/transition-apihandler-messages
 * 
 */
@Bundle("com/soltevo/transition/apihandler/transition-apihandler-messages")
public enum MsgKey implements MessageKey
{
		/**
		 * Each constant's argument must match a key in the bundle exactly, character for
		 * character, because parseKey compares against this string and getPropertyName hands it to
		 * the message layer.
		 */
		APIHANDLER_7MODE_PRIMARY_STORAGESYSTEMINFO_DOES_NOT_EXIST( "apihandler.7mode.primary.storagesysteminfo.does.not.exist" ),
		APIHANDLER_AGGR_DOES_NOT_EXIST("apihandler.aggr.does.not.exist"),
		APIHANDLER_AGGR_NAME_PROVIDED_FOR_EXISTING_VSERVER("apihandler.aggr.name.provided.for.existing.vserver"),
		APIHANDLER_CAN_NOT_VERIFY_SCHEDULE_INFO("apihandler.can.not.verify.schedule.info"),
		APIHANDLER_CLUSTER_INFO_ALREADY_ADDED( "apihandler.cluster.info.already.added" ),
		APIHANDLER_CLUSTERMODE_INFO_EMPTY("apihandler.clustermode.info.empty"),
		APIHANDLER_CLUSTERMODE_INFO_EMPTY_MODIFY("apihandler.clustermode.info.empty.modify"),
		APIHANDLER_CLUSTERMODE_LIF_DOES_NOT_EXISTS("apihandler.clustermode.lif.does.not.exists"),
		APIHANDLER_CMODE_SECONDARY_STORAGESYSTEMINFO_DOES_NOT_EXIST("apihandler.cmode.secondary.storagesysteminfo.does.not.exist"),
		APIHANDLER_CMODE_VOLUME_NOT_DP_VOLUME( "apihandler.cmode.volume.not.dp.volume" ),
		APIHANDLER_CMODE_VOLUME_NOT_EXIST_IN_CLUSTER("apihandler.cmode.volume.not.exist.in.cluster"),
		APIHANDLER_CRON_SCHEDULE_DOES_NOT_EXIST("apihandler.cron.schedule.does.not.exist"),
		APIHANDLER_DUPLICATE_HOST_NAME("apihandler.duplicate.host.name"),
		APIHANDLER_DUPLICATE_LIF("apihandler.duplicate.lif"),
		APIHANDLER_DUPLICATE_TARGET_VOLUME("apihandler.duplicate.target.volume"),
		APIHANDLER_DUPLICATE_VOLUME_PAIR( "apihandler.duplicate.volume.pair" ),
		APIHANDLER_HOSTNAME_CANNOT_BE_CHANGED("apihandler.hostname.cannot.be.changed"),
		APIHANDLER_INADEQUATE_INFO_FOR_PRECEHCK( "apihandler.inadequate.info.for.precehck" ),
		APIHANDLER_INTERNAL_ERROR("apihandler.internal.error"),
		APIHANDLER_INVALID_7MODE_FILER_INFO("apihandler.invalid.7mode.filer.info"),
		APIHANDLER_INVALID_7MODE_STORAGE_SYSTEM_NAME( "apihandler.invalid.7mode.storage.system.name" ),
		APIHANDLER_INVALID_7MODE_VOLUME_NAME("apihandler.invalid.7mode.volume.name"),
		APIHANDLER_INVALID_CLUSTERMODE_FILER_INFO("apihandler.invalid.clustermode.filer.info"),
		APIHANDLER_INVALID_CLUSTERMODE_LIF_NAME("apihandler.invalid.clustermode.lif.name"),
		APIHANDLER_INVALID_CMODE_STORAGE_SYSTEM_NAME("apihandler.invalid.cmode.storage.system.name"),
		APIHANDLER_INVALID_JOBID( "apihandler.invalid.jobid" ),
		APIHANDLER_INVALID_OPERATION_NAME("apihandler.invalid.operation.name"),
		APIHANDLER_INVALID_RESULTENTRY_JOB_ID("apihandler.invalid.resultentry.job.id"),
		APIHANDLER_INVALID_RESULTENTRY_MIGRATION_TYPE("apihandler.invalid.resultentry.migration.type"),
		APIHANDLER_INVALID_RESULTENTRY_OPERATION_NAME("apihandler.invalid.resultentry.operation.name"),
		APIHANDLER_INVALID_RESULTENTRY_RESULT_ID("apihandler.invalid.resultentry.result.id"),
		APIHANDLER_INVALID_VFILERNAME( "apihandler.invalid.vfilername" ),
		APIHANDLER_INVALID_VSERVERNAME( "apihandler.invalid.vservername" ),
		APIHANDLER_JOB_DOES_NOT_EXIST("apihandler.job.does.not.exist"),
		APIHANDLER_LIF_DOES_NOT_EXIST("apihandler.lif.does.not.exist"),
		APIHANDLER_MAXIMUM_VOLUME_PAIRS_REACHED("apihandler.maximum.volume.pairs.reached"),
		APIHANDLER_NOT_7MODE_STORAGE_SYSTEM( "apihandler.not.7mode.storage.system" ),
		APIHANDLER_NOT_CMODE_STORAGE_SYSTEM( "apihandler.not.cmode.storage.system" ),
		APIHANDLER_PROVIDE_AT_LEAST_ONE_PARAMETER_TO_MODIFY("apihandler.provide.at.least.one.parameter.to.modify"),
		APIHANDLER_SESSION_CLUSTER_INFO_NOT_AVAILABLE("apihandler.session.cluster.info.not.available"),
		APIHANDLER_SESSION_FILER_INFO_NOT_AVAILABLE("apihandler.session.filer.info.not.available"),
		APIHANDLER_SESSION_HAS_JOBS("apihandler.session.has.jobs"),
		APIHANDLER_SESSION_IS_NOT_IN_STATE( "apihandler.session.is.not.in.state" ),
		APIHANDLER_SESSION_RENAME_FAILED("apihandler.session.rename.failed"),
		APIHANDLER_SESSION_TYPE_IS_NOT("apihandler.session.type.is.not"),
		APIHANDLER_SEVEN_MODE_VOLUME_IS_TRAD_VOLUME( "apihandler.seven.mode.volume.is.trad.volume" ),
		APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_FILER( "apihandler.seven.mode.volume.not.exist.in.filer" ),
		APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_SESSION( "apihandler.seven.mode.volume.not.exist.in.session" ),
		APIHANDLER_VOLUME_PAIR_DOES_NOT_EXIST( "apihandler.volume.pair.does.not.exist" ),
		APIHANDLER_VSERVER_DOES_NOT_EXISTS("apihandler.vserver.does.not.exists"),
		APIHANLDER_INVALID_SCHEDULE_NAME("apihanlder.invalid.schedule.name"),
		CERTIFICATE_ALREADY_EXISTS( "certificate.already.exists" ),
		COMPLETE_ADD_CREDS_BOTH_CREDS_INVALID( "complete.add.creds.both.creds.invalid" ),
		COMPLETE_ADD_CREDS_INVALID( "complete.add.creds.invalid" ),
		COMPLETE_ADD_CREDS_INVALID_HOSTNAME( "complete.add.creds.invalid.hostname" ),
		COMPLETE_ADD_CREDS_INVALID_IP( "complete.add.creds.invalid.ip" ),
		INFO_SCHEDULE_ADDED( "info.schedule.added" ),
		INFO_SCHEDULE_GENERIC_MESSAGE_ADD( "info.schedule.generic.message.add" ),
		INFO_SCHEDULE_GENERIC_MESSAGE_MODIFY( "info.schedule.generic.message.modify" ),
		INFO_SCHEDULE_GENERIC_MESSAGE_REMOVE( "info.schedule.generic.message.remove" ),
		INFO_SCHEDULE_MODIFIED( "info.schedule.modified" ),
		INFO_SCHEDULE_REMOVED( "info.schedule.removed" ),
		INFO_SCHEDULE_STREAMS_TO_BE_USED( "info.schedule.streams.to.be.used" ),		
		INVALID_ALTERNATE_IP( "invalid.alternate.ip" ),
		INVALID_TAG( "invalid.tag" ),
		IP_IS_NOT_FILERIP( "ip.is.not.filerip" ), 
		/**
		 * Unlike most keys this one uses camel case. Since matching is case-sensitive,
		 * parseKey("iter.notFound") returns ITER_NOT_FOUND while parseKey("iter.not.found") throws
		 * IllegalArgumentException.
		 */
		ITER_NOT_FOUND( "iter.notFound" ),
		OPTION_API_ITERATOR_TIMEOUT("option.api.iterator.timeout"),
		OPTION_API_REPLICATE_CACHES("option.api.replicate.caches"),		
		PRECUTOVER_ADD_CREDS_BOTH_CREDS_INVALID( "precutover.add.creds.both.creds.invalid" ),
		PRECUTOVER_ADD_CREDS_INVALID( "precutover.add.creds.invalid" ),
		PRECUTOVER_ADD_CREDS_INVALID_HOSTNAME( "precutover.add.creds.invalid.hostname" ),
		PRECUTOVER_ADD_CREDS_INVALID_IP( "precutover.add.creds.invalid.ip" ),
		PRECUTOVER_ADD_CREDS_INVALID_IP_FOR_HOST( "precutover.add.creds.invalid.ip.for.host" ),
		SECURITY_CERTIFICATE_DOES_NOT_EXIST( "security.certificate.does.not.exist" ),
		SSL_CERTIFICATE_NOT_FOUND_BY_ALIAS("ssl.certificateNotFoundByAlias"),
		SSL_PARSE_CERTIFICATE_ERROR("ssl.parse.certificate.error"),
		VOLUME_DOES_NOT_BELONG_TO_VFILER( "volume.does.not.belong.to.vfiler" ),
		VSERVER_ALREADY_AVAILABLE("vserver.already.available"),
		/**
		 * The semicolon ends the constant list, so new constants go before it. Each should use a
		 * property name not already taken, since parseKey returns the first match in declaration
		 * order.
		 */
		WARNING_LAST_SCHEDULE_REMOVED( "warning.last.schedule.removed" );

	
	/**
	 * Enum constructors are implicitly private; this one only records the property name, which is
	 * final and so fixed for the constant's lifetime.
	 */
	private MsgKey( String propertyName )
	{
		this.propertyName = propertyName;
	}
	
	/**
	 * Returns the string the constant was declared with, unchanged.
	 */
	@Override
	public String getPropertyName()
	{
		return propertyName;
	}

	/**
	 * Builds the display text by handing this key and the arguments to MessageBundle; how the
	 * arguments fill the message is decided there, not here.
	 */
	@Override
	public String localize(Object... arguments) {
		return MessageBundle.localizeMessage(this, arguments);
	}
	
	/**
	 * Finds the MsgKey whose property name matches the input.
	 * Throws IllegalArgumentException if no key has that property name.
	 * @param propertyName the message property name
	 * @return resulting MessageKey
	 */
	public static MsgKey parseKey( String propertyName ) {
		
		// Linear scan over values() in declaration order, so the cost grows with the number of
		// constants and the first constant whose property name is equal wins.
		for ( MsgKey testKey : MsgKey.values() ) {
			// Calls equals on the stored name, never on the argument. A null argument therefore
			// compares false for every constant and ends in the IllegalArgumentException below
			// rather than a NullPointerException.
			if ( testKey.getPropertyName().equals(propertyName)){
				return testKey;
			}
		}
		// Reached only when no constant matched; the message names this enum class and the
		// requested property name so the bad input can be traced.
		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
	}
	
	/**
	 * The message key string value.
	 */
	private final String propertyName;
	
}
