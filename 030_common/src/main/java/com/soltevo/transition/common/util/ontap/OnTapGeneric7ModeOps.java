package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.aggr.AggrCheckSpareLowRequest;
import com.soltevo.ontap.api.cifs.CifsListConfigRequest;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.file.FileGetFileInfoRequest;
import com.soltevo.ontap.api.file.FileGetFileInfoResponse;
import com.soltevo.ontap.api.file.FileInfo;
import com.soltevo.ontap.api.net.NetResolveRequest;
import com.soltevo.ontap.api.net.NetResolveResponse;
import com.soltevo.ontap.api.options.OptionsGetRequest;
import com.soltevo.ontap.api.options.OptionsGetResponse;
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
import com.soltevo.ontap.api.snapmirror.DestinationInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetVolumeStatusRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetVolumeStatusResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemInfo;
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
import com.soltevo.ontap.api.vfiler.VfilerGetStatusRequest;
import com.soltevo.ontap.api.vfiler.VfilerGetStatusResponse;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.ontap.api.vfiler.VfnetInfo;
import com.soltevo.ontap.api.vfiler.VfstoreInfo;
import com.soltevo.ontap.api.volume.VolumeGetLanguageRequest;
import com.soltevo.ontap.api.volume.VolumeGetLanguageResponse;
import com.soltevo.ontap.api.volume.VolumeGetRootNameRequest;
import com.soltevo.ontap.api.volume.VolumeGetRootNameResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoIterEndRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoIterNextRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoIterNextResponse;
import com.soltevo.ontap.api.volume.VolumeListInfoIterStartRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoIterStartResponse;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.LicenseInfoWrapper;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.util.StorageSystemVersion;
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
 * This class will provide APIs for 7Mode operations.
 * 
 * 
 */
public class OnTapGeneric7ModeOps {

    /**
     * maximum number of records to be fetched during each iteration for zapis which supports
     * iteration feature.
     */
    public static final int RECORDS_PER_ITERATION = 100;

    /**
     * LOGGER instance
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(OnTapGeneric7ModeOps.class);

    private ZapiRunner7Mode zapiRunner;
    private transient VfilerInfo vFilerInfo;

    // Cache of all volumes info, populated by fetch7mVolumesInfo.
    private final transient Map<String, VolumeInfo> allVolumesInfoMap = new HashMap<String, VolumeInfo>();

    // This is used when we don't want to fetch all volumes from all vfilers in the filer (for
    // example we want the volume info of vfiler1)
    // In such cases we fetch only the necessary volume info and populate this map.
    private final transient Map<String, VolumeInfo> partialVolumesInfoMap = new HashMap<String, VolumeInfo>();

    private LicenseInfoWrapper licenseInfoWrapper;
    private transient String systemName7Mode;
    private transient String systemName7ModeVFilerized;
    private final transient List<ProtocolInfo> vFilerAllowedProtocols = new ArrayList<ProtocolInfo>();
    private transient Boolean multiStoreEnabled;
    private transient String storageSystemModel;
    private transient String pFilerRootVolume;
    // Share filerUuid to reduce calls while multiple usage
    private transient String filerUuid;

    // Map to store local role informations
    private transient Map<String, UseradminRoleInfo> userAdminRoleInfoMap = new HashMap<String, UseradminRoleInfo>();

    private transient List<UseradminGroupInfo> useradminGroupInfo;
    private transient List<UseradminUserInfo> useradminUserInfo;

    private transient Map<String, Map<String, String>> registryBaseKeyKeyValueMap = new HashMap<String, Map<String, String>>();

    // Map to store IP details for filer and corresponding vfilers
    private final transient Map<String, VfilerInformationMap> filerVfilerInformationMap = new HashMap<String, VfilerInformationMap>();

    // Map to store LicenseInfoWrapper information for filers
    private final transient Map<String, LicenseInfoWrapper> licenseInfoWrapperMap = new HashMap<String, LicenseInfoWrapper>();

    // Map to store sevenModeZapirunner object reference per filer
    private final transient Map<String, ZapiRunner7Mode> sevenModeZapiRunnersMap = new HashMap<String, ZapiRunner7Mode>();

    // Map of all volumes Qtrees for filer and corresponding vfilers
    private final transient Map<String, List<QtreeInfo>> allVolumeQtreesMap = new HashMap<String, List<QtreeInfo>>();

    // This is used when we don't want to fetch all volumes Qtrees from all vfilers in the filer
    // (for example we want the volume Qtrees info of vfiler1)
    // In such cases we fetch only the necessary volume Qtrees info and populate this map.
    private final transient Map<String, List<QtreeInfo>> partialVolumeQtreesMap = new HashMap<String, List<QtreeInfo>>();

    // System Timezone
    private transient String systemTimezone;

    /**
     * Constructor.
     * 
     * @param zapiRunner
     *            ZapiRunner instance
     */
    public OnTapGeneric7ModeOps(ZapiRunner7Mode zapiRunner) {
        this.zapiRunner = zapiRunner;
    }

    public OnTapGeneric7ModeOps(String host7Mode, String vFiler) {
        this.zapiRunner = new ZapiRunner7Mode(host7Mode, vFiler);
    }

    public void setZapiRunner(ZapiRunner7Mode zapiRunner) {
        this.zapiRunner = zapiRunner;
    }

    /**
     * @return the zapiRunner
     */
    public final ZapiRunner7Mode getZapiRunner() {
        return zapiRunner;
    }

    /**
     * @return LicenseInfoWrapper
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public final LicenseInfoWrapper getLicenseInfoWrapper() throws CredentialBankException,
            ZapiExecutionException {
        if (licenseInfoWrapper == null) {
            licenseInfoWrapper = new LicenseInfoWrapper(getZapiRunner());
        }
        return licenseInfoWrapper;
    }

    /**
     * @return
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public StorageSystemVersion fetchStorageSystemVersion() throws CredentialBankException,
            ZapiExecutionException {
        return getLicenseInfoWrapper().getStorageSystemVersion();
    }

    /**
     * @return
     * @throws CredentialBankException
     */
    public String get7ModeSystemName() throws CredentialBankException, ZapiExecutionException {
        if (StringUtils.isEmpty(systemName7Mode)) {
            // The cache is reset before the call, so a null SystemInfo leaves an empty name, and
            // the next call retries.
            systemName7Mode = "";
            SystemInfo systemInfo =
                    ((SystemGetInfoResponse) zapiRunner.executeZapi(new SystemGetInfoRequest()))
                            .getSystemInfo();
            if (systemInfo != null) {
                systemName7Mode = systemInfo.getSystemName();
            }
        }

        return systemName7Mode;
    }

