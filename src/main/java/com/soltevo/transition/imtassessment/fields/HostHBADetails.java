package com.soltevo.transition.imtassessment.fields;

import com.soltevo.transition.imtassessment.IMTAssessment;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keys for HBA data maps. Each constant's patterns are the tokens that normalize() resolves to
 * that constant.
 */
public enum HostHBADetails {

    /**
     * Tokens removed from version strings before comparing. ORDER MATTERS!
     * They are replaced one after another in the given order.
     */
    IGNORE("with", "driver", "async", "inbox", "ver", "v", "storport", "stor", "miniport", "nic", "w"),
    HBA_DRIVER("Driver"),
    HBA_FIRMWARE("Firmware"),
    HBA_SPEC("Spec"),
    HBA_ALIASES("Aliases"),
    HBA_PROTOCOL("Protocol"),
    HBA_MODEL("HBA_Model"),
    HBA_VENDOR("HBA_Vendor"),
    HBA_BIOS("HBA_BIOS"),
    IMT_HBA_DRIVER("IMT_HBA_Driver"),
    IMT_HBA_FIRMWARE("IMT_HBA_Firmware"),
    IMT_HBA_BIOS("IMT_HBA_BIOS"),
    HBA_ASSESSMENT_COLOR("HBA_Assessment_Color"),
    HBA_BIOS_CONTENT("HBA_BIOS_Content");
    private static final Map<String, HostHBADetails> index = new HashMap<>();

    static {
        // The IGNORE tokens are indexed as well, so normalize("ver") returns IGNORE. If two
        // constants share a token, the later one wins.
        for (HostHBADetails hostHBADetails : EnumSet.allOf(HostHBADetails.class)) {
            for (String s : hostHBADetails.patterns) {
                index.put(s.trim().toLowerCase(), hostHBADetails);
            }
        }
    }
    private String[] patterns; //Tokens that map to this constant
    /**
     * Group 1 is the driver and group 2 the firmware, and a comma must follow the firmware. For
     * example, "x Driver=9.1.10, Firmware=5.03," gives "9.1.10" and "5.03".
     */
    private static final Pattern p = Pattern.compile(".*?[D|d]river=(.*?),\\s*[F|f]irmware=(.*?),");
    private static final Logger logger = LoggerFactory.getLogger(IMTAssessment.class);

    private HostHBADetails(String... patterns) {
        this.patterns = patterns;
    }

    /**
     * Given a token returns the normative form.
     *
     * @param text Text supplied is expected to be a single token
     * @return Normalized form or null if not matched
     */
    public static HostHBADetails normalize(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        return index.get(text.trim().toLowerCase());
    }

