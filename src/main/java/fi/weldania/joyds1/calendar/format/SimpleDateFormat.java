package fi.weldania.joyds1.calendar.format;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.Resources;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * The date can be formatted by using the letters 
 * <blockquote>
 *   CDdEiJLMswyYBKTUNhHzZA
 * </blockquote>
 * <p>When formatting, the letters have the following meanings:
 *
 * <ul>
 *   <li><strong>C</strong> Calendar cycle.
 *   <li><strong>D</strong> Day in year.
 *   <li><strong>d</strong> Day in month.
 *   <li><strong>E</strong> Day of week. Fewer than three letters give the number,
 *       three letters the short weekday name, more the full weekday name.
 *   <li><strong>i</strong> ISO year.
 *   <li><strong>J</strong> Julian day number.
 *   <li><strong>L</strong> Whether the month is a leap month (<code>true</code> or <code>false</code>).
 *   <li><strong>M</strong> Month in year. Fewer than three letters give the number,
 *       three letters the short month name, more the full month name.
 *   <li><strong>s</strong> The string form of the calendar.
 *   <li><strong>w</strong> ISO week number.
 *   <li><strong>y</strong> Year.
 *   <li><strong>Y</strong> Year name.
 *   <li><strong>B</strong> Baktun of a Maya Long Count date.
 *   <li><strong>K</strong> Katun of a Maya Long Count date.
 *   <li><strong>T</strong> Tun of a Maya Long Count date.
 *   <li><strong>U</strong> Uinal of a Maya Long Count date.
 *   <li><strong>N</strong> Kin of a Maya Long Count date.
 *   <li><strong>h</strong> Haab day.
 *   <li><strong>H</strong> Haab month. Fewer than three letters give the number,
 *       otherwise the month name.
 *   <li><strong>z</strong> Tzolkin day.
 *   <li><strong>Z</strong> Tzolkin month. Fewer than three letters give the number,
 *       otherwise the month name.
 *   <li><strong>A</strong> Abbreviated Maya Long Count date (baktun.katun.tun.uinal.kin).
 *   <li><strong>'</strong> Quoting. Quoted text may contain any text, including
 *       special formatting letters without altering format.
 * </ul>
 *
 * <p>Other letters are illegal in the pattern. Parsing supports only the
 * letters C, D, d, J, L, M, y and A.
 */
public class SimpleDateFormat extends DateFormat {
	/**
	 * List of letters used in the format string
	 *
	 *
	 */
	private final static String patternChars = "CDdEiJLMswyYBKTUNhHzZA";
	/**
	 * Symbol table used
	 *
	 *
	 */
	private DateFormatSymbols symbols;
	private String pattern;
	/**
	 * Used at parse time to decide whether a trailing "ta" is cut from month names before lookup.
	 */
	private Locale locale;

	/**
	 * A compiled pattern field: the index of a letter in
	 * <code>patternChars</code> and the number of times it is repeated,
	 * so FieldSizePair(1,2) means
	 * <ol>
	 *  <li>The index of the letter in <code>patternChars</code>;
	 *  <li>The size of the field, which represents the width of the
	 *  digits.
	 * </ol>
	 *
	 *
	 */
	private class FieldSizePair
	{
		/**
		 * The index of the letter in <code>patternChars</code>, or -1 for an illegal letter.
		 *
		 *
		 */
		public int field;
		/**
		 * An integer represents the width of the digits.
		 *
		 *
		 */
		public int size;

		public FieldSizePair(int field, int size)
		{
			this.field = field;
			this.size = size;
		}
	}

	// Compiled format
	private transient Vector tokens;

	/**
	 * Number format
	 *
	 *
	 */
	private NumberFormat numberFormat;

	/**
	 * Constructs a <code>SimpleDateFormat</code> using the given
	 * pattern and the default locale.
	 *
	 * @param   pattern the given pattern
	 * @exception IllegalArgumentException if the given pattern is invalid
	 * @see java.util.Locale#getDefault
	 */
	public SimpleDateFormat(String pattern)
	{
		this(pattern, Locale.getDefault());
	}

