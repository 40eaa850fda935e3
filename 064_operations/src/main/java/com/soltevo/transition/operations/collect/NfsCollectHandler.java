/*
 * Collects NFS configuration from a 7-Mode vFiler and records it in an NfsCtaJson model that is
 * saved at the end of execute. execute first runs a verification check. If it passes, the handler
 * reads a fixed set of NFS option values, then the persistent export rules, and then Kerberos
 * settings when the session asks for them. Export rules are filtered by path, validated through
 * NfsOperationsHelper, and used to rate each volume and qtree as exported, transitionable or not.
 * Each step reports through addResultEntry using message templates looked up by key in the parsed
 * NFS messages map.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.transition.common.constants.NfsExportState;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.NfsKerberosOptionsInfo;
import com.soltevo.transition.common.util.PathNameProperties;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.NfsCtaJson;
import com.soltevo.transition.operations.util.NfsKerberosInfo;
import com.soltevo.transition.operations.util.NfsOperationsHelper;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.operations.util.nfs.QtreeExportInfo;
import com.soltevo.transition.operations.util.nfs.VolumeExportInfo;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The Class NfsCollectHandler.
 */

public final class NfsCollectHandler extends AbstractOp {

	/** The cta json. */
	private final transient NfsCtaJson ctaJson;

	/**
	 * Helper used for the export rule precheck, for qtree existence checks and for reading the
	 * MSAD KDC realm; it holds a back-reference to this handler.
	 */
	private final transient NfsOperationsHelper helper;

