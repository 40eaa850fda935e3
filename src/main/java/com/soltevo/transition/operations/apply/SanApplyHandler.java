/*
 * Applies a translated SAN configuration to a clustered vserver and then reports how source LUNs
 * line up with destination LUNs. execute first confirms that every LUN in the session's volumes
 * reports as transitioned; if any does not, nothing else runs. When FCP or iSCSI is present, it
 * creates igroups, adds initiators and maps LUNs, then allows the protocols on the vserver and
 * creates their services. It always finishes by reporting LUN serial numbers and writing a CSV
 * mapping file. The order matters because state is shared: applyIgroups fills duplicateIgroups and
 * failedCreateIgroup, which applyLunMaps reads, and applyLunMaps fills successIgroupLunMap, which
 * generateExportLunMap reads.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.fcp.FcpServiceCreateRequest;
import com.soltevo.ontap.api.fcp.FcpServiceStatusRequest;
import com.soltevo.ontap.api.fcp.FcpServiceStatusResponse;
import com.soltevo.ontap.api.igroup.IgroupAddRequest;
import com.soltevo.ontap.api.igroup.IgroupCreateRequest;
import com.soltevo.ontap.api.iscsi.IscsiServiceCreateRequest;
import com.soltevo.ontap.api.iscsi.IscsiServiceStatusRequest;
import com.soltevo.ontap.api.iscsi.IscsiServiceStatusResponse;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.lun.LunMapRequest;
import com.soltevo.ontap.api.lun.LunMapResponse;
import com.soltevo.ontap.api.lun.LunTransition7modeGetIterRequest;
import com.soltevo.ontap.api.lun.LunTransition7modeGetIterResponse;
import com.soltevo.ontap.api.lun.LunTransition7modeInfo;
import com.soltevo.ontap.api.vserver.VserverGetRequest;
import com.soltevo.ontap.api.vserver.VserverGetResponse;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.ontap.api.vserver.VserverModifyRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapSanCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.collect.SanCollectHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.san.ExportLunInfo;
import com.soltevo.transition.operations.util.san.SanCtaUtil;
import com.soltevo.transition.operations.util.san.SanTranslatePojo;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each execute call reloads the translated SAN config and the message map and resets the three
 * per-run maps, so results from an earlier call do not carry over; the final fields are fixed at
 * construction.
 */
