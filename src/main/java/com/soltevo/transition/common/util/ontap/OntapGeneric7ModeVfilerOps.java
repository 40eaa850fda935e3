package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.cifs.CifsListConfigRequest;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.qtree.QtreeListIterEndRequest;
import com.soltevo.ontap.api.qtree.QtreeListIterNextRequest;
import com.soltevo.ontap.api.qtree.QtreeListIterNextResponse;
import com.soltevo.ontap.api.qtree.QtreeListIterStartRequest;
import com.soltevo.ontap.api.qtree.QtreeListIterStartResponse;
import com.soltevo.ontap.api.qtree.QtreeListRequest;
import com.soltevo.ontap.api.qtree.QtreeListResponse;
import com.soltevo.ontap.api.registry.RegistryGetRequest;
import com.soltevo.ontap.api.registry.RegistryGetResponse;
import com.soltevo.ontap.api.registry.RegistryListInfoIterEndRequest;
import com.soltevo.ontap.api.registry.RegistryListInfoIterNextRequest;
import com.soltevo.ontap.api.registry.RegistryListInfoIterNextResponse;
import com.soltevo.ontap.api.registry.RegistryListInfoIterStartRequest;
import com.soltevo.ontap.api.registry.RegistryListInfoIterStartResponse;
import com.soltevo.ontap.api.registry.RegistryPair;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.useradmin.UseradminGroupInfo;
import com.soltevo.ontap.api.useradmin.UseradminGroupListRequest;
import com.soltevo.ontap.api.useradmin.UseradminGroupListResponse;
import com.soltevo.ontap.api.useradmin.UseradminRoleInfo;
import com.soltevo.ontap.api.useradmin.UseradminRoleListRequest;
import com.soltevo.ontap.api.useradmin.UseradminRoleListResponse;
import com.soltevo.ontap.api.useradmin.UseradminUserInfo;
import com.soltevo.ontap.api.useradmin.UseradminUserListRequest;
import com.soltevo.ontap.api.useradmin.UseradminUserListResponse;
import com.soltevo.ontap.api.vfiler.ProtocolInfo;
import com.soltevo.ontap.api.vfiler.VfilerGetAllowedProtocolsRequest;
import com.soltevo.ontap.api.vfiler.VfilerGetAllowedProtocolsResponse;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.ontap.api.volume.VolumeGetLanguageRequest;
import com.soltevo.ontap.api.volume.VolumeGetLanguageResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoIterEndRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoIterNextRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoIterNextResponse;
import com.soltevo.ontap.api.volume.VolumeListInfoIterStartRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoIterStartResponse;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.GenericTransitionPropertiesEnum;
import com.soltevo.transition.common.shared.utils.VolumeTypeEnum;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs 7-Mode queries against one vfiler through vfilerZapiRunner and caches most results on the
 * instance. The caches are plain HashMaps with no locking. Several of them are loaded only when
 * empty, so an empty result is fetched again on every call.
 */
public class OntapGeneric7ModeVfilerOps {

  public static final Logger   LOGGER                          = LoggerFactory
                                                                    .getLogger(OntapGeneric7ModeVfilerOps.class);

  private ZapiRunner7Mode      vfilerZapiRunner;
  private OntapGeneric7ModeControllerOps genericControllerOps;
  // Cummulative map that stores all volume info for the vfiler
  private final transient Map<String, VolumeInfo> allVfilerVolumesInfoMap = new HashMap<String, VolumeInfo>();
  // Cummulative map that stores partial volume info for the vfiler
  private final transient Map<String, VolumeInfo> partialVfilerVolumesInfoMap = new HashMap<String, VolumeInfo>();
  private final transient List<ProtocolInfo>   vFilerAllowedProtocols          = new ArrayList<ProtocolInfo>();
  private transient Map<String, UseradminRoleInfo> userAdminRoleInfoMap      = new HashMap<String, UseradminRoleInfo>();
  private transient List<UseradminGroupInfo> useradminGroupInfo;
  private transient List<UseradminUserInfo> useradminUserInfo;
  private transient Map<String, Map<String, String>> registryBaseKeyKeyValueMap = new HashMap<String, Map<String, String>>();
  private final transient Map<String, List<QtreeInfo>> allVfilerVolumeQtreesMap = new HashMap<String, List<QtreeInfo>>();

  private final transient Map<String, List<QtreeInfo>> partialVfilerVolumeQtreesMap = new HashMap<String, List<QtreeInfo>>();

  /**
   * Page size sent as the maximum on every iter-next call for volumes, qtrees and registry keys.
   */
  private static final int RECORDS_PER_ITERATION = 100;


  public OntapGeneric7ModeVfilerOps(ZapiRunner7Mode vfilerZapiRunner,
                                    OntapGeneric7ModeControllerOps genericControllerOps) {
    this.vfilerZapiRunner = vfilerZapiRunner;
    this.genericControllerOps =genericControllerOps;
  }

  /**
   * We run this only if the system is MultiStore licensed.
   *
   * @return the protocols allowed on the vfiler
   * @throws ZapiExecutionException
   * @throws CredentialBankException
   */
  public List<ProtocolInfo> fetchVfilerAllowedProtocols() throws CredentialBankException,
                                                         ZapiExecutionException {
    // If the vfiler allowed protocols are already fetched, don't make another
    // call
    if (genericControllerOps.isMultistoreLicensed()) {
      // An empty list counts as "not fetched yet", so a vfiler that allows no protocols is queried
      // again on each call.
      if (CollectionUtils.isEmpty(vFilerAllowedProtocols)) {

        VfilerGetAllowedProtocolsRequest vfgetallowedprotocolsRequest = new VfilerGetAllowedProtocolsRequest();
        vfgetallowedprotocolsRequest.setVfiler(getVfilerZapiRunner().getVfiler());

        VfilerGetAllowedProtocolsResponse allowedProtocolResponse = getVfilerZapiRunner()
            .executeZapi(vfgetallowedprotocolsRequest);

        if (allowedProtocolResponse != null
            && CollectionUtils.isNotEmpty(allowedProtocolResponse.getAllowedProtocols())) {
          vFilerAllowedProtocols.addAll(allowedProtocolResponse.getAllowedProtocols());
        }
      }
    }
    // When the system is not MultiStore licensed, this returns the list untouched, which stays
    // empty.
    return vFilerAllowedProtocols;
  }

