package com.soltevo.transition.common.json.parser;

import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.constants.ResultEntryOperation;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.Result;

import java.util.Map;
import java.util.Set;

/**
 * This holds the description, area, operation and keyed Result templates for one operational
 * message, and builds ResultEntry objects from them.
 */
public class OperationalMessageInfo {

    private String description;
    private Map<String, Result> resultDetails;
    private OperationArea area;
    private ResultEntryOperation operation;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setResultDetails(Map<String, Result> resultDetails) {
        this.resultDetails = resultDetails;
    }

    /**
     * Get the result details for the key. If the key does not exist in the map, returns null.
     *
     * @param resultKey
     * @return Result if found, otherwise null
     */
    public Result getResultDetails(String resultKey) {
        // A null is returned for an unknown key, and a NullPointerException is thrown if the map
        // was never set.
        return resultDetails.get(resultKey);
    }

    /**
     * Get the ResultEntry for the key. A new Result object is created from the result details stored for the key. The returned ResultEntry object has the appropriate
     * message, correctiveaction, code etc (set on the Result object) along with the description, area and operation (set from this OperationalMessageInfo object).
     *
     * @param resultKey
     * @return ResultEntry containing the result for the key and details from this class
     */
    public ResultEntry getResultEntry(String resultKey) {
        // The stored Result is wrapped in a new Result, so the with...Options formatting on the
        // entry leaves the template in the map unchanged.
        return new ResultEntry(getDescription(), new Result(getResultDetails(resultKey)), area, operation);
    }

    public ResultEntry getResultEntry(String resultKey, MigrationType migrationType) {
        return new ResultEntry(getDescription(), new Result(getResultDetails(resultKey), migrationType), area, operation);
    }

    public Set<String> getResultKeys() {
        // This is the live key set of the map, not a copy.
        return resultDetails.keySet();
    }

    public OperationArea getArea() {
        return area;
    }

    public void setArea(OperationArea area) {
        this.area = area;
    }

    public Map<String, Result> getResultDetails() {
        return resultDetails;
    }

    public ResultEntryOperation getOperation() {
        return operation;
    }

    public void setOperation(ResultEntryOperation operation) {
        this.operation = operation;
    }

}
