package fi.weldania.joyds1.calendar;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.Locale;

/**
 * A day in some calendar, held as its Julian Day Number. Years are astronomical: year 0 is 1 BC.
 */
public abstract class Calendar implements Cloneable, Comparable<Calendar>, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/** Julian Day Number of 1970-01-01, the epoch day 0 of java.time. */
	private static final int EPOCH_DAY_0 = 2440588;
	/** Julian Day Number of the Maya Long Count 0.0.0.0.0 (the correlation 584283). */
	private static final int MAYA_EPOCH = 584283;

	/** Julian Day Number of the date */
	protected int jdn;

	/**
	 * @return x modulo y in 1..y
	 */
	public static int amod(int x, int y) {
		// The result is in 1..y and never 0: amod(13,13) is 13 and amod(14,13) is 1. This suits
		// counts that start at 1, as the Tzolkin numbers do.
		return y - Math.floorMod(-x, y);
	}

	/**
	 * @return x modulo y, floored
	 */
	public static double mod(double x, double y) {
		// Floored, so the result takes the sign of y: mod(-1,360) is 359, where % would give -1.
		return x - y * Math.floor(x / y);
	}

	/**
	 * Convert a date of the proleptic Gregorian calendar to Julian Day Number.
	 */
	public static int date2jdn_gregorian(int y, int m, int d) {
		// a is 1 for January and February, which count as months 11 and 12 of the year before, so
		// the leap day closes the shifted year.
		int a = (14 - m) / 12;
		// Shifting by 4800 keeps yy non-negative from March of year -4800 on, where the integer
		// divisions round down. Example: 2000-01-01 gives 2451545.
		int yy = y + 4800 - a;
		int mm = m + 12 * a - 3;
		return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
	}

	/**
	 * Convert a date of the proleptic Julian calendar to Julian Day Number.
	 */
	public static int date2jdn_julian(int y, int m, int d) {
		// The same March-based year as the Gregorian formula, with only the every-fourth-year leap
		// rule.
		int a = (14 - m) / 12;
		int yy = y + 4800 - a;
		int mm = m + 12 * a - 3;
		return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - 32083;
	}

	/**
	 * @return a GregorianCalendar of today
	 */
	public static Calendar getInstance(Locale locale) {
		return new GregorianCalendar();
	}

	/**
	 * @return the Julian Day Number of today's local date
	 */
	public static int getToday() {
		// LocalDate.now uses the system default time zone, so today can differ between zones.
		return (int) LocalDate.now().toEpochDay() + EPOCH_DAY_0;
	}

	public void addDays(int n) {
		set(jdn + n);
	}

	public Calendar clone() {
		try {
			// Calendar implements Cloneable, so the catch is not reached.
			return (Calendar) super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public int compareTo(Calendar c) {
		// Compares days only, so calendars of different kinds on the same Julian Day Number are
		// equal in order. Integer.compare cannot overflow as a subtraction could.
		return Integer.compare(jdn, c.jdn);
	}

	/**
	 * No calendar here counts cycles.
	 */
	public int getCycle() { return 0; }

	/**
	 * @return 1 (Monday) to 7 (Sunday)
	 */
	public int getDayOfWeek() {
		// Julian Day Number 0 was a Monday. Example: 2440588, 1 January 1970, gives 3 + 1 = 4,
		// Thursday. floorMod keeps negative numbers in 1..7.
		return Math.floorMod(jdn, 7) + 1;
	}

	public int getFirstMonthOfYear(int y) { return 1; }

	/**
	 * @return the year of the first day of this calendar
	 */
	public int getFirstYear() {
		// The work is done on a clone, so this calendar keeps its day.
		Calendar c = clone();
		c.set(getFirstJulianDay());
		return c.getYear();
	}

	public int getISOWeekNumber() {
		return toLocalDate().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
	}

	public int getISOYear() {
		return toLocalDate().get(IsoFields.WEEK_BASED_YEAR);
	}

	public int getJulianDayNumber() { return jdn; }

	private LocalDate toLocalDate() {
		return LocalDate.ofEpochDay(jdn - EPOCH_DAY_0);
	}

	private int getMayaDays() { return jdn - MAYA_EPOCH; }

	/**
	 * floorDiv and floorMod keep katun to kin non-negative before the epoch: the day before it is
	 * -1.19.19.17.19.
	 */
	public int getBaktun() { return Math.floorDiv(getMayaDays(), 144000); }

	public int getKatun() { return Math.floorMod(getMayaDays(), 144000) / 7200; }

	public int getTun() { return Math.floorMod(getMayaDays(), 7200) / 360; }

	/**
	 * Uinal runs 0 to 17, because 18 uinals of 20 days make the 360-day tun.
	 */
	public int getUinal() { return Math.floorMod(getMayaDays(), 360) / 20; }

	public int getKin() { return Math.floorMod(getMayaDays(), 20); }

	/**
	 * The Long Count 0.0.0.0.0 is 8 Kumku, the 348th day of the Haab year.
	 * @return the day of the Haab month, 0 to 19
	 */
	public int getHaabDay() { return Math.floorMod(getMayaDays() + 348, 365) % 20; }

	/**
	 * @return the Haab month, 1 to 19 (19 is Wayeb)
	 */
	public int getHaabMonth() { return Math.floorMod(getMayaDays() + 348, 365) / 20 + 1; }

	/**
	 * The Long Count 0.0.0.0.0 is 4 Ahau.
	 * @return the Tzolkin day number, 1 to 13
	 */
	public int getTzolkinDay() { return amod(getMayaDays() + 4, 13); }

	/**
	 * @return the Tzolkin day name, 1 to 20 (20 is Ahau)
	 */
	public int getTzolkinMonth() { return amod(getMayaDays(), 20); }

	public boolean isLeapMonth() { return false; }

	public boolean isLeapYear() { return isLeapYear(getYear()); }

	public void set(int n) {
		// The fields are set before jdn, so if jdn2date throws, jdn stays as it was.
		jdn2date(n);
		jdn = n;
	}

	/**
	 * Sets the same day as the given calendar.
	 */
	public void set(Calendar calendar) {
		set(calendar.getJulianDayNumber());
	}

	/**
	 * Sets the same day as the given calendar, taken from its time: java.util.GregorianCalendar
	 * is Julian before its cutover.
	 */
	public void set(java.util.GregorianCalendar gc) {
		set((int) gc.toZonedDateTime().toLocalDate().toEpochDay() + EPOCH_DAY_0);
	}

	/**
	 * A calendar without leap months refuses leapMonth true.
	 */
	public void set(int y, int m, int d, boolean leapMonth) {
		if (leapMonth) {
			throw new IllegalArgumentException("set: no leap month " + y + " " + m + " " + d);
		}
		set(y,m,d);
	}

	/**
	 * No calendar here counts cycles, so any cycle other than 0 is refused.
	 */
	public void set(int cycle, int y, int m, int d, boolean leapMonth) {
		if (cycle != getCycle()) {
			throw new IllegalArgumentException("set: cycle=" + cycle);
		}
		set(y,m,d,leapMonth);
	}

	/**
	 * Sets the day of a Maya Long Count date.
	 */
	public void set(int baktun, int katun, int tun, int uinal, int kin) {
		// baktun has no range, while the lower units are limited to their place values.
		if (katun < 0 || katun > 19 || tun < 0 || tun > 19 || uinal < 0 || uinal > 17 ||
				kin < 0 || kin > 19) {
			throw new IllegalArgumentException("set: Long Count " + baktun + "." + katun + "." +
				tun + "." + uinal + "." + kin);
		}
		set(MAYA_EPOCH + baktun * 144000 + katun * 7200 + tun * 360 + uinal * 20 + kin);
	}

	public abstract int getYear();

	public abstract int getMonth();

	public abstract int getDay();

	public abstract int getDayOfYear();

	public abstract int getFirstJulianDay();

	public abstract int getLastMonthOfYear(int y);

	public abstract int getLengthOfYear(int y);

	public abstract boolean isLeapYear(int y);

	public abstract boolean isDate(int y, int m, int d, boolean leapMonth);

	public abstract void set(int y, int m, int d);

	public abstract void set(int y, int doy);

	/**
	 * Sets the fields from the Julian Day Number n.
	 */
	protected abstract void jdn2date(int n);

} // Calendar
