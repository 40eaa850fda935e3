/*
 * Turns scheduler inputs into display values and typed objects: an end-time label from a start
 * time and a duration, DayOfWeek lists from comma- and dash-separated day codes, a ScheduleTime
 * from an "h:m" string, and a readable breakdown of a millisecond duration. Every method is static
 * and stateless, and the day-code parsing depends on DayOfWeek.getCodeToNameMapping.
 */
package com.soltevo.transition.gui.util;

import com.soltevo.transition.gui.shared.DayOfWeek;
import com.soltevo.transition.gui.shared.ScheduleTime;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility for Scheduler related operations
 */
public class ScheduleUtil {

	private static final Logger logger = LoggerFactory
			.getLogger(ScheduleUtil.class);

	private static final double TOTAL_HOURS_IN_A_DAY = 24;

	/**
	 * Works in decimal hours. For example, 10:15 plus 2:30 gives 10.25 + 2.5 = 12.75, which
	 * becomes "Same Day, till 12:45".
	 */
	public static String getEndTimeLabel(int startHour, int startMinute,
			int durationHour, int durationMinute) {

		logger.debug("getEndTimeLabel: Calulating end time label.");

		final int firstDayIndex = 1;
		final double minutesInAnHr = 60;

		// convert start hrs:min into decimal hrs
		double startTime = startHour + (startMinute / minutesInAnHr);
		// convert duration hrs:min into decimal hrs
		double duration = durationHour + (durationMinute / minutesInAnHr);

		double leftHoursInSameDay = TOTAL_HOURS_IN_A_DAY - startTime;

		double endTime = 0;
		int endHr = 0; // end hour
		double endMin = 0; // end minutes

		// if in same day
		if (leftHoursInSameDay > duration) {
			endTime = startTime + duration;
			endHr = (int) endTime;
			endMin = (endTime - endHr) * minutesInAnHr;

			return getEndTimeValue(firstDayIndex, endHr, endMin);
		} else {

			double leftHrsFromNxtDay = duration - leftHoursInSameDay;
			// The quotient counts the whole days after the first midnight. A start at 22:30 with a
			// 50-hour duration leaves 1.5 hours that day and 48.5 hours after it. That gives a
			// quotient of 2, an end time of 0.5, day index 1 + 3 = 4, and "On Day 4, till 00:30".
			int quotient = (int) (leftHrsFromNxtDay / TOTAL_HOURS_IN_A_DAY);
			endTime = leftHrsFromNxtDay
					- (TOTAL_HOURS_IN_A_DAY * quotient);
			int remainingDaysAfterSameDay = quotient + 1;

			endHr = (int) endTime;
			endMin = (endTime - endHr) * minutesInAnHr;

			return getEndTimeValue(firstDayIndex + remainingDaysAfterSameDay,
					endHr, endMin);
		}

	}

	private static String getEndTimeValue(int dayIndex, int endHr, double endMin) {

		final char comma = ',';
		final char colon = ':';
		final char space = ' ';

		// hrs and min in 00 format
		DecimalFormat formatter = new DecimalFormat("00");
		// Minutes are a double and are rounded here. A value that rounds to 60 carries into the
		// next hour, and past 23 into the next day.
		long roundedMin = Math.round(endMin);
		if (roundedMin == 60) {
			roundedMin = 0;
			endHr++;
			if (endHr == 24) {
				endHr = 0;
				dayIndex++;
			}
		}
		String endHour = formatter.format(endHr);
		String endMinute = formatter.format(roundedMin);
		String endTime = endHour + colon + endMinute;

		StringBuilder sb = new StringBuilder();
		// Day index 1 means the start day, 2 the following day, and any larger index is printed as
		// a number. The "00" pattern pads single digits, so 9 hours and 5 minutes print as
		// "09:05".
		if (dayIndex == 1) {
			sb.append("Same Day");
		} else if (dayIndex == 2) {
			sb.append("Next Day");
		} else {
			sb.append("On Day").append(space).append(dayIndex);
		}

		sb.append(comma).append(space).append("till").append(space)
				.append(endTime);

		return sb.toString();
	}

