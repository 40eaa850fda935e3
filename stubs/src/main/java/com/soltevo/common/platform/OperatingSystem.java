/*
 * Stand-in for the in-house platform library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.platform;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.MessageKey;
import com.soltevo.common.platform.windows.OperatingSystemImpl;

/** Facts about and services of the operating system the program runs on. */
public class OperatingSystem {

    /** System events go to this logger (there is no Windows event log here). */
    private static final Logger EVENT_LOGGER = LoggerFactory.getLogger("com.soltevo.common.platform.SystemEvent");

    protected OperatingSystem() {
    }

    /** @return the instance for the running operating system (the Windows one on Windows). */
    public static OperatingSystem createInstance() {
        return isWindowsName() ? new OperatingSystemImpl() : new OperatingSystem();
    }

    private static boolean isWindowsName() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("windows");
    }

    public boolean isWindows() {
        return isWindowsName();
    }

    public boolean isUnix() {
        return !isWindows();
    }

    /** @return the name of the user the process runs as. */
    public String getUsername() {
        return System.getProperty("user.name");
    }

    /** Records a system event: the localized message, logged at {@code level} with its source. */
    public void systemEvent(LogLevel level, String source, MessageKey key, Object... args) {
        String message = key.localize(args);
        switch (level) {
            case ERROR:
                EVENT_LOGGER.error("{}: {}", source, message);
                break;
            case WARN:
                EVENT_LOGGER.warn("{}: {}", source, message);
                break;
            default:
                EVENT_LOGGER.info("{}: {}", source, message);
                break;
        }
    }

    /**
     * @param owner user name of the owner, or null for the file's current owner
     * @param group group name, or null for the file's current group
     * @return a descriptor granting only {@code accessControls}
     */
    public FileSecurityDescriptor createFileSecurityDescriptor(String owner, String group,
            FileSecurityDescriptor.AccessControl[] accessControls) {
        return new FileSecurityDescriptor(owner, group, accessControls);
    }
}
