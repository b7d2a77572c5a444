// Stand-in for the B4A runtime's B4XViewWrapper (any view), with nested XUI (panels, bitmaps, dialogs, constants)
// and B4XBitmapWrapper.
package anywheresoftware.b4a.objects;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private View v() { return (View) getObject(); }
	private ViewGroup g() { return (ViewGroup) getObject(); }
	private TextView t() { return (TextView) getObject(); }
	static B4XViewWrapper of(Object o) { B4XViewWrapper w = new B4XViewWrapper(); w.setObject(o); return w; }

	public int getLeft() { return ViewWrapper.left(v()); }
	public void setLeft(int x) { ViewWrapper.setLayout(v(), x, getTop(), getWidth(), getHeight()); }
	public int getTop() { return ViewWrapper.top(v()); }
	public void setTop(int x) { ViewWrapper.setLayout(v(), getLeft(), x, getWidth(), getHeight()); }
	public int getWidth() { return ViewWrapper.width(v()); }
	public void setWidth(int x) { ViewWrapper.setLayout(v(), getLeft(), getTop(), x, getHeight()); fit(); }
	public int getHeight() { return ViewWrapper.height(v()); }
	public void setHeight(int x) { ViewWrapper.setLayout(v(), getLeft(), getTop(), getWidth(), x); fit(); }
	/**
	 * The duration is ignored in this stub, so the view jumps to the new layout, whereas B4A's
	 * SetLayoutAnimated animates the change over that many milliseconds.
	 */
	public void SetLayoutAnimated(int duration, int l, int t, int w, int h) { ViewWrapper.setLayout(v(), l, t, w, h); fit(); }
	private void fit() {
		if (getObject() instanceof ScrollView) ScrollViewWrapper.fitPanel((FrameLayout) getObject(), false);
		else if (getObject() instanceof HorizontalScrollView) ScrollViewWrapper.fitPanel((FrameLayout) getObject(), true);
	}
	public boolean getVisible() { return v().getVisibility() == View.VISIBLE; }
	public void setVisible(boolean b) { v().setVisibility(b ? View.VISIBLE : View.GONE); }
	public boolean getEnabled() { return v().isEnabled(); }
	public void setEnabled(boolean b) { v().setEnabled(b); }
	public Object getTag() { return v().getTag(); }
	public void setTag(Object o) { v().setTag(o); }
	public int getColor() { return ViewWrapper.colorOf(v()); }
	public void setColor(int c) { ViewWrapper.setColorOf(v(), c); }
	public void SetColorAndBorder(int color, int bw, int bc, int r) { ViewWrapper.setColorAndBorder(v(), color, bw, bc, r); }
	public void SetBitmap(Bitmap b) { ViewWrapper.setBitmapOf(v(), b); }
	public String getText() { return t().getText().toString(); }
	public void setText(CharSequence s) { t().setText(s); }
	public void setTextColor(int c) { t().setTextColor(c); }
	public float getTextSize() { return t().getTextSize() / t().getResources().getDisplayMetrics().scaledDensity; }
	public void setTextSize(float sp) { t().setTextSize(sp); }
	public void BringToFront() { v().bringToFront(); if (v().getParent() instanceof View) ((View) v().getParent()).requestLayout(); }
	public boolean RequestFocus() { v().setFocusableInTouchMode(true); return v().requestFocus(); }
	public B4XViewWrapper getParent() { return of(v().getParent() instanceof View ? v().getParent() : null); }
	public void AddView(View c, int l, int t, int w, int h) { ViewWrapper.addView(g(), c, l, t, w, h); }
	public B4XViewWrapper GetView(int i) { return of(g().getChildAt(i)); }
	public int getNumberOfViews() { return g().getChildCount(); }
	public void RemoveAllViews() { g().removeAllViews(); }
	public void LoadLayout(String name, BA ba) { LayoutBuilder.loadLayout(name, ba, g()); }

	public static class XUI {
		public static final int DialogResponse_Positive = -1, DialogResponse_Cancel = -3, DialogResponse_Negative = -2;

		public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
			PanelWrapper p = new PanelWrapper();
			p.Initialize(ba, eventName);
			return of(p.getObject());
		}

		public static B4XBitmapWrapper LoadBitmap(String dir, String file) {
			B4XBitmapWrapper b = new B4XBitmapWrapper();
			b.setObject(CanvasWrapper.decode(dir, file));
			return b;
		}

		public B4XBitmapWrapper LoadBitmapResize(String dir, String file, int w, int h, boolean keepAspect) {
			return LoadBitmap(dir, file).Resize(w, h, keepAspect);
		}

		public String getDefaultFolder() { return BA.applicationContext.getFilesDir().getAbsolutePath(); }
		// A real AlertDialog; "" hides a button. Raises msgbox_result(Integer) on ba, the sender being the returned dialog.
		public Object Msgbox2Async(BA ba, CharSequence message, CharSequence title, String positive, String cancel, String negative,
				CanvasWrapper.BitmapWrapper icon) {
			int[] res = {DialogResponse_Cancel};
			AlertDialog.Builder b = new AlertDialog.Builder(ba.context != null ? ba.context : BA.applicationContext)
					.setMessage(message).setTitle(title);
			if (!positive.isEmpty()) b.setPositiveButton(positive, (d, w) -> res[0] = DialogResponse_Positive);
			if (!cancel.isEmpty()) b.setNeutralButton(cancel, (d, w) -> res[0] = DialogResponse_Cancel);
			if (!negative.isEmpty()) b.setNegativeButton(negative, (d, w) -> res[0] = DialogResponse_Negative);
			if (icon != null && icon.IsInitialized()) b.setIcon(new BitmapDrawable(BA.applicationContext.getResources(), icon.getObject()));
			AlertDialog dlg = b.create();
			dlg.setOnDismissListener(d -> BA.handler.post(() -> ba.raiseEvent(dlg, "msgbox_result", Integer.valueOf(res[0]))));
			dlg.show();
			return dlg;
		}
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
		private static B4XBitmapWrapper of(Bitmap b) { B4XBitmapWrapper w = new B4XBitmapWrapper(); w.setObject(b); return w; }
		public double getWidth() { return getObject().getWidth(); }
		public double getHeight() { return getObject().getHeight(); }

		public B4XBitmapWrapper Resize(int w, int h, boolean keepAspect) {
			Bitmap b = getObject();
			if (keepAspect) {
				double s = Math.min((double) w / b.getWidth(), (double) h / b.getHeight());
				w = (int) Math.max(1, Math.round(b.getWidth() * s));
				h = (int) Math.max(1, Math.round(b.getHeight() * s));
			}
			return of(Bitmap.createScaledBitmap(b, Math.max(1, w), Math.max(1, h), true));
		}

		public B4XBitmapWrapper Crop(int l, int t, int w, int h) { return of(Bitmap.createBitmap(getObject(), l, t, w, h)); }

		public B4XBitmapWrapper Rotate(int degrees) {
			Matrix m = new Matrix();
			m.postRotate(degrees);
			Bitmap b = getObject();
			return of(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) { getObject().compress(format, quality, out); }
	}
}
