package com.soltevo.transition.wizard.framework;

import com.soltevo.autocli.console.Prompt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Class WizardConsoleSource: Interact with the user to give answers to prompt questions.
 * 
 * 
 */

public class WizardConsoleSource implements Prompt.Source {

    /* (non-Javadoc)
     * 
     * @see com.soltevo.autocli.console.Prompt.Source#readLine(java.lang.String, java.lang.Object[]) */
    @Override
    public String readLine(final String text,  final Object... args) {
        // text is a printf format, so a literal % in a prompt must be written as %%.
        System.out.printf(text, args);
        // A new reader on System.in each call; input it buffers beyond one line is not shared with
        // the next call.
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(System.in));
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
        // Input is read in plain view; nothing here hides the typed characters.
        System.out.printf(text, args);
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(System.in));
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
