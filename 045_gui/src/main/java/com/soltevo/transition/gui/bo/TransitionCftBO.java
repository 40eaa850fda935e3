/*
 * Gives the GUI layer one entry point for project, project-group, source-system, credential and
 * aggregate-space operations on CFT and CBT migration projects. Most public methods wrap calls to
 * static project, group and session utilities in one try block and pass any TransitionException to
 * TransitionGUIExceptionHandler.handleException; if that call returns, the method falls through to
 * a default result. The only instance state is two collaborators, a FetchSourceSystemInfo and a
 * TransitionZapiAdapter, and only the pass-through query methods use them. getAggregateInfoMapping
 * builds the aggregate list that getAggregateSpace then fills with free-space figures read from
 * the cluster.
 */
package com.soltevo.transition.gui.bo;

import com.google.inject.Inject;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.transition.apihandler.cft.util.TransitionApihandlerCftProjectUtil;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.cft.utils.TransitionCFTProjectType;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCftAggregateCommonInfo;
import com.soltevo.transition.common.shared.session.TransitionProjectHighLevelInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionType;
import com.soltevo.transition.common.shared.utils.AggrSpaceCheckMessagesEnum;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.util.ontap.cft.FetchSourceSystemInfo;
import com.soltevo.transition.common.util.ontap.cft.SourceSystemInfo;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.group.TransitionProjectGroupInfo;
import com.soltevo.transition.group.TransitionProjectGroupUtil;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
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

public class TransitionCftBO implements Serializable {
	private static final long serialVersionUID = 5911853512430477920L;
	/**
	 * Both collaborators are transient, so they are left out of the serialized form; Java
	 * deserialization runs neither constructor, so a deserialized instance has them null until
	 * they are reassigned.
	 */
	private transient FetchSourceSystemInfo fetchSourceSystemInfo;
	private transient TransitionZapiAdapter transitionZapiAdapter;

	/**
	 * Builds its own default collaborators, for callers that construct the object directly rather
	 * than through injection.
	 */
	public TransitionCftBO() {
		fetchSourceSystemInfo = new FetchSourceSystemInfo();
		transitionZapiAdapter = new TransitionZapiAdapter();
	}

	/**
	 * Guice injection entry point; the given collaborators are stored as they are, with no null
	 * check, and every delegating method below relies on them.
	 */
	@Inject
	public TransitionCftBO(FetchSourceSystemInfo fetchSourceSystemInfo, TransitionZapiAdapter transitionZapiAdapter) {
		this.fetchSourceSystemInfo = fetchSourceSystemInfo;
		this.transitionZapiAdapter = transitionZapiAdapter;
	}

	/**
	 * Passes straight through to FetchSourceSystemInfo with no exception handling, so anything it
	 * throws reaches the caller unchanged.
	 */
	public List<SourceSystemInfo> getSourceSystemsAddedToTool() {
		return fetchSourceSystemInfo.getStorageSystemInfo();
	}

	/**
	 * Asks for details of the two named controllers only, passing them in the order given.
	 */
	public List<SourceSystemInfo> getSourceSystemAddedToProject(String controller1, String controller2) {
		return fetchSourceSystemInfo.getProjectSystemDetails(controller1, controller2);
	}

	/**
	 * Returns the values view of the group map on success; the empty list built first is returned
	 * only when the exception handler returns instead of throwing.
	 */
	public Collection<TransitionProjectGroupInfo> getProjectGroups() throws TransitionGUIException {
		List<TransitionProjectGroupInfo> projectGroups = new ArrayList<TransitionProjectGroupInfo>();
		try {
			return TransitionProjectGroupUtil.getAllProjectGroupMap().values();
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}

		return projectGroups;
	}

	/**
	 * Collects only group names, in the iteration order of the map's values; if the map lookup
	 * fails and the handler returns, the list comes back empty.
	 */
	public List<String> getProjectGroupNameList() throws TransitionGUIException {
		List<String> projectGroups = new ArrayList<String>();
		try {
			for (TransitionProjectGroupInfo groupInfo : TransitionProjectGroupUtil.getAllProjectGroupMap().values()) {
				projectGroups.add(groupInfo.getName());
			}
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}

		return projectGroups;
	}

