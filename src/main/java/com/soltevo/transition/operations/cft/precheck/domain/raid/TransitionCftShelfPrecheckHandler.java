/*
 * Runs the CFT shelf prechecks, comparing the disk shelves and adapters of the two 7-Mode source
 * controllers with the two mapped cluster target nodes. execute sets the job step and calls
 * doShelfChecks, which chooses which check families run from environment flags and then calls them
 * one after another. Every check writes its findings into the one shared shelfResultContainer, and
 * execute prints that container in a finally block. Each finding carries an acknowledged flag
 * taken from ProjectIgnorableErrorsUtil. A ZapiExecutionException is caught per controller or node
 * and stored as an exception entry, so the remaining systems are still checked, while credential
 * and session exceptions end the whole run.
 */
package com.soltevo.transition.operations.cft.precheck.domain.raid;

import com.soltevo.ontap.api.ses.SesGenericInfo;
import com.soltevo.ontap.api.ses.ShelfEnvironChannelInfo;
import com.soltevo.ontap.api.ses.ShelfEnvironShelfInfo;
import com.soltevo.ontap.api.ses.ShelfInfo;
import com.soltevo.ontap.api.storageadapter.AdapterDetailInfo;
import com.soltevo.ontap.api.storageadapter.AdapterFcInfo;
import com.soltevo.ontap.api.storageadapter.AdapterSasInfo;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.cft.utils.platform.OnTapCftCModePlatformUtil;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.cft.verify.utils.VerifyCablingUtils;
import com.soltevo.transition.operations.result.container.generated.CftShelfPrechecksResultContainer;
import com.soltevo.transition.operations.result.container.generated.CftShelfPrechecksResultContainer.ResultType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shelf precheck operation built on TransitionCftPrecheckAbstractOp, which supplies the project
 * cache, the job and the ACR helpers. The only state the class adds is the result container, so
 * every check in one execute call reports into the same place.
 */
