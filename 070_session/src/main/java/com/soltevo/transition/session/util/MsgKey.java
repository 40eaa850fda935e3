/*
 * Defines the set of message keys used to look up text in one properties bundle. Each enum
 * constant carries a dotted property name. getPropertyName exposes that name, and localize hands
 * the constant to MessageBundle to build the text with parameters filled in. parseKey maps a
 * property name back to its constant by scanning every value. The enum holds no mutable state:
 * each constant's name is fixed when the enum class is initialised.
 */
package com.soltevo.transition.session.util;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The annotation gives the resource path of the bundle these keys belong to. The dotted strings
 * below are only meaningful as property names inside that bundle, so renaming a string here also
 * requires the matching entry in the properties file to change.
 */
@Bundle("com/soltevo/transition/session/util/transition-apihandler-messages")
public enum MsgKey implements MessageKey {
	
	/**
	 * Each constant passes its property name to the constructor. It is this string, not the Java
	 * constant name, that getPropertyName returns and that parseKey compares against. Most strings
	 * are the constant name lower-cased with underscores turned into dots, so
	 * APIHANDLER_AGGR_DOES_NOT_EXIST becomes "apihandler.aggr.does.not.exist".
	 */
	APIHANDLER_7MODE_INFO_ALREADY_ADDED_TO_SESSION("apihandler.7mode.info.already.added.to.session"),
    APIHANDLER_7MODE_VOLUME_NOT_IN_SESSION("apihandler.7mode.volume.not.in.session"),
    APIHANDLER_AGGR_DOES_NOT_EXIST("apihandler.aggr.does.not.exist"),
    APIHANDLER_AGGR_MUST_BE_PROVIDED_WITH_VOL ("apihandler.aggr.must.be.provided.with.vol"),
    APIHANDLER_AGGR_MUST_NOT_BE_PROVIDED_WITH_EXISTING_VOL("apihandler.aggr.must.not.be.provided.with.existing.vol"),
    APIHANDLER_AGGR_NAME_MUST_BE_PROVIDED ("apihandler.aggr.name.must.be.provided"),
    APIHANDLER_AGGR_NAME_PROVIDED_FOR_EXISTING_VSERVER ("apihandler.aggr.name.provided.for.existing.vserver"),
    APIHANDLER_CAN_NOT_VERIFY_SCHEDULE_INFO("apihandler.can.not.verify.schedule.info"),
    APIHANDLER_CLUSTER_INFO_ALREADY_ADDED("apihandler.cluster.info.already.added"),
    APIHANDLER_CLUSTER_INFO_ALREADY_ADDED_TO_SESSION("apihandler.cluster.info.already.added.to.session"),
    APIHANDLER_CLUSTERMODE_INFO_EMPTY("apihandler.clustermode.info.empty"),
    APIHANDLER_CLUSTERMODE_INFO_EMPTY_MODIFY("apihandler.clustermode.info.empty.modify"),
	APIHANDLER_CMODE_VOLUME_NOT_DP_VOLUME ("apihandler.cmode.volume.not.dp.volume"),
    APIHANDLER_CMODE_VOLUME_NOT_EXIST_IN_CLUSTER("apihandler.cmode.volume.not.exist.in.cluster"),
    APIHANDLER_CMODE_VOLUME_NOT_ONLINE_VOLUME ("apihandler.cmode.volume.not.online.volume"),
    APIHANDLER_CRON_SCHEDULE_DOES_NOT_EXIST("apihandler.cron.schedule.does.not.exist"),
    APIHANDLER_DUPLICATE_LIF_NAME ("apihandler.duplicate.lif.name"),
    APIHANDLER_DUPLICATE_SESSION_NAME("apihandler.duplicate.session.name"),
	APIHANDLER_DUPLICATE_TARGET_VOLUME("apihandler.duplicate.target.volume"),
	APIHANDLER_DUPLICATE_VOLUME_PAIR("apihandler.duplicate.volume.pair"),
    /**
     * The string must be kept exactly as written, character for character. Lookups by property
     * name and bundle entries match on the literal text, not on the constant name.
     */
    APIHANDLER_INADEQUATE_INFO_FOR_PRECEHCK("apihandler.inadequate.info.for.precehck"),
    APIHANDLER_INCONSISTENT_VFILER("apihandler.inconsistent.vfiler"),
    APIHANDLER_INTERNAL_ERROR("apihandler.internal.error"),
    APIHANDLER_INVALID_7MODE_FILER_INFO("apihandler.invalid.7mode.filer.info"),
    APIHANDLER_INVALID_7MODE_STORAGE_SYSTEM_NAME("apihandler.invalid.7mode.storage.system.name"),
    APIHANDLER_INVALID_7MODE_VOLUME_NAME("apihandler.invalid.7mode.volume.name"),
    APIHANDLER_INVALID_CLUSTERMODE_FILER_INFO("apihandler.invalid.clustermode.filer.info"),
    APIHANDLER_INVALID_CLUSTERMODE_VOLUME_NAME ("apihandler.invalid.clustermode.volume.name"),
	APIHANDLER_INVALID_CMODE_STORAGE_SYSTEM_NAME ("apihandler.invalid.cmode.storage.system.name"),
    APIHANDLER_INVALID_JOBID("apihandler.invalid.jobid"),
	APIHANDLER_INVALID_SCHEDULE_NAME("apihandler.invalid.schedule.name"),
	APIHANDLER_INVALID_SESSIONTYPE("apihandler.invalid.sessiontype"),
	APIHANDLER_INVALID_VFILERNAME ("apihandler.invalid.vfilername"),
    APIHANDLER_INVALID_VSERVERNAME ("apihandler.invalid.vservername"),
	APIHANDLER_JOB_DOES_NOT_EXIST("apihandler.job.does.not.exist"),
    APIHANDLER_MAXIMUM_VOLUME_PAIRS_REACHED("apihandler.maximum.volume.pairs.reached"),
    APIHANDLER_NO_CLUSTER_MODE_VOLUME("apihandler.no.cluster.mode.volume"),
    APIHANDLER_NO_CMODE_VOLUME_INFO_ADDED ("apihandler.no.cmode.volume.info.added"),
    APIHANDLER_PROVIDE_AT_LEAST_ONE_PARAMETER_TO_MODIFY("apihandler.provide.at.least.one.parameter.to.modify"),
	APIHANDLER_SESSION_7MODE_HOST_CAN_NOT_BE_TRANSITION("apihandler.session.7mode.host.can.not.be.transition"),
	APIHANDLER_SESSION_CANNOT_MODIFY_VSERVER_NAME("apihandler.session.cannot.modify.vserver.name"),
	APIHANDLER_SESSION_CLUSTER_INFO_NOT_AVAILABLE("apihandler.session.cluster.info.not.available"),
	APIHANDLER_SESSION_CORRUPTED ("apihandler.session.corrupted"),
	APIHANDLER_SESSION_DOES_NOT_CONTAIN_CLUSTER_INFO("apihandler.session.does.not.contain.cluster.info"),
	APIHANDLER_SESSION_DUPLICATE_SOURCE_VOL("apihandler.session.duplicate.source.vol"),
	APIHANDLER_SESSION_DUPLICATE_TARGET_VOL("apihandler.session.duplicate.target.vol"),
	APIHANDLER_SESSION_FILER_INFO_NOT_AVAILABLE ("apihandler.session.filer.info.not.available"),
	APIHANDLER_SESSION_HAS_JOBS("apihandler.session.has.jobs"),
	APIHANDLER_SESSION_IN_WRONG_STATUS("apihandler.session.in.wrong.status"),
	APIHANDLER_SESSION_INAPPROPRIATE_STATUS_FORDELETE("apihandler.session.inappropriate.status.fordelete"),
	APIHANDLER_SESSION_INAPPROPRIATE_STATUS_FORMODIFY("apihandler.session.inappropriate.status.formodify"),
	APIHANDLER_SESSION_RENAME_FAILED ("apihandler.session.rename.failed"),
	APIHANDLER_SEVEN_MODE_VOLUME_IS_FLEXCACHE_VOLUME ("apihandler.seven.mode.volume.is.flexcache.volume"),
    APIHANDLER_SEVEN_MODE_VOLUME_IS_NOT_ONLINE("apihandler.seven.mode.volume.is.not.online"),
    APIHANDLER_SEVEN_MODE_VOLUME_IS_TRAD_VOLUME ("apihandler.seven.mode.volume.is.trad.volume"),
    APIHANDLER_SEVEN_MODE_VOLUME_LANGUAGE_MISMATCH_SESSION_VOLUMES ("apihandler.seven.mode.volume.language.mismatch.session.volumes"),
    APIHANDLER_SEVEN_MODE_VOLUME_LANGUAGE_MISMATCH_VSERVER ("apihandler.seven.mode.volume.language.mismatch.vserver"),
    APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_FILER("apihandler.seven.mode.volume.not.exist.in.filer"),
    APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_SESSION ("apihandler.seven.mode.volume.not.exist.in.session"),
    APIHANDLER_TRANSITION_CREDADD_HOST_API_ERROR ("apihandler.transition.credadd.host.api.error"),
    APIHANDLER_TRANSITION_CREDADD_HOST_AUTHENTICATION_FAILED("apihandler.transition.credadd.host.authentication.failed"),
    APIHANDLER_TRANSITION_CREDADD_HOST_NOT_REACHABLE("apihandler.transition.credadd.host.not.reachable"),
	APIHANDLER_TRANSITION_CREDADD_HOST_TIMEOUT("apihandler.transition.credadd.host.timeout"),
	APIHANDLER_VFILER_DOES_NOT_EXIST("apihandler.vfiler.does.not.exist"),
	APIHANDLER_VOLUME_PAIR_DOES_NOT_EXIST("apihandler.volume.pair.does.not.exist"),
	APIHANDLER_VSERVER_DOES_NOT_EXISTS ("apihandler.vserver.does.not.exists"),
    APIHANDLER_VSERVER_LANGUAGE_MISMATCH("apihandler.vserver.language.mismatch"),
    APIHANDLER_VSERVERNAME_DOES_NOT_EXISTS ("apihandler.vservername.does.not.exists"),
    /**
     * From here on the constants drop the "apihandler." prefix in both the constant name and the
     * property string. The strings come from a different naming family but still live in the same
     * bundle named by the annotation.
     */
    CERTIFICATE_ALREADY_EXISTS ("certificate.already.exists"),
    CMODE_INFO_NOT_PROVIDED ("cmode.info.not.provided"),
    CREDBANK_HOST_AUTHENTICATION_FAILED ("credbank.host.authentication.failed"),
    CREDBANK_HOST_HAS_CREDENTIALS("credbank.host.has.credentials"),
    CREDBANK_HOST_NAME_EMPTY("credbank.host.name.empty"),
    CREDBANK_HOST_NOT_FOUND("credbank.host.not.found"),
    CREDBANK_HOST_TIME_OUT("credbank.host.time.out"),
    CREDBANK_UNEXPECTED_ERROR ("credbank.unexpected.error"),
    INVALID_AGGR_NAME ("invalid.aggr.name"),
    INVALID_GATEWAY ("invalid.gateway"),
	INVALID_HOSTNAME("invalid.hostname"),
    INVALID_IPADDRESS ("invalid.ipaddress"),
    INVALID_NETMASK ("invalid.netmask"),
    INVALID_SESSIONNAME ("invalid.sessionname"),
    INVALID_SESSIONTYPE ("invalid.sessiontype"),
    INVALID_TAG ("invalid.tag"),
    INVALID_VSERVERNAME ("invalid.vservername"),
	IP_IS_NOT_FILERIP("ip.is.not.filerip"),
	IP_IS_NOT_REACHABLE ("ip.is.not.reachable"),
    IPADDRESS_GATEWAY_NOT_IN_SAME_SUBNET ("ipaddress.gateway.not.in.same.subnet"),
	IPADDRESS_IS_NOT_MATCHED_WITH_NETMASK ("ipaddress.is.not.matched.with.netmask"),
	IPADDRESS_IS_NOT_PROVIDED ("ipaddress.is.not.provided"),
    /**
     * This string does not follow the lower-case dotted pattern of the others: it uses camel case
     * in its last segment. Code calling parseKey must pass "iter.notFound" exactly, because
     * "iter.not.found" matches no constant and makes parseKey throw.
     */
    ITER_NOT_FOUND("iter.notFound"),
    LIF_CANNOT_MODIFY_CREATED("lif.cannot.modify.created"),
    LIF_CANNOT_MODIFY_PRE_EXISTING ("lif.cannot.modify.pre.existing"),
    LIF_EXISTING_IP_ADDR_NOT_NEEDED_VALUES("lif.existing.ip.addr.not.needed.values"),
    LIF_HOME_NODE_LIF_ADD_FAILED("lif.home.node.lif.add.failed"),
    LIF_HOME_NODE_LIF_LIMIT_REACHED("lif.home.node.lif.limit.reached"),
    LIF_HOME_NODE_LIF_MODIFY_FAILED("lif.home.node.lif.modify.failed"),
    LIF_HOME_NODE_NOT_EXIST("lif.home.node.not.exist"),
    LIF_HOME_PORT_NOT_EXIST ("lif.home.port.not.exist"),
    LIF_INVALID_ALLOWED_PROTOCOLS ("lif.invalid.allowed.protocols"),
	LIF_IP_PINGABLE_FROM_CLUSTER ("lif.ip.pingable.from.cluster"),
    LIF_NEW_IP_ADDR_NEEDED_VALUES ("lif.new.ip.addr.needed.values"),
    LIF_NOT_ADDED_TO_SESSION("lif.not.added.to.session"),
    LIF_OWNED_BY_OTHER_VSERVER ("lif.owned.by.other.vserver"),
    LIF_PORT_IS_IN_IFGROUP("lif.port.is.in.ifgroup"),
    LIF_PORT_IS_NOT_DATA_PORT ("lif.port.is.not.data.port"),
    LIF_PROTOCOL_NONE_COMBINED("lif.protocol.none.combined"),
    NETWORK_ERROR ("network.error"),
	NOT_7MODE_STORAGE_SYSTEM("not.7mode.storage.system"),
    NOT_CMODE_STORAGE_SYSTEM ("not.cmode.storage.system"),
	NOT_SUPPORTED_CMODE_STORAGE_SYSTEM("not.supported.cmode.storage.system"),    
    OPTION_API_ITERATOR_TIMEOUT ("option.api.iterator.timeout"),
    OPTION_API_REPLICATE_CACHES("option.api.replicate.caches"),
    RELATIONSHIP_DOES_NOT_EXISTS ("relationship.does.not.exists"),
	RESTRICT_DUE_TO_BOTH_PRIMARY_AND_SECONDARY ("restrict.due.to.both.primary.and.secondary"),
    RESTRICT_DUE_TO_STANDALONE ("restrict.due.to.standalone"),
	RESTRICT_SPECIFIC_TYPE ("restrict.specific.type"),
    SECURITY_CERTIFICATE_DOES_NOT_EXIST("security.certificate.does.not.exist"),
    SESSION_DOES_NOT_EXIST("session.does.not.exist"),
    SESSION_MUST_NOT_BE_IN_STATE ("session.must.not.be.in.state"),
    SESSION_TYPE_MISMATCH_ERROR ("session.type.mismatch.error"),
    /**
     * This is also a camel-case property name, so it cannot be derived mechanically from the
     * constant name. Only the stored literal is used for matching.
     */
    SSL_CERTIFICATE_NOT_FOUND_BY_ALIAS ("ssl.certificateNotFoundByAlias"),
    SSL_PARSE_CERTIFICATE_ERROR ("ssl.parse.certificate.error"),
    VOLUME_DOES_NOT_BELONG_TO_VFILER ("volume.does.not.belong.to.vfiler"),
    VSERVER_ALREADY_AVAILABLE("vserver.already.available"),
    /**
     * The semicolon ends the constant list. Every constant above passes a non-null string literal,
     * which parseKey relies on when it calls equals on each stored name.
     */
    VSERVER_INFO_NOT_PROVIDED("vserver.info.not.provided");

