// Stand-in for the XUI Views B4XFloatTextField library class: a designer custom view holding an EditText with
// a hint; raises TextChanged(old, new) on every edit and EnterPressed.
package com.client.simping;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example3.customlistview;

public class b4xfloattextfield extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public B4XViewWrapper _mbase, _textfield;
	private String ev = "", old = "";

	public String _initialize(BA _ba, Object callback, String eventName) {
		ba = _ba;
		ev = eventName;
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = customlistview.wrap(base);
		TextView l = lbl.getObject();
		EditText et = new EditText(((View) _mbase.getObject()).getContext());
		et.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, l.getTextSize());
		et.setTextColor(l.getCurrentTextColor());
		// The hint stays a plain EditText hint here. In the library, the hint moves up into a
		// small label above the text once the field has focus or text.
		et.setHint(String.valueOf(customlistview.prop(props, "Hint", l.getText())));
		Object hc = customlistview.prop(props, "HintColor", null);
		if (hc instanceof Integer) et.setHintTextColor((Integer) hc);
		String kt = String.valueOf(customlistview.prop(props, "KeyboardType", "Text"));
		int type = kt.equalsIgnoreCase("Numbers") ? InputType.TYPE_CLASS_NUMBER : kt.equalsIgnoreCase("Decimal")
				? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT;
		if (Boolean.TRUE.equals(customlistview.prop(props, "PasswordField", false))) type |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
		et.setInputType(type);
		et.setSingleLine(!Boolean.TRUE.equals(customlistview.prop(props, "Multiline", false)));
		et.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {
			}

			public void onTextChanged(CharSequence s, int a, int b, int c) {
			}

			public void afterTextChanged(Editable s) {
				String o = old;
				old = s.toString();
				// This stub raises the event on the BA given to Initialize and ignores the
				// callback. The library raises TextChanged on that callback object.
				if (!o.equals(old)) ba.raiseEvent(b4xfloattextfield.this, ev + "_textchanged", o, old);
			}
		});
		et.setOnEditorActionListener((v, action, e) -> {
			if (action != EditorInfo.IME_ACTION_DONE && action != EditorInfo.IME_NULL) return false;
			ba.raiseEvent(this, ev + "_enterpressed");
			return false;
		});
		_textfield = customlistview.wrap(et);
		_mbase.AddView(et, 0, 0, _mbase.getWidth(), _mbase.getHeight());
		((View) _mbase.getObject()).addOnLayoutChangeListener((v, l2, t, r, b, ol, ot, or, ob) -> {
			if (r - l2 != or - ol || b - t != ob - ot) BA.handler.post(() -> _textfield.SetLayoutAnimated(0, 0, 0, v.getWidth(), v.getHeight()));
		});
		return "";
	}

	public String _gettext() {
		return ((EditText) _textfield.getObject()).getText().toString();
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
