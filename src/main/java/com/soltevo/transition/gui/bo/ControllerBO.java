/*
 * Serves the GUI's 7-Mode controller work: it lists running non-default vFilers, builds Volume
 * rows for the default pfiler or one vFiler on a 20-thread pool, registers and deletes controllers
 * in the credential bank and the TransitionCache lists, and assembles ControllerInfo, LIF and
 * interface-mapping rows. Each volume build goes through
 * getTaskForBuildingVolumeInstanceInPrallel, which turns a build exception into a disabled
 * placeholder volume so one bad volume does not drop the rest. addCredential runs its steps in
 * order: credentials for the given host, a cleared ObjectUtil cache, a fresh Controller, the
 * "7ModeKey" list and credentials for its IP and same-UUID filers, an optional SnapMirror or
 * crash-recovery check, then removal from "7ModeNonAddedKey" and a READY SystemDetails entry. The
 * adapters and VolumeBO are injected through setters or built on demand by their getters, and
 * several methods also write the ZAPI adapter they use back into its field.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeControllerOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OntapGeneric7ModeControllerOps;
import com.soltevo.transition.common.zapirunner.OntapZapiRunner;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.ControllerSnapMirrorRelationShip;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.StorageDeviceStatus;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubprojectTransitionStatus;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.cft.VfilerStatus;
import com.soltevo.transition.gui.shared.cft.VfilerUnitStatus;
import com.soltevo.transition.gui.util.ObjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Apart from the log, the class keeps only the two adapters and the VolumeBO as fields, so
 * concurrent callers share them; each volume-listing call creates and shuts down its own thread
 * pool.
 */
@SuppressWarnings(value = { "PMD.ExcessiveClassLength", "PMD.AvoidCatchingThrowable" })
public class ControllerBO {

	private static final Logger LOGGER = LoggerFactory.getLogger(ControllerBO.class);

	// Injected ZAPI adapter. When it is unset, getTransitionZapiAdapter returns a new adapter on
	// each call without storing it, but hasVFiler, deleteController, getSevenModeLifInfo,
	// getIpAddress and getCftSevenModeLifInfo store the result here.
	private TransitionZapiAdapter transitionZapiAdapter;

	// Created by getTransitionAPIAdapter on first use and kept for later calls.
	private TransitionAPIAdapter transitionApiAdapter;

	// Like the ZAPI adapter, a missing VolumeBO is replaced by a new instance on each getVolumeBO
	// call, so every volume task may get its own.
	private VolumeBO volumeBO;
	
	// Size of the fixed pool that getPFilerVolumes and getVFilerVolumes each create per call, so
	// at most 20 volumes are built at once within one call.
	private static final int NTHREADS = 20;

	/**
	 * Get all the non-default vFilers which are in running state of mentioned storage system
	 * @param hostName host name of storage system
	 * @return A list of vfiler names.
	 * @throws TransitionGUIException
	 */
	public List<String> getRunningNonDefaultVfilerNames(final String hostName)
			throws TransitionGUIException {
		LOGGER.debug(
				"Fetching names of all non-default vfilers which are in running state, from host : '{}'",
				hostName);

		List<String> runningNonDefaultVFilerNames = new ArrayList<String>();

		Map<String, String> allVFilerNamesWithTheirStatus = getTransitionZapiAdapter()
				.getAllVFilerNamesWithTheirStatus(hostName);

		// A null status map from the adapter yields an empty list rather than an error.
		if (null != allVFilerNamesWithTheirStatus) {
			List<String> runningVFilerNames = filterRunningVfilerNames(allVFilerNamesWithTheirStatus);
			// vfiler0 is stripped after the status filter; e.g. {vfiler0=running, vf1=running,
			// vf2=stopped} gives [vf1].
			runningNonDefaultVFilerNames = filterNonDefaultVfilers(runningVFilerNames);
		} 
		return runningNonDefaultVFilerNames;
	}

	// Removes the first "vfiler0" entry from the given list itself and returns that same list, so
	// any caller holding the input list sees the change.
	private List<String> filterNonDefaultVfilers(
			List<String> vFilerNames) {
		if (vFilerNames.contains("vfiler0")) {
			LOGGER.debug("Filtering default vfiler: '{}' from the vfiler list.","vfiler0");
			vFilerNames.remove("vfiler0");
		}
		return vFilerNames;
	}

	// Keeps names whose status string equals "running" exactly; any other value, including
	// different letter case, is logged and dropped. The result order follows the map's iteration
	// order.
	private List<String> filterRunningVfilerNames(
			Map<String, String> allVFilerNamesWithTheirStatus) {
		LOGGER.info("getRunningNonDefaultVfilerNames: Filtering list of all vfiler names to get only running vfiler names.");

		List<String> runningVFilerNames = new ArrayList<String>();
		for (Map.Entry<String, String> entry : allVFilerNamesWithTheirStatus.entrySet()) {
			if (!entry.getValue().equals("running")) {
				LOGGER.info(
						"Skipping Vfiler :'{}' whose status is not running. Vfiler current state is: '{}'",
						entry.getKey(), entry.getValue());
				continue;
			}
			runningVFilerNames.add(entry.getKey());
		}
		return runningVFilerNames;
	}