  /**
   * Check whether the protocol is allowed in the 7-Mode vfiler.
   *
   * @param protocolName
   * @return true if protocol(Eg: CIFS, NFSv3 etc) service is allowed. false, otherwise
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public boolean isProtocolAllowed(String protocolName) throws CredentialBankException,
                                                       ZapiExecutionException {
    boolean isProtocolAllowed = false;

    // This check has to be done only for vFAS systems and not for pFAS
    if (genericControllerOps.isMultistoreLicensed()) {

      fetchVfilerAllowedProtocols();

      // Reads the cached list that the call above fills. The match is case-sensitive, and a null
      // protocolName matches only a protocol entry that is also null.
      for (ProtocolInfo info : vFilerAllowedProtocols) {
        if (StringUtils.equals(info.getProtocol(), protocolName)) {
          isProtocolAllowed = true;
          break;
        }
      }
    }
    else {
      // If pfiler, we assume all protocol services are allowed.
      isProtocolAllowed = true;
    }

    if (isProtocolAllowed) {
      LOGGER.info(protocolName + " service is allowed on the 7-Mode vfiler "
          + getVfilerZapiRunner().getVfiler());
    }
    else {
      LOGGER.info(protocolName + " service is not allowed on the 7-Mode vfiler "
          + getVfilerZapiRunner().getVfiler());
    }
    return isProtocolAllowed;
  }


  public Map<String, VolumeInfo> refreshAndFetch7mVolumeUuidToVolInfoMap()
      throws CredentialBankException, ZapiExecutionException {
    // Volumes with a blank UUID are skipped here. If two volumes share a UUID, the one iterated
    // last wins.
    final Map<String, VolumeInfo> volUuidToInfoMap = new HashMap<String, VolumeInfo>();
    // Always exclude unknown vols from being considered, as they have a blank UUID.
    final Map<String, VolumeInfo> volNameToInfoMap = refreshAndFetch7mVolumesInfo(GenericTransitionPropertiesEnum.EXCLUDE_UNKNOWN_VOLUMES);
    for (VolumeInfo volumeInfo : volNameToInfoMap.values()) {
      if (StringUtils.isNotBlank(volumeInfo.getUuid())) {
        volUuidToInfoMap.put(volumeInfo.getUuid(), volumeInfo);
      }
    }
    return volUuidToInfoMap;
  }


  public Map<String, VolumeInfo> fetch7mVolumeUuidToVolInfoMap() throws CredentialBankException,
      ZapiExecutionException {
    final Map<String, VolumeInfo> volUuidToVolInfoMap = new HashMap<String, VolumeInfo>();
    // EXCLUDE_UNKNOWN_VOLUMES drops volumes with an empty UUID before they are keyed by UUID here.
    final Map<String, VolumeInfo> volNameToVolInfoMap = fetch7mVolumesInfo(GenericTransitionPropertiesEnum.EXCLUDE_UNKNOWN_VOLUMES);
    if (MapUtils.isNotEmpty(volNameToVolInfoMap)) {
      for (VolumeInfo volEntry : volNameToVolInfoMap.values()) {
        final String volUUID = volEntry.getUuid();
        volUuidToVolInfoMap.put(volUUID, volEntry);
      }
    }

    return volUuidToVolInfoMap;
  }

  /**
   * This method refreshes the local Map for volume information and retrieves the data again from
   * the source.
   *
   * @param flag Property to be used for the fetchVolumeInfo to exclude or include volumes that are
   *        in an 'unknown' or an invalid state.
   * @return the volNameToInfoMap for the volumes
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, VolumeInfo> refreshAndFetch7mVolumesInfo(GenericTransitionPropertiesEnum flag) throws CredentialBankException,
                                                                                             ZapiExecutionException {

    // fetch7mVolumesInfo loads from the filer only when the cache is empty, so clearing it is what
    // forces the reload.
    allVfilerVolumesInfoMap.clear();
    return fetch7mVolumesInfo(flag);
  }

  /**
   * This implementation mainly retrieves volume information using an iter-api call that retrieves
   * all volumes. The code here will compare the number of volumes returned with that of the
   * records field in the response. All the information is cached into the class variable
   * allVfilerVolumesInfoMap.
   *
   * @param flag Property to be used to exclude or include volumes that are
   *        in an 'unknown' or an invalid state.
   * @return the volume infos keyed by name
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, VolumeInfo> fetch7mVolumesInfo(GenericTransitionPropertiesEnum flag) throws CredentialBankException,
                                                                             ZapiExecutionException {
    // The full cache is filled only while it is empty. A filer with no volumes is therefore listed
    // again on every call.
    if (MapUtils.isEmpty(allVfilerVolumesInfoMap)) {
      if (genericControllerOps.isMultistoreLicensed()) {
        allVfilerVolumesInfoMap.putAll(fetchVfilerVolInfo());
      }
      else {
        allVfilerVolumesInfoMap.putAll(fetchPfilerVolInfo());
      }
    }
    Map<String, VolumeInfo> volNameToInfoMap = new HashMap<String, VolumeInfo>();
    // A null flag, or any flag other than INCLUDE_UNKNOWN_VOLUMES, means unknown volumes are
    // excluded.
    final boolean excludeUnknownVols =  (flag != null && flag
        == GenericTransitionPropertiesEnum.INCLUDE_UNKNOWN_VOLUMES) ? false : true;
    for (VolumeInfo volInfo : allVfilerVolumesInfoMap.values()) {
      // A volume with no UUID could be an 'Unknown' volume or off-lined volume
      if (!StringUtils.isEmpty(volInfo.getUuid())
          && !StringUtils.equals("unknown", volInfo.getState())) {
        // The returned map is a new map on each call, but its VolumeInfo values are the same
        // objects held in the cache.
        volNameToInfoMap.put(volInfo.getName(), volInfo);
      }
      else {
        if (!excludeUnknownVols) {
          volNameToInfoMap.put(volInfo.getName(), volInfo);
        }
      }
    }

    return volNameToInfoMap;
  }

  /**
   * Refresh the('live') details of a single volume from the 7mode filer. Partial updates
   * to the volume information cache are stored in allVfilerVolumesInfoMap and
   * partialVfilerVolumesInfoMap as VolumeInfo.
   * 
   * @param volumeName
   * @return populated VolumeInfo
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */

