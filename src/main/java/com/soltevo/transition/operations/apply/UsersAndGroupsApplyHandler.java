/*
 * Reads the translated users-and-groups JSON from the project's CTA directory and creates each
 * entry on the Vserver through vserverized ZAPI calls. The work runs in a fixed order: CIFS local
 * groups, then CIFS local users, then UNIX groups, then UNIX users. Each failed request adds a
 * failure result entry and is logged, and the loop moves on to the next item. Each category that
 * has at least one success adds one success entry listing the objects created. Every CIFS user is
 * sent with a freshly generated random password.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.ontap.api.cifs.CifsLocalGroupCreateRequest;
import com.soltevo.ontap.api.cifs.CifsLocalUserCreateRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixGroupCreateRequest;
import com.soltevo.ontap.api.namemapping.NameMappingUnixUserCreateRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.UsersAndGroupsTranslatePojo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to apply the translated CIFS local users and groups and the UNIX users
 * and groups on the Vserver.
 */
public class UsersAndGroupsApplyHandler extends AbstractOp {
	/**
	 * the logger
	 */
	public static final Logger LOGGER = LoggerFactory
			.getLogger(UsersAndGroupsApplyHandler.class);

	/**
	 * ObjectMapper builds object from json, and goes the other way too
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);

	/**
	 * construct a {@link UsersAndGroupsApplyHandler} object
	 * 
	 * @param operationsInfoCache
	 *            the {@link TransitionOperationsInfoCache} from the current Op
	 * @throws TransitionSessionException
	 *             if failed in getting necessary info from operation sessions
	 *             info
	 * @throws TransitionOperationException
	 *             if there is an error in building command object
	 * @throws CredentialBankException
	 *             if there is no credential available in the credential bank
	 * @throws ZapiExecutionException
	 *             if there is an issue in executing ZAPIs
	 */
	public UsersAndGroupsApplyHandler(
			TransitionOperationsInfoCache operationsInfoCache)
			throws TransitionSessionException, TransitionOperationException,
			CredentialBankException, ZapiExecutionException {
		// Needs no setup of its own: the translate file and message map are loaded on each call to
		// execute, not here.
		super(operationsInfoCache);
	}

