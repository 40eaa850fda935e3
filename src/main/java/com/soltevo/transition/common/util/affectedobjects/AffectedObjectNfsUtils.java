package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.ontap.api.nfs.ExportsHostnameInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.nfs.SecFlavorInfo;
import com.soltevo.ontap.api.nfs.SecurityRuleInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;

import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This utility gives the fixed mapped object AO for given information related
 * to either any of NFS AO's.
 */
public final class AffectedObjectNfsUtils {

    /**
     * Private constructor keeps this static utility class from being instantiated.
     */
    private AffectedObjectNfsUtils() {
    }

    /**
     * This is to retrieve the nfs option values AO corresponding to a 7-Mode
     * option and C mode option.
     * 
     * @param optionName7Mode
     * @param optionValue7Mode
     * @param optionNameCMode
     * @param optionValueCMode
     * @param exception
     * @return the AO with the option details
     */
    public static AffectedObject getNfsOptionValueAO(String optionName7Mode, String optionValue7Mode,
            String optionNameCMode, String optionValueCMode, TransitionException exception) {

        LinkedHashMap<String, String> optionDetails = new LinkedHashMap<String, String>();
        // defaultIfBlank also replaces whitespace-only values with "-", unlike the isEmpty check
        // used in the CIFS utilities.
        optionDetails.put("7-Mode Option Name", StringUtils.defaultIfBlank(optionName7Mode, "-"));
        optionDetails.put("7-Mode Option Value", StringUtils.defaultIfBlank(optionValue7Mode, "-"));
        optionDetails.put("Target Option Name", StringUtils.defaultIfBlank(optionNameCMode, "-"));
        optionDetails.put("Target Option Value", StringUtils.defaultIfBlank(optionValueCMode, "-"));
        // Tagged OPTION, while the two-argument overload below produces NFS_OPTION objects.
        AffectedObject affectedOption = new AffectedObject(EObjectType.OPTION, optionDetails);
        if (null != exception) {
            affectedOption.setErrorCode(exception.getErrorCode());
            affectedOption.setErrorMessage(exception.getMessage());
        }
        return affectedOption;
    }

    /**
     * Convenience overload with no error details.
     */
    public static AffectedObject getNfsOptionValueAO(String optionName7Mode, String optionValue7Mode,
            String optionNameCMode, String optionValueCMode) {
        return getNfsOptionValueAO(optionName7Mode, optionValue7Mode, optionNameCMode, optionValueCMode, null);
    }

    /**
     * This api is to retrieve the AO for an nfs option and its value, along
     * with the error details of the given exception, if any.
     * 
     * @param nfsOption
     * @param optionValue
     * @param exception
     * @return the AO with the option details
     */
    public static AffectedObject getNfsOptionValueAO(String nfsOption, String optionValue, TransitionException exception) {

        LinkedHashMap<String, String> optionDetails = new LinkedHashMap<String, String>();
        // Name and value are stored as given, without a "-" default.
        optionDetails.put("Option Name", nfsOption);
        optionDetails.put("Option Value", optionValue);
        AffectedObject affectedOption = new AffectedObject(EObjectType.NFS_OPTION, optionDetails);
        if (null != exception) {
            affectedOption.setErrorCode(exception.getErrorCode());
            affectedOption.setErrorMessage(exception.getMessage());
        }
        return affectedOption;
    }

