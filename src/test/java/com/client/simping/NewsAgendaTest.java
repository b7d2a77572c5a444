/*
 * Checks what the sync brings in and how the pages show and share it. Content is the server's
 * seeded items plus anything added by publish and agenda before news() sets the village and waits
 * for the TimeNews cursor. Views are found by walking the tree with one predicate search, used by
 * named, textView and first. tap and swipe send touch events through the window's decor view, so
 * gesture handling runs as it would for a real finger.
 */
package com.client.simping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Products, news and agenda that GetNews brought from the server, on pgPage1, PgBerita, P1B1 and P1B1A1. */
public class NewsAgendaTest extends AppTest {
	static final String SERV = "32.04.10.2001";
	/**
	 * Milliseconds in one day: 24 × 60 × 60 × 1000.
	 */
	static final long DAY = 86400000L;

	@Test // products arriving while the catalogue is open fill it: name, producer, price, one slide per media
	public void productsReachTheOpenCatalogue() throws Exception {
		click(mainPage()._bm._btn2);
		b4xpagepg1 p = page("pgPage1");
		// Before the sync the catalogue is empty.
		assertEquals(0, p._customlistview1._getsize());
		news();
		// After the sync the newproduk key is cleared.
		assertEquals("", kvs("newproduk"));
		View gula = panel(p._customlistview1, 0), keripik = panel(p._customlistview1, 1);
		assertTrue(texts(gula).containsAll(List.of("Gula Aren", "Pak Oman", "Rp 30.000", "1/1")));
		assertTrue(texts(keripik).containsAll(List.of("Keripik Singkong", "KWT Melati", "Rp 15.000", "1/2")));
		// Shifting the colour right by 24 bits leaves the alpha byte. For example, 0x64xxxxxx
		// gives 100.
		assertEquals(100, ((ColorDrawable) named(gula, "produk1").getBackground()).getColor() >>> 24);
		assertTrue(until(() -> first(keripik, ImageView.class).getDrawable() != null, 3000));
	}

