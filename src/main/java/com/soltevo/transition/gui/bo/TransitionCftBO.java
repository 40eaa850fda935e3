/*
 * Backs the transition GUI's project screens by turning GUI requests into calls on the CFT and CBT
 * project layers, the project-group utilities and the ONTAP API adapter. Most methods validate
 * their input, call one static utility and pass any TransitionException to
 * TransitionGUIExceptionHandler, so the caller sees one GUI-level exception type. The class reads
 * or changes project and group records and also assembles display data: project details, which
 * hosts lack credentials, aggregate pairs and each aggregate's free space. Its only state is the
 * two injected collaborators, which the source-system, vFiler and vFiler-status calls use.
 */
package com.soltevo.transition.gui.bo;

import com.google.inject.Inject;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.transition.apihandler.cft.util.TransitionApihandlerCftProjectUtil;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.cft.utils.TransitionCFTProjectType;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCftAggregateCommonInfo;
import com.soltevo.transition.common.shared.utils.AggrSpaceCheckMessagesEnum;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.util.ontap.cft.FetchSourceSystemInfo;
import com.soltevo.transition.common.util.ontap.cft.SourceSystemInfo;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.group.ProjectInfo;
import com.soltevo.transition.group.TransitionProjectGroupInfo;
import com.soltevo.transition.group.TransitionProjectGroupUtil;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.gui.util.sessiongroup.GroupUtility;
import com.soltevo.transition.gui.util.sessiongroup.SessionGroupOperationException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.util.CommonValidationUtil;
import com.soltevo.transition.session.util.CommonVerificationUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class caters all the business logic used to operate on the CFT projects.
 *
 */
public class TransitionCftBO implements Serializable {

	private static final long serialVersionUID = 5911853512430477920L;
	/**
	 * Transient, so neither collaborator is serialized with the object; after deserialization, or
	 * when the no-argument constructor is used, both are null until set again.
	 */
	private transient FetchSourceSystemInfo fetchSourceSystemInfo;
	private transient TransitionZapiAdapter transitionZapiAdapter;

	public TransitionCftBO() {

	}

	/**
	 * Guice calls this constructor and supplies both collaborators; the methods that delegate to
	 * them need an instance built this way.
	 */
	@Inject
	public TransitionCftBO(FetchSourceSystemInfo fetchSourceSystemInfo,
			TransitionZapiAdapter transitionZapiAdapter) {
		this.fetchSourceSystemInfo = fetchSourceSystemInfo;
		this.transitionZapiAdapter = transitionZapiAdapter;
	}

	/**
	 * Returns the adapter's list as is, with no filtering or copying here.
	 */
	public List<SourceSystemInfo> getSourceSystemsAddedToTool() {

		return fetchSourceSystemInfo.getStorageSystemInfo();
	}

	/**
	 * The two controller names go to the fetcher in the same order, so the result covers only the
	 * systems added to that project pair.
	 */
	public List<SourceSystemInfo> getSourceSystemAddedToProject(
			String controller1, String controller2) {
		return fetchSourceSystemInfo.getProjectSystemDetails(controller1,
				controller2);
	}

