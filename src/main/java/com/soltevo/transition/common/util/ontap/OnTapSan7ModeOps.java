package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.CloneStatusInfo;
import com.soltevo.ontap.api.lun.LunCloneSplitStatusListInfoRequest;
import com.soltevo.ontap.api.lun.LunCloneSplitStatusListInfoResponse;
import com.soltevo.ontap.api.lun.LunGetAttributeRequest;
import com.soltevo.ontap.api.lun.LunGetAttributeResponse;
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

/**
 * The aggregator class for SAN mode.
 **/
public class OnTapSan7ModeOps {

    public static final Logger LOGGER = LoggerFactory.getLogger(OnTapSan7ModeOps.class);
    private final transient ZapiRunner7Mode zapiRunner;
    // lun path is the key
    private transient Map<String, LunInfo> lun2LunInfo;
    // vol name as the key
    private transient Map<String, List<String>> vol2lunPath;
    // lunPath is the key, holds the initiator groups per lun
    private transient Map<String, List<InitiatorGroupInfo>> lunMaps;
    // lunPath is the key
    private transient Map<String, List<CloneStatusInfo>> lunCloneSplitStatus;


    public OnTapSan7ModeOps(ZapiRunner7Mode zapiRunner) {
        this.zapiRunner = zapiRunner;
    }