	/**
	 * Constructs a <code>SimpleDateFormat</code> using the given
	 * pattern and the given calendar date.
	 *
	 * @param   pattern the given pattern
	 * @param   calendar the given calendar date
	 * @exception IllegalArgumentException if the given pattern is invalid
	 * @see java.util.Locale#getDefault
	 */
	public SimpleDateFormat(String pattern, Calendar calendar)
	{
		this(pattern, calendar, Locale.getDefault());
	}


	/**
	 * Constructs a <code>SimpleDateFormat</code> using the given pattern,
	 * the given calendar date and the given locale.
	 * This is the main constructor.
	 *
	 * @param   pattern the given pattern
	 * @param   calendar the given calendar date
	 * @param   locale the given locale
	 * @exception IllegalArgumentException if the given pattern is invalid
	 */
	public SimpleDateFormat(String pattern, Calendar calendar, Locale locale)
	{
		super();

		symbols = new DateFormatSymbols(calendar, locale);
		this.pattern = pattern;
		this.locale = locale;

	        // The token list must exist before compileFormat runs, because compileFormat appends
	        // to it.
	        tokens = new Vector();
		compileFormat(pattern);

		numberFormat = NumberFormat.getInstance(locale);
		// Parsing only: with grouping off, a grouping separator in the source ends the number
		// instead of being skipped over as part of it.
		numberFormat.setGroupingUsed(false);
		// Integer-only parsing stops before a decimal separator rather than reading a fraction.
		// The A field relies on this to read its dot-separated parts one at a time.
		numberFormat.setParseIntegerOnly(true);
    }

	/**
	 * Constructs a <code>SimpleDateFormat</code> using the given pattern
	 * and the given locale.
	 *
	 * @param   pattern the given pattern
	 * @param   locale the given locale
	 * @exception IllegalArgumentException if the given pattern is invalid
	 */
	public SimpleDateFormat(String pattern, Locale locale)
	{
		this(pattern, Calendar.getInstance(locale), locale);
	}

	/**
	 * Appends a value to the string buffer, padded with leading zeros
	 * to the given width.
	 *
	 * @param buffer string buffer
	 * @param width minimum number of digits
	 * @param value int value to be added
	 */
	private void append( StringBuffer buffer, int width, int value)
	{
		// The number of leading zeros comes from the length of the decimal text, and the value is
		// never truncated. Width 3 and value 7 give "007"; width 2 and value 2024 give "2024".
		StringBuffer tempBuffer = new StringBuffer();
		tempBuffer.append(value);
		// add formatting zeros
		for (int i=tempBuffer.length(); i<width ; i++)
			buffer.append("0");
		buffer.append(tempBuffer);
	}

	/**
	 * Compiles the given pattern into tokens.
	 *
	 * @param   pattern given pattern to be compiled
	 * @exception IllegalArgumentException if a quote in the given pattern is not closed
	 */
	private void compileFormat(String pattern)
	{
		int length = pattern.length();
    	FieldSizePair lastField = null;
		
		for (int i = 0; i < length; i++) {
	     	char ch = pattern.charAt(i);
	     	// This is the index into patternChars, or -1 for any other character. With "yyyy" the
	     	// four letters fold into one FieldSizePair(10, 4).
	     	int field = patternChars.indexOf(ch);
			
			// Check to see if this is a non-quote literal character
			if (field == -1) {
				// Letters outside patternChars are kept as an illegal field rather than rejected
				// here. The constructor succeeds, and format throws when it reaches that token.
				if (Character.isLetter(ch))
					tokens.addElement(new FieldSizePair(-1, 0));
				else if (ch == '\'') {
					// Quoted text becomes one String token. If the closing quote is immediately
					// followed by another, that quote is kept in the text and the second one opens
					// a new quoted section. So 'a''b' yields the tokens "a'" and "b", which print
					// as a'b.
					++i;
					int endPos = pattern.indexOf('\'', i);
					if (endPos == -1) {
						// An opening quote with no closing quote makes the pattern, and so the
						// constructor, fail.
						throw new IllegalArgumentException(Resources.getString("format.no.single.quote"));
					}
					if (endPos + 1 < pattern.length()) {
						if (pattern.charAt(endPos + 1) == '\'')
							tokens.addElement(pattern.substring(i, endPos+1));
						else tokens.addElement(pattern.substring(i, endPos));
					}
					else
						tokens.addElement(pattern.substring(i, endPos));
					i = endPos;
				}
				else
					tokens.addElement(new Character(ch));
				// Any literal breaks a run of letters, so "d.d" gives two one-letter day fields
				// rather than one two-letter field.
				lastField = null;
			} else {
				// Check the count of characters
				if (lastField != null && field == lastField.field) {
					++lastField.size;
				} else {
					lastField = new FieldSizePair(field, 1);
					tokens.addElement(lastField);
				}
			}
		}
	}

