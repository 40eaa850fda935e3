/*
 * Caches the results of ZAPI queries against a clustered storage system, so that repeated
 * questions about disks, shelves, diagnosis state and adapters do not call the system again.
 * Cluster-scoped data sits in one map, or one value, per kind, with a Boolean flag that records
 * whether it has been collected. Node-scoped data sits in maps keyed by node name, each with its
 * own map of per-node flags. Each public fetch method returns the cached object once its flag is
 * set and otherwise queries through the shared runner. Each refresh method resets the flag before
 * fetching. The returned maps are the cache objects themselves, so changes a caller makes to them
 * show up in later fetches.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.diagnosis.DiagnosisAlertGetIterRequest;
import com.soltevo.ontap.api.diagnosis.DiagnosisAlertGetIterResponse;
import com.soltevo.ontap.api.diagnosis.DiagnosisAlertInfo;
import com.soltevo.ontap.api.diagnosis.DiagnosisConfigGetIterRequest;
import com.soltevo.ontap.api.diagnosis.DiagnosisConfigGetIterResponse;
import com.soltevo.ontap.api.diagnosis.DiagnosisConfigInfo;
import com.soltevo.ontap.api.diagnosis.DiagnosisStatus;
import com.soltevo.ontap.api.diagnosis.DiagnosisStatusGetRequest;
import com.soltevo.ontap.api.diagnosis.DiagnosisStatusGetResponse;
import com.soltevo.ontap.api.ses.ShelfEnvironChannelInfo;
import com.soltevo.ontap.api.ses.ShelfInfo;
import com.soltevo.ontap.api.ses.StorageShelfEnvironmentListInfoRequest;
import com.soltevo.ontap.api.ses.StorageShelfEnvironmentListInfoResponse;
import com.soltevo.ontap.api.ses.StorageShelfGetShelfInfoRequest;
import com.soltevo.ontap.api.ses.StorageShelfGetShelfInfoResponse;
import com.soltevo.ontap.api.ses.StorageShelfListInfoRequest;
import com.soltevo.ontap.api.ses.StorageShelfListInfoResponse;
import com.soltevo.ontap.api.storageadapter.AdapterDetailInfo;
import com.soltevo.ontap.api.storageadapter.AdapterNameElem;
import com.soltevo.ontap.api.storageadapter.StorageAdapterGetAdapterInfoRequest;
import com.soltevo.ontap.api.storageadapter.StorageAdapterGetAdapterInfoResponse;
import com.soltevo.ontap.api.storageadapter.StorageAdapterGetAdapterListRequest;
import com.soltevo.ontap.api.storageadapter.StorageAdapterGetAdapterListResponse;
import com.soltevo.ontap.api.storagedisk.StorageDiskGetIterRequest;
import com.soltevo.ontap.api.storagedisk.StorageDiskGetIterResponse;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.ontap.api.storageinitiator.DiskPathInfo;
import com.soltevo.ontap.api.storageshelf.StorageShelfErrorListInfoRequest;
import com.soltevo.ontap.api.storageshelf.StorageShelfErrorListInfoResponse;
import com.soltevo.ontap.api.storageshelf.StorageShelfErrorShowInfo;
import com.soltevo.ontap.api.storageshelf.StorageShelfInfo;
import com.soltevo.ontap.api.storageshelf.StorageShelfInfoGetIterRequest;
import com.soltevo.ontap.api.storageshelf.StorageShelfInfoGetIterResponse;
import com.soltevo.ontap.api.storageshelf.StorageShelfPathInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Every cache lives in the instance and is tied to the single runner passed in, so two instances
 * never share results and each one queries the system on its own.
 */
public class OnTapStorageCModeControllerOps {
    // Cache related data structure for Cluster Scope
    private transient Map<String, StorageDiskInfo> storageDiskInfoMap;
    /**
     * Set to true only by the matching fetch method after a full collection; while it is false,
     * the next fetch queries again and merges into the map.
     */
    private transient Boolean isStorageDiskInfoCollected = false;
    private transient Map<String, StorageShelfErrorShowInfo> storageShelfErrorInfoMap;
    private transient Boolean isStorageShelfErrorInfoCollected = false;
    private transient Map<String, StorageShelfInfo> storageShelfInfoMap;
    private transient Boolean isStorageShelfInfoCollected = false;
    private transient Map<String, DiagnosisConfigInfo> diagnosisConfigInfoMap;
    private transient Boolean isDiagnosisConfigInfoCollected = false;
    /**
     * Holds the last non-null status returned; it stays null until a response carries attributes.
     */
    private transient DiagnosisStatus diagnosisStatusInfo;
    private transient Boolean isDiagnosisStatusInfoCollected = false;
    private transient Map<String, DiagnosisAlertInfo> diagnosisAlertInfoMap;
    private transient Boolean isDiagnosisAlertInfoCollected = false;

