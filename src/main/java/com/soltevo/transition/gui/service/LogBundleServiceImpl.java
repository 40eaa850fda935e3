package com.soltevo.transition.gui.service;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.gui.client.service.LogBundleService;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.support.log.bundling.LogBundler;
import com.soltevo.transition.support.log.bundling.LogBundlerFactory;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Call for log bundle generation
 *
 */
public class LogBundleServiceImpl extends AbstractTransitionServiceServlet 
                                  implements LogBundleService{

    private static final long serialVersionUID = 4124427268646296378L;
    
    private transient HttpServletRequest httpServletRequest;

    /**
     * A single static bundler is created when the class loads and is shared by all servlet
     * instances and requests.
     */
    private static LogBundler logBundle = LogBundlerFactory.createLogBundler();
    
    /** The logger instance. */
    private static final Logger logger = LoggerFactory .getLogger(LogBundleServiceImpl.class);
    
    /**
     * Collect the Transition logs on the server into a log bundle
     * @return path of the created log bundle
     * @throws TransitionGUIException
     */
    @Override
    public String collectLogs() throws TransitionGUIException{
        
        String logBundlePath = null;
        logger.info("collectLogs : Collect Transition logs from Server");
        try {
            logBundlePath = logBundle.createLogBundle();

        } catch (TransitionException exception) {
            // The handler converts the error into a GUI exception. If it returns instead of
            // throwing, the method returns a null path.
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
        return logBundlePath;
    }
    
    /**
     * Get the HTTP Servlet request object
     * @return the set request, or the thread local request if none is set
     */
    public HttpServletRequest getRequest() {
        // An explicitly set request takes precedence over the container's thread local request.
        if (null == httpServletRequest) {
            return(getThreadLocalRequest());
        }
        return httpServletRequest;
    }
    
    protected void setRequest(final HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }
}
