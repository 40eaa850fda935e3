/*
 * Serves the transition GUI's GWT RPC calls that browse 7-Mode controllers, vFilers and volumes,
 * and that build the project's subprojects kept in the HTTP session. Most public entry points
 * first check the session timeout through ProjectUtil, then read the Project stored in the session
 * under the logged-in username, and send controller queries through the shared
 * TransitionZapiAdapter field. A standalone volume joins a matching STANDALONE subproject or gets
 * a new one. A staggered (snapmirror) volume's "controller:volume" relation string is parsed, the
 * partner controller and volume are resolved, and a PRIMARY/SECONDARY subproject pair is created
 * and linked by PrimaryStorageInfo kept on the secondary side. Removal reverses this, dropping
 * emptied subprojects or turning them back into STANDALONE ones.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.client.service.ControllerDetailsService;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.ControllerTreeModel;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TreeContentModel;
import com.soltevo.transition.gui.shared.VFiler;
import com.soltevo.transition.gui.shared.VFilerTreeModel;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.util.ObjectUtil;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One servlet instance serves every RPC call, so per-call state comes from the request and its
 * session rather than from fields; the only per-call field is the optional request injected
 * through setRequest.
 */
public class ControllerDetailsServiceImpl extends RemoteServiceServlet implements
		ControllerDetailsService {

	private static final Logger logger = LoggerFactory.getLogger(ControllerDetailsServiceImpl.class) ;

	private static final long serialVersionUID = -2165978025614232635L;

	/**
	 * Created once per servlet instance and transient, so it is not serialized with the servlet;
	 * getPFilerVolumes falls back to a new adapter when it is null, while the other methods use it
	 * directly.
	 */
	private transient TransitionZapiAdapter tza = new TransitionZapiAdapter();

	/**
	 * Override for the request; when it is null, getRequest falls back to the thread-local request
	 * that RemoteServiceServlet sets for the current RPC call.
	 */
	private transient HttpServletRequest httpServletRequest;
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.soltevo.transition.gui.client.service.ControllerDetailsService#getVFilerList
	 * (java.lang.String)
	 */
	@Override
	public List<VFiler> getVFilerList(final String hostName)
			throws TransitionGUIException {
		// The timeout check runs before any adapter call; getProject, called next, repeats the
		// same check on the same session.
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getVFilerList : Fetch Vfilers for host- '{}' ", hostName);
		// The adapter receives the session's Project along with the host, so the vFiler list it
		// returns is built in the context of that project.
		return this.tza.getVFilerVolumes(hostName, getProject());
	}

	/**
	 * This method is used to get the vfiler volume details from the controller
	 * 
	 * @param controllerName controller name
	 * @param vFilerName vfiler name
	 * @return List<Volume> list of volume details
	 * @throws TransitionGUIException
	 * 
	 * @see com.soltevo.transition.gui.client.service.ControllerDetailsService#getVolumeDetails(java.lang.String, java.lang.String)
	 */
	@Override
	public List<Volume> getVolumeDetails(final String controllerName,
			final String vFilerName) throws TransitionGUIException {
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getVolumeDetails : Fetch volume details for controller :'{}', and vFiler : '{}'",controllerName, vFilerName );
		// The controller name is turned into its address first, because the adapter queries
		// controllers by address; the private helper then checks the session timeout again.
		final String contollerAddress = TransitionAdapterUtil
				.getControllerAddress(controllerName);
		return getVFilerVolumes(contollerAddress, vFilerName);

	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.soltevo.transition.gui.client.service.ControllerDetailsService#getControllersList
	 * (com.soltevo.transition.gui.shared.TreeContentModel)
	 */
	@Override
	public List<TreeContentModel> getControllersList(final TreeContentModel treeModel)
			throws TransitionGUIException {
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getControllersList : Fetch controller details");
		List<TreeContentModel> treeContentModelList = null;
		// A null tree node means the root is being expanded, so the result lists controllers; any
		// other node is treated as a controller, and its vFilers come back as leaves.
		if (treeModel == null) { // first time for the controller nodes to get
			// added to the root node.
			final List<Controller> controllersList = TransitionAdapterUtil.getAllContollers();
			// When the controller lookup returns null, the method returns null instead of an empty
			// list; the vFiler branch below always yields a list.
			if (null != controllersList) {
				treeContentModelList = new ArrayList<TreeContentModel>();
				for (final Controller controller : controllersList) {
					final TreeContentModel treeContentModel = new ControllerTreeModel(controller.getHostName(),
							controller.getControllerAddress(),true);
					treeContentModelList.add(treeContentModel);
				}
			}
		} else {
			// The node's display name is resolved back to a Controller so that its address can be
			// passed to the adapter's vFiler-name query.
			final Controller controller= TransitionAdapterUtil.getController(treeModel.getName());
			logger.debug("Fetching Vfiler For Controller :" + controller.getControllerAddress());
			final List<String> vfilerNames = this.tza.getVFilerNames(controller.getControllerAddress());
			// The leaves carry the node's name, not the controller address, as their parent
			// controller.
			treeContentModelList = getVFilerTreeLeafsForControllerNode(vfilerNames,treeModel.getName());
			logger.debug("Completed Fetching Vfiler For Controller :" + controller.getControllerAddress() );
		}
		return treeContentModelList;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.soltevo.transition.gui.client.service.ControllerDetailsService#getAllControllers
	 * ()
	 */
	@Override
	public List<Controller> getAllControllers() throws TransitionGUIException {
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		final List<Controller> controllers = TransitionAdapterUtil.getAllContollers();
		// Each controller is enriched with three adapter lookups: its vFiler volumes, whether it
		// has vFilers, and its own volumes. A list of N controllers therefore costs 3N adapter
		// calls, and each nested call checks the session timeout again.
		final Iterator<Controller> itr = controllers.iterator();
		logger.info("getAllControllers : fetch all controllers details ");
		final List<Controller> allControllers = new ArrayList<Controller>();
		while (itr.hasNext()) {
			final Controller controller = itr.next();
			// The controller address is passed where getVFilerList expects a host name;
			// getVFilerList forwards it to the adapter unchanged.
			controller.setvFilers(getVFilerList(controller.getControllerAddress()));
			controller.setHasVFilers(this.tza.hasVFilers(controller.getControllerAddress()));
			controller.setVolumes(getPFilerVolumes(controller.getControllerAddress()));
			allControllers.add(controller);
		}
		return allControllers;
	}

	/**
	 * Wraps each vFiler name in a VFilerTreeModel leaf under the named controller; a null name
	 * list gives an empty list rather than null.
	 */
	private List<TreeContentModel> getVFilerTreeLeafsForControllerNode(
			final List<String> vFilerList, final String controllerName) {
		final List<TreeContentModel> vFilerModelList = new ArrayList<TreeContentModel>();
		TreeContentModel treeContentModel = null;
		logger.debug("getVFilerTreeLeafsForControllerNode :Fetch vfiler tree leafs for controller: '{}' ", controllerName);
		if (null != vFilerList) {
			for (final String vFiler : vFilerList) {
				treeContentModel = new VFilerTreeModel(vFiler, controllerName,null);
				vFilerModelList.add(treeContentModel);
			}
		}
		return vFilerModelList;
	}

	/**
	 * Returns the volumes the controller holds outside named vFilers. getControllerVolumes routes
	 * the null, blank and "vfiler0" cases here, and getAllControllers uses it to fill
	 * Controller.setVolumes.
	 */
	public List<Volume> getPFilerVolumes(final String hostName)
			throws TransitionGUIException {
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getPFilerVolumes : Fetch PFiler Volumes for controller : '{}'", hostName);
		// Uses the shared adapter when it is present, otherwise a throwaway one; both paths run
		// the same query with the session's project.
		if (this.tza != null) {
			return this.tza.getPFilerVolumes(hostName, getProject());
		}
		return new TransitionZapiAdapter().getPFilerVolumes(hostName,getProject());
	}

	/**
	 * Called by getVolumeDetails with an already-resolved controller address; it uses the
	 * adapter's three-argument getVfilerVolumes, not the two-argument getVFilerVolumes used for
	 * the vFiler list.
	 */
	private List<Volume> getVFilerVolumes(final String hostName,
			final String vfilerName) throws TransitionGUIException {
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.debug("getVFilerVolumes : Fetch VFiler Volumes for VFiler : '{} ", vfilerName);
		return this.tza.getVfilerVolumes(hostName, vfilerName,getProject());

	}
	/**
	 * This method gets the volumes for the controller
	 * 
	 * @param hostName controller host name
	 * @return {@link List<Volume>} list of the volumes
	 * @throws TransitionGUIException
	 */
	@Override
	public List<Volume> getControllerVolumes(final String hostName)
			throws TransitionGUIException {
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getControllerVolumes : Fetch controller volumes for hostname : '{}' ", hostName);
		// The host name is resolved to an address here, so getPFilerVolumes receives an address
		// even though its parameter is named hostName.
		final String controllerAddress = TransitionAdapterUtil
				.getControllerAddress(hostName);
		return getPFilerVolumes(controllerAddress);
	}
/**
 * This method fetches all the volume of the controller
 * 
 * @param hostName controller host name
 * @param vFiler vfiler name
 * @return list of volume information of controller
 * @throws TransitionGUIException 
 * 
 * @see com.soltevo.transition.gui.client.service.ControllerDetailsService#getControllerVolumes(java.lang.String, java.lang.String)
 */
	@Override
	public List<Volume> getControllerVolumes(final String hostName,
			final String vFiler) throws TransitionGUIException {
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getControllerVolumes : Fetch controller volumes for hostname : '{}'  and vFiler : '{}' ", hostName, vFiler );
		final String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);
		// The initial empty list is always replaced by one of the two branches below.
		List<Volume> volumes = new ArrayList<Volume>();
		// A null, empty or "vfiler0" name selects the controller's own volumes. For example
		// ("ctrlA", "vfiler0") gives getPFilerVolumes(address of ctrlA), while ("ctrlA", "vf2")
		// asks the adapter for the volumes of vf2 on that address.
		if ((null == vFiler) || ("".equals(vFiler)) || ("vfiler0".equals(vFiler))) {
			volumes = getPFilerVolumes(controllerAddress);
		} else {
			volumes = this.tza.getVfilerVolumes(controllerAddress, vFiler,getProject());
		}
		return volumes;
	}
	/**
	 * This method is used to validate the snapmirror relation string. It should have two parts separated by ':'.
	 * 
	 * @param snapCreatorStr snapmirror relation in the form controller:volume
	 * @return true if the relation has exactly two parts.
	 */
	private boolean validateSnapMirrorRelation(final String snapCreatorStr) {
		if (null == snapCreatorStr) {
			return false;
		}
		logger.debug("validateSnapMirrorRelation :  Validate snapmirror relation for : '{} ", snapCreatorStr);
		// String.split drops trailing empty strings, so "c2:v2" and ":v2" give two parts and pass,
		// while "c2:" gives one part, "c2" gives one and "c2:v2:x" gives three; all three fail.
		final String[] strings = snapCreatorStr.split(":");
		if ((null != strings) && (strings.length == 2)) {
			return true;
		}
		return false;
	}
	/**
	 * Thin wrapper around the adapter call that works on the passed Volume; getAssociatedVolume
	 * later reads that Volume's vFiler name. Failures get their stack trace logged and are
	 * rethrown unchanged, so the caller's catch block still sees them.
	 */
	private void getAssociatedVolumeforProjectCreation(final VolumeInfo associatedVolInfo,final String filername,
			 final String secvolumeName, final Volume secVolume,final OnTapGeneric7ModeOps generic7ModeRunner) throws TransitionGUIException{
		try {
			logger.debug("getSecondaryVolumeforProjectCreation : Fetch secondary volume for filer : '{} ", filername);
			this.tza.getAssociatedVolumeWithSnapshotSizeIncluded(associatedVolInfo,filername, secvolumeName, secVolume, generic7ModeRunner) ;
		} catch (final TransitionGUIException e) {
			TransitionGUIExceptionHandler.logStackTrace(e);
			throw e;
		}
		
	}

	/**
	 * Method to get ControllerInfo for the associated controller of a snapmirror relation
	 * 
	 * @param primaryCrtl primary controller name
	 * @param secondaryCrtl secondary controller name
	 * @param displaySMStr snapmirror relation in the form controller:volume
	 * @param projType project type (PRIMARY or SECONDARY)
	 * @return com.soltevo.transition.gui.shared.ControllerInfo containing
	 *         informations to pre-populate within the UI page
	 */
	public ControllerInfo getControllerInfo(final String primaryCrtl, final String secondaryCrtl,final String displaySMStr, final String projType)
			throws TransitionGUIException {
		// Holds the part of the relation before the first ':', for example "vf1" for "vf1:volB".
		// It stays "" when the relation is null or has no ':'. Unlike validateSnapMirrorRelation,
		// extra parts are accepted here.
		String controllerAdressFromSM = "";
		logger.info("getControllerInfo : Fetch controller info with primary host name : '{}' and secondary host name '{}' ", primaryCrtl, secondaryCrtl );
		if(null != displaySMStr){
			final String [] str = displaySMStr.split(":");
			if(null != str && str.length >= 2){
				controllerAdressFromSM = str[0];
			}
		}
		// The relation prefix may be a controller, a vFiler name or a vFiler IP. When it does not
		// resolve to a controller address, the partner named by the caller is used instead: a
		// PRIMARY project looks up secondaryCrtl and a SECONDARY project looks up primaryCrtl. Any
		// other type keeps the unresolved value.
		String controllerAddres = TransitionAdapterUtil.getControllerAddress(controllerAdressFromSM);
		if(null == controllerAddres || "".equals(controllerAddres)){
			if ("PRIMARY".equalsIgnoreCase(projType)) {
				controllerAddres = TransitionAdapterUtil.getControllerAddress(secondaryCrtl);

			} else if ("SECONDARY".equalsIgnoreCase(projType)) {
				controllerAddres = TransitionAdapterUtil.getControllerAddress(primaryCrtl);

			}

		}
		ControllerInfo controllerInfo = null;
		controllerInfo = getControllerInfo(controllerAddres);
		// When the prefix is one of this controller's vFiler names, that vFiler becomes the
		// selection and its IP list is copied from the per-vFiler IP map.
		if(controllerInfo.isVfiler(controllerAdressFromSM)){
			controllerInfo.setSeletedVfiler(controllerAdressFromSM);
			final List<String> vFiler = new ArrayList<String>();
			vFiler.add(controllerAdressFromSM);
			// The IP list is copied into a new ArrayList, so later changes to the selection do not
			// touch the list held in the per-vFiler map.
			controllerInfo.setSelectedVfilerIPs(new ArrayList<String> (controllerInfo.getEachVfilerIps().get(controllerAdressFromSM)));
		}else if(controllerInfo.isVfilerIP(controllerAdressFromSM)){
			String selectedVfiler = "";
			List<String> selectedVfilerIP = new ArrayList<String>();
			try {
				// When the prefix is a vFiler IP, the adapter looks up which vFiler owns it on the
				// resolved controller.
				selectedVfiler =  this.tza.fetchVfilerNameByIP(controllerAddres,controllerAdressFromSM);
				controllerInfo.setSeletedVfiler(selectedVfiler);

				final List<String> vFiler = new ArrayList<String>();
				vFiler.add(selectedVfiler);
				selectedVfilerIP = new ArrayList<String> (controllerInfo.getEachVfilerIps().get(selectedVfiler));
			} catch (final TransitionGUIException e) {
				// A failed lookup is logged, not thrown. The selection is then set to whatever was
				// obtained before the failure: the vFiler name if the name lookup succeeded,
				// otherwise "", and an empty IP list unless the copy completed.
				TransitionGUIExceptionHandler.logTransitionException(e);
				controllerInfo.setSeletedVfiler(selectedVfiler);
				controllerInfo.setSelectedVfilerIPs(selectedVfilerIP);
			}

		}
		return controllerInfo;

	}


	/**
	 * This method is used to get the source volumes and
	 * destination volume for snapmirror relation
	 * 
	 * @return {@link PrimaryStorageInfo} of volumes
	 */
	public PrimaryStorageInfo getPrimaryStorageInfo(final String primaryVolumeName, final String secondaryCrtl,final String secondaryVolumeName, final String projType) throws TransitionGUIException {
		// Builds one source/destination pair at index 0; addPrimaryStorageInfo reads only index 0.
		// The reachable address is the primary's address as seen from the secondary controller for
		// the secondary volume, and it later becomes the map key. projType is only logged.
		final PrimaryStorageInfo primaryStorageInfo = new PrimaryStorageInfo();
		logger.info("project type : '{}' ", projType);
		final String secondaryControllerAddress = TransitionAdapterUtil.getControllerAddress(secondaryCrtl);
		final String controllerReachableAdrees = this.tza.getPrimaryReachableAddress(secondaryControllerAddress,secondaryVolumeName);
		primaryStorageInfo.setReachableAddress(controllerReachableAdrees);
		primaryStorageInfo.getSourceVolumes().add(primaryVolumeName);
		primaryStorageInfo.getDestVolumes().add(secondaryVolumeName);

		return primaryStorageInfo;
	}
	/**
	 * This method identifies whether we want to edit the configuration
	 * of the existing project
	 * @return true if a session already exists for any sub project
	 * @throws TransitionGUIException
	 */
	public boolean isEditConfiguration() throws TransitionGUIException{
		// Returns true as soon as any subproject's name matches an existing TransitionSession.
		// getProject is called up to three times here, and each call checks the timeout again.
		// Errors from the existence check go to
		// TransitionGUIExceptionHandler.handleTransitionException.
		if (null != getProject() && null != getProject().getSubProjects()){
			for (final SubProject subProject : getProject().getSubProjects()){
				try {
					if(TransitionSession.exists(subProject.getName())){
						return true;
					}
				} catch (final TransitionException exception) {
					logger.error("Error occured while executing isEditConfiguration: '{}' ", exception.getLocalizedMessage());
					TransitionGUIExceptionHandler.handleTransitionException(exception);
				}
			}
		}
		return false;

	}

	/**
	 * The session stores the Project under an attribute whose key is the username itself. When
	 * there is no username attribute, or it is empty, a fresh Project that is not stored in the
	 * session is returned. When a username exists but nothing is stored under it, the cast yields
	 * null.
	 */
	public final Project getProject() throws TransitionGUIException {
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getProject : Fetch project details");
		Project project = new Project();
		String username = "";

		if (null == httpSession) {
			return project;
		}

		if (null != httpSession.getAttribute("username")){
			username = httpSession.getAttribute("username").toString();

			if(!username.isEmpty()){
				project = (Project) httpSession.getAttribute(username);
			}
		}
		return project;
	}

	/**
	 * Fills a new ControllerInfo in place through the adapter for the given address; the public
	 * four-argument overload uses this once it has chosen the address.
	 */
	private ControllerInfo getControllerInfo(final String controlleraddress)
			throws TransitionGUIException {
		final ControllerInfo controllerInfo = new ControllerInfo();
		logger.debug("getControllerInfo : Fetch controller :'{}' info",controlleraddress);
		this.tza.getControllerInfo(controlleraddress, controllerInfo);
		return controllerInfo;
	}

/*
 * (non-Javadoc)
 * @see com.soltevo.transition.gui.client.service.ControllerDetailsService#clearHttpSessionInfo()
 */
	@Override
	public void clearHttpSessionInfo() throws TransitionGUIException {
		// Empties the subproject list of the session's Project by replacing it with a new list; a
		// null project is left alone.
		final Project project = getProject();
		if(null != project)
			project.setSubProjects(new ArrayList<SubProject>());
		}
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.soltevo.transition.gui.client.service.ControllerDetailsService#addStandaloneVolume
	 * (java.lang.String, java.lang.String, com.soltevo.transition.gui.shared.Volume, boolean)
	 */
	@Override
	public final Project addStandaloneVolume(final String filerName,
			 String vFilerName, final Volume volume, final boolean isEditVolumeSelection)
			throws TransitionGUIException {
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		final Project project = getProject();
		// A blank vFiler means the controller's default vFiler, so subprojects are matched and
		// volumes tagged under "vfiler0".
		if (StringUtils.isBlank(vFilerName)) {
			vFilerName = "vfiler0";
		}
		SubProject subproject = null;
		// Looks for an existing subproject on this filer and vFiler with type STANDALONE; the
		// limit check runs on that match, which may be null.
		subproject = project.fetchMatchingSubproject(filerName, vFilerName,"STANDALONE");
		ProjectUtil.validateMaxSubprojectLimit(subproject);
		final Set<String> volumeNames = new HashSet<String>();
		volumeNames.add(volume.getName());
		// The used amount is computed for a one-element name set on this filer and vFiler, and it
		// is set on the volume before the volume is stored.
		final BigDecimal totalUsedSpace = this.tza.getVolumeTotalSize(volumeNames, filerName,vFilerName);
		volume.setUsedAmount(totalUsedSpace);
		// With a match, the volume is added to its STANDALONE list. Without one, a new subproject
		// is created only outside edit mode; in edit mode with no match, the volume is not added
		// anywhere.
		if (null != subproject) {
			volume.setVfilerName(vFilerName);
			subproject.addVolume(volume, "STANDALONE");
			logger.info("addStandaloneVolume :  Adding standalone volume :'{}' to subproject : '{}'",volume.getName(), subproject);
		} else {
			if (!isEditVolumeSelection) {

				volume.setVfilerName(vFilerName);
				logger.info("creating subproject for Volume :'{}', filer :'{}'",volume.getName(), filerName );
				createSubproject(project, volume, filerName, "STANDALONE");
			}
		}

		// Edit mode reads the name of the matched subproject, when one exists.
		if( isEditVolumeSelection){
			if (null != subproject) {
				project.setCurrentConfSubProjectName(subproject.getName());
			}
		}else{
			if (project.getSubProjects().size() > 0) {
				project.setCurrentConfSubProjectName(project.getNextUnconfiguredSubproject());
			}
		}
		return project;
	}

	@Override
	public final Project addStaggeredVolume(final String hostName,
			 String vFilerName, final String assocCtrl, final Volume volume,
			final boolean isEditVolumeSelection) throws TransitionGUIException {
		logger.debug("Add staggered volume to the subproject");
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		final Project project = getProject();
		if (StringUtils.isBlank(vFilerName)) {
			vFilerName = "vfiler0";
		}
		SubProject associatedSubproject = null;
		String associatedFilerName = "";
		String primaryHostName;
		String secondaryHostName;

		primaryHostName = hostName; 

		// For example, "c2:v2" means the partner controller (or its vFiler name or IP) is c2 and
		// the partner volume is v2.
		final String snapMirrorRealtionStr = getSnapMirrorRelation(volume);// cxxxx:v2
		if (!validateSnapMirrorRelation(snapMirrorRealtionStr)) {
			TransitionGUIExceptionHandler.handleTransitionException(
					new TransitionException(MsgKey.GUI_CONTROLLER_SM_INVALID_VALIDATION.localize("")));
		}
		Volume primaryVolume = volume;
		String primaryVolumeName = volume.getName();
		Volume secondaryVolume = null;
		// The defaults assume the added volume is the PRIMARY side: primary is hostName with this
		// volume, and secondary is assocCtrl with the relation's volume. They are swapped below
		// for a SECONDARY volume.
		secondaryHostName= assocCtrl; 
		// Takes the part after the first ':' of the relation string, which has been validated
		// above.
		String secondaryVolumeName = snapMirrorRealtionStr.split(":")[1]; 

		Volume associatedVolume = new Volume();
		associatedVolume.setName(secondaryVolumeName);

		// The match uses the volume's own snapmirror type, so a PRIMARY volume looks for this
		// host's PRIMARY subproject on the given vFiler.
		SubProject subproject = project.fetchMatchingSubproject(hostName,vFilerName, volume.getSnapMirrorType());
		ProjectUtil.validateMaxSubprojectLimit(subproject,volume);
		if (null != subproject) {
			// In edit mode the partner subproject is found by a name derived from the matched one
			// and is limit-checked with the placeholder. Otherwise the project's own
			// associated-subproject lookup is used.
			if (isEditVolumeSelection) {
				associatedSubproject = project.fetchMatchingSubproject(ProjectUtil.getAsscoiatedSubProject(subproject.getName()));
				ProjectUtil.validateMaxSubprojectLimit(associatedSubproject,associatedVolume);
			} else {
				associatedSubproject = project.fetchAssociatedSubproject(subproject.getName());
			}
		}
		// Example: volume v1 on c1 with type SECONDARY and relation "c2:v2", with assocCtrl c2,
		// gives primary c2/v2 and secondary c1/v1.
		if ("SECONDARY".equalsIgnoreCase(volume.getSnapMirrorType())) {
			primaryHostName = assocCtrl  ;
			secondaryHostName = hostName;  
			primaryVolumeName = snapMirrorRealtionStr.split(":")[1];
			secondaryVolume = volume;
			secondaryVolumeName = volume.getName();
		}
		ControllerInfo controllerInfo=null;
		// The controller info is reused from the associated subproject when it has one; otherwise
		// it is fetched for the relation.
		if(null != associatedSubproject && null !=associatedSubproject.getControllerInfo()){
			controllerInfo = associatedSubproject.getControllerInfo() ;
		}else{
			controllerInfo = getControllerInfo(primaryHostName, secondaryHostName, 
					snapMirrorRealtionStr, volume.getSnapMirrorType());
		}
		// The partner side's host is replaced by the ControllerInfo host name, so a relation
		// prefix that was a vFiler name or IP becomes the controller's host name; the volume's own
		// side keeps hostName.
		if ("SECONDARY".equalsIgnoreCase(volume.getSnapMirrorType())) {

			primaryHostName = controllerInfo.getHostName() ;

		}else{

			secondaryHostName = controllerInfo.getHostName() ;
		}
		// Storage info is built from the secondary host's view of the secondary volume, after the
		// host normalization above.
		final PrimaryStorageInfo primaryStorageInfo = getPrimaryStorageInfo(primaryVolumeName, 
				secondaryHostName, secondaryVolumeName, volume.getSnapMirrorType());
		if (validateSnapMirrorRelation(snapMirrorRealtionStr)) {
			// The partner filer is the address of the relation prefix. When the prefix is not a
			// known controller, the address of the ControllerInfo host is used.
			associatedFilerName = getAssociatedSubprojectFilerName(controllerInfo,
					snapMirrorRealtionStr.split(":")[0]);

			final String associatedVolumeName = snapMirrorRealtionStr.split(":")[1];

			associatedVolume = new Volume();
			// The vFiler is set on the added volume before the subprojects are created, because
			// validateVFiler and the subproject lookups read it.
			volume.setVfilerName(vFilerName);
			// One 7-Mode ops instance for the partner filer is used both to read the volume
			// information and to fill the associated volume.
			final OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil
					.getOntapGeneric7ModeOpsInstance(associatedFilerName);
			final VolumeInfo associatedVolInfo =  this.tza.getVolumeInformation(associatedFilerName,  associatedVolumeName,generic7ModeRunner);
			// Fills the new partner Volume, cross-links the two volumes' snapmirror names, gives
			// the partner the opposite type, and may set the vFiler selection on controllerInfo.
			getAssociatedVolume(associatedVolInfo, associatedFilerName, associatedVolumeName, associatedVolume,
					volume, generic7ModeRunner, controllerInfo) ;
			// The used amount is for the added volume on its own host and vFiler, not for the
			// partner.
			final BigDecimal currentVolumeTotalUsedSpace = getVolumeTotalUsedSpace(volume.getName(), hostName,vFilerName);
			volume.setUsedAmount(currentVolumeTotalUsedSpace);

			// The filled partner volume takes whichever side the added volume does not occupy, so
			// both sides are non-null before the subprojects are created.
			if ("SECONDARY".equalsIgnoreCase(volume.getSnapMirrorType())) {

				primaryVolume = associatedVolume;

			}else{
				secondaryVolume = associatedVolume;
			}
			createStaggeredSubproject(project, primaryHostName, primaryVolume, secondaryHostName, secondaryVolume,
					primaryStorageInfo);
			// The ControllerInfo is stored on the partner's subproject only on a first add outside
			// edit mode, that is, when it was not taken from an existing partner subproject.
			if (!isEditVolumeSelection && (null == associatedSubproject || null == associatedSubproject.getControllerInfo())) {
				if ("SECONDARY".equalsIgnoreCase(volume.getSnapMirrorType())) {
					setControllerInfo(project, primaryHostName, primaryVolume, controllerInfo);
				} else {
					setControllerInfo(project, secondaryHostName, secondaryVolume, controllerInfo);
				}
			}
		} else {
			TransitionGUIExceptionHandler.handleTransitionException(
					new TransitionException(MsgKey.GUI_CONTROLLER_SM_INVALID_VALIDATION.localize("")));
		}
		// In edit mode the matched subproject stays current, when one exists.
		if( isEditVolumeSelection){
			if (null != subproject) {
				project.setCurrentConfSubProjectName(subproject.getName());
			}
		}else{
			if (project.getSubProjects().size() > 0) {
				project.setCurrentConfSubProjectName(project.getNextUnconfiguredSubproject());
			}
		}
		logger.debug("add staggered success");

		return project;
	}


	/**
	 * Both sides' vFiler consistency is checked before either subproject is created or changed.
	 * The secondary subproject is handled first, then the primary, and the storage info is
	 * attached to the secondary one through SubProject.addPrimaryStorageInfo, not through this
	 * class's method of the same name.
	 */
	public final void createStaggeredSubproject(final Project project,
			final String primaryCtrl, final Volume primaryVolume, final String secondaryCtrl,
			final Volume secondaryVolume, final PrimaryStorageInfo primaryStorageInfo)
					throws TransitionGUIException {
		SubProject secondarySubproject;
		validateVFiler(project, secondaryCtrl, secondaryVolume.getVfilerName(), "SECONDARY", secondaryVolume);
		validateVFiler(project, primaryCtrl, primaryVolume.getVfilerName(), "PRIMARY", primaryVolume);
		logger.info("createStaggeredSubproject :  Creating Staggered Subproject for Project :'{}'", project.getName());
		createStaggeredSubproject(project, secondaryCtrl, secondaryVolume, "SECONDARY");
		createStaggeredSubproject(project, primaryCtrl, primaryVolume, "PRIMARY");
		secondarySubproject = project.fetchMatchingSubproject(secondaryVolume, secondaryCtrl);
		secondarySubproject.addPrimaryStorageInfo(primaryStorageInfo);
	}



	/**
	 * Same single-volume size query that addStandaloneVolume makes inline.
	 */
	private BigDecimal getVolumeTotalUsedSpace(final String volumeName, final String hostname, final String vFiler) throws TransitionGUIException {
		final Set<String> volumeNames = new HashSet<String>();
		volumeNames.add(volumeName);
		logger.debug("getVolumeTotalUsedSpace : Fetch the total used size for secondary volume :'{}' for host :'{}'",volumeName, hostname);
		final BigDecimal volumeTotalSize = this.tza.getVolumeTotalSize(volumeNames, hostname,vFiler);
		return volumeTotalSize;
	}


	/**
	 * Attaches the ControllerInfo to the subproject that holds the volume on ctrl; when none is
	 * found, nothing changes.
	 */
	public void setControllerInfo(final Project project, final String ctrl, final Volume volume,
			final ControllerInfo controllerInfo) {
		SubProject subproject;
		subproject = project.fetchMatchingSubproject(volume, ctrl);
		if (null != subproject) {
			logger.info("setControllerInfo : Set controller info to subproject : '{}'",subproject.getName());
			subproject.setControllerInfo(controllerInfo);
		}
	}

	/**
	 * Returns the first subproject's ControllerInfo that reports a match for the host, or null.
	 * removeStaggeredVolume uses it to map a relation prefix back to a controller host name.
	 */
	public final ControllerInfo getControllerInfoFromSubproject(
			final Project project, final String hostName) {
		for (final SubProject subproject : project.getSubProjects()) {
			if ((null != subproject.getControllerInfo())
					&& subproject.getControllerInfo().isMatching(hostName)) {
				logger.info("getControllerInfoFromSubproject : Fetch controller info from subproject :'{}'", subproject.getName());
				return subproject.getControllerInfo();
			}
		}
		return null;
	}

	/**
	 * Removes a snapmirror volume and its partner: it parses the relation, maps the partner prefix
	 * to a host name, removes the storage-info pair from the secondary side, then removes both
	 * volumes, dropping or downgrading subprojects that become empty.
	 */
	@Override
	public final Project removeStaggeredVolume(final String hostName,
			final Volume volume, final boolean isEditVolumeSelection)
					throws TransitionGUIException {
		SubProject secondarySubproject;
		final Project project = getProject();
		logger.info("removeStaggeredVolume : Remove staggered volume :'{}", volume.getName());
		final String snapMirrorRealtionStr = getSnapMirrorRelation(volume);
		Volume associatedVolume = new Volume();
		String assocHostName = "";
		// A blank relation leaves the partner volume unnamed and the partner host "", so the
		// lookups below may find no partner subproject, and removeVolume then skips it.
		if (StringUtils.isNotBlank(snapMirrorRealtionStr)) {
			associatedVolume.setName(snapMirrorRealtionStr.split(":")[1]);
			assocHostName = snapMirrorRealtionStr.split(":")[0];
		}
		// check if hostname from SM is available in subproject.
		final ControllerInfo contollerInfo =  getControllerInfoFromSubproject(project, assocHostName);
		if (null != contollerInfo) {
			assocHostName = contollerInfo.getHostName();
		} else {
			final TransitionZapiAdapter zapiAdapter = new TransitionZapiAdapter();
			assocHostName = zapiAdapter.getHostName(assocHostName);
		}
		String sourceVolume = volume.getName();
		String destVolume = associatedVolume.getName();
		final SubProject subproject = project.fetchMatchingSubproject(
				volume, hostName);
		final SubProject assocSubproject = project.fetchMatchingSubproject(
				associatedVolume, assocHostName);
		secondarySubproject = assocSubproject;
		// Storage info is kept on the secondary subproject. Example: PRIMARY v1 on c1 with "c2:v2"
		// removes the pair v1→v2 from c2's subproject; SECONDARY v1 with "c2:v2" removes v2→v1
		// from the volume's own subproject.
		if (!"PRIMARY".equalsIgnoreCase(volume.getSnapMirrorType())) {
			sourceVolume = associatedVolume.getName();
			destVolume = volume.getName();
			secondarySubproject = subproject;
		}
		// The pair is removed before the volumes, because removeVolume may take the subproject out
		// of the project.
		removePrimaryStorageInfo(secondarySubproject, sourceVolume, destVolume);
		removeVolume(project, subproject, volume, isEditVolumeSelection);
		removeVolume(project, assocSubproject, associatedVolume,isEditVolumeSelection);
		return project;
	}



	/**
	 * The volume is removed from the subproject's current type list. A subproject left with no
	 * volumes is removed, except in edit mode. A PRIMARY or SECONDARY subproject left with none of
	 * its type becomes STANDALONE and is renamed, for example "P_secondary" to "P_standalone".
	 */
	public final void removeVolume(final Project project, final SubProject subproject,
			final Volume volume, final boolean isEditVolumeSelection) {
		if (null != subproject) {
			final String type = subproject.getType();
			logger.info("removeVolume : Remove volume from subproject :'{}", volume.getName());
			subproject.removeVolume(volume, type);
			if ((null != subproject.getAllVolumes())
					&& ((subproject.getAllVolumes().size() <= 0) && !isEditVolumeSelection)) {
				removeSubproject(project, subproject);
			} else if ((!"STANDALONE".equalsIgnoreCase(subproject.getType()))
					&& (null != subproject.getAllVolumes(subproject.getType()) && (subproject
					.getAllVolumes(subproject.getType()).size() <= 0))) {
				subproject.setType("STANDALONE");
				setSubprojectName(project, subproject);
			}

		}
	}

	public final void removePrimaryStorageInfo(final SubProject subproject,
			final String sourceVolume, final String destVolume) {
		// The map is keyed by reachable address, and each value holds parallel source and
		// destination lists. Entries whose lists differ in length are skipped. break stops the
		// scan of the current entry only, so a matching pair under another key is also removed.
		if (null != subproject && null != subproject.getPrimaryStorageInfo()) {
			final Iterator<Map.Entry<String, PrimaryStorageInfo>> primaryStorageInfoMapIterator = subproject
					.getPrimaryStorageInfo().entrySet().iterator();
			logger.info("removePrimaryStorageInfo : Remove primary storage info : sourceVolume :'{} and destVolume:'{} " , sourceVolume, destVolume);
			while (primaryStorageInfoMapIterator.hasNext()) {
				final Map.Entry<String, PrimaryStorageInfo> entry = primaryStorageInfoMapIterator
						.next();
				final PrimaryStorageInfo smPrimaryInfo = entry.getValue();
				final List<String> sourceVolumes = smPrimaryInfo
						.getSourceVolumes();
				final List<String> destVolumes = smPrimaryInfo.getDestVolumes();
				if (CollectionUtils.isNotEmpty(sourceVolumes)
						&& (sourceVolumes.size() == destVolumes.size())) {
					for (int i = 0; i < sourceVolumes.size(); i++) {
						final String srcVolume = sourceVolumes.get(i);
						final String dstVolume = destVolumes.get(i);
						if (StringUtils.isNotBlank(srcVolume)
								&& srcVolume.equals(sourceVolume)
								&& StringUtils.isNotBlank(dstVolume)
								&& dstVolume.equals(destVolume)) {
							// Removing by int index from both lists keeps them aligned; an entry
							// whose lists become empty is dropped through the iterator, which
							// avoids a ConcurrentModificationException.
							smPrimaryInfo.getSourceVolumes().remove(i);

							smPrimaryInfo.getDestVolumes().remove(i);
							if (smPrimaryInfo.getSourceVolumes().size() <= 0) {
								// drop the whole entry for this source host through the iterator
								primaryStorageInfoMapIterator.remove();
							}
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Only the first pair of the incoming info is used, keyed by its reachable address. Example:
	 * key K holds [v1]→[v2]; adding v3→v4 appends it, while adding v1→v9 is ignored because v1 is
	 * already present. A new key gets its own entry, and the map is created when the subproject
	 * has none.
	 */
	public final void addPrimaryStorageInfo(final SubProject subproject,
			final PrimaryStorageInfo primaryStorageInfo) {
		final Map<String, PrimaryStorageInfo> primaryStorageInfoMap = subproject
				.getPrimaryStorageInfo();
		logger.info("addPrimaryStorageInfo : Adding primary storage info to subproject :'{}'", subproject.getName());
		if ((null != primaryStorageInfo)
				&& (null != primaryStorageInfo.getSourceVolumes())
				&& (null != primaryStorageInfo.getDestVolumes())
				&& !primaryStorageInfo.getSourceVolumes().isEmpty()
				&& !primaryStorageInfo.getDestVolumes().isEmpty()) {
			final String key = primaryStorageInfo.getReachableAddress();
			final String source = primaryStorageInfo.getSourceVolumes().get(0);
			final String destination = primaryStorageInfo.getDestVolumes()
					.get(0);
			PrimaryStorageInfo info = new PrimaryStorageInfo();
			if (null != primaryStorageInfoMap) {

				if (primaryStorageInfoMap.containsKey(key)) {
					info = primaryStorageInfoMap.get(key);
					if (!info.getSourceVolumes().contains(source)
							&& !info.getDestVolumes().contains(destination)) {
						info.getSourceVolumes().add(source);
						info.getDestVolumes().add(destination);
					}

				} else {
					info = new PrimaryStorageInfo();
					info.setReachableAddress(key);
					info.getSourceVolumes().add(source);
					info.getDestVolumes().add(destination);
					primaryStorageInfoMap.put(key, info);
				}
			} else {
				final Map<String, PrimaryStorageInfo> primaryStorageMap = new HashMap<String, PrimaryStorageInfo>();
				info = new PrimaryStorageInfo();
				info.setReachableAddress(key);
				info.getSourceVolumes().add(source);
				info.getDestVolumes().add(destination);
				primaryStorageMap.put(key, info);
				subproject.setPrimaryStorageInfo(primaryStorageMap);
			}
		}
	}
	/**
	 * The subproject is matched by the volume's snapmirror type, not by the type argument. A match
	 * of a different type is retyped and renamed, and the volume moves from its STANDALONE list to
	 * the typed list; with no match a new subproject is created.
	 */
	public final void createStaggeredSubproject(final Project project,
			final String filername, final Volume volume, final String type)
					throws TransitionGUIException {
		SubProject subproject;
		subproject = project.fetchMatchingSubproject(filername, volume.getVfilerName(),volume.getSnapMirrorType());
		logger.info("createStaggeredSubproject : creating/modifying staggered sub project");
		if (null != subproject) {
			if (!type.equalsIgnoreCase(subproject.getType())) {
				subproject.setType(type);
				setSubprojectName(project, subproject);
			}
			// move the volume from the standalone list to the given type
			subproject.removeVolume(volume, "STANDALONE");
			subproject.addVolume(volume, type);

			logger.info("createStaggeredSubproject : Added Volume :'{}' into staggered sub project: '{}'" , volume.getName(), subproject.getName());
		} else {
			createSubproject(project, volume, filername, type);
		}
	}

	/**
	 * Only one vFiler per filer and type: when this filer's subproject of the given type belongs
	 * to another vFiler, GUI_VOLUME_NOTINSAMEVFILER is raised for the volume.
	 */
	public void validateVFiler(final Project project, final String filerName,
			final String vFilerName, final String type, final Volume volume)
					throws TransitionGUIException {
		SubProject subproject;
		subproject = project.fetchMatchingSubproject(filerName, type);
		logger.info("validateVFiler : Validating volume belongs to vfiler : '{}' ", vFilerName);
		if ((null != subproject) && !subproject.getvFilerName().equals(vFilerName)) {
			TransitionGUIExceptionHandler.handleTransitionException(
					new TransitionException(MsgKey.GUI_VOLUME_NOTINSAMEVFILER.localize(volume.getName(),
							vFilerName)));
		}
	}

	/**
	 * The explicit snapmirror volume wins when it is non-blank; otherwise the first listed
	 * relation is used, and with no relations "" is returned.
	 */
	public final String getSnapMirrorRelation(final Volume volume) {
		String snapMirrorRealtionStr = volume.getSnapMirrorVolume();
		logger.debug("getSnapMirrorRelation :Fetch snapmirror relation for volume :'{}'", volume.getName());
		if (null == snapMirrorRealtionStr || snapMirrorRealtionStr.trim().isEmpty()) {
			if ((null != volume.getSnapMirrorRelations())&& (volume.getSnapMirrorRelations().size() > 0)) {
				snapMirrorRealtionStr = volume.getSnapMirrorRelations().get(0);
			} else {
				snapMirrorRealtionStr = "";
			}
		}
		return snapMirrorRealtionStr;
	}
	/**
	 * Returns the address of the given host; when that host is unknown, it returns the address of
	 * the ControllerInfo host.
	 */
	public final String getAssociatedSubprojectFilerName(final ControllerInfo controllerInfo,
			final String secondaryHostName)	throws TransitionGUIException {		
		String secondaryFilerName;
		secondaryFilerName = TransitionAdapterUtil.getControllerAddress(secondaryHostName);
		logger.info("getAssociatedSubprojectFilerName :Fetch associated subproject host name : '{}'",  secondaryFilerName) ;
		if ((null == secondaryFilerName) || ("".equals(secondaryFilerName))) {
			secondaryFilerName = TransitionAdapterUtil.getControllerAddress(controllerInfo.getHostName());
		}
		return secondaryFilerName;
	}

	/**
	 * A blank partner filer raises GUI_CONTROLLER_SM_INVALID_RELATION. Otherwise the partner
	 * volume is filled, and when no vFiler is selected yet and the partner lives on a vFiler other
	 * than vfiler0, that vFiler and its IPs become the selection. The two volumes are then
	 * cross-linked with opposite types, written "Secondary"/"Primary", which the code elsewhere
	 * compares case-insensitively.
	 */
	public final void getAssociatedVolume(final VolumeInfo associatedVolInfo,final String assocFilerName, final String assocVolumeName,
			 final Volume associatedVolume, final Volume volume, final OnTapGeneric7ModeOps generic7ModeRunner, final ControllerInfo controllerInfo)
					throws TransitionGUIException {
		if (StringUtils.isNotBlank(assocFilerName)) {
			try {
				logger.info("getAssociatedVolume :Fetch associated volume for associate filer  : '{}' ", assocFilerName);
				getAssociatedVolumeforProjectCreation(associatedVolInfo, assocFilerName, assocVolumeName, associatedVolume, generic7ModeRunner);
				if (null != controllerInfo && StringUtils.isNotBlank(associatedVolume.getVfilerName())
						&& (StringUtils.isEmpty(controllerInfo.getSeletedVfiler())
								&& !associatedVolume.getVfilerName().equals("vfiler0"))) {
					controllerInfo.setSeletedVfiler(associatedVolume.getVfilerName());
					controllerInfo.setSelectedVfilerIPs(new ArrayList<String> (controllerInfo.getEachVfilerIps().get(associatedVolume.getVfilerName())));
				}
				if (null != volume) {
					associatedVolume.setSnapMirrorVolume(volume.getName());
					volume.setSnapMirrorVolume(associatedVolume.getName());
					if ("PRIMARY".equalsIgnoreCase(volume.getSnapMirrorType())) {
						associatedVolume.setSnapMirrorType("Secondary");

					} else {
						associatedVolume.setSnapMirrorType("Primary");
					}
				}

			} catch (final TransitionGUIException e) {
				logger.error("Error occured while executing getAssociatedVolume: '{}' ", e.getLocalizedMessage());
				// A failure in filling the partner is passed on as a TransitionException carrying
				// the original message.
				TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(e.getMessage()));
			}

		} else {
			TransitionGUIExceptionHandler.handleTransitionException(
					new TransitionException(MsgKey.GUI_CONTROLLER_SM_INVALID_RELATION.localize(assocVolumeName)));
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.soltevo.transition.gui.client.service.ControllerDetailsService#removeStandaloneVolume
	 * (java.lang.String, com.soltevo.transition.gui.shared.Volume, boolean)
	 */
	@Override
	public final Project removeStandaloneVolume(final String hostName,
			final Volume volume, final boolean isEditVolumeSelection)
					throws TransitionGUIException {
		final Project project = getProject();
		logger.info("removeStandaloneVolume : Remove standalone volume for hostname : '{}' ",hostName);
		// The subproject is found by the volume and host; a volume that matches no subproject
		// leaves the project unchanged.
		final SubProject subproject = project.fetchMatchingSubproject(volume, hostName);
		removeVolume(project, subproject, volume, isEditVolumeSelection);
		return project;
	}

	/**
	 * Removes the subproject by object equality when the project has a non-empty list.
	 */
	public final void removeSubproject(final Project project, final SubProject subproject) {
		if ((null != project) && (null != project.getSubProjects())
				&& !project.getSubProjects().isEmpty()) {
			project.getSubProjects().remove(subproject);
		}
	}

	public final boolean hasSubprojects(final Project project) {
		if ((null != project) && (null != project.getSubProjects()) && (project.getSubProjects().size() > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * The type is set before naming, because setSubprojectName builds the name from it. The
	 * controller address is resolved from the filer name, the vFiler is taken from the volume, and
	 * the subproject starts unconfigured.
	 */
	public final void createSubproject(final Project project, final Volume volume,
			final String filerName, final String type) throws TransitionGUIException {
		SubProject subproject;
		subproject = new SubProject();
		logger.info("createSubproject : creating sub project for Project : '{}'",project.getName());
		subproject.setType(type);
		setSubprojectName(project, subproject);
		subproject.setFilerName(filerName);
		subproject.setConfigurationComplete(false);
		subproject.setControllerAddress(TransitionAdapterUtil.getControllerAddress(filerName));
		subproject.setvFilerName(volume.getVfilerName());
		subproject.addVolume(volume, type);
		project.addSubProject(subproject);
	}

	public final void setSubprojectName(final Project project, final SubProject subproject) {
		int subprojectIdx = 0;
		// The base name is "<project>_<type in lower case>", for example "P_primary". When a
		// TransitionSession with that name exists, "P1_primary", "P2_primary" and so on are tried
		// until one is free. Only existing sessions are checked, not other subprojects in the
		// project.
		String newName = project.getName() + "_" + subproject.getType().toLowerCase();
		logger.info("setSubprojectName : Setting new sub project name : '{}" , newName); 
		subproject.setName(newName);
		while (ifSessionExist(newName)) {
			subprojectIdx++;
			newName = project.getName() + subprojectIdx + "_"
					+ subproject.getType().toLowerCase();
			subproject.setName(newName);
		}
	}

	/**
	 * A session lookup error is logged and treated as "no session", which ends the naming loop
	 * with the current name.
	 */
	private boolean ifSessionExist(final String subprojectName) {
		try {
			if (!TransitionSession.exists(subprojectName)) {
				return false;
			}
			return true;
		} catch (final TransitionSessionException e) {
			TransitionGUIExceptionHandler.logTransitionException(e);
			return false;
		}
	}
	/**
	 * The injected request, when set, is used on every later call on this servlet instance in
	 * place of the thread-local one.
	 */
	public HttpServletRequest getRequest() {
		if (null == this.httpServletRequest) {
			return getThreadLocalRequest();
		} else {
			return this.httpServletRequest;
		}

	}
	/**
	 * Lets callers outside a GWT RPC dispatch supply the request that getRequest returns.
	 */
	protected void setRequest(final HttpServletRequest httpServletRequest) {
		this.httpServletRequest = httpServletRequest;

	}

}
