/*
 * Stand-in for the in-house CLI framework (com.soltevo.autocli) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autocli.console;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.function.Function;

/**
 * Asks the user one question and reads the answer from a {@link Source}.
 *
 * @param <T> the type of the answer
 */
public class Prompt<T> {

    /** Where questions are written and answers read; texts are {@link String#format} patterns. */
    public interface Source {

        String readLine(String format, Object... args);

        /** Reads an answer without echoing it where the source can. */
        String readPassword(String format, Object... args);

        void writeLine(String format, Object... args);
    }

    /** A source on plain reader and writer; it cannot hide sensitive answers. */
    public static class ReaderSource implements Source {

        private final BufferedReader in;
        private final Writer out;

        public ReaderSource(Reader in, Writer out) {
            this.in = in instanceof BufferedReader ? (BufferedReader) in : new BufferedReader(in);
            this.out = out;
        }

        @Override
        public String readLine(String format, Object... args) {
            try {
                out.write(String.format(format, args));
                out.flush();
                return in.readLine();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public String readPassword(String format, Object... args) {
            return readLine(format, args);
        }

        @Override
        public void writeLine(String format, Object... args) {
            try {
                out.write(String.format(format, args) + System.lineSeparator());
                out.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The system console ({@link System#console()}); the standard streams while there is none. */
    public static final Source CONSOLE_SOURCE = new Source() {

        private Source standardStreams;

        private synchronized Source standardStreams() {
            if (standardStreams == null) {
                standardStreams = new ReaderSource(new InputStreamReader(System.in), new OutputStreamWriter(System.out));
            }
            return standardStreams;
        }

        @Override
        public String readLine(String format, Object... args) {
            Console console = System.console();
            return console == null ? standardStreams().readLine(format, args) : console.readLine(format, args);
        }

        @Override
        public String readPassword(String format, Object... args) {
            Console console = System.console();
            if (console == null) {
                return standardStreams().readPassword(format, args);
            }
            char[] password = console.readPassword(format, args);
            return password == null ? null : new String(password);
        }

        @Override
        public void writeLine(String format, Object... args) {
            Console console = System.console();
            if (console == null) {
                standardStreams().writeLine(format, args);
            } else {
                console.format(format, args).format("%n").flush();
            }
        }
    };

    private final String question;
    private final Function<String, T> converter;
    private T defaultAnswer;
    private boolean sensitive;
    private Source source = CONSOLE_SOURCE;

    protected Prompt(String question, Function<String, T> converter) {
        this.question = question;
        this.converter = converter;
    }

    /** @return a prompt whose answer is the text typed */
    public static Prompt<String> forString(String question) {
        return new Prompt<String>(question, Function.identity());
    }

    /** The answer given when the user enters nothing; it is shown with the question. */
    public Prompt<T> defaultAnswer(T answer) {
        this.defaultAnswer = answer;
        return this;
    }

    /** The answer is read without echo. */
    public Prompt<T> sensitive() {
        this.sensitive = true;
        return this;
    }

    public Prompt<T> withSource(Source promptSource) {
        this.source = promptSource;
        return this;
    }

    /** @return the answer; the default answer when the user enters nothing or input ends */
    public T prompt() {
        String text = defaultAnswer == null ? question : question + " [" + defaultAnswer + "]";
        String trimmed = text.trim();
        String format = trimmed.endsWith(":") || trimmed.endsWith("?") ? "%s " : "%s: ";
        String answer = sensitive ? source.readPassword(format, trimmed) : source.readLine(format, trimmed);
        if ((answer == null || answer.isEmpty()) && defaultAnswer != null) {
            return defaultAnswer;
        }
        return answer == null ? null : converter.apply(answer);
    }
}
