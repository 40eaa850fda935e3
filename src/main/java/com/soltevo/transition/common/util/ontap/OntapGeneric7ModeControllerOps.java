package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.aggr.AggrCheckSpareLowRequest;
import com.soltevo.ontap.api.net.NetResolveRequest;
import com.soltevo.ontap.api.net.NetResolveResponse;
import com.soltevo.ontap.api.options.OptionsGetRequest;
import com.soltevo.ontap.api.options.OptionsGetResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemInfo;
import com.soltevo.ontap.api.vfiler.VfilerGetStatusRequest;
import com.soltevo.ontap.api.vfiler.VfilerGetStatusResponse;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.ontap.api.volume.VolMoveStatusInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoResponse;
import com.soltevo.ontap.api.volume.VolumeMoveStatusRequest;
import com.soltevo.ontap.api.volume.VolumeMoveStatusResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.LicenseInfoWrapper;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 7-mode non-HA controller utility
 * 
 */
public class OntapGeneric7ModeControllerOps {

	public static final Logger LOGGER = LoggerFactory
			.getLogger(OntapGeneric7ModeControllerOps.class);

	private ZapiRunner7Mode controllerZapiRunner;

	private LicenseInfoWrapper licenseInfoWrapper;

	private transient Boolean isMultiStoreEnabled;
	private transient SystemInfo systemInfo;

	/**
	 * Every full listing is cached here by vfiler name; a non-empty map means the full listing has
	 * been loaded, and lookups by name are then served from it instead of the partial map.
	 */
	private final transient Map<String, VfilerInfo> allVfilerInformationMap = new HashMap<String, VfilerInfo>();
	/**
	 * Holds vfilers fetched one at a time by name. It is consulted only while the full map is
	 * empty, so entries here never override a loaded full listing.
	 */
	private final transient Map<String, VfilerInfo> partialVfilerInformationMap = new HashMap<String, VfilerInfo>();
	private transient String systemTimezone;

	public OntapGeneric7ModeControllerOps(ZapiRunner7Mode controllerZapiRunner) {
		this.controllerZapiRunner = controllerZapiRunner;
	}

	public OntapGeneric7ModeControllerOps(String host7Mode) {
		this.controllerZapiRunner = new ZapiRunner7Mode(host7Mode);
	}

