package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.useradmin.UseradminRoleInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.RbacResultContainer;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>Purpose:</b><br>
 * Perform pre-checks on the roles defined on the 7-mode system.
 *
 */

public class RbacPrecheckHandler extends AbstractPrecheckOp {

	private final transient Map<String, OperationalMessageInfo> rbacOperationalMessageMap;
	private static final Logger LOGGER = LoggerFactory.getLogger(RbacPrecheckHandler.class);

	/**
	 * <p>
	 * Purpose: Constructor.
	 * </p>
	 *
	 * @param operationsInfoCache The operations informational cache allowing access to all base information required by
	 *        operations
	 * @param optionsObject The user's precheck options input.
	 * @param sevenModeOnlyPrecheck Whether the precheck is purely a 7-mode only precheck. This does not include initial
	 *        introduction validations.
	 * @param operation TransitionOperation which identifies preupgrade or pretransition
	 * @throws TransitionSessionException if any Database error occurs
	 * @throws CredentialBankException if any error occurs when retrieving authentication credentials
	 * @throws TransitionOperationException if any fatal error occurs. Just because the operation fails, that doesn't
	 *         mean there is a fatal error. This exception is for exceptions that cause the Operations object instance
	 *         to become or otherwise be in an invalid state.
	 * @throws TransitionMessagesException if any error occurs while retrieving transition messages
	 */
	public RbacPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCache,
			final OptionsPrecheck optionsObject, final boolean sevenModeOnlyPrecheck,
			final TransitionOperation operation)
			throws TransitionSessionException, CredentialBankException, TransitionOperationException, TransitionMessagesException {

		super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);

		// The message file is parsed once per handler instance in the constructor, so a parse
		// failure prevents construction instead of failing during execute.
		rbacOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.RBAC)
				.getOperationalMessageObject();
	}

	/**
	 * Creates the handler for callers that collect the results in a {@link RbacResultContainer}. This handler
	 * adds its result entries to the job itself (through addResultEntry), so the container is left as it is.
	 */
	public RbacPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
			boolean sevenModeOnlyPrecheck, RbacResultContainer resultContainer, TransitionOperation operation)
			throws TransitionSessionException, CredentialBankException, TransitionOperationException, TransitionMessagesException {
		this(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
	}

	/**
	 * <p>
	 * Purpose: Process the low level operation defined by this operation object. The operation should query an ONTAP
	 * system to get the state data and process it according to the operation coded within this class. This operation
	 * callback should store any findings via the 'addResultEntry' method of this class before returning.
	 * </p>
	 *
	 * @throws TransitionSessionException if any Database error occurs
	 * @throws TransitionOperationException if any fatal error occurs. Just because the operation fails, that doesn't
	 *         mean there is a fatal error. This exception is for exceptions that cause the Operations object instance
	 *         to become or otherwise be in an invalid state.
	 * @throws CredentialBankException if any error occurs when retrieving authentication credentials
	 * @throws TransitionMessagesException if any error occurs while retrieving transition messages
	 */
	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
	JobManagerException, TransitionMessagesException {
		// The job step is set before any call to the 7-mode system, so a failure in the role fetch
		// is reported under the RBAC step.
		getJob().setCurrentStep(OperationStep.PRECHECKS_RBAC);
		precheckDefinedRoles7Mode();
	}

	/**
	 * Precheck for local roles defined on the 7-mode system.
	 */
	private void precheckDefinedRoles7Mode() throws CredentialBankException, TransitionOperationException {

		try {
			Map<String, UseradminRoleInfo> useradminRoleInfoMap = getOnTapGeneric7ModeOps().fetchLocalRoles();

			// Any local role at all is reported as a failure; a null or empty map produces no
			// entry, meaning the check passes silently.
			if (!MapUtils.isEmpty(useradminRoleInfoMap)) {
				// A set is used so that role entries with the same name are listed once among the
				// affected objects.
				Set<AffectedObject> roleNames = new HashSet<>();
				for (Map.Entry<String, UseradminRoleInfo> entry : useradminRoleInfoMap.entrySet()) {
					roleNames.add(new AffectedObject(EObjectType.ADMIN_ROLE, entry.getKey()));
				}

				// The vFiler host name fills both the description and the message placeholders.
				addResultEntry(rbacOperationalMessageMap.get("rbac.precheck.7mode.role").getResultEntry("failure")
						.withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode())
						.withAffectedObjects(roleNames));

			}

		} catch (ZapiExecutionException e) {

			// A failed role fetch is recorded as a result entry instead of being thrown, so the
			// precheck run continues; the message carries the host, error code and error text.
			addResultEntry(rbacOperationalMessageMap.get("rbac.precheck.7mode.role")
					.getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));

		}

	}
}
