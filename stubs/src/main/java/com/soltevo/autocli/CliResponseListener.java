/*
 * Stand-in for the in-house CLI framework (com.soltevo.autocli) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autocli;

import com.soltevo.autocli.output.CliResponse;

/** Told about every command line the executor handled. */
public interface CliResponseListener {

    /**
     * @param cliArgs the command line
     * @param cliHandlerClass the handler class of the command, null if no command was recognised
     * @param isHelp whether help was asked for instead of running the command
     * @param response the response given
     * @param throwable the failure (an exception of the handler or a
     *            {@link com.soltevo.autocli.parse.ParseException}), null on success
     */
    void handleResponse(String[] cliArgs, Class<?> cliHandlerClass, boolean isHelp, CliResponse response,
            Throwable throwable);
}
