package com.soltevo.transition.session.util;

import com.soltevo.ontap.api.cf.CfStatusResponse;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.ontap.api.system.SystemInfo;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftAggregateUtil;
import com.soltevo.transition.cft.project.TransitionCftSVMMappingUtil;
import com.soltevo.transition.cft.project.TransitionCftVolumeMappingUtil;
import com.soltevo.transition.cft.project.information.TransitionCFTProjectInMemoryInformation;
import com.soltevo.transition.common.cft.utils.platform.OnTapCft7ModePlatformUtil;
import com.soltevo.transition.common.cft.utils.platform.OnTapCftCModePlatformUtil;
import com.soltevo.transition.common.cft.utils.version.OnTapCft7ModeVersionUtil;
import com.soltevo.transition.common.cft.utils.version.OnTapCftCModeVersionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.common.shared.HaMode;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.cft.utils.stateUtils.CftProjectStateUtil;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;
import com.soltevo.transition.common.shared.utils.EAcknowledgeEnum;
import com.soltevo.transition.common.shared.utils.EIgnoreEnum;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.SVMType;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.verify.cft.MsgKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Static-only holder of pre-operation checks. Each method returns normally when its rule holds and
 * throws when it does not, so callers run these before acting and need not inspect any result.
 */
@SuppressWarnings("PMD.ExcessivePublicCount")
public final class CftVerificationUtil {

    /**
     * Private constructor: the class has only static members and is never instantiated.
     */
    private CftVerificationUtil() {
    }

    /**
     * Verifies if given project name exist.
     *
     * @param projectName - project name.
     * @throws TransitionException
     *             - Thrown when project does not exist.
     */
    public static void verifyProjectExists(final String projectName)
            throws TransitionException {
        // Existence is judged by the project path lookup alone, so the project contents are not
        // read here.
        if (!CftProjectPathUtils.doesProjectExist(projectName)) {
            // This passes the numeric code rather than the enum, unlike most checks here, which
            // pass ErrorEnum.E_INTERNAL_ERROR directly.
            throw new TransitionException(
                    ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(),
                    MsgKey.PROJECT_DOES_NOT_EXIST.localize(projectName));
        }
    }
    /**
     * Verifies if source 7MODE controller name exits in the given project.
     *
     * @param cftProject - In memory object of transition cft project
     * @param controller - controller hostname to check
     * @throws TransitionException
     *             - Thrown when controller is not part of the project.
     */
    public static void verify7ModeControllerInProject(
            TransitionCFTProject cftProject, String controller)
                    throws TransitionException {

        // Both 7-Mode controller infos must be set on the project; a missing one fails here before
        // any comparison.
        String controller7Mode1 = cftProject.getController7Mode1Info()
                .getHostName();
        String controller7Mode2 = cftProject.getController7Mode2Info()
                .getHostName();

        // The two hostnames are collected into a list so the error message can show both allowed
        // names joined by a comma, for example "filerA,filerB".
        List<String> controllers = new ArrayList<String>();
        controllers.add(controller7Mode1);
        controllers.add(controller7Mode2);
        // The match is exact and case-sensitive through List.contains. A null controller passes
        // only if a stored hostname is also null.
        if (!controllers.contains(controller)) {
            throw new TransitionException(
                    ErrorEnum.E_INTERNAL_ERROR,
                    MsgKey.CONTROLLER_7MODE_DOES_NOT_EXIST_IN_PROJECT
                    .localize(controller,
                            StringUtils.join(controllers, ',')));
        }
    }
    
    /**
     * Verify if cluster information is added to the project.
     *
     * @param cftProject - In memory object of transition cft project
     * @throws TransitionException
     *             - Thrown when cluster information is missing or empty.
     */
    
    public static void verifyClusterInformationAddedToProject(
            TransitionCFTProject cftProject) throws TransitionException {
        // Only a null cluster info counts as missing. An empty object that is not null passes.
        if (cftProject.getClusterInfo() == null) {
            throw new TransitionException(
                    ErrorEnum.E_INTERNAL_ERROR,
                    MsgKey.CLUSTER_INFORMATION_NOT_ADDED_TO_PROJECT
                            .localize());
        }
    }    
    /**
     * Verify if cluster information is already added to the project
     *
     * @param cftProject - In memory object of transition cft project
     * @throws TransitionException
     *             - Thrown when cluster information already exist.
     */
    
    public static void verifyClusterInformationIsAlreadyAddedToProject(
            TransitionCFTProject cftProject) throws TransitionException {
        // Mirror of the check above: this one fails when any cluster info is present, so adding it
        // twice is refused.
        if (cftProject.getClusterInfo() != null) {
            throw new TransitionException(
                    ErrorEnum.E_INTERNAL_ERROR,
                    MsgKey.CLUSTER_INFORMATION_ALREADY_ADDED_TO_PROJECT
                            .localize());
        }
    }
    /**
     * Checks if given cluster nodes exist in cluster inventory.
     *
     * @param cDotOps
     *            - handle to cluster ZAPI runner.
     * @param node1
     *            - cluster node name 1 to be verified.
     * @param node2
     *            - cluster node name 2 to be verified.
     * @throws TransitionException
     *             - Thrown when either node is not part of the cluster or in HA
     *             pair.
     */
    public static void verifyNodes(final OnTapGenericCModeOps cDotOps,
            final String node1, final String node2)
            throws TransitionException {
        // Order matters. Existence is checked first so that an unknown node gives the "not in
        // cluster" message. The platform check below calls fetchNodeInfo again and would otherwise
        // surface a raw ZAPI error.
        verifyNodeExistInCluster(cDotOps, node1);
        verifyNodeExistInCluster(cDotOps, node2);
        // Each node's platform is checked separately, because the two nodes of a pair may report
        // different models.
        verifySupportedCModeSystemPlatform(node1, cDotOps);
        verifySupportedCModeSystemPlatform(node2, cDotOps);
        // The HA check runs last, only after both nodes are known to exist and have supported
        // platforms.
        verifyClusterNodesForHAPair(node1, node2, cDotOps);
    }

