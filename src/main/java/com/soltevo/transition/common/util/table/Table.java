package com.soltevo.transition.common.util.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Builds a fixed-width text table in one buffer; the title and header are written at construction
 * and rows follow in call order.
 */
public class Table {
	private final transient List<ColumnFormat> columnFormats;
	/**
	 * Sum of all column widths, used as the wrap width for values that do not fit in their column.
	 */
	private final transient int rowLength;
	private final transient StringBuilder stringBuilder;
	private static final int TITLE_UNDERLINE_LENGTH = 100;

	public Table(List<ColumnFormat> formats) {
		this(null, formats);
	}

	public Table(final String tableTitle, final List<ColumnFormat> formats) {

		this.columnFormats = formats;
		this.stringBuilder = new StringBuilder(1200);
		int tempRowLength = 0;

		// A null formats list fails here, before any output is written.
		for (ColumnFormat column : formats) {
			tempRowLength = tempRowLength + column.getColumnSize();
		}

		this.rowLength = tempRowLength;
		
		if (StringUtils.isNotBlank(tableTitle)) {
			addTitle(tableTitle);
		}

		addHeader();

	}

	/**
	 * 
	 * Method to set Title of Table.
	 * 
	 * @param title
	 *            title of the table
	 * 
	 */
	private void addTitle(String title) {
		addRawRowContent(title);
		addRawRowContent(StringUtils.repeat("-", TITLE_UNDERLINE_LENGTH));
	}
	
	public void addRawRowContent(final String data) {
		stringBuilder.append(data);
		stringBuilder.append('\n');
	}

	/**
	 * 
	 * Method to set Header of Table.
	 * 
	 */
	private void addHeader() {
		final List<String> headerList = new ArrayList<String>();
		final List<String> hiphenList = new ArrayList<String>();

		for (ColumnFormat columnFormat : this.columnFormats) {
			headerList.add(columnFormat.getColumnName());
			// The header underline is as long as the column name, but never longer than the
			// column.
			hiphenList
					.add(StringUtils
							.repeat(
									"-",
									(columnFormat.getColumnName().length() > columnFormat
											.getColumnSize()) ? columnFormat
											.getColumnSize() : columnFormat
											.getColumnName().length()));
		}

		addRow(headerList);
		addRow(hiphenList);
	}

	/**
	 * 
	 * @return rowLength
	 */
	public int getRowLength() {
		return this.rowLength;
	}

	public void addRow(final String... rowContents) {
		addRow(Arrays.asList(rowContents));
	}

	/**
	 * 
	 * Method for Adding Row to Table; blank values are shown as '-'.
	 * 
	 * @param data
	 *            row's data
	 * 
	 */

	public void addRow(final List<String> data) {
		if (!CollectionUtils.isEmpty(data)) {
			// Only checked when assertions are enabled; otherwise short rows stop at the last
			// value given and extra values are dropped.
			assert data.size() == this.columnFormats.size();

			addRowContent(data);
		}
	}

	/**
	 * 
	 * Method for Adding Row to Table, keeping blank values.
	 * 
	 * @param data
	 *            row's data
	 * 
	 */
	public void addRowWithBlanks(final List<String> data) {

		if (!CollectionUtils.isEmpty(data)) {
			assert data.size() == this.columnFormats.size();
			addRowContentWithBlank(data);
		}
	}

	/**
	 * 
	 * Method for Replacing Blanks with '-'.
	 * 
	 * @param data
	 *            row's data
	 * 
	 */
	private void addRowContent(final List<String> data) {

		int i = 0;
		// The loop stops at whichever runs out first, the columns or the values.
		while (i < this.columnFormats.size() && data.size() >= i + 1) {
			String str = "-";
			if (!StringUtils.isBlank(data.get(i))) {
				str = getFormattedData(data.get(i), i,
						columnFormats.get(i).getIndentation());
			} else {
				str = getFormattedData(str, i, columnFormats.get(i)
						.getIndentation());
			}
			this.stringBuilder.append(str);
			i++;
		}
		this.stringBuilder.append('\n');
	}

	/**
	 * 
	 * Method for Adding Row Data as given, blanks included.
	 * 
	 * @param data
	 *            row's data
	 * 
	 */
	private void addRowContentWithBlank(final List<String> data) {

		int i = 0;
		while (i < this.columnFormats.size() && data.size() >= i + 1) {
			this.stringBuilder.append(getFormattedData(data.get(i), i,
					columnFormats.get(i).getIndentation()));
			i++;
		}
		this.stringBuilder.append('\n');

	}