	/**
	 * Remove any previously gathered info and fetch once again to refresh the
	 * information
	 * 
	 * @return Collection of VfilerInfo
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Map<String, VfilerInfo> refreshAndFetchAllVfilerInfo()
			throws CredentialBankException, ZapiExecutionException {

		// Clearing the map is what forces a re-fetch, because fetchVfilerInfo() only queries the
		// controller when the map is empty.
		allVfilerInformationMap.clear();
		return fetchVfilerInfo();
	}

	public VfilerInfo refreshAndFetchVfilerInfo(String vfilerName)
			throws CredentialBankException, ZapiExecutionException {

		// Clearing the full map makes the lookup below take the partial path, and removing the
		// name there forces a fresh single-vfiler query.
		if (allVfilerInformationMap != null) {
			allVfilerInformationMap.clear();
		}
		if (partialVfilerInformationMap.containsKey(vfilerName)) {
			partialVfilerInformationMap.remove(vfilerName);
		}
		return fetchVfilerInfo(vfilerName);
	}

	/**
	 * Returns all the Vfiler information on the filer
	 * 
	 * @return Map<String, VfilerInfo>. Map will have the VfilerName as key and
	 *         VfilerInfo as Value. Null pointer exception is not expected. It
	 *         means there are no Vfiler on the filer and map will be empty
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Map<String, VfilerInfo> fetchVfilerInfo()
			throws CredentialBankException, ZapiExecutionException {

		// An empty map is treated as "not yet loaded", so a controller with no vfilers is queried
		// again on every call.
		if (MapUtils.isEmpty(allVfilerInformationMap)) {
			// This system it not licensed for multistore. Return the empty Map.
			if (!isMultistoreLicensed()) {
				// The cached map itself is returned, still empty, so callers share the live cache
				// rather than a copy.
				return allVfilerInformationMap;
			}
			VfilerListInfoRequest vfilerListInfoRequest = new VfilerListInfoRequest();
			VfilerListInfoResponse vfilerInfoResponse = controllerZapiRunner
					.executeZapi(vfilerListInfoRequest);

			if (vfilerInfoResponse != null
					&& CollectionUtils
							.isNotEmpty(vfilerInfoResponse.getVfilers())) {

				// A duplicate vfiler name in the response keeps only the last entry.
				for (VfilerInfo vfilerInfo : vfilerInfoResponse.getVfilers()) {
					allVfilerInformationMap.put(vfilerInfo.getName(),
							vfilerInfo);
				}
			}
		}

		return allVfilerInformationMap;
	}

	/**
	 * Returns the only specified Vfiler information on the filer
	 * 
	 * @param vfilerName
	 * @return VfilerInfo
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public VfilerInfo fetchVfilerInfo(String vfilerName)
			throws CredentialBankException, ZapiExecutionException {

		VfilerInfo vfilerInfo = null;

		// Once the full listing is loaded it takes precedence, and a name missing from it yields
		// null with no further query.
		if (MapUtils.isEmpty(allVfilerInformationMap)) {

			// Vfiler information has been fetched by this method and hence
			// should be returned
			if (partialVfilerInformationMap.containsKey(vfilerName)) {
				vfilerInfo = partialVfilerInformationMap.get(vfilerName);
			}
			// Vfiler information has not been fetched by this class hence fetch
			// the specified Vfiler information from the filer and save it.
			else {

				// This system it not licensed for multistore. Return the null
				// object
				if (!isMultistoreLicensed()) {
					// A null result means either the controller is not licensed for multistore or
					// the vfiler was not found.
					return vfilerInfo;
				} else {
					VfilerListInfoRequest vfilerListInfoRequest = new VfilerListInfoRequest()
							.withVfiler(vfilerName);

					VfilerListInfoResponse vfilerInfoResponse = controllerZapiRunner
							.executeZapi(vfilerListInfoRequest);

					if (vfilerInfoResponse != null
							&& CollectionUtils.isNotEmpty(vfilerInfoResponse
									.getVfilers())) {

						// The query is filtered by name, so only the first returned entry is used.
						// A miss is not cached and is queried again on the next call.
						vfilerInfo = vfilerInfoResponse.getVfilers().get(0);
						// Add the vfiler information to the partial data and
						// return
						partialVfilerInformationMap.put(vfilerName, vfilerInfo);
					}
				}

			}

		} else {
			// Gets the data from the allVfilerInformationMap. If data is not
			// present returns null
			vfilerInfo = allVfilerInformationMap.get(vfilerName);
		}

		return vfilerInfo;

	}

	/**
	 * Returns the Storage System Version
	 */
	public StorageSystemVersion fetchStorageSystemVersion()
			throws CredentialBankException, ZapiExecutionException {
		// The version comes from the cached license wrapper, so it is refreshed only through
		// refreshAndFetchLicenseInfoWrapper().
		return fetchLicenseInfoWrapper().getStorageSystemVersion();
	}

