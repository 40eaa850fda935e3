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
 * Static console helper. Its static initializers install the Jansi console and the color theme,
 * and choose the prompt source. All of its state is static and unsynchronized.
 */
public final class ConsoleUtil {
	/** Default row length */
	public static final int DEFAULT_ROW_LENGTH = 20;
	/** Default column length */
	public static final int DEFAULT_COL_LENGTH = 120;

	/** number of empty lines in the buffer */
	public static int emptyLinesInBuffer;

	/**
	 * Private constructor prevent this class from instantiating
	 */
	private ConsoleUtil() {
	}

	/**
	 * Install Jansi to help with colored text to ansi conversion
	 */
	static {
		AnsiConsole.systemInstall();
		ToolDisplayTheme.setMessageTypeToColorCodeMap();
	}

	/**
	 * Get the color code associated with message type
	 * 
	 * @param messageType in MessageType format
	 * @return Ansi color code in String format
	 */
	public static String getColorCode(MessageType messageType) {
		String ansiColorCode = ToolDisplayTheme.getColorCodeForMessageType(messageType);
		// A missing color yields "", so callers can always concatenate the result.
		return StringUtils.isEmpty(ansiColorCode) ? "" : ansiColorCode;
	}

	/**
	 * This method used to read the data based on question and default answer.
	 * 
	 * @param question      in String format
	 * @param defaultAnswer in String format
	 * @param isSensitive   whether the input is hidden
	 * @return data in String format
	 */
	public static String readData(String question, String defaultAnswer, boolean isSensitive) {

		Prompt<String> prompt = Prompt.forString(CommonUtil.getPrintableString(question));

		// Default answers are never shown for sensitive input.
		if (defaultAnswer != null && !defaultAnswer.isEmpty() && !isSensitive) {
			prompt.defaultAnswer(CommonUtil.getPrintableString(defaultAnswer));
		}
		if (isSensitive) {
			prompt.sensitive();
		}
		prompt.withSource(getSource());
		String ans = prompt.prompt();
		if (ans == null) {
			ans = "";
		}
		// Reading an answer ends the line the user typed on, so the next printNewLine is allowed
		// to write.
		emptyLinesInBuffer = 0;
		return ans.trim();
	}

	/**
	 * keep class level console source
	 */
	private static Prompt.Source source;

	/** use the system console if available, otherwise stdin and stdout */
	static {
		// When no interactive console is present, such as with redirected I/O, the code falls back
		// to stdin and stdout. Use setSource to replace this, for example in tests.
		source = (System.console() == null)
				? new Prompt.ReaderSource(new InputStreamReader(System.in), new OutputStreamWriter(System.out))
				: Prompt.CONSOLE_SOURCE;

	}

	/**
	 * Get the console source
	 * 
	 * @return console source
	 */
	public static Prompt.Source getSource() {
		return source;
	}

	/**
	 * Set the console source
	 * 
	 * @param src the console source
	 */
	public static void setSource(Prompt.Source src) {
		source = src;
	}

	/**
	 * Prints along with next line message to console with default text color.
	 * 
	 * @param message in String format
	 */
	public static void printMessage(String message) {
		printMessage(false, message, false, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH);
	}

	/**
	 * Prints along with next line message to console with the given text color.
	 * 
	 * @param message       in String format
	 * @param ansiColorCode in Ansi Color format
	 */
	public static void printMessage(String message, String ansiColorCode) {
		printMessage(false, message, false, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH, true, ansiColorCode);
	}

	/**
	 * Prints message to console with highlighted text style and default text color.
	 * 
	 * @param boolean newLineAtStart in boolean format represent new line or not
	 * @param message                in String format
	 * @param boolean newLineAtEnd in boolean format represent new line or not
	 */
	public static void printHighlighted(boolean newLineAtStart, String message, boolean newLineAtEnd) {
		printMessage(newLineAtStart, message, newLineAtEnd, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH, true,
				getColorCode(MessageType.HIGHLIGHT));
	}

