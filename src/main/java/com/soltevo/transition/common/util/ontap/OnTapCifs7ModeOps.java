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

/**
 * Caches vFiler CIFS data per instance; each fetch calls ONTAP only while its cached value is
 * empty or null.
 */
public class OnTapCifs7ModeOps {

	/**
	 * Filled by the share fetch methods and returned directly, so callers see and can change the
	 * cache.
	 */
	private final transient Map<String, CifsShareInfo> cifsShareInfoMap = new HashMap<String, CifsShareInfo>();

	private transient List<String> homeDirPathsList = new ArrayList<String>();

	private final transient ZapiRunner7Mode zapiRunner;

	private transient String cifsServerSid;


	private transient String cifsServerAdministratorSid;

	private transient CifsListConfigResponse cifsListConfigRes;

	private transient String cifsStatus;

	private transient List<String> netBiosAliases = new ArrayList<String>();

	private transient LocalUsersAndGroups7ModeUtils localUsersAndGroupsUtil;


	public OnTapCifs7ModeOps(ZapiRunner7Mode zapiRunner) {
		this.zapiRunner = zapiRunner;
		// Passes this instance to the helper, so the helper can reuse the cached lookups above.
		this.localUsersAndGroupsUtil = new LocalUsersAndGroups7ModeUtils(new OnTapGeneric7ModeOps(zapiRunner), this);		
	}

	/**
	 * @return the zapiRunner
	 */
	public ZapiRunner7Mode getZapiRunner() {
		return zapiRunner;
	}


	/**
	 * This method fetches the cifs configurations from the target vFiler.
	 * @return - CifsListConfigResponse - this object contains the CIFS configurations 
	 * 	information.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public CifsListConfigResponse fetchCifsConfigInfo() throws CredentialBankException, ZapiExecutionException {
		// If CIFS is not configured, the error is swallowed and null is returned; the call is then
		// repeated on the next invocation.
		if(cifsListConfigRes == null) {
			try{
			cifsListConfigRes = (CifsListConfigResponse) zapiRunner.executeVfilerizedZapi((APIRequest) new CifsListConfigRequest());
			} catch (ZapiExecutionException exception ) {
				if(ErrorEnum.ECIFSNOTCONFIGURED.getCode() != exception.getErrorCode()) {
					throw exception;
				}
			}
		}
		return cifsListConfigRes;
	} 

	/**
	 * This method returns cifs status on vFiler
	 * @return - String - cifs status on source vFiler.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public String fetchCifsStatus() throws CredentialBankException, ZapiExecutionException {
		// An empty status is not cached, so the request repeats until a non-empty value is
		// returned.
		if(StringUtils.isEmpty(cifsStatus)) {
			CifsStatusResponse response = (CifsStatusResponse) zapiRunner.executeVfilerizedZapi((APIRequest) new CifsStatusRequest());
			if(response != null) {
				cifsStatus = response.getStatus();
			}
		}
		return cifsStatus;
	}

	/**
	 * This method fetches the Net Bios aliases present on vFiler
	 * @return - List<String> - list of net bios aliases present on vFiler
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public List<String> fetchNetBiosAliases() throws CredentialBankException, ZapiExecutionException {
		// An empty alias list is never stored, so vFilers without aliases are queried on every
		// call.
		if(CollectionUtils.isEmpty(netBiosAliases)) {
			CifsNbaliasNamesGetResponse res = (CifsNbaliasNamesGetResponse) zapiRunner.executeVfilerizedZapi((APIRequest) new CifsNbaliasNamesGetRequest());
			if(res != null && !CollectionUtils.isEmpty(res.getNbaliasNames())) {
				netBiosAliases = res.getNbaliasNames();
			}
		}
		return netBiosAliases;
	}

	/**
	 * Returns SID of filer, derived from the SID of the Compliance Administrators group
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 * @throws IOException 
	 * @throws TransitionInternalException 
	 */

