package com.soltevo.transition.cli.util;

import com.soltevo.autocli.console.Prompt;
import com.soltevo.transition.cli.MsgKey;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.MessageType;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;
import org.fusesource.jansi.AnsiConsole;

/**
 * Static console helpers. They write coloured, wrapped and paged output and read answers through
 * one shared prompt source. emptyLinesInBuffer tracks whether the last output already ended in a
 * blank line.
 */
public final class ConsoleUtil {

    public static final int DEFAULT_ROW_LENGTH = 20;
    public static final int DEFAULT_COL_LENGTH = 120;
    public static int emptyLinesInBuffer = 0;
    private static volatile boolean interrupted = false;

    private static Prompt.Source source;

    static {
        // Register Ansi stream handler
        AnsiConsole.systemInstall();
        ToolDisplayTheme.setMessageTypeToColorCodeMap();
        // The theme map must be filled before any colour lookup, so it loads first. Without an
        // attached console (piped input, IDE runs) prompts go through reader and writer wrappers
        // on the standard streams instead.
        source = System.console() == null ? new Prompt.ReaderSource(new InputStreamReader(System.in), new OutputStreamWriter(System.out)) : Prompt.CONSOLE_SOURCE;
    }

    /**
     * Constructor.
     */
    private ConsoleUtil() {
    }

    /**
     * Gets the color code.
     *
     * @param messageType the message type
     * @return the color code
     */
    public static String getColorCode(MessageType messageType) {
        String ansiColorCode = ToolDisplayTheme.getColorCodeForMessageType(messageType);
        // A type missing from the theme map gives null here; an empty code lets callers
        // concatenate without printing "null".
        return StringUtils.isEmpty(ansiColorCode) ? "" : ansiColorCode;
    }

    /**
     * Read data.
     *
     * @param question the question
     * @param defaultAnswer the default answer
     * @param isSensitive the is sensitive
     * @return the string
     */
    public static String readData(String question, String defaultAnswer, boolean isSensitive) {
        Prompt<String> prompt = Prompt.forString(CommonUtil.getPrintableString(question));
        // A default is never shown for sensitive input, so a stored secret is not echoed as a
        // hint.
        if (defaultAnswer != null && !defaultAnswer.isEmpty() && !isSensitive) {
            prompt.defaultAnswer(CommonUtil.getPrintableString(defaultAnswer));
        }

        if (isSensitive) {
            prompt.sensitive();
        }

        prompt.withSource(getSource());
        String ans = prompt.prompt();

        // A null answer becomes "", so callers can always trim and compare it.
        if (ans == null) {
            ans = "";
        }

        // The user's Enter key has moved the cursor, so the next newline request must not be
        // suppressed.
        emptyLinesInBuffer = 0;
        return ans.trim();
    }

    /**
     * Gets the source.
     *
     * @return the source
     */
    public static Prompt.Source getSource() {
        return source;
    }

    /**
     * Sets the source.
     *
     * @param src the src
     */
    public static void setSource(Prompt.Source src) {
        source = src;
    }

    /**
     * Prints the message.
     *
     * @param message the message
     */
    public static void printMessage(String message) {
        printMessage(false, message, false, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH);
    }

    /**
     * Prints the message.
     *
     * @param message the message
     * @param ansiColorCode the ansi color code
     */
    public static void printMessage(String message, String ansiColorCode) {
        printMessage(false, message, false, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH, true, ansiColorCode);
    }

    /**
     * Prints the highlighted.
     *
     * @param newLineAtStart the new line at start
     * @param message the message
     * @param newLineAtEnd the new line at end
     */
    public static void printHighlighted(boolean newLineAtStart, String message, boolean newLineAtEnd) {
        printMessage(newLineAtStart, message, newLineAtEnd, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH, true, getColorCode(MessageType.HIGHLIGHT));
    }

    /**
     * Prints the message.
     *
     * @param newLineAtStart the new line at start
     * @param message the message
     * @param newLineAtEnd the new line at end
     */
    public static void printMessage(boolean newLineAtStart, String message, boolean newLineAtEnd) {
        printMessage(newLineAtStart, message, newLineAtEnd, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH);
    }

    /**
     * Prints the message.
     *
     * @param newLineAtStart the new line at start
     * @param message the message
     * @param newLineAtEnd the new line at end
     * @param wrapOutput the wrap output
     */
    public static void printMessage(boolean newLineAtStart, String message, boolean newLineAtEnd, boolean wrapOutput) {
        printMessage(newLineAtStart, message, newLineAtEnd, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH, wrapOutput);
    }

