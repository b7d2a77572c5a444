// Stand-in for the B4A runtime's IME: hides the soft keyboard and sets EditText input filters.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class IME {
	/**
	 * This stub drops the event name, so it never raises IME events, unlike B4A's IME, which keeps
	 * the name for its HeightChanged and HandleAction events.
	 */
	public void Initialize(String eventName) { }

	public void HideKeyboard(BA ba) {
		Activity a = ba.getActivity();
		if (a == null) return;
		View v = a.getCurrentFocus() != null ? a.getCurrentFocus() : a.getWindow().getDecorView();
		((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}


	private static void addFilter(EditText e, Class<?> replace, InputFilter f) {
		ArrayList<InputFilter> l = new ArrayList<>();
		for (InputFilter x : e.getFilters()) if (!replace.isInstance(x)) l.add(x);
		l.add(f);
		e.setFilters(l.toArray(new InputFilter[0]));
	}

	// Only the accepted characters pass; the input type sets the keyboard.
	public void SetCustomFilter(EditText e, int inputType, String accepted) {
		e.setInputType(inputType);
		addFilter(e, CharsFilter.class, new CharsFilter(accepted));
	}

	public void SetLengthFilter(EditText e, int max) { addFilter(e, InputFilter.LengthFilter.class, new InputFilter.LengthFilter(max)); }

	static class CharsFilter implements InputFilter {
		final String ok;
		CharsFilter(String ok) { this.ok = ok; }
		public CharSequence filter(CharSequence s, int start, int end, Spanned d, int ds, int de) {
			StringBuilder b = new StringBuilder();
			for (int i = start; i < end; i++) if (ok.indexOf(s.charAt(i)) >= 0) b.append(s.charAt(i));
			return b.length() == end - start ? null : b;
		}
	}
}
