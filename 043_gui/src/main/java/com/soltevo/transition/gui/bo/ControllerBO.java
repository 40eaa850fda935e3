/*
 * Serves the GUI with 7-Mode controller data and keeps controllers in the shared cache and
 * credential bank. Volume listing for the pfiler and for a vfiler fetches volume infos and LUN
 * protocol types in one batch each, then builds every Volume on a fresh 20-thread pool and
 * collects the futures in submission order. Adding a controller stores credentials, replaces its
 * cache entry, checks it against a required host or SnapMirror relation, then takes it off the
 * not-added list. Controller info and LIF lookups combine running-vfiler filtering with per-vfiler
 * IP maps. Several methods store the result of getTransitionZapiAdapter in the shared adapter
 * field.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.GenericTransitionPropertiesEnum;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.LifInfo;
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
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.StorageDeviceStatus;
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
 * This class acts as business object for controller, which serves information in
 * respective of Controller
 *
 */
public class ControllerBO {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(ControllerBO.class);

    /**
     * Null until the setter runs or until hasVFiler, deleteController, getSevenModeLifInfo,
     * getCftSevenModeLifInfo or getIpAddress assigns the getter's result here. While it is null,
     * each getter call builds a new adapter.
     */
    private TransitionZapiAdapter transitionZapiAdapter;
    /**
     * Created on the first getTransitionAPIAdapter call and reused after that.
     */
    private TransitionAPIAdapter transitionApiAdapter;
    /**
     * While null, getVolumeBO hands out a new VolumeBO on every call. The parallel volume tasks
     * call it from pool threads, so each task may build with its own instance.
     */
    private VolumeBO volumeBO;
    /**
     * Size of the fixed pool created per call of getPFilerVolumes and getVFilerVolumes. With 50
     * volumes, 20 build at once and the other 30 wait in the pool's queue.
     */
    private static final int NTHREADS = 20;

    /**
     * @param hostName
     * @return names of all non-default vfilers which are in 'running' state.
     * @throws TransitionGUIException
     */
    public List<String> getRunningNonDefaultVfilerNames(String hostName)
            throws TransitionGUIException {
        LOGGER.debug(
                "Fetching names of all non-default vfilers which are in running state, from host : '{}'",
                hostName);
        List<String> runningNonDefaultVFilerNames = new ArrayList<String>();
        // The status map is derived from the info map before any null check. The two filter steps
        // run only when the info map is non-null; otherwise the empty list from above is returned.
        Map<String, VfilerInfo> vFilerInfoMap = getTransitionZapiAdapter()
                .getAllVFilersInfoMap(hostName);
        Map<String, VfilerUnitStatus> vFilerStatusMap = TransitionAdapterUtil
                .getControllerVfilerStatusMap(hostName, vFilerInfoMap);
        if (null != vFilerInfoMap) {
            // Running vfilers are selected first, and vfiler0 is then removed from that new list.
            // The in-place removal in filterNonDefaultVfilers never touches the adapter's own map.
            List<String> runningVFilerNames = filterRunningVfilerNames(vFilerStatusMap);
            runningNonDefaultVFilerNames = filterNonDefaultVfilers(runningVFilerNames);
        }
        return runningNonDefaultVFilerNames;
    }

    /**
     * filterNonDefaultVfilers
     * 
     * @param vFilerNames
     * @return the vFiler list which excludes default PFiler.
     */
    private List<String> filterNonDefaultVfilers(List<String> vFilerNames) {
        // Removes vfiler0 from the list it is given, in place, and returns the same list object.
        // List.remove(Object) drops only the first occurrence. Example: [vfiler0, vf1] becomes
        // [vf1].
        if (vFilerNames.contains("vfiler0")) {
            LOGGER.debug(
                    "Filtering default vfiler: '{}' from the vfiler list.",
                    "vfiler0");
            vFilerNames.remove("vfiler0");
        }
        return vFilerNames;
    }

    /**
     * Builds a new list of the map keys whose status is exactly VfilerStatus.RUNNING, in the map's
     * iteration order. Any other state is logged and skipped. Both getRunningNonDefaultVfilerNames
     * and getControllerInfo rely on it.
     */
    private List<String> filterRunningVfilerNames(
            Map<String, VfilerUnitStatus> allVFilerNamesWithTheirStatus) {
        LOGGER.info("getRunningNonDefaultVfilerNames: Filtering list of all vfiler names to get only running vfiler names.");
        List<String> runningVFilerNames = new ArrayList<String>();
        for (Map.Entry<String, VfilerUnitStatus> entry : allVFilerNamesWithTheirStatus
                .entrySet()) {
            if (VfilerStatus.RUNNING != entry.getValue().getvFilerStatus()) {
                LOGGER.info(
                        "Skipping Vfiler :'{}' whose status is not running. Vfiler current state is: '{}'",
                        entry.getKey(), entry.getValue());
            } else {
                runningVFilerNames.add(entry.getKey());
            }
        }
        return runningVFilerNames;
    }

