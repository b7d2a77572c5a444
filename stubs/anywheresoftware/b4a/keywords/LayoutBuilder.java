// Stand-in for the B4A runtime's LayoutBuilder: loads a layout from the asset "<name>.json" (the format fixed for this
// project), binds the views to the loading class's fields, wires their events, creates the custom views and runs the
// designer script LS_<name>.LS_general.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class LayoutBuilder {
	// The layouts are written in dip and converted to px at load, so the designer scripts' autoscale has nothing to do.
	public static void setScaleRate(double rate) { }
	public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) { }

	private static final java.util.WeakHashMap<View, String> names = new java.util.WeakHashMap<>();

	// The designer name a loaded view (or custom view base) was given, else null.
	public static String nameOf(View v) { return names.get(v); }

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;
		public ViewWrapperAndAnchor(ViewWrapper<?> vw) { this.vw = vw; }
	}

	public static void loadLayout(String name, BA ba, ViewGroup parent) {
		try {
			load(name, ba, parent);
		} catch (InvocationTargetException e) {
			Throwable c = e.getCause();
			throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException("Error loading layout " + name + ": " + e, e);
		}
	}

	private static ViewWrapper<?> wrapperFor(String type) {
		switch (type) {
			case "Panel": return new PanelWrapper();
			case "Label": return new LabelWrapper();
			case "Button": return new ButtonWrapper();
			case "EditText": return new EditTextWrapper();
			case "ImageView": return new ImageViewWrapper();
			case "ScrollView": return new ScrollViewWrapper();
			case "HorizontalScrollView": return new ScrollViewWrapper.HorizontalScrollViewWrapper();
			case "WebView": return new WebViewWrapper();
			case "CheckBox": return new CompoundButtonWrapper.CheckBoxWrapper();
			case "RadioButton": return new CompoundButtonWrapper.RadioButtonWrapper();
			default: return null;
		}
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private static void load(String name, BA ba, ViewGroup parent) throws Exception {
		// The B4A runtime reads the designer's binary .bal layout files. This stub instead reads a
		// JSON asset whose positions are given in dip.
		String file = name.toLowerCase() + ".json", json;
		try (InputStream in = BA.applicationContext.getAssets().open(file)) {
			json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("Layout file not found: assets/" + file + " (LoadLayout(\"" + name + "\"))", e);
		}
		JSONArray arr = new JSONObject(json).getJSONArray("views");
		float d = BA.applicationContext.getResources().getDisplayMetrics().density;
		Object target = ba.eventsTarget;
		HashMap<String, View> byName = new HashMap<>();
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
		ArrayList<Object[]> customs = new ArrayList<>();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject o = arr.getJSONObject(i);
			String vname = o.getString("name"), key = vname.toLowerCase(), type = o.getString("type");
			ViewGroup p = parent;
			if (o.has("parent")) {
				View pv = byName.get(o.getString("parent").toLowerCase());
				if (!(pv instanceof ViewGroup)) throw new RuntimeException(file + ": parent " + o.getString("parent") + " of " + vname + " is not an earlier panel");
				p = pv instanceof ScrollView || pv instanceof HorizontalScrollView ? (ViewGroup) ((ViewGroup) pv).getChildAt(0) : (ViewGroup) pv;
			}
			int l = Math.round((float) o.optDouble("left", 0) * d), t = Math.round((float) o.optDouble("top", 0) * d);
			int w = "fill".equals(o.opt("width")) ? ViewWrapper.width(p) - l : Math.round((float) o.optDouble("width", 0) * d);
			int h = "fill".equals(o.opt("height")) ? ViewWrapper.height(p) - t : Math.round((float) o.optDouble("height", 0) * d);
			ViewWrapper vw = wrapperFor(type);
			View v;
			if (vw == null) {
				v = new PanelWrapper().createView(p.getContext());
				apply(o, v, false);
				customs.add(new Object[] {o, v});
			} else {
				v = vw.createView(p.getContext());
				vw.setObject(v);
				apply(o, v, false);
				vw.innerInitialize(ba, o.optString("event", vname).toLowerCase());
			}
			ViewWrapper.addView(p, v, l, t, w, h);
			if (v instanceof ScrollView || v instanceof HorizontalScrollView) ScrollViewWrapper.fitPanel((FrameLayout) v, v instanceof HorizontalScrollView);
			byName.put(key, v);
			names.put(v, vname);
			ViewWrapper a = new ViewWrapper();
			a.setObject(v);
			views.put(key, new ViewWrapperAndAnchor(a));
			if (vw != null) bind(target, key, v, null);
		}
		// A scroll view's inner panel reaches at least to the bottom (right) of the views the layout put in it.
		for (View v : byName.values())
			if (v instanceof ScrollView || v instanceof HorizontalScrollView) {
				ViewGroup in = (ViewGroup) ((ViewGroup) v).getChildAt(0);
				boolean hor = v instanceof HorizontalScrollView;
				int end = hor ? ViewWrapper.width(in) : ViewWrapper.height(in);
				for (int i = 0; i < in.getChildCount(); i++) {
					View c = in.getChildAt(i);
					end = Math.max(end, hor ? ViewWrapper.left(c) + ViewWrapper.width(c) : ViewWrapper.top(c) + ViewWrapper.height(c));
				}
				ViewGroup.LayoutParams lp = in.getLayoutParams();
				if (hor) lp.width = end; else lp.height = end;
				in.setLayoutParams(lp);
			}
		Class<?> script = null;
		try {
			script = Class.forName("com.client.simping.designerscripts.LS_" + name.toLowerCase());
		} catch (ClassNotFoundException ignored) {
		}
		if (script != null)
			script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class,
					int.class, int.class, float.class).invoke(null, ba, parent, new LayoutValues(), new HashMap<>(), views,
					ViewWrapper.width(parent), ViewWrapper.height(parent), d);
		// Custom views are made after the script, so they see their final size.
		for (Object[] c : customs) {
			JSONObject o = (JSONObject) c[0];
			View base = (View) c[1];
			Object inst = Class.forName(o.getString("type")).getDeclaredConstructor().newInstance();
			LabelWrapper lbl = new LabelWrapper();
			lbl.setObject(lbl.createView(base.getContext()));
			apply(o, lbl.getObject(), true);
			Map props = new Map();
			props.Initialize();
			JSONObject po = o.optJSONObject("props");
			if (po != null)
				for (Iterator<String> it = po.keys(); it.hasNext(); ) {
					String k = it.next();
					props.Put(k, propValue(po.get(k)));
				}
			invoke(inst, "_initialize", ba, target, o.optString("event", o.getString("name")));
			invoke(inst, "_designercreateview", base, lbl, props);
			bind(target, o.getString("name").toLowerCase(), base, inst);
		}
	}

	private static Object propValue(Object v) {
		if (v instanceof String && ((String) v).matches("#[0-9A-Fa-f]{8}")) return (int) Long.parseLong(((String) v).substring(1), 16);
		if (v instanceof Number) {
			double x = ((Number) v).doubleValue();
			return x == Math.rint(x) && Math.abs(x) <= Integer.MAX_VALUE ? (Object) Integer.valueOf((int) x) : (Object) Double.valueOf(x);
		}
		return v;
	}

	private static void invoke(Object inst, String sub, Object... args) throws Exception {
		for (Method m : inst.getClass().getMethods())
			if (m.getName().equals(sub) && m.getParameterCount() == args.length) {
				m.invoke(inst, args);
				return;
			}
		throw new RuntimeException(inst.getClass().getName() + " has no " + sub + " with " + args.length + " parameters");
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private static void bind(Object target, String key, View v, Object custom) throws Exception {
		if (target == null) return;
		Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
		Object obj = target instanceof Class ? null : target;
		Field f;
		try {
			f = cls.getField("_" + key);
		} catch (NoSuchFieldException e) {
			return;
		}
		Class<?> ft = f.getType();
		if (custom != null && ft.isInstance(custom)) f.set(obj, custom);
		else if (AbsObjectWrapper.class.isAssignableFrom(ft)) {
			// a new wrapper each load, as B4A does: a wrapper handed on earlier (e.g. to a waiting sub) keeps its view
			AbsObjectWrapper w = (AbsObjectWrapper) ft.getDeclaredConstructor().newInstance();
			w.setObject(v);
			f.set(obj, w);
		}
	}

	// textOnly: the designer label of a custom view, which takes only the text properties.
	private static void apply(JSONObject o, View v, boolean textOnly) throws Exception {
		if (!textOnly) {
			if (o.has("tag")) v.setTag(o.getString("tag"));
			if (o.has("color")) v.setBackgroundColor(Color.parseColor(o.getString("color")));
			if (!o.optBoolean("visible", true)) v.setVisibility(View.GONE);
			if (!o.optBoolean("enabled", true)) v.setEnabled(false);
		}
		if (v instanceof ImageView && o.has("image"))
			((ImageView) v).setImageBitmap(CanvasWrapper.decode(File.getDirAssets(), o.getString("image")));
		if (!(v instanceof TextView)) return;
		TextView t = (TextView) v;
		if (o.has("inputType")) {
			String it = o.getString("inputType");
			t.setInputType(it.equals("number") ? InputType.TYPE_CLASS_NUMBER : it.equals("phone") ? InputType.TYPE_CLASS_PHONE
					: it.equals("email") ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : InputType.TYPE_CLASS_TEXT);
		}
		if (o.has("singleLine")) t.setSingleLine(o.getBoolean("singleLine"));
		if (o.optBoolean("password", false)) {
			t.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			t.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		if (o.has("text")) t.setText(o.getString("text"));
		if (o.has("hint")) t.setHint(o.getString("hint"));
		if (o.has("textSize")) t.setTextSize((float) o.getDouble("textSize"));
		if (o.has("textColor")) t.setTextColor(Color.parseColor(o.getString("textColor")));
		if (o.optBoolean("bold", false)) t.setTypeface(Typeface.DEFAULT_BOLD);
		if (o.has("gravity")) {
			String g = o.getString("gravity");
			t.setGravity(g.equals("center") ? Gravity.CENTER : g.equals("right") ? Gravity.RIGHT | Gravity.CENTER_VERTICAL
					: g.equals("center_vertical") ? Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		if (v instanceof CompoundButton && o.has("checked")) ((CompoundButton) v).setChecked(o.getBoolean("checked"));
	}
}
