/*
 * Builds a set of pause-step result entries keyed by a dotted name, and lets callers record
 * results by enum constant instead of by string. The constructor reads the PAUSE message file. For
 * each ResultType except DEFAULT it picks a message definition by msgKey and asks it for the entry
 * that matches resultKey and the migration type. The typed methods turn a constant into its name
 * and forward to the string-keyed methods inherited from ResultContainer. The setters fill
 * placeholder options on stored entries and return this, so calls can chain.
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

public class PauseResultContainer extends ResultContainer {

    /**
     * parsePrecheckFile is called once for each map, and both maps are fetched before the loop. A
     * TransitionMessagesException from parsing stops construction.
     */
    public PauseResultContainer(MigrationType migrationType) throws TransitionMessagesException {

        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.PAUSE).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.PAUSE).getOptionPrecheckObject();
        
        // Constants are visited in declaration order. Each put uses the constant's name, so each
        // non-DEFAULT constant with a distinct name gets its own key.
        for(ResultType resultType : ResultType.values()) {
            
            // DEFAULT is skipped, so the map never holds an entry for it.
            if(resultType != ResultType.DEFAULT) {

                // The operational map wins when it has the msgKey, and the options map is used
                // only when that lookup is null. If neither map has the key, the options lookup is
                // also null and the call on it throws NullPointerException, which aborts
                // construction. For PAUSE_VOLUME_QUIESE_FAILURE the lookup key is
                // pause.volume.quiese and the stored key is pause.volume.quiese.failure.
                if(operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
                
            }
            
        }
        
    }

    /**
     * Checks by the dotted name, which is the same key the constructor and the add methods use.
     */
    public boolean contains(ResultType resultType) {
        return contains(resultType.getName());
    }

    public ResultEntry getResultEntry(ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * Passes the flag to the inherited acknowledge under the type's name before adding the entry,
     * then returns whatever the inherited add returns.
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {

        acknowledge(resultType.getName(), acknowledged);
        ResultEntry resultEntry = addResultEntry(resultType.getName());

        return resultEntry;
        
    }

    /**
     * Same order as the flag-only overload, with one affected resource passed on to the add.
     */
    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
        
        acknowledge(resultType.getName(), acknowledged);
        ResultEntry resultEntry = addResultEntry(resultType.getName(), acr);

        return resultEntry;
        
    }

    /**
     * Same order again, but the whole list of affected resources is passed on in a single add.
     */
    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {

        acknowledge(resultType.getName(), acknowledged);
        ResultEntry resultEntry = addResultEntry(resultType.getName(), acrList);

        return resultEntry;
        
    }

    /**
     * Adds without calling acknowledge. The two overloads below mirror the acknowledged ones in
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
     * Always returns the DEFAULT constant, which the constructor leaves without an entry.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
        }

    /**
     * Each constant pairs a msgKey, which selects a message definition in the parsed file, with a
     * resultKey, which selects one result inside that definition. All seven non-DEFAULT constants
     * here share one msgKey.
     */
    public enum ResultType {

        //to add Result type add second param to pause_volume_quiese_
        PAUSE_VOLUME_QUIESE_SUCCESS_ALL_PAUSED("pause.volume.quiese", "success.all.paused"),
        PAUSE_VOLUME_QUIESE_SUCCESS("pause.volume.quiese", "success"),
        PAUSE_VOLUME_QUIESE_FAILURE("pause.volume.quiese", "failure"),
        PAUSE_VOLUME_QUIESE_FAILURE_RELATIONSHIP_ENTRY_INVALID("pause.volume.quiese", "failure.relationship.entry.invalid"),
        PAUSE_VOLUME_QUIESE_FAILURE_ZAPI_EXCEPTION("pause.volume.quiese", "failure.zapi.exception"),
        PAUSE_VOLUME_QUIESE_IGNORE_PAUSE("pause.volume.quiese", "ignore.pause"),
        PAUSE_VOLUME_QUIESE_ZAPI_EXECUTION_EXCEPTION("pause.volume.quiese", "zapi.execution.exception"),
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;
        private final String name;

        /**
         * name joins the two keys with a dot: pause.volume.quiese and ignore.pause give
         * pause.volume.quiese.ignore.pause. That string is the map key for every lookup in this
         * container.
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
     * Fills two corrective-action placeholders on the entry that the constructor stored for this
     * type, and returns this so setters can be chained.
     */
    public PauseResultContainer setPauseVolumeQuieseFailureZapiExceptionCorrectiveActionOptions(String option1, String option2) {
        getMapResultTypeToResultEntry().get(ResultType.PAUSE_VOLUME_QUIESE_FAILURE_ZAPI_EXCEPTION.getName()).withCorrectiveActionOptions(option1, option2);
        return this;
    }

    public PauseResultContainer setPauseVolumeQuieseIgnorePauseCorrectiveActionOptions(String option1, String option2) {
        getMapResultTypeToResultEntry().get(ResultType.PAUSE_VOLUME_QUIESE_IGNORE_PAUSE.getName()).withCorrectiveActionOptions(option1, option2);
        return this;
    }

    /**
     * Here the two options go to the message text instead of the corrective action.
     */
    public PauseResultContainer setPauseVolumeQuieseZapiExecutionExceptionMessageOptions(String option1, String option2) {
        getMapResultTypeToResultEntry().get(ResultType.PAUSE_VOLUME_QUIESE_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(option1, option2);
        return this;
    }

}
