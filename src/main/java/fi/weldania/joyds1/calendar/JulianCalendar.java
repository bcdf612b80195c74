package fi.weldania.joyds1.calendar;

/**
 * The proleptic Julian calendar.
 */
public class JulianCalendar extends OldWorldCalendar {

	private static final long serialVersionUID = 1L;

	/** Julian Day Number of 1 January of year 0. */
	private static final int J0 = date2jdn_julian(0,1,1);

	public JulianCalendar(int y, int m, int d) {
		set(y,m,d);
	}

	protected int date2jdn(int y, int m, int d) {
		return date2jdn_julian(y,m,d);
	}

	public int getFirstJulianDay() { return 0; }

	public boolean isLeapYear(int y) {
		return y % 4 == 0;
	}

	protected void jdn2date(int n) {
		// Each 4-year cycle starts with a leap year of 366 days.
		int d = n - J0;
		int y = 4 * Math.floorDiv(d,1461);
		d = Math.floorMod(d,1461);
		// d from 0 to 365 lies in the leap year, and the rest are 365-day years after it. Example:
		// d = 1460 gives the fourth year, day 365.
		if (d >= 366) {
			y += (d - 1) / 365;
			d = (d - 1) % 365;
		}
		doy2date(y,d+1);
	}

} // JulianCalendar
