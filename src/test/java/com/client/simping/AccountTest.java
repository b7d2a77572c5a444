/*
 * Drives the account screens with real taps and typed text against the server that AppTest starts.
 * The checks look at toasts, key-value store entries and page fields. login opens the account page
 * from the bottom menu and submits the form. Each test then follows one flow: member card, photo
 * chooser, logout, password recovery, settings and deletion, server-fed shortcuts, and network
 * failure. Server answers come on background threads, so checks wait with until or toast instead
 * of asserting right after a click.
 */
package com.client.simping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import anywheresoftware.b4a.BA;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, recover the password, the profile and what it opens. */
public class AccountTest extends AppTest {
	private b4xpagepg2 p2;

	/**
	 * Finds the visible view by designer name; a name not on screen fails with a
	 * NullPointerException.
	 */
	private void type(String name, String text) {
		((android.widget.TextView) onScreen(name)).setText(text);
	}

	/** From pgPage2's start panel: Masuk, then the login form. */
	private void login(String user, String pwd) throws Exception {
		click(onScreen("btn3")); // the bottom menu's account page
		p2 = page("pgPage2");
		click(onScreen("btnlogin"));
		type("txt1", user);
		type("txt2", pwd);
		// Cleared so the wait below sees only a toast caused by this submit.
		ShadowToast.reset();
		click(onScreen("btnlogin"));
		// Holds when the profile form opened or any toast appeared, so a failed login also returns
		// and the caller checks which one happened.
		assertTrue(until(() -> p2._formprofil || ShadowToast.getTextOfLatestToast() != null, 3000));
	}

