/*
 * Converts Julian Day Numbers to a lunar year, month, day and intercalary flag using mean motions.
 * jdn2date decodes a day directly. The reverse direction is found by date2jdn, which
 * binary-searches nearby day numbers and decodes each candidate. Validity checks such as isDate
 * therefore just attempt construction and catch the exception. Month bounds, month and year
 * lengths and leap-year tests are all built on that probing, with a month's leap variant ordered
 * before its ordinary variant.
 */
package fi.weldania.joyds1.calendar;

/**
 * Hindu lunar calendar computed from the mean lunar sidereal month,
 * the mean lunar synodic month and the mean solar year.
 */
public class HinduLunarCalendar extends YMD {

	private static final long serialVersionUID = 1L;

	public static final int  FIRST_JULIAN_DAY = HinduLunarCalendar.date2jdn_julian(-3101,2,18);

	private static final double LUNAR_SYNODIC_MONTH = 29.53058794607172;
	private static final double LUNAR_SIDEREAL_MONTH = 27.321674162683866;

	/** true if the month is an intercalary month */
	private boolean leapMonth;

	public HinduLunarCalendar() {
		this(getToday());
	}

	public HinduLunarCalendar(int n) {
		set(n);
	}

	public HinduLunarCalendar(int y, int doy) {
		set(y,doy);
	}

	public HinduLunarCalendar(int y, int mo, int d, boolean leap) {
		set(y,mo,d,leap);
	}

	public HinduLunarCalendar(Calendar cal) {
		set(cal);
	}

	public HinduLunarCalendar(java.util.GregorianCalendar gc) {
		set(gc);
	}

	/**
	 * Decodes n and orders it against the target: 0 when equal, +1 when later, else -1, comparing
	 * year, then month, then leap before ordinary, then day.
	 */
	private static final int compare(int n, int y2, int m2, int d2, boolean leap2) {
		HinduLunarCalendar cal = new HinduLunarCalendar(n);
		if (cal.getYear() == y2 && cal.getMonth() == m2 &&
				cal.getDay() == d2 && cal.isLeapMonth() == leap2)
		{
			return 0;
		}
		if (cal.getYear() >= y2 && (cal.getYear() != y2 || cal.getMonth() >= m2 &&
				(cal.getMonth() != m2 || (!cal.isLeapMonth() || leap2) &&
				(cal.isLeapMonth() != leap2 || cal.getDay() >= d2))))
		{
			return +1;
		}
		return -1;
	}

	/**
	 * d1 is the day found in the leap variant and d2 the day in the ordinary one, with -1 meaning
	 * none; when both exist, forward returns whichever compareTo ranks earlier and backward the
	 * later, and a tie throws.
	 */
	private static final Calendar getDate(int y, int m, int d1, int d2, boolean forward) {
		if (d1 < 0 && d2 < 0) {
			throw new IllegalArgumentException("getDate: (day1 < 0) && (day2 < 0)" +
				" year=" + y + " month=" + m);
		}
		if (d1 > 0 && d2 < 0) {
			return new HinduLunarCalendar(y,m,d1,true);
		}
		if (d1 < 0 && d2 > 0) {
			return new HinduLunarCalendar(y,m,d2,false);
		}
		Calendar c1 = new HinduLunarCalendar(y,m,d1,true);
		Calendar c2 = new HinduLunarCalendar(y,m,d2,false);
		int rc = forward ? c1.compareTo(c2) : c2.compareTo(c1);
		if (rc < 0) return c1;
		if (rc > 0) return c2;
		throw new IllegalArgumentException("getDate");
	}

	/**
	 * Earliest date bearing month number m in year y, whether that month is leap or ordinary.
	 */
	private final Calendar getFirstDateOfMonth(int y, int m) {
		int d1 = -1;
		int d2 = -1;
		try { d1 = getFirstDayOfMonth(y,m,true); } 
		catch (IllegalArgumentException e) {}  
		try { d2 = getFirstDayOfMonth(y,m,false); } 
		catch (IllegalArgumentException e) {}  
		return getDate(y,m,d1,d2,true);
	}

	private final Calendar getLastDateOfMonth(int y, int m) {
		int d1 = -1;
		int d2 = -1;
		try { d1 = getLastDayOfMonth(y,m,true); } 
		catch (IllegalArgumentException e) {}  
		try { d2 = getLastDayOfMonth(y,m,false); } 
		catch (IllegalArgumentException e) {}  
		return getDate(y,m,d1,d2,false);
	}