    // Cache related data structure for Node Scope
    private transient Map<String, Map<String, ShelfEnvironChannelInfo>> shelfEnvironChannelClusterInfoMap;
    /**
     * Keyed by node name; a node with no entry counts as not collected, and the fetch method first
     * stores false for it.
     */
    private transient Map<String, Boolean> isShelfEnvironChannelInfoCollectedMap;
    /**
     * Outer key is the node name and inner key is the shelf uid, as read from the node's cached
     * shelf list.
     */
    private transient Map<String, Map<String, StorageShelfGetShelfInfoResponse>> storageShelfGetShelfClusterInfoMap;
    private transient Map<String, Boolean> isStorageShelfGetShelfInfoCollectedMap;
    /**
     * Outer key is the node name and inner key is the shelf uid; each list holds every shelf entry
     * that carried that uid.
     */
    private transient Map<String, Map<String, List<ShelfInfo>>> shelfClusterInfoMap;
    private transient Map<String, Boolean> isshelfInfoCollectedMap;
    private transient Map<String, List<String>> nodeAdapterListMap;
    private transient Map<String, Boolean> isNodeAdapterListCollectedMap;
    /**
     * Outer key is the node name and inner key is the adapter name taken from each returned
     * detail.
     */
    private transient Map<String, Map<String, AdapterDetailInfo>> nodeAdapterInfoMap;
    private transient Map<String, Boolean> isNodeAdapterInfoCollectedMap;
    private final transient ZapiRunnerCMode zapiRunner;

    /**
     * Starts every cache map empty and every flag false; the diagnosis status is the only cached
     * value left null.
     */
    public OnTapStorageCModeControllerOps(ZapiRunnerCMode zapiRunner) {
        this.zapiRunner = zapiRunner;
        storageDiskInfoMap = new HashMap<>();
        storageShelfErrorInfoMap = new HashMap<>();
        storageShelfInfoMap = new HashMap<>();
        diagnosisConfigInfoMap = new HashMap<>();
        diagnosisAlertInfoMap = new HashMap<>();
        shelfEnvironChannelClusterInfoMap = new HashMap<>();
        storageShelfGetShelfClusterInfoMap = new HashMap<>();
        shelfClusterInfoMap = new HashMap<>();
        isShelfEnvironChannelInfoCollectedMap = new HashMap<>();
        isStorageShelfGetShelfInfoCollectedMap = new HashMap<>();
        isshelfInfoCollectedMap = new HashMap<>();
        nodeAdapterListMap = new HashMap<>();
        isNodeAdapterListCollectedMap = new HashMap<>();
        nodeAdapterInfoMap = new HashMap<>();
        isNodeAdapterInfoCollectedMap = new HashMap<>();
    }

    /**
     * Builds a runner for the given host and hands it to the main constructor, so the caches start
     * empty in the same way.
     */
    public OnTapStorageCModeControllerOps(String hostNameCMode) {
        this(new ZapiRunnerCMode(hostNameCMode));
    }

    public ZapiRunnerCMode getZapiRunner() {
        return zapiRunner;
    }

    /*
     * ZAPIs are expensive. The cluster scoped information collected via ZAPI is cached below.
     */

    /**
     * Refresh requires invalidating the cache and data will be fetched again.
     * 
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, StorageDiskInfo> refreshAndFetchStorageDiskInfo() throws CredentialBankException,
            ZapiExecutionException {
        // The map is emptied here rather than replaced, so a map that a caller got earlier becomes
        // empty and then refills with the new data. The flag stays false after the reload, so the
        // next plain fetch queries again.
        isStorageDiskInfoCollected = false;
        storageDiskInfoMap.clear();
        getStorageDiskInfo();
        return storageDiskInfoMap;
    }

    /**
     * The first call queries and caches, and later calls return the same map without any ZAPI call
     * until a refresh resets the flag.
     */
    public Map<String, StorageDiskInfo> fetchStorageDiskInfo() throws CredentialBankException, ZapiExecutionException {
        if (isStorageDiskInfoCollected) {
            return storageDiskInfoMap;
        }
        getStorageDiskInfo();
        isStorageDiskInfoCollected = true;
        return storageDiskInfoMap;
    }

    /**
     * Reads every page of the disk iterator and merges the disks into the cache keyed by disk uid;
     * a uid that is already present is overwritten, and nothing is removed.
     */
    private void getStorageDiskInfo() throws CredentialBankException, ZapiExecutionException {
        StorageDiskGetIterRequest storageDiskGetIterRequest = new StorageDiskGetIterRequest();
        String tag = null;
        // The first request goes out with a null tag, and the same request object is reused so
        // that only the tag changes from page to page.
        do {
            storageDiskGetIterRequest.setTag(tag);
            StorageDiskGetIterResponse storageDiskGetIterResponse = zapiRunner.executeZapi(storageDiskGetIterRequest);
            if (CollectionUtils.isNotEmpty(storageDiskGetIterResponse.getAttributesList())) {
                for (StorageDiskInfo storageDiskInfo : storageDiskGetIterResponse.getAttributesList()) {
                    storageDiskInfoMap.put(storageDiskInfo.getDiskUid(), storageDiskInfo);
                }
            }
            // A null next tag ends the loop; any other value, even an empty one, asks for another
            // page.
            tag = storageDiskGetIterResponse.getNextTag();
        } while (tag != null);
    }

