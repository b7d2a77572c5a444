// Stand-in for the B4A runtime's Common keywords (all static): waits, sub calls, units, dialogs, toasts, bitmaps, helpers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static final File File = null;
	public static final DateTime DateTime = null;
	public static final Regex Regex = null;
	public static final Colors Colors = null;
	public static final Bit Bit = null;
	public static final ApplicationWrapper Application = null;
	private static final Random rnd = new Random();

	public static class Colors {
		public static final int Transparent = 0, White = 0xFFFFFFFF;
	}

	public static class Bit {
		public static int And(int a, int b) { return a & b; }

		public static int Or(int a, int b) { return a | b; }

		public static int ShiftLeft(int n, int shift) { return n << shift; }
	}

	public static class ApplicationWrapper {
		public static String getPackageName() { return BA.applicationContext.getPackageName(); }

		private static PackageInfo info() throws Exception {
			return BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0);
		}

		public static String getVersionName() {
			try { return info().versionName; } catch (Exception e) { return ""; }
		}
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
		public String getMessage() { return getObject().getMessage(); }
	}

	// ---- resumable subs ----
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		BA.waitFor(event, ba, rs, senderFilter);
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		BA.completeResumable(rs, value);
	}

	public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
		BA.handler.postDelayed(() -> BA.resume(ba, rs, null), Math.max(0, ms));
	}

	public static ExceptionWrapper LastException(BA ba) {
		ExceptionWrapper w = new ExceptionWrapper();
		w.setObject(ba.getLastException());
		return w;
	}

	public static Object Sender(BA ba) { return BA.senderHolder.get(); }

	// ---- calling subs of other components ----
	public static Object CallSubNew(BA ba, Object component, String sub) { return BA.callSub(component, sub); }

	public static Object CallSubNew2(BA ba, Object component, String sub, Object a1) { return BA.callSub(component, sub, a1); }

	public static Object CallSubNew3(BA ba, Object component, String sub, Object a1, Object a2) {
		return BA.callSub(component, sub, a1, a2);
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) { CallSubDelayed3(ba, component, sub, null, null, 0); }

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object a1) { CallSubDelayed3(ba, component, sub, a1, null, 1); }

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object a1, Object a2) { CallSubDelayed3(ba, component, sub, a1, a2, 2); }

	private static void CallSubDelayed3(BA ba, Object component, String sub, Object a1, Object a2, int n) {
		Object[] args = Arrays.copyOf(new Object[] {a1, a2}, n);
		// This only posts the call to the main looper. B4A's CallSubDelayed also starts the target
		// activity or service when it is not running, which this stub does not do.
		BA.handler.post(() -> BA.callSub(component, sub, args));
	}

	public static boolean SubExists(BA ba, Object component, String sub) {
		BA target = BA.baOf(component);
		return target != null && target.subExists(sub);
	}

	// ---- units ----
	private static DisplayMetrics metrics(BA ba) {
		Context c = ba != null && ba.getActivity() != null ? ba.getActivity() : BA.applicationContext;
		return c.getResources().getDisplayMetrics();
	}

	public static float getDensity() { return metrics(null).density; }

	public static int DipToCurrent(int dip) { return (int) (dip * getDensity() + 0.5f); }

	public static int PerXToCurrent(float percent, BA ba) { return (int) (metrics(ba).widthPixels * percent / 100f); }

	public static int PerYToCurrent(float percent, BA ba) { return (int) (metrics(ba).heightPixels * percent / 100f); }

	// ---- UI ----
	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Runnable r = () -> Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) r.run();
		else BA.handler.post(r);
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Activity act = ba.getActivity();
		AlertDialog[] d = new AlertDialog[1];
		d[0] = new AlertDialog.Builder(act).setTitle(title).setMessage(message)
				.setPositiveButton("OK", (di, which) -> ba.raiseEvent(d[0], "msgbox_result", which))
				.setOnCancelListener(di -> ba.raiseEvent(d[0], "msgbox_result", android.content.DialogInterface.BUTTON_NEUTRAL))
				.create();
		d[0].show();
	}

	public static void StartActivity(BA ba, Object activity) {
		Activity act = ba.getActivity();
		Context c = act != null ? act : BA.applicationContext;
		Intent i;
		if (activity instanceof Intent) i = (Intent) activity;
		else if (activity instanceof IntentWrapper) i = ((IntentWrapper) activity).getObject();
		else i = new Intent(c, activity instanceof Class ? (Class<?>) activity : activity.getClass());
		if (act == null) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		try (InputStream in = File.open(dir, fileName)) {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null) throw new IOException("Error loading bitmap: " + fileName);
			CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
			w.setObject(b);
			return w;
		}
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws IOException {
		CanvasWrapper.BitmapWrapper w = LoadBitmap(dir, fileName);
		Bitmap b = w.getObject();
		if (keepAspectRatio) {
			float s = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
			width = Math.max(1, Math.round(b.getWidth() * s));
			height = Math.max(1, Math.round(b.getHeight() * s));
		}
		w.setObject(Bitmap.createScaledBitmap(b, Math.max(1, width), Math.max(1, height), true));
		return w;
	}

	/**
	 * The id and color are ignored here, and the message goes to Android's log at info level under
	 * the tag B4A.
	 */
	public static void LogImpl(String id, String message, int color) { Log.i("B4A", String.valueOf(message)); }

	// ---- helpers ----
	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<>(Arrays.asList(array)));
		return l;
	}

	public static Map createMap(Object[] keysValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i + 1 < keysValues.length; i += 2) m.Put(keysValues[i], keysValues[i + 1]);
		return m;
	}

	public static boolean Not(boolean b) { return !b; }

	public static char Chr(int code) { return (char) code; }

	public static double Max(double a, double b) { return Math.max(a, b); }

	public static double Min(double a, double b) { return Math.min(a, b); }

	public static int Rnd(int min, int max) { return min + rnd.nextInt(max - min); }

	/**
	 * The format argument is ignored in this stub, so the value is always printed plain. In B4A, a
	 * smart string such as $1.2{x}$ applies its number or other format to the value.
	 */
	public static String SmartStringFormatter(String format, Object value) { return BA.ObjectToString(value); }
}