  public VolumeInfo refreshAndFetch7ModeVolumeInfo(final String volumeName)
      throws CredentialBankException, ZapiExecutionException {

    VolumeInfo volumeInfo = null;
    VolumeListInfoRequest volumeListInfoReq = new VolumeListInfoRequest().withVolume(volumeName);

    VolumeListInfoResponse volumeListInfo = vfilerZapiRunner.executeVfilerizedZapi(volumeListInfoReq);
    if (volumeListInfo != null && CollectionUtils.isNotEmpty(volumeListInfo.getVolumes())) {
      // Note that only one volume of the given volumeName exists. So get the first
      // element from the list
      volumeInfo = volumeListInfo.getVolumes().get(0);
      // The partial cache is always updated. The full cache is updated only when it is already
      // loaded, so refreshing one volume never makes the full cache look populated. A populated
      // full cache would stop fetch7mVolumesInfo from listing all volumes.
      partialVfilerVolumesInfoMap.put(volumeName, volumeInfo);
      if (MapUtils.isNotEmpty(allVfilerVolumesInfoMap)) {
        allVfilerVolumesInfoMap.put(volumeName, volumeInfo);
      }
    }


    return volumeInfo;
  }

  /**
   * Fetches the volume details from a cache that holds previously queried volumes (including
   * allVfilerVolumesInfoMap and partialVfilerVolumesInfoMap). If the full cache is empty and the
   * volume is not in the partial cache, the volume is queried from the 7mode vfiler and added to
   * the partial cache.
   * 
   * @param volumeName
   *        - accepted parameter is typically only the VolumeInfo#getName currently
   * @return populated VolumeInfo, or null if not found
   * @throws ZapiExecutionException
   * @throws CredentialBankException
   */

  private VolumeInfo fetch7ModeVolumeInfo(final String volumeName) throws CredentialBankException,
                                                                   ZapiExecutionException {
    VolumeInfo volumeInfo = null;

    // Once the full cache is loaded it takes precedence. A name missing from it returns null
    // without querying the filer.
    if (MapUtils.isEmpty(allVfilerVolumesInfoMap)) {
      if (partialVfilerVolumesInfoMap.containsKey(volumeName)) {
        volumeInfo = partialVfilerVolumesInfoMap.get(volumeName);
      }
      else {
        VolumeListInfoRequest volumeListInfoReq = new VolumeListInfoRequest().withVolume(volumeName);

        VolumeListInfoResponse volumeListInfo = vfilerZapiRunner.executeVfilerizedZapi(volumeListInfoReq);
        if (volumeListInfo != null && CollectionUtils.isNotEmpty(volumeListInfo.getVolumes())) {
          // Note that only one volume of the given volumeName exists. So get the first
          // element from the list
          volumeInfo = volumeListInfo.getVolumes().get(0);
          partialVfilerVolumesInfoMap.put(volumeName, volumeInfo);
        }
      }
    }
    else {
      volumeInfo = allVfilerVolumesInfoMap.get(volumeName);
    }
    return volumeInfo;
  }

  private Map<String, VolumeInfo> fetchVfilerVolInfo() throws CredentialBankException,
                                                       ZapiExecutionException {

    final VolumeListInfoIterStartRequest startReq = new VolumeListInfoIterStartRequest().withVerbose(true);
    final VolumeListInfoIterNextRequest nextReq = new VolumeListInfoIterNextRequest();
    final VolumeListInfoIterEndRequest endReq = new VolumeListInfoIterEndRequest();
    final List<VolumeInfo> allVolumes = new ArrayList<VolumeInfo>();
    try {
      final VolumeListInfoIterStartResponse startRes = vfilerZapiRunner.executeVfilerizedZapi(startReq);
      // The tag from the start call ties every next and end call to the same server-side iterator.
      nextReq.setMaximum(RECORDS_PER_ITERATION);
      nextReq.setTag(startRes.getTag());
      VolumeListInfoIterNextResponse nextRes;
      boolean isVolumesMissed = false;

      do {
        nextRes = vfilerZapiRunner.executeVfilerizedZapi(nextReq);
        // The loop ends on the first response that reports zero records.
        if (nextRes.getRecords() > 0) {
          int actualRecordsFetched = 0;
          if (CollectionUtils.isNotEmpty(nextRes.getVolumes())) {
            actualRecordsFetched = nextRes.getVolumes().size();
            allVolumes.addAll(nextRes.getVolumes());
          }
          // If the reported record count differs from the number of volumes actually returned,
          // some volumes were left out. They are recovered below from the CLI listing.
          if (nextRes.getRecords() != actualRecordsFetched) {
            isVolumesMissed = true;
          }
        }
      } while (nextRes.getRecords() > 0);

      // The iterator is ended before the per-volume fallback queries are made.
      endReq.setTag(startRes.getTag());
      vfilerZapiRunner.executeVfilerizedZapi(endReq);
      if (isVolumesMissed) {
        List<String> availableVolumes = new ArrayList<String>();
        for (VolumeInfo volumeInfo : allVolumes) {
          availableVolumes.add(volumeInfo.getName());
        }
        // The CLI lists every volume name. Removing the names already fetched leaves only the
        // missed ones. For example, if the CLI lists vol0, vol1 and vol2 and the iteration
        // returned vol0 and vol2, only vol1 is queried on its own.
        List<String> missingVolumes = executeAndParseFromVolStatusCli();
        missingVolumes.removeAll(availableVolumes);

        for (String volumeName : missingVolumes) {
          try {
            // While this load runs, allVfilerVolumesInfoMap is still empty, because callers load
            // only into an empty map. This call therefore uses the partial cache or queries the
            // filer.
            VolumeInfo volumeInfo = fetch7ModeVolumeInfo(volumeName);
            if (volumeInfo != null) {
              allVolumes.add(volumeInfo);
            }
          }
          catch (ZapiExecutionException e) {
            // Only "volume does not exist" is absorbed. Any other error aborts the whole listing.
            if (e.getErrorCode() != ErrorEnum.EVOLUMEDOESNOTEXIST.getCode()) {
              throw e;
            }
            else {
              // Ignore volumes that no longer exist; they may have been deleted after the
              // volumes were listed.
              LOGGER.info("fetchVfilerVolInfo: Failed to fetch volume information form the vfiler",
                          e);
            }
          }
        }
      }
    }
    catch (ZapiExecutionException e) {
      LOGGER.error("fetchVfilerVolInfo: Failed to fetch volume information from the vfiler", e);
      // The end tag is set only after the iteration finishes. An end call is therefore sent here
      // only when the failure came from the end call itself or from the fallback queries.
      if (endReq.getTag() != null) {
        vfilerZapiRunner.executeVfilerizedZapi(endReq);
      }
      throw e;
    }
    Map<String, VolumeInfo> result = new HashMap<String, VolumeInfo>();
    if (CollectionUtils.isNotEmpty(allVolumes)) {
      // In vfiler0, only keep volumes that have no owning vfiler or are owned by vfiler0.
      if (StringUtils.equalsIgnoreCase("vfiler0", vfilerZapiRunner.getVfiler())) {
        for (VolumeInfo volInfo : allVolumes) {
          if (volInfo != null) {
            if (StringUtils.isEmpty(volInfo.getOwningVfiler())) {
              result.put(volInfo.getName(), volInfo);
            }
            else if (StringUtils.equalsIgnoreCase(volInfo.getOwningVfiler(), vfilerZapiRunner.getVfiler())) {
              result.put(volInfo.getName(), volInfo);
            }
          }
        }
      }
      else {
        // Outside vfiler0, every returned volume is kept. It is keyed by name, so a later
        // duplicate name replaces an earlier one.
        for (VolumeInfo volInfo : allVolumes) {
          result.put(volInfo.getName(), volInfo);
        }
      }
    }
    return result;
  }

