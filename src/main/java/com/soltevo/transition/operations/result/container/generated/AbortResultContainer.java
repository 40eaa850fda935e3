/*
 * Builds the result container for abort steps. The constructor reads the ABORT messages file and
 * prepares one ResultEntry for every ResultType except DEFAULT, keyed by the type's name. The
 * overloads turn a ResultType into that name and delegate to ResultContainer, some of them
 * recording an acknowledgment flag first. The named setters change options on a prepared entry in
 * place and return the container for chaining, without marking the type as added.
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

public class AbortResultContainer extends ResultContainer {

    /**
     * Each constant pairs a message key, shared by several constants, with a result key; e.g.
     * ABORT_DESTROY_SNAPMIRROR_COPY_FAILURE has the name abort.destroy.snapmirror.copy.failure,
     * which is the key used in the parent's maps.
     */
    public enum ResultType {
        ABORT_BREAK_SNAPMIRROR_COPY_SUCCESS("abort.break.snapmirror.copy", "success"),
        ABORT_BREAK_SNAPMIRROR_COPY_FAILURE("abort.break.snapmirror.copy", "failure"),
        ABORT_BREAK_SNAPMIRROR_COPY_SUCCESS_PARTIAL("abort.break.snapmirror.copy", "success.partial"),
        ABORT_DESTROY_SNAPMIRROR_COPY_SUCCESS("abort.destroy.snapmirror.copy", "success"),
        ABORT_DESTROY_SNAPMIRROR_COPY_FAILURE("abort.destroy.snapmirror.copy", "failure"),
        ABORT_DESTROY_SNAPMIRROR_COPY_SUCCESS_PARTIAL("abort.destroy.snapmirror.copy", "success.partial"),
        ABORT_CHECK_SESSION_STATUS_SUCCESS("abort.check.session.status", "success"),
        ABORT_CHECK_SESSION_STATUS_FAILURE("abort.check.session.status", "failure"),
        DEFAULT("", ""),
        ;

        private final String msgKey;
        private final String resultKey;
        private final String name;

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
     * A message key found in the operational-message map takes precedence, and the options map is
     * used only when the key is absent there; that second lookup has no null check, so each
     * non-DEFAULT message key must be present in one of the two maps.
     */
    public AbortResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.ABORT)
                .getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.ABORT)
                .getOptionPrecheckObject();
        for (final ResultType resultType : ResultType.values()) {
            // DEFAULT is skipped, so it never gets a prepared entry.
            if (resultType != ResultType.DEFAULT) {
                // The lookup is by message key, and the result key picks the outcome, so the three
                // abort.break.snapmirror.copy constants read the same parsed item with success,
                // failure and success.partial.
                if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            optionsMessageMap.get(resultType.getMsgKey())
                                    .getResultEntry(resultType.getResultKey(),
                                            migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            operationalMessageMap.get(resultType.getMsgKey())
                                    .getResultEntry(resultType.getResultKey(),
                                            migrationType));
                }
            }
        }
    }

    /**
     * True only after one of the add overloads has recorded this type, even though its entry was
     * prepared in the constructor.
     */
    public boolean contains(ResultType resultType) {
        return contains(resultType.getName());
    }

    public ResultEntry getResultEntry(ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * The flag is stored before the add and replaces any earlier flag for the type, so a false
     * here undoes an earlier true.
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResultType resultType,
                                      AffectedCommonResource acr,
                                      boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(ResultType resultType,
                                      List<AffectedCommonResource> acrList,
                                      boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Leaves any acknowledgment flag already set for the type unchanged.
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
     * Always returns DEFAULT and reads no state.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }

    // message options mappings
    public AbortResultContainer setAbortBreakSnapmirrorCopyFailureMessageOptions(String param1) {
        // Changes the message options of the prepared failure entry even if the type was never
        // added; print reads the entry when it runs, so options set before or after adding both
        // reach the job.
        getMapResultTypeToResultEntry().get(ResultType.ABORT_BREAK_SNAPMIRROR_COPY_FAILURE.getName())
                .withMessageOptions(param1);
        return this;
    }

    // corrective action options mapping
    public AbortResultContainer setAbortBreakSnapmirrorCopyFailureCorrectiveActionOptions(String param1,
                                                                                          String param2) {
        // Passes both values to withCorrectiveActionOptions on the same failure entry that the
        // message setter above changes.
        getMapResultTypeToResultEntry().get(ResultType.ABORT_BREAK_SNAPMIRROR_COPY_FAILURE.getName())
                .withCorrectiveActionOptions(param1, param2);
        return this;
    }

    // message options mappings
    public AbortResultContainer setAbortDestroySnapmirrorCopyFailureMessageOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.ABORT_DESTROY_SNAPMIRROR_COPY_FAILURE.getName())
                .withMessageOptions(param1);
        return this;
    }

    // corrective action options mapping
    public AbortResultContainer setAbortDestroySnapmirrorCopyFailureCorrectiveActionOptions(String param1) {
        getMapResultTypeToResultEntry().get(ResultType.ABORT_DESTROY_SNAPMIRROR_COPY_FAILURE.getName())
                .withCorrectiveActionOptions(param1);
        return this;
    }

    // message options mappings
    public AbortResultContainer setAbortCheckSessionStatusSuccessMessageOptions(String param1) {
        // The test harness calls this without any add call, so the session-status success entry
        // gets its option but is printed only if that type is added later.
        getMapResultTypeToResultEntry().get(ResultType.ABORT_CHECK_SESSION_STATUS_SUCCESS.getName())
                .withMessageOptions(param1);
        return this;
    }

    // message options mappings
    public AbortResultContainer setAbortCheckSessionStatusFailureMessageOptions(String param1,
                                                                                String param2) {
        // Takes two message values for the failure entry, where the success setter takes one.
        getMapResultTypeToResultEntry().get(ResultType.ABORT_CHECK_SESSION_STATUS_FAILURE.getName())
                .withMessageOptions(param1, param2);
        return this;
    }

}
