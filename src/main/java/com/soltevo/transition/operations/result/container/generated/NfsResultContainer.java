/*
 * Builds, for one migration type, a table of NFS result entries keyed by strings of the form
 * msgKey.resultKey, and adds enum-typed helpers over the string-keyed ResultContainer base class.
 * The nested ResultType enum supplies each key pair. The constructor reads the NFS precheck JSON
 * and takes each type's entry from the operational-message group, or from the options-precheck
 * group when the operational group lacks it, then stores it under the type's dotted name. The add,
 * contains and get wrappers pass that name to the base class, some recording an acknowledged flag
 * first. The set...Options methods write positional arguments into a stored entry's description,
 * message or corrective-action options and return this so calls can be chained.
 */
package com.soltevo.transition.operations.result.container.generated;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.json.parser.OptionsPrecheckInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.operations.result.container.ResultContainer;

import java.util.List;
import java.util.Map;

/**
 * This subclass keeps no per-type fields of its own. Every method reads or writes the base class
 * map returned by getMapResultTypeToResultEntry, always through the dotted name a ResultType
 * produces.
 */
public class NfsResultContainer extends ResultContainer {

    /**
     * Each constant names one NFS outcome as two keys into the NFS messages JSON: msgKey selects a
     * message group and resultKey selects one outcome within it. Names must stay distinct, because
     * the constructor keys the map by name and two constants with the same name would collide on
     * one map slot.
     */
    public static enum ResultType {
        /**
         * Worked example: msgKey nfs.webnfs.enable and resultKey success give the name
         * nfs.webnfs.enable.success. The constructor stores the entry under that key, and every
         * wrapper and setter looks it up by that key.
         */
        NFS_WEBNFS_ENABLE_SUCCESS("nfs.webnfs.enable", "success"),
        NFS_WEBNFS_ENABLE_FAILURE("nfs.webnfs.enable", "failure"),
        PCNFSD_ENABLE_SUCCESS("pcnfsd.enable", "success"),
        /**
         * Several groups pair a plain failure key with failure.7mode, failure.sn.N or failure.fs.N
         * variants. Each variant is its own constant with its own map entry, so a caller must pick
         * the exact variant when adding a result.
         */
        PCNFSD_ENABLE_FAILURE_7MODE("pcnfsd.enable", "failure.7mode"),
        PCNFSD_ENABLE_FAILURE("pcnfsd.enable", "failure"),
        PCNFSD_ENABLE_FAILURE_SN_3("pcnfsd.enable", "failure.sn.3"),
        PCNFSD_ENABLE_FAILURE_FS_0("pcnfsd.enable", "failure.fs.0"),
        PCNFSD_ENABLE_FAILURE_FS_1("pcnfsd.enable", "failure.fs.1"),
        NFS_RPCSEC_TRACE_SUCCESS("nfs.rpcsec.trace", "success"),
        NFS_RPCSEC_TRACE_FAILURE("nfs.rpcsec.trace", "failure"),
        /**
         * The sn.x and fs.x suffixes are part of the result key string, not placeholders filled at
         * run time. This constant therefore resolves to the literal key
         * nfs.authsys.extended_groups_ns.enable.failure.sn.x.
         */
        NFS_AUTHSYS_EXTENDED_GROUPS_NS_ENABLE_SUCCESS("nfs.authsys.extended_groups_ns.enable", "success"),
        NFS_AUTHSYS_EXTENDED_GROUPS_NS_ENABLE_FAILURE("nfs.authsys.extended_groups_ns.enable", "failure"),
        NFS_AUTHSYS_EXTENDED_GROUPS_NS_ENABLE_FAILURE_SN_X("nfs.authsys.extended_groups_ns.enable", "failure.sn.x"),
        NFS_AUTHSYS_EXTENDED_GROUPS_NS_ENABLE_FAILURE_FS_X("nfs.authsys.extended_groups_ns.enable", "failure.fs.x"),
        NLM_TRACE_SUCCESS("nlm.trace", "success"),
        NLM_TRACE_FAILURE("nlm.trace", "failure"),
        RPC_NLM_TCP_PORT_SUCCESS("rpc.nlm.tcp.port", "success"),
        RPC_NLM_TCP_PORT_FAILURE_7MODE("rpc.nlm.tcp.port", "failure.7mode"),
        RPC_NLM_TCP_PORT_FAILURE("rpc.nlm.tcp.port", "failure"),
        RPC_NLM_TCP_PORT_FAILURE_FS_X("rpc.nlm.tcp.port", "failure.fs.x"),
        RPC_NLM_UDP_PORT_SUCCESS("rpc.nlm.udp.port", "success"),
        RPC_NLM_UDP_PORT_FAILURE_7MODE("rpc.nlm.udp.port", "failure.7mode"),
        RPC_NLM_UDP_PORT_FAILURE("rpc.nlm.udp.port", "failure"),
        RPC_NLM_UDP_PORT_FAILURE_FS_X("rpc.nlm.udp.port", "failure.fs.x"),
        RPC_NSM_TCP_PORT_SUCCESS("rpc.nsm.tcp.port", "success"),
        RPC_NSM_TCP_PORT_FAILURE_7MODE("rpc.nsm.tcp.port", "failure.7mode"),
        RPC_NSM_TCP_PORT_FAILURE("rpc.nsm.tcp.port", "failure"),
        RPC_NSM_TCP_PORT_FAILURE_FS_X("rpc.nsm.tcp.port", "failure.fs.x"),
        RPC_NSM_UDP_PORT_SUCCESS("rpc.nsm.udp.port", "success"),
        RPC_NSM_UDP_PORT_FAILURE_7MODE("rpc.nsm.udp.port", "failure.7mode"),
        RPC_NSM_UDP_PORT_FAILURE("rpc.nsm.udp.port", "failure"),
        RPC_NSM_UDP_PORT_FAILURE_FS_X("rpc.nsm.udp.port", "failure.fs.x"),
        RPC_MOUNTD_TCP_PORT_SUCCESS("rpc.mountd.tcp.port", "success"),
        RPC_MOUNTD_TCP_PORT_FAILURE_7MODE("rpc.mountd.tcp.port", "failure.7mode"),
        RPC_MOUNTD_TCP_PORT_FAILURE("rpc.mountd.tcp.port", "failure"),
        RPC_MOUNTD_TCP_PORT_FAILURE_FS_X("rpc.mountd.tcp.port", "failure.fs.x"),
        RPC_MOUNTD_UDP_PORT_SUCCESS("rpc.mountd.udp.port", "success"),
        RPC_MOUNTD_UDP_PORT_FAILURE_7MODE("rpc.mountd.udp.port", "failure.7mode"),
        RPC_MOUNTD_UDP_PORT_FAILURE("rpc.mountd.udp.port", "failure"),
        RPC_MOUNTD_UDP_PORT_FAILURE_FS_X("rpc.mountd.udp.port", "failure.fs.x"),
        NFS_IFC_XMT_HIGH_SUCCESS("nfs.ifc.xmt.high", "success"),
        NFS_IFC_XMT_HIGH_FAILURE("nfs.ifc.xmt.high", "failure"),
        NFS_IFC_XMT_LOW_SUCCESS("nfs.ifc.xmt.low", "success"),
        NFS_IFC_XMT_LOW_FAILURE("nfs.ifc.xmt.low", "failure"),
        NFS_MOUNTD_TRACE_SUCCESS("nfs.mountd.trace", "success"),
        NFS_MOUNTD_TRACE_FAILURE("nfs.mountd.trace", "failure"),
        NFS_V4_BAD_CLIENT_RESET_TIME_SUCCESS("nfs.v4.bad_client_reset_time", "success"),
        NFS_V4_BAD_CLIENT_RESET_TIME_FAILURE("nfs.v4.bad_client_reset_time", "failure"),
        NFS_V4_SECURE_CALLBACK_SUCCESS("nfs.v4.secure.callback", "success"),
        NFS_V4_SECURE_CALLBACK_FAILURE("nfs.v4.secure.callback", "failure"),
        NFS_SENDQ_MAX_SUCCESS("nfs.sendq.max", "success"),
        NFS_SENDQ_MAX_FAILURE("nfs.sendq.max", "failure"),
        NFS_V3_DROP_CONN_RETRANSMIT_SUCCESS("nfs.v3.drop.conn.retransmit", "success"),
        NFS_V3_DROP_CONN_RETRANSMIT_FAILURE("nfs.v3.drop.conn.retransmit", "failure"),
        NFS_V2_ENABLE_SUCCESS("nfs.v2.enable", "success"),
        NFS_V2_ENABLE_FAILURE("nfs.v2.enable", "failure"),
        NFS_V4_ID_DOMAIN_SUCCESS("nfs.v4.id.domain", "success"),
        NFS_V4_ID_DOMAIN_FAILURE("nfs.v4.id.domain", "failure"),
        NFS_PER_CLIENT_STATS_ENABLE_SUCCESS("nfs.per_client_stats.enable", "success"),
        NFS_PER_CLIENT_STATS_ENABLE_FAILURE("nfs.per_client_stats.enable", "failure"),
        NFS_PER_CLIENT_STATS_ENABLE_FAILURE_SN_X("nfs.per_client_stats.enable", "failure.sn.x"),
        NFS_PER_CLIENT_STATS_ENABLE_FAILURE_FS_X("nfs.per_client_stats.enable", "failure.fs.x"),
        /**
         * The 7mode and cmode license checks use different msgKeys, so they read different JSON
         * groups even though their result keys match. For example,
         * precheck.nfs.license.7mode.failure and precheck.nfs.license.cmode.failure are separate
         * entries.
         */
        PRECHECK_NFS_LICENSE_7MODE_SUCCESS("precheck.nfs.license.7mode", "success"),
        PRECHECK_NFS_LICENSE_7MODE_FAILURE("precheck.nfs.license.7mode", "failure"),
        PRECHECK_NFS_LICENSE_7MODE_ZAPI_EXECUTION_EXCEPTION("precheck.nfs.license.7mode", "zapi.execution.exception"),
        PRECHECK_NFS_LICENSE_CMODE_SUCCESS("precheck.nfs.license.cmode", "success"),
        PRECHECK_NFS_LICENSE_CMODE_FAILURE("precheck.nfs.license.cmode", "failure"),
        PRECHECK_NFS_LICENSE_CMODE_ZAPI_EXECUTION_EXCEPTION("precheck.nfs.license.cmode", "zapi.execution.exception"),
        /**
         * Some groups, such as this one, have only warning or exception outcomes and no success
         * constant. Nothing in this class requires a success variant for each group.
         */
        NETGROUP_GENERIC_WARNING("netgroup", "generic.warning"),
        NETGROUP_ZAPI_EXECUTION_EXCEPTION("netgroup", "zapi.execution.exception"),
        SUBDOMAIN_GENERIC_WARNING("subdomain", "generic.warning"),
        PERSISTENT_INMEMORY_RULES_SUCCESS("persistent.inmemory.rules", "success"),
        PERSISTENT_INMEMORY_RULES_FAILURE("persistent.inmemory.rules", "failure"),
        PERSISTENT_INMEMORY_RULES_ZAPI_EXCEPTION("persistent.inmemory.rules", "zapi.exception"),
        SUB_VOLUME_EXPORT_CHECK_FAILURE("sub.volume.export.check", "failure"),
        QTREES_EXPORT_CHECK_FAILURE("qtrees.export.check", "failure"),
        NEGATION_CHECK_FAILURE_VOLUMES("negation.check", "failure.volumes"),
        NEGATION_CHECK_FAILURE_QTREES("negation.check", "failure.qtrees"),
        SECURITY_STYLE_CHECK_FAILURE_VOLUMES("security.style.check", "failure.volumes"),
        SECURITY_STYLE_CHECK_FAILURE_QTREES("security.style.check", "failure.qtrees"),
        SECURITY_STYLE_CHECK_FAILURE_VOLUMES_FS_X("security.style.check", "failure.volumes.fs.x"),
        SECURITY_STYLE_CHECK_FAILURE_QTREES_FS_X("security.style.check", "failure.qtrees.fs.x"),
        PNFS_CHECK_SUCCESS("pnfs.check", "success"),
        PNFS_CHECK_GENERIC_WARNING("pnfs.check", "generic.warning"),
        PNFS_CHECK_ZAPI_EXECUTION_EXCEPTION("pnfs.check", "zapi.execution.exception"),
        /**
         * Result keys may contain dots of their own, and nothing here splits a name back into its
         * parts; only getMsgKey and getResultKey recover them. For example, cmode.nfs.check plus
         * create.zapi.execution.exception yields cmode.nfs.check.create.zapi.execution.exception.
         */
        CMODE_NFS_CHECK_NFS_SERVICE_CREATED("cmode.nfs.check", "nfs.service.created"),
        CMODE_NFS_CHECK_CREATE_ZAPI_EXECUTION_EXCEPTION("cmode.nfs.check", "create.zapi.execution.exception"),
        CMODE_NFS_CHECK_CHECK_ZAPI_EXECUTION_EXCEPTION("cmode.nfs.check", "check.zapi.execution.exception"),
        NFS_PRECHECK_EXPORT_RULES_ZAPI_EXECUTION_EXCEPTION("nfs.precheck.export.rules", "zapi.execution.exception"),
        NFS_PRECHECK_EXPORT_RULES_QTREE_EXPORT_RULES_LIMIT("nfs.precheck.export.rules", "qtree.export.rules.limit"),
        /**
         * The six nfs.options.apply constants share one JSON group and differ only in resultKey.
         * The constructor calls getResultEntry once for each of them, producing six separate
         * entries.
         */
        NFS_OPTIONS_APPLY_SUCCESS("nfs.options.apply", "success"),
        NFS_OPTIONS_APPLY_OPTION_IGNORE_TRANSITION("nfs.options.apply", "option.ignore.transition"),
        NFS_OPTIONS_APPLY_NFS_V4_ID_DOMAIN_VALUE_MISMATCH("nfs.options.apply", "nfs.v4.id.domain.value.mismatch"),
        NFS_OPTIONS_APPLY_MOUNT_ROOTONLY_DISABLE_AFTER_TRANSITION_WARNING("nfs.options.apply", "mount.rootonly.disable.after.transition.warning"),
        NFS_OPTIONS_APPLY_FAILURE("nfs.options.apply", "failure"),
        NFS_OPTIONS_APPLY_ZAPI_EXECUTION_EXCEPTION("nfs.options.apply", "zapi.execution.exception"),
        APPLY_EXPORTRULES_SUCCESS("apply.exportrules", "success"),
        APPLY_EXPORTRULES_ZAPI_EXECUTION_EXCEPTION("apply.exportrules", "zapi.execution.exception"),
        NFS_IPADDRESS_CHECK_IPV6_FOUND_VOLUMES("nfs.ipaddress.check", "ipv6.found.volumes"),
        NFS_IPADDRESS_CHECK_IPV6_FOUND_QTREES("nfs.ipaddress.check", "ipv6.found.qtrees"),
        NFS_PRECHECK_ROOT_IGNORE_ACL_FAILURE_7MODE_OR_FS0_EARLIER("nfs.precheck.root.ignore.acl", "failure.7mode.or.fs0.earlier"),
        NFS_PRECHECK_ROOT_IGNORE_ACL_FAILURE_CMODE_FS1_OR_LATER_7MODE_OFF("nfs.precheck.root.ignore.acl", "failure.cmode.fs1.or.later.7mode.off"),
        NFS_PRECHECK_ROOT_IGNORE_ACL_FAILURE_CMODE_FS1_OR_LATER_7MODE_ON("nfs.precheck.root.ignore.acl", "failure.cmode.fs1.or.later.7mode.on"),
        NFS_PRECHECK_ROOT_IGNORE_ACL_ZAPI_EXECUTION_EXCEPTION("nfs.precheck.root.ignore.acl", "zapi.execution.exception"),
        /**
         * The result key mount.rootonly.disable.after.transition.warning also appears under
         * nfs.options.apply. The different msgKey keeps the two names, and so the two map entries,
         * apart.
         */
        NFS_MOUNT_ROOT_ONLY_PRECHECK_MOUNT_ROOTONLY_IGNORE_TRANSITION("nfs.mount.root.only.precheck", "mount.rootonly.ignore.transition"),
        NFS_MOUNT_ROOT_ONLY_PRECHECK_MOUNT_ROOTONLY_DISABLE_AFTER_TRANSITION_WARNING("nfs.mount.root.only.precheck", "mount.rootonly.disable.after.transition.warning"),
        NFS_MOUNT_ROOT_ONLY_PRECHECK_FAILURE("nfs.mount.root.only.precheck", "failure"),
        /**
         * The krb5.apply.realm outcomes get description, message and corrective-action setters
         * below, taking one to three arguments depending on the outcome.
         */
        KRB5_APPLY_REALM_KRB_EMPTY_CRED_ERROR("krb5.apply.realm", "krb.empty.cred.error"),
        KRB5_APPLY_REALM_IGNORE_AD_ERROR("krb5.apply.realm", "ignore.ad.error"),
        KRB5_APPLY_REALM_AD_EMPTY_CRED_ERROR("krb5.apply.realm", "ad.empty.cred.error"),
        KRB5_APPLY_REALM_IGNORE_KRB_ERROR("krb5.apply.realm", "ignore.krb.error"),
        KRB5_APPLY_REALM_IGNORE_REALM_CREATE("krb5.apply.realm", "ignore.realm.create"),
        KRB5_APPLY_REALM_SUCCESS_REALM_CREATE("krb5.apply.realm", "success.realm.create"),
        KRB5_APPLY_REALM_ZAPI_EXECUTION_EXCEPTION("krb5.apply.realm", "zapi.execution.exception"),
        /**
         * The krb5.lif.configure outcomes take the widest argument lists below: apply.failure
         * accepts four message arguments and eight corrective-action arguments.
         */
        KRB5_LIF_CONFIGURE_APPLY_SUCCESS("krb5.lif.configure", "apply.success"),
        KRB5_LIF_CONFIGURE_APPLY_NO_LIFS("krb5.lif.configure", "apply.no.lifs"),
        KRB5_LIF_CONFIGURE_APPLY_FAILURE("krb5.lif.configure", "apply.failure"),
        KRB5_LIF_CONFIGURE_ZAPI_EXECUTION_EXCEPTION("krb5.lif.configure", "zapi.execution.exception"),
        KRB_CMODE_DNS_CHECK_NOT_AVAILABLE("krb.cmode.dns.check", "not.available"),
        KRB_CMODE_DNS_CHECK_ZAPI_EXECUTION_EXCEPTION("krb.cmode.dns.check", "zapi.execution.exception"),
        MSAD_KDC_COLLECT_SUCCESS("msad.kdc.collect", "success"),
        MSAD_KDC_COLLECT_ZAPI_EXECUTION_EXCEPTION("msad.kdc.collect", "zapi.execution.exception"),
        MSAD_KDC_COLLECT_FILE_ERROR("msad.kdc.collect", "file.error"),
        UNIX_KDC_COLLECT_SUCCESS("unix.kdc.collect", "success"),
        UNIX_KDC_COLLECT_FAILURE("unix.kdc.collect", "failure"),
        KRB5_PRECHECK_SUCCESS("krb5.precheck", "success"),
        KRB5_PRECHECK_FAILURE("krb5.precheck", "failure"),
        KRB5_PRECHECK_IGNORE_TRANSITION("krb5.precheck", "ignore.transition"),
        /**
         * krb5.precheck and krb.precheck are distinct msgKeys with identical result keys. They
         * therefore produce separate entries, such as krb5.precheck.failure and
         * krb.precheck.failure.
         */
        KRB_PRECHECK_SUCCESS("krb.precheck", "success"),
        KRB_PRECHECK_FAILURE("krb.precheck", "failure"),
        KRB_PRECHECK_IGNORE_TRANSITION("krb.precheck", "ignore.transition"),
        ACTUAL_PATH_CHECK_FAILURE("actual.path.check", "failure"),
        KERBEROS_STATUS_CHECK_ZAPI_EXECUTION_EXCEPTION("kerberos.status.check", "zapi.execution.exception"),
        NFS_OPTIONS_COLLECT_SUCCESS("nfs.options.collect", "success"),
        NFS_OPTIONS_COLLECT_FAILURE("nfs.options.collect", "failure"),
        PARSER_PRECHECK_KRB5_REALM_NAME_FAILURE("parser.precheck.krb5.realm.name", "failure"),
        NAMED_ATTRIBUTES_GENERIC_WARNING("named.attributes", "generic.warning"),
        SHOWMOUNT_GENERIC_WARNING("showmount", "generic.warning"),
        SHOWMOUNT_WARNING_SN_X("showmount", "warning.sn.x"),
        SHOWMOUNT_WARNING_FS_X("showmount", "warning.fs.x"),
        EXPORTS_FENCING_GENERIC_WARNING("exports.fencing", "generic.warning"),
        NFS_V4_MAX_ACES_GENERIC_WARNING("nfs.v4.max.aces", "generic.warning"),
        NFS_V4_MAX_ACES_ZAPI_EXECUTION_EXCEPTION("nfs.v4.max.aces", "zapi.execution.exception"),
        NFS_COLLECT_EXPORT_RULES_SUCCESS("nfs.collect.export.rules", "success"),
        NFS_COLLECT_EXPORT_RULES_ZAPI_EXECUTION_EXCEPTION("nfs.collect.export.rules", "zapi.execution.exception"),
        EXPORTRULES_ACCESS_PRECHECK_EXPORT_RULES("exportrules.access.precheck", "export.rules"),
        PRECHECK_NFS_STATUS_ZAPI_EXECUTION_EXCEPTION("precheck.nfs.status", "zapi.execution.exception"),
        PRECHECK_NFS_ALLOWED_7MODE_NOT_ALLOWED("precheck.nfs.allowed.7mode", "not.allowed"),
        PRECHECK_NFS_ALLOWED_7MODE_ZAPI_EXECUTION_EXCEPTION("precheck.nfs.allowed.7mode", "zapi.execution.exception"),
        NFS_COLLECT_CHECK_SERVICE_ZAPI_EXECUTION_EXCEPTION("nfs.collect.check.service", "zapi.execution.exception"),
        NFS_CHECK_VSERVER_EXPORT_POLICY_POLICY_MODIFY("nfs.check.vserver.export.policy", "policy.modify"),
        NFS_CHECK_VSERVER_EXPORT_POLICY_POLICY_ALLOWS_READONLY_ACCESS("nfs.check.vserver.export.policy", "policy.allows.readonly.access"),
        NFS_CHECK_VSERVER_EXPORT_POLICY_PRECHECK_ZAPI_EXECUTION_EXCEPTION("nfs.check.vserver.export.policy", "precheck.zapi.execution.exception"),
        NFS_CHECK_VSERVER_EXPORT_POLICY_APPLY_ZAPI_EXECUTION_EXCEPTION("nfs.check.vserver.export.policy", "apply.zapi.execution.exception"),
        NFS_PRECHECK_UNEXPORTED_VOLUMES_VOLUMES_NOT_EXPORTED("nfs.precheck.unexported.volumes", "volumes.not.exported"),
        NFS_PRECHECK_UNEXPORTED_VOLUMES_ZAPI_EXECUTION_EXCEPTION("nfs.precheck.unexported.volumes", "zapi.execution.exception"),
        /**
         * The resultKey here is itself a long dotted phrase. The stored name is
         * nfs.precheck.qtree.exports.subset.vol.exports.subset.qtree.exports.
         */
        NFS_PRECHECK_QTREE_EXPORTS_SUBSET_VOL_EXPORTS_SUBSET_QTREE_EXPORTS("nfs.precheck.qtree.exports.subset", "vol.exports.subset.qtree.exports"),
        NFS_PRECHECK_QTREE_EXPORTS_SUBSET_QTREE_EXPORTS_DIFFERENCE("nfs.precheck.qtree.exports.subset", "qtree.exports.difference"),
        NFS_PRECHECK_QTREE_EXPORTS_SUBSET_ZAPI_EXECUTION_EXCEPTION("nfs.precheck.qtree.exports.subset", "zapi.execution.exception"),
        APPLY_ROOTVOLUME_EXPORT_READONLY_SUCCESS("apply.rootvolume.export.readonly", "success"),
        APPLY_ROOTVOLUME_EXPORT_READONLY_ZAPI_EXECUTION_EXCEPTION_POLICY_CREATE("apply.rootvolume.export.readonly", "zapi.execution.exception.policy.create"),
        APPLY_ROOTVOLUME_EXPORT_READONLY_ZAPI_EXECUTION_EXCEPTION("apply.rootvolume.export.readonly", "zapi.execution.exception"),
        APPLY_EXPORT_VOLUMES_UNEXPORTED_READONLY_SUCCESS("apply.export.volumes.unexported.readonly", "success"),
        APPLY_EXPORT_VOLUMES_UNEXPORTED_READONLY_FAILURE("apply.export.volumes.unexported.readonly", "failure"),
        APPLY_EXPORT_VOLUMES_NON_TRANSITIONABLE_NOACCESS_SUCCESS("apply.export.volumes.non.transitionable.noaccess", "success"),
        APPLY_EXPORT_VOLUMES_NON_TRANSITIONABLE_NOACCESS_FAILURE("apply.export.volumes.non.transitionable.noaccess", "failure"),
        APPLY_EXPORT_VOLUMES_NOACCESS_SUCCESS("apply.export.volumes.noaccess", "success"),
        APPLY_EXPORT_VOLUMES_NOACCESS_FAILURE("apply.export.volumes.noaccess", "failure"),
        APPLY_EXPORT_VOLUMES_DEFAULT_ZAPI_EXECUTION_EXCEPTION_POLICY_CREATE("apply.export.volumes.default", "zapi.execution.exception.policy.create"),
        APPLY_EXPORT_VOLUMES_DEFAULT_ZAPI_EXECUTION_EXCEPTION_POLICY_APPLY("apply.export.volumes.default", "zapi.execution.exception.policy.apply"),
        APPLY_EXPORT_VOLUMES_DEFAULT_ZAPI_EXECUTION_EXCEPTION_POLICY_CHECK("apply.export.volumes.default", "zapi.execution.exception.policy.check"),
        NFS_V3_ENABLE_PRECHECK_ZAPI_EXECUTION_EXCEPTION("nfs.v3.enable.precheck", "zapi.execution.exception"),
        NFS_V4_ENABLE_PRECHECK_ZAPI_EXECUTION_EXCEPTION("nfs.v4.enable.precheck", "zapi.execution.exception"),
        /**
         * DEFAULT carries empty keys, and the constructor skips it, so no entry is stored for it.
         * Elsewhere in this class it is used only as the return value of getResultTypes.
         */
        DEFAULT("", "");

