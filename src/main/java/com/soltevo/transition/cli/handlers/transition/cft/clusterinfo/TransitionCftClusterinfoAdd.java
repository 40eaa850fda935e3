/*
 * Command handler that links a cluster host to a transition project. Both required options are
 * copied into an add request, the inherited executeZapiSilent sends it, and the text the server
 * sends back is printed.
 */
package com.soltevo.transition.cli.handlers.transition.cft.clusterinfo;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftClusterinfoAddRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftClusterinfoAddResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCftClusterinfoAdd extends TransitionZapiExecutingCliHandler {

	public TransitionCftClusterinfoAdd(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}
	
	/**
	 * The -h value goes into the request's cluster host name unchanged; per its option name it may
	 * be an IP address or a fully qualified name.
	 */
	public CliResponse execute(
			@CliOption(required=true,longName="project-name",shortName='p') String projectName, 
			@CliOption(required=true,longName="cluster-host-ip-or-fqdn",shortName='h')String cModeHostName
			){
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		TransitionCftClusterinfoAddRequest request = new TransitionCftClusterinfoAddRequest()
				.withProjectName(projectName)
				.withClusterHostName(cModeHostName);
		TransitionCftClusterinfoAddResponse zapiResponse = executeZapiSilent(request);
		
		// The reply string is echoed with a trailing newline; no part of the response is inspected
		// here first.
		return  cliResponse.append(zapiResponse.getResponse()+"\n");
	}

}
