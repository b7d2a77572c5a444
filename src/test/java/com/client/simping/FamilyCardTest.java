/*
 * Drives the family-card register as an official would: logging in, fetching the card list,
 * searching it, adding cards and members, recording a mutation and editing a member. Every test
 * begins with openRegister, because the register is reached only after login has finished and the
 * main page is ready. The helpers check results in different ways: rows reads the list panels,
 * toast reads the latest toast, and official posts a GetData request at a chosen level to see what
 * another device would receive. otherPuts does the reverse and pushes records to the server as
 * another device.
 */
package com.client.simping;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FamilyCardTest extends AppTest {
	/** Logs in as the seeded official and opens the family-card register from the main page. */
	private p1a2 openRegister() throws Exception {
		show("pgPage2");
		show("P5");
		p5 p = page("P5");
		p._txt1.setText("kades");
		p._txt2.setText("sukamaju123");
		click(onScreen("btnlogin"));
		// The admin button is tapped only after the stored connection state reads online and
		// PageMain reads 0, so the register opens for a logged-in account.
		assertTrue(until(() -> "online".equals(stored("koneksi")), 5000));
		show("MainPage");
		assertTrue(until(() -> "0".equals(stored("PageMain")), 5000));
		click(mainPage()._btnadmin._mbase);
		return page("P1A2");
	}

	/**
	 * Turns each list item into one string, in list order. An empty list gives an empty result.
	 */
	private java.util.List<String> rows(b4a.example3.customlistview clv, int depth) {
		java.util.List<String> out = new java.util.ArrayList<>();
		for (int i = 0; i < clv._getsize(); i++) {
			anywheresoftware.b4a.objects.B4XViewWrapper p = clv._getpanel(i);
			// Each step takes child 0, so a depth of 2 reaches the panel's grandchild, where the
			// labels sit. A depth that stops at a level with no TextView children gives an empty
			// string for that row.
			for (int d = 0; d < depth; d++) p = p.GetView(0);
			StringBuilder s = new StringBuilder();
			for (int c = 0; c < p.getNumberOfViews(); c++)
				if (p.GetView(c).getObject() instanceof TextView t) s.append(t.getText()).append('|');
			out.add(s.toString());
		}
		return out;
	}

	@Test
	public void getListFromServerThenSearch() throws Exception {
		p1a2 p = openRegister();
		// Nothing is listed until lbgetkk is tapped.
		assertEquals(0, p._clv1._getsize());
		click(p._lbgetkk);
		idle(1100);
		assertEquals("Sedang meminta pembaharuan...", p._lbjudul.getText());
		// A second tap while the first request is still pending is refused with a toast and starts
		// nothing new.
		click(p._lbgetkk);
		toast("Sedang memproses perintah sebelumnya");
		assertTrue(until(() -> p._clv1._getsize() == 3, 20000));
		idle(1100);
		assertEquals("Daftar KK SUKAMAJU", p._lbjudul.getText());
		// Once the list has arrived, the button's tag is "ok" and the title names the village.
		assertEquals("ok", p._lbgetkk.getTag());
		assertEquals("[ASEP SUNANDAR|Jl. Raya Sukamaju No. 1 Rw.001 Rt.001|, DEDI KURNIAWAN|Kp. Cibeureum No. 7 Rw.001 Rt.002|, UJANG SUPRIATNA|Kp. Babakan No. 12 Rw.002 Rt.001|]",
				rows(p._clv1, 2).toString());
		p._txtcari._textfield.setText("ku");
		idle(200);
		// "ku" keeps all three cards.
		assertEquals(3, p._clv1._getsize());
		p._txtcari._textfield.setText("kUr");
		idle(200);
		// "kUr" leaves only the card whose name holds "KUR", so the search ignores case.
		assertEquals("[DEDI KURNIAWAN|Kp. Cibeureum No. 7 Rw.001 Rt.002|]", rows(p._clv1, 2).toString());
		p._txtcari._textfield.setText("");
		idle(200);
		// Clearing the search text brings back the full list.
		assertEquals(3, p._clv1._getsize());
		// as the higher official: a level-2 request (RT/RW 009) is answered with every card, a level-1 request is not;
		// the answer goes out through the server (to the level-3 devices of that RT/RW, as the upload marks it)
		for (String k : new String[]{"1", "2"}) {
			// Each pass builds a B4A Map from key/value pairs and hands it directly to
			// mx2._terimauser, with kredensial "1" on the first pass and "2" on the second.
			anywheresoftware.b4a.objects.collections.Map rq = new anywheresoftware.b4a.objects.collections.Map();
			rq.Initialize();
			for (Object[] kv : new Object[][]{{"jenis", "user"}, {"tugas", "AdminMintaDaftarKK"}, {"kredensial", k}, {"rt", "009"}, {"rw", "009"}})
				rq.Put(kv[0], kv[1]);
			mx2._terimauser(main.processBA, rq);
		}
		// Exactly one putkkdanpdd row in the local data table, so only one of the two requests
		// produced an upload.
		assertEquals("1", main._sql1.ExecQuerySingleResult2("SELECT COUNT(*) FROM data WHERE kredensial = ?", new String[]{"putkkdanpdd"}));
		// The upload must reach a level-3 query within 20 s, and it must carry both member names
		// and a NIK from the seeded cards.
		assertTrue(until(() -> official("3").contains("putkkdanpdd"), 20000));
		String got = official("3");
		assertTrue(got, got.contains("UJANG SUPRIATNA") && got.contains("DEDI KURNIAWAN") && got.contains("3204101402980007"));
	}

	/**
	 * The serv value sent in every server request of this class. The other test classes use the
	 * same value, so all of them address the same store.
	 */
	static final String SERV = "32.04.10.2001";

	/** What another official's device (level 2) gets from the server. */
	private String otherOfficial() { return official("2"); }

	/**
	 * Asks the server as a device of the given kredensial level at RT/RW 009 with a last cursor of
	 * "0", and returns the raw reply text.
	 */
	private String official(String kredensial) {
		try {
			return post("/data", m("parameter", "GetData", "isi", m("serv", SERV, "kredensial", kredensial, "rw", "009", "rt", "009", "kk", "3204100101109999", "last", "0")));
		} catch (Exception e) { throw new RuntimeException(e); }
	}

	/**
	 * Compares only the latest toast. A stale toast with the same text would also pass, which is
	 * why one test also counts toasts.
	 */
	private void toast(String text) { assertEquals(text, ShadowToast.getTextOfLatestToast()); }

	@Test
	public void createCardsWithMemberReachOtherDevices() throws Exception {
		p1a2 p = openRegister();
		click(p._btntambah._mbase);
		p1a2b2 b2 = page("P1A2B2");
		b2._txtnokk.setText("3204100101100009");
		b2._txtnamakk.setText("BUDI SANTOSO");
		b2._txtalamat.setText("Kp. Baru No. 3");
		b2._txtrt.setText("01");
		b2._txtrw.setText("004");
		click(onScreen("btninputanggota"));
		// "01" has two digits, and the RT must have exactly three.
		toast("Format RT harus 3 angka");
		b2._txtrt.setText("003");
		click(onScreen("btninputanggota"));
		p1a2b3 b3 = page("P1A2B3");
		idle(1100);
		// The member form opens in new-member mode, so its heading shows no card number.
		assertEquals("Anggota Baru", b3._lbkk.getText());
		b3._txtnik.setText("320410010109001");
		click(onScreen("btnsimpan"));
		// A 15-digit NIK is refused. The next line gives 16 digits, which passes.
		toast("N I K  belum sesuai");
		b3._txtnik.setText("3204100101090001");
		b3._txtnama.setText("BUDI SANTOSO");
		b3._txttempat.setText("GARUT");
		b3._txttgl.setText("31");
		b3._txtbln.setText("02");
		b3._txttahun.setText("1995");
		// Day 31 in month 02 is flagged in the date label as soon as the fields are filled, before
		// any save.
		assertEquals("Invalid format! DD/MM/YYYY", b3._lbdate.getText());
		click(onScreen("btnsimpan"));
		toast("Tanggal lahir invalid");
		b3._txttgl.setText("07");
		b3._txtbln.setText("08");
		assertEquals("07 August 1995", b3._lbdate.getText());
		click(onScreen("btnsimpan"));
		// The saved member shows in the card's own list with the head-of-family status.
		assertEquals("[3204100101090001|BUDI SANTOSO|Kepala Keluarga|]", rows(b2._clv1, 1).toString());
		click(onScreen("lbback"));
		// The register row joins the address, RW and RT as "address Rw.rw Rt.rt", using the values
		// typed above.
		assertEquals("[BUDI SANTOSO|Kp. Baru No. 3 Rw.004 Rt.003|]", rows(p._clv1, 2).toString());
		click(p._btntambah._mbase);
		b2._txtnokk.setText("3204100101100009");
		b2._txtnamakk.setText("SARI");
		b2._txtalamat.setText("Kp. Baru No. 4");
		b2._txtrt.setText("003");
		b2._txtrw.setText("004");
		click(onScreen("btninputanggota"));
		// Reusing a card number that is already stored is refused with a toast naming it.
		toast("No KK 3204100101100009 sudah terdata");
		b2._txtnokk.setText("3204100101100010");
		click(onScreen("btninputanggota"));
		click(onScreen("btnbatal"));
		// the system Back key leaves the form filled; a new number typed in it later is a new card, stored and sent
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		idle(200);
		click(p._btntambah._mbase);
		b2._txtnokk.setText("3204100101100011");
		click(onScreen("btninputanggota"));
		click(onScreen("btnbatal"));
		click(onScreen("lbback"));
		// Three cards are listed: the first card, the one whose member form was cancelled, and the
		// one entered after the Back key. Cancelling the member form keeps the card.
		assertEquals(3, p._clv1._getsize());
		assertTrue(until(() -> otherOfficial().contains("3204100101100010") && otherOfficial().contains("3204100101100011"), 20000));
		String got = otherOfficial();
		// The reply carries each record as an escaped JSON string, so the member's nik appears
		// with backslash-escaped quotes.
		assertTrue(got, got.contains("putkk") && got.contains("\\\"nik\\\":\\\"3204100101090001\\\""));
	}

	@Test
	public void cardFormChecksInOrder() throws Exception {
		p1a2 p = openRegister();
		click(p._btntambah._mbase);
		p1a2b2 b2 = page("P1A2B2");
		View add = onScreen("btninputanggota");
		// Each click reports only the first failing check, in this order: card number, name,
		// address, then the RW format.
		click(add);
		toast("No KK harus 16 angka");
		b2._txtnokk.setText("3204100101100009");
		click(add);
		toast("Nama belum di isi");
		b2._txtnamakk.setText("BUDI");
		click(add);
		toast("Alamat belum di isi");
		b2._txtalamat.setText("Kp. Baru");
		b2._txtrt.setText("003");
		// RT "003" passes, but RW "4" has one digit, so the RW check is the one that fails.
		b2._txtrw.setText("4");
		click(add);
		toast("Format RW harus 3 angka");
		click(onScreen("btnbatal"));
		// btnbatal empties the form and adds nothing to the register.
		assertEquals("", b2._txtnokk.getText());
		assertEquals(0, p._clv1._getsize());
	}

	@Test
	public void openVillageForm() throws Exception {
		p1a2 p = openRegister();
		// Waits up to 40 s for the type combo to hold three entries before one is chosen.
		assertTrue(until(() -> p._cmbjenis._cmbbox.getCount() == 3, 40000));
		assertEquals("Pendataan Warga", p._cmbjenis._cmbbox.getItemAtPosition(1));
		// Choosing entry 1 stores that entry's form address under LoadGForm and opens P7 with the
		// address loaded in its web view.
		p._cmbjenis._cmbbox.setSelection(1);
		idle(300);
		assertEquals("https://forms.example/sukamaju/pendataan", kvs("LoadGForm"));
		p7 w = page("P7");
		assertEquals("https://forms.example/sukamaju/pendataan", w._wviev.getObject().getUrl());
		click(w._btnback);
		// Leaving P7 resets the combo to entry 0 and shows the register again.
		assertEquals(0, p._cmbjenis._getselectedindex());
		assertTrue(((View) p._root.getObject()).isShown());
	}

	/**
	 * Builds one member record. Coded fields hold "index#label" pairs, and the pages show the
	 * label, so "3#Anak" is shown as Anak. tgl holds a millisecond tick as a string.
	 */
	private static java.util.Map<String, Object> person(String nik, String nama, String status) {
		return m("kk", "3204100101100009", "nik", nik, "nama", nama, "tempat", "GARUT", "tgl", "807753600000", "jenkel", "0#L",
				"gdarah", "1#A", "agama", "0#Islam", "setkawin", "1#Kawin", "pendidikan", "4#SLTA /Sederajat", "pekerjaan", "1#Wiraswasta",
				"statuskk", status, "ayah", "OMAN", "ibu", "ENOK", "mutasi", "0", "tik", "0");
	}

	private void otherPuts(String tugas, java.util.Map<String, Object> isi) throws Exception {
		// Appending System.nanoTime gives each upload its own idx, so repeated puts of the same
		// task stay distinct.
		String idx = tugas + System.nanoTime();
		// The outer entry is addressed to RT 003 / RW 004 with kredensial 3. Its inner isi wraps
		// the record with jenis mx2 and the task name.
		post("/data", m("parameter", "PutData", "isi", java.util.List.of(m("serv", SERV, "idx", idx, "kk", "3204100101100009", "rw", "004",
				"rt", "003", "kredensial", 3, "isi", m("idx", idx, "jenis", "mx2", "tugas", tugas, "isi", isi)))));
	}

	@Test
	public void openCardRecordMutationAndEditMember() throws Exception {
		openRegister();
		// Returning to the main page means the pushed records arrive while the register is closed.
		show("MainPage");
		otherPuts("putkk", m("serv", SERV, "kk", "3204100101100009", "nama", "BUDI SANTOSO", "alamat", "Kp. Baru No. 3", "rw", "004", "rt", "003",
				"status", "", "tik", "", "url", ""));
		otherPuts("putpenduduk", person("3204100101090001", "BUDI SANTOSO", "0#Kepala Keluarga"));
		otherPuts("putpenduduk", person("3204100101090002", "DODI", "3#Anak"));
		// The register is opened only once mx2._refreshp1a2 reaches 1, within 20 s of the three
		// pushes.
		assertTrue(until(() -> mx2._refreshp1a2 == 1, 20000));
		idle(200);
		click(mainPage()._btnadmin._mbase);
		p1a2 p = page("P1A2");
		click(p._clv1._getpanel(0));
		p1a2b1 b1 = page("P1A2B1");
		assertEquals("No KK : 3204100101100009", b1._lbnokk.getText());
		assertEquals("Kp. Baru No. 3 Rt003 Rw004", b1._lbalamat.getText());
		assertEquals("[3204100101090001|BUDI SANTOSO|Kepala Keluarga|, 3204100101090002|DODI|Anak|]", rows(b1._customlistview1, 1).toString());
		assertEquals("BUDI SANTOSO", b1._lbnama.getText());
		// The birth place is followed by the formatted birth tick taken from person's tgl.
		assertEquals("GARUT 07 August 1995", b1._lbtgl.getText());
		click(b1._customlistview1._getpanel(1));
		assertEquals("DODI", b1._lbnama.getText());
		// Tapping the second row switches the detail labels to that member.
		assertEquals("Anak", b1._lbstatuskk.getText());
		click(onScreen("btnmutasi"));
		View next = onScreen("btnlanjut");
		click(next);
		toast("Sebab mutasi penduduk belum dipilih");
		// Choosing reason index 2 is what later appears as "mutasi":"2" in the upload.
		b1._cbmutasi._cmbbox.setSelection(2);
		idle(200);
		click(next); // the member's tik "0" is no date
		toast("Tanggal Mutasi belum dipilih");
		click(b1._lbdialogtgl);
		click(onScreen("btndialogok")); // the day the picker shows: today
		java.util.Calendar c = java.util.Calendar.getInstance();
		// Calendar.set keeps the current milliseconds, so dividing by 1000 and multiplying back
		// clears them. For example, 1234567 becomes 1234000, which matches the picker's midnight.
		c.set(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH), 0, 0, 0);
		long today = c.getTimeInMillis() / 1000 * 1000;
		assertEquals(new java.text.SimpleDateFormat("dd MMM yyyy").format(new java.util.Date(today)), b1._lbdialogtgl.getText());
		click(next);
		toast("Mutasi akan ditambahkan");
		// The mutated member drops out of the card's list, leaving only the head.
		assertEquals("[3204100101090001|BUDI SANTOSO|Kepala Keluarga|]", rows(b1._customlistview1, 1).toString());
		String tik = "\\\"mutasi\\\":\\\"2\\\",\\\"tik\\\":\\\"" + today;
		assertTrue(until(() -> otherOfficial().contains(tik), 20000));
		click(onScreen("btnedit"));
		p1a2b3 b3 = page("P1A2B3");
		idle(1100);
		assertEquals("Edit KK :3204100101100009", b3._lbkk.getText());
		// The NIK cannot be changed while editing.
		assertFalse(b3._txtnik.getEnabled());
		// Day and month come back without a leading zero, rebuilt from the stored tick.
		assertEquals("7/8/1995", b3._txttgl.getText() + "/" + b3._txtbln.getText() + "/" + b3._txttahun.getText());
		assertEquals("Kepala Keluarga", b3._cbstatuskk._getselecteditem());
		b3._txtnama.setText("BUDI SANTOSA");
		click(onScreen("btnsimpan"));
		// Saving the edit updates the name in the card's member list.
		assertEquals("[3204100101090001|BUDI SANTOSA|Kepala Keluarga|]", rows(b1._customlistview1, 1).toString());
		// Adding a member after an edit must clear the previous member's fields.
		click(onScreen("btninputanggota"));
		idle(1100);
		assertEquals("Anggota Baru", b3._lbkk.getText());
		assertEquals("", b3._txtnama.getText());
	}
}