	@Test // WhatsApp label or a tap opens the details; Tutup just closes, the order button opens the WhatsApp chat
	public void productDetailsAndWhatsAppEnquiry() throws Exception {
		news();
		click(mainPage()._bm._btn2);
		b4xpagepg1 p = page("pgPage1");
		click(named(panel(p._customlistview1, 0), "lbwa"));
		assertEquals(List.of("Gula Aren", "Rp 30.000", "Gula aren asli Sukamaju, 1 kg."),
				List.of(p._lbdjudul.getText(), p._lbdharga.getText(), p._lbddesk.getText()));
		click(onScreen("btntutup"));
		// After btntutup the detail title is no longer on screen, and no other app was started.
		assertNull(onScreen("lbdjudul"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		click(panel(p._customlistview1, 1));
		assertEquals("Keripik Singkong", p._lbdjudul.getText());
		click(onScreen("btnwame"));
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// The order button opens a view intent to the WhatsApp send link. The text includes the
		// product code and name.
		assertTrue(i.getDataString().startsWith("https://api.whatsapp.com/send?phone=6280000000000&text=Hai+Bund..."));
		assertTrue(i.getData().getQueryParameter("text").contains("Kode    : pr1797320000000 \n\t\tProduk : Keripik Singkong\n"));
	}

	@Test // share first asks to pick a slide; a tapped image or video slide is shared from the cache as image/* or video/*
	public void shareTheChosenSlide() throws Exception {
		news();
		click(mainPage()._bm._btn2);
		idle(1200); // the page's timer reloads the list once for the products that arrived before it opened
		b4xpagepg1 p = page("pgPage1");
		ViewGroup root = (ViewGroup) p._root.getObject();
		View k = panel(p._customlistview1, 1);
		// Child count before sharing. The final check shows that no chooser or overlay view is
		// left behind.
		int views = root.getChildCount();
		click(named(k, "lbshare"));
		assertEquals("Ketuk untuk memilih media", ShadowToast.getTextOfLatestToast());
		int[] at = new int[2];
		k.getLocationInWindow(at);
		((View) p._customlistview1._sv.getObject()).scrollTo(0, at[1] - 100); // scrolled into view, slides tapped through the window
		idle(100);
		String[][] slides = {{"imagexxxproduk1.jpg", "image"}, {"videoxxxproduk1.mp4", "video"}};
		for (String[] s : slides) {
			tap(s[1].equals("image") ? first(k, ImageView.class) : textView(k, "\u25B6 video"));
			// xslider records the tapped slide as name#kind.
			assertEquals(s[0] + "#" + s[1], kvs("xslider"));
			// The chosen file must first be in the cache.
			assertTrue(until(() -> new File(mx._dircache, s[0]).exists(), 3000));
			click(named(k, "lbshare"));
			Intent i = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals(s[1] + "/*", i.getType());
			assertTrue(i.getData().toString().endsWith(s[0]));
			assertTrue(new File(p._provider._sharedfolder, s[0]).exists());
			if (s[1].equals("image")) swipe(first(k, ImageView.class)); // chooses nothing; the next tap chooses the video
			assertEquals(s[0] + "#" + s[1], kvs("xslider"));
		}
		assertTrue(texts(k).contains("2/2"));
		// The root has the same number of children as before, so the share left no view added.
		assertEquals(views, root.getChildCount());
	}

	@Test // a news item from the feed opens with its texts and downloaded image, shares its link, Back goes home
	public void readShareAndLeaveAnArticle() throws Exception {
		news();
		click(mainPage()._customlistview1._getpanel(0));
		pgberita b = page("PgBerita");
		// The article image is downloaded to the dikirim folder within 3 s.
		assertTrue(until(() -> new File(mx._dikirim, "berita1.jpg").exists(), 3000));
		idle(200);
		assertTrue(first((View) b._ximagesliderig1._mbase.getObject(), ImageView.class).getDrawable() instanceof BitmapDrawable);
		assertEquals("Penerbit:   SUKAMAJU|Penulis:   ASEP SUNANDAR", b._lbpenerbit.getText() + "|" + b._lbpenulis.getText());
		String when = new java.text.SimpleDateFormat("dd MMMM yyyy HH mm").format(new java.util.Date(1797300000000L));
		assertTrue(b._lbtgl.getText().toString().endsWith("   " + when));
		// The web view receives the article as HTML, with the title in h4 and line breaks turned
		// into br.
		String html = shadowOf(b._webview1.getObject()).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<h4>Kerja Bakti Bersih Desa</h4>") && html.contains("saluran air.<br>Terima kasih"));
		click(onScreen("btnshare"));
		Intent c = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		String link = ((Intent) c.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(link.startsWith("http://127.0.0.1:8790/32.04.10.2001/blog/="));
		// The shared link ends in Base64 after "/="; decoding it with backend.Server.decode must
		// give the article's idx.
		assertEquals("br1797300000000", backend.Server.decode(android.util.Base64.decode(link.substring(link.indexOf("/=") + 2), 0)));
		click(onScreen("lbback"));
		assertEquals(View.VISIBLE, ((View) mainPage()._root.getObject()).getVisibility());
	}

	@Test // a missing image shows noimage and is not stored, a PDF and a name outside the upload folder get no slide
	public void articleImagesThatCannotBeShown() throws Exception {
		publish("berita", Map.of("idx", "br1797400000000", "serv", SERV, "judul", "Edaran Pajak", "penerbit", "SUKAMAJU", "penulis",
				"ASEP SUNANDAR", "isi", "PBB", "tgl", 1797400000000L, "url", "berita1.jpg#hilang.jpg#edaran.pdf#../berita1.jpg"));
		news();
		click(mainPage()._customlistview1._getpanel(0));
		View s = (View) ((pgberita) page("PgBerita"))._ximagesliderig1._mbase.getObject();
		// Of the four names, only the two images count as slides: the counter reads 1/2.
		assertTrue(until(() -> texts(s).contains("1/2"), 3000));
		assertTrue(new File(mx._dikirim, "berita1.jpg").exists());
		// The image the server lacks is not stored.
		assertFalse(new File(mx._dikirim, "hilang.jpg").exists());
	}

	@Test // agenda listed latest date first; "Agenda terdekat" lists coming ones nearest first, past ones left out
	public void agendaListAndItsTwoOrders() throws Exception {
		long now = System.currentTimeMillis();
		// One agenda item is in the past, one far ahead and one tomorrow.
		agenda("ag1", "Posyandu Balita", now - 30 * DAY, "imagexxxproduk1.jpg");
		agenda("ag2", "Lomba Agustusan", now + 400 * DAY, "imagexxxproduk2.jpg");
		agenda("ag3", "Ronda Malam", now + DAY, "#3204102001desa2.png");
		news();
		click(onScreen("btnagenda"));
		p1b1 a = page("P1B1");
		View list = (View) a._clvp1b1._asview().getObject();
		// The default order is latest date first.
		assertTrue(inOrder(texts(list), "Lomba Agustusan", "Ronda Malam", "Posyandu Balita"));
		for (int i = 0; i < a._clvp1b1._getsize(); i++) {
			View item = panel(a._clvp1b1, i);
			// Every listed item's image must load within 3 s.
			assertTrue(until(() -> first(item, ImageView.class).getDrawable() != null, 3000));
		}
		// Sort option 1 lists coming items nearest first and leaves out past ones.
		a._cmburut._cmbbox.setSelection(1);
		idle(300);
		assertTrue(inOrder(texts(list), "Ronda Malam", "Lomba Agustusan"));
		assertFalse(texts(list).contains("Posyandu Balita"));
	}

	@Test // four village slides (the two served .png files downloaded, the missing ones noimage); the timer steps and rebuilds
	public void villageInfoSlideshow() throws Exception {
		// Setting serv alone is enough for the slideshow to load the village images.
		mx._put(main.processBA, "serv", SERV);
		click(onScreen("btnagenda"));
		View s = (View) ((p1b1) page("P1B1"))._ximagesliderig1._mbase.getObject();
		assertTrue(until(() -> texts(s).contains("1/4"), 3000));
		assertTrue(new File(mx._dirsistem, "3204102001desa2.png").exists());
		assertFalse(new File(mx._dirsistem, "desa3.jpg").exists());
		// About 4 s of idling moves the slideshow one step, from 1/4 to 2/4.
		idle(4000);
		assertTrue(texts(s).contains("2/4"));
		// Setting infodesa to "update" makes the next timer tick rebuild the slideshow from its
		// first slide.
		mx._put(main.processBA, "infodesa", "update");
		idle(4000);
		assertTrue(texts(s).contains("1/4"));
	}

	@Test // an agenda opens with its texts and images, the first zoomed in portrait; share it; Back returns to the list
	public void openAgendaDetailShareAndBack() throws Exception {
		news();
		click(onScreen("btnagenda"));
		click(panel(((p1b1) page("P1B1"))._clvp1b1, 0));
		p1b1a1 d = page("P1B1A1");
		assertEquals("Musyawarah Desa|20 December 2026 09:00|Balai Desa Sukamaju|kades",
				d._lbjudul.getText() + "|" + d._lbtgl.getText() + "|" + d._lbtempat.getText() + "|" + d._lbpengirim.getText());
		assertEquals(1, d._customlistview1._getsize());
		// The zoom view gets the first image within 3 s, in portrait orientation.
		assertTrue(until(() -> d._imzoom._iv.getDrawable() != null, 3000));
		BitmapDrawable z = (BitmapDrawable) d._imzoom._iv.getDrawable();
		assertTrue(z.getBitmap().getHeight() > z.getBitmap().getWidth());
		click(onScreen("btnshare"));
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals("image/*", i.getType());
		// Sharing offers the agenda's own image file.
		assertTrue(i.getData().toString().endsWith("agenda1.jpg"));
		click(onScreen("lbback"));
		assertEquals(View.VISIBLE, ((View) ((p1b1) page("P1B1"))._root.getObject()).getVisibility());
	}

	@Test // a shown file gone is reported; then an image the server lacks shows the placeholder and shares nothing
	public void agendaDetailWhenTheImageIsMissing() throws Exception {
		agenda("ag4", "Rapat RW", System.currentTimeMillis() + DAY, "hilang.jpg");
		news();
		click(onScreen("btnagenda"));
		p1b1 a = page("P1B1");
		p1b1a1 d = page("P1B1A1");
		// The list's order depends on the dates, so r finds the panel holding the new item and 1 -
		// r is the other one.
		int r = texts(panel(a._clvp1b1, 0)).contains("Rapat RW") ? 0 : 1;
		click(panel(a._clvp1b1, 1 - r));
		// The zoom tag names the file being shown.
		assertTrue(until(() -> "agenda1.jpg".equals(d._imzoom._tag), 3000));
		// Deleting the shown file before sharing makes share report it as missing.
		new File(mx._dikirim, "agenda1.jpg").delete();
		click(onScreen("btnshare"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("file tidak ditemukan", ShadowToast.getTextOfLatestToast());
		click(onScreen("lbback"));
		click(panel(a._clvp1b1, r));
		// For the image the server lacks, the tag is empty but a placeholder drawable is still
		// shown.
		assertTrue(until(() -> "".equals(d._imzoom._tag), 3000));
		assertNotNull(d._imzoom._iv.getDrawable());
		click(onScreen("btnshare"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("file tidak ditemukan", ShadowToast.getTextOfLatestToast()); // no new toast
		// The second share showed no toast: only one was shown in total.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	// The user's village is known (as after login): the sync's 4th tick (GetNews) brings news, agenda and products.
	private void news() throws Exception {
		// Setting serv makes the village known. The wait ends when TimeNews leaves "null", meaning
		// GetNews has run, within 25 s.
		mx._put(main.processBA, "serv", SERV);
		assertTrue(until(() -> !stored("TimeNews").equals("null"), 25000));
		idle(1200);
	}

	// Another device (an official) publishes an item, as KirimPublish does.
	private void publish(String kind, Map<String, Object> isi) throws Exception {
		// Wraps the item as a publish request, using the item's idx and the given kind as
		// kredensial.
		post("/data", Map.of("parameter", "publish", "isi", Map.of("serv", SERV, "idx", isi.get("idx"), "kredensial", kind, "isi", isi)));
	}

	private void agenda(String idx, String judul, long when, String url) throws Exception {
		// The agenda's tgl is "-"; its time is carried in tik as a number and in tglastik as a
		// string.
		publish("agenda", Map.of("idx", idx, "serv", SERV, "judul", judul, "pengirim", "kades", "jam", "19:00", "tgl", "-",
				"tempat", "Balai Desa", "tik", when, "tglastik", String.valueOf(when), "url", url));
	}

	private static View panel(b4a.example3.customlistview clv, int i) {
		return (View) clv._getpanel(i).getObject();
	}

	private static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView t) out.add(t.getText().toString());
		if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
		return out;
	}

	private static boolean inOrder(List<String> all, String... items) {
		// Each named item must be present and not after the next one. For example, with [A,B,C],
		// ("C","A") fails because index 2 > 0. A missing second item also fails, because -1 is
		// below any index.
		for (int i = 1; i < items.length; i++) if (all.indexOf(items[i - 1]) < 0 || all.indexOf(items[i - 1]) > all.indexOf(items[i])) return false;
		return true;
	}

	private static View named(View v, String name) {
		return find(v, x -> name.equals(anywheresoftware.b4a.keywords.LayoutBuilder.nameOf(x)));
	}

	private static View textView(View v, String text) {
		return find(v, x -> x instanceof TextView t && t.getText().toString().equals(text));
	}

	private static <T extends View> T first(View v, Class<T> c) {
		return c.cast(find(v, c::isInstance));
	}

	private static View find(View v, java.util.function.Predicate<View> p) {
		// Pre-order depth-first search that returns the first view matching the predicate, or
		// null.
		if (p.test(v)) return v;
		if (v instanceof ViewGroup g)
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), p);
				if (f != null) return f;
			}
		return null;
	}

	// a quick right-to-left swipe on a slide, then a pause
	private void swipe(View v) throws InterruptedException {
		// The x offsets 300, 200, 50 become a DOWN, a MOVE and an UP, moving right to left.
		touch(v, 300, 200, 50);
		idle(800);
	}

	// a user's tap on a view, through the window
	private void tap(View v) throws InterruptedException {
		// DOWN and UP both at offset 20 make a tap.
		touch(v, 20, 20);
		idle(200);
	}

	private void touch(View v, int... xs) {
		// Events are timed 20 ms apart, at the view's window position plus each x offset, 100 px
		// down. The first offset is DOWN, the last is UP, and any in between are MOVE.
		int[] at = new int[2];
		v.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xs.length; i++)
			activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
					: i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, at[0] + xs[i], at[1] + 100, 0));
	}
}
