/*
 * Generates the manual revert plan for a copy-free transition project: each step becomes a result
 * entry from the revert message catalog, and most steps also append their CLI commands to the
 * project's revert command file. execute loads the catalog, runs the core revert prechecks when
 * the forward state calls for them, then picks one of three phase handlers from the project's
 * forward state. Each handler calls step builders in a fixed order: cluster-side steps first, then
 * moving shelves, reassigning disks, booting, re-enabling HA and redoing CIFS on 7-Mode. The
 * cluster aggregate map field and the lists created by a handler carry data from earlier steps to
 * later ones.
 */
package com.soltevo.transition.operations.cft.revert;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.cifs.CifsServerConfig;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.ontap.api.storageshelf.StorageShelfInfo;
import com.soltevo.ontap.api.storagetransition.StorageTransitionPrecommitStatusInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.cft.project.TransitionCftSVMMappingUtil;
import com.soltevo.transition.cft.project.TransitionCftVolumeMappingUtil;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.cft.enums.Ontap7ModeKernelVersion;
import com.soltevo.transition.common.cft.utils.version.OnTapCft7ModeVersionUtil;
import com.soltevo.transition.common.constants.ContainerTypesConstants;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.container.CftSVMInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.containers.TransitionCFTOntapTransitionStatus;
import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.revert.utils.RevertCommandFileUtils;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.cft.storage.CftHAUtilsPojo;
import com.soltevo.transition.operations.util.cft.storage.CftHaCModeUtilsInfo;
import com.soltevo.transition.operations.util.cft.wafl.AggrCft7ModeInfo;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.operations.util.cifs.CifsSvmCollectPojo;
import com.soltevo.transition.operations.util.storage.CftHAUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The project cache, the job and addResultEntry come from the revert base class. The cluster
 * aggregate map field is written only by the import/commit handler and read by later steps of the
 * same run. In the other phases it stays the empty map it starts as, so those steps fall back to
 * 7-Mode aggregate names.
 */
public class TransitionCftRevertStartHandler extends TransitionCftRevertAbstractOp {

