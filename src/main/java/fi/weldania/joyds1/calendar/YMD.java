package fi.weldania.joyds1.calendar;

/**
 * A calendar of years, months and days.
 */
public abstract class YMD extends Calendar {

	private static final long serialVersionUID = 1L;

	protected int year;
	protected int month;
	protected int day;

	public int getYear() { return year; }

	public int getMonth() { return month; }

	public int getDay() { return day; }

	public int getDayOfYear() {
		return date2doy();
	}

	/**
	 * @return true if the year has the day of year doy
	 */
	public boolean isDate(int y, int doy) {
		// This uses getLengthOfYear of the subclass, so doy 366 passes only in a leap year.
		return 1 <= doy && doy <= getLengthOfYear(y);
	}

	/**
	 * Refuses a date that does not exist with IllegalArgumentException.
	 */
	public void set(int y, int m, int d) {
		// ok checks these fields, so they are set before it, and jdn follows only after the check.
		year = y;
		month = m;
		day = d;
		ok("set");
		jdn = date2jdn();
	}

	public void set(int y, int doy) {
		doy2date(y,doy);
		// doy2date throws on a day of year the year lacks, before jdn changes.
		jdn = date2jdn();
	}

	public String toString() {
		return year + " " + month + " " + day;
	}

	/**
	 * @return Julian Day Number of the fields
	 */
	protected abstract int date2jdn();

	/**
	 * @return Day of Year of the fields
	 */
	protected abstract int date2doy();

	/**
	 * Sets the fields from the year and day of year.
	 */
	protected abstract void doy2date(int y, int doy);

	/**
	 * Throws IllegalArgumentException, with s in its message, if the fields are no date.
	 */
	protected abstract boolean ok(String s);

} // YMD
