/*
 * Aborts a transition by first breaking and then destroying the SnapMirror relationships whose
 * destinations are the cluster-mode volumes in the volume map, on the cluster and vserver given by
 * the superclass. execute loads the abort message templates, then runs the break pass and the
 * destroy pass in that order, setting the job step before each. The passes share state through
 * instance lists: the break pass records destinations whose relationship query reported
 * object-not-found, and the destroy pass skips those. Each pass catches per-volume errors so the
 * loop continues, and adds exactly one success or failure result entry.
 */
package com.soltevo.transition.operations.abort;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.snapmirror.SnapmirrorBreakRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorDestroyRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.complete.SnapmirrorHelper;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionAbortHandler extends AbstractOp {

	public static final Logger LOGGER = LoggerFactory.getLogger(TransitionAbortHandler.class);

	/**
	 * Abort message templates keyed by check id; assigned in execute and read by both passes, so
	 * the passes depend on execute having loaded it first.
	 */
	private transient Map<String, OperationalMessageInfo> operationalMessageMap;

	/**
	 * Volumes whose relationship query or break call failed, reported in the break pass's failure
	 * entry.
	 */
	private final transient List<AffectedObject> breakFailedDestinations = new ArrayList<AffectedObject>();
	private final transient List<AffectedObject> destroyedDestinations = new ArrayList<AffectedObject>();
	private final transient List<AffectedObject> destroyedFailedDestinations = new ArrayList<AffectedObject>();
	/**
	 * Destination volumes whose relationship query returned object-not-found; filled by the break
	 * pass and read by the destroy pass so that no destroy is sent for a relationship that does
	 * not exist.
	 */
	private final transient List<String> deltedSnapmirrorDestVols = new ArrayList<String>();
	private final transient SnapmirrorHelper snapmirrorHelper;

	/**
	 * Field initializers run after the superclass constructor, so getClusterName and
	 * getVserverName already see its state; each request gets its destination volume set inside
	 * the loops just before it is sent.
	 */
	private final transient SnapmirrorGetRequest snapmirrorGetRequest =
			new SnapmirrorGetRequest().withDestinationCluster(getClusterName()).withDestinationVserver(getVserverName());
	private final transient SnapmirrorBreakRequest breakReq =
			new SnapmirrorBreakRequest().withDestinationCluster(getClusterName()).withDestinationVserver(getVserverName());
	private final transient SnapmirrorDestroyRequest destroyReq =
			new SnapmirrorDestroyRequest().withDestinationCluster(getClusterName()).withDestinationVserver(getVserverName());

	public TransitionAbortHandler(TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException,
			TransitionOperationException, CredentialBankException, ZapiExecutionException, TransitionMessagesException {
		super(operationsInfoCache);
		snapmirrorHelper = new SnapmirrorHelper(this);
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
			ZapiExecutionException, JobManagerException, TransitionMessagesException {
		operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.ABORT).getOperationalMessageObject();

		getJob().setCurrentStep(OperationStep.ABORT_BREAK_SNAPMIRROR_RELATIONS);
		// The destroy step runs whatever the break pass reports, so relationships are destroyed
		// even when some breaks failed.
		breakVolume();
		getJob().setCurrentStep(OperationStep.ABORT_DELETE_SNAPMIRROR_RELATIONS);
		deleteSnapmirrorRS();
	}

	private boolean breakVolume() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		StringBuffer errMsgsBuffer = new StringBuffer();
		// A failure on one volume is caught and recorded, and the loop moves on to the remaining
		// volumes.
		for (final Map.Entry<String, CmodeVolumeInfo> volumeEntry : getVolumeMap().entrySet()) {
			final String volCMode = volumeEntry.getValue().getVolumeName();
			try {
				// Volumes not in the snapmirrored state are skipped without a break and without
				// counting as failures.
				if (needToDoBreak(volCMode, errMsgsBuffer)) {
					getZapiRunners().executeCModeZapi(breakReq.withDestinationVolume(volCMode));
				}
			} catch (final ZapiExecutionException e) {
				addErrorInCaseOfFailure(breakFailedDestinations, volCMode, errMsgsBuffer, e);
			}
		}
		if (breakFailedDestinations.isEmpty()) {
			addResultEntry(operationalMessageMap.get("abort.break.snapmirror.copy").getResultEntry("success"));
		} else {
			// The failure entry carries the joined per-volume error lines as its message option
			// and lists the failed volumes.
			addResultEntry(operationalMessageMap.get("abort.break.snapmirror.copy").getResultEntry("failure")
					.withMessageOptions(errMsgsBuffer.toString()).withAffectedObjects(breakFailedDestinations));
		}
		return breakFailedDestinations.isEmpty();
	}

	/**
	 * Returns true only when the relationship query succeeds and its mirror state equals
	 * snapmirrored; for example, an empty or any other state returns false and records no error.
	 */
	private boolean needToDoBreak(String volCMode, StringBuffer errMsgsBuffer)
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		boolean passed = false;
		try {
			final SnapmirrorGetResponse response = getZapiRunners().executeCModeZapi(
					snapmirrorGetRequest.withDestinationVolume(volCMode));
			final String mirrorState = response.getAttributes().getMirrorState();
			if (!StringUtils.isEmpty(mirrorState) && StringUtils.equals("snapmirrored", mirrorState)) {
				passed = true;
			}
		} catch (final ZapiExecutionException e) {
			// Object-not-found means there is no relationship for this destination, so it is
			// remembered for the destroy pass instead of being counted as a failure; any other
			// query error is recorded here as a break failure, because it does not reach
			// breakVolume's catch.
			if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
				deltedSnapmirrorDestVols.add(volCMode);
			} else {
				addErrorInCaseOfFailure(breakFailedDestinations, volCMode, errMsgsBuffer, e);
			}
		}
		return passed;
	}

	/**
	 * Adds the volume to the given list, appends one line of the form destination:message ending
	 * in a newline to the shared buffer, and logs the exception with its stack trace.
	 */
	private void addErrorInCaseOfFailure(final List<AffectedObject> affectedObjects, final String volCMode,
			final StringBuffer errMsgsBuffer, final ZapiExecutionException exception) throws TransitionSessionException {
		affectedObjects.add(new AffectedObject().withObjectName(volCMode).withObjectType(EObjectType.VOL));
		errMsgsBuffer.append(snapmirrorHelper.getSnapmirrorCModeDestString(volCMode));
		errMsgsBuffer.append(':');
		errMsgsBuffer.append(exception.getMessage());
		errMsgsBuffer.append('\n');
		LOGGER.error(exception.getMessage(), exception);
	}

	/**
	 * Destroys the relationship for each volume not already known to be gone, collecting successes
	 * and failures in separate lists; the success entry lists destroyed volumes, and the failure
	 * entry lists only the failed ones with their error lines.
	 */
	private void deleteSnapmirrorRS() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		StringBuffer errMsgsBuffer = new StringBuffer();
		for (final Map.Entry<String, CmodeVolumeInfo> volumeEntry : getVolumeMap().entrySet()) {
			final String volCMode = volumeEntry.getValue().getVolumeName();
			try {
				if (!deltedSnapmirrorDestVols.contains(volCMode)) {
					getZapiRunners().executeCModeZapi(destroyReq.withDestinationVolume(volCMode));
					// Recorded only after the destroy call returns without throwing.
					destroyedDestinations.add(new AffectedObject().withObjectName(volCMode).withObjectType(EObjectType.VOL));
				}
			} catch (final ZapiExecutionException e) {
				addErrorInCaseOfFailure(destroyedFailedDestinations, volCMode, errMsgsBuffer, e);
			}
		}
		if (destroyedFailedDestinations.isEmpty()) {
			addResultEntry(operationalMessageMap.get("abort.destroy.snapmirror.copy").getResultEntry("success")
					.withAffectedObjects(destroyedDestinations));
		} else {
			addResultEntry(operationalMessageMap.get("abort.destroy.snapmirror.copy").getResultEntry("failure")
					.withMessageOptions(errMsgsBuffer.toString()).withAffectedObjects(destroyedFailedDestinations));
		}

	}

}
