/*
 * Maps each message constant to the property name that identifies its text in a message bundle, so
 * callers can raise errors by constant instead of by raw string. Each constant keeps its name in
 * one final field, set by the constructor. localize hands the constant and its parameters to
 * MessageBundle, which produces the final text. parseKey goes the other way, from a property name
 * back to its constant, by scanning every value.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The annotation value is the resource path of the bundle that holds the texts for these keys, so
 * any property name below needs a matching entry under that path.
 */
@Bundle("com/soltevo/transition/apihandler/transition-apihandler-messages")
public enum MsgKey implements MessageKey {

    /**
     * Each string argument becomes the constant's property name; parseKey matches these strings
     * exactly and by case, so mixed-case names such as "iter.notFound" or
     * "ssl.certificateNotFoundByAlias" must be passed exactly as written.
     */
    APIHANDLER_7MODE_PRIMARY_STORAGESYSTEMINFO_DOES_NOT_EXIST(
            "apihandler.7mode.primary.storagesysteminfo.does.not.exist"),
    APIHANDLER_AGGR_DOES_NOT_EXIST("apihandler.aggr.does.not.exist"),
    APIHANDLER_AGGR_NAME_PROVIDED_FOR_EXISTING_VSERVER(
            "apihandler.aggr.name.provided.for.existing.vserver"),
    APIHANDLER_CAN_NOT_VERIFY_SCHEDULE_INFO("apihandler.can.not.verify.schedule.info"),
    APIHANDLER_CLUSTER_INFO_ALREADY_ADDED("apihandler.cluster.info.already.added"),
    APIHANDLER_CLUSTERMODE_INFO_EMPTY("apihandler.clustermode.info.empty"),
    APIHANDLER_CLUSTERMODE_INFO_EMPTY_MODIFY("apihandler.clustermode.info.empty.modify"),
    APIHANDLER_CLUSTERMODE_LIF_DOES_NOT_EXISTS("apihandler.clustermode.lif.does.not.exists"),
    APIHANDLER_CMODE_SECONDARY_STORAGESYSTEMINFO_DOES_NOT_EXIST(
            "apihandler.cmode.secondary.storagesysteminfo.does.not.exist"),
    APIHANDLER_CMODE_VOLUME_NOT_DP_VOLUME("apihandler.cmode.volume.not.dp.volume"),
    APIHANDLER_CMODE_VOLUME_NOT_EXIST_IN_CLUSTER("apihandler.cmode.volume.not.exist.in.cluster"),
    APIHANDLER_CRON_SCHEDULE_DOES_NOT_EXIST("apihandler.cron.schedule.does.not.exist"),
    /**
     * Several constants share this line; layout has no effect, but declaration order sets the
     * order of values() and so which constant parseKey reaches first.
     */
    APIHANDLER_DUPLICATE_HOST_NAME("apihandler.duplicate.host.name"), APIHANDLER_DUPLICATE_LIF(
            "apihandler.duplicate.lif"), APIHANDLER_DUPLICATE_SESSION_NAME(
            "apihandler.duplicate.session.name"), APIHANDLER_DUPLICATE_TARGET_VOLUME(
            "apihandler.duplicate.target.volume"), APIHANDLER_DUPLICATE_VOLUME_PAIR(
            "apihandler.duplicate.volume.pair"),
    APIHANDLER_HOSTNAME_CANNOT_BE_CHANGED("apihandler.hostname.cannot.be.changed"),
    APIHANDLER_IN_WRONG_STATE("apihandler.in.wrong.state"),
    APIHANDLER_INADEQUATE_INFO_FOR_PRECEHCK("apihandler.inadequate.info.for.precehck"),
    APIHANDLER_INTERNAL_ERROR("apihandler.internal.error"),
    APIHANDLER_INVALID_7MODE_FILER_INFO("apihandler.invalid.7mode.filer.info"),
    APIHANDLER_INVALID_7MODE_STORAGE_SYSTEM_NAME("apihandler.invalid.7mode.storage.system.name"),
    APIHANDLER_INVALID_7MODE_VOLUME_NAME("apihandler.invalid.7mode.volume.name"),
    APIHANDLER_INVALID_CLUSTERMODE_FILER_INFO("apihandler.invalid.clustermode.filer.info"),
    APIHANDLER_INVALID_CLUSTERMODE_LIF_NAME("apihandler.invalid.clustermode.lif.name"),
    APIHANDLER_INVALID_CLUSTERMODE_VOLUME_NAME("apihandler.invalid.clustermode.volume.name"),
    APIHANDLER_INVALID_CMODE_STORAGE_SYSTEM_NAME("apihandler.invalid.cmode.storage.system.name"),
    APIHANDLER_INVALID_JOBID("apihandler.invalid.jobid"),
    APIHANDLER_INVALID_OPERATION_NAME("apihandler.invalid.operation.name"),
    APIHANDLER_INVALID_SESSIONNAME("apihandler.invalid.sessionname"),
    APIHANDLER_INVALID_SESSIONTYPE("apihandler.invalid.sessiontype"),
    APIHANDLER_INVALID_VFILERNAME("apihandler.invalid.vfilername"),
    APIHANDLER_INVALID_VSERVERNAME("apihandler.invalid.vservername"),
    APIHANDLER_JOB_DOES_NOT_EXIST("apihandler.job.does.not.exist"),
    APIHANDLER_LIF_DOES_NOT_EXIST("apihandler.lif.does.not.exist"),
    APIHANDLER_MAXIMUM_VOLUME_PAIRS_REACHED("apihandler.maximum.volume.pairs.reached"),
    APIHANDLER_NOT_7MODE_STORAGE_SYSTEM("apihandler.not.7mode.storage.system"),
    APIHANDLER_NOT_CMODE_STORAGE_SYSTEM("apihandler.not.cmode.storage.system"),
    APIHANDLER_PROVIDE_AT_LEAST_ONE_PARAMETER_TO_MODIFY(
            "apihandler.provide.at.least.one.parameter.to.modify"),
    APIHANDLER_SESSION_CANNOT_MODIFY_VSERVER_NAME("apihandler.session.cannot.modify.vserver.name"),
    APIHANDLER_SESSION_CLUSTER_INFO_NOT_AVAILABLE(
            "apihandler.session.cluster.info.not.available"),
    APIHANDLER_SESSION_CORRUPTED("apihandler.session.corrupted"),
    APIHANDLER_SESSION_DOES_NOT_CONTAIN_CLUSTER_INFO(
            "apihandler.session.does.not.contain.cluster.info"),
    APIHANDLER_SESSION_DOESNOT_EXIST("apihandler.session.doesnot.exist"),
    APIHANDLER_SESSION_FILER_INFO_NOT_AVAILABLE("apihandler.session.filer.info.not.available"),
    APIHANDLER_SESSION_HAS_JOBS("apihandler.session.has.jobs"),
    APIHANDLER_SESSION_INAPPROPRIATE_STATUS_FORDELETE(
            "apihandler.session.inappropriate.status.fordelete"),
    APIHANDLER_SESSION_INAPPROPRIATE_STATUS_FORMODIFY(
            "apihandler.session.inappropriate.status.formodify"),
    APIHANDLER_SESSION_IS_NOT_IN_STATE("apihandler.session.is.not.in.state"),
    APIHANDLER_SESSION_RENAME_FAILED("apihandler.session.rename.failed"),
    APIHANDLER_SESSION_TYPE_IS_NOT("apihandler.session.type.is.not"),
    APIHANDLER_SEVEN_MODE_VOLUME_IS_TRAD_VOLUME("apihandler.seven.mode.volume.is.trad.volume"),
    APIHANDLER_SEVEN_MODE_VOLUME_LANGUAGE_MISMATCH_SESSION_VOLUMES(
            "apihandler.seven.mode.volume.language.mismatch.session.volumes"),
    APIHANDLER_SEVEN_MODE_VOLUME_LANGUAGE_MISMATCH_VSERVER(
            "apihandler.seven.mode.volume.language.mismatch.vserver"),
    APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_FILER(
            "apihandler.seven.mode.volume.not.exist.in.filer"),
    APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_SESSION(
            "apihandler.seven.mode.volume.not.exist.in.session"),
    APIHANDLER_VOLUME_PAIR_DOES_NOT_EXIST("apihandler.volume.pair.does.not.exist"),
    APIHANDLER_VSERVER_DOES_NOT_EXISTS("apihandler.vserver.does.not.exists"),
    APIHANDLER_VSERVER_LANGUAGE_MISMATCH("apihandler.vserver.language.mismatch"),
    APIHANLDER_INVALID_SCHEDULE_NAME("apihanlder.invalid.schedule.name"),
    /**
     * Constants from here on do not carry the "apihandler." prefix in their property names, so
     * callers cannot assume that prefix when building names for parseKey.
     */
    CERTIFICATE_ALREADY_EXISTS("certificate.already.exists"),

