/*
 * Backs the vFiler-to-SVM and volume mapping screens of a transition project by merging what the
 * project has stored with what the 7-Mode controllers and the target cluster report live. The read
 * methods first check that the project has a cluster with stored credentials. They then classify
 * every cluster vserver as selectable or not, and list each controller's vFilers with their mapped
 * SVM and junction policy. For one vFiler they list its volumes, with status, rename and clash
 * flags and suggested target names. The write methods store SVM mappings, volume pairs, renamed
 * volumes and a per-SVM mount policy property through the project utilities. getSvmPropertyMap
 * reads that property back, and getVolumeJunctionPath turns it into paths, so both sides depend on
 * the VolumeMountPolicy summary strings matching. Each public method hands a TransitionException
 * to TransitionGUIExceptionHandler instead of letting it propagate.
 */
package com.soltevo.transition.gui.service.cft;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.apihandler.cft.util.TransitionApihandlerCftProjectUtil;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftPropertyUtil;
import com.soltevo.transition.cft.project.TransitionCftSVMInfoUtil;
import com.soltevo.transition.cft.project.TransitionCftSVMMappingUtil;
import com.soltevo.transition.cft.project.TransitionCftVolumeMappingUtil;
import com.soltevo.transition.common.constants.ResourceStatusContstants;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.common.container.CftSVMInfo;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.containers.TransitionCFTOntapTransitionStatus;
import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.bo.TransitionCftBO;
import com.soltevo.transition.gui.bo.TransitionCommonBO;
import com.soltevo.transition.gui.client.service.cft.SvmMappingService;
import com.soltevo.transition.gui.service.AbstractTransitionServiceServlet;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.cft.MappedVolumeUnitStatus;
import com.soltevo.transition.gui.shared.cft.NewStorageNameStatus;
import com.soltevo.transition.gui.shared.cft.SourceVolumeUnitStatus;
import com.soltevo.transition.gui.shared.cft.SvmStatus;
import com.soltevo.transition.gui.shared.cft.SvmStatusInformation;
import com.soltevo.transition.gui.shared.cft.VfilerStatus;
import com.soltevo.transition.gui.shared.cft.VfilerToSvmInfo;
import com.soltevo.transition.gui.shared.cft.VfilerUnitStatus;
import com.soltevo.transition.gui.shared.cft.VolumeMappingInfo;
import com.soltevo.transition.gui.shared.cft.VolumeStatus;
import com.soltevo.transition.gui.shared.cft.VolumeType;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.operations.util.cft.VolumeTransitionUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Guice creates one instance for all requests, so the only instance state is the two injected
 * business objects. Every per-request value lives in locals and parameters, which keeps concurrent
 * calls from seeing each other's data.
 */
