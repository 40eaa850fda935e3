/*
 * Seeds TransitionCache at servlet startup with 7-Mode controllers and clusters found in the
 * sessions that ProjectBO returns, each marked "Credentials missing". init fetches the sessions,
 * keeps one entry per filer UUID and one per cluster UUID, and stores the results under fixed
 * cache keys alongside empty lists. Requests get no response body.
 */
package com.soltevo.transition.gui.server.servlet;

import com.soltevo.transition.gui.bo.ProjectBO;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.sessiongroup.GroupUtility;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoadOnStartup extends HttpServlet {

	private static final long serialVersionUID = 1507670668101820434L;

	private static final Logger logger = LoggerFactory.getLogger(GroupUtility.class);

	@Override
	public void init() throws ServletException {
		ProjectBO projectBO = new ProjectBO();
		// Synchronized wrappers, since these lists are handed to the shared cache where other
		// threads may read them.
		List<Controller> nonAddedControllerList = Collections.synchronizedList(new ArrayList<Controller>());
		List<Cluster> nonAddedClusterList = Collections.synchronizedList(new ArrayList<Cluster>());
		List<TransitionSession> transitionSessions = new ArrayList<TransitionSession>();
		// Seen filer UUIDs, checked with a linear contains to skip duplicates; ClusterList does
		// the same for cluster UUIDs.
		List<String> controllerList = new ArrayList<String>();
		List<String> ClusterList = new ArrayList<String>();
		try {
			// If fetching fails, the error is only logged at debug level and the empty list stays,
			// so the cache still gets empty lists.
			transitionSessions = projectBO.getAllActiveSubProjectsessionObj();
		} catch (TransitionGUIException e) {
			logger.debug(e.getLocalizedMessage());
		}
		for (TransitionSession session : transitionSessions) {
			Controller controller = new Controller();
			Cluster cluster = new Cluster();
			List<String> ips = new ArrayList<String>();
			// A session exception skips only the rest of that session; if it comes after the
			// controller was added, the cluster part is lost for that session.
			try {
				// Example: two sessions sharing filer UUID "A" with non-empty 7-Mode host names
				// give one controller, from the first session.
				if (!StringUtils.isEmpty(session.getHostName7Mode()) && !(controllerList.contains(session.getFilerInfo().getFilerUuid()))) {
					controller.setControllerAddress(session.getHostName7Mode());

					ips.add(session.getHostName7Mode());

					controller.setIps(ips);
					controller.setStatus("Credentials missing");
					controller.setIpAddress(session.getHostName7Mode());
					controller.setSystemId(session.getFilerInfo().getFilerUuid());
					controllerList.add(session.getFilerInfo().getFilerUuid());
					nonAddedControllerList.add(controller);
				}
				// Clusters follow the same rule independently, so one session can yield both a
				// controller and a cluster.
				if (!StringUtils.isEmpty(session.getHostNameCMode()) && !(ClusterList.contains(session.getClusterInfo().getClusterUuid()))) {
					cluster.setClusterAddress(session.getHostNameCMode());
					cluster.setStatus("Credentials missing");
					cluster.setIpAddress(session.getHostNameCMode());
					ClusterList.add(session.getClusterInfo().getClusterUuid());
					cluster.setUuid((session.getClusterInfo().getClusterUuid()));
					nonAddedClusterList.add(cluster);
				}
			} catch (TransitionSessionException e) {
				logger.debug(e.getLocalizedMessage());
			}
		}

		// Only the two non-added keys receive data here; the other three start as empty
		// synchronized lists.
		TransitionCache.putInCache("7ModeKey", Collections.synchronizedList(new ArrayList<Controller>()));
		TransitionCache.putInCache("ClusterKey", Collections.synchronizedList(new ArrayList<Cluster>()));
		TransitionCache.putInCache("7ModeNonAddedKey", nonAddedControllerList);
		TransitionCache.putInCache("ClusterNonAddedKey", nonAddedClusterList);
		TransitionCache.putInCache("SystemsKey", Collections.synchronizedList(new ArrayList<String>()));
	}

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

	}

	@Override
	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		// POST is treated exactly like GET.
		doGet(req, resp);
	}

}
