/*
 * Static predicates that sort a StorageSystemVersion into one clustered or non-clustered release
 * group. The clustered checks first require isClustured() and then compare the numeric generation,
 * major and minor parts. The non-clustered checks require !isClustured() and compare
 * getOntapVersion() with one OntapVersion constant. Each method reads only its argument and shares
 * no state, so calls may come in any order. The argument must be non-null;
 * VersionUtils.populateStorageSystemVersion sets every part these methods read.
 */
package com.soltevo.transition.common.util;

import com.soltevo.transition.common.util.ontap.OntapVersion;

public final class StorageSystemVersionUtils {

	private StorageSystemVersionUtils() {
	};

	/**
	 * Matches any clustered 8.2, whatever the minor: 8.2.0 and 8.2.3 both return true, while 8.3.0
	 * returns false. The SN0, SN1 and SN2 variants below narrow this to one minor.
	 */
	public static boolean isClusterSNRelease(StorageSystemVersion storageSystemVersion) {
		boolean isClusterSNRelease = false;
		if (storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() == 8L && (storageSystemVersion.getMajorVersion() == 2L)) {
			isClusterSNRelease = true;
		}
		return isClusterSNRelease;
	}

	public static boolean isClusterSN0Release(StorageSystemVersion storageSystemVersion) {
		boolean isClusterSN0Release = false;
		if (storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() == 8L && storageSystemVersion.getMajorVersion() == 2L
				&& storageSystemVersion.getMinorVersion() == 0L) {
			isClusterSN0Release = true;
		}
		return isClusterSN0Release;
	}

	public static boolean isClusterSN1Release(StorageSystemVersion storageSystemVersion) {
		boolean isClusterSN1Release = false;
		if (storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() == 8L && storageSystemVersion.getMajorVersion() == 2L
				&& storageSystemVersion.getMinorVersion() == 1L) {
			isClusterSN1Release = true;
		}
		return isClusterSN1Release;
	}

	public static boolean isClusterSN2Release(StorageSystemVersion storageSystemVersion) {
		boolean isClusterSN2Release = false;
		if (storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() == 8L && storageSystemVersion.getMajorVersion() == 2L
				&& storageSystemVersion.getMinorVersion() == 2L) {
			isClusterSN2Release = true;
		}
		return isClusterSN2Release;
	}

	/**
	 * Java's && binds tighter than ||, so the inner group reads (generation 8 and major at least
	 * 2) or generation above 8, all under the clustered check. Trace: 8.2.0 true, 8.5.0 true,
	 * 9.0.0 true, 8.1.9 false.
	 */
	public static boolean isClusterSNorLaterRelease(StorageSystemVersion storageSystemVersion) {
		boolean isClusterSNorLaterRelease = false;
		if (storageSystemVersion.isClustured() && (storageSystemVersion.getGeneration() == 8L && storageSystemVersion.getMajorVersion() >= 2L
				|| storageSystemVersion.getGeneration() > 8L)) {
			isClusterSNorLaterRelease = true;
		}
		return isClusterSNorLaterRelease;
	}

	/**
	 * Three alternatives are joined by ||: 8.2 with minor at least 1, generation 8 with major
	 * above 2, or any generation above 8. So 8.2.1, 8.3.0 and 9.1.0 return true, while 8.2.0
	 * returns false because it fails all three.
	 */
	public static boolean isClusterSN1orLaterRelease(StorageSystemVersion storageSystemVersion) {
		boolean isClusterSN1orLaterRelease = false;
		if (storageSystemVersion.isClustured() && (storageSystemVersion.getGeneration() == 8L && storageSystemVersion.getMajorVersion() == 2L
				&& storageSystemVersion.getMinorVersion() >= 1L || storageSystemVersion.getGeneration() == 8L
				&& storageSystemVersion.getMajorVersion() > 2L || storageSystemVersion.getGeneration() > 8L)) {
			isClusterSN1orLaterRelease = true;
		}
		return isClusterSN1orLaterRelease;
	}