	/**
	 * Checks only the project name's format before creation, with no duplicate-project check as in
	 * createCftProjectAndGroup; every project created here uses the HA_STANDALONE type and is
	 * marked as created by the GUI.
	 */
	public void createCftProject(String projectName, String controller1, String controller2, String groupName) throws TransitionGUIException {
		try {
			CommonValidationUtil.sessionValidateProjectName(projectName);
			TransitionCFTProjectUtil.createTransitionProject(projectName, TransitionCFTProjectType.HA_STANDALONE, controller1, controller2, groupName,
					ProjectCreatedBy.GUI);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * All four checks run before addGroup, so a bad or duplicate project or group name stops the
	 * call before any group is written; the group is added before the project that names it is
	 * created.
	 */
	public void createCftProjectAndGroup(String projectName, String controller1, String controller2, String groupName, String groupDescription)
			throws TransitionGUIException {
		try {
			CommonValidationUtil.sessionValidateProjectName(projectName);
			CommonVerificationUtil.verifyDuplicateProject(projectName);
			CommonValidationUtil.sessionValidateProjectGroupName(groupName);
			CommonVerificationUtil.verifyDuplicateGroup(groupName);
			TransitionProjectGroupUtil.addGroup(groupName, groupDescription);
			TransitionCFTProjectUtil.createTransitionProject(projectName, TransitionCFTProjectType.HA_STANDALONE, controller1, controller2, groupName,
					ProjectCreatedBy.GUI);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * Checks the name's format and then its uniqueness, creating nothing; the first failing check
	 * is the one handed to the handler.
	 */
	public void validateCbtProjectCreation(String projectName) throws TransitionGUIException {
		try {
			CommonValidationUtil.sessionValidateProjectName(projectName);
			CommonVerificationUtil.verifyDuplicateProject(projectName);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * The primary name is checked fully before the secondary, so a bad primary is reported even
	 * when the secondary is bad as well.
	 */
	public void validateCbtProjectCreation(String primaryName, String secondaryName) throws TransitionGUIException {
		try {
			CommonValidationUtil.sessionValidateProjectName(primaryName);
			CommonVerificationUtil.verifyDuplicateProject(primaryName);
			CommonValidationUtil.sessionValidateProjectName(secondaryName);
			CommonVerificationUtil.verifyDuplicateProject(secondaryName);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * Uses the same format-then-uniqueness order as the project checks, for a group name; nothing
	 * is created.
	 */
	public void validateNewGroup(String groupName) throws TransitionGUIException {
		try {
			CommonValidationUtil.sessionValidateProjectGroupName(groupName);
			CommonVerificationUtil.verifyDuplicateGroup(groupName);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * Only the group is created here; the project name is just validated and checked for
	 * duplicates.
	 */
	public void createCbtProjectAndGroup(String projectName, String groupName, String groupDescription) throws TransitionGUIException {
		try {
			CommonValidationUtil.sessionValidateProjectName(projectName);
			CommonVerificationUtil.verifyDuplicateProject(projectName);
			CommonValidationUtil.sessionValidateProjectGroupName(groupName);
			CommonVerificationUtil.verifyDuplicateGroup(groupName);
			TransitionProjectGroupUtil.addGroup(groupName, groupDescription);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * Fills the given GUI object in place from the stored project; a blank active project name
	 * makes the call a no-op and leaves every field as it was.
	 */
	public void getProjectDetails(TransitionCftProject cftProject) throws TransitionGUIException {
		try {
			if (StringUtils.isNotBlank(cftProject.getActiveProjectName())) {
				TransitionCFTProject cftProjectDetails = TransitionCFTProject.getTransitionCFTProject(cftProject.getActiveProjectName());

				String projectGrpName = TransitionProjectGroupUtil.getProjectGroupNameByProjectUUID(cftProjectDetails.getProjectUuid().toString());
				// The group is overwritten only when one is found, so a missing group leaves the
				// earlier value in place.
				if (projectGrpName != null) {
					cftProject.setActiveProjectGroup(projectGrpName);
				}

				cftProject.setCftProjectState(cftProjectDetails.getProjectState());
				cftProject.setCftForwardState(cftProjectDetails.getForwardState());
				cftProject.setCftProjectStatus(cftProjectDetails.getProjectStatus());
				cftProject.setProjectCreationTime(cftProjectDetails.getCreationTime());

				Controller7ModeInfo controller1Info = cftProjectDetails.getController7Mode1Info();
				Controller7ModeInfo controller2Info = cftProjectDetails.getController7Mode2Info();
				cftProject.setController1Info(controller1Info);
				cftProject.setController2Info(controller2Info);

				// Node mappings are keyed by each controller's host name; a controller with no
				// mapping yields null here.
				cftProject.setNodeMapping1Info((NodeMappingInfo) cftProjectDetails.getNodeMappingInfoMap().get(controller1Info.getHostName()));
				cftProject.setNodeMapping2Info((NodeMappingInfo) cftProjectDetails.getNodeMappingInfoMap().get(controller2Info.getHostName()));

				// Cluster info is copied only when present, so an earlier value is not cleared
				// when the project has none.
				if (null != cftProjectDetails.getClusterInfo()) {
					ClusterInformation clusterInformation = cftProjectDetails.getClusterInfo();
					cftProject.setClusterInformation(clusterInformation);
				}

				// Looks the project up again by name rather than reusing the object already
				// loaded.
				cftProject.setSevenModeControllersDown(TransitionCFTProjectUtil.are7ModeControllersHalted(cftProject.getActiveProjectName()));
			}
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * Checks the name's format but not its uniqueness, unlike validateNewGroup.
	 */
	public void createGroup(String projectGroupName, String projectGroupDescription) throws TransitionGUIException {
		try {
			CommonValidationUtil.sessionValidateProjectGroupName(projectGroupName);
			TransitionProjectGroupUtil.addGroup(projectGroupName, projectGroupDescription);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * Starts as null, so the caller gets null if the lookup fails and the handler returns.
	 */
	public List<TransitionProjectHighLevelInfo> getProjectList(String groupName) throws TransitionGUIException {
		List<TransitionProjectHighLevelInfo> projectInfoList = null;
		try {
			projectInfoList = TransitionProjectGroupUtil.getProjectsList(groupName);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
		return projectInfoList;
	}

	/**
	 * The try sits inside the loop, so each project's failure goes to the handler on its own; if
	 * the handler returns, the remaining projects are still moved.
	 */
	public void moveProjectsToAnotherGroup(List<String> projectList, String newProjectGrpName) throws TransitionGUIException {
		for (String projectName : projectList) {
			try {
				TransitionProjectGroupUtil.moveProjectToGroup(projectName, newProjectGrpName);
			} catch (TransitionException e) {
				TransitionGUIExceptionHandler.handleException(e);
			}
		}
	}

	/**
	 * One try wraps the whole loop, so the first failed deletion ends the call and later names in
	 * the list are not attempted; a migration type other than CFT or CBT deletes nothing.
	 */
	public void removeProject(List<String> projectList, MigrationType migrationType) throws TransitionGUIException {
		try {
			if (MigrationType.CFT == migrationType) {
				for (String projectName : projectList) {
					TransitionCFTProjectUtil.deleteProject(projectName);
				}
			} else if (MigrationType.CBT == migrationType) {
				for (String projectName : projectList) {
					// CBT projects are sessions, so deletion goes through the loaded session
					// object rather than a static utility.
					TransitionSession session = TransitionSession.getTransitionSession(projectName);
					session.deleteTransitionSession();
				}
			}
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	public void removeProjectGroup(String projectGrpName) throws TransitionGUIException {
		try {
			TransitionProjectGroupUtil.removeGroup(projectGrpName);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * Changes only the description, keyed by the current group name.
	 */
	public void editProjectGroup(String projectGrpName, String projectDesc) throws TransitionGUIException {
		try {
			TransitionProjectGroupUtil.modifyGroup(projectGrpName, projectDesc);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * The new name's format is checked; the old name is handed over unchecked.
	 */
	public void renameProjectGroup(String oldGrpName, String newGrpName) throws TransitionGUIException {
		try {
			CommonValidationUtil.sessionValidateProjectGroupName(newGrpName);
			TransitionProjectGroupUtil.renameGroup(oldGrpName, newGrpName);
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * The new name is validated before the migration type is looked at, so an invalid name is
	 * rejected even for a type that would rename nothing.
	 */
	public void renameProject(String oldProjectName, String newProjectName, MigrationType migrationType) throws TransitionGUIException {
		try {
			CommonValidationUtil.sessionValidateProjectName(newProjectName);

			if (MigrationType.CFT == migrationType) {
				TransitionCFTProjectUtil.renameProjectTo(oldProjectName, newProjectName);
			} else if (MigrationType.CBT == migrationType) {
				TransitionSession cbtProject = TransitionSession.getTransitionSession(oldProjectName);
				cbtProject.renameTo(newProjectName);
			}
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}
	}

	/**
	 * Returns the hosts whose credentials are missing, each mapped to its system type, in the
	 * order they were found; an empty map means nothing is missing or the project is in a terminal
	 * state. Failures here are only logged and never passed to handleException, so the caller gets
	 * whatever was collected before the error.
	 */
	public LinkedHashMap<String, OnTapSystemType> validateProjectCredentials(String projectName, MigrationType migrationType)
			throws TransitionGUIException {
		// LinkedHashMap keeps insertion order, and putting a host already present replaces its
		// type but keeps its first position; for example, one host reported first as SEVEN_MODE
		// and then as the cluster ends up as one entry holding C_MODE.
		LinkedHashMap<String, OnTapSystemType> missingHostCredentials = new LinkedHashMap<String, OnTapSystemType>();
		try {
			if (MigrationType.CFT == migrationType) {
				TransitionCFTProject cftProjectDetails = TransitionCFTProject.getTransitionCFTProject(projectName);
				TransitionCFTProjectState projectState = cftProjectDetails.getProjectState();
				// No host is checked for a project in a terminal state.
				if (!TransitionCFTProjectUtility.isProjectInTerminalState(projectState)) {
					String controller1HostName = cftProjectDetails.getController7Mode1Info().getHostName();
					String controller2HostName = cftProjectDetails.getController7Mode2Info().getHostName();
					// When the project has no cluster info, the empty host name makes the
					// isNotBlank check below skip the cluster.
					String clusterHostName = cftProjectDetails.getClusterInfo() != null ? cftProjectDetails.getClusterInfo().getHostName() : "";

					// A controller's missing credentials count only while the 7-Mode controllers
					// are not halted; because && short-circuits, the halted lookup runs only for a
					// controller that lacks credentials. For example, with both controllers
					// running and lacking credentials while the cluster has them, the map holds
					// the two controller hosts as SEVEN_MODE, in that order.
					if (!TransitionAdapterUtil.doesHostHaveCredentials(controller1HostName)
							&& !TransitionCFTProjectUtil.are7ModeControllersHalted(projectName)) {
						missingHostCredentials.put(controller1HostName, OnTapSystemType.SEVEN_MODE);
					}
					if (!TransitionAdapterUtil.doesHostHaveCredentials(controller2HostName)
							&& !TransitionCFTProjectUtil.are7ModeControllersHalted(projectName)) {
						missingHostCredentials.put(controller2HostName, OnTapSystemType.SEVEN_MODE);
					}
					if (StringUtils.isNotBlank(clusterHostName) && !TransitionAdapterUtil.doesHostHaveCredentials(clusterHostName)) {
						missingHostCredentials.put(clusterHostName, OnTapSystemType.C_MODE);
					}

				}
			} else if (MigrationType.CBT == migrationType) {
				TransitionSession projectInfo = TransitionSession.getTransitionSession(projectName);
				TransitionSessionState state = projectInfo.getState();
				boolean hasSnapLockCocVolumes = projectInfo.hasSnapLockCocVolume();
				SnapLockCocStatus snapLockCocOperationStatus = projectInfo.getSnapLockCocOperationStatus();

				// Terminal state for a CBT project depends on its session state together with
				// whether it has SnapLock CoC volumes and their operation status.
				if (!SessionOperationsUtil.isProjectInTerminalState(state, hasSnapLockCocVolumes, snapLockCocOperationStatus)) {
					String controllerHostName = projectInfo.getHostName7Mode();
					String clusterHostName = projectInfo.getHostNameCMode();
					TransitionSessionType projectType = projectInfo.getType();
					Map<String, CbtSnapLockCocVolumeInfo> cocVolMap = projectInfo.getSnaplockCocVolumeInfoMap();
					// This is null when the session has no CoC cluster info, and the helper then
					// reports nothing for it.
					String snapLockCocHostName = getCoCClusterHostName(projectInfo);

					// A standalone project checks its own three hosts; the other branch runs the
					// same three checks and then those of the associated sub-project.
					if (TransitionSessionType.STANDALONE == projectType) {
						if (StringUtils.isNotBlank(controllerHostName) && !TransitionAdapterUtil.doesHostHaveCredentials(controllerHostName)) {
							missingHostCredentials.put(controllerHostName, OnTapSystemType.SEVEN_MODE);
						}
						if (StringUtils.isNotBlank(clusterHostName) && !TransitionAdapterUtil.doesHostHaveCredentials(clusterHostName)) {
							missingHostCredentials.put(clusterHostName, OnTapSystemType.C_MODE);
						}
						// Adds the CoC cluster host only when the project has CoC volumes, a host
						// name and no stored credentials for it.
						if (validateCredentialsForCocCrashRecovery(cocVolMap, snapLockCocHostName)) {
							missingHostCredentials.put(snapLockCocHostName, OnTapSystemType.C_MODE);
						}

					} else {
						if (StringUtils.isNotBlank(controllerHostName) && !TransitionAdapterUtil.doesHostHaveCredentials(controllerHostName)) {
							missingHostCredentials.put(controllerHostName, OnTapSystemType.SEVEN_MODE);
						}
						if (StringUtils.isNotBlank(clusterHostName) && !TransitionAdapterUtil.doesHostHaveCredentials(clusterHostName)) {
							missingHostCredentials.put(clusterHostName, OnTapSystemType.C_MODE);
						}
						if (validateCredentialsForCocCrashRecovery(cocVolMap, snapLockCocHostName)) {
							missingHostCredentials.put(snapLockCocHostName, OnTapSystemType.C_MODE);
						}

						// A blank result means there is no associated sub-project, so only this
						// project's hosts are checked.
						String associatedProjectName = ProjectUtil.getAsscoiatedSubProject(projectName);
						if (StringUtils.isNotBlank(associatedProjectName)) {
							TransitionSession associatedProjectInfo = TransitionSession.getTransitionSession(associatedProjectName);

							// The associated project is skipped when it is itself in a terminal
							// state, even if this one is not.
							if (!SessionOperationsUtil.isProjectInTerminalState(associatedProjectInfo.getState(),
									associatedProjectInfo.hasSnapLockCocVolume(), associatedProjectInfo.getSnapLockCocOperationStatus())) {
								String assoicatedControllerHostName = associatedProjectInfo.getHostName7Mode();
								String assoicatedClusterHostName = associatedProjectInfo.getHostNameCMode();
								String associatedSnapLockCocHostName = getCoCClusterHostName(associatedProjectInfo);
								Map<String, CbtSnapLockCocVolumeInfo> associatedCocVolMap = associatedProjectInfo.getSnaplockCocVolumeInfoMap();
								if (StringUtils.isNotBlank(assoicatedControllerHostName)
										&& !TransitionAdapterUtil.doesHostHaveCredentials(assoicatedControllerHostName)) {
									missingHostCredentials.put(assoicatedControllerHostName, OnTapSystemType.SEVEN_MODE);
								}
								if (StringUtils.isNotBlank(assoicatedClusterHostName) && !TransitionAdapterUtil.doesHostHaveCredentials(assoicatedClusterHostName)) {
									missingHostCredentials.put(assoicatedClusterHostName, OnTapSystemType.C_MODE);
								}

								if (validateCredentialsForCocCrashRecovery(associatedCocVolMap, associatedSnapLockCocHostName)) {
									missingHostCredentials.put(associatedSnapLockCocHostName, OnTapSystemType.C_MODE);
								}
							}

						}
					}
				}
			}
		} catch (TransitionException e) {
			// The exception is only logged; the partly filled map is still returned below.
			TransitionGUIExceptionHandler.logStackTrace(e);
		}

		return missingHostCredentials;
	}

	/**
	 * True means the CoC host lacks credentials and should be reported; a null or empty volume
	 * map, or a null or blank host, returns false before credentials are looked up.
	 */
	private boolean validateCredentialsForCocCrashRecovery(Map<String, CbtSnapLockCocVolumeInfo> cocVolMap, String snapLockCocHostName) {
		return MapUtils.isNotEmpty(cocVolMap) && StringUtils.isNotBlank(snapLockCocHostName)
				&& !TransitionAdapterUtil.doesHostHaveCredentials(snapLockCocHostName);
	}

	/**
	 * Returns null rather than throwing when the session has no CoC cluster info; exceptions from
	 * reading that info propagate to the caller.
	 */
	private String getCoCClusterHostName(TransitionSession project) throws TransitionSessionException {
		CbtSnapLockCocClusterInfo snapLockCoCClusterInfo = project.getSnapLockCocClusterInfo();
		return snapLockCoCClusterInfo != null ? snapLockCoCClusterInfo.getClusterHostName() : null;
	}

	/**
	 * vFiler lookups go straight to the adapter, which already declares TransitionGUIException, so
	 * no handling is added here.
	 */
	public Map<String, VfilerInfo> getAllVFilerInfoMap(String controllerName) throws TransitionGUIException {
		return transitionZapiAdapter.getAllVFilersInfoMap(controllerName);
	}

	public String getVfilerStatus(String controllerName, String vFilerName) throws TransitionGUIException {
		return transitionZapiAdapter.getvFilerStatus(controllerName, vFilerName);
	}

	/**
	 * Delegates with the session name only; the name is not validated here.
	 */
	public Boolean isSecondaryClusterFTorLater(String sessionName) throws TransitionGUIException {
		return transitionZapiAdapter.isSecondaryClusterFTorLater(sessionName);
	}

	/**
	 * Flattens the project's aggregate pair map into GUI objects carrying UUID, 7-Mode host, both
	 * aggregate names, status, snapshot name and volume count; space figures are not set here, and
	 * getAggregateSpace adds them. A null or empty map gives an empty list.
	 */
	public List<TransitionCftAggregateCommonInfo> getAggregateInfoMapping(String cftProjectName) throws TransitionGUIException {
		List<TransitionCftAggregateCommonInfo> aggrInfoList = new ArrayList<TransitionCftAggregateCommonInfo>();
		try {
			TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(cftProjectName);
			Map<String, TransitionCFTAggregateInfo> aggrInfoMap = TransitionApihandlerCftProjectUtil.getProjectCftAggregatePairInfo(cftProject);

			if (MapUtils.isNotEmpty(aggrInfoMap)) {
				// Output order follows the iteration order of the map's values.
				for (TransitionCFTAggregateInfo aggrInfo : aggrInfoMap.values()) {
					aggrInfoList.add(new TransitionCftAggregateCommonInfo(aggrInfo.getAggrUUID(), aggrInfo.getHostName7Mode(), aggrInfo.getAggrName7Mode(),
							aggrInfo.getAggrNameCMode(), aggrInfo.getTransitionStatusInfo(), aggrInfo.getAggrSnapshotName(), aggrInfo.getNoOfVolumes()));
				}
			}
		} catch (TransitionException e) {
			TransitionGUIExceptionHandler.handleException(e);
		}

		return aggrInfoList;
	}

	/**
	 * Fetches block counters for all given aggregates from the project's cluster in one call, then
	 * sets percent free, size free and a status on each info object in place and returns the
	 * objects keyed by UUID. Aggregates with no counters, a missing or unparsable value, or a used
	 * or total count that is not positive get "-" and UNAVAILABLE_AGGREGATE.
	 */
	public Map<String, TransitionCftAggregateCommonInfo> getAggregateSpace(String cftProjectName, List<TransitionCftAggregateCommonInfo> aggregateInfos)
			throws TransitionGUIException {
		Map<String, TransitionCftAggregateCommonInfo> aggrUUIDInfoMap = new HashMap<String, TransitionCftAggregateCommonInfo>();
		try {
			TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(cftProjectName);
			// Counters are read from the project's cluster host, not from the 7-Mode controllers.
			OnTapWaflCModeOps onTapWaflCModeOps = new OnTapWaflCModeOps(new ZapiRunnerCMode(cftProject.getClusterInfo().getHostName()));
			List<String> propertiesToFetch = new ArrayList<String>();
			// These four counter names are also the keys read back from each per-aggregate result
			// map below, so a change here must be matched there.
			propertiesToFetch.add("wv_fsinfo_blks_total");
			propertiesToFetch.add("wv_fsinfo_blks_used");
			propertiesToFetch.add("wv_fsinfo_blks_reserve");
			propertiesToFetch.add("wv_fsinfo_ssdblks_used");

			List<String> aggrInstanceUuids = new ArrayList<String>();
			for (TransitionCftAggregateCommonInfo aggrInfo : aggregateInfos) {
				aggrInstanceUuids.add(aggrInfo.getAggrUUID());
			}

			// The result is keyed by aggregate UUID, each value mapping counter name to its value
			// as a string.
			Map<String, Map<String, String>> aggrUUIDProprtiesMap = onTapWaflCModeOps.fetchAggregateSpaceInfo(propertiesToFetch, aggrInstanceUuids);

			for (TransitionCftAggregateCommonInfo aggrInfo : aggregateInfos) {
				Map<String, String> aggrPropertiesMap = aggrUUIDProprtiesMap.get(aggrInfo.getAggrUUID());
				// An aggregate missing from the result, or with an empty map, goes to the else
				// branch and is marked unavailable.
				if (MapUtils.isNotEmpty(aggrPropertiesMap)) {
					String aggrBlockUsed = aggrPropertiesMap.get("wv_fsinfo_blks_used");
					String aggrBlockTotal = aggrPropertiesMap.get("wv_fsinfo_blks_total");
					String aggrBlockReserved = aggrPropertiesMap.get("wv_fsinfo_blks_reserve");
					String ssdUsed = aggrPropertiesMap.get("wv_fsinfo_ssdblks_used");

					try {
						// Blank counters become null rather than zero, so the check below can tell
						// a missing counter from a real zero.
						Double aggrUsedSpace = StringUtils.isNotBlank(aggrBlockUsed) ? Double.parseDouble(aggrBlockUsed) : null;
						Double aggrTotalSpace = StringUtils.isNotBlank(aggrBlockTotal) ? Double.parseDouble(aggrBlockTotal) : null;
						Double aggrReservedSpace = StringUtils.isNotBlank(aggrBlockReserved) ? Double.parseDouble(aggrBlockReserved) : null;
						Double ssdUsedSpace = StringUtils.isNotBlank(ssdUsed) ? Double.parseDouble(ssdUsed) : null;

						// The negated comparisons reject zero and negative counts, and also NaN,
						// which Double.parseDouble accepts from the string "NaN".
						if (null == aggrUsedSpace || null == aggrTotalSpace || null == aggrReservedSpace || null == ssdUsedSpace || !(aggrUsedSpace > 0)
								|| !(aggrTotalSpace > 0)) {
							aggrInfo.setPercentAvailableCapcity("-");
							aggrInfo.setSizeAvailable("-");
							aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE);
						} else {
							// 1 block = 4096 bytes
							// aggrAvailableSpace = totalSize - (unrefactored) usedSize
							// unrefactored usedSize = aggregate usedSpace - ssdUsedSpace
							double totalUsableSpace = aggrTotalSpace - aggrReservedSpace;
							// SSD-used blocks are subtracted from used blocks, and the result is
							// taken from the usable total and clamped at zero. For example, total
							// 2,621,440, reserve 262,144, used 1,310,720 and SSD 0 blocks give
							// usable 2,359,296 and available 1,048,576.
							double availableSpace = Math.max(0, totalUsableSpace - (aggrUsedSpace - ssdUsedSpace));

							// Guards the division below; a reserve equal to or above the total
							// makes usable space non-positive and the aggregate unavailable.
							if (totalUsableSpace > 0) {
								Double percentAvailable = ((availableSpace / totalUsableSpace) * 100);
								aggrInfo.setPercentAvailableCapcity(new DecimalFormat("0.0").format(percentAvailable).toString());
								// Blocks times 4 gives KiB, and dividing by 1024*1024 gives GiB,
								// so the example's 1,048,576 blocks show as 4.00 and its 44.44
								// percent shows as 44.4.
								aggrInfo.setSizeAvailable(new DecimalFormat("0.00").format((availableSpace * 4) / (1024 * 1024)).toString());

								// Thresholds are tested lowest first: below 5 is insufficient, 5
								// up to below 20 is low, and 20 and above is available, so the
								// example's 44.4 gives SPACE_AVAILABLE and 10 would give
								// LESS_SPACE_AVAILABLE. The unrounded percent is compared, so
								// 4.97, shown as 5.0, still counts as insufficient.
								if (percentAvailable < 5) {
									aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.INSUFFICIENT_SPACE);
								} else if (percentAvailable < 20) {
									aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.LESS_SPACE_AVAILABLE);
								} else {
									aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.SPACE_AVAILABLE);
								}
							} else {
								aggrInfo.setPercentAvailableCapcity("-");
								aggrInfo.setSizeAvailable("-");
								aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE);
							}
						}
					} catch (NumberFormatException e) {
						// A counter that is not a number marks only this aggregate unavailable,
						// and the loop goes on with the rest.
						aggrInfo.setPercentAvailableCapcity("-");
						aggrInfo.setSizeAvailable("-");
						aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE);
					}
				} else {
					aggrInfo.setPercentAvailableCapcity("-");
					aggrInfo.setSizeAvailable("-");
					aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE);
				}

				// Each aggregate is stored under its UUID whatever the outcome; when the input
				// repeats a UUID, the last object wins.
				aggrUUIDInfoMap.put(aggrInfo.getAggrUUID(), aggrInfo);
			}
		} catch (ZapiExecutionException zapiException) {
			// If reading the counters from the cluster fails, every requested aggregate is marked
			// unavailable instead of an error being reported, so the caller still gets one entry
			// per UUID.
			for (TransitionCftAggregateCommonInfo aggrInfo : aggregateInfos) {
				aggrInfo.setPercentAvailableCapcity("-");
				aggrInfo.setSizeAvailable("-");
				aggrInfo.setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE);
				aggrUUIDInfoMap.put(aggrInfo.getAggrUUID(), aggrInfo);
			}
		} catch (TransitionException e) {
			// Other failures, such as loading the project, happen before the loop and go to the
			// handler; if it returns, the map comes back empty.
			TransitionGUIExceptionHandler.handleException(e);
		}
		return aggrUUIDInfoMap;

	}

}
