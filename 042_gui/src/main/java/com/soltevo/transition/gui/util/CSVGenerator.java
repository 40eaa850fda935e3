/*
 * Writes comma-separated rows to a caller-supplied Writer through a PrintWriter wrapped around it.
 * writeHeaders and writeLine each format one row, and writeAll repeats writeLine over a list.
 * close flushes and then closes both writers. Fields are never quoted; instead, commas and
 * newlines inside a value become spaces, so each row stays on one line with a fixed field count.
 */
package com.soltevo.transition.gui.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.List;

public class CSVGenerator implements Closeable {
	
	private Writer writerObj;
	/**
	 * Initial StringBuilder capacity per row; longer rows simply grow the builder.
	 */
	private int StringSize = 128;
	private PrintWriter pw;
	
	public static final char DefaultSeparator = ',';
	public static final String DefaultLineEnd = "\n";
	
	
	public CSVGenerator(Writer writer) {
		this.writerObj = writer;
		pw = new PrintWriter(writer);
	}
	
	
	public final void writeHeaders(String[] headerData) {

		// Two empty lines are emitted before the header row, so the output begins with blank
		// lines.
		pw.write(DefaultLineEnd);
		pw.write(DefaultLineEnd);

		writeLine(headerData);
	}
	
	public final void writeAll(List<String[]> allLines) {
		for (String[] line : allLines) {
			writeLine(line);
		}
	}
	/**
	 * Example: {"a,b", null, "c\nd"} becomes "a b,,c d" plus a newline. A null array writes
	 * nothing at all.
	 */
	public final void writeLine(String[] nextData) {
		
		StringBuilder strbldObj = new StringBuilder(StringSize);
		
		if (nextData == null) {
			return;
		}
		for (int i = 0; i < nextData.length; i++)
		{
			if (i != 0)
			{
				strbldObj.append(DefaultSeparator);
			}
			String nextDataElement = nextData[i];
			if (nextDataElement != null)
			{
				nextDataElement = nextDataElement.replace(",", " ");
				nextDataElement = nextDataElement.replace("\n", " ");
				strbldObj.append(nextDataElement);
			}
		}
		
		strbldObj.append(DefaultLineEnd);
		pw.write(strbldObj.toString());		
	}
	
	public final  String flush() throws IOException
	{
		String data = pw.toString();
		pw.flush();
		return (data);
		
	}
	@Override
	public final void close() throws IOException {
		flush();
		pw.close();
		writerObj.close();
	}
}
