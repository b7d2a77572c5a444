// Stand-in for the XUI Views B4XLoadingIndicator library class: a designer custom view holding an
// indeterminate ProgressBar, shown by Show and hidden by Hide.
package com.client.simping;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example3.customlistview;

public class b4xloadingindicator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public B4XViewWrapper _mbase;
	private ProgressBar bar;

	public String _initialize(BA _ba, Object callback, String eventName) {
		ba = _ba;
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = customlistview.wrap(base);
		// The library draws its own animated indicator on a canvas. Here a system ProgressBar
		// stands in, and Color is the only designer property applied.
		bar = new ProgressBar(((View) _mbase.getObject()).getContext());
		bar.setIndeterminate(true);
		Object c = customlistview.prop(props, "Color", null);
		if (c instanceof Integer) bar.setIndeterminateTintList(ColorStateList.valueOf((Integer) c));
		bar.setVisibility(View.INVISIBLE);
		_mbase.AddView(bar, 0, 0, _mbase.getWidth(), _mbase.getHeight());
		return "";
	}

	public String _show() {
		bar.setVisibility(View.VISIBLE);
		return "";
	}

	public String _hide() {
		bar.setVisibility(View.INVISIBLE);
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
