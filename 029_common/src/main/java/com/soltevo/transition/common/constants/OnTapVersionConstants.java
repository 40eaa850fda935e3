package com.soltevo.transition.common.constants;

import java.util.Arrays;
import java.util.List;

/**
 * This file contains all the ONTAP version constants.
 */

public final class OnTapVersionConstants {

    /**
     * Constructors must not be called. This class should be used as a simple
     * namespace only.
     */
    private OnTapVersionConstants () {

    }

    // Named ONTAP versions
    public final static String FS_0 = "8.3.0";
    /**
     * Release-family prefixes without a patch digit, unlike the three-part entries such as SN_0,
     * so they suit prefix matching rather than exact matching.
     */
    public final static String SIERRA_NEVADA = "8.2";
    public final static String SN_0 = "8.2.0";
    public final static String SN_1 = "8.2.1";
    public final static String SN_2 = "8.2.2";
    public final static String ROLLING_ROCK = "8.1";
    public final static String IRON_CITY = "7.3";
    public final static String BOILER_MAKER = "8.0";

    /**
     * List of supported clustered Data ONTAP versions, in ascending order
     */
    public static final List<String> SUPPORTED_CLUSTERED_ONTAP_VERSIONS = Arrays.asList(
            SN_0,
            SN_1,
            SN_2,
            FS_0);

    /**
    * List of supported clustered Data ONTAP FS versions
    */
    public static final List<String> SUPPORTED_CLUSTERED_ONTAP_FS_VERSIONS = Arrays.asList(
            FS_0);

}
