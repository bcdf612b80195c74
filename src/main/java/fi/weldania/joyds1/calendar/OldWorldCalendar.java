package fi.weldania.joyds1.calendar;

/**
 * A calendar whose months have fixed lengths, known from the year's leap status.
 */
public abstract class OldWorldCalendar extends YMD {

	private static final long serialVersionUID = 1L;

	/** Days of months 1..m of an ordinary year at index m. */
	private static final int[] cumulative_days = {0,31,59,90,120,151,181,212,243,273,304,334,365};

	/**
	 * Returns the days of months 1..m of year y.
	 * @param y year
	 * @param m month
	 * @return cumulative days
	 */
	protected int getCumulativeDays(int y, int m) {
		// The leap day is in February, so it counts from m = 2 on. m must be 0 to 12: m = 0 gives
		// 0 and m = 12 gives the length of the year.
		return cumulative_days[m] + (m >= 2 && isLeapYear(y) ? 1 : 0);
	}

	protected abstract int date2jdn(int y, int m, int d);

	protected int date2jdn() {
		return date2jdn(year,month,day);
	}

	protected int date2doy() {
		return getCumulativeDays(year,month-1) + day;
	}

	protected void doy2date(int y, int doy) {
		if (!isDate(y,doy)) {
			throw new IllegalArgumentException("doy2date year=" + y + " doy=" + doy);
		}
		year = y;
		month = 1;
		// The loop stops at the first month whose running total reaches doy. Example: doy 60 in a
		// leap year gives 31 < 60 = 60, so 29 February.
		while (getCumulativeDays(y,month) < doy) {
			month++;
		}
		day = doy - getCumulativeDays(y,month-1);
	}

	public int getLastMonthOfYear(int y) { return 12; }

	public int getLengthOfMonth(int y, int m) {
		return getCumulativeDays(y,m) - getCumulativeDays(y,m-1);
	}

	public int getLengthOfYear(int y) {
		return getCumulativeDays(y,getLastMonthOfYear(y));
	}

	public boolean isDate(int y, int m, int d) {
		return m >= 1 && m <= getLastMonthOfYear(y) && d >= 1 && d <= getLengthOfMonth(y,m);
	}

	public boolean isDate(int y, int m, int d, boolean leapMonth) {
		return !leapMonth && isDate(y,m,d);
	}

	/**
	 * Finds the year and day of year of a day d, counted from the first day of year y+1 (d = 0)
	 * in the Gregorian cycles of 400, 100, 4 and 1 years, and sets the date.
	 * @param y the year before the count starts
	 * @param d days from the first day of year y+1
	 */
	protected void jdn2ymd(int y, int d) {
		int n400 = Math.floorDiv(d,146097);
		d = Math.floorMod(d,146097);
		// No floorMod is needed here, since d is already 0 to 146096.
		int n100 = d / 36524;
		d %= 36524;
		int n4 = d / 1461;
		d %= 1461;
		int n1 = d / 365;
		d %= 365;
		// The +1 turns the count of whole years passed into the year of the day. Example: d = 1460
		// gives n1 = 4 and year 5, which the next step moves back to 31 December of year 4.
		y += 400*n400 + 100*n100 + 4*n4 + n1 + 1;
		// The last day of a leap year ends the 4-year or the 400-year cycle.
		if (n100 == 4 || n1 == 4) {
			y--;
			d = 365;
		}
		doy2date(y,d+1);
	}

	/**
	 * ok returns true so it can be used in an expression. It never returns false.
	 */
	protected boolean ok(String s) {
		if (!isDate(year,month,day)) {
			throw new IllegalArgumentException(s + " year=" + year + " month=" + month + " day=" + day);
		}
		return true;
	}

} // OldWorldCalendar
