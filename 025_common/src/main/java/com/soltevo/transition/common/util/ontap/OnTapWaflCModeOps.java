package com.soltevo.transition.common.util.ontap;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrGetIterRequest;
import com.soltevo.ontap.api.aggr.AggrGetIterResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeCreateRequest;
import com.soltevo.ontap.api.volume.VolumeGetIterRequest;
import com.soltevo.ontap.api.volume.VolumeGetIterResponse;
import com.soltevo.ontap.api.volume.VolumeIdAttributes;
import com.soltevo.ontap.api.volume.VolumeTransitionProtectRequest;
import com.soltevo.ontap.api.vserver.VserverCreateRequest;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Provides helper functions for different APIs which
 * are executed on c-mode using vserverized zapi runner.
 * This is provides a local cache to store data which
 * is taken by querying c-mode using APIs. The same data
 * is used across the application.
 * The main purpose is to reducing the number of queries
 * to c-mode.
 *
 */
public class OnTapWaflCModeOps {

    /**
     * The runner is fixed for the life of this object, so every cache below holds data for its
     * vserver and cluster only.
     */
    private final transient ZapiRunnerCMode zapiRunner;
    /**
     * Filled only by a full paginated listing; when non-empty it is treated as the complete set of
     * volumes and the partial cache is no longer consulted.
     */
    private final transient Map<String, VolumeAttributes> fullVolInfoMapOnVserver =
        new HashMap<String, VolumeAttributes>();
    /**
     * Holds volumes fetched by name while no full listing exists; it is cleared whenever a full
     * listing is loaded.
     */
    private final transient Map<String, VolumeAttributes> partialVolInfoMapOnVserver =
        new HashMap<String, VolumeAttributes>();
    /**
     * Derived from the full volume listing; volumes with a blank junction path are left out.
     */
    private final transient Map<String, String> volJunctionPathMap =
        new HashMap<String, String>();
    /**
     * Same full-versus-partial scheme as the volume caches, applied to aggregates across the
     * cluster.
     */
    private transient Map<String, AggrAttributes> cModeFullAggregateInfoMap =
        new HashMap<String, AggrAttributes>();
    /**
     * May hold a null value for an aggregate that was queried and not found, so a repeated lookup
     * does not query again.
     */
    private transient Map<String, AggrAttributes> cModePartialAggregateInfoMap =
        new HashMap<String, AggrAttributes>();


    /**
     * Initializes with the zapiRunner. It has
     * to be pre-configured with vserver details.
     * @param zapiRunner ZapiRunerCmode instance
     */
    public OnTapWaflCModeOps(ZapiRunnerCMode zapiRunner) {
        this.zapiRunner = zapiRunner;
    }

    public ZapiRunnerCMode getZapiRunner() {
        return zapiRunner;
    }

    /**
     * Refresh and Return vserver volume info list
     *
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VolumeAttributes> refreshAndFetchVserverVolInfoMap() throws CredentialBankException,
    ZapiExecutionException {

        // Clearing forces the next fetch to page through the vserver again; the partial cache is
        // then dropped by that fetch.
        fullVolInfoMapOnVserver.clear();
        return fetchVserverVolInfoMap();
    }

    /**
     * Return vserver volume info list
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VolumeAttributes> fetchVserverVolInfoMap() throws CredentialBankException,
    ZapiExecutionException {

        // An empty map means not loaded, so a vserver with no volumes is queried again on every
        // call.
        if (fullVolInfoMapOnVserver.isEmpty()) {
            VolumeGetIterRequest volGetIterReq = new VolumeGetIterRequest();
            String nextTag = null;
            do {
                VolumeGetIterResponse response =
                        zapiRunner.executeVserverizedZapi(volGetIterReq.withTag(nextTag));
                if (response.getAttributesList() != null) {
                    for (VolumeAttributes volAttrs : response.getAttributesList()) {
                        fullVolInfoMapOnVserver.put(
                                volAttrs.getVolumeIdAttributes().getName(), volAttrs);
                    }
                }
                nextTag = response.getNextTag();
            } while (nextTag != null);
            // Once the full listing exists, lookups use it alone, so the partial entries would
            // only go stale.
            partialVolInfoMapOnVserver.clear();
        }

        // The live cache map is returned, so changes by the caller alter the cache.
        return fullVolInfoMapOnVserver;
    }

    /**
     * return the volume attributes of particular c-mode volume name
     *
     * @param volCMode
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws ZapiExecutionException
     */
    public VolumeAttributes fetchVserverVolAttrs(String volCMode) throws CredentialBankException,
    ZapiExecutionException {

        Collection<String> volsCMode = new ArrayList<String>();
        volsCMode.add(volCMode);
        Map< String, VolumeAttributes> volAttrsMap =
            fetchVserverVolsAttrsMap(volsCMode);

        // Null when the volume is not on the vserver.
        return volAttrsMap.get(volCMode);
    }

