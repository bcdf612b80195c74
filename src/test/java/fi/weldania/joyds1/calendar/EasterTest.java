/*
 * Checks that the Gregorian and Julian Easter rules give known dates for several years, and that
 * Julian and Gregorian calendars convert into each other. Each date is compared through its "year
 * month day" text.
 */
package fi.weldania.joyds1.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EasterTest {

	@Test
	public void gregorianEaster() {
		GregorianEaster easter = new GregorianEaster();
		assertEquals("2024 3 31", easter.get(2024).toString());
		assertEquals("2025 4 20", easter.get(2025).toString());
		assertEquals("2000 4 23", easter.get(2000).toString());
		assertEquals("1583 4 10", easter.get(1583).toString());
		// 1500 predates 1582, yet the Gregorian rule still gives a GregorianCalendar for it.
		Calendar c = easter.get(1500);
		assertTrue(c instanceof GregorianCalendar);
		assertEquals("1500 4 29", c.toString());
	}

	@Test
	public void julianEaster() {
		Calendar c = new JulianEaster().get(2024);
		assertTrue(c instanceof JulianCalendar);
		assertEquals("2024 4 22", c.toString());
		// Julian 2024-04-22 is Gregorian 2024-05-05, a gap of 13 days.
		assertEquals("2024 5 5", new GregorianCalendar(c).toString());
		assertEquals("1500 4 19", new JulianEaster().get(1500).toString());
	}

	@Test
	public void julianAndGregorianConvertBothWays() {
		// Julian 1582-10-05 and Gregorian 1582-10-15 are the same day, whichever way the
		// conversion runs.
		assertEquals("1582 10 15", new GregorianCalendar(new JulianCalendar(1582,10,5)).toString());
		JulianCalendar j = new JulianCalendar(2000,1,1);
		j.set(new GregorianCalendar(1582,10,15));
		assertEquals("1582 10 5", j.toString());
		// 1900 is a leap year only under the Julian rule, so its Julian February has 29 days.
		assertTrue(j.isLeapYear(1900));
		assertFalse(new GregorianCalendar().isLeapYear(1900));
		assertEquals(29, j.getLengthOfMonth(1900,2));
	}

}
