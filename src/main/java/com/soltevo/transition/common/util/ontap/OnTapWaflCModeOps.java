/*
 * Reads and caches storage-system inventory through one ZAPI runner: vserver and node volumes,
 * aggregates, junction paths, per-node aggregate details parsed from nodeshell output, cron
 * schedules and snapshot policies. It also wraps volume and vserver writes, some with timeout
 * rechecks. Most reads page through get-iter calls by next tag until none is returned. Each cached
 * fetch method queries only while its instance map is empty, and the matching refresh method
 * clears that map first so the next fetch re-queries. Volume and aggregate lookups by name use a
 * partial map until a full fetch fills the full map and clears the partial one. The create and
 * protect methods read their retry count and gap from the transition option store, and after a
 * timeout error they poll until the resource shows the expected state or the retries run out.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrGetIterRequest;
import com.soltevo.ontap.api.aggr.AggrGetIterResponse;
import com.soltevo.ontap.api.file.FileFingerprintDumpRequest;
import com.soltevo.ontap.api.file.FileFingerprintGetIterRequest;
import com.soltevo.ontap.api.file.FileFingerprintGetIterResponse;
import com.soltevo.ontap.api.file.FileFingerprintInfo;
import com.soltevo.ontap.api.file.FileFingerprintStartRequest;
import com.soltevo.ontap.api.file.FileWriteFileRequest;
import com.soltevo.ontap.api.file.FileWriteFileResponse;
import com.soltevo.ontap.api.file.FingerprintStatusInfo;
import com.soltevo.ontap.api.job.JobScheduleCronGetIterRequest;
import com.soltevo.ontap.api.job.JobScheduleCronGetIterResponse;
import com.soltevo.ontap.api.job.JobScheduleCronInfo;
import com.soltevo.ontap.api.perf.CounterData;
import com.soltevo.ontap.api.perf.InstanceData;
import com.soltevo.ontap.api.perf.PerfObjectGetInstancesRequest;
import com.soltevo.ontap.api.perf.PerfObjectGetInstancesResponse;
import com.soltevo.ontap.api.snapshot.SnapshotPolicyGetIterRequest;
import com.soltevo.ontap.api.snapshot.SnapshotPolicyGetIterResponse;
import com.soltevo.ontap.api.snapshot.SnapshotPolicyInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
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
import com.soltevo.transition.common.shared.containers.DBladeAggregateInfo;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Every cache below belongs to one instance, so two instances built on the same runner fetch and
 * cache separately; the maps are plain HashMaps with no locking.
 */
public class OnTapWaflCModeOps {

    /**
     * Runs every call in this class; vserverized calls are scoped to its vserver, and
     * getVserverName supplies the vserver for the protect requests.
     */
    private final transient ZapiRunnerCMode zapiRunner;

    /**
     * Vserver volumes keyed by volume name. An empty map means "not fetched", so a vserver with no
     * volumes is re-queried on every fetch.
     */
    private final transient Map<String, VolumeAttributes> fullVolInfoMapOnVserver = new HashMap<>();

    /**
     * Volumes fetched by name while the full map is empty; names the server did not return are
     * never stored, so they are asked for again on each lookup.
     */
    private final transient Map<String, VolumeAttributes> partialVolInfoMapOnVserver = new HashMap<>();

    /**
     * Node name to (volume UUID to attributes), built from the runner's executeZapi volume query
     * rather than the vserverized one.
     */
    private final transient Map<String, Map<String, VolumeAttributes>> fullVolInfoMapOnNodes = new HashMap<>();

    /**
     * Volume name to junction path, derived from the full vserver map with blank paths left out;
     * once it holds any entry, including one added by addVolumeEntryToJunctionMap,
     * fetchVolJunctionPathMap returns it without rebuilding.
     */
    private final transient Map<String, String> volJunctionPathMap = new HashMap<>();

    // Map <Node_Name, Map <Aggr_UUID, DBladeAggregateInfo>>
    private final Map<String, Map<String, DBladeAggregateInfo>> nodeNameToAggrUuidToAggrInfoMap7ModeDBlade = new HashMap<>();

    // Map <Node_Name, boolean>
    private final Map<String, Boolean> nodeNameTodBladeAggrInfoCollectedMap = new HashMap<>();

    /**
     * Aggregates keyed by aggregate name; like the volume map, empty means "not yet fetched".
     */
    private transient Map<String, AggrAttributes> cModeFullAggregateInfoMap = new HashMap<>();

    /**
     * Single-aggregate lookups made while the full map is empty. A name the cluster did not return
     * is stored with a null value, so later lookups of that name skip the query.
     */
    private transient Map<String, AggrAttributes> cModePartialAggregateInfoMap = new HashMap<>();

    /**
     * Cron schedules keyed by schedule name; this class has no method that clears it, so once
     * filled it is never re-queried.
     */
    private final transient Map<String, JobScheduleCronInfo> cronJobScheduleNameToInfoMap = new HashMap<>();
    /**
     * Snapshot policies keyed by policy name, filled from a vserverized query and, like the cron
     * map, never cleared here.
     */
    private final transient Map<String, SnapshotPolicyInfo> snapShotPolicyNameToInfoMap = new HashMap<>();

    public OnTapWaflCModeOps(final ZapiRunnerCMode zapiRunner) {
        this.zapiRunner = zapiRunner;
    }

    public ZapiRunnerCMode getZapiRunner() {
        return this.zapiRunner;
    }

