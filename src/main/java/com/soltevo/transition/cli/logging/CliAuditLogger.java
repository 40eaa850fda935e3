package com.soltevo.transition.cli.logging;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.transition.api.audit.AuditLogAddEntryRequest;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.logging.AuditLabel;
import com.soltevo.transition.common.logging.AuditPriority;
import com.soltevo.transition.common.logging.AuditProtocol;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Use CliAuditLogger to log command submission, command success and command
 * failure.
 * 
 */
public class CliAuditLogger {

    private static final Logger      LOGGER = LoggerFactory.getLogger(CliAuditLogger.class);
    /**
     * Every audit entry is sent through this runner, so each log call makes an API request.
     */
    private ZapiRunnerTransitionServer zapiRunner;

    public CliAuditLogger(ZapiRunnerTransitionServer zapiRunner) {
        this.zapiRunner = zapiRunner;
    }

    /**
     * Log action requests received by the CLI with the specified message.
     * 
     * @param msg The message.
     */
    public void notice(String msg, AuditLabel label, String appName) {
        logMessage(msg, label, AuditPriority.NOTICE, appName);
    }

    /**
     * Log informational events associated with the CLI and running programs with
     * the specified message.
     * 
     * @param msg The message.
     */
    public void info(String msg, AuditLabel label, String appName) {
        logMessage(msg, label, AuditPriority.INFO, appName);
    }

    /**
     * Log non-error conditions associated with the running programs with the
     * specified message.
     * 
     * @param msg The message.
     */
    public void warn(String msg, AuditLabel label, String appName) {
        logMessage(msg, label, AuditPriority.WARN, appName);
    }

    /**
     * Log errors with the specified message.
     * 
     * @param msg The message.
     */
    public void error(String msg, AuditLabel label, String appName) {
        logMessage(msg, label, AuditPriority.ERROR, appName);
    }

    /**
     * Log critical errors associated with cluster services with the specified
     * message.
     * 
     * @param msg The message.
     */
    public void critical(String msg, AuditLabel label, String appName) {
        logMessage(msg, label, AuditPriority.CRITICAL, appName);
    }

    /**
     * Log emergency level events with the specified message.
     * 
     * @param msg The message.
     */
    public void emergency(String msg, AuditLabel label, String appName) {
        logMessage(msg, label, AuditPriority.EMERGENCY, appName);
    }

    /**
     * All priority methods funnel here; interface is always CMD and the IP is looked up fresh on
     * each call.
     */
    private void logMessage(String msg, AuditLabel label, AuditPriority priority, String appName) {
        AuditLogAddEntryRequest request = new AuditLogAddEntryRequest();

        request.setAuditApplicationName(appName);
        request.setAuditInterface(AuditProtocol.CMD.toAPIString());
        request.setAuditIpAddress(getClientIpAddress());
        request.setAuditMessage(msg);
        request.setAuditPriority(priority.toAPIString());
        request.setAuditType(label.toAPIString());

        // A failed audit send is only logged locally, so an audit failure never breaks the CLI
        // command.
        try {
            zapiRunner.executeZapi((APIRequest) request);
        } catch (TransitionException e) {
            LOGGER.error("Error occurred while audit logging the message. Reason: " + e.getMessage(), e);
        }
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("MDM_INETADDRESS_GETLOCALHOST")
    private String getClientIpAddress() {
        try {
            // This is the address of the local host running the CLI, not a remote peer.
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            LOGGER.debug("Failed to fetch client ip address.", e);
            // Placeholder address used when the host cannot be resolved, so the entry is still
            // sent.
            return "x.x.x.x";
        }
    }
}
