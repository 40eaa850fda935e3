/*
 * Builds the result container for the SnapLock chain-of-custody step. The constructor reads that
 * step's message definitions from the precheck file and registers one result entry per ResultType
 * constant, keyed by the constant's dotted name. Callers then record outcomes through the
 * addResultEntry overloads. Each overload turns its enum constant into that same name and hands it
 * to ResultContainer, in some cases after first setting the acknowledged flag. The contains and
 * getResultEntry lookups use the same name mapping, so the enum name is the single key shared by
 * registration, recording and lookup.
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

public class SnaplockChainOfCustodyResultContainer extends ResultContainer {

	public SnaplockChainOfCustodyResultContainer(MigrationType migrationType) throws TransitionMessagesException {

		// Both maps come from the same SNAPLOCK_CHAIN_OF_CUSTODY file. The operational map is
		// checked first for each key, and the option precheck map is only the fallback.
		Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
				.parsePrecheckFile(JsonMessagesFileTypes.SNAPLOCK_CHAIN_OF_CUSTODY).getOperationalMessageObject();
		Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
				.parsePrecheckFile(JsonMessagesFileTypes.SNAPLOCK_CHAIN_OF_CUSTODY).getOptionPrecheckObject();

		// Use the option precheck message when no operational message is defined for the key
		for (final ResultType resultType : ResultType.values()) {
			// DEFAULT is skipped because it carries no message or result key. It exists only as
			// the placeholder returned by getResultTypes, so no entry is registered for it.
			if (resultType != ResultType.DEFAULT) {
				// When the operational map lacks the msgKey, the options map must define it;
				// otherwise get returns null and the getResultEntry call throws. Constants that
				// share a msgKey reuse one message object and differ only by resultKey. For
				// example, the three snaplock.coc.process constants pass verified, notverified and
				// failure, together with the migration type.
				if (operationalMessageMap.get(resultType.getMsgKey()) == null)
					getMapResultTypeToResultEntry().put(resultType.getName(),
							optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),migrationType));
				else
					getMapResultTypeToResultEntry().put(resultType.getName(),
							operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),migrationType));
			}
		}
	}

	/**
	 * Each constant pairs a message key with a result key. The constructor uses the message key to
	 * find the message definition and the result key to pick the outcome inside it.
	 */
	public enum ResultType {
		SNAPLOCK_VOLUME_SNAPSHOT_CREATE_SUCCESS("snaplock.volume.snapshot.create", "success"),
		SNAPLOCK_VOLUME_SNAPSHOT_CREATE_FAILURE("snaplock.volume.snapshot.create", "failure"),
		SNAPLOCK_VOLUME_SNAPSHOT_CREATE_ALREADY_CREATED_DELETION_FAILURE("snaplock.volume.snapshot.create","already.created.deletion.failure"),

		SNAPLOCK_COC_GET_WORM_FILES_LIST_SUCCESS("snaplock.coc.get.worm.files.list", "success"),
		SNAPLOCK_COC_GET_WORM_FILES_LIST_FAILURE("snaplock.coc.get.worm.files.list", "failure"),

		SNAPLOCK_COC_HASHGENERATION_SEVENMODE_FAILURE("snaplock.coc.hashGeneration.sevenMode", "failure"),
		SNAPLOCK_COC_HASHGENERATION_CMODE_FAILURE("snaplock.coc.hashGeneration.cMode", "failure"),

		SNAPLOCK_COC_FINGERPRINTRESULT_FAILURE("snaplock.coc.fingerPrintResult", "failure"),

		SNAPLOCK_COC_PROCESS_VERIFIED("snaplock.coc.process", "verified"),
		SNAPLOCK_COC_PROCESS_NOTVERIFIED("snaplock.coc.process","notverified"),
		SNAPLOCK_COC_PROCESS_FAILURE("snaplock.coc.process", "failure"),
		SNAPLOCK_COC_PROCESS_DELETE_COC_SNAPSHOT_FAILURE("snaplock.coc.process.delete.coc.snapshot","failure"),

		SNAPLOCK_COC_VOLUME_INFO_ADDED_WARNING("snaplock.coc.volume.info.added", "warning"),
		SNAPLOCK_COC_VOLUME_INFO_ADDED_PRECHECK_FAILURE("snaplock.coc.volume.info.added", "precheck_failure"),
		SNAPLOCK_COC_CLUSTER_INFO_ADDED_FAILURE("snaplock.coc.cluster.info.added", "failure"),

		SNAPLOCK_COC_CLUSTER_CONNECTION_CHECK_ZAPI_EXECUTION_EXCEPTION("snaplock.coc.cluster.connection.check",
				"zapi.execution.exception"),
		SNAPLOCK_COC_VSERVER_EXISTENCE_FAILURE("snaplock.coc.vserver.existence", "failure"),
		SNAPLOCK_COC_VSERVER_EXISTENCE_FAILURE_ZAPI_EXCEPTION("snaplock.coc.vserver.existence",
				"failure.zapi.exception"),
		SNAPLOCK_COC_VSERVER_ROOTVOL_AGGR_STATUS_FAILURE("snaplock.coc.vserver.rootvol.aggr.status", "failure"),
		SNAPLOCK_COC_VSERVER_ROOTVOL_AGGR_STATUS_FAILURE_ZAPI_EXCEPTION("snaplock.coc.vserver.rootvol.aggr.status",
				"failure.zapi.exception"),
		SNAPLOCK_COC_VSERVER_ROOTVOL_STATE_FAILURE("snaplock.coc.vserver.rootvol.state", "failure"),
		SNAPLOCK_COC_VSERVER_ROOTVOL_STATE_FAILURE_ZAPI_EXCEPTION("snaplock.coc.vserver.rootvol.state",
				"failure.zapi.exception"),

		SNAPLOCK_COC_GET_VOLUME_INFO_FAILURE_ZAPI_EXCEPTION("snaplock.coc.get.volume.info",
				"failure.zapi.exception"),
		SNAPLOCK_COC_CHECK_VOLUME_EXISTING_ON_VSERVER_FAILURE("snaplock.coc.check.volume.existing.on.vserver",
				"failure"),
		SNAPLOCK_COC_VSERVER_VOLUME_ONLINE_FAILURE("snaplock.coc.vserver.volume.online", "failure"),
		SNAPLOCK_COC_VOLUME_AUTOCOMMIT_PERIOD_PRECHECK_FAILURE("snaplock.coc.volume.autocommit.period", "precheck_failure"),
		SNAPLOCK_COC_VOLUME_AUTOCOMMIT_PERIOD_FAILURE("snaplock.coc.volume.autocommit.period","failure"),
		SNAPLOCK_COC_PRECHECK_READ_7MODE_VOL_INFO_FAILURE("snaplock.coc.precheck.read.7mode.vol.info", "failure"),
		SNAPLOCK_COC_VOLUME_SIZE_FAILURE("snaplock.coc.volume.size", "failure"),
		SNAPLOCK_COC_7MODE_VOL_RAID_STATUS_PRECHECK_FAILURE("snaplock.coc.7mode.vol.raid.status.precheck", "failure"),
		SNAPLOCK_COC_7MODE_VOL_RAID_STATUS_PRECHECK_FAILURE_ZAPI_EXCEPTION(
				"snaplock.coc.7mode.vol.raid.status.precheck", "failure.zapi.exception"),
		SNAPLOCK_COC_7MODE_VOL_ONLINE_FAILURE("snaplock.coc.7mode.vol.online", "failure"),

		DEFAULT("", "");
		private final String msgKey;
		private final String resultKey;
		private final String name;

		private ResultType(String msgKey, String resultKey) {
			this.msgKey = msgKey;
			this.resultKey = resultKey;
			// The name joins both keys with a dot. For example, ("snaplock.coc.process",
			// "verified") gives "snaplock.coc.process.verified". Every registration, add and
			// lookup in this class uses this string. Two constants with identical key pairs would
			// therefore map to the same entry.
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
	 * Checks by the constant's dotted name, the same key the constructor used when registering the
	 * entry.
	 */
	public boolean contains(ResultType resultType) {
		return super.contains(resultType.getName());
	}

	/**
	 * Fetches by dotted name, so it returns the entry registered for that constant.
	 */
	public ResultEntry getResultEntry(ResultType resultType) {
		return super.getResultEntry(resultType.getName());
	}

	/**
	 * The acknowledged flag is set for the name first, and then the entry is added under that same
	 * name.
	 */
	public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return super.addResultEntry(resultType.getName());
	}

	/**
	 * Same as the flag-only overload, but the added entry carries one affected resource.
	 */
	public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return super.addResultEntry(resultType.getName(), acr);
	}

	/**
	 * Same again, with a list of affected resources passed through unchanged.
	 */
	public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList,
			boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return super.addResultEntry(resultType.getName(), acrList);
	}

	/**
	 * The overloads without a flag never call acknowledge and only add the entry by name.
	 */
	public ResultEntry addResultEntry(ResultType resultType) {
		return super.addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
		return super.addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
		return super.addResultEntry(resultType.getName(), acrList);
	}

	/**
	 * Generic ZAPI exception types are added under their own getName() values. The constructor
	 * registers only this class's ResultType names, so entries for these names must come from
	 * elsewhere in ResultContainer.
	 */
	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType, boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return super.addResultEntry(resultType.getName());
	}

	/**
	 * Acknowledges the generic type's name, then adds the entry with a single affected resource.
	 */
	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType,
			AffectedCommonResource acr, boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return super.addResultEntry(resultType.getName(), acr);
	}

	/**
	 * Acknowledges the generic name, then adds the entry with a list of affected resources.
	 */
	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType,
			List<AffectedCommonResource> acrList, boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return super.addResultEntry(resultType.getName(), acrList);
	}

	/**
	 * Adds the generic type's entry without touching any acknowledged state.
	 */
	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType) {
		return super.addResultEntry(resultType.getName());
	}

	/**
	 * Adds the generic type's entry with one affected resource and no acknowledge call.
	 */
	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType,
			AffectedCommonResource acr) {
		return super.addResultEntry(resultType.getName(), acr);
	}

	/**
	 * Adds the generic type's entry with a list of affected resources and no acknowledge call.
	 */
	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType,
			List<AffectedCommonResource> acrList) {
		return super.addResultEntry(resultType.getName(), acrList);
	}

	/**
	 * Always returns the DEFAULT placeholder, which the constructor leaves unregistered.
	 */
	public ResultType getResultTypes() {
		return ResultType.DEFAULT;
	}
}
