package com.soltevo.transition.common.util;

import com.soltevo.transition.common.util.ontap.OntapVersion;

/**
 * Checks use the generation, major and minor numbers; for example 8.2.1 clustered counts as SN1
 * and as SN or later.
 */
public final class StorageSystemVersionUtils {

    private StorageSystemVersionUtils() {
    	// utility class
    }

    /**
     * This function checks if the version of the system is SN and its clustered.
     *
     * @param storageSystemVersion
     * @return true if system is SN clustered.
     */
    public static boolean isClusterSNRelease(StorageSystemVersion storageSystemVersion) {
        // Unboxing fails with NullPointerException if generation or major version is null.
        return (
                storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getGeneration().longValue() == 8L) &&
                        (storageSystemVersion.getMajorVersion().longValue() == 2L)
        );
    }

    /**
     * This function checks if the version of the system is SN0 and its clustered.
     *
     * @param storageSystemVersion
     * @return true if system is SN0 clustered.
     */
    public static boolean isClusterSN0Release(StorageSystemVersion storageSystemVersion) {
        return (
                storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getGeneration().longValue() == 8L) &&
                        (storageSystemVersion.getMajorVersion().longValue() == 2L) &&
                        (storageSystemVersion.getMinorVersion().longValue() == 0L));
    }

    /**
     * This function checks if the version of the system is SN1 and its clustered.
     *
     * @param storageSystemVersion
     * @return true if system is SN1 clustered.
     */
    public static boolean isClusterSN1Release(StorageSystemVersion storageSystemVersion) {
        return (
                storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getGeneration().longValue() == 8L) &&
                        (storageSystemVersion.getMajorVersion().longValue() == 2L) &&
                        (storageSystemVersion.getMinorVersion().longValue() == 1L));
    }

    /**
     * This function checks if the version of the system is SN2 and its clustered.
     *
     * @param storageSystemVersion
     * @return true if system is SN2 clustered.
     */
    public static boolean isClusterSN2Release(StorageSystemVersion storageSystemVersion) {
        return (
                storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getGeneration().longValue() == 8L) &&
                        (storageSystemVersion.getMajorVersion().longValue() == 2L) &&
                        (storageSystemVersion.getMinorVersion().longValue() == 2L));
    }

    /**
     * This function checks if the version of the system is SN and its clustered.
     *
     * @param storageSystemVersion
     * @return true if system is SN clustered or later.
     */
    public static boolean isClusterSNorLaterRelease(StorageSystemVersion storageSystemVersion) {
        // Requires generation 8, so a clustered system with a different generation returns false.
        return (
                storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getGeneration().longValue() == 8L) &&
                        (storageSystemVersion.getMajorVersion() >= 2L)
        );
    }

    /**
     * This function checks if the version of the system is SN1 and its clustered.
     *
     * @param storageSystemVersion
     * @return true if system is SN1 clustered or later.
     */
    public static boolean isClusterSN1orLaterRelease(StorageSystemVersion storageSystemVersion) {
        // Because && binds tighter than ||, this is (clustered, 8, major 2 and minor at least 1)
        // or FS or later; for example 8.3.0 returns true through the FS check.
        return (
                storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getGeneration().longValue() == 8L) &&
                        (
                                (storageSystemVersion.getMajorVersion().longValue() == 2L) &&
                                        (storageSystemVersion.getMinorVersion() >= 1L)
                        ) ||
                        isClusterFSorLaterRelease(storageSystemVersion)
        );
    }

    /**
     * This function checks if the version of the system is SN2 and its clustered.
     *
     * @param storageSystemVersion
     * @return true if system is SN2 clustered or later.
     */
    public static boolean isClusterSN2orLaterRelease(StorageSystemVersion storageSystemVersion) {
        // Same grouping as the SN1 check: 8.2.2 or later on major 2, or any FS or later release.
        return (
                storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getGeneration().longValue() == 8L) &&
                        (
                                (storageSystemVersion.getMajorVersion().longValue() == 2L) &&
                                        (storageSystemVersion.getMinorVersion() >= 2L)
                        ) ||
                        isClusterFSorLaterRelease(storageSystemVersion)
        );
    }

    /**
     * This function checks if the version of the system is FS and its clustered.
     *
     * @param storageSystemVersion
     * @return true if system is FS clustered.
     */
    public static boolean isClusterFSRelease(StorageSystemVersion storageSystemVersion) {
        return (
                storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getGeneration().longValue() == 8L) &&
                        (storageSystemVersion.getMajorVersion().longValue() == 3L)
        );
    }

    /**
     * This function checks if the version of the system is FS or later and its clustered.
     *
     * @param storageSystemVersion
     * @return true if system is FS clustered or later.
     */
    public static boolean isClusterFSorLaterRelease(StorageSystemVersion storageSystemVersion) {
        // Any major of 3 or above counts, so 8.4 also returns true here.
        return (
                storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getGeneration().longValue() == 8L) &&
                        (storageSystemVersion.getMajorVersion() >= 3L)
        );
    }

    /**
     * This function checks if the version of the system is SN and its not clustered.
     *
     * @param storageSystemVersion
     * @return true if system is SN 7-mode.
     */
    public static boolean is7ModeSNRelease(StorageSystemVersion storageSystemVersion) {
        // Compares against the enum constant with equals, so a null OntapVersion fails with
        // NullPointerException.
        return (
                !storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getOntapVersion().equals(OntapVersion.SIERRANEVADA))
        );
    }

    /**
     * This function checks if the version of the system is RR and its not clustered.
     *
     * @param storageSystemVersion
     * @return true if system is RR 7-mode.
     */
    public static boolean is7ModeRRRelease(StorageSystemVersion storageSystemVersion) {
        return (
                !storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getOntapVersion().equals(OntapVersion.ROLLINGROCK))
        );
    }

    /**
     * This function checks if the version of the system is BR and its not clustered.
     *
     * @param storageSystemVersion
     * @return true if system is BR 7-mode.
     */
    public static boolean is7ModeBRRelease(StorageSystemVersion storageSystemVersion) {
        return (
                !storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getOntapVersion().equals(OntapVersion.BOILERMAKER))
        );
    }

    /**
     * This function checks if the version of the system is IC and its not clustered.
     *
     * @param storageSystemVersion
     * @return true if system is IC 7-mode.
     */
    public static boolean is7ModeICRelease(StorageSystemVersion storageSystemVersion) {
        return (
                !storageSystemVersion.isClustured() &&
                        (storageSystemVersion.getOntapVersion().equals(OntapVersion.IRONCITY))
        );
    }

}