    /**
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String getVfilerized7ModeSystemName() throws CredentialBankException,
            ZapiExecutionException {
        if (StringUtils.isBlank(systemName7ModeVFilerized)) {
            systemName7ModeVFilerized = "";
            SystemInfo systemInfo =
                    ((SystemGetInfoResponse) zapiRunner.executeVfilerizedZapi(new SystemGetInfoRequest()))
                            .getSystemInfo();
            if (systemInfo != null) {
                systemName7ModeVFilerized = systemInfo.getSystemName();
            }
        }

        return systemName7ModeVFilerized;
    }

    /**
     * This API returns the vfiler related information.
     * 
     * @return VfilerInfo
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public VfilerInfo fetchVFilerInfo() throws CredentialBankException, ZapiExecutionException {
        // The result is cached after the first successful lookup. Without a multistore license
        // this always returns null.
        if (isMultistoreLicensed() && vFilerInfo == null) {
            VfilerListInfoResponse res =
                    (VfilerListInfoResponse) getZapiRunner().executeZapi(
                            new VfilerListInfoRequest().withVfiler(getZapiRunner().getVfiler()));
            if (res != null && !CollectionUtils.isEmpty(res.getVfilers())) {
                vFilerInfo = res.getVfilers().get(0);
            }
        }
        return vFilerInfo;
    }

    /**
     * This API will return plist of protocols allowed for this vFiler.
     * 
     * @return plist of accepted protocols
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<ProtocolInfo> fetchVfilerAllowedProtocols() throws CredentialBankException,
            ZapiExecutionException {
        // The protocol list is filled only once. An empty result is requested again on each call.
        if (isMultistoreLicensed() && CollectionUtils.isEmpty(vFilerAllowedProtocols)) {
            VfilerGetAllowedProtocolsResponse res =
                    (VfilerGetAllowedProtocolsResponse) zapiRunner
                            .executeZapi(new VfilerGetAllowedProtocolsRequest().withVfiler(zapiRunner
                                    .getVfiler()));
            if (res != null && !CollectionUtils.isEmpty(res.getAllowedProtocols())) {
                vFilerAllowedProtocols.addAll(res.getAllowedProtocols());
            }
        }
        return vFilerAllowedProtocols;
    }

    /**
     * This API will check if the given protocol is allowed on the vfiler.
     * 
     * @param protocolName
     *            the name of the protocol
     * @return true if allowed.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isProtocolAllowed(String protocolName) throws CredentialBankException,
            ZapiExecutionException {
        boolean allowed = false;
        if (isMultistoreLicensed()) {
            fetchVfilerAllowedProtocols();
            for (ProtocolInfo info : vFilerAllowedProtocols) {
                if (StringUtils.equals(info.getProtocol(), protocolName)) {
                    allowed = true;
                    break;
                }
            }
        } else {
            // If vFiler is not there then allowing it
            allowed = true;
        }

        if (allowed) {
            LOGGER.info(protocolName + " service is allowed on the 7-Mode vfiler "
                    + getZapiRunner().getVfiler());
        } else {
            LOGGER.info(protocolName + " service is not allowed on the 7-Mode vfiler "
                    + getZapiRunner().getVfiler());
        }

        return allowed;

    }

    /**
     * Get volume info for a given volume.
     * 
     * @param volumeName
     *            volume name
     * @return VolumeInfo
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public VolumeInfo get7ModeVolumeInfo(String volumeName) throws CredentialBankException,
            ZapiExecutionException {
        return fetch7ModeVolumeInfo(volumeName);
    }

    /**
     * Get volume size of a given volume.
     * 
     * @param volumeInfo
     *            the volume info
     * @return volume size
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public BigInteger get7ModeVolSize(VolumeInfo volumeInfo) throws CredentialBankException,
            ZapiExecutionException {
        // Total size is getSizeTotal plus the snapshot reserve converted by multiplying by 1024.
        // Example: sizeTotal 10,485,760 and 2,048 reserved blocks gives 10,485,760 + 2,097,152 =
        // 12,582,912.
        BigInteger size =
                volumeInfo.getSizeTotal().add(
                        volumeInfo.getSnapshotBlocksReserved().multiply(new BigInteger("1024")));
        return size;
    }


    /**
     * Check if the given license is present.
     * 
     * @param licenseString
     *            the license name
     * @return license present or not
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean is7ModeLicensePresent(String licenseString) throws CredentialBankException,
            ZapiExecutionException {
        return getLicenseInfoWrapper().isLicensed(licenseString);
    }

    /**
     * This API reads the registry for the given regkey and populates the value and returns true for
     * success.
     * 
     * @param regKey
     *            the reg key
     * @param regValue
     *            the reg value
     * @return true if regkey found
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean getRegKeyValue(String regKey, StringBuffer regValue, boolean vfiler,
            boolean fallback) throws CredentialBankException, ZapiExecutionException {
        boolean keyExists = false;
        String value = null;
        RegistryGetRequest registryRequest = new RegistryGetRequest();
        registryRequest.setRegistryKey(regKey);

        try {
            if (vfiler) {
                try {
                    value =
                            ((RegistryGetResponse) zapiRunner
                                    .executeVfilerizedZapi(registryRequest)).getRegistryValue();
                    keyExists = true;
                } catch (ZapiExecutionException e) {
                    // In the vfiler context a missing key is swallowed here, which leaves value
                    // null. That allows the pfiler lookup below to run when fallback is set.
                    if (ErrorEnum.EONTAPI_ENOREGKEY.getCode() == e.getErrorCode()) {
                        keyExists = false;
                        LOGGER.debug("Regkey '" + regKey + "' not found on the 7-Mode storage system.");
                    } else {
                        throw e;
                    }
                }
            }

            // The pfiler read runs when vfiler is false, or when the vfiler read gave nothing and
            // fallback is allowed. A value found in the vfiler context is never overridden.
            if (!vfiler || (value == null && fallback)) {
                value =
                        ((RegistryGetResponse) zapiRunner.executeZapi(registryRequest))
                                .getRegistryValue();
                keyExists = true;
            }
        } catch (ZapiExecutionException e) {
            if (ErrorEnum.EONTAPI_ENOREGKEY.getCode() == e.getErrorCode()) {
                keyExists = false;
                LOGGER.debug("Regkey '" + regKey + "' not found on the 7-Mode storage system.");
            } else {
                LOGGER.debug("Failed to read Regkey '" + regKey + "'. Reason: " + e);
                throw e;
            }
        }

        // regValue is appended to only when the key exists. A key found with a null value appends
        // the text "null".
        if (keyExists) {
            regValue.append(value);
        }

        return keyExists;
    }

    public VolumeInfo refreshAndFetch7ModeVolumeInfo(String volumeName)
            throws CredentialBankException, ZapiExecutionException {
        VolumeInfo volumeInfo = null;
        VolumeListInfoResponse volumeListInfo =
                (VolumeListInfoResponse) zapiRunner.executeVfilerizedZapi(new VolumeListInfoRequest()
                        .withVolume(volumeName));

        if (volumeListInfo != null && CollectionUtils.isNotEmpty(volumeListInfo.getVolumes())) {
            volumeInfo = volumeListInfo.getVolumes().get(0);
            partialVolumesInfoMap.put(volumeName, volumeInfo);
            // The full map is updated only when it is already populated. Putting a single entry
            // into an empty map would make fetch7ModeVolumeInfo treat that one volume as the whole
            // list.
            if (MapUtils.isNotEmpty(allVolumesInfoMap)) {
                allVolumesInfoMap.put(volumeName, volumeInfo);
            }
        }

        return volumeInfo;
    }

    /**
     * This API returns the requested volume info from the cached volume maps and fetches only the
     * requested volume info when it is not cached.
     * 
     * @param volumeName
     *            the volume name
     * @return VolumeInfo
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public VolumeInfo fetch7ModeVolumeInfo(String volumeName) throws CredentialBankException,
            ZapiExecutionException {
        VolumeInfo volumeInfo = null;

        // Once all volumes are fetched, simply return the volume from the allVolumesInfoMap.
        if (allVolumesInfoMap.isEmpty()) {

            // If the volume info is already present, then simply retrieve from the
            // partialVolumesInfoMap.
            if (partialVolumesInfoMap.containsKey(volumeName)) {
                volumeInfo = partialVolumesInfoMap.get(volumeName);
            } else {
                // If partialVolumesInfoMap doesn't have the volume info, then fetch the volume info
                // and populate it into the map.
                VolumeListInfoResponse volumeListInfo =
                        (VolumeListInfoResponse) zapiRunner.executeVfilerizedZapi(new VolumeListInfoRequest()
                                .withVolume(volumeName));

                if (volumeListInfo != null && !CollectionUtils.isEmpty(volumeListInfo.getVolumes())) {
                    volumeInfo = volumeListInfo.getVolumes().get(0);
                    partialVolumesInfoMap.put(volumeName, volumeInfo);
                }
            }
        } else {
            volumeInfo = allVolumesInfoMap.get(volumeName);
        }

        return volumeInfo;
    }

    /**
     * Force refresh and fetch from the source filer the entire volume info always from the source
     * filer. It would call the source filer so that there would be a significant latency.
     * 
     * @return Volumes info, Map<VolumeName,VolumeInfo>
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VolumeInfo> refreshAndFetch7mVolumesInfo() throws CredentialBankException,
            ZapiExecutionException {
        // The cache has to be emptied first, because fetch7mVolumesInfo only queries the filer
        // when the map is empty.
        allVolumesInfoMap.clear();
        return this.fetch7mVolumesInfo();
    }

    /**
     * Fetch from the source filer the entire volume info, unless it is already cached.
     * 
     * @return Volumes info, Map<VolumeName,VolumeInfo>
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VolumeInfo> fetch7mVolumesInfo() throws CredentialBankException,
            ZapiExecutionException {
        // An empty result from the filer leaves the map empty, so every later call queries the
        // filer again.
        if (allVolumesInfoMap.isEmpty()) {
            List<VolumeInfo> volInfoList = new ArrayList<VolumeInfo>();
            if (isMultistoreLicensed()) {
                volInfoList = fetchVfilerVolInfo();
            } else {
                volInfoList = fetchPfilerVolInfo();
            }
            for (VolumeInfo volInfo : volInfoList) {
                allVolumesInfoMap.put(volInfo.getName(), volInfo);
            }
        }

        return allVolumesInfoMap;
    }

    /**
     * Clear map holding all storage system volumes, that way next call to
     * <code> fetch7mVolumesInfo</code> this will be populated again.
     */
    public void clear7mVolumesInfo() {
        allVolumesInfoMap.clear();
    }