    /**
     * Compares driver, firmware and BIOS information in the supplied
     * content against the latest driver, firmware, and BIOS information.
     *
     * @param content Content to examine
     * @param dataToSearch Driver details collected from SAN host. Thru this
     * info the latest firmware, driver version in content are determined based
     * on HBA model or vendor.
     *
     * @return Latest IMT driver, firmware, BIOS and the assessment, or an
     * empty map if the input is missing
     */
    public static EnumMap<HostHBADetails, String> extract(String content,
                                                          EnumMap<HostHBADetails, String> dataToSearch) {
        EnumMap<HostHBADetails, String> retVal
                = new EnumMap<>(HostHBADetails.class);

        String latestIMTDriver = "";
        String latestIMTFirmware = "";
        String collectedDriver = "";
        String collectedFirmware = "";
        String latestIMTBios = "";
        String collectedBios = "";
        String contentBios = "";
        String assessment = "";
        boolean foundLatest = false;

        // Returns an empty map, not null, for blank content, missing data, or both model and
        // vendor blank.
        if (StringUtils.isBlank(content) || dataToSearch == null
                || dataToSearch.isEmpty()
                || (StringUtils.isBlank(dataToSearch.get(HBA_MODEL))
                && StringUtils.isBlank(dataToSearch.get(HBA_VENDOR)))) {
            return retVal;
        }

        //Collect existing stated Driver, Firmware and BIOS information
        latestIMTDriver = dataToSearch.get(IMT_HBA_DRIVER);
        latestIMTFirmware = dataToSearch.get(IMT_HBA_FIRMWARE);
        latestIMTBios = dataToSearch.get(IMT_HBA_BIOS);
        collectedDriver = dataToSearch.get(HBA_DRIVER);
        collectedFirmware = dataToSearch.get(HBA_FIRMWARE);
        collectedBios = dataToSearch.get(HBA_BIOS);
        contentBios = dataToSearch.get(HBA_BIOS_CONTENT);
        assessment = dataToSearch.get(HBA_ASSESSMENT_COLOR);

        // collectedDriver will be like qle2562 8.14.10.14
        // string is split and only driver version is taken
        if (!StringUtils.isBlank(collectedDriver)) {
            String[] driverTokens = collectedDriver.split(" ");
            if (driverTokens.length > 1) {
                collectedDriver = driverTokens[1];
            }
        }
        //Initiator HBAs have no drivers, so this check only applies to other HBAs
        if (!StringUtils.containsIgnoreCase(dataToSearch.get(HBA_MODEL), "Initiator")) {
            if (StringUtils.isEmpty(collectedDriver) || "N/A".equalsIgnoreCase(collectedDriver)) {
                latestIMTDriver = "Not Applicable";
                assessment = "HBA driver information not available for assessment";
            }
        }

        // Attempt to use model as a search target, if missing use the first
        // token of the vendor
        String patternToSearch = dataToSearch.get(HBA_MODEL);
        if (StringUtils.isBlank(patternToSearch)) {
            String vendor = dataToSearch.get(HBA_VENDOR);
            // The vendor is non-blank here because of the guard above. For "QLogic Corp", the
            // search term is "QLogic".
            String[] vendorTokens = vendor.split(" ");
            patternToSearch = vendorTokens[0];
        }

        /**
         * First the content is broken up into each driver row. Each row is
         * inspected and compaired to determine if this registry string contains
         * the latest driver and firmware version
         */
        content = content.replaceAll("\\r|\\n", "");
        String[] parts = content.split(";");
        int partCount = parts.length;
        int partIndex = 0;
        while (partIndex < partCount) {
            String s = parts[partIndex];
            // Only the first row containing the search term, which is case-sensitive, is examined.
            // The break below ends the scan whether or not the regex matched.
            if (s.contains(patternToSearch)) {
                Matcher matcher = p.matcher(s);

                if (matcher.find()) {
                    // The row replaces the stated latest values when it is greater than or equal
                    // to them, compared driver first, then firmware, then BIOS. An equal row also
                    // counts as found.
                    if (compare(latestIMTDriver, matcher.group(1)) < 0
                        || (compare(latestIMTDriver, matcher.group(1)) == 0 && compare(latestIMTFirmware, matcher.group(2)) < 0)
                        || (compare(latestIMTDriver, matcher.group(1)) == 0 && compare(latestIMTFirmware, matcher.group(2)) == 0 && compare(latestIMTBios, contentBios) < 0)
                        || (compare(latestIMTDriver, matcher.group(1)) == 0 && compare(latestIMTFirmware, matcher.group(2)) == 0 && compare(latestIMTBios, contentBios) == 0)) {
                        latestIMTDriver = matcher.group(1);
                        latestIMTFirmware = matcher.group(2);
                        latestIMTBios = contentBios;
                        foundLatest = true;
                        if (!StringUtils.isBlank(assessment) && assessment.equals("Supported; Latest")) {
                            assessment = "Supported";
                        }
                    }

                    int collectedDriverMatch = compare(collectedDriver, matcher.group(1));
                    int collectedFirmwareMatch = 0;
                    if (!StringUtils.isBlank(collectedFirmware)) {
                        collectedFirmwareMatch = compare(collectedFirmware, matcher.group(2));
                    }

                    //Collected Bios comparision.
                    // If the bios of the collected hba is not blank then compare the
                    //collected.bios and latest bios present.
                    int collectedBiosMatch = 0;
                    // BIOS is compared only when both sides are present. Otherwise it is treated
                    // as matching.
                    if (!StringUtils.isBlank(contentBios)
                        && !StringUtils.isBlank(collectedBios)) {
                        collectedBiosMatch = compare(collectedBios, contentBios);
                    }

                    // An exact driver, firmware and BIOS match with the row gives "Supported;
                    // Latest" if that row was taken as latest, or "Supported" if not.
                    if (collectedDriverMatch == 0 && collectedFirmwareMatch == 0 && collectedBiosMatch == 0) {
                        if (foundLatest) {
                            assessment = "Supported; Latest";
                        } else {
                            assessment = "Supported";
                        }
                    }
                }
                break;
            }
            partIndex++;
        }
        //If the assessment for the hba cannot be done then for Initiator the default Values is populated.
        if (StringUtils.containsIgnoreCase(patternToSearch, "Initiator")) {
            assessment = "Supported";
            latestIMTDriver = "Not Applicable";
            latestIMTFirmware = "Not Applicable";
            latestIMTBios = "Not Applicable";
        } else {
            //If the collected values(Driver,Firmware,Bios) are blank or aree marked not applicable then mark them as Not Applicable.
            if (StringUtils.isEmpty(collectedDriver) || "N/A".equalsIgnoreCase(collectedDriver)) {
                latestIMTDriver = "Not Applicable";
                assessment = "HBA driver information not available for assessment";
            }
            if (StringUtils.isEmpty(collectedFirmware) || "N/A".equalsIgnoreCase(collectedFirmware)) {
                latestIMTFirmware = "Not Applicable";
            }
            if (StringUtils.isEmpty(collectedBios) || "N/A".equalsIgnoreCase(collectedBios)) {
                latestIMTBios = "Not Applicable";
            }
        }
        //Assessment cannot be either null or empty, so setting it unsupported.
        if (StringUtils.isBlank(assessment)) {
            assessment = "Unsupported";
        }
        retVal.put(IMT_HBA_DRIVER, latestIMTDriver);
        retVal.put(IMT_HBA_FIRMWARE, latestIMTFirmware);
        retVal.put(IMT_HBA_BIOS, latestIMTBios);
        retVal.put(HBA_ASSESSMENT_COLOR, assessment);
        return retVal;
    }

