package com.soltevo.transition.gui.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * This class created to use the PrintWriter object
 * 
 *
 */

public class CSVGenerator implements Closeable {

	private Writer writerObj;
	private int stringSize = 128;
	private PrintWriter pw;

	public static final char DefaultSeparator = ',';
	public static final String DefaultLineEnd = "\n";

	/**
	 * 
	 * Constructor
	 */
	public CSVGenerator(Writer writer) {
		this.writerObj = writer;
		this.pw = new PrintWriter(writer);
	}

	/**
	 * 
	 * Writes the header line.
	 */
	
	public final void writeHeaders(ArrayList<String> headers) {

		String[] headerList = new String[headers.size()];
		headers.toArray(headerList);
		writeLine(headerList);
	}
	
	public final void writeHeaders(String[] headers) {

		String[] headerList = headers;
		writeLine(headerList);
	}
	
	/**
	 * 
	 * Writes the entire list to a CSV file
	 * 
	 * @param allLines
	 *            a List of String[], with each String[] representing a line of
	 *            the file.
	 */
	public final void writeAll(List<String[]> allLines) {
		for (String[] line : allLines) {
			writeLine(line);
		}
	}

	/**
	 * 
	 * Writes the next line to the file.
	 * 
	 * @param nextData
	 *            a string array with each comma-separated element as a
	 *            separate entry.
	 */
	public final void writeLine(String[] nextData) {

		// Initial capacity of 128 only presizes the buffer; longer lines still grow it.
		StringBuilder strbldObj = new StringBuilder(this.stringSize);

		// A null array writes nothing at all, not even a line ending.
		if (nextData == null) {
			return;
		}

		for (int i = 0; i < nextData.length; ++i) {

			// The separator goes before every field but the first, so n fields give n-1 commas.
			if (i != 0) {
				strbldObj.append(DefaultSeparator);
			}

			String nextDataElement = nextData[i];
			// A null element leaves an empty, unquoted field, e.g. {"a", null} gives "a", with a
			// trailing comma.
			if (nextDataElement != null) {
				// A field equal to the platform line separator is written raw, so it ends the row
				// early instead of becoming a quoted field.
				if(StringUtils.equals(nextDataElement, System.getProperty("line.separator"))) {
					strbldObj.append(nextDataElement);
				}else {
					// Only "\n" is replaced with a space; a "\r" stays inside the quotes, and
					// embedded quotes are doubled.
					nextDataElement = nextDataElement.replace(DefaultLineEnd," ").replace("\"", "\"\"");
					strbldObj.append("\"" + nextDataElement + "\"");
				}
			}
		}
		// Rows end with the platform separator, not DefaultLineEnd.
		strbldObj.append(System.getProperty("line.separator"));
		pw.write(strbldObj.toString());
	}

	/**
	 * 
	 * Flushes the writer.
	 * @return the string form of the PrintWriter.
	 * @throws IOException 
	 * 
	 */
	public final String flush() throws IOException {
		// This is PrintWriter's Object.toString, not the written text; it is taken before the
		// flush.
		String data = pw.toString();
		pw.flush();
		return data;	
	}

	/**
	 * 
	 * Flushes, then closes the print writer and the underlying writer.
	 * 
	 */
	@Override
	public final void close() throws IOException {
		// Flushing first pushes buffered rows through before the writers are closed.
		this.flush();
		pw.close();
		writerObj.close();
	}
}
