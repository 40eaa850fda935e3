/*
 * Async pair of the SVM mapping contract: each method returns void at once and delivers its result
 * or failure through the trailing AsyncCallback. Both getVolumeMappingInfoList overloads are
 * mirrored, and GWT tells them apart by parameter types.
 */
package com.soltevo.transition.gui.client.service.cft;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.cft.NewStorageNameStatus;
import com.soltevo.transition.gui.shared.cft.VfilerToSvmInfo;
import com.soltevo.transition.gui.shared.cft.VolumeMappingInfo;

import java.util.List;
import java.util.Map;

public interface SvmMappingServiceAsync {
	
	void getAllVfilers(String projectName,AsyncCallback<List<VfilerToSvmInfo>> getAllVfilersAsyncback);
	
	/**
	 * Mirrors the six-String overload; the flag stays a String here as well.
	 */
	void getVolumeMappingInfoList(String projectName, String srcClusterName, String srcVFiler, String destClsuterName, String destSVM, 
			String isApiCallNeeded, AsyncCallback<List<VolumeMappingInfo>> asyncCallBack);
	
	void savevFilerVolMapping(String projectName, String srcClusterName, String srcVFileName, String destClsuterName, String destSVMName, 
			String isApicallNeeded, List<VolumeMappingInfo> updatedMappingList, AsyncCallback<Void> asyncCallBack);
	
	void removeSvmMapping(String projectName, String srcVFiler, String destSvmName, AsyncCallback<Void> callback);
	
	void saveJunctionPath(String projectName, String svmName, String junctionPathPolicy, AsyncCallback<Void> junctionPathPolicyCallBack);

	/**
	 * Takes no request arguments; the map of policies arrives in onSuccess.
	 */
	void getMountPathPolicyList(
			AsyncCallback<Map<String, MountPolicyInformation>> asyncCallback);

	void modifycDOTVolName(String projectName, String vFilerName, String destSvmName, VolumeMappingInfo volumeMappingInfo, AsyncCallback<Void>asyncCallBack);

	void deleteVolMapping(String projectName, String destSvmName, String sourceVfilerName, String volumeName, AsyncCallback<Void> asyncCallBack);

	/**
	 * Sends the full list of SVM names in one request.
	 */
	void saveJunctionPathForSvms(String projectName, List<String> filteredSelectedSvmList, String juncPathSelected, AsyncCallback<Void> saveJunctionToSvmsCallback);

	void isNewSvmNameValid(String newSvmName, AsyncCallback<NewStorageNameStatus> svmNameCall);

	/**
	 * Parameter names here need not match the synchronous method; GWT pairs the methods by name
	 * and parameter types, so only position and type matter.
	 */
	void modify7ModeVolumeName(String projectName, String cDOTSvmName, String cDOTVolumeName,
			VolumeMappingInfo volumeMappingInfo,
			AsyncCallback<Void> asyncCallBack);
	
	void isNewCmodeVolumeNameValid(String newCmodeVolumeName, AsyncCallback<NewStorageNameStatus> volNameCall);

	void getVolumeMappingInfoList(String projectName,
			AsyncCallback<List<VolumeMappingInfo>> asyncCallBack);
	
	void getvFilersToSvmMapInfo(String populateTreeNodesName,
			AsyncCallback<List<VfilerToSvmInfo>> asyncCallBack);
	
	void addVolumePair(String projectName, String vFilerName,
			String sourceSvmName, String cDotSVMName,
			VolumeMappingInfo newMapping,
			AsyncCallback<Void> asyncCallBack);
	
	/**
	 * The callback type must repeat the nested map type exactly as the synchronous method returns
	 * it.
	 */
	void fetchSvmMappingInfoFromProject(String sessionName,
			AsyncCallback<Map<String,Map<String,String>>> asyncCallBack);
	
	
	/**
	 * Though declared last, it pairs with the synchronous getJunctionPathPolicyDesc; method order
	 * in the interface does not matter to GWT.
	 */
	void getJunctionPathPolicyDesc(AsyncCallback<String> asyncCallBack);

}
