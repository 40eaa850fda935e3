/*
 * Either runs the interactive transition wizard or prints a deprecation notice, depending on the
 * hidden secret-key option. The wizard is built over the inherited zapiRunner with the optional
 * session name and verbose flag, and run in place. Otherwise a localized deprecation message is
 * printed to the console. Both paths return the same empty response.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.wizard.TransitionWizard;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.apache.commons.lang.StringUtils;

@DisabledCli
public class TransitionMenu extends TransitionZapiExecutingCliHandler {

    public TransitionMenu(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(required=false, longName="session-name", shortName='s')String sessionName,
                               @CliOption(required=false, longName="secret-key", shortName='k',
                               hidden=true)String secretKey,
                               @CliOption(required=false, longName="verbose", shortName='v')boolean verbose) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The deprecated wizard only runs when the hidden key is given
        if (StringUtils.equals(secretKey, "MIG")) {
            // sessionName may be null here because the option is optional, and it is handed to the
            // wizard unchanged.
            TransitionWizard wizard = new TransitionWizard(zapiRunner, sessionName, verbose);
            try {
                wizard.run();
            } catch (WizardException e) {
            }
        } else {
            ConsoleUtil.printMessage(MsgKey.TRANSITION_WIZARD_DEPRECATED.localize());
        }

        return cliResponse;
    }
}
