// Stand-in for the B4A runtime's PanelWrapper (Panel view) and its absolute layout (BALayout).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	public ViewGroup createView(Context c) { return new BALayout(c); }

	public void AddView(View v, int l, int t, int w, int h) { addView(getObject(), v, l, t, w, h); }
	public B4XViewWrapper GetView(int i) { B4XViewWrapper w = new B4XViewWrapper(); w.setObject(getObject().getChildAt(i)); return w; }
	public int getNumberOfViews() { return getObject().getChildCount(); }
	public void RemoveAllViews() { getObject().removeAllViews(); }
	public void LoadLayout(String name, BA ba) { LayoutBuilder.loadLayout(name, ba, getObject()); }

	// A ViewGroup placing each child at (leftMargin, topMargin) with its layout-params size.
	public static class BALayout extends ViewGroup {
		public BALayout(Context c) { super(c); }

		private static int size(int lpSize, int parent) { return lpSize >= 0 ? lpSize : Math.max(0, parent); }

		@Override
		protected void onMeasure(int ws, int hs) {
			ViewGroup.LayoutParams own = getLayoutParams();
			int w = MeasureSpec.getMode(ws) == MeasureSpec.EXACTLY || own == null || own.width < 0 ? MeasureSpec.getSize(ws) : own.width;
			int h = MeasureSpec.getMode(hs) == MeasureSpec.EXACTLY || own == null || own.height < 0 ? MeasureSpec.getSize(hs) : own.height;
			for (int i = 0; i < getChildCount(); i++) {
				View c = getChildAt(i);
				if (c.getVisibility() == GONE) continue;
				MarginLayoutParams p = (MarginLayoutParams) c.getLayoutParams();
				c.measure(MeasureSpec.makeMeasureSpec(size(p.width, w - p.leftMargin), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(size(p.height, h - p.topMargin), MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(w, h);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			for (int i = 0; i < getChildCount(); i++) {
				View c = getChildAt(i);
				if (c.getVisibility() == GONE) continue;
				MarginLayoutParams p = (MarginLayoutParams) c.getLayoutParams();
				c.layout(p.leftMargin, p.topMargin, p.leftMargin + c.getMeasuredWidth(), p.topMargin + c.getMeasuredHeight());
			}
		}

		@Override
		protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof MarginLayoutParams; }
		@Override
		protected ViewGroup.LayoutParams generateDefaultLayoutParams() { return new MarginLayoutParams(0, 0); }
		@Override
		protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
			return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
		}
		@Override
		public ViewGroup.LayoutParams generateLayoutParams(android.util.AttributeSet a) { return new MarginLayoutParams(getContext(), a); }
		@Override
		public boolean shouldDelayChildPressedState() { return false; }
	}
}
