package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.CalendarMath;
import fi.weldania.joyds1.calendar.format.SimpleDateFormat;

import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.AbstractSpinnerModel;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A spinner of dates whose arrows step the year, month or day, never past
 * the minimum or maximum. Dates are shown and read with the given format.
 */
public class JCalendarSpinner extends JSpinner {
    private static final long serialVersionUID = 1L;

    /**
     * @param calendar the date shown first (copied)
     * @param min the first date
     * @param max the last date
     * @param field what the arrows step: 1 year, 2 month, 3 day
     * @param format shows and reads the dates
     */
    public JCalendarSpinner(Calendar calendar, Calendar min, Calendar max,
                            int field, SimpleDateFormat format) {
        super(new AbstractSpinnerModel() {
            private static final long serialVersionUID = 1L;
            /**
             * A copy: the demo gives one calendar to three spinners.
             */
            private Calendar value = calendar.clone();

            @Override
            public Object getValue() {
                return value;
            }

            @Override
            public void setValue(Object value) {
                // The check is by identity, so an equal but different calendar still fires a
                // change.
                if (value != this.value) {
                    this.value = (Calendar)value;
                    fireStateChanged();
                }
            }

            @Override
            public Object getNextValue() {
                return step(1);
            }

            @Override
            public Object getPreviousValue() {
                return step(-1);
            }

            /**
             * The date n years, months or days away, the day lowered to the
             * last of the month if needed; null past min or max.
             */
            private Calendar step(int n) {
                // The step is made on a copy, so value changes only through setValue.
                Calendar c = value.clone();
                // Any field other than 1 or 2 steps days.
                if (1 == field) {
                    CalendarMath.setYear(c, c.getYear() + n, false);
                } else if (2 == field) {
                    int y = c.getYear(), m = c.getMonth() + n, d = c.getDay();
                    // n is 1 or -1, so the month moves at most into the next or previous year.
                    if (m > c.getLastMonthOfYear(y)) {
                        m = c.getFirstMonthOfYear(++y);
                    } else if (m < c.getFirstMonthOfYear(y)) {
                        m = c.getLastMonthOfYear(--y);
                    }
                    // The day is lowered to the last of the month, as 31 January to 28 or 29
                    // February.
                    while (!c.isDate(y, m, d, false)) {
                        d--;
                    }
                    c.set(y, m, d);
                } else {
                    c.addDays(n);
                }
                // Julian Day Numbers are compared, so min and max may be of any calendar kind. A
                // null tells JSpinner there is no next or previous value, and the arrow does
                // nothing.
                return c.compareTo(min) < 0 || c.compareTo(max) > 0 ? null : c;
            }
        });
        JFormattedTextField text = ((DefaultEditor)getEditor()).getTextField();
        text.setFormatterFactory(new DefaultFormatterFactory(new JFormattedTextField.AbstractFormatter() {
            private static final long serialVersionUID = 1L;

            @Override
            public Object stringToValue(String s) throws ParseException {
                try {
                    // Parsed into a copy, so a failed parse leaves the date as it was.
                    Calendar c = format.parse(s, ((Calendar)getValue()).clone(), new ParsePosition(0));
                    if (null != c) {
                        return c;
                    }
                } catch (IllegalArgumentException e) {
                }
                // A null parse and a date that set refuses both end here.
                throw new ParseException(s, 0);
            }

            @Override
            public String valueToString(Object value) {
                // A null value shows as empty text.
                return null == value ? "" : format.format((Calendar)value);
            }
        }));
        // The text field of JSpinner.DefaultEditor is not editable by default.
        text.setEditable(true);
    }
}
