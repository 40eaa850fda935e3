package com.soltevo.transition.gui.bo;

import com.google.inject.Inject;
import com.soltevo.autozapi.client.ApiProtocolException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.util.VersionUtils;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.TransitionRshAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionSshAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionWMIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.server.file.ImportSystemDetails;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.SystemDetails.Status;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.util.ObjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business logic class for common transition.
 */
public class SystemDetailsBO {

	/** The Constant TIMED_OUT. */
	private static final String TIMED_OUT = "timed out";

	/** The Constant NO_USER_NAME. */
	private static final String NO_USER_NAME = "";

	/** The Constant NO_PASSWORD. */
	private static final String NO_PASSWORD = "";

	/** The Constant logger. */
	private static final Logger logger = LoggerFactory.getLogger(SystemDetailsBO.class);

	/** The transition zapi adapter. */
	private TransitionZapiAdapter transitionZapiAdapter;

	/** The transition ssh adapter. */
	private TransitionSshAdapter transitionSshAdapter;

	/** The transition rsh adapter. */
	private TransitionRshAdapter transitionRshAdapter;

	/** The transition wmi adapter. */
	private TransitionWMIAdapter transitionWMIAdapter;

	/** The Constant CANT_DELETE. */
	private final String CANT_DELETE = "cannot be deleted";

	/** The Constant VERSION. */
	private final String VERSION = "version";

	/** The Constant NOT_SUPPORTED. */
	private final String NOT_SUPPORTED = "not supported";

	/**
	 * Instantiates a new system details bo.
	 *
	 * @param transitionZapiAdapter
	 *            the transition zapi adapter
	 * @param transitionSshAdapter
	 *            the transition ssh adapter
	 * @param transitionRshAdapter
	 *            the transition rsh adapter
	 * @param transitionWMIAdapter
	 *            the transition wmi adapter
	 */
	@Inject
	public SystemDetailsBO(TransitionZapiAdapter transitionZapiAdapter, TransitionSshAdapter transitionSshAdapter,
			TransitionRshAdapter transitionRshAdapter, TransitionWMIAdapter transitionWMIAdapter) {
		this.transitionZapiAdapter = transitionZapiAdapter;
		this.transitionSshAdapter = transitionSshAdapter;
		this.transitionRshAdapter = transitionRshAdapter;
		this.transitionWMIAdapter = transitionWMIAdapter;
	}

