/*
 * Prints a four-column sample table to the console from three rows. The cells range from short
 * values to strings far wider than their columns, so Table's wrapping path is exercised as well as
 * its padding.
 */
package com.soltevo.transition.common.util.table;

import java.util.ArrayList;
import java.util.List;

public final class TestTable {

    private TestTable() {
        // not instantiable.
    }

    public static void main(String[] args) {
        List<String> row3 = new ArrayList<String>();
        List<String> row4 = new ArrayList<String>();
        List<String> row5 = new ArrayList<String>();

        // A cell is padded only when its length is at most its column width minus one, so the
        // 9-character value wraps in the 8-wide column but fits the 10-wide one.
        row3.add("vol01234567a");
        row3.add("aggr01234567801234567890123456789012345678901234567890123456789");
        row3.add("012345678");
        row3.add("012345678");

        row4.add("vol0123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789");
        row4.add("aggr0");
        row4.add("500MBasdf");
        row4.add("98%%asdfas");
        
        row5.add("vol2");
        row5.add("aggr0");
        row5.add("500MB");
        row5.add("98%");

        List<ColumnFormat> tabCol = new ArrayList<ColumnFormat>();
        tabCol.add(new ColumnFormat(40, EJustification.LEFT, "Volume Name"));
        tabCol.add(new ColumnFormat(20, EJustification.LEFT, "Aggregate Name"));
        tabCol.add(new ColumnFormat(8, EJustification.LEFT, "Used(%)"));
        tabCol.add(new ColumnFormat(10, EJustification.LEFT, "Size"));

        // The widths 40, 20, 8 and 10 give a row length of 78, which Table uses as the line width
        // when it wraps over-long cells.
        Table wTab = new Table(tabCol);
        wTab.addRow(row3);
        wTab.addRow(row4);
        wTab.addRow(row5);
        
        System.out.println(wTab.getTable());
    }
}
