/*
 * Reports whether a "lun-map-info.csv" file is present in a given directory, returning false if
 * the check throws.
 */
package com.soltevo.transition.operations.util.san;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SanUtil {

    public static final Logger LOGGER = LoggerFactory.getLogger(SanUtil.class);

    private SanUtil() {
        super();
    }

    /**
     * Checks only that the file exists, not its content; a null argument makes the name resolve
     * against the working directory.
     */
    public static boolean lunMapInfoFileCreated(File lunInfoFile) {
        boolean lunMapInfoFileExists = false;
        final String lunMapInfoJson = "lun-map-info.csv";

        try {
            File lunMapInfoFile = new File(lunInfoFile, lunMapInfoJson);
            if (lunMapInfoFile.exists()) {
                lunMapInfoFileExists = true;
            } else {
                lunMapInfoFileExists = false;
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException from exists(), leaves the result false.
            LOGGER.debug("Error while loading File: " + lunMapInfoJson);
        }

        return lunMapInfoFileExists;
    }

}
