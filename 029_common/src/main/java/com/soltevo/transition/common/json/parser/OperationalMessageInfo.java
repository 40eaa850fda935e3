package com.soltevo.transition.common.json.parser;

import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.constants.ResultEntryOperation;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.util.Result;

import java.util.Map;
import java.util.Set;

/**
 * Pojo that holds the information of the messages present in the specified operational message json
 *
 */

public class OperationalMessageInfo
{
    /**
     * Holds the description of the whole set of the messages (resultDetails) present within an operational message json file
     */
    private String                 description;

    /**
     * Holds map of individual message from the prechecks within an operational message json file
     */
    private Map<String, Result>    resultDetails;

    /**
     * Specifies the area of the operation to which this information belongs to
     */
    private OperationArea          area;

    /**
     * Specifies the result entry operation pertaining to this information
     */
    private ResultEntryOperation   operation;

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return this.description;
    }

    /**
     * @param result
     *            the result to set
     */
    public void setResultDetails(Map<String, Result> result)
    {
        this.resultDetails = result;
    }

    /**
     * @param key
     * @return the resultDetails
     */
    public Result getResultDetails(String key)
    {
        // Throws NullPointerException if result details were never set; returns null for an
        // unknown key.
        return this.resultDetails.get(key);
    }

    /**
     * @param key
     * @return the result entry
     */
    public ResultEntry getResultEntry(String key)
    {
        // Wraps the looked-up Result in a new Result, so builder calls on the entry change that
        // wrapper rather than the map's shared entry. An unknown key passes null to that
        // constructor.
        return new ResultEntry(this.getDescription(), new Result(this.getResultDetails(key)), this.area, this.operation);
    }

    /**
     * @return the keySet
     */
    public Set<String> getResultKeys()
    {
        // Returns the map's live key view; removing from it removes entries from the map.
        return this.resultDetails.keySet();
    }

    /**
     * @return the area
     */
    public OperationArea getArea()
    {
        return area;
    }

    /**
     * @param area
     *            the area to set
     */
    public void setArea(OperationArea area)
    {
        this.area = area;
    }

    /**
     * @return the resultDetails
     */
    public Map<String, Result> getResultDetails()
    {
        return resultDetails;
    }

    /**
     * @return the operation
     */
    public ResultEntryOperation getOperation()
    {
        return operation;
    }

    /**
     * @param operation
     *            the operation to set
     */
    public void setOperation(ResultEntryOperation operation)
    {
        this.operation = operation;
    }
}
