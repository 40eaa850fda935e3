/*
 * Builds a lookup, once when the class is initialized, from an operation step's toString() text to
 * the message shown for that step. The static block first puts hand-written messages for the
 * listed steps, grouped by phase (prechecks, start, pause, resume, abort, complete). A final loop
 * over OperationStep.values() then gives each step that still has no entry its own
 * getOperationStepString() text. Once the block finishes, every OperationStep value has a key.
 * Callers use only the static map; the class itself is never instantiated.
 */
package com.soltevo.transition.common.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the display messages for the operation steps, keyed by step name.
 * Each message describes the current operation/step being performed.
 */
public final class OperationStepMessages {

	/**
	 * This is a public, mutable HashMap, so any code can add or replace entries after
	 * initialization. A lookup for a step with no entry returns null.
	 */
	public static final Map<String, String> SESSION_STEP_MESSAGE_MAP = new HashMap<String, String>();

	static {
		// DUMMY_STEP is shown to the user as a generic precheck.
		SESSION_STEP_MESSAGE_MAP.put(OperationStep.DUMMY_STEP.toString(),
				"Generic precheck");
		
		// Keys are the String results of toString(). A lookup must pass step.toString(), not the
		// enum constant: get() with the enum compares it against String keys, finds no match and
		// returns null.
		SESSION_STEP_MESSAGE_MAP.put(
				OperationStep.SESSION_STATUS_CHECKS.toString(),
				"Session status checks");

		// put() replaces any earlier value for an equal key. If two steps ever produced the same
		// toString() text, the later put in this block would decide the message for both.
		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.PRECHECKS_RESOURCE_7MODE.toString(),
						"Validating 7-Mode system information");

		SESSION_STEP_MESSAGE_MAP.put(
				OperationStep.PRECHECKS_RESOURCE_7MODE_VOLUMES.toString(),
				"Validating 7-Mode volumes information");

