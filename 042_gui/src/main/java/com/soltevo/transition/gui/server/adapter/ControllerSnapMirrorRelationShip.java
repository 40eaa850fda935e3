/*
 * Builds, in its constructor, two lookups of 7-Mode SnapMirror relations keyed by
 * "controller:path" strings: source to destinations and destination to sources. Relation status is
 * read first, skipping broken-off relations and those whose source is "-". The controller's
 * destination list, and the vfiler's list when one is set, is then gathered into a temporary map.
 * Keys named by TransitionAdapterUtil.getSourceMapDiffernce are rechecked one by one, and the
 * temporary map then replaces the source map's contents. Any credential or ZAPI failure logs a
 * warning and returns, leaving the maps as filled so far. The package-level queries join a
 * location and a volume name with buildKey and look the result up in these maps.
 */
package com.soltevo.transition.gui.server.adapter;

import com.soltevo.ontap.api.snapmirror.DestinationInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetStatusRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetStatusResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListDestinationsResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.service.SessionServiceImpl;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ControllerSnapMirrorRelationShip {

	/**
	 * Location text that marks a relation with no usable source; relations with this source are
	 * left out.
	 */
	private final String INVALID_SM_STATUS = "-";

	//Map<String :controller:srcPath, new ArrayList<String> (List of SM destinations)>
	private final Map<String, List<String>> smSourceRelationMap = new HashMap<String, List<String>>();

	//Map<String :controller:destPath, new ArrayList<String> (List of SM source)>
	private final Map<String, List<String>> smDestRelationMap = new HashMap<String, List<String>>();
	/**
	 * Filled from the destination listing and pruned by the status rechecks; at the end it
	 * replaces the contents of smSourceRelationMap.
	 */
	private final Map<String, List<String>> smSourceRelationMap_temp = new HashMap<String, List<String>>();

	/**
	 * The logger is registered under SessionServiceImpl, so these warnings appear under that
	 * class's name.
	 */
	private static final Logger logger = LoggerFactory.getLogger(SessionServiceImpl.class);

	/**
	 * All fetching happens here, and no method refreshes the maps afterwards.
	 */
	ControllerSnapMirrorRelationShip(OnTapDpg7ModeOps sevenModeRunner, ZapiRunner7Mode zappiRunner){
		List<SnapmirrorStatusInfo> snapMirrorStatus = new ArrayList<SnapmirrorStatusInfo>();
		try{
			snapMirrorStatus = sevenModeRunner.refreshAndFetchSnapMirrorRelations();
		} catch (CredentialBankException e) {
			logger.warn("Error in fectching SM relations :", e.getLocalizedMessage());
			return;
		} catch (ZapiExecutionException e) {
			logger.warn("Error in fectching SM relations :", e.getLocalizedMessage());
			return;
		}

		for(SnapmirrorStatusInfo sm : snapMirrorStatus){
			final String source = sm.getSourceLocation();
			final String dest = sm.getDestinationLocation();

			if(sm.getState() == TransitionConstant.MS_BROKEN_OFF 
					|| source.equals(INVALID_SM_STATUS))
				continue;

			// Lists keep arrival order and duplicates. For example, rows f1:vol_a→f2:vol_b and
			// f1:vol_a→f3:vol_c give f1:vol_a=[f2:vol_b, f3:vol_c] in the source map, and each
			// destination maps to [f1:vol_a] in the destination map.
			if(smSourceRelationMap.containsKey(source))
				smSourceRelationMap.get(source).add(dest);
			else {
				final List<String> myList = new ArrayList<String>();
				myList.add(dest);
				smSourceRelationMap.put(source, myList);
			}

			if(smDestRelationMap.containsKey(dest))
				smDestRelationMap.get(dest).add(source);
			else {
				final List<String> myList = new ArrayList<String>();
				myList.add(source);
				smDestRelationMap.put(dest, myList);
			}
		}
		SnapmirrorListDestinationsRequest destinationInfo = new SnapmirrorListDestinationsRequest();
		try {
			SnapmirrorListDestinationsResponse response = (SnapmirrorListDestinationsResponse) zappiRunner.executeZapi(destinationInfo);
			List<DestinationInfo> destinationInfoList = response.getDestinations();
			List<DestinationInfo> destinationInfoList1 = null;
			// When the runner targets a vfiler other than vfiler0, the same request is also run in
			// that vfiler's context and its destinations are appended.
			if (null != zappiRunner.getVfiler() && !"vfiler0".equals(zappiRunner.getVfiler()))
			{
				response = (SnapmirrorListDestinationsResponse) zappiRunner.executeVfilerizedZapi(destinationInfo);
				destinationInfoList1 = response.getDestinations();
			}
			if (null != destinationInfoList1)	
				destinationInfoList.addAll(destinationInfoList1);

			for(DestinationInfo info : destinationInfoList ){
				final String source = info.getSourceLocation();
				final String dest = info.getDestinationLocation();
				// No state filtering happens here: an existing key just gains the destination, and
				// a new key is created only when the source is not "-".
				if(smSourceRelationMap_temp.containsKey(source)){
					smSourceRelationMap_temp.get(source).add(dest);
					continue;
				}
				if (!source.equals(INVALID_SM_STATUS)){
					final List<String> myList = new ArrayList<String>();
					myList.add(dest);
					smSourceRelationMap_temp.put(source, myList);
				}
			}
		} catch (CredentialBankException e) {
			logger.warn("Error in fectching SM relations :", e.getLocalizedMessage());
			return;
		} catch (ZapiExecutionException e) {
			logger.warn("Error in fectching SM relations :", e.getLocalizedMessage());
			return;
		}

		List<String> diffList = TransitionAdapterUtil.getSourceMapDiffernce(smSourceRelationMap_temp, smSourceRelationMap);
		List<String> tmpList = new ArrayList<String>();
		for(String key : diffList){
			// tmpList is reused across keys, so it is cleared before collecting each key's live
			// destinations.
			tmpList.clear();
			SnapmirrorGetStatusRequest request = new SnapmirrorGetStatusRequest();
			// Only keys containing ':' are queried, and the location sent is the text between the
			// first and second colons. For example, "f1:vol_a" sends "vol_a". Other keys are left
			// untouched.
			if(null != key && key.contains(":")){
				request.setLocation(key.split(":")[1]);
				SnapmirrorGetStatusResponse response;
				try {
					response = (SnapmirrorGetStatusResponse) zappiRunner.executeZapi(request);
					List<SnapmirrorStatusInfo> diffSnapMirrorStatus = response.getSnapmirrorStatus();
					if(null != diffSnapMirrorStatus){
						for(SnapmirrorStatusInfo smInfo : diffSnapMirrorStatus){

							if(smInfo.getState() == TransitionConstant.MS_BROKEN_OFF || smInfo.getSourceLocation().equals(INVALID_SM_STATUS))
								continue;
							tmpList.add(smInfo.getDestinationLocation());
						}
					}
					// If no live relation is left for the key, the key is dropped. Otherwise only
					// those destinations that match a returned destination location are kept.
					if(tmpList.isEmpty())
						smSourceRelationMap_temp.remove(key);
					else {
						List<String> destList= smSourceRelationMap_temp.get(key);
						// Removals go to a copy so that destList is not changed while it is being
						// iterated.
						List<String> destTempList= new ArrayList<String>(destList);
						if(null != destList){
							for(String destLocation : destList){
								if(!tmpList.contains(destLocation)){
									destTempList.remove(destLocation);
								}
							}
							smSourceRelationMap_temp.put(key, destTempList);
						}
					}
				} catch (CredentialBankException e) {
					logger.warn("Error in fectching SM relations :", e.getLocalizedMessage());
					return;
				} catch (ZapiExecutionException e) {
					logger.warn("Error in fectching SM relations :", e.getLocalizedMessage());
					return;
				}
			}
		}
		// The contents are replaced in place rather than the field being reassigned, so a map
		// already returned by getSmSourceRelationMap shows the new entries.
		smSourceRelationMap.clear();
		smSourceRelationMap.putAll(smSourceRelationMap_temp);
	}

	/**
	 * For example, buildKey("f1", "vol_a") gives "f1:vol_a".
	 */
	private String buildKey(String s1, String s2) {
		return s1 + ":" + s2;
	}

	/**
	 * Returns true as soon as one location's key is both a relation source and a relation
	 * destination; an empty keyList gives false.
	 */
	boolean isPrimaryAndSecondary(List<String> keyList, String volName) {
		for (String location : keyList) {
			String key = buildKey(location, volName);
			if (smSourceRelationMap.containsKey(key) && smDestRelationMap.containsKey(key))
				return true;
		}
		return false;
	}

	/**
	 * Collects the destinations of every matching key, keeping duplicates; the result is empty
	 * when nothing matches.
	 */
	List<String> getDestSMRelations(List<String> keyList, String volName) {
		List <String> destRelations = new ArrayList<String>();
		for (String location : keyList) {
			String key = buildKey(location, volName);
			if (smSourceRelationMap.containsKey(key))
				destRelations.addAll(smSourceRelationMap.get(key));
		}
		return destRelations;
	}

	/**
	 * Returns the live map itself, so any change made by the caller also affects this object's
	 * lookups.
	 */
	public Map<String, List<String>> getSmSourceRelationMap() {
		return smSourceRelationMap;
	}

	public Map<String, List<String>> getSmDestRelationMap() {
		return smDestRelationMap;
	}

	/**
	 * Mirrors getDestSMRelations but reads the destination map, so it gathers the sources that
	 * feed each matching key.
	 */
	List<String> getSourceSMRelations(List<String> keyList, String volName) {
		List <String> srcRelations = new ArrayList<String>();
		for (String location : keyList) {
			String key = buildKey(location, volName);
			if (smDestRelationMap.containsKey(key))
				srcRelations.addAll(smDestRelationMap.get(key));
		}
		return srcRelations;
	}

}
