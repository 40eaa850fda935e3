package com.soltevo.transition.server.utils;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Transition netgroups data file Persistence handler.
 * 
 */
public class NetGroupsHandler {

    /**
     * Compared against getMethod() to decide between returning only the size and returning the
     * body.
     */
    private static final String METHOD_HEAD = "HEAD";

    /**
     * Same rule as in LocalUsersGroupsHandler: exactly one non-empty path segment that is neither
     * "." nor "..".
     */
    private static boolean isPlainFileName(String name) {
        return !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    /**
     * Serves the collected netgroups file for a session or an old CFT project. The file name is
     * always ns-collect-netgroups.txt. For HEAD only Content-Length is sent, and for any other
     * method the content is sent.
     */
    public void readNetgroupsFile(HttpServletRequest request,
            HttpServletResponse response) throws IOException {

        String extraPath = request.getPathInfo();
        PrintWriter out = response.getWriter();
        String[] extraPathDetails = extraPath.split("[/]");
        // In the session layout the third segment takes no part in locating the file. Only the
        // session name is used.
        if (extraPathDetails.length == 3) {
            // Transition Session case
            String sessionName = extraPathDetails[1];
            try {
                if (TransitionSession.exists(sessionName)) {
                    // The file lives at <sessions top dir>/<session>/CTA/ns-collect-netgroups.txt.
                    File sessionCtaPath = new File(new File(
                            TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR
                                    .get(TransitionOptionValueStore.getOptionValueStore()),
                            sessionName), "CTA");
                    File netgroupsPath = new File(sessionCtaPath,
                            "ns-collect-netgroups.txt");
                    if (netgroupsPath.exists()) {
                        // Check if it is read or head operation
                        String method = request.getMethod();
                        // A HEAD reply carries the file length in bytes, so clients can learn the
                        // size without a body. For example a 2048-byte file yields
                        // "Content-Length: 2048".
                        if (METHOD_HEAD.equals(method)) {
                            long length = netgroupsPath.length();
                            // Set the content length
                            response.setHeader("Content-Length",
                                    Long.toString(length));
                        }
                        else {
                            // Get the netgroups file content
                            FileInputStream stream = new FileInputStream(
                                    netgroupsPath);
                            while (stream.available() > 0) {
                                out.write(stream.read());
                            }
                            stream.close();
                        }
                    }
                    else {
                        // Send a NOT FOUND error to the client
                        response.sendError(HttpServletResponse.SC_NOT_FOUND,
                                "Netgroups data file does not exist");
                    }

                }
                else {
                    // Send a NOT FOUND error to the client
                    response.sendError(HttpServletResponse.SC_NOT_FOUND,
                            "Project '" + sessionName + "' does not exist.");
                }

            }
            catch (TransitionSessionException e) {
                // Send an error to the client
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                        e.getErrorCode() + " - " + e.getMessage());
            }

        }
        else if (extraPathDetails.length == 4) {

            // CFT old Project case
            String projectName = extraPathDetails[1];
            if (CftProjectPathUtils.doesProjectExist(projectName)) {
                // The project exist, we are going to attempt and read the file
                // that has been set
                if (!isPlainFileName(extraPathDetails[2])) {
                    response.sendError(HttpServletResponse.SC_BAD_REQUEST,
                            "Error: Unrecognized request.");
                    return;
                }

                // The result is <project CTA dir>/<segment 2>/ns-collect-netgroups.txt.
                File vfilerCtaPath = new File(
                        CftProjectPathUtils.getTransitionProjectCtaDir(projectName),
                        extraPathDetails[2]);
                File netgroupsPath = new File(vfilerCtaPath,
                        "ns-collect-netgroups.txt");
                if (netgroupsPath.exists()) {
                    // Check if it is read or head operation
                    String method = request.getMethod();
                    if (METHOD_HEAD.equals(method)) {
                        long length = netgroupsPath.length();
                        // Set the content length
                        response.setHeader("Content-Length",
                                Long.toString(length));
                    }
                    else {
                        // Get the netgroups file content
                        FileInputStream stream = new FileInputStream(
                                netgroupsPath);

                        while (stream.available() > 0) {
                            out.write(stream.read());
                        }
                        stream.close();
                    }
                }
                else {
                    // Send a NOT FOUND error to the client
                    response.sendError(HttpServletResponse.SC_NOT_FOUND,
                            "Netgroups data file does not exist");
                }
            }
            else {
                // Send a NOT FOUND error to the client
                response.sendError(HttpServletResponse.SC_NOT_FOUND,
                        "Project '" + projectName + "' does not exist.");
            }
        }
        else {
            // Invalid request
            // Send a BAD REQUEST error to the client
            response.sendError(HttpServletResponse.SC_BAD_REQUEST,
                    "Error: Unrecognized request.");
        }
    }
}