    /**
     * Reloads the whole cluster disk cache and then narrows it down to one node, so a refresh for
     * one node also refreshes the disk data that other nodes see.
     */
    public Map<String, StorageDiskInfo> refreshAndFetchStorageDiskInfo(String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        refreshAndFetchStorageDiskInfo();
        return filterDiskInfoForNode(storageDiskInfoMap, nodeName);
    }

    /**
     * Fills the cluster-wide cache if needed and returns a new map holding only this node's disks;
     * this filtered map is not cached.
     */
    public Map<String, StorageDiskInfo> fetchStorageDiskInfo(String nodeName) throws CredentialBankException,
            ZapiExecutionException {
        fetchStorageDiskInfo();
        return filterDiskInfoForNode(storageDiskInfoMap, nodeName);
    }

    /**
     * A disk is kept if any of its paths names the node. For example, a disk with paths on nodeA
     * and nodeB appears in the results for both nodes, once in each.
     */
    private Map<String, StorageDiskInfo> filterDiskInfoForNode(Map<String, StorageDiskInfo> storageDiskInfoMap,
            String nodeName) {
        Map<String, StorageDiskInfo> diskInfoMapForTheNode = new HashMap<>();

        if (MapUtils.isNotEmpty(storageDiskInfoMap)) {
            for (Map.Entry<String, StorageDiskInfo> entry : storageDiskInfoMap.entrySet()) {
                // Disks that have no path list, or an empty one, are never matched to any node.
                if (CollectionUtils.isNotEmpty(entry.getValue().getDiskPaths())) {
                    for (DiskPathInfo path : entry.getValue().getDiskPaths()) {
                        // StringUtils.equals treats two nulls as equal, so a null node name
                        // matches paths whose node is null.
                        if (StringUtils.equals(path.getNode(), nodeName)) {
                            diskInfoMapForTheNode.put(entry.getKey(), entry.getValue());
                            // One matching path is enough, so the loop stops at the first match
                            // and does not put the same disk twice.
                            break;
                        }
                    }

                }
            }
        }
        return diskInfoMapForTheNode;
    }

    /**
     * Empties the shared shelf error map in place before a single new query, so earlier references
     * to the map see the new contents.
     */
    public Map<String, StorageShelfErrorShowInfo> refreshAndFetchStorageShelfErrorInfo()
            throws CredentialBankException, ZapiExecutionException {
        isStorageShelfErrorInfoCollected = false;
        storageShelfErrorInfoMap.clear();
        getStorageShelfErrorInfo();
        return storageShelfErrorInfoMap;
    }

    /**
     * Returns the cached shelf errors after the first successful collection; a failing query
     * throws before the flag is set, so the next call tries again.
     */
    public Map<String, StorageShelfErrorShowInfo> fetchStorageShelfErrorInfo() throws CredentialBankException,
            ZapiExecutionException {
        if (isStorageShelfErrorInfoCollected) {
            return storageShelfErrorInfoMap;
        }
        getStorageShelfErrorInfo();
        isStorageShelfErrorInfoCollected = true;
        return storageShelfErrorInfoMap;
    }

    /**
     * Makes one non-iterated call and keys each error by shelf uid, so if a shelf has several
     * errors, the last one read replaces the earlier ones.
     */
    private void getStorageShelfErrorInfo() throws CredentialBankException, ZapiExecutionException {
        StorageShelfErrorListInfoRequest storageShelfErrorListInfoRequest = new StorageShelfErrorListInfoRequest();
        StorageShelfErrorListInfoResponse storageShelfErrorListInfoResponse = zapiRunner.executeZapi(storageShelfErrorListInfoRequest);
        if (CollectionUtils.isNotEmpty(storageShelfErrorListInfoResponse.getShelfErrors())) {
            for (StorageShelfErrorShowInfo shelfErrorInfo : storageShelfErrorListInfoResponse.getShelfErrors()) {
                storageShelfErrorInfoMap.put(shelfErrorInfo.getShelfUid(), shelfErrorInfo);
            }
        }
    }

    /**
     * Clears the map in place and reloads every page, leaving the flag false so the next plain
     * fetch queries once more.
     */
    public Map<String, StorageShelfInfo> refreshAndFetchStorageShelfInfo() throws CredentialBankException,
            ZapiExecutionException {
        isStorageShelfInfoCollected = false;
        storageShelfInfoMap.clear();
        getStorageShelfInfo();
        return storageShelfInfoMap;
    }

    /**
     * Returns the cached cluster-wide shelf list once it has been collected; the per-channel view
     * below builds on this cache.
     */
    public Map<String, StorageShelfInfo> fetchStorageShelfInfo() throws CredentialBankException, ZapiExecutionException {
        if (isStorageShelfInfoCollected) {
            return storageShelfInfoMap;
        }
        getStorageShelfInfo();
        isStorageShelfInfoCollected = true;
        return storageShelfInfoMap;
    }

