/*
 * Prepares the result entries for generic prechecks on 7-Mode controllers (controller version,
 * platform, HA pairing and vFiler units) from their own message file. During construction each
 * ResultType except DEFAULT is resolved to a ResultEntry. The entry comes from the
 * operational-message section matching its section key, or from the option-precheck section when
 * no operational section exists. It is stored under section key plus result key. Callers then use
 * the constant-based wrappers, which convert to that string key and hand off to ResultContainer.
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

public class CftGenericPrechecks7modeResultContainer extends ResultContainer {

    /**
     * Constants are grouped by section key: controller.version.check, controller.platform.check,
     * ha.checks with five outcomes and vfiler.checks with seven. The constructor visits them in
     * declaration order.
     */
    public enum ResultType {
        /**
         * Named entries join both keys with a dot, so this one is stored as
         * controller.version.check.failure.unsupported.version.
         */
        CONTROLLER_VERSION_CHECK_FAILURE_UNSUPPORTED_VERSION("controller.version.check",
            "failure.unsupported.version"),
        CONTROLLER_VERSION_CHECK_FAILURE_ZAPI_EXCEPTION("controller.version.check", "failure.zapi.exception"),
        CONTROLLER_PLATFORM_CHECK_FAILURE_UNSUPPORTED_PLATFORM("controller.platform.check",
            "failure.unsupported.platform"),
        /**
         * Shares the result key failure.zapi.exception with the version check, but its section
         * prefix keeps its map key separate.
         */
        CONTROLLER_PLATFORM_CHECK_FAILURE_ZAPI_EXCEPTION("controller.platform.check", "failure.zapi.exception"),
        HA_CHECKS_CONTROLLERS_ARE_NOT_HA_PARTNERS("ha.checks", "controllers.are.not.ha.partners"),
        HA_CHECKS_HA_IS_NOT_ENABLED_ON_CONTROLLERS("ha.checks", "ha.is.not.enabled.on.controllers"),
        HA_CHECKS_HA_STATE_IS_NOT_CONNECTED("ha.checks", "ha.state.is.not.connected"),
        HA_CHECKS_UNABLE_TO_FETCH_SYSTEM_INFO("ha.checks", "unable.to.fetch.system.info"),
        HA_CHECKS_UNABLE_TO_FETCH_CF_STATUS("ha.checks", "unable.to.fetch.cf.status"),
        VFILER_CHECKS_STOPPED_VFILER_UNITS("vfiler.checks", "stopped.vfiler.units"),
        VFILER_CHECKS_INCONSISTENT_VFILER_UNITS("vfiler.checks", "inconsistent.vfiler.units"),
        VFILER_CHECKS_DR_BACKUP_VFILER_UNITS("vfiler.checks", "dr.backup.vfiler.units"),
        VFILER_CHECKS_UNKNOWN_STATE_VFILER_UNITS("vfiler.checks", "unknown.state.vfiler.units"),
        VFILER_CHECKS_DELETED_RENAMED_VFILER_UNITS("vfiler.checks", "deleted.renamed.vfiler.units"),
        VFILER_CHECKS_NOT_MAPPED_VFILER_UNITS("vfiler.checks", "not.mapped.vfiler.units"),
        VFILER_CHECKS_ZAPI_EXECUTION_EXCEPTION("vfiler.checks", "zapi.execution.exception"),
        
        /**
         * Empty on both keys. It is excluded from loading and only returned by getResultTypes.
         */
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;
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

    public CftGenericPrechecks7modeResultContainer(final MigrationType migrationType) throws TransitionMessagesException {
        // The message file is parsed once for the operational sections and again for the option
        // precheck sections, both from CFT_GENERIC_PRECHECKS_7MODE.
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
            .parsePrecheckFile(JsonMessagesFileTypes.CFT_GENERIC_PRECHECKS_7MODE).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
            .parsePrecheckFile(JsonMessagesFileTypes.CFT_GENERIC_PRECHECKS_7MODE).getOptionPrecheckObject();

        for (ResultType resultType : ResultType.values()) {
	    if (resultType != ResultType.DEFAULT) {
		// The operational section wins when both maps know the section key. Otherwise the option
		// map must hold it, or no entry can be built for that constant.
		if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
		    this.getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey())
			    .getResultEntry(resultType.getResultKey(), migrationType));
		} else {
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
     * Returns whatever the base class holds under the constant's name, which the constructor
     * filled for every non-DEFAULT constant.
     */
    public ResultEntry getResultEntry(final ResultType resultType) {
	return getResultEntry(resultType.getName());
    }

    /**
     * Acknowledgement is set on the name first and the entry is added afterwards. The three
     * flagged overloads differ only in whether no resource, one resource or a list is attached.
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

    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }
}