	/**
	 * Builds the volumes of the default pfiler of the given host in parallel.
	 * 
	 * @param hostName
	 * @param project
	 * @return volumes of the default pfiler
	 * @throws TransitionGUIException
	 */
	public List<Volume> getPFilerVolumes(final String hostName,
			final Project project) throws TransitionGUIException {

		LOGGER.info(
				"getPFilerVolumes: Get volumes from pfiler: host name : '{}'",
				hostName);
		List<Volume> pFilerVolumes = new ArrayList<Volume>();
		// A new pool per call; the finally block shuts it down, which lets submitted tasks finish
		// but accepts no new ones.
		ExecutorService service = Executors.newFixedThreadPool(NTHREADS);
		List<Future<Volume>> tasks = new ArrayList<Future<Volume>>();
		try {
			OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(
					ObjectUtil.getZapiRunner7ModeInstance(hostName));
			ZapiRunner7Mode zapiRunner7Mode = ObjectUtil
					.getZapiRunner7ModeInstance(hostName);
			OnTapDpg7ModeOps dpg7ModeRunner = ObjectUtil
					.getOnTapDpg7ModeOpsInstance(hostName);

			// One SnapMirror relationship view for the whole host, shared by every volume task of
			// this call.
			ControllerSnapMirrorRelationShip snapMirrorRelationMap = new ControllerSnapMirrorRelationShip(
					dpg7ModeRunner, zapiRunner7Mode);

			// Transition states of this project's subprojects on the host's default vfiler, passed
			// to each volume build.
			List<SubprojectTransitionStatus> subprojectTransitionStates = TransitionAdapterUtil
					.populateSubprojectTranstionStates(hostName,
							"vfiler0",
							project.getName());

			// get all volumes of default pfiler
			Collection<VolumeInfo> pFilerVolumeInfos = getTransitionZapiAdapter()
					.getPFilerVolumeInfos(hostName);

			// The names of all pfiler volumes, including those the Multistore check below later
			// skips, go into one LUN lookup.
			List<String> volList = new ArrayList<String>();
			for (VolumeInfo volInfo : pFilerVolumeInfos) {
				volList.add(volInfo.getName());
			}
			// Maps volume name to protocol type; a volume absent from the map passes a null
			// protocol type to its task.
			Map<String, String> volumeProtocolMap = getTransitionZapiAdapter()
					.doesVolContainLun(hostName,
							"vfiler0",
							volList);

			// build volumes for default pfiler
			for (VolumeInfo volInfo : pFilerVolumeInfos) {

				String owningVfiler = volInfo.getOwningVfiler();
				// While adding the filer where Multistore license is enabled,
				// dont show volumes of non-default vfilers associated to files
				// of pFiler.
				if ((generic7ModeRunner.isMultistoreLicensed())
						&& (!owningVfiler.equals(
								"vfiler0"))) {
					LOGGER.info(
							"Multistore license enabled on filer. Skipping volume: '{}' from non-default vFiler: '{}'",
							volInfo.getName(), owningVfiler);
					continue;
				}

				String volumeProtocolType = volumeProtocolMap.get(volInfo
						.getName());
				// The future is kept in tasks so results can be read back in submission order.
				Future<Volume> task = getTaskForBuildingVolumeInstanceInPrallel(
						service, generic7ModeRunner, snapMirrorRelationMap,
						subprojectTransitionStates, volInfo, volumeProtocolType);

				tasks.add(task);
			}
			// get instances from futures task
			for (Future<Volume> t : tasks) {
				// get() blocks until that volume's task ends, so the result keeps the order of
				// pFilerVolumeInfos, minus the skipped volumes.
				try {
					pFilerVolumes.add(t.get());
				} catch (InterruptedException e) {
					// A task that fails here is logged and left out. The task already converts any
					// Exception into a placeholder, so this happens only on interruption or a
					// Throwable that is not an Exception.
					TransitionGUIExceptionHandler.logTransitionException(e);
				} catch (ExecutionException e) {
					TransitionGUIExceptionHandler.logTransitionException(e);
				}
			}
		} catch (TransitionException transitionException) {
			LOGGER.error("Error occured while executing getPFilerVolumes: '{}' ", transitionException.getLocalizedMessage());
			// If the handler returns instead of throwing, the caller gets the volumes gathered so
			// far, which is empty when the failure came before any future was read.
			TransitionGUIExceptionHandler
					.handleTransitionException(transitionException);
			return pFilerVolumes;
		} finally {
			service.shutdown();
		}
		return pFilerVolumes;
	}

	
	
	// Wraps VolumeBO.buildVolumeInstance in a Callable on the given pool, so the captured runner,
	// relationship map and state list are used from pool threads. On any Exception the task logs
	// it, builds a placeholder from getDummyVolume for that name, and passes the failure message
	// to disableVolumeSelection. The future therefore completes normally.
	private Future<Volume> getTaskForBuildingVolumeInstanceInPrallel(
			ExecutorService service, final OnTapGeneric7ModeOps generic7ModeRunner,
			final ControllerSnapMirrorRelationShip snapMirrorRelationMap,
			final List<SubprojectTransitionStatus> subprojectTransitionStates,
			final VolumeInfo volInfo, final String volumeProtocolType) {
		
		Future<Volume> task = service.submit(new Callable<Volume>() {

			@Override
			public Volume call() throws Exception {
				Volume volume = null;
				try {
					volume = getVolumeBO().buildVolumeInstance(volInfo,
							snapMirrorRelationMap, generic7ModeRunner,
							subprojectTransitionStates, volumeProtocolType);
				} catch (Exception th) {
					LOGGER.error("Failed to build Volume instance for volume :" + volInfo.getName() + " : Reason : " + th.getLocalizedMessage());
					TransitionGUIExceptionHandler.logTransitionException(th);
					volume = TransitionAdapterUtil
							.getDummyVolume(volInfo.getName());
					TransitionAdapterUtil.disableVolumeSelection(volume, th.getLocalizedMessage());
				}
				return volume;
			}
		});
		return task;
	}

