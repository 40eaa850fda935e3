/*
 * Maps network interfaces (LIFs) from a 7-Mode source onto cluster-mode nodes and ports for one
 * transition session. The two read methods delegate to TransitionZapiAdapter and turn a
 * TransitionGUIException into a logged, empty list. addLif compares the submitted list with the
 * one already stored. If nothing was added or removed it returns an empty string. Otherwise it
 * clears pre-check results, rejects any IPv4 already on the target, removes every existing LIF,
 * adds the new ones in parallel, and rebuilds the sub-project's LIF list in the HttpSession. Most
 * failures come back as a returned message, with each message followed by "<br>".
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.client.service.InterfaceMappingService;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterfaceMappingServiceImpl extends RemoteServiceServlet implements
		InterfaceMappingService {
	private static final long serialVersionUID = 7775903400859617035L;
	/**
	 * Instance fields, so all requests served by this servlet instance use the same two adapters.
	 */
	TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
	TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
	private static final SessionServiceImpl sessionServiceImplObj = new SessionServiceImpl();

	private static final Logger logger = LoggerFactory
			.getLogger(InterfaceMappingServiceImpl.class);
	/**
	 * Size of the thread pool that addLif creates on each call.
	 */
	private final int NTHREADS = 20;

	@Override
	public List<LifInformation> getSevenModeLifInfo(String sessionName) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		//Reject requests from an expired session
		ProjectUtil.validateSessionTimeOut(httpSession);
		List<LifInformation> lifInfos = new ArrayList<LifInformation>();
		try {

			logger.info("getSevenModeLifInfo : Fetch Lif information for subproject:"
					+ sessionName);
			return transitionZapiAdapter.getSevenModeLifInfo(sessionName);

		} catch (TransitionGUIException e) {
			logger.error("Exception while retreiving SevenModeLifInformation:" + e.getMessage());
			e.printStackTrace();
		}
		return lifInfos;
	}

	@Override
	public List<NodePortInfo> getCModeNodePortInfo(String sessionName) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		//Reject requests from an expired session
		ProjectUtil.validateSessionTimeOut(httpSession);
		List<NodePortInfo> nodePortInfos = new ArrayList<NodePortInfo>();
		try {

			logger.info("getCModeNodePortInfo : Fetch node and port details for Subporject:"
					+ sessionName);
			return transitionZapiAdapter.getCModeNodePortInfo(sessionName);

		} catch ( TransitionGUIException e) {
			logger.error("Exception while retreiving node details:" + e.getMessage());
			e.printStackTrace();
		}
		return nodePortInfos;
	}

	@Override
	public String addLif(String sessionName, List<LifInformation> lifInfos) throws TransitionGUIException {
		
		HttpSession httpSession = getThreadLocalRequest().getSession();
		//Reject requests from an expired session
		ProjectUtil.validateSessionTimeOut(httpSession);
		ExecutorService service = Executors.newFixedThreadPool(NTHREADS);
		// The stored LIFs are read before any change, because they serve both the comparison and
		// the later removal.
		List<MigratedNetworkAddressInfo> list = transitionAPIAdapter
				.getLifInfoList(sessionName);
		StringBuffer errMsg = new StringBuffer("");
		try {
			
			TransitionSession ts = TransitionSession
					.getTransitionSession(sessionName);
			
			logger.info("addLif : set Lif information for subproject:" + sessionName);
						
			boolean hasLifListChanged = false;
			
			//If any added LIF is NOT present in existing LIF then LIF list has changed, old pre check results need to be deleted
			for (LifInformation lifInfo : lifInfos)
			{
				if( !isExistingLifListContainsNewLifInfo(list, lifInfo) )
				{
					hasLifListChanged = true;
					sessionServiceImplObj.removeOldPreCheckResults(sessionName);
					break;
				}
			}
			// The labelled break leaves the whole if block once one removed LIF is found, so
			// pre-check results are removed at most once.
			check:
				//If no addition of LIF has happened, then see if any existing LIF has been deleted
				//If yes then LIF list has changed, old pre check results need to be deleted
			if ( !hasLifListChanged )
			{
				for (MigratedNetworkAddressInfo existingLifInfo : list )
				{
					if( !isNewLifListContainsExistingLifInfo(existingLifInfo, lifInfos) )
					{
						hasLifListChanged = true;
						sessionServiceImplObj.removeOldPreCheckResults(sessionName);
						break check;
					}
				}
			}
			
			//Nothing added or removed, so the existing LIFs are kept
			if ( !hasLifListChanged )
			{
				logger.info("addLif : New LIF list has not changed from already existing LIF list for session " + sessionName);
				return "";
			}

			SubProject subProject = fetchSubproject(sessionName);
		
			Future<Boolean> task;
			List<Boolean> addLifToSessionResult = new ArrayList<Boolean>();
			List<Future<Boolean>> tasks = new ArrayList<Future<Boolean>>();
			try {
				for (LifInformation newLif : lifInfos) {
					String ip4Address = newLif.getIpv4Address();
					// Entries with a blank IPv4 skip the target check. A single clash throws
					// before any existing LIF is removed, and the throw is caught below as a
					// returned message.
					if( null != ip4Address   && !StringUtils.isEmpty(ip4Address) ){
						if (transitionZapiAdapter.ipExitsOnCMode(ts.getClusterInfo()
								.getHostName(), ip4Address)) {
							String errorString = "IPv4 " + ip4Address
									+ " already exists on Target. It can not be transitioned.";
							logger.error(errorString);
							throw new TransitionGUIException(errorString);
						}
					}
				}
				// Every stored LIF is removed, even one that also appears in the new list; such a
				// LIF is added back with the others below.
				for (MigratedNetworkAddressInfo migratedNetwork : list) {
					ts.removeLif(migratedNetwork.getNetworkAddress());
				}
				if (null != subProject) {
					// The list is reset so the session copy holds only LIFs whose add task
					// returned.
					subProject.setLifInfos(new ArrayList<LifInformation>());
				}
				for (final LifInformation lifInfo : lifInfos) {
					final String ip4Address = lifInfo.getIpv4Address();
					// Each add runs on the pool, capturing its own LIF values and the shared
					// TransitionSession.
					task = service.submit(new Callable<Boolean>() {
						@Override
						public Boolean call() throws Exception {
							return transitionAPIAdapter.addLifToSession(ts,
									ip4Address, lifInfo.getNetmask(),
									lifInfo.getDefaultGateway(),
									lifInfo.getHomeNode(),
									lifInfo.getHomePort());

						}
					});
					tasks.add(task);
				}
				int lifCounter = 0;
				// Futures are read in submission order, so lifCounter stays the index into
				// lifInfos; each get blocks until that add finishes. A LIF is appended whatever
				// Boolean its task returned.
				for (Future<Boolean> t : tasks) {
					try {
						addLifToSessionResult.add(t.get());
						logger.info("addedLif :" + sessionName);
						if (StringUtils.isNotBlank(sessionName)) {
							if (null != subProject) {
								subProject.getLifInfos().add(
										lifInfos.get(lifCounter));
								lifCounter++;
							}
						}
						logger.info("addedLif : Session set" + sessionName);
					} catch (InterruptedException e) {
						logger.warn(e.getMessage());
					} catch (ExecutionException exception) {
						String exceptionMessage = exception.getMessage();
						logger.warn(exceptionMessage);

						// Only the text after the first colon is kept. For "x: clash" the client
						// gets " clash"; with no colon, indexOf gives -1, so the whole message is
						// kept. The throw ends the loop, and shutdown lets already submitted adds
						// keep running while their LIFs are not appended to the session copy.
						throw new TransitionGUIException(exceptionMessage.substring(exceptionMessage.indexOf(":")+1));
					}
				}
			} catch (TransitionGUIException e) {
				errMsg.append(e.getMessage() + "<br>");
			} catch (CredentialBankException e) { 
				// These go to TransitionGUIExceptionHandler instead of being added to the returned
				// message.
				TransitionGUIExceptionHandler.handleTransitionException(e); 
			} catch (ZapiExecutionException e) {
				TransitionGUIExceptionHandler.handleTransitionException(e); 
			}
			finally {
				service.shutdown();
			}
			logger.info("addedLif : Error message" +errMsg.toString());
		} catch (TransitionSessionException e) {
			logger.error("Exception while retreiving TransitionSession" + e.getMessage());
			e.printStackTrace();
			// A session that cannot be loaded is reported in the returned text rather than thrown.
			errMsg.append("Unable to retrieve transition session " + sessionName + "<br>");
		}
		// An empty string means the LIFs were unchanged or every add completed.
		return errMsg.toString();
	}
	
	/**
	 * True when some submitted LIF equals the stored one in all five fields, with home node
	 * compared to getDesNode. A null in any of these fields on either side gives no match. So a
	 * LIF with no gateway never matches and always makes the list look changed.
	 */
	private boolean isNewLifListContainsExistingLifInfo(
			MigratedNetworkAddressInfo migratedNetwork,
			List<LifInformation> lifInfos) {
		for ( LifInformation lifInfo : lifInfos )
		{
			if( lifInfo.getDefaultGateway()!=null && lifInfo.getDefaultGateway().equals(migratedNetwork.getDefaultGateway())
					&& lifInfo.getHomeNode()!=null && lifInfo.getHomeNode().equals(migratedNetwork.getDesNode())
							&& lifInfo.getHomePort()!=null && lifInfo.getHomePort().equals(migratedNetwork.getHomePort())
									&& lifInfo.getNetmask()!=null && lifInfo.getNetmask().equals(migratedNetwork.getNetmask())
											&& lifInfo.getIpv4Address()!=null && lifInfo.getIpv4Address().equals(migratedNetwork.getNetworkAddress()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The mirror of the check above, asking whether a submitted LIF is among the stored ones under
	 * the same five-field rule.
	 */
	private boolean isExistingLifListContainsNewLifInfo(
			List<MigratedNetworkAddressInfo> list, LifInformation lifInfo) {
		for ( MigratedNetworkAddressInfo migratedNetwork : list )
		{
			if( migratedNetwork.getDefaultGateway()!=null && migratedNetwork.getDefaultGateway().equals(lifInfo.getDefaultGateway())
					&& migratedNetwork.getDesNode()!=null && migratedNetwork.getDesNode().equals(lifInfo.getHomeNode())
							&& migratedNetwork.getHomePort()!=null && migratedNetwork.getHomePort().equals(lifInfo.getHomePort())
									&& migratedNetwork.getNetmask()!=null && migratedNetwork.getNetmask().equals(lifInfo.getNetmask())
											&& migratedNetwork.getNetworkAddress()!=null && migratedNetwork.getNetworkAddress().equals(lifInfo.getIpv4Address()))
			{
				return true;
			}
		}
		return false;		
	}

	/**
	 * Finds the user's Project through the username key and returns the first sub-project named
	 * sessionName, or null when none matches; addLif null-checks the result before use.
	 */
	private SubProject fetchSubproject(String sessionName) {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		Project project = new Project();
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
}