    /** The Constant LOGGER. */
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftRevertStartHandler.class);

    /** The CFT revert operational message map. */
    private transient Map<String, OperationalMessageInfo> cftRevertOperationalMessageMap;

    /** The aggregate UUIDto attribute map cmode. */
    private Map<String, AggrAttributes> aggrUUIDtoAttributeMapCMode = new HashMap<String, AggrAttributes>();

    /**
     * Only passes the caches and job to the base class. The revert message catalog is loaded
     * later, in execute, so no step builder may run before execute has set it.
     */
    public TransitionCftRevertStartHandler(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
                                           TransitionCft7ModeInfoCache sevenModeCache,
                                           TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job)
        throws TransitionMessagesException {
        super(transitionCftOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
    }

    @Override
    public void execute() throws TransitionException {
        // The catalog is loaded first because every step looks up entries by a section key (for
        // example aggr.import.revert) and a result key (for example zapi.exception). A section key
        // missing from the catalog makes get return null before the chained getResultEntry call.
        this.cftRevertOperationalMessageMap =
            JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_REVERT).getOperationalMessageObject();

        // Prechecks run to completion before the step-generation phase is recorded on the job and
        // any step is built.
        runRevertPrechecks();

        // The job is marked as generating revert steps before any builder runs.
        getJob().setCurrentStep(OperationStep.REVERT_GENERATING_REVERT_STEPS);
        generateRevertSteps();

    }

    /**
     * Run revert prechecks.
     * 
     * @throws TransitionException
     *             the transition exception
     */
    private void runRevertPrechecks() throws TransitionException {
        // The utility decides from the forward state whether the core prechecks apply. When it
        // says no, no precheck runs and the job's earlier results alone decide the check below.
        if (TransitionCFTProjectUtility.runCoreRevertPrecehcks(getProjectCache().getForwardState())) {
            // The core precheck handler shares this handler's caches and job, so its failures land
            // on the same job that isJobSuccessSoFar reads next.
            new TransitionCftRevertCorePrecheckHandler(getProjectCache(), getTransitionCFT7ModeOperationsInfoCache(), getTransitionCFTCModeOperationsInfoCache(), getJob(), TransitionOperation.REVERT_START)
                .execute();
        }
        // Any failed result recorded on the job so far, from these prechecks or from earlier work,
        // makes the handler ask the job to terminate.
        if (!getJob().isJobSuccessSoFar()) {
            getJob().terminateJob();
        }

    }

    /**
     * Dispatches on the forward state in three groups: SVM_PROVISION; EXPORT or CABLING; IMPORT,
     * PRE_COMMIT or COMMIT. Any other state adds no steps, although the old command file contents
     * are still archived.
     */
    private void generateRevertSteps() throws TransitionException {

        // Archiving runs before any builder calls writeRevertCommands, so it happens ahead of all
        // of this run's command writes.
        RevertCommandFileUtils.arhiveOldContents(getProjectCache().getProjectName());

        TransitionCFTProjectState forwardState = getProjectCache().getForwardState();

        // For SVM_PROVISION, only the LIF removal steps and the SVM configuration entry are
        // generated.
        if (forwardState == TransitionCFTProjectState.SVM_PROVISION) {

            handleRevertForSvmProvisioingPhase();
        } else if (forwardState == TransitionCFTProjectState.EXPORT || forwardState == TransitionCFTProjectState.CABLING) {

            // EXPORT and CABLING share one step list. It adds CIFS, cluster auto-assign, shelf,
            // ownership, boot, HA and aggregate option steps, but no aggregate revert and no
            // pre-commit handling.
            handleRevertPrepareAndCablingPhases();
        } else if (forwardState == TransitionCFTProjectState.IMPORT || forwardState == TransitionCFTProjectState.PRE_COMMIT || forwardState == TransitionCFTProjectState.COMMIT) {

            // IMPORT, PRE_COMMIT and COMMIT use the full list, which also reverts imported
            // aggregates, ends pre-commit and purges the session's transition info.
            handleRevertForImportAndCommitPhases();
        }
    }

    /**
     * Handle revert for svm provisoning phase.
     *
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws JobManagerException the job manager exception
     */
    private void handleRevertForSvmProvisioingPhase() throws TransitionOperationException, TransitionSessionException,
        CredentialBankException, JobManagerException {

        // LIF removal comes before the SVM configuration entry here, the same relative order the
        // other two phase handlers use.
        unConfigureLifsCarriedFrom7Mode();
        revertAppliedSvmConfigurations();

    }

    /**
     * Handle revert prepare and cabling phases.
     *
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws JobManagerException the job manager exception
     * @throws TransitionMessagesException
     *             the transition messages exception
     */
    private void handleRevertPrepareAndCablingPhases() throws TransitionSessionException, TransitionOperationException,
        CredentialBankException, JobManagerException, TransitionMessagesException {

        // Filled by unConfigureCifsInCluster with the 7-Mode side of each CIFS name clash. It is
        // read only near the end, by reConfigureCifsIn7Mode, so the 7-Mode CIFS steps come after
        // the boot and HA steps.
        List<AffectedObject> cifsVfilerAos = new ArrayList<>();

        unConfigureLifsCarriedFrom7Mode();
        unConfigureCifsInCluster(cifsVfilerAos);

        // From here the order is: cluster auto-assign option, SVM configuration entry, shelves
        // moved back, shelf ID changes, maintenance-mode disk ownership, normal boot, HA enable,
        // 7-Mode CIFS and aggregate snapshot options.
        revertDiskAutoAssignOptionInCluster();
        revertAppliedSvmConfigurations();
        // This overload adds only a generic "might have moved" entry, because no shelf list is
        // computed in these phases.
        moveDiskShelvesTo7Mode();
        revertDiskShelfIdChanges();
        // Maintenance-mode ownership in this path comes from the stored 7-Mode disk configuration
        // of each controller, not from the live cluster.
        assignDiskOwnershipInMaintenanceMode();
        bootControllersInNormalMode();
        enableHa();
        reConfigureCifsIn7Mode(cifsVfilerAos);
        revertAggregateAutoSnapshotDeleteOption();
    }

    /**
     * Handle revert for import and commit phases.
     *
     * @throws TransitionOperationException the transition operation exception
     * @throws TransitionSessionException the transition session exception
     * @throws CredentialBankException the credential bank exception
     * @throws JobManagerException the job manager exception
     * @throws TransitionMessagesException
     *             the transition messages exception
     */
    private void handleRevertForImportAndCommitPhases() throws TransitionOperationException, TransitionSessionException,
        CredentialBankException, JobManagerException, TransitionMessagesException {

        // Shared between unConfigureCifsInCluster and reConfigureCifsIn7Mode, as in the prepare
        // and cabling path.
        List<AffectedObject> cifsVfilerAos = new ArrayList<>();
        // Keyed by the 7-Mode home node system ID. It is filled with maintenance-mode disk assign
        // steps for disks the cluster cannot see, and consumed by
        // assignDiskOwnershipsIn7ModeMaintenanceModeIfAny.
        Map<Long, List<AffectedObject>> revertStepAOsMaintenanceModeAssignMap = new HashMap<>();
        // Filled with shelf details by assignDiskOwnershipsInCluster and later attached to the
        // shelf move entry by moveDiskShelvesTo7Mode.
        List<AffectedObject> diskShelvesToBeMovedAOs = new ArrayList<>();

        try {
            // The cluster aggregate map is fetched once and kept in the field, because
            // revert7ModeAggregateImport, assignDiskOwnershipsInCluster and
            // revertAggregateAutoSnapshotDeleteOption all read it. If the fetch throws, the
            // assignment never happens and the field keeps its empty initial map, so every 7-Mode
            // aggregate then counts as not visible in the cluster view.
            this.aggrUUIDtoAttributeMapCMode = fetchClusterAggrUuidToInfoMap();
        } catch (ZapiExecutionException e) {
            // The ZAPI error code and message are attached to the cluster resource, so the entry
            // shows why the aggregate lookup failed.
            addResultEntry(
                cftRevertOperationalMessageMap.get("aggr.import.revert").getResultEntry("zapi.exception")
                    .withAffectedCommonResources(getClusterACR().withErrorCode(e.getErrorCode())
                        .withErrorMessage(e.getLocalizedMessage())));
            // A failed aggregate lookup asks the job to terminate, since the aggregate and disk
            // steps below depend on that map.
            getJob().terminateJob();
        }

        // Warnings come first, then aggregate revert. Cluster disk ownership must run before the
        // shelf move and maintenance-mode steps, because it fills the list and map those steps
        // attach.
        genericWarnings();
        revert7ModeAggregateImport();
        assignDiskOwnershipsInCluster(revertStepAOsMaintenanceModeAssignMap, diskShelvesToBeMovedAOs);
        unConfigureLifsCarriedFrom7Mode();
        unConfigureCifsInCluster(cifsVfilerAos);
        // The returned pre-commit status list decides whether a purge step is added next. An empty
        // list, which is also what a failed query returns, skips the purge.
        List<StorageTransitionPrecommitStatusInfo> preCommitStatusInfoList = preCommitPhaseEndForNodes();
        purgeClusterTransitionInfo(preCommitStatusInfoList);

        revertDiskAutoAssignOptionInCluster();
        revertAppliedSvmConfigurations();
        // This overload attaches the specific shelves computed earlier, unlike the generic entry
        // used in the export and cabling path.
        moveDiskShelvesTo7Mode(diskShelvesToBeMovedAOs);
        revertDiskShelfIdChanges();
        // Adds maintenance-mode steps only for disks of non-transitioned aggregates that the
        // cluster did not see.
        assignDiskOwnershipsIn7ModeMaintenanceModeIfAny(revertStepAOsMaintenanceModeAssignMap);
        bootControllersInNormalMode();
        enableHa();
        reConfigureCifsIn7Mode(cifsVfilerAos);
        revertAggregateAutoSnapshotDeleteOption();
    }

    /**
     * Generic Warnings.
     *
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws TransitionOperationException
     *             the transition operation exception
     */
    private void genericWarnings() throws TransitionSessionException, TransitionOperationException {

        // Volume records come from the project's stored volume mapping, not from a live cluster
        // query.
        Map<String, TransitionCFTVolumeInfo> volUUIDtoInfoMap = TransitionCftVolumeMappingUtil.getVolumeUUIDtoInfoMap(getProjectCache().getProjectName());
        for (Entry<String, TransitionCFTVolumeInfo> volEntry : volUUIDtoInfoMap.entrySet()) {

            TransitionCFTOntapTransitionStatus volTransitionInfo =
                volEntry.getValue().getTransitionStatusInfo().getTransitionStatus();
            // The first volume with status TRANSITION_COMPLETE triggers both warnings, and the
            // break keeps them from being added once per completed volume. With no completed
            // volume, no warning is added.
            if (TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE == volTransitionInfo) {

                addResultEntry(
                    cftRevertOperationalMessageMap.get("aggr.import.revert").getResultEntry("generic.snapmirror.warning"));
                addResultEntry(
                    cftRevertOperationalMessageMap.get("aggr.import.revert").getResultEntry("generic.volmove.warning"));
                break;
            }
        }

    }

    /**
     * Unconfigure cifs in cluster.
     *
     * @param cifsVfilerAos the cifs vfiler aos
     * @throws TransitionSessionException the transition session exception
     * @throws TransitionOperationException the transition operation exception
     * @throws CredentialBankException
     *             the credential bank exception
     */
    private void unConfigureCifsInCluster(List<AffectedObject> cifsVfilerAos) throws TransitionSessionException,
        TransitionOperationException, CredentialBankException {

        // The utility decides from the forward state whether a cluster CIFS server could carry a
        // 7-Mode server name. When it says no, neither CIFS list is filled and no CIFS step is
        // produced in either direction.
        if (TransitionCFTProjectUtility.isCifsServerMightHaveConfiguredWithSame7ModeServerNameInCluster(getProjectCache().getForwardState())) {

            try {
                // Collects the cluster-side rename steps of both controllers so they are reported
                // together in one entry.
                List<AffectedObject> svmAos = new ArrayList<>();
                unConfigureCifsInCluster(getProjectCache().getControllerInfo1(), svmAos, cifsVfilerAos);
                // If the first controller's lookup throws, the second controller is not checked,
                // and the generic entry below is reported instead of any collected steps.
                unConfigureCifsInCluster(getProjectCache().getControllerInfo2(), svmAos, cifsVfilerAos);

                if (CollectionUtils.isNotEmpty(svmAos)) {
                    addResultEntry(cftRevertOperationalMessageMap.get("cifs.server.unconfigure")
                        .getResultEntry("revert.steps.cluster").withAffectedObjects(svmAos));
                }

            } catch (ZapiExecutionException e) {

                // Without live data the entry falls back to placeholder commands for both sides:
                // the cluster CIFS rename and re-running cifs setup on 7-Mode.
                LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
                subAoMap.put(
                    EObjectType.CLI_COMMAND_CLUSTER.getObjectNameSingular(),
                    "vserver cifs modify -vserver <svm-name> -cifs-server <new-cifs-server-name>");
                subAoMap.put(EObjectType.CLI_COMMAND_7MODE.getObjectNameSingular(), "cifs setup");

                addResultEntry(cftRevertOperationalMessageMap.get("cifs.server.unconfigure")
                    .getResultEntry("zapi.exception").withAffectedObjects(
                        Arrays.asList(new AffectedObject(
                            EObjectType.CLI_COMMAND,
                            subAoMap, e))));
            }

        }

    }

    /**
     * Unconfigure cifs in cluster.
     *
     * @param controllerInfo the controller info
     * @param svmAos the svm aos
     * @param cifsVfilerAos the cifs vfiler aos
     * @throws TransitionSessionException the transition session exception
     * @throws TransitionOperationException the transition operation exception
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException
     */
    private void unConfigureCifsInCluster(Controller7ModeInfo controllerInfo, List<AffectedObject> svmAos,
                                          List<AffectedObject> cifsVfilerAos) throws TransitionSessionException,
        TransitionOperationException, CredentialBankException, ZapiExecutionException {

        // The host name selects the vFiler-to-SVM mapping. Together with the system ID, it also
        // locates the collected CIFS configuration directory.
        String controllerHostName = controllerInfo.getHostName();
        String controllerSysId = controllerInfo.getSystemId();

        // Live vservers are fetched on each controller call, so SVM names reflect any rename made
        // in the cluster after provisioning.
        Map<String, VserverInfo> vserverMapFromLiveCluster = getOnTapCDotOps().getOnTapGenericCModeOps().fetchVservers();
        Map<String, CftSVMInfo> vserverMapFromProject = getProjectCache().getCftSVMInfoMap();

        // For this controller, the mapping gives each vFiler name as the key and the project SVM
        // name as the value.
        for (Entry<String, String> svmMappingEntry : getSvmMappingByControllerHostName(controllerHostName).entrySet()) {

            String vFilerName = svmMappingEntry.getKey();
            String projectSvmName = svmMappingEntry.getValue();
            // The project SVM record supplies the UUID, which is then matched against the live
            // cluster because the SVM's current name may differ from the project name.
            String projectSvmUuid = vserverMapFromProject.get(projectSvmName).getVserverInfo().getUuid();

            // Returns null when no live vserver has that UUID.
            String svmName = getCurrentSvmName(projectSvmUuid, vserverMapFromLiveCluster.values());
            // The 7-Mode name is the NetBIOS server name from the collected configuration. A
            // vFiler with no collected CIFS data yields null and is skipped.
            String cifsServerName7Mode = getVfilerCifsServerName(controllerHostName, controllerSysId, vFilerName);
            if (StringUtils.isNotBlank(cifsServerName7Mode)) {
                // The cluster CIFS server is only queried when the vFiler has a 7-Mode CIFS name,
                // so vFilers without CIFS cost no cluster call.
                String cifsServerNameCMode = getSvmCifsServerName(svmName);
                // A clash needs a non-blank cluster CIFS server name equal to the 7-Mode name
                // ignoring case; for example, 7-Mode FILER1 and cluster filer1 match. Only then
                // are both a cluster rename step and a 7-Mode setup step recorded.
                if (StringUtils.isNotBlank(cifsServerNameCMode)
                    && StringUtils.equalsIgnoreCase(cifsServerName7Mode, cifsServerNameCMode)) {

                    // Create SVM AO
                    String clusterCommand =
                        String.format("vserver cifs modify -vserver %s -cifs-server <new-cifs-server-name>", svmName);

                    // The entries keep insertion order: cluster command, SVM, 7-Mode controller,
                    // vFiler and the cluster's CIFS server name.
                    LinkedHashMap<String, String> subSvmAoMap = new LinkedHashMap<String, String>();
                    subSvmAoMap.put(EObjectType.CLI_COMMAND_CLUSTER.getObjectNameSingular(), clusterCommand);
                    subSvmAoMap.put(EObjectType.SVM.getObjectNameSingular(), svmName);
                    subSvmAoMap.put(EObjectType.CONTROLLER_NAME_7MODE.getObjectNameSingular(),
                        controllerInfo.getControllerName());
                    subSvmAoMap.put(EObjectType.VFILER_UNIT.getObjectNameSingular(), vFilerName);
                    subSvmAoMap.put(EObjectType.CIFS_SERVER_NAME.getObjectNameSingular(), cifsServerNameCMode);
                    svmAos.add(new AffectedObject(EObjectType.SVM, subSvmAoMap));

                    // Create vFiler AO
                    LinkedHashMap<String, String> subVfilerAoMap = new LinkedHashMap<String, String>();
                    // The 7-Mode counterpart carries the cifs setup command and the 7-Mode CIFS
                    // server name, instead of the cluster command and the cluster name.
                    subVfilerAoMap.put(EObjectType.CLI_COMMAND_7MODE.getObjectNameSingular(), "cifs setup");
                    subVfilerAoMap.put(EObjectType.CONTROLLER_NAME_7MODE.getObjectNameSingular(),
                        controllerInfo.getControllerName());
                    subVfilerAoMap.put(EObjectType.VFILER_UNIT.getObjectNameSingular(), vFilerName);
                    subVfilerAoMap.put(EObjectType.SVM.getObjectNameSingular(), svmName);
                    subVfilerAoMap.put(EObjectType.CIFS_SERVER_NAME.getObjectNameSingular(), cifsServerName7Mode);
                    // Held in the caller's list until reConfigureCifsIn7Mode reports it near the
                    // end of the phase.
                    cifsVfilerAos.add(new AffectedObject(EObjectType.SVM, subVfilerAoMap));

                }
            }
        }

    }

    /**
     * Gets the current svm name.
     *
     * @param projectSvmUuid the project svm uuid
     * @param vserverInfos the vserver infos
     * @return the current svm name
     */
    private String getCurrentSvmName(String projectSvmUuid, Collection<VserverInfo> vserverInfos) {

        // Linear scan over the live vservers. The first UUID match wins, and no match returns
        // null.
        for (VserverInfo vserverInfo : vserverInfos) {

            if (StringUtils.equals(projectSvmUuid, vserverInfo.getUuid())) {
                return vserverInfo.getVserverName();
            }
        }

        return null;
    }

    /**
     * Gets the svm cifs server name.
     *
     * @param svmName the svm name
     * @return the svm cifs server name
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException
     */
    private String getSvmCifsServerName(String svmName) throws CredentialBankException, ZapiExecutionException {

        // Each lookup builds a new OntapOpsCMode for the cluster host scoped to this SVM, instead
        // of using the shared cluster operations.
        CifsServerConfig cifsServerConfig = new OntapOpsCMode(getProjectCache().getClusterHostName(), svmName).getOnTapCifsCModeOps().fetchCifsConfigInfo();
        // When the SVM has no CIFS configuration this returns null, which the caller treats as no
        // clash.
        if (cifsServerConfig != null) {
            return cifsServerConfig.getCifsServer();
        }

        return null;
    }

    /**
     * Gets the vfiler cifs server name.
     *
     * @param controllerHostName the controller host name
     * @param controllerSysId the controller sys id
     * @param vFilerName the vFiler name
     * @return the vfiler cifs server name
     * @throws TransitionSessionException the transition session exception
     * @throws TransitionOperationException the transition operation exception
     */
    private String getVfilerCifsServerName(String controllerHostName, String controllerSysId, String vFilerName) throws TransitionSessionException,
        TransitionOperationException {

        // The collected CIFS data is kept in a directory specific to the project, controller host,
        // vFiler and controller system ID.
        File ctaDir =
            CftProjectPathUtils.getCtaDir(this.getProjectCache().getProjectName(), controllerHostName, vFilerName,
                controllerSysId);

        CifsSvmCollectPojo cifsSvmCollectPojo =
            CifsCtaUtil.retriveCifsSvmCollectConfig(ctaDir);
        // A missing collect file and a missing 7-Mode CIFS section both return null, so the vFiler
        // is skipped.
        if (cifsSvmCollectPojo != null && cifsSvmCollectPojo.getCifsConfig7Mode() != null) {
            return cifsSvmCollectPojo.getCifsConfig7Mode().getNetbiosServername();
        }

        return null;
    }

    /**
     * Gets the SVM mapping by controller host name.
     *
     * @param controllerHostName the controller host name
     * @return the SVM mapping by controller host name
     * @throws TransitionSessionException the transition session exception
     */
    private Map<String, String> getSvmMappingByControllerHostName(String controllerHostName) throws TransitionSessionException {

        // Reads the whole project SVM mapping, then returns the inner map for one controller host
        // name.
        return TransitionCftSVMMappingUtil.getSVMMappingMap(getProjectCache().getProjectName()).get(controllerHostName);

    }

    /**
     * Re configure cifs in 7 mode.
     *
     * @param cifsVfilerAos the cifs vfiler aos
     * @throws TransitionOperationException the transition operation exception
     */
    private void reConfigureCifsIn7Mode(List<AffectedObject> cifsVfilerAos) throws TransitionOperationException {

        // Runs near the end of both storage phases, so the 7-Mode CIFS steps follow the boot and
        // HA steps. An empty list adds nothing.
        if (CollectionUtils.isNotEmpty(cifsVfilerAos)) {
            addResultEntry(cftRevertOperationalMessageMap.get("cifs.server.unconfigure")
                .getResultEntry("revert.steps.7mode").withAffectedObjects(cifsVfilerAos));
        }

    }

    /**
     * Revert disk shelf id changes.
     *
     * @throws TransitionOperationException the transition operation exception
     * @throws TransitionSessionException the transition session exception
     */
    private void revertDiskShelfIdChanges() throws TransitionOperationException, TransitionSessionException {

        // Shelf ID changes are only flagged with a generic entry, and only when the forward state
        // says they could have happened.
        if (TransitionCFTProjectUtility.isDiskShelfIdMightHaveChanged(getProjectCache().getForwardState())) {
            addResultEntry(
                cftRevertOperationalMessageMap.get("disk.shelf.id.change.revert").getResultEntry("revert.steps"));
        }

    }

    /**
     * Move disk shelves to7 mode.
     *
     * @param diskShelvesToBeMovedAOs the disk shelves to be moved aos
     * @throws TransitionOperationException the transition operation exception
     * @throws TransitionSessionException the transition session exception
     */
    private void moveDiskShelvesTo7Mode(List<AffectedObject> diskShelvesToBeMovedAOs)
        throws TransitionOperationException, TransitionSessionException {

        // Added whenever the state says shelves were moved, even if the computed shelf list is
        // empty.
        if (TransitionCFTProjectUtility.isDiskShelvesMovedToCluster(getProjectCache().getForwardState())) {
            addResultEntry(cftRevertOperationalMessageMap.get("cabling.revert")
                .getResultEntry("disk.shelves.moved").withAffectedObjects(diskShelvesToBeMovedAOs));
        }

    }

    /**
     * Move disk shelves to7 mode.
     *
     * @throws TransitionOperationException the transition operation exception
     */
    private void moveDiskShelvesTo7Mode() throws TransitionOperationException {

        // Uses the weaker "might have moved" state check and attaches no shelves.
        if (TransitionCFTProjectUtility.isDiskShelvesMightHaveMovedToCluster(getProjectCache().getForwardState())) {
            addResultEntry(cftRevertOperationalMessageMap.get("cabling.revert")
                .getResultEntry("disk.shelves.might.be.moved"));
        }

    }

    /**
     * Revert aggregates into 7mode.
     *
     * @throws TransitionOperationException the transition operation exception
     * @throws TransitionSessionException the transition session exception
     * @throws CredentialBankException the credential bank exception
     * @throws JobManagerException the job manager exception
     */
    private void revert7ModeAggregateImport() throws TransitionOperationException, TransitionSessionException,
        CredentialBankException, JobManagerException {

        // Gets one affected object and one command for each revert-eligible aggregate that also
        // has 7-Mode info. All ZAPI calls happen before the loop, so a failure leaves this list
        // empty.
        List<AffectedObject> aggrRevertAOs = new ArrayList<>();

        try {
            // Holds the merged 7-Mode aggregate info of both controllers, keyed by aggregate UUID.
            Map<String, AggrCft7ModeInfo> aggr7ModeUuidVsInfoMap = get7ModeAggrUuidToInfoMap();
            // Maps each eligible aggregate UUID to the cluster node that owns it now. The node
            // comes from the cluster aggregate map or, failing that, from the per-node aggregate
            // lists.
            Map<String, String> revertEligibleAggrUUIDToNodeMap =
                fetchRevertEligibleAggrs(aggr7ModeUuidVsInfoMap, this.aggrUUIDtoAttributeMapCMode);

            List<String> commands = new ArrayList<>();

            for (Entry<String, String> entry : revertEligibleAggrUUIDToNodeMap.entrySet()) {

                String aggrUuid = entry.getKey();
                AggrCft7ModeInfo aggrCft7ModeInfo = aggr7ModeUuidVsInfoMap.get(aggrUuid);
                // Every eligible UUID was taken from this same map's keys, so this check only
                // guards against null values.
                if (aggrCft7ModeInfo != null) {
                    String aggrClusterNodeName = entry.getValue();
                    String aggrNameIn7Mode = aggrCft7ModeInfo.getAggrInfo().getName();

                    // The attribute string joins four values with colons: UUID, 7-Mode home ID,
                    // aggregate snapshot name and local-root flag. For example, UUID u1, home ID
                    // 1234, snapshot s1 and a null local-root flag give u1:1234:s1:false, because
                    // BooleanUtils.isTrue treats null as false.
                    String revertAttributes =
                        String
                            .format(
                                "%s:%s:%s:%s",
                                aggrUuid,
                                aggrCft7ModeInfo.getAggrInfo().getHomeId(),
                                aggrCft7ModeInfo.getAggrSnapshotName(),
                                (BooleanUtils
                                    .isTrue(aggrCft7ModeInfo.getAggrInfo().isHasLocalRoot())) ? "true" : "false");

                    // The session ID is the project UUID, and the kernel version comes from
                    // controller 1 only. For example, node n1 gives: storage transition revert
                    // start -session-id <uuid> -node-name n1 -kernel-version <v>
                    // -aggr-trans-revert-attr u1:1234:s1:false.
                    String revertCommand =
                        String
                            .format(
                                "storage transition revert start -session-id %s -node-name %s -kernel-version %s -aggr-trans-revert-attr %s",
                                getProjectCache().getProjectUuid(), aggrClusterNodeName, get7ModeKernelVersion(),
                                revertAttributes);

                    aggrRevertAOs.add(populateAoForImportRevert(this.aggrUUIDtoAttributeMapCMode, aggrUuid,
                        aggrNameIn7Mode, revertCommand));

                    commands.add(revertCommand);
                }
            }

            // Commands are written under a header naming the cluster, and only when at least one
            // aggregate qualifies.
            if (CollectionUtils.isNotEmpty(commands)) {
                RevertCommandFileUtils.writeRevertCommands(getProjectCache().getProjectName(),
                    "\nAggregate Revert Commands - " + getClusterName(), commands);
            }


        } catch (ZapiExecutionException e) {

            // A failed cluster query is reported but does not stop the handler. The revert entries
            // below are then skipped because no affected objects were built.
            addResultEntry(
                cftRevertOperationalMessageMap.get("aggr.import.revert").getResultEntry("zapi.exception")
                    .withAffectedCommonResources(getClusterACR().withErrorCode(e.getErrorCode())
                        .withErrorMessage(e.getLocalizedMessage())));

        }

        // The step list is followed by a separate confirmation entry, and both appear only when
        // there is at least one aggregate to revert.
        if (CollectionUtils.isNotEmpty(aggrRevertAOs)) {
            addResultEntry(cftRevertOperationalMessageMap.get("aggr.import.revert").getResultEntry("revert.steps")
                .withAffectedObjects(aggrRevertAOs));

            addResultEntry(cftRevertOperationalMessageMap.get("aggr.import.revert").getResultEntry("revert.steps.confirm"));
        }

    }


    /**
     * Builds the affected object for an aggregate revert command.
     *
     * @param aggrClusterUuidVsInfoMap the cluster aggregate uuid vs info map
     * @param aggrUuid the aggregate uuid
     * @param aggrName7Mode the 7-Mode aggregate name
     * @param revertCommand the revert command
     * @return the affected object
     */
    private AffectedObject populateAoForImportRevert(
                                                     Map<String, AggrAttributes> aggrClusterUuidVsInfoMap,
                                                     String aggrUuid,
                                                     String aggrName7Mode,
                                                     String revertCommand) {

        // The cluster name is preferred because the aggregate may be named differently in the
        // cluster. Without a cluster entry, the 7-Mode name is shown in both columns.
        String aggrNameCluster =
            (aggrClusterUuidVsInfoMap.containsKey(aggrUuid)) ? (aggrClusterUuidVsInfoMap.get(aggrUuid)
                .getAggregateName()) : aggrName7Mode;

        LinkedHashMap<String, String> subAOs = new LinkedHashMap<String, String>();
        subAOs.put(EObjectType.AGGR_7MODE.getObjectNameSingular(), aggrName7Mode);
        subAOs.put(EObjectType.AGGR_CMODE.getObjectNameSingular(), aggrNameCluster);

        // The revert command is the object's main value, and the two aggregate names are its
        // details.
        AffectedObject ao = new AffectedObject(EObjectType.CLI_COMMAND_CLUSTER, revertCommand, subAOs);
        return ao;

    }

    /**
     * Gets the 7-Mode kernel version of the first controller.
     *
     * @return the kernel version string, empty if not 8.1 or 8.2
     * @throws TransitionSessionException
     */
    private String get7ModeKernelVersion() throws TransitionSessionException {
        // Only controller 1's stored version is read, and the result is used for every aggregate
        // command.
        StorageSystemVersion versionInfo = getProjectCache().getControllerInfo1().getVersion();
        String ontap7ModeKernalVersion = "";

        // Generation 8 with major version 1 maps to the 8.1 kernel string, and with major version
        // 2 to the 8.2 string. Any other version, such as 8.0, leaves the value empty, so the
        // command carries an empty -kernel-version.
        if ((versionInfo.getGeneration() == 8) && (versionInfo.getMajorVersion() == 1)) {
            ontap7ModeKernalVersion = Ontap7ModeKernelVersion.ONTAP_7MODE_8_1.getVersionString();
        } else if ((versionInfo.getGeneration() == 8) && (versionInfo.getMajorVersion() == 2)) {
            ontap7ModeKernalVersion = Ontap7ModeKernelVersion.ONTAP_7MODE_8_2.getVersionString();
        }

        return ontap7ModeKernalVersion;
    }

    /**
     * Fetch Aggregates which are eligible for Aggregate Revert.
     *
     * @param aggr7ModeUuidVsInfoMap the 7 mode uuid vs info map
     * @param aggrClusterUuidVsInfoMap the cluster uuid vs info map
     * @return revert eligible Aggregates
     * @throws CredentialBankException the credential bank exception
     * @throws TransitionOperationException the transition operation exception
     * @throws JobManagerException the job manager exception
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    private Map<String, String> fetchRevertEligibleAggrs(
                                                         Map<String, AggrCft7ModeInfo> aggr7ModeUuidVsInfoMap,
                                                         Map<String, AggrAttributes> aggrClusterUuidVsInfoMap)
        throws CredentialBankException, TransitionOperationException, JobManagerException, ZapiExecutionException,
        TransitionSessionException {

        // Aggregates found in the cluster aggregate map take their home node name from it. The
        // rest are set aside and tried against the per-node aggregate lists afterwards.
        Map<String, String> revertEligibleAggrsUuidVsNodeNameMap = new HashMap<>();
        Set<String> aggrUuidsNotVisibleInMhost = new HashSet<>();

        for (String aggr7ModeUuid : aggr7ModeUuidVsInfoMap.keySet()) {

            AggrAttributes aggAttributes = aggrClusterUuidVsInfoMap.get(aggr7ModeUuid);

            // No cluster attributes means the aggregate is absent from the cluster-wide view, so
            // it is set aside for the per-node lookup.
            if (aggAttributes == null) {
                aggrUuidsNotVisibleInMhost.add(aggr7ModeUuid);
                continue;
            }

            revertEligibleAggrsUuidVsNodeNameMap.put(aggr7ModeUuid,
                aggAttributes.getAggrOwnershipAttributes().getHomeName());
        }

        // Per-node ZAPI calls are made only when some aggregate was set aside. Worked case: 7-Mode
        // aggregates A, B and C; the cluster view has A on node1 and node2's local list has B, so
        // the result is {A: node1, B: node2} and C is dropped.
        if (CollectionUtils.isNotEmpty(aggrUuidsNotVisibleInMhost)) {
            populateAggrsVisibleInDblade(revertEligibleAggrsUuidVsNodeNameMap, aggrUuidsNotVisibleInMhost);
        }

        return revertEligibleAggrsUuidVsNodeNameMap;
    }

    /**
     * Adds each set-aside aggregate found in a per-node list, mapped to that node. Aggregates
     * found on neither node stay out of the result and get no revert command.
     */
    private void populateAggrsVisibleInDblade(Map<String, String> revertEligibleAggrsUuidVsHomeNodeIdMap,
                                              Set<String> aggrUuidsNotVisibleInMhost)
        throws TransitionOperationInternalException, TransitionSessionException, CredentialBankException,
        ZapiExecutionException {

        // Built from node 1 and then node 2, so a UUID listed on both nodes maps to node 2.
        Map<String, String> aggrsVisibleInDbladeMap = fetchDbladeAggrUuidVsNodeNameMap();

        for (String aggrUuidNotVisibleInMhost : aggrUuidsNotVisibleInMhost) {

            if (aggrsVisibleInDbladeMap.containsKey(aggrUuidNotVisibleInMhost)) {
                revertEligibleAggrsUuidVsHomeNodeIdMap.put(aggrUuidNotVisibleInMhost,
                    aggrsVisibleInDbladeMap.get(aggrUuidNotVisibleInMhost));
            }
        }

    }

    /**
     * Revert applied svm configurations.
     *
     * @throws TransitionOperationException the transition operation exception
     * @throws TransitionSessionException the transition session exception
     */
    private void revertAppliedSvmConfigurations() throws TransitionOperationException, TransitionSessionException {
        // Adds a single catalog entry for the SVM provisioning phase, with no condition, and all
        // three phase handlers call it.
        addResultEntry(cftRevertOperationalMessageMap.get("generic.revert").getResultEntry("svm.provisioning.phase"));
    }

    /**
     * Unconfigure lifs carried from 7 mode.
     *
     * @throws TransitionOperationException the transition operation exception
     * @throws TransitionSessionException the transition session exception
     * @throws CredentialBankException the credential bank exception
     */
    private void unConfigureLifsCarriedFrom7Mode() throws TransitionOperationException, TransitionSessionException,
        CredentialBankException {

        // Each cluster LIF is compared with the project's stored LIFs of the same SVM, matched by
        // SVM UUID and then by IPv4 address. Each match yields a network interface delete command.
        try {
            List<AffectedObject> existing7ModeLifsToBeUnconfiguredAOs = new ArrayList<>();
            List<AffectedObject> newlyCreatedLifsToBeUnconfiguredAOs = new ArrayList<>();

            // The live vservers give each LIF's owning SVM UUID, and the project SVM records give
            // the UUID behind each stored LIF map key. Comparing UUIDs keeps SVMs matched even
            // after a rename.
            Map<String, VserverInfo> vserverMapFromLiveCluster = getOnTapCDotOps().getOnTapGenericCModeOps().fetchVservers();
            Map<String, CftSVMInfo> vserverMapFromProject = getProjectCache().getCftSVMInfoMap();

            for (NetInterfaceInfo clusterLifInfo : fetchClusterLifs()) {

                String clusterLif = clusterLifInfo.getAddress();
                String clusterLifInterfaceName = clusterLifInfo.getInterfaceName();
                String lifOwningVserver = clusterLifInfo.getVserver();
                // Expects the LIF's owning vserver name to be a key of the freshly fetched vserver
                // map.
                String lifOwningVserverUuid = vserverMapFromLiveCluster.get(lifOwningVserver).getUuid();
                List<String> commands = new ArrayList<>();

                for (Entry<String, Map<String, LifInfo>> svmMapEntry : getProjectCache().getLifInfoMap().entrySet()) {

                    String projectLifOwningVserver = svmMapEntry.getKey();
                    VserverInfo projectSvmInfo =
                        vserverMapFromProject.get(projectLifOwningVserver).getVserverInfo();
                    // A project SVM record without vserver info yields a null UUID for the
                    // comparison.
                    String projectLifOwningVserverUuid = (projectSvmInfo != null) ? projectSvmInfo.getUuid() : null;

                    if (StringUtils.equals(lifOwningVserverUuid, projectLifOwningVserverUuid)) {

                        for (LifInfo lifInfo : svmMapEntry.getValue().values()) {

                            // Only IPv4 addresses are compared, as exact string matches between
                            // the cluster LIF address and the stored address.
                            if (clusterLif.equals(lifInfo.getIpv4Address())) {

                                // The command uses the live vserver and LIF names. For example,
                                // vserver svm1 and LIF lif1 give: network interface delete
                                // -vserver svm1 -lif lif1.
                                String revertCommand =
                                    String.format("network interface delete -vserver %s -lif %s", lifOwningVserver,
                                        clusterLifInterfaceName);
                                LinkedHashMap<String, String> subAOs = new LinkedHashMap<String, String>();
                                subAOs.put(EObjectType.IP_ADDRESS.getObjectNameSingular(), clusterLif);
                                AffectedObject affectedObject =
                                    new AffectedObject(EObjectType.CLI_COMMAND_CLUSTER, revertCommand,
                                        subAOs);
                                commands.add(revertCommand);
                                // LIFs that already existed on 7-Mode and LIFs created during the
                                // transition go into separate lists, which are reported under
                                // different catalog result keys.
                                if (lifInfo.isExistingOn7Mode()) {
                                    existing7ModeLifsToBeUnconfiguredAOs.add(affectedObject);
                                } else {
                                    newlyCreatedLifsToBeUnconfiguredAOs.add(affectedObject);
                                }
                            }
                        }
                    }
                }

                // Commands are written once per cluster LIF under the same header, so the file can
                // hold several Unconfigure LIFs blocks.
                if (CollectionUtils.isNotEmpty(commands)) {
                    RevertCommandFileUtils.writeRevertCommands(getProjectCache().getProjectName(),
                        "\nUnconfigure LIFs", commands);
                }

            }

            if (CollectionUtils.isNotEmpty(existing7ModeLifsToBeUnconfiguredAOs)) {
                addResultEntry(cftRevertOperationalMessageMap.get("lifs.unconfigure")
                    .getResultEntry("revert.steps.existing.in.7mode").withAffectedObjects(
                        existing7ModeLifsToBeUnconfiguredAOs));
            }

            if (CollectionUtils.isNotEmpty(newlyCreatedLifsToBeUnconfiguredAOs)) {
                addResultEntry(cftRevertOperationalMessageMap.get("lifs.unconfigure")
                    .getResultEntry("revert.steps.newly.created").withAffectedObjects(
                        newlyCreatedLifsToBeUnconfiguredAOs));
            }

        } catch (ZapiExecutionException e) {

            // A ZAPI failure in the vserver or LIF fetch replaces all LIF steps with one error
            // entry. Matches gathered before the failure are not reported as steps.
            addResultEntry(cftRevertOperationalMessageMap.get("lifs.unconfigure")
                .getResultEntry("zapi.exception").withAffectedCommonResources(
                    getClusterACR().withErrorCode(e.getErrorCode())
                        .withErrorMessage(e.getMessage())));

        }

    }

    /**
     * Boot controllers in normal mode.
     *
     * @throws TransitionSessionException the transition session exception
     * @throws TransitionOperationException the transition operation exception
     */
    private void bootControllersInNormalMode() throws TransitionSessionException, TransitionOperationException {

        // Decided from the project's stored record of whether the 7-Mode controllers were halted,
        // not from a live check.
        if (TransitionCFTProjectUtil.are7ModeControllersHalted(getProjectCache().getProjectName())) {
            addResultEntry(cftRevertOperationalMessageMap.get("boot.in.normal.mode").getResultEntry("revert.steps"));
        }

    }

    /**
     * Enable HA in 7 mode.
     *
     * @throws TransitionSessionException the transition session exception
     * @throws TransitionOperationException the transition operation exception
     */
    private void enableHa() throws TransitionSessionException, TransitionOperationException {

        // The step is only added when the stored HA utility config shows that cf was disabled on
        // 7-Mode.
        if (isHaDisableCompleted()) {
            String revertCommand = "cf enable";
            addResultEntry(cftRevertOperationalMessageMap.get("ha.disable")
                .getResultEntry("revert.steps").withAffectedObjects(
                    Arrays.asList(new AffectedObject(
                        EObjectType.CLI_COMMAND_7MODE,
                        "cf enable"))));

            List<String> commands = Arrays.asList("cf enable");

            if (CollectionUtils.isNotEmpty(commands)) {
                // The command is written once, under a header naming controller 1's address only.
                RevertCommandFileUtils.writeRevertCommands(getProjectCache().getProjectName(),
                    "\nEnable HA - " + getProjectCache().getControllerIP1(), commands);
            }
        }

    }

    /**
     * Assign disk ownerships in cluster.
     *
     * @param revertStepAOsMaintenanceModeAssignMap the revert step aos maintenance mode assign map
     * @param diskShelvesToBeMovedAOs the disk shelves to be moved aos
     * @throws TransitionOperationException the transition operation exception
     * @throws CredentialBankException the credential bank exception
     * @throws TransitionSessionException the transition session exception
     */
    private void assignDiskOwnershipsInCluster(Map<Long, List<AffectedObject>> revertStepAOsMaintenanceModeAssignMap,
                                               List<AffectedObject> diskShelvesToBeMovedAOs)
        throws TransitionOperationException,
        CredentialBankException, TransitionSessionException {

        // if VSIM mode , skip disk assignment operations
        if (TransitionEnvironmentProperties.getInstance().isVsimModeEnabledForCFTOperations()) {
            // In VSIM mode no ownership or shelf data is computed, so the maintenance map and
            // shelf list passed in stay empty for the later steps.
            LOGGER.debug(getProjectCache().getProjectName()
                + ": Skipping Assign Disk Ownerships In Cluster operation.");
            return;
        }

        // The steps are: split 7-Mode aggregates into those seen in the cluster and the rest; find
        // the cluster disks of the seen ones; split the disks of the rest by whether the cluster
        // sees them; work out which shelves go back; add spares on those shelves; then build the
        // commands.
        try {
            // 7-Mode disk records come from stored collected data, and cluster disk records from a
            // live ZAPI query. Both maps are keyed by disk UID.
            Map<String, StorageDiskInfo> diskUidToInfoMap7Mode = TransitionRevertUtils.get7ModeStorageDiskInfoMap(getProjectCache());

            Map<String, StorageDiskInfo> diskUidToInfoMapCMode = fetchClusterStorageDiskInfoMap();

            Map<String, AggrCft7ModeInfo> aggrUuidToInfoMap7Mode = get7ModeAggrUuidToInfoMap();

            Map<String, AggrAttributes> txnedAggrUuidToInfoMap = new HashMap<String, AggrAttributes>();
            Map<String, AggrInfo> nonTxnedAggrUuidToInfoMap = new HashMap<String, AggrInfo>();

            // An aggregate counts as transitioned here when its UUID is a key of the cluster
            // aggregate map fetched at the start of the phase.
            determineTransitionedAndNonTtransitionedAggrs(aggrUuidToInfoMap7Mode, this.aggrUUIDtoAttributeMapCMode,
                txnedAggrUuidToInfoMap, nonTxnedAggrUuidToInfoMap);

            Map<String, Collection<StorageDiskInfo>> txnedAggrUuidToCModeDiskInfoListMap =
                new HashMap<String, Collection<StorageDiskInfo>>();

            List<AffectedObject> aggrsWithNoDisksIdentifiedAOs = new ArrayList<AffectedObject>();

            // Each transitioned aggregate gets an entry even when no disk matched. Such aggregates
            // are also collected for a separate report.
            determineDisksUsedByTransitionedAggregates(txnedAggrUuidToInfoMap, diskUidToInfoMapCMode,
                txnedAggrUuidToCModeDiskInfoListMap, aggrsWithNoDisksIdentifiedAOs, aggrUuidToInfoMap7Mode);

            Map<String, StorageDiskInfo> diskUidTo7ModeInfoMapNonTxnedAggrsMissing =
                new HashMap<String, StorageDiskInfo>();

            Map<String, StorageDiskInfo> diskUidTo7ModeInfoMapNonTxnedAggrsPresent =
                new HashMap<String, StorageDiskInfo>();

            Map<String, StorageDiskInfo> diskUidToCModeInfoMapNonTxnedAggrsPresent =
                new HashMap<String, StorageDiskInfo>();

            // Disks of non-transitioned aggregates that the cluster sees can be reassigned from
            // the cluster. Those it cannot see need 7-Mode maintenance mode.
            determineDisksUsedByNonTransitionedAggregates(nonTxnedAggrUuidToInfoMap, txnedAggrUuidToInfoMap,
                aggrUuidToInfoMap7Mode, diskUidToInfoMapCMode, diskUidToInfoMap7Mode,
                diskUidTo7ModeInfoMapNonTxnedAggrsPresent, diskUidTo7ModeInfoMapNonTxnedAggrsMissing);

            // Pairs each present disk with its cluster record, so the cluster commands can use the
            // disk name the cluster knows.
            populateCModeDiskInfoFor7ModeDisks(diskUidToInfoMapCMode, diskUidTo7ModeInfoMapNonTxnedAggrsPresent,
                diskUidToCModeInfoMapNonTxnedAggrsPresent);

            Set<String> revertEligibleShelfUids = new HashSet<String>();

            // The shelf set is filled from disk records. It then drives both the spare search and
            // the list of shelves to move.
            determineRevertEligibleShelfUids(txnedAggrUuidToCModeDiskInfoListMap,
                diskUidToCModeInfoMapNonTxnedAggrsPresent, diskUidToInfoMapCMode, revertEligibleShelfUids);

            Map<String, StorageDiskInfo> diskUidToInfoMapCModeSpares =
                new HashMap<String, StorageDiskInfo>();

            // Spares are only picked from shelves that go back, so spares on shelves that stay in
            // the cluster are not reassigned.
            determineRevertEligibleCModeSpares(revertEligibleShelfUids, diskUidToInfoMapCMode,
                diskUidToInfoMapCModeSpares);

            List<AffectedObject> revertStepAOsClusterAssign = new ArrayList<AffectedObject>();

            // All cluster-side assign commands go into one list, in this order: transitioned
            // aggregate disks, present non-transitioned disks, then spares.
            populateTransitionedAggrsAOs(aggrUuidToInfoMap7Mode, txnedAggrUuidToCModeDiskInfoListMap,
                revertStepAOsClusterAssign);

            populateNonTransitionedAggrsPresentDiskAOs(diskUidTo7ModeInfoMapNonTxnedAggrsPresent,
                diskUidToCModeInfoMapNonTxnedAggrsPresent, revertStepAOsClusterAssign);

            // Missing disks go into the per-node maintenance map instead of the cluster list.
            populateNonTransitionedAggrsMissingDiskAOs(diskUidTo7ModeInfoMapNonTxnedAggrsMissing,
                revertStepAOsMaintenanceModeAssignMap);

            populateRevertEligibleCModeSpareDiskAOs(diskUidToInfoMapCModeSpares, revertStepAOsClusterAssign);

            populateDiskShelvesToBeMovedAOs(revertEligibleShelfUids, diskShelvesToBeMovedAOs);

            // Aggregates with no identified disks are reported in their own entry, attached to the
            // cluster resource.
            if (CollectionUtils.isNotEmpty(aggrsWithNoDisksIdentifiedAOs)) {
                addResultEntry(
                    cftRevertOperationalMessageMap.get("disk.ownership.assignment")
                        .getResultEntry("transitioned.aggrs.with.no.disks")
                        .withAffectedCommonResources(
                            getClusterAR().withAffectedObjects(aggrsWithNoDisksIdentifiedAOs)));
            }

            // The cluster assign step and its confirmation are added only when at least one assign
            // command exists.
            if (CollectionUtils.isNotEmpty(revertStepAOsClusterAssign)) {
                addResultEntry(
                    cftRevertOperationalMessageMap.get("disk.ownership.assignment")
                        .getResultEntry("in.cluster").withAffectedObjects(revertStepAOsClusterAssign));

                addResultEntry(cftRevertOperationalMessageMap.get("disk.ownership.assignment").getResultEntry(
                    "in.cluster.confirm"));
            }

        } catch (ZapiExecutionException e) {
            // On failure, the error is attached to a cluster resource built from the cluster name
            // and host. The maintenance map passed in keeps whatever was added before the failure.
            AffectedCommonResource acr =
                new AffectedCommonResource(getClusterName(), getClusterHostName(), OnTapSystemType.C_MODE);
            addResultEntry(cftRevertOperationalMessageMap.get("disk.ownership.assignment")
                .getResultEntry("zapi.exception").withAffectedCommonResources(
                    AffectedResourceUtils.getControllerAR(acr.withErrorCode(e.getErrorCode())
                        .withErrorMessage(e.getMessage()))));

        }

    }

    /**
     * Turns the shelf UIDs collected from disk records into shelf detail objects. Each UID is
     * converted to the hex form that keys the cluster shelf map, and shelves with no cluster
     * record are left out.
     */
    private void populateDiskShelvesToBeMovedAOs(Set<String> revertEligibleShelfUids,
                                                 List<AffectedObject> diskShelvesToBeMovedAOs)
        throws CredentialBankException, ZapiExecutionException {

        Map<String, StorageShelfInfo> shelfUuidToShelfInfoListMap =
            getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchStorageShelfInfo();
        for (String shelfUidFromDisk : revertEligibleShelfUids) {
            String shelfUid = TransitionRevertUtils.convertDiskShelfUidtoHexUid(shelfUidFromDisk);
            if (shelfUuidToShelfInfoListMap.containsKey(shelfUid)) {
                StorageShelfInfo shelfInfo = shelfUuidToShelfInfoListMap.get(shelfUid);
                // The details are added in this order: shelf ID, name, expanded module type, UID
                // and formatted paths.
                LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();
                subaffectedObjectsMap.put("Shelf ID", shelfInfo.getShelfId());
                subaffectedObjectsMap.put("Shelf Name", shelfInfo.getShelf());
                subaffectedObjectsMap.put("Shelf Type",
                    TransitionRevertUtils.getDetailedShelfType(shelfInfo.getModuleType()));
                subaffectedObjectsMap.put("Shelf UID", shelfInfo.getShelfUid());
                subaffectedObjectsMap.put("Shelf Paths",
                    TransitionRevertUtils.populateShelfPaths(shelfInfo.getPaths()));
                diskShelvesToBeMovedAOs.add(new AffectedObject(EObjectType.DISK_SHELF_INFO,
                    subaffectedObjectsMap));

            }
        }

    }

    /**
     * Builds the report object for a transitioned aggregate with no identified disks. It pairs the
     * cluster UUID and name with the 7-Mode home controller name and aggregate name, both looked
     * up by that UUID in the 7-Mode map.
     */
    private AffectedObject populateAggrWithNoDisksIdentifiedAO(AggrAttributes aggrCModeInfo,
                                                               Map<String, AggrCft7ModeInfo> aggrUuidToInfoMap7Mode) {

        LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
        subAoMap.put(EObjectType.AGGR_UUID.getSingular(), aggrCModeInfo.getAggregateUuid());
        subAoMap.put(EObjectType.AGGR_CMODE.getSingular(), aggrCModeInfo.getAggregateName());
        subAoMap.put(EObjectType.CONTROLLER_NAME_7MODE.getSingular(), aggrUuidToInfoMap7Mode
            .get(aggrCModeInfo.getAggregateUuid()).getAggrInfo().getHomeName());
        subAoMap.put(EObjectType.AGGR_7MODE.getSingular(), aggrUuidToInfoMap7Mode
            .get(aggrCModeInfo.getAggregateUuid()).getAggrInfo().getName());
        return new AffectedObject(EObjectType.AGGR, subAoMap);
    }

    /**
     * Groups the maintenance-mode disk steps by 7-Mode controller, turning each system ID key into
     * that controller's resource. Nothing is added when the map is empty, as in VSIM mode or when
     * the cluster saw every relevant disk.
     */
    private void assignDiskOwnershipsIn7ModeMaintenanceModeIfAny(Map<Long, List<AffectedObject>> revertStepAOsMaintenanceModeAssignMap)
        throws TransitionOperationException,
        TransitionSessionException {

        List<AffectedCommonResource> acrs = new ArrayList<>();
        // for each node
        for (Entry<Long, List<AffectedObject>> entry : revertStepAOsMaintenanceModeAssignMap.entrySet()) {

            Long controllerSystemId = entry.getKey();
            // The Long key is converted to a string to look up the controller host name by system
            // ID.
            String controllerIP = getProjectCache().getControllerHostNameBySystemId(String.valueOf
                (controllerSystemId));
            acrs.add(get7ModeACR(controllerIP).withAffectedObjects(entry.getValue()));

        }

        if (CollectionUtils.isNotEmpty(acrs)) {
            addResultEntry(cftRevertOperationalMessageMap.get(
                "disk.ownership.assignment").getResultEntry("missing.in.cluster")
                .withAffectedCommonResources(acrs));

            addResultEntry(cftRevertOperationalMessageMap.get(
                "disk.ownership.assignment").getResultEntry("missing.in.cluster.confirm"));
        }

    }

    /**
     * A cluster disk counts as a spare to return when three things hold: its container type is not
     * aggregate, its shelf UID is in the going-back set, and it has a home node ID. Unowned disks
     * are skipped.
     */
    private void determineRevertEligibleCModeSpares(Set<String> revertEligibleShelfUids,
                                                    Map<String, StorageDiskInfo> diskUidToInfoMapCMode,
                                                    Map<String, StorageDiskInfo> diskUidToInfoMapCModeSpares) {

        for (StorageDiskInfo diskInfoCMode : diskUidToInfoMapCMode.values()) {
            // The set holds shelf UIDs in the disk-reported form, so no hex conversion is needed
            // for this check.
            if (!(StringUtils.equals(diskInfoCMode.getDiskRaidInfo().getContainerType(),
                ContainerTypesConstants.Aggregate.getStringValue()))) {
                if (revertEligibleShelfUids.contains(diskInfoCMode.getDiskInventoryInfo().getShelfUid())) {
                    if (diskInfoCMode.getDiskOwnershipInfo() != null
                        && diskInfoCMode.getDiskOwnershipInfo().getHomeNodeId() != null) {
                        diskUidToInfoMapCModeSpares.put(diskInfoCMode.getDiskUid(), diskInfoCMode);
                    }
                }
            }

        }

    }

    /**
     * Copies each present disk's cluster record into a map with the same keys. Every key entered
     * the present map only after the cluster map was seen to contain it.
     */
    private void populateCModeDiskInfoFor7ModeDisks(Map<String, StorageDiskInfo> diskUidToInfoMapCMode,
                                                    Map<String, StorageDiskInfo> diskUidTo7ModeInfoMapNonTxnedAggrsPresent,
                                                    Map<String, StorageDiskInfo> diskUidToCModeInfoMapNonTxnedAggrsPresent) {
        for (String diskUid : diskUidTo7ModeInfoMapNonTxnedAggrsPresent.keySet()) {
            diskUidToCModeInfoMapNonTxnedAggrsPresent.put(diskUid, diskUidToInfoMapCMode.get(diskUid));
        }

    }

    /**
     * Collects the shelves that go back to 7-Mode in three passes. First come shelves holding
     * disks of transitioned aggregates, then shelves holding present disks of non-transitioned
     * aggregates. Last come 7-Mode shelves still missing whose cluster disks include no aggregate
     * disk.
     */
    private void determineRevertEligibleShelfUids(Map<String, Collection<StorageDiskInfo>> txnedAggrUuidToCModeDiskInfoListMap,
                                                  Map<String, StorageDiskInfo> diskUidToCModeInfoMapNonTxnedAggrsPresent,
                                                  Map<String, StorageDiskInfo> diskUidToInfoMapCMode,
                                                  Set<String> revertEligibleShelfUids)
        throws TransitionOperationException {

        // Add disk shelves corresponding to transitioned aggregates
        for (Collection<StorageDiskInfo> txnedAggrCModeDiskInfoList : txnedAggrUuidToCModeDiskInfoListMap
            .values()) {
            for (StorageDiskInfo diskInfoCMode : txnedAggrCModeDiskInfoList) {
                LOGGER
                    .debug(String
                        .format(
                            "Revert Disk Shelves(Transitioned Aggrs) check: Disk UID = %s, Shelf UID = %s, Shelf ID = %s, Container Type = %s",
                            diskInfoCMode.getDiskUid(), diskInfoCMode.getDiskInventoryInfo().getShelfUid(),
                            diskInfoCMode.getDiskInventoryInfo().getShelf(), diskInfoCMode.getDiskRaidInfo()
                                .getContainerType()));
                revertEligibleShelfUids.add(diskInfoCMode.getDiskInventoryInfo().getShelfUid());
            }
        }

        LOGGER.debug(String.format("Disk Shelves belongs to transitioned aggregates. UIDs = %s",
            revertEligibleShelfUids));

        // Add disk shelves corresponding to non transitioned aggregates
        for (StorageDiskInfo diskInfoCMode : diskUidToCModeInfoMapNonTxnedAggrsPresent.values()) {

            LOGGER
                .debug(String
                    .format(
                        "Revert Disk Shelves(Non-Transitioned Aggrs) check: Disk UID = %s, Shelf UID = %s, Shelf ID = %s, Container Type = %s",
                        diskInfoCMode.getDiskUid(), diskInfoCMode.getDiskInventoryInfo().getShelfUid(),
                        diskInfoCMode.getDiskInventoryInfo().getShelf(), diskInfoCMode.getDiskRaidInfo()
                            .getContainerType()));
            revertEligibleShelfUids.add(diskInfoCMode.getDiskInventoryInfo().getShelfUid());
        }

        LOGGER.debug(String.format(
            "Disk Shelves belongs to transitioned and untransitioned aggregates. UIDs = %s",
            revertEligibleShelfUids));
        // The 7-Mode shelf list is in hex UID form, so the disk-reported UIDs are converted before
        // comparing.
        Set<String> shelfHexUids7Mode = TransitionRevertUtils.get7ModeShelfHexUids(getProjectCache());
        Set<String> revertEligibleShelfHexUids =
            TransitionRevertUtils.convertDiskShelfUidtoHexUid(revertEligibleShelfUids);

        // For example, 7-Mode shelves H1, H2 and H3 with going-back hex UIDs H1 and H2 leave H3 to
        // be checked.
        Set<String> shelfHexUids7ModeNotGoingBack = new HashSet<String>();
        for (String shelfHexUid7Mode : shelfHexUids7Mode) {
            if (!revertEligibleShelfHexUids.contains(shelfHexUid7Mode)) {
                shelfHexUids7ModeNotGoingBack.add(shelfHexUid7Mode);
            }
        }

        if (CollectionUtils.isNotEmpty(shelfHexUids7ModeNotGoingBack)) {
            // Cluster disks are grouped by shelf hex UID, so each leftover shelf is checked across
            // all its disks.
            Map<String, Collection<StorageDiskInfo>> shelfHexUidToDiskInfoCModeMap =
                TransitionRevertUtils.getShelfHexUidToDiskInfoMap(diskUidToInfoMapCMode.values());

            for (Entry<String, Collection<StorageDiskInfo>> entry : shelfHexUidToDiskInfoCModeMap
                .entrySet()) {

                String shelfHexUid = entry.getKey();
                Collection<StorageDiskInfo> diskInfosCMode = entry.getValue();

                if (shelfHexUids7ModeNotGoingBack.contains(shelfHexUid)) {
                    boolean aggrDiskFound = false;
                    String shelfUid = "";
                    String shelfId = "";
                    // The loop stops at the first disk in an aggregate container. shelfUid and
                    // shelfId keep the values of the last disk read.
                    for (StorageDiskInfo diskInfoCMode : diskInfosCMode) {
                        shelfUid = diskInfoCMode.getDiskInventoryInfo().getShelfUid();
                        shelfId = diskInfoCMode.getDiskInventoryInfo().getShelf();
                        LOGGER
                            .debug(String
                                .format(
                                    "Revert Disk Shelves(7-Mode Only Spares) check: Disk UID = %s, Shelf UID = %s, Shelf ID = %s, Container Type = %s",
                                    diskInfoCMode.getDiskUid(), shelfUid, diskInfoCMode.getDiskInventoryInfo()
                                        .getShelf(), diskInfoCMode.getDiskRaidInfo().getContainerType()));
                        if (StringUtils.equals(diskInfoCMode.getDiskRaidInfo().getContainerType(),
                            ContainerTypesConstants.Aggregate.getStringValue())) {
                            aggrDiskFound = true;
                            break;
                        }
                    }
                    // A leftover shelf with no aggregate disk in the cluster also goes back, and
                    // is added in the disk-reported form the set already uses. If H3 held even one
                    // aggregate disk, it would stay in the cluster.
                    if (!aggrDiskFound) {
                        LOGGER
                            .debug(String
                                .format(
                                    "7-Mode Disk Shelf found without aggr disks(Only Spares). UID = %s, ID = %s, Hex UID = %s",
                                    shelfUid, shelfId, shelfHexUid));
                        revertEligibleShelfUids.add(shelfUid);
                    }

                }
            }
        }

        LOGGER
            .debug(String.format("Disk Shelves belongs to transitioned, untransitioned aggregates and only spares. UIDs = %s", revertEligibleShelfUids));

    }

    /**
     * Builds 7-Mode maintenance-mode commands for disks of non-transitioned aggregates that the
     * cluster cannot see, grouped by each disk's 7-Mode home node ID. For example, disk d1 owned
     * by node ID 1234 named ctrl1 gives: disk assign d1 -s 1234 -o ctrl1 -f.
     */
    private void populateNonTransitionedAggrsMissingDiskAOs(Map<String, StorageDiskInfo> diskUidTo7ModeInfoMapNonTxnedAggrsMissing,
                                                            Map<Long, List<AffectedObject>> revertStepAOsMaintenanceModeAssignMap) {

        List<String> commands = new ArrayList<>();

        for (Entry<String, StorageDiskInfo> entry : diskUidTo7ModeInfoMapNonTxnedAggrsMissing.entrySet()) {

            String diskName7Mode = entry.getValue().getDiskName();
            Long diskHomeNodeId7Mode = entry.getValue().getDiskOwnershipInfo().getHomeNodeId();
            String diskHomeNodeName7Mode = entry.getValue().getDiskOwnershipInfo().getHomeNodeName();
            String diskSerialNumber7Mode = entry.getValue().getDiskInventoryInfo().getSerialNumber();

            String command = String.format("disk assign %s -s %s -o %s -f", diskName7Mode, diskHomeNodeId7Mode,
                diskHomeNodeName7Mode);
            LinkedHashMap<String, String> subAOs = new LinkedHashMap<String, String>();
            subAOs.put(EObjectType.DISK_SERIAL_NUMBER.getObjectNameSingular(), diskSerialNumber7Mode);

            AffectedObject ao =
                new AffectedObject(EObjectType.CLI_COMMAND_7MODE_MAINTENANCE_MODE, command, subAOs);

            // The list for a home node ID is created on first use, so all disks of one node share
            // one list.
            if (!revertStepAOsMaintenanceModeAssignMap.containsKey(diskHomeNodeId7Mode)) {
                revertStepAOsMaintenanceModeAssignMap.put(diskHomeNodeId7Mode, new ArrayList<AffectedObject>());
            }

            revertStepAOsMaintenanceModeAssignMap.get(diskHomeNodeId7Mode).add(ao);

            commands.add(command);
        }

        if (CollectionUtils.isNotEmpty(commands)) {
            // All these commands are written under one header naming controller 1's address.
            RevertCommandFileUtils.writeRevertCommands(getProjectCache().getProjectName(),
                "\nDisk Ownership Assign - 7-Mode Maintenance Mode - "
                    + this.getProjectCache().getControllerIP1(), commands);
        }

    }

    /**
     * Assigns each eligible cluster spare to the 7-Mode system ID mapped to its current cluster
     * home node. Spares whose node is in neither node mapping get no command.
     */
    private void populateRevertEligibleCModeSpareDiskAOs(Map<String, StorageDiskInfo> diskUidToInfoMapCModeSpares,
                                                         List<AffectedObject> revertStepAOsClusterAssign) {

        List<String> commands = new ArrayList<>();

        for (StorageDiskInfo diskInfoCMode : diskUidToInfoMapCModeSpares.values()) {
            String systemId7Mode =
                get7ModeSystemIdForCModeNodeNameFromNodeMapping(diskInfoCMode.getDiskOwnershipInfo()
                    .getHomeNodeName());

            // An empty ID from the mapping lookup means the home node matched neither mapped node,
            // so the disk is skipped.
            if (StringUtils.isNotBlank(systemId7Mode)) {

                // For example, disk d2 on the node mapped to ID 1234 gives: disk assign -disk d2
                // -s 1234 -force true.
                String command =
                    String.format("disk assign -disk %s -s %s -force true", diskInfoCMode.getDiskName(),
                        systemId7Mode);
                LinkedHashMap<String, String> subAOs = new LinkedHashMap<String, String>();
                subAOs.put(EObjectType.DISK_SERIAL_NUMBER.getObjectNameSingular(), diskInfoCMode
                    .getDiskInventoryInfo().getSerialNumber());

                revertStepAOsClusterAssign.add(new AffectedObject(EObjectType.CLI_COMMAND_CLUSTER, command,
                    subAOs));
                commands.add(command);
            }
        }

        if (CollectionUtils.isNotEmpty(commands)) {
            RevertCommandFileUtils.writeRevertCommands(getProjectCache().getProjectName(),
                "\nDisk Ownership Assign - " + getClusterName(), commands);
        }

    }

    /**
     * Gets the 7-Mode system id mapped to the given cluster node name.
     *
     * @param nodeNameCMode the cluster node name
     * @return the 7-Mode system id, empty if the node is not mapped
     */
    private String get7ModeSystemIdForCModeNodeNameFromNodeMapping(String nodeNameCMode) {

        // Compares the name with mapping 1 first, then mapping 2. It returns the matching
        // controller's getControllerUuid value, the same value this class uses as the controller
        // system ID elsewhere.
        if (StringUtils.equals(getProjectCache().getNodeMappingInfo1().getNodeName(), nodeNameCMode)) {
            return getProjectCache().getControllerUuid1();
        } else if (StringUtils.equals(getProjectCache().getNodeMappingInfo2().getNodeName(), nodeNameCMode)) {
            return getProjectCache().getControllerUuid2();
        }

        return "";

    }

    /**
     * For disks of non-transitioned aggregates that the cluster sees, the command combines the
     * disk name the cluster knows with the home node ID recorded on 7-Mode.
     */
    private void populateNonTransitionedAggrsPresentDiskAOs(Map<String, StorageDiskInfo> diskUidTo7ModeInfoMapNonTxnedAggrsPresent,
                                                            Map<String, StorageDiskInfo> diskUidToCModeInfoMapNonTxnedAggrsPresent,
                                                            List<AffectedObject> revertStepAOsClusterAssign) {

        List<String> commands = new ArrayList<>();

        for (StorageDiskInfo diskInfo7Mode : diskUidTo7ModeInfoMapNonTxnedAggrsPresent.values()) {

            // The cluster present-disk map has an entry for every key of the 7-Mode present map.
            // For example, cluster name d3 and 7-Mode home ID 1234 give: disk assign -disk d3 -s
            // 1234 -force true.
            String command =
                String.format(
                    "disk assign -disk %s -s %s -force true",
                    diskUidToCModeInfoMapNonTxnedAggrsPresent.get(diskInfo7Mode.getDiskUid()).getDiskName(),
                    diskInfo7Mode.getDiskOwnershipInfo().getHomeNodeId());
            LinkedHashMap<String, String> subAOs = new LinkedHashMap<String, String>();
            subAOs.put(EObjectType.DISK_SERIAL_NUMBER.getObjectNameSingular(), diskInfo7Mode
                .getDiskInventoryInfo().getSerialNumber());

            revertStepAOsClusterAssign.add(new AffectedObject(EObjectType.CLI_COMMAND_CLUSTER, command,
                subAOs));
            commands.add(command);
        }

        if (CollectionUtils.isNotEmpty(commands)) {
            RevertCommandFileUtils.writeRevertCommands(getProjectCache().getProjectName(),
                "Disk Ownership Assign - " + getClusterName(), commands);
        }

    }

    /**
     * Every cluster disk of a transitioned aggregate is assigned to that aggregate's 7-Mode home
     * ID, so all disks of one aggregate go to the same controller.
     */
    private void populateTransitionedAggrsAOs(Map<String, AggrCft7ModeInfo> aggrUuidToInfoMap7Mode,
                                              Map<String, Collection<StorageDiskInfo>> txnedAggrUuidToCModeDiskInfoListMap,
                                              List<AffectedObject> revertStepAOsClusterAssign) {

        List<String> commands = new ArrayList<>();

        for (Entry<String, Collection<StorageDiskInfo>> entry : txnedAggrUuidToCModeDiskInfoListMap
            .entrySet()) {

            String aggrUuid = entry.getKey();
            Collection<StorageDiskInfo> diskInfosCMode = entry.getValue();

            // The 7-Mode home ID is read once per aggregate and reused for all of its disks.
            Long aggrHomeNode7Mode = aggrUuidToInfoMap7Mode.get(aggrUuid).getAggrInfo().getHomeId();
            for (StorageDiskInfo diskInfoCMode : diskInfosCMode) {
                String command =
                    String.format("disk assign -disk %s -s %s -force true", diskInfoCMode.getDiskName(),
                        aggrHomeNode7Mode);
                LinkedHashMap<String, String> subAOs = new LinkedHashMap<String, String>();
                subAOs.put(EObjectType.DISK_SERIAL_NUMBER.getObjectNameSingular(),
                    diskInfoCMode.getDiskInventoryInfo().getSerialNumber());

                revertStepAOsClusterAssign.add(new AffectedObject(EObjectType.CLI_COMMAND_CLUSTER, command,
                    subAOs));
                commands.add(command);
            }
        }

        if (CollectionUtils.isNotEmpty(commands)) {
            RevertCommandFileUtils.writeRevertCommands(getProjectCache().getProjectName(),
                "\nDisk Ownership Assign - " + getClusterName(), commands);
        }

    }

    /**
     * For each transitioned aggregate, collects the cluster disks it uses and stores them under
     * the aggregate's cluster UUID. Aggregates with no matching disk are also listed separately.
     */
    private void determineDisksUsedByTransitionedAggregates(Map<String, AggrAttributes> transitionedAggrUuidToInfoMap,
                                                            Map<String, StorageDiskInfo> diskUidToInfoMapCMode,
                                                            Map<String, Collection<StorageDiskInfo>> txnedAggrUuidToCModeDiskInfoListMap,
                                                            List<AffectedObject> aggrsWithNoDisksIdentifiedAOs,
                                                            Map<String, AggrCft7ModeInfo> aggrUuidToInfoMap7Mode) {

        for (AggrAttributes aggrCModeInfo : transitionedAggrUuidToInfoMap.values()) {

            Map<String, StorageDiskInfo> diskUidToInfoMapForCModeAggr =
                populateDiskUidToInfoMapForCModeAggr(diskUidToInfoMapCMode, aggrCModeInfo
                    .getAggrOwnershipAttributes().getHomeName(), aggrCModeInfo.getAggregateName());

            // The values view of the per-aggregate map is stored, so shelf detection and command
            // building later iterate the same disks.
            txnedAggrUuidToCModeDiskInfoListMap.put(aggrCModeInfo.getAggregateUuid(),
                diskUidToInfoMapForCModeAggr.values());

            if (MapUtils.isEmpty(diskUidToInfoMapForCModeAggr)) {

                LOGGER
                    .info(String.format("No Disks found for this transitioned aggregate: (UUID: %s, Name: %s)",
                        aggrCModeInfo.getAggregateUuid(), aggrCModeInfo.getAggregateName()));
                aggrsWithNoDisksIdentifiedAOs.add(populateAggrWithNoDisksIdentifiedAO(aggrCModeInfo,
                    aggrUuidToInfoMap7Mode));
            }
        }

    }

    /**
     * Splits the 7-Mode disks of non-transitioned aggregates by whether their UID appears in the
     * live cluster disk map.
     */
    private void determineDisksUsedByNonTransitionedAggregates(Map<String, AggrInfo> nonTxnedAggrUuidToInfoMap,
                                                               Map<String, AggrAttributes> txnedAggrUuidToInfoMap,
                                                               Map<String, AggrCft7ModeInfo> aggrUuidToInfoMap7Mode,
                                                               Map<String, StorageDiskInfo> diskUidToInfoMapCMode,
                                                               Map<String, StorageDiskInfo> diskUidTo7ModeInfoMap,
                                                               Map<String, StorageDiskInfo> diskUidTo7ModeInfoMapNonTxnedAggrsPresent,
                                                               Map<String, StorageDiskInfo> diskUidTo7ModeInfoMapNonTxnedAggrsMissing) {

        // Split the 7-Mode disks of non transitioned aggregates by whether the cluster sees them
        for (Entry<String, StorageDiskInfo> entry7ModeDiskInfo : diskUidTo7ModeInfoMap.entrySet()) {

            String diskUid7Mode = entry7ModeDiskInfo.getKey();
            StorageDiskInfo diskInfo7Mode = entry7ModeDiskInfo.getValue();

            // The utility decides membership from the disk and both aggregate maps. Disks it
            // rejects, such as those of transitioned aggregates, are ignored here.
            if (TransitionRevertUtils.is7ModeDiskBelongsToNonTransitionedAggregate(diskInfo7Mode,
                txnedAggrUuidToInfoMap, aggrUuidToInfoMap7Mode)) {
                if (diskUidToInfoMapCMode.containsKey(diskUid7Mode)) {
                    diskUidTo7ModeInfoMapNonTxnedAggrsPresent.put(diskUid7Mode, diskInfo7Mode);
                } else {
                    diskUidTo7ModeInfoMapNonTxnedAggrsMissing.put(diskUid7Mode, diskInfo7Mode);
                }
            }

        }

    }

    /**
     * A 7-Mode aggregate whose UUID is a key of the cluster aggregate map counts as transitioned
     * and keeps its cluster attributes. Every other one keeps its 7-Mode info and is logged as not
     * visible.
     */
    private void determineTransitionedAndNonTtransitionedAggrs(Map<String, AggrCft7ModeInfo> aggrUuidToInfoMap7Mode,
                                                               Map<String, AggrAttributes> aggrUuidToInfoMapCMode,
                                                               Map<String, AggrAttributes> txnedAggrUuidToInfoMap,
                                                               Map<String, AggrInfo> nonTxnedAggrUuidToInfoMap) {

        for (AggrCft7ModeInfo aggr7Mode : aggrUuidToInfoMap7Mode.values()) {

            String aggrUuid7Mode = aggr7Mode.getAggrInfo().getUuid();
            if (aggrUuidToInfoMapCMode.containsKey(aggrUuid7Mode)) {
                // Transitioned Aggregate
                txnedAggrUuidToInfoMap.put(aggrUuid7Mode, aggrUuidToInfoMapCMode.get(aggrUuid7Mode));

            } else {
                nonTxnedAggrUuidToInfoMap.put(aggr7Mode.getAggrInfo().getUuid(), aggr7Mode.getAggrInfo());
                LOGGER.debug(String.format("Aggregate '%s' is not visible in Cluster", aggr7Mode
                    .getAggrInfo().getName()));

            }
        }

    }

    /**
     * Picks the cluster disks whose container type is aggregate, whose aggregate name equals the
     * given name and whose home node name equals the given node. The node check keeps same-named
     * aggregates on different nodes apart.
     */
    private Map<String, StorageDiskInfo> populateDiskUidToInfoMapForCModeAggr(Map<String, StorageDiskInfo> diskUidToInfoMapCluster,
                                                                              String aggrCModeNodeName, String aggrCModeName) {

        Map<String, StorageDiskInfo> aggrCModeDiskUidToInfoMap = new HashMap<String, StorageDiskInfo>();

        for (StorageDiskInfo diskInfo : diskUidToInfoMapCluster.values()) {

            if (StringUtils.equals(diskInfo.getDiskRaidInfo().getContainerType(),
                ContainerTypesConstants.Aggregate.getStringValue())
                && StringUtils.equals(diskInfo.getDiskRaidInfo().getDiskAggregateInfo()
                    .getAggregateName(), aggrCModeName)
                && StringUtils.equals(diskInfo.getDiskOwnershipInfo().getHomeNodeName(), aggrCModeNodeName)) {

                aggrCModeDiskUidToInfoMap.put(diskInfo.getDiskUid(), diskInfo);
                LOGGER
                    .info(String
                        .format(
                            "Disk used by transitioned aggregate: (Cluster Aggr Name: %s, Cluster Aggr NodeName: %s, Disk UID: %s, Disk Name: %s)",
                            aggrCModeName, aggrCModeNodeName, diskInfo.getDiskUid(), diskInfo.getDiskName()));
            }
        }

        return aggrCModeDiskUidToInfoMap;
    }

    /**
     * Merges the stored aggregate info of both 7-Mode controllers into one map keyed by aggregate
     * UUID. When a UUID appears for both, controller 2's entry replaces controller 1's.
     */
    private Map<String, AggrCft7ModeInfo> get7ModeAggrUuidToInfoMap() throws TransitionOperationException,
        TransitionSessionException {

        Map<String, AggrCft7ModeInfo> aggrUuidToInfoMap7Mode = new HashMap<String, AggrCft7ModeInfo>();

        for (AggrCft7ModeInfo aggrCft7ModeInfo : TransitionRevertUtils.getAggrInfoMap7Mode(
            getProjectCache().getControllerIP1(), getProjectCache()).values()) {
            aggrUuidToInfoMap7Mode.put(aggrCft7ModeInfo.getAggrInfo().getUuid(), aggrCft7ModeInfo);
        }

        for (AggrCft7ModeInfo aggrCft7ModeInfo : TransitionRevertUtils.getAggrInfoMap7Mode(
            getProjectCache().getControllerIP2(), getProjectCache()).values()) {
            aggrUuidToInfoMap7Mode.put(aggrCft7ModeInfo.getAggrInfo().getUuid(), aggrCft7ModeInfo);
        }

        return aggrUuidToInfoMap7Mode;
    }

    /**
     * Fetch cluster storage disk info map.
     *
     * @return the map
     * @throws TransitionOperationException the transition operation exception
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException
     */
    private Map<String, StorageDiskInfo> fetchClusterStorageDiskInfoMap() throws TransitionOperationException,
        CredentialBankException, ZapiExecutionException {
        // Live ZAPI query of the cluster's disks, which the callers use keyed by disk UID.
        return getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchStorageDiskInfo();
    }

    /**
     * Assign disk ownership in maintenance mode.
     *
     * @throws TransitionSessionException the transition session exception
     * @throws TransitionOperationException the transition operation exception
     */
    private void assignDiskOwnershipInMaintenanceMode() throws TransitionSessionException,
        TransitionOperationException {

        // Used in the export and cabling phases. For each controller whose stored collect data
        // shows disk ownership was removed on 7-Mode, the disks it owned are listed for
        // reassignment in maintenance mode.
        List<AffectedCommonResource> affectedCommonResources = new ArrayList<AffectedCommonResource>();

        String controllerOneSystemId = getProjectCache().getControllerUuid1();
        String controllerTwoSystemId = getProjectCache().getControllerUuid2();

        if (isDiskRemoveOwnershipRemovedOn7Mode(controllerOneSystemId)) {
            assignDiskOwnershipIn7ModeMaintenanceMode(getProjectCache().getControllerIP1(), controllerOneSystemId,
                affectedCommonResources);
        }

        if (isDiskRemoveOwnershipRemovedOn7Mode(controllerTwoSystemId)) {
            assignDiskOwnershipIn7ModeMaintenanceMode(getProjectCache().getControllerIP2(), controllerTwoSystemId,
                affectedCommonResources);
        }

        // The step and its confirmation are added only when at least one controller produced
        // commands.
        if (CollectionUtils.isNotEmpty(affectedCommonResources)) {
            addResultEntry(cftRevertOperationalMessageMap.get("disk.ownership.assignment")
                .getResultEntry("in.maintenance.mode").withAffectedCommonResources(affectedCommonResources));

            addResultEntry(cftRevertOperationalMessageMap.get("disk.ownership.assignment").getResultEntry(
                "in.maintenance.mode.confirm"));
        }

    }

    /**
     * Assign disk ownership in 7 mode maintenance mode.
     *
     * @param controllerHostName the controller host name
     * @param controllerSystemId the controller system id
     * @param affectedCommonResources the affected common resources
     * @throws TransitionSessionException the transition session exception
     * @throws TransitionOperationException the transition operation exception
     */
    private void assignDiskOwnershipIn7ModeMaintenanceMode(String controllerHostName, String controllerSystemId,
                                                           List<AffectedCommonResource> affectedCommonResources)
        throws TransitionSessionException, TransitionOperationException {

        // The command file and the controller resource are filled in the same loop, so they list
        // the same disks.
        List<AffectedObject> revertStepAOs = new ArrayList<>();
        List<String> commands = new ArrayList<>();

        // Disks come from the stored 7-Mode disk configuration looked up by this controller's
        // system ID.
        for (StorageDiskInfo diskInfo : getDiskConfigInfo7ModeMap(controllerSystemId).values()) {

            if (diskInfo.getDiskOwnershipInfo() != null
                && diskInfo.getDiskOwnershipInfo().getHomeNodeId() != null) {

                String currentHomeNodeId = String.valueOf(diskInfo.getDiskOwnershipInfo().getHomeNodeId());

                // Only disks whose recorded home node ID matches this controller's ID are listed,
                // and disks without ownership data are skipped. For example, home ID 1234, node
                // ctrl1 and disk d4 give: disk assign d4 -s 1234 -o ctrl1.
                if (CommonUtil.compareControllerSystemIds(currentHomeNodeId, controllerSystemId)) {
                    String command =
                        String.format("disk assign %s -s %s -o %s", diskInfo.getDiskName(), diskInfo
                            .getDiskOwnershipInfo().getHomeNodeId(), diskInfo.getDiskOwnershipInfo()
                            .getHomeNodeName());
                    LinkedHashMap<String, String> subAOs = new LinkedHashMap<String, String>();
                    subAOs.put(EObjectType.DISK_SERIAL_NUMBER.getObjectNameSingular(), diskInfo
                        .getDiskInventoryInfo().getSerialNumber());
                    revertStepAOs.add(new AffectedObject(EObjectType.CLI_COMMAND_7MODE_MAINTENANCE_MODE,
                        command, subAOs));
                    commands.add(command);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(commands)) {
            RevertCommandFileUtils.writeRevertCommands(getProjectCache().getProjectName(),
                "\nDisk Ownership Assign in 7-Mode Maintenance Mode - " + controllerHostName, commands);
        }

        if (CollectionUtils.isNotEmpty(revertStepAOs)) {
            affectedCommonResources.add(get7ModeACR(controllerHostName).withAffectedObjects(revertStepAOs));
        }

    }

    /**
     * Revert aggregate auto snapshot delete option.
     *
     * @throws TransitionOperationException the transition operation exception
     * @throws TransitionSessionException the transition session exception
     */
    private void revertAggregateAutoSnapshotDeleteOption() throws TransitionOperationException, TransitionSessionException {

        // Both controllers are checked separately, and their resources are combined into one
        // entry.
        List<AffectedCommonResource> affectedCommonResources = new ArrayList<AffectedCommonResource>();
        revertAggregateAutoSnapshotDeleteOption(getProjectCache().getControllerIP1(), affectedCommonResources);
        revertAggregateAutoSnapshotDeleteOption(getProjectCache().getControllerIP2(), affectedCommonResources);

        if (CollectionUtils.isNotEmpty(affectedCommonResources)) {
            addResultEntry(cftRevertOperationalMessageMap.get("snapshot.autodelete.option.disable")
                    .getResultEntry("revert.steps").withAffectedCommonResources(affectedCommonResources));
        }

    }

    /**
     * Revert aggregate auto snapshot delete option.
     *
     * @param controllerHostName the controller host name
     * @param affectedCommonResources the affected common resources
     * @throws TransitionOperationInternalException
     * @throws TransitionSessionException the transition session exception
     */
    private void revertAggregateAutoSnapshotDeleteOption(String controllerHostName, List<AffectedCommonResource> affectedCommonResources) throws TransitionOperationInternalException, TransitionSessionException {

        // The version stored for this controller decides whether the step applies. Versions that
        // OnTapCft7ModeVersionUtil classifies as SN get no step.
        StorageSystemVersion version = getProjectCache().getControllerInfoByHostName(controllerHostName).getVersion();
        boolean isSN = OnTapCft7ModeVersionUtil.is7ModeSNVersion(version);

        if (isSN) {
            LOGGER.debug(String.format("Skipping  revert step of 'snapshot_autodelete' option for each aggregate on controller '%s'.", controllerHostName));
            return;
        }

        List<AffectedObject> revertStepAOs = new ArrayList<>();
        Map<String, AggrCft7ModeInfo> aggrInfoMap7Mode = TransitionRevertUtils.getAggrInfoMap7Mode(controllerHostName,
                getProjectCache());


        List<String> commands = new ArrayList<>();
        for (Entry<String, AggrCft7ModeInfo> aggr : aggrInfoMap7Mode.entrySet()) {
            // Only aggregates whose stored snapshot autodelete option was enabled get a command. A
            // null flag counts as disabled.
            if (BooleanUtils.isTrue(aggr.getValue().isSnapshotAutoDeleteOptionEnabled())) {
                String aggrUUID = aggr.getValue().getAggrInfo().getUuid();
                String aggrName = "";
                // The cluster aggregate name is used when the UUID is in the cluster map,
                // otherwise the 7-Mode map key. In the export and cabling phases the map stays
                // empty, so the key is used.
                AggrAttributes aggrAtrributes = this.aggrUUIDtoAttributeMapCMode.get(aggrUUID);
                if (aggrAtrributes == null) {
                    aggrName = aggr.getKey();
                } else {
                    aggrName = aggrAtrributes.getAggregateName();
                }

                // For example, aggregate aggr1 gives: aggr options aggr1 snapshot_autodelete on.
                String command =
                    String.format("aggr options %s snapshot_autodelete on",
                        aggrName);
                revertStepAOs.add(new AffectedObject(EObjectType.CLI_COMMAND_7MODE, command));
                commands.add(command);
            }
        }

        if (CollectionUtils.isNotEmpty(commands)) {
            RevertCommandFileUtils.writeRevertCommands(getProjectCache().getProjectName(),
                    "\nAggregate Options Revert - " + controllerHostName, commands);
        }

        if (CollectionUtils.isNotEmpty(revertStepAOs)) {

            affectedCommonResources.add(get7ModeACR(controllerHostName).withAffectedObjects(revertStepAOs));
        }

    }

    /**
     * Revert disk auto assign option in cluster.
     *
     * @throws CredentialBankException the credential bank exception
     * @throws TransitionOperationException the transition operation exception
     * @throws TransitionSessionException the transition session exception
     */
    private void revertDiskAutoAssignOptionInCluster() throws TransitionSessionException,
        TransitionOperationException, CredentialBankException {

        // Without the HA utility config file, no auto-assign step is considered for either node.
        if (CftHAUtils.doesHAUtilsConfigFileExist(getProjectCache().getProjectName())) {

            List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();

            revertDiskAutoAssignOptionInCluster(getProjectCache().getNodeMappingInfo1(), affectedObjects);
            revertDiskAutoAssignOptionInCluster(getProjectCache().getNodeMappingInfo2(), affectedObjects);

            if (CollectionUtils.isNotEmpty(affectedObjects)) {
                addResultEntry(cftRevertOperationalMessageMap.get("disk.autoassign.cluster.disable")
                    .getResultEntry("revert.steps").withAffectedObjects(affectedObjects));
            }
        }

    }

    /**
     * Revert disk auto assign option for a cluster node.
     *
     * @param nodeMappingInfo the node mapping info
     * @param affectedObjects the affected objects
     * @throws CredentialBankException the credential bank exception
     * @throws TransitionOperationException the transition operation exception
     * @throws TransitionSessionException the transition session exception
     */
    private void revertDiskAutoAssignOptionInCluster(NodeMappingInfo nodeMappingInfo,
                                                     List<AffectedObject> affectedObjects)
        throws TransitionSessionException, TransitionOperationException, CredentialBankException {

        // A node qualifies only when its stored flag is true. The live auto-assign setting is then
        // checked, and a step is needed when it is not on.
        if (BooleanUtils.isTrue(isAutoDiskAssignDisableCompleted(nodeMappingInfo))) {

            boolean revertStepRequired = false;

            try {
                if (BooleanUtils.isFalse(isDiskAutoAssignEnabledInNode(nodeMappingInfo.getNodeName()))) {
                    revertStepRequired = true;
                }
            } catch (ZapiExecutionException e) {
                revertStepRequired = true;
            }

            if (revertStepRequired) {
                // For example, node n1 gives: storage disk option modify -node n1 -autoassign on.
                // Each node's command is written under its own header.
                String command =
                    String.format("storage disk option modify -node %s -autoassign on", nodeMappingInfo
                        .getNodeName());
                affectedObjects.add(new AffectedObject(EObjectType.CLI_COMMAND_CLUSTER, command));
                RevertCommandFileUtils.writeRevertCommands(getProjectCache().getProjectName(),
                    "\nAuto Assign Option Revert -" + nodeMappingInfo.getNodeName(), Arrays.asList(command));
            }
        }

    }

    /**
     * Reads the HA utility config and returns the stored auto-assign flag for the node's UUID. A
     * missing file, config, node entry or flag gives false.
     */
    private Boolean isAutoDiskAssignDisableCompleted(NodeMappingInfo nodeMappingInfo)
        throws TransitionOperationException, TransitionSessionException {

        boolean autoDiskAssignDisableCompleted = false;

        if (CftHAUtils.doesHAUtilsConfigFileExist(getProjectCache().getProjectName())) {
            CftHAUtilsPojo cftHAUtilsPojo =
                CftHAUtils.retriveHAUtilsConfig(getProjectCache().getProjectName());

            if (cftHAUtilsPojo != null) {
                CftHaCModeUtilsInfo cftHaCModeUtilsInfo =
                    cftHAUtilsPojo.getCftHaCModeUtilsMap().get(nodeMappingInfo.getNodeUuid());

                if (cftHaCModeUtilsInfo != null) {
                    autoDiskAssignDisableCompleted =
                        BooleanUtils.isTrue(cftHaCModeUtilsInfo.getAutoDiskAssignEnabled());
                }
            }
        }

        return autoDiskAssignDisableCompleted;
    }

    /**
     * Checks if is disk remove ownership removed on7 mode.
     *
     * @param controllerSystemId the controller system id
     * @return true, if is disk remove ownership removed on7 mode
     * @throws TransitionSessionException the transition session exception
     * @throws TransitionOperationException the transition operation exception
     */
    private boolean isDiskRemoveOwnershipRemovedOn7Mode(String controllerSystemId) throws TransitionSessionException,
        TransitionOperationException {
        // Reads the flag from the stored collect info for this system ID. A null flag counts as
        // false.
        return BooleanUtils.isTrue(TransitionRevertUtils.getStorageCollectCftInfo(controllerSystemId, getProjectCache()).getDiskOwnershipRemovedOn7Mode());
    }

    /**
     * Checks if is ha disable completed.
     *
     * @return true, if is ha disable completed
     * @throws TransitionSessionException the transition session exception
     * @throws TransitionOperationException the transition operation exception
     */
    private boolean isHaDisableCompleted() throws TransitionSessionException, TransitionOperationException {

        // Returns false unless the config file exists, parses to a non-null object and its
        // cf-disabled flag is true.
        boolean haDisabledCompleted = false;

        if (CftHAUtils.doesHAUtilsConfigFileExist(getProjectCache().getProjectName())) {

            CftHAUtilsPojo cftHAUtilsPojo = CftHAUtils.retriveHAUtilsConfig(getProjectCache().getProjectName());
            if (cftHAUtilsPojo != null) {
                haDisabledCompleted = BooleanUtils.isTrue(cftHAUtilsPojo.getCfDisabledOn7Mode());
            }
        }

        return haDisabledCompleted;
    }



    // Util methods

    /**
     * Gets the cluster name.
     *
     * @return the cluster name
     */
    private String getClusterName() {
        return getProjectCache().getClusterInfo().getClusterName();
    }

    /**
     * Gets the cluster host name.
     *
     * @return the cluster host name
     */
    private String getClusterHostName() {
        return getProjectCache().getClusterHostName();
    }

    /**
     * Gets the ONTAP cluster ops.
     *
     * @return the ONTAP cluster ops
     */
    private OntapOpsCMode getOnTapCDotOps() {
        // The shared cluster operations from the project cache. The per-SVM CIFS lookup is the one
        // live cluster query in this class that does not go through it.
        return getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps();
    }

    /**
     * Fetch cluster aggr uuid to info map.
     *
     * @return the map
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException
     */
    private Map<String, AggrAttributes> fetchClusterAggrUuidToInfoMap() throws CredentialBankException,
        ZapiExecutionException {
        // Cluster-wide aggregate attributes keyed by aggregate UUID. fetchRevertEligibleAggrs
        // looks up per node any aggregate missing here.
        return getOnTapCDotOps().getOnTapWaflCModeOps().fetchCModeAggrUUIDtoInfoMap();
    }

    /**
     * Fetch dblade aggr uuid vs node name map.
     *
     * @return the map
     * @throws TransitionOperationInternalException the transition operation internal exception
     * @throws TransitionSessionException the transition session exception
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException
     */
    private Map<String, String> fetchDbladeAggrUuidVsNodeNameMap() throws TransitionOperationInternalException,
        TransitionSessionException, CredentialBankException, ZapiExecutionException {

        // Node 1's aggregates are added first, then node 2's, so a UUID listed on both ends up
        // mapped to node 2.
        Map<String, String> dbladeAggrUuidVsNodeNameMap = new HashMap<>();
        fetchDbladeAggrUuidVsNodeNameMap(getProjectCache().getNodeName1(), dbladeAggrUuidVsNodeNameMap);
        fetchDbladeAggrUuidVsNodeNameMap(getProjectCache().getNodeName2(), dbladeAggrUuidVsNodeNameMap);

        return dbladeAggrUuidVsNodeNameMap;
    }

    /**
     * Fetch dblade aggr uuid vs node name map.
     *
     * @param nodeName the node name
     * @param dbladeAggrUuidVsNodeName the dblade aggr uuid vs node name
     * @throws TransitionOperationInternalException the transition operation internal exception
     * @throws TransitionSessionException the transition session exception
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException
     */
    private void fetchDbladeAggrUuidVsNodeNameMap(String nodeName, Map<String, String> dbladeAggrUuidVsNodeName)
        throws TransitionOperationInternalException, TransitionSessionException, CredentialBankException,
        ZapiExecutionException {

        // Only the UUID keys of the node's local aggregate map are used, and each is mapped to the
        // node name that was queried.
        Collection<String> dbladeAggrUuids =
            getOnTapCDotOps().getOnTapWaflCModeOps().fetchDbladeAggrUuidToAggrInfoMap(nodeName).keySet();
        for (String aggrUuid : dbladeAggrUuids) {

            dbladeAggrUuidVsNodeName.put(aggrUuid, nodeName);
        }
    }

    /**
     * Gets the cluster acr.
     *
     * @return the cluster acr
     */
    private AffectedCommonResource getClusterACR() {
        // Builds the cluster resource from the cluster host name and cluster name, for ZAPI error
        // entries.
        return getCModeBaseACR(getProjectCache().getClusterHostName(), getProjectCache().getClusterInfo()
            .getClusterName());
    }

    /**
     * Gets the cluster lifs.
     *
     * @return the cluster lifs
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException
     */
    private List<NetInterfaceInfo> fetchClusterLifs() throws CredentialBankException, ZapiExecutionException {
        // Live list of cluster LIFs. Each entry gives the address, interface name and owning
        // vserver used by the LIF removal step.
        return getOnTapCDotOps().getOnTapSconCModeOps().fetchClusterLifInfoList();
    }

    /**
     * Gets the controller acr.
     *
     * @param controllerHostName the controller host name
     * @return the controller acr
     */
    private AffectedCommonResource get7ModeACR(String controllerHostName) {
        // The controller name comes from the project's record for that host name.
        return get7ModeBaseACR(controllerHostName,
            getProjectCache().getControllerInfoByHostName(controllerHostName).getControllerName());
    }

    /**
     * Gets the disk config info map by system id.
     *
     * @param controllerHostName the controller host name
     * @return the disk config info map by system id
     * @throws TransitionOperationException the transition operation exception
     * @throws TransitionSessionException the transition session exception
     */
    private Map<String, StorageDiskInfo> getDiskConfigInfo7ModeMap(String controllerHostName)
        throws TransitionOperationException, TransitionSessionException {
        // Callers pass a controller system ID, which is forwarded unchanged to
        // getStorageCollectCftInfo.
        return TransitionRevertUtils.getStorageCollectCftInfo(controllerHostName, getProjectCache()).getDiskConfigInfo7ModeMap();
    }

    /**
     * Checks if is disk auto assign enabled in node.
     *
     * @param nodeName the node name
     * @return true, if is disk auto assign enabled in node
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException
     */
    private boolean isDiskAutoAssignEnabledInNode(String nodeName) throws CredentialBankException,
        ZapiExecutionException {

        // Runs the CLI show command for the node and extracts the text after "Auto Assign: " up to
        // the newline. For example, "Auto Assign: on" followed by a newline gives true, and "Auto
        // Assign: off" gives false. Empty output or no such line leaves the value empty, which
        // gives false.
        String autoAsignValue = "";

        String command = "storage disk option show -node " + nodeName;

        SystemCliResponse commandOutput =
            getOnTapCDotOps().getOnTapStorageCModeControllerOps().executeSystemCli(command);

        if (StringUtils.isNotEmpty(commandOutput.getCliOutput())) {
            Pattern pattern = Pattern.compile("Auto Assign: (.*)\n");
            Matcher matcher = pattern.matcher(commandOutput.getCliOutput());
            if (matcher.find()) {
                autoAsignValue = matcher.group(1);
            }
        }

        return StringUtils.equals(autoAsignValue, "on");
    }

    /**
     * Precommitphase end for nodes.
     *
     * @throws CredentialBankException the credential bank exception
     * @throws TransitionOperationException the transition operation exception
     * @throws TransitionSessionException the transition session exception
     */
    private List<StorageTransitionPrecommitStatusInfo> preCommitPhaseEndForNodes() throws CredentialBankException, TransitionOperationException,
        TransitionSessionException {

        // Starts empty, so a failed query returns an empty list and purgeClusterTransitionInfo
        // adds nothing.
        List<StorageTransitionPrecommitStatusInfo> preCommitStatusInfoList = new ArrayList<>();
        try {
            String projectUuid = getProjectCache().getProjectUuid().toString();
            OntapOpsCMode ontapOpsCMode = getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps();
            preCommitStatusInfoList = ontapOpsCMode.getOnTapGenericCModeOps().fetchPreCommitStatus(projectUuid);

            for (StorageTransitionPrecommitStatusInfo statusInfo : preCommitStatusInfoList) {
                // One pre-commit end step is added as soon as any node reports pre-commit. The
                // command takes only the session ID, so the break keeps it from repeating for each
                // node.
                if (statusInfo.isPrecommit()) {
                    String precommitEndCommand =
                        String.format("storage transition pre-commit end -session-id %s", getProjectCache().getProjectUuid()
                            .toString());
                    AffectedObject affectedObject = new AffectedObject(EObjectType.CLI_COMMAND_CLUSTER, precommitEndCommand);
                    addResultEntry(cftRevertOperationalMessageMap.get("precommit.end.purge.revert")
                            .getResultEntry("revert.precommit.end.for.node").withAffectedObjects(
                                    Arrays.asList(affectedObject)));

                    break;

                }
            }
        } catch (ZapiExecutionException e) {
            // A failed status query is reported against the cluster resource and asks the job to
            // terminate.
            addResultEntry(cftRevertOperationalMessageMap.get("precommit.end.purge.revert")
                .getResultEntry("zapi.exception.revert.precommit.state").withAffectedCommonResources(
                    getClusterACR().withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage())));
            getJob().terminateJob();
        }

        return preCommitStatusInfoList;
    }

    /**
     * Adds the purge step for the session's transition info on the cluster, if any pre-commit status was found.
     *
     * @param preCommitStatusInfoList
     *            the pre commit status info list
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws TransitionSessionException
     *             the transition session exception
     */
    private void purgeClusterTransitionInfo(List<StorageTransitionPrecommitStatusInfo> preCommitStatusInfoList)
        throws TransitionOperationException, TransitionSessionException, CredentialBankException {
        // Any returned status, whether in pre-commit or not, leads to a purge step keyed by the
        // project UUID. For example, session u2 gives: storage transition purge-info -session-id
        // u2.
        if (CollectionUtils.isNotEmpty(preCommitStatusInfoList)) {

            String projectUuid = getProjectCache().getProjectUuid().toString();
            String purgeCommand = String.format("storage transition purge-info -session-id %s", projectUuid);
            AffectedObject affectedObject = new AffectedObject(EObjectType.CLI_COMMAND_CLUSTER, purgeCommand);
            addResultEntry(cftRevertOperationalMessageMap.get("precommit.end.purge.revert")
                .getResultEntry("purge.cluster.revert").withAffectedObjects(Arrays.asList(affectedObject)));

        }
    }

}
