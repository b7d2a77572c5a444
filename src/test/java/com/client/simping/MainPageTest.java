/*
 * Tests the main page: the offline welcome, the view after login with news and agenda, taps into
 * the other pages, refusal for residents, the update offer and install, the Back dialog, the
 * collapsing header and the bottom menu. find and text locate views by their layout name. login
 * goes through the account page, and publish posts items as another device would. Tests that need
 * server content publish first, log in, then wait on news until both lists have items. restart
 * rebuilds the activity so a test can check what a fresh start shows; pixel and noImage compare a
 * shown picture with the placeholder asset.
 */
package com.client.simping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import b4a.example3.customlistview;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainPageTest extends AppTest {
	static final String SERV = "32.04.10.2001";

	/**
	 * Depth-first search in pre-order. It returns the first view with that layout name, or null if
	 * there is none.
	 */
	static View find(View v, String name) {
		if (name.equals(LayoutBuilder.nameOf(v))) return v;
		if (v instanceof ViewGroup g)
			for (int i = 0; i < g.getChildCount(); i++) {
				View r = find(g.getChildAt(i), name);
				if (r != null) return r;
			}
		return null;
	}

	static String text(View root, String name) {
		// Fails with an exception if the name is missing or the view is not a TextView.
		return ((TextView) find(root, name)).getText().toString();
	}

	/** The user opens the account page from the bottom menu, logs in on P5 and goes home through the menu. */
	void login(String user, String pwd) throws Exception {
		click(mainPage()._bm._btn3);
		click(find((View) mainPage()._pgpage2._root.getObject(), "btnlogin"));
		p5 p = page("P5");
		p._txt1.setText(user);
		p._txt2.setText(pwd);
		click(find((View) p._root.getObject(), "btnlogin"));
		// Waits up to 5 s for a credential and an online state. Any exception from kvs counts as
		// not ready yet.
		assertTrue(until(() -> { try { return !kvs("kredensial").isEmpty() && kvs("koneksi").equals("online"); } catch (Exception e) { return false; } }, 5000));
		click(mainPage()._bm._btn1);
		// Back on the home tab, with one second for the page to settle.
		idle(1000);
	}

	/** Another device (an official) publishes a news item or an agenda item. */
	void publish(String idx, String judul, String url) throws Exception {
		// The idx prefix "ag" chooses an agenda item; any other prefix gives a news item. The two
		// kinds also differ in the form of tgl: a written date for agenda, a tick string for news.
		boolean ag = idx.startsWith("ag");
		post("/data", m("parameter", "publish", "isi", m("serv", SERV, "idx", idx, "kk", "1000", "rw", "1000", "rt", "1000", "kredensial",
				ag ? "agenda" : "berita", "isi", m("idx", idx, "serv", SERV, "judul", judul, "penerbit", "SUKAMAJU", "penulis", "ASEP", "pengirim",
						"kades", "isi", "teks", "jam", "10:00", "tgl", ag ? "21 December 2026" : "1797400000000", "tempat", "Lapangan", "tik",
						1797400000000L, "tglastik", "1797811200000", "url", url))));
	}

	void restart() throws Exception {
		// The old activity goes through pause, stop and destroy before a new one is built and set
		// up.
		controller.pause().stop().destroy();
		controller = org.robolectric.Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
		idle(500);
	}

	View item(customlistview clv, int i) {
		return (View) clv._getpanel(i).getObject();
	}

	/** The centre pixel of the picture an ImageView shows (0: none yet). */
	int pixel(View item, String name) {
		// Returns 0 when the ImageView has no drawable yet. A transparent black pixel also reads
		// as 0. For example, on a 100×60 bitmap the pixel at (50,30) is read.
		BitmapDrawable d = (BitmapDrawable) ((ImageView) find(item, name)).getDrawable();
		return d == null ? 0 : d.getBitmap().getPixel(d.getBitmap().getWidth() / 2, d.getBitmap().getHeight() / 2);
	}

	int noImage() throws Exception {
		// The centre pixel of the bundled noimage.jpg asset, used to recognise the placeholder.
		Bitmap b = android.graphics.BitmapFactory.decodeStream(activity.getAssets().open("noimage.jpg"));
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	boolean news() {
		// True only once both the news list and the agenda list have at least one item.
		return mainPage()._customlistview1._getsize() > 0 && mainPage()._clv2._getsize() > 0;
	}

	@Test
	public void offlineStartWelcomesAndLocksTheServices() throws Exception {
		b4xmainpage mp = mainPage();
		// Before any login the welcome panel is shown and panel2 is hidden.
		assertTrue(mp._pnselamatdatang.getVisible());
		assertFalse(mp._panel2.getVisible());
		assertEquals("Ver 1.0", mp._lbversi.getText());
		// Without an account, neither service button leaves the main page.
		click(mp._btnlayanan._mbase);
		click(mp._btnadmin._mbase);
		assertTrue(mp._root.getVisible());
		assertEquals(0, mp._customlistview1._getsize());
		// the sync runs from the start: its 4th tick asks the server for news (none for a device without a village)
		assertEquals("null", kvs("TimeNews"));
		idle(19000);
		assertEquals("0", kvs("TimeNews")); // its own cursor: a village joined later still gets its earlier news
		assertEquals(0, mp._customlistview1._getsize());
	}

	@Test
	public void loginShowsTheVillageWithItsNewsAndAgenda() throws Exception {
		publish("ag1797400000000", "Posyandu Balita", "#agenda1.jpg");
		publish("br1797400000000", "Foto Hilang", "hilang.jpg");
		login("kades", "sukamaju123");
		b4xmainpage mp = mainPage();
		assertTrue(mp._root.getVisible());
		assertFalse(mp._pnselamatdatang.getVisible());
		assertTrue(mp._panel2.getVisible());
		assertEquals("Layanan Online SUKAMAJU", mp._lbdesa.getText());
		assertTrue(mp._btnadmin._mbase.getEnabled() && ((View) mp._btnlayanan._mbase.getObject()).isEnabled());
		assertTrue(until(this::news, 25000));
		idle(1500);
		// Three news items: the one just published first, a seeded one, and one titled Bottom
		// last.
		assertEquals(3, mp._customlistview1._getsize());
		View it = item(mp._customlistview1, 1);
		assertEquals("Kerja Bakti Bersih Desa", text(it, "xitemjudul"));
		assertEquals("SUKAMAJU", text(it, "xitempenerbit"));
		assertEquals(new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date(1797300000000L)), text(it, "xitemtgl"));
		assertTrue(until(() -> pixel(it, "xitemimg") != 0, 3000));
		// The loaded picture is kept in the cache folder under its file name.
		assertTrue(new java.io.File(mx._dircache, "berita1.jpg").exists());
		assertNotEquals(noImage(), pixel(it, "xitemimg"));
		assertEquals("Foto Hilang", text(item(mp._customlistview1, 0), "xitemjudul"));
		assertTrue(until(() -> pixel(item(mp._customlistview1, 0), "xitemimg") != 0, 3000));
		// An image the server does not have shows the placeholder.
		assertEquals(noImage(), pixel(item(mp._customlistview1, 0), "xitemimg"));
		assertEquals("Bottom", text(item(mp._customlistview1, 2), "xitemjudul"));
		assertEquals(3, mp._clv2._getsize());
		assertEquals("Posyandu Balita", text(item(mp._clv2, 0), "itemlb1"));
		assertEquals("Musyawarah Desa", text(item(mp._clv2, 1), "itemlb1"));
		assertEquals("Balai Desa Sukamaju", text(item(mp._clv2, 1), "itemlb4"));
		// The last agenda entry is a link to the full agenda list, not an item.
		assertEquals("Lihat Semua Agenda", text(item(mp._clv2, 2), "xnextlb"));
		assertEquals(noImage(), pixel(item(mp._customlistview1, 2), "xitemimg"));
		assertTrue(until(() -> pixel(item(mp._clv2, 0), "xcardimg") != 0, 3000));
		// The agenda picture named with a leading '#' still loads and differs from the
		// placeholder.
		assertNotEquals(noImage(), pixel(item(mp._clv2, 0), "xcardimg"));
	}

	@Test
	public void tapsOnHomeOpenNewsAgendaServicesAndAdmin() throws Exception {
		publish("ag1797400000000", "Posyandu Balita", "agenda1.jpg");
		login("kades", "sukamaju123");
		b4xmainpage mp = mainPage();
		assertTrue(until(this::news, 25000));
		idle(1500);
		click(item(mp._customlistview1, 0));
		assertTrue(mp._pgber1ta._root.getVisible());
		assertEquals("Kerja Bakti Bersih Desa", ((b4xmainpage._dberita) mp._pgber1ta._valberita).judul);
		click(mp._bm._btn1);
		click(item(mp._clv2, 1));
		assertTrue(mp._pgp1b1a1._root.getVisible());
		assertEquals("Musyawarah Desa", ((b4xmainpage._dagenda) mx._myvalue).judul);
		// Each pair is a view to tap and the page object whose _root must then be visible. The
		// test goes home through the bottom menu before each tap.
		for (Object[] t : new Object[][] {{item(mp._clv2, 2), mp._pgp1b1}, {mp._btnagenda._mbase, mp._pgp1b1}, {mp._btnlayanan._mbase, mp._pgp1a1},
				{mp._btnadmin._mbase, mp._pgp1a2}}) {
			click(mp._bm._btn1);
			click(t[0]);
			// The page classes differ, so the public _root field is read by reflection.
			assertTrue(((anywheresoftware.b4a.objects.B4XViewWrapper) t[1].getClass().getField("_root").get(t[1])).getVisible());
		}
	}

	@Test
	public void residentIsRefusedTheAdminPage() throws Exception {
		String nik = "3204102207800004";
		// Registers a resident account with kredensial "4" on the server before logging in with
		// it.
		post("/data", m("parameter", "registrasi", "nik", nik, "serv", SERV, "isi", m("serv", SERV, "kk", "100", "rw", "100", "rt", "100",
				"desa", "SUKAMAJU", "user", "dedi", "pwd", "dedi123", "tanya", "Siapa", "kunci", "x", "nik", nik, "nama", "", "kredensial", "4")));
		login("dedi", "dedi123");
		assertFalse(mainPage()._btnadmin._mbase.getEnabled());
		// The name and village come back after the restart, so the login outlives the activity.
		restart();
		b4xmainpage mp = mainPage();
		assertEquals("Hai... dedi", mp._lbuser.getText());
		assertEquals("Layanan Online SUKAMAJU", mp._lbdesa.getText());
		click(mp._btnadmin._mbase);
		assertEquals("Maaf... Kamu belum dikenali sebagai admin", ShadowToast.getTextOfLatestToast());
		assertTrue(mp._root.getVisible());
		// IsInitialized is checked first because the admin page may never have been built.
		assertFalse(mp._pgp1a2._root.IsInitialized() && mp._pgp1a2._root.getVisible());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(200);
		// On this page the Back dialog is titled with the village text.
		assertEquals("Layanan Online SUKAMAJU", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void newerVersionOnTheServerIsOfferedAndInstalled() throws Exception {
		// Places a version info file and a small package file in the server's appupdate folder,
		// then restarts so the start-up check sees them.
		Path dir = Files.createDirectories(server.dataDir().resolve("appupdate"));
		Files.writeString(dir.resolve("Simping.inf"), "ver=1.1");
		Files.write(dir.resolve("Simping.apk"), new byte[] {'P', 'K', 3, 4});
		restart();
		b4xmainpage mp = mainPage();
		assertEquals("Update ke Ver 1.1", mp._lbversi.getText());
		assertTrue(mp._lbversi.getVisible());
		click(mp._lbversi);
		assertEquals("Mengunduh pembaharuan...", mp._lbversi.getText());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The download fails while external storage is not mounted, and the dialog explains why.
		assertEquals("Tidak dapat mengunduh pembaharuan. Pastikan HP kamu tidak terhubung dengan USB.", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(200);
		// Confirming that dialog leads to a toast saying installation is not allowed yet.
		assertEquals("Install aplikasi belum diijinkan", ShadowToast.getTextOfLatestToast());
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		click(mp._lbversi);
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Harap ijinkan untuk melakukan instalasi pembaharuan.", shadowOf(d).getMessage().toString());
		// Once storage is mounted, the app asks for install permission and then opens the
		// unknown-sources settings screen.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(200);
		assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(activity).getNextStartedActivity().getAction());
		shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
		// Granting the permission and resuming makes the app start the installer.
		controller.pause().resume();
		assertTrue(until(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null, 3000));
		Intent i = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", i.getType());
		// The installer's file holds exactly the bytes the server offered.
		assertArrayEquals(new byte[] {'P', 'K', 3, 4}, Files.readAllBytes(Path.of(i.getData().getPath())));
	}

	@Test
	public void backKeyAsksBeforeClosing() throws Exception {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(200);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Tutup Aplikasi?", shadowOf(d).getMessage().toString());
		assertEquals("Simping", shadowOf(d).getTitle().toString());
		// The negative button keeps the app open; the positive one on the second dialog finishes
		// the activity.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(200);
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(200);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(200);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void scrollingTheNewsCollapsesTheHeader() throws Exception {
		// Four extra news items, i = 2 to 5, with idx values differing in the last digit, make the
		// list long enough to scroll.
		for (int i = 2; i < 6; i++) publish("br179740000000" + i, "Berita " + i, "berita1.jpg");
		login("kades", "sukamaju123");
		b4xmainpage mp = mainPage();
		assertTrue(until(this::news, 25000));
		idle(1500);
		View top = (View) mp._pnltop.getObject(), sv = (View) mp._customlistview1._sv.getObject();
		assertEquals(120, top.getHeight());
		for (int y : new int[] {30, 60, 90, 120, 150, 180, 240, 300}) {
			sv.scrollTo(0, y);
			idle(100);
		}
		// Scrolling down in 30 px steps shrinks the header from 120 to a floor of 40, and the
		// list's top follows the header edge.
		assertEquals(40, top.getHeight());
		assertEquals(40, sv.getTop());
		sv.scrollTo(0, 270);
		idle(100);
		// Scrolling back by 30 px from 300 to 270 restores only 10 px of header height.
		assertEquals(50, top.getHeight());
		for (int y = 240; y >= 0; y -= 30) {
			sv.scrollTo(0, y);
			idle(100);
		}
		// Scrolling back to the top restores the full 120.
		assertEquals(120, top.getHeight());
	}

	@Test
	public void bottomMenuSwitchesPagesAndCarriesTheLoadingIndicator() throws Exception {
		b4xmainpage mp = mainPage();
		bottommenu bm = mp._bm;
		View bar = (View) bm._btmmenu.getObject();
		click(bm._btn2);
		assertTrue(mp._pgpage1._root.getVisible() && bar.isShown());
		assertEquals(0xFFFFFFFF, bm._btn2lbl.getObject().getCurrentTextColor());
		// The chosen tab's label turns white, and the others keep the other colour.
		assertEquals(0xff8fd292, bm._btn1lbl.getObject().getCurrentTextColor());
		click(bm._btn3);
		assertTrue(mp._pgpage2._root.getVisible() && bar.isShown());
		assertEquals(0xFFFFFFFF, bm._btn3lbl.getObject().getCurrentTextColor());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(200);
		assertEquals("Tutup Aplikasi?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		click(find((View) mp._pgpage2._root.getObject(), "btnlogin"));
		// The login page hides the bottom bar.
		assertFalse(bar.isShown());
		p5 p = page("P5");
		p._txt1.setText("kades");
		p._txt2.setText("salah");
		View wheel = ((ViewGroup) bm._b4xloading._mbase.getObject()).getChildAt(0);
		// Pressed directly with performClick and checked at once, while the login reply with the
		// wrong password is still pending.
		find((View) p._root.getObject(), "btnlogin").performClick();
		assertTrue(wheel.isShown());
		// The loading wheel must disappear within 3 s, once the refused login returns.
		assertTrue(until(() -> !wheel.isShown(), 3000));
		click(find((View) p._root.getObject(), "lbback"));
		click(bm._btn1);
		// Going home restores the bar and marks the first tab.
		assertTrue(mp._root.getVisible() && bar.isShown());
		assertEquals(0xFFFFFFFF, bm._btn1lbl.getObject().getCurrentTextColor());
	}
}
