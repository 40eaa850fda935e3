package com.soltevo.transition.common.util.table;

/**
 * ColumnFormat holds column details.
 */
public class ColumnFormat {

    /** column size */
    private final transient int columnSize;

    /** column justification */
    private final transient EJustification indentation;

    /** column name */
    private final String columnName;

    /**
     * constructor
     * 
     * @param size
     *            size of the column
     * @param indent
     *            indentation option
     * @param columnName
     */
    public ColumnFormat(int size, EJustification indent, String columnName) {
        // No check is made on the values, so a size below the header name length makes the header
        // dashes shorter than the name, and a null name fails when the table header is built.
        columnSize = size;
        indentation = indent;
        this.columnName = columnName;

    }

    /**
     * get column length
     * 
     * @return column length
     */
    public int getColumnSize() {
        // Width in characters that this column takes in every printed row; the sum of all sizes is
        // the row length used for wrapping.
        return columnSize;
    }

    /**
     * get column justification
     * 
     * @return column justification
     */
    public EJustification getIndentation() {
        return indentation;
    }

    /**
     * @return the columnName
     */
    public String getColumnName() {
        return columnName;
    }

}
