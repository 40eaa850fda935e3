/*
 * Builds the result entries used to report the pre-cutover step, read from the PRECUTOVER message
 * file and keyed by each constant's dotted name. Construction fills the map once, looking up each
 * non-DEFAULT constant first in the operational messages and then in the option prechecks. After
 * that, callers use the typed overloads, which forward the constant's name to the inherited
 * string-keyed methods. The setters attach description, message or corrective-action options to a
 * stored entry and return the container, so several can be chained before or between adds.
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

public class PrecutoverResultContainer extends ResultContainer {

    /**
     * Both maps come from separate parsePrecheckFile calls on the same file type. A parse failure
     * surfaces as TransitionMessagesException and no container is produced.
     */
    public PrecutoverResultContainer(MigrationType migrationType) throws TransitionMessagesException {

        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.PRECUTOVER).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.PRECUTOVER).getOptionPrecheckObject();
        
        // Visits constants in declaration order and writes one map key per constant name. A later
        // constant with an identical name would overwrite an earlier one, but every name below is
        // distinct.
        for(ResultType resultType : ResultType.values()) {
            
            // DEFAULT has no message behind it and is excluded, so nothing is ever stored for it.
            if(resultType != ResultType.DEFAULT) {

                // An operational definition takes precedence. Only when the operational map
                // returns null for the msgKey is the option precheck map consulted. A msgKey
                // absent from both gives a null there, and the chained getResultEntry call throws
                // NullPointerException during construction.
                if(operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
                
            }
            
        }
        
    }

    /**
     * Converts the constant to its dotted name so the check matches the keys written by the
     * constructor.
     */
    public boolean contains(ResultType resultType) {
        return contains(resultType.getName());
    }

    public ResultEntry getResultEntry(ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * Order matters: acknowledge is called with the type's name and flag first, then the inherited
     * add runs, and its result is returned as is.
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {

        acknowledge(resultType.getName(), acknowledged);
        ResultEntry resultEntry = addResultEntry(resultType.getName());

        return resultEntry;
        
    }

    /**
     * Same acknowledge-then-add order, carrying a single affected resource into the add.
     */
    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
        
        acknowledge(resultType.getName(), acknowledged);
        ResultEntry resultEntry = addResultEntry(resultType.getName(), acr);

        return resultEntry;
        
    }

    /**
     * Same acknowledge-then-add order, carrying a list of affected resources into a single add
     * call.
     */
    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {

        acknowledge(resultType.getName(), acknowledged);
        ResultEntry resultEntry = addResultEntry(resultType.getName(), acrList);

        return resultEntry;
        
    }

    /**
     * Plain add with no acknowledge call. The following two overloads take one resource or a list
     * the same way.
     */
    public ResultEntry addResultEntry(ResultType resultType) {
        ResultEntry resultEntry = addResultEntry(resultType.getName());

        return resultEntry;
    }

    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {

        ResultEntry resultEntry = addResultEntry(resultType.getName(), acr);

        return resultEntry;
        
    }

    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {

        ResultEntry resultEntry = addResultEntry(resultType.getName(), acrList);

        return resultEntry;
        
    }

    /**
     * Returns the DEFAULT constant every time, and DEFAULT has no map entry.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
        }

    /**
     * The 17 non-DEFAULT constants use four msgKeys. Constants that share a msgKey draw their
     * entries from the same message definition, each picking a different resultKey.
     */
    public enum ResultType {

        PRECUTOVER_MODE_MESSAGE_RO_TEST("precutover.mode.message", "ro.test"),
        PRECUTOVER_MODE_MESSAGE_RW_TEST("precutover.mode.message", "rw.test"),
        PRECUTOVER_SNAPMIRROR_RELATIONSHIP_STATUS_DOES_NOT_EXIST("precutover.snapmirror.relationship.status", "does.not.exist"),
        PRECUTOVER_SNAPMIRROR_RELATIONSHIP_STATUS_BROKEN_OFF("precutover.snapmirror.relationship.status", "broken.off"),
        PRECUTOVER_SNAPMIRROR_RESYNC_SUCCESS_ALL("precutover.snapmirror.resync", "success.all"),
        PRECUTOVER_SNAPMIRROR_RESYNC_SUCCESS_LIST("precutover.snapmirror.resync", "success.list"),
        PRECUTOVER_SNAPMIRROR_RESYNC_FAILURE_LIST("precutover.snapmirror.resync", "failure.list"),
        PRECUTOVER_SNAPMIRROR_RESYNC_ZAPI_EXECUTION_EXCEPTION_7MODE_STREAMS_INFO("precutover.snapmirror.resync", "zapi.execution.exception.7mode.streams.info"),
        PRECUTOVER_SNAPMIRROR_RESYNC_ZAPI_EXECUTION_EXCEPTION_CMODE_VOLUMES_STATUS("precutover.snapmirror.resync", "zapi.execution.exception.cmode.volumes.status"),
        PRECUTOVER_SNAPMIRROR_RESYNC_RESYNC_SCHEDULES("precutover.snapmirror.resync", "resync.schedules"),
        PRECUTOVER_SNAPMIRROR_RESYNC_NO_STREAMS("precutover.snapmirror.resync", "no.streams"),
        PRECUTOVER_SNAPMIRROR_RESYNC_SKIP_ALL("precutover.snapmirror.resync", "skip.all"),
        PRECUTOVER_SNAPMIRROR_RESYNC_SKIP("precutover.snapmirror.resync", "skip"),
        /**
         * These reuse resultKeys found under precutover.snapmirror.resync, such as success.all and
         * failure.list. Their names still differ because the msgKey differs:
         * snapmirror.resync.trigger.success.all versus precutover.snapmirror.resync.success.all.
         */
        SNAPMIRROR_RESYNC_TRIGGER_SUCCESS_ALL("snapmirror.resync.trigger", "success.all"),
        SNAPMIRROR_RESYNC_TRIGGER_SUCCESS_LIST("snapmirror.resync.trigger", "success.list"),
        SNAPMIRROR_RESYNC_TRIGGER_DELETED_RELATION_LIST("snapmirror.resync.trigger", "deleted.relation.list"),
        SNAPMIRROR_RESYNC_TRIGGER_FAILURE_LIST("snapmirror.resync.trigger", "failure.list"),
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;
        private final String name;

        /**
         * The name is msgKey, a dot, then resultKey. For example, precutover.mode.message with
         * ro.test gives precutover.mode.message.ro.test, the key used in the map and by contains,
         * getResultEntry and the add methods.
         */
        private ResultType(String msgKey, String resultKey) {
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

    /**
     * Sets one description option on the stored ro.test entry and returns this for chaining. The
     * entry exists because the constructor stores every non-DEFAULT type.
     */
    public PrecutoverResultContainer setPrecutoverModeMessageRoTestDescriptionOptions(String option1) {
        getMapResultTypeToResultEntry().get(ResultType.PRECUTOVER_MODE_MESSAGE_RO_TEST.getName()).withDescriptionOptions(option1);
        return this;
    }

    public PrecutoverResultContainer setPrecutoverModeMessageRwTestDescriptionOptions(String option1) {
        getMapResultTypeToResultEntry().get(ResultType.PRECUTOVER_MODE_MESSAGE_RW_TEST.getName()).withDescriptionOptions(option1);
        return this;
    }

    /**
     * Passes one corrective-action option to the failure.list entry under
     * precutover.snapmirror.resync, not to the trigger failure.list entry, which has its own
     * setter below.
     */
    public PrecutoverResultContainer setPrecutoverSnapmirrorResyncFailureListCorrectiveActionOptions(String option1) {
        getMapResultTypeToResultEntry().get(ResultType.PRECUTOVER_SNAPMIRROR_RESYNC_FAILURE_LIST.getName()).withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * The 7-mode streams exception entry takes two message options here and one corrective-action
     * option in the next setter. The two setters act on the same stored entry.
     */
    public PrecutoverResultContainer setPrecutoverSnapmirrorResyncZapiExecutionException7modeStreamsInfoMessageOptions(String option1, String option2) {
        getMapResultTypeToResultEntry().get(ResultType.PRECUTOVER_SNAPMIRROR_RESYNC_ZAPI_EXECUTION_EXCEPTION_7MODE_STREAMS_INFO.getName()).withMessageOptions(option1, option2);
        return this;
    }

    public PrecutoverResultContainer setPrecutoverSnapmirrorResyncZapiExecutionException7modeStreamsInfoCorrectiveActionOptions(String option1) {
        getMapResultTypeToResultEntry().get(ResultType.PRECUTOVER_SNAPMIRROR_RESYNC_ZAPI_EXECUTION_EXCEPTION_7MODE_STREAMS_INFO.getName()).withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * The C-mode volumes status exception follows the same pattern: two message options here, one
     * corrective-action option next.
     */
    public PrecutoverResultContainer setPrecutoverSnapmirrorResyncZapiExecutionExceptionCmodeVolumesStatusMessageOptions(String option1, String option2) {
        getMapResultTypeToResultEntry().get(ResultType.PRECUTOVER_SNAPMIRROR_RESYNC_ZAPI_EXECUTION_EXCEPTION_CMODE_VOLUMES_STATUS.getName()).withMessageOptions(option1, option2);
        return this;
    }

    public PrecutoverResultContainer setPrecutoverSnapmirrorResyncZapiExecutionExceptionCmodeVolumesStatusCorrectiveActionOptions(String option1) {
        getMapResultTypeToResultEntry().get(ResultType.PRECUTOVER_SNAPMIRROR_RESYNC_ZAPI_EXECUTION_EXCEPTION_CMODE_VOLUMES_STATUS.getName()).withCorrectiveActionOptions(option1);
        return this;
    }

    public PrecutoverResultContainer setPrecutoverSnapmirrorResyncNoStreamsCorrectiveActionOptions(String option1) {
        getMapResultTypeToResultEntry().get(ResultType.PRECUTOVER_SNAPMIRROR_RESYNC_NO_STREAMS.getName()).withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * Targets snapmirror.resync.trigger.failure.list, the key built from the trigger msgKey.
     */
    public PrecutoverResultContainer setSnapmirrorResyncTriggerFailureListCorrectiveActionOptions(String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SNAPMIRROR_RESYNC_TRIGGER_FAILURE_LIST.getName()).withCorrectiveActionOptions(option1);
        return this;
    }

}
