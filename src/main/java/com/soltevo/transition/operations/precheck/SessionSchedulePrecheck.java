/*
 * Adds one result entry during a full precheck when the session has no schedule at all. That means
 * the schedule name is blank and the schedule info map is empty. The generic precheck messages are
 * parsed only when that entry is needed, and the entry comes from the SnapMirror stream-management
 * message group.
 */
package com.soltevo.transition.operations.precheck;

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

import org.apache.commons.lang.StringUtils;

public class SessionSchedulePrecheck extends AbstractPrecheckOp {

    /**
     * Stays null unless the no-schedule entry is added, because it is loaded only on that path.
     */
    private transient Map<String, OperationalMessageInfo> genericMessageMap;

    public SessionSchedulePrecheck(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean isSevenModeOnlyPrecheck, TransitionOperation operation) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
    }

    @Override
    public void execute()
            throws TransitionSessionException,
            TransitionOperationException,
            CredentialBankException,
            JobManagerException,
            TransitionMessagesException {

        // Both conditions must hold. A schedule name that is null, empty or whitespace still
        // passes if the map has even one entry, and then no entry is added.
        if (isFullPrecheck() && StringUtils.isBlank(getSession().getScheduleName())
                && getSession().getScheduleInfoMap().size() == 0) {

            // Parsed only here, so runs that have a schedule never read the generic message file.
            genericMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK)
                    .getOperationalMessageObject();

            addResultEntry(genericMessageMap.get("session.precheck.snapmirror.stream.management")
                    .getResultEntry("no.schedule.added"));
        }

    }

}
