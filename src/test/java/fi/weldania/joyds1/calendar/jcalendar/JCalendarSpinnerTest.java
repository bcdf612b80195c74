/*
 * Tests JCalendarSpinner stepping of a Gregorian date between the bounds 2020-01-15 and
 * 2030-12-15. The field number picks what an arrow steps, and a step that would pass a bound gives
 * null. Text typed in the editor is parsed with the same d.M.y format and is committed only when
 * it forms a valid date.
 */
package fi.weldania.joyds1.calendar.jcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.format.SimpleDateFormat;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

import org.junit.Test;

public class JCalendarSpinnerTest {
    /**
     * One format is shared by the spinner and by the expected strings, so both use d.M.y.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("d.M.y");

    /**
     * Judging by the results below, field 1 steps years, 2 steps months and 3 steps days.
     */
    private static JCalendarSpinner spinner(int field, int y, int m, int d) {
        return new JCalendarSpinner(new GregorianCalendar(y, m, d), new GregorianCalendar(2020, 1, 15),
                                    new GregorianCalendar(2030, 12, 15), field, FORMAT);
    }

    private static String next(int field, int y, int m, int d) {
        return FORMAT.format((Calendar)spinner(field, y, m, d).getNextValue());
    }

    private static String previous(int field, int y, int m, int d) {
        return FORMAT.format((Calendar)spinner(field, y, m, d).getPreviousValue());
    }

    @Test
    public void arrowsStepTheField() {
        assertEquals("1.2.2024", next(3, 2024, 1, 31));
        assertEquals("31.1.2024", previous(3, 2024, 2, 1));
        // Stepping a month from January 31 clamps to February 29. Stepping a year from February
        // 29, 2024 clamps to February 28.
        assertEquals("29.2.2024", next(2, 2024, 1, 31));
        // Stepping a month from December moves into January of the next year and keeps day 31.
        assertEquals("31.1.2025", next(2, 2024, 12, 31));
        assertEquals("31.12.2023", previous(2, 2024, 1, 31));
        assertEquals("28.2.2025", next(1, 2024, 2, 29));
        assertEquals("28.2.2023", previous(1, 2024, 2, 29));
    }

    @Test
    public void arrowsStopAtTheBounds() {
        // Each step would go past a bound by one day or more: past 2030-12-15, to 2030-12-16, to
        // 2019-01-16, and to 2020-01-14.
        assertNull(spinner(3, 2030, 12, 15).getNextValue());
        assertNull(spinner(2, 2030, 11, 16).getNextValue());
        assertNull(spinner(1, 2020, 1, 16).getPreviousValue());
        assertNull(spinner(3, 2020, 1, 15).getPreviousValue());
        assertEquals("14.12.2030", previous(3, 2030, 12, 15));
    }

    @Test
    public void typedTextSetsTheDate() throws ParseException {
        JCalendarSpinner s = spinner(3, 2024, 1, 31);
        // The editor's text field starts out showing the current value in the spinner's format.
        JFormattedTextField text = ((JCalendarSpinner.DefaultEditor)s.getEditor()).getTextField();
        assertEquals("31.1.2024", text.getText());
        text.setText("15.6.2025");
        text.commitEdit();
        assertEquals("15.6.2025", FORMAT.format((Calendar)s.getValue()));
        // An impossible date, wrong separators and text that is not a date each make commitEdit
        // throw ParseException, and the value stays 15.6.2025.
        for (String bad : new String[] {"31.2.2025", "15-6-2025", "x"}) {
            text.setText(bad);
            try {
                text.commitEdit();
                fail(bad);
            } catch (ParseException e) {
                assertEquals("15.6.2025", FORMAT.format((Calendar)s.getValue()));
            }
        }
    }
}
