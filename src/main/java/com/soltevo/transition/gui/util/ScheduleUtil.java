package com.soltevo.transition.gui.util;

import com.soltevo.transition.gui.shared.DayOfWeek;
import com.soltevo.transition.gui.shared.ScheduleTime;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * 
 * This util class contains helper methods used for Persistent schedule
 * operations.
 * 
 *
 */
public final class ScheduleUtil {
	private ScheduleUtil() {
	}

	private static final Logger logger = LoggerFactory.getLogger(ScheduleUtil.class);
	private static final double TOTAL_HOURS_IN_A_DAY = 24.0;

	/**
	 * Returns the end time to be displayed based on the start time and
	 * duration.
	 * 
	 * @param startHour
	 *            Schedule start time hour
	 * @param startMinute
	 *            Schedule start time minutes
	 * @param durationHour
	 *            Duration hours
	 * @param durationMinute
	 *            Duration minutes
	 * @return Formatted end time
	 */
	public static String getEndTimeLabel(int startHour, int startMinute, int durationHour, int durationMinute) {

		logger.debug("getEndTimeLabel: Calulating end time label.");

		// Day 1 is the start day; getEndTimeValue labels 1 as same day and 2 as next day.
		int firstDayIndex = 1;
		double minutesInAnHr = 60.0;
		double startTime = startHour + startMinute / minutesInAnHr;
		double duration = durationHour + durationMinute / minutesInAnHr;

		// How many hours left in same day?
		double leftHoursInSameDay = (TOTAL_HOURS_IN_A_DAY - startTime);

		// Does the schedule end on the same day?
		if (leftHoursInSameDay > duration) {

			// On same day
			double endTime = startTime + duration;
			int endHr = (int) endTime;
			double endMin = (endTime - endHr) * 60;
			return getEndTimeValue(firstDayIndex, endHr, endMin);
		} else {

			// Next days
			double leftHrsFromNxtDay = duration - leftHoursInSameDay;

			// Whole days beyond the first midnight. Example: start 20:00, duration 30h leaves 4h
			// today and 26h after, quotient 1, end 02:00, day index 3.
			int quotient = (int) (leftHrsFromNxtDay / TOTAL_HOURS_IN_A_DAY);
			// Remaining hours in extra hours
			double endTime = leftHrsFromNxtDay - TOTAL_HOURS_IN_A_DAY * quotient;

			// Increment denotes adding status of day 1
			int remainingDaysAfterSameDay = quotient + 1;
			int endHr = (int) endTime;
			double endMin = (endTime - endHr) * 60;
			return getEndTimeValue(firstDayIndex + remainingDaysAfterSameDay, endHr, endMin);
		}
	}

	private static String getEndTimeValue(int dayIndex, int endHr, double endMin) {
		final char comma = ',';
		final char colon = ':';
		final char space = ' ';

		DecimalFormat formatter = new DecimalFormat("00");
		// Minutes come from a fractional hour, so they are rounded here; a value that rounds to 60
		// carries into the next hour, and past 23 into the next day.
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

		if (dayIndex == 1) {
			sb.append("Same Day");
		} else if (dayIndex == 2) {
			sb.append("Next Day");
			
		} else {
			sb.append("On Day");
			sb.append(space);
			sb.append(dayIndex);
		}
		sb.append(comma);
		sb.append(space);
		sb.append("till");
		sb.append(space);
		sb.append(endTime);

		return sb.toString();
	}