	private static final boolean isEqual(int n, int y, int m, int d, boolean leap) {
		HinduLunarCalendar cal = new HinduLunarCalendar(n);
		return cal.getYear() == y && cal.getMonth() == m &&
			cal.getDay() == d && cal.isLeapMonth() == leap;
	}

	/**
	 * Mean lunar longitude.
	 * @param t days since the epoch
	 * @return degrees from start of cycle
	 */
	private static final double lunarLongitude(double t) {
		return 360 * mod(t/LUNAR_SIDEREAL_MONTH,1);
	}

	/**
	 * Lunar day from 1 to 30.
	 * @param t days since the epoch
	 * @return lunar day from 1 to 30
	 */
	private static final int lunarPhase(double t) {
		// difference between lunar and solar longitude
		double angle = mod(lunarLongitude(t) - HinduSolarCalendar.solarLongitude(t), 360);
		angle /= 12; // with 30 days per month 360/30 = 12
		// Shifts to 1..30 before truncation; an angle of 100 degrees gives 8.33 + 1, so day 9.
		angle += 1;
		return (int) angle;
	}

	private static final double newMoon(double t) {
		// Start of the mean synodic month containing t, at a whole multiple of the month length
		// from the epoch.
		return t - mod(t,LUNAR_SYNODIC_MONTH);
	}

	/**
	 * @return true if this date preceeds y,m,d
	 */
	private static final boolean preceeds(int n, int y2, int m2, int d2, boolean leap2) {
		HinduLunarCalendar cal = new HinduLunarCalendar(n);
		return cal.getYear() < y2 ||
			cal.getYear() == y2 && (cal.getMonth() < m2 ||
				cal.getMonth() == m2 && (cal.isLeapMonth() && !leap2 ||
				cal.isLeapMonth() == leap2 && cal.getDay() < d2)); 
	}

	protected int date2doy() {
		Calendar c = getFirstDateOfMonth(getYear(),getFirstMonthOfYear(year));
		return getJulianDayNumber() - c.getJulianDayNumber() + 1; 
	}

	protected int date2jdn() {
		return date2jdn(year,month,day,leapMonth);
	}

	/**
	 * Binary search for the day number within 70 days after the estimated date.
	 */
	protected int date2jdn(int y, int m, int d, boolean leap) {
		// Estimated start is whole sidereal years plus whole synodic months for m - 2; the
		// following 70 days are searched.
		int n1 = (int) Math.floor(y * HinduSolarCalendar.SIDEREAL_YEAR) +
			(int) Math.floor((m - 2) * LUNAR_SYNODIC_MONTH) + FIRST_JULIAN_DAY;
		int n2 = n1 + 70; 
		int n = n1;
		while (n1 <= n2) {
			n = (n1 + n2) >> 1;
			// Each probe decodes n+1 in full; a lunar day that no day number decodes to ends the
			// loop without a match.
			int rc = compare(n+1, y, m, d, leap); 
			if (rc == 0) {
				return n+1;
			}
			if (rc > 0) n2 = n - 1;
			else {
				n1 = n + 1;
				n = n1;
			}
		}
		// After a failed search n holds the last probe, so this check throws, which is what isDate
		// relies on.
		if (!isEqual(n,y,m,d,leap)) {
			throw new IllegalArgumentException("date2jdn(" + y + "," + m + "," + d + "," + leap + ")");
		}
		return n;
	}

	/**
	 * After isDate(y, doy) accepts the pair, counts doy - 1 days forward from the first date of
	 * the year.
	 */
	protected void doy2date(int y, int doy) {
		if (!isDate(y,doy)) {
			throw new IllegalArgumentException("HinduLunarCalendar doy2date year=" + y + " doy=" + doy);
		}
		set(getFirstDateOfMonth(y,getFirstMonthOfYear(y)).getJulianDayNumber() + doy - 1);
	}

	/**
	 * Tries days upward from 1 until a constructible date appears, and throws once d passes 30
	 * when this month variant does not exist.
	 */
	public int getFirstDayOfMonth(int y, int m, boolean leap) {
		int d = 1;
		while (!isDate(y,m,d,leap)) {
			if (d > 30) {
				throw new IllegalArgumentException("getFirstDayOfMonth (" + y + "," + m + "," + leap + ")");
			}
			d++;
		}
		return d;
	}

	public int getFirstJulianDay() {
		return FIRST_JULIAN_DAY;
	}