	/**
	 * This method is used to resolve the hostname to the IP address.
	 * 
	 * @param fqdn
	 * @return
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public List<String> resolveHostname(String fqdn)
			throws CredentialBankException, ZapiExecutionException {
		NetResolveRequest resolveHostnameRequest = new NetResolveRequest()
				.withHostName(fqdn);
		NetResolveResponse resolveHostnameResponse = controllerZapiRunner
				.executeZapi(resolveHostnameRequest);
		return resolveHostnameResponse.getIpAddresses();
	}

	/**
	 * Checks is the IP address is of a pfiler or not
	 * 
	 * @param ipAddress
	 * @return
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean isPfilerIpAddress(String ipAddress)
			throws CredentialBankException, ZapiExecutionException {

		// The probe runs against the given address, not the configured controller. Any successful
		// call counts as a physical filer.
		boolean pfilerIpAddress = true;
		try {
			AggrCheckSpareLowRequest aggrRequest = new AggrCheckSpareLowRequest();
			new ZapiRunner7Mode(ipAddress).executeZapi(aggrRequest);
		} catch (ZapiExecutionException e) {
			// Only an "API not found" reply marks the address as a non-pfiler; every other failure
			// propagates to the caller.
			if (e.getErrorCode() == ErrorEnum.EAPINOTFOUND.getCode()) {
				pfilerIpAddress = false;
			} else {
				throw e;
			}
		}
		return pfilerIpAddress;
	}

	public String fetchStorageSystemProdType() throws CredentialBankException,
			ZapiExecutionException {
		// The first call loads the system info and later calls reuse the cached value.
		if (systemInfo == null) {
			fetchStorageSystemInfo();
		}
		return systemInfo.getProdType();
	}

	public String fetchStorageSystemId() throws CredentialBankException,
			ZapiExecutionException {
		if (systemInfo == null) {
			fetchStorageSystemInfo();
		}
		return systemInfo.getSystemId();
	}

	public String get7ModeSystemName() throws CredentialBankException,
			ZapiExecutionException {
		if (systemInfo == null) {
			fetchStorageSystemInfo();
		}
		return systemInfo.getSystemName();
	}

	/**
	 * The time zone is taken from the output of the "date" CLI.
	 * 
	 * @return the 7-mode system's time-zone name, e.g. "PDT", "PST" and so on.
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public String fetch7ModeSystemTimeZone() throws CredentialBankException,
			ZapiExecutionException {

		// A blank value counts as "not cached", so a controller that yields no time zone is
		// queried again on each call.
		if (StringUtils.isBlank(systemTimezone)) {
			// First time we need to fetch the SystemTimeInformation.
			SystemTimeInformation timeInfo = fetch7ModeSystemTimeInformation();
			if (timeInfo != null) {
				systemTimezone = timeInfo.getTimeZone();
			}
		}
		return systemTimezone;
	}

	public String refreshAndFetch7ModeSystemTimeZone()
			throws CredentialBankException, ZapiExecutionException {

		// Setting the cache to empty rather than null still fails the blank check above, which
		// forces a new "date" call.
		systemTimezone = "";
		return fetch7ModeSystemTimeZone();
	}

	/**
	 * Returns the 7-mode system's time information for this instance. This
	 * includes the time and zone.
	 * 
	 * @return
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public SystemTimeInformation fetch7ModeSystemTimeInformation()
			throws CredentialBankException, ZapiExecutionException {
		// Null is returned when the CLI gives no output. Otherwise the raw "date" text is handed
		// unparsed to SystemTimeInformation.
		SystemTimeInformation timeInfo = null;
		SystemCliResponse resp = controllerZapiRunner
				.executeSystemCli("date");
		if (resp != null && StringUtils.isNotBlank(resp.getCliOutput())) {
			String systemTime = resp.getCliOutput();
			timeInfo = new SystemTimeInformation(systemTime);
		}
		return timeInfo;

	}

	public String getStorageSystemModel() throws CredentialBankException,
			ZapiExecutionException {
		if (systemInfo == null) {
			fetchStorageSystemInfo();
		}
		return systemInfo.getSystemModel();
	}

	public SystemInfo refreshAndFetchStorageSystemInfo()
			throws CredentialBankException, ZapiExecutionException {
		systemInfo = null;
		return fetchStorageSystemInfo();
	}

	public SystemInfo fetchStorageSystemInfo() throws CredentialBankException,
			ZapiExecutionException {

		if (systemInfo == null) {
			SystemGetInfoRequest version = new SystemGetInfoRequest();
			SystemGetInfoResponse resp = controllerZapiRunner
					.executeZapi(version);
			// The result is cached even if null, so every later call repeats the query until a
			// non-null value arrives.
			systemInfo = resp.getSystemInfo();
		}
		return systemInfo;
	}

	/**
	 * Whether Multistore License is active on this 7-mode controller. If
	 * multistore is licensed and is explicitly disabled (with
	 * options licensed_feature.multistore.enable) then multi-store is not
	 * enabled.
	 * 
	 * @return true if license is installed and enabled
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public boolean isMultistoreLicensed() throws CredentialBankException,
			ZapiExecutionException {
		// Caches both true and false after the first evaluation; only a new instance re-reads the
		// licenses, because refreshing the license wrapper does not reset this flag.
		if (isMultiStoreEnabled == null) {
			boolean isEnabled = isMultistoreLicensed(fetchLicenseInfoWrapper());
			isMultiStoreEnabled = isEnabled;
		}
		return isMultiStoreEnabled;
	}

	private boolean isMultistoreLicensed(LicenseInfoWrapper licenseWrapper)
			throws CredentialBankException, ZapiExecutionException {
		boolean result = false;
		StringBuffer optionValue = new StringBuffer();

		// Without a license the answer is false. With a license that is not auto-enabled it is
		// true. With an auto-enabled license the enable option decides: it must be exactly "on",
		// or it must be absent altogether.
		if (licenseWrapper.isLicensed("multistore")) {

			if (licenseWrapper.isAutoEnabled("multistore")) {
				try {
					// If license is (auto) enabled then check if it is explicit
					// disabled by option command "options
					// licensed_feature.multistore.enable off"

					boolean optionPresent = getControllerOptionValue(
							"licensed_feature.multistore.enable", optionValue);
					if (optionPresent) {

						// The match is case-sensitive, so any value other than exactly "on" (for
						// example "off") disables multistore.
						if ("on".equals(optionValue.toString())) {
							result = true;
						}
					} else {
						// Means option has never been set and we implicitly
						// assume that it is on.
						result = true;
					}
				} catch (CredentialBankException e) {
					// Sets result to false before rethrowing, but the throw means that value is
					// never returned.
					LOGGER.error("Credential Bank Exception: ", e);
					result = false;
					// Rethrowing the exceptions, so they can be managed
					// elsewhere.
					throw e;
				}

			} else {

				// If not auto-enabled then it is enabled as the whole thing is
				// there.
				result = true;
			}
		}
		return result;
	}

	/**
	 * Whether the specified 7-mode license is present on this instance. The
	 * passed in arg is the license code (case-sensitive). <br>
	 * Key codes of interest: <br>
	 * <UL>
	 * <LI>multistore
	 * <LI>SnapValidator
	 * <LI>snaprestore
	 * <LI>SnapMirror
	 * <LI>SnapVault
	 * <LI>NFS
	 * <LI>CIFS
	 * <LI>FCP
	 * <li>Flash_Cache_3_OR_Later
	 * <li>OSSV
	 * <li>a_sis (for deduplication)
	 * </UL>
	 * <br>
	 * 
	 * @param licenseString
	 *            (case-sensitive) e.g "multistore"
	 * @return
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public boolean is7ModeLicensePresent(String licenseString)
			throws CredentialBankException, ZapiExecutionException {
		return fetchLicenseInfoWrapper().isLicensed(licenseString);
	}

	/**
	 * 
	 * @param optionName
	 *            - option name to search for
	 * @param optionValue
	 *            - the (StringBuffer) value of the option is returned.
	 * @param vfiler
	 *            - true if the option should be looked in vfiler context
	 *            ('-v <vfiler0>')
	 * @param fallback
	 *            - true if in vfiler context the same option is searched in
	 *            vfiler0 if search in vfiler returns null.
	 * @param runner7Mode
	 *            - the instance on which the option command should be run
	 * @return
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public boolean getOptionValue(String optionName, StringBuffer optionValue,
			boolean vfiler, boolean fallback, ZapiRunner7Mode runner7Mode)
			throws CredentialBankException, ZapiExecutionException {

		boolean isOptionFound;

		try {
			OptionsGetRequest req = new OptionsGetRequest().withName(optionName);
			OptionsGetResponse zapiResponse;
			if (vfiler) {

				// With fallback set, a null vfiler-context reply is retried in the default
				// context; a thrown error is not retried.
				zapiResponse = runner7Mode.executeVfilerizedZapi(req);
				if (zapiResponse == null && fallback) {
					zapiResponse = runner7Mode.executeZapi(req);
				}
			} else {
				zapiResponse = runner7Mode.executeZapi(req);
			}

			if (zapiResponse == null) {
				isOptionFound = false;
				LOGGER.debug("Option '" + optionName
						+ "' not found on the 7-mode storage system.");
			} else {
				isOptionFound = true;
				// The value is appended rather than written over, so the caller must pass an empty
				// buffer or the value will be concatenated onto what is already there.
				optionValue.append(zapiResponse.getValue());
			}

		} catch (ZapiExecutionException exception) {
			// A missing option (ENOENT) is reported as "not found" instead of an error. All other
			// errors propagate.
			if (exception.getErrorCode() == ErrorEnum.EONTAPI_ENOENT.getCode()) {
				isOptionFound = false;
				LOGGER.error("'" + optionName
						+ "' option not available ignoring!", exception);
			} else {
				throw exception;
			}
		}
		return isOptionFound;
	}

	/**
	 * 
	 * @param optionName
	 *            - option name to search for
	 * @param optionValue
	 *            - the (StringBuffer) value of the option is returned.
	 * @return
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	private boolean getControllerOptionValue(String optionName,
			StringBuffer optionValue) throws CredentialBankException,
			ZapiExecutionException {
		return getOptionValue(optionName, optionValue, false, false,
				controllerZapiRunner);
	}

	public LicenseInfoWrapper refreshAndFetchLicenseInfoWrapper()
			throws CredentialBankException, ZapiExecutionException {
		licenseInfoWrapper = null;
		return fetchLicenseInfoWrapper();
	}

	/**
	 * 
	 * @return LicenseInfoWrapper
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public LicenseInfoWrapper fetchLicenseInfoWrapper()
			throws CredentialBankException, ZapiExecutionException {
		if (licenseInfoWrapper == null) {
			// Created lazily once and shared by every license and version query on this instance.
			licenseInfoWrapper = new LicenseInfoWrapper(controllerZapiRunner);
		}
		return licenseInfoWrapper;
	}

	public boolean isSisLicensePresent() throws CredentialBankException,
			ZapiExecutionException {
		boolean isLicensed = false;
		// With v2 licensing, deduplication is treated as always available and no "a_sis" lookup is
		// done.
		if (fetchLicenseInfoWrapper().isLicenseV2()) {

			isLicensed = true;
		} else {
			isLicensed = fetchLicenseInfoWrapper().isLicensed("a_sis");
		}

		return isLicensed;
	}

	public boolean isSnapVaultLicensePresent(String service)
			throws CredentialBankException, ZapiExecutionException {

		boolean isLicensed = false;
		// With v2 licensing the generic "SnapVault" key is checked and the service argument is
		// ignored; otherwise the key is the service name passed in.
		if (fetchLicenseInfoWrapper().isLicenseV2()) {
			isLicensed = fetchLicenseInfoWrapper().isLicensed("SnapVault");
		} else {
			isLicensed = fetchLicenseInfoWrapper().isLicensed(service);
		}

		return isLicensed;
	}

	/**
	 * Returns vfiler name which owns the volume. If vol does not have any
	 * vfiler as owner, ownerless volume, vfiler0 is returned.
	 * 
	 * @param volume
	 * @return vfiler0, owning-vfiler
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */

	public String getOwningVfilerOfVolume(String volume)
			throws CredentialBankException, ZapiExecutionException {
		VolumeListInfoRequest volumeListInfoRequest = new VolumeListInfoRequest()
				.withVolume(volume);
		VolumeListInfoResponse volumeListInfo = controllerZapiRunner
				.executeZapi(volumeListInfoRequest);
		String owningVfiler = null;
		// A null return means the volume was not listed, while "vfiler0" means it exists but has
		// no owner.
		if (CollectionUtils.isNotEmpty(volumeListInfo.getVolumes())) {
			owningVfiler = volumeListInfo.getVolumes().get(0)
					.getOwningVfiler();
			if (StringUtils.isBlank(owningVfiler)) {
				owningVfiler = "vfiler0";
			}
		}
		return owningVfiler;
	}

	/**
	 * Returns status of the passed in vfiler
	 * 
	 * @param vfiler
	 * @return vfiler status
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public String getVfilerStatus(String vfiler)
			throws CredentialBankException, ZapiExecutionException {
		String status = null;
		VfilerGetStatusRequest vfilerStatusReq = new VfilerGetStatusRequest()
				.withVfiler(vfiler);
		VfilerGetStatusResponse response = controllerZapiRunner
				.executeZapi(vfilerStatusReq);
		if (response != null) {
			status = response.getStatus();
		}

		return status;
	}

	/**
	 * Returns the Status volumes that are Volume moved across aggregates.
	 * 
	 * The returned list of VolMoveStatusInfo can be used to get the Post-check,
	 * transient and the final state data.
	 * 
	 * NOTE: "transient-state" property of the returned {@link VolMoveStatusInfo}
	 * object will be null if the volume-move is no longer active.
	 * 
	 * @return
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public List<VolMoveStatusInfo> fetchVolumeMoveStatus()
			throws CredentialBankException, ZapiExecutionException {
		VolumeMoveStatusRequest volumeMoveStatusReq = new VolumeMoveStatusRequest()
				.withVerbose(true);
		VolumeMoveStatusResponse response = controllerZapiRunner
				.executeZapi(volumeMoveStatusReq);
		return response.getStatus();
	}

	/**
	 * Users of the object can use this opportunity to change the ZapiRunner
	 * (i.e. Source or destination controller)
	 * 
	 * @param zapiRunner
	 */
	public void setControllerZapiRunner(ZapiRunner7Mode zapiRunner) {
		// Cached vfiler, system, license and time-zone data are not cleared here and may still
		// describe the previous controller.
		this.controllerZapiRunner = zapiRunner;
	}

	/**
	 * Gets the value of the controllerZapiRunner field. This is a bean
	 * (accessor).
	 * 
	 * @return the value of the controllerZapiRunner field.
	 */
	public final ZapiRunner7Mode getControllerZapiRunner() {
		return controllerZapiRunner;
	}

}