    /**
     * This API will fetch all volumes language info form filer and generates a map with the same.
     * 
     * @param volList
     *            the volume list
     * @return the volLang Information
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, String> fetchVolLangMap(Set<String> volList) throws CredentialBankException,
            ZapiExecutionException {
        Map<String, String> volLangMap = new HashMap<String, String>();
        VolumeGetLanguageRequest req = new VolumeGetLanguageRequest();
        VolumeGetLanguageResponse res = null;

        for (String volumeName : volList) {
            VolumeInfo volInfo = this.fetch7ModeVolumeInfo(volumeName);
            if (volInfo.getState().equals("online")) {
                req.setVolume(volInfo.getName());
                res = (VolumeGetLanguageResponse) zapiRunner.executeZapi(req);
                volLangMap.put(volInfo.getName(), res.getLanguageCode());
                res = null;
            } else {
                volLangMap.put(volInfo.getName(), "-");
            }
        }
        return volLangMap;
    }

    /**
     * Fetches the snapmirror information for a given List of volumes.
     * 
     * @param volList
     *            List of volumes.
     * @return Map of snapmirror information for volumes.
     * @throws CredentialBankException
     *             the credentials are not stored in credential bank when requested.
     */
    public Map<String, String> fetchVolSnapInfo(Set<String> volList)
            throws CredentialBankException {
        Map<String, String> volSnapStatMap = new HashMap<String, String>();
        SnapmirrorGetVolumeStatusRequest smReq = new SnapmirrorGetVolumeStatusRequest();

        SnapmirrorListDestinationsResponse smDestRes = null;
        List<String> smStat = new ArrayList<String>();

        try {
            SnapmirrorListDestinationsRequest snapmirrorListDestinationsRequest = new SnapmirrorListDestinationsRequest();
            smDestRes = (SnapmirrorListDestinationsResponse) zapiRunner
                    .executeVfilerizedZapi(snapmirrorListDestinationsRequest);
            List<DestinationInfo> vFilerDestinationList = smDestRes.getDestinations();
            List<DestinationInfo> pFilerDestinationsList = null;
            // The pfiler destination list is fetched only outside vfiler0. In vfiler0 the
            // vfilerized call already covers the pfiler, and the list stays null.
            if (!"vfiler0".equals(zapiRunner.getVfiler())) {
                smDestRes = (SnapmirrorListDestinationsResponse) zapiRunner
                        .executeZapi(snapmirrorListDestinationsRequest);
                pFilerDestinationsList = smDestRes.getDestinations();
            }

            for (String volumeName : volList) {
                VolumeInfo volInfo = fetch7ModeVolumeInfo(volumeName);
                if ("online".equals(volInfo.getState())) {
                    smReq.setVolume(volInfo.getName());
                    deductPrimarySecondaryFanOut(smReq, vFilerDestinationList, pFilerDestinationsList,
                            smStat);

                    volSnapStatMap.put(volInfo.getName(), StringUtils.join(smStat, ","));
                    // The status list is reused across volumes, so it must be cleared after each
                    // join.
                    smStat.clear();
                } else {
                    volSnapStatMap.put(volInfo.getName(), "-");
                }
            }

        } catch (ZapiExecutionException e) {
            // On any ZAPI failure every requested volume is reported as "-", including volumes
            // already computed above.
            try {
                for (String volumeName : volList) {
                    VolumeInfo volInfo = fetch7ModeVolumeInfo(volumeName);
                    volSnapStatMap.put(volInfo.getName(), "-");
                }
            } catch (ZapiExecutionException e1) {
                LOGGER.error("Exception while trying to retrieve the volume data", e1);
            }
        }

        return volSnapStatMap;
    }

    /**
     * Determine if the provided volume is snapmirror primary, snapmirror secondary or fan-out.
     * 
     * @param snapmirrorGetVolumeRequest
     *            Get volume snapmirror request structure.
     * @param vFilerDestinationList
     *            Snapmirror destinations list.
     * @param pFilerDestinationsList
     *            List of destinations on filer.
     * @param snapmirrorStatus
     *            list of status retrieved from parties labeling this volume.
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    private void deductPrimarySecondaryFanOut(
            SnapmirrorGetVolumeStatusRequest snapmirrorGetVolumeRequest,
            List<DestinationInfo> vFilerDestinationList,
            List<DestinationInfo> pFilerDestinationsList, List<String> snapmirrorStatus) throws CredentialBankException, ZapiExecutionException {
        PrimarySecondaryDeduction primarySecondaryDeduction = new PrimarySecondaryDeduction();
        determineSourceDestFanOut(
                (SnapmirrorGetVolumeStatusResponse) zapiRunner
                        .executeVfilerizedZapi(snapmirrorGetVolumeRequest),
                vFilerDestinationList, snapmirrorGetVolumeRequest.getVolume(),
                primarySecondaryDeduction);
        if (!CollectionUtils.isEmpty(pFilerDestinationsList)) {
            determineSourceDestFanOut(
                    (SnapmirrorGetVolumeStatusResponse) zapiRunner.executeZapi(snapmirrorGetVolumeRequest),
                    pFilerDestinationsList, snapmirrorGetVolumeRequest.getVolume(),
                    primarySecondaryDeduction);
        }

        if (primarySecondaryDeduction.isSecondary()) {
            snapmirrorStatus.add("secondary");
        }

        // A single destination is reported as "primary" and several as "fan-out(n)". A volume that
        // is both source and destination gets entries such as "secondary,primary". When neither
        // applies, "-" is used.
        if (primarySecondaryDeduction.getFanOutCount() > 0) {
            if (primarySecondaryDeduction.getFanOutCount() == 1) {
                snapmirrorStatus.add("primary");
            } else {
                snapmirrorStatus.add(String.format("fan-out(%d)", primarySecondaryDeduction.getFanOutCount()));
            }
        }

        if (!primarySecondaryDeduction.isSecondary()
                && primarySecondaryDeduction.getFanOutCount() == 0) {
            snapmirrorStatus.add("-");
        }

    }

    /**
     * Determine if the given volume is source, destination or fan-out.
     * 
     * @param smRes
     *            Get volume snapmirror zapi response structure.
     * @param destinationList
     *            list of destinations.
     * @param volName
     *            name of the volume.
     * @param primarySecondaryDeduction
     *            structure with setters to determine if the volume is primary, secondary and
     *            fan-out.
     */
    private void determineSourceDestFanOut(SnapmirrorGetVolumeStatusResponse smRes,
            List<DestinationInfo> destinationList, String volName,
            PrimarySecondaryDeduction primarySecondaryDeduction) {
        if (smRes.isSource()) {
            for (DestinationInfo destInfo : destinationList) {
                // The source location is expected in filer:volume form. The volume part is
                // compared with the given name, and each match counts as one destination.
                String splitFilerVol[] = destInfo.getSourceLocation().split(":");
                if (splitFilerVol[1].equals(volName)) {
                    // The count accumulates across the vfiler and pfiler passes, so a destination
                    // listed in both contexts is counted twice.
                    primarySecondaryDeduction.setFanOutCount(primarySecondaryDeduction.getFanOutCount() + 1);
                }
            }
        }
        if (smRes.isDestination()) {
            primarySecondaryDeduction.setSecondary(true);
        }
    }

    /**
     * To get the online Flex volumes which have no remote location.
     * 
     * @param volInfoList
     *            the volume info list.
     * @return List of online Flex volumes.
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
     * to validate whether the volume info is in the desired state.
     * 
     * @param volInfo
     *            the volume info object.
     * @return true if valid.
     */
    public static boolean isTransitionValidVol(VolumeInfo volInfo) {
        boolean result = false;
        if ("online".equalsIgnoreCase(volInfo.getState())
                && "flex".equalsIgnoreCase(volInfo.getType())
                && StringUtils.isBlank(volInfo.getRemoteLocation())) {
            result = true;
        }
        return result;
    }

