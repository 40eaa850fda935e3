/*
 * Reads the minute of an hourly trigger as a plain integer and reports non-numeric input as a
 * localized ParseException.
 */
package com.soltevo.transition.cli.types;

import com.soltevo.autocli.parse.ParseException;
import com.soltevo.transition.cli.MsgKey;

public class HourlyScheduleTrigger {

    private final int scheduleMinute;

    public HourlyScheduleTrigger(String input) throws ParseException {
        try {
            // No range is enforced: "75" or "-5" are accepted, and only text that Integer.parseInt
            // rejects fails.
            scheduleMinute = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            throw new ParseException(MsgKey.PARSER_INVALID_VALUE_TRIGGER_HOURLY.localize(), e);
        }
    }

    public int getScheduleMinute() {
        return scheduleMinute;
    }
}