	/**
	 * Builds the volumes of the given running non-default vfiler in parallel.
	 * 
	 * @param hostName
	 * @param vfilerName
	 * @param project
	 * @return volumes of the vfiler
	 * @throws TransitionGUIException
	 */
	public List<Volume> getVFilerVolumes(final String hostName,
			final String vfilerName, Project project)
			throws TransitionGUIException {

		LOGGER.info(
				"getVFilerVolumes: Get volumes from vfiler: host name : '{}', vfiler: '{}'",
				hostName, vfilerName);
		ExecutorService service = Executors.newFixedThreadPool(NTHREADS);
		List<Future<Volume>> tasks = new ArrayList<Future<Volume>>();
		List<Volume> vFilerVolumes = new ArrayList<Volume>();

		// vfiler0 is not handled as a vFiler here; the call returns an empty list at once.
		if (vfilerName.equals("vfiler0")) {
			LOGGER.debug(
					"getVFilerVolumes: Vfiler name: '{}' matches DEFAULT PFILER name. Returning empty list of volumes. ",
					vfilerName);
			return vFilerVolumes;
		}
		try {
			// Host-level ops serve the license and status checks; the vfiler-scoped runners are
			// built only after both pass.
			OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil
					.getOntapGeneric7ModeOpsInstance(hostName);

			// Without a Multistore license no vFiler volumes are listed.
			if (!generic7ModeRunner.isMultistoreLicensed()) {
				LOGGER.warn("getVFilerVolumes: No multi store license enabled. Returning empty list of volumes.");
				return vFilerVolumes;
			}

			String vfilerStatus = generic7ModeRunner.getVfilerStatus(vfilerName);

			// Only a vFiler whose status is exactly "running" is listed; e.g. a "stopped" one
			// gives an empty list.
			if (!vfilerStatus.equals("running")) {
				LOGGER.info(
						"VFilers '{}'  status is not running. Current status is: '{}' ",
						vfilerName, vfilerStatus);
				return vFilerVolumes;
			}
			ZapiRunner7Mode zapiRunner7Mode = ObjectUtil
					.getZapiRunner7ModeInstance(hostName, vfilerName);
			// Unlike getPFilerVolumes, the volume tasks here get this vfiler-scoped ops object
			// rather than the host-level one.
			OnTapGeneric7ModeOps generic7ModeVFilerRunner = new OnTapGeneric7ModeOps(
					hostName, vfilerName);

			OnTapDpg7ModeOps dpg7ModeRunner = ObjectUtil
					.getOnTapDpg7ModeOpsInstance(hostName, vfilerName);

			ControllerSnapMirrorRelationShip snapMirrorRelationMap = new ControllerSnapMirrorRelationShip(
					dpg7ModeRunner, zapiRunner7Mode);
			// Transition states are read for this vFiler, not for vfiler0.
			List<SubprojectTransitionStatus> subprojectTransitionStates = TransitionAdapterUtil
					.populateSubprojectTranstionStates(hostName, vfilerName,
							project.getName());
			// get all volumes of the vfiler
			ArrayList<String> list = new ArrayList<String>();
			getTransitionZapiAdapter().createControllerIPList(
					generic7ModeVFilerRunner, list);
			// Volumes are read through the vfiler-scoped ops, so only this vFiler's volumes are
			// returned.
			Collection<VolumeInfo> vFilerVolumeInfos = getTransitionZapiAdapter().getVFilerVolumeInfos(
					generic7ModeVFilerRunner, hostName, vfilerName);

			List<String> volList = new ArrayList<String>();
			for (VolumeInfo volInfo : vFilerVolumeInfos) {
				volList.add(volInfo.getName());
			}

			// One LUN lookup for all of the vFiler's volumes; a missing name gives a null protocol
			// type.
			Map<String, String> volumeProtocolMap = getTransitionZapiAdapter()
					.doesVolContainLun(hostName, vfilerName, volList);
			// build volumes for the vfiler
			for (VolumeInfo volInfo : vFilerVolumeInfos) {
				String volumeProtocolType = volumeProtocolMap.get(volInfo
						.getName());
				Future<Volume> task = getTaskForBuildingVolumeInstanceInPrallel(
						service, generic7ModeVFilerRunner,
						snapMirrorRelationMap, subprojectTransitionStates,
						volInfo, volumeProtocolType);
				tasks.add(task);
			}
			// get instances from futures task
			for (Future<Volume> t : tasks) {
				// Results are read in submission order; a failed future is logged and left out, as
				// in getPFilerVolumes.
				try {
					vFilerVolumes.add(t.get());
				} catch (InterruptedException e) {
					TransitionGUIExceptionHandler.logTransitionException(e);
				} catch (ExecutionException e) {
					TransitionGUIExceptionHandler.logTransitionException(e);
				}
			}
		} catch (TransitionException transitionException) {
			LOGGER.error("Error occured while executing getPFilerVolumes: '{}' ", transitionException.getLocalizedMessage());
			// If the handler returns, the volumes gathered before the failure are returned.
			TransitionGUIExceptionHandler
					.handleTransitionException(transitionException);
			return vFilerVolumes;
		} finally {
			service.shutdown();
		}
		return vFilerVolumes;
	}

	/**
	 * Sets the status of every known controller based on its credentials.
	 */
	public void setControllerObjStatus() {
		// Bank keys are matched by IP here: both the presence check and the validation use
		// controller.getIpAddress, not the host name.
		CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		List<Controller> controllers = new ArrayList<Controller>();
		try {
			// If fetching controllers fails, the error is logged and the empty list leaves nothing
			// to update.
			controllers = TransitionAdapterUtil.getAllContollers();
		} catch (TransitionGUIException e1) {
			TransitionGUIExceptionHandler.logTransitionException(e1);
		}
		String controllername = "";
		if (null != controllers) {
			for (Controller controller : controllers) {
				controllername = controller.getControllerAddress();
				if (StringUtils.isEmpty(controllername)) {
					controllername = controller.getHostName();
				}
				try {
					// A controller whose IP is not in the credential bank gets an empty status; one
					// whose stored credentials validate is up and running, as the storage systems
					// view that enables Next reads it.
					if (credBank.getBank().containsKey(
							controller.getIpAddress())) {
						if (!credBank.validateAuthorization(
								controller.getIpAddress(),
								new Credentials(controller.getUserName(),
								controller.getPassword()))) {
							controller.setStatus("Credentials mismatch");
						} else {
							controller.setStatus(StorageDeviceStatus.UP_AND_RUNNING.getDeviceStatus());
						}
					} else {
						controller.setStatus("");
					}

				} catch (CredentialBankException e) {
					// Only a message equal to the exact invalid-credentials text for this
					// controller's IP becomes "Credentials mismatch"; any other exception message
					// is copied into the status as it is.
					if (e.getMessage().equals(
							"Credentials provided for host '"
									+ controller.getIpAddress()
									+ "' are invalid.")) {
						controller.setStatus("Credentials mismatch");
					} else {
						controller.setStatus(e.getMessage());
					}

				}
			}
		}
	}

	// Synchronized, yet it returns a new, unstored adapter whenever none was injected, so state
	// set on that adapter does not carry over to later calls.
	public synchronized TransitionZapiAdapter getTransitionZapiAdapter() {
		if (null == transitionZapiAdapter) {
			return new TransitionZapiAdapter();
		}
		return transitionZapiAdapter;
	}

	public void setTransitionZapiAdapter(
			TransitionZapiAdapter transitionZapiAdapter) {
		this.transitionZapiAdapter = transitionZapiAdapter;
	}

	// Creates the API adapter on first use and stores it for later calls.
	public TransitionAPIAdapter getTransitionAPIAdapter() {
		if (null == transitionApiAdapter) {
			transitionApiAdapter = new TransitionAPIAdapter();
			return transitionApiAdapter;
		}
		return transitionApiAdapter;
	}

	public void setTransitionAPIAdapter(
			TransitionAPIAdapter transitionApiAdapter) {
		this.transitionApiAdapter = transitionApiAdapter;
	}

	// Returns a new VolumeBO on each call when none was injected.
	public VolumeBO getVolumeBO() {
		if (null == volumeBO) {
			return new VolumeBO();
		}
		return volumeBO;
	}

	public void setVolumeBO(VolumeBO volumeBO) {
		this.volumeBO = volumeBO;
	}

