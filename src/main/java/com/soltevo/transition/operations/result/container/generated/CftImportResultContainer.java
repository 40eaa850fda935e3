/*
 * Builds a lookup from each cft_import result type to the ResultEntry defined for it in the
 * CFT_IMPORT JSON messages, and offers enum-typed wrappers over the string-keyed ResultContainer
 * methods. Each ResultType constant pairs a message key with a result key. The constructor
 * resolves every non-DEFAULT constant, checking the operational-message map before the
 * option-precheck map, and stores each entry under the joined name. Callers then add, query or
 * acknowledge results through the enum, and a few setters fill in message or corrective-action
 * arguments on specific stored entries, returning the container so calls can be chained.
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
 * Result Container class to provide easier interaction with Transition CLI messages defined in JSON for the cft_import operation.
 *
 */
public class CftImportResultContainer extends ResultContainer {

  /**
   * Field used for JSON message lookup for cft_import operation.
   */
  public enum ResultType {
    /**
     * Constants that share a message key are different outcomes of one step. They resolve against
     * the same JSON message object and differ only in the result key passed to getResultEntry.
     */
    IMPORT_SICK_DISK_COPY_ENABLE_SUCCESS("import.sick.disk.copy.enable", "success"),
    IMPORT_SICK_DISK_COPY_ENABLE_ZAPI_EXECUTION_EXCEPTION("import.sick.disk.copy.enable", "zapi.execution.exception"),
    IMPORT_DISK_ASSIGN_OWNER_SUCCESS("import.disk.assign.owner", "success"),
    IMPORT_DISK_ASSIGN_OWNER_FAILURE("import.disk.assign.owner", "failure"),
    IMPORT_DISK_ASSIGN_OWNER_MISMATCH_OWNER("import.disk.assign.owner", "mismatch.owner"),
    IMPORT_DISK_ASSIGN_OWNER_UNABLE_TO_FETCH_DISK_INFO("import.disk.assign.owner", "unable.to.fetch.disk.info"),
    IMPORT_AGGREGATE_TRANSITION_SUCCESS("import.aggregate.transition", "success"),
    IMPORT_AGGREGATE_TRANSITION_SUCCESS_ALREADY_TRANSITIONED("import.aggregate.transition", "success.already.transitioned"),
    IMPORT_AGGREGATE_TRANSITION_FAILURE("import.aggregate.transition", "failure"),
    IMPORT_AGGREGATE_TRANSITION_BATCH_FAILURE_DUE_TO_EXCEPTION("import.aggregate.transition", "batch.failure.due.to.exception"),
    IMPORT_AGGREGATE_TRANSITION_FIRST_TIME_ZAPI_EXCEPTION_POLLING_JOB("import.aggregate.transition", "first.time.zapi.exception.polling.job"),
    IMPORT_AGGREGATE_TRANSITION_FIRST_TIME_OUT_POLLING_JOB("import.aggregate.transition", "first.time.out.polling.job"),
    IMPORT_AGGREGATE_TRANSITION_FIRST_TIME_ZAPI_EXCEPTION_FETCH_AGGREGATE_STATUS_FROM_CLUSTER("import.aggregate.transition",
            "first.time.zapi.exception.fetch.aggregate.status.from.cluster"),
    IMPORT_AGGREGATE_TRANSITION_ZAPI_EXCEPTION_FETCH_AGGREGATE_INFO_FROM_CLUSTER("import.aggregate.transition",
            "zapi.exception.fetch.aggregate.info.from.cluster"),
    IMPORT_AGGREGATE_TRANSITION_IGNORED_FROM_TRANSITION("import.aggregate.transition", "ignored.from.transition"),
    IMPORT_VOLUME_TRANSITION_SUCCESS("import.volume.transition", "success"),
    IMPORT_VOLUME_TRANSITION_SUCCESS_ALREADY_TRANSITIONED("import.volume.transition", "success.already.transitioned"),
    IMPORT_VOLUME_TRANSITION_FAILURE("import.volume.transition", "failure"),
    IMPORT_VOLUME_TRANSITION_BATCH_FAILURE_DUE_TO_EXCEPTION("import.volume.transition", "batch.failure.due.to.exception"),
    IMPORT_VOLUME_TRANSITION_FIRST_TIME_ZAPI_EXCEPTION_POLLING_JOB("import.volume.transition", "first.time.zapi.exception.polling.job"),
    IMPORT_VOLUME_TRANSITION_FIRST_TIME_OUT_POLLING_JOB("import.volume.transition", "first.time.out.polling.job"),
    IMPORT_VOLUME_TRANSITION_FIRST_TIME_ZAPI_EXCEPTION_FETCH_VOLUME_STATUS_FROM_CLUSTER("import.volume.transition",
            "first.time.zapi.exception.fetch.volume.status.from.cluster"),
    IMPORT_VOLUME_TRANSITION_ZAPI_EXCEPTION_FETCH_VOLUME_INFO_FROM_CLUSTER("import.volume.transition",
            "zapi.exception.fetch.volume.info.from.cluster"),
    IMPORT_DISK_AUTO_ASSIGN_REVERT_SUCCESS("import.disk.auto.assign.revert", "success"),
    IMPORT_DISK_AUTO_ASSIGN_REVERT_ZAPI_EXECUTION_EXCEPTION("import.disk.auto.assign.revert", "zapi.execution.exception"),
    IMPORT_PRECOMMIT_BEGIN_SUCCESS("import.precommit.begin", "success"),
    IMPORT_PRECOMMIT_BEGIN_ZAPI_EXECUTION_EXCEPTION("import.precommit.begin", "zapi.execution.exception"),
    IMPORT_REFRESH_CMODE_CACHE_ZAPI_EXECUTION_EXCEPTION("import.refresh.cmode.cache", "zapi.execution.exception"),
    IMPORT_AGGREGATE_STATUS_FROM_DBLADE_UNDETECTED_UNTRANSITIONED_AGGREGATES_NOT_IGNORED("import.aggregate.status.from.dblade",
            "undetected.untransitioned.aggregates.not.ignored"),
    IMPORT_AGGREGATE_STATUS_FROM_DBLADE_FAILED_UNTRANSITIONED_AGGREGATES_NOT_IGNORED("import.aggregate.status.from.dblade",
            "failed.untransitioned.aggregates.not.ignored"),
    IMPORT_AGGREGATE_STATUS_FROM_DBLADE_DEGRADED_UNTRANSITIONED_AGGREGATES_ACKNOWLEDGED("import.aggregate.status.from.dblade",
            "degraded.untransitioned.aggregates.acknowledged"),
    IMPORT_AGGREGATE_STATUS_FROM_DBLADE_DEGRADED_UNTRANSITIONED_AGGREGATES_NOT_ACKNOWLEDGED("import.aggregate.status.from.dblade",
            "degraded.untransitioned.aggregates.not.acknowledged"),
    IMPORT_AGGREGATE_STATUS_FROM_DBLADE_UNABLE_TO_FETCH_DBLADE_AGGR_INFO("import.aggregate.status.from.dblade",
            "unable.to.fetch.dblade.aggr.info"),
    /**
     * DEFAULT carries empty keys and the constructor skips it, so no entry is stored for it; in
     * this file it is used only as the return value of getResultTypes.
     */
    DEFAULT("", "");

