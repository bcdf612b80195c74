/*
 * Builds a window showing three JCalendarSpinner components, each beside a label. All three get
 * the same calendar, bounds and "d.M.y" format and differ only in their integer argument.
 */
package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.format.SimpleDateFormat;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An example of JCalendarSpinner usage.
 */
public class JCalendarSpinnerDemo {
  /**
   * Test the JCalendarSpinner class.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame("JCalendarSpinner");

    JPanel spinners = new JPanel();
    // Three rows of two cells. The adds below fill the cells row by row, so each label lands to
    // the left of its spinner.
    spinners.setLayout(new GridLayout(3,2));

    // Create the spinners
    Calendar calendar = new GregorianCalendar();
    // The bounds span five years either side of the calendar's current year, from month 1 day 1 of
    // the earliest year to month 12 day 31 of the latest.
    GregorianCalendar minimum =
      new GregorianCalendar(calendar.getYear() - 5, 1, 1);
    GregorianCalendar maximum =
      new GregorianCalendar(calendar.getYear() + 5, 12, 31);
    SimpleDateFormat dateFormat =
      new SimpleDateFormat("d.M.y");

    JCalendarSpinner dayChooser =
      new JCalendarSpinner(calendar, minimum, maximum, 3, dateFormat);
    JCalendarSpinner monthChooser =
      new JCalendarSpinner(calendar, minimum, maximum, 2, dateFormat);
    JCalendarSpinner yearChooser =
      new JCalendarSpinner(calendar, minimum, maximum, 1, dateFormat);

    JLabel dayLabel = new JLabel("Day Spinner  ");
    JLabel monthLabel = new JLabel("Month Spinner");
    JLabel yearLabel = new JLabel("Year Spinner ");

    frame.getContentPane().add(spinners);

    spinners.add(dayLabel);   spinners.add(dayChooser);
    spinners.add(monthLabel); spinners.add(monthChooser);
    spinners.add(yearLabel);  spinners.add(yearChooser);
    
    // Closing the window ends the whole program.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
  }
}