	/**
	 * @return appended String
	 * 
	 */
	public String getTable() {
		return this.stringBuilder.toString();
	}

	/**
	 * 
	 * Method to Get Formatted Data of the Table.
	 * 
	 * @param data
	 *            table's data
	 * @param column
	 *            table's column
	 * @param justification
	 *            of table
	 * @return formatedData text format of table
	 * 
	 */
	private String getFormattedData(final String data, final int column,
			final EJustification justification) {
		final StringBuffer formatedData = new StringBuffer();
		final int columnSize = columnFormats.get(column).getColumnSize();
		// A value is padded only when it is at most one character narrower than the column, so at
		// least one space always separates it from the next column.
		if (data.length() <= columnSize - 1) {
			switch (justification) {
			case LEFT:
				formatedData.append(StringUtils.rightPad(data, columnSize));
				break;
			case RIGHT:
				formatedData.append(StringUtils.leftPad(data, columnSize));
				break;
			case CENTER:
				formatedData.append(StringUtils.center(data, columnSize));
				break;
			default:
				break;

			}
		} else {
			// A value that is too long is written starting at its own column's offset, wraps at
			// the full row width, and ends with a line break. The padding that follows lines the
			// next column up. Example: widths 10 and 20 with a 25-character value in column 0 give
			// a 30-wide row; the value fits, so it is written whole on its own line, followed by
			// 10 spaces.
			formatedData.append(splitStringToSize(data,
					getPrevColumnsSize(column), getRowLength()));

			if (column < columnFormats.size()) {
				formatedData.append(getDuplicateString(
						getPrevColumnsSize(column + 1), ' '));
			}
		}
		return formatedData.toString();
	}

	/**
	 * 
	 * To Get Previous Columns size.
	 * 
	 * @param columnNumber
	 *            column's Number
	 * @return prevColsSize previous column size
	 * 
	 */
	private int getPrevColumnsSize(final int columnNumber) {
		int prevColsSize = 0;

		for (int i = 0; i < columnNumber; i++) {
			prevColsSize = prevColsSize + columnFormats.get(i).getColumnSize();
		}

		return prevColsSize;

	}

	/**
	 * 
	 * Splits the text into lines fitting the row, indenting the following lines.
	 * 
	 * @param name
	 *            text to split
	 * @param firstLineEmtpycols
	 *            empty columns of first line
	 * @param rowSize
	 *            size of row
	 * @return result split text
	 * 
	 */
	private String splitStringToSize(final String name,
			final int firstLineEmtpycols, final int rowSize) {

		final StringBuffer result = new StringBuffer();

		int index = 0;
		final int stringLen = name.length();
		// Example: row width 30, offset 10, 45 characters. The first line gets 20 characters, and
		// each following line is indented 10 spaces and takes 20 more, here 20 and then the last
		// 5.
		if (stringLen + firstLineEmtpycols > rowSize) {
			result.append(name.subSequence(0, rowSize - firstLineEmtpycols))
					.append('\n');

			// Once the text ends exactly on a slice boundary, the last pass writes an indented
			// empty line.
			for (index = rowSize - firstLineEmtpycols; index <= stringLen;) {

				if (index + (rowSize - firstLineEmtpycols) > stringLen) {
					result.append(getDuplicateString(firstLineEmtpycols,
							' '));
					result.append(name.subSequence(index, stringLen)).append(
							'\n');
					break;
				} else {

					result.append(getDuplicateString(firstLineEmtpycols,
							' '));
					result.append(name.subSequence(index,
							(index + rowSize - firstLineEmtpycols))).append(
							'\n');
				}
				index += (rowSize - firstLineEmtpycols);

			}

		} else {
			result.append(name).append('\n');
		}

		return result.toString();
	}

	/**
	 * 
	 * To get space.
	 * 
	 * @param lenght
	 *            length
	 * @param character
	 *            character
	 * @return emptyString string
	 * 
	 */
	private String getDuplicateString(final int lenght, final char character) {
		final StringBuffer emptyString = new StringBuffer();

		for (int i = 0; i < lenght; i++) {
			emptyString.append(character);
		}
		return emptyString.toString();
	}
}
