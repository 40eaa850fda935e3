/*
 * Synchronous GWT RPC contract for mapping vFilers and their volumes onto SVMs within a CFT
 * project: reading and saving mappings, renaming target or source volumes, validating new SVM and
 * volume names, and setting junction path policies. Most methods are keyed by project name
 * together with source and destination names passed as plain Strings. Every method except
 * getMountPathPolicyList and getJunctionPathPolicyDesc declares TransitionGUIException.
 */
package com.soltevo.transition.gui.client.service.cft;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.cft.NewStorageNameStatus;
import com.soltevo.transition.gui.shared.cft.VfilerToSvmInfo;
import com.soltevo.transition.gui.shared.cft.VolumeMappingInfo;

import java.util.List;
import java.util.Map;

@RemoteServiceRelativePath("SvmMappingService")
public interface SvmMappingService extends RemoteService{
	
	List<VfilerToSvmInfo> getAllVfilers(String projectName)throws TransitionGUIException;
	/**
	 * Method to fetch Volume mapping information for selected vfiler/svm.
	 */
	List<VolumeMappingInfo> getVolumeMappingInfoList(String projectName, String srcClusterName, String srcVFiler, String destClsuterName, String destSVM, String isApiCallNeeded) throws TransitionGUIException;
	
	/**
	 * isApicallNeeded is a String, not a boolean, so callers must send exactly the text the server
	 * checks for; the updated list travels in full.
	 */
	void savevFilerVolMapping(String projectName, String srcClusterName, String srcVFileName, String destClsuterName, String destSVMName, String isApicallNeeded, List<VolumeMappingInfo> updatedMappingList) throws TransitionGUIException;
	
	void removeSvmMapping(String projectName, String srcVfilerName, String destSvmName)throws TransitionGUIException;
	
	/** Method to save junction path 
	 * 
	 * @param projectName
	 * @param svmName
	 * @param junctionPathPolicy
	 */
	void saveJunctionPath(String projectName, String svmName, String junctionPathPolicy)throws TransitionGUIException;
	
	/** Method to fetch mount path policy list
	 * 
	 * @return Map<String,MountPolicyInformation>
	 */
	Map<String, MountPolicyInformation> getMountPathPolicyList();
		
	/**
	 * Declares no exception, so a server failure reaches the client's onFailure as a generic GWT
	 * failure, not as a TransitionGUIException.
	 */
	String getJunctionPathPolicyDesc();
	
	void modifycDOTVolName(String projectName, String vFilerName, String destSvmName, VolumeMappingInfo volumeMappingInfo)throws TransitionGUIException;
	
	void deleteVolMapping(String projectName, String destSvmName, String sourceVfilerName, String volumeName)throws TransitionGUIException;

	void saveJunctionPathForSvms(String projectName, List<String> svmList,
			String juncPathPolicy)throws TransitionGUIException;

	NewStorageNameStatus isNewSvmNameValid(String newSvmName)throws TransitionGUIException;
	
	void modify7ModeVolumeName(String projectName, String vFilerName, String cDOTVolumeName, VolumeMappingInfo volumeMappingInfo)throws TransitionGUIException;
	
	NewStorageNameStatus isNewCmodeVolumeNameValid(String newvolumeName)throws TransitionGUIException;
	
	/**
	 * Overloads the six-argument getVolumeMappingInfoList by taking only the project name; GWT RPC
	 * allows overloads, and the Async interface mirrors both.
	 */
	List<VolumeMappingInfo> getVolumeMappingInfoList(String projectName)throws TransitionGUIException;
	
	List<VfilerToSvmInfo> getvFilersToSvmMapInfo(String subProjectName)throws TransitionGUIException;
	
	void addVolumePair(String projectName,String vFilerName,String sourceSvmName ,String cDotSVMName, VolumeMappingInfo newMapping)throws TransitionGUIException;

	/**
	 * The reply nests two String-keyed maps, with String values at the inner level.
	 */
	Map<String, Map<String, String>> fetchSvmMappingInfoFromProject(String sessionName)throws TransitionGUIException;
}