    /**
     * Performs a compare of version strings searching for 'higher' versions of
     * the driver version information. It takes out 'stop words' like Driver,
     * Ver, V, W, etc and collapses contigous whitespace. The rest is split
     * into runs of letters and runs of digits, which are compared in order;
     * digit runs are compared as numbers.
     *
     * @param a String to compare
     * @param b String to compare
     * @return Returns a positive value if a tested higher than b, a negative
     * value if a tested less than b, or 0 if they tested equal
     */
    private static int compare(String a, String b) {
        // Callers use only the sign of the result. A letter-run comparison returns the
        // String.compareTo difference, not plus or minus 1.
        final int aIsBigger = 1;
        final int bIsBigger = -1;
        final int aEqb = 0;

        boolean isABlank = StringUtils.isBlank(a);
        boolean isBBlank = StringUtils.isBlank(b);
        if (isABlank && isBBlank) {
            return aEqb;
        }
        // A blank string ranks below any non-blank one, both before and after stop words are
        // stripped.
        if (isBBlank) {
            return aIsBigger;
        }
        if (isABlank) {
            return bIsBigger;
        }

        a = a.toLowerCase();
        b = b.toLowerCase();

        for (String ignoreStr : IGNORE.patterns) {
            a = a.replace(ignoreStr.toLowerCase(), " ");
            b = b.replace(ignoreStr.toLowerCase(), " ");
        }

        a = a.replaceAll("\\s+", " ");
        b = b.replaceAll("\\s+", " ");
        a = a.trim();
        b = b.trim();

        isABlank = StringUtils.isBlank(a);
        isBBlank = StringUtils.isBlank(b);
        if (isABlank && isBBlank) {
            return aEqb;
        }
        if (isBBlank) {
            return aIsBigger;
        }
        if (isABlank) {
            return bIsBigger;
        }
        if (a.equals(b)) {
            return aEqb;
        }

        // Attempt to adjust for leading zeroes
        Pattern pattern = Pattern.compile("([A-Za-z]+|[0-9]+)");

        Matcher aMatcher = pattern.matcher(a);
        Matcher bMatcher = pattern.matcher(b);
        boolean aMatcherFind = false;
        boolean bMatcherFind = false;

        while (true) {
            aMatcherFind = aMatcher.find();
            bMatcherFind = bMatcher.find();
            if (!aMatcherFind || !bMatcherFind) {
                break;
            }

            String aGroup = aMatcher.group();
            String bGroup = bMatcher.group();

            if (aGroup.compareTo(bGroup) == 0) {
                continue;
            }

            boolean aHasChars = containsCharacters(aGroup);
            boolean bHasChars = containsCharacters(bGroup);
            // Two differing letter runs are compared alphabetically. A letter run ranks above a
            // digit run.
            if (aHasChars && bHasChars) {
                return aGroup.compareTo(bGroup);
            } else if (aHasChars) {
                return aIsBigger;
            } else if (bHasChars) {
                return bIsBigger;
            }

            try {
                // A run longer than int range throws NumberFormatException. The exception is
                // logged, and that pair is skipped as if equal.
                Integer aInt = Integer.parseInt(aGroup);
                Integer bInt = Integer.parseInt(bGroup);
                if (aInt.compareTo(bInt) == 0) {
                    continue;
                }
                return aInt.compareTo(bInt);

            } catch (NumberFormatException nex) {
                logger.debug("NumberFormatException during comparing " + a + " and " + b);
            }
        }
        // If all shared runs are equal, the string with more runs is greater. For example, "8.14"
        // is less than "8.14.1".
        if (aMatcherFind) {
            return aIsBigger;
        } else if (bMatcherFind) {
            return bIsBigger;
        }
        return aEqb;
    }

    private static boolean containsCharacters(String a) {
        boolean retVal = false;
        Pattern charPattern = Pattern.compile("[A-Za-z]");
        Matcher m = charPattern.matcher(a);
        if (m.find()) {
            retVal = true;
        }
        return retVal;
    }
}