	// Registers a controller given by host name and may check it against a session's required
	// host. Credentials are stored for hostName first and the cached ops are cleared, so the
	// Controller object is fetched with them. Any exception thrown by the check stops the call
	// before the controller is moved out of "7ModeNonAddedKey" and before its READY SystemDetails
	// entry is added.
	public void addCredential(String hostName, String username, String password,
			String requiredHost, String volume) throws TransitionGUIException {
		LOGGER.info("Adding credential for host : '{}'", hostName);

		// requiredHost and volume both non-blank select the SnapMirror check; requiredHost alone
		// selects the crash-recovery check; a blank requiredHost skips both checks.
		boolean isSecondaryControllerAddition = StringUtils
				.isNotBlank(requiredHost) && StringUtils.isNotBlank(volume);

		TransitionAdapterUtil.addDeviceToCredentialBank(hostName, username,
				password);
		// clear the cached ops objects before fetching the controller
		ObjectUtil.clearObjMap();

		Controller controller = getTransitionZapiAdapter().getControllerObject(
				hostName, username, password);

		((List) TransitionCache
				.getFromCache("7ModeKey"))
				.remove(controller);
		// Any entry equal to this controller was removed from "7ModeKey" just above, so re-adding
		// does not list it twice, as far as Controller equality matches the two.
		addControllerToCache(controller);

		LOGGER.debug(
				"Adding Controller IP into credential bank , controller ip : '{}",
				controller.getIpAddress());

		// The IP is stored too, since setControllerObjStatus looks controllers up in the bank by
		// IP and deleteController removes that entry.
		TransitionAdapterUtil.addDeviceToCredentialBank(
				controller.getIpAddress(), username, password);
		if (StringUtils.isNotBlank(requiredHost)) {
			if (isSecondaryControllerAddition) {
				validateSM(requiredHost, controller, username, password, volume);
			} else {
				validateRequiredControllerAddedInCrashRecovery(requiredHost,
						controller, username, password);
			}
		}

		// Reached only when the check above did not throw; the controller is then no longer listed
		// as not added.
		removeControllerFrmCacheUsingUuid(controller.getSystemId());
		addAPTSystemDetails(controller);
		LOGGER.debug("successfully  added credential for host : '{}'", hostName);
	}

	// Builds the entry from the controller's host name, IP, model and OS, with status READY and
	// the system type registered under "ontap".
	private void addAPTSystemDetails(Controller controllerObj) {

		SystemDetails systemDetails = new SystemDetails();
		systemDetails.setSystemName(controllerObj.getHostName());
		systemDetails.setSystemAddress(controllerObj.getIpAddress());
		systemDetails.setSystemModel(controllerObj.getModel());
		systemDetails.setStatus(SystemDetails.Status.READY);
		systemDetails.setSystemType(TransitionAdapterUtil
				.getSystemTypesWithDescription().get(
						"ontap"));
		systemDetails.setSystemVersion(controllerObj.getOs());
		TransitionAdapterUtil.addSystemDetailsToCache(systemDetails);
	}

	// Removes the first controller whose system id equals uuid from the "7ModeNonAddedKey" list
	// and writes the list back to the cache. The loop holds the list's lock and breaks right after
	// the removal, so the for-each never steps over the changed list.
	private void removeControllerFrmCacheUsingUuid(String uuid) {
		List<Controller> controllers = (List<Controller>) TransitionCache
				.getFromCache("7ModeNonAddedKey");
		int index = -1;
		if (null != controllers) {
			synchronized (controllers) {
				for (Controller controlerObj : controllers) {
					index++;
					// index counts the entries visited, so at a match it is that entry's position.
					if (controlerObj.getSystemId().equals(uuid)) {
						controllers.remove(index);
						TransitionCache
								.putInCache(
										"7ModeNonAddedKey",
										controllers);
						break;
					}
				}
			}
		}
	}

	// SnapMirror check for a secondary controller. Nothing is checked when requiredHost equals the
	// controller address, its host name or any 7-Mode IP across its vFilers. Otherwise
	// requiredHost must be a vFiler, by name or IP, on this controller, and it must hold the given
	// volume.
	private void validateSM(String requiredHost, Controller controller,
			String username, String password, String volume)
			throws TransitionGUIException {
		String hostName = controller.getControllerAddress();
		List<String> vfilers = getTransitionZapiAdapter().fetchVFilerInfo(
				hostName);
		if (StringUtils.isNotBlank(requiredHost)
				&& !requiredHost.equals(hostName)
				&& !requiredHost.equals(controller.getHostName())
				&& !getTransitionZapiAdapter().fetch7ModeIPs(hostName, vfilers)
						.contains(requiredHost)) {

			// For a controller already known to TransitionAdapterUtil, a failed vFiler or volume
			// check leaves this method as the TransitionGUIException thrown by hasVFiler or
			// hasVolume.
			if (TransitionAdapterUtil.hasController(controller)) {
				if (!isValidVFilerSM(hostName, requiredHost, volume)) {
					LOGGER.error("Controller does not match the SnapMirror relation, please add again:"
							+ hostName);
					TransitionGUIExceptionHandler
							.handleTransitionException(new TransitionException(
									MsgKey.GUI_CONTROLLER_SM_INVALID
											.localize()));
				}
			} else {
				// A new controller is cached first, so it stays added even when the check fails;
				// that failure is reported through GUI_COTMROLLER_SM_ADDED_INVALID with the host
				// and the reason.
				addControllerToCache(controller);
				try {

					if (!isValidVFilerSM(hostName, requiredHost, volume)) {
						LOGGER.error("Controller added succesfully, but it does not match the SnapMirror relation. Please add again:"
								+ hostName);
						TransitionGUIExceptionHandler
								.handleTransitionException(new TransitionException(
										MsgKey.GUI_CONTROLLER_ADDED_SM_INVALID
												.localize()));
					}

				} catch (TransitionGUIException e) {
					LOGGER.error("Error occured while executing validateSM: '{}' ", e.getLocalizedMessage());
					TransitionGUIExceptionHandler
							.handleTransitionException(new TransitionException(
									MsgKey.GUI_COTMROLLER_SM_ADDED_INVALID
											.localize(hostName, e.getMessage())));
				}
			}
		}
	}

	// hasVFiler and hasVolume each return true or throw, so a failed check reaches the caller as
	// their exception naming what is missing; hasVolume runs only after hasVFiler passes.
	private boolean isValidVFilerSM(String hostName, String secondaryController,
			String volume) throws TransitionGUIException {

		if (hasVFiler(hostName, secondaryController)
				&& hasVolume(hostName, secondaryController, volume)) {
			return true;
		}
		return false;
	}

