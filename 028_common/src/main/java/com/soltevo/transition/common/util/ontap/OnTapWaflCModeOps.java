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
 * Common Zapi operations for CMode Wafl Transition.
 *
 */
public class OnTapWaflCModeOps {

    private final transient ZapiRunnerCMode zapiRunner;

    /**
     * Stores cMode volume information for all volumes of a svm, fetched
     * by a general iterator call.
     */
    private final transient Map<String, VolumeAttributes> fullVolInfoMapOnVserver = new HashMap<String, VolumeAttributes>();
    
    /**
     * Stores cMode volume information for volumes fetched directly while
     * fullVolInfoMapOnVserver is not fetched.
     * 
     * partialVolInfoMapOnVserver is cleared after fullVolInfoMapOnVserver is fetched,
     * so as to minimize the redundancy.
     */
    private final transient Map<String, VolumeAttributes> partialVolInfoMapOnVserver = new HashMap<String, VolumeAttributes>();
    
    /**
     * Stores cMode volume junction path for volumes, built from the vserver volume map
     * or added explicitly.
     */
    private final transient Map<String, String> volJunctionPathMap = new HashMap<String, String>();
    
    /**
     * Stores existing aggregates by aggregate name and their attributes
     */
    private transient Map<String, AggrAttributes> cModeFullAggregateInfoMap = new HashMap<String, AggrAttributes>();
    
    private transient Map<String, AggrAttributes> cModePartialAggregateInfoMap = new HashMap<String, AggrAttributes>();
    
    public ZapiRunnerCMode getZapiRunner() {
        return zapiRunner;
    }    
    
    public OnTapWaflCModeOps(final ZapiRunnerCMode zapiRunner) {
        this.zapiRunner = zapiRunner;
    }
    
