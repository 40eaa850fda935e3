/*
 * CLI handler that gathers five required options into a TransitionCftVolumepairModifyRequest,
 * sends it with the inherited executeZapiSilent, and prints the reply's response text. Unlike the
 * ignore handlers, it also sets a vfiler name and a target volume name.
 */
package com.soltevo.transition.cli.handlers.transition.cft.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumepairModifyRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumepairModifyResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCftVolumepairModify extends TransitionZapiExecutingCliHandler{

	public TransitionCftVolumepairModify(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * The short letters differ from their long names: -h sets the source volume, and -d sets the
	 * target volume. The -n option accepts an IP address or a fully qualified domain name.
	 */
	public CliResponse execute(
			
            @CliOption(longName = "project-name", shortName = 'p', required = true) String projectName,
            @CliOption(longName = "7-mode-ip-or-fqdn", shortName = 'n', required = true) String sevenModeIP,
            @CliOption(longName = "vfiler-name", shortName = 'f', required = true) String vFilerName,
            @CliOption(longName = "source-volume-name", shortName = 'h', required = true) String sevenModeSourceVolume,
            @CliOption(longName = "target-volume-name", shortName = 'd', required = true) String destinationVolume) {
    	SimpleTextResponse cliResponse = new SimpleTextResponse();
    	// The IP-or-FQDN option value is stored through withFiler7ModeHostName, so the request's
    	// host-name field receives whichever form the user typed.
    	TransitionCftVolumepairModifyRequest request = 
    			new TransitionCftVolumepairModifyRequest()
    			.withProjectName(projectName)
    			.withFiler7ModeHostName(sevenModeIP)
    			.withVfilerName(vFilerName)
    			.withSourceVolumeName(sevenModeSourceVolume)
    			.withTargetVolumeName(destinationVolume);
    	TransitionCftVolumepairModifyResponse zapiResponse =
				executeZapiSilent(request);
    	// The reply text is echoed with one newline appended. A null text would therefore appear
    	// as "null".
    	return cliResponse.append(zapiResponse.getResponse() +"\n");
    			
	}
}
