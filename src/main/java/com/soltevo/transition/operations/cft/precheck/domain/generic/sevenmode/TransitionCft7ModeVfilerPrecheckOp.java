package com.soltevo.transition.operations.cft.precheck.domain.generic.sevenmode;

import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.result.container.generated.CftGenericPrechecks7modeResultContainer;
import com.soltevo.transition.operations.result.container.generated.CftGenericPrechecks7modeResultContainer.ResultType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Verifies the vFiler units of both 7-Mode controllers: every vFiler unit must be running and mapped
 * to an SVM, and every mapped vFiler unit must still exist. The running, mapped vFiler units of each
 * controller are recorded in the project cache as the eligible ones.
 */
public class TransitionCft7ModeVfilerPrecheckOp extends TransitionCftPrecheckAbstractOp {

	/**
	 * Matched against the whole status, ignoring case.
	 */
	private static final String VFILER_STATUS_RUNNING = "running";
	private static final String VFILER_STATUS_STOPPED = "stopped";
	private static final String VFILER_STATUS_INCONSISTENT = "inconsistent";
	/**
	 * Unlike the other statuses, this one is matched as a substring, so any status containing "dr
	 * backup" counts.
	 */
	private static final String VFILER_STATUS_DR_BACKUP = "dr backup";

	private final CftGenericPrechecks7modeResultContainer resultContainer;