    /**
     * This is to retrieve the nfs export information in AO for given Nfs export
     * entry.
     * 
     * @param exportInfo
     * @return the AO with the export details
     */
    public static AffectedObject getExportInfoAO(ExportsRuleInfo2 exportInfo) {

        LinkedHashMap<String, String> exportDetails = new LinkedHashMap<String, String>();
        exportDetails.put("Export Path", StringUtils.defaultIfBlank(exportInfo.getPathname(), "-"));
        exportDetails.put("Actual Path", StringUtils.defaultIfBlank(exportInfo.getActualPathname(), "-"));

        // All security rules are joined into one comma-separated string, e.g. one rule with flavor
        // sys, ro hosts h1 and h2 and nosuid gives "sec=sys,ro=h1:h2,nosuid".
        StringBuffer securityRulesInfo = new StringBuffer();

        List<SecurityRuleInfo> securityRules = exportInfo.getSecurityRules();

        // With no security rules the "Export Information" key is omitted entirely rather than set
        // to "-".
        if (CollectionUtils.isNotEmpty(securityRules)) {
            for (SecurityRuleInfo securityRuleInfo : securityRules) {
                String anon = securityRuleInfo.getAnon();
                Boolean nosuid = securityRuleInfo.isNosuid();

                String readOnlyHosts = getExportRuleHosts(securityRuleInfo.getReadOnly(), "ro");
                String readWriteHosts = getExportRuleHosts(securityRuleInfo.getReadWrite(), "rw");
                String rootHosts = getExportRuleHosts(securityRuleInfo.getRoot(), "root");
                String secFlavors = getExportRuleSecFlavors(securityRuleInfo.getSecFlavor());

                // Each part is prefixed with a comma only when something was already written, so
                // there is no leading comma; parts of successive rules are chained in the same
                // flat list.
                if (StringUtils.isNotBlank(secFlavors)) {
                    if (securityRulesInfo.length() > 0) {
                        securityRulesInfo.append(",");
                    }
                    securityRulesInfo.append(secFlavors);
                }

                if (StringUtils.isNotBlank(readOnlyHosts)) {
                    if (securityRulesInfo.length() > 0) {
                        securityRulesInfo.append(",");
                    }
                    securityRulesInfo.append(readOnlyHosts);
                }

                if (StringUtils.isNotBlank(readWriteHosts)) {
                    if (securityRulesInfo.length() > 0) {
                        securityRulesInfo.append(",");
                    }
                    securityRulesInfo.append(readWriteHosts);
                }

                if (StringUtils.isNotBlank(rootHosts)) {
                    if (securityRulesInfo.length() > 0) {
                        securityRulesInfo.append(",");
                    }
                    securityRulesInfo.append(rootHosts);
                }

                if (StringUtils.isNotBlank(anon)) {
                    if (securityRulesInfo.length() > 0) {
                        securityRulesInfo.append(",");
                    }
                    securityRulesInfo.append("anon=").append(anon);
                }

                // Boolean may be null; the null check comes first to avoid unboxing a null.
                if (nosuid != null && nosuid) {
                    if (securityRulesInfo.length() > 0) {
                        securityRulesInfo.append(",");
                    }
                    securityRulesInfo.append("nosuid");
                }
            }
            exportDetails
                    .put("Export Information", StringUtils.defaultIfBlank(securityRulesInfo.toString(), "-"));
        }

        return new AffectedObject(EObjectType.NFS_EXPORT, exportDetails);
    }

    /**
     * This api is to retrieve the host details related to exports.
     * 
     * @param hostsInfo
     * @param type
     * @return the hosts of the given access type, as "type" for all hosts or
     *         "type=host1:host2"
     */
    private static String getExportRuleHosts(List<ExportsHostnameInfo> hostsInfo, String type) {

        StringBuffer hosts = new StringBuffer();
        if (CollectionUtils.isNotEmpty(hostsInfo)) {
            // Only the first entry's all-hosts flag is checked; when set, the bare type such as
            // "ro" is returned and the remaining entries are ignored.
            Boolean allHosts = hostsInfo.get(0).isAllHosts();
            if (allHosts != null && allHosts) {
                hosts.append(type);
            } else {
                for (ExportsHostnameInfo hostInfo : hostsInfo) {
                    // The first host writes the "type=" prefix and later hosts are separated by
                    // ":", e.g. "rw=h1:-h2", where a negated host gets a leading "-".
                    if (hosts.length() > 0) {
                        hosts.append(":");
                    } else {
                        hosts.append(type + "=");
                    }

                    if (hostInfo.isNegate() != null && hostInfo.isNegate()) {
                        hosts.append("-").append(hostInfo.getName());
                    }
                    else {
                        hosts.append(hostInfo.getName());
                    }
                }
            }
        }
        // Returns an empty string for a null or empty list, which the caller skips as blank.
        return hosts.toString();
    }

    // Builds "sec=flavor1:flavor2", or an empty string when there are no flavors.
    private static String getExportRuleSecFlavors(List<SecFlavorInfo> secFlavorsList) {

        StringBuffer secFlavors = new StringBuffer();

        if (CollectionUtils.isNotEmpty(secFlavorsList)) {
            for (SecFlavorInfo flavorInfo : secFlavorsList) {
                // The first flavor writes "sec=" and later ones are joined with ":", e.g.
                // "sec=sys:krb5".
                if (secFlavors.length() > 0) {
                    secFlavors.append(":");
                } else {
                    secFlavors.append("sec=");
                }
                secFlavors.append(flavorInfo.getFlavor());
            }
        }
        return secFlavors.toString();
    }
}