	/**
	 * If the given character is in the correct position,
	 * increases the index by one.
	 *
	 * @param   text given text
	 * @param   pos the starting index
	 * @param   ch the given character 
	 * @return  true if character is in the correct position,
     *   false otherwise
	 */
	private final boolean expect(String text, ParsePosition pos, char ch) {
		// On a mismatch, or at the end of the text, the index stays where it was and the error
		// index marks where the character was expected.
		int i = pos.getIndex();
		boolean result = false;

		if ((i < text.length()) && (text.charAt(i) == ch)) {
			result = true;
		}

		if (result) {
			pos.setIndex(i + 1);
		} else {
			pos.setErrorIndex(i);
		}

		return result;
	}

    /**
     * Finds the number of the month.
     *
	 * @param   monthName the name of the given month
     */
	private final int findMonthNumber(String monthName) {
	// Only for language fi and country FI is a trailing "ta" cut from the name, so "xta" is looked
	// up as "x".
	int finFin = locale.getLanguage().compareTo("fi");
	if (finFin == 0) {
	  finFin = locale.getCountry().compareTo("FI");
	  if (finFin == 0) {
	    if (monthName.endsWith("ta")) {
	      int len = monthName.length();
	      monthName = monthName.substring(0, len - 2);
	    }
	  }
	}
		// Names are matched exactly and case-sensitively against the leap-year list. The month
		// number is the 1-based position in that list.
		String [] monthNames = symbols.getMonthNamesForLeapYears();

    	for (int i = 0; i < monthNames.length; ++i) {
			if (monthNames[i].compareTo(monthName) == 0)
				return i + 1;
		}
		throw new IllegalArgumentException(Resources.getString("format.incorrect.month.name", monthName));
	}

	/**
	 * Checks if a character is a digit.
	 *
	 * @return true if the character is a digit, otherwise false
	 */
	private final boolean isDigit(String string, ParsePosition pos) {
		// Only ASCII digits count; any other character, or the end of the text, sends a month field
		// down the name path.
		if (pos.getIndex() >= string.length())
			return false;
		switch (string.charAt(pos.getIndex())) {
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			return true;

		default:
			return false;
		}
	}

	/**
	 * Checks if a character sequence represents a boolean value.
	 *
	 * @param	string the given string
	 * @return	the parsed boolean value
	 */
	private final boolean parseBoolean(String string, ParsePosition pos, int endOfSubstring) {
		// The whole text up to the next pattern character must be exactly "true" or "false".
		String myString = parseString(string, pos, endOfSubstring);

		if (myString.compareTo("true") == 0)
			return true;
		else if (myString.compareTo("false") == 0)
			return false;
		else throw new IllegalArgumentException(Resources.getString("format.not.boolean", myString));
	}

	/**
	 * Preparses an integer.
	 *
	 * @param	stringToBeParsed the given string
	 * @return	the parsed integer value
	 */
	private final int parseInteger(String stringToBeParsed, ParsePosition pos) {
		int parsePos = pos.getIndex();
        // NumberFormat reports failure by leaving the index unmoved rather than by throwing, so
        // the index is checked and an unmoved one is turned into an exception.
        Number number = numberFormat.parse(stringToBeParsed, pos);

        if (parsePos == pos.getIndex())
        	throw new IllegalArgumentException(Resources.getString("format.no.date", stringToBeParsed));

		return number.intValue();
	}

