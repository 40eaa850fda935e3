/*
 * Sets up the results for applying common protocols, where each enum constant pairs the msgKey
 * apply.common.protocols with one outcome. The constructor reads the GENERIC_APPLY messages file
 * and registers a ResultEntry for the four non-DEFAULT constants under their joined names in the
 * inherited map. Callers pass constants; each method converts one to its name and forwards to the
 * string-keyed ResultContainer methods.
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

public class GenericApplyResultContainer extends ResultContainer {

	/**
	 * All four outcomes share one msgKey, so a single message block in the file supplies every
	 * entry through different result keys.
	 */
	public enum ResultType {
		APPLY_COMMON_PROTOCOLS_SUCCESS_ADDED("apply.common.protocols", "success.added"),
		APPLY_COMMON_PROTOCOLS_SUCCESS_ALREADY_ADDED("apply.common.protocols", "success.already.added"),
		APPLY_COMMON_PROTOCOLS_ZAPI_EXECUTION_EXCEPTION_FS("apply.common.protocols", "zapi.execution.exception.fs"),
		APPLY_COMMON_PROTOCOLS_ZAPI_EXECUTION_EXCEPTION_SN("apply.common.protocols", "zapi.execution.exception.sn"),
		DEFAULT("", "");

		private final String	msgKey;
		private final String	resultKey;
		/**
		 * For example APPLY_COMMON_PROTOCOLS_SUCCESS_ADDED gives
		 * apply.common.protocols.success.added.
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

	public GenericApplyResultContainer(MigrationType migrationType)
			throws TransitionMessagesException {
		super();

		// Parsed once for each map; a TransitionMessagesException from either parse propagates out
		// of the constructor.
		Map<String,OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_APPLY).getOperationalMessageObject();
		Map<String,OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_APPLY).getOptionPrecheckObject();

		for (ResultType resultType : ResultType.values()) {
			// DEFAULT is excluded, so only four entries are registered.
			if (resultType != ResultType.DEFAULT) {
				// Use the operational message if present, otherwise the option precheck message
				if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
					// The msgKey must then be present in the options map, or get returns null and
					// construction throws NullPointerException.
					getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
				} else {
					// When the operational map has the msgKey, it is used even if the options map
					// has it as well.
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
	 * acknowledge is called with the same name before the entry is added; the flagless overloads
	 * below skip it.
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
	 * Always returns DEFAULT.
	 */
	public ResultType getResultTypes() {
		return ResultType.DEFAULT;
	}
}