    COMPLETE_ADD_CREDS_BOTH_CREDS_INVALID("complete.add.creds.both.creds.invalid"),
    COMPLETE_ADD_CREDS_INVALID("complete.add.creds.invalid"),
    COMPLETE_ADD_CREDS_INVALID_HOSTNAME("complete.add.creds.invalid.hostname"),
    COMPLETE_ADD_CREDS_INVALID_IP("complete.add.creds.invalid.ip"), INVALID_ALTERNATE_IP(
            "invalid.alternate.ip"), INVALID_TAG("invalid.tag"), IP_IS_NOT_FILERIP(
            "ip.is.not.filerip"), ITER_NOT_FOUND("iter.notFound"),
    OPTION_API_ITERATOR_TIMEOUT("option.api.iterator.timeout"), OPTION_API_REPLICATE_CACHES(
            "option.api.replicate.caches"), SECURITY_CERTIFICATE_DOES_NOT_EXIST(
            "security.certificate.does.not.exist"), SSL_CERTIFICATE_NOT_FOUND_BY_ALIAS(
            "ssl.certificateNotFoundByAlias"), SSL_PARSE_CERTIFICATE_ERROR(
            "ssl.parse.certificate.error"), VOLUME_DOES_NOT_BELONG_TO_VFILER(
            "volume.does.not.belong.to.vfiler"), VSERVER_ALREADY_AVAILABLE(
            "vserver.already.available");

