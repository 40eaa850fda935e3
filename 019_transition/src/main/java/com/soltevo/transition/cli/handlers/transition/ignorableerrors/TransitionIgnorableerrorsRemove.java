/*
 * Removes one ignorable error category from a session. The session-name option is sent as the
 * project name, together with the category and the CBT migration method's short name, in a single
 * silently executed request. The class is marked disabled and returns an empty text response.
 */
package com.soltevo.transition.cli.handlers.transition.ignorableerrors;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryRemoveRequest;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.shared.utils.MigrationType;

/**
 * Transition Ignorable Remove Cli Handler Class.
 */
@DisabledCli
public class TransitionIgnorableerrorsRemove extends TransitionZapiExecutingCliHandler {

    /**
     * Constructor.
     *
     * @param cliContext cli context
     */
    public TransitionIgnorableerrorsRemove(final TransitionZapiExecutingCliContext cliContext) {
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

        // The value of --session-name fills the project name field. The migration method is fixed
        // to CBT's short name, so only categories recorded under CBT are targeted.
        TransitionIgnorableCategoryRemoveRequest request = new TransitionIgnorableCategoryRemoveRequest()
            .withCategory(category)
            .withMigrationMethod(MigrationType.CBT.getShortName())
            .withProjectName(projectName);
        executeZapiSilent(request);

        return cliResponse;
    }
}
