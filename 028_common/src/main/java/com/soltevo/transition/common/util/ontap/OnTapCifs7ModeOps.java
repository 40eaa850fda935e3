package com.soltevo.transition.common.util.ontap;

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
 * OnTapCifs7ModeOps
 * Provides operations limited to non-SVM scope for a filer/vif 
 *  
 */
public class OnTapCifs7ModeOps {

    /**
     * Responses are cached per instance: each fetch method calls the filer only while its cache is
     * null or empty, so an empty result is fetched again on every call.
     */
    private final transient Map<String, CifsShareInfo> cifsShareInfoMap = new HashMap<>();
    private transient List<String> homeDirPathsList = new ArrayList<>();
    private final transient ZapiRunner7Mode zapiRunner;
    private transient String cifsServerSid;
    private transient String cifsServerAdministratorSid;
    private transient CifsListConfigResponse cifsListConfigRes;
    private transient String cifsStatus;
    private transient List<String> netBiosAliases = new ArrayList<>();
    private transient LocalUsersAndGroups7ModeUtils localUsersAndGroupsUtil;
    public OnTapCifs7ModeOps(ZapiRunner7Mode zapiRunner) throws CredentialBankException, ZapiExecutionException {
        this.zapiRunner = zapiRunner;
        this.localUsersAndGroupsUtil = new LocalUsersAndGroups7ModeUtils(new OnTapGeneric7ModeOps(zapiRunner), this);
    }

    public ZapiRunner7Mode getZapiRunner() {
        return zapiRunner;
    }

    /**
     * Fetches the CIFS configuration info, reusing the cached response if already fetched.
     * 
     * @return {@link CifsListConfigResponse}
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public CifsListConfigResponse fetchCifsConfigInfo() throws CredentialBankException, ZapiExecutionException {
        // When CIFS is not configured the cached response stays null, so the request is repeated
        // on every call and null is returned.
        if (cifsListConfigRes == null) {
            try {
                cifsListConfigRes = zapiRunner.executeVfilerizedZapi(new CifsListConfigRequest());
            } catch (ZapiExecutionException exception) {
                // Only ECIFSNOTCONFIGURED is swallowed; every other ZAPI error reaches the caller.
                if (ErrorEnum.ECIFSNOTCONFIGURED.getCode() != exception.getErrorCode()) {
                    // Cannot mask any other exceptions except "ECIFSNOTCONFIGURED"
                    throw exception;
                }
            } 
        }
        return cifsListConfigRes;
    }

    /**
     * Fetches the cifs status of the vif/filer.
     * @return the cifs status of the vif/filer
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String fetchCifsStatus() throws CredentialBankException, ZapiExecutionException{
        // A null response leaves the status null, and the request is sent again on the next call.
        if (StringUtils.isEmpty(cifsStatus)) {
            CifsStatusResponse response = zapiRunner.executeVfilerizedZapi(new CifsStatusRequest());
            if (response != null) {
                cifsStatus = response.getStatus();
            }
        }
        return cifsStatus;
    }

    /**
     * Fetches all the netbios aliases of the filer.
     * @return all the netbios aliases of the filer.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<String> fetchNetBiosAliases() throws CredentialBankException, ZapiExecutionException {
        if (CollectionUtils.isEmpty(netBiosAliases)) {
            CifsNbaliasNamesGetResponse res = zapiRunner.executeVfilerizedZapi(new CifsNbaliasNamesGetRequest());
            // A null or empty alias list keeps the cached empty list, so the caller gets an empty
            // list, never null.
            if ((res != null) && (!CollectionUtils.isEmpty(res.getNbaliasNames()))) {
                netBiosAliases = res.getNbaliasNames();
            }
        }
        return netBiosAliases;
    }

    /**
     * Fetches the SID of the CIFS server running on the filer/vif.
     * 
     * @return the SID of the CIFS server running on the filer/vif.
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     * @throws TransitionInternalException
     * @throws IOException
     */
    public String fetchCIFSServerSid() throws ZapiExecutionException, CredentialBankException, TransitionInternalException, IOException {
		String serverSid = null;
		// The server SID is taken from the Compliance Administrators group SID; a missing group
		// raises TransitionInternalException instead of returning null.
		if (StringUtils.isEmpty(cifsServerSid)){
			serverSid = getSidForName("Compliance Administrators");
			
			if (StringUtils.isEmpty(serverSid))
				throw new TransitionInternalException(com.soltevo.transition.api.ErrorEnum.E_7MODE_COMPLIANCE_ADMIN_NOT_FOUND.getCode(), 
						MsgKey.CIFS_LUG_7MODE_COMPLIANCE_ADMIN_NOT_FOUND.localize(zapiRunner.getVfilerHostName()),
						MsgKey.CIFS_LUG_7MODE_COMPLIANCE_ADMIN_NOT_FOUND_ACTION.localize(zapiRunner.getVfilerHostName()));
			
			// Compliance Administrators SID is <server SID>-<RID>
			// Trim the '-<RID>' portion
			serverSid = serverSid.substring(0, serverSid.lastIndexOf('-'));
			// The SID is cached without its last '-<RID>' part; for example,
			// S-1-5-21-10-20-30-1001 becomes S-1-5-21-10-20-30.
			cifsServerSid  = serverSid;
		}else{
			serverSid = cifsServerSid;
		}
		return serverSid;
    }

