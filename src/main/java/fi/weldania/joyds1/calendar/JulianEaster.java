package fi.weldania.joyds1.calendar;

/**
 * The Julian Easter Sunday.
 */
public class JulianEaster {

	/**
	 * @param y year
	 * @return Easter Sunday of year y as a JulianCalendar date
	 */
	public Calendar get(int y) {
		int a = y % 4;
		int b = y % 7;
		int c = y % 19;
		int d = (19 * c + 15) % 30;
		// Adding 34 keeps e non-negative, since d is at most 29.
		int e = (2 * a + 4 * b - d + 34) % 7;
		// The Sunday after the Paschal full moon: 114 is 3 April counted as 31 * 3 + 21.
		int f = d + e + 114;
		// Example: 2025 gives f = 130, which is 7 April.
		return new JulianCalendar(y,f / 31,f % 31 + 1);
	}

} // JulianEaster