	public String fetchCIFSServerSid() throws ZapiExecutionException, CredentialBankException, TransitionInternalException, IOException {
		String serverSid = null;
		if (StringUtils.isEmpty(cifsServerSid)) {
			// Cached after the first success; a missing group raises an error instead of returning
			// null.
			serverSid = getSidForName("Compliance Administrators"); 
			if(StringUtils.isEmpty(serverSid)) {
				throw new TransitionInternalException(com.soltevo.transition.api.ErrorEnum.E_7MODE_COMPLIANCE_ADMIN_NOT_FOUND.getCode() , MsgKey.CIFS_LUG_7MODE_COMPLIANCE_ADMIN_NOT_FOUND.localize(zapiRunner.getVfilerHostName()) 
						,MsgKey.CIFS_LUG_7MODE_COMPLIANCE_ADMIN_NOT_FOUND_ACTION.localize(zapiRunner.getVfilerHostName()));
			}
			// Dropping the last dash-separated part (the RID) leaves the domain SID. For example,
			// "S-1-5-21-1-2-3-1000" becomes "S-1-5-21-1-2-3".
			serverSid = serverSid.substring(0, serverSid.lastIndexOf('-'));
			cifsServerSid = serverSid;
		}
		else {
			serverSid = cifsServerSid;
		}
		return serverSid;
	}

	/**
	 * Returns SID of the built-in Administrator user, built from the filer SID
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 * @throws IOException 
	 * @throws TransitionInternalException 
	 */

	public String fetchCIFSServerAdministratorSid() throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {

		if(StringUtils.isEmpty(cifsServerAdministratorSid)) {
			String serverSid = fetchCIFSServerSid();
			if (!StringUtils.isEmpty(serverSid)) {			
				// Appends RID 500 to the server SID, for example "S-1-5-21-1-2-3-500".
				cifsServerAdministratorSid =  serverSid + "-" + "500";
			}
		}
		return cifsServerAdministratorSid;
	}

	/**
	 * Finds and returns the SID from CIFS lookup command for a particular group, user, or
	 * well-known SID. 
	 * @throws IOException 
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public String getSidForName(String groupName) throws CredentialBankException, ZapiExecutionException, IOException {
		String sid = null;
		List<String> args = new ArrayList<String>();
		args.add("cifs");
		args.add("lookup");
		args.add(groupName);
		// The group name is passed as its own argument, so names with spaces stay whole.
		String output =	getZapiRunner().executeVfilerizedSystemCli(args).getCliOutput();
		if (StringUtils.isNotBlank(output)) {
			BufferedReader reader = new BufferedReader(new StringReader(output));
			String outputData = null;
			while ((outputData = reader.readLine()) != null) {
				// The first line starting with "SID" that contains "=" wins; the value is the text
				// after the first "=". Returns null if no such line exists.
				if (outputData.startsWith("SID")) {
					String[] tokens = outputData.split("=");
					if (tokens.length >= 2) {
						sid = tokens[1].trim();
						break;
					}				
				}
			}
		}
		return sid;
	}

	/**
	 * Finds and returns the name for a given SID, user, group, or
	 * well-known SID.
	 * 
	 */
	public String fetchNameForSid(String sid) throws CredentialBankException, ZapiExecutionException {
		String userName = null;
		// The SID is joined into a single command string, unlike getSidForName, which passes
		// separate arguments.
		SystemCliResponse cliResponse = zapiRunner.executeVfilerizedSystemCli("cifs lookup "+sid);
		if (cliResponse != null && cliResponse.getCliOutput() != null) {
			String cliResult = cliResponse.getCliOutput();
			if (cliResult.contains("name =")) {
				if(!cliResult.startsWith("name =")){
					// Trims any text before "name =" so the anchored pattern can match at the
					// start.
					cliResult = cliResult.substring(cliResult.indexOf("name ="));
				}
				// Without MULTILINE, "(.*)" stops at the first line break, so only the name line
				// is captured.
				Pattern pattern = Pattern.compile("^name = (.*)"); 
				Matcher matcher = pattern.matcher(cliResult);
				if (matcher.find()) {
					userName = matcher.group(1).trim();
				}
			}
		}
		return userName;
	}

