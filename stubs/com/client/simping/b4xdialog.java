// Stand-in for the XUI Views B4XDialog library class: shows a custom content panel over a dimmed full-size
// overlay on the parent view; ShowCustom completes ("complete") with the XUI.DialogResponse_* passed to Close.
package com.client.simping;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import b4a.example3.customlistview;

public class b4xdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public int _backgroundcolor = 0xFF555555;
	public boolean _putattop;
	private B4XViewWrapper _mparent, _base;
	private BA.ResumableSub pending;

	public String _initialize(BA _ba, B4XViewWrapper parent) {
		ba = _ba;
		_mparent = parent;
		return "";
	}

	public Common.ResumableSubWrapper _showcustom(B4XViewWrapper content, Object yes, Object no, Object cancel) {
		_close(B4XViewWrapper.XUI.DialogResponse_Cancel);
		int pw = _mparent.getWidth(), ph = _mparent.getHeight();
		B4XViewWrapper overlay = B4XViewWrapper.XUI.CreatePanel(ba, "");
		overlay.setColor(0x80000000);
		_mparent.AddView((View) overlay.getObject(), 0, 0, pw, ph);
		((View) overlay.getObject()).setOnClickListener(v -> _close(B4XViewWrapper.XUI.DialogResponse_Cancel));
		Object[][] buttons = {{yes, B4XViewWrapper.XUI.DialogResponse_Positive}, {no, B4XViewWrapper.XUI.DialogResponse_Negative},
				{cancel, B4XViewWrapper.XUI.DialogResponse_Cancel}};
		int bh = 0, w = Math.min(pw, content.getWidth()), h = content.getHeight();
		for (Object[] b : buttons) if (!"".equals(String.valueOf(b[0]))) bh = Common.DipToCurrent(48);
		h = Math.min(ph, h + bh);
		B4XViewWrapper box = B4XViewWrapper.XUI.CreatePanel(ba, "");
		box.setColor(_backgroundcolor);
		overlay.AddView((View) box.getObject(), (pw - w) / 2, _putattop ? 0 : (ph - h) / 2, w, h);
		((View) box.getObject()).setClickable(true);
		box.AddView(customlistview.detach((View) content.getObject()), 0, 0, w, h - bh);
		int x = w;
		for (Object[] b : buttons) {
			String text = String.valueOf(b[0]);
			if (text.equals("")) continue;
			TextView tv = new TextView(((View) box.getObject()).getContext());
			tv.setText(text);
			tv.setTextColor(0xFFFFFFFF);
			tv.setGravity(Gravity.CENTER);
			int code = (Integer) b[1], bw = Common.DipToCurrent(90);
			tv.setOnClickListener(v -> _close(code));
			x -= bw;
			box.AddView(tv, x, h - bh, bw, bh);
		}
		_base = overlay;
		pending = new BA.ResumableSub() {
			public void resume(BA b, Object[] r) {
			}
		};
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), pending);
	}

	public boolean _close(int result) {
		if (pending == null) return false;
		customlistview.detach((View) _base.getObject());
		BA.ResumableSub rs = pending;
		pending = null;
		Common.ReturnFromResumableSub(rs, Integer.valueOf(result));
		return true;
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