	// Looks the volume up in the named vFiler of the filer; a null result throws
	// GUI_CONTROLLER_SM_VOLUME_INVALID with the volume, vFiler and filer names.
	private boolean hasVolume(String filerName, String vfilerName,
			String volumeName) throws TransitionGUIException {
		if (null != getTransitionZapiAdapter().fetchVolumeInfo(filerName,
				vfilerName, volumeName)) {
			return true;
		}
		throw new TransitionGUIException(
				MsgKey.GUI_CONTROLLER_SM_VOLUME_INVALID.localize(volumeName,
						vfilerName, filerName));
	}

	// Accepts vFiler as either a vFiler name on the filer or one of its vFiler IPs, and otherwise
	// throws GUI_CONTROLLER_SMRELATION_INVALID. It stores the adapter it uses in the field.
	private boolean hasVFiler(String filerName, String vFiler)
			throws TransitionGUIException {
		transitionZapiAdapter = getTransitionZapiAdapter();
		List<String> vfilers = transitionZapiAdapter
				.fetchVFilerInfo(filerName);
		if (vfilers.contains(vFiler)
				|| transitionZapiAdapter.fetch7ModeVfilerIPs(filerName, vfilers)
						.contains(vFiler)) {
			return true;
		}
		throw new TransitionGUIException(
				MsgKey.GUI_CONTROLLER_SMRELATION_INVALID.localize(filerName,
						vFiler));
	}

	// Builds one Volume per requested name for a subproject, in the iteration order of
	// volumeNames. It also sets the subproject's filer name and records requested volumes that no
	// longer exist.
	public List<Volume> getVolumesInfo(final Set<String> volumeNames,
			final String hostName, String vfilerName, SubProject subProject)
			throws TransitionGUIException {

		List<Volume> volumeList = new ArrayList<Volume>();
		List<String> volumesList = new ArrayList<String>();
		volumesList.addAll(volumeNames);
		Map<String, VolumeInfo> volumeInfoMap = null;
		OnTapGeneric7ModeOps generic7ModeRunner = null;
		Map<String, String> volumeProtocolMap = new HashMap<String, String>();
		String protocolType = "";
		try {
			// Clearing first, as addCredential also does, means the runner lookup below does not
			// return ops cached by an earlier call.
			ObjectUtil.clearObjMap();
			generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(
					hostName, vfilerName);

			// The runner was fetched with the raw vfilerName; only the LUN lookup gets the vfiler0
			// default for a null or empty name.
			if ((null == vfilerName) || ("".equals(vfilerName))) {
				vfilerName = "vfiler0";
			}

			String filerName = generic7ModeRunner.get7ModeSystemName();
			subProject.setFilerName(filerName);
			volumeInfoMap = generic7ModeRunner.fetch7mVolumesInfo();
			volumeProtocolMap = getTransitionZapiAdapter().doesVolContainLun(
					hostName, vfilerName, volumesList);

		} catch (TransitionException exception) {
			LOGGER.error("Error occured while executing getVolumesInfo: '{}' ", exception.getLocalizedMessage());
			// On either failure the filer name falls back to hostName, and volumeInfoMap and the
			// protocol map keep whatever was assigned before the failure.
			subProject.setFilerName(hostName);
		} catch (TransitionGUIException e) {
			LOGGER.error("Error occured while executing getVolumesInfo: '{}' ", e.getLocalizedMessage());
			subProject.setFilerName(hostName);
		}
		VolumeInfo volumeInfoObj = null;
		// An empty protocol map gives every volume the protocol "", while a non-empty map gives
		// null to any volume it lacks.
		Boolean isPorotocalMapEmpty = volumeProtocolMap.isEmpty();
		for (String volumeName : volumeNames) {
			Volume volObj = new Volume();
			volObj.setName(volumeName);
			if (!isPorotocalMapEmpty) {
				protocolType = volumeProtocolMap.get(volumeName);
			} else {
				protocolType = "";
			}
			volObj.setVolumeProtocolType(protocolType);
			// A null info map means the volumes could not be read, so every volume is marked
			// "notreachable" with size and used amount -1.
			if (null != volumeInfoMap) {
				volumeInfoObj = volumeInfoMap.get(volumeName);
				// A requested name missing from the filer's volumes is added to the subproject's
				// deleted list and marked "deleted" with no sizes set.
				if (volumeInfoObj == null) {
					subProject.getDeletedVolumes().add(volumeName);
					volObj.setStatus("deleted");
				} else {
					// The size comes from get7ModeVolSize only when snapshot-reserve blocks are
					// reported; otherwise it is 0.
					if (null != volumeInfoObj.getSnapshotBlocksReserved()) {
						BigDecimal sizeInGB = TransitionAdapterUtil
								.getVolumeSizeInGb(getTransitionZapiAdapter()
										.get7ModeVolSize(volumeInfoObj,
												generic7ModeRunner));
						volObj.setSize(sizeInGB);
					} else {
						volObj.setSize(new BigDecimal(0));
					}
					BigDecimal usedSizeInGB = TransitionAdapterUtil
							.getVolumeSizeInGb(volumeInfoObj.getSizeUsed());
					volObj.setUsedAmount(usedSizeInGB);
					volObj.setType(volumeInfoObj.getType());
					volObj.setStatus(volumeInfoObj.getState());
				}
				volumeList.add(volObj);
			} else {
				volObj = new Volume();
				volObj.setName(volumeName);
				volObj.setStatus("notreachable");
				volObj.setSize(new BigDecimal(-1));
				volObj.setUsedAmount(new BigDecimal(-1));
				volumeList.add(volObj);
			}

		}

		return volumeList;

	}

	// Appends the controller to the "7ModeKey" list without a duplicate check and caches its
	// SystemDetails. It then stores the controller's user name and password for every filer name
	// sharing its system id; through addCredBank, hosts that already have credentials keep them.
	public void addControllerToCache(Controller controller)
			throws TransitionGUIException {
		((List) TransitionCache
				.getFromCache("7ModeKey"))
				.add(controller);
		TransitionAdapterUtil.addSystemDetailsToCache(TransitionAdapterUtil
				.getSystemDetailsFromOntapDevice(controller, null));
		LOGGER.info("System id:" + controller.getSystemId());
		List<String> hostNames = TransitionAdapterUtil.getFilerWithUuid(controller
				.getSystemId());

		String username = controller.getUserName();
		String password = controller.getPassword();

		if (hostNames != null) {
			for (String host : hostNames) {
				LOGGER.info("Host name added to credbank:" + host);
				addCredBank(host, username, password);
			}
		}
	}

	// Adds credentials only when the host has none, so existing ones are never replaced; bank
	// errors are logged, not thrown.
	public void addCredBank(String hostName, String userName, String passwd) {
		CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		try {
			if (!credBank.doesHostHaveCredentials(hostName)) {
				credBank.addCredentials(hostName, userName, passwd);
			}
		} catch (CredentialBankException e) {
			TransitionGUIExceptionHandler.logTransitionException(e);
		}
	}