    /**
     * Refresh volume map information in fullVolInfoMapOnVserver, and then returns it.
     * 
     * A full pull of vserver volumes is executed and replaces the existing fullVolInfoMapOnVserver
     * To prevent redundant storage of the large volume records, partialVolInfoMapOnVserver is cleared
     * 
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VolumeAttributes> refreshAndFetchVserverVolInfoMap() throws CredentialBankException,
            ZapiExecutionException {
        // Clearing first makes fetchVserverVolInfoMap see an empty map and run a fresh full
        // iteration. That fetch also empties the partial map.
        fullVolInfoMapOnVserver.clear();
        return fetchVserverVolInfoMap();
    }
    
    /**
     * Fetch the volumes on vserver provided by the input zapirunner cmode via zapiIter calls and put it into
     * fullVolInfoMapOnVserver. Once the fullVolInfoMapOnVserver is fetched, the partialVolInfoMapOnVserver is cleared.
     *  
     * If fullVolInfoMapOnVserver is already fetched before, then use that.
     * 
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VolumeAttributes> fetchVserverVolInfoMap() throws CredentialBankException,
            ZapiExecutionException {

        // An empty map is taken to mean "not fetched yet". A vserver with no volumes therefore
        // repeats the full iteration on every call, and nothing is cached for it.
        if (fullVolInfoMapOnVserver.isEmpty()) {
            // The first call sends a null tag to start the iteration. The same request object is
            // reused for every page, with only the tag changing, until the response returns no
            // next tag.
            VolumeGetIterRequest volGetIterReq = new VolumeGetIterRequest();
            String nextTag = null;
            VolumeGetIterResponse response;
            do {
                response = zapiRunner.executeVserverizedZapi(volGetIterReq.withTag(nextTag));
                if (response.getAttributesList() != null) {
                    for (VolumeAttributes volAttrs : response.getAttributesList()) {
                        // Entries are keyed by the volume name from the id attributes. A record
                        // without id attributes cannot be stored here.
                        fullVolInfoMapOnVserver.put(
                                volAttrs.getVolumeIdAttributes().getName(), volAttrs);
                    }
                }
                nextTag = response.getNextTag();
            } while (nextTag != null);
            
            // Once the full map holds every volume, the partial map would only duplicate records,
            // so it is emptied. Later lookups read only the full map.
            partialVolInfoMapOnVserver.clear();
        }
        return fullVolInfoMapOnVserver;
    }
    
    /**
     * Fetch the vserver volume attrs
     * 
     * Either returned from the fullVolInfoMapOnVserver populated from fetchVserverVolInfoMap 
     * or by directly fetching the volume on the vserver.
     * @param volCMode
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public VolumeAttributes fetchVserverVolAttrs(final String volCMode) throws CredentialBankException,
            ZapiExecutionException {
        final Collection<String> volsCMode = new ArrayList<String>();
        volsCMode.add(volCMode);
        Map<String, VolumeAttributes> volAttrsMap = fetchVserverVolsAttrsMap(volsCMode);
        // Returns null when the volume is not on the vserver.
        return volAttrsMap.get(volCMode);
    }
    
    /**
     * Returns CMode volume attributes for multiple volumes by finding them on the svm with either
     * fetchVserverVolInfoMap or by directly ZAPI calls.
     * 
     * If full volume map on vserver is not fetched, then return the volumes from partialVolInfoMapOnVserver.
     * Volumes missing in partialVolInfoMapOnVserver are directly fetched from filer and added to it first.
     * 
     * Otherwise if fullVolInfoMapOnVserver is already fetched, simply filter and return the volAttrsMap from it.
     * 
     * @param volsCMode
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VolumeAttributes> fetchVserverVolsAttrsMap(final Collection<String> volsCMode)
            throws CredentialBankException, ZapiExecutionException {
        final Map<String, VolumeAttributes> volumeAttrMap = new HashMap<String, VolumeAttributes>();
        // A null or empty collection returns an empty map without any filer call.
        if (!CollectionUtils.isEmpty(volsCMode)) {
            // Full vol map not fetched yet
            if (fullVolInfoMapOnVserver.isEmpty()){
                // populate to the partial map
                final Set<String> volsToFetch = new HashSet<String>();
                for (String volume : volsCMode) {
                    // Only names not already cached are requested. A name the filer does not
                    // return never enters the partial map, so it is requested again on every later
                    // call.
                    if (!partialVolInfoMapOnVserver.containsKey(volume)){
                        volsToFetch.add(volume);
                    }
                }
                if (!CollectionUtils.isEmpty(volsToFetch)){
                    // All missing names go to the filer in one iterator call, not one call per
                    // volume.
                    partialVolInfoMapOnVserver.putAll(directFetchVserverVolsAttrs(volsToFetch));
                }
                
                // Pull from partial vol map to result volume attr map
                for (String volume : volsCMode) {
                    // Names the filer did not return are left out of the result instead of being
                    // mapped to null. Callers must treat a missing key as "volume not found".
                    if (partialVolInfoMapOnVserver.containsKey(volume)){
                        volumeAttrMap.put(volume, partialVolInfoMapOnVserver.get(volume));
                    }
                }
            }
            // Or if fullVolInfoMapOnVserver is already fetched, directly filter the volumes
            else {
                for (String volume : volsCMode) {
                    // The full map already holds the whole vserver, so no filer call is made here.
                    // A name absent from it is simply absent from the result.
                    if (fullVolInfoMapOnVserver.containsKey(volume)){
                        volumeAttrMap.put(volume, fullVolInfoMapOnVserver.get(volume));
                    }
                }
            }
        }

        return volumeAttrMap;
    }
    
    /**
     * Returns map of CMode volume name as key and Set of containing aggregate's node name as value.
     * @param cModeVolumes
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, Set<String>> getVolumeNodeMap(Set<String> cModeVolumes)
            throws CredentialBankException, ZapiExecutionException {
        
        Map<String, Set<String>> volumeNodeMap = new HashMap<String, Set<String>>();
        if (cModeVolumes != null && !cModeVolumes.isEmpty()) {
            VolumeAttributes volAttrsCMode = null;
            String aggrName = null;
            AggrGetIterRequest aggrInfoReq = new AggrGetIterRequest();
            AggrAttributes queryAggrAttr = new AggrAttributes();
            for (String volume : cModeVolumes) {
                // Skip empty volumes.
                if (volume == null || volume.trim().isEmpty()) {
                    // Null or blank names are skipped and get no entry in the result.
                    continue;
                }

                // Find containing aggregate for the cmode volume
                volAttrsCMode = fetchVserverVolAttrs(volume);

                // A volume not found on the vserver gets no entry. A found volume whose aggregate
                // lookup returns nothing, or has no nodes, maps to an empty set. Callers can tell
                // "unknown volume" apart from "no nodes".
                if (volAttrsCMode != null) {
                    aggrName = volAttrsCMode.getVolumeIdAttributes()
                            .getContainingAggregateName();

                    // Find aggregate information for the aggregate
                    aggrInfoReq.withQuery(queryAggrAttr.withAggregateName(aggrName));
                    List<AggrAttributes> aggrListAttr = zapiRunner.executeZapi(aggrInfoReq)
                            .getAttributesList();
                    if (aggrListAttr != null && !aggrListAttr.isEmpty()) {
                        // Only the first matching aggregate record is used. Its node list is
                        // copied into a set, so duplicate node names collapse.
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
        return volumeNodeMap;
    }
    

    /**
     * Validates the new volume name and generates error code accordingly.
     * Returns Error Code per failure: 0 valid, 1 empty name, 2 name too long, 3 name exists.
     * 
     * @param volName
     * @param volAttrsMap
     * @return errorcode
     */
    public int checkNewCmVolNameValidity(final String volName, final Map<String, VolumeAttributes> volAttrsMap) {

        int errorcode = 0;

        // Checks run in this order, and the first failing one sets the code. A name that is both
        // too long and already present returns 2, not 3.
        if (volName == null || volName.isEmpty()) {
            errorcode = 1;
        } else if (volName.length() > 203) {
            // Any name longer than 203 characters gets code 2. A name of exactly 203 characters
            // passes this check.
            errorcode = 2;
        } else if (!MapUtils.isEmpty(volAttrsMap) && volAttrsMap.containsKey(volName)) {
            errorcode = 3;
        }
        return errorcode;
    }

    
    /**
     * Refresh volume junction path map information in volJunctionPathMap, and then returns it.
     * 
     * @return volJunctionPathMap
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, String> refreshAndfetchVolJunctionPathMap() throws CredentialBankException,
            ZapiExecutionException {
        // Clearing makes the next fetch rebuild from the cached volume map. The volume map itself
        // is not refreshed, so this reflects the volume records as last fetched.
        volJunctionPathMap.clear();
        return fetchVolJunctionPathMap();
    }
    
    
    /**
     * Add the entry of volName and junctionpath to the map volName and junctionPath.
     * 
     * @param volName
     * @param junctionpath
     */
    public void addVolumeEntryToJunctionMap(String volName,
                                            String junctionpath) {
        // Adds to or overwrites the cached path without any filer call. Keeps the map in step with
        // mounts made by this object.
        volJunctionPathMap.put(volName, junctionpath);
    }
    
