package com.soltevo.transition.common.util.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * A Table Utility class for printing table like structure in console. It
 * supports Multi-Line data printing if the data is more than configured column
 * size.
 */
public class Table {

    /** Column format details */
    private final transient List<ColumnFormat> columnFormats;

    /** Length of the row - computed by adding each column length */
    private final transient int rowLength;

    /** string builder */
    private final transient StringBuilder stringBuilder;

    /**
     * parameterized cons ctor
     * 
     * @param formats
     *            columnFormats holds details of column's length and alignments
     */
    public Table(List<ColumnFormat> formats) {
        // The list is kept by reference, so changing it after construction changes how later rows
        // are laid out but not the stored row length.
        columnFormats = formats;
        stringBuilder = new StringBuilder(1200);
        int tempRowLenght = 0;
        for (ColumnFormat column : formats) {
            // Row length is the sum of column sizes; for widths 40, 20, 8 and 10 it is 78.
            tempRowLenght += column.getColumnSize();
        }
        rowLength = tempRowLenght;
        // The header and dash lines are written here, so every table starts with them before any
        // caller row.
        addHeader();
    }

    /**
     * Adds the header
     */
    private void addHeader() {

        List<String> headerList = new ArrayList<String>();
        List<String> hiphenList = new ArrayList<String>();
        for (ColumnFormat columnFormat : columnFormats) {
            headerList.add(columnFormat.getColumnName());
            // Dashes are as long as the column name but capped at the column size, so "Volume
            // Name" in a 40-wide column gets 11 dashes.
            hiphenList
                    .add(StringUtils.repeat(
                            "-",
                            columnFormat.getColumnName().length() > columnFormat.getColumnSize() ? columnFormat
                                    .getColumnSize() : columnFormat
                                    .getColumnName().length()));
        }

        addRow(headerList);
        addRow(hiphenList);
    }

    /**
     * @return the rowLength
     */
    public int getRowLength() {
        return rowLength;
    }

    /**
     * Adds a row to the table
     * 
     * @param rowContents
     *            various data of that row as strings
     */
    public void addRow(String... rowContents) {
        addRow(Arrays.asList(rowContents));
    }

    /**
     * Adds a row to the table
     * 
     * @param data
     *            row data as strings
     */
    public void addRow(List<String> data) {
        // A null or empty row adds nothing, not even a newline.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        // Only checked with assertions enabled; otherwise a short row stops at its last value and
        // a long row ignores the extra values.
        assert (data.size() == columnFormats.size());

        String str = "";
        for (int i = 0; i < columnFormats.size(); i++) {
            if (data.size() < i + 1) {
                break;
            }
            // Blank or whitespace-only values print as a single dash so the column does not look
            // missing.
            str = "-";
            if (!StringUtils.isBlank(data.get(i))) {
                str = getFormattedData(data.get(i), i, columnFormats.get(i)
                        .getIndentation());
            } else {
              str = getFormattedData(str, i, columnFormats.get(i)
                        .getIndentation());
            }
            stringBuilder.append(str);
        }

        // Each row ends with one newline, even after a wrapped cell has already ended lines of its
        // own.
        stringBuilder.append('\n');
    }

    /**
     * Printable form of the table
     * 
     * @return string containing the table structure
     */
    public String getTable() {
        return stringBuilder.toString();
    }

    /**
     * Returns the formatted string based on alignment & column's length
     * 
     * @param data
     * @param column
     * @param justification
     * @return formatted string
     */
    private String getFormattedData(String data, int column,
            EJustification justification) {
        StringBuffer formatedData = new StringBuffer();

        int columnSize = columnFormats.get(column).getColumnSize();
        // A value must be at least one character shorter than the column to be padded, which
        // leaves at least one space between columns; a value of exactly the column size goes to
        // the wrapping branch.
        if (data.length() <= columnSize - 1) {
            switch (justification) {

                case LEFT:
                    formatedData.append(StringUtils.rightPad(data, columnSize));
                    break;
                case RIGHT:
                    formatedData.append(StringUtils.leftPad(data, columnSize));
                    break;
                case CENTER:
                    // No break here, so CENTER falls through to default, which does nothing more.
                    formatedData.append(StringUtils.center(data, columnSize));
                default:
                    break;
            }
        } else {

            // Wrapped text runs to the end of the row rather than stopping at the column edge, and
            // each continuation line is indented by the width of the earlier columns.
            formatedData.append(splitStringToSize(data,
                    getPrevColumnsSize(column), getRowLength()));

            if (column < columnFormats.size()) {
                // After wrapping, the next column's content starts on a new line, so spaces
                // covering this and all earlier columns push it back under its own header.
                formatedData.append(getDuplicateString(
                        getPrevColumnsSize(column + 1), ' '));
            }
        }
        return formatedData.toString();
    }

    /**
     * Gets the size of the previous columns
     * 
     * @param columnNumber
     * @return summation of previous columns
     */
    private int getPrevColumnsSize(int columnNumber) {
        int prevColsSize = 0;

        // Sum of the sizes of columns 0 to columnNumber - 1; with widths 40, 20, 8 and 10, column
        // 2 gives 60.
        for (int i = 0; i < columnNumber; i++) {
            prevColsSize += columnFormats.get(i).getColumnSize();
        }

        return prevColsSize;
    }

    /**
     * This split the given string into multiple lines.
     * 
     * @param name
     *            string to be split
     * @param firstLineEmtpycols
     *            Empty cols in the first line
     * @param rowSize
     *            number of columns
     * @return multi-line string
     */
    private String splitStringToSize(String name, int firstLineEmtpycols,
            int rowSize) {
        StringBuffer result = new StringBuffer();
        int index = 0;
        int stringLen = name.length();
        // Text that fits in the space left on the row is written whole, followed by a newline.
        if (stringLen + firstLineEmtpycols > rowSize) {
            // Each line holds rowSize - firstLineEmtpycols characters; with row 78 and offset 40,
            // that is 38 per line.
            result.append(name.subSequence(0, rowSize - firstLineEmtpycols))
                    .append('\n');

            for (index = rowSize - firstLineEmtpycols; index <= stringLen; index += rowSize
                    - firstLineEmtpycols) {
                // The last piece is shorter than a full line and ends the loop; if the length is
                // an exact multiple, this runs with index equal to the length and writes an
                // indented empty line.
                if (index + rowSize - firstLineEmtpycols > stringLen) {
                    result.append(getDuplicateString(firstLineEmtpycols, ' '));
                    result.append(name.subSequence(index, stringLen)).append(
                            '\n');
                    break;
                } else {
                    result.append(getDuplicateString(firstLineEmtpycols, ' '));
                    result.append(
                            name.subSequence(index, index + rowSize
                                    - firstLineEmtpycols)).append('\n');
                }
            }
        } else {
            result.append(name).append('\n');
        }
        return result.toString();
    }

    /**
     * Gets a String filled with number of characters
     * 
     * @param lenght
     *            no of char
     * @param character
     *            character to be repeated
     * @return string filled with repeated characters
     */
    private String getDuplicateString(int lenght, char character) {
        // A length of zero or less gives an empty string.
        StringBuffer emptyString = new StringBuffer();

        for (int i = 0; i < lenght; i++) {
            emptyString.append(character);
        }
        return emptyString.toString();
    }

}