    /**
     * Selects the top-level object in the parsed operational or option-precheck map.
     */
    private final String msgKey;
    /**
     * Selects one outcome inside that message object and is passed, with the migration type, to
     * getResultEntry.
     */
    private final String resultKey;
    /**
     * Field we're using as key in HashMap (<msgKey>.<resultKey>)
     */
    private final String name;

    /**
     * The map key is derived by joining the two parts with a dot; for example,
     * import.disk.assign.owner plus failure gives import.disk.assign.owner.failure.
     */
    ResultType(String msgKey, String resultKey) {
      this.msgKey = msgKey;
      this.resultKey = resultKey;
      name = msgKey + "." + resultKey;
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
   * Fills the inherited map eagerly, so every non-DEFAULT type has an entry stored once
   * construction returns. The migration type is passed to every getResultEntry call made here.
   */
  public CftImportResultContainer(MigrationType migrationType) throws TransitionMessagesException {
    super();
    // The CFT_IMPORT file is parsed once for each map: this call supplies the operational
    // messages, and the next supplies the option-precheck messages.
    Map<String, OperationalMessageInfo> operationalMessageMap =
            JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_IMPORT).getOperationalMessageObject();
    Map<String, OptionsPrecheckInfo> optionsMessageMap =
            JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_IMPORT).getOptionPrecheckObject();
    for (ResultType resultType : ResultType.values()) {
      if (resultType != ResultType.DEFAULT) {
        // The operational map takes precedence, so a key present in both maps is resolved only
        // from it. If a key is absent from both, the options lookup yields null and construction
        // ends with a NullPointerException.
        if (operationalMessageMap.get(resultType.msgKey) == null) { // If optionMessage object
          getMapResultTypeToResultEntry().put(resultType.name,
                  optionsMessageMap.get(resultType.msgKey).getResultEntry(resultType.resultKey, migrationType));
        } else {
          getMapResultTypeToResultEntry().put(resultType.name,
                  operationalMessageMap.get(resultType.msgKey).getResultEntry(resultType.resultKey, migrationType));
        }
      }
    }
  }

