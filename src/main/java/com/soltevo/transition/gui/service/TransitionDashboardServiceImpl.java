/*
 * Serves the dashboard's server-side calls for CFT and CBT transition projects. It lists project
 * groups and their projects as tree nodes and builds one summary row per project. Group and
 * project edits, credential checks, aggregate queries and revert marks go either to the injected
 * TransitionCftBO or to the CFT project utilities. CFT details are read through
 * TransitionCFTProject and CBT details through TransitionSession, both looked up by project name.
 * Prepare, verify cabling and import each wrap the project name in a request, pass it to a new
 * handler and return the job id. Caught TransitionException failures go to
 * TransitionGUIExceptionHandler.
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
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.containers.TransitionCftAggregateCommonInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.group.ProjectInfo;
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
import com.soltevo.transition.session.TransitionSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * It deals with all dashboard operations related to CFT/CBT project
 */
@Singleton
public class TransitionDashboardServiceImpl extends AbstractTransitionServiceServlet
		implements TransitionDashboardService {

	/**
	 * Fixed serialization id for this servlet class, so serialized instances stay compatible while
	 * the class shape is unchanged.
	 */
	private static final long serialVersionUID = -7226628833461658760L;
	private static final Logger logger = LoggerFactory.getLogger(TransitionDashboardServiceImpl.class);
	/**
	 * Business object behind most group and project operations. It is transient, so it is not
	 * serialized with the servlet, and only the injected constructor assigns it; the no-argument
	 * constructor leaves it null.
	 */
	private transient TransitionCftBO transitionCftBO;
	
	/**
	 * Instantiates a new transition dashboard service impl
	 */
	  public TransitionDashboardServiceImpl() {
	  }
	  
	  @Inject
	  public TransitionDashboardServiceImpl(TransitionCftBO transitionCftBO) {
	    this.transitionCftBO = transitionCftBO;
	  }

	/**
	 * Loads one level of the dashboard tree: a null node means the root, which returns every
	 * project group as a ProjectGroupTreeModel, while a non-null node is treated as a group whose
	 * projects are returned as ProjectTreeModel children. Only the node's name is read, so any
	 * node type works as a group key. The result is never null; a group without projects gives an
	 * empty list.
	 */
	@Override
	public List<TransitionTreeModel> getAllTransitionProjectAndGroupList(TransitionTreeModel transitionTreeModel)
			throws TransitionGUIException {
		List<TransitionTreeModel> treeProjectGroupModelList = new ArrayList<>();
		// A null argument is the request for the top level of the tree, not an error.
		if(null==transitionTreeModel){
			/*
			 * Load the project groups
			 */
			Collection<TransitionProjectGroupInfo> cftProjectGroupList = transitionCftBO.getProjectGroups();
			for (TransitionProjectGroupInfo project : cftProjectGroupList) {
				ProjectGroupTreeModel projectTreeModel = new ProjectGroupTreeModel(project.getName(), "",
						project.getDescription());
				treeProjectGroupModelList.add(projectTreeModel);
			}
		}else{
			/*
			 * Load projects under a project group.
			 */
			List<ProjectInfo> subProjectList = transitionCftBO.getProjectList(transitionTreeModel.getName());
			// A null project list from the business object is logged and yields an empty child
			// list instead of a failure.
			if(subProjectList == null){
				logger.debug("No projects found for project group: "+transitionTreeModel.getName());
			}else{
				// Sorts the list returned by getProjectList in place with ProjectComparator, so
				// children appear in that comparator's order rather than the order the business
				// object returned.
				Collections.sort(subProjectList, new ProjectComparator());
				for (ProjectInfo project : subProjectList) {
					// Each project node records the group name as its parent and carries the
					// project's migration type, which the client can use to tell CFT from CBT
					// nodes.
					TransitionTreeModel projectTreeModel = new ProjectTreeModel(project.getName(), transitionTreeModel.getName(), false, null, project.getMigrationType());
					treeProjectGroupModelList.add(projectTreeModel);
				}
			}
		}
		return treeProjectGroupModelList;
	}

	/**
	 * Builds one dashboard row per CFT or CBT project in the group, reading CFT data from the
	 * stored project and CBT data from the session of the same name. A failure while reading one
	 * project is passed to logTransitionException, and the row is still added with the fields that
	 * were set before the failure, so one broken project does not hide the rest of the group.
	 */
	@Override
	public List<TransitionDashboardSummary> getAllProjectListForGroup(String groupName)
			throws TransitionGUIException {
		List<TransitionDashboardSummary> summaryProjectList=new ArrayList<>();
		List<ProjectInfo> projectList=transitionCftBO.getProjectList(groupName);
		// A null list, as in getAllTransitionProjectAndGroupList, gives an empty summary.
		if(projectList == null){
			logger.debug("No projects found for project group: "+groupName);
			return summaryProjectList;
		}
		// Projects with a migration type other than CFT or CBT are skipped and do not appear in
		// the summary.
		for(ProjectInfo projectInfo:projectList){
		    TransitionDashboardSummary summaryDetails = new TransitionDashboardSummary();
	        summaryDetails.setProjectGrpName(groupName);
	        summaryDetails.setProjectName(projectInfo.getName());
	        // The migration type is set before the try block, so a CFT row keeps its type even
	        // when loading the project fails.
	        if(MigrationType.CFT== projectInfo.getMigrationType()){
	            summaryDetails.setMigrationType(MigrationType.CFT);
	            
	            // On TransitionException, every field from here to the end of the block keeps its
	            // default, but the row is still added below.
	            try {
                    TransitionCFTProject cftProjectDetails =TransitionCFTProject.getTransitionCFTProject(projectInfo.getName());
                    summaryDetails.setCreationDate(CommonUtil.getReadableDate(cftProjectDetails.getCreationTime()));
                    summaryDetails.setCftProjectState(cftProjectDetails.getProjectState());
                    
                    // A missing controller becomes an empty name and host, so the joined strings
                    // below keep their separators. For example, with only the second controller
                    // set as ctlB on hostB, the tooltip is "()<br>ctlB(hostB)".
                    String controller1Name = cftProjectDetails.getController7Mode1Info() == null ? ""
                            : cftProjectDetails.getController7Mode1Info().getControllerName();
                    String controller2Name = cftProjectDetails.getController7Mode2Info() == null ? ""
                            : cftProjectDetails.getController7Mode2Info().getControllerName();
                    
                    String controller1Ip = cftProjectDetails.getController7Mode1Info() == null ? ""
                            : cftProjectDetails.getController7Mode1Info().getHostName();
                    String controller2Ip = cftProjectDetails.getController7Mode2Info() == null ? ""
                            : cftProjectDetails.getController7Mode2Info().getHostName();
                    
                    // The controllers are listed one per line. Controllers ctlA and ctlB give
                    // "ctlA\nctlB", and the tooltip joins name(host) pairs with an HTML break, as
                    // in "ctlA(hostA)<br>ctlB(hostB)".
                    StringBuffer controller = new StringBuffer();
                    controller.append(controller1Name);
                    controller.append("\n");
                    controller.append(controller2Name);
                    
                    StringBuffer sourceSystemsToolTip = new StringBuffer();
                    sourceSystemsToolTip.append(controller1Name + "(" + controller1Ip + ")");
                    sourceSystemsToolTip.append("<br>");
                    sourceSystemsToolTip.append(controller2Name + "(" + controller2Ip + ")");
                    
                    summaryDetails.setSourceControllers(controller.toString());
                    summaryDetails.setSourceSystemsToolTip(sourceSystemsToolTip.toString());

                    // Cluster name and host are read separately, each falling back to an empty
                    // string when getClusterInfo returns null.
                    String clusterName = cftProjectDetails.getClusterInfo() == null ? ""
                            : cftProjectDetails.getClusterInfo().getClusterName();
                    summaryDetails.setTargetCluster(clusterName);
                    
                    String clusterToolTip = "";
                    String clusterIp = cftProjectDetails.getClusterInfo() == null ? ""
                            : cftProjectDetails.getClusterInfo().getHostName();
                    // The cluster tooltip is filled only when the host is not blank. Cluster c1 on
                    // host h1 gives "c1(h1)", and a blank host leaves the tooltip empty even if a
                    // name exists.
                    if (StringUtils.isNotBlank(clusterIp)) {
                        clusterToolTip = clusterName + "(" + clusterIp + ")";
                    }
                    
                    summaryDetails.setTargetClusterToolTip(clusterToolTip);
                    
                    // The node mapping map is keyed by the controller's host name, not its
                    // controller name, so a lookup finds the target node only when the stored key
                    // matches getHostName.
                    NodeMappingInfo node1MappingInfo = cftProjectDetails.getNodeMappingInfoMap().get(controller1Ip);
                    NodeMappingInfo node2MappingInfo = cftProjectDetails.getNodeMappingInfoMap().get(controller2Ip);
                    
                    String node1Name = node1MappingInfo  == null ? ""
                            : node1MappingInfo .getNodeName();
                    String node2Name = node2MappingInfo  == null ? ""
                            : node2MappingInfo .getNodeName();
                    
                    // Target nodes follow the same two-line layout as the source controllers, with
                    // an empty line for a controller that has no mapping.
                    summaryDetails.setTargetNodes(node1Name + "\n" + node2Name);
                    
                } catch (TransitionException e) {
                    TransitionGUIExceptionHandler.logTransitionException(e);
                }
	        	summaryProjectList.add(summaryDetails);
	        }else if(MigrationType.CBT== projectInfo.getMigrationType()){
	        	try {
                    // A CBT project has no TransitionCFTProject; its row comes from the
                    // TransitionSession stored under the project name.
                    TransitionSession session=TransitionSession.getTransitionSession(projectInfo.getName());
                    // Target cluster, cluster host name and cluster name all take the same C-mode
                    // host name, since the session supplies only that value here.
                    summaryDetails.setTargetCluster(session.getHostNameCMode());
                    summaryDetails.setTargetClusterHostName(session.getHostNameCMode());
                    summaryDetails.setTargetClusterName(session.getHostNameCMode());
                    summaryDetails.setSourceControllers(session.getHostName7Mode());
                    summaryDetails.setTargetSVM(session.getVserverName());
                    summaryDetails.setCbtProjectState(session.getState());
                    // Unlike the CFT branch, the migration type is set only after the session
                    // reads above succeed, so a row that fails earlier is added without a
                    // migration type.
                    summaryDetails.setMigrationType(MigrationType.CBT);
                    // CBT creation time is formatted by convertToDate below, while CFT rows use
                    // CommonUtil.getReadableDate, so the two row types may show dates in different
                    // formats.
                    summaryDetails.setCreationDate(convertToDate(session.getCreationTime()));
                } catch (TransitionException e) {
                    TransitionGUIExceptionHandler.logTransitionException(e);
                }
	        	
	            summaryProjectList.add(summaryDetails);
	        }
		}
		return summaryProjectList;
	}

	/**
	 * Passes the project names and the target group to the business object; this method only adds
	 * debug logging around the call.
	 */
	@Override
	public void moveProjectsToAnotherGroup(List<String> projectList, String newGrpName)
			throws TransitionGUIException {
		logger.debug("moveProjectsToAnotherGroup(): Moving projects to new group '{}': ",newGrpName);
		transitionCftBO.moveProjectsToAnotherGroup(projectList,newGrpName);
		logger.debug("moveProjectsToAnotherGroup(): Moved projects to new group '{}': ",newGrpName);
	}

	/**
	 * Removal is done by the business object, which also receives the migration type.
	 */
	@Override
	public void removeProjectsFromGroup(List<String> projectList, MigrationType migrationType)
			throws TransitionGUIException {
		logger.debug("removeProjectsFromGroup(): Removing projects. ");
		transitionCftBO.removeProject(projectList,migrationType);
		logger.info("removeProjectsFromGroup(): Removed projects. ");
	}


	/**
	 * Delegates group removal to removeProjectGroup; the log text uses that name, not this
	 * method's.
	 */
	@Override
	public void deleteProjectGroup(String groupName) throws TransitionGUIException {
		logger.debug("removeProjectGroup(): Removing group : "+groupName);
		transitionCftBO.removeProjectGroup(groupName);
		logger.debug("removeProjectGroup(): Removed group : "+groupName);
	}

	/**
	 * Both the group name and the new description go to the business object; the group name
	 * selects which group is edited.
	 */
	@Override
	public void editProjectGroup(String groupName, String projectDesc) throws TransitionGUIException {
		logger.debug("editProjectGroup(): Editing group name and its decription.");
		transitionCftBO.editProjectGroup(groupName,projectDesc);
		logger.debug("editProjectGroup(): Updated group name '{}' and its decription '{}'.",groupName,projectDesc);
	}

	/**
	 * The migration type is passed along with both names, so the business object can rename the
	 * matching kind of project.
	 */
	@Override
	public void renameProject(String oldProjectName, String newProjectName, MigrationType migrationType)
			throws TransitionGUIException {
		logger.debug("renameProject(): Renaming project from '{}' to '{}' ",oldProjectName,newProjectName);
		transitionCftBO.renameProject(oldProjectName,newProjectName,migrationType);
		logger.debug("renameProject(): Renamed project from '{}' to '{}' ",oldProjectName,newProjectName);
	}

	/**
	 * Renames a group through the business object; log lines are tagged editProjectGroup().
	 */
	@Override
	public void renameProjectGroup(String oldGrpName, String newGrpName) throws TransitionGUIException {
		logger.debug("editProjectGroup(): Renaming group name ");
		transitionCftBO.renameProjectGroup(oldGrpName,newGrpName);
		logger.debug("editProjectGroup(): Renamed group name '{}' from '{}'.",oldGrpName,newGrpName);
	}
	
	/**
	 * Turns epoch milliseconds into text as yyyy-MM-dd hh:mm:ss in the JVM default time zone, and
	 * returns an empty string for null. A new SimpleDateFormat is built on each call, so no
	 * formatter is shared between threads of this singleton.
	 */
	private static String convertToDate(Long dateInMilliSeconds){
        if(dateInMilliSeconds!=null){
        	Date date = new Date(dateInMilliSeconds);
        	// format of the date
        	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        	return dateFormat.format(date);
        }
        return "";
    }
	

	/**
	 * Copies the stored CFT project's state, forward state, status, cluster and both controller
	 * infos into a new GUI project, together with the group and project names the caller passed.
	 * On TransitionException the exception goes to handleTransitionException, and if that returns,
	 * the caller gets an object with only the fields set before the failure.
	 */
	@Override
	public TransitionCftProject getProjectDetails(String projectName, String projectGrpName) throws TransitionGUIException {
		TransitionCftProject cftGuiProject = new TransitionCftProject();
		try {
			TransitionCFTProject cftProject = TransitionCFTProject
					.getTransitionCFTProject(projectName);
			cftGuiProject.setCftProjectState(cftProject.getProjectState());
			cftGuiProject.setCftForwardState(cftProject.getForwardState());
			cftGuiProject.setActiveProjectGroup(projectGrpName);
			cftGuiProject.setActiveProjectName(projectName);
			cftGuiProject.setCftProjectStatus(cftProject.getProjectStatus());
			cftGuiProject.setClusterInformation(cftProject.getClusterInfo());
			cftGuiProject.setController1Info(cftProject.getController7Mode1Info());
			cftGuiProject.setController2Info(cftProject.getController7Mode2Info());
			// Despite the variable names, these hold each controller's host name, because the node
			// mapping map is keyed by host name, as in getAllProjectListForGroup.
			String controller1Name = cftProject.getController7Mode1Info() == null ? ""
					: cftProject.getController7Mode1Info().getHostName();
			String controller2Name = cftProject.getController7Mode2Info() == null ? ""
					: cftProject.getController7Mode2Info().getHostName();
			// Node mapping infos are stored as looked up, so a controller without a mapping leaves
			// a null mapping on the GUI project.
			NodeMappingInfo node1MappingInfo = cftProject.getNodeMappingInfoMap()
					.get(controller1Name);
			NodeMappingInfo node2MappingInfo = cftProject.getNodeMappingInfoMap()
					.get(controller2Name);
			cftGuiProject.setNodeMapping1Info(node1MappingInfo);
			cftGuiProject.setNodeMapping2Info(node2MappingInfo);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
		return cftGuiProject;
	}
	
	/**
	 * Returns the business object's map as is; as a LinkedHashMap it keeps the order in which the
	 * business object inserted the systems.
	 */
	@Override
	public LinkedHashMap<String, OnTapSystemType> validateProjectCredentials(String projectName, MigrationType migrationType) throws TransitionGUIException {
		logger.debug("validateProjectCredentials(): Verifying that does project '{}' have credentials in credbank.",projectName);
		return transitionCftBO.validateProjectCredentials(projectName, migrationType);
	}
	


	@Deprecated
	public void createTransitionCftSvm(String projectName) throws TransitionGUIException {
		TransitionCftCreateSvmRequest createSvmRequest = new TransitionCftCreateSvmRequest();
		createSvmRequest.setProjectName(projectName);
		// TODO How to call API Layer ?
		
	}

	@Deprecated
	public void applyTransitionCftSvmConfiguration(String projectName) throws TransitionGUIException {
		TransitionCftApplySvmConfigRequest createSvmRequest = new TransitionCftApplySvmConfigRequest();
		createSvmRequest.setProjectName(projectName);
		// TODO How to call API Layer ?
	}

	/**
	 * Runs CFT prepare through a new TransitionCftPrepareHandler built on each call and returns
	 * the job id from its response, which the client can use to follow the operation.
	 */
	@Override
	public String transitionCftPreprare(String projectName) throws TransitionGUIException {
		TransitionCftPrepareRequest cftPrepareRequest = new TransitionCftPrepareRequest();
		cftPrepareRequest.setProjectName(projectName);
		TransitionCftPrepareHandler prepareHandler = new TransitionCftPrepareHandler();
		TransitionCftPrepareResponse prepareResponse = prepareHandler.handleRequest(cftPrepareRequest);
		return prepareResponse.getJobId();
	}

	/**
	 * Same request, handler and job id sequence as prepare, using the verify-cabling request and
	 * handler.
	 */
	@Override
	public String transitionCftVerifyCabling(String projectName) throws TransitionGUIException {
		TransitionCftVerifyCablingRequest cftPrepareRequest = new TransitionCftVerifyCablingRequest();
		cftPrepareRequest.setProjectName(projectName);
		TransitionCftVerifyCablingHandler verifyCablingHandler = new TransitionCftVerifyCablingHandler();
		TransitionCftVerifyCablingResponse verifyCablingResponse = verifyCablingHandler.handleRequest(cftPrepareRequest);
		return verifyCablingResponse.getJobId();
	}

	/**
	 * Same sequence again with the import request and handler; the job id from the import response
	 * is returned.
	 */
	@Override
	public String transitionCftImport(String projectName) throws TransitionGUIException {
		TransitionCftImportRequest cftPrepareRequest = new TransitionCftImportRequest();
		cftPrepareRequest.setProjectName(projectName);
		TransitionCftImportHandler verifyCablingHandler = new TransitionCftImportHandler();
		TransitionCftImportResponse importResponse = verifyCablingHandler.handleRequest(cftPrepareRequest);
		return importResponse.getJobId();
	}

	public String transitionCftCommit(String projectName) throws TransitionGUIException {
		TransitionCftCommitRequest cftPrepareRequest = new TransitionCftCommitRequest();
		cftPrepareRequest.setProjectName(projectName);
		TransitionCftImportHandler verifyCablingHandler = new TransitionCftImportHandler();
		//TODO How to call API Layer ?
		return null;
	}
	
	/**
	 * Returns the aggregate mapping list from the business object unchanged.
	 */
	@Override
	public List<TransitionCftAggregateCommonInfo> getAggregateInfoMapping(String cftProjectName)
			throws TransitionGUIException{
		return transitionCftBO.getAggregateInfoMapping(cftProjectName);
	}

	/**
	 * Marks a CFT project for rollback by setting its revert state to REVERT and then its revert
	 * status to ROLLBACK_INITIATED. If setting the state throws, the status call is skipped, and
	 * the exception is logged and handed to handleTransitionException.
	 */
	@Override
	public void initiateCFTRevert(String cftProjectName) throws TransitionGUIException {
		logger.info("Set project revert state for project:" + cftProjectName);
		try {
			TransitionCFTProjectUtil.setProjectRevertState(cftProjectName, TransitionCFTProjectState.REVERT);
			TransitionCFTProjectUtil.setProjectRevertStatus(cftProjectName, TransitionCFTProjectStatus.ROLLBACK_INITIATED);
		} catch (TransitionException e) {
			logger.error("Error occured in setProjectRevertState:" + e.getMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
	}

	/**
	 * Undoes initiateCFTRevert by clearing the revert state and then the revert status with null.
	 * As there, a failure on the first call skips the second.
	 */
	@Override
	public void cancelCFTRevert(String cftProjectName) throws TransitionGUIException {
		logger.info("Reset project revert state for project:" + cftProjectName);
		try {
			TransitionCFTProjectUtil.setProjectRevertState(cftProjectName, null);
			TransitionCFTProjectUtil.setProjectRevertStatus(cftProjectName, null);
		} catch (TransitionException e) {
			logger.error("Error occured in ressetProjectRevertState:" + e.getMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
	}

	/**
	 * Synchronized, so on this singleton only one space query runs at a time, while the other
	 * methods stay unsynchronized. The caller's aggregate list is passed to the business object,
	 * and the map it returns is returned unchanged.
	 */
	@Override
	public synchronized Map<String, TransitionCftAggregateCommonInfo> getAggregateSpace(String cftProjectName,
			List<TransitionCftAggregateCommonInfo> aggregateInfos) throws TransitionGUIException {
		logger.info("Fetch aggregate space available for project:" + cftProjectName);
		return transitionCftBO.getAggregateSpace(cftProjectName, aggregateInfos);
	}

	/**
	 * Reads who created a CBT project from the session returned by TransitionAPIAdapter. The
	 * result stays null if loading fails and handleTransitionException returns.
	 */
	@Override
	public String getCbtProjectCreatedBy(final String projectName) throws TransitionGUIException {
		String cbtProjectCreatedBy = null;
		try {
			TransitionSession session = new TransitionAPIAdapter().getTransitionSession(projectName);
			cbtProjectCreatedBy = session.getProjectCreatedBy().getValue();
		} catch (TransitionException e) {
			logger.error("Error occured in getting cbt project createdBy:" + e.getMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
		return cbtProjectCreatedBy;
	}
}