    /**
     * return the volume attributes map of particular c-mode volume name list
     *
     * @param volsCMode
     * @return volume attributes map for given volume name list
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map< String, VolumeAttributes> fetchVserverVolsAttrsMap(
            Collection<String> volsCMode) throws CredentialBankException,
            ZapiExecutionException {

        Map<String, VolumeAttributes> volumeAttrMap =
            new HashMap<String, VolumeAttributes>();

        // A null or empty input gives an empty map with no query.
        if (!CollectionUtils.isEmpty(volsCMode)) {
            // Without a full listing, only names not yet in the partial cache are queried, in one
            // batched request.
            if (fullVolInfoMapOnVserver.isEmpty()) {

                // Build the volumes list whose volume attrs info hasn't been stored in partial info
                // Cache yet, and fetch and store it.
                Set<String> volsToFetch = new HashSet<String>();

                for (String volume : volsCMode) {
                    if (!partialVolInfoMapOnVserver.containsKey(volume)) {
                        volsToFetch.add(volume);
                    }
                }

                if (!CollectionUtils.isEmpty(volsToFetch)) {
                    partialVolInfoMapOnVserver.putAll(directFetchVserverVolsAttrs(volsToFetch));
                }

                // Use the partial cache to populate the output as it will contain volume attrs
                // information of all the volumes.
                for (String volume : volsCMode) {
                    // Names the query did not return are absent from the result rather than mapped
                    // to null.
                    if (partialVolInfoMapOnVserver.containsKey(volume)) {
                        volumeAttrMap.put(volume,
                                partialVolInfoMapOnVserver.get(volume));
                    }

                }
            } else {
                // With a full listing, a name missing from it is treated as non-existent without
                // querying.
                for (String volume : volsCMode) {
                    if (fullVolInfoMapOnVserver.containsKey(volume)) {
                        volumeAttrMap.put(volume,
                                fullVolInfoMapOnVserver.get(volume));
                    }
                }
            }
        }

        return volumeAttrMap;
    }

    /**
     * Returns the volume to node map
     * @param cModeVolumes
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, Set<String>> getVolumeNodeMap(final Set<String> cModeVolumes) throws CredentialBankException,
    ZapiExecutionException {

        List<String>  nodeList = null;
        Set<String> nodeSet = null;
        Map<String, Set<String>> volumeNodeMap = new HashMap<String, Set<String>>();

        // A null or empty set gives an empty map.
        if (cModeVolumes == null || cModeVolumes.isEmpty()) {
            return volumeNodeMap;
        }

        AggrGetIterRequest aggrInfoReq = new AggrGetIterRequest();
        AggrGetIterResponse aggrInfoResponse = null;
        AggrAttributes queryAggrAttr = new AggrAttributes();
        AggrAttributes resultAggrAttr = null;
        String aggrName = null;
        List<AggrAttributes>  aggrListAttr = null;
        VolumeAttributes volAttrsCMode = null;

        // Blank names and volumes not found on the vserver get no entry; a found volume whose
        // aggregate or nodes are unknown maps to an empty set.
        for (String volume : cModeVolumes) {
            // check if this volume exists on c-mode vserver
            if (volume == null || volume.trim().isEmpty()) {
                continue;
            }
            volAttrsCMode = fetchVserverVolAttrs(volume);
            if (volAttrsCMode != null) {
                aggrName = volAttrsCMode.getVolumeIdAttributes().getContainingAggregateName();
                // The same request and query objects are reused for every volume, only the
                // aggregate name changes.
                aggrInfoReq.withQuery(queryAggrAttr.withAggregateName(aggrName));
                // This runs without the vserver scope, unlike the volume lookups, and is repeated
                // for each volume even when they share an aggregate.
                aggrInfoResponse = zapiRunner.executeZapi(aggrInfoReq);
                aggrListAttr = aggrInfoResponse.getAttributesList();

                if (aggrListAttr != null && !aggrListAttr.isEmpty()) {
                    // Only the first matching aggregate is used.
                    resultAggrAttr = aggrListAttr.get(0);
                    nodeList = resultAggrAttr.getNodes();
                    if (nodeList != null && nodeList.size() > 0) {
                        nodeSet = new HashSet<String>();
                        nodeSet.addAll(nodeList);
                        volumeNodeMap.put(volume, nodeSet);
                    } else {
                        volumeNodeMap.put(volume, new HashSet<String>());
                    }
                } else {
                    volumeNodeMap.put(volume, new HashSet<String>());
                }
            }
        }

        return volumeNodeMap;
    }

    /**
     * Check the validity of a new volume name.
     * 3 = name already exists
     * 2 = length exceeds limit
     * 1 = name not provided
     * 0 = valid name
     * @param volName
     * @param volAttrsMap
     * @return
     */
    public int checkNewCmVolNameValidity(String volName, Map<String, VolumeAttributes> volAttrsMap) {
        // Checks run in order, so a null name returns 1 even when the map is null; a name of 204
        // characters returns 2 without checking existence.
        int errorcode = 0;

        if (volName == null || volName.isEmpty()) {
            errorcode = 1;
        } else if (volName.length() > 203) {
            errorcode = 2;
        } else if (!MapUtils.isEmpty(volAttrsMap) && volAttrsMap.containsKey(volName)) {
            errorcode = 3;
        }

        return errorcode;
    }

