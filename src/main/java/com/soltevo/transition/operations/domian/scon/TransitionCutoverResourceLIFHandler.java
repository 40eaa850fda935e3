/*
 * Filters the session's C-mode LIF map down to the LIFs flagged as existing on 7-Mode. It sets a
 * job step that depends on whether this is a CBT migration, then passes those LIFs, with the
 * caller's result container, to TransitionLifResourceUtil.unconfigure7ModeLifAndBringUpOnVserver.
 */
package com.soltevo.transition.operations.domian.scon;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CompleteResourcesResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * Moves the 7-Mode LIFs that exist on the source over to the destination vserver during cutover.
 */
public class TransitionCutoverResourceLIFHandler extends AbstractOp {

	/**
	 * Built during field initialization with a reference to this handler, before the constructor
	 * body has assigned resultContainer.
	 */
	private transient TransitionLifResourceUtil lifResourceUtil = new TransitionLifResourceUtil(this);

	/**
	 * The container is owned by the caller and shared with other handlers, so results are added to
	 * it rather than printed here.
	 */
	private final transient CompleteResourcesResultContainer resultContainer;

	public TransitionCutoverResourceLIFHandler(TransitionOperationsInfoCache operationsInfoCache,
			CompleteResourcesResultContainer resultContainer) throws TransitionSessionException,
			TransitionOperationException, CredentialBankException, TransitionMessagesException {
		super(operationsInfoCache);
		this.resultContainer = resultContainer;
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
			TransitionMessagesException, JobManagerException {
		unconfigureLifsAtSourceAndBringUpAtDestination();
	}

	private void unconfigureLifsAtSourceAndBringUpAtDestination() throws CredentialBankException,
			TransitionOperationException, TransitionSessionException, JobManagerException {
		// Only the map values are used; the keys are ignored.
		Map<String, LifInfo> sessionLifMap = getCModeLifList();
		List<LifInfo> transitioning7ModeIPList = new ArrayList<LifInfo>();
		if (MapUtils.isNotEmpty(sessionLifMap)) {
			for (Map.Entry<String, LifInfo> lifInfoEntry : sessionLifMap.entrySet()) {
				LifInfo lifInfo = lifInfoEntry.getValue();
				// Null entries and LIFs not flagged as existing on 7-Mode are skipped.
				if (lifInfo != null && lifInfo.isExistingOn7Mode()) {
					transitioning7ModeIPList.add(lifInfo);
				}
			}
		}
		// With no qualifying LIFs, neither the job step nor the container is touched.
		if (CollectionUtils.isNotEmpty(transitioning7ModeIPList)) {
			// Both branches make the same utility call afterwards. A CBT migration gets the
			// unconfigure-and-bring-up step; any other migration gets the bring-up-only step.
			if (isCbtMigration()) {
				this.getJob().setCurrentStep(OperationStep.CUTOVER_UNCONFIGURE_7MODE_LIFS_AND_BRINGUP_AT_VSEVER);
			} else {
				this.getJob().setCurrentStep(OperationStep.CUTOVER_BRINGUP_7MODE_LIFS_AT_VSEVER);
			}
			lifResourceUtil.unconfigure7ModeLifAndBringUpOnVserver(transitioning7ModeIPList, resultContainer);
		}
	}
}