    /**
     * Prints the message.
     *
     * @param message the message
     * @param rowLen the rowLen
     * @param colLen the colLen
     */
    public static void printMessage(String message, int rowLen, int colLen) {
        printMessage(false, message, false, rowLen, colLen, true);
    }
    
    /**
     * Prints the message.
     *
     * @param message the message
     * @param rowLen the rowLen
     * @param colLen the colLen
     * @param wrapOutput the wrap output
     */
    public static void printMessage(String message, int rowLen, int colLen, boolean wrapOutput) {
        printMessage(false, message, false, rowLen, colLen, wrapOutput);
    }

    /**
     * Prints the message.
     *
     * @param newLineAtStart the new line at start
     * @param message the message
     * @param newLineAtEnd the new line at end
     * @param rowLen the rowLen
     * @param colLen the colLen
     */
    public static void printMessage(boolean newLineAtStart, String message, boolean newLineAtEnd, int rowLen, int colLen) {
        printMessage(newLineAtStart, message, newLineAtEnd, rowLen, colLen, true);
    }

    /**
     * Prints the message.
     *
     * @param messageType the message type
     * @param message the message
     */
    public static void printMessage(MessageType messageType, String message) {
        printMessage(false, messageType, message, false, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH);
    }

    /**
     * Prints the error message.
     *
     * @param message the message
     */
    public static void printErrorMessage(String message) {
        printMessage(MessageType.ERROR, message);
    }

    /**
     * Prints the message.
     *
     * @param newLineAtStart the new line at start
     * @param messageType the message type
     * @param message the message
     * @param newLineAtEnd the new line at end
     */
    public static void printMessage(boolean newLineAtStart, MessageType messageType, String message, boolean newLineAtEnd) {
        printMessage(newLineAtStart, messageType, message, newLineAtEnd, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH);
    }

    /**
     * Prints the message.
     *
     * @param newLineAtStart the new line at start
     * @param messageType the message type
     * @param message the message
     * @param newLineAtEnd the new line at end
     * @param wrapOutput the wrap output
     */
    public static void printMessage(boolean newLineAtStart, MessageType messageType, String message, boolean newLineAtEnd, boolean wrapOutput) {
        printMessage(newLineAtStart, messageType, message, newLineAtEnd, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH, wrapOutput);
    }

    /**
     * Prints the message.
     *
     * @param messageType the message type
     * @param message the message
     * @param rowLen the rowLen
     * @param colLen the colLen
     */
    public static void printMessage(MessageType messageType, String message, int rowLen, int colLen) {
        printMessage(false, messageType, message, false, rowLen, colLen, true);
    }

    /**
     * Prints the message.
     *
     * @param messageType the message type
     * @param message the message
     * @param rowLen the rowLen
     * @param colLen the colLen
     * @param wrapOutput the wrap output
     */
    public static void printMessage(MessageType messageType, String message, int rowLen, int colLen, boolean wrapOutput) {
        printMessage(false, messageType, message, false, rowLen, colLen, wrapOutput);
    }

    /**
     * Prints the message.
     *
     * @param newLineAtStart the new line at start
     * @param messageType the message type
     * @param message the message
     * @param newLineAtEnd the new line at end
     * @param rowLen the rowLen
     * @param colLen the colLen
     */
    public static void printMessage(boolean newLineAtStart, MessageType messageType, String message, boolean newLineAtEnd, int rowLen, int colLen) {
        // Forwards newLineAtEnd as the wrapOutput flag.
        printMessage(newLineAtStart, messageType, message, newLineAtEnd, rowLen, colLen, newLineAtEnd);
    }

    /**
     * Prints the message.
     *
     * @param newLineAtStart the new line at start
     * @param messageType the message type
     * @param message the message
     * @param newLineAtEnd the new line at end
     * @param rowLen the rowLen
     * @param colLen the colLen
     * @param wrapOutput the wrap output
     */
    public static void printMessage(boolean newLineAtStart, MessageType messageType, String message, boolean newLineAtEnd, int rowLen, int colLen, boolean wrapOutput) {
        String finalMessage = message;
        // Only these four types get a "TYPE: " prefix, using the enum constant's string form;
        // other types print the message unchanged.
        if (messageType == MessageType.ERROR || messageType == MessageType.WARNING
            || messageType == MessageType.SERIOUS_WARNING || messageType == MessageType.INFO) {
            finalMessage = messageType + ": " + message;
        }

        printMessage(newLineAtStart, finalMessage, newLineAtEnd, rowLen, colLen, wrapOutput, getColorCode(messageType));
    }

