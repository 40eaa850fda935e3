package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrGetIterRequest;
import com.soltevo.ontap.api.aggr.AggrGetIterResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeCreateRequest;
import com.soltevo.ontap.api.volume.VolumeGetIterRequest;
import com.soltevo.ontap.api.volume.VolumeGetIterResponse;
import com.soltevo.ontap.api.volume.VolumeIdAttributes;
import com.soltevo.ontap.api.volume.VolumeModifyIterInfo;
import com.soltevo.ontap.api.volume.VolumeModifyIterRequest;
import com.soltevo.ontap.api.volume.VolumeModifyIterResponse;
import com.soltevo.ontap.api.volume.VolumeMountRequest;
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class provides implementation for API calls to CMode clusters which is
 * non generic.
 *
 */
public class OnTapWaflCModeOps {

    /**
     * Cache of every volume on the vserver, keyed by volume name. Empty means no full fetch has
     * completed, so every lookup depends on isEmpty() as the "loaded" flag; a vserver with no
     * volumes is therefore re-queried on each call.
     */
    private final transient Map<String, VolumeAttributes> fullVolInfoMapOnVserver = new HashMap<String, VolumeAttributes>();

    /**
     * Cache of volumes fetched by name before any full fetch. It is consulted only while the full
     * map is empty and is cleared once a full fetch completes.
     */
    private final transient Map<String, VolumeAttributes> partialVolInfoMapOnVserver = new HashMap<String, VolumeAttributes>();

    /**
     * Volume name to junction path, built from the full volume map. Volumes with a blank junction
     * path are left out, so an empty map again means "not yet built".
     */
    private final transient Map<String, String> volJunctionPathMap = new HashMap<String, String>();


    /**
     * Aggregate caches follow the same full/partial scheme as the volume caches. The partial map
     * may hold null values for aggregates the cluster did not return.
     */
    private transient Map<String, AggrAttributes> cModeFullAggregateInfoMap = new HashMap<String, AggrAttributes>();
    private transient Map<String, AggrAttributes> cModePartialAggregateInfoMap = new HashMap<String, AggrAttributes>();

    private final transient ZapiRunnerCMode zapiRunner;

    /**
     * Constructor
     *
     * @param zapiRunner
     */
    public OnTapWaflCModeOps(ZapiRunnerCMode zapiRunner) {
        this.zapiRunner = zapiRunner;
    }

    /**
     * Returns the zapi runner used
     *
     * @return the zapiRunner
     */
    public ZapiRunnerCMode getZapiRunner() {
        return zapiRunner;
    }

