/*
 * Either runs a setup wizard or prints a deprecation notice, depending on the value of a hidden
 * option. When the hidden key matches, it builds a TransitionSetupWizard from zapiRunner, the
 * optional session name and the verbose flag, then runs it. Otherwise it only prints a localized
 * deprecation message through ConsoleUtil. In both cases the returned text response is empty.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.setup.wizard.TransitionSetupWizard;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.apache.commons.lang.StringUtils;

@DisabledCli
public class TransitionSetup extends TransitionZapiExecutingCliHandler {

	public TransitionSetup(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * verbose is a primitive boolean, so unlike the other flags in these commands it can never be
	 * null.
	 */
	public CliResponse execute(
			@CliOption(required = false, longName = "session-name", shortName = 's') String sessionName,
			@CliOption(required = false, longName = "secret-key", shortName = 'k', hidden = true) String secretKey,
			@CliOption(required = false, longName = "verbose", shortName = 'v') boolean verbose) {

		SimpleTextResponse cliResponse = new SimpleTextResponse();

		// The deprecated wizard only runs when the hidden key is given
		if (StringUtils.equals(secretKey, "MIG")) {
			// sessionName is optional and may be null here. The wizard receives it exactly as
			// given.
			TransitionSetupWizard wizard = new TransitionSetupWizard(zapiRunner, sessionName, verbose);
			try {
				// A WizardException ends the run without any output from this handler, and the
				// empty response is still returned.
				wizard.run();
			} catch (WizardException e) {
			}

		} else {
			// This branch also runs when the key option is absent, because StringUtils.equals
			// returns false when exactly one side is null.
			ConsoleUtil.printMessage(MsgKey.TRANSITION_WIZARD_DEPRECATED.localize());
		}

		return cliResponse;
	}
}
