/*
 * Writes audit records to the SLF4J logger named "audit", tagging each with label and priority MDC
 * entries only for the duration of the call. On Windows it also raises a system event whose text
 * combines those and other MDC entries. When a ZAPI runner is supplied, the message is also sent
 * as an EMS autosupport-log request. All callers share the single instance returned by
 * getAuditLogger.
 */
package com.soltevo.transition.common.logging;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.MessageKey;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ems.EmsAutosupportLogRequest;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Simple wrapper around an SLF4J logger.
 * <p>
 * Provides type check for the audit labels and applies the proper MDC tags based on them.
 * <p>
 * Also provides for access to the static instance.
 */
public final class AuditLogger {

  /*
   * These constants are externally visible so that backing logger configuration can reference
   * them.
   */
  public static final String USER_MDC_KEY = "user";
  public static final String IPADDR_MDC_KEY = "ipaddr";
  public static final String APP_MDC_KEY = "app";
  public static final String PRIORITY_MDC_KEY = "priority";
  public static final String LABEL_MDC_KEY = "label";
  public static final String INTENT_MDC_KEY = "intent";

  public static final String AUDIT_LOGGER_NAME = "audit";

  /*
   * [app:priority]:user:protocol:label:[ipaddr]:intent:message
   */
  private static final String MESSAGE_FORMAT = "[%s:%s]:%s:%s:%s:[%s]:%s:%s";

  private static final AuditLogger INSTANCE = new AuditLogger();

  private final Logger backingLogger;

  private static final Logger LOGGER = LoggerFactory.getLogger(AuditLogger.class);

  private final transient OperatingSystem operatingSystem = OperatingSystem.createInstance();

  // Private for enforce singleton
  @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "LO_SUSPECT_LOG_CLASS", justification = "Audit log is a feature level log with a specific name, not a class level logger")
  private AuditLogger() {
    // A feature name rather than the class name, so logging configuration can route audit records
    // separately by AUDIT_LOGGER_NAME.
    this.backingLogger = LoggerFactory.getLogger(AUDIT_LOGGER_NAME);
  }

  public static AuditLogger getAuditLogger() {
    return INSTANCE;
  }

  /**
   * A null runner, event id 0 and an empty category mean only the audit line and the Windows event
   * are produced.
   */
  public void log(AuditLabel label, AuditPriority priority, String msg) {
    log(null, 0, "", label, priority, msg);
  }

  public void log(ZapiRunnerCMode zapiRunnerCMode, long eventId, String category, AuditLabel label, AuditPriority priority,
      String msg) {
    // Tags with the constant name, not the API string, so ERR becomes "err" though its API string
    // is "error". Both entries are removed at the end so later log lines on this thread do not
    // carry them.
    MDC.put(AuditLogger.LABEL_MDC_KEY, label.name().toLowerCase(Locale.US));
    MDC.put(AuditLogger.PRIORITY_MDC_KEY, priority.toLogString());
    backingLogger.info(msg); // always logged at info; the priority is carried in the MDC
    // Must run before the MDC entries are removed, since the event text reads the label and
    // priority back from the MDC.
    raiseWindowsEvent(priority, msg);
    if (zapiRunnerCMode != null) {
      // without a zapi runner only the audit log and the system event are written, no EMS event
      raiseEmsAutosuppportEvent(zapiRunnerCMode, eventId, category, msg, priority, false);
    }
    MDC.remove(AuditLogger.LABEL_MDC_KEY);
    MDC.remove(AuditLogger.PRIORITY_MDC_KEY);
  }

  /**
   * Any exception is caught and logged on the class logger, so an EMS failure never reaches the
   * caller of log. The computer name is whatever the current thread's MDC holds under "ipaddr".
   */
  public void raiseEmsAutosuppportEvent(ZapiRunnerCMode zapiRunnerCMode, long eventId, String category, String emsMessage,
      AuditPriority priority, boolean isAutoSupportMessage) {
    try {
      zapiRunnerCMode.executeVserverizedZapi((APIRequest) new EmsAutosupportLogRequest()
          .withAppVersion(VersionProperties.getVersionNumber()).withAutoSupport(isAutoSupportMessage).withCategory(category)
          .withComputerName(MDC.get(IPADDR_MDC_KEY)).withEventDescription(emsMessage).withEventId(eventId)
          .withEventSource(VersionProperties.getProductName())
          .withLogLevel(priority.getEmsLogLevel()));
    } catch (Exception e) {
      LOGGER.error("Unexpected error while raising EMS message", e);
    }

  }

  /**
   * Localizes the key with args, then takes the three-argument path, so no EMS event is raised.
   */
  public void log(AuditLabel label, AuditPriority priority, MessageKey key, Object... args) {
    log(label, priority, key.localize(args));
  }

  private void raiseWindowsEvent(AuditPriority priority, String msg) {
    if (!this.operatingSystem.isWindows()) {
      return;
    }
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
      // Every current priority has a case, so this runs only for a constant added without one
      // here, and it falls back to INFO.
      default:
        logLevel = LogLevel.INFO;
        LOGGER.error("Unexpected audit priority: " + priority);
        break;
    }

    // Unset MDC entries print as "null": with only priority WARN and label "in" set, message "m"
    // gives "[null:WARN]:null:null:in:[null]:null:m".
    this.operatingSystem.systemEvent(logLevel, "Coordinator", MsgKey.LOG_MESSAGE, new Object[] {String.format(MESSAGE_FORMAT,
        MDC.get(AuditLogger.APP_MDC_KEY), MDC.get(AuditLogger.PRIORITY_MDC_KEY), MDC.get(AuditLogger.USER_MDC_KEY),
        MDC.get(AuditProtocol.MDC_KEY), MDC.get(AuditLogger.LABEL_MDC_KEY), MDC.get(AuditLogger.IPADDR_MDC_KEY),
        MDC.get(AuditLogger.INTENT_MDC_KEY), msg)});
  }

}
