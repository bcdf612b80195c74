/*
 * Computes Easter for year y: years before 1583 take the inherited Julian result, later years use
 * integer arithmetic alone.
 */
package fi.weldania.joyds1.calendar;

/**
 * The Gregorian Easter Sunday; years before 1583 use the Julian computation.
 */
public class GregorianEaster extends JulianEaster {

	public Calendar get(int y) {
		if (y < 1583) {
			return new GregorianCalendar(super.get(y));
		}
		else {
			int a = y % 19;
			int b = y / 100;
			int c = b / 4;
			int k = (8 * b + 13) / 25;
			int p = (19  *  a + (b - c - k) + 15) % 30;
			int q = p - p / 28 * (1 - 29 / (p + 1) * ((21 - a) / 11));
			int d = (y / 4 + y + q + 2 - b + c) % 7;
			int e = q - d;
			// m is 3 or 4, so f is e + 28 in March and e - 3 in April.
			int m = (e + 40) / 44 + 3;
			int f = e + 28 - 31 * (m / 4); 				
			return new GregorianCalendar(y,m,f);
		}
	}

} // GregorianEaster
