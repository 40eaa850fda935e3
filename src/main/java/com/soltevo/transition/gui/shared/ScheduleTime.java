/*
 * Holds a time as separate hour and minute strings, shows it as hours, a colon and minutes, and
 * compares and hashes it by the parsed integer values so that differently padded strings match.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Used with ScheduleInformation object
 * 
 */
public class ScheduleTime implements Serializable {

	private static final long serialVersionUID = 2817788213657395412L;
	private String hours;
	private String minutes;

	public ScheduleTime() {

	}

	/**
	 * Hours and minutes are kept as strings as given. Nothing here checks their range or format.
	 */
	public ScheduleTime(String hrs, String min) {
		this.hours = hrs;
		this.minutes = min;

	}

	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public String getMinutes() {
		return minutes;
	}

	public void setMinutes(String minutes) {
		this.minutes = minutes;
	}

	@Override
	public String toString() {
		String finalTime = null;
		// If either part is null the result is an empty string; otherwise, for example, "9" and
		// "05" give "9:05".
		if(hours != null && minutes != null){
			char colonSign = ':';
			StringBuilder sb = new StringBuilder();
			sb.append(this.hours).append(colonSign).append(this.minutes);
			finalTime = sb.toString();
		}
		else{
			finalTime = "";
		}
		return finalTime;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		ScheduleTime other = (ScheduleTime) obj;

		int hours1;
		int minutes1;
		int hours2;
		int minutes2;
		// Integer.parseInt throws NumberFormatException for null as well as non-numeric text, so
		// any such part makes the objects unequal unless they are the same reference; "09" and "9"
		// compare equal.
		try {
			hours1 = Integer.parseInt(getHours());
			minutes1 = Integer.parseInt(getMinutes());
			hours2 = Integer.parseInt(other.getHours());
			minutes2 = Integer.parseInt(other.getMinutes());
		} catch (NumberFormatException e) {
			return false;
		}
		return (hours1 == hours2) && (minutes1 == minutes2);

	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Sets result to 31 before the parsed values are mixed in.
		result = prime * result;
		// Hashed as numbers like equals, so "09" and "9" hash alike.
		try {
			result = prime * result + Integer.parseInt(getHours());
			result = prime * result + Integer.parseInt(getMinutes());
		} catch (NumberFormatException e) {
			// On a parse failure the hash gathered so far is returned, 31 if the hours fail to
			// parse.
			return result;
		}
		return result;
	}
	
}
