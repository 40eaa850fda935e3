package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectNfsUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.operations.result.container.generated.GenericZapiExceptionResultContainer;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer.ResultType;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.apache.commons.collections.MapUtils;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.file.FileInfo;
import com.soltevo.ontap.api.kerberos.KerberosRealm;
import com.soltevo.ontap.api.net.NetDnsInfo;
import com.soltevo.ontap.api.nfs.ExportsHostnameInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.nfs.NfsServiceGetRequest;
import com.soltevo.ontap.api.nfs.SecFlavorInfo;
import com.soltevo.ontap.api.nfs.SecurityRuleInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.krb5autoconf.Krb5AutoFileData;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.nfs.MsgKey;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class NfsOperationsHelper.
 */
public class NfsOperationsHelper {
    private static final String SECURITY_FLAVOUR_NONE = "none";
    private static final String SECURITY_FLAVOUR_SYS = "sys";
    private static final String SECURITY_FLAVOUR_KRB5 = "krb5";
    private static final String KERBEROS_REALMCONFIG_NAME_PREFIX = "transition_realm";
    // Security flavors accepted on releases earlier than 8.3x. Compared against lower-cased flavor
    // names, so entries must stay lower case.
    private static final ArrayList<String> SECURITY_FLAVOUR_82 =
            new ArrayList<String>(Arrays.asList("none", "sys", "krb5")); //NOPMD

    // Security flavors accepted on 8.3x or later releases. This is the 8.2 list plus krb5i, so a
    // krb5i rule is rejected only when release83xOrLater is false.
    private static final ArrayList<String> SECURITY_FLAVOUR_83 =
            new ArrayList<String>(Arrays.asList("none", "sys", "krb5", "krb5i")); //NOPMD

    /**
     * The NfsResultContainer used for capturing the result messages and affected objects.
     */
    private transient NfsResultContainer nfsResultContainer;

    /**
     * The precheckPhase value to indicate it is in precheck phase or not.
     */
    private transient boolean precheckPhase;

    /**
     * The boolean value which decides whether the storage system version is cluster mode 8.3x or later.
     */
    private transient boolean release83xOrLater;

    /**
     * The logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(NfsOperationsHelper.class);

    private transient Map<String, OperationalMessageInfo> nfsOperationalMessageMap;

    /**
     * The op.
     */
    private transient AbstractOp op;

    /**
     * The is seven mode only precehck.
     */
    private transient boolean isSevenModeOnlyPrechek;

    /**
     * The operation.
     */
    private transient TransitionOperation operation;

    /**
     * The abstract op.
     */
    private transient AbstractOp abstractOp;

    /*
     * Maps vserverized 7-mode options whose values are propagated one-to-one to the corresponding MsgKey.
     */
    private static final Map<String, MsgKey> VSERVERIZED_ONE2ONE_OPTION_CLI_MAP = new Hashtable<>();

    /*
     * Maps vserverized 7-mode on/off options to the corresponding MsgKey.
     */
    private static final Map<String, MsgKey> VSERVERIZED_ON_OFF_OPTION_CLI_MAP = new Hashtable<>();

    /*
     * Maps non-vserverized 7-mode on/off options to the corresponding MsgKey.
     */
    private static final Map<String, MsgKey> NON_VSERVERIZED_ON_OFF_OPTION_CLI_MAP = new Hashtable<>();

