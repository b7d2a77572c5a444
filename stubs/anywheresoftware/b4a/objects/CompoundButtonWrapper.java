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
		boolean raise = !ev.isEmpty() && ba.subExists(ev + "_checkedchange"), radio = getObject() instanceof RadioButton;
		// radio buttons sharing a parent panel form one group: checking one unchecks the others first
		if (raise || radio)
			getObject().setOnCheckedChangeListener((v, b) -> {
				if (b && radio && v.getParent() instanceof android.view.ViewGroup g)
					for (int i = 0; i < g.getChildCount(); i++)
						if (g.getChildAt(i) != v && g.getChildAt(i) instanceof RadioButton r) r.setChecked(false);
				if (raise) ba.raiseEvent(v, ev + "_checkedchange", b);
			});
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
