/*
 * Fixes the month and weekday names of one calendar and locale in the constructor and returns them
 * by 1-based number. French Revolutionary dates get built-in names for 13 months and a 10-day
 * decade. Hindu lunar dates get built-in months with the locale's weekdays, and other calendars
 * get the JDK's stand-alone names. Short forms are the first three letters or the JDK's short
 * style.
 */
package fi.weldania.joyds1.calendar.format;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.FrenchRevolutionaryCalendar;
import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.HinduLunarCalendar;

import java.time.DayOfWeek;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * The names of months, weekdays and years of one calendar in one locale.
 */
public class DateFormatSymbols {

	/**
	 * Thirteen entries, so the thirteenth serves month 13.
	 */
	private static final String[] FRENCH_MONTHS = {"Vendémiaire","Brumaire","Frimaire",
		"Nivôse","Pluviôse","Ventôse","Germinal","Floréal","Prairial","Messidor","Thermidor",
		"Fructidor","Sansculottides"};
	/**
	 * Ten names for the ten columns of the French decade, so getWeekdayName(10) gives Décadi.
	 */
	private static final String[] FRENCH_WEEKDAYS = {"Primidi","Duodi","Tridi","Quartidi",
		"Quintidi","Sextidi","Septidi","Octidi","Nonidi","Décadi"};
	private static final String[] HINDU_MONTHS = {"Chaitra","Vaishakha","Jyeshtha","Ashadha",
		"Shravana","Bhadrapada","Ashvin","Kartika","Margashirsha","Pausha","Magha","Phalguna"};
	/**
	 * Index m-1 holds Haab month m as returned by Calendar.getHaabMonth, 1 to 19, so the 19th
	 * entry is Wayeb.
	 */
	private static final String[] HAAB_MONTHS = {"Pop","Wo","Sip","Sotz","Sek","Xul","Yaxkin",
		"Mol","Chen","Yax","Sak","Keh","Mak","Kankin","Muwan","Pax","Kayab","Kumku","Wayeb"};
	/**
	 * Ahau sits last because Calendar.getTzolkinMonth yields 20, not 0, for it through amod.
	 */
	private static final String[] TZOLKIN_MONTHS = {"Imix","Ik","Akbal","Kan","Chikchan",
		"Kimi","Manik","Lamat","Muluk","Ok","Chuwen","Eb","Ben","Ix","Men","Kib","Kaban",
		"Etznab","Kawak","Ahau"};

	/**
	 * All four arrays are read at number minus 1; for French and Hindu dates months shares a
	 * static array, which must not be changed.
	 */
	private final String[] months;
	private final String[] shortMonths;
	private final String[] weekdays;
	private final String[] shortWeekdays;

	public DateFormatSymbols() {
		// The Gregorian date only selects the JDK names; which day it holds does not matter.
		this(new GregorianCalendar());
	}

	public DateFormatSymbols(Calendar calendar) {
		this(calendar, Locale.getDefault());
	}

	/**
	 * Gregorian and Julian months and 7-day weekdays take the JDK's stand-alone names for the
	 * locale; the other calendars have names of their own.
	 */
	public DateFormatSymbols(Calendar calendar, Locale locale) {
		if (calendar instanceof FrenchRevolutionaryCalendar) {
			months = FRENCH_MONTHS;
			shortMonths = abbreviate(months);
			weekdays = FRENCH_WEEKDAYS;
			shortWeekdays = abbreviate(weekdays);
			// Returning here keeps the ten French weekday names in place of the seven JDK ones.
			return;
		}
		weekdays = new String[7];
		shortWeekdays = new String[7];
		for (int i = 0; i < 7; i++) {
			// DayOfWeek.of(1) is Monday, matching getDayOfWeek's 1 for Monday, so weekdays[0]
			// answers dow 1.
			weekdays[i] = DayOfWeek.of(i+1).getDisplayName(TextStyle.FULL_STANDALONE, locale);
			shortWeekdays[i] = DayOfWeek.of(i+1).getDisplayName(TextStyle.SHORT_STANDALONE, locale);
		}
		// Hindu months take built-in names, while the weekdays keep the locale's names set above.
		if (calendar instanceof HinduLunarCalendar) {
			months = HINDU_MONTHS;
			shortMonths = abbreviate(months);
			return;
		}
		months = new String[12];
		shortMonths = new String[12];
		for (int i = 0; i < 12; i++) {
			months[i] = Month.of(i+1).getDisplayName(TextStyle.FULL_STANDALONE, locale);
			shortMonths[i] = Month.of(i+1).getDisplayName(TextStyle.SHORT_STANDALONE, locale);
		}
	}

	/**
	 * @return the first three letters of each name
	 */
	private static String[] abbreviate(String[] names) {
		String[] a = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			// Every built-in name has at least three letters, as substring needs; Vendémiaire and
			// Ventôse both become Ven.
			a[i] = names[i].substring(0,3);
		}
		return a;
	}

	/**
	 * No calendar here names its months by the year's leap status.
	 */
	public String getMonthName(boolean leapYear, int m) { return months[m-1]; }

	public String getShortMonthName(boolean leapYear, int m) { return shortMonths[m-1]; }

	/**
	 * Returns a copy, so callers cannot change the shared static arrays.
	 */
	public String[] getMonthNamesForLeapYears() { return months.clone(); }

	/**
	 * dow runs 1 to 7, or 1 to 10 for French dates; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getWeekdayName(int dow) { return weekdays[dow-1]; }

	public String getShortWeekdayName(int dow) { return shortWeekdays[dow-1]; }

	public String getHaabMonthName(int m) { return HAAB_MONTHS[m-1]; }

	public String getTzolkinMonthName(int m) { return TZOLKIN_MONTHS[m-1]; }

	/**
	 * No calendar here names its years.
	 * @return the year as text
	 */
	public String getYearName(int y) { return Integer.toString(y); }

} // DateFormatSymbols