public class TransitionCftShelfPrecheckHandler extends TransitionCftPrecheckAbstractOp {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftShelfPrecheckHandler.class);

    /**
     * Shared sink for every result entry this instance produces, including the exception entries
     * from failed ZAPI calls. Nothing in this class clears it, and execute prints it once at the
     * end of the run.
     */
    private final CftShelfPrechecksResultContainer shelfResultContainer = new CftShelfPrechecksResultContainer(
            MigrationType.CFT);

    /**
     * Passes the caches and the job to the superclass and sets up no further state. The checks
     * read all their project data through getProjectCache() at run time.
     */
    public TransitionCftShelfPrecheckHandler(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeInfoCache, TransitionCftCModeInfoCache cModeInfoCache,
            TransitionJobHandle job) throws TransitionMessagesException {
        super(transitionCFTOperationsInfoCache, sevenModeInfoCache, cModeInfoCache, job);
    }

    @Override
    public void execute() throws TransitionException {
        // When the project reports its 7-Mode controllers as halted, execute returns without
        // setting the job step and without printing the container. Those checks query the live
        // controllers.
        boolean areControllersHalted = TransitionCFTProjectUtil
                .are7ModeControllersHalted(getProjectCache().getProjectName());
        if (!areControllersHalted) {
            try {
                // The step is set before any check runs so that output from the checks and from
                // the final print is tied to the shelf precheck step.
                getJob().setCurrentStep(OperationStep.CFT_PRECHECKS_SHELF);
                doShelfChecks();
            }
            finally {
                // Runs even when a check throws CredentialBankException or
                // TransitionSessionException, so the entries gathered before the failure are still
                // printed.
                this.shelfResultContainer.print(getJob());
            }
        }
    }

    private void doShelfChecks() throws CredentialBankException, TransitionSessionException {
        // In Vsim mode no shelf check runs at all, and the container is printed empty by execute.
        if (TransitionEnvironmentProperties.getInstance().isVsimModeEnabledForCFTOperations()) {
            LOGGER.debug(getProjectCache().getProjectName() + ": Vsim Mode - Not Checking Shelf Details.");
            return;
        }
        // When automation mode is enabled, the fault, multipath and port checks are skipped, and
        // only the shelf support and unique shelf ID checks run. The support check is listed
        // before the unique ID check, so its entries reach the container first.
        if (!TransitionEnvironmentProperties.getInstance().isAutomationModeEnabled()) {
            checkStorageFaults();
            checkShelfMultiPath();
            checkPortAvailability();
        }
        checkShelfSupport();
        checkUniqueShelfId();
    }

    /**
     * The two source controllers are always checked. The two target nodes are checked only when
     * isNodeMappingSet is true, because their names come from the project's node mapping.
     */
    private void checkStorageFaults() throws CredentialBankException, TransitionSessionException {
        checkShelfFaultsInSourcePerController(getProjectCache().getControllerInfo1());
        checkShelfFaultsInSourcePerController(getProjectCache().getControllerInfo2());

        if (isNodeMappingSet()) {
            checkShelfFaultsInTargetPerNode(getProjectCache().getNodeName1());
            checkShelfFaultsInTargetPerNode(getProjectCache().getNodeName2());
        }
    }

    private void checkShelfFaultsInSourcePerController(Controller7ModeInfo controllerInfo)
            throws CredentialBankException, TransitionSessionException {
        try {
            String cli = "storage show fault";
            // Runs the CLI command on the 7-Mode controller found by its host name, using that
            // controller's own ZAPI runner. Only the raw text output is used.
            SystemCliResponse cliResponse = getProjectCache().getCftOnTap7ModeOps()
                    .getOntapOps7Mode(controllerInfo.getHostName()).getZapiRunner()
                    .executeSystemCli("storage show fault");
            String cliOutPut = cliResponse.getCliOutput();
            // When a fault is detected, the entry is recorded whether or not it is acknowledged.
            // The acknowledged flag only tells the container that the user has marked the
            // IGNORE_SOURCE_STORAGE_FAULT category as ignored for this project.
            if (isShelfError(cliOutPut)) {
                boolean acknowledged = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
                        MigrationType.CFT, EIgnorableCategory.IGNORE_SOURCE_STORAGE_FAULT);
                this.shelfResultContainer.addResultEntry(ResultType.STORAGE_FAULT_CHECK_ERROR_IN_SOURCE,
                        getACRForStorageSystem(controllerInfo), acknowledged);
            }
        }
        catch (ZapiExecutionException e) {
            // A ZAPI failure is stored as an exception entry against this controller and is not
            // rethrown, so the second controller and the target nodes are still checked.
            AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
            tempAcr.setException(e);
            this.shelfResultContainer.addResultEntry(
                    ResultType.STORAGE_FAULT_CHECK_ZAPI_EXECUTION_EXCEPTION_SOURCE, tempAcr);
        }
    }

    private void checkShelfFaultsInTargetPerNode(String nodeName)
            throws CredentialBankException, TransitionSessionException {
        try {
            // Target nodes are reached through the single cluster-wide ZAPI runner, so the node is
            // named inside the command. For example, nodeName "n1" gives "node run -node n1
            // -command storage show fault".
            String cli = "node run -node " + nodeName + " -command storage show fault";
            SystemCliResponse cliResponse = getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps().getZapiRunner()
                    .executeSystemCli(cli);
            String cliOutPut = cliResponse.getCliOutput();
            if (isShelfError(cliOutPut)) {
                boolean acknowledged = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
                        MigrationType.CFT, EIgnorableCategory.IGNORE_TARGET_STORAGE_FAULT);
                this.shelfResultContainer.addResultEntry(ResultType.STORAGE_FAULT_CHECK_ERROR_IN_TARGET,
                        getACRForClusterNode(nodeName), acknowledged);
            }
        }
        catch (ZapiExecutionException e) {
            // Same pattern as the source side: the failure is recorded against the cluster node
            // ACR under the target exception type, and checking continues.
            AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
            tempAcr.setException(e);
            this.shelfResultContainer.addResultEntry(
                    ResultType.STORAGE_FAULT_CHECK_ZAPI_EXECUTION_EXCEPTION_TARGET, tempAcr);
        }
    }

    /**
     * Defaults to an error, so null or blank output counts as a fault. Non-blank output counts as
     * clean only if it contains the exact, case-sensitive sentence saying no faults were found;
     * any other text, even a short warning, is reported as a fault.
     */
    private boolean isShelfError(String cliOutPut) {
        boolean isShelfError = true;
        if (StringUtils.isNotBlank(cliOutPut)) {
            if (cliOutPut.contains("No faults found in storage subsystem")) {
                isShelfError = false;
            }
            else {
                isShelfError = true;
            }
        }
        return isShelfError;
    }

    /**
     * Same structure as checkStorageFaults: both source controllers are checked, then both target
     * nodes when a node mapping exists, each using the sysconfig output.
     */
    private void checkShelfMultiPath() throws CredentialBankException, TransitionSessionException {
        checkShelfMultiPathInSourcePerController(getProjectCache().getControllerInfo1());
        checkShelfMultiPathInSourcePerController(getProjectCache().getControllerInfo2());

        if (isNodeMappingSet()) {
            checkShelfMultiPathInTargetPerNode(getProjectCache().getNodeName1());
            checkShelfMultiPathInTargetPerNode(getProjectCache().getNodeName2());
        }
    }

    private void checkShelfMultiPathInSourcePerController(Controller7ModeInfo controllerInfo)
            throws CredentialBankException, TransitionSessionException {
        try {
            // Runs plain "sysconfig" on the source controller. The target side wraps the same
            // command in a node run prefix.
            SystemCliResponse cliResponse = getProjectCache().getCftOnTap7ModeOps()
                    .getOntapOps7Mode(controllerInfo.getHostName()).getZapiRunner()
                    .executeSystemCli("sysconfig");
            String cliOutPut = cliResponse.getCliOutput();
            // An entry is added only when isMultiPath returns false. Its acknowledged flag comes
            // from the IGNORE_SOURCE_SINGLE_PATH category.
            if (!isMultiPath(cliOutPut)) {
                boolean acknowledged = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
                        MigrationType.CFT, EIgnorableCategory.IGNORE_SOURCE_SINGLE_PATH);
                this.shelfResultContainer.addResultEntry(
                        ResultType.SHELF_MULTIPATH_CHECK_NOT_MULTIPATH_IN_SOURCE,
                        getACRForStorageSystem(controllerInfo), acknowledged);
            }
        }
        catch (ZapiExecutionException e) {
            // The ZAPI failure is stored with the controller's ACR under the multipath source
            // exception type, and the next system is still checked.
            AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
            tempAcr.setException(e);
            this.shelfResultContainer.addResultEntry(
                    ResultType.SHELF_MULTIPATH_CHECK_ZAPI_EXECUTION_EXCEPTION_SOURCE, tempAcr);
        }
    }

    private void checkShelfMultiPathInTargetPerNode(String nodeName)
            throws CredentialBankException, TransitionSessionException {
        try {
            // For example, nodeName "n2" gives "node run -node n2 -command sysconfig", which runs
            // through the cluster ZAPI runner.
            String cli = "node run -node " + nodeName + " -command sysconfig";
            SystemCliResponse cliResponse = getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps().getZapiRunner()
                    .executeSystemCli(cli);
            String cliOutPut = cliResponse.getCliOutput();
            if (!isMultiPath(cliOutPut)) {
                boolean acknowledged = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
                        MigrationType.CFT, EIgnorableCategory.IGNORE_TARGET_SINGLE_PATH);
                this.shelfResultContainer.addResultEntry(
                        ResultType.SHELF_MULTIPATH_CHECK_NOT_MULTIPATH_IN_TARGET,
                        getACRForClusterNode(nodeName), acknowledged);
            }
        }
        catch (ZapiExecutionException e) {
            // The failure is recorded against the cluster node ACR, so a broken target connection
            // is reported once per node for this check.
            AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
            tempAcr.setException(e);
            this.shelfResultContainer.addResultEntry(
                    ResultType.SHELF_MULTIPATH_CHECK_ZAPI_EXECUTION_EXCEPTION_TARGET, tempAcr);
        }
    }

    /**
     * Defaults the opposite way to isShelfError: null or blank output is treated as multipath, so
     * no single-path entry is raised. Non-blank output is multipath only if it contains the exact,
     * case-sensitive "System Storage Configuration: Multi-Path" line.
     */
    private boolean isMultiPath(String cliOutPut) {
        boolean isMultiPath = true;
        if (StringUtils.isNotBlank(cliOutPut)) {
            if (cliOutPut.contains("System Storage Configuration: Multi-Path")) {
                isMultiPath = true;
            }
            else {
                isMultiPath = false;
            }
        }
        return isMultiPath;
    }

    /**
     * Five lists are filled across both controllers before any entry is added. Each category
     * therefore becomes at most one result entry, holding one ACR per controller, or per channel
     * for the version category. The target-connected IOM3 scan then runs with its own list and
     * acknowledgement category.
     */
    private void checkShelfSupport() throws CredentialBankException, TransitionSessionException {
        // if Vsim mode, don't run checkShelfSupport
        if (TransitionEnvironmentProperties.getInstance().isVsimModeEnabledForCFTOperations()) {
            LOGGER.debug(getProjectCache().getProjectName() + ": Vsim Mode - Not Checking Shelf Details.");
            return;
        }
        // Shelf details in source
        List<AffectedCommonResource> unsupportedShelfBasedOnCDOTVersionACRs = new ArrayList<>();
        List<AffectedCommonResource> unsupportedIOM3ShelfBasedOnCDOTVersionACRs = new ArrayList<>();
        List<AffectedCommonResource> unsupportedShelfBasedOnTargetNodeModelACRs = new ArrayList<>();
        List<AffectedCommonResource> unsupportedShelfBasedOnShelfIOMModelACRs = new ArrayList<>();
        List<AffectedCommonResource> miniSASCableRequiringNodeACRs = new ArrayList<>();
        // Both controllers append to the same lists, so a problem found on controller 2 joins
        // controller 1's entry and does not create a second one.
        check7ModeDiskShelfSupportInTargetNode(getProjectCache().getControllerInfo1(),
                unsupportedShelfBasedOnCDOTVersionACRs, unsupportedShelfBasedOnTargetNodeModelACRs,
                unsupportedShelfBasedOnShelfIOMModelACRs, miniSASCableRequiringNodeACRs,
                unsupportedIOM3ShelfBasedOnCDOTVersionACRs);
        check7ModeDiskShelfSupportInTargetNode(getProjectCache().getControllerInfo2(),
                unsupportedShelfBasedOnCDOTVersionACRs, unsupportedShelfBasedOnTargetNodeModelACRs,
                unsupportedShelfBasedOnShelfIOMModelACRs, miniSASCableRequiringNodeACRs,
                unsupportedIOM3ShelfBasedOnCDOTVersionACRs);

        // This category is added without an acknowledged flag, unlike the other support
        // categories, which each look up their own ignorable category.
        if (CollectionUtils.isNotEmpty(unsupportedShelfBasedOnCDOTVersionACRs)) {
            this.shelfResultContainer.addResultEntry(
                    ResultType.SHELF_SUPPORT_IN_TARGET_UNSUPPORTED_SHELF_MODEL_IN_TARGET_ONTAP_VERSION,
                    unsupportedShelfBasedOnCDOTVersionACRs);
        }

        if (CollectionUtils.isNotEmpty(unsupportedShelfBasedOnTargetNodeModelACRs)) {
            boolean isAcknowledged = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
                    MigrationType.CFT, EIgnorableCategory.ACK_DS4XXX_NOT_SUPPORTED_IN_AFF);
            this.shelfResultContainer.addResultEntry(
                    ResultType.SHELF_SUPPORT_IN_TARGET_UNSUPPORTED_DS4XXX_SHELF_TYPE_IN_TARGET_AFF_NODE_PLATFORM,
                    unsupportedShelfBasedOnTargetNodeModelACRs, isAcknowledged);
        }
        if (CollectionUtils.isNotEmpty(unsupportedShelfBasedOnShelfIOMModelACRs)) {
            boolean isAcknowledged = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
                    MigrationType.CFT, EIgnorableCategory.ACK_SOURCE_IOM3_MUST_BE_REPLACED_BY_IOM6);
            this.shelfResultContainer.addResultEntry(
                    ResultType.SHELF_SUPPORT_IN_TARGET_UNSUPPORTED_SOURCE_SHELF_TYPE_IN_TARGET_NODE_PLATFORM,
                    unsupportedShelfBasedOnShelfIOMModelACRs, isAcknowledged);
        }
        // Uses the same ACK_SOURCE_IOM3_MUST_BE_REPLACED_BY_IOM6 category as the IOM model entry
        // above, so one acknowledgement covers both the platform-based and the version-based IOM3
        // findings.
        if (CollectionUtils.isNotEmpty(unsupportedIOM3ShelfBasedOnCDOTVersionACRs)) {
            boolean isAcknowledged = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
                    MigrationType.CFT, EIgnorableCategory.ACK_SOURCE_IOM3_MUST_BE_REPLACED_BY_IOM6);
            this.shelfResultContainer.addResultEntry(
                    ResultType.SHELF_SUPPORT_IN_TARGET_UNSUPPORTED_SHELF_MODEL_IOM3_IN_TARGET_ONTAP_VERSION,
                    unsupportedIOM3ShelfBasedOnCDOTVersionACRs, isAcknowledged);
        }
        // The mini-SAS list is filled only in the migration flow, with one ACR for each mapped
        // target node whose platform supports only mini-SAS ports.
        if (CollectionUtils.isNotEmpty(miniSASCableRequiringNodeACRs)) {
            boolean isAcknowledged = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
                    MigrationType.CFT, EIgnorableCategory.ACK_MINI_SAS_CABLE_REQUIREMENT);
            this.shelfResultContainer.addResultEntry(
                    ResultType.SHELF_SUPPORT_IN_TARGET_SUPPORTED_BUT_REQUIRE_MINI_SAS_CABLES,
                    miniSASCableRequiringNodeACRs, isAcknowledged);
        }

        // For checking Shelf Type In Target Based On Target Node Model In Target
        List<AffectedCommonResource> unsupportedTargetConnectedShelfBasedOnCDOTNodeModelACRs = new ArrayList<>();
        // The node names are passed without checking isNodeMappingSet. The called method returns
        // early unless the project is in the migration flow and has cluster info.
        checkCModeDiskShelfSupportInTargetNode(getProjectCache().getNodeName1(),
                unsupportedTargetConnectedShelfBasedOnCDOTNodeModelACRs);
        checkCModeDiskShelfSupportInTargetNode(getProjectCache().getNodeName2(),
                unsupportedTargetConnectedShelfBasedOnCDOTNodeModelACRs);
        if (CollectionUtils.isNotEmpty(unsupportedTargetConnectedShelfBasedOnCDOTNodeModelACRs)) {
            boolean isAcknowledged = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
                    MigrationType.CFT, EIgnorableCategory.ACK_TARGET_IOM3_MUST_BE_REPLACED_BY_IOM6);
            this.shelfResultContainer.addResultEntry(
                    ResultType.SHELF_SUPPORT_IN_TARGET_UNSUPPORTED_TARGET_SHELF_TYPE_IN_TARGET_NODE_PLATFORM,
                    unsupportedTargetConnectedShelfBasedOnCDOTNodeModelACRs, isAcknowledged);
        }

    }

    /**
     * Scans the shelves already cabled to a target node for IOM3 modules, but only on platforms
     * for which isIOM3NotSupported is true. The scan happens only in the migration flow with
     * cluster info present. Every IOM3 shelf becomes an affected object listing channel, shelf ID,
     * type and node platform, and all of them for one node are grouped under a single cluster node
     * ACR.
     */
    private void checkCModeDiskShelfSupportInTargetNode(String nodeName,
            List<AffectedCommonResource> unsupportedTargetConnectedShelfBasedOnCDOTNodeModelACRs)
                    throws CredentialBankException, TransitionSessionException {
        try {
            boolean isMigrationFlow = getProjectCache().getCftProject().isMigrationFlow();
            if (!isMigrationFlow) {
                return;
            }
            if (isMigrationFlow && getProjectCache().getClusterInfo() == null) {
                return;
            }
            // The node model comes from the generic cluster ops of the superclass, while the shelf
            // environment data comes from the project cache's cluster ops. Both calls can raise
            // the ZapiExecutionException handled below.
            NodeDetailsInfo nodeDetails = getOnTapCModeOps().getOnTapGenericCModeOps().fetchNodeInfo(nodeName);
            String platform = nodeDetails.getNodeModel();
            if (OnTapCftCModePlatformUtil.isIOM3NotSupported(platform)) {
                Map<String, ShelfEnvironChannelInfo> mapChannelToShelfEnvironChannelInfo = getProjectCache()
                        .getCftOnTapCDotOps().getOnTapCDotOps().getOnTapStorageCModeControllerOps()
                        .fetchShelfEnvironChannelInfo(nodeName);
                if (MapUtils.isNotEmpty(mapChannelToShelfEnvironChannelInfo)) {
                    List<AffectedObject> unsupportedShelfAOs = new ArrayList<>();
                    for (Entry<String, ShelfEnvironChannelInfo> entry : mapChannelToShelfEnvironChannelInfo
                            .entrySet()) {
                        String channel = entry.getKey();
                        ShelfEnvironChannelInfo shelfEnvironChannelInfo = entry.getValue();
                        if (shelfEnvironChannelInfo != null) {
                            List<ShelfEnvironShelfInfo> shelfEnvironShelfList = shelfEnvironChannelInfo
                                    .getShelfEnvironShelfList();
                            if (CollectionUtils.isNotEmpty(shelfEnvironShelfList)) {
                                for (ShelfEnvironShelfInfo shelfEnvironShelfInfo : shelfEnvironShelfList) {
                                    String shelfType = shelfEnvironShelfInfo.getShelfType();
                                    // A case-insensitive exact match, so "iom3" is flagged while
                                    // "IOM6" or "IOM3-X" are not.
                                    if (StringUtils.equalsIgnoreCase(shelfType, "IOM3")) {
                                        LinkedHashMap<String, String> subAO = new LinkedHashMap<>();
                                        subAO.put("Channel", channel);
                                        subAO.put("Shelf ID", shelfEnvironShelfInfo.getShelfId().toString());
                                        subAO.put("Shelf Type", shelfType);
                                        subAO.put("Cluster Node Platform", platform);
                                        unsupportedShelfAOs.add(
                                                new AffectedObject(EObjectType.DISK_SHELF_INFO_CMODE, subAO));
                                    }
                                }
                            }
                        }
                    }
                    // An ACR is added only when at least one IOM3 shelf was found. A node without
                    // such shelves adds nothing to the shared list.
                    if (CollectionUtils.isNotEmpty(unsupportedShelfAOs)) {
                        AffectedCommonResource acrForController = getACRForClusterNode(nodeName);
                        acrForController.setAffectedObjects(unsupportedShelfAOs);
                        unsupportedTargetConnectedShelfBasedOnCDOTNodeModelACRs.add(acrForController);
                    }
                }
            }
        }
        catch (ZapiExecutionException e) {
            // If a fetch fails partway, the affected objects gathered so far are dropped, because
            // the list is added only at the end. Only the exception entry is recorded.
            AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
            tempAcr.setException(e);
            this.shelfResultContainer.addResultEntry(
                    ResultType.SHELF_SUPPORT_IN_TARGET_ZAPI_EXECUTION_EXCEPTION_FETCHING_TARGET_INFO,
                    tempAcr);
        }
    }


    /**
     * Fetches one controller's shelf environment once and runs up to four checks on it. The
     * version check always runs. The three node-based checks run only in the migration flow,
     * because they need the cluster node mapped to this controller's system ID.
     */
    private void check7ModeDiskShelfSupportInTargetNode(Controller7ModeInfo controllerInfo,
            List<AffectedCommonResource> unsupportedShelfBasedOnCDOTVersionACRs,
            List<AffectedCommonResource> unsupportedShelfBasedOnTargetNodeModelACRs,
            List<AffectedCommonResource> unsupportedShelfBasedOnShelfIOMModelACRs,
            List<AffectedCommonResource> miniSASCableRequiringNodeACRs,
            List<AffectedCommonResource> unsupportedIOM3ShelfBasedOnCDOTVersionACRs)
                    throws CredentialBankException, TransitionSessionException {
        boolean isMigrationFlow = getProjectCache().getCftProject().isMigrationFlow();
        // In the migration flow without cluster info there is no target version to compare with,
        // so this controller is skipped silently.
        if (isMigrationFlow && getProjectCache().getClusterInfo() == null) {
            return;
        }
        try {

            Map<String, ShelfEnvironChannelInfo> mapChannelToShelfEnvironChannelInfo = getProjectCache()
                    .getCftOnTap7ModeOps().getOntapOps7Mode(controllerInfo.getHostName())
                    .getOnTapStorage7ModeControllerOps().fetchShelfEnvironChannelInfo();
            // In the migration flow the live cluster version is used. Otherwise the version stored
            // for assessment is used, so the version check can also run without a connected
            // cluster.
            StorageSystemVersion targetStorageSystemVersion =
                    (isMigrationFlow) ? getProjectCache().getClusterInfo().getVersion()
                            : getProjectCache().getTargetStorageSystemVersionForAssessment();

            checkShelfSupportInTargetBasedCDOTVersion(unsupportedShelfBasedOnCDOTVersionACRs,
                    unsupportedIOM3ShelfBasedOnCDOTVersionACRs, mapChannelToShelfEnvironChannelInfo,
                    controllerInfo, targetStorageSystemVersion);

            if (isMigrationFlow) {
                // The target node is found through the node mapping keyed by the controller's
                // 7-Mode system ID, so controller 1 and controller 2 are each compared with their
                // own mapped node.
                NodeDetailsInfo nodeDetails = getOnTapCModeOps().getOnTapGenericCModeOps()
                        .fetchNodeInfo(getProjectCache()
                                .getNodeMappingInfoBy7ModeSystemId(controllerInfo.getSystemId()).getNodeName());
                String platform = nodeDetails.getNodeModel();
                // The node name reported by the cluster is used for the mini-SAS ACR, while the
                // platform string feeds both the IOM and the mini-SAS checks.
                String nodeName = nodeDetails.getNode();
                checkShelfTypeSupportInTargetBasedOnTargetNodeModel(unsupportedShelfBasedOnTargetNodeModelACRs,
                        mapChannelToShelfEnvironChannelInfo, targetStorageSystemVersion, nodeDetails,
                        controllerInfo);
                checkShelfTypeSupportInTargetBasedOnShelfIOMModel(unsupportedShelfBasedOnShelfIOMModelACRs,
                        mapChannelToShelfEnvironChannelInfo, platform, controllerInfo);
                checkMiniSasCableRequirementInTargetNode(miniSASCableRequiringNodeACRs, nodeName, platform);
            }
        }
        catch (ZapiExecutionException e) {
            // Any ZapiExecutionException in this block is recorded under the source-fetch
            // exception type against the controller, including one from the target node lookup.
            // Results already appended to the lists by earlier checks remain.
            AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
            tempAcr.setException(e);
            this.shelfResultContainer.addResultEntry(
                    ResultType.SHELF_SUPPORT_IN_TARGET_ZAPI_EXECUTION_EXCEPTION_FETCHING_SOURCE_INFO,
                    tempAcr);
        }
    }

    /**
     * Flags the target node whenever isOnlyMiniSASPortSupported is true for its platform, whatever
     * shelves the source has. The ACR carries the platform as its single affected object.
     */
    private void checkMiniSasCableRequirementInTargetNode(
            List<AffectedCommonResource> miniSASCableRequiringNodeACRs, String targetNodeName,
            String targetNodePlatform) {
        if (OnTapCftCModePlatformUtil.isOnlyMiniSASPortSupported(targetNodePlatform)) {
            List<AffectedObject> aoList = new ArrayList<>();
            aoList.add(new AffectedObject(EObjectType.CLUSTER_NODE_PLATFORM, targetNodePlatform));
            AffectedCommonResource acrForClusterNode =
                    getACRForClusterNode(targetNodeName, aoList);
            miniSASCableRequiringNodeACRs.add(acrForClusterNode);
        }

    }

    /**
     * Applies only when the target version passes the LB-or-later test and the node reports itself
     * as all-flash optimized. BooleanUtils.isTrue treats a null flag as false. Shelves whose SES
     * product ID contains "DS4", in any case, are listed; "DS4246" matches, while "DS14-MK2-FC"
     * and a null ID do not.
     */
    private void checkShelfTypeSupportInTargetBasedOnTargetNodeModel(
            List<AffectedCommonResource> unsupportedShelfACRs,
            Map<String, ShelfEnvironChannelInfo> mapChannelToShelfEnvironChannelInfo,
            StorageSystemVersion targetStorageSystemVersion, NodeDetailsInfo targetNodeDetailsInfo,
            Controller7ModeInfo controllerInfo) {
        if (StorageSystemVersionUtils.isClusterLBorLaterRelease(targetStorageSystemVersion)
                && BooleanUtils.isTrue(targetNodeDetailsInfo.isAllFlashOptimized())) {
            List<AffectedObject> unsupportedShelfAOs = new ArrayList<>();
            for (Entry<String, ShelfEnvironChannelInfo> entry : mapChannelToShelfEnvironChannelInfo.entrySet()) {
                String channel = entry.getKey();
                ShelfEnvironChannelInfo shelfEnvironChannelInfo = entry.getValue();
                if (shelfEnvironChannelInfo != null) {
                    List<ShelfEnvironShelfInfo> shelfEnvironShelfList = shelfEnvironChannelInfo
                            .getShelfEnvironShelfList();
                    if (CollectionUtils.isNotEmpty(shelfEnvironShelfList)) {
                        for (ShelfEnvironShelfInfo shelfEnvironShelfInfo : shelfEnvironShelfList) {
                            SesGenericInfo sesGenericInfo = shelfEnvironShelfInfo.getSesGenericInfo();
                            if (sesGenericInfo != null) {
                                String sesProductId = sesGenericInfo.getSesProductId();
                                boolean isDS4xxxShelf = StringUtils.containsIgnoreCase(sesProductId, "DS4");
                                if (isDS4xxxShelf) {
                                    LinkedHashMap<String, String> subAO = new LinkedHashMap<>();
                                    subAO.put("Channel", channel);
                                    subAO.put("Shelf ID", shelfEnvironShelfInfo.getShelfId().toString());
                                    subAO.put("Shelf Model", sesProductId);
                                    subAO.put("Target Node Platform", targetNodeDetailsInfo.getNodeModel());
                                    unsupportedShelfAOs
                                            .add(new AffectedObject(EObjectType.DISK_SHELF_INFO_7MODE, subAO));
                                }
                            }
                        }
                    }
                }
            }
            // All flagged shelves of one controller share one ACR, added only when there is at
            // least one.
            if (CollectionUtils.isNotEmpty(unsupportedShelfAOs)) {
                AffectedCommonResource acrForController = getACRForStorageSystem(controllerInfo);
                acrForController.setAffectedObjects(unsupportedShelfAOs);
                unsupportedShelfACRs.add(acrForController);
            }
        }
    }

    /**
     * Flags source shelves with IOM3 modules when the mapped target platform is one where
     * isIOM3NotSupported is true. The rule is the same as in
     * checkCModeDiskShelfSupportInTargetNode, but it uses the 7-Mode object type and a "Target
     * Node Platform" key.
     */
    private void checkShelfTypeSupportInTargetBasedOnShelfIOMModel(
            List<AffectedCommonResource> unsupportedShelfACRs,
            Map<String, ShelfEnvironChannelInfo> mapChannelToShelfEnvironChannelInfo,
            String targetNodePlatform, Controller7ModeInfo controllerInfo) {
        if (OnTapCftCModePlatformUtil.isIOM3NotSupported(targetNodePlatform)) {
            List<AffectedObject> unsupportedShelfAOs = new ArrayList<>();
            for (Entry<String, ShelfEnvironChannelInfo> entry : mapChannelToShelfEnvironChannelInfo.entrySet()) {
                String channel = entry.getKey();
                ShelfEnvironChannelInfo shelfEnvironChannelInfo = entry.getValue();
                if (shelfEnvironChannelInfo != null) {
                    List<ShelfEnvironShelfInfo> shelfEnvironShelfList = shelfEnvironChannelInfo
                            .getShelfEnvironShelfList();
                    if (CollectionUtils.isNotEmpty(shelfEnvironShelfList)) {
                        for (ShelfEnvironShelfInfo shelfEnvironShelfInfo : shelfEnvironShelfList) {
                            String shelfType = shelfEnvironShelfInfo.getShelfType();
                            if (StringUtils.equalsIgnoreCase(shelfType, "IOM3")) {
                                LinkedHashMap<String, String> subAO = new LinkedHashMap<>();
                                subAO.put("Channel", channel);
                                subAO.put("Shelf ID", shelfEnvironShelfInfo.getShelfId().toString());
                                subAO.put("Shelf Type", shelfType);
                                subAO.put("Target Node Platform", targetNodePlatform);
                                unsupportedShelfAOs.add(new AffectedObject(EObjectType.DISK_SHELF_INFO_7MODE, subAO));
                            }
                        }
                    }
                }
            }
            // As in the other scans, a controller with no IOM3 shelves adds nothing, so the
            // caller's non-empty test decides whether the entry is reported.
            if (CollectionUtils.isNotEmpty(unsupportedShelfAOs)) {
                AffectedCommonResource acrForController = getACRForStorageSystem(controllerInfo);
                acrForController.setAffectedObjects(unsupportedShelfAOs);
                unsupportedShelfACRs.add(acrForController);
            }
        }
    }

    /**
     * Both affected-object lists are created inside the channel loop, so this check adds one ACR
     * per channel that has problems, not one per controller. A controller with bad shelves on
     * channels 0a and 0c therefore contributes two ACRs to the same list.
     */
    private void checkShelfSupportInTargetBasedCDOTVersion(
            List<AffectedCommonResource> unsupportedShelfBasedOnCDOTVersionACRs,
            List<AffectedCommonResource> unsupportedIOM3ShelfBasedOnCDOTVersionACRs,
            Map<String, ShelfEnvironChannelInfo> mapChannelToShelfEnvironChannelInfo,
            Controller7ModeInfo controllerInfo, StorageSystemVersion targetStorageSystemVersion) {
        // Both version tests are computed once and applied to every shelf of every channel.
        boolean isTargetLBorLater = StorageSystemVersionUtils.isClusterLBorLaterRelease(targetStorageSystemVersion);
        boolean isIOM3DisksDisabledInCluster =
                StorageSystemVersionUtils.isIOM3DisksDisabledInCluster(targetStorageSystemVersion);

        for (Entry<String, ShelfEnvironChannelInfo> entry : mapChannelToShelfEnvironChannelInfo.entrySet()) {
            String channel = entry.getKey();
            ShelfEnvironChannelInfo shelfEnvironChannelInfo = entry.getValue();
            List<AffectedObject> unsupportedShelfAOs = new ArrayList<>();
            List<AffectedObject> unsupportedIOM3ShelfAOs = new ArrayList<>();
            if (shelfEnvironChannelInfo != null) {
                List<ShelfEnvironShelfInfo> shelfEnvironShelfList = shelfEnvironChannelInfo
                        .getShelfEnvironShelfList();
                if (CollectionUtils.isNotEmpty(shelfEnvironShelfList)) {
                    for (ShelfEnvironShelfInfo shelfEnvironShelfInfo : shelfEnvironShelfList) {
                        SesGenericInfo sesGenericInfo = shelfEnvironShelfInfo.getSesGenericInfo();
                        if (sesGenericInfo != null) {
                            String sesProductId = sesGenericInfo.getSesProductId();
                            // Two product rules: before LB any product ID equal to "DS14-MK2-FC"
                            // is unsupported, and from LB on any ID containing "DS14" is. For
                            // example, "DS14-MK4-FC" is flagged only when the target passes the
                            // LB-or-later test.
                            boolean shelfUnsupportedInFS = StringUtils.equalsIgnoreCase(sesProductId,
                                    "DS14-MK2-FC");
                            boolean shelfUnsupportedInLB = StringUtils.containsIgnoreCase(sesProductId,
                                    "DS14");
                            boolean isShelfUnsupported = (isTargetLBorLater) ? shelfUnsupportedInLB
                                    : shelfUnsupportedInFS;
                            if (isShelfUnsupported) {
                                LinkedHashMap<String, String> subAO = new LinkedHashMap<>();
                                subAO.put("Channel", channel);
                                subAO.put("Shelf ID", shelfEnvironShelfInfo.getShelfId().toString());
                                subAO.put("Shelf Model", sesProductId);
                                unsupportedShelfAOs
                                        .add(new AffectedObject(EObjectType.DISK_SHELF_INFO_7MODE, subAO));
                            }
                        }

                        // The IOM3 test sits outside the sesGenericInfo null check, so a shelf
                        // without SES info can still be flagged for its IOM3 module.
                        String shelfType = shelfEnvironShelfInfo.getShelfType();
                        if (StringUtils.equalsIgnoreCase(shelfType, "IOM3") && isIOM3DisksDisabledInCluster) {
                            LinkedHashMap<String, String> subAO = new LinkedHashMap<>();
                            subAO.put("Channel", channel);
                            subAO.put("Shelf ID", shelfEnvironShelfInfo.getShelfId().toString());
                            subAO.put("Shelf Type", shelfType);
                            unsupportedIOM3ShelfAOs
                                    .add(new AffectedObject(EObjectType.DISK_SHELF_INFO_7MODE, subAO));
                        }
                    }
                }
            }
            // Two separate ACRs are built for the same controller when a channel has both kinds of
            // problem, each carrying only its own affected objects.
            if (CollectionUtils.isNotEmpty(unsupportedShelfAOs)) {
                AffectedCommonResource acrForController = getACRForStorageSystem(controllerInfo);
                acrForController.setAffectedObjects(unsupportedShelfAOs);
                unsupportedShelfBasedOnCDOTVersionACRs.add(acrForController);
            }
            if (CollectionUtils.isNotEmpty(unsupportedIOM3ShelfAOs)) {
                AffectedCommonResource acrForController = getACRForStorageSystem(controllerInfo);
                acrForController.setAffectedObjects(unsupportedIOM3ShelfAOs);
                unsupportedIOM3ShelfBasedOnCDOTVersionACRs.add(acrForController);
            }
        }
    }

    /**
     * Runs only with a node mapping. It collects shelf data from both controllers and both nodes,
     * splits it into SAS and FC by module type, and indexes only the SAS shelves by shelf ID. The
     * four indexes are merged, and every shelf ID tied to more than one shelf UUID becomes one
     * ACR. All such ACRs go into a single duplicate-ID entry.
     */
    private void checkUniqueShelfId() throws CredentialBankException {
        if (isNodeMappingSet()) {
            // Fetch 7 mode shelf information for both controllers
            Controller7ModeInfo controllerInfo1 = getProjectCache().getControllerInfo1();
            // A failed fetch returns an empty map after recording its own exception entry, so that
            // system simply adds no shelves to the comparison.
            Map<String, List<ShelfInfo>> uuidToShelfInfos7mode1 = getShelfInfo7Mode(controllerInfo1);
            Controller7ModeInfo controllerInfo2 = getProjectCache().getControllerInfo2();
            Map<String, List<ShelfInfo>> uuidToShelfInfos7mode2 = getShelfInfo7Mode(controllerInfo2);

            // Fetch C-Mode shelf information for both nodes
            String nodeName1 = getProjectCache().getNodeName1();
            Map<String, List<ShelfInfo>> uuidToShelfInfosCmode1 = getShelfInfoCMode(nodeName1);
            String nodeName2 = getProjectCache().getNodeName2();
            Map<String, List<ShelfInfo>> uuidToShelfInfosCmode2 = getShelfInfoCMode(nodeName2);

            // Segregate based on shelf type (SAS or FC) for C-Mode and 7
            // Mode shelf
            Map<String, List<ShelfInfo>> shelfUuidToShelfInfosSAS7Mode1 = new HashMap<>();
            Map<String, List<ShelfInfo>> shelfUuidToShelfInfosFC7Mode1 = new HashMap<>();
            segregateShelfInfosBasedOnShelfType(uuidToShelfInfos7mode1, shelfUuidToShelfInfosSAS7Mode1,
                    shelfUuidToShelfInfosFC7Mode1);
            Map<String, List<ShelfInfo>> shelfUuidToShelfInfosSAS7Mode2 = new HashMap<>();
            Map<String, List<ShelfInfo>> shelfUuidToShelfInfosFC7Mode2 = new HashMap<>();
            segregateShelfInfosBasedOnShelfType(uuidToShelfInfos7mode2, shelfUuidToShelfInfosSAS7Mode2,
                    shelfUuidToShelfInfosFC7Mode2);
            Map<String, List<ShelfInfo>> shelfUuidToShelfInfosSASCMode1 = new HashMap<>();
            Map<String, List<ShelfInfo>> shelfUuidToShelfInfosFCCMode1 = new HashMap<>();
            segregateShelfInfosBasedOnShelfType(uuidToShelfInfosCmode1, shelfUuidToShelfInfosSASCMode1,
                    shelfUuidToShelfInfosFCCMode1);
            Map<String, List<ShelfInfo>> shelfUuidToShelfInfosSASCMode2 = new HashMap<>();
            Map<String, List<ShelfInfo>> shelfUuidToShelfInfosFCCMode2 = new HashMap<>();
            segregateShelfInfosBasedOnShelfType(uuidToShelfInfosCmode2, shelfUuidToShelfInfosSASCMode2,
                    shelfUuidToShelfInfosFCCMode2);

            // Create maps for Shelf ID to Shelf UUIDs
            Map<String, Set<String>> shelfIdToShelfUidSetSAS7Mode1 = getMapShelfIdToShelfUidSet(
                    shelfUuidToShelfInfosSAS7Mode1);
            Map<String, Set<String>> shelfIdToShelfUidSetSAS7Mode2 = getMapShelfIdToShelfUidSet(
                    shelfUuidToShelfInfosSAS7Mode2);
            Map<String, Set<String>> shelfIdToShelfUidSetSASCMode1 = getMapShelfIdToShelfUidSet(
                    shelfUuidToShelfInfosSASCMode1);
            Map<String, Set<String>> shelfIdToShelfUidSetSASCMode2 = getMapShelfIdToShelfUidSet(
                    shelfUuidToShelfInfosSASCMode2);

            // All four SAS indexes go into one map, so a shelf ID is compared across both 7-Mode
            // controllers and both cluster nodes together.
            Map<String, Set<String>> mergedMap = new HashMap<>();
            VerifyCablingUtils.mergeMaps(mergedMap, shelfIdToShelfUidSetSAS7Mode1);
            VerifyCablingUtils.mergeMaps(mergedMap, shelfIdToShelfUidSetSAS7Mode2);
            VerifyCablingUtils.mergeMaps(mergedMap, shelfIdToShelfUidSetSASCMode1);
            VerifyCablingUtils.mergeMaps(mergedMap, shelfIdToShelfUidSetSASCMode2);

            if (MapUtils.isNotEmpty(mergedMap)) {
                List<AffectedCommonResource> duplicateShelfIdACRs = new ArrayList<>();
                for (Entry<String, Set<String>> entry : mergedMap.entrySet()) {
                    String shelfId = entry.getKey();
                    Set<String> shelfUids = entry.getValue();
                    // An ID held by exactly one UUID is skipped, even if several systems list that
                    // UUID, because they are seeing the same physical shelf.
                    if (entry.getValue().size() == 1) {
                        // Only one shelf UUID uses this shelf ID, so it is
                        // not duplicated
                        continue;
                    }
                    List<AffectedObject> shelfAOs = new ArrayList<>();
                    // Each UUID can give up to two affected objects, one for the 7-Mode side and
                    // one for the cluster side. A shelf seen by both controllers appears once,
                    // with both hosts' names joined.
                    for (String shelfUid : shelfUids) {
                        // 7 mode shelf id duplication check
                        addAOForDuplicateShelfID(shelfUid, controllerInfo1.getHostName(),
                                controllerInfo2.getHostName(), shelfUuidToShelfInfosSAS7Mode1,
                                shelfUuidToShelfInfosSAS7Mode2, shelfAOs, true);

                        // C Mode shelf id duplication check
                        addAOForDuplicateShelfID(shelfUid, nodeName1, nodeName2, shelfUuidToShelfInfosSASCMode1,
                                shelfUuidToShelfInfosSASCMode2, shelfAOs, false);
                    }
                    if (CollectionUtils.isNotEmpty(shelfAOs)) {
                        // One ACR per duplicated shelf ID, created only when some UUID was
                        // actually found in the SAS maps.
                        duplicateShelfIdACRs.add(getACRForDuplicateShelfID(shelfId, shelfAOs));
                    }
                }
                if (CollectionUtils.isNotEmpty(duplicateShelfIdACRs)) {
                    this.shelfResultContainer.addResultEntry(
                            ResultType.SHELF_UNIQUE_ID_CHECK_DUPLICATE_ID_SAS,
                            duplicateShelfIdACRs);
                }
            }

        }
    }

    /**
     * Copies the controller's UUID-to-shelf-list map into a new HashMap. On ZAPI failure it
     * records a 7-Mode exception entry and returns an empty map instead of throwing.
     */
    private Map<String, List<ShelfInfo>> getShelfInfo7Mode(Controller7ModeInfo controllerInfo)
            throws CredentialBankException {
        Map<String, List<ShelfInfo>> uuidToShelfInfos7mode = new HashMap<>();
        try {
            uuidToShelfInfos7mode.putAll(getOnTap7ModeOps(controllerInfo.getHostName())
                    .getOnTapStorage7ModeControllerOps().fetchStorageShelfInfo());
        }
        catch (ZapiExecutionException e) {
            AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
            tempAcr.setException(e);
            this.shelfResultContainer.addResultEntry(
                    ResultType.SHELF_UNIQUE_ID_CHECK_ZAPI_EXECUTION_EXCEPTION_7MODE, tempAcr);
        }
        return uuidToShelfInfos7mode;
    }

    /**
     * The cluster counterpart, keyed by node name through the superclass's cluster ops. On ZAPI
     * failure it records a cluster exception entry and returns an empty map.
     */
    private Map<String, List<ShelfInfo>> getShelfInfoCMode(String nodeName)
            throws CredentialBankException {
        Map<String, List<ShelfInfo>> uuidToShelfInfosCmode = new HashMap<>();
        try {

            uuidToShelfInfosCmode
                    .putAll(getOnTapCModeOps().getOnTapStorageCModeControllerOps().fetchShelfUuidToShelfInfoListMap(nodeName));
        }
        catch (ZapiExecutionException e) {
            AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
            tempAcr.setException(e);
            this.shelfResultContainer.addResultEntry(
                    ResultType.SHELF_UNIQUE_ID_CHECK_ZAPI_EXECUTION_EXCEPTION_CMODE, tempAcr);
        }
        return uuidToShelfInfosCmode;
    }

    /**
     * Classifies each UUID by the type of its first ShelfInfo only. When isSasShelf is true it
     * goes to the SAS map; otherwise, including a blank type, it goes to the FC map. Empty input
     * leaves both output maps untouched.
     */
    private void segregateShelfInfosBasedOnShelfType(Map<String, List<ShelfInfo>> shelfUidToShelfInfos,
            Map<String, List<ShelfInfo>> shelfUidToShelfInfosSAS,
            Map<String, List<ShelfInfo>> shelfUidToShelfInfosFC) {
        if (MapUtils.isNotEmpty(shelfUidToShelfInfos)) {
            for (Entry<String, List<ShelfInfo>> entry : shelfUidToShelfInfos.entrySet()) {
                // All the shelf info of a UUID have the same type, taking the first one
                ShelfInfo shelfInfo = entry.getValue().get(0);
                if (isSasShelf(shelfInfo.getShelfType())) {
                    shelfUidToShelfInfosSAS.put(entry.getKey(), entry.getValue());
                }
                else {
                    shelfUidToShelfInfosFC.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Inverts a UUID-to-shelves map into shelf ID to UUID set, using the first ShelfInfo's ID. For
     * example, u1 and u2 both reporting shelf ID 10 give {"10": {u1, u2}}, which
     * checkUniqueShelfId then reports as a duplicate.
     */
    private Map<String, Set<String>> getMapShelfIdToShelfUidSet(
            Map<String, List<ShelfInfo>> shelfUidToShelfInfos) {
        Map<String, Set<String>> shelfIdToShelfUidSet = new HashMap<>();
        if (MapUtils.isNotEmpty(shelfUidToShelfInfos)) {
            for (Entry<String, List<ShelfInfo>> entry : shelfUidToShelfInfos.entrySet()) {
                // All the shelf info of a UUID describe the same shelf, taking the first one
                ShelfInfo shelfInfo = entry.getValue().get(0);
                String shelfUid = entry.getKey();
                String shelfId = shelfInfo.getShelfId().toString();
                if (!shelfIdToShelfUidSet.containsKey(shelfId)) {
                    shelfIdToShelfUidSet.put(shelfId, new HashSet<String>());
                }
                shelfIdToShelfUidSet.get(shelfId).add(shelfUid);
            }
        }
        return shelfIdToShelfUidSet;
    }

    /**
     * Any type containing "IOM", in any case, counts as SAS, so "IOM12" is SAS here. The port
     * check's source fetch accepts only "iom3" and "iom6", so the same shelf is treated as FC
     * there.
     */
    private boolean isSasShelf(String shelfType) {
        boolean isSas = false;
        if (StringUtils.isNotBlank(shelfType)) {
            String shelfTypeUpperCase = shelfType.toUpperCase();
            if (shelfTypeUpperCase.contains("IOM")) {
                isSas = true;
            }
        }
        return isSas;
    }

    /**
     * Builds the display text for one UUID as "system:shelfName" items joined by "; ", first for
     * system 1 and then for system 2. For example, host1 with names a and b and host2 with name c
     * give "host1:a; host1:b; host2:c". The do-while calls next before hasNext, so a list stored
     * under a present key must be non-empty.
     */
    private void addAOForDuplicateShelfID(String shelfUid, String nameStorageSystem1,
            String nameStorageSystem2, Map<String, List<ShelfInfo>> uuidToShelfInfoStorageSystem1,
            Map<String, List<ShelfInfo>> uuidToShelfInfoStorageSystem2, List<AffectedObject> shelfAOs,
            boolean is7Mode) {
        StringBuilder shelfNameToBeDisplayed = new StringBuilder();
        if (uuidToShelfInfoStorageSystem1.containsKey(shelfUid)) {
            Iterator<ShelfInfo> iterator = uuidToShelfInfoStorageSystem1.get(shelfUid).iterator();
            do {
                ShelfInfo shelfInfo = iterator.next();
                String shelfName = shelfInfo.getShelfName();
                shelfNameToBeDisplayed.append(nameStorageSystem1 + ":" + shelfName);
                if (iterator.hasNext()) {
                    shelfNameToBeDisplayed.append("; ");
                }
            }
            while (iterator.hasNext());
        }
        if (uuidToShelfInfoStorageSystem2.containsKey(shelfUid)) {
            // The separator is added only when system 1 contributed text, so the result never
            // starts with "; ".
            if (StringUtils.isNotEmpty(shelfNameToBeDisplayed.toString())) {
                shelfNameToBeDisplayed.append("; ");
            }
            Iterator<ShelfInfo> iterator = uuidToShelfInfoStorageSystem2.get(shelfUid).iterator();
            do {
                ShelfInfo shelfInfo = iterator.next();
                String shelfName = shelfInfo.getShelfName();
                shelfNameToBeDisplayed.append(nameStorageSystem2 + ":" + shelfName);
                if (iterator.hasNext()) {
                    shelfNameToBeDisplayed.append("; ");
                }
            }
            while (iterator.hasNext());
        }
        // A UUID found in neither map adds no affected object, which is how a 7-Mode UUID is
        // skipped on the cluster pass and the other way round.
        if (StringUtils.isNotBlank(shelfNameToBeDisplayed.toString())) {
            shelfAOs.add(getAOForDuplicateShelfId(shelfUid, shelfNameToBeDisplayed.toString(), is7Mode));
        }
    }


    /**
     * The LinkedHashMap keeps the display order fixed: location, then UUID, then the joined names.
     */
    private AffectedObject getAOForDuplicateShelfId(String shelfUuid, String shelfName,
            boolean is7Mode) {

        LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
        keyValuePair.put("Where (7-Mode/Cluster)?", is7Mode ? "7-Mode" : "Cluster");
        keyValuePair.put("Shelf UUID", shelfUuid);
        keyValuePair.put("Shelf Name", shelfName);
        return new AffectedObject(EObjectType.DISK_SHELF_INFO, keyValuePair);
    }

    /**
     * The ACR is typed SEVEN_MODE even when its affected objects describe cluster-side shelves.
     * The shelf ID is its only key.
     */
    private AffectedCommonResource getACRForDuplicateShelfID(String shelfId,
            List<AffectedObject> shelfAOs) {
        AffectedCommonResource acr = new AffectedCommonResource();

        LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
        keyValuePair.put("Shelf ID", shelfId);

        acr.setType(OnTapSystemType.SEVEN_MODE);
        acr.setKeyValuePair(keyValuePair);
        acr.setAffectedObjects(shelfAOs);
        return acr;
    }

    /**
     * Needs a node mapping to pair each controller with a target node. The acknowledgement is
     * looked up once and shared by both pairs and by both the SAS and FC shortage entries.
     */
    private void checkPortAvailability() throws CredentialBankException, TransitionSessionException {
        // Node mapping required
        if (!isNodeMappingSet()) {
            return;
        }

        if (TransitionEnvironmentProperties.getInstance().isVsimModeEnabledForCFTOperations()) {
            LOGGER.debug(getProjectCache().getProjectName() + ": Vsim Mode - Not Checking Ports.");
            return;
        }
        boolean acknowledged = ProjectIgnorableErrorsUtil.isIgnored(
                getProjectCache().getProjectName(), MigrationType.CFT,
                EIgnorableCategory.IGNORE_TARGET_PORT_REQUIREMENT);
        checkPortAvailabilityPerControllerNodePair(getProjectCache().getControllerInfo1(),
                getProjectCache().getNodeMappingInfo1(), acknowledged);
        checkPortAvailabilityPerControllerNodePair(getProjectCache().getControllerInfo2(),
                getProjectCache().getNodeMappingInfo2(), acknowledged);

    }

    /**
     * Splits the controller's shelves per channel into SAS and FC and the node's adapters into SAS
     * and qualifying FC. It then compares two ports per counted stack against the unused adapters
     * of each kind. If the source fetch fails, both source maps stay empty and nothing is
     * compared. If only the target fetch fails, no ports are available, so any source stack also
     * raises a shortage entry.
     */
    private void checkPortAvailabilityPerControllerNodePair(Controller7ModeInfo controllerInfo,
            NodeMappingInfo nodeInfo, boolean acknowledged) throws CredentialBankException {
        // Get SAS & FC shelfinfo from controller
        Map<String, List<ShelfInfo>> map7ModeChannelToShelfInfoListSasController = new HashMap<>();
        Map<String, List<ShelfInfo>> map7ModeChannelToShelfInfoListFcController = new HashMap<>();
        fetchPortAvailabilitySource(controllerInfo, map7ModeChannelToShelfInfoListSasController,
                map7ModeChannelToShelfInfoListFcController);

        // Fetch SAS and FC adapters of the target node
        Map<String, AdapterSasInfo> destinationAdapterMapSasNode = new HashMap<>();
        Map<String, AdapterFcInfo> destinationAdapterMapFcNode = new HashMap<>();
        fetchPortAvailabilityTarget(nodeInfo, destinationAdapterMapSasNode,
                destinationAdapterMapFcNode);

        // Check for sas
        if (MapUtils.isNotEmpty(map7ModeChannelToShelfInfoListSasController)) {
            LOGGER.debug("Checking SAS Port Usage: " + controllerInfo.getControllerName() + " : "
                    + nodeInfo.getNodeName());
            Map<String, AdapterSasInfo> sasAvailableAdapterMap = getAvailableSASPorts(controllerInfo,
                    nodeInfo, map7ModeChannelToShelfInfoListSasController,
                    destinationAdapterMapSasNode);
            // Stacks are counted per channel group: a multipath pair of channels counts as one
            // stack, and each single-path channel counts as one more.
            int uniqueSasStacksCount = getUniqueStacksCount(
                    map7ModeChannelToShelfInfoListSasController);

            // For example, 3 stacks need 6 ports; with 4 unused SAS adapters, the entry records
            // "6" required and "4" available. Equal counts raise nothing.
            Integer requiredSasPortsCount = uniqueSasStacksCount * 2;
            Integer destinationUnusedSasPortsCount = sasAvailableAdapterMap.size();
            if (requiredSasPortsCount > destinationUnusedSasPortsCount) {
                AffectedCommonResource acr = getACRForClusterNode(nodeInfo.getNodeName());
                LinkedHashMap<String, String> keyValuePairMap = new LinkedHashMap<>();
                keyValuePairMap.put("SAS Ports Required", requiredSasPortsCount.toString());
                keyValuePairMap.put("Unused SAS Ports Available",
                        destinationUnusedSasPortsCount.toString());
                acr.setKeyValuePair(keyValuePairMap);
                this.shelfResultContainer.addResultEntry(
                        ResultType.TARGET_PORTS_AVAILABILITY_CHECK_NOT_ENOUGH_SAS_PORTS_AVAILABLE_IN_TARGET,
                        acr, acknowledged);
            }
        }
        // Check for fc
        if (MapUtils.isNotEmpty(map7ModeChannelToShelfInfoListFcController)) {
            LOGGER.debug("Checking FC Port Usage: " + controllerInfo.getControllerName() + " : "
                    + nodeInfo.getNodeName());
            // The FC count uses only QLogic 2532 and 2432 adapters, because
            // fetchPortAvailabilityTarget filters the rest out.
            Map<String, AdapterFcInfo> fcAvailableAdapterMap = getAvailableFCPorts(controllerInfo,
                    nodeInfo, map7ModeChannelToShelfInfoListFcController, destinationAdapterMapFcNode);
            int uniqueFcStacksCount = getUniqueStacksCount(
                    map7ModeChannelToShelfInfoListFcController);

            Integer requiredFcPortsCount = uniqueFcStacksCount * 2;
            Integer destinationUnusedFcPortsCount = fcAvailableAdapterMap.size();
            if (requiredFcPortsCount > destinationUnusedFcPortsCount) {
                AffectedCommonResource acr = getACRForClusterNode(nodeInfo.getNodeName());
                LinkedHashMap<String, String> keyValuePairMap = new LinkedHashMap<>();
                keyValuePairMap.put("FC Ports Required", requiredFcPortsCount.toString());
                keyValuePairMap.put("Unused FC Ports Available",
                        destinationUnusedFcPortsCount.toString());
                acr.setKeyValuePair(keyValuePairMap);
                this.shelfResultContainer.addResultEntry(
                        ResultType.TARGET_PORTS_AVAILABILITY_CHECK_NOT_ENOUGH_FC_PORTS_AVAILABLE_IN_TARGET,
                        acr, acknowledged);
            }
        }
    }

    /**
     * Turns the controller's UUID-to-shelf-list map into channel-to-shelf-list maps, so a shelf
     * reached on two channels appears under both. That repeated UUID across channels is what
     * getUniqueStacksCount uses to pair channel ends. Types "iom3" and "iom6", in any case, go to
     * SAS; every other type, including null, goes to FC.
     */
    private void fetchPortAvailabilitySource(Controller7ModeInfo controllerInfo,
            Map<String, List<ShelfInfo>> map7ModeChannelToShelfInfoListSas,
            Map<String, List<ShelfInfo>> map7ModeChannelToShelfInfoListFc)
                    throws CredentialBankException {
        try {

            Map<String, List<ShelfInfo>> map7ModeShelfUidToShelfInfoList = getProjectCache()
                    .getCftOnTap7ModeOps().getOntapOps7Mode(controllerInfo.getHostName())
                    .getOnTapStorage7ModeControllerOps().fetchStorageShelfInfo();

            if (MapUtils.isNotEmpty(map7ModeShelfUidToShelfInfoList)) {
                for (Entry<String, List<ShelfInfo>> shelfEntry : map7ModeShelfUidToShelfInfoList
                        .entrySet()) {
                    List<ShelfInfo> shelfInfoList = shelfEntry.getValue();
                    for (ShelfInfo shelfInfo : shelfInfoList) {
                        String channel = shelfInfo.getChannelName();
                        String shelfType = shelfInfo.getShelfType();
                        // separate out sas and fc entries for checking
                        if (StringUtils.equalsIgnoreCase(shelfType, "iom3")
                                || StringUtils.equalsIgnoreCase(shelfType, "iom6")) {
                            if (!map7ModeChannelToShelfInfoListSas.containsKey(channel)) {
                                map7ModeChannelToShelfInfoListSas.put(channel,
                                        new ArrayList<ShelfInfo>());
                            }
                            map7ModeChannelToShelfInfoListSas.get(channel).add(shelfInfo);
                        }
                        else {
                            if (!map7ModeChannelToShelfInfoListFc.containsKey(channel)) {
                                map7ModeChannelToShelfInfoListFc.put(channel,
                                        new ArrayList<ShelfInfo>());
                            }
                            map7ModeChannelToShelfInfoListFc.get(channel).add(shelfInfo);
                        }
                    }
                }
            }
        }
        catch (ZapiExecutionException e) {
            // On failure both output maps are left as filled so far, which is usually empty. The
            // pair check then skips its comparisons for this controller.
            AffectedCommonResource acr = getACRForStorageSystem(controllerInfo);
            acr.setException(e);
            this.shelfResultContainer.addResultEntry(
                    ResultType.TARGET_PORTS_AVAILABILITY_CHECK_FAILED_TO_FETCH_PORT_INFO_FROM_SOURCE,
                    acr);
        }
    }

    /**
     * Two ZAPI calls: one lists the node's adapter names, and the other fetches their details.
     * Every adapter with SAS details is kept. An adapter with FC details is kept only when its
     * model equals "QLogic 2532" or "QLogic 2432", ignoring case. An adapter with both kinds of
     * details lands in both maps, keyed by the adapter name from its details.
     */
    private void fetchPortAvailabilityTarget(NodeMappingInfo nodeInfo,
            Map<String, AdapterSasInfo> destinationAdapterMapSas,
            Map<String, AdapterFcInfo> destinationAdapterMapFc) throws CredentialBankException {

        String nodeName = nodeInfo.getNodeName();
        try {
            List<String> adapterList = getOnTapCModeOps().getOnTapStorageCModeControllerOps()
                    .fetchAdapterListInfo(nodeName);
            Map<String, AdapterDetailInfo> mapAdapterNameToAdapterInfo = getOnTapCModeOps()
                    .getOnTapStorageCModeControllerOps()
                    .fetchAdapterDetailInfo(nodeName, adapterList);

            if (MapUtils.isNotEmpty(mapAdapterNameToAdapterInfo)) {
                for (Entry<String, AdapterDetailInfo> mapEntry : mapAdapterNameToAdapterInfo
                        .entrySet()) {
                    AdapterDetailInfo adapterDetailInfo = mapEntry.getValue();
                    if (adapterDetailInfo != null) {
                        if (adapterDetailInfo.getAdapterSas() != null) {
                            destinationAdapterMapSas.put(adapterDetailInfo.getAdapterName(),
                                    adapterDetailInfo.getAdapterSas());
                        }
                        if (adapterDetailInfo.getAdapterFc() != null) {
                            String adapterModel = adapterDetailInfo.getAdapterFc()
                                    .getAdapterModel();
                            if (StringUtils.equalsIgnoreCase(adapterModel, "QLogic 2532")
                                    || StringUtils.equalsIgnoreCase(adapterModel, "QLogic 2432")) {
                                destinationAdapterMapFc.put(adapterDetailInfo.getAdapterName(),
                                        adapterDetailInfo.getAdapterFc());
                            }
                        }
                    }
                }
            }
        }
        catch (ZapiExecutionException e) {
            AffectedCommonResource acr = getACRForClusterNode(nodeName);
            acr.setException(e);
            this.shelfResultContainer.addResultEntry(
                    ResultType.TARGET_PORTS_AVAILABILITY_CHECK_FAILED_TO_FETCH_PORT_INFO_FROM_TARGET,
                    acr);
        }
    }

    /**
     * Keeps the adapters whose isInUse is false, under their original keys. The caller uses only
     * the size of the result as the free SAS port count.
     */
    private Map<String, AdapterSasInfo> getAvailableSASPorts(Controller7ModeInfo controllerInfo,
            NodeMappingInfo nodeInfo, Map<String, List<ShelfInfo>> map7ModeChannelToShelfInfoListSas,
            Map<String, AdapterSasInfo> destinationSasAdapterMap) throws CredentialBankException {

        Map<String, AdapterSasInfo> destinationUnusedSasAdapterInfoMap = new HashMap<>();
        // Find unused ports from destination node
        if (MapUtils.isNotEmpty(destinationSasAdapterMap)) {
            for (Entry<String, AdapterSasInfo> destinationSasAdapterEntry : destinationSasAdapterMap
                    .entrySet()) {
                AdapterSasInfo destinationSasAdapterInfo = destinationSasAdapterEntry.getValue();
                if (!destinationSasAdapterInfo.isInUse()) {
                    destinationUnusedSasAdapterInfoMap.put(destinationSasAdapterEntry.getKey(),
                            destinationSasAdapterInfo);
                }
            }
        }
        return destinationUnusedSasAdapterInfoMap;
    }

    /**
     * Same filter for FC adapters: only those not in use are counted as available target ports.
     */
    private Map<String, AdapterFcInfo> getAvailableFCPorts(Controller7ModeInfo controllerInfo,
            NodeMappingInfo nodeInfo, Map<String, List<ShelfInfo>> map7ModeChannelToShelfInfoListFc,
            Map<String, AdapterFcInfo> destinationFcAdapterMap) {
        Map<String, AdapterFcInfo> destinationUnusedFcAdapterInfoMap = new HashMap<>();
        // Find unused FC ports for destination node
        if (MapUtils.isNotEmpty(destinationFcAdapterMap)) {
            for (Entry<String, AdapterFcInfo> destinationFcAdapterEntry : destinationFcAdapterMap
                    .entrySet()) {
                AdapterFcInfo destinationFcAdapterInfo = destinationFcAdapterEntry.getValue();
                if (!destinationFcAdapterInfo.isInUse()) {
                    destinationUnusedFcAdapterInfoMap.put(destinationFcAdapterEntry.getKey(),
                            destinationFcAdapterInfo);
                }
            }
        }
        return destinationUnusedFcAdapterInfoMap;
    }

    /**
     * Returns stack pairs plus single-path channels. For example, suppose channels 0a and 0c both
     * list shelves u1 and u2, and 0b lists only u3. The first shelf on 0a records 0a→0c, u2
     * matches that pair, and 0c's shelves match it in reverse. u3 finds no partner, so 0b becomes
     * single path. The count is 1 + 1 = 2, and the caller requires 4 ports.
     */
    private int getUniqueStacksCount(Map<String, List<ShelfInfo>> map7ModeChannelToShelfInfoList) {
        /**
         * One entry is kept for every pair of channels that reach the same
         * shelf, i.e. the two ends of a multipath stack. Channels whose shelves
         * are reached through no other channel are counted as single path.
         */
        Map<String, String> uniqueStackEndToEndChannelMap = new HashMap<>();
        Set<String> singlePathChannelsSet = new HashSet<>();

        for (Entry<String, List<ShelfInfo>> entryOuter : map7ModeChannelToShelfInfoList.entrySet()) {

            // For every channel, check if the it has match of any of the shelf
            // UUID's in any other channel
            String channelInOuterLoop = entryOuter.getKey();
            List<ShelfInfo> shelfInfoListInOuterLoop = entryOuter.getValue();
            // Every shelf on the outer channel is compared with every shelf on every channel, so
            // the work grows with the square of the total shelf count.
            for (ShelfInfo shelfInfoInOuterLoop : shelfInfoListInOuterLoop) {
                String shelfUidInOuterLoop = shelfInfoInOuterLoop.getShelfUid();
                boolean matchFound = false;
                for (Entry<String, List<ShelfInfo>> entryInner : map7ModeChannelToShelfInfoList
                        .entrySet()) {
                    String channelInInnerLoop = entryInner.getKey();
                    List<ShelfInfo> shelfInfoListInInnerLoop = entryInner.getValue();
                    for (ShelfInfo shelfInfoInInnerLoop : shelfInfoListInInnerLoop) {
                        String shelfUidInInnerLoop = shelfInfoInInnerLoop.getShelfUid();
                        /**
                         * The channel check keeps a shelf from matching itself
                         * on its own channel
                         */
                        if (StringUtils.equals(shelfUidInOuterLoop, shelfUidInInnerLoop) &&
                                !StringUtils.equals(channelInOuterLoop, channelInInnerLoop)) {
                            /**
                             * Now both conditions have been met. Now check if
                             * the match is expected one, that is the entry in
                             * map has already been added (i.e either
                             * (channelInOuterLoop, channelInInnerLoop) or
                             * (channelInInnerLoop, channelInOuterLoop)
                             */
                            if (uniqueStackEndToEndChannelMap.containsKey(channelInOuterLoop) &&
                                    StringUtils.equals(uniqueStackEndToEndChannelMap.get(channelInOuterLoop),
                                            channelInInnerLoop)) {
                                matchFound = true;
                                // The break leaves only the innermost shelf loop, and the search
                                // continues on the remaining channels. If a third channel also
                                // holds the UUID, put can replace the outer channel's recorded
                                // partner, because the map keeps one partner per channel key.
                                break;
                            }

                            if (uniqueStackEndToEndChannelMap.containsKey(channelInInnerLoop) &&
                                    StringUtils.equals(uniqueStackEndToEndChannelMap.get(channelInInnerLoop),
                                            channelInOuterLoop)) {
                                matchFound = true;
                                break;
                            }

                            // So this must be unique at this point, add it.
                            uniqueStackEndToEndChannelMap.put(channelInOuterLoop, channelInInnerLoop);
                            matchFound = true;
                            break;
                        }

                    }
                }
                // A shelf with no partner on any other channel marks its whole channel as single
                // path, even if other shelves on that channel are multipath. The cleanup below
                // corrects that case.
                if (!matchFound) {
                    /**
                     * This is the case when the channel is having single
                     * path shelf
                     */
                    singlePathChannelsSet.add(channelInOuterLoop);
                }
            }
        }

        // A channel that is both in a recorded pair, as key or value, and in the single-path set
        // is removed from the set. For example, 0a holding u1 (also on 0c) and a single-path u5
        // counts only toward the 0a/0c stack.
        if (CollectionUtils.isNotEmpty(singlePathChannelsSet) && MapUtils.isNotEmpty(uniqueStackEndToEndChannelMap)) {
            /**
             * There can be channels which have both singlepath and multipath
             * shelves
             */
            Set<String> channelsHavingBothMultiAndSinglePathShelves = new HashSet<>();
            for (String singlePathChannel : singlePathChannelsSet) {
                // Is this singlePathChannel's match exists in the
                // uniqueStackEndToEndChannelMap
                if (uniqueStackEndToEndChannelMap.containsKey(singlePathChannel) ||
                        uniqueStackEndToEndChannelMap.containsValue(singlePathChannel)) {
                    channelsHavingBothMultiAndSinglePathShelves.add(singlePathChannel);
                }
            }

            if (CollectionUtils.isNotEmpty(channelsHavingBothMultiAndSinglePathShelves)) {
                singlePathChannelsSet.removeAll(channelsHavingBothMultiAndSinglePathShelves);
            }
        }

        // Builds one debug text listing each pair and each single-path channel with all their
        // shelves. Every channel used here came from the input map, so each lookup finds a list.
        StringBuffer logHelper = new StringBuffer();
        for (Entry<String,String> entry : uniqueStackEndToEndChannelMap.entrySet()) {
            logHelper.append("uniqueStackEndToEndChannelMap: " + entry.getKey() + " : " + entry.getValue());
            for (ShelfInfo shelf : map7ModeChannelToShelfInfoList.get(entry.getKey())) {
                logHelper.append("\nChannel: " + shelf.getChannelName() + " ShelfName: " + shelf.getShelfName() +
                        " ShelfType: " + shelf.getShelfType() + " ShelfUid: " + shelf.getShelfUid() +
                        " ShelfModule: " + shelf.getModule());
            }
            for (ShelfInfo shelf : map7ModeChannelToShelfInfoList.get(entry.getValue())) {
                logHelper.append("\nChannel: " + shelf.getChannelName() + " ShelfName: " + shelf.getShelfName() +
                        " ShelfType: " + shelf.getShelfType() + " ShelfUid: " + shelf.getShelfUid() +
                        " ShelfModule: " + shelf.getModule());
            }
        }
        for (String entry : singlePathChannelsSet) {
            logHelper.append("\nsinglePathChannelsSet: " + entry);
            for (ShelfInfo shelf : map7ModeChannelToShelfInfoList.get(entry)) {
                logHelper.append("\nChannel: " + shelf.getChannelName() + " ShelfName: " + shelf.getShelfName() +
                        " ShelfType: " + shelf.getShelfType() + " ShelfUid: " + shelf.getShelfUid() +
                        " ShelfModule: " + shelf.getModule());
            }
        }
        LOGGER.debug("\n" + logHelper.toString());


        // Each recorded pair counts once and each remaining single-path channel once; with an
        // empty input map the result is 0.
        return uniqueStackEndToEndChannelMap.size() + singlePathChannelsSet.size();
    }

}
