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
 * Result container for the CFT verify steps; entries are keyed by ResultType.getName() and loaded
 * once from the CFT_VERIFY message file in the constructor.
 */
public class CftVerifyResultContainer extends ResultContainer {

    /**
     * Throws TransitionMessagesException if the message file cannot be parsed, so a container is
     * never left half built.
     */
    public CftVerifyResultContainer(MigrationType migrationType) throws TransitionMessagesException  {
        // The file is parsed separately for each map; both maps come from the same CFT_VERIFY
        // message file.
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_VERIFY).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_VERIFY).getOptionPrecheckObject();
        // Declaration order of the constants decides the order in which entries are put into the
        // map.
        for (ResultType resultType : ResultType.values()){
            if (resultType != ResultType.DEFAULT){
                 // The operational map takes priority over the options map; if a key is absent
                 // from both, the next line throws NullPointerException. Any new constant
                 // therefore needs a matching entry in the message file.
                 if (operationalMessageMap.get(resultType.getMsgKey()) == null){
                     // Many constants share a message key, such as "verify.shelf.visibility", so
                     // the same message info is looked up several times, each time with a
                     // different result key.
                     getMapResultTypeToResultEntry().put(resultType.getName(),optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),migrationType));
                 }
                 else{
                     getMapResultTypeToResultEntry().put(resultType.getName(),operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),migrationType));
                 }
            }
        }
    }
 /**
  * The constant name is the message key plus the result key in upper case, with dots turned into
  * underscores. The stored key is still built from the two strings, so renaming a constant does
  * not change its map key.
  */
 public enum ResultType{
VERIFY_FETCHING_STORAGE_INFO_FROM_CLUSTER_ZAPI_EXCEPTION_WHILE_FETCHING_INFO("verify.fetching.storage.info.from.cluster","zapi.exception.while.fetching.info"),
VERIFY_SHELF_VISIBILITY_SUCCESS_7MODE_SHELVES_ARE_VISIBLE("verify.shelf.visibility","success.7mode.shelves.are.visible"),
VERIFY_SHELF_VISIBILITY_FAILURE_SOME_7MODE_SHELVES_ARE_NOT_VISIBLE("verify.shelf.visibility","failure.some.7mode.shelves.are.not.visible"),
VERIFY_SHELF_VISIBILITY_FAILURE_SOME_CLUSTER_SHELVES_ARE_NOT_VISIBLE("verify.shelf.visibility","failure.some.cluster.shelves.are.not.visible"),
VERIFY_SHELF_ID_VALID_SUCCESS_SHELF_ID_VALID_FC_ALL("verify.shelf.id.valid","success.shelf.id.valid.fc.all"),
VERIFY_SHELF_ID_VALID_SUCCESS_SHELF_ID_VALID_FC("verify.shelf.id.valid","success.shelf.id.valid.fc"),
VERIFY_SHELF_ID_VALID_FAILURE_SOME_FC_SHELF_IDS_ARE_NOT_VALID("verify.shelf.id.valid","failure.some.fc.shelf.ids.are.not.valid"),
VERIFY_SHELF_ID_UNIQUE_SUCCESS_SHELF_ID_UNIQUE_ALL("verify.shelf.id.unique","success.shelf.id.unique.all"),
VERIFY_SHELF_ID_UNIQUE_SUCCESS_SHELF_ID_UNIQUE("verify.shelf.id.unique","success.shelf.id.unique"),
VERIFY_SHELF_ID_UNIQUE_FAILURE_SOME_SAS_SHELF_IDS_ARE_NOT_UNIQUE("verify.shelf.id.unique","failure.some.sas.shelf.ids.are.not.unique"),
VERIFY_SHELF_ID_UNIQUE_FAILURE_SOME_FC_SHELF_IDS_ARE_NOT_UNIQUE("verify.shelf.id.unique","failure.some.fc.shelf.ids.are.not.unique"),
/**
 * Result keys such as "success" and "success.all" repeat across checks; they stay distinct only
 * because the message key is joined in front of them.
 */
VERIFY_SHELF_COUNT_MAX_LIMIT_SUCCESS_ALL("verify.shelf.count.max.limit","success.all"),
VERIFY_SHELF_COUNT_MAX_LIMIT_SUCCESS("verify.shelf.count.max.limit","success"),
VERIFY_SHELF_COUNT_MAX_LIMIT_FAILURE_SOME_CHANNELS_HAVE_SHELF_COUNT_BEYOND_MAX_LIMIT("verify.shelf.count.max.limit","failure.some.channels.have.shelf.count.beyond.max.limit"),
VERIFY_SHELF_MULTIPATH_SUCCESS_SHELVES_HAVE_MULTIPATH_TO_THE_NODE("verify.shelf.multipath","success.shelves.have.multipath.to.the.node"),
VERIFY_SHELF_MULTIPATH_SUCCESS_SHELVES_HAVE_MULTIPATH_VIA_DIFFERENT_MODULES("verify.shelf.multipath","success.shelves.have.multipath.via.different.modules"),
VERIFY_SHELF_MULTIPATH_SUCCESS_SHELVES_HAVE_MULTIPATH_VIA_DIFFERENT_CHANNELS("verify.shelf.multipath","success.shelves.have.multipath.via.different.channels"),
VERIFY_SHELF_MULTIPATH_FAILURE_SOME_SHELVES_DOES_NOT_HAVE_MULTIPATH_TO_THE_NODE("verify.shelf.multipath","failure.some.shelves.does.not.have.multipath.to.the.node"),
VERIFY_SHELF_MULTIPATH_FAILURE_SOME_SHELVES_HAVE_MULTIPATH_VIA_SAME_MODULE("verify.shelf.multipath","failure.some.shelves.have.multipath.via.same.module"),
VERIFY_SHELF_MULTIPATH_FAILURE_SOME_SHELVES_HAVE_MULTIPATH_VIA_SAME_CHANNEL("verify.shelf.multipath","failure.some.shelves.have.multipath.via.same.channel"),
/**
 * Joined name example: "verify.shelf.module.connectivity.to.unique.port" and "success" give
 * "verify.shelf.module.connectivity.to.unique.port.success".
 */
VERIFY_SHELF_MODULE_CONNECTIVITY_TO_UNIQUE_PORT_SUCCESS_ALL("verify.shelf.module.connectivity.to.unique.port","success.all"),
VERIFY_SHELF_MODULE_CONNECTIVITY_TO_UNIQUE_PORT_SUCCESS("verify.shelf.module.connectivity.to.unique.port","success"),
VERIFY_SHELF_MODULE_CONNECTIVITY_TO_UNIQUE_PORT_FAILURE_SOME_MODULE_A_SOME_MODULE_B_ARE_CONNECTED_TO_SAME_PORT("verify.shelf.module.connectivity.to.unique.port","failure.some.module.a.some.module.b.are.connected.to.same.port"),
VERIFY_SHELF_COMPATIBILITY_SUCCESS_ALL("verify.shelf.compatibility","success.all"),
VERIFY_SHELF_COMPATIBILITY_SUCCESS("verify.shelf.compatibility","success"),
VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_SAS_SHELVES_ARE_NOT_COMPATIBLE("verify.shelf.compatibility","failure.some.sas.shelves.are.not.compatible"),
VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_SAS_SHELVES_ARE_NOT_COMPATIBLE_DUE_TO_MULTIPLE_TRANSITION_OF_SPEED("verify.shelf.compatibility","failure.some.sas.shelves.are.not.compatible.due.to.multiple.transition.of.speed"),
VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_SAS_SHELVES_ARE_NOT_COMPATIBLE_DUE_TO_MIX_OF_IOM12_WITH_OTHER_SPEED_PORTS("verify.shelf.compatibility","failure.some.sas.shelves.are.not.compatible.due.to.mix.of.iom12.with.other.speed.ports"),
VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_SAS_SHELVES_ARE_NOT_SUPPORTED("verify.shelf.compatibility","failure.some.sas.shelves.are.not.supported"),
VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_FC_SHELVES_ARE_NOT_SUPPORTED("verify.shelf.compatibility","failure.some.fc.shelves.are.not.supported"),
VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_FC_SHELVES_ARE_NOT_COMPATIBLE("verify.shelf.compatibility","failure.some.fc.shelves.are.not.compatible"),
VERIFY_SHELF_PORT_CONNECTIVITY_SQUARE_TO_CIRCLE_SUCCESS("verify.shelf.port.connectivity.square.to.circle","success"),
VERIFY_SHELF_PORT_CONNECTIVITY_SQUARE_TO_CIRCLE_FAILURE_NOT_ALL_SHELVES_ARE_CONNECTED_SQUARE_TO_CIRCLE("verify.shelf.port.connectivity.square.to.circle","failure.not.all.shelves.are.connected.square.to.circle"),
VERIFY_SHELF_CONNECTING_MEDIA_UNIQUE_SUCCESS("verify.shelf.connecting.media.unique","success"),
VERIFY_SHELF_CONNECTING_MEDIA_UNIQUE_FAILURE_SOME_SHELVES_HAVE_CONNECTING_MEDIA_DIFFERENT_THAN_SHELF_TO_NODE_MEDIA("verify.shelf.connecting.media.unique","failure.some.shelves.have.connecting.media.different.than.shelf.to.node.media"),
VERIFY_SPARE_DISK_VISIBILITY_SUCCESS_7MODE_DISKS_ARE_VISIBLE_ALL("verify.spare.disk.visibility","success.7mode.disks.are.visible.all"),
VERIFY_SPARE_DISK_VISIBILITY_SUCCESS_7MODE_DISKS_ARE_VISIBLE("verify.spare.disk.visibility","success.7mode.disks.are.visible"),
VERIFY_SPARE_DISK_VISIBILITY_FAILURE_SOME_7MODE_DISKS_ARE_NOT_VISIBLE("verify.spare.disk.visibility","failure.some.7mode.disks.are.not.visible"),
/**
 * This check's constants are not grouped together: this failure comes before the success constants
 * of the same message key. Declaration order only affects the order of map insertion.
 */
VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_DISKS_ARE_VISIBLE_TO_ONLY_ONE_NODE("verify.disk.visibility","failure.some.7mode.disks.are.visible.to.only.one.node"),
VERIFY_DISK_VISIBILITY_SUCCESS_7MODE_AGGR_DISKS_ARE_VISIBLE_ALL("verify.disk.visibility","success.7mode.aggr.disks.are.visible.all"),
VERIFY_DISK_VISIBILITY_SUCCESS_7MODE_AGGR_DISKS_ARE_VISIBLE("verify.disk.visibility","success.7mode.aggr.disks.are.visible"),
VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_AGGR_DISKS_ARE_NOT_VISIBLE_PARTIAL("verify.disk.visibility","failure.some.7mode.aggr.disks.are.not.visible.partial"),
VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_AGGR_DISKS_ARE_NOT_VISIBLE_PARTIAL_IGNORED("verify.disk.visibility","failure.some.7mode.aggr.disks.are.not.visible.partial.ignored"),
VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_AGGR_DISKS_ARE_NOT_VISIBLE_DEGRADED("verify.disk.visibility","failure.some.7mode.aggr.disks.are.not.visible.degraded"),
VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_AGGR_DISKS_ARE_NOT_VISIBLE_DEGRADED_ACKNOWLEDGED("verify.disk.visibility","failure.some.7mode.aggr.disks.are.not.visible.degraded.acknowledged"),
VERIFY_DISK_VISIBILITY_FAILURE_SOME_CLUSTER_DISKS_ARE_NOT_VISIBLE("verify.disk.visibility","failure.some.cluster.disks.are.not.visible"),
VERIFY_DISK_VISIBILITY_FAILURE_DISKS_NOT_REPORTING_SHELF_OR_BAY("verify.disk.visibility","failure.disks.not.reporting.shelf.or.bay"),
VERIFY_STORAGE_FAULT_FAULT_EXISTS("verify.storage.fault","fault.exists"),
VERIFY_STORAGE_FAULT_ZAPI_EXECUTION_EXCEPTION("verify.storage.fault","zapi.execution.exception"),
VERIFY_DISK_OWNERSHIP_ALREADY_OWNED_BY_CORRECT_TARGET("verify.disk.ownership","already.owned.by.correct.target"),
VERIFY_DISK_OWNERSHIP_UNOWN_SUCCESS("verify.disk.ownership","unown.success"),
VERIFY_DISK_OWNERSHIP_UNOWN_FAILURE("verify.disk.ownership","unown.failure"),
/**
 * DEFAULT is excluded from the map when the container is filled, so lookups with it find nothing.
 */
DEFAULT("", "");

private final String msgKey;
private final String resultKey;
private final String name;

    private ResultType(String msgKey, String resultKey) {
        this.msgKey = msgKey;
        this.resultKey = resultKey;
        // Name example: "verify.storage.fault" and "fault.exists" give
        // "verify.storage.fault.fault.exists". Two constants with the same pair would overwrite
        // each other's map entry.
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
 * Returns true if the map contains a result with given result type.
 *
 * @param resultType result type.
 * @return true if the map contains a result with key equal to result type.
 */
public boolean contains(ResultType resultType) {
    return this.contains(resultType.getName());
}

/**
 * Returns result entry with given result type.
 *
 * @param resultType result type.
 * @return result entry with key equals to result type.
 */
public ResultEntry getResultEntry(ResultType resultType) {
    return this.getResultEntry(resultType.getName());
}

/**
 * Adds result entry to the map with given result type.
 *
 * @param resultType result type.
 * @param acknowledged set to true to acknowledge result entry with given result type.
 * @return instance of result entry added to map.
 */
public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
    // The acknowledge flag is set under the name key before the entry is added, in the same order
    // as the other acknowledged overloads.
    this.acknowledge(resultType.getName(), acknowledged);
    return this.addResultEntry(resultType.getName());
}

/**
 * Adds result entry to the map with given result type and Affected Common Resource.
 *
 * @param resultType result type.
 * @param acr instance of affected common resource.
 * @param acknowledged set to true to acknowledge result entry with given result type.
 * @return instance of result entry added to map.
 */
public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
    // The acknowledge flag is recorded before the entry with the affected resource is added.
    this.acknowledge(resultType.getName(), acknowledged);
    return this.addResultEntry(resultType.getName(), acr);
}

