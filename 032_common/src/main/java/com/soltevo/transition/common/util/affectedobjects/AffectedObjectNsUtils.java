package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * This utility gives the fixed mapped object AO for given information related
 * to either any of Name Service AO's.
 */

public final class AffectedObjectNsUtils {

    /**
     * Private constructor keeps this static utility class from being instantiated.
     */
    private AffectedObjectNsUtils() {

    }

    /**
     * Gets the AO related to Name Service Switch Config entry depicting details
     * of the name switch services. The details include info on 7-Mode lookup
     * services, Existing CMode entries along with transitioned entries.
     * 
     * @param name
     * @param sevenModeSwitchList
     * @param cModeSwitchList
     * @param finalSourceOrderList
     * @return the AO with the switch database details
     */
    public static AffectedObject getSwitchConfigAOFS(String name, List<String> sevenModeSwitchList,
            List<String> cModeSwitchList, List<String> finalSourceOrderList) {

        // The three lookup orders are each flattened into one string, so the report shows 7-Mode,
        // existing and transitioned orders side by side.
        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
        subAffectedObjects.put("Name Service Switch Database", name);
        subAffectedObjects.put("7-Mode Service Lookup order",
                CommonUtil.listToString(sevenModeSwitchList));
        subAffectedObjects.put("Existing Service Lookup order on SVM",
                CommonUtil.listToString(cModeSwitchList));
        subAffectedObjects.put("Transitioned Service Lookup order on SVM",
                CommonUtil.listToString(finalSourceOrderList));

        return new AffectedObject(EObjectType.NS_SWITCH_DB_ENTRY, subAffectedObjects);
    }

    /**
     * Gets the AO related to Service switch Config entry depicting details of
     * the services. The details include info on Existing CMode switch list
     * retrieved for svm along with 7-Mode existing services and transitioned
     * service list.
     * 
     * @param sourceFilerName
     * @param targetSVMName
     * @param sevenModeSwitchList
     * @param cModeSwitchList
     * @param finalSourceOrderList
     * @return the AO with the switch details
     */
    public static AffectedObject getSwitchconfigAOPreFS(String sourceFilerName, String targetSVMName,
            List<String> sevenModeSwitchList, List<String> cModeSwitchList, List<String> finalSourceOrderList) {

        // Keys interleave source and target, with the vFiler before its 7-Mode order and the SVM
        // before its existing order, matching report column order.
        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
        subAffectedObjects.put("Source vFiler", sourceFilerName);
        subAffectedObjects.put("7-Mode Service Lookup order",
                CommonUtil.listToString(sevenModeSwitchList));
        subAffectedObjects.put("Target SVM", targetSVMName);
        subAffectedObjects.put("Existing Service Lookup order on SVM",
                CommonUtil.listToString(cModeSwitchList));
        subAffectedObjects.put("Transitioned Service Lookup order on SVM",
                CommonUtil.listToString(finalSourceOrderList));
        return new AffectedObject(EObjectType.VSERVER_NS_NM_SWITCH, subAffectedObjects);
    }

    /**
     * Gets the AO related to Service switch Config entry depicting details of
     * the name service and name mapping lookup orders on the target SVM, along
     * with the given exception, if any.
     * 
     * @param viserverName
     * @param nSSwitchList
     * @param nMSwitchList
     * @param e
     * @return the AO with the switch details
     */
    public static AffectedObject getSwitchconfigAOPreFS(String viserverName, List<String> nSSwitchList,
            List<String> nMSwitchList, TransitionException e) {
        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
        subAffectedObjects.put("Target SVM", viserverName);
        subAffectedObjects.put("Name Service Switch Lookup order", CommonUtil.listToString(nSSwitchList));
        subAffectedObjects.put("Name Mapping Switch Lookup order", CommonUtil.listToString(nMSwitchList));
        // The exception goes to the constructor directly, rather than being added through setters
        // as in the other utilities.
        return new AffectedObject(EObjectType.VSERVER_NS_NM_SWITCH, subAffectedObjects, e);

    }

}