    /**
     * Groups cached shelves by the initiator of each path that the given node controls. For
     * example, a shelf reached from the node through 0a and 0b is listed under both keys, and two
     * such paths with the same initiator add it twice to one list.
     */
    public Map<String, List<StorageShelfInfo>> fetchStorageShelfInfoPerChannel(String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        Map<String, List<StorageShelfInfo>> mapChannelToStorageShelfInfo = new HashMap<>();
        fetchStorageShelfInfo();

        if (MapUtils.isNotEmpty(storageShelfInfoMap)) {
            for (StorageShelfInfo storageShelfInfo : storageShelfInfoMap.values()) {
                List<StorageShelfPathInfo> paths = storageShelfInfo.getPaths();
                if (CollectionUtils.isNotEmpty(paths)) {
                    for (StorageShelfPathInfo path : paths) {
                        // The node name is compared with the path's controller, and null equals
                        // null here as well.
                        if (StringUtils.equals(nodeName, path.getController())) {
                            String channelName = path.getInitiator();
                            // Each channel's list is created lazily the first time a path for that
                            // channel is seen, so every list in the result has at least one shelf.
                            if (!mapChannelToStorageShelfInfo.containsKey(channelName)) {
                                mapChannelToStorageShelfInfo.put(channelName, new ArrayList<StorageShelfInfo>());
                            }
                            mapChannelToStorageShelfInfo.get(channelName).add(storageShelfInfo);
                        }
                    }
                }
            }
        }

        return mapChannelToStorageShelfInfo;
    }

    /**
     * Pages through the shelf iterator just as the disk loop does, merging the shelves by shelf
     * uid into the shared map.
     */
    private void getStorageShelfInfo() throws CredentialBankException, ZapiExecutionException {
        StorageShelfInfoGetIterRequest storageShelfInfoGetIterRequest = new StorageShelfInfoGetIterRequest();
        String tag = null;
        do {
            storageShelfInfoGetIterRequest.setTag(tag);

            StorageShelfInfoGetIterResponse storageShelfInfoGetIterResponse = zapiRunner.executeZapi(storageShelfInfoGetIterRequest);
            if (CollectionUtils.isNotEmpty(storageShelfInfoGetIterResponse.getAttributesList())) {
                for (StorageShelfInfo storageShelfInfo : storageShelfInfoGetIterResponse.getAttributesList()) {
                    storageShelfInfoMap.put(storageShelfInfo.getShelfUid(), storageShelfInfo);
                }
            }
            tag = storageShelfInfoGetIterResponse.getNextTag();
        } while (tag != null);
    }

    /**
     * Clears the node-keyed diagnosis config map in place, reloads it and returns it, leaving the
     * flag false afterwards.
     */
    public Map<String, DiagnosisConfigInfo> refreshAndFetchDiagnosisConfigInfo() throws CredentialBankException,
            ZapiExecutionException {
        isDiagnosisConfigInfoCollected = false;
        diagnosisConfigInfoMap.clear();
        getDiagnosisConfigInfo();
        return diagnosisConfigInfoMap;
    }

    /**
     * Returns the cached config map once it has been collected, keyed by node name.
     */
    public Map<String, DiagnosisConfigInfo> fetchDiagnosisConfigInfo() throws CredentialBankException,
            ZapiExecutionException {
        if (isDiagnosisConfigInfoCollected) {
            return diagnosisConfigInfoMap;
        }
        getDiagnosisConfigInfo();
        isDiagnosisConfigInfoCollected = true;
        return diagnosisConfigInfoMap;
    }

    /**
     * Pages through the diagnosis config iterator with a tag loop and stores each entry under its
     * node.
     */
    private void getDiagnosisConfigInfo() throws CredentialBankException, ZapiExecutionException {
        DiagnosisConfigGetIterRequest diagnosisConfigGetIterRequest = new DiagnosisConfigGetIterRequest();
        String tag = null;
        do {
            diagnosisConfigGetIterRequest.setTag(tag);
            DiagnosisConfigGetIterResponse diagnosisConfigGetIterResponse = zapiRunner.executeZapi(diagnosisConfigGetIterRequest);
            if (CollectionUtils.isNotEmpty(diagnosisConfigGetIterResponse.getAttributesList())) {
                for (DiagnosisConfigInfo diagnosisConfigInfo : diagnosisConfigGetIterResponse.getAttributesList()) {
                    // Keyed by node, so a later entry for the same node overwrites an earlier one.
                    diagnosisConfigInfoMap.put(diagnosisConfigInfo.getNode(), diagnosisConfigInfo);
                }
            }
            tag = diagnosisConfigGetIterResponse.getNextTag();
        } while (tag != null);
    }

    /**
     * The previous status is not cleared first, so if the new response has no attributes, the old
     * value is returned again.
     */
    public DiagnosisStatus refreshAndFetchDiagnosisStatusInfo() throws CredentialBankException, ZapiExecutionException {
        isDiagnosisStatusInfoCollected = false;
        getDiagnosisStatusInfo();
        return diagnosisStatusInfo;
    }

    /**
     * The cached status is reused only if the flag is set and a value is held; while the status is
     * null, every call queries the system again.
     */
    public DiagnosisStatus fetchDiagnosisStatusInfo() throws CredentialBankException, ZapiExecutionException {
        if (isDiagnosisStatusInfoCollected && null != diagnosisStatusInfo) {
            return diagnosisStatusInfo;
        }
        getDiagnosisStatusInfo();
        isDiagnosisStatusInfoCollected = true;
        return diagnosisStatusInfo;
    }

