/*
 * Prints volume-pair details of a transition session as a table: execute has SessionTableUtil
 * build the volume table through the inherited zapiRunner, optionally for one 7-Mode volume, and
 * writes it into a SimpleTextResponse along with the interactive flag.
 */
package com.soltevo.transition.cli.handlers.transition.volumepair;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@DisabledCli
public class TransitionVolumepairShow extends TransitionZapiExecutingCliHandler {

	public TransitionVolumepairShow(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * The 7-Mode volume name and the interactive flag are optional and passed on unchanged,
	 * possibly null.
	 */
	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
			@CliOption(required = false, longName = "volume-name-7-mode", shortName = 'v') String vol7mode,
			@CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		try {
			SessionTableUtil.printMessage(cliResponse, SessionTableUtil.getVolumeInfoTable(zapiRunner, sessionName, vol7mode), interactive);
		} catch (TransitionException e) {
			// A TransitionException goes to the inherited handler; if that handler returns, the
			// response is returned with whatever had been written before the failure.
			handleTransitionCliException(e);
		}
		return cliResponse;
	}

}
