package com.soltevo.transition.common.shared.utils;

/**
 * Utility class for StorageSystemVersion bean.
 *
 */
public final class StorageSystemVersionUtils {

    /**
     * Every check here unboxes Long fields, so each field read must be set, or a
     * NullPointerException follows.
     */
    private StorageSystemVersionUtils() {
    }

    /**
     * This method returns true if the storageSystemVersion is Cluster
     * ONTAP SN version.
     */
    public static boolean isClusterSNRelease(final StorageSystemVersion storageSystemVersion) {

        // Checks generation 8 and major 2 with any minor, so 8.2.0 and 8.2.3 both match.
        return (storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration() == 8
                && storageSystemVersion.getMajorVersion() == 2);
    }

    /**
     * This method returns true if the storageSystemVersion is Cluster
     * ONTAP SN.0 version.
     */
    public static boolean isClusterSN0Release(final StorageSystemVersion storageSystemVersion) {
        // Minor must also be set, or unboxing throws.
        return (storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration() == 8
                && storageSystemVersion.getMajorVersion() == 2
                && storageSystemVersion.getMinorVersion() == 0);
    }

    /**
     * This method returns true if the storageSystemVersion is Cluster
     * ONTAP SN.1 version.
     */
    public static boolean isClusterSN1Release(final StorageSystemVersion storageSystemVersion) {
        return (storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration() == 8
                && storageSystemVersion.getMajorVersion() == 2
                && storageSystemVersion.getMinorVersion() == 1);
    }

    /**
     * This method returns true if the storageSystemVersion is Cluster
     * ONTAP SN.2 version.
     */
    public static boolean isClusterSN2Release(final StorageSystemVersion storageSystemVersion) {
        return (storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration() == 8
                && storageSystemVersion.getMajorVersion() == 2
                && storageSystemVersion.getMinorVersion() == 2);
    }

