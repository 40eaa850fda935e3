/*
 * Adds a "no schedule added" warning on a full precheck when the session has neither a schedule
 * name nor any schedule-info entries.
 */
package com.soltevo.transition.operations.precheck.assessment;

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

import org.apache.commons.lang.StringUtils;

public class SessionSchedulePrecheck extends AbstractPrecheckOp {
  /**
   * Loaded only when the warning is actually issued, so the generic catalog is not parsed
   * otherwise.
   */
  private transient Map<String, OperationalMessageInfo> genericMessageMap;

  /**
   * Constructs a new {@code SessionSchedulePrecheck} object.
   * 
   * @param operationsInfoCache
   * @param optionsObject
   * @param precheckType
   * @param operation
   * @throws TransitionSessionException
   * @throws TransitionOperationException
   * @throws CredentialBankException
   */
  public SessionSchedulePrecheck(final TransitionOperationsInfoCache operationsInfoCache,
      final OptionsPrecheck optionsObject, final PrecheckType precheckType, final TransitionOperation operation)
      throws TransitionSessionException, TransitionOperationException, CredentialBankException {
    super(operationsInfoCache, optionsObject, precheckType, operation);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
      JobManagerException, TransitionMessagesException {
    // All three conditions must hold: a full precheck, a schedule name that is null, empty or
    // whitespace, and an empty schedule-info map. A session with schedule entries but no name gets
    // no warning.
    if (isFullPrecheck() && StringUtils.isBlank(getSession().getScheduleName())) {
      if (getSession().getScheduleInfoMap().size() == 0) {
        genericMessageMap =
            AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK)
                .getOperationalMessageObject();

        // The warning comes from the snapmirror stream-management message under its
        // "no.schedule.added" entry. At most one entry is added per execute call.
        addResultEntry(genericMessageMap.get("session.precheck.snapmirror.stream.management").getResultEntry(
            "no.schedule.added"));
      }
    }
  }
}