	// Crash-recovery check: requiredHost is accepted if it equals the controller's address, host
	// name or IP, or resolves to the same system id. Credentials for requiredHost are stored under
	// this controller's user name and password before its system id is fetched.
	private void validateRequiredControllerAddedInCrashRecovery(
			String requiredHost, Controller controller, String username,
			String password) throws TransitionGUIException {
		String hostName = controller.getControllerAddress();

		LOGGER.info(
				"Validate when controller is added in crash : requiredHost : '{}' : hostName : '{}'",
				requiredHost, hostName);

		LOGGER.info("Adding controller in crash recovery mode : hostName : '{}'",
				hostName);

		addCredBank(requiredHost, username, password);

		String requiredHostSystemId = "";
		try {
			requiredHostSystemId = getTransitionZapiAdapter().getSystemId(
					requiredHost);
		} catch (TransitionGUIException e) {
			// On a failed lookup the error is logged and the id stays empty, so the system-id
			// clause cannot confirm a match.
			TransitionGUIExceptionHandler.logTransitionException(e);
		}

		if (!requiredHost.equals(hostName)
				&& !requiredHostSystemId.equals(controller.getSystemId())
				&& !requiredHost.equals(controller.getHostName())
				&& !requiredHost.equals(controller.getIpAddress())) {
			// A known controller is rejected with GUI_HOST_INVALID; a new one is cached first and
			// then reported with GUI_HOST_ADDED_INVALID, so it stays added.
			if (TransitionAdapterUtil.hasController(controller)) {
				LOGGER.error("Host does not match required host for session. Please add again:"
						+ controller.getHostName());
				TransitionGUIExceptionHandler
						.handleTransitionException(new TransitionException(
								MsgKey.GUI_HOST_INVALID.localize()));
			} else {

				LOGGER.debug(
						"Adding controller in crash recovery mode : hostName : '{}'",
						hostName);

				addControllerToCache(controller);
				LOGGER.error("Host added successfully, but it does not match required host for session. Please add again:"
						+ controller.getHostName());
				TransitionGUIExceptionHandler
						.handleTransitionException(new TransitionException(
								MsgKey.GUI_HOST_ADDED_INVALID.localize()));
			}
		}
	}

	// Connects with the given credentials and reads the system version, returning true when it is
	// not clustered; connection and ZAPI errors propagate.
	public boolean isSevenModeController(String hostName, String username,
			String password) throws TransitionGUIException,
			CredentialBankException, ZapiExecutionException {
		OntapZapiRunner ontapZapiRunner = new OntapZapiRunner(hostName,
				username, password);

		StorageSystemVersion storageSystemVersion = ontapZapiRunner
				.getStorageSystemVersion();

		if (!storageSystemVersion.isClustured()) {
			LOGGER.debug("Provided host is related to 7-mode:- " + hostName);
			return true;
		} else {
			LOGGER.debug("Provided host is related to C-mode:- " + hostName);
			return false;
		}
	}

	// Returns the first vFiler whose inner-map keys contain vFilerIP, compared ignoring case, in
	// map iteration order, or "" when none does.
	private String getVfilerNameByIp(String vFilerIP,
			Map<String, Map<String, String>> sevenModeVfilerLifInfos) {
		for (Map.Entry<String, Map<String, String>> vfilerLifInfo : sevenModeVfilerLifInfos
				.entrySet()) {
			String vfilerName = vfilerLifInfo.getKey();
			Map<String, String> ipMap = vfilerLifInfo.getValue();

			for (String s : ipMap.keySet()) {
				if (vFilerIP.equalsIgnoreCase(s)) {
					return vfilerName;
				}
			}
		}
		return "";
	}

	// An unknown hostName does nothing. A controller is removed only when canDeleteController
	// allows it, and removal then covers the bank entries for its address and IP, the "7ModeKey"
	// list, and the SystemDetails matched by host name and IP.
	public void deleteController(String hostName) throws TransitionGUIException {
		LOGGER.info("Removing the controller from credentail bank:-" + hostName);
		
		Controller controller = TransitionAdapterUtil.getController(hostName);
		transitionZapiAdapter = getTransitionZapiAdapter();
		if (null != controller) {

			if (TransitionAdapterUtil.canDeleteController(controller)) {
				transitionZapiAdapter
						.removeCredential(controller.getControllerAddress());
				transitionZapiAdapter
						.removeCredential(controller.getIpAddress());
				
				((List) TransitionCache
						.getFromCache("7ModeKey"))
						.remove(controller);
				
				SystemDetails systemDetails = new SystemDetails();
				systemDetails.setSystemName(controller.getHostName());
				systemDetails.setSystemAddress(controller.getIpAddress());
				TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
			}
			LOGGER.debug("Removed the controller from credentail bank as well as from cache:- "
					+ hostName);
		}
	}

	// Builds LIF rows for a session's 7-Mode controller and vFiler. The list is empty when the
	// controller has no known address, when the session is COMPLETED or ABORTED, or when the
	// adapter returns no LIF map.
	public List<LifInformation> getSevenModeLifInfo(String sessionName)
			throws TransitionSessionException, TransitionGUIException {
		transitionZapiAdapter = getTransitionZapiAdapter();
		List<LifInformation> lifInfos = new ArrayList<LifInformation>();
		String sevenModeIp = "";
		TransitionSession transitionSession = getTransitionAPIAdapter()
				.getTransitionSession(sessionName);
		String sevenModeController = transitionSession.getHostName7Mode();
		String vfiler = transitionSession.getVfiler();

		String controllerAddress = TransitionAdapterUtil
				.getControllerAddress(sevenModeController);

		if (controllerAddress != null && !"".equals(controllerAddress)) {

			boolean stateIsComplete = TransitionSessionState.COMPLETED
					.equals(transitionSession.getState());
			boolean stateIsAborted = TransitionSessionState.ABORTED
					.equals(transitionSession.getState());

			if (!stateIsComplete && !stateIsAborted) {
				// The controller's own IP is resolved so that the LIF carrying it can be made
				// unselectable.
				sevenModeIp = getIpAddress(controllerAddress);

				Map<String, LifInfo> lifInfoMap = transitionZapiAdapter
						.getSevenModeLifInfo(sevenModeController, vfiler);

				if (null == lifInfoMap){
					return lifInfos;
				}
				
				for (LifInfo lifInfo : lifInfoMap.values()) {
					LifInformation lifInformation = new LifInformation();

					// The match ignores case; e.g. a LIF whose IPv4 equals sevenModeIp gets
					// selectable false, and any other LIF gets true before the e0M check.
					if (null != sevenModeIp
							&& sevenModeIp.equalsIgnoreCase(lifInfo
									.getIpv4Address())) {
						lifInformation.setSelectable(false);
					} else {
						lifInformation.setSelectable(true);
					}

					// a lif on the e0M port is never selectable
					if (lifInfo.getHomePort().equalsIgnoreCase(
							"e0M")) {
						lifInformation.setSelectable(false);
					}

					lifInformation.setIpv4Address(lifInfo.getIpv4Address());
					lifInformation.setDefaultGateway(lifInfo
							.getDefaultGateway());
					lifInformation.setNetmask(lifInfo.getNetmask());
					lifInfos.add(lifInformation);
				}
			}
		}
		return lifInfos;
	}