    /**
     * Verifies if cluster node name exists in cluster.
     *
     * @param cDotOps
     *            - cluster ZAPI runner
     * @param node
     *            - cluster node name.
     * @throws TransitionException
     *             - Thrown if node not found in cluster.
     */
    public static void verifyNodeExistInCluster(final OnTapGenericCModeOps cDotOps,
            final String node) throws TransitionException {
        // The node info fetched here is discarded; the call is made only for its error.
        try {
            cDotOps.fetchNodeInfo(node);
        } catch (ZapiExecutionException e) {
            // Only an invalid-input error is read as "node not found". Every other ZAPI failure,
            // such as a connection problem, is rethrown unchanged.
            if (e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EINVALIDINPUTERROR
                    .getCode()) {
                throw new TransitionException(ErrorEnum.E_INTERNAL_ERROR,
                        MsgKey.NODE_DOES_NOT_EXIST_IN_CLUSTER.localize(node));
            } else {
                throw e;
            }
        }
    }    
    /**
     * Validates if given vFiler is online.
     *
     * @param outBound7ModeOps - outBound OnTapGeneric7ModeOps handle
     * @param vfilerName - name of the vFiler
     */
    
    public static void validateVfilerStatus(
            final OnTapGeneric7ModeOps outBound7ModeOps,
            String vfilerName) throws TransitionException {
        // The hostname is read up front because every error message below names the controller.
        final String hostName = outBound7ModeOps.getZapiRunner().getHostname();
        // Rules on a MultiStore-licensed controller: a vFiler name is required, and any name other
        // than vfiler0 must refer to a running vFiler. Without the license, only a blank name or
        // vfiler0 is accepted.
        if (outBound7ModeOps.isMultistoreLicensed()) {
            if (StringUtils.isBlank(vfilerName)) {
                throw new TransitionException(
                        ErrorEnum.E_INTERNAL_ERROR,
                        MsgKey.VFILER_NOT_PROVIDED_FOR_MULTISTORE_CONTROLLER
                                .localize(hostName));
            }

            // vfiler0 is accepted without a status query.
            if (!StringUtils.equals("vfiler0",
                    vfilerName)) {
                try {
                    // validate vFiler
                    String vfilerStatus = outBound7ModeOps
                            .getVfilerStatus(vfilerName);
                    // Only the exact status "running" passes. Any other value, including null, is
                    // rejected.
                    if (!"running"
                            .equals(vfilerStatus)) {
                        throw new TransitionException(
                                ErrorEnum.E_INTERNAL_ERROR,
                                MsgKey.VFILER_NOT_RUNNING.localize(vfilerName));
                    }
                } catch (ZapiExecutionException e) {
                    // A vFiler-not-found error becomes a user-facing message naming both the
                    // vFiler and the controller. Other ZAPI errors propagate as they are.
                    if (e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EVFILERNOTFOUND
                            .getCode()) {
                        throw new TransitionException(
                                ErrorEnum.E_INTERNAL_ERROR,
                                MsgKey.VFILER_DOES_NOT_EXIST
                                        .localize(vfilerName, hostName));
                    } else {
                        throw e;
                    }
                }
            }
        } else {
            // A blank name or vfiler0 is accepted here. StringUtils.equals is null-safe, so a null
            // name takes the blank branch.
            if (StringUtils.isNotBlank(vfilerName)
                    && !StringUtils.equals(
                            "vfiler0",
                            vfilerName)) {
                throw new TransitionException(
                        ErrorEnum.E_INTERNAL_ERROR,
                        MsgKey.VFILER_PROVIDED_FOR_NO_MULTISTORE_CONTROLLER
                                .localize(hostName));
            }
        }
    }