    /**
     * Makes a single non-iterated call and updates the cached status only when the response
     * carries attributes.
     */
    private void getDiagnosisStatusInfo() throws CredentialBankException, ZapiExecutionException {
        DiagnosisStatusGetRequest diagnosisStatusGetRequest = new DiagnosisStatusGetRequest();
        DiagnosisStatusGetResponse diagnosisStatusGetResponse = zapiRunner.executeZapi(diagnosisStatusGetRequest);
        if (diagnosisStatusGetResponse.getAttributes() != null) {
            diagnosisStatusInfo = diagnosisStatusGetResponse.getAttributes();
        }
    }

    /**
     * Empties the alert map in place, reloads every page and returns the same map object.
     */
    public Map<String, DiagnosisAlertInfo> refreshAndFetchDiagnosisAlertInfo() throws CredentialBankException,
            ZapiExecutionException {
        isDiagnosisAlertInfoCollected = false;
        diagnosisAlertInfoMap.clear();
        getDiagnosisAlertInfo();
        return diagnosisAlertInfoMap;
    }

    /**
     * Returns the cached alert map once it has been collected; its keys are node names.
     */
    public Map<String, DiagnosisAlertInfo> fetchDiagnosisAlertInfo() throws CredentialBankException,
            ZapiExecutionException {
        if (isDiagnosisAlertInfoCollected) {
            return diagnosisAlertInfoMap;
        }
        getDiagnosisAlertInfo();
        isDiagnosisAlertInfoCollected = true;
        return diagnosisAlertInfoMap;
    }

    /**
     * Pages through the alert iterator with the same tag loop used for the other iterated queries.
     */
    private void getDiagnosisAlertInfo() throws CredentialBankException, ZapiExecutionException {
        DiagnosisAlertGetIterRequest diagnosisAlertGetIterRequest = new DiagnosisAlertGetIterRequest();
        String tag = null;
        do {
            diagnosisAlertGetIterRequest.setTag(tag);
            DiagnosisAlertGetIterResponse diagnosisAlertGetIterResponse = zapiRunner.executeZapi(diagnosisAlertGetIterRequest);
            if (CollectionUtils.isNotEmpty(diagnosisAlertGetIterResponse.getAttributesList())) {
                for (DiagnosisAlertInfo diagnosisAlertInfo : diagnosisAlertGetIterResponse.getAttributesList()) {
                    // Keyed by node, so for a node with several alerts, only the last one read is
                    // kept.
                    diagnosisAlertInfoMap.put(diagnosisAlertInfo.getNode(), diagnosisAlertInfo);
                }
            }
            tag = diagnosisAlertGetIterResponse.getNextTag();
        } while (tag != null);
    }

    /**
     * ShelfEnvironChannelInfo is Node Scoped.
     * 
     * @param nodeName
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */

    public Map<String, ShelfEnvironChannelInfo> refreshAndFetchShelfEnvironChannelInfo(String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        // Only a node already marked as collected needs resetting; an unknown node is set up by
        // the fetch call that follows.
        if (Boolean.TRUE.equals(isShelfEnvironChannelInfoCollectedMap.get(nodeName))) {
            isShelfEnvironChannelInfoCollectedMap.put(nodeName, false);
        }
        // The fetch empties the node's old map before storing a new one, so a map a caller got
        // earlier for this node ends up empty.
        fetchShelfEnvironChannelInfo(nodeName);
        return shelfEnvironChannelClusterInfoMap.get(nodeName);
    }

    /**
     * Per-node version of the cache-or-query pattern: a missing flag becomes false, and a stale
     * node's old map is cleared and replaced by a new map from the system.
     */
    public Map<String, ShelfEnvironChannelInfo> fetchShelfEnvironChannelInfo(String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        if (isShelfEnvironChannelInfoCollectedMap.get(nodeName) == null) {
            isShelfEnvironChannelInfoCollectedMap.put(nodeName, false);
        }
        if (!isShelfEnvironChannelInfoCollectedMap.get(nodeName)) {
            // The old map is cleared rather than left alone, so any caller still holding it sees
            // it empty instead of seeing stale channels.
            if (shelfEnvironChannelClusterInfoMap.get(nodeName) != null) {
                shelfEnvironChannelClusterInfoMap.get(nodeName).clear();
            }
            shelfEnvironChannelClusterInfoMap.put(nodeName, getShelfEnvironChannelInfo(nodeName));
            isShelfEnvironChannelInfoCollectedMap.put(nodeName, true);
        }
        return shelfEnvironChannelClusterInfoMap.get(nodeName);
    }