	// Delegates to the adapter after storing it in the field.
	public String getIpAddress(String filername) throws TransitionGUIException {
		transitionZapiAdapter = getTransitionZapiAdapter();
		return transitionZapiAdapter.getIpAddress(filername);
	}

	/**
	 * Fetch all running vfilers of filer and ip addr of filer and vfilers
	 * 
	 * @param controlleraddress
	 * @return controllerInfo which has list of vfilers and ips
	 * @throws TransitionGUIException
	 */
	public ControllerInfo getControllerInfo(String controlleraddress)
			throws TransitionGUIException {
		LOGGER.debug(
				"getControllerInfo : Fetch controller info for controller:'{}'.",
				controlleraddress);
		ControllerInfo controllerInfo = new ControllerInfo();

		// The steps run in this order because the running vFiler list feeds the LIF lookup, and
		// both IP views are derived from the LIF map.
		getTransitionZapiAdapter().setControllerHostnameFQDN(controllerInfo,
				controlleraddress);
		Map<String, String> allVFilerNamesWithTheirStatus = getTransitionZapiAdapter()
				.getAllVFilerNamesWithTheirStatus(controlleraddress);

		List<String> runningVfilerNames = filterRunningVfilerNames(allVFilerNamesWithTheirStatus);

		controllerInfo.setVfilers(runningVfilerNames);
		// filterNonDefaultVfilers works in place on runningVfilerNames, the list just stored as
		// vfilers, and returns that same list.
		List<String> nonDefaultRunningVfilers = filterNonDefaultVfilers(runningVfilerNames);

		// The result maps each vFiler name to a map whose keys are its IPs, which is how
		// getEachVfilerIpFromLifInfos reads it.
		Map<String, Map<String, String>> sevenModeVfilerLifInfos = getTransitionZapiAdapter()
				.fetch7ModeVfilerLifInfos(controlleraddress,
						nonDefaultRunningVfilers);
		controllerInfo.setSevenModeVfilerLifInfos(sevenModeVfilerLifInfos);
		Map<String, Set<String>> eachVfilerIPs = getEachVfilerIpFromLifInfos(sevenModeVfilerLifInfos);
		
		controllerInfo.setEachVfilerIps(eachVfilerIPs);
		// A flat list of all vFiler IPs; the pfiler's own IPs are stored separately below.
		controllerInfo.setvFilersIps(getConsolidatedVfilerIPs(eachVfilerIPs));
		controllerInfo.setIps(getTransitionZapiAdapter()
				.fetch7ModeIPsFromPfilerContext(controlleraddress));

		return controllerInfo;
	}

	// Flattens the per-vFiler sets into one list; an IP present in two vFilers appears twice, and
	// the order follows the map's iteration.
	public List<String> getConsolidatedVfilerIPs(
			Map<String, Set<String>> eachVfilerIps) {
		List<String> ipsList = new ArrayList<String>();
		Collection<Set<String>> values = eachVfilerIps.values();
		for (Set<String> ipSet : values) {
			ipsList.addAll(ipSet);
		}
		return ipsList;
	}

	public Map<String, Set<String>> getEachVfilerIpFromLifInfos(
			Map<String, Map<String, String>> sevenModeVfilerLifInfos) {
		Map<String, Set<String>> vfilerIpsMap = new HashMap<String, Set<String>>();
		for (Map.Entry<String, Map<String, String>> vfilerLifInfo : sevenModeVfilerLifInfos
				.entrySet()) {
			String vfilerName = vfilerLifInfo.getKey();
			Map<String, String> ipMap = vfilerLifInfo.getValue();
			Set<String> ips = new HashSet<String>();

			// The inner map keys are collected here, the same IPs that getVfilerNameByIp matches
			// on.
			ips.addAll(ipMap.keySet());
			vfilerIpsMap.put(vfilerName, ips);
		}
		return vfilerIpsMap;
	}

	public ControllerInfo getControllerInfo(String primaryCrtl,
			String secondaryCrtl, String displaySMStr, String projType)
			throws TransitionGUIException {
		LOGGER.info(
				"getControllerInfo : Fetch controller info with primary host name : '{}' and secondary host name '{}' ",
				primaryCrtl, secondaryCrtl);

		// displaySMStr is split on ':' and its first part is taken as the SnapMirror-side name;
		// e.g. "vf1:vol_src" gives "vf1", while a string with no ':' leaves it empty.
		String controllerAdressFromSM = "";
		if (null != displaySMStr) {
			String[] parts = displaySMStr.split(":");
			if (null != parts && parts.length >= 2) {
				controllerAdressFromSM = parts[0];
			}
		}
		// When that name has no known controller address, the other side of the project is used:
		// PRIMARY takes the secondary controller and SECONDARY the primary; any other projType
		// keeps the lookup result.
		String controllerAddress = TransitionAdapterUtil.getControllerAddress(
				controllerAdressFromSM);

		if (null == controllerAddress || "".equals(controllerAddress)) {
			if ("PRIMARY"
					.equalsIgnoreCase(projType)) {
				controllerAddress = TransitionAdapterUtil
						.getControllerAddress(secondaryCrtl);
			} else if ("SECONDARY"
					.equalsIgnoreCase(projType)) {
				controllerAddress = TransitionAdapterUtil
						.getControllerAddress(primaryCrtl);
			}
		}

		ControllerInfo controllerInfo = null;

		controllerInfo = this.getControllerInfo(controllerAddress);

		// If the SnapMirror-side name is a vFiler, it is selected with its IPs. If it is a vFiler
		// IP, the owning vFiler is found by getVfilerNameByIp and selected with its IPs. Otherwise
		// nothing is selected.
		if (controllerInfo.isVfiler(controllerAdressFromSM)) {
			controllerInfo.setSeletedVfiler(controllerAdressFromSM);
			controllerInfo
					.setSelectedVfilerIPs(new ArrayList<String>(
							controllerInfo.getEachVfilerIps().get(
									controllerAdressFromSM)));
		} else if (controllerInfo.isVfilerIP(controllerAdressFromSM)) {
			String selectedVfiler = "";
			List<String> selectedVfilerIP = new ArrayList<String>();
			
			Map<String, Map<String, String>> sevenModeVfilerLifInfos = controllerInfo.getSevenModeVfilerLifInfos();
			selectedVfiler = getVfilerNameByIp(controllerAdressFromSM,
					sevenModeVfilerLifInfos);
			controllerInfo.setSeletedVfiler(selectedVfiler);
			
			selectedVfilerIP = new ArrayList<String>(controllerInfo
					.getEachVfilerIps().get(selectedVfiler));
			
			controllerInfo.setSelectedVfilerIPs(selectedVfilerIP);
		}

		return controllerInfo;
	}