	public UserNameFetchInfo fetchNameInfoForSid(String sid) throws CredentialBankException, ZapiExecutionException {
		UserNameFetchInfo userNameFetchInfo = new UserNameFetchInfo();
		String userName = null;
		SystemCliResponse cliResponse = zapiRunner.executeVfilerizedSystemCli("cifs lookup " + sid);
		// When there is no CLI output, the info object keeps its FAILED_TO_FETCH status.
		if (cliResponse != null && cliResponse.getCliOutput() != null) {
			String cliResult = cliResponse.getCliOutput();
			if (cliResult.contains("name =")) {
				if (!cliResult.startsWith("name =")) {
					// Drops anything before the first "name =" so the anchored pattern below can
					// match at the start of the text.
					cliResult = cliResult.substring(cliResult.indexOf("name ="));
				}
				// Without MULTILINE, ^ only matches the start of the text, and . stops at a line
				// break, so only the rest of the first "name =" line is taken.
				Pattern pattern = Pattern.compile("^name = (.*)");
				Matcher matcher = pattern.matcher(cliResult);
				if (matcher.find()) {
					userName = matcher.group(1).trim();
					userNameFetchInfo.setUserName(userName);
					userNameFetchInfo.setStatus(UserNameFetchInfo.FetchStatus.FETCHED);
				} else {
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

	/**
	 * This method fetches the list of home dir paths from vFiler.
	 * @return - List<String> list of home dir paths from vFiler
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public List<String> fetchHomeDirPathsList() throws CredentialBankException, ZapiExecutionException {
		// A vFiler with no home directory paths is queried again on every call.
		if(homeDirPathsList.isEmpty()) {
			CifsHomedirPathsGetRequest homeDirReq = new CifsHomedirPathsGetRequest();
			CifsHomedirPathsGetResponse homeDirRes = (CifsHomedirPathsGetResponse) zapiRunner.executeVfilerizedZapi((APIRequest) homeDirReq);
			if(homeDirRes != null && !CollectionUtils.isEmpty(homeDirRes.getHomedirPaths())) {
				homeDirPathsList = homeDirRes.getHomedirPaths();
			}
		}
		return homeDirPathsList;
	}

	/**
	 * This method returns cifs shares on vFiler, the returns information is a map
	 * containing share name as key and share details as value.
	 * @return - Map<String, CifsShareInfo> - map of cifs shares and their details
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Map<String, CifsShareInfo> fetchCifsShareInfoMap() throws CredentialBankException, ZapiExecutionException {
		if(cifsShareInfoMap.isEmpty()) {
			OntapVersion ontapVersion = zapiRunner.getStorageSystemVersion().getOntapVersion();
			// These releases need the pre-SN request and response types; their entries are
			// converted to the newer share type.
			if (ontapVersion == OntapVersion.BOILERMAKER || ontapVersion == OntapVersion.IRONCITY || ontapVersion == OntapVersion.ROLLINGROCK) {
				fetchPreSnCifsShareListInfoMap();
			} else {
				fetchCifsShareListInfoMap();
			}
		}
		return cifsShareInfoMap;
	}

	/**
	 * This method is to fetch the CIFS shares for Snce or Newer releases
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	private void fetchCifsShareListInfoMap() throws CredentialBankException, ZapiExecutionException {
		CifsShareListIterStartResponse sharesListStartRes = (CifsShareListIterStartResponse) zapiRunner.executeVfilerizedZapi((APIRequest) new CifsShareListIterStartRequest());
		// Shares are fetched in pages of up to 100 under the iterator tag; duplicate share names
		// overwrite earlier entries.
		CifsShareListIterNextRequest shareListNextReq = new CifsShareListIterNextRequest().withTag(sharesListStartRes.getTag()).withMaximum(100);		
		CifsShareListIterNextResponse sharesListNextRes;
		do {
			sharesListNextRes = (CifsShareListIterNextResponse) zapiRunner.executeVfilerizedZapi((APIRequest) shareListNextReq);	
			if(sharesListNextRes != null && !CollectionUtils.isEmpty(sharesListNextRes.getCifsShares())) {
				for(CifsShareInfo cifsShareInfoEntry : sharesListNextRes.getCifsShares()) {
					cifsShareInfoMap.put(cifsShareInfoEntry.getShareName(), cifsShareInfoEntry);
				}
			}
		}while(sharesListNextRes.getRecords() > 0);
		// Ends the server-side iterator; it is skipped if any page call throws.
		zapiRunner.executeVfilerizedZapi((APIRequest) new CifsShareListIterEndRequest().withTag(sharesListStartRes.getTag()));
	}	

	/**
	 * This method returns local groups present on vFiler.
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 * @throws IOException 
	 * @throws TransitionInternalException 
	 */
	public FilerLocalGroupsInfo fetchLocalGroupsInfo() throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
		return localUsersAndGroupsUtil.fetchLclGroupsConfig();
	}

	/**
	 * This method returns local users present on vFiler.
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 * @throws IOException 
	 * @throws TransitionInternalException 
	 */
	public FilerLocalUsersInfo fetchLocalUsersInfo() throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
		return localUsersAndGroupsUtil.fetchLclUsersConfig();
	}

	/**
	 * Fetches builtin group name to SID map using "cifs lookup" command 
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 * @throws IOException 
	 * @throws TransitionInternalException 
	 */
	public Map<String, String> fetchBuiltinGroupNameToSidMap() throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
		return localUsersAndGroupsUtil.fetchBuiltinGroupsToSidMap();
	}
	/**
	 * This method is to fetch the CIFS shares for Pre Snce releases i.e., for IC,BM, RR and older versions..
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	private void fetchPreSnCifsShareListInfoMap() throws CredentialBankException, ZapiExecutionException {
		CifsShareListIterStartResponse sharesListStartRes = (CifsShareListIterStartResponse) zapiRunner.executeVfilerizedZapi((APIRequest) new CifsShareListIterStartRequest());
		PreSnCifsShareListIterNextRequest preSNshareListNextReq = new PreSnCifsShareListIterNextRequest().withTag(sharesListStartRes.getTag()).withMaximum(100);
		PreSnCifsShareListIterNextResponse preSNsharesListNextRes;
		do {
			preSNsharesListNextRes = zapiRunner.executeVfilerizedZapi(preSNshareListNextReq);	
			if(preSNsharesListNextRes != null && !CollectionUtils.isEmpty(preSNsharesListNextRes.getCifsShares())) {
				for(PreSnCifsShareInfo cifsShareInfoEntry : preSNsharesListNextRes.getCifsShares()) {
					// Entries are stored in the newer share format so that callers see a single
					// type.
					cifsShareInfoMap.put(cifsShareInfoEntry.getShareName(), cifsShareInfoEntry.convertToSNstyleCifsShareInfo());
				}
			}
		}while(preSNsharesListNextRes.getRecords() > 0);
		zapiRunner.executeVfilerizedZapi((APIRequest) new CifsShareListIterEndRequest().withTag(sharesListStartRes.getTag()));
	}
	

	/**
	 * Fetches builtin user name to SID map using "cifs lookup" command 
	 */
	public Map<String, String> fetchBuiltinUserNameToSidMap() throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
		return localUsersAndGroupsUtil.fetchBuiltinUsersToSidMap();
	}

	/**
	 * This method returns true if audit option is enabled for the given vFiler
	 * @return - boolean true if the flag is ON
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public boolean isAuditEnabledOnVfiler() throws CredentialBankException, ZapiExecutionException {
		StringBuffer optionValue = new StringBuffer();
		// The option value is written into the buffer; true only if the option exists and equals
		// "on" exactly.
		boolean optionPresent = new OnTapGeneric7ModeOps(zapiRunner).getVFilerOnlyOptionValue("cifs.audit.enable",optionValue);
		if(optionPresent && "on".equals(optionValue.toString())) {
			return true;
		}
		return false;
	}
}
