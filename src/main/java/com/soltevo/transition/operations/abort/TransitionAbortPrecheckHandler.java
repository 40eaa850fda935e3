/*
 * Prechecks whether an abort may run by inspecting the current session status. execute loads the
 * abort message templates, then doAbortChecks adds exactly one success or failure result entry,
 * each carrying the session status text as its message option.
 */
package com.soltevo.transition.operations.abort;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionAbortPrecheckHandler extends AbstractOp {

	public static final Logger LOGGER = LoggerFactory.getLogger(TransitionAbortPrecheckHandler.class);

	/**
	 * Abort message templates keyed by check id; assigned in execute before doAbortChecks reads
	 * it.
	 */
	private transient Map<String, OperationalMessageInfo> operationalMessageMap;

	public TransitionAbortPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException {
		super(operationsInfoCache);
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
			ZapiExecutionException, TransitionMessagesException {
		operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.ABORT).getOperationalMessageObject();

		doAbortChecks();
	}

	/**
	 * Passes only when the session status is COPY or COPY_PAUSE and its status text is not
	 * Copy-unknown; for example, a session in any other status yields a failure entry and false.
	 */
	private boolean doAbortChecks() throws TransitionSessionException, TransitionOperationException {

		boolean passed = false;
		TransitionSessionStatus sessionStatus = getSession().getStatus();

        // The Copy-unknown text comparison ignores case and makes the check fail even when the
        // enum value is one of the two copy states.
        if (((sessionStatus != TransitionSessionStatus.COPY && sessionStatus != TransitionSessionStatus.COPY_PAUSE) || ("Copy-unknown".equalsIgnoreCase(SessionUtil.getTransitionSessionStatusStr(sessionStatus))))) {
			addResultEntry(operationalMessageMap.get("abort.check.session.status")
                    .getResultEntry("failure").withMessageOptions(SessionUtil.getTransitionSessionStatusStr(sessionStatus)));

		} else {
			addResultEntry(operationalMessageMap.get("abort.check.session.status")
								.getResultEntry("success").withMessageOptions(SessionUtil.getTransitionSessionStatusStr(sessionStatus)));
			// Set only on the success branch, so the default false stands for every failure case.
			passed = true;
		}
		return passed;
	}
}
