/*
 * Servlet filter that tags every request's log output with the client IP address, the protocol set
 * through setProtocol and a placeholder app name, using the SLF4J MDC of the thread that handles
 * the request.
 */
package com.soltevo.transition.server.logging;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.slf4j.MDC;

public class PreSecurityAuditLoggerConfigFilter implements Filter {
    private String protocol;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    @Override
    public void doFilter(final ServletRequest req, final ServletResponse res, final FilterChain chain)
            throws IOException, ServletException {
        //IP address of request source.
        MDC.put("ipaddr", req.getRemoteAddr());
        //App name, not yet known at this point.
        MDC.put("app", "Unknown");
        MDC.put("proto", protocol);

        try {
            chain.doFilter(req, res);
        } finally {
            MDC.remove("ipaddr");
            MDC.remove("app");
            MDC.remove("proto");
        }
    }

    @Override
    public void destroy() {
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
