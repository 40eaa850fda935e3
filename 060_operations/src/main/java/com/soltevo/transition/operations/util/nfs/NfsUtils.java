package com.soltevo.transition.operations.util.nfs;

import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeExportAttributes;
import com.soltevo.ontap.api.volume.VolumeIdAttributes;
import com.soltevo.ontap.api.volume.VolumeModifyIterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.util.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * NFSUtils hold the common methods which are applicable for all the NFS operations.
 */
public final class NfsUtils {

    private NfsUtils() {
    }

    public static final String MANAGEMENT_GUIDE_NFS_SN_O = " For more information, refer to the Clustered Data ONTAP File Access and Protocols Management Guide.";
    public static final String MANAGEMENT_GUIDE_NFS_SN_1_OR_LATER = " For more information, refer to the Clustered Data ONTAP File Access Management Guide for NFS.";

    /**
     * @param exportRules
     *            existing exports.
     * @return true : if any export rule allows NFS protocol and rule parameters correctly.<br/>
     *         false : if no export rule is configured as desired.
     * */
    public static boolean exportRulesAllowNfsProtocol(List<ExportRuleInfo> exportRules) {
        boolean passed = false;

        if (null != exportRules) {
            for (ExportRuleInfo exportRuleInfo : exportRules) {
            	// Passes only for a rule open to every IPv4 client whose read-only rule contains
            	// "any" and whose protocol mentions nfs or any; contains() matches substrings, and
            	// a null RO rule or protocol throws.
            	if (StringUtils.equals("0.0.0.0/0", exportRuleInfo.getClientMatch()) && 
            			( exportRuleInfo.getRoRule().contains("any")) && 
            			(exportRuleInfo.getProtocol().contains("nfs") || exportRuleInfo.getProtocol().contains("any"))) {
                    passed = true;
                    break;
                }
            }
        }

        return passed;
    }

    /**
     * Test if export is already available for the given path.
     * 
     * @param exportRules
     *            export rules info
     * @param exportPath
     *            to be tested
     * @return true if export is already available for the given path, otherwise returns false.
     */
    public static boolean isExportAvailableForPath(List<ExportsRuleInfo2> exportRules, String exportPath) {
        boolean isExportAvailable = false;
        // exportRules must not be null; an empty list returns false.
        for (ExportsRuleInfo2 exportRule : exportRules) {
            if (StringUtils.equals(NfsUtils.getActualPathname(exportRule), exportPath)) {
                isExportAvailable = true;
                break;
            }
        }
        return isExportAvailable;
    }

    /**
     * Test if any export is available for a sub path of given path.
     * 
     * @param exportRules
     *            export rules info
     * @param exportPath
     *            to be tested
     * @return true if any export is available for a sub path of given path, otherwise returns false.
     */
    public static boolean isSubPathExportAvailable(List<ExportsRuleInfo2> exportRules, String exportPath) {
        boolean isExportAvailable = false;
        // The path goes into the regex unescaped, so characters such as "." in exportPath match
        // any character; backslashes are doubled on both sides so a literal backslash is matched
        // literally. A rule for exactly exportPath does not match because ".+" needs at least one
        // more character.
        String subPathExportRegex = exportPath + "/" + ".+";
        for (ExportsRuleInfo2 exportRule : exportRules) {
            if (StringUtils.isNotBlank(NfsUtils.getActualPathname(exportRule))) {
                if (NfsUtils.getActualPathname(exportRule).replace("\\", "\\\\")
                        .matches(subPathExportRegex.replace("\\", "\\\\"))) {
                    isExportAvailable = true;
                    break;
                }
            }
        }
        return isExportAvailable;

    }

    /**
     * Returns the actual pathname of the export rule, or its pathname if no actual pathname is set.
     */
    public static String getActualPathname(ExportsRuleInfo2 exportsRuleInfo2) {
        String pathname;
        // Falls back to the plain pathname when no actual pathname is set; the result can still be
        // null.
        return ((pathname = exportsRuleInfo2.getActualPathname()) == null) ? exportsRuleInfo2.getPathname() : pathname;
    }

