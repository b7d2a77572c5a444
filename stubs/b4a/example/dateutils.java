// Stand-in for the B4X DateUtils library module (b4a.example.dateutils): only SetDate, as the app calls it.
package b4a.example;

import anywheresoftware.b4a.BA;
import java.util.Calendar;

public class dateutils {
	public static String _process_globals() { return ""; }

	// Ticks of local midnight of that date; an impossible date throws.
	public static long _setdate(BA ba, int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setLenient(false);
		c.set(year, month - 1, day);
		return c.getTimeInMillis();
	}
}
