/*
 * Holds the state shared by precheck-style operations: the options object, a precheck type fixed
 * at construction, and the transition operation the check runs under. The yes/no methods compare
 * that operation or type with enum constants. setCurrentStep writes progress to the job only when
 * the operation is PRECHECK. The copy constructor lets one check start from another's cache,
 * options, type and operation.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Abstract class <code>AbstractPrecheckOp</code> is an abstract base class for
 * all precheck operations.
 */
public abstract class AbstractPrecheckOp extends AbstractOp {

	// transient so all operation can be serialized without this being serialized
	private final transient OptionsPrecheck optionsPrecheck;

	/**
	 * Final and set once. If a caller passes null or any other constant to the enum constructor,
	 * both isSevenModeOnlyPrecheck and isFullPrecheck return false.
	 */
	private final PrecheckType precheckType;

	/**
	 * Unlike precheckType, this is transient, so it is not serialized, and it is not final, so
	 * setOperation can change it after construction.
	 */
	private transient TransitionOperation operation;

	public AbstractPrecheckOp(TransitionOperationsInfoCache operationsInfoCache,
			OptionsPrecheck optionsObject, boolean sevenModeOnlyPrecheck, TransitionOperation operation)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		super(operationsInfoCache);
		this.optionsPrecheck = optionsObject;
		// A true flag maps to SEVEN_MODE_ONLY and false maps to FULL, so this constructor never
		// leaves the type outside those two values.
		this.precheckType = sevenModeOnlyPrecheck ? PrecheckType.SEVEN_MODE_ONLY : PrecheckType.FULL;
		setOperation(operation);
	}

	public AbstractPrecheckOp(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
			PrecheckType precheckType, TransitionOperation operation) throws TransitionSessionException,
			TransitionOperationException, CredentialBankException {
		super(operationsInfoCache);
		this.optionsPrecheck = optionsObject;
		this.precheckType = precheckType;
		setOperation(operation);
	}

	public AbstractPrecheckOp(AbstractPrecheckOp precheckOp) throws TransitionSessionException,
			TransitionOperationException, CredentialBankException {
		// Copies references, not objects, so both checks share the same info cache, options
		// instance and operation value.
		super(precheckOp.getOperationsInfoCache());
		this.optionsPrecheck = precheckOp.getOptionsPrecheck();
		this.precheckType = precheckOp.getPrecheckType();
		setOperation(precheckOp.getOperation());
	}

	/**
	 * @return the sevenModeOnlyPrecheck
	 */
	public final boolean isSevenModeOnlyPrecheck() {
		return precheckType == PrecheckType.SEVEN_MODE_ONLY;
	}

	/**
	 * @return whether this is a full precheck
	 */
	public final boolean isFullPrecheck() {
		return precheckType == PrecheckType.FULL;
	}

	/**
	 * @param operation
	 *            the operation to set
	 */
	public final void setOperation(TransitionOperation operation) {
		this.operation = operation;
	}

	/**
	 * @return the operation
	 */
	public final TransitionOperation getOperation() {
		return operation;
	}

	/**
	 * These use ==, so a null operation makes all four checks return false.
	 */
	public final boolean isPrecheckOp() {
		return getOperation() == TransitionOperation.PRECHECK;
	}

	public final boolean isPrecutoverOp() {
		return getOperation() == TransitionOperation.PRECUTOVER;
	}

	public final boolean isCutoverOp() {
		return getOperation() == TransitionOperation.CUTOVER;
	}

	public final boolean isExportOp() {
		return getOperation() == TransitionOperation.EXPORT;
	}

	protected final void setCurrentStep(OperationStep step) throws JobManagerException {
		// For PRECUTOVER, CUTOVER, EXPORT or null this does nothing, so the same check code run
		// outside a precheck leaves the job's current step unchanged.
		if (getOperation() == TransitionOperation.PRECHECK) {
			getJob().setCurrentStep(step);
		}
	}

	public OptionsPrecheck getOptionsPrecheck() {
		return optionsPrecheck;
	}

	public PrecheckType getPrecheckType() {
		return precheckType;
	}

}