  /**
   * Each enum-typed method delegates to the inherited string-keyed overload using the constant's
   * joined name, so enum and string callers reach the same map entries.
   */
  public boolean contains(ResultType resultType) {
    return contains(resultType.name);
  }

  public ResultEntry getResultEntry(ResultType resultType) {
    return getResultEntry(resultType.name);
  }

  /**
   * Applies the acknowledged flag under the type's name first, then adds the entry for that same
   * name and returns whatever the inherited addResultEntry returns.
   */
  public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
    acknowledge(resultType.name, acknowledged);
    return addResultEntry(resultType.name);
  }

  /**
   * Same acknowledge-then-add order as above, with the single affected resource passed through to
   * the inherited overload.
   */
  public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
    acknowledge(resultType.name, acknowledged);
    return addResultEntry(resultType.name, acr);
  }

  /**
   * Same acknowledge-then-add order, with the whole resource list handed to the list overload.
   */
  public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {
    acknowledge(resultType.name, acknowledged);
    return addResultEntry(resultType.name, acrList);
  }

  /**
   * Adds the entry without calling acknowledge, leaving any acknowledgement state under that name
   * untouched.
   */
  public ResultEntry addResultEntry(ResultType resultType) {
    return addResultEntry(resultType.name);
  }

  public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
    return addResultEntry(resultType.name, acr);
  }

  public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
    return addResultEntry(resultType.name, acrList);
  }

  /**
   * Returns the DEFAULT constant whatever the container holds; no entry exists under its name
   * because the constructor skips it.
   */
  public ResultType getResultTypes() {
    return ResultType.DEFAULT;
  }

  /**
   * Calls withMessageOptions on the entry stored for the aggregate first-time-out polling-job
   * result, passing a one-element array. The value withMessageOptions returns is discarded, and
   * this container is returned so setters can be chained.
   */
  public CftImportResultContainer setImportAggregateTransitionFirstTimeOutPollingJobMessageOptions(String option1) {
    getMapResultTypeToResultEntry().get(ResultType.IMPORT_AGGREGATE_TRANSITION_FIRST_TIME_OUT_POLLING_JOB.getName())
            .withMessageOptions(new Object[] {option1});
    return this;
  }

  /**
   * Targets the same entry as the message setter above but fills its corrective-action arguments,
   * so the two can be set independently.
   */
  public CftImportResultContainer setImportAggregateTransitionFirstTimeOutPollingJobCorrectiveActionOptions(String option1) {
    getMapResultTypeToResultEntry().get(ResultType.IMPORT_AGGREGATE_TRANSITION_FIRST_TIME_OUT_POLLING_JOB.getName())
            .withCorrectiveActionOptions(new Object[] {option1});
    return this;
  }

  /**
   * Both arguments go into a two-element message-options array in parameter order, so option1
   * always comes before option2.
   */
  public CftImportResultContainer setImportAggregateTransitionZapiExceptionFetchAggregateInfoFromClusterMessageOptions(String option1,
          String option2) {
    getMapResultTypeToResultEntry().get(ResultType.IMPORT_AGGREGATE_TRANSITION_ZAPI_EXCEPTION_FETCH_AGGREGATE_INFO_FROM_CLUSTER.getName())
            .withMessageOptions(new Object[] {option1, option2});
    return this;
  }

  /**
   * Volume counterpart of the aggregate polling-job setter, targeting the volume first-time-out
   * entry instead.
   */
  public CftImportResultContainer setImportVolumeTransitionFirstTimeOutPollingJobMessageOptions(String option1) {
    getMapResultTypeToResultEntry().get(ResultType.IMPORT_VOLUME_TRANSITION_FIRST_TIME_OUT_POLLING_JOB.getName())
            .withMessageOptions(new Object[] {option1});
    return this;
  }

  public CftImportResultContainer setImportVolumeTransitionFirstTimeOutPollingJobCorrectiveActionOptions(String option1) {
    getMapResultTypeToResultEntry().get(ResultType.IMPORT_VOLUME_TRANSITION_FIRST_TIME_OUT_POLLING_JOB.getName())
            .withCorrectiveActionOptions(new Object[] {option1});
    return this;
  }

  /**
   * Takes three message arguments, one more than the aggregate counterpart, placed in the array in
   * parameter order.
   */
  public CftImportResultContainer setImportVolumeTransitionZapiExceptionFetchVolumeInfoFromClusterMessageOptions(String option1, String option2,
          String option3) {
    getMapResultTypeToResultEntry().get(ResultType.IMPORT_VOLUME_TRANSITION_ZAPI_EXCEPTION_FETCH_VOLUME_INFO_FROM_CLUSTER.getName())
            .withMessageOptions(new Object[] {option1, option2, option3});
    return this;
  }
}
