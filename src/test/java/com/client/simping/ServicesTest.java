/*
 * Drives the residents' services pages end to end in Robolectric against the local test server.
 * Each test logs in through P5, opens the P1A1 hub from the main page, fills a form, answers the
 * app's file chooser with pick and submits. Results are then checked in three places: the hub's
 * list rows and strip colours read by rows, the local queue table data read by queued, and what
 * the server returns to a level-2 poller through officialInbox. sendFromDevice acts as a second
 * device that posts items straight to the server, so the hub only shows them after a sync. Every
 * wait goes through until, so the sync loop's timing bounds each check.
 */
package com.client.simping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Residents' services: request list, opening a request, letters, proposals, news and events. */
public class ServicesTest extends AppTest {
	/**
	 * SERV goes out as the serv key of every server call. KK is the family card of the resident
	 * registered in login: a sent letter's isi.kk must equal it, and sendFromDevice files its
	 * items under it.
	 */
	static final String SERV = "32.04.10.2001", KK = "3204100101100002";
	/**
	 * Packed colour ints, compared with the getColor value of a row's status strip. There is one
	 * for each status word the hub shows.
	 */
	static final int PENDING = -11847180, TERKIRIM = -771612, PROSES = -537826, SELESEI = -13665749, PERBAIKAN = -415169, DITOLAK = -65521;

	/** Logs in through P5 (reached from pgPage2); the resident DEDI is registered first as P4 and the sync would. */
	void login(String user, String pwd) throws Exception {
		// The kades account is expected to exist on the server already, so only other users are
		// registered here: registrasi creates the account at kredensial 4 on a fixed NIK, then
		// cekkk is posted for that NIK with tik 0.
		if (!user.equals("kades")) {
			post("/data", m("parameter", "registrasi", "nik", "3204102207800004", "serv", SERV, "isi", m("serv", SERV, "kk", "100", "rw", "100",
					"rt", "100", "desa", "SUKAMAJU", "user", user, "pwd", pwd, "tanya", "Siapa", "kunci", "x", "nik", "3204102207800004", "nama", "", "kredensial", "4")));
			post("/user", m("parameter", "cekkk", "nik", "3204102207800004", "tik", "0"));
		}
		show("pgPage2");
		show("P5");
		p5 p = page("P5");
		p._txt1.setText(user);
		p._txt2.setText(pwd);
		click(onScreen("btnlogin"));
		// A successful login is seen only through the stored koneksi value turning online. If that
		// doesn't happen within 5 seconds, the test fails here.
		assertTrue(until(() -> "online".equals(stored("koneksi")), 5000));
		show("MainPage");
		// Runs the looper for 1200 ms so work started by showing MainPage finishes before the
		// caller's first click.
		idle(1200);
	}

	/** The view with that designer name under a wrapper's view (shown or not). */
	static android.view.View viewOf(Object root, String name) {
		// The wrapper's native object must be a View, or the cast throws. The search below also
		// covers views that are not on screen.
		return find((android.view.View) ((anywheresoftware.b4a.AbsObjectWrapper<?>) root).getObject(), name);
	}

	/**
	 * Depth-first, pre-order search over designer names. With duplicate names, the first match in
	 * child order wins. It returns null when nothing matches, including a non-group view whose own
	 * name differs.
	 */
	static android.view.View find(android.view.View v, String name) {
		if (name.equals(anywheresoftware.b4a.keywords.LayoutBuilder.nameOf(v))) return v;
		if (v instanceof android.view.ViewGroup g)
			for (int i = 0; i < g.getChildCount(); i++) {
				android.view.View r = find(g.getChildAt(i), name);
				if (r != null) return r;
			}
		return null;
	}

	/** From the main page to the services hub. */
	p1a1 hub() throws Exception {
		// The hub is opened by clicking the services button's base panel and is then fetched as
		// the P1A1 page object.
		click(mainPage()._btnlayanan._mbase);
		return page("P1A1");
	}

