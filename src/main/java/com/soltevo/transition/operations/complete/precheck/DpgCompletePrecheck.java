package com.soltevo.transition.operations.complete.precheck;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.complete.TransitionCompleteHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Arrays;
import java.util.Map;

/**
 * The DpgCompletePrecheck operation performs the following checks:
 *
 * 1. Check for snapmirrored | broken-off + idle state
 *
 */
public class DpgCompletePrecheck {

    private TransitionCompleteHandler completeHandler;
    private transient Map<String, OperationalMessageInfo> dpgOperationalMessageMap;

    /**
     *
     * @param completeHandler
     * @throws TransitionOperationException
     * @throws TransitionMessagesException
     */
    public DpgCompletePrecheck(TransitionCompleteHandler completeHandler) throws TransitionOperationException, TransitionMessagesException {

        this.completeHandler = completeHandler;

        // Initialize the operational messaging map.
        this.dpgOperationalMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.DPG).getOperationalMessageObject();

    }

    /**
     * Execute all complete prechecks related to this op.
     *
     * @throws TransitionOperationException
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    public boolean validate() throws TransitionSessionException, CredentialBankException, TransitionOperationException, ZapiExecutionException {

        // Only one check exists now; new checks can be added here, each able to return false
        // early.
        if (!checkSessionCopyStatus()) {
            return false;
        }

        return true;

    }

    /**
     * Execute the Session copy precheck.
     * This check is used determine if the state of the session is 'snapmirrored' or 'broken-off' and with a copy status of 'idle'.
     *
     * @return true if the session is in a valid state
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private boolean checkSessionCopyStatus() throws TransitionOperationException, TransitionSessionException, CredentialBankException {

        boolean checkCopyStatus = true;
        StringBuffer errorMsgBuffer = new StringBuffer();

        // Accepts either state with a copy status of "idle"; the helper adds failure details to
        // the buffer.
        boolean isSessionInValidState = completeHandler.getSnapmirrorHelper().checkSessionCopyState(
                Arrays.asList("snapmirrored", "broken-off"),
                "idle", errorMsgBuffer);

        if (isSessionInValidState) {
            // A success entry is recorded too, so the result lists the check either way.
            completeHandler.addResultEntry(dpgOperationalMessageMap.get("complete.check.snapmirror.copy")
                    .getResultEntry("success")
                    .withMessageOptions("snapmirrored OR broken-off",
                            "idle"));
        } else {
            // The third message option carries the helper's reason, which is empty if it wrote
            // nothing.
            completeHandler.addResultEntry(dpgOperationalMessageMap.get("complete.check.snapmirror.copy")
                    .getResultEntry("failure")
                    .withMessageOptions("snapmirrored OR broken-off",
                            "idle", errorMsgBuffer.toString()));
            checkCopyStatus = false;
        }

        return checkCopyStatus;
    }

}
