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
 * Result container for the service processor prechecks; every entry is keyed by
 * ResultType.getName() and is filled once from the CFT_SP_PRECHECKS_7MODE message file when the
 * container is built.
 */
public class CftSpPrechecks7modeResultContainer extends ResultContainer {

    /**
     * Throws TransitionMessagesException if the message file cannot be parsed, so a container is
     * never left half built.
     */
    public CftSpPrechecks7modeResultContainer(MigrationType migrationType) throws TransitionMessagesException  {
        // The file is parsed twice, once for each map; both maps come from the same message file.
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_SP_PRECHECKS_7MODE).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_SP_PRECHECKS_7MODE).getOptionPrecheckObject();
        for (ResultType resultType : ResultType.values()){
            if (resultType != ResultType.DEFAULT){
                 // A message key missing from the operational map is looked up in the options map;
                 // if it is in neither, the next line throws NullPointerException and construction
                 // fails.
                 if (operationalMessageMap.get(resultType.getMsgKey()) == null){
                     // The key stored is the full name, for example "sp.checks.not.online", not
                     // the bare message key "sp.checks".
                     getMapResultTypeToResultEntry().put(resultType.getName(),optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),migrationType));
                 }
                 else{
                     getMapResultTypeToResultEntry().put(resultType.getName(),operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),migrationType));
                 }
            }
        }
    }
 /**
  * Each constant pairs a message key with a result key; all of this enum's constants share the
  * message key "sp.checks" and differ only in the result key.
  */
 public enum ResultType{
SP_CHECKS_NOT_CONFIGURED("sp.checks","not.configured"),
SP_CHECKS_NOT_ONLINE("sp.checks","not.online"),
SP_CHECKS_NOT_CONFIGURED_WITH_IPV4("sp.checks","not.configured.with.ipv4"),
SP_CHECKS_UNABLE_TO_FETCH_SP_DETAILS("sp.checks","unable.to.fetch.sp.details"),
SP_CHECKS_UNABLE_TO_CONNECT_TO_SP("sp.checks","unable.to.connect.to.sp"),
SP_CHECKS_MISSING_CREDENTIALS("sp.checks","missing.credentials"),
/**
 * DEFAULT is skipped when the container is filled, so it never has an entry in the map.
 */
DEFAULT("", "");

private final String msgKey;
private final String resultKey;
private final String name;

    private ResultType(String msgKey, String resultKey) {
        this.msgKey = msgKey;
        this.resultKey = resultKey;
        // The joined name is the map key; for example, "sp.checks" and "missing.credentials" give
        // "sp.checks.missing.credentials". DEFAULT's name is a single ".".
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
    // Acknowledgement is recorded before the entry is added, under the same name key.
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
 * Always returns DEFAULT, whatever entries the container holds.
 */
public ResultType getResultTypes() {
	return ResultType.DEFAULT;
}
}
