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

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 * Creates the session's LIFs on the destination vserver during precutover, with their default
 * routes. LIFs whose address still exists on 7-Mode are created administratively down; the others
 * are created up.
 */
public class TransitionPrecutoverLIFCreateHandler extends AbstractOp {

	/**
	 * The util receives this handler, so it can use this operation's context.
	 */
	private transient TransitionLifResourceUtil lifResourceUtil = new TransitionLifResourceUtil(this);

	/**
	 * Handed to createLifsOnVserver, so the LIF creation results go into this container and not
	 * into one of this handler's own.
	 */
	private final transient CompleteResourcesResultContainer resultContainer;

	public TransitionPrecutoverLIFCreateHandler(TransitionOperationsInfoCache operationsInfoCache,
			CompleteResourcesResultContainer resultContainer) throws TransitionSessionException,
			TransitionOperationException, CredentialBankException {
		super(operationsInfoCache);
		this.resultContainer = resultContainer;
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
			TransitionMessagesException, JobManagerException {
		// Entries without LIF details are left out; a null or empty map means nothing is done.
		Map<String, LifInfo> sessionLifMap = getCModeLifList();
		// A LinkedHashMap keeps the LIFs in the session map's iteration order when they are handed
		// to the util.
		Map<String, LifInfo> lifInfoMapToBeCreated = new LinkedHashMap<String, LifInfo>();
		if (MapUtils.isNotEmpty(sessionLifMap)) {
			for (Map.Entry<String, LifInfo> lifInfoEntry : sessionLifMap.entrySet()) {
				if (lifInfoEntry.getValue() != null) {
					lifInfoMapToBeCreated.put(lifInfoEntry.getKey(), lifInfoEntry.getValue());
				}
			}
		}
		// The step is set only when at least one LIF is to be created, so a session without LIF
		// details leaves the job's current step as it was.
		if (!lifInfoMapToBeCreated.isEmpty()) {
			this.getJob().setCurrentStep(OperationStep.PRECUTOVER_CREATE_VSERVER_LIFS);
			lifResourceUtil.createLifsOnVserver(lifInfoMapToBeCreated, resultContainer);
		}
	}
}
