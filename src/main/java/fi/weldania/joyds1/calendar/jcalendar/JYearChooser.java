package fi.weldania.joyds1.calendar.jcalendar;

import java.awt.Color;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A spinner of years. A change updates the day chooser and fires "year".
 */
public class JYearChooser extends JSpinner {
    private static final long serialVersionUID = 1L;

    private JDayChooser dayChooser = null;
    /**
     * The year last shown, the old value of the "year" event.
     */
    private int year;

    /**
     * @param year the year shown first
     * @param min the first year
     * @param max the last year
     * @param step years per arrow click
     */
    public JYearChooser(int year, int min, int max, int step) {
        super(new SpinnerNumberModel(year, min, max, step));
        // A ChangeEvent carries no old value, so the last year is kept here for the year event.
        this.year = year;
        // Without grouping, so 2024 is not shown as 2,024.
        setEditor(new NumberEditor(this, "#"));
        addChangeListener(e -> {
            int old = this.year;
            this.year = getYear();
            if (null != dayChooser) {
                // The day chooser moves first, so listeners of year see it already updated.
                dayChooser.setYear(this.year);
            }
            firePropertyChange("year", old, this.year);
        });
    }

    public int getYear() {
        return ((Number)getValue()).intValue();
    }

    public void setYear(int year) {
        // SpinnerNumberModel fires no change for an equal value, so setting the shown year fires
        // nothing.
        setValue(year);
    }

    public void setDayChooser(JDayChooser dayChooser) {
        this.dayChooser = dayChooser;
    }

    /**
     * Sets the foreground color also for the text field.
     */
    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        // Only a DefaultEditor is known to have a text field.
        if (getEditor() instanceof DefaultEditor) {
            ((DefaultEditor)getEditor()).getTextField().setForeground(fg);
        }
    }
}
