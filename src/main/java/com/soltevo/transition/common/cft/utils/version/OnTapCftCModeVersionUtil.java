package com.soltevo.transition.common.cft.utils.version;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;

/**
 * Version check for a clustered Copy-Free Transition target.
 */
public final class OnTapCftCModeVersionUtil {

    private OnTapCftCModeVersionUtil() {
    }

    /**
     * A cluster qualifies as a Copy-Free Transition target from clustered Data ONTAP 8.3.2 on. The
     * skip property short-circuits the check, so no version field is read when it is set.
     */
    public static boolean isSupportedCModeVersion(final StorageSystemVersion storageSystemVersion) {
        return (TransitionEnvironmentProperties.getInstance().isCftProjectClusterModeVersionCheckSkipped()
                || StorageSystemVersionUtils.isClusterFS2orLaterRelease(storageSystemVersion));
    }

    /**
     * Fixed text pointing to the external matrix; no versions are listed here.
     */
    public static String getSupportedCModeVersionsString() {
        return "See the Interoperability Matrix Tool for the supported versions of clustered Data ONTAP.";
    }
}
