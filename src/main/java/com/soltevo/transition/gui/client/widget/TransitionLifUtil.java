/*
 * Answers lookups for interface mapping over a list of SVMs, each holding node and port details:
 * node names, port names, and a port's IP space or speed by SVM, node and port name. It also
 * checks whether an IP address and IP space pair is already taken by other grid rows. The
 * constructor sorts the list and keeps it, and each lookup is a linear scan that matches names
 * with TransitionStringUtils.isEqual.
 */
package com.soltevo.transition.gui.client.widget;

import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.gui.client.helpers.IPAddressAlreadyUsedInSVMChecker;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.Port;
import com.soltevo.transition.gui.shared.VServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TransitionLifUtil {
	
	private final List<VServer> cModeSvmDetailsList;
	
	/**
	 * Collections.sort reorders the caller's own list, and the field keeps that same list, so
	 * later changes the caller makes to it are seen by every lookup; VServer must be Comparable.
	 */
	public TransitionLifUtil(List<VServer> cModeSvmDetailsList){
		// sort the svm details list
		Collections.sort(cModeSvmDetailsList);
		this.cModeSvmDetailsList = cModeSvmDetailsList;
	}
	
	
	/**
	 * Concatenates node and port entries from every SVM with that name, so duplicate SVM names
	 * merge their nodes; an unknown name gives an empty list.
	 */
	public List<NodePortInfo> getTargetNodePortList(String svmName){
		List<NodePortInfo> targetNodeList = new ArrayList<NodePortInfo>();
		for(VServer vserver:cModeSvmDetailsList){
			if(TransitionStringUtils.isEqual(svmName, vserver.getvServerName())){
				targetNodeList.addAll(vserver.getNodePortInfoList());
			}
		}
		return targetNodeList;
	}
	
	/**
	 * Node names keep the entry order and may repeat if a node appears in more than one entry.
	 */
	public List<String> getTargetNodeList(String svmName){
		List<NodePortInfo> nodePortList = getTargetNodePortList(svmName);
		List<String> nodeList = new ArrayList<String>();
		for(NodePortInfo nodeportInfo:nodePortList){
			nodeList.add(nodeportInfo.getNodeName());
		}
		return nodeList;
	}
	
	public List<String> getTargetPortList(String svmName,String nodeName){
                List<NodePortInfo> nodePortList = getTargetNodePortList(svmName);
                // The TreeSet drops duplicate port names and sorts them, so ports "e0b", "e0a",
                // "e0b" come back as ["e0a", "e0b"].
                Set<String> nodeList = new TreeSet<String>();
                for(NodePortInfo nodeportInfo:nodePortList){
                	if(TransitionStringUtils.isEqual(nodeName, nodeportInfo.getNodeName())){
                	   List<Port> portsList = nodeportInfo.getPorts();
                	   for(Port port:portsList){
                	    nodeList.add(port.getPortName());
                   }
                  }
                }
                return new ArrayList<String>(nodeList);
        }
	
	 public List<String> getSVMNameList() {
	        List<String> svmNameList = new ArrayList<String>();
	        for (VServer vserver : cModeSvmDetailsList) {
	            svmNameList.add(vserver.getvServerName());
	        }
	        return svmNameList;
	    }
	 
	    /**
	     * The first matching node and port wins; null means no match, or a matching port whose IP
	     * space is itself null.
	     */
	    public String getPortIPSpace(String svmName,String nodeName,String portName){
			List<NodePortInfo> nodePortList = getTargetNodePortList(svmName);
			for(NodePortInfo nodeportInfo:nodePortList){
	               if(TransitionStringUtils.isEqual(nodeName, nodeportInfo.getNodeName())){
	            	   List<Port> portsList = nodeportInfo.getPorts();
	            	   for(Port port:portsList){
	            		   if(TransitionStringUtils.isEqual(portName, port.getPortName())){
	            			   String ipSpace = port.getIpSpace();
	            			   return ipSpace;
	            		   }
	            	   }
	            	   
	               }
			}
			return null;
	    }
	    
	    /**
	     * Same search as getPortIPSpace, returning the port's speed, or null when nothing matches.
	     */
	    public String getPortSpeed(String svmName,String nodeName,String portName){
			List<NodePortInfo> nodePortList = getTargetNodePortList(svmName);
			for(NodePortInfo nodeportInfo:nodePortList){
	               if(TransitionStringUtils.isEqual(nodeName, nodeportInfo.getNodeName())){
	            	   List<Port> portsList = nodeportInfo.getPorts();
	            	   for(Port port:portsList){
	            		   if(TransitionStringUtils.isEqual(portName, port.getPortName())){
	            			   String portSpeed = port.getSpeed();
	            			   return portSpeed;
	            		   }
	            	   }
	            	   
	               }
			}
			return null;
	    }
	    
	    /**
	     *  This method is used to check if same IPspace , IPAddress is selected for lif in same project
	     * @param gridModelsList
	     * @param ipSpace
	     * @param ipAddress
	     * @return
	     */
	    public IPAddressAlreadyUsedInSVMChecker validateExistingLifInProjectHasUsedIPSpaceAlready(List<InterfaceMappingGridModel> gridModelsList,String ipSpace, String ipAddress){
	    	// The first row whose IP space and target interface both match is reported with its
	    	// SVM name; without a match the flag is false and the SVM name is empty.
	    	IPAddressAlreadyUsedInSVMChecker iPAddressAlreadyUsedInSVMChecker = new IPAddressAlreadyUsedInSVMChecker();
	    	for (InterfaceMappingGridModel gridModel : gridModelsList) {
	    		if(TransitionStringUtils.isEqual(ipSpace, gridModel.getIpSpace()) && TransitionStringUtils.isEqual(ipAddress, gridModel.getTargetInterface())){
	    			iPAddressAlreadyUsedInSVMChecker.setCheckLifInProjectHasUsedIPSpaceAlready(true);
	    			iPAddressAlreadyUsedInSVMChecker.setLifOwningSVM(gridModel.getSvmName());
	    			return iPAddressAlreadyUsedInSVMChecker;
	    		}
	    	}
	    	iPAddressAlreadyUsedInSVMChecker.setCheckLifInProjectHasUsedIPSpaceAlready(false);
	    	iPAddressAlreadyUsedInSVMChecker.setLifOwningSVM("");
	    	return iPAddressAlreadyUsedInSVMChecker;
	    }
	    
	   /**
	    * This function is used check if IPAddress + IP space combination is used by already another 7mode lif
	    * @param gridModelsList
	    * @param ipAddress
	    * @param sourceController
	    * @param vfiler
	    * @param ipSpaceForCurrentlySelectedNode
	    * @return
	    */
	    public boolean isIPSpaceUsedByAnother7ModeLif(List<InterfaceMappingGridModel> gridModelsList,String ipAddress,String sourceController,String vfiler,String ipSpaceForCurrentlySelectedNode){
			 for (InterfaceMappingGridModel gridModel : gridModelsList) {
				 String vFilerLocal = gridModel.getvFilerName(); 
				 String sourceControllerLocal = gridModel.getControllerName();
				 
				 // Rows from the same controller and vFiler as the interface being checked are
				 // skipped, so an interface never conflicts with its own entry.
				 if(TransitionStringUtils.isEqual(sourceControllerLocal,sourceController) && TransitionStringUtils.isEqual(vFilerLocal, vfiler)){
					 continue;
				 }
				 String alreadySelectedIPAddress = gridModel.getTargetInterface();
				 String alreadySelectedNodeName = gridModel.getTargetNode();
				 String alreadySelectedPortName = gridModel.getTargetPort(); 
				 String alreadySelectedSvmName = gridModel.getSvmName();
				 
				 // The other row's IP space is looked up again from the SVM port data, not taken
				 // from the row; a conflict needs both the same IP space and the same address, for
				 // example "Default" and one identical address on another vFiler.
				 String ipSpaceForselectedNode = getPortIPSpace(alreadySelectedSvmName,alreadySelectedNodeName,alreadySelectedPortName);
				 if(TransitionStringUtils.isEqual(ipSpaceForCurrentlySelectedNode, ipSpaceForselectedNode)){
					 if(TransitionStringUtils.isEqual(ipAddress, alreadySelectedIPAddress)){
						 return true;
					 }
				 }
			 }
	    	return false;
	    }
	
}