    /**
     * Verifies if given individual SVM exists in C-Mode cluster and SVM type
     * matches.
     *
     * @param genericCDotOps
     *            - cluster ops handle
     * @param svmName
     *            - name of the SVM
     * @param svmType
     *            - SVM type New or Existing
     * @throws TransitionException
     */
    public static void verifySVM(OnTapGenericCModeOps genericCDotOps, String svmName,
            SVMType svmType) throws TransitionException {
        // check whether the given SVM exists
        boolean doesSVMExists = VerificationUtil.doesVserverExists(
                genericCDotOps, svmName);
        // A NEW SVM must not exist yet, and an EXISTING SVM must already exist. Any other svmType
        // value, including null, skips both checks.
        if (svmType == SVMType.NEW && doesSVMExists) {
            throw new TransitionException(
                    ErrorEnum.E_INTERNAL_ERROR,
                    MsgKey.SVM_EXIST.localize(svmName,
                            genericCDotOps.getZapiRunner().getHostName()));
        } else if (svmType == SVMType.EXISTING && !doesSVMExists) {
            throw new TransitionException(
                    ErrorEnum.E_INTERNAL_ERROR,
                    MsgKey.SVM_DOES_NOT_EXISTS.localize(svmName,
                            genericCDotOps.getZapiRunner().getHostName()));
        }
    }
    /**
     * Verifies that if given SVM is already mapped. if Yes then it is only used
     * against the provided controller hostname and vfiler name.
     *
     * @param cftProject
     *            - in memory CFT project object
     * @param filer7ModeHostName
     *            - hostname of the controller
     * @param vfilerName
     *            -vFiler name of the controller
     * @param svmName
     *            - name of the svm
     * @throws TransitionException
     */
    public static void verifySVMIsAlreadyMapped(
            final TransitionCFTProject cftProject,
            final String filer7ModeHostName, final String vfilerName,
            final String svmName) throws TransitionException {
        // The mapping lookup fills these buffers as out-parameters. A buffer that stays blank
        // means the SVM has no mapping yet.
        StringBuffer mappedController = new StringBuffer(50);
        StringBuffer mappedvFiler = new StringBuffer(50);
        cftProject.getSVMMappingInfo(svmName, mappedController, mappedvFiler);
        // An unmapped SVM always passes. A mapped one passes only when both the controller and the
        // vFiler match exactly, so reusing an SVM for a different controller or vFiler is refused.
        if (StringUtils.isNotBlank(mappedController.toString())) {
            if (!(StringUtils.equals(mappedController.toString(),
                    filer7ModeHostName) && StringUtils.equals(
                    mappedvFiler.toString(), vfilerName))) {
                // both controller and vfilers must be same as present in
                // mapping information.
                throw new TransitionException(ErrorEnum.E_INTERNAL_ERROR,
                        MsgKey.SVM_USED_FOR_MAPPING.localize(svmName,
                                mappedController, mappedvFiler));
            }
        }
    }
    /**
     * Verifies supported 7MODE system version.
     *
     * @param filer7ModeHostName
     *            - hostname of the controller
     * @param onTapGeneric7ModeOps
     *            -source onTapGeneric7ModeOps object
     *
     * @throws TransitionException
     */
    public static void verifySupported7ModeSystemVersion(
            final String filer7ModeHostName,
            final OnTapGeneric7ModeOps onTapGeneric7ModeOps)
                    throws TransitionException {

        // The full version object decides whether the version is supported. The string form,
        // including the patch level, is used only in the error text.
        final StorageSystemVersion storageSystemVersion = onTapGeneric7ModeOps
                .fetchStorageSystemVersion();
        final String systemVersion = storageSystemVersion
                .getGenerationMajorMinorPatchVersion();

        if (!OnTapCft7ModeVersionUtil
                .isSupported7ModeVersion(storageSystemVersion)) {
            throw new TransitionException(
                    ErrorEnum.E_CFT_7MODE_SYSTEM_VERSION_NOT_SUPPORTED,
                    MsgKey.VERSION_7MODE_NOT_SUPPORTED
                            .localize(filer7ModeHostName, systemVersion,
                                    OnTapCft7ModeVersionUtil
                                            .getSupported7ModeVersionsString()));
        }
    }

    /**
     * Verifies supported 7MODE system platform.
     *
     * @param filer7ModeHostName
     *            - hostname of the controller
     * @param onTapGeneric7ModeOps
     *            -source onTapGeneric7ModeOps object
     *
     * @throws TransitionException
     */
    public static void verifySupported7ModeSystemPlatform(
            final String filer7ModeHostName,
            final OnTapGeneric7ModeOps onTapGeneric7ModeOps)
                    throws TransitionException {

        // The platform string is passed to the support check as returned; this method does no
        // trimming or case folding.
        final String systemPlatform = onTapGeneric7ModeOps
                .fetchStorageSystemPlatform();
        if (!OnTapCft7ModePlatformUtil
                .isSupported7ModePlatform(systemPlatform)) {
            throw new TransitionException(
                    ErrorEnum.E_CFT_7MODE_SYSTEM_PLATFORM_NOT_SUPPORTED,
                    MsgKey.PLATFORM_7MODE_NOT_SUPPORTED.localize(
                            filer7ModeHostName, systemPlatform,
                            OnTapCft7ModePlatformUtil
                                    .getSupportedPlatformsString()));
        }
    }
    /**
     * Verifies supported C-MODE system version.
     *
     * @param clusterHostName
     *            - cluster hostname
     * @param onTapGenericCModeOps
     *            -target onTapGenericCModeOps object
     *
     * @throws TransitionException
     */
    public static void verifySupportedCModeSystemVersion(
            final String clusterHostName,
            final OnTapGenericCModeOps onTapGenericCModeOps)
                    throws TransitionException {
        // Unlike the 7-Mode check, the message text here leaves out the patch level and shows only
        // generation, major and minor.
        final StorageSystemVersion storageSystemVersion = onTapGenericCModeOps
                .getStorageSystemVersion();
        final String systemVersion = storageSystemVersion
                .getGenerationMajorMinorVersion();

        if (!OnTapCftCModeVersionUtil
                .isSupportedCModeVersion(storageSystemVersion)) {
            throw new TransitionException(
                    ErrorEnum.E_CFT_CLUSTER_VERSION_NOT_SUPPORTED,
                    MsgKey.VERSION_CLUSTER_NOT_SUPPORTED
                            .localize(clusterHostName, systemVersion,
                                    OnTapCftCModeVersionUtil
                                            .getSupportedCModeVersionsString()));
        }
    }
    /**
     * Verifies whether the C-MODE system platform,to which the node belongs, is
     * supported.
     *
     * @param clusterNodeName
     *            - hostname of the controller
     * @param onTapGenericCModeOps
     *            -target onTapGenericCModeOps object
     *
     * @throws TransitionException
     */
    public static void verifySupportedCModeSystemPlatform(
            final String clusterNodeName,
            final OnTapGenericCModeOps onTapGenericCModeOps)
                    throws TransitionException {

        // get node info
        NodeDetailsInfo nodeDetails = onTapGenericCModeOps
                .fetchNodeInfo(clusterNodeName);
        // The node model reported by the cluster is treated as the platform for the support check.
        final String systemPlatform = nodeDetails.getNodeModel();
        if (!OnTapCftCModePlatformUtil
                .isSupportedCModePlatform(systemPlatform)) {
            throw new TransitionException(
                    ErrorEnum.E_CFT_CMODE_SYSTEM_PLATFORM_NOT_SUPPORTED,
                    MsgKey.PLATFORM_CLUSTER_NOT_SUPPORTED.localize(
                            clusterNodeName, systemPlatform,
                            OnTapCftCModePlatformUtil
                                    .getSupportedCModePlatformsString()));
        }
    }