public class SanApplyHandler extends AbstractOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(SanCollectHandler.class);

    /**
     * Message definitions keyed by message id; each result entry is fetched by id and then by a
     * result key such as "success" or "zapi.execution.exception".
     */
    private transient Map<String, OperationalMessageInfo> sanOperationalMessageMap;

    /**
     * Translated SAN configuration for the session; the igroup, initiator and LUN-map request
     * lists and the export LUN map below are all taken from it.
     */
    private transient SanTranslatePojo sanTranslateInfo;

    private transient List<IgroupCreateRequest> igroupCreateRequests;

    // igroup name -> initiators that were not added because the igroup already existed
    private transient Map<String, List<String>> duplicateIgroups;

    // igroup name -> initiators that were not added because the igroup could not be created
    private transient Map<String, List<String>> failedCreateIgroup;

    private transient List<IgroupAddRequest> igroupAddRequests;

    /**
     * LUN-map requests that applyLunMaps sends in order; a request may have its LUN ID cleared in
     * place during a retry.
     */
    private transient List<LunMapRequest> lunMapRequests;

    private final transient String vserverName;

    private final transient TransitionZapiRunners zapiRunner;

    private final transient SessionInfoCache sessionInfoCache;

    private final transient Map<String, CmodeVolumeInfo> sessionVolMap;
    
    /**
     * Source LUN details keyed by 7-Mode serial number; generateExportLunMap walks this map to
     * emit one or more CSV rows per LUN.
     */
    private transient Map<String, ExportLunInfo> exportLunInfoMap;
    
    private final transient OnTapSanCModeOps sanCModeOps;
    
    // {LUN path -> igroup} -> LUN ID of each successful mapping
    private transient Map<Map<String, String>, Integer> successIgroupLunMap;
    
    /**
     * Eleven columns. The rows built in generateExportLunMap append their fields in this same
     * order, so the two must change together.
     */
    private static final String HEADER_CSV = "LUN#,Source LUN Path,7-Mode Srl Num,7 Mode WWID,Source Igroups,Source mapping Lun ID,"
    		+ "Destination LUN path,Dest Serial Num,LUN WWID, Dest Igroups,Dest mapping Lun ID \n";

    /**
     * Prepended to the hex form of the 7-Mode serial to build the 7-Mode WWID column.
     */
    private static final String WWID_PRFIX_7MODE = "60a98000";
    /**
     * Prepended to the hex form of the cluster serial to build the destination WWID column.
     */
    private static final String WWID_PRFIX_CMODE = "600a0980";
    
    /**
     * Written under the session's CTA directory. FileWriter without append mode replaces the file
     * on each run.
     */
    private static final String LUNINFO_FILE_NAME = "lun-map-info.csv";

    /**
     * Resolves the vserver name, ZAPI runners, session volume map and SAN ops once, through the
     * base class and session cache, so every later call uses the same vserver and volume set.
     */
    public SanApplyHandler(TransitionOperationsInfoCache operationsInfoCache)
	    throws TransitionSessionException, CredentialBankException, TransitionOperationException {
	super(operationsInfoCache);
	sessionInfoCache = operationsInfoCache.getSessionInfoCache();
	vserverName = getVserverName();
	zapiRunner = getZapiRunners();
	sessionVolMap = getVolumeMap();
	sanCModeOps = operationsInfoCache.getSessionInfoCache().getOnTapSanCModeOps();
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
	    TransitionMessagesException {

	// Parsed on every execute, before any method that looks up a result entry by message id.
	sanOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SAN)
		.getOperationalMessageObject();

	sanTranslateInfo = SanCtaUtil.retriveSanTranslateConfig(getSession());
	igroupCreateRequests = sanTranslateInfo.getIgroupCreateRequests();
	igroupAddRequests = sanTranslateInfo.getIgroupAddRequests();
	lunMapRequests = sanTranslateInfo.getLunMapRequests();
	exportLunInfoMap = sanTranslateInfo.getExportLunMap();

	// These maps must be fresh before applyIgroups writes to them, because applyLunMaps treats any
	// key in them as a reason to skip a mapping.
	duplicateIgroups = new HashMap<>();
	failedCreateIgroup = new HashMap<>();
	successIgroupLunMap = new HashMap<>();

	// If any LUN is not transitioned, or the query fails for any volume, the method only records
	// those failures and makes no changes.
	if (allLUNtransitioned()) {

	    // Igroup, mapping and protocol work runs only when at least one SAN protocol is in the
	    // translated config. The serial report and CSV below run either way.
	    if (sanTranslateInfo.isFCPpresent() || sanTranslateInfo.isiSCSIpresent()) {
		// Must come before applyLunMaps, which skips maps whose igroup ended up in the duplicate
		// or failed-create map.
		applyIgroups();

		applyLunMaps();

		// Protocols are added to the vserver's allowed list before the services are created.
		enableSanProtocols();
		enableSanServices();
	    }
	    // generateExportLunMap reads successIgroupLunMap, so it must follow applyLunMaps. When no
	    // SAN protocol is present, that map stays empty.
	    generateSerialNumMap();
	    generateExportLunMap();
	}

    }

    /**
     * Asks the cluster, volume by volume, for each LUN's transition state, paging with the
     * next-tag. It returns true only when no LUN is untransitioned and no volume query failed. An
     * empty volume map gives true.
     */
    private boolean allLUNtransitioned() throws TransitionOperationException, CredentialBankException {
	List<AffectedObject> failedLuns = new ArrayList<>();
	List<AffectedObject> failedVols = new ArrayList<>();

	LunTransition7modeGetIterRequest lunTranReq = new LunTransition7modeGetIterRequest();
	// One request and one query object are reused for all volumes. Only the volume and vserver
	// fields change per volume, and the request carries the page tag.
	LunTransition7modeInfo query = new LunTransition7modeInfo();
	lunTranReq.setQuery(query);

	for (Entry<String, CmodeVolumeInfo> volumeEntry : sessionVolMap.entrySet()) {
	    CmodeVolumeInfo cVols = volumeEntry.getValue();
	    String nextTag = null;
	    query.setVolume(cVols.getVolumeName());
	    query.setVserver(getVserverName());

	    try {
		do {
		    LunTransition7modeGetIterResponse lunTranResp = zapiRunner
			    .executeCModeZapi(lunTranReq);
		    // A null or empty page ends paging for this volume by forcing nextTag to "".
		    if (lunTranResp != null && CollectionUtils.isNotEmpty(lunTranResp.getAttributesList())) {
			for (LunTransition7modeInfo lunInfo : lunTranResp.getAttributesList()) {
			    // Only untransitioned LUNs are collected, by path. Transitioned ones add nothing.
			    if (!lunInfo.isTransitioned()) {
				failedLuns.add(new AffectedObject(EObjectType.LUN_INFO, lunInfo.getPath()));
			    }
			}
			nextTag = lunTranResp.getNextTag();
			// The tag from this page goes into the shared request so the next call returns the
			// following page. An empty or null tag ends the loop.
			lunTranReq.setTag(nextTag);
		    } else {
			nextTag = "";
		    }

		} while (StringUtils.isNotEmpty(nextTag));

	    } catch (ZapiExecutionException e) {
		// A ZAPI failure records the volume with its error code and reason and abandons the rest
		// of that volume's pages. The other volumes are still checked.
		failedVols.add(new AffectedObject(EObjectType.VOL_CMODE, "[" + cVols.getVolumeName()
			+ ", Error Code: " + e.getErrorCode() + " Reason: " + e.getMessage() + "]"));
	    }
	}
	if (CollectionUtils.isNotEmpty(failedLuns)) {
	    // Untransitioned LUNs and failed volumes use the same message id with different result
	    // keys, so both entries can appear in one run.
	    addResultEntry(sanOperationalMessageMap.get("san.failed.lun.transition").getResultEntry("failure")
		    .withAffectedObjects(failedLuns));
	}
	if (CollectionUtils.isNotEmpty(failedVols)) {
	    addResultEntry(sanOperationalMessageMap.get("san.failed.lun.transition").getResultEntry("zapi.execution.exception")
		    .withAffectedObjects(failedVols));
	}

	return CollectionUtils.isEmpty(failedLuns) && CollectionUtils.isEmpty(failedVols);
    }

    /**
     * Lists every LUN in the session's volumes as a "[path , 7-Mode serial , cluster serial]"
     * item. A volume whose lookup fails is reported separately, and the other volumes are still
     * listed.
     */
    private void generateSerialNumMap() throws TransitionOperationException, CredentialBankException {
	List<AffectedObject> lunSrNoMap = new ArrayList<>();
	List<AffectedObject> failedVols = new ArrayList<>();
	for (CmodeVolumeInfo cVols : sessionVolMap.values()) {
	    try {
		List<LunInfo> lunInfoList = sanCModeOps.fetchLunInfoForVolumes(cVols.getVolumeName());
		if (lunInfoList != null) {
		    for (LunInfo lunInfo : lunInfoList) {
			lunSrNoMap.add(new AffectedObject(EObjectType.LUN_INFO , "[" + lunInfo.getPath() + " , "
											   + lunInfo.getSerial7Mode() + " , "
										           + lunInfo.getSerialNumber() + "]"));
		    }
		}

	    } catch (ZapiExecutionException e) {
		failedVols.add(new AffectedObject(EObjectType.VOL_CMODE, "[" + cVols.getVolumeName()
			+ ", Error Code: " + e.getErrorCode() + " Reason: " + e.getMessage() + "]"));
	    }
	}
	if (CollectionUtils.isNotEmpty(lunSrNoMap)) {
	    addResultEntry(sanOperationalMessageMap.get("san.apply.lun.srno.map").getResultEntry("success")
		    .withAffectedObjects(lunSrNoMap));
	}
	if (CollectionUtils.isNotEmpty(failedVols)) {
	    addResultEntry(sanOperationalMessageMap.get("san.apply.lun.srno.map").getResultEntry("zapi.execution.exception")
		    .withAffectedObjects(failedVols));
	}
    }

    /**
     * Builds the lun-map-info.csv report. It indexes the cluster LUNs by their 7-Mode serial,
     * writes a header block naming both systems, then writes rows for each source LUN whose serial
     * is found on the cluster.
     */
    private void generateExportLunMap() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
	Map<String, LunInfo> serialtoLunInfoCmode = new HashMap<String, LunInfo>();
	for (CmodeVolumeInfo cVols : sessionVolMap.values()) {
	    try {
		List<LunInfo> lunInfoList = sanCModeOps.fetchLunInfoForVolumes(cVols.getVolumeName());
		if(!lunInfoList.isEmpty()) {
		    for (LunInfo lunInfo : lunInfoList) {
			// Keyed by the 7-Mode serial so that source entries can be matched. If two cluster
			// LUNs share a 7-Mode serial, the later one replaces the earlier one.
			serialtoLunInfoCmode.put(lunInfo.getSerial7Mode(), lunInfo);
		    }
		}
	    }catch (ZapiExecutionException e) {
		// A failing volume is only logged, so its LUNs have no match below and get no CSV rows.
		LOGGER.error(e.getMessage());
	    }
	}
	
	String ip7Mode = sessionInfoCache.getHostName7Mode();
	String vfiler = sessionInfoCache.getVfiler();
	String ipCmode = sessionInfoCache.getClusterInfo().getHostName();
	String vServer = sessionInfoCache.getClusterInfo().getVserverInfo().getVserverName();	
	StringBuffer fileContents = new StringBuffer();
	fileContents.append("7-Mode storage system ," + ip7Mode + "\n");
	fileContents.append("vfiler" + ", " + vfiler + "\n\n");
	fileContents.append("clustered Data ONTAP storage system ," + ipCmode + "\n");
	fileContents.append("SVM" + ", " + vServer + "\n\n");
	
	fileContents.append(HEADER_CSV);
	
	// The LUN numbering counter runs across all rows, not per LUN. A LUN with two source igroups
	// takes two numbers, for example Lun0 and Lun1.
	int lunNum = 0;
	for (Map.Entry<String, ExportLunInfo> exportLunInfo : exportLunInfoMap.entrySet() ) {
	    // A source LUN whose 7-Mode serial has no cluster match is left out of the file.
	    if(serialtoLunInfoCmode.containsKey(exportLunInfo.getKey())) {
		if(!exportLunInfo.getValue().getIgroupInfoMap7Mode().isEmpty()) {
		    // One row is written per source igroup, so the same LUN's paths and serials repeat on
		    // each of its rows.
		    for(String igroupName : exportLunInfo.getValue().getIgroupInfoMap7Mode().keySet()) {
			fileContents.append("Lun" + lunNum++ + ",");
			fileContents.append(exportLunInfo.getValue().getLunPath7mode() + ",");
			String serialNum7Mode = exportLunInfo.getKey();
			fileContents.append(serialNum7Mode + ",");
			// For example, a serial "A1" gives stringToHex "4131", so the column reads the 7-Mode
			// prefix followed by 4131.
			fileContents.append(WWID_PRFIX_7MODE + stringToHex(serialNum7Mode) + ",");
			// Fills the Source Igroups and Source mapping Lun ID columns with the igroup name and
			// its value in the 7-Mode igroup map.
			fileContents.append(igroupName + ","+ exportLunInfo.getValue().getIgroupInfoMap7Mode().get(igroupName) + ",");
			String cModePath = serialtoLunInfoCmode.get(exportLunInfo.getKey()).getPath();
			fileContents.append(cModePath + ",");
			
			String serialCmode = serialtoLunInfoCmode.get(exportLunInfo.getKey()).getSerialNumber();
			fileContents.append(serialCmode + ",");
			fileContents.append(WWID_PRFIX_CMODE +stringToHex(serialCmode) + ",");
			
			// Scans every successful mapping for a key whose cluster path maps to this same igroup
			// name, and appends that igroup and the LUN ID that was used or assigned. If there
			// were no successful mappings at all, a single empty field is appended instead.
			if(!successIgroupLunMap.isEmpty()) {
			    for (Map.Entry<Map<String, String> , Integer> lunMappingEntry : successIgroupLunMap.entrySet()) {
				if (lunMappingEntry.getKey().containsKey(cModePath)) {
				    if (lunMappingEntry.getKey().get(cModePath).equals(igroupName)) {
					fileContents.append(igroupName + "," + lunMappingEntry.getValue() + ",");
				    }
				}
			    }
			}else {
			    fileContents.append(",");
			}
			fileContents.append("\n");
		    }
		}else {
		    // Branch for a LUN with no source igroups. It writes a single row whose source igroup
		    // and LUN ID fields are left empty by ",,".
		    fileContents.append("Lun" + lunNum++ + ",");
		    fileContents.append(exportLunInfo.getValue().getLunPath7mode() + ",");
		    String serialNum7Mode = exportLunInfo.getKey();
		    fileContents.append(serialNum7Mode + ",");
		    fileContents.append(WWID_PRFIX_7MODE + stringToHex(serialNum7Mode) + ",");
		    fileContents.append(",,");
		    fileContents.append(serialtoLunInfoCmode.get(exportLunInfo.getKey()).getPath() + ",");
		    String serialCmode = serialtoLunInfoCmode.get(exportLunInfo.getKey()).getSerialNumber();
		    fileContents.append(serialCmode + ",");
		    fileContents.append(WWID_PRFIX_CMODE + stringToHex(serialCmode) + ",");
		    // Destination igroup columns are left empty, because no source igroup means nothing
		    // was mapped for this row.
		    fileContents.append(",");
		    fileContents.append("\n");
		}
	    }
	}
	
	FileWriter fw = null;
	try {
	    // The file goes into the session's CTA directory. The FileWriter constructor creates or
	    // truncates it before anything is appended.
	    File file = new File(getSession().getCtaDir(), LUNINFO_FILE_NAME);
	    fw = new FileWriter(file);
	    if(!file.exists()) {
		file.createNewFile();
	    }
	    fw.append(fileContents.toString());
	}catch (IOException e) {
	    // Write failures are only logged and produce no result entry, so the operation's results
	    // do not show a missing CSV.
	    LOGGER.error("Unexpected Error:" + e);
	}finally {
	    try {
		if (fw != null) {
		    fw.close();
		}
	    }catch (IOException e) {
		LOGGER.error("Unexpected Error:" + e);
	    }
	}
    }
    
    /**
     * First sends every igroup-create request, then handles initiator-add requests according to
     * how creation went. An igroup that already existed, or that failed to be created, gets no
     * initiators added. Instead, its initiators are gathered into that igroup's list in
     * duplicateIgroups or failedCreateIgroup and reported as one entry per igroup.
     */
    private void applyIgroups() throws CredentialBankException, TransitionOperationException {
	List<AffectedObject> failedIgroupCreate = new ArrayList<>();
	List<AffectedObject> successIgroupCreate = new ArrayList<>();
	List<AffectedObject> failedIgroupAdd = new ArrayList<>();
	List<AffectedObject> successIgroupAdd = new ArrayList<>();

	for (IgroupCreateRequest igrpCreateReq : igroupCreateRequests) {
	    try {
		zapiRunner.executeCModeVserverizedZapi(igrpCreateReq);
		successIgroupCreate
			.add(new AffectedObject(EObjectType.IGROUP, igrpCreateReq.getInitiatorGroupName()));
	    } catch (ZapiExecutionException e) {
		// An igroup that already exists is not counted as a failure. It is recorded in
		// duplicateIgroups with an empty initiator list, which later also blocks its initiator
		// adds and LUN maps.
		if (e.getErrorCode() == ErrorEnum.EVDISK_ERROR_INITGROUP_EXISTS.getCode()) {
		    duplicateIgroups.put(igrpCreateReq.getInitiatorGroupName(), new ArrayList<String>());
		} else {
		    // Any other create error records the igroup so that its initiators and LUN maps are
		    // skipped, and lists the error code and reason.
		    failedCreateIgroup.put(igrpCreateReq.getInitiatorGroupName(), new ArrayList<String>());
		    failedIgroupCreate.add(
			    new AffectedObject(EObjectType.IGROUP,
				    "[Initiator Group Name: " + igrpCreateReq.getInitiatorGroupName()
					    + ", Error Code: " + e.getErrorCode() + " Reason: " + e.getMessage()
					    + "]"));
		}
	    }
	}

	if (!failedIgroupCreate.isEmpty()) {
	    addResultEntry(sanOperationalMessageMap.get("san.create.igroups").getResultEntry("zapi.execution.exception")
		    .withDescriptionOptions(vserverName).withCorrectiveActionOptions(vserverName)
		    .withAffectedObjects(failedIgroupCreate));
	}
	if (!successIgroupCreate.isEmpty()) {
	    addResultEntry(sanOperationalMessageMap.get("san.create.igroups").getResultEntry("success")
		    .withDescriptionOptions(vserverName).withAffectedObjects(successIgroupCreate));
	}

	for (IgroupAddRequest igrpAddReq : igroupAddRequests) {
	    List<String> initiatorNamesDupIgrps = duplicateIgroups.get(igrpAddReq.getInitiatorGroupName());
	    List<String> initiatorNamesfailedIgrps = failedCreateIgroup.get(igrpAddReq.getInitiatorGroupName());
	    // The duplicate map is checked first. For example, if igroup ig1 already existed and has
	    // add requests for initiators a and b, neither is sent, and the report shows "[Initiator
	    // Group Name: ig1, Initiator Names: [a, b]]".
	    if (initiatorNamesDupIgrps != null) {
		initiatorNamesDupIgrps.add(igrpAddReq.getInitiator());
	    } else if (initiatorNamesfailedIgrps != null) {
		initiatorNamesfailedIgrps.add(igrpAddReq.getInitiator());
	    } else {
		// Only igroups created in this run reach this point. Each initiator is added individually,
		// and a failure affects only that initiator.
		try {
		    zapiRunner.executeCModeVserverizedZapi(igrpAddReq);
		    successIgroupAdd.add(new AffectedObject(EObjectType.IGROUP, "[Initiator Group Name: "
			    + igrpAddReq.getInitiatorGroupName() + ", Initiator Name: " + igrpAddReq.getInitiator() + "]"));
		} catch (ZapiExecutionException e) {
		    failedIgroupAdd
			    .add(new AffectedObject(EObjectType.IGROUP,
				    "[Initiator Group Name: " + igrpAddReq.getInitiatorGroupName()
					    + ", Initiator Name: " + igrpAddReq.getInitiator() + ", Error Code: " + e.getErrorCode()
					    + " Reason: " + e.getMessage() + "]"));
		}
	    }
	}
	// Built after all add requests are processed, so each duplicate igroup's entry lists every
	// initiator that was held back.
	if (CollectionUtils.isNotEmpty(duplicateIgroups.keySet())) {
	    List<AffectedObject> duplicateIgroupAdd = new ArrayList<>();
	    for (Entry<String, List<String>> igrp : duplicateIgroups.entrySet()) {
		duplicateIgroupAdd.add(new AffectedObject(EObjectType.IGROUP, "[Initiator Group Name: " + igrp.getKey()
			+ ", Initiator Names: " + igrp.getValue() + "]"));
	    }
	    addResultEntry(sanOperationalMessageMap.get("san.create.igroups").getResultEntry("duplicate.igroups")
		    .withDescriptionOptions(vserverName).withAffectedObjects(duplicateIgroupAdd));

	}
	if (CollectionUtils.isNotEmpty(failedCreateIgroup.keySet())) {
	    List<AffectedObject> failedIgroupCreateAdd = new ArrayList<>();
	    for (Entry<String, List<String>> igrp : failedCreateIgroup.entrySet()) {
		failedIgroupCreateAdd.add(new AffectedObject(EObjectType.IGROUP, "[Initiator Group Name: " + igrp
			.getKey() + ", Initiator Names: " + igrp.getValue() + "]"));
	    }
	    addResultEntry(sanOperationalMessageMap.get("san.addinitiator.igroups").getResultEntry("create.failed.igroups")
		    .withDescriptionOptions(vserverName).withCorrectiveActionOptions(vserverName)
		    .withAffectedObjects(failedIgroupCreateAdd));
	}
	if (!failedIgroupAdd.isEmpty()) {
	    addResultEntry(sanOperationalMessageMap.get("san.addinitiator.igroups").getResultEntry("zapi.execution.exception")
		    .withDescriptionOptions(vserverName).withCorrectiveActionOptions(vserverName)
		    .withAffectedObjects(failedIgroupAdd));
	}
	if (!successIgroupAdd.isEmpty()) {
	    addResultEntry(sanOperationalMessageMap.get("san.addinitiator.igroups").getResultEntry("success")
		    .withDescriptionOptions(vserverName).withAffectedObjects(successIgroupAdd));
	}
    }

    /**
     * On a secondary session, every mapping is only listed as skipped and no map call is made.
     * Otherwise, each request whose igroup was created in this run is sent. If the requested LUN
     * ID is already used in the igroup, the request is retried once with the ID cleared, and the
     * ID the cluster assigns is recorded. Mappings into duplicate or failed igroups are skipped.
     */
    private void applyLunMaps() throws CredentialBankException, TransitionOperationException,
	    TransitionSessionException {
	List<AffectedObject> failedLunMap = new ArrayList<>();
	List<AffectedObject> successLunMap = new ArrayList<>();
	List<AffectedObject> newLunId = new ArrayList<>();
	List<AffectedObject> skippedLunMap = new ArrayList<>();
	List<AffectedObject> skippedSecondaryLunMap = new ArrayList<>();

	// Secondary sessions never call the map API.
	if (sessionInfoCache.getType() == TransitionSessionType.SECONDARY) {
	    for (LunMapRequest mapReq : lunMapRequests) {
		skippedSecondaryLunMap.add(new AffectedObject(EObjectType.LUN_MAP,
			"[LUN Path: " + mapReq.getPath() + ", Initiator Group Name: " + mapReq.getInitiatorGroup()
				+ ", LUN ID: " + mapReq.getLunId().intValue() + "]"));
	    }
	} else {
	    for (LunMapRequest mapReq : lunMapRequests) {
		// Skips mappings into igroups that already existed or failed to create, so no LUN is
		// mapped into a pre-existing igroup.
		if (!duplicateIgroups.containsKey(mapReq.getInitiatorGroup())
			&& !failedCreateIgroup.containsKey(mapReq.getInitiatorGroup())) {
		    try {
			zapiRunner.executeCModeVserverizedZapi(mapReq);
			// The key is a one-entry map of LUN path to igroup, so the same LUN mapped into two
			// igroups produces two separate keys. The value is the LUN ID that was requested.
			Map<String, String> lunPathIgroup = new HashMap<>();
			lunPathIgroup.put(mapReq.getPath(), mapReq.getInitiatorGroup());
			successIgroupLunMap.put(lunPathIgroup, mapReq.getLunId().intValue());
			successLunMap.add(new AffectedObject(EObjectType.LUN_MAP, "[LUN Path: " + mapReq.getPath() + ", Initiator Group Name: " + mapReq.getInitiatorGroup()
				+ ", LUN ID: " + mapReq.getLunId().intValue() + "]"));
		    } catch (ZapiExecutionException e) {
			LOGGER.debug(e.getMessage(), e);
			if (e.getErrorCode() == ErrorEnum.EVDISK_ERROR_INITGROUP_HAS_LUN.getCode()) {
			    // the requested LUN ID is taken in this igroup; let the system assign one
			    mapReq.setLunId(null);
			    try {
				LunMapResponse mapRes = zapiRunner
					.executeCModeVserverizedZapi(mapReq);
				Map<String, String> lunPathIgroup = new HashMap<>();
				lunPathIgroup.put(mapReq.getPath(), mapReq.getInitiatorGroup());
				// The recorded ID comes from the cluster's response, and generateExportLunMap
				// shows this ID in the CSV.
				successIgroupLunMap.put(lunPathIgroup, mapRes.getLunIdAssigned());
				newLunId.add(new AffectedObject(EObjectType.LUN_MAP, "[LUN Path: " + mapReq.getPath()
					+ ", Initiator Group Name: " + mapReq.getInitiatorGroup() + ", New LUN ID: "
					+ mapRes.getLunIdAssigned().intValue() + "]"));
			    } catch (ZapiExecutionException ex) {
				// The error code and reason come from the first map attempt, not from the retry.
				failedLunMap.add(new AffectedObject(EObjectType.LUN_MAP, "[LUN Path: " + mapReq
					.getPath() + ", Initiator Group Name: " + mapReq.getInitiatorGroup()
					+ ", LUN ID: " + mapReq.getLunId() + ", Error Code: " + e.getErrorCode()
					+ " Reason: " + e.getMessage() + "]"));
			    }
			} else {
			    failedLunMap.add(new AffectedObject(EObjectType.LUN_MAP, "[LUN Path: " + mapReq.getPath()
				    + ", Initiator Group Name:" + mapReq.getInitiatorGroup() + ", lun-id: "
				    + mapReq.getLunId().intValue() + ", Error Code: " + e.getErrorCode() + " Reason: "
				    + e.getMessage() + "]"));
			}
		    }
		} else {
		    // The mapping is skipped because its igroup either already existed or could not be
		    // created in applyIgroups.
		    skippedLunMap.add(new AffectedObject(EObjectType.LUN_MAP, "[LUN Path: " + mapReq.getPath()
			    + ", Initiator Group Name: " + mapReq.getInitiatorGroup() + ", LUN ID: " + mapReq.getLunId().intValue()
			    + "]"));
		}
	    }
	}

	if (!failedLunMap.isEmpty()) {
	    addResultEntry(sanOperationalMessageMap.get("san.create.lunmap").getResultEntry("zapi.execution.exception")
		    .withDescriptionOptions(vserverName).withCorrectiveActionOptions(vserverName)
		    .withAffectedObjects(failedLunMap));
	}
	if (!successLunMap.isEmpty()) {
	    addResultEntry(sanOperationalMessageMap.get("san.create.lunmap").getResultEntry("success")
		    .withDescriptionOptions(vserverName).withAffectedObjects(successLunMap));
	}
	if (!newLunId.isEmpty()) {
	    addResultEntry(sanOperationalMessageMap.get("san.create.lunmap").getResultEntry("newLunId")
		    .withDescriptionOptions(vserverName).withAffectedObjects(newLunId));
	}
	if (!skippedLunMap.isEmpty()) {
	    addResultEntry(sanOperationalMessageMap.get("san.create.lunmap").getResultEntry("skipmapping")
		    .withDescriptionOptions(vserverName).withCorrectiveActionOptions(vserverName)
		    .withAffectedObjects(skippedLunMap));
	}
	if (!skippedSecondaryLunMap.isEmpty()) {
	    addResultEntry(sanOperationalMessageMap.get("san.apply.skip.secondary.lunmaps").getResultEntry("skipmapping")
		    .withDescriptionOptions(vserverName).withMessageOptions(vserverName)
		    .withAffectedObjects(skippedSecondaryLunMap));
	}
    }

    /**
     * Reads the vserver's allowed protocols and appends iscsi and/or fcp when they are needed and
     * missing. The modify call is sent only if something was appended. For example, with allowed
     * [nfs] and only iSCSI present, the list becomes [nfs, iscsi], and one SAN_PROTOCOL object,
     * iSCSI, is reported.
     */
    private void enableSanProtocols() throws CredentialBankException, TransitionOperationException {
	boolean iSCSIpresent = sanTranslateInfo.isiSCSIpresent();
	boolean fcpPresent = sanTranslateInfo.isFCPpresent();
	List<String> allowedProtocol = null;
	List<AffectedObject> addedProtocols = new ArrayList<AffectedObject>();
	boolean needVsModify = false;

	if ((iSCSIpresent || fcpPresent)) {
	    VserverGetRequest vsGetReq = new VserverGetRequest();
	    // The desired-attributes object asks the get call to return only the allowed-protocols
	    // field.
	    VserverInfo vsInfo = new VserverInfo().withAllowedProtocols("SAN Protocols");
	    vsGetReq.setDesiredAttributes(vsInfo);
	    try {
		VserverGetResponse vsRes = zapiRunner.executeCModeVserverizedZapi(vsGetReq);
		// A null response leaves needVsModify false, so no modify is attempted.
		if (vsRes != null) {
		    allowedProtocol = vsRes.getAttributes().getAllowedProtocols();

		    if (iSCSIpresent) {
			if (!allowedProtocol.contains("iscsi")) {
			    allowedProtocol.add("iscsi");
			    needVsModify = true;
			    addedProtocols.add(new AffectedObject(EObjectType.SAN_PROTOCOL, "iSCSI"));
			}
		    }

		    if (fcpPresent) {
			if (!allowedProtocol.contains("fcp")) {
			    allowedProtocol.add("fcp");
			    needVsModify = true;
			    addedProtocols.add(new AffectedObject(EObjectType.SAN_PROTOCOL, "FCP"));
			}
		    }
		}
	    } catch (ZapiExecutionException e) {
		// A failed read is reported with the error code and message. needVsModify stays false, so
		// the vserver is left unchanged.
		addResultEntry(sanOperationalMessageMap.get("san.apply.vserver.protocols")
			.getResultEntry("zapi.execution.exception.get").withDescriptionOptions(vserverName).withMessageOptions(
				vserverName, e.getErrorCode(), e.getMessage()));
	    }
	}
	if (needVsModify) {
	    VserverModifyRequest vsModReq = new VserverModifyRequest();
	    // Sends the full list, existing protocols plus the added ones, so protocols that were
	    // already allowed are kept.
	    vsModReq.setAllowedProtocols(allowedProtocol);
	    try {
		// The vserver is named explicitly on the request here, instead of using a vserverized
		// call.
		zapiRunner.executeCModeZapi(vsModReq.withVserverName(vserverName));
		addResultEntry(sanOperationalMessageMap.get("san.apply.vserver.protocols").getResultEntry("success")
			.withDescriptionOptions(vserverName).withMessageOptions(vserverName)
			.withAffectedObjects(addedProtocols));
	    } catch (ZapiExecutionException e) {
		addResultEntry(sanOperationalMessageMap.get("san.apply.vserver.protocols").getResultEntry("zapi.execution.exception.set")
			.withDescriptionOptions(vserverName).withMessageOptions(vserverName, e.getErrorCode(),
				e.getMessage()).withAffectedObjects(addedProtocols));
	    }
	}
    }

    /**
     * Creates the FCP and/or iSCSI service only for protocols present in the translated config.
     * FCP is handled first, and the two are independent, so a failure in one does not stop the
     * other.
     */
    private void enableSanServices() throws CredentialBankException, TransitionOperationException {

	boolean fcpPresent = sanTranslateInfo.isFCPpresent();
	boolean iSCSIpresent = sanTranslateInfo.isiSCSIpresent();
	if (fcpPresent) {
	    createFCPService();
	}
	if (iSCSIpresent) {
	    createiSCSIService();
	}

    }

    /**
     * Creates the FCP service with start set. If it already exists, its status is read instead: an
     * unavailable service is reported as offline, and an available one adds no result entry. Any
     * other create error is reported with its code and message.
     */
    private void createFCPService() throws CredentialBankException, TransitionOperationException {
	try {
	    FcpServiceCreateRequest fcpCreateReq = new FcpServiceCreateRequest();
	    fcpCreateReq.setStart(true);
	    zapiRunner.executeCModeVserverizedZapi(fcpCreateReq);
	    addResultEntry(sanOperationalMessageMap.get("san.apply.service.create.fcp").getResultEntry("success.create")
		    .withDescriptionOptions(vserverName).withMessageOptions(vserverName));

	} catch (ZapiExecutionException e) {
	    // Only this "already exists" code leads to the status check. Every other code is reported
	    // as a create failure.
	    if (e.getErrorCode() == ErrorEnum.EONTAPI_EEXIST.getCode()) {
		FcpServiceStatusRequest fcpStatusReq = new FcpServiceStatusRequest();
		try {
		    FcpServiceStatusResponse fcpStatusRes = zapiRunner
			    .executeCModeVserverizedZapi(fcpStatusReq);
		    if (!fcpStatusRes.isAvailable()) {
			addResultEntry(sanOperationalMessageMap.get("san.apply.service.create.fcp")
				.getResultEntry("success.offline").withDescriptionOptions(vserverName)
				.withMessageOptions(vserverName).withCorrectiveActionOptions(vserverName, vserverName));
		    }
		} catch (ZapiExecutionException e1) {
		    addResultEntry(sanOperationalMessageMap.get("san.apply.service.create.fcp").getResultEntry("zapi.execution.exception.service.status")
			    .withDescriptionOptions(vserverName).withMessageOptions(vserverName, e1.getErrorCode(),
				    e1.getMessage()).withCorrectiveActionOptions(vserverName, vserverName));
		}
	    } else {
		addResultEntry(sanOperationalMessageMap.get("san.apply.service.create.fcp").getResultEntry("zapi.execution.exception.create")
			.withDescriptionOptions(vserverName).withMessageOptions(vserverName, e.getErrorCode(),
				e.getMessage()).withCorrectiveActionOptions(vserverName, vserverName));
	    }
	}
    }

    /**
     * Does the same as createFCPService, for iSCSI. It creates and starts the service, reads the
     * status if the service already exists, and reports it only when the service is unavailable.
     */
    private void createiSCSIService() throws CredentialBankException, TransitionOperationException {
	try {
	    IscsiServiceCreateRequest iSCSICreateReq = new IscsiServiceCreateRequest();
	    iSCSICreateReq.setStart(true);
	    zapiRunner.executeCModeVserverizedZapi(iSCSICreateReq);
	    addResultEntry(sanOperationalMessageMap.get("san.apply.service.create.iSCSI").getResultEntry("success.create")
		    .withDescriptionOptions(vserverName).withMessageOptions(vserverName));

	} catch (ZapiExecutionException e) {
	    // Only the "already exists" code leads to the status check. Every other code is reported
	    // as a create failure.
	    if (e.getErrorCode() == ErrorEnum.EONTAPI_EEXIST.getCode()) {
		IscsiServiceStatusRequest iSCSIStatusReq = new IscsiServiceStatusRequest();
		try {
		    IscsiServiceStatusResponse fcpStatusRes = zapiRunner
			    .executeCModeVserverizedZapi(iSCSIStatusReq);
		    if (!fcpStatusRes.isAvailable()) {
			addResultEntry(sanOperationalMessageMap.get("san.apply.service.create.iSCSI")
				.getResultEntry("success.offline").withDescriptionOptions(vserverName)
				.withMessageOptions(vserverName).withCorrectiveActionOptions(vserverName, vserverName));
		    }
		} catch (ZapiExecutionException e1) {
		    addResultEntry(sanOperationalMessageMap.get("san.apply.service.create.iSCSI")
			    .getResultEntry("zapi.execution.exception.service.status").withDescriptionOptions(vserverName)
			    .withMessageOptions(vserverName, e1.getErrorCode(), e1.getMessage())
			    .withCorrectiveActionOptions(vserverName, vserverName));
		}
	    } else {
		addResultEntry(sanOperationalMessageMap.get("san.apply.service.create.iSCSI")
			.getResultEntry("zapi.execution.exception.create").withDescriptionOptions(vserverName)
			.withMessageOptions(vserverName, e.getErrorCode(), e.getMessage())
			.withCorrectiveActionOptions(vserverName, vserverName));
	    }
	}
    }

    // hex of each character code, concatenated
    public String stringToHex(String serialNumber) {
	// Each char's code is formatted with "%x", which gives lowercase hex with no zero padding. For
	// example, 'A' (65) becomes "41", while a char with code 10 becomes the single digit "a", so
	// output length varies with the input characters.
	StringBuilder serialHex = new StringBuilder("");
	for(int i=0; i < serialNumber.length(); i++) {
	   String sHex = String.format("%x", (int) serialNumber.charAt(i));
	   serialHex.append(sHex);
	}
	return serialHex.toString(); 
	
    }
}