  private Map<String, VolumeInfo> fetchPfilerVolInfo() throws CredentialBankException,
                                                       ZapiExecutionException {

    final VolumeListInfoIterStartRequest startReq = new VolumeListInfoIterStartRequest().withVerbose(true);
    final VolumeListInfoIterNextRequest nextReq = new VolumeListInfoIterNextRequest();
    final VolumeListInfoIterEndRequest endReq = new VolumeListInfoIterEndRequest();
    final List<VolumeInfo> allVolumes = new ArrayList<VolumeInfo>();
    try {
      // The physical-filer path uses plain executeZapi, not the vfilerized calls used in
      // fetchVfilerVolInfo.
      final VolumeListInfoIterStartResponse startRes = vfilerZapiRunner.executeZapi(startReq);
      nextReq.setMaximum(RECORDS_PER_ITERATION);
      nextReq.setTag(startRes.getTag());
      VolumeListInfoIterNextResponse nextRes;
      boolean isVolumesMissed = false;

      do {
        nextRes = vfilerZapiRunner.executeZapi(nextReq);
        if (nextRes.getRecords() > 0) {
          int actualRecordsFetched = 0;
          if (CollectionUtils.isNotEmpty(nextRes.getVolumes())) {
            actualRecordsFetched = nextRes.getVolumes().size();
            allVolumes.addAll(nextRes.getVolumes());
          }

          if (nextRes.getRecords() != actualRecordsFetched) {
            isVolumesMissed = true;

          }
        }
      } while (nextRes.getRecords() > 0);

      endReq.setTag(startRes.getTag());
      vfilerZapiRunner.executeZapi(endReq);
      if (isVolumesMissed) {
        List<String> availableVolumes = new ArrayList<String>();
        for (VolumeInfo volumeInfo : allVolumes) {
          availableVolumes.add(volumeInfo.getName());
        }
        List<String> missingVolumes = executeAndParseFromVolStatusCli();
        missingVolumes.removeAll(availableVolumes);

        for (String volumeName : missingVolumes) {
          try {
            VolumeInfo volumeInfo = fetch7ModeVolumeInfo(volumeName);
            if (volumeInfo != null) {
              allVolumes.add(volumeInfo);
            }
          }
          catch (ZapiExecutionException e) {
            if (e.getErrorCode() != ErrorEnum.EVOLUMEDOESNOTEXIST.getCode()) {
              throw e;
            }
            else {
              // Ignore volumes that no longer exist; they may have been deleted after the
              // volumes were listed.
              LOGGER.info("fetchPfilerVolInfo: Failed to fetch volume information form the filer",
                          e);
            }
          }
        }
      }
    }
    catch (ZapiExecutionException e) {
      LOGGER.error("fetchPfilerVolInfo: Failed to fetch volume information from the filer", e);
      vfilerZapiRunner.executeZapi(endReq);
      throw e;
    }

    final Map<String, VolumeInfo> volNameToInfoMap = new HashMap<String, VolumeInfo>();
    for (VolumeInfo volumeInfo : allVolumes) {
      volNameToInfoMap.put(volumeInfo.getName(), volumeInfo);
    }
    return volNameToInfoMap;
  }


  public VolumeInfo get7ModeVolumeInfo(String volumeName) throws CredentialBankException, ZapiExecutionException{
    return fetch7ModeVolumeInfo(volumeName);
  }


  /**
   * The reserved snapshot block count is multiplied by 1024 and added to the total size. For
   * example, a size total of 10737418240 with 1048576 reserved blocks gives 10737418240 +
   * 1073741824 = 11811160064.
   */
  public BigInteger get7ModeVolSize(final VolumeInfo volumeInfo) throws CredentialBankException,
                                                                 ZapiExecutionException {
    // Total size plus the snapshot reserve blocks multiplied by 1024
    BigInteger volSize = volumeInfo.getSizeTotal().add(
        volumeInfo.getSnapshotBlocksReserved().multiply(new BigInteger("1024")));
    return volSize;
  }