	public Collection<TransitionProjectGroupInfo> getProjectGroups()
			throws TransitionGUIException {
		List<TransitionProjectGroupInfo> groupInfoList = new ArrayList<TransitionProjectGroupInfo>();

		// Returns the live values view of the group map; the empty list below is reached only if
		// the handler returns without throwing.
		try {
			return TransitionProjectGroupUtil.getAllProjectGroupMap().values();
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
		return groupInfoList;
	}

	public List<String> getProjectGroupNameList() throws TransitionGUIException {
		List<String> groupInfoList = new ArrayList<String>();

		try {
			// Collects only each group's name, in the map's iteration order; on failure the list
			// may hold the names gathered so far.
			for (TransitionProjectGroupInfo groupInfo : TransitionProjectGroupUtil
					.getAllProjectGroupMap().values()) {
				groupInfoList.add(groupInfo.getName());
			}
		} catch (TransitionException e) {

			TransitionGUIExceptionHandler.handleTransitionException(e);
		}

		return groupInfoList;
	}

	/**
	 * Projects created here are always of type HA_STANDALONE, and the group is given by name; its
	 * existence is not checked in this method.
	 */
	public void createProject(String projectName, String controller1,
			String controller2, String groupName) throws TransitionGUIException {

		try {
			CommonValidationUtil.sessionValidateProjectName(projectName);
			TransitionCFTProjectUtil.createTransitionProject(projectName,
					TransitionCFTProjectType.HA_STANDALONE, controller1,
					controller2, groupName);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
	}

	public void createProjectAndGroup(String projectName, String controller1,
			String controller2, String groupName, String groupDescription)
			throws TransitionGUIException {

		// All checks run before addGroup, so a project name that fails validation or already
		// exists aborts the request before any group is created.
		try {
			CommonValidationUtil.sessionValidateProjectName(projectName);
			CommonVerificationUtil.verifyDuplicateProject(projectName);
			CommonValidationUtil.sessionValidateProjectGroupName(groupName);
			TransitionProjectGroupUtil.addGroup(groupName, groupDescription);
			TransitionCFTProjectUtil.createTransitionProject(projectName,
					TransitionCFTProjectType.HA_STANDALONE, controller1,
					controller2, groupName);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
	}

	/**
	 * Fills the given GUI object in place and returns nothing; a blank active project name leaves
	 * it untouched.
	 */
	public void getProjectDetails(TransitionCftProject cftProject)
			throws TransitionGUIException {
		try {
			if (StringUtils.isNotBlank(cftProject.getActiveProjectName())) {
				TransitionCFTProject cftProjectDetails = TransitionCFTProject
						.getTransitionCFTProject(cftProject
								.getActiveProjectName());
				String projectGrpName = TransitionProjectGroupUtil
						.getProjectGroupName(cftProject.getActiveProjectName());
				// A project with no group keeps whatever group value the object already held.
				if (null != projectGrpName) {
					cftProject.setActiveProjectGroup(projectGrpName);
				}
				cftProject.setCftProjectState(cftProjectDetails
						.getProjectState());
				cftProject.setCftForwardState(cftProjectDetails
						.getForwardState());
				cftProject.setCftProjectStatus(cftProjectDetails
						.getProjectStatus());
				cftProject.setProjectCreationTime(cftProjectDetails
						.getCreationTime());
				Controller7ModeInfo controller1Info = cftProjectDetails
						.getController7Mode1Info();
				Controller7ModeInfo controller2Info = cftProjectDetails
						.getController7Mode2Info();
				cftProject.setController1Info(controller1Info);
				cftProject.setController2Info(controller2Info);
				// Node-mapping entries are keyed by each 7-Mode controller's host name, so each
				// controller's mapping is found under that name.
				cftProject.setNodeMapping1Info(cftProjectDetails
						.getNodeMappingInfoMap()
						.get(controller1Info.getHostName()));
				cftProject.setNodeMapping2Info(cftProjectDetails
						.getNodeMappingInfoMap()
						.get(controller2Info.getHostName()));

				// Cluster information is copied only when present; otherwise any earlier value on
				// the GUI object stays.
				if (null != cftProjectDetails.getClusterInfo()) {
					ClusterInformation clusterInformation = cftProjectDetails
							.getClusterInfo();
					cftProject.setClusterInformation(clusterInformation);
				}

				/*
				 * below block is to check whether all the 7-mode controllers of
				 * a CFT pair is halted or not.
				 */
				cftProject
						.setSevenModeControllersDown(TransitionCFTProjectUtil
								.are7ModeControllersHalted(cftProject
										.getActiveProjectName()));
			}
		} catch (TransitionException exception) {
			TransitionGUIExceptionHandler.handleTransitionException(exception);
		}
	}

	public void createGroup(String projectGroupName,
			String projectGroupDescription) throws TransitionGUIException {
		try {
			CommonValidationUtil
					.sessionValidateProjectGroupName(projectGroupName);
			TransitionProjectGroupUtil.addGroup(projectGroupName,
					projectGroupDescription);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
	}

	/**
	 * Stays null if the lookup fails and the exception handler returns instead of throwing.
	 */
	public List<ProjectInfo> getProjectList(String groupName)
			throws TransitionGUIException {
		List<ProjectInfo> projectInfoList = null;
		try {
			projectInfoList = TransitionProjectGroupUtil
					.getProjectsList(groupName);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
		return projectInfoList;
	}

	public void moveProjectsToAnotherGroup(List<String> projectList,
			String newProjectGrpName) throws TransitionGUIException {

		// The try sits inside the loop, so if the handler returns, a failure on one project does
		// not stop the others from moving.
		for (String projectName : projectList) {
			try {
				TransitionProjectGroupUtil.moveProjectToGroup(projectName,
						newProjectGrpName);
			} catch (TransitionException e) {
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		}
	}

	/**
	 * Unlike the move above, the try wraps the whole loop, so the first failure ends the loop and
	 * later projects are left in place. Migration types other than CFT and CBT do nothing.
	 */
	public void removeProject(List<String> projectList,
			MigrationType migrationType) throws TransitionGUIException {
		try {
			if (MigrationType.CFT == migrationType) {
				for (String projectName : projectList) {
					TransitionCFTProject cftProject = TransitionCFTProject
							.getTransitionCFTProject(projectName);
					cftProject.deleteProject();
				}

			} else if (MigrationType.CBT == migrationType) {
				for (String projectName : projectList) {
					TransitionSession session = TransitionSession
							.getTransitionSession(projectName);
					session.deleteTransitionSession();
					// The GUI's record of the projects its wizard made drops the deleted one as well.
					Project project = ProjectUtil.getProject(projectName);
					// A null result means the GUI holds no record for this session, so no group
					// entry needs removing.
					if (project != null) {
						new GroupUtility().removeSessionFromGroup(project.getName(), projectName);
					}
				}
			}
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		} catch (SessionGroupOperationException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}

	}

	public void removeProjectGroup(String projectGrpName)
			throws TransitionGUIException {
		try {
			TransitionProjectGroupUtil.removeGroup(projectGrpName);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}

	}

	public void editProjectGroup(String projectGrpName, String projectDesc)
			throws TransitionGUIException {
		try {
			TransitionProjectGroupUtil.modifyGroup(projectGrpName, projectDesc);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
	}

	public void renameProjectGroup(String oldGrpName, String newGrpName)
			throws TransitionGUIException {
		try {
			// Only the new name is validated; the old name is left to renameGroup to resolve.
			CommonValidationUtil.sessionValidateProjectGroupName(newGrpName);
			TransitionProjectGroupUtil.renameGroup(oldGrpName, newGrpName);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
	}

	public void renameProject(String oldProjectName, String newProjectName,
			MigrationType migrationType) throws TransitionGUIException {

		try {
			// The new name is validated before either branch, so an invalid name fails even for a
			// migration type neither branch handles.
			CommonValidationUtil.sessionValidateProjectName(newProjectName);
			if (MigrationType.CFT == migrationType) {
				TransitionCFTProject cftProject = TransitionCFTProject
						.getTransitionCFTProject(oldProjectName);
				cftProject.renameProjectTo(newProjectName);

			} else if (MigrationType.CBT == migrationType) {
				TransitionSession cbtProject = TransitionSession
						.getTransitionSession(oldProjectName);
				cbtProject.renameTo(newProjectName);
			}
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
	}

	/**
	 * Returns host name to system type for every host this project needs that has no stored
	 * credentials; a LinkedHashMap keeps hosts in the order they were checked. A host that appears
	 * twice keeps its first position and takes the last type put. Errors are only logged, so the
	 * caller gets whatever was found before the failure, and terminal CFT projects or unknown
	 * migration types give an empty map.
	 */
	public LinkedHashMap<String, OnTapSystemType> validateProjectCredentials(
			String projectName, MigrationType migrationType)
			throws TransitionGUIException {

		LinkedHashMap<String, OnTapSystemType> missingHostCredentials = new LinkedHashMap<>();
		TransitionCFTProject cftProject = null;
		try {
			if (MigrationType.CFT == migrationType) {
				// fetching CFT local object
				cftProject = TransitionCFTProject
						.getTransitionCFTProject(projectName);
				TransitionCFTProjectState projectState = cftProject
						.getProjectState();
				// skipping projects in a terminal state
				if (!TransitionCFTProjectUtility
						.isProjectInTerminalState(projectState)) {
					String controller1HostName = cftProject
							.getController7Mode1Info().getHostName();
					String controller2HostName = cftProject
							.getController7Mode2Info().getHostName();
					// An empty string stands for no cluster, and the isNotBlank check below then
					// skips the cluster lookup.
					String clusterHostName = (cftProject.getClusterInfo() != null ? cftProject
							.getClusterInfo().getHostName() : "");
					// checking if any credentials missing for CFT local objects,
					// ignoring 7-mode controllers that are halted
					if (!TransitionAdapterUtil
							.doesHostHaveCredentials(controller1HostName)) {
						// A 7-Mode controller without credentials is reported only while the
						// project's controllers are not halted, since halted controllers are not
						// contacted.
						if (!TransitionCFTProjectUtil.are7ModeControllersHalted(projectName)) {
							missingHostCredentials.put(controller1HostName,
								OnTapSystemType.SEVEN_MODE);
						}
					}
					if (!TransitionAdapterUtil
							.doesHostHaveCredentials(controller2HostName)) {
						if (!TransitionCFTProjectUtil.are7ModeControllersHalted(projectName)) {
							missingHostCredentials.put(controller2HostName,
								OnTapSystemType.SEVEN_MODE);
						}
					}
					if (StringUtils.isNotBlank(clusterHostName)) {
						if (!TransitionAdapterUtil
								.doesHostHaveCredentials(clusterHostName)) {
							missingHostCredentials.put(clusterHostName,
									OnTapSystemType.C_MODE);
						}
					}
				}
			} else if (MigrationType.CBT == migrationType) {

				String controllerHostName;
				String clusterHostName;
				TransitionSession cbtProjectDetails = TransitionSession
						.getTransitionSession(projectName);
				controllerHostName = cbtProjectDetails.getHostName7Mode();
				clusterHostName = cbtProjectDetails.getHostNameCMode();

				TransitionSessionType projectType = cbtProjectDetails.getType();

				// STANDALONE checks only this session's own 7-Mode and cluster hosts; PRIMARY and
				// every other type also check the hosts of the associated sub-project.
				if (TransitionSessionType.STANDALONE == projectType) {

					if (StringUtils.isNotBlank(controllerHostName)) {
						if (!TransitionAdapterUtil
								.doesHostHaveCredentials(controllerHostName)) {
							missingHostCredentials.put(controllerHostName,
									OnTapSystemType.SEVEN_MODE);
						}
					}
					if (StringUtils.isNotBlank(clusterHostName)) {
						if (!TransitionAdapterUtil
								.doesHostHaveCredentials(clusterHostName)) {
							missingHostCredentials.put(clusterHostName,
									OnTapSystemType.C_MODE);
						}
					}

				} else if (TransitionSessionType.PRIMARY == projectType) {

					if (StringUtils.isNotBlank(controllerHostName)) {
						if (!TransitionAdapterUtil
								.doesHostHaveCredentials(controllerHostName)) {
							missingHostCredentials.put(controllerHostName,
									OnTapSystemType.SEVEN_MODE);
						}
					}
					if (StringUtils.isNotBlank(clusterHostName)) {
						if (!TransitionAdapterUtil
								.doesHostHaveCredentials(clusterHostName)) {
							missingHostCredentials.put(clusterHostName,
									OnTapSystemType.C_MODE);
						}
					}

					// A blank result means there is no sub-project, and only this session's hosts
					// are checked.
					String associatedProjectName = ProjectUtil
							.getAsscoiatedSubProject(projectName);
					// if contains sub-project, check sub-project host name also
					if (StringUtils.isNotBlank(associatedProjectName)) {
						TransitionSession cbtAssociatedProjectDetails = TransitionSession
								.getTransitionSession(associatedProjectName);
						String assoicatedControllerHostName = cbtAssociatedProjectDetails
								.getHostName7Mode();
						String assoicatedClusterHostName = cbtAssociatedProjectDetails
								.getHostNameCMode();
						if (StringUtils
								.isNotBlank(assoicatedControllerHostName)) {
							if (!TransitionAdapterUtil
									.doesHostHaveCredentials(assoicatedControllerHostName)) {
								missingHostCredentials.put(
										assoicatedControllerHostName,
										OnTapSystemType.SEVEN_MODE);
							}
						}
						if (StringUtils.isNotBlank(assoicatedClusterHostName)) {
							if (!TransitionAdapterUtil
									.doesHostHaveCredentials(assoicatedClusterHostName)) {
								missingHostCredentials.put(
										assoicatedClusterHostName,
										OnTapSystemType.C_MODE);
							}
						}
					}

				} else {

					if (StringUtils.isNotBlank(controllerHostName)) {
						if (!TransitionAdapterUtil
								.doesHostHaveCredentials(controllerHostName)) {
							missingHostCredentials.put(controllerHostName,
									OnTapSystemType.SEVEN_MODE);
						}
					}
					if (StringUtils.isNotBlank(clusterHostName)) {
						if (!TransitionAdapterUtil
								.doesHostHaveCredentials(clusterHostName)) {
							missingHostCredentials.put(clusterHostName,
									OnTapSystemType.C_MODE);
						}
					}

					// Same sub-project check as the PRIMARY branch, applied to every session type
					// that is neither STANDALONE nor PRIMARY.
					String associatedProjectName = ProjectUtil
							.getAsscoiatedSubProject(projectName);
					// if contains sub-project, check sub-project host name also
					if (StringUtils.isNotBlank(associatedProjectName)) {
						TransitionSession cbtAssociatedProjectDetails = TransitionSession
								.getTransitionSession(associatedProjectName);
						String assoicatedControllerHostName = cbtAssociatedProjectDetails
								.getHostName7Mode();
						String assoicatedClusterHostName = cbtAssociatedProjectDetails
								.getHostNameCMode();
						if (StringUtils
								.isNotBlank(assoicatedControllerHostName)) {
							if (!TransitionAdapterUtil
									.doesHostHaveCredentials(assoicatedControllerHostName)) {
								missingHostCredentials.put(
										assoicatedControllerHostName,
										OnTapSystemType.SEVEN_MODE);
							}
						}
						if (StringUtils.isNotBlank(assoicatedClusterHostName)) {
							if (!TransitionAdapterUtil
									.doesHostHaveCredentials(assoicatedClusterHostName)) {
								missingHostCredentials.put(
										assoicatedClusterHostName,
										OnTapSystemType.C_MODE);
							}
						}
					}
				}
			}

		} catch (TransitionException e) {
			// Logged rather than rethrown, which is why this method never reports a failure to its
			// caller.
			TransitionGUIExceptionHandler.logTransitionException(e);
		}
		return missingHostCredentials;
	}

	/**
	 * Passes the controller name straight to the ZAPI adapter; the map's keys and contents are
	 * whatever the adapter returns.
	 */
	public Map<String, VfilerInfo> getAllVFilerInfoMap(String controllerName)
			throws TransitionGUIException {
		Map<String, VfilerInfo> vFilerInfoMap = null;
		vFilerInfoMap = transitionZapiAdapter.getAllVFilersInfoMap(controllerName);
		return vFilerInfoMap;
	}

	public String getVfilerStatus(String controllerName, String vFilerName)
			throws TransitionGUIException {

		String vFilerStatus = null;

		vFilerStatus = transitionZapiAdapter.getvFilerStatus(controllerName,
				vFilerName);
		return vFilerStatus;
	}

	/**
	 * Flattens the project's aggregate pairs into GUI containers, one per map value, in the map's
	 * iteration order. A null or empty map gives an empty list.
	 */
	public List<TransitionCftAggregateCommonInfo> getAggregateInfoMapping(
			String cftProjectName) throws TransitionGUIException {
		List<TransitionCftAggregateCommonInfo> aggrInfoList = new ArrayList<TransitionCftAggregateCommonInfo>();
		TransitionCFTProject cftProject;
		try {
			cftProject = TransitionCFTProject
					.getTransitionCFTProject(cftProjectName);

			// ****************** Fetching aggrInfoMap START *******************
			Map<String, TransitionCFTAggregateInfo> aggrInfoMap = TransitionApihandlerCftProjectUtil
					.getProjectCftAggregatePairInfo(cftProject);
			// ****************** Fetching aggrInfoMap END *******************

			if (MapUtils.isNotEmpty(aggrInfoMap)) {
				for (TransitionCFTAggregateInfo aggrInfo : aggrInfoMap.values()) {
					aggrInfoList
							.add(new TransitionCftAggregateCommonInfo(
									aggrInfo.getAggrUUID(), aggrInfo
											.getHostName7Mode(), aggrInfo
											.getAggrName7Mode(), aggrInfo
											.getAggrNameCMode(), aggrInfo
											.getTransitionStatusInfo(),
									aggrInfo.getAggrSnapshotName(), aggrInfo
											.getNoOfVolumes()));
				}
			}

		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}

		return aggrInfoList;
	}

	/**
	 * Looks up space figures for the given aggregates on the project's cluster and returns them
	 * keyed by aggregate UUID. Each input object is also changed in place, and aggregates that
	 * share a UUID collapse to the last one. A ZAPI failure marks every aggregate as unavailable
	 * instead of failing the call.
	 */
	public Map<String, TransitionCftAggregateCommonInfo> getAggregateSpace(
			String cftProjectName, List<TransitionCftAggregateCommonInfo> aggregateInfos)
			throws TransitionGUIException {
		// aggrUUID-->TransitionCftAggregateInfo
		Map<String, TransitionCftAggregateCommonInfo> aggrUUIDInfoMap = new HashMap<>();

		try {
			TransitionCFTProject cftProject = TransitionCFTProject
					.getTransitionCFTProject(cftProjectName);

			// Every lookup goes through the cluster's host, so the project must have cluster
			// information here.
			OnTapWaflCModeOps onTapWaflCModeOps = new OnTapWaflCModeOps(
					new ZapiRunnerCMode(cftProject.getClusterInfo()
							.getHostName()));

			/*
			 * Zapi results of WAFL get aggregate Instances fetch following
			 * information like: Total Aggregate Size, Space used, Space
			 * reserved, SSD used. This information is further used to display
			 * available capacity for an aggregate
			 */
			List<String> propertiesToFetch = new ArrayList<String>();
			propertiesToFetch
					.add("wv_fsinfo_blks_total");
			propertiesToFetch
					.add("wv_fsinfo_blks_used");
			propertiesToFetch
					.add("wv_fsinfo_blks_reserve");
			propertiesToFetch
					.add("wv_fsinfo_ssdblks_used");

			// All UUIDs go in one request, so a single ZAPI call covers every aggregate.
			List<String> aggrInstanceUuids = new ArrayList<String>();
			for (TransitionCftAggregateCommonInfo aggrInfo : aggregateInfos) {
				aggrInstanceUuids.add(aggrInfo.getAggrUUID());
			}

			// **************** CONSTRUCTING ALL AGGREGATE PROPERTY MAP FROM ZAPI START
			// **********
			// aggrUUID-->property name-->property value
			Map<String, Map<String, String>> aggrUUIDProprtiesMap = onTapWaflCModeOps
					.fetchAggregateSpaceInfo(propertiesToFetch,
							aggrInstanceUuids);
			// **************** CONSTRUCTING ALL AGGREGATE PROPERTY MAP FROM ZAPI END
			// **********

			// **************** ASSIGNING PER AGGREGATE PROPERTY TO ITS AGGR INFO START
			// **********
			for (TransitionCftAggregateCommonInfo aggrInfo : aggregateInfos) {
				// property name-->property value
				Map<String, String> aggrPropertiesMap = aggrUUIDProprtiesMap
						.get(aggrInfo.getAggrUUID());

				// An aggregate that the response does not cover gets an empty or null map and is
				// shown as unavailable.
				if (MapUtils.isNotEmpty(aggrPropertiesMap)) {

					String aggrBlockUsed = aggrPropertiesMap
							.get("wv_fsinfo_blks_used");
					String aggrBlockTotal = aggrPropertiesMap
							.get("wv_fsinfo_blks_total");
					String aggrBlockReserved = aggrPropertiesMap
							.get("wv_fsinfo_blks_reserve");
					String ssdUsed = aggrPropertiesMap
							.get("wv_fsinfo_ssdblks_used");

					// A value that does not parse as a number marks only this aggregate as
					// unavailable; the loop goes on with the rest.
					try {
						Double aggrUsedSpace = StringUtils
								.isNotBlank(aggrBlockUsed) ? Double
								.valueOf(Double.parseDouble(aggrBlockUsed))
								: null;
						Double aggrTotalSpace = StringUtils
								.isNotBlank(aggrBlockTotal) ? Double
								.valueOf(Double.parseDouble(aggrBlockTotal))
								: null;
						Double aggrReservedSpace = StringUtils
								.isNotBlank(aggrBlockReserved) ? Double
								.valueOf(Double.parseDouble(aggrBlockReserved))
								: null;
						Double ssdUsedSpace = StringUtils.isNotBlank(ssdUsed) ? Double
								.valueOf(Double.parseDouble(ssdUsed)) : null;

						// available capacity can only be computed when all the
						// aggr properties are present, wv_fsinfo_blks_used > 0
						// and wv_fsinfo_blks_total > 0
						if (null != aggrUsedSpace && null != aggrTotalSpace
								&& null != aggrReservedSpace
								&& null != ssdUsedSpace && aggrUsedSpace > 0
								&& aggrTotalSpace > 0) {

							// total usable space = total size - reserved space
							double totalUsableSpace = aggrTotalSpace
									- aggrReservedSpace;

							// available space = total usable space - (space
							// used - ssd space used)
							double availableSpace = Math.max(
									0,
									(totalUsableSpace - (aggrUsedSpace - ssdUsedSpace)));
							// Reserved blocks can use up the whole total, so a zero or negative
							// usable count is shown as unavailable rather than divided by.
							if (totalUsableSpace > 0) {

								// percentage available = (available space/total
								// usable space) * 100
								Double percentAvailable = ((availableSpace / totalUsableSpace) * 100);

								aggrInfo.setPercentAvailableCapcity(new DecimalFormat(
										"0.0").format(percentAvailable)
										.toString());

								// size available = (avaialble space * 4) / (1024
								// * 1024)
								aggrInfo.setSizeAvailable(new DecimalFormat(
										"0.00")
										.format(((availableSpace * 4) / (1048576)))
										.toString());

								// Bands: below 5 percent is insufficient, 5 up to but not
								// including 20 is little space, and 20 or more is enough space.
								if (percentAvailable < 5.0) {
									aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.INSUFFICIENT_SPACE);
								} else if (percentAvailable < 20) {
									aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.LESS_SPACE_AVAILABLE);
								} else {
									aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.SPACE_AVAILABLE);
								}
							} else {
								// The "-" strings and UNAVAILABLE_AGGREGATE form the one shape
								// this method uses wherever no figure can be given.
								aggrInfo.setPercentAvailableCapcity("-");
								aggrInfo.setSizeAvailable("-");
								aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE);
							}
						} else {
							aggrInfo.setPercentAvailableCapcity("-");
							aggrInfo.setSizeAvailable("-");
							aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE);
						}

					} catch (NumberFormatException numberFormatException) {
						aggrInfo.setPercentAvailableCapcity("-");
						aggrInfo.setSizeAvailable("-");
						aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE);
					}
				} else {
					aggrInfo.setPercentAvailableCapcity("-");
					aggrInfo.setSizeAvailable("-");
					aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE);
				}
				// aggrUUID-->TransitionCftAggregateInfo
				aggrUUIDInfoMap.put(aggrInfo.getAggrUUID(), aggrInfo);
			}
			// **************** ASSIGNING PER AGGREGATE PROPERTY TO ITS AGGR INFO END
			// **********

		} catch (ZapiExecutionException zapiException) {
			// A ZAPI failure may come after some aggregates were already filled in; all of them
			// are reset here, so the caller sees one state for every aggregate.
			for (TransitionCftAggregateCommonInfo aggrInfo : aggregateInfos) {
				aggrInfo.setPercentAvailableCapcity("-");
				aggrInfo.setSizeAvailable("-");
				aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE);
				aggrUUIDInfoMap.put(aggrInfo.getAggrUUID(), aggrInfo);
			}
		} catch (TransitionException e) {
			// Covers project lookup failures; the map may then be empty or partly filled if the
			// handler returns.
			TransitionGUIExceptionHandler.handleTransitionException(e);

		}

		return aggrUUIDInfoMap;
	}
}
