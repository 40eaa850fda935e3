package com.soltevo.transition.common.logging;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.sift.Discriminator;

import org.apache.commons.lang.StringUtils;
import org.slf4j.MDC;

/**
 * <p>
 * Implements {@link Discriminator} to discriminate logger.
 * </p>
 * <p>
 * Discriminate controller console logs per session and controller. Queries the
 * MDC for <code>session-name</code> and <code>controller-name</code> to create
 * dynamic file appender per session and controller. The discriminating value
 * will be {session-name}/maintenance-mode-console-logs/{controller-name},
 * where each missing or blank MDC value is replaced by <code>default</code>.
 * </p>
 * An example logback configuration:
 * 
 * <pre>
 * <code>
 * import com.soltevo.transition.common.logging.ControllerConsoleLogsDiscriminator
 * def file_path = java.time.LocalDate.now() + "/users/" + MDC.get("session-name") + "/maintenance-mode"
 * // Appender
 * appender(
 *      	name,
 *      	SiftingAppender) {
 *      	         	   discriminator(ControllerConsoleLogsDiscriminator);
 *      	        		sift({
 *      	            		appender(name, FILE) {
 *      	               			file("LOGS_DIRECTORY_HOME/OSType-Converter.log")
 *      	               			append(true)
 *      	               			prudent(true);
 *      	               			layout(PatternLayout) {
 *      	                  			pattern("%date{\"yyyy-MM-dd'T'HH:mm:ss.SSSXXX\"} %-5level [%thread] %logger{36} - %msg%n")
 *      	               			}
 *      	            		}
 *      	         		}
 *      	         	}
 *          
 *      }
 * </pre>
 */
public class ControllerConsoleLogsDiscriminator
		implements
			Discriminator<ILoggingEvent> {
	/** Discriminator key. */
	private static final String KEY = "file-path";
	/** Started check flag. */
	private transient boolean started;

	/** {@inheritDoc} */
	@Override
	public String getDiscriminatingValue(ILoggingEvent iLoggingEvent) {
		// A null, empty or whitespace-only MDC value becomes "default". For example, session "s1"
		// with no controller gives "s1/maintenance-mode-console-logs/default".
		String sessionName = StringUtils
				.isBlank(MDC.get("session-name")) ? "default"
						: MDC.get("session-name");
		String controllerName = "default";
		if (StringUtils.isNotBlank(MDC.get("controller-name"))) {
			controllerName = MDC.get("controller-name");
		}
		// The returned value is put into the sifting appender's context under KEY, so each
		// distinct path gets its own appender.
		return sessionName + "/maintenance-mode-console-logs/" + controllerName;
	}

	/** {@inheritDoc} */
	@Override
	public String getKey() {
		// "file-path" must match the variable name that the sift configuration reads.
		return KEY;
	}

	/** {@inheritDoc} */
	@Override
	public void start() {
		this.started = true;
	}

	/** {@inheritDoc} */
	@Override
	public void stop() {
		this.started = false;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isStarted() {
		return started;
	}
}
