/*
 * Builds a container of result entries for WAFL checks and actions, where each outcome is an enum
 * constant that pairs a message key with a result key. The constructor parses the WAFL messages
 * file and takes two maps from it: operational messages and option prechecks. For every constant
 * except DEFAULT, it stores the matching entry in the name-keyed map inherited from
 * ResultContainer. The typed overloads turn a constant into its combined name and call the
 * inherited string-keyed methods. The setters fill placeholder options on entries already stored,
 * so they rely on the constructor having filled the map, and they return this so calls can be
 * chained.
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
 * Callers use the ResultType constants instead of raw strings, so a name can only come from keys
 * that the constructor registered.
 */
public class WaflResultContainer extends ResultContainer {

    /**
     * The migration type is passed to every getResultEntry call, so the stored entries are built
     * once for that type. Any TransitionMessagesException raised while the file is parsed or the
     * entries are built stops construction.
     */
    public WaflResultContainer(MigrationType migrationType)
            throws TransitionMessagesException {
        // This map is keyed by message key, such as "wafl.precheck.tradvol". For each constant, it
        // is consulted before the option map.
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.WAFL)
                .getOperationalMessageObject();
        // The same file type is parsed a second time, and only the option-precheck map is kept
        // from this result.
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.WAFL)
                .getOptionPrecheckObject();
        // The loop covers every constant in declaration order. Several constants share one message
        // key and differ only in result key, so one message block can produce several stored
        // entries.
        for (WaflResultContainer.ResultType resultType : WaflResultContainer.ResultType
                .values()) {
            // DEFAULT has two empty keys and the name ".". Because it is never registered, a
            // lookup by DEFAULT through the typed methods asks for ".", and the constructor never
            // stores that name.
            if (resultType.equals(WaflResultContainer.ResultType.DEFAULT)) {
                continue;
            }

            // The operational map takes precedence. The option map is used only when the
            // operational map returns null for the message key, so a key present in both is always
            // served from the operational messages.
            if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                // In this branch the message key must exist in the option map. If it does not, get
                // returns null, the chained getResultEntry call throws, and the whole constructor
                // fails. Example: a constant with message key "wafl.precheck.snapshot.count" that
                // is not in the operational map is read from here, using its result key "failure".
                getMapResultTypeToResultEntry().put(resultType.getName(),
                        optionsMessageMap.get(resultType.getMsgKey())
                                .getResultEntry(resultType.getResultKey(),
                                        migrationType));
            } else {
                // Entries are stored under the combined name. For example,
                // WAFL_PRECHECK_QSMBREAK_FAILURE_DEST_QSM is stored under
                // "wafl.precheck.qsmbreak.failure.dest.qsm", and put replaces any earlier value
                // held under the same name.
                getMapResultTypeToResultEntry().put(resultType.getName(),
                        operationalMessageMap.get(resultType.getMsgKey())
                                .getResultEntry(resultType.getResultKey(),
                                        migrationType));
            }
        }
    }

    /**
     * Delegates to the inherited name-based check, so the answer depends only on the constant's
     * combined name.
     */
    public boolean contains(ResultType resultType) {
        return contains(resultType.getName());
    }

    /**
     * Looks up the entry by combined name in the inherited container; it does not return the
     * constructor's template directly.
     */
    public ResultEntry getResultEntry(ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * The acknowledgement flag is recorded under the constant's name before the entry is added, so
     * both calls refer to the same name.
     */
    public ResultEntry addResultEntry(ResultType resultType,
            boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    /**
     * Same order as the overload above: acknowledge first, then add the entry with a single
     * affected resource.
     */
    public ResultEntry addResultEntry(ResultType resultType,
            AffectedCommonResource acr, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    /**
     * Same as above, but the list of affected resources is passed to the inherited add in one
     * call.
     */
    public ResultEntry addResultEntry(ResultType resultType,
            List<AffectedCommonResource> acrList, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Overloads without the acknowledged flag leave acknowledgement state untouched and only add
     * the entry.
     */
    public ResultEntry addResultEntry(ResultType resultType) {
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResultType resultType,
            AffectedCommonResource acr) {
        return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(ResultType resultType,
            List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Returns the DEFAULT constant on every call, whatever state the container holds.
     */
    public ResultType getResultTypes() {
        return WaflResultContainer.ResultType.DEFAULT;
    }

    /**
     * Each constant carries a message key, which selects a block in the WAFL messages file, and a
     * result key, which selects the outcome within that block. Both strings must match the file
     * exactly, because the constructor finds entries by them.
     */
    public enum ResultType {

        /**
         * Example of name derivation: message key "wafl.precheck.voloption.info.read" plus result
         * key "failure" gives the name "wafl.precheck.voloption.info.read.failure".
         */
        WAFL_PRECHECK_VOLOPTION_INFO_READ_FAILURE(
                "wafl.precheck.voloption.info.read", "failure"),
        WAFL_PRECHECK_NOI2P_FAILURE("wafl.precheck.noi2p", "failure"),
        WAFL_PRECHECK_SNAPVALIDATOR_FAILURE("wafl.precheck.snapvalidator",
                "failure"),
        WAFL_PRECHECK_QTREE_INFO_READ_ZAPI_EXECUTION_EXCEPTION(
                "wafl.precheck.qtree.info.read",
                "zapi.execution.exception"),
        WAFL_PRECHECK_QTREE_OWNING_VFILER_FAILURE(
                "wafl.precheck.qtree.owning.vfiler", "failure"),
        /**
         * Three constants share the "wafl.precheck.qsmbreak" message key and are told apart only
         * by result key, so each gets its own stored entry.
         */
        WAFL_PRECHECK_QSMBREAK_FAILURE_SOURCE_QSM(
                "wafl.precheck.qsmbreak", "failure.source.qsm"),
        WAFL_PRECHECK_QSMBREAK_FAILURE_DEST_QSM(
                "wafl.precheck.qsmbreak", "failure.dest.qsm"),
        WAFL_PRECHECK_QSMBREAK_ZAPI_EXECUTION_FAIL(
                "wafl.precheck.qsmbreak", "zapi.execution.fail"),
        WAFL_COLLECT_VOLUME_OPTIONS_SUCCESS("wafl.collect.volume.options",
                "success"),
        WAFL_COLLECT_VOLUME_OPTIONS_FAILURE("wafl.collect.volume.options",
                "failure"),
        WAFL_COLLECT_QUOTA_SUCCESS("wafl.collect.quota", "success"),
        WAFL_COLLECT_QUOTA_FAILURE("wafl.collect.quota", "failure"),
        WAFL_COLLECT_QUOTA_VOLUME_SUCCESS("wafl.collect.quota.volume",
                "success"),
        WAFL_COLLECT_QUOTA_VOLUME_FAILURE("wafl.collect.quota.volume",
                "failure"),
        WAFL_COLLECT_SNAPSHOT_SCHEDULE_SUCCESS(
                "wafl.collect.snapshot.schedule",
                "success"),
        WAFL_COLLECT_SNAPSHOT_SCHEDULE_FAILURE(
                "wafl.collect.snapshot.schedule",
                "failure"),
        WAFL_COLLECT_SPACE_RES_SUCCESS("wafl.collect.space.res", "success"),
        WAFL_APPLY_QUOTA_VOLUME_SUCCESS("wafl.apply.quota.volume", "success"),
        WAFL_APPLY_QUOTA_VOLUME_FAILURE("wafl.apply.quota.volume", "failure"),
        WAFL_APPLY_SNAPSHOT_SCHEDULE_SUCCESS("wafl.apply.snapshot.schedule",
                "success"),
        WAFL_APPLY_SNAPSHOT_SCHEDULE_FAILURE("wafl.apply.snapshot.schedule",
                "failure"),
        WAFL_APPLY_SPACE_RES_SUCCESS("wafl.apply.space.res", "success"),
        WAFL_APPLY_SPACE_RES_FAILURE("wafl.apply.space.res", "failure"),
        WAFL_APPLY_UNSET_FILESYS_SIZE_FIXED_SUCCESS(
                "wafl.apply.unset.filesys.size.fixed",
                "success"),
        WAFL_APPLY_UNSET_FILESYS_SIZE_FIXED_FAILURE(
                "wafl.apply.unset.filesys.size.fixed",
                "failure"),
        WAFL_APPLY_MINRA_TURNOFF_SUCCESS("wafl.apply.minra.turnoff",
                "success"),
        WAFL_APPLY_MINRA_TURNOFF_FAILURE("wafl.apply.minra.turnoff",
                "failure"),
        WAFL_APPLY_NVFAIL_ENABLE_SUCCESS("wafl.apply.nvfail.enable", "success"),
        WAFL_APPLY_NVFAIL_ENABLE_FAILURE("wafl.apply.nvfail.enable", "failure"),
        /**
         * Constants with the generic prefix are resolved the same way, from the WAFL messages file
         * rather than any other file.
         */
        GENERIC_PRECHECK_VFILER_EXISTENCE_FAILURE(
                "generic.precheck.vfiler.existence",
                "failure"),
        GENERIC_PRECHECK_VFILER_EXISTENCE_FAILURE_ZAPI_EXECUTION(
                "generic.precheck.vfiler.existence",
                "failure.zapi.execution"),
        GENERIC_PRECHECK_VFILER_STATUS_FAILURE(
                "generic.precheck.vfiler.status",
                "failure"),
        GENERIC_PRECHECK_VFILER_STATUS_FAILURE_ZAPI_EXECUTION(
                "generic.precheck.vfiler.status",
                "failure.zapi.execution"),
        WAFL_PRECHECK_READ_VOL_INFO_FAILURE("wafl.precheck.read.vol.info",
                "failure"),
        WAFL_PRECHECK_TRADVOL_SUCCESS("wafl.precheck.tradvol", "success"),
        WAFL_PRECHECK_TRADVOL_FAILURE("wafl.precheck.tradvol", "failure"),
        WAFL_PRECHECK_OFFLINE_VOL_SUCCESS("wafl.precheck.offline.vol",
                "success"),
        WAFL_PRECHECK_OFFLINE_VOL_FAILURE("wafl.precheck.offline.vol",
                "failure"),
        WAFL_PRECHECK_RESTRICTED_VOL_SUCCESS("wafl.precheck.restricted.vol",
                "success"),
        WAFL_PRECHECK_RESTRICTED_VOL_FAILURE("wafl.precheck.restricted.vol",
                "failure"),
        WAFL_PRECHECK_SNAPLOCK_VOL_SUCCESS("wafl.precheck.snaplock.vol",
                "success"),
        WAFL_PRECHECK_SNAPLOCK_VOL_FAILURE("wafl.precheck.snaplock.vol",
                "failure"),
        WAFL_PRECHECK_FLEXCACHE_VOL_SUCCESS("wafl.precheck.flexcache.vol",
                "success"),
        WAFL_PRECHECK_FLEXCACHE_VOL_FAILURE("wafl.precheck.flexcache.vol",
                "failure"),
        WAFL_APPLY_UPDATE_QUOTA_RULES_FAILURE_ON(
                "wafl.apply.update.quota.rules",
                "failure.on"),
        WAFL_APPLY_UPDATE_QUOTA_RULES_FAILURE_RESIZE(
                "wafl.apply.update.quota.rules", "failure.resize"),
        WAFL_PRECHECK_SNAPSHOT_COUNT_ZAPI_EXECUTION_FAIL(
                "wafl.precheck.snapshot.count", "zapi.execution.fail"),
        WAFL_PRECHECK_SNAPSHOT_COUNT_FAILURE("wafl.precheck.snapshot.count",
                "failure"),
        WAFL_PRECHECK_CLONES_NOT_ADDED_FAILURE(
                "wafl.precheck.clones.not.added",
                "failure"),
        WAFL_PRECHECK_PARENT_NOT_ADDED_FAILURE(
                "wafl.precheck.parent.not.added",
                "failure"),
        WAFL_PRECHECK_CLONE_PARENT_RELATIONSHIPS_NOT_TRANSITIONED_FAILURE(
                "wafl.precheck.clone.parent.relationships.not.transitioned",
                "failure"),
        CFT_WAFL_PRECHECK_CLONES_PARENTS_IN_DIFFERENT_VFILER_FAILURE(
                "cft.wafl.precheck.clones.parents.in.different.vfiler",
                "failure"),
        WAFL_TRANSLATE_ADJUST_SNAPSHOTS_WARNING_ADJUST(
                "wafl.translate.adjust.snapshots",
                "warning.adjust"),
        /**
         * The snapvault check message key has three outcomes (source qtrees, destination qtrees,
         * and a call failure) that are stored as separate entries.
         */
        WAFL_SNAPVAULT_CHECK_SOURCE_QTREES("wafl.snapvault.check",
                "source.qtrees"),
        WAFL_SNAPVAULT_CHECK_DESTINATION_QTREES("wafl.snapvault.check",
                "destination.qtrees"),
        WAFL_SNAPVAULT_CHECK_ZAPI_FAILURE("wafl.snapvault.check", "zapi.failure"),
        WAFL_QUOTA_POLICY_PRECHECK_FAILURE("wafl.quota.policy.precheck",
                "failure"),
        WAFL_QUOTA_POLICY_PRECHECK_FAILURE_ZAPI(
                "wafl.quota.policy.precheck",
                "failure.zapi"),
        WAFL_PRECHECK_CMODE_VOL_JUNCTION_PATH_NON_EMPTY_JUNCTION_PATH(
                "wafl.precheck.cmode.vol.junction.path",
                "non.empty.junction.path"),
        WAFL_PRECHECK_7MODE_CMODE_JUNCTION_PATH_CHECK_PATH_NAME_ALREADY_IN_USE(
                "wafl.precheck.7mode.cmode.junction.path.check",
                "path.name.already.in.use"),
        WAFL_PRECHECK_7MODE_CMODE_JUNCTION_PATH_CHECK_ZAPI_EXECUTION_EXCEPTION(
                "wafl.precheck.7mode.cmode.junction.path.check",
                "zapi.execution.exception"),
        WAFL_APPLY_CREATE_VOL_PATH_ON_ROOTVOLUME_ZAPI_EXECUTION_EXCEPTION(
                "wafl.apply.create.vol.path.on.rootvolume",
                "zapi.execution.exception"),
        WAFL_APPLY_CHECK_PATH_EXISTS_ON_ROOTVOLUME_ZAPI_EXECUTION_EXCEPTION(
                "wafl.apply.check.path.exists.on.rootvolume",
                "zapi.execution.exception"),
        WAFL_APPLY_JUNCTION_PATH_SUCCESS("wafl.apply.junction.path", "success"),
        WAFL_APPLY_JUNCTION_PATH_VOLUMES_MOUNTED_TO_DIFF_JUNCTION(
                "wafl.apply.junction.path",
                "volumes.mounted.to.diff.junction"),
        WAFL_APPLY_JUNCTION_PATH_VOLUMES_ALREADY_MOUNTED(
                "wafl.apply.junction.path",
                "volumes.already.mounted"),
        WAFL_APPLY_JUNCTION_PATH_FAILURE("wafl.apply.junction.path", "failure"),
        WAFL_APPLY_JUNCTION_PATH_ZAPI_EXECUTION_EXCEPTION(
                "wafl.apply.junction.path",
                "zapi.execution.exception"),
        WAFL_PRECHECK_CMODE_VOL_DIR_CHECK_VOL_NOT_DIR(
                "wafl.precheck.cmode.vol.dir.check",
                "vol.not.dir"),
        WAFL_PRECHECK_CMODE_VOL_DIR_CHECK_ZAPI_EXECUTION_FAIL(
                "wafl.precheck.cmode.vol.dir.check",
                "zapi.execution.fail"),
        VOLUMES_SIS_CHECK_FAILURE("volumes.sis.check", "failure"),
        VOLUMES_SIS_CHECK_ZAPI_EXECUTION_EXCEPTION(
                "volumes.sis.check",
                "zapi.execution.exception"),
        /**
         * The "wafl.precheck.vol.32bit" key carries three result variants; the plain "failure" one
         * is listed between the other two.
         */
        WAFL_PRECHECK_VOL_32BIT_FAILURE_IC_BR("wafl.precheck.vol.32bit",
                "failure.ic.br"),
        WAFL_PRECHECK_VOL_32BIT_FAILURE("wafl.precheck.vol.32bit", "failure"),
        WAFL_PRECHECK_VOL_32BIT_FAILURE_ZAPI("wafl.precheck.vol.32bit",
                "failure.zapi"),
        WAFL_PRECHECK_VOL_32BIT_IPU_CHECK_FAILURE(
                "wafl.precheck.vol.32bit.ipu.check",
                "failure"),
        WAFL_PRECHECK_VOL_32BIT_IPU_CHECK_CHECK_FAILURE(
                "wafl.precheck.vol.32bit.ipu.check",
                "check.failure"),
        /**
         * These key strings are used exactly as written. Changing them without changing the
         * messages file makes the constructor's lookup fail for these constants.
         */
        WAFL_PRECHECK_VOL_32BIT_SHAPSHOT_FAILURE(
                "wafl.precheck.vol.32bit.shapshot",
                "failure"),
        WAFL_PRECHECK_VOL_32BIT_SHAPSHOT_WARN_32BIT_SNAPSHOT(
                "wafl.precheck.vol.32bit.shapshot",
                "warn.32bit.snapshot"),
        WAFL_DIRECTORY_CONVERT_SUCCESS("wafl.directory.convert", "success"),
        WAFL_DIRECTORY_CONVERT_SUCCESS_FS_X("wafl.directory.convert",
                "success.fs.x"),
        WAFL_PRECHECK_VOL_INCONSISTENT_FAILURE("wafl.precheck.vol.inconsistent",
                "failure"),
        WAFL_PRECHECK_VOL_UNKNOWN_FAILURE("wafl.precheck.vol.unknown",
                "failure"),
        WAFL_VOLUMES_IN_CONTROLLER_NEW_VOLUMES_ADDED(
                "wafl.volumes.in.controller",
                "new.volumes.added"),
        WAFL_VOLUMES_IN_CONTROLLER_DELETED_VOLUMES_REMOVED(
                "wafl.volumes.in.controller", "deleted.volumes.removed"),
        WAFL_VOLUMES_IN_CONTROLLER_RENAMED_VOLUMES_DETECTED(
                "wafl.volumes.in.controller", "renamed.volumes.detected"),
        WAFL_VOLUMES_IN_CONTROLLER_ZAPI_EXECUTION_EXCEPTION(
                "wafl.volumes.in.controller", "zapi.execution.exception"),
        WAFL_VOLUMES_IN_CONTROLLER_ZAPI_EXECUTION_EXCEPTION_CLUSTER(
                "wafl.volumes.in.controller", "zapi.execution.exception.cluster"),
        WAFL_PRECHECK_SFSR_PROGRESS_SFSR_IN_PROGRESS(
                "wafl.precheck.sfsr.progress", "sfsr.in.progress"),
        WAFL_PRECHECK_SFSR_PROGRESS_ZAPI_EXECUTION_EXCEPTION(
                "wafl.precheck.sfsr.progress",
                "zapi.execution.exception"),
        WAFL_PRECHECK_VOL_MOVE_VOL_MOVE_IN_PROGRESS(
                "wafl.precheck.vol.move", "vol.move.in.progress"),
        WAFL_PRECHECK_VOL_MOVE_ZAPI_EXECUTION_EXCEPTION(
                "wafl.precheck.vol.move", "zapi.execution.exception"),
        /**
         * The size and count limit checks each separate the 7-mode and cluster-node call errors by
         * result-key suffix, which yields distinct names under one message key.
         */
        WAFL_PRECHECK_VOL_SIZE_LIMIT_VOL_SIZE_EXCEEDING(
                 "wafl.precheck.vol.size.limit",
                 "vol.size.exceeding"),
        WAFL_PRECHECK_VOL_SIZE_LIMIT_ZAPI_EXECUTION_EXCEPTION_7MODE(
                 "wafl.precheck.vol.size.limit", "zapi.execution.exception.7mode"),
        WAFL_PRECHECK_VOL_SIZE_LIMIT_ZAPI_EXECUTION_EXCEPTION_CLUSTER_NODE(
                 "wafl.precheck.vol.size.limit",
                 "zapi.execution.exception.cluster.node"),
        WAFL_PRECHECK_AGGR_SIZE_LIMIT_AGGR_SIZE_EXCEEDING(
                 "wafl.precheck.aggr.size.limit", "aggr.size.exceeding"),
        WAFL_PRECHECK_AGGR_SIZE_LIMIT_ZAPI_EXECUTION_EXCEPTION_7MODE(
                 "wafl.precheck.aggr.size.limit", "zapi.execution.exception.7mode"),
        WAFL_PRECHECK_AGGR_SIZE_LIMIT_ZAPI_EXECUTION_EXCEPTION_CLUSTER_NODE(
                 "wafl.precheck.aggr.size.limit",
                 "zapi.execution.exception.cluster.node"),
        WAFL_PRECHECK_VOL_COUNT_LIMIT_VOL_COUNT_EXCEEDING(
                "wafl.precheck.vol.count.limit", "vol.count.exceeding"),
        WAFL_PRECHECK_VOL_COUNT_LIMIT_ZAPI_EXECUTION_EXCEPTION_7MODE(
                "wafl.precheck.vol.count.limit", "zapi.execution.exception.7mode"),
        WAFL_PRECHECK_VOL_COUNT_LIMIT_ZAPI_EXECUTION_EXCEPTION_CLUSTER_NODE(
                "wafl.precheck.vol.count.limit",
                "zapi.execution.exception.cluster.node"),
        WAFL_PRECHECK_VOL_GUARANTEE_FILE_GUARANTEED_VOLS(
                "wafl.precheck.vol.guarantee", "file.guaranteed.vols"),
        WAFL_PRECHECK_VOL_GUARANTEE_VOLUME_GUARANTEED_DISABLED_VOLS(
                "wafl.precheck.vol.guarantee", "volume.guaranteed.disabled.vols"),
        /**
         * The sentinel constant has empty keys, so its name is "."; the constructor loop skips it
         * explicitly.
         */
        DEFAULT("", "");

        /**
         * The message key is used to find the entry in one of the two parsed maps.
         */
        private final String msgKey;
        /**
         * The result key is passed to getResultEntry to choose the outcome inside the message
         * entry.
         */
        private final String resultKey;
        /**
         * The name is precomputed so every typed method gets the same string key without
         * rebuilding it.
         */
        private final String name;

        ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // The keys are joined with a single dot. An empty result key would still leave a
            // trailing dot, as DEFAULT's "." shows.
            this.name = msgKey + "." + resultKey;
        }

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

    /**
     * Fills the corrective-action placeholder of the stored NVFAIL-enable failure entry. It reads
     * the entry straight from the map, so it works only after the constructor has registered that
     * name, and the change applies to the shared entry that later lookups return.
     */
    public WaflResultContainer setWaflApplyNvfailEnableFailureCorrectiveActionOptions(
            String option) {
        getMapResultTypeToResultEntry()
                .get(ResultType.WAFL_APPLY_NVFAIL_ENABLE_FAILURE.getName())
                .withCorrectiveActionOptions(option);
        return this;
    }

    /**
     * Sets two description options on the vfiler-existence failure entry. The message options for
     * the same entry are set by the next method, and the two do not affect each other.
     */
    public WaflResultContainer setGenericPrecheckVfilerExistenceFailureDescriptionOptions(
            String option1, String option2) {
        getMapResultTypeToResultEntry().get(
                ResultType.GENERIC_PRECHECK_VFILER_EXISTENCE_FAILURE
                        .getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    /**
     * Sets the two message options on the same vfiler-existence failure entry whose description
     * options the previous method fills.
     */
    public WaflResultContainer setGenericPrecheckVfilerExistenceFailureMessageOptions(
            String option1, String option2) {
        getMapResultTypeToResultEntry()
                .get(ResultType.GENERIC_PRECHECK_VFILER_EXISTENCE_FAILURE
                        .getName()).withMessageOptions(option1, option2);
        return this;
    }

    /**
     * Targets the call-failure variant of the vfiler-existence check, a different stored entry
     * from the plain failure one.
     */
    public WaflResultContainer setGenericPrecheckVfilerExistenceFailureZapiExecutionDescriptionOptions(
            String option1, String option2) {
        getMapResultTypeToResultEntry()
                .get(ResultType.GENERIC_PRECHECK_VFILER_EXISTENCE_FAILURE_ZAPI_EXECUTION
                        .getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    /**
     * This variant's message takes four options, passed through in order. The argument count must
     * match what the stored entry's message expects.
     */
    public WaflResultContainer setGenericPrecheckVfilerExistenceFailureZapiExecutionMessageOptions(
            String option1, String option2, String option3, String option4) {
        getMapResultTypeToResultEntry()
                .get(ResultType.GENERIC_PRECHECK_VFILER_EXISTENCE_FAILURE_ZAPI_EXECUTION
                        .getName()).withMessageOptions(option1, option2,
                        option3, option4);
        return this;
    }

    /**
     * The vfiler-status failure entry takes single-option description, message and
     * corrective-action setters, each writing a different part of the same entry.
     */
    public WaflResultContainer setGenericPrecheckVfilerStatusFailureDescriptionOptions(
            String option) {
        getMapResultTypeToResultEntry().get(
                ResultType.GENERIC_PRECHECK_VFILER_STATUS_FAILURE.getName())
                .withDescriptionOptions(option);
        return this;
    }

    /**
     * Writes only the message options; the description set above is kept.
     */
    public WaflResultContainer setGenericPrecheckVfilerStatusFailureMessageOptions(
            String option) {
        getMapResultTypeToResultEntry().get(
                ResultType.GENERIC_PRECHECK_VFILER_STATUS_FAILURE.getName())
                .withMessageOptions(option);
        return this;
    }

    /**
     * Completes the third placeholder group of the status failure entry, and returns this so the
     * three setters can be chained in any order.
     */
    public WaflResultContainer setGenericPrecheckVfilerStatusFailureCorrectiveActionOptions(
            String option) {
        getMapResultTypeToResultEntry().get(
                ResultType.GENERIC_PRECHECK_VFILER_STATUS_FAILURE.getName())
                .withCorrectiveActionOptions(option);
        return this;
    }

    /**
     * Targets the call-failure variant of the status check, which is stored under its own combined
     * name.
     */
    public WaflResultContainer setGenericPrecheckVfilerStatusFailureZapiExecutionDescriptionOptions(
            String option) {
        getMapResultTypeToResultEntry()
                .get(ResultType.GENERIC_PRECHECK_VFILER_STATUS_FAILURE_ZAPI_EXECUTION
                        .getName()).withDescriptionOptions(option);
        return this;
    }

    /**
     * The call-failure status message takes three options, one fewer than the matching existence
     * variant, so the two setters are not interchangeable.
     */
    public WaflResultContainer setGenericPrecheckVfilerStatusFailureZapiExecutionMessageOptions(
            String option1, String option2, String option3) {
        getMapResultTypeToResultEntry()
                .get(ResultType.GENERIC_PRECHECK_VFILER_STATUS_FAILURE_ZAPI_EXECUTION
                        .getName()).withMessageOptions(option1, option2,
                        option3);
        return this;
    }

}
