/*
 * Lists the ignorable error categories of one session. It asks for the categories of the named
 * project under the CBT migration method, turns the returned categories into a table and writes
 * that table into the text response through SessionTableUtil.printMessage. The interactive flag is
 * passed through unchanged to that print step and is null when the option is omitted.
 */
package com.soltevo.transition.cli.handlers.transition.ignorableerrors;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryShowRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryShowResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.shared.utils.MigrationType;

/**
 * Transition Ignorable Category Show Cli Handler Class.
 */
@DisabledCli
public class TransitionIgnorableerrorsShow extends TransitionZapiExecutingCliHandler {

    /**
     * Constructor.
     *
     * @param cliContext cli context
     */
    public TransitionIgnorableerrorsShow(final TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Execute.
     *
     * @param projectName project name
     * @param interactive interactive
     * @return CliResponse CliResponse
     */
    public CliResponse execute(
        @CliOption(required = true, longName = "session-name", shortName = 's') final String projectName,
        @CliOption(required = false, longName = "interactive", shortName = 'r',
            hasValue = true) Boolean interactive) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The session name maps to the request's project name, and only the CBT migration method
        // is queried.
        TransitionIgnorableCategoryShowRequest request = new TransitionIgnorableCategoryShowRequest()
            .withProjectName(projectName)
            .withMigrationMethod(MigrationType.CBT.getShortName());

        TransitionIgnorableCategoryShowResponse response = executeZapiSilent(request);

        // Table building and printing are delegated to SessionTableUtil. The interactive value,
        // null if the option was not given, is handed to printMessage as it is.
        SessionTableUtil.printMessage(cliResponse, SessionTableUtil
            .getIgnorableCategoriesTable(response.getIgnorableCategories()), interactive);

        return cliResponse;
    }
}
