package com.soltevo.transition.cli.util;

import com.soltevo.autocli.CliUtil;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.MsgKey;
import com.soltevo.transition.common.VersionProperties;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Looks up the handler class for a command line and reports whether it carries the DisabledCli
 * annotation, so a disabled command can be refused before it runs.
 */
public class Check {
    
    /** The class logger. */
    public static final Logger LOGGER = LoggerFactory.getLogger(Check.class);
    
    /** The maximum depth we will check to identify the command. */
    private final int maxCommandDepth = 4;
    
    /**
     * Status 100 marks a command whose handler is annotated DisabledCli; 101 covers every other
     * outcome, including no handler found.
     */
    public static final int EXECUTION_STATUS_FOR_DISABLED_CLI = 100;
    public static final int EXECUTION_STATUS_FOR_OTHER_CLI = 101;
    public String rootPackage = "com.soltevo.transition.cli.handlers";
    Class<?> handlerClass;
    
    /**
     * Works on a copy of the arguments, so the caller's array is left unchanged even though
     * matched command words are removed. The handler found is kept in the handlerClass field, so
     * each call overwrites it.
     */
    public CliResponse checkForDisabledCLIs(String[] inputArguments) {
        List<String> unprocessedInputArguments = new ArrayList<String>(Arrays.asList(inputArguments));
        // Find the handler class and remove the input arguments for the command
        handlerClass = findHandlerClass(unprocessedInputArguments);
        SimpleTextResponse response = new SimpleTextResponse();
        // Defaults to 101 and is raised to 100 only when the annotation is found, so a missing
        // handler never counts as disabled.
        response.setExecutionStatus(EXECUTION_STATUS_FOR_OTHER_CLI);
        if (handlerClass != null) {
            try {
                Annotation[] annotations = handlerClass.getAnnotations();
                for (Annotation annotation : annotations) {
                    if (annotation instanceof DisabledCli) {
                        response.setExecutionStatus(EXECUTION_STATUS_FOR_DISABLED_CLI);
                        ConsoleUtil.printErrorMessage(MsgKey.CLI_DISABLED.localize(VersionProperties.getVersionString()));
                    }
                }
                
            } catch (Exception e) {
                LOGGER.error("logJobResult: Failure Reason: " + e.getMessage());
            } 
        }
        return response;
    }
    
    /**
     * Finds the handler class that matches the args from the argument list.  If found
     * then the matching elements are removed from the list.
     * 
     * There is an implied depth when looking for the class because
     * the input arguments following the command are options and parameters.
     * The options and parameters can also have a dash '-' included.  If the action
     * has the same name as an option, then the discovery of the command class 
     * could easily be off by the action.
     * 
     * The highest probability is that the class is near the beginning of the input,
     * so we will look near the beginning for a command where the option
     * dash is not included.
     * 
     * @param unprocessedInputArguments The list of command line arguments that have not been
     * processed yet.
     * 
     * @return The class that matches the command from the command line or null
     * if no match was found.
     */
    private Class<?> findHandlerClass(List<String> unprocessedInputArguments) {
        
        // Dont look too deep.
        int maxSearchIndex = Math.min(unprocessedInputArguments.size() - 1, maxCommandDepth);
        
        // The most probable depth is 2. Going to start there unless max depth is less than 2
        // and go both below and above looking.
        int firstGuess = Math.min(2, maxSearchIndex);
        
        // Check below first
        for (int i=firstGuess; i >= 0; i--) {
            
            // Position i is the last word of the guess, and the guess spans positions 0 through i.
            String inputArg = unprocessedInputArguments.get(i);
            
            // Skip guesses ending in an option; a shorter prefix may still
            // name the command.
            if (isOption(inputArg)) {
                continue;
            }
            
            // A list of n words gives a class name built from n+1 words, so the match only
            // succeeds when the handler class exists under that exact package and name.
            String potentialCliHandlerClassName = inputArgsToHandlerClassName(unprocessedInputArguments.subList(0, i+1));
            Class<?> cliHandlerClass = findClass(potentialCliHandlerClassName);
            if (cliHandlerClass != null) {
                // When found, the matching inputs to the commandHandler class needs to 
                // be removed so that they are not processed as options later.
                unprocessedInputArguments.subList(0, i+1).clear();
                return cliHandlerClass;
            }
        }
        
        // Now go above
        for (int i=firstGuess+1; i <= maxSearchIndex; i++) {
            
            // Words at index firstGuess+1 and above are tried in turn. Stopping at the first
            // option keeps option values from being read as command words.
            String inputArg = unprocessedInputArguments.get(i);
            
            // Break as soon as the guess has an option or parameter, because
            // this guess is incorrect and no command class was found.
            if (isOption(inputArg)) {
                break;
            }
            
            String potentialCliHandlerClassName = inputArgsToHandlerClassName(unprocessedInputArguments.subList(0, i+1));
            Class<?> cliHandlerClass = findClass(potentialCliHandlerClassName);
            if (cliHandlerClass != null) {
                // When found, the matching inputs to the commandHandler class needs to 
                // be removed so that they are not processed as options later.
                unprocessedInputArguments.subList(0, i+1).clear();
                return cliHandlerClass;
            }
        }
        // Also reached when the argument list is empty. Size 0 makes maxSearchIndex -1, so neither
        // loop runs.
        return null;
    }
    
    /**
     * Identifies if the inputArg is an option.
     * @param inputArg The input argument to identify as string
     * @return true if it is an option or false if not an option.
     */
    private boolean isOption(String inputArg) {
        // Exactly "-x", or "--" followed by at least one more character. A lone "-", "--", "-xy"
        // or null is not an option.
        return (inputArg != null)
            && (((inputArg.length() == 2) && (inputArg.charAt(0) == '-') && (inputArg.charAt(1) != '-')) ||
                 ((inputArg.length() > 2) && inputArg.startsWith("--")));
    }
    
    /**
     * Builds the class file name using the arguments provided.
     *
     * @param inputArguments the check input arguments
     * @return the string
     */
    private String inputArgsToHandlerClassName(List<String> inputArguments) {

        // Every word except the last becomes a package segment, and every word, including the
        // last, is joined in camel case into the simple class name. For the words a and b the
        // result is rootPackage + ".a." + toCamelCase(a) + toCamelCase(b).
        StringBuilder builder = new StringBuilder(rootPackage);

        for (int i = 0; i < inputArguments.size() - 1; i++) {
            String inputArg = inputArguments.get(i);
            // Empty words add no package segment, which avoids a doubled dot, but they are still
            // passed to the camel-case step.
            if (!"".equals(inputArg)) {
                builder.append(".").append(CliUtil.escapeReservedWord(inputArg));
            }
        }

        builder.append(".");

        for (int i = 0; i < inputArguments.size(); i++) {
            String inputArg = inputArguments.get(i);
            builder.append(CliUtil.toCamelCase(inputArg));
        }

        return builder.toString();
    }
    
    /**
     * Finds the class using the class name provided.
     *
     * @param className the class name
     * @return the class
     */
    private Class<?> findClass(String className) {
    
        try {
            // Only ClassNotFoundException means no match. Other linkage or initializer errors
            // still propagate to the caller.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        } 
    }
    
}