  /**
   * Only the full volume cache is cleared. The partial volume cache and both qtree caches keep
   * their entries.
   */
  public void clear7mVolumesInfo() {
    allVfilerVolumesInfoMap.clear();
  }


  /**
   * For a given list of volumes fetches the corresponding 7-Mode language and returns that
   * information as a map.
   * 
   * The language is fetched if the volume is online. Otherwise "-" is returned for that volume.
   * 
   * @param volList
   * @return a map containing the language for each vol
   * @throws ZapiExecutionException
   * @throws CredentialBankException
   */
  public Map<String, String> fetchVolLangMap(Set<String> volList) throws CredentialBankException,
                                                                 ZapiExecutionException {
    Map<String, String> volLangMap = new HashMap<String, String>();
    VolumeGetLanguageRequest req = new VolumeGetLanguageRequest();
    VolumeGetLanguageResponse res = null;

    // A single request object is reused, and only its volume field changes on each pass.
    for (String volumeName : volList) {

      // Each name must resolve to a volume, because the result is dereferenced without a null
      // check.
      VolumeInfo volInfo = fetch7ModeVolumeInfo(volumeName);
      // The comparison with "online" is case-sensitive here, unlike in isTransitionValidVol.
      if(StringUtils.equals(volInfo.getState(),"online")){
        req.setVolume(volInfo.getName());
        res = vfilerZapiRunner.executeZapi(req);
        // The map is keyed by the name the filer reports, not by the name passed in.
        volLangMap.put(volInfo.getName(), res.getLanguageCode());
        res = null;
      }
      else{
        volLangMap.put(volInfo.getName(), "-");
      }
    }
    return volLangMap;
  }

  /**
   * return the language of the 7mode volume.
   * 
   * @param volume7Mode
   * @return volume language
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */

  public String get7ModeVolumeLangage(String volume7Mode) throws CredentialBankException,
      ZapiExecutionException {
    String language = null;
    final VolumeGetLanguageRequest lang7ModeRequest = new VolumeGetLanguageRequest();
    lang7ModeRequest.setVolume(volume7Mode);
    // This uses the vfilerized call, whereas fetchVolLangMap uses executeZapi.
    language =
        vfilerZapiRunner.executeVfilerizedZapi(lang7ModeRequest).getLanguageCode();
   return language;
  }

  /**
   * sends volume qtree list request for all passed volume and returns a map with key as volume name
   * and value as list of qtrees present on the volume.
   * 
   * @param volumes
   * @return map
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */

  public Map<String, List<QtreeInfo>> fetchVolumesQtreesMap(final Set<String> volumes)
      throws CredentialBankException, ZapiExecutionException {
    Map<String, List<QtreeInfo>> volumeQtreesMap = new HashMap<String, List<QtreeInfo>>();
    // The partial qtree cache is consulted only while the full qtree cache is empty. When the full
    // cache is loaded, a volume with no qtrees in it maps to null.
    if (MapUtils.isEmpty(allVfilerVolumeQtreesMap)) {
      for (String volume : volumes) {
        if (!MapUtils.isEmpty(partialVfilerVolumeQtreesMap)
            && partialVfilerVolumeQtreesMap.containsKey(volume)) {
          volumeQtreesMap.put(volume, partialVfilerVolumeQtreesMap.get(volume));
        }
        else {
          // An empty list is cached as well, so a volume without qtrees is not queried again.
          List<QtreeInfo> volumeQtrees = directFetchQtreesForVolume(volume);
          volumeQtreesMap.put(volume, volumeQtrees);
          partialVfilerVolumeQtreesMap.put(volume, volumeQtrees);
        }
      }
    }
    else {
      for (String volume : volumes) {
        volumeQtreesMap.put(volume, allVfilerVolumeQtreesMap.get(volume));
      }
    }
    return volumeQtreesMap;
  }