	/** nfs operational messages map created from JSON. */
	private transient Map<String, OperationalMessageInfo> nfsOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NFS).getOperationalMessageObject();

	/**
	 * Instantiates a new collect handler.
	 *
	 * @param operationsInfoCache
	 *            the operations info cache
	 * @throws TransitionSessionException
	 *             the transition session exception
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 * @throws CredentialBankException
	 * @throws TransitionMessagesException
	 */
	public NfsCollectHandler(TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {
		// The base class must be set up first, because the session that NfsCtaJson is built from
		// comes from it.
		super(operationsInfoCache);
		this.ctaJson = new NfsCtaJson(getSession());
		// The helper gets its own fresh parse of the NFS messages file rather than the field map,
		// and is bound to the PRECUTOVER operation.
		this.helper = new NfsOperationsHelper(this,
				JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NFS).getOperationalMessageObject(), TransitionOperation.PRECUTOVER);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.soltevo.transition.operations.AbstractOp#execute()
	 */
	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {

		// Everything after the check depends on it; a failed check skips all collection but still
		// reaches the save below.
		if (canCollectNfsConfiguration()) {
			// Collect nfs options
			collectOptions();
			// Collect export rules
			collectExportRules();

			// collect kerberos information
			if (getSessionInfoCache().isTransitionKerberos()) {
				// Runs only when the session is flagged for Kerberos transition; otherwise this
				// run stores no Kerberos information at all.
				collectKerberosInformation();
			}

			// All required NFS configuration collected from 7-Mode
			ctaJson.setConfigCollected(true);
		} else {
			// The false flag is written and the model is still saved, so the saved file shows that
			// nothing was collected.
			ctaJson.setConfigCollected(false);
		}

		// Save collected data in JSON file
		ctaJson.saveCollectPojo();

	}

	/**
	 * Can collect nfs configuration.
	 *
	 * @return true, if successful
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	public boolean canCollectNfsConfiguration() throws CredentialBankException, TransitionOperationException {

		// Stays false both when verification says no and when the verification call itself fails.
		boolean canCollect = false;
		try {
			// Needs both the 7-Mode and the cluster-side ops together with the target vserver
			// name, so the check covers both source and destination.
			if (CommonVerificationUtils.verifyCollectNfsConfiguration(getOnTapGeneric7ModeOps(), getVserverName(), this.getOnTapGenericCModeOps())) {
				canCollect = true;
			}
		} catch (ZapiExecutionException e) {

			// The description is filled with the vFiler host name and vserver; the message also
			// carries the ZAPI error code and text.
			this.addResultEntry(nfsOperationalMessageMap.get("nfs.collect.check.service").getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(new Object[] { getvFilerHostName7Mode(), getVserverName() })
					.withMessageOptions(new Object[] { getvFilerHostName7Mode(), getVserverName(), e.getErrorCode(), e.getMessage() }));

			// A ZAPI failure here ends the whole job, not just this step, and the method still
			// returns false to execute.
			getJob().terminateJob();
		}
		return canCollect;
	}

	/**
	 * Collect options.
	 *
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void collectOptions() throws CredentialBankException, TransitionOperationException, TransitionSessionException {

		// Every option read either lands in one of these two lists or in neither; the lists become
		// at most one success entry and one failure entry.
		List<AffectedObject> successOptions = new ArrayList<AffectedObject>();
		List<AffectedObject> failureOptions = new ArrayList<AffectedObject>();
		// === Vserverized options ===
		// one2one option
		for (String option : NfsOperationsHelper.getVserverizedOne2OneOptionCliMap().keySet()) {

			try {
				// A new buffer for each option keeps one option's value from being appended to the
				// next.
				StringBuffer optionValue = new StringBuffer();
				// Only a true return records the value; a false return drops the option silently,
				// with neither a success nor a failure entry.
				if (getOnTapGeneric7ModeOps().getOptionValue(option, optionValue, true, false)) {
					ctaJson.addSevenModeOptionValue(option, optionValue.toString());
					successOptions.add(new AffectedObject(EObjectType.NFS_OPTION, option));
				}
			} catch (ZapiExecutionException e) {

				// A ZAPI error on one option is turned into a failure object and the loop moves
				// on, so one bad option does not stop the rest.
				failureOptions.add(AffectedObjectUtils.getNfsOptionAO(option, e));
			}
		}

		// on/off options
		for (String option : NfsOperationsHelper.getVserverizedOnOffOptionCliMap().keySet()) {

			try {
				StringBuffer optionValue = new StringBuffer();
				if (getOnTapGeneric7ModeOps().getOptionValue(option, optionValue, true, false)) {
					ctaJson.addSevenModeOptionValue(option, optionValue.toString());
					successOptions.add(new AffectedObject(EObjectType.NFS_OPTION, option));
				}
			} catch (ZapiExecutionException e) {

				failureOptions.add(AffectedObjectUtils.getNfsOptionAO(option, e));
			}
		}

		// Same read-and-record pattern as above, over the options the helper keeps for 7-Mode to
		// cluster on/off comparison.
		for (String option : NfsOperationsHelper.getVserverizedCompare7tocOnOffOptionCliMap().keySet()) {

			try {
				StringBuffer optionValue = new StringBuffer();
				if (getOnTapGeneric7ModeOps().getOptionValue(option, optionValue, true, false)) {
					ctaJson.addSevenModeOptionValue(option, optionValue.toString());
					successOptions.add(new AffectedObject(EObjectType.NFS_OPTION, option));
				}
			} catch (ZapiExecutionException e) {

				failureOptions.add(AffectedObjectUtils.getNfsOptionAO(option, e));
			}
		}

		// === Non-Vserverized options ===
		for (String option : NfsOperationsHelper.getNonVserverizedOnOffOptionCliMap().keySet()) {
			// Non-vserverized options are read from the same 7-Mode source and stored in the same
			// option map as the vserverized ones.
			try {
				StringBuffer optionValue = new StringBuffer();
				if (getOnTapGeneric7ModeOps().getOptionValue(option, optionValue, true, false)) {
					ctaJson.addSevenModeOptionValue(option, optionValue.toString());
					successOptions.add(new AffectedObject(EObjectType.NFS_OPTION, option));
				}
			} catch (ZapiExecutionException e) {

				failureOptions.add(AffectedObjectUtils.getNfsOptionAO(option, e));
			}
		}

		for (String option : NfsOperationsHelper.getNonVserverizedOne2OneOptionCliMap().keySet()) {
			try {
				StringBuffer optionValue = new StringBuffer();
				if (getOnTapGeneric7ModeOps().getOptionValue(option, optionValue, true, false)) {
					ctaJson.addSevenModeOptionValue(option, optionValue.toString());
					successOptions.add(new AffectedObject(EObjectType.NFS_OPTION, option));
				}
			} catch (ZapiExecutionException e) {

				failureOptions.add(AffectedObjectUtils.getNfsOptionAO(option, e));
			}
		}

		// A single success entry lists every option read, e.g. three readable options produce one
		// entry with three affected objects.
		if (!CollectionUtils.isEmpty(successOptions)) {
			this.addResultEntry(nfsOperationalMessageMap.get("options.collect").getResultEntry("success").withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
					.withMessageOptions(new Object[] { getvFilerHostName7Mode() }).withAffectedObjects(successOptions));
		}

		if (!CollectionUtils.isEmpty(failureOptions)) {
			// The corrective action points at the vserver and the NFS management guide matching
			// the cluster version held in the session.
			this.addResultEntry(nfsOperationalMessageMap.get("options.collect").getResultEntry("failure").withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
					.withMessageOptions(new Object[] { getvFilerHostName7Mode() })
					.withCorrectiveActionOptions(new Object[] {getVserverName(), NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion())})
					.withAffectedObjects(failureOptions));
		}
	}

	/**
	 * Collect export rules.
	 *
	 * @throws TransitionMessagesException
	 * @throws JobManagerException
	 * @throws TransitionSessionException
	 */
	private void collectExportRules() throws TransitionOperationException, CredentialBankException, TransitionSessionException, JobManagerException, TransitionMessagesException {

		// With isSN0ClusteredDataOntap true only whole-volume exports are collected; otherwise
		// qtree exports are collected too.
		if (isSN0ClusteredDataOntap()) {

			collectVolumeExports();

		} else {

			collectVolumeQtreeExports();
		}

	}

	/**
	 * Collect volume exports.
	 *
	 * @throws JobManagerException
	 * @throws TransitionSessionException
	 */
	private void collectVolumeExports() throws TransitionOperationException, CredentialBankException, TransitionSessionException, JobManagerException {

		List<ExportsRuleInfo2> volumeExportRules = new ArrayList<>();
		try {
			// The qtree map is fetched even though qtree rules are skipped here, because the
			// export state step below needs it for every volume.
			Map<String, List<QtreeInfo>> volumeQtreesMap = getOnTapGeneric7ModeOps().fetchVolumesQtreesMap(getVolumeMap().keySet());
			// The full persistent rule list is kept unfiltered for the state step, which must see
			// rules that are dropped here.
			List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();

			for (ExportsRuleInfo2 exportRule : exportRules) {

				// Volume and sub-volume parts are parsed from the rule's actual pathname, not from
				// any other path field on the rule.
				PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));

				String volumeName = properties.getVolumeName();

				// if volume name is null or unable to determine, continue
				if (StringUtils.isBlank(volumeName)) {

					// A path with no volume part cannot be matched to a session volume, so the
					// rule is skipped without a message.
					continue;
				}

				// if volume is not in the volume map, continue
				if (!getVolumeMap().containsKey(volumeName)) {

					// Only volumes that belong to this session's volume map are considered.
					continue;
				}

				// skip if the export path is subvolume/qtree
				if (properties.isSubVolumePath()) {

					// Sub-volume paths such as a qtree path are left out in this mode.
					continue;
				}

				// Volume path export will be considered as is
				volumeExportRules.add(exportRule);
			}

			// Validate export rules before adding
			List<ExportsRuleInfo2> transitionableExportRules = helper.exportRulesPrecheck(volumeExportRules);

			// JSON section
			if (!transitionableExportRules.isEmpty()) {

				// Add the collected and validated export rules
				ctaJson.addSevenModeExportRulesList(transitionableExportRules);

				// add operational messages
				List<AffectedObject> successExportRules = new ArrayList<AffectedObject>();
				// Each accepted rule is reported by its actual pathname as a VOLUME_PATH affected
				// object.
				for (ExportsRuleInfo2 exportRule : transitionableExportRules) {
					successExportRules.add(new AffectedObject(EObjectType.VOLUME_PATH, NfsUtils.getActualPathname(exportRule)));
				}
				this.addResultEntry(
						nfsOperationalMessageMap.get("nfs.collect.export.rules").getResultEntry("success").withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
								.withMessageOptions(new Object[] { getvFilerHostName7Mode() }).withAffectedObjects(successExportRules));
			}

			// Sub-volume rules never reach the precheck in this branch, so qtree paths are rated
			// against a list built only from volume-level rules.
			collectVolumeQtreeExportsStateInformation(volumeQtreesMap, exportRules, transitionableExportRules);
		} catch (ZapiExecutionException e) {

			// A ZAPI failure anywhere in the block stops the rest of it, so in that case no export
			// state map is stored either.
			this.addResultEntry(nfsOperationalMessageMap.get("nfs.collect.export.rules").getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
					.withMessageOptions(new Object[] { getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage() }));
		}

	}

	/**
	 * Collect volume qtree exports.
	 *
	 * @throws JobManagerException
	 * @throws TransitionSessionException
	 */
	private void collectVolumeQtreeExports() throws TransitionOperationException, CredentialBankException, TransitionSessionException, JobManagerException {

		// Same flow as collectVolumeExports, except that qtree paths can be kept too.
		List<ExportsRuleInfo2> volumeQtreeExportRules = new ArrayList<>();
		try {
			Map<String, List<QtreeInfo>> volumeQtreesMap = getOnTapGeneric7ModeOps().fetchVolumesQtreesMap(getVolumeMap().keySet());
			List<ExportsRuleInfo2> exportRules = getOnTapNfs7ModeOps().fetchPresistentExporRulesInfo();

			for (ExportsRuleInfo2 exportRule : exportRules) {

				PathNameProperties properties = new PathNameProperties(NfsUtils.getActualPathname(exportRule));

				String volumeName = properties.getVolumeName();

				// if volume name is null or unable to determine, continue
				if (StringUtils.isBlank(volumeName)) {
					continue;
				}

				// if volume is not in the volume map, continue
				if (!getVolumeMap().containsKey(volumeName)) {
					continue;
				}

				// A sub-volume rule is kept only if its path form is supported and the qtree
				// really exists in the fetched map; otherwise it is dropped without a message.
				if (properties.isSubVolumePath()) {
					// check supportability of sub volume path
					if (properties.isSupportedSubVolumePath()) {
						// if sub volume path qtree, add only if it exists
						if (helper.doesQtreeExists(volumeName, properties.getSubVolumeName(), volumeQtreesMap)) {
							volumeQtreeExportRules.add(exportRule);
						}

					}
				} else {
					// volume path export is considered as is
					volumeQtreeExportRules.add(exportRule);
				}
			}

			// Validate export rules before adding
			List<ExportsRuleInfo2> transitionableExportRules = helper.exportRulesPrecheck(volumeQtreeExportRules);

			// JSON section
			if (!transitionableExportRules.isEmpty()) {

				// Add the collected and validated export rules
				ctaJson.addSevenModeExportRulesList(transitionableExportRules);

				// add operational message
				List<AffectedObject> successExportRules = new ArrayList<AffectedObject>();
				for (ExportsRuleInfo2 exportRule : transitionableExportRules) {
					successExportRules.add(new AffectedObject(EObjectType.VOLUME_PATH, NfsUtils.getActualPathname(exportRule)));
				}
				this.addResultEntry(
						nfsOperationalMessageMap.get("nfs.collect.export.rules").getResultEntry("success").withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
								.withMessageOptions(new Object[] { getvFilerHostName7Mode() }).withAffectedObjects(successExportRules));
			}

			// Rates volumes and qtrees against all fetched rules and against the rules that passed
			// the precheck.
			collectVolumeQtreeExportsStateInformation(volumeQtreesMap, exportRules, transitionableExportRules);
		} catch (ZapiExecutionException e) {

			this.addResultEntry(nfsOperationalMessageMap.get("nfs.collect.export.rules").getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
					.withMessageOptions(new Object[] { getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage() }));
		}
	}

	/**
	 * Collect volume qtree exports state information.
	 *
	 * @param volumeQtreesMap
	 *            the volume qtrees map
	 * @param exportRules
	 *            the export rules
	 * @param transitionableRules
	 *            the transitionable rules
	 */
	private void collectVolumeQtreeExportsStateInformation(Map<String, List<QtreeInfo>> volumeQtreesMap, List<ExportsRuleInfo2> exportRules,
			List<ExportsRuleInfo2> transitionableRules) throws CredentialBankException {

		// Keyed by volume name; it holds one entry per volume in the qtree map, whether or not
		// that volume is exported.
		Map<String, VolumeExportInfo> volumeExportStateInfoMap = new HashMap<String, VolumeExportInfo>();

		for (Map.Entry<String, List<QtreeInfo>> volumeQtreesEntry : volumeQtreesMap.entrySet()) {

			// Process volume
			String volumeName = volumeQtreesEntry.getKey();
			// Paths are built in the /vol form, e.g. volume vol1 gives /vol/vol1, and its qtree q1
			// gives /vol/vol1/q1.
			String volumeExportPath = "/vol/" + volumeName;

			// Records separately whether any export exists below this path; it does not change the
			// volume's own export state.
			boolean isVolumeSubPathExported = NfsUtils.isSubPathExportAvailable(exportRules, volumeExportPath);

			NfsExportState volumeExportState = NfsExportState.NOT_EXPORTED;

			// A path with no rule is NOT_EXPORTED; with a rule it is EXPORTED_TRANSITIONABLE only
			// if a rule for it also passed the precheck. For example, if /vol/vol1 passed and
			// /vol/vol1/q1 failed, vol1 is transitionable and q1 is not.
			if (NfsUtils.isExportAvailableForPath(exportRules, volumeExportPath)) {
				if (NfsUtils.isExportAvailableForPath(transitionableRules, volumeExportPath)) {
					volumeExportState = NfsExportState.EXPORTED_TRANSITIONABLE;
				} else {
					volumeExportState = NfsExportState.EXPORTED_NOT_TRANSITIONABLE;
				}
			} else {
				volumeExportState = NfsExportState.NOT_EXPORTED;
			}

			// Process qtrees

			List<QtreeExportInfo> volumeQtreesExportInfo = new ArrayList<>();
			// Qtrees come from the fetched map; a volume with an empty list gets an empty qtree
			// list in its entry.
			List<QtreeInfo> qtrees = volumeQtreesEntry.getValue();
			for (QtreeInfo qtree : qtrees) {

				String qtreeName = qtree.getQtree();

				// process valid qtrees only
				if (StringUtils.isNotBlank(qtreeName)) {

					// A blank qtree name would produce a bare /vol/vol1/ path, which is why such
					// entries are skipped above.
					String qtreeExportPath = "/vol/" + volumeName + "/" + qtreeName;
					boolean isSubQtreePathExported = NfsUtils.isSubPathExportAvailable(exportRules, qtreeExportPath);

					NfsExportState qtreeExportState = NfsExportState.NOT_EXPORTED;

					// Same three-way rating as for the volume, applied to the qtree path.
					if (NfsUtils.isExportAvailableForPath(exportRules, qtreeExportPath)) {
						if (NfsUtils.isExportAvailableForPath(transitionableRules, qtreeExportPath)) {
							qtreeExportState = NfsExportState.EXPORTED_TRANSITIONABLE;
						} else {
							qtreeExportState = NfsExportState.EXPORTED_NOT_TRANSITIONABLE;
						}
					} else {
						qtreeExportState = NfsExportState.NOT_EXPORTED;
					}

					volumeQtreesExportInfo
							.add(new QtreeExportInfo(volumeName, qtreeName, qtreeExportPath, qtreeExportState, isSubQtreePathExported));
				}

			}

			// The volume's own state, its sub-path flag and its rated qtrees are combined into one
			// record.
			VolumeExportInfo volumeExportInfo = new VolumeExportInfo(volumeName, volumeExportPath, volumeExportState, isVolumeSubPathExported, volumeQtreesExportInfo);
			volumeExportStateInfoMap.put(volumeName, volumeExportInfo);
		}

		// Replaces whatever state map the model held with the map built in this call.
		ctaJson.setCollectedVolumeExportsStateInfoMap(volumeExportStateInfoMap);

	}

	/**
	 * Collect kerberos information.
	 *
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws JobManagerException
	 * @throws TransitionMessagesException
	 */
	public void collectKerberosInformation() throws CredentialBankException, TransitionSessionException, TransitionOperationException, JobManagerException, TransitionMessagesException {

		// Remains null unless Kerberos is enabled on the source, so a disabled or unread setup
		// ends up stored as null.
		NfsKerberosInfo kerberosInfo = null;
		boolean collectSuccess = false;

		try {

			NfsKerberosOptionsInfo optionsInfo = getOnTapGeneric7ModeOps().getNfsKerberosOptionsInfo();

			// A null options object is treated the same as Kerberos being disabled.
			if (optionsInfo != null && optionsInfo.isKerberosEnabled()) {

				kerberosInfo = new NfsKerberosInfo();
				kerberosInfo.setEnabled(optionsInfo.isKerberosEnabled());

				// A UNIX KDC is checked before MSAD, so if both were reported, only the UNIX
				// branch would run.
				if (optionsInfo.isUnixKDCConfigured()) {
					kerberosInfo.setFileKeyTabEnabled(true);
					// A UNIX KDC is marked as using a file keytab, and its realm is read from a
					// 7-Mode option.
					collectSuccess = collectUNIXKDCRealm(kerberosInfo);

				} else if (optionsInfo.isMSADKDCConfigured()) {
					// An MSAD KDC is marked as not using a file keytab, and its realm comes from
					// the helper.
					kerberosInfo.setFileKeyTabEnabled(false);

					String realmName = helper.getMsadKdcRealmName();
					// A null or whitespace-only realm leaves collection unsuccessful and adds no
					// result entry.
					if (realmName != null && !"".equals(realmName.trim())) {
						kerberosInfo.setRealmName(realmName);
						collectSuccess = true;
						this.addResultEntry(nfsOperationalMessageMap.get("krb5.collect").getResultEntry("success"));
					}
				}
			}

		} catch (ZapiExecutionException e) {

			// Covers ZAPI failures from the options read and from the UNIX realm read; the
			// description uses the vFiler system name while the message uses the host name.
			this.addResultEntry(nfsOperationalMessageMap.get("kerberos.options.check").getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
					.withMessageOptions(new Object[] { getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage() })
					.withCorrectiveActionOptions(new Object[] {NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion())}));
		}

		// Information is stored only when a realm was found; otherwise null is set, e.g. Kerberos
		// enabled but with a blank realm still stores null.
		if (collectSuccess) {
			ctaJson.setNfsKerberosInformation(kerberosInfo);
		} else {
			ctaJson.setNfsKerberosInformation(null);
		}
	}

	/**
	 * Collect KDC realm name.
	 *
	 * @param kerberosInfo
	 *            the kerberos info
	 * @return true, if successful
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws ZapiExecutionException
	 */
	public boolean collectUNIXKDCRealm(NfsKerberosInfo kerberosInfo) throws CredentialBankException, TransitionOperationException, ZapiExecutionException {

		// ZAPI errors are not caught here; they propagate to collectKerberosInformation, which
		// reports them.
		boolean collectSuccess = false;
		StringBuffer realmName = new StringBuffer();

		// The boolean return of the option read is not used; success depends only on whether the
		// buffer ends up holding a non-blank value.
		getOnTapGeneric7ModeOps().getOptionValue("nfs.kerberos.realm", realmName, true, false);

		// The buffer is created above and so is never null; in practice only the blank check
		// decides the outcome.
		if ((realmName != null) && !(realmName.toString().trim().isEmpty())) {
			// The realm is stored untrimmed; trimming is used only for the blank test.
			kerberosInfo.setRealmName(realmName.toString());
			collectSuccess = true;

			this.addResultEntry(nfsOperationalMessageMap.get("krb.collect").getResultEntry("success"));
		} else {

			// A blank realm yields a failure entry and a false return, which leads the caller to
			// store null Kerberos information.
			this.addResultEntry(nfsOperationalMessageMap.get("krb.collect").getResultEntry("failure"));

		}

		return collectSuccess;
	}

	/**
	 * Returns the handler's own map instance, parsed when the handler was created.
	 */
	public Map<String, OperationalMessageInfo> getOperationalMessageMap() {
		return this.nfsOperationalMessageMap;
	}

	/**
	 * Gets the nfs operations helper
	 *
	 * @return the nfs operations helper
	 */
	public NfsOperationsHelper getNfsOperationsHelper() {
		// Returns the same helper instance the handler uses, which in turn holds a reference back
		// to this handler.
		return this.helper;
	}

	/**
	 * @return the ctaJson
	 */
	public NfsCtaJson getNfsCtaJson() {
		// Returns the live model that execute fills and saves, so changes made through it affect
		// what gets saved.
		return this.ctaJson;
	}
}
