/*
 * Hidden, deprecated CLI command that shows the volume pairs of a transition session as a text
 * response from TransitionCliHandlerUtil.showVolumePair. It also takes an optional 7-Mode volume
 * name and an interactive flag.
 */
package com.soltevo.transition.cli.handlers.transition.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli(deprecatedBy = "transition cbt volumepair show", hidden = true)
public class TransitionVolumepairShow extends TransitionZapiExecutingCliHandler {

    public TransitionVolumepairShow(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Only the session name is required. vol7mode and interactive may be null and are passed on as
     * given, together with the zapiRunner inherited from the handler.
     */
    public CliResponse execute(@CliOption(required = true, longName = "session-name",
            shortName = 's') String sessionName,
            @CliOption(required = false, longName = "volume-name-7-mode",
            shortName = 'v') String vol7mode,
            @CliOption(required = false, longName = "interactive", shortName = 'r',
            hasValue = true) Boolean interactive) {
        // An empty response is created first. If showVolumePair throws a TransitionException and
        // handleTransitionCliException returns, the method returns that empty response rather than
        // null.
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        try {
            cliResponse = TransitionCliHandlerUtil.showVolumePair(sessionName, vol7mode,
                    interactive, zapiRunner);
        } catch (TransitionException e) {
            handleTransitionCliException(e);
        }
        return cliResponse;
    }
}
