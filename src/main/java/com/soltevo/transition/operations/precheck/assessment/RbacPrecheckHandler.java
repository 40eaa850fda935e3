/*
 * Checks a 7-mode system for locally defined admin roles and reports them as a precheck result.
 * The constructor loads the RBAC message templates once. execute then marks the job's current step
 * and runs the role check. That check fetches the local roles and, when any exist, adds one
 * failure entry naming every role as an affected object. A ZAPI error during the fetch becomes a
 * separate result entry with the error code and message instead of propagating.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.ontap.api.useradmin.UseradminRoleInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;

/**
 * The Class RbacPrecheckHandler.
 */
public class RbacPrecheckHandler extends AbstractPrecheckOp {

    /** The RBAC operational message map. */
    private final transient Map<String, OperationalMessageInfo> rbacOperationalMessageMap;

    /**
     * Instantiates a new RBAC prechecks handler.
     *
     * @param operationsInfoCache the transition operations info cache
     * @param optionsObject the options object
     * @param precheckType the precheck type
     * @param operation the transition operation
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionMessagesException
     */
    public RbacPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache,
            OptionsPrecheck optionsObject, PrecheckType precheckType, TransitionOperation operation)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            TransitionMessagesException {
        // The base constructor must run first; it takes the cache, options, precheck type and
        // operation that the check later reaches through inherited getters.
        super(operationsInfoCache, optionsObject, precheckType, operation);
        // Both result paths below look up the "rbac.precheck.7mode.role" entry in this map.
        rbacOperationalMessageMap =
                AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.RBAC)
                        .getOperationalMessageObject();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.transition.operations.AbstractPrecheckOp#execute()
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException {

        // Setting the step before the check ties any result or error to the RBAC precheck stage of
        // the job.
        getJob().setCurrentStep(OperationStep.PRECHECKS_RBAC);
        precheckDefinedRoles7Mode();
    }

    /**
     * Precheck defined roles in 7-mode.
     *
     * @throws CredentialBankException the credential bank exception
     * @throws TransitionOperationException
     */
    private void precheckDefinedRoles7Mode() throws CredentialBankException,
            TransitionOperationException {

        try {
            // The keys of the returned map are used as role names; the UseradminRoleInfo values
            // are never read.
            Map<String, UseradminRoleInfo> useradminRoleInfoMap = getOnTapGeneric7ModeOps().
                    fetchLocalRoles();

            // MapUtils.isEmpty treats null like an empty map, so when there are no roles no entry
            // is added at all.
            if (!MapUtils.isEmpty(useradminRoleInfoMap)) {
                // Roles are gathered so they can be reported together; for example, roles a and b
                // give two ADMIN_ROLE affected objects in a single entry.
                Set<AffectedObject> roleNames = new HashSet<>();
                for (Map.Entry<String, UseradminRoleInfo> entry : useradminRoleInfoMap.entrySet()) {
                    roleNames.add(new AffectedObject(EObjectType.ADMIN_ROLE, entry.getKey()));
                }
                // A single failure entry covers every role, and the host name fills both the
                // description and message placeholders.
                addResultEntry(rbacOperationalMessageMap.get("rbac.precheck.7mode.role")
                        .getResultEntry("failure")
                        .withDescriptionOptions(new Object[]{getvFilerHostName7Mode()})
                        .withMessageOptions(new Object[]{getvFilerHostName7Mode()})
                        .withAffectedObjects(roleNames));
            }
        } catch (ZapiExecutionException ex) {
            // Only ZapiExecutionException is caught here. The message gets three arguments (host
            // name, error code, error text), while the description gets only the host name.
            // CredentialBankException and TransitionOperationException still reach the caller.
            addResultEntry(rbacOperationalMessageMap.get("rbac.precheck.7mode.role")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[]{getvFilerHostName7Mode()})
                    .withMessageOptions(new Object[]{getvFilerHostName7Mode(), ex.getErrorCode(),
                            ex.getMessage()}));
        }

    }
}
