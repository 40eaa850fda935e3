/*
 * Decides whether a 7-Mode controller's platform model string qualifies for Copy-Free Transition.
 * A global environment switch can bypass the check entirely; otherwise the string must exactly
 * equal one of the model names held in the nested enum. It also supplies a fixed user-facing
 * message and a way to list all known models as one separated string.
 */
package com.soltevo.transition.common.cft.utils.platform;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.shared.utils.CommonSharedStringUtils;

import java.util.ArrayList;
import java.util.List;

public final class OnTapCft7ModePlatformUtil {

    private OnTapCft7ModePlatformUtil() {
    }

    public static boolean isSupported7ModePlatform(final String platform) {
        boolean supported = false;
        // The skip flag is consulted first on every call, so while it is set any string counts as
        // supported, including null or empty ones.
        if (TransitionEnvironmentProperties.getInstance().isCftProjectSevenModePlatformCheckSkipped()) {
            supported = true;
        } else {
            // Exact, case-sensitive comparison: "FAS3070" is accepted, but "fas3070" or "FAS3070 "
            // (with a trailing space) is not. Null is rejected because equals(null) is false.
            supported = CFTSupportedPlatforms.containsValue(platform);
        }
        return supported;
    }

    public static String getSupportedPlatformsString() {
        // Returns fixed text and does not list the enum's models; getCommaSeparatedValues is not
        // called here.
        return "See the NetApp Interoperability Matrix Tool for the platforms supported for Copy-Free Transition.";
    }
    
    /**
     * Package-private list of accepted models; each constant's platform string is identical to its
     * constant name.
     */
    enum CFTSupportedPlatforms {
        FAS3070("FAS3070"),
        N5600("N5600"),
        FAS3140("FAS3140"),
        N6040("N6040"),
        FAS3160("FAS3160"),
        N6060("N6060"),
        FAS3170("FAS3170"),
        N6070("N6070"),
        FAS3210("FAS3210"),
        N6210("N6210"),
        FAS3220("FAS3220"),
        N6220("N6220"),
        FAS3240("FAS3240"),
        N6240("N6240"),
        FAS3250("FAS3250"),
        N6250("N6250"),
        FAS3270("FAS3270"),
        N6270("N6270"),
        FAS6040("FAS6040"),
        N7700("N7700"),
        FAS6080("FAS6080"),
        N7900("N7900"),
        FAS6210("FAS6210"),
        N7550T("N7550T"),
        FAS6220("FAS6220"),
        FAS6240("FAS6240"),
        FAS6250("FAS6250"),
        FAS6280("FAS6280"),
        N7950T("N7950T"),
        FAS6290("FAS6290"),
        FAS8020("FAS8020"),
        FAS8040("FAS8040"),
        FAS8060("FAS8060"),
        FAS8080("FAS8080");
        
        private final String platform;
        
        public String getPlatform() {
            return this.platform;
        }
        
        private CFTSupportedPlatforms(String platform) {
            this.platform = platform;
        }
        
        public static boolean containsValue(final String platformString) {
            boolean valueExists = false;
            // Stops at the first match; since the strings are distinct, that is also the only
            // match.
            for (CFTSupportedPlatforms platform : values()) {
                if (platform.getPlatform().equals(platformString)) {
                    valueExists = true;
                    break;
                }
            }
            return valueExists;
        }
        
        public static String getCommaSeparatedValues() {
            List<String> platformList = new ArrayList<String>();
            
            for (CFTSupportedPlatforms platform : values()) {
                platformList.add(platform.getPlatform());
            }
            
            // Joins every model string with ',' in declaration order, so the result starts with
            // FAS3070 and then N5600.
            return CommonSharedStringUtils.getStringFromCollection(platformList, ',');
        }
    }
}
