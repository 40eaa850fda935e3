package com.soltevo.transition.common.util.ontap;

import com.soltevo.common.zapi.annotation.APIRequest;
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

/**
 * Implementation of Ontap operations related to lun
 *
 * This class is responsible for running Ontap commands that are related to
 * LUNs
 *
 */
public class OnTapSan7ModeOps {
  public static final Logger LOGGER = LoggerFactory
      .getLogger(OnTapSan7ModeOps.class);
  private final transient ZapiRunner7Mode zapiRunner;

  // cache all lun details
  private transient Map<String, LunInfo> lun2LunInfo; // Key is lun path
  private transient Map<String, List<String>> vol2lunPath; // Key is volume
  private transient Map<String, List<InitiatorGroupInfo>> lunMaps; // Key is lun
                                                                   // path
  private transient Map<String, List<CloneStatusInfo>> lunCloneSplitStatus; // Key
                                                                            // is
                                                                            // LUN
                                                                            // path

  public OnTapSan7ModeOps(ZapiRunner7Mode zapiRunner)
      throws CredentialBankException, ZapiExecutionException {
    this.zapiRunner = zapiRunner;
  }

  /**
   * Fetch all LUN information from the filer
   *
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  private void fetchAllLunInfo()
      throws CredentialBankException, ZapiExecutionException {
    // One vfilerized list call fills both caches together; they stay in use until
    // refreshAndFetchAllLunInfo clears them.
    if (this.lun2LunInfo == null) {// Load Luns details only if not loaded
      Map<String, LunInfo> lunInfos = new HashMap<String, LunInfo>();
      vol2lunPath = new HashMap<String, List<String>>();
      LunListInfoRequest lunListRequest = new LunListInfoRequest();
      LunListInfoResponse lunListResponse = (LunListInfoResponse) zapiRunner
          .executeVfilerizedZapi((APIRequest) lunListRequest);

      if (lunListResponse.getLuns() != null) {
        for (LunInfo lunInfo : lunListResponse.getLuns()) {
          lunInfos.put(lunInfo.getPath(), lunInfo);
          // A path such as "/vol/vol1/lun0" splits into "", "vol", "vol1" and "lun0", so index 2
          // is the volume name. A path with fewer than three parts throws here.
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
   * Given a list of lunpaths, this method will return their corresponding
   * LunInfo. The lun information of all luns is fetched once and cached.
   *
   * @param lunPath
   * @return The map key is LunPath, the value is corresponing LunInfo object
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, LunInfo> fetchLunInfoForLunPaths(
      final List<String> lunPath)
      throws CredentialBankException, ZapiExecutionException {
    Map<String, LunInfo> lunInfoMap = null;
    // The cache is loaded once on first use. LUNs created on the filer afterwards are not seen
    // until a refresh.
    if (this.lun2LunInfo == null) {
      fetchAllLunInfo();
    }
    if (lunPath != null) {
      lunInfoMap = new HashMap<String, LunInfo>();
      for (String path : lunPath) {
        // A path not found on the filer still gets a key, with a null value. A null argument
        // returns null instead of an empty map.
        lunInfoMap.put(path, lun2LunInfo.get(path));
      }
    }
    return lunInfoMap;
  }

  /**
   * Given a list of volume names, this method will return list of lun paths
   * associate with each volume.
   *
   * @param volumes
   * @return The map key is volume name, the value is the list of lun path
   *         associated with the volume
   * @throws ZapiExecutionException
   * @throws CredentialBankException
   */
  public Map<String, List<String>> fetchLunPathForVolumes(
      final List<String> volumes)
      throws CredentialBankException, ZapiExecutionException {
    Map<String, List<String>> vol2path = null;
    if (this.lun2LunInfo == null) {
      fetchAllLunInfo();
    }
    if (volumes != null) {
      vol2path = new HashMap<String, List<String>>();
      for (String vol : volumes) {
        // A volume with no LUNs maps to null, not to an empty list.
        vol2path.put(vol, vol2lunPath.get(vol));
      }
    }
    return vol2path;
  }

