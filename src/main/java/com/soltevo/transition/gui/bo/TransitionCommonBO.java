/*
 * Supplies the GUI with the three volume mount path policies defined in VolumeMountPolicy, both as
 * a map keyed by policy summary and as HTML help text that numbers each policy.
 * getJunctionPathPolicyDesc builds its text from a fresh call to getVolumeMountPathPolicy, and the
 * class keeps no state between calls.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.transition.common.constants.MsgKey;
import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.gui.shared.MountPolicyInformation;

import java.util.HashMap;
import java.util.Map;

public class TransitionCommonBO {
    
    /**
     * Method to get volume mount path policy
     * 
     * @return mount policy information keyed by policy summary
     */
    public Map<String, MountPolicyInformation> getVolumeMountPathPolicy() {
        // Keyed by summary, so two policies with the same summary would leave only the last one
        // put; as a HashMap, its iteration order is not the order of the put calls.
        Map<String, MountPolicyInformation> validMountPolicyMap = new HashMap<String, MountPolicyInformation>();

        final MountPolicyInformation retain7ModeJunctionpath = new MountPolicyInformation(
                VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(),
                VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getSummary(),
                VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getDescription(), false, null);
        final MountPolicyInformation using7ModeVolumeName = new MountPolicyInformation(
                VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getPolicyValue(),
                VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getSummary(),
                VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getDescription(), false, null);
        final MountPolicyInformation usingClsuterVolumeName = new MountPolicyInformation(
                VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getPolicyValue(),
                VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getSummary(),
                VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getDescription(), false, null);

        validMountPolicyMap.put(retain7ModeJunctionpath.getSummary(), retain7ModeJunctionpath);
        validMountPolicyMap.put(usingClsuterVolumeName.getSummary(), usingClsuterVolumeName);
        validMountPolicyMap.put(using7ModeVolumeName.getSummary(), using7ModeVolumeName);

        return validMountPolicyMap;
    }
    
    /**
     * Method to return the junction Path policy description
     * 
     * @return policyDescription
     */
    public String getJunctionPathPolicyDesc(){
        String policyDesc = MsgKey.JUNCTION_PATH_POLICY.localize();
        final StringBuffer policyItemsDesc = new StringBuffer();

        final String optionConstant = "Option";

        int optionCount = 1;

        final Map<String, MountPolicyInformation> optionInformation = getVolumeMountPathPolicy();

        for (final MountPolicyInformation policyInformation : optionInformation.values()) {

            // Options are numbered from 1 in the map's iteration order, so the number a policy
            // gets follows HashMap ordering of the summaries; each block reads " </br><b>Option N:
            // summary</b> </br>" followed by the description and a closing break.
            policyItemsDesc.append(" </br><b>" + optionConstant + " " + optionCount + ": " + policyInformation.getSummary() + "</b> </br>");

            String policyInfoDesc = policyInformation.getDescription();
            // Angle brackets in the description are escaped so they show as literal text in the
            // HTML, while summaries and the localized heading are inserted unescaped.
            policyInfoDesc = policyInfoDesc.replaceAll("<", "&lt;");
            policyInfoDesc = policyInfoDesc.replaceAll(">", "&gt;");
            policyItemsDesc.append(policyInfoDesc);

            policyItemsDesc.append("</br>");
            optionCount++;
        }
        // The localized heading comes first, then a break, then every option block in order.
        policyDesc = policyDesc + "</br>" + policyItemsDesc.toString();
        return policyDesc;

    }

}
