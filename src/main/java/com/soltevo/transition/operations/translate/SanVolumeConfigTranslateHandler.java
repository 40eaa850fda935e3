/*
 * Turns collected 7-mode SAN data for volumes into requests for the target system. execute loads
 * the collected igroups, LUN-to-igroup mappings and LUN serial map from the session cache into
 * fields, creates empty result collections and then runs three passes. The first builds igroup
 * create and initiator add requests, the second rewrites each mapped LUN path onto its target
 * volume and builds map requests, and the third records export info per serial with the old path
 * and igroup LUN ids. The record wrapping these collections is stored back into the cache.
 */
package com.soltevo.transition.operations.translate;

import com.soltevo.ontap.api.igroup.IgroupAddRequest;
import com.soltevo.ontap.api.igroup.IgroupCreateRequest;
import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.igroup.InitiatorInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.lun.LunMapRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.san.ExportLunInfo;
import com.soltevo.transition.operations.util.san.SanCtaUtil;
import com.soltevo.transition.operations.util.san.SanVolumeCollectPojo;
import com.soltevo.transition.operations.util.san.SanVolumeTranslatePojo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SanVolumeConfigTranslateHandler extends AbstractOp {
	public static final Logger LOGGER = LoggerFactory.getLogger(SanVolumeConfigTranslateHandler.class);
	/**
	 * Keyed by 7-mode LUN path, and each value lists the igroups that LUN is mapped to, each
	 * carrying the LUN id for that mapping. A null value is skipped.
	 */
	private transient Map<String, List<InitiatorGroupInfo>> lunMap;
	private transient Map<String, InitiatorGroupInfo> iGroups;
	private transient Map<String, LunInfo> lunSerial2LunInfoMap;
	private transient List<IgroupCreateRequest> igroupCreateRequests;
	private transient Map<String, List<IgroupAddRequest>> igroupAddRequests;
	/**
	 * Maps an igroup name to the set of its initiator names, so an initiator listed twice appears
	 * once here but still yields two add requests.
	 */
	private transient Map<String, Set<String>> igroupToInitiatorsMap;
	private transient List<LunMapRequest> lunMapRequests;
	/**
	 * Maps a LUN serial to its export info and is filled for every collected LUN, mapped or not.
	 */
	private transient Map<String, ExportLunInfo> exportLunMap;

	public SanVolumeConfigTranslateHandler(TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		super(operationsInfoCache);
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {

		SanVolumeCollectPojo sanCollectInfo = SanCtaUtil.retriveSanVolumeCollectConfig(getSessionInfoCache());
		iGroups = sanCollectInfo.getiGroups();
		lunMap = sanCollectInfo.getLunMap();
		lunSerial2LunInfoMap = sanCollectInfo.getSerial2LunInfo();

		igroupCreateRequests = new ArrayList<>();
		igroupAddRequests = new HashMap<>();
		lunMapRequests = new ArrayList<>();
		exportLunMap = new HashMap<>();
		igroupToInitiatorsMap = new HashMap<>();

		SanVolumeTranslatePojo sanTranslateInfo = new SanVolumeTranslatePojo(igroupCreateRequests, igroupAddRequests, lunMapRequests, exportLunMap, igroupToInitiatorsMap);

		translateIgroups();
		translateLunMaps();
		translateExportLunMaps();

		SanCtaUtil.storeSanVolumeTranslateConfig(getSessionInfoCache(), sanTranslateInfo);
	}

	private void translateLunMaps() {
		for (Map.Entry<String, List<InitiatorGroupInfo>> entry : lunMap.entrySet()) {
			if (entry.getValue() != null) {
				for (InitiatorGroupInfo igrpInfo : entry.getValue()) {
					// cook a new path from the volumeMap
					String tokens[] = entry.getKey().trim().split("/");
					// replace the 7-mode volume with its mapped volume name
					tokens[2] = getVolumeMap().get(tokens[2]).getVolumeName();
					// Example: the key "/vol/vol1/lun0" splits to "", "vol", "vol1" and "lun0".
					// tokens[2] becomes the mapped name, say "tgt1", and joining the non-empty
					// tokens with leading slashes gives "/vol/tgt1/lun0". The key needs at least
					// three segments, and its volume must be in the volume map.
					StringBuffer sb = new StringBuffer();
					for (String str : tokens) {
						if (!(str.isEmpty())) {
							sb.append('/').append(str);
						}
					}
					String newLunPath = sb.toString();
					// Builds one map request per igroup mapping of the LUN, reusing the igroup
					// name and LUN id from the collected mapping.
					LunMapRequest lunMapReq = new LunMapRequest().withPath(newLunPath).withInitiatorGroup(igrpInfo.getInitiatorGroupName()).withLunId(igrpInfo.getLunId());
					lunMapRequests.add(lunMapReq);
				}
			}
		}

	}

	private void translateIgroups() {
		for (InitiatorGroupInfo igrpInfo : iGroups.values()) {
			IgroupCreateRequest igrpCreateReq = new IgroupCreateRequest().withInitiatorGroupName(igrpInfo.getInitiatorGroupName()).withInitiatorGroupType(igrpInfo.getInitiatorGroupType())
					.withOsType(igrpInfo.getInitiatorGroupOsType());
			igroupCreateRequests.add(igrpCreateReq);
			List<IgroupAddRequest> igrpAddReqList = new ArrayList<>();
			Set<String> initiators7mode = new HashSet<>();
			// An igroup with no initiators still gets a create request, an empty add list and an
			// empty initiator set.
			if (CollectionUtils.isNotEmpty(igrpInfo.getInitiators())) {
				for (InitiatorInfo iInfo : igrpInfo.getInitiators()) {
					IgroupAddRequest igrpAddReq = new IgroupAddRequest().withInitiatorGroupName(igrpInfo.getInitiatorGroupName()).withInitiator(iInfo.getInitiatorName());
					igrpAddReqList.add(igrpAddReq);
					initiators7mode.add(iInfo.getInitiatorName());
				}
			}
			// Both maps are keyed by igroup name, so if two collected igroups share a name, only
			// the later lists are kept.
			igroupAddRequests.put(igrpInfo.getInitiatorGroupName(), igrpAddReqList);
			igroupToInitiatorsMap.put(igrpInfo.getInitiatorGroupName(), initiators7mode);
		}

	}

	private void translateExportLunMaps() {
		// iterate over available luns
		for (Map.Entry<String, LunInfo> entry : lunSerial2LunInfoMap.entrySet()) {
			ExportLunInfo exLunInfo = new ExportLunInfo();
			exLunInfo.setLunPath7mode(entry.getValue().getPath());
			// The lookup uses the LUN path exactly as given in LunInfo. If it doesn't equal a
			// lunMap key, the LUN is exported with no igroup map.
			if (lunMap.get(entry.getValue().getPath()) != null) {
				// the lun is mapped to igroups
				Map<String, Integer> igroupMap = new HashMap<>();
				for (InitiatorGroupInfo igroupInfo : lunMap.get(entry.getValue().getPath())) {
					// If one igroup appears twice for a LUN, the later LUN id wins.
					igroupMap.put(igroupInfo.getInitiatorGroupName(), igroupInfo.getLunId());
				}
				exLunInfo.setIgroupInfoMap7Mode(igroupMap);
			}
			exportLunMap.put(entry.getKey(), exLunInfo);
		}

	}

}
