package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.CalendarMath;
import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.format.DateFormatSymbols;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This class is a panel that contains a JDayChooser, a JMonthChooser
 * and a JYearChooser.
 */
public class JCalendarPanel extends JPanel implements PropertyChangeListener {
    private static final long serialVersionUID = 1L;

    /**
     * Guards setLocale, which can run before the constructor has created the choosers.
     */
    private boolean initialized = false;
    protected JDayChooser dayChooser = null;
    protected JMonthChooser monthChooser = null;
    protected JYearChooser yearChooser = null;
    /**
     * Returned by getLocale; only setLocale after construction changes it.
     */
    private Locale locale = Locale.getDefault();
    private Calendar calendar;

    /**
     * Initializes the chooser with a default GregorianCalendar and default
     * date format symbols.
     */
    public JCalendarPanel() {
		  this(new GregorianCalendar(),
             new DateFormatSymbols(),
             0);
	}

    /**
     * Initializes the chooser with a default GregorianCalendar and default
     * date format symbols.
     *
     * @param monthStyle Style of the month chooser selection.
     */
    public JCalendarPanel( int monthStyle ) {
		  this(new GregorianCalendar(),
             new DateFormatSymbols(),
             monthStyle);
	}

    /**
     * Initializes the chooser with the given calendar and the date format
     * symbols of that calendar.
     *
     * @param calendar calendar to use
     */
    public JCalendarPanel(Calendar calendar) {
      this(calendar,
           new DateFormatSymbols(calendar),
           0);
    }

    /**
     * Initializes the chooser with the given calendar and symbols.
     *
     * @param calendar calendar to use
     * @param symbols Names used by the calendar system
     */
    public JCalendarPanel(Calendar calendar, DateFormatSymbols symbols) {
      this(calendar, symbols, 0);
    }

    /**
     * Initializes the chooser with the given calendar, symbols and month style.
     *
     * @param calendar calendar to use
     * @param symbols Names used by the calendar system
     * @param monthStyle Style of the month chooser selection.
     */
    public JCalendarPanel(Calendar calendar,
                          DateFormatSymbols symbols, int monthStyle) {
        super();

        // Stored before the choosers are built because the year chooser's range and both other
        // choosers are created from this calendar.
        this.calendar = calendar;

        setLayout(new BorderLayout());

        JPanel monthyear = new JPanel();
		monthyear.setLayout(new GridLayout(1, 3));

        monthChooser = new JMonthChooser(this.calendar, symbols, monthStyle);
        // Years run from the calendar's first year up to 1000 past the current year, in steps of
        // 1; for a current year of 1500 the upper bound is 2500.
        yearChooser = new JYearChooser(this.calendar.getYear(),
                                       this.calendar.getFirstYear(),
                                       this.calendar.getYear() + 1000, 1);
        monthChooser.setYearChooser(yearChooser);
        monthyear.add(monthChooser);
        monthyear.add(yearChooser);

        // Built after the month and year choosers, so a non-null dayChooser means all three
        // choosers exist.
        dayChooser = new JDayChooser(this.calendar, symbols);
        // The panel listens to all three choosers and folds each change into its calendar in
        // propertyChange.
        dayChooser.addPropertyChangeListener(this);

        monthChooser.setDayChooser(dayChooser);
		monthChooser.addPropertyChangeListener(this);
		yearChooser.setDayChooser(dayChooser);
		yearChooser.addPropertyChangeListener(this);

		add(monthyear, BorderLayout.NORTH);
		add(dayChooser, BorderLayout.CENTER);
		
        // Set last: until here setLocale only passes the locale to the superclass and never
        // touches the choosers.
        initialized = true;
    }

    /**
     * Test the JCalendarPanel component.
     */
    public static void main(String[] args) {
        JFrame window = new JFrame("JCalendarFrame");

        JCalendarPanel cc = new JCalendarPanel(new GregorianCalendar(),
                                               new DateFormatSymbols());
        window.getContentPane().add(cc);
        window.pack();
        window.setVisible(true);
    }

    /**
     * Changes the current calendar for the panel and optionally updates the
     * year, month and day choosers.
     *
     * @param calendar calendar to use
     * @param updateChoosers If the year, month and day choosers should be updated.
     */
    private void setCalendar(Calendar calendar, boolean updateChoosers) {
        // Choosers are pushed only when updateChoosers is true and there is a calendar; changes
        // that come from a chooser pass false.
        Calendar oldCalendar = this.calendar;
        this.calendar = calendar;

        if (updateChoosers && null != calendar) {
          yearChooser.setYear(calendar.getYear());
          monthChooser.setMonth(calendar.getMonth());
          dayChooser.setDay(calendar.getDay());
        }

        firePropertyChange("calendar", oldCalendar, this.calendar);
    }
    
