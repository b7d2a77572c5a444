// Stand-in for the B4A runtime's CompoundButtonWrapper: CheckBox and RadioButton raising CheckedChange(checked).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends ViewWrapper.TextViewWrapper<T> {
	@Override
	public void innerInitialize(BA ba, String ev) {
		super.innerInitialize(ba, ev);
		if (!ev.isEmpty() && ba.subExists(ev + "_checkedchange"))
			getObject().setOnCheckedChangeListener((v, b) -> ba.raiseEvent(v, ev + "_checkedchange", b));
	}

	public boolean getChecked() { return getObject().isChecked(); }
	public void setChecked(boolean b) { getObject().setChecked(b); }

	public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
		@Override
		public CheckBox createView(Context c) { return new CheckBox(c); }
	}

	public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
		@Override
		public RadioButton createView(Context c) { return new RadioButton(c); }
	}
}
