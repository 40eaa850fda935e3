/*
 * Static predicates that classify a storage system's version from a StorageSystemVersion: its
 * clustered flag, generation, major and minor numbers, version constant or raw version string. The
 * cluster predicates test isClustured first and then compare numbers. Java's short-circuit &&
 * means later components are read only when earlier tests pass. The is7Mode predicates require the
 * flag to be false and compare an OntapVersion constant. isUnsupportedSnapVaultZapiOntapVersion
 * scans the raw string against a fixed list, the only state the class holds.
 */
package com.soltevo.transition.common.util;

import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.common.util.ontap.OntapVersion;

import java.util.Arrays;
import java.util.List;

/**
 * This class contains helper methods to determine properties of a storage
 * system's version This class is not to be instantiated !
 */
public final class StorageSystemVersionUtils {

    /**
     * Matched by substring, so an entry hits anywhere in the version text; the "8.0 " entry keeps
     * its trailing space, so it matches "8.0" followed by a space but not "8.0.2".
     */
    private static final List<String> unsupportedSnapVaultZapiOntapVersions = Arrays.asList(
            "7.3.3",
            "7.3.4",
            "7.3.5",
            "8.0.0",
            "8.0 ",
            "8.0.1");

    /**
     * Private ctor
     */
    private StorageSystemVersionUtils() {
    }

    /**
     * Checks if the storage system is running clustered SN release
     *
     * @param storageSystemVersion the storage system's version
     *
     * @return true if the storage system version is clustered SN release, false
     * otherwise
     */
    public static boolean isClusterSNRelease(StorageSystemVersion storageSystemVersion) {
        // A null argument throws NullPointerException here; when isClustured is false, generation
        // and major are never read. Minor is not checked, so 8.2.0 and 8.2.3 both return true.
        return storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion().longValue() == 2;

    }

    /**
     * Exact match on clustered 8.2.0; the numbers are unboxed, so a null component that gets
     * reached throws NullPointerException.
     */
    public static boolean isClusterSN0Release(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion().longValue() == 2
                && storageSystemVersion.getMinorVersion().longValue() == 0;
    }

    public static boolean isClusterSN1Release(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion().longValue() == 2
                && storageSystemVersion.getMinorVersion().longValue() == 1;
    }

    public static boolean isClusterSN2Release(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion().longValue() == 2
                && storageSystemVersion.getMinorVersion().longValue() == 2;
    }

    /**
     * True for clustered 8.x with major at least 2, or any higher generation: 8.1.x gives false,
     * 8.2.0 and 8.3.1 true, and 9.0 passes the second branch without major being read.
     */
    public static boolean isClusterSNorLaterRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion() >= 2)
                || storageSystemVersion.getGeneration() > 8);
    }

    /**
     * Three alternatives: 8.2 with minor at least 1, 8.x with major above 2, or generation above
     * 8. For example, 8.2.0 fails all three, 8.2.1 passes the first, 8.3.0 the second and 9.1 the
     * third.
     */
    public static boolean isClusterSN1orLaterRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && (((storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion().longValue() == 2
                && storageSystemVersion.getMinorVersion() >= 1)
                || (storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion() > 2))
                || storageSystemVersion.getGeneration() > 8);
    }

    /**
     * Same shape with the minor threshold at 2, so 8.2.1 gives false while 8.2.2 and 8.3.0 give
     * true.
     */
    public static boolean isClusterSN2orLaterRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && (((storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion().longValue() == 2
                && storageSystemVersion.getMinorVersion() >= 2)
                || (storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion() > 2))
                || storageSystemVersion.getGeneration() > 8);
    }

    /**
     * Minor threshold 3: 8.2.2 gives false and 8.2.3 true, while any clustered 8.3 or later passes
     * without a minor check.
     */
    public static boolean isClusterSN3orLaterRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && (((storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion().longValue() == 2
                && storageSystemVersion.getMinorVersion() >= 3)
                || (storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion() > 2))
                || storageSystemVersion.getGeneration() > 8);
    }

    /**
     * Any clustered 8.3 regardless of minor, so 8.3.0 and 8.3.2 return true, while 8.4 and 9.x
     * return false.
     */
    public static boolean isClusterFSRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion().longValue() == 3;
    }

    public static boolean isClusterFS0Release(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion().longValue() == 3
                && storageSystemVersion.getMinorVersion().longValue() == 0;
    }

    public static boolean isClusterFS1Release(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion().longValue() == 3
                && storageSystemVersion.getMinorVersion().longValue() == 1;
    }

    /**
     * Major threshold 3: 8.2.x gives false, while 8.3.x and any generation above 8 give true.
     */
    public static boolean isClusterFSorLaterRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion() >= 3)
                || storageSystemVersion.getGeneration() > 8);
    }

    /**
     * These alternatives lack the extra parentheses of the SN variants, but && binds tighter than
     * ||, so the logic matches: 8.3.0 gives false and 8.3.1 true.
     */
    public static boolean isClusterFS1orLaterRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion().longValue() == 3
                && storageSystemVersion.getMinorVersion() >= 1)
                || (storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion() > 3)
                || storageSystemVersion.getGeneration() > 8);
    }

    /**
     * Minor threshold 2 on 8.3: 8.3.1 gives false and 8.3.2 true.
     */
    public static boolean isClusterFS2orLaterRelease(StorageSystemVersion storageSystemVersion) {
        return storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion().longValue() == 3
                && storageSystemVersion.getMinorVersion() >= 2)
                || (storageSystemVersion.getGeneration().longValue() == 8
                && storageSystemVersion.getMajorVersion() > 3)
                || storageSystemVersion.getGeneration() > 8);
    }

    /**
     * A clustered system returns false before the constant is read; otherwise a null
     * getOntapVersion result throws NullPointerException. The other is7Mode predicates differ only
     * in the constant compared.
     */
    public static boolean is7ModeSNRelease(StorageSystemVersion storageSystemVersion) {
        return !storageSystemVersion.isClustured()
                && storageSystemVersion.getOntapVersion().equals(OntapVersion.SIERRANEVADA);
    }

    public static boolean is7ModeRRRelease(StorageSystemVersion storageSystemVersion) {
        return !storageSystemVersion.isClustured()
                && storageSystemVersion.getOntapVersion().equals(OntapVersion.ROLLINGROCK);
    }

    public static boolean is7ModeBRRelease(StorageSystemVersion storageSystemVersion) {
        return !storageSystemVersion.isClustured()
                && storageSystemVersion.getOntapVersion().equals(OntapVersion.BOILERMAKER);
    }

    public static boolean is7ModeICRelease(StorageSystemVersion storageSystemVersion) {
        return !storageSystemVersion.isClustured()
                && storageSystemVersion.getOntapVersion().equals(OntapVersion.IRONCITY);
    }

    public static boolean isUnsupportedSnapVaultZapiOntapVersion(StorageSystemVersion storageSystemVersion) {
        String systemVersion = storageSystemVersion.getVersion();
        boolean result = false;
        if (!StringUtils.isBlank(systemVersion)) {
            for (String unsupportedSnapVaultZapiOntapVersion : unsupportedSnapVaultZapiOntapVersions) {
                if (systemVersion.contains(unsupportedSnapVaultZapiOntapVersion)) {
                    result = true;
                    break;
                }
            }
        } else {
            // A blank version counts as unsupported rather than supported.
            result = true;
        }
        return result;
    }

}
