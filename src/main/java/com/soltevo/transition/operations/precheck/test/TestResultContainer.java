package com.soltevo.transition.operations.precheck.test;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.operations.result.container.generated.AbortResultContainer;
import com.soltevo.transition.operations.result.container.generated.AbortResultContainer.ResultType;

import java.util.ArrayList;

/**
 * Sample driver that exercises each way of adding entries and setting options on a result
 * container; it only calls the API and checks nothing.
 */
public class TestResultContainer {

    private TestResultContainer() {
    }

    public static void main(String[] args) throws TransitionMessagesException {

        // ////////////////
        // ABORT COMMAND
        // ////////////////

        AbortResultContainer abortResultContainer = new AbortResultContainer(MigrationType.CFT);

        // CASE 1: add result entry for msg only precheck
        abortResultContainer.getResultTypes();
        // With no resources given, the result type is registered with an empty resource list, and
        // the entry built for it at construction time is returned.
        abortResultContainer.addResultEntry(ResultType.ABORT_BREAK_SNAPMIRROR_COPY_SUCCESS);

        // CASE 2: add partial result entry for msg only precheck without messages or corrective actions
        abortResultContainer.getResultTypes();
        // A single resource becomes the first element of the list kept for this result type.
        abortResultContainer.addResultEntry(ResultType.ABORT_BREAK_SNAPMIRROR_COPY_SUCCESS_PARTIAL,
                new AffectedCommonResource());

        // CASE 3: add a list of partial result entry for msg only precheck without messages or corrective actions
        abortResultContainer.getResultTypes();
        // An empty list takes the same path as the no-resource call, so the result type is still
        // recorded.
        abortResultContainer.addResultEntry(ResultType.ABORT_BREAK_SNAPMIRROR_COPY_FAILURE,
                new ArrayList<AffectedCommonResource>());

        // CASE 4: verify that the result entry of a given result type already exists
        abortResultContainer.getResultTypes();
        // contains reports only result types that were added, not every type the constructor built
        // an entry for.
        if (abortResultContainer.contains(ResultType.ABORT_BREAK_SNAPMIRROR_COPY_FAILURE)) {
            // take appropriate action
        } else {
            // take appropriate action
        }

        // CASE 5: add result entry for msg only check with however containing custom message options
        abortResultContainer.getResultTypes();
        // The returned entry is the shared one held by the container, so the options stay on it
        // when the container is printed.
        abortResultContainer.addResultEntry(ResultType.ABORT_DESTROY_SNAPMIRROR_COPY_SUCCESS)
                .withDescriptionOptions("d1", "d2");

        // CASE 6: add result entry with customized message options
        abortResultContainer.getResultTypes();
        abortResultContainer.addResultEntry(ResultType.ABORT_DESTROY_SNAPMIRROR_COPY_SUCCESS_PARTIAL,
                new AffectedCommonResource())
                .withMessageOptions("m1", "m2");

        // CASE 7: add result entry with customized corrective options
        abortResultContainer.getResultTypes();
        // Options can be chained straight onto the add call because it returns the stored entry.
        abortResultContainer.addResultEntry(ResultType.ABORT_DESTROY_SNAPMIRROR_COPY_FAILURE, new ArrayList<AffectedCommonResource>())
                .withCorrectiveActionOptions("c1", "c2");

        // CASE 8: set custom options without creating a new result entry
        abortResultContainer.setAbortCheckSessionStatusSuccessMessageOptions("param1");

        // CASE 9: set custom options with multiple correction actions without creating a new result entry
        abortResultContainer.setAbortBreakSnapmirrorCopyFailureCorrectiveActionOptions("param1", "param2");
    }
}
