package com.soltevo.transition.common.logging;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.MessageKey;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.ontap.api.ems.EmsAutosupportLogRequest;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * All audit messages go to a logger named "audit", not to a class logger, so logging configuration
 * must route that name.
 */
public final class AuditLogger {
    public static final String USER_MDC_KEY = "user";

    public static final String IPADDR_MDC_KEY = "ipaddr";

    public static final String APP_MDC_KEY = "app";

    public static final String PRIORITY_MDC_KEY = "priority";

    public static final String LABEL_MDC_KEY = "label";

    public static final String INTENT_MDC_KEY = "intent";

    public static final String AUDIT_LOGGER_NAME = "audit";

    private static final String MESSAGE_FORMAT = "[%s:%s]:%s:%s:%s:[%s]:%s:%s";

    /** Singleton instance */
    private static final AuditLogger INSTANCE = new AuditLogger();

    private final Logger backingLogger;

    /** Internal logger instance */
    private static final Logger LOGGER = LoggerFactory.getLogger(AuditLogger.class);

    /** The operating system. */
    private final transient OperatingSystem operatingSystem = OperatingSystem.createInstance();

    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "LO_SUSPECT_LOG_CLASS", justification = "Audit log is a feature level log with a specific name, not a class level logger")
    private AuditLogger() {
        backingLogger = LoggerFactory.getLogger(AUDIT_LOGGER_NAME);
    }

    public static AuditLogger getAuditLogger() {
        return INSTANCE;
    }

    /**
     * Write an audit log message with the indicated label and priority
     * 
     * @param label
     *            The audit log label for this message
     * @param priority
     *            The relative priority of this message
     * @param msg
     *            The message to log
     */
    public void log(AuditLabel label, AuditPriority priority, String msg) {
        // With no ZapiRunnerCMode, no EMS event is raised. Only the audit log and the Windows
        // event are written.
        log(null, 0, "", label, priority, msg);
    }

    /**
     * Write an audit log message with the indicated label and priority
     * 
     * @param zapiRunnerCMode
     *            The ZapirRunnerCMode instance to be used for raising EMS
     *            Messages
     * @param eventId
     *            The Event Id of the EMS event
     * @param category
     *            The category of the EMS event
     * @param label
     *            The audit log label for this message
     * @param priority
     *            The relative priority of this message
     * @param msg
     *            The message to log
     */
    public void log(ZapiRunnerCMode zapiRunnerCMode, long eventId, String category, AuditLabel label, AuditPriority priority, String msg) {
        // label and priority must not be null, or a NullPointerException occurs before anything is
        // logged.
        MDC.put(LABEL_MDC_KEY, label.name().toLowerCase(Locale.US));
        MDC.put(PRIORITY_MDC_KEY, priority.toLogString());
        // The label and priority MDC entries must be set before these calls, because both the log
        // layout and the Windows event text read them.
        backingLogger.info(msg);
        raiseWindowsEvent(priority, msg);
        if (zapiRunnerCMode != null) {
            raiseEmsAutosuppportEvent(zapiRunnerCMode, eventId, category, msg, priority, false);
        }
        // These entries are removed only on normal return, so an unchecked exception above leaves
        // them on the thread's MDC.
        MDC.remove(LABEL_MDC_KEY);
        MDC.remove(PRIORITY_MDC_KEY);
    }

    /**
     * Raise the EMS using the EMSAutoSupportLogRequest using the
     * ZapiRunnnerCMode instance passed to this method
     * 
     * @param zapiRunnerCMode
     * @param eventId
     * @param category
     * @param emsMessage
     * @param priority
     * @param isAutoSupportMessage
     */
    public void raiseEmsAutosuppportEvent(ZapiRunnerCMode zapiRunnerCMode, long eventId, String category, String emsMessage, AuditPriority priority, boolean isAutoSupportMessage) {
        try {
            // The computer name is read from the thread's IPADDR MDC entry, and is null if the
            // caller never set it.
            zapiRunnerCMode.executeVserverizedZapi(new EmsAutosupportLogRequest().withAppVersion(VersionProperties.getVersionNumber()).withAutoSupport(isAutoSupportMessage).withCategory(category)
                    .withComputerName(MDC.get(IPADDR_MDC_KEY)).withEventDescription(emsMessage).withEventId(eventId).withEventSource(VersionProperties.getProductName())
                    .withLogLevel(priority.getEmsLogLevel()));
        } catch (Exception e) {
            // Any failure is only logged and never propagated, so a failed EMS call cannot stop
            // the audit log write.
            LOGGER.error("Unexpected error while raising EMS message", e);
        }
    }

    /**
     * Write an audit log message with the indicated label and priority
     * 
     * @param label
     *            The audit log label for this message
     * @param priority
     *            The relative priority of this message
     * @param key
     *            The MsgKey to log
     */
    public void log(AuditLabel label, AuditPriority priority, MessageKey key, Object... args) {
        // The key is localized before delegating, so no EMS event is raised on this path either.
        log(label, priority, key.localize(args));
    }

    /**
     * Write an audit log message to the Windows event logger.
     * 
     * @param priority
     *            The LogLevel of the event to log
     * @param msg
     *            The message to log
     */
    private void raiseWindowsEvent(AuditPriority priority, String msg) {
        // On non-Windows systems, only the audit log receives the message.
        if (!operatingSystem.isWindows()) {
            return; // early exit on non-windows platforms
        }

        // reduce the audit priority scheme to the 3-level Windows
        // controlled vocabulary
        LogLevel logLevel;
        switch (priority) {
            case CRITICAL:
            case EMERGENCY:
            case ERROR:
                logLevel = LogLevel.ERROR;
                break;

            case INFO:
            case NOTICE:
                logLevel = LogLevel.INFO;
                break;

            case WARN:
                logLevel = LogLevel.WARN;
                break;

            default:
                // This falls back to INFO rather than failing, so a new AuditPriority constant
                // still logs, but also reports an error.
                logLevel = LogLevel.INFO; // this should never happen
                LOGGER.error("Unexpected audit priority: " + priority);
                break;
        }

        try {
            // The format fills eight fields: app, priority, user, proto, label, ipaddr, intent and
            // msg. Any MDC value that is unset appears as "null".
            operatingSystem.systemEvent(logLevel, "Coordinator", MsgKey.LOG_MESSAGE, new Object[] { String.format(MESSAGE_FORMAT, MDC.get(APP_MDC_KEY), MDC.get(PRIORITY_MDC_KEY),
                    MDC.get(USER_MDC_KEY), MDC.get("proto"), MDC.get(LABEL_MDC_KEY), MDC.get(IPADDR_MDC_KEY), MDC.get(INTENT_MDC_KEY), msg) });
        } catch (Exception e) {
            LOGGER.error(String.format("Failed to log the OS System Event for message [%s]. Exception: [%s]", msg, e.getMessage()));
        } catch (NoClassDefFoundError e) {
            LOGGER.error(String.format("Failed to log the OS System Event for message [%s]. Exception: [%s]", msg, e.getMessage()));
        }
    }
}
