/*
 * Collects the CIFS configuration of the 7-Mode vfiler that applies to the volumes being
 * transitioned, and saves it in the session for later steps. execute reads the SVM-level collect
 * decision from the session cache and runs four steps in a fixed order: shares plus several share
 * options, symlink translations, share ACLs parsed from /etc/cifsconfig_share.cfg, and home
 * directory paths plus their name-style option. The steps share one CifsVolumeCollectPojo and two
 * option lists, and they report each outcome into the CifsResultContainer. A ZAPI failure in any
 * step is recorded as a result entry instead of stopping the run. The filled pojo is stored back
 * in the session whether or not anything was collected.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.cifs.CifsShareAclInfo;
import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectCifsUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceCifsUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.shareacls.CifsShareAcls7Mode;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.operations.util.cifs.CifsSvmCollectPojo;
import com.soltevo.transition.operations.util.cifs.CifsSymlinkEntry;
import com.soltevo.transition.operations.util.cifs.CifsUtil;
import com.soltevo.transition.operations.util.cifs.CifsVolumeCollectPojo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Handler to collect the CIFS configuration of the 7-Mode volumes to be transitioned.
 */
public class CifsVolumeConfigCollectHandler extends AbstractOp {
    
	/**
	 * Receives one success or failure entry per collection step, plus the aggregated option
	 * entries; callers read it back through getResultContainer after execute.
	 */
	final CifsResultContainer resultContainer;
	
	public static final Logger LOGGER = LoggerFactory.getLogger(CifsVolumeConfigCollectHandler.class);
    
    /**
     * Replaced by a new instance on every execute, filled by the collect methods, then saved to
     * the session cache at the end of execute.
     */
    private transient CifsVolumeCollectPojo cifsVolumeCollectInfo;
    
    /**
     * Loaded from the session at the start of execute; its collect flag decides whether any volume
     * collection runs, and its 7-Mode CIFS config is copied into the volume pojo during the ACL
     * step.
     */
    private transient CifsSvmCollectPojo cifsSvmCollectInfo;
    
    //Collection of all the collected CIFS option configurations
    private transient Collection<AffectedObject> cifsCollectedOptions = new ArrayList<AffectedObject>();
    
    //Collection of all the CIFS option configurations that could not be collected
    private transient Collection<AffectedObject> cifsFailedCollectOptions = new ArrayList<AffectedObject>();
    
