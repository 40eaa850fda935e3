/*
 * Entry point of the transition command-line tool: main installs handlers for TERM, INT and ABRT,
 * tags the thread's logging context with the session name, sets up logback, then builds a
 * CliExecutor and runs the arguments through it. createCliExecutor reads the environment
 * configuration, picks an HTTPS or HTTP endpoint on localhost, and wires one
 * ZapiRunnerTransitionServer into both the execution context and the audit listener. The static
 * sigIntHandelled flag is shared with HandleSignal: once a signal has been handled, main exits
 * with CTRL_C_ERROR_CODE instead of the command's own status.
 */
package com.soltevo.transition.cli;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.filter.ThresholdFilter;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.ConsoleAppender;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;

import com.soltevo.autocli.CliExecutor;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.transition.cli.exception.TransitionCliExceptionHandler;
import com.soltevo.transition.cli.logging.AuditLoggingCliResponseListener;
import com.soltevo.transition.cli.logging.CliAuditLogger;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.conversion.TransitionConversionService;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.lang.BooleanUtils;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public final class CliMain
{
	
	/**
	 * Set by HandleSignal once any installed signal is handled; main reads it after the command
	 * returns to choose the exit code.
	 */
	private	static	boolean			sigIntHandelled	= false;
	/**
	 * Exit status reported when a signal was handled; HandleSignal defines the same value for its
	 * own exit.
	 */
	public static final int CTRL_C_ERROR_CODE      = 99999;
	
	
	private CliMain()
	{
	}

	public static void main(String[] args) throws ConfigurationException, IOException
	{		
		// Installed before anything else so that a signal arriving during configuration or startup
		// is already recorded in sigIntHandelled.
		installSignalHandler();
		// Stays -1 if anything in the try block throws, so the finally block then exits with -1
		// rather than a command status.
		int 	returnCode	= -1;
		try
		{
			// Put into the MDC before logging is configured and before any command runs, so every
			// event logged from this thread carries the session name that the file patterns print
			// with %mdc{session-name}.
			MDC.put("session-name", getSessionName(args));
			configureLogging();
			CliExecutor cliExecutor = createCliExecutor(args);
			CliResponse response = cliExecutor.execute(args);
			// A handled signal overrides the command's status: a command returning 0 after the
			// user declined the quit prompt still yields 99999.
			returnCode	= isSigIntHandelled() ? CTRL_C_ERROR_CODE : response.getExecutionStatus();						
		}
		finally
		{
			MDC.remove("session-name");
			// System.exit does not return, so an exception thrown in the try block never reaches
			// the caller; the process ends with returnCode instead.
			System.exit(returnCode);
		}
	}
	
	private static String getSessionName(String[] args)
	{
		String sessionName = "default";
		// Takes the value after the first -s or --session-name, compared ignoring case; for
		// example [job-status, -S, wave1] gives wave1. A flag that is the last argument has no
		// value, is skipped, and the name stays default.
		for(int argIdx=0;argIdx<args.length;argIdx++)
		{
			if((args[argIdx].equalsIgnoreCase("-s") || 
					args[argIdx].equalsIgnoreCase("--session-name")) 
					&& (argIdx+1 < args.length))
			{
				sessionName = args[argIdx+1];
				break;
			}
		}
		return sessionName;
	}
	
	private static void installSignalHandler()
	{
		HandleSignal.install("TERM");
		HandleSignal.install("INT");
		HandleSignal.install("ABRT");
		
	}
	
	
	
	private static CliExecutor createCliExecutor(String args[]) throws IOException
	{

				
		Properties	configuration = TransitionEnvironmentDefaults.createConfiguration();
		
			
		
		ZapiTarget zapiService = createZapiTarget(configuration);
		
		
		//Converts the timeout values read from the configuration.
		TransitionConversionService convService = TransitionConversionService.getConversionService();
		
		int implType = 4;
		
		// When the properties are absent the read timeout defaults to 10*60*1000 = 600000 and the
		// connect timeout to 10*1000 = 10000; both are converted from the property string to
		// Integer. The whole command line is passed along as one string.
		ZapiRunnerTransitionServer zapiRunnerServer = new ZapiRunnerTransitionServer( 
				zapiService,
				getCommand(args),
				convService.convert(configuration.getProperty("tool.read.api.timeout", Long.toString(10*60*1000L)), Integer.class),
				convService.convert(configuration.getProperty("tool.connect.api.timeout", Long.toString(10*1000L)), Integer.class));
		
		// Resolves to com.soltevo.transition.cli.handlers and is used both as the executor's
		// handler package and by the audit listener.
		String rootPackage = CliMain.class.getPackage().getName() + ".handlers";
		
		// The execution context and the audit logger share one server object; console output goes
		// through writers over System.out and System.err in the platform default charset.
		return new CliExecutor(rootPackage, 
				new TransitionZapiExecutingCliContext(zapiRunnerServer), 
				new TransitionCliExceptionHandler(), 
				new AuditLoggingCliResponseListener(rootPackage, new CliAuditLogger(zapiRunnerServer)),
				implType, CliExecutor.DEFAULT_GLOBAL_OPTIONS, new OutputStreamWriter(System.out), new OutputStreamWriter(System.err));
	}

	private static String getCommand( String [] args)
	{
		// Appends a space after every argument, keeping a trailing one: [job-status, -j, 7]
		// becomes "job-status -j 7 ".
		StringBuffer	stringBuffer	=	new StringBuffer();
		for( String arg : args )
		{
			stringBuffer.append(arg);
			stringBuffer.append(' ');
		}
		return stringBuffer.toString();
	}
	
	private static ZapiTarget createZapiTarget(Properties configuration) throws IOException
	{
		return createZapiTargetForWindows(configuration);
	}

	private static ZapiTarget createZapiTargetForWindows(Properties configuration)
	{
		ZapiTarget zapiService = null;
		String httpEnabled = configuration.getProperty("tool.http.enabled");
		String httpsEnabled = configuration.getProperty("tool.https.enabled");
		// && binds tighter than ||, so HTTPS is chosen when neither property is set at all, or
		// when tool.https.enabled converts to true whatever tool.http.enabled says; with https
		// false and http true the HTTP branch is taken.
		if(httpsEnabled == null && httpEnabled == null || isTrue(httpsEnabled))
		{
			//This means that we are defaulting to use https because nothing is configured or that
			//we are configured to use https.
			zapiService = ZapiTarget
							.builder()
							.withTargetType(ZapiTarget.TargetType.DFM)
							.withHost("localhost")
							.useInsecureHttps()
							.withPort((Integer)TransitionConversionService.getConversionService().convert(configuration.getProperty("tool.https.port"), Integer.class))
							.build();
		}
		else if(isTrue(httpEnabled))
		{
			zapiService = ZapiTarget
							.builder()
							.withTargetType(ZapiTarget.TargetType.DFM)
							.withHost("localhost")
							.useHttp()
							.withPort((Integer)TransitionConversionService.getConversionService().convert(configuration.getProperty("tool.http.port"), Integer.class))
							.build();
		}
		else
		{
			// With no usable protocol the process ends here with status 1, before the executor
			// exists and without passing through main's finally block.
			System.err.println("Neither HTTP nor HTTPS enabled");
			System.exit(1);
		}
		return zapiService;
	}

	private static boolean isTrue(String boolValue)
	{
		// BooleanUtils.isTrue treats a null conversion result as false, so only a value that
		// converts to Boolean.TRUE counts as enabled.
		return BooleanUtils.isTrue((Boolean)TransitionConversionService.getConversionService().convert(boolValue, Boolean.class));
	}

    public static void configureLogging() 
    {   
    	LoggerContext loggingContext = (LoggerContext) LoggerFactory.getILoggerFactory();
    	// Discards any logback configuration loaded at startup, so only the appenders and levels
    	// set below apply.
    	loggingContext.reset();

    	// NOTE: LEVEL HAS NO EFFECT ON CONSOLE APPENDER ...See filters instead.
    	// Define console pattern and appender
    	PatternLayoutEncoder consolePattern = new PatternLayoutEncoder();
    	consolePattern.setContext(loggingContext);
    	consolePattern.setPattern("[%-5level] %msg%n");
    	consolePattern.start();

    	// Drops console events below DEBUG, that is TRACE.
    	ThresholdFilter consoleFilter = new ThresholdFilter();
    	consoleFilter.setContext(loggingContext);
    	consoleFilter.setLevel(Level.DEBUG.toString());
    	consoleFilter.start();

    	ConsoleAppender<ILoggingEvent> consoleAppender = new ConsoleAppender<ILoggingEvent>();
    	consoleAppender.setContext(loggingContext);
    	consoleAppender.setName("stdout");
    	consoleAppender.setTarget("System.out");
    	consoleAppender.setEncoder(consolePattern);
    	consoleAppender.addFilter(consoleFilter);
    	consoleAppender.start();

    	// Built from the tool.install.dir system property; if that is unset, string concatenation
    	// makes the path start with "null".
    	String logFile = System.getProperty("tool.install.dir") + "/logs/transition-cli";
    	String logFileExtn = "log";

    	// Define file pattern and appender including size-based file rolling
    	PatternLayoutEncoder pleFile = new PatternLayoutEncoder();
    	pleFile.setContext(loggingContext);
    	pleFile.setPattern("%d{EEE MMM dd HH:mm:ss zzz} [%logger{36}: %level] [%thread] [session-name: %mdc{session-name}]: %msg%n");
    	pleFile.start();

    	FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();

    	rollingPolicy.setContext(loggingContext);
    	// Archives are numbered transition-cli-1.zip up to transition-cli-100.zip and compressed
    	// because the pattern ends in .zip; on rollover the one past index 100 is removed.
    	rollingPolicy.setMaxIndex(100);
    	rollingPolicy.setFileNamePattern(logFile + "-%i.zip");

    	SizeBasedTriggeringPolicy<ILoggingEvent> triggeringPolicy = new SizeBasedTriggeringPolicy<ILoggingEvent>();

    	triggeringPolicy.setContext(loggingContext);
    	// Rollover is triggered once the active file grows beyond 10 MB.
    	triggeringPolicy.setMaxFileSize("10 MB");
    	triggeringPolicy.start();

    	RollingFileAppender<ILoggingEvent> rfAppender = new RollingFileAppender<ILoggingEvent>();
    	rfAppender.setContext(loggingContext);
    	rfAppender.setName("file");
    	rfAppender.setFile(logFile + "." + logFileExtn);
    	rfAppender.setEncoder(pleFile);

    	rfAppender.setTriggeringPolicy(triggeringPolicy);
    	rfAppender.setRollingPolicy(rollingPolicy);
    	// The rolling policy needs its parent appender to locate the active file it renames on
    	// rollover.
    	rollingPolicy.setParent(rfAppender);

    	rfAppender.start();
    	rollingPolicy.start();
    	
    	//Transition loggers use the detailed pattern layout configured above and turned to DEBUG.
    	Logger tlogger = loggingContext.getLogger("com.soltevo.transition");
    	tlogger.setLevel(Level.DEBUG);
    	tlogger.addAppender(rfAppender);
    	// Non-additive, so transition events are written once and not again through com.soltevo or
    	// root, which use the same appender.
    	tlogger.setAdditive(false);
    	
    	// A second rolling file in the same logs directory receives only outbound client events,
    	// with the same pattern, window size and archive scheme.
    	String zapiLogfile = System.getProperty("tool.install.dir") + "/logs/zapi-outbound-cli";

    	// Define file pattern and appender including size-based file rolling
    	PatternLayoutEncoder zapiPleFile = new PatternLayoutEncoder();
    	zapiPleFile.setContext(loggingContext);
    	zapiPleFile.setPattern("%d{EEE MMM dd HH:mm:ss zzz} [%logger{36}: %level] [%thread] [session-name: %mdc{session-name}]: %msg%n");
    	zapiPleFile.start();

    	FixedWindowRollingPolicy rollingZapiPolicy = new FixedWindowRollingPolicy();

    	rollingZapiPolicy.setContext(loggingContext);
    	rollingZapiPolicy.setMaxIndex(100);
    	rollingZapiPolicy.setFileNamePattern(zapiLogfile + "-%i.zip");

    	SizeBasedTriggeringPolicy<ILoggingEvent> triggeringZapiPolicy = new SizeBasedTriggeringPolicy<ILoggingEvent>();

    	triggeringZapiPolicy.setContext(loggingContext);
    	triggeringZapiPolicy.setMaxFileSize("10 MB");
    	triggeringZapiPolicy.start();

    	RollingFileAppender<ILoggingEvent> zapiRfAppender = new RollingFileAppender<ILoggingEvent>();
    	zapiRfAppender.setContext(loggingContext);
    	zapiRfAppender.setName("zapi-outbound");
    	zapiRfAppender.setFile(zapiLogfile + "." + logFileExtn);
    	zapiRfAppender.setEncoder(zapiPleFile);

    	zapiRfAppender.setTriggeringPolicy(triggeringPolicy);
    	zapiRfAppender.setRollingPolicy(rollingZapiPolicy);
    	rollingZapiPolicy.setParent(zapiRfAppender);

    	zapiRfAppender.start();
    	rollingZapiPolicy.start();
    	
    	//Outbound ZAPI client logging goes to its own file at DEBUG.
    	Logger zapiLogger = loggingContext.getLogger("com.soltevo.autozapi.client");
    	zapiLogger.setLevel(Level.DEBUG);
    	zapiLogger.addAppender(zapiRfAppender);
    	// Non-additive so client events do not also land in the transition-cli file through
    	// com.soltevo or root.
    	zapiLogger.setAdditive(false);
    	
    	//Setup netapp packages defaults
    	Logger cliLogger = loggingContext.getLogger("com.soltevo");
    	// All other com.soltevo loggers log only WARN and above, and write to the transition-cli
    	// file.
    	cliLogger.setLevel(Level.WARN);
    	// Covers com.soltevo loggers outside the two more specific names above; logback applies
    	// the nearest configured ancestor, so com.soltevo.transition keeps DEBUG.
    	cliLogger.addAppender(rfAppender);
    	cliLogger.setAdditive(false);
    	
    	Logger rootLogger = loggingContext.getLogger(Logger.ROOT_LOGGER_NAME);
    	rootLogger.setLevel(Level.WARN);
    	rootLogger.addAppender(rfAppender);
    	// Events from outside com.soltevo go only to the file at WARN; the console appender is
    	// attached to no logger in this method.
    	rootLogger.setAdditive(false);
    }    
    
    public static void setSigIntHandelled()
    {
    	// Only ever set to true, never reset, so one handled signal fixes the exit code for the
    	// rest of the run.
    	sigIntHandelled = true;
    }    
    
    public static boolean isSigIntHandelled()
    {
    	return sigIntHandelled;
    }
}
