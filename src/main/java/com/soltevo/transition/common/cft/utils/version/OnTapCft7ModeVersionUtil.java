/*
 * Decides whether a 7-Mode Data ONTAP version qualifies for Copy-Free Transition. Two release
 * lines are recognised. In the 8.1.4 line, only the listed patch strings qualify, by exact string
 * match. In the 8.2 line, any minor version of 1 or above qualifies, by numeric comparison.
 * isSupported7ModeVersion ORs a global skip flag with both tests, while is7ModeRRVersion and
 * is7ModeSNVersion only report which line a version belongs to, ignoring the patch or the minor
 * version.
 */
package com.soltevo.transition.common.cft.utils.version;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;

import java.util.Arrays;
import java.util.List;

public final class OnTapCft7ModeVersionUtil {

    private OnTapCft7ModeVersionUtil() {
    }

    /**
     * RR_4 is compared without a patch level, whereas the RR_PATCH strings are compared with the
     * patch included.
     */
    public static final String RR_4 = "8.1.4";
    public static final String RR_PATCH_4 = "8.1.4P4";
    public static final String RR_PATCH_5 = "8.1.4P5";
    public static final String RR_PATCH_6 = "8.1.4P6";
    public static final String RR_PATCH_7 = "8.1.4P7";
    public static final String RR_PATCH_8 = "8.1.4P8";
    public static final String RR_PATCH_9 = "8.1.4P9";

    public static final Long SN_GEN = 8l;
    public static final Long SN_MAJOR = 2l;
    public static final Long SN_MINOR_MIN = 1l;

    /**
     * The bare 8.1.4 string is not in this list, so that release is never accepted by the
     * release-line match alone.
     */
    public static final List<String> CFT_SUPPORTED_7MODE_VERSIONS_RR = Arrays.asList(RR_PATCH_4, RR_PATCH_5, RR_PATCH_6, RR_PATCH_7, RR_PATCH_8, RR_PATCH_9);

    public static boolean isSupported7ModeVersion(final StorageSystemVersion storageSystemVersion) {
        // Evaluation short-circuits: the skip flag first, then the 8.1.4 patch list, then the 8.2
        // numeric test. When the flag is set, the version object is never touched.
        return (TransitionEnvironmentProperties.getInstance().isCftProjectSevenModeVersionCheckSkipped()
                || isSupported7ModeVersionRR(storageSystemVersion) || isSupported7ModeVersionSN(storageSystemVersion));
    }

    public static boolean isSupported7ModeVersionRR(final StorageSystemVersion storageSystemVersion) {
        // The patch level is part of the compared string: "8.1.4P4" matches, but "8.1.4" or
        // "8.1.4P10" does not.
        String systemVersion = storageSystemVersion.getGenerationMajorMinorPatchVersion();
        return CFT_SUPPORTED_7MODE_VERSIONS_RR.contains(systemVersion);
    }

    public static boolean isSupported7ModeVersionSN(final StorageSystemVersion storageSystemVersion) {
        final Long systemVersionGen;
        final Long systemVersionMajor;
        final Long systemVersionMinor;

        // Missing parts default to 0, so a version with no generation can never equal 8, and the
        // method returns false rather than failing.
        systemVersionGen = storageSystemVersion.getGeneration() == null ? 0l : storageSystemVersion.getGeneration().longValue();
        systemVersionMajor = storageSystemVersion.getMajorVersion() == null ? 0l : storageSystemVersion.getMajorVersion().longValue();
        systemVersionMinor = storageSystemVersion.getMinorVersion() == null ? 0l : storageSystemVersion.getMinorVersion().longValue();

        // 8.2.1 gives 8, 2 and 1, which passes; 8.2.0 fails on the minor; a bare "8.2" with a null
        // minor becomes 0 and fails; 8.3.x fails on the major.
        return (systemVersionGen == SN_GEN
                && systemVersionMajor == SN_MAJOR
                && systemVersionMinor >= SN_MINOR_MIN);
    }

    public static String getSupported7ModeVersionsString() {
        return "See the NetApp Interoperability Matrix Tool for the supported versions of Data ONTAP operating in 7-Mode.";
    }

    public static boolean is7ModeRRVersion(final StorageSystemVersion storageSystemVersion) {
        boolean supportedRRVersion = false;
        // Unlike isSupported7ModeVersionRR, the patch is not part of the compared string. This
        // identifies the release line, not whether the version is supported.
        String systemVersion = storageSystemVersion.getGenerationMajorMinorVersion();
        if (RR_4.equals(systemVersion)) {
            supportedRRVersion = true;
        }
        return supportedRRVersion;
    }

    public static boolean is7ModeSNVersion(final StorageSystemVersion storageSystemVersion) {
        final Long systemVersionGen;
        final Long systemVersionMajor;

        systemVersionGen = storageSystemVersion.getGeneration() == null ? 0l : storageSystemVersion.getGeneration().longValue();
        systemVersionMajor = storageSystemVersion.getMajorVersion() == null ? 0l : storageSystemVersion.getMajorVersion().longValue();

        // The minor version is ignored, so 8.2.0 counts as this line here even though
        // isSupported7ModeVersionSN rejects it.
        return (systemVersionGen == SN_GEN
                && systemVersionMajor == SN_MAJOR);
    }
}
