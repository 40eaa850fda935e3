/*
 * Reads aggregate data from a 7-Mode controller through one ZapiRunner7Mode and keeps per-instance
 * caches of aggregate info and aggregate options. It can also set the snapshot_autodelete option
 * with retries, list aggregate-level snapshots, read the single-file snapshot restore status, and
 * collect aggregate performance counters through a start, next and end iterator.
 * fetchAggregateInfo looks in the full aggregate map first: while that map is empty it uses a
 * per-name map filled by single-aggregate requests, and once the map holds entries it reads only
 * from it. Snapshot, restore-status and counter calls always go to the controller.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.aggr.AggrListInfoRequest;
import com.soltevo.ontap.api.aggr.AggrListInfoResponse;
import com.soltevo.ontap.api.aggr.AggrOptionInfo;
import com.soltevo.ontap.api.aggr.AggrOptionsListInfoRequest;
import com.soltevo.ontap.api.aggr.AggrOptionsListInfoResponse;
import com.soltevo.ontap.api.aggr.AggrSetOptionRequest;
import com.soltevo.ontap.api.perf.CounterData;
import com.soltevo.ontap.api.perf.InstanceData;
import com.soltevo.ontap.api.perf.PerfObjectGetInstancesIterEndRequest;
import com.soltevo.ontap.api.perf.PerfObjectGetInstancesIterNextRequest;
import com.soltevo.ontap.api.perf.PerfObjectGetInstancesIterNextResponse;
import com.soltevo.ontap.api.perf.PerfObjectGetInstancesIterStartRequest;
import com.soltevo.ontap.api.perf.PerfObjectGetInstancesIterStartResponse;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoResponse;
import com.soltevo.ontap.api.snapshot.SnapshotRestoreFileInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotRestoreFileInfoResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnTapWafl7ModeControllerOps {

    public static final Logger LOGGER = LoggerFactory.getLogger(OnTapWafl7ModeControllerOps.class);

    // Attributes
    private final transient ZapiRunner7Mode controllerZapiRunner;
    /**
     * Name-to-info map built from one verbose listing. While it is empty it counts as not loaded,
     * and fetchAggregateInfo falls back to per-name requests.
     */
    private final transient Map<String, AggrInfo> allAggregatesInfo = new HashMap<>();
    /**
     * Filled by fetchAggregateInfo only while allAggregatesInfo is empty. Nothing in this class
     * clears it, so its entries are kept after a full refresh.
     */
    private final transient Map<String, AggrInfo> partialAggregatesInfo = new HashMap<>();
    /**
     * Options list per aggregate name, filled on the first read of that aggregate. Entries stay
     * for the life of the object, and setAggregateSnapshotAutoDeleteOption does not update them.
     */
    private final transient Map<String, List<AggrOptionInfo>> aggregateOptionsInfoCache = new HashMap<>();

    // Constructor
    public OnTapWafl7ModeControllerOps(ZapiRunner7Mode controllerZapiRunner) {
        super();
        this.controllerZapiRunner = controllerZapiRunner;
    }

    // Methods
    public AggrInfo directFetchAggregateInfo(String aggrName) throws CredentialBankException, ZapiExecutionException {

        AggrInfo aggregateInfo = null;

        AggrListInfoRequest request = new AggrListInfoRequest();
        AggrListInfoResponse response = controllerZapiRunner.executeZapi(request
                .withAggregate(aggrName));

        // Returns the first listed aggregate, or null when the response is null or lists no
        // aggregates.
        if (response != null && CollectionUtils.isNotEmpty(response.getAggregates())) {
            aggregateInfo = response.getAggregates().get(0);
        }

        return aggregateInfo;
    }
    
    public AggrInfo fetchAggregateInfo(String aggrName) throws CredentialBankException, ZapiExecutionException {

        AggrInfo aggrInfo = null;

        // Once the full map has entries, a name missing from it returns null without any request
        // to the controller.
        if (allAggregatesInfo.isEmpty()) {
            if (partialAggregatesInfo.containsKey(aggrName)) {
                aggrInfo = partialAggregatesInfo.get(aggrName);
            } else {
                aggrInfo = directFetchAggregateInfo(aggrName);

                // Null results are not stored, so an unknown name sends a new request on every
                // call.
                if (aggrInfo != null) {
                    partialAggregatesInfo.put(aggrName, aggrInfo);
                }
            }
        } else {
            aggrInfo = allAggregatesInfo.get(aggrName);
        }

        return aggrInfo;
    }

    public Map<String, AggrInfo> fetchAggregatesInfoMap() throws CredentialBankException, ZapiExecutionException {

        // If the controller lists no aggregates the map stays empty, and the next call sends the
        // request again.
        if (allAggregatesInfo.isEmpty()) {
            AggrListInfoRequest request = new AggrListInfoRequest().withVerbose(true);
            AggrListInfoResponse response = controllerZapiRunner.executeZapi(request);

            if (response != null && CollectionUtils.isNotEmpty(response.getAggregates())) {
                for (AggrInfo aggrInfo : response.getAggregates()) {
                    // Keyed by name, so if a name appears twice the later entry wins.
                    allAggregatesInfo.put(aggrInfo.getName(), aggrInfo);
                }
            }
        }

        // Callers get the cache map itself, so any change they make alters what later lookups see.
        return allAggregatesInfo;
    }

    public Map<String, AggrInfo> refreshAndFetchAggregatesInfoMap() throws CredentialBankException, ZapiExecutionException {
        // Emptying the map is what makes fetchAggregatesInfoMap query the controller again.
        allAggregatesInfo.clear();
        return fetchAggregatesInfoMap();
    }

    public void setAggregateSnapshotAutoDeleteOption(String aggregate, String optionValue) throws CredentialBankException, ZapiExecutionException {
        final String optionName = "snapshot_autodelete";
        AggrSetOptionRequest request = new AggrSetOptionRequest().withAggregate(aggregate).withOptionName(optionName).withOptionValue(optionValue);
        boolean success = false;
        ZapiExecutionException zapiException = null;
        // Makes up to ten attempts. A one-second pause follows every failed attempt, including the
        // last, so ten failures take about ten seconds before the exception is thrown.
        for (int retryCount = 0; retryCount < 10; retryCount++) {
            try {
                // A CredentialBankException is not caught here; it leaves the method at once and
                // ends the retries.
                controllerZapiRunner.executeZapi(request);
                success = true;
                break;
            } catch (ZapiExecutionException e) {
                String errorMessage = String.format("ZapiExecutionException occurred while setting aggr option '%s'. Retry Count = %s", optionName,
                        retryCount + 1);
                LOGGER.error(errorMessage, e);
                zapiException = e;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
                // After an interrupt the loop goes straight on to the next attempt.
                LOGGER.error("InterruptedException occurred while retry to set aggr option 'snapshot_autodelete'.", ie);
            }
        }
        if (!success) {
            // This is reached only after ten ZapiExecutionExceptions, so zapiException holds the
            // last of them and is never null here.
            throw zapiException;
        }
    }

    public String fetchAggregateSnapshotAutoDeleteOption(String aggregateName) throws CredentialBankException, ZapiExecutionException {
        // The options are fetched at most once per aggregate name. A failed request caches
        // nothing.
        if (!aggregateOptionsInfoCache.containsKey(aggregateName)) {
            AggrOptionsListInfoResponse response = controllerZapiRunner.executeZapi(new AggrOptionsListInfoRequest().withAggregate(aggregateName));
            aggregateOptionsInfoCache.put(aggregateName, response.getOptions());
        }
        String optionValue = "";
        String optionName = "snapshot_autodelete";
        // Linear search that returns the first match, or the initial empty value when no option
        // has that name.
        for (AggrOptionInfo aggrOptionInfo : aggregateOptionsInfoCache.get(aggregateName)) {
            if (aggrOptionInfo.getName().equals(optionName)) {
                optionValue = aggrOptionInfo.getValue();
                break;
            }
        }
        return optionValue;
    }

    public List<SnapshotInfo> fetchAggregateSnapshots(String aggregateName) throws CredentialBankException, ZapiExecutionException {
        List<SnapshotInfo> snapshots = new ArrayList<SnapshotInfo>();
        SnapshotListInfoRequest snapshotListInfoRequest = new SnapshotListInfoRequest();
        // The aggregate target type lists the snapshots of the aggregate itself rather than those
        // of a volume.
        snapshotListInfoRequest.setTargetType("aggregate");
        snapshotListInfoRequest.setTargetName(aggregateName);
        SnapshotListInfoResponse response = controllerZapiRunner.executeZapi(snapshotListInfoRequest);
        // Copies the response list into a new list owned by the caller.
        snapshots.addAll(response.getSnapshots());
        return snapshots;
    }
    
    /**
     * @return the quotaStatusRes.getSfsrInProgress()
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public Long checkSfsrStatus() throws CredentialBankException, ZapiExecutionException {
        // Stays null when the controller returns no response object.
        Long sfsrInProgress = null;
        SnapshotRestoreFileInfoRequest sfsrinfoRequest = new SnapshotRestoreFileInfoRequest();
        SnapshotRestoreFileInfoResponse quotaStatusRes = controllerZapiRunner.executeZapi(sfsrinfoRequest);
        if(quotaStatusRes != null) {
            sfsrInProgress = quotaStatusRes.getSfsrInProgress();
        }
        return sfsrInProgress;
    }
    
    public Map<String, Map<String, String>> fetchAggregateCounters(List<String> counterToFetch) throws CredentialBankException, ZapiExecutionException {
        Map<String, Map<String, String>> aggrToCounterNameToCounterValueMap = new HashMap<>();
        PerfObjectGetInstancesIterStartRequest startRequest = new PerfObjectGetInstancesIterStartRequest();
        startRequest.setCounters(counterToFetch);
        startRequest.setObjectname("aggregate");
        PerfObjectGetInstancesIterStartResponse response = controllerZapiRunner.executeZapi(startRequest);
        // The record count from the start response decides whether the next loop runs at all.
        // After that, each next response's own count decides whether to continue, and a null or
        // zero count stops the loop.
        Integer recordsToFetch = response.getRecords();
        String tag = response.getTag();
        while (recordsToFetch != null && recordsToFetch > 0) {
            PerfObjectGetInstancesIterNextRequest nextRequest = new PerfObjectGetInstancesIterNextRequest();
            nextRequest.setTag(tag);
            // Asks for at most 100 instances per call.
            nextRequest.setMaximum(100);
            PerfObjectGetInstancesIterNextResponse nextResponse = controllerZapiRunner.executeZapi(nextRequest);
            List<InstanceData> instances = nextResponse.getInstances();
            if (CollectionUtils.isNotEmpty(instances)) {
                for (InstanceData data : instances) {
                    String aggrName = data.getName();
                    // Each instance name gets a fresh inner map, so if a name repeats, only its
                    // last counters are kept.
                    aggrToCounterNameToCounterValueMap.put(aggrName, new HashMap<>());
                    List<CounterData> countersResponse = data.getCounters();
                    if (CollectionUtils.isNotEmpty(countersResponse)) {
                        for (CounterData counterInfo : countersResponse) {
                            aggrToCounterNameToCounterValueMap.get(aggrName).put(counterInfo.getName(), counterInfo.getValue());
                        }
                    }
                }
            }
            recordsToFetch = nextResponse.getRecords();
        }
        // The end request releases the tag even when no records were read. It is skipped if an
        // exception escapes the loop.
        PerfObjectGetInstancesIterEndRequest endRequest = new PerfObjectGetInstancesIterEndRequest();
        endRequest.setTag(tag);
        controllerZapiRunner.executeZapi(endRequest);
        return aggrToCounterNameToCounterValueMap;
    }

}
