// Stand-in for the slInpTypeConst class: Android InputType constants and setting their OR on an EditText.
package com.client.simping;

import android.text.InputType;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.EditTextWrapper;

public class slinptypeconst extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	@Override
	public Object callSub(String sub, Object sender, Object[] args) {
		return BA.SubDelegator.SubNotFound;
	}

	public String _initialize(BA _ba) {
		ba = new BA(_ba, this, null, "com.client.simping.slinptypeconst");
		return "";
	}

	public String _setinputtype(EditTextWrapper et, int[] flags) {
		int t = 0;
		for (int f : flags) t |= f;
		et.getObject().setInputType(t);
		return "";
	}

	public int _type_class_text() { return InputType.TYPE_CLASS_TEXT; }

	public int _type_class_number() { return InputType.TYPE_CLASS_NUMBER; }

	public int _type_text_flag_cap_sentences() { return InputType.TYPE_TEXT_FLAG_CAP_SENTENCES; }

	public int _type_text_flag_cap_words() { return InputType.TYPE_TEXT_FLAG_CAP_WORDS; }
}
