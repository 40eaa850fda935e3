/*
 * Applies the SAN part of a 7-Mode to cluster transition on one SVM and records outcomes in a
 * SanResultContainer. execute first loads the translated SVM and volume SAN data. It continues
 * only when LUNs exist and every LUN on the candidate volumes reports as transitioned. Then, when
 * FCP or iSCSI is present, it creates igroups, adds initiators and maps LUNs. Last, it reports old
 * and new serial numbers and writes a CSV pairing each 7-Mode LUN with its cluster LUN. The steps
 * share state through instance fields: renames and igroup creation failures steer LUN mapping, and
 * the LUN IDs actually mapped feed the CSV, so the call order in execute must be kept.
 */
package com.soltevo.transition.operations.apply;

import static com.soltevo.transition.operations.result.container.generated.SanResultContainer.ResultType.*;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.igroup.IgroupAddRequest;
import com.soltevo.ontap.api.igroup.IgroupCreateRequest;
import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.igroup.InitiatorInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.lun.LunMapRequest;
import com.soltevo.ontap.api.lun.LunMapResponse;
import com.soltevo.ontap.api.lun.LunTransition7modeGetIterRequest;
import com.soltevo.ontap.api.lun.LunTransition7modeGetIterResponse;
import com.soltevo.ontap.api.lun.LunTransition7modeInfo;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.util.san.ExportLunInfo;
import com.soltevo.transition.operations.util.san.SanCtaUtil;
import com.soltevo.transition.operations.util.san.SanSvmTranslatePojo;
import com.soltevo.transition.operations.util.san.SanVolumeTranslatePojo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * execute reassigns every transient field below before any step uses it, so nothing from an
 * earlier run reaches the next one.
 */
public class SanVolumeConfigApplyHandler extends AbstractOp {

    public static final Logger LOGGER = LoggerFactory
            .getLogger(SanVolumeConfigApplyHandler.class);
    /**
     * SVM-level translated SAN data; its LUN and protocol flags decide in execute whether any SAN
     * work runs at all.
     */
    private transient SanSvmTranslatePojo sanSvmTranslateInfo;
    /**
     * Volume-level translated SAN data; the request lists and 7-Mode maps below are all taken from
     * it.
     */
    private transient SanVolumeTranslatePojo sanVolumeTranslateInfo;
    /**
     * Igroup creation requests built from the 7-Mode configuration; applyIgroups rewrites their
     * names in place when a rename was chosen.
     */
    private transient List<IgroupCreateRequest> igroupCreateRequests;
    /**
     * Maps a 7-Mode igroup name to the new name chosen when a same-named igroup already exists on
     * the SVM with other settings; applyIgroups, applyLunMaps and the CSV writer read it to find
     * the cluster-side name.
     */
    private transient Map<String, String> igroupsToBeRenamed;
    // list of exact duplicate igroups
    private transient List<String> exactDuplicateIgroups;
    // list of failed creating igroups
    private transient List<String> failedCreateIgroup;
    /**
     * Initiator add requests keyed by the 7-Mode igroup name; each list is sent only after its
     * igroup was created.
     */
    private transient Map<String, List<IgroupAddRequest>> igroupAddRequests;
    /**
     * LUN map requests carrying the 7-Mode LUN ID; a request whose ID is already used is retried
     * with the ID cleared so the cluster picks one.
     */
    private transient List<LunMapRequest> lunMapRequests;
    
    /**
     * Keyed by 7-Mode LUN serial number; its entries drive the rows of the CSV.
     */
    private transient Map<String, ExportLunInfo> exportLunInfoMap;
    /**
     * The key is a one-entry map from cluster LUN path to igroup name, and the value is the LUN ID
     * that mapping got, e.g. {/vol/v1/l1=ig1} to 3. Only successful map calls add entries.
     */
    private transient Map<Map<String, String>,Integer> successIgroupLunMap;
    /**
     * Initiator names per 7-Mode igroup, compared as a set with an existing cluster igroup to
     * detect exact duplicates.
     */
    private transient Map<String,Set<String>> igrpToInitiatorsMap7mode;
    
    /**
     * Column order of the data rows written by generateExportLunMap; the string already ends with
     * a newline.
     */
    private static final String HEADER_CSV =
            "LUN#,Source LUN Path,7-Mode Srl Num,7 Mode WWID,Source Igroups,Source mapping Lun ID,Destination LUN path,Dest Serial Num,LUN WWID, Dest Igroups,Dest mapping Lun ID \n";
    /**
     * Fixed prefixes placed before the hex form of a serial number to build the 7-Mode and cluster
     * WWID columns respectively.
     */
    private static final String WWID_PRFIX_7MODE = "60a98000";
    private static final String WWID_PRFIX_CMODE = "600a0980";
    /**
     * Written into the session's CTA directory and replaced on every run.
     */
    private static final String LUNINFO_FILE_NAME = "lun-map-info.csv";

    /**
     * Shared result sink; each step adds an entry for a category only when that category is
     * non-empty.
     */
    final SanResultContainer resultContainer;

