/*
 * Builds a result container for snaplock prechecks whose entries come from the SNAPLOCK precheck
 * JSON message file, then exposes typed wrappers over the string-keyed lookup, acknowledge and add
 * methods of ResultContainer. The constructor reads both the operational and the options message
 * sections and stores one ResultEntry per non-DEFAULT constant under that constant's combined
 * name. Every wrapper turns its enum argument into that same name, so entries stay reachable by
 * enum or by string. Wrappers taking an ack flag call acknowledge before adding, so the flag is
 * recorded under the name first.
 */
package com.soltevo.transition.operations.result.container.generated;

import com.soltevo.transition.common.container.resultcontainer.ResultContainer;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.json.parser.OptionsPrecheckInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;

import java.util.List;
import java.util.Map;

public class SnaplockResultContainer extends ResultContainer {

	/**
	 * Each constant pairs a message key, which selects a section of the JSON file, with a result
	 * key inside that section; constants may share a message key and differ only in result key.
	 */
	public enum ResultType {
		SNAPLOCK_PRECHECK_CLUSTER_FAILURE_VERSION(
				"snaplock.precheck.cluster", "failure.version"),
		SNAPLOCK_PRECHECK_SLC_FAILURE_MCC(
				"snaplock.precheck.slc", "failure.mcc"),
		SNAPLOCK_PRECHECK_SLC_WARNING_PRECUTOVER_READ_WRITE_DISABLED(
				"snaplock.precheck.slc", "warning.precutover.read.write.disabled"),
		SNAPLOCK_PRECHECK_SLC_PRIMARY_SLC_VOLUME_WARNING(
				"snaplock.precheck.slc", "primary.slc.volume.warning"),
		SNAPLOCK_PRECHECK_SLC_SECONDARY_SLC_VOLUME_WARNING(
				"snaplock.precheck.slc", "secondary.slc.volume.warning"),
		SNAPLOCK_PRECHECK_SLC_ZAPI_EXECUTION_EXCEPTION_MCC(
				"snaplock.precheck.slc", "zapi.execution.exception.mcc"),
		SNAPLOCK_PRECHECK_SLC_ZAPI_EXECUTION_EXCEPTION_SM(
				"snaplock.precheck.slc", "zapi.execution.exception.sm"),
		SNAPLOCK_PRECHECK_LUNS_FAILURE("snaplock.precheck.luns", "failure"),
		SNAPLOCK_PRECHECK_LUNS_ZAPI_EXECUTION_EXCEPTION(
				"snaplock.precheck.luns", "zapi.execution.exception"),
		SNAPLOCK_PRECHECK_AUDIT_TRANSITION_WARNING(
				"snaplock.precheck.audit", "transition.warning"),
		SNAPLOCK_PRECHECK_AUDIT_NOT_TRANSITION_WARNING(
				"snaplock.precheck.audit", "not.transition.warning"),
		SNAPLOCK_PRECHECK_AUDIT_TRANSITION_SLE_TO_MCC(
				"snaplock.precheck.audit", "transition.sle.to.mcc"),
		SNAPLOCK_PRECHECK_AUDIT_ZAPI_EXECUTION_EXCEPTION(
				"snaplock.precheck.audit", "zapi.execution.exception"),	
		SNAPLOCK_PRECHECK_VOLUME_MOUNT_POLICY_FAILURE(
				"snaplock.precheck.volume.mount.policy", "failure"),
		
		/**
		 * The constructor skips this constant, so no entry is built for it.
		 */
		DEFAULT("", "");

		private final String msgKey;
		private final String resultKey;
		private final String name;

		private ResultType(String messageKey, String resultKey) {
			this.msgKey = messageKey;
			this.resultKey = resultKey;
			// The combined name is the map key, e.g. "snaplock.precheck.luns" and "failure" give
			// "snaplock.precheck.luns.failure".
			this.name = messageKey + "." + resultKey;
		}

		public String getMsgKey() {
			return msgKey;
		}

		public String getResultKey() {
			return resultKey;
		}

		public String getName() {
			return name;
		}
	}