	/**
	 * executes the task
	 * 
	 * @throws TransitionSessionException
	 *             if there is an error in getting a session
	 * @throws TransitionOperationException
	 *             if there is an error in executing a operation
	 * @throws TransitionMessagesException
	 *             if there is an issue in parsing Operational messages json
	 *             file
	 * @throws CredentialBankException
	 *             if there is an error in getting/storing credentials
	 */
	@Override
	public void execute() throws TransitionSessionException,
			TransitionOperationException, TransitionMessagesException,
			CredentialBankException {
		// Starts as null so it is definitely assigned after the try block; a failed read throws
		// before it is used.
		UsersAndGroupsTranslatePojo usrGrpTransPojo = null;
		try {
			// MAPPER is static and shared, so holding its lock lets only one handler instance read
			// a translate file at a time.
			synchronized (MAPPER) {
				// The file name is fixed; the directory comes from the current session info cache,
				// so each project reads its own copy.
				File fName = new File(CommonProjectPathUtils.getCtaDir(getSessionInfoCache()),
						"UsersAndGroups-translate-config.json");
				usrGrpTransPojo = MAPPER.readValue(fName,
						UsersAndGroupsTranslatePojo.class);
			}
		} catch (IOException e) {
			LOGGER.error("Error while loading pojo", e);
			// Wrapping the IOException ends execute before any ZAPI is sent, so a missing or
			// malformed file applies nothing.
			throw new TransitionOperationInternalException(e);
		}

		// The CIFS message file supplies the "users.groups.apply" entries for all four categories,
		// UNIX ones included.
		Map<String, OperationalMessageInfo> cifsOperationalMessageMap = JsonMessagesWrapper
				.parsePrecheckFile(
						JsonMessagesFileTypes.CIFS)
				.getOperationalMessageObject();

		// CommonUtil.isEmtyList guards each category, so an absent or empty list adds no result
		// entries at all.
		if (!CommonUtil.isEmtyList(usrGrpTransPojo.getCifsGroups())) {
			// Collects only the groups whose create call returned without an exception, for the
			// single success entry below.
			List<AffectedObject> appliedCifsGroups = new ArrayList<>();
			for (CifsLocalGroupCreateRequest cifsGrp : usrGrpTransPojo
					.getCifsGroups()) {
				try {
					getZapiRunners().executeCModeVserverizedZapi(cifsGrp);
					appliedCifsGroups.add(new AffectedObject(
							EObjectType.ADMIN_GROUP, cifsGrp.getGroupName()));
				} catch (ZapiExecutionException e) {
					// The message options are the object kind, its name, the ZAPI error code and
					// its message, in that order; the other three categories follow the same
					// layout.
					addResultEntry(cifsOperationalMessageMap
							.get("users.groups.apply")
							.getResultEntry("zapi.execution.exception")
							.withDescriptionOptions(getVserverName())
							.withMessageOptions("cifs local group",
									cifsGrp.getGroupName(), e.getErrorCode(),
									e.getMessage())
							.withCorrectiveActionOptions("cifs local group"));
					LOGGER.error("Exception while applying the local"
							+ " group on the Vserver", e);
				}
			}
			// A category in which every request failed reports only its failure entries, with no
			// empty success entry.
			if (!CommonUtil.isEmtyList(appliedCifsGroups)) {
				addResultEntry(cifsOperationalMessageMap
						.get("users.groups.apply")
						.getResultEntry("success")
						.withDescriptionOptions(getVserverName())
						.withMessageOptions("cifs local groups")
						.withAffectedObjects(appliedCifsGroups));
			}
		}
		if (!CommonUtil.isEmtyList(usrGrpTransPojo.getCifsUsers())) {
			List<AffectedObject> appliedCifsUsers = new ArrayList<>();
			for (CifsLocalUserCreateRequest cifsUsr : usrGrpTransPojo
					.getCifsUsers()) {
				try {
					// The password is set on the request just before it is sent, so each user gets
					// a different value; it is not written to any result entry or log here.
					getZapiRunners().executeCModeVserverizedZapi(
							cifsUsr.withUserPassword(newPassword(12)));
					appliedCifsUsers.add(new AffectedObject(
							EObjectType.ADMIN_USER, cifsUsr.getUserName()));
				} catch (ZapiExecutionException e) {
					addResultEntry(cifsOperationalMessageMap
							.get("users.groups.apply")
							.getResultEntry("zapi.execution.exception")
							.withDescriptionOptions(getVserverName())
							.withMessageOptions("cifs local user",
									cifsUsr.getUserName(), e.getErrorCode(),
									e.getMessage())
							.withCorrectiveActionOptions("cifs local user"));
					LOGGER.error(
							"Exception while applying the local user on the Vserver",
							e);
				}
			}
			if (!CommonUtil.isEmtyList(appliedCifsUsers)) {
				addResultEntry(cifsOperationalMessageMap
						.get("users.groups.apply")
						.getResultEntry("success")
						.withDescriptionOptions(getVserverName())
						.withMessageOptions("cifs local users")
						.withAffectedObjects(appliedCifsUsers));
			}
		}
		// UNIX groups come after both CIFS categories; a failure in an earlier category never
		// stops this one.
		if (!CommonUtil.isEmtyList(usrGrpTransPojo.getUnixGroups())) {
			List<AffectedObject> appliedUnixGroups = new ArrayList<>();
			for (NameMappingUnixGroupCreateRequest uxGrp : usrGrpTransPojo
					.getUnixGroups()) {
				try {
					getZapiRunners().executeCModeVserverizedZapi(uxGrp);
					appliedUnixGroups.add(new AffectedObject(
							EObjectType.UNIX_GROUP, uxGrp.getGroupName()));
				} catch (ZapiExecutionException e) {
					addResultEntry(cifsOperationalMessageMap
							.get("users.groups.apply")
							.getResultEntry("zapi.execution.exception")
							.withDescriptionOptions(getVserverName())
							.withMessageOptions("unix group",
									uxGrp.getGroupName(), e.getErrorCode(),
									e.getMessage())
							.withCorrectiveActionOptions("unix group"));
					LOGGER.error(
							"Exception while applying the unix group on the Vserver",
							e);
				}
			}
			if (!CommonUtil.isEmtyList(appliedUnixGroups)) {
				addResultEntry(cifsOperationalMessageMap
						.get("users.groups.apply")
						.getResultEntry("success")
						.withDescriptionOptions(getVserverName())
						.withMessageOptions("unix groups")
						.withAffectedObjects(appliedUnixGroups));
			}
		}
		if (!CommonUtil.isEmtyList(usrGrpTransPojo.getUnixUsers())) {
			List<AffectedObject> appliedUnixUsers = new ArrayList<>();
			for (NameMappingUnixUserCreateRequest uxUsr : usrGrpTransPojo
					.getUnixUsers()) {
				try {
					// As in the other categories, only the ZAPI exception is caught here; other
					// exceptions from the call leave execute.
					getZapiRunners().executeCModeVserverizedZapi(uxUsr);
					appliedUnixUsers.add(new AffectedObject(
							EObjectType.UNIX_USER, uxUsr.getUserName()));
				} catch (ZapiExecutionException e) {
					addResultEntry(cifsOperationalMessageMap
							.get("users.groups.apply")
							.getResultEntry("zapi.execution.exception")
							.withDescriptionOptions(getVserverName())
							.withMessageOptions("unix user",
									uxUsr.getUserName(), e.getErrorCode(),
									e.getMessage())
							.withCorrectiveActionOptions("unix user"));
					LOGGER.error(
							"Exception while applying the unix user on the Vserver",
							e);
				}
			}
			// The message option names the category ("unix users") and the affected objects carry
			// each individual name.
			if (!CommonUtil.isEmtyList(appliedUnixUsers)) {
				addResultEntry(cifsOperationalMessageMap
						.get("users.groups.apply")
						.getResultEntry("success")
						.withDescriptionOptions(getVserverName())
						.withMessageOptions("unix users")
						.withAffectedObjects(appliedUnixUsers));
			}
		}

	}

