package com.soltevo.transition.operations.util.nfs;

import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.nfs.ExportsHostnameInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.nfs.SecFlavorInfo;
import com.soltevo.ontap.api.nfs.SecurityRuleInfo;
import com.soltevo.transition.common.util.CommonSconUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Translates 7-Mode ExportsRuleInfo2 objects to Cluster NFS-based ExportRuleInfo objects
 */
public final class NfsExportsTranslator {

    /**
     * Only static helpers are offered; the private constructor keeps the class from being
     * instantiated.
     */
    private NfsExportsTranslator() {
    }

    /**
     * Returns an empty map when the input map is null or empty. The security rule list and host
     * lists obtained from the input are re-sorted, host names are rewritten by subnet conversion,
     * and root hosts are removed from the read-only and read-write lists.
     */
    public static Map<String, List<ExportRuleInfo>> translateExportRules(Map<String, ExportsRuleInfo2> exportPathToExportRuleMap,
                                                                        String vserverName) {

        // Keyed by export path; filled only through addEntryToMap, so a path appears once its
        // first rule is emitted.
        Map<String, List<ExportRuleInfo>> clusterExportPathToRxportRulesMap = new HashMap<>();
        if (MapUtils.isNotEmpty(exportPathToExportRuleMap)) {
            for (Map.Entry<String, ExportsRuleInfo2> volumeEntry : exportPathToExportRuleMap.entrySet()) {
                String exportPath = volumeEntry.getKey();
                ExportsRuleInfo2 exportRule = volumeEntry.getValue();
                // Indexes are numbered per export path and keep rising across all security rules
                // of that path, so a later security rule's cluster rules follow the earlier ones.
                int ruleIndex = 1;

                List<SecurityRuleInfo> securityRules = exportRule.getSecurityRules();
                // Rules carrying the none flavor are moved after the others, so their cluster
                // rules receive the higher indexes.
                sortVolumeQtreeExportRules(securityRules);
                for (SecurityRuleInfo securityRule : securityRules) {
                    // A null security rule is skipped and yields no cluster rule.
                    if (securityRule != null) {
                        List<ExportsHostnameInfo> readOnlyRules = securityRule.getReadOnly();
                        List<ExportsHostnameInfo> readWriteRules = securityRule.getReadWrite();
                        List<ExportsHostnameInfo> rootRules = securityRule.getRoot();
                        // Subnet names are rewritten before sorting and before root matching, so
                        // root hosts are compared with read-only and read-write hosts in the same
                        // converted form.
                        convertSubnetsFrom7ModeToCluster(readOnlyRules);
                        convertSubnetsFrom7ModeToCluster(readWriteRules);
                        convertSubnetsFrom7ModeToCluster(rootRules);
                        // Sorting puts all-hosts entries first and orders named hosts
                        // alphabetically; the root order fixes the order of the per-root rules,
                        // and the other two fix the order of the per-host rules emitted further
                        // down.
                        sortExportRuleHosts(rootRules);
                        sortExportRuleHosts(readWriteRules);
                        sortExportRuleHosts(readOnlyRules);

                        // The first two flags are overwritten for each root host; only the third
                        // accumulates across the loop.
                        boolean rootHostExistsOnReadWriteList = false;
                        boolean rootHostExistsOnReadOnlyList = false;
                        boolean areAnyHostsRemovedFromRoRwLists = false;

                        // Root hosts are handled first so they are removed from the read-only and
                        // read-write lists before those lists are turned into rules.
                        if (CollectionUtils.isNotEmpty(rootRules)) {
                            for (ExportsHostnameInfo clientInfo : rootRules) {
                                // Both lookups always run, so a root host listed as both
                                // read-write and read-only is removed from both lists, while the
                                // read-write branch decides its rule.
                                rootHostExistsOnReadWriteList = checkAndUpdateReadOnlyReadWriteListsForRootHosts(clientInfo, readWriteRules);
                                rootHostExistsOnReadOnlyList = checkAndUpdateReadOnlyReadWriteListsForRootHosts(clientInfo, readOnlyRules);

                                // A root host also granted read-write gets read, write and
                                // superuser access with the rule's flavors.
                                if (rootHostExistsOnReadWriteList) {
                                    createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                            clientInfo.getName(), getSecurityFlavors(securityRule),
                                            // readOnly
                                            getSecurityFlavors(securityRule),
                                            // readWrite
                                            getSecurityFlavors(securityRule),
                                            // superuser
                                            getAnon(securityRule),
                                            getNoSuid(securityRule),
                                            Long.valueOf("" + ruleIndex++),
                                            vserverName);
                                } else if (rootHostExistsOnReadOnlyList) {
                                    // A root host named only on the read-only list keeps superuser
                                    // access, but its write rule is never.
                                    createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                            clientInfo.getName(), getSecurityFlavors(securityRule),
                                            // readOnly
                                            new ArrayList<String>(Arrays.asList("never")),
                                            // readWrite
                                            getSecurityFlavors(securityRule),
                                            // superuser
                                            getAnon(securityRule),
                                            getNoSuid(securityRule),
                                            Long.valueOf("" + ruleIndex++),
                                            vserverName);
                                } else if (CollectionUtils.isNotEmpty(readWriteRules)) {
                                    // The root host was in neither list, so its write access
                                    // follows the read-write list: an all-hosts entry there grants
                                    // it write access as well.
                                    if (isAllAccessGiven(readWriteRules)) {
                                        createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                                clientInfo.getName(), getSecurityFlavors(securityRule),
                                                // readOnly
                                                getSecurityFlavors(securityRule),
                                                // readWrite
                                                getSecurityFlavors(securityRule),
                                                // superuser
                                                getAnon(securityRule),
                                                getNoSuid(securityRule),
                                                Long.valueOf("" + ruleIndex++),
                                                vserverName);
                                    } else if (CollectionUtils.isNotEmpty(readOnlyRules)) {
                                        // Read-write names only other hosts and a read-only list
                                        // exists, so this root host is limited to read access with
                                        // superuser rights.
                                        createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                                clientInfo.getName(), getSecurityFlavors(securityRule),
                                                // readOnly
                                                new ArrayList<String>(Arrays.asList("never")),
                                                // readWrite
                                                getSecurityFlavors(securityRule),
                                                // superuser
                                                getAnon(securityRule),
                                                getNoSuid(securityRule),
                                                Long.valueOf("" + ruleIndex++),
                                                vserverName);
                                    } else {
                                        // The read-write list names only other specific hosts and
                                        // there is no read-only list. Read-write is therefore
                                        // denied.
                                        createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                                clientInfo.getName(), getSecurityFlavors(securityRule),
                                                // readOnly
                                                new ArrayList<String>(Arrays.asList("never")),
                                                // readWrite
                                                getSecurityFlavors(securityRule),
                                                // superuser
                                                getAnon(securityRule),
                                                getNoSuid(securityRule),
                                                Long.valueOf("" + ruleIndex++),
                                                vserverName);
                                    }
                                } else {
                                    // With no read-write list the root host is limited to read
                                    // with superuser rights. Example: root [h1], read-only [h2],
                                    // read-write empty gives h1 index 1 with write never, then h2
                                    // index 2 read-only.
                                    createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                            clientInfo.getName(), getSecurityFlavors(securityRule),
                                            // readOnly
                                            new ArrayList<String>(Arrays.asList("never")),
                                            // readWrite
                                            getSecurityFlavors(securityRule),
                                            // superuser
                                            getAnon(securityRule),
                                            getNoSuid(securityRule),
                                            Long.valueOf("" + ruleIndex++),
                                            vserverName);
                                }

                                // Records that at least one root host was taken out of a list, so
                                // lists that are empty afterwards are not treated as an export
                                // with no host lists.
                                if (!areAnyHostsRemovedFromRoRwLists) {
                                    if (rootHostExistsOnReadOnlyList || rootHostExistsOnReadWriteList) {
                                        areAnyHostsRemovedFromRoRwLists = true;
                                    }
                                }
                            }
                        }

                        if (CollectionUtils.isEmpty(readOnlyRules) && CollectionUtils.isEmpty(readWriteRules) && !areAnyHostsRemovedFromRoRwLists) {
                            createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                    "0.0.0.0/0",
                                    // all ipv4 subnets
                                    getSecurityFlavors(securityRule),
                                    // readOnly
                                    getSecurityFlavors(securityRule),
                                    // readWrite
                                    new ArrayList<String>(Arrays.asList("none")),
                                    // superuser
                                    getAnon(securityRule),
                                    getNoSuid(securityRule),
                                    Long.valueOf("" + ruleIndex++),
                                    vserverName);
                        } else if (!isAllAccessGiven(readOnlyRules) && !isAllAccessGiven(readWriteRules)) {
                            // Neither list holds an all-hosts entry, so each remaining host gets
                            // its own rule, read-write hosts before read-only ones. Lists emptied
                            // by root removal add nothing. Example: root [h1], read-write [h1, h2]
                            // gives h1 index 1 with superuser, then h2 index 2 read-write.
                            if (CollectionUtils.isNotEmpty(readWriteRules)) {
                                for (ExportsHostnameInfo clientInfo : readWriteRules) {
                                    createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                            clientInfo.getName(), getSecurityFlavors(securityRule),
                                            // readOnly
                                            getSecurityFlavors(securityRule),
                                            // readWrite
                                            new ArrayList<String>(Arrays.asList("none")),
                                            // superuser
                                            getAnon(securityRule),
                                            getNoSuid(securityRule),
                                            Long.valueOf("" + ruleIndex++),
                                            vserverName);
                                }
                            }

                            // Read-only hosts get write never and no superuser access.
                            if (CollectionUtils.isNotEmpty(readOnlyRules)) {
                                for (ExportsHostnameInfo clientInfo : readOnlyRules) {
                                    createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                            clientInfo.getName(), getSecurityFlavors(securityRule),
                                            // readOnly
                                            new ArrayList<String>(Arrays.asList("never")),
                                            // readWrite
                                            new ArrayList<String>(Arrays.asList("none")),
                                            // superuser
                                            getAnon(securityRule),
                                            getNoSuid(securityRule),
                                            Long.valueOf("" + ruleIndex++),
                                            vserverName);
                                }
                            }
                        } else if ((isAllAccessGiven(readOnlyRules) && isAllAccessGiven(readWriteRules))
                                || CollectionUtils.isEmpty(readWriteRules)) {
                            // Reached when both lists hold an all-hosts entry, or when read-write
                            // is empty, in which case read-only must hold one because the branch
                            // above covers lists without any; a single read-only catch-all rule is
                            // emitted.
                            createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                    "0.0.0.0/0",
                                    // all ipv4 subnets
                                    getSecurityFlavors(securityRule),
                                    // readOnly
                                    new ArrayList<String>(Arrays.asList("never")),
                                    // readWrite
                                    new ArrayList<String>(Arrays.asList("none")),
                                    // superuser
                                    getAnon(securityRule),
                                    getNoSuid(securityRule),
                                    Long.valueOf("" + ruleIndex++),
                                    vserverName);
                        } else if (isAllAccessGiven(readWriteRules) && CollectionUtils.isEmpty(readOnlyRules)) {
                            // An all-hosts read-write entry with no read-only list becomes one
                            // read-write catch-all rule.
                            createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                    "0.0.0.0/0",
                                    // all ipv4 subnets
                                    getSecurityFlavors(securityRule),
                                    // readOnly
                                    getSecurityFlavors(securityRule),
                                    // readWrite
                                    new ArrayList<String>(Arrays.asList("none")),
                                    // superuser
                                    getAnon(securityRule),
                                    getNoSuid(securityRule),
                                    Long.valueOf("" + ruleIndex++),
                                    vserverName);
                        } else if (isAllAccessGiven(readOnlyRules) && CollectionUtils.isNotEmpty(readWriteRules) && !isAllAccessGiven(readWriteRules)) {
                            // Specific read-write hosts are emitted before the read-only catch-all
                            // so they receive lower indexes than it.
                            for (ExportsHostnameInfo clientInfo : readWriteRules) {
                                createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                        clientInfo.getName(), getSecurityFlavors(securityRule),
                                        // readOnly
                                        getSecurityFlavors(securityRule),
                                        // readWrite
                                        new ArrayList<String>(Arrays.asList("none")),
                                        // superuser
                                        getAnon(securityRule),
                                        getNoSuid(securityRule),
                                        Long.valueOf("" + ruleIndex++),
                                        vserverName);
                            }
                            // Read-only catch-all for every IPv4 client, taken from the all-hosts
                            // read-only entry.
                            createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                    "0.0.0.0/0",
                                    // all ipv4 subnets
                                    getSecurityFlavors(securityRule),
                                    // readOnly
                                    new ArrayList<String>(Arrays.asList("never")),
                                    // readWrite
                                    new ArrayList<String>(Arrays.asList("none")),
                                    // superuser
                                    getAnon(securityRule),
                                    getNoSuid(securityRule),
                                    Long.valueOf("" + ruleIndex++),
                                    vserverName);
                        } else if (isAllAccessGiven(readWriteRules) && CollectionUtils.isNotEmpty(readOnlyRules) && !isAllAccessGiven(readOnlyRules)) {
                            // Specific read-only hosts come before the read-write catch-all, so
                            // they get lower indexes and are limited to read.
                            for (ExportsHostnameInfo clientInfo : readOnlyRules) {
                                createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                        clientInfo.getName(), getSecurityFlavors(securityRule),
                                        // readOnly
                                        new ArrayList<String>(Arrays.asList("never")),
                                        // readWrite
                                        new ArrayList<String>(Arrays.asList("none")),
                                        // superuser
                                        getAnon(securityRule),
                                        getNoSuid(securityRule),
                                        Long.valueOf("" + ruleIndex++),
                                        vserverName);
                            }
                            // Read-write catch-all for every IPv4 client, taken from the all-hosts
                            // read-write entry.
                            createAndAddExportRuleEntryToMap(exportPath, clusterExportPathToRxportRulesMap,
                                    "0.0.0.0/0",
                                    // all ipv4 subnets
                                    getSecurityFlavors(securityRule),
                                    // readOnly
                                    getSecurityFlavors(securityRule),
                                    // readWrite
                                    new ArrayList<String>(Arrays.asList("none")),
                                    // superuser
                                    getAnon(securityRule),
                                    getNoSuid(securityRule),
                                    Long.valueOf("" + ruleIndex++),
                                    vserverName);
                        }
                    }
                }
            }
        }
        // Paths whose security rules produced no cluster rule are absent from the returned map.
        return clusterExportPathToRxportRulesMap;
    }

    /**
     * Checks whether the root client is in the given host list and removes it from there
     *
     * @param rootClientInfo root client
     * @param exportRulesClientInfo read-only or read-write host list
     * @return true if client existed in the list
     */
    private static boolean checkAndUpdateReadOnlyReadWriteListsForRootHosts(ExportsHostnameInfo rootClientInfo, List<ExportsHostnameInfo> exportRulesClientInfo) {

        // Only the first entry with an equal name is removed; StringUtils.equals also treats two
        // null names as equal.
        boolean result = false;

        if (CollectionUtils.isNotEmpty(exportRulesClientInfo)) {
            for (Iterator<ExportsHostnameInfo> iterator = exportRulesClientInfo.iterator(); iterator.hasNext(); ) {
                ExportsHostnameInfo exportHostname = iterator.next();

                if (StringUtils.equals(rootClientInfo.getName(), exportHostname.getName())) {
                    result = true;
                    // Removing through the iterator lets the list change while it is walked
                    // without a ConcurrentModificationException.
                    iterator.remove();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Creates and adds new exportRuleEntry to map
     */
    private static void createAndAddExportRuleEntryToMap
    (String exportPath,
     Map<String, List<ExportRuleInfo>> volumeQtreeClusterExportRulesMap,
     String clientName,
     List<String> readOnlySecurityFlavors,
     List<String> readWriteSecurityFlavors,
     List<String> superUserSecurityFlavors,
     String anon,
     boolean allowSetUid,
     Long ruleIndex,
     String vserverName) {

        // Each call builds a fresh rule. Besides the passed values it always sets restricted chown
        // mode, fail for NTFS unix security operations, device access enabled and the nfs
        // protocol.
        ExportRuleInfo exportRuleInfo = new ExportRuleInfo();
        exportRuleInfo.setClientMatch(clientName);
        exportRuleInfo.setRoRule(readOnlySecurityFlavors);
        exportRuleInfo.setRwRule(readWriteSecurityFlavors);
        exportRuleInfo.setSuperUserSecurity(superUserSecurityFlavors);
        exportRuleInfo.setAnonymousUserId(anon);
        exportRuleInfo.setAllowSetUidEnabled(allowSetUid);
        exportRuleInfo.setRuleIndex(ruleIndex);
        exportRuleInfo.setVserverName(vserverName);
        exportRuleInfo.setExportChownMode("restricted");
        exportRuleInfo.setExportNtfsUnixSecurityOps("fail");
        exportRuleInfo.setAllowDevIsEnabled(true);
        exportRuleInfo.setProtocol(Arrays.asList("nfs"));

        // The rule is appended, so its position in the path's list matches call order and thus
        // index order.
        NfsExportsTranslator.addEntryToMap(volumeQtreeClusterExportRulesMap,
                exportPath, exportRuleInfo);
    }

    /**
     * True only when some entry reports isAllHosts as true; a null flag counts as false, and a
     * null or empty list gives false.
     */
    private static boolean isAllAccessGiven(List<ExportsHostnameInfo> clients) {

        boolean isAllAccessSpecified = false;
        if (!CollectionUtils.isEmpty(clients)) {
            for (ExportsHostnameInfo clientInfo : clients) {
                if (clientInfo.isAllHosts() != null && clientInfo.isAllHosts()) {
                    isAllAccessSpecified = true;
                    break;
                }
            }
        }
        return isAllAccessSpecified;
    }

    /**
     * Creates the list for a path on first use and stores it before adding, so later rules for the
     * same path append to it.
     */
    private static void addEntryToMap
            (Map<String, List<ExportRuleInfo>> volumeQtreeClusterExportRulesMap,
             String exportPath,
             ExportRuleInfo exportRuleInfo) {

        List<ExportRuleInfo> volumeQtreeRules = volumeQtreeClusterExportRulesMap.get(exportPath);
        if (volumeQtreeRules == null) {
            volumeQtreeRules = new ArrayList<ExportRuleInfo>();
            volumeQtreeClusterExportRulesMap.put(exportPath, volumeQtreeRules);
        }
        volumeQtreeRules.add(exportRuleInfo);
    }

    /**
     * Collects each non-empty flavor string in order and falls back to just sys when none remain;
     * a new list is built per call, so no two rules share one.
     */
    private static List<String> getSecurityFlavors(SecurityRuleInfo securityRuleInfo) {
        List<String> securityFlavors = new ArrayList<String>();
        for (SecFlavorInfo securityFlavorInfo : securityRuleInfo.getSecFlavor()) {

            if (!StringUtils.isEmpty(securityFlavorInfo.getFlavor())) {
                securityFlavors.add(securityFlavorInfo.getFlavor());
            }
        }
        if (CollectionUtils.isEmpty(securityFlavors)) {
            securityFlavors.add("sys");
        }
        return securityFlavors;
    }

    private static String getAnon(SecurityRuleInfo securityRuleInfo) {
        // A null anon value falls back to the fixed string 65534.
        return securityRuleInfo.getAnon() == null ? "65534" : securityRuleInfo.getAnon();
    }

    /**
     * Yields the allow-setuid value: true when nosuid is unset, otherwise its inverse, so nosuid
     * true gives false.
     */
    private static boolean getNoSuid(SecurityRuleInfo securityRuleInfo) {
        return securityRuleInfo.isNosuid() == null ? true : !securityRuleInfo.isNosuid();
    }

    /**
     * Rewrites each non-blank host name through CommonSconUtil.getMaskedSubnet; a name it rejects
     * with IllegalArgumentException is left as it was.
     */
    private static void convertSubnetsFrom7ModeToCluster(List<ExportsHostnameInfo> hostsInfo) {
        if (CollectionUtils.isNotEmpty(hostsInfo)) {
            for (ExportsHostnameInfo hostInfo : hostsInfo) {
                try {
                    if (StringUtils.isNotBlank(hostInfo.getName())) {
                        hostInfo.setName(CommonSconUtil.getMaskedSubnet(hostInfo.getName()));
                    }
                } catch (IllegalArgumentException ignored) {
                    // the name is kept unchanged
                }
            }
        }
    }

    /**
     * Sorts the list of security rules by their security flavors.
     */
    private static void sortVolumeQtreeExportRules(List<SecurityRuleInfo> securityRuleInfo) {
        // Collections.sort is stable, so rules the comparator ranks equal keep their input order.
        Collections.sort(securityRuleInfo, new Comparator<SecurityRuleInfo>() {

            @Override
            public int compare(SecurityRuleInfo rule1, SecurityRuleInfo rule2) {

                int value = -1;
                // If rule1 carries the none flavor it sorts after rule2; otherwise, if rule2 does,
                // rule1 comes first. Two other non-null rules compare the string form of their
                // flavor lists, and a pair with a null rule returns -1.
                if (rule1 != null && !CollectionUtils.isEmpty(rule1.getSecFlavor())
                        && hasNoneFlavor(rule1)) {
                    value = 1;
                } else if (rule2 != null && !CollectionUtils.isEmpty(rule2.getSecFlavor())
                        && hasNoneFlavor(rule2)) {
                    value = -1;
                } else if (rule1 != null && rule2 != null) {
                    value = rule1.getSecFlavor().toString().compareTo(rule2.getSecFlavor().toString());
                }
                return value;
            }
        });
    }

    private static boolean hasNoneFlavor(SecurityRuleInfo securityRuleInfo) {
        // Matches the exact lowercase string none in any flavor entry.
        for (SecFlavorInfo securityFlavorInfo : securityRuleInfo.getSecFlavor()) {
            if ("none".equals(securityFlavorInfo.getFlavor())) {
                return true;
            }
        }
        return false;
    }

    private static void sortExportRuleHosts(List<ExportsHostnameInfo> exportHostNames) {
        // Null or empty lists are left untouched.
        if (CollectionUtils.isNotEmpty(exportHostNames)) {
            Collections.sort(exportHostNames, new Comparator<ExportsHostnameInfo>() {

                @Override
                public int compare(ExportsHostnameInfo host1, ExportsHostnameInfo host2) {
                    // An all-hosts entry on host1 ranks first, then one on host2. Otherwise a
                    // non-empty name precedes an empty one and two names use String.compareTo, so
                    // [b, all-hosts, a] sorts to [all-hosts, a, b]. A null host1 against a
                    // non-null host2 sorts after it, and remaining pairs return -1.
                    int value = -1;

                    if (host1 == null && host2 != null) {
                        value = 1;
                    } else if (host1 != null && host2 != null) {
                        if (host1.isAllHosts() != null && host1.isAllHosts()) {
                            value = -1;
                        } else if (host2.isAllHosts() != null && host2.isAllHosts()) {
                            value = 1;
                        } else {
                            String hostName1 = host1.getName();
                            String hostName2 = host2.getName();
                            if (StringUtils.isEmpty(hostName1) && StringUtils.isNotEmpty(hostName2)) {
                                value = 1;
                            } else if (StringUtils.isNotEmpty(hostName1) && StringUtils.isNotEmpty(hostName2)) {
                                value = hostName1.compareTo(hostName2);
                            }
                        }
                    }
                    return value;
                }
            });
        }
    }
}