    /**
     * Fetch volume junction path map 
     * check if volJunctionPathMap is empty then ,iterate in fetchVserverVolInfoMap and  
     * returns volJunctionPathMap from it.
     * 
     * @return volJunctionPathMap
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, String> fetchVolJunctionPathMap() throws CredentialBankException,
            ZapiExecutionException {
        // The map is rebuilt only when it is empty. If addVolumeEntryToJunctionMap has put even
        // one entry in first, this returns only the added entries and never reads the vserver.
        if (volJunctionPathMap.isEmpty()) {
            String juctionPath;
            for (Map.Entry<String, VolumeAttributes> entry : fetchVserverVolInfoMap()
                    .entrySet()) {
                // Volumes without id attributes, or with a blank junction path (for example,
                // unmounted volumes), are left out of the map.
                if (entry.getValue().getVolumeIdAttributes() != null) {
                    juctionPath = entry.getValue().getVolumeIdAttributes()
                            .getJunctionPath();
                    if (!StringUtils.isBlank(juctionPath)) {
                        volJunctionPathMap.put(entry.getKey(), juctionPath);
                    }
                }
            }
        }
        return volJunctionPathMap;
    }
    
    /**
     * Creates a map of existing aggregates by
     * aggregate name and attributes
     * @return Map<String, AggrAttributes>
     */
    public Map<String, AggrAttributes> fetchCModeAggrInfoMap() throws CredentialBankException, ZapiExecutionException {
        // As with volumes, an empty map means "not fetched", so a cluster with no aggregates
        // iterates again on every call.
        if (MapUtils.isEmpty(cModeFullAggregateInfoMap)) {
            // Pages hold up to 100 aggregates. The same request is reused with only the tag
            // changing.
            final AggrGetIterRequest request = new AggrGetIterRequest().withMaxRecords(100);

            String nextTag = null;
            do {
                AggrGetIterResponse response = zapiRunner.executeZapi(request.withTag(nextTag));
                // A null response ends the iteration, and whatever was collected so far stays as
                // the full map.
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
            // After a full fetch the partial aggregate map is redundant, so it is emptied.
            // fetchAggregateInfo then reads only the full map.
            cModePartialAggregateInfoMap.clear();
        }
        return cModeFullAggregateInfoMap;
    }
    
    /**
     * update the map
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, AggrAttributes> refreshAndFetchCModeAggrInfoMap() throws CredentialBankException,
            ZapiExecutionException {
        // Clearing the full map forces fetchCModeAggrInfoMap to iterate again.
        cModeFullAggregateInfoMap.clear();
        return fetchCModeAggrInfoMap();
    }
    
    /**
     * Returns the aggregate attributes from the full aggregate map if it is fetched.
     * Otherwise returns them from the partial aggregate map, fetching the aggregate directly if missing.
     * @return aggregate attributes
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public AggrAttributes fetchAggregateInfo(String aggregateName) throws CredentialBankException,
            ZapiExecutionException {
        AggrAttributes aggregateAttrs = null;
        if (MapUtils.isEmpty(cModeFullAggregateInfoMap)) {
            // Check if the partial aggregate map already fetched
            if (cModePartialAggregateInfoMap.containsKey(aggregateName)) {
                // Note: AggrAttributes for the aggregateName can be null when the aggregate was not found.
                aggregateAttrs = cModePartialAggregateInfoMap.get(aggregateName);
            } else {
                AggrGetIterResponse aggrGetIterResponse = getZapiRunner().executeZapi(new AggrGetIterRequest().withQuery(new AggrAttributes().withAggregateName(aggregateName)));
                if (aggrGetIterResponse != null && !CollectionUtils.isEmpty(aggrGetIterResponse.getAttributesList())) {
                    aggregateAttrs = aggrGetIterResponse.getAttributesList().get(0);
                }
                // The result is cached even when it is null, so a missing aggregate is queried
                // only once until a full fetch replaces the cache.
                cModePartialAggregateInfoMap.put(aggregateName, aggregateAttrs);
            }
        } else {
            // With the full map present, an aggregate missing from it returns null without a filer
            // call.
            aggregateAttrs = cModeFullAggregateInfoMap.get(aggregateName);
        }
        return aggregateAttrs;
    }

    /**
     * Fetch the cMode volume information for volume name.
     * @param volumeName
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public VolumeAttributes directFetchVserverVolAttrs(final String volumeName)
            throws CredentialBankException, ZapiExecutionException {
        VolumeAttributes volAttrs = null;

        VolumeGetIterRequest req = new VolumeGetIterRequest();
        VolumeIdAttributes idAttrs = new VolumeIdAttributes().withName(volumeName);
        VolumeAttributes query = new VolumeAttributes().withVolumeIdAttributes(idAttrs);
        req.setQuery(query);

        final VolumeGetIterResponse res = getZapiRunner().executeVserverizedZapi(req);
        // Only the first record of a single, unpaged response is used. Null comes back when the
        // filer returns nothing.
        if (res != null && res.getAttributesList() != null && res.getAttributesList().size() > 0) {
            volAttrs = res.getAttributesList().get(0);
        }
        return volAttrs;
    }
    
    /**
     * Fetch the cMode volume information for the given volumes with a single iterator query
     * on their comma joined names.
     * @param volsCMode
     * @return map of volume name and attributes
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VolumeAttributes> directFetchVserverVolsAttrs(final Collection<String> volsCMode)
            throws CredentialBankException, ZapiExecutionException {
        Map<String, VolumeAttributes> volAttrsMap = new HashMap<String, VolumeAttributes>();

        VolumeGetIterRequest req = new VolumeGetIterRequest();
        // The names are joined with commas into one name query, so "vol1" and "vol2" become
        // "vol1,vol2". The iterator then returns every matching volume, page by page.
        VolumeIdAttributes idAttrs = new VolumeIdAttributes().withName(StringUtils.join(volsCMode, ','));
        VolumeAttributes query = new VolumeAttributes().withVolumeIdAttributes(idAttrs);
        req.setQuery(query);

        String nextTag = null;
        VolumeGetIterResponse res;
        do {
            res = getZapiRunner().executeVserverizedZapi(req.withTag(nextTag));
            // A null response ends the iteration, and the volumes collected so far are returned.
            if (res == null) {
                nextTag = null;
            } else {
                nextTag = res.getNextTag();
                if (res.getAttributesList() != null && res.getAttributesList().size() > 0) {
                    for (VolumeAttributes volAttrs : res.getAttributesList()) {
                        // Results are keyed by the name the filer reports, so names that did not
                        // match are absent from the map, not null.
                        volAttrsMap.put(volAttrs.getVolumeIdAttributes().getName(), volAttrs);
                    }
                }
            }
        } while (nextTag != null);
        return volAttrsMap;
    }
    
    /**
     * Create vserver and if there is ETIMEDOUT error then check repeatedly whether it got created.
     * It might happen that vserver creation takes so much time that the sdk timeout error is returned back.
     * So after the configured retry gap, for the configured number of retries, we check if the vserver
     * was created successfully or not.
     * If not successful, then lets us assume that vserver creation failed and rethrow the error.
     * @param vserverCreateReq
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void createVserver(final VserverCreateRequest vserverCreateReq) throws CredentialBankException,
            ZapiExecutionException {
        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        // The retry count and gap come from the transition options. The longest wait is about
        // their product: for example, 5 retries with a 30 s gap wait up to 150 s.
        final int retryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES
                .get(optionValueStore).intValue();
        final long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP
                .get(optionValueStore).getMillis();
        try {
            getZapiRunner().executeZapi(vserverCreateReq);
        } catch (ZapiExecutionException e) {
            // Only a timeout starts polling, because the create may still finish on the cluster.
            // Every other error is rethrown at once.
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ETIMEDOUT.getCode()) {
                boolean vserverCreated = false;
                for (int i = 0; i < retryCount; i++) {
                    try {
                        // The sleep comes before each check, so the first check happens one gap
                        // after the timeout.
                        Thread.sleep(retryGap);
                    } catch (InterruptedException e1) {
                    }
                    try {
                        // A lookup error is treated as "not created yet", and polling continues
                        // until the retries run out.
                        final VserverInfo vserverInfo = new OnTapGenericCModeOps(getZapiRunner())
                                .directFetchVserverInfo(vserverCreateReq.getVserverName());
                        if (vserverInfo != null) {
                            vserverCreated = true;
                            break;
                        }
                    } catch (ZapiExecutionException e1) {
                        // vserver not found error
                    }
                }
                if (!vserverCreated) {
                    // The original timeout exception is rethrown, not any lookup error seen while
                    // polling.
                    throw e;
                }
            } else {
                throw e;
            }
        }
    }

    /**
     * This is to avoid let the vserver create volume timeout exception propagate, and check if volume is created
     * and if there was actually an error before returning back to user.
     * @param volCreateRequest
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void createVserverVolume(final VolumeCreateRequest volCreateRequest) throws CredentialBankException,
            ZapiExecutionException {
        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        final int retryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES
                .get(optionValueStore).intValue();
        final long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP
                .get(optionValueStore).getMillis();
        try {
            getZapiRunner().executeVserverizedZapi(volCreateRequest);
        } catch (ZapiExecutionException e) {
            // Same timeout handling as createVserver. The volume counts as created once a direct
            // fetch finds it by name.
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ETIMEDOUT.getCode()) {
                boolean volCreated = false;
                for (int i = 0; i < retryCount; i++) {
                    try {
                        Thread.sleep(retryGap);
                    } catch (InterruptedException e1) {
                    }
                    try {
                        // This goes straight to the filer rather than the cached maps, so a volume
                        // created after the caches were filled is still seen.
                        final VolumeAttributes volAttr = directFetchVserverVolAttrs(volCreateRequest.getVolume());
                        if (volAttr != null) {
                            volCreated = true;
                            break;
                        }
                    } catch (ZapiExecutionException e1) {
                        // volume not found error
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
     * Enables the transition protection of the volume. On a timeout error, the call counts as successful
     * if the volume type turns to "tmp" within the configured retries.
     * @param volNameCMode
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void enableVolumeProtection(String volNameCMode) throws CredentialBankException,
    ZapiExecutionException {
        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        final int retryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES
            .get(optionValueStore).intValue();
        final long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP
            .get(optionValueStore).getMillis();
        VolumeTransitionProtectRequest volProtectRequest = new VolumeTransitionProtectRequest()
                                                           .withEnabled(true)
                                                           .withVserver(getZapiRunner().getVserverName());
        try {
            getZapiRunner().executeZapi(volProtectRequest.withVolume(volNameCMode));
        } catch (ZapiExecutionException e) {
            // On a timeout, protection counts as enabled once the volume's type reads "tmp". Any
            // other type, or a missing volume, keeps polling.
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ETIMEDOUT.getCode()) {
                boolean volIsTemp = false;
                for (int i = 0; i < retryCount; i++) {
                    try {
                        Thread.sleep(retryGap);
                    } catch (InterruptedException e1) {}
                    try {
                        VolumeAttributes volAttr = directFetchVserverVolAttrs(volNameCMode);
                        if (volAttr != null && volAttr.getVolumeIdAttributes() != null
                            && StringUtils.equals("tmp", volAttr.getVolumeIdAttributes().getType())) {
                            volIsTemp = true;
                            break;
                        }
                    } catch (ZapiExecutionException e1) {
                        // volume not found error
                    }
                }
                if (!volIsTemp) {
                    // After the retries run out, the original timeout exception propagates.
                    throw e;
                }
            } else {
                throw e;
            }
        }   
    } 
    
    /**
     * Disables transition protection, trying up to the configured retry count with the configured
     * gap between tries. The first success returns at once. Otherwise the last error is thrown.
     */
    public void disableVolumeProtection(String volumeNameCMode) throws CredentialBankException,
    ZapiExecutionException {
        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        final int retryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES
            .get(optionValueStore).intValue();
        final long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP
            .get(optionValueStore).getMillis();
            
        // Retry disabling the volume protection and let the exception propagate 
        // only if we have no success after retry.
        VolumeTransitionProtectRequest volProtectRequest = new VolumeTransitionProtectRequest()
                                                           .withVserver(getZapiRunner().getVserverName());
        boolean turnedOffProtection = false;
        ZapiExecutionException exception = null;
        for (int i = 0; i < retryCount; i++) {
            try {
                // Unlike enabling, every error is retried here, not only timeouts.
                getZapiRunner().executeZapi(volProtectRequest.withVolume(volumeNameCMode).withEnabled(false));
                turnedOffProtection = true;
                break;
            } catch (ZapiExecutionException e) {
                exception = e;
            }
            try {
                // A gap follows each failed try, including the last one, before the loop ends.
                Thread.sleep(retryGap);
            } catch (InterruptedException e) {}
        }
        if (!turnedOffProtection) {
            throw exception;
        }
    }

    /**
     * Mounts the volume at a junctionPath.   
     *
     * @param volume
     * @param junctionPath
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void mountVolume(String volume, String junctionPath)
            throws CredentialBankException, ZapiExecutionException {
        VolumeMountRequest volMountReq = new VolumeMountRequest()
                .withVolumeName(volume)
                .withJunctionPath(junctionPath);
        // This does not update volJunctionPathMap. Callers use addVolumeEntryToJunctionMap to keep
        // that map current.
        zapiRunner.executeVserverizedZapi(volMountReq);
    }
    
    /**
     * Modifies the volume attributes in bulk.
     * Uses ZAPI Iterator to modify the attributes for specified query set.
     * @param volAttrs
     * @param query
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<VolumeModifyIterInfo> modifyVolumeAttributes(VolumeAttributes volAttrs, VolumeAttributes query)
            throws CredentialBankException, ZapiExecutionException {
        List<VolumeModifyIterInfo> failedVolumes = new ArrayList<VolumeModifyIterInfo>();
        final VolumeModifyIterRequest iterRequest = new VolumeModifyIterRequest()
                .withQuery(query)
                .withAttributes(volAttrs)
                .withContinueOnFailure(true)
                .withReturnFailureList(true); // Failure list returns the failed volumes attributes
        VolumeModifyIterResponse iterResponse = null;
        String tag = null;
        do {
            // Each page covers up to 100 volumes. The tag from the previous response selects the
            // next page.
            iterResponse = zapiRunner.executeVserverizedZapi(iterRequest.withTag(tag)
                    .withMaxRecords(100)); // max number of records
            if (iterResponse == null) {
                // A null response sets a blank tag, which ends the loop below.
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
