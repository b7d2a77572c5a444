// Stand-in for the AS_DatePicker library class: an inline calendar (Android DatePicker) in the designer base;
// GetSelectedDate gives the local-midnight ticks of the day the picker shows (today until the user moves it, by the app's clock).
package com.client.simping;

import android.view.View;
import android.widget.DatePicker;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example3.customlistview;
import java.util.Calendar;

public class as_datepicker extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public B4XViewWrapper _mbase;
	public DatePicker _picker;

	public String _initialize(BA _ba, Object callback, String eventName) {
		ba = _ba;
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = customlistview.wrap(base);
		_picker = new DatePicker(((View) _mbase.getObject()).getContext());
		Calendar now = Calendar.getInstance();
		_picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		_mbase.AddView(_picker, 0, 0, _mbase.getWidth(), _mbase.getHeight());
		return "";
	}

	public String _rebuild() {
		customlistview.wrap(_picker).SetLayoutAnimated(0, 0, 0, _mbase.getWidth(), _mbase.getHeight());
		return "";
	}

	public long _getselecteddate() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(_picker.getYear(), _picker.getMonth(), _picker.getDayOfMonth());
		return c.getTimeInMillis();
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
