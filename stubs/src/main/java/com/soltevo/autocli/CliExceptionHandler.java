/*
 * Stand-in for the in-house CLI framework (com.soltevo.autocli) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autocli;

import com.soltevo.autocli.output.CliResponse;

/** Turns an exception thrown by a command handler into the response (and status) of the command. */
public interface CliExceptionHandler {

    CliResponse handleException(Throwable throwable);
}
