/*
 * Hidden CLI command that turns its parsed options into a project-creation request and sends it
 * through the inherited executeZapiSilent. It then prints the response's text. The request also
 * carries the CLI value of ProjectCreatedBy, which is set in code rather than taken from an
 * option. The created-by value is fixed at the point where the request is built, so every project
 * made through this command is tagged the same way.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftCreateRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftCreateResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.shared.ProjectCreatedBy;

/**
 * Marked hidden, unlike the two property handlers in the same package.
 */
@Cli(hidden = true)
public class TransitionCftCreate extends TransitionZapiExecutingCliHandler {

	/**
	 * The context goes to the base handler, which provides the executeZapiSilent call used in
	 * execute.
	 */
	public TransitionCftCreate(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * Project type and group name are optional and are copied into the request exactly as
	 * received.
	 */
	public CliResponse execute(
			@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
			@CliOption(required = false, longName = "project-type", shortName = 't') String projectType,
			@CliOption(required = true, longName = "7-mode1-host-name", shortName = 'm') String sevenMode1HostName,
			@CliOption(required = true, longName = "7-mode2-host-name", shortName = 'n') String sevenMode2HostName,
			@CliOption(required = false, longName = "group-name", shortName = 'g') String groupName) {

		// The response starts empty, and the only text added to it is the ZAPI response string
		// with a trailing newline.
		SimpleTextResponse cliResponse = new SimpleTextResponse();

		// instantiate ZAPI request
		TransitionCftCreateRequest request = new TransitionCftCreateRequest().withProjectName(projectName)
				.withProjectType(projectType).withFiler7Mode1HostName(sevenMode1HostName)
				.withFiler7Mode2HostName(sevenMode2HostName).withGroupName(groupName)
				.withProjectCreatedBy(ProjectCreatedBy.CLI.getValue());

		// execute ZAPI
		TransitionCftCreateResponse zapiResponse = executeZapiSilent(request);

		// finally show output
		return cliResponse.append(zapiResponse.getResponse() + "\n");
	}
}