		// The Cluster-Mode precheck messages parallel the 7-Mode ones above, one for system
		// information and one for volume information, plus a LIF entry below.
		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.PRECHECKS_RESOURCE_CMODE.toString(),
						"Validating Cluster-Mode system information");

		SESSION_STEP_MESSAGE_MAP.put(
				OperationStep.PRECHECKS_RESOURCE_CMODE_VOLUMES.toString(),
				"Validating Cluster-Mode volume information");
		
		SESSION_STEP_MESSAGE_MAP.put(
				OperationStep.PRECHECKS_RESOURCE_CMODE_LIFS.toString(),
				"Validating LIF information");

		SESSION_STEP_MESSAGE_MAP.put(OperationStep.PRECHECKS_WAFL.toString(),
				"WAFL prechecks");

		SESSION_STEP_MESSAGE_MAP.put(
				OperationStep.PRECHECKS_UNIX_USERS_GROUPS.toString(),
				"UNIX users and groups prechecks");

		SESSION_STEP_MESSAGE_MAP.put(OperationStep.PRECHECKS_DPG.toString(),
				"SnapMirror prechecks");

		SESSION_STEP_MESSAGE_MAP.put(OperationStep.PRECHCKS_NFS.toString(),
				"NFS prechecks");

		SESSION_STEP_MESSAGE_MAP.put(OperationStep.PRECHECKS_CIFS.toString(),
				"CIFS prechecks");

		SESSION_STEP_MESSAGE_MAP.put(OperationStep.PRECHECKS_SCON.toString(),
				"Networking prechecks");

		SESSION_STEP_MESSAGE_MAP.put(OperationStep.PRECHECKS_NS.toString(),
				"Name services prechecks");

		SESSION_STEP_MESSAGE_MAP.put(OperationStep.PRECHCKS_SAN.toString(),
				"SAN prechecks");

		// The start phase opens with its own precheck entry. The later entries follow the order
		// the steps are named in: Vserver creation, volume creation, relationship creation, then
		// initialization.
		SESSION_STEP_MESSAGE_MAP.put(OperationStep.START_PRECHCKS.toString(),
				"Start prechecks");

		SESSION_STEP_MESSAGE_MAP.put(
				OperationStep.START_VSERVER_CREATE.toString(),
				"Creating Cluster-Mode Vserver");

		SESSION_STEP_MESSAGE_MAP.put(
				OperationStep.START_VOLUMES_CREATE.toString(),
				"Creating Cluster-Mode volumes");

		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.START_CREATE_SNAPMIRROR_RELATIONS
						.toString(),
						"Establishing SnapMirror relationships between the 7-Mode and Cluster-Mode volumes");

		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.START_SNAPMIRROR_INTITIALIZE
						.toString(),
						"Initializing SnapMirror relationships between the 7-Mode and Cluster-Mode volumes");

		// Pause and resume each have a single data-transfer step after their precheck entry.
		SESSION_STEP_MESSAGE_MAP.put(
				OperationStep.PAUSE_PRECHECKS.toString(), "Pause prechecks");

		SESSION_STEP_MESSAGE_MAP.put(
				OperationStep.PAUSE_SNAPMIRROR_TRANSFERS.toString(),
				"Pausing data transfers between the 7-Mode and Cluster-Mode volumes");

		SESSION_STEP_MESSAGE_MAP.put(OperationStep.RESUME_PRECHECKS.toString(),
				"Resume prechecks");

		SESSION_STEP_MESSAGE_MAP.put(
				OperationStep.RESUME_SNAPMIRROR_TRANSFERS.toString(),
				"Resuming data transfer between 7-Mode and Cluster-Mode volumes");
		// The abort phase splits teardown into pause, break and delete, each with its own message.
		SESSION_STEP_MESSAGE_MAP.put(OperationStep.ABORT_PRECHCKS.toString(),
				"Abort prechecks");
		
		// This abort step shows the same text as PAUSE_SNAPMIRROR_TRANSFERS, so the two can only
		// be told apart by step name.
		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.ABORT_PAUSE_SNAPMIRROR_TRANSFERS
						.toString(),
						"Pausing data transfers between the 7-Mode and Cluster-Mode volumes");

		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.ABORT_BREAK_SNAPMIRROR_RELATIONS
						.toString(),
						"Breaking SnapMirror relationships between the 7-Mode and Cluster-Mode volumes");
		
		SESSION_STEP_MESSAGE_MAP.put(
				OperationStep.ABORT_DELETE_SNAPMIRROR_RELATIONS.toString(),
				"Deleting SnapMirror relationships between the 7-Mode and Cluster-Mode volumes");
		
		// The complete phase has the most entries: final update, teardown, configuration collect,
		// translate and apply, new relationships, taking 7-Mode volumes offline, and data LIFs.
		SESSION_STEP_MESSAGE_MAP.put(OperationStep.COMPLETE_PRECHECKS.toString(),
						"Complete prechecks");
		
		SESSION_STEP_MESSAGE_MAP.put(OperationStep.COMPLETE_FINAL_UPDATE.toString(),
						"Performing a final copy update from the 7-Mode volumes to Cluster-Mode volumes");
		
		// During cut-over, break and delete happen in one step, while abort handles them as two
		// separate steps.
		SESSION_STEP_MESSAGE_MAP.put(
				OperationStep.COMPLETE_BREAK_DELETE_SNAPMIRROR_RELATIONS
						.toString(),
				"Breaking and deleting SnapMirror relationships between the 7-Mode and Cluster-Mode volumes");
		
		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.COMPLETE_COLLECT_CONFIGURATION
						.toString(),
						"Collecting configuration from the 7-Mode system");
		
		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.COMPLETE_TRANSLATE_CONFIGURATION
						.toString(),
						"Translating 7-Mode configurations for the Cluster-Mode environment");
		
		// "Diagonal" here means relationships from the 7-Mode primary to Cluster-Mode secondary
		// volumes.
		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.COMPLETE_CREATE_AND_RESYNC_DIAGONAL_RELATIONS
						.toString(),
						"Establishing SnapMirror relationships between the 7-Mode primary and Cluster-Mode secondary volumes");
		
		// This entry pairs with the diagonal one above. Here both the primary and secondary
		// volumes are Cluster-Mode.
		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.COMPLETE_CREATE_AND_RESYNC_CTOC_RELATIONS
						.toString(),
						"Establishing SnapMirror relationships between the primary and secondary Cluster-Mode volumes");
		
		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.COMPLETE_APPLY_CONFIGURATION
						.toString(),
						"Applying configurations to the Vserver and its volumes");
		
		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.COMPLETE_OFFLINE_7MODE_VOLUMES
						.toString(),
						"Taking the 7-Mode volumes offline");

		SESSION_STEP_MESSAGE_MAP
				.put(OperationStep.COMPLETE_CREATE_VSERVER_LIFS
						.toString(),
						"Transitioning Vserver data LIFs");
		
		// The last entry.
		SESSION_STEP_MESSAGE_MAP
			.put(OperationStep.COMPLETE_APPLY_KERBEROS_CONFIGURATION
						.toString(),
						"Applying Kerberos configuration to the Vserver");
		// The other steps show their own text.
		for (OperationStep step : OperationStep.values()) {
			// The containsKey check keeps the hand-written messages. Without it, this put would
			// overwrite them all with getOperationStepString(). For example, DUMMY_STEP already
			// maps to "Generic precheck", so it is skipped here. A step not put above gets its
			// default text.
			if (!SESSION_STEP_MESSAGE_MAP.containsKey(step.toString())) {
				// This runs last in the static block, so a step added to OperationStep without a
				// hand-written message still gets an entry here.
				SESSION_STEP_MESSAGE_MAP.put(step.toString(), step.getOperationStepString());
			}
		}
	}

	/**
	 * The private constructor means the static map is the only way to reach these messages.
	 */
	private OperationStepMessages() {
		// Empty
	}
}
