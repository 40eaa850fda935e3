package com.soltevo.transition.common.shared.utils;

import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;

import java.util.Arrays;
import java.util.List;

public final class StorageSystemVersionUtils {
    /**
    * Hidden constructor for utility class
    */
    private StorageSystemVersionUtils() {
    }
    /**
     * Check if the specified cluster storage system release is a SN release
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system version represents a SN release
     */
    public static boolean isClusterSNRelease(StorageSystemVersion storageSystemVersion) {
        // Matches any minor version of generation 8, major 2; the SN0, SN1 and SN2 checks below
        // narrow this by minor version.
        return storageSystemVersion.isClustured()
                && (storageSystemVersion.getGeneration() == 8 && storageSystemVersion
                        .getMajorVersion() == 2);
    }

    /**
     * Check if the specified cluster storage system release is a SN0 release
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system version represents a SN0 release
     */
    public static boolean isClusterSN0Release(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && (storageSystemVersion.getGeneration() == 8
                        && storageSystemVersion.getMajorVersion() == 2 && storageSystemVersion
                        .getMinorVersion() == 0);
    }

    /**
     * Check if the specified cluster storage system release is a SN1 release
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system version represents a SN1 release
     */
    public static boolean isClusterSN1Release(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && (storageSystemVersion.getGeneration() == 8
                        && storageSystemVersion.getMajorVersion() == 2 && storageSystemVersion
                        .getMinorVersion() == 1);
    }

    /**
     * Check if the specified cluster storage system release is a SN2 release
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system version represents a SN2 release
     */
    public static boolean isClusterSN2Release(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && (storageSystemVersion.getGeneration() == 8
                        && storageSystemVersion.getMajorVersion() == 2 && storageSystemVersion
                        .getMinorVersion() == 2);
    }

