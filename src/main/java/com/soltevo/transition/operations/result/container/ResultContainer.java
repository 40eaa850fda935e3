/*
 * Collects result entries for a job, keyed by result-type name, and passes them to a
 * TransitionJobHandle. Subclasses fill the prepared-entry map first, and the addResultEntry
 * methods only record that a type occurred, with its affected resources, in an insertion-ordered
 * map. print walks that ordered map, adjusts acknowledged entries and sends each entry with its
 * resources to the job. hasErrorResultEntries reads the same map and the acknowledgment flags to
 * find an unacknowledged blocking error.
 */
package com.soltevo.transition.operations.result.container;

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

public class ResultContainer {

    /**
     * Keys are the result types added so far, in the order first added, which print follows; a key
     * with an empty list marks a type added without resources.
     */
    private final LinkedHashMap<String, List<AffectedCommonResource>> mapResultTypeToACRList   = new LinkedHashMap<>();
    /**
     * Prepared entries per result-type name, filled by subclasses; it can hold types never added,
     * and the add methods only read from it.
     */
    private final Map<String, ResultEntry>                            mapResultTypeToResultEntry = new HashMap<>();
    /**
     * Acknowledgment flags per result-type name; print and hasErrorResultEntries treat a missing
     * key as not acknowledged.
     */
    private final Map<String, Boolean>                                mapResultTypeToAcknowledge = new HashMap<>();

    private LinkedHashMap<String, List<AffectedCommonResource>> getMapResultTypeToACRList() {
        return mapResultTypeToACRList;
    }

    protected Map<String, ResultEntry> getMapResultTypeToResultEntry() {
        return mapResultTypeToResultEntry;
    }

    public Map<String, Boolean> getMapResultTypeToAcknowledge() {
        return mapResultTypeToAcknowledge;
    }

    /**
     * Checks the resource map, not the prepared entries, so a type that was prepared but never
     * added gives false.
     */
    protected boolean contains(String resultType) {
        return getMapResultTypeToACRList().containsKey(resultType);
    }

    protected ResultEntry getResultEntry(String resultType) {

        return getMapResultTypeToResultEntry().get(resultType);
    }

    /**
     * Sets acknowledge mapping flag
     * 
     * @param resultType
     *            name of the result type
     * @param acknowledged
     *            the acknowledged flag
     */
    protected void acknowledge(final String resultType,
                               final boolean acknowledged) {
        getMapResultTypeToAcknowledge().put(resultType, acknowledged);
    }

    /**
     * Registers the type with an empty list only if it is absent, so resources recorded earlier
     * are kept; returns the prepared entry, which is null when no subclass put that name.
     */
    protected ResultEntry addResultEntry(String resultType) {
        if (!getMapResultTypeToACRList().containsKey(resultType)) {
            getMapResultTypeToACRList().put(resultType, new ArrayList<AffectedCommonResource>());
        }

        return getMapResultTypeToResultEntry().get(resultType);
    }

    public ResultEntry addResultEntry(String resultType,
                                      List<AffectedCommonResource> acrList) {
        // A null or empty list still registers the type; otherwise each resource goes through the
        // single-resource overload, so equal resources merge.
        if (CollectionUtils.isEmpty(acrList)) {
            addResultEntry(resultType);
        } else {
            for (AffectedCommonResource acr : acrList) {
                addResultEntry(resultType, acr);
            }
        }

        return getMapResultTypeToResultEntry().get(resultType);
    }

    public ResultEntry addResultEntry(String resultType, AffectedCommonResource acr) {
        // Merging is used only when a non-empty list already exists; an absent or empty list is
        // replaced by a new list holding just this resource.
        if (getMapResultTypeToACRList().containsKey(resultType) && CollectionUtils.isNotEmpty(getMapResultTypeToACRList().get(resultType))) {
            addACR(getMapResultTypeToACRList().get(resultType), acr);
        } else {
            List<AffectedCommonResource> acrList = new ArrayList<AffectedCommonResource>();
            acrList.add(acr);
            getMapResultTypeToACRList().put(resultType, acrList);
        }

        return getMapResultTypeToResultEntry().get(resultType);
    }

