/*
 * Turns a dotted version string such as 8.2.0 into a StorageSystemVersion and names the
 * OntapVersion release for its first two numbers, and builds lists of supported clustered version
 * strings. populateStorageSystemVersion parses the string and then passes the parsed generation
 * and major number to populateOntapVersion. Each list method starts from a constant list in
 * OnTapVersionConstants and appends the comma-separated versions read from
 * TransitionEnvironmentProperties. The class holds no state, so its methods may be called in any
 * order.
 */
package com.soltevo.transition.common.util;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.OnTapVersionConstants;
import com.soltevo.transition.common.shared.utils.OntapVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 
 *Helper class to populate StorageSystem version information from version 
 *string (Example : 8.2.0 )
 *
 */

public final class VersionUtils {

    /**
     * Private so that the static helpers are used without creating instances.
     */
    private VersionUtils()
    {

    }

    /**
     * populates storage system version from the version string example 8.2.0
     * 
     * @param cDOTVersionStr
     * @param isClustered
     * @return
     */
    public static StorageSystemVersion populateStorageSystemVersion(
            String cDOTVersionStr, boolean isClustered) {

        StorageSystemVersion cDotVersion = new StorageSystemVersion();
        // The dot is escaped because split takes a regular expression, so "8.2.0" gives
        // ["8","2","0"]. Fewer than three parts makes a later index throw
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String generationMajorMinorStr[] = cDOTVersionStr.split("\\.");

        cDotVersion.setClustured(isClustered);
        cDotVersion.setGenerationMajorMinorVersion(cDOTVersionStr);
        cDotVersion.setGeneration((long) Integer.parseInt(generationMajorMinorStr[0]));
        cDotVersion.setMajorVersion((long) Integer.parseInt(generationMajorMinorStr[1]));
        cDotVersion.setMinorVersion((long) Integer.parseInt(generationMajorMinorStr[2]));
        // Reads back the values just stored, so 8.2.0 yields SIERRANEVADA; the minor number plays
        // no part in the choice.
        cDotVersion.setOntapVersion(populateOntapVersion(
                cDotVersion.getGeneration(), cDotVersion.getMajorVersion()));

        return (cDotVersion);
    }

    /**
     * Populates the ONTap version based on the version Generation and major
     * version
     * 
     * @param generation
     * @param majorVersion
     * @return {@link OntapVersion}
     */
    public static OntapVersion populateOntapVersion(Long generation,
            Long majorVersion) {

        OntapVersion ontapVersion;

        // Only the generation and major pair is matched: 7.3 and 8.0 through 8.3 each map to one
        // constant.
        if (generation.longValue() == 7L
                && majorVersion.longValue() == 3L) {
            ontapVersion = OntapVersion.IRONCITY;
        } else if (generation.longValue() == 8L
                && majorVersion.longValue() == 0L) {
            ontapVersion = OntapVersion.BOILERMAKER;
        } else if (generation.longValue() == 8L
                && majorVersion.longValue() == 1L) {
            ontapVersion = OntapVersion.ROLLINGROCK;
        } else if (generation.longValue() == 8L
                && majorVersion.longValue() == 2L) {
            ontapVersion = OntapVersion.SIERRANEVADA;
        } else if (generation.longValue() == 8L
                && majorVersion.longValue() == 3L) {
            ontapVersion = OntapVersion.FULLSTEAM;
        } else {
            // Any other pair, such as 9.0 or 8.4, falls through to UNSUPPORTED.
            ontapVersion = OntapVersion.UNSUPPORTED;
        }

        return (ontapVersion);
    }

    /**
     * Utility to get all supported cdotversions hardcoded + version got from
     * property
     * 
     * @return {@link List<String>}
     */

    public static List<String> getSupportedCDOTVersions() {

        List<String> supportedVersions = new ArrayList<String>();
        // Constant entries come first and property values follow; duplicates are not removed.
        supportedVersions.addAll(OnTapVersionConstants.SUPPORTED_CLUSTERED_ONTAP_VERSIONS);

        String toSupportClusterVersions = TransitionEnvironmentProperties.getInstance()
                .getClusteredOntapVersionsSupported();

        if (StringUtils.isNotBlank(toSupportClusterVersions)) {
            // Tokens are not trimmed, so "8.3, 9.0" adds " 9.0" with its leading space.
            String[] tokens = toSupportClusterVersions.split(",");

            if (tokens != null && tokens.length > 0) {
                supportedVersions.addAll(Arrays.asList(tokens));
            }
        }

        return (supportedVersions);

    }

    /**
     * Utility to get all CFT supported cdotversions hardcoded + version got
     * from property
     * 
     * @return {@link List<String>}
     */

    public static List<String> getCftAssessmentSupportedCDOTVersions() {

        List<String> supportedVersions = new ArrayList<String>();
        // The same merge as the method above, but it starts from the CFT assessment constant list.
        supportedVersions.addAll(OnTapVersionConstants.CFT_ASSESSMENT_SUPPORTED_CLUSTERED_ONTAP_VERSIONS);

        String toSupportClusterVersions = TransitionEnvironmentProperties.getInstance()
                .getClusteredOntapVersionsSupported();

        if (StringUtils.isNotBlank(toSupportClusterVersions)) {
            String[] tokens = toSupportClusterVersions.split(",");

            if (tokens != null && tokens.length > 0) {
                supportedVersions.addAll(Arrays.asList(tokens));
            }
        }

        return (supportedVersions);

    }
}
