/*
 * Runs the official's side of the village services flow end to end against the local server on
 * port 8790. A seeded official logs in, and a simulated resident posts a request row and its
 * images to the server. The app's sync brings the request into the hub list, and the detail pages
 * are checked for their texts, attachments, status changes and the answer they send out.
 * residentSends and residentGets stand in for the resident's device by posting to the same server
 * paths. queued counts the rows in the app's local data table, which holds sends until the server
 * accepts them. Every test starts with loginKades or openRequest, so the hub is open before any
 * request arrives.
 */
package com.client.simping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import anywheresoftware.b4a.BA;
import java.io.ByteArrayInputStream;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OfficialRequestsTest extends AppTest {
	/**
	 * Every simulated request and every query in this class carries these service and family
	 * codes, so the hub rows and the rows residentGets looks for match.
	 */
	static final String SERV = "32.04.10.2001", KK = "3204100101100002";

	/** Logs in as the seeded official (account page, Masuk, P5), then opens the services hub (P1A1). */
	p1a1 loginKades() throws Exception {
		show("pgPage2");
		click(onScreen("btnlogin"));
		p5 p = page("P5");
		p._txt1.setText("kades");
		p._txt2.setText("sukamaju123");
		click(onScreen("btnlogin"));
		// The login counts as done once the app stores kredensial "1"; waiting up to 5 s keeps the
		// next steps from running while the app is still logged out.
		assertTrue(until(() -> "1".equals(stored("kredensial")), 5000));
		show("MainPage");
		// The services button is polled for up to 3 s until it is enabled, so the click lands on
		// an active view.
		assertTrue(until(() -> ((android.view.View) mainPage()._btnlayanan._mbase.getObject()).isEnabled(), 3000));
		click(mainPage()._btnlayanan._mbase);
		return page("P1A1");
	}

	/** Plays the resident's device: uploads the files, then sends the request row as sinkdata's PutData does. */
	void residentSends(String idx, String jenis, Map<String, Object> isi, String... files) throws Exception {
		// For each file the upload map pairs "nameN" with a generated JPEG "imgN", so two files
		// give nama0, img0, nama1 and img1; with no files nothing is posted to /image.
		Map<String, Object> img = m();
		for (int i = 0; i < files.length; i++) {
			img.put("nama" + i, files[i]);
			img.put("img" + i, jpg(64, 48));
		}
		if (files.length > 0) post("/image", img);
		// putAll overwrites any kk, rw or rt the caller put in isi with the class's fixed values.
		isi.putAll(m("kk", KK, "rw", "001", "rt", "002"));
		// putIfAbsent keeps a url the caller gave, which lets a test list files the server never
		// received (for example "w1.jpg#w2.pdf#w3.jpg" with only two uploaded); otherwise the
		// uploaded names are joined with '#', and no files give an empty string.
		isi.putIfAbsent("url", String.join("#", files));
		Map<String, Object> rec = m("idx", idx, "kk", KK, "pengirim", "dedi", "jenis", jenis, "judul", "Judul " + idx,
				"jam", String.valueOf(System.currentTimeMillis()), "status", "terkirim", "isi", isi);
		// The record travels as a JSON string inside a one-element list; surat and usul are sent
		// with kredensial "3", berita and agenda with "4".
		post("/data", m("parameter", "PutData", "isi", java.util.List.of(m("serv", SERV, "idx", idx, "kk", KK, "rw", "001", "rt", "002",
				"kredensial", jenis.equals("surat") || jenis.equals("usul") ? "3" : "4", "isi", new org.json.JSONObject(rec).toString()))));
	}

	/** The resident's family device asks the server for its updates; returns the item idx with that status. */
	org.json.JSONObject residentGets(String idx, String status) throws Exception {
		// Asks as the family device (kredensial "4") with last "0"; each element of the returned
		// array is itself a JSON string and is parsed before it is matched.
		org.json.JSONArray a = new org.json.JSONObject(post("/data", m("parameter", "GetData", "isi",
				m("serv", SERV, "kredensial", "4", "rw", "001", "rt", "002", "kk", KK, "last", "0")))).getJSONArray("isi");
		for (int i = 0; i < a.length(); i++) {
			org.json.JSONObject o = new org.json.JSONObject(a.getString(i));
			if (idx.equals(o.optString("idx")) && status.equals(o.optString("status"))) return o;
		}
		// A missing item fails the test and shows the whole array that was received.
		throw new AssertionError(idx + " " + status + " not in " + a);
	}

	static String queued() {
		// The count comes back as text, so tests compare it with "0" once the sync has delivered
		// everything.
		return main._sql1.ExecQuerySingleResult("SELECT count(*) FROM data");
	}

	static int get(String path) throws Exception {
		// Only the HTTP status is read, for example 200 when the server holds the requested file.
		return ((java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:8790" + path).openConnection()).getResponseCode();
	}

	static String rowText(b4a.example3.customlistview clv, int row, int label) {
		// row and label are indices: the label is the child of the row panel's first view, so
		// callers pass 3 for a row's title and 5 for its status.
		return String.valueOf(((android.widget.TextView) clv._getpanel(row).GetView(0).GetView(label).getObject()).getText());
	}

	static boolean shows(anywheresoftware.b4a.objects.B4XViewWrapper root) {
		// The && skips getObject on an uninitialized wrapper, which then counts as not shown
		// instead of failing.
		return root.IsInitialized() && ((android.view.View) root.getObject()).isShown();
	}

	/** The user picks a file in the chooser the app opened. */
	void pick(byte[] data) throws Exception {
		// Takes the chooser request the app started and answers it with RESULT_OK through BA,
		// carrying a new content Uri (nanoTime keeps each one unique) that serves the given bytes;
		// idle(200) lets the app read the file.
		org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(activity).getNextStartedActivityForResult();
		Uri u = Uri.parse("content://picker/f" + System.nanoTime());
		shadowOf(activity.getContentResolver()).registerInputStream(u, new ByteArrayInputStream(data));
		BA.onActivityResult(req.requestCode, Activity.RESULT_OK, new Intent().setData(u));
		idle(200);
	}

	@Test
	public void requestIsProcessedWithEightAttachmentsAndReachesTheResident() throws Exception {
		p1a1 hub = loginKades();
		residentSends("surat1", "surat", m("uraian", "dedi : untuk modal"), "w1.jpg", "w2.jpg", "w3.jpg", "w4.jpg");
		// The request reaches the hub only through the app's sync, hence the 30 s limit.
		assertTrue(until(() -> hub._clv1._getsize() == 1, 30000));
		click(hub._clv1._getpanel(0));
		p1a2a1 pg = page("P1A2A1");
		idle(500);
		assertEquals("Surat Permohonan", pg._lbjenis.getText());
		assertEquals("dedi : untuk modal", pg._lbket.getText());
		assertEquals(4, pg._customlistview1._getsize());
		// Waits for the fourth thumbnail to load, which shows that all four uploaded attachments
		// were fetched.
		assertTrue(until(() -> ((android.widget.ImageView) pg._customlistview1._getpanel(3).GetView(0).GetView(0).getObject()).getDrawable() != null, 3000));
		// harmless mistake: the status is left unchanged
		pg._txttanggapan.setText("silakan datang");
		click(onScreen("btnkirim"));
		// Sending with the status unchanged only shows a toast, and the zero count proves nothing
		// was queued.
		assertEquals("Status belum diubah", ShadowToast.getTextOfLatestToast());
		assertEquals("0", queued());
		// the official attaches three images and a PDF: eight items, the chooser no longer opens
		for (int i = 0; i < 3; i++) {
			click(onScreen("btnimage"));
			pick(jpg(80, 60));
		}
		click(onScreen("btnpdf"));
		pick("%PDF-1.4".getBytes());
		// 4 received plus 3 images plus 1 PDF gives 8 rows, the most the page accepts.
		assertEquals(8, pg._customlistview1._getsize());
		click(onScreen("btnimage"));
		// At eight items tapping the image button starts no chooser, so no request is waiting.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		String eighth = (String) pg._customlistview1._getvalue(7);
		// The PDF's stored name must be "admin", then digits ending in 7, then ".pdf".
		assertTrue(eighth, eighth.matches("admin\\d+7\\.pdf"));
		// Status entry 1 reaches the resident as "proses".
		pg._cbstatus._cmbbox.setSelection(1);
		click(onScreen("btnkirim"));
		assertTrue(shows(hub._root));
		// the sync sends the answer and the files; the resident's family device receives it
		assertTrue(until(() -> queued().equals("0"), 20000));
		org.json.JSONObject ans = residentGets("surat1", "proses");
		// The official's reply is appended to the resident's text after "##" and the official's
		// user name.
		assertEquals("dedi : untuk modal##kades : silakan datang", ans.getJSONObject("isi").getString("uraian"));
		// The answer's url ends with the PDF name, and the server then serves that file.
		assertTrue(ans.getJSONObject("isi").getString("url").endsWith("#" + eighth));
		assertEquals(200, get("/image/" + eighth));
		// The hub row's status label (index 5) follows the change within 2 s.
		assertTrue(until(() -> "proses".equals(rowText(hub._clv1, 0, 5)), 2000));
	}

	/** Logs in, lets the resident's request arrive and opens it from the hub; returns the hub. */
	p1a1 openRequest(String idx, String jenis, Map<String, Object> isi, String... files) throws Exception {
		p1a1 hub = loginKades();
		residentSends(idx, jenis, isi, files);
		// Waits for at least one row and then opens the first; idle(500) lets the detail page fill
		// in.
		assertTrue(until(() -> hub._clv1._getsize() > 0, 30000));
		click(hub._clv1._getpanel(0));
		idle(500);
		return hub;
	}

	@Test
	public void attachmentsOpenInAViewerOrFullImageThatCanBeShared() throws Exception {
		// The url lists w3.jpg, but only w1.jpg and w2.pdf are uploaded, so the third row points
		// at a file the server lacks.
		openRequest("usul1", "usul", m("uraian", "dedi : jalan rusak", "url", "w1.jpg#w2.pdf#w3.jpg"), "w1.jpg", "w2.pdf");
		p1a2a1 pg = page("P1A2A1");
		assertEquals("Saran & Aduan", pg._lbjenis.getText());
		// The PDF has to be downloaded into mx._dikirim before it can be opened.
		assertTrue(until(() -> new java.io.File(mx._dikirim, "w2.pdf").exists(), 3000));
		click(pg._customlistview1._getpanel(1));
		Intent pdf = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pdf.getAction());
		assertEquals("application/pdf", pdf.getType());
		// The VIEW intent goes through the system chooser, and its data points at the downloaded
		// local file.
		assertEquals("com.android.internal.app.ResolverActivity", pdf.getComponent().getClassName());
		assertTrue(new java.io.File(pdf.getData().getPath()).exists());
		// an image opens full size (downloaded), can be shared, and Back returns to the request
		click(pg._customlistview1._getpanel(0));
		p1a2a1zoom z = page("P1A2A1Zoom");
		assertTrue(until(() -> z._imzoom._iv.getDrawable() != null, 3000));
		assertTrue(shows(z._root));
		click(onScreen("btnshare"));
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("image/*", share.getType());
		assertTrue(share.getData().getPath().endsWith("/w1.jpg"));
		click(onScreen("lbback"));
		assertTrue(shows(pg._root));
		// a file the server no longer has cannot be shared
		click(pg._customlistview1._getpanel(2));
		idle(500);
		click(onScreen("btnshare"));
		assertEquals("file tidak ditemukan", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void answerMadeWhileTheServerIsDownIsSentWhenItIsBack() throws Exception {
		openRequest("surat2", "surat", m("uraian", "dedi : KTP hilang"), "w1.jpg");
		p1a2a1 pg = page("P1A2A1");
		// The server is stopped before the answer is sent, so every send attempt fails.
		server.stop();
		pg._cbstatus._cmbbox.setSelection(2);
		click(onScreen("btnkirim"));
		// 13 s of failed sync leaves the answer's two rows in the local table.
		idle(13000);
		assertEquals("2", queued());
		// A fresh server on the same port with an empty temp directory lets the queued rows drain.
		server = backend.Server.start(8790, java.nio.file.Files.createTempDirectory("server"));
		assertTrue(until(() -> queued().equals("0"), 20000));
		// Status entry 2 reaches the resident as "selesei".
		residentGets("surat2", "selesei");
	}

	@Test
	public void requestWithoutAttachmentsOpens() throws Exception {
		// No files means no upload and an empty url, which gives zero attachment rows.
		openRequest("usul2", "usul", m("uraian", "dedi : lampu jalan mati"));
		p1a2a1 pg = page("P1A2A1");
		assertTrue(shows(pg._root));
		assertEquals("dedi : lampu jalan mati", pg._lbket.getText());
		assertEquals(0, pg._customlistview1._getsize());
	}

	/**
	 * Builds a news payload whose tgl is the current time in milliseconds as text.
	 */
	Map<String, Object> berita(String idx, String text) {
		return m("idx", idx, "judul", "Judul " + idx, "penerbit", "SUKAMAJU", "pengirim", "dedi",
				"isi", text, "tgl", String.valueOf(System.currentTimeMillis()));
	}

	/** Taps the hub row whose title is that text. */
	void openRow(p1a1 hub, String judul) throws Exception {
		// Matches on label 3 of each row and fails with the title when no row has it.
		for (int i = 0; i < hub._clv1._getsize(); i++)
			if (rowText(hub._clv1, i, 3).equals(judul)) {
				click(hub._clv1._getpanel(i));
				idle(500);
				return;
			}
		fail(judul);
	}

	@Test
	public void newsIsPublishedToTheVillageOrRejected() throws Exception {
		p1a1 hub = loginKades();
		residentSends("berita1", "berita", berita("berita1", "Panen raya"), "b1.jpg");
		residentSends("berita2", "berita", berita("berita2", "Iklan"));
		// Both news items must be in the hub before either one is opened.
		assertTrue(until(() -> hub._clv1._getsize() == 2, 30000));
		openRow(hub, "Judul berita1");
		p1a2a2 pg = page("P1A2A2");
		assertEquals("Warta dari SUKAMAJU", pg._lbjenis.getText());
		assertEquals("Admin Berita", pg._lbjenis1.getText());
		assertEquals("Panen raya", pg._txtisiberita.getText());
		assertEquals(1, pg._customlistview1._getsize());
		click(onScreen("btnkirim"));
		// The unchanged-status toast differs from the request page's, and again nothing is queued.
		assertEquals("Belum ada perubaahan status", ShadowToast.getTextOfLatestToast());
		assertEquals("0", queued());
		// The edited text contains a newline, which the published news carries as "<br>".
		pg._txtisiberita.setText("Panen raya\nsemua hadir");
		pg._cbstatus._cmbbox.setSelection(1);
		click(onScreen("btnkirim"));
		assertTrue(shows(hub._root));
		openRow(hub, "Judul berita2");
		assertEquals("Iklan", pg._txtisiberita.getText());
		assertEquals(0, pg._customlistview1._getsize());
		// Status entry 2 rejects the news: it stays out of GetNews and the resident sees
		// "ditolak".
		pg._cbstatus._cmbbox.setSelection(2);
		click(onScreen("btnkirim"));
		assertTrue(until(() -> queued().equals("0"), 20000));
		// every device of the village gets the published news; the resident sees both outcomes
		String news = post("/data", m("parameter", "GetNews", "serv", SERV, "kredensial", "4", "TimeNews", "0"));
		// The author appears as the sender and the official joined by a hyphen.
		assertTrue(news, news.contains("Panen raya<br>semua hadir") && news.contains("dedi-kades"));
		assertFalse(news, news.contains("Iklan"));
		residentGets("berita1", "selesei");
		residentGets("berita2", "ditolak");
	}

	@Test
	public void newsPreviewAndItsImages() throws Exception {
		Map<String, Object> b = berita("berita3", "Posyandu");
		// b9.jpg is listed but never uploaded.
		b.put("url", "b3.jpg#b9.jpg");
		p1a1 hub = openRequest("berita3", "berita", b, "b3.jpg");
		// the official goes back to the list and opens the item again, edits it and previews it
		click(onScreen("lbback"));
		openRow(hub, "Judul berita3");
		p1a2a2 pg = page("P1A2A2");
		pg._txtisiberita.setText("Posyandu hari Senin");
		click(onScreen("btnpreview"));
		pgberita pv = page("PgBerita");
		assertTrue(shows(pv._root));
		// The preview shows the edited, unpublished text and not the text that was received.
		assertEquals("Judul berita3", ((b4xmainpage._dberita) pv._valberita).judul);
		assertEquals("Posyandu hari Senin", ((b4xmainpage._dberita) pv._valberita).isi);
		assertTrue(String.valueOf(pv._lbpenulis.getText()).endsWith("dedi"));
		// back from the preview, the edit is still there to be published
		click(onScreen("lbback"));
		assertTrue(shows(pg._root));
		assertEquals("Posyandu hari Senin", pg._txtisiberita.getText());
		// an image the server does not have stays unopened; one it has is downloaded and opened full size
		click(pg._customlistview1._getpanel(1));
		idle(500);
		// The missing b9.jpg only shows the download toast, and the news page stays on screen.
		assertEquals("Mengunduh gambar..", ShadowToast.getTextOfLatestToast());
		assertTrue(shows(pg._root));
		click(pg._customlistview1._getpanel(0));
		p1a2a1zoom z = page("P1A2A1Zoom");
		assertTrue(until(() -> "...berhasil".equals(ShadowToast.getTextOfLatestToast()), 3000));
		assertTrue(shows(z._root));
		click(onScreen("lbback"));
		assertTrue(shows(pg._root));
	}

	/**
	 * Builds an agenda payload with a fixed place, time and date and the given url list.
	 */
	Map<String, Object> agenda(String idx, String url) {
		return m("idx", idx, "serv", SERV, "judul", "Judul " + idx, "pengirim", "dedi", "penerbit", "SUKAMAJU",
				"jam", "09:00", "tgl", "20 December 2026", "tempat", "Balai Desa", "tik", "1797300000000", "tglastik", "1797724800000", "url", url);
	}

	@Test
	public void agendaIsPublishedToTheVillageOrRejected() throws Exception {
		p1a1 hub = loginKades();
		residentSends("agenda1", "agenda", agenda("agenda1", "a1.jpg"), "a1.jpg");
		residentSends("agenda2", "agenda", agenda("agenda2", "a2.jpg"), "a2.jpg");
		assertTrue(until(() -> hub._clv1._getsize() == 2, 30000));
		openRow(hub, "Judul agenda1");
		p1a2a3 pg = page("P1A2A3");
		assertEquals("Agenda dari dedi", pg._lbjenis.getText());
		assertEquals("Balai Desa", pg._lbtempat.getText());
		// The date label joins tgl and jam with a space.
		assertEquals("20 December 2026 09:00", pg._lbtgl.getText());
		// the first image is shown, turned upright
		assertTrue(until(() -> pg._imzoom._iv.getDrawable() != null, 3000));
		// The uploads are generated 64x48, so a drawable taller than it is wide shows the image
		// was rotated upright.
		assertTrue(pg._imzoom._iv.getDrawable().getIntrinsicHeight() > pg._imzoom._iv.getDrawable().getIntrinsicWidth());
		click(onScreen("btnkirim"));
		assertEquals("Status agenda belum diubah", ShadowToast.getTextOfLatestToast());
		assertEquals("0", queued());
		pg._cbstatus._cmbbox.setSelection(1);
		click(onScreen("btnkirim"));
		assertTrue(shows(hub._root));
		openRow(hub, "Judul agenda2");
		// agenda2's url names one file, so its list has one row.
		assertEquals(1, pg._customlistview1._getsize());
		pg._cbstatus._cmbbox.setSelection(2);
		click(onScreen("btnkirim"));
		assertTrue(until(() -> queued().equals("0"), 20000));
		String news = post("/data", m("parameter", "GetNews", "serv", SERV, "kredensial", "4", "TimeNews", "0"));
		assertTrue(news, news.contains("Judul agenda1") && news.contains("Balai Desa"));
		// Only the published agenda appears in GetNews; the rejected one does not.
		assertFalse(news, news.contains("Judul agenda2"));
		residentGets("agenda1", "selesei");
		residentGets("agenda2", "ditolak");
	}

	@Test
	public void agendaImagesAreShownAndShared() throws Exception {
		openRequest("agenda3", "agenda", agenda("agenda3", "a3.jpg#a9.jpg"), "a3.jpg");
		p1a2a3 pg = page("P1A2A3");
		assertEquals(2, pg._customlistview1._getsize());
		click(pg._customlistview1._getpanel(0));
		// _imzoom._tag holds the name of the file on show, so waiting on it confirms that a3.jpg
		// loaded.
		assertTrue(until(() -> "a3.jpg".equals(pg._imzoom._tag), 3000));
		click(onScreen("btnshare"));
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("image/*", share.getType());
		assertTrue(share.getData().getPath().endsWith("/a3.jpg"));
		// an image the server does not have shows the placeholder and is not shared
		click(pg._customlistview1._getpanel(1));
		// An empty tag means the placeholder is on show, and share then starts no activity.
		assertTrue(until(() -> "".equals(pg._imzoom._tag), 3000));
		click(onScreen("btnshare"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
