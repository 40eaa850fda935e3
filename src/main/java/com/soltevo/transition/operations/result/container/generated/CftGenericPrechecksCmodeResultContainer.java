/*
 * Loads the result entries for generic prechecks against a clustered (C-mode) target: project
 * cluster info, cluster version, platform, AFS, HA, data volumes, SVMs, SVM types, volumes and
 * node precommit status. The constructor reads the matching message file and registers one
 * ResultEntry per ResultType except DEFAULT. Each entry is keyed by its section key and result key
 * joined with a dot, and is found in the operational-message map or, failing that, in the
 * option-precheck map. The remaining methods accept a constant, translate it to that key and
 * forward to the String-based ResultContainer methods.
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

public class CftGenericPrechecksCmodeResultContainer extends ResultContainer {

    public enum ResultType {
	/**
	 * Constants pair a section key with a result key. The pairs must match the message file's
	 * layout, because the constructor uses them as lookups into it.
	 */
	CHECK_CLUSTER_INFO_IN_PROJECT_FAILURE_CLUSTER_INFO_NOT_ADDED("check.cluster.info.in.project",
		"failure.cluster.info.not.added"),
	CHECK_CLUSTER_NODE_INFO_IN_PROJECT_FAILURE_NODE_MAPPING_INFO_NOT_ADDED("check.cluster.node.info.in.project",
		"failure.node.mapping.info.not.added"),
	/**
	 * Several constants share one source line from here on. Each is still a separate value visited
	 * by the constructor loop.
	 */
	CLUSTER_VERSION_CHECK_FAILURE_NOT_CDOT("cluster.version.check", "failure.not.cdot"), CLUSTER_VERSION_CHECK_FAILURE_UNSUPPORTED_VERSION(
		"cluster.version.check", "failure.unsupported.version"),
	CLUSTER_VERSION_CHECK_FAILURE_ZAPI_EXCEPTION("cluster.version.check", "failure.zapi.exception"), PLATFORM_CHECK_FAILURE_PLATFORM_NOT_SUPPORTED(
		"platform.check", "failure.platform.not.supported"), PLATFORM_CHECK_FAILURE_UNABLE_TO_FETCH_PLATFORM_INFO("platform.check",
			    "failure.unable.to.fetch.platform.info"), AFS_CHECK_FAILURE_NODE_IS_AFS("afs.check", "failure.node.is.afs"),
	/**
	 * The result keys zapi.exception.7mode and zapi.exception.cmode keep these two afs.check
	 * outcomes apart, for example afs.check.zapi.exception.7mode.
	 */
	AFS_CHECK_ZAPI_EXCEPTION_7MODE("afs.check", "zapi.exception.7mode"), AFS_CHECK_ZAPI_EXCEPTION_CMODE("afs.check", "zapi.exception.cmode"),
	HA_CHECKS_NODES_ARE_NOT_HA_PARTNERS("ha.checks", "nodes.are.not.ha.partners"), HA_CHECKS_HA_IS_NOT_ENABLED_ON_NODES("ha.checks",
		    "ha.is.not.enabled.on.nodes"), HA_CHECKS_HA_STATE_IS_NOT_CONNECTED("ha.checks", "ha.state.is.not.connected"),
	HA_CHECKS_UNABLE_TO_FETCH_CF_STATUS("ha.checks", "unable.to.fetch.cf.status"), DATA_VOLUME_CHECK_FAILURE_DATA_VOLUME_EXISTS("data.volume.check",
		    "failure.data.volume.exists"), DATA_VOLUME_CHECK_FAILURE_ZAPI_EXECUTION_EXCEPTION_CMODE("data.volume.check",
			    "failure.zapi.execution.exception.cmode"),
	/**
	 * The svm.check section holds nine outcomes, covering existence, state, root aggregate and
	 * root volume checks.
	 */
	SVM_CHECK_FAILURE_SVMS_NOT_EXISTING_ON_CLUSTER("svm.check", "failure.svms.not.existing.on.cluster"), SVM_CHECK_FAILURE_UNABLE_TO_FETCH_SVM_INFO_LIST(
		    "svm.check", "failure.unable.to.fetch.svm.info.list"), SVM_CHECK_FAILURE_SVM_STATE_IS_NOT_RUNNING("svm.check",
			    "failure.svm.state.is.not.running"), SVM_CHECK_FAILURE_SVM_ROOT_AGGR_DOES_NOT_EXIST("svm.check",
				    "failure.svm.root.aggr.does.not.exist"),
	SVM_CHECK_FAILURE_SVM_ROOT_AGGR_IS_NOT_ONLINE("svm.check", "failure.svm.root.aggr.is.not.online"), SVM_CHECK_FAILURE_UNABLE_TO_FETCH_ROOT_AGGR_STATUS(
		    "svm.check", "failure.unable.to.fetch.root.aggr.status"),
	SVM_CHECK_FAILURE_SVM_ROOT_VOL_DOES_NOT_EXIST("svm.check", "failure.svm.root.vol.does.not.exist"), SVM_CHECK_FAILURE_SVM_ROOT_VOL_IS_NOT_ONLINE(
		    "svm.check", "failure.svm.root.vol.is.not.online"),
	/**
	 * svm.type.check is a separate section from svm.check, so both sections are looked up
	 * independently in the message maps.
	 */
	SVM_CHECK_FAILURE_UNABLE_TO_FETCH_ROOT_VOL_STATUS("svm.check", "failure.unable.to.fetch.root.vol.status"), SVM_TYPE_CHECK_FAILURE_SVM_IS_REPOSITORY(
		    "svm.type.check", "failure.svm.is.repository"), SVM_TYPE_CHECK_FAILURE_SVM_IS_SYNC_DEST("svm.type.check", "failure.svm.is.sync.dest"),
	SVM_TYPE_CHECK_FAILURE_SVM_IS_DP_DEST("svm.type.check", "failure.svm.is.dp.dest"), SVM_TYPE_CHECK_FAILURE_SVM_TYPE_IS_NOT_DATA("svm.type.check",
		    "failure.svm.type.is.not.data"),
	VOLUME_CHECK_FAILURE_ANOTHER_VOLUME_WITH_SAME_NAME_EXISTS("volume.check", "failure.another.volume.with.same.name.exists"),
	VOLUME_CHECK_FAILURE_UNABLE_TO_FETCH_VOLUME_INFO_FOR_SVM("volume.check", "failure.unable.to.fetch.volume.info.for.svm"), 
	NODES_PRECOMMIT_STATUS_ALREADY_IN_PRECOMMIT("nodes.precommit.status", "already.in.precommit"),
	NODES_PRECOMMIT_STATUS_ZAPI_EXECUTION_EXCEPTION("nodes.precommit.status", "zapi.execution.exception"),
	
	/**
	 * Carries empty keys, is never loaded into the map and is used only as the return value of
	 * getResultTypes.
	 */
	DEFAULT("", "");

	private final String msgKey;
	private final String resultKey;
	/**
	 * Map key for this constant; for example, NODES_PRECOMMIT_STATUS_ALREADY_IN_PRECOMMIT is
	 * stored as nodes.precommit.status.already.in.precommit.
	 */
	private final String name;

	private ResultType(final String msgKey, final String resultKey) {
	    this.msgKey = msgKey;
	    this.resultKey = resultKey;
	    this.name = msgKey + "." + resultKey;
	}

	public String getMsgKey() {
	    return this.msgKey;
	}

	public String getResultKey() {
	    return this.resultKey;
	}

	public String getName() {
	    return this.name;
	}
    }

    public CftGenericPrechecksCmodeResultContainer(final MigrationType migrationType) throws TransitionMessagesException {
	// Both lookups parse CFT_GENERIC_PRECHECKS_CMODE. One returns the operational message sections
	// and the other the option precheck sections.
	Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
		.parsePrecheckFile(JsonMessagesFileTypes.CFT_GENERIC_PRECHECKS_CMODE).getOperationalMessageObject();
	Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
		.parsePrecheckFile(JsonMessagesFileTypes.CFT_GENERIC_PRECHECKS_CMODE).getOptionPrecheckObject();

	for (ResultType resultType : ResultType.values()) {
	    if (resultType != ResultType.DEFAULT) {
		// When the operational map has no entry for the section key, the option map is used. Each
		// section key must be present in one of them for this to produce an entry.
		if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
		    this.getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey())
			    .getResultEntry(resultType.getResultKey(), migrationType));
		} else {
		    // An operational section found here takes precedence over any option section with the
		    // same key.
		    this.getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey())
			    .getResultEntry(resultType.getResultKey(), migrationType));
		}
	    }
	}
    }

    public boolean contains(final ResultType resultType) {
	return contains(resultType.getName());
    }

    /**
     * Reads back the entry registered under the constant's name during construction.
     */
    public ResultEntry getResultEntry(final ResultType resultType) {
	return getResultEntry(resultType.getName());
    }

    /**
     * Marks the name acknowledged or not before adding. Unflagged overloads add without touching
     * the acknowledgement.
     */
    public ResultEntry addResultEntry(final ResultType resultType, final boolean acknowledged) {
	acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }
    
    public ResultEntry addResultEntry(final ResultType resultType, final AffectedCommonResource acr, final boolean acknowledged) {
	acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }
    
    public ResultEntry addResultEntry(final ResultType resultType, final List<AffectedCommonResource> acrList, final boolean acknowledged) {
	acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    public ResultEntry addResultEntry(final ResultType resultType) {
	return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(final ResultType resultType, final AffectedCommonResource acr) {
	return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(final ResultType resultType, final List<AffectedCommonResource> acrList) {
	return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Gives back the DEFAULT constant, not a list of the available types.
     */
    public ResultType getResultTypes() {
	return ResultType.DEFAULT;
    }
}