    /**
     * Creates the key with its property name in the message bundle.
     * 
     * @param propertyName Property name of this key.
     */
    private MsgKey(String propertyName) {
        // Assigned once per constant when the enum class loads; the field is final, so the name
        // cannot change afterwards.
        this.propertyName = propertyName;
    }

    /**
     * Returns the unique key for this enum within MsgKey.
     * 
     * @return Unique key.
     */
    @Override
    public String getPropertyName() {
        // This is the string parseKey compares against, so parseKey(k.getPropertyName()) returns k
        // while no two constants share a property name.
        return propertyName;
    }

    /**
     * Localizes the string represented by this key using params as the templatized parameters. See {@link MessageKey}
     * for more information about templatized parameters.
     * 
     * @param params Templatized parameter list to populate the generic template with.
     * @return The localized error message.
     */
    @Override
    public String localize(Object... params) {
        // With no arguments the varargs array is empty rather than null, so the bundle receives
        // the template with nothing to substitute.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Converts a string to its enum counterpart.
     * 
     * @param propertyName Name to be converted.
     * @return Enum found matching the string name.
     * @throws IllegalArgumentException When no enum match is found.
     */
    public static MsgKey parseKey(String propertyName) {
        // Linear scan over all constants, in declaration order; if two constants were ever given
        // the same property name, the one declared first would be returned.
        for (MsgKey testKey : MsgKey.values()) {
            // equals is called on the constant's own name, so a null argument matches nothing and
            // ends in the exception below rather than a NullPointerException; for example
            // parseKey("apihandler.internal.error") returns APIHANDLER_INTERNAL_ERROR.
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // Reached only after every constant failed to match; the message names this enum and the
        // rejected input, which prints as "null" for a null argument.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }

    /**
     * Only the constructor writes this field; getPropertyName and parseKey read it.
     */
    private final String propertyName;

}
