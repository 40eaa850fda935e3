/*
 * Pauses the C-mode SnapMirror relationship of each volume in the session's volume map. For each
 * relationship it reads the mirror state and relationship status, then sends a quiesce request, an
 * abort request or both. execute loads the PAUSE message file and walks the 7-mode/C-mode volume
 * pairs. For each pair it fetches the relationship and hands it to one of two state handlers,
 * which add a success or failure result entry for that volume. The three request objects are built
 * once with the destination cluster and vserver, and the handler resets their volume and source
 * location on each use. execute must run before the handlers, because it fills the message map and
 * the status lists they read.
 */
package com.soltevo.transition.operations.pause;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.snapmirror.SnapmirrorAbortRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorQuiesceRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionPauseHandler extends AbstractOp {
	public static final Logger LOGGER = LoggerFactory.getLogger(TransitionPauseHandler.class);

	/**
	 * Filled by execute; every lookup in this class uses the key "pause.volume.quiese", so the
	 * handlers fail if called before execute.
	 */
	private transient Map<String, OperationalMessageInfo> operationalMessageMap;
	/**
	 * Fixed at construction; it decides whether a not-found relationship is skipped and whether
	 * failures become warnings.
	 */
	private final transient EPauseOption pauseOption;
	/**
	 * Field initializers run right after super(...) returns, so getClusterName() and
	 * getVserverName() see state set by the AbstractOp constructor.
	 */
	private final transient SnapmirrorGetRequest vsmGetReq = new SnapmirrorGetRequest()
			.withDestinationCluster(getClusterName()).withDestinationVserver(getVserverName());
	private final transient SnapmirrorQuiesceRequest quieseReq = new SnapmirrorQuiesceRequest()
			.withDestinationCluster(getClusterName()).withDestinationVserver(getVserverName());
	private final transient SnapmirrorAbortRequest abortReq = new SnapmirrorAbortRequest()
			.withDestinationCluster(getClusterName()).withDestinationVserver(getVserverName());
	/**
	 * Single-status lists passed to the SnapmirrorHelper wait call; execute fills them before any
	 * handler runs.
	 */
	private final transient List<String> quiescedStatusList = new ArrayList<>();
	private final transient List<String> idleStatusList = new ArrayList<>();

	/**
	 * @param operationsInfoCache
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public TransitionPauseHandler(TransitionOperationsInfoCache operationsInfoCache, final EPauseOption pauseOption)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException {
		super(operationsInfoCache);
		this.pauseOption = pauseOption;
	}
	
	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException, JobManagerException, TransitionMessagesException
	{
		// Loaded on each execute call rather than in the constructor, so construction does not
		// depend on the message file.
		this.operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.PAUSE).getOperationalMessageObject();
		quiescedStatusList.add("quiesced");
		idleStatusList.add("idle");
		// The map key is the 7-mode volume name and the value carries the C-mode destination
		// volume name.
		for (Map.Entry<String, CmodeVolumeInfo> volumeEntry : getVolumeMap().entrySet()) {
			final String cModeVolume = volumeEntry.getValue().getVolumeName();
			final String sevenModeVolume = volumeEntry.getKey();
			// For example, host "filer1" and volume "vol1" give "filer1:vol1", used as the quiesce
			// and abort source location.
			final String sourceLocation = this.getFilerInfo().getHostName() + ":" + sevenModeVolume;

			try
			{
				// The shared get request is changed in place, so each iteration must set the
				// volume before executing it.
				vsmGetReq.withDestinationVolume(cModeVolume);

				{
					SnapmirrorGetResponse vsmResponse;
					try
					{
						vsmResponse = getZapiRunners().executeCModeZapi(vsmGetReq);
					}
					catch(ZapiExecutionException e)
					{
						// Under FOR_ABORT a relationship that does not exist has nothing to pause,
						// so the volume is skipped without any result entry. Any other error is
						// rethrown to the outer catch.
						if(e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode() && this.pauseOption == EPauseOption.FOR_ABORT)
						{
							continue;
						}
						else
						{
							throw e;
						}
					}
	
					final String mirrorState = vsmResponse.getAttributes().getMirrorState();
					final String relationshipStatus = vsmResponse.getAttributes().getRelationshipStatus();
					// Both null checks run before the state dispatch. A mirror state other than
					// the three named below adds no result entry.
					if (mirrorState == null) {
						this.addResultEntryForError(this.operationalMessageMap.get("pause.volume.quiese").getResultEntry("failure.mirror.state.null")
									.withDescriptionOptions(new Object[] {sevenModeVolume, cModeVolume })
									.withMessageOptions(new Object[] {sevenModeVolume, cModeVolume }));
					} else if (relationshipStatus == null) {
						this.addResultEntryForError(this.operationalMessageMap.get("pause.volume.quiese").getResultEntry("failure.relationship.status.null")
									.withDescriptionOptions(new Object[] {sevenModeVolume, cModeVolume })
									.withMessageOptions(new Object[] {sevenModeVolume, cModeVolume }));
					} else if ("snapmirrored".equals(mirrorState)) {
						this.handleSnapMirroredMirrorState(relationshipStatus, sourceLocation, sevenModeVolume, cModeVolume);
					} else if ("uninitialized".equals(mirrorState)) {
						this.handleUninitializedMirrorState(relationshipStatus, sourceLocation, sevenModeVolume, cModeVolume);
					} else if ("broken-off".equals(mirrorState)) {
						this.addResultEntryForError(this.operationalMessageMap.get("pause.volume.quiese").getResultEntry("failure.snapmirror.state.broken")
									.withDescriptionOptions(new Object[] {sevenModeVolume, cModeVolume })
									.withMessageOptions(new Object[] {sevenModeVolume, cModeVolume }));
					}
				}
			} catch (ZapiExecutionException e)
			{
				// Catches the rethrown get error and any ZAPI error from the handlers; it records
				// one failure with the error code and message, and the loop goes on to the next
				// volume.
				this.addResultEntryForError(this.operationalMessageMap.get("pause.volume.quiese").getResultEntry("failure.zapi.exception")
	 						.withDescriptionOptions(new Object[] {sevenModeVolume, cModeVolume })
	 						.withMessageOptions(new Object[] {sevenModeVolume, cModeVolume, e.getErrorCode(), e.getMessage() }));
			}
		}
	}

	private void handleSnapMirroredMirrorState(final String relationshipStatus, final String sourceLocation,
			final String sevenModeVolume, final String cModeVolume)
			throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
		// Status comparisons here ignore case. "quiesced" means the relationship is already
		// paused, so no request is sent.
		if(relationshipStatus.equalsIgnoreCase("quiesced"))
		{
			this.addResultEntry(this.operationalMessageMap.get("pause.volume.quiese").getResultEntry("success.already.paused")
					.withDescriptionOptions(new Object[] {sevenModeVolume, cModeVolume })
					.withMessageOptions(new Object[] {sevenModeVolume, cModeVolume }));
		}
		else
		{
			boolean waitForQuiesced = true;
			if(relationshipStatus.equalsIgnoreCase("quiescing"))
			{
				// already quiescing; the wait below covers it
			}
			else if(relationshipStatus.equalsIgnoreCase("idle"))
			{
				// The quiesce request is shared and is given this volume and source location
				// before each call.
				this.getZapiRunners().executeCModeZapi(this.quieseReq.withDestinationVolume(cModeVolume).withSourceLocation(sourceLocation));
			}
			else if(relationshipStatus.equalsIgnoreCase("transferring"))
			{
				// While a transfer is running, the relationship is quiesced first and then the
				// transfer is aborted.
				this.getZapiRunners().executeCModeZapi(this.quieseReq.withDestinationVolume(cModeVolume).withSourceLocation(sourceLocation));
				try
				{
					this.getZapiRunners().executeCModeZapi(this.abortReq.withDestinationVolume(cModeVolume).withSourceLocation(sourceLocation));
				}
				catch(ZapiExecutionException ze)
				{
					// ENOTRANSFER_IN_PROGRESS means the transfer is no longer running, so only
					// that code is ignored; any other code propagates.
					if(ze.getErrorCode() != ErrorEnum.ENOTRANSFER_IN_PROGRESS.getCode())
					{
						throw ze;
					}
				}
			}
			else	//Should never come here unless any unexpected status is returned
			{
				// Clearing the flag skips the wait, so an unknown status yields exactly one
				// failure entry.
				waitForQuiesced = false;
				this.addResultEntryForError(this.operationalMessageMap.get("pause.volume.quiese").getResultEntry("failure.relationship.status.unexpected")
						.withDescriptionOptions(new Object[] {sevenModeVolume, cModeVolume })
						.withMessageOptions(new Object[] {sevenModeVolume, cModeVolume, relationshipStatus }));
			}

			if(waitForQuiesced)
			{
				// The helper is asked for mirror state "snapmirrored" with status "quiesced"; its
				// boolean result alone picks the success or failure entry below.
				boolean result = SnapmirrorHelper.waitForCModeSnapmirrorState("snapmirrored", this.quiescedStatusList, true, this.getClusterName(), this.getVserverName(), cModeVolume, this.getZapiRunners().getZapiRunnerCMode());
				if(result)
				{
					this.addResultEntry(this.operationalMessageMap.get("pause.volume.quiese").getResultEntry("success")
								.withDescriptionOptions(new Object[] {sevenModeVolume, cModeVolume })
								.withMessageOptions(new Object[] {sevenModeVolume, cModeVolume }));
				}
				else
				{
					this.addResultEntryForError(this.operationalMessageMap.get("pause.volume.quiese").getResultEntry("failure")
							.withDescriptionOptions(new Object[] {sevenModeVolume, cModeVolume })
							.withMessageOptions(new Object[] {sevenModeVolume, cModeVolume }));
				}
			}
		}
	}

	/**
	 * Only an exact, case-sensitive "transferring" status triggers an abort. An uninitialized
	 * relationship is never quiesced here.
	 */
	private void handleUninitializedMirrorState(final String relationshipStatus, final String sourceLocation, final String sevenModeVolume, final String cModeVolume) throws ZapiExecutionException, CredentialBankException, TransitionOperationException {
		if("transferring".equals(relationshipStatus))
		{
			// The abort is not wrapped, so any ZAPI error, including ENOTRANSFER_IN_PROGRESS,
			// reaches the catch in execute.
			this.getZapiRunners().executeCModeZapi(this.abortReq.withDestinationVolume(cModeVolume).withSourceLocation(sourceLocation));
			// After the abort the expected result is mirror state "uninitialized" with status
			// "idle".
			boolean result = SnapmirrorHelper.waitForCModeSnapmirrorState("uninitialized", this.idleStatusList, true, this.getClusterName(), this.getVserverName(), cModeVolume, this.getZapiRunners().getZapiRunnerCMode());
			if(result)
			{
				this.addResultEntry(this.operationalMessageMap.get("pause.volume.quiese").getResultEntry("success")
							.withDescriptionOptions(new Object[] {sevenModeVolume, cModeVolume })
							.withMessageOptions(new Object[] {sevenModeVolume, cModeVolume }));
			}
			else
			{
				this.addResultEntryForError(this.operationalMessageMap.get("pause.volume.quiese").getResultEntry("failure")
						.withDescriptionOptions(new Object[] {sevenModeVolume, cModeVolume })
						.withMessageOptions(new Object[] {sevenModeVolume, cModeVolume }));
			}
		}
		else
		{
			// Any other status, including null-safe non-matches, is reported as already paused
			// with no request sent.
			this.addResultEntry(this.operationalMessageMap.get("pause.volume.quiese").getResultEntry("success.already.paused")
					.withDescriptionOptions(new Object[] {sevenModeVolume, cModeVolume })
					.withMessageOptions(new Object[] {sevenModeVolume, cModeVolume }));
		}
	}
	
	/**
	 * Every failure entry in this class passes through here so that the pause option can adjust
	 * its type.
	 */
	private void addResultEntryForError(final ResultEntry resultEntry) throws TransitionOperationException
	{
		if(this.pauseOption == EPauseOption.FOR_ABORT)
		{
			// Under FOR_ABORT the entry's result type is overwritten with WARNING. Under FOR_PAUSE
			// it keeps the type from the message file entry.
			resultEntry.getResult().setType(ResultEntry.Type.WARNING);
		}
		this.addResultEntry(resultEntry);
	}
}
