/*
 * Reloads the Logback configuration at startup from etc/logback.xml under the directory named by
 * the "tool.install.dir" system property. It then writes each visible and supported option's
 * default and current value to both the application log and the audit log. init resets the logging
 * context before loading the file. If loading fails, Logback's status is printed and the option
 * dump is skipped. printConfigFileEntries uses the injected properties, conversion service and
 * option value store, and sends every line through logMessage.
 */
package com.soltevo.transition.moduleinit.log;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.util.StatusPrinter;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.logging.AuditLabel;
import com.soltevo.transition.common.logging.AuditLogger;
import com.soltevo.transition.common.logging.AuditPriority;
import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.moduleinit.AbstractModuleInit;

import javax.annotation.ManagedBean;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.convert.ConversionService;

/**
 * LoggerModuleInit is an AbstractModuleInit used to initialize the logger.
 * 
 */
@ManagedBean
public class LoggerModuleInit extends AbstractModuleInit {

	private Logger logger;

	@Inject
	private TransitionEnvironmentProperties transitionEnvironmentProperties;

	@Inject
	private ConversionService conversionService;

	@Inject
	private OptionValueStore optionValueStore;

	/**
	 * Init sets up the Logger.
	 */
	@Override
	public void init(String[] args) {
		// The logger field is only set here, so logMessage must not run before init.
		logger = LoggerFactory.getLogger(LoggerModuleInit.class);

		LoggerContext logcontext = (LoggerContext) LoggerFactory
				.getILoggerFactory();
		try {
			JoranConfigurator configurator = new JoranConfigurator();
			configurator.setContext(logcontext);
			// Resetting drops the current appenders and settings, so the file's configuration
			// replaces them rather than adding to them.
			logcontext.reset();
			// If the system property is unset, string concatenation yields the path
			// "null/etc/logback.xml".
			String logbackFile = System.getProperty("tool.install.dir")
					+ "/etc/logback.xml";
			configurator.doConfigure(logbackFile);
			logger.info("Logger initialized");
			printConfigFileEntries();
		} catch (JoranException je) {
			// Nothing is rethrown, so init returns normally with no "Logger initialized" line and
			// no option dump.
			StatusPrinter.printInCaseOfErrorsOrWarnings(logcontext);
		}

	}

	/**
	 * Print the visible and supported entries of transition-tool.conf to the
	 * log and the audit log
	 */
	private void printConfigFileEntries() {

		logMessage("====================transition-tool.conf : BEGIN ====================");
		logMessage("");

		// Get all the options which are marked visible and supported in the
		// transition-tool.conf

		for (Option<?> option : transitionEnvironmentProperties.getOptions()) {

			if ((option.isVisible(optionValueStore)
					&& option.isSupported(optionValueStore))) {

				logMessage("# " + option.getLongName());
				String defaultValue = "";
				String actualValue = "";

				// A null default or value is logged as an empty string; for example, an option
				// named timeout with default 30 and no value gives "# Default value is : 30" and
				// "timeout=".
				if (option.getDefaultValue(optionValueStore) != null) {
					defaultValue = conversionService.convert(
							option.getDefaultValue(optionValueStore),
							String.class);
				}

				if (option.get(optionValueStore) != null) {
					actualValue = conversionService.convert(
							option.get(optionValueStore), String.class);
				}

				logMessage("# Default value is : " + defaultValue);
				logMessage(option.getName() + "=" + actualValue);
				logMessage("");
			}

		}

		logMessage("====================transition-tool.conf : END ====================");
	}

	/**
	 * logMessage writes the message to the logger and the audit logger.
	 * 
	 * @param logMessage
	 */
	private void logMessage(String logMessage) {
		logger.info(logMessage);
		AuditLogger.getAuditLogger().log(AuditLabel.ACTION, AuditPriority.INFO,
				logMessage);
	}
}
