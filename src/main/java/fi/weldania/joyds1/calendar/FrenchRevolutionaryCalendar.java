package fi.weldania.joyds1.calendar;

public class FrenchRevolutionaryCalendar extends OldWorldCalendar {

	private static final long serialVersionUID = 1L;

	/**
	 * Days in years 1 to 16: 16*365 plus 4 leap days = 5844. D4000 is the days in a 4000-year
	 * cycle: 4000*365 + 1000 - 40 + 10 - 1 = 1460969.
	 */
	private static final int D16 = 5844;
	private static final int D4000 = 1460969;
	/**
	 * Twelve 30-day months, then 5 complementary days (6 in a leap year). Index 13 holds the year
	 * length, and index m holds the days before month m+1.
	 */
	private static final int[] cumulative_days_in_ordinary_year = {0,30,60,90,120,150,
		180,210,240,270,300,330,360,365};
	private static final int[] cumulative_days_in_leap_year     = {0,30,60,90,120,150,
		180,210,240,270,300,330,360,366};
	/**
	 * Epoch: 22 September 1792 in the Gregorian calendar is day 1 of month 1 of year 1.
	 */
	public static final int FIRST_JULIAN_DAY = date2jdn_gregorian(1792,9,22);
	private static final int J0 = FIRST_JULIAN_DAY - 365;

	public FrenchRevolutionaryCalendar() {
		this(getToday());
	}

	public FrenchRevolutionaryCalendar(int n) {
		set(n);
	}

	public FrenchRevolutionaryCalendar(int year, int doy) {
		set(year,doy);
	}

	public FrenchRevolutionaryCalendar(int year, int month, int day) {
		set(year,month,day);
	}

	public FrenchRevolutionaryCalendar(Calendar calendar) {
		set(calendar);
	}

	public FrenchRevolutionaryCalendar(java.util.GregorianCalendar gc) {
		set(gc);
	}

	/**
	 * Convert year, month, day to Julian Day Number (JDN), 
	 * @param y year 
	 * @param m month (1-13)
	 * @param d day of month
	 * @return Julian Day Number
	 */
	protected int date2jdn(int y, int m, int d) {
		int n = FIRST_JULIAN_DAY-1;
		n += 365*(y-1);
		// For years below 20, y/4 counts the leap years 3, 7, 11 and 15 that precede y. For
		// example, y=8 gives 2, for years 3 and 7.
		if (y < 20) {
			n += y/4;
		}
		else {
			n += (y-1)/4;
			n -= (y-1)/100;
			n += (y-1)/400;
			n -= (y-1)/4000;
		}
		n += getCumulativeDays(y,m-1);
		n += d;
		return n;
	}

	/**
	 * Convert Day of Year (DOY) to year, month, day
	 * @param y year
	 * @param doy Day of Year
	 */
	protected void doy2date(int y, int doy) {
		year = y; 
		// Day of year 361 to 366 maps to month 13. For example, doy 365 gives month 13, day 5.
		month = (doy-1)/30+1;
		day = doy - getCumulativeDays(y,month-1);
		if (!isDate(y,month,day)) {
			throw new IllegalArgumentException("FrenchRevolutionaryCalendar doy2date year=" +
					y + " month=" + month + " day=" + day + " doy=" + doy);
		}
	}

	/**
	 * Returns all days preceding this month.
	 * @param y year
	 * @param m month
	 * @return cumulative days
	 */
	protected int getCumulativeDays(int y, int m) {
		return isLeapYear(y) ? cumulative_days_in_leap_year[m] :
			cumulative_days_in_ordinary_year[m]; 
	}

	/**
	 * ranges between 1 and 10.
	 * @return the day of the week
	 */
	public int getDayOfWeek() { 
		// Each 10-day decade repeats, so days 10, 20 and 30 give 10.
		return amod(getDay(),10);
	}

	public int getFirstJulianDay() {
		return FIRST_JULIAN_DAY;
	}

	public int getLastMonthOfYear(int y) { return 13; }

	public int getLengthOfMonth(int y, int m) {
		return (m < 13) ? 30 : (isLeapYear(y) ? 6 : 5); 
	}

	/**
	 * @return true if the year is leap year (sansculotides)
	 */
	public boolean isLeapYear(int y) {
		if (y <= 20) {
			return (y==3 || y==7 || y==11 || y==15 || y==20);
		}
		else {
			if (y % 4000 == 0) return false;
			else return y % 4 == 0 && y % 100 != 0 || y % 400 == 0; 
		}
	}

	protected void jdn2date(int n) {
		if (n < FIRST_JULIAN_DAY) {
			throw new IllegalArgumentException("jdn2date n=" + n);
		}
		int n0 = n - FIRST_JULIAN_DAY;
		if (n0 < D16) {
			jdn2ymd(-1 , n - J0);
		}
		else {
			jdn2ymd(n0/D4000 * 4000, n0 % D4000);
		}
	}

} // FrenchRevolutionaryCalendar
