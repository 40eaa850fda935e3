/*
 * Builds status records for 7-Mode storage systems, either for every 7-Mode device listed in the
 * credential bank or for a given pair of controllers. Each device goes through getDeviceDetails,
 * which opens a ZAPI session to it and fills a CredBankDetails with its address and name. It then
 * fills a SystemDetails7Mode with version, platform, serial number, UUID and partner data. A
 * device that fails still yields a SourceSystemInfo whose credential details carry ERROR status
 * and the failure text, so callers get one entry per requested device.
 */
package com.soltevo.transition.common.util.ontap.cft;

import com.soltevo.ontap.api.system.SystemInfo;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.cft.utils.StorageSystemStatus;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.List;

/**
 * Util class to fetch the NetApp 7Mode storage system details in the project
 */
public class FetchSourceSystemInfo {

	/**
	 * Result order follows the credential bank's device list. An empty list gives an empty result,
	 * and one unreachable device does not stop the others from being queried.
	 */
	public List<SourceSystemInfo> getStorageSystemInfo() {

		List<SourceSystemInfo> sourceSystems = new ArrayList<>();

		List<String> deviceList = CredentialBankFactory.getCredentialBank().get7ModeDevicesFrmCredBank();

		for (String device : deviceList) {
			SourceSystemInfo sourceSystemInfo = getDeviceDetails(device);

			sourceSystems.add(sourceSystemInfo);
		}
		return sourceSystems;
	}

	/**
	 * Always returns exactly two entries with controller1 first, even when both arguments name the
	 * same device.
	 */
	public List<SourceSystemInfo> getProjectSystemDetails(String controller1, String controller2) {

		List<SourceSystemInfo> sourceSystems = new ArrayList<>();

		sourceSystems.add(getDeviceDetails(controller1));
		sourceSystems.add(getDeviceDetails(controller2));

		return sourceSystems;

	}

	private SourceSystemInfo getDeviceDetails(String device) {

		SourceSystemInfo sourceSystemInfo = new SourceSystemInfo();

		CredBankDetails credBankdetails = new CredBankDetails();

		// Status starts as ERROR and becomes UP only after both fetch steps below finish, so an
		// exception from either step leaves ERROR in place.
		credBankdetails.setStatus(StorageSystemStatus.ERROR);

		try {

			OnTapGeneric7ModeOps onTapGeneric7ModeOps = new OnTapGeneric7ModeOps(new ZapiRunner7Mode(device));

			sourceSystemInfo.setCredBankdetails(credBankdetails);

			getSystemCredBankdetails(onTapGeneric7ModeOps, device, credBankdetails);

			// If this step fails after the name lookup succeeded, the record keeps the address and
			// name but its system details stay unset.
			sourceSystemInfo.setSystemDetails7Mode(getSystemDetails(device, onTapGeneric7ModeOps));

			credBankdetails.setStatus(StorageSystemStatus.UP);

		} catch (TransitionException e) {
			// The exception is not rethrown; this message, prefixed with the device address, is
			// the only trace of the failure left for the caller.
			credBankdetails.setErrorMessage("Failed to communicate with storage system " + device + ". Reason: "
					+ e.getMessage());
		}

		return sourceSystemInfo;
	}

	/**
	 * Method to get the 7mode storage system details
	 * 
	 * @param device
	 * @param onTapGeneric7ModeOps
	 * @return
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	private SystemDetails7Mode getSystemDetails(String device, OnTapGeneric7ModeOps onTapGeneric7ModeOps)
			throws CredentialBankException, ZapiExecutionException {

		SystemDetails7Mode systemDetails7Mode = new SystemDetails7Mode();

		// One storage-system info call supplies the partner name and ID below; each of the other
		// fields comes from its own call on the same ops object.
		SystemInfo systemInfo = onTapGeneric7ModeOps.fetchStorageSystemInfo();

		systemDetails7Mode.setSystemIP(device);

		systemDetails7Mode.setSystemName(onTapGeneric7ModeOps.get7ModeSystemName());

		systemDetails7Mode.setVersion(onTapGeneric7ModeOps.fetchStorageSystemVersion());

		systemDetails7Mode.setPlatform(onTapGeneric7ModeOps.fetchStorageSystemPlatform());

		systemDetails7Mode.setSerialNumber(onTapGeneric7ModeOps.fetchStorageSystemSerialNumber());

		systemDetails7Mode.setControllerUuid(onTapGeneric7ModeOps.fetchStorageSystemUuid());

		systemDetails7Mode.setPartnerName(systemInfo.getPartnerSystemName());

		systemDetails7Mode.setPartnerSystemId(systemInfo.getPartnerSystemId());

		return systemDetails7Mode;

	}

	/**
	 * Method to get the 7mode CredBank Details
	 * 
	 * @param onTapGeneric7ModeOps
	 * @param device
	 * @param credBankdetails
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	private void getSystemCredBankdetails(OnTapGeneric7ModeOps onTapGeneric7ModeOps, String device,
			CredBankDetails credBankdetails) throws CredentialBankException, ZapiExecutionException {

		credBankdetails.setSystemIP(device);

		credBankdetails.setSystemName(onTapGeneric7ModeOps.get7ModeSystemName());

	}

}