    /**
     * The name of the property within MessageBundleName properties that is associated with this MessageKey.
     */
    private final String _propertyName;

    /**
     * Create a MessageKey with the specified PropertyName.
     * @param propertyName The name of the property within MessageBundleName properties that is associated with this
     * MessageKey.
     */
    MsgKey(String propertyName) {
        // The field is final and set exactly once per constant during enum initialisation. After
        // that the mapping between a constant and its property name cannot change at run time.
        _propertyName = propertyName;
    }

    /**
     * The name of the property within MessageBundleName properties to associate with this MessageKey.
     */
    public String getPropertyName() {
        // Returns the stored literal unchanged. This is what MessageBundle receives, through the
        // MessageKey interface, when it needs to find the property for this key.
        return _propertyName;
    }

    /**
     * Get the localized message in the default local, with the specified parameters substituted for the ones specified
     * in the property/MessageFormat.
     * @param parameters The parameters to substitute into the associated property/MessageFormat.
     * @see java.text.MessageFormat
     */
    public String localize(Object... parameters) {
        // The method delegates all work to MessageBundle.localizeMessage, passing this constant
        // and the varargs array. Calling localize() with no arguments passes an empty array, not
        // null. Following MessageFormat rules, localize("s1") would put "s1" in place of a {0}
        // placeholder in the property's pattern.
        return MessageBundle.localizeMessage(this, parameters);
    }

    /**
     * Parse the specified PropertyName into the associated MessageKey.
     * @param propertyName The PropertyName whose MessageKey will be returned, if there is one.
     * @throws IllegalArgumentException If there is no MessageKey associated with the specified PropertyName.
     */
    public static MsgKey parseKey(String propertyName) {
        // The lookup is a linear scan, so its cost grows with the number of constants. values()
        // returns a fresh copy of the constant array on each call, so the scan allocates an array
        // every time it runs.
        for (MsgKey testKey : values()) {
            // equals is called on the stored, non-null name, so a null argument does not throw
            // here. It simply matches nothing, and the method falls through to the exception
            // below. The comparison is case-sensitive: "ITER.NOTFOUND" does not match
            // "iter.notFound".
            if (testKey._propertyName.equals(propertyName)) {
                // The first constant in declaration order whose string equals the argument is
                // returned. The scan stops there without checking the remaining constants.
                return testKey;
            }
        }
        // An unknown or null name produces an IllegalArgumentException instead of a null return,
        // so callers never need a null check on the result. The message includes the enum's fully
        // qualified class name and the requested string; a null argument appears as "null".
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " +
                propertyName);
    }
}
