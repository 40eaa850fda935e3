/*
 * Holds the result entries for the 7-mode role check of the RBAC step, built from the RBAC message
 * file when the container is created. Each of the two non-DEFAULT constants is resolved through
 * the operational messages, or the option prechecks when the operational map lacks its msgKey. The
 * entry is stored under the constant's dotted name. Typed overloads translate a constant into that
 * name and delegate to ResultContainer, and the setters put formatting options onto the stored
 * entries, returning this for chaining.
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

public class RbacResultContainer extends ResultContainer {

    /**
     * Calls parsePrecheckFile for RBAC twice, once per map. Any TransitionMessagesException from
     * parsing propagates to the caller.
     */
    public RbacResultContainer(MigrationType migrationType) throws TransitionMessagesException {

        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.RBAC).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.RBAC).getOptionPrecheckObject();
        
        // Runs once per constant in declaration order, storing each entry under its name.
        for(ResultType resultType : ResultType.values()) {
            
            // Excludes DEFAULT, so the finished map has exactly two keys when the names differ, as
            // they do here.
            if(resultType != ResultType.DEFAULT) {

                // Both constants share the msgKey rbac.precheck.7mode.role, so both come from the
                // same map. If that key is in neither map, the options lookup is null and
                // construction fails with NullPointerException.
                if(operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
                
            }
            
        }
        
    }

    /**
     * Tests by dotted name, the same key the constructor used.
     */
    public boolean contains(ResultType resultType) {
        return contains(resultType.getName());
    }

    public ResultEntry getResultEntry(ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * Marks the acknowledged flag for the name before adding, then returns the entry from the
     * inherited add.
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {

        acknowledge(resultType.getName(), acknowledged);
        ResultEntry resultEntry = addResultEntry(resultType.getName());

        return resultEntry;
        
    }

    /**
     * Acknowledges first, then adds with one affected resource.
     */
    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
        
        acknowledge(resultType.getName(), acknowledged);
        ResultEntry resultEntry = addResultEntry(resultType.getName(), acr);

        return resultEntry;
        
    }

    /**
     * Acknowledges first, then adds with the full resource list in one call.
     */
    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {

        acknowledge(resultType.getName(), acknowledged);
        ResultEntry resultEntry = addResultEntry(resultType.getName(), acrList);

        return resultEntry;
        
    }

    /**
     * Adds with no acknowledge step. The next two overloads do the same for one resource or a
     * list.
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
     * Returns the DEFAULT constant in every call, a value with no stored entry.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
        }

    public enum ResultType {

        //to add Result type add second param to rbac_precheck_7mode_role_
        RBAC_PRECHECK_7MODE_ROLE_FAILURE("rbac.precheck.7mode.role", "failure"),
        RBAC_PRECHECK_7MODE_ROLE_ZAPI_EXECUTION_EXCEPTION("rbac.precheck.7mode.role", "zapi.execution.exception"),
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;
        private final String name;

        /**
         * Builds the key as msgKey plus a dot plus resultKey. For example,
         * rbac.precheck.7mode.role and failure give rbac.precheck.7mode.role.failure.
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
     * Adds one description option to the stored failure entry and returns this. The next setter
     * adds one message option to that same entry.
     */
    public RbacResultContainer setRbacPrecheck7modeRoleFailureDescriptionOptions(String option1) {
        getMapResultTypeToResultEntry().get(ResultType.RBAC_PRECHECK_7MODE_ROLE_FAILURE.getName()).withDescriptionOptions(option1);
        return this;
    }

    public RbacResultContainer setRbacPrecheck7modeRoleFailureMessageOptions(String option1) {
        getMapResultTypeToResultEntry().get(ResultType.RBAC_PRECHECK_7MODE_ROLE_FAILURE.getName()).withMessageOptions(option1);
        return this;
    }

    /**
     * Description and message options go to the zapi.execution.exception entry, not the failure
     * entry.
     */
    public RbacResultContainer setRbacPrecheck7modeRoleZapiExecutionExceptionDescriptionOptions(String option1) {
        getMapResultTypeToResultEntry().get(ResultType.RBAC_PRECHECK_7MODE_ROLE_ZAPI_EXECUTION_EXCEPTION.getName()).withDescriptionOptions(option1);
        return this;
    }

    /**
     * This entry takes three message options, unlike the other setters in this container, which
     * each take one.
     */
    public RbacResultContainer setRbacPrecheck7modeRoleZapiExecutionExceptionMessageOptions(String option1, String option2, String option3) {
        getMapResultTypeToResultEntry().get(ResultType.RBAC_PRECHECK_7MODE_ROLE_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(option1, option2, option3);
        return this;
    }

}
