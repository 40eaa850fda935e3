/*
 * Implements a hidden CLI command that prints either a table of all projects or the details of one
 * named project. With no project name, ProjectTableUtil builds the project mapping table from
 * zapiRunner. With a name, a project-info request goes out through executeZapiSilent, and its
 * result supplies the basic details and the node mapping table. The SVM mapping table and, in
 * verbose mode, the aggregate pair, volume pair and LIF tables are then fetched separately by
 * project name. Every block of text is collected in one buffer and written to the response through
 * printMessage with the interactive flag.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfoGetRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftProjectInfoGetResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cli.util.cft.ProjectTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli(hidden = true)
public class TransitionCftShow extends TransitionZapiExecutingCliHandler {

    /**
     * Written before each table so that each one starts on a fresh line instead of running into
     * the text before it.
     */
    private static final String NEW_LINE = "\n";

    public TransitionCftShow(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);

    }

    public CliResponse execute(
            @CliOption(required = false, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "verbose", shortName = 'v', hasValue = false) Boolean verbose,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // A blank project name switches the command from one project's details to a listing of
        // every project, so the verbose option is ignored in that branch.
        if (StringUtils.isBlank(projectName)) {
            try {
                String projectMappingTable = ProjectTableUtil.getProjectMappingTable(zapiRunner);
                ProjectTableUtil.printMessage(cliResponse, projectMappingTable, interactive);
            } catch (TransitionException e) {
                ApiTransitionExceptionHandler.handleTransitionException(e);
            }
        } else {
            // The verbose option takes no value and may arrive as null when omitted; mapping null
            // to false keeps the unboxing below from throwing and gives a plain boolean for both
            // the request and the later check.
            boolean isVerbose = verbose == null ? false : verbose;
            TransitionCftProjectInfoGetRequest request = new TransitionCftProjectInfoGetRequest()
                    .withProjectName(projectName).withVerbose(isVerbose);
            // Only the basic details and node mapping come from this one response; the tables
            // below call ProjectTableUtil again with the project name.
            TransitionCftProjectInfoGetResponse response = executeZapiSilent(request);
            TransitionCftProjectInfo projectInfo = response.getProjectInfo();
            StringBuffer projectDetails = new StringBuffer();
            projectDetails.append(NEW_LINE);
            projectDetails.append(ProjectTableUtil.getBasicProjectDetails(projectInfo));
            projectDetails.append(NEW_LINE);
            projectDetails.append(ProjectTableUtil.getNodeMappingTable(projectInfo.getNodeMappingInfoRecords()));

            // If a helper here throws TransitionException, the tables already appended stay in the
            // buffer, and if the handler returns, that partial text is still printed below.
            try {
                projectDetails.append(NEW_LINE);
                projectDetails
                        .append(ProjectTableUtil.getSvmMappingTable(this.zapiRunner, projectName, null));
                // Uses the same flag that was sent in the request, so the extra aggregate, volume
                // and LIF tables appear only when verbose details were also requested.
                if (isVerbose) {
                    projectDetails.append(NEW_LINE);
                    projectDetails
                            .append(ProjectTableUtil.getAggregatePairTable(this.zapiRunner, projectName));
                    projectDetails.append(NEW_LINE);
                    projectDetails.append(ProjectTableUtil.getVolumePairTable(this.zapiRunner, projectName));
                    projectDetails.append(NEW_LINE);
                    projectDetails.append(ProjectTableUtil.getLifInfoTable(this.zapiRunner, projectName, null));
                }
            } catch (TransitionException e) {
                ApiTransitionExceptionHandler.handleTransitionException(e);
            }
            ProjectTableUtil.printMessage(cliResponse, projectDetails.toString(), interactive);
        }
        return cliResponse;
    }

}
