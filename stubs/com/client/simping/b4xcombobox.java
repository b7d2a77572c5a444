// Stand-in for the XUI Views B4XComboBox library class: a designer custom view holding an Android Spinner;
// raises SelectedIndexChanged only when the user picks an item.
package com.client.simping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example3.customlistview;
import java.util.ArrayList;

public class b4xcombobox extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public B4XViewWrapper _mbase;
	public Spinner _cmbbox;
	private String ev = "";
	private int selected = -1;
	private float textSize;
	private int textColor;
	private final ArrayList<String> items = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	public String _initialize(BA _ba, Object callback, String eventName) {
		ba = _ba;
		ev = eventName;
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = customlistview.wrap(base);
		TextView l = lbl.getObject();
		textSize = l.getTextSize();
		textColor = l.getCurrentTextColor();
		_cmbbox = new Spinner(((View) _mbase.getObject()).getContext());
		adapter = new ArrayAdapter<String>(_cmbbox.getContext(), android.R.layout.simple_spinner_item, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
				tv.setTextColor(textColor);
				return tv;
			}
		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_cmbbox.setAdapter(adapter);
		_cmbbox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> p, View v, int position, long id) {
				if (position == selected) return;
				selected = position;
				// This stub raises the event on the BA given to Initialize and ignores its
				// callback argument. The library raises its events on that callback object.
				ba.raiseEvent(b4xcombobox.this, ev + "_selectedindexchanged", position);
			}

			public void onNothingSelected(AdapterView<?> p) {
			}
		});
		_mbase.AddView(_cmbbox, 0, 0, _mbase.getWidth(), _mbase.getHeight());
		((View) _mbase.getObject()).addOnLayoutChangeListener((v, l2, t, r, b, ol, ot, or, ob) -> {
			if (r - l2 != or - ol || b - t != ob - ot) BA.handler.post(() -> customlistview.wrap(_cmbbox).SetLayoutAnimated(0, 0, 0, v.getWidth(), v.getHeight()));
		});
		return "";
	}

	public String _setitems(List list) {
		items.clear();
		for (int i = 0; i < list.getSize(); i++) items.add(String.valueOf(list.Get(i)));
		adapter.notifyDataSetChanged();
		_setselectedindex(items.isEmpty() ? -1 : 0);
		return "";
	}

	public String _setselectedindex(int index) {
		selected = index;
		if (index >= 0) _cmbbox.setSelection(index, false);
		return "";
	}

	public int _getselectedindex() {
		return selected;
	}

	// as a Spinner: no item at the selected index (an empty list) gives null
	public String _getselecteditem() {
		return selected >= 0 && selected < items.size() ? items.get(selected) : null;
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
