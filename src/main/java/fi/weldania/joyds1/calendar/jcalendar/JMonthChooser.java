package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.format.DateFormatSymbols;

import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * A combo box of the months of the year. A change updates the day chooser
 * and fires "month".
 */
public class JMonthChooser extends JComboBox<Object> {
    private static final long serialVersionUID = 1L;

    /**
     * Only asked for the months of a year and their names.
     */
    private final Calendar calendar;
    private final int monthStyle;
    private int month;
    /**
     * The month of the first item.
     */
    private int first;
    private JYearChooser yearChooser = null;
    private JDayChooser dayChooser = null;

    /**
     * @param calendar calendar whose months are listed
     * @param symbols names of the months
     * @param monthStyle 0 for full month names, else short names
     */
    public JMonthChooser(Calendar calendar, DateFormatSymbols symbols, int monthStyle) {
        this.calendar = calendar;
        this.monthStyle = monthStyle;
        month = calendar.getMonth();
        setNames(symbols);
        // setSelectedIndex can also run this listener. The index is -1 while no item is selected.
        addActionListener(e -> {
            if (getSelectedIndex() >= 0) {
                setMonth(first + getSelectedIndex());
            }
        });
    }

    /**
     * Lists the months of the shown year and selects the current month.
     */
    private void setNames(DateFormatSymbols symbols) {
        // Once a year chooser is set, its year decides which months are listed.
        int y = null == yearChooser ? calendar.getYear() : yearChooser.getYear();
        boolean leap = calendar.isLeapYear(y);
        DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>();
        first = calendar.getFirstMonthOfYear(y);
        for (int m = first; m <= calendar.getLastMonthOfYear(y); m++) {
            String name = 0 == monthStyle ? symbols.getMonthName(leap, m)
                                          : symbols.getShortMonthName(leap, m);
            // Items equal only to themselves: short names can repeat (Ventôse, Vendémiaire).
            model.addElement(new Object() {
                @Override
                public String toString() {
                    return name;
                }
            });
        }
        setModel(model);
        // month must lie between the first and last month of the year, or JComboBox throws
        // IllegalArgumentException.
        setSelectedIndex(month - first);
    }

    public void setMonth(int month) {
        int old = this.month;
        // month is set before setSelectedIndex, whose action event can call setMonth again with
        // the same month and so does nothing.
        this.month = month;
        setSelectedIndex(month - first);
        if (old != month) {
            if (null != dayChooser) {
                // The day chooser moves first, so listeners of month see it already on the new
                // month.
                dayChooser.setMonth(month);
            }
            firePropertyChange("month", old, month);
        }
    }

    public void setYearChooser(JYearChooser yearChooser) {
        this.yearChooser = yearChooser;
    }

    public void setDayChooser(JDayChooser dayChooser) {
        this.dayChooser = dayChooser;
    }

    /**
     * Shows the month names of the locale.
     */
    @Override
    public void setLocale(Locale l) {
        super.setLocale(l);
        setNames(new DateFormatSymbols(calendar, l));
    }
}
