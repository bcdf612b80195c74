package fi.weldania.joyds1.calendar;

/**
 * The mean Hindu solar year, as the Hindu lunar calendar uses it.
 */
public class HinduSolarCalendar {

	static final double SIDEREAL_YEAR = 365.2587564814815;

	/**
	 * Mean sidereal longitude of the sun.
	 * @param t days since the epoch
	 * @return degrees from start of cycle
	 */
	public static double solarLongitude(double t) {
		// The result is always in 0 to 360, also for negative t. Example: half a year gives 180.
		return 360 * Calendar.mod(t / SIDEREAL_YEAR,1);
	}

	/**
	 * @param t days since the epoch
	 * @return the sign of the zodiac, 1 to 12
	 */
	public static int zodiac(double t) {
		// Each sign has 30 degrees, so 180 gives sign 7.
		return (int) Math.floor(solarLongitude(t) / 30) + 1;
	}

} // HinduSolarCalendar
