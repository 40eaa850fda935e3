/*
 * Runs NFS prechecks for a transition from 7-Mode storage to a cluster. It compares in-memory and
 * persistent export rules, filters out export rules that cannot be carried over, checks the NFS
 * license, reads the Kerberos realm from the 7-Mode krb5auto file, picks a free realm config name
 * and looks up cluster DNS entries. Every check reads through the AbstractOp given to the
 * constructor and builds a ResultEntry from the message map, keyed by check name. Most entries go
 * through addResultEntry, which reaches the job only for PRECHECK; the Kerberos and DNS checks
 * write to the job directly. Flavor validation uses a release flag that is set once, at
 * construction.
 */
package com.soltevo.transition.operations.util.assessment;

import com.soltevo.ontap.api.kerberos.KerberosRealm;
import com.soltevo.ontap.api.net.NetDnsInfo;
import com.soltevo.ontap.api.nfs.ExportsHostnameInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.nfs.SecFlavorInfo;
import com.soltevo.ontap.api.nfs.SecurityRuleInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.PathNameProperties;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.affectedobjects.NfsAffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.krb5autoconf.Krb5AutoFileData;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.configfiles.assessment.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.nfs.MsgKey;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NfsOperationsHelper {
    /**
     * Security flavors accepted in export rules when the cluster is not on the newer release line.
     * Values are compared after lower-casing the rule's flavor.
     */
    private static final ArrayList<String> SECURITY_FLAVOUR_82 = new ArrayList<String>(Arrays.asList("none", "sys", "krb5"));

    /**
     * Flavors accepted when release83xOrLater is true: the older set plus krb5i.
     */
    private static final ArrayList<String> SECURITY_FLAVOUR_83 = new ArrayList<String>(Arrays.asList("none", "sys", "krb5", "krb5i"));
    
    /**
     * Base of generated Kerberos realm config names. getRealmCreateConfigName appends "_" and a
     * counter to it.
     */
    private static final String KERBEROS_REALMCONFIG_NAME_PREFIX = "transition_realm";

    /** Logger for this class */
    private static final Logger LOGGER = LoggerFactory.getLogger(NfsOperationsHelper.class);

    /**
     * Message definitions keyed by check name, such as "negation.check" or "krb5.collect". Every
     * result entry in this class is built from a lookup here, so a missing key fails when that
     * check reports.
     */
    private transient Map<String, OperationalMessageInfo> nfsOperationalMessageMap;

    /**
     * Source of all 7-Mode and cluster data, session caches and affected-resource context used by
     * the checks.
     */
    private transient AbstractOp op;

    /**
     * Passed unchanged to the config-file preCheck in getMsadKdcRealmName.
     */
    private transient boolean isSevenModeOnlyPrechek;

    /**
     * Controls whether addResultEntry forwards entries to the job; only PRECHECK does.
     */
    private transient TransitionOperation operation;

    /**
     * Set to the same object as op. It is used only for the vFiler name in the export access
     * entry.
     */
    private transient AbstractOp abstractOp;

    /**
     * Static tables from option names to message keys. They are filled in the static block and
     * handed out through the static getters below as the live Hashtable instances, not copies.
     */
    private static final Map<String, MsgKey> VSERVERIZED_ONE2ONE_OPTION_CLI_MAP = new Hashtable<String, MsgKey>();

    private static final Map<String, MsgKey> VSERVERIZED_ON_OFF_OPTION_CLI_MAP = new Hashtable<String, MsgKey>();

    private static final Map<String, MsgKey> VSERVERIZED_COMPARE_7TOC_ON_OFF_OPTION_CLI_MAP = new Hashtable<String, MsgKey>();

    private static final Map<String, MsgKey> NON_VSERVERIZED_ON_OFF_OPTION_CLI_MAP = new Hashtable<String, MsgKey>();

    private static final Map<String, MsgKey> NON_VSERVERIZED_ONE2ONE_OPTION_CLI_MAP = new Hashtable<String, MsgKey>();

    /**
     * Job that receives result entries. When it is null, addResultEntry drops every entry.
     */
    private transient TransitionJobHandle job;

    private transient TransitionSession session;

    /**
     * Stays false when the session cache has no cluster version. That selects the older flavor
     * list and the non ".fs.x" message keys.
     */
    private transient boolean release83xOrLater;

    static {
        // Each option name is mapped to the message key reported for it. The two compare-7-to-C
        // entries sit in their own map so that isVserverizedCompare7tocOnOffOption can single them
        // out. The snapshot fsid option is added to the on/off map.
        VSERVERIZED_ONE2ONE_OPTION_CLI_MAP.put("nfs.udp.xfersize", MsgKey.NFS_UDP_XFERSIZE);
        VSERVERIZED_ONE2ONE_OPTION_CLI_MAP.put("nfs.v4.id.domain", MsgKey.NFS_V4_ID_DOMAIN_ZAPI_AVAILABLE);
        VSERVERIZED_ONE2ONE_OPTION_CLI_MAP.put("nfs.v4.acl.max.aces", MsgKey.NFS_V4_ACL_MAX_ACES);
        VSERVERIZED_ONE2ONE_OPTION_CLI_MAP.put("nfs.tcp.xfersize", MsgKey.NFS_TCP_XFERSIZE);
        VSERVERIZED_ONE2ONE_OPTION_CLI_MAP.put("nfs.rpcsec.ctx.high", MsgKey.NFS_RPCSEC_CTX_HIGH_ZAPI_AVAILABLE);
        VSERVERIZED_ONE2ONE_OPTION_CLI_MAP.put("nfs.rpcsec.ctx.idle", MsgKey.NFS_RPCSEC_CTX_IDLE_ZAPI_AVAILABLE);
        VSERVERIZED_ONE2ONE_OPTION_CLI_MAP.put("nfs.response.trigger", MsgKey.NFS_RESPONSE_TRIGGER);
        VSERVERIZED_ONE2ONE_OPTION_CLI_MAP.put("wafl.default_nt_user", MsgKey.NFS_DEFAULT_WIN_USER_ZAPI_AVAILABLE);

        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.mount_rootonly", MsgKey.NFS_MOUNT_ROOTONLY);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.tcp.enable", MsgKey.NFS_TCP_ENABLE);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.udp.enable", MsgKey.NFS_UDP_ENABLE);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.response.trace", MsgKey.NFS_RESPONSE_TRACE);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.v4.read_delegation", MsgKey.NFS_V4_READ_DELEGATION_ZAPI_AVAILABLE);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.v4.write_delegation", MsgKey.NFS_V4_WRITE_DELEGATION_ZAPI_AVAILABLE);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.v4.acl.enable", MsgKey.NFS_V4_ACL_ENABLE_ZAPI_AVAILABLE);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.vstorage.enable", MsgKey.NFS_VSTORAGE_ENABLE_ZAPI_AVAILABLE);

        VSERVERIZED_COMPARE_7TOC_ON_OFF_OPTION_CLI_MAP.put("nfs.v3.enable", MsgKey.NFS_V3_ENABLE_ZAPI_AVAILABLE);
        VSERVERIZED_COMPARE_7TOC_ON_OFF_OPTION_CLI_MAP.put("nfs.v4.enable", MsgKey.NFS_V4_ENABLE_ZAPI_AVAILABLE);

        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.v4.snapshot.active.fsid.enable", MsgKey.NFS_V4_SNAPSHOT_ACTIVE_FSID_ENABLE_ZAPI_AVAILABLE);
    }

    /**
     * Takes the operation's job, session and cluster version. The given flag is handed later to
     * the krb5auto config-file precheck.
     */
    public NfsOperationsHelper(final AbstractOp transOp,
                               final Map<String, OperationalMessageInfo> nfsPrecheckNonOptionMap,
                               final boolean isSevenModeOnlyPrecehck,
                               final TransitionOperation operation) throws TransitionOperationException, CredentialBankException {
        initialize(transOp, nfsPrecheckNonOptionMap, isSevenModeOnlyPrecehck, operation);
    }

    /**
     * Same as the other constructor, with the 7-Mode-only precheck flag set to false.
     */
    public NfsOperationsHelper(final AbstractOp transOp,
                               final Map<String, OperationalMessageInfo> nfsPrecheckNonOptionMap,
                               final TransitionOperation operation) throws TransitionOperationException, CredentialBankException {
        initialize(transOp, nfsPrecheckNonOptionMap, false, operation);
    }

    /**
     * Must run before any check, because every check reads op, job and the message map. The
     * release flag is computed once here from the cached cluster version.
     */
    private void initialize(final AbstractOp transOp,
                            final Map<String, OperationalMessageInfo> nfsPrecheckNonOptionMap,
                            final boolean isSevenModeOnlyPrecehck,
                            final TransitionOperation operation) throws TransitionOperationException, CredentialBankException {
        op = transOp;
        isSevenModeOnlyPrechek = isSevenModeOnlyPrecehck;
        setOperation(operation);
        job = transOp.getJob();
        session = transOp.getSession();
        this.abstractOp = transOp;
        this.nfsOperationalMessageMap = nfsPrecheckNonOptionMap;
        StorageSystemVersion clusterVersion = op.getSessionInfoCache().getClusterModeVersion();
        if (clusterVersion != null) {
            this.release83xOrLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(clusterVersion);
        }
    }

    /**
     * Finds in-memory export rules on transition-candidate 7-Mode volumes that have no identical
     * persistent rule, and reports them as one failure or one success. Returns true when no such
     * rule was found. A ZAPI failure records a "zapi.exception" entry instead; if it happens
     * before any mismatch is collected, the list is still empty and true is returned.
     */
    public boolean checkPersistentAndInMemoryRules()
            throws TransitionOperationException, JobManagerException,
            TransitionSessionException, CredentialBankException {
        final List<AffectedObject> nonSyncRules = new ArrayList<AffectedObject>();
        Set<String> sevenModeVolumes = op.getTransCandidate7ModeVolsInfoMap().keySet();
        try {
            // Qtrees per candidate volume, used only to build the affected resources for the
            // failure entry.
            Map<String, List<QtreeInfo>> volumeQtreesMap = op.getOnTapGeneric7ModeOps()
                                                             .fetchVolumesQtreesMap(sevenModeVolumes);
            for (ExportsRuleInfo2 rule : op.getSessionInfoCache().getOnTapNfs7ModeOps()
                                           .fetchInMemoryExporRulesInfo()) {
                // The volume is taken from the actual pathname, so rules with a differing actual
                // path are matched by the volume they really live on.
                PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(rule));
                // Rules with no volume, or whose volume is not a transition candidate, are
                // skipped. Persistent rules are fetched again for each in-memory rule that passes
                // the first two tests.
                if (StringUtils.isNotBlank(properties.getVolumeName())
                    && sevenModeVolumes.contains(properties.getVolumeName())
                    && !isInMemoryExportRuleAvailablePersistently(op.getSessionInfoCache()
                            .getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo(), rule)) {
                    nonSyncRules.add(new AffectedObject(EObjectType.VOLUME_PATH, rule
                            .getPathname()));
                }
            }
            if (CollectionUtils.isEmpty(nonSyncRules)) {
                addResultEntry(nfsOperationalMessageMap.get("persistent.inmemory.rules").getResultEntry("success"));
            } else {
                addResultEntry(nfsOperationalMessageMap.get("persistent.inmemory.rules")
                                                       .getResultEntry("failure")
                                                       .withMessageOptions(op.getvFilerSystemName7Mode())
                                                       .withAffectedObjects(nonSyncRules)
                                                       .withAffectedCommonResources(
                                                               NfsAffectedResourceUtils.getVolumeQtreeAffectedResources(op.get7ModeVfilerAR(),
                                                                       nonSyncRules,
                                                                       volumeQtreesMap,
                                                                       op.getTransCandidateVolumeVsAggregateMap())));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(nfsOperationalMessageMap.get("persistent.inmemory.rules")
                                                   .getResultEntry("zapi.exception")
                                                   .withMessageOptions(op.getvFilerSystemName7Mode(),
                                                           e.getErrorCode(),
                                                           e.getMessage())
                                                   .withAffectedCommonResources(op.get7ModeVfilerARs()));
        }
        // Mirrors the entry recorded above: true means every examined in-memory rule has a
        // persistent twin.
        return CollectionUtils.isEmpty(nonSyncRules);
    }

    /**
     * A persistent rule counts as a match only when its pathname is equal and the whole
     * ExportsRuleInfo2 is equal under its equals method. An empty persistent list therefore gives
     * false for every rule.
     */
    private boolean isInMemoryExportRuleAvailablePersistently(final List<ExportsRuleInfo2> rulesList,
                                                              final ExportsRuleInfo2 nonPersistentRule) {
        boolean exists = false;
        for (ExportsRuleInfo2 rule : rulesList) {
            if (rule.getPathname().equals(nonPersistentRule.getPathname()) && rule.equals(nonPersistentRule)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Splits the session's export rules into those that can be transitioned and those that cannot,
     * and returns the transitionable ones. A rule is dropped if any security rule uses negation or
     * an unsupported flavor. Kept rules may still be reported for an actual-path difference or for
     * mixed access lists, and are mutated in place: pathname rewrite and IPv6 format change. One
     * result entry is recorded per non-empty problem category after the loop.
     */
    public List<ExportsRuleInfo2> exportRulesPrecheck(final List<ExportsRuleInfo2> sessionVolumeQtreeExportRules)
            throws TransitionOperationException, CredentialBankException, TransitionSessionException, JobManagerException {
        final List<ExportsRuleInfo2> transitionableRules = new ArrayList<ExportsRuleInfo2>();
        final Collection<AffectedObject> negationVolumeRules = new ArrayList<AffectedObject>();
        final Collection<AffectedObject> securityFlavorVolumeRules = new ArrayList<AffectedObject>();
        final Collection<AffectedObject> negationQtreeRules = new ArrayList<AffectedObject>();
        final Collection<AffectedObject> securityFlavorQtreeRules = new ArrayList<AffectedObject>();
        final Collection<AffectedObject> exportAccessRules = new ArrayList<AffectedObject>();
        final Collection<AffectedObject> exportAccessPaths = new ArrayList<AffectedObject>();
        final Collection<AffectedObject> actualPathRules = new ArrayList<AffectedObject>();

        for (ExportsRuleInfo2 exportsRuleInfo2 : sessionVolumeQtreeExportRules) {
            // The path is resolved before the checks so that volume versus qtree classification
            // follows the actual path.
            PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportsRuleInfo2));
            // Both the negation and the flavor check always run, so one rule can appear in both a
            // negation list and a flavor list.
            if (checkSecurityRules(exportsRuleInfo2,
                                   properties,
                                   negationVolumeRules,
                                   negationQtreeRules, securityFlavorVolumeRules, securityFlavorQtreeRules)) {
                // When a separate actual pathname exists, the rule is reported and then rewritten
                // so that its pathname becomes the actual path and the actual pathname is cleared.
                // For example, pathname /vol/a with actual /vol/b becomes pathname /vol/b. Later
                // steps and the returned list see only the rewritten path.
                if (!checkActual7ModePathName(exportsRuleInfo2, properties.getVolumeName(), actualPathRules)) {
                    exportsRuleInfo2.setPathname(exportsRuleInfo2.getActualPathname());
                    exportsRuleInfo2.setActualPathname(null);
                }

                // Runs after the rewrite, so access entries show the actual path.
                checkExportRuleAccessRules(exportsRuleInfo2, exportAccessRules, exportAccessPaths);
                NfsUtils.changeIPv6AddressTocDOTFormat(exportsRuleInfo2);
                transitionableRules.add(exportsRuleInfo2);
            }
        }

        // Negation hits on whole volumes carry volume names, built from the volume-level affected
        // objects.
        if (CollectionUtils.isNotEmpty(negationVolumeRules)) {
            addResultEntry(nfsOperationalMessageMap.get("negation.check")
                                                   .getResultEntry("failure.volumes")
                                                   .withDescriptionOptions(op.getvFilerSystemName7Mode())
                                                   .withAffectedObjects(negationVolumeRules)
                                                   .withAffectedCommonResources(AffectedResourceUtils.get7ModeVolumeARs(op.get7ModeVfilerAR(),
                                                           negationVolumeRules,
                                                           op.getTransCandidateVolumeVsAggregateMap())));
        }
        // Qtree-level negation hits carry full paths, so both the qtree and its volume become
        // affected resources.
        if (CollectionUtils.isNotEmpty(negationQtreeRules)) {
            addResultEntry(nfsOperationalMessageMap.get("negation.check")
                                                   .getResultEntry("failure.qtrees")
                                                   .withDescriptionOptions(op.getvFilerSystemName7Mode())
                                                   .withAffectedObjects(negationQtreeRules)
                                                   .withAffectedCommonResources(AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(op.get7ModeVfilerAR(),
                                                           negationQtreeRules,
                                                           op.getTransCandidateVolumeVsAggregateMap())));
        }
        if (CollectionUtils.isNotEmpty(securityFlavorVolumeRules)) {
            // Releases from 8.3 on use the ".fs.x" message keys with the 7-Mode host name; older
            // releases use the system name. The same split is made for qtrees below.
            if (release83xOrLater) {
                addResultEntry(nfsOperationalMessageMap.get("security.style.check")
                                                       .getResultEntry("failure.volumes.fs.x")
                                                       .withDescriptionOptions(op.getvFilerHostName7Mode())
                                                       .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                                               .getClusterModeVersion()))
                                                       .withAffectedObjects(securityFlavorVolumeRules)
                                                       .withAffectedCommonResources(AffectedResourceUtils.get7ModeVolumeARs(op.get7ModeVfilerAR(),
                                                               securityFlavorVolumeRules,
                                                               op.getTransCandidateVolumeVsAggregateMap())));
            } else {
                addResultEntry(nfsOperationalMessageMap.get("security.style.check")
                                                       .getResultEntry("failure.volumes")
                                                       .withDescriptionOptions(op.getvFilerSystemName7Mode())
                                                       .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                                               .getClusterModeVersion()))
                                                       .withAffectedObjects(securityFlavorVolumeRules)
                                                       .withAffectedCommonResources(AffectedResourceUtils.get7ModeVolumeARs(op.get7ModeVfilerAR(),
                                                               securityFlavorVolumeRules,
                                                               op.getTransCandidateVolumeVsAggregateMap())));
            }
        }
        if (CollectionUtils.isNotEmpty(securityFlavorQtreeRules)) {
            if (release83xOrLater) {
                addResultEntry(nfsOperationalMessageMap.get("security.style.check")
                                                       .getResultEntry("failure.qtrees.fs.x")
                                                       .withDescriptionOptions(op.getvFilerHostName7Mode())
                                                       .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                                               .getClusterModeVersion()))
                                                       .withAffectedObjects(securityFlavorQtreeRules)
                                                       .withAffectedCommonResources(AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(op.get7ModeVfilerAR(),
                                                               securityFlavorQtreeRules,
                                                               op.getTransCandidateVolumeVsAggregateMap())));
            } else {
                addResultEntry(nfsOperationalMessageMap.get("security.style.check")
                                                       .getResultEntry("failure.qtrees")
                                                       .withDescriptionOptions(op.getvFilerSystemName7Mode())
                                                       .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                                               .getClusterModeVersion()))
                                                       .withAffectedObjects(securityFlavorQtreeRules)
                                                       .withAffectedCommonResources(AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(op.get7ModeVfilerAR(),
                                                               securityFlavorQtreeRules,
                                                               op.getTransCandidateVolumeVsAggregateMap())));
            }
        }
        // Actual-path differences do not exclude a rule. This entry only reports them.
        if (CollectionUtils.isNotEmpty(actualPathRules)) {
            addResultEntry(nfsOperationalMessageMap.get("actual.path.check")
                                                   .getResultEntry("failure")
                                                   .withDescriptionOptions(op.getvFilerSystemName7Mode())
                                                   .withAffectedObjects(actualPathRules)
                                                   .withAffectedCommonResources(
                                                           NfsAffectedResourceUtils.getVolumeQtreeAffectedResources(op.get7ModeVfilerAR(),
                                                                   actualPathRules,
                                                                   op.getTransCandidateVolumeVsAggregateMap())));
        }
        // Affected objects show "path sec=flavors", while affected resources are built from the
        // plain paths gathered alongside them.
        if (CollectionUtils.isNotEmpty(exportAccessRules)) {
            addResultEntry(nfsOperationalMessageMap.get("exportrules.access.precheck")
                                                   .getResultEntry("export.rules")
                                                   .withDescriptionOptions(abstractOp.getvFilerSystemName7Mode())
                                                   .withAffectedObjects(exportAccessRules)
                                                   .withAffectedCommonResources(NfsAffectedResourceUtils.getVolumeQtreeAffectedResources(op.get7ModeVfilerAR(),
                                                           exportAccessPaths,
                                                           op.getTransCandidateVolumeVsAggregateMap())));
        }

        return transitionableRules;
    }

    /**
     * Returns false and records the rule when it has a non-null actual pathname; returns true
     * otherwise. The volumeName argument is not read.
     */
    private boolean checkActual7ModePathName(final ExportsRuleInfo2 exportsRuleInfo2,
                                             final String volumeName,
                                             final Collection<AffectedObject> actualPathRules)
            throws TransitionOperationException, JobManagerException {
        boolean noConflicts = true;
        if (exportsRuleInfo2.getActualPathname() != null) {
            noConflicts = false;
            actualPathRules.add(new AffectedObject(EObjectType.VOLUME_PATH, NfsUtils.getActualPathname(exportsRuleInfo2)));
        }
        return noConflicts;
    }

    /**
     * True only when the rule has neither a negated host entry nor a disallowed flavor. Each
     * helper adds to its own volume or qtree list as a side effect.
     */
    private boolean checkSecurityRules(final ExportsRuleInfo2 exportsRuleInfo2,
                                       final PathNameProperties pathProperties,
                                       final Collection<AffectedObject> negationVolumeRules,
                                       final Collection<AffectedObject> negationQtreeRules,
                                       final Collection<AffectedObject> securityFlavorVolumeRules,
                                       final Collection<AffectedObject> securityFlavorQtreeRules)
            throws TransitionOperationException, JobManagerException {
        final boolean areNegationRulesPresent = checkForNegationRules(exportsRuleInfo2,
                                                                      pathProperties,
                                                                      negationVolumeRules,
                                                                      negationQtreeRules);
        final boolean areInvalidSecurityFlavorsPresent = checkForSecurityFlavors(exportsRuleInfo2,
                                                                                 pathProperties,
                                                                                 securityFlavorVolumeRules,
                                                                                 securityFlavorQtreeRules);
        return !areNegationRulesPresent && !areInvalidSecurityFlavorsPresent;
    }

    /**
     * Stops at the first security rule that has a negated host in its read-only, read-write or
     * root list, so each export rule is recorded at most once. Sub-volume paths are recorded as
     * qtrees with their full path; other paths are recorded as volumes by volume name.
     */
    private boolean checkForNegationRules(final ExportsRuleInfo2 exportsRuleInfo2,
                                          final PathNameProperties pathProperties,
                                          final Collection<AffectedObject> negationVolumeRules,
                                          final Collection<AffectedObject> negationQtreeRules) {
        boolean areNegationRulesPresent = false;
        List<SecurityRuleInfo> securityRulesList = exportsRuleInfo2.getSecurityRules();
        for (SecurityRuleInfo info : securityRulesList) {
            if (isNegationEnabled(info.getReadOnly())
                || isNegationEnabled(info.getReadWrite())
                || isNegationEnabled(info.getRoot())) {
                areNegationRulesPresent = true;
                if (pathProperties.isSubVolumePath()) {
                    negationQtreeRules.add(new AffectedObject(EObjectType.QTREE_7MODE, NfsUtils.getActualPathname(exportsRuleInfo2)));
                } else {
                    negationVolumeRules.add(new AffectedObject(EObjectType.VOL_7MODE,
                            CommonUtil.getVolumeNameFromPath(NfsUtils.getActualPathname(exportsRuleInfo2))));
                }
                break;
            }
        }
        return areNegationRulesPresent;
    }

    /**
     * Unlike the negation check, this does not stop at the first hit. An export rule with two
     * offending security rules is added to the list twice. Security rules with a null flavor list
     * are skipped.
     */
    private boolean checkForSecurityFlavors(final ExportsRuleInfo2 exportsRuleInfo2,
                                            final PathNameProperties pathProperties,
                                            final Collection<AffectedObject> securityFlavorVolumeRules,
                                            final Collection<AffectedObject> securityFlavorQtreeRules)
            throws TransitionOperationException, JobManagerException {
        boolean areInvalidSecurityFlavorsPresent = false;
        List<SecurityRuleInfo> securityRulesList = exportsRuleInfo2.getSecurityRules();
        for (SecurityRuleInfo info : securityRulesList) {
            if (info.getSecFlavor() != null) {
                if (!areAllSecFlavorsValid(info.getSecFlavor())) {
                    areInvalidSecurityFlavorsPresent = true;
                    if (pathProperties.isSubVolumePath()) {
                        securityFlavorQtreeRules.add(new AffectedObject(EObjectType.QTREE_7MODE,
                                                                        NfsUtils.getActualPathname(exportsRuleInfo2)));
                    } else {
                        securityFlavorVolumeRules.add(new AffectedObject(EObjectType.VOL_7MODE,
                                                                         CommonUtil.getVolumeNameFromPath(NfsUtils.getActualPathname(
                                                                                 exportsRuleInfo2))));
                    }
                }
            }
        }
        return areInvalidSecurityFlavorsPresent;
    }

    /**
     * Fails at the first flavor missing from the list for the current release. For example,
     * "krb5i" fails before 8.3 and passes after it, "krb5p" fails on both, and "SYS" passes
     * because of lower-casing. An empty list counts as valid.
     */
    private boolean areAllSecFlavorsValid(final List<SecFlavorInfo> secFlavors)
            throws TransitionOperationException, JobManagerException {
        boolean isValid = true;
        for (SecFlavorInfo secFlavor : secFlavors) {
            if (release83xOrLater) {
                if (!SECURITY_FLAVOUR_83.contains(secFlavor.getFlavor().toLowerCase())) {
                    isValid = false;
                    break;
                }
            } else {
                if (!SECURITY_FLAVOUR_82.contains(secFlavor.getFlavor().toLowerCase())) {
                    isValid = false;
                    break;
                }
            }
        }
        return isValid;
    }

    /**
     * True when any non-null host entry has a negate flag that is non-null and true. A null list,
     * null entries and null flags all count as not negated.
     */
    private boolean isNegationEnabled(final List<ExportsHostnameInfo> exportsHostnameInfoList) {
        boolean isEnabled = false;
        if (null != exportsHostnameInfoList) {
            for (ExportsHostnameInfo hostnameInfo : exportsHostnameInfoList) {
                if ((hostnameInfo != null) &&
                    hostnameInfo.isNegate() != null &&
                    hostnameInfo.isNegate()) {
                    isEnabled = true;
                    break;
                }
            }
        }
        return isEnabled;
    }

    /**
     * Looks up the volume's qtrees and compares names exactly. An unknown volume or an empty list
     * gives false, and a null qtreeName matches only a qtree whose name is also null.
     */
    public boolean doesQtreeExists(final String volumeName,
                                   final String qtreeName,
                                   final Map<String, List<QtreeInfo>> volumeQtreesMap) {
        boolean qtreeExists = false;
        List<QtreeInfo> qtrees = volumeQtreesMap.get(volumeName);
        if (!CollectionUtils.isEmpty(qtrees)) {
            for (final QtreeInfo qtree : qtrees) {
                if (StringUtils.equals(qtree.getQtree(), qtreeName)) {
                    qtreeExists = true;
                    break;
                }
            }
        }
        return qtreeExists;
    }

    /**
     * Flags every security rule in which at least two of the read-only, read-write and root host
     * lists are non-empty; the four branches cover each such combination. For example, ro=[h1],
     * rw=[], root=[h2] on /vol/v1 with flavor sys adds "/vol/v1 sec=sys" plus the path /vol/v1.
     * One export rule can add several entries, one per flagged security rule.
     */
    private void checkExportRuleAccessRules(final ExportsRuleInfo2 exportsRuleInfo2,
                                            final Collection<AffectedObject> exportAccessRules,
                                            final Collection<AffectedObject> exportAccessPaths) {
        if ((exportsRuleInfo2 != null) && (!CollectionUtils.isEmpty(exportsRuleInfo2.getSecurityRules()))) {
            for (SecurityRuleInfo securityRuleInfo : exportsRuleInfo2.getSecurityRules()) {
                if ((!CollectionUtils.isEmpty(securityRuleInfo.getReadOnly()))
                    && (!CollectionUtils.isEmpty(securityRuleInfo.getRoot()))
                    && (CollectionUtils.isEmpty(securityRuleInfo.getReadWrite()))) {
                    exportAccessRules.add(new AffectedObject(EObjectType.EXPORT_RULE_7MODE,
                                                             exportsRuleInfo2.getPathname()
                                                             + " sec="
                                                             + securityRuleInfoListToString(securityRuleInfo
                                                                     .getSecFlavor())));
                    exportAccessPaths.add(new AffectedObject(EObjectType.EXPORT_PATH_7MODE, exportsRuleInfo2.getPathname()));
                } else if ((CollectionUtils.isEmpty(securityRuleInfo.getReadOnly()))
                    && (!CollectionUtils.isEmpty(securityRuleInfo.getRoot()))
                    && (!CollectionUtils.isEmpty(securityRuleInfo.getReadWrite()))) {
                    exportAccessRules.add(new AffectedObject(EObjectType.EXPORT_RULE_7MODE,
                                                             exportsRuleInfo2.getPathname()
                                                             + " sec="
                                                             + securityRuleInfoListToString(securityRuleInfo
                                                                     .getSecFlavor())));
                    exportAccessPaths.add(new AffectedObject(EObjectType.EXPORT_PATH_7MODE, exportsRuleInfo2.getPathname()));
                } else if ((!CollectionUtils.isEmpty(securityRuleInfo.getReadOnly()))
                    && (CollectionUtils.isEmpty(securityRuleInfo.getRoot()))
                    && (!CollectionUtils.isEmpty(securityRuleInfo.getReadWrite()))) {
                    exportAccessRules.add(new AffectedObject(EObjectType.EXPORT_RULE_7MODE,
                                                             exportsRuleInfo2.getPathname()
                                                             + " sec="
                                                             + securityRuleInfoListToString(securityRuleInfo
                                                                     .getSecFlavor())));
                    exportAccessPaths.add(new AffectedObject(EObjectType.EXPORT_PATH_7MODE, exportsRuleInfo2.getPathname()));
                } else if ((!CollectionUtils.isEmpty(securityRuleInfo.getReadOnly()))
                    && (!CollectionUtils.isEmpty(securityRuleInfo.getRoot()))
                    && (!CollectionUtils.isEmpty(securityRuleInfo.getReadWrite()))) {
                    exportAccessRules.add(new AffectedObject(EObjectType.EXPORT_RULE_7MODE,
                                                             exportsRuleInfo2.getPathname()
                                                             + " sec="
                                                             + securityRuleInfoListToString(securityRuleInfo
                                                                     .getSecFlavor())));
                    exportAccessPaths.add(new AffectedObject(EObjectType.EXPORT_PATH_7MODE, exportsRuleInfo2.getPathname()));
                }
            }
        }
    }

    /**
     * Joins the non-empty flavor names with commas, skipping null entries. For example, [sys,
     * null, krb5] gives "sys,krb5". A null or empty collection gives "".
     */
    private String securityRuleInfoListToString(final Collection<SecFlavorInfo> securityFlavors) {
        StringBuffer outputString = new StringBuffer("");
        if (!CollectionUtils.isEmpty(securityFlavors)) {
            for (SecFlavorInfo securityFlavorInfo : securityFlavors) {
                if (securityFlavorInfo != null && !StringUtils.isEmpty(securityFlavorInfo.getFlavor())) {
                    if (StringUtils.isEmpty(outputString.toString())) {
                        outputString.append(securityFlavorInfo.getFlavor());
                    } else {
                        outputString.append("," + securityFlavorInfo.getFlavor());
                    }
                }
            }
        }
        return outputString.toString();
    }

    /**
     * Asks the 7-Mode system whether the "nfs" license is present and records success or failure.
     * A ZAPI error records its code and message and returns false.
     */
    public boolean checkNfs7ModeLicense() throws CredentialBankException,
            TransitionOperationException, TransitionSessionException, JobManagerException {
        boolean licenseEnabled = false;
        try {
            licenseEnabled = op.getOnTapGeneric7ModeOps().is7ModeLicensePresent("nfs");
            if (licenseEnabled) {
                addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.license.7mode")
                                                       .getResultEntry("success")
                                                       .withDescriptionOptions(op.getStorageSystemName7Mode())
                                                       .withMessageOptions(op.getStorageSystemName7Mode()));
            } else {
                addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.license.7mode")
                                                       .getResultEntry("failure")
                                                       .withDescriptionOptions(op.getStorageSystemName7Mode())
                                                       .withMessageOptions(op.getStorageSystemName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.license.7mode")
                                                   .getResultEntry("zapi.execution.exception")
                                                   .withDescriptionOptions(op.getStorageSystemName7Mode())
                                                   .withMessageOptions(op.getStorageSystemName7Mode(),
                                                           e.getErrorCode(),
                                                           e.getMessage())
                                                   .withAffectedCommonResources(op.get7ModeVfilerARs()));
        }
        return licenseEnabled;
    }

    /**
     * Reads and parses the vFiler's krb5auto config file. It returns the realm name only when the
     * file parses and the file-operations precheck passes, and returns null otherwise. Problems
     * are written straight to the job, so they are kept whatever the operation type. A parse
     * failure is reported only when the parser's error text is non-blank.
     */
    public String getMsadKdcRealmName() throws CredentialBankException,
            TransitionOperationException, TransitionSessionException,
            JobManagerException, TransitionMessagesException {
        String realmName = null;
        try {
            final IConfigFileParser fileParser =
                ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_KRB5AUTO_CONF, op.getOnTapGeneric7ModeOps(),
                                                         session.getFilerInfo().getVFilerName());
            if (fileParser.isValid()) {
                final IConfigFileOperations fileOperations =
                    ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);
                if (fileOperations.preCheck(op, isSevenModeOnlyPrechek)) {
                    Krb5AutoFileData fileData = (Krb5AutoFileData) fileParser.getConfigData();
                    realmName = fileData.getRealmName();
                }
            } else {
                if (fileParser.getErrorList() != null && !"".equals(fileParser.getErrorList().trim())) {
                    job.addResultEntry(nfsOperationalMessageMap.get("krb5.collect")
                                                               .getResultEntry("file.error")
                                                               .withMessageOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                                                                       fileParser.getErrorList())
                                                               .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                                                       .getClusterModeVersion())));
                }
            }
        } catch (IOException e) {
            // The IO failure has no error code, so 0 fills the code slot of the message.
            job.addResultEntry(nfsOperationalMessageMap.get("krb5.collect").getResultEntry("zapi.execution.exception")
                                                       .withMessageOptions(0, e.getMessage())
                                                       .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                                               .getClusterModeVersion())));
        } catch (ZapiExecutionException e) {
            job.addResultEntry(nfsOperationalMessageMap.get("krb5.collect").getResultEntry("zapi.execution.exception")
                                                       .withMessageOptions(e.getErrorCode(), e.getMessage())
                                                       .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                                               .getClusterModeVersion())));
        }
        return realmName;
    }
    
    /**
     * Probes transition_realm_0, transition_realm_1, and so on on the cluster, and returns the
     * first name for which no realm exists. For example, if _0 and _1 exist, the result is
     * transition_realm_2. The loop runs until a free name is found. A ZAPI error is only logged
     * and gives null.
     */
    public static String getRealmCreateConfigName(final OnTapGenericCModeOps cModeOps)
            throws CredentialBankException {
        String configName = null;
        try {
            boolean found = false;
            int index = 0;
            while (!found) {
                KerberosRealm query = new KerberosRealm().withConfigName(KERBEROS_REALMCONFIG_NAME_PREFIX + "_" + index);
                KerberosRealm realm = cModeOps.getRealm(query);
                if (realm == null) {
                    configName = KERBEROS_REALMCONFIG_NAME_PREFIX + "_" + index;
                    found = true;
                }
                index++;
            }
        } catch (ZapiExecutionException e) {
            LOGGER.error("Exception while trying to get the list of available Kerberos Realms from C-Mode machine", e);
        }
        return configName;
    }

    /**
     * True when the vserver DNS config lists domainName, compared case-insensitively. If
     * nameServer is empty, the domain match alone suffices; otherwise nameServer must also be in
     * the server list, matched exactly. No DNS info or a ZAPI error gives false, and the error is
     * recorded on the job.
     */
    public boolean checkCModeDNSEntry(final String domainName, final String nameServer)
            throws CredentialBankException, TransitionOperationException,
            TransitionSessionException, JobManagerException {
        boolean isEntryAvailable = false;
        try {
            NetDnsInfo dnsInfo = op.getOnTapGenericCModeOps().getVserverDNSInfo();
            if (dnsInfo != null) {
                for (String domain : dnsInfo.getDomains()) {
                    if (domain.equalsIgnoreCase(domainName)) {
                        isEntryAvailable = (StringUtils.isEmpty(nameServer)) ? true : dnsInfo.getNameServers()
                                                                                             .contains(nameServer);
                        break;
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            job.addResultEntry(nfsOperationalMessageMap.get("krb.cmode.dns.check")
                                                       .getResultEntry("zapi.execution.exception")
                                                       .withDescriptionOptions(domainName,
                                                               session.getClusterInfo().getHostName())
                                                       .withMessageOptions(domainName, nameServer, e.getErrorCode(),
                                                               e.getMessage())
                                                       .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                                               .getClusterModeVersion())));
        }
        return isEntryAvailable;
    }

    /**
     * Reverse lookup in the volume map: it finds the 7-Mode key whose cluster-mode volume has this
     * name and returns "/vol/" plus that key. For example, an entry vol1 mapped to a volume named
     * vol1_c gives "/vol/vol1" for "vol1_c". When several keys match, map iteration order picks
     * one; when none does, it throws.
     */
    public String getJunctionPath(final String cModeVol) throws TransitionSessionException {
        for (Map.Entry<String, CmodeVolumeInfo> entry : op.getVolumeMap().entrySet()) {
            if (entry.getValue().getVolumeName().equals(cModeVol)) {
                return "/vol/" + entry.getKey();
            }
        }
        throw new TransitionSessionException("Unable to find Seven-Mode volume for Cluster-Mode volume '"
                                                         + cModeVol + "'");
    }

    /**
     * Passes false for forceToJob, so entries are kept only during PRECHECK.
     */
    private void addResultEntry(ResultEntry resultEntry) throws TransitionOperationException, JobManagerException {
        addResultEntry(resultEntry, false);
    }

    /**
     * Entries are dropped when there is no job, or when the operation is not PRECHECK and
     * forceToJob is false.
     */
    private void addResultEntry(ResultEntry resultEntry,
                                boolean forceToJob) throws TransitionOperationException, JobManagerException {
        if (job == null) {
            return;
        }
        if ((TransitionOperation.PRECHECK.equals(getOperation())) || forceToJob) {
            job.addResultEntry(resultEntry);
        }
    }

    /**
     * The trimmed input "on" maps to "enabled" and anything else maps to "disabled". A null
     * argument throws NullPointerException from trim.
     */
    public static String getOnOffValue(String onOff) {

        if ("on".equals(onOff.trim())) {
            return "enabled";
        } else { // off
            return "disabled";
        }
    }

    /**
     * Inverse of getOnOffValue: the trimmed input "on" gives "disabled" and any other value gives
     * "enabled".
     */
    public static String getComplementOnOffValue(String onOff) {
        if ("on".equals(onOff.trim())) {
            return "disabled";
        } else { // off
            return "enabled";
        }
    }

    /**
     * The trimmed input "on" gives "true"; every other value gives "false".
     */
    public static String getBooleanStringValue(String onOff) {
        if ("on".equals(onOff.trim())) {
            return "true";
        } else { // off
            return "false";
        }
    }

    /**
     * Boolean.toString yields "true" or "false", so TRUE gives "on" and FALSE gives "off". A null
     * Boolean throws.
     */
    public static String getOnOffStringValue(final Boolean trueFalse) {
        if ("true".equals(trueFalse.toString())) {
            return "on";
        } else { // false
            return "off";
        }
    }

    public static Map<String, MsgKey> getVserverizedOne2OneOptionCliMap() {
        return VSERVERIZED_ONE2ONE_OPTION_CLI_MAP;
    }

    public static Map<String, MsgKey> getVserverizedOnOffOptionCliMap() {
        return VSERVERIZED_ON_OFF_OPTION_CLI_MAP;
    }

    public static Map<String, MsgKey> getVserverizedCompare7tocOnOffOptionCliMap() {
        return VSERVERIZED_COMPARE_7TOC_ON_OFF_OPTION_CLI_MAP;
    }

    /**
     * True only for the options placed in the compare map, nfs.v3.enable and nfs.v4.enable.
     */
    public static boolean isVserverizedCompare7tocOnOffOption(final String option) {
        return VSERVERIZED_COMPARE_7TOC_ON_OFF_OPTION_CLI_MAP.containsKey(option);
    }

    public static Map<String, MsgKey> getNonVserverizedOnOffOptionCliMap() {
        return NON_VSERVERIZED_ON_OFF_OPTION_CLI_MAP;
    }

    public static Map<String, MsgKey> getNonVserverizedOne2OneOptionCliMap() {
        return NON_VSERVERIZED_ONE2ONE_OPTION_CLI_MAP;
    }

    /**
     * Final because initialize calls it during construction. Changing the operation later changes
     * whether entries recorded afterwards reach the job.
     */
    public final void setOperation(TransitionOperation operation) {
        this.operation = operation;
    }

    public TransitionOperation getOperation() {
        return operation;
    }

}
