package com.soltevo.transition.cft.project;

import com.soltevo.transition.cft.project.dal.JsonTransitionCFTProjectPojo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * The Class TransitionCftNodeMappingUtil.
 */
public final class TransitionCftNodeMappingUtil {

    /**
     * Instantiates a new transition cft node mapping util.
     */
    private TransitionCftNodeMappingUtil() {

    }

    /**
     * Initialize node mapping container.
     *
     * @param project the project
     * @param hostName7Mode1 the host name7 mode1
     * @param hostName7Mode2 the host name7 mode2
     * @throws TransitionSessionException the transition session exception
     */
    public static void initializeNodeMappingContainer(JsonTransitionCFTProjectPojo project, 
    		String hostName7Mode1, 
    		String hostName7Mode2)
            throws TransitionSessionException {

        // Creates a mapping for each 7-Mode host name through NodeMappingInfo's one-argument
        // constructor. The mapping exists only in the project object passed in; nothing is written
        // to a file here.
        setNodeMappingInfo(project,
                new NodeMappingInfo(hostName7Mode1),
                new NodeMappingInfo(hostName7Mode2));
    }


    /**
     * Sets the node mapping info.
     *
     * @param project the project
     * @param node1 the node1 info
     * @param node2 the node2 info
     * @throws TransitionSessionException the transition session exception
     */
    public static void setNodeMappingInfo(JsonTransitionCFTProjectPojo project,
            NodeMappingInfo node1, NodeMappingInfo node2) throws TransitionSessionException {

        // Keyed by 7-Mode host name, so if both nodes share a host name the second replaces the
        // first.
        project.addNodeMapping(node1.getHostName7Mode(), node1);
        project.addNodeMapping(node2.getHostName7Mode(), node2);
    }



    /**
     * Creates the node mapping info.
     * 
     * @param cDOTOps
     *        the c dot ops
     * @param nodeName
     *        the node name
     * @param hostName7Mode
     *        the hostname in 7-Mode
     * @return the node mapping info
     * @throws CredentialBankException
     *         the credential bank exception
     * @throws ZapiExecutionException 
     */
    public static NodeMappingInfo createNodeMappingInfo(OnTapGenericCModeOps cDOTOps, String hostName7Mode, 
            String nodeName) throws CredentialBankException, ZapiExecutionException {
        // fetchNodeInfo is called twice for the same node, so two lookups are made, and the system
        // ID and UUID could come from different responses.
        String nodeInfoSystemId = cDOTOps.fetchNodeInfo(nodeName).getNodeSystemId();
        String nodeInfoUUID = cDOTOps.fetchNodeInfo(nodeName).getNodeUuid();
        // The arguments are passed in the order host name, node name, system ID, UUID. Note that
        // this method's parameter order is hostName7Mode then nodeName, the reverse of the javadoc
        // order.
        NodeMappingInfo nodeInfo = new NodeMappingInfo(hostName7Mode, nodeName, nodeInfoSystemId, nodeInfoUUID);
        return nodeInfo;
    }

}
