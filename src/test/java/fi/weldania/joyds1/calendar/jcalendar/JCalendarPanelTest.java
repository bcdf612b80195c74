/*
 * Drives JCalendarPanel through its month chooser, its year chooser and the day buttons. After
 * each step it checks the panel's calendar, the number of day buttons, which button is selected
 * and how many "calendar" property events were fired. The French calendar test checks 13 months
 * and a ten-column day grid.
 */
package fi.weldania.joyds1.calendar.jcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.FrenchRevolutionaryCalendar;
import fi.weldania.joyds1.calendar.GregorianCalendar;

import java.awt.GridLayout;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;

import org.junit.Test;

public class JCalendarPanelTest {

    /**
     * Keeps only the button children of the day chooser, so index i is day i + 1.
     */
    private static List<AbstractButton> days(JCalendarPanel p) {
        return Arrays.stream(p.getDayChooser().getComponents()).filter(c -> c instanceof AbstractButton)
            .map(c -> (AbstractButton)c).collect(Collectors.toList());
    }

    private static String ymd(JCalendarPanel p) {
        Calendar c = p.getCalendar();
        return c.getYear() + "-" + c.getMonth() + "-" + c.getDay();
    }

    @Test
    public void choosersSetTheDate() {
        JCalendarPanel p = new JCalendarPanel(new GregorianCalendar(2024, 1, 31));
        int[] events = {0};
        p.addPropertyChangeListener("calendar", e -> events[0]++);
        // Going from January 31 to February clamps the day to 29 in 2024, and changing the year to
        // 2023 then clamps it to 28.
        p.getMonthChooser().setSelectedIndex(1);
        assertEquals("2024-2-29", ymd(p));
        assertEquals(29, days(p).size());
        p.getYearChooser().setValue(2023);
        assertEquals("2023-2-28", ymd(p));
        assertEquals(28, days(p).size());
        assertTrue(days(p).get(27).isSelected());
        days(p).get(14).doClick();
        assertEquals("2023-2-15", ymd(p));
        assertTrue(days(p).get(14).isSelected() && !days(p).get(27).isSelected());
        // Each of the three changes, month, year and click, fires exactly one event.
        assertEquals(3, events[0]);
    }

    @Test
    public void frenchCalendarHasThirteenMonthsAndDecades() {
        JCalendarPanel p = new JCalendarPanel(new FrenchRevolutionaryCalendar(2, 11, 9));
        assertEquals(13, p.getMonthChooser().getItemCount());
        // The ten columns match the ten-day week, and button 8 is day 9, the starting day.
        assertEquals(10, ((GridLayout)p.getDayChooser().getLayout()).getColumns());
        assertEquals(30, days(p).size());
        assertTrue(days(p).get(8).isSelected());
        // Index 12 is month 13. Day 9 becomes 5, because year 2 has 5 extra days.
        p.getMonthChooser().setSelectedIndex(12);
        assertEquals("2-13-5", ymd(p));
        assertEquals(5, days(p).size());
    }
}