    /**
     * Preparses a month.
     *
     * @param   string The string to parse
     */
	private final int parseMonth(String string, ParsePosition pos, int endOfSubstring) {
		// A leading digit means a numeric month, whatever the field width in the pattern.
		if (isDigit(string, pos))
			return parseInteger(string, pos);
		else
			return findMonthNumber(parseString(string, pos, endOfSubstring));
	}

	/**
	 * Preparses a String, up to the character that follows the field in the pattern.
	 *
	 * @param	string The string to preparse
	 * @param	pos Parsing starts here
	 * @return	the parsed substring
	 */
	private final String parseString(String string, ParsePosition pos, int endOfSubstring) {
		StringBuffer buffer = new StringBuffer();

		int length = string.length();
		int index = pos.getIndex();
		int strPos;
		for (strPos = index; strPos < length; ++strPos) {
			// Stops at the first source character equal to the pattern character that follows this
			// field. A field at the end of the pattern takes the rest of the source. With pattern
			// "MMMM d" and source "March 5", "March" is read and the index stops at the space.
			if (pattern.length() == endOfSubstring + 1 || string.charAt(strPos) != pattern.charAt(endOfSubstring + 1))
				buffer.append(string.charAt(strPos));
			else
				break;
		}
		pos.setIndex(strPos);
	    return buffer.toString();
	}

	// public methods

	/**
	 * This function formats a calendar date into a date / time string.
	 * The tokens include fields (the index in the pattern chars list
	 * and the field size) and text (a String or Character).
	 *
	 * @param   calendar The calendar date to format.
	 */
	public String format(Calendar calendar) {
		StringBuffer buffer = new StringBuffer();
		Enumeration enumeration = tokens.elements();

		while (enumeration.hasMoreElements()) {
			Object token = enumeration.nextElement();
			String tempStr;

			// Parsing rescans the pattern itself; these tokens are used only for formatting.
			if (token instanceof FieldSizePair) {
				FieldSizePair fieldSizePair=(FieldSizePair)token;

				// An illegal letter recorded by compileFormat is rejected here, at format time.
				if (fieldSizePair.field == -1)
					throw new IllegalArgumentException(Resources.getString("format.illegal.pattern"));
				switch (patternChars.charAt(fieldSizePair.field)) {
				case 'E':
					// Below three letters the size is a zero-padding width, so "EE" prints day 3
					// as "03".
					if (fieldSizePair.size < 3)
						append(buffer, fieldSizePair.size,calendar.getDayOfWeek());
					else {
						if (fieldSizePair.size == 3)
							tempStr = symbols.getShortWeekdayName(calendar.getDayOfWeek());
						else tempStr = symbols.getWeekdayName(calendar.getDayOfWeek());
						buffer.append(tempStr);
					}
					break;

				case 'M':
					if (fieldSizePair.size < 3)
						append(buffer, fieldSizePair.size,calendar.getMonth());
					else {
						if (fieldSizePair.size == 3)
							tempStr = symbols.getShortMonthName(calendar.isLeapYear(),calendar.getMonth());
						else tempStr = symbols.getMonthName(calendar.isLeapYear(),calendar.getMonth());
						buffer.append(tempStr);
					}
					break;
		    
				case 'L':
					// Appends the text "true" or "false", the same form that parse accepts back
					// for L.
					buffer.append(calendar.isLeapMonth());
					break;
		    
				case 'i':
					append(buffer, fieldSizePair.size,calendar.getISOYear());
					break;
					
				case 'h':
					append(buffer, fieldSizePair.size, calendar.getHaabDay());
					break;

				case 'T':
					append(buffer, fieldSizePair.size, calendar.getTun());
					break;

				case 'U':
					append(buffer, fieldSizePair.size, calendar.getUinal());
					break;

				case 'B':
					append(buffer, fieldSizePair.size, calendar.getBaktun());
					break;

				case 'K':
					append(buffer, fieldSizePair.size, calendar.getKatun());
					break;

				case 'N':
					append(buffer, fieldSizePair.size, calendar.getKin());
					break;

				case 'H':
					if (fieldSizePair.size < 3)
						append(buffer, fieldSizePair.size,calendar.getHaabMonth());
					else
						buffer.append(symbols.getHaabMonthName(calendar.getHaabMonth()));
					break;

				case 'z':
					append(buffer, fieldSizePair.size,calendar.getTzolkinDay());
					break;

				case 'Z':
					if (fieldSizePair.size < 3)
						append(buffer, fieldSizePair.size,calendar.getTzolkinMonth());
					else
						buffer.append(symbols.getTzolkinMonthName(calendar.getTzolkinMonth()));
					break;

				case 'Y':
					// Y, s, L and A ignore the field width.
					buffer.append(symbols.getYearName(calendar.getYear()));
					break;

				case 'y':
					append(buffer, fieldSizePair.size,calendar.getYear());
					break;

				case 'A':
					// The five parts are unpadded and joined with dots, the same shape the A case
					// in parse reads back.
					buffer.append(calendar.getBaktun()).append(".").append(calendar.getKatun()).append(".").append(calendar.getTun()).append(".").append(calendar.getUinal()).append(".").append(calendar.getKin());
					break;

				case 'C':
					append(buffer, fieldSizePair.size,calendar.getCycle());
					break;

				case 'd':
					append(buffer, fieldSizePair.size,calendar.getDay());
					break;

				case 'D':
					append(buffer, fieldSizePair.size,calendar.getDayOfYear());
					break;

		        case 's':
					buffer.append(calendar.toString());
		            break;

				case 'w':
					append(buffer,fieldSizePair.size,calendar.getISOWeekNumber());			    
		       		break;
				
				case 'J':
					append(buffer,fieldSizePair.size,calendar.getJulianDayNumber());			    
		       		break;

				default:
			    	throw new IllegalArgumentException(Resources.getString("format.illegal.char", patternChars.charAt(fieldSizePair.field)));
				}
			} else {
				buffer.append(token.toString());
			}
		}
    return buffer.toString();
	}

