/*
 * Holds Data ONTAP release version strings under release-name constants, plus the list of
 * clustered versions accepted and the narrower list accepted for Copy-Free Transition assessment.
 */
package com.soltevo.transition.common.constants;

import java.util.Arrays;
import java.util.List;

/**
 * This class represent Data ONTAP versions constants which have no dependency with customer system
 */
public final class OnTapVersionConstants {
    
    private OnTapVersionConstants() {
        // Static content only.
    }

    // Data ONTAP release versions
    public static final String  FS_0                  = "8.3.0";
    public static final String  FS_1                  = "8.3.1";
    public static final String  FS_2                  = "8.3.2";
    /**
     * The release-family constants have only two parts, so an equality test against a three-part
     * string such as "8.2.0" fails.
     */
    public static final String  SIERRA_NEVADA         = "8.2";
    public static final String  SN_0                  = "8.2.0";
    public static final String  SN_1                  = "8.2.1";
    public static final String  SN_2                  = "8.2.2";
    public static final String  SN_3                  = "8.2.3";
    public static final String  SN_4                  = "8.2.4";
    public static final String  ROLLING_ROCK          = "8.1";
    public static final String  BOILER_MAKER          = "8.0";
    public static final String  IRON_CITY             = "7.3";
    
    /**
     * Both lists come from Arrays.asList and are fixed-size. The first covers 8.2.0 to 8.2.4 and
     * 8.3.0 to 8.3.2; the assessment list holds only 8.3.2.
     */
    public static final List<String> SUPPORTED_CLUSTERED_ONTAP_VERSIONS = Arrays.asList(
            SN_0, SN_1, SN_2, SN_3, SN_4, FS_0, FS_1, FS_2);
    public static final List<String> CFT_ASSESSMENT_SUPPORTED_CLUSTERED_ONTAP_VERSIONS = Arrays.asList(FS_2);

}
