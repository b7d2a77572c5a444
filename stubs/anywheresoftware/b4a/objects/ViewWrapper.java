// Stand-in for the B4A runtime's ViewWrapper (base of the view wrappers) and TextViewWrapper (text views).
// Sizes are the layout-params sizes in px, set at once (B4A panels are absolute layouts, see PanelWrapper.BALayout).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public T createView(Context c) {
		throw new RuntimeException("This view cannot be created by Initialize.");
	}

	public void Initialize(BA ba, String eventName) {
		setObject(createView(ba.context != null ? ba.context : BA.applicationContext));
		innerInitialize(ba, eventName == null ? "" : eventName.toLowerCase());
	}

	// Wires the events whose subs exist on ba (the loader calls this too).
	public void innerInitialize(BA ba, String ev) {
		if (ev.isEmpty()) return;
		View v = getObject();
		if (ba.subExists(ev + "_click")) v.setOnClickListener(x -> ba.raiseEvent(x, ev + "_click"));
		if (ba.subExists(ev + "_longclick")) v.setOnLongClickListener(x -> { ba.raiseEvent(x, ev + "_longclick"); return true; });
	}

	// ---- static helpers on raw views (shared with B4XViewWrapper and the loader) ----
	static ViewGroup.MarginLayoutParams lp(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p instanceof ViewGroup.MarginLayoutParams) return (ViewGroup.MarginLayoutParams) p;
		ViewGroup.MarginLayoutParams m = p == null ? new ViewGroup.MarginLayoutParams(0, 0) : new ViewGroup.MarginLayoutParams(p);
		v.setLayoutParams(m);
		return m;
	}

	public static int left(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		return p instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) p).leftMargin : v.getLeft();
	}

	public static int top(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		return p instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) p).topMargin : v.getTop();
	}

	public static int width(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p != null && p.width >= 0) return p.width;
		if (v.getWidth() > 0) return v.getWidth();
		if (v.getParent() instanceof View) return width((View) v.getParent()) - (p == null ? 0 : left(v));
		return v.getResources().getDisplayMetrics().widthPixels;
	}

	public static int height(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p != null && p.height >= 0) return p.height;
		if (v.getHeight() > 0) return v.getHeight();
		if (v.getParent() instanceof View) return height((View) v.getParent()) - (p == null ? 0 : top(v));
		return v.getResources().getDisplayMetrics().heightPixels;
	}

	public static void setLayout(View v, int l, int t, int w, int h) {
		ViewGroup.MarginLayoutParams m = lp(v);
		m.leftMargin = l; m.topMargin = t; m.width = w; m.height = h;
		v.setLayoutParams(m);
	}

	public static void addView(ViewGroup parent, View child, int l, int t, int w, int h) {
		ViewGroup.MarginLayoutParams m = parent instanceof android.widget.FrameLayout
				? new android.widget.FrameLayout.LayoutParams(w, h) : new ViewGroup.MarginLayoutParams(w, h);
		m.leftMargin = l; m.topMargin = t;
		parent.addView(child, m);
	}

	public static int colorOf(View v) {
		Drawable d = v.getBackground();
		if (d instanceof ColorDrawable) return ((ColorDrawable) d).getColor();
		if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) return ((GradientDrawable) d).getColor().getDefaultColor();
		return 0;
	}

	public static void setColorOf(View v, int color) {
		if (v.getBackground() instanceof GradientDrawable) ((GradientDrawable) v.getBackground()).setColor(color);
		else v.setBackground(new ColorDrawable(color));
	}

	public static void setColorAndBorder(View v, int color, int borderWidth, int borderColor, int radius) {
		GradientDrawable g = new GradientDrawable();
		g.setColor(color); g.setStroke(borderWidth, borderColor); g.setCornerRadius(radius);
		v.setBackground(g);
	}

	public static void setBitmapOf(View v, Bitmap b) {
		if (v instanceof android.widget.ImageView) ((android.widget.ImageView) v).setImageBitmap(b);
		else v.setBackground(new BitmapDrawable(v.getResources(), b));
	}

	public static void removeFromParent(View v) {
		if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
	}

	// ---- members ----
	public int getLeft() { return left(getObject()); }
	public void setLeft(int v) { ViewGroup.MarginLayoutParams m = lp(getObject()); m.leftMargin = v; getObject().setLayoutParams(m); }
	public int getTop() { return top(getObject()); }
	public void setTop(int v) { ViewGroup.MarginLayoutParams m = lp(getObject()); m.topMargin = v; getObject().setLayoutParams(m); }
	public int getWidth() { return width(getObject()); }
	public void setWidth(int v) { ViewGroup.MarginLayoutParams m = lp(getObject()); m.width = v; getObject().setLayoutParams(m); }
	public int getHeight() { return height(getObject()); }
	public void setHeight(int v) { ViewGroup.MarginLayoutParams m = lp(getObject()); m.height = v; getObject().setLayoutParams(m); }
	public void SetLayout(int l, int t, int w, int h) { setLayout(getObject(), l, t, w, h); }
	/**
	 * The duration argument is ignored in this stub, while B4A's SetLayoutAnimated animates from
	 * the old layout to the new one over that many milliseconds.
	 */
	public void SetLayoutAnimated(int duration, int l, int t, int w, int h) { setLayout(getObject(), l, t, w, h); }
	public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
	public void setVisible(boolean b) { getObject().setVisibility(b ? View.VISIBLE : View.GONE); }
	public boolean getEnabled() { return getObject().isEnabled(); }
	public void setEnabled(boolean b) { getObject().setEnabled(b); }
	public Object getTag() { return getObject().getTag(); }
	public void setTag(Object o) { getObject().setTag(o); }
	public int getColor() { return colorOf(getObject()); }
	public void setColor(int c) { setColorOf(getObject(), c); }
	public void SetColorAndBorder(int color, int bw, int bc, int r) { setColorAndBorder(getObject(), color, bw, bc, r); }
	public void BringToFront() { getObject().bringToFront(); if (getObject().getParent() instanceof View) ((View) getObject().getParent()).requestLayout(); }
	public void RemoveView() { removeFromParent(getObject()); }
	public boolean RequestFocus() { getObject().setFocusableInTouchMode(true); return getObject().requestFocus(); }

	// Base of LabelWrapper, ButtonWrapper, EditTextWrapper and the compound buttons.
	public static class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
		public String getText() { return getObject().getText().toString(); }
		public void setText(CharSequence s) { getObject().setText(s); }
		public void setTextColor(int c) { getObject().setTextColor(c); }
		public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
		public void setTextSize(float sp) { getObject().setTextSize(sp); }
		public void setGravity(int g) { getObject().setGravity(g); }
		public void setSingleLine(boolean b) { getObject().setSingleLine(b); }
	}
}
