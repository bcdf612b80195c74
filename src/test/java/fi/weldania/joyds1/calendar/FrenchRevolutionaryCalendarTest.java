/*
 * Tests FrenchRevolutionaryCalendar: conversion to and from Gregorian dates, the leap-year rule,
 * month lengths, refused dates, the ten-day week and day of year. It also checks that every Julian
 * day number in two ranges survives both constructors, one taking year, month and day and one
 * taking year and day of year. Dates are compared as a "y m d" string.
 */
package fi.weldania.joyds1.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FrenchRevolutionaryCalendarTest {

	/**
	 * Joins all three fields into one string, so a failure shows the whole date and not just the
	 * first field that differs.
	 */
	private static void assertDate(Calendar c, int y, int m, int d) {
		assertEquals(y + " " + m + " " + d, c.getYear() + " " + c.getMonth() + " " + c.getDay());
	}

	/**
	 * Passes only when the constructor throws IllegalArgumentException; the fail message names the
	 * date that was wrongly accepted.
	 */
	private static void assertRefused(int y, int m, int d) {
		try {
			new FrenchRevolutionaryCalendar(y,m,d);
			fail(y + " " + m + " " + d);
		}
		catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void convertsGregorianDatesBothWays() {
		// Gregorian 1792-09-22 is the first day of year 1.
		assertDate(new FrenchRevolutionaryCalendar(new GregorianCalendar(1792,9,22)),1,1,1);
		assertDate(new FrenchRevolutionaryCalendar(new GregorianCalendar(1794,7,27)),2,11,9);
		assertDate(new FrenchRevolutionaryCalendar(new GregorianCalendar(1799,11,9)),8,2,18);
		// Year 4 starts on 09-23, a day later than year 1, because leap year 3 has 366 days.
		assertDate(new FrenchRevolutionaryCalendar(new GregorianCalendar(1795,9,23)),4,1,1);
		assertDate(new GregorianCalendar(new FrenchRevolutionaryCalendar(2,11,9)),1794,7,27);
	}

	@Test
	public void leapYearsAndRefusedDates() {
		FrenchRevolutionaryCalendar c = new FrenchRevolutionaryCalendar(1,1,1);
		for (int y = 1; y <= 20; y++) {
			// In years 1 to 20 the leap years are 3, 7, 11, 15 and 20; the last gap is five years,
			// not four.
			boolean leap = y == 3 || y == 7 || y == 11 || y == 15 || y == 20;
			assertEquals("year " + y, leap, c.isLeapYear(y));
			assertEquals(leap ? 366 : 365, c.getLengthOfYear(y));
		}
		// Month 13 holds the extra days: 6 in leap year 3 and 5 in common year 4.
		assertEquals(6, c.getLengthOfMonth(3,13));
		assertEquals(5, c.getLengthOfMonth(4,13));
		// 4000 is not leap even though it divides by 4, while 24 is leap.
		assertFalse(c.isLeapYear(4000));
		assertTrue(c.isLeapYear(24));
		assertRefused(4,13,6);
		assertRefused(4,14,1);
		assertRefused(4,1,31);
	}

	@Test
	public void dayOfWeekAndDayOfYear() {
		// Weekdays run from 1 to 10: day 20 of a month is day 10, and day 21 starts again at 1.
		assertEquals(10, new FrenchRevolutionaryCalendar(2,11,20).getDayOfWeek());
		assertEquals(1, new FrenchRevolutionaryCalendar(2,11,21).getDayOfWeek());
		// Month 11, day 9 gives 10 × 30 + 9 = 309.
		assertEquals(309, new FrenchRevolutionaryCalendar(2,11,9).getDayOfYear());
		// Day 366 exists only in a leap year: in year 3 it is month 13, day 6, and year 4 refuses
		// it.
		assertDate(new FrenchRevolutionaryCalendar(3,366),3,13,6);
		try {
			new FrenchRevolutionaryCalendar(4,366);
			fail();
		}
		catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void everyDayConvertsBack() {
		// Checks 20 × 366 days from the first supported day, then 3 × 366 days from the start of
		// year 3999, a range that takes in the common year 4000.
		int first = FrenchRevolutionaryCalendar.FIRST_JULIAN_DAY;
		int cycle = new FrenchRevolutionaryCalendar(3999,1,1).getJulianDayNumber();
		for (int start : new int[] {first, cycle}) {
			for (int n = start; n < start + (start == first ? 20 : 3) * 366; n++) {
				FrenchRevolutionaryCalendar c = new FrenchRevolutionaryCalendar(n);
				assertEquals(n, new FrenchRevolutionaryCalendar(c.getYear(),c.getMonth(),c.getDay()).getJulianDayNumber());
				assertEquals(n, new FrenchRevolutionaryCalendar(c.getYear(),c.getDayOfYear()).getJulianDayNumber());
			}
		}
		// 3 × 365 days after the start of 3999 is the start of 4002, so 3999, 4000 and 4001 each
		// have 365 days.
		assertDate(new FrenchRevolutionaryCalendar(cycle + 3 * 365),4002,1,1);
		try {
			// The day before FIRST_JULIAN_DAY is out of range.
			new FrenchRevolutionaryCalendar(first - 1);
			fail();
		}
		catch (IllegalArgumentException e) {
		}
	}

}
