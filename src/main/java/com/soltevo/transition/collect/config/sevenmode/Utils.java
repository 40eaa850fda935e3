/*
 * Converts a report-type option into a ReportType, accepting only csv or xls in any letter case
 * once surrounding whitespace is trimmed.
 */
package com.soltevo.transition.collect.config.sevenmode;

import com.soltevo.transition.collect.config.sevenmode.writers.ReportType;
import com.soltevo.transition.common.exception.TransitionException;

import org.apache.commons.lang.StringUtils;

/**
 * Helpers for parsing collector options.
 */
public final class Utils {

    private Utils() {
    }

    public static ReportType getReportType(String reportTypeString) throws TransitionException {
        // Trimming first means " Xls " still yields XLS; a null argument throws
        // NullPointerException at trim() rather than the TransitionException below.
        if (StringUtils.equalsIgnoreCase("CSV", reportTypeString.trim())) {
            return ReportType.CSV;
        }
        if (StringUtils.equalsIgnoreCase("XLS", reportTypeString.trim())) {
            return ReportType.XLS;
        }
        throw new TransitionException(
                "Unsupported report type format provided. Only 'csv' and 'xls' formats are supported.");
    }
}
