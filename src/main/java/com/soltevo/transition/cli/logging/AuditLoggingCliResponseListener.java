package com.soltevo.transition.cli.logging;

import com.google.common.base.Joiner;
import com.soltevo.autocli.CliResponseListener;
import com.soltevo.autocli.CliUtil;
import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.common.logging.AuditLabel;

/**
 * Log cli request, success and errors
 * 
 */
public class AuditLoggingCliResponseListener implements CliResponseListener {

    private final CliAuditLogger auditLogger;
    private final String         rootPackage;

    /**
     * @param rootPackage The root package to pass all the commands.
     * @param cliAuditLogger {@link CliAuditLogger} object to log audit logs.
     */
    public AuditLoggingCliResponseListener(String rootPackage, CliAuditLogger cliAuditLogger) {
        this.rootPackage = rootPackage;
        this.auditLogger = cliAuditLogger;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleResponse(String[] cliArgs, Class<?> cliHandlerClass, boolean isHelp, CliResponse response,
            Throwable throwable) {

        // Computed first so sensitive commands are masked in every branch below, including errors.
        String cliArgsAsString = getCliCommandStringToLog(cliArgs, cliHandlerClass, isHelp);

        if (throwable == null) {
            if (response instanceof SimpleTextResponse) {
                if (isHelp) {
                    // cliArgs[0] is used as the audit application name, so cliArgs must hold at
                    // least one element.
                    auditLogger.info(cliArgsAsString, AuditLabel.IN, cliArgs[0]);
                } else {
                    // Plain text responses have their output appended after a colon, for example
                    // "cmd arg:done".
                    auditLogger.notice(cliArgsAsString + ":" + ((SimpleTextResponse) response).getResponseText(),
                            AuditLabel.IN, cliArgs[0]);
                }
            } else {
                auditLogger.notice(cliArgsAsString, AuditLabel.IN, cliArgs[0]);
            }
        } else {
            // With a throwable set, the response is expected to be non-null, as the exception
            // handler always returns one.
            int cliExecutionStatus = response.getExecutionStatus();
            // network errors are not audit logged
            if (7 == cliExecutionStatus) {
                return;
            }
            if (isHelp) {
                auditLogger.info(cliArgsAsString, AuditLabel.IN, cliArgs[0]);
            } else {
                // The cause's message is preferred when present; it is appended directly with no
                // separator.
                String message = cliArgsAsString
                        + (throwable.getCause() == null ? throwable.getLocalizedMessage() : throwable.getCause()
                                .getLocalizedMessage());
                auditLogger.error(message, AuditLabel.ERR, cliArgs[0]);
            }
        }

    }

    /**
     * Method returns a printable string for the cli command provided
     * 
     * @param cliArgs The cli command passed on the command line.
     * @param cliHandlerClass The cli handler class passed on the command line.
     * @param isHelp Whether the command is a help command
     * @return String cli command to be logged.
     */
    private String getCliCommandStringToLog(String[] cliArgs, Class<?> cliHandlerClass, boolean isHelp) {
        // A non-null handler class must carry the Cli annotation, or this call fails on null.
        // Sensitive commands log only the command words plus a fixed mask, never the real
        // arguments.
        if (cliHandlerClass != null && cliHandlerClass.getAnnotation(Cli.class).sensitive()) {
            return Joiner.on(' ').join(CliUtil.getCommandArrayForHandler(rootPackage, cliHandlerClass))
                    + (isHelp ? " help " : " ") + "********";
        }
        return Joiner.on(' ').join(cliArgs);
    }
}