    /**
     * Prints the message.
     *
     * @param newLineAtStart the new line at start
     * @param message the message
     * @param newLineAtEnd the new line at end
     * @param rowLen the rowLen
     * @param colLen the colLen
     * @param wrapOutput the wrap output
     * @param ansiColorCode the ansi color code
     */
    public static void printMessage(boolean newLineAtStart, String message, boolean newLineAtEnd, int rowLen, int colLen, boolean wrapOutput,
                    String ansiColorCode) {
        // Null, empty or whitespace-only messages print nothing, not even the requested leading or
        // trailing newlines.
        if (StringUtils.isBlank(message)) {
            return;
        }

        if (newLineAtStart) {
            printNewLine();
        }

        int lineCount = 0;
        boolean doBreak = false;
        // Newlines are returned as tokens. Each text token is printed with println, so one "\n"
        // after text is absorbed. Only a second consecutive "\n" produces a blank line.
        StringTokenizer tokenizer = new StringTokenizer(message, "\n", true);
        String token = null;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();

            // Skip the separator that follows a text line. A trailing "\n" at the very end ends
            // the loop without an extra line.
            if (("\n").equals(token)) {
                if (tokenizer.hasMoreTokens()) {
                    token = tokenizer.nextToken();
                }
                else {
                    break;
                }
            }

            if (("\n").equals(token)) {
                printNewLine();
            }
            else if (wrapOutput) {
                StringSplitterTokenizer splitter = new StringSplitterTokenizer(token, colLen);
                while (splitter.hasMoreTokens()) {
                    writeToConsole(splitter.nextToken(), ansiColorCode);
                    // lineCount cycles 0..rowLen. With rowLen 20 the pause comes after 20 lines,
                    // and the next increment wraps 21 % 21 back to 0.
                    lineCount = (lineCount + 1) % (rowLen + 1); // increment
                                                                // line count
                                                                // modulo
                                                                // row's length
                    if (lineCount == rowLen && (splitter.hasMoreTokens() || tokenizer.hasMoreTokens())) {
                        // A "q" or "quit" answer stops the rest of this message. newLineAtEnd is
                        // still honoured.
                        if (!pause()) {
                            doBreak = true;
                            break;
                        }

                        printNewLine();
                        // increment line count modulo row's length
                        lineCount = (lineCount + 1) % (rowLen + 1);
                    }
                }
            }
            else {
                writeToConsole(token, ansiColorCode);
                // increment line count modulo row's length
                lineCount = (lineCount + 1) % (rowLen + 1);
                // Unlike the wrapping branch, no newline is printed after the pause. doBreak ends
                // the loop at the check below, after the counter update.
                if (lineCount == rowLen && tokenizer.hasMoreTokens()) {
                    if (!pause()) {
                        doBreak = true;
                    }

                    // increment line count modulo row's length
                    lineCount = (lineCount + 1) % (rowLen + 1);
                }
            }

            if (doBreak) {
                break;
            }
        }