    /**
     * Verifies that given 7MODE systems are not same by using serial number
     * check.
     *
     * @param filer7Mode1HostName
     *            - hostname of the controller
     * @param filer7Mode2HostName
     *            - hostname of the controller
     * @param onTapGeneric7ModeOps1
     *            -source onTapGeneric7ModeOps object
     * @param onTapGeneric7ModeOps2
     *            -source onTapGeneric7ModeOps object
     * @throws TransitionException
     */

    public static void verify7ModeSystemsForSameSerialNumber(
            final String filer7Mode1HostName,
            final String filer7Mode2HostName,
            final OnTapGeneric7ModeOps onTapGeneric7ModeOps1,
            final OnTapGeneric7ModeOps onTapGeneric7ModeOps2)
                    throws TransitionException {

        // Two different hostnames can resolve to the same controller; matching serial numbers
        // catch this. StringUtils.equals also treats two null serials as equal, so that case fails
        // too.
        final String filerSerialNumber1 = onTapGeneric7ModeOps1
                .fetchStorageSystemSerialNumber();
        final String filerSerialNumber2 = onTapGeneric7ModeOps2
                .fetchStorageSystemSerialNumber();
        if (StringUtils.equals(filerSerialNumber1, filerSerialNumber2)) {
            throw new TransitionException(
                    ErrorEnum.E_INTERNAL_ERROR,
                    MsgKey.HOST_NAMES_RESOLVED_TO_SAME_SERIAL_NUMBER
                            .localize(filer7Mode1HostName,
                                    filer7Mode2HostName));
        }
    }    
    /**
     * Verifies that given 7MODE systems are in HA state.
     *
     * @param filer7Mode1HostName
     *            - hostname of the controller
     * @param filer7Mode2HostName
     *            - hostname of the controller
     * @param onTapGeneric7ModeOps1
     *            -source onTapGeneric7ModeOps object
     * @param onTapGeneric7ModeOps2
     *            -source onTapGeneric7ModeOps object
     * @throws TransitionException
     */

    public static void verify7ModeSystemsForHAPair(
            final String filer7Mode1HostName,
            final String filer7Mode2HostName,
            final OnTapGeneric7ModeOps onTapGeneric7ModeOps1,
            final OnTapGeneric7ModeOps onTapGeneric7ModeOps2)
                    throws TransitionException {

        // The HA pair is confirmed by cross-checking IDs: each system's partner ID must equal the
        // other system's own ID.
        final SystemInfo systemInfo1 = onTapGeneric7ModeOps1
                .fetchStorageSystemInfo();
        final String filer7Mode1PartnerSystemId = systemInfo1
                .getPartnerSystemId();
        final String filer7Mode1SystemId = onTapGeneric7ModeOps1
                .get7ModeSystemId();

        final SystemInfo systemInfo2 = onTapGeneric7ModeOps2
                .fetchStorageSystemInfo();
        final String filer7Mode2PartnerSystemId = systemInfo2
                .getPartnerSystemId();
        final String filer7Mode2SystemId = onTapGeneric7ModeOps2
                .get7ModeSystemId();

        // each system's partner system id must match the other system's id
        if (!(StringUtils.isBlank(filer7Mode1PartnerSystemId)
                || StringUtils.isBlank(filer7Mode2PartnerSystemId)
                || !(StringUtils.equals(filer7Mode1PartnerSystemId,
                filer7Mode2SystemId)
                && StringUtils.equals(filer7Mode2PartnerSystemId,
                        filer7Mode1SystemId)))) {
            return;
        }

        // Reached on every path that does not return early, so this is the failure result.
        throw new TransitionException(ErrorEnum.E_7MODE_SYSTEMS_NOT_IN_HA,
                MsgKey.HA_PAIR_7MODE_NOT_CONFIGURED.localize(
                        filer7Mode1HostName, filer7Mode2HostName));
    }
    /**
     * Verifies that given C-MODE cluster nodes are in HA pair.
     *
     * @param node1
     *            - node 1 of the HA pair
     * @param node2
     *            - node 2 of the HA pair
     * @param onTapGenericCModeOps
     *            -target onTapGenericCModeOps object
     *
     * @throws TransitionException
     */

    public static void verifyClusterNodesForHAPair(final String node1,
            final String node2, final OnTapGenericCModeOps onTapGenericCModeOps)
                    throws TransitionException {
        // each CF status holds the node's own and its partner's NVRAM id
        final CfStatusResponse cfStatusNode1 = onTapGenericCModeOps
                .fetchNodeCfStatus(node1);
        // Both nodes must report HA mode, and their NVRAM IDs must cross-match with the partner
        // IDs. The check is symmetric, so two nodes that each have a different partner are
        // rejected.
        final CfStatusResponse cfStatusNode2 = onTapGenericCModeOps
                .fetchNodeCfStatus(node2);
        // equals is called on each node's own NVRAM ID, so a null ID raises a NullPointerException
        // instead of the HA error.
        if (!(HaMode.HA.getValue().equals(cfStatusNode1.getCurrentMode())
                && HaMode.HA.getValue().equals(cfStatusNode2.getCurrentMode())
                && cfStatusNode1.getNvramId()
                        .equals(cfStatusNode2.getPartnerNvramId())
                && cfStatusNode2.getNvramId()
                        .equals(cfStatusNode1.getPartnerNvramId()))) {
            throw new TransitionException(ErrorEnum.E_CLUSTER_NODES_NOT_IN_HA,
                    MsgKey.HA_PAIR_CMODE_NOT_CONFIGURED.localize(node1, node2));
        }
    }

