package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.CalendarMath;
import fi.weldania.joyds1.calendar.FrenchRevolutionaryCalendar;
import fi.weldania.joyds1.calendar.format.DateFormatSymbols;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Buttons for the days of the shown month under the short weekday names, one
 * column per weekday of the calendar. A change of the day fires "day".
 */
public class JDayChooser extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * A clone of the given calendar, set to the shown date.
     */
    private final Calendar calendar;
    private DateFormatSymbols symbols;
    /**
     * 7 weekdays, or the 10 days of the French decade.
     */
    private final int columns;
    private final List<JToggleButton> days = new ArrayList<>();

    /**
     * @param calendar the date shown first
     * @param symbols names of the weekdays
     */
    public JDayChooser(Calendar calendar, DateFormatSymbols symbols) {
        this.calendar = calendar.clone();
        this.symbols = symbols;
        // The number of weekday names and of grid columns must match the range of getDayOfWeek.
        columns = calendar instanceof FrenchRevolutionaryCalendar ? 10 : 7;
        // With 0 rows, GridLayout adds rows as the days need them.
        setLayout(new GridLayout(0, columns));
        build();
    }

    /**
     * Lays out the weekday names, blanks before day 1 and the day buttons.
     */
    private void build() {
        // Old labels and buttons are cleared, so build can run again after any change.
        removeAll();
        days.clear();
        int y = calendar.getYear(), m = calendar.getMonth();
        for (int i = 1; i <= columns; i++) {
            add(new JLabel(symbols.getShortWeekdayName(i), JLabel.CENTER));
        }
        Calendar first = calendar.clone();
        first.set(y, m, 1);
        // There is one blank per weekday before that of day 1, so day 1 falls under its weekday
        // name.
        for (int i = 1; i < first.getDayOfWeek(); i++) {
            add(new JLabel());
        }
        // The loop stops at the first day the month lacks. Button i is day i + 1, which select
        // relies on.
        for (int d = 1; calendar.isDate(y, m, d, false); d++) {
            // Each button gets its own copy, since the lambda needs a value that does not change.
            int day = d;
            JToggleButton button = new JToggleButton(Integer.toString(d));
            button.addActionListener(e -> setDay(day));
            days.add(button);
            add(button);
        }
        passOn();
        select();
        // These calls are needed after the children change in a panel that is already shown.
        revalidate();
        repaint();
    }

    /**
     * Gives the components the panel's enabled state, font and colors.
     */
    private void passOn() {
        // Null while the superclass constructor installs the look and feel.
        if (null != calendar) {
            for (Component c : getComponents()) {
                c.setEnabled(isEnabled());
                c.setFont(getFont());
                c.setForeground(getForeground());
                c.setBackground(getBackground());
            }
        }
    }

    /**
     * Marks the button of the selected day.
     */
    private void select() {
        for (int i = 0; i < days.size(); i++) {
            days.get(i).setSelected(i + 1 == calendar.getDay());
        }
    }

    public void setDay(int day) {
        int old = calendar.getDay();
        // set throws IllegalArgumentException for a day the month lacks, before anything fires.
        calendar.set(calendar.getYear(), calendar.getMonth(), day);
        select();
        // Nothing fires when the old and new day are equal.
        firePropertyChange("day", old, day);
    }

    /**
     * Shows the month, lowering the day if needed; fires nothing.
     */
    public void setMonth(int month) {
        CalendarMath.setMonth(calendar, month, false);
        build();
    }

    /**
     * Shows the year, lowering the month and day if needed; fires nothing.
     */
    public void setYear(int year) {
        CalendarMath.setYear(calendar, year, false);
        build();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        passOn();
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        passOn();
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        passOn();
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        passOn();
    }

    /**
     * Shows the weekday names of the locale.
     */
    @Override
    public void setLocale(Locale l) {
        super.setLocale(l);
        // The names follow the calendar's kind, so the French calendar keeps its own names in any
        // locale.
        symbols = new DateFormatSymbols(calendar, l);
        build();
    }
}
