/*
 * Gathers string constants for session operations: short lowercase keys for migration operations,
 * and readable names for pre-cutover operations and tasklets. The final class and private
 * constructor mean it can be neither extended nor instantiated.
 */
package com.soltevo.transition.common.shared.utils;

/**
 * 
 * <p>
 * Class created to hold all the constants related to Session Operations
 *
 */
public final class SessionOperationConstants {

	/**
	 * Private so that no instance can exist; the class serves only its static fields.
	 */
	private SessionOperationConstants() {
	}

	// --- START : Migration Operations
	public static final String PRECHECK = "precheck";
	public static final String START = "start";
	public static final String PAUSE = "pause";
	public static final String RESUME = "resume";
	public static final String ABORT = "abort";
	public static final String PRECUTOVER = "precutover";
	public static final String CUTOVER = "cutover";
	public static final String RESYNC = "resync";
	public static final String UPDATE = "update";
	public static final String COMPLETE = "complete";
	public static final String EDIT = "edit";
	// --- END : Migration Operations

	// --- START : Pre-Cutover Operations/Tasklet Names
	public static final String SNAPLOCK_CHAIN_OF_CUSTODY = "SnapLock Chain of Custody";
	/**
	 * Unlike the migration keys above, these are mixed-case phrases with spaces and, in one case,
	 * an ampersand, so they equal only these exact strings.
	 */
	public static final String APPLY_SVM_CONFIG = "Apply SVM Configuration";
	public static final String EXPORT = "Export & Halt";
	public static final String IMPORT = "Import";
	public static final String VERIFY_CABLING = "Verify Cabling";
	public static final String REVERT_PRECHECK = "Rollback Precheck";
	public static final String REVERT_START = "Generate Rollback Manual Steps";
	public static final String REVERT_VERIFY = "Rollback Verify 7-Mode";
	public static final String REVERT_ABORT = "Abort rollback";
	public static final String COMMIT = "Commit";
	public static final String CUTOVER_READINESS_CHECK = "Cutover Readiness Check";
	// --- END : Pre-Cutover Operations/Tasklet Names

}
