/*
 * Read-side helper for LUNs on a 7-Mode system or vFiler, answering lookups from lazily filled
 * in-memory caches. One vfilerized lun-list call loads every LUN into two maps: one keyed by path
 * and one grouping paths by volume. The path, volume and has-LUN queries all trigger that load
 * when it has not happened yet. Initiator-group mappings and clone split status are fetched per
 * LUN path on first request and kept. Only refreshAndFetchAllLunInfo reloads the LUN listing, and
 * nothing clears the other two caches.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.CloneStatusInfo;
import com.soltevo.ontap.api.lun.LunCloneSplitStatusListInfoRequest;
import com.soltevo.ontap.api.lun.LunCloneSplitStatusListInfoResponse;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.lun.LunListInfoRequest;
import com.soltevo.ontap.api.lun.LunListInfoResponse;
import com.soltevo.ontap.api.lun.LunMapListInfoRequest;
import com.soltevo.ontap.api.lun.LunMapListInfoResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnTapSan7ModeOps {

    public static final Logger LOGGER = LoggerFactory.getLogger(OnTapSan7ModeOps.class);

    private final transient ZapiRunner7Mode zapiRunner;

    /**
     * Keyed by full LUN path; a null value means the list has not been loaded yet, and every
     * lookup checks this before reading either map.
     */
    private transient Map<String, LunInfo> lun2LunInfo;

    /**
     * Volume name to the LUN paths it holds, rebuilt together with lun2LunInfo on each load.
     */
    private transient Map<String, List<String>> vol2lunPath;

    /**
     * Per-path cache of initiator groups, created on the first fetchLunMap call.
     */
    private transient Map<String, List<InitiatorGroupInfo>> lunMaps;

    /**
     * Holds only non-empty split status lists; paths with none are asked again on each call.
     */
    private transient Map<String, List<CloneStatusInfo>> lunCloneSplitStatus;

    /**
     * No request is sent here; all fetching waits until a query method needs it.
     */
    public OnTapSan7ModeOps(ZapiRunner7Mode zapiRunner) throws CredentialBankException, ZapiExecutionException {
        this.zapiRunner = zapiRunner;
    }

    private void fetchAllLunInfo() throws CredentialBankException, ZapiExecutionException {
        if (lun2LunInfo == null) {
            Map<String, LunInfo> lunInfos = new HashMap<String, LunInfo>();
            // lun2LunInfo is set only after the request succeeds, so a failed request is retried
            // later.
            vol2lunPath = new HashMap<String, List<String>>();

            LunListInfoRequest lunListRequest = new LunListInfoRequest();
            LunListInfoResponse lunListResponse = zapiRunner.executeVfilerizedZapi(lunListRequest);
            if (lunListResponse.getLuns() != null) {
                for (LunInfo lunInfo : lunListResponse.getLuns()) {
                    lunInfos.put(lunInfo.getPath(), lunInfo);
                    // a lun path has the form /vol/<volume>/<lun>
                    String[] tokens = lunInfo.getPath().split("/");
                    // For "/vol/vol1/lun0", split gives ["", "vol", "vol1", "lun0"], so tokens[2]
                    // is the volume "vol1".
                    List<String> pathList = vol2lunPath.get(tokens[2]);
                    if (pathList == null) {
                        pathList = new ArrayList<String>();
                        vol2lunPath.put(tokens[2], pathList);
                    }
                    pathList.add(lunInfo.getPath());
                }
            }
            lun2LunInfo = lunInfos;
        }
    }

    public Map<String, LunInfo> fetchLunInfoForLunPaths(List<String> lunPath) throws CredentialBankException, ZapiExecutionException {
        Map<String, LunInfo> lunInfoMap = null;
        if (lun2LunInfo == null) {
            fetchAllLunInfo();
        }

        // A null list returns null and an empty list returns an empty map.
        if (lunPath != null) {
            lunInfoMap = new HashMap<String, LunInfo>();
            for (String path : lunPath) {
                // A path not in the loaded listing is still added to the map, with a null value.
                lunInfoMap.put(path, lun2LunInfo.get(path));
            }
        }
        return lunInfoMap;
    }

    public Map<String, List<String>> fetchLunPathForVolumes(List<String> volumes) throws CredentialBankException, ZapiExecutionException {
        Map<String, List<String>> vol2path = null;
        if (lun2LunInfo == null) {
            fetchAllLunInfo();
        }

        if (volumes != null) {
            vol2path = new HashMap<String, List<String>>();

            for (String vol : volumes) {
                // A volume with no LUNs maps to null rather than an empty list.
                vol2path.put(vol, vol2lunPath.get(vol));
            }
        }
        return vol2path;
    }

    public boolean doesVolumeContainLun(String volume) throws CredentialBankException, ZapiExecutionException {
        boolean containsLun = false;

        if (lun2LunInfo == null) {
            fetchAllLunInfo();
        }

        // A blank or null volume returns false without touching the map.
        if (StringUtils.isNotBlank(volume)) {
            containsLun = CollectionUtils.isNotEmpty(vol2lunPath.get(volume));
        }

        return containsLun;
    }

    public List<InitiatorGroupInfo> fetchLunMap(String lunPath) throws CredentialBankException, ZapiExecutionException {
        List<InitiatorGroupInfo> iGrps = null;

        if (lunMaps == null) {
            lunMaps = new HashMap<String, List<InitiatorGroupInfo>>();
        }

        // containsKey is used so that an entry whose cached group list is null is still served
        // from the cache.
        if (lunMaps.containsKey(lunPath)) {
            iGrps = lunMaps.get(lunPath);
        } else {
            LunMapListInfoRequest mapRequest = new LunMapListInfoRequest().withPath(lunPath);

            LunMapListInfoResponse mapResponse = zapiRunner.executeVfilerizedZapi(mapRequest);
            // A null response is not cached, so the same path is requested again on the next call.
            if (mapResponse != null) {
                iGrps = mapResponse.getInitiatorGroups();
                lunMaps.put(lunPath, iGrps);
            }
        }

        return iGrps;
    }

    public Map<String, List<CloneStatusInfo>> fetchlunCloneSplitStatus(Set<String> lunPaths) throws CredentialBankException, ZapiExecutionException {
        if (lunCloneSplitStatus == null) {
            lunCloneSplitStatus = new HashMap<String, List<CloneStatusInfo>>();
        }

        HashMap<String, List<CloneStatusInfo>> cloneSplitStatus = new HashMap<String, List<CloneStatusInfo>>();

        if (CollectionUtils.isNotEmpty(lunPaths)) {
            for (String lunPath : lunPaths) {
                // Cached paths are answered without a request; the returned map is a new one
                // holding only paths that have status.
                if (lunCloneSplitStatus.containsKey(lunPath)) {
                    cloneSplitStatus.put(lunPath, lunCloneSplitStatus.get(lunPath));
                } else {
                    try {
                        LunCloneSplitStatusListInfoResponse cloneSplitStatusResponse = zapiRunner
                                .executeVfilerizedZapi(new LunCloneSplitStatusListInfoRequest().withPath(lunPath));

                        List<CloneStatusInfo> cloneStatusInfoList = cloneSplitStatusResponse.getCloneStatus();
                        // An empty status list is neither cached nor returned, so the path is
                        // absent from the result.
                        if (CollectionUtils.isNotEmpty(cloneStatusInfoList)) {
                            lunCloneSplitStatus.put(lunPath, cloneStatusInfoList);
                            cloneSplitStatus.put(lunPath, cloneStatusInfoList);
                        }
                    } catch (ZapiExecutionException e) {
                        // These three error codes mean no split status for the path; the path is
                        // left out and asked again next time, while any other error aborts the
                        // whole call.
                        if (e.getErrorCode() == ErrorEnum.EVDISK_ERROR_NO_SUCH_CLONE.getCode()
                                || e.getErrorCode() == ErrorEnum.EVDISK_ERROR_CLONE_NOT_SPLITTING.getCode()
                                || e.getErrorCode() == ErrorEnum.EONTAPI_EROFS.getCode()) {
                            // ignore
                        } else {
                            throw e;
                        }
                    }
                }
            }
        }
        return cloneSplitStatus;
    }

    public void refreshAndFetchAllLunInfo() throws CredentialBankException, ZapiExecutionException {
        // Only the LUN listing is reloaded; cached initiator groups and clone split status keep
        // their old entries.
        lun2LunInfo = null;
        fetchAllLunInfo();
    }
}
