package com.soltevo.transition.common.cft.utils.platform;

import com.soltevo.transition.common.TransitionEnvironmentProperties;

import java.util.Arrays;
import java.util.List;

/**
 * Checks on a clustered target platform for Copy-Free Transition. Platform strings are matched
 * exactly and case-sensitively.
 */
public final class OnTapCftCModePlatformUtil {

    private OnTapCftCModePlatformUtil() {
    }

    /**
     * Target platforms whose SAS ports are mini-SAS HD only; shelves moved from 7-Mode must be
     * cabled to them with mini-SAS HD cables.
     */
    private static final List<String> ONLY_MINI_SAS_PORT_PLATFORMS = Arrays.asList("FAS2620", "FAS2650", "FAS2720",
            "FAS2750", "FAS8200", "FAS9000", "AFF-A200", "AFF-A220", "AFF-A300", "AFF-A700", "AFF-A700s");

    /**
     * Target platforms that cannot host shelves with IOM3 modules.
     */
    private static final List<String> IOM3_NOT_SUPPORTED_PLATFORMS = Arrays.asList("FAS2620", "FAS2650", "FAS2720",
            "FAS2750", "FAS8200", "FAS9000", "AFF-A200", "AFF-A220", "AFF-A300", "AFF-A700", "AFF-A700s");

    /**
     * Returns true for any input, null included, when the environment property skips the platform
     * check; otherwise only an exact, case-sensitive match against the enum's platform strings
     * counts.
     */
    public static boolean isSupportedCModePlatform(final String platform) {
        boolean supported = false;
        if (TransitionEnvironmentProperties.getInstance().isCftProjectClusterModePlatformCheckSkipped()) {
            supported = true;
        } else {
            supported = CFTSupportedCModePlatforms.containsValue(platform);
        }
        return supported;
    }

    /**
     * Returns fixed text pointing to an external matrix instead of listing the enum, as the 7-Mode
     * counterpart does.
     */
    public static String getSupportedCModePlatformsString() {
        return "See the Interoperability Matrix Tool for the target platforms supported for Copy-Free Transition.";
    }

    /**
     * True when the target platform does not support shelves with IOM3 modules. A null platform
     * gives false.
     */
    public static boolean isIOM3NotSupported(final String platform) {
        // contains uses equals, so "aff-a700s" gives false while "AFF-A700s" gives true.
        return platform != null && IOM3_NOT_SUPPORTED_PLATFORMS.contains(platform);
    }

    /**
     * True when the target platform has only mini-SAS HD ports for shelf cabling. A null platform
     * gives false.
     */
    public static boolean isOnlyMiniSASPortSupported(final String platform) {
        // Kept apart from the IOM3 list; a new model has to be added to every list whose
        // restriction applies to it.
        return platform != null && ONLY_MINI_SAS_PORT_PLATFORMS.contains(platform);
    }

    /**
     * Target platforms of a Copy-Free Transition; each constant's platform string is the node
     * model the cluster reports.
     */
    enum CFTSupportedCModePlatforms {
        /**
         * containsValue checks only the platform strings. Constant names differ for AFF models,
         * e.g. AFF_A700S holds "AFF-A700s".
         */
        FAS3220("FAS3220"),
        FAS3250("FAS3250"),
        FAS6220("FAS6220"),
        FAS6250("FAS6250"),
        FAS6290("FAS6290"),
        FAS8020("FAS8020"),
        FAS8040("FAS8040"),
        FAS8060("FAS8060"),
        FAS8080("FAS8080"),
        FAS2620("FAS2620"),
        FAS2650("FAS2650"),
        FAS2720("FAS2720"),
        FAS2750("FAS2750"),
        FAS8200("FAS8200"),
        FAS9000("FAS9000"),
        AFF_A200("AFF-A200"),
        AFF_A220("AFF-A220"),
        AFF_A300("AFF-A300"),
        AFF_A700("AFF-A700"),
        AFF_A700S("AFF-A700s"),
        AFF8020("AFF8020"),
        AFF8040("AFF8040"),
        AFF8060("AFF8060"),
        AFF8080("AFF8080");

        private final String platform;

        public String getPlatform() {
            return this.platform;
        }

        private CFTSupportedCModePlatforms(String platform) {
            this.platform = platform;
        }

        /**
         * Linear scan over values(); comparison is case-sensitive.
         */
        public static boolean containsValue(final String platformString) {
            boolean valueExists = false;
            for (CFTSupportedCModePlatforms platform : values()) {
                // A null platformString gives false, since equals(null) is false for the stored
                // strings.
                if (platform.getPlatform().equals(platformString)) {
                    valueExists = true;
                    break;
                }
            }
            return valueExists;
        }
    }
}
