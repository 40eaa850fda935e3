/*
 * Serves GWT RPC calls from the GUI for browsing storage controllers, their vFilers and volumes,
 * and for assembling a transition Project from the volumes a user selects. Most public entry
 * points first check the HTTP session for timeout, then pass controller queries to the
 * TransitionZapiAdapter held in a field. getProjectCreatorList reads the user's Project from the
 * session under the username key. It sorts volumes into standalone, primary or secondary
 * sub-projects through a ProjectCreatorBucket and writes the result back. verifySMRelation records
 * SnapMirror choices in two session maps that getProjectCreatorList and clearHttpSessionInfo later
 * prune or empty.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.client.service.ControllerDetailsService;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.project.ProjectCreatorBucket;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.ControllerTreeModel;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TreeContentModel;
import com.soltevo.transition.gui.shared.VFiler;
import com.soltevo.transition.gui.shared.VFilerTreeModel;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.session.TransitionSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server side implementation of the RPC service.
 * 
 */

public class ControllerDetailsServiceImpl extends RemoteServiceServlet implements
		ControllerDetailsService {
	private static final Logger logger = LoggerFactory.getLogger(ControllerDetailsServiceImpl.class);

	/**
	 * Needed because RemoteServiceServlet, as an HttpServlet, is Serializable.
	 */
	private static final long serialVersionUID = -2165978025614232635L;

	/**
	 * One adapter instance is shared by all requests this servlet handles, so it must not carry
	 * per-request state; almost every controller, vFiler and volume lookup in this class goes
	 * through it.
	 */
	private TransitionZapiAdapter tza = new TransitionZapiAdapter();

	@Override
	public List<VFiler> getVFilerList(String hostName)
			throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);

		logger.info("getVFilerList : Fetch Vfilers for host-" + hostName);
		return tza.getVFilerVolumes(hostName, false);
	}
	
	/**
	 * Returns only the vFiler names, not their volumes, which is all the tree leaves need. It logs
	 * under the getVFilerList label, so log lines from both methods look alike.
	 */
	private List<String> getVFilerForContoller(String hostName)
			throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);

		logger.info("getVFilerList : Fetch Vfilers for host-" + hostName);
		return tza.getVFilerNames(hostName);
	}

	@Override
	public List<Volume> getVolumeDetails(String controllerName, String vFilerName)
			throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getVolumeDetails : Fetch volume details");	
		String contollerAddress = TransitionAdapterUtil.getControllerAddress(controllerName);
		return getVFilerVolumes(contollerAddress, vFilerName, false);
	}

	@Override
	public List<TreeContentModel> getControllersList( TreeContentModel treeModel)
			throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getControllersList : Fetch controller details");		
		TreeContentModel treeContentModel = null;
		List<TreeContentModel> treeContentModelList = null;
		 if (treeModel == null) {
		treeContentModelList =  new ArrayList<TreeContentModel>();
		List<Controller> controllersList =TransitionAdapterUtil.getAllContollers();
		if (null != controllersList) {
			for (final Controller controller : controllersList) {
				
				// One adapter call per controller, so loading the root costs as many round trips
				// as there are controllers.
				Boolean hasVFilers = tza.hasVFilers(controller.getControllerAddress());
				treeContentModel = new ControllerTreeModel(controller.getHostName(),controller.getControllerAddress(),hasVFilers);			
				treeContentModelList.add(treeContentModel);
				
			}
		}
		 }else{
			 // The node's name is taken as a controller name and resolved to an address inside
			 // getVFilerTreeLeafsForControllerNode.
			 treeContentModelList = getVFilerTreeLeafsForControllerNode(treeModel.getName());
		 }
		
		return treeContentModelList;
	}

	@Override
	public List<Controller> getAllControllers() throws TransitionGUIException
	 {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		final List<Controller> controllers = TransitionAdapterUtil.getAllContollers();
		Iterator<Controller> itr = controllers.iterator();
		List<Controller> allControllers = new ArrayList<Controller>();
		while (itr.hasNext()) {
			Controller controller = itr.next();
			controller.setvFilers(getVFilerList(controller.getControllerAddress()));
			controller.setHasVFilers(tza.hasVFilers(controller.getControllerAddress()));
			controller.setVolumes(getPFilerVolumes(controller.getControllerAddress(), false));
			allControllers.add(controller);
		}

		return allControllers;
	}
	
	/**
	 * Each vFiler name becomes a VFilerTreeModel whose parent is the controller name as given, not
	 * its address, and whose third argument is null. A null name list yields an empty list.
	 */
	private List<TreeContentModel> getVFilerTreeLeafsForControllerNode(String controllerName) throws TransitionGUIException {
		String controllerAddress = TransitionAdapterUtil.getControllerAddress(controllerName);
		List<String> vFilerList = this.getVFilerForContoller(controllerAddress);
		List<TreeContentModel> vFilerModelList = new ArrayList<TreeContentModel>();
		TreeContentModel treeContentModel = null;
		if (null != vFilerList) {
			for(final String vFiler:vFilerList){
				treeContentModel = new VFilerTreeModel(vFiler,controllerName,null);
				vFilerModelList.add(treeContentModel);
			}
		}
		return vFilerModelList;
	}

	@Override
	public List<Volume> getPFilerVolumes(String hostName, boolean isFetchOflineVol)
			throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getPFilerVolumes : Fetch PFiler Volumes");

		 return (tza != null)? tza.getPFilerVolumes(hostName, isFetchOflineVol):
		 new TransitionZapiAdapter().getPFilerVolumes(hostName, isFetchOflineVol);
	 }
	/**
	 * Like getVFilerList, but scoped to a single named vFiler on the controller at hostName.
	 */
	private List<Volume> getVFilerVolumes(String hostName, String vfilerName, boolean isFetchOflineVol) throws TransitionGUIException{
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getVFilerVolumes : Fetch VFiler Volumes for VFiler : " + vfilerName);
		return tza.getVfilerVolumes(hostName, vfilerName, isFetchOflineVol);
	}

	@Override
	public List<Volume> getControllerVolumes(String hostName) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);
		return getPFilerVolumes(controllerAddress, false);
	}
	
	@Override
	public List<Volume> getControllerVolumes(String hostName, String vFiler) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);
		List<Volume> volumes = new ArrayList<Volume>();
		if(vFiler == null || vFiler.equals("") || vFiler.equals("vfiler0")){
			volumes = getPFilerVolumes(controllerAddress, true);
		}
		else{
			List<VFiler> vFilerList = tza.getVFilerVolumes(controllerAddress, true);
			if(null != vFilerList){
				for(VFiler vfiler : vFilerList){
					if(vfiler.getName().equals(vFiler)){
						volumes = vfiler.getVolumesList();
						break;
					}
				}
			}
		}
		return volumes;
	}

	@Override
	public Project getProjectCreatorList(String filerName, String vFilerName,
			List<Volume> volumes, String subProjectName,String secondaryCrtl) throws TransitionGUIException {
		
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);	
		// Stored by verifySMRelation and used here as the last fallback when resolving a secondary
		// controller address.
		ControllerInfo controllerInfo = (ControllerInfo)httpSession.getAttribute(TransitionConstant.ATTR_CONTROLLER_INFO_OBJ);
	 
		Project project = new Project();		
		SubProject currentSubProject = null;
		SubProject primarySubProject = null;
		SubProject secondarySubProject = null; 
		SubProject associatedSubProject = null;
		
		String projectName = "";
		String username = "";		
		
		List<Volume> associatedSubProVolumes = new ArrayList<Volume>();
		List<Volume> editSubProVolumesOldList = new ArrayList<Volume>();
		List<Volume> deletedSubProVolumesOldList = new ArrayList<Volume>();
		List<Volume> deletedVolumeListOfCtr = new ArrayList<Volume>();
		
		// Derived from subProjectName by ProjectUtil; it names the partner sub-project whose
		// volumes are carried over in edit mode.
		final String associatedSubProName = ProjectUtil. getAsscoiatedSubProject(subProjectName);
		// Each failing volume adds its message here and is skipped, so one bad volume does not
		// abort the rest. Messages are joined with "<br>" and end up in the project's error
		// message.
		StringBuffer errorMsgs = new StringBuffer();
		if(null != httpSession.getAttribute(TransitionConstant.PROJECT_NAME)){
			projectName =  httpSession.getAttribute(TransitionConstant.PROJECT_NAME).toString();
			logger.info("getProjectCreatorList : Project Name:" + projectName);
			project.setName(projectName);
		}
		
		// Edit mode. The scan finds the current sub-project and copies its old volumes into
		// deletedSubProVolumesOldList; volumes still selected are removed from that copy later, so
		// the copy ends up holding only the volumes the user dropped.
		if(subProjectName != null){
			if(null != httpSession.getAttribute("username")){
				username = httpSession.getAttribute("username").toString();
				if(username != null && !username.equals("")){
					// The session attribute named by the username holds the Project. Assigning it
					// here replaces the fresh object, including the name taken from PROJECT_NAME
					// above.
					project =(Project)httpSession.getAttribute(username);
					List<SubProject> subProjects = project.getSubProjects();
					if(null != subProjects){
						for(SubProject subProject: subProjects){
							if(subProject.getName().equals(subProjectName)){
								currentSubProject = subProject;
								editSubProVolumesOldList = subProject.getVolumeList();
								deletedSubProVolumesOldList = new ArrayList<Volume>(editSubProVolumesOldList);
							}else if(subProject.getName().equals(associatedSubProName)){
								associatedSubProject = subProject;
								associatedSubProVolumes = subProject.getVolumeList();
							}
							// If several sub-projects share a type, the last one in the list wins.
							if(subProject.getType().equals(
									TransitionConstant.PRIMARY)){
								primarySubProject = subProject;
							}
							if(subProject.getType().equals(
									TransitionConstant.SECONDARY)){
								secondarySubProject = subProject;
							}
						}
					}
				}
			}	
		}
		
		// With nothing selected, the method returns early and the session is left as it was.
		if(null == volumes || volumes.isEmpty()){
			return project;
		}
		
		// Collects the sub-projects built from the volumes; getAllListFromsubProjectCreatorBucket
		// yields them at the end.
		ProjectCreatorBucket projectCreatorBucket = new ProjectCreatorBucket();
		
		Volume volume;
		String secoundaryFilerName, secoundaryVfilerName, secvolume, snapMirrorRealtionStr,secondaryHostName;
		for (final Iterator<Volume> iterator = volumes.iterator(); iterator
				.hasNext();) {
			// A fresh secondary Volume is created for each selected volume and filled by the
			// adapter lookups below.
			Volume secoundaryVolume = new Volume();
			secoundaryFilerName = "";
			secoundaryVfilerName = "";
			secvolume = "";
			snapMirrorRealtionStr = "";
			secondaryHostName = "";
			
			volume = (Volume) iterator.next();				
			
			// Volumes marked "deleted" are not bucketed. They are removed from the current
			// sub-project only if the bucket ends up empty.
			if(volume.getStatus() != null && volume.getStatus().equals("deleted")){
				deletedVolumeListOfCtr.add(volume);
				continue;
			}
			
			try{
				// The owning vFiler on the primary controller replaces vFilerName for this volume
				// and for the bucket calls below.
				vFilerName = tza.getOwningVfilerName(
						TransitionAdapterUtil.getControllerAddress(filerName),
						volume.getName());
			}catch(TransitionGUIException e ){
				if(errorMsgs.length() != 0){
					errorMsgs.append("<br>");
				}
				errorMsgs.append(e.getMessage());
				continue;
			}
			
			volume.setVfilerName(vFilerName);
			// Standalone applies only when the SnapMirror type is neither PRIMARY nor SECONDARY
			// (case-insensitive) and the session project has neither a primary nor a secondary
			// sub-project.
			if (!(TransitionConstant.PRIMARY.equalsIgnoreCase(volume
					.getSnapMirrorType())
					|| TransitionConstant.SECONDARY
							.equalsIgnoreCase(volume.getSnapMirrorType()))
					&& primarySubProject == null
					&& secondarySubProject == null) {
				projectCreatorBucket.addIntoBucket(volume,
						TransitionConstant.STANDALONE, filerName, vFilerName,
						projectName, currentSubProject, project);
			} else {
				if (volume.isSMSelected()) {
					// The relation has the form "host:volume". If snapMirrorVolume is blank, the
					// first listed relation is used, or "" when there is none. For example,
					// "ctrlB:vol_dst" gives the host ctrlB and the secondary volume vol_dst.
					snapMirrorRealtionStr = volume.getSnapMirrorVolume();
					if (null == snapMirrorRealtionStr
							|| snapMirrorRealtionStr.trim().isEmpty()) {						
						
						snapMirrorRealtionStr = volume.getSnapMirrorRelations().size() > 0 ? volume.getSnapMirrorRelations().get(0) : "";
					}
					if(validateSnapMirrorRelation(snapMirrorRealtionStr)) {						
						secondaryHostName = snapMirrorRealtionStr.split(":")[0];
						// The address is tried three ways: the relation's host, then
						// secondaryCrtl, then the ControllerInfo kept in the session.
						secoundaryFilerName = TransitionAdapterUtil.getControllerAddress(secondaryHostName);
						
						if(null == secoundaryFilerName || "".equals(secoundaryFilerName)){
							secoundaryFilerName = TransitionAdapterUtil.getControllerAddress(secondaryCrtl);
						}
						
						if(null == secoundaryFilerName || "".equals(secoundaryFilerName)){
							secoundaryFilerName = TransitionAdapterUtil.getControllerAddressFromControllerInfo(controllerInfo, secondaryHostName );
						}
						
						// A non-empty secondaryCrtl replaces the relation's host only as the host
						// name the secondary volume is bucketed under; the address lookup above
						// has already used the relation's host.
						if (!secondaryCrtl.isEmpty()) {
							secondaryHostName = secondaryCrtl;
						}

						secvolume = snapMirrorRealtionStr.split(":")[1];
						
						// If no address was found, a localized invalid-relation message naming the
						// secondary volume is recorded and the volume is skipped.
						if(!StringUtils.isNotBlank(secoundaryFilerName)){
							if(errorMsgs.length() != 0){
								errorMsgs.append("<br>");
							}
							errorMsgs.append(MsgKey.GUI_CONTROLLER_SM_INVALID_RELATION.localize(secvolume));
							continue;
						}
						
						try {
							// The secondary's owning vFiler is looked up on the secondary
							// controller, not the primary.
							secoundaryVfilerName = tza.getOwningVfilerName(
									secoundaryFilerName, secvolume);
							// For a new project, lookup failures propagate to the catch below. In
							// edit mode, a secondary already in the associated list is read with
							// the edit variant, which marks it offline instead of failing, and is
							// then removed from that list so the associated re-add loop does not
							// add it twice.
							if(subProjectName == null){
								getSecondaryVolumeforProjectCreation(secoundaryFilerName, secvolume, secoundaryVolume);
							}
							else{
								Volume secVolumeObj =   getSecVolumeFromAssoVolumeList(secvolume,associatedSubProVolumes);
								if(secVolumeObj == null){
									getSecondaryVolumeforProjectCreation(secoundaryFilerName, secvolume, secoundaryVolume);
								}else{
									getSecondaryVolumeforEditingPrimary(secoundaryFilerName, secvolume, secoundaryVolume);
									associatedSubProVolumes.remove(secVolumeObj);
								}								
							}	
							secoundaryVolume.setVfilerName(secoundaryVfilerName);

							} catch (TransitionGUIException e) {
								// The reachable address stored by verifySMRelation for this
								// relation is read first, because the next call deletes it. It is
								// then used as the key to drop the volume pair. The primary-side
								// volume is always passed as the source.
								String key = getReachableaddressFromhttpsession(snapMirrorRealtionStr, httpSession);
								removeReachableAddressFromHttpSession(snapMirrorRealtionStr, httpSession);
								if(TransitionConstant.PRIMARY.equalsIgnoreCase(volume.getSnapMirrorType())) {								
									removeSourceDestinationVolumeToHttpSession(volume.getName(), secvolume, httpSession,key);
								} else {
									removeSourceDestinationVolumeToHttpSession(secvolume, volume.getName(), httpSession,key);
								}
								if(errorMsgs.length() != 0){
									errorMsgs.append("<br>");
								}
								errorMsgs.append(e.getMessage());
								continue;
							}


						try {						

							// The partner takes the opposite role. When this volume resolves to
							// PRIMARY, its secondary goes into the SECONDARY sub-project under the
							// secondary host; otherwise it goes into PRIMARY.
							if(TransitionConstant.PRIMARY.equalsIgnoreCase(getSecondaryVolumeSnapMirrorType(volume,currentSubProject))) {
								projectCreatorBucket.addIntoBucket(secoundaryVolume,
										TransitionConstant.SECONDARY,
										secondaryHostName, secoundaryVfilerName,
										projectName, secondarySubProject, project);
							} else {
								projectCreatorBucket.addIntoBucket(secoundaryVolume,
										TransitionConstant.PRIMARY,
										secondaryHostName, secoundaryVfilerName,
										projectName, primarySubProject, project);
							}

						
						} catch (TransitionGUIException e) {
							if(errorMsgs.length() != 0){
								errorMsgs.append("<br>");
							}
							errorMsgs.append(e.getMessage());
							continue;
						}
					} else {

						// A relation that does not split into exactly a host and a volume is
						// reported through the exception handler with a localized validation
						// message.
						TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
								MsgKey.GUI_CONTROLLER_SM_INVALID_VALIDATION.localize("")));

					}
					
					try {
						
						// The selected volume itself goes into the role it resolves to, under the
						// primary filerName and its own vFiler.
						if(TransitionConstant.PRIMARY.equalsIgnoreCase(getSecondaryVolumeSnapMirrorType(volume,currentSubProject))) {
							projectCreatorBucket.addIntoBucket(volume,
									TransitionConstant.PRIMARY, filerName,vFilerName, projectName,
									primarySubProject, project);
						} else {
							projectCreatorBucket.addIntoBucket(volume,
									TransitionConstant.SECONDARY, filerName,vFilerName, projectName,
									secondarySubProject, project);
						}
					
						
					} catch (TransitionGUIException e) {
						if(errorMsgs.length() != 0){
							errorMsgs.append("<br>");
						}
						errorMsgs.append(e.getMessage());
						continue;
					} 
					// Volumes are matched by name; whatever remains in deletedSubProVolumesOldList
					// afterwards is a volume the user no longer selects.
					for(Volume oldVolume:editSubProVolumesOldList){
						if(oldVolume.getName().equals(volume.getName())){
							deletedSubProVolumesOldList.remove(oldVolume);
						}
					}
				} else {

					// SnapMirror not selected: the volume goes into the current sub-project as
					// standalone, even when it has a primary or secondary type.
					projectCreatorBucket.addIntoBucket(volume,
							TransitionConstant.STANDALONE, filerName,vFilerName, projectName,
							currentSubProject, project);

				}

			}
		}		
		
		
		/*All the associated sub project volumes should be added in 
		 * current Sub Project*/
		
		if(associatedSubProject != null & associatedSubProVolumes.size() > 0){
			// Each associated volume is skipped if it is the SnapMirror partner of a volume
			// dropped from the current sub-project; otherwise it is carried over.
			for(Volume associatedVolume: associatedSubProVolumes){
				
				/*If SMRelation is deleted by user then we don't need to add that volume */
				boolean isAssociatedSMVolumeDeleted = false;
				for(Volume deletedVolume: deletedSubProVolumesOldList){
					// The partner name comes from snapMirrorVolume, or else the project's
					// source-to-destination mapping (current PRIMARY) or destination-to-source
					// mapping (current SECONDARY) prefixed with filerName, or else the first
					// relation. For example, if dropped vol_src maps to vol_dst, the relation is
					// "filerName:vol_dst", and an associated vol_dst is skipped.
					String snapMirrorRealtionStrObj = deletedVolume.getSnapMirrorVolume();
					if (null == snapMirrorRealtionStrObj|| snapMirrorRealtionStrObj.trim().isEmpty()) {						
					   String secvolumeName = null;
					   // deletedSubProVolumesOldList is non-empty only when the scan found
					   // currentSubProject, so there is a type to read here.
					   if(currentSubProject.getType().equals(TransitionConstant.PRIMARY)){
						   secvolumeName =  project.getSourceToDestVolumeMapping().get(deletedVolume.getName());
						   if(secvolumeName != null){
							   snapMirrorRealtionStrObj = filerName +":"+ secvolumeName;
						   }						  
					   }else if(currentSubProject.getType().equals(TransitionConstant.SECONDARY)){
						   secvolumeName = 	project.getDestToSourceMapVolumeMapping().get(deletedVolume.getName()); 
						   if(secvolumeName != null){
							   snapMirrorRealtionStrObj = filerName +":"+ secvolumeName;
						   }						  
					   }	
					}
					
					if (null == snapMirrorRealtionStrObj|| snapMirrorRealtionStrObj.trim().isEmpty()) {						
						
						snapMirrorRealtionStrObj = (deletedVolume.getSnapMirrorRelations() != null && (deletedVolume.getSnapMirrorRelations().size() > 0)) ? deletedVolume.getSnapMirrorRelations().get(0) : "";
					}
					if(null == snapMirrorRealtionStrObj || snapMirrorRealtionStrObj.trim().isEmpty()){
						continue;
					}
					String secvolumeName = "";
					// Only the part after the colon is compared; with no colon the name stays "".
					String[] snapMirrorRealtionList = snapMirrorRealtionStrObj.split(":");
					if(snapMirrorRealtionList.length > 1){
						secvolumeName = snapMirrorRealtionList[1];
					}
					
					
					if(associatedVolume.getName().equals(secvolumeName)){
						isAssociatedSMVolumeDeleted = true;
						break;
					}					
				}
				
				if(!isAssociatedSMVolumeDeleted){
					// Re-added with the associated sub-project's own type, filer and vFiler, not
					// the current ones.
					associatedVolume.setVfilerName(associatedSubProject.getvFilerName());
					projectCreatorBucket.addIntoBucket(associatedVolume, associatedSubProject.getType(), 
							associatedSubProject.getFilerName(), associatedSubProject.getvFilerName(), projectName, associatedSubProject, project);
				}
				
			}
		}
		
		/*If no sub project is left, the volumes marked as deleted
		 * are removed from the current sub project.
		 */
		List<SubProject> allProjectCreators = projectCreatorBucket.getAllListFromsubProjectCreatorBucket();
		// Sub-projects from the bucket replace the project's whole list. If the bucket is empty,
		// only the volumes marked deleted are removed from the current sub-project.
		if (allProjectCreators !=null && allProjectCreators.size() >0)
			project.setSubProjects(allProjectCreators);
		else {
            if(deletedVolumeListOfCtr.size()>0) {
                for(Volume vol:deletedVolumeListOfCtr) {
                    // Removal uses List.remove(Object) and so depends on Volume equality.
                    currentSubProject.getVolumeList().remove(vol);
                }
            }
        }

		project.setErorMsg(errorMsgs.toString());
		if(null != httpSession.getAttribute("username")){
			username = httpSession.getAttribute("username").toString();
			if(username != null && !username.equals("")){
				// Saving under the username key is how later calls, including getProject, see this
				// result.
				httpSession.setAttribute(username, project);
			}
		}
		// The configured sub-project is the edited one, or else the first sub-project built.
		if(subProjectName != null)
			project.setCurrentConfSubProjectName(subProjectName);
		else{
			if(project.getSubProjects().size() > 0)
				project.setCurrentConfSubProjectName(project.getSubProjects().get(0).getName());
		}
		return project;
		
	}
	
	/**
	 * Returns the first volume whose name equals secVolumeName exactly, or null if none does.
	 */
	private Volume getSecVolumeFromAssoVolumeList(String secVolumeName,List<Volume> associatedSubProVolumes){
		Volume secVolume = null;
		for(final Volume volume:associatedSubProVolumes){
			if(volume.getName().equals(secVolumeName)){
				secVolume = volume; 
				break;
			}
		}
		return secVolume;
	}

	/**
	 * True only for exactly two colon-separated parts. "a:b" passes, while "a" and "a:b:c" fail.
	 * Since split drops trailing empty strings, "a:" gives one part and fails, but ":b" gives two
	 * parts and passes.
	 */
	private boolean validateSnapMirrorRelation(String snapCreatorStr) {
		if(null == snapCreatorStr){
			return false;
		}
		
		String[] strings = snapCreatorStr.split(":");
		if(null !=strings && strings.length == 2){
			return true;
		} else {
			return false;
		}

	}
	
	/**
	 * The adapter fills the given Volume, and any failure is rethrown so getProjectCreatorList's
	 * catch can record it and clean the session maps.
	 */
	private void getSecondaryVolumeforProjectCreation(String filername,
			String secvolume, Volume volume) throws TransitionGUIException {		
		try {
			volume = tza.getSecondaryVolume(filername, secvolume, volume);
		} catch (TransitionGUIException e) {	
			throw e;
		}
	}
	
	/**
	 * Failures here are swallowed. The volume is marked "offline" so an edit can go on even when
	 * the existing secondary cannot be read.
	 */
	private void getSecondaryVolumeforEditingPrimary(String filername,
			String secvolume, Volume volume) throws TransitionGUIException {		
		try {
			tza.getSecondaryVolumeForEdit(filername, secvolume, volume);
		} catch (TransitionGUIException e) {
			volume.setStatus("offline");
		}
	}

	@Override
	public ControllerInfo verifySMRelation(String primaryCrtl,
			String primaryVolume, String secondaryCrtl, String displaySMStr,
			String projType, boolean isChechBoxSelected) throws TransitionGUIException {
		
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);	
		
		String controllerReachableAdrees = "";
		String controllerAdressFromSM = "";
		String volumeNameFromSM = null;
		
		if(null != displaySMStr){
			// "ctrlB:vol_dst" gives controllerAdressFromSM "ctrlB" and volumeNameFromSM "vol_dst".
			// A null string or one with no colon leaves "" and null, and any parts after the
			// second are ignored.
			String[] str = displaySMStr.split(":");
			if(null != str && str.length >= 2 ){
				controllerAdressFromSM = str[0];				
				volumeNameFromSM = str[1];			
			}
		}
		String secondaryControllerAddress = "";
		String controllerAddres = TransitionAdapterUtil.getControllerAddress(controllerAdressFromSM);
		if(null == controllerAddres || "".equals(controllerAddres) ){
			// If the relation's host does not resolve, a primary project falls back to the
			// secondary controller and a secondary project to the primary one.
			if(TransitionConstant.PRIMARY.equalsIgnoreCase(projType))
			{
				controllerAddres = TransitionAdapterUtil.getControllerAddress(secondaryCrtl);
			}
			else if(TransitionConstant.SECONDARY.equalsIgnoreCase(projType))
			{
				controllerAddres = TransitionAdapterUtil.getControllerAddress(primaryCrtl);
			}
		}	
		
		ControllerInfo controllerInfo = null;
			controllerInfo = getControllerInfo(controllerAddres);
			// The relation's host may be a vFiler name or one of a vFiler's IPs. For an IP, the
			// vFiler name is looked up first; if that fails, an empty name and empty IP list are
			// recorded.
			if(controllerInfo.isVfiler(controllerAdressFromSM)){
				controllerInfo.setSeletedVfiler(controllerAdressFromSM);
				List<String> vFiler = new ArrayList<String>();
				vFiler.add(controllerAdressFromSM);
				controllerInfo.setSelectedVfilerIPs(new ArrayList<String>(tza.fetch7ModeVfilerIPs(controllerAddres,vFiler)));
			}else if(controllerInfo.isVfilerIP(controllerAdressFromSM)){
				String selectedVfiler ="";
				List<String> selectedVfilerIP = new ArrayList<String>();
				try{
					selectedVfiler = tza.fetchVfilerNameByIP(controllerAddres, controllerAdressFromSM);
					controllerInfo.setSeletedVfiler(selectedVfiler);
					List<String> vFiler = new ArrayList<String>();
					vFiler.add(selectedVfiler);
					selectedVfilerIP = new ArrayList<String>(tza.fetch7ModeVfilerIPs(controllerAddres,vFiler));
					controllerInfo.setSelectedVfilerIPs(selectedVfilerIP);
				}catch(TransitionGUIException e){
					controllerInfo.setSeletedVfiler(selectedVfiler);
					controllerInfo.setSelectedVfilerIPs(selectedVfilerIP);
				}
			}
			
			// Stored so getProjectCreatorList can use it as the last fallback when resolving a
			// secondary address.
			httpSession.setAttribute(TransitionConstant.ATTR_CONTROLLER_INFO_OBJ, controllerInfo);
			controllerInfo = (ControllerInfo)httpSession.getAttribute(TransitionConstant.ATTR_CONTROLLER_INFO_OBJ);		
		
		if(isChechBoxSelected){
			
			// A primary project computes the reachable address with the relation's volume; a
			// secondary project uses primaryVolume. Both pass primaryCrtl and the secondary
			// controller's address.
			if(TransitionConstant.PRIMARY.equalsIgnoreCase(projType))
			{								
				secondaryControllerAddress = TransitionAdapterUtil.getControllerAddress(secondaryCrtl);
				controllerReachableAdrees = tza.getPrimaryReachableAddress(primaryCrtl, secondaryControllerAddress, volumeNameFromSM);
			}
			else if(TransitionConstant.SECONDARY.equalsIgnoreCase(projType))
			{			
				secondaryControllerAddress = TransitionAdapterUtil.getControllerAddress(secondaryCrtl);
				controllerReachableAdrees = tza.getPrimaryReachableAddress(primaryCrtl, secondaryControllerAddress, primaryVolume);
			}
			
			// The reachable address is stored under the full relation string, and the volume pair
			// is then stored under that reachable address. The primary-side volume always goes
			// first as the source.
			addReachableAddressToHttpSession(displaySMStr,httpSession,controllerReachableAdrees);
			
			if(TransitionConstant.PRIMARY.equalsIgnoreCase(projType)) {
				addSourceDestinationVolumeToHttpSession(primaryVolume,volumeNameFromSM,httpSession,controllerReachableAdrees);
			} else if(TransitionConstant.SECONDARY.equalsIgnoreCase(projType)) {
				addSourceDestinationVolumeToHttpSession(volumeNameFromSM,primaryVolume,httpSession,controllerReachableAdrees);
			}
		} else {
			// The key must be read before the reachable entry is removed below, since that removal
			// deletes it.
			String key = getReachableaddressFromhttpsession(displaySMStr,httpSession);
			if(TransitionConstant.PRIMARY.equalsIgnoreCase(projType)) {
				removeSourceDestinationVolumeToHttpSession(primaryVolume,volumeNameFromSM,httpSession,key);
			} else if(TransitionConstant.SECONDARY.equalsIgnoreCase(projType)) {
				removeSourceDestinationVolumeToHttpSession(volumeNameFromSM,primaryVolume,httpSession,key);
			}			
			removeReachableAddressFromHttpSession(displaySMStr,httpSession);
		}
		
		return controllerInfo;
	}

	/**
	 * Keeps each entry's source and destination lists index-aligned. A missing map is created and
	 * put into the session; a missing entry is created with this one pair.
	 */
	private void addSourceDestinationVolumeToHttpSession(String source,String destination, HttpSession httpSession,String key) {
		
		PrimaryStorageInfo info = null;
		
		if(null != httpSession.getAttribute(
				TransitionConstant.ATTR_PRIMARY_STORAGE_INFO)&& httpSession
				.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO) instanceof Map){
			
			Map<String, PrimaryStorageInfo> primaryStorageInfoMap = (Map<String, PrimaryStorageInfo>)
					httpSession.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO);
			info = primaryStorageInfoMap.get(key);
			
			if(null != info){
				// The pair is appended only if the source is absent from the sources and the
				// destination from the destinations. With [v1] and [d1], adding (v1,d2) is
				// skipped, while (v2,d2) lands at index 1.
				if(!info.getSourceVolumes().contains(source) && !info.getDestVolumes().contains(destination)){
					info.getSourceVolumes().add(source);
					info.getDestVolumes().add(destination);
				}
			} else {
				info = new PrimaryStorageInfo();
				info.getSourceVolumes().add(source);
				info.getDestVolumes().add(destination);
				primaryStorageInfoMap.put(key, info);
			}
			
			
		} else {
			Map<String, PrimaryStorageInfo> primaryStorageMap = new HashMap<String, PrimaryStorageInfo>();
			info = new PrimaryStorageInfo();
			info.getSourceVolumes().add(source);
			info.getDestVolumes().add(destination);
			primaryStorageMap.put(key, info);
			httpSession.setAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO, primaryStorageMap);
		}		
	}
	
	/**
	 * Undoes addSourceDestinationVolumeToHttpSession. A null or empty key, which
	 * getReachableaddressFromhttpsession returns when no address was stored, switches to the scan
	 * over every entry.
	 */
	private void removeSourceDestinationVolumeToHttpSession(String source,String destination, HttpSession httpSession,String key) {
		
		PrimaryStorageInfo info = null;
		
		if(null != httpSession.getAttribute(
				TransitionConstant.ATTR_PRIMARY_STORAGE_INFO)&& httpSession
				.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO) instanceof Map){
			
			Map<String, PrimaryStorageInfo> primaryStorageInfoMap = (Map<String, PrimaryStorageInfo>)
					httpSession.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO);
			
			// Without a key, every entry is searched for the exact pair at a matching index. Only
			// the first match in each entry is removed, and an entry left empty is dropped.
			// Removal goes through the entry-set iterator.
			if (null == key || "".equals(key)) {
				Iterator<Map.Entry<String, PrimaryStorageInfo>> primaryStorageInfoMapIterator = primaryStorageInfoMap
						.entrySet().iterator();
				while (primaryStorageInfoMapIterator.hasNext()) {
					Map.Entry<String, PrimaryStorageInfo> entry = primaryStorageInfoMapIterator.next();
					String sourcecHost = entry.getKey();
					PrimaryStorageInfo smPrimaryInfo = entry.getValue();
					List<String> sourceVolumes = smPrimaryInfo.getSourceVolumes();
					List<String> destVolumes = smPrimaryInfo.getDestVolumes();
					// Only entries with non-empty lists of equal size are scanned, so the index
					// pairing holds.
					if (CollectionUtils.isNotEmpty(sourceVolumes)
							&& sourceVolumes.size() == destVolumes.size()) {
						for (int i = 0; i < sourceVolumes.size(); i++) {
							String sourceVolume = sourceVolumes.get(i);
							String destVolume = destVolumes.get(i);
							if (StringUtils.isNotBlank(sourceVolume)) {
								if (sourceVolume.equals(source)) {
									if (StringUtils.isNotBlank(destVolume)) {
										if (destVolume.equals(destination)) {
											smPrimaryInfo.getSourceVolumes().remove(i);
											smPrimaryInfo.getDestVolumes().remove(i);
											if (smPrimaryInfo.getSourceVolumes().size() <= 0) {
												// Removing through the iterator avoids the
												// ConcurrentModificationException that Map.remove
												// would raise during the iteration.
												primaryStorageInfoMapIterator.remove();
											}
											break;
										}
									}
								}
							}

						}

					}
					
				}
				
			}else {
				// With a key, both values must be present. Each is removed by value, as its first
				// occurrence, so their indexes need not match. An entry left with both lists empty
				// is removed.
				info = primaryStorageInfoMap.get(key);

				if(null != info){
					if(info.getSourceVolumes().contains(source) && info.getDestVolumes().contains(destination)){
						info.getSourceVolumes().remove(source);
						info.getDestVolumes().remove(destination);
					} else {
						logger.debug("Some mismatch happened in primarysourceDestionMap: Source volume is not matching in map");
					}
					
					if(info.getSourceVolumes().size() == 0 && info.getDestVolumes().size() == 0){
						primaryStorageInfoMap.remove(key);
					}
				} else {
					logger.debug("Key is found in primaryStorageInfoMap while doing key removel operation");
				}
				
			}
			} 
		
	}

	/**
	 * Returns "" when the map is absent and null when the map exists but holds no entry for the
	 * key.
	 */
	private String getReachableaddressFromhttpsession(String key, HttpSession httpSession) {
		String reachableAddress = "";			
		
		if(null != httpSession.getAttribute(
				"reachablePrimaryCrtlAddressMap")&& httpSession
				.getAttribute("reachablePrimaryCrtlAddressMap") instanceof Map){
			Map<String,String> reachableadrressMap = (Map<String, String>) httpSession
					.getAttribute("reachablePrimaryCrtlAddressMap");
			reachableAddress = reachableadrressMap.get(key);		
		}
			
		return reachableAddress;
	}

	/**
	 * Keys are the full relation strings used as displaySMStr.
	 */
	private void removeReachableAddressFromHttpSession(String displaySMStr,
			HttpSession httpSession) {
		
		if(null != httpSession.getAttribute(
				"reachablePrimaryCrtlAddressMap")&& httpSession
				.getAttribute("reachablePrimaryCrtlAddressMap") instanceof Map){
			
			Map<String, String> reachableadrressMap = (Map<String, String>) httpSession
					.getAttribute("reachablePrimaryCrtlAddressMap");
			reachableadrressMap.remove(displaySMStr);
		}	
		
	}

	/**
	 * Creates the map in the session on first use; a later call for the same relation string
	 * overwrites the stored address.
	 */
	private void addReachableAddressToHttpSession(String displaySMStr,
			HttpSession httpSession, String controllerReachableAdrees) {
		if(null != httpSession.getAttribute(
				"reachablePrimaryCrtlAddressMap")&& httpSession
				.getAttribute("reachablePrimaryCrtlAddressMap") instanceof Map){
			
			Map<String,  String> reachableadrressMap = (Map<String, String>) httpSession
					.getAttribute("reachablePrimaryCrtlAddressMap");
			reachableadrressMap.put(displaySMStr, controllerReachableAdrees);
		} else {
			Map<String,  String> reachableadrressMap = new HashMap<String, String>();
			reachableadrressMap.put(displaySMStr, controllerReachableAdrees);
			httpSession.setAttribute("reachablePrimaryCrtlAddressMap", reachableadrressMap);
		}
		
	}

	/**
	 * True as soon as any sub-project of the session project has an existing TransitionSession
	 * with its name. A lookup exception is passed to the handler for that sub-project. getProject
	 * is called on each check, and each call validates the session.
	 */
	public boolean isEditConfiguration() throws TransitionGUIException {
		if (null != getProject() && null != getProject().getSubProjects()) {
			for (SubProject subProject : getProject().getSubProjects()) {
				try {

					if (TransitionSession.exists(subProject.getName())) {
						return true;
					}

				} catch (TransitionException exception) {
					TransitionGUIExceptionHandler.handleTransitionException(exception);
				}
			}
		}
		return false;
	}

	/**
	 * Returns the Project saved under the username key. With no username, or an empty one, a new
	 * empty Project is returned instead. When the attribute under a username is absent, the result
	 * is null.
	 */
	public final Project getProject() throws TransitionGUIException{
		
		HttpSession httpSession = this.getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		Project project = new Project();
		String username = "";
		if (null == httpSession) {
			return project;
		}
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if (!username.isEmpty()) {
				project = (Project) httpSession.getAttribute(username);
			}
		}

		return project;
	}
	
	/**
	 * "Tertiary", "Primary+Secondary" and standalone (case-insensitive) volumes take the current
	 * sub-project's type when one exists; other types are returned unchanged. For example,
	 * "Tertiary" while editing a SECONDARY sub-project yields SECONDARY, so its partner is
	 * bucketed as PRIMARY.
	 */
	private String getSecondaryVolumeSnapMirrorType(Volume vol, SubProject currentSubProject) {
		String smType = vol.getSnapMirrorType();
		if((smType.equals("Tertiary") || smType.equals("Primary+Secondary")   || smType.equalsIgnoreCase(TransitionConstant.STANDALONE)) && currentSubProject != null)
			return currentSubProject.getType();
		else
			return smType;
	}
	
	/**
	 * A fresh ControllerInfo is built on every call and filled by the adapter; none is reused from
	 * the session.
	 */
	private ControllerInfo getControllerInfo(String controlleraddress) throws TransitionGUIException{
	  	ControllerInfo controllerInfo = new ControllerInfo();
    	tza.getControllerInfo(controlleraddress, controllerInfo);		
		return controllerInfo;
	}

	@Override
	public void clearHttpSessionInfo() {
		
		HttpSession httpSession = getThreadLocalRequest().getSession();
		if(null != httpSession){
			if (null != (Map<String, PrimaryStorageInfo>) httpSession.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO)) {
				((Map<String, PrimaryStorageInfo>) httpSession.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO)).clear();
			}
			
			httpSession.removeAttribute(TransitionConstant.ATTR_CONTROLLER_INFO_OBJ);
		}
	}
	
 
}
