/*
 * Proleptic Gregorian calendar: dates go to Julian Day Numbers through date2jdn_gregorian and come
 * back through jdn2ymd, which walks the 400-, 100-, 4- and 1-year cycles.
 */
package fi.weldania.joyds1.calendar;

/**
 * The proleptic Gregorian calendar.
 */
public class GregorianCalendar extends OldWorldCalendar {

	private static final long serialVersionUID = 1L;

	/** Julian Day Number of 1 January of year 1. */
	private static final int J1 = date2jdn_gregorian(1,1,1);

	public GregorianCalendar() {
		set(getToday());
	}

	public GregorianCalendar(int y, int m, int d) {
		set(y,m,d);
	}

	public GregorianCalendar(Calendar calendar) {
		set(calendar);
	}

	protected int date2jdn(int y, int m, int d) {
		return date2jdn_gregorian(y,m,d);
	}

	public int getFirstJulianDay() { return 0; }

	public boolean isLeapYear(int y) {
		return y % 4 == 0 && y % 100 != 0 || y % 400 == 0;
	}

	protected void jdn2date(int n) {
		// Subtracting J1 makes 1 January of year 1 the day 0, so y = 0 starts the cycles at year
		// 1.
		jdn2ymd(0,n - J1);
	}

} // GregorianCalendar
