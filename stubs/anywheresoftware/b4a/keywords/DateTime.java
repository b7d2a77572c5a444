// Stand-in for the B4A runtime's DateTime keyword: ticks (epoch ms) formatted and parsed with process-wide patterns, local time.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {
	public static final long TicksPerMinute = 60000L;
	private static String dateFormat = "MM/dd/yyyy", timeFormat = "HH:mm:ss";

	public static long getNow() { return System.currentTimeMillis(); }

	public static void setDateFormat(String pattern) { dateFormat = pattern; }

	public static void setTimeFormat(String pattern) { timeFormat = pattern; }

	public static String Date(long ticks) { return new SimpleDateFormat(dateFormat).format(new Date(ticks)); }

	public static String Time(long ticks) { return new SimpleDateFormat(timeFormat).format(new Date(ticks)); }

	private static Calendar cal(long ticks) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c;
	}

	public static int GetYear(long ticks) { return cal(ticks).get(Calendar.YEAR); }

	public static int GetMonth(long ticks) { return cal(ticks).get(Calendar.MONTH) + 1; }

	public static int GetDayOfMonth(long ticks) { return cal(ticks).get(Calendar.DAY_OF_MONTH); }
}
