/*
 * Creates a bundle of the tool's logs on the server through LogBundlerImpl and prints the
 * resulting path to the console. The SimpleTextResponse it returns is never filled, so all
 * user-visible output comes from ConsoleUtil or from the inherited exception handler.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.support.log.bundling.impl.LogBundlerImpl;

@Cli
public class TransitionBundleToolLogs extends TransitionZapiExecutingCliHandler {

    public TransitionBundleToolLogs(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    /**
     * file-name is optional. When it is blank, the bundler chooses the bundle name itself.
     */
    public CliResponse execute(@CliOption(shortName = 'f', longName = "file-name", required = false) String logBundleName) {
    	SimpleTextResponse cliResponse = new SimpleTextResponse();
    	
    	String logBundlePath = "";
    	
    	try {
    		String flowName = "";
    		LogBundlerImpl logBundle = new LogBundlerImpl();
    		
    		// flowName decides between the plain createLogBundle overloads and the
    		// createSessionLogBundle overloads. Within each branch, a file-name that
    		// StringUtils.isBlank rejects selects the overload that takes no name.
    		if (StringUtils.isBlank(flowName)) {
	    		if (StringUtils.isBlank(logBundleName)) {
	    			logBundlePath = logBundle.createLogBundle();
	    		} else {
	    			logBundlePath = logBundle.createLogBundle(logBundleName);
	    		}
    		} else {
    			if (StringUtils.isBlank(logBundleName)) {
	    			logBundlePath = logBundle.createSessionLogBundle(flowName);
	    		} else {
	    			logBundlePath = logBundle.createSessionLogBundle(flowName, logBundleName);
	    		}
    		}
    		
    		// This line is reached only when the bundler call returns without throwing, so the
    		// printed path is whatever that call returned.
    		ConsoleUtil.printMessage(MessageType.INFO, "Successfully bundled tool logs on the server at the following location : " + logBundlePath);
    	} catch (TransitionException e) {
            this.handleTransitionCliException(e);
        }
    	
        return cliResponse;
    }

}
