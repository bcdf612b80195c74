/*
 * Tests SimpleDateFormat pattern letters for formatting and parsing with Gregorian, French
 * revolutionary and Hindu lunar calendars, in English and Finnish. The helpers build a format tied
 * to the given calendar and locale; parse writes into the calendar it is given. Errors are checked
 * against the messages in Resources.
 */
package fi.weldania.joyds1.calendar.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.FrenchRevolutionaryCalendar;
import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.HinduLunarCalendar;
import fi.weldania.joyds1.calendar.Resources;

import java.text.ParsePosition;
import java.util.Locale;

import org.junit.Test;

public class SimpleDateFormatTest {

	/**
	 * Finnish locale, used to test local month names and the forms accepted when parsing.
	 */
	private static final Locale FI = new Locale("fi","FI");

	private static String format(String pattern, Calendar c, Locale locale) {
		return new SimpleDateFormat(pattern,c,locale).format(c);
	}

	private static String format(String pattern, Calendar c) {
		return format(pattern,c,Locale.ENGLISH);
	}

	/**
	 * Returns the filled-in calendar, or null when the text does not match the pattern.
	 */
	private static Calendar parse(String pattern, String text, Calendar c, Locale locale) {
		return new SimpleDateFormat(pattern,c,locale).parse(text,c,new ParsePosition(0));
	}

	/**
	 * Shortcut for English and a new Gregorian calendar, returning the parsed date as text.
	 */
	private static String parse(String pattern, String text) {
		return parse(pattern,text,new GregorianCalendar(),Locale.ENGLISH).toString();
	}

	/**
	 * A null message checks only that IllegalArgumentException is thrown, not its text.
	 */
	private static void assertParseRefused(String pattern, String text, String message) {
		try {
			parse(pattern,text);
			fail(text);
		}
		catch (IllegalArgumentException e) {
			if (message != null) {
				assertEquals(message, e.getMessage());
			}
		}
	}

	@Test
	public void formatsAGregorianDate() {
		Calendar c = new GregorianCalendar(2024,3,5);
		// D is the day of the year, 31 + 29 + 5 = 65 for 2024-03-05, and J is the Julian day
		// number.
		assertEquals("Tuesday 5 March 2024, day 65, JDN 2460375",
			format("EEEE d MMMM yyyy, 'day' D, 'JDN' J",c));
		// E alone gives the weekday as a number, 2 for Tuesday. dd pads the day to two digits, s
		// prints the whole date as "2024 3 5", C prints 0 and Y prints the year.
		assertEquals("Tue 5 Mar 2 05 2024 3 5 0 2024", format("EEE d MMM E dd s C Y",c));
	}

	@Test
	public void formatsMayaAndIsoFields() {
		Calendar c = new GregorianCalendar(2012,12,21);
		// A gives the Maya long count as one value and B.K.T.U.N gives it field by field. z ZZZ
		// and h HHH each give a number followed by a name.
		assertEquals("13.0.0.0.0 13.0.0.0.0 4 Ahau 3 Kankin 20 14", format("A B.K.T.U.N z ZZZ h HHH Z H",c));
		// The week-based year i can differ from the calendar year: 2024-12-30 falls in week 1 of
		// 2025, and 2021-01-03 in week 53 of 2020.
		assertEquals("2025-W01", format("i-'W'ww",new GregorianCalendar(2024,12,30)));
		assertEquals("2020-W53", format("i-'W'ww",new GregorianCalendar(2021,1,3)));
	}

