/*
 * Collects the result entries for the UNIX users-and-groups steps (name and ID prechecks, limit
 * checks, collection from 7-mode and cluster-mode systems, and apply) for one migration type. The
 * constructor parses the UNIX_USERS_GROUPS precheck file and stores one ResultEntry per
 * non-DEFAULT constant in the inherited map, keyed by the constant's dotted name. The typed
 * overloads convert constants to that name and delegate to ResultContainer. The setters after them
 * reach into the filled map to attach corrective-action options to the two limit-failure entries,
 * so they rely on the constructor having completed.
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

public class UnixUsersGroupsResultContainer extends ResultContainer {

    /**
     * Every non-DEFAULT msgKey must be found in the operational map or, failing that, in the
     * option-precheck map; a key in neither makes the fallback call run on null and construction
     * fails. When a key is in both maps, the operational one is used.
     */
    public UnixUsersGroupsResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.UNIX_USERS_GROUPS).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.UNIX_USERS_GROUPS).getOptionPrecheckObject();

        for (ResultType resultType : ResultType.values()) {
            if (resultType != ResultType.DEFAULT) {
                // For example, UNIX_USERS_GROUPS_LIMIT_PRECHECK_FAILURE_USERS looks up
                // "unix.users.groups.limit.precheck". It takes the entry for result key
                // "failure.users" from whichever map has that message and stores it under
                // "unix.users.groups.limit.precheck.failure.users".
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

    /**
     * Constants are grouped by message key, and each message carries several result keys. For
     * instance, "users.groups.apply" appears six times with six different result keys, so all six
     * names stay unique in the map.
     */
    public enum ResultType {

        CIFS_UNIX_GROUP_NAME_PRECHECK_FAILURE("cifs.unix.group.name.precheck", "failure"),
        CIFS_UNIX_GROUP_ID_PRECHECK_FAILURE("cifs.unix.group.id.precheck", "failure"),
        CIFS_UNIX_USER_NAME_PRECHECK_FAILURE("cifs.unix.user.name.precheck", "failure"),
        CIFS_UNIX_USER_ID_PRECHECK_FAILURE("cifs.unix.user.id.precheck", "failure"),
        /**
         * The users and groups outcomes of one 7-mode precheck share a msgKey and are told apart
         * only by the result key prefix "users." or "groups.".
         */
        USERS_GROUPS_PRECHECK_7MODE_USERS_INVALID_ENTRIES("users.groups.precheck.7mode", "users.invalid.entries"),
        USERS_GROUPS_PRECHECK_7MODE_USERS_ZAPI_EXECUTION_EXCEPTION("users.groups.precheck.7mode",
                "users.zapi.execution.exception"),
        USERS_GROUPS_PRECHECK_7MODE_GROUPS_INVALID_ENTRIES("users.groups.precheck.7mode", "groups.invalid.entries"),
        USERS_GROUPS_PRECHECK_7MODE_GROUPS_ZAPI_EXECUTION_EXCEPTION("users.groups.precheck.7mode",
                "groups.zapi.execution.exception"),
        USERS_GROUPS_PRECHECK_CMODE_USERS_ZAPI_EXECUTION_EXCEPTION("users.groups.precheck.cmode",
                "users.zapi.execution.exception"),
        USERS_GROUPS_PRECHECK_CMODE_GROUPS_ZAPI_EXECUTION_EXCEPTION("users.groups.precheck.cmode",
                "groups.zapi.execution.exception"),
        UNIX_USERS_GROUPS_LIMIT_PRECHECK_FAILURE_USERS("unix.users.groups.limit.precheck", "failure.users"),
        UNIX_USERS_GROUPS_LIMIT_PRECHECK_FAILURE_GROUPS("unix.users.groups.limit.precheck", "failure.groups"),
        UNIX_USERS_GROUPS_LIMIT_PRECHECK_ZAPI_EXECUTION_EXCEPTION("unix.users.groups.limit.precheck",
                "zapi.execution.exception"),
        UNIX_USERS_GROUPS_COLLECT_7MODE_USERS_SUCCESS("unix.users.groups.collect.7mode", "users.success"),
        UNIX_USERS_GROUPS_COLLECT_7MODE_GROUPS_SUCCESS("unix.users.groups.collect.7mode", "groups.success"),
        UNIX_USERS_GROUPS_COLLECT_7MODE_USERS_ZAPI_EXECUTION_EXCEPTION("unix.users.groups.collect.7mode",
                "users.zapi.execution.exception"),
        UNIX_USERS_GROUPS_COLLECT_7MODE_GROUPS_ZAPI_EXECUTION_EXCEPTION("unix.users.groups.collect.7mode",
                "groups.zapi.execution.exception"),
        UNIX_USERS_GROUPS_COLLECT_CMODE_USERS_ZAPI_EXECUTION_EXCEPTION("unix.users.groups.collect.cmode",
                "users.zapi.execution.exception"),
        UNIX_USERS_GROUPS_COLLECT_CMODE_GROUPS_ZAPI_EXECUTION_EXCEPTION("unix.users.groups.collect.cmode",
                "groups.zapi.execution.exception"),
        USERS_GROUPS_APPLY_GROUPS_SUCCESS("users.groups.apply", "groups.success"),
        USERS_GROUPS_APPLY_USERS_SUCCESS("users.groups.apply", "users.success"),
        USERS_GROUPS_APPLY_GROUPS_ZAPI_EXECUTION_EXCEPTION("users.groups.apply", "groups.zapi.execution.exception"),
        USERS_GROUPS_APPLY_USERS_ZAPI_EXECUTION_EXCEPTION("users.groups.apply", "users.zapi.execution.exception"),
        USERS_GROUPS_APPLY_SUCCESS_MEMBERSHIPS("users.groups.apply", "success.memberships"),
        USERS_GROUPS_APPLY_FAILED_MEMBERSHIPS("users.groups.apply", "failed.memberships"),
        CIFS_UNIX_USER_GROUP_LENGTH_PRECHECK_GROUP_LENGTH_CONFLICT("cifs.unix.user.group.length.precheck",
                "group.length.conflict"),
        CIFS_UNIX_USER_GROUP_LENGTH_PRECHECK_USER_LENGTH_CONFLICT("cifs.unix.user.group.length.precheck",
                "user.length.conflict"),
        /**
         * DEFAULT is excluded by the constructor loop and has no stored entry.
         */
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;
        private final String name;

        ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // For example, "cifs.unix.user.group.length.precheck" with "user.length.conflict"
            // gives "cifs.unix.user.group.length.precheck.user.length.conflict".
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
     * The acknowledged flag is recorded under the name before the entry is added; the unflagged
     * overloads below only add.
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
     * Always returns DEFAULT regardless of contents.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }

    /* Customized Functions*/


    public UnixUsersGroupsResultContainer setUnixUsersGroupsLimitPrecheckFailureUsersCorrectiveActionOptions(
            String option) {
        // The entry is present once the constructor has finished, since every non-DEFAULT constant
        // was stored. Returning this lets callers chain several setters on one container.
        getMapResultTypeToResultEntry().get(ResultType.UNIX_USERS_GROUPS_LIMIT_PRECHECK_FAILURE_USERS.getName())
                .withCorrectiveActionOptions(option);
        return this;
    }

    /**
     * Targets the same users limit-failure entry with the same withCorrectiveActionOptions call as
     * the setter above.
     */
    public UnixUsersGroupsResultContainer setUnixUsersGroupsLimitPrecheckFailureUsersCorrectiveActionOptionsForCFT(
            String option) {
        getMapResultTypeToResultEntry().get(ResultType.UNIX_USERS_GROUPS_LIMIT_PRECHECK_FAILURE_USERS.getName())
                .withCorrectiveActionOptions(option);
        return this;
    }

    public UnixUsersGroupsResultContainer setUnixUsersGroupsLimitPrecheckFailureGroupsCorrectiveActionOptions(
            String option) {
        // Same pattern as the users setter, applied to the groups limit-failure entry keyed
        // "unix.users.groups.limit.precheck.failure.groups".
        getMapResultTypeToResultEntry().get(ResultType.UNIX_USERS_GROUPS_LIMIT_PRECHECK_FAILURE_GROUPS.getName())
                .withCorrectiveActionOptions(option);
        return this;
    }

    public UnixUsersGroupsResultContainer setUnixUsersGroupsLimitPrecheckFailureGroupsCorrectiveActionOptionsForCFT(
            String option) {
        // Makes the same call on the same groups entry as the setter above and returns this for
        // chaining.
        getMapResultTypeToResultEntry().get(ResultType.UNIX_USERS_GROUPS_LIMIT_PRECHECK_FAILURE_GROUPS.getName())
                .withCorrectiveActionOptions(option);
        return this;
    }

}
