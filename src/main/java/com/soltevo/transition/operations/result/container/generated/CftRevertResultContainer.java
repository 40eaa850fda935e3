/*
 * Builds a table from each ResultType constant's joined name to a ResultEntry read from the
 * messages file selected by JsonMessagesFileTypes.CFT_REVERT, then offers enum-typed wrappers over
 * the string-keyed methods inherited from ResultContainer. The constructor fills the inherited map
 * once. For each constant it picks between the operational-message section and the option-precheck
 * section by msgKey. Callers then pass constants to contains, getResultEntry or addResultEntry,
 * each of which turns the constant into its name and delegates. The acknowledged overloads set the
 * acknowledgement flag before adding, and one setter attaches message options to a single stored
 * entry.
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

public class CftRevertResultContainer extends ResultContainer {

  /**
   * Visits the constants in declaration order, skips DEFAULT, and stores one value per remaining
   * name, so a container that is built without an exception has a value under every non-DEFAULT
   * name. A TransitionMessagesException from parsing propagates and no container is produced. The
   * migrationType is handed to every getResultEntry call, so all stored entries are built for that
   * one type.
   */
  public CftRevertResultContainer(MigrationType migrationType)
      throws TransitionMessagesException {
    // Both maps are keyed by msgKey, which many constants share; for example, every
    // REVERT_PRECHECK_CDOT_* constant looks up "revert.precheck.cdot".
    Map<String, OperationalMessageInfo> operationalMessageMap =
        JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_REVERT)
            .getOperationalMessageObject();
    // The option-precheck section of the same file is read only for msgKeys that the operational
    // section lacks.
    Map<String, OptionsPrecheckInfo> optionsMessageMap =
        JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_REVERT)
            .getOptionPrecheckObject();

    for (ResultType resultType : ResultType.values()) {
      // DEFAULT carries empty keys and is skipped, so no entry is ever stored for it.
      if (resultType == ResultType.DEFAULT) {
        continue;
      }
      // Keys without an operational message are taken from the option prechecks
      if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
        // If the msgKey is missing from optionsMessageMap too, get returns null and the chained
        // getResultEntry throws NullPointerException. Every non-DEFAULT msgKey must therefore
        // appear in one of the two sections, and the operational section wins when both have it.
        getMapResultTypeToResultEntry().put(resultType.getName(),
            optionsMessageMap.get(resultType.getMsgKey())
                .getResultEntry(resultType.getResultKey(), migrationType));
      } else {
        // The resultKey and migrationType are passed to the group's info object; for example,
        // HA_DISABLE_REVERT_STEPS reads group "ha.disable" with result key "revert.steps".
        getMapResultTypeToResultEntry().put(resultType.getName(),
            operationalMessageMap.get(resultType.getMsgKey())
                .getResultEntry(resultType.getResultKey(), migrationType));
      }
    }
  }


  /**
   * Each constant pairs a message-group key with a result key, and the joined pair is the map key.
   * No two constants may share the same pair, or the constructor's later put would replace the
   * earlier value.
   */
  public enum ResultType {
    
    /**
     * The constants from here through PRECHECK_PASSED share msgKey "revert.precheck.cdot" and
     * differ only in resultKey, so all of them resolve through the same section entry.
     */
    REVERT_PRECHECK_CDOT_PROJECT_STATE_SVM_PROVISIONING("revert.precheck.cdot","project.state.svm.provisioning"),
    REVERT_PRECHECK_CDOT_PROJECT_STATE_PREPARE_VERIFY_OR_PREPARE("revert.precheck.cdot","project.state.prepare.verify.or.prepare"),
    REVERT_PRECHECK_CDOT_ZAPI_EXCEPTION_FETCH_AGGREGATE_INFO_FROM_CLUSTER("revert.precheck.cdot","zapi.exception.fetch.aggregate.info.from.cluster"),
    REVERT_PRECHECK_CDOT_ZAPI_EXCEPTION_FAILED_TO_FETCH_DBLADE_AGGR_INFO("revert.precheck.cdot","zapi.exception.failed.to.fetch.dblade.aggr.info"),
    REVERT_PRECHECK_CDOT_ZAPI_EXCEPTION_FETCH_AGGREGATE_STATUS_FROM_CLUSTER("revert.precheck.cdot","zapi.exception.fetch.aggregate.status.from.cluster"),
    REVERT_PRECHECK_CDOT_ZAPI_EXCEPTION_FAILED_TO_FETCH_SVM_INFO_FROM_CLUSTER("revert.precheck.cdot","zapi.exception.failed.to.fetch.svm.info.from.cluster"),
    REVERT_PRECHECK_CDOT_NO_IN_COMMIT_PROGRESS_AGGREGATES("revert.precheck.cdot","no.in.commit.progress.aggregates"),
    REVERT_PRECHECK_CDOT_TRANSITIONED_AGGREGATES_COMMITTED_COMMIT_ATTEMPTED("revert.precheck.cdot","transitioned.aggregates.committed.commit.attempted"),
    REVERT_PRECHECK_CDOT_TRANSITIONED_AGGREGATES_NOT_ONLINE("revert.precheck.cdot","transitioned.aggregates.not.online"),
    REVERT_PRECHECK_CDOT_SOME_PARTIAL_TRANSITIONED_AGGREGATES("revert.precheck.cdot","some.partial.transitioned.aggregates"),
    REVERT_PRECHECK_CDOT_ZAPI_EXCEPTION_FETCH_VOLUME_INFO_FROM_AGGREGATE("revert.precheck.cdot","zapi.exception.fetch.volume.info.from.aggregate"),
    REVERT_PRECHECK_CDOT_NEW_VOLUME_CREATED_IN_TRANSITIONED_AGGREGATE("revert.precheck.cdot","new.volume.created.in.transitioned.aggregate"),
    REVERT_PRECHECK_CDOT_VOLUME_IN_TRANSITIONED_AGGREGATE_NOT_ONLINE("revert.precheck.cdot","volume.in.transitioned.aggregate.not.online"),
    REVERT_PRECHECK_CDOT_NEW_LUN_IN_TRANSITIONED_VOLUME("revert.precheck.cdot","new.lun.in.transitioned.volume"),
    REVERT_PRECHECK_CDOT_ZAPI_EXCEPTION_FAILED_TO_FETCH_LUN_INFO("revert.precheck.cdot","zapi.exception.failed.to.fetch.lun.info"),
    REVERT_PRECHECK_CDOT_ZAPI_EXCEPTION_FAILED_TO_FETCH_DISK_INFO("revert.precheck.cdot","zapi.exception.failed.to.fetch.disk.info"),
    REVERT_PRECHECK_CDOT_ZAPI_EXCEPTION_FAILED_TO_FETCH_DISK_SHELF_INFO("revert.precheck.cdot","zapi.exception.failed.to.fetch.disk.shelf.info"),
    REVERT_PRECHECK_CDOT_MIXED_AGGREGATE_IN_SHELF("revert.precheck.cdot","mixed.aggregate.in.shelf"),
    REVERT_PRECHECK_CDOT_AGGREGATES_ELIGIBLE_FOR_REVERT("revert.precheck.cdot","aggregates.eligible.for.revert"),
    REVERT_PRECHECK_CDOT_VOLUMES_ELIGIBLE_FOR_REVERT("revert.precheck.cdot","volumes.eligible.for.revert"),
    REVERT_PRECHECK_CDOT_DISK_SHELVES_ELIGIBLE_FOR_REVERT("revert.precheck.cdot","disk.shelves.eligible.for.revert"),
    REVERT_PRECHECK_CDOT_SUCCESSFULLY_COLLECED_CONFIGURATION("revert.precheck.cdot","successfully.colleced.configuration"),
    REVERT_PRECHECK_CDOT_GENERIC_DATA_LOSE_WARNING("revert.precheck.cdot","generic.data.lose.warning"),
    REVERT_PRECHECK_CDOT_OFFLINE_FULL_MODE_AGGREGATES("revert.precheck.cdot","offline.full.mode.aggregates"),
    REVERT_PRECHECK_CDOT_PRECHECK_PASSED("revert.precheck.cdot","precheck.passed"),
    /**
     * From here each step group has its own msgKey. Several constants reuse resultKey
     * "revert.steps" or "zapi.exception", which are unique only when combined with the msgKey.
     */
    BOOT_IN_NORMAL_MODE_REVERT_STEPS("boot.in.normal.mode","revert.steps"),
    HA_DISABLE_REVERT_STEPS("ha.disable","revert.steps"),
    SNAPSHOT_AUTODELETE_OPTION_DISABLE_REVERT_STEPS("snapshot.autodelete.option.disable","revert.steps"),
    DISK_AUTOASSIGN_CLUSTER_DISABLE_REVERT_STEPS("disk.autoassign.cluster.disable","revert.steps"),
    LIFS_UNCONFIGURE_REVERT_STEPS_EXISTING_IN_7MODE("lifs.unconfigure","revert.steps.existing.in.7mode"),
    LIFS_UNCONFIGURE_REVERT_STEPS_NEWLY_CREATED("lifs.unconfigure","revert.steps.newly.created"),
    LIFS_UNCONFIGURE_ZAPI_EXCEPTION("lifs.unconfigure","zapi.exception"),
    GENERIC_REVERT_SVM_PROVISIONING_PHASE("generic.revert","svm.provisioning.phase"),
    AGGR_IMPORT_REVERT_REVERT_STEPS("aggr.import.revert","revert.steps"),
    AGGR_IMPORT_REVERT_REVERT_STEPS_CONFIRM("aggr.import.revert","revert.steps.confirm"),
    AGGR_IMPORT_REVERT_ZAPI_EXCEPTION("aggr.import.revert","zapi.exception"),
    AGGR_IMPORT_REVERT_GENERIC_SNAPMIRROR_WARNING("aggr.import.revert","generic.snapmirror.warning"),
    AGGR_IMPORT_REVERT_GENERIC_VOLMOVE_WARNING("aggr.import.revert","generic.volmove.warning"),
    CABLING_REVERT_DISK_SHELVES_MIGHT_BE_MOVED("cabling.revert","disk.shelves.might.be.moved"),
    CABLING_REVERT_DISK_SHELVES_MOVED("cabling.revert","disk.shelves.moved"),
    REVERT_VERIFY_7_MODE_ZAPI_EXCEPTION_FETCH_AGGREGATE_INFO_FROM_CONTROLLER("revert.verify.7.mode","zapi.exception.fetch.aggregate.info.from.controller"),
    REVERT_VERIFY_7_MODE_AGGREGATES_UNAVAILABLE("revert.verify.7.mode","aggregates.unavailable"),
    REVERT_VERIFY_7_MODE_AGGREGATE_NAME_CHANGED("revert.verify.7.mode","aggregate.name.changed"),
    REVERT_VERIFY_7_MODE_REVERT_VERIFY_PARTIAL_AGGREGATES("revert.verify.7.mode","revert.verify.partial.aggregates"),
    REVERT_VERIFY_7_MODE_REVERT_VERIFY_DEGRADED_AGGREGATES("revert.verify.7.mode","revert.verify.degraded.aggregates"),
    REVERT_VERIFY_7_MODE_ZAPI_EXCEPTION_FETCH_DISK_INFO_FROM_CONTROLLER("revert.verify.7.mode","zapi.exception.fetch.disk.info.from.controller"),
    REVERT_VERIFY_7_MODE_MISSING_DISK_IN_VERIFY_POSITIVE("revert.verify.7.mode","missing.disk.in.verify.positive"),
    REVERT_VERIFY_7_MODE_MISSING_DISK_IN_VERIFY_NEGATIVE("revert.verify.7.mode","missing.disk.in.verify.negative"),
    REVERT_VERIFY_7_MODE_ADDED_DISK_IN_VERIFY("revert.verify.7.mode","added.disk.in.verify"),
    REVERT_VERIFY_7_MODE_FORWARD_PROJECT_STATE_SVM_PROVISIONING("revert.verify.7.mode","forward.project.state.svm.provisioning"),
    REVERT_VERIFY_7_MODE_ALL_AGGREGATES_AVAILABLE("revert.verify.7.mode","all.aggregates.available"),
    REVERT_VERIFY_7_MODE_ALL_DISKS_PRESENT("revert.verify.7.mode","all.disks.present"),
    REVERT_VERIFY_7_MODE_REVERT_VERIFY_CHANGED_ROOT_AGGREGATE("revert.verify.7.mode","revert.verify.changed.root.aggregate"),
    REVERT_VERIFY_7_MODE_AGGREATES_NOT_ONLINE("revert.verify.7.mode","aggreates.not.online"),
    DISK_SHELF_ID_CHANGE_REVERT_REVERT_STEPS("disk.shelf.id.change.revert","revert.steps"),
    DISK_OWNERSHIP_ASSIGNMENT_IN_MAINTENANCE_MODE("disk.ownership.assignment","in.maintenance.mode"),
    DISK_OWNERSHIP_ASSIGNMENT_IN_MAINTENANCE_MODE_CONFIRM("disk.ownership.assignment","in.maintenance.mode.confirm"),
    DISK_OWNERSHIP_ASSIGNMENT_IN_CLUSTER("disk.ownership.assignment","in.cluster"),
    DISK_OWNERSHIP_ASSIGNMENT_IN_CLUSTER_CONFIRM("disk.ownership.assignment","in.cluster.confirm"),
    DISK_OWNERSHIP_ASSIGNMENT_MISSING_IN_CLUSTER("disk.ownership.assignment","missing.in.cluster"),
    DISK_OWNERSHIP_ASSIGNMENT_MISSING_IN_CLUSTER_CONFIRM("disk.ownership.assignment","missing.in.cluster.confirm"),
    DISK_OWNERSHIP_ASSIGNMENT_ZAPI_EXCEPTION("disk.ownership.assignment","zapi.exception"),
    PRECOMMIT_END_PURGE_REVERT_REVERT_PRECOMMIT_END_FOR_NODE("precommit.end.purge.revert","revert.precommit.end.for.node"),
    PRECOMMIT_END_PURGE_REVERT_PURGE_CLUSTER_REVERT("precommit.end.purge.revert","purge.cluster.revert"),
    PRECOMMIT_END_PURGE_REVERT_ZAPI_EXCEPTION_REVERT_PRECOMMIT_STATE("precommit.end.purge.revert","zapi.exception.revert.precommit.state"),
    CIFS_SERVER_UNCONFIGURE_REVERT_STEPS_CLUSTER("cifs.server.unconfigure","revert.steps.cluster"),
    CIFS_SERVER_UNCONFIGURE_REVERT_STEPS_7MODE("cifs.server.unconfigure","revert.steps.7mode"),
    /**
     * Sentinel returned by getResultTypes; the constructor never stores a value under its name.
     */
    CIFS_SERVER_UNCONFIGURE_ZAPI_EXCEPTION("cifs.server.unconfigure","zapi.exception"),DEFAULT("", "");

    private final String msgKey;
    private final String resultKey;
    /**
     * The joined key is computed once in the constructor and used by every container method below.
     */
    private final String name;

    private ResultType(String msgKey, String resultKey) {
      this.msgKey = msgKey;
      this.resultKey = resultKey;
      // Joins the two keys with a single dot, so ("ha.disable", "revert.steps") gives
      // "ha.disable.revert.steps".
      this.name = msgKey + "."+ resultKey ;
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
   * This wrapper and the ones below convert the constant to its joined name and delegate to the
   * inherited string overload. What happens for a name with no entry is decided by that inherited
   * method.
   */
  public boolean contains(ResultType resultType) {
    return contains(resultType.getName());
  }

  public ResultEntry getResultEntry(ResultType resultType) {
    return getResultEntry(resultType.getName());
  }

  /**
   * Records the acknowledged flag under the name first and then adds the entry. Both calls use the
   * same joined name, so the flag and the added entry belong to the same result type.
   */
  public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
    acknowledge(resultType.getName(), acknowledged);
    return addResultEntry(resultType.getName());
  }

  public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr,
      boolean acknowledged) {
    acknowledge(resultType.getName(), acknowledged);
    return addResultEntry(resultType.getName(), acr);
  }

  public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList,
      boolean acknowledged) {
    acknowledge(resultType.getName(), acknowledged);
    return addResultEntry(resultType.getName(), acrList);

  }

  /**
   * These overloads make no acknowledge call and only delegate the add.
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
   * Always returns the DEFAULT sentinel.
   */
  public ResultType getResultTypes(){
    return ResultType.DEFAULT;
  }

    /**
     * Fetches the stored entry for REVERT_PRECHECK_CDOT_PROJECT_STATE_PREPARE_VERIFY_OR_PREPARE
     * straight from the inherited map and applies withMessageOptions to it. This relies on the
     * constructor having stored a non-null value under that name, or the call throws
     * NullPointerException. Returns this so calls can be chained.
     */
    public CftRevertResultContainer setRevertPrecheckCdotProjectStatePrepareVerifyOrPrepareMessageOptions(String messageOption){
    getMapResultTypeToResultEntry().get(ResultType.REVERT_PRECHECK_CDOT_PROJECT_STATE_PREPARE_VERIFY_OR_PREPARE.getName()).withMessageOptions(messageOption);
    return this;
  }


}
