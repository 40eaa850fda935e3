/*
 * Checks whether SNMP is enabled on the 7-Mode controller. The constructor loads the SNMP message
 * set, and execute marks the job as being at the SNMP precheck step before reading the
 * "snmp.enable" option. An option value of exactly "on" adds a failure entry naming the 7-Mode
 * host. A ZAPI error adds a separate entry with the error code and text. Neither outcome
 * terminates the job.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SnmpPrecheckHandler extends AbstractPrecheckOp {
    
    /**
     * Loaded once in the constructor and read by both result entries, so it is never null when
     * execute runs.
     */
    private final transient Map<String, OperationalMessageInfo> snmpOperationalMessageMap;

    public SnmpPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            PrecheckType precheckType, TransitionOperation operation) throws TransitionSessionException,
                    TransitionOperationException, CredentialBankException, TransitionMessagesException {
        super(operationsInfoCache, optionsObject, precheckType, operation);
        snmpOperationalMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SNMP)
                .getOperationalMessageObject();
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException {
        getJob().setCurrentStep(OperationStep.PRECHECKS_SNMP);

        // 7MODE Parameter Checks
        precheck7ModeSnmpEnabled();
    }

    /**
     * Pre-check for snmp enable check on 7-Mode
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheck7ModeSnmpEnabled() throws TransitionOperationException, CredentialBankException {
        // Passed to the option lookup and read afterwards, so it serves as that call's output for
        // the option value.
        StringBuffer snmpEnable = new StringBuffer();
        try {
            getOnTapGeneric7ModeOps().getPFilerOptionValue("snmp.enable", snmpEnable);
            // StringUtils.equals is an exact, case-sensitive match. Only "on" adds the failure
            // entry; "off", "ON" or an empty value add nothing.
            if (StringUtils.equals("on", snmpEnable.toString())) {
                addResultEntry(snmpOperationalMessageMap.get("snmp.precheck.enable.check")
                        .getResultEntry("failure").withDescriptionOptions(getHostName7Mode())
                        .withMessageOptions(getHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            // A failed option lookup is recorded under the same check with its own entry, and
            // execution simply returns.
            addResultEntry(snmpOperationalMessageMap.get("snmp.precheck.enable.check")
                    .getResultEntry("zapi.execution.exception").withDescriptionOptions(getHostName7Mode())
                    .withMessageOptions(getHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }
}