    /**
     * Check whether add/remove node mapping is allowed for the current CFT
     * project state.
     *
     * @param projectState the transition CFT project state
     * @throws TransitionException if add/remove node mapping not allowed
     */
    public static void isNodeMappingAdditionAllowed(
            TransitionCFTProjectState projectState)
                    throws TransitionException {
        // The same state rule covers both adding and removing a node mapping. The error lists the
        // states that are allowed.
        if (!TransitionCFTProjectUtility
                .isNodeMappingModifyAllowed(projectState)) {
            throw new TransitionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                    MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_NODEMAPPING_SET
                            .localize(projectState.getStringValue(),
                                    CftProjectStateUtil
                                            .getProjectStateDescriptionString(
                                                    CftProjectStateUtil
                                                            .getQualifiedProjectStatesForNodeMapping())));
        }
    }

    /**
     * Checks whether delete request should go through for the current CFT
     * project state.
     *
     * @param projectState the transition CFT project state
     * @throws TransitionException if CFT project deletion not allowed
     */
    public static void isProjectDeleteAllowed(
            TransitionCFTProjectState projectState)
                    throws TransitionException {
        // Only the state decides whether deletion is allowed; the status plays no part.
        if (!TransitionCFTProjectUtility.isProjectDeleteAllowed(projectState)) {
            throw new TransitionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                    MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_DELETION.localize(
                            projectState.getStringValue(),
                            CftProjectStateUtil
                                    .getProjectStateDescriptionString(
                                            CftProjectStateUtil
                                                    .getQualifiedCftDeleteProjectStates())));
        }
    }

    /**
     * Is precheck allowed.
     *
     * @param projectState
     *            the project state
     * @throws TransitionSessionException
     *             the transition session exception
     */
    public static void isPrecheckAllowed(
            final TransitionCFTProjectState projectState)
                    throws TransitionSessionException {
        // This and the other state checks below throw TransitionSessionException instead of
        // TransitionException. The message carries the operation name twice because the message
        // format uses it in two places.
        if (!TransitionCFTProjectUtility.isPrecheckAllowed(projectState)) {
            throw new TransitionSessionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                    MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_OPERATION
                            .localize(
                                    TransitionOperation.PRECHECK
                                    .getDisplayString(),
                                    projectState.getStringValue(),
                                    TransitionOperation.PRECHECK
                                    .getDisplayString(),
                                    CftProjectStateUtil
                                    .getProjectStateDescriptionString(
                                            CftProjectStateUtil
                                            .getQualifiedProjectStatesForPrecheck())));
        }
    }

    /**
     * Is cutover readiness check allowed.
     *
     * @param cftProjectState
     *            the cft project state
     * @param cftProjectStatus
     *            the cft project status
     * @throws TransitionSessionException
     *             the transition session exception
     */
    public static void isCutoverReadinessCheckAllowed(
            final TransitionCFTProjectState cftProjectState,
            final TransitionCFTProjectStatus cftProjectStatus)
                    throws TransitionSessionException {
        // Both state and status are checked, yet the message shows only the state and leaves the
        // status out.
        if (!TransitionCFTProjectUtility
                .isCutoverReadinessCheckAllowed(cftProjectState,
                        cftProjectStatus)) {
            throw new TransitionSessionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION, MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_OPERATION
                    .localize(TransitionOperation.CUTOVER_READINESS_CHECK
                            .getDisplayString(),
                            cftProjectState.getStringValue(),
                            TransitionOperation.CUTOVER_READINESS_CHECK
                            .getDisplayString(),
                            CftProjectStateUtil
                            .getProjectStateAndStatusDescString(
                                    CftProjectStateUtil
                                    .getQualifiedProjectStatesForCutoverReadinessCheck())));
        }
    }

    /**
     * Checks whether particular project state implies for importing.
     *
     * @param projectState the transition CFT project state
     * @param projectStatus the transition CFT project status
     * @throws TransitionSessionException if import is not allowed
     */
    public static void isImportAllowed(
            final TransitionCFTProjectState projectState,
            final TransitionCFTProjectStatus projectStatus)
                    throws TransitionSessionException {
        // A null status is allowed; the " : status" suffix is then left off the message.
        if (!TransitionCFTProjectUtility.isImportAllowed(projectState,
                projectStatus)) {
            // Example: state "X" with status "Y" is rendered as "X : Y".
            String projectStatusString = projectStatus != null
                    ? " : " + projectStatus.getStringValue() : "";
            throw new TransitionSessionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                    MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_OPERATION.localize(
                            TransitionOperation.IMPORT.getDisplayString(),
                            projectState.getStringValue()
                            + projectStatusString,
                            TransitionOperation.IMPORT.getDisplayString(),
                            CftProjectStateUtil
                            .getProjectStateAndStatusDescString(
                                    CftProjectStateUtil
                                    .getQualifiedProjectStatesForImport())));
        }
    }

    /**
     * Checks whether particular project state implies for SVM configuration
     * apply.
     *
     * @param projectState the transition CFT project state
     * @param projectStatus the transition CFT project status
     * @throws TransitionSessionException if SVM apply config is not allowed
     */
    public static void isApplySVMConfigurationAllowed(
            final TransitionCFTProjectState projectState,
            final TransitionCFTProjectStatus projectStatus)
                    throws TransitionSessionException {
        // Same message layout as the import check, with the allowed set taken from the SVM
        // apply-configuration state list.
        if (!TransitionCFTProjectUtility.isSVMApplyConfigAllowed(projectState,
                projectStatus)) {
            String projectStatusString = projectStatus != null
                    ? " : " + projectStatus.getStringValue() : "";
            throw new TransitionSessionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                    MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_OPERATION.localize(
                            TransitionOperation.APPLY_SVM_CONFIG
                                    .getDisplayString(),
                            projectState.getStringValue()
                                    + projectStatusString,
                            TransitionOperation.APPLY_SVM_CONFIG
                                    .getDisplayString(),
                            CftProjectStateUtil
                                    .getProjectStateAndStatusDescString(
                                            CftProjectStateUtil
                                                    .getQualifiedProjectStatesForSVMApplyConfiguration())));
        }
    }

    /**
     * Check whether export allowed.
     *
     * @param projectState
     *            the project state
     * @param projectStatus
     *            the project status
     * @throws TransitionSessionException
     *             the transition session exception
     */
    public static void isExportAllowed(
            final TransitionCFTProjectState projectState,
            final TransitionCFTProjectStatus projectStatus)
                    throws TransitionSessionException {
        // Export is gated by the prepare-allowed rule, while the message lists the qualified
        // export states.
        if (!TransitionCFTProjectUtility.isPrepareAllowed(projectState,
                projectStatus)) {
            String projectStatusString = projectStatus != null
                    ? " : " + projectStatus.getStringValue() : "";
            throw new TransitionSessionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                    MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_OPERATION.localize(
                            TransitionOperation.EXPORT.getDisplayString(),
                            projectState.getStringValue()
                            + projectStatusString,
                            TransitionOperation.EXPORT.getDisplayString(),
                            CftProjectStateUtil
                            .getProjectStateAndStatusDescString(
                                    CftProjectStateUtil
                                    .getQualifiedProjectStatesForExport())));
        }
    }

    /**
     * Checks whether any other project targeting the same node is in critical section.
     *
     * @param cftProject the CFT project
     * @throws TransitionSessionException if any other project targeting the same node is in critical section.
     */
    public static void isAnyProjectTargettingSameNodeInCriticalSection(TransitionCFTProject cftProject)
            throws TransitionSessionException {
        // The whole check is delegated to the in-memory registry of projects, which raises the
        // exception itself.
        TransitionCFTProjectInMemoryInformation.verifyIfAnyProjectTargettingSameNodeIsInCriticalSection(cftProject);
    }

    /**
     * Checks whether particular project state implies for verifying cabling.
     *
     * @param projectState Transition CFT project state
     * @param projectStatus Transition CFT project status
     * @throws TransitionSessionException if verify cabling is not allowed
     */
    public static void isVerifyCablingAllowed(
            final TransitionCFTProjectState projectState,
            final TransitionCFTProjectStatus projectStatus)
                    throws TransitionSessionException {
        // The status parameter is accepted but only the state is checked.
        if (!TransitionCFTProjectUtility.isverifyCableAllowed(projectState)) {
            throw new TransitionSessionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                    MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_OPERATION
                            .localize(
                                    TransitionOperation.VERIFY_CABLING
                                            .getDisplayString(),
                                    projectState.getStringValue(),
                                    TransitionOperation.VERIFY_CABLING
                                            .getDisplayString(),
                                    CftProjectStateUtil
                                            .getProjectStateDescriptionString(
                                                    CftProjectStateUtil
                                                            .getQualifiedProjectStatesForCablingVerify())));

        }
    }

    /**
     * Check whether commit is allowed for the current state of
     * the project
     *
     * @param projectState the project state
     * @param projectStatus the project status
     * @throws TransitionSessionException if commit is not allowed for the current state of the project
     */
    public static void isCommitAllowed(
            final TransitionCFTProjectState projectState,
            final TransitionCFTProjectStatus projectStatus) throws TransitionSessionException {
        // Both state and status take part. A null status only changes how the message reads.
        if (!TransitionCFTProjectUtility.isCommitAllowed(projectState, projectStatus)) {
            String projectStatusString = projectStatus != null
                    ? " : " + projectStatus.getStringValue() : "";
            throw new TransitionSessionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                            MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_OPERATION
                                    .localize(
                                            TransitionOperation.COMMIT
                                                    .getDisplayString(),
                                            projectState.getStringValue()
                                                    + projectStatusString,
                                            TransitionOperation.COMMIT
                                                    .getDisplayString(),
                                            CftProjectStateUtil
                                                    .getProjectStateAndStatusDescString(
                                                            CftProjectStateUtil
                                                                    .getQualifiedProjectStatesForCommit())));

        }
    }

    /**
     * Checks whether revert abort is allowed for the current
     * state of the project.
     *
     * @param projectState the project state
     * @throws TransitionSessionException if revert abort is not allowed for the current state of the project
     */
    public static void isRevertAbortAllowed(
            final TransitionCFTProjectState projectState)
                    throws TransitionSessionException {
        // This shares the state rule with revert verify below, so the two operations are always
        // allowed in the same states.
        if (!TransitionCFTProjectUtility
                .isRevertAbortOrVerifyAllowed(projectState)) {
            throw new TransitionSessionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                    MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_OPERATION
                    .localize(
                            TransitionOperation.REVERT_ABORT
                            .getDisplayString(),
                            projectState.getStringValue(),
                            TransitionOperation.REVERT_ABORT
                            .getDisplayString(),
                            CftProjectStateUtil
                            .getProjectStateDescriptionString(
                                    CftProjectStateUtil
                                    .getQualifiedProjectStatesForRevertAbortOrVerify())));

        }
    }

    /**
     * Check whether revert precheck is allowed for the current state of the
     * project
     *
     * @param projectState the current state of the project
     * @throws TransitionSessionException if revert precheck is not allowed for the current state of the project
     */
    public static void isRevertPrecheckAllowed(
            final TransitionCFTProjectState projectState)
                    throws TransitionSessionException {

        // Revert precheck and revert start use the same state rule and the same qualified state
        // list.
        if (!TransitionCFTProjectUtility.isRevertAllowed(projectState)) {
            throw new TransitionSessionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                    MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_OPERATION.localize(
                            TransitionOperation.REVERT_PRECHECK.getDisplayString(),
                            projectState.getStringValue(),
                            TransitionOperation.REVERT_PRECHECK.getDisplayString(),
                            CftProjectStateUtil.getProjectStateDescriptionString(
                                    CftProjectStateUtil.getQualifiedProjectStatesForRevert())));
        }
    }

    /**
     * Is revert start allowed.
     *
     * @param projectState the project state
     * @throws TransitionSessionException if revert start action is not allowed for the current state of the project
     */
    public static void isRevertStartAllowed(
            final TransitionCFTProjectState projectState)
                    throws TransitionSessionException {

        // Same rule as the revert precheck check; only the operation name in the message differs.
        if (!TransitionCFTProjectUtility.isRevertAllowed(projectState)) {
            throw new TransitionSessionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                    MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_OPERATION.localize(
                            TransitionOperation.REVERT_START.getDisplayString(),
                            projectState.getStringValue(),
                            TransitionOperation.REVERT_START.getDisplayString(),
                            CftProjectStateUtil.getProjectStateDescriptionString(
                                    CftProjectStateUtil.getQualifiedProjectStatesForRevert())));
        }
    }

    /**
     * Checks whether revert verify is allowed for the current state of the project.
     *
     * @param projectState the project state
     * @throws TransitionSessionException if verify action is not allowed for the current state of the project
     */
    public static void isRevertVerify7ModeAllowed(
            final TransitionCFTProjectState projectState)
                    throws TransitionSessionException {
        // Same rule as the revert abort check.
        if (!TransitionCFTProjectUtility
                .isRevertAbortOrVerifyAllowed(projectState)) {
            throw new TransitionSessionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                    MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_OPERATION
                    .localize(
                            TransitionOperation.REVERT_VERIFY
                            .getDisplayString(),
                            projectState.getStringValue(),
                            TransitionOperation.REVERT_VERIFY
                            .getDisplayString(),
                            CftProjectStateUtil
                            .getProjectStateDescriptionString(
                                    CftProjectStateUtil
                                    .getQualifiedProjectStatesForRevertAbortOrVerify())));
        }
    }

    /**
     * Checks whether any SVM mapping added or not.
     *
     * @param projectName the CFT project name.
     *
     * @throws TransitionException if no SVM mapping added.
     */
    public static void isSVMMappingAdded(String projectName)
            throws TransitionException {
        // Passes when at least one controller has a non-empty SVM map. A null or empty outer map
        // fails.
        boolean svmMapped = false;
        Map<String, Map<String, String>> controllerMappingMap = TransitionCftSVMMappingUtil
                .getSVMMappingMap(projectName);
        if (org.apache.commons.collections.MapUtils
                .isNotEmpty(controllerMappingMap)) {
            // The loop does not stop at the first match. It only sets a flag, so the result is the
            // same either way.
            for (Map.Entry<String, Map<String, String>> svmMappingMap : controllerMappingMap
                    .entrySet()) {
                if (org.apache.commons.collections.MapUtils
                        .isNotEmpty(svmMappingMap.getValue())) {
                    svmMapped = true;
                }
            }
        }
        if (!svmMapped) {
            throw new TransitionException(
                    ErrorEnum.E_SVM_MAPPING_NOT_ADDED.getCode(),
                    MsgKey.SVM_MAPPING_NOT_ADDED.localize(projectName));
        }
    }

    /**
     * Verification for SVM is present in the SVM mapping or not.
     *
     * @param projectName the project name
     * @param svmName the SVM name
     * @throws TransitionSessionException if SVM name is not mapped
     */
    public static void svmPresentVerification(final String projectName, final String svmName)
            throws TransitionSessionException {
        // Matching is against the map values, not the keys, so a mapped SVM name is looked up by
        // value in each controller's map.
        boolean svmMapped = false;
        Map<String, Map<String, String>> controllerMappingMap = TransitionCftSVMMappingUtil
                .getSVMMappingMap(projectName);
        if (org.apache.commons.collections.MapUtils
                .isNotEmpty(controllerMappingMap)) {
            for (Map.Entry<String, Map<String, String>> svmMappingMap : controllerMappingMap
                    .entrySet()) {
                // A controller whose inner map is null would throw a NullPointerException here.
                // MapUtils.isNotEmpty checks only the outer map.
                if (svmMappingMap.getValue().containsValue(svmName)) {
                    svmMapped = true;
                }
            }
        }
        if (!svmMapped) {
            throw new TransitionSessionException(
                    ErrorEnum.E_SVM_NOT_MAPPED.getCode(),
                    MsgKey.SVM_NOT_MAPPED.localize(svmName, projectName));
        }
    }

    /**
     * Verify aggregate existance in project aggregate mapping
     * @param cftProject the cft project
     * @param hostName7Mode name of the controller of source aggregates
     * @param aggregateName name of source aggregate to be verified
     * @throws TransitionException if aggregate is not present in the CFT project aggregate mapping
     */
    public static void verifyAggregateExistanceInProject(
            final TransitionCFTProject cftProject, final String hostName7Mode,
            final String aggregateName)
                    throws TransitionException {
        // Aggregates are matched by their 7-Mode name within the named controller's mapping only.
        // The same name on another controller does not count.
        boolean aggregateExist = false;
        Map<String, TransitionCFTAggregateInfo> aggregateInfoMap = TransitionCftAggregateUtil
                .getAggregateInfoMap(cftProject.getProjectName(), hostName7Mode);
        Map<String, TransitionCFTAggregateInfo> aggrInfoMap = aggregateInfoMap;
        // The map returned by the lookup is used without a null check, so a null map fails with a
        // NullPointerException instead of the not-exist error.
        for (Map.Entry<String, TransitionCFTAggregateInfo> aggrInfoEntry : aggrInfoMap
                .entrySet()) {
            TransitionCFTAggregateInfo aggrInfo = aggrInfoEntry.getValue();
            if (StringUtils.equals(aggregateName, aggrInfo.getAggrName7Mode())) {
                aggregateExist = true;
                break;
            }
        }
        if (!aggregateExist) {
            throw new TransitionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.IGNORED_AGGREGATE_NOT_EXIST.localize(aggregateName));
        }
    }

    /**
     * verify and throws exception if volume is not present in the project volume mapping
     * @param cftProject the cft project
     * @param hostName7Mode name of the controller of source volumes
     * @param volumeName to be ignored
     * @throws TransitionException if volume which is to be ignored is not present in the project volume mapping
     */
    public static void verifyVolumeExistanceInProject(
            final TransitionCFTProject cftProject, final String hostName7Mode,
            final String volumeName) throws TransitionException {
        // Volumes are matched by their 7-Mode name within the given controller's volume pair
        // mapping.
        boolean volumeExist = false;
        Map<String, TransitionCFTVolumeInfo> volumeMapping = TransitionCftVolumeMappingUtil
                .getVolumePairMappingForController(cftProject.getProjectName(),
                        hostName7Mode);
        Map<String, TransitionCFTVolumeInfo> volMappingMap = volumeMapping;
        // As with aggregates, a null mapping is not guarded and an empty one ends in the not-exist
        // error.
        for (Map.Entry<String, TransitionCFTVolumeInfo> volumeMappingEntry : volMappingMap
                .entrySet()) {
            TransitionCFTVolumeInfo volumeInfo = volumeMappingEntry.getValue();
            if (StringUtils.equals(volumeName, volumeInfo.getVolName7Mode())) {
                volumeExist = true;
                break;
            }
        }
        if (!volumeExist) {
            throw new TransitionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.IGNORED_VOLUME_NOT_EXIST.localize(volumeName));
        }
    }

    /**
     * Verify the <code>EIgnoreEnum</code> value
     * @param ignoreEnum enum value to be verified
     * @throws TransitionException if invalid value found
     */
    public static void verifyIgnoreEnumValue(EIgnoreEnum ignoreEnum)
            throws TransitionException {
        // A null value stands for input that did not parse to a known enum constant. The message
        // lists every valid choice.
        if (ignoreEnum == null) {
            throw new TransitionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.INVALID_IGNORE_VALUE.localize(CommonUtil
                            .listToString(EIgnoreEnum.getValidIgnoreValues())));
        }
    }

    /**
     * Verify the <code>EAcknowledgeEnum</code> value
     * @param acknowledgeEnum enum value to be verified
     * @throws TransitionException if invalid value found
     */
    public static void verifyAcknowledgeEnumValue(
            EAcknowledgeEnum acknowledgeEnum) throws TransitionException {
        // Same pattern as the ignore check: a null value is reported together with the valid
        // acknowledge values.
        if (acknowledgeEnum == null) {
            throw new TransitionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.INVALID_ACKNOWLEDGE_VALUE.localize(CommonUtil
                            .listToString(EAcknowledgeEnum
                                    .getValidAcknowledgeValues())));
        }
    }

    /**
     * Checks whether transition job having provided current state can be used
     * for performing LUN-FCP and ISCSI initiator mapping.
     *
     * @param projectState
     *            - current state of the job
     * @param projectStatus
     *            - status of the project job
     * @throws TransitionSessionException
     *             - When LUN mapping export is not allowed for the current state
     */
    public static void isLunExportMapAllowed(
            final TransitionCFTProjectState projectState,
            final TransitionCFTProjectStatus projectStatus)
                    throws TransitionSessionException {
        // Uses its own message key, which takes only the combined state and status text and the
        // allowed list, not the operation name.
        if (!TransitionCFTProjectUtility
                .isLunMapExportAllowed(projectState, projectStatus)) {
            // A null status leaves off the suffix, in the same way as the other state-and-status
            // checks.
            String projectStatusString = projectStatus != null
                    ? " : " + projectStatus.getStringValue() : "";
            throw new TransitionSessionException(
                    ErrorEnum.E_INVALID_PROJECT_STATE_FOR_OPERATION,
                    MsgKey.PROJECT_STATE_NOT_ALLOWED_FOR_LUNMAP
                            .localize(
                                    projectState.getStringValue()
                                            + projectStatusString,
                                    CftProjectStateUtil
                                            .getProjectStateAndStatusDescString(
                                                    CftProjectStateUtil
                                                            .getQualifiedProjectStatesForLunExportMap())));
        }
    }

}