	/**
	 * Prints message to console with default text color
	 * 
	 * @param boolean newLineAtStart in boolean format represent new line or not
	 * @param message                in String format
	 * @param boolean newLineAtEnd in boolean format represent new line or not
	 */
	public static void printMessage(boolean newLineAtStart, String message, boolean newLineAtEnd) {
		printMessage(newLineAtStart, message, newLineAtEnd, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH);
	}

	/**
	 * Prints message to console with default text color
	 * 
	 * @param boolean newLineAtStart in boolean format represent new line or not
	 * @param message                in String format
	 * @param boolean newLineAtEnd in boolean format represent new line or not
	 * @param boolean wrapOutput in boolean output is wrapped or not
	 */
	public static void printMessage(boolean newLineAtStart, String message, boolean newLineAtEnd, boolean wrapOutput) {
		printMessage(newLineAtStart, message, newLineAtEnd, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH, wrapOutput);
	}

	/**
	 * Prints message to console with default text color
	 * 
	 * @param message in String format
	 * @param rowLen  in integer format
	 * @param colLen  in integer format
	 */
	public static void printMessage(String message, int rowLen, int colLen) {
		printMessage(false, message, false, rowLen, colLen, true);
	}

	/**
	 * Prints message to console with default text color
	 * 
	 * @param message in String format
	 * @param rowLen  in integer format
	 * @param colLen  in integer format
	 * @param boolean wrapOutput in boolean output is wrapped or not
	 */
	public static void printMessage(String message, int rowLen, int colLen, boolean wrapOutput) {
		printMessage(false, message, false, rowLen, colLen, wrapOutput);
	}

	/**
	 * Prints message to console with default text color
	 * 
	 * @param boolean newLineAtStart in boolean format
	 * @param message                in String format
	 * @param boolean newLineAtEnd in boolean format
	 * @param rowLen in integer format
	 * @param colLen in integer format
	 */
	public static void printMessage(boolean newLineAtStart, String message, boolean newLineAtEnd, int rowLen,
			int colLen) {
		printMessage(newLineAtStart, message, newLineAtEnd, rowLen, colLen, true);
	}

	/**
	 * Prints message to console with message type and default text color
	 * 
	 * @param messageType in MessageType object
	 * @param message     in String format
	 */
	public static void printMessage(MessageType messageType, String message) {
		printMessage(false, messageType, message, false, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH);
	}

	/*
	 * Used to print the message with error coded color
	 */
	public static void printErrorMessage(String message) {
		printMessage(MessageType.ERROR, message);
	}

	/**
	 * Prints message to console with message type and default text color
	 * 
	 * @param boolean newLineAtStart in boolean format
	 * @param messageType in MessageType object
	 * @param message                in String format
	 * @param boolean newLineAtEnd in boolean format
	 */
	public static void printMessage(boolean newLineAtStart, MessageType messageType, String message,
			boolean newLineAtEnd) {
		printMessage(newLineAtStart, messageType, message, newLineAtEnd, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH);
	}

	/**
	 * Prints message to console with message type and default text color
	 * 
	 * @param boolean newLineAtStart in boolean format
	 * @param messageType in MessageType object
	 * @param message                in String format
	 * @param boolean newLineAtEnd in boolean format
	 * @param boolean wrapOutput in boolean output is wrapped or not
	 */
	public static void printMessage(boolean newLineAtStart, MessageType messageType, String message,
			boolean newLineAtEnd, boolean wrapOutput) {
		printMessage(newLineAtStart, messageType, message, newLineAtEnd, DEFAULT_ROW_LENGTH, DEFAULT_COL_LENGTH,
				wrapOutput);
	}

	/**
	 * Prints message to console with message type and default text color
	 * 
	 * @param MessageType messageType in MessageType object
	 * @param message     in String format
	 * @param rowLen in integer format
	 * @param colLen in integer format
	 */
	public static void printMessage(MessageType messageType, String message, int rowLen, int colLen) {
		printMessage(false, messageType, message, false, rowLen, colLen, true);
	}

	/**
	 * Prints message to console with message type and default text color
	 * 
	 * @param MessageType messageType in MessageType object
	 * @param message     in String format
	 * @param rowLen in integer format
	 * @param colLen in integer format
	 * @param boolean wrapOutput in boolean output is wrapped or not
	 */
	public static void printMessage(MessageType messageType, String message, int rowLen, int colLen,
			boolean wrapOutput) {
		printMessage(false, messageType, message, false, rowLen, colLen, wrapOutput);
	}

