/*
 * Holds shared separator strings, the status labels used in assessment results, and an enum that
 * maps column headers of the IMT SAN spreadsheet to zero-based column indexes. The enum builds a
 * header-to-column lookup once, when it loads, and getType resolves header text through it without
 * regard to case or surrounding whitespace.
 */
package com.soltevo.transition.imtassessment.util;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class IMTConstants {

	public static final String SEMICOLON = ";";
	public static final String SPACE = " ";
	public static final String COMMA = ",";
	public static final String EQUAL = "=";
	public static final String COPYRIGHT = "©";
	public static final String REGISTERED = "®";

	/**
	 * The three labels differ only in text: GREEN is the YELLOW text followed by a semicolon, a
	 * space and "Latest", so a substring match on "Supported" would also match GREEN and the
	 * "Supported" inside RED's "Unsupported".
	 */
	public static final String RED = "Unsupported";
	public static final String YELLOW = "Supported";
	public static final String GREEN = "Supported; Latest";
	public static final String MPIO_ASSESS_FAIL = "MPIO driver information not available for assessment";
	public static final String HBA_ASSESS_FAIL = "HBA driver information not available for assessment";

	/**
	 * Enum for capturing IMT SAN Excel sheet columns
	 * 
	 */
	public enum IMTSANSheet {
		/**
		 * Positions here start at 0 and run without gaps to 15, unlike the InventoryConstants
		 * enums, which start at 1.
		 */
		NAME("Name", 0),
		STATUS("Status", 1),
		FOOT_NOTES("Foot notes", 2),
		PROTOCOL("Protocol", 3),
		HOST_UTILITIES("Host Utilities", 4),
		HOST_OS("Host OS", 5),
		HOST_PLATFORM("Host Platform", 6),
		SOFTWARE_INITIATOR("Software Initiator", 7),
		HOST_HBA("Host HBA", 8),
		HOST_VOLUME_MANAGER("Host Volume Manager", 9), 
		HOST_MULTIPATH("Host Multipath", 10),
		HOST_FILE_SYSTEM("Host File System", 11), 
		HOST_CLUSTERING("Host Clustering", 12),
		HOST_FEATURE("Host Feature", 13),
		ONTAP_OS("ONTAP OS", 14),
		GUEST_OS("Guest OS", 15);
		
		private String description;
		private int position;

		// Lookup by trimmed, lower-cased description
		private static final Map<String, IMTSANSheet> index = new HashMap<String, IMTSANSheet>();
		static {
			// Keys are normalized the same way getType normalizes its input, so " host os " and
			// "Host OS" both resolve to HOST_OS; two descriptions that differ only in case would
			// overwrite each other in the map.
			for (IMTSANSheet imtField : EnumSet.allOf(IMTSANSheet.class)) {
				index.put(imtField.description.trim().toLowerCase(), imtField);
			}
		}

		public static IMTSANSheet getType(String text) {

			// Null or blank text returns null before the map is consulted, and unknown headers
			// also return null, so callers must handle null in both cases.
			if (StringUtils.isBlank(text)) {
				return null;
			}
			return index.get(text.trim().toLowerCase());
		}

		IMTSANSheet(String description, int pos) {
			this.description = description;
			this.position = pos;
		}

		public String getDescription() {
			return description;
		}

		public int getPosition() {
			return position;
		}
	}

}