    /**
     * This will fetch the volumes info for a 7mode system.
     * 
     * @return List of volumes info
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    @SuppressWarnings("PMD.CyclomaticComplexity")
    public List<VolumeInfo> fetchPfilerVolInfo() throws CredentialBankException,
            ZapiExecutionException {
        VolumeListInfoIterStartRequest startReq = new VolumeListInfoIterStartRequest().withVerbose(true);
        VolumeListInfoIterNextRequest nextReq = new VolumeListInfoIterNextRequest();
        VolumeListInfoIterEndRequest endReq = new VolumeListInfoIterEndRequest();
        List<VolumeInfo> allVolumes = new ArrayList<VolumeInfo>();
        try {
            VolumeListInfoIterStartResponse startRes =
                    (VolumeListInfoIterStartResponse) zapiRunner.executeZapi(startReq);
            // maximum number of records to be fetched
            nextReq.setMaximum(RECORDS_PER_ITERATION);
            nextReq.setTag(startRes.getTag());
            VolumeListInfoIterNextResponse nextRes;
            boolean isVolumesMissed = false;
            do {
                nextRes =
                        (VolumeListInfoIterNextResponse) zapiRunner.executeZapi(nextReq);
                // A records count greater than zero with fewer volumes than that count means the
                // filer omitted entries. Those entries are recovered below from the 'vol status
                // -w' CLI output.
                if (nextRes.getRecords() > 0) {
                    int actualRecordsFetched = 0;
                    if (CollectionUtils.isNotEmpty(nextRes.getVolumes())) {
                        actualRecordsFetched = nextRes.getVolumes().size();
                        allVolumes.addAll(nextRes.getVolumes());
                    }
                    // check if from filer we got everything
                    if (nextRes.getRecords() != actualRecordsFetched) {
                        isVolumesMissed = true;
                    }
                }
            } while (nextRes.getRecords() > 0);
            // The iterator is closed only after paging completes. The catch block closes it again
            // when the tag was set.
            endReq.setTag(startRes.getTag());
            zapiRunner.executeZapi(endReq);

            if (isVolumesMissed) {
                List<String> availableVolumes = new ArrayList<String>();
                for (VolumeInfo volumeInfo : allVolumes) {
                    availableVolumes.add(volumeInfo.getName());
                }
                // Names already fetched are removed, so only the volumes the iterator skipped are
                // looked up one by one.
                List<String> missingVolumes = executeAndParseFromVolStatusCli();
                missingVolumes.removeAll(availableVolumes);

                for (String volumeName : missingVolumes) {
                    try {
                        // fetch7ModeVolumeInfo fills partialVolumesInfoMap as a side effect. A
                        // volume that vanished between the two listings (EVOLUMEDOESNOTEXIST) is
                        // only logged.
                        VolumeInfo volumeInfo = fetch7ModeVolumeInfo(volumeName);
                        if (volumeInfo != null) {
                            allVolumes.add(volumeInfo);
                        }
                    } catch (ZapiExecutionException e) {
                        if (e.getErrorCode() != ErrorEnum.EVOLUMEDOESNOTEXIST.getCode()) {
                            throw e;
                        } else {
                            LOGGER.info(
                                    "fetchPfilerVolInfo: Failed to fetch volume information form the filer",
                                    e);
                        }
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            LOGGER.error("fetchPfilerVolInfo: Failed to fetch volume information form the filer", e);
            // The end tag is set only after the loop, so an error during start or paging skips
            // this cleanup call. The exception is rethrown either way.
            if (endReq.getTag() != null) {
                zapiRunner.executeZapi(endReq);
            }
            throw e;
        }

        return allVolumes;
    }

    /**
     * This will fetch the volumes info for a 7mode system.
     * 
     * @return List of volumes info
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    @SuppressWarnings("PMD.CyclomaticComplexity")
    public List<VolumeInfo> fetchVfilerVolInfo() throws CredentialBankException,
            ZapiExecutionException {
        VolumeListInfoIterStartRequest startReq = new VolumeListInfoIterStartRequest().withVerbose(true);
        VolumeListInfoIterNextRequest nextReq = new VolumeListInfoIterNextRequest();
        VolumeListInfoIterEndRequest endReq = new VolumeListInfoIterEndRequest();
        List<VolumeInfo> allVolumes = new ArrayList<VolumeInfo>();
        try {
            VolumeListInfoIterStartResponse startRes =
                    (VolumeListInfoIterStartResponse) zapiRunner.executeVfilerizedZapi(startReq);
            // maximum number of records to be fetched
            nextReq.setMaximum(RECORDS_PER_ITERATION);
            nextReq.setTag(startRes.getTag());

            VolumeListInfoIterNextResponse nextRes;
            boolean isVolumesMissed = false;
            do {
                nextRes =
                        (VolumeListInfoIterNextResponse) zapiRunner.executeVfilerizedZapi(nextReq);
                if (nextRes.getRecords() > 0) {
                    int actualRecordsFetched = 0;
                    if (CollectionUtils.isNotEmpty(nextRes.getVolumes())) {
                        actualRecordsFetched = nextRes.getVolumes().size();
                        allVolumes.addAll(nextRes.getVolumes());
                    }
                    // check if from filer we got everything
                    if (nextRes.getRecords() != actualRecordsFetched) {
                        isVolumesMissed = true;
                    }
                }
            } while (nextRes.getRecords() > 0);

            endReq.setTag(startRes.getTag());
            zapiRunner.executeVfilerizedZapi(endReq);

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
                    } catch (ZapiExecutionException e) {
                        if (e.getErrorCode() != ErrorEnum.EVOLUMEDOESNOTEXIST.getCode()) {
                            throw e;
                        } else {
                            LOGGER.info(
                                    "fetchVfilerVolInfo: Failed to fetch volume information form the vfiler",
                                    e);
                        }
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            LOGGER.error("fetchVfilerVolInfo: Failed to fetch volume information from the vfiler",
                    e);
            if (endReq.getTag() != null) {
                zapiRunner.executeVfilerizedZapi(endReq);
            }
            throw e;
        }

        // Remove the entries from volume list which are in unknown state,
        // as the entries may not have the necessary information about the actual volume and the
        // state of the entry may be different from the actual volume state.
        List<VolumeInfo> unknownStatusVolumes = new ArrayList<VolumeInfo>();
        for (VolumeInfo volInfo : allVolumes) {
            // Entries in state "unknown" are dropped because their fields may not describe the
            // real volume.
            if (volInfo != null && StringUtils.equals("unknown", volInfo.getState())) {
                unknownStatusVolumes.add(volInfo);
            }

        }
        allVolumes.removeAll(unknownStatusVolumes);

        List<VolumeInfo> result = new ArrayList<VolumeInfo>();
        if (CollectionUtils.isNotEmpty(allVolumes)) {
            // In the vfiler0 context the listing can include volumes owned by other vfilers. Only
            // volumes whose owner matches are kept. In any other vfiler context all volumes are
            // kept.
            if (StringUtils.equalsIgnoreCase("vfiler0", zapiRunner.getVfiler())) {
                for (VolumeInfo info : allVolumes) {
                    if (info != null
                            && StringUtils.equalsIgnoreCase(info.getOwningVfiler(),
                                    zapiRunner.getVfiler())) {
                        result.add(info);
                    }
                }
            } else {
                result.addAll(allVolumes);
            }
        }

        return result;
    }

    /**
     * Executes system cli. Example:
     * 
     * <pre>
     * vol status -w
     * Volume State      Status       Options
     * autoupgradetest.5 online       raid0, flex
     * autoupgradetest1  online       raid_dp, flex
     * autoupgradetest2  online       raid_dp, flex <diskroot>
     * autoupgradetest3  online       raid4, flex <diskroot>
     * OLDRoot           online       raid0, flex root, diskroot
     * PREUPTestCifsVol  online       raid4, flex
     * Preu2ClloneIso    online       raid4, flex
     * 
     * 
     * Plex /autoupgradetest.5/plex0: online, normal, active
     * RAID group /autoupgradetest.5/plex0/rg0: normal
     * 
     * Plex /autoupgradetest1/plex0: online, normal, active
     * RAID group /autoupgradetest1/plex0/rg0: normal, block checksums
     * RAID group /autoupgradetest1/plex0/rg1: normal, block checksums
     * 
     * Plex /autoupgradetest2/plex0: online, normal, active
     * RAID group /autoupgradetest2/plex0/rg0: normal, block checksums
     * 
     * Plex /autoupgradetest3/plex0: online, normal, active
     * RAID group /autoupgradetest3/plex0/rg0: normal, block checksums
     * 
     * Plex /OLDRoot/plex0: online, normal, active
     * RAID group /OLDRoot/plex0/rg0: normal, block checksums
     * 
     * Plex /PREUPTestCifsVol/plex0: online, normal, active
     * RAID group /PREUPTestCifsVol/plex0/rg0: normal, block checksums
     * 
     * Plex /Preu2ClloneIso/plex0: online, normal, active
     * RAID group /Preu2ClloneIso/plex0/rg0: normal, block checksums
     * 
     * </pre>
     * 
     * @return List of volumes
     */
    private List<String> executeAndParseFromVolStatusCli() throws CredentialBankException,
            ZapiExecutionException {
        SystemCliResponse cliResponse = zapiRunner.executeVfilerizedSystemCli("vol status -w");
        List<String> volumeList = new ArrayList<String>();
        if (cliResponse != null && StringUtils.isNotBlank(cliResponse.getCliOutput())) {
            List<String> resultList =
                    new LinkedList<String>(Arrays.asList(cliResponse.getCliOutput().split("\n")));
            // At least three lines are needed: the command echo, the header, and one volume line.
            // The vfiler context adds one more leading line, which is removed first.
            if (resultList != null && resultList.size() >= 3) {

                // CLI in vfiler context gives one line extra than expected. so remove that line
                if (!StringUtils.equalsIgnoreCase("vfiler0", zapiRunner.getVfiler())) {
                    resultList.remove(0);
                }

                resultList.remove(0);
                resultList.remove(0);

                for (String result : resultList) {
                    // The first space-separated token of each remaining line is taken as a name.
                    // This includes Plex and RAID group lines, which yields entries such as "Plex"
                    // and "RAID". These match no real volume and are harmless after removeAll.
                    String[] tokens = result.trim().split(" ");
                    if (tokens != null && tokens.length > 0 && StringUtils.isNotBlank(tokens[0])) {
                        volumeList.add(tokens[0]);
                    }
                }
            } else {
                LOGGER.error("Partial response is returned for the System CLI 'vol status -w' : "
                        + cliResponse.getCliOutput());
            }

        } else {
            LOGGER.error("System CLI response for 'vol status -w' is null (or) empty");
        }

        return volumeList;
    }

