// Stand-in for the B4A runtime's EditTextWrapper: an EditText raising TextChanged, EnterPressed and FocusChanged.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends ViewWrapper.TextViewWrapper<EditText> {
	@Override
	public EditText createView(Context c) { return new EditText(c); }

	@Override
	public void innerInitialize(BA ba, String ev) {
		super.innerInitialize(ba, ev);
		if (ev.isEmpty()) return;
		EditText e = getObject();
		if (ba.subExists(ev + "_textchanged")) e.addTextChangedListener(new TextWatcher() {
			String old = "";
			public void beforeTextChanged(CharSequence s, int a, int b, int c) { old = s.toString(); }
			public void onTextChanged(CharSequence s, int a, int b, int c) { }
			public void afterTextChanged(Editable s) { ba.raiseEvent(e, ev + "_textchanged", old, s.toString()); }
		});
		if (ba.subExists(ev + "_enterpressed")) e.setOnEditorActionListener((v, action, key) -> {
			if (action == EditorInfo.IME_NULL && key != null && key.getAction() != KeyEvent.ACTION_DOWN) return true;
			ba.raiseEvent(e, ev + "_enterpressed");
			return false;
		});
		if (ba.subExists(ev + "_focuschanged")) e.setOnFocusChangeListener((v, has) -> ba.raiseEvent(e, ev + "_focuschanged", has));
	}

}