    /**
     * Makes one query scoped by node name and keys each returned channel by its channel name, so a
     * repeated name keeps the last entry.
     */
    private HashMap<String, ShelfEnvironChannelInfo> getShelfEnvironChannelInfo(String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        HashMap<String, ShelfEnvironChannelInfo> shelfEnvironChannelInfoMap = new HashMap<>();
        StorageShelfEnvironmentListInfoRequest storageShelfEnvironmentListInfoRequest = new StorageShelfEnvironmentListInfoRequest();
        storageShelfEnvironmentListInfoRequest.setNodeName(nodeName);
        StorageShelfEnvironmentListInfoResponse storageShelfEnvironmentListInfoResponse = zapiRunner.executeZapi(storageShelfEnvironmentListInfoRequest);
        if (CollectionUtils.isNotEmpty(storageShelfEnvironmentListInfoResponse.getShelfEnvironChannelList())) {
            for (ShelfEnvironChannelInfo shelfEnvironChannelInfo : storageShelfEnvironmentListInfoResponse.getShelfEnvironChannelList()) {
                shelfEnvironChannelInfoMap.put(shelfEnvironChannelInfo.getChannelName(), shelfEnvironChannelInfo);
            }
        }
        return shelfEnvironChannelInfoMap;
    }

    /**
     * Starts from the node's cached channel map and queries each requested channel that is missing
     * from it, one call per channel. Any channel found is added to the cached map itself, so later
     * fetches for the node include it too.
     */
    public Map<String, ShelfEnvironChannelInfo> fetchShelfEnvironChannelInfo(String nodeName, List<String> channelList)
            throws CredentialBankException, ZapiExecutionException {
        Map<String, ShelfEnvironChannelInfo> channelNameToShelfEnvironInfoMap = fetchShelfEnvironChannelInfo(nodeName);

        // If the node's cached map is empty, no per-channel query is made and the empty map is
        // returned.
        if (MapUtils.isNotEmpty(channelNameToShelfEnvironInfoMap)) {
            for (String channelName : channelList) {
                if (channelNameToShelfEnvironInfoMap.get(channelName) == null) {
                    ShelfEnvironChannelInfo environChannelInfo = getShelfEnvironChannelInfo(channelName, nodeName);
                    if (environChannelInfo != null) {
                        channelNameToShelfEnvironInfoMap.put(channelName, environChannelInfo);
                    }
                }
            }
        }
        return channelNameToShelfEnvironInfoMap;
    }

    /**
     * Queries with both node and channel set and keeps only the first returned entry; it returns
     * null when the response has no channel list.
     */
    private ShelfEnvironChannelInfo getShelfEnvironChannelInfo(String channelName, String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        ShelfEnvironChannelInfo shelfEnvironChannelInfo = null;
        StorageShelfEnvironmentListInfoRequest storageShelfEnvironmentListInfoRequest = new StorageShelfEnvironmentListInfoRequest();
        storageShelfEnvironmentListInfoRequest.setNodeName(nodeName);
        storageShelfEnvironmentListInfoRequest.setChannelName(channelName);
        StorageShelfEnvironmentListInfoResponse storageShelfEnvironmentListInfoResponse = zapiRunner.executeZapi(storageShelfEnvironmentListInfoRequest);
        if (CollectionUtils.isNotEmpty(storageShelfEnvironmentListInfoResponse.getShelfEnvironChannelList())) {
            shelfEnvironChannelInfo = storageShelfEnvironmentListInfoResponse.getShelfEnvironChannelList().get(0);
        }
        return shelfEnvironChannelInfo;
    }

    /**
     * StorageShelfGetShelfInfo is Node Scoped.
     * 
     * @param nodeName
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, StorageShelfGetShelfInfoResponse> refreshFetchStorageShelfGetShelfInfo(String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        // Only resets the flag for a node already marked as collected; the fetch then rebuilds the
        // node's shelf detail from the cached shelf list.
        if (Boolean.TRUE.equals(isStorageShelfGetShelfInfoCollectedMap.get(nodeName))) {
            isStorageShelfGetShelfInfoCollectedMap.put(nodeName, false);
        }
        fetchStorageShelfGetShelfInfo(nodeName);
        return storageShelfGetShelfClusterInfoMap.get(nodeName);
    }

    /**
     * Caches, per node, one detail response for each shelf uid; a stale node's old map is cleared
     * in place before being replaced.
     */
    public Map<String, StorageShelfGetShelfInfoResponse> fetchStorageShelfGetShelfInfo(String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        if (isStorageShelfGetShelfInfoCollectedMap.get(nodeName) == null) {
            isStorageShelfGetShelfInfoCollectedMap.put(nodeName, false);
        }
        if (!isStorageShelfGetShelfInfoCollectedMap.get(nodeName)) {
            if (storageShelfGetShelfClusterInfoMap.get(nodeName) != null) {
                storageShelfGetShelfClusterInfoMap.get(nodeName).clear();
            }
            storageShelfGetShelfClusterInfoMap.put(nodeName, getStorageGetShelfInfo(nodeName));
            isStorageShelfGetShelfInfoCollectedMap.put(nodeName, true);
        }
        return storageShelfGetShelfClusterInfoMap.get(nodeName);
    }