    /**
     * Get the export policy assigned to the volume.
     *
     * @param volumeName
     *            e.g. vol1
     * @param waflCmodeOps
     *            to get volume details
     * @return export policy name, null if not available
     * */
    public static String getVolumeExportPolicy(String volumeName, OnTapWaflCModeOps waflCmodeOps)
            throws CredentialBankException, ZapiExecutionException {
        String exportPolicy = null;
        // get volume export policy
        if (StringUtils.isNotBlank(volumeName)) {
            // Returns null without calling the cluster when the name is blank or the volume has no
            // export attributes.
            VolumeAttributes attrs = waflCmodeOps.fetchVserverVolAttrs(volumeName);
            if (attrs != null && attrs.getVolumeExportAttributes() != null) {
                exportPolicy = attrs.getVolumeExportAttributes().getPolicy();
            }
        }
        return exportPolicy;
    }

    /**
     * Set export policy for given volumes.
     *
     * @param waflCmodeOps
     *            to set export policy
     * @param volumes
     *            for which export policy is to be set
     * @param exportPolicy
     *            to be applied on volumes
     * @return results of the volume modify operation.
     * */
    public static List<VolumeModifyIterInfo> applyExportPolicyToVolumes(OnTapWaflCModeOps waflCmodeOps,
            List<String> volumes, String exportPolicy) throws CredentialBankException, ZapiExecutionException {

        VolumeAttributes query = new VolumeAttributes();
        // All volumes are sent in one query as a comma-joined name list, so one call modifies them
        // all and returns one result entry per volume it touched.
        VolumeIdAttributes idAttrs = new VolumeIdAttributes().withName(StringUtils.join(volumes, ","));
        query.setVolumeIdAttributes(idAttrs);

        VolumeAttributes volAttrs = new VolumeAttributes();
        VolumeExportAttributes exportAttrs = new VolumeExportAttributes().withPolicy(exportPolicy);
        volAttrs.setVolumeExportAttributes(exportAttrs);

        return waflCmodeOps.modifyVolumeAttributes(volAttrs, query);
    }

    /**
     * Get management guide for NFS on the version specified.
     * 
     * @param version
     *            of the storage system
     * @return management guide string
     */
    public static String getManagementGuideNFS(StorageSystemVersion version) {
        // A null version gives an empty suffix so callers can append the result to a message
        // unconditionally.
        if (version == null) {
            return "";
        }

        if (StorageSystemVersionUtils.isClusterSN0Release(version)) {
            return MANAGEMENT_GUIDE_NFS_SN_O;
        }

        return MANAGEMENT_GUIDE_NFS_SN_1_OR_LATER;
    }

    /**
     * @param cliResponse
     *            system cli output.
     * @param errorMessage
     *            error message.
     * @return NFS option value read from the third output line, or null if it could not be read
     * @throws IOException
     */
    public static String getNfsOptionValueFromNfsShowResponse(SystemCliResponse cliResponse,
        StringBuffer errorMessage) throws IOException {
        String nfsOptionValue = null;
        String cliOutput = cliResponse.getCliOutput();
        if (cliOutput == null || StringUtils.isEmpty(cliOutput.trim())) {
              errorMessage.append("Failed to fetch NFS option.");
        } else if (cliResponse.getCliResultValue().intValue() != 1) {
            errorMessage.append(cliOutput);
        } else {
            BufferedReader outputReader = new BufferedReader(new StringReader(cliOutput));
            String responseData = null;
            int lineNumber = 0;            
            while ((responseData = outputReader.readLine()) != null) {
                ++lineNumber;
                // The first line must be a header naming "vserver"; otherwise the whole output is
                // reported as an error and parsing stops.
                if (lineNumber == 1) {
                    if (!StringUtils.contains(responseData, "vserver")) {
                        errorMessage.append(cliOutput);
                        break;
                    }
                } else if (lineNumber == 3) {
                    responseData = responseData.trim();
                    responseData = responseData.replaceAll("\\s+", " ");                   
                    String values[] = responseData.split(" ");
                    if(values != null) {
                        if (values.length == 2) {
                       
                            nfsOptionValue = values[1].trim();
                            break;
                        }
                    }
                }
            }
        }
        
        // Any path that produced neither a value nor an error message, such as fewer than three
        // lines, still returns with an error text set, so a null return always comes with a
        // message.
        if (StringUtils.isBlank(errorMessage.toString()) && nfsOptionValue == null) {
            errorMessage.append("Failed to fetch NFS option.");
        }
        return nfsOptionValue;
    }
    

}
