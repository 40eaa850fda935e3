/*
 * Returns the netgroups data collected for a session, read from <sessions top
 * directory>/<session>/CTA/ns-collect-netgroups.txt, for a request path of the form
 * "/<session>/<name>". It checks the path shape, confirms the session exists and sends the file's
 * bytes to the response writer. Otherwise it answers 400, 404 or 500 through sendError.
 */
package com.soltevo.transition.server.utils;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetGroupsHandler {
	public void readNetgroupsFile(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String extraPath = request.getPathInfo();
		PrintWriter out = response.getWriter();
		String[] extraPathDetails = extraPath.split("[/]");
		// Exactly three parts are required, as "/s1/x" gives "", "s1" and "x", but the third part
		// is never used, so any name returns the same fixed file.
		if(extraPathDetails.length == 3){
			String sessionName = extraPathDetails[1];
			try {
				if(TransitionSession.exists(sessionName)){
					File sessionCtaPath = new File(new File(TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR.get(TransitionOptionValueStore.getOptionValueStore()), sessionName), "CTA");
					// The file name is a constant, so the request cannot choose which file under
					// CTA is read.
					File netgroupsPath = new File(sessionCtaPath, "ns-collect-netgroups.txt");
					if(netgroupsPath.exists()){
						FileInputStream stream = new FileInputStream(netgroupsPath);
						while(stream.available() > 0){
							out.write(stream.read());
						}
						stream.close();
					}else{
						response.sendError(HttpServletResponse.SC_NOT_FOUND, "Netgroups data file does not exist");
					}
				}else{
					response.sendError(HttpServletResponse.SC_NOT_FOUND, "Session '" + sessionName + "' does not exist.");
				}
			} catch (TransitionSessionException e) {
				// A TransitionSessionException from exists() becomes a 500 carrying its error code
				// and message.
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, (e.getErrorCode() + " - " + e.getMessage()));
			}
		}else{
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Error: Unrecognized request.");
		}
	}
}