	/**
	 * This method is used to add system details to credential bank. It validates
	 * the credentials of the system at credential bank. It also updates the
	 * status of the system and returns it to GUI.
	 *
	 * @param systemDetails
	 *            the system details
	 * @param userName
	 *            the user name
	 * @param password
	 *            the password
	 * @param validate
	 *            the validate
	 * @param importedFromXmlFile
	 *            the imported from xml file
	 * @param importFromTxtFile
	 *            the import from txt file
	 * @return the system details
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	public SystemDetails addSystemDetails(SystemDetails systemDetails, String userName, String password, boolean validate,
			boolean importedFromXmlFile, boolean importFromTxtFile) throws TransitionGUIException {
		logger.info("addSystemDetails: Adding system details to credential bank.");
		String systemAddress = null;
		try {

			if (systemDetails.getSystemAddress() != null) {

				systemAddress = systemDetails.getSystemAddress();
			} else if (systemDetails.getSystemName() != null) {
				systemAddress = transitionZapiAdapter.getIpAddress(systemDetails.getSystemName());
				systemDetails.setSystemAddress(systemAddress);
			}

			String systemType = TransitionAdapterUtil.getSystemType(systemDetails.getSystemType());

			if (!StringUtils.equals(systemType, "7-Mode Data ONTAP Storage")
					&& !StringUtils.equals(systemType, "Clustered Data ONTAP")) {

				systemDetails
						.setSystemType((String) TransitionAdapterUtil.getSystemTypesWithDescription().get(systemType));

			}

			// With no address supplied and none resolved from the name, the system is cached as
			// not reachable and the credential bank is left untouched.
			if (StringUtils.isBlank(systemAddress)) {
				systemDetails.setStatus(Status.SYSTEM_NOTREACHBLE);
				systemDetails.setSystemAddress(null);
				TransitionAdapterUtil.addSystemDetailsToCache(systemDetails);

				return systemDetails;
			}

			systemDetails.setUsedInMigration(false);

			// Only modify and import paths check project usage; a plain add always goes on to
			// replace the credentials.
			if (SystemAction.MODIFY == systemDetails.getSystemAction() || importFromTxtFile || importedFromXmlFile) {

				boolean usedInProjects = transitionZapiAdapter.isOntapSystemUsedInProjects(systemAddress);
				systemDetails.setUsedInMigration(usedInProjects);
				// A system used in a project keeps its cached status and type and returns before
				// the credential bank or the cache are written.
				if (usedInProjects)
				{

					SystemDetails systemDetailsFromCache = getSystemDetailsFromCache(systemAddress);

					if (systemDetailsFromCache != null) {

						systemDetails.setStatus(systemDetailsFromCache.getStatus());
						systemDetails.setSystemType(systemDetailsFromCache.getSystemType());

					}
					return systemDetails;
				} else if (importedFromXmlFile) {

					// An XML import of an unused system moves its cached controller or cluster to
					// the non-added cache before fresh credentials are added.
					updateSystemDetailsInMigration(systemDetails);
				}

			}

			// Existing credentials are removed first so the add below replaces the entry instead
			// of meeting an old one for the same address.
			transitionZapiAdapter.removeCredBank(systemAddress);
			transitionZapiAdapter.addCredBank(systemAddress, userName, password, systemType, validate,
					importedFromXmlFile);

			logger.info("addSystemDetails(): Added system details to credential bank.");

		} catch (ApiProtocolException e) {

			// On a failed modify the credentials are dropped; on a failed add nothing was stored
			// to drop.
			removeCredentialsDuringModifyOperation(systemDetails);
			systemDetails.setStatus(Status.SYSTEM_NOTREACHBLE);

		} catch (HostProtocolException e) {
			removeCredentialsDuringModifyOperation(systemDetails);
			systemDetails.setStatus(Status.INVALID_PROTOCOL);

		} catch (HostTimeoutException e) {
			removeCredentialsDuringModifyOperation(systemDetails);
			systemDetails.setStatus(Status.SYSTEM_NOTREACHBLE);

		} catch (CredentialBankException e) {
			removeCredentialsDuringModifyOperation(systemDetails);
			// A credential bank error whose message contains "timed out" is reported as
			// unreachable; any other is treated as bad credentials.
			if ((e != null) && (e.getMessage().contains(TIMED_OUT))) {
				systemDetails.setStatus(Status.SYSTEM_NOTREACHBLE);
			} else {

				systemDetails.setStatus(Status.INVALID_CREDEBTIALS);
			}

		} catch (Exception e) {

			// Generic failures without a cause are reported as an invalid protocol; those with a
			// cause are reported as not ready.
			if (e.getCause() == null) {
				systemDetails.setStatus(Status.INVALID_PROTOCOL);
			} else {
				systemDetails.setStatus(Status.NOTREADY);
			}
			TransitionGUIExceptionHandler.logTransitionException(e);

		}

		// A null action leaves the cache untouched; the status set above is still returned to the
		// caller.
		if (systemDetails.getSystemAction() != null) {
			if (SystemAction.ADD == systemDetails.getSystemAction()) {

				TransitionAdapterUtil.addSystemDetailsToCache(systemDetails);
			} else if (SystemAction.MODIFY == systemDetails.getSystemAction()) {
				TransitionAdapterUtil.updateSystemDetailsInCache(systemDetails);
				updateSystemDetailsInMigration(systemDetails);
			}
		}

		return systemDetails;
	}

	/**
	 * Removes the credentials during modify operation.
	 *
	 * @param systemDetails
	 *            the system details
	 */
	private void removeCredentialsDuringModifyOperation(SystemDetails systemDetails) {
		if (SystemAction.MODIFY == systemDetails.getSystemAction()) {
			removeSystemFromCredBank(systemDetails);

		}
	}

