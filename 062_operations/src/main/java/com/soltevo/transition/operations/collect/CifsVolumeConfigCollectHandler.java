/*
 * Gathers the CIFS configuration of a 7-Mode vfiler for the volumes being transitioned: symlink
 * translations, shares, share ACLs, home directory search paths and a set of CIFS options. execute
 * loads the SVM-level collect settings from the session cache, then runs each collector unless its
 * session property says to skip it. Every collector writes into one shared CifsVolumeCollectPojo
 * and adds success or failure entries to the result container. Option reads go through
 * collectOptionConfig, which fills two instance collections that execute reports only after all
 * collectors have run. Shares must be collected before ACLs, because ACLs are filtered against the
 * collected share list, and the pojo is written back to the session cache on every path.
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
import com.soltevo.transition.operations.result.container.generated.GenericZapiExceptionResultContainer;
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
import java.util.NoSuchElementException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This handler class collects CIFS symlink translations, shares, share ACLs,
 * home directory paths and option configurations.
 *
 */
public class CifsVolumeConfigCollectHandler extends AbstractOp {

	/**
	 * Receives every success and failure entry produced here; set once in the constructor and
	 * exposed through getResultContainer.
	 */
	final CifsResultContainer resultContainer;

	public static final Logger LOGGER = LoggerFactory.getLogger(CifsVolumeConfigCollectHandler.class);
	/**
	 * POJO for holding all collected CIFS configuration of shares and cifs options
	 */
	private transient CifsVolumeCollectPojo cifsVolumeCollectInfo;
	

	/**
	 * POJO for holding configuration related to CTA tool which is used by collect and restore operations
	 */
	private transient CifsSvmCollectPojo cifsSvmCollectInfo;

	/**
	 * Holds one CIFS_OPTION object per option read successfully by collectOptionConfig during the
	 * run; execute turns it into a single success entry.
	 */
	private transient Collection<AffectedObject> cifsCollectedOptions = new ArrayList<>();

	/**
	 * Holds one CIFS_OPTION object per option whose read threw a ZAPI error; execute reports it as
	 * one failure entry.
	 */
	private transient Collection<AffectedObject> cifsFailedCollectOptions = new ArrayList<>();