  /**
   * sends QtreeList request for a specific 7-mode volume
   * 
   * @param volume
   * @return the qtrees of the volume
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  private List<QtreeInfo> directFetchQtreesForVolume(String volume) throws CredentialBankException,
                                                                    ZapiExecutionException {
    List<QtreeInfo> qtrees = new ArrayList<QtreeInfo>();
    QtreeListRequest qtreeListRequest = new QtreeListRequest().withVolume(volume);
    // This is a non-vfilerized call, unlike the qtree iteration in fetchAllVolumesQtreesMap.
    QtreeListResponse qtreeListResponse = vfilerZapiRunner.executeZapi(qtreeListRequest);
    if (qtreeListResponse != null && CollectionUtils.isNotEmpty(qtreeListResponse.getQtrees())) {
      qtrees.addAll(qtreeListResponse.getQtrees());
    }
    return qtrees;
  }

  /**
   * Retrieve the list of local roles in 7-mode, on the vfiler.
   * 
   * @return Map of Rolename to UseradminRoleInfo objects.
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, UseradminRoleInfo> fetchLocalRoles() throws CredentialBankException,
                                                          ZapiExecutionException {

    // -----------------------------------
    // Get list of local roles on the vFiler.
    // -----------------------------------
    if (MapUtils.isEmpty(userAdminRoleInfoMap)) {
      final UseradminRoleListRequest roleLstReq = new UseradminRoleListRequest();
      final UseradminRoleListResponse roleLstRes = vfilerZapiRunner.executeVfilerizedZapi(roleLstReq);

      if (roleLstRes != null && CollectionUtils.isNotEmpty(roleLstRes.getUseradminRoles())) {
        for (UseradminRoleInfo info : roleLstRes.getUseradminRoles()) {
          userAdminRoleInfoMap.put(info.getName(), info);
        }
      }
    }
    return userAdminRoleInfoMap;
  }

  /**
   * Retrieve the list of local groups in 7-mode, on the vfiler.
   * 
   * @return List of groups.
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public List<UseradminGroupInfo> fetchLocalGroups() throws CredentialBankException,
                                                     ZapiExecutionException {

    // -----------------------------------
    // Get list of local groups on the vFiler.
    // -----------------------------------
    if (CollectionUtils.isEmpty(useradminGroupInfo)) {
      final UseradminGroupListRequest grpLstReq = new UseradminGroupListRequest();
      // The cached list is replaced by whatever the response holds, which may be null or empty.
      // Either result triggers a new query on the next call.
      final UseradminGroupListResponse grpLstResponse = vfilerZapiRunner.executeVfilerizedZapi(grpLstReq.withVerbose(false));
      if (grpLstResponse != null) {
        useradminGroupInfo = grpLstResponse.getUseradminGroups();
      }

    }
    return useradminGroupInfo;
  }

  /**
   * Retrieve the list of local users in 7-mode, on the vfiler.
   * 
   * @return List of users.
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public List<UseradminUserInfo> fetchLocalUsers() throws CredentialBankException,
                                                  ZapiExecutionException {

    // -----------------------------------
    // Get list of local users on the vFiler.
    // -----------------------------------
    if (CollectionUtils.isEmpty(useradminUserInfo)) {
      final UseradminUserListRequest usrLstReq = new UseradminUserListRequest();
      // Users are fetched verbose, while groups are fetched non-verbose.
      final UseradminUserListResponse usrLstResponse = vfilerZapiRunner.executeVfilerizedZapi(usrLstReq.withVerbose(true));
      if (usrLstResponse != null) {
        useradminUserInfo = usrLstResponse.getUseradminUsers();
      }

    }
    return useradminUserInfo;
  }

  /**
   * Fetches qtree information for all the volumes on the filer/vfiler and populates a cache for the
   * same.<br>
   * The allVfilerVolumeQtreesMap cache is used to fetch qtree information on the vfiler context for
   * a set of volumes.
   * 
   * @return map containing the volume vs list of qtree infos
   * @throws ZapiExecutionException
   * @throws CredentialBankException
   */
  public Map<String, List<QtreeInfo>> fetchAllVolumesQtreesMap() throws CredentialBankException,
                                                                ZapiExecutionException {
    // Qtrees are cached only for volumes in the known-volume set. A volume with no qtrees gets no
    // key at all.
    if (MapUtils.isEmpty(allVfilerVolumeQtreesMap)) {
      // Only qtrees of known volumes are cached
      final Map<String, VolumeInfo> volumesInfo = fetch7mVolumesInfo(GenericTransitionPropertiesEnum.EXCLUDE_UNKNOWN_VOLUMES);
      final QtreeListIterStartRequest startRequest = new QtreeListIterStartRequest();
      final QtreeListIterStartResponse startResponse = vfilerZapiRunner.executeVfilerizedZapi(startRequest);
      if (startResponse != null) {
        final String tag = startResponse.getTag();
        int numRecords = 0;
        final QtreeListIterNextRequest nextRequest = new QtreeListIterNextRequest().withTag(tag)
            .withMaximum(RECORDS_PER_ITERATION);
        QtreeListIterNextResponse nextResponse = null;
        do {
          nextResponse = vfilerZapiRunner.executeVfilerizedZapi(nextRequest);
          if (nextResponse != null) {
            // The loop continues while the last response reports records. A null response ends it.
            numRecords = nextResponse.getRecords();
            if (CollectionUtils.isNotEmpty(nextResponse.getQtrees())) {
              for (final QtreeInfo qtreeInfo : nextResponse.getQtrees()) {
                final String volumeName = qtreeInfo.getVolume();
                if (volumesInfo.containsKey(volumeName)) {
                  List<QtreeInfo> qtreesList = allVfilerVolumeQtreesMap.get(volumeName);
                  if (qtreesList == null) {
                    qtreesList = new ArrayList<QtreeInfo>();
                    allVfilerVolumeQtreesMap.put(volumeName, qtreesList);
                  }
                  qtreesList.add(qtreeInfo);
                }
              }
            }
          }
          else {
            numRecords = 0;
          }
        } while (numRecords > 0);
        // Qtree Iteration ends here..!
        QtreeListIterEndRequest endRequest = new QtreeListIterEndRequest().withTag(tag);
        // The iterator is ended even when no qtrees were returned.
        vfilerZapiRunner.executeVfilerizedZapi(endRequest);
      }

    }
    return allVfilerVolumeQtreesMap;
  }

  /**
   * This method refreshes the local Map for qtree information and retrieves the data again from
   * the source.
   * 
   * @return map containing the volume vs list of qtree infos
   * @throws ZapiExecutionException
   * @throws CredentialBankException
   */
  public Map<String, List<QtreeInfo>> refreshAndFetchAllVolumesQtreesMap()
      throws CredentialBankException, ZapiExecutionException {
    allVfilerVolumeQtreesMap.clear();
    return fetchAllVolumesQtreesMap();
  }


