/*
 * Starts the command-line tool. It tags the logging context with a project name taken from the
 * arguments, rebuilds logging into console and rolling-file outputs, and builds an executor that
 * dispatches commands over a localhost connection. It then ends the JVM with the resulting status.
 * A check runs before the executor and decides whether the requested command is disabled, and the
 * executor runs the arguments only when the check's status differs from the disabled status. A
 * static flag that signal handling can set overrides the final status with 99999.
 */
package com.soltevo.transition.cli;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.filter.ThresholdFilter;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.ConsoleAppender;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.util.FileSize;

import com.soltevo.autocli.CliExecutor;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.transition.cli.exception.TransitionCliExceptionHandler;
import com.soltevo.transition.cli.logging.AuditLoggingCliResponseListener;
import com.soltevo.transition.cli.logging.CliAuditLogger;
import com.soltevo.transition.cli.util.Check;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.conversion.TransitionConversionService;
import com.soltevo.transition.common.zapirunner.TlsSupport;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.lang.StringUtils;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Command line interface. This is the main entry point for the CLI.
 */
public final class CliMain {
    /**
     * Flag indicating if the signal interrupt is handelled.
     */
    private static boolean sigIntHandelled;
    /**
     * Error code for SIGINT command operation.
     */
    public static final int CTRL_C_ERROR_CODE = 99999;

    /**
     * Private constructor to prevent instantiation of this class.
     */
    private CliMain() {
    }

    /**
     * @param args
     *            The command line arguments.
     * @throws ConfigurationException
     *             the configuration exception
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public static void main(final String[] args) throws ConfigurationException, IOException {
        // Set before anything can open an HTTP connection, so the JDK's NTLM handling applies
        // transparent authentication to every host the CLI talks to.
        System.setProperty("jdk.http.ntlm.transparentAuth", "allHosts");

        // Installed before any configuration or execution work, so a signal that arrives at any
        // later point in main is already covered.
        installSignalHandler();

        // Stays -1 if anything in the try block throws before a status is assigned, because the
        // finally block exits with whatever value this holds.
        int returnCode = -1;
        /*
         * Execution status reported by the check when the CLI is disabled.
         */
        int executionStatusForDisabledCli = Check.EXECUTION_STATUS_FOR_DISABLED_CLI;

