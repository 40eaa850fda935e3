/*
 * Parses a weekly trigger of a day name, a space and "HH:MM", such as "Monday 09:15", and exposes
 * the day, hour and minute as integers.
 */
package com.soltevo.transition.cli.types;

import com.soltevo.autocli.parse.ParseException;
import com.soltevo.transition.cli.MsgKey;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public class WeeklyScheduleTrigger {

    /**
     * Joda fills the fields this pattern leaves out with defaults, so only the day of week, hour
     * and minute of the parsed DateTime mean anything.
     */
    public static final DateTimeFormatter SCHEDULE_FORMATTER = new DateTimeFormatterBuilder()
            .appendDayOfWeekText().appendLiteral(" ").appendHourOfDay(2).appendLiteral(":")
            .appendMinuteOfHour(2).toFormatter();

    private final DateTime                dateTime;

    public WeeklyScheduleTrigger(String input) throws ParseException {
        try {
            dateTime = SCHEDULE_FORMATTER.parseDateTime(input);
        } catch (IllegalArgumentException e) {
            throw new ParseException(MsgKey.PARSER_INVALID_VALUE_TRIGGER_WEEKLY.localize(), e);
        }
    }

    // Joda numbers Monday..Sunday as 1..7; this maps Sunday to 0
    public int getScheduleDayOfWeek() {
        // Saturday stays 6, so the result always lies in 0..6.
        return dateTime.getDayOfWeek() % 7;
    }

    public int getScheduleHour() {
        return dateTime.getHourOfDay();
    }

    public int getScheduleMinute() {
        return dateTime.getMinuteOfHour();
    }
}
