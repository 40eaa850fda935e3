package com.soltevo.transition.operations.util.nfs;

import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.nfs.ExportsHostnameInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.nfs.SecurityRuleInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeExportAttributes;
import com.soltevo.ontap.api.volume.VolumeIdAttributes;
import com.soltevo.ontap.api.volume.VolumeModifyIterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public final class NfsUtils {

    public static final String MANAGEMENT_GUIDE_NFS_SN_O = " For more information, refer to the Clustered Data ONTAP File Access and Protocols Management Guide.";
    public static final String MANAGEMENT_GUIDE_NFS_SN_1_OR_LATER = " For more information, refer to the Clustered Data ONTAP File Access Management Guide for NFS.";


    private NfsUtils() {
    }

    public static boolean exportRulesAllowNfsProtocol(List<ExportRuleInfo> exportRules) {

        boolean passed = false;

        if (exportRules != null) {
            for (ExportRuleInfo exportRuleInfo : exportRules) {
                if (StringUtils.equals("0.0.0.0/0", exportRuleInfo.getClientMatch())
                        && exportRuleInfo.getRoRule().contains("any")
                        && ((exportRuleInfo.getProtocol().contains("nfs") || exportRuleInfo.getProtocol().contains("any")))) {
                    passed = true;
                    break;
                }
            }
        }

        return passed;
    }

    public static boolean isExportAvailableForPath(List<ExportsRuleInfo2> exportRules, String exportPath) {

        boolean isExportAvailable = false;

        // The list must not be null. Comparison is exact and case-sensitive against the actual
        // pathname, falling back to the pathname.
        for (ExportsRuleInfo2 exportRule : exportRules) {
            if (StringUtils.equals(getActualPathname(exportRule), exportPath)) {
                isExportAvailable = true;
                break;
            }
        }

        return isExportAvailable;
    }

    public static boolean isSubPathExportAvailable(List<ExportsRuleInfo2> exportRules, String exportPath) {
        boolean isExportAvailable = false;
        String exportPathWithSlash = exportPath + "/";

        for (ExportsRuleInfo2 exportRule : exportRules) {
            String actualPathname = getActualPathname(exportRule);
            if (StringUtils.isNotBlank(actualPathname)) {
                // The length check rejects the export path followed only by a slash. For "/vol/a",
                // the entry "/vol/a/" does not match, "/vol/a/q" does, and "/vol/ab" does not
                // match because the slash is required.
                if (actualPathname.startsWith(exportPathWithSlash) && actualPathname.length() > exportPathWithSlash.length()) {
                    isExportAvailable = true;
                    break;
                }
            }
        }

        return isExportAvailable;
    }

    public static String getActualPathname(ExportsRuleInfo2 exportsRuleInfo2) {
        String pathname;

        // The actual pathname is preferred when present. The plain pathname is used only when it
        // is null, so an empty actual pathname is still returned as-is.
        if ((pathname = exportsRuleInfo2.getActualPathname()) == null) {
            pathname = exportsRuleInfo2.getPathname();
        }

        return pathname;
    }

    public static String getVolumeExportPolicy(String volumeName, OnTapWaflCModeOps waflCmodeOps)
            throws CredentialBankException, ZapiExecutionException {

        String exportPolicy = null;

        // A blank volume name returns null without querying the system. Null is also returned when
        // the volume has no export attributes.
        if (StringUtils.isNotBlank(volumeName)) {
            VolumeAttributes attrs = waflCmodeOps.fetchVserverVolAttrs(volumeName);
            if (attrs != null && attrs.getVolumeExportAttributes() != null) {
                exportPolicy = attrs.getVolumeExportAttributes().getPolicy();
            }
        }

        return exportPolicy;
    }

    public static List<VolumeModifyIterInfo> applyExportPolicyToVolumes(OnTapWaflCModeOps waflCmodeOps, List<String> volumes,
            String exportPolicy) throws CredentialBankException, ZapiExecutionException {
        VolumeAttributes query = new VolumeAttributes();
        // All volume names are joined into one comma-separated name query, for example "v1,v2", so
        // a single modify call applies the policy to every listed volume.
        VolumeIdAttributes idAttrs = new VolumeIdAttributes().withName(StringUtils.join(volumes, ","));
        query.setVolumeIdAttributes(idAttrs);
        VolumeAttributes volAttrs = new VolumeAttributes();
        VolumeExportAttributes exportAttrs = new VolumeExportAttributes().withPolicy(exportPolicy);
        volAttrs.setVolumeExportAttributes(exportAttrs);

        return waflCmodeOps.modifyVolumeAttributes(volAttrs, query);
    }

    public static String getManagementGuideNFS(StorageSystemVersion version) {
        if (version == null) {
            return "";
        } else if (StorageSystemVersionUtils.isClusterSN0Release(version)) {
            return MANAGEMENT_GUIDE_NFS_SN_O;
        }
        return MANAGEMENT_GUIDE_NFS_SN_1_OR_LATER;
    }

    public static String getNfsOptionValueFromNfsShowResponse(SystemCliResponse cliResponse, StringBuffer errorMessage) throws IOException {
        
        String nfsOptionValue = null;
        String cliOutput = cliResponse.getCliOutput();
        if (cliOutput != null && !StringUtils.isEmpty(cliOutput.trim())) {
            // Only a CLI result value of 1 is parsed. Any other value appends the raw output to
            // errorMessage and returns null.
            if (cliResponse.getCliResultValue() == 1) {
                BufferedReader outputReader = new BufferedReader ( new StringReader (cliOutput) );
                String responseData = null;
                int lineNumber = 0;
                while ((responseData = outputReader.readLine()) != null) {
                    lineNumber++;
                    // The first line must contain "vserver". This is the column header of the show
                    // output, so its absence means the command failed and the output is recorded
                    // as the error.
                    if (lineNumber == 1) {
                        if (!StringUtils.contains(responseData, "vserver")) {
                            // cli failed
                            errorMessage.append(cliOutput);
                            break;
                        }
                    }
                    // Line 3 is the first data row, after the header and the separator line. Runs
                    // of whitespace are collapsed so that a row like "vs1    on" splits into
                    // exactly two tokens. A value that itself contains spaces gives more than two
                    // tokens, and then no value is taken.
                    if (lineNumber == 3) {
                        String spaceTrimmed = responseData.trim().replaceAll("\\s+", " ");
                        String[] values = spaceTrimmed.split(" ");
                        if (values != null) {
                            // line should have two values separated by spaces
                            // the second one contains the nfs option value
                            if (values.length == 2) {
                                nfsOptionValue = values[1].trim();
                                break;
                            }
                        }
                    }
                }
            } else {
                // cli failed
                errorMessage.append(cliOutput);
            }
        } else {
            // cli output is empty
            errorMessage.append("Failed to fetch NFS option.");
        }
        // An empty errorMessage together with a null value means the output had a valid header but
        // no usable third line, for example only two lines or a third line with three tokens. The
        // generic failure text is added so that callers can always rely on errorMessage being
        // non-empty whenever null is returned.
        if (StringUtils.isBlank(errorMessage.toString()) && nfsOptionValue == null) {
            // no option value found in the output
            errorMessage.append("Failed to fetch NFS option.");
        }
            
        return nfsOptionValue;
    }
    
    /**
     * IPv6 Address format is different between cDot and 7mode.
     * 7Mode writes IPv6 addresses in brackets: [xxxx:xxxx....:xxxx], cDot without them.
     * This method will change the IPv6 address format of the host names in the
     * security rules to be compatible with cDot.
     * 
     * @param exportsRuleInfo2 the export rule to update, may be null
     */
    public static void changeIPv6AddressTocDOTFormat (ExportsRuleInfo2 exportsRuleInfo2) {
        // The host name entries are changed in place. Null rules and empty lists are skipped.
        if (exportsRuleInfo2 != null && CollectionUtils.isNotEmpty(exportsRuleInfo2.getSecurityRules())) {
            for (SecurityRuleInfo rulesInfo : exportsRuleInfo2.getSecurityRules()) {
                if (rulesInfo != null) {
                    if (CollectionUtils.isNotEmpty(rulesInfo.getReadOnly())) {
                        updateListOfHostNames(rulesInfo.getReadOnly());
                    }
                    if (CollectionUtils.isNotEmpty(rulesInfo.getReadWrite())) {
                        updateListOfHostNames(rulesInfo.getReadWrite());
                    }
                    if (CollectionUtils.isNotEmpty(rulesInfo.getRoot())) {
                        updateListOfHostNames(rulesInfo.getRoot());
                    }
                }
            }
        }
    }
    
    public static void updateListOfHostNames(List<ExportsHostnameInfo> hostNameList) {
        for (ExportsHostnameInfo hostNameInfo : hostNameList) {
            if (hostNameInfo != null) {
                String ipv6Address = getValidIPV6Address(hostNameInfo.getName());
                String ipv6Subnet = getValidIPV6Subnet(hostNameInfo.getName());
                // The subnet form is checked first because "[addr]/64" does not end in "]" and so
                // never parses as a bare address. A name that is neither form, such as a hostname
                // or an IPv4 address, is left unchanged.
                if (ipv6Subnet != null ) {
                    hostNameInfo.setName(ipv6Subnet);
                } else if (ipv6Address != null) {
                    hostNameInfo.setName(ipv6Address);
                }
            }
        }
    }
    
    /**
     * Verifies if a hostname is a valid IPv6 subnet in 7Mode format.
     * Returns an IPv6 subnet in cDot format if it is a IPv6 subnet.
     * Returns null if the host name data is not a valid IPv6 subnet.
     * 
     * Sample output:
     * Given a 7Mode format of [2001:db8:1234::]/64,
     * returns the cDot format 2001:db8:1234::/64
     * 
     * @param hostName the host name to check
     * @return the subnet in cDot format, or null
     */
    public static String getValidIPV6Subnet(String hostName) {
        String result = null;
        if (hostName != null) {
            // Exactly one "/" is required. "[a::]/64" gives two parts, while an extra slash or a
            // missing one yields null. The prefix is only checked with CommonUtils.isValidId, not
            // range-checked here.
            String[] data = hostName.split("[/]");
            if (data != null && data.length == 2) {
                String ipv6Address = getValidIPV6Address(data[0]);
                if (ipv6Address != null && CommonUtils.isValidId(data[1])) {
                    result = ipv6Address + "/" + data[1];               
                }
            }
        }
        return result;
    }
    
    /**
     * Verifies if a hostname is a valid IPv6 address in 7Mode format.
     * Returns an IPv6 address in cdot format if host name data is IPv6 address in 7Mode format.
     * Returns null if the host name data is not a valid IPv6 address.
     * 
     * Sample output:
     * Given a 7Mode format of [2001:db8:1234::],
     * returns the cDot format 2001:db8:1234::
     * 
     * @param hostName the host name to check
     * @return the address in cDot format, or null
     */
    public static String getValidIPV6Address(String hostName) {
        String result = null;
        // The name needs at least three characters: two brackets and a non-empty body. "[]" and
        // shorter strings return null before substring is reached.
        if (hostName != null && hostName.length() > 2) {
            String[] data = new String[3];
            data[0] = String.valueOf(hostName.charAt(0));
            data[1] = hostName.substring(1, hostName.length() - 1);
            data[2] = String.valueOf(hostName.charAt(hostName.length() - 1));
            if ("[".equals(data[0]) && CommonSconUtil.isValidIPV6Address(data[1]) && "]".equals(data[2])) {
                result = data[1];             
            }
        }
        return result;
    }
}
