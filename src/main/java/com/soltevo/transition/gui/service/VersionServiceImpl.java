/*
 * Reads version.properties from the configured etc directory once, when the class is initialized,
 * into a static VersionInfo shared by every instance. getVersion returns that object to the GUI,
 * and isDevEnvironment reads its development flag. If the file is missing or unreadable, the error
 * is logged and the object keeps whatever was set before the failure.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.gui.client.service.VersionService;
import com.soltevo.transition.gui.shared.VersionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class retrieves the version of the product.
 */
public class VersionServiceImpl extends RemoteServiceServlet implements VersionService {
    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(VersionServiceImpl.class);
    /**
     * Static fields and the static block run in textual order, so etcFile, versionFile and
     * versionInfo are set before the block below uses them.
     */
    private static File etcFile = TransitionEnvironmentProperties.ETC_DIR.get(TransitionOptionValueStore.getOptionValueStore());
    private static File versionFile = new File(etcFile, "version.properties");

    /**
     * Version info is loaded once into a static field.
     */
    private static VersionInfo versionInfo = new VersionInfo();
    static {
        Properties versionProperties = new Properties();
        FileInputStream fileInputStream = null;
        try {
            logger.info("Sets the version related information");
            fileInputStream = new FileInputStream(versionFile);
            versionProperties.load(fileInputStream);
            versionInfo.setBrandName(versionProperties.getProperty("brand.name"));
            // A missing major, minor or generation value becomes "", while brand, product and
            // release names may stay null.
            versionInfo.setMajor(versionProperties.getProperty("major") != null
                    ? versionProperties.getProperty("major") : "");
            versionInfo.setMinor(versionProperties.getProperty("minor") != null
                    ? versionProperties.getProperty("minor") : "");
            versionInfo.setVersion(versionProperties.getProperty("generation") != null
                    ? versionProperties.getProperty("generation") : "");
            versionInfo.setProductName(versionProperties.getProperty("product.name"));
            versionInfo.setReleaseName(versionProperties.getProperty("release.name"));
            // Set to false before the property is read, so a file without developmentEnv yields
            // false.
            versionInfo.setDevelopmentEnv(false);

            logger.info("7MTT Version Information : '{}'", versionInfo);
            String property = versionProperties.getProperty("developmentEnv");
            if (property != null) {
                // Boolean.parseBoolean gives true only for "true" in any letter case; any other
                // value gives false.
                versionInfo.setDevelopmentEnv(Boolean.parseBoolean(property));
            }
        } catch (FileNotFoundException fileNotFoundException) {
            logger.error(fileNotFoundException.getMessage());
        } catch (IOException ioException) {
            logger.error(ioException.getMessage());
        } finally {
            // Closed in finally so the stream is released whether loading succeeded or failed.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ioException) {
                    logger.error(ioException.getMessage());
                }
            }
        }
    }

    @Override
    public VersionInfo getVersion() {
        return versionInfo;
    }

    /**
     * @return boolean value indicating if the tool is in development environment
     *         or not
     */
    public static boolean isDevEnvironment() {
        boolean isDevEnv = false;
        // When the file cannot be read, the flag stays at VersionInfo's own default, because the
        // false above is only set after the file has loaded.
        if (versionInfo != null) {
            isDevEnv = versionInfo.isDevelopmentEnv();
        }
        return isDevEnv;
    }
}
