// Stand-in for the PreoptimizedCLV library class: adds placeholder item panels to a customlistview and tells the
// caller which of them (near the visible range) still need their views.
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import b4a.example3.customlistview;
import java.util.ArrayList;

public class preoptimizedclv extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public boolean _showscrollbar = true;
	public int _extraitems = 5;
	private customlistview clv;
	private final ArrayList<Object[]> pending = new ArrayList<>();

	/**
	 * The callback and event name are ignored, so this stub never raises events, unlike the
	 * library class, which raises its events through them.
	 */
	public String _initialize(BA _ba, Object callback, String eventName, customlistview _clv) {
		ba = _ba;
		clv = _clv;
		pending.clear();
		return "";
	}

	public String _additem(int size, int color, Object value) {
		pending.add(new Object[] {size, color, value});
		return "";
	}

	public String _commit() {
		((android.view.View) clv._sv.getObject()).setVerticalScrollBarEnabled(_showscrollbar);
		for (Object[] p : pending) {
			B4XViewWrapper pnl = B4XViewWrapper.XUI.CreatePanel(ba, "");
			int w = clv._horizontal ? (Integer) p[0] : clv._sv.getWidth(), h = clv._horizontal ? clv._sv.getHeight() : (Integer) p[0];
			pnl.SetLayoutAnimated(0, 0, 0, w, h);
			pnl.setColor((Integer) p[1]);
			clv._add(pnl, p[2]);
		}
		pending.clear();
		return "";
	}

	public BA.IterableList _visiblerangechanged(int first, int last) {
		List res = new List();
		res.Initialize();
		for (int i = 0; i < clv._getsize(); i++) {
			B4XViewWrapper pnl = clv._getpanel(i);
			if (i >= first - _extraitems && i <= last + _extraitems) {
				if (pnl.getNumberOfViews() == 0) res.Add(i);
			} else if (pnl.getNumberOfViews() > 0) pnl.RemoveAllViews();
		}
		return res;
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
