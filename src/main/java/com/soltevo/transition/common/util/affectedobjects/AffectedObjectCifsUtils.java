package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.ontap.api.cifs.CifsDomainPreferredDcAddRequest;
import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This utility gives the fixed mapped object AO for given information related
 * to either any of Cifs AO's.
 */

public final class AffectedObjectCifsUtils {

    /**
     * Private constructor keeps this static utility class from being instantiated.
     */
    private AffectedObjectCifsUtils() {
    }

    /**
     * The creation of the Preferred Domain Controller AO and the details for
     * Preferred Domain controller contain details such as Domain FQDN and the
     * preferred domain controller list.
     * 
     * @param predDcRequest
     * @return AffectedObject corresponding to the DomainFQDN and Preferred
     *         Domain Controller
     */
    public static AffectedObject getPreferredDomainControllerAO(CifsDomainPreferredDcAddRequest predDcRequest) {

        // LinkedHashMap keeps insertion order, so the keys appear in the report in the order they
        // are put here.
        LinkedHashMap<String, String> affectedDomainControllerObjectMap = new LinkedHashMap<String, String>();
        affectedDomainControllerObjectMap.put("Domain FQDN", predDcRequest.getDomain());
        // The preferred DC list is flattened into one string by CommonUtil.listToString; the
        // domain is stored as given, with no "-" default.
        affectedDomainControllerObjectMap.put("Domain Controllers", CommonUtil
                .listToString(predDcRequest.getPreferredDc()));
        return new AffectedObject(EObjectType.CIFS_PREDC_CONFIG, affectedDomainControllerObjectMap);
    }

    /**
     * The creation of the Preferred Domain Controller AO and the details for
     * Preferred Domain controller contain details such as Domain FQDN and the
     * preferred domain controller list. And also consists of the error code and
     * message of the given exception, if any.
     * 
     * @param predDcRequest
     * @param e
     *            (TransitionException)
     * @return AffectedObject corresponding to the DomainFQDN and Preferred
     *         Domain Controller
     */
    public static AffectedObject getPreferredDomainControllerAO(CifsDomainPreferredDcAddRequest predDcRequest,
            TransitionException e) {

        // Builds the plain object first and then adds error details only when an exception is
        // given; a null exception yields the same result as the one-argument form.
        AffectedObject affectedObject = AffectedObjectCifsUtils.getPreferredDomainControllerAO(predDcRequest);
        if (e != null) {
            affectedObject.withErrorCode(e.getErrorCode());
            affectedObject.withErrorMessage(e.getMessage());
        }
        return affectedObject;
    }

    /**
     * Get the apply result for cifs name map operation. The object will
     * consist of the name map details and the error details of the given
     * exception, if any.
     * 
     * @param pattern
     * @param replacement
     * @param direction
     * @param position
     * @param e
     *            (TransitionException)
     * @return AffectedObject corresponding to the Map User
     */
    public static AffectedObject createResultEntryForCifsApplyNameMap(String pattern, String replacement,
            String direction, int position, TransitionException e) {

        // Delegates to the four-argument form, so the key set and order stay identical with or
        // without an error.
        AffectedObject affectedObject = AffectedObjectCifsUtils.createResultEntryForCifsApplyNameMap(pattern,
                replacement, direction, position);
        if (e != null) {
            affectedObject.withErrorCode(e.getErrorCode());
            affectedObject.withErrorMessage(e.getMessage());
        }
        return affectedObject;
    }

    /**
     * Get the apply result for cifs name map operation. The object will consist
     * of the pattern, replacement, direction and position of the name map.
     * 
     * @param pattern
     * @param replacement
     * @param direction
     * @param position
     * @return AffectedObject corresponding to the Map User
     */
    public static AffectedObject createResultEntryForCifsApplyNameMap(String pattern, String replacement,
            String direction, int position) {

        LinkedHashMap<String, String> affectedUserMapObjectMap = new LinkedHashMap<String, String>();
        // Pattern, replacement and direction fall back to "-" when null or empty; position is
        // always a number, so it needs no default.
        affectedUserMapObjectMap.put("Pattern", refineInputString(pattern));
        affectedUserMapObjectMap.put("Replacement", refineInputString(replacement));
        affectedUserMapObjectMap.put("Direction", refineInputString(direction));
        affectedUserMapObjectMap.put("Position", String.valueOf(position));
        return new AffectedObject(EObjectType.CIFS_NAME_MAP, affectedUserMapObjectMap);
    }

