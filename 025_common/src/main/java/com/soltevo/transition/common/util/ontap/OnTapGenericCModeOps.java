package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrGetIterRequest;
import com.soltevo.ontap.api.aggr.AggrGetIterResponse;
import com.soltevo.ontap.api.aggr.AggrOptionInfo;
import com.soltevo.ontap.api.aggr.AggrOptionsListInfoRequest;
import com.soltevo.ontap.api.aggr.AggrOptionsListInfoResponse;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetRequest;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetResponse;
import com.soltevo.ontap.api.cluster.ClusterIdentityInfo;
import com.soltevo.ontap.api.exports.ExportRuleGetIterRequest;
import com.soltevo.ontap.api.exports.ExportRuleGetIterResponse;
import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.job.JobScheduleCronGetIterRequest;
import com.soltevo.ontap.api.job.JobScheduleCronGetIterResponse;
import com.soltevo.ontap.api.job.JobScheduleCronInfo;
import com.soltevo.ontap.api.kerberos.KerberosRealm;
import com.soltevo.ontap.api.kerberos.KerberosRealmGetIterRequest;
import com.soltevo.ontap.api.kerberos.KerberosRealmGetIterResponse;
import com.soltevo.ontap.api.net.NetDnsGetRequest;
import com.soltevo.ontap.api.net.NetDnsGetResponse;
import com.soltevo.ontap.api.net.NetDnsInfo;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.system.SystemNodeGetIterRequest;
import com.soltevo.ontap.api.system.SystemNodeGetIterResponse;
import com.soltevo.ontap.api.vserver.VserverGetIterRequest;
import com.soltevo.ontap.api.vserver.VserverGetIterResponse;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generic OnTap mode cluster operations.
 */
public class OnTapGenericCModeOps {
    public static final Logger LOGGER = LoggerFactory.getLogger(OnTapGenericCModeOps.class);
    public static final int RECORDS_PER_ITERATION = 20;
    private transient ZapiRunnerCMode zapiRunner;

    private final transient Map<String, JobScheduleCronInfo> cronScheduleDetails = new HashMap<String, JobScheduleCronInfo>();
    private final transient Map<String, VserverInfo> fullVserverInfoMap = new HashMap<String, VserverInfo>();
    private final transient Map<String, VserverInfo> partialVserverInfoMap = new HashMap<String, VserverInfo>();
    private final transient Map<String, VserverInfo> vserversWithoutRootVolume = new HashMap<String, VserverInfo>();
    private final transient List<String> nodes = new ArrayList<String>();
    private final transient List<String> vserverAggrList = new ArrayList<String>();

    private transient String clusterName = StringUtils.EMPTY;
    private transient NetDnsInfo vserverDnsInfo;

    private transient StorageSystemVersion storageSystemVersion;

    /**
     * Constructor
     * @param zapiRunner - Instance of type ZapiRunnerCMode
     */
    public OnTapGenericCModeOps(ZapiRunnerCMode zapiRunner) {
        this.zapiRunner = zapiRunner;
    }

    /**
     * Set ZapiRunnerCMode instance
     * @param zapiRunner - Instance of type ZapiRunnerCMode
     */
    public void setZapiRunner(ZapiRunnerCMode zapiRunner) {
        this.zapiRunner = zapiRunner;
    }

    /**
     * Get ZapiRunnerCMode instance
     * @return Instamce of type ZapiRunnerCMode
     */
    public ZapiRunnerCMode getZapiRunner() {
        return zapiRunner;
    }

    /**
     * Set storage system version
     * @param storageSystemVersion - Storage system version
     */
    public final void setStorageSystemVersion(StorageSystemVersion storageSystemVersion) {
        this.storageSystemVersion = storageSystemVersion;
    }