    /**
     * Takes its shelves from the node's cached shelf list, which this call does not refresh, and
     * makes one detail query per shelf uid.
     */
    private HashMap<String, StorageShelfGetShelfInfoResponse> getStorageGetShelfInfo(String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        HashMap<String, StorageShelfGetShelfInfoResponse> storageShelfGetShelfInfoMap = new HashMap<>();
        Map<String, List<ShelfInfo>> shelfInfoMap = fetchShelfUuidToShelfInfoListMap(nodeName);
        for (Map.Entry<String, List<ShelfInfo>> shelfInfosEntry : shelfInfoMap.entrySet()) {
            // Each list holds at least one entry because lists are created only when a shelf is
            // added, so the first entry supplies the shelf id and channel for the request.
            ShelfInfo shelfInfo = shelfInfosEntry.getValue().get(0);
            StorageShelfGetShelfInfoRequest storageShelfGetShelfInfoRequest = new StorageShelfGetShelfInfoRequest();
            storageShelfGetShelfInfoRequest.setShelfId(shelfInfo.getShelfId());
            storageShelfGetShelfInfoRequest.setChannelName(shelfInfo.getChannelName());
            storageShelfGetShelfInfoRequest.setNodeName(nodeName);
            StorageShelfGetShelfInfoResponse response = zapiRunner.executeZapi(storageShelfGetShelfInfoRequest);
            // Keyed by the first entry's shelf uid, which is the same uid as the key of the list
            // it came from.
            storageShelfGetShelfInfoMap.put(shelfInfo.getShelfUid(), response);
        }
        return storageShelfGetShelfInfoMap;
    }

    /**
     * Resets the node's shelf list flag when it is set, so the fetch queries again and clears the
     * old list map in place.
     */
    public Map<String, List<ShelfInfo>> refreshAndFetchShelfInfo(String nodeName) throws CredentialBankException,
            ZapiExecutionException {
        if (Boolean.TRUE.equals(isshelfInfoCollectedMap.get(nodeName))) {
            isshelfInfoCollectedMap.put(nodeName, false);
        }
        fetchShelfUuidToShelfInfoListMap(nodeName);
        return shelfClusterInfoMap.get(nodeName);
    }

    /**
     * Per-node cache of shelf uid to all shelf entries with that uid; the shelf detail cache reads
     * from it.
     */
    public Map<String, List<ShelfInfo>> fetchShelfUuidToShelfInfoListMap(String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        if (isshelfInfoCollectedMap.get(nodeName) == null) {
            isshelfInfoCollectedMap.put(nodeName, false);
        }
        if (!isshelfInfoCollectedMap.get(nodeName)) {
            if (shelfClusterInfoMap.get(nodeName) != null) {
                shelfClusterInfoMap.get(nodeName).clear();
            }
            shelfClusterInfoMap.put(nodeName, getShelfInfo(nodeName));
            isshelfInfoCollectedMap.put(nodeName, true);
        }
        return shelfClusterInfoMap.get(nodeName);
    }

    /**
     * Makes one query scoped by node and groups the returned shelves by shelf uid, keeping entries
     * in the order the response lists them.
     */
    private Map<String, List<ShelfInfo>> getShelfInfo(String nodeName) throws CredentialBankException,
            ZapiExecutionException {
        Map<String, List<ShelfInfo>> shelfInfoMap = new HashMap<>();
        StorageShelfListInfoRequest storageShelfListInfoRequest = new StorageShelfListInfoRequest();
        storageShelfListInfoRequest.setNodeName(nodeName);
        StorageShelfListInfoResponse storageShelfListInfoResponse = zapiRunner.executeZapi(storageShelfListInfoRequest);
        if (CollectionUtils.isNotEmpty(storageShelfListInfoResponse.getShelfList())) {
            for (ShelfInfo shelfInfo : storageShelfListInfoResponse.getShelfList()) {
                // The first entry for a uid creates its list; later entries with the same uid are
                // added to that list instead of replacing it.
                if (!shelfInfoMap.containsKey(shelfInfo.getShelfUid())) {
                    shelfInfoMap.put(shelfInfo.getShelfUid(), new ArrayList<ShelfInfo>());
                }
                shelfInfoMap.get(shelfInfo.getShelfUid()).add(shelfInfo);
            }
        }
        return shelfInfoMap;
    }

    /**
     * Resets only the node's adapter-name flag, then refetches and returns the cached list for
     * that node.
     */
    public List<String> refreshAndFetchAdapterListInfo(String nodeName) throws CredentialBankException,
            ZapiExecutionException {
        if (Boolean.TRUE.equals(isNodeAdapterListCollectedMap.get(nodeName))) {
            isNodeAdapterListCollectedMap.put(nodeName, false);
        }
        fetchAdapterListInfo(nodeName);
        return nodeAdapterListMap.get(nodeName);
    }

    /**
     * Caches adapter names per node; a stale node's old list is cleared in place before the new
     * list is stored.
     */
    public List<String> fetchAdapterListInfo(String nodeName) throws CredentialBankException, ZapiExecutionException {
        if (isNodeAdapterListCollectedMap.get(nodeName) == null) {
            isNodeAdapterListCollectedMap.put(nodeName, false);
        }
        if (!isNodeAdapterListCollectedMap.get(nodeName)) {
            if (nodeAdapterListMap.get(nodeName) != null) {
                nodeAdapterListMap.get(nodeName).clear();
            }
            nodeAdapterListMap.put(nodeName, getAdapterList(nodeName));
            isNodeAdapterListCollectedMap.put(nodeName, true);
        }
        return nodeAdapterListMap.get(nodeName);
    }

