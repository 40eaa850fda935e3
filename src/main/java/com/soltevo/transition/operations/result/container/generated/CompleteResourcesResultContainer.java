/*
 * Sets up the results for the step that completes resources after transition, covering outcomes
 * such as IP checks, disabling the 7-Mode IP, LIF creation and bring-up, default route creation
 * and volume offline updates. Construction reads the COMPLETE_RESOURCES messages file into two
 * maps and fills the inherited result map with one ResultEntry per enum constant other than
 * DEFAULT, keyed by the constant's joined name. Every later call converts its constant to that
 * name and delegates to the string-keyed methods of ResultContainer, so the enum and the messages
 * file must agree on every msgKey before the container can be built.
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

public class CompleteResourcesResultContainer extends ResultContainer {

	/**
	 * There are 24 constants besides DEFAULT, grouped by msgKey;
	 * complete.resources.create.default.route alone has six outcomes: success, route already
	 * exists, route with a different gateway, and three zapi-exception variants that differ only
	 * in their result key.
	 */
	public enum ResultType {
		COMPLETE_RESOURCES_CHECK_IF_IP_CONFIGURED_FAILURE_NOT_CONFIGURED("complete.resources.check.if.ip.configured", "failure.not.configured"),
		COMPLETE_RESOURCES_CHECK_IF_IP_CONFIGURED_FAILURE_ZAPI_EXCEPTION("complete.resources.check.if.ip.configured", "failure.zapi.exception"),
		COMPLETE_RESOURCES_DISABLE_7MODE_IP_SUCCESS("complete.resources.disable.7mode.ip", "success"),
		COMPLETE_RESOURCES_DISABLE_7MODE_IP_FAILURE("complete.resources.disable.7mode.ip", "failure"),
		COMPLETE_RESOURCES_UPDATE_PERSISTENT_ALIAS_FAILURE_INVALID_COMMAND_IGNORE("complete.resources.update.persistent.alias", "failure.invalid.command.ignore"),
		COMPLETE_RESOURCES_BRING_UP_LIF_SUCCESS("complete.resources.bring.up.lif", "success"),
		COMPLETE_RESOURCES_BRING_UP_LIF_FAILURE_ZAPI_EXCEPTION("complete.resources.bring.up.lif", "failure.zapi.exception"),
		COMPLETE_RESOURCES_CHECK_IF_TOOL_CONFIGURED_IP_EXIST_ALREADY_CONFIGURED_BY_TOOL("complete.resources.check.if.tool.configured.ip.exist", "already.configured.by.tool"),
		COMPLETE_RESOURCES_CHECK_IF_TOOL_CONFIGURED_IP_EXIST_DELETED_OUTSIDE_TOOL("complete.resources.check.if.tool.configured.ip.exist", "deleted.outside.tool"),
		COMPLETE_RESOURCES_CHECK_IF_TOOL_CONFIGURED_IP_EXIST_FAILURE_ZAPI_EXCEPTION("complete.resources.check.if.tool.configured.ip.exist", "failure.zapi.exception"),
		COMPLETE_RESOURCES_CREATE_LIF_WITH_DOWN_STATE_SUCCESS("complete.resources.create.lif.with.down.state", "success"),
		COMPLETE_RESOURCES_CREATE_LIF_WITH_DOWN_STATE_FAILURE_ZAPI_EXCEPTION("complete.resources.create.lif.with.down.state", "failure.zapi.exception"),
		COMPLETE_RESOURCES_CREATE_LIF_WITH_UP_STATE_SUCCESS("complete.resources.create.lif.with.up.state", "success"),
		COMPLETE_RESOURCES_CREATE_LIF_WITH_UP_STATE_FAILURE_ZAPI_EXCEPTION("complete.resources.create.lif.with.up.state", "failure.zapi.exception"),
		COMPLETE_RESOURCES_CHECK_IF_IP_ALREADY_CONFIGURED_CREATED_OUTSIDE_TOOL("complete.resources.check.if.ip.already.configured", "created.outside.tool"),
		COMPLETE_RESOURCES_CHECK_IF_IP_ALREADY_CONFIGURED_FAILURE_ZAPI_EXCEPTION("complete.resources.check.if.ip.already.configured", "failure.zapi.exception"),
		COMPLETE_RESOURCES_CREATE_DEFAULT_ROUTE_SUCCESS("complete.resources.create.default.route", "success"),
		COMPLETE_RESOURCES_CREATE_DEFAULT_ROUTE_ROUTE_ALREADY_EXISTS("complete.resources.create.default.route", "route.already.exists"),
		COMPLETE_RESOURCES_CREATE_DEFAULT_ROUTE_ROUTE_EXISTS_WITH_DIFFERENT_GATEWAY("complete.resources.create.default.route", "route.exists.with.different.gateway"),
		COMPLETE_RESOURCES_CREATE_DEFAULT_ROUTE_FAILURE_ZAPI_EXCEPTION_WHILE_GET_ROUTE_INFO("complete.resources.create.default.route", "failure.zapi.exception.while.get.route.info"),
		COMPLETE_RESOURCES_CREATE_DEFAULT_ROUTE_FAILURE_ZAPI_EXCEPTION_SN("complete.resources.create.default.route", "failure.zapi.exception.sn"),
		COMPLETE_RESOURCES_CREATE_DEFAULT_ROUTE_FAILURE_ZAPI_EXCEPTION_FS_OR_LATER("complete.resources.create.default.route", "failure.zapi.exception.fs.or.later"),
		/**
		 * These two result keys end in list; they are registered the same way as every other
		 * constant.
		 */
		COMPLETE_RESOURCES_UPDATE_7MODE_VOL_OFFLINE_SUCCESS_LIST("complete.resources.update.7mode.vol.offline", "success.list"),
		COMPLETE_RESOURCES_UPDATE_7MODE_VOL_OFFLINE_FAILURE_LIST("complete.resources.update.7mode.vol.offline", "failure.list"),
		DEFAULT("", "");

		private final String	msgKey;
		private final String	resultKey;
		/**
		 * Joined once at construction, for example COMPLETE_RESOURCES_BRING_UP_LIF_SUCCESS gives
		 * complete.resources.bring.up.lif.success, which is the key used in the inherited map.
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

	/**
	 * The migrationType is used only while building entries and is not stored, so entries reflect
	 * the type given at construction.
	 */
	public CompleteResourcesResultContainer(MigrationType migrationType)
			throws TransitionMessagesException {
		super();

		// Each of the two calls parses the same file again; a TransitionMessagesException from
		// either one leaves the object unconstructed.
		Map<String,OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE_RESOURCES).getOperationalMessageObject();
		Map<String,OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE_RESOURCES).getOptionPrecheckObject();

		// values() walks the constants in declaration order, and each name is put once, so every
		// non-DEFAULT constant ends up with exactly one entry.
		for (ResultType resultType : ResultType.values()) {
			if (resultType != ResultType.DEFAULT) {
				// Use the operational message if present, otherwise the option precheck message
				if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
					// Fallback to the options map: if the msgKey is absent there too, get returns
					// null and construction fails with NullPointerException, so a new constant
					// needs a matching block in the messages file.
					getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
				} else {
					// Operational messages win whenever both maps define the msgKey.
					getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
				}
			}
		}
	}

	/**
	 * Delegates with the joined name, so the answer matches the key used when the entry was
	 * registered.
	 */
	public boolean contains(ResultType resultType) {
		return contains(resultType.getName());
	}

	/**
	 * Looks up by the same joined name that the constructor used as the map key.
	 */
	public ResultEntry getResultEntry(ResultType resultType) {
		return getResultEntry(resultType.getName());
	}

	/**
	 * Passes the flag to the inherited acknowledge under the same name first, then adds the entry;
	 * both calls must use one name or they would address different keys.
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

	/**
	 * Plain overloads that never call acknowledge; use the boolean variants when the flag must be
	 * recorded.
	 */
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
	 * Returns DEFAULT unconditionally; it does not report which constants have entries.
	 */
	public ResultType getResultTypes() {
		return ResultType.DEFAULT;
	}
}
