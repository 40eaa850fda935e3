/*
 * Runs a controller precheck assessment for a list of controller host names and returns the
 * relative path of the generated HTML report. It builds an output name from the session user (when
 * present) and the current time in milliseconds, resolves the host names to IP addresses, and
 * hands both to MulticontrollerPrecheckHandler. A non-null handler result becomes
 * "tmc/<name>.html" and a null result gives null. Any exception is logged and passed to
 * TransitionGUIExceptionHandler.
 */
package com.soltevo.transition.gui.service;

import com.soltevo.transition.gui.client.service.FilerAssessmentService;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.multicontrollerprecheck.MulticontrollerPrecheckHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation class for {@link FilerAssessmentService} . Service class
 * consists of controller precheck related details.
 *
 *
 */
public class FilerAssessmentServiceImpl extends
        AbstractTransitionServiceServlet implements FilerAssessmentService {

    /**
     * Prefix of the returned report path; the report name is the output file name plus ".html".
     */
    private static final String TMC_DIR = "tmc/";

    /** The controller precheck handler. */
    private final transient MulticontrollerPrecheckHandler controllerPrecheckHandler = new MulticontrollerPrecheckHandler();

    private static final Logger logger = LoggerFactory
            .getLogger(FilerAssessmentServiceImpl.class);

    private static final long serialVersionUID = 6887747490121877046L;

    /**
     * Injected request; while null, getRequest uses the servlet's thread-local request.
     */
    private transient HttpServletRequest httpServletRequest;

    @Override
    public String uploadfiler(final List<String> controllerList)
            throws TransitionGUIException {

        final HttpSession httpSession = getRequest().getSession();

        logger.info("uploadfiler : Uploading filer list for assessment");

        StringBuilder outputFileName = new StringBuilder();
        String outputfileNameStr = "";

        String userName = null;
        // Without a session user the name simply starts with "controllerprecheck-".
        if (null != httpSession && null != httpSession.getAttribute("username")) {
            userName = httpSession.getAttribute("username").toString();
            outputFileName.append(userName);
            outputFileName.append("-");
        }
        // The millisecond timestamp keeps names apart between runs; user "admin" at time 1000
        // gives "admin-controllerprecheck-1000".
        outputFileName.append("controllerprecheck-" + new Date().getTime());
        outputfileNameStr = outputFileName.toString();

        // Replace "\" with "_" in the file name built from the userName.
        outputfileNameStr = outputfileNameStr.replaceAll("\\\\", "_");

        // invoke controller precheck tool
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Assessing controller:- '{} ", controllerList);
            }

            // fetch the controller IPs first.
            List<String> controllerIPList = getControllerIPList(controllerList);

            // 7-mode buildstamp passed to the precheck tool.
            String result = this.controllerPrecheckHandler.handleRequest(
                    controllerIPList, "8.2.2", outputfileNameStr);

            logger.info("Controller assessment completed successfully!");

            // A null handler result means no report path is returned; otherwise the example above
            // becomes "tmc/admin-controllerprecheck-1000.html".
            if (result == null) {
                return null;
            } else {
                return (TMC_DIR + outputfileNameStr
                        + ".html");
            }

        } catch (Exception exception) {

            logger.error(exception.getMessage());
            // If the exception handler returns normally, the caller gets null instead of a path.
            TransitionGUIExceptionHandler.handleGenericException(exception);
            return null;
        }

    }

    /**
     * Retrieves a list of all controller ip addresses.
     *
     * @return list of controller ip addresses.
     * @throws TransitionGUIException
     */
    private List<String> getControllerIPList(final List<String> contollerHostList)
            throws TransitionGUIException {

        List<String> controllerIPList = new ArrayList<String>();
        logger.debug("getControllerIPList :  Fetch list of all controller IP");

        // A null host list gives an empty IP list, and controllers without an IP are skipped, so
        // the result can be shorter than the input.
        if (contollerHostList != null) {

            for (String hostName : contollerHostList) {
                Controller controllerRef = TransitionAdapterUtil
                        .getController(hostName);

                if (controllerRef.getIpAddress() != null) {
                    controllerIPList.add(controllerRef.getIpAddress());
                }
            }
        }

        return controllerIPList;
    }

    /**
     * An injected request takes precedence over the thread-local one.
     */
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
}
