/*
 * A GWT RPC servlet that serves the interface-mapping screen. It reads 7-Mode LIF details and
 * cluster node/port details through the ZAPI adapter, and replaces a transition session's LIF set
 * through the API adapter. Every public call first checks the HTTP session timeout. addLif
 * compares the submitted list with the stored one in both directions and validates the IPs against
 * the cluster before it changes anything. It then removes the old LIFs, re-adds each new one on a
 * thread pool, rebuilds the subproject's LIF list from the results and unconfigures the subproject
 * stored in the user's Project.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.client.service.InterfaceMappingService;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ObjectUtil;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: This class is used to get LifInformation and NodePortInformation
 * details from TransitionZapiAdapter
 */
public class InterfaceMappingServiceImpl extends RemoteServiceServlet implements InterfaceMappingService {

    private static final long serialVersionUID = 7775903400859617035L;

    /**
     * Used for the read-only lookups and for the per-IP cluster check during validation; transient
     * keeps it out of the servlet's serialized form.
     */
    private transient TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();

    /**
     * Used to read the LIFs already stored for a session and to add each new LIF to it.
     */
    private transient TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();

    private static final Logger logger = LoggerFactory.getLogger(InterfaceMappingServiceImpl.class);

    /**
     * Size of the pool that addLif creates on each call, so at most 20 LIF additions run at the
     * same time per request.
     */
    private final int NTHREADS = 20;

    @Override
    public List<LifInformation> getSevenModeLifInfo(String sessionName) throws TransitionGUIException {
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        // The timeout check runs before any lookup, so an expired session reaches no adapter call.
        ProjectUtil.validateSessionTimeOut(httpSession);

        List<LifInformation> lifInfos = new ArrayList<LifInformation>();

        logger.info("getSevenModeLifInfo : Fetch Lif information for subproject: '{}' ", sessionName);
        // The adapter's list replaces the empty one created above and is returned unchanged.
        lifInfos = transitionZapiAdapter.getSevenModeLifInfo(sessionName);
        return lifInfos;
    }

    @Override
    public List<NodePortInfo> getCModeNodePortInfo(String sessionName) throws TransitionGUIException {
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        // As in getSevenModeLifInfo, the timeout check runs before the adapter is asked for
        // cluster data.
        ProjectUtil.validateSessionTimeOut(httpSession);
        List<NodePortInfo> nodePortInfos = new ArrayList<NodePortInfo>();

        logger.info("getCModeNodePortInfo : Fetch node and port details for Subporject: '{}' ", sessionName);
        nodePortInfos = transitionZapiAdapter.getCModeNodePortInfo(sessionName);

        return nodePortInfos;
    }

    @Override
    public String addLif(final String sessionName, List<LifInformation> lifInfos) throws TransitionGUIException {

        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);

        // A fresh pool is created on each call and is shut down in the inner finally once every
        // future has been read.
        ExecutorService service = Executors.newFixedThreadPool(NTHREADS);

        // Read before any change, because it is needed both to detect whether the list changed and
        // to remove the old LIFs afterwards.
        List<MigratedNetworkAddressInfo> list = transitionAPIAdapter.getLifInfoList(sessionName);

        final StringBuilder errMsg = new StringBuilder();

