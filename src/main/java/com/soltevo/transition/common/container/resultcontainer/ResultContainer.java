package com.soltevo.transition.common.container.resultcontainer;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.util.AffectedCommonResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Holds batch processing results so that they can be printed on a job's results.
 * Individual results (success/failure) are collected per result type on this container and
 * finally, from a job top level method, all these results can be printed to the job results.
 * <p/>
 */
public class ResultContainer {

    /**
     * key is resultype with value as the list of affected common resources
     */
    private final LinkedHashMap<String, List<AffectedCommonResource>> mapResultTypeToACRList = new LinkedHashMap<String, List<AffectedCommonResource>>();

    private LinkedHashMap<String, List<AffectedCommonResource>> getMapResultTypeToACRList() {
        return this.mapResultTypeToACRList;
    }

    /**
     * key is resultype with value as resultentry
     */
    private final Map<String, ResultEntry> mapResultTypeToResultEntry = new HashMap<String, ResultEntry>();

    protected Map<String, ResultEntry> getMapResultTypeToResultEntry() {
        return this.mapResultTypeToResultEntry;
    }

    /**
     * key is resultype with value as acknowledgement flag
     */
    private final Map<String, Boolean> mapResultTypeToAcknowledge = new HashMap<String, Boolean>();

    public Map<String, Boolean> getMapResultTypeToAcknowledge() {
        return this.mapResultTypeToAcknowledge;
    }


    /**
     * Only types that have an ACR list count, so this turns false after print() clears the lists,
     * even though the result entries and acknowledgement flags are kept.
     */
    protected boolean contains(String resultType) {
        return this.getMapResultTypeToACRList().containsKey(resultType);
    }

    protected ResultEntry getResultEntry(String resultType) {
        return this.getMapResultTypeToResultEntry().get(resultType);
    }

    /**
     * A later call for the same type replaces the earlier flag; a type with no flag counts as not
     * acknowledged.
     */
    protected void acknowledge(String resultType, boolean acknowledged) {
        this.getMapResultTypeToAcknowledge().put(resultType, Boolean.valueOf(acknowledged));
    }

    /**
     * Add a succesful result entry of any type with an empty acr.
     *
     * @param resultType
     * @return
     */
    protected ResultEntry addResultEntry(String resultType) {
        // An existing list is kept as it is, so registering a type again does not drop failures
        // already collected for it.
        if (!this.getMapResultTypeToACRList().containsKey(resultType)) {
            this.getMapResultTypeToACRList().put(resultType, new ArrayList<AffectedCommonResource>());
        }

        return this.getMapResultTypeToResultEntry().get(resultType);
    }

    /**
     * Add a resultentry of any type with multiple failed affected common resources.
     */
    public ResultEntry addResultEntry(String resultType, List<AffectedCommonResource> acrList) {
        // A null or empty list still registers the type, with an empty ACR list, so it is printed
        // like a success.
        if (CollectionUtils.isEmpty(acrList)) {
            this.addResultEntry(resultType);
        } else {
            for (AffectedCommonResource acr : acrList) {
                this.addResultEntry(resultType, acr);
            }
        }

        return this.getMapResultTypeToResultEntry().get(resultType);
    }

    /**
     * Add a resultentry of any type with one failed resource.
     */
    public ResultEntry addResultEntry(String resultType, AffectedCommonResource acr) {
        // A list left empty by the one-argument overload is replaced by a fresh list holding only
        // this ACR, so the equality merge is skipped.
        if (this.getMapResultTypeToACRList().containsKey(resultType) && CollectionUtils.isNotEmpty(this.getMapResultTypeToACRList().get(resultType))) {
            this.addACR(this.getMapResultTypeToACRList().get(resultType), acr);
        } else {
            List<AffectedCommonResource> acrList = new ArrayList<AffectedCommonResource>();
            acrList.add(acr);
            this.getMapResultTypeToACRList().put(resultType, acrList);
        }

        return this.getMapResultTypeToResultEntry().get(resultType);
    }

