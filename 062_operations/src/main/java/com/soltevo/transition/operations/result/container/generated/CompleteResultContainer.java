/*
 * Builds the catalogue of result entries for the complete operation and offers typed shortcuts for
 * recording them. The constructor reads the COMPLETE messages file. For every ResultType except
 * DEFAULT, it asks the matching message object for a ResultEntry built from the type's result key
 * and the given MigrationType. It stores that entry in the inherited map under the type's dotted
 * name. All later lookups and additions pass that dotted name to the ResultContainer base methods,
 * and the description setter at the end relies on the entries that exist from construction on.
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

public class CompleteResultContainer extends ResultContainer {

	/**
	 * The migrationType is handed to every getResultEntry call, so all stored entries are built
	 * for the same migration type.
	 */
	public CompleteResultContainer(MigrationType migrationType) throws TransitionMessagesException {
		// Both maps come from the same COMPLETE file, which is parsed once per map. Operational
		// message objects and option precheck objects live in separate maps keyed by message key.
		Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
				.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
		Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
				.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOptionPrecheckObject();
		for (ResultType resultType : ResultType.values()) {
			// DEFAULT is skipped, so no entry is ever registered for it. In this class it is
			// otherwise used only as the return value of getResultTypes.
			if (resultType != ResultType.DEFAULT) {
				// Operational messages take precedence, and the options map is consulted only when
				// the operational map has no object for msgKey. If neither map holds the key,
				// optionsMessageMap.get yields null and the chained getResultEntry call throws a
				// NullPointerException. So every non-DEFAULT msgKey must appear in one of the two
				// sections of the COMPLETE file.
				if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
					// Several constants share a msgKey, such as the five
					// complete.cmode.volume.final.update types. One message object therefore
					// yields several entries, each picked by its resultKey and stored under its
					// own full name, e.g. complete.cmode.volume.final.update.no.streams.
					getMapResultTypeToResultEntry().put(resultType.getName(),
						optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),
							migrationType));
				} else {
					getMapResultTypeToResultEntry().put(resultType.getName(),
						operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),
							migrationType));
				}

			}
		}
	}

	/**
	 * Returns DEFAULT unconditionally, independent of any recorded result or of the migration type
	 * given to the constructor.
	 */
	public CompleteResultContainer.ResultType getResultTypes() {
		return CompleteResultContainer.ResultType.DEFAULT;
	}

	/**
	 * Checks by full name, so COMPLETE_VOLUME_PROTECTION_OFF_SUCCESS is looked up as
	 * complete.volume.protection.off.success.
	 */
	public boolean contains(CompleteResultContainer.ResultType resultType) {
		return contains(resultType.getName());
	}

	/**
	 * Looks up by full name in the base class. For non-DEFAULT types, the key was filled in the
	 * constructor.
	 */
	public ResultEntry getResultEntry(CompleteResultContainer.ResultType resultType) {
		return getResultEntry(resultType.getName());
	}

	/**
	 * The acknowledged flag is recorded for the name first, and only then is the entry added. The
	 * addition therefore happens after the flag is already set for that name.
	 */
	public ResultEntry addResultEntry(CompleteResultContainer.ResultType resultType, boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return addResultEntry(resultType.getName());
	}

	/**
	 * Same order as the overload above, with one affected resource passed along to the base
	 * addition.
	 */
	public ResultEntry addResultEntry(CompleteResultContainer.ResultType resultType, AffectedCommonResource acr,
			boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return addResultEntry(resultType.getName(), acr);
	}

	/**
	 * Same order again, passing the whole list of affected resources to the base addition in one
	 * call.
	 */
	public ResultEntry addResultEntry(CompleteResultContainer.ResultType resultType, List<AffectedCommonResource> acrList,
			boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return addResultEntry(resultType.getName(), acrList);
	}

	/**
	 * The overloads without a flag skip acknowledge entirely and go straight to the base addition
	 * by name.
	 */
	public ResultEntry addResultEntry(CompleteResultContainer.ResultType resultType) {
		return addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(CompleteResultContainer.ResultType resultType, AffectedCommonResource acr) {
		return addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(CompleteResultContainer.ResultType resultType, List<AffectedCommonResource> acrList) {
		return addResultEntry(resultType.getName(), acrList);
	}

	/**
	 * These overloads take the other container's ResultType and key it by that enum's getName. The
	 * constructor here registers entries only for this class's own ResultType values, not for that
	 * enum.
	 */
	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType, boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType,
			AffectedCommonResource acr, boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType,
			List<AffectedCommonResource> acrList, boolean acknowledged) {
		acknowledge(resultType.getName(), acknowledged);
		return addResultEntry(resultType.getName(), acrList);
	}

	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType) {
		return addResultEntry(resultType.getName());
	}

	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType, AffectedCommonResource acr) {
		return addResultEntry(resultType.getName(), acr);
	}

	public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType, List<AffectedCommonResource> acrList) {
		return addResultEntry(resultType.getName(), acrList);
	}

	/**
	 * Each constant pairs a message key, which selects an object in the COMPLETE messages file,
	 * with a result key, which selects one outcome inside that object.
	 */
	public enum ResultType {
		COMPLETE_SECONDARY_SNAPMIRROR_SOURCE_CHECK_FAILURE("complete.secondary.snapmirror.source.check", "failure"),
		COMPLETE_CMODE_VOLUME_FINAL_UPDATE_SUCCESS_LIST("complete.cmode.volume.final.update", "success.list"),
		COMPLETE_CMODE_VOLUME_FINAL_UPDATE_FAILURE_LIST("complete.cmode.volume.final.update", "failure.list"),
		COMPLETE_CMODE_VOLUME_FINAL_UPDATE_NO_STREAMS("complete.cmode.volume.final.update", "no.streams"),
		COMPLETE_CMODE_VOLUME_FINAL_UPDATE_ZAPI_EXECUTION_EXCEPTION_7MODE_STREAMS_INFO(
				"complete.cmode.volume.final.update", "zapi.execution.exception.7mode.streams.info"),
		COMPLETE_CMODE_VOLUME_FINAL_UPDATE_ZAPI_EXECUTION_EXCEPTION_CMODE_VOLUMES_STATUS(
				"complete.cmode.volume.final.update", "zapi.execution.exception.cmode.volumes.status"),

		/**
		 * Release, break, destroy and abort outcomes come in standalone and diagonal variants,
		 * each with its own message key.
		 */
		COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_SUCCESS("complete.standalone.snapmirror.release", "success"),
		COMPLETE_STANDALONE_SNAPMIRROR_RELEASE_ZAPI_EXECUTION_EXCEPTION("complete.standalone.snapmirror.release",
				"zapi.execution.exception"),
		COMPLETE_DIAGONAL_SNAPMIRROR_RELEASE_SUCCESS("complete.diagonal.snapmirror.release", "success"),
		COMPLETE_DIAGONAL_SNAPMIRROR_RELEASE_ZAPI_EXECUTION_EXCEPTION("complete.diagonal.snapmirror.release",
				"zapi.execution.exception"),

		COMPLETE_STANDALONE_SNAPMIRROR_BREAK_SUCCESS("complete.standalone.snapmirror.break", "success"),
		COMPLETE_STANDALONE_SNAPMIRROR_BREAK_FAILURE("complete.standalone.snapmirror.break", "failure"),
		COMPLETE_STANDALONE_SNAPMIRROR_BREAK_SKIP("complete.standalone.snapmirror.break", "skip"),
		COMPLETE_STANDALONE_SNAPMIRROR_BREAK_SKIP_PRECUTOVER_SLC("complete.standalone.snapmirror.break", "skip.precutover.slc"),
		COMPLETE_STANDALONE_SNAPMIRROR_BREAK_SKIP_CUTOVER_SLC_SECONDARY("complete.standalone.snapmirror.break","skip.cutover.slc.secondary"),	

		COMPLETE_VOLUME_PROTECTION_OFF_SUCCESS("complete.volume.protection.off", "success"),
		COMPLETE_VOLUME_PROTECTION_OFF_ALREADY_OFF("complete.volume.protection.off", "already.off"),
		COMPLETE_VOLUME_PROTECTION_OFF_FAILURE("complete.volume.protection.off", "failure"),

		COMPLETE_STANDALONE_SNAPMIRROR_DESTROY_SUCCESS("complete.standalone.snapmirror.destroy", "success"),

		COMPLETE_STANDALONE_SNAPMIRROR_DESTROY_ZAPI_EXECUTION_EXCEPTION(
				"complete.standalone.snapmirror.destroy", "zapi.execution.exception"),

		COMPLETE_GET_SNAPMIRROR_INFO_FOR_CDOT_VOLUME_ZAPI_EXECUTION_EXCEPTION(
				"complete.get.snapmirror.info.for.cdot.volume", "zapi.execution.exception"),

		COMPLETE_GET_SNAPMIRROR_INFO_FROM_7MODE_FAILURE("complete.get.snapmirror.info.from.7mode", "failure"),

		COMPLETE_PRIMARY_SNAPMIRROR_DESTINATION_CHECK_FAILURE("complete.primary.snapmirror.destination.check", "failure"),

		COMPLETE_SECONDARY_SNAPMIRROR_STATUS_FAILURE("complete.secondary.snapmirror.status", "failure"),

		COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_SUCCESS("complete.secondary.transition.peer.create", "success"),
		COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ALREADY_AVAILABLE("complete.secondary.transition.peer.create",
				"already.available"),
		COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION("complete.secondary.transition.peer.create",
				"zapi.execution.exception"),
		COMPLETE_SECONDARY_TRANSITION_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_TRANSITION_PEER_STATUS(
				"complete.secondary.transition.peer.create", "zapi.execution.exception.for.transition.peer.status"),

		COMPLETE_DIAGONAL_SNAPMIRROR_CREATE_SUCCESS("complete.diagonal.snapmirror.create", "success"),
		COMPLETE_DIAGONAL_SNAPMIRROR_CREATE_FAILURE("complete.diagonal.snapmirror.create", "failure"),

		COMPLETE_SECONDARY_VSM_GET_FAILURE("complete.secondary.vsm.get", "failure"),

		COMPLETE_SECONDARY_SNAPMIRROR_RESYNC_SUCCESS("complete.secondary.snapmirror.resync", "success"),
		COMPLETE_SECONDARY_SNAPMIRROR_RESYNC_ZAPI_EXECUTION_EXCEPTION("complete.secondary.snapmirror.resync",
				"zapi.execution.exception"),
					
		/**
		 * The primary cluster peer create key carries the most outcomes in this enum: nine result
		 * keys under one message object.
		 */
		COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_SUCCESS("complete.primary.cluster.peer.create", "success"),
		COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ALREADY_AVAILABLE("complete.primary.cluster.peer.create",
				"already.available"),
		COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNHEALTHY_PEERING("complete.primary.cluster.peer.create",
				"unhealthy.peering"),
		COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_ZAPI_EXECUTION_EXCEPTION_FOR_CLUSTER_PEER_STATUS(
				"complete.primary.cluster.peer.create", "zapi.execution.exception.for.cluster.peer.status"),
		COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE("complete.primary.cluster.peer.create", "failure"),		
		COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_GENERIC("complete.primary.cluster.peer.create", "failure.generic"),		
		COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_FS_OR_LATER_PRIMARY("complete.primary.cluster.peer.create", "failure.fs.or.later.primary"),		
		COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_FAILURE_FS_OR_LATER_SECONDARY("complete.primary.cluster.peer.create", "failure.fs.or.later.secondary"),		
		COMPLETE_PRIMARY_CLUSTER_PEER_CREATE_UNAUTHENTICATED_CLUSTER_PEER_FAILURE("complete.primary.cluster.peer.create", "unauthenticated.cluster.peer.failure"),		
		
		COMPLETE_PRIMARY_VSERVER_PEER_CREATE_SUCCESS("complete.primary.vserver.peer.create", "success"),
		COMPLETE_PRIMARY_VSERVER_PEER_CREATE_ALREADY_AVAILABLE("complete.primary.vserver.peer.create", "already.available"),
		COMPLETE_PRIMARY_VSERVER_PEER_CREATE_INVALID_STATE("complete.primary.vserver.peer.create", "invalid.state"),
		COMPLETE_PRIMARY_VSERVER_PEER_CREATE_FAILURE("complete.primary.vserver.peer.create", "failure"),
		
		COMPLETE_PRIMARY_VSERVER_PEER_ACCEPT_SUCCESS("complete.primary.vserver.peer.accept", "success"),
		COMPLETE_PRIMARY_VSERVER_PEER_ACCEPT_FAILURE("complete.primary.vserver.peer.accept", "failure"),
		
		COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_ZAPI_EXECUTION_EXCEPTION("complete.primary.interclusterlif.get", "zapi.execution.exception"),
		COMPLETE_PRIMARY_INTERCLUSTERLIF_GET_ZAPI_EXECUTION_FAIL("complete.primary.interclusterlif.get", "zapi.execution.fail"),
		
		COMPLETE_PRIMARY_SNAPMIRROR_SOURCE_CHECK_UNEXPECTED_SOURCE("complete.primary.snapmirror.source.check", "unexpected.source"),
		
		COMPLETE_PRIMARY_SNAPMIRROR_INFO_GET_ZAPI_EXECUTION_EXCEPTION("complete.primary.snapmirror.info.get", "zapi.execution.exception"),
		
		COMPLETE_DIAGONAL_SNAPMIRROR_BREAK_SUCCESS("complete.diagonal.snapmirror.break", "success"),
		COMPLETE_DIAGONAL_SNAPMIRROR_BREAK_ZAPI_EXECUTION_EXCEPTION("complete.diagonal.snapmirror.break", "zapi.execution.exception"),
		COMPLETE_DIAGONAL_SNAPMIRROR_BREAK_FAILURE_TIMEOUT("complete.diagonal.snapmirror.break", "failure.timeout"),
		
		COMPLETE_STANDALONE_SNAPMIRROR_ABORT_SUCCESS("complete.standalone.snapmirror.abort", "success"),
		COMPLETE_STANDALONE_SNAPMIRROR_ABORT_FAILURE("complete.standalone.snapmirror.abort", "failure"),
		COMPLETE_DIAGONAL_SNAPMIRROR_ABORT_SUCCESS("complete.diagonal.snapmirror.abort", "success"),
		COMPLETE_DIAGONAL_SNAPMIRROR_ABORT_FAILURE("complete.diagonal.snapmirror.abort", "failure"),
		COMPLETE_DIAGONAL_SNAPMIRROR_SCHEDULE_RESET_FAILURE("complete.diagonal.snapmirror.schedule.reset","failure"),
		
		COMPLETE_PRIMARY_SNAPMIRROR_CREATE_SUCCESS("complete.primary.snapmirror.create", "success"),
		COMPLETE_PRIMARY_SNAPMIRROR_CREATE_FAILURE("complete.primary.snapmirror.create", "failure"),
		
		COMPLETE_PRIMARY_SNAPMIRROR_RESYNC_SUCCESS("complete.primary.snapmirror.resync", "success"),
		COMPLETE_PRIMARY_SNAPMIRROR_RESYNC_FAILURE("complete.primary.snapmirror.resync", "failure"),

		COMPLETE_DIAGONAL_SNAPMIRROR_DESTROY_SUCCESS("complete.diagonal.snapmirror.destroy", "success"),
		COMPLETE_DIAGONAL_SNAPMIRROR_DESTROY_FAILURE("complete.diagonal.snapmirror.destroy", "failure"),

		/**
		 * These schedule-check types lack the complete. prefix, so their full names start with
		 * secondary. or primary. and their message keys must match those names in the file.
		 */
		SECONDARY_SNAPMIRROR_SCHEDULES_CHECK_FAILURE("secondary.snapmirror.schedules.check", "failure"),
		SECONDARY_SNAPMIRROR_SCHEDULES_CHECK_NOT_AVAILABLE("secondary.snapmirror.schedules.check", "not.available"),

		PRIMARY_SNAPMIRROR_SCHEDULES_CHECK_FAILURE("primary.snapmirror.schedules.check", "failure"),
			
		SECONDARY_SNAPMIRROR_SYNC_SCHEDULES_CHECK_FAILURE("secondary.snapmirror.sync.schedules.check", "failure"),
			
		COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_FAILURE("complete.snapmirror.state.status.check", "failure"),					
		COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_RELATIONSHIP_DOES_NOT_EXIST("complete.snapmirror.state.status.check", "relationship.does.not.exist"),
		COMPLETE_SNAPMIRROR_STATE_STATUS_CHECK_ZAPI_EXECUTION_EXCEPTION("complete.snapmirror.state.status.check", "zapi.execution.exception"),
		
		COMPLETE_STANDALONE_SNAPMIRROR_SCHEDULE_SET_FAILURE("complete.standalone.snapmirror.schedule.set", "failure"), 
		
		/**
		 * This type also has no complete. prefix; its message key is fetch.vol.lun.details.
		 */
		FETCH_VOL_LUN_DETAILS_FAILURE("fetch.vol.lun.details", "failure"),
		
		COMPLETE_PRIMARY_GET_SECONDARY_CLUSTER_INFO_ZAPI_EXECUTION_EXCEPTION("complete.primary.get.secondary.cluster.info", "zapi.execution.exception"),
		
		COMPLETE_PRIMARY_SET_SECONDARY_CLUSTER_SNAPMIRROR_REPLICATION_OPTION_ZAPI_EXECUTION_EXCEPTION("complete.primary.set.secondary.cluster.snapmirror.replication.option", "zapi.execution.exception"),
		
		COMPLETE_PRIMARY_RESET_SECONDARY_CLUSTER_SNAPMIRROR_REPLICATION_OPTION_ZAPI_EXECUTION_EXCEPTION("complete.primary.reset.secondary.cluster.snapmirror.replication.option", "zapi.execution.exception"),

		/**
		 * DEFAULT has empty keys and is kept out of the constructor loop, so it never becomes a
		 * stored entry.
		 */
		DEFAULT("", "");

		/**
		 * msgKey is the lookup key into both message maps; resultKey is what getResultEntry
		 * receives; name joins them and is the key in the base-class map.
		 */
		private final String msgKey;
		private final String resultKey;
		private final String name;

		/**
		 * Enum constructor, run once per constant when the enum is initialised; the three fields
		 * are final and never change afterwards.
		 */
		private ResultType(String msgKey, String resultKey) {
			this.msgKey = msgKey;
			this.resultKey = resultKey;
			// The name is computed once here. For example, complete.diagonal.snapmirror.break plus
			// failure.timeout gives complete.diagonal.snapmirror.break.failure.timeout.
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
	 * Fetches the entry the constructor stored for
	 * SECONDARY_SNAPMIRROR_SYNC_SCHEDULES_CHECK_FAILURE and applies the description text through
	 * withDescriptionOptions. The value returned by withDescriptionOptions is ignored, and this
	 * container is returned so calls can be chained. Because every non-DEFAULT type is registered
	 * at construction, the get finds an entry unless the map was altered afterwards.
	 */
	public CompleteResultContainer setSecondarySnapmirrorSyncSchedulesCheckFailureDescriptionOptions(
			String description) {
		getMapResultTypeToResultEntry()
				.get(ResultType.SECONDARY_SNAPMIRROR_SYNC_SCHEDULES_CHECK_FAILURE.getName())
				.withDescriptionOptions(description);
		return this;
	}

}
