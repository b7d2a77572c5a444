// Stand-in for the app's xImageSliderIG slider class: a designer custom view showing one slide at a time (a Bitmap,
// or an image URL downloaded off the main thread; a video slide shows a placeholder, nothing plays). Swipe = next or
// previous, tap = choose the slide for sharing (kvs "xslider" = "data#type", file cached in mx._dircache),
// long press = full-size view on the zoom panel.
package com.client.simping;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example3.customlistview;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ximagesliderig extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public B4XViewWrapper _mbase, _zoompanel;
	private ImageView iv;
	private TextView video, counter;
	private final ArrayList<java.util.Map<?, ?>> items = new ArrayList<>();
	private final ConcurrentHashMap<String, byte[]> downloaded = new ConcurrentHashMap<>();
	private int index;

	/**
	 * The caller's BA is kept as is, and callback and eventName are dropped, so nothing here can
	 * call back to the caller, whereas a B4X custom view usually keeps both to raise its events.
	 */
	public String _initialize(BA _ba, Object callback, String eventName) {
		ba = _ba;
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = customlistview.wrap(base);
		View b = (View) _mbase.getObject();
		iv = new ImageView(b.getContext());
		String sc = String.valueOf(customlistview.prop(props, "ScaleContent", "FIT"));
		iv.setScaleType(sc.equals("FILL") ? ImageView.ScaleType.CENTER_CROP : sc.equals("STRETCH") ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
		video = new TextView(b.getContext());
		video.setText("\u25B6 video");
		video.setGravity(Gravity.CENTER);
		video.setTextColor(0xFFFFFFFF);
		video.setBackgroundColor(0xFF303030);
		counter = new TextView(b.getContext());
		counter.setGravity(Gravity.CENTER);
		counter.setTextColor(0xFFFFFFFF);
		counter.setBackgroundColor(0x80000000);
		for (View v : new View[] {iv, video, counter}) _mbase.AddView(v, 0, 0, 0, 0);
		_base_resize(_mbase.getWidth(), _mbase.getHeight());
		b.addOnLayoutChangeListener((v, l, t, r, bt, ol, ot, or, ob) -> {
			if (r - l != or - ol || bt - t != ob - ot) BA.handler.post(() -> _base_resize(v.getWidth(), v.getHeight()));
		});
		GestureDetector gd = new GestureDetector(b.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (Math.abs(vx) < Math.abs(vy)) return false;
				show(index + (vx < 0 ? 1 : -1));
				return true;
			}
		});
		for (View v : new View[] {iv, video}) {
			v.setOnTouchListener((x, e) -> {
				if (!gd.onTouchEvent(e) || e.getActionMasked() != MotionEvent.ACTION_UP) return false;
				// a swipe ends as a cancel for the slide view, which drops its press and long press
				MotionEvent c = MotionEvent.obtain(e);
				c.setAction(MotionEvent.ACTION_CANCEL);
				x.onTouchEvent(c);
				c.recycle();
				return true;
			});
			v.setOnClickListener(x -> choose());
			v.setOnLongClickListener(x -> zoom());
		}
		return "";
	}

	public String _base_resize(double w, double h) {
		int cw = (int) w, ch = (int) h, d = anywheresoftware.b4a.keywords.Common.DipToCurrent(20);
		customlistview.wrap(iv).SetLayoutAnimated(0, 0, 0, cw, ch);
		customlistview.wrap(video).SetLayoutAnimated(0, 0, 0, cw, ch);
		customlistview.wrap(counter).SetLayoutAnimated(0, cw - 3 * d, ch - d, 3 * d, d);
		return "";
	}

	public String _setitems(List list) {
		items.clear();
		for (int i = 0; i < list.getSize(); i++) items.add((java.util.Map<?, ?>) list.Get(i));
		show(0);
		return "";
	}

	public String _setzoompanel(B4XViewWrapper panel) {
		_zoompanel = panel;
		return "";
	}

	public String _shownext() {
		show(index + 1);
		return "";
	}

	public String _pausecurrentvideo() {
		return "";
	}

	public String _updateplayback() {
		return "";
	}

	public String _setactivityhasactionbar(boolean b) {
		return "";
	}

	private static String kind(java.util.Map<?, ?> m) {
		for (Object k : m.keySet())
			if (!"data".equals(k) && !"type".equals(k)) return String.valueOf(k);
		return "image";
	}

	private void show(int i) {
		int n = items.size();
		counter.setVisibility(n > 1 ? View.VISIBLE : View.INVISIBLE);
		iv.setImageBitmap(null);
		if (n == 0) return;
		index = ((i % n) + n) % n;
		counter.setText((index + 1) + "/" + n);
		java.util.Map<?, ?> m = items.get(index);
		String k = kind(m);
		Object v = m.get(k);
		video.setVisibility(k.equals("video") ? View.VISIBLE : View.INVISIBLE);
		if (k.equals("video")) return;
		if (v instanceof Bitmap) iv.setImageBitmap((Bitmap) v);
		else if (v instanceof String) {
			String url = (String) v;
			int shown = index;
			new Thread(() -> {
				byte[] data = download(url);
				Bitmap bmp = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bmp != null) downloaded.put(url, data);
				BA.handler.post(() -> {
					if (bmp != null && shown == index && items.size() > shown && items.get(shown) == m) iv.setImageBitmap(bmp);
				});
			}).start();
		}
	}

	private byte[] download(String url) {
		byte[] d = downloaded.get(url);
		if (d != null) return d;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = c.getInputStream()) {
				if (c.getResponseCode() / 100 != 2) return null;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				return out.toByteArray();
			} finally {
				c.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private void choose() {
		if (items.isEmpty()) return;
		java.util.Map<?, ?> m = items.get(index);
		String name = String.valueOf(m.get("data")), k = kind(m);
		Object v = m.get(k);
		try {
			mx._put(ba, "xslider", name + "#" + k);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		java.io.File f = new java.io.File(mx._dircache, name);
		if (f.exists()) return;
		new Thread(() -> {
			java.io.File tmp = new java.io.File(mx._dircache, name + ".part");
			try (FileOutputStream out = new FileOutputStream(tmp)) {
				if (v instanceof Bitmap) ((Bitmap) v).compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
				else {
					byte[] d = download(String.valueOf(v));
					if (d == null) throw new java.io.IOException("download failed");
					out.write(d);
				}
			} catch (Exception e) {
				tmp.delete();
				return;
			}
			tmp.renameTo(f);
		}).start();
	}

	private boolean zoom() {
		if (_zoompanel == null || items.isEmpty() || iv.getDrawable() == null) return false;
		ImageView z = new ImageView(iv.getContext());
		z.setImageDrawable(iv.getDrawable());
		z.setScaleType(ImageView.ScaleType.FIT_CENTER);
		z.setBackgroundColor(0xFF000000);
		z.setOnClickListener(x -> customlistview.detach(z));
		_zoompanel.AddView(z, 0, 0, _zoompanel.getWidth(), _zoompanel.getHeight());
		return true;
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