	/** Waits (for the server's answer) until that toast shows. */
	private void toast(String text) throws Exception {
		// Passes at once if the latest toast already has that text.
		assertTrue(text, until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 3000));
	}

	private String loginReply(String user, String pwd) throws Exception {
		// Asks the server directly, without the app, which password it now accepts; a successful
		// reply holds parameter 1.
		return post("/user", Map.of("parameter", "login", "user", user, "pwd", pwd));
	}

	@Test
	public void loginShowsProfileMembersAndMemberCard() throws Exception {
		login("kades", "salah");
		// A wrong password leaves koneksi at none.
		assertEquals("Gagal! Pastikan data kamu sudah benar", ShadowToast.getTextOfLatestToast());
		assertEquals("none", kvs("koneksi"));
		type("txt2", "sukamaju123");
		click(onScreen("btnlogin"));
		// Only the password is retyped; the user name from the first attempt is still in txt1.
		assertTrue(until(() -> p2._formprofil, 3000));
		assertEquals("online", kvs("koneksi"));
		assertEquals("Admin Server", p2._lbstatususer.getText());
		assertEquals("ASEP SUNANDAR", p2._btnmintakk._xlbl.getText());
		assertNotNull(onScreen("lblogout"));
		// the login queued DaftarKK: the sync sends it and the server's putdaftarkk fills the member list
		assertTrue(until(() -> p2._clv1._getsize() == 3, 30000));
		click(p2._btnmintakk._mbase);
		assertEquals("Mengirim permintaan data ...", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// A second tap while the request is pending gives no toast.
		click(p2._btnmintakk._mbase);
		assertNull(ShadowToast.getTextOfLatestToast());
		// Panel 1 is the second member; P9 shows its data, with the birthplace before the
		// day-month-year date.
		click(p2._clv1._getpanel(1));
		p9 p9 = page("P9");
		assertEquals("No KK 3204100101100001", p9._lbprofil.getText());
		assertEquals("SITI AMINAH", p9._lbnama.getText());
		assertEquals("P", p9._lblp.getText());
		assertEquals("Istri", p9._lbstatuskk.getText());
		assertEquals("O", p9._lbgdarah.getText());
		assertEquals("BANDUNG 18-08-1978", p9._lbtgl.getText());
		// Back returns to the profile, where the logout link is shown again.
		click(onScreen("lbback"));
		assertTrue(onScreen("lblogout").isShown());
	}

	@Test
	public void profilePhotoComesBackThroughTheContentChooser() throws Exception {
		login("kades", "sukamaju123");
		// A 400x300 picture, so the saved copy must keep the 4:3 ratio.
		File pic = new File(activity.getCacheDir(), "pick.png");
		try (FileOutputStream o = new FileOutputStream(pic)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		// The photo is saved under the logged-in NIK in the system folder.
		File saved = new File(mx._dirsistem, "3204101203750001.PNG");
		click(onScreen("btnfoto"));
		// Cancelling the chooser must not write any file.
		BA.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
		idle(200);
		assertFalse(saved.exists());
		click(onScreen("btnfoto"));
		org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, r.intent.getAction());
		// Answers the chooser with the picture's file uri, as a gallery would.
		BA.onActivityResult(r.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		idle(300);
		assertTrue(saved.exists());
		Bitmap b = android.graphics.BitmapFactory.decodeStream(new java.io.FileInputStream(saved));
		assertEquals(p2._immyprofil.getWidth(), b.getWidth(), 0); // resized to the view, aspect kept
		// 300/400 is 3/4, so the height is the view width times 3/4, with 1 pixel allowed for
		// rounding.
		assertEquals(p2._immyprofil.getWidth() * 3 / 4, b.getHeight(), 1);
	}

	@Test
	public void logoutAsksThenClearsTheAccount() throws Exception {
		login("kades", "sukamaju123");
		click(onScreen("lblogout"));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Keluar dari Layanan Online SUKAMAJU?", shadowOf(d).getMessage().toString());
		// The negative button cancels, so the account and the logout link stay.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(200);
		assertEquals("online", kvs("koneksi"));
		assertTrue(onScreen("lblogout").isShown());
		click(onScreen("lblogout"));
		// Confirming clears koneksi and nik and returns to the start panel pn0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(300);
		assertEquals("none", kvs("koneksi"));
		assertEquals("", kvs("nik"));
		assertTrue(p2._pn0.getVisible());
		assertNull(onScreen("lblogout"));
	}

	@Test
	public void recoverPasswordByQuestionThenLoginWithTheNewOne() throws Exception {
		click(onScreen("btn3")); // the bottom menu's account page
		click(onScreen("button2"));
		click(onScreen("btnlupa")); // P5's "Lupa kata sandi?"
		p6 p6 = page("P6");
		// Each radio button swaps the field label between NIK and user name.
		click(onScreen("rb2")); // the radio buttons' CheckedChange reaches p6
		assertEquals("N  I K", p6._lbrboption.getText());
		click(onScreen("rb1"));
		assertEquals("Username", p6._lbrboption.getText());
		// An empty field is refused with a toast before any request.
		click(p6._btnlupa._mbase);
		assertEquals("Masukkan NIK kamu", ShadowToast.getTextOfLatestToast());
		type("txt1", "orangasing");
		click(p6._btnlupa._mbase);
		toast("Data kamu tidak ditemukan");
		type("txt1", "kades");
		click(p6._btnlupa._mbase);
		assertTrue(until(() -> p6._pnpertanyaan.getVisible(), 3000));
		assertEquals("Siapa nama guru idolamu", p6._lbpertanyaan.getText());
		assertEquals("Jawab", p6._btnlupa._xlbl.getText());
		// Back from the question step returns to step 0 with the button label reset.
		click(onScreen("lbback")); // back to step 0, then ask again
		assertEquals("Lanjut", p6._btnlupa._xlbl.getText());
		assertFalse(p6._pnpertanyaan.getVisible());
		type("txt1", "kades");
		click(p6._btnlupa._mbase);
		assertTrue(until(() -> p6._pnpertanyaan.getVisible(), 3000));
		click(p6._btnlupa._mbase);
		assertEquals("Masukkan jawaban kamu", ShadowToast.getTextOfLatestToast());
		type("txtjawab", "bu ani");
		click(p6._btnlupa._mbase);
		toast("Jawaban kamu kurang tepat");
		type("txtjawab", "Pak Dadang");
		click(p6._btnlupa._mbase);
		assertTrue(until(() -> p6._pnreset.getVisible(), 3000));
		assertEquals("Okey... Sekarang buat sandi baru kamu", p6._lblupapassword.getText());
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null); // leave at the last step, open recovery again
		idle(200);
		click(onScreen("btnlupa"));
		type("txt1", "kades");
		click(p6._btnlupa._mbase); // the cleared form starts again at the first step
		assertTrue(until(() -> p6._pnpertanyaan.getVisible(), 3000));
		// The answer is accepted in lower case as well.
		type("txtjawab", "pak dadang");
		click(p6._btnlupa._mbase);
		assertTrue(until(() -> p6._pnreset.getVisible(), 3000));
		// Matching 5-character passwords are refused before any request.
		type("txtsandi1", "baru1");
		type("txtsandi2", "baru1");
		click(p6._btnlupa._mbase);
		assertEquals("Sandi minimal 6 karakter", ShadowToast.getTextOfLatestToast());
		type("txtsandi1", "sandibaru");
		type("txtsandi2", "sandibaru");
		// linkserv is saved and restored, so requests after the failure reach the test server
		// again.
		String link = starter._linkserv;
		starter._linkserv = "http://127.0.0.1:9"; // the network fails: the reset can be sent again
		click(p6._btnlupa._mbase);
		idle(1000);
		starter._linkserv = link;
		click(p6._btnlupa._mbase);
		toast("Sandi berhasil diperbaharui");
		// A successful reset returns to P5, recognized by its forgot link and password field.
		assertTrue(onScreen("btnlupa").isShown() && onScreen("txt2") != null); // P5
		show("pgPage2");
		click(onScreen("button3")); // opened again from the account page, recovery starts at its first step
		assertTrue(p6._pnrb.getVisible());
		assertEquals("Lanjut", p6._btnlupa._xlbl.getText());
		// The server now accepts only the new password.
		assertTrue(loginReply("kades", "sandibaru").contains("\"parameter\":\"1\""));
		assertFalse(loginReply("kades", "sukamaju123").contains("\"parameter\":\"1\""));
	}

	@Test
	public void settingsPolicyLinksAndDeleteAccount() throws Exception {
		login("kades", "sukamaju123");
		click(onScreen("lbshow7")); // the profile's privacy link loads the policy
		// When opened from the profile, the policy page has no agree button.
		assertEquals("https://app.example/page/kebijakan", shadowOf((WebView) onScreen("wviev")).getLastLoadedUrl());
		assertNull(onScreen("btnsetuju"));
		click(onScreen("btnback"));
		click(onScreen("lblanjutan"));
		// The settings page shows the app version.
		assertTrue(((android.widget.TextView) onScreen("lbver")).getText().toString().startsWith("Ver "));
		click(onScreen("lbsimping1"));
		assertEquals("https://app.example/page/android", shadowOf((WebView) onScreen("wviev")).getLastLoadedUrl());
		click(onScreen("btnback"));
		click(onScreen("lblanjutan"));
		click(onScreen("lbhapus1"));
		// A wrong password keeps the account: toast, and koneksi stays online.
		type("txtsandi", "salah");
		click(onScreen("btnhapus"));
		toast("Sandi kurang tepat");
		assertEquals("online", kvs("koneksi"));
		type("txtsandi", "sukamaju123");
		click(onScreen("btnhapus"));
		// stored is used because until's condition can't throw checked exceptions.
		assertTrue(until(() -> "none".equals(stored("koneksi")), 3000));
		idle(200);
		assertTrue(p2._pn0.getVisible() && onScreen("btnregister") != null);
		// After deletion the server refuses the old login.
		assertFalse(loginReply("kades", "sukamaju123").contains("\"parameter\":\"1\""));
	}

	@Test
	public void featureShortcutsFromTheServerOpenWebAndWhatsApp() throws Exception {
		login("kades", "sukamaju123");
		// The shortcuts list reaches the store from the server after login, so the test waits for
		// it.
		assertTrue(until(() -> stored("AndroidFitur").contains("Sukamaju"), 20000));
		click(onScreen("lbfitur"));
		p10 p10 = page("P10");
		// Three shortcuts: a web page, a chat with a number and a group link.
		assertEquals(3, p10._clv1._getsize());
		assertTrue(((android.widget.TextView) onScreen("xfiturlb")).getText().toString().endsWith("Cek DTKS"));
		click(p10._clv1._getpanel(0));
		assertEquals("https://cekbansos.kemensos.go.id/", shadowOf((WebView) onScreen("wviev")).getLastLoadedUrl());
		click(onScreen("btnback"));
		click(p10._clv1._getpanel(1));
		Intent wa = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://api.whatsapp.com/send?phone=6280000000000", wa.getDataString());
		click(onScreen("btnback"));
		assertTrue(onScreen("xfiturlb").isShown());
		click(p10._clv1._getpanel(2));
		assertEquals("https://chat.whatsapp.com/sukamaju", shadowOf(activity).getNextStartedActivity().getDataString());
		click(onScreen("btnback"));
		assertTrue(onScreen("xfiturlb").isShown()); // back on P10 as for the other shortcuts
		mx._put(main.processBA, "AndroidFitur", "[\"Ketua RT##wa\"]"); // a chat shortcut whose number was left empty opens nothing
		show("pgPage2");
		click(onScreen("lbfitur"));
		click(p10._clv1._getpanel(0));
		// Nothing is started, and the page stays open.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNotNull(onScreen("btnback"));
	}

	@Test
	public void loginAndDeleteReportANetworkFailure() throws Exception {
		login("kades", "sukamaju123");
		// With the server stopped, deletion reports a network error and keeps the account.
		server.stop();
		click(onScreen("lblanjutan"));
		click(onScreen("lbhapus2"));
		type("txtsandi", "sukamaju123");
		click(onScreen("btnhapus"));
		toast("Jaringan internet bermasalah");
		assertEquals("online", kvs("koneksi"));
		// Cancel hides the delete panel and clears the typed password.
		click(onScreen("btnbatal"));
		p8 p8 = page("P8");
		assertFalse(p8._pnhapus.getVisible());
		assertEquals("", p8._txtsandi.getText());
		click(onScreen("label4"));
		click(onScreen("lblogout"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(300);
		click(onScreen("btnlogin"));
		type("txt1", "kades");
		type("txt2", "sukamaju123");
		click(onScreen("btnlogin"));
		// A login with no server shows its own network toast and stays logged out.
		toast("Gagal! Jaringanmu sedang tidak baik-baik saja");
		assertEquals("none", kvs("koneksi"));
		// Restarted on the same port, so the @After stop has a server to stop.
		server = backend.Server.start(8790, java.nio.file.Files.createTempDirectory("server"));
	}
}
