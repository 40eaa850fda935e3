/*
 * Defines a fixed set of message keys as enum constants, each tied to a dotted property name
 * string, and implements MessageKey so callers can pass any constant where a key is expected.
 * Calling localize on a constant hands the constant and its arguments to
 * MessageBundle.localizeMessage, so the resulting text comes from that method rather than from
 * this code. getPropertyName exposes the stored string, and parseKey maps such a string back to
 * its constant by scanning the declared values. The only per-constant data is the final property
 * name set at construction, so the constants hold no mutable state.
 */
package com.soltevo.transition.session.util;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The enum's own methods never read this path. It is metadata for whatever inspects the
 * annotation, and the strings below are the keys meant to be found under that bundle.
 */
@Bundle("com/soltevo/transition/session/util/transition-apihandler-messages")
public enum MsgKey implements MessageKey {
    /**
     * The constructor argument, not the Java name, is what parseKey matches and getPropertyName
     * returns. Most follow the constant name lowercased with underscores turned into dots, as
     * APIHANDLER_DUPLICATE_SESSION_NAME carries apihandler.duplicate.session.name, but nothing
     * enforces that rule and some keys further down depart from it.
     */
    APIHANDLER_7MODE_INFO_ALREADY_ADDED_TO_SESSION(
            "apihandler.7mode.info.already.added.to.session"),
    APIHANDLER_7MODE_VOLUME_NOT_IN_SESSION("apihandler.7mode.volume.not.in.session"),
    APIHANDLER_AGGR_DOES_NOT_EXIST("apihandler.aggr.does.not.exist"),
    APIHANDLER_AGGR_MUST_BE_PROVIDED_WITH_VOL("apihandler.aggr.must.be.provided.with.vol"),
    APIHANDLER_AGGR_MUST_NOT_BE_PROVIDED_WITH_EXISTING_VOL(
            "apihandler.aggr.must.not.be.provided.with.existing.vol"),
    APIHANDLER_AGGR_NAME_MUST_BE_PROVIDED("apihandler.aggr.name.must.be.provided"),
    APIHANDLER_AGGR_NAME_PROVIDED_FOR_EXISTING_VSERVER(
            "apihandler.aggr.name.provided.for.existing.vserver"),
    APIHANDLER_CAN_NOT_VERIFY_SCHEDULE_INFO("apihandler.can.not.verify.schedule.info"),
    APIHANDLER_CLUSTER_INFO_ALREADY_ADDED("apihandler.cluster.info.already.added"),
    APIHANDLER_CLUSTER_INFO_ALREADY_ADDED_TO_SESSION("apihandler.cluster.info.already.added.to.session"),
    APIHANDLER_CLUSTERMODE_INFO_EMPTY("apihandler.clustermode.info.empty"),
    APIHANDLER_CLUSTERMODE_INFO_EMPTY_MODIFY("apihandler.clustermode.info.empty.modify"),
    APIHANDLER_CMODE_VOLUME_NOT_DP_VOLUME("apihandler.cmode.volume.not.dp.volume"),
    APIHANDLER_CMODE_VOLUME_NOT_EXIST_IN_CLUSTER("apihandler.cmode.volume.not.exist.in.cluster"),
    APIHANDLER_CMODE_VOLUME_NOT_ONLINE_VOLUME("apihandler.cmode.volume.not.online.volume"),
    APIHANDLER_CMODE_VOLUME_NOT_ONLINE_VOLUME_FOR_SNAPLOCKCOC(
            "apihandler.cmode.volume.not.online.volume.for.snaplockcoc"),
    APIHANDLER_CMODE_VOLUME_NOT_RW_VOLUME("apihandler.cmode.volume.not.rw.volume"),
    APIHANDLER_CMODE_VOLUME_NOT_RW_VOLUME_FOR_SNAPLOCKCOC(
            "apihandler.cmode.volume.not.rw.volume.for.snaplockcoc"),
    APIHANDLER_CMODE_VOLUME_SHOULD_BE_ONLINE_RW("apihandler.cmode.volume.should.be.online.rw"),
    APIHANDLER_CRON_SCHEDULE_DOES_NOT_EXIST("apihandler.cron.schedule.does.not.exist"),
    APIHANDLER_DUPLICATE_LIF_NAME("apihandler.duplicate.lif.name"),
    APIHANDLER_DUPLICATE_SESSION_NAME("apihandler.duplicate.session.name"),
    APIHANDLER_DUPLICATE_TARGET_VOLUME("apihandler.duplicate.target.volume"),
    APIHANDLER_DUPLICATE_VOLUME_PAIR("apihandler.duplicate.volume.pair"),
    APIHANDLER_INADEQUATE_INFO_FOR_PRECEHCK("apihandler.inadequate.info.for.precehck"),
    APIHANDLER_INCONSISTENT_VFILER("apihandler.inconsistent.vfiler"),
    APIHANDLER_INTERNAL_ERROR("apihandler.internal.error"),
    APIHANDLER_INVALID_7MODE_FILER_INFO("apihandler.invalid.7mode.filer.info"),
    APIHANDLER_INVALID_7MODE_STORAGE_SYSTEM_NAME("apihandler.invalid.7mode.storage.system.name"),
    APIHANDLER_INVALID_7MODE_VOLUME_NAME("apihandler.invalid.7mode.volume.name"),
    APIHANDLER_INVALID_CLUSTERMODE_FILER_INFO("apihandler.invalid.clustermode.filer.info"),
    APIHANDLER_INVALID_CLUSTERMODE_VOLUME_NAME("apihandler.invalid.clustermode.volume.name"),
    APIHANDLER_INVALID_CMODE_STORAGE_SYSTEM_NAME("apihandler.invalid.cmode.storage.system.name"),
    APIHANDLER_INVALID_JOBID("apihandler.invalid.jobid"),
    APIHANDLER_INVALID_SESSIONTYPE("apihandler.invalid.sessiontype"),
    APIHANDLER_INVALID_VFILERNAME("apihandler.invalid.vfilername"),
    APIHANDLER_INVALID_VSERVERNAME("apihandler.invalid.vservername"),
    APIHANDLER_JOB_DOES_NOT_EXIST("apihandler.job.does.not.exist"),
    APIHANDLER_MAX_SCHEDULE_LIMIT("apihandler.max.schedule.limit"),
    APIHANDLER_MAXIMUM_VOLUME_PAIRS_REACHED("apihandler.maximum.volume.pairs.reached"),
    APIHANDLER_NO_CLUSTER_MODE_VOLUME("apihandler.no.cluster.mode.volume"),
    APIHANDLER_NO_CMODE_VOLUME_INFO_ADDED("apihandler.no.cmode.volume.info.added"),
    APIHANDLER_PROVIDE_AT_LEAST_ONE_PARAMETER_TO_MODIFY(
            "apihandler.provide.at.least.one.parameter.to.modify"),
    APIHANDLER_SCHEDULE_CLASHES_WITH_EXITING_SCHEDULE(
            "apihandler.schedule.clashes.with.exiting.schedule"),
    APIHANDLER_SCHEDULE_DOES_NOT_EXIST("apihandler.schedule.does.not.exist"),
    APIHANDLER_SCHEDULE_DURATION_EXCEEDS_LIMIT("apihandler.schedule.duration.exceeds.limit"),
    APIHANDLER_SCHEDULE_NAME_ALREADY_IN_USE("apihandler.schedule.name.already.in.use"),
    APIHANDLER_SCHEDULE_STREAMS_EXCEED_PLATFORM_SUPPORTED(
            "apihandler.schedule.streams.exceed.platform.supported"),
    APIHANDLER_SCHEDULE_UPDATE_INTERVAL_EXCEEDS_DURATION(
            "apihandler.schedule.update.interval.exceeds.duration"),
    APIHANDLER_SESSION_7MODE_HOST_CAN_NOT_BE_TRANSITION(
            "apihandler.session.7mode.host.can.not.be.transition"),
    APIHANDLER_SESSION_CANNOT_MODIFY_VSERVER_NAME("apihandler.session.cannot.modify.vserver.name"),
    APIHANDLER_SESSION_CLUSTER_INFO_NOT_AVAILABLE("apihandler.session.cluster.info.not.available"),
    APIHANDLER_SESSION_CORRUPTED("apihandler.session.corrupted"),
    APIHANDLER_SESSION_DOES_NOT_CONTAIN_CLUSTER_INFO(
            "apihandler.session.does.not.contain.cluster.info"),
    APIHANDLER_SESSION_DUPLICATE_SOURCE_VOL("apihandler.session.duplicate.source.vol"),
    APIHANDLER_SESSION_DUPLICATE_TARGET_VOL("apihandler.session.duplicate.target.vol"),
    APIHANDLER_SESSION_FILER_INFO_NOT_AVAILABLE("apihandler.session.filer.info.not.available"),
    APIHANDLER_SESSION_HAS_JOBS("apihandler.session.has.jobs"),
    APIHANDLER_SESSION_IN_WRONG_STATUS("apihandler.session.in.wrong.status"),
    APIHANDLER_SESSION_INAPPROPRIATE_STATUS_FORDELETE("apihandler.session.inappropriate.status.fordelete"),
    APIHANDLER_SESSION_RENAME_FAILED("apihandler.session.rename.failed"),
    APIHANDLER_SESSION_SCHEDULE_INVALID_STREAMS_MAX_CAP(
            "apihandler.session.schedule.invalid.streams.max.cap"),
    APIHANDLER_SESSION_SCHEDULE_INVALID_STREAMS_PERCENTAGE(
            "apihandler.session.schedule.invalid.streams.percentage"),
    APIHANDLER_SESSION_SCHEDULE_INVALID_THROTTLE("apihandler.session.schedule.invalid.throttle"),
    APIHANDLER_SEVEN_MODE_VOLUME_IS_FLEXCACHE_VOLUME(
            "apihandler.seven.mode.volume.is.flexcache.volume"),
    APIHANDLER_SEVEN_MODE_VOLUME_IS_NOT_ONLINE("apihandler.seven.mode.volume.is.not.online"),
    APIHANDLER_SEVEN_MODE_VOLUME_IS_TRAD_VOLUME("apihandler.seven.mode.volume.is.trad.volume"),
    APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_FILER(
            "apihandler.seven.mode.volume.not.exist.in.filer"),
    APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_SESSION(
            "apihandler.seven.mode.volume.not.exist.in.session"),
    APIHANDLER_TRANSITION_CREDADD_HOST_API_ERROR("apihandler.transition.credadd.host.api.error"),
    APIHANDLER_TRANSITION_CREDADD_HOST_AUTHENTICATION_FAILED("apihandler.transition.credadd.host.authentication.failed"),
    APIHANDLER_TRANSITION_CREDADD_HOST_NOT_REACHABLE("apihandler.transition.credadd.host.not.reachable"),
    APIHANDLER_TRANSITION_CREDADD_HOST_TIMEOUT("apihandler.transition.credadd.host.timeout"),
    APIHANDLER_VFILER_DOES_NOT_EXIST("apihandler.vfiler.does.not.exist"),
    APIHANDLER_VOLUME_PAIR_DOES_NOT_EXIST("apihandler.volume.pair.does.not.exist"),
    APIHANDLER_VSERVER_DOES_NOT_EXISTS("apihandler.vserver.does.not.exists"),
    APIHANDLER_VSERVERNAME_DOES_NOT_EXISTS("apihandler.vservername.does.not.exists"),
    /**
     * From here on the strings carry no apihandler prefix. For example, INVALID_SESSIONTYPE
     * (invalid.sessiontype) and APIHANDLER_INVALID_SESSIONTYPE (apihandler.invalid.sessiontype)
     * are distinct keys that parseKey tells apart only by the full string.
     */
    CERTIFICATE_ALREADY_EXISTS("certificate.already.exists"),
    CLUSTER_INFO_IS_REQUIRED_FOR_AUDIT("cluster.info.is.required.for.audit"),
    CLUSTER_MODE_VOLUME_DOES_NOT_EXIST("cluster.mode.volume.does.not.exist"),
    CLUSTER_MODE_VOLUME_DOES_NOT_HAVE_JUNCTION_PATH("cluster.mode.volume.does.not.have.junction.path"),
    CMODE_INFO_NOT_PROVIDED("cmode.info.not.provided"),
    CMODE_STORAGE_SYSTEM_BUSY_WITH_JOB("cmode.storage.system.busy.with.job"),
    CREDBANK_HOST_AUTHENTICATION_FAILED("credbank.host.authentication.failed"),
    CREDBANK_HOST_HAS_CREDENTIALS("credbank.host.has.credentials"),
    CREDBANK_HOST_NAME_EMPTY("credbank.host.name.empty"),
    CREDBANK_HOST_NOT_FOUND("credbank.host.not.found"),
    CREDBANK_HOST_TIME_OUT("credbank.host.time.out"),
    CREDBANK_UNEXPECTED_ERROR("credbank.unexpected.error"),
    INVALID_AGGR_NAME("invalid.aggr.name"),
    INVALID_GATEWAY("invalid.gateway"),
    INVALID_HOSTNAME("invalid.hostname"),
    INVALID_IPADDRESS("invalid.ipaddress"),
    INVALID_NETMASK("invalid.netmask"),
    INVALID_PRECUTOVER_MODE("invalid.precutover.mode"),
    INVALID_SESSIONNAME("invalid.sessionname"),
    INVALID_SESSIONTYPE("invalid.sessiontype"),
    INVALID_TAG("invalid.tag"),
    INVALID_TARGET_VOLUME_MOUNT_POLICY("invalid.target.volume.mount.policy"),
    INVALID_VSERVERNAME("invalid.vservername"),
    IP_IS_NOT_FILERIP("ip.is.not.filerip"),
    IP_IS_NOT_REACHABLE("ip.is.not.reachable"),
    IPADDRESS_GATEWAY_NOT_IN_SAME_SUBNET("ipaddress.gateway.not.in.same.subnet"),
    IPADDRESS_IS_NOT_MATCHED_WITH_NETMASK("ipaddress.is.not.matched.with.netmask"),
    IPADDRESS_IS_NOT_PROVIDED("ipaddress.is.not.provided"),
    /**
     * The property name mixes camel case into the dotted form, so parseKey("iter.notFound")
     * returns this constant while parseKey("iter.not.found") throws.
     */
    ITER_NOT_FOUND("iter.notFound"),
    LIF_CANNOT_MODIFY_CREATED("lif.cannot.modify.created"),
    LIF_CANNOT_MODIFY_PRE_EXISTING("lif.cannot.modify.pre.existing"),
    LIF_EXISTING_IP_ADDR_NOT_NEEDED_VALUES("lif.existing.ip.addr.not.needed.values"),
    LIF_HOME_NODE_LIF_ADD_FAILED("lif.home.node.lif.add.failed"),
    LIF_HOME_NODE_LIF_LIMIT_REACHED("lif.home.node.lif.limit.reached"),
    LIF_HOME_NODE_LIF_MODIFY_FAILED("lif.home.node.lif.modify.failed"),
    LIF_HOME_NODE_NOT_EXIST("lif.home.node.not.exist"),
    LIF_HOME_PORT_NOT_EXIST("lif.home.port.not.exist"),
    LIF_INVALID_ALLOWED_PROTOCOLS("lif.invalid.allowed.protocols"),
    LIF_IP_OWNED_BY_DIFFERENT_VFILER_UNIT("lif.ip.owned.by.different.vfiler.unit"),
    LIF_IP_PINGABLE_FROM_CLUSTER("lif.ip.pingable.from.cluster"),
    LIF_NEW_IP_ADDR_NEEDED_VALUES("lif.new.ip.addr.needed.values"),
    LIF_NOT_ADDED_TO_SESSION("lif.not.added.to.session"),
    LIF_OWNED_BY_OTHER_VSERVER("lif.owned.by.other.vserver"),
    LIF_PORT_IPSPACE_IS_DIFFERENT_FROM_VSERVER_IPSPACE(
            "lif.port.ipspace.is.different.from.vserver.ipspace"),
    LIF_PORT_IPSPACE_IS_NOT_IN_DEFAULT_IPSPACE("lif.port.ipspace.is.not.in.default.ipspace"),
    LIF_PORT_IS_IN_IFGROUP("lif.port.is.in.ifgroup"),
    LIF_PORT_IS_NOT_DATA_PORT("lif.port.is.not.data.port"),
    LIF_PROTOCOL_NONE_COMBINED("lif.protocol.none.combined"),
    NETWORK_ERROR("network.error"),
    NOT_7MODE_STORAGE_SYSTEM("not.7mode.storage.system"),
    NOT_CMODE_STORAGE_SYSTEM("not.cmode.storage.system"),
    NOT_SUPPORTED_CMODE_STORAGE_SYSTEM("not.supported.cmode.storage.system"),
    OPTION_API_ITERATOR_TIMEOUT("option.api.iterator.timeout"),
    OPTION_API_REPLICATE_CACHES("option.api.replicate.caches"),
    PROPERTY_CLUSTER_AUDIT_SAVEAS_PATH_INVALID("property.cluster.audit.saveas.path.invalid"),
    PROPERTY_IGNORE_CONFIG_TRANSITION_INVALID("property.ignore.config.transition.invalid"),
    PROPERTY_NAME_INVALID("property.name.invalid"),
    RELATIONSHIP_DOES_NOT_EXISTS("relationship.does.not.exists"),
    SAVEAS_PATH_DOES_NOT_EXIST("saveas.path.does.not.exist"),
    SECURITY_CERTIFICATE_DOES_NOT_EXIST("security.certificate.does.not.exist"),
    SESSION_DOES_NOT_EXIST("session.does.not.exist"),
    SESSION_MUST_NOT_BE_IN_STATE("session.must.not.be.in.state"),
    SESSION_TYPE_MISMATCH_ERROR("session.type.mismatch.error"),
    SEVENMODE_STORAGE_SYSTEM_BUSY_WITH_JOB("sevenmode.storage.system.busy.with.job"),
    /**
     * Like ITER_NOT_FOUND, this key switches to camel case after the first dot
     * (ssl.certificateNotFoundByAlias), and callers of parseKey must reproduce it exactly.
     */
    SSL_CERTIFICATE_NOT_FOUND_BY_ALIAS("ssl.certificateNotFoundByAlias"),
    SSL_PARSE_CERTIFICATE_ERROR("ssl.parse.certificate.error"),
    SYSTEM_TYPE_IS_MANDATORY("system.type.is.mandatory"),
    SYSTEM_TYPE_NOT_ALLOWED_OR_INVALID("system.type.not.allowed.or.invalid"),
    SYSTEM_TYPE_SHOULD_NOT_BE_PROVIDED("system.type.should.not.be.provided"),
    VOLUME_DOES_NOT_BELONG_TO_VFILER("volume.does.not.belong.to.vfiler"),
    VSERVER_ALREADY_AVAILABLE("vserver.already.available"),
    VSERVER_INFO_NOT_PROVIDED("vserver.info.not.provided"),
    /**
     * The semicolon closes the constant list, which must precede the field and constructor below.
     * Appending a new constant means moving the semicolon onto it.
     */
    VSERVER_NOT_YET_CREATED("vserver.not.yet.created");

