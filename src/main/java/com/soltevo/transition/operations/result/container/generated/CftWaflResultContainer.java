/*
 * Sets up the results for the WAFL configuration and snapshot information collection steps, keyed
 * by enum constants that each pair a message key with a result key. The constructor reads the
 * CFT_WAFL messages file, resolves a ResultEntry for every constant except DEFAULT, and stores it
 * in the inherited map under the constant's joined name. The public methods turn a constant back
 * into that same name and delegate to the inherited string-keyed operations, so lookups and
 * additions use exactly the keys registered at construction.
 */
package com.soltevo.transition.operations.result.container.generated;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.json.parser.OptionsPrecheckInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.operations.result.container.ResultContainer;

import java.util.List;
import java.util.Map;

public class CftWaflResultContainer extends ResultContainer {

	/**
	 * Each constant names one outcome of one step: msgKey selects the step's message block and
	 * resultKey the outcome inside it, so several constants share a msgKey, as the five
	 * snapshot.information.collect outcomes do.
	 */
	public enum ResultType {
		WAFL_CONFIGURATION_COLLECT_SUCCESS("wafl.Configuration.collect", "success"),
		WAFL_CONFIGURATION_COLLECT_ZAPI_EXECUTION_EXCEPTION("wafl.Configuration.collect", "zapi.execution.exception"),
		SNAPSHOT_INFORMATION_COLLECT_SUCCESS("snapshot.information.collect", "success"),
		SNAPSHOT_INFORMATION_COLLECT_ZAPI_EXECUTION_EXCEPTION("snapshot.information.collect", "zapi.execution.exception"),
		SNAPSHOT_INFORMATION_COLLECT_COLLECT_SNAPSHOTS_AUTO_DELETE_ZAPI_FAILURE("snapshot.information.collect", "collect.snapshots.auto.delete.zapi.failure"),
		SNAPSHOT_INFORMATION_COLLECT_ENABLE_SNAPSHOTS_AUTO_DELETE_ZAPI_FAILURE("snapshot.information.collect", "enable.snapshots.auto.delete.zapi.failure"),
		SNAPSHOT_INFORMATION_COLLECT_DISABLE_SNAPSHOTS_AUTO_DELETE_ZAPI_FAILURE("snapshot.information.collect", "disable.snapshots.auto.delete.zapi.failure"),
		DEFAULT("", "");

		private final String	msgKey;
		private final String	resultKey;
		/**
		 * Precomputed map key, for example SNAPSHOT_INFORMATION_COLLECT_SUCCESS yields
		 * snapshot.information.collect.success.
		 */
		private final String	name;

		private ResultType(String msgKey, String resultKey) {
			this.msgKey = msgKey;
			this.resultKey = resultKey;
			this.name = msgKey + "." + resultKey;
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

	public CftWaflResultContainer(MigrationType migrationType)
			throws TransitionMessagesException {
		super();

		// The file is parsed separately for each of the two maps; either parse may throw
		// TransitionMessagesException, which propagates and aborts construction.
		Map<String,OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_WAFL).getOperationalMessageObject();
		Map<String,OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_WAFL).getOptionPrecheckObject();

		// DEFAULT is skipped, so no entry is registered for it here.
		for (ResultType resultType : ResultType.values()) {
			if (resultType != ResultType.DEFAULT) {
				// Use the operational message if present, otherwise the option precheck message
				if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
					// On this path the msgKey must exist in the options map, otherwise get returns
					// null and the chained call throws NullPointerException during construction;
					// migrationType is forwarded so the entry is resolved for that migration.
					getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
				} else {
					// A msgKey found in both maps takes its entry from the operational map.
					getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
				}
			}
		}
	}

	public boolean contains(ResultType resultType) {
		return contains(resultType.getName());
	}

	public ResultEntry getResultEntry(ResultType resultType) {
		return getResultEntry(resultType.getName());
	}

	/**
	 * Hands the flag to the inherited acknowledge under the same name before adding the entry; the
	 * three overloads without the flag skip that call entirely.
	 */
	public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return addResultEntry(resultType.getName(), acrList);
	}

	public ResultEntry addResultEntry(ResultType resultType) {
		return addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
		return addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
		return addResultEntry(resultType.getName(), acrList);
	}

	/**
	 * Returns the DEFAULT constant whatever the container holds.
	 */
	public ResultType getResultTypes() {
		return ResultType.DEFAULT;
	}
}
