package com.soltevo.transition.operations.util.nfs;

import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeExportAttributes;
import com.soltevo.ontap.api.volume.VolumeIdAttributes;
import com.soltevo.ontap.api.volume.VolumeModifyIterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * NFS util
 *
 */
public final class NfsUtils {

	public static final String MANAGEMENT_GUIDE_NFS_SN_O = " For more information, refer to the Clustered Data ONTAP File Access and Protocols Management Guide.";
	public static final String MANAGEMENT_GUIDE_NFS_SN_1_OR_LATER = " For more information, refer to the Clustered Data ONTAP File Access Management Guide for NFS.";

	private NfsUtils() {
	}

    /**
     * Check if export rule is allowing nfs protocol 
     *
     * @param exportRules export rules
     * @return true if protocol is allowed in export rule 
     */
    public static boolean exportRulesAllowNfsProtocol(List<ExportRuleInfo> exportRules) {
        boolean passed = false;
        if (exportRules != null) {
            for (ExportRuleInfo exportRuleInfo : exportRules) {
                if (StringUtils.equals("0.0.0.0/0", exportRuleInfo.getClientMatch())) {
                    // The rule passes only if its read-only rule contains "any" and its protocol
                    // contains "nfs" or "any". Because contains is used, the match is a substring
                    // match.
                    if (exportRuleInfo.getRoRule().contains("any")
                            && (exportRuleInfo.getProtocol().contains("nfs") || exportRuleInfo.getProtocol().contains("any"))) {
                        passed = true;
                        break;
                    }
                }
            }
        }
        return passed;
    }

    /**
     * Check if export rule is present for a volume
     *
     * @param exportRules export rules
     * @param exportPath for volume
     * @return true if export is available for volume otherwise false
     */
    public static boolean isExportAvailableForPath(List<ExportsRuleInfo2> exportRules, String exportPath) {
        boolean isExportAvailable = false;
        // The exportRules list must not be null here, unlike in exportRulesAllowNfsProtocol.
        for (ExportsRuleInfo2 exportRule : exportRules) {
            String actualPathname = getActualPathname(exportRule);
            // This is an exact match on the resolved path; a subpath of exportPath does not count.
            if (StringUtils.equals(actualPathname, exportPath)) {
                isExportAvailable = true;
                break;
            }
        }
        return isExportAvailable;
    }
    
    /**
     * Check if export rule is present for a volume's subpath(s)
     *
     * @param exportRules
     * @param exportPath 
     * @return true if export is available otherwise false
     */
    public static boolean isSubPathExportAvailable(List<ExportsRuleInfo2> exportRules, String exportPath) {
        boolean isExportAvailable = false;
        // path should contains "vol/vol1/" followed by one or more chars except newline
        String subPathExportRegex = exportPath + "/.+" ;
        for (ExportsRuleInfo2 exportRule : exportRules) {
            String actualPathname = getActualPathname(exportRule);
            // Each backslash is doubled on both sides before matching, so a literal backslash in a
            // path is treated as a literal character and not as a regex escape.
            if (StringUtils.isNotBlank(actualPathname) && actualPathname.replace("\\", "\\\\").matches(subPathExportRegex.replace("\\", "\\\\"))) {
                isExportAvailable = true;
                break;
            }
        }
        return isExportAvailable;
    }

    /**
     * Get actual path
     * 
     * @param exportsRuleInfo2 ExportsRuleInfo
     * @return pathname
     */
    public static String getActualPathname(ExportsRuleInfo2 exportsRuleInfo2) {
        String pathname = exportsRuleInfo2.getActualPathname();
        // The actual pathname is preferred; the plain pathname is the fallback when it is absent.
        if (pathname == null) {
            pathname = exportsRuleInfo2.getPathname();
        }
        return pathname;
    }

