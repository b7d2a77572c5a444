/*
 * Logs in, lets the sync run, and opens every page in IDS, checking each one with check. A page
 * passes when its root is visible and has children, when every view field is bound to a view
 * inside that root, and when no visible text or image lies off the screen. Pages that need context
 * get it first: the P1A2A detail pages get a _dlayanan in mx._myvalue, P1A2B1 gets a family holder
 * in mx._holderkk, and P9 is reached by tapping the first family row. Faults are gathered into one
 * list, so a single run reports every page. The test then counts the filled rows of the lists that
 * load items themselves.
 */
package com.client.simping;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PagesTest extends AppTest {
	static final String[] IDS = {"MainPage", "PgBerita", "P1A1", "P1A1B1", "P1A1B2", "P1A1B3", "P1B1", "P1B1A1", "P1A2", "P1A2A1",
			"P1A2A2", "P1A2A3", "P1A2B1", "P1A2B2", "P1A2B3", "P1A2A1Zoom", "pgPage1", "pgPage2", "P9", "P4", "P5", "P6", "P7", "P8", "P10"};

	@Test
	public void eachPageOpensWithAllItsViewsOnTheScreen() throws Exception {
		show("pgPage2");
		show("P5");
		p5 login = page("P5");
		login._txt1.setText("kades");
		login._txt2.setText("sukamaju123");
		click(onScreen("btnlogin"));
		// Login counts as finished once koneksi is stored as "online", within 10 s.
		assertTrue(until(() -> "online".equals(stored("koneksi")), 10000));
		idle(25000); // news, agenda and products arrive with the sync
		List<String> faults = new ArrayList<>();
		for (String id : IDS) {
			if (id.startsWith("P1A2A") && !id.endsWith("Zoom")) {
				p1a1._dlayanan d = new p1a1._dlayanan();
				d.Initialize();
				// An id ending in 1 gets a surat item, one ending in 2 a berita item, and any
				// other an agenda item.
				d.jenis = id.endsWith("1") ? "surat" : id.endsWith("2") ? "berita" : "agenda";
				d.status = "terkirim";
				d.tik = "1797300000000";
				mx._myvalue = d;
			}
			if (id.equals("P1A2B1")) {
				b4xmainpage._dkaka k = new b4xmainpage._dkaka();
				k.Initialize();
				k.serv = "32.04.10.2001";
				k.kk = "3204100101100001";
				mx._holderkk = k;
			}
			if (id.equals("P9")) click(((b4xpagepg2) page("pgPage2"))._clv1._getpanel(0)); // a family member's row opens P9
			else show(id);
			check(id, page(id), faults);
		}
		// Comparing with an empty list makes a failure print every fault at once.
		assertEquals(List.of(), faults);
		// the item layouts the pages load on their own start: news and agenda cards, products, family members,
		// features, agenda list, a resident's data
		b4xmainpage m = mainPage();
		assertEquals(List.of(2, 1, 2, 3, 3, 1, 3), List.of(filled(m._customlistview1), filled(m._clv2), filled(((b4xpagepg1) page("pgPage1"))._customlistview1),
				filled(((b4xpagepg2) page("pgPage2"))._clv1), filled(((p10) page("P10"))._clv1), filled(((p1b1) page("P1B1"))._clvp1b1),
				filled(((p1a2b1) page("P1A2B1"))._customlistview1)));
		assertEquals("3204101203750001", ((p9) page("P9"))._lbnik.getText());
	}

	/**
	 * Counts only rows whose panel already holds views, so a row whose item layout has not been
	 * loaded counts as empty, unlike _getsize.
	 */
	static int filled(b4a.example3.customlistview clv) {
		int n = 0;
		for (int i = 0; i < clv._getsize(); i++)
			if (clv._getpanel(i).getNumberOfViews() > 0) n++;
		return n;
	}

	// Declared but never used by the code, or bound only when its dialog opens (frmDialog, frmDialog2, frmDialog3).
	static final String UNBOUND = " MainPage._pnukur2 MainPage._imberita MainPage._imagenda PgBerita._label3 PgBerita._pnslider"
			+ " PgBerita._pnpenulis P1B1A1._label1 P1B1A1._panel1 P1A2._lbagenda P1A2._lbberita P1A2._lbsaran P1A2._lbsurat P1A2._pnadd"
			+ " P1A2._pnclv P1A2._pnjenis P1A2A3._pnkirim P1A2B1._lbukur P1A2B1._panel4 P1A2B2._lbukur P1A2B2._panel2 P1A2A1Zoom._pnoption"
			+ " pgPage1._lbkoneksi pgPage1._ivukur pgPage1._lbukur pgPage2._lbukur P1A2B1._cbmutasi P1A2B1._pndate P1A2B1._as_datepicker1"
			+ " P1A2B1._lb1 P1A2B1._lb2 P1A2B1._lbdialogtgl pgPage1._btnwame pgPage1._lbdharga pgPage1._lbddesk pgPage1._lbdjudul"
			+ " P4._lb1 P4._lb2 P4._lb3 P4._lb4 P4._lb5 P4._lb6 ";

	// The page's root is the one shown; every view field of the page holds a view of its own root; no text or image
	// lies off the 360x640 dp screen or under the bottom menu.
	void check(String id, Object page, List<String> faults) throws Exception {
		// The root is read through reflection from the page's public _root field.
		View root = (View) ((AbsObjectWrapper<?>) page.getClass().getField("_root").get(page)).getObject();
		if (root.getVisibility() != View.VISIBLE || ((ViewGroup) root).getChildCount() == 0) faults.add(id + " not shown");
		for (Field f : page.getClass().getFields()) {
			Object w = f.get(page);
			// A field whose type has a _mbase field is a custom view; its _mbase is checked in
			// place of the wrapper.
			boolean custom = List.of(f.getType().getFields()).stream().anyMatch(x -> x.getName().equals("_mbase"));
			if (f.getName().equals("_root") || !custom && !isView(f)) continue;
			if (custom && w != null) w = w.getClass().getField("_mbase").get(w);
			Object v = w == null ? null : ((AbsObjectWrapper<?>) w).getObjectOrNull();
			String n = id + "." + f.getName();
			// An unbound field is a fault unless UNBOUND lists it; a bound view is a fault only
			// when it is attached to the window and lies outside this page's root.
			if (v == null ? !UNBOUND.contains(" " + n + " ") : ((View) v).isAttachedToWindow() && !inside((View) v, root))
				faults.add(n + (v == null ? " unbound" : " bound to another page's view"));
		}
		View bar = onScreen("btmmenu");
		// With the bottom menu on screen, content must end by 512 dp; without it the whole 640 dp
		// height is allowed.
		bounds(id, root, bar == null ? 640 : 512, false, faults);
	}

	static boolean isView(Field f) {
		return anywheresoftware.b4a.objects.ViewWrapper.class.isAssignableFrom(f.getType()) || f.getType() == anywheresoftware.b4a.objects.B4XViewWrapper.class;
	}

	static boolean inside(View v, View root) {
		for (Object p = v; p instanceof View; p = ((View) p).getParent())
			if (p == root) return true;
		return false;
	}

	static void bounds(String id, View v, int limit, boolean scrolled, List<String> faults) {
		// An invisible view is skipped along with all its children.
		if (v.getVisibility() != View.VISIBLE) return;
		int[] l = new int[2];
		v.getLocationOnScreen(l);
		float d = v.getResources().getDisplayMetrics().density;
		// One pixel of rounding is allowed; the vertical test stops once any ancestor is a scroll
		// view, because content there can scroll into sight.
		if ((v instanceof TextView || v instanceof ImageView) && v.getWidth() > 0
				&& (l[0] < 0 || l[0] + v.getWidth() > 360 * d + 1 || !scrolled && l[1] + v.getHeight() > limit * d + 1))
			for (View p = v; ; p = (View) p.getParent())
				if (LayoutBuilder.nameOf(p) != null) { faults.add(id + " " + LayoutBuilder.nameOf(p) + " off the screen"); break; }
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bounds(id, ((ViewGroup) v).getChildAt(i), limit, scrolled || v instanceof ScrollView || v instanceof android.widget.HorizontalScrollView, faults);
	}
}