    /**
     * Gets the Calendar instance used by this JCalendarPanel.
     *
     * @return calendar, or null. 
     */
    public Calendar getCalendar() {
      return calendar;
    }

    /**
     * Gets the JDayChooser instance used by this JCalendarPanel.
     *
     * @return dayChooser, or null. 
     */
    public JDayChooser getDayChooser() {
      return dayChooser;
    }

    /**
     * Gets the locale of the JCalendarPanel.
     */
    @Override
    public Locale getLocale() {
        return locale;
    }

    /**
     * Gets the JMonthChooser instance used by this JCalendarPanel.
     *
     * @return monthChooser, or null. 
     */
    public JMonthChooser getMonthChooser() {
      return monthChooser;
    }

    /**
     * Gets the name to the JCalendarPanel component.
     */
    @Override
    public String getName() {
        return "JCalendarPanel";
    }

    /**
     * Gets the JYearChooser instance used by this JCalendarPanel.
     *
     * @return yearChooser, or null. 
     */
    public JYearChooser getYearChooser() {
      return yearChooser;
    }

    /**
     * Captures changes in day, month or year.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // The calendar may be null after setCalendar(null); then chooser events are ignored.
        Calendar cal = calendar;
        if (null == cal) {
            return;
        }
        
        // A copy is edited so the current calendar stays intact as the old value of the "calendar"
        // event.
        cal = cal.clone();

        if (evt.getPropertyName().equals("day")) {
          // The year and month come from the current calendar, so only the day changes; a
          // non-Integer new value throws ClassCastException.
          cal.set(calendar.getYear(), calendar.getMonth(),
                  ((Integer)evt.getNewValue()).intValue());
        } else if (evt.getPropertyName().equals("month")) {
          CalendarMath.setMonth(cal, ((Integer)evt.getNewValue()).intValue(), false);
        } else if (evt.getPropertyName().equals("year")) {
          CalendarMath.setYear(cal, ((Integer)evt.getNewValue()).intValue(), false);
        } else {
          // Other property names leave the calendar unchanged and fire nothing.
          return;
        }

        setCalendar(cal, false);
    }

    /**
    * Sets the background color for this panel.
    */
    @Override
    public void setBackground( Color bg ) {
        super.setBackground( bg );

        if (null != dayChooser) {
            dayChooser.setBackground( bg );
        }
    }

    /**
     * Changes the current calendar for the panel and updates also the
     * year, month and day choosers.
     *
     * @param calendar calendar to use
     */
    public void setCalendar(Calendar calendar) {
        setCalendar(calendar, true);
    }

    /**
    * Sets the enabled state of the panel.
    */
    @Override
    public void setEnabled( boolean enabled ) {
    	super.setEnabled( enabled );

        // Checking dayChooser alone is enough because it is assigned after the month and year
        // choosers.
        if (null != dayChooser) {
            dayChooser.setEnabled( enabled );
        	monthChooser.setEnabled( enabled );
        	yearChooser.setEnabled( enabled );
        }
    }

    /**
    * Sets the font for this panel.
    */
    @Override
    public void setFont( Font font ) {
        super.setFont( font );

        if (null != dayChooser) {
          dayChooser.setFont( font );
          monthChooser.setFont( font );
          yearChooser.setFont( font );
        }
    }

    /**
    * Sets the foreground color for this panel.
    */
    @Override
    public void setForeground( Color fg ) {
        super.setForeground( fg );

        if (null != dayChooser) {
            dayChooser.setForeground( fg );
            monthChooser.setForeground( fg );
            yearChooser.setForeground( fg );
        }
    }

    /**
    * Sets the locale of the JCalendarPanel.
    */
    @Override
    public void setLocale(Locale l) {
      if (!initialized) {
        super.setLocale(l);
      } else {
        Locale oldLocale = locale;
        locale = l;
        // The year chooser is not given the new locale.
        this.dayChooser.setLocale(locale);
        this.monthChooser.setLocale(locale);
        firePropertyChange("locale", oldLocale, locale);
      } 
    }

}