    /**
     * Refresh/fetch the CMode vserver volume Info map.
     *
     * @return Map of vserver volume name and its corrsponing attributes
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VolumeAttributes> refreshAndFetchVserverVolInfoMap() throws CredentialBankException,
            ZapiExecutionException {
        fullVolInfoMapOnVserver.clear();
        return fetchVserverVolInfoMap();
    }

    /**
     * Gets the map of vserver volumes and their corresponding attributes.
     *
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VolumeAttributes> fetchVserverVolInfoMap() throws CredentialBankException, ZapiExecutionException {
        // Fetch only when nothing is cached. Pages are followed via next-tag until the cluster
        // returns none; results are stored only after the last page, so a failed page leaves the
        // map empty and the next call refetches.
        if (fullVolInfoMapOnVserver.isEmpty()) {
            VolumeGetIterRequest volGetIterReq = new VolumeGetIterRequest();
            Map<String, VolumeAttributes> fetchedVolInfoMap = new HashMap<String, VolumeAttributes>();
            String nextTag = null;
            do {
                // The request object is reused across pages, and withTag replaces the tag each
                // round. A null tag asks for the first page.
                VolumeGetIterResponse response = zapiRunner.executeVserverizedZapi(volGetIterReq.withTag(nextTag));
                if (response.getAttributesList() != null) {
                    for (VolumeAttributes volAttrs : response.getAttributesList()) {
                        fetchedVolInfoMap.put(volAttrs.getVolumeIdAttributes().getName(), volAttrs);
                    }
                }
                nextTag = response.getNextTag();
            } while (nextTag != null);
            fullVolInfoMapOnVserver.putAll(fetchedVolInfoMap);
            // Once the full map exists the partial cache is never read, so it is dropped to avoid
            // stale duplicates.
            partialVolInfoMapOnVserver.clear();
        }
        return fullVolInfoMapOnVserver;
    }

    /**
     * returns the volume attr associated with a vol.
     *
     * @param volCMode
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public VolumeAttributes fetchVserverVolAttrs(String volCMode) throws CredentialBankException, ZapiExecutionException {
        // Single-name wrapper. Returns null when the volume does not exist on the vserver.
        Collection<String> volsCMode = new ArrayList<String>();
        volsCMode.add(volCMode);
        Map<String, VolumeAttributes> volAttrsMap = fetchVserverVolsAttrsMap(volsCMode);
        return volAttrsMap.get(volCMode);
    }

    /**
     * Gets the map of volume and their corrsponding attributes.
     *
     * @param volsCMode
     *
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VolumeAttributes> fetchVserverVolsAttrsMap(Collection<String> volsCMode)
            throws CredentialBankException, ZapiExecutionException {

        // Names that are not found are simply absent from the result, never mapped to null. A null
        // or empty input gives an empty map without any call.
        Map<String, VolumeAttributes> volumeAttrMap = new HashMap<String, VolumeAttributes>();
        if (!CollectionUtils.isEmpty(volsCMode)) {
            if (fullVolInfoMapOnVserver.isEmpty()) {
                /*
                 * Full retrieval not yet done, do a partial retrieval for queried volumes.
                 * Cache them for future queries.
                 */
                Set<String> volsToFetch = new HashSet<String>();
                for (String volume : volsCMode) {
                    // Only names not already looked up go to the cluster. A name the cluster did
                    // not return is not recorded, so it is queried again on every later call.
                    if (!partialVolInfoMapOnVserver.containsKey(volume)) {
                        volsToFetch.add(volume);
                    }
                }
                if (!CollectionUtils.isEmpty(volsToFetch)) {
                    // if there are some volumes which
                    // are not yet queried previously
                    partialVolInfoMapOnVserver.putAll(directFetchVserverVolsAttrs(volsToFetch));
                }
                for (String volume : volsCMode) {
                    if (partialVolInfoMapOnVserver.containsKey(volume)) {
                        volumeAttrMap.put(volume, partialVolInfoMapOnVserver.get(volume));
                    }
                }
            } else {
                /*
                 * If full retrieval is already done then no need to query paritally.
                 */
                for (String volume : volsCMode) {
                    if (fullVolInfoMapOnVserver.containsKey(volume)) {
                        volumeAttrMap.put(volume, fullVolInfoMapOnVserver.get(volume));
                    }
                }
            }
        }

        return volumeAttrMap;
    }

    /**
     * Gets map of volume and their corresponding Set of nodes.
     *
     * @param cModeVolumes
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, Set<String>> getVolumeNodeMap(Set<String> cModeVolumes) throws CredentialBankException,
            ZapiExecutionException {
        Map<String, Set<String>> volumeNodeMap = new HashMap<String, Set<String>>();
        if (cModeVolumes != null && !cModeVolumes.isEmpty()) {
            AggrGetIterRequest aggrInfoReq = new AggrGetIterRequest();
            AggrAttributes queryAggrAttr = new AggrAttributes();
            for (String volume : cModeVolumes) {
                if (volume != null && !volume.trim().isEmpty()) {
                    VolumeAttributes volAttrsCMode = fetchVserverVolAttrs(volume);
                    if (volAttrsCMode != null) {
                        String aggrName = volAttrsCMode.getVolumeIdAttributes().getContainingAggregateName();
                        List<AggrAttributes> aggrListAttr;
                        // The same request and query objects are reused for every volume, and each
                        // pass overwrites the aggregate name. Each volume costs one aggregate
                        // query, uncached.
                        aggrInfoReq.withQuery(queryAggrAttr.withAggregateName(aggrName));
                        aggrListAttr = zapiRunner.executeZapi(aggrInfoReq).getAttributesList();
                        // A volume whose aggregate is not found, or whose aggregate has no nodes,
                        // maps to an empty set. A volume that does not exist is left out of the
                        // map entirely.
                        if (aggrListAttr != null && !aggrListAttr.isEmpty()) {
                            List<String> nodeList = aggrListAttr.get(0).getNodes();
                            if (nodeList != null && nodeList.size() > 0) {
                                Set<String> nodeSet = new HashSet<String>();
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
            }
        }
        return volumeNodeMap;
    }

    /**
     * checks the validity of the new 7/cm_vol name.
     *
     * @param volName
     * @param volAttrsMap
     * @return
     */
    public int checkNewCmVolNameValidity(String volName, Map<String, VolumeAttributes> volAttrsMap) {
        // Return codes: 0 means valid, 1 means null or empty, 2 means longer than 203 characters,
        // and 3 means the name is already a key in volAttrsMap. They are checked in that order, so
        // the first failure wins.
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
     * Returns a map containing CMode volume name as key and its corresponding
     * junction path as value.
     *
     * @return the map containing CMode volume name junction path info
     *
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, String> refreshAndfetchVolJunctionPathMap() throws CredentialBankException,
            ZapiExecutionException {
        volJunctionPathMap.clear();
        return fetchVolJunctionPathMap();
    }

    /**
     * Lets callers record a newly mounted volume without a refetch. If called while the map is
     * empty, that one entry stops fetchVolJunctionPathMap from building the rest.
     */
    public void addVolumeEntryToJunctionMap(String volName, String junctionpath) {
        volJunctionPathMap.put(volName, junctionpath);
    }

    /**
     * Returns a map containing CMode volume name as key and its corresponding
     * junction path as value.
     *
     * @return the map containing CMode volume name junction path info
     *
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, String> fetchVolJunctionPathMap() throws CredentialBankException, ZapiExecutionException {

        if (volJunctionPathMap.isEmpty()) {
            // Triggers a full volume fetch if one has not been done yet.
            for (Map.Entry<String, VolumeAttributes> entry : fetchVserverVolInfoMap().entrySet()) {
                if (entry.getValue().getVolumeIdAttributes() != null) {
                    String juctionPath = entry.getValue().getVolumeIdAttributes().getJunctionPath();
                    if (!StringUtils.isBlank(juctionPath)) {
                        volJunctionPathMap.put(entry.getKey(), juctionPath);
                    }
                }
            }
        }

        return volJunctionPathMap;
    }


    /**
     * Return the map contains CMode Aggregate name and corresponding
     * Aggregate attributes.
     *
     * @return Map contains CMode aggregate name and aggregate attributes
     *
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, AggrAttributes> fetchCModeAggrInfoMap() throws CredentialBankException, ZapiExecutionException {

        if (MapUtils.isEmpty(cModeFullAggregateInfoMap)) {
            // Requests pages of at most 100 aggregates. A null response ends the loop as if it
            // were the last page.
            AggrGetIterRequest request = new AggrGetIterRequest().withMaxRecords(100);
            String nextTag = null;
            do {
                AggrGetIterResponse response = getZapiRunner().executeZapi(request.withTag(nextTag));
                if (response == null) {
                    nextTag = null;
                } else {
                    nextTag = response.getNextTag();
                    if (response.getAttributesList() != null) {
                        for (AggrAttributes aggrAttr : response.getAttributesList()) {
                            cModeFullAggregateInfoMap.put(aggrAttr.getAggregateName(), aggrAttr);
                        }
                    }
                }
            } while (nextTag != null);
            // Same reasoning as for volumes: after a full fetch the partial aggregate cache is
            // unused.
            cModePartialAggregateInfoMap.clear();
        }

        return cModeFullAggregateInfoMap;
    }


    /**
     * Refresh and return the map contains CMode Aggregate name and corresponding
     * Aggregate attributes.
     *
     * @return Map contains CMode aggregate name and aggregate attributes
     *
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, AggrAttributes> refreshAndFetchCModeAggrInfoMap() throws CredentialBankException,
            ZapiExecutionException {
        cModeFullAggregateInfoMap.clear();
        return fetchCModeAggrInfoMap();
    }

    /**
     * Fetches the information of the given aggregate, caching it to avoid
     * multiple calls for aggregate details associated with volumes.
     *
     * @param aggregateName
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public AggrAttributes fetchAggregateInfo(String aggregateName)
            throws CredentialBankException, ZapiExecutionException {

        AggrAttributes aggregateAttrs = null;
        // Before a full fetch, each name is queried at most once. A miss is cached as null, so an
        // aggregate created later stays null until a full fetch or refresh.
        if (MapUtils.isEmpty(cModeFullAggregateInfoMap)) {
            if (cModePartialAggregateInfoMap.containsKey(aggregateName)) {
                aggregateAttrs = cModePartialAggregateInfoMap.get(aggregateName);

            } else {
                AggrGetIterResponse aggrGetIterResponse =
                        getZapiRunner().executeZapi(new AggrGetIterRequest().withQuery(
                                new AggrAttributes().withAggregateName(aggregateName)));
                if (aggrGetIterResponse != null && !CollectionUtils.isEmpty(aggrGetIterResponse.getAttributesList())) {
                    aggregateAttrs = (AggrAttributes) aggrGetIterResponse.getAttributesList().get(0);
                }
                cModePartialAggregateInfoMap.put(aggregateName, aggregateAttrs);
            }
        } else {
            // After a full fetch, an unknown name returns null without querying the cluster.
            aggregateAttrs = cModeFullAggregateInfoMap.get(aggregateName);
        }
        return aggregateAttrs;
    }





    /**
     * Fetches the attributes of the given volume directly from the vserver,
     * without using the cache.
     *
     * @param volumeName
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public VolumeAttributes directFetchVserverVolAttrs(String volumeName)
            throws CredentialBankException, ZapiExecutionException {
        VolumeAttributes volAttrs = null;
        VolumeGetIterRequest req = new VolumeGetIterRequest();
        VolumeIdAttributes idAttrs = new VolumeIdAttributes().withName(volumeName);
        VolumeAttributes query = new VolumeAttributes().withVolumeIdAttributes(idAttrs);
        req.setQuery(query);
        VolumeGetIterResponse res = zapiRunner.executeVserverizedZapi(req);
        // Only the first match is used, and no further pages are requested.
        if (res != null && res.getAttributesList() != null && res.getAttributesList().size() > 0) {
            volAttrs = (VolumeAttributes) res.getAttributesList().get(0);
        }
        return volAttrs;
    }

    /**
     * Iteratively retrieves the attributes of the given volumes.
     *
     * @param volsCMode
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VolumeAttributes> directFetchVserverVolsAttrs(Collection<String> volsCMode)
            throws CredentialBankException, ZapiExecutionException {

        Map<String, VolumeAttributes> volAttrsMap = new HashMap<String, VolumeAttributes>();
        VolumeGetIterRequest req = new VolumeGetIterRequest();
        // All names are sent in a single query joined by commas. For example, vol1 and vol2 become
        // "vol1,vol2", which the query treats as alternatives. A name that itself contains a comma
        // would be split.
        VolumeIdAttributes idAttrs =
                new VolumeIdAttributes().withName(StringUtils.join(volsCMode, ','));
        VolumeAttributes query = new VolumeAttributes().withVolumeIdAttributes(idAttrs);
        req.setQuery(query);
        String nextTag = null;
        do {
            VolumeGetIterResponse res = zapiRunner.executeVserverizedZapi(req.withTag(nextTag));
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
        } while(nextTag != null);

        return volAttrsMap;
    }

    /**
     * Creates vserver with special handling for ETIMEDOUT. We check for the
     * vserver as many times as specified in the options.
     *
     * @param vserverCreateReq vserver create request to be submitted
     *
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void createVserver(VserverCreateRequest vserverCreateReq) throws CredentialBankException,
            ZapiExecutionException {
        OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        int retryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
        long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore)
                .getMillis();
        try {
            getZapiRunner().executeZapi(vserverCreateReq);
        } catch (ZapiExecutionException e) {
            // Only a timeout gets special handling, because the create may have succeeded on the
            // cluster. Any other error is rethrown immediately.
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ETIMEDOUT.getCode()) {
                boolean vserverCreated = false;
                // Polls up to retryCount times, sleeping retryGap before each check. For example,
                // 3 retries with a 10 s gap wait at most about 30 s plus query time. If the
                // vserver never appears, the original timeout is thrown. Interrupts are swallowed
                // and the interrupt flag is not restored.
                for (int i = 0; i < retryCount; i++) {
                    try {
                        Thread.sleep(retryGap);
                    } catch (InterruptedException ie) {
                        // ignore interrupted
                    }

                    try {
                        VserverInfo vserverInfo =
                                new OnTapGenericCModeOps(getZapiRunner()).directFetchVserverInfo(vserverCreateReq
                                        .getVserverName());
                        if (vserverInfo != null) {
                            vserverCreated = true;
                            break;
                        }
                    } catch (ZapiExecutionException ze) {
                        // ignore zapi execution error and repeat
                        // the process.
                    }
                }
                if (!vserverCreated) {
                    throw e;
                }
            } else {
                throw e;
            }
        }
    }

    /**
     * Creates volume with handling for ETIMEDOUT.
     *
     * @param volCreateRequest
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void createVserverVolume(VolumeCreateRequest volCreateRequest) throws CredentialBankException,
            ZapiExecutionException {
        OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        int retryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
        long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore)
                .getMillis();
        try {
            getZapiRunner().executeVserverizedZapi(volCreateRequest);
        } catch (ZapiExecutionException e) {
            // A timeout is treated as success if the volume can later be found by name. Each check
            // sleeps first, then queries the vserver directly, bypassing the caches.
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ETIMEDOUT.getCode()) {
                boolean volCreated = false;
                for (int i = 0; i < retryCount; i++) {
                    try {
                        Thread.sleep(retryGap);
                    } catch (InterruptedException ie) {
                        // ignore interrupted
                    }

                    try {
                        VolumeAttributes volAttr = directFetchVserverVolAttrs(volCreateRequest.getVolume());
                        if (volAttr != null) {
                            volCreated = true;
                            break;
                        }
                    } catch (ZapiExecutionException ze) {
                        /*
                         * Ignore zapi execution error and repeat the process.
                         */
                    }
                }
                if (!volCreated) {
                    throw e;
                }
            } else {
                throw e;
            }
        }
    }

    /**
     * Enables snapshot protection on the given volume to make it Transition Destination volume.
     *
     * @param volNameCMode the ONTAP volume name
     *
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void enableVolumeProtection(String volNameCMode) throws CredentialBankException,
            ZapiExecutionException {
        boolean turnedOnProtection = false;
        // Turn on protection for the volume
        OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        int maxRetryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
        long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore)
                .getMillis();
        VolumeTransitionProtectRequest volProtectRequest =
                new VolumeTransitionProtectRequest()
                        .withEnabled(true)
                        .withVserver(getZapiRunner()
                                .getVserverName());
        try {
            ZapiExecutionException exception = null;
            int retryVolProtectCount = 0;
            // First phase: retry the protect call up to maxRetryCount times, sleeping after each
            // failure. If maxRetryCount is 0 or less, no call is made, and throwing the null
            // exception raises a NullPointerException.
            while (retryVolProtectCount < maxRetryCount) {
                try {
                    getZapiRunner().executeZapi(volProtectRequest.withVolume(volNameCMode));
                    turnedOnProtection = true;
                    break;
                 } catch (ZapiExecutionException zee) {
                    exception = zee;
                    try {
                        Thread.sleep(retryGap);
                    } catch (InterruptedException ie) {
                        // ignore interrupted
                    }
                }
                retryVolProtectCount++;
            }
            if (!turnedOnProtection) {
                // Only the last failure is rethrown. The outer catch then decides, based on that
                // failure, whether to verify the result.
                throw exception;
            }
        } catch (ZapiExecutionException zze) {
            // Second phase, only after a final timeout: the protect call may have taken effect,
            // and success is judged by the volume type reading "tmp". Together the two phases can
            // sleep up to 2 × maxRetryCount × retryGap.
            if (zze.getErrorCode() == ErrorEnum.EONTAPI_ETIMEDOUT.getCode()) {
                boolean volIsTemp = false;
                int recheckVolumeTypeCount = 0;
                /*
                 * ZAPI request timed out, lets recheck whether the volume became temp or not.
                 */
                while (recheckVolumeTypeCount < maxRetryCount) {
                    try {
                        Thread.sleep(retryGap);
                    } catch (InterruptedException ie) {
                        // ignore interrupted
                    }

                    try {
                        VolumeAttributes volAttr = directFetchVserverVolAttrs(volNameCMode);
                        if (volAttr != null
                                && volAttr.getVolumeIdAttributes() != null
                                && StringUtils.equals("tmp", volAttr.getVolumeIdAttributes().getType())) {
                            volIsTemp = true;
                            break;
                        }
                    } catch (ZapiExecutionException zzee) {
                        /*
                         * Ignore zapi execution error and repeat the process.
                         */
                    }
                    recheckVolumeTypeCount++;
                }
                if (!volIsTemp) {
                    throw zze;
                }
            } else {
                throw zze;
            }
        }
    }

    /**
     * Disables snapshot protection on the given volume.
     *
     * @param volumeNameCMode   the ONTAP volume name
     *
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void disableVolumeProtection(String volumeNameCMode) throws CredentialBankException,
            ZapiExecutionException {
        boolean turnedOffProtection = false;
        // Turn off protection for the volume
        OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        int retryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
        long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore)
                .getMillis();
        VolumeTransitionProtectRequest volProtectRequest =
                new VolumeTransitionProtectRequest()
                        .withVserver(getZapiRunner()
                                .getVserverName());
        ZapiExecutionException exception = null;
        // Retries on any error, not only timeouts, and rethrows the last one. If retryCount is 0
        // or less, exception is null when thrown.
        for (int i = 0; i < retryCount; i++) {
            try {
                getZapiRunner().executeZapi(volProtectRequest.withVolume(volumeNameCMode).withEnabled(false));
                turnedOffProtection = true;
                break;
            } catch (ZapiExecutionException zee) {
                exception = zee;
                try {
                    Thread.sleep(retryGap);
                } catch (InterruptedException ie) {
                    // ignore interrupted and continue the call.
                }
            }
        }
        if (!turnedOffProtection) {
            throw exception;
        }
    }

    /**
     * Mounts the CMode volume on the junction path provided.
     *
     * @param volume        the volume to be mounted.
     * @param junctionPath  the junction path on which the volume should be mounted.
     *
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void mountVolume(String volume, String junctionPath) throws CredentialBankException, ZapiExecutionException {
        VolumeMountRequest volMountReq =
                new VolumeMountRequest().withVolumeName(volume).withJunctionPath(
                        junctionPath);
        zapiRunner.executeVserverizedZapi(volMountReq);
    }

    /**
     * Generic method to modify volume attribute using volume-modify-iter API call.
     * Here caller needs to populate the volAttrs object with required parameter values for modification
     * and call the method. This method would construct request object and make ZAPI call. This would iterate
     * for all failure response.
     *
     * This api would return failure list after completion.
     *
     * @param volAttrs the new attribute values
     * @param query    the query selecting the volumes to modify
     * @return failure volume list with failure reason.
     *
     */
    public List<VolumeModifyIterInfo> modifyVolumeAttributes(VolumeAttributes volAttrs,VolumeAttributes query)
            throws CredentialBankException, ZapiExecutionException {
        List<VolumeModifyIterInfo> failedVolumes = new ArrayList<VolumeModifyIterInfo>();
        VolumeModifyIterRequest iterRequest =
                new VolumeModifyIterRequest().withQuery(query)
                        .withAttributes(volAttrs).withContinueOnFailure(true).withReturnFailureList(
                                true);
        VolumeModifyIterResponse iterResponse = null;
        String tag = null;
        do {
            // continue-on-failure makes the cluster report per-volume failures instead of
            // aborting. These are collected across pages of up to 100 volumes.
            iterResponse =
                    zapiRunner.executeVserverizedZapi(iterRequest.withTag(tag).withMaxRecords(
                            100));
            if (iterResponse == null) {
                // A null response sets a blank tag, which ends the loop. The request is then
                // treated as complete with whatever failures were gathered so far.
                tag = "";
            } else {
                tag = iterResponse.getNextTag();
                List<VolumeModifyIterInfo> failureList = iterResponse.getFailureList();
                if (CollectionUtils.isNotEmpty(failureList)) {
                    failedVolumes.addAll(failureList);
                }
            }
        } while (StringUtils.isNotBlank(tag));
        return failedVolumes;
    }


}