	/**
	 * This method is used to get all systems from cache.
	 *
	 * @return the all systems
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	public List<SystemDetails> getAllSystems() throws TransitionGUIException {		
		logger.info("getAllSystems: Collecting availbale systems.");
		List<SystemDetails> systemDetails = new ArrayList<SystemDetails>();		
		// The cached list is copied so callers can change the result without changing the cache.
		systemDetails.addAll((List<SystemDetails>) TransitionCache
				.getFromCache("SystemsKey"));		
		logger.info("getAllSystems: Collected availbale systems.");
		return systemDetails;
	}

	/**
	 * Gets the system details from cache.
	 *
	 * @param systemAddress
	 *            the system address
	 * @return the system details from cache
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	private SystemDetails getSystemDetailsFromCache(String systemAddress) throws TransitionGUIException {

		// An entry matches when its address or its name equals the given value; the first match
		// wins, and a null value never matches.
		List<SystemDetails> systemDetailsListFromCache = getAllSystems();
		for (SystemDetails systemDetails : systemDetailsListFromCache) {
			if (systemAddress != null
					&& (((systemDetails.getSystemAddress() != null)
							&& (systemAddress.equals(systemDetails.getSystemAddress())))
							|| ((systemDetails.getSystemName() != null)
									&& (systemAddress.equals(systemDetails.getSystemName()))))) {
				return systemDetails;

			}

		}
		return null;
	}

	/**
	 * Removes the user defined systems details. It removes the system details
	 * from credential bank. This method also removes the details from cache.
	 *
	 * @param inventoryCollectDetails
	 *            the inventory collect details
	 * @return the list
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	public List<SystemDetails> removeSystemsDetails(List<SystemDetails> inventoryCollectDetails)
			throws TransitionGUIException {
		logger.info("removeSystemsDetails: Removing system details.");
		List<SystemDetails> usedInProjectSystemDetails = new ArrayList<SystemDetails>();
		String systemType = null;
		if (inventoryCollectDetails != null) {
			for (SystemDetails systemDetails : inventoryCollectDetails) {
				systemType = systemDetails.getSystemType();

				try {

					if ("7-Mode Data ONTAP Storage".equals(systemType) || "Clustered Data ONTAP".equals(systemType)) {

						systemDetails.setSystemType(MsgKey.GUI_SYSTEM_TYPE_ONTAP.localize(NO_USER_NAME));
					}
					if ("ontap".equalsIgnoreCase(
							TransitionAdapterUtil.getSystemType(systemDetails.getSystemType()))) {
						removeOntapSystemsFromCredBank(systemDetails);
					} else {
						removeSystemFromCredBank(systemDetails);
						TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
					}
				} catch (TransitionGUIException e) {

					// Only a message containing "cannot be deleted" keeps the system and reports
					// it back as used in a project; any other failure still purges it and its
					// controller and cluster objects from the caches.
					if (e.getMessage().contains(CANT_DELETE)) {
						usedInProjectSystemDetails.add(systemDetails);
					} else {
						TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
						// The type was already rewritten above when the try block started, so this
						// check mainly covers failures thrown before that rewrite.
						if ("7-Mode Data ONTAP Storage".equals(systemDetails.getSystemType())
								|| "Clustered Data ONTAP".equals(systemDetails.getSystemType())) {

							systemDetails.setSystemType(MsgKey.GUI_SYSTEM_TYPE_ONTAP.localize(NO_USER_NAME));
						}
						if ("ontap".equalsIgnoreCase(
								TransitionAdapterUtil.getSystemType(systemDetails.getSystemType()))) {
							TransitionAdapterUtil.removeClusterObjectFromCache(systemDetails.getSystemAddress());
							TransitionAdapterUtil.removeNonAddedClusterObjectFromCache(systemDetails.getSystemAddress());
							TransitionAdapterUtil
									.removeControllerObjectFromCache(systemDetails.getSystemAddress());
							TransitionAdapterUtil
									.removeNonAddedControllerObjectFromCache(systemDetails.getSystemAddress());

						}

					}

					TransitionGUIExceptionHandler.logStackTrace(e);

				}

			}

		}
		logger.info("removeSystemsDetails: Removed system details.");
		return usedInProjectSystemDetails;
	}

	/**
	 * This method is used while deleting the ontaps. This method checks whether
	 * ontap is imported(7Mode or cDOT). It removes the credential properties and
	 * cache details.
	 *
	 * @param systemDetails
	 *            the system details
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	private void removeOntapSystemsFromCredBank(SystemDetails systemDetails) throws TransitionGUIException {

		// The name stands in for a missing address so the storage type lookup still has a key.
		String systemAddress = StringUtils.EMPTY;
		if (!StringUtils.isEmpty(systemDetails.getSystemAddress())) {
			systemAddress = systemDetails.getSystemAddress();

		} else if (!StringUtils.isEmpty(systemDetails.getSystemName())) {
			systemAddress = systemDetails.getSystemName();
		}
		try {

			String storageSystemType = transitionZapiAdapter.getStorageSystemType(systemAddress);
			if (null != storageSystemType && "7Mode".equals(storageSystemType)) {

				// The deletion checks use the address alone, while the type lookup above may have
				// used the name.
				if (validateFor7ModeSystemUsedInMigration(systemDetails.getSystemAddress())) {

					removeSystemFromCredBank(systemDetails);
					TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
					TransitionAdapterUtil.removeNonAddedControllerObjectFromCache(systemDetails.getSystemAddress());
					TransitionAdapterUtil.removeControllerObjectFromCache(systemDetails.getSystemAddress());
				}

			} else {
				if (validateForCdotUsedInMigration(systemDetails.getSystemAddress())) {

					removeSystemFromCredBank(systemDetails);
					TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
					TransitionAdapterUtil.removeClusterObjectFromCache(systemDetails.getSystemAddress());
					TransitionAdapterUtil.removeNonAddedClusterObjectFromCache(systemDetails.getSystemAddress());
				}

			}
		} catch (TransitionGUIException exception) {

			// Both deletion checks are run again on failure so a "cannot be deleted" error can
			// surface before the original exception is rethrown.
			validateFor7ModeSystemUsedInMigration(systemAddress);
			validateForCdotUsedInMigration(systemAddress);
			throw exception;

		}

	}

	/**
	 * Checks if 7 mode system is used in migration.
	 *
	 * @param systemAddress
	 *            the system address
	 * @return true, if successful
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	private boolean validateFor7ModeSystemUsedInMigration(String systemAddress) throws TransitionGUIException {
		String uid = TransitionAdapterUtil.getControllerUidFrmCache(systemAddress);
		return TransitionAdapterUtil.canControllerBeDeleted(systemAddress, uid);

	}

	/**
	 * Checks if cdot system is used in migration.
	 *
	 * @param systemAddress
	 *            the system address
	 * @return true, if successful
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	private boolean validateForCdotUsedInMigration(String systemAddress) throws TransitionGUIException {
		String uid = TransitionAdapterUtil.getControllerUidFrmCache(systemAddress);
		return TransitionAdapterUtil.canClusterBeDeleted(systemAddress, uid);

	}

	/**
	 * Update system details in migration. For an ontap (7Mode or cDOT) system the
	 * cached controller or cluster object is moved to the non-added cache and
	 * marked as having missing credentials.
	 *
	 * @param systemDetails
	 *            the system details
	 */
	private void updateSystemDetailsInMigration(SystemDetails systemDetails) {
		// Non-ONTAP systems have no controller or cluster objects to move.
		if (!"ontap".equalsIgnoreCase(TransitionAdapterUtil.getSystemType(systemDetails.getSystemType()))) {
			return;
		}
		try {
			Controller controller = TransitionAdapterUtil.getController(systemDetails.getSystemAddress());
			// An object without an IP address is left where it is.
			if (controller != null && controller.getIpAddress() != null) {
				TransitionAdapterUtil.removeControllerObjectFromCache(systemDetails.getSystemAddress());
				controller.setStatus(MsgKey.GUI_CREDENTIALSMISSING.localize(NO_USER_NAME));
				// Moving the object to the non-added cache, with its status set to the localized
				// missing-credentials text, takes it out of the added set until valid credentials
				// are entered again.
				TransitionAdapterUtil.AddNonAddedControllerObjectToCache(controller);
			}

			Cluster cluster = TransitionAdapterUtil.getClusterObject(systemDetails.getSystemAddress());

			if (cluster != null && cluster.getIpAddress() != null) {

				TransitionAdapterUtil.removeClusterObjectFromCache(systemDetails.getSystemAddress());
				cluster.setStatus(MsgKey.GUI_CREDENTIALSMISSING.localize(NO_USER_NAME));
				TransitionAdapterUtil.addNonAddedClusterObjectToCache(cluster);
			}

		} catch (TransitionGUIException e) {

			// Failures here are only logged so the caller's add or modify can still complete.
			TransitionGUIExceptionHandler.logStackTrace(e);
		}
	}

