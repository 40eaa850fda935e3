/*
 * Starts the apply-SVM-config operation for a project by sending a request that carries only the
 * project name, then passes the returned job id to showJobResults. The interactive option does not
 * go into the request; it only selects the last showJobResults argument, and the command's
 * returned text is just a newline.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftApplySvmConfigRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftApplySvmConfigResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@Cli(hidden = true)
public class TransitionCftApplySvmConfig extends TransitionZapiExecutingCliHandler {

    public TransitionCftApplySvmConfig(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * interactive is a boxed Boolean declared with hasValue = true, so it can arrive as true,
     * false or null before CommonUtil.isTrue evaluates it with true as the second argument.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false,
                       longName = "interactive",
                       shortName = 'r',
                       hasValue = true) Boolean interactive) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionCftApplySvmConfigRequest request = new TransitionCftApplySvmConfigRequest()
        .withProjectName(projectName);

        // No cast is written here, unlike the create and property handlers, and the job id read
        // from this response is the only value the rest of the method uses.
        TransitionCftApplySvmConfigResponse zapiResponse = executeZapiSilent(request);

        // Show the job results; the last flag marks a non-interactive run
        showJobResults(zapiResponse.getJobId(), true, !CommonUtil.isTrue(interactive, true));

        // Add a trailing new line to increase visibility of the result
        return cliResponse.append("\n");
    }
}
