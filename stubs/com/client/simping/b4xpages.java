// Stand-in for the B4XPages library's b4xpages code module (with its pages manager): registers pages, shows one page at
// a time inside the activity (a root panel per page), keeps the back stack and raises the pages' B4XPage_* events.
package com.client.simping;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class b4xpages {
	private static Activity activity;
	private static BA activityBA;
	private static final LinkedHashMap<String, Object> pages = new LinkedHashMap<>();
	private static final HashMap<Object, B4XViewWrapper> roots = new HashMap<>();
	private static final ArrayList<String> stack = new ArrayList<>();
	private static boolean closing;

	public static String _process_globals() { return ""; }

	// main calls this from Activity_Create: creates b4xmainpage, registers it as "MainPage" and shows it.
	public static void _initialize(BA ba, Activity act) throws Exception {
		activity = act;
		activityBA = ba;
		pages.clear(); roots.clear(); stack.clear(); closing = false;
		b4xmainpage mp = new b4xmainpage();
		mp._initialize(ba);
		_addpage(ba, "MainPage", mp);
		_showpage(ba, "MainPage");
	}

	public static void _addpage(BA ba, String id, Object page) {
		pages.put(id.toLowerCase(), page);
	}

	public static Object _getpage(BA ba, String id) {
		return pages.get(id.toLowerCase());
	}

	public static b4xmainpage _mainpage(BA ba) {
		return (b4xmainpage) pages.get("mainpage");
	}

	public static void _showpage(BA ba, String id) throws Exception {
		String key = id.toLowerCase();
		Object page = pages.get(key);
		if (page == null) throw new RuntimeException("Page not found: " + id);
		String prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (key.equals(prev)) return;
		stack.remove(key);
		stack.add(key);
		show(page, prev == null ? null : pages.get(prev));
	}

	public static void _showpageandremovepreviouspages(BA ba, String id) throws Exception {
		_showpage(ba, id);
		stack.retainAll(java.util.List.of(id.toLowerCase()));
	}

	private static BA pageBA(Object page) {
		return ((B4AClass.ImplB4AClass) page).ba;
	}

	private static void show(Object page, Object prev) throws Exception {
		B4XViewWrapper root = roots.get(page);
		if (root == null) {
			root = B4XViewWrapper.XUI.CreatePanel(pageBA(page), "");
			ViewGroup content = activity.findViewById(android.R.id.content);
			content.addView((View) root.getObject(), new FrameLayout.LayoutParams(
					Common.PerXToCurrent(100, activityBA), Common.PerYToCurrent(100, activityBA)));
			roots.put(page, root);
			((BA.SubDelegator) page).callSub("B4XPAGE_CREATED", null, new Object[] {root});
			if (top() != page) return; // Created showed another page
		}
		for (B4XViewWrapper r : roots.values())
			((View) r.getObject()).setVisibility(r == root ? View.VISIBLE : View.GONE);
		((View) root.getObject()).bringToFront();
		// the main page's bottom menu (with its loading indicator) stays above the pages; its bar shows on the pages it lists
		bottommenu bm = _mainpage(null)._bm;
		// The B4XPages library knows nothing of the app's bottom menu. Moving and showing or
		// hiding it here happens only in this stub.
		if (bm._btmmenu.IsInitialized()) {
			View bar = (View) bm._btmmenu.getObject(), m = (View) bar.getParent();
			ViewGroup content = activity.findViewById(android.R.id.content);
			if (m.getParent() != content) {
				((ViewGroup) m.getParent()).removeView(m);
				content.addView(m, new FrameLayout.LayoutParams(Common.PerXToCurrent(100, activityBA), Common.PerYToCurrent(100, activityBA)));
			}
			m.bringToFront();
			bar.setVisibility(java.util.stream.IntStream.range(0, bm._mnpages.getSize())
					.anyMatch(i -> _getpage(null, String.valueOf(bm._mnpages.Get(i))) == page) ? View.VISIBLE : View.GONE);
		}
		if (prev != null) post(prev, "b4xpage_disappear");
		post(page, "b4xpage_appear");
	}

	private static void post(Object page, String event) {
		BA.handler.post(() -> pageBA(page).raiseEvent(null, event));
	}

	private static Object top() {
		return stack.isEmpty() ? null : pages.get(stack.get(stack.size() - 1));
	}

	// main forwards Activity_Resume / Activity_Pause to the shown page.
	public static void _activity_resume() {
		if (top() != null) post(top(), "b4xpage_resume");
	}

	public static void _activity_pause(boolean userClosed) {
		if (top() != null) pageBA(top()).raiseEvent(null, "b4xpage_pause");
	}

	// main forwards the back key here; returns true when handled (always, for the back key).
	public static boolean _activity_keypress(int keyCode) throws Exception {
		if (keyCode != android.view.KeyEvent.KEYCODE_BACK || top() == null) return false;
		if (closing) return true;
		Object page = top();
		BA pba = pageBA(page);
		if (!pba.subExists("b4xpage_closerequest")) {
			closeTop();
			return true;
		}
		Object rs = pba.raiseEvent(null, "b4xpage_closerequest");
		closing = true;
		BA.ResumableSub waiter = new BA.ResumableSub() {
			@Override
			public void resume(BA b, Object[] result) throws Exception {
				closing = false;
				if (Boolean.TRUE.equals(result[0]) && top() == page) closeTop();
			}
		};
		Common.WaitFor("complete", pba, waiter, rs);
		return true;
	}

	private static void closeTop() throws Exception {
		if (stack.size() <= 1) {
			activity.finish();
			return;
		}
		Object page = top();
		stack.remove(stack.size() - 1);
		show(top(), page);
	}
}