    /**
     * Set once per constant by the constructor and never reassigned, so the mapping from constant
     * to string stays fixed for the life of the class.
     */
    private final String propertyName;

    /**
     * Runs once for each constant while the enum class initializes. It stores the string as given
     * without any check, so an empty or repeated name would be accepted here.
     */
    private MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        // Returns the same string parseKey accepts, so parseKey(k.getPropertyName()) yields k for
        // every constant as long as no two constants share a string.
        return propertyName;
    }

    @Override
    public String localize(Object... objects) {
        // Delegates entirely: the constant itself and the argument array go unchanged to
        // MessageBundle.localizeMessage, so formatting and the outcome for a missing key are
        // decided there.
        return MessageBundle.localizeMessage(this, objects);
    }

    /**
     * Reverse lookup from a property name to its constant. It walks values() in declaration order,
     * which copies the constant array on each call and makes one comparison per constant, so every
     * call costs a linear scan. The first match wins, so if two constants ever shared a string,
     * the earlier one would always be returned. Matching is exact and case sensitive:
     * apihandler.invalid.jobid finds APIHANDLER_INVALID_JOBID, while APIHANDLER.INVALID.JOBID
     * finds nothing.
     */
    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : MsgKey.values()) {
            // equals is called on the stored string, never on the argument, so a null propertyName
            // matches no constant instead of throwing NullPointerException.
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // Reached when nothing matches, including for null or empty input. The message names this
        // class and the requested string, which prints as null for a null argument.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }
}
