package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.client.service.LogBundleService;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.support.log.bundling.LogBundler;
import com.soltevo.transition.support.log.bundling.LogBundlerFactory;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Log bundling Servlet initialization.
 * Handle all log bundling GUI interaction from client.
 * Methods will be invoked on respective client call.
 * 
 */
public class LogBundleServiceImpl extends RemoteServiceServlet implements
	LogBundleService {

    private static final long serialVersionUID = 4124427268646296378L;
    private transient HttpServletRequest httpServletRequest;
    private static final String SEVEN_MODE = "7MTT";
    private static final String SEPARATOR = "-";
    private static final String ZIP_FORMAT = ".zip";
    
    /**
     * Static, so one version service and one log bundler serve every instance and request.
     */
    private static VersionServiceImpl version = new VersionServiceImpl();
    private static LogBundler logBundle = LogBundlerFactory.createLogBundler();
    private static final Logger logger = LoggerFactory
    	.getLogger(LogBundleServiceImpl.class);

    /**
     * This method returns the file path of Zip file which contains log bundle.
     */
    @Override
    public String collectLogs()throws TransitionGUIException {
    	String logBundlePath = null;
    	// The session is validated before any log is collected.
    	HttpSession httpSession =getRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	
    	logger.info("collectLogs : Collect Transition logs from Server");
    	// get the name of the zip file from the 7MTT version
		String logBundleName = SEVEN_MODE + version.getVersion().getVersion() + SEPARATOR
			+ TransitionAdapterUtil.generateTimeStamp() + ZIP_FORMAT;
		try {
			logBundlePath = logBundle.createLogBundle(logBundleName);
		} catch (IOException exception) {
			// If the handler returns instead of throwing, null is returned as the path.
			TransitionGUIExceptionHandler.handleGenericException(exception);
		}
    	return logBundlePath;
    }
    
    /**
     * Returns the request set explicitly, or the thread-local request otherwise.
     * @return HTTP servlet request object.
     */
	public HttpServletRequest getRequest() {
		// A request set through setRequest takes precedence. Otherwise GWT's thread-local request
		// for the current RPC call is used.
		if (null == httpServletRequest) {
			return getThreadLocalRequest();
		} else {
			return httpServletRequest;
		}
	}
	/**
	 * Sets the HTTP servlet request object to be used instead of the thread-local one.
	 * @param httpServletRequest Object of HttpServletRequest
	 */
	protected void setRequest(HttpServletRequest httpServletRequest) {
		// Passing null restores the thread-local lookup.
		this.httpServletRequest = httpServletRequest;
	}
}