    /**
     * 
     * Fetch export policy of volume
     * 
     * @param volumeName  
     * @param waflCmodeOps - waflCmodeOps instance
     * @return export policy of volume
     * @throws CredentialBankException, ZapiExecutionException

     */
    public static String getVolumeExportPolicy(String volumeName, OnTapWaflCModeOps waflCmodeOps) 
            throws CredentialBankException, ZapiExecutionException {
        String exportPolicy = null;
        // A blank volume name, missing attributes or missing export attributes all make this
        // return null rather than throw.
        if (StringUtils.isNotBlank(volumeName)) {
            final VolumeAttributes attrs = waflCmodeOps.fetchVserverVolAttrs(volumeName);
            if (attrs != null && attrs.getVolumeExportAttributes() != null) {
                exportPolicy = attrs.getVolumeExportAttributes().getPolicy();
            }
        }
        return exportPolicy;
    }
	/**
	 * 
	 * Apply export policy to volume(s)
	 * 
	 * @param waflCmodeOps - waflCmodeOps instance
	 * @param volumes
	 *            volume or volume(s)
	 * @param exportPolicy
	 *            export policy to apply
	 * @return the volume modify results
	 * @throws CredentialBankException, ZapiExecutionException
	 */
	public static List<VolumeModifyIterInfo> applyExportPolicyToVolumes(OnTapWaflCModeOps waflCmodeOps, List<String> volumes,
			String exportPolicy) throws CredentialBankException, ZapiExecutionException {

		// query
		final VolumeAttributes query = new VolumeAttributes();
		// All volumes are joined with commas into one name query, so a single modify call covers
		// every volume in the list.
		final VolumeIdAttributes idAttrs = new VolumeIdAttributes().withName(StringUtils.join(volumes, ","));
		query.setVolumeIdAttributes(idAttrs);

		// attributes to modify
		final VolumeAttributes volAttrs = new VolumeAttributes();
		final VolumeExportAttributes exportAttrs = new VolumeExportAttributes().withPolicy(exportPolicy);
		volAttrs.setVolumeExportAttributes(exportAttrs);

		return waflCmodeOps.modifyVolumeAttributes(volAttrs, query);
	}

	public static String getManagementGuideNFS(StorageSystemVersion version) {
		// With no version known, no guide text is appended.
		if(version == null) {
			return "";
		} else if (StorageSystemVersionUtils.isClusterSN0Release(version)){
			return MANAGEMENT_GUIDE_NFS_SN_O;
		} else {
			return MANAGEMENT_GUIDE_NFS_SN_1_OR_LATER;
		}
	}

    /**
     * Parse nfs show response 
     *
     * @param cliResponse response
     * @param errorMessage stores error if present in response
     * @return the NFS option value, or null if it could not be read
     */
    public static String getNfsOptionValueFromNfsShowResponse(SystemCliResponse cliResponse, StringBuffer errorMessage) throws IOException {
        String nfsOptionValue = null;
        final String cliOutput = cliResponse.getCliOutput();
        if (cliOutput != null && !StringUtils.isEmpty(cliOutput.trim())) {
            // A result value of 1 marks success here; with any other value the whole CLI output is
            // taken as the error text.
            if (cliResponse.getCliResultValue() == 1) {
                BufferedReader outputReader = new BufferedReader(new StringReader(cliOutput));
                String responseData = null;
                int lineNumber = 0;
                while ((responseData = outputReader.readLine()) != null) {
                    lineNumber++;
                    // If the first line has no "vserver" header, the output is not the expected
                    // table, so the whole output is recorded as the error.
                    if (lineNumber == 1 && !StringUtils.contains(responseData, "vserver")) {
                        errorMessage.append(cliOutput);
                        break;
                    }
                    // value is at 3rd line
                    if (lineNumber == 3) {
                        // Runs of whitespace are collapsed so the line splits cleanly. For
                        // example, "vs1    tcp" becomes ["vs1", "tcp"].
                        String spaceTrimmed =  responseData.trim().replaceAll("\\s+"," ");
                        String[] values = spaceTrimmed.split(" ");
                        // value is second element in array
                        if (values != null && values.length == 2) {
                            nfsOptionValue = values[1].trim();
                            break;
                        }

                    }
                }
            } else {
                errorMessage.append(cliOutput);
            }
        } else {
            errorMessage.append("Failed to fetch NFS option.");
        }
        // This ensures that a null result always comes with some error text, unless the caller
        // passed in a buffer that already held text.
        if (StringUtils.isBlank(errorMessage.toString()) && nfsOptionValue == null) {
            errorMessage.append("Failed to fetch NFS option.");
        }
        return nfsOptionValue;
    }

}
