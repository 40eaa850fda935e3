/*
 * Declares the synchronous GWT RPC interface served at the relative path VolumeMapping. Calls
 * keyed by a session name read volumes, aggregates, nodes and mount policy values or set the mount
 * policy. setSubprojectInformation submits an aggregate-volume list for a session id and returns a
 * list of the same type. Most calls report problems through TransitionGUIException, while
 * keepSessionActive throws TransitionGUIUserSessionExpired instead. The Async interface must match
 * each method's name and parameters for GWT to bind the two.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.Node;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.VolumeMapObj;

import java.util.List;

/**
 * GWT RPC  used for Volume to Aggregate
 * Mapping of current GUI Session  
 * in a sub-project
 * 
 */
@RemoteServiceRelativePath("VolumeMapping")
public interface VolumeAggregateMappingSevice extends RemoteService{

	List<Volume> getAllSessionVolume(String sessionName) throws TransitionGUIException;

	List<AggregateVolume> setSubprojectInformation(String sessionId, List<AggregateVolume> aggregateVolumeList, String vFilername) throws TransitionGUIException;

	List<String> getAllAggregateList(String sessionName) throws TransitionGUIException;

	List<Node> getAllNodes(String sessionName) throws TransitionGUIException;

	VolumeMapObj getAllNodesAndVolumes(String sessionName) throws TransitionGUIException;

	/**
	 * Takes no session name and returns nothing, so its only outcome is a normal return or the
	 * session-expired exception.
	 */
	void keepSessionActive() throws TransitionGUIUserSessionExpired;

	SessionPropertyInformation getAllMountPolicyValues(String sessionName) throws TransitionGUIException;

	void setMountPolicyForSession(String sessionName, String policyValue) throws TransitionGUIException;

	String getMountPolicyForSession(String sessionName) throws TransitionGUIException;

}
