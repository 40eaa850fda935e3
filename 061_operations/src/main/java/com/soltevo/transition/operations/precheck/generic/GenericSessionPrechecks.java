/*
 * Checks one session setting before a transition operation: when the base class reports that
 * apply-config is off, it records a "not.set" result entry that names the session. The constructor
 * only passes its arguments to AbstractPrecheckOp. All the work happens in execute, which loads
 * the generic precheck messages and then tests the flag. The only state held here is the message
 * map, which is parsed again on each execute call.
 */
package com.soltevo.transition.operations.precheck.generic;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericSessionPrechecks extends AbstractPrecheckOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(GenericSessionPrechecks.class);
    /**
     * Maps each message identifier to its message info. It is transient, so Java serialization
     * leaves it out, and it stays null until execute fills it.
     */
    private transient Map<String, OperationalMessageInfo> genericMessageMap;

    // ------------------------------------------------------------------------
    // C'tors
    // ------------------------------------------------------------------------
    public GenericSessionPrechecks(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean isSevenModeOnlyPrecheck, TransitionOperation operation) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
    }

    // ------------------------------------------------------------------------
    // Methods
    // ------------------------------------------------------------------------

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        this.genericMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK)
                .getOperationalMessageObject();

        // When the flag is set, nothing is recorded, so a passing check adds no entry at all. The
        // "session.apply.config" key must exist in the parsed file, or get returns null and the
        // chained call throws NullPointerException.
        if (!isApplyConfig()) {
            addResultEntry(genericMessageMap.get("session.apply.config").getResultEntry("not.set")
                    .withDescriptionOptions(getSessionName()));
        }
    }
}