        try {
            // Put into the MDC before logging is configured, because the file patterns print
            // %mdc{project-name}, which tags every line this thread logs with the name.
            MDC.put("project-name", getSessionName(args));
            configureLogging();

            // The executor, its configuration and its ZAPI target are built before the disabled
            // check, so an invalid protocol setting exits here even for a command that would be
            // rejected as disabled.
            CliExecutor cliExecutor = createCliExecutor(args);
            Check check = new Check();
            CliResponse response = check.checkForDisabledCLIs(args);

            // Only a status other than the disabled one lets the real command run; otherwise the
            // check's own response becomes the result.
            if (response.getExecutionStatus() != executionStatusForDisabledCli) {
                response = cliExecutor.execute(args);
            }

            // A handled signal wins over the command's status, so an interrupted run always
            // reports CTRL_C_ERROR_CODE.
            returnCode = isSigIntHandelled() ? CTRL_C_ERROR_CODE : response.getExecutionStatus();
        } finally {
            // Cleared before exiting; System.exit in this finally block ends the JVM, so an
            // exception from the try block never propagates out of main.
            MDC.remove("project-name");
            System.exit(returnCode);
        }
    }

    /**
     * Gets the session name.
     *
     * @param args
     *            the args
     * @return the session name
     */
    private static String getSessionName(final String[] args) {
        // Used when no project flag is present, or when the flag is the last argument and has no
        // value after it.
        String sessionName = "default";

        // Only the first -s or --project-name, matched case-insensitively, counts. For example,
        // ["list","-S","alpha"] gives "alpha", and ["list","-s"] gives "default".
        for (int i = 0; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("-s") || args[i].equalsIgnoreCase("--project-name")) {
                if (i + 1 < args.length) {
                    sessionName = args[i + 1];
                }
                break;
            }
        }

        return sessionName;
    }

    /**
     * Installs signal handlers for various signals.
     */
    private static void installSignalHandler() {
        // Each name is handed to HandleSignal, which reacts when that signal is received.
        HandleSignal.install("TERM");
        HandleSignal.install("INT");
        HandleSignal.install("ABRT");
    }

    /**
     * Creates the CLI executor.
     *
     * @param args
     *            the args
     * @return the CLI executor
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    private static CliExecutor createCliExecutor(String[] args) throws IOException {
        // Supplies the timeouts and the protocol and port settings used to reach the local server.
        Properties configuration = TransitionEnvironmentDefaults.createConfiguration();
        ZapiTarget zapiTarget = createZapiTarget(configuration);
        // Both timeouts are read as strings and converted to Integer. The read timeout defaults to
        // 600000 ms (10*60*1000, ten minutes) and the connect timeout to 10000 ms. The joined
        // command line is passed along as well.
        ZapiRunnerTransitionServer zapiRunnerTransitionServer = new ZapiRunnerTransitionServer(zapiTarget,
                getCommand(args), TransitionConversionService.getConversionService().convert(
                        configuration.getProperty("tool.read.api.timeout",
                                Long.toString(10 * 60 * 1000)),
                        Integer.class),
                TransitionConversionService.getConversionService().convert(
                        configuration.getProperty("tool.connect.api.timeout",
                                Long.toString(10000L)),
                        Integer.class));

        // The same package name, this class's package plus ".handlers", is given to both the
        // executor and the audit listener.
        String rootPackage = CliMain.class.getPackage().getName() + ".handlers";
        // Output and error writers wrap System.out and System.err using the platform default
        // charset.
        return new CliExecutor(rootPackage, new TransitionZapiExecutingCliContext(zapiRunnerTransitionServer),
                new TransitionCliExceptionHandler(),
                new AuditLoggingCliResponseListener(rootPackage, new CliAuditLogger(zapiRunnerTransitionServer)), 4,
                CliExecutor.DEFAULT_GLOBAL_OPTIONS, new OutputStreamWriter(System.out),
                new OutputStreamWriter(System.err));

    }

    /**
     * Gets the command.
     *
     * @param args
     *            the args
     * @return the command
     */
    private static String getCommand(String[] args) {
        // Each argument is followed by one space, so ["list","-s","a"] becomes "list -s a " with a
        // trailing space, and no arguments give "".
        StringBuffer stringBuffer = new StringBuffer();

        for (String arg : args) {
            stringBuffer.append(arg);
            stringBuffer.append(' ');
        }

        return stringBuffer.toString();
    }

    /**
     * Creates ZAPI target.
     *
     * @param configuration
     *            the configuration
     * @return the ZAPI target
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    private static ZapiTarget createZapiTarget(Properties configuration) throws IOException {
        // Delegates to the Windows variant regardless of the operating system.
        return createZapiTargetForWindows(configuration);
    }

    /**
     * Creates ZAPI target for windows.
     *
     * @param configuration
     *            the configuration
     * @return the ZAPI target
     */
    private static ZapiTarget createZapiTargetForWindows(Properties configuration) {
        // Remains null only on the invalid-protocol branch, which exits the JVM before this value
        // is returned.
        ZapiTarget zapiTarget = null;
        String protocolToUse = configuration.getProperty("client.protocol.for.server.communication");
        org.slf4j.Logger cliLogger = LoggerFactory.getLogger(CliMain.class);

        // A missing or blank protocol defaults to HTTPS. Matching is case-sensitive, so "HTTPS"
        // falls through to the error branch. The port comes from tool.https.port.
        if (StringUtils.isBlank(protocolToUse) || StringUtils.equals("https", protocolToUse)) {
            zapiTarget =
                    ZapiTarget
                            .builder()
                            .withTargetType(ZapiTarget.TargetType.DFM)
                            .withHost("localhost")
                            .useHttps()
                            .withSslFactory(TlsSupport.CLIENT_SECURE_LOCALHOST_TLS_SOCKET_FACTORY)
                            .withHostnameVerifier(TlsSupport.ACCEPT_ALL_HOSTNAME_VERIFIER)
                            .withPort(
                                    TransitionConversionService.getConversionService().convert(
                                            configuration.getProperty("tool.https.port"), Integer.class)).build();
        } else if (StringUtils.equals("http", protocolToUse)) {
            // Plain HTTP to localhost, on the port read from tool.http.port.
            zapiTarget = ZapiTarget
                    .builder()
                    .withTargetType(ZapiTarget.TargetType.DFM)
                    .withHost("localhost")
                    .useHttp()
                    .withPort(
                            TransitionConversionService.getConversionService().convert(
                                    configuration.getProperty("tool.http.port"),
                                    Integer.class)).build();
        } else {
            // configureLogging has already run by this point, so this error reaches the
            // transition-cli file through the DEBUG-level transition logger as well as stderr. The
            // CLI then stops with exit code 1.
            String errorMessage =
                    "Invalid protocol '" + protocolToUse
                            + "' specified for server communication. Valid values are http or https.";
            System.err.println(errorMessage);
            cliLogger.error(errorMessage);
            System.exit(1);
        }

        return zapiTarget;
    }

    /**
     * Configure logging for CLI.
     */
    public static void configureLogging() {
        // The cast requires Logback to be the SLF4J backend in use; any other binding makes this
        // throw ClassCastException.
        LoggerContext loggingContext = (LoggerContext) LoggerFactory.getILoggerFactory();

        /*
         * Reset the default logger which logs everything to the CLI. With this
         * "reset", the CLI will only display the output from the command being
         * run.
         */
        loggingContext.reset();

        PatternLayoutEncoder consolePattern = new PatternLayoutEncoder();
        consolePattern.setContext(loggingContext);
        // Console lines show only the level, padded to five characters, and the message.
        consolePattern.setPattern("[%-5level] %msg%n");
        consolePattern.start();

        ThresholdFilter consoleFilter = new ThresholdFilter();
        consoleFilter.setContext(loggingContext);
        // The threshold rejects events below DEBUG, that is TRACE, before they reach the console
        // appender.
        consoleFilter.setLevel("DEBUG");
        consoleFilter.start();

        ConsoleAppender<ILoggingEvent> consoleAppender = new ConsoleAppender<ILoggingEvent>();
        consoleAppender.setContext(loggingContext);
        consoleAppender.setName("stdout");
        consoleAppender.setTarget("System.out");
        consoleAppender.setEncoder(consolePattern);
        consoleAppender.addFilter(consoleFilter);
        consoleAppender.start();

        // Both log files are placed under the logs folder of the directory named by the
        // tool.install.dir system property.
        String logFile = System.getProperty("tool.install.dir") + "/logs/transition-cli";
        String logFileExtn = "log";

        PatternLayoutEncoder patternLayout = new PatternLayoutEncoder();
        patternLayout.setContext(loggingContext);
        // Adds a timestamp with zone, the abbreviated logger name, level, thread and the project
        // name placed in the MDC by main.
        patternLayout
                .setPattern("%d{yyyy-MM-dd HH:mm:ss.SSS z} [%logger{36}: %level] [%thread] [project-name: %mdc{project-name}]: %msg%n");
        patternLayout.start();

        FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
        rollingPolicy.setContext(loggingContext);
        // Rolled files are kept as transition-cli-1.zip up to transition-cli-100.zip. The .zip
        // suffix makes Logback compress each archive when it rolls.
        rollingPolicy.setMaxIndex(100);
        rollingPolicy.setFileNamePattern(logFile + "-%i.zip");

        SizeBasedTriggeringPolicy<ILoggingEvent> triggeringPolicy = new SizeBasedTriggeringPolicy<ILoggingEvent>();
        triggeringPolicy.setContext(loggingContext);
        // A roll is triggered once the active transition-cli.log grows past 10 MB.
        triggeringPolicy.setMaxFileSize(FileSize.valueOf("10 mb"));
        triggeringPolicy.start();

        RollingFileAppender<ILoggingEvent> fileAppender = new RollingFileAppender<ILoggingEvent>();
        fileAppender.setContext(loggingContext);
        fileAppender.setName("file");
        fileAppender.setFile(logFile + "." + logFileExtn);
        fileAppender.setEncoder(patternLayout);
        fileAppender.setTriggeringPolicy(triggeringPolicy);
        fileAppender.setRollingPolicy(rollingPolicy);
        // Links the rolling policy to the appender whose active file it renames and archives.
        rollingPolicy.setParent(fileAppender);
        fileAppender.start();
        rollingPolicy.start();

        // Add the logging for the Coordinator.
        ch.qos.logback.classic.Logger coordinatorLogger = loggingContext.getLogger("com.soltevo.transition");
        // DEBUG for the transition packages, written only to the file. With additivity off, these
        // events are not also passed up to the broader and root loggers, which share the same
        // appender and would otherwise write each line again.
        coordinatorLogger.setLevel(Level.DEBUG);
        coordinatorLogger.addAppender(fileAppender);
        coordinatorLogger.setAdditive(false);

        // Add the logging for ZAPI related log messages.
        String zapiOutboundLogFile = System.getProperty("tool.install.dir") + "/logs/zapi-outbound-cli";

        PatternLayoutEncoder zapiOutboundPatternLayout = new PatternLayoutEncoder();
        zapiOutboundPatternLayout.setContext(loggingContext);
        zapiOutboundPatternLayout
                .setPattern("%d{yyyy-MM-dd HH:mm:ss.SSS z} [%logger{36}: %level] [%thread] [project-name: %mdc{project-name}]: %msg%n");
        zapiOutboundPatternLayout.start();

        FixedWindowRollingPolicy zapiOutboundRollingPolicy = new FixedWindowRollingPolicy();
        zapiOutboundRollingPolicy.setContext(loggingContext);
        zapiOutboundRollingPolicy.setMaxIndex(100);
        // Archives follow the same 1 to 100 window, as zapi-outbound-cli-N.zip.
        zapiOutboundRollingPolicy.setFileNamePattern(zapiOutboundLogFile + "-%i.zip");

        SizeBasedTriggeringPolicy<ILoggingEvent> zapiOutboundTriggeringPolicy =
                new SizeBasedTriggeringPolicy<ILoggingEvent>();
        zapiOutboundTriggeringPolicy.setContext(loggingContext);
        zapiOutboundTriggeringPolicy.setMaxFileSize(FileSize.valueOf("10 mb"));
        zapiOutboundTriggeringPolicy.start();

        RollingFileAppender<ILoggingEvent> zapiOutboundFileAppender = new RollingFileAppender<ILoggingEvent>();
        zapiOutboundFileAppender.setContext(loggingContext);
        zapiOutboundFileAppender.setName("zapi-outbound");
        zapiOutboundFileAppender.setFile(zapiOutboundLogFile + "." + logFileExtn);
        zapiOutboundFileAppender.setEncoder(zapiOutboundPatternLayout);
        zapiOutboundFileAppender.setTriggeringPolicy(triggeringPolicy);
        zapiOutboundFileAppender.setRollingPolicy(zapiOutboundRollingPolicy);
        zapiOutboundRollingPolicy.setParent(zapiOutboundFileAppender);
        zapiOutboundFileAppender.start();
        zapiOutboundRollingPolicy.start();

        // ZAPI client traffic is logged at DEBUG into its own zapi-outbound-cli.log and kept out
        // of the main file by disabling additivity.
        ch.qos.logback.classic.Logger zapiOutboundCliLogger = loggingContext.getLogger("com.soltevo.autozapi.client");
        zapiOutboundCliLogger.setLevel(Level.DEBUG);
        zapiOutboundCliLogger.addAppender(zapiOutboundFileAppender);
        zapiOutboundCliLogger.setAdditive(false);

        // The broader parent package logs only WARN and above into the main file. The more
        // specific loggers above keep DEBUG for their own subpackages, because a logger's own
        // level overrides its parent's.
        ch.qos.logback.classic.Logger netappLogger = loggingContext.getLogger("com.soltevo");
        netappLogger.setLevel(Level.WARN);
        netappLogger.addAppender(fileAppender);
        netappLogger.setAdditive(false);

        // Libraries outside the configured packages reach the main file only at WARN or above.
        ch.qos.logback.classic.Logger rootLogger = loggingContext.getLogger("ROOT");
        rootLogger.setLevel(Level.WARN);
        rootLogger.addAppender(fileAppender);
        rootLogger.setAdditive(false);
    }

    /**
     * Sets signal interrupt as handelled.
     */
    public static void setSigIntHandelled() {
        // Read by main after execution, where a true value replaces the command's status with
        // CTRL_C_ERROR_CODE.
        sigIntHandelled = true;
    }

    /**
     * Checks if signal interrupt is handelled.
     *
     * @return true, if signal interrupt is handelled
     */
    public static boolean isSigIntHandelled() {
        return sigIntHandelled;
    }

}
