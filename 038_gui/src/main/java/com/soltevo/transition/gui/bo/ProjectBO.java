/*
 * Creates and updates transition projects, each a group of subprojects typed PRIMARY, SECONDARY or
 * STANDALONE, whose volume choices live in per-subproject transition sessions. updateProject
 * applies each subproject's removed and then added volumes to its session, then links a primary
 * with its secondary through the ZAPI adapter, undoing the volume changes when an error occurs.
 * createCbtProject creates one session per subproject, records the primary-secondary pairing by
 * UUID and links the pair, deleting every subproject's session on any error. Both return their
 * errors as one string of localized messages separated by "<br>", which is empty on success,
 * instead of throwing. The remaining methods list groups that still have an unfinished session and
 * check the project count against a limit read from the message bundle.
 */
package com.soltevo.transition.gui.bo;

import com.google.inject.Inject;
import com.soltevo.transition.cache.TransitionProjectCacheUtils;
import com.soltevo.transition.cft.staggeredProject.Util.CbtPrimarySecondaryUtil;
import com.soltevo.transition.cft.staggeredProject.Util.CbtProjectInfo;
import com.soltevo.transition.common.shared.VolumeTransitionType;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionType;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.CbtProject;
import com.soltevo.transition.gui.shared.CbtProjectGroupInfo;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.session.TransitionSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectBO {

	private static final Logger logger = LoggerFactory.getLogger(ProjectBO.class);
	
	/**
	 * These collaborators are set only by the injected constructor and are marked transient, so
	 * they are left out of Java serialization.
	 */
	private transient TransitionAPIAdapter transitionApiAdapter;
	private transient TransitionZapiAdapter transitionZapiAdapter;
	private transient SessionBO sessionBO;
	private transient TransitionCftBO transitionCftBO;

	@Inject
	public ProjectBO(SessionBO sessionBO, TransitionCftBO transitionCftBO, TransitionZapiAdapter transitionZapiAdapter, TransitionAPIAdapter transitionAPIAdapter) {
		this.sessionBO=sessionBO;
		this.transitionCftBO=transitionCftBO;
		this.transitionZapiAdapter = transitionZapiAdapter;
		this.transitionApiAdapter = transitionAPIAdapter;
	}
	public TransitionZapiAdapter getTransitionZapiAdapter() {
		return transitionZapiAdapter;
	}

	public TransitionAPIAdapter getTransitionApiAdapter() {
		return transitionApiAdapter;
	}
	
	/**
	 * Returns an empty string when every subproject is updated and, for a primary-secondary pair,
	 * linked; otherwise returns the collected messages after rolling back volume changes.
	 */
	public String updateProject(CbtProjectGroupInfo projectGroupInfo) {
		logger.info("updateProject : Updating project:'{}'.",projectGroupInfo.getProjectGroupName());
		
		StringBuilder errMsg=new StringBuilder();
		 CbtProject primarySubproject = null;
         CbtProject secondarySubproject = null;
         TransitionAPIAdapter transitionAPIAdapter = getTransitionApiAdapter();
		
		List<CbtProject> cbtProjects = projectGroupInfo.getCbtProjects();
		// update project to pick the updated association of volumes with subproject
        for (CbtProject cbtProject : cbtProjects) {
            try {
            	TransitionSession transitionSession = transitionAPIAdapter.getTransitionSession(cbtProject.getName());
                // Removals run before additions for each subproject, which is the order the
                // rollback undoes them in.
                for (CbtProjectVolume7ModeInfo volume : cbtProject.getRemovedVolumes()) {
                	logger.debug("updateProject : Removing volume:'{}' from subproject: '{}'.", volume.getName(), cbtProject.getName() );
					transitionSession.removeVolumePair(volume.getName());
                }
                for (CbtProjectVolume7ModeInfo volume : cbtProject.getAddedVolumes()) {
                	logger.debug("updateProject : Adding volume:'{}' to subproject: '{}'.", volume.getName(), cbtProject.getName() );
					// The SM type comes from the subproject's mapping for that volume and is
					// converted to VolumeTransitionType before the volume is added.
					VolumeTransitionType volsmType = VolumeTransitionType.getEnumFromValue(cbtProject.getVolumeSMType(volume));
					transitionAPIAdapter.addVolume(transitionSession, volume.getName(), volsmType, volume.getSnaplockType());
                }
                // Types are compared without regard to case; if several subprojects share a type,
                // the last one in the list is kept.
                if ("PRIMARY".equalsIgnoreCase(cbtProject.getType())) {
                    primarySubproject = cbtProject;
                } else if ("SECONDARY".equalsIgnoreCase(cbtProject.getType())) {
                    secondarySubproject = cbtProject;
                }
            } catch (Exception e) {
                logger.error("Error while updating Project:'{}' - '{}' ", cbtProject.getName(), e.getMessage());
                errMsg.append(MsgKey.GUI_SESSION_SAVE.localize(cbtProject.getName(), e.getMessage())+"<br>");
                // Processing stops at the first failing subproject, so later subprojects are left
                // unchanged, yet the rollback below still visits every subproject in the list.
                break;
            }
        }
        
        // Linking runs only when there are two or more subprojects, no error so far, and both a
        // primary and a secondary were found. Example: one STANDALONE subproject updated without
        // error skips both branches and returns "". Any error without linking triggers a rollback.
        if (!(cbtProjects.size() > 1 && StringUtils.isBlank(errMsg.toString()) && null != primarySubproject && null != secondarySubproject)) {
        	if (StringUtils.isNotBlank(errMsg.toString())) {
             	//Rollback subproject volume information
        		rollbackSubprojectVolumeSelection(cbtProjects);
        	}
        } else {
        	try {
        		//Establish primary-secondary association
        		Map<String, PrimaryStorageInfo> primaryStorageInfoMap = secondarySubproject.getPrimaryStorageInfo();
        		// The secondary subproject's primary storage map is what the ZAPI adapter uses to
        		// connect it to the named primary.
        		getTransitionZapiAdapter().establishCrissCrossConnectionforSecondary(
                        primarySubproject.getName(),
                        secondarySubproject.getName(),
                        primaryStorageInfoMap);
        	} catch (TransitionGUIException e) {
	        	// Only TransitionGUIException is caught here; any other exception from linking
	        	// leaves the method without a rollback.
	        	errMsg.append(e.getMessage()+"<br>");
	        	//Rollback subproject volume information
	        	rollbackSubprojectVolumeSelection(cbtProjects);
        	}
        }
        return errMsg.toString();
	}
	
	/**
	 * Restores each subproject's session to match its state before updateProject: added volumes
	 * still in the session are removed, and removed volumes now missing are added back. Re-added
	 * volumes use the SM type stored on the volume itself, not the subproject's mapping.
	 */
	private void rollbackSubprojectVolumeSelection(List<CbtProject> subprojects) {
		logger.debug("rollbackSubprojectVolumeSelection: Rolling back volume information for subprojects." );

		 TransitionAPIAdapter transitionAPIAdapter = getTransitionApiAdapter();
			 
	    for (CbtProject subproject:subprojects) {
	             try {
	            	 String subProName = subproject.getName();
	            	 TransitionSession transitionSession = transitionAPIAdapter.getTransitionSession(subProName);
	                 Set<String> sevenModeVolumes = transitionSession.get7ModeVolumes();
	                 
	                 logger.debug("rollbackSubprojectVolumeSelection : Rolling back volume selection from subproject:'{}'", subProName );
	                 // The volume set was read before any removal; it is read again after this
	                 // loop so that the check for removed volumes sees the current session
	                 // contents.
	                 for (CbtProjectVolume7ModeInfo volume : subproject.getAddedVolumes()) {
	                	 // if yes, that is volume gets added. It is newly added during this update. Remove it from subproject.
	                	 if (sevenModeVolumes.contains(volume.getName()) ) {
	                		 logger.debug("rollbackSubprojectVolumeSelection : Removing newly added volume:'{}' from transition project.", volume.getName() );
	                		 transitionSession.removeVolumePair(volume.getName());
	                	 }
	                }
	                // Get updated list of 7-mode volume names
	                 sevenModeVolumes = transitionSession.get7ModeVolumes();
	                // check if 7-mode volume is still present.
	                for (CbtProjectVolume7ModeInfo volume : subproject.getRemovedVolumes()) {
	                	// if no, it means 7-mode volume was removed during update from subproject. Create it again with existing/previous values
	                	if (! sevenModeVolumes.contains(volume.getName())) {
	                		// A removed volume is added back only if the reloaded set lacks it, so
	                		// one that was never actually removed is not added twice.
	                		logger.debug("rollbackSubprojectVolumeSelection : Adding back currently removed volume:'{}' back to transition project.", volume.getName() );
	                		transitionAPIAdapter.addVolume(transitionSession,
	                				volume.getName(), volume.getVolumeSMType(), volume.getSnaplockType());
	                	}
	                }
	            } catch (Exception e) {
	                // A failure affects only the current subproject; the loop continues with the
	                // next one, and nothing reaches the caller.
	                logger.error("Error while rollback project volume selection:- '{}' ", e.getMessage());
	            }
	    }
	}
	
	/**
	 * Returns nothing; it fills in the added and removed volumes on the matching subproject
	 * objects through SessionBO. For a non-STANDALONE subproject it also fills in its associated
	 * subproject, found by name through ProjectUtil. An unknown subproject name is only logged.
	 */
	public void getModifiedSubprojects(String projectName,
			CbtProjectGroupInfo projectGroupInfo) throws TransitionGUIException {
		logger.info("getModifiedSubprojects : Get modified subproject: '{}' and associated subproject, if any.", projectName);
		SessionBO sessionBORef = getSessionBO();
		CbtProject project = projectGroupInfo.fetchMatchingProject(projectName);
		if (null == project) {
			logger.debug("getModifiedSubprojects: No matching subproject object for subproject name: '{}' found in project: '{}'.", projectName, projectGroupInfo.getProjectGroupName());
		} else {
			sessionBORef.populateAddedRemovedVolumes(project);

			if (!project.getType().equalsIgnoreCase("STANDALONE")) {
				String associatedSubprojectName = ProjectUtil
						.getAsscoiatedSubProject(projectName);

				// A blank associated name, or one with no match in this group, is skipped without
				// error.
				if (StringUtils.isNotBlank(associatedSubprojectName)) {
					CbtProject associatedSubprj = projectGroupInfo
							.fetchMatchingProject(associatedSubprojectName);
					if (null != associatedSubprj) {
						sessionBORef.populateAddedRemovedVolumes(associatedSubprj);
					}
				}
			}
		}
	}
	
	/**
	 * A group counts as active when any of its subprojects has a session whose state is neither
	 * COMPLETED nor ABORTED. A null list gives an empty result, and subprojects whose session
	 * cannot be loaded are logged and treated as inactive. Example: subprojects in states
	 * COMPLETED and any other state give one entry for the group.
	 */
	public List<CbtProjectGroupInfo> getActiveProjectList(
	    		List<CbtProjectGroupInfo> allProjectList) {
		logger.debug("getActiveProjectList : Fetching all active projects.");
		List<CbtProjectGroupInfo> activeProjectList = new ArrayList<>();
		if (allProjectList != null) {
			for (CbtProjectGroupInfo project : allProjectList) {
				List<CbtProject> subProjectList = project
						.getCbtProjects();
				for (CbtProject subProject : subProjectList) {
					String subProjectName = subProject.getName();
					try {
						TransitionSession session = getTransitionApiAdapter().getTransitionSession(
								subProjectName);
						TransitionSessionState state = session.getState();
						if (!(TransitionSessionState.COMPLETED.equals(state) || TransitionSessionState.ABORTED
								.equals(state))) {
							activeProjectList.add(project);
							// Stopping after the first active subproject means each group is added
							// at most once.
							break;
						}
					} catch (Exception exception) {
						TransitionGUIExceptionHandler.logStackTrace(exception);
					}
				}
			}
		}
		return activeProjectList;
	}
	
	/**
	 * Counts CBT projects in the cache, a null or empty list counting as zero, and compares the
	 * count with the limit parsed from the bundle. Example: limit 50 with 50 projects returns the
	 * limit-reached message; with 49 it returns null.
	 */
	public String checkMaxProjectLimit() throws TransitionGUIException {
		logger.info("checkMaxProjectLimit: Validating if maximum project limit exceeded.");
		List<String> cbtProjects = TransitionProjectCacheUtils.getProjects(MigrationType.CBT);
		int cbtProjectCount = CollectionUtils.isNotEmpty(cbtProjects) ? cbtProjects.size() : 0;
		
		Integer maxactiveProjectLimit = (Integer) Integer
				.parseInt(MsgKey.GUI_MAX_PROJECTLIMIT_COUNT.localize(""));
		if (cbtProjectCount>= maxactiveProjectLimit) {
			return MsgKey.GUI_MAX_PROJECTLIMIT_REACHED.localize(maxactiveProjectLimit);
		}
		
		return null; 
		
	}
	
	/**
	 * The group is created only when asked to; the subprojects are then created under groupName,
	 * the argument, not the name held in the group object.
	 */
	public String createCbtProjectAndGroup(CbtProjectGroupInfo group, boolean createNewGroup, String groupName, String groupDescription) throws TransitionGUIException
	{
		if(createNewGroup)
			transitionCftBO.createGroup(groupName, groupDescription);
		
		return createCbtProject(group, groupName);
	}

    public String createCbtProject(CbtProjectGroupInfo projecGroup, String groupName) throws TransitionGUIException {

        logger.info("createProject: Create roject and group: '{}'.",projecGroup.getProjectGroupName());

		StringBuilder errMsg = new StringBuilder();
		List<CbtProject> projects = projecGroup.getCbtProjects();
		List<String> projectNames = new ArrayList<>();
		for(CbtProject subpro : projects){
			  projectNames.add(subpro.getName());
		 }

		// The group's current configured project is changed before any session is created and is
		// not reset if creation fails.
		projecGroup.setCurrentConfiguredProjectName(projecGroup.getNextConfigurableProjectAfterProjectCreation());

		logger.info("createProject : Create group- '{}' ", projecGroup.getProjectGroupName());

		CbtProject primarySubproject = null;
		CbtProject secondarySubproject = null;

		// update project to pick the updated association of volumes with subproject
		for (CbtProject cbtProject : projects) {
			try {
				// The session's UUID is stored on the subproject so the primary-secondary record
				// below can use it. A failure here is recorded and the loop continues, so every
				// subproject is attempted and still classified by type.
				TransitionSession session = getSessionBO().createSessionForSubproject(cbtProject, groupName);
				cbtProject.setUuid(session.getUuid().toString());
			} catch (Exception e) {
				logger.error("Error while creating project:" + cbtProject.getName() + "-" + e.getMessage());

				errMsg.append(MsgKey.GUI_SESSION_CREATION.localize(cbtProject.getName(), e.getMessage()) + "<br>");
			}
            if ("PRIMARY".equalsIgnoreCase(cbtProject.getType())) {
                primarySubproject = cbtProject;
            } else if ("SECONDARY".equalsIgnoreCase(cbtProject.getType())) {
                secondarySubproject = cbtProject;
            }
		}

        // Pairing steps run only when both a primary and a secondary exist.
        if (primarySubproject != null && secondarySubproject != null) {
            // Fetch primary and secondary uuids from cbt projects and add primary
            // secondary information
			if (StringUtils.isBlank(errMsg.toString())) {
                CbtProjectInfo primaryInfo = new CbtProjectInfo();
                primaryInfo.setProjectType(TransitionSessionType.PRIMARY);
                primaryInfo.setUuid(primarySubproject.getUuid());
                CbtProjectInfo secondaryInfo = new CbtProjectInfo();
                secondaryInfo.setProjectType(TransitionSessionType.SECONDARY);
                secondaryInfo.setUuid(secondarySubproject.getUuid());
                try {
                    CbtPrimarySecondaryUtil.addPrimarySecondaryInfo(primaryInfo, secondaryInfo);
                } catch (Exception e) {
                    errMsg.append(e.getMessage() + "<br>");
                }
			}
            // Checked again so that linking is skipped when recording the primary-secondary
            // pairing failed.
            if (StringUtils.isBlank(errMsg.toString())) {
                TransitionZapiAdapter transitionZapiAdapter = getTransitionZapiAdapter();
            	try{
            		Map<String, PrimaryStorageInfo> primaryStorageInfoMap = secondarySubproject.getPrimaryStorageInfo();
                    // Establish primary-secondary association
                    transitionZapiAdapter.establishCrissCrossConnectionforSecondary(
                            primarySubproject.getName(),
                            secondarySubproject.getName(),
                            primaryStorageInfoMap);
                } catch (TransitionGUIException e) {
                    errMsg.append(e.getMessage() + "<br>");
                }
            }
        }

		// Rollback if any errors occurred
		if (StringUtils.isNotBlank(errMsg.toString())) {
			// rollback will delete the subproject explicitly and volume
			// selection will get lost for subproject

			for (CbtProject subProject : projects) {
				// Deletes the session of every subproject in the group, including ones created
				// without error; a subproject whose session never existed or cannot be deleted is
				// only logged.
				try {
					String projectName = subProject.getName();
					TransitionSession transSession = TransitionSession.getTransitionSession(projectName);
					transSession.deleteTransitionSession(true);
					logger.info("deleteSession: Deletes the project: '{}'", projectName);
				} catch (Exception transException) {
					logger.error("Error while deleteing invalid project: '{}' ", transException.getMessage());
				}
			}
		}
		// An empty string means the group was created and, where needed, linked without error.
		return errMsg.toString();
	}
	
    public SessionBO getSessionBO() {
        return sessionBO;
    }
}
