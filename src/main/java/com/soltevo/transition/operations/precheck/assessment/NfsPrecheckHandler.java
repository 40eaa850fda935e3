/*
 * Runs the NFS prechecks for a 7-Mode to cluster transition and records each finding as a result
 * entry, built from message templates in the parsed NFS message file. The constructor reads the
 * cluster version once into four flags, and those flags choose message variants and branches
 * later. execute is the entry point. It gates everything on the NFS license and protocol checks,
 * then validates options, emits the generic warnings, and checks export rules against the
 * transition candidate volumes and their qtrees. The Kerberos checks run only in the migration
 * flow. Most checks turn a ZapiExecutionException into a result entry, but the Kerberos and realm
 * lookups only log it.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.options.OptionsGetRequest;
import com.soltevo.ontap.api.options.OptionsGetResponse;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
import com.soltevo.transition.common.util.PathNameProperties;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.affectedobjects.NfsAffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.configfiles.assessment.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.util.assessment.NfsOperationsHelper;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Handler class for NFS Precheck operations.
 */
public class NfsPrecheckHandler extends AbstractPrecheckOp {

	/**
	 * Shared helper for license, rule and export-rule checks. It is built with this handler and
	 * the same message map, so its entries go to the same result set.
	 */
	private final transient NfsOperationsHelper nfsOperationsHelper;
	/**
	 * Parsed again for each handler instance. Instance initializers run right after super()
	 * returns, so the map is ready before the constructor body passes it to the helper. Every key
	 * looked up with get must exist in this map, or the chained getResultEntry call throws
	 * NullPointerException.
	 */
	private final transient Map<String, OperationalMessageInfo> nfsOperationalMessageMap = AssessmentJsonMessagesWrapper
			.parsePrecheckFile(JsonMessagesFileTypes.NFS)
			.getOperationalMessageObject();
	private static final Logger LOGGER = LoggerFactory.getLogger(NfsPrecheckHandler.class);
	/**
	 * The four version flags are set only when cluster info was added. Without cluster info they
	 * keep Java's default false, so version-dependent checks fall back to their last branch: the
	 * generic showmount message, the second fencing text, and running the root-ignore-ACL check.
	 */
	private boolean isClusterFSorLater;
	private boolean isClusterFS1orLater;
	private boolean isClusterSNRelease;
	private boolean isClusterSN0Release;