	/**
	 * Same shape as the SN1 check, with the minor bound raised to 2: 8.2.1 returns false, while
	 * 8.2.2 and 8.4.0 return true.
	 */
	public static boolean isClusterSN2orLaterRelease(StorageSystemVersion storageSystemVersion) {
		boolean isClusterSN2orLaterRelease = false;
		if (storageSystemVersion.isClustured() && (storageSystemVersion.getGeneration() == 8L && storageSystemVersion.getMajorVersion() == 2L
				&& storageSystemVersion.getMinorVersion() >= 2L || storageSystemVersion.getGeneration() == 8L && storageSystemVersion.getMajorVersion() > 2L
				|| storageSystemVersion.getGeneration() > 8L)) {
			isClusterSN2orLaterRelease = true;
		}
		return isClusterSN2orLaterRelease;
	}

	/**
	 * Matches any clustered 8.3 minor; FS0 below also requires minor 0.
	 */
	public static boolean isClusterFSRelease(StorageSystemVersion storageSystemVersion) {
		boolean isClusterFSRelease = false;
		if (storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() == 8L && storageSystemVersion.getMajorVersion() == 3L) {
			isClusterFSRelease = true;
		}
		return isClusterFSRelease;
	}

	public static boolean isClusterFS0Release(StorageSystemVersion storageSystemVersion) {
		boolean isClusterFS0Release = false;
		if (storageSystemVersion.isClustured() && storageSystemVersion.getGeneration() == 8L && storageSystemVersion.getMajorVersion() == 3L
				&& storageSystemVersion.getMinorVersion() == 0L) {
			isClusterFS0Release = true;
		}
		return isClusterFS0Release;
	}

	/**
	 * True for clustered majors of 3 and above in generation 8 and for every generation above 8,
	 * e.g. 8.3.0 and 9.0.0, but not 8.2.5.
	 */
	public static boolean isClusterFSorLaterRelease(StorageSystemVersion storageSystemVersion) {
		boolean isClusterFSorLaterRelease = false;
		if (storageSystemVersion.isClustured() && (storageSystemVersion.getGeneration() == 8L && storageSystemVersion.getMajorVersion() >= 3L
				|| storageSystemVersion.getGeneration() > 8L)) {
			isClusterFSorLaterRelease = true;
		}
		return isClusterFSorLaterRelease;
	}

	/**
	 * The non-clustered checks go by the enum derived from generation and major, never by the
	 * minor. populateOntapVersion maps 8.2 to SIERRANEVADA, so a non-clustered 8.2.x returns true
	 * here. A clustered system returns false whatever its version.
	 */
	public static boolean is7ModeSNRelease(StorageSystemVersion storageSystemVersion) {
		boolean is7ModeSNRelease = false;
		if (!storageSystemVersion.isClustured() && storageSystemVersion.getOntapVersion().equals(OntapVersion.SIERRANEVADA)) {
			is7ModeSNRelease = true;
		}
		return is7ModeSNRelease;
	}

	public static boolean is7ModeRRRelease(StorageSystemVersion storageSystemVersion) {
		boolean is7ModeRRRelease = false;
		if (!storageSystemVersion.isClustured() && storageSystemVersion.getOntapVersion().equals(OntapVersion.ROLLINGROCK)) {
			is7ModeRRRelease = true;
		}
		return is7ModeRRRelease;
	}

	public static boolean is7ModeBRRelease(StorageSystemVersion storageSystemVersion) {
		boolean is7ModeBRRelease = false;
		if (!storageSystemVersion.isClustured() && storageSystemVersion.getOntapVersion().equals(OntapVersion.BOILERMAKER)) {
			is7ModeBRRelease = true;
		}
		return is7ModeBRRelease;
	}

	/**
	 * For versions built by populateOntapVersion, IRONCITY stands for generation 7 major 3, so
	 * this is the one predicate here that a 7.3 system can satisfy.
	 */
	public static boolean is7ModeICRelease(StorageSystemVersion storageSystemVersion) {
		boolean is7ModeICRelease = false;
		if (!storageSystemVersion.isClustured() && storageSystemVersion.getOntapVersion().equals(OntapVersion.IRONCITY)) {
			is7ModeICRelease = true;
		}
		return is7ModeICRelease;
	}

}