	/**
	 * Parses day range for a persistent schedule value and returns list of
	 * recurring days.
	 * 
	 * @param daysRange
	 *            e.g. {@code 1,2,3,4} to {@code 5,6,7}
	 * @return List of {@link DayOfWeek}
	 */
	public static List<DayOfWeek> parseAndGetRecurringDays(String daysRange) {
		logger.debug("parseAndGetRecurringDays: Prasing day range :'{}' to get list of recurring days.", daysRange);

		List<DayOfWeek> days = new ArrayList<>();

		String comma = ",";
		String dash = "-";
		if (daysRange != null && !daysRange.isEmpty()) {
			String[] splitValuesOnComma = daysRange.split(comma);
			for (String eachElement : splitValuesOnComma) {
				String[] splitValuesOnDash = eachElement.split(dash);
				if (splitValuesOnDash.length == 2) {
					// If lower range is empty and higher range has value 1
					if (splitValuesOnDash[0].trim().isEmpty() && splitValuesOnDash[1].trim().equals("1")) {
						// Set as daily
						days.add(DayOfWeek.DAILY);
					} else {
						// Non-numeric parts throw NumberFormatException; a reversed range such as
						// 5-3 adds no days.
						int lowerRange = Integer.parseInt(splitValuesOnDash[0].trim());
						int higherRange = Integer.parseInt(splitValuesOnDash[1].trim());
						for (int i = lowerRange; i <= higherRange; i++) {
							DayOfWeek matchingDay = getMatchingDay(i);
							if (matchingDay != null) {
								// Days are kept once each, in first-seen order, and codes with no
								// mapping are dropped.
								if (!days.contains(matchingDay)) {
									days.add(matchingDay);
								}
							}
						}
					}
				} else {
					DayOfWeek matchingDay = getMatchingDay(Integer.parseInt(eachElement.trim()));
					if (matchingDay != null) {
						if (!days.contains(matchingDay)) {
							days.add(matchingDay);
						}
					}
				}
			}
			// Daily wins over any individual days listed with it.
			if (days.contains(DayOfWeek.DAILY)) {
				days = new ArrayList<>();
				days.add(DayOfWeek.DAILY);
			}
		}

		return days;
	}

	/**
	 * Parses time for a persistent schedule value and returns
	 * {@link ScheduleTime}
	 * 
	 * @param time
	 *            e.g. 12:55
	 * @return {@link ScheduleTime}
	 */
	public static ScheduleTime parseAndGetScheduleTime(String time) {

		ScheduleTime scheduleTime = new ScheduleTime();
		String colon = ":";
		// Anything other than exactly two non-blank parts around one colon gives a default
		// ScheduleTime, not null.
		if (time != null && !time.isEmpty() && time.contains(colon)) {
			String[] splitValues = time.split(colon);
			if (splitValues.length == 2) {
				if (!splitValues[0].trim().isEmpty() && !splitValues[1].trim().isEmpty()) {
					scheduleTime = new ScheduleTime(splitValues[0].trim(), splitValues[1].trim());
				}
			}
		}
		return scheduleTime;
	}

	/**
	 * Returns {@link DayOfWeek} mapped with code
	 * 
	 * @param code
	 *            e.g. 1
	 * @return {@link DayOfWeek} mapped with the code, or null
	 */
	public static DayOfWeek getMatchingDay(int code) {
		Map<Integer, DayOfWeek> codeToNameMapping = DayOfWeek.getCodeToNameMapping();
		return codeToNameMapping.get(code);
	}
	/**
	 * Returns the time duration broken down into days, hours and minutes, or
	 * seconds when the duration is shorter than a minute.
	 * @param millis
	 * @return {@link String} readable duration
	 */
	public static String getTimeDurationBreakdown(long millis) {
	    int second =1000;
	    int minute=60*second;
	    int hour=60*minute;
	    int day=24*hour;
	    StringBuffer text = new StringBuffer("");
	    // Larger units are taken off first. Example: 90061000 ms gives "1 Days 1 Hours 1 Minutes
	    // "; seconds show only when the total is under a minute, and under one second gives "".
	    if (millis >= day) {
	        text.append(millis / day).append(" Days ");
	        millis %= day;
	    }
	    if (millis >= hour) {
	        text.append(millis / hour).append(" Hours ");
	        millis %= hour;
	    }
	    if (millis >= minute) {
	        text.append(millis / minute).append(" Minutes ");
	        millis %= minute;
	    }
	    if (text.length() == 0 && millis >= second) {
	        text.append(millis / second).append(" Seconds");
	        millis %= second;
	    }
	    return text.toString();
	}
	
}
