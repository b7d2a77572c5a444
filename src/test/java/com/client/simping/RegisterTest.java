/*
 * Drives the registration on P4 against the local server and follows the connection state stored
 * under "koneksi", along with the info label on the account page. form and register press the
 * buttons in the order the page needs: first the account form, then the NIK with its village, then
 * consent on P7, then confirmation with btnlanjut. Each test checks the stored values through kvs
 * or stored, and reads the account page's panels and labels. The server's Reset answer tells
 * whether a user was really created.
 */
package com.client.simping;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register, the connection-status panel it drives and cancelling the wait. */
public class RegisterTest extends AppTest {
	/**
	 * Both pages are set by openRegister, so every test calls it before using them.
	 */
	private b4xpagepg2 p2;
	private p4 p4;

	/** Fills P4's first form (user, password twice, key) and presses Lanjut. */
	private void form(String user, String pwd, String pwd1, String key) throws Exception {
		p4._txtuser.setText(user);
		p4._txtpwd.setText(pwd);
		p4._txtpwd1.setText(pwd1);
		p4._txtkunci.setText(key);
		click(onScreen("btnregister"));
	}

	private void openRegister() throws Exception {
		click(onScreen("btn3")); // the bottom menu's account page
		p2 = page("pgPage2");
		assertTrue(p2._pn0.getVisible());
		click(onScreen("btnregister"));
		p4 = page("P4");
		// A non-empty question label shows that P4 loaded its key question.
		assertTrue(p4._lbpertanyaan.getText().length() > 0);
	}

	@Test
	public void registerGoesThroughCekServRegistrasiAndCekkkUntilOnline() throws Exception {
		idle(19000); // the device has asked for news before it has a village
		openRegister();
		form("warga1", "rahasia1", "rahasia1", "guru ngaji");
		// The NIK panel appears only after the account form passes its checks.
		assertTrue(p4._pnnik.getVisible());
		p4._txtnik.setText("3204105508780002");
		// The short idle lets the NIK lookup fill in the village and regency.
		idle(100);
		assertEquals("Kamu dilayani di..SUKAMAJU?", p4._lbkantordesa.getText());
		assertEquals("KABUPATEN BANDUNG", p4._cbkabupaten._getselecteditem());
		click(onScreen("btnregister")); // consent not given yet: the terms page opens
		p7 p7 = page("P7");
		assertEquals("no7", kvs("2show"));
		assertTrue(p7._btnsetuju.getVisible());
		click(onScreen("btnsetuju"));
		assertTrue(p4._cbsetuju.getChecked());
		assertTrue(p4._lbno.getObject().isShown()); // back on P4
		click(onScreen("btnregister"));
		assertEquals("3204105508780002", p4._lb2.getText());
		assertEquals("SUKAMAJU", p4._lb3.getText());
		click(onScreen("btnlanjut"));
		assertEquals("cekserv", kvs("koneksi"));
		assertEquals("Menunggu layanan SUKAMAJU tersedia", p2._lbinfo.getText());
		assertEquals("warga1", p2._lbuser.getText());
		// The info label moves through the server check, the registration and the office
		// connection, each within 15 s, before the profile form is set.
		assertTrue(until(() -> p2._lbinfo.getText().equals("Layanan Online tersedia di SUKAMAJU Mencoba registrasi..."), 15000));
		assertTrue(until(() -> p2._lbinfo.getText().equals("Menyambungkan ke Kantor \"SUKAMAJU"), 15000));
		assertTrue(until(() -> p2._formprofil, 15000));
		assertEquals("online", kvs("koneksi"));
		assertEquals("3204100101100001", kvs("kk"));
		assertEquals("SITI AMINAH", kvs("nama"));
		assertEquals("Warga SUKAMAJU", p2._lbstatususer.getText());
		click(mainPage()._bm._btn1); // the main page now serves the village, and the next news request brings its earlier news
		b4xmainpage mp = mainPage();
		assertTrue(until(() -> !mp._pnselamatdatang.getVisible() && ((android.view.View) mp._btnlayanan._mbase.getObject()).isEnabled(), 2000));
		assertTrue(until(() -> mp._customlistview1._getsize() == 2, 30000)); // the seeded news and agenda
		String q = p4._lbpertanyaan.getText();
		// The server's Reset reply for the new user contains the question that P4 showed.
		assertTrue(post("/user", java.util.Map.of("parameter", "Reset", "isi", "warga1")).contains(q));
	}

