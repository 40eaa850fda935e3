package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.exports.ExportPolicyCreateRequest;
import com.soltevo.ontap.api.exports.ExportPolicyGetIterRequest;
import com.soltevo.ontap.api.exports.ExportPolicyGetIterResponse;
import com.soltevo.ontap.api.exports.ExportPolicyInfo;
import com.soltevo.ontap.api.exports.ExportRuleCreateRequest;
import com.soltevo.ontap.api.exports.ExportRuleGetIterRequest;
import com.soltevo.ontap.api.exports.ExportRuleGetIterResponse;
import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.file.FileCreateDirectoryRequest;
import com.soltevo.ontap.api.file.FileGetFileInfoRequest;
import com.soltevo.ontap.api.file.FileGetFileInfoResponse;
import com.soltevo.ontap.api.file.FileInfo;
import com.soltevo.ontap.api.file.FileListDirectoryIterRequest;
import com.soltevo.ontap.api.nfs.NfsInfo;
import com.soltevo.ontap.api.nfs.NfsServiceGetRequest;
import com.soltevo.ontap.api.nfs.NfsServiceGetResponse;
import com.soltevo.ontap.api.qtree.QtreeModifyRequest;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.CommonNfsUtil;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * <p> This class has C-Mode operations related to NFS.
 * For example, fetching of export rules etc.
 */
public class OnTapNfsCModeOps {

    /**
     * Cache of policy name to its rules, filled lazily by fetchVserverExportRules and emptied only
     * by refreshAndFetchVserverExportRules. Policies with no rules map to an empty list, not to a
     * missing key.
     */
    private final transient Map<String, List<ExportRuleInfo>> exportPolicyToExportRulesMap = new HashMap<>();
    private final transient ZapiRunnerCMode zapiRunner;

    private transient OnTapGenericCModeOps cModeOutboundOps;

    /**
     * Cached result of the NFS service query. A null result from the query is not cached, so the
     * next call asks the system again.
     */
    private transient NfsInfo inMemoryVserverNfsInfo;

    private transient Boolean isNfsEnabled;

    /**
     * Basic constructor
     *
     * @param zapiRunner zapi runner instance
     */
    public OnTapNfsCModeOps(ZapiRunnerCMode zapiRunner) {
        this.zapiRunner = zapiRunner;
        this.cModeOutboundOps = new OnTapGenericCModeOps(zapiRunner);
    }

    public ZapiRunnerCMode getZapiRunner() {
        return zapiRunner;
    }

