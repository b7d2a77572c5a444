// Stand-in for the XUI Views SwiftButton library class: a designer custom view drawn as a rounded button
// (base panel + the designer label as caption) that raises Click.
package com.client.simping;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example3.customlistview;

public class swiftbutton extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public B4XViewWrapper _xlbl, _mbase;
	public Object _tag = "";
	private String ev = "";
	private boolean enabled = true;
	private int primary, disabled;
	private GradientDrawable bg;

	public String _initialize(BA _ba, Object callback, String eventName) {
		ba = _ba;
		ev = eventName;
		return "";
	}

	/**
	 * The button is drawn flat in one colour with no pressed animation, unlike the XUI Views
	 * SwiftButton, which draws a raised button with a second-colour side that sinks when pressed.
	 */
	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = customlistview.wrap(base);
		View b = (View) _mbase.getObject();
		if (b.getTag() != null) _tag = b.getTag();
		primary = (Integer) customlistview.prop(props, "PrimaryColor", 0xFF3498DB);
		disabled = (Integer) customlistview.prop(props, "DisabledColor", 0xFFA0A0A0);
		bg = new GradientDrawable();
		bg.setCornerRadius(Common.DipToCurrent((int) BA.ObjectToNumber(customlistview.prop(props, "CornersRadius", 5))));
		bg.setColor(primary);
		b.setBackground(bg);
		TextView tv = customlistview.detach(lbl.getObject());
		tv.setGravity(Gravity.CENTER);
		_xlbl = customlistview.wrap(tv);
		_mbase.AddView(tv, 0, 0, _mbase.getWidth(), _mbase.getHeight());
		b.addOnLayoutChangeListener((v, l, t, r, bt, ol, ot, or, ob) -> {
			if (r - l != or - ol || bt - t != ob - ot) BA.handler.post(() -> _xlbl.SetLayoutAnimated(0, 0, 0, v.getWidth(), v.getHeight()));
		});
		b.setOnClickListener(v -> {
			if (enabled) ba.raiseEvent(this, ev + "_click");
		});
		_setenabled(!Boolean.FALSE.equals(customlistview.prop(props, "ButtonEnabled", true)));
		return "";
	}

	public String _setenabled(boolean e) {
		enabled = e;
		bg.setColor(e ? primary : disabled);
		((View) _mbase.getObject()).setEnabled(e);
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