	/**
	 * This method is used to remove system details from credential bank.
	 *
	 * @param systemDetails
	 *            the system details
	 */
	private void removeSystemFromCredBank(SystemDetails systemDetails) {
		// The address is preferred over the name as the credential key, matching how entries are
		// stored elsewhere in this class.
		if (!StringUtils.isBlank(systemDetails.getSystemAddress())) {
			transitionZapiAdapter.removeCredential(systemDetails.getSystemAddress());

		} else if (!StringUtils.isBlank(systemDetails.getSystemName())) {
			transitionZapiAdapter.removeCredential(systemDetails.getSystemName());
		}
	}

	/**
	 * This method is used to update system details. The details are collected
	 * from the system according to its type and updated in the cache.
	 *
	 * @param systemDetails
	 *            the system details
	 * @return the system details
	 */
	public SystemDetails getSystemDetails(SystemDetails systemDetails) {
		logger.info("getSystemDetails(): Collect system details.");
		// Imported systems are returned as they are, without contacting them or touching the
		// cache.
		if (Status.IMPORTED == systemDetails.getStatus()) {
			return systemDetails;
		}

		// A missing credential is reported only when no earlier status already explains the
		// failure.
		if (Status.SYSTEM_NOTREACHBLE != systemDetails.getStatus()
				&& Status.INVALID_PROTOCOL != systemDetails.getStatus()
				&& Status.INVALID_SYSTEMTYPE != systemDetails.getStatus()
				&& !transitionZapiAdapter.doesHostHaveCredentials(systemDetails.getSystemAddress())) {
			systemDetails.setStatus(Status.INVALID_CREDEBTIALS);
			return systemDetails;
		}
		// Both ONTAP descriptions fold into the generic ONTAP type so the type lookup below
		// resolves them to "ontap".
		if ("7-Mode Data ONTAP Storage".equals(systemDetails.getSystemType())
				|| "Clustered Data ONTAP".equals(systemDetails.getSystemType())) {
			systemDetails.setSystemType(MsgKey.GUI_SYSTEM_TYPE_ONTAP.localize(NO_USER_NAME));
		}

		if (!TransitionAdapterUtil.validateForAPTSupportedSystemType(systemDetails.getSystemType())) {

			systemDetails.setStatus(Status.UNSUPPORTED_TYPE);

			return systemDetails;
		}

		String systemType = TransitionAdapterUtil.getSystemType(systemDetails.getSystemType());
		// The stored type becomes the description for the resolved key; the ONTAP branch later
		// overwrites it with the concrete 7-Mode or clustered description.
		systemDetails.setSystemType((String) TransitionAdapterUtil.getSystemTypesWithDescription().get(systemType));
		if ("windows".equals(systemType)) {

			systemDetails = transitionWMIAdapter.getWindowsSystemDetails(systemDetails);
		} else if ("linux".equals(systemType) || "vmware".equals(systemType)
				|| "powervm".equals(systemType) || "aix".equals(systemType)
				|| "cisco".equals(systemType) || "brocade".equals(systemType)) {

			systemDetails = transitionSshAdapter.getHostOrSwitchDetails(systemDetails);
		} else if ("ontap".equals(systemType)) {

			fetchOntapSystemDetails(systemDetails);
		}

		logger.info("getSystemDetails(): Collected system details.");
		// Every path that reaches here writes the result to the cache, including failure statuses
		// set by the adapters.
		TransitionAdapterUtil.updateSystemDetailsInCache(systemDetails);
		return systemDetails;
	}