    /**
     * Parses a date from a string. 
     * 
     * @param   source The string to parse.
     * @param   calendar The calendar to use.
	 * @param pos The parse position in the source string
     * @return  The given calendar set to the parsed date, or null if the
     *		source does not match the pattern or the parsed fields do not
     *		form a supported combination.
     * @exception IllegalArgumentException If the pattern or the source
     *		string is illegal.
     */
    public Calendar parse(String source, Calendar calendar, ParsePosition pos) {
    	try {
			// The values of the parsed fields get placed in these.
			int patternLength = pattern.length();
			int cycle = 0, year = 0, month = 0, day = 0, JulianDay = 0, baktunV = 0, katunV = 0, tunV = 0, uinalV = 0, kinV = 0,
				dayOfYearV = 0;
			boolean isLeapMonthV = false;
			boolean yearSet= false, monthSet = false, daySet = false, dayOfYearSet = false, cycleSet = false;
			boolean JulianDaySet = false, MayanSet = false, isLeapMonthSet = false;
			int inQuotePosition = -1;

            // Loop through the pattern.
			for (int patternPos = 0; patternPos < patternLength; patternPos++) {
            
	            // Get next symbol from pattern.
		    	char c = pattern.charAt(patternPos);
                    
		    	// If we are in quoted string, scan the string.
		    	if (c == '\'') {
                    
					// A doubled quote stands for a literal quote; skip the second one.
					if (patternPos == (patternLength - 1) || pattern.charAt(patternPos+1) != '\'')
					inQuotePosition = (inQuotePosition < 0 ? patternPos : -1);
					else if (!expect(source, pos, c))
						return null;
					else
						patternPos++;
				} else if (inQuotePosition != -1 || (c < 'a' || c > 'z') && (c < 'A' || c > 'Z')) { 
					// Literal character; check if it matches.
					if (!expect(source, pos, c))
						return null;
				} else {
					// After the loop and the decrement below, endOfSubstring is the index of the
					// last letter of the run, so parseString looks at the pattern character right
					// after the field. For "MMM" at position 0, count is 3 and endOfSubstring is
					// 2.
					int endOfSubstring = patternPos + 1;
                    
					// parse a sequence of similar characters
					while ((endOfSubstring < patternLength) && (pattern.charAt(endOfSubstring)==c))
						endOfSubstring++;

					
					int count = endOfSubstring - patternPos;
					--endOfSubstring;

		    	    numberFormat.setMinimumIntegerDigits(count);
					// Only d, M, y, C, L, J, A and D can be parsed. Any other letter, including
					// letters that format accepts, throws.
					switch (c) {
						
                       	case 'd':
							day = parseInteger(source, pos);
							daySet = true;
							break;
						
						case 'M':
			    	    	month = parseMonth(source, pos, endOfSubstring);
							monthSet = true;
							break;
						
						case 'y':
							year = parseInteger(source, pos);
							yearSet = true;
							break;

						case 'C':
							cycle = parseInteger(source, pos);
							cycleSet = true;
							break;

						case 'L':
							isLeapMonthV = parseBoolean(source, pos, endOfSubstring);
							isLeapMonthSet = true;
							break;

						case 'J':
							JulianDay = parseInteger(source, pos);
							JulianDaySet = true;
							break;

						case 'A':
							baktunV = parseInteger(source, pos);
							// A missing dot returns null like any other literal mismatch, while a
							// bad number in one of the parts throws.
							if (!expect(source, pos, '.')) {
								return null;
							}
							katunV = parseInteger(source, pos);
							if (!expect(source, pos, '.')) {
								return null;
							}
							tunV = parseInteger(source, pos);
							if (!expect(source, pos, '.')) {
								return null;
							}
							uinalV = parseInteger(source, pos);
							if (!expect(source, pos, '.')) {
								return null;
							}
							kinV = parseInteger(source, pos);
							MayanSet = true;
							break;

						case 'D':
							dayOfYearV = parseInteger(source, pos);
							dayOfYearSet = true;
							break;

						default:
			    	    	throw new IllegalArgumentException(Resources.getString("format.illegal.char", c));

					}
					// Skip all consumed characters
					patternPos = endOfSubstring;
                }
            }
            
            // Set the calendar according to the combination of parsed fields.
			if (yearSet && monthSet && daySet && !cycleSet && !dayOfYearSet && !JulianDaySet && !MayanSet && !isLeapMonthSet) {
				// Exactly one of these field sets is accepted, with nothing extra. Any other
				// combination, including a pattern with no fields, returns null. A field that
				// appears twice keeps the last value read.
				calendar.set(year, month, day);
			}
			else
				if (yearSet && dayOfYearSet && !cycleSet && !daySet && !JulianDaySet && !monthSet && !MayanSet && !isLeapMonthSet) {
					calendar.set(year, dayOfYearV);
				}
				else if (JulianDaySet && !cycleSet && !dayOfYearSet && !daySet && !monthSet && !yearSet && !MayanSet && !isLeapMonthSet) {
					calendar.set(JulianDay);
				}
				else if (MayanSet && !cycleSet && !dayOfYearSet && !daySet && !JulianDaySet && !monthSet && !yearSet && !isLeapMonthSet) {
					calendar.set(baktunV, katunV, tunV, uinalV, kinV);
				}
				else if (cycleSet && yearSet && monthSet && daySet && isLeapMonthSet && !dayOfYearSet && !JulianDaySet && !MayanSet) {
					calendar.set(cycle, year, month, day, isLeapMonthV);
				}
				else if (yearSet && monthSet && daySet && isLeapMonthSet && !cycleSet && !dayOfYearSet && !JulianDaySet && !MayanSet) {
					calendar.set(year, month, day, isLeapMonthV);
				}
				else return null;

			return calendar;
    	} catch (IllegalArgumentException e) {
	    	// Exceptions from field parsing reach the caller, while literal mismatches give null,
	    	// so callers must handle both outcomes.
	    	throw e;
		}
    }

}