    /**
     * Fethces the SID of the CIFS Server of the filer/vif.
     * 
     * @return the SID of the CIFS Server of the filer/vif.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionInternalException
     * @throws IOException
     */
    public String fetchCIFSServerAdministratorSid() throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
        if (StringUtils.isEmpty(cifsServerAdministratorSid)) {
            String serverSid = fetchCIFSServerSid();
            // The Administrator SID is the server SID with RID 500 appended, for example
            // S-1-5-21-10-20-30 becomes S-1-5-21-10-20-30-500.
            if (!StringUtils.isEmpty(serverSid)) {
                // Administrator SID is CIFS Server SID + Administrator RID(500) SID
                cifsServerAdministratorSid = serverSid + "-" + "500";
            }
        }
        return cifsServerAdministratorSid;
    }
    /**
     * Returns what SID is having this name
     * Uses "cifs lookup <user name>"
     * @param groupName
     * @return SID
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws IOException
     */
	public String getSidForName(String groupName)
			throws CredentialBankException, ZapiExecutionException, IOException {
		String sid=null;
		List<String> args=new ArrayList<String>();
		args.add("cifs");
		args.add("lookup");
		args.add(groupName);
		// Arguments are passed as a list, so a group name with spaces such as Compliance
		// Administrators stays one argument.
		String output = getZapiRunner().executeVfilerizedSystemCli(args).getCliOutput();
		if (StringUtils.isNotBlank(output)) {
			BufferedReader reader = new BufferedReader(new StringReader(output));
			String outputData = null;
			while ((outputData = reader.readLine()) != null) {
				// Takes the first line starting with "SID" and returns the text after its first
				// '='; returns null when no such line exists.
				if (outputData.startsWith("SID")) {
					String[] tokens = outputData.split("=");
					if (tokens.length >= 2) {
                        sid = tokens[1].trim();
                        return sid;
					}
				}
			}
		} 
		return sid;
	}
    /**
     * Resolves SID to name using the cli command cifs lookup <sid>
     * 
     * @param sidName
     * @return 
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String fetchNameForSid(String sidName) throws CredentialBankException, ZapiExecutionException {
        String userName = null;

        // Here the SID is joined into a single command string, unlike the argument list used by
        // getSidForName.
        SystemCliResponse cliResponse = zapiRunner.executeVfilerizedSystemCli("cifs lookup " + sidName);
        if ((cliResponse != null) && (cliResponse.getCliOutput() != null)) {
            String cliResult = cliResponse.getCliOutput();
            if (cliResult.contains("name =")) {
                // Output before the first "name =" is dropped, so the anchored pattern below can
                // match from the start.
                if (!cliResult.startsWith("name =")) {
                    // Trim the beginning part that does not contain required output
                    cliResult = cliResult.substring(cliResult.indexOf("name ="));
                }
                Pattern pattern = Pattern.compile("^name = (.*)");
                Matcher matcher = pattern.matcher(cliResult);
                if (matcher.find()) {
                    userName = matcher.group(1).trim();
                }
            }
        }
        return userName;
    }

    /**
     * Fetches the home directory paths list.
     * 
     * @return the home directory paths list.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<String> fetchHomeDirPathsList() throws CredentialBankException, ZapiExecutionException {
        if (homeDirPathsList.isEmpty()) {
            CifsHomedirPathsGetRequest homeDirReq = new CifsHomedirPathsGetRequest();
            CifsHomedirPathsGetResponse homeDirRes = zapiRunner.executeVfilerizedZapi(homeDirReq);
            if ((homeDirRes != null) && (!CollectionUtils.isEmpty(homeDirRes.getHomedirPaths()))) {
                homeDirPathsList = homeDirRes.getHomedirPaths();
            }
        }
        return homeDirPathsList;
    }

    /**
     * Fetches a map of the CifsShareInfo using IteratorZAPI following (start, next..., end) call pattern.
     * 
     * @return a map of the CifsShareInfo using IteratorZAPI.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, CifsShareInfo> fetchCifsShareInfoMap() throws CredentialBankException, ZapiExecutionException {
        if (cifsShareInfoMap.isEmpty()) {
            // The release decides the response format: the listed releases return shares in the
            // pre-SN layout, and those are converted to CifsShareInfo before caching.
            OntapVersion ontapVersion = zapiRunner.getStorageSystemVersion().getOntapVersion();
            // these ontap versions return shares in the pre-SN format
            if((ontapVersion== OntapVersion.BOILERMAKER || ontapVersion==OntapVersion.IRONCITY || ontapVersion==OntapVersion.ROLLINGROCK)){
                fetchPreSnCifsShareListInfoMap();
            }else{
                fetchCifsShareListInfoMap();
            }
        }
        return cifsShareInfoMap;
    }

    /**
     * Iterates over all CIFS shares and fills the share info map.
     * 
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private void fetchCifsShareListInfoMap() throws CredentialBankException, ZapiExecutionException {
        CifsShareListIterStartResponse sharesListStartRes = zapiRunner.executeVfilerizedZapi(new CifsShareListIterStartRequest());
        // Shares are fetched up to 100 per page with the tag from the start call; the loop stops
        // once a page reports zero records.
        CifsShareListIterNextRequest shareListNextReq = new CifsShareListIterNextRequest().withTag(sharesListStartRes.getTag()).withMaximum(100);
        CifsShareListIterNextResponse sharesListNextRes;
        do {
             sharesListNextRes = zapiRunner.executeVfilerizedZapi(shareListNextReq);
            if ((sharesListNextRes != null) && (!CollectionUtils.isEmpty(sharesListNextRes.getCifsShares()))) {
                for (CifsShareInfo cifsShareInfoEntry : sharesListNextRes.getCifsShares()) {
                    // Entries are keyed by share name, so a later duplicate name replaces an
                    // earlier entry.
                    cifsShareInfoMap.put(cifsShareInfoEntry.getShareName(), cifsShareInfoEntry);
                }
            }
        } while(sharesListNextRes.getRecords() >0);
        // The end call releases the iterator tag; it runs only if the loop finished without an
        // exception.
        CifsShareListIterEndRequest sharesListEndRes = new CifsShareListIterEndRequest().withTag(sharesListStartRes.getTag());
        zapiRunner.executeVfilerizedZapi(sharesListEndRes);
    }
    
    /**
     * Fetches the local Groups configuration.
     * @return local Groups configuration.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionInternalException
     * @throws IOException
     */
    public FilerLocalGroupsInfo fetchLocalGroupsInfo() throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
    	return localUsersAndGroupsUtil.fetchLclGroupsConfig();
    }
    
    /**
     * Fethches local Users configuration.
     * 
     * @return local Users configuration.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionInternalException
     * @throws IOException
     */
    public FilerLocalUsersInfo fetchLocalUsersInfo() throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
        return localUsersAndGroupsUtil.fetchLclUsersConfig();
    }
    
    /**
     * Fetches the builtin group names to sid map.
     * 
     * @return the builtin group names to sid map.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionInternalException
     * @throws IOException
     */
    public Map<String, String> fetchBuiltinGroupNameToSidMap() throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException {
    	return localUsersAndGroupsUtil.fetchBuiltinGroupsToSidMap();
    }
    
    // Iterates over all CIFS shares in the pre-SN format and converts them to the SN style share info
    private void fetchPreSnCifsShareListInfoMap() throws CredentialBankException, ZapiExecutionException{
    	CifsShareListIterStartResponse sharesListStartRes = zapiRunner.executeVfilerizedZapi(new CifsShareListIterStartRequest());
    	PreSnCifsShareListIterNextRequest preSNshareListNextReq = new PreSnCifsShareListIterNextRequest().withTag(sharesListStartRes.getTag()).withMaximum(100);
    	PreSnCifsShareListIterNextResponse preSNsharesListNextRes;
    	do{
    		 preSNsharesListNextRes = zapiRunner.executeVfilerizedZapi(preSNshareListNextReq);
    		 if ((preSNsharesListNextRes != null) && (!CollectionUtils.isEmpty(preSNsharesListNextRes.getCifsShares()))) {
                 for (PreSnCifsShareInfo cifsShareInfoEntry : preSNsharesListNextRes.getCifsShares()) {
                     // Each pre-SN entry is converted before it is stored, so the map always holds
                     // SN-style CifsShareInfo.
                     cifsShareInfoMap.put(cifsShareInfoEntry.getShareName(), cifsShareInfoEntry.convertToSNstyleCifsShareInfo());
                 }
             }
    	}while(preSNsharesListNextRes.getRecords() >0);
    	CifsShareListIterEndRequest sharesListEndRes = new CifsShareListIterEndRequest().withTag(sharesListStartRes.getTag());
        zapiRunner.executeVfilerizedZapi(sharesListEndRes);	
    }
    
    public Map<String, String> fetchBuiltinUserNameToSidMap() throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException{
       return localUsersAndGroupsUtil.fetchBuiltinUsersToSidMap();
    }
    public boolean isAuditEnabledOnVfiler() throws CredentialBankException, ZapiExecutionException{
    	// getVFilerOnlyOptionValue fills this buffer with the option value.
    	StringBuffer optionValue = new StringBuffer();
    	boolean optionPresent= new OnTapGeneric7ModeOps(zapiRunner).getVFilerOnlyOptionValue("cifs.audit.enable",optionValue );
    	// Auditing counts as enabled only when the option exists and its value is exactly "on".
    	return optionPresent && "on".equals(optionValue.toString());
    }

}
