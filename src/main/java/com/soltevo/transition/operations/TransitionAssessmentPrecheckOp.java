/*
 * Runs the assessment prechecks for a transition session by building a fixed sequence of check
 * handlers and executing each one in turn. The constructor stores the precheck type and builds one
 * OptionsPrecheck, and execute() hands that same options object, the operations cache, the type
 * and TransitionOperation.PRECHECK to every handler. Some handlers run only when isMigrationFlow()
 * returns true, while the 7-Mode resource, WAFL, DPG, NFS, SCON, CIFS, NS and SAN checks always
 * run. No exception is caught here, so a handler that throws stops every handler after it.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.precheck.assessment.CifsPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.DpgPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.NfsPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.NsPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.RbacPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.SanPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.SconPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.SessionLifPrecheck;
import com.soltevo.transition.operations.precheck.assessment.SessionSchedulePrecheck;
import com.soltevo.transition.operations.precheck.assessment.SnmpPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.UsersAndGroupsPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.WaflPrecheckHandler;
import com.soltevo.transition.operations.precheck.assessment.generic.GenericSessionPrechecks;
import com.soltevo.transition.operations.precheck.assessment.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.assessment.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TransitionAssessmentPrecheckOp extends AbstractOp {

	public static final Logger LOGGER = LoggerFactory.getLogger(TransitionAssessmentPrecheckOp.class);
	/**
	 * Contains the precheck options. This is transient in the class.
	 */
	private final transient OptionsPrecheck optionsPrecheck;
	/**
	 * Stored as given and passed, through getPrecheckType(), to every handler that execute()
	 * creates.
	 */
	private final transient PrecheckType precheckType;

	/**
	 * getJob() is called only after super(operationsInfoCache) has run, so OptionsPrecheck is
	 * built from the superclass's job rather than from a value set here.
	 */
	public TransitionAssessmentPrecheckOp(final TransitionOperationsInfoCache operationsInfoCache, final PrecheckType precheckType) throws TransitionSessionException,
			TransitionOperationException, CredentialBankException, ZapiExecutionException {
		super(operationsInfoCache);
		this.precheckType = precheckType;
		this.optionsPrecheck = new OptionsPrecheck(operationsInfoCache, getJob());
	}

	/**
	 * Builds each handler just before calling it, so the order of statements is the order in which
	 * the checks run. For example, outside a migration flow 8 handlers run, starting with the
	 * 7-Mode resources and ending with SAN. In a migration flow 14 run, or 15 when the UNIX users
	 * and groups check is not skipped.
	 */
	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException,
			TransitionMessagesException {
		GenericSessionPrechecks genericPrechecks;
		SessionResourcePrechecks7Mode res7ModeChecks;
		SessionResourcePrechecksCMode resoCModeChecks;
		SessionSchedulePrecheck schedulePrecheck;
		SessionLifPrecheck sessionLifPrecheck;
		// The generic and schedule checks run before any resource check, but only in a migration
		// flow.
		if (isMigrationFlow()) {
			genericPrechecks = new GenericSessionPrechecks(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
			genericPrechecks.execute();
			schedulePrecheck = new SessionSchedulePrecheck(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
			schedulePrecheck.execute();
		}
		// Runs in both flows. It always comes after the generic and schedule checks and before the
		// C-Mode resource and LIF checks.
		res7ModeChecks = new SessionResourcePrechecks7Mode(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
		res7ModeChecks.execute();
		if (isMigrationFlow()) {
			resoCModeChecks = new SessionResourcePrechecksCMode(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
			resoCModeChecks.execute();

			sessionLifPrecheck = new SessionLifPrecheck(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
			sessionLifPrecheck.execute();
		}

		// WAFL is the only check between the LIF check and the migration-only group that runs in
		// both flows.
		WaflPrecheckHandler waflPrecheckHdlr = new WaflPrecheckHandler(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(),
				TransitionOperation.PRECHECK);
		waflPrecheckHdlr.execute();
		if (isMigrationFlow()) {
			SnmpPrecheckHandler snmpPrecheckHdlr = new SnmpPrecheckHandler(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(),
					TransitionOperation.PRECHECK);
			snmpPrecheckHdlr.execute();

			RbacPrecheckHandler rbacPrecheckHandler = new RbacPrecheckHandler(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(),
					TransitionOperation.PRECHECK);
			rbacPrecheckHandler.execute();

			// When skipConfigurationTransition returns true for the IGNORE_UUG_TRANSITION property
			// name, only a log line is written and the users and groups handler is never built.
			// The SNMP and RBAC checks above it still run.
			if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_UUG_TRANSITION.getPropertyName())) {
				TransitionAssessmentPrecheckOp.LOGGER.info("Ignoring the prechecks for UNIX users and groups as the session property is set to ignore");
			} else {
				UsersAndGroupsPrecheckHandler ugHandler = new UsersAndGroupsPrecheckHandler(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(),
						TransitionOperation.PRECHECK);
				ugHandler.execute();
			}
		}
		// From here on, each check runs in both flows, in a fixed order that ends with SAN.
		DpgPrecheckHandler dpgPrecheckHdlr = new DpgPrecheckHandler(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(),
				TransitionOperation.PRECHECK);
		dpgPrecheckHdlr.execute();

		NfsPrecheckHandler nfsHandler = new NfsPrecheckHandler(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
		nfsHandler.execute();

		SconPrecheckHandler sconHandler = new SconPrecheckHandler(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
		sconHandler.execute();

		CifsPrecheckHandler cifsHandler = new CifsPrecheckHandler(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
		cifsHandler.execute();

		NsPrecheckHandler nsHandler = new NsPrecheckHandler(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(), TransitionOperation.PRECHECK);
		nsHandler.execute();

		SanPrecheckHandler sanPrecheckHandler = new SanPrecheckHandler(getOperationsInfoCache(), optionsPrecheck, getPrecheckType(),
				TransitionOperation.PRECHECK);
		sanPrecheckHandler.execute();

	}


	/**
	 * Returns the single options instance created in the constructor, which is the same one every
	 * handler receives.
	 */
	public OptionsPrecheck getOptionsPrecheck() {
		return optionsPrecheck;
	}

	/**
	 * Returns the type given to the constructor. execute() reads it through this getter for each
	 * handler.
	 */
	public PrecheckType getPrecheckType() {
		return precheckType;
	}

}