	/**
	 * Convert the string representation of recurring days to corresponding
	 * {@link DayOfWeek} enums.
	 *
	 * @param daysRange
	 * @return
	 */
	public static List<DayOfWeek> parseAndGetRecurringDays(String daysRange) {

		logger.debug("parseAndGetRecurringDays: Prasing day range :'{}' to get list of recurring days.",daysRange);
		List<DayOfWeek> days = new ArrayList<DayOfWeek>();
		String comma = ",", dash = "-";

		if (daysRange != null && !daysRange.isEmpty()) {

			String[] splitValuesOnComma = daysRange.split(comma);

			for (String eachElement : splitValuesOnComma) {

				String[] splitValuesOnDash = eachElement.split(dash);
				if (splitValuesOnDash.length == 2) {

					// The item "-1" splits into an empty part and "1", and that form alone is read
					// as DAILY rather than as a range.
					if (splitValuesOnDash[0].trim().isEmpty()
							&& splitValuesOnDash[1].trim().equals("1")) {
						days.add(DayOfWeek.DAILY);

					} else {
						int lowerRange = Integer.parseInt(splitValuesOnDash[0]
								.trim());
						int higherRange = Integer.parseInt(splitValuesOnDash[1]
								.trim());

						for (int i = lowerRange; i <= higherRange; i++) {
							DayOfWeek matchingDay = getMatchingDay(i);
							if (matchingDay != null
									&& !days.contains(matchingDay)) {
								days.add(matchingDay);
							}
						}
					}
				} else {
					DayOfWeek matchingDay = getMatchingDay(Integer
							.parseInt(eachElement.trim()));
					if (matchingDay != null && !days.contains(matchingDay)) {
						days.add(matchingDay);
					}
				}

			}

			// Once DAILY appears anywhere, it replaces all the other days.
			if (days.contains(DayOfWeek.DAILY)) {
				days = new ArrayList<DayOfWeek>();
				days.add(DayOfWeek.DAILY);
			}

		}

		return days;

	}

	/**
	 * "08:30" gives a ScheduleTime built from "08" and "30", both trimmed. Input that is null, has
	 * no colon, splits into other than two parts such as "8:30:00", or has a blank part yields a
	 * ScheduleTime made with the no-argument constructor. The parts are not checked to be numbers.
	 */
	public static ScheduleTime parseAndGetScheduleTime(String time) {

		ScheduleTime scheduleTime = new ScheduleTime();
		String colon = ":";

		if (time != null && !time.isEmpty() && time.contains(colon)) {
			String[] splitValues = time.split(colon);

			if (splitValues.length == 2 && !splitValues[0].trim().isEmpty()
					&& !splitValues[1].trim().isEmpty()) {
				scheduleTime = new ScheduleTime(splitValues[0].trim(),
						splitValues[1].trim());
			}
		}

		return scheduleTime;
	}

	/**
	 * Returns null for a code that is not in the mapping, and callers skip such codes.
	 */
	public static DayOfWeek getMatchingDay(int code) {
		Map<Integer, DayOfWeek> codeToNameMapping = DayOfWeek.getCodeToNameMapping();

		return codeToNameMapping.get(code);
	}

	/**
	 * Breaks the duration into days, hours and minutes, each followed by a space. Seconds are
	 * shown only when no larger unit appeared. For example, 90,061,000 ms gives "1 Days 1 Hours 1
	 * Minutes " with a trailing space and drops the leftover second, 45,000 ms gives "45 Seconds",
	 * and anything under 1,000 ms gives "".
	 */
	public static String getTimeDurationBreakdown(long millis) {


		final int SECOND = 1000;
		final int MINUTE = 60 * SECOND;
		final int HOUR = 60 * MINUTE;
		final int DAY = 24 * HOUR;

		StringBuffer text = new StringBuffer("");
		if (millis >= DAY) {
			text.append(millis / DAY).append(" Days ");
			millis %= DAY;
		}
		if (millis >= HOUR) {
			text.append(millis / HOUR).append(" Hours ");
			millis %= HOUR;
		}
		if (millis >= MINUTE) {
			text.append(millis / MINUTE).append(" Minutes ");
			millis %= MINUTE;
		}
		if ((text.length() == 0) && (millis >= SECOND)) {
			text.append(millis / SECOND).append(" Seconds");
			millis %= SECOND;
		}
		return (text.toString());
	}

}
