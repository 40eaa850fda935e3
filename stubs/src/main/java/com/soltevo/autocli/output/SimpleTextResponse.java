/*
 * Stand-in for the in-house CLI framework (com.soltevo.autocli) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autocli.output;

import java.io.IOException;
import java.io.Writer;

/** A response made of plain text. */
public class SimpleTextResponse extends CliResponse {

    private final StringBuilder text = new StringBuilder();

    public SimpleTextResponse() {
    }

    public SimpleTextResponse(String text, int executionStatus) {
        this.text.append(text);
        setExecutionStatus(executionStatus);
    }

    /** Appends {@code value}, or {@code value} as a {@link String#format} pattern when {@code args} are given. */
    public SimpleTextResponse append(String value, Object... args) {
        text.append(args == null || args.length == 0 ? value : String.format(value, args));
        return this;
    }

    public SimpleTextResponse appendLine() {
        text.append(System.lineSeparator());
        return this;
    }

    /** Like {@link #append(String, Object...)}, followed by a line separator. */
    public SimpleTextResponse appendLine(String value, Object... args) {
        return append(value, args).appendLine();
    }

    public String getResponseText() {
        return text.toString();
    }

    @Override
    public void writeTo(Writer writer) throws IOException {
        writer.write(text.toString());
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
