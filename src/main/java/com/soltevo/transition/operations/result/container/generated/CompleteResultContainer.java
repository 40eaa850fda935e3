/*
 * Builds the table of result entries for the completion stage of a migration, loading one entry
 * per outcome constant from the message file of type COMPLETE. The constructor walks the nested
 * ResultType enum, looks up each constant's message key in the operational map or the options map
 * parsed from that file, and stores the entry under the constant's dotted name in the map
 * inherited from ResultContainer. The enum-typed contains, getResultEntry and addResultEntry
 * overloads turn a constant into that same dotted name and hand off to the string-keyed methods of
 * the parent, so both styles reach the same entries. The chained set...Options methods then fill
 * placeholder arguments into the stored entry for one outcome, so they need a fully constructed
 * container.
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
 * Every key this class puts into the inherited map is produced by ResultType.getName, so giving
 * the enum a new constant is enough for the constructor to load an entry for it. That holds only
 * while the constant's message key is present in the COMPLETE file under one of the two maps read
 * below. Code elsewhere that uses raw strings against the parent's API must build keys in the same
 * msgKey-dot-resultKey form, or it will miss the entries loaded here.
 */
@SuppressWarnings("all")
public class CompleteResultContainer extends ResultContainer {

    /**
     * The migration type is passed unchanged to each getResultEntry call, so all entries in one
     * container are built for a single migration type. A TransitionMessagesException from parsing
     * the message file propagates out of the constructor, and no partly filled container reaches
     * the caller.
     */
    public CompleteResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        // The COMPLETE file is parsed here for its operational message map and parsed again on the
        // next line for its option precheck map. Both maps therefore describe the same file, and a
        // single message key can be looked for in either of them.
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOptionPrecheckObject();
        // Constants are visited in declaration order. Because the names listed in the enum are all
        // distinct, no put overwrites an entry made for an earlier constant, so the order of the
        // constants does not change the final table.
        for (ResultType resultType : ResultType.values()) {
            // DEFAULT is excluded, so no entry is ever loaded under its name. It exists only as
            // the value that getResultTypes hands back.
            if (resultType != ResultType.DEFAULT) {
                // The operational map takes precedence: the option precheck map is consulted only
                // when the operational lookup gives null, which covers both a missing key and a
                // key mapped to null. If the message key is in neither map, the option lookup also
                // returns null and dereferencing it throws a NullPointerException, which aborts
                // construction. Every non-DEFAULT message key must therefore appear in at least
                // one of the two maps.
                if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    // Worked example for COMPLETE_DIAGONAL_SNAPMIRROR_CREATE_FAILURE: the message
                    // key complete.diagonal.snapmirror.create selects the block, the result key
                    // failure is passed to getResultEntry together with the migration type, and
                    // the entry returned is stored under
                    // complete.diagonal.snapmirror.create.failure.
                    getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                } else {
                    // This is the same lookup as the fallback branch, using the operational map's
                    // info object. The result key and migration type are passed the same way, and
                    // the entry is stored under the same dotted name.
                    getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
            }
        }
    }

    /**
     * Each constant pairs a message key, which selects a block in the COMPLETE file, with a result
     * key, which selects one outcome inside that block. Several constants share a message key, so
     * one block can supply many entries. For example, the six final-update constants all read
     * complete.cmode.volume.final.update and differ only in their result key.
     */
    public enum ResultType {
        /**
         * The success and failure outcomes of the secondary source check share one message key.
         * The single block found for that key yields both entries, which are stored under names
         * ending in success and failure.
         */
        COMPLETE_SECONDARY_SNAPMIRROR_SOURCE_CHECK_SUCCESS("complete.secondary.snapmirror.source.check", "success"),
        COMPLETE_SECONDARY_SNAPMIRROR_SOURCE_CHECK_FAILURE("complete.secondary.snapmirror.source.check", "failure"),
        /**
         * The final-update block supplies six outcomes. These are success.all, success.list,
         * failure.list, no.streams and two ZAPI exception variants, and each is stored under its
         * own dotted name.
         */
        COMPLETE_CMODE_VOLUME_FINAL_UPDATE_SUCCESS_ALL("complete.cmode.volume.final.update", "success.all"),
        COMPLETE_CMODE_VOLUME_FINAL_UPDATE_SUCCESS_LIST("complete.cmode.volume.final.update", "success.list"),
        COMPLETE_CMODE_VOLUME_FINAL_UPDATE_FAILURE_LIST("complete.cmode.volume.final.update", "failure.list"),
        COMPLETE_CMODE_VOLUME_FINAL_UPDATE_NO_STREAMS("complete.cmode.volume.final.update", "no.streams"),
        /**
         * Result keys can contain dots of their own. This constant's name is
         * complete.cmode.volume.final.update.zapi.execution.exception.7mode.streams.info, so the
         * name cannot be split back into its two keys at a fixed dot.
         */
        COMPLETE_CMODE_VOLUME_FINAL_UPDATE_ZAPI_EXECUTION_EXCEPTION_7MODE_STREAMS_INFO("complete.cmode.volume.final.update", "zapi.execution.exception.7mode.streams.info"),
        COMPLETE_CMODE_VOLUME_FINAL_UPDATE_ZAPI_EXECUTION_EXCEPTION_CMODE_VOLUMES_STATUS("complete.cmode.volume.final.update", "zapi.execution.exception.cmode.volumes.status"),
        /**
         * The standalone and diagonal release outcomes use different message keys. Each therefore
         * comes from its own block, even where the result keys, such as success, are the same.
         */
        COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_SUCCESS_ALL("complete.standalone.snapmirror.release", "success.all"),
        COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_SUCCESS("complete.standalone.snapmirror.release", "success"),
        COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_ZAPI_EXECUTION_EXCEPTION("complete.standalone.snapmirror.release", "zapi.execution.exception"),
        COMPLETE_DIAGONAL_SNAPMIRROR_RELEASE_SUCCESS("complete.diagonal.snapmirror.release", "success"),
        COMPLETE_DIAGONAL_SNAPMIRROR_RELEASE_ZAPI_EXECUTION_EXCEPTION("complete.diagonal.snapmirror.release", "zapi.execution.exception"),
        /**
         * The standalone break block supplies five outcomes. Both skip.all and skip are separate
         * entries, distinct from success.all and success.
         */
        COMPLETE_STANDALONE_SNAPMIRROR_BREAK_SUCCESS_ALL("complete.standalone.snapmirror.break", "success.all"),
        COMPLETE_STANDALONE_SNAPMIRROR_BREAK_SUCCESS("complete.standalone.snapmirror.break", "success"),
        COMPLETE_STANDALONE_SNAPMIRROR_BREAK_FAILURE("complete.standalone.snapmirror.break", "failure"),
        COMPLETE_STANDALONE_SNAPMIRROR_BREAK_SKIP_ALL("complete.standalone.snapmirror.break", "skip.all"),
        COMPLETE_STANDALONE_SNAPMIRROR_BREAK_SKIP("complete.standalone.snapmirror.break", "skip"),
        /**
         * The volume-protection-off block has four outcomes. already.off is kept apart from
         * success, so callers can report the two cases with different entries.
         */
        COMPLETE_VOLUME_PROTECTION_OFF_SUCCESS_ALL("complete.volume.protection.off", "success.all"),
        COMPLETE_VOLUME_PROTECTION_OFF_SUCCESS("complete.volume.protection.off", "success"),
        COMPLETE_VOLUME_PROTECTION_OFF_ALREADY_OFF("complete.volume.protection.off", "already.off"),
        COMPLETE_VOLUME_PROTECTION_OFF_FAILURE("complete.volume.protection.off", "failure"),
        COMPLETE_STANDALONE_SNAPMIRROR_DESTROY_SUCCESS_ALL("complete.standalone.snapmirror.destroy", "success.all"),
        COMPLETE_STANDALONE_SNAPMIRROR_DESTROY_SUCCESS("complete.standalone.snapmirror.destroy", "success"),
        COMPLETE_STANDALONE_SNAPMIRROR_DESTROY_ZAPI_EXECUTION_EXCEPTION("complete.standalone.snapmirror.destroy", "zapi.execution.exception"),
        /**
         * Message keys with a single outcome still go through the same lookup. If such a key is
         * missing from both maps, construction fails in the same way as for the larger blocks.
         */
        COMPLETE_GET_SNAPMIRROR_INFO_FOR_CDOT_VOLUME_ZAPI_EXECUTION_EXCEPTION("complete.get.snapmirror.info.for.cdot.volume", "zapi.execution.exception"),
        COMPLETE_GET_SNAPMIRROR_INFO_FROM_7MODE_FAILURE("complete.get.snapmirror.info.from.7mode", "failure"),
        COMPLETE_PRIMARY_SNAPMIRROR_DESTINATION_CHECK_FAILURE("complete.primary.snapmirror.destination.check", "failure"),
        COMPLETE_SECONDARY_SNAPMIRROR_STATUS_FAILURE("complete.secondary.snapmirror.status", "failure"),
        /**
         * The transition peer create block has four outcomes. One of them,
         * zapi.execution.exception.for.transition.peer.status, is a separate entry from the plain
         * zapi.execution.exception outcome.
         */
        COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_SUCCESS("complete.secondary.transition.peer.create", "success"),
        COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ALREADY_AVAILABLE("complete.secondary.transition.peer.create", "already.available"),
        COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION("complete.secondary.transition.peer.create", "zapi.execution.exception"),
        COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_TRANSITION_PEER_STATUS("complete.secondary.transition.peer.create", "zapi.execution.exception.for.transition.peer.status"),
        COMPLETE_DIAGONAL_SNAPMIRROR_CREATE_SUCCESS_ALL("complete.diagonal.snapmirror.create", "success.all"),
        COMPLETE_DIAGONAL_SNAPMIRROR_CREATE_SUCCESS("complete.diagonal.snapmirror.create", "success"),
        COMPLETE_DIAGONAL_SNAPMIRROR_CREATE_FAILURE("complete.diagonal.snapmirror.create", "failure"),
        COMPLETE_SECONDARY_VSM_GET_FAILURE("complete.secondary.vsm.get", "failure"),
        COMPLETE_SECONDARY_SNAPMIRROR_RESYNC_SUCCESS_ALL("complete.secondary.snapmirror.resync", "success.all"),
        COMPLETE_SECONDARY_SNAPMIRROR_RESYNC_SUCCESS("complete.secondary.snapmirror.resync", "success"),
        COMPLETE_SECONDARY_SNAPMIRROR_RESYNC_ZAPI_EXECUTION_EXCEPTION("complete.secondary.snapmirror.resync", "zapi.execution.exception"),
        /**
         * Primary cluster peer creation has the largest block in this enum, with eight outcomes.
         * These include three separate failure variants: failure, failure.generic and
         * failure.fs.or.later.
         */
        COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_SUCCESS("complete.primary.cluster.peer.create", "success"),
        COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ALREADY_AVAILABLE("complete.primary.cluster.peer.create", "already.available"),
        COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNHEALTHY_PEERING("complete.primary.cluster.peer.create", "unhealthy.peering"),
        COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_CLUSTER_PEER_STATUS("complete.primary.cluster.peer.create", "zapi.execution.exception.for.cluster.peer.status"),
        COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE("complete.primary.cluster.peer.create", "failure"),
        COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_GENERIC("complete.primary.cluster.peer.create", "failure.generic"),
        COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_FS_OR_LATER("complete.primary.cluster.peer.create", "failure.fs.or.later"),
        COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNAUTHENTICATED_CLUSTER_PEER_FAILURE("complete.primary.cluster.peer.create", "unauthenticated.cluster.peer.failure"),
        /**
         * The primary vserver peer create block has four outcomes, and the accept step that
         * follows uses its own message key with two outcomes.
         */
        COMPLETE_PRIMARY_VSERVER_PEER_CREATE_SUCCESS("complete.primary.vserver.peer.create", "success"),
        COMPLETE_PRIMARY_VSERVER_PEER_CREATE_ALREADY_AVAILABLE("complete.primary.vserver.peer.create", "already.available"),
        COMPLETE_PRIMARY_VSERVER_PEER_CREATE_INVALID_STATE("complete.primary.vserver.peer.create", "invalid.state"),
        COMPLETE_PRIMARY_VSERVER_PEER_CREATE_FAILURE("complete.primary.vserver.peer.create", "failure"),
        COMPLETE_PRIMARY_VSERVER_PEER_ACCEPT_SUCCESS("complete.primary.vserver.peer.accept", "success"),
        COMPLETE_PRIMARY_VSERVER_PEER_ACCEPT_FAILURE("complete.primary.vserver.peer.accept", "failure"),
        /**
         * The intercluster LIF lookup has three outcomes. failure.nolif is a separate entry from
         * the general failure outcome.
         */
        COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_SUCCESS("complete.primary.interclusterlif.get", "success"),
        COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_FAILURE("complete.primary.interclusterlif.get", "failure"),
        COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_FAILURE_NOLIF("complete.primary.interclusterlif.get", "failure.nolif"),
        COMPLETE_PRIMARY_SNAPMIRROR_SOURCE_CHECK_UNEXPECTED_SOURCE("complete.primary.snapmirror.source.check", "unexpected.source"),
        COMPLETE_PRIMARY_SNAPMIRROR_INFO_GET_ZAPI_EXECUTION_EXCEPTION("complete.primary.snapmirror.info.get", "zapi.execution.exception"),
        COMPLETE_DIAGONAL_SNAPMIRROR_BREAK_SUCCESS("complete.diagonal.snapmirror.break", "success"),
        COMPLETE_DIAGONAL_SNAPMIRROR_BREAK_ZAPI_EXECUTION_EXCEPTION("complete.diagonal.snapmirror.break", "zapi.execution.exception"),
        COMPLETE_DIAGONAL_SNAPMIRROR_BREAK_FAILURE_TIMEOUT("complete.diagonal.snapmirror.break", "failure.timeout"),
        COMPLETE_STANDALONE_SNAPMIRROR_ABORT_SUCCESS_ALL("complete.standalone.snapmirror.abort", "success.all"),
        COMPLETE_STANDALONE_SNAPMIRROR_ABORT_SUCCESS("complete.standalone.snapmirror.abort", "success"),
        COMPLETE_STANDALONE_SNAPMIRROR_ABORT_FAILURE("complete.standalone.snapmirror.abort", "failure"),
        COMPLETE_DIAGONAL_SNAPMIRROR_ABORT_SUCCESS("complete.diagonal.snapmirror.abort", "success"),
        COMPLETE_DIAGONAL_SNAPMIRROR_ABORT_FAILURE("complete.diagonal.snapmirror.abort", "failure"),
        COMPLETE_STANDALONE_SNAPMIRROR_SCHEDULE_RESET_FAILURE("complete.standalone.snapmirror.schedule.reset", "failure"),
        COMPLETE_DIAGONAL_SNAPMIRROR_SCHEDULE_RESET_FAILURE("complete.diagonal.snapmirror.schedule.reset", "failure"),
        COMPLETE_PRIMARY_SNAPMIRROR_CREATE_SUCCESS("complete.primary.snapmirror.create", "success"),
        COMPLETE_PRIMARY_SNAPMIRROR_CREATE_FAILURE("complete.primary.snapmirror.create", "failure"),
        COMPLETE_PRIMARY_SNAPMIRROR_RESYNC_SUCCESS("complete.primary.snapmirror.resync", "success"),
        COMPLETE_PRIMARY_SNAPMIRROR_RESYNC_FAILURE("complete.primary.snapmirror.resync", "failure"),
        COMPLETE_DIAGONAL_SNAPMIRROR_DESTROY_SUCCESS("complete.diagonal.snapmirror.destroy", "success"),
        COMPLETE_DIAGONAL_SNAPMIRROR_DESTROY_FAILURE("complete.diagonal.snapmirror.destroy", "failure"),
        /**
         * These four message keys lack the complete prefix, but the constructor treats them
         * exactly like the others. They are looked up in the same two maps parsed from the
         * COMPLETE file.
         */
        SECONDARY_SNAPMIRROR_SCHEDULES_CHECK_FAILURE("secondary.snapmirror.schedules.check", "failure"),
        SECONDARY_SNAPMIRROR_SCHEDULES_CHECK_NOT_AVAILABLE("secondary.snapmirror.schedules.check", "not.available"),
        PRIMARY_SNAPMIRROR_SCHEDULES_CHECK_FAILURE("primary.snapmirror.schedules.check", "failure"),
        SECONDARY_SNAPMIRROR_SYNC_SCHEDULES_CHECK_FAILURE("secondary.snapmirror.sync.schedules.check", "failure"),
        /**
         * The state status check block has five outcomes. relationship.does.not.exist is its own
         * entry beside success, failure and the ZAPI exception outcome.
         */
        COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_SUCCESS_ALL("complete.snapmirror.state.status.check", "success.all"),
        COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_SUCCESS("complete.snapmirror.state.status.check", "success"),
        COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_FAILURE("complete.snapmirror.state.status.check", "failure"),
        COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_RELATIONSHIP_DOES_NOT_EXIST("complete.snapmirror.state.status.check", "relationship.does.not.exist"),
        COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_ZAPI_EXECUTION_EXCEPTION("complete.snapmirror.state.status.check", "zapi.execution.exception"),
        COMPLETE_STANDALONE_SNAPMIRROR_SCHEDULE_SET_FAILURE("complete.standalone.snapmirror.schedule.set", "failure"),
        FETCH_VOL_LUN_DETAILS_FAILURE("fetch.vol.lun.details", "failure"),
        /**
         * DEFAULT carries empty keys and is skipped by the constructor, so it has no stored entry.
         */
        DEFAULT("", "");

        /**
         * This key is used to look up the info object, first in the operational map and then in
         * the option precheck map.
         */
        private final String msgKey;
        /**
         * This key is passed to getResultEntry on whichever info object was found, together with
         * the migration type.
         */
        private final String resultKey;
        /**
         * The name is computed once, when the enum constant is created, and is never changed
         * afterwards. It is the key under which the constructor stores the entry and that every
         * delegating method of this class uses.
         */
        private final String name;

        ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // Example: msgKey complete.volume.protection.off with resultKey already.off gives the
            // name complete.volume.protection.off.already.off.
            this.name = msgKey + "." + resultKey;
        }

        public String getMsgKey() {
            return msgKey;
        }

        public String getResultKey() {
            return resultKey;
        }

        /**
         * The name is the only link between a constant and the parent's string-keyed methods.
         * Every enum-typed method below passes exactly this value.
         */
        public String getName() {
            return name;
        }
    }

    /**
     * Translates the constant to its dotted name and answers through the parent's string-keyed
     * contains.
     */
    public boolean contains(final ResultType resultType) {
        return contains(resultType.getName());
    }

    /**
     * Translates the constant to its dotted name and fetches the entry through the parent's
     * string-keyed getResultEntry.
     */
    public ResultEntry getResultEntry(final ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * The flag is passed to acknowledge under the same dotted name before addResultEntry runs.
     * Both calls key on the identical string, so the acknowledgement and the added entry refer to
     * the same outcome.
     */
    public ResultEntry addResultEntry(final ResultType resultType, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    /**
     * This overload follows the same order, acknowledge first and then the add, for a single
     * affected resource. The resource is passed straight to the parent's addResultEntry.
     */
    public ResultEntry addResultEntry(final ResultType resultType, final AffectedCommonResource acr, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    /**
     * This list variant follows the same order. The whole list is passed in one call, not one
     * entry per element.
     */
    public ResultEntry addResultEntry(final ResultType resultType, final List<AffectedCommonResource> acrList, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * This overload takes no flag and does not call acknowledge, so it leaves any acknowledgement
     * for this name untouched.
     */
    public ResultEntry addResultEntry(final ResultType resultType) {
        return addResultEntry(resultType.getName());
    }

    /**
     * This overload has no acknowledge step. It passes one affected resource to the parent under
     * the constant's name.
     */
    public ResultEntry addResultEntry(final ResultType resultType, final AffectedCommonResource acr) {
        return addResultEntry(resultType.getName(), acr);
    }

    /**
     * This overload has no acknowledge step. It passes the whole list of affected resources to the
     * parent under the constant's name.
     */
    public ResultEntry addResultEntry(final ResultType resultType, final List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Always returns the DEFAULT constant, whatever the container holds. The constructor stores
     * nothing under DEFAULT's name, so this value does not identify a loaded entry.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }

    /* ******************************************************************* */
    /* ****************** PROGRAMMATIC METHODS ADDED BELOW *****************
    /* ******************************************************************* */

    public CompleteResultContainer setCompleteSecondarySnapmirrorSourceCheckFailureMessageOptions(String option1) {
        // Every setter below follows this pattern: it fetches the entry stored by the constructor
        // under the constant's name, passes its arguments in order to one of withMessageOptions,
        // withDescriptionOptions or withCorrectiveActionOptions, and returns this so calls can be
        // chained. The value returned by the with method is discarded, so a setter takes effect
        // only through changes the with method makes to the stored entry. If no entry is stored
        // under the name, get returns null and the call throws a NullPointerException.
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SECONDARY_SNAPMIRROR_SOURCE_CHECK_FAILURE.getName()).withMessageOptions(option1);
        return this;
    }

    /**
     * The two arguments are passed as two message options, in the order given.
     */
    public CompleteResultContainer setCompleteCmodeVolumeFinalUpdateZapiExecutionException7modeStreamsInfoMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_CMODE_VOLUME_FINAL_UPDATE_ZAPI_EXECUTION_EXCEPTION_7MODE_STREAMS_INFO.getName())
                .withMessageOptions(option1, option2);
        return this;
    }

    /**
     * This entry has the same two-argument message shape as the previous one but is a separate
     * outcome of the same block. Filling one entry does not change the other.
     */
    public CompleteResultContainer setCompleteCmodeVolumeFinalUpdateZapiExecutionExceptionCmodeVolumesStatusMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_CMODE_VOLUME_FINAL_UPDATE_ZAPI_EXECUTION_EXCEPTION_CMODE_VOLUMES_STATUS.getName())
                .withMessageOptions(option1, option2);
        return this;
    }

    /**
     * Description options and message options are filled by separate setters, even for the same
     * entry. Callers that need both must call both, for example chained as
     * setCompleteStandaloneSnapmirrorReleaseSuccessAllDescriptionOptions(a).setCompleteStandaloneSnapmirrorReleaseSuccessAllMessageOptions(b).
     */
    public CompleteResultContainer setCompleteStandaloneSnapmirrorReleaseSuccessAllDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_SUCCESS_ALL.getName()).withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteStandaloneSnapmirrorReleaseSuccessAllMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_SUCCESS_ALL.getName()).withMessageOptions(option1);
        return this;
    }

    /**
     * This setter targets the success entry, which is distinct from success.all. A value set here
     * is not seen through the success.all entry.
     */
    public CompleteResultContainer setCompleteStandaloneSnapmirrorReleaseSuccessDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_SUCCESS.getName()).withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteStandaloneSnapmirrorReleaseSuccessMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_SUCCESS.getName()).withMessageOptions(option1);
        return this;
    }

    /**
     * The release ZAPI exception entry has setters for all three option kinds: description,
     * message and corrective action. Each setter fills only its own kind.
     */
    public CompleteResultContainer setCompleteStandaloneSnapmirrorReleaseZapiExecutionExceptionDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_ZAPI_EXECUTION_EXCEPTION.getName()).
                withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteStandaloneSnapmirrorReleaseZapiExecutionExceptionMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(option1);
        return this;
    }

    /**
     * Corrective action options go through a third with method on the same stored entry. They do
     * not replace the description or message options set by the sibling setters.
     */
    public CompleteResultContainer setCompleteStandaloneSnapmirrorReleaseZapiExecutionExceptionCorrectiveActionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_ZAPI_EXECUTION_EXCEPTION.getName()).
                withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * The diagonal release setters mirror the standalone ones but fetch entries loaded from the
     * separate diagonal message key.
     */
    public CompleteResultContainer setCompleteDiagonalSnapmirrorReleaseSuccessDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_RELEASE_SUCCESS.getName()).withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteDiagonalSnapmirrorReleaseSuccessMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_RELEASE_SUCCESS.getName()).withMessageOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteDiagonalSnapmirrorReleaseZapiExecutionExceptionDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_RELEASE_ZAPI_EXECUTION_EXCEPTION.getName()).
                withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteDiagonalSnapmirrorReleaseZapiExecutionExceptionMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_RELEASE_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteDiagonalSnapmirrorReleaseZapiExecutionExceptionCorrectiveActionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_DIAGONAL_SNAPMIRROR_RELEASE_ZAPI_EXECUTION_EXCEPTION.getName()).
                withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * Only corrective action options have a setter for the break failure entry. Its message and
     * description carry no filled arguments from this class.
     */
    public CompleteResultContainer setCompleteStandaloneSnapmirrorBreakFailureCorrectiveActionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_STANDALONE_SNAPMIRROR_BREAK_FAILURE.getName()).withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * Three message options are passed in order, so the caller's argument order decides which
     * value lands in which position.
     */
    public CompleteResultContainer setCompleteStandaloneSnapmirrorDestroyZapiExecutionExceptionMessageOptions(String option1, String option2, String option3) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_STANDALONE_SNAPMIRROR_DESTROY_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(option1, option2, option3);
        return this;
    }

    public CompleteResultContainer setCompleteGetSnapmirrorInfoForCdotVolumeZapiExecutionExceptionMessageOptions(String option1, String option2, String option3) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_GET_SNAPMIRROR_INFO_FOR_CDOT_VOLUME_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(option1, option2, option3);
        return this;
    }

    /**
     * This entry takes one description option but three message options through the next setter.
     * Each part of an entry has its own argument count, fixed by its setter.
     */
    public CompleteResultContainer setCompleteGetSnapmirrorInfoFrom7modeFailureDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_GET_SNAPMIRROR_INFO_FROM_7MODE_FAILURE.getName()).withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteGetSnapmirrorInfoFrom7modeFailureMessageOptions(String option1, String option2, String option3) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_GET_SNAPMIRROR_INFO_FROM_7MODE_FAILURE.getName()).withMessageOptions(option1, option2, option3);
        return this;
    }

    public CompleteResultContainer setCompletePrimarySnapmirrorDestinationCheckFailureMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_SNAPMIRROR_DESTINATION_CHECK_FAILURE.getName()).withMessageOptions(option1);
        return this;
    }

    /**
     * Two description options here, while the message setter for the same entry takes four.
     */
    public CompleteResultContainer setCompleteSecondarySnapmirrorStatusFailureDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SECONDARY_SNAPMIRROR_STATUS_FAILURE.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompleteSecondarySnapmirrorStatusFailureMessageOptions(String option1, String option2, String option3, String option4) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SECONDARY_SNAPMIRROR_STATUS_FAILURE.getName()).withMessageOptions(option1, option2, option3, option4);
        return this;
    }

    /**
     * The transition peer create setters all take one argument each, except the corrective action
     * setter for the ZAPI exception, which takes two.
     */
    public CompleteResultContainer setCompleteSecondaryTransitionPeerCreateSuccessDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_SUCCESS.getName()).withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteSecondaryTransitionPeerCreateSuccessMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_SUCCESS.getName()).withMessageOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteSecondaryTransitionPeerCreateAlreadyAvailableDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ALREADY_AVAILABLE.getName()).withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteSecondaryTransitionPeerCreateAlreadyAvailableMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ALREADY_AVAILABLE.getName()).withMessageOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteSecondaryTransitionPeerCreateZapiExecutionExceptionDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION.getName()).withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteSecondaryTransitionPeerCreateZapiExecutionExceptionMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(option1);
        return this;
    }

    /**
     * Two corrective action options, passed in order.
     */
    public CompleteResultContainer setCompleteSecondaryTransitionPeerCreateZapiExecutionExceptionCorrectiveActionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION.getName()).
                withCorrectiveActionOptions(option1, option2);
        return this;
    }

    /**
     * This setter targets the transition-peer-status exception entry, which is distinct from the
     * plain ZAPI exception entry above even though both come from one message block.
     */
    public CompleteResultContainer setCompleteSecondaryTransitionPeerCreateZapiExecutionExceptionForTransitionPeerStatusDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_TRANSITION_PEER_STATUS.getName()).withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompleteSecondaryTransitionPeerCreateZapiExecutionExceptionForTransitionPeerStatusMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_TRANSITION_PEER_STATUS.getName()).withMessageOptions(option1);
        return this;
    }

    /**
     * The primary cluster peer setters mostly take two arguments per part. The exceptions are the
     * four-argument status message, the three-argument failure message and the three-argument
     * unauthenticated failure message.
     */
    public CompleteResultContainer setCompletePrimaryClusterPeerCreateSuccessDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_SUCCESS.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateSuccessMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_SUCCESS.getName()).withMessageOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateAlreadyAvailableDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ALREADY_AVAILABLE.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateAlreadyAvailableMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ALREADY_AVAILABLE.getName()).withMessageOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateUnhealthyPeeringDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNHEALTHY_PEERING.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateUnhealthyPeeringMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNHEALTHY_PEERING.getName()).withMessageOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateUnhealthyPeeringCorrectiveActionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNHEALTHY_PEERING.getName()).
                withCorrectiveActionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateZapiExecutionExceptionForClusterPeerStatusDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_CLUSTER_PEER_STATUS.getName())
                .withDescriptionOptions(option1, option2);
        return this;
    }

    /**
     * Four message options, in order, for the cluster-peer-status exception entry.
     */
    public CompleteResultContainer setCompletePrimaryClusterPeerCreateZapiExecutionExceptionForClusterPeerStatusMessageOptions(String option1, String option2, String option3, String option4) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_CLUSTER_PEER_STATUS.getName()).withMessageOptions(option1, option2, option3, option4);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateZapiExecutionExceptionForClusterPeerStatusCorrectiveActionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_CLUSTER_PEER_STATUS.getName()).
                withCorrectiveActionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateFailureDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    /**
     * Three message options here, while the description and corrective action setters for the same
     * failure entry take two each.
     */
    public CompleteResultContainer setCompletePrimaryClusterPeerCreateFailureMessageOptions(String option1, String option2, String option3) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE.getName()).withMessageOptions(option1, option2, option3);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateFailureCorrectiveActionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE.getName()).withCorrectiveActionOptions(option1, option2);
        return this;
    }

    /**
     * failure.generic is a separate entry from failure. Its setters take two arguments for each of
     * the three parts.
     */
    public CompleteResultContainer setCompletePrimaryClusterPeerCreateFailureGenericDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_GENERIC.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateFailureGenericMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_GENERIC.getName()).withMessageOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateFailureGenericCorrectiveActionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_GENERIC.getName()).withCorrectiveActionOptions(option1, option2);
        return this;
    }

    /**
     * The fs.or.later failure entry takes two arguments for each part, like failure.generic, but
     * it lives under its own name.
     */
    public CompleteResultContainer setCompletePrimaryClusterPeerCreateFailureFsOrLaterDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_FS_OR_LATER.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateFailureFsOrLaterMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_FS_OR_LATER.getName()).withMessageOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateFailureFsOrLaterCorrectiveActionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_FS_OR_LATER.getName()).withCorrectiveActionOptions(option1, option2);
        return this;
    }

    /**
     * The unauthenticated failure entry takes two description options, three message options and
     * two corrective action options.
     */
    public CompleteResultContainer setCompletePrimaryClusterPeerCreateUnauthenticatedClusterPeerFailureDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNAUTHENTICATED_CLUSTER_PEER_FAILURE.getName()).
                withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateUnauthenticatedClusterPeerFailureMessageOptions(String option1, String option2, String option3) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNAUTHENTICATED_CLUSTER_PEER_FAILURE.getName()).withMessageOptions(option1, option2, option3);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryClusterPeerCreateUnauthenticatedClusterPeerFailureCorrectiveActionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNAUTHENTICATED_CLUSTER_PEER_FAILURE.getName()).
                withCorrectiveActionOptions(option1, option2);
        return this;
    }

    /**
     * The vserver peer create success and already.available entries take two arguments for both
     * description and message.
     */
    public CompleteResultContainer setCompletePrimaryVserverPeerCreateSuccessDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_SUCCESS.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryVserverPeerCreateSuccessMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_SUCCESS.getName()).withMessageOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryVserverPeerCreateAlreadyAvailableDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_ALREADY_AVAILABLE.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryVserverPeerCreateAlreadyAvailableMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_ALREADY_AVAILABLE.getName()).withMessageOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryVserverPeerCreateInvalidStateDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_INVALID_STATE.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    /**
     * The invalid.state entry takes three message options, while its description and corrective
     * action setters take two each.
     */
    public CompleteResultContainer setCompletePrimaryVserverPeerCreateInvalidStateMessageOptions(String option1, String option2, String option3) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_INVALID_STATE.getName()).withMessageOptions(option1, option2, option3);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryVserverPeerCreateInvalidStateCorrectiveActionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_INVALID_STATE.getName()).
                withCorrectiveActionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryVserverPeerCreateFailureDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_FAILURE.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    /**
     * The vserver peer create failure message takes four options.
     */
    public CompleteResultContainer setCompletePrimaryVserverPeerCreateFailureMessageOptions(String option1, String option2, String option3, String option4) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_FAILURE.getName()).withMessageOptions(option1, option2, option3, option4);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryVserverPeerCreateFailureCorrectiveActionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_CREATE_FAILURE.getName()).withCorrectiveActionOptions(option1, option2);
        return this;
    }

    /**
     * The vserver peer accept setters take three or five arguments. The failure message and
     * corrective action setters take five each, the most of any setter here.
     */
    public CompleteResultContainer setCompletePrimaryVserverPeerAcceptSuccessDescriptionOptions(String option1, String option2, String option3) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_ACCEPT_SUCCESS.getName()).withDescriptionOptions(option1, option2, option3);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryVserverPeerAcceptSuccessMessageOptions(String option1, String option2, String option3) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_ACCEPT_SUCCESS.getName()).withMessageOptions(option1, option2, option3);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryVserverPeerAcceptFailureDescriptionOptions(String option1, String option2, String option3) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_ACCEPT_FAILURE.getName()).withDescriptionOptions(option1, option2, option3);
        return this;
    }

    /**
     * Five message options are passed in order.
     */
    public CompleteResultContainer setCompletePrimaryVserverPeerAcceptFailureMessageOptions(String option1, String option2, String option3, String option4, String option5) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_ACCEPT_FAILURE.getName()).withMessageOptions(option1, option2, option3, option4, option5);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryVserverPeerAcceptFailureCorrectiveActionOptions(String option1, String option2, String option3, String option4, String option5) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_VSERVER_PEER_ACCEPT_FAILURE.getName()).withCorrectiveActionOptions(option1, option2, option3, option4, option5);
        return this;
    }

    /**
     * The intercluster LIF success setters take one argument for each part.
     */
    public CompleteResultContainer setCompletePrimaryInterclusterlifGetSuccessDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_SUCCESS.getName()).withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryInterclusterlifGetSuccessMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_SUCCESS.getName()).withMessageOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryInterclusterlifGetFailureDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_FAILURE.getName()).withDescriptionOptions(option1);
        return this;
    }

    /**
     * The general failure entry takes three message options but only one description option.
     */
    public CompleteResultContainer setCompletePrimaryInterclusterlifGetFailureMessageOptions(String option1, String option2, String option3) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_FAILURE.getName()).withMessageOptions(option1, option2, option3);
        return this;
    }

    /**
     * The nolif failure entry takes one argument for each of its three parts, and it is filled
     * separately from the general failure entry.
     */
    public CompleteResultContainer setCompletePrimaryInterclusterlifGetFailureNolifDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_FAILURE_NOLIF.getName()).withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryInterclusterlifGetFailureNolifMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_FAILURE_NOLIF.getName()).withMessageOptions(option1);
        return this;
    }

    public CompleteResultContainer setCompletePrimaryInterclusterlifGetFailureNolifCorrectiveActionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_FAILURE_NOLIF.getName()).
                withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * Only a message setter exists for the standalone abort failure entry, and it takes four
     * options.
     */
    public CompleteResultContainer setCompleteStandaloneSnapmirrorAbortFailureMessageOptions(String option1, String option2, String option3, String option4) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_STANDALONE_SNAPMIRROR_ABORT_FAILURE.getName()).withMessageOptions(option1, option2, option3, option4);
        return this;
    }

    /**
     * The standalone schedule reset failure entry takes four message options. Its diagonal
     * counterpart has no setter in this class.
     */
    public CompleteResultContainer setCompleteStandaloneSnapmirrorScheduleResetFailureMessageOptions(String option1, String option2, String option3, String option4) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_STANDALONE_SNAPMIRROR_SCHEDULE_RESET_FAILURE.getName()).withMessageOptions(option1, option2, option3, option4);
        return this;
    }

    /**
     * The schedule check entries without the complete prefix each take a single description
     * option.
     */
    public CompleteResultContainer setSecondarySnapmirrorSchedulesCheckFailureDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.SECONDARY_SNAPMIRROR_SCHEDULES_CHECK_FAILURE.getName()).withDescriptionOptions(option1);
        return this;
    }

    /**
     * The not.available entry is a separate outcome of the secondary schedules check block, with
     * its own description option.
     */
    public CompleteResultContainer setSecondarySnapmirrorSchedulesCheckNotAvailableDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.SECONDARY_SNAPMIRROR_SCHEDULES_CHECK_NOT_AVAILABLE.getName()).withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setPrimarySnapmirrorSchedulesCheckFailureDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.PRIMARY_SNAPMIRROR_SCHEDULES_CHECK_FAILURE.getName()).withDescriptionOptions(option1);
        return this;
    }

    public CompleteResultContainer setSecondarySnapmirrorSyncSchedulesCheckFailureDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.SECONDARY_SNAPMIRROR_SYNC_SCHEDULES_CHECK_FAILURE.getName()).withDescriptionOptions(option1);
        return this;
    }

    /**
     * The state status check success.all and success entries take two arguments for both
     * description and message.
     */
    public CompleteResultContainer setCompleteSnapmirrorStateStatusCheckSuccessAllDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_SUCCESS_ALL.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompleteSnapmirrorStateStatusCheckSuccessAllMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_SUCCESS_ALL.getName()).withMessageOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompleteSnapmirrorStateStatusCheckSuccessDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_SUCCESS.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompleteSnapmirrorStateStatusCheckSuccessMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_SUCCESS.getName()).withMessageOptions(option1, option2);
        return this;
    }

    /**
     * The state status check failure entry takes two description options, two message options and
     * three corrective action options.
     */
    public CompleteResultContainer setCompleteSnapmirrorStateStatusCheckFailureDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_FAILURE.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompleteSnapmirrorStateStatusCheckFailureMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_FAILURE.getName()).withMessageOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompleteSnapmirrorStateStatusCheckFailureCorrectiveActionOptions(String option1, String option2, String option3) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_FAILURE.getName()).withCorrectiveActionOptions(option1, option2, option3);
        return this;
    }

    /**
     * The relationship.does.not.exist entry has only a description setter, taking two options.
     */
    public CompleteResultContainer setCompleteSnapmirrorStateStatusCheckRelationshipDoesNotExistDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_RELATIONSHIP_DOES_NOT_EXIST.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    /**
     * The state status check ZAPI exception entry takes two description options and four message
     * options.
     */
    public CompleteResultContainer setCompleteSnapmirrorStateStatusCheckZapiExecutionExceptionDescriptionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_ZAPI_EXECUTION_EXCEPTION.getName()).withDescriptionOptions(option1, option2);
        return this;
    }

    public CompleteResultContainer setCompleteSnapmirrorStateStatusCheckZapiExecutionExceptionMessageOptions(String option1, String option2, String option3, String option4) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(option1, option2, option3, option4);
        return this;
    }

    /**
     * The standalone schedule set failure entry has only a corrective action setter, taking two
     * options.
     */
    public CompleteResultContainer setCompleteStandaloneSnapmirrorScheduleSetFailureCorrectiveActionOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.COMPLETE_STANDALONE_SNAPMIRROR_SCHEDULE_SET_FAILURE.getName()).withCorrectiveActionOptions(option1, option2);
        return this;
    }

    /**
     * The volume LUN details failure entry takes two message options. It is the last constant that
     * has a setter before DEFAULT.
     */
    public CompleteResultContainer setFetchVolLunDetailsFailureMessageOptions(String option1, String option2) {
        this.getMapResultTypeToResultEntry().get(ResultType.FETCH_VOL_LUN_DETAILS_FAILURE.getName()).withMessageOptions(option1, option2);
        return this;
    }
}
