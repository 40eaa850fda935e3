package com.soltevo.transition.common.json.parser;

import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.util.Result;

import java.util.Map;
import java.util.Set;

/**
 * This class is used to hold the information about the Warning/Info/Error
 * Messages of operation configurations and working with ResultEntry
 */
public class OperationalMessageInfo {
    private String description;
    private Map<String, Result> resultDetails;
    private OperationArea area;

    /**
     * @param description
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return String description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param resultDetails
     */
    public void setResultDetails(final Map<String, Result> resultDetails) {
        this.resultDetails = resultDetails;
    }

    /**
     * @param resultKey
     * @return ResultDetails for the given key
     */
    public Result getResultDetails(final String resultKey) {
        // Throws a NullPointerException if the map was never set; an unknown key returns null.
        return this.resultDetails.get(resultKey);
    }

    public ResultEntry getResultEntry(final String resultKey) {
        // Copies the stored Result, so later changes such as withMessageOptions do not alter the
        // template in the map. The area is passed through, and null becomes GENERIC.
        return new ResultEntry(getDescription(), new Result(getResultDetails(resultKey)), area);
    }

    public Set<String> getResultKeys() {
        // A live view of the map keys, not a copy.
        return resultDetails.keySet();
    }

    /**
     * @return OperationArea
     */
    public OperationArea getArea() {
        return area;
    }

    /**
     * @param area
     */
    public void setArea(final OperationArea area) {
        this.area = area;
    }

    /**
     * @return Map<String, Result> resultDetails
     */
    public Map<String, Result> getResultDetails() {
        return resultDetails;
    }

}