	/**
	 * Instantiates a new NFS precheck handler.
	 *
	 * @param operationsInfoCache the operations info cache
	 * @param optionsObject       the options object
	 * @param precheckType        the precheck type
	 * @param operation           the transition operation
	 * @throws TransitionSessionException      if an operation occur in a
	 *                                         {@link TransitionSession}
	 * @throws TransitionOperationException    if an operation occur in a
	 *                                         {@link TransitionOperation}
	 * @throws CredentialBankException         if an operation occur in a
	 *                                         credential bank.
	 * @throws TransitionMessagesException     if an operation occur during
	 *                                         parsing of messages in the
	 *                                         resources file.
	 */
	public NfsPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCache,
			final OptionsPrecheck optionsObject, final PrecheckType precheckType, final TransitionOperation operation) throws TransitionSessionException,
					TransitionOperationException, CredentialBankException, TransitionMessagesException {

		super(operationsInfoCache, optionsObject, precheckType, operation);
		this.nfsOperationsHelper = new NfsOperationsHelper(this,
				this.nfsOperationalMessageMap,
				isSevenModeOnlyPrecheck(),
				TransitionOperation.PRECHECK);
		// The session's cluster-mode version is read only when cluster info is present, so a
		// 7-Mode-only precheck never touches it.
		if (this.isClusterInfoAdded()) {
			final StorageSystemVersion clusterModeVersion = getSessionInfoCache().getClusterModeVersion();
			this.isClusterFSorLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(clusterModeVersion);
			this.isClusterFS1orLater = StorageSystemVersionUtils.isClusterFS1orLaterRelease(clusterModeVersion);
			this.isClusterSNRelease = StorageSystemVersionUtils.isClusterSNRelease(clusterModeVersion);
			this.isClusterSN0Release = StorageSystemVersionUtils.isClusterSN0Release(clusterModeVersion);
		}
	}

	/**
	 * Starts the NFS precheck handlers.
	 *
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 * @throws TransitionSessionException
	 *             the transition session exception
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws JobManagerException
	 *             the job manager exception
	 * @throws TransitionMessagesException
	 *             the transition messages exception
	 */
	@Override
	public void execute() throws TransitionOperationException, TransitionSessionException, CredentialBankException,
			JobManagerException, TransitionMessagesException {
		// The step is set before any check runs, so entries added below are attributed to the NFS
		// precheck step even when the gate fails.
		getJob().setCurrentStep(OperationStep.PRECHCKS_NFS);
		// Short-circuit order matters. The protocol check runs, and can add its own entry, only
		// after the license check passes. If either returns false, no other NFS check runs.
		if(this.nfsOperationsHelper.checkNfs7ModeLicense() && precheck7ModeNfsProtocolAllowed()){
			getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NFS);

			// Checks run in a fixed order and each one appends entries independently. Reordering
			// changes only the order of entries in the output, except that option validation must
			// come first to report option issues ahead of rule checks.
			validateConditionalOptions();
			genericShowMountWarning();
			genericNetGroupWarning();
			genericSubDomainWarning();
			genericExportsFencingWarning();
			doCifsRootIgnoreAclPrecheck();
			// pNFS and Kerberos checks are limited to the migration flow. The export-rule checks
			// between them run in both flows.
			this.nfsOperationsHelper.checkPersistentAndInMemoryRules();
			if (isMigrationFlow()) {
				checkPNfs();
			}
			precheckExportRules();
			if (isMigrationFlow()) {
				precheckKerberosInfo();
			}
		}
	}

	/**
	 * Validates extra options only for protocol versions that are switched on. A value of exactly
	 * "on" enables the extra checks; empty, "off" or any other text skips them.
	 */
	private void validateConditionalOptions() throws TransitionMessagesException, TransitionSessionException,
			CredentialBankException, TransitionOperationException, JobManagerException {

		// Each protocol has its own try block, so a failure reading nfs.v3.enable still lets the
		// v4 checks run.
		try {
			// The StringBuffer is an output parameter filled by getOptionValue; 5 is only its
			// initial capacity.
			final StringBuffer nfsv3Enabled = new StringBuffer(5);
			getOnTapGeneric7ModeOps().getOptionValue("nfs.v3.enable", nfsv3Enabled, true, false);

			if (StringUtils.equals("on", nfsv3Enabled.toString())) {
				final List<String> nfsv3Options = new ArrayList<>();
				nfsv3Options.add("nfs.v3.drop.conn.retransmit");
				getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NFS, nfsv3Options);
			}
		} catch (final ZapiExecutionException e) {
			addResultEntry(nfsOperationalMessageMap.get("nfs.v3.enable.precheck")
					.getResultEntry("zapi.execution.exception")
					.withMessageOptions(getStorageSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}

		try {
			final StringBuffer nfsv4Enabled = new StringBuffer(5);
			getOnTapGeneric7ModeOps().getOptionValue("nfs.v4.enable", nfsv4Enabled, true, false);
			if (StringUtils.equals("on", nfsv4Enabled.toString())) {
				final List<String> nfsv4Options = new ArrayList<>();
				nfsv4Options.add("nfs.v4.bad_client_reset_time");
				nfsv4Options.add("nfs.v4.id.domain");
				nfsv4Options.add("nfs.v4.secure.callback");
				nfsv4Options.add("nfs.v4.acl_preserve");
				getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NFS, nfsv4Options);
				// The named-attributes warning and the max-ACEs check are emitted only when NFSv4
				// is "on".
				addResultEntry(nfsOperationalMessageMap.get("named.attributes")
						.getResultEntry("generic.warning")
						.withAffectedCommonResources(get7ModeVfilerARs()));
				genericMaxAcesWarning();
			}
		} catch (final ZapiExecutionException e) {
			addResultEntry(nfsOperationalMessageMap.get("nfs.v4.enable.precheck")
					.getResultEntry("zapi.execution.exception")
					.withMessageOptions(getStorageSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}
	}

	/**
	 * 7-mode nfs root ignore acl precheck.
	 *
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 */
	private void doCifsRootIgnoreAclPrecheck() throws CredentialBankException, TransitionOperationException {

		// Skipped entirely when isClusterFS1orLater is true. Otherwise it reports a failure when
		// cifs.nfs_root_ignore_acl reads exactly "on".
		if(!this.isClusterFS1orLater){
			final StringBuffer nfsRootIgnoreAcl = new StringBuffer();
			try {
				getOnTapGeneric7ModeOps().getOptionValue("cifs.nfs_root_ignore_acl", nfsRootIgnoreAcl, true, false);
				final boolean nfsRootIgnoreAclBoolean7Mode = StringUtils.equals(nfsRootIgnoreAcl.toString(),"on");

				if (nfsRootIgnoreAclBoolean7Mode) {
					addResultEntry(
							nfsOperationalMessageMap.get("nfs.precheck.root.ignore.acl")
							.getResultEntry("failure.7mode.or.fs0.earlier")
							.withDescriptionOptions(
									getvFilerSystemName7Mode())
							.withMessageOptions(getvFilerSystemName7Mode()));
				}
			} catch (final ZapiExecutionException e) {
				addResultEntry(
						nfsOperationalMessageMap.get("nfs.precheck.root.ignore.acl")
						.getResultEntry("zapi.execution.exception")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(
								getvFilerSystemName7Mode(),
								e.getErrorCode(),
								e.getMessage()));
			}
		}
	}

	/**
	 * Precheck Export Rules.
	 *
	 * @throws TransitionSessionException
	 *             the transition session exception
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws JobManagerException
	 *             the job manager exception
	 * @throws TransitionMessagesException
	 *             the transition messages exception
	 */
	private void precheckExportRules() throws TransitionSessionException, TransitionOperationException,
			CredentialBankException, JobManagerException, TransitionMessagesException {
		// With no cluster info, no export check runs. The unexported-volume check always precedes
		// the branch. When isSN0ClusteredDataOntap is true, only volume-level rules are accepted;
		// otherwise volume and qtree rules are checked, plus the volume/qtree export difference.
		if(this.isClusterInfoAdded()){
			precheckUnExportedVolumeExports();
			if(isSN0ClusteredDataOntap()){
				//Cluster Data ONTAP Flow
					precheckVolumeExports();
			} else{
					precheckVolumeQtreeExports();
					precheckExportsBehaviorDifference();
			}
		}
	}

	/**
	 * Pre-check the export rules on the volumes.
	 *
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws TransitionSessionException
	 *             the transition session exception
	 * @throws JobManagerException
	 *             the job manager exception
	 */
	private void precheckVolumeExports() throws TransitionOperationException,
	CredentialBankException, TransitionSessionException, JobManagerException {
		// Starts empty and is replaced by the fetched map. If the fetch throws, the failure entry
		// after the catch still gets a non-null, empty map.
		final List<ExportsRuleInfo2> volumeExportRules = new ArrayList<>();
		final List<AffectedObject> subVolumeExports = new ArrayList<>();
		Map<String, List<QtreeInfo>> volumeQtreesMap = new HashMap<>();
		try {
			volumeQtreesMap = getOnTapGeneric7ModeOps().fetchVolumesQtreesMap(getTransCandidate7ModeVolsInfoMap().keySet());
			final List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();

			// Rules whose volume name is blank or not a transition candidate are ignored. Of the
			// rest, every sub-volume path is collected as a failure here, and only whole-volume
			// rules go on to the helper.
			for (final ExportsRuleInfo2 exportRule : exportRules) {
				PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
				String volumeName = properties.getVolumeName();
				if(!StringUtils.isBlank(volumeName) && getTransCandidate7ModeVolsInfoMap().containsKey(volumeName)){
					if (properties.isSubVolumePath()) {
						subVolumeExports.add(new AffectedObject(EObjectType.EXPORT_PATH_7MODE, NfsUtils
								.getActualPathname(exportRule)));
					} else {
						volumeExportRules.add(exportRule);
					}
				}
			}
			// The returned list of rules the helper accepts is not used here. Its effect is the
			// entries the helper adds.
			this.nfsOperationsHelper.exportRulesPrecheck(volumeExportRules);
		} catch (final ZapiExecutionException e) {
			addResultEntry(
					this.nfsOperationalMessageMap.get("nfs.precheck.export.rules")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(
							getvFilerSystemName7Mode(),
							e.getErrorCode(),
							e.getMessage())
							.withAffectedCommonResources(get7ModeVfilerARs()));
		}
		// Runs after the try/catch, so sub-volume paths gathered before a ZAPI failure are still
		// reported.
		if (isClusterInfoAdded() && CollectionUtils.isNotEmpty(subVolumeExports)) {
			addResultEntry(
					this.nfsOperationalMessageMap.get("sub.volume.export.check")
					.getResultEntry("failure")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withAffectedObjects(
							subVolumeExports)
							.withAffectedCommonResources(NfsAffectedResourceUtils
									.getVolumeQtreeAffectedResources(
											get7ModeVfilerAR(),
											subVolumeExports, volumeQtreesMap,
											getTransCandidateVolumeVsAggregateMap())));
		}
	}

	/**
	 * Pre-check the export rules on the qtrees.
	 *
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws JobManagerException
	 *             the job manager exception
	 * @throws TransitionSessionException
	 *             the transition session exception
	 */
	private void precheckVolumeQtreeExports() throws TransitionOperationException,
	CredentialBankException, JobManagerException, TransitionSessionException {
		// Same classification as the volume-only check, but a sub-volume path is accepted when it
		// is a supported sub-volume path and the named qtree exists in the fetched qtree map.
		// Otherwise it is reported under qtrees.export.check.
		final List<ExportsRuleInfo2> volumeQtreeExportRules = new ArrayList<>();
		final List<AffectedObject> subVolumeExports = new ArrayList<>();
		Map<String, List<QtreeInfo>> volumeQtreesMap = new HashMap<>();
		try {
			volumeQtreesMap = getOnTapGeneric7ModeOps().fetchVolumesQtreesMap(getTransCandidate7ModeVolsInfoMap().keySet());
			final List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
			// Each flag records whether at least one accepted rule of that kind was found. Either
			// one triggers the move-across-qtrees warning.
			boolean volumesExported = false;
			boolean volumesWithQtreesExported = false;
			for (final ExportsRuleInfo2 exportRule : exportRules) {
				PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
				String volumeName = properties.getVolumeName();
				if(!StringUtils.isBlank(volumeName) && getTransCandidate7ModeVolsInfoMap().containsKey(volumeName)){
					if (properties.isSubVolumePath()) {
						if (!properties.isSupportedSubVolumePath()
								|| !this.nfsOperationsHelper.doesQtreeExists(volumeName, properties.getSubVolumeName(),
										volumeQtreesMap)) {
							subVolumeExports.add(new AffectedObject(EObjectType.EXPORT_PATH_7MODE, NfsUtils
									.getActualPathname(exportRule)));
						} else {
							volumeQtreeExportRules.add(exportRule);
							volumesWithQtreesExported = true;
						}
					} else {
						volumeQtreeExportRules.add(exportRule);
						volumesExported = true;
					}
				}
			}
			// Only rules the helper returns are counted against the qtree export limit, so
			// rejected rules never add to the count.
			final List<ExportsRuleInfo2> transitionableExportRules = this.nfsOperationsHelper
					.exportRulesPrecheck(volumeQtreeExportRules);
			precheckExportedQtrees(transitionableExportRules, volumeQtreesMap);
			// One warning covers the whole vFiler, however many volumes or qtrees are exported.
			if (volumesExported || volumesWithQtreesExported) {
				addResultEntry(
						this.nfsOperationalMessageMap.get("validate.qtree.export")
						.getResultEntry("move.operation.across.qtrees.blocked")
						.withAffectedCommonResources(get7ModeVfilerARs()));
			}
		} catch (final ZapiExecutionException e) {
			addResultEntry(
					this.nfsOperationalMessageMap.get("nfs.precheck.export.rules")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(
							getvFilerSystemName7Mode(),
							e.getErrorCode(),
							e.getMessage())
							.withAffectedCommonResources(get7ModeVfilerARs()));
		}

		// Like the volume-only variant, this runs even after a ZAPI failure, using whatever paths
		// were gathered before the exception.
		if (CollectionUtils.isNotEmpty(subVolumeExports)) {
			addResultEntry(
					this.nfsOperationalMessageMap.get("qtrees.export.check")
					.getResultEntry("failure")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withAffectedObjects(
							subVolumeExports)
							.withAffectedCommonResources(NfsAffectedResourceUtils
									.getVolumeQtreeAffectedResources(
											get7ModeVfilerAR(),
											subVolumeExports, volumeQtreesMap,
											getTransCandidateVolumeVsAggregateMap())));
		}
	}

	/**
	 * Total number of qtree exports should not exceed 1000.
	 *
	 * @param exportRules
	 *            the export rules
	 * @param volumeQtreesMap
	 *            the volume qtrees map
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 */
	private void precheckExportedQtrees(final List<ExportsRuleInfo2> exportRules,
			final Map<String, List<QtreeInfo>> volumeQtreesMap) throws TransitionOperationException {
		// Counts rules that pass the same filter as the caller: a candidate volume, a supported
		// sub-volume path and an existing qtree. Whole-volume rules are not counted. With 1000
		// qualifying rules no entry is added; 1001 adds the limit entry.
		int qtreeExports = 0;

		for (final ExportsRuleInfo2 exportRule : exportRules) {
			PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));
			String volumeName = properties.getVolumeName();
			if(!StringUtils.isBlank(volumeName) && getTransCandidate7ModeVolsInfoMap().containsKey(volumeName)){
				if (properties.isSubVolumePath()) {
					if (properties.isSupportedSubVolumePath()
							&& this.nfsOperationsHelper.doesQtreeExists(volumeName, properties.getSubVolumeName(),
									volumeQtreesMap)) {
						qtreeExports++;
					}
				}
			}
		}

		if (qtreeExports > 1000) {
			addResultEntry(
					this.nfsOperationalMessageMap.get("nfs.precheck.export.rules")
					.getResultEntry("qtree.export.rules.limit")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}
	}

	/**
	 * Precheck the volumes that are unexported.
	 *
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 */
	private void precheckUnExportedVolumeExports() throws CredentialBankException, TransitionOperationException {
		// Flags a candidate volume when no export matches its own path but some export exists
		// below it. For volume vol1 the path is "/vol/vol1". A volume with no exports at all, or
		// with an export on exactly that path, is not flagged.
		final List<AffectedObject> unexportedVolumes = new ArrayList<>();
		try {
			final List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();

			for (final Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
				final String volumeName = volumeEntry.getKey();
				final String volumeExportPath = "/vol/" + volumeName;
				if (!NfsUtils.isExportAvailableForPath(exportRules, volumeExportPath)
						&& NfsUtils.isSubPathExportAvailable(exportRules, volumeExportPath)) {
					unexportedVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
				}
			}
			if (CollectionUtils.isNotEmpty(unexportedVolumes)) {
				addResultEntry(
						this.nfsOperationalMessageMap
						.get("nfs.precheck.unexported.volumes")
						.getResultEntry("volumes.not.exported")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode())
						.withAffectedObjects(unexportedVolumes)
						.withAffectedCommonResources(
								AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), unexportedVolumes,
										getTransCandidateVolumeVsAggregateMap())));
			}
		} catch (final ZapiExecutionException e) {
			// The message options here carry only the error code and message, without the vFiler
			// name that the other handlers pass.
			addResultEntry(
					this.nfsOperationalMessageMap
					.get("nfs.precheck.unexported.volumes")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(e.getErrorCode(), e.getMessage())
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}

	}

	/**
	 * Pre-checks for minor export rule behavior differences between 7-Mode and
	 * Cluster Mode(If volume is exported, all qtrees should also exported and
	 * vice-a-versa).
	 *
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 */
	private void precheckExportsBehaviorDifference() throws CredentialBankException, TransitionOperationException {
		// Builds "/vol/<volume>/<qtree>" for each named qtree of each candidate volume and records
		// the volume whenever that exact path is exported. Qtree entries with a blank name are
		// skipped. The full paths collected go to the resource builder, which works from qtree
		// paths.
		try {
			final List<AffectedObject> volumesWithQtreesExported = new ArrayList<>();
			final Map<String, List<QtreeInfo>> volumeQtreesMap = getOnTapGeneric7ModeOps()
					.fetchVolumesQtreesMap(getTransCandidate7ModeVolsInfoMap().keySet());
			final List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();
			final List<String> exportedQtrees = new ArrayList<>();
			// The map keys come from fetchVolumesQtreesMap over the candidate volume names, so
			// only candidate volumes are examined.
			for (final Map.Entry<String, List<QtreeInfo>> volumeQtreesEntry : volumeQtreesMap.entrySet()) {
				final String volumeName = volumeQtreesEntry.getKey();
				final List<QtreeInfo> qtrees = volumeQtreesEntry.getValue();
				for (final QtreeInfo qtree : qtrees) {
					if (!StringUtils.isBlank(qtree.getQtree())) {
						final String qtreeName = qtree.getQtree();
						final String qtreeExportPath = "/vol/" + volumeName + "/" + qtreeName;
						if (NfsUtils.isExportAvailableForPath(exportRules, qtreeExportPath)) {
							AffectedObjectUtils.addAffectedObject(volumesWithQtreesExported, new AffectedObject(
									EObjectType.VOL_7MODE, volumeName));
							exportedQtrees.add(qtreeExportPath);
						}
					}
				}
			}

			// Both entries carry the same affected objects and resources and differ only in the
			// result-entry key.
			if (CollectionUtils.isNotEmpty(volumesWithQtreesExported)) {
				addResultEntry(
						this.nfsOperationalMessageMap.get("nfs.precheck.qtree.exports.subset")
						.getResultEntry("vol.exports.subset.qtree.exports")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode())
						.withAffectedObjects(volumesWithQtreesExported)
						.withAffectedCommonResources(AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreePaths(
								get7ModeVfilerAR(), exportedQtrees, getTransCandidateVolumeVsAggregateMap())));
				// Adding this as a warning in the output file.
				addResultEntry(
						this.nfsOperationalMessageMap.get("nfs.precheck.qtree.exports.subset")
						.getResultEntry("qtree.exports.difference")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode())
						.withAffectedObjects(volumesWithQtreesExported)
						.withAffectedCommonResources(AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreePaths(
								get7ModeVfilerAR(), exportedQtrees, getTransCandidateVolumeVsAggregateMap())));
			}
		} catch (final ZapiExecutionException e) {
			addResultEntry(
					this.nfsOperationalMessageMap.get("nfs.precheck.qtree.exports.subset")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(e.getErrorCode(), e.getMessage())
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}

	}

	/**
	 * Warns when the nfs.netgroup.strict option is turned off.
	 *
	 * @throws TransitionOperationException
	 *             if the precheck fails
	 * @throws CredentialBankException
	 *             if the credential bank exception
	 */
	private void genericNetGroupWarning() throws TransitionOperationException, CredentialBankException {
		// Warns only when nfs.netgroup.strict reads exactly "off". An empty or any other value
		// adds nothing.
		final StringBuffer nfsNetroupStrictEnable = new StringBuffer(5);
		try {
			getOnTapGeneric7ModeOps().getOptionValue("nfs.netgroup.strict",
					nfsNetroupStrictEnable, true, false);
			if(StringUtils.equals(nfsNetroupStrictEnable.toString(), "off")){
				addResultEntry(
						this.nfsOperationalMessageMap.get("netgroup")
						.getResultEntry("generic.warning")
						.withMessageOptions(getvFilerSystemName7Mode())
						.withAffectedCommonResources(AffectedResourceUtils.get7ModeOptionARs(
								get7ModeVfilerAR(), "nfs.netgroup.strict")));
			}
		} catch (final ZapiExecutionException e) {
			addResultEntry(
					this.nfsOperationalMessageMap.get("netgroup")
					.getResultEntry("zapi.execution.exception")
					.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}
	}

	/**
	 * Pre-check for genericSubDomain.
	 *
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 */
	private void genericSubDomainWarning() throws TransitionOperationException {
		// Added unconditionally whenever the NFS gate passes. No option is read.
		addResultEntry(this.nfsOperationalMessageMap.get("subdomain")
				.getResultEntry("generic.warning")
				.withCorrectiveActionOptions(getvFilerSystemName7Mode()).withAffectedCommonResources(get7ModeVfilerARs()));
	}

	/**
	 * Warning to unset the named attributes before starting the SV motion,
	 * incase nfs4 is enabled.
	 *
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 * @throws CredentialBankException
	 *             if the credential bank exception
	 */
	private void genericNamedAttributesWarning() throws TransitionOperationException, CredentialBankException {
		// Reports the same named-attributes warning that validateConditionalOptions emits when
		// nfs.v4.enable is "on". The isNotEmpty test adds nothing beyond the equals test.
		final StringBuffer nfsv4Enable = new StringBuffer(5);
		try {
			getOnTapGeneric7ModeOps().getOptionValue("nfs.v4.enable", nfsv4Enable, true, false);
			if (StringUtils.isNotEmpty(nfsv4Enable.toString()) && "on".equals(nfsv4Enable.toString())) {
				addResultEntry(this.nfsOperationalMessageMap.get("named.attributes")
						.getResultEntry("generic.warning").withAffectedCommonResources(get7ModeVfilerARs()));
			}
		} catch (final ZapiExecutionException e) {
			addResultEntry(this.nfsOperationalMessageMap.get("named.attributes")
					.getResultEntry("zapi.execution.exception")
					.withMessageOptions(getStorageSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}
	}

	/**
	 * Pre-check for genericShowMount.
	 *
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 */
	private void genericShowMountWarning() throws TransitionOperationException {
		// isClusterSNRelease is tested first, so it wins over isClusterFSorLater if both are set.
		// Only the FS branch fills the corrective action with the vserver name.
		if(this.isClusterSNRelease){
			addResultEntry(this.nfsOperationalMessageMap.get("showmount")
					.getResultEntry("warning.sn.x").withAffectedCommonResources(get7ModeVfilerARs()));
		} else
			if(this.isClusterFSorLater){
				addResultEntry(this.nfsOperationalMessageMap.get("showmount")
						.getResultEntry("warning.fs.x").withCorrectiveActionOptions(getVserverName())
						.withAffectedCommonResources(get7ModeVfilerARs()));
			} else{
				addResultEntry(this.nfsOperationalMessageMap.get("showmount")
						.getResultEntry("generic.warning").withAffectedCommonResources(get7ModeVfilerARs()));
			}
	}

	/**
	 * Pre-check for genericExportsFencing.
	 *
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 */
	private void genericExportsFencingWarning() throws TransitionOperationException {
		// Both branches use the same result-entry key. They differ only in the corrective-action
		// text appended to the message.
		if(this.isClusterSN0Release){
			addResultEntry(this.nfsOperationalMessageMap.get("exports.fencing")
					.getResultEntry("generic.warning")
					.withAffectedCommonResources(get7ModeVfilerARs())
					.withCorrectiveActionOptions(" For more information, refer to the Clustered Data ONTAP File Access and Protocols Management Guide."));
		} else{
			addResultEntry(this.nfsOperationalMessageMap.get("exports.fencing")
					.getResultEntry("generic.warning")
					.withAffectedCommonResources(get7ModeVfilerARs())
					.withCorrectiveActionOptions(" For more information, refer to the Clustered Data ONTAP File Access Management Guide for NFS."));
		}
	}

	/**
	 * Pre-check nfs max_aces option.
	 *
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 */
	private void genericMaxAcesWarning() throws TransitionOperationException, CredentialBankException {
		// Reads the option with the vFiler-only lookup rather than getOptionValue. The value must
		// parse as an integer: Integer.valueOf throws NumberFormatException otherwise, and that
		// exception leaves this method. For "128", 128 < 192 adds the warning with 128, the vFiler
		// name and 192 as options; "192" adds nothing.
		final StringBuffer nfsMaxAces = new StringBuffer(5);
		try {
			getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nfs.v4.acl.max.aces", nfsMaxAces);
			if (!StringUtils.isEmpty(nfsMaxAces.toString()) && Integer.valueOf(nfsMaxAces.toString()) < 192) {
				addResultEntry(this.nfsOperationalMessageMap.get("nfs.v4.max.aces")
						.getResultEntry("generic.warning")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(nfsMaxAces.toString(), getvFilerSystemName7Mode(), 192)
						.withAffectedCommonResources(
								AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(), "nfs.v4.acl.max.aces")));
			}
		} catch (final ZapiExecutionException e) {
			addResultEntry(this.nfsOperationalMessageMap.get("nfs.v4.max.aces")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}
	}

	/**
	 * Pre-check for pNFS.
	 *
	 * @throws TransitionSessionException
	 *             the transition session exception
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 */
	private void checkPNfs() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		// Without a vserver name there is nothing to name in the entry, so the check is skipped
		// silently.
		if (!StringUtils.isBlank(getVserverName())) {
			try {
				// Sends an options-get request straight through the 7-Mode ZAPI runner and passes
				// the returned value through getComplementOnOffValue. Only a result of "disabled"
				// gives a warning; any other result is recorded as success.
				final String option = NfsOperationsHelper.getComplementOnOffValue(getZapiRunners().execute7ModeZapi(
						new OptionsGetRequest().withName("nfs.v4.snapshot.active.fsid.enable")).getValue());
				if ("disabled".equals(option)) {
					addResultEntry(this.nfsOperationalMessageMap.get("pnfs.check")
							.getResultEntry("generic.warning")
							.withDescriptionOptions(getVserverName())
							.withMessageOptions(getVserverName()));
				} else {
					addResultEntry(this.nfsOperationalMessageMap.get("pnfs.check")
							.getResultEntry("success")
							.withDescriptionOptions(getVserverName())
							.withMessageOptions(getVserverName()));
				}
			} catch (final ZapiExecutionException e) {
				// This entry uses the error name rather than the exception message as its third
				// option.
				addResultEntry(this.nfsOperationalMessageMap.get("pnfs.check")
						.getResultEntry("zapi.execution.exception")
						.withDescriptionOptions(getVserverName())
						.withMessageOptions(getVserverName(), e.getErrorCode(), e.getErrorName()));
			}
		}
	}

	/**
	 * Precheck Method for KerberosInfo. This method invokes either Unix Kdc
	 * Precheck or MSAD Precheck based on the configuration
	 *
	 * @throws CredentialBankException,
	 *             TransitionOperationException
	 * @throws TransitionMessagesException
	 * @throws TransitionSessionException
	 */
	public void precheckKerberosInfo()
			throws CredentialBankException, TransitionOperationException, TransitionSessionException, TransitionMessagesException {
		// Nothing is reported when the options info is null or Kerberos is off. UNIX KDC is tested
		// before MSAD, so when both report configured, only the UNIX check runs.
		try {
			final NfsKerberosOptionsInfo optionsInfo = getOnTapGeneric7ModeOps().getNfsKerberosOptionsInfo();
			if (optionsInfo != null && optionsInfo.isKerberosEnabled()) {
				if (optionsInfo.isUnixKDCConfigured()) {
					precheckUNIXKDCConfiguration();
				} else if (optionsInfo.isMSADKDCConfigured()) {
					precheckMSADKDCConfiguration();
				}
			}
		} catch (final ZapiExecutionException e) {
			// A failure here is only logged, so no result entry shows that the Kerberos checks
			// were skipped.
			LOGGER.error("Error while trying to retrieve the Kerberos Options Information", e);
		}
	}

	/**
	 * Precheck Method for UNIXKDCConfiguration on 7-Mode
	 *
	 * @throws CredentialBankException,
	 *             TransitionOperationException,TransitionSessionException
	 */
	public void precheckUNIXKDCConfiguration()
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		// Success needs a realm that is non-empty after trimming. A whitespace-only value such as
		// "  " trims to "" and gives the failure entry, whose corrective action names the NFS
		// guide for the session's cluster version.
		final StringBuffer realmName = new StringBuffer();
		try {
			getOnTapGeneric7ModeOps().getOptionValue("nfs.kerberos.realm", realmName,
					true, false);

			if (realmName != null && !"".equals(realmName.toString().trim())) {
				addResultEntry(this.nfsOperationalMessageMap.get("krb.precheck")
						.getResultEntry("success").withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode()));
			} else {
				addResultEntry(this.nfsOperationalMessageMap.get("krb.precheck")
						.getResultEntry("failure").withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode())
						.withCorrectiveActionOptions(
								NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion())));
			}
		} catch (final ZapiExecutionException e) {
			// As with the Kerberos options read, a ZAPI failure is only logged, with no result
			// entry.
			LOGGER.error("Error while reading the option value for option 'nfs.kerberos.realm'", e);
		}
	}

	/**
	 * Precheck method for MSADKDC configuration on 7-mode.
	 *
	 * @throws CredentialBankException,
	 *             TransitionOperationException,TransitionSessionException,
	 *             TransitionMessagesException
	 */
	public void precheckMSADKDCConfiguration()
			throws CredentialBankException, TransitionOperationException, TransitionSessionException,
			TransitionMessagesException {
		try {
			// Reads and parses the krb5 auto-config file for this vFiler. IOException and
			// ZapiExecutionException from this call are both turned into failure entries below.
			final IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(
					ConfigFileType.ETC_KRB5AUTO_CONF, getOnTapGeneric7ModeOps(), getFilerInfo().getVFilerName());

			if (fileParser.isValid()) {
				final IConfigFileOperations fileOperations = ConfigFileOperationsFactory
						.getFileOperationsInstance(fileParser);

				// The success entry is added only when the file operations precheck returns true.
				// That precheck receives this handler, so it can add its own entries.
				if (fileOperations.preCheck(this, isSevenModeOnlyPrecheck())) {
					addResultEntry(this.nfsOperationalMessageMap.get("krb5.precheck")
							.getResultEntry("success")
							.withDescriptionOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
									getvFilerSystemName7Mode()));
				}
			} else {
				// An invalid parse with a null or blank error list adds no entry at all.
				if (fileParser.getErrorList() != null
						&& !"".equals(fileParser.getErrorList().trim())) {
					addResultEntry(this.nfsOperationalMessageMap.get("krb5.precheck")
							.getResultEntry("failure")
							.withDescriptionOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(),
									getvFilerSystemName7Mode())
							.withMessageOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(), getvFilerSystemName7Mode(),
									0, fileParser.getErrorList()));
				}
			}
		} catch (final IOException e) {
			// The 0 in the options takes the error-code position that the ZAPI branch fills with
			// e.getErrorCode().
			addResultEntry(this.nfsOperationalMessageMap.get("krb5.precheck")
					.getResultEntry("failure")
					.withDescriptionOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(), getvFilerSystemName7Mode())
					.withMessageOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(), getvFilerSystemName7Mode(), 0,
							e.getMessage()));
		} catch (final ZapiExecutionException e) {
			addResultEntry(this.nfsOperationalMessageMap.get("krb5.precheck")
					.getResultEntry("failure")
					.withDescriptionOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(), getvFilerSystemName7Mode())
					.withMessageOptions(ConfigFileType.ETC_KRB5AUTO_CONF.getFilePath(), getvFilerSystemName7Mode(),
							e.getErrorCode(), e.getMessage()));
		}

	}

	/**
	 * Pre-check for 7-Mode control protocol nfs is allowed or not.
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private boolean precheck7ModeNfsProtocolAllowed() throws CredentialBankException, TransitionOperationException {
		// Returns true only when isProtocolAllowed("nfs") succeeds and says yes. Both the refusal
		// and a ZAPI failure add an entry and return false, and execute then skips every other NFS
		// check.
		boolean allowed = false;
		try {
			if (getOnTapGeneric7ModeOps().isProtocolAllowed("nfs")) {
				allowed = true;
			} else {
				addResultEntry(this.nfsOperationalMessageMap.get("precheck.nfs.allowed.7mode")
						.getResultEntry("not.allowed")
						.withDescriptionOptions(getvFilerSystemName7Mode())
						.withMessageOptions(getvFilerSystemName7Mode()));
			}
		} catch (final ZapiExecutionException e) {
			addResultEntry(this.nfsOperationalMessageMap.get("precheck.nfs.allowed.7mode")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage())
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}

		return allowed;
	}


	/**
	 * Gets the operational message map for NFS operations.
	 *
	 * @return the operational message map
	 */
	public Map<String, OperationalMessageInfo> getOperationalMessageMap() {
		// Returns the handler's own map instance, the one the helper was built with.
		return nfsOperationalMessageMap;
	}

	/**
	 * Exposes the helper this handler built in its constructor, sharing its message map and result
	 * target.
	 */
	public NfsOperationsHelper getNfsOperationsHelper() {
		return nfsOperationsHelper;
	}
}
