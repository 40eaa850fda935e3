package com.soltevo.transition.server.generalServices;

import com.soltevo.transition.server.utils.LocalUsersGroupsHandler;
import com.soltevo.transition.server.utils.NetGroupsHandler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.SmartLifecycle;
import org.springframework.web.HttpRequestHandler;

/**
 * Serves the general-services files over HTTP and joins the Spring lifecycle so the container can
 * start and stop it; the running flag is never read by handleRequest, so requests are still served
 * after stop.
 */
public class GeneralServicesHandler implements HttpRequestHandler, SmartLifecycle {

	private static final String METHOD_GET = "GET";
	private static final String METHOD_PUT = "PUT";
	private static final String METHOD_HEAD = "HEAD";

	/**
	 * @see Lifecycle#start()
	 */
	public void start() {
		// This component is whenever available. If the container calls the stop
		// method, it may still serve content until it shuts down.
		running = true;
	}
	
	/**
	 * @see Lifecycle#stop()
	 */
	public void stop() {
		running = false;
	}

	/**
	 * Always return <code>true</code>. 
	 * If the container wants to stop this component, it needs to call {@link #stop(Runnable)} or {@link #stop()}.
	 * @see SmartLifecycle#isAutoStartup()
	 */
	public boolean isAutoStartup() {
		return true;
	}

	/**
	 * @see Lifecycle#isRunning()
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * @see Phased#getPhase()
	 */
	public int getPhase() {
		// Integer.MAX_VALUE puts this component in the last phase to start and the first to stop.
		return Integer.MAX_VALUE;
	}
	private transient boolean running;

	/**
	 * Sets the {@link Lifecycle#isRunning()} flag to <code>false</code> and calls the callback.
	 * @see SmartLifecycle#stop(Runnable)
	 */
	public void stop(Runnable callback) {
		running = false;
		if (callback != null) {
			callback.run();
		}
	}

	@Override
	public void handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		
		String method = request.getMethod();
        String servletPath = request.getServletPath();
        String extraPath = request.getPathInfo();

        if (METHOD_GET.equals(method) || METHOD_HEAD.equals(method)) {
        	// The pattern must match the whole path, so ".+" needs at least one segment between
        	// the prefix and the file name; a path with no such segment falls through to 400. When
        	// getPathInfo returns null, the concatenation ends in "null" and no pattern matches.
        	if ((servletPath + extraPath).matches("(/general-services/).+(/lug.7z)")){
        		// encrypted local user groups requested.
        		LocalUsersGroupsHandler lugHandler = new LocalUsersGroupsHandler();
        		lugHandler.readLugEncryptedFile(request, response);
        	} else if ((servletPath + extraPath).matches("(/general-services/).+(/netgroups.txt)")) {
        		// netgroups requested
        		NetGroupsHandler handler = new NetGroupsHandler();
        		handler.readNetgroupsFile(request, response);
        	} else if ((servletPath + extraPath).contains("lug_reach_precheck.7z")){
        		// firewall reachability check includes LUG file being requested.
				response.sendError(499, "LUG passed firewall check");
			} else {
				response.sendError(400, "Error: Unrecognized request.");
			}
        } else if (METHOD_PUT.equals(method)){
        	// put the encrypted LUG file.
    		if ((servletPath + extraPath).matches("(/general-services/).+(/lug_status.7z)")){
    			LocalUsersGroupsHandler lugHandler = new LocalUsersGroupsHandler();
        		lugHandler.writeLugEncryptedFile(request, response);
    		} else {
				response.sendError(400, "Error: Unrecognized request.");
			}
		} else {
			response.sendError(400, "Error: Unrecognized request.");
		}

	}

}
