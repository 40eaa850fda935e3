package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.aggr.AggrCheckSpareLowRequest;
import com.soltevo.ontap.api.cifs.CifsListConfigRequest;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.net.NetResolveRequest;
import com.soltevo.ontap.api.net.NetResolveResponse;
import com.soltevo.ontap.api.options.OptionsGetRequest;
import com.soltevo.ontap.api.options.OptionsGetResponse;
import com.soltevo.ontap.api.registry.RegistryGetRequest;
import com.soltevo.ontap.api.registry.RegistryGetResponse;
import com.soltevo.ontap.api.snapmirror.DestinationInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetVolumeStatusRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetVolumeStatusResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsResponse;
import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemInfo;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnTapGeneric7ModeOps {

	public static final int RECORDS_PER_ITERATION = 20;
	public static final Logger LOGGER = LoggerFactory.getLogger(OnTapGeneric7ModeOps.class);

	private ZapiRunner7Mode zapiRunner;
	
	private transient VfilerInfo vFilerInfo;

	/**
	 * Container for already fetched volume info objects.
	 */
	private final transient Map<String, VolumeInfo> allVolumesInfoMap = new HashMap<String, VolumeInfo>();

	/**
	 * Container for already fetched volume info objects.
	 */
	private final transient Map<String, VolumeInfo> partialVolumesInfoMap = new HashMap<String, VolumeInfo>();
	
	/**
	 * Container for Vfiler allowed protocols.
	 */
	private final transient List<ProtocolInfo> vFilerAllowedProtocols = new ArrayList<ProtocolInfo>();

	private LicenseInfoWrapper licenseInfoWrapper;
	
	private transient String systemName7Mode;
	
	private transient String systemName7ModeVFilerized;

	private transient Boolean multiStoreEnabled;
	
	private transient String storageSystemModel;
	
	private transient String pFilerRootVolume;
	
    private final transient Map<String, VfilerInformationMap> filerVfilerInformationMap = new HashMap<String, VfilerInformationMap>();

    /**
     * Stores the 7-Mode's license information as a map. Map's key represents the 
     * 7-Mode storage system host name and value represents the LicenseInfoWrapper
     * object that contains the license information for a storage system.
     */
	private final transient Map<String, LicenseInfoWrapper> licenseInfoWrapperMap = new HashMap<String, LicenseInfoWrapper>();

    /**
     * Storees the ZapiRunner instance, corresponding, for the 7-Mode storage system.
     */
    private final transient Map<String, ZapiRunner7Mode> sevenModeZapiRunnersMap = new HashMap<String, ZapiRunner7Mode>();

	public OnTapGeneric7ModeOps(ZapiRunner7Mode zapiRunner) throws  CredentialBankException, ZapiExecutionException {
		this.zapiRunner = zapiRunner;
	}
	
	public OnTapGeneric7ModeOps(final String host7Mode, String vFiler) throws CredentialBankException, ZapiExecutionException {
		this.zapiRunner = new ZapiRunner7Mode(host7Mode, vFiler);
		
	}

	public void setZapiRunner(ZapiRunner7Mode zapiRunner) {
		this.zapiRunner = zapiRunner;
	}

	public final ZapiRunner7Mode getZapiRunner() {
		return zapiRunner;
	}

	public final LicenseInfoWrapper getLicenseInfoWrapper() throws CredentialBankException, ZapiExecutionException {
		// Built once from the current runner; setZapiRunner later does not reset it.
		if (licenseInfoWrapper == null) {
			licenseInfoWrapper = new LicenseInfoWrapper(getZapiRunner());
		}
		return licenseInfoWrapper;
	}

	public StorageSystemVersion getStorageSystemVersion() throws CredentialBankException, ZapiExecutionException {
		return getLicenseInfoWrapper().getStorageSystemVersion();
	}

	public String get7ModeSystemName() throws CredentialBankException, ZapiExecutionException {
		if(StringUtils.isEmpty(systemName7Mode)) {
			// Set to empty first so a null system info leaves "" and the next call asks the system
			// again.
			systemName7Mode = "";
			SystemInfo systemInfo = zapiRunner.executeZapi(new SystemGetInfoRequest()).getSystemInfo();
			if (systemInfo != null) {
				systemName7Mode = systemInfo.getSystemName();
			}
		}
		return systemName7Mode;
	}
	
	public String getVfilerized7ModeSystemName() throws CredentialBankException, ZapiExecutionException {
		if(StringUtils.isBlank(systemName7ModeVFilerized)) {
			systemName7ModeVFilerized = "";
			SystemInfo systemInfo = zapiRunner.executeVfilerizedZapi(new SystemGetInfoRequest()).getSystemInfo();
			if (systemInfo != null) {
				systemName7ModeVFilerized = systemInfo.getSystemName();
			}
		}
		return systemName7ModeVFilerized;
	}

	public VfilerInfo fetchVFilerInfo() throws CredentialBankException, ZapiExecutionException {
		if (isMultistoreLicensed() ) {
			if (vFilerInfo == null) {
				VfilerListInfoResponse res = getZapiRunner().executeZapi(
						new VfilerListInfoRequest().withVfiler(getZapiRunner().getVfiler()));
				// Only the first vfiler in the response is kept; with no vfilers the cache stays
				// null and is queried again next time.
				if (res != null && !CollectionUtils.isEmpty(res.getVfilers())) {
					vFilerInfo = res.getVfilers().get(0);
				}
			}
		}
		return vFilerInfo;
	}
	
	public List<ProtocolInfo> fetchVfilerAllowedProtocols() throws CredentialBankException, ZapiExecutionException {
		// An empty list counts as not fetched, so a vfiler with no allowed protocols is queried on
		// every call.
		if (isMultistoreLicensed() && CollectionUtils.isEmpty(vFilerAllowedProtocols)) {
			VfilerGetAllowedProtocolsResponse res = zapiRunner.executeZapi(new VfilerGetAllowedProtocolsRequest().withVfiler(zapiRunner.getVfiler()));
			if (res != null && !CollectionUtils.isEmpty(res.getAllowedProtocols())) {
				vFilerAllowedProtocols.addAll(res.getAllowedProtocols());
			}
		}
		return vFilerAllowedProtocols;
	}
	
	public boolean isProtocolAllowed(String protocolName) throws CredentialBankException, ZapiExecutionException {
		boolean allowed = false;
		if(isMultistoreLicensed()){
			fetchVfilerAllowedProtocols();
			for(ProtocolInfo info : vFilerAllowedProtocols){
				if(StringUtils.equals(info.getProtocol(),protocolName)){
					allowed = true;
					break;
				}
			}
		}else{
			// vFiler not configured.
			// Assuming vFiler0 with all allowed protocols.
			allowed = true;
		}
		if (allowed) {
			LOGGER.info(protocolName + " service is allowed on the 7-Mode vfiler " + getZapiRunner().getVfiler());
		} else {
			LOGGER.info(protocolName + " service is not allowed on the 7-Mode vfiler " + getZapiRunner().getVfiler());
		}
		return allowed;
	}

	public VolumeInfo get7ModeVolumeInfo(String volumeName)
			throws CredentialBankException, ZapiExecutionException {
		return fetch7ModeVolumeInfo(volumeName);
	}

	public BigInteger get7ModeVolSize(final VolumeInfo volumeInfo)
			throws CredentialBankException, ZapiExecutionException {
		final BigInteger size = volumeInfo.getSizeTotal().add(
				volumeInfo.getSnapshotBlocksReserved().multiply(new BigInteger("1024")));
		return size;
	}

	public boolean is7ModeLicensePresent(String licenseString) throws CredentialBankException, ZapiExecutionException {
		return getLicenseInfoWrapper().isLicensed(licenseString);
	}

	public boolean getRegKeyValue(final String regKey, final StringBuffer regValue, boolean vfiler, boolean fallback)
			throws CredentialBankException, ZapiExecutionException {
		boolean keyExists = false;
		String value = null;
		RegistryGetRequest registryRequest = new RegistryGetRequest();
		registryRequest.setRegistryKey(regKey);
		try {
			if (vfiler) {
				try {
					value = zapiRunner.executeVfilerizedZapi(registryRequest).getRegistryValue();
					keyExists = true;
				} catch (ZapiExecutionException e) {
					// A missing key in the vfiler context is not an error; the value stays null so
					// the fallback below can still try the pfiler.
					if (ErrorEnum.EONTAPI_ENOREGKEY.getCode() != e.getErrorCode()) {
						throw e;
					}
					keyExists = false;
					LOGGER.debug("Regkey '" + regKey + "' not found on the 7-Mode storage system.");
				}
			}
			// The pfiler is queried when vfiler context is off, or when the vfiler read gave no
			// value and fallback was asked for.
			if (!vfiler || (value == null && fallback)) {
				value = zapiRunner.executeZapi(registryRequest).getRegistryValue();
				keyExists = true;
			}
		} catch (ZapiExecutionException e) {
			if (ErrorEnum.EONTAPI_ENOREGKEY.getCode() != e.getErrorCode()) {
				LOGGER.debug("Failed to read Regkey '" + regKey + "'. Reason: " + e);
				throw e;
			}
			keyExists = false;
			LOGGER.debug("Regkey '" + regKey + "' not found on the 7-Mode storage system.");
		}
		if (keyExists) {
			// The value is appended, so callers should pass an empty buffer to get just this key's
			// value.
			regValue.append(value);
		}
		return keyExists;
	}
	
	/**
	 * Returns the 7-Mode volume info for the specified 7-mode volume name.
	 * 
	 * @param volumeName
	 *            Name of the volume in 7-mode.
	 * @return VolumeInfo
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public VolumeInfo fetch7ModeVolumeInfo(String volumeName) throws CredentialBankException, ZapiExecutionException {
		VolumeInfo volumeInfo = null;
		// Once the full volume map is loaded it is the only source, and a name missing from it
		// returns null without a per-volume query.
		if (allVolumesInfoMap.isEmpty()) {
			// Before the full load, lookups are cached one by one, so each volume name is queried
			// at most once.
			if (partialVolumesInfoMap.containsKey(volumeName)) {
				volumeInfo = partialVolumesInfoMap.get(volumeName);
			} else {
				final VolumeListInfoResponse volumeListInfo = zapiRunner
						.executeVfilerizedZapi(new VolumeListInfoRequest().withVolume(volumeName));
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
	 * Reloads and fetches all volume information of the current filer.
	 * 
	 * @return List of volume information of the current vfiler.
	 */
	public Map<String, VolumeInfo> refreshAndFetch7mVolumesInfo() throws CredentialBankException, ZapiExecutionException {
		// Clearing the map makes fetch7mVolumesInfo query the system again instead of returning
		// cached entries.
		allVolumesInfoMap.clear();
		return fetch7mVolumesInfo();
	}

	/**
	 * Fetches all volume information of the current filer.
	 * 
	 * @return List of volume information of the current vfiler.
	 */
	public Map<String, VolumeInfo> fetch7mVolumesInfo() throws CredentialBankException, ZapiExecutionException {
		if (allVolumesInfoMap.isEmpty()) {
			List<VolumeInfo> volInfoList = new ArrayList<VolumeInfo>();
			if (isMultistoreLicensed()) {
				// With MultiStore the list comes from vfiler context; otherwise the whole pfiler
				// is listed.
				volInfoList = fetchVfilerVolInfo();
			} else {
				volInfoList = fetchPfilerVolInfo();
			}
			// Construct the map
			for (VolumeInfo volInfo : volInfoList) {
				allVolumesInfoMap.put(volInfo.getName(), volInfo);
			}
		}
		return allVolumesInfoMap;
	}
	public Map<String, String> fetchVolLangMap(final Set<String> volList) throws CredentialBankException, ZapiExecutionException {
		final Map<String, String> volLangMap = new HashMap<String, String>();
		final VolumeGetLanguageRequest req = new VolumeGetLanguageRequest();
		VolumeGetLanguageResponse res = null;
		for (final String volumeName : volList) {
			VolumeInfo volInfo = fetch7ModeVolumeInfo(volumeName);
			// fetch7ModeVolumeInfo can return null for an unknown name; such names are skipped.
			if (volInfo == null) {
				continue;
			}
			if (volInfo.getState().equals("online")) {
				req.setVolume(volInfo.getName());
				res = zapiRunner.executeZapi(req);
				volLangMap.put(volInfo.getName(), res.getLanguageCode());
				res = null;
			} else {
				volLangMap.put(volInfo.getName(), "-");
			}

		}
		return volLangMap;
	}

	public Map<String, String> fetchVolSnapInfo(final Set<String> volList) throws CredentialBankException {
		final Map<String, String> volSnapStatMap = new HashMap<String, String>();
		final SnapmirrorGetVolumeStatusRequest smReq = new SnapmirrorGetVolumeStatusRequest();
		SnapmirrorListDestinationsResponse smDestRes = null;
		List<String> smStat = new ArrayList<String>();
		try {
			SnapmirrorListDestinationsRequest snapmirrorListDestinationsRequest = new SnapmirrorListDestinationsRequest();
			smDestRes = zapiRunner.executeVfilerizedZapi(snapmirrorListDestinationsRequest);
			List<DestinationInfo> vFilerDestinationList = smDestRes.getDestinations();
			List<DestinationInfo> pFilerDestinationsList = null;
			// Outside vfiler0, pfiler destinations are also listed, so relationships set up at
			// pfiler level are counted too.
			if (!"vfiler0".equals(zapiRunner.getVfiler())) {
				smDestRes = zapiRunner.executeZapi(snapmirrorListDestinationsRequest);
				pFilerDestinationsList = smDestRes.getDestinations();
			}
			for (final String volumeName : volList) {
				VolumeInfo volInfo = fetch7ModeVolumeInfo(volumeName);
				if (volInfo == null) {
					continue;
				}
				if ("online".equals(volInfo.getState())) {
					smReq.setVolume(volInfo.getName());
					// smStat is shared across volumes and is cleared after each join, so values
					// from one volume never reach the next.
					deductPrimarySecondaryFanOut(smReq, vFilerDestinationList, pFilerDestinationsList, smStat);
					volSnapStatMap.put(volInfo.getName(), StringUtils.join(smStat, ","));
					smStat.clear();

				} else {
					volSnapStatMap.put(volInfo.getName(), "-");
				}
			}

		} catch (ZapiExecutionException e) {
			try {
				for (final String volumeName : volList) {
					VolumeInfo volInfo = fetch7ModeVolumeInfo(volumeName);
					if (volInfo == null) {
						continue;
					}
					volSnapStatMap.put(volInfo.getName(), "-");
				}
			} catch (ZapiExecutionException e1) {
				LOGGER.error("Exception while trying to retrieve the volume data", e1);
			}
		}
		return volSnapStatMap;
	}

	private void deductPrimarySecondaryFanOut(SnapmirrorGetVolumeStatusRequest snapmirrorGetVolumeRequest,
			List<DestinationInfo> vFilerDestinationList, List<DestinationInfo> pFilerDestinationsList,
			List<String> snapmirrorStatus) throws CredentialBankException, ZapiExecutionException {
		PrimarySecondaryDeduction primarySecondaryDeduction = new PrimarySecondaryDeduction();
		determineSourceDestFanOut(zapiRunner.executeVfilerizedZapi(snapmirrorGetVolumeRequest), vFilerDestinationList,
				snapmirrorGetVolumeRequest.getVolume(), primarySecondaryDeduction);
		if (!CollectionUtils.isEmpty(pFilerDestinationsList)) {
			determineSourceDestFanOut(zapiRunner.executeZapi(snapmirrorGetVolumeRequest), pFilerDestinationsList,
					snapmirrorGetVolumeRequest.getVolume(), primarySecondaryDeduction);
		}
		if (primarySecondaryDeduction.isSecondary()) {
			snapmirrorStatus.add("secondary");
		}
		if (primarySecondaryDeduction.getFanOutCount() > 0) {
			if (primarySecondaryDeduction.getFanOutCount() == 1) {
				snapmirrorStatus.add("primary");
			} else {
				snapmirrorStatus.add(String.format("fan-out(%d)", primarySecondaryDeduction.getFanOutCount()));
			}
		}
		if (!primarySecondaryDeduction.isSecondary() && (primarySecondaryDeduction.getFanOutCount() == 0)) {
			snapmirrorStatus.add("-");
		}
	}

	/**
	 * For a given volume determines source, dest and if the source is having a multiple fan-out.
	 * 
	 * If source has multiple destinations then it will be said as multiple fan-out.
	 * 
	 * @param smRes
	 * @param destinationList
	 * @param volName
	 * @param primarySecondaryDeduction
	 */
	private void determineSourceDestFanOut(SnapmirrorGetVolumeStatusResponse smRes, List<DestinationInfo> destinationList,
			String volName, PrimarySecondaryDeduction primarySecondaryDeduction) {

		if (smRes.isSource()) {
			for (DestinationInfo destInfo : destinationList) {

				// Assumes the source location has the form "filer:volume"; a value without a colon
				// throws ArrayIndexOutOfBoundsException.
				String[] splitFilerVol = destInfo.getSourceLocation().split(":");
				// Each destination whose source volume matches counts once, so one match gives
				// "primary" and two or more give "fan-out(n)".
				if (splitFilerVol[1].equals(volName)) {
					primarySecondaryDeduction.setFanOutCount(primarySecondaryDeduction.getFanOutCount() + 1);
				}
			}
		}
		if (smRes.isDestination()) {
			primarySecondaryDeduction.setSecondary(true);
		}
	}

	/**
	 * Returns a list of volume information that satisfy volume in context for
	 * the configuration migration.
	 * 
	 * @param volInfoList
	 *            List of volume information objects.
	 * @return List of volume information objects of volume in context.
	 */

	public List<VolumeInfo> getOnlineFlexVols(List<VolumeInfo> volInfoList) {
		List<VolumeInfo> result = new ArrayList<VolumeInfo>();
		for (VolumeInfo volInfo : volInfoList) {
			if (OnTapGeneric7ModeOps.isTransitionValidVol(volInfo)) {
				result.add(volInfo);
			}
		}
		return result;
	}

	/**
	 * Returns a boolean indicating if the given flexible volume is valid for
	 * transition configuration migration.
	 * 
	 * @param volInfo
	 *            Volume info instance to check validity of transition.
	 * @return Boolean indication if the volume is valid for transition. True if
	 *         valid for transition; False otherwise.
	 */
	public static boolean isTransitionValidVol(VolumeInfo volInfo) {
		boolean result = false;
		// A volume qualifies only if it is online, a flexible volume and has no remote location.
		if ("online".equalsIgnoreCase(volInfo.getState())
			&& "flex".equalsIgnoreCase(volInfo.getType())
			&& StringUtils.isBlank(volInfo.getRemoteLocation())) {
			result = true;
		}

		return result;
	}

	/**
	 * Returns a list of all accessible volumes of the physical filer. This
	 * method must not be used in vfilerized contexts.
	 *
	 * @return List of VolumeInfo
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public List<VolumeInfo> fetchPfilerVolInfo() throws CredentialBankException, ZapiExecutionException {
		List<VolumeInfo> allVolumes = new ArrayList<VolumeInfo>();
		VolumeListInfoIterStartRequest startReq = new VolumeListInfoIterStartRequest().withVerbose(true);
		VolumeListInfoIterNextRequest nextReq = new VolumeListInfoIterNextRequest();
		VolumeListInfoIterNextResponse nextRes = new VolumeListInfoIterNextResponse();
		VolumeListInfoIterEndRequest endReq = new VolumeListInfoIterEndRequest();
		String tag;
		try {
			VolumeListInfoIterStartResponse startRes = zapiRunner.executeZapi(startReq);
			tag = startRes.getTag();
			nextReq.setMaximum(50);
			nextReq.setTag(tag);
			do {
				nextRes = zapiRunner.executeZapi(nextReq);
				// A zero-record page is skipped and also ends the loop, so paging stops at the
				// first empty page; the tag is only released after that.
				if (nextRes.getRecords().intValue() == 0) {
					continue;
				}
				allVolumes.addAll(nextRes.getVolumes());
			} while (nextRes.getRecords().intValue() > 0);
			endReq.setTag(tag);
			zapiRunner.executeZapi(endReq);
		} catch (ZapiExecutionException e) {
			LOGGER.error("fetchPfilerVolInfo: Failed to fetch volume information form the filer", e);
			// On failure the iterator is ended through the vfilerized call, even though it was
			// started through the non-vfilerized one.
			zapiRunner.executeVfilerizedZapi(endReq);
			throw e;
		}
		return allVolumes;
	}

	/**
	 * Returns a list of volume information that satisfy volume in context for
	 * the vfiler configuration migration.
	 * 
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public List<VolumeInfo> fetchVfilerVolInfo() throws CredentialBankException, ZapiExecutionException {
		List<VolumeInfo> result = new ArrayList<VolumeInfo>();
		List<VolumeInfo> allVolumes = new ArrayList<VolumeInfo>();
		VolumeListInfoIterStartRequest startReq = new VolumeListInfoIterStartRequest().withVerbose(true);
		VolumeListInfoIterNextRequest nextReq = new VolumeListInfoIterNextRequest();
		VolumeListInfoIterNextResponse nextRes = new VolumeListInfoIterNextResponse();
		VolumeListInfoIterEndRequest endReq = new VolumeListInfoIterEndRequest();
		String tag;
		try {
			VolumeListInfoIterStartResponse startRes = zapiRunner
					.executeVfilerizedZapi(startReq);
			tag = startRes.getTag();
			nextReq.setMaximum(50);
			nextReq.setTag(tag);
			do {
				nextRes = zapiRunner.executeVfilerizedZapi(nextReq);
				if (nextRes.getRecords().intValue() == 0) {
					continue;
				}
				for (VolumeInfo volInfo : nextRes.getVolumes()) {
					// Volumes in state "unknown" are left out.
					if (!"unknown".equals(volInfo.getState())) {
						allVolumes.add(volInfo);
					}
				}
			} while (nextRes.getRecords().intValue() > 0);
			endReq.setTag(tag);
			zapiRunner.executeVfilerizedZapi(endReq);
		} catch (ZapiExecutionException e) {
			LOGGER.error("fetchVfilerVolInfo: Failed to fetch volume information form the vfiler", e);
			zapiRunner.executeVfilerizedZapi(endReq);
			throw e;
		}
		if (!CollectionUtils.isEmpty(allVolumes)) {
			// In vfiler0 only volumes owned by vfiler0 are kept; other vfilers get every listed
			// volume.
			if ("vfiler0".equalsIgnoreCase(zapiRunner.getVfiler())) {
				for (VolumeInfo info : allVolumes) {
					if (StringUtils.isBlank(info.getOwningVfiler())
							|| StringUtils.equalsIgnoreCase(info.getOwningVfiler(), zapiRunner.getVfiler()))
						result.add(info);
				}
			} else {
				result.addAll(allVolumes);
			}
		}
		return result;
	}

	/**
	 * Returns a boolean indicating-Whether the source filer context has the
	 * 'Multistore' feature enabled.
	 * 
	 * @return True if multistore feature is enabled; else false.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean isMultistoreLicensed() throws CredentialBankException, ZapiExecutionException {
		// Cached on first call; later licence or option changes are not seen until a new instance
		// is made.
		if (multiStoreEnabled == null) {
			boolean enabled = isMultistoreLicensed(zapiRunner, getLicenseInfoWrapper());
			multiStoreEnabled = enabled;
		}
		return multiStoreEnabled;
	}

	public boolean isMultistoreLicensed(final String filerHostName) throws CredentialBankException, ZapiExecutionException {
		final LicenseInfoWrapper licenseWrapper = fetchLicenseInfoWrapper(filerHostName);
		final ZapiRunner7Mode runner7Mode = fetch7ModeZapiRunner(filerHostName);
		return isMultistoreLicensed(runner7Mode, licenseWrapper);
	}

	public boolean isMultistoreLicensed(final ZapiRunner7Mode runner7Mode, final LicenseInfoWrapper licenseWrapper) throws CredentialBankException, ZapiExecutionException {
		boolean result = false;
		final StringBuffer optionValue  = new StringBuffer();
		if (licenseWrapper.isLicensed("multistore")) {
			if (licenseWrapper.isAutoEnabled("multistore")) {
				try {
					// The option is read from the pfiler, not the vfiler, and with no fallback.
					boolean optionPresent = getOptionValue("licensed_feature.multistore.enable", optionValue, false, false, runner7Mode);
					if (optionPresent) {
						if ("on".equals(optionValue.toString())) {
							result = true;
						}
					} else {
						result = true;
					}
					
				} catch (CredentialBankException ex) {
					LOGGER.error(CredentialBankException.class.getSimpleName() + ": ", ex);
					result = false;
					throw ex;
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns a boolean indication whether the specified option is available on
	 * the 7-Mode storage system. If available, sets the value of the option to
	 * the StringBuffer object specified.
	 * 
	 * @param optionName
	 *            The name of the option to read the value.
	 * @param optionValue
	 *            The StringBuffer object to keep the value of the option.
	 * @param vfiler
	 *            Reads the Option value from the migration context vfiler, if
	 *            <true>.
	 * @param fallback
	 *            Fallbacks to the pfiler resource to read the Option value, if
	 *            <code>true</code> and the Option is not found in the vfiler
	 *            context.
	 * @return True if option value read successfully; False otherwise.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean getOptionValue(final String optionName, final StringBuffer optionValue, boolean vfiler, boolean fallback)
			throws CredentialBankException, ZapiExecutionException {
		return getOptionValue(optionName, optionValue, vfiler, fallback, zapiRunner);
	}
 
	/**
	 * Returns a boolean indication whether the specified option is available on
	 * the 7-Mode storage system at the context of pfiler. If available, sets the value of the option to
	 * the StringBuffer object specified.
	 * 
	 * @param optinString
	 *            The name of the option to read the value.
	 * @param opBuffer
	 *            The StringBuffer object to keep the value of the option.
	 * @return True if option value read successfully; False otherwise.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean getPFilerOptionValue(final String optinString,final StringBuffer opBuffer) 
			throws CredentialBankException, ZapiExecutionException {
		return getOptionValue(optinString, opBuffer, false,false);
	}

	/**
	 * Returns a boolean indication whether the specified option is available on
	 * the 7-Mode storage system at the context of vfiler. If available, sets the value of the option to
	 * the StringBuffer object specified.
	 * 
	 * @param optinString
	 *            The name of the option to read the value.
	 * @param opBuffer
	 *            The StringBuffer object to keep the value of the option.
	 * @return True if option value read successfully; False otherwise.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean getVFilerOnlyOptionValue(final String optinString,final StringBuffer opBuffer) 
			throws CredentialBankException, ZapiExecutionException {
		return getOptionValue(optinString, opBuffer, true,false);
	}

	/**
	 * Returns a boolean indication whether the specified option is available on
	 * the 7-Mode storage system at the context specified in input. If available, sets the value of the option to
	 * the StringBuffer object specified.
	 * 
	 * @param filerContext i.e context in which option needs to be fetched. (PFILER or VFILER)
	 * @param optinString
	 *            The name of the option to read the value.
	 * @param opBuffer
	 *            The StringBuffer object to keep the value of the option.
	 * @return True if option value read successfully; False otherwise.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */	
	public boolean getOptionValue(SevenModeFilerContext filerContext,final String optinString,final StringBuffer opBuffer) 
			throws CredentialBankException, ZapiExecutionException {
		boolean found = false;
		if (SevenModeFilerContext.PFILER == filerContext) {
			found = getPFilerOptionValue(optinString, opBuffer);
		}else {
			found = getVFilerOnlyOptionValue(optinString, opBuffer);
		}
		return found;
	}

	/**
	 * Returns a boolean indication whether the specified option is available on
	 * the 7-Mode storage system. If available, sets the value of the option to
	 * the StringBuffer object specified.
	 * 
	 * @param hostName
	 * @param optionName
	 *            The name of the option to read the value.
	 * @param optionValue
	 *            The StringBuffer object to keep the value of the option.
	 * @param vfiler
	 *            Reads the Option value from the migration context vfiler, if
	 *            <true>.
	 * @param fallback
	 *            Fallbacks to the pfiler resource to read the Option value, if
	 *            <code>true</code> and the Option is not found in the vfiler
	 *            context.
	 * @return True if option value read successfully; False otherwise.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean getOptionValue(final String hostName, final String optionName, final StringBuffer optionValue,
			boolean vfiler, boolean fallback) throws CredentialBankException, ZapiExecutionException {
		final ZapiRunner7Mode runner7Mode = fetch7ModeZapiRunner(hostName);
		return getOptionValue(optionName, optionValue, vfiler, fallback, runner7Mode);
	}

	/**
	 * Returns a boolean indication whether the specified option is available on
	 * the 7-Mode storage system. If available, sets the value of the option to
	 * the StringBuffer object specified.
	 * 
	 * @param optionName
	 *            The name of the option to read the value.
	 * @param optionValue
	 *            The StringBuffer object to keep the value of the option.
	 * @param vfiler
	 *            Reads the Option value from the migration context vfiler, if
	 *            <true>.
	 * @param fallback
	 *            Fallbacks to the pfiler resource to read the Option value, if
	 *            <code>true</code> and the Option is not found in the vfiler
	 *            context.
	 * @param runner7Mode
	 *            The 7-Mode zapi runner instance.
	 * @return True if option value read successfully; False otherwise.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	private boolean getOptionValue(final String optionName, final StringBuffer optionValue, boolean vfiler,
			boolean fallback, final ZapiRunner7Mode runner7Mode) throws CredentialBankException, ZapiExecutionException {
		boolean optionFound = false;
		try {
			OptionsGetRequest req = new OptionsGetRequest().withName(optionName);
			OptionsGetResponse res = null;
			if (vfiler) {
				try {
					res = (OptionsGetResponse) runner7Mode.executeVfilerizedZapi(req);
				} catch (ZapiExecutionException e) {
					if (!fallback || e.getErrorCode() != ErrorEnum.EONTAPI_ENOENT.getCode()) {
						throw e;
					}
				}
				// The fallback runs when the vfilerized call returns null or reports the option
				// as missing.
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
				optionValue.append(res.getValue());
			}
		} catch (ZapiExecutionException exception) {
			// Only a missing option is tolerated; any other ZAPI error is thrown to the caller.
			if (exception.getErrorCode() != ErrorEnum.EONTAPI_ENOENT.getCode()) {
				throw exception;
			}
			optionFound = false;
			LOGGER.error("'" + optionName + "' option not available ignoring!", exception);
		}
		return optionFound;
	}

	public CifsListConfigResponse cifsConfigInfo() throws CredentialBankException, ZapiExecutionException {
		CifsListConfigResponse cifsListConfigRes = null;
		try {
			cifsListConfigRes = (CifsListConfigResponse) zapiRunner.executeVfilerizedZapi(new CifsListConfigRequest());
		} catch (ZapiExecutionException exception) {
			if (ErrorEnum.ECIFSNOTCONFIGURED.getCode() != exception.getErrorCode()) {
				throw exception;
			}
		}
		return cifsListConfigRes;
	}

	/**
	 * Returns the content of a file.
	 * 
	 * @param filePath
	 *            Absolute file path.
	 * @return File content.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public String readFileContents(final String filePath, final String vfiler)
			throws CredentialBankException, ZapiExecutionException {
		StringBuffer dirPath = new StringBuffer();
		boolean canReadFile = false;
		String fileOutput;
		String outPut = null;
		// In vfiler0 the path is used as given; in other vfilers it is prefixed with the first
		// vfstore path of that vfiler.
		if ("vfiler0".equalsIgnoreCase(vfiler)) {
			dirPath.append(filePath);
			canReadFile = true;
		} else {
			VfilerListInfoRequest vfilerListInfoReq = new VfilerListInfoRequest().withVfiler(vfiler);
			VfilerListInfoResponse vfilerListInfoRes = zapiRunner.executeZapi(vfilerListInfoReq);
			if (vfilerListInfoRes != null && !CollectionUtils.isEmpty(vfilerListInfoRes.getVfilers())
					&& !CollectionUtils.isEmpty(vfilerListInfoRes.getVfilers().get(0).getVfstores())) {
				dirPath.append(vfilerListInfoRes.getVfilers().get(0).getVfstores().get(0).getPath());
				dirPath.append(filePath);
				canReadFile = true;
			}
		}
		if (canReadFile) {
			fileOutput = zapiRunner.executeSystemCli("rdfile " + dirPath).getCliOutput();
			// A file that does not exist yields null, detected by the CLI error text in the
			// output.
			if (!fileOutput.contains("No such file or directory")) {
				outPut = fileOutput;
			}
		}
		return outPut;
	}
	
	/**
	 * Returns the content of a file of pfiler.
	 * 
	 * @param filePath
	 *            Absolute file path.
	 * @return File content.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public String readPfilerFileContents(final String filePath) throws CredentialBankException, ZapiExecutionException {
		return readFileContents(filePath,"vfiler0");
	}

	/**
	 * Returns the 7-Mode volume language.
	 * 
	 * @param volume7Mode
	 *            The 7-Mode volume name.
	 * @return The 7-Mode volume language.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public String get7ModeVolumeLangage(final String volume7Mode) throws CredentialBankException, ZapiExecutionException {
		String language = null;
		VolumeGetLanguageRequest lang7ModeRequest = new VolumeGetLanguageRequest();
		lang7ModeRequest.setVolume(volume7Mode);
		language = zapiRunner.executeVfilerizedZapi(lang7ModeRequest).getLanguageCode();
		return language;
	}
	
	/**
	 * Obtains NFS Kerberos options of the source
	 * 
	 * @return
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public NfsKerberosOptionsInfo getNfsKerberosOptionsInfo() throws CredentialBankException, ZapiExecutionException {
		NfsKerberosOptionsInfo info = new NfsKerberosOptionsInfo();
		StringBuffer kerberosEnabled = new StringBuffer();
		getOptionValue("nfs.kerberos.enable", kerberosEnabled, true, false);
		// The buffers are never null, so an option that was not found gives an empty string here.
		if(kerberosEnabled != null) {
			info.setKerberosEnabled(kerberosEnabled.toString());
		}
		StringBuffer keyTabEnabled  =new StringBuffer();
		getOptionValue("kerberos.file_keytab.enable", keyTabEnabled, true, false);
		if(keyTabEnabled != null) {
			info.setFileKeyTabEnabled(keyTabEnabled.toString());
		}
		return info;
	}

	/**
	 * Resolves the hostname.
	 *
	 * @param fqdn
	 *            the fully qualified domain name
	 * @return the string
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public List<String> resolveHostname(String fqdn) throws CredentialBankException, ZapiExecutionException {
		return (zapiRunner.executeZapi(new NetResolveRequest().withHostName(fqdn)).getIpAddresses());
	}

	/**
	 * Resolves the hostname using the storage system specified by its host name.
	 * 
	 * @param filerHostName  Host name or IP address of the storage system.
	 * @param fqdn hostname to be resolved.
	 * @return IP address of given hostname
	 * @throws CredentialBankException if credential is invalid.
	 * @throws ZapiExecutionException if ZAPI invocation fails.
	 */
	public List<String> resolveHostname(final String filerHostName, String fqdn) throws CredentialBankException, ZapiExecutionException {
		// The returned map is not used; the runner comes from fetch7ModeZapiRunner.
		get7ModeZapiRunnersMap();
		return (fetch7ModeZapiRunner(filerHostName).executeZapi(new NetResolveRequest().withHostName(fqdn)).getIpAddresses());
	}

	/**
	 * To know if the given IP address is of a physical filer.
	 *
	 * @param ipAddress
	 *            to query the filer
	 * @return true if it is a pFIler
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean isPfilerIpAddress(String ipAddress) throws CredentialBankException, ZapiExecutionException {
		boolean pfilerIpAddress = true;
		try {
			// Any successful call means a physical filer; only an "API not found" error marks a
			// vfiler address, and other errors are rethrown.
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
     * Reloads and populates the vfiler IPv4 address for the specified 7-Mode
     * storage system.
     * 
     * @param filerHostName
     *            Host name or IP address of the storage system.
     * @throws CredentialBankException
     *             if credential is invalid.
     * @throws ZapiExecutionException
     *             if ZAPI invocation fails.
     */
    public void refreshAndFetchVfilerList(final String filerHostName)
			throws CredentialBankException, ZapiExecutionException {
    	filerVfilerInformationMap.remove(filerHostName);
    	fetchVfilerList(filerHostName);
	}
    
    /**
     * Fetches and populates the vfiler IPV4 address for the specified 7-Mode
     * storage system.
     * 
     * @param hostName
     *            Host name or IP address of the storage system.
     * @throws CredentialBankException
     *             if credential is invalid.
     * @throws ZapiExecutionException
     *             if ZAPI invocation fails.
     */
    public void fetchVfilerList(final String hostName)
	    throws CredentialBankException, ZapiExecutionException {
	if (!filerVfilerInformationMap.containsKey(hostName)) {
	    ZapiRunner7Mode runner7Mode = fetch7ModeZapiRunner(hostName);
	    VfilerInformationMap vfilerInformationMap = new VfilerInformationMap();
	    // The entry is added before it is filled, so if populating fails a partial entry stays and
	    // later calls skip fetching.
	    filerVfilerInformationMap.put(hostName, vfilerInformationMap);
	    populateIpAddresses(vfilerInformationMap, runner7Mode);
	}
    }

    /**
	 * Check if a vfiler with provided name exists on the storage system.
	 * 
	 * @param vfiler name of the target vfiler.
	 * @return true if the vfiler exists.
	 * @throws CredentialBankException if credential is invalid.
	 * @throws ZapiExecutionException if ZAPI invocation fails.
	 */
	public boolean doesVfilerExists(final String vfiler) throws CredentialBankException, ZapiExecutionException {
		VfilerGetStatusRequest vfilerStatusReq = new VfilerGetStatusRequest().withVfiler(vfiler);
		boolean exists = false;
		try {
			zapiRunner.executeZapi(vfilerStatusReq);
			exists = true;
		} catch (ZapiExecutionException e) {
			if (e.getErrorCode() != ErrorEnum.EVFILERNOTFOUND.getCode()) {
				throw e;
			}
		}
		return exists;
	}
	
	/**
	 * Returns the current state of the 7-Mode vfiler.
	 * 
	 * @param vfiler name of the vfiler.
	 * @return the state of the vfiler as a string.
	 * @throws CredentialBankException if credential is invalid.
	 * @throws ZapiExecutionException if ZAPI invocation fails.
	 */
	public String getVfilerStatus(final String vfiler) throws CredentialBankException, ZapiExecutionException {
		String status = null;
		VfilerGetStatusRequest vfilerStatusReq = new VfilerGetStatusRequest().withVfiler(vfiler);
		VfilerGetStatusResponse response = zapiRunner.executeZapi(vfilerStatusReq);
		if (response != null) {
			status = response.getStatus();
		}
		return status;
	}
	
	/**
	 * Returns the boolean value to indicate whether the 7-Mode vfiler represented
	 * by the zapi runner has an online root volume.
	 * 
	 * @param vfilerName name of the vfiler.
	 * @return true if the vfiler has an online root volume.
	 * @throws CredentialBankException if credential is invalid.
	 * @throws ZapiExecutionException if ZAPI invocation fails.
	 */
	public boolean isVfilerRootVolumeOnline(final String vfilerName) throws CredentialBankException, ZapiExecutionException {
		boolean isRootVolOnline = false;
		VfilerListInfoResponse vfilerListResponse = zapiRunner
				.executeZapi(new VfilerListInfoRequest().withVfiler(vfilerName));
		// Assumes at least one vfiler is returned; an empty list throws IndexOutOfBoundsException.
		VfilerInfo vfilerInfo = vfilerListResponse.getVfilers().get(0);
		for (VfstoreInfo info : vfilerInfo.getVfstores()) {
			// The vfiler root is the vfstore flagged as etc, and it must report status "online".
			if (info.isEtc() && "online".equals(info.getStatus())) {
				isRootVolOnline = true;
				break;
			}
		}
		return isRootVolOnline;
	}
	
	/**
	 * 
	 * @return pfiler root volume name
	 */
	public String getPfilerRootVolumeName() throws CredentialBankException,ZapiExecutionException{
		// Cached on the first non-empty answer; an empty name leads to a new query each call.
		if (StringUtils.isEmpty(pFilerRootVolume)) {

			VolumeGetRootNameResponse response= zapiRunner.executeZapi(new VolumeGetRootNameRequest());
			
			pFilerRootVolume= response.getVolume();
		}
		return pFilerRootVolume;

	}

	/**
     * Populates the IPv4 address for the vfiler specified by the runner
     * specified.
     * 
     * @param vfilerInformationMap
     *            Map of <String, VfilerInformation> information of the 7-Mode
     *            vfiler instance.
     * @param runner7Mode
     *            The source 7-Mode filer context.
     * @throws CredentialBankException
     *             if credential is invalid.
     * @throws ZapiExecutionException
     *             if ZAPI invocation fails.
     */
    private void populateIpAddresses(
	    final VfilerInformationMap vfilerInformationMap,
	    final ZapiRunner7Mode runner7Mode) throws CredentialBankException,
	    ZapiExecutionException {
	VfilerListInfoRequest vfilerListRequest = new VfilerListInfoRequest();
                List<VfilerInfo> vfilerInfos = runner7Mode.executeZapi(
                                vfilerListRequest).getVfilers();
		if (!CollectionUtils.isEmpty(vfilerInfos)) {
			for (VfilerInfo vfilerInfo : vfilerInfos) {
				// Duplicate vfiler names in the response share one entry and their addresses are
				// merged.
				if (!vfilerInformationMap.containsKey(vfilerInfo.getName())) {
				    vfilerInformationMap.put(vfilerInfo.getName(),
					    new VfilerInformation(vfilerInfo
						    .getName()));
				}
				if (!CollectionUtils.isEmpty(vfilerInfo.getVfnets())) {
					for (VfnetInfo vfnetInfo : vfilerInfo.getVfnets()) {
						// Only valid IPv4 addresses are stored; other address forms are dropped.
						if (CommonSconUtil.isValidIPV4Address(vfnetInfo.getIpaddress())) {
						    vfilerInformationMap
							    .get(vfilerInfo.getName()).getIpAddressesList()
							    .add(vfnetInfo.getIpaddress());
						}
					}
				}
			}
		}
	}
    
	/**
	 * Returns the vfiler name on which the specified volume is configured
	 * as owning vfiler.
	 * 
	 * @param filerHostName
	 *            Host name of the 7-Mode source storage system.
	 * @param volume
	 *            The name of the 7-Mode volume.
	 * @return Returns the vfiler name on which the specified volume is
	 *         configured as owning vfiler.
	 * @throws CredentialBankException
	 *             if credential is invalid.
	 * @throws ZapiExecutionException
	 *             if ZAPI invocation fails.
	 */
	public String getOwningVfilerOfVolume(final String filerHostName, final String volume)
			throws CredentialBankException, ZapiExecutionException {
		VolumeListInfoResponse volumeListInfo = fetch7ModeZapiRunner(filerHostName)
				.executeZapi(new VolumeListInfoRequest().withVolume(volume));

		String owningVfiler = null;
		if (!CollectionUtils.isEmpty(volumeListInfo.getVolumes())) {
			owningVfiler = volumeListInfo.getVolumes().get(0).getOwningVfiler();
			if (StringUtils.isBlank(owningVfiler)) {
				// A blank owning vfiler means the volume belongs to the default vfiler0; null
				// means no such volume.
				owningVfiler = "vfiler0";
			}
		}
		return owningVfiler;
	}

	/**
	 * Returns the vfiler name on which the specified ipaddress is configured.
	 *
	 * @param hostName
	 *            Host name of the 7-Mode source storage system.
	 * @param ipAddress
	 *            The IP address to look up.
	 * @return Returns the vfiler name on which the specified ipaddress is
	 *         configured.
	 * @throws CredentialBankException
	 *             if credential is invalid.
	 * @throws ZapiExecutionException
	 *             if ZAPI invocation fails.
	 */
	@Deprecated
	private String getOwningVfilerOfIpaddress(String hostName, String ipAddress) throws CredentialBankException, ZapiExecutionException {
		fetchVfilerList(hostName);
		String owningVfiler = null;
	 if(isMultistoreLicensed(hostName)){
			for (VfilerInformation vfilerInformation : filerVfilerInformationMap.get(hostName).values()) {
				for (String vfIpAddress : vfilerInformation.getIpAddressesList()) {
					if (vfIpAddress.equals(ipAddress)) {
						owningVfiler = vfilerInformation.getName();
						// The break leaves only the inner loop, so a later vfiler with the same
						// address would overwrite the result.
						break;
					}
				}
			}
	 }
	 else{
		owningVfiler = "vfiler0";
	 }
	 return owningVfiler;
	}
	
	/**
	 * Returns a reference to the internal VfilerInformation instance of this
	 * OnTapGeneric7ModeOps instance.
	 *
	 * @return the reference to the internal VfilerInformation instance of this
	 * OnTapGeneric7ModeOps instance.
	 */
	public Map<String, VfilerInformationMap> getFilerVfilerInformationMap() {
		return filerVfilerInformationMap;
	}

	/**
	 * Returns a map of LicenseInfoWrapper value containing the license
	 * information for each storage system.
	 * 
	 * @return a map of LicenseInfoWrapper value containing the license
	 * information for each storage system.
	 */
	public Map<String, LicenseInfoWrapper> getLicenseInfoWrapperMap() {
		return licenseInfoWrapperMap;
	}
	
	/**
	 * Refreshes and returns the 7-Mode license information wrapper instance
	 * for the specified 7-Mode storage system. 
	 *  
	 * @param hostName Host name or IP address of the storage system.
	 * @return the 7-Mode license information wrapper instance
	 * 		   for the specified 7-Mode storage system.
	 * @throws CredentialBankException if credential is invalid.
	 * @throws ZapiExecutionException if ZAPI invocation fails.
	 */
	public LicenseInfoWrapper refreshAndFetchLicenseInfoWrapper(final String hostName) throws CredentialBankException, ZapiExecutionException {
		// Removing the entry forces a new LicenseInfoWrapper, built with the cached runner for
		// this host.
		licenseInfoWrapperMap.remove(hostName);
		return fetchLicenseInfoWrapper(hostName);
	}
	
	/**
	 * Fetches and returns the 7-Mode license information wrapper instance
	 * for the specified 7-Mode storage system. 
	 *  
	 * @param hostName Host name or IP address of the storage system.
	 * @return the 7-Mode license information wrapper instance
	 * 		   for the specified 7-Mode storage system.
	 * @throws CredentialBankException if credential is invalid.
	 * @throws ZapiExecutionException if ZAPI invocation fails.
	 */
	public LicenseInfoWrapper fetchLicenseInfoWrapper(final String hostName) throws CredentialBankException, ZapiExecutionException {
		if (!licenseInfoWrapperMap.containsKey(hostName)) {
			licenseInfoWrapperMap.put(hostName, new LicenseInfoWrapper(fetch7ModeZapiRunner(hostName)));
		}
		return licenseInfoWrapperMap.get(hostName);
	}
	
    /**
     * Returns the zapi runners map for 7-Mode storage systems.
     * 
     * @return the zapi runners map for 7-Mode storage systems.
     */
    public Map<String, ZapiRunner7Mode> get7ModeZapiRunnersMap() {
    	return sevenModeZapiRunnersMap;
    }
    
    /**
     * Reloads and returns the ZapiRunner7Mode instance.
     *  
     * @param hostName Host name or IP address of the storage system.
     * @return the ZapiRunner7Mode instance.
     * @throws CredentialBankException if credential is invalid.
     */
    public ZapiRunner7Mode refreshAndFetch7ModeZapiRunner(final String hostName) throws CredentialBankException {
    	// Clears runners for every host, not just this one, so all hosts get new runners on next
    	// use.
    	sevenModeZapiRunnersMap.clear();
    	return fetch7ModeZapiRunner(hostName);
    }
    
    /**
     * Returns the ZapiRunner7Mode instance.
     *  
     * @param hostName Host name or IP address of the storage system.
     * @return the ZapiRunner7Mode instance.
     * @throws CredentialBankException if credential is invalid.
     */
    public ZapiRunner7Mode fetch7ModeZapiRunner(final String hostName) throws CredentialBankException {
	    // One runner is kept per host name; the same filer reached by host name and by IP gets two
	    // runners.
	    if (!sevenModeZapiRunnersMap.containsKey(hostName)) {
		sevenModeZapiRunnersMap.put(hostName, new ZapiRunner7Mode(hostName));
	    }
	    return sevenModeZapiRunnersMap.get(hostName);
    }
    
	/**
	 * To check if sis license is present for 7Mode
	 * @return
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean isSisLicensePresent() throws CredentialBankException, ZapiExecutionException {
		boolean isLicensed = false;
		// Under the V2 licence scheme SIS is taken as always present.
		if (getLicenseInfoWrapper().isLicenseV2()) {
			isLicensed = true;
		} else {
			isLicensed = getLicenseInfoWrapper().isLicensed("a_sis");
		}
		return isLicensed;
	}

	/**
	 * To check if snapvault/snapmirror license is present for 7Mode
	 * 
	 * @param service
	 * @return
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean isSnapVaultLicensePresent(String service) throws CredentialBankException, ZapiExecutionException {
		boolean isLicensed = false;
		if (getLicenseInfoWrapper().isLicenseV2()) {
			// Under the V2 licence scheme the service argument is ignored and only the SnapVault
			// licence is checked.
			isLicensed = getLicenseInfoWrapper().isLicensed("SnapVault");
		} else {
			isLicensed = getLicenseInfoWrapper().isLicensed(service);
		}
		return isLicensed;
	}
	
	public String getStorageSystemModel() throws CredentialBankException, ZapiExecutionException {
		// Cached once non-blank; a blank model is fetched again on each call.
		if(StringUtils.isBlank(storageSystemModel)) {
			String systemModel = "";
			SystemInfo systemInfo = zapiRunner.executeZapi(new SystemGetInfoRequest()).getSystemInfo();
			if (systemInfo != null) {
				systemModel = systemInfo.getSystemModel();
			}
			storageSystemModel = systemModel;
		}
		return storageSystemModel;
	}
}