	/**
	 * Fetch ontap system details. Depending on whether the ontap system is 7Mode
	 * or cDOT, the controller or cluster details are filled in.
	 *
	 * @param systemDetails
	 *            the system details
	 */
	private void fetchOntapSystemDetails(SystemDetails systemDetails) {
		boolean systemAlreadyCached = false;
		try {

			// Model and version are cleared first so a failed fetch leaves no values from an
			// earlier run.
			systemDetails.setSystemModel(NO_USER_NAME);
			systemDetails.setSystemVersion(NO_USER_NAME);

			String storageSystemType = transitionZapiAdapter.getStorageSystemType(systemDetails.getSystemAddress());
			if (null != storageSystemType && "7Mode".equals(storageSystemType)) {

				Credentials credentials = TransitionAdapterUtil.getCredentials(systemDetails.getSystemAddress());

				// remove cached ZapiRunner & generic ONTAP ops instances
				ObjectUtil.removeZapiRunner7ModeInstanceFromCache(systemDetails.getSystemAddress());
				ObjectUtil.removeOnTapGeneric7ModeOpsInstanceFromCache(systemDetails.getSystemAddress());

				Controller controllerObj = transitionZapiAdapter.getControllerObject(systemDetails.getSystemAddress(),
						credentials.getUserName(), credentials.getPasswd());
				// The old controller entry is removed by IP address before the fresh object is
				// added, so the cache keeps one entry per controller.
				TransitionAdapterUtil.removeControllerObjectFromCache(controllerObj.getIpAddress());
				TransitionAdapterUtil.AddControllerObjectToCache(controllerObj);
				if (controllerObj != null) {
					systemDetails.setStatus(Status.READY);
					systemDetails.setSystemAddress(controllerObj.getControllerAddress());
					systemDetails.setSystemModel(controllerObj.getModel());
					systemDetails.setSystemName(controllerObj.getHostName());
					systemDetails.setSystemType("7-Mode Data ONTAP Storage");
					systemDetails.setSystemVersion(controllerObj.getOs());
					systemDetails.setPartnerSystemName(controllerObj.getPartnerSystemName());

				}
			} else {

				Credentials credentials = TransitionAdapterUtil.getCredentials(systemDetails.getSystemAddress());

				// remove cached ZapiRunner & generic ONTAP ops instances
				ObjectUtil.removeZapiRunnerCModeInstanceFromCache(systemDetails.getSystemAddress());
				ObjectUtil.removeOnTapGenericCModeOpsInstanceFromCache(systemDetails.getSystemAddress());

				Cluster clusterObj = transitionZapiAdapter.getClusterObject(systemDetails.getSystemAddress(),
						credentials.getUserName(), credentials.getPasswd());

				logger.debug("Adding Cluster IP into credential bank , controller ip : '{}",
						clusterObj.getIpAddress());

				/** Adding Cluster IP Address to Credential Bank so that it can be processed in further stage **/
				if (!clusterObj.getClusterAddress().equals(clusterObj.getIpAddress())) {
					TransitionAdapterUtil.addDeviceToCredentialBank(clusterObj.getIpAddress(),
							credentials.getUserName(), credentials.getPasswd());
				}

				ClusterBO clusterBo = new ClusterBO();
				List<VServer> vservers = new ArrayList<VServer>();
				List<String> vserverNames = new ArrayList<String>();
				if (clusterObj != null) {
					systemDetails.setSystemType("Clustered Data ONTAP");
					try {
						transitionZapiAdapter.validateOntapVersion(clusterObj.getClusterAddress());
						TransitionAdapterUtil.removeClusterObjectFromCache(clusterObj.getIpAddress());
						TransitionAdapterUtil.addClusterObjectToCache(clusterObj);
					} catch (TransitionGUIException exception) {

						// Only a message containing both "version" and "not supported" ends the
						// fetch as an unsupported version; any other validation failure falls
						// through and the system is still marked ready.
						if ((exception.getMessage().contains(VERSION)) && (exception.getMessage().contains(NOT_SUPPORTED))) {
							systemDetails.setStatus(Status.UNSUPPORTED_VERSION);
							systemDetails.setSystemVersion(clusterObj.getOs());
							return;
						}

					}

					systemDetails.setStatus(Status.READY);
					systemDetails.setSystemAddress(clusterObj.getIpAddress());
					systemDetails.setSystemName(clusterObj.getClusterName());
					systemDetails.setSystemVersion(clusterObj.getOs());
					systemDetails.setSystemModel(clusterObj.getModel());
					vservers = clusterBo.getDataVServers(clusterObj.getClusterName());
					for (VServer vserver : vservers) {
						vserverNames.add(vserver.getvServerName());
					}
					systemDetails.setVserverNames(vserverNames);
				}

				/**
				 * If user entered IP Address is not same as the Cluster IP Address then remove
				 * the Entry from Cache which contains user Entered IP Address
				 **/
				if (!clusterObj.getClusterAddress().equals(clusterObj.getIpAddress())) {

					List<SystemDetails> systemDetailsListFromCache = (List<SystemDetails>) TransitionCache
							.getFromCache("SystemsKey");
					Iterator<SystemDetails> itForSystemDetailsFromCache = systemDetailsListFromCache.iterator();
					while (itForSystemDetailsFromCache.hasNext()) {
						SystemDetails systemDetailsFromCache = itForSystemDetailsFromCache.next();
						if (StringUtils.equals(systemDetailsFromCache.getSystemAddress(), clusterObj.getClusterAddress())) {
							itForSystemDetailsFromCache.remove();
							// Only the first matching entry is removed.
							break;
						}
					}
					for (SystemDetails systemDetailsFromCache : systemDetailsListFromCache) {
						if (StringUtils.equals(systemDetailsFromCache.getSystemAddress(), systemDetails.getSystemAddress())
								&& StringUtils.equals(systemDetailsFromCache.getSystemName(), systemDetails.getSystemName())) {
							systemAlreadyCached = true;
						}
					}
					if (!systemAlreadyCached) {
						systemDetailsListFromCache.add(systemDetails);
					}
					// Adding data to Cache
					TransitionCache.putInCache("SystemsKey",
							new ArrayList<SystemDetails>(systemDetailsListFromCache));

				}
			}
		} catch (ApiProtocolException e) {
			systemDetails.setStatus(Status.SYSTEM_NOTREACHBLE);
			TransitionGUIExceptionHandler.logTransitionException(e);

		} catch (HostProtocolException e) {
			systemDetails.setStatus(Status.INVALID_PROTOCOL);
			TransitionGUIExceptionHandler.logTransitionException(e);

		} catch (HostTimeoutException e) {
			systemDetails.setStatus(Status.SYSTEM_NOTREACHBLE);
			TransitionGUIExceptionHandler.logTransitionException(e);

		} catch (HostApiException e) {
			systemDetails.setStatus(Status.SYSTEM_NOTREACHBLE);
			TransitionGUIExceptionHandler.logTransitionException(e);

		} catch (HostAuthenticationException e) {
			systemDetails.setStatus(Status.INVALID_CREDEBTIALS);
			TransitionGUIExceptionHandler.logTransitionException(e);

		} catch (CredentialBankException e) {
			systemDetails.setStatus(Status.INVALID_CREDEBTIALS);
			TransitionGUIExceptionHandler.logTransitionException(e);

		} catch (TransitionGUIException e) {

			// Authentication failures and missing entries mean bad credentials; every other GUI
			// error is reported as an invalid protocol.
			if ((e != null) && ((e.getErrorCode() == ErrorEnum.E_HOST_AUTHENTICATION_FAILED.getCode())
					|| (e.getErrorCode() == ErrorEnum.E_NO_ENTRY.getCode()))) {

				systemDetails.setStatus(Status.INVALID_CREDEBTIALS);
			} else {
				systemDetails.setStatus(Status.INVALID_PROTOCOL);
			}
			TransitionGUIExceptionHandler.logTransitionException(e);

		} catch (Exception e) {
			systemDetails.setStatus(Status.NOTREADY);
			TransitionGUIExceptionHandler.logTransitionException(e);

		}
	}

