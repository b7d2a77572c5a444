// Stand-in for the B4A runtime's ScrollViewWrapper and HorizontalScrollViewWrapper: a scroll view holding one inner
// Panel (an absolute layout) that the callers size and load layouts into; raises ScrollChanged(position).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	static <V extends FrameLayout> V withPanel(V sv) {
		sv.addView(new PanelWrapper.BALayout(sv.getContext()), new FrameLayout.LayoutParams(0, 0));
		return sv;
	}

	// Keeps the inner panel as wide (vertical) or as high (horizontal) as the scroll view itself.
	public static void fitPanel(FrameLayout sv, boolean horizontal) {
		View p = sv.getChildAt(0);
		ViewGroup.LayoutParams l = p.getLayoutParams();
		if (horizontal) { l.height = height(sv); if (l.width <= 0) l.width = width(sv); }
		else { l.width = width(sv); if (l.height <= 0) l.height = height(sv); }
		p.setLayoutParams(l);
	}

	static PanelWrapper panelOf(FrameLayout sv) { PanelWrapper p = new PanelWrapper(); p.setObject((ViewGroup) sv.getChildAt(0)); return p; }

	@Override
	public ScrollView createView(Context c) { return withPanel(new ScrollView(c)); }

	@Override
	public void innerInitialize(BA ba, String ev) {
		super.innerInitialize(ba, ev);
		if (!ev.isEmpty() && ba.subExists(ev + "_scrollchanged"))
			getObject().setOnScrollChangeListener((v, x, y, ox, oy) -> ba.raiseEvent(v, ev + "_scrollchanged", y));
	}

	public PanelWrapper getPanel() { return panelOf(getObject()); }
	@Override
	public void setWidth(int v) { super.setWidth(v); fitPanel(getObject(), false); }
	@Override
	public void SetLayout(int l, int t, int w, int h) { super.SetLayout(l, t, w, h); fitPanel(getObject(), false); }
	@Override
	public void SetLayoutAnimated(int d, int l, int t, int w, int h) { SetLayout(l, t, w, h); }

	public static class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
		@Override
		public HorizontalScrollView createView(Context c) { return withPanel(new HorizontalScrollView(c)); }

		@Override
		public void innerInitialize(BA ba, String ev) {
			super.innerInitialize(ba, ev);
			if (!ev.isEmpty() && ba.subExists(ev + "_scrollchanged"))
				getObject().setOnScrollChangeListener((v, x, y, ox, oy) -> ba.raiseEvent(v, ev + "_scrollchanged", x));
		}

		public PanelWrapper getPanel() { return panelOf(getObject()); }
		@Override
		public void setHeight(int v) { super.setHeight(v); fitPanel(getObject(), true); }
		@Override
		public void SetLayout(int l, int t, int w, int h) { super.SetLayout(l, t, w, h); fitPanel(getObject(), true); }
	}
}