    /**
     * This method returns true if the storageSystemVersion is Cluster
     * ONTAP SN or later version.
     */
    public static boolean isClusterSNorLaterRelease(
            final StorageSystemVersion storageSystemVersion) {
        // Order matters: isClustured() is checked first and short-circuits, so a 7-Mode instance
        // with null numbers returns false instead of throwing.
        return (storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration() == 8
                && storageSystemVersion.getMajorVersion() >= 2)
                || storageSystemVersion.getGeneration() > 8));
    }

    /**
     * This method returns true if the storageSystemVersion is Cluster
     * ONTAP SN.1 or later version.
     */
    public static boolean isClusterSN1orLaterRelease(
            final StorageSystemVersion storageSystemVersion) {
    	// Three ways to pass: 8.2.x with x>=1, 8.y with y>2, or any generation above 8. So 8.2.0
    	// fails and 8.3.0 and 9.0 pass.
    	return (storageSystemVersion.isClustured()
                && (
	                		(storageSystemVersion.getGeneration() == 8
	                        	&& storageSystemVersion.getMajorVersion() == 2
	                        	&& storageSystemVersion.getMinorVersion() >= 1)
	                        || (storageSystemVersion.getGeneration() == 8 && storageSystemVersion.getMajorVersion() > 2)
	                        || (storageSystemVersion.getGeneration() > 8)));
    }

    /**
     * This method returns true if the storageSystemVersion is Cluster
     * ONTAP SN.2 or later version.
     */
    public static boolean isClusterSN2orLaterRelease(
            final StorageSystemVersion storageSystemVersion) {
    	// Same form as SN.1 with minor >= 2; 8.2.1 fails and 8.2.2 passes.
    	return (storageSystemVersion.isClustured()
                && (
	                		(storageSystemVersion.getGeneration() == 8
	                        	&& storageSystemVersion.getMajorVersion() == 2
	                        	&& storageSystemVersion.getMinorVersion() >= 2)
	                        || (storageSystemVersion.getGeneration() == 8 && storageSystemVersion.getMajorVersion() > 2)
	                        || (storageSystemVersion.getGeneration() > 8)));
    }

    /**
     * This method returns true if the storageSystemVersion is Cluster
     * ONTAP FS version.
     */
    public static boolean isClusterFSRelease(final StorageSystemVersion storageSystemVersion) {
        return (storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration() == 8
                && storageSystemVersion.getMajorVersion() == 3);
    }

    /**
     * This method returns true if the storageSystemVersion is Cluster
     * ONTAP FS.0 version.
     */
    public static boolean isClusterFS0Release(final StorageSystemVersion storageSystemVersion) {
        return (storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration() == 8
                && storageSystemVersion.getMajorVersion() == 3
                && storageSystemVersion.getMinorVersion() == 0);
    }

    /**
     * This method returns true if the storageSystemVersion is Cluster
     * ONTAP FS or later version.
     */
    public static boolean isClusterFSorLaterRelease(
            final StorageSystemVersion storageSystemVersion) {
        // Any 8.3+ or generation above 8 passes; 8.2.x fails.
        return (storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration() == 8
                && storageSystemVersion.getMajorVersion() >= 3)
                || storageSystemVersion.getGeneration() > 8));
    }

    /**
     * This method returns true if the storageSystemVersion is Cluster
     * ONTAP FS.1 or later version.
     */
    public static boolean isClusterFS1orLaterRelease(
            final StorageSystemVersion storageSystemVersion) {
        // 8.3.0 fails; 8.3.1, 8.4.0 and 9.x pass.
        return (storageSystemVersion.isClustured()
                && ((storageSystemVersion.getGeneration() == 8
                && storageSystemVersion.getMajorVersion() == 3
                && storageSystemVersion.getMinorVersion() >= 1)
                || (storageSystemVersion.getGeneration() == 8
                && storageSystemVersion.getMajorVersion() > 3)
                || (storageSystemVersion.getGeneration() > 8)));
    }

    /**
     * This method returns true if the storageSystemVersion is Cluster
     * ONTAP FS.2 or later FS version.
     */
    public static boolean isClusterFS2orLaterRelease(
            final StorageSystemVersion storageSystemVersion) {
        // Unlike the other "or later" checks, this one stays within 8.3: 8.3.2 passes, while 8.4.0
        // and 9.x return false.
        return (storageSystemVersion.isClustured()
                && storageSystemVersion.getGeneration() == 8
                && storageSystemVersion.getMajorVersion() == 3
                && storageSystemVersion.getMinorVersion() >= 2);
    }

    /**
     * This method returns true if the storageSystemVersion is 7-Mode
     * ONTAP SN version.
     */
    public static boolean is7ModeSNRelease(final StorageSystemVersion storageSystemVersion) {
        // 7-Mode checks compare ontapVersion and ignore the numeric fields; a null ontapVersion on
        // a 7-Mode instance throws.
        return (!storageSystemVersion.isClustured()
                && storageSystemVersion.getOntapVersion().equals(OntapVersion.SIERRANEVADA));
    }

    /**
     * This method returns true if the storageSystemVersion is 7-Mode
     * ONTAP RR version.
     */
    public static boolean is7ModeRRRelease(final StorageSystemVersion storageSystemVersion) {
        return (!storageSystemVersion.isClustured()
                && storageSystemVersion.getOntapVersion().equals(OntapVersion.ROLLINGROCK));
    }

    /**
     * This method returns true if the storageSystemVersion is 7-Mode
     * ONTAP BR version.
     */
    public static boolean is7ModeBRRelease(final StorageSystemVersion storageSystemVersion) {
        return (!storageSystemVersion.isClustured()
                && storageSystemVersion.getOntapVersion().equals(OntapVersion.BOILERMAKER));
    }

    /**
     * This method returns true if the storageSystemVersion is 7-Mode
     * ONTAP IC version.
     */
    public static boolean is7ModeICRelease(final StorageSystemVersion storageSystemVersion) {
        return (!storageSystemVersion.isClustured()
                && storageSystemVersion.getOntapVersion().equals(OntapVersion.IRONCITY));
    }

    /**
     * This method returns true if the ONTAP major/minor version is 1.21
     * (7-Mode SN.1).
     */
    public static boolean is7ModeSN1Release(final StorageSystemVersion storageSystemVersion) {
        // Does not check isClustured(); it relies only on the separate ontap major/minor pair,
        // which both must be set.
        return (storageSystemVersion.getOntapMajorVersion() == 1
                && storageSystemVersion.getOntapMinorVersion() == 21);
    }

    /**
     * This method returns true if the ONTAP major version is 1 and the minor
     * version is 21 or later (7-Mode SN.1 or later).
     */
    public static boolean is7ModeSN1orLaterRelease(
            final StorageSystemVersion storageSystemVersion) {
        // 1.21 and 1.25 pass; major 2 fails whatever the minor is.
        return (storageSystemVersion.getOntapMajorVersion() == 1
                && storageSystemVersion.getOntapMinorVersion() >= 21);
    }
}