	/**
	 * This method is used to update system details.
	 *
	 * @param inventoryCollectDetails
	 *            the inventory collect details
	 * @param userName
	 *            the user name
	 * @param password
	 *            the password
	 * @return the list
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	public List<SystemDetails> modifySystemsDetails(List<SystemDetails> inventoryCollectDetails, String userName,
			String password) throws TransitionGUIException {
		logger.info("modifySystemsDetails(): Update system details.");
		if (inventoryCollectDetails != null) {
			for (SystemDetails systemDetails : inventoryCollectDetails) {

				if ("7-Mode Data ONTAP Storage".equals(systemDetails.getSystemType())
						|| "Clustered Data ONTAP".equals(systemDetails.getSystemType())) {
					systemDetails.setSystemType(MsgKey.GUI_SYSTEM_TYPE_ONTAP.localize(NO_USER_NAME));
				}
				try {

					String systemType = TransitionAdapterUtil.getSystemType(systemDetails.getSystemType());
					if ("ontap".equalsIgnoreCase(systemType)) {

						// ONTAP systems used in a project are skipped: their credentials stay
						// unchanged and their cached status is kept.
						boolean usedInProjects = findOntapSystemUsedInProjects(systemDetails);
						if (usedInProjects) {
							continue;
						}
					}
					// Credentials are replaced first and the details are then collected again with
					// them.
					transitionZapiAdapter.modifyCredential(systemDetails.getSystemAddress(), userName, password,
							systemType, false);
					getSystemDetails(systemDetails);

				} catch (ApiProtocolException e) {
					systemDetails.setStatus(Status.SYSTEM_NOTREACHBLE);
					TransitionGUIExceptionHandler.logTransitionException(e);

				} catch (HostProtocolException e) {
					systemDetails.setStatus(Status.INVALID_PROTOCOL);
					TransitionGUIExceptionHandler.logTransitionException(e);

				} catch (HostTimeoutException e) {
					systemDetails.setStatus(Status.SYSTEM_NOTREACHBLE);
					TransitionGUIExceptionHandler.logTransitionException(e);

				} catch (HostApiException e) {
					systemDetails.setStatus(Status.SYSTEM_NOTREACHBLE);
					TransitionGUIExceptionHandler.logTransitionException(e);

				} catch (HostAuthenticationException e) {
					systemDetails.setStatus(Status.INVALID_CREDEBTIALS);
					// Bad credentials move any cached controller or cluster object to the
					// non-added cache.
					updateSystemDetailsInMigration(systemDetails);
					TransitionGUIExceptionHandler.logTransitionException(e);

				} catch (CredentialBankException e) {
					systemDetails.setStatus(Status.INVALID_CREDEBTIALS);
					updateSystemDetailsInMigration(systemDetails);
					TransitionGUIExceptionHandler.logTransitionException(e);

				} catch (Exception e) {
					systemDetails.setStatus(Status.NOTREADY);
					TransitionGUIExceptionHandler.logTransitionException(e);

				}
				// The cache is updated even when fetching fails, so the failure status is what the
				// GUI shows next.
				TransitionAdapterUtil.updateSystemDetailsInCache(systemDetails);
			}
		}
		logger.info("modifySystemsDetails(): Updated system details.");
		return inventoryCollectDetails;

	}

	/**
	 * This method is used to get system details from text file. This method is
	 * internally calls Import data from text file method.
	 *
	 * @param filename
	 *            the filename
	 * @return the system details from import file
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	public List<SystemDetails> getSystemDetailsFromImportFile(String filename) throws TransitionGUIException {
		logger.info("getSystemDetailsFromImportFile(): Import system details from file '{}'.", filename);
		List<SystemDetails> systemDetailsList = new ArrayList<SystemDetails>();
		ImportSystemDetails importDataFromFile = new ImportSystemDetails();
		List<Map<String, String>> systemDetailsMapList = importDataFromFile.getSystemDetailsFromTextFile(filename);

		for (Map<String, String> systemDetailsMap : systemDetailsMapList) {
			SystemDetails systemDetails = new SystemDetails();
			systemDetails.setSystemName((String) systemDetailsMap.get("HostName"));
			systemDetails.setSystemAddress((String) systemDetailsMap.get("IPAddress"));
			systemDetails.setSystemType((String) systemDetailsMap.get("SystemType"));
			systemDetails.setInvalidPattern((String) systemDetailsMap.get("Invalid_pattern"));
			systemDetails.setSystemAction(SystemAction.ADD);
			String userName = (String) systemDetailsMap.get("UserName");
			String passWord = (String) systemDetailsMap.get("Password");
			// Rows whose status is missing or "Invalid" are listed without being added to the
			// credential bank.
			if (systemDetailsMap.get("Status") != null
					&& !"Invalid"
							.equalsIgnoreCase((String) systemDetailsMap.get("Status"))) {
				// A later row for the same host replaces any earlier row, which is removed from
				// the result list.
				SystemDetails systemDetailsRef = removeDuplicateSystemDetails(systemDetailsList, systemDetails, userName,
						passWord);
				if (systemDetailsRef != null) {
					systemDetailsList
							.add(addSystemDetails(systemDetailsRef, userName, passWord, false, false, true));
				}
			} else {
				systemDetailsList.add(systemDetails);
			}

		}
		logger.info("getSystemDetailsFromImportFile(): Imported system details from file '{}'.", filename);
		return systemDetailsList;

	}

	/**
	 * Removes the duplicate system details based on HostName Or Ipaddress.
	 *
	 * @param systemDetailsList
	 *            the system details list
	 * @param systemDetails
	 *            the system details
	 * @param userName
	 *            the user name
	 * @param passWord
	 *            the pass word
	 * @return the system details
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	private SystemDetails removeDuplicateSystemDetails(List<SystemDetails> systemDetailsList,
			SystemDetails systemDetails, String userName, String passWord) throws TransitionGUIException {

		// A row with neither a name nor an address is dropped entirely, not even listed.
		if (systemDetails.getSystemName() == null && systemDetails.getSystemAddress() == null) {
			return null;
		}
		if ((systemDetailsList != null) && (systemDetailsList.size() > 0)) {
			Iterator<SystemDetails> systemDetailsItr = systemDetailsList.iterator();
			while (systemDetailsItr.hasNext()) {
				SystemDetails systemDetailsFromList = systemDetailsItr.next();
				// Rows match on either an equal name or an equal address; every matching earlier
				// row is removed.
				if (((systemDetailsFromList.getSystemName() != null) && (systemDetails.getSystemName() != null)
						&& (systemDetailsFromList.getSystemName().equals(systemDetails.getSystemName())))
						|| ((systemDetailsFromList.getSystemAddress() != null)
								&& (systemDetails.getSystemAddress() != null) && (systemDetailsFromList
										.getSystemAddress().equals(systemDetails.getSystemAddress())))) {
					logger.debug(
							"getSystemDetailsFromImportFile(): Duplicate entry exists on importing file host name:'{}' IP Address '{}'.",
							systemDetails.getSystemName(), systemDetails.getSystemAddress());
					systemDetailsItr.remove();
				}

			}
		}

		return systemDetails;
	}

	/**
	 * This method is used to import inventory collect xml file.
	 *
	 * @param filename
	 *            the filename
	 * @return system details list
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	public List<SystemDetails> importInventoryCollectXML(String filename) throws TransitionGUIException {

		List<SystemDetails> systemDetailsList = new ArrayList<SystemDetails>();
		ImportSystemDetails importSystemDetails = new ImportSystemDetails();
		List<SystemDetails> systemDetailsListFromXml = importSystemDetails.getSystemDetailsFromInventoryXMLFile(filename);

		// An empty file list is handed to the exception handler; a null list would fail in the
		// loop below.
		if ((null != systemDetailsListFromXml) && (systemDetailsListFromXml.isEmpty())) {

			TransitionGUIExceptionHandler
					.handleGenericException(new TransitionGUIException(MsgKey.GUI_XML_INVALID_COLLECTXML_FILE.localize()));
		}

		for (SystemDetails systemDetails : systemDetailsListFromXml) {

			if (systemDetails.getInvalidPattern() == null) {

				// XML entries are added without credentials or validation and are flagged as an
				// XML import, so the usage check and cache move in the add run.
				systemDetailsList.add(addSystemDetails(systemDetails, NO_USER_NAME, NO_PASSWORD, false, true, false));
			} else {
				systemDetailsList.add(systemDetails);
			}
		}
		return systemDetailsList;

	}

	/**
	 * The 7Mode & cDOT system can be deleted/modified, if it is not part of any
	 * migration projects. If the system is part of any project/task then it should
	 * not be modified/deleted.
	 *
	 * @param systemDetails
	 *            the system details
	 * @return true, if successful
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	private boolean findOntapSystemUsedInProjects(SystemDetails systemDetails) throws TransitionGUIException {

		boolean usedInProjects = transitionZapiAdapter.isOntapSystemUsedInProjects(systemDetails.getSystemAddress());
		systemDetails.setUsedInMigration(usedInProjects);
		SystemDetails systemDetailsFromCache = getSystemDetailsFromCache(systemDetails.getSystemAddress());

		if (systemDetailsFromCache != null) {

			systemDetails.setStatus(systemDetailsFromCache.getStatus());
		}
		return usedInProjects;
	}

	/**
	 * Gets the supported cDOT versions in descending order.
	 *
	 * @return the c mode versions
	 * @throws TransitionGUIException
	 *             the transition gui exception
	 */
	public List<String> getcDOTVersion() throws TransitionGUIException {

		List<String> supportedVersionList = VersionUtils.getSupportedCDOTVersions();
		// Versions are sorted in reverse natural string order, so for example "9.10" sorts after
		// "9.9" and appears lower in the list.
		Collections.sort(supportedVersionList, Collections.reverseOrder());
		return supportedVersionList;

	}
}