	@Test
	public void registerFormChecksItsFields() throws Exception {
		openRegister();
		// The checks run in order: a username that is too short, then passwords that differ, then
		// an empty key.
		form("warga", "rahasia1", "rahasia1", "guru");
		assertEquals("Isian kamu belum lengkap", ShadowToast.getTextOfLatestToast());
		assertEquals("*Username minimal 6 huruf", p4._lbno.getText());
		form("warga1", "rahasia1", "rahasia2", "guru");
		assertEquals("*Kata sandi harus sama", p4._lbno.getText());
		form("warga1", "rahasia1", "rahasia1", "");
		assertEquals("*Buat kunci sandi dulu", p4._lbno.getText());
		assertFalse(p4._pnnik.getVisible());
		form("warga1", "rahasia1", "rahasia1", "guru");
		p4._txtnik.setText("9904105508780002");
		// An unknown region code is reported as soon as the NIK is typed, and the region panel
		// stays hidden.
		assertEquals("Kode NIK tidak dikenali", ShadowToast.getTextOfLatestToast());
		assertFalse(p4._pnwilayah.getVisible());
		p4._txtnik.setText("320410550878");
		click(onScreen("btnregister"));
		// A NIK that is too short is caught only at confirmation, and nothing is stored as a
		// connection.
		assertEquals("Periksa NIK kamu", ShadowToast.getTextOfLatestToast());
		assertEquals("none", kvs("koneksi"));
		click(onScreen("lbkebijakan"));
		click(onScreen("btnbatal")); // the terms page's Batal leaves consent unticked
		assertFalse(p4._cbsetuju.getChecked());
		click(onScreen("lbback"));
		assertTrue(p4._pnreg.getVisible());
	}

	/** Fills the whole registration (consent given, the NIK's desa or the picked one) and confirms it. */
	private void register(String user, String nik, int desa) throws Exception {
		openRegister();
		form(user, "rahasia1", "rahasia1", "guru");
		p4._txtnik.setText(nik);
		// A desa above 0 picks that village entry by index in place of the one derived from the
		// NIK.
		if (desa > 0) {
			p4._cbdesa._cmbbox.setSelection(desa);
			idle(100);
		}
		// Consent is given only when the box is not already ticked, as on a second registration
		// within one test.
		if (!p4._cbsetuju.getChecked()) {
			click(onScreen("cbsetuju"));
			click(onScreen("btnsetuju"));
		}
		click(onScreen("btnregister"));
		click(onScreen("btnlanjut"));
	}

	@Test
	public void takenNikIsReportedAndOtherVillageWaitsUntilCancelled() throws Exception {
		register("pakkades", "3204101203750001", 0);
		// A taken NIK is reported by toast within 20 s, and the extra idle lets the account page
		// show its own message.
		assertTrue(until(() -> "N I K sudah digunakan".equals(ShadowToast.getTextOfLatestToast()), 20000));
		idle(1100);
		assertEquals("NIK sudah terdaftar", p2._lbinfo.getText()); // page3 "hapus" reaches pgPage2
		assertEquals("none", kvs("koneksi"));
		assertTrue(p2._pn0.getVisible());
		register("warga2", "3204102207800004", 1); // SUKARAME, a village without online service
		assertEquals("32.04.10.2002", kvs("serv"));
		idle(7000); // the server answers CekServ with "NO": the app keeps waiting
		assertTrue(until(() -> stored("koneksi").equals("cekserv"), 3000));
		assertTrue(p2._lbinfo.getText().contains("SUKARAME"));
		// Cancelling the wait clears the stored NIK; after another 7 s the connection is "none",
		// and the Reset reply carries parameter "0" for that user.
		click(onScreen("btnbatalserver"));
		assertTrue(p2._pn0.getVisible());
		assertEquals("", kvs("nik"));
		idle(7000);
		assertEquals("none", kvs("koneksi"));
		assertTrue(post("/user", java.util.Map.of("parameter", "Reset", "isi", "warga2")).contains("\"parameter\":\"0\""));
	}
}