    /**
     * Checks whether multistore license is present or not.
     * 
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isMultistoreLicensed() throws CredentialBankException, ZapiExecutionException {
        // The result is cached for this instance's runner. The overloads that take a host name do
        // not touch this cache.
        if (multiStoreEnabled == null) {
            boolean enabled = isMultistoreLicensed(getZapiRunner(), getLicenseInfoWrapper());
            multiStoreEnabled = enabled;
        }
        return multiStoreEnabled;
    }

    /**
     * Checks whether the multistore license is present or not.
     * 
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isMultistoreLicensed(String filerHostName) throws CredentialBankException,
            ZapiExecutionException {
        LicenseInfoWrapper licenseWrapper = fetchLicenseInfoWrapper(filerHostName);
        ZapiRunner7Mode runner7Mode = fetch7ModeZapiRunner(filerHostName);
        return isMultistoreLicensed(runner7Mode, licenseWrapper);
    }

    /**
     * This API will check for a valid Multistore feature license.
     * 
     * @return valid multistore license or not.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isMultistoreLicensed(ZapiRunner7Mode runner7Mode,
            LicenseInfoWrapper licenseWrapper) throws CredentialBankException,
            ZapiExecutionException {
        boolean result = false;
        StringBuffer optionValue = new StringBuffer();
        // If the multistore license is missing, the result is false. If the license is present but
        // not auto-enabled, the result is true. If it is auto-enabled, the pfiler option
        // licensed_feature.multistore.enable decides, and an absent option counts as on.
        if (licenseWrapper.isLicensed("multistore")) {
            // if auto-enabled, the enable option decides
            if (licenseWrapper.isAutoEnabled("multistore")) {
                try {
                    boolean optionPresent =
                            getOptionValue(
                                    "licensed_feature.multistore.enable",
                                    optionValue, false, false, runner7Mode);
                    if (optionPresent) {
                        if ("on".equals(optionValue.toString())) {
                            result = true;
                        } else {
                            result = false;
                        }
                    } else {
                        // if option is not there value is considered as on
                        result = true;
                    }
                } catch (CredentialBankException e) {
                    LOGGER.error("Credential Bank Exception: ", e);
                    result = false;
                    throw e;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    public boolean getOptionValue(String optionName, StringBuffer optionValue, boolean vfiler,
            boolean fallback) throws CredentialBankException, ZapiExecutionException {
        return getOptionValue(optionName, optionValue, vfiler, fallback, this.getZapiRunner());
    }

    public boolean getPFilerOptionValue(String optinString, StringBuffer opBuffer)
            throws CredentialBankException, ZapiExecutionException {
        return this.getOptionValue(optinString, opBuffer, false, false);
    }

    public boolean getVFilerOnlyOptionValue(String optinString, StringBuffer opBuffer)
            throws CredentialBankException, ZapiExecutionException {
        return this.getOptionValue(optinString, opBuffer, true, false);
    }

    public boolean getOptionValue(SevenModeFilerContext filerContext, String optinString,
            StringBuffer opBuffer) throws CredentialBankException, ZapiExecutionException {
        boolean found = false;
        if (SevenModeFilerContext.PFILER == filerContext) {
            found = this.getPFilerOptionValue(optinString, opBuffer);
        } else {
            found = this.getVFilerOnlyOptionValue(optinString, opBuffer);
        }
        return found;
    }

    /**
     * This API will read the given option for the valid value and populates the same and returns
     * true for success.
     * 
     * @param hostName
     *            filer host name
     * @param optionName
     *            option name
     * @param optionValue
     *            option value
     * @param vfiler
     *            true for vfiler context
     * @param fallback
     *            true for pfiler context when vfiler not found
     * @return true when option is present
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean getOptionValue(String hostName, String optionName, StringBuffer optionValue,
            boolean vfiler, boolean fallback) throws CredentialBankException,
            ZapiExecutionException {
        ZapiRunner7Mode runner7Mode = fetch7ModeZapiRunner(hostName);
        return getOptionValue(optionName, optionValue, vfiler, fallback, runner7Mode);
    }

    private boolean getOptionValue(String optionName, StringBuffer optionValue, boolean vfiler,
            boolean fallback, ZapiRunner7Mode runner7Mode) throws CredentialBankException,
            ZapiExecutionException {
        boolean optionFound;
        try {
            OptionsGetRequest req = new OptionsGetRequest().withName(optionName);
            OptionsGetResponse res;
            if (vfiler) {
                res = (OptionsGetResponse) runner7Mode.executeVfilerizedZapi(req);
                // A null vfilerized response triggers the pfiler fallback only when fallback is
                // set. A thrown error never falls back.
                if (res == null && fallback) {
                    res = (OptionsGetResponse) runner7Mode.executeZapi(req);
                }
            } else {
                res = (OptionsGetResponse) runner7Mode.executeZapi(req);
            }

            if (res == null) {
                optionFound = false;
                LOGGER.debug("Option '" + optionName + "' not found on the 7-mode storage system.");
            } else {
                optionFound = true;
                // The value is appended, so callers must pass an empty buffer to get just this
                // option's value.
                optionValue.append(res.getValue());
            }
        } catch (ZapiExecutionException exception) {
            // A missing option (EONTAPI_ENOENT) returns false and leaves optionValue untouched.
            // Any other error is rethrown.
            if (exception.getErrorCode() == ErrorEnum.EONTAPI_ENOENT.getCode()) {
                optionFound = false;
                LOGGER.error("'" + optionName + "' option not available ignoring!", exception);
            } else {
                throw exception;
            }
        }
        return optionFound;
    }

    /**
     * <pre>
     *  This will fetch the CIFS configuration information from source.
     *  An example CifsListConfigResponse :
     *  {@code
     *   <results status="passed" reason="" errno="">
     *   <smb-group-type-info>workgroup</smb-group-type-info>
     *   Response is null.
     *   </results>
     *  }
     * </pre>
     * 
     * @return CifsListConfigResponse
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public CifsListConfigResponse cifsConfigInfo() throws CredentialBankException,
            ZapiExecutionException {
        CifsListConfigResponse cifsListConfigRes = null;
        try {
            cifsListConfigRes =
                    (CifsListConfigResponse) zapiRunner.executeVfilerizedZapi(new CifsListConfigRequest());
        } catch (ZapiExecutionException exception) {
            if (ErrorEnum.ECIFSNOTCONFIGURED.getCode() != exception.getErrorCode()) {
                throw exception;
            }
        }

        return cifsListConfigRes;
    }

    /**
     * API to read the contents of the specified file.
     * 
     * @param filePath
     *            Path of the specified file locally on filer
     * @return contents of the file, or null if it cannot be read
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public String readFileContents(String filePath, String vfiler)
            throws CredentialBankException, ZapiExecutionException {
        StringBuffer dirPath = new StringBuffer();
        boolean canReadFile = false;
        String outPut = null;
        if ("vfiler0".equalsIgnoreCase(vfiler)) {
            dirPath.append(filePath);
            canReadFile = true;
        } else {
            VfilerListInfoRequest vfilerListInfoReq =
                    new VfilerListInfoRequest().withVfiler(vfiler);
            VfilerListInfoResponse vfilerListInfoRes =
                    (VfilerListInfoResponse) zapiRunner.executeZapi(vfilerListInfoReq);
            if (vfilerListInfoRes != null && !CollectionUtils.isEmpty(vfilerListInfoRes.getVfilers())
                    && !CollectionUtils.isEmpty(vfilerListInfoRes.getVfilers().get(0).getVfstores())) {
                // The first vfstore path of the vfiler is used as the prefix of the relative file
                // path.
                dirPath.append(vfilerListInfoRes.getVfilers().get(0).getVfstores().get(0).getPath());
                dirPath.append(filePath);
                canReadFile = true;
            }

        }
        if (canReadFile) {
            String fileOutput =
                    zapiRunner.executeSystemCli("rdfile " + dirPath).getCliOutput();
            // we can consider the file output as null if no such directory exists
            if (!fileOutput.contains("No such file or directory")) {
                outPut = fileOutput;
            }
        }
        return outPut;
    }

    /**
     * @param filePath
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String readPfilerFileContents(String filePath) throws CredentialBankException,
            ZapiExecutionException {
        return this.readFileContents(filePath, "vfiler0");
    }

    /**
     * This API returns the language code for the given volume.
     * 
     * @param volume7Mode
     *            the 7Mode volume
     * @return 7Mode vol lang
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String get7ModeVolumeLangage(String volume7Mode) throws CredentialBankException,
            ZapiExecutionException {
        String language = null;
        VolumeGetLanguageRequest lang7ModeRequest = new VolumeGetLanguageRequest();
        lang7ModeRequest.setVolume(volume7Mode);
        language =
                ((VolumeGetLanguageResponse) zapiRunner.executeVfilerizedZapi(lang7ModeRequest)).getLanguageCode();
        return language;
    }

    /**
     * This API returns the values of few important nfs.kerberos options for 7Mode vfiler context.
     * 
     * @return NfsKerberosOptionsInfo object.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public NfsKerberosOptionsInfo getNfsKerberosOptionsInfo() throws CredentialBankException,
            ZapiExecutionException {
        NfsKerberosOptionsInfo info = new NfsKerberosOptionsInfo();

        StringBuffer kerberosEnabled = new StringBuffer();
        getOptionValue("nfs.kerberos.enable", kerberosEnabled, true, false);
        // A StringBuffer is never null here. When the option is absent the buffer is empty, and
        // the empty string is stored.
        if (kerberosEnabled != null) {
            info.setKerberosEnabled(kerberosEnabled.toString());
        }

        StringBuffer keyTabEnabled = new StringBuffer();
        getOptionValue("kerberos.file_keytab.enable", keyTabEnabled, true,
                false);
        if (keyTabEnabled != null) {
            info.setFileKeyTabEnabled(keyTabEnabled.toString());
        }

        return info;
    }

    /**
     * API to resolve host details
     * 
     * @param fqdn
     *            host name
     * @return list of IP addresses
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<String> resolveHostname(String fqdn) throws CredentialBankException,
            ZapiExecutionException {
        return ((NetResolveResponse) zapiRunner.executeZapi(new NetResolveRequest()
                .withHostName(fqdn))).getIpAddresses();
    }

    /**
     * API to resolve host details
     * 
     * @param filerHostName
     *            filer host name
     * @param fqdn
     *            host name
     * @return list of IP addresses
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<String> resolveHostname(String filerHostName, String fqdn)
            throws CredentialBankException, ZapiExecutionException {
        this.get7ModeZapiRunnersMap();
        return ((NetResolveResponse) fetch7ModeZapiRunner(filerHostName).executeZapi(new NetResolveRequest()
                .withHostName(fqdn))).getIpAddresses();
    }

    /**
     * Checks whether the given ipaddress belongs to p-filer
     * 
     * @param ipAddress
     *            ipaddress details
     * @return true if p-filer ip else false
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isPfilerIpAddress(String ipAddress) throws CredentialBankException,
            ZapiExecutionException {
        boolean pfilerIpAddress = true;
        try {
            // Probing with a runner bound to the address tells the two kinds apart: EAPINOTFOUND
            // for this call marks a vfiler address. Other errors propagate.
            new ZapiRunner7Mode(ipAddress).executeZapi(new AggrCheckSpareLowRequest());
        } catch (ZapiExecutionException e) {
            if (e.getErrorCode() == ErrorEnum.EAPINOTFOUND.getCode()) {
                pfilerIpAddress = false;
            } else {
                throw e;
            }
        }
        return pfilerIpAddress;
    }

    /**
     * @param filerHostName
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void refreshAndFetchVfilerList(String filerHostName)
            throws CredentialBankException, ZapiExecutionException {
        filerVfilerInformationMap.remove(filerHostName);
        fetchVfilerList(filerHostName);
    }

    /**
     * This API will populate vfiler information in map
     * 
     * @param hostName
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void fetchVfilerList(String hostName) throws CredentialBankException,
            ZapiExecutionException {
        if (!filerVfilerInformationMap.containsKey(hostName)) {
            ZapiRunner7Mode runner7Mode = fetch7ModeZapiRunner(hostName);
            VfilerInformationMap vfilerInformationMap = new VfilerInformationMap();
            // The map entry is registered before the IPs are populated. If populateIpAddresses
            // throws, a partial entry stays cached and later fetchVfilerList calls skip this host.
            filerVfilerInformationMap.put(hostName, vfilerInformationMap);
            populateIpAddresses(vfilerInformationMap, runner7Mode);
        }
    }

    /**
     * API to check whether the specified vfiler exists in 7Mode cluster or not
     * 
     * @param vfiler
     *            vfiler name
     * @return true if exist else false
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public boolean doesVfilerExists(String vfiler) throws CredentialBankException,
            ZapiExecutionException {
        boolean exists;
        VfilerGetStatusRequest vfilerStatusReq =
                new VfilerGetStatusRequest().withVfiler(vfiler);
        try {
            zapiRunner.executeZapi(vfilerStatusReq);
            exists = true;
        } catch (ZapiExecutionException e) {
            if (e.getErrorCode() == ErrorEnum.EVFILERNOTFOUND.getCode()) {
                exists = false;
            } else {
                throw e;
            }
        }
        return exists;
    }

    /**
     * API to get the status of the vfiler
     * 
     * @param vfiler
     *            vfiler name
     * @return status of vfiler
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String getVfilerStatus(String vfiler) throws CredentialBankException,
            ZapiExecutionException {
        String status = null;
        VfilerGetStatusRequest vfilerStatusReq =
                new VfilerGetStatusRequest().withVfiler(vfiler);
        VfilerGetStatusResponse response =
                (VfilerGetStatusResponse) zapiRunner.executeZapi(vfilerStatusReq);
        if (response != null) {
            status = response.getStatus();
        }
        return status;
    }

    /**
     * Check if vfiler root volume is in online state
     * 
     * @param vfilerName
     *            vfiler name
     * @return flag to indicate root volume is online
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isVfilerRootVolumeOnline(String vfilerName) throws CredentialBankException,
            ZapiExecutionException {
        boolean isRootVolOnline = false;
        VfilerListInfoResponse vfilerListResponse =
                (VfilerListInfoResponse) zapiRunner.executeZapi(new VfilerListInfoRequest().withVfiler(vfilerName));
        VfilerInfo vfilerInfo = vfilerListResponse.getVfilers().get(0);
        for (VfstoreInfo info : vfilerInfo.getVfstores()) {
            if (info.isEtc() && "online".equals(info.getStatus())) {
                isRootVolOnline = true;
                break;
            }
        }
        return isRootVolOnline;
    }

    /**
     * API to get the 7mode system pfiler root volume name
     * 
     * @return the root vol name
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public String getPfilerRootVolumeName() throws CredentialBankException, ZapiExecutionException {
        if (StringUtils.isEmpty(pFilerRootVolume)) {
            VolumeGetRootNameResponse response =
                    (VolumeGetRootNameResponse) zapiRunner.executeZapi(new VolumeGetRootNameRequest());
            // The root name is cached. A blank response leaves the cache empty, so the next call
            // queries again.
            pFilerRootVolume = response.getVolume();
        }

        return pFilerRootVolume;
    }

    /**
     * This method helps to populate IP addresses for the specified filer/vfiler.
     * 
     * @param vfilerInformationMap
     *            list of vfilers information
     * @param runner7Mode
     *            ZapiRunner7Mode object
     * @throws CredentialBankException
     *             Credential bank exception
     * @throws ZapiExecutionException
     */
    private void populateIpAddresses(VfilerInformationMap vfilerInformationMap,
            ZapiRunner7Mode runner7Mode) throws CredentialBankException, ZapiExecutionException {
        List<VfilerInfo> vfilerInfos =
                ((VfilerListInfoResponse) runner7Mode.executeZapi(new VfilerListInfoRequest())).getVfilers();
        if (!CollectionUtils.isEmpty(vfilerInfos)) {
            for (VfilerInfo vfilerInfo : vfilerInfos) {
                if (!vfilerInformationMap.containsKey(vfilerInfo.getName())) {
                    vfilerInformationMap.put(vfilerInfo.getName(), new VfilerInformation(vfilerInfo.getName()));
                }

                if (!CollectionUtils.isEmpty(vfilerInfo.getVfnets())) {
                    for (VfnetInfo vfnetInfo : vfilerInfo.getVfnets()) {
                        // Only IPv4 addresses are recorded. Other vfnet addresses are ignored.
                        if (CommonSconUtil.isValidIPV4Address(vfnetInfo.getIpaddress())) {
                            vfilerInformationMap.get(vfilerInfo.getName()).getIpAddressesList().add(
                                    vfnetInfo.getIpaddress());
                        }
                    }
                }
            }
        }
    }

