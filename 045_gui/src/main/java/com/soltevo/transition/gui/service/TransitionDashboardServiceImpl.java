/*
 * Serves the GUI dashboard's project-tree, summary and project-management calls by turning
 * back-end project records and sessions into GUI model objects. Group and project edits,
 * credential checks and aggregate lookups are passed straight to the injected TransitionCftBO with
 * logging around them. The summary and detail methods load CFT project records or CBT sessions
 * directly by project name. The CFT prepare, verify-cabling and import steps each build a request
 * holding only the project name, give it to a newly created handler and return that handler's job
 * id. When a back-end lookup throws a checked exception, the summary listing only logs the stack
 * trace and carries on, while the detail, revert and session methods pass it to
 * TransitionGUIExceptionHandler.handleException.
 */
package com.soltevo.transition.gui.service;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.soltevo.transition.api.transition.cft.TransitionCftApplySvmConfigRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftCommitRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftCreateSvmRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftImportRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftImportResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftPrepareRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftPrepareResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftVerifyCablingRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVerifyCablingResponse;
import com.soltevo.transition.apihandler.cft.TransitionCftImportHandler;
import com.soltevo.transition.apihandler.cft.TransitionCftPrepareHandler;
import com.soltevo.transition.apihandler.cft.TransitionCftVerifyCablingHandler;
import com.soltevo.transition.cache.TransitionProjectCacheUtils;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.containers.TransitionCftAggregateCommonInfo;
import com.soltevo.transition.common.shared.session.TransitionProjectHighLevelInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.group.TransitionProjectGroupInfo;
import com.soltevo.transition.gui.bo.TransitionCftBO;
import com.soltevo.transition.gui.client.service.TransitionDashboardService;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.shared.ProjectGroupTreeModel;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.TransitionDashboardSummary;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionTreeModel;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;
import com.soltevo.transition.gui.util.ProjectComparator;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Guice binds this servlet as a singleton, so one instance and one TransitionCftBO serve every
 * request; getAggregateSpace is the only synchronized method.
 */