	/**
	 * Prints message to console with message type and default text color
	 * 
	 * @param boolean newLineAtStart in boolean format
	 * @param messageType in MessageType object
	 * @param message     in String format
	 * @param boolean newLineAtEnd in boolean format
	 * @param rowLen in integer format
	 * @param colLen in integer format
	 */
	public static void printMessage(boolean newLineAtStart, MessageType messageType, String message,
			boolean newLineAtEnd, int rowLen, int colLen) {
		printMessage(newLineAtStart, messageType, message, newLineAtEnd, rowLen, colLen, true);
	}

	/**
	 * Prints message to console with message type and default text color
	 * 
	 * @param boolean newLineAtStart in boolean format
	 * @param messageType in MessageType object
	 * @param message     in String format
	 * @param boolean newLineAtEnd in boolean format
	 * @param rowLen in integer format
	 * @param colLen in integer format
	 * @param boolean wrapOutput in boolean output is wrapped or not
	 */
	public static void printMessage(boolean newLineAtStart, MessageType messageType, String message,
			boolean newLineAtEnd, int rowLen, int colLen, boolean wrapOutput) {
		String finalMessage = message;
		if ((messageType == MessageType.ERROR) || (messageType == MessageType.WARNING)
				|| (messageType == MessageType.SERIOUS_WARNING) || (messageType == MessageType.INFO)) {
			// Only these four types get a prefix, for example "ERROR: text". Other types are
			// printed with color alone.
			finalMessage = messageType + ": " + message;
		}
		printMessage(newLineAtStart, finalMessage, newLineAtEnd, rowLen, colLen, wrapOutput, getColorCode(messageType));
	}

