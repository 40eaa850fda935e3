/*
 * Stand-in for the in-house CLI framework (com.soltevo.autocli) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autocli.output;

import java.io.IOException;
import java.io.Writer;

/** What a command gives back: output for the user and the process exit status (0 for success). */
public abstract class CliResponse {

    private int executionStatus;

    public int getExecutionStatus() {
        return executionStatus;
    }

    public void setExecutionStatus(int executionStatus) {
        this.executionStatus = executionStatus;
    }

    /** Writes the output of the response to {@code writer}. */
    public abstract void writeTo(Writer writer) throws IOException;
}
