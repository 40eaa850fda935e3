/*
 * Wraps one 7-Mode storage system behind query methods that issue ZAPI requests and CLI commands
 * through a ZapiRunner7Mode and cache most answers in instance fields. The default runner is set
 * by a constructor. Some calls go through executeVfilerizedZapi and others through executeZapi,
 * which the option and registry readers use as the physical-filer fallback. Most caches are filled
 * lazily on the first call and reused until a matching refreshAndFetch or clear method resets
 * them; several treat an empty value as unset and so query again. Per-host maps keep separate
 * runners, license wrappers and vfiler address lists for other filers named by host. Listing
 * methods follow the iterator protocol: a start request yields a tag, next requests repeat until
 * they return zero records, and an end request releases the tag.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.aggr.AggrCheckSpareLowRequest;
import com.soltevo.ontap.api.cf.CfStatusRequest;
import com.soltevo.ontap.api.cf.CfStatusResponse;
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
import com.soltevo.transition.common.shared.GenericTransitionPropertiesEnum;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.LicenseInfoWrapper;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
import com.soltevo.transition.common.util.RemoteManagementDevice;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnTapGeneric7ModeOps {
	public static final Logger LOGGER = LoggerFactory
			.getLogger(OnTapGeneric7ModeOps.class);

	/**
	 * Page size passed as the maximum on every iter-next request for volumes, registry entries and
	 * qtrees. Each page returns at most this many records, and the loops keep asking until a page
	 * reports zero.
	 */
	public static final int RECORDS_PER_ITERATION = 100;

	/**
	 * Default runner for this instance's filer and vfiler context. Methods without a host
	 * parameter use it, and the instance caches below hold answers obtained through it.
	 */
	private ZapiRunner7Mode zapiRunner;

	/**
	 * First vfiler record for the runner's vfiler, filled only while MultiStore is licensed; it
	 * stays null otherwise.
	 */
	private transient VfilerInfo vFilerInfo;
	/**
	 * Complete name-to-volume cache filled by fetch7mVolumesInfo. While it is non-empty,
	 * fetch7ModeVolumeInfo answers only from this map and never queries the filer.
	 */
	private final transient Map<String, VolumeInfo> allVolumesInfoMap = new HashMap<String, VolumeInfo>();
	/**
	 * Per-volume cache used by fetch7ModeVolumeInfo while the complete map is empty. Only
	 * successful lookups are stored here, so a name that the filer does not return is queried
	 * again on every call.
	 */
	private final transient Map<String, VolumeInfo> partialVolumesInfoMap = new HashMap<String, VolumeInfo>();
	/**
	 * Built lazily from the default runner by getLicenseInfoWrapper and kept after that, even if
	 * setZapiRunner later swaps the runner.
	 */
	private LicenseInfoWrapper licenseInfoWrapper;

	/**
	 * Cached system name and ID. An empty string counts as unset, so both are fetched again until
	 * a non-empty value arrives.
	 */
	private transient String systemName7Mode;
	private transient String systemId7Mode;

	/**
	 * Final list that only ever grows through addAll. It is refilled only while it is empty and is
	 * handed out to callers as is.
	 */
	private final transient List<ProtocolInfo> vFilerAllowedProtocols = new ArrayList<ProtocolInfo>();
	/**
	 * Null means not yet computed. After the first isMultistoreLicensed() call it holds the answer
	 * for the default runner.
	 */
	private transient Boolean multiStoreEnabled;

	private transient String pFilerRootVolume;

	private transient SystemInfo storageSystemInfo;
	/**
	 * Roles keyed by name. The map is refilled only while empty, so a filer with no roles is asked
	 * again on every call.
	 */
	private transient Map<String, UseradminRoleInfo> userAdminRoleInfoMap = new HashMap<String, UseradminRoleInfo>();
	/**
	 * Group and user lists as returned by the runner. Each is refetched only while null or empty.
	 */
	private transient List<UseradminGroupInfo> useradminGroupInfo;
	private transient List<UseradminUserInfo> useradminUserInfo;
	/**
	 * Registry pairs per base key. A key is stored only when its pair map is non-empty, so keys
	 * without entries are queried again on every call.
	 */
	private transient Map<String, Map<String, String>> registryBaseKeyKeyValueMap = new HashMap<String, Map<String, String>>();

	/**
	 * Vfiler address maps keyed by filer host name, filled by fetchVfilerList and dropped per host
	 * by refreshAndFetchVfilerList.
	 */
	private final transient Map<String, VfilerInformationMap> filerVfilerInformationMap = new HashMap<String, VfilerInformationMap>();

	/**
	 * License wrappers and runners keyed by host name; each is created once per host and reused
	 * afterwards.
	 */
	private final transient Map<String, LicenseInfoWrapper> licenseInfoWrapperMap = new HashMap<String, LicenseInfoWrapper>();
	private final transient Map<String, ZapiRunner7Mode> sevenModeZapiRunnersMap = new HashMap<String, ZapiRunner7Mode>();

	/**
	 * Qtrees grouped by volume name for every known volume, filled by fetchAllVolumesQtreesMap.
	 * While it is non-empty, fetchVolumesQtreesMap reads only from it.
	 */
	private final transient Map<String, List<QtreeInfo>> allVolumeQtreesMap = new HashMap<String, List<QtreeInfo>>();
	/**
	 * Per-volume qtree lists fetched one volume at a time. This map is used only while the
	 * complete qtree map is empty.
	 */
	private final transient Map<String, List<QtreeInfo>> partialVolumeQtreesMap = new HashMap<String, List<QtreeInfo>>();

	/**
	 * Cached timezone; a blank value forces fetch7ModeSystemTimeZone to run the date command
	 * again.
	 */
	private transient String systemTimezone;

	/**
	 * Cached cluster failover status; refreshAndFetchCfStatus sets it back to null to force a new
	 * request.
	 */
	private transient CfStatusResponse cfStatusResponseCache;

	/**
	 * Uses the given runner as is, so its host and vfiler context decide where every unqualified
	 * call goes.
	 */
	public OnTapGeneric7ModeOps(ZapiRunner7Mode zapiRunner) {
		this.zapiRunner = zapiRunner;
	}

	/**
	 * Builds the default runner for the named host and vfiler. By contrast, fetch7ModeZapiRunner
	 * builds per-host runners with the host-only constructor.
	 */
	public OnTapGeneric7ModeOps(String host7Mode, String vFiler) {
		this.zapiRunner = new ZapiRunner7Mode(host7Mode, vFiler);
	}

	/**
	 * Replaces only the runner. Caches already filled through the previous runner, including the
	 * license wrapper and MultiStore flag, stay in place.
	 */
	public void setZapiRunner(ZapiRunner7Mode zapiRunner) {
		this.zapiRunner = zapiRunner;
	}

	public final ZapiRunner7Mode getZapiRunner() {
		return zapiRunner;
	}

	/**
	 * Lazily creates the wrapper from the current runner on first use. Later calls return the same
	 * object, and its version and license answers come from that wrapper.
	 */
	public final LicenseInfoWrapper getLicenseInfoWrapper()
			throws CredentialBankException, ZapiExecutionException {
		if (this.licenseInfoWrapper == null) {
			this.licenseInfoWrapper = new LicenseInfoWrapper(getZapiRunner());
		}
		return this.licenseInfoWrapper;
	}

	/**
	 * Version comes from the cached license wrapper, so it reflects the runner that was current
	 * when the wrapper was built.
	 */
	public StorageSystemVersion fetchStorageSystemVersion()
			throws CredentialBankException, ZapiExecutionException {
		return getLicenseInfoWrapper().getStorageSystemVersion();
	}

	public StorageSystemVersion getStorageSystemVersion()
			throws CredentialBankException, ZapiExecutionException {
		return fetchStorageSystemVersion();
	}

	/**
	 * This method fetches the system name of the 7-Mode storage system.
	 * 
	 * @return 7-Mode system name.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public String get7ModeSystemName() throws CredentialBankException,
			ZapiExecutionException {
		// Setting the field to an empty string first means a response without system info yields
		// an empty result rather than null. Because the cache test treats an empty value as unset,
		// the next call issues the same request again.
		if (StringUtils.isEmpty(this.systemName7Mode)) {
			this.systemName7Mode = "";
			SystemGetInfoResponse resp = zapiRunner
					.executeZapi(new SystemGetInfoRequest());
			SystemInfo info = resp.getSystemInfo();
			if (info != null) {
				this.systemName7Mode = info.getSystemName();
			}
		}
		return this.systemName7Mode;
	}

	/**
	 * This method fetches the system ID of the 7-Mode storage system.
	 * 
	 * @return 7-Mode system ID.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public String get7ModeSystemId() throws CredentialBankException,
			ZapiExecutionException {
		// Same caching rule as the system name: an empty ID is treated as not yet fetched, so the
		// request repeats until a non-empty ID is returned.
		if (StringUtils.isEmpty(this.systemId7Mode)) {
			this.systemId7Mode = "";
			SystemGetInfoResponse resp = zapiRunner
					.executeZapi(new SystemGetInfoRequest());
			SystemInfo info = resp.getSystemInfo();
			if (info != null) {
				this.systemId7Mode = info.getSystemId();
			}
		}
		return this.systemId7Mode;
	}

	/**
	 * Alias of get7ModeSystemId, sharing its cache.
	 */
	public String fetchSystemId() throws CredentialBankException,
			ZapiExecutionException {
		return get7ModeSystemId();
	}

	/**
	 * Returns null without any request when MultiStore is not licensed or enabled. Otherwise it
	 * lists vfilers filtered to the runner's vfiler and caches the first record; an empty list
	 * leaves the field null, so the next call asks again.
	 */
	public VfilerInfo fetchVFilerInfo() throws CredentialBankException,
			ZapiExecutionException {
		if (isMultistoreLicensed()) {
			if (vFilerInfo == null) {
				VfilerListInfoResponse res = getZapiRunner()
						.executeZapi(
								new VfilerListInfoRequest()
										.withVfiler(getZapiRunner().getVfiler()));
				if (res != null && !CollectionUtils.isEmpty(res.getVfilers())) {
					vFilerInfo = res.getVfilers().get(0);
				}
			}
		}
		return vFilerInfo;
	}

	/**
	 * This method fetches a list of vfiler allowed protocols.
	 * 
	 * @return List of vfiler allowed protocols.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public List<ProtocolInfo> fetchVfilerAllowedProtocols()
			throws CredentialBankException, ZapiExecutionException {

		if (isMultistoreLicensed()) {
			// The request runs only while the list is empty. A vfiler with no allowed protocols
			// therefore triggers a new request on every call, while a filled list is never
			// refreshed.
			if (CollectionUtils.isEmpty(vFilerAllowedProtocols)) {
				VfilerGetAllowedProtocolsResponse res = zapiRunner
						.executeZapi(new VfilerGetAllowedProtocolsRequest()
								.withVfiler(zapiRunner.getVfiler()));
				if ((res != null)
						&& (!CollectionUtils
								.isEmpty(res.getAllowedProtocols()))) {
					vFilerAllowedProtocols.addAll(res.getAllowedProtocols());
				}
			}
		}

		return vFilerAllowedProtocols;
	}

	/**
	 * This method verifies if the protocol name provided by the called is
	 * allowed on the vfiler.
	 * 
	 * @param protocolName
	 *            Name of the protocol to be verified.
	 * @return true, if allowed. Otherwise, false.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean isProtocolAllowed(String protocolName)
			throws CredentialBankException, ZapiExecutionException {
		boolean allowed = false;
		// Matching is an exact, case-sensitive comparison of protocol names against the cached
		// list. For example, "nfs" does not match an entry reported as "NFS".
		if (isMultistoreLicensed()) {
			this.fetchVfilerAllowedProtocols();
			for (ProtocolInfo info : vFilerAllowedProtocols) {
				if (StringUtils.equals(info.getProtocol(), protocolName)) {
					allowed = true;
					break;
				}
			}
		} else {
			/*
			 * Without MultiStore there are no vfiler restrictions, so every
			 * protocol is allowed.
			 */
			allowed = true;
		}
		if (allowed) {
			OnTapGeneric7ModeOps.LOGGER.info(protocolName
					+ " service is allowed on the 7-Mode vfiler "
					+ getZapiRunner().getVfiler());
		} else {
			OnTapGeneric7ModeOps.LOGGER.info(protocolName
					+ " service is not allowed on the 7-Mode vfiler "
					+ getZapiRunner().getVfiler());
		}
		return allowed;
	}

	/**
	 * <p>
	 * Fetches a volume using the cached volume maps when possible, otherwise
	 * fetches it from the filer on demand.
	 * </p>
	 * 
	 * @param volumeName
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public VolumeInfo get7ModeVolumeInfo(String volumeName)
			throws CredentialBankException, ZapiExecutionException {
		return fetch7ModeVolumeInfo(volumeName);
	}

	/**
	 * Volume size including the snapshot reserve.
	 * 
	 * @param volumeInfo
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public BigInteger get7ModeVolSize(VolumeInfo volumeInfo)
			throws CredentialBankException, ZapiExecutionException {
		// Adds the reserved value scaled by 1024 to the total size. For example, a total of 10,000
		// with a reserve of 5 gives 10,000 + 5 × 1024 = 15,120.
		BigInteger size = volumeInfo.getSizeTotal().add(
				volumeInfo.getSnapshotBlocksReserved().multiply(
						new BigInteger("1024")));
		return size;
	}

	public boolean is7ModeLicensePresent(String licenseString)
			throws CredentialBankException, ZapiExecutionException {

		// Delegates to the cached license wrapper, so the answer is for the host that wrapper was
		// built from.
		return getLicenseInfoWrapper().isLicensed(licenseString);
	}

	/**
	 * Reads a registry value into regValue and returns whether the key was found. With vfiler set,
	 * the vfiler context is tried first, and a missing key there is not an error. The physical
	 * filer is asked when vfiler is false, or when the vfiler read left the value null and
	 * fallback is set. The found value is appended to regValue, not written over its existing
	 * text.
	 */
	public boolean getRegKeyValue(String regKey, StringBuffer regValue,
			boolean vfiler, boolean fallback) throws CredentialBankException,
			ZapiExecutionException {
		boolean keyExists = false;
		String value = null;
		RegistryGetRequest registryRequest = new RegistryGetRequest();
		registryRequest.setRegistryKey(regKey);
		try {
			if (vfiler) {
				try {
					value = zapiRunner
							.executeVfilerizedZapi(registryRequest)
							.getRegistryValue();
					keyExists = true;
				} catch (ZapiExecutionException e) {
					if (ErrorEnum.EONTAPI_ENOREGKEY.getCode() == e
							.getErrorCode()) {
						keyExists = false;
						LOGGER.debug("Regkey '" + regKey
								+ "' not found on the 7-Mode storage system.");
					} else {
						throw e;
					}
				}
			}
			// A successful vfiler read that still yields a null value also triggers the fallback
			// read when fallback is true.
			if (!vfiler || ((value == null) && (fallback))) {
				value = zapiRunner
						.executeZapi(registryRequest).getRegistryValue();
				keyExists = true;
			}
		} catch (ZapiExecutionException e) {
			// A missing key on the physical filer read is reported as false. Any other failure is
			// logged and rethrown, and regValue is left untouched.
			if (ErrorEnum.EONTAPI_ENOREGKEY.getCode() == e.getErrorCode()) {
				keyExists = false;
				LOGGER.debug("Regkey '" + regKey
						+ "' not found on the 7-Mode storage system.");
			} else {
				LOGGER.debug("Failed to read Regkey '" + regKey + "'. Reason: "
						+ e);
				throw e;
			}
		}
		if (keyExists) {
			regValue.append(value);
		}
		return keyExists;
	}

	/**
	 * Lookup order is the complete cache first, then the per-volume cache, then a single-volume
	 * list request in the vfiler context. Only the first returned record is kept and stored under
	 * the requested name. The result is null when the complete cache is filled but lacks the name,
	 * or when the filer returns no volumes.
	 */
	public VolumeInfo fetch7ModeVolumeInfo(String volumeName)
			throws CredentialBankException, ZapiExecutionException {
		VolumeInfo volumeInfo = null;
		if (allVolumesInfoMap.isEmpty()) {
			if (partialVolumesInfoMap.containsKey(volumeName)) {
				volumeInfo = partialVolumesInfoMap.get(volumeName);
			} else {
				VolumeListInfoResponse volumeListInfo = zapiRunner
						.executeVfilerizedZapi(new VolumeListInfoRequest()
								.withVolume(volumeName));
				if (volumeListInfo != null
						&& !CollectionUtils.isEmpty(volumeListInfo.getVolumes())) {
					volumeInfo = volumeListInfo.getVolumes().get(0);
					partialVolumesInfoMap.put(volumeName, volumeInfo);
				}
			}
		} else {
			// Once the complete map is filled it is the only source, so a volume created after
			// that load returns null until the cache is cleared or refreshed.
			volumeInfo = allVolumesInfoMap.get(volumeName);
		}
		return volumeInfo;
	}

	/**
	 * Re-keys the filtered volume map by UUID and skips blank UUIDs. It reads through the volume
	 * cache, so it contacts the filer only when that cache is empty; two volumes with the same
	 * UUID leave only the one seen last.
	 */
	public Map<String, VolumeInfo> refreshAndFetchVolumesUUIDInfo()
			throws CredentialBankException, ZapiExecutionException {
		Map<String, VolumeInfo> volUuidToInfoMap = new HashMap<String, VolumeInfo>();
		Map<String, VolumeInfo> volNameToInfoMap = fetch7mVolumesInfo(GenericTransitionPropertiesEnum.EXCLUDE_UNKNOWN_VOLUMES);
		for (VolumeInfo volumeInfo : volNameToInfoMap.values()) {
			if (StringUtils.isNotBlank(volumeInfo.getUuid())) {
				volUuidToInfoMap.put(volumeInfo.getUuid(), volumeInfo);
			}
		}
		return volUuidToInfoMap;
	}

	/**
	 * Same as refreshAndFetch7mVolumesInfo(EXCLUDE_UNKNOWN_VOLUMES).
	 */
	public Map<String, VolumeInfo> refreshAndFetch7mVolumesInfo() throws CredentialBankException,
			ZapiExecutionException {
		return refreshAndFetch7mVolumesInfo(GenericTransitionPropertiesEnum.EXCLUDE_UNKNOWN_VOLUMES);
	}

	/**
	 * Clearing the complete map before delegating forces fetch7mVolumesInfo to reload every
	 * volume. The per-volume cache is not touched.
	 */
	public Map<String, VolumeInfo> refreshAndFetch7mVolumesInfo(GenericTransitionPropertiesEnum flag) throws CredentialBankException,
			ZapiExecutionException {

		this.allVolumesInfoMap.clear();

		return fetch7mVolumesInfo(flag);
	}

	/**
	 * <p>
	 * A convenience method to fetch all the volumes on the 7-Mode storage
	 * system. The volume information is cached; use
	 * refreshAndFetch7mVolumesInfo or clear7mVolumesInfo to reload it.
	 * 
	 * Volumes without a UUID or in the "unknown" state are only included when
	 * the flag is INCLUDE_UNKNOWN_VOLUMES.
	 * </p>
	 * 
	 * @return A map of volume information keyed off of the name
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 * 
	 * @param flag
	 */
	public Map<String, VolumeInfo> fetch7mVolumesInfo(GenericTransitionPropertiesEnum flag)
			throws CredentialBankException, ZapiExecutionException {
		// Loads the cache from the vfiler listing when MultiStore is enabled and from the
		// physical-filer listing otherwise. The cache keeps every volume, including ones filtered
		// out below.
		if (MapUtils.isEmpty(allVolumesInfoMap)) {
			if (isMultistoreLicensed()) {
				allVolumesInfoMap.putAll(fetchVfilerVolInfo());
			} else {
				allVolumesInfoMap.putAll(fetchPfilerVolInfo());
			}
		}

		Map<String, VolumeInfo> volNameToInfoMap = new HashMap<String, VolumeInfo>();
		// A null flag, or any value other than INCLUDE_UNKNOWN_VOLUMES, excludes unknown volumes.
		boolean excludeUnknownVols = (flag == null || flag != GenericTransitionPropertiesEnum.INCLUDE_UNKNOWN_VOLUMES)? true : false;
		for (VolumeInfo volInfo : allVolumesInfoMap.values()) {
			// A volume with an empty UUID, or with state exactly "unknown", is kept only when
			// unknown volumes are included. For example, an online volume with an empty UUID is
			// dropped under EXCLUDE_UNKNOWN_VOLUMES.
			if (StringUtils.isEmpty(volInfo.getUuid())
					|| StringUtils.equals("unknown", volInfo.getState())) {
				if (!excludeUnknownVols) {
					volNameToInfoMap.put(volInfo.getName(), volInfo);
				}
			} else {
				volNameToInfoMap.put(volInfo.getName(), volInfo);
			}
		}

		return volNameToInfoMap;
	}

	/**
	 * Same as fetch7mVolumesInfo(EXCLUDE_UNKNOWN_VOLUMES).
	 */
	public Map<String, VolumeInfo> fetch7mVolumesInfo()
			throws CredentialBankException, ZapiExecutionException {
		return fetch7mVolumesInfo(GenericTransitionPropertiesEnum.EXCLUDE_UNKNOWN_VOLUMES);
	}

	/**
	 * Clears only the complete volume map; entries in the per-volume cache stay until the instance
	 * is discarded.
	 */
	public void clear7mVolumesInfo() {
		allVolumesInfoMap.clear();
	}

	/**
	 * Maps each requested volume to its language code, or to "-" when it is not online or cannot
	 * be found. Entries are keyed by the name the filer reports, or by the requested name when no
	 * info exists. The request object is reused by resetting its volume each time.
	 */
	public Map<String, String> fetchVolLangMap(Set<String> volList)
			throws CredentialBankException, ZapiExecutionException {
		Map<String, String> volLangMap = new HashMap<String, String>();
		VolumeGetLanguageRequest req = new VolumeGetLanguageRequest();
		VolumeGetLanguageResponse res = null;
		for (String volumeName : volList) {
			VolumeInfo volInfo = fetch7ModeVolumeInfo(volumeName);
			// A volume that is not online, or whose lookup returned no info, gets "-".
			if (volInfo != null && "online".equals(volInfo.getState())) {
				req.setVolume(volInfo.getName());
				// Language is read with executeZapi, not in the vfiler context, whereas
				// get7ModeVolumeLangage uses the vfilerized call.
				res = zapiRunner.executeZapi(req);
				volLangMap.put(volInfo.getName(), res.getLanguageCode());
				res = null;
			} else {
				volLangMap.put(volInfo != null ? volInfo.getName() : volumeName, "-");
			}
		}

		return volLangMap;
	}

	/**
	 * This method fetches the snapmirror status for volumes in the specified
	 * volList.
	 * 
	 * @param volList
	 *            for which snapmirror status has to be retrieved.
	 * @return pair of vol name and corresponding snapmirror status.
	 * @throws CredentialBankException
	 */
	public Map<String, String> fetchVolSnapInfo(Set<String> volList)
			throws CredentialBankException {
		// Builds a comma-joined SnapMirror role string per requested volume. The destination lists
		// are fetched once up front: from the vfiler context and, unless the runner's vfiler is
		// exactly "vfiler0", also from the physical filer. Volumes that are offline or unknown get
		// "-".
		Map<String, String> volSnapStatMap = new HashMap<String, String>();
		SnapmirrorGetVolumeStatusRequest smReq = new SnapmirrorGetVolumeStatusRequest();
		SnapmirrorListDestinationsResponse smDestRes = null;
		List<String> smStat = new ArrayList<String>();

		try {
			SnapmirrorListDestinationsRequest snapmirrorListDestinationsRequest = new SnapmirrorListDestinationsRequest();
			smDestRes = zapiRunner
					.executeVfilerizedZapi(snapmirrorListDestinationsRequest);
			final List<DestinationInfo> vFilerDestinationList = smDestRes
					.getDestinations();
			List<DestinationInfo> pFilerDestinationsList = null;
			// The comparison is case-sensitive, so a vfiler named "VFILER0" still triggers the
			// physical-filer listing.
			if (!"vfiler0".equals(this.zapiRunner.getVfiler())) {
				smDestRes = zapiRunner
						.executeZapi(snapmirrorListDestinationsRequest);
				pFilerDestinationsList = smDestRes.getDestinations();
			}
			// smStat is shared across iterations: deductPrimarySecondaryFanOut appends to it, and
			// it is joined and then cleared before the next volume.
			for (String volumeName : volList) {
				VolumeInfo volInfo = fetch7ModeVolumeInfo(volumeName);
				if (volInfo != null && "online".equals(volInfo.getState())) {
					smReq.setVolume(volInfo.getName());

					deductPrimarySecondaryFanOut(smReq, vFilerDestinationList,
							pFilerDestinationsList, smStat);
					volSnapStatMap.put(volInfo.getName(),
							StringUtils.join(smStat, ","));
					// Without this clear, statuses from earlier volumes would be appended to later
					// ones.
					smStat.clear();
				} else {
					volSnapStatMap.put(volInfo != null ? volInfo.getName() : volumeName, "-");
				}
			}
		} catch (ZapiExecutionException e) {
			// Any ZAPI failure above discards the computed statuses by writing "-" for every
			// requested volume. If a volume lookup fails here too, the error is only logged and
			// the map may be partly filled.
			try {
				for (String volumeName : volList) {
					VolumeInfo volInfo = fetch7ModeVolumeInfo(volumeName);
					volSnapStatMap.put(volInfo != null ? volInfo.getName() : volumeName, "-");
				}
			} catch (ZapiExecutionException e1) {
				LOGGER.error(
						"Exception while trying to retrieve the volume data",
						e1);
			}
		}
		return volSnapStatMap;
	}

	/**
	 * Queries the volume's SnapMirror status in the vfiler context and, when a physical-filer
	 * destination list exists, on the physical filer as well. Both results feed one deduction
	 * object, so fan-out counts add up. Statuses are appended in a fixed order: "secondary" first,
	 * then "primary" or "fan-out(n)", or "-" when neither applies.
	 */
	private void deductPrimarySecondaryFanOut(
			SnapmirrorGetVolumeStatusRequest snapmirrorGetVolumeRequest,
			List<DestinationInfo> vFilerDestinationList,
			List<DestinationInfo> pFilerDestinationsList,
			List<String> snapmirrorStatus) throws CredentialBankException,
			ZapiExecutionException {
		PrimarySecondaryDeduction primarySecondaryDeduction = new PrimarySecondaryDeduction();
		SnapmirrorGetVolumeStatusResponse sourceDestinationResponse = zapiRunner
				.executeVfilerizedZapi(snapmirrorGetVolumeRequest);
		determineSourceDestFanOut(sourceDestinationResponse,
				vFilerDestinationList,
				snapmirrorGetVolumeRequest.getVolume(),
				primarySecondaryDeduction);
		// An empty or null physical-filer list skips the second status request, which is always
		// the case when the runner's vfiler is "vfiler0".
		if (!CollectionUtils.isEmpty(pFilerDestinationsList)) {
			sourceDestinationResponse = zapiRunner
					.executeZapi(snapmirrorGetVolumeRequest);
			determineSourceDestFanOut(sourceDestinationResponse,
					pFilerDestinationsList,
					snapmirrorGetVolumeRequest.getVolume(),
					primarySecondaryDeduction);
		}
		// Worked cases: destination only gives "secondary"; source with one matching destination
		// gives "primary"; destination plus three matching destinations gives "secondary" and
		// "fan-out(3)", joined by the caller as "secondary,fan-out(3)".
		if (primarySecondaryDeduction.isSecondary()) {
			snapmirrorStatus.add("secondary");
		}
		if (primarySecondaryDeduction.getFanOutCount() > 0) {
			if (primarySecondaryDeduction.getFanOutCount() == 1) {
				snapmirrorStatus.add("primary");
			} else {
				snapmirrorStatus.add(String.format("fan-out(%d)",
						primarySecondaryDeduction.getFanOutCount()));
			}
		}
		if (!primarySecondaryDeduction.isSecondary()
				&& primarySecondaryDeduction.getFanOutCount() == 0) {
			snapmirrorStatus.add("-");
		}
	}

	/**
	 * Adds one to the fan-out count for each destination whose source volume equals volName, but
	 * only when the status response marks the volume as a source. A destination flag sets
	 * secondary without touching the count.
	 */
	private void determineSourceDestFanOut(
			SnapmirrorGetVolumeStatusResponse smRes,
			List<DestinationInfo> destinationList, String volName,
			PrimarySecondaryDeduction primarySecondaryDeduction) {
		if (smRes.isSource()) {
			for (DestinationInfo destInfo : destinationList) {
				// The source location is split on colons, and the text between the first and
				// second colon is compared with the volume name. For "filerA:vol1", the compared
				// part is "vol1".
				String splitFilerVol[] = destInfo.getSourceLocation().split(":");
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
	 * This method returns the list of FlexVols which are online.
	 * 
	 * @param volInfoList
	 * @return List of ONLINE FlexVols.
	 */
	public List<VolumeInfo> getOnlineFlexVols(List<VolumeInfo> volInfoList) {
		// Keeps the input order and returns a new list; the input list is not modified.
		List<VolumeInfo> result = new ArrayList<VolumeInfo>();
		for (final VolumeInfo volInfo : volInfoList) {
			if (OnTapGeneric7ModeOps.isTransitionValidVol(volInfo)) {
				result.add(volInfo);
			}
		}
		return (result);
	}

	/**
	 * A volume qualifies only if its state is "online" and its type is "flex", both compared
	 * case-insensitively, and its remote location is blank.
	 */
	public static boolean isTransitionValidVol(final VolumeInfo volInfo) {
		boolean result = false;
		if ("online".equalsIgnoreCase(volInfo.getState())
				&& "flex".equalsIgnoreCase(volInfo.getType())
				&& StringUtils.isBlank(volInfo.getRemoteLocation())) {
			result = true;
		}
		return result;
	}

	/**
	 * Lists every volume on the physical filer through the verbose iterator and returns the
	 * volumes keyed by name, with a later duplicate name replacing an earlier one. When a page's
	 * record count differs from the number of volumes it carries, the names printed by the "vol
	 * status -w" CLI are used to look up the volumes that were not returned.
	 */
	public Map<String, VolumeInfo> fetchPfilerVolInfo()
			throws CredentialBankException, ZapiExecutionException {
		VolumeListInfoIterStartRequest startReq = new VolumeListInfoIterStartRequest()
				.withVerbose(true);
		VolumeListInfoIterNextRequest nextReq = new VolumeListInfoIterNextRequest();
		VolumeListInfoIterEndRequest endReq = new VolumeListInfoIterEndRequest();

		VolumeListInfoIterStartResponse startRes = null;
		VolumeListInfoIterNextResponse nextRes = null;

		final List<VolumeInfo> allVolumes = new ArrayList<VolumeInfo>();

		try {
			startRes = zapiRunner
					.executeZapi(startReq);
			// Both the page size and the tag must be set before the first next request. The tag
			// ties each page to this iteration.
			nextReq.setMaximum(OnTapGeneric7ModeOps.RECORDS_PER_ITERATION);
			nextReq.setTag(startRes.getTag());
			int actualRecordsFetched = 0;
			boolean isVolumesMissed = false;

			// The loop ends only on a page reporting zero records. A page with records but no
			// volume list still counts as a mismatch.
			do {
				nextRes = zapiRunner
						.executeZapi(nextReq);
				if (nextRes.getRecords() > 0) {
					actualRecordsFetched = 0;
					if (CollectionUtils.isNotEmpty(nextRes.getVolumes())) {
						actualRecordsFetched = nextRes.getVolumes().size();
						allVolumes.addAll(nextRes.getVolumes());
					}
					// For example, a page reporting 100 records but carrying 98 volumes sets the
					// flag, and the missing two are recovered after the loop.
					if (nextRes.getRecords() != actualRecordsFetched) {
						isVolumesMissed = true;
					}
				}
			} while (nextRes.getRecords() > 0);
			endReq.setTag(startRes.getTag());
			zapiRunner.executeZapi(endReq);

			// The recovery runs after the iteration has been ended, so the tag is no longer in use
			// while single-volume lookups happen.
			if (isVolumesMissed) {
				final List<String> availableVolumes = new ArrayList<String>();
				for (final VolumeInfo volumeInfo : allVolumes) {
					availableVolumes.add(volumeInfo.getName());
				}
				// removeAll drops every CLI name already returned by the iterator, leaving only
				// names the listing skipped.
				final List<String> missingVolumes = executeAndParseFromVolStatusCli();
				missingVolumes.removeAll(availableVolumes);
				for (final String volumeName : missingVolumes) {
					try {
						// fetch7ModeVolumeInfo answers from the complete cache when it is filled.
						// During the initial load that cache is still empty, so each name is
						// queried singly and stored in the per-volume cache.
						final VolumeInfo volumeInfo = fetch7ModeVolumeInfo(volumeName);
						if (volumeInfo != null) {
							allVolumes.add(volumeInfo);
						}
					} catch (final ZapiExecutionException e) {
						// A volume that disappears between the CLI run and the lookup is logged
						// and skipped. Any other ZAPI error leaves the method through the outer
						// handler.
						if (e.getErrorCode() != ErrorEnum.EVOLUMEDOESNOTEXIST
								.getCode()) {
							throw e;
						}
						LOGGER.info("fetchPfilerVolInfo: Failed to fetch volume information form the filer", e);
					}
				}
			}
		} catch (ZapiExecutionException e) {
			LOGGER.error(
					"fetchPfilerVolInfo: Failed to fetch volume information from the filer",
					e);
			// Sends the end request before rethrowing so the iteration is released on the filer.
			zapiRunner.executeZapi(endReq);

			throw e;
		}

		Map<String, VolumeInfo> volNameToInfoMap = new HashMap<String, VolumeInfo>();
		for (final VolumeInfo volumeInfo : allVolumes) {
			volNameToInfoMap.put(volumeInfo.getName(), volumeInfo);
		}

		return volNameToInfoMap;
	}

	/**
	 * Same listing and recovery steps as fetchPfilerVolInfo, but every iterator call runs in the
	 * vfiler context. The result is then filtered by ownership when the runner's vfiler is
	 * vfiler0.
	 */
	private Map<String, VolumeInfo> fetchVfilerVolInfo()
			throws CredentialBankException, ZapiExecutionException {
		VolumeListInfoIterStartRequest startReq = new VolumeListInfoIterStartRequest()
				.withVerbose(true);
		VolumeListInfoIterNextRequest nextReq = new VolumeListInfoIterNextRequest();
		VolumeListInfoIterEndRequest endReq = new VolumeListInfoIterEndRequest();

		VolumeListInfoIterStartResponse startRes = null;
		VolumeListInfoIterNextResponse nextRes = null;

		final List<VolumeInfo> allVolumes = new ArrayList<VolumeInfo>();

		try {
			startRes = zapiRunner
					.executeVfilerizedZapi(startReq);
			nextReq.setMaximum(OnTapGeneric7ModeOps.RECORDS_PER_ITERATION);
			nextReq.setTag(startRes.getTag());
			int actualRecordsFetched = 0;
			boolean isVolumesMissed = false;

			do {
				nextRes = zapiRunner
						.executeVfilerizedZapi(nextReq);
				if (nextRes.getRecords() > 0) {
					actualRecordsFetched = 0;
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
			zapiRunner.executeVfilerizedZapi(endReq);

			if (isVolumesMissed) {
				final List<String> availableVolumes = new ArrayList<String>();
				for (final VolumeInfo volumeInfo : allVolumes) {
					availableVolumes.add(volumeInfo.getName());
				}
				final List<String> missingVolumes = executeAndParseFromVolStatusCli();
				missingVolumes.removeAll(availableVolumes);
				for (final String volumeName : missingVolumes) {
					try {
						final VolumeInfo volumeInfo = fetch7ModeVolumeInfo(volumeName);
						if (volumeInfo != null) {
							allVolumes.add(volumeInfo);
						}
					} catch (final ZapiExecutionException e) {
						if (e.getErrorCode() != ErrorEnum.EVOLUMEDOESNOTEXIST
								.getCode()) {
							throw e;
						}
						LOGGER.info("fetchVfilerVolInfo: Failed to fetch volume information form the vfiler", e);
					}
				}
			}
		} catch (ZapiExecutionException e) {
			LOGGER.error(
					"fetchVfilerVolInfo: Failed to fetch volume information from the vfiler",
					e);
			// The end request carries a tag only after the loop has finished, so a failure during
			// start or paging sends no end request.
			if (endReq.getTag() != null) {
				zapiRunner.executeVfilerizedZapi(endReq);
			}
			throw e;
		}

		Map<String, VolumeInfo> volNameToInfoMap = new HashMap<String, VolumeInfo>();
		if (CollectionUtils.isNotEmpty(allVolumes)) {
			// For vfiler0, compared case-insensitively, volumes owned by another vfiler are
			// dropped. Volumes with an empty owner or an owner equal to the runner's vfiler are
			// kept, and null entries are skipped.
			if (StringUtils
					.equalsIgnoreCase("vfiler0", zapiRunner.getVfiler())) {
				for (final VolumeInfo volInfo : allVolumes) {
					if(volInfo != null){
						if (StringUtils.isEmpty(volInfo.getOwningVfiler())) {
							volNameToInfoMap.put(volInfo.getName(), volInfo);
						} else if (StringUtils.equalsIgnoreCase(
								volInfo.getOwningVfiler(), zapiRunner.getVfiler())) {
							volNameToInfoMap.put(volInfo.getName(), volInfo);
						}
					}
				}
			} else {
				// For any other vfiler, every listed volume is kept, since the listing already ran
				// in that vfiler's context.
				for (final VolumeInfo volInfo : allVolumes) {
					volNameToInfoMap.put(volInfo.getName(), volInfo);
				}

			}
		}

		return volNameToInfoMap;
	}

	/**
	 * Extracts volume names from the "vol status -w" output run in the vfiler context. It returns
	 * an empty list when the output is blank or shorter than three lines.
	 */
	private List<String> executeAndParseFromVolStatusCli()
			throws CredentialBankException, ZapiExecutionException {
		final SystemCliResponse cliResponse = zapiRunner
				.executeVfilerizedSystemCli("vol status -w");
		final List<String> volumeList = new ArrayList<String>();
		if (cliResponse != null
				&& StringUtils.isNotBlank(cliResponse.getCliOutput())) {
			// Copying into a LinkedList gives a list that supports remove(0); the fixed-size list
			// from Arrays.asList would reject it.
			final List<String> resultList = new LinkedList<String>(Arrays.asList( cliResponse.getCliOutput().split("\n")));
			if (resultList == null || resultList.size() < 3) {
				LOGGER.error(
						"Partial response is returned for the System CLI 'vol status -w' : "
								+ cliResponse.getCliOutput());
			} else {
				// Two leading lines are always dropped, plus one more when the runner's vfiler is
				// not "vfiler0". A vfiler listing therefore loses three lines before volume rows
				// are read.
				if (!StringUtils
						.equalsIgnoreCase("vfiler0", zapiRunner.getVfiler())) {
					resultList.remove(0);
				}
				resultList.remove(0);
				resultList.remove(0);
				for (final String result : resultList) {
					// The first space-separated token of each trimmed line is taken as the volume
					// name. A row "  vol1 online raid_dp" yields "vol1", and blank lines are
					// skipped.
					final String[] tokens = result.trim().split(" ");
					if (tokens != null && tokens.length > 0
							&& StringUtils.isNotBlank(tokens[0])) {
						volumeList.add(tokens[0]);
					}

				}
			}
		}else {
			LOGGER.error("System CLI response for 'vol status -w' is null (or) empty");
		}
		return volumeList;
	}

	/**
	 * Computes the answer once for the default runner and its license wrapper, then keeps it in
	 * multiStoreEnabled for the life of the instance.
	 */
	public boolean isMultistoreLicensed() throws CredentialBankException,
			ZapiExecutionException {
		if (multiStoreEnabled == null) {
			boolean enabled = isMultistoreLicensed(zapiRunner, getLicenseInfoWrapper());
			this.multiStoreEnabled = enabled;
		}
		return multiStoreEnabled;
	}

	/**
	 * Uses the per-host license wrapper and runner. The answer is not cached in multiStoreEnabled
	 * and is recomputed on every call.
	 */
	public boolean isMultistoreLicensed(String filerHostName)
			throws CredentialBankException, ZapiExecutionException {
		LicenseInfoWrapper licenseWrapper = fetchLicenseInfoWrapper(filerHostName);
		ZapiRunner7Mode runner7Mode = fetch7ModeZapiRunner(filerHostName);
		return isMultistoreLicensed(runner7Mode, licenseWrapper);
	}

	/**
	 * Checks whether MultiStore is licensed and enabled on the 7-Mode storage
	 * system.
	 * 
	 * <p>
	 * If the multistore license is auto-enabled, the
	 * licensed_feature.multistore.enable option decides whether MultiStore is
	 * enabled; if the option is not present, it is treated as enabled.
	 * </p>
	 * 
	 * @param runner7Mode
	 * @param licenseWrapper
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean isMultistoreLicensed(ZapiRunner7Mode runner7Mode,
			LicenseInfoWrapper licenseWrapper)
			throws CredentialBankException, ZapiExecutionException {
		// Outcomes: no multistore license gives false; licensed but not auto-enabled gives true;
		// auto-enabled gives true when the option is absent or exactly "on", and false for any
		// other value such as "off".
		boolean result = false;
		StringBuffer optionValue = new StringBuffer();
		if (licenseWrapper.isLicensed("multistore")) {
			if (licenseWrapper.isAutoEnabled("multistore")) {
				try {
					// The option is read on the physical filer only, without vfiler context or
					// fallback.
					boolean optionPresent = getOptionValue(
							"licensed_feature.multistore.enable",
							optionValue, false, false, runner7Mode);
					if (optionPresent) {
						if ("on".equals(optionValue.toString())) {
							result = true;
						} else {
							result = false;
						}
					} else {
						result = true;
					}
				} catch (CredentialBankException e) {
					// The flag is set to false before rethrowing, so the credential failure still
					// reaches the caller.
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

	/**
	 * Uses the default runner; the other overloads differ only in which runner answers and which
	 * vfiler flags apply.
	 */
	public boolean getOptionValue(String optionName, StringBuffer optionValue,
			boolean vfiler, boolean fallback) throws CredentialBankException,
			ZapiExecutionException {
		return getOptionValue(optionName, optionValue, vfiler, fallback,
				zapiRunner);
	}

	/**
	 * Physical-filer read with no vfiler attempt and no fallback.
	 */
	public boolean getPFilerOptionValue(final String optinString,
			final StringBuffer opBuffer) throws CredentialBankException,
			ZapiExecutionException {
		return getOptionValue(optinString, opBuffer, false, false);
	}

	/**
	 * Vfiler-context read. With fallback off, a missing option is reported as false by the outer
	 * handler of the private overload.
	 */
	public boolean getVFilerOnlyOptionValue(final String optinString,
			final StringBuffer opBuffer) throws CredentialBankException,
					ZapiExecutionException {
		return getOptionValue(optinString, opBuffer, true, false);
	}

	public boolean getOptionValue(final SevenModeFilerContext filerContext,
			final String optinString, final StringBuffer opBuffer)
			throws CredentialBankException, ZapiExecutionException {
		boolean found = false;
		// Only PFILER reads from the physical filer; any other context value, including null,
		// takes the vfiler-only path.
		if (SevenModeFilerContext.PFILER == filerContext) {
			found = getPFilerOptionValue(optinString, opBuffer);
		} else {
			found = getVFilerOnlyOptionValue(optinString, opBuffer);
		}
		return found;
	}

	/**
	 * Runs against the cached runner for hostName, which is created on first use.
	 */
	public boolean getOptionValue(String hostName, String optionName,
			StringBuffer optionValue, boolean vfiler, boolean fallback)
			throws CredentialBankException, ZapiExecutionException {
		ZapiRunner7Mode runner7Mode = fetch7ModeZapiRunner(hostName);
		return getOptionValue(optionName, optionValue, vfiler, fallback,
				runner7Mode);
	}

	/**
	 * Appends the option value to optionValue and returns whether it was found. In the vfiler
	 * path, an error is rethrown unless fallback is set and the error is ENOENT. A missing vfiler
	 * answer with fallback then retries on the physical filer. An ENOENT that escapes, including
	 * from the physical-filer read, is logged and reported as false.
	 */
	private boolean getOptionValue(String optionName, StringBuffer optionValue,
			boolean vfiler, boolean fallback, ZapiRunner7Mode runner7Mode)
					throws CredentialBankException, ZapiExecutionException {
		boolean optionFound;
		try {
			OptionsGetRequest req = new OptionsGetRequest().withName(optionName);
			OptionsGetResponse res = null;
			if (vfiler) {
				try {
					res = runner7Mode
							.executeVfilerizedZapi(req);
				} catch (ZapiExecutionException e) {
					// For example, vfiler=true and fallback=false with an ENOENT error rethrows
					// here, and the outer handler then turns it into a false result.
					if (!fallback || e.getErrorCode() != ErrorEnum.EONTAPI_ENOENT.getCode()) {
						throw e;
					}
				}
				// Fallback to the physical filer happens on a null response or when the vfiler
				// lookup reports the option as missing (ENOENT).
				if ((res == null) && fallback) {
					res = runner7Mode.executeZapi(req);
				}
			} else {
				res = runner7Mode.executeZapi(req);
			}
			if (res == null) {
				optionFound = false;
				LOGGER.debug("Option '" + optionName
						+ "' not found on the 7-mode storage system.");
			} else {
				optionFound = true;
				// Text is appended, so callers should pass an empty buffer if they want only the
				// value.
				optionValue.append(res.getValue());
			}
		} catch (ZapiExecutionException exception) {
			if (exception.getErrorCode() == ErrorEnum.EONTAPI_ENOENT.getCode()) {
				optionFound = false;
				LOGGER.error(
						"'" + optionName + "' option not available ignoring!",
						exception);
			} else {
				throw exception;
			}
		}
		return optionFound;
	}

	/**
	 * Returns the CIFS configuration from the vfiler context, or null when the filer reports CIFS
	 * as not configured; other errors propagate.
	 */
	public CifsListConfigResponse cifsConfigInfo()
			throws CredentialBankException, ZapiExecutionException {
		CifsListConfigRequest cifsListConfigReq = null;
		CifsListConfigResponse cifsListConfigRes = null;
		try {
			cifsListConfigReq = new CifsListConfigRequest();
			cifsListConfigRes = zapiRunner
					.executeVfilerizedZapi(cifsListConfigReq);
		} catch (ZapiExecutionException exception) {
			if (ErrorEnum.ECIFSNOTCONFIGURED.getCode() == exception
					.getErrorCode()) {
				// CIFS is not configured; null is returned.
			} else {
				throw exception;
			}
		}
		return cifsListConfigRes;
	}

	/**
	 * Reads a file through the rdfile CLI. For vfiler0, compared case-insensitively, filePath is
	 * used as given. For other vfilers, the vfiler is looked up on the physical filer and its
	 * first storage path is prefixed. It returns null when the vfiler has no storage entries or
	 * the output contains "No such file or directory".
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
			VfilerListInfoRequest vfilerListInfoReq = new VfilerListInfoRequest()
					.withVfiler(vfiler);
			VfilerListInfoResponse vfilerListInfoRes = zapiRunner
					.executeZapi(vfilerListInfoReq);
			if (vfilerListInfoRes != null
					&& !CollectionUtils.isEmpty(vfilerListInfoRes.getVfilers())) {
				if (!CollectionUtils.isEmpty(vfilerListInfoRes.getVfilers()
						.get(0).getVfstores())) {
					// For example, a first storage path "/vol/vfvol" and filePath "/etc/hosts"
					// give the command "rdfile /vol/vfvol/etc/hosts".
					dirPath.append(vfilerListInfoRes.getVfilers().get(0)
							.getVfstores().get(0).getPath());
					dirPath.append(filePath);
					canReadFile = true;
				}
			}
		}
		if (canReadFile) {
			// The command runs with executeSystemCli rather than in the vfiler context, which is
			// why the vfiler's storage path is prefixed explicitly.
			SystemCliResponse systemCliResponse = zapiRunner
					.executeSystemCli("rdfile " + dirPath);
			String fileOutput = systemCliResponse.getCliOutput();
			if (!fileOutput.contains("No such file or directory")) {
				outPut = fileOutput;
			}

		}

		return outPut;
	}

	/**
	 * Physical-filer variant: the path is passed to rdfile unchanged.
	 */
	public String readPfilerFileContents(String filePath)
			throws CredentialBankException, ZapiExecutionException {
		return readFileContents(filePath, "vfiler0");
	}

	/**
	 * Reads one volume's language in the vfiler context and returns the reported code directly.
	 */
	public String get7ModeVolumeLangage(String volume7Mode)
			throws CredentialBankException, ZapiExecutionException {
		String language = null;
		VolumeGetLanguageRequest lang7ModeRequest = new VolumeGetLanguageRequest();
		lang7ModeRequest.setVolume(volume7Mode);
		VolumeGetLanguageResponse language7ModeResponse = zapiRunner
				.executeVfilerizedZapi(lang7ModeRequest);
		language = language7ModeResponse.getLanguageCode();
		return language;
	}

	/**
	 * Reads two Kerberos options in the vfiler context without fallback. The found flags are
	 * ignored, so a missing option is stored as an empty string.
	 */
	public NfsKerberosOptionsInfo getNfsKerberosOptionsInfo()
			throws CredentialBankException, ZapiExecutionException {

		NfsKerberosOptionsInfo info = new NfsKerberosOptionsInfo();
		StringBuffer kerberosEnabled = new StringBuffer();
		getOptionValue("nfs.kerberos.enable", kerberosEnabled, true,
				false);

		// The buffer is never null, so the setter always runs, with an empty value when the option
		// was absent.
		if (kerberosEnabled != null) {
			info.setKerberosEnabled(kerberosEnabled.toString());
		}

		StringBuffer keyTabEnabled = new StringBuffer();
		getOptionValue("kerberos.file_keytab.enable", keyTabEnabled,
				true, false);

		if (keyTabEnabled != null) {
			info.setFileKeyTabEnabled(keyTabEnabled.toString());
		}
		return info;
	}

	/**
	 * Resolves the name from the filer's side with executeZapi and returns the addresses from the
	 * response.
	 */
	public List<String> resolveHostname(String fqdn)
			throws CredentialBankException, ZapiExecutionException {
		NetResolveRequest req = new NetResolveRequest().withHostName(fqdn);
		return zapiRunner.executeZapi(req)
				.getIpAddresses();
	}

	/**
	 * Builds a fresh runner for the address on each call, not one from the per-host cache. It then
	 * issues a request expected to be unknown in a vfiler context: EAPINOTFOUND gives false,
	 * success gives true, and any other error is rethrown.
	 */
	public boolean isPfilerIpAddress(String ipAddress)
			throws CredentialBankException, ZapiExecutionException {
		boolean pfilerIpAddress = true;
		try {
			// try to determine if the IP is that of a pfiler by running an API
			// that will fail only on a vfiler
			ZapiRunner7Mode runner7Mode = new ZapiRunner7Mode(ipAddress);
			final AggrCheckSpareLowRequest req = new AggrCheckSpareLowRequest();
			runner7Mode.executeZapi(req);
		} catch (final ZapiExecutionException e) {
			if (e.getErrorCode() != ErrorEnum.EAPINOTFOUND.getCode()) {
				throw e;
			}
			pfilerIpAddress = false;
		}
		return pfilerIpAddress;
	}

	/**
	 * Drops the cached entry for the host so fetchVfilerList rebuilds it.
	 */
	public void refreshAndFetchVfilerList(String filerHostName)
			throws CredentialBankException, ZapiExecutionException {
		filerVfilerInformationMap.remove(filerHostName);
		fetchVfilerList(filerHostName);
	}

	/**
	 * Builds the host's vfiler address map only when none is cached yet.
	 */
	public void fetchVfilerList(String hostName)
			throws CredentialBankException, ZapiExecutionException {

		if (!filerVfilerInformationMap.containsKey(hostName)) {
			ZapiRunner7Mode runner7Mode = fetch7ModeZapiRunner(hostName);
			VfilerInformationMap vfilerInformationMap = new VfilerInformationMap();
			// The entry is stored before it is populated, so if populateIpAddresses throws, the
			// partly filled entry stays cached until refreshAndFetchVfilerList removes it.
			filerVfilerInformationMap.put(hostName, vfilerInformationMap);
			populateIpAddresses(vfilerInformationMap, runner7Mode);
		}

	}

	/**
	 * Existence is inferred from the status request: success means true, EVFILERNOTFOUND means
	 * false, and other errors propagate.
	 */
	public boolean doesVfilerExists(String vfiler)
			throws CredentialBankException, ZapiExecutionException {
		VfilerGetStatusRequest vfilerStatusReq = new VfilerGetStatusRequest()
				.withVfiler(vfiler);
		boolean exists;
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
	 * Returns the status string from the response, or null when the runner returns no response.
	 */
	public String getVfilerStatus(String vfiler)
			throws CredentialBankException, ZapiExecutionException {
		String status = null;
		VfilerGetStatusRequest vfilerStatusReq = new VfilerGetStatusRequest()
				.withVfiler(vfiler);
		final VfilerGetStatusResponse response = zapiRunner
				.executeZapi(vfilerStatusReq);
		if(response != null){
			status = response.getStatus();
		}

		return status;
	}

	/**
	 * Uses the first vfiler returned for the name and reports true when any of its storage entries
	 * is marked as the /etc holder and has status exactly "online".
	 */
	public boolean isVfilerRootVolumeOnline(String vfilerName)
			throws CredentialBankException, ZapiExecutionException {
		boolean isRootVolOnline = false;
		// The vfiler's root is the storage unit holding /etc; check that it
		// is online.
		VfilerListInfoResponse vfilerListResponse = this.zapiRunner
				.executeZapi(new VfilerListInfoRequest().withVfiler(vfilerName));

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
	 * Fetched once; an empty result is treated as unset, so the request is repeated on the next
	 * call.
	 */
	public String getPfilerRootVolumeName() throws CredentialBankException,
			ZapiExecutionException {
		if (StringUtils.isEmpty(pFilerRootVolume)) {
			VolumeGetRootNameResponse response = this.zapiRunner
					.executeZapi(new VolumeGetRootNameRequest());
			pFilerRootVolume = response.getVolume();
		}
		return pFilerRootVolume;
	}

	/**
	 * Lists every vfiler on the host, with no vfiler filter, and records each vfiler name along
	 * with its network addresses that pass the IPv4 check. Names already present keep their entry,
	 * and new addresses are appended to its list.
	 */
	private void populateIpAddresses(VfilerInformationMap vfilerInformationMap,
			ZapiRunner7Mode runner7Mode) throws CredentialBankException,
			ZapiExecutionException {

		List<VfilerInfo> vfilerInfos = runner7Mode
				.executeZapi(new VfilerListInfoRequest()).getVfilers();
		if (!CollectionUtils.isEmpty(vfilerInfos)) {
			for (VfilerInfo vfilerInfo : vfilerInfos) {
				if (!vfilerInformationMap.containsKey(vfilerInfo.getName())) {
					vfilerInformationMap.put(vfilerInfo.getName(),
							new VfilerInformation(vfilerInfo.getName()));
				}
				if (!CollectionUtils.isEmpty(vfilerInfo.getVfnets())) {
					for (VfnetInfo vfnetInfo : vfilerInfo.getVfnets()) {
						// Addresses failing the IPv4 check, such as IPv6 values, are not recorded.
						if (CommonSconUtil
								.isValidIPV4Address(vfnetInfo.getIpaddress())) {
							vfilerInformationMap.get(vfilerInfo.getName())
									.getIpAddressesList()
									.add(vfnetInfo.getIpaddress());
						}
					}
				}
			}
		}
	}

	/**
	 * Looks up the volume on the named host from the physical filer. It returns null when no
	 * volume is listed, and "vfiler0" when the volume has a blank owner.
	 */
	public String getOwningVfilerOfVolume(String filerHostName,
			String volume) throws CredentialBankException, ZapiExecutionException {
		VolumeListInfoResponse volumeListInfo = fetch7ModeZapiRunner(
				filerHostName).executeZapi(new VolumeListInfoRequest()
				.withVolume(volume));

		String owningVfiler = null;

		if (!CollectionUtils.isEmpty(volumeListInfo.getVolumes())) {
			owningVfiler = volumeListInfo.getVolumes().get(0).getOwningVfiler();
			if (StringUtils.isBlank(owningVfiler)) {
				owningVfiler = "vfiler0";
			}
		}
		return owningVfiler;
	}

	/**
	 * Returns the live cache map, so changes made by callers affect later lookups.
	 */
	public Map<String, VfilerInformationMap> getFilerVfilerInformationMap() {
		return filerVfilerInformationMap;
	}

	public Map<String, LicenseInfoWrapper> getLicenseInfoWrapperMap() {
		return licenseInfoWrapperMap;
	}

	/**
	 * Forces a new license wrapper for the host by dropping the cached one first.
	 */
	public LicenseInfoWrapper refreshAndFetchLicenseInfoWrapper(String hostName)
			throws CredentialBankException, ZapiExecutionException {
		this.licenseInfoWrapperMap.remove(hostName);
		return fetchLicenseInfoWrapper(hostName);
	}

	/**
	 * Creates the wrapper on first request using the cached runner for the same host.
	 */
	public LicenseInfoWrapper fetchLicenseInfoWrapper(String hostName)
			throws CredentialBankException, ZapiExecutionException {
		if (!licenseInfoWrapperMap.containsKey(hostName)) {
			licenseInfoWrapperMap.put(hostName, new LicenseInfoWrapper(
					fetch7ModeZapiRunner(hostName)));
		}
		return licenseInfoWrapperMap.get(hostName);
	}

	/**
	 * Runners are created once per host name with the host-only constructor; name matching is
	 * exact.
	 */
	public ZapiRunner7Mode fetch7ModeZapiRunner(String hostName) {
		if (!sevenModeZapiRunnersMap.containsKey(hostName)) {
			sevenModeZapiRunnersMap
					.put(hostName, new ZapiRunner7Mode(hostName));
		}
		return sevenModeZapiRunnersMap.get(hostName);
	}

	/**
	 * Under the version-2 license scheme this always reports true; otherwise it checks the "a_sis"
	 * license.
	 */
	public boolean isSisLicensePresent() throws CredentialBankException,
			ZapiExecutionException {
		boolean isLicensed = false;
		if (getLicenseInfoWrapper().isLicenseV2()) {
			isLicensed = true;
		} else {
			isLicensed = getLicenseInfoWrapper().isLicensed("a_sis");
		}
		return isLicensed;
	}

	/**
	 * Under the version-2 scheme the "SnapVault" license is checked and the service argument is
	 * ignored; otherwise the given service name is checked.
	 */
	public boolean isSnapVaultLicensePresent(String service)
			throws CredentialBankException, ZapiExecutionException {
		boolean isLicensed = false;
		if (getLicenseInfoWrapper().isLicenseV2()) {
			isLicensed = getLicenseInfoWrapper().isLicensed(
					"SnapVault");
		} else {
			isLicensed = getLicenseInfoWrapper().isLicensed(service);
		}
		return isLicensed;
	}

	/**
	 * Collects every registry pair under the base key in the vfiler context, keyed by full
	 * registry key. It returns null when the key has no entries, since empty results are not
	 * cached.
	 */
	public Map<String, String> fetchRegistryValues(String key)
			throws CredentialBankException, ZapiExecutionException {
		if (!registryBaseKeyKeyValueMap.containsKey(key)) {
			Map<String, String> registryPairMap = new HashMap<String, String>();

			RegistryListInfoIterStartRequest registryIterStartReq = new RegistryListInfoIterStartRequest();
			registryIterStartReq.withRegistryKey(key);
			RegistryListInfoIterStartResponse registryIterStartRes = getZapiRunner()
					.executeVfilerizedZapi(registryIterStartReq);

			if (registryIterStartRes != null) {
				// Pages are read only when the start response reports records; the end request is
				// still sent afterwards with the start tag.
				if (registryIterStartRes.getRecords() > 0) {
					RegistryListInfoIterNextRequest registryIterNextReq = new RegistryListInfoIterNextRequest()
							.withTag(registryIterStartRes.getTag())
							.withMaximum(RECORDS_PER_ITERATION);

					int records = 0;
					// Paging stops on a null or empty page, or on one whose record count is zero.
					do {
						records = 0;
						RegistryListInfoIterNextResponse registryIterNextRes = getZapiRunner()
								.executeVfilerizedZapi(registryIterNextReq);

						if (registryIterNextRes != null
								&& !CollectionUtils
										.isEmpty(registryIterNextRes
												.getRecordList())) {
							for (RegistryPair pair : registryIterNextRes
									.getRecordList()) {
								registryPairMap.put(pair.getRegistryKey(),
										pair.getRegistryValue());
							}
							records = registryIterNextRes.getRecords();
						}
					} while (records > 0);
				}

				RegistryListInfoIterEndRequest endReq = new RegistryListInfoIterEndRequest()
						.withTag(registryIterStartRes.getTag());
				getZapiRunner().executeVfilerizedZapi(endReq);

				// Caching only non-empty maps means a base key without entries triggers a new
				// iteration on each call.
				if (!MapUtils.isEmpty(registryPairMap)) {
					registryBaseKeyKeyValueMap.put(key, registryPairMap);
				}
			}

		}
		return registryBaseKeyKeyValueMap.get(key);
	}

	/**
	 * System info is cached once fetched; a null info value leaves the cache unset, so it is
	 * requested again.
	 */
	public SystemInfo fetchStorageSystemInfo() throws CredentialBankException,
			ZapiExecutionException {
		if (null == storageSystemInfo) {
			storageSystemInfo = zapiRunner
					.executeZapi(new SystemGetInfoRequest()).getSystemInfo();
		}
		return storageSystemInfo;
	}

	public String getStorageSystemPartnerSystemId()
			throws CredentialBankException, ZapiExecutionException {
		return fetchStorageSystemInfo().getPartnerSystemId();
	}

	public String getStorageSystemModel() throws CredentialBankException,
			ZapiExecutionException {
		return fetchStorageSystemInfo().getSystemModel();
	}

	public String fetchStorageSystemUuid() throws CredentialBankException,
	ZapiExecutionException {
		return fetchStorageSystemInfo().getSystemId();
	}

	public String fetchStorageSystemSerialNumber() throws CredentialBankException,
	ZapiExecutionException {
		return fetchStorageSystemInfo().getSystemSerialNumber();
	}
	
	/**
	 * Returns the system model, the same value as getStorageSystemModel.
	 */
	public String fetchStorageSystemPlatform() throws CredentialBankException,
	ZapiExecutionException {
return fetchStorageSystemInfo().getSystemModel();
	}
	/**
	 * <p>
	 * This method returns the qtrees of each of the given volumes, using the
	 * cached qtree maps when possible.
	 * </p>
	 * 
	 * @param volumes
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Map<String, List<QtreeInfo>> fetchVolumesQtreesMap(
			Set<String> volumes) throws CredentialBankException,
			ZapiExecutionException {

		// Returns qtree lists for the requested volumes, using the cached complete map when it is
		// filled and single-volume lookups otherwise.
		Map<String, List<QtreeInfo>> volumeQtreesMap = new HashMap<String, List<QtreeInfo>>();

		// While the complete map is empty, each volume is served from the per-volume cache or
		// fetched directly and then cached. An empty list is cached too, so a volume without
		// qtrees is queried only once.
		if (MapUtils.isEmpty(allVolumeQtreesMap)) {
			for (String volume : volumes) {
				if (!MapUtils.isEmpty(partialVolumeQtreesMap)
						&& partialVolumeQtreesMap.containsKey(volume)) {
					volumeQtreesMap.put(volume,
							partialVolumeQtreesMap.get(volume));
				} else {
					List<QtreeInfo> volumeQtrees = directFetchQtreesForVolume(volume);
					volumeQtreesMap.put(volume, volumeQtrees);
					partialVolumeQtreesMap.put(volume, volumeQtrees);
				}
			}
		} else {
			// With the complete map filled, a volume absent from it maps to null rather than to an
			// empty list.
			for (String volume : volumes) {
				volumeQtreesMap.put(volume, allVolumeQtreesMap.get(volume));
			}
		}
		return volumeQtreesMap;
	}

	/**
	 * Reads roles in the vfiler context and keys them by name; a repeated name keeps the record
	 * seen last.
	 */
	public Map<String, UseradminRoleInfo> fetchLocalRoles()
			throws CredentialBankException, ZapiExecutionException {

		if (MapUtils.isEmpty(userAdminRoleInfoMap)) {
			UseradminRoleListRequest roleLstReq = new UseradminRoleListRequest();
			UseradminRoleListResponse roleLstRes = zapiRunner
					.executeVfilerizedZapi(roleLstReq);
			if (roleLstRes != null
					&& CollectionUtils.isNotEmpty(roleLstRes
							.getUseradminRoles())) {
				for (UseradminRoleInfo info : roleLstRes.getUseradminRoles()) {
					userAdminRoleInfoMap.put(info.getName(), info);
				}
			}
		}
		return userAdminRoleInfoMap;
	}

	public List<UseradminGroupInfo> fetchLocalGroups()
			throws CredentialBankException, ZapiExecutionException {
		// Groups are listed non-verbosely and users verbosely, both in the vfiler context. Each
		// stored list is the response's own list.
		if (CollectionUtils.isEmpty(useradminGroupInfo)) {
			UseradminGroupListRequest grpLstReq = new UseradminGroupListRequest();
			UseradminGroupListResponse grpLstResponse = zapiRunner
					.executeVfilerizedZapi(grpLstReq.withVerbose(false));
			if (grpLstResponse != null) {
				useradminGroupInfo = grpLstResponse.getUseradminGroups();
			}
		}
		return useradminGroupInfo;
	}

	public List<UseradminUserInfo> fetchLocalUsers()
			throws CredentialBankException, ZapiExecutionException {
		if (CollectionUtils.isEmpty(useradminUserInfo)) {
			UseradminUserListRequest usrLstReq = new UseradminUserListRequest();
			UseradminUserListResponse usrLstResponse = zapiRunner
					.executeVfilerizedZapi(usrLstReq.withVerbose(true));
			if (usrLstResponse != null) {
				useradminUserInfo = usrLstResponse.getUseradminUsers();
			}
		}
		return useradminUserInfo;
	}

	/**
	 * 
	 * <p>
	 * Prefer using this method to walk through all the qtrees and figure out
	 * their volumes instead of using single volume one at a time for all
	 * volumes.
	 * </p>
	 * 
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Map<String, List<QtreeInfo>> fetchAllVolumesQtreesMap()
			throws CredentialBankException, ZapiExecutionException {
		// Iterates every qtree in the vfiler context and groups them by volume name. Only volumes
		// present in the filtered volume map are kept, so qtrees on unknown or UUID-less volumes
		// are dropped. Volumes without qtrees get no key, and if nothing matches, the map stays
		// empty and the walk repeats on the next call.
		if (MapUtils.isEmpty(allVolumeQtreesMap)) {
			Map<String, VolumeInfo> volumesInfo = fetch7mVolumesInfo(GenericTransitionPropertiesEnum.EXCLUDE_UNKNOWN_VOLUMES);

			/*
			 * This iterative call will collect ALL the qtrees from ALL the
			 * volumes on this pFiler/vFiler and then sort the qtrees per volume.
			 */

			QtreeListIterStartRequest startRequest = new QtreeListIterStartRequest();
			QtreeListIterStartResponse startResponse = zapiRunner
					.executeVfilerizedZapi(startRequest);

			if (startResponse != null) {
				final String tag = startResponse.getTag();
				int numRecords = 0;
				final QtreeListIterNextRequest nextRequest = new QtreeListIterNextRequest()
						.withTag(tag).withMaximum(RECORDS_PER_ITERATION);
				QtreeListIterNextResponse nextResponse = null;

				do {
					nextResponse = zapiRunner
							.executeVfilerizedZapi(nextRequest);
					if (nextResponse != null) {
						numRecords = nextResponse.getRecords();
						if (!CollectionUtils.isEmpty(nextResponse.getQtrees())) {
							for (QtreeInfo qtreeInfo : nextResponse.getQtrees()) {
								String volumeName = qtreeInfo.getVolume();
								// The volume map is loaded before the walk starts, so the filter
								// reflects the volume cache at that moment.
								if (volumesInfo.containsKey(volumeName)) {
									List<QtreeInfo> qtreesList = allVolumeQtreesMap
											.get(volumeName);
									if (qtreesList == null) {
										qtreesList = new ArrayList<QtreeInfo>();
										allVolumeQtreesMap.put(volumeName,
												qtreesList);
									}
									qtreesList.add(qtreeInfo);
								}
							}
						}
					} else {
						// A null page ends the loop, like a page reporting zero records.
						numRecords = 0;
					}
				} while (numRecords > 0);

				// The end request is sent only when the start response exists, and always with the
				// start tag.
				final QtreeListIterEndRequest endRequest = new QtreeListIterEndRequest()
						.withTag(tag);
				zapiRunner.executeVfilerizedZapi(endRequest);
			}
		}
		return allVolumeQtreesMap;
	}

	/**
	 * Drops the cached failover status so the next fetch issues a new request.
	 */
	public CfStatusResponse refreshAndFetchCfStatus()
			throws CredentialBankException, ZapiExecutionException {
		this.cfStatusResponseCache = null;
		return fetchCfStatus();
	}

	/**
	 * Requests failover status once and returns the cached response afterwards.
	 */
	public CfStatusResponse fetchCfStatus() throws CredentialBankException,
			ZapiExecutionException {
		if (null == this.cfStatusResponseCache) {
			this.cfStatusResponseCache = zapiRunner
					.executeZapi(new CfStatusRequest());
		}
		return this.cfStatusResponseCache;
	}

	/**
	 * Clears only the complete qtree map; the per-volume qtree cache keeps its entries.
	 */
	public Map<String, List<QtreeInfo>> refreshAndFetchAllVolumesQtreesMap()
			throws CredentialBankException, ZapiExecutionException {
		allVolumeQtreesMap.clear();
		return fetchAllVolumesQtreesMap();
	}

	/**
	 * Lists one volume's qtrees with executeZapi and returns an empty list, never null, when there
	 * are none.
	 */
	private List<QtreeInfo> directFetchQtreesForVolume(String volume)
			throws CredentialBankException, ZapiExecutionException {
		List<QtreeInfo> qtrees = new ArrayList<QtreeInfo>();

		final QtreeListRequest qtreeListRequest = new QtreeListRequest()
				.withVolume(volume);
		final QtreeListResponse qtreeListResponse = zapiRunner
				.executeZapi(qtreeListRequest);
		if (qtreeListResponse != null
				&& !CollectionUtils.isEmpty(qtreeListResponse.getQtrees())) {
			qtrees.addAll(qtreeListResponse.getQtrees());
		}
		return qtrees;
	}

	/**
	 * Runs the date command and wraps its raw output. It returns null when the output is blank.
	 */
	public SystemTimeInformation fetch7ModeSystemTimeInformation()
			throws CredentialBankException, ZapiExecutionException {

		SystemTimeInformation timeInfo = null;
		SystemCliResponse response = zapiRunner.executeSystemCli("date");
		if (response != null
				&& StringUtils.isNotBlank(response.getCliOutput())) {
			String systemTime = response.getCliOutput();
			// Parsing of the date text is left to the SystemTimeInformation constructor.
			timeInfo = new SystemTimeInformation(systemTime);
		}
		return timeInfo;
	}

	/**
	 * The timezone is cached until refreshed; a blank value, including one never found, triggers
	 * the date command again.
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

	/**
	 * Setting the field to an empty string makes the blank check fail, forcing a new lookup.
	 */
	public String refreshAndFetch7ModeSystemTimeZone()
			throws CredentialBankException, ZapiExecutionException {
		systemTimezone = "";
		return fetch7ModeSystemTimeZone();
	}

	/**
	 * Tries the SP status first. A result whose device is not SP, which happens when the output is
	 * empty or has no Status line, leads to a second attempt with the RLM command, whose result is
	 * returned as is.
	 */
	public SpRlmDetails getSpRlmDetails() throws CredentialBankException,
			ZapiExecutionException {
		SpRlmDetails spRlmDetails = getSpRlmDetails(RemoteManagementDevice.SP);
		if (spRlmDetails.getRemoteManagementDevice() != RemoteManagementDevice.SP) {
			LOGGER.debug(String
					.format("SP is not configured on '%s'. Trying to fetch RLM details.",
							this.zapiRunner.getStorageSystemName()));
			spRlmDetails = getSpRlmDetails(RemoteManagementDevice.RLM);
		}
		return spRlmDetails;
	}

	/**
	 * Runs the status command chosen by the device and fills a details object with the host name,
	 * system name, device, status and any addresses. When no Status line is found, the device is
	 * marked UNKNOWN with status NOT_CONFIGURED.
	 */
	public SpRlmDetails getSpRlmDetails(
			RemoteManagementDevice remoteManagementDevice)
			throws CredentialBankException, ZapiExecutionException {

		String command = "";
		if (remoteManagementDevice == RemoteManagementDevice.RLM) {
			command = "rlm status";
		} else if (remoteManagementDevice == RemoteManagementDevice.SP) {
			command = "sp status";
		}

		SpRlmDetails spRlmDetails = new SpRlmDetails();
		// The host and system name are filled before the command runs, so they are present even
		// when the device is reported as not configured.
		spRlmDetails.setSystemIP(this.zapiRunner.getHostname());
		spRlmDetails.setSystemName(get7ModeSystemName());

		SystemCliResponse commandOutput = this.zapiRunner
				.executeSystemCli(command);
		if (StringUtils.isNotEmpty(commandOutput.getCliOutput())) {

			LOGGER.debug(String.format("Command : '%s'. CLI Output : %s",
					command, commandOutput.getCliOutput()));
			// Each pattern captures the rest of the line after its label, because the dot does not
			// match a newline. For example, "Status: Online" captures "Online".
			Pattern spStatusPattern = Pattern.compile("Status:\\s*(.*)");
			Pattern ipV4Addresspattern = Pattern
					.compile("IP Address:\\s*(.*)");
			Pattern ipV6Addresspattern = Pattern.compile("Global IP:\\s*(.*)");
			Matcher matcher = spStatusPattern.matcher(commandOutput
					.getCliOutput());

			// Only the first Status line is used. A status text matching none of the known values
			// leaves the device set but the status unset.
			if (matcher.find()) {
				spRlmDetails.setRemoteManagementDevice(remoteManagementDevice);
				if (StringUtils.equalsIgnoreCase(matcher.group(1), "Online")) {
					spRlmDetails.setStatus(SpRlmStatus.ONLINE);
					matcher = ipV4Addresspattern
							.matcher(commandOutput.getCliOutput());
					if (matcher.find()
							&& CommonSconUtil
									.isValidIPV4AddressFormat(matcher.group(1))) {
						spRlmDetails.setIpv4Address(matcher.group(1));
					}
					matcher = ipV6Addresspattern.matcher(commandOutput
							.getCliOutput());
					if (matcher.find()
							&& CommonSconUtil.isValidIPV6Address(matcher
									.group(1))) {
						spRlmDetails.setIpv6Address(matcher.group(1));
					}
				} else if (StringUtils.equalsIgnoreCase(matcher.group(1),
						SpRlmStatus.UNKNOWN.getSpRlmStatusToString())) {
					spRlmDetails.setStatus(SpRlmStatus.UNKNOWN);
				} else if (StringUtils.equalsIgnoreCase(matcher.group(1),
						SpRlmStatus.REBOOTING.getSpRlmStatusToString())) {
					spRlmDetails.setStatus(SpRlmStatus.REBOOTING);
				} else if (StringUtils.equalsIgnoreCase(matcher.group(1),
						SpRlmStatus.OFFLINE.getSpRlmStatusToString())) {
					spRlmDetails.setStatus(SpRlmStatus.OFFLINE);
				} else if (StringUtils.equalsIgnoreCase(matcher.group(1),
						SpRlmStatus.DEGRADED.getSpRlmStatusToString())) {
					spRlmDetails.setStatus(SpRlmStatus.DEGRADED);
				}
			} else {
				// Output without any Status line is treated the same as empty output.
				spRlmDetails.setRemoteManagementDevice(RemoteManagementDevice.UNKNOWN);
				spRlmDetails.setStatus(SpRlmStatus.NOT_CONFIGURED);
			}
		} else {
			spRlmDetails.setRemoteManagementDevice(RemoteManagementDevice.UNKNOWN);
			spRlmDetails.setStatus(SpRlmStatus.NOT_CONFIGURED);
		}
		return spRlmDetails;
	}

	/**
	 * Returns file metadata, or null when the path cannot be built or the file does not exist
	 * (ENOENT). Other ZAPI errors propagate.
	 */
	public FileInfo getFileInfo(String filePath, String vfiler)
			throws CredentialBankException, ZapiExecutionException {
		StringBuffer dirPath = new StringBuffer();
		FileInfo fileInfo = null;
		boolean canReadFile = false;
		try {
			if ("vfiler0".equalsIgnoreCase(vfiler)) {
				// For vfiler0, compared case-insensitively, the path is built from the physical
				// root volume. For example, root "vol0" and filePath "/etc/rc" give
				// "/vol/vol0/etc/rc".
				dirPath.append("/vol/" + getPfilerRootVolumeName() + filePath);
				canReadFile = true;
			} else {
				// For any other name, the path comes from this instance's cached vfiler info, not
				// from a lookup of the named vfiler. That info is null without MultiStore, in
				// which case null is returned.
				VfilerInfo vfilerInfo = fetchVFilerInfo();
				if (vfilerInfo != null
						&& CollectionUtils.isNotEmpty(vfilerInfo.getVfstores())
						&& vfilerInfo.getVfstores().get(0) != null
						&& vfilerInfo.getVfstores().get(0).getPath() != null) {
					dirPath.append(vfilerInfo.getVfstores().get(0).getPath());
					dirPath.append(filePath);
					canReadFile = true;
				}
			}
			// The file-info request runs with executeZapi, which is why the full path including
			// the vfiler storage prefix is built first.
			if (canReadFile) {
				FileGetFileInfoRequest request = new FileGetFileInfoRequest();
				request.withPath(dirPath.toString());
				FileGetFileInfoResponse response = zapiRunner
						.executeZapi(request);
				if (response != null) {
					fileInfo = response.getFileInfo();
				}
			}
		} catch (ZapiExecutionException e) {
			if (ErrorEnum.EONTAPI_ENOENT.getCode() == e.getErrorCode()) {
				// The file does not exist; null is returned.
			} else {
				throw e;
			}
		}
		return fileInfo;
	}
}