    /**
     * Get the share configuration entry AO for Cifs Share information. The
     * object details consists of info related to Share Name and mount point
     * path.
     * 
     * @param cifsShareInfo
     * @return the AffectedObject configured with share data
     */
    public static AffectedObject populateShareConfigAO(CifsShareInfo cifsShareInfo) {

        LinkedHashMap<String, String> affectedShareObjectMap = new LinkedHashMap<String, String>();
        // Share name is stored raw and may be null, while the mount point gets the "-" default.
        affectedShareObjectMap.put("Share name", cifsShareInfo.getShareName());
        affectedShareObjectMap.put("Mount Point", refineInputString(cifsShareInfo.getMountPoint()));
        return new AffectedObject(EObjectType.CIFS_SHARE, affectedShareObjectMap);
    }

    /**
     * Get the Affected Cifs Export rule entry AO information. Entries include
     * the target volume being targeted by export rule and the export policy of
     * the volume on Target svm.
     * 
     * @param volCMode
     * @param policyName
     * @return the Export rule configured AO with export rule information.
     */
    public static AffectedObject getExportRuleAO(String volCMode, String policyName) {

        LinkedHashMap<String, String> affectedExportRuleObjectMap = new LinkedHashMap<String, String>();
        // Volume name is stored raw; only the policy name is defaulted to "-".
        affectedExportRuleObjectMap.put("Target Volume Name", volCMode);
        affectedExportRuleObjectMap.put("Export Policy", refineInputString(policyName));
        // Tagged VOL_CMODE rather than a CIFS type, although it lives in the CIFS utilities.
        AffectedObject affectedObject = new AffectedObject(EObjectType.VOL_CMODE, affectedExportRuleObjectMap);
        return affectedObject;
    }

    /**
     * Get the Affected Cifs Export rule entry AO information.Entries include
     * the target volume being targeted by export rule and the export policy of
     * the volume on Target svm.
     * 
     * @param volCMode
     * @param policyName
     * @param exception
     * @return the Export rule configured AO (Object) with export rule
     *         information.
     */
    public static AffectedObject getExportRuleAO(String volCMode, String policyName, TransitionException exception) {

        // Error details are added only when an exception is present; otherwise the result matches
        // the two-argument form.
        AffectedObject affectedObject = AffectedObjectCifsUtils.getExportRuleAO(volCMode, policyName);
        if (exception != null) {
            affectedObject.withErrorCode(exception.getErrorCode());
            affectedObject.withErrorMessage(exception.getMessage());
        }
        return affectedObject;
    }

    /**
     * Get the Cifs symlink information. Entries include type of symlink,
     * template, result of symlink and Qtree's.
     * 
     * @param cifsMapType
     * @param cifsTemplate
     * @param volName
     * @param cifsResult
     * @return the AO with symlink details
     */
    public static AffectedObject populateSymlinkConfigAO(String cifsMapType, String cifsTemplate, String volName,
            String cifsResult) {

        LinkedHashMap<String, String> affectedSymlinkObjectMap = new LinkedHashMap<String, String>();
        // Key order is Type, Unix Path, CIFS Path, Qtree; the CIFS result is inserted before the
        // volume name, unlike the parameter order.
        affectedSymlinkObjectMap.put("Type", refineInputString(cifsMapType));
        affectedSymlinkObjectMap.put("Unix Path", refineInputString(cifsTemplate));
        affectedSymlinkObjectMap.put("CIFS Path", refineInputString(cifsResult));
        affectedSymlinkObjectMap.put("Qtree", refineInputString(volName));
        return new AffectedObject(EObjectType.CIFS_SYM_LINK, affectedSymlinkObjectMap);
    }

    /**
     * The utilty to verify that any null or empty string received be replaced
     * by default string "-"
     * 
     * @param str
     * @return String
     */
    private static String refineInputString(String str) {

        // StringUtils.isEmpty treats null and "" as empty but keeps whitespace-only strings, e.g.
        // " " is returned unchanged, not "-".
        if (StringUtils.isEmpty(str)) {
            return "-";
        }
        return str;
    }

