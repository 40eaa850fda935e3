/*
 * Holds the stream-management result entries for one migration type, built from the
 * STREAM_MANAGEMENT precheck message file. With a single real constant besides DEFAULT, the
 * inherited map ends up with exactly one entry, keyed "stream.manager.disable.failure". Callers
 * use the ResultType overloads, which map a constant to that key and delegate to the string-keyed
 * ResultContainer methods.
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

public class StreamManagementResultContainer extends ResultContainer {

    /**
     * The operational-message map is searched first and the option-precheck map only as a
     * fallback. STREAM_MANAGER_DISABLE_FAILURE therefore has to appear in one of them, or the
     * fallback lookup yields null and the call on it fails, aborting construction.
     */
    public StreamManagementResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.STREAM_MANAGEMENT).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.STREAM_MANAGEMENT).getOptionPrecheckObject();

        for (ResultType resultType : ResultType.values()) {
            // DEFAULT gets no entry, so using it with contains or getResultEntry looks up a name
            // that was never stored.
            if (resultType != ResultType.DEFAULT) {
                if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
            }
        }
    }

    public enum ResultType {

        /**
         * Its map key is "stream.manager.disable" + "." + "failure", the same string that
         * contains, getResultEntry and addResultEntry build from it.
         */
        STREAM_MANAGER_DISABLE_FAILURE("stream.manager.disable", "failure"),
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;
        private final String name;

        ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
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

    public boolean contains(ResultType resultType) {
        return contains(resultType.getName());
    }

    public ResultEntry getResultEntry(ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * The flag is set under the constant's name first, then the entry is added under that same
     * name.
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Same as the flagged variant but with no acknowledge call before adding.
     */
    public ResultEntry addResultEntry(ResultType resultType) {
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
        return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }


    /**
     * Always returns the DEFAULT constant, not anything read from the map.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }

}