    /**
     * This method determines owning vfiler of the volume on the specified filer
     * 
     * @param filerHostName
     *            filer host name
     * @param volume
     *            volume name
     * @return owning vfiler of the specified volume
     * @throws CredentialBankException
     *             Credential Bank Exception
     * @throws ZapiExecutionException
     */
    public String getOwningVfilerOfVolume(String filerHostName, String volume)
            throws CredentialBankException, ZapiExecutionException {
        VolumeListInfoResponse volumeListInfo =
                (VolumeListInfoResponse) fetch7ModeZapiRunner(filerHostName).executeZapi(new VolumeListInfoRequest()
                        .withVolume(volume));
        String owningVfiler = null;
        if (!CollectionUtils.isEmpty(volumeListInfo.getVolumes())) {
            owningVfiler = volumeListInfo.getVolumes().get(0).getOwningVfiler();
            if (StringUtils.isBlank(owningVfiler)) {
                // A blank owning vfiler means the volume belongs to the physical filer, so it is
                // reported as vfiler0. Null is returned only when the volume is not listed.
                owningVfiler = "vfiler0";
            }
        }
        return owningVfiler;
    }

    /**
     * This method determines owning vfiler of the IP address on the specified filer
     * 
     * @param hostName
     *            host name
     * @param ipAddress
     *            ipaddress
     * @return owning vfiler for the specified IP address
     * @throws CredentialBankException
     *             Credential bank exception
     * @throws ZapiExecutionException
     */
    @Deprecated
    private String getOwningVfilerOfIpaddress(String hostName, String ipAddress)
            throws CredentialBankException, ZapiExecutionException {
        fetchVfilerList(hostName);
        String owningVfiler = null;
        if (isMultistoreLicensed(hostName)) {
            for (VfilerInformation vfilerInformation :
                    filerVfilerInformationMap.get(hostName).values()) {
                for (String vfIpAddress : vfilerInformation.getIpAddressesList()) {
                    if (vfIpAddress.equals(ipAddress)) {
                        owningVfiler = vfilerInformation.getName();
                        break;
                    }
                }
            }
        } else {
            owningVfiler = "vfiler0";
        }
        return owningVfiler;
    }


