package com.soltevo.transition.common.constants;

import java.util.Arrays;
import java.util.List;

/**
 * This class defines the ONTAP Versions used to check the compatibility between
 * clusters.
 */
public final class OnTapVersionConstants {
	// Lists the Clustered ONTAP 8.3 and 8.2 release versions
	public static final String FS_0 = "8.3.0";
	public static final String FS_1 = "8.3.1";
	public static final String FS_2 = "8.3.2";
	public static final String SIERRA_NEVADA = "8.2";
	public static final String SN_0 = "8.2.0";
	public static final String SN_1 = "8.2.1";
	public static final String SN_2 = "8.2.2";
	public static final String SN_3 = "8.2.3";
	public static final String SN_4 = "8.2.4";

	// Lists all the OnTAP 8.1 release versions
	public static final String ROLLING_ROCK = "8.1";

	// Lists all the OnTAP 7.3 release
	public static final String IRON_CITY = "7.3";

	// Lists all the OnTAP 8.0 release
	public static final String BOILER_MAKER = "8.0";

	// All versions of Clustered ONTAP supported by CTA
	public static final List<String> SUPPORTED_CLUSTERED_ONTAP_VERSIONS = Arrays.asList(SN_0, SN_1, SN_2, SN_3, SN_4,
			FS_0, FS_1, FS_2);

	private OnTapVersionConstants() {
	}
}
