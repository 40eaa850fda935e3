/*
 * Serves the client's volume and aggregate mapping calls by passing each one to a ClusterBO. The
 * ClusterBO is created on first use unless one is injected through setClusterBo. Calls that need
 * per-user state, namely aggregate listing and subproject saving, take the HTTP session from the
 * request that getRequest returns. getRequest prefers an injected request and otherwise falls back
 * to the thread-local one. Volume fetching passes a TransitionSessionException to
 * TransitionGUIExceptionHandler, and the mount policy lookup turns a missing property into an
 * empty string.
 */
package com.soltevo.transition.gui.service;

import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.gui.bo.ClusterBO;
import com.soltevo.transition.gui.client.service.VolumeAggregateMappingSevice;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.Node;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.VolumeMapObj;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VolumeAggregateMappingSeviceImpl extends AbstractTransitionServiceServlet implements VolumeAggregateMappingSevice {
	private static final long serialVersionUID = 1753012857309580815L;
	private static final Logger logger = LoggerFactory.getLogger(VolumeAggregateMappingSeviceImpl.class);
	/**
	 * When set through setRequest, this request replaces the thread-local one for every session
	 * lookup; while it is null, each call reads the current thread's request again.
	 */
	private HttpServletRequest httpServletRequest;
	private ClusterBO clusterBo;

	/**
	 * Creates the ClusterBO only when the field is null and keeps it there, so every later call
	 * reuses the same instance, including one passed to setClusterBo.
	 */
	public ClusterBO getClusterBo() {
		if (null == clusterBo) {
			clusterBo = new ClusterBO();
			return clusterBo;
		}
		return clusterBo;
	}

	public void setClusterBo(ClusterBO clusterBo) {
		this.clusterBo = clusterBo;
	}

	public HttpServletRequest getRequest() {
		if (null == httpServletRequest) {
			return this.getThreadLocalRequest();
		}
		return httpServletRequest;
	}

	public void setRequest(HttpServletRequest httpServletRequest) {
		this.httpServletRequest = httpServletRequest;
	}

	@Override
	public List<Node> getAllNodes(String sessionName) throws TransitionGUIException {
		return getClusterBo().getAllNodes(sessionName);
	}

	@Override
	public VolumeMapObj getAllNodesAndVolumes(String sessionName) throws TransitionGUIException {
		return getClusterBo().getAllNodesAndVolumes(sessionName);
	}

	@Override
	public List<String> getAllAggregateList(String sessionName) throws TransitionGUIException {
		final HttpSession httpSession = getRequest().getSession();
		return getClusterBo().getAllAggregateList(httpSession, sessionName);
	}

	@Override
	public List<Volume> getAllSessionVolume(String sessionName) throws TransitionGUIException {
		// Starts as an empty list so that, if the exception handler returns without throwing, the
		// caller gets an empty list rather than null.
		List<Volume> volumeList = new ArrayList<Volume>();
		logger.info("getAllSessionVolume: Fetches all volumes for subproject- \'{}\' ", sessionName);
		try {
			volumeList = getClusterBo().fetchVolumeFromSubproject(sessionName);
		} catch (TransitionSessionException e) {
			logger.error("Error occurred while executing getAllSessionVolume: \'{}\' ", e.getLocalizedMessage());
			// The message is logged before the exception goes to the handler, so it is recorded
			// even if the handler throws.
			TransitionGUIExceptionHandler.handleTransitionException(e);

		}
		return volumeList;
	}

	@Override
	public List<AggregateVolume> setSubprojectInformation(String subProjectName, List<AggregateVolume> aggregateVolumeList, String buttonName)
			throws TransitionGUIException {
		final HttpSession httpSession = getRequest().getSession();
		logger.info("setSubprojectInformation : Set target volume for subproject: \'{}\' ", subProjectName);
		// A null list skips the space check but is still passed on to setSubprojectInformation
		// below. The check runs before saving, so it can stop the save only by throwing.
		if (null != aggregateVolumeList) {
			getClusterBo().checkifAggregateHasEnoughSpace(aggregateVolumeList, subProjectName);
		}
		return getClusterBo().setSubprojectInformation(httpSession, subProjectName, aggregateVolumeList, buttonName);
	}

	@Override
	public void keepSessionActive() throws TransitionGUIUserSessionExpired {
	}

	@Override
	public SessionPropertyInformation getAllMountPolicyValues(String sessionName) throws TransitionGUIException {
		return getClusterBo().getAllMountPolicyValues(sessionName);
	}

	@Override
	public void setMountPolicyForSession(String sessionName, String policyValue) throws TransitionGUIException {
		getClusterBo().setMountPolicyForSession(sessionName, policyValue);

	}

	@Override
	public String getMountPolicyForSession(String sessionName) throws TransitionGUIException {
		// Defaults to the empty string, which is returned when the ClusterBO finds no mount policy
		// property for the session, so callers never receive null here.
		String currentMountPolicyValue = "";
		TransitionSessionProperty currentMountPolicyProperty = getClusterBo().getMountPolicyForSession(sessionName);
		if (currentMountPolicyProperty != null) {
			currentMountPolicyValue = currentMountPolicyProperty.getPropertyValue();
		}
		return currentMountPolicyValue;
	}
}