	/**
	 * Prints message to console with the given text color, pausing every rowLen lines
	 * 
	 * @param boolean newLineAtStart in boolean format
	 * @param message                in String format
	 * @param boolean newLineAtEnd in boolean format
	 * @param rowLen in integer format
	 * @param colLen in integer format
	 * @param boolean wrapOutput in boolean output is wrapped or not
	 * @param ansiColorCode in Ansi Color format
	 */
	public static void printMessage(boolean newLineAtStart, String message, boolean newLineAtEnd, int rowLen,
			int colLen, boolean wrapOutput, String ansiColorCode) {
		// Blank messages print nothing at all, including the requested leading and trailing new
		// lines.
		if (!StringUtils.isBlank(message)) {
			if (newLineAtStart) {
				printNewLine();
			}
			int lineCount = 0;
			boolean doBreak = false;
			// The tokenizer returns each "\n" as its own token. A lone separator between lines is
			// skipped, because writeToConsole already ends each line. A second consecutive "\n"
			// prints a blank line, which collapses to one at most through printNewLine.
			StringTokenizer tokenizer = new StringTokenizer(message, "\n", true);
			String token = null;
			while (tokenizer.hasMoreTokens()) {
				token = tokenizer.nextToken();
				if ("\n".equals(token)) {
					if (tokenizer.hasMoreTokens()) {
						token = tokenizer.nextToken();
					} else {
						break;
					}
				}
				if ("\n".equals(token)) {
					printNewLine();
				} else {
					if (wrapOutput) {
						StringSplitterTokenizer splitter = new StringSplitterTokenizer(token, colLen);
						String splittedToken;
						while (splitter.hasMoreTokens()) {
							splittedToken = splitter.nextToken();
							writeToConsole(splittedToken, ansiColorCode);
							++lineCount;
							// lineCount cycles through 0..rowLen. When it reaches rowLen and more
							// output remains, the user is paused. The extra increment after the
							// pause wraps it back to 0. With rowLen 20, for example, the pause
							// comes after every 20 printed lines.
							lineCount = lineCount % (rowLen + 1);
							if (lineCount == rowLen && (splitter.hasMoreTokens() || tokenizer.hasMoreTokens())) {
								// Answering q or quit stops the rest of the message, though a
								// requested trailing new line is still printed.
								if (!pause()) {
									doBreak = true;
									break;
								} else {
									printNewLine();
								}
								++lineCount;
								lineCount = lineCount % (rowLen + 1);
							}
						}
					} else {
						writeToConsole(token, ansiColorCode);
						++lineCount;
						lineCount = lineCount % (rowLen + 1);
						if (lineCount == rowLen && tokenizer.hasMoreTokens()) {
							// Unlike the wrapping branch, no blank line is printed after a
							// continue here.
							if (!pause()) {
								doBreak = true;
							}
							++lineCount;
							lineCount = lineCount % (rowLen + 1);
						}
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
	}

	/**
	 * Prints message to console with default text color
	 * 
	 * @param boolean newLineAtStart in boolean format
	 * @param message                in String format
	 * @param boolean newLineAtEnd in boolean format
	 * @param rowLen in integer format
	 * @param colLen in integer format
	 * @param boolean wrapOutput in boolean output is wrapped or not
	 */
	public static void printMessage(boolean newLineAtStart, String message, boolean newLineAtEnd, int rowLen,
			int colLen, boolean wrapOutput) {
		printMessage(newLineAtStart, message, newLineAtEnd, rowLen, colLen, wrapOutput,
				getColorCode(MessageType.DEFAULT));
	}

	/**
	 * Pauses with a new line before the question.
	 * 
	 * @return true to continue and false to break
	 */
	public static boolean pause() {
		return pause(true);
	}

	/**
	 * Pauses output and asks whether to continue
	 * 
	 * @param insertNewLineFront whether to insert a new line before the question
	 * @return true to continue and false to break
	 */
	public static boolean pause(boolean insertNewLineFront) {
		boolean cont = true;
		String question = MsgKey.PAUSE_MESSAGE.localize();
		if (insertNewLineFront) {
			question = "\n" + question;
		}
		String ans = readData(question, "", false);
		// Only q or quit, in any case, stops the output. Any other answer, including empty,
		// continues.
		if (ans.equalsIgnoreCase("q") || ans.equalsIgnoreCase("quit")) {
			cont = false;
		}
		return cont;
	}

	/**
	 * Raw message printing.
	 * 
	 * @param message in String format
	 */
	public static void printRawMessage(String message) {
		if (!StringUtils.isEmpty(message)) {
			writeToConsole(message, getColorCode(MessageType.DEFAULT));
		}
	}

	/**
	 * Raw message printing. (Custom colors)
	 * 
	 * @param message       in String format
	 * @param ansiColorCode in Ansi Color format
	 */
	public static void printRawMessage(String message, String ansiColorCode) {
		if (!StringUtils.isEmpty(message)) {
			writeToConsole(message, ansiColorCode);
		}
	}

	/**
	 * New line
	 */
	public static void printNewLineBlind() {
		emptyLinesInBuffer = 0;
		printNewLine();
	}

	/*
	 * Helps in recording empty lines written to console
	 */
	public static void printNewLine() {
		// Writes at most one blank line until some other output resets the counter.
		if (emptyLinesInBuffer == 0) {
			getSource().writeLine("");
			emptyLinesInBuffer = 1;
		}
	}

	public static void printWithSystemOutPrint(String data) {
		System.out.print(data);
		System.out.flush();
		emptyLinesInBuffer = 0;
	}

	/*
	 * Print with color
	 */
	public static void printWithAnsiOutPrintColor(String data, String ansiColorCode) {
		printMessage(data, ansiColorCode);
		AnsiConsole.out.flush();
		emptyLinesInBuffer = 0;
	}

	private static volatile boolean interrupted = false;

	public static void setInterrupted(boolean isInterrupted) {
		interrupted = isInterrupted;
	}

	public static boolean isInterrupted() {
		return interrupted;
	}

	/**
	 * Polls once a second and returns only after setInterrupted(false) is called from elsewhere. A
	 * thread interrupt is swallowed and does not end the wait.
	 */
	public static void waitIfInterrupted() {
		while (isInterrupted()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
	}

	/*
	 * Helpe to write text to console
	 */
	private static void writeToConsole(String string, String ansiColorCode) {
		if (string != null) {
			emptyLinesInBuffer = 0;
			// println always ends the line, and the color is reset to the default after each line
			// so the color does not spill onto later output.
			AnsiConsole.out.println(ansiColorCode + string + ConsoleUtil.getColorCode(MessageType.DEFAULT));
			// A string that already ends in "\n" leaves a blank line behind, so it counts as one.
			if (string.endsWith("\n")) {
				emptyLinesInBuffer = 1;
			}
		}
	}

	/**
	 * Class that wrap the text based on text length
	 */
	static class StringSplitterTokenizer {
		/** wrapped lines */
		private final transient String[] textLines;
		/** token array index */
		private transient int currentToken;

		/**
		 * Constructor to store tokens for particular string
		 *
		 * @param string   the string to be tokenized
		 * @param splitLen the len upto which the token can be spread
		 */
		public StringSplitterTokenizer(String string, int splitLen) {
			// Tabs become four spaces before wrapping, so that line length is measured in visible
			// columns.
			String expandedString = string.replaceAll("\t", "    ");
			textLines = ConsoleUtil.wrapText(expandedString, splitLen);
			currentToken = 0;
		}

		/**
		 * return has more tokens.
		 *
		 * @return true if it hsa more tokens else false
		 */
		public boolean hasMoreTokens() {
			return currentToken < textLines.length;
		}

		/**
		 * Gives the next token after incrementing the current token by 1
		 *
		 * @return the next token
		 */
		public String nextToken() {
			String nextString = textLines[currentToken];
			currentToken++;
			return nextString;
		}
	}

	/**
	 * Wraps text if length is more than wrap length
	 *
	 * @param text       that needs to wrapped
	 * @param wrapLength the length
	 * @return the wrapped text
	 */
	public static String[] wrapText(String text, int wrapLength) {
		// Breaks only after spaces, and each space stays on the end of the line before it. A word
		// longer than wrapLength is never split. Null gives an empty array, and a wrapLength of
		// zero or less leaves the text whole.
		String[] wrappedTextArray = null;

		if (text == null) {
			wrappedTextArray = new String[0];
		} else if (wrapLength <= 0) {
			wrappedTextArray = new String[] { text };
		} else if (text.length() <= wrapLength) {
			wrappedTextArray = new String[] { text };
		} else {

			char[] chars = text.toCharArray();
			List<String> lines = new ArrayList<String>();
			StringBuffer line = new StringBuffer();
			StringBuffer word = new StringBuffer();

			for (int i = 0; i < chars.length; i++) {
				word.append(chars[i]);

				if (chars[i] == ' ') {
					// The check line.length() > 0 keeps an overlong first word from producing an
					// empty line.
					if (line.length() + word.length() > wrapLength && line.length() > 0) {

						lines.add(line.toString());
						line.delete(0, line.length());
					}
					line.append(word);
					word.delete(0, word.length());
				}
			}

			// Handles the last word, which has no trailing space to trigger the loop's check.
			if (word.length() > 0) {
				if (line.length() + word.length() > wrapLength && line.length() > 0) {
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
	 * Appends an underline as long as the text, for example "ab" with '-' becomes "ab\n--". Null
	 * or empty text gives "".
	 */
	public static String getUnderlinedText(String text, char underlineChar) {
		StringBuffer newText = new StringBuffer();
		if ((text != null) && !text.isEmpty()) {
			newText.append(text);
			newText.append('\n');

			for (int i = 0; i < text.length(); i++) {
				newText.append(underlineChar);
			}

		}
		return newText.toString();
	}

	public static String getCenteredText(String msg, int length) {
		return StringUtils.center(msg, length, ' ');
	}

	public static String getLeftAlignedText(String msg, int length) {
		return StringUtils.rightPad(msg, length);
	}

	public static String getRightAlignedText(String msg, int length) {
		return StringUtils.leftPad(msg, length);
	}

	/**
	 * Main method - used for just testing
	 * 
	 * @param args Command line args
	 */
	public static void main(String[] args) {
		String[] textLines = ConsoleUtil
				.wrapText("sample user t\nest person example, I am very fine and hope you are also fine", 2);

		for (int i = 0; i < textLines.length; i++) {
			printMessage(textLines[i]);
		}

	}

}
