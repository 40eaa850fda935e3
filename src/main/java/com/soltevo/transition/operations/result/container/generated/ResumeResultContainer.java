/*
 * Builds the registry of resume result entries that a resume job reports through, keyed by a
 * dotted name made of a message key and a result key. The constructor walks the ResultType
 * constants. For each one it takes the matching entry from the RESUME message file, using the
 * operational message map if it has the message key and the options map if not. It stores that
 * entry in the base class map under the constant's name. The typed methods then turn a ResultType
 * into that name and hand it to the string-keyed methods of ResultContainer. Some of them first
 * pass an acknowledged flag to acknowledge().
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

public class ResumeResultContainer extends ResultContainer{

    /**
     * Every constant except DEFAULT gets exactly one map entry here, so lookups and adds by a
     * ResultType find a prepared entry once construction has finished. The migration type is
     * passed to each getResultEntry call, so the same keys can yield different entries for
     * different migration types.
     */
    public ResumeResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.RESUME).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.RESUME).getOptionPrecheckObject();
        for(ResumeResultContainer.ResultType resultType : ResumeResultContainer.ResultType.values()) {
            if(resultType != ResultType.DEFAULT){
                // The operational map takes precedence. The options map is only consulted when the
                // operational map has no object for the message key. If the key is in neither map,
                // the options lookup returns null and the call on it throws NullPointerException,
                // which aborts construction.
                if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
            }
        }
    }

    public boolean contains(ResumeResultContainer.ResultType resultType){
        return contains(resultType.getName());
    }

    public ResultEntry getResultEntry(ResumeResultContainer.ResultType resultType){
        return getResultEntry(resultType.getName());
    }

    /**
     * acknowledge() runs before the entry is added, so the acknowledged state for this name is set
     * by the time addResultEntry uses it.
     */
    public ResultEntry addResultEntry(ResumeResultContainer.ResultType resultType, boolean acknowledged){
        acknowledge(resultType.getName(),acknowledged);
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResumeResultContainer.ResultType resultType, AffectedCommonResource acr, boolean acknowledged){
        acknowledge(resultType.getName(),acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    public  ResultEntry addResultEntry(ResumeResultContainer.ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {
        acknowledge(resultType.getName(),acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * This overload and the two below it never call acknowledge(), so any acknowledged state the
     * base class holds for the name is left as it was.
     */
    public ResultEntry addResultEntry(ResumeResultContainer.ResultType resultType){
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResumeResultContainer.ResultType resultType, AffectedCommonResource acr){
        return addResultEntry(resultType.getName(), acr);
    }

    public  ResultEntry addResultEntry(ResumeResultContainer.ResultType resultType, List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Returns the DEFAULT sentinel rather than a collection of types. DEFAULT never has a registry
     * entry, because the constructor skips it.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }


    /**
     * Each constant pairs a message key, which selects an object in the RESUME message file, with
     * a result key, which selects a result within that object.
     */
    public static enum ResultType {
        /* Results Entry for PreCheck msg key resume.volume.transition are defined */
        RESUME_VOLUME_TRANSITION_SUCCESS_ALL_RESUMED("resume.volume.transition", "success.all.resumed"),
        RESUME_VOLUME_TRANSITION_SUCCESS("resume.volume.transition", "success"),
        RESUME_VOLUME_TRANSITION_FAILURE("resume.volume.transition", "failure"),
        RESUME_VOLUME_TRANSITION_FAILURE_RELATIONSHIP_ENTRY_INVALID("resume.volume.transition", "failure.relationship.entry.invalid"),
        RESUME_VOLUME_TRANSITION_FAILURE_ZAPI_EXCEPTION("resume.volume.transition", "failure.zapi.exception"),

        DEFAULT("", "");

        ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // The name is the message key and the result key joined by a dot. For example,
            // RESUME_VOLUME_TRANSITION_FAILURE becomes "resume.volume.transition.failure", which
            // is the key used in the registry map.
            this.name = msgKey + "." + resultKey;
        }

        private final String msgKey;
        private final String resultKey;
        private final String name;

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

    /* add corective action options for keys defined in PreCheck and ResultEntry  */
    public ResumeResultContainer setResumeVolumeTransitionFailureZapiExceptionCorrectiveActionOptions(String option) {
        // The entry for this name was stored by the constructor, so get() finds it. The option is
        // wrapped in a one-element array, and the method returns this so that calls can be
        // chained.
        getMapResultTypeToResultEntry().get(ResultType.RESUME_VOLUME_TRANSITION_FAILURE_ZAPI_EXCEPTION.getName()).withCorrectiveActionOptions(new Object[]{option});
        return this;
    }

}