    /**
     * Function to check path existence on the junction path of the vserver
     *
     * @param pathToVerify the path to verify on the vservers junction
     * @return true if it exists, false otherwise
     * @throws CredentialBankException when there is an exception reading credentials
     * @throws ZapiExecutionException  when there is an exception executing api against the system
     */
    public boolean doesPathExists(String pathToVerify) throws CredentialBankException, ZapiExecutionException {
        // A missing path comes back as EONTAPI_ENOENT and is reported as false. Any other failure
        // is rethrown, so a false result always means the path was absent.
        boolean exists = false;
        FileListDirectoryIterRequest fileInfoRequest = new FileListDirectoryIterRequest();
        StringBuilder path = new StringBuilder();
        // /vol/volumeName/pathToCheck
        path.append("/vol/");
        // The path is resolved under the vserver root volume. For example, pathToVerify "/a/b" on
        // root volume "vs_root" becomes "/vol/vs_root/a/b". The argument must therefore begin with
        // a slash.
        path.append(cModeOutboundOps.fetchVserverRootVolume());
        path.append(pathToVerify);

        fileInfoRequest.withPath(path.toString());
        try {
            // Only the success of the listing matters here. Its response is ignored.
            zapiRunner.executeVserverizedZapi(fileInfoRequest);

            exists = true;
        } catch (ZapiExecutionException e) {
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ENOENT.getCode()) {
                exists = false;
            } else {
                throw e;
            }
        }
        return exists;
    }

    /*
     * <p>
     *   Creates a directory with file create directory zapi
     *   Permissions are set to 0777
     * </p>
     * <p><pre>
     *   /vol/vama_root/ItBeCreated/
     * </pre></p>
     */

    /**
     * Function to create a path on the junction of the vserver
     *
     * @param pathToCreate trying to create the path
     * @throws CredentialBankException when there is an exception reading credentials
     * @throws ZapiExecutionException  when there is an exception executing api against the system
     */
    public void createPath(String pathToCreate) throws CredentialBankException, ZapiExecutionException {
        StringBuilder path = new StringBuilder();
        FileCreateDirectoryRequest createRequest = new FileCreateDirectoryRequest();
        path.append("/vol/");
        // /vol/root_volume/pathToCreate/
        path.append(cModeOutboundOps.fetchVserverRootVolume());
        // As in doesPathExists, the argument is appended directly after the root volume name, so
        // it needs a leading slash.
        path.append(pathToCreate);

        createRequest.withPath(path.toString());
        // The directory is created open to all users. It is not created recursively, so the parent
        // must already exist.
        createRequest.withPerm("0777");
        zapiRunner.executeVserverizedZapi(createRequest);
    }

    /**
     * Fetches file info for given path
     * throws ZapiExecutionException for any errors except
     * EONTAPI_ENOENT when the path does not exists
     *
     * @param pathToGet trying to get the path
     * @return PathAttributes
     * @throws ZapiExecutionException  when there is an exception executing api against the system
     * @throws CredentialBankException the reading credentials fails
     */
    public FileInfo getPathAttributes(String pathToGet) throws ZapiExecutionException, CredentialBankException {
        // This stays null both when the path does not exist and when the response is null. Callers
        // cannot tell these two cases apart.
        FileInfo pathAttributes = null;
        StringBuilder path = new StringBuilder();
        path.append("/vol/").append(cModeOutboundOps.fetchVserverRootVolume());
        path.append(pathToGet);

        FileGetFileInfoRequest request = new FileGetFileInfoRequest();
        request.withPath(path.toString());
        try {
            FileGetFileInfoResponse response = zapiRunner.executeVserverizedZapi(request);
            if (response != null) {
                pathAttributes = response.getFileInfo();
            }
        } catch (ZapiExecutionException e) {
            if (ErrorEnum.EONTAPI_ENOENT.getCode() != e.getErrorCode()) {
                throw e;
            }
        }
        return pathAttributes;
    }

    /**
     * Fetches the vservers NFS information and keeps it in the memory for
     * subsequent calls to this method.
     *
     * @return the vservers NFS information, or null if it is not found.
     * @throws CredentialBankException when there is an exception reading credentials
     * @throws ZapiExecutionException  when there is an exception executing api against the system
     */
    public NfsInfo fetchVserverNfsInfo() throws CredentialBankException, ZapiExecutionException {
        NfsInfo nfsinfo;
        try {
            // A cached value is returned without contacting the system. Use a new instance to see
            // changes made after the first fetch.
            if (inMemoryVserverNfsInfo != null) {
                nfsinfo = inMemoryVserverNfsInfo;
            } else {
                NfsServiceGetRequest request = new NfsServiceGetRequest();
                NfsServiceGetResponse response = zapiRunner.executeVserverizedZapi(request);
                inMemoryVserverNfsInfo = response.getAttributes();
                nfsinfo = inMemoryVserverNfsInfo;
            }
        } catch (ZapiExecutionException e) {
            // A vserver without an NFS service gives EOBJECTNOTFOUND. This is reported as null and
            // is not cached.
            if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                nfsinfo = null;
            } else {
                throw e;
            }
        }
        return nfsinfo;
    }

    /**
     * <p>
     * fetches the given NFS option of the vserver through the system cli
     * </p>
     *
     * @param nfsOption the option to be fetched
     * @return nfs option in system-cli-response
     * @throws CredentialBankException when there is an exception reading credentials
     * @throws ZapiExecutionException  when there is an exception executing api against the system
     */
    public SystemCliResponse fetchVserverNfsOption(String nfsOption)
            throws CredentialBankException, ZapiExecutionException {
        StringBuffer nfsShowCommand = new StringBuffer(80);
        nfsShowCommand.append("nfs show");
        nfsShowCommand.append(" -vserver ").append(zapiRunner.getVserverName());
        nfsShowCommand.append(" -fields ").append(nfsOption);
        SystemCliResponse response = zapiRunner
                .executeSystemCli(new ArrayList<>(Arrays.asList(nfsShowCommand.toString())), "advanced");
        return response;
    }

    /**
     * <p>
     * caches the information about export rules and export polices of the vserver
     * in the memory and returns map of exports policy to export rules.
     * </p>
     *
     * @return export rules of the vserver.
     * @throws CredentialBankException when there is an exception reading credentials
     * @throws ZapiExecutionException  when there is an exception executing api against the system
     */
    public Map<String, List<ExportRuleInfo>> fetchVserverExportRules()
            throws CredentialBankException, ZapiExecutionException {
        // An empty map is treated as "not fetched yet". On a vserver with no policies at all,
        // every call queries the system again.
        if (exportPolicyToExportRulesMap.isEmpty()) {
            // get cluster mode export rules
            Map<String, List<ExportRuleInfo>> exportPolicyToRulesMap = directFetchVserverExportRules();

            if (MapUtils.isNotEmpty(exportPolicyToRulesMap)) {
                exportPolicyToExportRulesMap.putAll(exportPolicyToRulesMap);
            }

            // Policies are fetched separately because a policy with no rules never shows up in the
            // rule listing. Each such policy gets an empty list so that every policy appears as a
            // key.
            List<ExportPolicyInfo> exportPolicies = directFetchVserverExportPolicies();

            if (CollectionUtils.isNotEmpty(exportPolicies)) {
                for (ExportPolicyInfo exportPolicy : exportPolicies) {
                    if (!exportPolicyToExportRulesMap.containsKey(exportPolicy.getPolicyName())) {
                        exportPolicyToExportRulesMap.put(exportPolicy.getPolicyName(), new ArrayList<ExportRuleInfo>());
                    }
                }
            }

            // Sorting is done only once, when the cache is filled. The lists returned are the
            // cached ones, so a caller that changes them changes the cache.
            for (Map.Entry<String, List<ExportRuleInfo>> exportPolicyToExportRulesMapEntry : exportPolicyToExportRulesMap
                    .entrySet()) {
                List<ExportRuleInfo> exportRulesList = exportPolicyToExportRulesMapEntry.getValue();
                //sort the exports in ascending order of rule index
                CommonNfsUtil.sortExportRules(exportRulesList);
            }
        }
        return exportPolicyToExportRulesMap;
    }

    /**
     * <p>
     * fetches the information about export rules of the vserver and
     * returns map of exports policy to export rules.
     * </p>
     *
     * @return export rules of the vserver.
     * @throws CredentialBankException when there is an exception reading credentials
     * @throws ZapiExecutionException  when there is an exception executing api against the system
     */
    public Map<String, List<ExportRuleInfo>> directFetchVserverExportRules()
            throws CredentialBankException, ZapiExecutionException {
        String nextTag = null;
        List<ExportRuleInfo> exportRules = new ArrayList<>();
        Map<String, List<ExportRuleInfo>> exportPolicyToRulesMap = new HashMap<>();

        ExportRuleGetIterRequest request = new ExportRuleGetIterRequest();
        // Pages of up to 100 records are fetched until the system returns no next tag. A null
        // response also stops the loop, leaving whatever was collected so far.
        do {
            ExportRuleGetIterResponse response = zapiRunner
                    .executeVserverizedZapi(request.withTag(nextTag).withMaxRecords(100));
            if (null == response) {
                nextTag = null;
            } else {
                nextTag = response.getNextTag();
                if (CollectionUtils.isNotEmpty(response.getAttributesList())) {
                    exportRules.addAll(response.getAttributesList());
                }
            }
        } while (nextTag != null);

        // Rules are grouped by policy name and keep the order in which they arrived. Sorting is
        // left to the caller.
        for (ExportRuleInfo exportRule : exportRules) {
            List<ExportRuleInfo> rulesList = exportPolicyToRulesMap.get(exportRule.getPolicyName());
            if (null == rulesList) {
                rulesList = new ArrayList<>();
                exportPolicyToRulesMap.put(exportRule.getPolicyName(), rulesList);
            }
            rulesList.add(exportRule);
        }
        return exportPolicyToRulesMap;
    }

    /**
     * fetches export policies for the vserver
     *
     * @return list of policy of the vserver
     * @throws CredentialBankException when there is an exception reading credentials
     * @throws ZapiExecutionException  when there is an exception executing api against the system
     */
    public List<ExportPolicyInfo> directFetchVserverExportPolicies()
            throws CredentialBankException, ZapiExecutionException {
        String nextTag = null;

        List<ExportPolicyInfo> exportPolicies = new ArrayList<>();

        ExportPolicyGetIterRequest request = new ExportPolicyGetIterRequest();
        // The paging follows the same pattern as directFetchVserverExportRules: pages of 100 until
        // there is no next tag or the response is null.
        do {
            ExportPolicyGetIterResponse response = zapiRunner
                    .executeVserverizedZapi(request.withTag(nextTag).withMaxRecords(100));
            if (null == response) {
                nextTag = null;
            } else {
                nextTag = response.getNextTag();
                if (response.getAttributesList() != null) {
                    exportPolicies.addAll(response.getAttributesList());
                }
            }
        } while (nextTag != null);
        return exportPolicies;
    }

    /**
     * The stale data is cleared and new data is fetched
     *
     * @return Returns the export rules entities after clearing the cached data.
     * @throws CredentialBankException when there is an exception reading credentials
     * @throws ZapiExecutionException  when there is an exception executing api against the system
     */
    public Map<String, List<ExportRuleInfo>> refreshAndFetchVserverExportRules()
            throws CredentialBankException, ZapiExecutionException {
        // Clearing the map makes fetchVserverExportRules treat the cache as empty and query the
        // system again.
        exportPolicyToExportRulesMap.clear();
        return fetchVserverExportRules();
    }

    /**
     * Creates the given export policy
     *
     * @param policyName name of the policy
     * @throws CredentialBankException when there is an exception reading credentials
     * @throws ZapiExecutionException  when there is an exception executing api against the system
     */
    public void createVserverExportPolicy(String policyName)
            throws CredentialBankException, ZapiExecutionException {
        ExportPolicyCreateRequest policyCreateReq = new ExportPolicyCreateRequest();
        zapiRunner.executeVserverizedZapi(policyCreateReq.withPolicyName(policyName));
    }

    /**
     * Creates the given export rule for given export policy
     *
     * @param policyName     name of the policy
     * @param exportRuleInfo contains information about export rule
     * @throws CredentialBankException when there is an exception reading credentials
     * @throws ZapiExecutionException  when there is an exception executing api against the system
     */
    public void createExportRuleForPolicy(String policyName, ExportRuleInfo exportRuleInfo)
            throws CredentialBankException, ZapiExecutionException {
        ExportRuleCreateRequest exportRuleReq = new ExportRuleCreateRequest();
        // Every attribute is copied from the given rule except the policy name, so a rule read
        // from one policy can be recreated under another. The rule index is copied as well, so the
        // index must be free in the target policy.
        exportRuleReq.setAllowDevIsEnabled(exportRuleInfo.isAllowDevIsEnabled());
        exportRuleReq.setAllowSetUidEnabled(exportRuleInfo.isAllowSetUidEnabled());
        exportRuleReq.setAnonymousUserId(exportRuleInfo.getAnonymousUserId());
        exportRuleReq.setClientMatch((exportRuleInfo.getClientMatch()));
        exportRuleReq.setExportChownMode(exportRuleInfo.getExportChownMode());
        exportRuleReq.setExportNtfsUnixSecurityOps(exportRuleInfo.getExportNtfsUnixSecurityOps());
        exportRuleReq.setPolicyName(policyName);
        exportRuleReq.setProtocol(exportRuleInfo.getProtocol());
        exportRuleReq.setRoRule(exportRuleInfo.getRoRule());
        exportRuleReq.setRuleIndex(exportRuleInfo.getRuleIndex());
        exportRuleReq.setRwRule(exportRuleInfo.getRwRule());
        exportRuleReq.setSuperUserSecurity(exportRuleInfo.getSuperUserSecurity());

        zapiRunner.executeVserverizedZapi(exportRuleReq);
    }

    /**
     * assigns export polices to a qtree
     *
     * @param volumeName       the volume on which the qtree persists
     * @param qtreeName        the qtree name with out prefixed with /vol
     * @param exportPolicyName the name of the export policy to assigned.
     * @throws CredentialBankException when there is an exception reading credentials
     * @throws ZapiExecutionException  when there is an exception executing api against the system
     */
    public void assignExportPolicyToQtree(String volumeName, String qtreeName, String exportPolicyName)
            throws CredentialBankException, ZapiExecutionException {
        // The qtree name is given without the /vol prefix. The volume is passed separately.
        QtreeModifyRequest request = new QtreeModifyRequest().withExportPolicy(exportPolicyName).withQtree(qtreeName)
                .withVolume(volumeName);
        zapiRunner.executeVserverizedZapi(request);
    }
}