        try {

            final TransitionSession ts = TransitionSession.getTransitionSession(sessionName);

            // The list counts as changed if a submitted entry has no match among the stored ones,
            // or the reverse. Example: stored {A,B} and submitted {A}: the first loop finds
            // nothing, and the second loop finds B missing, so the list has changed. Submitted
            // {A,A} against stored {A} counts as unchanged.
            boolean hasLifListChanged = false;

            logger.info("addLif : set Lif information for subproject:'{}' ", sessionName);

            // check only new added lifs
            for (LifInformation lifInfo : lifInfos) {
                if (!isExistingLifListContainsNewLifInfo(list, lifInfo)) {
                    hasLifListChanged = true;
                    break;
                }
            }

            if (!hasLifListChanged)
                for (MigratedNetworkAddressInfo existingLifInfo : list) {
                    if (!isNewLifListContainsExistingLifInfo(existingLifInfo, lifInfos)) {
                        hasLifListChanged = true;
                        break;
                    }
                }

            if (!hasLifListChanged) {
                logger.info("addLif : New LIF list has not changed from already existing LIF list for session '{}' ",
                        sessionName);
                // An empty string tells the caller there is no error, and nothing is removed or
                // added.
                return "";
            }
            // validate first; if things are wrong no need to make
            // modification

            validateIPExistsOnCMode(lifInfos, ts);



            // Removal comes after validation, so a failed IP check leaves the stored LIFs as they
            // were. Every stored LIF is removed by address, and the whole new list is added back,
            // including entries that were unchanged.
            for (MigratedNetworkAddressInfo migratedNetwork : list) {
                ts.removeLif(migratedNetwork.getNetworkAddress());
            }

            // Looked up by exact name in the Project held in the HTTP session; it is null when no
            // subproject has that name, and then the list bookkeeping below is skipped.
            final SubProject subProject = fetchSubproject(sessionName);

            if (null != subProject) {
                // Cleared here so that it is rebuilt below from the results of the add tasks.
                subProject.setLifInfos(new ArrayList<LifInformation>());
            }

            List<Future<Boolean>> tasks = new ArrayList<Future<Boolean>>();

            try {
                for (final LifInformation lifInfo : lifInfos) {
                    // Copied into a final local so the anonymous Callable can capture it; all
                    // tasks share the same TransitionSession ts.
                    final String ip4Address = lifInfo.getIpv4Address();
                    Future<Boolean> task = service.submit(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            return transitionAPIAdapter.addLifToSession(ts, ip4Address, lifInfo.getNetmask(),
                                    lifInfo.getDefaultGateway(), lifInfo.getHomeNode(), lifInfo.getHomePort());
                        }
                    });
                    tasks.add(task);
                }
                // Index into lifInfos. It pairs each future with its LIF because the futures were
                // added in the same order as lifInfos.
                int lifCounter = 0;
                // t.get() blocks until that task ends. A failed task surfaces as
                // ExecutionException; the handler's TransitionGUIException is caught for that
                // task and its message collected, so later tasks are still read and later LIFs
                // are still added to the subproject list.
                for (Future<Boolean> t : tasks) {
                    try {
                        // t.get() inside the log call is what waits for the task and raises
                        // ExecutionException when the task failed.
                        logger.info("addedLif : '{}' added status '{}' ", sessionName, t.get());
                        if (StringUtils.isNotBlank(sessionName)) {
                            if (null != subProject) {
                                // lifCounter moves forward when a task finished without error
                                // and subProject is non-null, or when a task failed, so a task
                                // interrupted before it finished leaves the index behind and later
                                // entries pair with the wrong LifInformation.
                                subProject.getLifInfos().add(lifInfos.get(lifCounter));
                                lifCounter++;
                            }
                        }
                        logger.info("addedLif : Session set '{}' ", sessionName);
                    } catch (InterruptedException e) {
                         // Only a warning is logged here: no message is added to errMsg and the
                         // LIF is not recorded.
                         logger.warn(e.getMessage());
                        
                    } catch (ExecutionException exception) {
                        // Advanced so that the next future still pairs with the next LIF; the
                        // failed LIF is not added to the subproject list.
                        lifCounter++;
                        String exceptionMessage = exception.getMessage();
                        logger.warn(exceptionMessage);
                        logger.error("Error occured while executing addLif: '{}' ", exception.getLocalizedMessage());
                        // The text after the first colon of the message is kept, so a message such
                        // as "java.lang.Exception: IP busy" becomes " IP busy"; with no colon,
                        // indexOf gives -1 and the whole message is kept. Each failure's
                        // message is collected; the caller gets it followed by an HTML line break.
                        try {
                            TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
                                    exceptionMessage.substring(exceptionMessage.indexOf(":") + 1)));
                        } catch (TransitionGUIException e) {
                            errMsg.append(e.getMessage() + "<br>");
                        }
                    }
                }
            } finally {
                // shutdown stops new submissions and lets running tasks finish; in the normal path
                // every future has already been read by this point.
                service.shutdown();
            }

            // Always true when this point is reached, because the unchanged case returned earlier.
            if (hasLifListChanged) {
               	// The Project comes from the same HTTP session as the subproject, and getProject
               	// checks the session timeout again.
               	ProjectUtil.unconfigureSubproject(getProject(), subProject);
            }

            logger.info("addedLif : Error message '{}' ", errMsg.toString());
        } catch (TransitionSessionException e) {

            // Raised when the session lookup, the validation or the LIF removal fails. Its message
            // is returned in the same "<br>"-terminated form as the task failures.
            logger.error("Exception while retreiving TransitionSession '{}' ", e.getMessage());
            errMsg.append(e.getMessage() + "<br>");
        }
        // Empty on success; otherwise the collected messages, each ending in "<br>".
        return errMsg.toString();
    }

    /**
     * Fetches the cluster's LIF map once and checks every submitted IP against that same snapshot.
     * A null list skips the check.
     */
    private void validateIPExistsOnCMode(List<LifInformation> lifInfos, TransitionSession transitionSession)
            throws TransitionSessionException, TransitionGUIException {
        if (lifInfos != null) {
            logger.debug("validateIPExistsOnCMode : Validate IP on CMode");

            // Built for the cluster host of the transition session; the same host name is passed
            // to each per-IP check.
            OnTapSconCModeOps sconCModeRunner = ObjectUtil.getOnTapSconCModeOpsInstance(transitionSession
                    .getClusterInfo().getHostName());

            Map<String, NetInterfaceInfo> refreshedClusterLifInfoMap = null;

            try {
                refreshedClusterLifInfoMap = sconCModeRunner.refreshAndFetchClusterLifInfoMap();
            } catch (TransitionException e) {
                logger.error("Error occured while executing validateIPExistsOnCMode: '{}' ", e.getLocalizedMessage());
                // The handler receives the refresh failure; the loop below runs with the map as it
                // stands at that point.
                TransitionGUIExceptionHandler.handleTransitionException(e);
            }
            for (LifInformation infInformation : lifInfos) {
                verify7ModeIPExistsOnCMode(refreshedClusterLifInfoMap, infInformation, transitionSession);

            }
        }
    }

    /**
     * Routes a submitted IP that already exists on the cluster to the exception handler. Null
     * entries and null or empty IPs are skipped.
     */
    private void verify7ModeIPExistsOnCMode(Map<String, NetInterfaceInfo> refreshedClusterLifInfoMap,
            LifInformation infInformation, TransitionSession transitionSession) throws TransitionSessionException,
            TransitionGUIException {
        if (infInformation != null) {
            String ip4Address = infInformation.getIpv4Address();
            logger.debug("verify7ModeIPExistsOnCMode : Verify 7 mode IP :'{}' on CMode", ip4Address);
            if (null != ip4Address
                    && !StringUtils.isEmpty(ip4Address)
                    && transitionZapiAdapter.ipExitsOnCMode(refreshedClusterLifInfoMap, transitionSession
                            .getClusterInfo().getHostName(), ip4Address)) {
                // The localized message includes the conflicting IP and is both logged and passed
                // to the handler.
                String errorString = MsgKey.GUI_IP_ALREADY_EXISTS.localize(ip4Address);
                logger.error(errorString);
                TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(errorString));
            }
        }
    }

    /**
     * True only when one submitted entry matches all five fields: gateway, home node against
     * desNode, port, netmask and address. A null field on the submitted side never matches, so the
     * whole list counts as changed.
     */
    private boolean isNewLifListContainsExistingLifInfo(MigratedNetworkAddressInfo migratedNetwork,
            List<LifInformation> lifInfos) {
        for (LifInformation lifInfo : lifInfos) {
            if (lifInfo.getDefaultGateway() != null && lifInfo.getDefaultGateway().equals(migratedNetwork.getDefaultGateway())
                    && lifInfo.getHomeNode() != null && lifInfo.getHomeNode().equals(migratedNetwork.getDesNode())
                    && lifInfo.getHomePort() != null && lifInfo.getHomePort().equals(migratedNetwork.getHomePort())
                    && lifInfo.getNetmask() != null && lifInfo.getNetmask().equals(migratedNetwork.getNetmask())
                    && lifInfo.getIpv4Address() != null && lifInfo.getIpv4Address().equals(migratedNetwork.getNetworkAddress())) {

                return true;
            }
        }
        return false;
    }

    /**
     * The reverse of the check above: a stored entry with any null field never matches, so one
     * such entry makes the list count as changed.
     */
    private boolean isExistingLifListContainsNewLifInfo(List<MigratedNetworkAddressInfo> list, LifInformation lifInfo) {
        for (MigratedNetworkAddressInfo migratedNetwork : list) {
            if (migratedNetwork.getDefaultGateway() != null
                    && migratedNetwork.getDefaultGateway().equals(lifInfo.getDefaultGateway())
                    && migratedNetwork.getDesNode() != null && migratedNetwork.getDesNode().equals(lifInfo.getHomeNode())
                    && migratedNetwork.getHomePort() != null && migratedNetwork.getHomePort().equals(lifInfo.getHomePort())
                    && migratedNetwork.getNetmask() != null && migratedNetwork.getNetmask().equals(lifInfo.getNetmask())
                    && migratedNetwork.getNetworkAddress() != null
                    && migratedNetwork.getNetworkAddress().equals(lifInfo.getIpv4Address())) {

                return true;
            }

        }
        return false;
    }

    /**
     * Resolves the user's Project through the "username" attribute and then the attribute stored
     * under that name. Without a username it scans an empty new Project. Returns the first
     * subproject whose name equals sessionName, or null.
     */
    private SubProject fetchSubproject(String sessionName) {
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        Project project = new Project();
        logger.debug("fetchSubproject : Fetch subproject from user session :'{}'", sessionName);
        String username = "";
        SubProject subProjectObj = null;
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);
            }
        }
        List<SubProject> subproject = project.getSubProjects();
        for (SubProject subprj : subproject) {
            if (sessionName.equals(subprj.getName())) {
                subProjectObj = subprj;
                break;
            }
        }
        return subProjectObj;
    }
    
    /**
     * Same lookup as fetchSubproject, but it checks the session timeout first and returns a new
     * empty Project when there is no session or username.
     */
    private final Project getProject() throws TransitionGUIException {
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.debug("getProject : Fetch project details");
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
}
