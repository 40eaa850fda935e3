/*
 * Runs a multi-controller precheck on the controllers the GWT client names and returns the
 * relative path of the HTML report it produces. uploadfiler turns each host name into an IP
 * through TransitionAdapterUtil and builds a report name from the session user and the current
 * time. It hands both to the MulticontrollerPrecheckHandler held by the servlet. The request comes
 * from getRequest, which prefers one injected with setRequest over GWT's thread-local request.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.client.service.FilerAssessmentService;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.multicontrollerprecheck.MulticontrollerPrecheckHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilerAssessmentServiceImpl extends RemoteServiceServlet implements FilerAssessmentService {
	private static final String TMC_DIR = "tmc/";
	private transient final MulticontrollerPrecheckHandler controllerPrecheckHandler = new MulticontrollerPrecheckHandler();
	private final static Logger logger = LoggerFactory.getLogger(FilerAssessmentServiceImpl.class);
	private static final long serialVersionUID = 6887747490121877046l;

	private transient HttpServletRequest httpServletRequest;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.soltevo.transition.gui.client.service.FilerAssessmentService#uploadfiler
	 * (java.util.List)
	 */

	@Override
	public String uploadfiler(List<String> controllerList) throws TransitionGUIException {
		HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("uploadfiler : Uploading filer list for assessment");
		StringBuilder outputFileName = new StringBuilder();
		String outputfileNameStr = "";
		String userName = null;

		// Without a username attribute the name starts directly with controllerprecheck-, with no
		// user prefix.
		if (null != httpSession && null != httpSession.getAttribute("username")) {
			userName = httpSession.getAttribute("username").toString();
			outputFileName.append(userName);
			outputFileName.append("-");

		}

		// to make it a valid filename the special character '\' is replace with
		// the special character '_'

		outputFileName.append("controllerprecheck-" + (new Date()).getTime());
		outputfileNameStr = outputFileName.toString();
		// The regex matches one backslash. Example: user a\b at time 1000 gives
		// a_b-controllerprecheck-1000, and the method returns
		// tmc/a_b-controllerprecheck-1000.html.
		outputfileNameStr = outputfileNameStr.replaceAll("\\\\", "_");
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("Assessing controller:- '{} ", controllerList);
			}
			List<String> controllerIPList = getControllerIPList(controllerList);
			String result = controllerPrecheckHandler.handleRequest(controllerIPList, outputfileNameStr);
			logger.info("Controller assessment completed successfully!");
			// A null result from the handler is passed on as null, so the client gets no report
			// path.
			if (result == null) {
				return null;
			}
		} catch (Exception exception) {
			logger.error(exception.getMessage());
			// Call static method of TransitionGUIExceptionHandler
			TransitionGUIExceptionHandler.handleGenericException(exception);

			// Reached only if handleGenericException returns instead of throwing; the client then
			// gets null, as for a null handler result.
			return null;
		}
		return TMC_DIR + outputfileNameStr + ".html";
	}

	private List<String> getControllerIPList(List<String> contollerHostList) throws TransitionGUIException {
		List<String> controllerIPList = new ArrayList<String>();
		logger.debug("getControllerIPList :  Fetch list of all controller IP");
		// A null host list yields an empty IP list, and controllers whose IP address is null are
		// dropped, so the result can be shorter than the input.
		if (contollerHostList != null) {
			for (String hostName : contollerHostList) {
				Controller controllerRef = TransitionAdapterUtil.getController(hostName);
				if (controllerRef.getIpAddress() != null) {
					controllerIPList.add(controllerRef.getIpAddress());
				}
			}
		}
		return controllerIPList;
	}

	public HttpServletRequest getRequest() {
		// A request set through setRequest takes precedence, and GWT's thread-local request is
		// used only when none was set.
		if (null == httpServletRequest) {
			return this.getThreadLocalRequest();
		}
		return httpServletRequest;
	}

	protected void setRequest(final HttpServletRequest httpServletRequest) {
		this.httpServletRequest = httpServletRequest;
	}

}