    /**
     * @param hostName
     * @param project
     * @return
     * @throws TransitionGUIException
     */
    public List<Volume> getPFilerVolumes(String hostName, Project project)
            throws TransitionGUIException {
        // Lists the volumes of the default vfiler. Each Volume is built by VolumeBO on a pool
        // thread, and a failed build comes back as a dummy volume rather than being dropped.
        LOGGER.info("getPFilerVolumes: Get volumes from pfiler: host name : '{}'",
                hostName);
        List<Volume> pFilerVolumes = new ArrayList<Volume>();
        // A new pool is created for every call and shut down in the finally block. Tasks already
        // submitted still finish, but the pool accepts no new work.
        ExecutorService service = Executors.newFixedThreadPool(NTHREADS);
        List<Future<Volume>> tasks = new ArrayList<Future<Volume>>();
        try {
            // Two runner lookups for the same host are made. One is wrapped for the generic
            // operations and license checks; the other feeds the SnapMirror relationship helper.
            OnTapGeneric7ModeOps generic7ModeRunner = new OnTapGeneric7ModeOps(
                    ObjectUtil.getZapiRunner7ModeInstance(hostName));
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil
                    .getZapiRunner7ModeInstance(hostName);
            OnTapDpg7ModeOps dpg7ModeRunner = ObjectUtil
                    .getOnTapDpg7ModeOpsInstance(hostName);
            // One relationship helper and one list of transition states are shared by every
            // submitted task for this controller.
            ControllerSnapMirrorRelationShip snapMirrorRelationMap = new ControllerSnapMirrorRelationShip(
                    dpg7ModeRunner, zapiRunner7Mode);
            // Subproject transition states are read for vfiler0 of the given project, matching the
            // pfiler scope of this listing.
            List<SubprojectTransitionStatus> subprojectTransitionStates = TransitionAdapterUtil
                    .populateSubprojectTranstionStates(hostName,
                            "vfiler0", project.getName());
            Collection<VolumeInfo> pFilerVolumeInfos = getTransitionZapiAdapter()
                    .getPFilerVolumeInfos(hostName);
            // Volume names are collected so that doesVolContainLun runs once for all volumes,
            // returning a name-to-protocol map instead of one device call per volume.
            List<String> volList = new ArrayList<String>();
            for (VolumeInfo volInfo : pFilerVolumeInfos) {
                volList.add(volInfo.getName());
            }
            Map<String, String> volumeProtocolMap = getTransitionZapiAdapter()
                    .doesVolContainLun(hostName,
                            "vfiler0", volList);
            for (VolumeInfo volInfo : pFilerVolumeInfos) {
                String owningVfiler = volInfo.getOwningVfiler();
                // The license check is made inside the loop for each volume. With a multistore
                // license, only volumes owned by vfiler0 are kept. Without one, every volume is
                // kept regardless of its owning vfiler.
                if (generic7ModeRunner.isMultistoreLicensed()
                        && !owningVfiler.equals("vfiler0")) {
                    LOGGER.info(
                            "Multistore license enabled on filer. Skipping volume: '{}' from non-default vFiler: '{}'",
                            volInfo.getName(), owningVfiler);
                    continue;
                }
                // May be null when the protocol map has no entry for this name. The value is
                // passed through unchanged to the volume builder.
                String volumeProtocolType = volumeProtocolMap.get(volInfo
                        .getName());
                Future<Volume> task = getTaskForBuildingVolumeInstanceInPrallel(
                        service, generic7ModeRunner, snapMirrorRelationMap,
                        subprojectTransitionStates, volInfo,
                        volumeProtocolType);
                tasks.add(task);
            }

            // Futures are awaited in submission order, so the result follows pFilerVolumeInfos'
            // iteration order minus skipped volumes. An interrupted or failed future is logged and
            // that volume is left out.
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
            // On a TransitionException the error is logged and handed to the GUI handler. If the
            // handler returns normally, the volumes collected so far are returned.
            LOGGER.error(
                    "Error occurred while executing getPFilerVolumes: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(
                    transitionException);
        } finally {
            // Shutdown thread pool used for volume instances builder.
            // No more thread tasks will be accepted.
            service.shutdown();
        }
        return pFilerVolumes;
    }

