// Stand-in for the B4A runtime's BA: sub tables, events raised by name, resumable-sub waits, conversions.
// Activity hook: main forwards Activity.onActivityResult to BA.onActivityResult (used by Phone.ContentChooser).
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

public class BA {
	public final Object eventsTarget;
	public Context context;
	public HashMap<String, Method> htSubs;
	public BA processBA;
	public final String className;
	private Exception lastException;
	public static Application applicationContext;
	public static Handler handler = Looper.getMainLooper() == null ? null : new Handler(Looper.getMainLooper());
	public static String packageName = "com.client.simping";
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();

	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
		if (parent != null) {
			processBA = parent.processBA != null ? parent.processBA : parent;
			context = parent.context;
		}
		if (context == null) context = applicationContext;
	}

	public BA(Context context, Object eventsTarget, String className) {
		this.eventsTarget = eventsTarget;
		this.context = context;
		this.className = className;
		if (applicationContext == null && context != null) applicationContext = (Application) context.getApplicationContext();
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<>();
		for (Method m : cls.getMethods())
			if (m.getName().startsWith("_")) htSubs.put(m.getName().toLowerCase(), m);
	}

	private Method findSub(String sub) {
		if (htSubs == null && eventsTarget != null)
			loadHtSubs(eventsTarget instanceof Class ? (Class<?>) eventsTarget : eventsTarget.getClass());
		return htSubs.get("_" + sub.toLowerCase());
	}

	public boolean subExists(String sub) {
		return findSub(sub) != null;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean throwErrorIfMissing, String event, boolean notUsed, Object... params) {
		event = event.toLowerCase();
		senderHolder.set(sender);
		if (resumeWaiters(event, sender, params)) return null;
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(event, sender, params);
				if (r != SubDelegator.SubNotFound) return r;
			}
			Method m = findSub(event);
			if (m == null) {
				if (throwErrorIfMissing) throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			senderHolder.set(sender);
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, fitArgs(m.getParameterTypes(), params));
		} catch (InvocationTargetException e) {
			throw rethrow(e.getCause());
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	public void raiseEventFromUI(Object sender, String event, Object... params) {
		handler.post(() -> raiseEvent(sender, event, params));
	}

	private static RuntimeException rethrow(Throwable t) {
		Log.e("B4A", "Error in event sub", t);
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	static Object[] fitArgs(Class<?>[] types, Object[] params) {
		Object[] a = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			Object v = params != null && i < params.length ? params[i] : null;
			Class<?> t = types[i];
			if (t.isPrimitive()) {
				if (t == boolean.class) v = v != null && (Boolean) v;
				else if (t == char.class) v = v == null ? '\0' : v;
				else v = numberCast(t, v == null ? 0 : v);
			} else if (t == String.class && v != null && !(v instanceof String)) v = ObjectToString(v);
			a[i] = v;
		}
		return a;
	}

	// Calls a sub on a component: a B4A class instance, a BA, a module class or any object with "_sub" methods.
	public static Object callSub(Object component, String sub, Object... args) {
		BA target = baOf(component);
		if (target == null) return null;
		return target.raiseEvent(senderHolder.get(), sub, args);
	}

	public static BA baOf(Object component) {
		if (component instanceof BA) return (BA) component;
		if (component instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) component).ba;
		if (component == null) return null;
		try {
			Field f = (component instanceof Class ? (Class<?>) component : component.getClass()).getField("processBA");
			Object b = f.get(component instanceof Class ? null : component);
			if (b instanceof BA) return (BA) b;
		} catch (Exception ignored) {
		}
		return new BA(null, component, null, component.getClass().getName());
	}

	public void setLastException(Exception e) {
		(processBA == null ? this : processBA).lastException = e;
	}

	public Exception getLastException() {
		return (processBA == null ? this : processBA).lastException;
	}

	public Activity getActivity() {
		if (context instanceof Activity) return (Activity) context;
		return processBA != null && processBA.context instanceof Activity ? (Activity) processBA.context : null;
	}

	// ---- resumable subs ----
	public abstract static class ResumableSub {
		public int state, catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	private static final class Waiter {
		String event; BA ba; ResumableSub rs; Object filter;
	}

	private static final ArrayList<Waiter> waiters = new ArrayList<>();
	private static final WeakHashMap<ResumableSub, Object[]> completed = new WeakHashMap<>();

	public static void waitFor(String event, BA ba, ResumableSub rs, Object filter) {
		Waiter w = new Waiter();
		w.event = event.toLowerCase(); w.ba = ba; w.rs = rs; w.filter = filter;
		Object[] done;
		synchronized (waiters) {
			ResumableSub sub = subOf(filter);
			done = w.event.equals("complete") && sub != null ? completed.remove(sub) : null;
			if (done == null) waiters.add(w);
		}
		if (done != null) handler.post(() -> resumeNow(w.ba, w.rs, done));
	}

	private static ResumableSub subOf(Object filter) {
		if (filter instanceof ResumableSub) return (ResumableSub) filter;
		if (filter instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) filter).getObjectOrNull() instanceof ResumableSub)
			return (ResumableSub) ((AbsObjectWrapper<?>) filter).getObjectOrNull();
		return null;
	}

	private boolean resumeWaiters(String event, Object sender, Object[] params) {
		ArrayList<Waiter> hit = new ArrayList<>();
		synchronized (waiters) {
			for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
				Waiter w = it.next();
				if (w.event.equals(event) && (w.ba == this || w.ba.eventsTarget == eventsTarget)
						&& (w.filter == null || w.filter == sender || w.filter.equals(sender))) {
					it.remove();
					hit.add(w);
				}
			}
		}
		for (Waiter w : hit) resume(w.ba, w.rs, params);
		return !hit.isEmpty();
	}

	// Completes WaitFor("complete", ..., wrapper-of-rs) later on the main looper, or remembers the value.
	public static void completeResumable(ResumableSub rs, Object value) {
		handler.post(() -> {
			ArrayList<Waiter> hit = new ArrayList<>();
			synchronized (waiters) {
				for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
					Waiter w = it.next();
					if (w.event.equals("complete") && subOf(w.filter) == rs) { it.remove(); hit.add(w); }
				}
				if (hit.isEmpty()) completed.put(rs, new Object[] {value});
			}
			for (Waiter w : hit) resumeNow(w.ba, w.rs, new Object[] {value});
		});
	}

	public static void resume(BA ba, ResumableSub rs, Object[] params) {
		if (Looper.myLooper() == Looper.getMainLooper()) resumeNow(ba, rs, params);
		else handler.post(() -> resumeNow(ba, rs, params));
	}

	private static void resumeNow(BA ba, ResumableSub rs, Object[] params) {
		try {
			rs.resume(ba, params);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	// ---- Activity results (main forwards onActivityResult here) ----
	public interface ActivityResultListener { void onResult(int resultCode, Intent data); }

	private static final HashMap<Integer, ActivityResultListener> resultListeners = new HashMap<>();
	private static int nextRequestCode = 1;

	public static int startActivityForResult(Activity act, Intent intent, ActivityResultListener l) {
		int code = nextRequestCode++;
		resultListeners.put(code, l);
		act.startActivityForResult(intent, code);
		return code;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		ActivityResultListener l = resultListeners.remove(requestCode);
		if (l != null) l.onResult(resultCode, data);
	}

	// ---- nested interfaces ----
	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		Object Get(int index);

		int getSize();
	}

	// ---- static helpers used by generated code ----
	public static boolean isShellModeRuntimeCheck(BA ba) {
		// Always false in this stub, whereas the B4A runtime returns true when the code runs under
		// its rapid debugger's shell.
		return false;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static String NumberToString(int v) { return Integer.toString(v); }

	public static String NumberToString(long v) { return Long.toString(v); }

	public static String NumberToString(float v) { return NumberToString((double) v); }

	public static String NumberToString(double v) {
		if (v == Math.rint(v) && !Double.isInfinite(v) && Math.abs(v) < 1e15) return Long.toString((long) v);
		if (Double.isNaN(v) || Double.isInfinite(v)) return Double.toString(v);
		return new BigDecimal(Double.toString(v)).stripTrailingZeros().toPlainString();
	}

	public static String ObjectToString(Object o) {
		if (o == null) return "null";
		if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number) return ((Number) o).doubleValue();
		if (o instanceof Character) return (Character) o;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (test == null ? values[i] == null : test.equals(values[i])) return i;
		if (test instanceof Number)
			for (int i = 0; i < values.length; i++)
				if (values[i] instanceof Number && ((Number) values[i]).doubleValue() == ((Number) test).doubleValue()) return i;
		return -1;
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	@SuppressWarnings("unchecked")
	public static <T> T numberCast(Class<T> cls, Object o) {
		double d = o instanceof Number ? ((Number) o).doubleValue() : ObjectToNumber(o);
		if (cls == int.class || cls == Integer.class) return (T) Integer.valueOf((int) d);
		if (cls == long.class || cls == Long.class) return (T) Long.valueOf(o instanceof Long ? (Long) o : (long) d);
		if (cls == float.class || cls == Float.class) return (T) Float.valueOf((float) d);
		if (cls == double.class || cls == Double.class) return (T) Double.valueOf(d);
		if (cls == short.class || cls == Short.class) return (T) Short.valueOf((short) d);
		if (cls == byte.class || cls == Byte.class) return (T) Byte.valueOf((byte) d);
		return (T) o;
	}

	public static String TypeToString(Object o, boolean isB4XClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			if (sb.length() > 1) sb.append(", ");
			try {
				sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				sb.append(f.getName());
			}
		}
		return sb.append(']').toString();
	}
}
