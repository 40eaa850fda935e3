/*
 * Builds the set of result entries for a group of aggregate, RAID-group and aggregate-space
 * prechecks, then lets callers look up, acknowledge and add those entries through the ResultType
 * enum instead of raw strings. The constructor reads the parsed precheck messages file. For every
 * ResultType except DEFAULT, it resolves a ResultEntry for the given migration type and stores it
 * in the parent's map under the type's combined name. All the other methods turn a ResultType into
 * that name and pass it to the parent's string-keyed operations, so the name built in the enum
 * must match the key stored here.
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

public class CftRaidPrechecksResultContainer extends ResultContainer {
	
	/**
	 * Each constant pairs a message-group key with a result key inside that group. Many constants
	 * share a group, such as "aggregate.checks". The same result key can also occur in two groups:
	 * "zapi.execution.exception.7mode" appears under both the aggregate-count and RAID-group-count
	 * checks. Only the combined name is unique.
	 */
	public enum ResultType {
		AGGREGATE_CHECKS_SUCCESS("aggregate.checks", "success"),
		AGGREGATE_CHECKS_OFFLINE_AGGREGATE_DISKS("aggregate.checks", "offline.aggregate.disks"),
		AGGREGATE_CHECKS_PREFAILED_DISKS_WITH_SPARE("aggregate.checks", "prefailed.disks.with.spare"),
		AGGREGATE_CHECKS_PREFAILED_DISKS_WITHOUT_SPARE("aggregate.checks", "prefailed.disks.without.spare"),
		AGGREGATE_CHECKS_REPLACING_DISKS("aggregate.checks", "replacing.disks"),
		AGGREGATE_CHECKS_AGGREGATES_NOT_ONLINE("aggregate.checks", "aggregates.not.online"),
		AGGREGATE_CHECKS_AGGREGATES_IN_RECONSTRUCTION("aggregate.checks", "aggregates.in.reconstruction"),
		AGGREGATE_CHECKS_AGGREGATES_IN_IRONING("aggregate.checks", "aggregates.in.ironing"),
		AGGREGATE_CHECKS_AGGREGATES_IN_COPYING("aggregate.checks", "aggregates.in.copying"),
		AGGREGATE_CHECKS_GROWING_AGGREGATES("aggregate.checks", "growing.aggregates"),
		AGGREGATE_CHECKS_DEGRADED_AGGREGATES("aggregate.checks", "degraded.aggregates"),
		AGGREGATE_CHECKS_FOREIGN_AGGREGATES("aggregate.checks", "foreign.aggregates"),
		AGGREGATE_CHECKS_AGGREGATES_IN_SYNC_MIRROR("aggregate.checks", "aggregates.in.sync.mirror"),
		AGGREGATE_CHECKS_AGGREGATES_IN_32_BIT_FORMAT("aggregate.checks", "aggregates.in.32.bit.format"),
		AGGREGATE_CHECKS_AGGREGATES_UPGRADE_FROM_32_TO_64_BIT_IN_PROGRESS("aggregate.checks", "aggregates.upgrade.from.32.to.64.bit.in.progress"),
		AGGREGATE_CHECKS_SNAPLOCK_AGGREGATES("aggregate.checks", "snaplock.aggregates"),
		AGGREGATE_CHECKS_INCONSISTENT_AGGREGATES("aggregate.checks", "inconsistent.aggregates"),
		AGGREGATE_CHECKS_ZCS_AGGREGATES("aggregate.checks", "zcs.aggregates"),
		AGGREGATE_CHECKS_AGGREGATES_WITH_32BIT_SNAPSHOT("aggregate.checks", "aggregates.with.32bit.snapshot"),
		AGGREGATE_CHECKS_AGGREGATES_WITH_DUPLICATE_UUID("aggregate.checks", "aggregates.with.duplicate.uuid"),
		AGGREGATE_CHECKS_ZAPI_EXECUTION_EXCEPTION("aggregate.checks", "zapi.execution.exception"),
		AGGREGATE_CHECKS_ZAPI_EXECUTION_EXCEPTION_CLUSTER("aggregate.checks", "zapi.execution.exception.cluster"),
		AGGREGATE_COUNT_CHECK_AGGR_COUNT_EXCEEDING("aggregate.count.check", "aggr.count.exceeding"),
		AGGREGATE_COUNT_CHECK_ZAPI_EXECUTION_EXCEPTION_7MODE("aggregate.count.check", "zapi.execution.exception.7mode"),
		AGGREGATE_COUNT_CHECK_ZAPI_EXECUTION_EXCEPTION_CLUSTER_NODE("aggregate.count.check", "zapi.execution.exception.cluster.node"),
		RAID_GROUP_COUNT_CHECK_RAID_COUNT_EXCEEDING("raid.group.count.check", "raid.count.exceeding"),
		RAID_GROUP_COUNT_CHECK_ZAPI_EXECUTION_EXCEPTION_7MODE("raid.group.count.check", "zapi.execution.exception.7mode"),
		RAID_GROUP_COUNT_CHECK_ZAPI_EXECUTION_EXCEPTION_CLUSTER_NODE("raid.group.count.check", "zapi.execution.exception.cluster.node"),
		AGGR_FREE_SPACE_CHECK_AGGRS_USED_MORE_THAN_95_PERCENT("aggr.free.space.check", "aggrs.used.more.than.95.percent"),
		AGGR_FREE_SPACE_CHECK_LOGICAL_SPACE_USED_MORE_THAN_97_PERCENT_PLANNING_PRECHECK("aggr.free.space.check", "logical.space.used.more.than.97.percent.planning.precheck"),
		AGGR_FREE_SPACE_CHECK_LOGICAL_SPACE_USED_MORE_THAN_97_PERCENT_CUTOVER_PRECHECK("aggr.free.space.check", "logical.space.used.more.than.97.percent.cutover.precheck"),
		AGGR_FREE_SPACE_CHECK_PHYSICAL_SPACE_USED_MORE_THAN_89_PERCENT_AND_SNAPSHOT_SPILL_PLANNING_PRECHECK("aggr.free.space.check", "physical.space.used.more.than.89.percent.and.snapshot.spill.planning.precheck"),
		AGGR_FREE_SPACE_CHECK_PHYSICAL_SPACE_USED_MORE_THAN_89_PERCENT_AND_SNAPSHOT_SPILL_EXPORT_PRECHECK("aggr.free.space.check", "physical.space.used.more.than.89.percent.and.snapshot.spill.export.precheck"),
		AGGR_FREE_SPACE_CHECK_AGGRS_SNAPSHOT_SPILLED_MORE_THAN_4_PERCENT_PLANNING_PRECHECK("aggr.free.space.check", "aggrs.snapshot.spilled.more.than.4.percent.planning.precheck"),
		AGGR_FREE_SPACE_CHECK_AGGRS_SNAPSHOT_SPILLED_MORE_THAN_4_PERCENT_EXPORT_PRECHECK("aggr.free.space.check", "aggrs.snapshot.spilled.more.than.4.percent.export.precheck"),
		AGGR_FREE_SPACE_CHECK_AGGRS_USED_MORE_THAN_80_PERCENT("aggr.free.space.check", "aggrs.used.more.than.80.percent"),
		AGGR_FREE_SPACE_CHECK_GENERIC_MESSAGE_FOR_AGGR_SPACE("aggr.free.space.check", "generic.message.for.aggr.space"),
		AGGR_FREE_SPACE_CHECK_AGGR_WITH_SSD_FULL_MORE_THAN_95_PERCENT("aggr.free.space.check", "aggr.with.ssd.full.more.than.95.percent"),
		AGGR_FREE_SPACE_CHECK_FAILED_TO_VERIFY_SSD_SPACE("aggr.free.space.check", "failed.to.verify.ssd.space"),
		AGGR_FREE_SPACE_CHECK_FAILED_TO_VERIFY_AGGR_SPACE("aggr.free.space.check", "failed.to.verify.aggr.space"),
		AGGR_FREE_SPACE_CHECK_FAILED_TO_VERIFY_SNAPSHOT_SPILL("aggr.free.space.check", "failed.to.verify.snapshot.spill"),
		AGGR_FREE_SPACE_CHECK_ZAPI_EXECUTION_EXCEPTION("aggr.free.space.check", "zapi.execution.exception"),
		
		/**
		 * The constructor skips this member, so nothing is stored under its name, which is the
		 * string "." (an empty group key, a dot and an empty result key).
		 */
		DEFAULT("", ""); //DO NOT USE THIS ENUM MEMBER, DEFAULT ENUM MEMBER!!
		
		private final String msgKey;
		private final String resultKey;
		private final String name;
		
		ResultType(String msgKey, String resultKey) {
			this.msgKey = msgKey;
			this.resultKey = resultKey;
			// The key used in the parent map, for example "aggregate.count.check" + "." +
			// "aggr.count.exceeding" gives "aggregate.count.check.aggr.count.exceeding".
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
	
	public CftRaidPrechecksResultContainer(MigrationType migrationType) throws TransitionMessagesException {
		super();
		// The operational-message map and the options-precheck map both come from the same
		// precheck file type. A group key may appear in either map.
		Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_RAID_PRECHECKS).getOperationalMessageObject();
		Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_RAID_PRECHECKS).getOptionPrecheckObject();
		// Runs once per enum constant at construction, so every non-DEFAULT type has an entry
		// before any add or lookup call.
		for (ResultType resultType : ResultType.values()) {
			if (resultType != ResultType.DEFAULT) {
				// The operational map takes precedence. The options map is consulted only when the
				// operational map has no entry for the group key. If neither map has it, the
				// second get returns null and the chained call throws NullPointerException, so
				// every group key must be present in one of the two maps.
				if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
					// The entry is resolved per result key and migration type. Because combined
					// names are unique, no put here overwrites an earlier one.
					this.getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
				} else {
					this.getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
				}
			}
		}
	}

	/**
	 * Tests presence under the combined name in the parent's map.
	 */
	public boolean contains(ResultType resultType) {
		return this.contains(resultType.getName());
	}
	
	/**
	 * Same combined-name lookup as contains, returning the stored entry rather than a flag.
	 */
	public ResultEntry getResultEntry(ResultType resultType) {
		return this.getResultEntry(resultType.getName());
	}
	
	/**
	 * The acknowledgement flag is recorded under the same name before the entry is added, so the
	 * add already sees the acknowledgement state.
	 */
	public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
		this.acknowledge(resultType.getName(), acknowledged);
		return this.addResultEntry(resultType.getName());
	}
	
	/**
	 * Same acknowledge-then-add order as above, with one affected resource passed to the parent's
	 * add.
	 */
	public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
		this.acknowledge(resultType.getName(), acknowledged);
		return this.addResultEntry(resultType.getName(), acr);
	}
	
	/**
	 * Same order again, passing a list of affected resources.
	 */
	public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {
		this.acknowledge(resultType.getName(), acknowledged);
		return this.addResultEntry(resultType.getName(), acrList);
	}
	
	/**
	 * The overloads without an acknowledgement flag delegate straight to the parent's add and
	 * leave the acknowledgement state untouched.
	 */
	public ResultEntry addResultEntry(ResultType resultType) {
		return this.addResultEntry(resultType.getName());
	}
	
	public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
		return this.addResultEntry(resultType.getName(), acr);
	}
	
	public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
		return this.addResultEntry(resultType.getName(), acrList);
	}
	
	/**
	 * Always returns the DEFAULT sentinel, which has no entry in the map, whatever the container
	 * holds.
	 */
	public ResultType getResultTypes() {
		return ResultType.DEFAULT;
	}
}
