/*
 * Fetches the ignorable error categories for the CBT migration method through SessionTableUtil,
 * using the inherited zapiRunner. It builds a table from them and prints it into the response
 * between two newlines. A TransitionException raised while fetching or printing goes to the base
 * handler's handleTransitionCliException.
 */
package com.soltevo.transition.cli.handlers.transition.ignorableerrors;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionIgnorableCategory;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.utils.MigrationType;

import java.util.List;

/**
 * Transition Ignorable Show all Cli Handler Class.
 */
@DisabledCli
public class TransitionIgnorableerrorsShowAll extends TransitionZapiExecutingCliHandler {

    /**
     * Constructor.
     *
     * @param cliContext cli context
     */
    public TransitionIgnorableerrorsShowAll(final TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Execute.
     *
     * @param interactive interactive
     * @return CliResponse CliResponse
     */
    public CliResponse execute(
        @CliOption(required = false, longName = "interactive", shortName = 'r',
            hasValue = true) Boolean interactive) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        try {
            // The leading and trailing newlines frame the table. On failure the trailing one is
            // skipped, because the catch jumps past it.
            cliResponse.append("\n");

            List<TransitionIgnorableCategory> ignorableCategories = SessionTableUtil.getAllIgnorableCategories
                (zapiRunner, MigrationType.CBT);
            SessionTableUtil.printMessage(cliResponse, SessionTableUtil
                .getIgnorableCategoriesTable(ignorableCategories), interactive);

            cliResponse.append("\n");
        } catch (TransitionException e) {
            // If handleTransitionCliException returns, the method still returns cliResponse, which
            // holds at least the leading newline.
            handleTransitionCliException(e);
        }
        return cliResponse;
    }
}
