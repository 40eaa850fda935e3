/*
 * Checks the 7-Mode storage system's snmp.enable option and records a failure result when it is
 * set to "on". execute sets the job's current step to the SNMP precheck before running the check.
 * The option's value is read through a StringBuffer that the 7-Mode generic ops fill in. A ZAPI
 * error while reading the option is recorded as its own result entry rather than thrown. SNMP
 * messages are parsed from their JSON file when each instance is created, so message lookup is
 * ready before execute runs.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.SnmpResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Precheck class for SNMP.
 */
public class SnmpPrecheckHandler extends AbstractPrecheckOp {

    /**
     * As an instance field initializer, this runs after super(...) returns and before either
     * constructor body. Java requires its checked parse exception to be declared by every
     * constructor, so both constructors list TransitionMessagesException.
     */
    private final transient Map<String, OperationalMessageInfo> snmpOperationalMessageMap = JsonMessagesWrapper
    .parsePrecheckFile(JsonMessagesFileTypes.SNMP).getOperationalMessageObject();

    private static final Logger LOGGER = LoggerFactory.getLogger(SnmpPrecheckHandler.class);

    public SnmpPrecheckHandler(
            TransitionOperationsInfoCache operationsInfoCache,
            OptionsPrecheck optionsObject,
            boolean sevenModeOnlyPrecheck,
            TransitionOperation operation)
                    throws TransitionSessionException, TransitionOperationException, CredentialBankException,
                    TransitionMessagesException {
        super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
    }

    /**
     * Creates the handler for callers that collect the results in a {@link SnmpResultContainer}. This handler
     * adds its result entries to the job itself (through addResultEntry), so the container is left as it is.
     */
    public SnmpPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean sevenModeOnlyPrecheck, SnmpResultContainer resultContainer, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
    }

    @Override
    public void execute()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException {

        // Set before the check so the job shows the SNMP precheck step while the option is being
        // read.
        getJob().setCurrentStep(OperationStep.PRECHECKS_SNMP);

        // Check if snmp enabled on filer
        precheck7ModeSnmpEnabled();
    }

    private void precheck7ModeSnmpEnabled()
            throws TransitionOperationException, CredentialBankException {
        // Out-parameter that getPFilerOptionValue fills with the option's value. It stays empty if
        // nothing is written.
        StringBuffer snmpEnable = new StringBuffer();

        try {
            getOnTapGeneric7ModeOps().getPFilerOptionValue("snmp.enable", snmpEnable);

            // The match is exact and case-sensitive. Only "on" adds the failure entry; any other
            // value, including an empty buffer, adds nothing.
            if (StringUtils.equals("on", snmpEnable.toString())) {
                addResultEntry(snmpOperationalMessageMap.get("snmp.precheck.enable.check")
                        .getResultEntry("failure")
                        .withDescriptionOptions(getHostName7Mode())
                        .withMessageOptions(getHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            // The ZAPI error is recorded with its code and message instead of being rethrown, so
            // execute still completes normally.
            addResultEntry(snmpOperationalMessageMap.get("snmp.precheck.enable.check")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getHostName7Mode())
                    .withMessageOptions(getHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }

}
