/*
 * Serializable value object for one streamed job result: a string map, a separate list of keys, a
 * nullable status flag, four message counts, an operation status text and a list of pre-check
 * details. Setters store the given references as they are and getters return them, so changing a
 * returned map or list changes this object.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class StreamingOutput implements Serializable
{

    /**
     * A fixed value lets Java deserialization accept instances written before a recompile, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = -4260381914405521386L;

    private Map<String /* key */, String /* value */> StreamingData;

    /**
     * Boxed, so it has three states: null until set, then true or false. Unboxing it while null
     * throws NullPointerException.
     */
    private Boolean jobStatus;

    /**
     * All four counts start at zero, and their setters accept any int, including negatives.
     */
    private int errorCount;

    private int warningCount;

    private int notificationCount;

    private int informationCount;

    /**
     * Nothing here checks that these keys match the map's keys or that they are unique.
     */
    private List<String /* key */> recordsOrderedlist;

    public Boolean getJobStatus()
    {
        return jobStatus;
    }

    public void setJobStatus(Boolean jobStatus)
    {
        this.jobStatus = jobStatus;
    }

    public Map<String, String> getStreamingData()
    {
        return StreamingData;
    }

    public void setStreamingData(Map<String, String> streamingData)
    {
        StreamingData = streamingData;
    }

    public int getErrorCount()
    {
        return errorCount;
    }

    public void setErrorCount(int errorCount)
    {
        this.errorCount = errorCount;
    }

    public int getWarningCount()
    {
        return warningCount;
    }

    public void setWarningCount(int warningCount)
    {
        this.warningCount = warningCount;
    }

    public int getNotificationCount()
    {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount)
    {
        this.notificationCount = notificationCount;
    }

    public int getInformationCount()
    {
        return informationCount;
    }

    public void setInformationCount(int informationCount)
    {
        this.informationCount = informationCount;
    }

    public List<String> getRecordsOrderedlist()
    {
        return recordsOrderedlist;
    }

    public void setRecordsOrderedlist(List<String> recordsOrderedlist)
    {
        this.recordsOrderedlist = recordsOrderedlist;
    }

    /**
     * Null until set, and no value set is enforced here.
     */
    private String operationStatus;

    private List<PreCheckDetailedInfo> preCheckDetailedInfoList;

    public String getOperationStatus()
    {
        return operationStatus;
    }

    public void setOperationStatus(String operationStatus)
    {
        this.operationStatus = operationStatus;
    }

    public List<PreCheckDetailedInfo> getPreCheckDetailedInfoList()
    {
        return preCheckDetailedInfoList;
    }

    public void setPreCheckDetailedInfoList(List<PreCheckDetailedInfo> preCheckDetailedInfoList)
    {
        this.preCheckDetailedInfoList = preCheckDetailedInfoList;
    }
}
