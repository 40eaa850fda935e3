/*
 * Client-side counterpart of VolumeAggregateMappingSevice. Each method takes the same leading
 * arguments and adds an AsyncCallback whose type parameter matches the synchronous return type,
 * with Void used where the synchronous call returns nothing. Results and server exceptions arrive
 * in the callback rather than as return values.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.Node;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.VolumeMapObj;

import java.util.List;

/**
 * GWT RPC Async used for Volume to Aggregate
 * Mapping of current GUI Session  
 * in a sub-project
 * 
 */
public interface VolumeAggregateMappingSeviceAsync {

	void getAllSessionVolume(String sessionName,
			AsyncCallback<List<Volume>> asyncCallback);

	void setSubprojectInformation(String sessionId,
			List<AggregateVolume> aggregateVolumeList, String vFilername,
			AsyncCallback<List<AggregateVolume>> asyncCallback) ;

	void getAllAggregateList(String sessionName,
			AsyncCallback<List<String>> asyncCallback) throws TransitionGUIException;

	void getAllNodes(String sessionName,
			AsyncCallback<List<Node>> asyncCallback) throws TransitionGUIException;

	void getAllNodesAndVolumes(String sessionName, AsyncCallback<VolumeMapObj> asyncCallback);

	/**
	 * Success carries no value, and a session-expired exception thrown by the server reaches the
	 * callback's onFailure.
	 */
	void keepSessionActive(AsyncCallback<Void> asyncCallback);

	void getAllMountPolicyValues(String sessionName, AsyncCallback<SessionPropertyInformation> asyncCallback);

	void setMountPolicyForSession(String sessionName, String policyValue, AsyncCallback<Void> asyncCallback);

	void getMountPolicyForSession(String sessionName, AsyncCallback<String> asyncCallback);

}