    /**
     * Clears only the full map; the partial map is cleared inside fetchVserverVolInfoMap once the
     * new full map is stored.
     */
    public Map<String, VolumeAttributes> refreshAndFetchVserverVolInfoMap()
            throws CredentialBankException, ZapiExecutionException {
        this.fullVolInfoMapOnVserver.clear();
        return this.fetchVserverVolInfoMap();
    }

    /**
     * Returns the cached field itself, so a caller that changes the returned map changes the cache
     * every other method reads.
     */
    public Map<String, VolumeAttributes> fetchVserverVolInfoMap()
            throws CredentialBankException, ZapiExecutionException {
        if (this.fullVolInfoMapOnVserver.isEmpty()) {
            final VolumeGetIterRequest volGetIterReq = new VolumeGetIterRequest();
            final Map<String, VolumeAttributes> fetchedVolInfoMap = new HashMap<String, VolumeAttributes>();
            String nextTag = null;
            // Pages are requested until the server stops returning a next tag; the first request
            // carries a null tag. Results are stored only after the last page, so a failed page
            // leaves the map empty and the next call refetches.
            do {
                final VolumeGetIterResponse response = this.zapiRunner
                        .executeVserverizedZapi(volGetIterReq.withTag(nextTag));

                if (response.getAttributesList() != null) {
                    for (final VolumeAttributes volAttrs : response.getAttributesList()) {
                        // Keyed by name, so if a later page returns a volume with a name already
                        // seen, it replaces the earlier entry.
                        fetchedVolInfoMap.put(volAttrs.getVolumeIdAttributes().getName(), volAttrs);
                    }
                }
                nextTag = response.getNextTag();
            } while (nextTag != null);
            this.fullVolInfoMapOnVserver.putAll(fetchedVolInfoMap);
            // The full map is prepared, so remove the partial map
            this.partialVolInfoMapOnVserver.clear();
        }

        return this.fullVolInfoMapOnVserver;
    }

    /**
     * Rebuilds a UUID-keyed view on every call from the cached name map, running the full vserver
     * fetch first if that map is empty. Two volumes with the same UUID would collapse into one
     * entry.
     */
    public Map<String, VolumeAttributes> fetchVserverVolUuidToVolInfoMap()
            throws CredentialBankException, ZapiExecutionException {

        final Map<String, VolumeAttributes> mapVolUuidToVolInfo = new HashMap<>();
        final Map<String, VolumeAttributes> mapVolNameToVolInfo = fetchVserverVolInfoMap();
        if (MapUtils.isNotEmpty(mapVolNameToVolInfo)) {
            for (final VolumeAttributes volInfo : mapVolNameToVolInfo.values()) {
                mapVolUuidToVolInfo.put(volInfo.getVolumeIdAttributes().getUuid(), volInfo);
            }
        }
        return mapVolUuidToVolInfo;
    }

    /**
     * Returns null when the vserver has no volume of that name, because the map from
     * fetchVserverVolsAttrsMap simply lacks the key.
     */
    public VolumeAttributes fetchVserverVolAttrs(final String volCMode)
            throws CredentialBankException, ZapiExecutionException {
        final Collection<String> volsCMode = new ArrayList<>();
        volsCMode.add(volCMode);
        final Map<String, VolumeAttributes> volAttrsMap = this.fetchVserverVolsAttrsMap(volsCMode);
        return volAttrsMap.get(volCMode);
    }

