/*
 * Builds, for one migration type, the set of storage-step result entries, one for each ResultType
 * constant except DEFAULT. The constructor parses the STORAGE precheck message file and reads two
 * maps from it: operational messages and option-precheck messages. It stores each constant's
 * ResultEntry in the inherited map under the constant's name. The typed overloads below turn a
 * constant into that same name and pass it to the string-keyed ResultContainer methods, so storage
 * and lookup use one key.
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

public class StorageResultContainer extends ResultContainer {

    /**
     * Each non-DEFAULT msgKey has to be present in one of the two parsed maps. The operational map
     * is checked first, so it wins when a key is in both, and a key found in neither ends in a
     * call on null.
     */
    public StorageResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.STORAGE).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.STORAGE).getOptionPrecheckObject();

        for (ResultType resultType : ResultType.values()) {
            // DEFAULT is skipped here, so the map never holds an entry for it.
            if (resultType != ResultType.DEFAULT) {
                if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    // For example, STORAGE_INFORMATION_COLLECT_CLUSTER_SUCCESS finds no
                    // operational entry, takes the option info for
                    // "storage.information.collect.cluster", asks it for result key "success"
                    // under the given migration type, and stores the result as
                    // "storage.information.collect.cluster.success".
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
            }
        }
    }

    /**
     * Each constant pairs a message key from the STORAGE file with a result key inside that
     * message. Several constants share a msgKey and differ only in resultKey, which keeps their
     * names distinct as map keys.
     */
    public enum ResultType {

        STORAGE_INFORMATION_COLLECT_7MODE_SUCCESS("storage.information.collect.7mode", "success"),
        STORAGE_INFORMATION_COLLECT_7MODE_ZAPI_EXECUTION_EXCEPTION_DISK("storage.information.collect.7mode",
                "zapi.execution.exception.disk"),
        STORAGE_INFORMATION_COLLECT_7MODE_ZAPI_EXECUTION_EXCEPTION_SHELF("storage.information.collect.7mode",
                "zapi.execution.exception.shelf"),
        STORAGE_INFORMATION_COLLECT_7MODE_ZAPI_EXECUTION_EXCEPTION_ADAPTER("storage.information.collect.7mode",
                "zapi.execution.exception.adapter"),
        STORAGE_INFORMATION_COLLECT_CLUSTER_SUCCESS("storage.information.collect.cluster", "success"),
        STORAGE_INFORMATION_COLLECT_CLUSTER_ZAPI_EXECUTION_EXCEPTION_DISK("storage.information.collect.cluster",
                "zapi.execution.exception.disk"),
        STORAGE_INFORMATION_COLLECT_CLUSTER_ZAPI_EXECUTION_EXCEPTION_SHELF("storage.information.collect.cluster",
                "zapi.execution.exception.shelf"),
        DISABLE_DISK_AUTOASSIGN_CLUSTER_SUCCESS("disable.disk.autoassign.cluster", "success"),
        DISABLE_DISK_AUTOASSIGN_CLUSTER_ZAPI_EXECUTION_EXCEPTION("disable.disk.autoassign.cluster",
                "zapi.execution.exception"),
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;
        private final String name;

        ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // The name joins the two keys with a dot: "disable.disk.autoassign.cluster" and
            // "zapi.execution.exception" give
            // "disable.disk.autoassign.cluster.zapi.execution.exception".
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
     * The acknowledged flag is recorded under the constant's name before the entry is added. The
     * overloads without the flag skip that step.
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
