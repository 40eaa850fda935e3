/*
 * Serves the GUI's 7-Mode controller screens. It lists running vfilers and their volumes, builds
 * per-volume status rows, and gathers controller and vfiler IP and LIF details into ControllerInfo
 * and LifInformation objects. It also keeps credentials in the CredentialBank and the controller
 * list cached under "7ModeKey" in step with each other. Volume listing fans out to a fixed thread
 * pool with one Callable per volume, and the results are collected in submission order.
 * addCredential drives the two validation paths (SnapMirror and crash recovery), and both of them
 * can fall back on addControllerToCache and addCredBank.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.ControllerSnapMirrorRelationShip;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubprojectTransitionStatus;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;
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
 * Its only state is the three optional collaborators, which are injected through setters or
 * created by the getters. Several methods write the ZAPI adapter field themselves, so that field
 * can change after construction.
 */
public class ControllerBO {

	private static final Logger LOGGER = LoggerFactory.getLogger(ControllerBO.class);
	/**
	 * Created and stored by getTransitionAPIAdapter on first use, so later calls share one
	 * instance.
	 */
	private TransitionAPIAdapter transitionApiAdapter;
	/**
	 * The getter does not store what it creates, but hasVFiler, deleteController,
	 * getSevenModeLifInfo and getIpAddress assign the getter's result into this field. After any
	 * of those runs, later getter calls return that stored instance.
	 */
	private TransitionZapiAdapter transitionZapiAdapter;
	/**
	 * While this is null, getVolumeBO returns a new VolumeBO on each call, so each volume-building
	 * task can get its own instance.
	 */
	private VolumeBO volumeBO;
	/**
	 * Size of the fixed thread pool that each call to getPFilerVolumes or getVFilerVolumes creates
	 * for itself.
	 */
	private static final int NTHREADS = 20;

	/**
	 * This method is used to fetch list of all non-default vfilers which are
	 * running state
	 *
	 * @param hostName
	 * @return
	 * @throws TransitionGUIException
	 */
	public List<String> getRunningNonDefaultVfilerNames(String hostName) throws TransitionGUIException {

		LOGGER.debug("Fetching names of all non-default vfilers which are in running state, from host : '{}'", hostName);

		List<String> runningNonDefaultVFilerNames = new ArrayList<String>();

		// The adapter returns a map from vfiler name to status string. A null map leaves the
		// result as the empty list created above instead of raising an exception.
		Map<String, String> allVFilerNamesWithTheirStatus = getTransitionZapiAdapter()
				.getAllVFilerNamesWithTheirStatus(hostName);

		if (null != allVFilerNamesWithTheirStatus) {

			// filter list of vfiler names for vfilers with status as running.
			List<String> runningVFilerNames = filterRunningVfilerNames(allVFilerNamesWithTheirStatus);

			// Example: {"vfiler0":"running", "vf1":"running", "vf2":"stopped"} first becomes
			// ["vfiler0","vf1"] and then ["vf1"].
			runningNonDefaultVFilerNames = filterNonDefaultVfilers(runningVFilerNames);
		}

		return runningNonDefaultVFilerNames;
	}

	/**
	 * Removes "vfiler0" from the given list in place and returns that same list object, so any
	 * other holder of the list also sees the entry gone.
	 */
	private List<String> filterNonDefaultVfilers(List<String> vFilerNames) {
		// remove(Object) drops only the first match. The lists built in this class come from map
		// keys, so a name appears at most once.
		if (vFilerNames.contains("vfiler0")) {
			LOGGER.debug("Filtering default vfiler: '{}' from the vfiler list.", "vfiler0");
			vFilerNames.remove("vfiler0");
		}
		return vFilerNames;
	}

	/**
	 * Keeps the names whose status is exactly "running", in the map's iteration order.
	 */
	private List<String> filterRunningVfilerNames(Map<String, String> allVFilerNamesWithTheirStatus) {

		LOGGER.info(
				"getRunningNonDefaultVfilerNames: Filtering list of all vfiler names to get only running vfiler names.");
		List<String> runningVFilerNames = new ArrayList<String>();
		for (Map.Entry<String, String> entry : allVFilerNamesWithTheirStatus.entrySet()) {

			// The comparison is case-sensitive, so "Running" is skipped. A null status value
			// throws NullPointerException here.
			if (!entry.getValue().equals("running")) {
				LOGGER.info("Skipping Vfiler :'{}' whose status is not running. Vfiler current state is: '{}'",
						entry.getKey(), entry.getValue());
				continue;
			}

			runningVFilerNames.add(entry.getKey());
		}
		return runningVFilerNames;
	}