	/** The user picks a file in the content chooser the app opened (null: the chooser is cancelled). */
	void pick(String mime, byte[] data) throws Exception {
		// Takes the next activity the app started for a result, which must be the chooser. The
		// intent it wraps in EXTRA_INTENT carries the MIME type being checked.
		org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
		Intent get = r.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(mime, get.getType());
		// nanoTime gives every pick its own URI, so repeated picks in one test never share a
		// registered stream.
		Uri u = Uri.parse("content://picker/f" + System.nanoTime());
		if (data != null) shadowOf(activity.getContentResolver()).registerInputStream(u, new ByteArrayInputStream(data));
		// The result goes straight to B4A with the chooser's request code. Null data means
		// RESULT_CANCELED with no intent; otherwise RESULT_OK with the URI.
		BA.onActivityResult(r.requestCode, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data == null ? null : new Intent().setData(u));
		idle(200);
	}

	/**
	 * A minimal PDF body. The attachment test checks that the app's saved copy is byte-identical
	 * to it.
	 */
	static final byte[] PDF = "%PDF-1.4\n%%EOF\n".getBytes();

	/** P1A1's rows, each "pengirim|jenis|judul|status" with the colour of its status strip. */
	static Map<String, Object[]> rows(p1a1 hub) {
		// Keyed by the title in child view 3 and kept in list order. Each value holds three
		// things: children 1, 2 and 5 joined with "|" (sender, type, status), the colour of child
		// 0, and the row index, which tests pass to _getpanel to open the row. If two rows share a
		// title, the later one overwrites the earlier.
		Map<String, Object[]> out = new LinkedHashMap<>();
		for (int i = 0; i < hub._clv1._getsize(); i++) {
			B4XViewWrapper p = hub._clv1._getpanel(i).GetView(0);
			out.put(p.GetView(3).getText(), new Object[] {p.GetView(1).getText() + "|" + p.GetView(2).getText() + "|" + p.GetView(5).getText(), p.GetView(0).getColor(), i});
		}
		return out;
	}

	/** What the server hands an official (level 2, another family) who asks for news: the items by idx. */
	Map<String, JSONObject> officialInbox() throws Exception {
		// Asks as kredensial 2 from family card 3204100101100003 with last 0, so the reply covers
		// everything the server holds for that level since the start.
		JSONArray a = new JSONObject(post("/data", m("parameter", "GetData", "isi",
				m("serv", SERV, "kredensial", "2", "kk", "3204100101100003", "rt", "001", "rw", "002", "last", "0")))).getJSONArray("isi");
		Map<String, JSONObject> out = new LinkedHashMap<>();
		for (int i = 0; i < a.length(); i++) {
			// Each element of isi is itself a JSON string, so it is parsed a second time. A
			// repeated idx overwrites the earlier item.
			JSONObject o = new JSONObject(a.getString(i));
			out.put(o.optString("idx"), o);
		}
		return out;
	}

	/** The kredensial column of the queued rows in table data whose idx is like that (null: none). */
	static String queued(String like) {
		// group_concat joins the kredensial values of all matching rows with commas and gives null
		// when no row matches. For example, "3,image" means the form row plus its attachment row.
		return main._sql1.ExecQuerySingleResult2("SELECT group_concat(kredensial) FROM data WHERE idx LIKE ?", new String[] {like});
	}

	/**
	 * String.valueOf turns a missing toast into "null", so a failed assertEquals prints a readable
	 * value.
	 */
	String toast() { return String.valueOf(ShadowToast.getTextOfLatestToast()); }

