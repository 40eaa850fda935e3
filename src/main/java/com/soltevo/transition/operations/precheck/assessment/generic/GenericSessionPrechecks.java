package com.soltevo.transition.operations.precheck.assessment.generic;

import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the session-level prechecks that need no storage-system access; the only check here is
 * whether the session's apply-config setting is on.
 */
public class GenericSessionPrechecks extends AbstractPrecheckOp {

	public static final Logger LOGGER = LoggerFactory.getLogger(GenericSessionPrechecks.class);

	/**
	 * map containing messages related to generic prechecks
	 */
	private transient Map<String, OperationalMessageInfo> genericMessageMap;

	/**
	 * @param operationsInfoCache
	 * @param optionsObject
	 * @param precheckType
	 * @param operation
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	public GenericSessionPrechecks(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
			PrecheckType precheckType, TransitionOperation operation)
					throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		super(operationsInfoCache, optionsObject, precheckType, operation);
	}

	/**
	 * manager method that performs necessary prechecks validations
	 *
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws JobManagerException
	 * @throws TransitionMessagesException
	 */
	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
	JobManagerException, TransitionMessagesException {
		// after parsing the json file, get the map
		this.genericMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK)
				.getOperationalMessageObject();

		// check if apply config setting is set to true
		if (!isApplyConfig()) {
			// A disabled apply-config setting only adds a result entry; the job is not terminated,
			// so the outcome is left to whoever reads the results. The session name fills the
			// description placeholder.
			addResultEntry(
					this.genericMessageMap.get("session.apply.config").getResultEntry("not.set")
					.withDescriptionOptions(new Object[] { getSessionName() }));
		}
	}
}