        /**
         * Key of the message group in the NFS JSON. The constructor looks it up first among the
         * operational messages, then among the options-precheck entries.
         */
        private final String msgKey;
        /**
         * Outcome key passed, together with the migration type, to getResultEntry on whichever
         * group the msgKey resolved to.
         */
        private final String resultKey;
        /**
         * Map key for this type, computed once so that every lookup uses an identical string.
         */
        private final String name;

        /**
         * An enum constructor runs once per constant when the enum is initialised, so each
         * constant's name is fixed for the life of the program.
         */
        private ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // The separator is one dot with no escaping. For example, pcnfsd.enable plus
            // failure.fs.0 gives pcnfsd.enable.failure.fs.0.
            this.name = msgKey + "." + resultKey;
        }

        /**
         * Used by the constructor to choose which message group supplies this type's entry.
         */
        public String getMsgKey() {
            return msgKey;
        }

        /**
         * Used by the constructor as the first argument to getResultEntry on the chosen group.
         */
        public String getResultKey() {
            return resultKey;
        }

        /**
         * Returns the precomputed dotted key used by every map access in this class. This is
         * unrelated to the enum's built-in name(), which returns the constant identifier instead.
         */
        public String getName() {
            return name;
        }
    }

    /**
     * Fills the base map before any caller can add results; a TransitionMessagesException from
     * parsing means no container is created. Every non-DEFAULT type needs its msgKey in at least
     * one of the two groups. Otherwise the options lookup yields null, the chained getResultEntry
     * call throws a NullPointerException, and construction stops.
     */
    public NfsResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        // Operational messages are checked first, so their entry wins whenever both groups define
        // the same msgKey.
        Map<String, OperationalMessageInfo> operationalMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NFS).getOperationalMessageObject();
        // Options-precheck messages form the fallback group, taken from a second parse of the same
        // NFS file.
        Map<String, OptionsPrecheckInfo> optionsMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NFS).getOptionPrecheckObject();
        // values() returns the constants in declaration order, so entries are put into the map in
        // that order.
        ResultType[] resultTypes = ResultType.values();
        for (ResultType resultType : resultTypes) {
            // DEFAULT is skipped, so this loop never stores anything under its name.
            if (resultType != ResultType.DEFAULT) {
                // A null here means the msgKey is not an operational message. For example, if
                // nfs.v2.enable were absent there, NFS_V2_ENABLE_SUCCESS would take its entry from
                // the options group's nfs.v2.enable item instead.
                if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    // The resolved entry depends on both resultKey and migrationType, so
                    // containers built for different migration types can hold different entries
                    // under the same name.
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),
                                    migrationType));
                } else {
                    // Operational branch: the put uses the same name, so callers later cannot tell
                    // which group an entry came from.
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(
                                    resultType.getResultKey(), migrationType));
                }
            }
        }
    }

    /**
     * Converts the enum to its dotted name and defers to the base string check. The enum form and
     * the string form resolve to the same key.
     */
    public boolean contains(ResultType resultType) {
        return contains(resultType.getName());
    }

    /**
     * Returns whatever the base class holds under the type's name. For DEFAULT the constructor
     * stored nothing here.
     */
    public ResultEntry getResultEntry(ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * acknowledge is called before the add, so whatever the base class records for the flag is
     * already in place when the entry is added.
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
        // The flag is recorded by result name, not per added entry.
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    /**
     * Same acknowledge-then-add order, attaching a single affected resource to the added result.
     */
    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    /**
     * List variant: one acknowledge call covers the whole list, because the flag is keyed by the
     * result name rather than by each resource.
     */
    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList,
            boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * The variants without a flag make no acknowledge call, so they record no flag.
     */
    public ResultEntry addResultEntry(ResultType resultType) {
        return addResultEntry(resultType.getName());
    }

    /**
     * Single-resource add without an acknowledged flag; it only resolves the name and delegates.
     */
    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
        return addResultEntry(resultType.getName(), acr);
    }

    /**
     * Resource-list add without an acknowledged flag; it only resolves the name and delegates.
     */
    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Always returns DEFAULT, whatever the container holds. It does not list the types;
     * ResultType.values() does that.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }

    /**
     * Stores a one-element array as corrective-action options on the entry kept under
     * precheck.nfs.license.cmode.failure. It changes that map entry in place and returns this, so
     * several setters can be chained.
     */
    public NfsResultContainer setPrecheckNfsLicenseCmodeFailureCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.PRECHECK_NFS_LICENSE_CMODE_FAILURE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Same body as the previous setter: it writes the same one-element array to the same cmode
     * license failure entry, so either method gives the same result.
     */
    public NfsResultContainer setPrecheckNfsLicenseCmodeFailureCorrectiveActionOptionsForCFT(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.PRECHECK_NFS_LICENSE_CMODE_FAILURE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets negation.check.failure.volumes; param1 becomes element 0 of the corrective-action
     * options.
     */
    public NfsResultContainer setNegationCheckFailureVolumesCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NEGATION_CHECK_FAILURE_VOLUMES.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets negation.check.failure.qtrees, a separate map entry from the volumes variant.
     */
    public NfsResultContainer setNegationCheckFailureQtreesCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NEGATION_CHECK_FAILURE_QTREES.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets security.style.check.failure.volumes; param1 is element 0 of the corrective-action
     * options.
     */
    public NfsResultContainer setSecurityStyleCheckFailureVolumesCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.SECURITY_STYLE_CHECK_FAILURE_VOLUMES.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets security.style.check.failure.qtrees, which is independent of the volumes entry.
     */
    public NfsResultContainer setSecurityStyleCheckFailureQtreesCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.SECURITY_STYLE_CHECK_FAILURE_QTREES.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * The fs.x variants are distinct entries; this one is
     * security.style.check.failure.volumes.fs.x, so options set on the plain volumes entry do not
     * reach it.
     */
    public NfsResultContainer setSecurityStyleCheckFailureVolumesFsXCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.SECURITY_STYLE_CHECK_FAILURE_VOLUMES_FS_X.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets security.style.check.failure.qtrees.fs.x, separate from the plain qtrees entry.
     */
    public NfsResultContainer setSecurityStyleCheckFailureQtreesFsXCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.SECURITY_STYLE_CHECK_FAILURE_QTREES_FS_X.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets cmode.nfs.check.create.zapi.execution.exception; its check.zapi.execution.exception
     * sibling has no setter in this class.
     */
    public NfsResultContainer setCmodeNfsCheckCreateZapiExecutionExceptionCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.CMODE_NFS_CHECK_CREATE_ZAPI_EXECUTION_EXCEPTION.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets nfs.options.apply.option.ignore.transition with a single corrective-action argument.
     */
    public NfsResultContainer setNfsOptionsApplyOptionIgnoreTransitionCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_OPTIONS_APPLY_OPTION_IGNORE_TRANSITION.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets nfs.options.apply.nfs.v4.id.domain.value.mismatch; param1 is element 0.
     */
    public NfsResultContainer setNfsOptionsApplyNfsV4IdDomainValueMismatchCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_OPTIONS_APPLY_NFS_V4_ID_DOMAIN_VALUE_MISMATCH.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets the nfs.options.apply variant of the rootonly warning, not the
     * nfs.mount.root.only.precheck variant further below.
     */
    public NfsResultContainer setNfsOptionsApplyMountRootonlyDisableAfterTransitionWarningCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_OPTIONS_APPLY_MOUNT_ROOTONLY_DISABLE_AFTER_TRANSITION_WARNING.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets nfs.options.apply.failure with one corrective-action argument.
     */
    public NfsResultContainer setNfsOptionsApplyFailureCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_OPTIONS_APPLY_FAILURE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets nfs.options.apply.zapi.execution.exception with one corrective-action argument.
     */
    public NfsResultContainer setNfsOptionsApplyZapiExecutionExceptionCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_OPTIONS_APPLY_ZAPI_EXECUTION_EXCEPTION.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets apply.exportrules.zapi.execution.exception; the apply.exportrules.success entry has
     * no setter.
     */
    public NfsResultContainer setApplyExportrulesZapiExecutionExceptionCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_EXPORTRULES_ZAPI_EXECUTION_EXCEPTION.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets nfs.ipaddress.check.ipv6.found.volumes.
     */
    public NfsResultContainer setNfsIpaddressCheckIpv6FoundVolumesCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_IPADDRESS_CHECK_IPV6_FOUND_VOLUMES.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets nfs.ipaddress.check.ipv6.found.qtrees, a separate entry from the volumes one.
     */
    public NfsResultContainer setNfsIpaddressCheckIpv6FoundQtreesCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_IPADDRESS_CHECK_IPV6_FOUND_QTREES.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets nfs.mount.root.only.precheck.mount.rootonly.ignore.transition.
     */
    public NfsResultContainer setNfsMountRootOnlyPrecheckMountRootonlyIgnoreTransitionCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_MOUNT_ROOT_ONLY_PRECHECK_MOUNT_ROOTONLY_IGNORE_TRANSITION.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets the nfs.mount.root.only.precheck variant of the rootonly warning, separate from the
     * nfs.options.apply entry with the same result key.
     */
    public NfsResultContainer setNfsMountRootOnlyPrecheckMountRootonlyDisableAfterTransitionWarningCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_MOUNT_ROOT_ONLY_PRECHECK_MOUNT_ROOTONLY_DISABLE_AFTER_TRANSITION_WARNING.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets nfs.mount.root.only.precheck.failure.
     */
    public NfsResultContainer setNfsMountRootOnlyPrecheckFailureCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_MOUNT_ROOT_ONLY_PRECHECK_FAILURE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * This setter and the next two write three different option kinds on
     * krb5.apply.realm.krb.empty.cred.error, so all three can be applied to that one entry.
     */
    public NfsResultContainer setKrb5ApplyRealmKrbEmptyCredErrorDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_KRB_EMPTY_CRED_ERROR.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Message options for krb5.apply.realm.krb.empty.cred.error; param1 is element 0.
     */
    public NfsResultContainer setKrb5ApplyRealmKrbEmptyCredErrorMessageOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_KRB_EMPTY_CRED_ERROR.getName())
                .withMessageOptions(new Object[] {param1});
        return this;
    }

    /**
     * Corrective-action options for the same krb empty-credential entry.
     */
    public NfsResultContainer setKrb5ApplyRealmKrbEmptyCredErrorCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_KRB_EMPTY_CRED_ERROR.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Description options for krb5.apply.realm.ignore.ad.error, one argument.
     */
    public NfsResultContainer setKrb5ApplyRealmIgnoreAdErrorDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_IGNORE_AD_ERROR.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * param1 and param2 go to indices 0 and 1 of the message options, in that order.
     */
    public NfsResultContainer setKrb5ApplyRealmIgnoreAdErrorMessageOptions(String param1, String param2) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_IGNORE_AD_ERROR.getName())
                .withMessageOptions(new Object[] {param1, param2});
        return this;
    }

    /**
     * Description options for krb5.apply.realm.ad.empty.cred.error.
     */
    public NfsResultContainer setKrb5ApplyRealmAdEmptyCredErrorDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_AD_EMPTY_CRED_ERROR.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Message options for the AD empty-credential entry, one argument.
     */
    public NfsResultContainer setKrb5ApplyRealmAdEmptyCredErrorMessageOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_AD_EMPTY_CRED_ERROR.getName())
                .withMessageOptions(new Object[] {param1});
        return this;
    }

    /**
     * Corrective-action options for the AD empty-credential entry.
     */
    public NfsResultContainer setKrb5ApplyRealmAdEmptyCredErrorCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_AD_EMPTY_CRED_ERROR.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Description options for krb5.apply.realm.ignore.krb.error.
     */
    public NfsResultContainer setKrb5ApplyRealmIgnoreKrbErrorDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_IGNORE_KRB_ERROR.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Two message arguments, stored at indices 0 and 1.
     */
    public NfsResultContainer setKrb5ApplyRealmIgnoreKrbErrorMessageOptions(String param1, String param2) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_IGNORE_KRB_ERROR.getName())
                .withMessageOptions(new Object[] {param1, param2});
        return this;
    }

    /**
     * Description options for krb5.apply.realm.ignore.realm.create.
     */
    public NfsResultContainer setKrb5ApplyRealmIgnoreRealmCreateDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_IGNORE_REALM_CREATE.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Two message arguments for the ignore-realm-create entry, in parameter order.
     */
    public NfsResultContainer setKrb5ApplyRealmIgnoreRealmCreateMessageOptions(String param1, String param2) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_IGNORE_REALM_CREATE.getName())
                .withMessageOptions(new Object[] {param1, param2});
        return this;
    }

    /**
     * Description options for krb5.apply.realm.success.realm.create.
     */
    public NfsResultContainer setKrb5ApplyRealmSuccessRealmCreateDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_SUCCESS_REALM_CREATE.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Two message arguments for the success-realm-create entry.
     */
    public NfsResultContainer setKrb5ApplyRealmSuccessRealmCreateMessageOptions(String param1, String param2) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_SUCCESS_REALM_CREATE.getName())
                .withMessageOptions(new Object[] {param1, param2});
        return this;
    }

    /**
     * Description options for krb5.apply.realm.zapi.execution.exception, one argument.
     */
    public NfsResultContainer setKrb5ApplyRealmZapiExecutionExceptionDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_ZAPI_EXECUTION_EXCEPTION.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Three message arguments, stored at indices 0 to 2 in parameter order.
     */
    public NfsResultContainer setKrb5ApplyRealmZapiExecutionExceptionMessageOptions(String param1, String param2, String param3) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_ZAPI_EXECUTION_EXCEPTION.getName())
                .withMessageOptions(new Object[] {param1, param2, param3});
        return this;
    }

    /**
     * Two corrective-action arguments for the same realm exception entry; their count differs from
     * its three message arguments.
     */
    public NfsResultContainer setKrb5ApplyRealmZapiExecutionExceptionCorrectiveActionOptions(String param1, String param2) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_APPLY_REALM_ZAPI_EXECUTION_EXCEPTION.getName())
                .withCorrectiveActionOptions(new Object[] {param1, param2});
        return this;
    }

    /**
     * Description options for krb5.lif.configure.apply.success.
     */
    public NfsResultContainer setKrb5LifConfigureApplySuccessDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_LIF_CONFIGURE_APPLY_SUCCESS.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Message options for the same apply-success entry, one argument.
     */
    public NfsResultContainer setKrb5LifConfigureApplySuccessMessageOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_LIF_CONFIGURE_APPLY_SUCCESS.getName())
                .withMessageOptions(new Object[] {param1});
        return this;
    }

    /**
     * Only description options exist for krb5.lif.configure.apply.no.lifs.
     */
    public NfsResultContainer setKrb5LifConfigureApplyNoLifsDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_LIF_CONFIGURE_APPLY_NO_LIFS.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Description options for krb5.lif.configure.apply.failure.
     */
    public NfsResultContainer setKrb5LifConfigureApplyFailureDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_LIF_CONFIGURE_APPLY_FAILURE.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Four message arguments, placed at indices 0 to 3.
     */
    public NfsResultContainer setKrb5LifConfigureApplyFailureMessageOptions(String param1, String param2, String param3, String param4) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_LIF_CONFIGURE_APPLY_FAILURE.getName())
                .withMessageOptions(new Object[] {param1, param2, param3, param4});
        return this;
    }

    /**
     * Eight corrective-action arguments, placed at indices 0 to 7 in parameter order; the count
     * must match what the entry's text expects.
     */
    public NfsResultContainer setKrb5LifConfigureApplyFailureCorrectiveActionOptions(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_LIF_CONFIGURE_APPLY_FAILURE.getName())
                .withCorrectiveActionOptions(new Object[] {param1, param2, param3, param4, param5, param6, param7, param8});
        return this;
    }

    /**
     * Description options for krb5.lif.configure.zapi.execution.exception.
     */
    public NfsResultContainer setKrb5LifConfigureZapiExecutionExceptionDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_LIF_CONFIGURE_ZAPI_EXECUTION_EXCEPTION.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Four message arguments for the LIF exception entry.
     */
    public NfsResultContainer setKrb5LifConfigureZapiExecutionExceptionMessageOptions(String param1, String param2, String param3, String param4) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_LIF_CONFIGURE_ZAPI_EXECUTION_EXCEPTION.getName())
                .withMessageOptions(new Object[] {param1, param2, param3, param4});
        return this;
    }

    /**
     * Three corrective-action arguments for the LIF exception entry.
     */
    public NfsResultContainer setKrb5LifConfigureZapiExecutionExceptionCorrectiveActionOptions(String param1, String param2, String param3) {
        getMapResultTypeToResultEntry().get(ResultType.KRB5_LIF_CONFIGURE_ZAPI_EXECUTION_EXCEPTION.getName())
                .withCorrectiveActionOptions(new Object[] {param1, param2, param3});
        return this;
    }

    /**
     * Targets krb.cmode.dns.check.not.available.
     */
    public NfsResultContainer setKrbCmodeDnsCheckNotAvailableCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB_CMODE_DNS_CHECK_NOT_AVAILABLE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets krb.cmode.dns.check.zapi.execution.exception.
     */
    public NfsResultContainer setKrbCmodeDnsCheckZapiExecutionExceptionCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB_CMODE_DNS_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets msad.kdc.collect.zapi.execution.exception.
     */
    public NfsResultContainer setMsadKdcCollectZapiExecutionExceptionCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.MSAD_KDC_COLLECT_ZAPI_EXECUTION_EXCEPTION.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets msad.kdc.collect.file.error, a separate entry from the exception one.
     */
    public NfsResultContainer setMsadKdcCollectFileErrorCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.MSAD_KDC_COLLECT_FILE_ERROR.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets unix.kdc.collect.failure.
     */
    public NfsResultContainer setUnixKdcCollectFailureCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.UNIX_KDC_COLLECT_FAILURE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets krb.precheck.failure, not krb5.precheck.failure, which has no setter.
     */
    public NfsResultContainer setKrbPrecheckFailureCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KRB_PRECHECK_FAILURE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets kerberos.status.check.zapi.execution.exception.
     */
    public NfsResultContainer setKerberosStatusCheckZapiExecutionExceptionCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.KERBEROS_STATUS_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets nfs.options.collect.failure.
     */
    public NfsResultContainer setNfsOptionsCollectFailureCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_OPTIONS_COLLECT_FAILURE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Two message arguments for parser.precheck.krb5.realm.name.failure, at indices 0 and 1.
     */
    public NfsResultContainer setParserPrecheckKrb5RealmNameFailureMessageOptions(String param1, String param2) {
        getMapResultTypeToResultEntry().get(ResultType.PARSER_PRECHECK_KRB5_REALM_NAME_FAILURE.getName())
                .withMessageOptions(new Object[] {param1, param2});
        return this;
    }

    /**
     * Targets exports.fencing.generic.warning with one corrective-action argument.
     */
    public NfsResultContainer setExportsFencingGenericWarningCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.EXPORTS_FENCING_GENERIC_WARNING.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets nfs.check.vserver.export.policy.policy.modify.
     */
    public NfsResultContainer setNfsCheckVserverExportPolicyPolicyModifyCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_CHECK_VSERVER_EXPORT_POLICY_POLICY_MODIFY.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets the apply exception of that group; its precheck exception sibling has no setter.
     */
    public NfsResultContainer setNfsCheckVserverExportPolicyApplyZapiExecutionExceptionCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_CHECK_VSERVER_EXPORT_POLICY_APPLY_ZAPI_EXECUTION_EXCEPTION.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets nfs.precheck.unexported.volumes.volumes.not.exported.
     */
    public NfsResultContainer setNfsPrecheckUnexportedVolumesVolumesNotExportedCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.NFS_PRECHECK_UNEXPORTED_VOLUMES_VOLUMES_NOT_EXPORTED.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Description options for apply.rootvolume.export.readonly.success.
     */
    public NfsResultContainer setApplyRootvolumeExportReadonlySuccessDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_ROOTVOLUME_EXPORT_READONLY_SUCCESS.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Description options for the policy-create exception of the root-volume readonly group.
     */
    public NfsResultContainer setApplyRootvolumeExportReadonlyZapiExecutionExceptionPolicyCreateDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_ROOTVOLUME_EXPORT_READONLY_ZAPI_EXECUTION_EXCEPTION_POLICY_CREATE.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Corrective-action options for the same policy-create exception entry.
     */
    public NfsResultContainer setApplyRootvolumeExportReadonlyZapiExecutionExceptionPolicyCreateCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_ROOTVOLUME_EXPORT_READONLY_ZAPI_EXECUTION_EXCEPTION_POLICY_CREATE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Description options for apply.rootvolume.export.readonly.zapi.execution.exception, distinct
     * from the policy-create entry.
     */
    public NfsResultContainer setApplyRootvolumeExportReadonlyZapiExecutionExceptionDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_ROOTVOLUME_EXPORT_READONLY_ZAPI_EXECUTION_EXCEPTION.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Corrective-action options for that general root-volume exception entry.
     */
    public NfsResultContainer setApplyRootvolumeExportReadonlyZapiExecutionExceptionCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_ROOTVOLUME_EXPORT_READONLY_ZAPI_EXECUTION_EXCEPTION.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Corrective-action options, even on this success entry.
     */
    public NfsResultContainer setApplyExportVolumesUnexportedReadonlySuccessCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_EXPORT_VOLUMES_UNEXPORTED_READONLY_SUCCESS.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets apply.export.volumes.unexported.readonly.failure.
     */
    public NfsResultContainer setApplyExportVolumesUnexportedReadonlyFailureCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_EXPORT_VOLUMES_UNEXPORTED_READONLY_FAILURE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets apply.export.volumes.non.transitionable.noaccess.success.
     */
    public NfsResultContainer setApplyExportVolumesNonTransitionableNoaccessSuccessCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_EXPORT_VOLUMES_NON_TRANSITIONABLE_NOACCESS_SUCCESS.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets apply.export.volumes.non.transitionable.noaccess.failure.
     */
    public NfsResultContainer setApplyExportVolumesNonTransitionableNoaccessFailureCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_EXPORT_VOLUMES_NON_TRANSITIONABLE_NOACCESS_FAILURE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Description options for apply.export.volumes.noaccess.success.
     */
    public NfsResultContainer setApplyExportVolumesNoaccessSuccessDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_EXPORT_VOLUMES_NOACCESS_SUCCESS.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Description options for apply.export.volumes.noaccess.failure.
     */
    public NfsResultContainer setApplyExportVolumesNoaccessFailureDescriptionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_EXPORT_VOLUMES_NOACCESS_FAILURE.getName())
                .withDescriptionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Corrective-action options for the same noaccess failure entry, alongside its description
     * options.
     */
    public NfsResultContainer setApplyExportVolumesNoaccessFailureCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_EXPORT_VOLUMES_NOACCESS_FAILURE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets apply.export.volumes.default.zapi.execution.exception.policy.create.
     */
    public NfsResultContainer setApplyExportVolumesDefaultZapiExecutionExceptionPolicyCreateCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_EXPORT_VOLUMES_DEFAULT_ZAPI_EXECUTION_EXCEPTION_POLICY_CREATE.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets the policy.apply variant of the default export-volumes exception.
     */
    public NfsResultContainer setApplyExportVolumesDefaultZapiExecutionExceptionPolicyApplyCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_EXPORT_VOLUMES_DEFAULT_ZAPI_EXECUTION_EXCEPTION_POLICY_APPLY.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

    /**
     * Targets the policy.check variant; each of the three default-policy exceptions is its own map
     * entry.
     */
    public NfsResultContainer setApplyExportVolumesDefaultZapiExecutionExceptionPolicyCheckCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.APPLY_EXPORT_VOLUMES_DEFAULT_ZAPI_EXECUTION_EXCEPTION_POLICY_CHECK.getName())
                .withCorrectiveActionOptions(new Object[] {param1});
        return this;
    }

}
