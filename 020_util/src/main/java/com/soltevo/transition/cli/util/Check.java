package com.soltevo.transition.cli.util;

import com.soltevo.autocli.CliUtil;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.MsgKey;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Check {

    public static final Logger LOGGER = LoggerFactory.getLogger(Check.class);
    
    /**
     * Highest argument index tried as part of a command name, so commands of up to five words are
     * found.
     */
    private final int maxCommandDepth = 4;
    	
    public static final int EXECUTION_STATUS_FOR_DISABLED_CLI = 100;
    public static final int EXECUTION_STATUS_FOR_OTHER_CLI = 101;
	
	public String rootPackage = "com.soltevo.transition.cli.handlers";

	Class<?> handlerClass;

    public CliResponse checkForDisabledCLIs(String[] inputArguments) {
    	// A mutable copy is needed because findHandlerClass clears the consumed arguments; the
    	// caller's array is left unchanged.
    	List<String> unprocessedInputArguments = new ArrayList<String>(Arrays.asList(inputArguments));
    	
    	handlerClass = findHandlerClass(unprocessedInputArguments);
        SimpleTextResponse response = new SimpleTextResponse();
        response.setExecutionStatus(EXECUTION_STATUS_FOR_OTHER_CLI);
        
        if(handlerClass != null){
        	try{
        		Annotation[] annotations = handlerClass.getAnnotations();
        		for (Annotation annotation : annotations) {
        			if (annotation instanceof DisabledCli) {
        				response.setExecutionStatus(EXECUTION_STATUS_FOR_DISABLED_CLI);
        				ConsoleUtil.printErrorMessage(MsgKey.CLI_DISABLED.localize());
        			}
        		}
        	}
        	catch(Exception e){
        		LOGGER.error("logJobResult: Failure Reason: " + e.getMessage());
        	}
        }
        return response;
    }

    /**
	 * Attempts to find the handler class for a command. Starts from an initial guess of up to three words and goes
	 * down to one word, then falls back on longer commands. Stops at the first existing handler class and removes
	 * the arguments it consumed.
	 */
	private Class<?> findHandlerClass(List<String> unprocessedInputArguments) {
		// With no arguments this is -1, both loops are skipped and null is returned.
		int maxSearchIndex = Math.min(unprocessedInputArguments.size() - 1, maxCommandDepth);
		// Example: for [migrate, rehost, -x], maxSearchIndex is 2 and firstGuess is 2. Index 2 is
		// an option, so the first name tried is rootPackage.migrate.MigrateRehost.
		int firstGuess = Math.min(2, maxSearchIndex);

		// first go down from our initial guess to one word, then go the other way to fall back on the
		// larger commands
		for (int i = firstGuess; i >= 0; i--) {
			String inputArg = unprocessedInputArguments.get(i);

			// An option cannot end a command name, but the shorter prefixes below it are still
			// tried.
			if (!isOption(inputArg)) {
				String potentialCliHandlerClassName = inputArgsToHandlerClassName(unprocessedInputArguments.subList(0, i + 1));
				Class<?> cliHandlerClass = findClass(potentialCliHandlerClassName);

				if (cliHandlerClass != null) {
					// we found a match, remove the used arguments and pass back the cli handler
					unprocessedInputArguments.subList(0, i + 1).clear();
					return cliHandlerClass;
				}
			}
		}

		// Used only when no prefix of up to three words matched. The search stops at the first
		// option, because options end the command.
		for (int i = firstGuess + 1; i <= maxSearchIndex; i++) {
			String inputArg = unprocessedInputArguments.get(i);

			// stop searching if we reach an option, more than likely that will be the limit for commands
			if (isOption(inputArg)) {
				break;
			}

			String potentialCliHandlerClassName = inputArgsToHandlerClassName(unprocessedInputArguments.subList(0, i + 1));
			Class<?> cliHandlerClass = findClass(potentialCliHandlerClassName);

			if (cliHandlerClass != null) {
				// we found a match, remove the used arguments and pass back the cli handler
				unprocessedInputArguments.subList(0, i + 1).clear();
				return cliHandlerClass;
			}
		}

		return null;
	}

	/**
	 * Only "-x" style two-character flags and "--name" style flags count. A bare "-" or "--" does
	 * not.
	 */
	private boolean isOption(String inputArg) {
		// short options start with a single "-" follow by a non "-" character, long options start with "--"
		return inputArg != null && ((inputArg.length() == 2 && inputArg.charAt(0) == '-' && inputArg.charAt(1) != '-') || (inputArg
				.length() > 2 && inputArg.startsWith("--")));
	}
	
	/**
	 * Converts a portion of a CLI command to the fully qualified name of its handler class.
	 * <p>
	 * The arguments migrate, rehost are translated to rootPackage.migrate.MigrateRehost
	 * 
	 * @param inputArguments
	 *            - arguments to convert into the package and class name of the handler that processes those arguments
	 */
	private String inputArgsToHandlerClassName(List<String> inputArguments) {
		StringBuilder builder = new StringBuilder(rootPackage);

		// Every word except the last becomes a package segment. Empty words are skipped here but
		// still passed to toCamelCase below.
		for (int i = 0; i < inputArguments.size() - 1; i++) {
			String inputArg = inputArguments.get(i);
			if (!"".equals(inputArg)) {
				builder.append(".").append(CliUtil.escapeReservedWord(inputArg));
			}
		}

		builder.append(".");
		for (int i = 0; i < inputArguments.size(); i++) {
			String inputArg = inputArguments.get(i);

			// the class name is made of all arguments in camel case
			builder.append(CliUtil.toCamelCase(inputArg));
		}

		return builder.toString();
	}
	
	/**
	 * Attempts to locate a class by its fully qualified name, returning null if it does not exist
	 */
	private Class<?> findClass(String className) {
		try {
			// This initializes the class when it is found, so any static initializer runs during
			// lookup.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
