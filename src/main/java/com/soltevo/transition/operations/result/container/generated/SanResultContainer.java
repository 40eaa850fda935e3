/*
 * Builds the registry of SAN result entries that the SAN transition stages use to record outcomes.
 * These stages include prechecks, data collection, igroup and LUN map creation, LUN transition and
 * apply steps. Each entry is keyed by a dotted name made of a message key and a result key. The
 * constructor walks the ResultType constants and skips DEFAULT. For each of the rest it takes the
 * entry from the SAN message file's operational map, falling back to its options map when the
 * message key is absent there, and stores it in the base class map. The typed overloads convert a
 * ResultType to its name and delegate to the string-keyed methods of ResultContainer. The
 * overloads that take a flag call acknowledge() first.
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

public class SanResultContainer extends ResultContainer{

    /**
     * Once this constructor returns, every non-DEFAULT constant has an entry. This is why the
     * typed get and add methods can rely on a name being present. The migration type goes into
     * each getResultEntry call, so the stored entries depend on it.
     */
    public SanResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SAN).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SAN).getOptionPrecheckObject();
        for(SanResultContainer.ResultType resultType : SanResultContainer.ResultType.values()) {
            if(resultType != ResultType.DEFAULT){
                // A message key found in the operational map is always taken from there, even if
                // the options map also has it. If a key is in neither map, the options lookup
                // yields null, the call on it throws NullPointerException, and no container is
                // built.
                if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
            }
        }
    }

    /**
     * Delegates using the constant's dotted name. Two constants with different names never
     * collide, even when they share a message key.
     */
    public boolean contains(SanResultContainer.ResultType resultType){
        return contains(resultType.getName());
    }

    public ResultEntry getResultEntry(SanResultContainer.ResultType resultType){
        return getResultEntry(resultType.getName());
    }

    /**
     * The flag is applied to the name before the entry is added, so the added result carries the
     * acknowledged state chosen here.
     */
    public ResultEntry addResultEntry(SanResultContainer.ResultType resultType, boolean acknowledged){
        acknowledge(resultType.getName(),acknowledged);
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(SanResultContainer.ResultType resultType, AffectedCommonResource acr, boolean acknowledged){
        acknowledge(resultType.getName(),acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    public  ResultEntry addResultEntry(SanResultContainer.ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {
        acknowledge(resultType.getName(),acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Overloads without a flag skip acknowledge(), leaving whatever acknowledged state the base
     * class already holds for this name.
     */
    public ResultEntry addResultEntry(SanResultContainer.ResultType resultType){
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(SanResultContainer.ResultType resultType, AffectedCommonResource acr){
        return addResultEntry(resultType.getName(), acr);
    }

    public  ResultEntry addResultEntry(SanResultContainer.ResultType resultType, List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Always returns the DEFAULT constant, which has no entry in the registry.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }


    /**
     * Constants are grouped by message key. Every constant in a group reuses the same message-file
     * object and differs only in the result key. Any message key used here must exist in one of
     * the two SAN maps, or construction fails. Adding a constant therefore needs a matching
     * message-file object that has a result for its result key.
     */
    public static enum ResultType {
        /* Results Entry for PreCheck msg key san.lun.check are defined */
        SAN_LUN_CHECK_UNEXPECTED_ERROR("san.lun.check", "unexpected.error"),
        SAN_LUN_CHECK_FAILURE("san.lun.check", "failure"),
        SAN_LUN_CHECK_WARNING("san.lun.check", "warning"),

        /* Results Entry for PreCheck msg key san.precheck.lunshare are defined */
        SAN_PRECHECK_LUNSHARE_FAILURE("san.precheck.lunshare", "failure"),

        /* Results Entry for PreCheck msg key san.precheck.lunostype are defined */
        SAN_PRECHECK_LUNOSTYPE_FAILURE("san.precheck.lunostype", "failure"),

        /* Results Entry for PreCheck msg key san.precheck.lunclone.split.active are defined */
        SAN_PRECHECK_LUNCLONE_SPLIT_ACTIVE_FAILURE("san.precheck.lunclone.split.active", "failure"),
        /**
         * This constant shares its message key with the one above, so both come from the same
         * message object, under different result keys.
         */
        SAN_PRECHECK_LUNCLONE_SPLIT_ACTIVE_ZAPI_EXECUTION_EXCEPTION("san.precheck.lunclone.split.active", "zapi.execution.exception"),

        /* Results Entry for PreCheck msg key san.precheck.lunclone are defined */
        SAN_PRECHECK_LUNCLONE_FAILURE("san.precheck.lunclone", "failure"),

        /* Results Entry for PreCheck msg key san.precheck.portset.bind are defined */
        SAN_PRECHECK_PORTSET_BIND_FAILURE("san.precheck.portset.bind", "failure"),
        SAN_PRECHECK_PORTSET_BIND_ZAPI_EXECUTION_EXCEPTION("san.precheck.portset.bind", "zapi.execution.exception"),

        /* Results Entry for PreCheck msg key san.precheck.lif.absent are defined */
        SAN_PRECHECK_LIF_ABSENT_FAILURE_FCP("san.precheck.lif.absent", "failure.fcp"),
        SAN_PRECHECK_LIF_ABSENT_FAILURE_ISCSI("san.precheck.lif.absent", "failure.iscsi"),
        /**
         * The two entries under san.precheck.lif.absent whose result keys start with nodes and
         * lifs are kept apart only by that leading word. Their names are
         * "san.precheck.lif.absent.nodes.zapi.execution.exception" and
         * "san.precheck.lif.absent.lifs.zapi.execution.exception".
         */
        SAN_PRECHECK_LIF_ABSENT_NODES_ZAPI_EXECUTION_EXCEPTION("san.precheck.lif.absent", "nodes.zapi.execution.exception"),
        SAN_PRECHECK_LIF_ABSENT_LIFS_ZAPI_EXECUTION_EXCEPTION("san.precheck.lif.absent", "lifs.zapi.execution.exception"),

        /* Results Entry for PreCheck msg key san.precheck.license are defined */
        SAN_PRECHECK_LICENSE_FAILURE_ISCSI("san.precheck.license", "failure.iscsi"),
        SAN_PRECHECK_LICENSE_FAILURE_FCP("san.precheck.license", "failure.fcp"),
        /**
         * Keys that end in iscsi and fcp are separate registry names. Recording an iSCSI outcome
         * does not touch the FCP entry under the same message key.
         */
        SAN_PRECHECK_LICENSE_ZAPI_EXECUTION_EXCEPTION_ISCSI("san.precheck.license", "zapi.execution.exception.iscsi"),
        SAN_PRECHECK_LICENSE_ZAPI_EXECUTION_EXCEPTION_FCP("san.precheck.license", "zapi.execution.exception.fcp"),

        /* Results Entry for PreCheck msg key san.precheck.luninfo are defined */
        SAN_PRECHECK_LUNINFO_SUCCESS("san.precheck.luninfo", "success"),
        SAN_PRECHECK_LUNINFO_ZAPI_EXECUTION_EXCEPTION("san.precheck.luninfo", "zapi.execution.exception"),

        /* Results Entry for PreCheck msg key san.precheck.secondary.session are defined */
        SAN_PRECHECK_SECONDARY_SESSION_SUCCESS("san.precheck.secondary.session", "success"),

        /* Results Entry for CollectData msg key san.collectdata.luninfo are defined */
        SAN_COLLECTDATA_LUNINFO_SUCCESS("san.collectdata.luninfo", "success"),
        SAN_COLLECTDATA_LUNINFO_ZAPI_EXECUTION_EXCEPTION("san.collectdata.luninfo", "zapi.execution.exception"),
        /**
         * The name is built as "san.collectdata.luninfo.success.no.luns". It is distinct from the
         * plain success name "san.collectdata.luninfo.success", even though one is a prefix of the
         * other.
         */
        SAN_COLLECTDATA_LUNINFO_SUCCESS_NO_LUNS("san.collectdata.luninfo", "success.no.luns"),

        /* Results Entry for CollectData msg key san.collectdata.lunmap are defined */
        SAN_COLLECTDATA_LUNMAP_SUCCESS("san.collectdata.lunmap", "success"),
        SAN_COLLECTDATA_LUNMAP_ZAPI_EXECUTION_EXCEPTION("san.collectdata.lunmap", "zapi.execution.exception"),
        SAN_COLLECTDATA_LUNMAP_SUCCESS_IGROUPS("san.collectdata.lunmap", "success.igroups"),
        SAN_COLLECTDATA_LUNMAP_SUCCESS_NO_IGROUPS("san.collectdata.lunmap", "success.no.igroups"),

        /* Results Entry for CollectData msg key san.collectdata.protocol.info are defined */
        SAN_COLLECTDATA_PROTOCOL_INFO_SUCCESS("san.collectdata.protocol.info", "success"),

        /* Results Entry for create msg key san.create.igroups are defined */
        SAN_CREATE_IGROUPS_SUCCESS("san.create.igroups", "success"),
        SAN_CREATE_IGROUPS_SUCCESS_CONFLICTING_IGROUPS("san.create.igroups", "success.conflicting.igroups"),
        SAN_CREATE_IGROUPS_DUPLICATE_IGROUPS("san.create.igroups", "duplicate.igroups"),
        SAN_CREATE_IGROUPS_ZAPI_EXECUTION_EXCEPTION("san.create.igroups", "zapi.execution.exception"),
        /**
         * Result keys keep their case when joined. This name ends in "exception.renamedIgrp", so
         * the message file must use exactly that capitalisation.
         */
        SAN_CREATE_IGROUPS_ZAPI_EXECUTION_EXCEPTION_RENAMEDIGRP("san.create.igroups", "zapi.execution.exception.renamedIgrp"),
        /**
         * The result key is used verbatim both in the map lookup and in the dotted name, so it
         * must match the message file text character for character.
         */
        SAN_CREATE_IGROUPS_MANULLY_RESOLVE_CONFLICT("san.create.igroups", "manully.resolve.conflict"),

        /* Results Entry for create msg key san.addinitiator.igroups are defined */
        SAN_ADDINITIATOR_IGROUPS_SUCCESS("san.addinitiator.igroups", "success"),
        SAN_ADDINITIATOR_IGROUPS_ZAPI_EXECUTION_EXCEPTION("san.addinitiator.igroups", "zapi.execution.exception"),

        /* Results Entry for create msg key san.create.lunmap are defined */
        SAN_CREATE_LUNMAP_SUCCESS("san.create.lunmap", "success"),
        SAN_CREATE_LUNMAP_SUCCESS_LUNS_ALREADY_MAPPED("san.create.lunmap", "success.luns.already.mapped"),
        /**
         * The camel-case result key gives the name "san.create.lunmap.newLunId".
         */
        SAN_CREATE_LUNMAP_NEWLUNID("san.create.lunmap", "newLunId"),
        SAN_CREATE_LUNMAP_SKIPMAPPING("san.create.lunmap", "skipmapping"),
        SAN_CREATE_LUNMAP_ZAPI_EXECUTION_EXCEPTION("san.create.lunmap", "zapi.execution.exception"),

        /* Results Entry for transition msg key san.lun.transition are defined */
        SAN_LUN_TRANSITION_SUCCESS("san.lun.transition", "success"),
        SAN_LUN_TRANSITION_FAILURE("san.lun.transition", "failure"),
        SAN_LUN_TRANSITION_ZAPI_EXECUTION_EXCEPTION("san.lun.transition", "zapi.execution.exception"),

        /* Results Entry for apply msg key san.apply.lun.srno.map are defined */
        SAN_APPLY_LUN_SRNO_MAP_SUCCESS("san.apply.lun.srno.map", "success"),
        SAN_APPLY_LUN_SRNO_MAP_ZAPI_EXECUTION_EXCEPTION("san.apply.lun.srno.map", "zapi.execution.exception"),

        /* Results Entry for apply msg key san.apply.vserver.protocols are defined */
        SAN_APPLY_VSERVER_PROTOCOLS_SUCCESS("san.apply.vserver.protocols", "success"),
        SAN_APPLY_VSERVER_PROTOCOLS_ZAPI_EXECUTION_EXCEPTION_GET("san.apply.vserver.protocols", "zapi.execution.exception.get"),
        SAN_APPLY_VSERVER_PROTOCOLS_ZAPI_EXECUTION_EXCEPTION_SET("san.apply.vserver.protocols", "zapi.execution.exception.set"),

        /* Results Entry for apply msg key san.apply.service.create.fcp are defined */
        SAN_APPLY_SERVICE_CREATE_FCP_SUCCESS_CREATE("san.apply.service.create.fcp", "success.create"),
        SAN_APPLY_SERVICE_CREATE_FCP_SUCCESS_OFFLINE("san.apply.service.create.fcp", "success.offline"),
        SAN_APPLY_SERVICE_CREATE_FCP_ZAPI_EXECUTION_EXCEPTION_CREATE("san.apply.service.create.fcp", "zapi.execution.exception.create"),
        SAN_APPLY_SERVICE_CREATE_FCP_ZAPI_EXECUTION_EXCEPTION_SERVICE_STATUS("san.apply.service.create.fcp", "zapi.execution.exception.service.status"),

        /* Results Entry for apply msg key san.apply.service.create.iSCSI are defined */
        SAN_APPLY_SERVICE_CREATE_ISCSI_SUCCESS_CREATE("san.apply.service.create.iSCSI", "success.create"),
        /**
         * The message key here contains the mixed-case "iSCSI", while other groups use lower-case
         * "iscsi" in their result keys. Lookups are case-sensitive, so the message file must match
         * each form exactly as written.
         */
        SAN_APPLY_SERVICE_CREATE_ISCSI_SUCCESS_OFFLINE("san.apply.service.create.iSCSI", "success.offline"),
        SAN_APPLY_SERVICE_CREATE_ISCSI_ZAPI_EXECUTION_EXCEPTION_CREATE("san.apply.service.create.iSCSI", "zapi.execution.exception.create"),
        SAN_APPLY_SERVICE_CREATE_ISCSI_ZAPI_EXECUTION_EXCEPTION_SERVICE_STATUS("san.apply.service.create.iSCSI", "zapi.execution.exception.service.status"),

        /* Results Entry for apply msg key san.apply.skip.secondary.lunmaps are defined */
        SAN_APPLY_SKIP_SECONDARY_LUNMAPS_SKIPMAPPING("san.apply.skip.secondary.lunmaps", "skipmapping"),

        /* Results Entry for PreCheck msg key san.precheck.generic.warning.for.fs0.target are defined */
        SAN_PRECHECK_GENERIC_WARNING_FOR_FS0_TARGET_SOME_ARE_HAVING_LUNS("san.precheck.generic.warning.for.fs0.target", "some.are.having.luns"),

        /**
         * These three constants span two message keys, san.precheck.vol.size and
         * san.precheck.aggr.size. Like every other constant, each is resolved separately in the
         * constructor.
         */
        SAN_PRECHECK_VOL_SIZE_FAILURE("san.precheck.vol.size", "failure"),
        SAN_PRECHECK_AGGR_SIZE_FAILURE("san.precheck.aggr.size", "failure"),
        SAN_PRECHECK_AGGR_SIZE_ZAPI_EXECUTION_EXCEPTION("san.precheck.aggr.size", "zapi.execution.exception"),

        /* Results Entry for PreCheck msg key san.precheck.warnSnapManagerUsers are defined */
        SAN_PRECHECK_WARNSNAPMANAGERUSERS_FAILURE("san.precheck.warnSnapManagerUsers", "failure"),
        SAN_PRECHECK_WARNSNAPMANAGERUSERS_FAILURE_FS_1("san.precheck.warnSnapManagerUsers", "failure.fs.1"),
        SAN_PRECHECK_WARNSNAPMANAGERUSERS_ZAPI_EXECUTION_EXCEPTION("san.precheck.warnSnapManagerUsers", "zapi.execution.exception"),

        /* Results Entry for PreCheck msg key san.precheck.warnSSI.Consolidation are defined */
        SAN_PRECHECK_WARNSSI_CONSOLIDATION_WARN_FCPONLY("san.precheck.warnSSI.Consolidation", "warn.fcponly"),
        SAN_PRECHECK_WARNSSI_CONSOLIDATION_WARN_MIXED("san.precheck.warnSSI.Consolidation", "warn.mixed"),
        SAN_PRECHECK_WARNSSI_CONSOLIDATION_WARN_UNMAPPED("san.precheck.warnSSI.Consolidation", "warn.unmapped"),
        /**
         * DEFAULT is excluded in the constructor loop and is returned by getResultTypes().
         */
        DEFAULT("", "");

        ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // The name joins message key and result key with a dot. For example,
            // SAN_LUN_CHECK_WARNING becomes "san.lun.check.warning", the key under which its entry
            // is stored and looked up.
            this.name = msgKey + "." + resultKey;
        }

        private final String msgKey;
        private final String resultKey;
        private final String name;

        public String getMsgKey() {
            return msgKey;
        }

        public String getResultKey() {
            return resultKey;
        }

        public String getName() {
            return name;
        }
    }

}