    /*
     * Maps non-vserverized 7-mode one-to-one options to the corresponding MsgKey.
     */
    private static final Map<String, MsgKey> NON_VSERVERIZED_ONE2ONE_OPTION_CLI_MAP = new Hashtable<>();
    static {
        // These keys are 7-mode option names, and they must match the option names exactly for a
        // lookup to succeed.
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
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.v3.enable", MsgKey.NFS_V3_ENABLE_ZAPI_AVAILABLE);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.v4.enable", MsgKey.NFS_V4_ENABLE_ZAPI_AVAILABLE);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.v4.read_delegation", MsgKey.NFS_V4_READ_DELEGATION_ZAPI_AVAILABLE);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.v4.write_delegation",
                MsgKey.NFS_V4_WRITE_DELEGATION_ZAPI_AVAILABLE);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.v4.acl.enable", MsgKey.NFS_V4_ACL_ENABLE_ZAPI_AVAILABLE);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.vstorage.enable", MsgKey.NFS_VSTORAGE_ENABLE_ZAPI_AVAILABLE);
        VSERVERIZED_ON_OFF_OPTION_CLI_MAP.put("nfs.v4.snapshot.active.fsid.enable",
                MsgKey.NFS_V4_SNAPSHOT_ACTIVE_FSID_ENABLE_ZAPI_AVAILABLE);
    }

    /**
     * The abstract job for the operation.
     */
    private transient TransitionJobHandle job;

    /**
     * The session.
     */
    private transient TransitionSession session;

    /**
     * Instantiates a new nfs operations helper.
     *
     * @param transOp                     -- operation
     * @param nfsPrecheckNonOptionMap     -- common ops map for nfs pre-check options
     * @param isSevenModeOnlyPrecehck -- is seven mode only precheck
     * @param operation               -- TransitionOperation
     * @throws TransitionOperationException     -- TransitionOperationException
     * @throws CredentialBankException             -- CredentialBankException
     */
    public NfsOperationsHelper(AbstractOp transOp, Map<String, OperationalMessageInfo> nfsPrecheckNonOptionMap,
            boolean isSevenModeOnlyPrecehck, TransitionOperation operation)
            throws TransitionOperationException, CredentialBankException {

        intitialize(transOp, nfsPrecheckNonOptionMap, isSevenModeOnlyPrecehck, operation);
    }

    /**
     * Instantiates a new nfs operations helper.
     *
     * @param transOp                     the trans op
     * @param nfsPrecheckNonOptionMap     the nfs operational message map
     * @param operation                 the operation
     * @throws TransitionOperationException     the transition operation exception
     * @throws CredentialBankException             the credential bank exception
     */
    public NfsOperationsHelper(AbstractOp transOp, Map<String, OperationalMessageInfo> nfsPrecheckNonOptionMap,
            TransitionOperation operation)
            throws TransitionOperationException, CredentialBankException {

        // This constructor always treats the operation as a full transition, not a seven-mode-only
        // precheck.
        intitialize(transOp, nfsPrecheckNonOptionMap, false, operation);
    }

    /**
     * Intitialize.
     *
     * @param transOp                 -- AbstractOp
     * @param nfsPrecheckNonOptionMap -- ops map for nfs pre-check options
     * @param isSevenModeOnlyPrechek  -- transition operation is seven only precheck
     * @param operation             -- TransitionOperation
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws CredentialBankException         -- CredentialBankException
     */
    private void intitialize(AbstractOp transOp, Map<String, OperationalMessageInfo> nfsPrecheckNonOptionMap,
            boolean isSevenModeOnlyPrechek, TransitionOperation operation)
            throws TransitionOperationException, CredentialBankException {
        // op and abstractOp hold the same instance, and both are used below.
        this.op                    = transOp;
        this.isSevenModeOnlyPrechek = isSevenModeOnlyPrechek;
        setOperation(operation);
        job                        = transOp.getJob();
        session                    = transOp.getSession();
        this.abstractOp            = transOp;
        this.nfsOperationalMessageMap = nfsPrecheckNonOptionMap;
    }

    /**
     * Class constructor.
     *
     * @param transOp
     *            The Abstract operation instance.
     * @param nfsResultContainer
     *            The NfsResultContainer object used for capturing all AffectedObject's or Info or error messages.
     * @param precheckPhase
     *            The precheckPhase value to indicate it is in precheck phase or not.
     * @throws TransitionOperationException
     *             If a problem occurs during execution, e.g. remote api call exception.
     * @throws CredentialBankException
     *             the credential bank exception
     */
    public NfsOperationsHelper(final AbstractOp transOp, final NfsResultContainer nfsResultContainer,
            final boolean precheckPhase) throws TransitionOperationException, CredentialBankException {
        // Without the seven-mode-only flag, getMsadKdcRealmName passes false to the krb5auto
        // precheck.
        intitialize(transOp, nfsResultContainer, false, precheckPhase);
    }

    /**
     * Initializes the internal member variables of this object.
     *
     * @param transOp
     *            the transOp
     * @param nfsResultContainer
     *            the nfs result container
     * @param isSevenModeOnlyPrecehck
     *            the is seven mode only precehck
     * @param precheckPhase
     *            the precheck phase
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     *             the credential bank exception
     */
    private void intitialize(final AbstractOp transOp, final NfsResultContainer nfsResultContainer,
            final boolean isSevenModeOnlyPrecehck, final boolean precheckPhase)
                    throws TransitionOperationException, CredentialBankException {
        this.op = transOp;
        this.isSevenModeOnlyPrechek = isSevenModeOnlyPrecehck;
        this.session = transOp.getSession();
        this.abstractOp = transOp;
        this.nfsResultContainer = nfsResultContainer;
        // When no cluster-mode version is cached, release83xOrLater keeps its default of false.
        // Flavor checks then use the shorter 8.2 list, and the pre-8.3 result types are reported.
        final StorageSystemVersion cDotVersion = op.getSessionInfoCache().getClusterModeVersion();
        if (cDotVersion != null) {
            release83xOrLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(cDotVersion);
        }
        this.precheckPhase = precheckPhase;
    }

    /**
     * Precheck phase of volumes and qtrees exports rules.
     *
     * @param sessionVolumeQtreeExportRules
     *            the session volume qtree export rules
     * @return List of transitionable ExportsRuleInfo2
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws JobManagerException
     *             the job manager exception
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public List<ExportsRuleInfo2> exportRulesPrecheck(final List<ExportsRuleInfo2> sessionVolumeQtreeExportRules)
            throws TransitionOperationException, CredentialBankException, TransitionSessionException,
            JobManagerException {
        // Rules that fail the negation or security-flavor check are left out of the returned list.
        // All other rules are changed in place and then returned.
        final List<ExportsRuleInfo2> transitionableRules = new ArrayList<>();
        final Collection<AffectedObject> negationVolumeRules = new ArrayList<>();
        final Collection<AffectedObject> securityFlavorVolumeRules = new ArrayList<>();
        final Collection<AffectedObject> negationQtreeRules = new ArrayList<>();
        final Collection<AffectedObject> securityFlavorQtreeRules = new ArrayList<>();
        final Map<String, List<AffectedObject>> exportAccessRulesVolumetoAoListMap = new HashMap<>();
        final Collection<AffectedObject> actualPathRules = new ArrayList<>();

        for (final ExportsRuleInfo2 exportsRuleInfo2 : sessionVolumeQtreeExportRules) {
            final com.soltevo.transition.common.util.PathNameProperties properties = new com.soltevo.transition.common.util.PathNameProperties(NfsUtils.getActualPathname(exportsRuleInfo2));
            // Both checks always run on every rule, so one rule can land in both the negation and
            // the flavor collections.
            if (checkSecurityRules(exportsRuleInfo2, properties, negationVolumeRules, negationQtreeRules,
                    securityFlavorVolumeRules, securityFlavorQtreeRules)) {
                // When an actual path name is set, it becomes the path name of the rule and the actual path name
                // is cleared.
                if (!checkActual7ModePathName(exportsRuleInfo2, properties.getVolumeName(), actualPathRules)) {
                    // When an actual path name is set, it replaces the path name and the actual
                    // path name is cleared. This changes the caller's rule object, and the rule is
                    // still transitioned.
                    exportsRuleInfo2.setPathname(exportsRuleInfo2.getActualPathname());
                    exportsRuleInfo2.setActualPathname(null);
                }

                // This runs after the path rewrite, but NfsUtils.getActualPathname is used to find
                // the volume, so grouping follows the rewritten path.
                checkExportRuleAccessRules(exportsRuleInfo2, exportAccessRulesVolumetoAoListMap);

                // IPv6 addresses are converted to the cluster-mode form only for rules that will
                // be transitioned.
                NfsUtils.changeIPv6AddressTocDOTFormat(exportsRuleInfo2);

                transitionableRules.add(exportsRuleInfo2);
            }
        }

        // Outside the precheck phase nothing is reported. The filtering and the in-place rewrites
        // still happen.
        if (precheckPhase) {
            if (!negationVolumeRules.isEmpty()) {
                nfsResultContainer.addResultEntry(ResultType.NEGATION_CHECK_FAILURE_VOLUMES,
                        op.get7ModeVfilerAR().withAffectedObjects(negationVolumeRules));
            }

            if (!negationQtreeRules.isEmpty()) {
                nfsResultContainer.addResultEntry(ResultType.NEGATION_CHECK_FAILURE_QTREES,
                        op.get7ModeVfilerAR().withAffectedObjects(negationQtreeRules));
            }

            if (!securityFlavorVolumeRules.isEmpty()) {
                // 8.3x or later uses the _FS_X result types. Both branches attach the same NFS
                // management guide reference for the cluster-mode version.
                if (release83xOrLater) {
                    nfsResultContainer
                    .addResultEntry(ResultType.SECURITY_STYLE_CHECK_FAILURE_VOLUMES_FS_X,
                            op.get7ModeVfilerAR().withAffectedObjects(securityFlavorVolumeRules))
                            .withCorrectiveActionOptions(
                                    new Object[] {NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                            .getClusterModeVersion())});
                } else {
                    nfsResultContainer
                    .addResultEntry(ResultType.SECURITY_STYLE_CHECK_FAILURE_VOLUMES, op.get7ModeVfilerAR()
                            .withAffectedObjects(securityFlavorVolumeRules)).withCorrectiveActionOptions(
                                    new Object[] {NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                            .getClusterModeVersion())});
                }
            }

            if (!securityFlavorQtreeRules.isEmpty()) {
                if (release83xOrLater) {
                    nfsResultContainer
                    .addResultEntry(ResultType.SECURITY_STYLE_CHECK_FAILURE_QTREES_FS_X, op.get7ModeVfilerAR()
                            .withAffectedObjects(securityFlavorQtreeRules)).withCorrectiveActionOptions(
                                    new Object[] {NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                            .getClusterModeVersion())});
                } else {
                    nfsResultContainer.addResultEntry(ResultType.SECURITY_STYLE_CHECK_FAILURE_QTREES, op
                            .get7ModeVfilerAR().withAffectedObjects(securityFlavorQtreeRules))
                            .withCorrectiveActionOptions(
                                    new Object[] {NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                            .getClusterModeVersion())});
                }
            }

            // Rules with an actual path are reported as a failure, but they are still among the
            // returned transitionable rules.
            if (!actualPathRules.isEmpty()) {
                nfsResultContainer.addResultEntry(ResultType.ACTUAL_PATH_CHECK_FAILURE,
                        op.get7ModeVfilerAR().withAffectedObjects(actualPathRules));
            }

            // Lists the rules, grouped by volume, that define at least two of the read-only,
            // read-write and root host lists.
            if (MapUtils.isNotEmpty(exportAccessRulesVolumetoAoListMap)) {
                nfsResultContainer.addResultEntry(ResultType.EXPORTRULES_ACCESS_PRECHECK_EXPORT_RULES,
                        AffectedResourceUtils.getExportInfoACRsFromMap(op.get7ModeVfilerAR(),
                                exportAccessRulesVolumetoAoListMap));
            }

        }

        return transitionableRules;
    }

    /**
     * Checks whether the export rule has an actual path name set and records it if so.
     *
     * @param exportsRuleInfo2
     *            the exports rule info2
     * @param volumeName
     *            the 7-Mode volume name
     * @param actualPathRules
     *            the collection receiving rules with an actual path name
     * @return true, if no actual path name is set
     * @throws JobManagerException
     *             the job manager exception
     * @throws TransitionOperationException
     *             the transition operation exception
     */
    private boolean checkActual7ModePathName(final ExportsRuleInfo2 exportsRuleInfo2, final String volumeName,
            final Collection<AffectedObject> actualPathRules)
                    throws TransitionOperationException, JobManagerException {
        boolean noConflicts = true;
        // Any non-null actual path name counts as a conflict, even a blank one. The path name may
        // be blank too, which is why "-" stands in for display.
        if (exportsRuleInfo2.getActualPathname() != null) {
            noConflicts = false;
            final LinkedHashMap<String, String> exportDetails = new LinkedHashMap<>();
            exportDetails.put("7-Mode Volume", volumeName);
            exportDetails.put("7-Mode Export Path", StringUtils.defaultIfBlank(exportsRuleInfo2.getPathname(), "-"));
            exportDetails.put("Actual Path", StringUtils.defaultIfBlank(exportsRuleInfo2.getActualPathname(), "-"));

            actualPathRules.add(new AffectedObject(EObjectType.EXPORT_PATH_7MODE, exportDetails));
        }
        return noConflicts;

    }

    /**
     * Check invalid security rules.
     *
     * @param exportsRuleInfo2
     *            the exports rule info2
     * @param pathProperties
     *            the path properties
     * @param negationVolumeRules
     *            the negation volume rules
     * @param negationQtreeRules
     *            the negation qtree rules
     * @param securityFlavorVolumeRules
     *            the security flavor volume rules
     * @param securityFlavorQtreeRules
     *            the security flavor qtree rules
     * @return boolean value to decide whether to check for valid export rules
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws JobManagerException
     *             the job manager exception
     */
    @SuppressWarnings("PMD.ExcessiveParameterList")
    private boolean checkSecurityRules(final ExportsRuleInfo2 exportsRuleInfo2, final com.soltevo.transition.common.util.PathNameProperties pathProperties,
            final Collection<AffectedObject> negationVolumeRules, final Collection<AffectedObject> negationQtreeRules,
            final Collection<AffectedObject> securityFlavorVolumeRules,
            final Collection<AffectedObject> securityFlavorQtreeRules)
                    throws TransitionOperationException, JobManagerException {
        final boolean areNegationRulesPresent = checkForNegationRules(exportsRuleInfo2, pathProperties,
                negationVolumeRules, negationQtreeRules);
        final boolean areInvalidSecurityFlavorsPresent = checkForSecurityFlavors(exportsRuleInfo2, pathProperties,
                securityFlavorVolumeRules, securityFlavorQtreeRules);
        // A rule is transitionable only when it has neither a negated host nor an unsupported
        // security flavor.
        return !(areNegationRulesPresent || areInvalidSecurityFlavorsPresent);
    }

    /**
     * Check for negation rules.
     *
     * @param exportsRuleInfo2
     *            the exports rule info2
     * @param pathProperties
     *            the path properties
     * @param negationVolumeRules
     *            the negation volume rules
     * @param negationQtreeRules
     *            the negation qtree rules
     * @return the boolean --whether negation rules are present or not.
     */
    private boolean checkForNegationRules(final ExportsRuleInfo2 exportsRuleInfo2,
            final com.soltevo.transition.common.util.PathNameProperties pathProperties, final Collection<AffectedObject> negationVolumeRules,
            final Collection<AffectedObject> negationQtreeRules) {
        boolean areNegationRulesPresent = false;
        // Every security rule is checked, but the loop stops at the first negated entry. Each
        // export rule therefore adds at most one affected object for negation.
        for (final SecurityRuleInfo info : exportsRuleInfo2.getSecurityRules()) {
            if (isNegationEnabled(info.getReadOnly()) || isNegationEnabled(info.getReadWrite())
                    || isNegationEnabled(info.getRoot())) {
                areNegationRulesPresent = true;
                // Sub-volume (qtree) paths are reported with qtree, volume and export path. Volume
                // paths are reported by volume name only.
                if (pathProperties.isSubVolumePath()) {
                    final LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<>();
                    subAffectedAO.put("7-Mode Qtree", pathProperties.getSubVolumeName());
                    subAffectedAO.put("7-Mode Volume",
                            CommonUtil.getVolumeNameFromPath(NfsUtils.getActualPathname(exportsRuleInfo2)));
                    subAffectedAO.put("Export path", NfsUtils.getActualPathname(exportsRuleInfo2));
                    negationQtreeRules.add(new AffectedObject(EObjectType.QTREE_7MODE, subAffectedAO));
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
     * Check for security flavors.
     *
     * @param exportsRuleInfo2
     *            the exports rule info2
     * @param pathProperties
     *            the path properties
     * @param securityFlavorVolumeRules
     *            the security flavor volume rules
     * @param securityFlavorQtreeRules
     *            the security flavor qtree rules
     * @return the boolean --whether invalid security flavors are present or not.
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws JobManagerException
     *             the job manager exception
     */
    private boolean checkForSecurityFlavors(final ExportsRuleInfo2 exportsRuleInfo2,
            final com.soltevo.transition.common.util.PathNameProperties pathProperties, final Collection<AffectedObject> securityFlavorVolumeRules,
            final Collection<AffectedObject> securityFlavorQtreeRules)
                    throws TransitionOperationException, JobManagerException {
        boolean areInvalidSecurityFlavorsPresent = false;
        // Unlike the negation check, this loop does not break. An export rule with several bad
        // security rules adds one affected object per bad security rule.
        for (final SecurityRuleInfo info : exportsRuleInfo2.getSecurityRules()) {
            // A security rule with no flavor list is treated as valid.
            if (info.getSecFlavor() != null) {
                if (!areAllSecFlavorsValid(info.getSecFlavor())) {
                    areInvalidSecurityFlavorsPresent = true;
                    if (pathProperties.isSubVolumePath()) {
                        final LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
                        subAffectedAO.put("7-Mode Qtree", pathProperties.getSubVolumeName());
                        subAffectedAO.put("7-Mode Volume",
                                CommonUtil.getVolumeNameFromPath(NfsUtils.getActualPathname(exportsRuleInfo2)));
                        subAffectedAO.put("Export path", NfsUtils.getActualPathname(exportsRuleInfo2));
                        securityFlavorQtreeRules.add(new AffectedObject(EObjectType.QTREE_7MODE, subAffectedAO));
                    } else {
                        securityFlavorVolumeRules.add(new AffectedObject(EObjectType.VOL_7MODE,
                                CommonUtil.getVolumeNameFromPath(NfsUtils.getActualPathname(exportsRuleInfo2))));
                    }
                }
            }
        }
        return areInvalidSecurityFlavorsPresent;
    }

    /**
     * are all secFlavors valid.
     *
     * @param secFlavors
     *            the sec flavors
     * @return the boolean -- whether all secFlavors are valid.
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws JobManagerException
     *             the job manager exception
     */
    private boolean areAllSecFlavorsValid(final List<SecFlavorInfo> secFlavors)
            throws TransitionOperationException, JobManagerException {
        boolean isValid = true;
        for (final SecFlavorInfo secFlavor : secFlavors) {
            if (release83xOrLater) {
                // Flavor names are compared lower-cased, so "KRB5" matches. A null flavor name
                // would throw here.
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
     * Does qtree exists already on c mode.
     *
     * @param volumeName
     *            the volume name
     * @param qtreeName
     *            the qtree name
     * @param volumeQtreesMap
     *            the volume qtrees map
     * @return true, if qtree exists already
     */
    public boolean doesQtreeExists(final String volumeName, final String qtreeName,
            final Map<String, List<QtreeInfo>> volumeQtreesMap) {
        boolean qtreeExists = false;
        // A volume missing from the map, or mapped to an empty list, means the qtree does not
        // exist. The qtree name is compared exactly and null-safely.
        final List<QtreeInfo> qtrees = volumeQtreesMap.get(volumeName);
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
     * Check export rule access rules.
     *
     * @param exportsRuleInfo2
     *            the exports rule info2
     * @param exportAccessRulesVolumetoAoListMap
     *            the export access rules volumeto ao list map
     */
    private void checkExportRuleAccessRules(final ExportsRuleInfo2 exportsRuleInfo2,
            final Map<String, List<AffectedObject>> exportAccessRulesVolumetoAoListMap) {
        // Rules without security rules are never reported. Rules whose volume name cannot be
        // derived from the path are skipped too.
        if (exportsRuleInfo2 != null && !CollectionUtils.isEmpty(exportsRuleInfo2.getSecurityRules())) {
            final String volumeName = CommonUtil.getVolumeNameFromPath(NfsUtils.getActualPathname(exportsRuleInfo2));
            if (StringUtils.isNotBlank(volumeName)) {
                boolean exportAccessRulesDefined = false;

                for (final SecurityRuleInfo securityRuleInfo : exportsRuleInfo2.getSecurityRules()) {
                    // Together, these four branches flag a security rule when at least two of
                    // read-only, root and read-write are non-empty. Rules with only one list, or
                    // none, are not flagged.
                    if (!CollectionUtils.isEmpty(securityRuleInfo.getReadOnly())
                            && !CollectionUtils.isEmpty(securityRuleInfo.getRoot())
                            && CollectionUtils.isEmpty(securityRuleInfo.getReadWrite())) {
                        exportAccessRulesDefined = true;
                        break;
                    } else if (CollectionUtils.isEmpty(securityRuleInfo.getReadOnly())
                            && !CollectionUtils.isEmpty(securityRuleInfo.getRoot())
                            && !CollectionUtils.isEmpty(securityRuleInfo.getReadWrite())) {
                        exportAccessRulesDefined = true;
                        break;
                    } else if (!CollectionUtils.isEmpty(securityRuleInfo.getReadOnly())
                            && CollectionUtils.isEmpty(securityRuleInfo.getRoot())
                            && !CollectionUtils.isEmpty(securityRuleInfo.getReadWrite())) {
                        exportAccessRulesDefined = true;
                        break;
                    } else if (!CollectionUtils.isEmpty(securityRuleInfo.getReadOnly())
                            && !CollectionUtils.isEmpty(securityRuleInfo.getRoot())
                            && !CollectionUtils.isEmpty(securityRuleInfo.getReadWrite())) {
                        exportAccessRulesDefined = true;
                        break;
                    }
                }

                if (exportAccessRulesDefined) {
                    // The volume's list is created the first time, so rules on the same volume
                    // share one entry.
                    List<AffectedObject> volumeExportsList = exportAccessRulesVolumetoAoListMap.get(volumeName);
                    if (volumeExportsList == null) {
                        volumeExportsList = new ArrayList<AffectedObject>();
                        exportAccessRulesVolumetoAoListMap.put(volumeName, volumeExportsList);
                    }
                    volumeExportsList.add(AffectedObjectNfsUtils.getExportInfoAO(exportsRuleInfo2));
                }
            }
        }
    }

    /**
     * Check equality and constructs warning to precheck report.
     *
     * @return boolean value, true if both persistent and inmemory rules match or false if they do not match
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException         -- JobManagerException
     * @throws TransitionSessionException         -- TransitionSessionException
     * @throws CredentialBankException         -- CredentialBankException
     */
    public boolean checkPersistentAndInMemoryRules() throws TransitionOperationException,
                                                            JobManagerException, TransitionSessionException,
                                                            CredentialBankException {
        List<ExportsRuleInfo2> nfs7ModenonPerExpList;

        List<AffectedObject> nonSyncRules = new ArrayList<>();

        Set<String>     keySet   = op.getVolumeMap().keySet();

        try {
            nfs7ModenonPerExpList = op.getSessionInfoCache().getOnTapNfs7ModeOps().fetchInMemoryExporRulesInfo();
            for (ExportsRuleInfo2 rule : nfs7ModenonPerExpList) {
                PathNameProperties properties = new PathNameProperties(getActualPathname(rule));
                // Only in-memory rules on selected volumes are compared. The persistent list is
                // fetched again for every such rule.
                if (!StringUtils.isBlank(properties.volumeName) && keySet.contains(properties.volumeName)
                        && !isInMemoryExportRuleAvailablePersistently(op.getSessionInfoCache().getOnTapNfs7ModeOps()
                                .fetchPresistentExporRulesInfo(), rule)) {
                    nonSyncRules.add(new AffectedObject(EObjectType.VOLUME_PATH, rule.getPathname()));
                }
            }

            // If no rules are out of sync, including when there are no in-memory rules, a success
            // entry is added.
            if (CollectionUtils.isEmpty(nonSyncRules)) {
                addResultEntry(nfsOperationalMessageMap.get("persistent.inmemory.rules").getResultEntry("success"));
            } else {
                addResultEntry(nfsOperationalMessageMap.get("persistent.inmemory.rules").getResultEntry("failure").withAffectedObjects(nonSyncRules));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(nfsOperationalMessageMap.get("persistent.inmemory.rules").getResultEntry("zapi.exception")
                    .withMessageOptions(op.getvFilerHostName7Mode(),
                            e.getErrorCode(), e.getMessage()));
        }
        // The method also returns true after a ZAPI error, because nonSyncRules may be empty or
        // incomplete at that point.
        return CollectionUtils.isEmpty(nonSyncRules);
    }

    /**
     * Checks if the Inmemory rule available persistently.
     *
     * @param rulesList    the rules list
     * @param nonPersistentRule the non persistent rule
     * @return true, if is in memory export rule available persistently
     */
    private boolean isInMemoryExportRuleAvailablePersistently(List<ExportsRuleInfo2> rulesList,
            ExportsRuleInfo2 nonPersistentRule) {
        boolean exists = false;
        for (ExportsRuleInfo2 rule : rulesList) {
            // A rule counts as persistent only when a persistent rule has the same path and is
            // equal to it as a whole. A matching path alone is not enough.
            if (rule.getPathname().equals(nonPersistentRule.getPathname())) {
                if (rule.equals(nonPersistentRule)) {
                    exists = true;
                    break;
                }
            }
        }
        return exists;
    }

    /**
     * Check export rules.
     * @return returns the allowed/transitionable export rules 
     * @throws TransitionOperationException     -- TransitionOperationException
     * @throws CredentialBankException             -- CredentialBankException
     * @throws TransitionSessionException             -- TransitionSessionException
     * @throws JobManagerException             -- JobManagerException
     */
    public List<ExportsRuleInfo2> exportRulesPrecheck()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException,
            JobManagerException {
        List<ExportsRuleInfo2> transitionableRules = new ArrayList<>();
        Set<String> sevenModeVolumes = op.getVolumeMap().keySet();
        List<AffectedObject> ipv6Rules = new ArrayList<>();

        Collection<AffectedObject> readOnlyRootRules = new ArrayList<>();
        Collection<AffectedObject> readWriteRootRules = new ArrayList<>();
        Collection<AffectedObject> readOnlyReadWriteRules = new ArrayList<>();
        Collection<AffectedObject> readOnlyReadWriteRootRules = new ArrayList<>();
        boolean sevenModePathNameCheck = true;
        boolean securityRulesCheck = false;
        boolean hostNamesCheck = false;

        try {
            for (ExportsRuleInfo2 exportsRuleInfo2 : op.getSessionInfoCache().getOnTapNfs7ModeOps()
                    .fetchPresistentExporRulesInfo()) {
                PathNameProperties properties = new PathNameProperties(getActualPathname(exportsRuleInfo2));
                // Rules whose path does not resolve to one of the selected 7-mode volumes are
                // ignored without any report.
                if (!StringUtils.isBlank(properties.volumeName) && sevenModeVolumes.contains(properties.volumeName)) {
                    // Sub-volume exports are reported as failures and are never transitioned.
                    if (properties.isSubVolumePath) {
                        addResultEntry(nfsOperationalMessageMap.get("sub.volume.export.check").getResultEntry("failure")
                                .withDescriptionOptions(properties.volumeName).withMessageOptions(properties.volumeName,
                                        exportsRuleInfo2.getPathname()));
                    } else {
                        addResultEntry(nfsOperationalMessageMap.get("sub.volume.export.check").getResultEntry("success")
                                .withDescriptionOptions(properties.volumeName).withMessageOptions(properties.volumeName,
                                        exportsRuleInfo2.getPathname()));

                        /* only do these checks if doing a transition */
                        if (!isSevenModeOnlyPrechek) {
                            if (SessionUtil.isPreExisingOrCreatedVserver(op.getVserverInfo())) {
                                sevenModePathNameCheck = check7ModeCModePathname(exportsRuleInfo2,
                                        properties.volumeName);
                            } else {
                                // When the vserver is neither pre-existing nor created, there are
                                // no junctions to compare against, so the path check is treated as
                                // passed.
                                sevenModePathNameCheck = true;
                            }
                        }

                        // The security checks and host checks run even when the path check has
                        // failed, so that their results are still reported.
                        securityRulesCheck = checkSecurityRules(exportsRuleInfo2);
                        hostNamesCheck = areAllHostsValid(exportsRuleInfo2);
                        if (!hostNamesCheck) {
                            ipv6Rules.add(new AffectedObject(EObjectType.VOLUME_PATH, exportsRuleInfo2.getPathname()));
                        }
                        // A rule is transitionable only when the path name, security and host
                        // checks all pass. This is also the only place where access-combination
                        // warnings are collected.
                        if (sevenModePathNameCheck && securityRulesCheck && hostNamesCheck) {
                            boolean noAlias = checkActual7ModePathName(exportsRuleInfo2, properties.volumeName);
                            if (!noAlias) {
                                // If the export path is an alias, the rule is rewritten to use the
                                // real 7-mode path and the actual path is cleared. After that,
                                // getActualPathname returns the same path.
                                exportsRuleInfo2.setPathname(exportsRuleInfo2.getActualPathname());
                                exportsRuleInfo2.setActualPathname(null);
                            }
                            checkExportRuleAccessRules(exportsRuleInfo2, readOnlyRootRules, readWriteRootRules,
                                    readOnlyReadWriteRules, readOnlyReadWriteRootRules);
                            transitionableRules.add(exportsRuleInfo2);
                        }
                    }
                }
            }

            if (!CollectionUtils.isEmpty(ipv6Rules)) {
                addResultEntry(nfsOperationalMessageMap.get("nfs.ipaddress.check").getResultEntry("ipv6.found")
                        .withAffectedObjects(ipv6Rules));
            }

            if (!CollectionUtils.isEmpty(readOnlyRootRules)) {
                addResultEntry(nfsOperationalMessageMap.get("exportrules.access.precheck")
                        .getResultEntry("readonly.root.permissions")
                        .withDescriptionOptions(abstractOp.getvFilerHostName7Mode())
                        .withAffectedObjects(readOnlyRootRules));
            }

            if (!CollectionUtils.isEmpty(readWriteRootRules)) {
                addResultEntry(nfsOperationalMessageMap.get("exportrules.access.precheck")
                        .getResultEntry("readwrite.root.permissions")
                        .withDescriptionOptions(abstractOp.getvFilerHostName7Mode())
                        .withAffectedObjects(readWriteRootRules));
            }

            if (!CollectionUtils.isEmpty(readOnlyReadWriteRules)) {
                addResultEntry(nfsOperationalMessageMap.get("exportrules.access.precheck")
                        .getResultEntry("readonly.readwrite.permissions")
                        .withDescriptionOptions(abstractOp.getvFilerHostName7Mode())
                        .withAffectedObjects(readOnlyReadWriteRules));
            }

            if (!CollectionUtils.isEmpty(readOnlyReadWriteRootRules)) {
                addResultEntry(nfsOperationalMessageMap.get("exportrules.access.precheck")
                        .getResultEntry("readonly.readwrite.root.permissions")
                        .withDescriptionOptions(abstractOp.getvFilerHostName7Mode())
                        .withAffectedObjects(readOnlyReadWriteRootRules));
            }
        } catch (ZapiExecutionException e) {
            // A ZAPI failure ends the scan. Rules collected before the failure are still returned,
            // and the access-summary entries are not added.
            addResultEntry(nfsOperationalMessageMap.get("sub.volume.export.check").getResultEntry("zapi.exception")
                    .withMessageOptions(op.getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        return transitionableRules;
    }

    /**
     * Checks whether the export rule's path name is the actual path name or an alias of it.
     *
     * @param exportsRuleInfo2 the export rule
     * @param volumeName the 7Mode volume name
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException             -- JobManagerException
     * 
     * @return true if the rule has no separate actual path name, false otherwise
     */
    private boolean checkActual7ModePathName(ExportsRuleInfo2 exportsRuleInfo2, String volumeName)
            throws TransitionOperationException, JobManagerException {
        boolean noConflicts = true;
        if (exportsRuleInfo2.getActualPathname() == null) {
            addResultEntry(nfsOperationalMessageMap.get("actual.path.check").getResultEntry("success")
                    .withDescriptionOptions(volumeName).withMessageOptions(volumeName));
        } else {
            noConflicts = false;
            addResultEntry(nfsOperationalMessageMap.get("actual.path.check").getResultEntry("failure")
                    .withDescriptionOptions(volumeName).withMessageOptions(volumeName));
        }
        return noConflicts;
    }

    /**
     * Performs the following security rules checks.
     * <ul>
     * <li>negation
     * <li>security style
     * <li>file system anon user
     * <li>force no set user id option
     * <li>rw rules
     * <li>ro rules
     * <li>root permissions
     * </ul>
     *
     * @param exportsRuleInfo2 the export rule
     * @return boolean value, true if no conflicts are found or false if any conflicts exist
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException -- JobManagerException
     */
    private boolean checkSecurityRules(ExportsRuleInfo2 exportsRuleInfo2)
            throws TransitionOperationException, JobManagerException {
        boolean noConflicts = true;
        SecurityRuleInfo securityRuleInfo                       = null;
        boolean          isNegationCheckDone                    = false;
        boolean          isSecurityStyleCheckDone               = false;
        boolean          isAnonCheckDone                        = false;
        boolean          isNoSuidCheckDone                      = false;
        boolean          isRwRuleCheckDone                      = false;
        boolean          isRoRuleCheckDone                      = false;
        boolean          isRootRuleCheckDone                    = false;

        for (SecurityRuleInfo info : exportsRuleInfo2.getSecurityRules()) {
            // check for enabled negation options
            if (!isNegationCheckDone && (isNegationEnabled(info.getReadOnly()) || isNegationEnabled(info.getReadWrite())
                    || isNegationEnabled(info.getRoot()))) {

                isNegationCheckDone = true;
                noConflicts = false;
                addResultEntry(nfsOperationalMessageMap.get("negation.check").getResultEntry("failure")
                        .withDescriptionOptions(exportsRuleInfo2.getPathname())
                        .withMessageOptions(exportsRuleInfo2.getPathname()));
            }

            // check that we only have valid security styles as currently supported by transition
            if (info.getSecFlavor() != null && !areAllSecFlavorsValid(exportsRuleInfo2.getPathname(),
                    info.getSecFlavor())) {
                isSecurityStyleCheckDone = true;
                noConflicts = false;
            }

            // both security rules must have the same anon user
            if ((securityRuleInfo != null) && !isAnonCheckDone && (securityRuleInfo.getAnon() != info.getAnon())) {
                isAnonCheckDone = true;
                noConflicts = false;
                addResultEntry(nfsOperationalMessageMap.get("anon.check").getResultEntry("failure")
                        .withDescriptionOptions(exportsRuleInfo2.getPathname())
                        .withMessageOptions(exportsRuleInfo2.getPathname())
                        .withCorrectiveActionOptions(exportsRuleInfo2.getPathname()));
            }

            // both security rules must have the same nosuid setting
            if ((securityRuleInfo != null) && !isNoSuidCheckDone && (securityRuleInfo.isNosuid() != null)
                    && !securityRuleInfo.isNosuid().equals(info.isNosuid())) {
                isNoSuidCheckDone = true;
                noConflicts = false;
                addResultEntry(nfsOperationalMessageMap.get("nosuid.check").getResultEntry("failure")
                        .withDescriptionOptions(exportsRuleInfo2.getPathname())
                        .withMessageOptions(exportsRuleInfo2.getPathname())
                        .withCorrectiveActionOptions(exportsRuleInfo2.getPathname()));
            }

            // This keeps the current rule as the comparison base for the next iteration.
            securityRuleInfo = info;
        }

        // A success entry is added for each check that did not fail. The rw, ro and root flags are
        // never set in this method, so those three success entries are always added.
        if (!isNegationCheckDone) {
            addResultEntry(nfsOperationalMessageMap.get("negation.check").getResultEntry("success")
                    .withDescriptionOptions(exportsRuleInfo2.getPathname())
                    .withMessageOptions(exportsRuleInfo2.getPathname()));
        }

        if (!isSecurityStyleCheckDone) {
            addResultEntry(nfsOperationalMessageMap.get("security.style.check").getResultEntry("success")
                    .withDescriptionOptions(exportsRuleInfo2.getPathname())
                    .withMessageOptions(exportsRuleInfo2.getPathname()));
        }

        if (!isAnonCheckDone) {
            addResultEntry(nfsOperationalMessageMap.get("anon.check").getResultEntry("success")
                    .withDescriptionOptions(exportsRuleInfo2.getPathname())
                    .withMessageOptions(exportsRuleInfo2.getPathname()));
        }

        if (!isNoSuidCheckDone) {
            addResultEntry(nfsOperationalMessageMap.get("nosuid.check").getResultEntry("success")
                    .withDescriptionOptions(exportsRuleInfo2.getPathname())
                    .withMessageOptions(exportsRuleInfo2.getPathname()));
        }

        if (!isRwRuleCheckDone) {
            addResultEntry(nfsOperationalMessageMap.get("rw.check").getResultEntry("success")
                    .withDescriptionOptions(exportsRuleInfo2.getPathname())
                    .withMessageOptions(exportsRuleInfo2.getPathname()));
        }

        if (!isRoRuleCheckDone) {
            addResultEntry(nfsOperationalMessageMap.get("ro.check").getResultEntry("success")
                    .withDescriptionOptions(exportsRuleInfo2.getPathname())
                    .withMessageOptions(exportsRuleInfo2.getPathname()));
        }

        if (!isRootRuleCheckDone) {
            addResultEntry(nfsOperationalMessageMap.get("root.check").getResultEntry("success")
                    .withDescriptionOptions(exportsRuleInfo2.getPathname())
                    .withMessageOptions(exportsRuleInfo2.getPathname()));
        }

        return noConflicts;
    }

    /**
     * Approve or disapprove the security styles.
     *
     * @param volumePath the volume path
     * @param secFlavors the sec flavors
     * @return true if valid, false if unsupported
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException             -- JobManagerException
     */
    private boolean areAllSecFlavorsValid(String volumePath, List<SecFlavorInfo> secFlavors)
            throws TransitionOperationException, JobManagerException {
        boolean isValid = true;
        List<AffectedObject> invalidFlavors = new ArrayList<>();

        for (SecFlavorInfo secFlavor : secFlavors) {
            // Only "none", "sys" and "krb5" are accepted, compared case-sensitively. Every other
            // flavor is listed as an affected object in a single failure entry.
            if (!secFlavor.getFlavor().equals(SECURITY_FLAVOUR_NONE) && 
                !secFlavor.getFlavor().equals(SECURITY_FLAVOUR_SYS) && 
                !secFlavor.getFlavor().equals(SECURITY_FLAVOUR_KRB5)) {
                isValid = false;
                invalidFlavors.add(new AffectedObject(EObjectType.NODE, secFlavor.getFlavor()));
            }
        }

        if (!invalidFlavors.isEmpty()) {
            addResultEntry(nfsOperationalMessageMap.get("security.style.check").getResultEntry("failure")
                    .withDescriptionOptions(volumePath).withMessageOptions(volumePath)
                    .withAffectedObjects(invalidFlavors));
        }

        return isValid;
    }

    /**
     * Check 7 mode cmode pathname.
     *
     * @param exportsRuleInfo2 the export rule
     * @param volumeName the volume name
     * @return true, if successful
     * @throws TransitionSessionException         -- TransitionSessionException
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException             -- JobManagerException
     * @throws CredentialBankException         -- CredentialBankException
     * @throws ZapiExecutionException         -- ZapiExecutionException
     */
    private boolean check7ModeCModePathname(ExportsRuleInfo2 exportsRuleInfo2, String volumeName)
            throws TransitionSessionException, TransitionOperationException,
            JobManagerException, CredentialBankException, ZapiExecutionException {

        CmodeVolumeInfo volInfoCmode = op.getVolumeMap().get(volumeName);
        boolean noConflicts = true;
        if (volInfoCmode == null) {
            noConflicts = false;
        } else if (!verifyJunctionPath(getActualPathname(exportsRuleInfo2), volumeName, volInfoCmode.getVolumeName(),
                false)) {
            noConflicts = false;
        }
        return noConflicts;
    }

    /**
     * Verify junction path.
     *
     * @param pathname the pathname
     * @param sevenModeVol the seven mode file system
     * @param cModeVol the c mode volume
     * @param addResult the add result
     * @return true, if successful
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws TransitionSessionException -- TransitionSessionException
     * @throws JobManagerException -- JobManagerException
     * @throws CredentialBankException -- CredentialBankException
     * @throws ZapiExecutionException -- ZapiExecutionException
     */
    public boolean verifyJunctionPath(String pathname, String sevenModeVol, String cModeVol, boolean addResult)
            throws TransitionOperationException, TransitionSessionException, JobManagerException,
            CredentialBankException, ZapiExecutionException {
        boolean isSuccess = false;
        // c-mode checks
        if (op.getClusterInfo() != null && SessionUtil.isPreExisingOrCreatedVserver(op.getVserverInfo())) {
            boolean noConflicts = true;
            boolean hasSeverWarning = true;

            Map<String, String> volJunctionMap = op.getOnTapWaflCModeOps().fetchVolJunctionPathMap();
            // the c-mode volume must not already be mounted, unless on completion it is mounted at the same path
            if (volJunctionMap.containsKey(cModeVol)) {
                noConflicts = false;
                // During COMPLETE, a cluster-mode volume that is already mounted passes only if it
                // is mounted at the same path as the 7-mode export. In other operations a mounted
                // volume always fails this check.
                if (TransitionOperation.COMPLETE  == getOperation()) {
                    if (volJunctionMap.get(cModeVol).equals(pathname)) {
                        noConflicts = true;
                    }

                } else if (addResult) {
                    addResultEntry(nfsOperationalMessageMap.get("check.cmode.vol.junction.path")
                            .getResultEntry("non.empty.junction.path").withDescriptionOptions(cModeVol)
                            .withMessageOptions(cModeVol, pathname).withCorrectiveActionOptions(cModeVol));

                }

            }
            // This is a reverse lookup of which volume owns the path. The check fails when the
            // path is already used as the junction of a different cluster-mode volume.
            if (volJunctionMap.containsValue(pathname)) {
                // get key for path and check if equal cMode volume
                String volName = CommonUtil.getKeyForValue(volJunctionMap, pathname);
                if (!volName.equals(cModeVol)) {
                    hasSeverWarning = false;
                    if (addResult) {
                        addResultEntry(
                                nfsOperationalMessageMap.get("7mode.cmode.junction.path.check").getResultEntry(
                                        "path.name.already.in.use").withDescriptionOptions(pathname, cModeVol)
                                        .withMessageOptions(pathname, volName)
                                        .withCorrectiveActionOptions(cModeVol, abstractOp.getVserverName(), cModeVol));
                    }
                }
            }
            // The method returns false without adding any result when there is no cluster info or
            // the vserver is neither pre-existing nor created.
            isSuccess = hasSeverWarning && noConflicts;
        }
        return isSuccess;
    }

    /**
     * Checks if is negation enabled.
     *
     * @param exportsHostnameInfoList the exports hostname info list
     * @return true, if is negation enabled
     */
    private boolean isNegationEnabled(List<ExportsHostnameInfo> exportsHostnameInfoList) {

        boolean isEnabled = false;

        if (null != exportsHostnameInfoList) {
            for (ExportsHostnameInfo hostnameInfo : exportsHostnameInfoList) {
                if (hostnameInfo == null) {
                    continue;
                } else {
                    if (hostnameInfo.isNegate() == null) {
                        continue;
                    } else {
                        if (hostnameInfo.isNegate()) {
                            isEnabled = true;
                            break;
                        }
                    }
                }
            }
        }
        return isEnabled;
    }

    /**
     * Gets the actual path name as sent by 7-mode.
     *
     * @param exportsRuleInfo2 the exports rule info2
     * @return the actual pathname
     */
    private String getActualPathname(ExportsRuleInfo2 exportsRuleInfo2) {
        String pathname;
        // The actual path, when present, takes priority over the export path, which may be an
        // alias.
        if ((pathname = exportsRuleInfo2.getActualPathname()) == null) {
            pathname = exportsRuleInfo2.getPathname();
        }
        return pathname;
    }

    /**
     * Are all hosts valid.
     *
     * @param exportsRuleInfo2 the exports rule info2
     * @return true, if successful
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException -- JobManagerException
     */
    private boolean areAllHostsValid(ExportsRuleInfo2 exportsRuleInfo2)
            throws TransitionOperationException, JobManagerException {
        boolean areValid = true;
        if (exportsRuleInfo2 != null && exportsRuleInfo2.getSecurityRules() != null
                && exportsRuleInfo2.getSecurityRules().size() > 0) {
            for (SecurityRuleInfo rulesInfo : exportsRuleInfo2.getSecurityRules()) {
                List<ExportsHostnameInfo> hostsInfo = new ArrayList<>();
                if (rulesInfo != null) {
                    if (rulesInfo.getReadOnly() != null) {
                        hostsInfo.addAll(rulesInfo.getReadOnly());
                    }
                    if (rulesInfo.getReadWrite() != null) {
                        hostsInfo.addAll(rulesInfo.getReadWrite());
                    }
                    if (rulesInfo.getRoot() != null) {
                        hostsInfo.addAll(rulesInfo.getRoot());
                    }
                }
                // A single IPv6 host in the ro, rw or root lists is enough to mark the whole
                // export invalid.
                for (ExportsHostnameInfo hostInfo : hostsInfo) {
                    if (hostInfo != null && (isValidIPV6Subnet(hostInfo.getName())
                            || isValidIPV6Address(hostInfo.getName()))) {
                        areValid = false;
                        break;
                    }
                }
            }
        }
        return areValid;
    }

    /**
     * Check export rule access rules.
     *
     * @param exportsRuleInfo2 the exports rule info2
     * @param readOnlyRootRules the read only root rules
     * @param readWriteRootRules the read write root rules
     * @param readOnlyReadWriteRules the read only read write rules
     * @param readOnlyReadWriteRootRules the read only read write root rules
     */
    private void checkExportRuleAccessRules(ExportsRuleInfo2 exportsRuleInfo2,
            Collection<AffectedObject> readOnlyRootRules,
            Collection<AffectedObject> readWriteRootRules,
            Collection<AffectedObject> readOnlyReadWriteRules,
            Collection<AffectedObject> readOnlyReadWriteRootRules) {
        if (null != exportsRuleInfo2 && !CollectionUtils.isEmpty(exportsRuleInfo2.getSecurityRules())) {
            for (SecurityRuleInfo securityRuleInfo : exportsRuleInfo2.getSecurityRules()) {
                if (!CollectionUtils.isEmpty(securityRuleInfo.getReadOnly())
                        && !CollectionUtils.isEmpty(securityRuleInfo.getRoot())
                        && CollectionUtils.isEmpty(securityRuleInfo.getReadWrite())) {
                    readOnlyRootRules.add(new AffectedObject(EObjectType.EXPORT_RULE_7MODE,
                            exportsRuleInfo2.getPathname() + " sec="
                                    + securityRuleInfoListToString(securityRuleInfo.getSecFlavor())));
                } else if (CollectionUtils.isEmpty(securityRuleInfo.getReadOnly())
                        && !CollectionUtils.isEmpty(securityRuleInfo.getRoot())
                        && !CollectionUtils.isEmpty(securityRuleInfo.getReadWrite())) {
                    readWriteRootRules.add(new AffectedObject(EObjectType.EXPORT_RULE_7MODE,
                            exportsRuleInfo2.getPathname() + " sec="
                                    + securityRuleInfoListToString(securityRuleInfo.getSecFlavor())));
                } else if (!CollectionUtils.isEmpty(securityRuleInfo.getReadOnly())
                        && CollectionUtils.isEmpty(securityRuleInfo.getRoot())
                        && !CollectionUtils.isEmpty(securityRuleInfo.getReadWrite())) {
                    readOnlyReadWriteRules.add(new AffectedObject(EObjectType.EXPORT_RULE_7MODE,
                            exportsRuleInfo2.getPathname() + " sec="
                                    + securityRuleInfoListToString(securityRuleInfo.getSecFlavor())));
                } else if (!CollectionUtils.isEmpty(securityRuleInfo.getReadOnly())
                        && !CollectionUtils.isEmpty(securityRuleInfo.getRoot())
                        && !CollectionUtils.isEmpty(securityRuleInfo.getReadWrite())) {
                    readOnlyReadWriteRootRules.add(new AffectedObject(EObjectType.EXPORT_RULE_7MODE,
                            exportsRuleInfo2.getPathname() + " sec="
                                    + securityRuleInfoListToString(securityRuleInfo.getSecFlavor())));
                }
            }
        }
    }

    private String securityRuleInfoListToString(Collection<SecFlavorInfo> securityFlavors) {
        StringBuffer outputString = new StringBuffer("");
        if(!CollectionUtils.isEmpty(securityFlavors)) {
            for(SecFlavorInfo securityFlavorInfo : securityFlavors) {
                if(securityFlavorInfo != null && !StringUtils.isEmpty(securityFlavorInfo.getFlavor())) {
                    // Non-empty flavors are joined with commas and null or empty ones are skipped.
                    // For example, sys and krb5 give "sys,krb5", and an empty list gives "".
                    if(StringUtils.isEmpty(outputString.toString())) {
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
     * Check nfs7 mode license.
     *
     * @return true, if successful
     * @throws CredentialBankException -- CredentialBankException
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws TransitionSessionException -- TransitionSessionException
     * @throws JobManagerException -- JobManagerException
     */
    public boolean checkNfs7ModeLicense()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException,
            JobManagerException {
        boolean licenseEnabled = false;
        try {
            licenseEnabled = op.getOnTapGeneric7ModeOps().is7ModeLicensePresent("nfs");
            if (licenseEnabled) {
                addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.license.7mode").getResultEntry("success")
                        .withDescriptionOptions(op.getHostName7Mode())
                        .withMessageOptions(op.getHostName7Mode()));
            } else {
                addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.license.7mode").getResultEntry("failure")
                        .withDescriptionOptions(op.getHostName7Mode())
                        .withMessageOptions(op.getHostName7Mode())
                        .withCorrectiveActionOptions(op.getHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            {
                    addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.license.7mode")
                            .getResultEntry("zapi.execution.fail")
                            .withDescriptionOptions(op.getHostName7Mode())
                            .withMessageOptions(e.getErrorCode(), e.getMessage()), true);
                LOGGER.trace(CommonUtil.getStackTrace(e));
            }
        }
        return licenseEnabled;
    }

    /**
     * Check nfs c mode license.
     *
     * @return true, if successful
     * @throws TransitionSessionException -- TransitionSessionException
     * @throws CredentialBankException -- CredentialBankException
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException -- JobManagerException
     */
    public boolean checkNfsCModeLicense()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            JobManagerException {
        boolean licenseEnabled = false;
        try {
            // Without cluster info the method returns false and reports nothing.
            if (SessionUtil.isCModeInfoAdded(abstractOp.getClusterInfo())) {
                licenseEnabled = op.getOnTapGenericCModeOps().isCModeLicensePresent("NFS");
                if (licenseEnabled) {
                    addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.license.cmode").getResultEntry("success")
                            .withDescriptionOptions(op.getHostNameCMode())
                            .withMessageOptions(op.getHostNameCMode()));
                } else {
                    addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.license.cmode").getResultEntry("failure")
                            .withDescriptionOptions(op.getHostNameCMode())
                            .withMessageOptions(op.getHostNameCMode())
                            .withCorrectiveActionOptions(op.getHostNameCMode()));
                }
            }
        } catch (ZapiExecutionException e) {
            {
                addResultEntry(nfsOperationalMessageMap.get("precheck.nfs.license.cmode")
                        .getResultEntry("zapi.execution.fail")
                        .withDescriptionOptions(op.getHostNameCMode()).withMessageOptions(e.getErrorCode(), e.getMessage()), true);
                LOGGER.trace(CommonUtil.getStackTrace(e));
            }
        }
        return licenseEnabled;
    }

    /**
     * Checks if is it valid IPV6 subnet.
     *
     * @param hostName the host name
     * @return true, if is it valid IPV6 subnet
     */
    private boolean isValidIPV6Subnet(String hostName) {
        boolean isValid = false;
        if (hostName != null) {
            String[] data = hostName.split("[/]");
            // For example, "[fe80::1]/64" splits into "[fe80::1]" and "64". It counts as an IPv6
            // subnet only if there are exactly two parts, the first is a bracketed IPv6 address
            // and the second passes isValidId.
            if ((data != null && data.length == 2) && isValidIPV6Address(data[0]) && CommonUtils.isValidId(data[1])) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Checks if it is valid IPV6 address enclosed in square brackets.
     *
     * @param hostName the host name
     * @return true, if is it valid IPV6 address
     */
    private boolean isValidIPV6Address(String hostName) {
        boolean isValid = false;
        // The length must be over 2 so that the brackets enclose at least one character. For
        // example, "[::1]" is checked with the inner text "::1". Unbracketed addresses are not
        // matched here.
        if (hostName != null && hostName.length() > 2) {
            String[] data = new String[3];
            data[0] = String.valueOf(hostName.charAt(0));
            data[1] = hostName.substring(1, hostName.length() - 1);
            data[2] = String.valueOf(hostName.charAt(hostName.length() - 1));

            if ("[".equals(data[0]) && CommonSconUtil.isValidIPV6Address(data[1]) && "]".equals(data[2])) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Check nfs entry for cmode vserver.
     *
     * @param vserverName the vserver name
     * @return true, if successful
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException -- JobManagerException
     * @throws TransitionSessionException -- TransitionSessionException
     * @throws CredentialBankException -- CredentialBankException
     */
    public boolean checkNfsEntryForVserver(String vserverName)
            throws TransitionOperationException, JobManagerException, TransitionSessionException,
            CredentialBankException {
        boolean nfsEntryFound = false;
        try {
            abstractOp.getZapiRunners().executeCModeVserverizedZapi(new NfsServiceGetRequest());
            addResultEntry(nfsOperationalMessageMap.get("cmode.nfs.check").getResultEntry("success")
                    .withDescriptionOptions(session.getVserverName())
                    .withMessageOptions(session.getVserverName()));
            nfsEntryFound = true;
        } catch (ZapiExecutionException e) {
            // A missing NFS service is reported as a warning that is forced into the job whatever
            // the operation type. Every other ZAPI error is reported as a serious warning.
            if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                addResultEntry(nfsOperationalMessageMap.get("cmode.nfs.check").getResultEntry("generic.warning")
                        .withDescriptionOptions(session.getVserverName())
                        .withMessageOptions(session.getVserverName())
                        .withCorrectiveActionOptions(session.getVserverName()), true);
            } else {
                zapiExecutionError(e.getMessage(), e);
            }
        }
        return nfsEntryFound;
    }

    /**
     * Logs a failure and adds it to the job as a serious warning.
     *
     * @param errorCode        -- the error code
     * @param message          -- the message
     * @param correctiveAction -- the corrective action
     * @param exception        -- the cause, may be null
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException -- JobManagerException
     */
    private void failure(String errorCode, String message, String correctiveAction, Exception exception)
            throws TransitionOperationException, JobManagerException {
        LOGGER.error(message);
        LOGGER.error(correctiveAction);
        if (exception != null) {
            LOGGER.error("Exception details:", exception);
        }
        addResultEntry(errorCode, ResultEntry.Type.SERIOUS_WARNING, "", message, correctiveAction);
    }

    /**
     * Reports a zapi execution error.
     *
     * @param errorMessage -- error message
     * @param exception    -- the zapi exception
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException -- JobManagerException
     */
    public void zapiExecutionError(String errorMessage, ZapiExecutionException exception)
            throws TransitionOperationException, JobManagerException {
        LOGGER.error("zapi error: ", exception);
        // The numeric error code is turned into a string to serve as the result's error
        // identifier.
        this.failure(exception.getErrorCode() + ""
                , errorMessage
                        + com.soltevo.transition.operations.start.MsgKey.STARTJOB_ERROR_ZAPI_ERROR_DESC.localize(
                                exception.getErrorCode(), exception.getErrorName(), exception.getMessage()),
                "", exception);
    }

    /**
     * Internal structure to compute path name properties.
     *
     */
    static class PathNameProperties {

        /** The volume name. */
        public transient String volumeName;

        /** The is sub volume path. */
        public transient boolean isSubVolumePath;

        /** The token count. */
        private int                             tokenCount;

        /**
         * Instantiates a new path name properties.
         *
         * @param pathName the path name
         */
        public PathNameProperties(String pathName) {

            StringTokenizer pathNameTokenizer;

            String path = pathName;

            // A bare "/" export is read as "/vol/vol0", so a root export maps to volume vol0 and,
            // with two tokens, is not a sub-volume path.
            if ("/".equals(path)) {
                path = "/vol/vol0";
            }

            // Splitting on "/" drops empty tokens. For example, "/vol/v1/q1" gives the tokens vol,
            // v1 and q1 (count 3), so it is a sub-volume path, while "/vol/v1" gives count 2 and
            // is a whole volume.
            pathNameTokenizer = new StringTokenizer(path, "/");

            tokenCount = pathNameTokenizer.countTokens();

            // This is set from the raw token count before the loop runs. A path that does not
            // start with "vol" can still count as a sub-volume path while volumeName stays null,
            // so callers test volumeName for blank first.
            isSubVolumePath = tokenCount > 2;

            int i = 0;

            while (pathNameTokenizer.hasMoreElements()) {
                String token = pathNameTokenizer.nextToken();

                // Only paths whose first token is "vol" get a volume name. Any other first token
                // stops the scan and leaves volumeName null.
                if (i == 0) {
                    if ("vol".equals(token)) {
                        // do nothing
                    } else {
                        break;
                    }
                } else if (i == 1) {
                    volumeName = token;
                } else if (i == 2) {
                    // A third token means the export points below the volume root. The scan stops
                    // here, so deeper tokens are never read.
                    isSubVolumePath = true;
                    break;
                }

                i++;
            }
        }
    }

    /**
     * getMsadKdcRealmName this will get the KDC realm name from the 7-mode krb5auto configuration file
     * for Microsoft Active Directory based KDC
     * @return KDC Realm Name
     * @throws CredentialBankException -- CredentialBankException
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws TransitionSessionException -- TransitionSessionException
     * @throws JobManagerException -- JobManagerException
     * @throws TransitionMessagesException -- TransitionMessagesException
     */
    public String getMsadKdcRealmName()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException,
            JobManagerException, TransitionMessagesException {
        String realmName = null;
        IConfigFileParser fileParser = null;
        try {
            fileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_KRB5AUTO_CONF,
                    op.getOnTapGeneric7ModeOps(), session.getFilerInfo().getVFilerName());
            // A realm name is returned only when the file parses and the file operations precheck
            // passes. In every other case the result is null.
            if (fileParser.isValid()) {
                IConfigFileOperations fileOperations = ConfigFileOperationsFactory
                        .getFileOperationsInstance(fileParser);
                if (fileOperations.preCheck(op, isSevenModeOnlyPrechek)) {
                    Krb5AutoFileData fileData = (Krb5AutoFileData) fileParser.getConfigData();
                    realmName = fileData.getRealmName();
                }

            } else if (fileParser.getErrorList() != null && !"".equals(fileParser.getErrorList().trim())) {
                addResultEntry(nfsOperationalMessageMap.get("krb5.collect")
                        .getResultEntry("file.error").withMessageOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
                                fileParser.getErrorList()));
            }
        } catch (IOException e) {
            {
                addResultEntry(nfsOperationalMessageMap.get("krb5.collect").getResultEntry("failure")
                        .withMessageOptions(e.getMessage()));
                LOGGER.trace(CommonUtil.getStackTrace(e));
            }
        } catch (ZapiExecutionException e) {
            {
                addResultEntry(nfsOperationalMessageMap.get("krb5.collect").getResultEntry("failure")
                        .withMessageOptions(e.getMessage()));
                LOGGER.trace(CommonUtil.getStackTrace(e));
            }
        }
        return realmName;
    }

    /**
     * Static method to get the first unused config name for creating the Kerberos Realm.
     * @param cModeOps -- cModeOps
     * @return createConfigName
     * @throws CredentialBankException -- CredentialBankException
     */
    public static String getRealmCreateConfigName(OnTapGenericCModeOps cModeOps)
            throws CredentialBankException {
        String configName = null;
        try {
            boolean found = false;
            int index = 0;
            // This probes transition_realm_0, transition_realm_1 and so on, and returns the first
            // name for which no realm exists. If realms 0 and 1 exist, the result is
            // "transition_realm_2". The loop has no upper bound; it ends only when a free name is
            // found or a ZAPI error is thrown.
            while (!found) {
                KerberosRealm query = new KerberosRealm().
                        withConfigName(KERBEROS_REALMCONFIG_NAME_PREFIX + "_" + index);
                KerberosRealm realm = cModeOps.getRealm(query);
                if (realm == null) {
                    configName = KERBEROS_REALMCONFIG_NAME_PREFIX + "_" + index;
                    found = true;
                }
                index++;
            }
        } catch (ZapiExecutionException e) {
            // When a ZAPI error occurs, the error is only logged and the method returns null, so
            // callers must handle a null config name.
            LOGGER.error("Exception while trying to get the list of available Kerberos Realms from C-Mode machine", e);
        }
        return configName;
    }

    /**
     * check whether we have the domain entry in CMode along with the name server.
     *
     * @param domainName the domain name
     * @param nameServer the name server
     * @return true, if successful
     * @throws CredentialBankException -- CredentialBankException
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws TransitionSessionException -- TransitionSessionException
     * @throws JobManagerException -- JobManagerException
     */
    public boolean checkCModeDNSEntry(String domainName, String nameServer)
            throws CredentialBankException, TransitionOperationException, TransitionSessionException,
            JobManagerException {
        boolean isEntryAvailable = false;
        try {
            NetDnsInfo dnsInfo = op.getOnTapGenericCModeOps().getVserverDNSInfo();
            if (dnsInfo != null) {
                for (String domain : dnsInfo.getDomains()) {
                    // Domains are compared case-insensitively. An empty nameServer means that the
                    // domain entry alone is enough; otherwise the name server must also be listed,
                    // compared exactly.
                    if (domain.equalsIgnoreCase(domainName)) {
                        if (StringUtils.isEmpty(nameServer)) {
                            isEntryAvailable = true;
                        } else {
                            isEntryAvailable = dnsInfo.getNameServers().contains(nameServer);
                        }
                        break;
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            {
                addResultEntry(nfsOperationalMessageMap.get("krb.cmode.dns.check").getResultEntry("failure")
                        .withDescriptionOptions(domainName, session.getClusterInfo().getHostName())
                        .withMessageOptions(domainName, nameServer, e.getMessage())
                        .withCorrectiveActionOptions(domainName, nameServer, session.getClusterInfo().getHostName()));
                LOGGER.trace(CommonUtil.getStackTrace(e));
            }
        }
        return isEntryAvailable;

    }

    /**
     * Check nfs protocol enabled on c mode vserver.
     *
     * @return true, if successful
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws CredentialBankException -- CredentialBankException
     * @throws TransitionSessionException -- TransitionSessionException
     * @throws JobManagerException -- JobManagerException
     */
    public boolean checkNfsProtocolAllowedCMode()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException,
            JobManagerException {
        boolean isAllowed = false;
        try {
            isAllowed = abstractOp.getOnTapGenericCModeOps().isProtocolAllowedOnVserver(abstractOp.getVserverName(),
                    "nfs");
        } catch (ZapiExecutionException e) {
            {
                addResultEntry(nfsOperationalMessageMap.get("precheck.allowed.protocols.cmode")
                        .getResultEntry("zapi.execution.fail").withDescriptionOptions(abstractOp.getVserverName(),
                                abstractOp.getHostNameCMode())
                        .withMessageOptions(e.getErrorCode(), e.getMessage()), true);
                LOGGER.trace(CommonUtil.getStackTrace(e));
            }
        }

        return isAllowed;
    }

    /**
     * helper function to determine the mapped junction path on 7 mode volume.
     *
     * @param cModeVol Cluster mode volume
     * @return the junction path
     * @throws TransitionSessionException -- TransitionSessionException
     */
    public String getJunctionPath(String cModeVol) throws TransitionSessionException {
        for (Map.Entry<String, CmodeVolumeInfo> entry : op.getVolumeMap().entrySet()) {
            // The first 7-mode volume mapped to cModeVol wins. If no volume matches, an exception
            // is thrown instead of returning null.
            if (entry.getValue().getVolumeName().equals(cModeVol)) {
                return "/vol/" + entry.getKey();
            }
        }
        // did not find the corresponding volume
        throw new TransitionSessionException("Unable to find Seven-Mode volume for Cluster-Mode volume '" + cModeVol
                + "'");
    }

    /**
     * Helper function to determine complete 7 mode junction path.
     *
     * @param vol7Mode the vol7 mode
     * @return the actual junction path7 mode
     * @throws TransitionSessionException -- TransitionSessionException
     */
    public String getActualJunctionPath7Mode(String vol7Mode) throws TransitionSessionException {

        // The junction path is always "/vol/" followed by the 7-mode volume name. For example,
        // "v1" gives "/vol/v1".
        String junctionPath = "/vol/" + vol7Mode;
        return junctionPath;
    }

    /**
     * precheckVserverVolDir.
     *
     * @throws CredentialBankException             -- CredentialBankException
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException             -- JobManagerException
     */
    public void precheckVserverVolDir() throws CredentialBankException, TransitionOperationException,
            JobManagerException {

        try {
            FileInfo pathAttributes = abstractOp.getOnTapNfsCModeOps().getPathAttributes("/vol");

            // If the path attributes come back null, nothing is reported. A warning is added only
            // when "/vol" exists but is not a directory.
            if (pathAttributes != null && !"directory".equals(pathAttributes.getFileType())) {
                addResultEntry(nfsOperationalMessageMap.get("cmode.vol.dir.check").getResultEntry("vol.not.dir")
                        .withMessageOptions(pathAttributes.getFileType(), abstractOp.getVserverName())
                        .withCorrectiveActionOptions(pathAttributes.getFileType(),
                                abstractOp.getVserverName()));
            }
        } catch (ZapiExecutionException e) {
            {
                addResultEntry(nfsOperationalMessageMap.get("cmode.vol.dir.check").getResultEntry("zapi.execution.fail")
                        .withMessageOptions(e.getErrorCode(), e.getMessage()));
            }
        }
    }

    /**
     * Adds the result.
     *
     * @param error        -- the error
     * @param type         -- the type (SERIOUS_WARNING,FAILED,WARNING,SUCCESS,INFO)
     * @param description  -- the description
     * @param message      -- the message
     * @param action       -- the action
     * 
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException -- JobManagerException
     */
    private void addResultEntry(String error, ResultEntry.Type type, String description, String message, String action)
            throws TransitionOperationException, JobManagerException {

        if (job == null) {
            return;
        }

        // Unlike the ResultEntry variants, this path records the entry whatever the operation type
        // is; only a missing job suppresses it.
        job.addResultEntry(new ResultEntry(description, new Result(error, type, message, action)));
    }

    /**
     * Adds the result entry.
     *
     * @param resultEntry the result entry
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException -- JobManagerException
     */
    private void addResultEntry(ResultEntry resultEntry) throws TransitionOperationException, JobManagerException {
        addResultEntry(resultEntry, false);
    }

    /**
     * Adds the result entry to the job results. If forceToJob is set to true we will add the resultEntry to the job no
     * matter what our operation type is.
     *
     * @param resultEntry the result entry
     * @param forceToJob the force to job
     * @throws TransitionOperationException -- TransitionOperationException
     * @throws JobManagerException -- JobManagerException
     */
    private void addResultEntry(ResultEntry resultEntry, boolean forceToJob)
            throws TransitionOperationException, JobManagerException {
        if (job == null) {
            return;
        }

        // Entries are recorded only during PRECHECK unless forceToJob is true. In other operations
        // they are silently dropped, and nothing is recorded at all when there is no job.
        if (getOperation() == TransitionOperation.PRECHECK || forceToJob) {
            job.addResultEntry(resultEntry);
        }
    }

    /**
     * returns enabled for 'on' and disabled for any other value.
     *
     * @param onOff the on off
     * @return the on off value
     */
    public static String getOnOffValue(String onOff) {
        // Only "on" after trimming counts; "ON" and "yes" both give "disabled".
        return "on".equals(onOff.trim()) ? "enabled" : "disabled";
    }

    /**
     * Get the complementary enabled/disabled value for on/off.
     *
     * @param onOff the on off
     * @return the complement on off value
     */
    public static String getComplementOnOffValue(String onOff) {
        return "on".equals(onOff.trim()) ? "disabled" : "enabled";
    }

    /**
     * Gets the boolean string value.
     *
     * @param onOff the on off
     * @return the boolean string value
     */
    public static String getBooleanStringValue(String onOff) {
        // As with getOnOffValue, only a trimmed, lower-case "on" gives "true".
        return "on".equals(onOff.trim()) ? "true" : "false";
    }

    /**
     * Gets the vserverized one2 one option cli map.
     *
     * @return the vserverized one2 one option cli map
     */
    public static Map<String, MsgKey> getVserverizedOne2OneOptionCliMap() {
        // This returns the shared static map itself, so changes made by callers affect every user.
        return VSERVERIZED_ONE2ONE_OPTION_CLI_MAP;
    }

    /**
     * Gets the vserverized on off option cli map.
     *
     * @return the vserverized on off option cli map
     */
    public static Map<String, MsgKey> getVserverizedOnOffOptionCliMap() {
        return VSERVERIZED_ON_OFF_OPTION_CLI_MAP;
    }

    /**
     * Gets the non-vserverized on off option cli map.
     *
     * @return the non-vserverized on-off option cli map
     */
    public static Map<String, MsgKey> getNonVserverizedOnOffOptionCliMap() {
        return NON_VSERVERIZED_ON_OFF_OPTION_CLI_MAP;
    }

    /**
     * Gets the non-vserverized one-to-one option cli map.
     *
     * @return the non-vserverized one-to-one option cli map
     */
    public static Map<String, MsgKey> getNonVserverizedOne2OneOptionCliMap() {
        return NON_VSERVERIZED_ONE2ONE_OPTION_CLI_MAP;
    }

    /**
     * Sets the operation.
     *
     * @param operation the new operation
     */
    public final void setOperation(TransitionOperation operation) {
        this.operation = operation;
    }

    /**
     * Gets the operation.
     *
     * @return the operation
     */
    public TransitionOperation getOperation() {
        return operation;
    }

    /**
     * Translate string value to on off setting.
     *
     * @param trueFalse
     *            the true false
     * @return the on off string value
     */
    public static String getOnOffStringValue(final Boolean trueFalse) {
        // A null Boolean throws. Otherwise true gives "on" and false gives "off".
        return "true".equals(trueFalse.toString()) ? "on" : "off";
    }

    /**
     * Translate string value to on off setting.
     *
     * @param trueFalse
     *            the true false
     * @return the true false value
     */
    public static String getTrueFalseValue(final String trueFalse) {
        // Only a trimmed, lower-case "true" gives "on". "TRUE" and other values give "off".
        return "true".equals(trueFalse.trim()) ? "on" : "off";
    }

    /**
     * Translate string value to on off setting.
     *
     * @param enableDisable
     *            the enable disable
     * @return the enable disable value
     */
    public static String getEnableDisableValue(final String enableDisable) {
        // Only a trimmed, exact "enabled" gives "on". Everything else, including "disabled", gives
        // "off".
        return "enabled".equals(enableDisable.trim()) ? "on" : "off";
    }

}