	public TransitionCft7ModeVfilerPrecheckOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
			final TransitionCft7ModeInfoCache sevenModeCache, final TransitionCftCModeInfoCache cModeInfoCache,
			final TransitionJobHandle job) throws TransitionMessagesException {
		super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
		this.resultContainer = new CftGenericPrechecks7modeResultContainer(MigrationType.CFT);
	}

	@Override
	public void execute() throws TransitionException {
		// Halted controllers cannot be queried, so the vFiler checks are skipped for them.
		if (!TransitionCFTProjectUtil.are7ModeControllersHalted(this.getProjectCache().getProjectName())) {
			this.getJob().setCurrentStep(OperationStep.CFT_PRECHECKS_VFILER);
			try {
				this.checkVfilers(this.getProjectCache().getControllerInfo1());
				this.checkVfilers(this.getProjectCache().getControllerInfo2());
			} finally {
				// Runs even when a controller check throws, so results already gathered still
				// reach the job. A CredentialBankException on the first controller leaves the
				// second one unchecked.
				this.addResultsToJob();
			}
		}
	}

	private void addResultsToJob() throws JobManagerException, TransitionMessagesException {
		this.resultContainer.print(this.getJob());
	}

	/**
	 * Sorts each vFiler unit of the controller by status and mapping, records one result entry per
	 * non-empty category, and replaces the controller's eligible list in the project cache.
	 */
	private void checkVfilers(final Controller7ModeInfo controllerInfo) throws CredentialBankException {
		final String controllerIP = controllerInfo.getHostName();
		final Map<String, String> mappedVfilerToSvm = this.getMappedVfilers(controllerIP);

		final List<AffectedObject> stoppedAOs = new ArrayList<>();
		final List<AffectedObject> inconsistentAOs = new ArrayList<>();
		final List<AffectedObject> drBackupAOs = new ArrayList<>();
		final List<AffectedObject> unknownStateAOs = new ArrayList<>();
		final List<AffectedObject> deletedOrRenamedAOs = new ArrayList<>();
		final List<AffectedObject> notMappedAOs = new ArrayList<>();
		final List<String> eligibleVfilers = new ArrayList<>();

		try {
			// Both the name listing and the status queries go through this one connection.
			final OnTapGeneric7ModeOps genericOps = this.getOnTap7ModeOps(controllerIP).getOnTapGeneric7ModeOps();
			final List<String> existingVfilers = this.fetchVfilerNames(genericOps);

			for (final String vfilerName : existingVfilers) {
				// A null status becomes "", which matches no known status and lands in the
				// unknown-state list, shown with status "-".
				final String status = StringUtils.trimToEmpty(genericOps.getVfilerStatus(vfilerName));
				if (StringUtils.equalsIgnoreCase(VFILER_STATUS_RUNNING, status)) {
					if (mappedVfilerToSvm.containsKey(vfilerName)) {
						eligibleVfilers.add(vfilerName);
					} else {
						// Running units are reported without a Status column, since running is not
						// the problem here.
						notMappedAOs.add(this.getVfilerAO(vfilerName, null));
					}
				} else if (StringUtils.equalsIgnoreCase(VFILER_STATUS_STOPPED, status)) {
					stoppedAOs.add(this.getVfilerAO(vfilerName, status));
				} else if (StringUtils.equalsIgnoreCase(VFILER_STATUS_INCONSISTENT, status)) {
					inconsistentAOs.add(this.getVfilerAO(vfilerName, status));
				} else if (StringUtils.containsIgnoreCase(status, VFILER_STATUS_DR_BACKUP)) {
					drBackupAOs.add(this.getVfilerAO(vfilerName, status));
				} else {
					unknownStateAOs.add(this.getVfilerAO(vfilerName, status));
				}
			}

			// A mapping whose unit no longer appears on the controller is reported as deleted or
			// renamed. An empty listing therefore flags every mapped unit.
			for (final Map.Entry<String, String> mapping : mappedVfilerToSvm.entrySet()) {
				if (!existingVfilers.contains(mapping.getKey())) {
					final LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
					keyValuePair.put(EObjectType.VFILER_UNIT.getSingular(), mapping.getKey());
					keyValuePair.put("Mapped SVM", mapping.getValue());
					deletedOrRenamedAOs.add(new AffectedObject(EObjectType.VFILER_UNIT, keyValuePair));
				}
			}
		} catch (final ZapiExecutionException e) {
			// One entry for the whole controller replaces the category entries. The return also
			// skips the cache update, so the controller's earlier eligible list stays as it was.
			this.resultContainer.addResultEntry(ResultType.VFILER_CHECKS_ZAPI_EXECUTION_EXCEPTION,
					this.getACRForStorageSystem(controllerInfo).withException(e));
			return;
		}

		this.addEntry(controllerInfo, ResultType.VFILER_CHECKS_STOPPED_VFILER_UNITS, stoppedAOs);
		this.addEntry(controllerInfo, ResultType.VFILER_CHECKS_INCONSISTENT_VFILER_UNITS, inconsistentAOs);
		this.addEntry(controllerInfo, ResultType.VFILER_CHECKS_DR_BACKUP_VFILER_UNITS, drBackupAOs);
		this.addEntry(controllerInfo, ResultType.VFILER_CHECKS_UNKNOWN_STATE_VFILER_UNITS, unknownStateAOs);
		this.addEntry(controllerInfo, ResultType.VFILER_CHECKS_DELETED_RENAMED_VFILER_UNITS, deletedOrRenamedAOs);
		this.addEntry(controllerInfo, ResultType.VFILER_CHECKS_NOT_MAPPED_VFILER_UNITS, notMappedAOs);

		// The cached list is refilled in place, so code already holding it sees the new contents
		// rather than a stale copy.
		final List<String> cachedEligibleVfilers = this.getProjectCache().getMapControllerToEligibleVFilerList()
				.get(controllerIP);
		if (cachedEligibleVfilers != null) {
			cachedEligibleVfilers.clear();
			cachedEligibleVfilers.addAll(eligibleVfilers);
		} else {
			this.getProjectCache().getMapControllerToEligibleVFilerList().put(controllerIP, eligibleVfilers);
		}
	}

	private List<String> fetchVfilerNames(final OnTapGeneric7ModeOps genericOps)
			throws CredentialBankException, ZapiExecutionException {
		final List<String> vfilerNames = new ArrayList<>();
		final VfilerListInfoResponse response = genericOps.getZapiRunner().executeZapi(new VfilerListInfoRequest());
		// A null response or vFiler list counts as no vFiler units, not as an error.
		if (response != null && response.getVfilers() != null) {
			for (final VfilerInfo vfilerInfo : response.getVfilers()) {
				vfilerNames.add(vfilerInfo.getName());
			}
		}
		return vfilerNames;
	}

	/**
	 * The vFiler to SVM mapping of the controller; empty when the controller has none.
	 */
	private Map<String, String> getMappedVfilers(final String controllerIP) {
		final Map<String, Map<String, String>> controllerToVfilerToSvm = this.getProjectCache()
				.getControllerToVfilerToSVMMap();
		final Map<String, String> mapping = controllerToVfilerToSvm != null ? controllerToVfilerToSvm.get(controllerIP)
				: null;
		// With no mapping, every running unit is reported as not mapped and none is eligible.
		return mapping != null ? mapping : Collections.<String, String> emptyMap();
	}

	private AffectedObject getVfilerAO(final String vfilerName, final String status) {
		final LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
		keyValuePair.put(EObjectType.VFILER_UNIT.getSingular(), vfilerName);
		if (status != null) {
			// A null status leaves the column out. An empty one shows "-".
			keyValuePair.put("Status", StringUtils.defaultIfEmpty(status, "-"));
		}
		return new AffectedObject(EObjectType.VFILER_UNIT, keyValuePair);
	}

	private void addEntry(final Controller7ModeInfo controllerInfo, final ResultType resultType,
			final List<AffectedObject> aos) {
		// Categories with no affected units add no entry.
		if (CollectionUtils.isNotEmpty(aos)) {
			this.resultContainer.addResultEntry(resultType,
					this.getACRForStorageSystem(controllerInfo).withAffectedObjects(aos));
		}
	}
}
