/*
 * Parses a monthly trigger such as "15:08:30" into a day of month, an hour and a minute, with the
 * same ParseException handling as the daily trigger.
 */
package com.soltevo.transition.cli.types;

import com.soltevo.autocli.parse.ParseException;
import com.soltevo.transition.cli.MsgKey;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class MonthlyScheduleTrigger {

    /**
     * The pattern is three ":"-separated fields (days, hours, minutes) with signs rejected, so
     * "15:08:30" yields day 15, hour 8 and minute 30.
     */
    public static final PeriodFormatter SCHEDULE_FORMATTER = new PeriodFormatterBuilder()
            .rejectSignedValues(true).printZeroAlways().minimumPrintedDigits(2).appendDays()
            .appendSeparator(":").appendHours().appendSeparator(":").appendMinutes().toFormatter();

    private final Period                period;

    public MonthlyScheduleTrigger(String input) throws ParseException {
        try {
            period = SCHEDULE_FORMATTER.parsePeriod(input);
        } catch (IllegalArgumentException e) {
            throw new ParseException(MsgKey.PARSER_INVALID_VALUE_TRIGGER_MONTHLY.localize(), e);
        }
    }

    public int getScheduleDayOfMonth() {
        return period.getDays();
    }

    public int getScheduleHour() {
        return period.getHours();
    }

    public int getScheduleMinute() {
        return period.getMinutes();
    }
}
