/*
 * Serves controller browsing and 7-Mode volume selection for the GUI. getControllersList builds
 * tree nodes: top-level controller nodes when no node is given, otherwise vFiler leaves under the
 * given controller. Volume lookups turn a host name into a controller address and query
 * ControllerBO with the active Project taken from the HTTP session. The add and remove methods
 * come in two sets: one edits the session Project, refreshes its grid store list and returns it.
 * The other edits a CbtProjectGroupInfo passed in by the caller and returns that same object.
 */
package com.soltevo.transition.gui.service;

import com.soltevo.transition.gui.bo.ControllerBO;
import com.soltevo.transition.gui.bo.SessionBO;
import com.soltevo.transition.gui.bo.UserSessionBO;
import com.soltevo.transition.gui.client.service.ControllerDetailsService;
import com.soltevo.transition.gui.shared.CbtProject;
import com.soltevo.transition.gui.shared.CbtProjectGroupInfo;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerTreeModel;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionTreeModel;
import com.soltevo.transition.gui.shared.VFilerTreeModel;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation class for {@link ControllerDetailsService} . Service class
 * consists of controller related details.
 *
 *
 */
public class ControllerDetailsServiceImpl extends
        AbstractTransitionServiceServlet implements ControllerDetailsService {

    private static final Logger logger = LoggerFactory
            .getLogger(ControllerDetailsServiceImpl.class);

    private static final long serialVersionUID = -2165978025614232635L;

    /**
     * Injected request; while null, getRequest uses the servlet's thread-local request.
     */
    private transient HttpServletRequest httpServletRequest;

    /**
     * When this is null, getControllerBO builds a new ControllerBO on each call without storing
     * it, so no BO state carries from one call to the next.
     */
    private transient ControllerBO controllerBO;

    /**
     * Same pattern as controllerBO: null means a fresh UserSessionBO per call.
     */
    private transient UserSessionBO userSessionBO;

    /**
     * Same pattern: null means a fresh SessionBO per call, as in each add and remove method.
     */
    private transient SessionBO sessionBO;

    @Override
    public List<TransitionTreeModel> getControllersList(TransitionTreeModel treeModel) throws TransitionGUIException {

        logger.info("getControllersList : Fetching controller details");

        List<TransitionTreeModel> treeContentModelList = null;

        // A null tree model asks for the root level, the list of controllers.
        if (treeModel == null) {

            logger.info("Fetching controller list from cahce");

            // If the controller list is null the method returns null, not an empty list.
            List<Controller> controllersList = TransitionAdapterUtil.getAllContollers();
            if (null != controllersList) {

                treeContentModelList = new ArrayList<TransitionTreeModel>();

                for (Controller controller : controllersList) {
                    // One ControllerTreeModel per controller, built from its host name, address
                    // and metro flag.
                    TransitionTreeModel treeContentModel = new ControllerTreeModel(
                            controller.getHostName(), controller.getControllerAddress(), true,
                            controller.isMetroController());
                    treeContentModelList.add(treeContentModel);
                }
            }
        } else {
            // Child level: the node's name is taken as a controller host name, and the
            // controller's address is used to list its running non-default vFilers.
            Controller controller = TransitionAdapterUtil.getController(treeModel
                    .getName());

            logger.debug("Fetching non-default vFiler names For Controller :"
                    + controller.getControllerAddress());


            List<String> vfilerNames = getControllerBO().getRunningNonDefaultVfilerNames(controller.getControllerAddress());
            // Leaves are named after the vFilers and carry the clicked node's name as their
            // controller.
            treeContentModelList = getVFilerTreeLeafsForControllerNode(
                    vfilerNames, treeModel.getName());

            logger.debug("Completed fetching non-default vFiler names For Controller :"
                    + controller.getControllerAddress());

        }
        return treeContentModelList;
    }

    /**
     * Fetch PFiler volumes.
     *
     * @param hostName
     * @return volume list
     */
    private List<Volume> getPFilerVolumes(String hostName)throws TransitionGUIException {

        logger.info("getPFilerVolumes : Fetch PFiler Volumes for controller : '{}'",hostName);

        // Passes the session's active project to ControllerBO along with the address.
        return getControllerBO().getPFilerVolumes(hostName,getProject());
    }

    /**
     * Builds one VFilerTreeModel per vFiler name, in list order, with the controller name as
     * parent and null as third argument; a null list gives an empty list.
     */
    private List<TransitionTreeModel> getVFilerTreeLeafsForControllerNode(
            List<String> vFilerList, String controllerName) {

        List<TransitionTreeModel> vFilerModelList = new ArrayList<TransitionTreeModel>();
        TransitionTreeModel treeContentModel = null;

        logger.debug("getVFilerTreeLeafsForControllerNode :Fetch vfiler tree leafs for controller: '{}' ",
                controllerName);

        if (null != vFilerList) {

            for (String vFiler : vFilerList) {

                treeContentModel = new VFilerTreeModel(vFiler,
                        controllerName, null);
                vFilerModelList.add(treeContentModel);
            }
        }

        return vFilerModelList;
    }

    private List<Volume> getVFilerVolumes(String hostName, String vfilerName) throws TransitionGUIException {
        logger.debug("getVFilerVolumes : Fetch VFiler Volumes for VFiler : '{} ",vfilerName);

        return getControllerBO().getVFilerVolumes(hostName,vfilerName,getProject());

    }

    @Override
    public List<Volume> getControllerVolumes(String hostName) throws TransitionGUIException {
        logger.info("getControllerVolumes : Fetch controller volumes for hostname : '{}' ", hostName);
        // The host name is converted to a controller address first, because ControllerBO is
        // queried by address.
        String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);
        return getPFilerVolumes(controllerAddress);
    }

    @Override
    public List<Volume> getControllerVolumes(String hostName,  String vFiler) throws TransitionGUIException {
        logger.info("getControllerVolumes : Fetch controller volumes for hostname : '{}'  and vFiler : '{}' ", hostName, vFiler);
        String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);
        List<Volume> volumes = new ArrayList<Volume>();
        // Null, empty or "vfiler0" all read the physical filer's volumes; any other name reads
        // that vFiler's volumes. Example: "vf1" calls getVFilerVolumes(address, "vf1"), while
        // "vfiler0" calls getPFilerVolumes(address).
        if (vFiler != null   && !"".equals(vFiler) && !"vfiler0".equals(vFiler)) {
            volumes =  getVFilerVolumes(controllerAddress, vFiler);
        } else {
            volumes = getPFilerVolumes(controllerAddress);
        }
        return volumes;
    }


    /**
     * Fetches project details from http session.
     *
     * @return active project
     * @throws TransitionGUIException
     */
    private Project getProject()throws TransitionGUIException {
        // The active project is resolved by UserSessionBO from this request's session.
        HttpSession httpSession = getRequest().getSession();

        logger.info("getProject : Fetch active project details from Http session.");
        return getUserSessionBO().getActiveProjectFromHttpSession(httpSession);
    }

    /**
     * Clear controller info stored in http session.
     *
     * @throws TransitionGUIException
     */
    @Override
    public void clearHttpSessionInfo()throws TransitionGUIException{

        // Keeps the Project object but replaces its subprojects with a new empty list.
        Project project = getProject();

        if (null != project) {
            project.setSubProjects(new ArrayList<SubProject>());
        }

        // Clear CFT data in HTTP session
        clearCFTDataInHttpSession();
    }

    /**
     * Clear the CFT data from Http session.
     */
    public void clearCFTDataInHttpSession() {
        HttpSession httpSession = getRequest().getSession();
        // Requires the "username" attribute to be present in the session.
        String username = httpSession.getAttribute("username").toString();
        // Replaces the user's CFT data with a new empty TransitionCftProject; for user "admin" the
        // attribute is "admin-cftProject".
        httpSession.setAttribute(getCftHttpSessionAttribute(username),
                new TransitionCftProject());

    }

    /**
     * Gets the name of the object in the http session that will hold the CFT
     * data
     *
     * @param username
     *            - user name stored in the HTTP session
     * @return the user name followed by "-cftProject"
     */
    private String getCftHttpSessionAttribute(String username) {
        return username + "-cftProject";
    }

    @Override
    public final Project addStandaloneVolume(String filerName, String vFilerName,
            Volume volume,boolean isEditVolumeSelection) throws TransitionGUIException {


        logger.info("addStandaloneVolume: Adding standalone volume: '{}' to active project.",volume.getName());
        Project project = getProject();
        // SessionBO places the volume in a subproject of the active project and returns that
        // subproject, which decides the current one below.
        SubProject subproject = getSessionBO().addStandaloneVolumeToSubproject(filerName, vFilerName,
                volume, isEditVolumeSelection, project);
        // In edit mode the subproject just edited becomes current when SessionBO returned one;
        // otherwise, if any subprojects exist, the next unconfigured one becomes current.
        if(isEditVolumeSelection) {
            if (null != subproject) {
                project.setCurrentConfSubProjectName(subproject.getName());
            }
        } else if (project.getSubProjects().size() > 0) {
            // set next subproject in "configuration" and configuration page
            // opens with next subproject
            project.setCurrentConfSubProjectName(project
                    .getNextUnconfiguredSubproject());
        }

        // The grid store list derived from the project is refreshed after each add or remove so it
        // matches the updated subprojects.
        ProjectUtil.setSessionGridStoreList(project);
        return project;
    }

    /**
     * Returns the injected SessionBO, or a new one on every call when none is set.
     */
    public SessionBO getSessionBO() {
        if (null == sessionBO) {
            return new SessionBO();
        } else {
            return sessionBO;
        }
    }

    public void setSessionBO(SessionBO sessionBO) {
        this.sessionBO = sessionBO;
    }

    @Override
    public final Project addStaggeredVolume(String hostName, String vFilerName,
            String assocCtrl, Volume volume,boolean isEditVolumeSelection) throws TransitionGUIException {

        logger.info("addStaggeredVolume: Add staggered volume:'{}' to the subproject",volume.getName());

        Project project = getProject();
        SessionBO sessionBo = getSessionBO();
        // Unlike addStandaloneVolume, adding a staggered volume leaves the current configuration
        // subproject unchanged.
        sessionBo.addStaggeredVolumeToSubproject(hostName, vFilerName,
                assocCtrl, volume, isEditVolumeSelection, project);

        ProjectUtil.setSessionGridStoreList(project);

        return project;

    }

    @Override
    public Project removeStaggeredVolume(String hostName, Volume volume, boolean isEditVolumeSelection)
            throws TransitionGUIException {

        logger.info("removeStaggeredVolume : Remove staggered volume :'{}",volume.getName());

        Project project = getProject();
        SessionBO sessionBo = getSessionBO();
        // SessionBO removes the volume from the session project in place; the same Project object
        // is returned after the grid refresh.
        sessionBo.removeStaggeredVolumeFromSubproject(
                project, hostName, volume, isEditVolumeSelection);

        ProjectUtil.setSessionGridStoreList(project);

        return project;
    }

    @Override
    public final Project removeStandaloneVolume(String hostName, Volume volume, boolean isEditVolumeSelection)
            throws TransitionGUIException {
        Project project = getProject();

        logger.info("removeStandaloneVolume : Remove standalone volume for hostname : '{}' ",hostName);

        // Mirrors removeStaggeredVolume: SessionBO edits the session project in place, then the
        // grid store list is refreshed.
        getSessionBO().removeStandaloneVolumeFromSubproject(project, hostName, volume,
                isEditVolumeSelection);

        ProjectUtil.setSessionGridStoreList(project);

        return project;
    }

    public HttpServletRequest getRequest() {
        if (null == httpServletRequest) {
            return getThreadLocalRequest();
        } else {
            return httpServletRequest;
        }

    }

    protected void setRequest(final HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }

    /**
     * Returns the injected ControllerBO, or a new one on every call when none is set.
     */
    public ControllerBO getControllerBO() {
        if (controllerBO == null) {
            return new ControllerBO();
        }
        return controllerBO;
    }

    public void setControllerBO(ControllerBO controllerBO) {
        this.controllerBO = controllerBO;
    }

    /**
     * Returns the injected UserSessionBO, or a new one on every call when none is set.
     */
    public UserSessionBO getUserSessionBO() {
        if (null == userSessionBO) {
            return new UserSessionBO();
        }
        return userSessionBO;
    }

    public void setUserSessionBO(UserSessionBO userSessionBO) {
        this.userSessionBO = userSessionBO;
    }

    @Override
    public CbtProjectGroupInfo addStandaloneVolume(CbtProjectGroupInfo project, String controllerIPorFQDN,
            String vfilerName, CbtProjectVolume7ModeInfo volume, boolean isEditFlow) throws TransitionGUIException {
        logger.info("addStandaloneVolume: Adding standalone volume: '{}' to the project group.", volume.getName());
        // Works on the project group passed in, not on the session Project; the group is changed
        // in place and returned.
        CbtProject subproject = getSessionBO().addStandaloneVolumeToSubproject(controllerIPorFQDN, vfilerName,
                volume, isEditFlow, project);
        // As for the active project: an edited subproject stays current, otherwise the next one to configure.
        if (isEditFlow && null != subproject) {
            project.setCurrentConfiguredProjectName(subproject.getName());
        } else if (project.getCbtProjects().size() > 0) {
            project.setCurrentConfiguredProjectName(project.getNextConfigurableProjectAfterProjectCreation());
        }
        return project;
    }

    @Override
    public CbtProjectGroupInfo removeStandaloneVolume(CbtProjectGroupInfo project, String controllerIPorFQDN,
            String volumeName, boolean isEditFlow) throws TransitionGUIException {
        logger.info("removeStandaloneVolume : Remove standalone volume '{}' of controller : '{}' ", volumeName,
                controllerIPorFQDN);
        // The group is edited in place by SessionBO and the same object is returned; no grid store
        // refresh happens in this set.
        getSessionBO().removeStandaloneVolumeFromProject(project, controllerIPorFQDN, volumeName, isEditFlow);
        return project;
    }

    @Override
    public CbtProjectGroupInfo addStaggeredVolume(CbtProjectGroupInfo project, String primaryControllerIPorFQDN,
            String primaryVFilerName, String secondaryIPOrFQDN, String secondaryControllerNameorVfiler,
            CbtProjectVolume7ModeInfo volume, boolean isEditFlow) throws TransitionGUIException {
        logger.info("addStaggeredVolume: Add staggered volume:'{}' to the project group", volume.getName());
        // Staggered add for a project group; like the session version, it does not change which
        // project is current.
        getSessionBO().addStaggeredVolumeToSubproject(primaryControllerIPorFQDN, primaryVFilerName,
                secondaryIPOrFQDN, secondaryControllerNameorVfiler, volume, isEditFlow, project);
        return project;
    }

    @Override
    public CbtProjectGroupInfo removeStaggeredVolume(CbtProjectGroupInfo project, String controllerIPorFQDN,
            String volumeName, String snapMirrorVolumeName, boolean isEditFlow) throws TransitionGUIException {
        logger.info("removeStaggeredVolume : Remove staggered volume :'{}'", volumeName);
        // The SnapMirror volume name is passed along so SessionBO can remove the matching
        // secondary entry together with the volume.
        getSessionBO().removeStaggeredVolumeFromproject(project, controllerIPorFQDN, volumeName,
                snapMirrorVolumeName, isEditFlow);
        return project;
    }

}
