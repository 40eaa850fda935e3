package com.soltevo.transition.common.util;

import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.common.util.ontap.OntapVersion;

import java.util.Arrays;
import java.util.List;

/**
 * Static checks that sort a StorageSystemVersion into clustered or 7-Mode release bands by
 * generation, major and minor numbers. Every method dereferences its argument, so null input
 * throws NullPointerException.
 */
public final class StorageSystemVersionUtils
{
    /**
     * Matched by substring against the full version string, not by equality. The "8.0 " entry
     * keeps its trailing space so that it matches a version text followed by a space without also
     * matching every longer 8.0.x version string.
     */
    private static final List<String> unsupportedSnapVaultZapiOntapVersions =
            Arrays.asList("7.3.3", "7.3.4", "7.3.5", "8.0.0", "8.0 ", "8.0.1");

    private StorageSystemVersionUtils()
    {
    }

    /**
     * Verify that the version is a cluster 8.2 release.
     * 
     * @param storageSystemVersion
     *            populated StorageSystemVersion object.
     * @return true/false indicating if this is an 8.2 release.
     */
    public static boolean isClusterSNRelease(StorageSystemVersion storageSystemVersion)
    {
        // Matches every 8.2.x clustered release regardless of minor number, and never matches a
        // later generation.
        boolean result;

        if (storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() == 8 &&
                storageSystemVersion.getMajorVersion() == 2)
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Verify that the version is a cluster 8.2.0 release.
     * 
     * @param storageSystemVersion
     *            populated StorageSystemVersion object.
     * @return true/false indicating if this is an 8.2.0 release.
     */
    public static boolean isClusterSN0Release(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        if (storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() == 8 &&
                storageSystemVersion.getMajorVersion() == 2 && storageSystemVersion.getMinorVersion() == 0)
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Verify that the version is a cluster 8.2.1 release.
     * 
     * @param storageSystemVersion
     *            populated StorageSystemVersion object.
     * @return true/false indicating if this is an 8.2.1 release.
     */
    public static boolean isClusterSN1Release(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        if (storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() == 8 &&
                storageSystemVersion.getMajorVersion() == 2 && storageSystemVersion.getMinorVersion() == 1)
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Verify that the version is a cluster 8.2.2 release.
     * 
     * @param storageSystemVersion
     *            populated StorageSystemVersion object.
     * @return true/false indicating if this is an 8.2.2 release.
     */
    public static boolean isClusterSN2Release(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        if (storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() == 8 &&
                storageSystemVersion.getMajorVersion() == 2 && storageSystemVersion.getMinorVersion() == 2)
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Verify that the version is a cluster 8.2 or later release.
     * 
     * @param storageSystemVersion
     *            populated StorageSystemVersion object.
     * @return true/false indicating if this is an 8.2 or later release.
     */
    public static boolean isClusterSNorLaterRelease(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        // A generation above 8 passes regardless of its major number; for example, generation 9
        // major 0 counts as later than 8.2.
        if (storageSystemVersion.isClustured() && ((storageSystemVersion.getGeneration() == 8 &&
                storageSystemVersion.getMajorVersion() >= 2) || storageSystemVersion.getGeneration() > 8))
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Verify that the version is a cluster 8.2.1 or later release.
     * 
     * @param storageSystemVersion
     *            populated StorageSystemVersion object.
     * @return true/false indicating if this is an 8.2.1 or later release.
     */
    public static boolean isClusterSN1orLaterRelease(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        // Three ways to pass: 8.2 with minor at least 1, any 8.x with major above 2, or any
        // generation above 8. For example, 8.3.0 passes and 8.2.0 fails.
        if (storageSystemVersion.isClustured() && ((storageSystemVersion.getGeneration() == 8 &&
                storageSystemVersion.getMajorVersion() == 2 && storageSystemVersion.getMinorVersion() >= 1) ||
                (storageSystemVersion.getGeneration() == 8 && storageSystemVersion.getMajorVersion() > 2) ||
                storageSystemVersion.getGeneration() > 8))
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Verify that the version is a cluster 8.2.2 or later release.
     * 
     * @param storageSystemVersion
     *            populated StorageSystemVersion object.
     * @return true/false indicating if this is an 8.2.2 or later release.
     */
    public static boolean isClusterSN2orLaterRelease(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        // Same shape as the 8.2.1 check with the minor threshold raised to 2, so 8.2.1 fails and
        // 8.3.0 passes.
        if (storageSystemVersion.isClustured() && ((storageSystemVersion.getGeneration() == 8 &&
                storageSystemVersion.getMajorVersion() == 2 && storageSystemVersion.getMinorVersion() >= 2) ||
                (storageSystemVersion.getGeneration() == 8 && storageSystemVersion.getMajorVersion() > 2) ||
                storageSystemVersion.getGeneration() > 8))
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Verify that the version is a cluster 8.2.3 or later release.
     * 
     * @param storageSystemVersion
     *            populated StorageSystemVersion object.
     * @return true/false indicating if this is an 8.2.3 or later release.
     */
    public static boolean isClusterSN3orLaterRelease(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        // Minor threshold 3 on 8.2; 8.2.2 fails, while 8.3.0 and generation 9 pass.
        if (storageSystemVersion.isClustured() && ((storageSystemVersion.getGeneration() == 8 &&
                storageSystemVersion.getMajorVersion() == 2 && storageSystemVersion.getMinorVersion() >= 3) ||
                (storageSystemVersion.getGeneration() == 8 && storageSystemVersion.getMajorVersion() > 2) ||
                storageSystemVersion.getGeneration() > 8))
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Verify that the version is a cluster 8.3 release.
     * 
     * @param storageSystemVersion
     *            populated StorageSystemVersion object.
     * @return true/false indicating if this is an 8.3 release.
     */
    public static boolean isClusterFSRelease(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        // Matches every 8.3.x clustered release only, not later majors or generations.
        if (storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() == 8 &&
                storageSystemVersion.getMajorVersion() == 3)
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Verify that the version is a cluster 8.3.0 release.
     * 
     * @param storageSystemVersion
     *            populated StorageSystemVersion object.
     * @return true/false indicating if this is an 8.3.0 release.
     */
    public static boolean isClusterFS0Release(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        if (storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() == 8 &&
                storageSystemVersion.getMajorVersion() == 3 && storageSystemVersion.getMinorVersion() == 0)
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Verify that the version is a cluster 8.3 or later release.
     * 
     * @param storageSystemVersion
     *            populated StorageSystemVersion object.
     * @return true/false indicating if this is an 8.3 or later release.
     */
    public static boolean isClusterFSorLaterRelease(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        // Any 8.x with major at least 3, or any later generation. For example, 8.4.0 and 9.0.0
        // pass.
        if (storageSystemVersion.isClustured() && ((storageSystemVersion.getGeneration() == 8 &&
                storageSystemVersion.getMajorVersion() >= 3) || storageSystemVersion.getGeneration() > 8))
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Verify that the version is a cluster 8.3.1 or later release.
     * 
     * @param storageSystemVersion
     *            populated StorageSystemVersion object.
     * @return true/false indicating if this is an 8.3.1 or later release.
     */
    public static boolean isClusterFS1orLaterRelease(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        // 8.3 needs minor at least 1; 8.4 and above, or a later generation, pass with any minor.
        if (storageSystemVersion.isClustured() && ((storageSystemVersion.getGeneration() == 8 &&
                storageSystemVersion.getMajorVersion() == 3 && storageSystemVersion.getMinorVersion() >= 1) ||
                (storageSystemVersion.getGeneration() == 8 && storageSystemVersion.getMajorVersion() > 3) ||
                storageSystemVersion.getGeneration() > 8))
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    public static boolean is7ModeSNRelease(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        // Applies only to non-clustered systems and compares the named ONTAP release rather than
        // the numbers. getOntapVersion is dereferenced, so a null result throws.
        if (!storageSystemVersion.isClustured() &&
                storageSystemVersion.getOntapVersion().equals(OntapVersion.SIERRANEVADA))
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    public static boolean is7ModeRRRelease(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        if (!storageSystemVersion.isClustured() &&
                storageSystemVersion.getOntapVersion().equals(OntapVersion.ROLLINGROCK))
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    public static boolean is7ModeBRRelease(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        if (!storageSystemVersion.isClustured() &&
                storageSystemVersion.getOntapVersion().equals(OntapVersion.BOILERMAKER))
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    public static boolean is7ModeICRelease(StorageSystemVersion storageSystemVersion)
    {
        boolean result;

        if (!storageSystemVersion.isClustured() &&
                storageSystemVersion.getOntapVersion().equals(OntapVersion.IRONCITY))
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    public static boolean isUnsupportedSnapVaultZapiOntapVersion(StorageSystemVersion storageSystemVersion)
    {
        // Works on the raw version text rather than the parsed numbers.
        String systemVersion = storageSystemVersion.getVersion();
        boolean isUnsupported = false;

        if ( !StringUtils.isBlank(systemVersion))
        {
            for (String version : unsupportedSnapVaultZapiOntapVersions)
            {
                // contains rather than equals, because the reported version is a longer string
                // that includes the release number. As a result, "7.3.3" also matches any string
                // that contains it as a substring, such as "7.3.30".
                if (systemVersion.contains(version))
                {
                    isUnsupported = true;
                    break;
                }
            }
        }
        else
        {
            // No version available: treat it as unsupported.
            isUnsupported = true;
        }

        return isUnsupported;
    }
}