    public Map<String, VfilerInformationMap> getFilerVfilerInformationMap() {
        return filerVfilerInformationMap;
    }

    public Map<String, LicenseInfoWrapper> getLicenseInfoWrapperMap() {
        return licenseInfoWrapperMap;
    }

    public LicenseInfoWrapper refreshAndFetchLicenseInfoWrapper(String hostName)
            throws CredentialBankException, ZapiExecutionException {
        licenseInfoWrapperMap.remove(hostName);
        return fetchLicenseInfoWrapper(hostName);
    }

    /**
     * This API will populate licenseInfowrapper information in map
     * 
     * @param hostName
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public LicenseInfoWrapper fetchLicenseInfoWrapper(String hostName)
            throws CredentialBankException, ZapiExecutionException {
        if (!licenseInfoWrapperMap.containsKey(hostName)) {
            licenseInfoWrapperMap.put(hostName, new LicenseInfoWrapper(fetch7ModeZapiRunner(hostName)));
        }
        return licenseInfoWrapperMap.get(hostName);
    }

    public Map<String, ZapiRunner7Mode> get7ModeZapiRunnersMap() {
        return sevenModeZapiRunnersMap;
    }

    public ZapiRunner7Mode refreshAndFetch7ModeZapiRunner(String hostName) {
        // This clears the runners for every host, not just the given one, and then recreates only
        // the runner for this host.
        sevenModeZapiRunnersMap.clear();
        return fetch7ModeZapiRunner(hostName);
    }

    /**
     * Returns the cached ZapiRunner7Mode for the given host, creating it if needed.
     * 
     * @param hostName
     */
    public ZapiRunner7Mode fetch7ModeZapiRunner(String hostName) {
        if (!sevenModeZapiRunnersMap.containsKey(hostName)) {
            sevenModeZapiRunnersMap.put(hostName, new ZapiRunner7Mode(hostName));
        }
        return sevenModeZapiRunnersMap.get(hostName);
    }

    /**
     * Check if sis license present.
     * 
     * @return present or not
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isSisLicensePresent() throws CredentialBankException, ZapiExecutionException {
        boolean isLicensed = false;
        // With licenseV2, sis is considered licensed
        if (getLicenseInfoWrapper().isLicenseV2()) {
            isLicensed = true;
        } else {
            isLicensed = getLicenseInfoWrapper().isLicensed("a_sis");
        }
        return isLicensed;
    }

    /**
     * Check if SnapVault license present.
     * 
     * @return present or not
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isSnapVaultLicensePresent(String service) throws CredentialBankException,
            ZapiExecutionException {
        boolean isLicensed = false;
        // With licenseV2, the SnapVault license name is checked instead of the given service
        if (getLicenseInfoWrapper().isLicenseV2()) {
            isLicensed =
                    getLicenseInfoWrapper().isLicensed("SnapVault");
        } else {
            isLicensed = getLicenseInfoWrapper().isLicensed(service);
        }
        return isLicensed;
    }

    /**
     * Fetches registry values for the given key
     * 
     * @param key
     *            key value for which values has to be fetched
     * @return map of key-value pairs
     * @throws CredentialBankException
     *             Credential Bank exception
     * @throws ZapiExecutionException
     *             Zapi Execution Exception
     */
    public Map<String, String> fetchRegistryValues(String key) throws CredentialBankException,
            ZapiExecutionException {
        if (!registryBaseKeyKeyValueMap.containsKey(key)) {
            int records = 0;
            Map<String, String> registryPairMap = new HashMap<String, String>();

            RegistryListInfoIterStartRequest registryIterStartReq =
                    new RegistryListInfoIterStartRequest();
            registryIterStartReq.withRegistryKey(key);
            RegistryListInfoIterStartResponse registryIterStartRes =
                    (RegistryListInfoIterStartResponse) getZapiRunner().executeVfilerizedZapi(registryIterStartReq);
            if (registryIterStartRes != null) {
                // The next-call loop runs only when the start call reports records. The end call
                // is made whenever the start response is non-null.
                if (registryIterStartRes.getRecords() > 0) {
                    RegistryListInfoIterNextRequest registryIterNextReq =
                            new RegistryListInfoIterNextRequest().withTag(registryIterStartRes.getTag()).withMaximum(
                                    OnTapGeneric7ModeOps.RECORDS_PER_ITERATION);
                    do {
                        records = 0;
                        RegistryListInfoIterNextResponse registryIterNextRes =
                                (RegistryListInfoIterNextResponse) getZapiRunner().executeVfilerizedZapi(registryIterNextReq);
                        if (registryIterNextRes != null
                                && !CollectionUtils.isEmpty(registryIterNextRes.getRecordList())) {
                            for (RegistryPair pair : registryIterNextRes.getRecordList()) {
                                registryPairMap.put(pair.getRegistryKey(), pair.getRegistryValue());
                            }
                            records = registryIterNextRes.getRecords();
                        }

                    } while (records > 0);
                }

                RegistryListInfoIterEndRequest endReq =
                        new RegistryListInfoIterEndRequest().withTag(registryIterStartRes.getTag());
                getZapiRunner().executeVfilerizedZapi(endReq);

                // An empty result is not cached, so a key with no pairs is queried again on each
                // call and null is returned.
                if (!MapUtils.isEmpty(registryPairMap)) {
                    registryBaseKeyKeyValueMap.put(key, registryPairMap);
                }
            }
        }

        // The result is null when the registry start response is null or no pairs were found.
        return registryBaseKeyKeyValueMap.get(key);
    }