	/**
	 * A letter goes pending in the hub and in the queue, is uploaded with its image, turns
	 * terkirim, and an official's poll then returns it with the sender, description, file name and
	 * family card.
	 */
	@Test
	public void letterRequestIsListedPendingThenSentAndReachesOfficials() throws Exception {
		login("dedi", "dedi123");
		p1a1 hub = hub();
		assertEquals("Layanan Online Desa SUKAMAJU", hub._lbselamat.getText());
		click(hub._btnsurat._mbase);
		p1a1b1 f = page("P1A1B1");
		f._cmbjenissurat._cmbbox.setSelection(2);
		idle(300);
		assertTrue(f._lbpenjelasan.getText().contains("Nama anak yang membutuhkan surat"));
		f._txtket.setText("untuk sekolah anak");
		click(onScreen("btnunggah"));
		// A 3000x1000 image is picked, and the stored copy is read back from the dikirim folder
		// under the name shown in the form's list.
		pick("image/*", jpg(3000, 1000));
		String name = (String) f._customlistview1._getvalue(0);
		byte[] b = Files.readAllBytes(java.nio.file.Paths.get(mx._dikirim, name));
		Bitmap saved = android.graphics.BitmapFactory.decodeByteArray(b, 0, b.length);
		// The saved image is 1500x500, half of each side, so the aspect ratio is kept.
		assertEquals(1500, saved.getWidth());
		assertEquals(500, saved.getHeight());
		onScreen("btnkirim").performClick();
		// Read right after sending, before the sync runs: the letter row is queued at kredensial 3
		// and its file as a separate image row.
		assertEquals("3,image", queued("%surat%"));
		assertTrue(until(() -> rows(hub).containsKey("Ket Tidak Mampu Orang Tua"), 2000));
		Object[] r = rows(hub).get("Ket Tidak Mampu Orang Tua");
		assertEquals("dedi|Surat Permohonan|pending", r[0]);
		// Before upload the row shows pending with the PENDING strip colour, and the form's file
		// list has already been emptied.
		assertEquals(PENDING, r[1]);
		assertEquals(0, f._customlistview1._getsize());
		assertTrue(until(() -> rows(hub).get("Ket Tidak Mampu Orang Tua")[0].toString().endsWith("terkirim"), 15000));
		assertEquals(TERKIRIM, rows(hub).get("Ket Tidak Mampu Orang Tua")[1]);
		assertTrue(until(() -> Files.exists(server.dataDir().resolve("image").resolve(name)), 6000));
		// Once both uploads succeed, the queue no longer holds any row like surat.
		assertNull(queued("%surat%"));
		JSONObject got = officialInbox().values().stream().filter(o -> o.optString("jenis").equals("surat")).findFirst().get();
		assertEquals("Ket Tidak Mampu Orang Tua", got.getString("judul"));
		assertEquals("terkirim", got.getString("status"));
		JSONObject isi = got.getJSONObject("isi");
		// uraian is the sender's user name, then " : ", then the typed description.
		assertEquals("dedi : untuk sekolah anak", isi.getString("uraian"));
		assertEquals(name, isi.getString("url"));
		assertEquals(KK, isi.getString("kk"));
	}