    /**
     * Check to determine if the specified cluster storage system is a SN or later Release
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system is a SN or later release
     */
    public static boolean isClusterSNorLaterRelease(StorageSystemVersion storageSystemVersion) {
        // Any major >= 2 within generation 8, or any later generation, is true; 9.0 qualifies even
        // though its major is 0.
        return storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration() == 8 && storageSystemVersion
                        .getMajorVersion() >= 2) || (storageSystemVersion.getGeneration() > 8));
    }

    /**
     * Check to determine if the specified cluster storage system is a SN1 or later.
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system is a SN1 or later release
     */
    public static boolean isClusterSN1orLaterRelease(StorageSystemVersion storageSystemVersion) {
        // "Or later" is built from three cases: 8.2.x with minor >= 1, any 8.x with major > 2, or
        // generation > 8. For example 8.2.1, 8.3.0 and 9.0 are all true, while 8.2.0 is false.
        return storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration() == 8
                        && storageSystemVersion.getMajorVersion() == 2 && storageSystemVersion
                        .getMinorVersion() >= 1)
                        || (storageSystemVersion.getGeneration() == 8 && storageSystemVersion
                                .getMajorVersion() > 2) || (storageSystemVersion.getGeneration() > 8));
    }

    /**
     * Check to determine if the specified cluster storage system is a SN2 or later.
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system is a SN2 or later release
     */
    public static boolean isClusterSN2orLaterRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration() == 8
                        && storageSystemVersion.getMajorVersion() == 2 && storageSystemVersion
                        .getMinorVersion() >= 2)
                        || (storageSystemVersion.getGeneration() == 8 && storageSystemVersion
                                .getMajorVersion() > 2) || (storageSystemVersion.getGeneration() > 8));
    }

    /**
     * Check to determine if the specified cluster storage system is a SN3 or later.
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system is a SN3 or later release
     */
    public static boolean isClusterSN3orLaterRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration() == 8
                        && storageSystemVersion.getMajorVersion() == 2 && storageSystemVersion
                        .getMinorVersion() >= 3)
                        || (storageSystemVersion.getGeneration() == 8 && storageSystemVersion
                                .getMajorVersion() > 2) || (storageSystemVersion.getGeneration() > 8));
    }

    /**
     * Check if the specified cluster storage system release is a FS release
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system is a FS release
     */
    public static boolean isClusterFSRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && (storageSystemVersion.getGeneration() == 8 && storageSystemVersion
                        .getMajorVersion() == 3);
    }

    /**
     * Check if the specified cluster storage system release is a FS0 release
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system is a FS0 release
     */
    public static boolean isClusterFS0Release(StorageSystemVersion storageSystemVersion) {

        return storageSystemVersion.isClustured()
                && (storageSystemVersion.getGeneration() == 8
                        && storageSystemVersion.getMajorVersion() == 3 && storageSystemVersion
                        .getMinorVersion() == 0);
    }

    /**
     * Check if the specified cluster storage system release is a FS1 release
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system is a FS1 release
     */
    public static boolean isClusterFS1Release(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && (storageSystemVersion.getGeneration() == 8
                        && storageSystemVersion.getMajorVersion() == 3 && storageSystemVersion
                        .getMinorVersion() == 1);
    }

    /**
     * Check if the specified cluster storage system version represents a FS or later
     * release
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system version represents a FS or later
     *         release
     */
    public static boolean isClusterFSorLaterRelease(StorageSystemVersion storageSystemVersion) {
        // Same structure as the SN check with a major threshold of 3; 8.2.x is false, 8.3.x and
        // 9.x are true.
        return storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration() == 8 && storageSystemVersion
                        .getMajorVersion() >= 3) || (storageSystemVersion.getGeneration() > 8));
    }

    /**
     * Check to determine if the specified cluster storage system is a FS1 or later.
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system is a FS1 or later release
     */
    public static boolean isClusterFS1orLaterRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration() == 8
                        && storageSystemVersion.getMajorVersion() == 3 && storageSystemVersion
                        .getMinorVersion() >= 1)
                        || (storageSystemVersion.getGeneration() == 8 && storageSystemVersion
                                .getMajorVersion() > 3) || (storageSystemVersion.getGeneration() > 8));
    }

    /**
     * Check to determine if the specified cluster storage system is a FS2 or later.
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system is a FS2 or later release
     */
    public static boolean isClusterFS2orLaterRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration() == 8
                        && storageSystemVersion.getMajorVersion() == 3 && storageSystemVersion
                        .getMinorVersion() >= 2)
                        || (storageSystemVersion.getGeneration() == 8 && storageSystemVersion
                                .getMajorVersion() > 3) || (storageSystemVersion.getGeneration() > 8));
    }

    /**
     * Check to determine if the specified cluster storage system is a LB (9.0) or later release.
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system is a LB or later release
     */
    public static boolean isClusterLBorLaterRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() >= 9;
    }

    /**
     * Check to determine if the specified cluster storage system is a HN (9.1) or later release.
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system is a HN or later release
     */
    public static boolean isClusterHNorLaterRelease(StorageSystemVersion storageSystemVersion) {
        return isClusterReleaseAtLeast(storageSystemVersion, 9, 1);
    }

    /**
     * Check to determine if disks in IOM3 shelves are disabled in the specified cluster storage
     * system, which is the case from 9.2 on.
     * 
     * @param storageSystemVersion
     * @return true if the cluster storage system does not support disks in IOM3 shelves
     */
    public static boolean isIOM3DisksDisabledInCluster(StorageSystemVersion storageSystemVersion) {
        return isClusterReleaseAtLeast(storageSystemVersion, 9, 2);
    }

    private static boolean isClusterReleaseAtLeast(StorageSystemVersion storageSystemVersion, long generation,
            long majorVersion) {
        return storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration() == generation
                        && storageSystemVersion.getMajorVersion() >= majorVersion)
                        || storageSystemVersion.getGeneration() > generation);
    }

    /**
     * Determine if the specified 7-Mode storage system is a SN release
     * 
     * @param storageSystemVersion
     * @return true if the 7-Mode storage system is a SN release
     */
    public static boolean is7ModeSNRelease(StorageSystemVersion storageSystemVersion) {
        // Only exact equality with the enum value counts, and only for non-clustered systems;
        // getOntapVersion must be non-null or this throws.
        return !storageSystemVersion.isClustured()
                && storageSystemVersion.getOntapVersion().equals(OntapVersion.SIERRANEVADA);
    }

    /**
     * Determine if the specified 7-Mode storage system is a RR release
     * 
     * @param storageSystemVersion
     * @return true if the 7-Mode storage system is a RR release
     */
    public static boolean is7ModeRRRelease(StorageSystemVersion storageSystemVersion) {
        return !storageSystemVersion.isClustured()
                && storageSystemVersion.getOntapVersion().equals(OntapVersion.ROLLINGROCK);
    }

    /**
     * Determine if the specified 7-Mode storage system is a BR release
     * 
     * @param storageSystemVersion
     * @return true if the 7-Mode storage system is a BR release
     */
    public static boolean is7ModeBRRelease(StorageSystemVersion storageSystemVersion) {
        return !storageSystemVersion.isClustured()
                && storageSystemVersion.getOntapVersion().equals(OntapVersion.BOILERMAKER);
    }

    /**
     * Determine if the specified 7-Mode storage system is a IC release
     * 
     * @param storageSystemVersion
     * @return true if the 7-Mode storage system is an IC release
     */
    public static boolean is7ModeICRelease(StorageSystemVersion storageSystemVersion) {
        return !storageSystemVersion.isClustured()
                && storageSystemVersion.getOntapVersion().equals(OntapVersion.IRONCITY);
    }

    /**
     * Determine if the specified 7-Mode storage system is a SN1 release
     * 
     * @param storageSystemVersion
     * @return true if the 7-Mode storage system is a SN1 release
     */
    public static boolean is7ModeSN1Release(StorageSystemVersion storageSystemVersion) {
        // Unlike the other 7-Mode checks, this one does not test isClustured; it compares only the
        // ONTAP major and minor numbers, so a clustered system with major 1 and minor 21 also
        // returns true.
        return storageSystemVersion.getOntapMajorVersion() == 1
                && storageSystemVersion.getOntapMinorVersion() == 21;
    }

    /**
     * Determines if the specified 7-Mode storage system is a SN1 or later
     * 
     * @param storageSystemVersion
     * @return true if the 7-Mode storage system is a SN1 or later 
     */
    public static boolean is7ModeSN1orLaterRelease(StorageSystemVersion storageSystemVersion) {
        // Same as above with minor >= 21, so 1.22 is true while 2.0 is false, because major must
        // equal 1.
        return storageSystemVersion.getOntapMajorVersion() == 1
                && storageSystemVersion.getOntapMinorVersion() >= 21;
    }

    /**
     * Entries are matched with contains, not equals, so "8.0 " keeps its trailing space to match
     * 8.0 followed by a space without also matching longer strings like "8.0.2". "7.3.3" would
     * also match a string such as "7.3.30".
     */
    private static final List<String> unsupportedSnapVaultZapiOntapVersions = Arrays.asList("7.3.3",
            "7.3.4", "7.3.5", "8.0.0", "8.0 ", "8.0.1");

    /**
     * @param storageSystemVersion
     * @return true if the given version is known to not support snapvault zapis.
     */
    public static boolean isUnsupportedSnapVaultZapiOntapVersion(StorageSystemVersion storageSystemVersion) {
        // An empty or missing version string counts as unsupported, so callers avoid the SnapVault
        // calls when the version is unknown.
        boolean isUnsupportedVersion = false;
        final String systemVersion = storageSystemVersion.getVersion();

        if (TransitionStringUtils.isEmpty(systemVersion)) {
            isUnsupportedVersion = true;
        } else {
            for (String version : unsupportedSnapVaultZapiOntapVersions) {
                // Substring test: a full string like "NetApp Release 8.0.1 7-Mode" matches "8.0.1"
                // without parsing the version.
                if (systemVersion.contains(version)) {
                    isUnsupportedVersion = true;
                    break;
                }
            }
        }

        return isUnsupportedVersion;
    }

}
