/*
 * Runs the UNIX users and groups prechecks for a transition by reading the 7-Mode passwd and group
 * files and recording findings in the shared result container. execute picks whether to run from
 * the migration kind and operation. performAllPrechecks sets the job step and always runs the
 * 7-Mode name-length check. When the target SVM is pre-existing or created, the ignore property is
 * not set and this is a full precheck, it also compares the 7-Mode entries against the UNIX users
 * and groups fetched from the cluster through cgCmode. Each check reads and parses the 7-Mode
 * files again, so invalid-entry and read-failure results are added once per read.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.namemapping.UnixGroupInfo;
import com.soltevo.ontap.api.namemapping.UnixUserInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.groups.GroupAttributes;
import com.soltevo.transition.file.parsers.groups.GroupConfigFileParser;
import com.soltevo.transition.file.parsers.groups.GroupFileData;
import com.soltevo.transition.file.parsers.passwds.PasswdConfigFileParser;
import com.soltevo.transition.file.parsers.passwds.UserAttributes;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.UnixUsersGroupsResultContainer;
import com.soltevo.transition.operations.result.container.generated.UnixUsersGroupsResultContainer.ResultType;
import com.soltevo.transition.operations.util.UserConfigCloudCMode;
import com.soltevo.transition.operations.util.unixusergroups.UnixUsersAndGroupsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UsersAndGroupsPrecheckHandler extends AbstractPrecheckOp {
	
	public static final Logger LOGGER = LoggerFactory.getLogger(UsersAndGroupsPrecheckHandler.class);
	/**
	 * Null until cModePrechecks creates it; while it is null, getCModeUnixUsers and
	 * getCModeUnixGroups return false and the cluster comparisons are skipped.
	 */
	private transient UserConfigCloudCMode cgCmode;
	/**
	 * Supplied by the caller and shared with it; every finding of this handler is added here
	 * rather than thrown.
	 */
	private final transient UnixUsersGroupsResultContainer resultContainer;
	
	public UsersAndGroupsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache,
			OptionsPrecheck optionsObject, boolean isSevenModeOnlyPrecheck,
			UnixUsersGroupsResultContainer resultContainer, TransitionOperation operation)
			throws
			TransitionSessionException,
			TransitionOperationException,
			CredentialBankException,
			TransitionMessagesException {
		super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
		this.resultContainer = resultContainer;
	}

	@Override
	public void execute() throws
			TransitionSessionException,
			TransitionOperationException,
			CredentialBankException,
			JobManagerException,
			TransitionMessagesException {
		// For CBT migrations the prechecks run for every operation except precutover; for CFT
		// migrations they run for every operation except export; for any other migration kind
		// nothing is checked.
		if(isCbtMigration()){
			if(!isPrecutoverOp()){
				this.performAllPrechecks();
			}
		}
		else if(isCftMigration() && !isExportOp()){
			this.performAllPrechecks();
			
		}
		
	}
	
	/**
	 * Flags names longer than 64 characters: a 65-character group name is reported, a 64-character
	 * one is not. Null names are skipped. All long group names go into one result entry and all
	 * long user names into another, and an entry is added only when at least one name is too long.
	 */
	private void precheck7modeUnixUserGroupLength() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		
		GroupFileData unix7ModeGroupsData = get7ModeUnixGroups();
		List<GroupAttributes> nameLengthConflictedUnixGroups = new ArrayList<>();

		List<UserAttributes> unix7ModeUsersData = get7ModeUnixUsers();
		List<UserAttributes> nameLengthConflictedUnixUsers = new ArrayList<>();

		if(unix7ModeGroupsData != null && CollectionUtils.isNotEmpty(unix7ModeGroupsData.getGroupsData()))
		{
			for(GroupAttributes uga : unix7ModeGroupsData.getGroupsData())  {
				if(uga.getGroupName()!=null && uga.getGroupName().length()>64) {
					nameLengthConflictedUnixGroups.add(uga);
				}

			}
			if(CollectionUtils.isNotEmpty(nameLengthConflictedUnixGroups)){
				addVfilerResultEntry(
						ResultType.CIFS_UNIX_USER_GROUP_LENGTH_PRECHECK_GROUP_LENGTH_CONFLICT,
						UnixUsersAndGroupsUtils.getUnixGroupAOs(nameLengthConflictedUnixGroups));
			}

		}

		if(unix7ModeUsersData != null && !unix7ModeUsersData.isEmpty()){
			for(UserAttributes uUa : unix7ModeUsersData) {
				if(uUa.getUserName() != null && uUa.getUserName().length()>64){
					nameLengthConflictedUnixUsers.add(uUa);
				}
			}
			if(CollectionUtils.isNotEmpty(nameLengthConflictedUnixUsers)) {
				addVfilerResultEntry(ResultType.CIFS_UNIX_USER_GROUP_LENGTH_PRECHECK_USER_LENGTH_CONFLICT,UnixUsersAndGroupsUtils.getUnixUserAOs(nameLengthConflictedUnixUsers));
			}
		}
	}
	
	private void performAllPrechecks() throws CredentialBankException, TransitionOperationException, TransitionSessionException, JobManagerException {
		// Only on this branch is the ignore property consulted and the cluster comparison
		// possible; otherwise just the 7-Mode length check runs, regardless of the property.
		if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
			// skip operation, if user and group transition needs to be skipped
			if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_UUG_TRANSITION.getPropertyName())) {
				LOGGER.info("Ignoring the prechecks for UNIX users and groups as the session property is set to ignore");
			} else {
				this.setOperationStep();
				run7ModeOnlyPrechecks();
				if(this.isFullPrecheck()) {
					this.cModePrechecks();
				}
			}
		} else {
			this.setOperationStep();
			run7ModeOnlyPrechecks();
		}
	}

	private void cModePrechecks() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		// The helper must exist before the two checks below, since they fetch cluster data through
		// it; a new instance is built on each call, so no earlier fetch is reused.
		cgCmode = new UserConfigCloudCMode(this);
		precheckUnixGroups();
		precheckUnixUsers();
	}
	
	private void precheckUnixGroups() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		GroupFileData unix7ModeGroupsData = get7ModeUnixGroups();
		// Skip the unix group name & id precheck if the CMode UNIX groups data can't be retrieved
		if(unix7ModeGroupsData != null 
				&& CollectionUtils.isNotEmpty(unix7ModeGroupsData.getGroupsData()) 
				&& this.getCModeUnixGroups()) {
			
			// Reached only when the 7-Mode group list is non-empty and the cluster fetch
			// succeeded; because the condition short-circuits, no cluster fetch happens for an
			// empty or unreadable group file, and a failed fetch has already been recorded by
			// getCModeUnixGroups.
			Map<Long, UnixGroupInfo> groupId2AttribMapCMode = new HashMap<>();
			Map<String, UnixGroupInfo> groupName2AttribMapCMode = new HashMap<>();
			
			// If the cluster list repeats an ID or name, the later entry replaces the earlier one;
			// only presence is used below, so this does not change the outcome.
			for (UnixGroupInfo unixGroupInfo : cgCmode.getUnixGroups()) {
				groupId2AttribMapCMode.put(unixGroupInfo.getGroupId(), unixGroupInfo);
				groupName2AttribMapCMode.put(unixGroupInfo.getGroupName(), unixGroupInfo);
			}
			
			List<AffectedObject> unixGroupNameConflicts = new ArrayList<>();
			List<AffectedObject> unixGroupIdConflicts = new ArrayList<>();
			
			for (GroupAttributes groupAttrs : unix7ModeGroupsData.getGroupsData()) {
				// Insertion order fixes how the affected object lists its fields: name, ID, then
				// members.
				LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
				subAoMap.put(EObjectType.UNIX_GROUP_NAME.getSingular(), groupAttrs.getGroupName());
				subAoMap.put(EObjectType.UNIX_GROUP_ID.getSingular(), String.valueOf(groupAttrs.getGuid()));
				subAoMap.put(EObjectType.UNIX_GROUP_MEMBER.getPlural(), CommonUtil.listToString(groupAttrs.getMembers()));
				
				AffectedObject unixGroupAo = new AffectedObject(EObjectType.UNIX_GROUP, subAoMap);
				
				// The name is tested first, so a group matching the cluster on both name and ID is
				// counted only as a name conflict. Example: 7-Mode group "eng" with ID 100 against
				// cluster group "eng" with ID 200 is a name conflict; 7-Mode "ops" with ID 200 is
				// an ID conflict.
				if(groupName2AttribMapCMode.get(groupAttrs.getGroupName()) != null){
					unixGroupNameConflicts.add(unixGroupAo);
				}
				else if(groupId2AttribMapCMode.get(groupAttrs.getGuid()) != null) {
					unixGroupIdConflicts.add(unixGroupAo);
				}
			}
			
			// Each conflict kind produces at most one result entry holding all its groups, tagged
			// with the target SVM name.
			if (CollectionUtils.isNotEmpty(unixGroupNameConflicts)) {
				addVfilerSvmResultEntry(ResultType.CIFS_UNIX_GROUP_NAME_PRECHECK_FAILURE, unixGroupNameConflicts);
			}
			
			if (CollectionUtils.isNotEmpty(unixGroupIdConflicts)) {
				addVfilerSvmResultEntry(ResultType.CIFS_UNIX_GROUP_ID_PRECHECK_FAILURE, unixGroupIdConflicts);
			}
		}
	}
	
	private void precheckUnixUsers() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		List<UserAttributes> unixUsers7ModeAttributes = get7ModeUnixUsers();
		// Skip the unix user name & id precheck if the CMode UNIX users data can't be retrieved
		if(unixUsers7ModeAttributes != null
				&& CollectionUtils.isNotEmpty(unixUsers7ModeAttributes)
				&& this.getCModeUnixUsers()) {
			
			// Built the same way as the group maps; repeated IDs or names in the cluster list keep
			// the last entry.
			Map<Long, UnixUserInfo> userId2AttribMapCMode = new HashMap<>();
			Map<String, UnixUserInfo> userName2AttribMapCMode = new HashMap<>();
			
			for (UnixUserInfo unixUserInfo : cgCmode.getUnixUsers()) {
				userId2AttribMapCMode.put(unixUserInfo.getUserId(), unixUserInfo);
				userName2AttribMapCMode.put(unixUserInfo.getUserName(), unixUserInfo);
			}
			
			List<AffectedObject> unixUserNameConflicts = new ArrayList<>();
			List<AffectedObject> unixUserIdConflicts = new ArrayList<>();
			
			for(UserAttributes userAttributes : unixUsers7ModeAttributes) {
				// A null or blank full name is stored as an empty string, so the affected object
				// always has this field.
				String userFullName = StringUtils.isNotBlank(userAttributes.getUserFullName()) ? userAttributes.getUserFullName() : "";
				LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
				subAoMap.put(EObjectType.UNIX_USER_NAME.getSingular(), userAttributes.getUserName());
				subAoMap.put(EObjectType.UNIX_USER_FULL_NAME.getSingular(), userFullName);
				subAoMap.put(EObjectType.UNIX_USER_ID.getSingular(), String.valueOf(userAttributes.getUserId()));
				subAoMap.put(EObjectType.UNIX_USER_PRIMAY_GROUP_ID.getSingular(), String.valueOf(userAttributes.getGroupId()));
				
				AffectedObject unixUserAo = new AffectedObject(EObjectType.UNIX_USER, subAoMap);
				
				// Unlike groups, the ID is tested first here, so a user matching the cluster on
				// both ID and name is counted only as an ID conflict. Example: 7-Mode user "joe"
				// with ID 500 against cluster user "joe" with ID 500 is an ID conflict; against
				// cluster "joe" with ID 600 it is a name conflict.
				if(userId2AttribMapCMode.get(userAttributes.getUserId()) != null) {
					unixUserIdConflicts.add(unixUserAo);
				}
				else if(userName2AttribMapCMode.get(userAttributes.getUserName()) != null) {
					unixUserNameConflicts.add(unixUserAo);
				}
			}
			
			if (CollectionUtils.isNotEmpty(unixUserNameConflicts)) {
				addVfilerSvmResultEntry(ResultType.CIFS_UNIX_USER_NAME_PRECHECK_FAILURE, unixUserNameConflicts);
			}
			
			if (CollectionUtils.isNotEmpty(unixUserIdConflicts)) {
				addVfilerSvmResultEntry(ResultType.CIFS_UNIX_USER_ID_PRECHECK_FAILURE, unixUserIdConflicts);
			}
		}
	}
	
	/**
	 * Returns null when the passwd file is missing or cannot be read, which the callers treat as
	 * nothing to check. Unparseable lines do not stop parsing; they are collected as affected
	 * objects and reported as one result entry against the vFiler.
	 */
	private List<UserAttributes> get7ModeUnixUsers() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		List<UserAttributes> unixUsersData = null;
		
		try {
			PasswdConfigFileParser fileParser = (PasswdConfigFileParser) ConfigFileParserFactory.readAndParseFile(
					ConfigFileType.ETC_PASSWD, this.getOnTapGeneric7ModeOps(), this.getVfiler());
			
			unixUsersData = fileParser.getConfigData();
			
			if (CollectionUtils.isNotEmpty(fileParser.getInvalidEntries())) {
				Set<AffectedObject> invalidEntryAOs = new HashSet<>();
				for (String invalidEntry : fileParser.getInvalidEntries()) {
					invalidEntryAOs.add(new AffectedObject(EObjectType.UNIX_USERS_INVALID_ENTRY, invalidEntry));
				}
				
				addVfilerResultEntry(ResultType.USERS_GROUPS_PRECHECK_7MODE_USERS_INVALID_ENTRIES, invalidEntryAOs);
			}
		} catch (FileNotFoundException e) {
			// The passwd file was not found on the 7mode system
			LOGGER.info(ConfigFileType.ETC_PASSWD.getFilePath() + " file not found on the 7-Mode system", e);
		} catch (ZapiExecutionException e) {
			// A ZAPI failure is recorded against the 7-Mode controller with the vFiler as affected
			// object carrying the exception; a missing file, caught above, is only logged and adds
			// no result. FileNotFoundException must stay before IOException, which is its
			// superclass.
			addControllerAcrVfilerAoResultEntry(
					ResultType.USERS_GROUPS_PRECHECK_7MODE_USERS_ZAPI_EXECUTION_EXCEPTION, e);
			LOGGER.error("Exception while trying to retrieve the unix users data from 7-Mode", e);
		} catch (IOException e) {
			// Other I/O failures reuse the ZAPI result type but pass only the exception message.
			addControllerAcrVfilerAoResultEntry(
					ResultType.USERS_GROUPS_PRECHECK_7MODE_USERS_ZAPI_EXECUTION_EXCEPTION, e.getMessage());
			LOGGER.error("Exception while trying to retrieve the unix users data from 7-Mode", e);
		}
		
		return unixUsersData;
	}
	
	/**
	 * Works like get7ModeUnixUsers but for the group file: null on a missing or unreadable file,
	 * invalid lines reported as one entry, and read failures recorded against the controller under
	 * the group result types.
	 */
	private GroupFileData get7ModeUnixGroups() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		GroupFileData unixGroupsData = null;
		
		try {
			GroupConfigFileParser fileParser = (GroupConfigFileParser) ConfigFileParserFactory.readAndParseFile(
					ConfigFileType.ETC_GROUP, this.getOnTapGeneric7ModeOps(), this.getVfiler());
			
			unixGroupsData = fileParser.getConfigData();
			
			if (CollectionUtils.isNotEmpty(fileParser.getInvalidEntries())) {
				Set<AffectedObject> invalidGroupAOs = new HashSet<>();
				for (String invalidEntry : fileParser.getInvalidEntries()) {
					invalidGroupAOs.add(new AffectedObject(EObjectType.UNIX_GROUPS_INVALID_ENTRY, invalidEntry));
				}
				
				addVfilerResultEntry(ResultType.USERS_GROUPS_PRECHECK_7MODE_GROUPS_INVALID_ENTRIES, 
						invalidGroupAOs);
			}
		} catch (FileNotFoundException e) {
			// The group file was not found on the 7mode system
			LOGGER.info(ConfigFileType.ETC_GROUP.getFilePath() + " file not found on the 7-Mode system", e);
		} catch (ZapiExecutionException e) {
			addControllerAcrVfilerAoResultEntry(
					ResultType.USERS_GROUPS_PRECHECK_7MODE_GROUPS_ZAPI_EXECUTION_EXCEPTION, e);
			LOGGER.error("Exception while trying to retrieve the unix groups data from 7-Mode", e);
		} catch (IOException e) {
			addControllerAcrVfilerAoResultEntry(
					ResultType.USERS_GROUPS_PRECHECK_7MODE_GROUPS_ZAPI_EXECUTION_EXCEPTION, e.getMessage());
			LOGGER.error("Exception while trying to retrieve the unix groups data from 7-Mode", e);
		}
		
		return unixGroupsData;
	}
	
	/**
	 * Returns true only when cgCmode exists and fetchUnixUsers completes; a ZAPI failure is
	 * recorded against the cluster with the SVM as affected object and returns false, so
	 * precheckUnixUsers skips the comparison instead of failing the precheck.
	 */
	private boolean getCModeUnixUsers() throws CredentialBankException, TransitionOperationException {
		boolean success = false;
		
		if (cgCmode != null) {
			try {
				cgCmode.fetchUnixUsers();
				success = true;
			} catch (ZapiExecutionException e) {
				addClusterAcrSvmAoResultEntry(
						ResultType.USERS_GROUPS_PRECHECK_CMODE_USERS_ZAPI_EXECUTION_EXCEPTION, e);
				LOGGER.error("Error getting the Unix users from the Cluster-Mode", e);
			}
		}
		return success;
	}
	
	/**
	 * Same contract as getCModeUnixUsers, for cluster UNIX groups.
	 */
	private boolean getCModeUnixGroups() throws CredentialBankException, TransitionOperationException {
		boolean success = false;
		
		if (cgCmode != null) {
			try {
				cgCmode.fetchUnixGroups();
				success = true;
			} catch (ZapiExecutionException e) {
				addClusterAcrSvmAoResultEntry(
						ResultType.USERS_GROUPS_PRECHECK_CMODE_GROUPS_ZAPI_EXECUTION_EXCEPTION, e);
				LOGGER.error("Error getting the Unix groups from the Cluster-Mode", e);
			}
		}
		return success;
	}

	/**
	 * Called before any check so the job reports this step while the files are read and compared.
	 */
	private void setOperationStep() throws JobManagerException{
		getJob().setCurrentStep(OperationStep.PRECHECKS_UNIX_USERS_GROUPS);
	}
	
	/**
	 * Attaches the affected objects to a 7-Mode vFiler result entry with no SVM context; used for
	 * length and invalid-entry findings.
	 */
	private void addVfilerResultEntry(ResultType resultType, Collection<AffectedObject> affectedObjects) {
		resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withAffectedObjects(affectedObjects));
	}
	
	/**
	 * Wraps a ZAPI exception in a vFiler affected object under a 7-Mode controller entry.
	 */
	private void addControllerAcrVfilerAoResultEntry(ResultType resultType, ZapiExecutionException e) {
		resultContainer.addResultEntry(resultType,
				get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
	}

	/**
	 * Variant for non-ZAPI failures that records only the error message on the vFiler affected
	 * object.
	 */
	private void addControllerAcrVfilerAoResultEntry(ResultType resultType, String errorMessage) {
		resultContainer.addResultEntry(resultType,
				get7ModeControllerAR().withAffectedObject(
						new AffectedObject(EObjectType.VFILER_UNIT, getVfiler()).withErrorMessage(errorMessage)));
	}
	
	/**
	 * Adds the target SVM name as a key-value pair so conflict entries show which SVM the 7-Mode
	 * objects collide with.
	 */
	private void addVfilerSvmResultEntry(ResultType resultType, Collection<AffectedObject> affectedObjects) {
		resultContainer.addResultEntry(resultType, get7ModeVfilerAR()
				.withKeyValuePair(getSvmSubAcr())
				.withAffectedObjects(affectedObjects));
	}
	
	/**
	 * A single-entry map keyed by the SVM type's singular label, valued with the current vserver
	 * name.
	 */
	private LinkedHashMap<String, String> getSvmSubAcr() {
		LinkedHashMap<String, String> subAcr = new LinkedHashMap<>();
		subAcr.put(EObjectType.SVM.getSingular(), getVserverName());
		return subAcr;
	}
	
	/**
	 * Records a cluster-side fetch failure against the cluster, with the SVM as affected object
	 * carrying the exception.
	 */
	private void addClusterAcrSvmAoResultEntry(ResultType resultType, ZapiExecutionException e) {
		resultContainer.addResultEntry(resultType,
				getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
	}
		
	/**
	 * Groups the checks that need only 7-Mode data; performAllPrechecks runs it on both branches,
	 * before any cluster comparison.
	 */
	private void run7ModeOnlyPrechecks() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		precheck7modeUnixUserGroupLength();
	}
}
