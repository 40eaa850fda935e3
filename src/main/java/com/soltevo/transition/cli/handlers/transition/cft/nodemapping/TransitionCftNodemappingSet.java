package com.soltevo.transition.cli.handlers.transition.cft.nodemapping;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.transition.cft.TransitionCftNodemappingAddRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftNodemappingAddResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Implements the "transition-cft nodemapping set" CLI command, which sets the cluster node mapping of the project,
 * optionally paired with 7-Mode host names.
 * </p>
 */
@Cli(hidden = true)
public class TransitionCftNodemappingSet extends TransitionZapiExecutingCliHandler {

	/**
	 * Constructor for {@link TransitionCftNodemappingSet}.
	 *
	 * @param cliContext
	 * 			  The {@link TransitionZapiExecutingCliContext} for transition ZAPI execution
	 */
	public TransitionCftNodemappingSet(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * Implements the CLI command for setting the cluster node mapping of the project.
	 *
	 * Each node value has the form cluster-node-name[:7-Mode-host-name].
	 *
	 * @param projectName	 The name of the Project
	 * @param cNode1 		 Cluster Node 1, optionally followed by its 7-Mode host name
	 * @param cNode2 		 Cluster Node 2, optionally followed by its 7-Mode host name
	 * @return				 text result of the ZAPI execution
	 */
	public CliResponse execute(
			@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
			@CliOption(required = true, longName = "cluster-node1-name[:7-Mode-host-name]", shortName = 'u') String cNode1,
			@CliOption(required = true, longName = "cluster-node2-name[:7-Mode-host-name]", shortName = 'v') String cNode2
			) {
		// Initialize the response object
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		// Empty strings, not null, are sent for any part the user leaves out, so the request
		// always carries all four fields.
		String node1 = "";
		String node2 = "";
		String filer7Mode1HostName = "";
		String filer7Mode2HostName = "";
		//For each of the node Name, split it to see if there is a 7-mode hostname included in it
		if (StringUtils.isNotBlank(cNode1)) {
			// Splitting "n1:h1" gives ["n1","h1"], and "n1" gives ["n1"]. A trailing colon as in
			// "n1:" gives ["n1"], because split drops trailing empty strings, so no host name is
			// set.
			String[] node1Parts = cNode1.split(":");
			// More than one colon, as in "a:b:c", is rejected with code -1 before any request is
			// built.
			if (node1Parts.length > 2) {
				throw new ApiExecutionException(-1, "Invalid value specified: "+cNode1);
			}
			// The length can be 0 here when the value is only colons, such as ":"; then the node
			// name stays empty.
			if (node1Parts.length > 0) {
				node1 = node1Parts[0];
				if (node1Parts.length == 2)
					filer7Mode1HostName = node1Parts[1];
			}
		}

		// The second node follows the same parsing rules as the first.
		if (StringUtils.isNotBlank(cNode2)) {
			String[] node2Parts = cNode2.split(":");
			if (node2Parts.length > 2) {
				throw new ApiExecutionException(-1, "Invalid value specified: "+cNode2);
			}
			if (node2Parts.length > 0) {
				node2 = node2Parts[0];
				if (node2Parts.length == 2)
					filer7Mode2HostName = node2Parts[1];
			}
		}
		//Set the input from CLI, create a Request and execute
		TransitionCftNodemappingAddRequest request= new TransitionCftNodemappingAddRequest().withProjectName(projectName).
				withClusterNode1(node1).withClusterNode2(node2).
				withFiler7Mode1HostName(filer7Mode1HostName).
				withFiler7Mode2HostName(filer7Mode2HostName);

		// Any failure of the ZAPI call surfaces from executeZapiSilent, so a normal return means
		// the mapping was set.
		TransitionCftNodemappingAddResponse zapiResponse = executeZapiSilent(request);
		return cliResponse.append(zapiResponse.getResponse()+"\n");
	}

}
