package fi.weldania.joyds1.calendar;

/**
 * Changes one field of a date, lowering the fields below it to the last that exist.
 */
public class CalendarMath {

	public static void setMonth(Calendar cal, int month, boolean leapMonth) {
		set(cal,cal.getYear(),month,leapMonth);
	}

	public static void setYear(Calendar cal, int year, boolean leapMonth) {
		set(cal,year,Math.min(cal.getMonth(),cal.getLastMonthOfYear(year)),leapMonth);
	}

	private static void set(Calendar cal, int y, int m, boolean leapMonth) {
		int d = cal.getDay();
		// The loop stops at day 1, so a month without day 1 reaches set, which throws. Example: 31
		// March moved to February 2023 gives 28.
		while (d > 1 && !cal.isDate(y,m,d,leapMonth)) {
			d--;
		}
		cal.set(y,m,d,leapMonth);
	}

} // CalendarMath