	/**
	 * Only stores the result container after the base class is set up with the operations cache;
	 * no collection happens until execute.
	 */
	public CifsVolumeConfigCollectHandler(final TransitionOperationsInfoCache operationsInfoCache,final CifsResultContainer resultContainer)
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		super(operationsInfoCache);
		this.resultContainer = resultContainer;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.transition.operations.AbstractOp#execute()
	 */
	@Override
	public void execute()  throws TransitionSessionException,
	TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {

		// Read first because its isCollectConfig flag gates the whole collection, and its 7-Mode
		// CIFS config is copied into the volume pojo during ACL collection.
		cifsSvmCollectInfo = CifsCtaUtil.retriveCifsSvmCollectConfig(getSessionInfoCache());

		// A new pojo is built on each call, so the flags set below describe only this run.
		cifsVolumeCollectInfo = new CifsVolumeCollectPojo();

		// Even when CIFS transition is skipped, the pojo is still stored at the end with
		// collectConfig set to false, so later steps can see that nothing was gathered.
		if (skipCifsConfigurationTransition()) {
			LOGGER.debug("CIFS configuration transition is configured to be ignored. Ignoring CIFS volume configurations collect");
			cifsVolumeCollectInfo.setCollectConfig(false);
		} else {
			if(cifsSvmCollectInfo.isCollectConfig()){
				getJob().setCurrentStep(OperationStep.COLLECT_CIFS_CONFIGURATION);

				//check for symlink configuration to ignore or not
				if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_SYMLINKS_TRANSITION.getPropertyName())) {
					LOGGER.debug("CIFS Symlinks Configuration is configured to be ignored for transition. Skipping the collect configuration");
				}else {
					collectSymlinkConfig();
				}

				//check for shares configuration to ignore or not
				if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION.getPropertyName())) {
					LOGGER.debug("CIFS Shares and ACLs Configuration is configured to be ignored for transition. Skipping the collect configuration");
				}else {
					collectShareConfig();
					// The collectors handle ZAPI errors themselves, so this flag is set even when
					// reading the shares failed and only a failure entry was recorded.
					cifsVolumeCollectInfo.setSharesCollected(true);
					// Must run after collectShareConfig, since isThisShareTransitioned keeps only
					// ACLs of shares already placed in the pojo by that step.
					collectCifsAclConfig();
					cifsVolumeCollectInfo.setShareAclsCollected(true);
				}

				//check for home directory configuration to ignore or not
				if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_HOME_DIRECTORY_PATHS_TRANSITION.getPropertyName())) {
					LOGGER.debug("CIFS Home directory paths Configuration is configured to be ignored for transition. Skipping the collect configuration");
				}else {
					collectCifsHomeDirConfig();
					cifsVolumeCollectInfo.setHomeDirectoryPathsCollected(true);
				}
				
				// Reported here, after all collectors ran, so options from the share and home
				// directory steps end up in a single result entry.
				if(!cifsCollectedOptions.isEmpty()){
					resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_OPTION_SUCCESS, get7ModeVfilerAR().withAffectedObjects(cifsCollectedOptions));
				}
				
				if(!cifsFailedCollectOptions.isEmpty()){
					resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_OPTION_ZAPI_EXECUTION_EXCEPTION, get7ModeVfilerAR().withAffectedObjects(cifsFailedCollectOptions));
				}
				cifsVolumeCollectInfo.setCollectConfig(true);
			}else{
				cifsVolumeCollectInfo.setCollectConfig(false);
			}
		}
		// Runs on every branch, so the session cache always holds the latest pojo for this vfiler.
		CifsCtaUtil.storeCifsVolumeCollectConfig(getSessionInfoCache(), cifsVolumeCollectInfo);
	}

	/**
	 * Collects and add CIFS shares configuration information into intermediate config pojo
	 * @throws CredentialBankException 
	 * @throws TransitionOperationException 
	 * @throws TransitionSessionException 
	 */
	private void collectShareConfig() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		try {
			// Narrows the vfiler's share map using the key set of the candidate 7-Mode volume map;
			// an empty result means no share on a transitioning volume.
			Map<String, CifsShareInfo> transitioningSharesInfoMap = CifsUtil.getTransitioningCifsShareInfo(getOnTapCifs7ModeOps().fetchCifsShareInfoMap(), getTransCandidate7ModeVolsInfoMap().keySet());
			if(MapUtils.isNotEmpty(transitioningSharesInfoMap)){
				// Appended to the pojo's share list, which isThisShareTransitioned later scans
				// when filtering ACLs.
				cifsVolumeCollectInfo.getCifsSharesConfig().getCifsShareInfo().addAll(transitioningSharesInfoMap.values());
				List<AffectedObject> successResultEntryList = new ArrayList<>();
				populateShareConfigAO(transitioningSharesInfoMap, successResultEntryList);
				resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SHARES_SUCCESS, 
						get7ModeVfilerAR().
						withAffectedObjects(successResultEntryList));
			}else{
				LOGGER.info("No CIFS shares configuration configuration found on 7-Mode storage system.");
			}
		} catch (ZapiExecutionException e) {
			// The error is recorded against the vfiler and not rethrown; the option reads below
			// sit outside this try, so they still run after a share failure.
			resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SHARES_ZAPI_EXECUTION_EXCEPTION, 
					get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
		}

		// The buffer is an out-parameter filled by getOptionValue; it is passed with vfiler true
		// and fallback false.
		StringBuffer optValue = new StringBuffer();
		boolean isSymlinkOptionCollected = collectOptionConfig("cifs.symlinks.enable", optValue,
				true, false);
		if (isSymlinkOptionCollected) {
			// Only the exact, case-sensitive value "on" is kept as "on"; anything else, such as
			// "ON" or "enabled", is stored as "off".
			String oplocksSevenModeOptionValue = StringUtils.equals("on", optValue.toString()) ? "on" : "off";
			cifsVolumeCollectInfo
					.getOptionsConfig()
					.getCollectedCifsOptionsValuesMap()
					.put("cifs.symlinks.enable", oplocksSevenModeOptionValue);
		}

		// Same read-and-normalize pattern as above; a failed or missing read leaves the option out
		// of the map, so no default is stored.
		StringBuffer oplocksEnable = new StringBuffer();
		boolean isOptionCollected = collectOptionConfig("cifs.oplocks.enable", oplocksEnable,
				true, false);

		//check whether option is present or not
		if (isOptionCollected) {
			String oplocksSevenModeOptionValue = StringUtils.equals("on", oplocksEnable.toString()) ? "on" : "off";
			cifsVolumeCollectInfo
					.getOptionsConfig()
					.getCollectedCifsOptionsValuesMap()
					.put("cifs.oplocks.enable", oplocksSevenModeOptionValue);
		}

		//read option cifs.show_snapshot from source
		StringBuffer showSnapshot = new StringBuffer();
		boolean isShowSnapshotCollected = collectOptionConfig("cifs.show_snapshot", showSnapshot,
				true, false);

		//check whether option is present or not
		if (isShowSnapshotCollected) {
			String showSnapshotSevenModeOptionValue = StringUtils.equals("on", showSnapshot.toString()) ? "on" : "off";
			cifsVolumeCollectInfo
					.getOptionsConfig()
					.getCollectedCifsOptionsValuesMap()
					.put("cifs.show_snapshot", showSnapshotSevenModeOptionValue);
		}
		//read option cifs.enable_share_browsing from source
		StringBuffer shareBrowsing = new StringBuffer();
		boolean isEnableShareBrowsingCollected = collectOptionConfig("cifs.enable_share_browsing", shareBrowsing,
				true, false);

		//check whether option is present or not
		if (isEnableShareBrowsingCollected) {
			String shareBrowseSevenModeOptionValue = StringUtils.equals("on", shareBrowsing.toString()) ? "on" : "off";
			cifsVolumeCollectInfo
					.getOptionsConfig()
					.getCollectedCifsOptionsValuesMap()
					.put("cifs.enable_share_browsing", shareBrowseSevenModeOptionValue);
		}
	}

	/**
	 * Creates Affected Object list according to the share names transitioned before 
	 * @param transitioningSharesInfoMap
	 * @param successResultEntryList
	 */
	private void populateShareConfigAO(Map<String, CifsShareInfo> transitioningSharesInfoMap, List<AffectedObject> successResultEntryList) {
		// One affected object per share in the map's iteration order; the map keys are not used.
		for (Map.Entry<String, CifsShareInfo> cifsShareInfoEntry : transitioningSharesInfoMap.entrySet()) {
			CifsShareInfo cifsShareInfo = cifsShareInfoEntry.getValue();
			successResultEntryList.add(AffectedObjectCifsUtils.populateShareConfigAO(cifsShareInfo));
		}
	}

	/**
	 * Collects and add CIFS ACL configuration information into intermediate config pojo
	 * @throws TransitionMessagesException 
	 * @throws TransitionSessionException 
	 * @throws CredentialBankException 
	 * @throws TransitionOperationException 
	 */
	private void collectCifsAclConfig() throws CredentialBankException, TransitionOperationException, TransitionMessagesException, TransitionSessionException {

		try {
			// Copied first, so the pojo carries the SVM-level CIFS config even when reading the
			// share file fails afterwards.
			cifsVolumeCollectInfo.setCifsConfig7Mode(cifsSvmCollectInfo.getCifsConfig7Mode());
			// Reads the vfiler's share configuration file and parses it into share ACL data.
			final IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(
					ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG, this.getOnTapGeneric7ModeOps(), getFilerInfo()
					.getVFilerName());
			List<AffectedCommonResource> successACREntryList = new ArrayList<>(); 
			// An invalid parse adds no ACLs and records neither a success nor a failure entry.
			if (fileParser.isValid()) {
				final IConfigFileOperations fileOperations = ConfigFileOperationsFactory
						.getFileOperationsInstance(fileParser);
				fileOperations.collectData(this);
				final CifsShareAcls7Mode shareAcls = (CifsShareAcls7Mode) fileParser.getConfigData();
				if(shareAcls != null) {
					if(!MapUtils.isEmpty(shareAcls.getCifsShareName2SharesDataMap())){
						for (Map.Entry<String, CifsShareAclInfo> entry : shareAcls.getCifsShareName2SharesDataMap().entrySet()) {
							// Example: if the file lists shares a and b but only a was collected
							// as transitioning, only a's ACL is stored; if share collection failed
							// or was empty, no ACL is kept.
							if(isThisShareTransitioned(entry.getKey())) {
								cifsVolumeCollectInfo.getCifsShareName2SharesDataMap().put(entry.getKey(), entry.getValue());
								successACREntryList.add(
										AffectedResourceCifsUtils.get7ModeCifsShareACLARs(get7ModeVfilerAR(), entry.getValue()));
							}
						}
					}

					// The SID-to-name map is copied whole, without filtering by transitioned
					// share.
					if(!MapUtils.isEmpty(shareAcls.getSid2name())){
						cifsVolumeCollectInfo.getSid2name().putAll(shareAcls.getSid2name());
					}
				}

			}
			// A success entry is added only when at least one ACL passed the share filter.
			if(CollectionUtils.isNotEmpty(successACREntryList)){
				resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SHARES_ACL_SUCCESS, successACREntryList);
			}

		} catch (ZapiExecutionException e) {
			resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SHARES_ACL_ZAPI_EXECUTION_EXCEPTION, get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
		} catch (IOException e) {
			// I/O failures are reported under the same ZAPI exception type, with code 0 and the
			// exception message.
			resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SHARES_ACL_ZAPI_EXECUTION_EXCEPTION, 
					get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(),0, e.getMessage())));
		} catch (NoSuchElementException e) {
			// Raised while parsing the share file; reported against that file's path instead of
			// the vfiler.
			resultContainer.addResultEntry(GenericZapiExceptionResultContainer.ResultType.FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION, get7ModeVfilerAR().
					withAffectedObject(new AffectedObject(EObjectType.AFFECTED_FILES, ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG.getFilePath())));
		}

	}

	/**
	 * Fetches CIFS home directory paths configuration and add to the intermediate config pojo
	 * @throws TransitionOperationException 
	 * @throws CredentialBankException 
	 */
	private void collectCifsHomeDirConfig() throws CredentialBankException, TransitionOperationException  {
		try {
			// Keeps only home directory paths that relate to the candidate volumes, using the key
			// set of the candidate 7-Mode volume map.
			final List<String> pathsFor7Vols = CifsUtil.getTransitionableHomeDirectoryPaths(getOnTapCifs7ModeOps().fetchHomeDirPathsList(), getTransCandidate7ModeVolsInfoMap().keySet());
			if(CollectionUtils.isNotEmpty(pathsFor7Vols)){
				cifsVolumeCollectInfo.getHomeDirCondig().setHomeDirPaths(pathsFor7Vols);
				List<AffectedObject> affectedObjectList = new ArrayList<>();
				// Each path becomes its own affected object with one labelled entry, so the report
				// lists the paths one by one.
				for (String homeDir : pathsFor7Vols) {
					LinkedHashMap<String, String> affectedHomeDirObjMap = new LinkedHashMap<>();
					affectedHomeDirObjMap.put("CIFS Home Directory Search Paths", homeDir);
					affectedObjectList.add(new AffectedObject(EObjectType.CIFS_HOME_DIRS, affectedHomeDirObjMap));
				}
				resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_HOME_DIRECTORIES_SUCCESS, get7ModeVfilerAR().withAffectedObjects(affectedObjectList));
			}
		} catch (ZapiExecutionException e) {
			resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_HOME_DIRECTORIES_ZAPI_EXECUTION_EXCEPTION, get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
		}
		// Unlike the on/off options, the name style value is stored exactly as read, without
		// normalization.
		StringBuffer homeDir = new StringBuffer();
		boolean isOptionCollected = collectOptionConfig("cifs.home_dir_namestyle", homeDir, true, false);

		//check whether option is present or not
		if (isOptionCollected) {
			cifsVolumeCollectInfo.getOptionsConfig().getCollectedCifsOptionsValuesMap().put("cifs.home_dir_namestyle", homeDir.toString());
		}
	}

	/**
	 * Collects CIFS options configuration information and add into intermediate config pojo
	 * Invokes the getOption for the specified option name
	 * @param optionName
	 * @param optionValue
	 * @param vfiler
	 * @param fallback
	 * @return true if the option value was read
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	public boolean collectOptionConfig(final String optionName, final StringBuffer optionValue, final boolean vfiler, final boolean fallback)
			throws TransitionOperationException, CredentialBankException {
		// Stays false when getOptionValue reports the option was not read or when it throws, so
		// callers store nothing in either case.
		boolean collected = false;
		try {
			collected = getOnTapGeneric7ModeOps().getOptionValue(optionName, optionValue, vfiler, fallback);
			// Successful reads are recorded with both name and value, for the success entry that
			// execute adds at the end.
			if (collected) {
				LinkedHashMap<String, String> affectedOptionConfigObjectMap = new LinkedHashMap<>();
				affectedOptionConfigObjectMap.put("Option Name", optionName);
				affectedOptionConfigObjectMap.put("Option Value", optionValue.toString());
				cifsCollectedOptions.add(new AffectedObject(EObjectType.CIFS_OPTION, affectedOptionConfigObjectMap));
			}
		} catch (final ZapiExecutionException e) {
			LOGGER.error("Could not read the option value for option '" + optionName + "'. Reason : " + e.getMessage(),
					e);
			// The error is logged and recorded but not rethrown, so one failed option does not
			// stop the remaining reads.
			cifsFailedCollectOptions.add(new AffectedObject(EObjectType.CIFS_OPTION, optionName, e));
		}
		return collected;
	}

	/**
	 * Scans the share list collected by collectShareConfig; a missing config or list yields false.
	 */
	private boolean isThisShareTransitioned(String shareName) {
		boolean transitioned = false;
		if(cifsVolumeCollectInfo.getCifsSharesConfig() != null && cifsVolumeCollectInfo.getCifsSharesConfig().getCifsShareInfo() != null) {
			for (CifsShareInfo eachShare : cifsVolumeCollectInfo.getCifsSharesConfig().getCifsShareInfo()) {
				// Case-sensitive exact match, so a share named "Data" does not match an ACL entry
				// for "data".
				if(StringUtils.equals(eachShare.getShareName(), shareName)) {
					transitioned = true;
					break;
				}
			}
		}
		return transitioned;
	}
	
	/**
	 * Fetches and add CIFS symlink translation configuration to the intermediate config pojo
	 * @throws TransitionSessionException 
	 * @throws TransitionOperationException 
	 * @throws CredentialBankException 
	 */
	private void collectSymlinkConfig() throws TransitionSessionException, CredentialBankException, TransitionOperationException {

		try {
			// Reads and parses the vfiler's symlink translations through the 7-Mode ZAPI runner.
			final List<CifsSymlinkEntry> symlinkList = CifsUtil.readAndParseSymlinkTranslations(this.getZapiRunners()
					.getZapiRunner7Mode(), this.getFilerInfo().getVFilerName());
			List<AffectedObject> collectedSymlinks = new ArrayList<>();
			List<CifsSymlinkEntry> symlinks = new ArrayList<>();
			if(symlinkList.isEmpty()){
				LOGGER.info("No symlink configuration found on the 7-Mode storage system");
			}else{
				for (CifsSymlinkEntry symlink : symlinkList ) {
					// Kept only when supported, valid and of format "Map", compared ignoring case;
					// any other entry is dropped without a result entry.
					if (symlink.supported && symlink.valid && StringUtils.equalsIgnoreCase("Map", symlink.format)) {
						symlinks.add(symlink);
						collectedSymlinks.add(AffectedObjectCifsUtils.populateSymlinkConfigAO(symlink.format, symlink.template, symlink.qtree, symlink.result));
					}
				}
			}
			if(CollectionUtils.isNotEmpty(symlinks)){
				cifsVolumeCollectInfo.getSymlinkListConfig().addAll(symlinks);
				resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SYMLINK_SUCCESS_SYMLINK, get7ModeVfilerAR().withAffectedObjects(collectedSymlinks));
			}
			// Reached only when no exception was thrown, so the flag stays unset after a ZAPI or
			// parsing failure.
			cifsVolumeCollectInfo.setSymlinksCollected(true);
		} catch (ZapiExecutionException e) {
			resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECT_SYMLINK_ZAPI_EXECUTION_EXCEPTION, get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
		} catch (NoSuchElementException e) {
			// Raised while parsing the translations; reported against the symlink translations
			// file instead of the vfiler.
			resultContainer.addResultEntry(GenericZapiExceptionResultContainer.ResultType.FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION, get7ModeVfilerAR().
					withAffectedObject(new AffectedObject(EObjectType.AFFECTED_FILES, "/etc/symlink.translations")));
		}

	}

	/**
	 * Lets callers read the entries this handler added after execute returns.
	 */
	public CifsResultContainer getResultContainer() {
		return resultContainer;
	}
}