	// Create new random password
	private String newPassword(int length) {
		// Four character sets: lowercase letters, uppercase letters, digits and a set of symbols.
		String legalCharSet1 = "abcdefghijklmnopqrstuvwxyz";
		String legalCharSet2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String legalCharSet3 = "0123456789";
		String legalCharSet4 = "/\\[]:|<>+=;?*";

		StringBuilder sb = new StringBuilder();
		// SecureRandom draws every character, so the values are not predictable from a seed.
		SecureRandom rnd = new SecureRandom();
		// The loop runs four times, and each pass appends one character from each set in a fixed
		// order, so the result is always 16 characters.
		for (int i = 0; i < 4; i++) {
			// The remainder of nextInt() by the set size lies between -(size-1) and size-1, and
			// Math.abs maps it into 0..size-1. For example, -53 % 26 is -1, which gives index 1,
			// the letter 'b'. Taking abs after the modulo means Integer.MIN_VALUE causes no
			// overflow.
			sb.append(legalCharSet1.charAt(Math.abs(rnd.nextInt()
					% legalCharSet1.length())));
			sb.append(legalCharSet2.charAt(Math.abs(rnd.nextInt()
					% legalCharSet2.length())));
			sb.append(legalCharSet3.charAt(Math.abs(rnd.nextInt()
					% legalCharSet3.length())));
			// The symbol set holds 13 characters, so the index here runs from 0 to 12.
			sb.append(legalCharSet4.charAt(Math.abs(rnd.nextInt()
					% legalCharSet4.length())));
		}
		// Returns a new string on each call; nothing is cached between users.
		return (sb.toString());
	}
}