    public CifsVolumeConfigCollectHandler(final TransitionOperationsInfoCache operationsInfoCache, final CifsResultContainer resultContainer) throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        super(operationsInfoCache);
        // The container is kept as given, so the caller sees every entry this handler adds.
        this.resultContainer = resultContainer;
    }
    
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
        // Must run first, because both the collect gate below and collectCifsAclConfig depend on
        // this SVM-level info.
        cifsSvmCollectInfo = CifsCtaUtil.retriveCifsSvmCollectConfig(this.getSessionInfoCache());
        cifsVolumeCollectInfo = new CifsVolumeCollectPojo();
        
        // When the ignore-CIFS session property is set, nothing is collected, but the pojo is
        // still stored with its flag set to false.
        if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_TRANSITION.getPropertyName())) {
            LOGGER.debug("CIFS configuration transition is configured to be ignored. Ignoring CIFS volume configurations collect");
            cifsVolumeCollectInfo.setCollectConfig(false);
        } else {
            // Volume-level collection runs only when the SVM-level collect step marked CIFS
            // configuration for collection.
            if (cifsSvmCollectInfo.isCollectConfig()) {
                // Shares must be collected before ACLs, because collectCifsAclConfig keeps only
                // the ACLs whose share name is in the list filled by collectShareConfig; if share
                // collection fails, no ACLs are kept.
                this.getJob().setCurrentStep(OperationStep.COLLECT_CIFS_CONFIGURATION);
                
                //Collect structured objects Shares
                this.collectShareConfig();
                
                //Collect symlink
                this.collectSymlinkConfig();
                
                //Collect structured objects Shares with ACL
                this.collectCifsAclConfig();
                
                //Collect structured objects Home Dir paths
                this.collectCifsHomeDirConfig();
                
                //Objects of the CIFS collected config
                if(!cifsCollectedOptions.isEmpty()) {
                    // Options read through collectOptionConfig during the share and home-directory
                    // steps are reported together here, in one entry per outcome, once all steps
                    // have finished.
                    resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_OPTION_SUCCESS, this.get7ModeVfilerAR().withAffectedObjects(cifsCollectedOptions));
                }
                //Objects of the CIFS collected config but failed with ZapiException
                if(!cifsFailedCollectOptions.isEmpty()) {
                    resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_OPTION_ZAPI_EXECUTION_EXCEPTION, this.get7ModeVfilerAR().withAffectedObjects(cifsFailedCollectOptions));
                }
                
                // Set to true even when individual steps failed, since those failures exist only
                // as result entries.
                cifsVolumeCollectInfo.setCollectConfig(true);
            } else {
                cifsVolumeCollectInfo.setCollectConfig(false);
            }
        }
        
        // Reached on all three branches, so later operations always find a volume collect pojo
        // whose flag reflects the decision made above.
        CifsCtaUtil.storeCifsVolumeCollectConfig(this.getSessionInfoCache(), cifsVolumeCollectInfo);
    } //end execute   
 
    //Collect Volume Shares
    private void collectShareConfig() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        // Only the share fetch is guarded here; the option reads below still run after a ZAPI
        // failure in this block.
        try {
            //7-mode shares which need to be transitioned
            Map<String, CifsShareInfo> transitioningSharesInfoMap = CifsUtil.getTransitioningCifsShareInfo(this.getOnTapCifs7ModeOps().fetchCifsShareInfoMap(), this.getTransCandidate7ModeVolsInfoMap().keySet());
                       
            // The fetched 7-Mode share map has already been narrowed to shares on the transition
            // candidate volumes, using the keys of the candidate volume map.
            if(MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
                // This list is what isThisShareTransitioned scans later, so it decides which share
                // ACLs are kept.
                cifsVolumeCollectInfo.getCifsSharesConfig().getCifsShareInfo().addAll(transitioningSharesInfoMap.values());

                final List<AffectedObject> successResultEntryList = new ArrayList<AffectedObject>();
                this.populateShareConfigAO(transitioningSharesInfoMap, successResultEntryList);

                // One success entry holds one affected object per transitioning share.
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SHARES_SUCCESS, this.get7ModeVfilerAR().withAffectedObjects(successResultEntryList));
            } else {
                LOGGER.info("No CIFS shares configuration configuration found on 7-Mode storage system.");
            }
        } catch (final ZapiExecutionException e) {
            // Recorded against the controller, with the vfiler as the affected object; the share
            // list stays empty, so no ACLs are kept afterwards.
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SHARES_ZAPI_EXECUTION_EXCEPTION, this.get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), e)));
        }
        
        //cifs.symlinks.enable, stored as "on" or "off"
        final StringBuffer optValue = new StringBuffer();
        
        // Read at vfiler scope with no fallback; collectOptionConfig returns true only when the
        // read succeeds. The stored value is normalised so that anything other than exactly "on"
        // becomes "off" (for example "ON" or an empty value gives "off"), while the reported
        // option entry keeps the raw value.
        if(this.collectOptionConfig("cifs.symlinks.enable", optValue, true, false)) {
            final String oplocksSevenModeOptionValue = (StringUtils.equals("on", optValue.toString())) ? "on" : "off";
            cifsVolumeCollectInfo.getOptionsConfig().getCollectedCifsOptionsValuesMap().put("cifs.symlinks.enable", oplocksSevenModeOptionValue);
        }
        
        final StringBuffer oplocksEnable = new StringBuffer();
        
        //cifs.oplocks.enable, stored as "on" or "off"
        if(this.collectOptionConfig("cifs.oplocks.enable", oplocksEnable, true, false)) {
            // Same read scope and on/off normalisation as the symlink option above.
            final String oplocksSevenModeOptionValue = (StringUtils.equals("on", oplocksEnable.toString())) ? "on" : "off";
            cifsVolumeCollectInfo.getOptionsConfig().getCollectedCifsOptionsValuesMap().put("cifs.oplocks.enable", oplocksSevenModeOptionValue);
        }
        
        final StringBuffer showSnapshot = new StringBuffer();
        
        //cifs.show_snapshot, stored as "on" or "off"
        if(this.collectOptionConfig("cifs.show_snapshot", showSnapshot, true, false)) {
            // Same normalisation; only an exact "on" is kept as "on".
            final String showSnapshotSevenModeOptionValue = (StringUtils.equals("on", showSnapshot.toString())) ? "on" : "off";
            cifsVolumeCollectInfo.getOptionsConfig().getCollectedCifsOptionsValuesMap().put("cifs.show_snapshot", showSnapshotSevenModeOptionValue);
        }
        
        final StringBuffer shareBrowsing = new StringBuffer();
        
        //cifs.enable_share_browsing, stored as "on" or "off"
        if(this.collectOptionConfig("cifs.enable_share_browsing", shareBrowsing, true, false)) {
            // Same normalisation as the other boolean share options.
            final String shareBrowseSevenModeOptionValue = (StringUtils.equals("on", shareBrowsing.toString())) ? "on" : "off";
            cifsVolumeCollectInfo.getOptionsConfig().getCollectedCifsOptionsValuesMap().put("cifs.enable_share_browsing", shareBrowseSevenModeOptionValue);
        }
    } //end share config
    
    /**
     * Builds one affected object per share value, in the map's iteration order; the map keys are
     * not used.
     */
    private void populateShareConfigAO(final Map<String, CifsShareInfo> transitioningSharesInfoMap, final List<AffectedObject> successResultEntryList) {
        for(final Map.Entry<String, CifsShareInfo> cifsShareInfoEntry : transitioningSharesInfoMap.entrySet()) {
            final CifsShareInfo cifsShareInfo = cifsShareInfoEntry.getValue();
            successResultEntryList.add(AffectedObjectCifsUtils.populateShareConfigAO(cifsShareInfo));
        }
    } //end method
    
    //Read, parse and transform /etc/cifsconfig_share.cfg
    private void collectCifsAclConfig() throws CredentialBankException, TransitionOperationException, TransitionMessagesException, TransitionSessionException {
        try {
            //Carry over the 7-Mode CIFS configuration collected for the SVM
            cifsVolumeCollectInfo.setCifsConfig7Mode(cifsSvmCollectInfo.getCifsConfig7Mode());
            
            //Read and parse /etc/cifsconfig_share.cfg
            final IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG, this.getOnTapGeneric7ModeOps(), this.getFilerInfo().getVFilerName());
            
            // Stays empty when the parsed file is invalid, has no data, or has no ACL for a
            // transitioning share; in those cases no ACL success entry is added.
            final List<AffectedCommonResource> successACREntryList = new ArrayList<AffectedCommonResource>();
            
            // An invalid parse is skipped silently, with no success or failure entry.
            if(fileParser.isValid()) {
                //Collect CIFS ACL (/etc/cifsconfig_share.cfg) configuration(s)
                final IConfigFileOperations fileOperations = ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);
                // The file operations receive this handler and run before the parsed data is read
                // below.
                fileOperations.collectData(this);
                
                // The cast relies on the parser for this file type returning CifsShareAcls7Mode; a
                // null result is handled by the check that follows.
                final CifsShareAcls7Mode shareAcls = (CifsShareAcls7Mode)fileParser.getConfigData();
                
                if(shareAcls != null) {
                    if(!MapUtils.isEmpty(shareAcls.getCifsShareName2SharesDataMap())) {
                        for(final Map.Entry<String, CifsShareAclInfo> entry: shareAcls.getCifsShareName2SharesDataMap().entrySet()) {
                            // Keeps only ACLs for shares already collected for transition. For
                            // example, an ACL for a share on a volume that is not a candidate
                            // finds no matching share name and is dropped.
                            if(isThisShareTransitioned(entry.getKey())) {
                                cifsVolumeCollectInfo.getCifsShareName2SharesDataMap().put(entry.getKey(), entry.getValue());
                                
                                //Success AO objects
                                successACREntryList.add(AffectedResourceCifsUtils.get7ModeCifsShareACLARs(this.get7ModeVfilerAR(), entry.getValue()));
                            }
                        }
                    }
                    
                    // The SID-to-name mapping is copied in full, not filtered by share.
                    if(!MapUtils.isEmpty(shareAcls.getSid2name())) {
                        cifsVolumeCollectInfo.getSid2name().putAll(shareAcls.getSid2name());
                    }
                }
            }
            
            // The success entry is added as the list of ACL resources itself, not wrapped in the
            // vfiler resource.
            if(CollectionUtils.isNotEmpty(successACREntryList)) {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SHARES_ACL_SUCCESS, successACREntryList);
            }
        } catch (final ZapiExecutionException e) {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SHARES_ACL_ZAPI_EXECUTION_EXCEPTION, this.get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), e)));
        } catch (final IOException e) {
            // A file read failure is reported under the same ZAPI result type, with a code of 0
            // and the exception message in place of the exception.
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SHARES_ACL_ZAPI_EXECUTION_EXCEPTION, this.get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), 0, e.getMessage())));
        }
    } //end collectCifsAclConfig
    
    //Collect Home dir paths
    private void collectCifsHomeDirConfig() throws CredentialBankException,
    TransitionOperationException {
        try{
            // Home directory search paths are narrowed to those on the transition candidate
            // volumes.
            final List<String> pathsFor7Vols = CifsUtil.getTransitionableHomeDirectoryPaths(this.getOnTapCifs7ModeOps().fetchHomeDirPathsList(), this.getTransCandidate7ModeVolsInfoMap().keySet());
            
            if(CollectionUtils.isNotEmpty(pathsFor7Vols)) {
                // Replaces any paths previously set on the pojo with this filtered list.
                cifsVolumeCollectInfo.getHomeDirCondig().setHomeDirPaths(pathsFor7Vols);
                
                final List<AffectedObject> affectedObjectList = new ArrayList<AffectedObject>();
                for (final String homeDir : pathsFor7Vols) {
                    final LinkedHashMap<String, String> affectedHomeDirObjMap = new LinkedHashMap<String, String>();
                    // Each path becomes its own affected object with a single labelled entry.
                    affectedHomeDirObjMap.put("CIFA Home Directory Search Paths", homeDir);
                    affectedObjectList.add(new AffectedObject(EObjectType.CIFS_HOME_DIRS, affectedHomeDirObjMap));
                }
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_HOME_DIRECTORIES_SUCCESS, this.get7ModeVfilerAR().withAffectedObjects(affectedObjectList));
            }
        }catch (final ZapiExecutionException e) {
            // A ZAPI failure is recorded here, and the name-style option below is still read.
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_HOME_DIRECTORIES_ZAPI_EXECUTION_EXCEPTION, this.get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), e)));
        }
        
        final StringBuffer homeDir = new StringBuffer();
        
        //cifs.home_dir_namestyle, stored as configured on 7-Mode
        if(this.collectOptionConfig("cifs.home_dir_namestyle", homeDir, true, false)) {
            // Unlike the boolean share options, the name style is stored exactly as read, with no
            // normalisation.
            cifsVolumeCollectInfo.getOptionsConfig().getCollectedCifsOptionsValuesMap().put("cifs.home_dir_namestyle", homeDir.toString());
        }
    } //end CIFS home dir config
    
    /**
     * Reads one 7-Mode option into optionValue, which acts as an output buffer, and returns true
     * only when the read reports success. On success the name and value are added to the
     * collected-options list; on a ZAPI failure the error is logged, the option is added to the
     * failed list, and false is returned. execute reports both lists once all steps have run, and
     * any other exception propagates to the caller.
     */
    public boolean collectOptionConfig(final String optionName, final StringBuffer optionValue, final boolean vfiler, final boolean fallback) throws TransitionOperationException, CredentialBankException {
        boolean collected = false;
        
        try{
            if(this.getOnTapGeneric7ModeOps().getOptionValue(optionName, optionValue, vfiler, fallback) ) {
                collected = true;
                
                // A LinkedHashMap keeps the name before the value in the reported object.
                final LinkedHashMap<String, String> affectedOptionConfigObjectMap = new LinkedHashMap<String, String>();
                affectedOptionConfigObjectMap.put("Option Name", optionName);
                affectedOptionConfigObjectMap.put("Option Value", optionValue.toString());
                cifsCollectedOptions.add(new AffectedObject(EObjectType.CIFS_OPTION, affectedOptionConfigObjectMap));
            }
        }catch (final ZapiExecutionException e) {
            // Logged and swallowed, so a single unreadable option does not stop the remaining
            // collection steps.
            LOGGER.error("Could not read the option value for option '" + optionName + "'. Reason : " + e.getMessage(), e);
            
            //Record the option whose 7-Mode value could not be read
            cifsFailedCollectOptions.add(new AffectedObject(EObjectType.CIFS_OPTION, optionName, e));
        }
        
        return collected;
    } 
    
    /**
     * Does a linear scan of the collected shares, comparing names exactly and case-sensitively
     * through StringUtils.equals. It returns false when the share list is null or empty, which is
     * the case after a failed share fetch.
     */
    private boolean isThisShareTransitioned(final String shareName) {
        boolean transitioned = false;
        if((cifsVolumeCollectInfo.getCifsSharesConfig() != null) && (cifsVolumeCollectInfo.getCifsSharesConfig().getCifsShareInfo() != null)) {
            for(final CifsShareInfo eachShare : cifsVolumeCollectInfo.getCifsSharesConfig().getCifsShareInfo()) {
                if(StringUtils.equals(eachShare.getShareName(), shareName)) {
                    transitioned = true;
                    break;
                }
            }
        }
        
        return transitioned;
    }

    private void collectSymlinkConfig() throws TransitionSessionException, CredentialBankException, TransitionOperationException  {
        try {
            // Symlink translations are read and parsed through the 7-Mode ZAPI runner for the
            // current vfiler.
            final List<CifsSymlinkEntry> symlinkList = CifsUtil.readAndParseSymlinkTranslations(this.getZapiRunners().getZapiRunner7Mode(), this.getFilerInfo().getVFilerName());
            
            final List<AffectedObject> successResultEntryList = new ArrayList<AffectedObject>();
            if(symlinkList.isEmpty()) {
                LOGGER.info("No symlink configuration found on the 7-Mode storage system");
            } else {
                for(final CifsSymlinkEntry symlink : symlinkList) {
                    // Entries that are unsupported or invalid are dropped without any result
                    // entry, so they are neither stored nor reported.
                    if(symlink.supported && symlink.valid) {
                        cifsVolumeCollectInfo.getSymlinkListConfig().add(symlink);
                        
                        successResultEntryList.add(AffectedObjectCifsUtils.populateSymlinkConfigAO(symlink.format, symlink.template, symlink.qtree, symlink.result));
                    }
                }
            }
            
            // Added only when at least one symlink was kept; an empty translation list produces
            // just the info log.
            if(CollectionUtils.isNotEmpty(successResultEntryList)) {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SYMLINK_SUCCESS, this.get7ModeVfilerAR().withAffectedObjects(successResultEntryList));
            }
        } catch (final ZapiExecutionException e) {
            // As with the other steps, the failure is recorded against the controller and execute
            // continues with the ACL step.
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SYMLINK_ZAPI_EXECUTION_EXCEPTION, this.get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, this.getVfiler(), e)));
        }
    }

    /**
     * Gives callers access to every entry recorded during execute.
     */
    public CifsResultContainer getResultContainer() {
		return resultContainer;
	}
} //end class