    /**
     * Get the Cifs options AO information. Entries include cifs Options names
     * and there respective values in 7-Mode.
     * 
     * @param resultMap
     * @return the AO with cifs Options details
     */
    public static List<AffectedObject> get7ModeCifsOptionsAO(Map<String, String> resultMap) {

        // A fixed set of five options is always reported, in this order; an option missing from
        // resultMap still gets an entry, with a null value from Map.get.
        List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
        affectedObjects.add(AffectedObjectUtils.get7ModeOptionValueAO("cifs.smb2.enable",
                resultMap.get("cifs.smb2.enable")));
        affectedObjects.add(AffectedObjectUtils.get7ModeOptionValueAO("cifs.wins_servers",
                resultMap.get("cifs.wins_servers")));
        affectedObjects.add(AffectedObjectUtils.get7ModeOptionValueAO("wafl.default_unix_user",
                resultMap.get("wafl.default_unix_user")));
        affectedObjects.add(AffectedObjectUtils.get7ModeOptionValueAO("cifs.grant_implicit_exe_perms",
                resultMap.get("cifs.grant_implicit_exe_perms")));
        affectedObjects.add(AffectedObjectUtils.get7ModeOptionValueAO("cifs.restrict_anonymous",
                resultMap.get("cifs.restrict_anonymous")));

        return affectedObjects;
    }

    /**
     * Get Cifs option details.
     * 
     * @param sevenModeOptionName
     * @param sevenModeOptionValue
     * @param cModeOptionName
     * @param cModeOptionValue
     * @return the AO with the 7-Mode and target option details
     */
    public static AffectedObject getOptionTransitionAO(String sevenModeOptionName, String sevenModeOptionValue,
            String cModeOptionName, String cModeOptionValue) {

        LinkedHashMap<String, String> subAffectedObject = new LinkedHashMap<String, String>();
        // Values go in unchanged; none of these four fields is defaulted to "-".
        subAffectedObject.put("7-Mode Option Name", sevenModeOptionName);
        subAffectedObject.put("7-Mode Option Value", sevenModeOptionValue);
        subAffectedObject.put("Target Option Name", cModeOptionName);
        subAffectedObject.put("Target Option Value", cModeOptionValue);
        AffectedObject affectedObject = new AffectedObject(EObjectType.CIFS_OPTION, subAffectedObject);
        return affectedObject;
    }

    /**
     * Get AO for errors related to Cifs option apply failures.
     * 
     * @param vFilerName
     * @param sevenModeOptionName
     * @param sevenModeOptionValue
     * @param targetSvm
     * @param cModeStatus
     * @param errorCode
     * @param message
     * @return the AO with the option and error details
     */
    public static AffectedObject getOptionApplyFailureAO(String vFilerName, String sevenModeOptionName,
            String sevenModeOptionValue, String targetSvm, String cModeStatus, Integer errorCode, String message) {

        LinkedHashMap<String, String> subAffectedObject = new LinkedHashMap<String, String>();
        subAffectedObject.put("vFiler Name", vFilerName);
        subAffectedObject.put("7-Mode Option Name", sevenModeOptionName);
        subAffectedObject.put("7-Mode Option Value", sevenModeOptionValue);
        subAffectedObject.put("Target SVM", targetSvm);
        // Only the SVM status gets a "-" default; the other values are stored as given.
        subAffectedObject.put("Status on the SVM", (cModeStatus != null) ? cModeStatus : "-");
        // errorCode must be non-null, otherwise toString throws a NullPointerException.
        subAffectedObject.put("Error Code", errorCode.toString());
        subAffectedObject.put("Error Message", message);
        AffectedObject affectedObject = new AffectedObject(EObjectType.CIFS_OPTION, subAffectedObject);
        return affectedObject;

    }

    /**
     * Get precheck failure AO for a cifs options entry. The object
     * consists of the option and its error details.
     * 
     * @param sevenModeOptionName
     * @param sevenModeOptionValue
     * @param errorCode
     * @param message
     * @return the AO with the option and error details
     */
    public static AffectedObject getOptionPrecheckFailureAO(String sevenModeOptionName, String sevenModeOptionValue,
            Integer errorCode, String message) {

        LinkedHashMap<String, String> subAffectedObject = new LinkedHashMap<String, String>();
        subAffectedObject.put("7-Mode Option Name", sevenModeOptionName);
        subAffectedObject.put("7-Mode Option Value", sevenModeOptionValue);
        // errorCode must be non-null, as toString is called on it directly.
        subAffectedObject.put("Error Code", errorCode.toString());
        subAffectedObject.put("Error Message", message);
        AffectedObject affectedObject = new AffectedObject(EObjectType.CIFS_OPTION, subAffectedObject);
        return affectedObject;
    }
}
