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

/**
 * Result container for the failures shared by all areas, filled from the generic ZAPI exception
 * messages file. Other containers take its ResultType constants in their own addResultEntry
 * overloads, so that these results are printed along with their area's results.
 */
public class GenericZapiExceptionResultContainer extends ResultContainer {

    /**
     * Each constant pairs a message-group key with a result key inside that group.
     */
    public static enum ResultType {
        /**
         * The only constant that gets an entry. Its name, "file.parsing" plus "." plus
         * "no.such.element.exception", is also registered in CifsResultContainer from the same
         * file.
         */
        FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION("file.parsing", "no.such.element.exception"),

        /**
         * Sentinel with empty keys; never registered by the constructor and returned by
         * getResultTypes.
         */
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;
        private final String name;

        private ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // The name joins the two keys with a dot. For example, "file.parsing" and
            // "no.such.element.exception" give "file.parsing.no.such.element.exception".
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
     * This file is also read by other containers that take these constants in their own
     * addResultEntry overloads.
     */
    public GenericZapiExceptionResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(
                JsonMessagesFileTypes.GENERIC_ZAPI_EXCEPTION).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(
                JsonMessagesFileTypes.GENERIC_ZAPI_EXCEPTION).getOptionPrecheckObject();
        for (ResultType resultType : ResultType.values()) {
            if (resultType != ResultType.DEFAULT) {
                // The operational map is checked first; the options map is only a fallback.
                if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    // Reached when the operational map has no such group. If the options map has
                    // none either, this line throws NullPointerException, and the constructor
                    // fails.
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),
                                    migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(
                                    resultType.getResultKey(), migrationType));
                }
            }
        }
    }

    /**
     * Looks the type up by its composed name, the same key the constructor registers it under.
     */
    public boolean contains(ResultType resultType) {
        return contains(resultType.getName());
    }

    public ResultEntry getResultEntry(ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * The acknowledgement flag is recorded under the type's name before the entry is added.
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList,
            boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Without a flag, no acknowledge call is made, so an acknowledgement state already recorded
     * for the name is not touched.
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
     * Always returns DEFAULT, whatever the container holds.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }
}