	@Test
	public void namesOfEachCalendar() {
		// EEE and MMM cut the French day and month names to three letters.
		assertEquals("Nonidi 9 Thermidor 2 Non The", format("EEEE d MMMM y EEE MMM",new FrenchRevolutionaryCalendar(2,11,9)));
		// Month 13 has its own name.
		assertEquals("Sansculottides", format("MMMM",new FrenchRevolutionaryCalendar(3,13,6)));
		HinduLunarCalendar h = new HinduLunarCalendar(5121,9,3,true);
		// L prints the leap-month flag.
		assertEquals("5121 9 3 true Margashirsha", format("y M d L MMMM",h));
		assertEquals("Chaitra", format("MMMM",new HinduLunarCalendar(5121,1,3,false)));
		assertEquals("5. maaliskuu 2024", format("d. MMMM y",new GregorianCalendar(2024,3,5),FI));
	}

	@Test
	public void formatErrors() {
		try {
			format("d x",new GregorianCalendar());
			fail();
		}
		catch (IllegalArgumentException e) {
			assertEquals(Resources.getString("format.illegal.pattern"), e.getMessage());
		}
		try {
			new SimpleDateFormat("d 'x",new GregorianCalendar(),Locale.ENGLISH);
			fail();
		}
		catch (IllegalArgumentException e) {
			assertEquals(Resources.getString("format.no.single.quote"), e.getMessage());
		}
	}

	@Test
	public void parsesADate() {
		Calendar c = new GregorianCalendar();
		// parse fills in the given calendar and returns that same object.
		assertSame(c, parse("d MMMM y","5 March 2024",c,Locale.ENGLISH));
		assertEquals("2024 3 5", c.toString());
		assertEquals("2024 3 5", parse("d.M.y","5.3.2024"));
	}

	@Test
	public void parsesEachFieldSet() {
		// Finnish parsing accepts the inflected month name as well as the plain one that
		// formatting gives.
		assertEquals("2024 3 5", parse("d. MMMM y","5. maaliskuuta 2024",new GregorianCalendar(),FI).toString());
		assertEquals("2024 3 5", parse("d. MMMM y","5. maaliskuu 2024",new GregorianCalendar(),FI).toString());
		// Each line reaches the same date through a different field set: year and day of year,
		// Julian day number, Maya long count, and C, y, M, d, L.
		assertEquals("2024 3 5", parse("y.D","2024.65"));
		assertEquals("2024 3 5", parse("J","2460375"));
		assertEquals("2012 12 21", parse("A","13.0.0.0.0"));
		assertEquals("2024 3 5", parse("C y M d L","0 2024 3 5 false"));
		HinduLunarCalendar h = new HinduLunarCalendar(5121,9,3,true);
		// A Hindu leap-month date is formatted and parsed back, which checks that L works both
		// ways.
		assertEquals(h.toString(), parse("y M d L",format("y M d L",h),new HinduLunarCalendar(),Locale.ENGLISH).toString());
		assertEquals("2 11 9", parse("d MMMM y","9 Thermidor 2",new FrenchRevolutionaryCalendar(),Locale.ENGLISH).toString());
	}

	@Test
	public void parseMismatchesAndErrors() {
		// A separator mismatch returns null, and so does a pattern without a year.
		assertNull(parse("d.M.y","5-3-2024",new GregorianCalendar(),Locale.ENGLISH));
		assertNull(parse("d M","5 3",new GregorianCalendar(),Locale.ENGLISH));
		// Text that is not a number throws, with the whole text in the message.
		assertParseRefused("d.M.y","x.3.2024",Resources.getString("format.no.date","x.3.2024"));
		assertParseRefused("d MMMM y","5 Marsh 2024",Resources.getString("format.incorrect.month.name","Marsh"));
		// A missing month name reports an empty name.
		assertParseRefused("d.MMMM","5.",Resources.getString("format.incorrect.month.name",""));
		assertParseRefused("y M d L","2024 3 5 maybe",Resources.getString("format.not.boolean","maybe"));
		// Field values that form no valid date throw: February 31, C set to 1, or a true leap flag
		// on a Gregorian date.
		assertParseRefused("d.M.y","31.2.2024",null);
		assertParseRefused("C y M d L","1 2024 3 5 false",null);
		assertParseRefused("y M d L","2024 3 5 true",null);
	}

}