	/**
	 * If y is zero then return 2nd month else 1st month.
	 * @param y year
	 * @return 2 when y is zero, 1 when y is not zero
	 */
	public int getFirstMonthOfYear(int y) {
		if (y < 0) {
			throw new IllegalArgumentException("getFirstMonthOfYear(" + y + ")");
		}
		if (y == 0) {
			return 2;
		} else 
			return 1;
	}

	public int getLastDayOfMonth(int y, int m, boolean leap) {
		int d = 30;
		while (!isDate(y,m,d,leap)) {
			if (d <= 0) {
				throw new IllegalArgumentException("getLastDayOfMonth (" + y + "," + m + "," + leap + ")");
			}
			d--;
		}
		return d;
	}

	public int getLastMonthOfYear(int y) {
		if (y < 0) {
			throw new IllegalArgumentException("getLastMonthOfYear(" + y + ")");
		}
		return 12; 
	}

	public int getLengthOfMonth(int y, int m, boolean leap) {
		int d = getFirstDayOfMonth(y,m,leap);
		HinduLunarCalendar cal = new HinduLunarCalendar(y,m,d,leap);
		d = 0;
		do {
			d++;
			cal.addDays(1);
		} while (m == cal.getMonth() && leap == cal.isLeapMonth());
		return d;
	}

	public int getLengthOfYear(int y) {
		Calendar c1 = getFirstDateOfMonth(y,getFirstMonthOfYear(y));
		Calendar c2 = getLastDateOfMonth(y,getLastMonthOfYear(y));
		return c2.getJulianDayNumber() - c1.getJulianDayNumber() + 1;
	}

	public boolean isDate(int y, int m, int d, boolean leap) {
		try       { new HinduLunarCalendar(y,m,d,leap); }
		catch (IllegalArgumentException e) { return false; }
		return true;
	}

	public boolean isLeapMonth() {
		return leapMonth;
	}

	public boolean isLeapYear() {
		return isLeapYear(getYear());
	}

	public boolean isLeapYear(int y) {
		// Because the leap variant orders first, getFirstDateOfMonth returns a leap date exactly
		// when month m has a leap variant in y.
		for (int m = getFirstMonthOfYear(y), m2 = getLastMonthOfYear(y); m <= m2; m++) {
			Calendar cal = getFirstDateOfMonth(y,m);
			if (cal.isLeapMonth()) {
				return true;
			}
		}
		return false;
	}

	protected void jdn2date(int n) {
		if (n < FIRST_JULIAN_DAY) {
			throw new IllegalArgumentException("HinduLunarCalendar jdn2date (int n) " + n);
		}
		// Days since the epoch, offset by a quarter day before the lunar and solar positions are
		// taken.
		double tt = n - FIRST_JULIAN_DAY + 0.25;
		double start = newMoon(tt);
		double end  = start + LUNAR_SYNODIC_MONTH;
		day = lunarPhase(tt);
		month = amod(HinduSolarCalendar.zodiac(start) + 1,12);
		// Intercalary when the month begins and ends in the same zodiac value, so the month number
		// repeats.
		leapMonth = HinduSolarCalendar.zodiac(start) == HinduSolarCalendar.zodiac(end);
		// A leap month has its year computed from an end point one synodic month later.
		year = (int) ((end + (isLeapMonth() ? LUNAR_SYNODIC_MONTH : 0))
			/ HinduSolarCalendar.SIDEREAL_YEAR);
	}

	protected boolean ok(String s) {
		// Throws with every field listed when the current fields do not form a constructible date.
		if (!isDate(getYear(),getMonth(),getDay(),isLeapMonth())) {
			throw new IllegalArgumentException(s + ":\n" +
				" year=" + getYear() +
				" month=" + getMonth() +
				" day=" + getDay() + 
				" jdn=" + getJulianDayNumber() + 
				" leapMonth=" + isLeapMonth());
		}
		return true;
	}

	public void set(int n) {
		jdn2date(n);
		jdn = n;
	}

	public void set(int y, int doy) {
		doy2date(y,doy);
	}

	public void set(int y, int m, int d, boolean isLeapMonth) {
		year = y;
		month = m;
		day = d;
		leapMonth = isLeapMonth;
		jdn = date2jdn(getYear(),getMonth(),getDay(),isLeapMonth());
	}

	public String toString() {
		return super.toString() + " " + leapMonth;
	}

} // HinduLunarCalendar