/**
 * Adds result entry to the map with given result type and list of affected common resource.
 *
 * @param resultType result type.
 * @param acrList list of affected common resource instances.
 * @param acknowledged set to true to acknowledge result entry with given result type.
 * @return instance of result entry added to map.
 */
public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {
    // The acknowledge flag is recorded first, then the entry with the resource list is added.
    this.acknowledge(resultType.getName(), acknowledged);
    return this.addResultEntry(resultType.getName(), acrList);
}

/**
 * Adds result entry to the map with given result type.
 *
 *
 * @param resultType result type.
 * @return instance of result entry added to map.
 */
public ResultEntry addResultEntry(ResultType resultType) {
    return this.addResultEntry(resultType.getName());
}

/**
 * Adds result entry to the map with given result type and instance of affected common resource.
 *
 *
 * @param resultType result type.
 * @param acr instance of affected common resource.
 * @return instance of result entry added to map.
 */
public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
    return this.addResultEntry(resultType.getName(), acr);
}

/**
 * Adds result entry to the map with given result type and list of affected common resource.
 *
 *
 * @param resultType result type.
 * @param acrList list of affected common resource instances.
 * @return instance of result entry added to map.
 */
public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
    return this.addResultEntry(resultType.getName(), acrList);
}



/**
 * Always returns DEFAULT, not the set of types present in the container.
 */
public ResultType getResultTypes() {
	return ResultType.DEFAULT;
}
}
