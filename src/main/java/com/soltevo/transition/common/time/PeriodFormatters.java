package com.soltevo.transition.common.time;

import java.text.ParseException;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

/**
 * Text forms of a joda {@link Period}: a plain number is a count of milliseconds, anything else is
 * read as an ISO-8601 period such as "PT10M". Periods are printed in the ISO-8601 form.
 */
public final class PeriodFormatters {

    /**
     * Joda formatters are immutable and thread-safe, so one shared instance serves every caller.
     */
    private static final PeriodFormatter ISO_FORMATTER = ISOPeriodFormat.standard();

    private PeriodFormatters() {
        // locked
    }

    /**
     * Parses the text as a number of milliseconds or an ISO-8601 period.
     *
     * @throws IllegalArgumentException if the text is empty or in neither form
     */
    public static Period parse(String text) {
        String value = StringUtils.trimToEmpty(text);
        if (value.isEmpty()) {
            throw new IllegalArgumentException("Empty period value");
        }
        // isNumeric accepts digits only, so "-5" or "1.5" go to the ISO parser and fail there. A
        // digit string above Long.MAX_VALUE throws NumberFormatException, which is an
        // IllegalArgumentException.
        if (StringUtils.isNumeric(value)) {
            // The milliseconds are split into time fields: "600000" becomes a period that prints
            // as PT10M.
            return new Period(Long.parseLong(value));
        }
        // Upper-cased so that "pt10m" parses like "PT10M".
        return ISO_FORMATTER.parsePeriod(value.toUpperCase(Locale.ROOT));
    }

    public static String print(Period period) {
        return ISO_FORMATTER.print(period);
    }

    /**
     * Spring {@link org.springframework.format.Formatter} for {@link Period} values built on
     * {@link PeriodFormatters#parse(String)} and {@link PeriodFormatters#print(Period)}.
     */
    public static class SpringFormatterAdapter implements org.springframework.format.Formatter<Period> {

        @Override
        public String print(Period period, Locale locale) {
            return PeriodFormatters.print(period);
        }

        @Override
        public Period parse(String text, Locale locale) throws ParseException {
            try {
                return PeriodFormatters.parse(text);
            } catch (IllegalArgumentException e) {
                // The offset is 0 because the failing position is unknown; the cause keeps the
                // original message.
                ParseException parseException = new ParseException("Invalid period: " + text, 0);
                parseException.initCause(e);
                throw parseException;
            }
        }
    }
}