    /**
     * Before any full fetch, only names missing from the partial map go to the server, in one
     * direct request. Example: asking for {a, b} with a already cached queries b alone, and if b
     * does not exist the result holds only a. After a full fetch, the answer comes from the full
     * map with no server call.
     */
    public Map<String, VolumeAttributes> fetchVserverVolsAttrsMap(final Collection<String> volsCMode)
            throws CredentialBankException, ZapiExecutionException {
        final Map<String, VolumeAttributes> volumeAttrMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(volsCMode)) {
            if (this.fullVolInfoMapOnVserver.isEmpty()) {

                final Set<String> volsToFetch = new HashSet<>();
                for (final String volume : volsCMode) {
                    if (!this.partialVolInfoMapOnVserver.containsKey(volume)) {
                        volsToFetch.add(volume);
                    }
                }

                if (!CollectionUtils.isEmpty(volsToFetch)) {
                    // Merged rather than replaced, so entries cached by earlier calls stay
                    // available.
                    this.partialVolInfoMapOnVserver.putAll(this.directFetchVserverVolsAttrs(volsToFetch));
                }
                for (final String volume : volsCMode) {
                    if (this.partialVolInfoMapOnVserver.containsKey(volume)) {
                        volumeAttrMap.put(volume, this.partialVolInfoMapOnVserver.get(volume));
                    }
                }
            } else {
                for (final String volume : volsCMode) {
                    if (this.fullVolInfoMapOnVserver.containsKey(volume)) {
                        volumeAttrMap.put(volume, this.fullVolInfoMapOnVserver.get(volume));
                    }
                }
            }

        }
        return volumeAttrMap;
    }

    /**
     * Clears the whole node map, so every node's volumes are fetched again, not only one node's.
     */
    public Map<String, Map<String, VolumeAttributes>> refreshAndFetchNodeVolInfoMap()
            throws CredentialBankException, ZapiExecutionException {
        this.fullVolInfoMapOnNodes.clear();
        return this.fetchNodeVolInfoMap();
    }

    /**
     * Unlike the vserver fetch, pages are written straight into the field. Entries added by
     * earlier pages stay if a later page throws, and the now non-empty map is returned as is by
     * later calls.
     */
    public Map<String, Map<String, VolumeAttributes>> fetchNodeVolInfoMap()
            throws CredentialBankException, ZapiExecutionException {

        if (this.fullVolInfoMapOnNodes.isEmpty()) {
            final VolumeGetIterRequest volGetIterReq = new VolumeGetIterRequest();
            String nextTag = null;
            do {
                final VolumeGetIterResponse response = this.zapiRunner
                        .executeZapi(volGetIterReq.withTag(nextTag));

                if (response.getAttributesList() != null) {
                    for (final VolumeAttributes volAttrs : response.getAttributesList()) {
                        final VolumeIdAttributes idAttributes = volAttrs.getVolumeIdAttributes();
                        // Records without id attributes are skipped, because both the node key and
                        // the UUID key come from them.
                        if (idAttributes != null) {
                            final String nodeName = idAttributes.getNode();
                            // The inner map is created the first time a node appears; a null node
                            // name becomes a key like any other.
                            if (!this.fullVolInfoMapOnNodes.containsKey(nodeName)) {
                                this.fullVolInfoMapOnNodes.put(nodeName, new HashMap<String, VolumeAttributes>());
                            }
                            this.fullVolInfoMapOnNodes.get(nodeName).put(idAttributes.getUuid(), volAttrs);
                        }
                    }
                }
                nextTag = response.getNextTag();
            } while (nextTag != null);
        }

        return this.fullVolInfoMapOnNodes;
    }

    /**
     * Triggers a full refresh of all nodes and then picks one; returns null when the node has no
     * volumes in the result.
     */
    public Map<String, VolumeAttributes> refreshAndFetchNodeVolInfoMap(final String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        final Map<String, Map<String, VolumeAttributes>> nodeVolInfoMap = this.refreshAndFetchNodeVolInfoMap();
        return nodeVolInfoMap.get(nodeName);
    }

    /**
     * Served from the cached node map, which is fetched only when empty; null for a node with no
     * volumes.
     */
    public Map<String, VolumeAttributes> fetchNodeVolInfoMap(final String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        final Map<String, Map<String, VolumeAttributes>> nodeVolInfoMap = this.fetchNodeVolInfoMap();
        return nodeVolInfoMap.get(nodeName);
    }

    /**
     * For each non-blank name, the volume is found through the cached or partial vserver lookup,
     * and one aggregate query is run by its containing aggregate name. Only the first aggregate
     * record's node list is used. Volumes that are not found get no entry, while found volumes
     * with no aggregate match or no nodes map to an empty set.
     */
    public Map<String, Set<String>> getVolumeNodeMap(final Set<String> cModeVolumes)
            throws CredentialBankException, ZapiExecutionException {
        final Map<String, Set<String>> volumeNodeMap = new HashMap<>();
        if ((cModeVolumes != null) && !cModeVolumes.isEmpty()) {

            final AggrGetIterRequest aggrInfoReq = new AggrGetIterRequest();
            final AggrAttributes queryAggrAttr = new AggrAttributes();

            for (final String volume : cModeVolumes) {
                if ((volume != null) && !volume.trim().isEmpty()) {

                    final VolumeAttributes volAttrsCMode = this.fetchVserverVolAttrs(volume);
                    if (volAttrsCMode != null) {
                        final String aggrName = volAttrsCMode.getVolumeIdAttributes()
                                .getContainingAggregateName();

                        // The same request and query objects are reused for every volume and are
                        // set to the current aggregate name before each call.
                        aggrInfoReq.withQuery(queryAggrAttr.withAggregateName(aggrName));

                        final List<AggrAttributes> aggrListAttr = this.zapiRunner
                                .executeZapi(aggrInfoReq).getAttributesList();

                        if ((aggrListAttr != null) && !aggrListAttr.isEmpty()) {
                            final List<String> nodeList = aggrListAttr.get(0).getNodes();
                            if ((nodeList != null) && (nodeList.size() > 0)) {
                                final Set<String> nodeSet = new HashSet<>();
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

    // Checks the validity of the new Cmode volume Name. The following are checked.
    // 1. volume name is not null or empty.
    // 2. Length of volume is at most 203.
    // 3. Checks for the existence of volume name on cmode.
    public int checkNewCmVolNameValidity(final String volName, final Map<String, VolumeAttributes> volAttrsMap) {
        int errorcode = 0;
        if ((volName == null) || volName.isEmpty()) {
            errorcode = 1;
        } else if (volName.length() > 203) {
            errorcode = 2;
        } else if (!(MapUtils.isEmpty(volAttrsMap)) && volAttrsMap.containsKey(volName)) {
            errorcode = 3;
        }
        return errorcode;
    }

    /**
     * Rebuilds the junction map from the cached vserver volume map without refreshing that map, so
     * volumes created since the last volume fetch are absent until
     * refreshAndFetchVserverVolInfoMap runs.
     */
    public Map<String, String> refreshAndfetchVolJunctionPathMap() throws CredentialBankException, ZapiExecutionException {

        this.volJunctionPathMap.clear();
        return this.fetchVolJunctionPathMap();

    }

    /**
     * Records a junction path with no server call; the entry lasts until
     * refreshAndfetchVolJunctionPathMap clears the map.
     */
    public void addVolumeEntryToJunctionMap(final String volName, final String junctionpath) {
        this.volJunctionPathMap.put(volName, junctionpath);
    }

    /**
     * Returns the cached field itself; an empty result from a vserver with no mounted volumes
     * leaves it empty, so the next call recomputes it.
     */
    public Map<String, String> fetchVolJunctionPathMap() throws CredentialBankException, ZapiExecutionException {

        if (this.volJunctionPathMap.isEmpty()) {

            for (final Map.Entry<String, VolumeAttributes> entry : this.fetchVserverVolInfoMap().entrySet()) {
                if (entry.getValue().getVolumeIdAttributes() != null) {
                    final String juctionPath = entry.getValue().getVolumeIdAttributes().getJunctionPath();
                    if (!StringUtils.isBlank(juctionPath)) {
                        this.volJunctionPathMap.put(entry.getKey(), juctionPath);
                    }
                }
            }

        }

        return this.volJunctionPathMap;
    }

    /**
     * Pages through all aggregates 100 records at a time, writing each page into the full map as
     * it arrives, then drops the partial map because every name can now be answered from the full
     * one.
     */
    public Map<String, AggrAttributes> fetchCModeAggrInfoMap() throws CredentialBankException, ZapiExecutionException {

        if (MapUtils.isEmpty(this.cModeFullAggregateInfoMap)) {

            final AggrGetIterRequest request = new AggrGetIterRequest().withMaxRecords(100);

            AggrGetIterResponse response;
            String nextTag = null;

            do {
                response = this.zapiRunner.executeZapi(request.withTag(nextTag));

                // In a do-while loop, continue jumps to the condition, and with the tag set to
                // null the loop ends; a null response therefore stops paging and keeps the
                // aggregates already read.
                if (response == null) {
                    nextTag = null;
                    continue;
                }
                nextTag = response.getNextTag();

                if (response.getAttributesList() != null) {
                    for (final AggrAttributes aggrAttr : response.getAttributesList()) {
                        this.cModeFullAggregateInfoMap.put(aggrAttr.getAggregateName(), aggrAttr);
                    }
                }

            } while (nextTag != null);

            // The full map is prepared. So remove the partial map.
            this.cModePartialAggregateInfoMap.clear();
        }

        return this.cModeFullAggregateInfoMap;
    }

    /**
     * Clears only the full map; the partial map is emptied inside fetchCModeAggrInfoMap after the
     * new pages are read.
     */
    public Map<String, AggrAttributes> refreshAndFetchCModeAggrInfoMap() throws CredentialBankException, ZapiExecutionException {

        this.cModeFullAggregateInfoMap.clear();
        return this.fetchCModeAggrInfoMap();
    }

    /**
     * While no full map exists, a name is answered from the partial map, or else by one query
     * whose first record is cached, with null cached when nothing matches. Once the full map is
     * loaded, lookups use only it and return null for unknown names without querying.
     */
    public AggrAttributes fetchAggregateInfo(final String aggregateName)
            throws CredentialBankException, ZapiExecutionException {

        AggrAttributes aggregateAttrs = null;

        if (MapUtils.isEmpty(this.cModeFullAggregateInfoMap)) {

            if (this.cModePartialAggregateInfoMap.containsKey(aggregateName)) {
                aggregateAttrs = this.cModePartialAggregateInfoMap.get(aggregateName);
            } else {
                final AggrGetIterResponse aggrGetIterResponse = this.getZapiRunner()
                        .executeZapi(new AggrGetIterRequest()
                                .withQuery(new AggrAttributes().withAggregateName(aggregateName)));

                if ((aggrGetIterResponse != null) && !CollectionUtils.isEmpty(aggrGetIterResponse.getAttributesList())) {
                    aggregateAttrs = aggrGetIterResponse.getAttributesList().get(0);
                }
                this.cModePartialAggregateInfoMap.put(aggregateName, aggregateAttrs);
            }
        } else {
            aggregateAttrs = this.cModeFullAggregateInfoMap.get(aggregateName);
        }
        return aggregateAttrs;
    }

    // Fetches the aggregates of the given node, keyed by aggregate name.
    public Map<String, AggrAttributes> fetchAggregateInfoForNode(final String nodeName)
            throws CredentialBankException, ZapiExecutionException {

        final Map<String, AggrAttributes> aggrUuidToAggrInfoMap = new HashMap<>();

        final AggrGetIterRequest aggrGetIterRequest = new AggrGetIterRequest()
                .withQuery(new AggrAttributes().withNodes(new String[] { nodeName }))
                .withMaxRecords(100);

        AggrGetIterResponse response;
        String nextTag = null;

        do {
            response = this.zapiRunner
                    .executeZapi(aggrGetIterRequest.withTag(nextTag));
            if (response == null) {
                nextTag = null;
                continue;
            }
            nextTag = response.getNextTag();

            if (response.getAttributesList() != null) {
                for (final AggrAttributes aggrAttr : response.getAttributesList()) {
                    aggrUuidToAggrInfoMap.put(aggrAttr.getAggregateName(), aggrAttr);
                }
            }

        } while (nextTag != null);

        return aggrUuidToAggrInfoMap;
    }

    // Fetches only the given volume instead of all volumes on the vserver.
    public VolumeAttributes directFetchVserverVolAttrs(final String volumeName)
            throws CredentialBankException, ZapiExecutionException {

        VolumeAttributes volAttrs = null;
        final VolumeGetIterRequest req = new VolumeGetIterRequest();

        final VolumeIdAttributes idAttrs = new VolumeIdAttributes().withName(volumeName);
        final VolumeAttributes query = new VolumeAttributes().withVolumeIdAttributes(idAttrs);
        req.setQuery(query);

        final VolumeGetIterResponse res = this.zapiRunner.executeVserverizedZapi(req);

        if ((res != null) && (res.getAttributesList() != null) && (res.getAttributesList().size() > 0)) {
            volAttrs = res.getAttributesList().get(0);
        }

        return volAttrs;

    }

    // Fetches only the given set of volumes instead of all volumes on the vserver.
    public Map<String, VolumeAttributes> directFetchVserverVolsAttrs(final Collection<String> volsCMode)
            throws CredentialBankException, ZapiExecutionException {

        final Map<String, VolumeAttributes> volAttrsMap = new HashMap<>();
        final VolumeGetIterRequest req = new VolumeGetIterRequest();

        final VolumeIdAttributes idAttrs = new VolumeIdAttributes().withName(StringUtils.join(volsCMode, ','));
        final VolumeAttributes query = new VolumeAttributes().withVolumeIdAttributes(idAttrs);
        req.setQuery(query);

        VolumeGetIterResponse res;
        String nextTag = null;
        do {
            res = this.zapiRunner.executeVserverizedZapi(req.withTag(nextTag));
            if (res == null) {
                nextTag = null;
                continue;
            }
            nextTag = res.getNextTag();

            if ((res.getAttributesList() != null) && (res.getAttributesList().size() > 0)) {
                for (final VolumeAttributes volAttrs : res.getAttributesList()) {
                    volAttrsMap.put(volAttrs.getVolumeIdAttributes().getName(), volAttrs);
                }
            }
        } while (nextTag != null);
        return volAttrsMap;
    }

    // This function creates the vserver provided as input parameter. If it fails due to timeout, then it post checks whether the vserver is created or not.
    // In case of failure due to ZapiExecution exception, it throws back the exception.
    public void createVserver(final VserverCreateRequest vserverCreateReq)
            throws CredentialBankException, ZapiExecutionException {

        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        // Retry settings come from the option store. Example: 3 retries with a 10-second gap give
        // at most three existence checks, each after a 10-second sleep, before the original
        // timeout error is rethrown.
        final int retryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
        final long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore).getMillis();

        try {
            this.getZapiRunner().executeZapi(vserverCreateReq);
        } catch (final ZapiExecutionException e) {
            // Only a timeout leads to the existence checks, because the create may have finished
            // on the server anyway; every other error code is rethrown at once.
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ETIMEDOUT.getCode()) {
                boolean vserverCreated = false;
                for (int i = 0; i < retryCount; i++) {
                    try {
                        // An interrupt during the wait is ignored and the check still runs.
                        Thread.sleep(retryGap);
                    } catch (final InterruptedException e1) {
                    }

                    try {
                        // A new helper is built on the same runner for each check; an error from
                        // the check is ignored and counts as "not created yet".
                        final VserverInfo vserverInfo = new OnTapGenericCModeOps(this.getZapiRunner())
                                .directFetchVserverInfo(vserverCreateReq.getVserverName());
                        if (vserverInfo != null) {
                            vserverCreated = true;
                            break;
                        }

                    } catch (final ZapiExecutionException e1) {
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
     * Creates vserver volume with the input provided volume attributes. If it fails due to timeout, then it post checks whether the volume is created or
     * not. In case of failure due to ZapiExecution exception, it throws back the exception.
     * 
     * @param volCreateRequest request describing the volume that needs to be created on C mode.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void createVserverVolume(final VolumeCreateRequest volCreateRequest)
            throws CredentialBankException, ZapiExecutionException {

        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        final int retryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
        final long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore).getMillis();

        try {
            // Vserverized, so the volume is created in the runner's vserver, and the recheck below
            // looks it up there by the volume name in the request.
            this.getZapiRunner().executeVserverizedZapi(volCreateRequest);
        } catch (final ZapiExecutionException e) {
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ETIMEDOUT.getCode()) {
                boolean volCreated = false;
                for (int i = 0; i < retryCount; i++) {
                    try {
                        Thread.sleep(retryGap);
                    } catch (final InterruptedException e1) {
                    }
                    try {
                        final VolumeAttributes volAttr = this
                                .directFetchVserverVolAttrs(volCreateRequest.getVolume());
                        if (volAttr != null) {
                            volCreated = true;
                            break;
                        }
                    } catch (final ZapiExecutionException e1) {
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
     * Enables volume protection on C mode volume. If it fails due to timeout, then it post checks whether the volume type has become "tmp". In case of
     * failure due to ZapiExecution exception, it throws back the exception.
     * 
     * @param volNameCMode name of the volume for which vol protection is required.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void enableVolumeProtection(final String volNameCMode)
            throws CredentialBankException, ZapiExecutionException {

        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        final int maxRetryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
        final long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore).getMillis();
        // Built once and reused; the volume name is set on each attempt.
        final VolumeTransitionProtectRequest volProtectRequest = new VolumeTransitionProtectRequest().withEnabled(true)
                .withVserver(this.getZapiRunner().getVserverName());

        try {
            boolean turnedOnProtection = false;
            ZapiExecutionException exception = null;
            // First phase: up to maxRetryCount attempts, each failure recorded and followed by a
            // sleep. If all attempts fail, the last error is thrown into the outer catch below.
            for (int i = 0; i < maxRetryCount; i++) {
                try {
                    this.getZapiRunner().executeZapi(volProtectRequest.withVolume(volNameCMode));
                    turnedOnProtection = true;
                    break;
                } catch (final ZapiExecutionException e) {
                    exception = e;
                    try {
                        Thread.sleep(retryGap);
                    } catch (final InterruptedException e1) {
                    }
                }
            }
            if (!turnedOnProtection) {
                throw exception;
            }
        } catch (final ZapiExecutionException e) {
            // Second phase, taken only when the last error was a timeout: up to maxRetryCount more
            // checks, each after a sleep, for the volume's type reading "tmp". Example: 3 retries
            // and a 5-second gap can mean three failed attempts (15 s) plus three checks (15 s)
            // before the error is rethrown.
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ETIMEDOUT.getCode()) {
                boolean volIsTemp = false;
                for (int recheckVolumeTypeCount = 0; recheckVolumeTypeCount < maxRetryCount; recheckVolumeTypeCount++) {
                    try {
                        Thread.sleep(retryGap);
                    } catch (final InterruptedException e1) {
                    }
                    try {
                        final VolumeAttributes volAttr = this.directFetchVserverVolAttrs(volNameCMode);
                        if ((volAttr != null) && (volAttr.getVolumeIdAttributes() != null)
                                && StringUtils.equals("tmp",
                                        volAttr.getVolumeIdAttributes().getType())) {
                            volIsTemp = true;
                            break;
                        }
                    } catch (final ZapiExecutionException e1) {
                    }
                }
                if (!volIsTemp) {
                    throw e;
                }
            } else {
                throw e;
            }
        }

    }

    public void disableVolumeProtection(final String volumeNameCMode)
            throws CredentialBankException, ZapiExecutionException {
        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        final int retryCount = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
        final long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore).getMillis();
        final VolumeTransitionProtectRequest volProtectRequest = new VolumeTransitionProtectRequest()
                .withVserver(this.getZapiRunner().getVserverName());
        boolean turnedOffProtection = false;
        ZapiExecutionException exception = null;
        // Any error, not only a timeout, is retried up to retryCount times with a sleep after each
        // failure; there is no state check afterwards, and the last error is thrown when no
        // attempt succeeds.
        for (int i = 0; i < retryCount; i++) {
            try {
                this.getZapiRunner().executeZapi(volProtectRequest.withVolume(volumeNameCMode).withEnabled(false));
                turnedOffProtection = true;
                break;
            } catch (final ZapiExecutionException e) {
                exception = e;
                try {
                    Thread.sleep(retryGap);
                } catch (final InterruptedException e1) {
                }
            }
        }
        if (!turnedOffProtection) {
            throw exception;
        }
    }

    /**
     * Single vserverized call with no retry or recheck; it does not add the path to the junction
     * map, so addVolumeEntryToJunctionMap or a refresh is needed for the map to show it.
     */
    public void mountVolume(final String volume, final String junctionPath)
            throws CredentialBankException, ZapiExecutionException {
        final VolumeMountRequest volMountReq = new VolumeMountRequest()
                .withVolumeName(volume)
                .withJunctionPath(junctionPath);

        this.zapiRunner.executeVserverizedZapi(volMountReq);
    }

    /**
     * Updates multiple rows inside volume table based on query.
     *
     * @param volAttrs represents the columns and their value to be updated.
     * @param query query conditions to fetch the rows that wants to be updated.
     *
     * @return list of volumes that has failed to get modified and the reason of failure.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<VolumeModifyIterInfo> modifyVolumeAttributes(final VolumeAttributes volAttrs,
            final VolumeAttributes query)
                    throws CredentialBankException, ZapiExecutionException {
        final List<VolumeModifyIterInfo> failedVolumes = new ArrayList<>();

        final VolumeModifyIterRequest iterRequest = new VolumeModifyIterRequest()
                .withQuery(query)
                .withAttributes(volAttrs)
                .withContinueOnFailure(true)
                .withReturnFailureList(true);

        VolumeModifyIterResponse iterResponse = null;
        String tag = null;

        // Pages of 100 run until the tag is blank; with continue-on-failure the server keeps going
        // past failed volumes, and each page's failure list is appended. Example: two pages
        // reporting 2 and 1 failures return a list of 3.
        do {
            iterResponse = this.zapiRunner
                    .executeVserverizedZapi(iterRequest.withTag(tag).withMaxRecords(100));

            if (iterResponse == null) {
                // An empty tag makes the loop condition false, so a null response ends the paging
                // with the failures collected so far.
                tag = "";
            } else {
                tag = iterResponse.getNextTag();
                final List<VolumeModifyIterInfo> failureList = iterResponse.getFailureList();

                if (CollectionUtils.isNotEmpty(failureList)) {
                    failedVolumes.addAll(failureList);
                }
            }

        } while (StringUtils.isNotBlank(tag));

        return failedVolumes;
    }

    public Map<String, DBladeAggregateInfo> refreshAndFetchDbladeAggrUuidToAggrInfoMap(final String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        // Marks the node as not collected, so the fetch below reruns the nodeshell command and
        // replaces that node's map.
        this.nodeNameTodBladeAggrInfoCollectedMap.put(nodeName, false);
        return this.fetchDbladeAggrUuidToAggrInfoMap(nodeName);
    }

    public Map<String, DBladeAggregateInfo> fetchDbladeAggrUuidToAggrInfoMap(final String nodeName)
            throws CredentialBankException, ZapiExecutionException {

        // The node is marked collected only after fetchDbladeAggrDetails returns, so a failed
        // command leaves it uncollected and the next call retries.
        if (!this.nodeNameTodBladeAggrInfoCollectedMap.containsKey(nodeName) ||
                !this.nodeNameTodBladeAggrInfoCollectedMap.get(nodeName)) {
            this.fetchDbladeAggrDetails(nodeName);
            this.nodeNameTodBladeAggrInfoCollectedMap.put(nodeName, true);
        }
        // Returns the live inner map from the cache, not a copy.
        return this.nodeNameToAggrUuidToAggrInfoMap7ModeDBlade.get(nodeName);
    }

    private void fetchDbladeAggrDetails(final String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        // A new empty map replaces any earlier entries for the node before the command runs, so an
        // error after this point leaves that node with an empty map.
        this.nodeNameToAggrUuidToAggrInfoMap7ModeDBlade.put(nodeName, new HashMap<String, DBladeAggregateInfo>());
        final Map<String, DBladeAggregateInfo> aggrUuidToAggrInfoMap7ModeDBlade =
                this.nodeNameToAggrUuidToAggrInfoMap7ModeDBlade.get(nodeName);
        final String command = String.format("node run -node %s -command raid_config info listaggr", nodeName);
        // Runs the nodeshell raid_config listing for the node through the system CLI at diagnostic
        // privilege; each output line is parsed on its own below.
        final SystemCliResponse response = this.zapiRunner.executeSystemCli(command, "diagnostic");
        final String commandOutput = response.getCliOutput().trim();

        if (StringUtils.isNotBlank(commandOutput)) {
            final String[] outputLines = commandOutput.split("\n");
            for (final String outputLine : outputLines) {
                String aggrUuid = "";
                String aggrName = "";
                String aggrState = "";
                String homeOwnerId = "";
                String currentOwnerId = "";

                // Each pattern captures the text between two field markers, and the greedy capture
                // runs to the last occurrence of the closing marker on the line. Example: a line
                // containing ",uuid=U1,raidtreeID=" yields aggrUuid "U1". A field that does not
                // match stays empty.
                final Pattern patternAggrUuid = Pattern.compile(",uuid=(.*),raidtreeID=");
                final Matcher matcherAggrUuid = patternAggrUuid.matcher(outputLine);
                if (matcherAggrUuid.find()) {
                    aggrUuid = matcherAggrUuid.group(1);
                }

                final Pattern patternAggrName = Pattern.compile(",name=(.*),host=");
                final Matcher matcherAggrName = patternAggrName.matcher(outputLine);
                if (matcherAggrName.find()) {
                    aggrName = matcherAggrName.group(1);
                }

                final Pattern patternAggrState = Pattern.compile(",state_name=(.*),plex_count=");
                final Matcher matcherAggrState = patternAggrState.matcher(outputLine);
                if (matcherAggrState.find()) {
                    aggrState = matcherAggrState.group(1);
                }

                final Pattern patternHomeOwnerId = Pattern.compile(",home_owner_id=(.*),dr_home_owner_id=");
                final Matcher matcherHomeOwnerId = patternHomeOwnerId.matcher(outputLine);
                if (matcherHomeOwnerId.find()) {
                    homeOwnerId = matcherHomeOwnerId.group(1);
                }

                final Pattern patternCurrentOwnerId = Pattern.compile(",current_owner_id=(.*),home_owner_id=");
                final Matcher matcherCurrentOwnerId = patternCurrentOwnerId.matcher(outputLine);
                if (matcherCurrentOwnerId.find()) {
                    currentOwnerId = matcherCurrentOwnerId.group(1);
                }

                // Lines without a uuid field, such as headers, are skipped; a uuid seen twice
                // keeps the later line's values.
                if (StringUtils.isNotBlank(aggrUuid)) {
                    aggrUuidToAggrInfoMap7ModeDBlade.put(
                            aggrUuid,
                            new DBladeAggregateInfo(aggrUuid, aggrName, aggrState, homeOwnerId, currentOwnerId));
                }

            }

        }

    }

    /**
     * Uncached query by containing aggregate UUID, run through executeZapi rather than the
     * vserverized call and paged by next tag, with results keyed by volume UUID; a null response
     * ends the paging.
     */
    public Map<String, VolumeAttributes> directFetchAggregateVolAttrs(final String containingAggregateUuid)
            throws CredentialBankException, ZapiExecutionException {

        final Map<String, VolumeAttributes> volUuidToAttributeMap = new HashMap<>();
        final VolumeGetIterRequest req = new VolumeGetIterRequest();

        final VolumeIdAttributes idAttrs = new VolumeIdAttributes().withContainingAggregateUuid(containingAggregateUuid);
        final VolumeAttributes query = new VolumeAttributes().withVolumeIdAttributes(idAttrs);
        req.setQuery(query);

        VolumeGetIterResponse res;
        String nextTag = null;
        do {
            res = this.zapiRunner.executeZapi(req.withTag(nextTag));
            if (res == null) {
                nextTag = null;
                continue;
            }
            nextTag = res.getNextTag();

            if (CollectionUtils.isNotEmpty(res.getAttributesList())) {
                for (final VolumeAttributes volAttrs : res.getAttributesList()) {
                    final String volUUID = volAttrs.getVolumeIdAttributes().getUuid();
                    volUuidToAttributeMap.put(volUUID, volAttrs);
                }
            }
        } while (nextTag != null);

        return volUuidToAttributeMap;

    }

    /**
     * Builds a new UUID-keyed map on every call from the cached name-keyed aggregate map, fetching
     * that map first if it is empty.
     */
    public Map<String, AggrAttributes> fetchCModeAggrUUIDtoInfoMap()
            throws CredentialBankException, ZapiExecutionException {
        final Map<String, AggrAttributes> aggrNameToInfoMap = this.fetchCModeAggrInfoMap();
        final Map<String, AggrAttributes> aggrUUIDtoInfoMapToBeReturned = new HashMap<>();

        for (final Map.Entry<String, AggrAttributes> entry : aggrNameToInfoMap.entrySet()) {
            final String aggrUUID = entry.getValue().getAggregateUuid();
            aggrUUIDtoInfoMapToBeReturned.put(aggrUUID, entry.getValue());
        }

        return aggrUUIDtoInfoMapToBeReturned;
    }

    //Gets space related information for a given set of aggregate UUIDs.
    public Map<String, Map<String, String>> fetchAggregateSpaceInfo(final List<String> propertiesToFetch,
            final List<String> instanceUuids)
                    throws CredentialBankException, ZapiExecutionException {

        final Map<String, Map<String, String>> aggrUUIDPropertyNameValueMap = new HashMap<>();
        final PerfObjectGetInstancesRequest request = new PerfObjectGetInstancesRequest();

        request.setCounters(propertiesToFetch);
        request.setObjectname("aggregate");
        request.setInstanceUuids(instanceUuids);
        final PerfObjectGetInstancesResponse response =
                this.zapiRunner.executeZapi(request);
        final List<InstanceData> instances = response.getInstances();

        if (CollectionUtils.isNotEmpty(instances)) {
            for (final InstanceData data : instances) {
                final String aggrUUID = data.getUuid();
                aggrUUIDPropertyNameValueMap.put(aggrUUID, new HashMap<String, String>());

                final List<CounterData> countersResponse = data.getCounters();
                if (CollectionUtils.isNotEmpty(countersResponse)) {

                    for (final CounterData aggregateProperty : countersResponse) {
                        aggrUUIDPropertyNameValueMap.get(aggrUUID).put(aggregateProperty.getName(),
                                aggregateProperty.getValue());
                    }
                }

            }
        }
        return aggrUUIDPropertyNameValueMap;
    }

    /**
     * Runs through executeZapi rather than the vserverized call and pages 100 records at a time;
     * the filled map is returned on every later call without a query.
     */
    public Map<String, JobScheduleCronInfo> fetchCronJobSchedules()
            throws CredentialBankException, ZapiExecutionException {

        if (MapUtils.isEmpty(this.cronJobScheduleNameToInfoMap)) {

            final JobScheduleCronGetIterRequest request = new JobScheduleCronGetIterRequest().withMaxRecords(100);

            JobScheduleCronGetIterResponse response;
            String nextTag = null;

            do {
                response = this.zapiRunner.executeZapi(request.withTag(nextTag));

                if (response == null) {
                    nextTag = null;
                    continue;
                }
                nextTag = response.getNextTag();

                final List<JobScheduleCronInfo> cronJobs = response.getAttributesList();

                if (CollectionUtils.isNotEmpty(cronJobs)) {
                    for (final JobScheduleCronInfo cronInfo : cronJobs) {
                        this.cronJobScheduleNameToInfoMap.put(cronInfo.getJobScheduleName(), cronInfo);
                    }
                }

            } while (nextTag != null);
        }

        return this.cronJobScheduleNameToInfoMap;
    }

    /**
     * Vserverized, so only the runner's vserver's policies are cached; otherwise it pages and
     * caches like the cron fetch.
     */
    public Map<String, SnapshotPolicyInfo> fetchSnapShotPolicies()
            throws CredentialBankException, ZapiExecutionException {

        if (MapUtils.isEmpty(this.snapShotPolicyNameToInfoMap)) {

            final SnapshotPolicyGetIterRequest request =
                    new SnapshotPolicyGetIterRequest().withMaxRecords(100);

            SnapshotPolicyGetIterResponse response;
            String nextTag = null;

            do {
                response = this.zapiRunner
                        .executeVserverizedZapi(request.withTag(nextTag));

                if (response == null) {
                    nextTag = null;
                    continue;
                }
                nextTag = response.getNextTag();

                final List<SnapshotPolicyInfo> snapShotPolicies = response
                        .getAttributesList();

                if (CollectionUtils.isNotEmpty(snapShotPolicies)) {
                    for (final SnapshotPolicyInfo policyInfo : snapShotPolicies) {
                        this.snapShotPolicyNameToInfoMap.put(policyInfo.getPolicy(), policyInfo);
                    }
                }

            } while (nextTag != null);
        }

        return this.snapShotPolicyNameToInfoMap;
    }

    /**
     * Writes the chain of custody result to a file on the SVM, replacing its content; the data
     * are the hex digits of the text, as the file API takes them.
     */
    public FileWriteFileResponse writeChainOfCustodyResultInfo(final String path, final String data)
            throws CredentialBankException, ZapiExecutionException {
        // Writes at offset 0 with overwrite set; the data string is sent exactly as given, so the
        // caller must supply it in the encoding the file API expects.
        return this.zapiRunner.executeVserverizedZapi(new FileWriteFileRequest().withPath(path)
                .withData(data).withOffset(0L)
                .withOverwrite(true));
    }

    /**
     * Starts the fingerprint computation of a file on the SVM and returns its session id.
     */
    public Long getFingerPrintSessionId(final String path, final String algorithm)
            throws CredentialBankException, ZapiExecutionException {
        // The returned session id is the value getFingerPrintDumpInfo takes once the session has
        // completed.
        return this.zapiRunner.executeVserverizedZapi(new FileFingerprintStartRequest().withFile(path)
                .withAlgorithm(algorithm)).getSessionId();
    }

    /**
     * Returns the status of the fingerprint session the query names, null when none matches.
     */
    public String getFingerPrintIterStatus(final FingerprintStatusInfo query)
            throws CredentialBankException, ZapiExecutionException {
        final FileFingerprintGetIterResponse response = this.zapiRunner
                .executeVserverizedZapi(new FileFingerprintGetIterRequest().withQuery(query));
        // Only the first matching record's status is returned when several match.
        return (response == null || CollectionUtils.isEmpty(response.getAttributesList())) ? null
                : response.getAttributesList().get(0).getStatus();
    }

    /**
     * Returns the fingerprints a completed fingerprint session computed.
     */
    public FileFingerprintInfo getFingerPrintDumpInfo(final Long sessionId)
            throws CredentialBankException, ZapiExecutionException {
        // Returns only the fingerprint element of the dump response for that session.
        return this.zapiRunner.executeVserverizedZapi(new FileFingerprintDumpRequest().withSessionId(sessionId))
                .getFileFingerprint();
    }

}
