/*
 * Parses a daily trigger time such as "07:30" into an hour and a minute, turning any parse failure
 * into a localized ParseException for the CLI parser.
 */
package com.soltevo.transition.cli.types;

import com.soltevo.autocli.parse.ParseException;
import com.soltevo.transition.cli.MsgKey;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class DailyScheduleTrigger {

    /**
     * Hours and minutes are joined by ":" with signed values rejected, so "-1:30" fails while
     * "07:30" gives hours 7 and minutes 30.
     */
    public static final PeriodFormatter SCHEDULE_FORMATTER = new PeriodFormatterBuilder()
            .rejectSignedValues(true).printZeroAlways().minimumPrintedDigits(2).appendHours()
            .appendSeparator(":").appendMinutes().toFormatter();

    private final Period                period;

    public DailyScheduleTrigger(String input) throws ParseException {
        try {
            period = SCHEDULE_FORMATTER.parsePeriod(input);
        } catch (IllegalArgumentException e) {
            throw new ParseException(MsgKey.PARSER_INVALID_VALUE_TRIGGER_DAILY.localize(), e);
        }
    }

    public int getScheduleHour() {
        return period.getHours();
    }

    public int getScheduleMinute() {
        return period.getMinutes();
    }
}