  /**
   * if volume contains any lun <code>true</code> is returned else
   * <code>false</code> is returned
   *
   * @param volume
   * @return
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public boolean doesVolumeContainLun(String volume)
      throws CredentialBankException, ZapiExecutionException {
    boolean containsLun = false;
    if (this.lun2LunInfo == null) {
      fetchAllLunInfo();
    }
    if (StringUtils.isNotBlank(volume)) {
      // A blank volume name always gives false, although the LUN cache is still loaded first.
      containsLun = CollectionUtils.isNotEmpty(vol2lunPath.get(volume));
    }
    return containsLun;
  }

  /**
   * Fetch the lun mappings of the specified LUN from the filer
   *
   * @param lunPath
   * @return list of InitiatorGroupInfo representing all Igroup which are
   *         associated with the specified LUN
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public List<InitiatorGroupInfo> fetchLunMap(String lunPath)
      throws CredentialBankException, ZapiExecutionException {
    List<InitiatorGroupInfo> iGrps = null;
    if (lunMaps == null) {
      lunMaps = new HashMap<String, List<InitiatorGroupInfo>>();
    }
    // A cached key may hold a null list, and it is returned as it stands without asking the filer
    // again.
    if (lunMaps.containsKey(lunPath)) {
      iGrps = lunMaps.get(lunPath);
    } else {
      LunMapListInfoRequest mapRequest = new LunMapListInfoRequest()
          .withPath(lunPath);
      LunMapListInfoResponse mapResponse = (LunMapListInfoResponse) zapiRunner
          .executeVfilerizedZapi((APIRequest) mapRequest);
      // A null response is not cached, so the next call for that path asks the filer again.
      if (mapResponse != null) {
        iGrps = mapResponse.getInitiatorGroups();
        lunMaps.put(lunPath, iGrps);
      }
    }
    return iGrps;
  }

  /**
   * Fetch the split status information for the list of LUN paths from
   * the filer. The details are cached after fetching the information
   * whenever required.
   *
   * @param lunPaths
   * @return Map of lunpath, corresponing to list of CloneStatusInfo
   *         of the specified LUN
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, List<CloneStatusInfo>> fetchlunCloneSplitStatus(
      Set<String> lunPaths)
      throws CredentialBankException, ZapiExecutionException {
    if (lunCloneSplitStatus == null) {
      lunCloneSplitStatus = new HashMap<String, List<CloneStatusInfo>>();
    }
    Map<String, List<CloneStatusInfo>> cloneSplitStatus = new HashMap<String, List<CloneStatusInfo>>();

    if (CollectionUtils.isNotEmpty(lunPaths)) {
      for (String lunPath : lunPaths) {
        if (lunCloneSplitStatus.containsKey(lunPath)) {
          cloneSplitStatus.put(lunPath, lunCloneSplitStatus.get(lunPath));
        } else {
          try {
            LunCloneSplitStatusListInfoResponse cloneSplitStatusResponse = (LunCloneSplitStatusListInfoResponse) zapiRunner
                .executeVfilerizedZapi((APIRequest)
                    new LunCloneSplitStatusListInfoRequest().withPath(lunPath));
            List<CloneStatusInfo> cloneStatusInfoList = cloneSplitStatusResponse
                .getCloneStatus();
            // Only non-empty results are cached, so a LUN with no split status is queried again on
            // every call.
            if (CollectionUtils.isNotEmpty(cloneStatusInfoList)) {
              lunCloneSplitStatus.put(lunPath, cloneStatusInfoList);
              cloneSplitStatus.put(lunPath, cloneStatusInfoList);
            }
          } catch (ZapiExecutionException e) {
            // ZAPI returns an error when there is no split status present
            // for the LUN; in that case we do not abort, otherwise the
            // error is rethrown
            if ((e.getErrorCode() != ErrorEnum.EVDISK_ERROR_NO_SUCH_CLONE
                .getCode())
                && (e.getErrorCode() != ErrorEnum.EVDISK_ERROR_CLONE_NOT_SPLITTING
                    .getCode())) {
              throw e;
            }
          }

        }
      }
    }
    return cloneSplitStatus;
  }

  public void refreshAndFetchAllLunInfo()
      throws CredentialBankException, ZapiExecutionException {
    // The LUN list and volume map are rebuilt; the cached LUN maps and split statuses are kept as
    // they were.
    lun2LunInfo = null;
    fetchAllLunInfo();
  }
}
