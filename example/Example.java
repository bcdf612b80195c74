/*
 * Builds 27 July 1794 as a Gregorian date and passes it to the French Revolutionary and Hindu
 * lunar constructors. It prints each date with an English SimpleDateFormat bound to that calendar,
 * then prints Gregorian Easter 2025 with a numeric pattern.
 */
import fi.weldania.joyds1.calendar.FrenchRevolutionaryCalendar;
import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.GregorianEaster;
import fi.weldania.joyds1.calendar.HinduLunarCalendar;
import fi.weldania.joyds1.calendar.format.SimpleDateFormat;

import java.util.Locale;

/**
 * The README's example: converts a Gregorian date, finds Easter and formats dates.
 */
public class Example {
	public static void main(String[] args) {
		// set throws IllegalArgumentException for a day that does not exist, such as month 13 or
		// 31 June.
		GregorianCalendar day = new GregorianCalendar(1794,7,27);
		FrenchRevolutionaryCalendar french = new FrenchRevolutionaryCalendar(day);
		HinduLunarCalendar hindu = new HinduLunarCalendar(day);
		System.out.println(new SimpleDateFormat("EEEE d MMMM yyyy", day, Locale.ENGLISH).format(day));
		System.out.println(new SimpleDateFormat("EEEE d MMMM 'an' y", french, Locale.ENGLISH).format(french));
		System.out.println(new SimpleDateFormat("d MMMM y 'leap month:' L", hindu, Locale.ENGLISH).format(hindu));
		System.out.println("Easter 2025: " + new SimpleDateFormat("d.M.y").format(new GregorianEaster().get(2025)));
	}
}
