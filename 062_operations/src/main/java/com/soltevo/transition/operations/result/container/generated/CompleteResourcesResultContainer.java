/*
 * Builds the complete-resources result container, which maps each ResultType name to a ResultEntry
 * read from the parsed COMPLETE_RESOURCES message file. The constructor fills the inherited map
 * once. The typed contains, get and add wrappers then turn an enum constant into the same dotted
 * name string and hand it to ResultContainer, so keys written and keys read always match. The
 * overloads taking GenericZapiExceptionResultContainer.ResultType do the same with that enum's
 * names. The variants with an acknowledged flag record the flag under the name before adding the
 * entry.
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

/**
 * Auto generated result container for the complete resources messages
 */
public class CompleteResourcesResultContainer extends ResultContainer {

	public CompleteResourcesResultContainer(MigrationType migrationType) throws TransitionMessagesException {
		// The message file is parsed once here and once more on the next line, each time to pull a
		// different map out of the parse result.
		Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE_RESOURCES).getOperationalMessageObject();
		Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE_RESOURCES).getOptionPrecheckObject();
		// Every constant except DEFAULT gets one map entry, keyed by getName and built for the
		// given migration type.
		for (ResultType resultType : ResultType.values()) {
			// DEFAULT is skipped because its message key is empty and names no message in the
			// file.
			if(resultType != ResultType.DEFAULT){
				// The operational message map takes precedence. Only when it has no entry for the
				// message key is the options map used, which must then hold that key or the
				// chained getResultEntry call fails.
				if(operationalMessageMap.get(resultType.getMsgKey()) == null)
					this.getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
				else
					this.getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),migrationType));
			}
		}
	}

	/**
	 * Looks the name up in the inherited map. For example,
	 * COMPLETE_RESOURCES_DISABLE_7MODE_IP_SUCCESS is checked as
	 * "complete.resources.disable.7mode.ip.success".
	 */
	public boolean contains(ResultType resultType){
		return this.contains(resultType.getName());
	}

	public ResultEntry getResultEntry(ResultType resultType){
		return super.getResultEntry(resultType.getName());
	}

	/**
	 * The acknowledged flag is stored under the type's name first, and the entry for that name is
	 * added after it.
	 */
	public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged){
		this.acknowledge(resultType.getName(), acknowledged);
		// No String overload is declared in this class, so this call resolves to the inherited
		// addResultEntry(String), just as the variant without a flag does through super.
		return this.addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged){
		this.acknowledge(resultType.getName(), acknowledged);
		return this.addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged){
		this.acknowledge(resultType.getName(), acknowledged);
		return this.addResultEntry(resultType.getName(), acrList);
	}

	/**
	 * These three variants add the entry without touching the acknowledged flag.
	 */
	public ResultEntry addResultEntry(ResultType resultType){
		return super.addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr){
		return super.addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList){
		return super.addResultEntry(resultType.getName(), acrList);
	}

	//Overloaded methods
	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType, boolean acknowledged){
		this.acknowledge(resultType.getName(), acknowledged);
		return this.addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType, AffectedCommonResource acr, boolean acknowledged){
		this.acknowledge(resultType.getName(), acknowledged);
		return this.addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged){
		this.acknowledge(resultType.getName(), acknowledged);
		return this.addResultEntry(resultType.getName(), acrList);
	}

	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType){
		return super.addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType, AffectedCommonResource acr){
		return super.addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType, List<AffectedCommonResource> acrList){
		return super.addResultEntry(resultType.getName(), acrList);
	}

	/**
	 * Returns DEFAULT, the one constant that the constructor leaves out of the map.
	 */
	public CompleteResourcesResultContainer.ResultType getResultTypes(){
		return ResultType.DEFAULT;
	}

	/**
	 * Each constant pairs a message key with a result key. Several constants share a message key,
	 * so they read the same message entry and differ only by outcome.
	 */
	public enum ResultType{
		/**
		 * Both check-if-ip-configured outcomes read the same message entry and are told apart only
		 * by their result key.
		 */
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
		COMPLETE_RESOURCES_UPDATE_7MODE_VOL_OFFLINE_SUCCESS_LIST("complete.resources.update.7mode.vol.offline", "success.list"),
		COMPLETE_RESOURCES_UPDATE_7MODE_VOL_OFFLINE_FAILURE_LIST("complete.resources.update.7mode.vol.offline", "failure.list"),
		COMPLETE_RESOURCES_UPDATE_7MODE_VOL_OFFLINE_SLCOC_NOTOFFLINE("complete.resources.update.7mode.vol.offline", "slcoc.notoffline"),
		/**
		 * DEFAULT's name works out to "." because both keys are empty.
		 */
		DEFAULT("", ""),
		;

		/**
		 * The message key chooses the message in the parsed file, and the constructor passes the
		 * result key to getResultEntry to choose the outcome within that message.
		 */
		private final String msgKey;
		private final String resultKey;
		private final String name;

		private ResultType(String msgKey, String resultKey) {
			this.msgKey = msgKey;
			this.resultKey = resultKey;
			// The name joins the two keys with a dot, so for example
			// "complete.resources.bring.up.lif" with "success" gives
			// "complete.resources.bring.up.lif.success". Different constants produce different
			// names as long as no two keys join into the same dotted string.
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

}
