/*
 * Adds one ignorable error category to a session. The session-name option is sent as the request's
 * project name, together with the category and the CBT migration method's short name, and the
 * request is executed silently. The class is marked disabled and returns an empty text response.
 */
package com.soltevo.transition.cli.handlers.transition.ignorableerrors;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryAddRequest;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.shared.utils.MigrationType;

/**
 * Transition Ignorable Category Add Cli Handler Class.
 */
@DisabledCli
public class TransitionIgnorableerrorsAdd extends TransitionZapiExecutingCliHandler {

    /**
     * Constructor.
     *
     * @param cliContext cli context
     */
    public TransitionIgnorableerrorsAdd(final TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Execute.
     *
     * @param projectName project name
     * @param category    category
     * @return CliResponse CliResponse
     */
    public CliResponse execute(
        @CliOption(required = true, longName = "session-name", shortName = 's') final String projectName,
        @CliOption(required = true, longName = "ignorable-error-category", shortName = 'c') final String category) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The value of --session-name fills the project name field. The migration method is always
        // CBT's short name, whatever the session, so this command only adds categories under CBT.
        TransitionIgnorableCategoryAddRequest request = new TransitionIgnorableCategoryAddRequest()
            .withCategory(category)
            .withMigrationMethod(MigrationType.CBT.getShortName())
            .withProjectName(projectName);
        executeZapiSilent(request);

        return cliResponse;
    }
}