    /**
     * Refresh and return volume junction path map
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, String> refreshAndfetchVolJunctionPathMap() throws CredentialBankException,
    ZapiExecutionException {
        volJunctionPathMap.clear();

        return fetchVolJunctionPathMap();
    }

    /**
     * Return volume junction path map
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, String> fetchVolJunctionPathMap() throws CredentialBankException,
    ZapiExecutionException {

        // An empty map means not loaded, so it is rebuilt on each call when no volume has a
        // junction path.
        if (volJunctionPathMap.isEmpty()) {
            String juctionPath = null;
            // This may load the full volume listing as a side effect.
            for (Map.Entry<String, VolumeAttributes> entry : fetchVserverVolInfoMap().entrySet()) {
                if (entry.getValue().getVolumeIdAttributes() != null) {
                    juctionPath = entry.getValue().getVolumeIdAttributes().getJunctionPath();
                    if (!StringUtils.isBlank(juctionPath)) {
                        volJunctionPathMap.put(entry.getKey(), juctionPath);
                    }
                }
            }
        }

        return volJunctionPathMap;
    }

    /**
     * Return aggregate information objects from migration cluster.
     *
     * @return {@link Map<String, AggrAttributes>}
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, AggrAttributes> fetchCModeAggrInfoMap() throws CredentialBankException,
    ZapiExecutionException {

        // Pages of up to 20 aggregates are requested until no next tag is returned; a null
        // response also ends paging.
        if (MapUtils.isEmpty(cModeFullAggregateInfoMap)) {
            AggrGetIterRequest request = new AggrGetIterRequest().withMaxRecords(20);
            AggrGetIterResponse response = null;
            String nextTag = null;

            do {
                response =
                        zapiRunner.executeZapi(request.withTag(nextTag));
                if (response == null) {
                    nextTag = null;
                } else {
                    nextTag = response.getNextTag();
                    if (response.getAttributesList() != null) {
                        for (AggrAttributes aggrAttr : response.getAttributesList()) {
                            cModeFullAggregateInfoMap.put(aggrAttr.getAggregateName(),
                                    aggrAttr);
                        }
                    }
                }
            } while (nextTag != null);
            // Dropped for the same reason as the partial volume cache: the full map now answers
            // every lookup.
            cModePartialAggregateInfoMap.clear();
        }

        return cModeFullAggregateInfoMap;
    }

    /**
     * Refresh and return aggregate information objects from migration cluster.
     *
     * @return {@link Map<String, AggrAttributes>}
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, AggrAttributes> refreshAndFetchCModeAggrInfoMap() throws CredentialBankException,
    ZapiExecutionException {
        cModeFullAggregateInfoMap.clear();

        return fetchCModeAggrInfoMap();
    }

    /**
     * Returns aggregate info object matching the aggregate name
     *
     * @param aggregateName
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public AggrAttributes fetchAggregateInfo(String aggregateName)
            throws CredentialBankException, ZapiExecutionException {
        AggrAttributes aggregateAttrs = null;

        // Without the full map, one aggregate is queried by name and the result, null included, is
        // kept in the partial cache.
        if (MapUtils.isEmpty(cModeFullAggregateInfoMap)) {
            if (cModePartialAggregateInfoMap.containsKey(aggregateName)) {
                aggregateAttrs = cModePartialAggregateInfoMap.get(aggregateName);
            } else {
                AggrGetIterResponse aggrGetIterResponse =
                        this.getZapiRunner().executeZapi(new AggrGetIterRequest().withQuery(
                                new AggrAttributes().withAggregateName(aggregateName)));
                if (aggrGetIterResponse != null
                        && !CollectionUtils.isEmpty(aggrGetIterResponse.getAttributesList())) {
                    aggregateAttrs = aggrGetIterResponse.getAttributesList().get(0);
                }
                cModePartialAggregateInfoMap.put(aggregateName, aggregateAttrs);
            }
        } else {
            // With the full map loaded, an unknown name returns null without querying.
            aggregateAttrs = cModeFullAggregateInfoMap.get(aggregateName);
        }

        return aggregateAttrs;
    }

    /**
     * Directly queries C-Mode to fetch the volume details
     *
     * @param volumeName
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public VolumeAttributes directFetchVserverVolAttrs(String volumeName) throws CredentialBankException,
    ZapiExecutionException {

        // Always queries, bypassing and not updating any cache; returns the first match or null.
        VolumeAttributes volAttrs = null;

        VolumeGetIterRequest req = new VolumeGetIterRequest();
        VolumeIdAttributes idAttrs = new VolumeIdAttributes().withName(volumeName);
        VolumeAttributes query = new VolumeAttributes().withVolumeIdAttributes(idAttrs);
        req.setQuery(query);

        VolumeGetIterResponse res = zapiRunner.executeVserverizedZapi(req);
        if (res != null && res.getAttributesList() != null && res.getAttributesList().size() > 0) {
            volAttrs = res.getAttributesList().get(0);
        }
        return volAttrs;
    }

    /**
     * Directly queries C-Mode to fetch the volumes details
     *
     * @param volsCMode
     * @return matching {@link Map<String, VolumeAttributes>}
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map< String, VolumeAttributes> directFetchVserverVolsAttrs(
            Collection<String> volsCMode) throws CredentialBankException,
            ZapiExecutionException {
        Map<String, VolumeAttributes> volAttrsMap =
            new HashMap<String, VolumeAttributes>();

        VolumeGetIterRequest req = new VolumeGetIterRequest();
        // All names are sent as one comma-separated query value, e.g. vol1 and vol2 become
        // "vol1,vol2".
        VolumeIdAttributes idAttrs =
            new VolumeIdAttributes().withName(StringUtils.join(volsCMode, ','));
        VolumeAttributes query =
            new VolumeAttributes().withVolumeIdAttributes(idAttrs);

        req.setQuery(query);

        VolumeGetIterResponse res = null;
        String nextTag = null;
        do {
            // The same request is reused with each page tag until no next tag is returned.
            res = zapiRunner.executeVserverizedZapi(req.withTag(nextTag));
            if (res == null) {
                nextTag = null;
            } else {
                nextTag = res.getNextTag();
                if (res.getAttributesList() != null && res.getAttributesList().size() > 0) {
                    for (VolumeAttributes volAttrs : res.getAttributesList()) {
                        volAttrsMap.put(volAttrs.getVolumeIdAttributes().getName(), volAttrs);
                    }
                }
            }
        } while (nextTag != null);

        return volAttrsMap;
    }

    /**
     * Creates vserver and retries for
     * {@link TransitionEnvironmentProperties#RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES} times
     * after waiting for
     * {@link TransitionEnvironmentProperties#RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP}
     * 
     * @param vserverCreateReq
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void createVserver(VserverCreateRequest vserverCreateReq) throws CredentialBankException,
    ZapiExecutionException {
        OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        int retryCount = TransitionEnvironmentProperties.
                RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
        long retryGap = TransitionEnvironmentProperties.
                RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore).getMillis();
        // Only a timeout is retried: the create may still have taken effect, so the vserver is
        // looked up by name after each wait.
        try {
            getZapiRunner().executeZapi(vserverCreateReq);
        } catch (ZapiExecutionException e) {
            // Any other error is rethrown at once.
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ETIMEDOUT.getCode()) {
                boolean vserverCreated = false;
                for (int i = 0; i < retryCount; i++) {
                    try {
                        // An interrupt cuts the wait short and the check goes ahead; the interrupt
                        // status is not restored.
                        Thread.sleep(retryGap);
                    } catch (InterruptedException e1) {
                        // ignore and continue
                    }
                    // A failed lookup counts as not yet created and the loop goes on.
                    try {
                        VserverInfo vserverInfo = new OnTapGenericCModeOps(getZapiRunner())
                                .directFetchVserverInfo(vserverCreateReq.getVserverName());
                        if (vserverInfo != null) {
                            vserverCreated = true;
                            break;
                        }
                    } catch (ZapiExecutionException e1) {
                        // ignore and continue
                    }
                }
                // Check if error is retried time outs, so ignore
                if (!vserverCreated) {
                    throw e;
                }
            } else {
                throw e;
            }
        }
    }

    /**
     * Creates vserver volume and retries for
     * {@link TransitionEnvironmentProperties#RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES} times
     * after waiting for
     * {@link TransitionEnvironmentProperties#RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP}
     * 
     * @param volCreateRequest
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void createVserverVolume(VolumeCreateRequest volCreateRequest) throws CredentialBankException,
    ZapiExecutionException {
        OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        int retryCount = TransitionEnvironmentProperties.
                RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
        long retryGap = TransitionEnvironmentProperties.
                RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore).getMillis();
        // As for vserver creation, a timeout is followed by polling for the volume by name; other
        // errors are rethrown.
        try {
            getZapiRunner().executeVserverizedZapi(volCreateRequest);
        } catch (ZapiExecutionException e) {
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ETIMEDOUT.getCode()) {
                boolean volCreated = false;
                for (int i = 0; i < retryCount; i++) {
                    try {
                        Thread.sleep(retryGap);
                    } catch (InterruptedException e1) {
                        // ignore and continue
                    }
                    try {
                        VolumeAttributes volAttr = directFetchVserverVolAttrs(volCreateRequest.getVolume());
                        if (volAttr != null) {
                            volCreated = true;
                            break;
                        }
                    } catch (ZapiExecutionException e1) {
                        // ignore and continue
                    }
                }
                // Check if error is retried time outs, so ignore
                if (!volCreated) {
                    // The original timeout is rethrown when the volume never appears.
                    throw e;
                }
            } else {
                throw e;
            }
        }
    }

    /**
     * Enable volume protection and retries for
     * {@link TransitionEnvironmentProperties#RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES} times
     * after waiting for
     * {@link TransitionEnvironmentProperties#RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP}
     * 
     * @param volNameCMode
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void enableVolumeProtection(String volNameCMode) throws CredentialBankException,
    ZapiExecutionException {
        OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        int retryCount = TransitionEnvironmentProperties.
                RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
        long retryGap = TransitionEnvironmentProperties.
                RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore).getMillis();
        // enable protection on volume 
        VolumeTransitionProtectRequest volProtectRequest = new VolumeTransitionProtectRequest().withEnabled(true).
                withVserver(getZapiRunner().getVserverName());

        // This runs without vserver scope; the vserver name is put in the request instead.
        try {
            getZapiRunner().executeZapi(volProtectRequest.withVolume(volNameCMode));
        } catch (ZapiExecutionException e) {
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ETIMEDOUT.getCode()) {
                // After a timeout the change counts as done only when the volume reports type
                // "tmp".
                boolean volIsTemp = false;
                for (int i = 0; i < retryCount; i++) {
                    try {
                        Thread.sleep(retryGap);
                    } catch (InterruptedException e1) {
                        // ignore and continue
                    }
                    try {
                        VolumeAttributes volAttr = directFetchVserverVolAttrs(volNameCMode);
                        if (volAttr != null && volAttr.getVolumeIdAttributes() != null
                                && StringUtils.equals("tmp",
                                        volAttr.getVolumeIdAttributes().getType())) {
                            volIsTemp = true;
                            break;
                        }
                    } catch (ZapiExecutionException e1) {
                        // ignore and continue
                    }
                }
                // Check if error is retried time outs, so ignore
                if (!volIsTemp) {
                    // The original timeout is rethrown when the type is never seen as "tmp" within
                    // the retries.
                    throw e;
                }
            } else {
                throw e;
            }
        }
    }
}
