/*
 * Names the two report formats that AbstractWriter.getWriter and initialize branch on.
 */
package com.soltevo.transition.collect.config.sevenmode.writers;

/**
 * ReportType enum.
 * 
 */
public enum ReportType {
    /**
     * XLS: one workbook, a sheet per config; CSV: one file per config.
     */
    XLS, CSV
}
