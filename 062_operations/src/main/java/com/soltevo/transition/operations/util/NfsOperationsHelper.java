package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.kerberos.KerberosRealm;
import com.soltevo.ontap.api.net.NetDnsInfo;
import com.soltevo.ontap.api.nfs.ExportsHostnameInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.nfs.SecFlavorInfo;
import com.soltevo.ontap.api.nfs.SecurityRuleInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.PathNameProperties;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectNfsUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.krb5autoconf.Krb5AutoFileData;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.GenericZapiExceptionResultContainer;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer.ResultType;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * the NfsOperationsHelper helper class. provide the utility methods related to NFS.
 */
@SuppressWarnings({"PMD.ExcessiveImports", "PMD.CyclomaticComplexity", "PMD.TooManyMethods", "PMD.GodClass"})
public class NfsOperationsHelper {

    // Security flavors accepted on releases earlier than 8.3x. Compared against lower-cased flavor
    // names, so entries must stay lower case.
    private static final ArrayList<String> SECURITY_FLAVOUR_82 =
            new ArrayList<String>(Arrays.asList("none", "sys", "krb5")); //NOPMD

    // Security flavors accepted on 8.3x or later releases. This is the 8.2 list plus krb5i, so a
    // krb5i rule is rejected only when release83xOrLater is false.
    private static final ArrayList<String> SECURITY_FLAVOUR_83 =
            new ArrayList<String>(Arrays.asList("none", "sys", "krb5", "krb5i")); //NOPMD

    private static final String KERBEROS_REALMCONFIG_NAME_PREFIX = "transition_realm";

    private static final Logger LOGGER = LoggerFactory.getLogger(NfsOperationsHelper.class);

    /**
     * The NfsResultContainer used for capturing the result messages and affected objects.
     */
    private transient NfsResultContainer nfsResultContainer;
    /**
     * The AbstractOp instance used in NfsOperationsHelper to do retrieve API information.
     */
    private transient AbstractOp op;

    private transient boolean isSevenModeOnlyPrechek;
    /**
     * The AbstractOp instance.
     */
    private transient AbstractOp abstractOp;

    /**
     * The precheckPhase value to indicate it is in precheck phase or not.
     */
    private transient boolean precheckPhase;

    /**
     * The TransitionSession instance.
     */
    private transient TransitionSession session;

    /**
     * The boolean value which decides whether the storage system version is cluster mode 8.3x or later.
     */
    private transient boolean release83xOrLater;