    /**
     * Submits one Callable that builds a Volume through getVolumeBO. Any Exception is caught
     * inside the task and turned into a dummy volume, so Future.get raises ExecutionException only
     * for Throwables that are not Exceptions. The parameters are final so the anonymous class can
     * capture them.
     */
    private Future<Volume> getTaskForBuildingVolumeInstanceInPrallel(
            ExecutorService service, 
            final OnTapGeneric7ModeOps generic7ModeRunner,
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
                        subprojectTransitionStates,
                        volumeProtocolType);
                } catch(Exception th){
                    LOGGER.error("Failed to build Volume instance for volume :" + volInfo.getName() + " : Reason : " + th.getLocalizedMessage());
                    TransitionGUIExceptionHandler.logTransitionException(th);
                    // The dummy carries only the volume name. Selection is disabled with the
                    // failure message as the reason, so the GUI can show the volume without
                    // letting it be picked.
                    volume = TransitionAdapterUtil.getDummyVolume(volInfo.getName());
                    TransitionAdapterUtil.disableVolumeSelection(volume, th.getLocalizedMessage());
                }
                return volume;
            }
        });
        return task;
    }

    /**
     * @param hostName
     * @param vfilerName
     * @param project
     * @return
     * @throws TransitionGUIException
     */
    public List<Volume> getVFilerVolumes(String hostName, String vfilerName,
            Project project) throws TransitionGUIException {
        // Lists volumes of a named, running, non-default vfiler. It returns an empty list for
        // vfiler0, for a controller without a multistore license, and for a vfiler whose status is
        // anything but "running".
        LOGGER.info(
                "getVFilerVolumes: Get volumes from vfiler: host name : '{}', vfiler: '{}'",
                hostName, vfilerName);
        ExecutorService service = Executors.newFixedThreadPool(NTHREADS);
        List<Future<Volume>> tasks = new ArrayList<Future<Volume>>();
        List<Volume> vFilerVolumes = new ArrayList<Volume>();
        // Volumes of vfiler0 are served by getPFilerVolumes, so this check returns before any
        // device call is made.
        if (vfilerName.equals("vfiler0")) {
            LOGGER.debug(
                    "getVFilerVolumes: Vfiler name: '{}' matches DEFAULT PFILER name. Returning empty list of volumes. ",
                    vfilerName);
            return vFilerVolumes;
        }
        try {
            OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil
                    .getOntapGeneric7ModeOpsInstance(hostName);
            // Without a multistore license no vfilers beyond the default exist to list from, so an
            // empty list is returned.
            if (!generic7ModeRunner.isMultistoreLicensed()) {
                LOGGER.warn("getVFilerVolumes: No multi store license enabled. Returning empty list of volumes.");
                return vFilerVolumes;
            }

            // The status string is compared with the literal "running". A status such as "stopped"
            // returns the empty list.
            String vfilerStatus = generic7ModeRunner
                    .getVfilerStatus(vfilerName);
            if (!vfilerStatus.equals("running")) {
                LOGGER.info(
                        "VFilers '{}'  status is not running. Current status is: '{}' ",
                        vfilerName, vfilerStatus);
                return vFilerVolumes;
            }

            // These runners are scoped to the host and vfiler pair, so volume infos, LUN checks
            // and SnapMirror data come from the vfiler context.
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil
                    .getZapiRunner7ModeInstance(hostName, vfilerName);
            // This vfiler-scoped ops object is used for the IP list, for the volume infos, and by
            // every volume-building task.
            OnTapGeneric7ModeOps generic7ModeVFilerRunner = new OnTapGeneric7ModeOps(
                    hostName, vfilerName);
            OnTapDpg7ModeOps dpg7ModeRunner = ObjectUtil
                    .getOnTapDpg7ModeOpsInstance(hostName, vfilerName);
            ControllerSnapMirrorRelationShip snapMirrorRelationMap = new ControllerSnapMirrorRelationShip(
                    dpg7ModeRunner, zapiRunner7Mode);
            List<SubprojectTransitionStatus> subprojectTransitionStates = TransitionAdapterUtil
                    .populateSubprojectTranstionStates(hostName, vfilerName,
                            project.getName());

            ArrayList<String> list = new ArrayList<String>();
            getTransitionZapiAdapter().createControllerIPList(generic7ModeVFilerRunner, list);

            Collection<VolumeInfo> vFilerVolumeInfos = getTransitionZapiAdapter()
                    .getVFilerVolumeInfos(generic7ModeVFilerRunner, hostName,
                            vfilerName);
            List<String> volList = new ArrayList<String>();
            for (VolumeInfo volInfo : vFilerVolumeInfos) {
                volList.add(volInfo.getName());
            }
            // One batch LUN check for all volumes of the vfiler, keyed by volume name.
            Map<String, String> volumeProtocolMap = getTransitionZapiAdapter()
                    .doesVolContainLun(hostName, vfilerName, volList);

            // No owning-vfiler filter is needed here, since the infos were fetched in the vfiler
            // context. Every info gets a build task.
            for (VolumeInfo volInfo : vFilerVolumeInfos) {
                String volumeProtocolType = volumeProtocolMap.get(volInfo.getName());
                Future<Volume> task = getTaskForBuildingVolumeInstanceInPrallel(
                        service, generic7ModeVFilerRunner, snapMirrorRelationMap,
                        subprojectTransitionStates, volInfo, volumeProtocolType);
                tasks.add(task);
            }
            
            // Same collection rule as the pfiler path: submission order is kept, and futures that
            // fail are logged and omitted.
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
            LOGGER.error(
                    "Error occurred while executing getPFilerVolumes: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(
                    transitionException);
        } finally {
            // Shutdown thread pool used for volume instances builder.
            // No more thread tasks will be accepted.
            service.shutdown();
        }
        return vFilerVolumes;
    }

    /**
     * Sets a status on every cached controller from the credential bank. If the controller list
     * cannot be read, the error is logged and the loop runs over the empty list.
     */
    public void setControllerObjStatus() {
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        List<Controller> controllers = new ArrayList<Controller>();
        try {
            controllers = TransitionAdapterUtil.getAllContollers();
        } catch (TransitionGUIException e1) {
            TransitionGUIExceptionHandler.logTransitionException(e1);
        }
        String controllername = "";
        if(null != controllers){
            for (Controller controller : controllers) {
                controllername = controller.getControllerAddress();
                if (StringUtils.isEmpty(controllername)) {
                    controllername = controller.getHostName();
                }
                try {
                    // The credential bank is keyed by IP address. A controller whose IP has no
                    // entry is marked up and running. validateAuthorization runs only when an
                    // entry exists, because of short-circuit evaluation; false from it marks the
                    // credentials incorrect.
                    if (!credBank.getBank().containsKey(
                            controller.getIpAddress())
                            || credBank.validateAuthorization(controller
                                    .getIpAddress(),
                                    new Credentials()
                                            .withPasswd(
                                                    controller.getPassword())
                                            .withUserName(
                                                    controller.getUserName()))) {
                        controller
                                .setStatus(StorageDeviceStatus.UP_AND_RUNNING
                                        .getDeviceStatus());
                    } else {
                        controller
                                .setStatus(StorageDeviceStatus.CREDENTIALS_INCORRECT
                                        .getDeviceStatus());
                    }
                } catch (CredentialBankException e) {
                    // Only a message that reads exactly "Credentials provided for host '<ip>' are
                    // invalid.", with the controller's IP in place of <ip>, maps to the
                    // incorrect-credentials status. Any other failure message is shown as the
                    // status text itself.
                    if (e.getMessage().equals(
                            "Credentials provided for host '"
                                    + controller.getIpAddress()
                                    + "' are invalid.")) {
                        controller
                                .setStatus(StorageDeviceStatus.CREDENTIALS_INCORRECT
                                        .getDeviceStatus());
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
        // Synchronized, but the new adapter is returned without being stored. Each call creates a
        // fresh adapter until the field is set by the setter or by a method that assigns the
        // getter's result to it.
        if (null == transitionZapiAdapter) {
            // FIXME singleton implementation is required..
            return new TransitionZapiAdapter();
        }
        return transitionZapiAdapter;
    }

    /**
     * @param transitionZapiAdapter
     *            the transitionZapiAdapter to set
     */
    public void setTransitionZapiAdapter(
            TransitionZapiAdapter transitionZapiAdapter) {
        this.transitionZapiAdapter = transitionZapiAdapter;
    }

    /**
     * @return the transitionApiAdapter
     */
    public TransitionAPIAdapter getTransitionAPIAdapter() {
        // Unlike the ZAPI adapter getter, this one stores the adapter it creates, so later calls
        // reuse the same instance.
        if (null == this.transitionApiAdapter) {
            // FIXME singleton implementation is required..
            this.transitionApiAdapter = new TransitionAPIAdapter();
            return this.transitionApiAdapter;
        }
        return this.transitionApiAdapter;
    }

    /**
     * @param transitionApiAdapter
     *            the transitionApiAdapter to set
     */
    public void setTransitionAPIAdapter(
            TransitionAPIAdapter transitionApiAdapter) {
        this.transitionApiAdapter = transitionApiAdapter;
    }

    /**
     * @return the volumeBO
     */
    public VolumeBO getVolumeBO() {
        // Returns a new VolumeBO per call while the field is null; only a set instance is shared.
        if (null == volumeBO) {
            // FIXME singleton implementation is required..
            return new VolumeBO();
        }
        return volumeBO;
    }

    /**
     * @param volumeBO
     *            the volumeBO to set
     */
    public void setVolumeBO(VolumeBO volumeBO) {
        this.volumeBO = volumeBO;
    }

    /**
     * Registers a 7-Mode controller. The requiredHost and volume arguments choose the check: with
     * both non-blank the SnapMirror relation is checked, with only requiredHost a crash-recovery
     * host match is checked, and with a blank requiredHost no check runs.
     */
    public void addCredential(String hostName, String username, String password,
            String requiredHost, String volume) throws TransitionGUIException {
        LOGGER.info("Adding credential for host : '{}'", hostName);
        boolean isSecondaryControllerAddition = (StringUtils.isNotBlank(requiredHost) && StringUtils
                .isNotBlank(volume));
        // Credentials are stored under the supplied host name before the controller object is
        // fetched with the same user name and password.
        TransitionAdapterUtil.addDeviceToCredentialBank(hostName, username,
                password);
        ObjectUtil.clearObjMap();
        Controller controller = getTransitionZapiAdapter().getControllerObject(
                hostName, username, password);
        ((List<Controller>) TransitionCache
                .getFromCache("7ModeKey")).remove(controller);
        addControllerToCache(controller);
        LOGGER.debug(
                "Adding Controller IP into credential bank , controller ip : '{}",
                controller.getIpAddress());
        // The bank is also keyed by the controller's IP, the key setControllerObjStatus checks
        // when it sets the controller status.
        TransitionAdapterUtil.addDeviceToCredentialBank(
                controller.getIpAddress(), username, password);
        // The checks run after the controller is already cached. If a check ends in an exception
        // from the handler, the non-added-list cleanup and system-details step below do not run.
        if (StringUtils.isNotBlank(requiredHost)) {
            if (isSecondaryControllerAddition) {
                validateSM(requiredHost, controller, username, password, volume);
            } else {
                validateRequiredControllerAddedInCrashRecovery(requiredHost,
                        controller, username, password);
            }
        }
        // Runs after the checks, removing the controller from the not-added list by its system id.
        removeControllerFrmCacheUsingUuid(controller.getSystemId());
        addAPTSystemDetails(controller);
        LOGGER.debug("successfully  added credential for host : '{}'", hostName);
    }

    /**
     * Builds a SystemDetails entry from the controller, with its OS as the version, a fixed 7-Mode
     * type and READY status, and adds it to the cache. addControllerToCache also adds details
     * built from the device.
     */
    private void addAPTSystemDetails(Controller controllerObj) {
        SystemDetails systemDetails = new SystemDetails();
        systemDetails.setSystemName(controllerObj.getHostName());
        systemDetails.setSystemAddress(controllerObj.getIpAddress());
        systemDetails.setSystemModel(controllerObj.getModel());
        systemDetails.setStatus(SystemDetails.Status.READY);
        systemDetails.setSystemType("7-Mode Data ONTAP Storage");
        systemDetails.setSystemVersion(controllerObj.getOs());
        TransitionAdapterUtil.addSystemDetailsToCache(systemDetails);
    }

    /**
     * Removes the first controller in the not-added cache list whose system id equals uuid, then
     * puts the list back under the same key. The loop breaks right after removal, because
     * continuing a for-each over a modified ArrayList throws ConcurrentModificationException.
     * Example: for [A, B, C] with B's id, index reaches 1 and remove(1) leaves [A, C].
     */
    private void removeControllerFrmCacheUsingUuid(String uuid) {
        List<Controller> controllers = (List<Controller>) TransitionCache
                .getFromCache("7ModeNonAddedKey");
        int index = -1;
        if (null != controllers) {
            // Holds the list's monitor while scanning and removing, so other code that also
            // synchronizes on this list cannot change it at the same time.
            synchronized (controllers) {
                for (Controller controlerObj : controllers) {
                    index++;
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

    /**
     * Checks the added controller against the SnapMirror relation, where requiredHost names the
     * source vfiler or its IP. The check runs only when requiredHost differs from the controller
     * address and host name and is not one of the 7-Mode IPs fetched for the controller and its
     * vfilers.
     */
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
            // A controller already known to the cache is checked without being re-added, and a
            // matching relation returns at once. A new controller is cached first and then
            // checked, and any check failure is re-raised with the host name and reason in the
            // message.
            if (TransitionAdapterUtil.hasController(controller)) {
                    if (isValidVFilerSM(hostName, requiredHost, volume)) {
                        return;
                    }
                LOGGER.error("Controller does not match the SnapMirror relation, please add again:"
                        + hostName);
                TransitionGUIExceptionHandler
                        .handleTransitionException(new TransitionException(
                                MsgKey.GUI_CONTROLLER_SM_INVALID.localize()));
            } else {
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
                    LOGGER.error(
                            "Error occurred while executing validateSM: '{}' ",
                            e.getLocalizedMessage());
                    TransitionGUIExceptionHandler
                            .handleTransitionException(new TransitionException(
                                    MsgKey.GUI_COTMROLLER_SM_ADDED_INVALID
                                            .localize(hostName, e.getMessage())));
                }
            }
        }
    }

    /**
     * hasVFiler and hasVolume each either return true or throw. A failed check therefore reaches
     * the caller as their TransitionGUIException, whose message names the missing vfiler or
     * volume.
     */
    private boolean isValidVFilerSM(String hostName, String secondaryController,
            String volume) throws TransitionGUIException {
        if (hasVFiler(hostName, secondaryController)
                && hasVolume(hostName, secondaryController, volume)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the adapter finds info for the volume inside the given vfiler of the
     * filer. When it finds none, it throws with the volume, vfiler and filer names in the message.
     */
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

    /**
     * Stores the adapter in the shared field. The vfiler is accepted when it matches a vfiler name
     * or any vfiler IP on the filer; otherwise it throws with the filer and vfiler named.
     */
    private boolean hasVFiler(String filerName, String vFiler)
            throws TransitionGUIException {
        transitionZapiAdapter = getTransitionZapiAdapter();
        List<String> vfilers = transitionZapiAdapter.fetchVFilerInfo(filerName);
        if (!vfilers.contains(vFiler)
                && !transitionZapiAdapter.fetch7ModeVfilerIPs(filerName,
                        vfilers).contains(vFiler)) {
            throw new TransitionGUIException(
                    MsgKey.GUI_CONTROLLER_SMRELATION_INVALID.localize(
                            filerName, vFiler));
        }
        return true;
    }

    /**
     * Builds one Volume per requested name for a subproject, using live volume info when the
     * device is reachable. Names that are missing on the device become "deleted" volumes. When the
     * device cannot be read, every name becomes "notreachable" with -1 sizes.
     */
    public List<Volume> getVolumesInfo(Set<String> volumeNames, String hostName,
            String vfilerName, SubProject subProject)
            throws TransitionGUIException {

        List<Volume> volumeList = new ArrayList<Volume>();
        List<String> volumesList = new ArrayList<String>();
        // The set is copied into a list because the LUN check takes a list of names.
        volumesList.addAll(volumeNames);
        Map<String, VolumeInfo> volumeInfoMap = null;
        OnTapGeneric7ModeOps generic7ModeRunner = null;
        Map<String, String> volumeProtocolMap = new HashMap<String, String>();
        String protocolType = "";
        try {
            ObjectUtil.clearObjMap();
            // The ops instance is looked up with the vfiler name as given, even when null or
            // empty. Defaulting to vfiler0 afterwards affects only the LUN check.
            generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(hostName, vfilerName);
            if (null == vfilerName || "".equals(vfilerName)) {
                vfilerName = "vfiler0";
            }
            String filerName = generic7ModeRunner.get7ModeSystemName();
            subProject.setFilerName(filerName);
            // If this call succeeds and the LUN check then fails, the volume map is set but the
            // protocol map stays empty. Volumes are then filled in normally, with "" as their
            // protocol type.
            volumeInfoMap = generic7ModeRunner.fetch7mVolumesInfo(GenericTransitionPropertiesEnum.EXCLUDE_UNKNOWN_VOLUMES);
            volumeProtocolMap = getTransitionZapiAdapter().doesVolContainLun(hostName, vfilerName, volumesList);
        } catch (TransitionException exception) {
            // On either failure the subproject's filer name falls back to the host name. A null
            // volumeInfoMap sends every name to the notreachable branch below.
            LOGGER.error("Error occurred while executing getVolumesInfo: '{}' ", exception.getLocalizedMessage());
            subProject.setFilerName(hostName);
        } catch (TransitionGUIException e) {
            LOGGER.error("Error occurred while executing getVolumesInfo: '{}' ", e.getLocalizedMessage());
            subProject.setFilerName(hostName);
        }
        VolumeInfo volumeInfoObj = null;
        // An empty protocol map gives every volume "". Otherwise the map lookup may give null for
        // a name it lacks.
        Boolean isPorotocalMapEmpty = volumeProtocolMap.isEmpty();
        for (String volumeName : volumeNames) {
            Volume volObj = new Volume();
            volObj.setName(volumeName);
            // Protocol types are kept in a separate map keyed by volume name and set here.
            if (!isPorotocalMapEmpty) {
                protocolType = volumeProtocolMap.get(volumeName);
            } else {
                protocolType = "";
            }
            volObj.setVolumeProtocolType(protocolType);
            if (null != volumeInfoMap) {
                volumeInfoObj = volumeInfoMap.get(volumeName);
                if (volumeInfoObj == null) {
                    // The name is recorded on the subproject's deleted-volumes collection; size
                    // and used amount stay unset on this volume.
                    subProject.getDeletedVolumes().add(volumeName);
                    volObj.setStatus("deleted");
                } else {
                    // The total size is computed through get7ModeVolSize only when snapshot
                    // reserve blocks are reported. Without them the size is set to 0.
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
                // A fresh Volume replaces the one built above, so unreachable entries carry only
                // the name, the "notreachable" status and -1 for size and used amount.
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
     * Appends the controller to the "7ModeKey" list without checking for duplicates. It then adds
     * system details read from the device and gives the controller's credentials to every host
     * name that shares its system id, through addCredBank.
     */
    public void addControllerToCache(Controller controller)
            throws TransitionGUIException {
        ((List<Controller>) TransitionCache
                .getFromCache("7ModeKey"))
                .add(controller);
        TransitionAdapterUtil.addSystemDetailsToCache(TransitionAdapterUtil.getSystemDetailsFromOntapDevice(controller, null));
        LOGGER.info("System id:" + controller.getSystemId());
        List<String> hostNames = TransitionAdapterUtil
                .getFilerWithUuid(controller.getSystemId());
        String username = controller.getUserName();
        String password = controller.getPassword();
        if(hostNames != null){
            for (String host : hostNames) {
                LOGGER.info("Host name added to credbank:" + host);
                addCredBank(host, username, password);
            }
        }
    }

    /**
     * Adds credentials only for a host that has none, so existing credentials are never
     * overwritten. Bank errors are logged and not thrown, so callers carry on.
     */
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

    /**
     * Used when the controller is added for crash recovery. The added controller must match the
     * session's required host by controller address, host name, IP address or system id; only when
     * none match is an error raised.
     */
    private void validateRequiredControllerAddedInCrashRecovery(
            String requiredHost, Controller controller, String username,
            String password) throws TransitionGUIException {
        String hostName = controller.getControllerAddress();
        LOGGER.info(
                "Validate when controller is added in crash : requiredHost : '{}' : hostName : '{}'",
                requiredHost, hostName);
        LOGGER.info(
                "Adding controller in crash recovery mode : hostName : '{}'",
                hostName);
        // The required host receives the same credentials, unless it already has some, before its
        // system id is queried.
        addCredBank(requiredHost, username, password);
        String requiredHostSystemId = "";
        // If the system id lookup fails, the error is logged and the id stays "". The system-id
        // test then fails unless the controller's own id is also "".
        try {
            requiredHostSystemId = getTransitionZapiAdapter().getSystemId(
                    requiredHost);
        } catch (TransitionGUIException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
        }
        if (!requiredHost.equals(hostName)
                && !(requiredHostSystemId.equals(controller.getSystemId()))
                && !requiredHost.equals(controller.getHostName())
                && !requiredHost.equals(controller.getIpAddress())) {
            // A controller already cached is rejected with an error. A new one is cached first and
            // then rejected, so it stays in the cache under the "added but invalid" message.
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

    /**
     * 
     * This method will check based on storage system version whether
     * provided controller is 7-mode or c-mode.
     * 
     * @param hostName
     * @param username
     * @param password
     * @throws TransitionGUIException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isSevenModeController(String hostName, String username,
            String password) throws TransitionGUIException,
            CredentialBankException, ZapiExecutionException {
        // Connects with the given credentials and reads the storage system version. A
        // non-clustered system is reported as 7-Mode (true), a clustered one as false.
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

    /**
     * Returns the vfiler whose LIF map has a value equal to the IP, ignoring case. When none
     * matches, it returns "".
     */
    private String getVfilerNameByIp(String vFilerIP,
            Map<String, Map<String, String>> sevenModeVfilerLifInfos) {
        // Scans each vfiler's LIF map values. When the same IP appears under two vfilers, the
        // first one reached in the outer map's iteration order is returned.
        for (Map.Entry<String, Map<String, String>> vfilerLifInfo : sevenModeVfilerLifInfos
                .entrySet()) {
            String vfilerName = vfilerLifInfo.getKey();
            Map<String, String> ipMap = vfilerLifInfo.getValue();
            for (String s : ipMap.keySet()) {
                if (!vFilerIP.equalsIgnoreCase(ipMap.get(s)))
                    continue;
                else {
                    return vfilerName;
                }
            }
        }
        return "";
    }

    /**
     * Does nothing for an unknown host. When canDeleteController allows it, the controller's
     * credentials are removed under both its address and its IP, it is dropped from the "7ModeKey"
     * list, and its system details are removed by matching name and address.
     */
    public void deleteController(String hostName) throws TransitionGUIException {
        LOGGER.info("Removing the controller from credentail bank:-" + hostName);
        Controller controller = TransitionAdapterUtil.getController(hostName);
        transitionZapiAdapter = getTransitionZapiAdapter();
        if (null != controller) {
            if (TransitionAdapterUtil.canDeleteController(controller)) {
                transitionZapiAdapter.removeCredential(controller
                        .getControllerAddress());
                transitionZapiAdapter.removeCredential(controller
                        .getIpAddress());
                ((List<Controller>) TransitionCache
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
    

    /**
     * 
     * This method will fetch 7-mode lifs for main interface based on session
     * name.
     * 
     * @param sessionName
     * @return
     * @throws TransitionSessionException 
     * @throws TransitionGUIException
     */
    public List<LifInformation> getSevenModeLifInfo(final String sessionName)
                    throws TransitionSessionException,
            TransitionGUIException {
        // Returns selectable LIF data for a session's 7-Mode controller and vfiler. The result is
        // an empty list when the controller address cannot be resolved, when the session is
        // completed or aborted, or when the adapter returns no LIF map.
        transitionZapiAdapter = getTransitionZapiAdapter();
        List<LifInformation> lifInfos = new ArrayList<LifInformation>();
        String sevenModeIp = "";
        TransitionSession transitionSession = getTransitionAPIAdapter()
                .getTransitionSession(sessionName);
        String sevenModeController = transitionSession.getHostName7Mode();
        String vfiler = transitionSession.getVfiler();
        String controllerAddress = TransitionAdapterUtil
                .getControllerAddress(sevenModeController);
        if (controllerAddress!=null && !"".equals(controllerAddress)) {
            boolean stateIsComplete = TransitionSessionState.COMPLETED
                            .equals(transitionSession.getState());
            boolean stateIsAborted = TransitionSessionState.ABORTED
                            .equals(transitionSession.getState());
            if (!(stateIsComplete || stateIsAborted)) {
                // The controller's own IP is resolved so the LIF carrying it can be marked not
                // selectable.
                sevenModeIp = getIpAddress(controllerAddress);
                Map<String, LifInfo> lifInfoMap = transitionZapiAdapter
                        .getSevenModeLifInfo(sevenModeController, vfiler);
                if(null == lifInfoMap){
                    return lifInfos;
                }
                for (LifInfo lifInfo : lifInfoMap.values()) {
                    LifInformation lifInformation = new LifInformation();
                    // Example: with the controller IP equal to a LIF's IPv4 address, that LIF is
                    // not selectable. A LIF with another address is selectable unless its home
                    // port is e0M; the e0M check below overrides the first result.
                    if (null != sevenModeIp
                            && sevenModeIp.equalsIgnoreCase(lifInfo
                                    .getIpv4Address())) {
                        lifInformation.setSelectable(false);
                    } else {
                        lifInformation.setSelectable(true);
                    }
                    if (lifInfo.getHomePort().equalsIgnoreCase("e0M")) {
                        lifInformation.setSelectable(false);
                    }
                    lifInformation.setIpv4Address(lifInfo.getIpv4Address());
                    lifInformation.setDefaultGateway(lifInfo.getDefaultGateway());
                    lifInformation.setNetmask(lifInfo.getNetmask());
                    lifInfos.add(lifInformation);
                }
                return lifInfos;
            } else {
                return lifInfos;
            }
        } else {
        return lifInfos;

    }
    }

    /**
     * Collects interface rows for both 7-Mode controllers of a CFT project into one list.
     * Controller 1 is read before controller 2. Any exception is logged, and the rows gathered so
     * far are returned, so a failure on controller 2 still returns controller 1's rows.
     */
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

    private void getCft7ModeInfoListForController(
            List<InterfaceMappingGridModel> lifInfos,
            String sevenModeController) throws TransitionGUIException,
            ZapiExecutionException, CredentialBankException {
        // An empty vfiler map is treated as a controller without multistore, and its LIFs are
        // listed once under vfiler0.
        final Map<String, VfilerInfo> vfilerMap = transitionZapiAdapter
                .getAllVFilersInfoMap(sevenModeController);
        boolean isMultistored = true;
        if (vfilerMap.isEmpty()) {
            isMultistored = false;
        }
        // One ZAPI runner is shared by both ops objects and by every vfiler pass. Each pass
        // switches the runner's vfiler context, so an OnTapScon7ModeOps built for one vfiler is
        // used before the next switch.
        ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(
                sevenModeController);
        OnTapScon7ModeControllerOps onTapScon7ModeOps = new OnTapScon7ModeControllerOps(
                zapiRunner7Mode);
        OntapGeneric7ModeControllerOps onTapGeneric7ModeControllerOps = new OntapGeneric7ModeControllerOps(
                zapiRunner7Mode);

        if (isMultistored) {
            // Vfilers are taken from the status map, while each vfiler's info comes from vfilerMap
            // by the same name.
            Map<String, VfilerUnitStatus> vFilerStatusMap = TransitionAdapterUtil
                    .getControllerVfilerStatusMap(sevenModeController,
                            vfilerMap);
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
            // A RUNNING status is made up for the single vfiler0 pass, since no status map exists
            // here.
            VfilerUnitStatus vFilerUnitStatus = new VfilerUnitStatus();
            vFilerUnitStatus.setvFilerStatus(VfilerStatus.RUNNING);
			fillInterfaceInfo(sevenModeController, "vfiler0", vFilerUnitStatus,
                    lifInfos, lifInfoMap);
        }
    }

    /**
     * Adds one row per LIF: controller, vfiler, the status when one is given, the LIF IPv4 address
     * as target interface, and the gateway and netmask. A blank gateway or netmask becomes "", and
     * the SVM, node, port speed and port fields start as "".
     */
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

    /**
     * 
     * This method will fetch the IP address of the given 7-mode filer.
     * 
     * @param filername
     * @return
     * @throws TransitionGUIException
     */
    public String getIpAddress(final String filername)
            throws TransitionGUIException {
        // Stores the adapter in the shared field before delegating the lookup to it.
        transitionZapiAdapter = getTransitionZapiAdapter();
        return transitionZapiAdapter.getIpAddress(filername);
    }

    /**
     * @return the controllerInfo
     * @throws TransitionGUIException
     */
    public ControllerInfo getControllerInfo(String controlleraddress)
            throws TransitionGUIException {
        // Fills host name and FQDN, running vfilers, the LIF maps of non-default running vfilers,
        // per-vfiler and combined vfiler IPs, and the IPs seen from the pfiler context.
        LOGGER.debug(
                "getControllerInfo : Fetch controller info for controller:'{}'.",
                controlleraddress);
        ControllerInfo controllerInfo = new ControllerInfo();
        getTransitionZapiAdapter().setControllerHostnameFQDN(controllerInfo,
                controlleraddress);
        Map<String, VfilerInfo> vFilerInfoMap = getTransitionZapiAdapter()
                .getAllVFilersInfoMap(controlleraddress);
        Map<String, VfilerUnitStatus> vFilerStatusMap = TransitionAdapterUtil
                .getControllerVfilerStatusMap(controlleraddress, vFilerInfoMap);

        // The same list object is then passed to filterNonDefaultVfilers, which removes vfiler0
        // from it in place.
        List<String> runningVfilerNames = filterRunningVfilerNames(vFilerStatusMap);
        controllerInfo.setVfilers(runningVfilerNames);

        List<String> nonDefaultRunningVfilers = filterNonDefaultVfilers(runningVfilerNames);
        // LIF maps are fetched only for running vfilers other than vfiler0.
        Map<String, Map<String, String>> sevenModeVfilerLifInfos = getTransitionZapiAdapter()
                .fetch7ModeVfilerLifInfos(controlleraddress,
                        nonDefaultRunningVfilers);
        controllerInfo.setSevenModeVfilerLifInfos(sevenModeVfilerLifInfos);
        // IPs are taken from the values of each vfiler's LIF map. getVfilerNameByIp matches
        // against the values of the same maps.
        Map<String, Set<String>> eachVfilerIPs = getEachVfilerIpFromLifInfos(sevenModeVfilerLifInfos);
        controllerInfo.setEachVfilerIps(eachVfilerIPs);
        // The combined list flattens the per-vfiler sets, so an IP shared by two vfilers is listed
        // twice.
        controllerInfo.setvFilersIps(getConsolidatedVfilerIPs(eachVfilerIPs));
        controllerInfo.setIps(getTransitionZapiAdapter()
                .fetch7ModeIPsFromPfilerContext(controlleraddress));

        return controllerInfo;
    }

    /**
     * Concatenates every set in the map's iteration order. Duplicates across vfilers are kept;
     * duplicates within one vfiler were already removed by its set.
     */
    public List<String> getConsolidatedVfilerIPs(
            Map<String, Set<String>> eachVfilerIps) {
        List<String> ipsList = new ArrayList<String>();
        Collection<Set<String>> values = eachVfilerIps.values();
        for (Set<String> ipSet : values) {
            ipsList.addAll(ipSet);
        }
        return ipsList;
    }

    /**
     * Maps each vfiler to the set of values in its LIF map, dropping repeats within a vfiler.
     * Example: {vf1: {e0a: "x", e0b: "x"}} becomes {vf1: {"x"}}.
     */
    public Map<String, Set<String>> getEachVfilerIpFromLifInfos(
            Map<String, Map<String, String>> sevenModeVfilerLifInfos) {
        Map<String, Set<String>> vfilerIpsMap = new HashMap<String, Set<String>>();
        for (Map.Entry<String, Map<String, String>> vfilerLifInfo : sevenModeVfilerLifInfos
                .entrySet()) {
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

    /**
     * @return the controllerInfo
     * @throws TransitionGUIException
     */
    public ControllerInfo getControllerInfo(String primaryCrtl,
            String secondaryCrtl, String displaySMStr, String projType)
            throws TransitionGUIException {
        // Builds controller info for the SnapMirror peer of a project. It also preselects a vfiler
        // when the displayed SnapMirror string starts with a vfiler name or vfiler IP.
        LOGGER.info(
                "getControllerInfo : Fetch controller info with primary host name : '{}' and secondary host name '{}' ",
                primaryCrtl, secondaryCrtl);
        String controllerAdressFromSM = "";
        if (null != displaySMStr) {
            // The text before the first colon is used only when the string has at least two parts.
            // Example: "vf1:vol1" gives "vf1", while a string without a colon gives "".
            String[] str = displaySMStr.split(":");
            if (null != str && str.length >= 2) {
                controllerAdressFromSM = str[0];
            }
        }
        String controllerAddress = TransitionAdapterUtil.getControllerAddress(controllerAdressFromSM);
        // When the prefix resolves to no address, a PRIMARY project looks up the secondary
        // controller and a SECONDARY project the primary. Any other project type keeps the
        // unresolved value.
        if (null == controllerAddress || "".equals(controllerAddress)) {
            if ("PRIMARY".equalsIgnoreCase(projType)) {
                controllerAddress = TransitionAdapterUtil.getControllerAddress(secondaryCrtl);
            } else if ("SECONDARY".equalsIgnoreCase(projType)) {
                controllerAddress = TransitionAdapterUtil.getControllerAddress(primaryCrtl);
            }
        }
        ControllerInfo controllerInfo = null;
        controllerInfo = getControllerInfo(controllerAddress);
        // A prefix that is a vfiler name selects that vfiler and its IP set directly. A prefix
        // that is one of the vfiler IPs is first mapped back to its owning vfiler by
        // getVfilerNameByIp, and that vfiler's IPs are selected.
        if (controllerInfo.isVfiler(controllerAdressFromSM)) {
            controllerInfo.setSeletedVfiler(controllerAdressFromSM);
            controllerInfo.setSelectedVfilerIPs(new ArrayList<String>(
                    controllerInfo.getEachVfilerIps().get(
                            controllerAdressFromSM)));
        } else if (controllerInfo.isVfilerIP(controllerAdressFromSM)) {
            String selectedVfiler = "";
            List<String> selectedVfilerIP = new ArrayList<String>();
            Map<String, Map<String, String>> sevenModeVfilerLifInfos = controllerInfo
                    .getSevenModeVfilerLifInfos();
            selectedVfiler = getVfilerNameByIp(controllerAdressFromSM,
                    sevenModeVfilerLifInfos);
            controllerInfo.setSeletedVfiler(selectedVfiler);
            selectedVfilerIP = new ArrayList<String>(controllerInfo
                    .getEachVfilerIps().get(selectedVfiler));
            controllerInfo.setSelectedVfilerIPs(selectedVfilerIP);
        }
        return controllerInfo;
    }
}