	public SnaplockResultContainer(final MigrationType migrationType)
			throws TransitionMessagesException {
		// Each of the two maps comes from its own parsePrecheckFile call on the SNAPLOCK file.
		Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
				.parsePrecheckFile(JsonMessagesFileTypes.SNAPLOCK)
				.getOperationalMessageObject();
		Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
				.parsePrecheckFile(JsonMessagesFileTypes.SNAPLOCK)
				.getOptionPrecheckObject();
		for (ResultType resultType : ResultType.values()) {
			if (resultType != ResultType.DEFAULT) {
				// The operational section wins when it holds the message key; otherwise the
				// options section is used. Every message key must be present in one of the two,
				// since the options lookup is dereferenced without a null check.
				if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
					// The result key and migration type pick the concrete entry inside the chosen
					// section, e.g. AUDIT_TRANSITION_WARNING asks section
					// "snaplock.precheck.audit" for "transition.warning".
					getMapResultTypeToResultEntry().put(
							resultType.getName(),
							optionsMessageMap.get(resultType.getMsgKey())
									.getResultEntry(resultType.getResultKey(),
											migrationType));
				} else {
					getMapResultTypeToResultEntry().put(
							resultType.getName(),
							operationalMessageMap.get(resultType.getMsgKey())
									.getResultEntry(resultType.getResultKey(),
											migrationType));
				}
			}
		}
	}

	/**
	 * Lookup goes by combined name, so it only finds entries stored under that exact string.
	 */
	public boolean contains(final ResultType resultType) {
		return contains(resultType.getName());
	}

	public ResultEntry getResultEntry(final ResultType resultType) {
		return getResultEntry(resultType.getName());
	}

	/* Methods to add result entry with an associated acknowledgement flag */

	public ResultEntry addResultEntry(final ResultType resultType,
			final boolean ack) {
		// Acknowledgement is set before the entry is added, under the same combined name.
		acknowledge(resultType.getName(), ack);
		return addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(final ResultType resultType,
			final AffectedCommonResource acr, final boolean ack) {
		acknowledge(resultType.getName(), ack);
		return addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(final ResultType resultType,
			final List<AffectedCommonResource> acrList, final boolean ack) {
		acknowledge(resultType.getName(), ack);
		return addResultEntry(resultType.getName(), acrList);
	}

	/**
	 * These overloads without an ack flag never call acknowledge and only add the entry.
	 */
	public ResultEntry addResultEntry(final ResultType resultType) {
		return addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(final ResultType resultType,
			final AffectedCommonResource acr) {
		return addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(final ResultType resultType,
			final List<AffectedCommonResource> acrList) {
		return addResultEntry(resultType.getName(), acrList);
	}

	/* Methods to add result entry for Generic ZAPI Exception Type */

	public ResultEntry addResultEntry(
			final GenericZapiExceptionResultContainer.ResultType resultType,
			final boolean ack) {
		// These overloads key by the GenericZapiExceptionResultContainer constant's name, placing
		// generic ZAPI results in this container with the same ack-then-add order.
		acknowledge(resultType.getName(), ack);
		return addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(
			final GenericZapiExceptionResultContainer.ResultType resultType,
			final AffectedCommonResource acr, final boolean ack) {
		acknowledge(resultType.getName(), ack);
		return addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(
			final GenericZapiExceptionResultContainer.ResultType resultType,
			final List<AffectedCommonResource> acrList, final boolean ack) {
		acknowledge(resultType.getName(), ack);
		return addResultEntry(resultType.getName(), acrList);
	}

	public ResultEntry addResultEntry(
			final GenericZapiExceptionResultContainer.ResultType resultType) {
		return addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(
			final GenericZapiExceptionResultContainer.ResultType resultType,
			final AffectedCommonResource acr) {
		return addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(
			final GenericZapiExceptionResultContainer.ResultType resultType,
			final List<AffectedCommonResource> acrList) {
		return addResultEntry(resultType.getName(), acrList);
	}

	/**
	 * Always returns DEFAULT, whatever entries the container holds.
	 */
	public ResultType getResultTypes() {
		return ResultType.DEFAULT;
	}
}