    /**
     * Class constructor.
     *
     * @param transOp
     *            The Abstract operation instance.
     * @param nfsResultContainer
     *            The NfsResultContainer object used for capturing all AffectedObject's or Info or error messages.
     * @param precheckPhase
     *            The precheckPhase value to indicate it is in precheck phase or not.
     * @param isSevenModeOnlyPrecehck
     *            Whether operation or not 'SevenModeOnly'.
     * @throws TransitionOperationException
     *             If a problem occurs during execution, e.g. remote api call exception.
     * @throws CredentialBankException
     *             the credential bank exception
     */
    public NfsOperationsHelper(final AbstractOp transOp, final NfsResultContainer nfsResultContainer,
            final boolean precheckPhase, final boolean isSevenModeOnlyPrecehck)
            throws TransitionOperationException, CredentialBankException {
        // Both constructors end up here. Note that the boolean arguments are passed to intitialize
        // in the opposite order from the constructor parameters.
        intitialize(transOp, nfsResultContainer, isSevenModeOnlyPrecehck, precheckPhase);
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
     * Checks if there are any in-memory rules which are not available in persistent file.
     *
     * @return true, if all in memory rules are available persistently already
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws JobManagerException
     *             the job manager exception
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws CredentialBankException
     *             the credential bank exception
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public boolean checkPersistentAndInMemoryRules() throws TransitionOperationException, JobManagerException,
    TransitionSessionException, CredentialBankException {
        // Only rules whose volume is a transition candidate are compared. In-memory rules for
        // other volumes are ignored even if they are not persistent.
        final Set<String> sevenModeVolumes = op.getTransCandidate7ModeVolsInfoMap().keySet();
        final Map<String, List<AffectedObject>> volumetoAOListMap = new HashMap<String, List<AffectedObject>>();

        try {
            for (final ExportsRuleInfo2 rule : op.getSessionInfoCache().getOnTapNfs7ModeOps()
                    .fetchInMemoryExporRulesInfo()) {
                // The actual path name is used so the rule is grouped under the volume it really
                // exports, not its alias path.
                final String actualPathName = NfsUtils.getActualPathname(rule);
                final PathNameProperties properties = new PathNameProperties(actualPathName);
                // Blank volume names are skipped. The persistent rule list is fetched again for
                // every candidate rule, so each match costs one more call.
                if (StringUtils.isNotBlank(properties.getVolumeName())
                        && sevenModeVolumes.contains(properties.getVolumeName())
                        && !isInMemoryExportRuleAvailablePersistently(
                        op.getSessionInfoCache().getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo(), rule)) {
                    // Rules are grouped per volume so that one failure entry is reported per
                    // volume, listing all of its non-persistent rules.
                    if (!volumetoAOListMap.containsKey(properties.getVolumeName())) {
                        volumetoAOListMap.put(properties.getVolumeName(), new ArrayList<>());
                    }
                    volumetoAOListMap.get(properties.getVolumeName()).add(AffectedObjectNfsUtils.getExportInfoAO(rule));
                }
            }

            // An empty map means success: every in-memory rule on a candidate volume also appears
            // in the persistent exports.
            if (MapUtils.isEmpty(volumetoAOListMap)) {
                nfsResultContainer.addResultEntry(ResultType.PERSISTENT_INMEMORY_RULES_SUCCESS, op.get7ModeControllerAR()
                        .withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, op.getVfiler())));
            } else {
                for (final Map.Entry<String, List<AffectedObject>> volumeEntry : volumetoAOListMap.entrySet()) {
                    nfsResultContainer.addResultEntry(ResultType.PERSISTENT_INMEMORY_RULES_FAILURE,
                            op.get7ModeVfilerAR().withVolume(volumeEntry.getKey())
                            .withAffectedObjects(volumeEntry.getValue()));
                }
            }
        } catch (final ZapiExecutionException e) {
            // On a ZAPI failure only the exception entry is reported, and no success or failure
            // entry is added. The map stays empty, so the method still returns true.
            nfsResultContainer.addResultEntry(ResultType.PERSISTENT_INMEMORY_RULES_ZAPI_EXCEPTION,
                    op.get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, op.getVfiler(), e)));
        } catch (NoSuchElementException e) {
            // A NoSuchElementException while reading the exports is reported against /etc/exports.
            // As with a ZAPI failure, the method then returns true.
            nfsResultContainer.addResultEntry(GenericZapiExceptionResultContainer.ResultType.
                    FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION,
                    op.get7ModeVfilerAR().withAffectedObject(new AffectedObject(EObjectType.AFFECTED_FILES,
                            "/etc/exports")));
        }

        // true means no mismatched rules were recorded, including the case where the check was cut
        // short by a caught exception.
        return MapUtils.isEmpty(volumetoAOListMap);
    }

    /**
     * Checks whether the given in-memory rule is also present in the persistent rules.
     *
     * @param rulesList
     *            the persistent export rules
     * @param nonPersistentRule
     *            the in-memory export rule
     * @return true, if an equal rule with the same path name exists in the persistent rules
     */
    private boolean isInMemoryExportRuleAvailablePersistently(final List<ExportsRuleInfo2> rulesList,
            final ExportsRuleInfo2 nonPersistentRule) {
        boolean exists = false;
        for (final ExportsRuleInfo2 rule : rulesList) {
            // A match needs the same path name and full rule equality. A rule that differs in any
            // option counts as not persistent.
            if (rule.getPathname().equals(nonPersistentRule.getPathname()) && rule.equals(nonPersistentRule)) {
                exists = true;
                break;
            }
        }
        return exists;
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
            final PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportsRuleInfo2));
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
    private boolean checkSecurityRules(final ExportsRuleInfo2 exportsRuleInfo2, final PathNameProperties pathProperties,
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
            final PathNameProperties pathProperties, final Collection<AffectedObject> negationVolumeRules,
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
            final PathNameProperties pathProperties, final Collection<AffectedObject> securityFlavorVolumeRules,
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
     * is negation enabled.
     *
     * @param exportsHostnameInfoList
     *            the exports hostname info list
     * @return the boolean -- whether the negation is enabled or not
     */
    private boolean isNegationEnabled(final List<ExportsHostnameInfo> exportsHostnameInfoList) {
        boolean isEnabled = false;
        if (null != exportsHostnameInfoList) {
            for (final ExportsHostnameInfo hostnameInfo : exportsHostnameInfoList) {
                // isNegate() returns a Boolean, so null is checked first to avoid an unboxing
                // NullPointerException. Null list entries are skipped.
                if (hostnameInfo != null && hostnameInfo.isNegate() != null && hostnameInfo.isNegate()) {
                    isEnabled = true;
                    break;
                }
            }
        }
        return isEnabled;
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
     * Check seven mode nfs license.
     *
     * @return true, if NFS license is present
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws JobManagerException
     *             the job manager exception
     */
    public boolean checkNfs7ModeLicense() throws CredentialBankException, TransitionOperationException,
    TransitionSessionException, JobManagerException {
        boolean licenseEnabled = false;
        try {
            // The license name is passed as "nfs". A ZAPI failure is reported and the method
            // returns false.
            licenseEnabled = op.getOnTapGeneric7ModeOps().is7ModeLicensePresent("nfs");
            if (licenseEnabled) {
                nfsResultContainer.addResultEntry(ResultType.PRECHECK_NFS_LICENSE_7MODE_SUCCESS,
                        op.get7ModeControllerAR());
            } else {
                nfsResultContainer.addResultEntry(ResultType.PRECHECK_NFS_LICENSE_7MODE_FAILURE,
                        op.get7ModeControllerAR());
            }
        } catch (final ZapiExecutionException e) {
            nfsResultContainer.addResultEntry(ResultType.PRECHECK_NFS_LICENSE_7MODE_ZAPI_EXECUTION_EXCEPTION,
                    op.get7ModeControllerAR().withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()));
        }
        return licenseEnabled;
    }

    /**
     * Check cluster mode nfs license.
     *
     * @return true, if is present
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws JobManagerException
     *             the job manager exception
     */
    public boolean checkNfsCModeLicense()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            JobManagerException {
        boolean licenseEnabled = false;
        try {
            // If no cluster info has been added to the session, the check is skipped. No result is
            // recorded and false is returned.
            if (SessionUtil.isCModeInfoAdded(abstractOp.getClusterInfo())) {
                licenseEnabled = op.getOnTapGenericCModeOps().isCModeLicensePresent("nfs");
                if (licenseEnabled) {
                    nfsResultContainer.addResultEntry(ResultType.PRECHECK_NFS_LICENSE_CMODE_SUCCESS);
                } else {
                    final LinkedHashMap<String, String> affectedSvms = new LinkedHashMap<>();
                    affectedSvms.put("Source vFiler", abstractOp.getVfiler());
                    // The target SVM is shown as "-" when no vserver name is set yet.
                    affectedSvms.put("Target SVM", StringUtils.defaultIfBlank(abstractOp.getVserverName(), "-"));
                    nfsResultContainer.addResultEntry(ResultType.PRECHECK_NFS_LICENSE_CMODE_FAILURE,
                            abstractOp.get7ModeControllerAR().withAffectedObject(
                                    new AffectedObject(EObjectType.VFILER_UNIT, affectedSvms)));
                }
            }
        } catch (final ZapiExecutionException e) {
            // A ZAPI failure is reported against the cluster, and the method returns false.
            nfsResultContainer.addResultEntry(ResultType.PRECHECK_NFS_LICENSE_CMODE_ZAPI_EXECUTION_EXCEPTION,
                    op.getClusterAR().withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()));
        }
        return licenseEnabled;
    }

    /**
     * This method simply returns the Kerberos Realm name from /etc/krb5auto.conf file.
     *
     * @return String
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws JobManagerException
     *             the job manager exception
     * @throws TransitionMessagesException
     *             the transition messages exception
     */
    public String getMsadKdcRealmName() throws CredentialBankException,
    TransitionOperationException, TransitionSessionException, JobManagerException,
    TransitionMessagesException {
        String realmName = null;

        try {
            final IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(
                    ConfigFileType.ETC_KRB5AUTO_CONF, op.getOnTapGeneric7ModeOps(), session.getFilerInfo()
                    .getVFilerName());
            // An invalid parse reports an error only if the parser's error text is non-blank.
            // Otherwise the method returns null silently.
            if (fileParser.isValid()) {
                final IConfigFileOperations fileOperations = ConfigFileOperationsFactory
                        .getFileOperationsInstance(fileParser);
                // The realm is read only when the krb5auto precheck passes. That precheck is given
                // the seven-mode-only flag from construction.
                if (fileOperations.preCheck(op, isSevenModeOnlyPrechek)) {
                    final Krb5AutoFileData fileData = (Krb5AutoFileData) fileParser.getConfigData();
                    realmName = fileData.getRealmName();
                }
            } else {
                final LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
                subAffectedAO.put("Error Message", fileParser.getErrorList());
                if (!(fileParser.getErrorList() == null || "".equals(fileParser.getErrorList().trim()))) {
                    nfsResultContainer
                    .addResultEntry(
                            ResultType.MSAD_KDC_COLLECT_FILE_ERROR,
                            op.get7ModeControllerAR().withAffectedObject(
                                    new AffectedObject(EObjectType.VFILER_UNIT, op.getVfiler(),
                                            subAffectedAO))).withCorrectiveActionOptions(
                                                    new Object[] {NfsUtils.getManagementGuideNFS(op
                                                            .getSessionInfoCache().getClusterModeVersion())});
                }
            }

        } catch (final IOException e) {
            nfsResultContainer
            .addResultEntry(
                    ResultType.MSAD_KDC_COLLECT_ZAPI_EXECUTION_EXCEPTION,
                    op.get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, op.getVfiler(),
                                    new TransitionException(0, e.getMessage()))))
                                    .withCorrectiveActionOptions(
                                            new Object[] {NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                                    .getClusterModeVersion())});
        } catch (final ZapiExecutionException e) {
            nfsResultContainer.addResultEntry(ResultType.MSAD_KDC_COLLECT_ZAPI_EXECUTION_EXCEPTION,
                    op.get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, op.getVfiler(), e)))
                            .withCorrectiveActionOptions(
                                    new Object[] {NfsUtils.getManagementGuideNFS(op.getSessionInfoCache()
                                            .getClusterModeVersion())});
        }

        // null means no realm was found: the file was invalid, the precheck failed, or a read or
        // ZAPI error was reported.
        return realmName;
    }

    /**
     * This method will get the first available free/unused Kerberos Realm name from C-Mode system
     *
     * @param cModeOps
     *            the on tap cluster mode ops
     * @return String
     * @throws CredentialBankException
     *             the credential bank exception
     */
    public static String getRealmCreateConfigName(final OnTapGenericCModeOps cModeOps)
            throws CredentialBankException {
        String configName = null;
        try {
            // Probes transition_realm_0, transition_realm_1, and so on, returning the first name
            // with no existing realm. For example, if _0 and _1 exist, the result is
            // transition_realm_2.
            int index = 0;
            boolean found = false;
            // The loop ends only when getRealm returns null or throws. Each probe is one remote
            // call.
            while (!found) {
                final KerberosRealm query = new KerberosRealm().withConfigName(KERBEROS_REALMCONFIG_NAME_PREFIX
                        + "_" + index);
                final KerberosRealm realm = cModeOps.getRealm(query);
                if (realm == null) {
                    configName = KERBEROS_REALMCONFIG_NAME_PREFIX + "_" + index;
                    found = true;
                }
                index++;
            }
        } catch (final ZapiExecutionException e) {
            // On a ZAPI failure the error is only logged, and null is returned instead of a name.
            LOGGER.error("Exception while trying to get the list of available Kerberos Realms from C-Mode machine", e);
        }
        // Note that the index keeps increasing past the free slot, but the name was already built
        // from the value before the increment.
        return configName;
    }

    /**
     * Check DNS entry is available at vserver level at C-Mode machine
     *
     * @param domainName
     *            the domain name
     * @param nameServer
     *            the name server
     * @return true, if is available at vserver
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws JobManagerException
     *             the job manager exception
     */
    public boolean checkCModeDNSEntry(final String domainName, final String nameServer)
            throws CredentialBankException, TransitionOperationException, TransitionSessionException,
            JobManagerException {
        boolean isEntryAvailable = false;
        try {
            final NetDnsInfo dnsInfo = op.getOnTapGenericCModeOps().getVserverDNSInfo();
            if (dnsInfo != null) {
                // Domains are compared case-insensitively. Only the first matching domain decides
                // the result.
                for (final String domain : dnsInfo.getDomains()) {
                    if (domain.equalsIgnoreCase(domainName)) {
                        // An empty name server means only the domain has to be configured.
                        // Otherwise the exact name server string must be listed.
                        isEntryAvailable = StringUtils.isEmpty(nameServer) ? true : dnsInfo.getNameServers()
                                .contains(nameServer);
                        break;
                    }
                }

            }
        } catch (final ZapiExecutionException e) {
            // A ZAPI failure is reported with the domain and name server, and the method returns
            // false.
            final LinkedHashMap<String, String> subAffected = new LinkedHashMap<>();
            subAffected.put(EObjectType.DOMAIN.getSingular(), domainName);
            subAffected.put(EObjectType.NAME_SERVER.getSingular(), nameServer);
            final AffectedObject domainAo = new AffectedObject(EObjectType.DOMAIN, subAffected, e);
            nfsResultContainer.addResultEntry(ResultType.KRB_CMODE_DNS_CHECK_ZAPI_EXECUTION_EXCEPTION,
                    op.getClusterAR().withAffectedObject(domainAo));
        }

        return isEntryAvailable;
    }

    /**
     * Find seven mode volume junction path based on cluster mode volume name.
     *
     * @param cModeVol
     *            the c mode vol
     * @return 7-Mode junction path to the volume associated with the specified cluster-Mode volume
     * @throws TransitionSessionException
     *             the transition session exception
     */
    public String getJunctionPath(final String cModeVol) throws TransitionSessionException {
        // Returns the /vol/ path of the first 7-Mode volume mapped to the cluster-mode name. If
        // several map to it, the map's iteration order decides which one.
        for (final Map.Entry<String, CmodeVolumeInfo> entry : op.getVolumeMap().entrySet()) {
            if (entry.getValue().getVolumeName().equals(cModeVol)) {
                return "/vol/" + entry.getKey();
            }
        }
        // An unmapped cluster-mode volume is an error, not a null return.
        throw new TransitionSessionException("Unable to find Seven-Mode volume for Cluster-Mode volume '" + cModeVol
                + "'");
    }

    /**
     * Translate on-off value to enabled-disabled.
     *
     * @param onOff
     *            the on off
     * @return the on off value
     */
    public static String getOnOffValue(final String onOff) {
        // Only a trimmed, exact lower-case "on" gives "enabled". Any other value, such as "ON",
        // gives "disabled", and null throws.
        return "on".equals(onOff.trim()) ? "enabled" : "disabled";
    }

    /**
     * Translate on-off value to opposite of enabled-disabled.
     *
     * @param onOff
     *            the on off
     * @return the complement on off value
     */
    public static String getComplementOnOffValue(final String onOff) {
        // This is the inverse of getOnOffValue: a trimmed "on" gives "disabled" and everything
        // else gives "enabled".
        return "on".equals(onOff.trim()) ? "disabled" : "enabled";
    }

    /**
     * Translate on-off value to true-false.
     *
     * @param onOff
     *            the on off
     * @return the boolean string value
     */
    public static String getBooleanStringValue(final String onOff) {
        // A trimmed, exact "on" gives "true" and anything else gives "false". Null throws.
        return "on".equals(onOff.trim()) ? "true" : "false";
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
