/*
 * Routes HTTP requests by method and by the servlet path joined with the path info. GET requests
 * ending in lug.7z or netgroups.txt go to a LocalUsersGroupsHandler read or a NetGroupsHandler
 * read, PUT requests ending in lug_status.7z go to a LocalUsersGroupsHandler write, and anything
 * else gets a 400. The lifecycle methods only set the running flag, which handleRequest does not
 * read.
 */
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
 * Handles the general-services requests for the local users/groups and netgroups files.
 */
public class GeneralServicesHandler implements HttpRequestHandler, SmartLifecycle {

    /**
     * The PUT send method.
     */
    private static final String METHOD_PUT = "PUT";
    /**
     * The GET send method.
     */
    private static final String METHOD_GET = "GET";

    /**
     * Whether it is running.
     */
    private transient boolean   running;

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getPhase() {
        // The highest phase makes Spring start this bean after lower-phase beans and stop it
        // before them.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isAutoStartup() {
        return true;
    }

    @Override
    public void stop(final Runnable callback) {
        running = false;

    }

    /**
     * Dispatches GET and PUT requests to the matching file handler; unrecognized requests get a 400 response.
     */
    @Override
    public void handleRequest(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {

        String method = request.getMethod();
        String servletPath = request.getServletPath();
        // Path info can be null; concatenation then appends "null", which matches no pattern
        // below, so the request ends in a 400.
        String extraPath = request.getPathInfo();

        if (METHOD_GET.equals(method)) {
            // matches() needs the whole string, and .+ needs at least one character, so
            // "/general-services" plus "/host1/lug.7z" matches but "/general-services/lug.7z" does
            // not.
            if ((servletPath + extraPath).matches("(/general-services/).+(/lug.7z)")) {
                // A new handler is created on each request, so this class holds no handler between
                // calls.
                LocalUsersGroupsHandler lugHandler = new LocalUsersGroupsHandler();
                lugHandler.readLugEncryptedFile(request, response);
            } else if ((servletPath + extraPath).matches("(/general-services/).+(/netgroups.txt)")) {
                NetGroupsHandler handler = new NetGroupsHandler();
                handler.readNetgroupsFile(request, response);
            } else {
                response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Error: Unrecognized request.");
            }
        } else if (METHOD_PUT.equals(method)) {
            // Only lug_status.7z is accepted for PUT; a PUT to lug.7z or netgroups.txt falls
            // through to the 400 below.
            if ((servletPath + extraPath).matches("(/general-services/).+(/lug_status.7z)")) {
                LocalUsersGroupsHandler lugHandler = new LocalUsersGroupsHandler();
                lugHandler.writeLugEncryptedFile(request, response);
            } else {
                response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Error: Unrecognized request.");
            }

        } else {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Error: Unrecognized request.");
        }

    }
}
