/*
 * Reloads Logback from etc/logback.xml under the directory named by the tool.install.dir system
 * property, then records the tool version, host OS and each visible, supported configuration
 * option with its default and current value. Every such line goes to both the class logger and the
 * audit logger, so the options in effect at start are kept in both logs. A configuration error
 * ends after Logback prints its status, and the option dump is skipped.
 */
package com.soltevo.transition.moduleinit.log;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.util.StatusPrinter;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.VersionProperties;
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

@ManagedBean
public class LoggerModuleInit extends AbstractModuleInit {
	/**
	 * Assigned in init rather than at construction, so printConfigEntries and logMessage work only
	 * after init has set it.
	 */
	private Logger logger;

	@Inject
	private TransitionEnvironmentProperties transitionEnvironmentProperties;

	@Inject
	private ConversionService conversionService;

	@Inject
	private OptionValueStore optionValueStore;

	@Override
	public void init(String[] startupOptions) {
		logger = LoggerFactory.getLogger(LoggerModuleInit.class);
		// assume SLF4J is bound to LogBack
		LoggerContext logcontext = (LoggerContext) LoggerFactory.getILoggerFactory();
		JoranConfigurator configurator;
		try {
			configurator = new JoranConfigurator();
			configurator.setContext(logcontext);
			// Call context.reset() to clear any previous configuration, e.g.
			// default
			// configuration. For multi-step configuration, omit calling
			// context.reset().
			logcontext.reset();
			// If tool.install.dir is unset, string concatenation yields the path
			// "null/etc/logback.xml".
			configurator.doConfigure(System.getProperty("tool.install.dir") + "/etc/logback.xml");
			logger.info("Logger initialized");
			printConfigEntries();
		} catch (JoranException je) {
			// No exception leaves init here; Logback's own status list is printed only if it holds
			// errors or warnings.
			StatusPrinter.printInCaseOfErrorsOrWarnings(logcontext);
		}
	}

	/**
	 * Print the configuration entries in the transition-tool.conf file to the
	 * log file.
	 */
	private void printConfigEntries() {
		logMessage("7-Mode Transition Tool Version: " + VersionProperties.getVersionNumber());

		logMessage("Hosting OS Name: " + System.getProperty("os.name"));

		logMessage("====================transition-tool.conf : BEGIN ====================");
		logMessage("");
		for (final Option<?> option : transitionEnvironmentProperties.getOptions()) {
			// Hidden or unsupported options are left out of the dump entirely.
			if (option.isVisible(optionValueStore) && option.isSupported(optionValueStore)) {
				logMessage("# " + option.getLongName());
				// Start empty so a null default or value prints as nothing, e.g. name= rather than
				// name=null.
				String defaultValue = "";
				String actualValue = "";
				if (option.getDefaultValue(optionValueStore) != null) {
					// Values of any type are turned into text through the injected
					// ConversionService.
					defaultValue = conversionService.convert(option.getDefaultValue(optionValueStore), String.class);
				}
				if (option.get(optionValueStore) != null) {
					actualValue = conversionService.convert(option.get(optionValueStore), String.class);
				}
				logMessage("# Default value is : " + defaultValue);
				logMessage(option.getName() + "=" + actualValue);
				logMessage("");
			}
		}
		logMessage("====================transition-tool.conf : END ====================");
	}

	private void logMessage(String logMessage) {
		logger.info(logMessage);
		// The audit entry uses the ACTION label at INFO priority for every line, blank lines
		// included.
		AuditLogger.getAuditLogger().log(AuditLabel.ACTION, AuditPriority.INFO, logMessage);
	}
}
