package com.soltevo.transition.wizard.framework;

import com.soltevo.autocli.console.Prompt;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;

/** Class WizardConsoleSource: Interact with the user to give answers to prompt questions.
 * 
 * 
 */

public class WizardConsoleSource implements Prompt.Source {

    private final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(System.in));

    /* (non-Javadoc)
     * 
     * @see com.soltevo.autocli.console.Prompt.Source#readLine(java.lang.String, java.lang.Object[]) */
    @Override
    public String readLine(final String text,  final Object... args) {
        // text is a printf format, so a literal % in a prompt must be written as %%.
        System.out.printf(text, args);
        // One reader on System.in is shared by all calls, so input it buffers beyond one line is
        // kept for the next call.
        try {

            // Returns null at end of input rather than throwing.
            final String data = bufferedReader.readLine();
            return data;
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.autocli.console.Prompt.Source#readPassword(java.lang.String, java.lang.Object[])
     */
    @Override
    public String readPassword( final String text,  final Object... args) {
        // Typed characters are hidden when a console is available; otherwise input is read in plain view.
        final Console console = System.console();
        if (console != null) {
            final char[] password = console.readPassword(text, args);
            return password == null ? null : new String(password);
        }
        System.out.printf(text, args);
        try {
            return bufferedReader.readLine();
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }
    }

    /* (non-Javadoc)
     * 
     * @see com.soltevo.autocli.console.Prompt.Source#writeLine(java.lang.String, java.lang.Object[]) */
    @Override
    public void writeLine(final String text, final Object... args) {
        // The newline is printed before the text, not after it.
        System.out.printf("\n" + text, args);
    }
}
