// Stand-in for the xCustomListView library class (b4a.example3.customlistview): a designer custom view that
// stacks item panels in a (horizontal) scroll view and raises ItemClick, ScrollChanged and VisibleRangeChanged.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static class _clvitem {
		public B4XViewWrapper Panel;
		public Object Value;
		public int Size, Offset;
	}

	public B4XViewWrapper _sv, _mbase;
	/**
	 * Unused here, so items are always placed at once, while xCustomListView animates inserts,
	 * removals and resizes over this duration.
	 */
	public int _animationduration = 100;
	public boolean _horizontal;
	private final ArrayList<_clvitem> items = new ArrayList<>();
	private B4XViewWrapper inner;
	private String ev = "";
	private int divider, baseW, baseH, lastFirst = -1, lastLast = -1;
	private boolean rangePosted;

	/**
	 * The callback is ignored here, and events go through the given ba, while xCustomListView
	 * calls its event subs on the callback object.
	 */
	public String _initialize(BA _ba, Object callback, String eventName) {
		ba = _ba;
		ev = eventName;
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = wrap(base);
		_horizontal = "Horizontal".equalsIgnoreCase(String.valueOf(prop(props, "ListOrientation", "Vertical")));
		divider = Common.DipToCurrent((int) BA.ObjectToNumber(prop(props, "DividerHeight", 0)));
		View baseView = (View) _mbase.getObject();
		FrameLayout sv = _horizontal ? new HorizontalScrollView(baseView.getContext()) : new ScrollView(baseView.getContext());
		sv.setHorizontalScrollBarEnabled(Boolean.TRUE.equals(prop(props, "ShowScrollBar", true)));
		sv.setVerticalScrollBarEnabled(sv.isHorizontalScrollBarEnabled());
		inner = B4XViewWrapper.XUI.CreatePanel(ba, "");
		sv.addView((View) inner.getObject(), new FrameLayout.LayoutParams(0, 0));
		_sv = wrap(sv);
		baseW = _mbase.getWidth();
		baseH = _mbase.getHeight();
		_mbase.AddView(sv, 0, 0, baseW, baseH);
		sv.setOnScrollChangeListener((v, x, y, ox, oy) -> {
			ba.raiseEvent(this, ev + "_scrollchanged", _horizontal ? x : y);
			fireRange(false);
		});
		baseView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
			if (r - l != baseW || b - t != baseH) BA.handler.post(() -> _base_resize(v.getWidth(), v.getHeight()));
		});
		return "";
	}

	public static Object prop(Map props, String key, Object def) {
		java.util.Map<?, ?> m = props == null ? null : (java.util.Map<?, ?>) props.getObjectOrNull();
		Object v = m == null ? null : m.get(key);
		return v == null ? def : v;
	}

	public static B4XViewWrapper wrap(Object view) {
		if (view instanceof AbsObjectWrapper) view = ((AbsObjectWrapper<?>) view).getObject();
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), view);
	}

	public static <V extends View> V detach(V v) {
		if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
		return v;
	}

	public String _base_resize(double w, double h) {
		baseW = (int) w;
		baseH = (int) h;
		_sv.SetLayoutAnimated(0, 0, 0, baseW, baseH);
		layoutItems();
		fireRange(true);
		return "";
	}

	public String _add(B4XViewWrapper pnl, Object value) {
		_clvitem it = new _clvitem();
		View v = detach((View) pnl.getObject());
		it.Panel = wrap(v);
		it.Value = value;
		it.Size = _horizontal ? pnl.getWidth() : pnl.getHeight();
		items.add(it);
		v.setOnClickListener(x -> {
			int i = items.indexOf(it);
			if (i >= 0) ba.raiseEvent(this, ev + "_itemclick", i, it.Value);
		});
		// each item panel sits in its own holder, so the item's own SetLayout(0, 0, ...) stays inside its slot
		B4XViewWrapper box = B4XViewWrapper.XUI.CreatePanel(ba, "");
		box.AddView(v, 0, 0, 0, 0);
		inner.AddView((View) box.getObject(), 0, 0, 0, 0);
		_clvitem prev = items.size() > 1 ? items.get(items.size() - 2) : null;
		setContentSize(place(it, prev == null ? 0 : prev.Offset + prev.Size + divider));
		fireRange(true);
		return "";
	}

	private void layoutItems() {
		int off = 0;
		for (_clvitem it : items) off = place(it, off);
		setContentSize(off);
	}

	private int place(_clvitem it, int off) {
		it.Offset = off;
		int w = _horizontal ? it.Size : _sv.getWidth(), h = _horizontal ? _sv.getHeight() : it.Size;
		wrap(((View) it.Panel.getObject()).getParent()).SetLayoutAnimated(0, _horizontal ? off : 0, _horizontal ? 0 : off, w, h);
		it.Panel.SetLayoutAnimated(0, 0, 0, w, h);
		return off + it.Size + divider;
	}

	private void setContentSize(int off) {
		int len = Math.max(0, off - divider);
		((View) inner.getObject()).setLayoutParams(new FrameLayout.LayoutParams(_horizontal ? len : _sv.getWidth(), _horizontal ? _sv.getHeight() : len));
	}

	private void fireRange(boolean force) {
		if (items.isEmpty()) return;
		if (force) {
			if (rangePosted) return;
			rangePosted = true;
			BA.handler.post(() -> {
				rangePosted = false;
				raiseRange(true);
			});
		} else raiseRange(false);
	}

	private void raiseRange(boolean force) {
		if (items.isEmpty()) return;
		View sv = (View) _sv.getObject();
		int pos = _horizontal ? sv.getScrollX() : sv.getScrollY();
		int len = _horizontal ? _sv.getWidth() : _sv.getHeight();
		int first = 0, last = items.size() - 1;
		for (int i = 0; i < items.size(); i++) {
			_clvitem it = items.get(i);
			if (it.Offset + it.Size <= pos) first = i + 1;
			if (it.Offset >= pos + len) {
				last = i - 1;
				break;
			}
		}
		first = Math.min(first, items.size() - 1);
		last = Math.max(first, last);
		if (!force && first == lastFirst && last == lastLast) return;
		lastFirst = first;
		lastLast = last;
		ba.raiseEvent(this, ev + "_visiblerangechanged", first, last);
	}

	public String _clear() {
		((ViewGroup) inner.getObject()).removeAllViews();
		items.clear();
		lastFirst = lastLast = -1;
		layoutItems();
		((View) _sv.getObject()).scrollTo(0, 0);
		return "";
	}

	public String _removeat(int index) {
		View v = (View) items.remove(index).Panel.getObject();
		((ViewGroup) inner.getObject()).removeView((View) v.getParent());
		layoutItems();
		fireRange(true);
		return "";
	}

	public String _refresh() {
		layoutItems();
		fireRange(true);
		return "";
	}

	public int _getsize() {
		return items.size();
	}

	public Object _getvalue(int index) {
		return items.get(index).Value;
	}

	public B4XViewWrapper _getpanel(int index) {
		return items.get(index).Panel;
	}

	public _clvitem _getrawlistitem(int index) {
		return items.get(index);
	}

	public int _getitemfromview(B4XViewWrapper view) {
		View v = (View) view.getObject();
		while (v != null && v.getParent() != inner.getObject())
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		for (int i = 0; v != null && i < items.size(); i++)
			if (((View) items.get(i).Panel.getObject()).getParent() == v) return i;
		return -1;
	}

	public B4XViewWrapper _asview() {
		return _mbase;
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
