/*
 * Tests HinduLunarCalendar. Every day in two ranges must map from a Julian day number to year,
 * month, day and leap-month flag, and to year and day of year, then back to the same number. It
 * also checks the first supported day and the dates it refuses, month lengths of 29 or 30, year
 * lengths in common and leap years, and conversion from this library's Gregorian calendar and from
 * java.util.GregorianCalendar.
 */
package fi.weldania.joyds1.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class HinduLunarCalendarTest {

	/**
	 * Shared instance, used only for queries that take the year and month as arguments.
	 */
	private final HinduLunarCalendar cal = new HinduLunarCalendar();

	@Test
	public void everyDayConvertsBack() {
		// The second range ends three years' worth of days after it starts, just before today, so
		// its dates change with the day the test runs.
		for (int start : new int[] {HinduLunarCalendar.FIRST_JULIAN_DAY, Calendar.getToday() - 3 * 366}) {
			for (int n = start; n < start + 3 * 366; n++) {
				HinduLunarCalendar c = new HinduLunarCalendar(n);
				// The calendar's text is the failure message, so a broken day is named.
				assertEquals(c.toString(), n, new HinduLunarCalendar(c.getYear(),c.getMonth(),c.getDay(),c.isLeapMonth()).getJulianDayNumber());
				assertEquals(c.toString(), n, new HinduLunarCalendar(c.getYear(),c.getDayOfYear()).getJulianDayNumber());
			}
		}
	}

	@Test
	public void epochAndRefusedDates() {
		// Julian day 588466 is year 0, month 2, day 1, and year 0 starts with month 2.
		HinduLunarCalendar c = new HinduLunarCalendar(588466);
		assertEquals(0, c.getYear());
		assertEquals(2, c.getMonth());
		assertEquals(1, c.getDay());
		assertEquals(2, c.getFirstMonthOfYear(0));
		// Refused: the day before 588466, year -1, day 31, and a leap month 1 that year 5125 does
		// not have.
		for (Runnable r : new Runnable[] {
				() -> new HinduLunarCalendar(588465),
				() -> new HinduLunarCalendar(-1,1,1,false),
				() -> new HinduLunarCalendar(5125,1,31,false),
				() -> new HinduLunarCalendar(5125,1,1,true)}) {
			try {
				r.run();
				fail();
			}
			catch (IllegalArgumentException e) {
			}
		}
		// isDate answers false for the same inputs where the constructor throws.
		assertFalse(cal.isDate(5125,1,31,false));
		assertFalse(cal.isDate(5125,1,1,true));
	}

	@Test
	public void leapYearsAndMonthLengths() {
		int leapYears = 0;
		// Years 5120 to 5125 are tried with both values of the leap flag for every month. A
		// constructor that throws means the month has no leap variant.
		for (int y = 5120; y < 5126; y++) {
			int days = 0;
			for (int m = 1; m <= 12; m++) {
				for (boolean leap : new boolean[] {true, false}) {
					int first;
					try {
						// Uses getFirstDayOfMonth and getLastDayOfMonth for the day numbers, not 1
						// and the month length.
						first = new HinduLunarCalendar(y,m,cal.getFirstDayOfMonth(y,m,leap),leap).getJulianDayNumber();
					}
					catch (IllegalArgumentException e) {
						// This month has no leap variant.
						continue;
					}
					int n = cal.getLengthOfMonth(y,m,leap);
					assertTrue(n == 29 || n == 30);
					int last = new HinduLunarCalendar(y,m,cal.getLastDayOfMonth(y,m,leap),leap).getJulianDayNumber();
					// The month length must equal the span of Julian day numbers between its first
					// and last day, counting both ends.
					assertEquals(n, last - first + 1);
					days += n;
				}
			}
			// The year length is the sum of all its months, leap months included. Leap years have
			// 383 to 385 days, other years 354 or 355, and the six years hold two leap years.
			int n = cal.getLengthOfYear(y);
			assertEquals(days, n);
			if (cal.isLeapYear(y)) {
				leapYears++;
				assertTrue(n >= 383 && n <= 385);
			}
			else {
				assertTrue(n == 354 || n == 355);
			}
		}
		assertEquals(2, leapYears);
	}

	@Test
	public void convertsFromGregorianCalendars() {
		int n = Calendar.date2jdn_gregorian(2024,3,5);
		assertEquals(n, new HinduLunarCalendar(new GregorianCalendar(2024,3,5)).getJulianDayNumber());
		// java.util.GregorianCalendar counts months from 0, so 2 is March, the same day as
		// (2024,3,5) above.
		assertEquals(n, new HinduLunarCalendar(new java.util.GregorianCalendar(2024,2,5)).getJulianDayNumber());
		assertEquals(new HinduLunarCalendar(n).toString(), new HinduLunarCalendar(new GregorianCalendar(2024,3,5)).toString());
	}

}