	// Collects interface rows for both 7-Mode controllers of a CFT project, controller 1 first and
	// then controller 2, into one list. Any exception, including one from the second controller,
	// is logged and the rows gathered so far are returned.
	public List<InterfaceMappingGridModel> getCftSevenModeLifInfo(
			final String projectName) throws TransitionGUIException {
		transitionZapiAdapter = getTransitionZapiAdapter();
		List<InterfaceMappingGridModel> lifInfos = new ArrayList<InterfaceMappingGridModel>();
		try {
			TransitionCFTProject cftProjectDetails = TransitionCFTProject
					.getTransitionCFTProject(projectName);
			String sevenModeController1 = cftProjectDetails
					.getController7Mode1Info().getHostName();
			getCft7ModeInfoListForController(lifInfos, sevenModeController1);
			String sevenModeController2 = cftProjectDetails
					.getController7Mode2Info().getHostName();
			getCft7ModeInfoListForController(lifInfos, sevenModeController2);
		} catch (Exception exception) {
			TransitionGUIExceptionHandler.logTransitionException(exception);
		}
		return lifInfos;
	}

	// An empty vFiler map marks the controller as not Multistore. One ZapiRunner7Mode is shared:
	// in the Multistore branch setVfilerZapi points it at each vFiler in turn before that vFiler's
	// ops are built, so each lookup finishes before the next iteration retargets the runner.
	private void getCft7ModeInfoListForController(
			List<InterfaceMappingGridModel> lifInfos,
			String sevenModeController) throws TransitionGUIException,
			ZapiExecutionException, CredentialBankException {
		final Map<String, VfilerInfo> vfilerMap = transitionZapiAdapter
				.getAllVFilersInfoMap(sevenModeController);
		boolean isMultistored = true;
		if (vfilerMap.isEmpty()) {
			isMultistored = false;
		}
		ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(
				sevenModeController);
		OnTapScon7ModeControllerOps onTapScon7ModeOps = new OnTapScon7ModeControllerOps(
				zapiRunner7Mode);
		OntapGeneric7ModeControllerOps onTapGeneric7ModeControllerOps = new OntapGeneric7ModeControllerOps(
				zapiRunner7Mode);

		if (isMultistored) {
			Map<String, VfilerUnitStatus> vFilerStatusMap = TransitionAdapterUtil
					.getControllerVfilerStatusMap(sevenModeController,
							vfilerMap);
			// vFiler names come from the status map and are used as keys into vfilerMap for each
			// vFiler's info.
			for (Map.Entry<String, VfilerUnitStatus> vfilerList : vFilerStatusMap
					.entrySet()) {
				String vFiler = vfilerList.getKey();
				VfilerUnitStatus vFilerUnitStatus = vfilerList.getValue();
				zapiRunner7Mode.setVfilerZapi(vFiler);
				OnTapScon7ModeOps sconOps = new OnTapScon7ModeOps(
						zapiRunner7Mode, onTapScon7ModeOps,
						onTapGeneric7ModeControllerOps);
				Map<String, LifInfo> lifInfoMap = sconOps
						.getMultistoreControllerLifInfoMap(vfilerMap.get(vFiler));
				fillInterfaceInfo(sevenModeController, vFiler, vFilerUnitStatus,
						lifInfos, lifInfoMap);
			}
		} else {
			OnTapScon7ModeOps sconOps = new OnTapScon7ModeOps(
					sevenModeController, onTapScon7ModeOps,
					onTapGeneric7ModeControllerOps);
			Map<String, LifInfo> lifInfoMap = sconOps
					.getNonMultistoreControllerLifInfoMap();
			// Without Multistore, all LIFs are reported under vfiler0 with status RUNNING.
			VfilerUnitStatus vFilerUnitStatus = new VfilerUnitStatus();
			vFilerUnitStatus.setvFilerStatus(VfilerStatus.RUNNING);
			fillInterfaceInfo(sevenModeController, "vfiler0", vFilerUnitStatus,
					lifInfos, lifInfoMap);
		}
	}

	// Adds one grid row per LIF, with the 7-Mode IPv4 as target interface, a blank gateway or
	// netmask normalized to "", and SVM, node, port and port speed left empty. A null unit status
	// leaves the row's vFiler status unset.
	private void fillInterfaceInfo(String sevenModeController, String vFiler,
			VfilerUnitStatus vFilerUnitStatus,
			List<InterfaceMappingGridModel> lifInfos,
			Map<String, LifInfo> lifInfoMap) {
		for (LifInfo lifInfo : lifInfoMap.values()) {
			InterfaceMappingGridModel lifInformation = new InterfaceMappingGridModel();
			lifInformation.setControllerName(sevenModeController);
			lifInformation.setvFilerName(vFiler);
			if (vFilerUnitStatus != null) {
				lifInformation
						.setvFilerStatus(vFilerUnitStatus.getvFilerStatus());
			}
			lifInformation.setTargetInterface(lifInfo.getIpv4Address());
			if (!StringUtils.isBlank(lifInfo.getDefaultGateway())) {
				lifInformation
						.setOriginDefaultGateway(lifInfo.getDefaultGateway());
			} else {
				lifInformation
						.setOriginDefaultGateway("");
			}

			if (!StringUtils.isBlank(lifInfo.getNetmask())) {
				lifInformation.setOriginNetmask(lifInfo.getNetmask());
			} else {
				lifInformation
				.setOriginNetmask("");
			}
			lifInformation.setSvmName("");
			lifInformation.setTargetNode("");
			lifInformation.setTargetPortSpeed("");
			lifInformation.setTargetPort("");
			lifInfos.add(lifInformation);
		}
	}
}