    /**
     * Keeps the caller's container so all steps report into one place.
     */
    public SanVolumeConfigApplyHandler(TransitionOperationsInfoCache operationsInfoCache, SanResultContainer resultsContainer)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        super(operationsInfoCache);
        this.resultContainer = resultsContainer;
    }
    
    /**
     * The order matters: applyIgroups fills the rename map and failed-igroup list that
     * applyLunMaps reads, and applyLunMaps fills successIgroupLunMap, which generateExportLunMap
     * reads.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, TransitionMessagesException, JobManagerException {

        sanSvmTranslateInfo = SanCtaUtil.retriveSanSvmTranslateConfig(getSessionInfoCache());

        sanVolumeTranslateInfo = SanCtaUtil.retriveSanVolumeTranslateConfig(getSessionInfoCache());
        this.igroupCreateRequests = sanVolumeTranslateInfo.getIgroupCreateRequests();
        this.igroupAddRequests = sanVolumeTranslateInfo.getIgroupAddRequests();
        this.lunMapRequests = sanVolumeTranslateInfo.getLunMapRequests();
        this.exportLunInfoMap = sanVolumeTranslateInfo.getExportLunMap();
        this.igrpToInitiatorsMap7mode = sanVolumeTranslateInfo.getIgroupToInitiatorsMap();
        
        // Fresh per run. When the igroup and mapping steps are skipped these stay empty, and each
        // CSV row then gets a single empty destination column.
        igroupsToBeRenamed = new HashMap<String, String>();
        exactDuplicateIgroups = new ArrayList<String>();
        failedCreateIgroup = new ArrayList<String>();
        successIgroupLunMap = new HashMap<Map<String, String>,Integer>(); 

        // With no LUNs nothing happens, not even the job step update.
        if (sanSvmTranslateInfo.isLunsPresent()) {

            getJob().setCurrentStep(OperationStep.APPLY_SAN_CONFIGURATION);

            // One untransitioned LUN or one failed volume query stops all SAN apply work; the
            // check has already added its reasons to the results.
            if (allLUNtransitioned()) {
                // Without FCP or iSCSI nothing is mapped, but serial numbers and the CSV are still
                // produced.
                if (sanSvmTranslateInfo.isFCPpresent() || sanSvmTranslateInfo.isiSCSIpresent()) {
                    applyIgroups();
                    applyLunMaps();
                }
                generateSerialNumMap();
                generateExportLunMap();
            }
        }

    }
    
    /**
     * Checks whether all LUNs of the selected volumes have been transitioned.
     * 
     * @return true if no LUN failed to transition and no volume query failed
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private boolean allLUNtransitioned() throws TransitionOperationException, CredentialBankException {

        Map<String, List<AffectedObject>> successLunsMap = new HashMap<String, List<AffectedObject>>();
        Map<String, List<AffectedObject>> failedLunsMap = new HashMap<String, List<AffectedObject>>();
        List<AffectedObject> failedVols = new ArrayList<AffectedObject>();
        // One request and query object serve every volume; only volume, SVM and the paging tag are
        // changed on it.
        LunTransition7modeGetIterRequest lunTranReq = new LunTransition7modeGetIterRequest();
        LunTransition7modeInfo query = new LunTransition7modeInfo();
        lunTranReq.setQuery(query);
        
        // Each candidate 7-Mode volume is looked up in the volume map for its cluster volume name,
        // which keys both result maps.
        for (Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            CmodeVolumeInfo targetVolInfo = getVolumeMap().get(volumeEntry.getKey());
            String nextTag = null;
            query.setVolume(targetVolInfo.getVolumeName());
            query.setVserver(getVserverName());

            try {
                // Pages through the results: each response's next tag goes with the following
                // call, and an empty or absent tag, or a null or empty response, ends the loop.
                do {
                    LunTransition7modeGetIterResponse lunTranResp = getZapiRunners().executeCModeZapi(lunTranReq);
                    if (lunTranResp != null && CollectionUtils.isNotEmpty(lunTranResp.getAttributesList())) {
                        for (LunTransition7modeInfo lunInfo : lunTranResp.getAttributesList()) {

                            // In a copy-based transition the LUN's transitioned flag alone decides
                            // success or failure.
                            if (isCbtMigration()) {
                                if (lunInfo.isTransitioned()) {
                                    addAOToMap(successLunsMap, targetVolInfo.getVolumeName(),
                                            new AffectedObject(EObjectType.LUN_PATH, lunInfo.getPath()));
                                }
                                else {
                                    addAOToMap(failedLunsMap, targetVolInfo.getVolumeName(),
                                            new AffectedObject(EObjectType.LUN_PATH, lunInfo.getPath()));
                                }
                            }

                            else if (isCftMigration()) {
                                // In a copy-free transition a LUN on a volume of type dp counts as
                                // a success without checking the flag; LUNs on other volumes use
                                // the flag. A LUN is recorded nowhere when neither mode applies.
                                VolumeAttributes volAttrs = getSessionVserverVolsInfoMap().get(lunInfo.getVolume());

                                if (volAttrs != null && volAttrs.getVolumeIdAttributes() != null && StringUtils
                                        .equals(volAttrs.getVolumeIdAttributes().getType(), "dp")) {
                                    addAOToMap(successLunsMap, targetVolInfo.getVolumeName(),
                                            new AffectedObject(EObjectType.LUN_PATH, lunInfo.getPath()));
                                }
                                else {
                                    if (lunInfo.isTransitioned()) {
                                        addAOToMap(successLunsMap, targetVolInfo.getVolumeName(),
                                                new AffectedObject(EObjectType.LUN_PATH, lunInfo.getPath()));
                                    }
                                    else {
                                        addAOToMap(failedLunsMap, targetVolInfo.getVolumeName(),
                                                new AffectedObject(EObjectType.LUN_PATH, lunInfo.getPath()));
                                    }
                                }

                            }

                        }
                        nextTag = lunTranResp.getNextTag();
                        lunTranReq.setTag(nextTag);
                    }
                    else {
                        nextTag = "";
                    }
                }
                while (StringUtils.isNotEmpty(nextTag));
            }
            catch (ZapiExecutionException e) {
                // A failed query marks the whole volume as failed; LUNs already read from earlier
                // pages of it stay in the maps.
                failedVols.add(new AffectedObject(EObjectType.VOL_CMODE, targetVolInfo.getVolumeName(), e));
            }
        }

        if (MapUtils.isNotEmpty(successLunsMap)) {
            resultContainer.addResultEntry(SAN_LUN_TRANSITION_SUCCESS,
                    AffectedResourceUtils.getVolumeACRsFromMap(getClusterSVMAR(), successLunsMap));
        }

        if (MapUtils.isNotEmpty(failedLunsMap)) {
            resultContainer.addResultEntry(SAN_LUN_TRANSITION_FAILURE,
                    AffectedResourceUtils.getVolumeACRsFromMap(getClusterSVMAR(), failedLunsMap));
        }
        if (CollectionUtils.isNotEmpty(failedVols)) {
            resultContainer.addResultEntry(SAN_LUN_TRANSITION_ZAPI_EXECUTION_EXCEPTION,
                    getClusterSVMAR().withAffectedObjects(failedVols));
        }

        // Only failures are counted, so this is also true when no LUNs were found. For example,
        // under copy-free a single LUN on a dp volume whose flag is false still gives true.
        return MapUtils.isEmpty(failedLunsMap) && CollectionUtils.isEmpty(failedVols);
    }
    
    /**
     * Reports each LUN's path with its 7-Mode and current serial numbers for each candidate
     * volume's cluster volume, writing '-' for a blank or null serial. Volumes without LUNs are
     * left out. A failed fetch is reported for that volume and does not stop the others.
     */
    private void generateSerialNumMap() throws TransitionOperationException, CredentialBankException {

        List<AffectedObject> failedVols = new ArrayList<AffectedObject>();
        Map<String, List<AffectedObject>> successLunsMap = new HashMap<String, List<AffectedObject>>();
        
        
            for (Entry<String, VolumeInfo> volEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            CmodeVolumeInfo targetVolInfo = getVolumeMap().get(volEntry.getKey());

            try {
                List<LunInfo> lunInfoList = getOnTapSanCModeOps().fetchLunInfoForVolumes(targetVolInfo.getVolumeName());
                if (CollectionUtils.isNotEmpty(lunInfoList)) {
                    List<AffectedObject> successLuns = new ArrayList<AffectedObject>();
                    for (LunInfo lunInfo : lunInfoList) {
                        // Insertion order here becomes the field order of the report entry.
                        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
                        subAffectedObjects.put("LUN Path", lunInfo.getPath());

                        subAffectedObjects.put("7-Mode Serial Number", StringUtils.defaultIfBlank(lunInfo.getSerial7Mode(), "-"));
                        subAffectedObjects.put("New Serial Number", StringUtils.defaultIfBlank(lunInfo.getSerialNumber(), "-"));

                        successLuns.add(new AffectedObject(EObjectType.LUN_INFO, subAffectedObjects));

                    }
                    successLunsMap.put(targetVolInfo.getVolumeName(), successLuns);
                }
            }
            catch (ZapiExecutionException e) {
                failedVols.add(new AffectedObject(EObjectType.VOL_CMODE, targetVolInfo.getVolumeName(), e));
            }
        }

        if (MapUtils.isNotEmpty(successLunsMap)) {
            resultContainer.addResultEntry(SAN_APPLY_LUN_SRNO_MAP_SUCCESS,
                    AffectedResourceUtils.getVolumeACRsFromMap(getClusterSVMAR(), successLunsMap));
        }
        if (CollectionUtils.isNotEmpty(failedVols)) {
            resultContainer.addResultEntry(SAN_APPLY_LUN_SRNO_MAP_ZAPI_EXECUTION_EXCEPTION,
                    getClusterSVMAR().withAffectedObjects(failedVols));
        }
    }
    
    /**
     * Writes lun-map-info.csv, pairing each 7-Mode LUN with its cluster LUN through the 7-Mode
     * serial number. Rows are written only for serials found on the cluster. A LUN mapped to
     * several 7-Mode igroups gets one row per igroup; a LUN with no igroups gets one row with
     * empty igroup columns.
     */
    private void generateExportLunMap() throws TransitionOperationException, CredentialBankException, TransitionSessionException {

        // Keyed by the 7-Mode serial each cluster LUN records; when two LUNs share a serial, the
        // later one replaces the earlier.
        Map<String, LunInfo> serialtoLunInfoCmode = new HashMap<String, LunInfo>();
        for (Entry<String, VolumeInfo> volEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            CmodeVolumeInfo targetVolInfo = getVolumeMap().get(volEntry.getKey());
            
            try {
                List<LunInfo> lunInfoList = getOnTapSanCModeOps().fetchLunInfoForVolumes(targetVolInfo.getVolumeName());
                if(!lunInfoList.isEmpty()){
                        for (LunInfo lunInfo : lunInfoList) {
                            serialtoLunInfoCmode.put(lunInfo.getSerial7Mode(), lunInfo);
                        }
                }
                
            }
                catch (ZapiExecutionException e){
                    // A failed fetch is only logged. That volume's LUNs then have no rows, and the
                    // file is still written.
                    LOGGER.error(e.getMessage());
                }
        }
        
        // Four preamble lines name the source system, vFiler, cluster and SVM, with a blank line
        // after each pair, ahead of the header row.
        StringBuffer fileContents = new StringBuffer();
        fileContents.append("7-Mode storage system ," + getHostName7Mode() + "\n");
        fileContents.append("vfiler, " + getVfiler() + "\n\n");
        fileContents.append("clustered Data ONTAP storage system ," + getClusterInfo().getHostName() + "\n");
        fileContents.append("SVM, " + getVserverName() + "\n\n");
        fileContents.append(HEADER_CSV);
        
        // The row counter starts at 0, so the first row is labelled Lun0; it keeps growing across
        // all LUNs and igroups.
        int lunNum = 0;
        for(Entry<String, ExportLunInfo>exportLunInfo : exportLunInfoMap.entrySet()){

            if(serialtoLunInfoCmode.containsKey(exportLunInfo.getKey())) {      
                if(!exportLunInfo.getValue().getIgroupInfoMap7Mode().isEmpty()){
                    for(String igroupName : exportLunInfo.getValue().getIgroupInfoMap7Mode().keySet()){
                        fileContents.append("Lun"+(lunNum++)+",");
                        fileContents.append(exportLunInfo.getValue().getLunPath7mode()+",");
                        String serialNum7Mode = exportLunInfo.getKey();
                        fileContents.append(serialNum7Mode+",");
                        // WWID example: serial ab has character codes 0x61 and 0x62, so this
                        // column reads 60a98000 followed by 6162.
                        fileContents.append(WWID_PRFIX_7MODE+stringToHex(serialNum7Mode)+",");
                        // Source igroup name, followed by the 7-Mode LUN ID the export data holds
                        // for it.
                        fileContents.append(igroupName +","+exportLunInfo.getValue().getIgroupInfoMap7Mode().get(igroupName)+",");
                        // The cluster path is also used below to find this LUN's successful
                        // mappings.
                        String cModePath = serialtoLunInfoCmode.get(exportLunInfo.getKey()).getPath();
                        fileContents.append(cModePath+",");
                        String serialCmode = serialtoLunInfoCmode.get(exportLunInfo.getKey()).getSerialNumber();
                        fileContents.append((StringUtils.isBlank(serialCmode)?"-":serialCmode)+",");
                        // A blank cluster serial puts '-' in both the serial column and the WWID
                        // column.
                        fileContents.append((StringUtils.isBlank(serialCmode)?"-":WWID_PRFIX_CMODE+stringToHex(serialCmode))+",");
                            // When any mapping succeeded, the destination igroup is the renamed
                            // one if a rename was recorded. A name and LUN ID pair is appended for
                            // each successful mapping of this cluster path to that igroup, and
                            // none if nothing matches. With no successful mappings at all, one
                            // empty column is written.
                            if (!successIgroupLunMap.isEmpty()) {
                                String destIgroupName = igroupsToBeRenamed.containsKey(igroupName) ? igroupsToBeRenamed.get(igroupName) : igroupName;
                                for (Entry<Map<String, String>, Integer> lunMappingEntry : successIgroupLunMap.entrySet()) {

                                    if (lunMappingEntry.getKey().containsKey(cModePath) && lunMappingEntry.getKey().get(cModePath).equals(destIgroupName)) {
                                        fileContents.append(destIgroupName + "," + lunMappingEntry.getValue() + ",");
                                    }
                                }
                            }
                            else {
                                fileContents.append(",");
                            }

                            fileContents.append("\n");

                        }
                    }
                    else{
                    fileContents.append("Lun"+(lunNum++)+",");
                    fileContents.append(exportLunInfo.getValue().getLunPath7mode()+",");
                    String serialNum7Mode = exportLunInfo.getKey();
                    fileContents.append(serialNum7Mode+",");
                    fileContents.append(WWID_PRFIX_7MODE+stringToHex(serialNum7Mode)+",");
                    // Two empty columns take the place of source igroup and source LUN ID.
                    fileContents.append(",,");  
                    fileContents.append(serialtoLunInfoCmode.get(exportLunInfo.getKey()).getPath()+",");
                    String serialCmode = serialtoLunInfoCmode.get(exportLunInfo.getKey()).getSerialNumber();
                    fileContents.append((StringUtils.isBlank(serialCmode)?"-":serialCmode)+",");
                    fileContents.append((StringUtils.isBlank(serialCmode)?"-":WWID_PRFIX_CMODE+stringToHex(serialCmode))+",");
                    // One empty destination column, as in the no-mapping case above.
                    fileContents.append(","); 
                    fileContents.append("\n");
                }
            }
        }
        // A FileWriter opened without append mode truncates an existing file, so each run replaces
        // the CSV. I/O errors are logged rather than thrown, and the writer is closed in finally
        // once it was opened.
        FileWriter fw = null;
        try {
            File file = new File(CommonProjectPathUtils.getCtaDir(getSessionInfoCache()), LUNINFO_FILE_NAME);

            fw = new FileWriter(file);
            if (!file.exists()) {
                file.createNewFile();
            }

            fw.append(fileContents.toString());

        }
        catch (IOException e) {
            LOGGER.error("Unexpected Error:" + e);
        }
        finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            }
            catch (IOException e) {

                LOGGER.error("Unexpected Error:" + e);
            }
        }

    }

    /**
     * Returns the first name of the form name_type_n, with n counting from 0, that is not a key of
     * the given igroup map. For example, with ig1 and iscsi, if ig1_iscsi_0 is taken and
     * ig1_iscsi_1 is not, the result is ig1_iscsi_1.
     */
    private String generateIgrpName(String existingIgrp, String igrpType, Map<String, InitiatorGroupInfo> igrpInfoCmode) throws CredentialBankException, ZapiExecutionException {
        
        //Generate new igrp name for conflict igrp name
        String newIgrpName = null;
        int count = 0;
        boolean nameGenerated = false;
        while(!nameGenerated){
            
            newIgrpName = existingIgrp.concat("_").concat(igrpType).concat("_").concat(Integer.toString(count++));
            if(!igrpInfoCmode.containsKey(newIgrpName)){
                nameGenerated = true;
                break;
            }
        }
        return newIgrpName;   
    }

    /**
     * Compares each igroup to be created with a same-named igroup already on the SVM. If protocol
     * type and OS type match ignoring case, the initiator sets are equal and the existing igroup
     * has no port set, the name counts as an exact duplicate and is not created again. Any other
     * same-named igroup is given a new name. Names not on the SVM are left alone.
     */
    private void detectDuplicateIgroups() throws CredentialBankException, TransitionOperationException {
        try {
            // get all the igroups of svm
            List<AffectedObject> exactDuplicateIgrpAffObj = new ArrayList<AffectedObject>();
            // All SVM igroups are fetched once, keyed by name. If the fetch fails, the error is
            // logged and no duplicates or renames are recorded, so every igroup is then attempted
            // under its 7-Mode name.
            Map<String, InitiatorGroupInfo> igrpInfoCmode = getOnTapSanCModeOps().fetchIgroupInfo();
            for (IgroupCreateRequest igrpCreateReq : this.igroupCreateRequests) {

                String igrpName7m = igrpCreateReq.getInitiatorGroupName();
                String igrpProtocolType7m = igrpCreateReq.getInitiatorGroupType();
                String igrpOsType7m = igrpCreateReq.getOsType();
                Set<String> initiatorSet7m = igrpToInitiatorsMap7mode.get(igrpName7m);
                if (igrpInfoCmode.containsKey(igrpName7m)) {
                    Set<String> initiatorListCm = new HashSet<String>();
                    List<InitiatorInfo> initiatorsInfoListCmode = igrpInfoCmode.get(igrpName7m).getInitiators();
                    if (CollectionUtils.isNotEmpty(initiatorsInfoListCmode)) {
                        for (InitiatorInfo initiatorInfo : initiatorsInfoListCmode) {
                            initiatorListCm.add(initiatorInfo.getInitiatorName());
                        }
                    }

                    boolean igrpProtocolTypeSame =
                            igrpProtocolType7m.equalsIgnoreCase(igrpInfoCmode.get(igrpName7m).getInitiatorGroupType());
                    // Set equality ignores the order of initiators and any repeats.
                    boolean igrpInitiatorSame = initiatorSet7m.equals(initiatorListCm);
                    boolean igrpOsTypeSame =
                            igrpOsType7m.equalsIgnoreCase(igrpInfoCmode.get(igrpName7m).getInitiatorGroupOsType());
                    // An existing igroup bound to a port set is never treated as an exact
                    // duplicate.
                    boolean igrpPortSetEmpty = igrpInfoCmode.get(igrpName7m).getInitiatorGroupPortsetName() == null;

                    if (igrpProtocolTypeSame && igrpInitiatorSame && igrpOsTypeSame && igrpPortSetEmpty) {
                        exactDuplicateIgroups.add(igrpName7m);
                        LinkedHashMap<String, String> igroupDetails = new LinkedHashMap<String, String>();
                        igroupDetails.put("Igroup Name", igrpCreateReq.getInitiatorGroupName());
                        igroupDetails.put("Initiators Type", igrpCreateReq.getInitiatorGroupType());
                        igroupDetails.put("OS Type", igrpCreateReq.getOsType());
                        igroupDetails.put("Initiators", CommonUtil.listToString(initiatorSet7m));
                        exactDuplicateIgrpAffObj.add(new AffectedObject(EObjectType.IGROUP, igroupDetails));
                    }

                    else {

                        // Logic for Renaming
                        String newIgrpName = generateIgrpName(igrpName7m, igrpProtocolType7m, igrpInfoCmode);
                        // The igroup is then created under the new name, and applyLunMaps sends
                        // its map requests to that name.
                        igroupsToBeRenamed.put(igrpName7m, newIgrpName);
                    }
                }

            }
            if (CollectionUtils.isNotEmpty(exactDuplicateIgrpAffObj))
                resultContainer.addResultEntry(
                        SanResultContainer.ResultType.SAN_CREATE_IGROUPS_DUPLICATE_IGROUPS,
                        getClusterSVMAR().withAffectedObjects(exactDuplicateIgrpAffObj));
        }
        catch (ZapiExecutionException e) {
            // log the error message
            LOGGER.error("Failed to fetch igroup information from the SVM '" + getVserverName() + "'", e);
        }

    }

    /**
     * Creates each igroup that is not an exact duplicate, under its new name when renamed, then
     * adds its initiators one by one. A creation failure is sorted as an already-exists conflict
     * for manual resolution, a failed renamed igroup or a failed plain igroup. The cluster name of
     * each failed igroup is kept so applyLunMaps skips maps to it.
     */
    private void applyIgroups() throws CredentialBankException, TransitionOperationException {
        List<AffectedObject> failedIgroupCreate = new ArrayList<AffectedObject>();
        List<AffectedObject> failedRenamedIgrpCreate = new ArrayList<AffectedObject>();
        List<AffectedObject> successIgroupCreate = new ArrayList<AffectedObject>();
        List<AffectedObject> successRenamedIgrpCreate = new ArrayList<AffectedObject>();
        List<AffectedObject> manuallyResolveIgrpConflict = new ArrayList<AffectedObject>();
        Map<String, List<AffectedObject>> failedInitiatorAddMap = new HashMap<String, List<AffectedObject>>();
        Map<String, List<AffectedObject>> successInitiatorAddMap = new HashMap<String, List<AffectedObject>>();

        // Must run first so the duplicate list and rename map are filled before any request is
        // sent.
        detectDuplicateIgroups();
        for (IgroupCreateRequest igrpCreateReq : this.igroupCreateRequests) {
            String igrpName7mode = igrpCreateReq.getInitiatorGroupName();
            if (!exactDuplicateIgroups.contains(igrpName7mode)) {

                boolean isIgrpRenamed = igroupsToBeRenamed.containsKey(igrpName7mode);
                String igrpNameCmode = isIgrpRenamed ? igroupsToBeRenamed.get(igrpName7mode) : igrpName7mode;
                // Both detail maps are built before the call so either one can be reported,
                // whichever way the call ends.
                LinkedHashMap<String, String> renamedIgroupDetails = new LinkedHashMap<String, String>();
                renamedIgroupDetails.put("Original Igroup Name", igrpName7mode);
                renamedIgroupDetails.put("New Igroup Name",igrpNameCmode);
                renamedIgroupDetails.put("Initiators Type",igrpCreateReq.getInitiatorGroupType());
                renamedIgroupDetails.put("OS Type",igrpCreateReq.getOsType());
                renamedIgroupDetails.put("Initiators", CommonUtil.listToString(igrpToInitiatorsMap7mode.get(igrpName7mode)));
                LinkedHashMap<String, String> igroupDetails = new LinkedHashMap<String, String>();
                igroupDetails.put("Igroup Name",igrpCreateReq.getInitiatorGroupName());
                igroupDetails.put("Initiators Type",igrpCreateReq.getInitiatorGroupType());
                igroupDetails.put("OS Type",igrpCreateReq.getOsType());
                igroupDetails.put("Initiators", CommonUtil.listToString(igrpToInitiatorsMap7mode.get(igrpName7mode)));

                try {
                    // The stored request is renamed in place, so it keeps the cluster name after
                    // this step.
                    igrpCreateReq.setInitiatorGroupName(igrpNameCmode);
                    getZapiRunners().executeCModeVserverizedZapi(igrpCreateReq);
                    if (isIgrpRenamed)
                        successRenamedIgrpCreate.add(new AffectedObject(EObjectType.IGROUP, renamedIgroupDetails));
                    else
                        successIgroupCreate.add(new AffectedObject(EObjectType.IGROUP, igroupDetails));

                    // Initiators are added only after the igroup was created. One failed initiator
                    // does not stop the rest, and results are grouped under the cluster igroup
                    // name.
                    List<IgroupAddRequest> igrpAddReqList = igroupAddRequests.get(igrpName7mode);
                    for (IgroupAddRequest igrpAddReq : igrpAddReqList) {
                        igrpAddReq.setInitiatorGroupName(igrpNameCmode);
                        try {
                            getZapiRunners().executeCModeVserverizedZapi(igrpAddReq);
                            AffectedObject successInitiator =
                                    new AffectedObject(EObjectType.INITIATOR, igrpAddReq.getInitiator());
                            addAOToMap(successInitiatorAddMap, igrpAddReq.getInitiatorGroupName(), successInitiator);
                        }
                        catch (ZapiExecutionException e) {
                            AffectedObject failedInitiator =
                                    new AffectedObject(EObjectType.INITIATOR, igrpAddReq.getInitiator(), e);
                            addAOToMap(failedInitiatorAddMap, igrpAddReq.getInitiatorGroupName(), failedInitiator);
                        }
                    }
                }
                catch (ZapiExecutionException e) {
                    this.failedCreateIgroup.add(igrpNameCmode);
                    // An already-exists error is reported for manual resolution whether or not the
                    // igroup was renamed.
                    if (e.getErrorCode() == ErrorEnum.EVDISK_ERROR_INITGROUP_EXISTS.getCode()) {
                        manuallyResolveIgrpConflict.add(new AffectedObject(EObjectType.IGROUP, igroupDetails, e));
                    }
                    else if (isIgrpRenamed) {
                        failedRenamedIgrpCreate.add(new AffectedObject(EObjectType.IGROUP, renamedIgroupDetails, e));
                    }
                    else {
                        failedIgroupCreate.add(new AffectedObject(EObjectType.IGROUP, igroupDetails, e));
                    }

                }

            }
        }
        if (CollectionUtils.isNotEmpty(failedIgroupCreate))
            resultContainer.addResultEntry(SAN_CREATE_IGROUPS_ZAPI_EXECUTION_EXCEPTION,
                    getClusterSVMAR().withAffectedObjects(failedIgroupCreate));

        if (CollectionUtils.isNotEmpty(failedRenamedIgrpCreate))
            resultContainer.addResultEntry(SAN_CREATE_IGROUPS_ZAPI_EXECUTION_EXCEPTION_RENAMEDIGRP,
                    getClusterSVMAR().withAffectedObjects(failedRenamedIgrpCreate));

        if (CollectionUtils.isNotEmpty(successIgroupCreate))
            resultContainer.addResultEntry(SAN_CREATE_IGROUPS_SUCCESS,
                    getClusterSVMAR().withAffectedObjects(successIgroupCreate));

        if (CollectionUtils.isNotEmpty(successRenamedIgrpCreate))
            resultContainer.addResultEntry(SAN_CREATE_IGROUPS_SUCCESS_CONFLICTING_IGROUPS,
                    getClusterSVMAR().withAffectedObjects(successRenamedIgrpCreate));

        if (MapUtils.isNotEmpty(failedInitiatorAddMap))
            resultContainer.addResultEntry(SAN_ADDINITIATOR_IGROUPS_ZAPI_EXECUTION_EXCEPTION,
                    AffectedResourceUtils.getIgroupACRsFromMap(getClusterSVMAR(), failedInitiatorAddMap));

        if (MapUtils.isNotEmpty(successInitiatorAddMap))
            resultContainer.addResultEntry(SAN_ADDINITIATOR_IGROUPS_SUCCESS,
                    AffectedResourceUtils.getIgroupACRsFromMap(getClusterSVMAR(), successInitiatorAddMap));

        if (CollectionUtils.isNotEmpty(manuallyResolveIgrpConflict))
            resultContainer.addResultEntry(SAN_CREATE_IGROUPS_MANULLY_RESOLVE_CONFLICT,
                    getClusterSVMAR().withAffectedObjects(manuallyResolveIgrpConflict));
    }

    /**
     * In a secondary session no mapping is sent; each map on a known cluster volume is only
     * reported as skipped. Otherwise each map on a known volume is sent with its 7-Mode LUN ID,
     * and maps to an igroup that failed creation are skipped. Maps whose ID is already used in the
     * igroup are retried after the first pass without an ID.
     */
    private void applyLunMaps() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        Map<String, List<AffectedObject>> failedLunMap = new HashMap<String, List<AffectedObject>>();
        Map<String, List<AffectedObject>> successLunMap = new HashMap<String, List<AffectedObject>>();
        Map<String, List<AffectedObject>> newLunId = new HashMap<String, List<AffectedObject>>();
        Map<String, List<AffectedObject>> skippedLunMap = new HashMap<String, List<AffectedObject>>();
        Map<String, List<AffectedObject>> skippedSecondaryLunMap = new HashMap<String, List<AffectedObject>>();
        Map<String, List<AffectedObject>> alreadyMappedLunsMap = new HashMap<String, List<AffectedObject>>();

        if (getType() == TransitionSessionType.SECONDARY) {

            for (LunMapRequest mapReq : this.lunMapRequests) {
                String volumeName = CommonUtil.getVolumeNameFromPath(mapReq.getPath());
                // Requests for volumes not in the cluster volume map are dropped without any
                // result entry.
                if (getcModeVolumeMap().containsKey(volumeName)) {
                    // The igroup is renamed first, so the reported name is the cluster one.
                    if (this.igroupsToBeRenamed.containsKey(mapReq.getInitiatorGroup()))
                        mapReq.setInitiatorGroup(this.igroupsToBeRenamed.get(mapReq.getInitiatorGroup()));

                    AffectedObject lunMapAO =
                            getLunMapAO(mapReq.getPath(), mapReq.getInitiatorGroup(), mapReq.getLunId());
                    addAOToMap(skippedSecondaryLunMap, volumeName, lunMapAO);
                }
            }
        }
        else {

            List<LunMapRequest> lunIdAlreadyUsedList = new ArrayList<LunMapRequest>();
            for (LunMapRequest mapReq : this.lunMapRequests) {
                String volumeName = CommonUtil.getVolumeNameFromPath(mapReq.getPath());
                if (getcModeVolumeMap().containsKey(volumeName)) {
                    if (this.igroupsToBeRenamed.containsKey(mapReq.getInitiatorGroup()))
                        mapReq.setInitiatorGroup(this.igroupsToBeRenamed.get(mapReq.getInitiatorGroup()));

                    // failedCreateIgroup holds cluster names, which is why this check follows the
                    // rename.
                    if (this.failedCreateIgroup.contains(mapReq.getInitiatorGroup())) {
                        AffectedObject lunMapAO =
                                getLunMapAO(mapReq.getPath(), mapReq.getInitiatorGroup(), mapReq.getLunId());
                        addAOToMap(skippedLunMap, volumeName, lunMapAO);
                    }
                    else {
                        try {
                            getZapiRunners().executeCModeVserverizedZapi(mapReq);
                            // Path and igroup are recorded with the requested ID for the CSV; the
                            // success entry shows the same ID on both sides.
                            Map<String, String> lunPathIgroup = new HashMap<String,String>();
                            lunPathIgroup.put(mapReq.getPath(), mapReq.getInitiatorGroup());
                            successIgroupLunMap.put(lunPathIgroup, mapReq.getLunId().intValue());
                            AffectedObject lunMapAO =
                                    getLunMapAO(mapReq.getPath(), mapReq.getInitiatorGroup(), mapReq.getLunId(), mapReq.getLunId());
                            addAOToMap(successLunMap, volumeName, lunMapAO);
                        }
                        catch (ZapiExecutionException e) {
                            // Every failure is logged at debug level before it is sorted.
                            LOGGER.debug(e.getMessage(), e);
                            // Retry executing the LUN mapping request with a new LUN ID only if the current LUN id already
                            // exists in the initiator group
                            if (e.getErrorCode() == ErrorEnum.EVDISK_ERROR_INITGROUP_HAS_LUN.getCode()) {
                                lunIdAlreadyUsedList.add(mapReq);
                            }
                            else if (e.getErrorCode() == ErrorEnum.EVDISK_ERROR_INITGROUP_HAS_VDISK.getCode()) {
                                LOGGER.debug("LUN Mapping is already done for the Igroup '" + mapReq.getInitiatorGroup() + "' and the LUN '" + mapReq.getPath() +"'");
                                // An existing mapping of this LUN to this igroup is reported as
                                // already mapped, not as a failure.
                                AffectedObject lunMapAO = getLunMapAO(mapReq.getPath(), mapReq.getInitiatorGroup(), mapReq.getLunId());
                                addAOToMap(alreadyMappedLunsMap, volumeName, lunMapAO);
                            }
                            else {
                                AffectedObject lunMapAO =
                                        getLunMapAO(mapReq.getPath(), mapReq.getInitiatorGroup(), mapReq.getLunId(), e);
                                addAOToMap(failedLunMap, volumeName, lunMapAO);
                            }
                        }

                    }

                }

            }
            if (CollectionUtils.isNotEmpty(lunIdAlreadyUsedList)) {

                // Retries run only after the whole first pass. The 7-Mode ID is kept for the
                // report and then cleared so the cluster assigns one. For example, a map that
                // asked for ID 0 and got 2 is reported as 0 and 2, and stored in
                // successIgroupLunMap with 2.
                for (LunMapRequest mapReq : lunIdAlreadyUsedList) {
                    String volumeName = CommonUtil.getVolumeNameFromPath(mapReq.getPath());
                    Integer lunID7Mode = mapReq.getLunId();
                    mapReq.setLunId(null);
                    try {
                        LunMapResponse mapRes = getZapiRunners().executeCModeVserverizedZapi(mapReq);
                        Map<String, String> lunPathIgroup = new HashMap<String,String>();
                        lunPathIgroup.put(mapReq.getPath(), mapReq.getInitiatorGroup());
                        // The ID the cluster assigned, not the 7-Mode one, is what the CSV shows.
                        successIgroupLunMap.put(lunPathIgroup, mapRes.getLunIdAssigned());
                        AffectedObject lunMapAO =
                                getLunMapAO(mapReq.getPath(), mapReq.getInitiatorGroup(), lunID7Mode, mapRes.getLunIdAssigned());
                        addAOToMap(newLunId, volumeName, lunMapAO);
                    }
                    catch (ZapiExecutionException ex) {
                        AffectedObject lunMapAO = getLunMapAO(mapReq.getPath(), mapReq.getInitiatorGroup(),
                                lunID7Mode, ex);
                        addAOToMap(failedLunMap, volumeName, lunMapAO);
                    }

                }
            }
        }
        // Each category is added only when it has entries, grouped per volume.
        if (MapUtils.isNotEmpty(failedLunMap))
            resultContainer.addResultEntry(SAN_CREATE_LUNMAP_ZAPI_EXECUTION_EXCEPTION,
                    AffectedResourceUtils.getVolumeACRsFromMap(getClusterSVMAR(), failedLunMap));

        if (MapUtils.isNotEmpty(successLunMap)) {
            resultContainer.addResultEntry(SAN_CREATE_LUNMAP_SUCCESS,
                    AffectedResourceUtils.getVolumeACRsFromMap(getClusterSVMAR(), successLunMap));
        }
        if (MapUtils.isNotEmpty(newLunId)) {
            resultContainer.addResultEntry(SAN_CREATE_LUNMAP_NEWLUNID,
                    AffectedResourceUtils.getVolumeACRsFromMap(getClusterSVMAR(), newLunId));
        }
        if (MapUtils.isNotEmpty(skippedLunMap)) {
            resultContainer.addResultEntry(SAN_CREATE_LUNMAP_SKIPMAPPING,
                    AffectedResourceUtils.getVolumeACRsFromMap(getClusterSVMAR(), skippedLunMap));
        }
        if (MapUtils.isNotEmpty(skippedSecondaryLunMap)) {
            resultContainer.addResultEntry(SAN_APPLY_SKIP_SECONDARY_LUNMAPS_SKIPMAPPING,
                    AffectedResourceUtils.getVolumeACRsFromMap(getClusterSVMAR(), skippedSecondaryLunMap));
        }
        if(MapUtils.isNotEmpty(alreadyMappedLunsMap)) {
            resultContainer.addResultEntry(SAN_CREATE_LUNMAP_SUCCESS_LUNS_ALREADY_MAPPED, 
                    AffectedResourceUtils.getVolumeACRsFromMap(getClusterSVMAR(), alreadyMappedLunsMap));
        }
    }

    /**
     * Builds a LUN map result entry holding path, igroup and 7-Mode ID in that order; a null ID
     * becomes an empty string.
     */
    private AffectedObject getLunMapAO(String lunPath, String iGroupName, Integer lunId7Mode) {
        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
        subAffectedObjects.put("LUN Path", lunPath);
        subAffectedObjects.put("Igroup Name", iGroupName);
        subAffectedObjects.put("LUN ID in 7-Mode", lunId7Mode == null ? "" : String.valueOf(lunId7Mode));
        return new AffectedObject(EObjectType.LUN_MAP, subAffectedObjects);
    }

    /**
     * The same entry with the failure attached to it.
     */
    private AffectedObject getLunMapAO(String lunPath, String iGroupName, Integer lunId7Mode, TransitionException e) {
        AffectedObject affectedObject = getLunMapAO(lunPath, iGroupName, lunId7Mode);
        affectedObject.withException(e);
        return affectedObject;
    }
    
    /**
     * The same entry with the cluster LUN ID added as a fourth field, empty when null; insertion
     * order keeps it last.
     */
    private AffectedObject getLunMapAO(String lunPath, String iGroupName, Integer lunId7Mode, Integer lunIdCdot) {
        AffectedObject affectedObject = getLunMapAO(lunPath, iGroupName, lunId7Mode);
        affectedObject.getSubAffectedObjectsMap().put("LUN ID in Cluster",
                lunIdCdot == null ? "" : String.valueOf(lunIdCdot));
        return affectedObject;
    }

    /**
     * Appends to the list under key, creating that list on first use; a null map is ignored.
     */
    private void addAOToMap(Map<String, List<AffectedObject>> affectedObjectsMap, String key,
            AffectedObject affectedObject) {
        if (affectedObjectsMap != null) {
            List<AffectedObject> affectedObjects = affectedObjectsMap.get(key);
            if (affectedObjects == null) {
                affectedObjects = new ArrayList<AffectedObject>();
                affectedObjectsMap.put(key, affectedObjects);
            }
            affectedObjects.add(affectedObject);
        }
    }

    // Converts each character of the serial number to its hex code
    public String stringToHex(String serialNumber) {

        // Empty input yields an empty string.
        StringBuilder serialHex = new StringBuilder("");
        for (int i = 0; i < serialNumber.length(); i++) {
            // Each char is formatted as lowercase hex with no padding, so a char below 0x10 gives
            // one digit; for example, 'A' gives 41 and a tab gives 9.
            String sHex = String.format("%x", (int) serialNumber.charAt(i));
            serialHex.append(sHex);
        }
        return serialHex.toString();

    }

}
