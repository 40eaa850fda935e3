/*
 * Parses a dotted version string into a StorageSystemVersion and derives the OntapVersion enum
 * from its generation and major numbers. populateStorageSystemVersion calls populateOntapVersion
 * last, after the numeric parts are set.
 */
package com.soltevo.transition.common.util;

import com.soltevo.transition.common.util.ontap.OntapVersion;

public final class VersionUtils {

	private VersionUtils() {
	}

	public static StorageSystemVersion populateStorageSystemVersion(String cDOTVersionStr, boolean isClustered) {
		StorageSystemVersion cDotVersion = new StorageSystemVersion();
		// The dot is escaped because split takes a regex. At least three integer parts are needed:
		// "8.2" throws ArrayIndexOutOfBoundsException, a non-numeric part throws
		// NumberFormatException, and any parts after the third are ignored.
		String[] generationMajorMinorStr = cDOTVersionStr.split("\\.");
		cDotVersion.setClustured(isClustered);
		cDotVersion.setGenerationMajorMinorVersion(cDOTVersionStr);
		cDotVersion.setGeneration((long) Integer.parseInt(generationMajorMinorStr[0]));
		cDotVersion.setMajorVersion((long) Integer.parseInt(generationMajorMinorStr[1]));
		cDotVersion.setMinorVersion((long) Integer.parseInt(generationMajorMinorStr[2]));

		OntapVersion ontapVersion = populateOntapVersion(cDotVersion.getGeneration(), cDotVersion.getMajorVersion());
		cDotVersion.setOntapVersion(ontapVersion);
		return cDotVersion;
	}

	/**
	 * Example: 8.2 gives SIERRANEVADA, 7.3 gives IRONCITY, and 9.0 or 8.4 fall through to
	 * UNSUPPORTED; the minor never matters.
	 */
	public static OntapVersion populateOntapVersion(Long generation, Long majorVersion) {
		OntapVersion ontapVersion;
		if (generation == 7L && majorVersion == 3L) {
			ontapVersion = OntapVersion.IRONCITY;
		} else if (generation == 8L && majorVersion == 0L) {
			ontapVersion = OntapVersion.BOILERMAKER;
		} else if (generation == 8L && majorVersion == 1L) {
			ontapVersion = OntapVersion.ROLLINGROCK;
		} else if (generation == 8L && majorVersion == 2L) {
			ontapVersion = OntapVersion.SIERRANEVADA;
		} else if (generation == 8L && majorVersion == 3L) {
			ontapVersion = OntapVersion.FULLSTEAM;
		} else {
			ontapVersion = OntapVersion.UNSUPPORTED;
		}

		return ontapVersion;
	}


}
