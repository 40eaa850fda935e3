/*
 * Prepares result entries for CFT commit steps from the CFT_COMMIT messages file and exposes them
 * through a ResultType enum whose names key the inherited maps. Construction must finish first,
 * since every add, contains and setter call reads or changes the entries it creates. The typed
 * overloads convert the enum to its name and call ResultContainer, so added types, resource
 * merging, acknowledgment and printing follow the parent's rules. The two setters adjust options
 * on the time-out polling entry in place.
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

public class CftCommitResultContainer extends ResultContainer {

    /**
     * Many constants share one message key with different result keys; e.g. the thirteen
     * commit.aggregate.commit constants run from success to
     * zapi.exception.fetch.aggregate.info.from.cluster, and COMMIT_AGGREGATE_COMMIT_OUT_OF_SPACE
     * gets the name commit.aggregate.commit.out.of.space.
     */
    public enum ResultType {
        COMMIT_JOB_ALREADY_RUNNING_CLUSTER_ZAPI_EXCEPTION_POLLING_JOB("commit.job.already.running.cluster", "zapi.exception.polling.job"),
        COMMIT_JOB_ALREADY_RUNNING_CLUSTER_TIME_OUT_POLLING_JOB("commit.job.already.running.cluster", "time.out.polling.job"),
        COMMIT_FETCH_AGGR_STATUS_ZAPI_EXCEPTION("commit.fetch.aggr.status", "zapi.exception"),
        COMMIT_FETCH_VOL_STATUS_ZAPI_EXCEPTION("commit.fetch.vol.status", "zapi.exception"),
        COMMIT_NODES_NOT_IN_PRECOMMIT_FAILURE("commit.nodes.not.in.precommit", "failure"),
        COMMIT_NODES_NOT_IN_PRECOMMIT_ZAPI_EXECUTION_EXCEPTION("commit.nodes.not.in.precommit", "zapi.execution.exception"),
        COMMIT_AGGREGATE_COMMIT_SUCCESS("commit.aggregate.commit", "success"),
        COMMIT_AGGREGATE_COMMIT_ALREADY_COMMITTED("commit.aggregate.commit", "already.committed"),
        COMMIT_AGGREGATE_COMMIT_COMMIT_IGNORED("commit.aggregate.commit", "commit.ignored"),
        COMMIT_AGGREGATE_COMMIT_MISSING("commit.aggregate.commit", "missing"),
        COMMIT_AGGREGATE_COMMIT_OUT_OF_SPACE("commit.aggregate.commit", "out.of.space"),
        COMMIT_AGGREGATE_COMMIT_FAILURE("commit.aggregate.commit", "failure"),
        COMMIT_AGGREGATE_COMMIT_REVERT_ATTEMPTED("commit.aggregate.commit", "revert.attempted"),
        COMMIT_AGGREGATE_COMMIT_TRANSITION_NOT_COMPLETED("commit.aggregate.commit", "transition.not.completed"),
        COMMIT_AGGREGATE_COMMIT_NOT_ONLINE("commit.aggregate.commit", "not.online"),
        COMMIT_AGGREGATE_COMMIT_VOLS_IGNORED("commit.aggregate.commit", "vols.ignored"),
        COMMIT_AGGREGATE_COMMIT_VOLS_NOT_TRANSITIONED("commit.aggregate.commit", "vols.not.transitioned"),
        COMMIT_AGGREGATE_COMMIT_BATCH_FAILURE_DUE_TO_EXCEPTION("commit.aggregate.commit", "batch.failure.due.to.exception"),
        COMMIT_AGGREGATE_COMMIT_ZAPI_EXCEPTION_FETCH_AGGREGATE_INFO_FROM_CLUSTER("commit.aggregate.commit", "zapi.exception.fetch.aggregate.info.from.cluster"),
        COMMIT_PRECOMMIT_END_SUCCESS("commit.precommit.end", "success"),
        COMMIT_PRECOMMIT_END_ZAPI_EXECUTION_EXCEPTION("commit.precommit.end", "zapi.execution.exception"),
        COMMIT_PURGE_TRANSITION_SESSION_INFO_SUCCESS("commit.purge.transition.session.info", "success"),
        COMMIT_PURGE_TRANSITION_SESSION_INFO_ZAPI_EXECUTION_EXCEPTION("commit.purge.transition.session.info", "zapi.execution.exception"),
        DEFAULT("", ""),
        ;

        private final String msgKey;
        private final String resultKey;
        private final String name;

        private ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // The name joins the two keys with a dot, e.g. commit.precommit.end plus success gives
            // commit.precommit.end.success.
            this.name = msgKey + "." + resultKey;
        }

        public String getMsgKey() {
            return this.msgKey;
        }

        public String getResultKey() {
            return this.resultKey;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * The file is parsed twice, once for each map. For each type, the operational-message map wins
     * when it has the message key, and otherwise the options map supplies the entry. A key absent
     * from both stops construction with an exception from the unchecked lookup.
     */
    public CftCommitResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_COMMIT)
                .getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_COMMIT)
                .getOptionPrecheckObject();
        for (final ResultType resultType : ResultType.values()) {
            // DEFAULT is left out, so no prepared entry exists under its name.
            if (resultType != ResultType.DEFAULT) {
                if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            optionsMessageMap.get(resultType.getMsgKey())
                                    .getResultEntry(resultType.getResultKey(),
                                            migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            operationalMessageMap.get(resultType.getMsgKey())
                                    .getResultEntry(resultType.getResultKey(),
                                            migrationType));
                }
            }
        }
    }

    /**
     * Answers whether the type was added, which is separate from having a prepared entry; the
     * constructor put an entry for every non-DEFAULT type.
     */
    public boolean contains(ResultType resultType) {
        return contains(resultType.getName());
    }

    /**
     * Returns the prepared entry whether or not the type was added.
     */
    public ResultEntry getResultEntry(ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * Records the flag first, so an acknowledged BLOCKING_ERROR entry is printed as a
     * SERIOUS_WARNING with the acknowledged prefix and does not count in hasErrorResultEntries.
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResultType resultType,
                                      AffectedCommonResource acr,
                                      boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    /**
     * An empty list registers the type without resources; a non-empty one merges equal resources
     * into one element.
     */
    public ResultEntry addResultEntry(ResultType resultType,
                                      List<AffectedCommonResource> acrList,
                                      boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Overloads without a flag keep whatever acknowledgment was recorded earlier for the type.
     */
    public ResultEntry addResultEntry(ResultType resultType) {
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
        return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Returns DEFAULT regardless of state.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }

    // message options mappings
    public CftCommitResultContainer setCommitJobAlreadyRunningClusterTimeOutPollingJobMessageOptions(String param1) {
        // Updates only the message options of the time-out polling entry, which print reads, so
        // the option appears whenever that type is added, before or after this call.
        getMapResultTypeToResultEntry().get(ResultType.COMMIT_JOB_ALREADY_RUNNING_CLUSTER_TIME_OUT_POLLING_JOB.getName())
                .withMessageOptions(param1);
        return this;
    }

    // corrective action options mapping
    public CftCommitResultContainer setCommitJobAlreadyRunningClusterTimeOutPollingJobCorrectiveActionOptions(String param1) {
        // Corrective-action counterpart for the same entry; both setters return this so they can
        // be chained.
        getMapResultTypeToResultEntry().get(ResultType.COMMIT_JOB_ALREADY_RUNNING_CLUSTER_TIME_OUT_POLLING_JOB.getName())
                .withCorrectiveActionOptions(param1);
        return this;
    }

}