    /**
     * Populates the storage system related information in class and returns the pfiler zapi
     * response.
     * 
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public SystemInfo fetchStorageSystemInfo() throws CredentialBankException, ZapiExecutionException {
        SystemInfo systemInfo =
                ((SystemGetInfoResponse) zapiRunner.executeZapi(new SystemGetInfoRequest())).getSystemInfo();
        if (systemInfo != null) {
            // The serial number is taken from the system id and cached with the model.
            filerUuid = systemInfo.getSystemId();
            storageSystemModel = systemInfo.getSystemModel();
        }
        return systemInfo;
    }

    /**
     * Returns the serial number of the storage system
     * 
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String fetchStorageSystemSerialNumber() throws CredentialBankException, ZapiExecutionException {
        if (StringUtils.isBlank(filerUuid)) {
            fetchStorageSystemInfo();
        }

        return filerUuid;
    }

    /**
     * Fetches volume Qtrees
     * 
     * @param volumes
     *            Set of volumes
     * @return map of volume qtrees
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, List<QtreeInfo>> fetchVolumesQtreesMap(Set<String> volumes)
            throws CredentialBankException, ZapiExecutionException {
        Map<String, List<QtreeInfo>> volumeQtreesMap = new HashMap<String, List<QtreeInfo>>();
        // Once the full qtree map exists it is the only source. A volume missing from it maps to
        // null.
        if (MapUtils.isEmpty(allVolumeQtreesMap)) {
            for (String volume : volumes) {
                if (MapUtils.isEmpty(partialVolumeQtreesMap)
                        || !partialVolumeQtreesMap.containsKey(volume)) {
                    // A volume with no qtrees is cached as an empty list, so it is not fetched
                    // again.
                    List<QtreeInfo> volumeQtrees = directFetchQtreesForVolume(volume);
                    volumeQtreesMap.put(volume, volumeQtrees);
                    partialVolumeQtreesMap.put(volume, volumeQtrees);
                } else {
                    volumeQtreesMap.put(volume, partialVolumeQtreesMap.get(volume));
                }
            }
        } else {
            for (String volume : volumes) {
                volumeQtreesMap.put(volume, allVolumeQtreesMap.get(volume));
            }
        }
        return volumeQtreesMap;
    }

    /**
     * This API is used for 7-mode to fetch the local role informations
     * 
     * @return map of role informations
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, UseradminRoleInfo> fetchLocalRoles() throws CredentialBankException,
            ZapiExecutionException {
        if (MapUtils.isEmpty(userAdminRoleInfoMap)) {
            UseradminRoleListRequest roleLstReq =
                    new UseradminRoleListRequest();
            UseradminRoleListResponse roleLstRes =
                    (UseradminRoleListResponse) zapiRunner.executeVfilerizedZapi(roleLstReq);
            if (roleLstRes != null && CollectionUtils.isNotEmpty(roleLstRes.getUseradminRoles())) {
                for (UseradminRoleInfo info : roleLstRes.getUseradminRoles()) {
                    userAdminRoleInfoMap.put(info.getName(), info);
                }
            }
        }

        return userAdminRoleInfoMap;
    }

    public List<UseradminGroupInfo> fetchLocalGroups() throws CredentialBankException,
            ZapiExecutionException {
        if (CollectionUtils.isEmpty(useradminGroupInfo)) {
            UseradminGroupListRequest grpLstReq =
                    new UseradminGroupListRequest();
            UseradminGroupListResponse grpLstResponse =
                    (UseradminGroupListResponse) zapiRunner.executeVfilerizedZapi(grpLstReq.withVerbose(false));
            if (grpLstResponse != null) {
                useradminGroupInfo = grpLstResponse.getUseradminGroups();
            }
        }

        return useradminGroupInfo;
    }

    public List<UseradminUserInfo> fetchLocalUsers() throws CredentialBankException,
            ZapiExecutionException {
        if (CollectionUtils.isEmpty(useradminUserInfo)) {
            UseradminUserListRequest usrLstReq =
                    new UseradminUserListRequest();
            UseradminUserListResponse usrLstResponse =
                    (UseradminUserListResponse) zapiRunner.executeVfilerizedZapi(usrLstReq.withVerbose(true));
            if (usrLstResponse != null) {
                useradminUserInfo = usrLstResponse.getUseradminUsers();
            }
        }

        return useradminUserInfo;

    }

    public Map<String, List<QtreeInfo>> fetchAllVolumesQtreesMap() throws CredentialBankException,
            ZapiExecutionException {

        if (MapUtils.isEmpty(allVolumeQtreesMap)) {
            Map<String, VolumeInfo> volumesInfo = fetch7mVolumesInfo();

            QtreeListIterStartRequest startRequest = new QtreeListIterStartRequest();

            QtreeListIterStartResponse startResponse =
                    (QtreeListIterStartResponse) zapiRunner.executeVfilerizedZapi(startRequest);
            if (startResponse != null) {
                String tag = startResponse.getTag();

                int numRecords = 0;
                QtreeListIterNextRequest nextRequest =
                        new QtreeListIterNextRequest().withTag(tag).withMaximum(OnTapGeneric7ModeOps.RECORDS_PER_ITERATION);

                QtreeListIterNextResponse nextResponse = null;

                do {
                    nextResponse =
                            (QtreeListIterNextResponse) zapiRunner.executeVfilerizedZapi(nextRequest);

                    if (nextResponse != null) {
                        numRecords = nextResponse.getRecords();

                        if (!CollectionUtils.isEmpty(nextResponse.getQtrees())) {
                            for (QtreeInfo qtreeInfo : nextResponse.getQtrees()) {
                                String volumeName = qtreeInfo.getVolume();
                                // Qtrees are kept only for volumes present in the volume cache, so
                                // the filtering follows what fetch7mVolumesInfo returned.
                                if (volumesInfo.containsKey(volumeName)) {
                                    List<QtreeInfo> qtreesList =
                                            this.allVolumeQtreesMap.get(volumeName);
                                    if (qtreesList == null) {
                                        qtreesList = new ArrayList<QtreeInfo>();
                                        this.allVolumeQtreesMap.put(volumeName, qtreesList);
                                    }
                                    qtreesList.add(qtreeInfo);
                                }
                            }
                        }
                    } else {
                        // A null page stops the loop, which is then treated like an end-of-records
                        // response.
                        numRecords = 0;
                    }
                } while (numRecords > 0);

                QtreeListIterEndRequest endRequest =
                        new QtreeListIterEndRequest().withTag(tag);

                zapiRunner.executeVfilerizedZapi(endRequest);
            }
        }

        return allVolumeQtreesMap;
    }

    public Map<String, List<QtreeInfo>> refreshAndFetchAllVolumesQtreesMap()
            throws CredentialBankException, ZapiExecutionException {
        allVolumeQtreesMap.clear();
        return this.fetchAllVolumesQtreesMap();
    }

    /** Fetches the qtrees of the given volume directly from the filer. **/
    private List<QtreeInfo> directFetchQtreesForVolume(String volume)
            throws CredentialBankException, ZapiExecutionException {
        List<QtreeInfo> qtrees = new ArrayList<QtreeInfo>();
        QtreeListRequest qtreeListRequest = new QtreeListRequest().withVolume(volume);

        QtreeListResponse qtreeListResponse =
                (QtreeListResponse) zapiRunner.executeZapi(qtreeListRequest);
        if (qtreeListResponse != null && !CollectionUtils.isEmpty(qtreeListResponse.getQtrees())) {
            qtrees.addAll(qtreeListResponse.getQtrees());
        }
        return qtrees;
    }

    /**
     * This method is to fetch the following date, time and timezone information from 7-mode system.
     * An example of date as below,
     * 
     * <pre>
     *  {@code
     * Thu Jan  5 09:03:22 NZDT 2017
     * }
     * </pre>
     * 
     * @return SystemTimeInformation
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public SystemTimeInformation fetch7ModeSystemTimeInformation() throws CredentialBankException,
            ZapiExecutionException {
        SystemTimeInformation timeInfo = null;
        SystemCliResponse response =
                zapiRunner.executeSystemCli("date");
        if (response != null && StringUtils.isNotBlank(response.getCliOutput())) {
            String systemTime = response.getCliOutput();
            timeInfo = new SystemTimeInformation(systemTime);
        }
        return timeInfo;
    }

    /**
     * This method is to fetch the 7-mode system timezone information.
     * 
     * @return system timezone
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String fetch7ModeSystemTimeZone() throws CredentialBankException,
            ZapiExecutionException {
        if (StringUtils.isBlank(systemTimezone)) {
            SystemTimeInformation timeInfo = fetch7ModeSystemTimeInformation();
            if (timeInfo != null) {
                systemTimezone = timeInfo.getTimeZone();
            }
        }
        return systemTimezone;
    }

    public String refreshAndFetch7ModeSystemTimeZone() throws CredentialBankException,
            ZapiExecutionException {
        // An empty value counts as blank, which forces fetch7ModeSystemTimeZone to run the date
        // CLI again.
        systemTimezone = "";
        return this.fetch7ModeSystemTimeZone();
    }

    /**
     * API to fetch the file information of the specified file.
     * 
     * @param filePath
     *            Path of the specified file locally on filer
     * @param vfiler
     *            vfiler name
     * @return FileInfo object
     * 
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public FileInfo getFileInfo(String filePath, String vfiler) throws CredentialBankException, ZapiExecutionException {
        StringBuffer dirPath = new StringBuffer();
        FileInfo fileInfo = null;
        boolean canReadFile = false;

        try {
            if ("vfiler0".equalsIgnoreCase(vfiler)) {
                // For vfiler0 the path is resolved under /vol/<root volume>. Other vfilers use
                // their first vfstore path as the prefix.
                dirPath.append("/vol/" + getPfilerRootVolumeName() + filePath);
                canReadFile = true;
            } else {
                // fetchVFilerInfo describes this runner's vfiler, not the vfiler argument. It
                // returns null without a multistore license, and then no lookup is done.
                VfilerInfo vfilerInfo = fetchVFilerInfo();
                if (vfilerInfo != null && CollectionUtils.isNotEmpty(vfilerInfo.getVfstores())
                        && vfilerInfo.getVfstores().get(0) != null && vfilerInfo.getVfstores().get(0).getPath() != null) {
                    dirPath.append(vfilerInfo.getVfstores().get(0).getPath());
                    dirPath.append(filePath);
                    canReadFile = true;
                }
            }

            if (canReadFile) {
                FileGetFileInfoRequest request = new FileGetFileInfoRequest();
                request.withPath(dirPath.toString());
                FileGetFileInfoResponse response = (FileGetFileInfoResponse) zapiRunner.executeZapi(request);
                if (response != null) {
                    fileInfo = response.getFileInfo();
                }
            }
        } catch (ZapiExecutionException e) {
            // A missing file (EONTAPI_ENOENT) yields null. Any other error is rethrown.
            if (ErrorEnum.EONTAPI_ENOENT.getCode() != e.getErrorCode()) {
                throw e;
            }
        }

        return fileInfo;
    }

}
