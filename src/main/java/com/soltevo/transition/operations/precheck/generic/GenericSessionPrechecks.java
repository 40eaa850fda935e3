/*
 * Records a warning when the session is not set to apply configuration, and otherwise adds
 * nothing. It loads the generic precheck messages and adds one "not.set" result entry that carries
 * the session name. The constructor only hands its arguments to the inherited precheck base, which
 * supplies the flag, the session name and the result list.
 */
package com.soltevo.transition.operations.precheck.generic;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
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
 * Unlike the resource prechecks, this check sends no request to a storage system and never
 * terminates the job, so its only effect is the optional result entry.
 */
public class GenericSessionPrechecks extends AbstractPrecheckOp {

    /** The Constant LOGGER. */
    public static final Logger LOGGER = LoggerFactory.getLogger(GenericSessionPrechecks.class);

    /** The generic message map. */
    private transient Map<String, OperationalMessageInfo> genericMessageMap;

    /**
     * Constructor.
     *
     * @param operation
     *            - The Operation object
     * @param optionsObject
     *            - The options object
     * @param operationsInfoCache
     *            - The transition session
     * @param is7ModePrecheck
     *            - signifies if it is 7 mode prechecks task or not
     * @throws TransitionSessionException
     *             - throws exception
     * @throws TransitionOperationException
     *             - throws exception
     * @throws CredentialBankException
     *             - throws exception
     * @throws ZapiExecutionException
     *             - throws exception
     */
    public GenericSessionPrechecks(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean is7ModePrecheck, TransitionOperation operation) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {
        // Arguments are passed in the same order the base constructor takes them: cache, options,
        // 7-Mode flag, operation.
        super(operationsInfoCache, optionsObject, is7ModePrecheck, operation);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException, JobManagerException, TransitionMessagesException {

        // The message map is loaded only on this branch, so it stays null when apply-config is
        // set, and any later use of it must load it first.
        if (!isApplyConfig()) {
            genericMessageMap = JsonMessagesWrapper
                    .parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK).getOperationalMessageObject();
            // The session name fills the description placeholder of the "not.set" entry, and the
            // message file must define the "session.apply.config" key for this lookup.
            addResultEntry(genericMessageMap.get("session.apply.config").getResultEntry("not.set")
                    .withDescriptionOptions(getSessionName()));

        }
    }

}
