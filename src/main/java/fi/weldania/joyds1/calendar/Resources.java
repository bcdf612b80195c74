package fi.weldania.joyds1.calendar;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The messages of the library, from messages.properties.
 */
public class Resources {

	/**
	 * The bundle is loaded once with the class, so a missing bundle fails the first use of
	 * Resources.
	 */
	private static final ResourceBundle bundle =
		ResourceBundle.getBundle("fi.weldania.joyds1.calendar.messages");

	public static String getString(String key) {
		return bundle.getString(key);
	}

	/**
	 * @return the message with arg put in its place {0}
	 */
	public static String getString(String key, Object arg) {
		// MessageFormat rules apply, so an apostrophe in the message must be doubled.
		return MessageFormat.format(getString(key),arg);
	}

} // Resources