  /**
   * Return a map containing the entire sub-tree for the passed registry scope as key.
   * 
   * @param key
   * @return map of registry key to value, or null if nothing was found
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, String> fetchRegistryValues(String key) throws CredentialBankException,
                                                            ZapiExecutionException {
    // Only non-empty subtrees are cached. A key with no entries is queried again on each call and
    // returns null.
    if (!registryBaseKeyKeyValueMap.containsKey(key)) {
      final Map<String, String> registryPairMap = new HashMap<String, String>();
      final RegistryListInfoIterStartRequest registryIterStartReq = new RegistryListInfoIterStartRequest();
      registryIterStartReq.withRegistryKey(key);
      final RegistryListInfoIterStartResponse registryIterStartRes = getVfilerZapiRunner().executeVfilerizedZapi(registryIterStartReq);
      if (registryIterStartRes != null) {
        // When the start response reports zero records, no next calls are made, but the iterator
        // is still ended below.
        if (registryIterStartRes.getRecords().intValue() > 0) {
          final RegistryListInfoIterNextRequest registryIterNextReq = new RegistryListInfoIterNextRequest().withTag(
              registryIterStartRes.getTag()).withMaximum(RECORDS_PER_ITERATION);
          int records = 0;
          do {
            // This is reset on each pass so that a null or empty response ends the loop.
            records = 0;
            final RegistryListInfoIterNextResponse registryIterNextRes = getVfilerZapiRunner().executeVfilerizedZapi(registryIterNextReq);
            if (registryIterNextRes != null
                && CollectionUtils.isNotEmpty(registryIterNextRes.getRecordList())) {
              for (final RegistryPair pair : registryIterNextRes.getRecordList()) {
                registryPairMap.put(pair.getRegistryKey(), pair.getRegistryValue());
              }
              records = registryIterNextRes.getRecords();
            }
          } while (records > 0);
        }
        final RegistryListInfoIterEndRequest endReq = new RegistryListInfoIterEndRequest().withTag(registryIterStartRes.getTag());
        getVfilerZapiRunner().executeVfilerizedZapi(endReq);

        if (!MapUtils.isEmpty(registryPairMap)) {
          registryBaseKeyKeyValueMap.put(key, registryPairMap);
        }
      }
    }
    // This returns the cached map itself, so callers' changes alter the cache.
    return registryBaseKeyKeyValueMap.get(key);
  }


  /**
   * return a list of all online flex volume
   * 
   * @param volInfoList
   * @return the volumes valid for transition
   */
  public List<VolumeInfo> getOnlineFlexVols(List<VolumeInfo> volInfoList) {
    List<VolumeInfo> result = new ArrayList<VolumeInfo>();
    for (VolumeInfo volInfo : volInfoList) {
      if (isTransitionValidVol(volInfo)) {
        result.add(volInfo);
      }
    }
    return result;
  }

