package fi.weldania.joyds1.calendar.format;

import fi.weldania.joyds1.calendar.Calendar;

import java.text.ParsePosition;

/**
 * Formats a calendar date as text and parses text into a calendar date.
 */
public abstract class DateFormat {

	public abstract String format(Calendar calendar);

	/**
	 * @return the calendar set to the parsed date, or null if the text does not match
	 */
	public abstract Calendar parse(String source, Calendar calendar, ParsePosition pos);

} // DateFormat