    /**
     * Makes one query scoped by node and keeps only the adapter names, in response order; it
     * returns an empty list when none come back.
     */
    private List<String> getAdapterList(String nodeName) throws CredentialBankException, ZapiExecutionException {
        ArrayList<String> adapterList = new ArrayList<>();
        StorageAdapterGetAdapterListRequest storageAdapterGetAdapterListRequest = new StorageAdapterGetAdapterListRequest();
        storageAdapterGetAdapterListRequest.setNodeName(nodeName);
        StorageAdapterGetAdapterListResponse storageAdapterGetAdapterInfoResponse = zapiRunner.executeZapi(storageAdapterGetAdapterListRequest);

        List<AdapterNameElem> adapterNameElemList = storageAdapterGetAdapterInfoResponse.getAdapterList();
        if (CollectionUtils.isNotEmpty(adapterNameElemList)) {
            for (AdapterNameElem adapterNameElem : adapterNameElemList) {
                adapterList.add(adapterNameElem.getAdapterName());
            }
        }
        return adapterList;
    }

    /**
     * Resets both the adapter-name flag and the detail flag, but reloads only the details, so the
     * name list is queried again on the next call to fetchAdapterListInfo.
     */
    public Map<String, AdapterDetailInfo> refreshAndFetchAdapterDetailInfo(String nodeName, List<String> adapterList)
            throws CredentialBankException, ZapiExecutionException {
        if (Boolean.TRUE.equals(isNodeAdapterListCollectedMap.get(nodeName))) {
            isNodeAdapterListCollectedMap.put(nodeName, false);
        }
        if (Boolean.TRUE.equals(isNodeAdapterInfoCollectedMap.get(nodeName))) {
            isNodeAdapterInfoCollectedMap.put(nodeName, false);
        }
        fetchAdapterDetailInfo(nodeName, adapterList);
        return nodeAdapterInfoMap.get(nodeName);
    }

    /**
     * The adapter list is used only when the node's details are not yet cached; once they are, a
     * different list passed later is ignored until a refresh.
     */
    public Map<String, AdapterDetailInfo> fetchAdapterDetailInfo(String nodeName, List<String> adapterList)
            throws CredentialBankException, ZapiExecutionException {
        if (isNodeAdapterInfoCollectedMap.get(nodeName) == null) {
            isNodeAdapterInfoCollectedMap.put(nodeName, false);
        }
        if (!isNodeAdapterInfoCollectedMap.get(nodeName)) {
            if (nodeAdapterInfoMap.get(nodeName) != null) {
                nodeAdapterInfoMap.get(nodeName).clear();
            }
            nodeAdapterInfoMap.put(nodeName, getAdapterDetailInfo(nodeName, adapterList));
            isNodeAdapterInfoCollectedMap.put(nodeName, true);
        }
        return nodeAdapterInfoMap.get(nodeName);
    }

    /**
     * Makes one query per named adapter and merges all returned details into one map keyed by the
     * adapter name each detail reports.
     */
    private Map<String, AdapterDetailInfo> getAdapterDetailInfo(String nodeName, List<String> adapterList)
            throws CredentialBankException, ZapiExecutionException {
        Map<String, AdapterDetailInfo> adapterDetailInfoMap = new HashMap<>();

        // A null or empty adapter list gives an empty map, which is still cached and marks the
        // node as collected.
        if (CollectionUtils.isNotEmpty(adapterList)) {
            for (String adapterName : adapterList) {
                StorageAdapterGetAdapterInfoRequest storageAdapterGetAdapterInfoRequest = new StorageAdapterGetAdapterInfoRequest();
                storageAdapterGetAdapterInfoRequest.setNodeName(nodeName);
                storageAdapterGetAdapterInfoRequest.setAdapterName(adapterName);
                StorageAdapterGetAdapterInfoResponse storageAdapterGetAdapterInfoResponse = zapiRunner.executeZapi(storageAdapterGetAdapterInfoRequest);

                List<AdapterDetailInfo> adapterDetailsList = storageAdapterGetAdapterInfoResponse.getAdapterDetails();
                if (CollectionUtils.isNotEmpty(adapterDetailsList)) {
                    for (AdapterDetailInfo adapterInfo : adapterDetailsList) {
                        // Keyed by the name in the response rather than the requested name, so a
                        // detail whose name repeats replaces the earlier one.
                        adapterDetailInfoMap.put(adapterInfo.getAdapterName(), adapterInfo);
                    }
                }
            }
        }
        return adapterDetailInfoMap;
    }

    /**
     * Passes the command straight to the runner; CLI results are never cached.
     */
    public SystemCliResponse executeSystemCli(String command) throws CredentialBankException, ZapiExecutionException {

        return zapiRunner.executeSystemCli(command);

    }

}