        if (newLineAtEnd) {
            printNewLine();
        }
    }

    /**
     * Prints the message.
     *
     * @param newLineAtStart the new line at start
     * @param message the message
     * @param newLineAtEnd the new line at end
     * @param rowLen the rowLen
     * @param colLen the colLen
     * @param wrapOutput the wrap output
     */
    public static void printMessage(boolean newLineAtStart, String message, boolean newLineAtEnd, int rowLen, int colLen, boolean wrapOutput) {
        // Plain messages use the DEFAULT theme colour.
        printMessage(newLineAtStart, message, newLineAtEnd, rowLen, colLen, wrapOutput, getColorCode(MessageType.DEFAULT));
    }

    /**
     * Pause.
     *
     * @return true, if successful
     */
    public static boolean pause() {
        return pause(true);
    }

    /**
     * Pause.
     *
     * @param insertNewLineFront the insert new line front
     * @return true, if successful
     */
    public static boolean pause(boolean insertNewLineFront) {
        boolean cont = true;
        String question = MsgKey.PAUSE_MESSAGE.localize();
        if (insertNewLineFront) {
            question = "\n" + question;
        }

        String ans = ConsoleUtil.readData(question, "", false);

        // Only "q" or "quit", in any case, stops output. Any other answer, including an empty one,
        // continues.
        if (ans.equalsIgnoreCase("q") || ans.equalsIgnoreCase("quit")) {
            cont = false;
        }

        return cont;
    }

    /**
     * Prints the raw message.
     *
     * @param message the string message
     */
    public static void printRawMessage(String message) {
        if (!StringUtils.isEmpty(message)) {
            ConsoleUtil.writeToConsole(message, getColorCode(MessageType.DEFAULT));
        }
    }

    /**
     * Prints the raw message.
     *
     * @param message the string message
     * @param ansiColorCode the ansi color code
     */
    public static void printRawMessage(String message, String ansiColorCode) {
        if (!StringUtils.isEmpty(message)) {
            ConsoleUtil.writeToConsole(message, ansiColorCode);
        }
    }

    /**
     * Prints the new line blind.
     */
    public static void printNewLineBlind() {
        // We just want to print a new line. It is okay to do it if there are
        // consecutive new lines.
        emptyLinesInBuffer = 0;
        printNewLine();
    }

    /**
     * Prints the new line.
     */
    public static void printNewLine() {
        // Don't print new line if previous output is also a new line
        if (ConsoleUtil.emptyLinesInBuffer == 0) {
            // At most one blank line is written until other output clears emptyLinesInBuffer.
            ConsoleUtil.getSource().writeLine("", new Object[0]);
            ConsoleUtil.emptyLinesInBuffer = 1; // Set that there is now an
                                                // empty line
        }
    }

    /**
     * With system out print.
     *
     * @param data the data
     */
    public static void printWithSystemOutPrint(String data) {
        System.out.print(data);
        System.out.flush();
        ConsoleUtil.emptyLinesInBuffer = 0;
    }

    /**
     * With ansi out print color.
     *
     * @param data the data
     * @param ansiColorCode the ansi color code
     */
    public static void printWithAnsiOutPrintColor(String data, String ansiColorCode) {
        ConsoleUtil.printMessage(data, ansiColorCode);
        AnsiConsole.out.flush();
        ConsoleUtil.emptyLinesInBuffer = 0;
    }

    /**
     * Sets the interrupted.
     *
     * @param isInterrupted the new interrupted
     */
    public static void setInterrupted(boolean isInterrupted) {
        interrupted = isInterrupted;
    }

    /**
     * Checks if is interrupted.
     *
     * @return true, if is interrupted
     */
    public static boolean isInterrupted() {
        return interrupted;

    }

    /**
     * Wait if interrupted.
     */
    public static void waitIfInterrupted() {
        // Polls once a second until another thread clears the flag. Thread interrupts are ignored,
        // so only setInterrupted(false) ends the wait.
        while (isInterrupted()) {
            try {
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {
                // Do nothing
            }
        }
    }

    /**
     * Write to console.
     *
     * @param string the string
     * @param ansiColorCode the ansi color code
     */
    private static void writeToConsole(String string, String ansiColorCode) {
        if (string != null) {
            emptyLinesInBuffer = 0;
            // The DEFAULT code is appended after the text so the chosen colour does not carry over
            // to later output.
            AnsiConsole.out.println(ansiColorCode + string + getColorCode(MessageType.DEFAULT));
            // println after a trailing "\n" leaves a blank line on screen, so later newline
            // requests are suppressed.
            if (string.endsWith("\n")) {
                emptyLinesInBuffer = 1;
            }
        }
    }

    /**
     * Encapsulate the parsing of the string -- used to split the string into
     * lines based on the splitLen parameter, using wrapText.
     */
    static class StringSplitterTokenizer {
        private final transient String[] textLines;

        private transient int currentToken;

        /**
         * Instantiates a new string splitter tokenizer.
         *
         * @param string the string
         * @param splitLen the splitLen
         */
        public StringSplitterTokenizer(String string, int splitLen) {
            // replace tab string in output
            String localString = string.replaceAll("\t", "    ");
            this.textLines = wrapText(localString, splitLen);
            this.currentToken = 0;
        }

        /**
         * Checks for more tokens.
         *
         * @return true, if successful
         */
        public boolean hasMoreTokens() {
            return this.currentToken < this.textLines.length;
        }

        /**
         * Next token.
         *
         * @return the string
         */
        public String nextToken() {
            // Callers must check hasMoreTokens first; reading past the end throws
            // ArrayIndexOutOfBoundsException.
            String nextString = this.textLines[this.currentToken];
            this.currentToken++;
            return nextString;
        }
    }

    /**
     * Wrap text into an array of string based on the length of the text and the
     * wrapLength. Lines are broken at spaces; a single word longer than
     * wrapLength is kept whole on its own line.
     *
     * @param text the text
     * @param wrapLength the wrapLength
     * @return an array of strings
     */
    public static String[] wrapText(String text, int wrapLength) {
        String wrappedTextArray[] = null;
        // Null gives an empty array. A non-positive width, or text that already fits, gives the
        // text unchanged as a single line.
        if (text == null) {
            wrappedTextArray = new String[0]; // return
        }
        else if (wrapLength <= 0) {
            wrappedTextArray = new String[] { text };
        }
        else if (text.length() <= wrapLength) {
            wrappedTextArray = new String[] { text };
        }
        else {
            // The length of "text" when converted to "char[]" should never be
            // greater than an int
            @SuppressWarnings("PMD.ShortVariable")
            char chars[] = text.toCharArray();
            List<String> lines = new ArrayList<String>();
            StringBuffer line = new StringBuffer();
            StringBuffer word = new StringBuffer();
            // A word includes its trailing space, so wrapped lines keep trailing spaces. Example:
            // "aa bb cc" at width 5 gives ["aa ", "bb cc"]. The final "cc" fits because 3 + 2 = 5
            // is not over the limit.
            for (int i = 0; i < chars.length; i++) {
                word.append(chars[i]);
                if (chars[i] == ' ') {
                    // The line.length() check keeps an over-long word on its own line instead of
                    // emitting an empty line before it.
                    if (((line.length() + word.length()) > wrapLength) && (line.length() > 0)) {
                        lines.add(line.toString());
                        line.delete(0, line.length());
                    }
                    line.append(word);
                    word.delete(0, word.length());
                }
            }
            // The last word has no trailing space, so it is placed here after the loop.
            if (word.length() > 0) {
                if (((line.length() + word.length()) > wrapLength) && (line.length() > 0)) {
                    lines.add(line.toString());
                    line.delete(0, line.length());
                }
                line.append(word);
            }
            if (line.length() > 0) {
                lines.add(line.toString());
            }
            wrappedTextArray = new String[lines.size()];
            int nextIndex = 0;
            for (String e : lines) {
                wrappedTextArray[nextIndex] = e;
                nextIndex++;
            }
        }
        return wrappedTextArray;
    }

    /**
     * Gets the underlined text.
     *
     * @param text the text
     * @param underlineChar the underline char
     * @return the underlined text
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public static String getUnderlinedText(String text, char underlineChar) {
        StringBuffer newText = new StringBuffer();
        // Null or empty text gives "". Otherwise the text is followed by a newline and one
        // underline character per character of text.
        if (text != null && !text.isEmpty()) {
            newText.append(text);
            newText.append('\n');
            // The length of "text" should never be greater than an int
            @SuppressWarnings("PMD.ShortVariable")
            int i;
            for (i = 0; i < text.length(); i++) {
                newText.append(underlineChar);
            }
        }
        return newText.toString();
    }

    /**
     * Gets the centered text.
     *
     * @param msg the msg
     * @param length the length
     * @return the centered text
     */
    public static String getCenteredText(String msg, int length) {
        // Follows StringUtils.center: null stays null, and text longer than length is returned
        // unchanged.
        return StringUtils.center(msg, length, ' ');
    }

    /**
     * Gets the left aligned text.
     *
     * @param msg the msg
     * @param length the length
     * @return the left aligned text
     */
    public static String getLeftAlignedText(String msg, int length) {
        // Follows StringUtils.rightPad: null stays null, and longer text is not truncated.
        return StringUtils.rightPad(msg, length);
    }

    /**
     * The main method.
     *
     * @param args the arguments
     */
    public static void main(String[] args) {
        // Manual demo of wrapping at width 2. Every word ends up on its own line.
        String[] textLines = wrapText("alex morgan t\nrent sample, I am very fine and hope you are also fine", 2);
        for (int i = 0; i < textLines.length; i++) {
            ConsoleUtil.printMessage(textLines[i]);
        }
    }
}
