/*
 * Reads the CIFS settings of a 7-Mode storage system through a vfiler-scoped ZAPI runner. It
 * covers config, status, NetBIOS aliases, home directory paths, shares, audit setting and SIDs,
 * the SIDs found by parsing "cifs lookup" CLI output. Most fetch methods keep their first
 * non-empty result in a field and return that field on later calls, so one instance holds the
 * state for one system. An empty or null result is not cached, so the next call queries the system
 * again. Shares are read through a start/next/end iterator, and local user and group work goes to
 * a helper built in the constructor.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.cifs.CifsHomedirPathsGetRequest;
import com.soltevo.ontap.api.cifs.CifsHomedirPathsGetResponse;
import com.soltevo.ontap.api.cifs.CifsListConfigRequest;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.cifs.CifsNbaliasNamesGetRequest;
import com.soltevo.ontap.api.cifs.CifsNbaliasNamesGetResponse;
import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.ontap.api.cifs.CifsShareListIterEndRequest;
import com.soltevo.ontap.api.cifs.CifsShareListIterNextRequest;
import com.soltevo.ontap.api.cifs.CifsShareListIterNextResponse;
import com.soltevo.ontap.api.cifs.CifsShareListIterStartRequest;
import com.soltevo.ontap.api.cifs.CifsShareListIterStartResponse;
import com.soltevo.ontap.api.cifs.CifsStatusRequest;
import com.soltevo.ontap.api.cifs.CifsStatusResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionInternalException;
import com.soltevo.transition.common.shared.utils.OntapVersion;
import com.soltevo.transition.common.util.FilerLocalGroupsInfo;
import com.soltevo.transition.common.util.FilerLocalUsersInfo;
import com.soltevo.transition.common.util.LocalUsersAndGroups7ModeUtils;
import com.soltevo.transition.common.util.MsgKey;
import com.soltevo.transition.common.util.pre.sn.cifs.PreSnCifsShareInfo;
import com.soltevo.transition.common.util.pre.sn.cifs.PreSnCifsShareListIterNextRequest;
import com.soltevo.transition.common.util.pre.sn.cifs.PreSnCifsShareListIterNextResponse;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class OnTapCifs7ModeOps {

	private transient final ZapiRunner7Mode zapiRunner;

	/**
	 * Keyed by share name, so a later entry with the same name replaces an earlier one. It is
	 * filled only by the two share-iterator methods.
	 */
	private final transient Map<String, CifsShareInfo> cifsShareInfoMap = new HashMap<>();

	private transient String cifsServerSid;
	private transient String cifsServerAdministratorSid;

	private transient List<String> homeDirPathsList = new ArrayList<>();

	/**
	 * Stays null when CIFS is not configured, so each later call of fetchCifsConfigInfo asks the
	 * system again.
	 */
	private transient CifsListConfigResponse cifsListConfigRes;

	private transient String cifsStatus;

	private transient List<String> netBiosAliases = new ArrayList<>();

	private transient LocalUsersAndGroups7ModeUtils localUsersAndGroupsUtil;

	public OnTapCifs7ModeOps(ZapiRunner7Mode zapiRunner) {
		this.zapiRunner = zapiRunner;
		// The helper receives this instance, so its calls back into the fetch methods here use and
		// fill the same cached fields.
		localUsersAndGroupsUtil = new LocalUsersAndGroups7ModeUtils(new OnTapGeneric7ModeOps(zapiRunner), this);
	}
	
	public ZapiRunner7Mode getZapiRunner() {
		return zapiRunner;
	}
	
	public CifsListConfigResponse fetchCifsConfigInfo() throws CredentialBankException, ZapiExecutionException {
		if (cifsListConfigRes == null) {
			try {
				cifsListConfigRes = (CifsListConfigResponse) zapiRunner.executeVfilerizedZapi(new CifsListConfigRequest());
			} catch (ZapiExecutionException exception) {
				// Only the not-configured error is absorbed, and the method then returns null.
				// Every other ZAPI error reaches the caller.
				if (ErrorEnum.ECIFSNOTCONFIGURED.getCode() != exception.getErrorCode()) {
					throw exception;
				}
			}
		}
		return cifsListConfigRes;
	}
	
	public String fetchCifsStatus() throws CredentialBankException, ZapiExecutionException {
		// A null or empty cached status triggers a new query. A null response leaves the field as
		// it was.
		if (StringUtils.isEmpty(cifsStatus)) {
			CifsStatusResponse response = (CifsStatusResponse ) zapiRunner.executeVfilerizedZapi(new CifsStatusRequest());
			if (response != null) {
				cifsStatus = response.getStatus();
			}
		}
		return cifsStatus;
	}
	
	public List<String> fetchNetBiosAliases() throws CredentialBankException, ZapiExecutionException {
		// If the system reports no aliases, the list stays empty and every call issues the ZAPI
		// again.
		if (CollectionUtils.isEmpty(netBiosAliases)) {
			CifsNbaliasNamesGetResponse res = (CifsNbaliasNamesGetResponse) zapiRunner.executeVfilerizedZapi(new CifsNbaliasNamesGetRequest());
			if (res != null && !CollectionUtils.isEmpty(res.getNbaliasNames())) {
				netBiosAliases = res.getNbaliasNames();
			}
		}
		return netBiosAliases;
	}

	/**
	 * Looks up the SID of the "Compliance Administrators" group and drops its last dash-separated
	 * part. For example, "S-1-5-21-1-2-3-1001" becomes the cached "S-1-5-21-1-2-3". A null or
	 * empty lookup result raises TransitionInternalException instead of caching anything.
	 */
	public String fetchCIFSServerSid()
			throws ZapiExecutionException, CredentialBankException, TransitionInternalException, IOException {
		String serverSid = null;
		if (StringUtils.isEmpty(cifsServerSid)) {
			// CIFS server info not fetched yet
			serverSid = getSidForName("Compliance Administrators");
			if (StringUtils.isEmpty(serverSid)) {
				throw new TransitionInternalException(com.soltevo.transition.api.ErrorEnum.E_7MODE_COMPLIANCE_ADMIN_NOT_FOUND.getCode(),
						MsgKey.CIFS_LUG_7MODE_COMPLIANCE_ADMIN_NOT_FOUND.localize(zapiRunner.getVfilerHostName()),
						MsgKey.CIFS_LUG_7MODE_COMPLIANCE_ADMIN_NOT_FOUND_ACTION
								.localize(zapiRunner.getVfilerHostName()));
			}
			serverSid = serverSid.substring(0, serverSid.lastIndexOf('-'));
			cifsServerSid = serverSid;
		} else {
			// server sid already present in cifsServerSid
			serverSid = cifsServerSid;
		}
		return serverSid;
	}

	public String fetchCIFSServerAdministratorSid()
			throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
		if (StringUtils.isEmpty(cifsServerAdministratorSid)) {
			// fetch registry cifs server sid from filer.
			String serverSid = fetchCIFSServerSid();
			if (!StringUtils.isEmpty(serverSid)) {
				// Builds the administrator SID from the server SID. For example, "S-1-5-21-1-2-3"
				// becomes "S-1-5-21-1-2-3-500".
				cifsServerAdministratorSid = serverSid + "-" + "500";
			}
		}
		return cifsServerAdministratorSid;

	}

	/**
	 * Runs "cifs lookup <name>" as a CLI call and reads the output line by line. It returns the
	 * trimmed text after the first "=" on the first line that starts with "SID" and has at least
	 * two tokens. Blank output, or no such line, gives null.
	 */
	public String getSidForName(String groupName) throws CredentialBankException, ZapiExecutionException, IOException {
		String sid = null;
		List<String> args = new ArrayList<String>();
		args.add("cifs");
		args.add("lookup");
		args.add(groupName);

		String output = getZapiRunner().executeVfilerizedSystemCli(args).getCliOutput();

		if (StringUtils.isNotBlank(output)) {
			BufferedReader reader = new BufferedReader(new StringReader(output));
			String outputData = null;
			while ((outputData = reader.readLine()) != null)
				if (outputData.startsWith("SID")) {
					// split drops everything after a second "=", so only the text between the
					// first and second "=" is taken.
					String[] tokens = outputData.split("=");
					if (tokens.length >= 2) {
						sid = tokens[1].trim();
						break;
					}
				}
		}
		return sid;
	}

	/**
	 * Reverse lookup of a SID with three outcomes. A matched name sets FETCHED, an unmapped SID
	 * sets STALE, and any other output is stored only as error info. A null response or null
	 * output returns the object as it was built.
	 */
	public UserNameFetchInfo fetchNameInfoForSid(String sid) throws CredentialBankException, ZapiExecutionException {
		UserNameFetchInfo userNameFetchInfo = new UserNameFetchInfo();
		String userName = null;
		SystemCliResponse cliResponse = zapiRunner.executeVfilerizedSystemCli("cifs lookup " + sid);
		if (cliResponse != null && cliResponse.getCliOutput() != null) {
			String cliResult = cliResponse.getCliOutput();
			if (cliResult.contains("name =")) {
				if (!cliResult.startsWith("name =")) {
					cliResult = cliResult.substring(cliResult.indexOf("name ="));
				}
				Pattern pattern = Pattern.compile("^name = (.*)");
				Matcher matcher = pattern.matcher(cliResult);
				if (matcher.find()) {
					userName = matcher.group(1).trim();
					userNameFetchInfo.setUserName(userName);
					userNameFetchInfo.setStatus(UserNameFetchInfo.FetchStatus.FETCHED);
				} else {
					// Reached when "name =" is not followed by a space, such as "name =\n". The
					// raw text from "name =" onward is kept as the error.
					userNameFetchInfo.setErrorInfo(cliResult);
				}

			} else if (cliResult.contains("STATUS_NONE_MAPPED") || cliResult.contains("0xc0000073")) {
				// cli output says SID not currently mapped to any user account
				userNameFetchInfo.setErrorInfo("STATUS_NONE_MAPPED (0xc0000073)");
				userNameFetchInfo.setStatus(UserNameFetchInfo.FetchStatus.STALE);
			} else {
				userNameFetchInfo.setErrorInfo(cliResult);
			}
		}
		return userNameFetchInfo;
	}

	public List<String> fetchHomeDirPathsList() throws CredentialBankException, ZapiExecutionException {
		// Cached only once the system returns a non-empty list of paths.
		if (homeDirPathsList.isEmpty()) {
			CifsHomedirPathsGetRequest homeDirReq = new CifsHomedirPathsGetRequest();
			CifsHomedirPathsGetResponse homeDirRes = (CifsHomedirPathsGetResponse) zapiRunner
					.executeVfilerizedZapi(homeDirReq);

			if ((homeDirRes != null) && !CollectionUtils.isEmpty(homeDirRes.getHomedirPaths())) {
				homeDirPathsList = homeDirRes.getHomedirPaths();
			}
		}
		return homeDirPathsList;
	}

	public Map<String, CifsShareInfo> fetchCifsShareInfoMap() throws CredentialBankException, ZapiExecutionException {
		// The map is filled once and then returned as the same live object. Changes a caller makes
		// to it show in later calls. A system with no shares is queried again on every call.
		if (cifsShareInfoMap.isEmpty()) {
			// BOILERMAKER, IRONCITY and ROLLINGROCK use the pre-SN next request and share types.
			// Every other version uses the standard ones.
			OntapVersion ontapVersion = zapiRunner.getStorageSystemVersion().getOntapVersion();
			// older versions are iterated with the pre-SN share list requests
			if (ontapVersion == OntapVersion.BOILERMAKER || ontapVersion == OntapVersion.IRONCITY
					|| ontapVersion == OntapVersion.ROLLINGROCK) {
				fetchPreSnCifsShareListInfoMap();
			} else {
				fetchCifsShareListInfoMap();
			}
		}
		return cifsShareInfoMap;
	}

	/**
	 * Opens an iterator whose tag is reused for each next request. It pulls pages of at most 100
	 * shares until a page reports zero records, then closes the iterator with the same tag.
	 */
	private void fetchCifsShareListInfoMap() throws CredentialBankException, ZapiExecutionException {

		CifsShareListIterStartResponse sharesListStartRes = (CifsShareListIterStartResponse) zapiRunner
				.executeVfilerizedZapi(new CifsShareListIterStartRequest());

		CifsShareListIterNextRequest shareListNextReq = new CifsShareListIterNextRequest().withTag(sharesListStartRes.getTag()).withMaximum(100);
		CifsShareListIterNextResponse sharesListNextRes = null;

		do {
			sharesListNextRes = (CifsShareListIterNextResponse) zapiRunner.executeVfilerizedZapi(shareListNextReq);
			if ((sharesListNextRes != null) && !CollectionUtils.isEmpty(sharesListNextRes.getCifsShares())) {
				for (CifsShareInfo cifsShareInfoEntry : sharesListNextRes.getCifsShares()) {
					cifsShareInfoMap.put(cifsShareInfoEntry.getShareName(), cifsShareInfoEntry);
				}
			}
		} while (sharesListNextRes.getRecords() > 0);

		// Reached only if no call in the loop threw, so an exception there leaves the iterator tag
		// open.
		zapiRunner.executeVfilerizedZapi(new CifsShareListIterEndRequest().withTag(sharesListStartRes.getTag()));
	}
	
	/**
	 * The local user and group methods, and the builtin name-to-SID maps, are delegated to the
	 * helper made in the constructor.
	 */
	public FilerLocalGroupsInfo fetchLocalGroupsInfo()
			throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
		return localUsersAndGroupsUtil.fetchLclGroupsConfig();
	}

	public FilerLocalUsersInfo fetchLocalUsersInfo()
			throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
		return localUsersAndGroupsUtil.fetchLclUsersConfig();
	}

	public Map<String, String> fetchBuiltinGroupNameToSidMap()
			throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
		return localUsersAndGroupsUtil.fetchBuiltinGroupsToSidMap();
	}

	/**
	 * Walks the same start/next/end iterator as the standard path, but with the pre-SN next
	 * request.
	 */
	private void fetchPreSnCifsShareListInfoMap() throws CredentialBankException, ZapiExecutionException {

		CifsShareListIterStartResponse sharesListStartRes = (CifsShareListIterStartResponse) zapiRunner
				.executeVfilerizedZapi(new CifsShareListIterStartRequest());

		PreSnCifsShareListIterNextRequest preSNshareListNextReq = new PreSnCifsShareListIterNextRequest()
				.withTag(sharesListStartRes.getTag()).withMaximum(100);
		PreSnCifsShareListIterNextResponse preSNsharesListNextRes = null;

		do {
			preSNsharesListNextRes = (PreSnCifsShareListIterNextResponse) zapiRunner
					.executeVfilerizedZapi(preSNshareListNextReq);
			if ((preSNsharesListNextRes != null) && !CollectionUtils.isEmpty(preSNsharesListNextRes.getCifsShares())) {
				for (PreSnCifsShareInfo cifsShareInfoEntry : preSNsharesListNextRes.getCifsShares()) {
					// Each pre-SN entry is converted, so the map holds the same CifsShareInfo type
					// whatever the ONTAP version.
					cifsShareInfoMap.put(cifsShareInfoEntry.getShareName(),cifsShareInfoEntry.convertToSNstyleCifsShareInfo());					
				}
			}
		} while (preSNsharesListNextRes.getRecords() > 0);

		zapiRunner.executeVfilerizedZapi(new CifsShareListIterEndRequest().withTag(sharesListStartRes.getTag()));
	}

	public Map<String, String> fetchBuiltinUserNameToSidMap()
			throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
		return localUsersAndGroupsUtil.fetchBuiltinUsersToSidMap();
	}

	/**
	 * Reads the vfiler-only option "cifs.audit.enable" into the buffer through a new
	 * OnTapGeneric7ModeOps on each call.
	 */
	public boolean isAuditEnabledOnVfiler() throws CredentialBankException, ZapiExecutionException {
		StringBuffer optionValue = new StringBuffer();
		boolean optionPresent = new OnTapGeneric7ModeOps(zapiRunner).getVFilerOnlyOptionValue("cifs.audit.enable",
				optionValue);
		// True only when the option exists and its value is exactly "on", case-sensitive. A
		// missing option, "off" or "ON" gives false.
		if (optionPresent && "on".equals(optionValue.toString()))
			return true;
		return false;
	}
}