	/**
	 * This method is used to fetch volumes from pfiler
	 * 
	 * @param hostName
	 * @param project
	 * @return
	 * @throws TransitionGUIException
	 */
	public List<Volume> getPFilerVolumes(String hostName, Project project) throws TransitionGUIException {
		LOGGER.info("getPFilerVolumes: Get volumes from pfiler: host name : '{}'", hostName);

		List<Volume> pFilerVolumes = new ArrayList<Volume>();

		// Each call gets its own pool, which the finally block shuts down. Shutdown lets tasks
		// already submitted run to completion but accepts no new ones.
		final ExecutorService service = Executors.newFixedThreadPool(NTHREADS);
		List<Future<Volume>> tasks = new ArrayList<Future<Volume>>();
		try {
			// Wraps the host's ZAPI runner. It answers the multistore-license question, and it is
			// handed to every volume task.
			final OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(
					ObjectUtil.getZapiRunner7ModeInstance(hostName));

			final ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(hostName);

			final OnTapDpg7ModeOps dpg7ModeRunner = ObjectUtil.getOnTapDpg7ModeOpsInstance(hostName);

			// One SnapMirror relationship object is shared by all tasks of this call, so it is
			// read from several pool threads at once.
			final ControllerSnapMirrorRelationShip snapMirrorRelationMap = new ControllerSnapMirrorRelationShip(
					dpg7ModeRunner, zapiRunner7Mode);
			// get list of sub-project transition states for all the volumes
			final List<SubprojectTransitionStatus> subprojectTransitionStates = TransitionAdapterUtil
					.populateSubprojectTranstionStates(hostName, "vfiler0", project.getName());

			// Returns every volume on the filer, including volumes owned by non-default vfilers.
			// The loop below filters those.
			Collection<VolumeInfo> pFilerVolumeInfos = getTransitionZapiAdapter().getPFilerVolumeInfos(hostName);

			for (final VolumeInfo volInfo : pFilerVolumeInfos) {
				String owningVfiler = volInfo.getOwningVfiler();

				// If multi store license is enabled, add volumes only from
				// vfiler0 and skip other non-default vfilers
				if (generic7ModeRunner.isMultistoreLicensed() && !owningVfiler.equals("vfiler0")) {
					LOGGER.info(
							"Multistore license enabled on filer. Skipping volume: '{}' from non-default vFiler: '{}'",
							volInfo.getName(), owningVfiler);
					continue;
				}

				Future<Volume> task = getTaskForBuildingVolumeInstanceInPrallel(service, generic7ModeRunner,
						snapMirrorRelationMap, subprojectTransitionStates, volInfo);
				tasks.add(task);

			}

			// get() blocks on each future in submission order, so the result order follows the
			// order of pFilerVolumeInfos. A future that fails is logged and its volume is left out
			// of the list.
			for (Future<Volume> t : tasks) {
				try {
					pFilerVolumes.add(t.get());
				} catch (InterruptedException e) {
					TransitionGUIExceptionHandler.logTransitionException(e);
				} catch (ExecutionException e) {
					TransitionGUIExceptionHandler.logTransitionException(e);
				}

			}

		} catch (TransitionException transitionException) {
			LOGGER.error("Error occured while executing getPFilerVolumes: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
			return pFilerVolumes;

		} finally {
			service.shutdown();
		}

		return pFilerVolumes;

	}

	/**
	 * Submits one volume build to the pool. A build failure is not propagated: the task returns a
	 * placeholder volume carrying the volume's name, with selection disabled and the failure
	 * message as the reason, so the GUI still shows a row for it.
	 */
	private Future<Volume> getTaskForBuildingVolumeInstanceInPrallel(final ExecutorService service,
			final OnTapGeneric7ModeOps generic7ModeRunner, final ControllerSnapMirrorRelationShip snapMirrorRelationMap,
			final List<SubprojectTransitionStatus> subprojectTransitionStates, final VolumeInfo volInfo) {
		// The Callable captures the shared runner, relationship map and state list. Only volInfo
		// differs between tasks.
		Future<Volume> task = service.submit(new Callable<Volume>() {
			@Override
			public Volume call() throws Exception {
				Volume volume = null;
				try {
					volume = getVolumeBO().buildVolumeInstance(volInfo, snapMirrorRelationMap, generic7ModeRunner,
							subprojectTransitionStates);
				} catch (Exception th) {
					LOGGER.error("Failed to build Volume instance for volume :" + volInfo.getName() + " : Reason : "
							+ th.getLocalizedMessage());
					TransitionGUIExceptionHandler.logTransitionException(th);
					volume = TransitionAdapterUtil.getDummyVolume(volInfo.getName());

					TransitionAdapterUtil.disableVolumeSelection(volume, th.getLocalizedMessage());
				}
				return volume;
			}
		});
		return task;
	}

	
	/**
	 * This method is used to fetch volumes from vfiler
	 * 
	 * @param hostName
	 * @param vfilerName
	 * @param project
	 * @return
	 * @throws TransitionGUIException
	 */
	public List<Volume> getVFilerVolumes(String hostName, String vfilerName, Project project)
			throws TransitionGUIException {
		LOGGER.info("getVFilerVolumes: Get volumes from vfiler: host name : '{}', vfiler: '{}'", hostName, vfilerName);
		final ExecutorService service = Executors.newFixedThreadPool(NTHREADS);
		List<Future<Volume>> tasks = new ArrayList<Future<Volume>>();
		List<Volume> vFilerVolumes = new ArrayList<Volume>();

		// If vfiler name equals DEFAULT PFILER name, return empty list
		if (vfilerName.equals("vfiler0")) {
			LOGGER.debug(
					"getVFilerVolumes: Vfiler name: '{}' matches DEFAULT PFILER name. Returning empty list of volumes. ",
					vfilerName);
			return vFilerVolumes;
		}

		try {
			// This runner works in the host's own context and is used only for the license and
			// vfiler-status checks. Volume reads go through the vfiler-scoped runner built further
			// down.
			OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(hostName);

			// If no multi store license is enabled, exit the method
			if (!generic7ModeRunner.isMultistoreLicensed()) {
				LOGGER.warn("getVFilerVolumes: No multi store license enabled. Returning empty list of volumes.");
				return vFilerVolumes;
			}

			// If VFilers status is not running, return empty list
			String vfilerStatus = generic7ModeRunner.getVfilerStatus(vfilerName);
			// The status must equal "running" exactly. Any other value, such as "stopped", gives
			// an empty list.
			if (!vfilerStatus.equals("running")) {
				LOGGER.info("VFilers '{}'  status is not running. Current status is: '{}' ", vfilerName, vfilerStatus);
				return vFilerVolumes;
			}
			// The ZAPI runner and the DPG ops are both scoped to the vfiler, so the SnapMirror
			// relations built from them are the vfiler's own.
			ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(hostName, vfilerName);
			final OnTapGeneric7ModeOps generic7ModeVFilerRunner = new OnTapGeneric7ModeOps(hostName, vfilerName);

			final OnTapDpg7ModeOps dpg7ModeRunner = ObjectUtil.getOnTapDpg7ModeOpsInstance(hostName, vfilerName);

			final ControllerSnapMirrorRelationShip snapMirrorRelationMap = new ControllerSnapMirrorRelationShip(
					dpg7ModeRunner, zapiRunner7Mode);
			// get sub-project transition states for all volumes
			final List<SubprojectTransitionStatus> subprojectTransitionStates = TransitionAdapterUtil
					.populateSubprojectTranstionStates(hostName, vfilerName, project.getName());

			ArrayList<String> list = new ArrayList<String>();

			getTransitionZapiAdapter().createControllerIPList(generic7ModeVFilerRunner, list);

			// Only this vfiler's volumes are returned, so unlike getPFilerVolumes there is no
			// owning-vfiler filter before submitting tasks.
			Collection<VolumeInfo> vFilerVolumeInfos = getTransitionZapiAdapter().getVFilerVolumeInfos(
					generic7ModeVFilerRunner, hostName, vfilerName);
			for (final VolumeInfo volInfo : vFilerVolumeInfos) {

				Future<Volume> task = getTaskForBuildingVolumeInstanceInPrallel(service, generic7ModeVFilerRunner,
						snapMirrorRelationMap, subprojectTransitionStates, volInfo);
				tasks.add(task);
			}

			// Collected in submission order. Failed futures are logged and skipped, as in
			// getPFilerVolumes.
			for (Future<Volume> t : tasks) {
				try {
					vFilerVolumes.add(t.get());
				} catch (InterruptedException e) {
					TransitionGUIExceptionHandler.logTransitionException(e);
				} catch (ExecutionException e) {
					TransitionGUIExceptionHandler.logTransitionException(e);
				}

			}

		} catch (TransitionException transitionException) {
			// As in getPFilerVolumes, the handler is invoked and then the volumes collected so far
			// are returned.
			LOGGER.error("Error occured while executing getPFilerVolumes: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
			return vFilerVolumes;

		} finally {
			service.shutdown();
		}

		return vFilerVolumes;

	}

	/**
	 * Recomputes the status text of every known controller. A controller whose IP address has
	 * stored credentials that fail validation gets "Credentials mismatch". Other bank errors copy
	 * the exception message into the status. Every other controller, including one with no stored
	 * credentials, gets an empty status.
	 */
	public void setControllerObjStatus() {
		CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		List<Controller> controllers = new ArrayList<Controller>();
		try {
			// If loading fails, the error is only logged and the list stays empty. The null check
			// below covers a null return from the utility.
			controllers = TransitionAdapterUtil.getAllContollers();
		} catch (TransitionGUIException e1) {
			TransitionGUIExceptionHandler.logTransitionException(e1);
		}
		String controllername = "";
		if (null != controllers) {
			for (Controller controller : controllers) {
				controllername = controller.getControllerAddress();
				if (StringUtils.isEmpty(controllername))
					controllername = controller.getHostName();
				try {
					// Both the credential lookup and the validation are keyed by the controller's
					// IP address, not by its host name.
					if (credBank.getBank().containsKey(controller.getIpAddress())) {
						if (!credBank.validateAuthorization(controller.getIpAddress(), controller.getUserName(),
								controller.getPassword())) {
							controller.setStatus("Credentials mismatch");
							continue;
						}
					}
					controller.setStatus("");
				} catch (CredentialBankException e) {
					// Only an exact message match, including the quotes around the IP, maps to
					// "Credentials mismatch". Any other wording is shown as is, and a null message
					// throws NullPointerException.
					if (e.getMessage().equals(
							"Credentials provided for host '" + controller.getIpAddress() + "' are invalid.")) {
						controller.setStatus("Credentials mismatch");
					} else {
						controller.setStatus(e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * @return the transitionZapiAdapter
	 */
	public synchronized TransitionZapiAdapter getTransitionZapiAdapter() {

		// Returns a new adapter on each call while the field is null, without storing it. The
		// synchronized modifier guards only this getter.
		if (null == transitionZapiAdapter) {
			return new TransitionZapiAdapter();
		}

		return transitionZapiAdapter;
	}

	/**
	 * @param transitionZapiAdapter
	 *            the transitionZapiAdapter to set
	 */
	public void setTransitionZapiAdapter(TransitionZapiAdapter transitionZapiAdapter) {
		this.transitionZapiAdapter = transitionZapiAdapter;
	}

	/**
	 * @return the transitionApiAdapter
	 */
	public TransitionAPIAdapter getTransitionAPIAdapter() {

		// Creates the adapter once and stores it in the field. Unlike the ZAPI getter, this one is
		// not synchronized.
		if (null == transitionApiAdapter) {
			transitionApiAdapter = new TransitionAPIAdapter();
			return transitionApiAdapter;
		}

		return transitionApiAdapter;
	}

	/**
	 * @param transitionApiAdapter
	 *            the transitionApiAdapter to set
	 */
	public void setTransitionAPIAdapter(TransitionAPIAdapter transitionApiAdapter) {
		this.transitionApiAdapter = transitionApiAdapter;
	}

	public VolumeBO getVolumeBO() {
		// Returns a fresh VolumeBO on each call while none has been set.
		if (null == volumeBO) {
			return new VolumeBO();
		}
		return volumeBO;
	}

	public void setVolumeBO(VolumeBO volumeBO) {
		this.volumeBO = volumeBO;
	}

	public void addCredential(String hostName, String username, String password, String requiredHost, String volume)
			throws TransitionGUIException {
		LOGGER.info("Adding credential for host : '{}'", hostName);
		CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		// Both requiredHost and volume must be non-blank for SnapMirror validation. A non-blank
		// requiredHost with a blank volume selects crash-recovery validation instead.
		boolean isSecondaryControllerAddition = StringUtils.isNotBlank(requiredHost) && StringUtils.isNotBlank(volume);
		try {
			// The credentials are stored under hostName first, so the adapter calls below can
			// authenticate to the host.
			TransitionAdapterUtil.addDeviceToCredentialBank(hostName, username, password);

			ObjectUtil.clearObjMap();
			// When the credentials validate and the controller cache exists, the cached entry is
			// refreshed: the existing controller found by IP is removed, then re-added with fresh
			// details. The removal depends on Controller's equals.
			if (credBank.validateAuthorization(hostName, username, password)
					&& null != TransitionCache.getFromCache("7ModeKey")) {
				Controller controllerObj = getTransitionZapiAdapter().getControllerObject(hostName, username, password);
				Controller controller = getTransitionZapiAdapter()
								.getController(controllerObj.getIpAddress());

				((List<Controller>) TransitionCache.getFromCache("7ModeKey"))
						.remove(controller);
				addControllerToCache(hostName, username, password);
			}

			// If the lookup gives null, the IP registration is skipped. The validators below then
			// receive a null controller and dereference it whenever requiredHost is non-blank.
			Controller controller = getTransitionZapiAdapter().getController(hostName);
			if (null != controller) {
				LOGGER.debug("Adding Controller IP into credential bank , controller ip : '{}",
						controller.getIpAddress());
				// The controller's IP is registered with the same credentials, so lookups made by
				// IP can authenticate as well.
				TransitionAdapterUtil.addDeviceToCredentialBank(controller.getIpAddress(), username, password);
			}

			if (StringUtils.isNotBlank(requiredHost)) {
				if (isSecondaryControllerAddition) {
					validateSM(requiredHost, controller, username, password, volume);
				} else {
					validateRequiredControllerAddedInCrashRecovery(requiredHost, controller, username, password);
				}
			}

			if (TransitionAdapterUtil.hasController(controller)) {

			}

			// Adds the controller to the cache only when it is not already known and the cache
			// list exists.
			if (null == TransitionAdapterUtil.getController(hostName)
					&& null != TransitionCache.getFromCache("7ModeKey")) {
				addControllerToCache(hostName, username, password);

			}

		} catch (TransitionException transitionException) {
			// If the handler returns normally instead of throwing, the success message below is
			// still logged.
			LOGGER.error("Error occured while executing isSecondaryControllerAddition: '{}'  ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}

		LOGGER.debug("successfully  added credential for host : '{}'", hostName);
	}

	/**
	 * Validates that the added controller matches the SnapMirror relation of
	 * the required host and volume.
	 * 
	 * @param requiredHost
	 * @param controller
	 * @param username
	 * @param password
	 * @param volume
	 * @throws TransitionGUIException
	 */

	private void validateSM(String requiredHost, Controller controller, String username, String password,
			String volume) throws TransitionGUIException {
		// The controller address is used both for the vfiler lookup and for the comparisons with
		// requiredHost.
		String hostName = controller.getControllerAddress();
		List<String> vfilers = getTransitionZapiAdapter().fetchVFilerInfo(hostName);
		// Nothing is checked further when requiredHost names this controller, whether by address,
		// host name, or any 7-Mode IP of the controller and its vfilers. Otherwise requiredHost is
		// treated as a vfiler name or vfiler IP on this controller.
		if (StringUtils.isNotBlank(requiredHost) && !requiredHost.equals(hostName)
				&& !requiredHost.equals(controller.getHostName())
				&& !getTransitionZapiAdapter().fetch7ModeIPs(hostName, vfilers).contains(requiredHost)) {

			// For a controller that is already known, a failed vfiler or volume check throws out
			// of this method, because the helpers throw instead of returning false.
			if (TransitionAdapterUtil.hasController(controller)) {
				if(isValidVFilerSM(hostName, requiredHost, volume)){
					return;
				}
				LOGGER.error("Controller does not match the SnapMirror relation, please add again:" + hostName);
				TransitionGUIExceptionHandler.handleTransitionException(
						new TransitionException(MsgKey.GUI_CONTROLLER_SM_INVALID.localize()));
			} else {
				// An unknown controller is cached before the relation check, so it stays cached
				// even when the check fails.
				addControllerToCache(hostName, username, password);
				try {
					if (!isValidVFilerSM(hostName, requiredHost, volume)) {
						LOGGER.error(
								"Controller added succesfully, but it does not match the SnapMirror relation. Please add again:"
										+ hostName);
						TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
								MsgKey.GUI_CONTROLLER_ADDED_SM_INVALID.localize()));
					}
				} catch (TransitionGUIException e) {
					LOGGER.error("Error occured while executing validateSM: '{}' ",
							e.getLocalizedMessage());
					TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
							MsgKey.GUI_COTMROLLER_SM_ADDED_INVALID.localize(hostName, e.getMessage())));
				}

			}

		}

	}

	/**
	 * Both helpers return true or throw, so this method yields true or an exception that describes
	 * which check failed.
	 */
	private boolean isValidVFilerSM(String hostName, String secondaryController, String volume) throws TransitionGUIException {

		if (this.hasVFiler(hostName, secondaryController) && this.hasVolume(hostName, secondaryController, volume)) {

			return true;
		}
		return false;
	}

	/**
	 * A non-null volume record from the adapter means the volume exists. Otherwise the thrown
	 * message names the volume, the vfiler and the filer.
	 */
	private boolean hasVolume(String filerName, String vfilerName, String volumeName) throws TransitionGUIException {

		if (null != getTransitionZapiAdapter().fetchVolumeInfo(filerName, vfilerName, volumeName)) {
			return true;
		}
		throw new TransitionGUIException(
				MsgKey.GUI_CONTROLLER_SM_VOLUME_INVALID.localize(volumeName, vfilerName, filerName));
	}

	/**
	 * Stores the adapter into the field as a side effect. Either the vfiler name or one of the
	 * vfiler IPs matches, and a miss throws with the filer and vfiler names.
	 */
	private boolean hasVFiler(String filerName, String vFiler) throws TransitionGUIException {
		transitionZapiAdapter = getTransitionZapiAdapter();
		List<String> vfilers = transitionZapiAdapter.fetchVFilerInfo(filerName);
		if (!vfilers.contains(vFiler)
				&& !transitionZapiAdapter.fetch7ModeVfilerIPs(filerName, vfilers).contains(vFiler)) {
			throw new TransitionGUIException(
					MsgKey.GUI_CONTROLLER_SMRELATION_INVALID.localize(filerName, vFiler));
		}
		return true;
	}

	public List<Volume> getVolumesInfo(Set<String> volumeNames, String hostName, String vfilerName,
			SubProject subProject) throws TransitionGUIException {
		List<Volume> volumeList = new ArrayList<Volume>();
		Map<String, VolumeInfo> volumeInfoMap = null;
		OnTapGeneric7ModeOps generic7ModeRunner = null;
		try {
			// The runner is obtained with the vfilerName exactly as passed in, before the default
			// below is applied.
			ObjectUtil.clearObjMap();
			generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(hostName, vfilerName);
			if (null == vfilerName || "".equals(vfilerName)) {
				vfilerName = "vfiler0";
			}
			// On success the real system name is recorded. Both catch blocks fall back to hostName
			// as the filer name, and the volume map then stays null.
			String filerName = generic7ModeRunner.get7ModeSystemName();
			subProject.setFilerName(filerName);
			volumeInfoMap = generic7ModeRunner.fetch7mVolumesInfo();
		} catch (TransitionException exception) {
			LOGGER.error("Error occured while executing getVolumesInfo: '{}' ",
					exception.getLocalizedMessage());
			// TODO: here cannot get filer name, for the time being setting it to
			// be the host ip or system address
			subProject.setFilerName(hostName);
		} catch (TransitionGUIException e) {
			LOGGER.error("Error occured while executing getVolumesInfo: '{}' ", e.getLocalizedMessage());

			// TODO: here cannot get filer name, for the time being setting it
			// to be the host ip or system address
			subProject.setFilerName(hostName);
		}
		VolumeInfo volumeInfoObj = null;
		// Example with volumes {a, b}, where the map holds only a: a gets its sizes and type, b is
		// marked "deleted" and recorded on the subproject. If the map is null, both become
		// "notreachable" with size -1.
		for (String volumeName : volumeNames) {

			Volume volObj = new Volume();
			volObj.setName(volumeName);
			if (null != volumeInfoMap) {
				volumeInfoObj = volumeInfoMap.get(volumeName);

				// The name is recorded in the subproject's deleted list, and the row keeps no
				// size, used amount or type.
				if (volumeInfoObj == null) {
					subProject.getDeletedVolumes().add(volumeName);
					volObj.setStatus("deleted");

				} else {

					// Size is computed only when snapshot reserve information
					// is available for the 7-mode volume
					if (null != volumeInfoObj.getSnapshotBlocksReserved()) {
						BigDecimal sizeInGB = TransitionAdapterUtil
								.getVolumeSizeInGb(getTransitionZapiAdapter().get7ModeVolSize(volumeInfoObj, generic7ModeRunner));
						volObj.setSize(sizeInGB);

					} else {
						volObj.setSize(new BigDecimal(0));
					}

					BigDecimal usedSizeInGB = TransitionAdapterUtil.getVolumeSizeInGb(volumeInfoObj.getSizeUsed());
					volObj.setUsedAmount(usedSizeInGB);
					volObj.setType(volumeInfoObj.getType());
				}

				volumeList.add(volObj);
			} else {
				// An unreachable filer is marked by -1 for both size and used amount, which keeps
				// it distinct from the 0 size used above.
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

	/**
	 * Expects the "7ModeKey" cache entry to be an ArrayList. A null entry throws
	 * NullPointerException, and any other list type throws ClassCastException.
	 */
	public void addControllerToCache(String hostName, String username, String password) throws TransitionGUIException {

		Controller controller = getTransitionZapiAdapter().getControllerObject(hostName, username, password);
		((ArrayList<Controller>) TransitionCache.getFromCache("7ModeKey")).add(controller);

		// The system details are built from the controller with a null second argument and added
		// to the system-details cache.
		TransitionAdapterUtil
				.addSystemDetailsToCache(TransitionAdapterUtil.getSystemDetailsFromOntapDevice(controller, null));

		LOGGER.info("System id:" + controller.getSystemId());
		// Every host name returned for the same system id receives the same credentials, and
		// existing entries are kept as they are.
		List<String> hostNames = TransitionAdapterUtil
				.getFilerWithUuid(controller.getSystemId());

		if (hostNames != null) {
			for (String host : hostNames) {
				LOGGER.info("Host name added to credbank:" + host);
				addCredBank(host, username, password);
			}
		}

	}
	
	/**
	 * Adds credentials only for a host that has none, so stored credentials are never overwritten.
	 * Bank errors are logged, not thrown.
	 */
	public void addCredBank(String hostName,String userName, String passwd){
		CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		
		try {
			if (!credBank.doesHostHaveCredentials(hostName)) {
				credBank.addCredentials(hostName, userName, passwd);
			}
		} catch (CredentialBankException e) {
			TransitionGUIExceptionHandler.logTransitionException(e);
		}
	}

	/**
	 * Credentials are removed only when present. The cached instances for the host are dropped
	 * only on that path too.
	 */
	public void removeCredential(String hostName) {
		CredentialBank credBank = CredentialBankFactory.getCredentialBank();

		try {
			if (credBank.doesHostHaveCredentials(hostName)) {
				credBank.removeCredentials(hostName);
				LOGGER.info("Removed credentials from cred bank : '{}", hostName);
				// Remove the cached instances for this host.

				ObjectUtil.removeInstanceFromAllCache(hostName);
			}
		} catch (TransitionException exception) {

			TransitionGUIExceptionHandler.logTransitionException(exception);
		}

	}

	// Validates, in the crash recovery scenario, that the added controller
	// matches the host required by the session.

	private void validateRequiredControllerAddedInCrashRecovery(String requiredHost, Controller controller,
			String username, String password) throws TransitionGUIException {

		String hostName = controller.getControllerAddress();
		LOGGER.info(
				"Validate when controller is added in crash : requiredHost : '{}' : hostName : '{}'",
				requiredHost, hostName);

		LOGGER.info("Adding controller in crash recovery mode : hostName : '{}'", hostName);

		/* Adding requiredHost again in credential bank */
		addCredBank(requiredHost, username, password);

		String requiredHostSystemId = "";
		try {
			// A failed lookup is only logged. The host name, address and IP comparisons below
			// still apply.
			requiredHostSystemId = getTransitionZapiAdapter().getSystemId(requiredHost);
		} catch (TransitionGUIException e) {
			TransitionGUIExceptionHandler.logTransitionException(e);
		}

		// A mismatch means requiredHost differs from the controller's address, system id, host
		// name and IP.
		if (!requiredHost.equals(hostName) && !requiredHostSystemId.equals(controller.getSystemId())
				&& !requiredHost.equals(controller.getHostName()) && !requiredHost.equals(controller.getIpAddress())) {

			// A known controller only gets an error. An unknown one is cached first, then
			// reported, so it stays cached despite the error.
			if (TransitionAdapterUtil.hasController(controller)) {
				LOGGER.error("Host does not match required host for session. Please add again:"
						+ controller.getHostName());
				TransitionGUIExceptionHandler
				.handleTransitionException(new TransitionException(MsgKey.GUI_HOST_INVALID.localize()));
			} else {

				LOGGER.debug("Adding controller in crash recovery mode : hostName : '{}'", hostName);
				addControllerToCache(hostName, username, password);
				LOGGER.error(
						"Host added successfully, but it does not match required host for session. Please add again:"
								+ controller.getHostName());
				TransitionGUIExceptionHandler.handleTransitionException(
						new TransitionException(MsgKey.GUI_HOST_ADDED_INVALID.localize()));
			}

		}

	}

	public boolean isSevenModeController(String hostName, String username, String password)
			throws TransitionGUIException {
		// The credentials stay registered even when the host turns out not to be 7-Mode.
		TransitionAdapterUtil.addDeviceToCredentialBank(hostName, username, password);
		String strorageType = getTransitionZapiAdapter().getStorageSystemType(hostName);
		// Only the exact string "7Mode" counts. A null or any other type returns false.
		if (strorageType != null && "7Mode".equals(strorageType)) {
			LOGGER.debug("Provided host is related to 7-mode:- " + hostName);
			return true;
		} else {
			LOGGER.debug("Provided host is related to C-mode:- " + hostName);
			return false;
		}
	}

	/**
	 * Searches the keys of each vfiler's inner map, ignoring case, and returns the first vfiler
	 * with a match in map iteration order, or an empty string when nothing matches.
	 */
	private String getVfilerNameByIp(String vFilerIP, Map<String, Map<String, String>> sevenModeVfilerLifInfos) {

		for (Map.Entry<String, Map<String, String>> vfilerLifInfo : sevenModeVfilerLifInfos.entrySet()) {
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

	public void deleteController(String hostName) throws TransitionGUIException {
		LOGGER.info("Removing the controller from credentail bank:-" + hostName);
		Controller controller = TransitionAdapterUtil.getController(hostName);
		transitionZapiAdapter = getTransitionZapiAdapter();
		if (null != controller) {
			// Nothing is removed unless canDeleteController allows it. Credentials are then
			// dropped under the address, the IP and the host name, and the cache entry and system
			// details are removed.
			if (TransitionAdapterUtil.canDeleteController(controller)) {

				transitionZapiAdapter.removeCredential(controller.getControllerAddress());
				transitionZapiAdapter.removeCredential(controller.getIpAddress());
				transitionZapiAdapter.removeCredential(controller.getHostName());
				((ArrayList<Controller>) TransitionCache.getFromCache("7ModeKey")).remove(controller);
				SystemDetails systemDetails = new SystemDetails();
				systemDetails.setSystemName(controller.getHostName());
				systemDetails.setSystemAddress(controller.getIpAddress());
				// The system details to remove are identified by the controller's host name and IP
				// address.
				TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
			}
			LOGGER.debug("Removed the controller from credentail bank as well as from cache:- " + hostName);
		}
	}

	public List<LifInformation> getSevenModeLifInfo(String sessionName)
			throws TransitionSessionException, TransitionGUIException {
		transitionZapiAdapter = getTransitionZapiAdapter();
		List<LifInformation> lifInfos = new ArrayList<LifInformation>();
		String sevenModeIp = "";

		TransitionSession transitionSession = getTransitionAPIAdapter().getTransitionSession(sessionName);
		String sevenModeController = transitionSession.getHostName7Mode();
		String vfiler = transitionSession.getVfiler();
		String controllerAddress = TransitionAdapterUtil.getControllerAddress(sevenModeController);
		// An unknown controller gives an empty list, and so does a session that is completed or
		// aborted.
		if (controllerAddress == null || "".equals(controllerAddress)) {
			return lifInfos;
		}
		boolean stateIsComplete = TransitionSessionState.COMPLETED.equals(transitionSession.getState());
		boolean stateIsAborted = TransitionSessionState.ABORTED.equals(transitionSession.getState());
		if (stateIsComplete || stateIsAborted) {
			return lifInfos;
		}
		// The controller address is resolved to an IP so it can be compared with each LIF's IPv4
		// address.
		sevenModeIp = getIpAddress(controllerAddress);

		Map<String, LifInfo> lifInfoMap = transitionZapiAdapter.getSevenModeLifInfo(sevenModeController, vfiler);

		if (null == lifInfoMap) {
			return lifInfos;
		}
		for (LifInfo lifInfo : lifInfoMap.values()) {
			LifInformation lifInformation = new LifInformation();

			// extract the 7 mode lifs and disable the selection for them
			if (null != sevenModeIp && sevenModeIp.equalsIgnoreCase(lifInfo.getIpv4Address())) {
				lifInformation.setSelectable(false);
			} else {
				lifInformation.setSelectable(true);
			}

			// disable selection for lifs on the management port e0M
			if (lifInfo.getHomePort().equalsIgnoreCase("e0M")) {
				lifInformation.setSelectable(false);
			}

			lifInformation.setIpv4Address(lifInfo.getIpv4Address());
			lifInformation.setDefaultGateway(lifInfo.getDefaultGateway());
			lifInformation.setNetmask(lifInfo.getNetmask());
			lifInfos.add(lifInformation);

		}
		return lifInfos;

	}

	public String getIpAddress(String filername) throws TransitionGUIException {
		// The adapter obtained here is stored in the field before it is used.
		transitionZapiAdapter = getTransitionZapiAdapter();
		return transitionZapiAdapter.getIpAddress(filername);
	}

	public ControllerInfo getControllerInfo(String controlleraddress) throws TransitionGUIException {
		LOGGER.debug("getControllerInfo : Fetch controller info for controller:'{}'.", controlleraddress);
		ControllerInfo controllerInfo = new ControllerInfo();

		// The adapter fills in the hostname and FQDN fields of the info object for this address.
		getTransitionZapiAdapter().setControllerHostnameFQDN(controllerInfo, controlleraddress);

		Map<String, String> allVFilerNamesWithTheirStatus = getTransitionZapiAdapter()
				.getAllVFilerNamesWithTheirStatus(controlleraddress);

		// Fetch list of all vfilers which are in running state from all the
		// vfilers of this controller
		List<String> runningVfilerNames = filterRunningVfilerNames(allVFilerNamesWithTheirStatus);

		controllerInfo.setVfilers(runningVfilerNames);

		// This removes vfiler0 in place from the same list object that was just passed to
		// setVfilers.
		List<String> nonDefaultRunningVfilers = filterNonDefaultVfilers(runningVfilerNames);

		// LIF details are fetched only for the running non-default vfilers.
		Map<String, Map<String, String>> sevenModeVfilerLifInfos = getTransitionZapiAdapter()
				.fetch7ModeVfilerLifInfos(controlleraddress, nonDefaultRunningVfilers);

		controllerInfo.setSevenModeVfilerLifInfos(sevenModeVfilerLifInfos);

		// Builds one set of IPs per vfiler, and then one flat list that keeps any IP shared by two
		// vfilers twice.
		Map<String, Set<String>> eachVfilerIPs = getEachVfilerIpFromLifInfos(sevenModeVfilerLifInfos);

		controllerInfo.setEachVfilerIps(eachVfilerIPs);

		controllerInfo.setvFilersIps(getConsolidatedVfilerIPs(eachVfilerIPs));

		// The controller's own IPs are read from the pfiler context, separately from the vfiler
		// IPs.
		controllerInfo.setIps(getTransitionZapiAdapter().fetch7ModeIPsFromPfilerContext(controlleraddress));

		return controllerInfo;

	}

	/**
	 * The list order follows the map's iteration order, which is unspecified when the map is a
	 * HashMap.
	 */
	public List<String> getConsolidatedVfilerIPs(Map<String, Set<String>> eachVfilerIps) {
		List<String> ipsList = new ArrayList<String>();
		Collection<Set<String>> values = eachVfilerIps.values();
		for (Set<String> ipSet : values) {
			ipsList.addAll(ipSet);
		}
		return ipsList;
	}

	/**
	 * Collects the values of each vfiler's inner map into a set, so an IP that repeats within one
	 * vfiler collapses to a single entry.
	 */
	public Map<String, Set<String>> getEachVfilerIpFromLifInfos(
			Map<String, Map<String, String>> sevenModeVfilerLifInfos) {

		Map<String, Set<String>> vfilerIpsMap = new HashMap<String, Set<String>>();
		for (Map.Entry<String, Map<String, String>> vfilerLifInfo : sevenModeVfilerLifInfos.entrySet()) {
			String vfilerName = vfilerLifInfo.getKey();
			Map<String, String> ipMap = vfilerLifInfo.getValue();
			Set<String> ips = new HashSet<String>();
			for (String s : ipMap.keySet()) {
				ips.add(ipMap.get(s));
			}
			vfilerIpsMap.put(vfilerName, ips);
		}

		return vfilerIpsMap;
	}

	public ControllerInfo getControllerInfo(String primaryCrtl, String secondaryCrtl, String displaySMStr,
			String projType) throws TransitionGUIException {

		LOGGER.info(
				"getControllerInfo : Fetch controller info with primary host name : '{}' and secondary host name '{}' ",
				primaryCrtl, secondaryCrtl);

		String controllerAdressFromSM = "";
		if (null != displaySMStr) {
			// Example: "vf1:vol1" gives "vf1". "host:" splits to one element because trailing
			// empty strings are dropped, so the token stays empty.
			String[] str = displaySMStr.split(":");
			if (null != str && str.length >= 2) {
				controllerAdressFromSM = str[0];
			}
		}
		String controllerAddress = TransitionAdapterUtil.getControllerAddress(controllerAdressFromSM);
		// When the token does not resolve to an address, the opposite controller is used: PRIMARY
		// uses secondaryCrtl, SECONDARY uses primaryCrtl, and any other type keeps the unresolved
		// value.
		if (null == controllerAddress || "".equals(controllerAddress)) {
			if ("PRIMARY".equalsIgnoreCase(projType)) {
				controllerAddress = TransitionAdapterUtil.getControllerAddress(secondaryCrtl);
			} else if ("SECONDARY".equalsIgnoreCase(projType)) {
				controllerAddress = TransitionAdapterUtil.getControllerAddress(primaryCrtl);
			}
		}
		ControllerInfo controllerInfo = null;

		controllerInfo = this.getControllerInfo(controllerAddress);

		// If the token is a vfiler name, that vfiler and its IPs are selected. If it is a vfiler
		// IP, the owning vfiler is looked up first. Otherwise no vfiler is selected.
		if (controllerInfo.isVfiler(controllerAdressFromSM)) {
			controllerInfo.setSeletedVfiler(controllerAdressFromSM);
			controllerInfo.setSelectedVfilerIPs(
					new ArrayList<String>(controllerInfo.getEachVfilerIps().get(controllerAdressFromSM)));
		} else {
			if (controllerInfo.isVfilerIP(controllerAdressFromSM)) {
				String selectedVfiler = "";
				List<String> selectedVfilerIP = new ArrayList<String>();
				Map<String, Map<String, String>> sevenModeVfilerLifInfos = controllerInfo.getSevenModeVfilerLifInfos();
				selectedVfiler = getVfilerNameByIp(controllerAdressFromSM, sevenModeVfilerLifInfos);
				controllerInfo.setSeletedVfiler(selectedVfiler);
				selectedVfilerIP = new ArrayList<String>(controllerInfo.getEachVfilerIps().get(selectedVfiler));
				controllerInfo.setSelectedVfilerIPs(selectedVfilerIP);
			}
		}

		return controllerInfo;
	}

}