  /**
   * Only online flexible volumes without a remote location are treated as valid Volumes for
   * transition.
   * 
   * @param volInfo Volume Info
   * @return boolean
   */
  public static boolean isTransitionValidVol(VolumeInfo volInfo) {
    boolean result = false;
    // The state comparison is case-insensitive. The volume must also be a flexible volume with a
    // blank remote location.
    if ("online".equalsIgnoreCase(volInfo.getState())) {
      if ((VolumeTypeEnum.VOL_TYPE_FLEX == VolumeTypeEnum.getEnumFromVolumeTypeString(volInfo.getType()))
          && (StringUtils.isBlank(volInfo.getRemoteLocation()))) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Executes system CLI "vol status -w" and returns the volume names in the response
   * 
   * @return the volume names
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */

  private List<String> executeAndParseFromVolStatusCli() throws CredentialBankException,
                                                        ZapiExecutionException {
    // The output is parsed line by line. The header lines are dropped and the first token of each
    // remaining line is taken as a volume name.
    SystemCliResponse cliResponse = vfilerZapiRunner.executeVfilerizedSystemCli("vol status -w");
    List<String> volumeList = new ArrayList<String>();
    if (cliResponse != null && StringUtils.isNotBlank(cliResponse.getCliOutput())) {
      List<String> resultList = new LinkedList<String>(Arrays.asList(cliResponse.getCliOutput()
          .split("\n")));

      // Output with fewer than three lines cannot hold a header plus any volume, so it is logged
      // and yields an empty list.
      if (resultList != null && resultList.size() >= 3) {
        // This adjustment is to consume a blank in the beginning of response line in vfiler context
        // This is not required in vfiler0 and pFAS
        if (!StringUtils.equalsIgnoreCase("vfiler0", vfilerZapiRunner.getVfiler())) {
          resultList.remove(0);
        }
        resultList.remove(0);// Removing vol name and id
        resultList.remove(0);// Removing -----------------

        for (String result : resultList) {
          // Only the first space-separated token is used. A line that starts blank after trimming
          // is skipped.
          String[] tokens = result.trim().split(" ");
          if (tokens != null && tokens.length > 0 && StringUtils.isNotBlank(tokens[0])) {
            volumeList.add(tokens[0]);
          }
        }
      }
      else {
        LOGGER.error("Partial response is returned for the System CLI 'vol status -w' : "
            + cliResponse.getCliOutput());
      }
    }
    else {
      LOGGER.error("System CLI response for 'vol status -w' is null (or) empty");
    }

    return volumeList;
  }

  public CifsListConfigResponse cifsConfigInfo() throws CredentialBankException,
                                                ZapiExecutionException {
    CifsListConfigResponse cifsListConfigRes = null;
    try {
      cifsListConfigRes = vfilerZapiRunner.executeVfilerizedZapi(new CifsListConfigRequest());
    }
    catch (ZapiExecutionException exception) {
      // If CIFS server is not configured within the vfiler context return null
      if (ErrorEnum.ECIFSNOTCONFIGURED.getCode() != exception.getErrorCode()) {
        throw exception;
      }
    }
    return cifsListConfigRes;
  }
  
  /**
   * get the nfs.kerberos.enable and kerberos.file_keytab.enable option values.
   * 
   * @return NfsKerberosOptionsInfo
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public NfsKerberosOptionsInfo getNfsKerberosOptionsInfo() throws CredentialBankException,
ZapiExecutionException {
    NfsKerberosOptionsInfo info = new NfsKerberosOptionsInfo();
    // Kerberos Options
    StringBuffer kerberosEnabled = new StringBuffer();
    // The boolean result is ignored. The buffers are never null, so the info receives whatever was
    // appended, which may be an empty string.
    getOptionValue("nfs.kerberos.enable", kerberosEnabled, true, false);
    if (kerberosEnabled != null) {
      info.setKerberosEnabled(kerberosEnabled.toString());
    }
    StringBuffer keyTabEnabled = new StringBuffer();
    getOptionValue("kerberos.file_keytab.enable", keyTabEnabled, true, false);
    if (keyTabEnabled != null) {
      info.setFileKeyTabEnabled(keyTabEnabled.toString());
    }
    return info;
  }

  
  /**
   * return a String which contains the contents of a given file in pfiler context
   * 
   * @return String
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public String readPfilerFileContents(String filePath) throws CredentialBankException,
ZapiExecutionException {
    return readFileContents(filePath, "vfiler0");
  }

  /**
   * return a String which contains the contents of a given file in vfiler conext.
   * 
   * @return String, or null if the file can't be read
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public String readFileContents(String filePath, String vfiler) throws CredentialBankException,
ZapiExecutionException {
    StringBuffer dirPath = new StringBuffer();
    boolean canReadFile = false;
    String outPut = null;

    // No separator is inserted between the vfstore path and filePath, so filePath must begin with
    // "/". For example, "/vol/vf1" and "/etc/hosts" give "/vol/vf1/etc/hosts".
    if ("vfiler0".equalsIgnoreCase(vfiler)) {
      dirPath.append(filePath);
      canReadFile = true;
    }
    else {
      VfilerListInfoRequest vfilerListInfoReq = new VfilerListInfoRequest().withVfiler(vfiler);
      VfilerListInfoResponse vfilerListInfoRes = vfilerZapiRunner.executeZapi(vfilerListInfoReq);
      if (vfilerListInfoRes != null
          && CollectionUtils.isNotEmpty(vfilerListInfoRes.getVfilers())
          && CollectionUtils.isNotEmpty(vfilerListInfoRes.getVfilers().get(0).getVfstores())) {
          // Only the first vfstore of the first returned vfiler is used as the root.
          dirPath.append(vfilerListInfoRes.getVfilers().get(0).getVfstores().get(0).getPath());
          dirPath.append(filePath);
          canReadFile = true;
      }
    }
    if (canReadFile) {
      // The file is read through the non-vfilerized CLI using the full path built above. Output
      // containing the "No such file" text is treated as a missing file and yields null.
      String fileOutput = vfilerZapiRunner.executeSystemCli("rdfile " + dirPath).getCliOutput();
      if (!fileOutput.contains("No such file or directory")) {
        outPut = fileOutput;
      }
    }

    return outPut;
  }

  /**
   * The lookup is delegated to the controller operations, which run it with this instance's vfiler
   * runner.
   */
  public boolean getOptionValue(String optionName, final StringBuffer optionValue, boolean vfiler,
                                boolean fallback) throws CredentialBankException,
                                                 ZapiExecutionException {
    return genericControllerOps.getOptionValue(optionName,optionValue, vfiler, fallback,vfilerZapiRunner);
  }

  public boolean getPFilerOptionValue(final String optinString, final StringBuffer opBuffer)
      throws CredentialBankException, ZapiExecutionException {
    return getOptionValue(optinString, opBuffer, false, false);
  }

  public boolean getVFilerOnlyOptionValue(final String optinString, final StringBuffer opBuffer)
      throws CredentialBankException, ZapiExecutionException {
    return getOptionValue(optinString, opBuffer, true, false);
  }


  /**
   * core method for executing "options" command at filer or vfiler context.
   * 
   * @param filerContext either pfiler or vfiler @ see {@link SevenModeFilerContext}
   * @param optinString
   * @param opBuffer
   * @return true if the option was found
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public boolean getOptionValue(SevenModeFilerContext filerContext, final String optinString,
                                final StringBuffer opBuffer) throws CredentialBankException,
                                                            ZapiExecutionException {
    boolean found = false;
    // Any context other than PFILER, including null, reads the vfiler-only option.
    if (SevenModeFilerContext.PFILER == filerContext) {
      found = getPFilerOptionValue(optinString, opBuffer);
    }
    else {
      found = getVFilerOnlyOptionValue(optinString, opBuffer);
    }
    return found;
  }
  
  /**
   * Appends the value to regValue and returns true when the key exists. With vfiler set, the key
   * is looked up in vfiler context first. With fallback also set, a null vfiler value is retried
   * on the controller. "No registry key" errors give false, and other errors are rethrown.
   */
  public boolean getRegKeyValue(String regKey,StringBuffer regValue, boolean vfiler, boolean fallback) throws CredentialBankException, ZapiExecutionException{
    boolean keyExists = false;
    String value = null;
    RegistryGetRequest registryRequest = new RegistryGetRequest();
    registryRequest.setRegistryKey(regKey);
    try{
      if(vfiler){
        try {
          value = vfilerZapiRunner.executeVfilerizedZapi(registryRequest).getRegistryValue();
          keyExists = true;
        } catch (ZapiExecutionException e) {
          if(ErrorEnum.EONTAPI_ENOREGKEY.getCode() ==  e.getErrorCode()){
            keyExists = false;
            LOGGER.debug("Regkey '" + regKey + "' not found on the 7-Mode storage system.");
          }
          else{
            throw e;
          }
        }
      }

      // This branch runs in two cases: the controller lookup always runs when vfiler is false, and
      // it runs as a fallback when the vfiler lookup produced no value and fallback is set.
      if(!vfiler || (value == null && fallback )){
          value = genericControllerOps.getControllerZapiRunner().executeZapi(registryRequest).getRegistryValue();
          keyExists = true;
      }
      
    } catch (ZapiExecutionException e) {
      
      // This outer handler covers errors from the controller lookup. Errors from the vfiler lookup
      // are already sorted by the inner catch.
      if(ErrorEnum.EONTAPI_ENOREGKEY.getCode() != e.getErrorCode()){
        LOGGER.debug("Failed to read Regkey '" + regKey + "'. Reason: " + e);
        throw e;
      }else{
        keyExists = false;
        LOGGER.debug("Regkey '" + regKey + "' not found on the 7-Mode storage system.");
      }
    }
    
    if(keyExists){
      // The value is appended, not replacing what the buffer already holds. If the value is null,
      // the text "null" is appended.
      regValue.append(value);
    }
    return keyExists;
  }
  
  /**
   * Swapping the runner does not clear any cache, so cached data from the previous vfiler is still
   * returned.
   */
  public void setVfilerZapiRunner(ZapiRunner7Mode vfilerZapiRunner) {
    this.vfilerZapiRunner = vfilerZapiRunner;
  }
  
  public final ZapiRunner7Mode getVfilerZapiRunner() {
    return this.vfilerZapiRunner;
  }

  public ZapiRunner7Mode getControllerZapiRunner() {
    return genericControllerOps.getControllerZapiRunner();
  }
}
