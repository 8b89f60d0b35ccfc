package org.velbetix.common;

/**
 * A span of time in years, months, days, hours, minutes and seconds, such as a service's uptime.
 */
public class Time {

	private int second, minute, hour, day, month, year;

	public Time(int seconds, int minutes, int hours, int days, int months, int years) {

		second = seconds;
		minute = minutes;
		hour = hours;
		day = days;
		month = months;
		year = years;
	}

	public int getSecond() {
		return second;
	}

	public int getMinute() {
		return minute;
	}

	public int getHour() {
		return hour;
	}

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	/**
	 * Returns the hours, minutes and seconds as text, for example "5:03:09".
	 */
	public String getTime() {

		return hour + ":" + twoDigits(minute) + ":" + twoDigits(second);
	}

	private static String twoDigits(int n) {

		return (n < 10 ? "0" : "") + n;
	}
}
