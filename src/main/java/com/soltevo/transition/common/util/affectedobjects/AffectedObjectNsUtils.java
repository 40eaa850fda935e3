package com.soltevo.transition.common.util.affectedobjects;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Util API's for Name Service Switch AffectedObjects
 *
 */
public final class AffectedObjectNsUtils {

    private AffectedObjectNsUtils()
    {

    }

    /**
     * Returns AffectedObject in case of Name Service Switch Configuration for
     * Name Mapping Switch or Name service Switch applied successfully for after
     * FlushSmv
     * 
     * @param database
     * @param sevenModeSourceOrder
     * @param cModeSourceOrder
     * @param transitionedSourceOrder
     * @return {@link AffectedObject}
     * 
     */
    public static AffectedObject getSwitchConfigSuccessApplyAOFSOrLater(
            String database, List<String> sevenModeSourceOrder,
            List<String> cModeSourceOrder, List<String> transitionedSourceOrder) {

        // Insertion order is kept, so the entries appear in the order they are put here.
        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();

        subAffectedObjects.put("Name Service Switch Database",
                database);

        // The three lookup orders sit side by side so the 7-Mode, existing SVM and applied orders
        // can be compared.
        subAffectedObjects.put("7-Mode Service Lookup order",
                CommonUtil.listToString(sevenModeSourceOrder));

        subAffectedObjects.put("Existing Service Lookup order on SVM",
                CommonUtil.listToString(cModeSourceOrder));

        subAffectedObjects.put("Applied Service Lookup order on SVM",
                CommonUtil.listToString(transitionedSourceOrder));

        // Typed as a database entry, unlike the pre-FlushSmv success variant, which uses the SVM
        // switch type.
        return new AffectedObject(EObjectType.NS_SWITCH_DB_ENTRY,
                subAffectedObjects);

    }

    /**
     * Returns AffectedObject in case of Name Service Switch Configuration for
     * Name Mapping Switch or Name service Switch applied successfully pre
     * FlushSmv
     * 
     * @return {@link AffectedObject}
     * 
     */
    public static AffectedObject getNSSwitchconfigSuccessApplyAOPreFS(
            List<String> sevenModeSwitchList, List<String> cModeSwitchList,
            List<String> transitionedSwitchList) {

        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();

        subAffectedObjects.put("7-Mode Service Lookup order",
                CommonUtil.listToString(sevenModeSwitchList));

        subAffectedObjects.put("Existing Service Lookup order on SVM",
                CommonUtil.listToString(cModeSwitchList));

        subAffectedObjects.put("Applied Service Lookup order on SVM",
                CommonUtil.listToString(transitionedSwitchList));

        // No database name is recorded here, so the entry reflects the whole SVM switch rather
        // than one database.
        return new AffectedObject(EObjectType.VSERVER_NS_SWITCH,
                subAffectedObjects);

    }

    /**
     * Returns AffectedObject in case of Name Service Switch Configuration
     * applied unsuccessfully pre FlushSmv
     * 
     * @return {@link AffectedObject}
     * 
     */
    public static AffectedObject getNSSwitchconfigFailureApplyAOPreFS(
            String svmName, List<String> nsSwitchList,
            TransitionException exception) {

        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
        // The SVM is named here because a failure entry carries no before and after orders to
        // identify it.
        subAffectedObjects.put("Target SVM", svmName);
        subAffectedObjects.put("Name Service Switch Lookup order",
                CommonUtil.listToString(nsSwitchList));
        return new AffectedObject(EObjectType.VSERVER_NS_SWITCH,
                subAffectedObjects, exception);

    }

    /**
     * Returns AffectedObject in case of Name Mapping Switch Configuration
     * applied unsuccessfully pre FlushSmv
     * 
     * @return {@link AffectedObject}
     * 
     */
    public static AffectedObject getNMSwitchconfigFailureApplyAOPreFS(
            String svmName, List<String> nmSwitchList,
            TransitionException exception) {
        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
        subAffectedObjects.put("Target SVM", svmName);
        subAffectedObjects.put("Name Mapping Switch Lookup order",
                CommonUtil.listToString(nmSwitchList));
        // Same layout as the name service failure entry but typed as a name mapping switch.
        return new AffectedObject(EObjectType.VSERVER_NM_SWITCH,
                subAffectedObjects, exception);

    }

    /**
     * Returns AffectedObject in case of NsSwitch Database has inappropriate
     * entries for the Discovery Verification Correctness of the transition of
     * the data
     * 
     * @param database
     *            the value of the database in scenario where this check failed
     *            "hosts", "passwd"
     * @param sourceOrder
     *            the value of sourceOrder in scenario where this check failed
     *            "libc, nis"
     * @return {@link AffectedObject}
     * 
     */

    public static AffectedObject getNsswitchDatabaseAO(String database,
            List<String> sourceOrder) {

        // Passes a null exception, which selects the constructor without an exception in the
        // overload below.
        return getNsswitchDatabaseAO(database, sourceOrder, null);

    }

    /**
     * Returns AffectedObject for a NsSwitch Database entry, carrying the
     * exception if one is given
     * 
     * @param database
     * @param sourceOrder
     * @param e
     * @return {@link AffectedObject}
     * 
     */

    public static AffectedObject getNsswitchDatabaseAO(String database,
            List<String> sourceOrder, ZapiExecutionException e) {

        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();

        // The source order is labelled as the 7-Mode order, as this entry reports the source
        // system's setting.
        subAffectedObjects.put("Name Service Switch Database", database);

        subAffectedObjects.put("7-Mode Service Lookup order",
                CommonUtil.listToString(sourceOrder));
        AffectedObject result = null;
        // A null exception means the check found bad entries without a call failure; otherwise the
        // ZAPI failure is attached.
        if (e == null) {
            result = new AffectedObject(EObjectType.NS_SWITCH_DB_ENTRY,
                    subAffectedObjects);
        } else {
            result = new AffectedObject(EObjectType.NS_SWITCH_DB_ENTRY,
                    subAffectedObjects, e);
        }

        return result;
    }

}