    /**
     * Get storage system version
     * @return Storage system version
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public StorageSystemVersion getStorageSystemVersion() throws CredentialBankException, ZapiExecutionException {
        // The version is fetched once and then cached; setStorageSystemVersion can replace it, and
        // null forces a refetch.
        if (storageSystemVersion == null) {
            setStorageSystemVersion(getZapiRunner().getStorageSystemVersion());
        }
        return storageSystemVersion;
    }

    /**
     * Check if it is cluster mode.
     * @return true, if it is cluster mdoe else false
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isClusteredDataOntap() throws CredentialBankException, ZapiExecutionException {
        return getStorageSystemVersion().isClustured();
    }

    /**
     * Check if it is 8.2 cluster mode.
     * @return true, if it is 8.2 cluster mdoe else false
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isSupportedClusteredDataOntap() throws CredentialBankException, ZapiExecutionException {
        boolean supported = false;
        // Only the exact generation, major and minor string "8.2.0" counts as supported; for
        // example 8.2.1 and 8.3 return false.
        if ((getStorageSystemVersion().isClustured())
                && ("8.2.0"
                        .equals(getStorageSystemVersion().getGenerationMajorMinorVersion()))) {
            supported = true;
        }
        return supported;
    }

    /**
     * Get cluster name
     * @return Name of the Cluster
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String getClusterName() throws CredentialBankException, ZapiExecutionException {
        // The name is cached after the first lookup; a blank or missing name from the cluster is
        // fetched again on the next call.
        if (StringUtils.isBlank(clusterName)) {
            ClusterIdentityGetResponse clusterIdentityResponse = (ClusterIdentityGetResponse) zapiRunner
                    .executeZapi(new ClusterIdentityGetRequest());
            ClusterIdentityInfo clusterIdentityInfo = clusterIdentityResponse.getAttributes();
            if (clusterIdentityInfo != null) {
                clusterName = clusterIdentityInfo.getClusterName();
            }
        }
        return clusterName;
    }

    /**
     * Check if a given system licence string is present on the cluster.
     * @param licenseString - String which is to be searched in the system licence.
     * @return true if the service is licenced else false.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isCModeLicensePresent(String licenseString) throws CredentialBankException,
            ZapiExecutionException {
        boolean foundLicense = false;

        // The license command's text output is scanned line by line; a line matches when its first
        // space-separated word equals the given string, ignoring case.
        SystemCliResponse licenseResponse = zapiRunner.executeSystemCli("system license show");
        String cliOutPut = licenseResponse.getCliOutput();
        StringTokenizer tokenizer = new StringTokenizer(cliOutPut, "\n");
        while (tokenizer.hasMoreTokens()) {
            // A line that starts with a space yields an empty first word, so indented lines never
            // match.
            String[] words = tokenizer.nextToken().split(" ");
            if (words.length > 0) {
                if (words[0].equalsIgnoreCase(licenseString)) {
                    foundLicense = true;
                    break;
                }
            }
        }

        if (foundLicense) {
            LOGGER.info(licenseString + " service is licensed on the cluster.");
        } else {
            LOGGER.info(licenseString + " service is not licensed on the cluster.");
        }

        return foundLicense;
    }

    /**
     * Check if the given vserver exists on the cluster or not.
     * @param vserver name of the vserver
     * @return true if vserver exist else false
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean doesVserverExists(String vserver) throws CredentialBankException, ZapiExecutionException {
        return fetchVserverInfo(vserver) != null;
    }

    /**
     * Get all the vservers for a given type from the cluster.
     * @param type - Type of vserver, can be data vserver or admin
     * @return A map of vserver name as key and vserverInfo as value
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VserverInfo> fetchVservers(String type)
            throws CredentialBankException, ZapiExecutionException {
        // The full list is fetched only while the cache is empty; after a complete fetch the
        // partial per-name cache is dropped, since fetchVserverInfo reads only the full map from
        // then on. A cluster that returns no vservers leaves the map empty, so every call repeats
        // the fetch.
        if (fullVserverInfoMap.isEmpty()) {
            VserverGetIterRequest req = new VserverGetIterRequest();
            String tag = null;
            // Pages are requested until the response carries no next tag; the first request goes
            // out with a null tag.
            do {
                req.setTag(tag);
                VserverGetIterResponse res = (VserverGetIterResponse) zapiRunner.executeZapi(req);
                if (!CollectionUtils.isEmpty(res.getAttributesList())) {
                    for (VserverInfo vserverInfo : res.getAttributesList()) {
                        // Entries are keyed by vserver name, so a name seen twice keeps the entry
                        // that arrived last.
                        fullVserverInfoMap.put(vserverInfo.getVserverName(), vserverInfo);
                    }
                }
                tag = res.getNextTag();
            } while (tag != null);

            // We no longer need to keep partial vserver info
            partialVserverInfoMap.clear();
        }

        Map<String, VserverInfo> listToReturn = null;

        // If type is not specified or black then, an unfiltered list is retuned
        if (StringUtils.isBlank(type)) {
            // The cached map itself is returned, not a copy, so changes by the caller alter the
            // cache and are wiped by the next refresh.
            listToReturn = fullVserverInfoMap;
        } else {
            listToReturn = new HashMap<String, VserverInfo>();
            filterVservesBasedOnType(listToReturn, fullVserverInfoMap, type);
        }

        return listToReturn;
    }

    private void filterVservesBasedOnType(Map<String, VserverInfo> listToReturn,
            Map<String, VserverInfo> vserverCache, String vserverType) {

        for (Map.Entry<String, VserverInfo> vserverInfoEntry : vserverCache.entrySet()) {
            // The blank-type check here only matters for direct calls, since fetchVservers filters
            // only when a type is given.
            if (StringUtils.isBlank(vserverType)
                    || StringUtils.equals(vserverInfoEntry.getValue().getVserverType(), vserverType)) {
                // Data vservers flagged as repositories are left out; a missing flag counts as not
                // a repository.
                if (StringUtils.equals("data", vserverType)) {
                    // For data vservers, skip the ones that have flag "is-repository"
                    // If the flag is not present, we add the vserver in the list
                    if ((vserverInfoEntry.getValue().isRepositoryVserver() == null)
                            || (!vserverInfoEntry.getValue().isRepositoryVserver())) {
                        listToReturn.put(vserverInfoEntry.getKey(), vserverInfoEntry.getValue());
                    }
                } else {
                    listToReturn.put(vserverInfoEntry.getKey(), vserverInfoEntry.getValue());
                }
            }
        }
    }

    /**
     * Get all the vserver from the cluster.
     * @return A map of vserver name as key and vserverInfo as value
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VserverInfo> fetchVservers() throws CredentialBankException, ZapiExecutionException {
        return fetchVservers(null);
    }

    /**
     * Re-fetch and get all the vservers for a given type from the cluster.
     * @param type - Type of vserver, can be data vserver or admin
     * @return A map of vserver name as key and vserverInfo as value
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VserverInfo> refreshAndFetchVservers(String type) throws CredentialBankException,
            ZapiExecutionException {
        // Only the full map is cleared; the partial map and the set of vservers without a root
        // volume keep their entries.
        fullVserverInfoMap.clear();
        return fetchVservers(type);
    }

    /**
     * Refresh and get all the vserver from the cluster.
     * @return A map of vserver name as key and vserverInfo as value
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VserverInfo> refreshAndFetchVservers() throws CredentialBankException,
            ZapiExecutionException {
        return refreshAndFetchVservers(null);
    }

    /**
     * Get the aggregate list connected to a vserver.
     * @return List of aggregates on a vserver
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<String> fetchVserverAggrList() throws CredentialBankException, ZapiExecutionException {
        try {
            if (CollectionUtils.isEmpty(vserverAggrList)) {
                // The vserver is the one the runner is bound to; its aggregates are cached, and an
                // empty result is fetched again on the next call.
                VserverInfo vserverInfo = fetchVserverInfo(getZapiRunner().getVserverName());
                if (vserverInfo != null && !CollectionUtils.isEmpty(vserverInfo.getAggrList())) {
                    vserverAggrList.addAll(vserverInfo.getAggrList());
                }
            }

        } catch (ZapiExecutionException e) {
            // The vserver may not be present, so not-found errors are ignored
            if ((e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode())
                    || (e.getErrorCode() == ErrorEnum.EVSERVERNOTFOUND.getCode())) {
                // ignore
            } else {
                throw e;
            }
        }
        // The cached list itself is returned, so changes by the caller alter the cache.
        return vserverAggrList;
    }

    /**
     * Get an up-to-date aggregate list connected to a vserver.
     * @return List of aggregates on a vserver
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<String> refreshAndFetchVserverAggrList() throws CredentialBankException, ZapiExecutionException {
        // Clearing first forces the next fetch to ask the cluster again.
        vserverAggrList.clear();
        return fetchVserverAggrList();
    }

    /**
     * Check if an aggregate has root volume.
     * @param aggrName - Name of the aggregate
     * @return true or false if the aggregate has root volume or not.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isRootAggregate(String aggrName) throws CredentialBankException, ZapiExecutionException {
        boolean result = false;

        AggrOptionsListInfoRequest req = new AggrOptionsListInfoRequest().withAggregate(aggrName);
        AggrOptionsListInfoResponse res = (AggrOptionsListInfoResponse) zapiRunner
                .executeZapi(req);
        for (AggrOptionInfo aggrOptionInfo : res.getOptions()) {
            // Only the first option named "root" is read; if the aggregate has no such option the
            // result is false.
            if (aggrOptionInfo.getName().equals("root")) {
                result = aggrOptionInfo.getValue().equals("true");
                break;
            }
        }
        return result;
    }

    /**
     * Get vserver info for a given vserver name
     * @param vserverName - name of the vserver
     * @return Vserver info for a given vserver name
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public VserverInfo fetchVserverInfo(String vserverName) throws CredentialBankException, ZapiExecutionException {
        VserverInfo vserverInfo = null;
        // Until a full fetch has been made, single lookups go to the cluster one name at a time
        // and are remembered in the partial map, so a repeated name costs no second call.
        if (fullVserverInfoMap.isEmpty()) {
            if (partialVserverInfoMap.containsKey(vserverName)) {
                vserverInfo = partialVserverInfoMap.get(vserverName);
            } else {
                try {
                    List<VserverInfo> retreivedVservers = ((VserverGetIterResponse) zapiRunner
                            .executeZapi(new VserverGetIterRequest().withQuery(new VserverInfo()
                                    .withVserverName(vserverName)))).getAttributesList();
                    if (!CollectionUtils.isEmpty(retreivedVservers)) {
                        vserverInfo = retreivedVservers.get(0);
                        // Only a found vserver is cached; a name that is not found is queried
                        // again on every call.
                        partialVserverInfoMap.put(vserverName, vserverInfo);
                    }
                } catch (ZapiExecutionException e) {
                    // The vserver may not be present and hence we might have to ignore some errors
                    if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                        // ignore
                    } else if (e.getErrorCode() == ErrorEnum.EVSERVERNOTFOUND.getCode()) {
                        // ignore
                    } else {
                        throw e;
                    }
                }
            }

        } else {
            // Once the full map is filled, a name missing from it is looked up directly and added,
            // which covers vservers created after the full fetch.
            vserverInfo = fullVserverInfoMap.get(vserverName);
            // We check if fullVserverInfoMap is initialized. If it is,
            // and we still not find the vserver object, then we fetch
            // it on adhoc basis.
            if (vserverInfo == null) {
                vserverInfo = directFetchVserverInfo(vserverName);
                if (vserverInfo != null) {
                    fullVserverInfoMap.put(vserverName, vserverInfo);
                }
            }
        }
        return vserverInfo;
    }

    /**
     * Export rules for a given export policy.
     * @param exportPolicy - name of the export policy
     * @return List of export rules
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<ExportRuleInfo> fetchExportRules(String exportPolicy) throws CredentialBankException,
            ZapiExecutionException {

        List<ExportRuleInfo> exportRules = new ArrayList<ExportRuleInfo>();
        ExportRuleGetIterRequest exportRuleReq = new ExportRuleGetIterRequest();
        exportRuleReq.withQuery(new ExportRuleInfo().withPolicyName(exportPolicy));
        String nextTag = null;
        do {
            exportRuleReq.withTag(nextTag);

            ExportRuleGetIterResponse exportRuleRes = (ExportRuleGetIterResponse) zapiRunner
                    .executeVserverizedZapi(exportRuleReq);
            // The tag is reset before each response is read, so a null response ends the loop
            // instead of repeating the same page.
            nextTag = null;
            if (exportRuleRes != null) {
                nextTag = exportRuleRes.getNextTag();
                if ((exportRuleRes.getAttributesList() != null) && !exportRuleRes.getAttributesList().isEmpty()) {
                    exportRules.addAll(exportRuleRes.getAttributesList());
                }
            }

        } while (nextTag != null);
        return exportRules;
    }

    /**
     * Get maximum volume limit on a vserver.
     * @return Maximum volume limit on a vserver
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Integer fetchVserverMaxVolLimit() throws CredentialBankException, ZapiExecutionException {
        Integer result = null;
        VserverInfo vserverInfo = fetchVserverInfo(getZapiRunner().getVserverName());
        if (vserverInfo != null) {
            // "unlimited" maps to Integer.MAX_VALUE; any other value must be a decimal number, or
            // parseInt throws NumberFormatException. A null value fails in contentEquals.
            if ("unlimited".contentEquals(vserverInfo.getMaxVolumes())) {
                result = Integer.MAX_VALUE;
            } else {
                result = Integer.parseInt(vserverInfo.getMaxVolumes());
            }
        }
        return result;
    }

    /**
     * Get maximum volume limit on a vserver.
     * @param vserverInfo - Desired vserver
     * @return Maximum volume limit on a vserver
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Integer fetchVserverMaxVolLimit(VserverInfo vserverInfo) throws CredentialBankException,
            ZapiExecutionException {
        Integer result = null;

        if (vserverInfo != null) {
            if ("unlimited".contentEquals(vserverInfo.getMaxVolumes())) {
                result = Integer.MAX_VALUE;
            } else {
                result = Integer.parseInt(vserverInfo.getMaxVolumes());
            }
        }
        return result;
    }

    /**
     * Get nodes for a given list of aggregates.
     * @param aggregates - list of aggregates.
     * @return Set of nodes for a given list of aggregates
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Set<String> getNodesForAggrs(Set<String> aggregates) throws CredentialBankException,
            ZapiExecutionException {
        Set<String> aggrNodes = new HashSet<String>();
        if (aggregates != null) {
            AggrGetIterRequest aggrInfoReq = new AggrGetIterRequest();
            AggrAttributes queryAggrAttr = new AggrAttributes();
            for (String aggrName : aggregates) {
                // The same request and query objects are reused for each aggregate, with only the
                // name replaced. Only the first matching record is read and one page is fetched.
                aggrInfoReq.withQuery(queryAggrAttr.withAggregateName(aggrName));

                List<AggrAttributes> aggrListAttr = ((AggrGetIterResponse) zapiRunner
                        .executeZapi(aggrInfoReq)).getAttributesList();

                if ((aggrListAttr != null) && !aggrListAttr.isEmpty()) {
                    List<String> nodeList = aggrListAttr.get(0).getNodes();
                    if ((nodeList != null) && !nodeList.isEmpty()) {
                        aggrNodes.addAll(nodeList);
                    }
                }
            }
        }
        return aggrNodes;
    }

    /**
     * Get list of nodes in the cluster.
     * @param force - reload from system or fetch from cache
     * @return List of nodes in the cluster.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<String> fetchNodes(boolean force) throws CredentialBankException,
            ZapiExecutionException {
        // Nodes are reloaded when the cache is empty or force is true; the list is cleared first
        // so a reload never appends to old entries.
        if (CollectionUtils.isEmpty(nodes) || force) {
            nodes.clear();
            // Desired attributes limit the response to the node and owner fields; the "temp"
            // values only mark those fields as wanted.
            SystemNodeGetIterRequest request = new SystemNodeGetIterRequest().withDesiredAttributes(
                    new NodeDetailsInfo().withNode("temp").withNodeOwner("temp"));
            SystemNodeGetIterResponse response = null;
            String tag = null;
            do {
                response = (SystemNodeGetIterResponse) zapiRunner.executeZapi(request.withTag(tag));
                if (!CollectionUtils.isEmpty(response.getAttributesList())) {
                    for (NodeDetailsInfo node : response.getAttributesList()) {
                        nodes.add(node.getNode());
                    }
                }
                tag = response.getNextTag();
            } while (tag != null);
        }

        return nodes;
    }

    /**
     * Get list of nodes in the cluster.
     * @return List of nodes in the cluster.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<String> fetchNodes() throws CredentialBankException, ZapiExecutionException {
        return fetchNodes(false);
    }

    /**
     * Get up to date list of nodes in the cluster.
     * @return List of nodes in the cluster.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<String> refreshAndFetchNodes() throws CredentialBankException, ZapiExecutionException {
        return fetchNodes(true);
    }

    /**
     * Fetch the given kerberos realm
     * @param query - The kerberos realm to be fetched
     * @return The matching kerberos realm, or null if none was found
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public KerberosRealm getRealm(KerberosRealm query) throws ZapiExecutionException, CredentialBankException {
        KerberosRealm realm = null;
        try {
            KerberosRealmGetIterResponse response = (KerberosRealmGetIterResponse) zapiRunner
                    .executeZapi(new KerberosRealmGetIterRequest().withQuery(query));
            // Only the first realm of the result is returned; an empty list yields null.
            if ((response != null) && !CollectionUtils.isEmpty(response.getAttributesList())) {
                realm = response.getAttributesList().get(0);
            }
        } catch (ZapiExecutionException e) {
            // Not-found means no such realm and yields null; every other error is rethrown.
            if (ErrorEnum.EOBJECTNOTFOUND.getCode() != e.getErrorCode()) {
                throw e;
            }
        }
        return realm;
    }

    /**
     * Get the DNS info associated with the vserver
     * @return NetDnsInfo
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public NetDnsInfo getVserverDNSInfo() throws ZapiExecutionException, CredentialBankException {
        NetDnsInfo dnsInfo = null;
        // DNS info is cached only once a response arrives; a not-found error or null response
        // leaves it unset, so the next call asks again.
        if (vserverDnsInfo == null) {
            NetDnsGetRequest request = new NetDnsGetRequest();

            try {
                NetDnsGetResponse response = (NetDnsGetResponse) zapiRunner
                        .executeVserverizedZapi(request);
                if (response != null) {
                    dnsInfo = response.getAttributes();
                    vserverDnsInfo = dnsInfo;
                }
            } catch (ZapiExecutionException e) {
                if (ErrorEnum.EOBJECTNOTFOUND.getCode() != e.getErrorCode()) {
                    throw e;
                }
            }
        } else {
            dnsInfo = vserverDnsInfo;
        }
        return dnsInfo;
    }

    /**
     * Get root volume of a vserver
     * @return Name of root volume
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String fetchVserverRootVolume() throws CredentialBankException, ZapiExecutionException {
        VserverInfo vserverInfo = fetchVserverInfo(getZapiRunner().getVserverName());
        String rootVolume = null;
        if (vserverInfo != null) {
            rootVolume = vserverInfo.getRootVolume();
        }
        return rootVolume;
    }

    /**
     * Check if a given service is allowed on a vserver
     * @param vserver - Vserver
     * @param protocol - Protocol name
     * @return true or false if service is allowed or not
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isProtocolAllowedOnVserver(String vserver, String protocol) throws CredentialBankException,
            ZapiExecutionException {
        boolean isAllowed = false;
        VserverInfo vserverInfo = fetchVserverInfo(vserver);
        if (vserverInfo != null && vserverInfo.getAllowedProtocols() != null
                && vserverInfo.getAllowedProtocols().contains(protocol)) {
            isAllowed = true;
        }
        if (isAllowed) {
            LOGGER.info(protocol + " service is allowed on the Vserver " + vserver);
        } else {
            LOGGER.info(protocol + " service is not allowed on the Vserver " + vserver);
        }

        return isAllowed;
    }

    /**
     * Get all the vserver without root volume from the cluster.
     * @return A map of vserver name as key and vserverInfo as value
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, VserverInfo> fetchVserversWithoutRootVolume() throws CredentialBankException,
            ZapiExecutionException {
        // The set is built from data vservers with a blank root volume and cached; if none
        // qualify, it is rebuilt on every call. refreshAndFetchVservers does not clear it.
        if (vserversWithoutRootVolume.isEmpty()) {
            for (Map.Entry<String, VserverInfo> info : fetchVservers("data").entrySet()) {
                if (StringUtils.isBlank(info.getValue().getRootVolume())) {
                    vserversWithoutRootVolume.put(info.getKey(), info.getValue());
                }
            }
        }
        return vserversWithoutRootVolume;
    }

    /**
     * Get all configured cron schedule on the cluster.
     * @return Map containing all the configured cron schedules
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, JobScheduleCronInfo> fetchClusterCronSchedulesInfoMap()
            throws CredentialBankException, ZapiExecutionException {
        if (cronScheduleDetails.isEmpty()) {
            JobScheduleCronGetIterRequest cronIterRequest = new JobScheduleCronGetIterRequest();
            // Pages hold at most RECORDS_PER_ITERATION records, 20, and are followed by tag until
            // none is returned.
            cronIterRequest.withMaxRecords(OnTapGenericCModeOps.RECORDS_PER_ITERATION);

            String tag = null;
            do {
                JobScheduleCronGetIterResponse cronIterResponse = (JobScheduleCronGetIterResponse) zapiRunner
                        .executeZapi(cronIterRequest.withTag(tag));
                if (!CollectionUtils.isEmpty(cronIterResponse.getAttributesList())) {
                    for (JobScheduleCronInfo cronDetails : cronIterResponse.getAttributesList()) {
                        // Schedules are keyed by name, so a name seen twice keeps the entry that
                        // arrived last.
                        cronScheduleDetails.put(cronDetails.getJobScheduleName(), cronDetails);
                    }
                }
                tag = cronIterResponse.getNextTag();
            } while (tag != null);
        }

        return cronScheduleDetails;
    }

    /**
     * Get an up to date list configured cron schedule on the cluster.
     * @return Map containing all the configured cron schedules
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public Map<String, JobScheduleCronInfo> refreshAndFetchClusterCronSchedulesInfoMap()
            throws CredentialBankException, ZapiExecutionException {
        // Clearing the cache forces the next call to reload every schedule from the cluster.
        cronScheduleDetails.clear();
        return fetchClusterCronSchedulesInfoMap();
    }

    /**
     * Get first admin vserver info.
     * @return VserverInfo of the admin vserver
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public VserverInfo getClusterAdminVserverInfo() throws ZapiExecutionException, CredentialBankException {
        VserverInfo vsInfo = null;
        Map<String, VserverInfo> vservers = fetchVservers("admin");
        if (!MapUtils.isEmpty(vservers)) {
            // The map is a HashMap, so which admin vserver comes first is not defined when there
            // are several.
            Iterator<Map.Entry<String, VserverInfo>> entryIterator = vservers.entrySet().iterator();
            if (entryIterator.hasNext()) {
                Map.Entry<String, VserverInfo> entry = entryIterator.next();
                vsInfo = entry.getValue();
            }
        }

        return vsInfo;
    }

    /**
     * Fetch vserver info directly from the cluster, bypassing the cache.
     * @param vserverName - name of the vserver
     * @return VserverInfo of the given vserver, or null if it is not present
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public VserverInfo directFetchVserverInfo(String vserverName) throws CredentialBankException,
            ZapiExecutionException {
        // Unlike fetchVserverInfo, this always asks the cluster and stores nothing in any cache;
        // not-found errors give null.
        VserverInfo vserverInfo = null;
        try {
            List<VserverInfo> retreivedVservers = ((VserverGetIterResponse) zapiRunner
                    .executeZapi(new VserverGetIterRequest().withQuery(new VserverInfo()
                            .withVserverName(vserverName)))).getAttributesList();
            if (!CollectionUtils.isEmpty(retreivedVservers)) {
                vserverInfo = retreivedVservers.get(0);
            }
        } catch (ZapiExecutionException e) {
            // The vserver may not be present and hence we might have to ignore some errors
            if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                // ignore
            } else if (e.getErrorCode() == ErrorEnum.EVSERVERNOTFOUND.getCode()) {
                // ignore
            } else {
                throw e;
            }
        }
        return vserverInfo;
    }
}