    /**
     * Fetches all the LUN information and store it in a cache
     */
    private void fetchAllLunInfo() throws CredentialBankException, ZapiExecutionException {
        // Both maps are filled together, so when lun2LunInfo is non-null, vol2lunPath is non-null
        // too. lun2LunInfo is set only after the call succeeds, so a failed call is retried later.
        if (lun2LunInfo == null) {

            Map<String, LunInfo> lunInfos = new HashMap<String, LunInfo>();
            vol2lunPath = new HashMap<String, List<String>>();

            LunListInfoRequest lunListRequest = new LunListInfoRequest();
            LunListInfoResponse lunListResponse = zapiRunner.executeVfilerizedZapi
                    (lunListRequest);

            if (lunListResponse.getLuns() != null) {
                for (LunInfo lunInfo : lunListResponse.getLuns()) {

                    lunInfos.put(lunInfo.getPath(), lunInfo);

                    // LUN paths have the form /vol/<volume>/...; splitting gives ["", "vol",
                    // volume, ...], so index 2 is the volume name. For example,
                    // "/vol/dest_vol/lun/l1" is filed under "dest_vol".
                    String[] tokens = lunInfo.getPath().split("/");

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

    /**
     * Fetches lun info only for the given lun paths
     *
     * @param lunPath given list of lun paths like /vol/dest_vol/lun/l1
     */
    public Map<String, LunInfo> fetchLunInfoForLunPaths(List<String> lunPath) throws CredentialBankException,
            ZapiExecutionException {
        Map<String, LunInfo> lunInfoMap = new HashMap<String, LunInfo>();

        if (lun2LunInfo == null) {
            fetchAllLunInfo();
        }

        if (lunPath != null) {
            for (String path : lunPath) {
                // A path with no LUN is still added, with a null value.
                lunInfoMap.put(path, lun2LunInfo.get(path));
            }
        }
        return lunInfoMap;
    }

    /**
     * Fetches LUN info for all LUN paths
     */
    public Map<String, LunInfo> fetchLunInfoMap() throws CredentialBankException, ZapiExecutionException {
        if (lun2LunInfo == null) {
            fetchAllLunInfo();
        }
        return lun2LunInfo;
    }

    /**
     * Fetches Lun paths for given volumes
     *
     * @param volumes list of volume names to fetch from
     * @return map keyed by volume name and has list of lun paths
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, List<String>> fetchLunPathForVolumes(List<String> volumes) throws CredentialBankException,
            ZapiExecutionException {
        Map<String, List<String>> vol2path = new HashMap<String, List<String>>();
        if (lun2LunInfo == null) {
            fetchAllLunInfo();
        }

        if (volumes != null) {
            for (String vol : volumes) {
                // A volume with no LUNs is mapped to null, not to an empty list.
                vol2path.put(vol, vol2lunPath.get(vol));
            }
        }
        return vol2path;
    }

    /**
     * Boolean Function to whether a given volume contains one or more lun
     *
     * @param volume volume name to fetch from
     * @return true if collection of lun paths is not empty in the given volume otherwise false
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean doesVolumeContainLun(String volume) throws CredentialBankException,
            ZapiExecutionException {
        boolean containsLun = false;
        if (lun2LunInfo == null) {
            fetchAllLunInfo();
        }
        if (StringUtils.isNotBlank(volume)) {
            // Blank volume names always give false without a lookup.
            containsLun = CollectionUtils.isNotEmpty(vol2lunPath.get(volume));
        }
        return containsLun;
    }

    /**
     * Gets information about LUN maps
     *
     * @param lunPath the path whose iGroup information is required.
     * @return List<InitiatorGroup> List of iGroup information linked to this LUN.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<InitiatorGroupInfo> fetchLunMap(String lunPath) throws CredentialBankException,
            ZapiExecutionException {

        List<InitiatorGroupInfo> iGrps = null;
        if (lunMaps == null) {
            lunMaps = new HashMap<String, List<InitiatorGroupInfo>>();
        }
        // Stored results, including a null list of initiator groups, are reused without asking the
        // system again. A null response is not stored.
        if (lunMaps.containsKey(lunPath)) {
            iGrps = lunMaps.get(lunPath);
        } else {
            LunMapListInfoRequest mapRequest = new LunMapListInfoRequest().withPath(lunPath);
            LunMapListInfoResponse mapResponse = zapiRunner.executeVfilerizedZapi(mapRequest);
            if (mapResponse != null) {
                iGrps = mapResponse.getInitiatorGroups();
                lunMaps.put(lunPath, iGrps);
            }
        }
        return iGrps;
    }

    /**
     * Gets the required LUN attribute
     *
     * @param attributeType Type of attribute to be fetched
     * @param lunPath Path of the LUN for which the attribute is to be fetched
     * @return Value of the attribute
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String fetchLunAttribute(String attributeType, String lunPath) throws CredentialBankException,
            ZapiExecutionException {
        // This gives the empty string when the response is null. It may give null if the response
        // holds no value.
        String attributeValue = "";
        LunGetAttributeRequest getAttributeRequest = new LunGetAttributeRequest();
        getAttributeRequest.setName(attributeType);
        getAttributeRequest.setPath(lunPath);
        LunGetAttributeResponse getAttributeResponse = zapiRunner.executeVfilerizedZapi
                (getAttributeRequest);
        if (getAttributeResponse != null) {
            attributeValue = getAttributeResponse.getValue();
        }
        return attributeValue;
    }

    /**
     * Fetches the clone split status for given LUN paths
     *
     * @param lunPaths Given list of lun paths to check for. Example: /vol/dotted/lun/L2
     * @return The map of lun path as key and split status info list as value.
     * @throws CredentialBankException When credentials cant be fetched
     * @throws ZapiExecutionException  For zapi errors
     */
    public Map<String, List<CloneStatusInfo>> fetchlunCloneSplitStatus(Set<String> lunPaths)
            throws CredentialBankException, ZapiExecutionException {
        // This cache is never cleared. Split status seen once is reused for the life of the
        // instance.
        if (lunCloneSplitStatus == null) {
            lunCloneSplitStatus = new HashMap<String, List<CloneStatusInfo>>();
        }

        HashMap<String, List<CloneStatusInfo>> cloneSplitStatus = new HashMap<String, List<CloneStatusInfo>>();
        if (CollectionUtils.isNotEmpty(lunPaths)) {

            for (String lunPath : lunPaths) {

                // the cache has the entry
                if (lunCloneSplitStatus.containsKey(lunPath)) {
                    cloneSplitStatus.put(lunPath, lunCloneSplitStatus.get(lunPath));
                    // donot talk to the system
                    continue;
                }

                try {
                    LunCloneSplitStatusListInfoResponse cloneSplitStatusResponse =
                            zapiRunner.executeVfilerizedZapi(
                                    new LunCloneSplitStatusListInfoRequest().withPath(lunPath));
                    List<CloneStatusInfo> cloneStatusInfoList =
                            cloneSplitStatusResponse.getCloneStatus();
                    // Only non-empty results are cached and returned. A LUN with no status, or one
                    // of the ignored errors below, is simply missing from the result and is
                    // queried again on the next call.
                    if (CollectionUtils.isNotEmpty(cloneStatusInfoList)) {
                        lunCloneSplitStatus.put(lunPath, cloneStatusInfoList);
                        cloneSplitStatus.put(lunPath, cloneStatusInfoList);
                    }
                } catch (ZapiExecutionException e) {
                    // "No such clone", "clone not splitting" and a read-only file system are taken
                    // to mean there is nothing to report for this LUN. Every other error is
                    // rethrown.
                    if (e.getErrorCode() != ErrorEnum.EVDISK_ERROR_NO_SUCH_CLONE.getCode()
                            && e.getErrorCode() != ErrorEnum.EVDISK_ERROR_CLONE_NOT_SPLITTING.getCode()
                            && e.getErrorCode() != ErrorEnum.EONTAPI_EROFS.getCode()) {
                        throw e;
                    }
                }

            }
        }
        return cloneSplitStatus;
    }

    /**
     * Gets information about all LUNs.
     *
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void refreshAndFetchAllLunInfo()
            throws CredentialBankException, ZapiExecutionException {
        // Only the LUN list and the volume index are reloaded. The LUN map and clone split caches
        // keep their earlier values.
        lun2LunInfo = null;
        fetchAllLunInfo();
    }

}