@Singleton
public class TransitionDashboardServiceImpl extends AbstractTransitionServiceServlet implements
        TransitionDashboardService {

    private static final long serialVersionUID = -7226628833461658760L;

    private static final Logger logger = LoggerFactory.getLogger(TransitionDashboardServiceImpl.class);

    /**
     * Set only by the injected constructor; the no-arg constructor leaves it null. Being
     * transient, it is not carried through Java serialization of the servlet.
     */
    private transient TransitionCftBO transitionCftBO;

    /**
     * Leaves transitionCftBO unset, so the methods that delegate to the BO depend on the injected
     * constructor having been used instead.
     */
    public TransitionDashboardServiceImpl() {
        super();
    }

    @Inject
    public TransitionDashboardServiceImpl(final TransitionCftBO transitionCftBO) {
        this.transitionCftBO = transitionCftBO;
    }

    /**
     * Builds one level of the navigation tree. A null node asks for the root and yields one
     * ProjectGroupTreeModel per group. A group node yields that group's projects, sorted, as
     * ProjectTreeModel children. For example, expanding a node named "G1" returns project nodes
     * whose parent name is "G1".
     */
    @Override
    public List<TransitionTreeModel> getAllTransitionProjectAndGroupList(final TransitionTreeModel transitionTreeModel) throws TransitionGUIException {
        List<TransitionTreeModel> treeProjectGroupModelList = new ArrayList<TransitionTreeModel>();

        // A null node is how the client asks for the top level, so the group list is returned
        // rather than projects.
        if (null == transitionTreeModel) {
            Collection<TransitionProjectGroupInfo> cftProjectGroupList = this.transitionCftBO.getProjectGroups();
            for (TransitionProjectGroupInfo project : cftProjectGroupList) {
                // Group nodes carry the group name and description, with an empty string as the
                // second argument.
                ProjectGroupTreeModel projectTreeModel = new ProjectGroupTreeModel(project.getName(), "",
                        project.getDescription());
                treeProjectGroupModelList.add(projectTreeModel);
            }
        }
        else {
            List<TransitionProjectHighLevelInfo> subProjectList = this.transitionCftBO
                    .getProjectList(transitionTreeModel.getName());
            // A null project list is logged and gives an empty result, the same as an empty list
            // does, so the client never receives null.
            if (subProjectList == null) {
                logger.debug("No projects found for project group: " + transitionTreeModel.getName());
            }
            else {
                // Sorts the list the BO returned in place, so the child order follows
                // ProjectComparator and not the BO's order.
                Collections.sort(subProjectList, new ProjectComparator());
                for (TransitionProjectHighLevelInfo project : subProjectList) {
                    // Each project node keeps its group's name as parent and records its migration
                    // type, so the client can tell CFT projects from CBT projects.
                    TransitionTreeModel projectTreeModel = new ProjectTreeModel(project.getProjectName(),
                            transitionTreeModel.getName(), false, null,
                            project.getMigrationType());
                    treeProjectGroupModelList.add(projectTreeModel);
                }
            }
        }
        return treeProjectGroupModelList;
    }

    /**
     * Builds one summary row for each CFT or CBT project in the group; projects of any other
     * migration type get no row. When a project's details cannot be loaded, the error is only
     * logged and the row is still added, holding just the fields set before the failure.
     */
    @Override
    public List<TransitionDashboardSummary> getAllProjectListForGroup(final String groupName)
            throws TransitionGUIException {
        List<TransitionDashboardSummary> summaryProjectList = new ArrayList<TransitionDashboardSummary>();
        List<TransitionProjectHighLevelInfo> projectLsit = this.transitionCftBO.getProjectList(groupName);
        // A null list from the BO ends the call with an empty summary list.
        if (projectLsit == null) {
            logger.debug("No projects found for project group: " + groupName);
            return summaryProjectList;
        }
        for (TransitionProjectHighLevelInfo projectInfo : projectLsit) {
            TransitionDashboardSummary summaryDetails = new TransitionDashboardSummary();
            summaryDetails.setProjectGrpName(groupName);
            summaryDetails.setProjectName(projectInfo.getProjectName());
            if (MigrationType.CFT == projectInfo.getMigrationType()) {
                summaryDetails.setMigrationType(MigrationType.CFT);
                try {
                    // The CFT branch loads the stored CFT project by name; everything below reads
                    // from that record.
                    TransitionCFTProject cftProjectDetails = TransitionCFTProject.getTransitionCFTProject(projectInfo
                            .getProjectName());
                    summaryDetails.setCreationDate(CommonUtil.getReadableDate(cftProjectDetails.getCreationTime()));
                    summaryDetails.setCftProjectState(cftProjectDetails.getProjectState());
                    // A missing controller info gives empty strings, so the text below is still
                    // built, e.g. "<b> 7-Mode Controller2: </b> ()" for an absent second
                    // controller.
                    String controller1Name = cftProjectDetails.getController7Mode1Info() == null ? ""
                            : cftProjectDetails.getController7Mode1Info().getControllerName();
                    String controller2Name = cftProjectDetails.getController7Mode2Info() == null ? ""
                            : cftProjectDetails.getController7Mode2Info().getControllerName();
                    String controller1Ip = cftProjectDetails.getController7Mode1Info() == null ? ""
                            : cftProjectDetails.getController7Mode1Info().getHostName();
                    String controller2Ip = cftProjectDetails.getController7Mode2Info() == null ? ""
                            : cftProjectDetails.getController7Mode2Info().getHostName();
                    // The Source Controllers column puts the two names on separate lines, e.g.
                    // "ctrlA\nctrlB", or "ctrlA\n" when the second controller is missing.
                    StringBuffer controller = new StringBuffer();
                    controller.append(controller1Name);
                    controller.append("\n");
                    controller.append(controller2Name);
                    StringBuffer sourceSystemsToolTip = new StringBuffer();
                    // The tooltip is HTML: a bold label, then the name and its host name in
                    // parentheses, e.g. "<b> 7-Mode Controller1: </b>ctrlA (hostA)", with the two
                    // controllers separated by a "<br/>".
                    sourceSystemsToolTip.append("<b> 7-Mode Controller1: </b>" + controller1Name + " (" + controller1Ip
                            + ")");
                    sourceSystemsToolTip.append("<br/>");
                    sourceSystemsToolTip.append("<b> 7-Mode Controller2: </b>" + controller2Name + " (" + controller2Ip
                            + ")");
                    summaryDetails.setSourceControllers(controller.toString());
                    summaryDetails.setSourceSystemsToolTip(sourceSystemsToolTip.toString());

                    // A project with no cluster info yet shows empty target cluster name and host.
                    ClusterInformation clusterInfo = cftProjectDetails.getClusterInfo();
                    String clusterName = clusterInfo == null ? "" : clusterInfo.getClusterName();
                    summaryDetails.setTargetClusterName(clusterName);
                    String clusterIp = clusterInfo == null ? "" : clusterInfo.getHostName();
                    summaryDetails.setTargetClusterHostName(clusterIp);
                    // The node mapping map is keyed by controller host name. A missing controller
                    // makes the key "", which finds no node unless the map holds an entry under
                    // that key, so the node name stays "".
                    NodeMappingInfo node1MappingInfo = cftProjectDetails.getNodeMappingInfoMap().get(controller1Ip);
                    NodeMappingInfo node2MappingInfo = cftProjectDetails.getNodeMappingInfoMap().get(controller2Ip);
                    String node1Name = node1MappingInfo == null ? "" : node1MappingInfo.getNodeName();
                    String node2Name = node2MappingInfo == null ? "" : node2MappingInfo.getNodeName();
                    summaryDetails.setTargetNode1(node1Name);
                    summaryDetails.setTargetNode2(node2Name);
                }
                catch (TransitionException e) {
                    TransitionGUIExceptionHandler.logStackTrace(e);

                }
                summaryProjectList.add(summaryDetails);
            }
            else if (MigrationType.CBT == projectInfo.getMigrationType()) {
                try {
                    TransitionSession session = TransitionSession.getTransitionSession(projectInfo.getProjectName());
                    FilerInfo controllerData = session.getFilerInfo();
                    // The migration type is set only after the session and filer info have been
                    // read. If either of those lookups fails, the row is added without a migration
                    // type.
                    summaryDetails.setMigrationType(MigrationType.CBT);
                    String sourceControllerHostName = controllerData.getHostName();
                    String sourceControllerName = controllerData.getSystemName();
                    String vFilerName = controllerData.getVFilerName();
                    // Column text is "system:vFiler", e.g. "ctrlA:vf1"; Java string concatenation
                    // would render a null vFiler name as "null".
                    String sourceControllersText = sourceControllerName + ":" + vFilerName;
                    summaryDetails.setSourceControllers(sourceControllersText);
                    StringBuffer sourceSystemsToolTip = new StringBuffer();
                    sourceSystemsToolTip.append("<b>7-Mode Controller: </b>" + sourceControllerName + " ("
                            + sourceControllerHostName + ")");
                    sourceSystemsToolTip.append("<br/>");
                    sourceSystemsToolTip.append("<b>vFiler Unit: </b>" + vFilerName);
                    summaryDetails.setSourceSystemsToolTip(sourceSystemsToolTip.toString());

                    ClusterInfo clusterDetails = session.getClusterInfo();
                    // A session with no cluster info yet gives empty cluster name, host name and
                    // SVM name.
                    String clusterName = clusterDetails != null ? clusterDetails.getClusterName() : "";
                    String clusterHostName = clusterDetails != null ? clusterDetails.getHostName() : "";
                    String svmName = clusterDetails != null ? clusterDetails.getVserverInfo().getVserverName() : "";
                    summaryDetails.setTargetClusterHostName(clusterHostName);
                    summaryDetails.setTargetClusterName(clusterName);
                    summaryDetails.setTargetSVM(svmName);

                    // Copies the session state, the readable creation date and the SnapLock-volume
                    // flag, for the client to use in the CBT row.
                    summaryDetails.setCbtProjectState(session.getState());
                    summaryDetails.setCreationDate(CommonUtil.getReadableDate(session.getCreationTime()));
                    summaryDetails.setProjectHasSnapLockVolumes(session.hasSnapLockVolume());
                }
                catch (TransitionException e) {
                    TransitionGUIExceptionHandler.logStackTrace(e);
                }
                // As in the CFT branch, the row is added even after a caught exception, with only
                // the fields set up to that point.
                summaryProjectList.add(summaryDetails);
            }
        }
        return summaryProjectList;
    }

    /**
     * Passes the list straight to the BO without checking it here; any rules on empty lists or
     * unknown groups live in TransitionCftBO.
     */
    @Override
    public void moveProjectsToAnotherGroup(final List<String> projectList, final String newGrpName)
            throws TransitionGUIException {
        logger.debug("moveProjectsToAnotherGroup(): Moving projects to new group '{}': ", newGrpName);
        this.transitionCftBO.moveProjectsToAnotherGroup(projectList, newGrpName);
        logger.debug("moveProjectsToAnotherGroup(): Moved projects to new group '{}': ", newGrpName);
    }

    /**
     * The migration type goes to the BO together with the names, so that it can handle the kind of
     * project being removed.
     */
    @Override
    public void removeProjectsFromGroup(final List<String> projectList,final MigrationType migrationType) throws TransitionGUIException {
        logger.debug("removeProjectsFromGroup(): Removing projects. ");
        this.transitionCftBO.removeProject(projectList,migrationType);
        logger.info("removeProjectsFromGroup(): Removed projects. ");
    }

    /**
     * Delegates to the BO's removeProjectGroup; the log messages use that name rather than this
     * method's name.
     */
    @Override
    public void deleteProjectGroup(final String groupName) throws TransitionGUIException {
        logger.debug("removeProjectGroup(): Removing group : " + groupName);
        this.transitionCftBO.removeProjectGroup(groupName);
        logger.debug("removeProjectGroup(): Removed group : " + groupName);
    }

    @Override
    public void editProjectGroup(final String groupName, final String projectDesc) throws TransitionGUIException {
        logger.debug("editProjectGroup(): Editing group name and its decription.");
        this.transitionCftBO.editProjectGroup(groupName, projectDesc);
        logger.debug("editProjectGroup(): Updated group name '{}' and its decription '{}'.", groupName, projectDesc);
    }

    /**
     * The migration type goes to the BO so that it renames the matching kind of project. Success
     * is logged only after the BO call returns.
     */
    @Override
    public void renameProject(final String oldProjectName, final String newProjectName , final MigrationType migrationType)
            throws TransitionGUIException {

        logger.debug("renameProject(): Renaming project from '{}' to '{}' ", oldProjectName, newProjectName);
        this.transitionCftBO.renameProject(oldProjectName, newProjectName,migrationType);
        logger.debug("renameProject(): Renamed project from '{}' to '{}' ", oldProjectName, newProjectName);

    }

    /**
     * Delegates the group rename to the BO; the log messages carry the editProjectGroup() label.
     */
    @Override
    public void renameProjectGroup(final String oldGrpName, final String newGrpName) throws TransitionGUIException {
        logger.debug("editProjectGroup(): Renaming group name ");
        this.transitionCftBO.renameProjectGroup(oldGrpName, newGrpName);
        logger.debug("editProjectGroup(): Renamed group name '{}' from '{}'.", newGrpName, oldGrpName);
    }

    /**
     * Builds the GUI model of a single CFT project. The group name is copied from the argument,
     * not looked up. If the lookup throws, handleException deals with it; should that return, the
     * model is returned holding only the fields set before the failure.
     */
    @Override
    public TransitionCftProject getProjectDetails(final String projectName, final String projectGrpName)
            throws TransitionGUIException {
        TransitionCftProject cftGuiProject = new TransitionCftProject();
        try {
            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(projectName);
            cftGuiProject.setCftProjectState(cftProject.getProjectState());
            cftGuiProject.setCftForwardState(cftProject.getForwardState());
            cftGuiProject.setActiveProjectGroup(projectGrpName);
            cftGuiProject.setActiveProjectName(projectName);
            cftGuiProject.setCftProjectStatus(cftProject.getProjectStatus());
            cftGuiProject.setClusterInformation(cftProject.getClusterInfo());
            cftGuiProject.setController1Info(cftProject.getController7Mode1Info());
            cftGuiProject.setController2Info(cftProject.getController7Mode2Info());
            // Although named as controller names, these hold host names, which are the keys of the
            // node mapping map. An absent controller gives "", and the node mapping is then likely
            // null.
            String controller1Name = cftProject.getController7Mode1Info() == null ? "" : cftProject
                    .getController7Mode1Info().getHostName();
            String controller2Name = cftProject.getController7Mode2Info() == null ? "" : cftProject
                    .getController7Mode2Info().getHostName();
            NodeMappingInfo node1MappingInfo = cftProject.getNodeMappingInfoMap().get(controller1Name);
            NodeMappingInfo node2MappingInfo = cftProject.getNodeMappingInfoMap().get(controller2Name);
            cftGuiProject.setNodeMapping1Info(node1MappingInfo);
            cftGuiProject.setNodeMapping2Info(node2MappingInfo);
        }
        catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleException(e);
        }
        return cftGuiProject;
    }

    /**
     * Delegates the credential check to the BO and returns its LinkedHashMap, so the keys come
     * back in the order the BO inserted them.
     */
    @Override
    public LinkedHashMap<String, OnTapSystemType> validateProjectCredentials(final String projectName, final MigrationType migrationType)
            throws TransitionGUIException {
        logger.debug("validateProjectCredentials(): Verifying that does project '{}' have credentials in credbank.",
                projectName);
        return this.transitionCftBO.validateProjectCredentials(projectName, migrationType);
    }

    /**
     * Only builds the create-SVM request; nothing is submitted.
     */
    @Deprecated
    public void createTransitionCftSvm(final String projectName) throws TransitionGUIException {
        TransitionCftCreateSvmRequest createSvmRequest = new TransitionCftCreateSvmRequest();
        createSvmRequest.setProjectName(projectName);
    }

    /**
     * Only builds the apply-SVM-configuration request; nothing is submitted.
     */
    @Deprecated
    public void applyTransitionCftSvmConfiguration(final String projectName) throws TransitionGUIException {
        TransitionCftApplySvmConfigRequest createSvmRequest = new TransitionCftApplySvmConfigRequest();
        createSvmRequest.setProjectName(projectName);
    }

    /**
     * Each call creates a new prepare handler and returns only the job id from its response; this
     * method does not wait for the job or check its result.
     */
    @Override
    public String transitionCftPreprare(final String projectName) throws TransitionGUIException {

        TransitionCftPrepareRequest cftPrepareRequest = new TransitionCftPrepareRequest();
        cftPrepareRequest.setProjectName(projectName);
        TransitionCftPrepareHandler prepareHandler = new TransitionCftPrepareHandler();
        TransitionCftPrepareResponse prepareResponse = prepareHandler.handleRequest(cftPrepareRequest);
        return prepareResponse.getJobId();
    }

    /**
     * Same pattern as prepare: a request holding only the project name, a new verify-cabling
     * handler each call, and the job id returned.
     */
    @Override
    public String transitionCftVerifyCabling(final String projectName) throws TransitionGUIException {

        TransitionCftVerifyCablingRequest cftPrepareRequest = new TransitionCftVerifyCablingRequest();
        cftPrepareRequest.setProjectName(projectName);
        TransitionCftVerifyCablingHandler verifyCablingHandler = new TransitionCftVerifyCablingHandler();
        TransitionCftVerifyCablingResponse verifyCablingResponse = verifyCablingHandler.handleRequest(cftPrepareRequest);
        return verifyCablingResponse.getJobId();
    }

    /**
     * Same pattern again for import: a new handler for each call, and the import job's id is
     * returned to the client.
     */
    @Override
    public String transitionCftImport(final String projectName) throws TransitionGUIException {

        TransitionCftImportRequest cftPrepareRequest = new TransitionCftImportRequest();
        cftPrepareRequest.setProjectName(projectName);
        TransitionCftImportHandler verifyCablingHandler = new TransitionCftImportHandler();
        TransitionCftImportResponse importResponse = verifyCablingHandler.handleRequest(cftPrepareRequest);
        return importResponse.getJobId();
    }

    /**
     * Not implemented: the commit request is built but not submitted, and no job id is returned.
     */
    public String transitionCftCommit(final String projectName) throws TransitionGUIException {

        TransitionCftCommitRequest cftPrepareRequest = new TransitionCftCommitRequest();
        cftPrepareRequest.setProjectName(projectName);
        TransitionCftImportHandler verifyCablingHandler = new TransitionCftImportHandler();
        return null;
    }

    /**
     * Returns the BO's aggregate mapping for the CFT project unchanged.
     */
    @Override
    public List<TransitionCftAggregateCommonInfo> getAggregateInfoMapping(final String cftProjectName)
            throws TransitionGUIException {
        return this.transitionCftBO.getAggregateInfoMapping(cftProjectName);
    }

    /**
     * Starts a revert by setting the project state to REVERT and then the status to
     * ROLLBACK_INITIATED. If the first write throws, the second is skipped and the exception goes
     * to handleException.
     */
    @Override
    public void initiateCFTRevert(final String cftProjectName) throws TransitionGUIException {
        logger.info("Set project revert state for project:" + cftProjectName);
        try {
            // The state is written before the status, so a failure between the two writes leaves
            // REVERT set but the status unchanged.
            TransitionCFTProjectUtil.setProjectRevertState(cftProjectName, TransitionCFTProjectState.REVERT);
            TransitionCFTProjectUtil.setProjectRevertStatus(cftProjectName,
                    TransitionCFTProjectStatus.ROLLBACK_INITIATED);
        }
        catch (TransitionException e) {
            logger.error("Error occured in setProjectRevertState:" + e.getMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }

    }

    /**
     * Cancels a revert by clearing both the revert state and the revert status to null, in the
     * same order as initiateCFTRevert writes them.
     */
    @Override
    public void cancelCFTRevert(final String cftProjectName) throws TransitionGUIException {
        logger.info("Reset project revert state for project:" + cftProjectName);
        try {

            TransitionCFTProjectUtil.setProjectRevertState(cftProjectName, null);
            TransitionCFTProjectUtil.setProjectRevertStatus(cftProjectName, null);
        }
        catch (TransitionException e) {
            logger.error("Error occured in ressetProjectRevertState:" + e.getMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }

    }

    /**
     * Synchronized on the singleton servlet, so only one aggregate-space fetch runs at a time,
     * across all projects and users.
     */
    @Override
    public synchronized Map<String, TransitionCftAggregateCommonInfo> getAggregateSpace(final String cftProjectName,
            final List<TransitionCftAggregateCommonInfo> aggregateInfos) throws TransitionGUIException {
        logger.info("Fetch aggregate space available for project:" + cftProjectName);
        return this.transitionCftBO.getAggregateSpace(cftProjectName, aggregateInfos);
    }

    /**
     * Reads the CBT session through a new TransitionAPIAdapter and returns the toString of its
     * type. If handleException returns without throwing, the result is null.
     */
    @Override
    public String getCbtProjectType(final String projectName) throws TransitionGUIException {
        String cbtProjectType = null;
        try {
            TransitionSession session;
            session = new TransitionAPIAdapter().getTransitionSession(projectName);
            cbtProjectType = session.getType().toString();
        }
        catch (TransitionException e) {
            logger.error("Error occured in getting project type:" + e.getMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return cbtProjectType;
    }

    /**
     * Returns true when the project has no associated sub-project, or when that sub-project's
     * session is COMPLETED; otherwise it returns false.
     */
    @Override
    public Boolean isAssociatedProjectCompleted(final String projectName) throws TransitionGUIException {
        Boolean associatedProjectCompleted = false;
        // An empty or null associated name means nothing to wait for, so the check passes with
        // true.
        String associatedProjectName = ProjectUtil.getAsscoiatedSubProject(projectName);
        if (TransitionStringUtils.isEmpty(associatedProjectName)) {
            return true;
        }
        // The session lookup sits outside the try block; only getState is covered by the
        // TransitionSessionException handler.
        TransitionSession associatedProject = new TransitionAPIAdapter().getTransitionSession(associatedProjectName);
        try {
            if (associatedProject.getState() == TransitionSessionState.COMPLETED) {
                associatedProjectCompleted = true;
            }
            else {
                associatedProjectCompleted = false;
            }
        }
        catch (TransitionSessionException e) {
            TransitionGUIExceptionHandler.handleException(e);
        }
        return associatedProjectCompleted;
    }

    /**
     * Delegates the check to the BO; the primary project's name identifies which secondary cluster
     * to check.
     */
    @Override
    public Boolean isSecondaryProjectClusterFTorLater(final String projectName) throws TransitionGUIException {

        logger.info("Checking if Secondary project Cluster is FT or later. Primary project:" + projectName);

        return this.transitionCftBO.isSecondaryClusterFTorLater(projectName);
    }

    @Override
    public List<TransitionProjectHighLevelInfo> getAllProjectInfoList() throws TransitionGUIException {
        // Copies the cached project info into a new list, so callers changing the returned list do
        // not change the cache's own collection.
        List<TransitionProjectHighLevelInfo> projectInfoList = new ArrayList<TransitionProjectHighLevelInfo>(
                TransitionProjectCacheUtils.getProjectsInfo());
        return projectInfoList;
    }

    /**
     * Reads the CBT session through a new TransitionAPIAdapter and returns the value of its
     * createdBy field. If handleException returns without throwing, the result is null.
     */
    @Override
    public String getCbtProjectCreatedBy(final String projectName) throws TransitionGUIException {
        String cbtProjectCreatedBy = null;
        TransitionSession session;
        try {
            session = new TransitionAPIAdapter().getTransitionSession(projectName);
            cbtProjectCreatedBy = session.getProjectCreatedBy().getValue();
        }
        catch (TransitionException e) {
            logger.error("Error occured in getting cbt project createdBy:" + e.getMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return cbtProjectCreatedBy;

    }

}
