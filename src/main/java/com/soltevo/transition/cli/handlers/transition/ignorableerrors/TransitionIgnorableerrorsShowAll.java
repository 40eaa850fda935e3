/*
 * Hidden, deprecated command that lists every ignorable error category. It delegates to
 * TransitionCliHandlerUtil.showAllIgnorableErrors. Unlike its sibling handlers, it passes the
 * handler's zapiRunner rather than the handler itself, and it catches TransitionException locally.
 */
package com.soltevo.transition.cli.handlers.transition.ignorableerrors;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli(hidden = true, deprecatedBy = "transition cbt ignorableerrors show-all")
public class TransitionIgnorableerrorsShowAll extends TransitionZapiExecutingCliHandler {

	public TransitionIgnorableerrorsShowAll(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
		// This empty response is what gets returned when the helper throws, because then the
		// assignment inside the try never happens.
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		try {
			// The helper returns a SimpleTextResponse that replaces the empty one.
			cliResponse = TransitionCliHandlerUtil.showAllIgnorableErrors(interactive,this.zapiRunner);
		} catch (TransitionException e) {
			// The exception goes to the base handler's handleTransitionCliException. If that
			// method returns normally, execution falls through and returns the empty response.
			handleTransitionCliException(e);
		}
		return cliResponse;
	}
}