	/**
	 * An empty letter is refused. A cancelled chooser adds nothing. Four files are the limit for
	 * both buttons. Removing a file needs the dialog's positive button and also deletes the stored
	 * copy. Going back empties the form.
	 */
	@Test
	public void attachmentsAreCappedAndRemovedAndAnIncompleteLetterIsRefused() throws Exception {
		login("dedi", "dedi123");
		click(hub()._btnsurat._mbase);
		p1a1b1 f = page("P1A1B1");
		click(onScreen("btnkirim"));
		assertEquals("Keterangan dan file belum lengkap", toast());
		click(onScreen("btnpdf"));
		pick("application/pdf", null);
		assertEquals(0, f._customlistview1._getsize());
		click(onScreen("btnpdf"));
		pick("application/pdf", PDF);
		String pdf = (String) f._customlistview1._getvalue(0);
		// The stored PDF name is "surat", a digit run ending in 0, then ".pdf", and the content is
		// copied unchanged.
		assertTrue(pdf, pdf.matches("surat\\d+0\\.pdf"));
		assertArrayEquals(PDF, Files.readAllBytes(java.nio.file.Paths.get(mx._dikirim, pdf)));
		// Three images plus the PDF make four files. The next image upload is refused with a
		// toast, and the PDF button opens no chooser.
		for (int i = 0; i < 3; i++) {
			click(onScreen("btnunggah"));
			pick("image/*", jpg(40, 30));
		}
		click(onScreen("btnunggah"));
		assertEquals("Maksimal 4 dokumen", toast());
		click(onScreen("btnpdf"));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(4, f._customlistview1._getsize());
		click(viewOf(f._customlistview1._getpanel(0), "btnhapusclvitem"));
		android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog numbers files from 1. The neutral button leaves the list unchanged.
		assertEquals("Hapus file ke 1?", shadowOf(d).getMessage().toString());
		d.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(200);
		assertEquals(4, f._customlistview1._getsize());
		click(viewOf(f._customlistview1._getpanel(0), "btnhapusclvitem"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		idle(200);
		assertEquals(3, f._customlistview1._getsize());
		assertFalse(Files.exists(java.nio.file.Paths.get(mx._dikirim, pdf)));
		// The next toast is identical to the earlier one, so resetting proves it comes from this
		// click.
		ShadowToast.reset();
		// Three images but no description is still refused, and nothing is queued.
		click(onScreen("btnkirim"));
		assertEquals("Keterangan dan file belum lengkap", toast());
		assertNull(queued("%surat%"));
		click(onScreen("lbback"));
		assertEquals(0, f._customlistview1._getsize());
		assertNotNull(onScreen("lbselamat"));
		click(onScreen("lbback"));
		assertTrue(((android.view.View) mainPage()._root.getObject()).isShown());
	}

	/**
	 * Choosing entry 1 of cmbusul switches the form to complaint wording. A PDF alone is refused,
	 * and once text is added the item goes out as "usul" with the PDF as url.
	 */
	@Test
	public void complaintIsSentWithItsTypeAndNeedsAText() throws Exception {
		login("dedi", "dedi123");
		click(hub()._btnsaran._mbase);
		p1a1b2 f = page("P1A1B2");
		f._cmbusul._cmbbox.setSelection(1);
		idle(300);
		assertEquals("Tulis Aduan", f._lbjudul.getText());
		assertEquals("Unggah Aduan", f._btnkirim._xlbl.getText());
		assertTrue(f._lbpenjelasan.getText().contains("Lengkapi aduan"));
		click(onScreen("btnpdf"));
		pick("application/pdf", PDF);
		String pdf = (String) f._customlistview1._getvalue(0);
		click(f._btnkirim._mbase);
		assertEquals("Keterangan dan dokumen belum lengkap", toast());
		f._txtket.setText("Lampu jalan mati");
		click(f._btnkirim._mbase);
		// After a successful send the app is back on the hub, so the row is read from P1A1.
		p1a1 hub = page("P1A1");
		assertTrue(until(() -> rows(hub).containsKey("Aduan"), 2000));
		assertEquals("dedi|Saran & Aduan|pending", rows(hub).get("Aduan")[0]);
		assertTrue(until(() -> rows(hub).get("Aduan")[0].toString().endsWith("terkirim"), 15000));
		assertTrue(until(() -> Files.exists(server.dataDir().resolve("image").resolve(pdf)), 6000));
		JSONObject got = officialInbox().values().stream().filter(o -> o.optString("jenis").equals("usul")).findFirst().get();
		assertEquals("Aduan", got.getString("judul"));
		assertEquals("Lampu jalan mati", got.getJSONObject("isi").getString("uraian"));
		assertEquals(pdf, got.getJSONObject("isi").getString("url"));
	}

	/**
	 * An event needs an attachment. Its time, place and picked date reach the server, and the date
	 * travels as millis in tglastik. Switching cmbinfo to entry 1 sends a news item whose
	 * publisher is the village name.
	 */
	@Test
	public void eventAndNewsAreSubmittedForPublication() throws Exception {
		login("dedi", "dedi123");
		p1a1 hub = hub();
		click(hub._btnberita._mbase);
		p1a1b3 f = page("P1A1B3");
		assertTrue(f._pnagenda.getVisible());
		f._txtjudul.setText("Posyandu Balita");
		f._txtjam.setText("09:30 pagi");
		// Only the "09:30" part of the typed "09:30 pagi" is kept.
		assertEquals("09:30", f._txtjam.getText());
		f._txttempat.setText("Balai RW 01");
		click(onScreen("btndate"));
		assertTrue(f._pndate.getVisible());
		// The picker's month is zero-based, like GregorianCalendar's below. Both use the default
		// time zone, so t is the exact value expected in tglastik.
		f._as_datepicker1._picker.updateDate(2026, 11, 24);
		click(onScreen("btnok"));
		long t = new java.util.GregorianCalendar(2026, 11, 24).getTimeInMillis();
		assertEquals(anywheresoftware.b4a.keywords.DateTime.Date(t), f._lbdate.getText());
		assertTrue(f._btnajukan._mbase.getVisible());
		click(f._btnajukan._mbase);
		assertEquals("Belum dilengkapi dokumen", toast());
		click(f._btnunggah._mbase);
		pick("image/*", jpg(60, 40));
		String agendaImg = (String) f._customlistview1._getvalue(0);
		assertTrue(agendaImg.startsWith("agenda"));
		((android.view.View) f._btnajukan._mbase.getObject()).performClick();
		// The event row is queued at kredensial 4, with its picture as an image row.
		assertEquals("4,image", queued("%agenda%"));
		assertTrue(until(() -> rows(hub).containsKey("Posyandu Balita"), 2000));
		assertEquals("dedi|Agenda|pending", rows(hub).get("Posyandu Balita")[0]);
		click(hub._btnberita._mbase); // the next event, with no date picked, carries no date of the last one
		f._txtjudul.setText("Ronda Malam");
		click(f._btnunggah._mbase);
		pick("image/*", jpg(60, 40));
		click(f._btnajukan._mbase);
		click(hub._btnberita._mbase);
		f._cmbinfo._cmbbox.setSelection(1);
		idle(300);
		assertTrue(f._pnbrita.getVisible());
		assertEquals("Unggah Berita", f._btnajukan._xlbl.getText());
		f._txtjudulberita.setText("Jalan Desa Diperbaiki");
		f._txtisiberita.setText("Warga bergotong royong.");
		click(f._btnunggah._mbase);
		pick("image/*", jpg(60, 40));
		click(f._btnajukan._mbase);
		assertTrue(until(() -> rows(hub).containsKey("Jalan Desa Diperbaiki"), 2000));
		assertEquals("dedi|Berita|pending", rows(hub).get("Jalan Desa Diperbaiki")[0]);
		// All three items, the dated event, the undated event and the news item, must reach
		// terkirim.
		assertTrue(until(() -> rows(hub).values().stream().allMatch(r -> r[0].toString().endsWith("terkirim")), 15000));
		assertTrue(until(() -> Files.exists(server.dataDir().resolve("image").resolve(agendaImg)), 6000));
		Map<String, JSONObject> in = officialInbox();
		JSONObject ag = in.values().stream().filter(o -> o.optString("jenis").equals("agenda")).findFirst().get().getJSONObject("isi");
		assertEquals("Posyandu Balita|09:30|Balai RW 01|" + t + "|" + agendaImg, ag.getString("judul") + "|" + ag.getString("jam") + "|"
				+ ag.getString("tempat") + "|" + ag.getString("tglastik") + "|" + ag.getString("url"));
		assertEquals("", in.values().stream().filter(o -> o.optString("judul").equals("Ronda Malam")).findFirst().get().getJSONObject("isi").getString("tglastik"));
		JSONObject br = in.values().stream().filter(o -> o.optString("jenis").equals("berita")).findFirst().get().getJSONObject("isi");
		// penerbit holds the village name shown in the hub greeting.
		assertEquals("Jalan Desa Diperbaiki|Warga bergotong royong.|SUKAMAJU", br.getString("judul") + "|" + br.getString("isi") + "|" + br.getString("penerbit"));
	}

	/** Plays another device that sends service items for family KK through the server. */
	void sendFromDevice(String[]... items) throws Exception {
		// Each item is {idx, jenis, judul, status}. All are filed under family KK at RW 001 and RT
		// 002 with kredensial 3, and posted in one PutData batch.
		java.util.List<Object> rows = new java.util.ArrayList<>();
		// jam counts down from now, one per item, so no two items share a time and earlier items
		// carry the later time.
		long now = System.currentTimeMillis();
		for (String[] it : items) {
			Map<String, Object> l = m("idx", it[0], "kk", KK, "pengirim", "dedi", "jenis", it[1], "judul", it[2], "jam", String.valueOf(now--), "status", it[3],
					"isi", m("kk", KK, "rw", "001", "rt", "002", "judul", it[2], "uraian", "dedi : tolong", "isi", "Isi", "penerbit", "SUKAMAJU", "url", "berita1.jpg"));
			// The row's isi is the whole item serialised as a JSON string, the form the
			// officialInbox parse expects back.
			rows.add(m("serv", SERV, "idx", it[0], "kk", KK, "rw", "001", "rt", "002", "kredensial", "3", "isi", new JSONObject(l).toString()));
		}
		post("/data", m("parameter", "PutData", "isi", rows));
	}

	/**
	 * Six statuses sent from another device each get their own strip colour. Rows with selesei,
	 * ditolak or pending stay on the hub when clicked. A perbaikan request reopens its form, and a
	 * news item opens a page with a preview button.
	 */
	@Test
	public void answersShowEachStatusColourAndOnlyOpenRequestsOfTheFamilyOpen() throws Exception {
		login("dedi", "dedi123");
		p1a1 hub = hub();
		sendFromDevice(new String[] {"surat91", "surat", "Surat proses", "proses"}, new String[] {"usul92", "usul", "Usul perbaikan", "perbaikan"},
				new String[] {"surat93", "surat", "Surat selesei", "selesei"}, new String[] {"usul94", "usul", "Usul ditolak", "ditolak"},
				new String[] {"berita95", "berita", "Berita terkirim", "terkirim"}, new String[] {"surat96", "surat", "Surat pending", "pending"});
		// Up to 20 s are allowed because the items arrive only through the sync's polling.
		assertTrue(until(() -> hub._clv1._getsize() == 6, 20000));
		Map<String, Object[]> r = rows(hub);
		assertArrayEquals(new Object[] {PROSES, PERBAIKAN, SELESEI, DITOLAK, TERKIRIM, PENDING}, new Object[] {r.get("Surat proses")[1],
				r.get("Usul perbaikan")[1], r.get("Surat selesei")[1], r.get("Usul ditolak")[1], r.get("Berita terkirim")[1], r.get("Surat pending")[1]});
		assertEquals("dedi|Berita|terkirim", r.get("Berita terkirim")[0]);
		for (String closed : new String[] {"Surat selesei", "Usul ditolak", "Surat pending"}) {
			click(hub._clv1._getpanel((Integer) r.get(closed)[2]));
			assertNotNull(closed, onScreen("lbselamat"));
		}
		click(hub._clv1._getpanel((Integer) r.get("Usul perbaikan")[2]));
		assertEquals("Usul perbaikan", ((TextView) onScreen("lbjudul")).getText().toString());
		// The hub is shown again by name before the next row is clicked.
		show("P1A1");
		click(hub._clv1._getpanel((Integer) r.get("Berita terkirim")[2]));
		assertNotNull(onScreen("btnpreview"));
		assertEquals("Berita terkirim", ((TextView) onScreen("lbjudul")).getText().toString());
	}

	/**
	 * The kades account is not registered by login. The letter belongs to family KK, yet the
	 * official can open it and sees its title and type label.
	 */
	@Test
	public void anOfficialOpensARequestOfAnotherFamily() throws Exception {
		login("kades", "sukamaju123");
		p1a1 hub = hub();
		sendFromDevice(new String[] {"surat81", "surat", "Ket Domisili", "terkirim"});
		assertTrue(until(() -> rows(hub).containsKey("Ket Domisili"), 20000));
		click(hub._clv1._getpanel((Integer) rows(hub).get("Ket Domisili")[2]));
		assertEquals("Ket Domisili", ((TextView) onScreen("lbjudul")).getText().toString());
		assertEquals("Surat Permohonan", ((TextView) onScreen("lbjenis")).getText().toString());
	}
}