    /**
     * Finds the first listed resource equal to the new one and adds the new one's affected objects
     * to it; e.g. list [r1] plus r1' equal to r1 keeps one element with more affected objects,
     * while an unequal r2 is appended.
     */
    private void addACR(List<AffectedCommonResource> existingACRlist, AffectedCommonResource newACR) {
        boolean matchingACRFound = false;

        if (CollectionUtils.isNotEmpty(existingACRlist)) {
            for (AffectedCommonResource existingACR : existingACRlist) {

                if (existingACR.equals(newACR)) {
                    existingACR.getAffectedObjects()
                            .addAll(newACR.getAffectedObjects());
                    matchingACRFound = true;
                    break;
                }
            }
        }

        if (!matchingACRFound) {
            existingACRlist.add(newACR);
        }

    }

    public void print(TransitionJobHandle job) throws JobManagerException, TransitionMessagesException {

        if (MapUtils.isNotEmpty(getMapResultTypeToACRList())) {
            final LinkedHashMap<String, List<AffectedCommonResource>> acrMap = getMapResultTypeToACRList();

            Iterator<Map.Entry<String, List<AffectedCommonResource>>> mapIterator = acrMap.entrySet()
                    .iterator();
            while (mapIterator.hasNext()) {
                Map.Entry<String, List<AffectedCommonResource>> mapEntry = mapIterator.next();

                String resultType = mapEntry.getKey();
                List<AffectedCommonResource> acrList = mapEntry.getValue();

                // The containsKey test comes first so that a missing key is never unboxed from a
                // null Boolean.
                if (getMapResultTypeToAcknowledge().containsKey(resultType) && getMapResultTypeToAcknowledge().get(resultType)) {
                    // The prefix and the downgrade below change the stored entry itself, so later
                    // reads through getResultEntry see them too.
                    final String ackPrefix = "[ALREADY ACKNOWLEDGED] ";
                    // Modify result entry message, depending on its output accordingly
                    final String msg = getResultEntry(resultType).getResult()
                            .getMessage();
                    if (StringUtils.isNotBlank(msg)) {
                        getResultEntry(resultType).getResult()
                                .setMessage(ackPrefix + msg);
                    }

                    // now check if the ack message is a blocking error and downgrade it
                    // to a SERIOUS_WARNING
                    if (ResultEntry.Type.BLOCKING_ERROR == getResultEntry(resultType).getResult()
                            .getType()) {
                        getResultEntry(resultType).getResult()
                                .setType(ResultEntry.Type.SERIOUS_WARNING);
                    }
                }

                // The resource list is attached when the entry is sent, so options set on the
                // entry before print are what the job receives.
                job.addResultEntry(getMapResultTypeToResultEntry().get(resultType)
                        .withAffectedCommonResources(acrList));
            }
        }
    }

    /**
     * Returns true at the first added type whose entry is a BLOCKING_ERROR without a true flag;
     * e.g. A (BLOCKING_ERROR, acknowledged) and B (BLOCKING_ERROR, no flag) give true because of
     * B, and an empty map gives false.
     */
    public boolean hasErrorResultEntries() throws JobManagerException, TransitionMessagesException {
        boolean errorEntryFound = false;
        if (MapUtils.isNotEmpty(getMapResultTypeToACRList())) {
            final Set<String> resultTypes = getMapResultTypeToACRList().keySet();
            for (final String resultType : resultTypes) {
                // check if the result entry type is blocking error
                if (ResultEntry.Type.BLOCKING_ERROR == getResultEntry(resultType).getResult()
                        .getType()) {
                    // check if the object is set for acknowledgment later
                    if (!getMapResultTypeToAcknowledge().containsKey(resultType) || !getMapResultTypeToAcknowledge().get(resultType)) {
                        // this is an error and we are not going to acknowledge it
                        errorEntryFound = true;
                        break;
                    }
                }
            }
        }

        return errorEntryFound;
    }
}