@Singleton
public class VfilerToSvmAndVolumeMappingServiceImpl extends AbstractTransitionServiceServlet
        implements SvmMappingService {
    private static final Logger logger = LoggerFactory.getLogger(VfilerToSvmAndVolumeMappingServiceImpl.class);
    private static final long serialVersionUID = -388735647986390993L;
    /**
     * Both business objects are transient, so Java serialization of the servlet skips them. The
     * injected constructor is the only place that assigns them.
     */
    private transient TransitionCftBO transitionCftBO;
    private transient TransitionCommonBO transitionCommonBO;

    @Inject
    public VfilerToSvmAndVolumeMappingServiceImpl(TransitionCftBO transitionCftBO,
            TransitionCommonBO transitionCommonBO) {
        this.transitionCftBO = transitionCftBO;
        this.transitionCommonBO = transitionCommonBO;
    }

    /**
     * Returns the rows for the project's two 7-Mode controllers, first controller 1 and then
     * controller 2, in one list. Both calls share the cluster vserver map, the project SVM info
     * and the junction policies, so each of these is fetched only once.
     */
    @Override
    public List<VfilerToSvmInfo> getAllVfilers(String cftProjectName) throws TransitionGUIException {

        List<VfilerToSvmInfo> vfilerList = new ArrayList<>();
        try {
            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(cftProjectName);
            // isClusterInfoAddedAndOnline either returns true or throws, so the body runs whenever
            // the check passes, and a failed check ends in the catch below with an empty list
            // built so far.
            if (isClusterInfoAddedAndOnline(cftProject.getClusterInfo())) {
                // The vserver names come live from the cluster host, and each carries a computed
                // selectable or not-selectable status. Every row then gets this map as its SVM
                // choices.
                Map<String, SvmStatusInformation> clusterVserversMap = getSvmInfoList(
                        cftProject.getClusterInfo().getHostName());
                Map<String, CftSVMInfo> projectSvmInfoMap = cftProject.getSVMInfoMap();
                // The stored mapping has two levels: controller host name, then vFiler name, then
                // SVM name. The get calls below pick out each controller's inner map by its host
                // name.
                Map<String, Map<String, String>> projectVfilerToSvmMap = cftProject.getSVMMappingMap();
                // SVM name to mount policy summary string, looked up below by each row's mapped
                // SVM name.
                Map<String, String> mappedSvmToJunctionPathPolicy = getSvmPropertyMap(cftProjectName);
                vfilerList.addAll(getVfilerToSvmMappingInfo(cftProject.getController7Mode1Info().getHostName(),
                        cftProject.getProjectState(),
                        projectVfilerToSvmMap.get(cftProject.getController7Mode1Info().getHostName()),
                        clusterVserversMap, projectSvmInfoMap, mappedSvmToJunctionPathPolicy));

                vfilerList.addAll(getVfilerToSvmMappingInfo(cftProject.getController7Mode2Info().getHostName(),
                        cftProject.getProjectState(),
                        projectVfilerToSvmMap.get(cftProject.getController7Mode2Info().getHostName()),
                        clusterVserversMap, projectSvmInfoMap, mappedSvmToJunctionPathPolicy));
            }
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        return vfilerList;
    }

    /**
     * Method to check if cluster information is added to the project and credentials exist for the cluster
     * 
     * @param clusterInformation
     * @return
     * @throws TransitionSessionException
     */
    private boolean isClusterInfoAddedAndOnline(ClusterInformation clusterInformation)
            throws TransitionSessionException {
        // Never returns false: a missing cluster entry, or a cluster host with no stored
        // credentials in the credential bank, throws a TransitionSessionException with a localized
        // message. The cluster itself is not contacted here.
        if (null == clusterInformation) {
            throw new TransitionSessionException(MsgKey.GUI_TARGET_CLUSTER_NOT_ADDED.localize());
        } else {
            CredentialBank bank = CredentialBankFactory.getCredentialBank();
            if (!bank.doesHostHaveCredentials(clusterInformation.getHostName())) {
                throw new TransitionSessionException(
                        MsgKey.GUI_TARGET_CLUSTER_CREDENTIALS_MISSING.localize(clusterInformation.getHostName()));
            }

        }

        return true;
    }

    /**
     * Reads only the stored mapping and flattens controller, vFiler and SVM into one row per
     * vFiler. It makes no controller or cluster call, and it sets no status, SVM choice list or
     * junction information on the rows.
     */
    @Override
    public List<VfilerToSvmInfo> getvFilersToSvmMapInfo(String cftProjectName) throws TransitionGUIException {

        logger.info("getvFilersToSvmMapInfo(): Fetching vFiler to SVM mapping info for project '{}'",
                cftProjectName);
        List<VfilerToSvmInfo> vFilerList = new ArrayList<>();

        try {
            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(cftProjectName);
            Map<String, Map<String, String>> projectVfilerToSvmMap = cftProject.getSVMMappingMap();

            // Two nested loops: the outer one walks controllers and the inner one walks that
            // controller's vFilers. With two controllers mapping two and three vFilers, the result
            // has five rows.
            for (Entry<String, Map<String, String>> controllervFilerToSvmMap : projectVfilerToSvmMap.entrySet()) {
                String controllerName = controllervFilerToSvmMap.getKey();

                for (Entry<String, String> vFilerToSvmMap : controllervFilerToSvmMap.getValue().entrySet()) {

                    VfilerToSvmInfo vFilerMapEntry = new VfilerToSvmInfo();
                    vFilerMapEntry.setControllerName(controllerName);
                    vFilerMapEntry.setvFilerName(vFilerToSvmMap.getKey());
                    vFilerMapEntry.setMappedSVM(vFilerToSvmMap.getValue());
                    vFilerList.add(vFilerMapEntry);
                }
            }
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        return vFilerList;
    }

    /**
     * Returns the stored controller to vFiler to SVM map as the project utility gives it, with no
     * status merging.
     */
    @Override
    public Map<String, Map<String, String>> fetchSvmMappingInfoFromProject(String cftProjectName)
            throws TransitionGUIException {

        try {
            return TransitionCftSVMMappingUtil.getSVMMappingMap(cftProjectName);
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        // Reached only when the exception handler returns without throwing; in that case the
        // caller gets null, not an empty map.
        return null;
    }

    /**
     * Builds SVM name to mount-policy summary for every SVM in the project's SVM info map. The
     * stored property value is passed through VolumeMountPolicy.getMountPolicyByValue and then
     * getSummary, because the summary form is what getVolumeJunctionPath and the client compare
     * against. The value is the same one savevFilerVolMapping and saveJunctionPath write under
     * TARGET_VOLUME_MOUNT_POLICY.
     */
    private Map<String, String> getSvmPropertyMap(String cftProjectName) throws TransitionSessionException {
        Map<String, String> svmToJunctionPathPolicy = new HashMap<>();
        Set<String> mappedSvms = TransitionCftSVMInfoUtil.getSvmInfoMap(cftProjectName).keySet();
        for (String svmName : mappedSvms) {
            Map<String, TransitionSessionProperty> svmProperty = TransitionCftPropertyUtil.getPropertyMap(cftProjectName,
                    svmName);
            TransitionSessionProperty junctionPathProperty = svmProperty
                    .get(SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY.getPropertyName());
            svmToJunctionPathPolicy.put(svmName,
                    VolumeMountPolicy.getMountPolicyByValue(junctionPathProperty.getPropertyValue()).getSummary());
        }

        return svmToJunctionPathPolicy;

    }

    /**
     * Produces one row per vFiler for a single controller, in one of two modes. In the prepare or
     * provision states it asks the controller for its vFilers: unmapped vFilers come first, then
     * project-mapped ones, marked present or DELETED, and all rows are editable. In any other
     * state the rows come only from the stored mapping, and the mapping cannot be edited.
     * svmInfoMap holds the live cluster status and projectSvmInfoMap holds the project's record of
     * each mapped SVM.
     */
    private List<VfilerToSvmInfo> getVfilerToSvmMappingInfo(String controllerName,
            TransitionCFTProjectState projectState, Map<String, String> projectControllervFilerSVMMap,
            Map<String, SvmStatusInformation> svmInfoMap, Map<String, CftSVMInfo> projectSvmInfoMap,
            Map<String, String> mappedSvmToJunctionPathPolicy)
            throws CredentialBankException, ZapiExecutionException, TransitionGUIException {

        logger.info(" Fetching vFilers from '{}'", controllerName);

        List<VfilerToSvmInfo> vfilerList = new ArrayList<>();
        // The mount policy options are fetched once per call and the same map is attached to every
        // row as its selectable junction policies.
        Map<String, MountPolicyInformation> mountPathPolicyMap = getMountPathPolicyList();

        // Fetch vFiler mapping info if project is in prepare or provision state
        if (TransitionCFTProjectUtility.isProjectInPrepareOrProvisionState(projectState)) {

            // The raw vFiler info is turned into per-name status objects by the adapter. Those
            // names are matched against the project mapping keys below.
            Map<String, VfilerInfo> filerVfilerStatusMap = transitionCftBO.getAllVFilerInfoMap(controllerName);
            Map<String, VfilerUnitStatus> controllervFilerStatusMap = TransitionAdapterUtil
                    .getControllerVfilerStatusMap(controllerName, filerVfilerStatusMap);

            // If there is only vfiler0 and no other vfiler is present, add vfiler0 with RUNNING status
            if (controllervFilerStatusMap.isEmpty()) {
                VfilerUnitStatus vfilerUnitStatus = new VfilerUnitStatus();
                vfilerUnitStatus.setvFilerStatus(VfilerStatus.RUNNING);
                controllervFilerStatusMap.put("vfiler0", vfilerUnitStatus);
            }

            // Add vfilers which are not part of project
            for (Map.Entry<String, VfilerUnitStatus> entry : controllervFilerStatusMap.entrySet()) {

                // A vFiler that the controller reports but the project does not map gets an
                // editable row with no selected SVM. Its junction policy starts at the
                // retain-7-Mode-paths default. For example, if the controller has vf1 and vf2 and
                // the project maps only vf1 to svmA, this loop adds vf2 and the next loop adds
                // vf1.
                if (!projectControllervFilerSVMMap.containsKey(entry.getKey())) {

                    VfilerToSvmInfo vfilerToSvmInfo = new VfilerToSvmInfo();

                    vfilerToSvmInfo.setControllerName(controllerName);
                    vfilerToSvmInfo.setvFilerName(entry.getKey());
                    vfilerToSvmInfo.setVfilerUnitStatus(entry.getValue());
                    vfilerToSvmInfo.setSvmMap(svmInfoMap);
                    vfilerToSvmInfo.setJunctionPathSelectableMap(mountPathPolicyMap);
                    vfilerToSvmInfo.setCurrentJunctionPath(VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getSummary());
                    vfilerToSvmInfo.setMappingEditable(true);
                    vfilerList.add(vfilerToSvmInfo);
                }
            }

            // Add all the vfilers which are part of project
            for (Map.Entry<String, String> projectvFilerSVMMapEntry : projectControllervFilerSVMMap.entrySet()) {

                // TODO: From svmInfoMap fetch SVM mapping type and then use below 2 attributes (Make them
                // strings)
                String mappedSvmType = projectSvmInfoMap.get(projectvFilerSVMMapEntry.getValue()).getSvmStatus()
                        .getCliValue();
                // The SVM type above is the CLI value of the status the project recorded for the
                // mapped SVM. This needs projectSvmInfoMap to hold an entry for every SVM named in
                // the vFiler mapping.
                String mappedSVM = projectvFilerSVMMapEntry.getValue();
                // Add vfiler and mapped SVM details
                if (controllervFilerStatusMap.containsKey(projectvFilerSVMMapEntry.getKey())) {
                    VfilerToSvmInfo vfilerToSvmInfo = new VfilerToSvmInfo();
                    vfilerToSvmInfo.setControllerName(controllerName);
                    vfilerToSvmInfo.setvFilerName(projectvFilerSVMMapEntry.getKey());
                    vfilerToSvmInfo.setMappingEditable(true);

                    vfilerToSvmInfo.setVfilerUnitStatus(controllervFilerStatusMap.get(projectvFilerSVMMapEntry.getKey()));

                    vfilerToSvmInfo.setSelectedSVM(mappedSVM);
                    vfilerToSvmInfo.setMappedSVM(mappedSVM);
                    vfilerToSvmInfo.setSvmType(mappedSvmType);
                    vfilerToSvmInfo.setMappedSvmType(mappedSvmType);
                    vfilerToSvmInfo.setSvmMap(svmInfoMap);
                    vfilerToSvmInfo.setJunctionPathSelectableMap(mountPathPolicyMap);
                    // The junction policy is looked up by the mapped SVM name. An SVM with no
                    // stored policy gives null here.
                    vfilerToSvmInfo.setMappedJunctionPath(mappedSvmToJunctionPathPolicy.get(mappedSVM));
                    vfilerToSvmInfo.setCurrentJunctionPath(mappedSvmToJunctionPathPolicy.get(mappedSVM));
                    vfilerList.add(vfilerToSvmInfo);

                    // A mapping recorded as NEW conflicts with a vserver of the same name that
                    // already exists on the cluster. In that case the row gets NOT_SELECTABLE with
                    // an already-exists message. A NEW SVM that is not on the cluster gets no SVM
                    // status object at all.
                    if (ResourceStatusContstants.NEW == projectSvmInfoMap.get(projectvFilerSVMMapEntry.getValue())
                            .getSvmStatus()) {

                        if (svmInfoMap.containsKey(projectvFilerSVMMapEntry.getValue())) {
                            SvmStatusInformation svmStatus = new SvmStatusInformation();
                            svmStatus.setSvmStatus(SvmStatus.NOT_SELECTABLE);
                            svmStatus.setSvmErrorMessage(MsgKey.GUI_SVM_ALREADY_EXIST.localize());
                            svmStatus.setSvmCorrectiveAction(MsgKey.GUI_SELECT_ANOTHER_SVM.localize());
                            vfilerToSvmInfo.setSvmStatusInformation(svmStatus);
                        }
                    } else {
                        // For EXISTING and other recorded types, the row reuses the cluster's
                        // computed status object for that SVM. If the cluster has no vserver by
                        // that name, the row gets a DELETED status whose message names the SVM.
                        if (svmInfoMap.containsKey(projectvFilerSVMMapEntry.getValue())) {
                            vfilerToSvmInfo.setSvmStatusInformation(svmInfoMap.get(projectvFilerSVMMapEntry.getValue()));
                        } else {
                            SvmStatusInformation svmStatus = new SvmStatusInformation();
                            svmStatus.setSvmStatus(SvmStatus.DELETED);
                            svmStatus.setSvmErrorMessage(MsgKey.GUI_SVM_DELETED.localize(mappedSVM));
                            svmStatus.setSvmCorrectiveAction(MsgKey.GUI_SELECT_ANOTHER_SVM.localize());
                            vfilerToSvmInfo.setSvmStatusInformation(svmStatus);
                        }
                    }
                }
                // Deleted in Ontap
                else {
                    // The vFiler is mapped in the project but the controller no longer reports it.
                    // The row stays editable so the user can remove the mapping, and it carries a
                    // DELETED vFiler status. This branch sets no SVM status information.
                    VfilerToSvmInfo vfilerToSvmInfo = new VfilerToSvmInfo();
                    VfilerUnitStatus vfilerUnitStatus = new VfilerUnitStatus();
                    vfilerToSvmInfo.setMappingEditable(true);
                    vfilerUnitStatus.setvFilerStatus(VfilerStatus.DELETED);
                    vfilerUnitStatus.setvFilerErrorMessage(MsgKey.GUI_VFILER_DELETED.localize());
                    vfilerUnitStatus
                            .setvFilerCorrectiveAction(MsgKey.GUI_REMOVE_VFILER_MAPPING.localize());
                    vfilerToSvmInfo.setVfilerUnitStatus(vfilerUnitStatus);

                    vfilerToSvmInfo.setControllerName(controllerName);
                    vfilerToSvmInfo.setvFilerName(projectvFilerSVMMapEntry.getKey());
                    vfilerToSvmInfo.setSelectedSVM(mappedSVM);
                    vfilerToSvmInfo.setMappedSVM(mappedSVM);
                    vfilerToSvmInfo.setSvmType(mappedSvmType);
                    vfilerToSvmInfo.setMappedSvmType(mappedSvmType);
                    vfilerToSvmInfo.setSvmMap(svmInfoMap);
                    vfilerToSvmInfo.setJunctionPathSelectableMap(mountPathPolicyMap);
                    vfilerToSvmInfo.setMappedJunctionPath(mappedSvmToJunctionPathPolicy.get(mappedSVM));
                    vfilerToSvmInfo.setCurrentJunctionPath(mappedSvmToJunctionPathPolicy.get(mappedSVM));
                    vfilerList.add(vfilerToSvmInfo);
                }
            }
        } else {
            // Outside the prepare and provision states no controller call is made, so each row
            // describes only a stored mapping. The vFiler status is an empty object, and the
            // mapping is marked not editable.
            for (Map.Entry<String, String> projectvFilerEntry : projectControllervFilerSVMMap.entrySet()) {
                // TODO: From svmInfoMap fetch SVM mapping type and then use below 2 attributes (Make them
                // strings)
                String mappedSvmType = projectSvmInfoMap.get(projectvFilerEntry.getValue()).getSvmStatus()
                        .getCliValue();
                String mappedSVM = projectvFilerEntry.getValue();
                VfilerToSvmInfo vfilerToSvmInfo = new VfilerToSvmInfo();
                vfilerToSvmInfo.setControllerName(controllerName);
                vfilerToSvmInfo.setvFilerName(projectvFilerEntry.getKey());
                vfilerToSvmInfo.setMappingEditable(false);
                vfilerToSvmInfo.setJunctionPathSelectableMap(mountPathPolicyMap);
                vfilerToSvmInfo.setMappedJunctionPath(mappedSvmToJunctionPathPolicy.get(mappedSVM));
                vfilerToSvmInfo.setCurrentJunctionPath(mappedSvmToJunctionPathPolicy.get(mappedSVM));
                vfilerToSvmInfo.setSelectedSVM(mappedSVM);
                vfilerToSvmInfo.setMappedSVM(mappedSVM);
                vfilerToSvmInfo.setSvmMap(svmInfoMap);
                vfilerToSvmInfo.setSvmType(mappedSvmType);
                vfilerToSvmInfo.setMappedSvmType(mappedSvmType);
                // The junction policy can still be changed in some later states even though the
                // mapping is locked; junctionPathEditable decides which states.
                vfilerToSvmInfo.setJunctionPathEditable(junctionPathEditable(projectState));
                vfilerToSvmInfo.setVfilerUnitStatus(new VfilerUnitStatus());

                // The SVM status rule here is the same as for non-NEW mappings above: the cluster
                // status if the SVM is present, otherwise DELETED.
                if (svmInfoMap.containsKey(projectvFilerEntry.getValue())) {
                    vfilerToSvmInfo.setSvmStatusInformation(svmInfoMap.get(projectvFilerEntry.getValue()));
                } else {
                    SvmStatusInformation svmStatus = new SvmStatusInformation();
                    svmStatus.setSvmStatus(SvmStatus.DELETED);
                    svmStatus.setSvmErrorMessage(MsgKey.GUI_SVM_DELETED.localize(mappedSVM));
                    svmStatus.setSvmCorrectiveAction(MsgKey.GUI_SELECT_ANOTHER_SVM.localize());
                    vfilerToSvmInfo.setSvmStatusInformation(svmStatus);
                }

                vfilerList.add(vfilerToSvmInfo);
            }
        }
        return vfilerList;
    }

    /**
     * This method returns whether Junction Path is editable in current project state
     * 
     * @param projectState
     * @return
     */
    private boolean junctionPathEditable(TransitionCFTProjectState projectState) {
        boolean isJunctionPathEditable = true;
        // The result is true only for PLANNING, SVM_PROVISION, EXPORT and CABLING. Every other
        // state gives false, and so does a null state, because null fails all four inequality
        // tests together.
        if (projectState != TransitionCFTProjectState.PLANNING
                && projectState != TransitionCFTProjectState.SVM_PROVISION
                && projectState != TransitionCFTProjectState.EXPORT && projectState != TransitionCFTProjectState.CABLING) {
            isJunctionPathEditable = false;
        }
        return isJunctionPathEditable;
    }

    /**
     * return mount point path list
     */
    @Override
    public Map<String, MountPolicyInformation> getMountPathPolicyList() {
        // The remote call passes straight to the common business object. getVfilerToSvmMappingInfo
        // also calls it directly to attach the options to each row.
        return transitionCommonBO.getVolumeMountPathPolicy();
    }

    /**
     * Gives every vserver on the cluster a status, keyed by the key of fetchVservers. The checks
     * run in a fixed order: the state must be running, the type must be data, the root volume must
     * not be blank, the vserver must not be a repository, and the subtype must not be
     * sync_destination or dp_destination. A vserver is SELECTABLE only if it passes all five. For
     * example, a running data vserver with a root volume and subtype dp_destination gets
     * NOT_SELECTABLE with a subtype message.
     */
    private Map<String, SvmStatusInformation> getSvmInfoList(String clusterName)
            throws CredentialBankException, ZapiExecutionException {

        logger.info(" Fetching data SVMs from '{}'", clusterName);

        Map<String, SvmStatusInformation> svmInfoMap = new HashMap<>();

        // The runner is built from the cluster host name with no vserver argument, unlike the
        // volume queries later, which scope the runner to one SVM.
        OnTapGenericCModeOps cmodeOps = new OnTapGenericCModeOps(new ZapiRunnerCMode(clusterName));
        Map<String, VserverInfo> vservers = cmodeOps.fetchVservers();

        for (Map.Entry<String, VserverInfo> vserver : vservers.entrySet()) {

            SvmStatusInformation svmStatusInfo = new SvmStatusInformation();
            String state = vserver.getValue().getState();
            String vserverName = vserver.getValue().getVserverName();

            // SVM should be running
            if ((null != state) && (StringUtils.equals(state, "running"))) {

                // SVM should be of type data
                if (vserver.getValue().getVserverType().equals("data")) {
                    // SVM root volume should not be null
                    if (StringUtils.isNotBlank(vserver.getValue().getRootVolume())) {

                        // isRepositoryVserver returns a Boolean object, so null is treated as not
                        // a repository and the vserver goes on to the subtype check.
                        if ((null != vserver.getValue().isRepositoryVserver())
                                && (vserver.getValue().isRepositoryVserver())) {
                            // SVM is a repository svm
                            svmStatusInfo.setSvmStatus(SvmStatus.NOT_SELECTABLE);
                            svmStatusInfo.setSvmErrorMessage(MsgKey.GUI_SVM_REPOSITORY.localize(vserverName));
                            svmStatusInfo.setSvmCorrectiveAction(MsgKey.GUI_SELECT_ANOTHER_SVM.localize());
                        } else if (!(StringUtils.equals("sync_destination", vserver.getValue().getVserverSubtype()))
                                && !(StringUtils.equals("dp_destination", vserver.getValue().getVserverSubtype()))) {
                            // A vaild SVM which is selectable
                            svmStatusInfo.setSvmStatus(SvmStatus.SELECTABLE);
                        } else {
                            // A disallowed subtype sets an error message but no corrective action,
                            // as does a non-data type below.
                            svmStatusInfo.setSvmStatus(SvmStatus.NOT_SELECTABLE);
                            svmStatusInfo.setSvmErrorMessage(MsgKey.GUI_SVM_SUBTYPE.localize(vserverName,
                                    vserver.getValue().getVserverSubtype()));

                        }

                    } else {
                        // SVM root volume is null
                        svmStatusInfo.setSvmStatus(SvmStatus.NOT_SELECTABLE);
                        svmStatusInfo.setSvmErrorMessage(MsgKey.GUI_SVM_ROOTVOLUME_DELETED.localize(vserverName));
                        svmStatusInfo.setSvmCorrectiveAction(MsgKey.GUI_SELECT_ANOTHER_SVM.localize());
                    }

                } else {
                    svmStatusInfo.setSvmStatus(SvmStatus.NOT_SELECTABLE);
                    svmStatusInfo.setSvmErrorMessage(
                            MsgKey.GUI_SVM_TYPE.localize(vserverName, vserver.getValue().getVserverType()));
                }

            } else if (StringUtils.equals(state, "stopped")) {
                // SVM is offline
                svmStatusInfo.setSvmStatus(SvmStatus.NOT_SELECTABLE);
                svmStatusInfo.setSvmErrorMessage(MsgKey.GUI_SVM_STOPPED.localize(vserverName));
                svmStatusInfo.setSvmCorrectiveAction(MsgKey.GUI_SVM_START.localize());
            } else {
                svmStatusInfo.setSvmStatus(SvmStatus.NOT_SELECTABLE);
                svmStatusInfo.setSvmErrorMessage(MsgKey.GUI_SVM_STATE.localize(vserverName, state));
            }
            // The entry goes under the map key from fetchVservers rather than the vserverName
            // field. Rows and mappings look SVMs up by that key.
            svmInfoMap.put(vserver.getKey(), svmStatusInfo);
        }

        return svmInfoMap;
    }

    /**
     * Lists every stored volume pair in the project with its source, target, aggregate and
     * transition status. This is a project-wide view, not limited to one vFiler.
     */
    @Override
    public List<VolumeMappingInfo> getVolumeMappingInfoList(String cftProjectName) throws TransitionGUIException {

        List<VolumeMappingInfo> volUUIDMappingInfoList = new ArrayList<>();
        try {
            Map<String, String> mappedSvmToJunctionPathPolicy = getSvmPropertyMap(cftProjectName);
            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(cftProjectName);
            TransitionApihandlerCftProjectUtil.fetchUpdatedVolStatusFromCluster(cftProject);

            Map<String, TransitionCFTVolumeInfo> volumePairMap = TransitionCftVolumeMappingUtil
                    .getVolumeUUIDtoInfoMap(cftProjectName);

            for (TransitionCFTVolumeInfo volInfo : volumePairMap.values()) {
                VolumeMappingInfo volMapInfo = new VolumeMappingInfo();
                volMapInfo.setControllerName(volInfo.getHostName7Mode());
                volMapInfo.setvFilerName(volInfo.getVfilerUnit());
                volMapInfo.setSourceVolumeName(volInfo.getVolName7Mode()); // 7 mode volume name
                volMapInfo.setMappedSVMName(volInfo.getSvmName()); // mapped SVM

                volMapInfo.setAggrName7Mode(volInfo.getAggrName7Mode());
                // mapped c mode volume name
                volMapInfo.setMappedVolumeNameCMode(volInfo.getVolNameCMode());

                // The junction path follows the policy of the SVM the volume is mapped to. If that
                // SVM has no stored policy, the null summary matches no branch and the path stays
                // unset.
                getVolumeJunctionPath(mappedSvmToJunctionPathPolicy.get(volInfo.getSvmName()), volMapInfo);
                volMapInfo.setTransitionStatusInfo(volInfo.getTransitionStatusInfo());
                volUUIDMappingInfoList.add(volMapInfo);

            }
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        return volUUIDMappingInfoList;
    }

    /**
     * Builds the volume rows for one vFiler and one chosen target SVM. In the prepare or provision
     * states it merges the controller's current volumes with the stored pairs and suggests target
     * names for volumes not yet mapped. In other states it shows only the stored pairs. Rows are
     * collected by volume UUID, so one UUID never yields two rows. The list returned also carries
     * the set of all mapped target names.
     */
    @Override
    public List<VolumeMappingInfo> getVolumeMappingInfoList(String projectName, String controllerName,
            String sourceVfiler, String targetSVMName, String sVMType, String junctionPath)
            throws TransitionGUIException {

        logger.info(" Fetching volumes from vFiler '{}'", sourceVfiler);
        Map<String, VolumeMappingInfo> volUUIDMappingInfoMap = new HashMap<>();

        Set<String> vServerExistingVolNamesSet = new HashSet<>();

        try {
            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(projectName);
            // This controller's vFiler to SVM map, used below to see whether the vFiler is already
            // mapped to the SVM the user picked.
            Map<String, String> projectVfilerToSvmMappingInfo = cftProject.getSVMMappingMap().get(controllerName);
            Map<String, Map<String, Map<String, TransitionCFTVolumeInfo>>> volumePairMap = TransitionCftVolumeMappingUtil
                    .getControllerToVfilerToVolUuidToVolInfoMap(projectName);
            // This assumes the project's volume map has an entry for this controller. A vFiler
            // with no volumes gives a null projectVolumePair, which both paths check for.
            Map<String, TransitionCFTVolumeInfo> projectVolumePair = volumePairMap.get(controllerName)
                    .get(sourceVfiler);

            // Fetch updated volume status computed from controller
            if (TransitionCFTProjectUtility.isProjectInPrepareOrProvisionState(cftProject.getProjectState())) {

                // The 7-Mode runner is scoped to the vFiler, so only its volumes come back, keyed
                // by UUID.
                ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(controllerName, sourceVfiler);
                Map<String, VolumeInfo> controllerVolume7ModeUUIDInfoMap = new OnTapGeneric7ModeOps(zapiRunner7Mode)
                        .refreshAndFetchVolumesUUIDInfo();

                // Each volume's status is computed once here and then looked up by UUID for every
                // kind of row built below.
                Map<String, SourceVolumeUnitStatus> volUUIDStatusMap = getVolumeStatusComputed(
                        controllerVolume7ModeUUIDInfoMap);
                // Controller volumes that still need a new row and a suggested target name are
                // gathered here and handed to mapVolumes at the end.
                Map<String, VolumeInfo> volsNotAddedUUIDInfoMap = new HashMap<>();
                // This list collects the target names of volumes already mapped in the project, so
                // the name generator will not suggest them again.
                List<String> consumedTargetVolumesNames = new ArrayList<>();

                // With no target SVM chosen, each controller volume becomes a plain unmapped row
                // with its status. No target name or junction path is set.
                if (StringUtils.isBlank(targetSVMName)) {
                    for (Entry<String, VolumeInfo> volume : controllerVolume7ModeUUIDInfoMap.entrySet()) {
                        VolumeMappingInfo volInfo = new VolumeMappingInfo();
                        VolumeInfo volumeInfo = volume.getValue();
                        String volName7Mode = volumeInfo.getName();
                        volInfo.setSourceVolumeName(volName7Mode);
                        volInfo.setControllerName(controllerName);

                        // Volumes are identified by UUID
                        volInfo.setVolumeMapped(false);
                        volInfo.setVolumeUUID(volumeInfo.getUuid());
                        volInfo.setSourceVolumeUnitStatus(volUUIDStatusMap.get(volumeInfo.getUuid()));
                        volInfo.setvFilerName(sourceVfiler);
                        volUUIDMappingInfoMap.put(volInfo.getVolumeUUID(), volInfo);
                    }

                } else {
                    Set<String> volumeCModeSet = new HashSet<>();
                    // Only an EXISTING or OK_CREATED SVM is queried for its volumes. For any other
                    // type volumeCModeSet stays empty, so no suggested name is treated as clashing
                    // with the cluster. sVMType must not be null on this path.
                    if (sVMType.equalsIgnoreCase(ResourceStatusContstants.EXISTING.getCliValue())
                            || sVMType.equalsIgnoreCase(ResourceStatusContstants.OK_CREATED.getCliValue())) {
                        ZapiRunnerCMode zapiRunnerCMode = new ZapiRunnerCMode(cftProject.getClusterInfo().getHostName(),
                                targetSVMName);
                        volumeCModeSet = new OnTapWaflCModeOps(zapiRunnerCMode).fetchVserverVolInfoMap().keySet();
                        vServerExistingVolNamesSet.addAll(volumeCModeSet);
                    }

                    String mappedSVM = projectVfilerToSvmMappingInfo.get(sourceVfiler);
                    // A vFiler with no stored mapping offers every controller volume as unmapped.
                    if (StringUtils.isBlank(mappedSVM)) {
                        volsNotAddedUUIDInfoMap.putAll(controllerVolume7ModeUUIDInfoMap);
                    } else {
                        // Stored pairs are reused only when the vFiler's stored SVM equals the SVM
                        // now selected. If the user picked a different SVM, the branch at the end
                        // puts all volumes back into the unmapped pool.
                        if (StringUtils.equals(projectVfilerToSvmMappingInfo.get(sourceVfiler), targetSVMName)) {
                            for (Entry<String, VolumeInfo> controllerVolume : controllerVolume7ModeUUIDInfoMap
                                    .entrySet()) {
                                String volUUIDOnController = controllerVolume.getKey();
                                VolumeInfo volInfoOnController = controllerVolume.getValue();
                                String volNameOnController = volInfoOnController.getName();

                                TransitionCFTVolumeInfo projectVolumeInfo = null;
                                if (MapUtils.isNotEmpty(projectVolumePair)) {
                                    projectVolumeInfo = projectVolumePair.get(volUUIDOnController);

                                }
                                // A volume on the controller whose UUID is not stored in the
                                // project goes to the unmapped pool. An empty or null stored map
                                // sends every volume there.
                                if (projectVolumeInfo == null) {
                                    volsNotAddedUUIDInfoMap.put(controllerVolume.getKey(), controllerVolume.getValue());
                                } else {
                                    String volNameInProject = projectVolumeInfo.getVolName7Mode();
                                    VolumeMappingInfo volInfo = new VolumeMappingInfo();
                                    MappedVolumeUnitStatus mappedVolumeUnitStatus = new MappedVolumeUnitStatus();

                                    volInfo.setVolumeMapped(true);
                                    // The stored target name is counted as taken before any row is
                                    // built, so mapVolumes cannot suggest it for another volume.
                                    consumedTargetVolumesNames.add(projectVolumeInfo.getVolNameCMode());
                                    // If 7 Mode volume is renamed on controller
                                    if (StringUtils.equals(volNameOnController, volNameInProject)) {
                                        volInfo.setSourceVolumeName(projectVolumeInfo.getVolName7Mode());
                                    } else {
                                        volInfo.setSourceVolumeName(volNameOnController);
                                        volInfo.setSourceVolNameChanged(true);
                                        mappedVolumeUnitStatus.setSourceErrorMessage(MsgKey.GUI_VOLUME_RENAMED
                                                .localize(volNameInProject, volNameOnController));
                                        mappedVolumeUnitStatus
                                                .setSourceCorrectiveAction(MsgKey.GUI_CLICK_SAVE_MAPPING.localize());
                                    }

                                    volInfo.setMappedVolumeNameCMode(projectVolumeInfo.getVolNameCMode());
                                    volInfo.setCurrentVolumeNameCMode(projectVolumeInfo.getVolNameCMode());

                                    // Target volume already exists on the SVM
                                    if (volumeCModeSet.contains(projectVolumeInfo.getVolNameCMode())) {
                                        volInfo.setTargetVolumeCreated(true);
                                        mappedVolumeUnitStatus
                                                .setTargetErrorMessage(MsgKey.GUI_TARGET_VOL_EXIST.localize());
                                        mappedVolumeUnitStatus.setTargetCorrectiveAction(
                                                MsgKey.GUI_EDIT_TARGET_VOL.localize());
                                    }

                                    volInfo.setvServerExistingVolNames(vServerExistingVolNamesSet);
                                    volInfo.setTransitionStatusInfo(projectVolumeInfo.getTransitionStatusInfo());
                                    volInfo.setProjectVolumeUnitStatus(mappedVolumeUnitStatus);
                                    volInfo.setMappedSVMName(targetSVMName);
                                    volInfo.setCurrentSVMName(targetSVMName);
                                    volInfo.setvFilerName(sourceVfiler);
                                    volInfo.setControllerName(controllerName);
                                    volInfo.setAggrName7Mode(projectVolumeInfo.getAggrName7Mode());
                                    volInfo.setVolumeUUID(projectVolumeInfo.getVolUUID());
                                    getVolumeJunctionPath(junctionPath, volInfo);
                                    volInfo.setTransitionStatusInfo(projectVolumeInfo.getTransitionStatusInfo());
                                    volInfo.setTransitionErrorInfo(
                                            projectVolumeInfo.getTransitionStatusInfo().getTransitionErrorInfo());

                                    volInfo.setSourceVolumeUnitStatus(volUUIDStatusMap.get(projectVolumeInfo.getVolUUID()));
                                    // The target name stays editable unless the volume's
                                    // transition status is complete or DBLADE_TRANSITIONED.
                                    volInfo.setTargetVolNameEditable(isVolumeNameModifiable(projectVolumeInfo
                                            .getTransitionStatusInfo().getTransitionStatus()));
                                    volUUIDMappingInfoMap.put(volUUIDOnController, volInfo);
                                }
                            }

                            // Check for scenario where volume is added in project but deleted on controller
                            if (MapUtils.isNotEmpty(projectVolumePair)) {
                                for (Entry<String, TransitionCFTVolumeInfo> vol : projectVolumePair.entrySet()) {

                                    TransitionCFTVolumeInfo volMappingValue = vol.getValue();

                                    if (!controllerVolume7ModeUUIDInfoMap.containsKey(vol.getValue().getVolUUID())) {
                                        VolumeMappingInfo volInfo = new VolumeMappingInfo();
                                        volInfo.setVolumeMapped(true);
                                        volInfo.setSourceVolumeName(volMappingValue.getVolName7Mode());
                                        volInfo.setControllerName(controllerName);
                                        volInfo.setvFilerName(sourceVfiler);
                                        volInfo.setMappedVolumeNameCMode(volMappingValue.getVolNameCMode());
                                        volInfo.setCurrentVolumeNameCMode(volMappingValue.getVolNameCMode());
                                        volInfo.setVolumeUUID(volMappingValue.getVolUUID());
                                        SourceVolumeUnitStatus sourceVolumeUnitStatus = new SourceVolumeUnitStatus();
                                        sourceVolumeUnitStatus.setVolStatus(VolumeStatus.DELETED);
                                        sourceVolumeUnitStatus
                                                .setStatusErrorMessage(MsgKey.GUI_VOLUME_DELETED.localize());
                                        sourceVolumeUnitStatus.setStatusCorrectiveAction(
                                                MsgKey.GUI_REMOVE_VOLMAPPING.localize());
                                        volInfo.setSourceVolumeUnitStatus(sourceVolumeUnitStatus);
                                        volInfo.setvServerExistingVolNames(vServerExistingVolNamesSet);
                                        volInfo.setTransitionStatusInfo(volMappingValue.getTransitionStatusInfo());
                                        volInfo.setTargetVolNameEditable(isVolumeNameModifiable(
                                                volMappingValue.getTransitionStatusInfo().getTransitionStatus()));
                                        volUUIDMappingInfoMap.put(vol.getKey(), volInfo);
                                    }
                                }
                            }
                        } else {
                            volsNotAddedUUIDInfoMap.putAll(controllerVolume7ModeUUIDInfoMap);
                        }
                    }

                    // mapVolumes writes its rows straight into volUUIDMappingInfoMap, so its
                    // return value is not needed here.
                    if (MapUtils.isNotEmpty(volsNotAddedUUIDInfoMap)) {
                        mapVolumes(controllerName, sourceVfiler, volUUIDMappingInfoMap, targetSVMName, sVMType,
                                junctionPath, volsNotAddedUUIDInfoMap, volUUIDStatusMap, volumeCModeSet,
                                consumedTargetVolumesNames, vServerExistingVolNamesSet);
                    }
                }
            } // End Project Prepare Or Provision
            else {
                // Outside the prepare and provision states the target SVM is queried for its
                // volume names whatever its type. Rows come only from the stored pairs.
                ZapiRunnerCMode zapiRunnerCMode = new ZapiRunnerCMode(cftProject.getClusterInfo().getHostName(),
                        targetSVMName);
                Set<String> volumeCModeSet = new OnTapWaflCModeOps(zapiRunnerCMode).fetchVserverVolInfoMap()
                        .keySet();
                vServerExistingVolNamesSet.addAll(volumeCModeSet);
                // Map is constructed from project values
                if (projectVolumePair == null) {
                    projectVolumePair = new HashMap<>();
                }
                for (Entry<String, TransitionCFTVolumeInfo> projectVolume : projectVolumePair.entrySet()) {

                    String volumeUUID = projectVolume.getKey();
                    VolumeMappingInfo volMappingInfo = new VolumeMappingInfo();
                    volMappingInfo.setVolumeMapped(true);
                    TransitionCFTVolumeInfo projectVolumeInfo = projectVolume.getValue();
                    volMappingInfo.setSourceVolumeName(projectVolumeInfo.getVolName7Mode());
                    volMappingInfo.setControllerName(controllerName);
                    volMappingInfo.setMappedVolumeNameCMode(projectVolumeInfo.getVolNameCMode());
                    volMappingInfo.setCurrentVolumeNameCMode(projectVolumeInfo.getVolNameCMode());
                    volMappingInfo.setMappedSVMName(targetSVMName);
                    volMappingInfo.setCurrentSVMName(targetSVMName);
                    volMappingInfo.setvFilerName(sourceVfiler);
                    volMappingInfo.setVolumeUUID(volumeUUID);
                    volMappingInfo.setvServerExistingVolNames(vServerExistingVolNamesSet);

                    getVolumeJunctionPath(junctionPath, volMappingInfo);
                    volMappingInfo.setTransitionStatusInfo(projectVolume.getValue().getTransitionStatusInfo());
                    // Error information is cleared on these rows, unlike the prepare-state rows,
                    // which copy it from the stored status.
                    volMappingInfo.setTransitionErrorInfo(null);
                    boolean isVolumeNameModifiable = isVolumeNameModifiable(
                            projectVolumeInfo.getTransitionStatusInfo().getTransitionStatus());
                    volMappingInfo.setTargetVolNameEditable(isVolumeNameModifiable);

                    // Here a target name that already exists on the SVM is flagged only while the
                    // name is still modifiable. A transitioned volume's target is expected to
                    // exist.
                    if (isVolumeNameModifiable
                            && volumeCModeSet.contains(projectVolume.getValue().getVolNameCMode())) {
                        volMappingInfo.setTargetVolumeCreated(true);
                        MappedVolumeUnitStatus projectTargetVolumeUnitStatus = new MappedVolumeUnitStatus();
                        projectTargetVolumeUnitStatus
                                .setTargetErrorMessage(MsgKey.GUI_TARGET_VOL_EXIST.localize());
                        projectTargetVolumeUnitStatus
                                .setTargetCorrectiveAction(MsgKey.GUI_EDIT_TARGET_VOL.localize());
                        volMappingInfo.setProjectVolumeUnitStatus(projectTargetVolumeUnitStatus);
                    }

                    volUUIDMappingInfoMap.put(volumeUUID, volMappingInfo);
                }
            }

        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        // Rows come out in the UUID map's iteration order, and each one gets the shared set of
        // mapped target names.
        return getConsumentVolList(new ArrayList<>(volUUIDMappingInfoMap.values()));
    }

    /**
     * Method to update Vol c Mode mapping info with set of consumed target volumes
     * 
     * @param volMappingInfo
     * @return
     */
    private List<VolumeMappingInfo> getConsumentVolList(ArrayList<VolumeMappingInfo> volMappingInfo) {
        // A single set is filled from every row's mapped target name and then given to every row,
        // so all rows share the same instance. Unmapped rows have no mapped name, so the set can
        // contain null.
        Set<String> consumedVolNamesList = new HashSet<>();
        List<VolumeMappingInfo> newVolMappingInfoList = new ArrayList<>();

        for (VolumeMappingInfo vol : volMappingInfo) {
            consumedVolNamesList.add(vol.getMappedVolumeNameCMode());
        }

        for (VolumeMappingInfo volMapInfo : volMappingInfo) {
            volMapInfo.setConsumedTargetVolNames(consumedVolNamesList);
            newVolMappingInfoList.add(volMapInfo);
        }

        return newVolMappingInfoList;
    }

    /**
     * Check whether volume is valid to modify or not
     * 
     * @param volumeTransitoinStatus
     * @return boolean
     */
    private boolean isVolumeNameModifiable(TransitionCFTOntapTransitionStatus volumeTransitoinStatus) {
        // Only TRANSITION_COMPLETE and DBLADE_TRANSITIONED lock the target name. Every other
        // status, including null, leaves it modifiable.
        boolean volNameModifiable = true;
        if (volumeTransitoinStatus == TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE
                || volumeTransitoinStatus == TransitionCFTOntapTransitionStatus.DBLADE_TRANSITIONED) {
            volNameModifiable = false;
        }

        return volNameModifiable;
    }

    /**
     * Computes and assigns volume status to each volume based on volume type (trad / flexcache / snaplock) and
     * volume state fetched from controller
     * 
     * @param volume7ModeInfoMap
     * @return
     */
    private Map<String, SourceVolumeUnitStatus> getVolumeStatusComputed(Map<String, VolumeInfo> volume7ModeInfoMap) {
        // Every UUID gets exactly one status, decided in this order: traditional type, unknown
        // state, SnapLock, a non-null remote location (FlexCache), then SELECTABLE. For example, a
        // traditional volume in unknown state is reported as TRAD. savevFilerVolMapping later
        // skips the four non-selectable statuses.
        Map<String, SourceVolumeUnitStatus> volumeStatusMap = new HashMap<>();

        // Mark Trad and Flexcache volumes as non selectable
        for (Entry<String, VolumeInfo> volume : volume7ModeInfoMap.entrySet()) {
            SourceVolumeUnitStatus volumeUnitStatus = new SourceVolumeUnitStatus();

            if (StringUtils.equals(VolumeType.TRAD.getVolumeTypeToString(), volume.getValue().getType())) {
                volumeUnitStatus.setVolStatus(VolumeStatus.TRAD);
                volumeUnitStatus.setStatusErrorMessage(MsgKey.GUI_TRAD_VOLUME.localize());
                volumeStatusMap.put(volume.getKey(), volumeUnitStatus);

            } else {
                if (StringUtils.equals(VolumeStatus.UNKNOWN.getVolumeStatusToString(), volume.getValue().getState())) {
                    // Mark Unknown volumes as non selectable

                    volumeUnitStatus.setVolStatus(VolumeStatus.UNKNOWN);
                    volumeUnitStatus.setStatusErrorMessage(MsgKey.GUI_VOL_UNKNOWN_STATE.localize());
                    volumeStatusMap.put(volume.getKey(), volumeUnitStatus);

                } else if ((volume.getValue().isSnaplock() != null) && (volume.getValue().isSnaplock())) {
                    volumeUnitStatus.setVolStatus(VolumeStatus.SNAPLOCK);
                    volumeUnitStatus.setStatusErrorMessage(MsgKey.GUI_SNAPLOCK_VOL.localize());
                    volumeStatusMap.put(volume.getKey(), volumeUnitStatus);

                } else if (volume.getValue().getRemoteLocation() != null) {
                    volumeUnitStatus.setVolStatus(VolumeStatus.FLEXCACHE);
                    volumeUnitStatus.setStatusErrorMessage(MsgKey.GUI_FLEX_VOLUME.localize());
                    volumeStatusMap.put(volume.getKey(), volumeUnitStatus);

                } else {
                    volumeUnitStatus.setVolStatus(VolumeStatus.SELECTABLE);
                    volumeStatusMap.put(volume.getKey(), volumeUnitStatus);
                }
            }
        }
        return volumeStatusMap;
    }

    /**
     * Method to map volume
     * 
     * @param controllerName
     * @param sourceVfiler
     * @param volMappingInfoMap
     * @param sVMName
     * @param sVMType
     * @param junctionPath
     * @param volumesNotResolvedUUIDInfoMap
     * @param sourceVolumesStatusMap
     * @param volumeCModeSet
     * @param consumedTargetVolumesNames
     * @param vServerExistingVolNamesSet
     * @return Map
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private Map<String, VolumeMappingInfo> mapVolumes(String controllerName, String sourceVfiler,
            Map<String, VolumeMappingInfo> volMappingInfoMap, String sVMName, String sVMType, String junctionPath,
            Map<String, VolumeInfo> volumesNotResolvedUUIDInfoMap,
            Map<String, SourceVolumeUnitStatus> sourceVolumesStatusMap, Set<String> volumeCModeSet,
            List<String> consumedTargetVolumesNames, Set<String> vServerExistingVolNamesSet)
            throws CredentialBankException, ZapiExecutionException {

        // For an existing SVM the volume names must not clash with volumes already on the SVM
        if ((null != sVMType) && (sVMType.equalsIgnoreCase(ResourceStatusContstants.EXISTING.getCliValue())
                || sVMType.equalsIgnoreCase(ResourceStatusContstants.OK_CREATED.getCliValue()))) {

            // namePairGenerator adds rows for the leftover volumes with suggested names that avoid
            // every taken name.
            namePairGenerator(controllerName, sourceVfiler, volMappingInfoMap, volumesNotResolvedUUIDInfoMap,
                    volumeCModeSet, sVMName, junctionPath, sourceVolumesStatusMap, consumedTargetVolumesNames,
                    vServerExistingVolNamesSet);

        } else {
            // For a new or other SVM type, each volume's suggested target name is its 7-Mode name
            // unchanged, with no character cleanup and no clash or length check.
            for (Entry<String, VolumeInfo> sourceVolEntry : volumesNotResolvedUUIDInfoMap.entrySet()) {
                String volUUID = sourceVolEntry.getKey();
                VolumeInfo volInfo = sourceVolEntry.getValue();
                String volName7Mode = volInfo.getName();

                // Create volume object and add to volume UUID - Volume object map
                VolumeMappingInfo volMappingInfo = new VolumeMappingInfo();
                volMappingInfo.setVolumeMapped(false);
                volMappingInfo.setSourceVolumeName(volName7Mode);
                volMappingInfo.setCurrentVolumeNameCMode(volName7Mode);
                volMappingInfo.setCurrentSVMName(sVMName);
                volMappingInfo.setControllerName(controllerName);
                volMappingInfo.setVolumeUUID(volUUID);
                volMappingInfo.setAggrName7Mode(volInfo.getContainingAggregate());
                volMappingInfo.setvFilerName(sourceVfiler);
                volMappingInfo.setSourceVolumeUnitStatus(sourceVolumesStatusMap.get(volUUID));
                volMappingInfo.setvServerExistingVolNames(vServerExistingVolNamesSet);
                volMappingInfo.setTransitionStatusInfo(new TransitionStatusInfo());

                getVolumeJunctionPath(junctionPath, volMappingInfo);

                volMappingInfoMap.put(sourceVolEntry.getKey(), volMappingInfo);
            }

        }

        // Returns the same map it was given, after adding one row per leftover volume.
        return volMappingInfoMap;
    }

    // Naming logic for volumes
    private Map<String, VolumeMappingInfo> namePairGenerator(String controllerName, String sourceVfiler,
            Map<String, VolumeMappingInfo> volMappingInfoMap, Map<String, VolumeInfo> volumesNotResolvedUUIDInfoMap,
            Set<String> volumeClusterModeSet, String sVMName, String junctionPath,
            Map<String, SourceVolumeUnitStatus> sourceVolumesSatusMap, List<String> consumedTargetVolumesNames,
            Set<String> vServerExistingVolNamesSet) {

        // Names handed out during this call, shared by both loops. The first loop keeps a volume's
        // cleaned 7-Mode name when it is free. The second loop gives each remaining volume a free
        // name with a counter suffix. Because the first loop runs in map iteration order, when two
        // volumes clean to the same name, the first one reached keeps it and the other gets a
        // suffix.
        List<String> alreadyConsumedVolNames = new ArrayList<>();
        // first process all the volumes whose names can be kept as previous ones. In this case also some volume names
        // might need to be replaced or modified
        for (Entry<String, VolumeInfo> sourceVolEntry : volumesNotResolvedUUIDInfoMap.entrySet()) {
            String volUUID = sourceVolEntry.getKey();
            VolumeInfo volInfo = sourceVolEntry.getValue();
            String volName7Mode = volInfo.getName();
            String suggestedcDOTName = VolumeTransitionUtils.replaceInvalidCharactersInVolName(volName7Mode);

            // Keeps the cleaned 7-Mode name only if it is at most 203 characters, is not already a
            // volume on the target SVM, is not the target name of a volume already mapped in
            // the project, and was not given out earlier in this loop. Names kept here go into
            // alreadyConsumedVolNames so neither loop will hand them out again.
            if (!(suggestedcDOTName.length() > 203) && !(volumeClusterModeSet.contains(suggestedcDOTName)) && !(consumedTargetVolumesNames.contains(suggestedcDOTName))
                    && !(alreadyConsumedVolNames.contains(suggestedcDOTName))) {

                VolumeMappingInfo volMappingInfo = new VolumeMappingInfo();
                volMappingInfo.setSourceVolumeName(volName7Mode);
                volMappingInfo.setVolumeMapped(false);
                volMappingInfo.setvFilerName(sourceVfiler);
                volMappingInfo.setCurrentVolumeNameCMode(suggestedcDOTName);
                volMappingInfo.setControllerName(controllerName);
                volMappingInfo.setCurrentSVMName(sVMName);
                volMappingInfo.setVolumeUUID(volUUID);
                volMappingInfo.setAggrName7Mode(volInfo.getContainingAggregate());
                volMappingInfo.setSourceVolumeUnitStatus(sourceVolumesSatusMap.get(volUUID));
                volMappingInfo.setTransitionStatusInfo(new TransitionStatusInfo());
                getVolumeJunctionPath(junctionPath, volMappingInfo);
                volMappingInfoMap.put(volUUID, volMappingInfo);
                // The existing-names set is attached after the put, but the map holds the same
                // object, so the row stored in the map has it too.
                volMappingInfo.setvServerExistingVolNames(vServerExistingVolNamesSet);
                alreadyConsumedVolNames.add(suggestedcDOTName);

            }
        }
        // final loop to handle all the volume names that could not be accommodated in first loop
        for (Entry<String, VolumeInfo> sourceVolEntry : volumesNotResolvedUUIDInfoMap.entrySet()) {

            String volUUID = sourceVolEntry.getKey();

            // A volume already named by the first loop is skipped, so each UUID gets exactly one
            // row.
            if (!volMappingInfoMap.containsKey(volUUID)) {
                VolumeInfo volInfo = sourceVolEntry.getValue();
                String volName7Mode = volInfo.getName();
                // suggestedBaseName is the base suggestion, a counter is appended if the exact name is taken
                String suggestedBaseName = VolumeTransitionUtils.replaceInvalidCharactersInVolName(volName7Mode);

                // trim the name of size greater than the limit
                if (suggestedBaseName.length() > 203) {
                    // names over 203 characters are cut down to 190 characters; if the cut name is already consumed,
                    // the name falls back to counter suffixes
                    suggestedBaseName = suggestedBaseName.substring(0, 190);
                }

                // For example, if the SVM already has vol1, the first loop skipped source vol1.
                // Here vol1 is taken, so the next try is vol1_0. If that is taken too, the next is
                // vol1_1, and so on until one is free.
                String suggestedName = suggestedBaseName;
                long counter = 0;
                // A candidate must be free in three places: the SVM's existing volumes, the names
                // handed out in this call, and the stored target names of mapped volumes.
                while (volumeClusterModeSet.contains(suggestedName) || alreadyConsumedVolNames.contains(suggestedName)
                        || consumedTargetVolumesNames.contains(suggestedName)) {
                    // suggested volume name already exists, append a counter to it
                    suggestedName = suggestedBaseName + "_" + counter;
                    counter++;
                    // If a suffix pushes the candidate over 203 characters, it is cut back to 190
                    // characters and the counter starts again at 0. The cut name then becomes the
                    // base that later suffixes apply to.
                    if (suggestedName.length() > 203) {
                        suggestedBaseName = suggestedName.substring(0, 190);
                        suggestedName = suggestedBaseName;
                        counter = 0;
                    }
                }

                // Create volume object and add to volume uuid - volume object map
                VolumeMappingInfo volMappingInfo = new VolumeMappingInfo();
                volMappingInfo.setSourceVolumeName(volName7Mode);
                volMappingInfo.setControllerName(controllerName);
                volMappingInfo.setVolumeMapped(false);
                volMappingInfo.setvFilerName(sourceVfiler);
                volMappingInfo.setCurrentVolumeNameCMode(suggestedName);
                volMappingInfo.setCurrentSVMName(sVMName);
                volMappingInfo.setVolumeUUID(volUUID);
                volMappingInfo.setAggrName7Mode(volInfo.getContainingAggregate());
                volMappingInfo.setTransitionStatusInfo(new TransitionStatusInfo());
                volMappingInfo.setSourceVolumeUnitStatus(sourceVolumesSatusMap.get(volUUID));
                // Set C Mode Volume existing names
                volMappingInfo.setvServerExistingVolNames(vServerExistingVolNamesSet);
                getVolumeJunctionPath(junctionPath, volMappingInfo);

                volMappingInfoMap.put(volUUID, volMappingInfo);
                // Recording the chosen name keeps any later volume in this loop from receiving it.
                alreadyConsumedVolNames.add(suggestedName);
            }
        }

        return volMappingInfoMap;
    }

    /**
     * Method to get volume mount junction path
     * 
     * @param junctionPath
     * @param volMappingInfo
     */
    private void getVolumeJunctionPath(String junctionPath, VolumeMappingInfo volMappingInfo) {
        // The path is built from names already set on the row, so callers set the source and
        // target names first. For source vol1 the policies give /vol/vol1, /vol1, or a slash
        // followed by the cluster volume name. A policy string that matches none of the three,
        // including null, leaves the path unset.
        if (StringUtils.equals(junctionPath, VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getSummary())) {
            volMappingInfo.setJunctionPath("/vol/" + volMappingInfo.getSourceVolumeName());
        } else if (StringUtils.equals(junctionPath, VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getSummary())) {
            volMappingInfo.setJunctionPath("/" + volMappingInfo.getSourceVolumeName());
        } else if (StringUtils.equals(junctionPath, VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getSummary())) {
            // This uses the mapped cluster name, or the current one when no mapped name is set.
            volMappingInfo.setJunctionPath("/" + StringUtils.defaultString(volMappingInfo.getMappedVolumeNameCMode(),
                    volMappingInfo.getCurrentVolumeNameCMode()));
        }

    }

    /**
     * Stores the mapping for one vFiler: its SVM, its volume pairs and the SVM's junction policy.
     * The type is compared in lower case. Only NEW or EXISTING writes the SVM mapping. Any other
     * type, such as OK_CREATED, leaves the stored SVM mapping as it was, but volumes and policy
     * are still saved. svmType must not be null.
     */
    @Override
    public void savevFilerVolMapping(String projectName, String hostName7mode, String vfilerName, String svmName,
            String svmType, String junctionPathPolicy, List<VolumeMappingInfo> volMapInfoList)
            throws TransitionGUIException {
        logger.info(" Saving SVM and volume mapping for vFiler '{}'", vfilerName);
        try {

            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(projectName);
            // Save SVM mapping for vFiler
            if (StringUtils.equals(svmType.toLowerCase(), ResourceStatusContstants.NEW.getCliValue())) {
                cftProject.setSVMMapping(hostName7mode, vfilerName, svmName, ResourceStatusContstants.NEW);
            } else if (StringUtils.equals(svmType.toLowerCase(), ResourceStatusContstants.EXISTING.getCliValue())) {
                cftProject.setSVMMapping(hostName7mode, vfilerName, svmName, ResourceStatusContstants.EXISTING);
            }

            // Save volume mapping
            for (VolumeMappingInfo volInfo : volMapInfoList) {

                // Every row must carry a source status, because the filter below reads it for each
                // row.
                VolumeStatus soureVolStatus = volInfo.getSourceVolumeUnitStatus().getVolStatus();
                // Flex cache, Trad, snaplock and unknown state volumes are not added to project
                if (soureVolStatus != VolumeStatus.TRAD && soureVolStatus != VolumeStatus.FLEXCACHE
                        && soureVolStatus != VolumeStatus.SNAPLOCK && soureVolStatus != VolumeStatus.UNKNOWN) {

                    // Each stored pair gets the row's current target name and a fresh transition
                    // status, keyed by the volume UUID under the 7-Mode host.
                    TransitionCFTVolumeInfo cftVolumeInfo = new TransitionCFTVolumeInfo();
                    cftVolumeInfo.setVolUUID(volInfo.getVolumeUUID());
                    cftVolumeInfo.setVolName7Mode(volInfo.getSourceVolumeName());
                    cftVolumeInfo.setVolNameCMode(volInfo.getCurrentVolumeNameCMode());
                    cftVolumeInfo.setVfilerUnit(vfilerName);
                    cftVolumeInfo.setHostName7Mode(hostName7mode);
                    cftVolumeInfo.setAggrName7Mode(volInfo.getAggrName7Mode());
                    cftVolumeInfo.setSvmName(svmName);
                    cftVolumeInfo.setTransitionStatusInfo(new TransitionStatusInfo());

                    // Persist volume info
                    TransitionCftVolumeMappingUtil.addVolumePair(projectName, hostName7mode, volInfo.getVolumeUUID(),
                            cftVolumeInfo);
                }
            }

            // Save Junction path
            TransitionCftPropertyUtil.setProperty(projectName, svmName,
                    SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY.getPropertyName(),
                    junctionPathPolicy);
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
    }

    @Override
    public void saveJunctionPathForSvms(String projectName, List<String> svmNames, String junctionPathPolicy)
            throws TransitionGUIException {

        // One property write per SVM name. Because saveJunctionPath handles its own exception, a
        // failure for one SVM does not skip the rest unless the handler throws.
        for (String svmName : svmNames) {
            saveJunctionPath(projectName, svmName, junctionPathPolicy);
        }

    }

    @Override
    public void saveJunctionPath(String projectName, String svmName, String junctionPathPolicy)
            throws TransitionGUIException {
        logger.info(" Saving junction path for SVM '{}'", svmName);

        try {

            // Writes the same property that savevFilerVolMapping sets, so a later read of the
            // vFiler rows shows the new policy.
            TransitionCftPropertyUtil.setProperty(projectName, svmName,
                    SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY.getPropertyName(),
                    junctionPathPolicy);
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
    }

    @Override
    public void modifycDOTVolName(String projectName, String hostName7mode, String vfilerName,
            VolumeMappingInfo volInfo) throws TransitionGUIException {

        logger.info(" Saving modified cluster volume name '{}'", volInfo.getCurrentVolumeNameCMode());

        try {
            // The stored pair is identified by the host and the source 7-Mode name, not by the
            // UUID. The new target name is the row's current cluster name.
            TransitionCftVolumeMappingUtil.modifyTargetVolumeName(projectName, hostName7mode,
                    volInfo.getSourceVolumeName(), volInfo.getCurrentVolumeNameCMode());

        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

    }

    @Override
    public void addVolumePair(String projectName, String hostName7mode, String vfilerName, String svmName,
            VolumeMappingInfo volInfo) throws TransitionGUIException {
        logger.info(" Add new volume '{}' into the project ", volInfo.getSourceVolumeName());
        try {
            // Builds the stored pair from the row the same way savevFilerVolMapping does, with a
            // fresh transition status. This path has no source-status filter, so the caller
            // decides which volumes to add.
            String volumeUUID = volInfo.getVolumeUUID();
            TransitionCFTVolumeInfo cftVolumeInfo = new TransitionCFTVolumeInfo();
            cftVolumeInfo.setVolUUID(volInfo.getVolumeUUID());
            cftVolumeInfo.setAggrName7Mode(volInfo.getAggrName7Mode());
            cftVolumeInfo.setVolName7Mode(volInfo.getSourceVolumeName());
            cftVolumeInfo.setVolNameCMode(volInfo.getCurrentVolumeNameCMode());// dest vol Name
            cftVolumeInfo.setVfilerUnit(vfilerName);
            cftVolumeInfo.setHostName7Mode(hostName7mode);
            cftVolumeInfo.setSvmName(svmName);
            cftVolumeInfo.setTransitionStatusInfo(new TransitionStatusInfo());
            TransitionCftVolumeMappingUtil.addVolumePair(projectName, hostName7mode, volumeUUID, cftVolumeInfo);

        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

    }

    @Override
    public void modify7ModeVolumeName(String projectName, String hostName7mode, String vfilerName,
            VolumeMappingInfo volInfo) throws TransitionGUIException {
        logger.info(" Saving modified seven mode volume name '{}'", volInfo.getSourceVolumeName());
        try {
            String volumeUUID = volInfo.getVolumeUUID();
            // Updates the stored 7-Mode name for a UUID. After this, the rename check in
            // getVolumeMappingInfoList finds matching names again for that volume.
            TransitionCftVolumeMappingUtil.modify7ModeVolumeName(projectName, hostName7mode, volumeUUID,
                    volInfo.getSourceVolumeName());

        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
    }

    @Override
    public void deleteVolMapping(String projectName, String hostName7mode, String vfilerName, String volUUID)
            throws TransitionGUIException {
        logger.info(" Deleting volume mapping for volume UUID '{}'", volUUID);
        try {

            // Removes the pair by UUID under the 7-Mode host.
            TransitionCftVolumeMappingUtil.removeVolumePair(projectName, hostName7mode, volUUID);

        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
    }

    @Override
    public void removeSvmMapping(String projectName, String hostName7mode, String vfilerName)
            throws TransitionGUIException {
        logger.info(" Deleting vFiler to SVM mapping for vFiler '{}'", vfilerName);
        try {
            // Removes the vFiler's entry from this controller's stored SVM mapping. The volume
            // pairs are not touched here.
            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(projectName);
            cftProject.removeSVMMapping(hostName7mode, vfilerName);
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
    }

    @Override
    public NewStorageNameStatus isNewSvmNameValid(String newSvmName) throws TransitionGUIException {
        logger.info(" Validating new SVM name '{}'", newSvmName);
        // The validator writes its messages into the buffer, and the result reports the boolean
        // and the buffer text as they come back.
        NewStorageNameStatus svmNameStatus = new NewStorageNameStatus();
        StringBuffer msgBuffer = new StringBuffer();
        boolean isValid = ValidationUtils.validateVserverName(newSvmName, msgBuffer);
        svmNameStatus.setValid(isValid);
        svmNameStatus.setErrorMessage(msgBuffer.toString());
        return svmNameStatus;
    }

    @Override
    public NewStorageNameStatus isNewCmodeVolumeNameValid(String newCmodeVolName) throws TransitionGUIException {
        logger.info(" Validating cluster volume name '{}'", newCmodeVolName);
        // Same pattern as the SVM name check, using the cluster volume name rules.
        NewStorageNameStatus nameStatus = new NewStorageNameStatus();
        StringBuffer msgBuffer = new StringBuffer();
        boolean isValid = ValidationUtils.validateCmodeVolumeName(newCmodeVolName, msgBuffer);
        nameStatus.setValid(isValid);
        nameStatus.setErrorMessage(msgBuffer.toString());
        return nameStatus;
    }

    @Override
    public String getJunctionPathPolicyDesc() {
        // Passes the description straight through from the common business object.
        return transitionCommonBO.getJunctionPathPolicyDesc();
    }

}