    private void addACR(List<AffectedCommonResource> existingACRlist, AffectedCommonResource newACR) {
        boolean matchingACRFound = false;
        if (CollectionUtils.isNotEmpty(existingACRlist)) {
            for (AffectedCommonResource existingACR : existingACRlist) {
                // both are same acr and the only change involved is the affected objects.
                if (existingACR.equals(newACR)) {
                    existingACR.getAffectedObjects().addAll(newACR.getAffectedObjects());
                    matchingACRFound = true;
                    break;
                }
            }
        }

        if (!matchingACRFound) {
            existingACRlist.add(newACR);
        }
    }

    /**
     * Gives the container capability to print whatever the results from all its added failure case results.
     */
    public void print(TransitionJobHandle job) throws JobManagerException, TransitionMessagesException {
        if (MapUtils.isNotEmpty(this.getMapResultTypeToACRList())) {
            LinkedHashMap<String, List<AffectedCommonResource>> acrMap = this.getMapResultTypeToACRList();
            Iterator<Map.Entry<String, List<AffectedCommonResource>>> mapIterator = acrMap.entrySet().iterator();
            while (mapIterator.hasNext()) {
                Map.Entry<String, List<AffectedCommonResource>> mapEntry = mapIterator.next();
                String resultType = mapEntry.getKey();
                List<AffectedCommonResource> acrList = mapEntry.getValue();
                // For an acknowledged type, the stored ResultEntry is changed in place: a
                // non-blank message gets the prefix and a BLOCKING_ERROR becomes a
                // SERIOUS_WARNING. A blank message keeps its text, but the type still changes.
                if (this.getMapResultTypeToAcknowledge().containsKey(resultType) && this.getMapResultTypeToAcknowledge().get(resultType)) {
                    String ackPrefix = "[ALREADY ACKNOWLEDGED] ";
                    String msg = this.getResultEntry(resultType).getResult().getMessage();
                    if (StringUtils.isNotBlank(msg)) {
                        this.getResultEntry(resultType).getResult().setMessage(ackPrefix + msg);
                    }
                    if (ResultEntry.Type.BLOCKING_ERROR == this.getResultEntry(resultType).getResult().getType()) {
                        this.getResultEntry(resultType).getResult().setType(ResultEntry.Type.SERIOUS_WARNING);
                    }
                }

                // The map keeps insertion order, so results reach the job in the order their types
                // were first added.
                job.addResultEntry(this.getMapResultTypeToResultEntry().get(resultType).withAffectedCommonResources(acrList));
            }
            // clear the acr map on printing
            this.getMapResultTypeToACRList().clear();
        }
    }

    /**
     * Predicate that checks whether there are any result entries on this container that have errors.
     */
    public boolean hasErrorResultEntries() throws JobManagerException, TransitionMessagesException {
        boolean errorEntryFound = false;
        if (MapUtils.isNotEmpty(this.getMapResultTypeToACRList())) {
            Set<String> resultTypes = this.getMapResultTypeToACRList().keySet();
            for (String resultType : resultTypes) {
                // A blocking error stops the job only if it is not acknowledged; a missing flag
                // counts as not acknowledged. Only types that still have an ACR list are checked.
                if (ResultEntry.Type.BLOCKING_ERROR == this.getResultEntry(resultType).getResult().getType() &&
                        (!this.getMapResultTypeToAcknowledge().containsKey(resultType) || !this.getMapResultTypeToAcknowledge().get(resultType))) {
                    errorEntryFound = true;
                    break;
                }
            }
        }
        return errorEntryFound;
    }

    /**
     * this merges two resultcontainers. Conflicts in resultype are possible so it is advisable if the resultcontainers
     * to be merged are already printed on job's result or discarded.
     */
    public static void mergeResultContainer(ResultContainer tobeAddedResultContainer, ResultContainer newMergedResultContainer) {
        // Only result entries are copied. An entry from the added container replaces any entry
        // with the same type, while ACR lists and acknowledgement flags stay behind.
        newMergedResultContainer.getMapResultTypeToResultEntry().putAll(tobeAddedResultContainer.getMapResultTypeToResultEntry());
    }
}
