/*
 * Exercises the background sync against the local test server by writing settings directly with
 * mx._put instead of going through pages, then waiting on stored values, local SQL tables and the
 * server's replies. online seeds the keys a login leaves, and the sync then starts working. Tests
 * queue rows through nx, mx2 or direct INSERTs into data, and expect the loop to upload them and
 * delete them locally. poll stands in for another device reading the server mailbox from last 0,
 * and konColor reads the connection label to observe online and failed states.
 */
package com.client.simping;

import static org.junit.Assert.*;

import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sinkdata's background sync against the replacement server, started by the main page. */
public class SyncTest extends AppTest {
	/**
	 * KK1 is the family card that most tests put the logged-in official or resident on.
	 */
	static final String SERV = "32.04.10.2001", KK1 = "3204100101100001";

	private static Map map(Object... kv) {
		Map m = new Map();
		m.Initialize();
		// Keys and values alternate. A nested Map is stored as its underlying object rather than
		// as the wrapper.
		for (int i = 0; i < kv.length; i += 2) m.Put(kv[i], kv[i + 1] instanceof Map w ? w.getObject() : kv[i + 1]);
		return m;
	}

	/** The kvs a login (P5) leaves. */
	private void online(String nik, String kk, String rt, String rw, String kred) throws Exception {
		// koneksi is put last, so every identity key is already stored when the state becomes
		// online.
		for (String[] kv : new String[][]{{"serv", SERV}, {"nik", nik}, {"kk", kk}, {"rt", rt}, {"rw", rw}, {"kredensial", kred},
				{"desa", "SUKAMAJU"}, {"user", "u" + nik}, {"koneksi", "online"}})
			mx._put(main.processBA, kv[0], kv[1]);
	}

	private int rows() {
		// The number of rows still queued in data. Zero means the sync has sent and removed
		// everything.
		return Integer.parseInt(main._sql1.ExecQuerySingleResult("SELECT COUNT(*) FROM data"));
	}

	private String one(String sql, String... a) {
		return main._sql1.ExecQuerySingleResult2(sql, a);
	}

	/** Another device polling the mailbox from the start. */
	private String poll(String kred, String kk, String rt, String rw) {
		// last is 0, so the reply holds every item the server keeps for that level, card, RT and
		// RW.
		return postq("/data", m("parameter", "GetData", "isi", m("serv", SERV, "kredensial", kred, "kk", kk, "rt", rt, "rw", rw, "last", "0")));
	}

	private int konColor() {
		// The text colour of the main page's connection label. The tests see 0xff379237 while
		// online and 0xffff0000 after the server stops.
		return mainPage()._lbkoneksi.getObject().getCurrentTextColor();
	}

	/**
	 * Setting serv, nik and datauser, then koneksi cekserv, starts the chain. The card is linked
	 * only after InsertKK is posted the way an official's device would. The new account can then
	 * log in.
	 */
	@Test
	public void registrationGoesFromCekServThroughRegistrasiAndCekKKToOnline() throws Exception {
		String nik = "3204109999990009";
		mx._put(main.processBA, "serv", SERV);
		mx._put(main.processBA, "nik", nik);
		mx._put(main.processBA, "datauser", mx._map2string(main.processBA, map("serv", SERV, "kk", "100", "rw", "100", "rt", "100",
				"user", "rina", "pwd", "rahasia1", "tanya", "Siapa nama guru idolamu", "kunci", "bu ani", "nik", nik, "kredensial", "4")));
		mx._put(main.processBA, "koneksi", "cekserv");
		// the card is not known yet: CekKK keeps asking (konek2) until an official's device links it
		assertTrue(until(() -> stored("mycekkk").equals("0"), 40000));
		assertEquals("konek2", kvs("koneksi"));
		// The card number, RT and RW come from this InsertKK, and the app copies them into its own
		// keys.
		post("/user", m("parameter", "InsertKK", "isi", m("kk", KK1, "rw", "001", "rt", "002", "nik", nik, "idx", "gk1")));
		assertTrue(until(() -> stored("koneksi").equals("online"), 15000));
		assertEquals(KK1, kvs("kk"));
		assertEquals("002", kvs("rt"));
		assertEquals("ShowProfile", kvs("page3"));
		// The server's login for the new account answers parameter 1; a removed account answers 0,
		// as a later test shows.
		assertTrue(post("/user", m("parameter", "login", "user", "rina", "pwd", "rahasia1")).contains("\"parameter\":\"1\""));
	}

	/**
	 * An unknown serv keeps the state cycling through cekserv and waitcekserver. A NIK already in
	 * use sends koneksi back to none with a toast, and page3 is set to hapus.
	 */
	@Test
	public void registrationMistakesUnknownVillageAndUsedNik() throws Exception {
		show("pgPage2");
		mx._put(main.processBA, "serv", "32.04.10.9999");
		mx._put(main.processBA, "koneksi", "cekserv");
		idle(13000);
		assertTrue(kvs("koneksi").matches("cekserv|waitcekserver"));
		// the official's NIK is taken: the server answers hapus
		mx._put(main.processBA, "serv", SERV);
		mx._put(main.processBA, "nik", "3204101203750001");
		mx._put(main.processBA, "datauser", mx._map2string(main.processBA, map("user", "palsu", "pwd", "x", "nik", "3204101203750001")));
		assertTrue(until(() -> stored("koneksi").equals("none"), 30000));
		assertEquals("N I K sudah digunakan", ShadowToast.getTextOfLatestToast());
		assertEquals("hapus", kvs("page3"));
	}

	@Test
	public void firstSyncBringsFeaturesFormsInfoImagesAndNews() throws Exception {
		online("3204101203750001", KK1, "001", "001", "1");
		assertTrue(until(() -> stored("infodesa").equals("update") && stored("updatefitur").equals("") && stored("updategform").equals(""), 30000));
		assertTrue(kvs("AndroidFitur").contains("Grup Warga Sukamaju#"));
		assertEquals("ok", kvs("P1A2Cmb"));
		assertTrue(new java.io.File(mx._dirsistem, "3204102001desa1.png").length() > 0);
		assertEquals(0xff379237, konColor());
		assertNotEquals("0", kvs("last"));
		assertTrue(until(() -> "1".equals(one("SELECT COUNT(*) FROM berita")), 30000));
		assertEquals("Kerja Bakti Bersih Desa", one("SELECT judul FROM berita"));
		assertEquals("Musyawarah Desa", one("SELECT judul FROM agenda"));
	}

	@Test
	public void queuedRowsAreUploadedAndRemoved() throws Exception {
		online("3204101203750001", KK1, "001", "001", "1");
		BA ba = main.processBA;
		// The attachment must exist in dikirim before kirimimage queues it for upload.
		java.nio.file.Files.writeString(java.nio.file.Paths.get(mx._dikirim, "surat1.jpg"), "jpegbytes");
		// a resident's letter (P1A1B1) with its attachment, a new family card (P1A2B2), a published news item (P1A2A2)
		Map surat = map("idx", "surat1", "kk", KK1, "pengirim", "kades", "jenis", "surat", "judul", "Surat Pengantar", "jam", "1",
				"status", "terkirim", "isi", map("kk", KK1, "rw", "001", "rt", "001", "url", "surat1.jpg"));
		nx._kirimrdc(ba, "surat1", surat, "3");
		nx._kirimimage(ba, "surat1", "surat1.jpg");
		mx2._kirimkk(ba, map("serv", SERV, "kk", "3204100101100009", "nama", "BUDI", "alamat", "Kp. Baru", "rt", "003", "rw", "001", "status", "", "tik", "0", "url", ""));
		String br = mx._map2string(ba, map("idx", "br9", "serv", SERV, "judul", "Panen Raya", "penulis", "ASEP", "isi", "Panen", "tgl", "5", "url", "", "status", "selesei"));
		// The news row is put straight into data as jenis berita, with 1000 standing in for kk, rt
		// and rw.
		main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)", Common.ArrayToList(new Object[]{SERV, "br9", "1000", "1000", "1000", "berita", br}));
		assertEquals(4, rows());
		assertTrue(until(() -> rows() == 0, 20000));
		assertEquals("ok", kvs("P1A1"));
		assertEquals("terkirim", one("SELECT status FROM layanan WHERE idx = ?", "surat1"));
		assertFalse(Common.File.Exists(mx._dikirim, "surat1.jpg"));
		// The RT head of the new card's RT 003 sees putkk but not the letter, while a level-2
		// poller sees the letter.
		String rt3 = poll("3", "3204100101100009", "003", "001");
		assertTrue(rt3, rt3.contains("putkk") && !rt3.contains("Surat Pengantar"));
		assertTrue(poll("2", "x", "", "").contains("Surat Pengantar"));
		assertTrue(post("/data", m("parameter", "GetNews", "serv", SERV, "TimeNews", "0")).contains("Panen Raya"));
		// The server hands back the uploaded image bytes unchanged.
		assertEquals("jpegbytes", new String(new java.net.URL("http://127.0.0.1:8790/image/surat1.jpg").openStream().readAllBytes()));
	}

	@Test
	public void familyCardAnswersAndUserRemovalGoOut() throws Exception {
		online("3204101203750001", KK1, "001", "001", "1");
		BA ba = main.processBA;
		String nik = "3204107777770008", kk = "3204100101100008";
		mx2._simpankk(ba, map("serv", SERV, "kk", kk, "nama", "BARU", "alamat", "", "rt", "002", "rw", "002", "status", "", "tik", "0", "url", ""));
		mx2._savependuduk(ba, map("kk", kk, "nik", nik, "nama", "WARGA BARU", "mutasi", "0", "tik", "0"));
		// a new resident registers on another device: the server asks the officials for the card (getkk), INSERTKK answers;
		// the resident asks for the family list (DaftarKK) and an RT head whose cards the server doesn't know asks for
		// the register: this official answers both (putdaftarkk through KirimKeJRDC, putkkdanpdd through PutKKdanPdd)
		post("/data", m("parameter", "registrasi", "nik", nik, "serv", SERV, "isi", m("user", "baru", "pwd", "b1")));
		java.util.List<Object> req = new java.util.ArrayList<>();
		// Two request rows: DaftarKK from the resident at kredensial 4 with the card number, and
		// AdminMintaDaftarKK from an RT head at kredensial 3 with card x.
		for (String[] r : new String[][]{{"DaftarKK", "4", kk}, {"AdminMintaDaftarKK", "3", "x"}})
			req.add(m("serv", SERV, "idx", r[0], "kk", r[2], "rw", "002", "rt", "002", "kredensial", r[1],
					"isi", mx._map2string(ba, map("jenis", "user", "tugas", r[0], "kredensial", r[1], "kk", r[2], "rt", "002", "rw", "002", "idx", r[0]))));
		post("/data", m("parameter", "PutData", "isi", req));
		assertTrue(until(() -> poll("3", "x", "002", "002").contains("WARGA BARU"), 30000));
		// After the answer, cekkk for the new NIK returns the card.
		assertTrue(post("/user", m("parameter", "cekkk", "nik", nik, "tik", "0")).contains(kk));
		// the official removes the new user (a DeleteUser row)
		main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)", Common.ArrayToList(new Object[]{SERV, "du1", kk, "002", "002", "DeleteUser",
				mx._map2string(ba, map("nik", nik, "idx", "du1"))}));
		// The DeleteUser row is inserted straight into data above. It has to be sent like any
		// other queued row.
		assertTrue(until(() -> rows() == 0, 20000));
		assertEquals("terkirim", kvs("P1A2"));
		String mine = poll("4", kk, "002", "002");
		// The resident's mailbox holds the list answer with the resident's name and an UpadateUser
		// command.
		assertTrue(mine, mine.contains("putdaftarkk") && mine.contains("WARGA BARU") && mine.contains("UpadateUser"));
		assertTrue(post("/user", m("parameter", "login", "user", "baru", "pwd", "b1")).contains("\"parameter\":\"0\""));
	}

	@Test
	public void commandsFromOtherDevicesAreApplied() throws Exception {
		online("3204101203750001", KK1, "001", "001", "1");
		String kk = "3204100101100009";
		java.util.List<Object> rows = new java.util.ArrayList<>();
		for (Object[] it : new Object[][]{
				{"putkk", "isi", map("serv", SERV, "kk", kk, "nama", "BUDI", "alamat", "A", "rt", "003", "rw", "001", "status", "", "tik", "0", "url", "")},
				{"putpenduduk", "isi", map("kk", kk, "nik", "3204100000000011", "nama", "BUDI", "mutasi", "0", "tik", "0")},
				{"putpenduduk", "isi", map("kk", kk, "nik", "3204100000000012", "nama", "ANI", "mutasi", "0", "tik", "0")},
				{"Edit KK", "isi", "{\"asli\":\"" + kk + "\",\"kk\":\"" + kk + "\",\"nama\":\"BUDI S\",\"alamat\":\"B\",\"rw\":\"001\",\"rt\":\"004\"}"},
				{"Hapus Penduduk", "nik", "3204100000000012"},
				{"putkk", "isi", map("serv", SERV, "kk", "3204100101100010", "nama", "C", "rt", "005", "rw", "001")},
				{"Hapus KK", "kk", "3204100101100010"}})
			rows.add(m("serv", SERV, "idx", "x" + rows.size(), "kk", kk, "rw", "001", "rt", "003", "kredensial", 3,
					"isi", mx._map2string(main.processBA, map("jenis", "mx2", "tugas", it[0], "idx", "m" + rows.size(), it[1], it[2]))));
		// The outer idx (x0, x1, …) and inner idx (m0, m1, …) both take rows.size() before the
		// add, so every command has its own pair.
		post("/data", m("parameter", "PutData", "isi", rows));
		assertTrue(until(() -> "BUDI S".equals(one("SELECT nama FROM datakk WHERE kk = ?", kk)), 20000));
		assertEquals("004", one("SELECT rt FROM datakk WHERE kk = ?", kk));
		assertEquals("1", one("SELECT COUNT(*) FROM penduduk WHERE kk = ?", kk));
		assertEquals("RefreshDataKK", kvs("P1A2"));
		assertNull(one("SELECT nama FROM datakk WHERE kk = ?", "3204100101100010"));
		// a news item withdrawn by an official disappears on every device
		assertTrue(until(() -> "1".equals(one("SELECT COUNT(*) FROM berita")), 30000));
		// AllHapusBerita names the seeded news item by its idx, and the local berita table drops
		// it.
		post("/data", m("parameter", "PutData", "isi", java.util.List.of(m("serv", SERV, "idx", "h1", "kk", "1000", "rw", "1000", "rt", "1000", "kredensial", 3,
				"isi", mx._map2string(main.processBA, map("jenis", "mx2", "tugas", "AllHapusBerita", "idx", "br1797300000000"))))));
		assertTrue(until(() -> "0".equals(one("SELECT COUNT(*) FROM berita")), 20000));
	}

	@Test
	public void registerRequestsOfAResidentAndAnRtHeadAreAnswered() throws Exception {
		online("3204102207800004", "3204100101100002", "002", "001", "4");
		show("pgPage2");
		click(mainPage()._pgpage2._btnmintakk._mbase);
		assertTrue(until(() -> stored("page3").equals("RefreshClv1"), 20000));
		assertEquals("2", one("SELECT COUNT(*) FROM penduduk WHERE kk = ?", "3204100101100002"));
		// as RT head of RT 001 / RW 002 the admin page's "Perbarui" asks for that register
		mx._put(main.processBA, "kredensial", "3");
		mx._put(main.processBA, "rw", "002");
		mx._put(main.processBA, "rt", "001");
		show("P1A2");
		p1a2 p = page("P1A2");
		click(p._lbgetkk);
		assertTrue(until(() -> p._lbjudul.getText().equals("Daftar KK RT 001/002"), 20000));
		assertEquals("3204100101100003", one("SELECT group_concat(kk) FROM datakk"));
		assertEquals("2", one("SELECT COUNT(*) FROM penduduk"));
	}

	/**
	 * The resident's admin button starts disabled. An UpadateUser row from a kredensial 1 official
	 * with isi 3 raises the stored kredensial to 3, enables the button and hides the welcome
	 * panel. A server-side DeleteUser then logs the resident out with a toast and clears nik.
	 */
	@Test
	public void roleChangeAndRemovalByAnOfficialReachTheResident() throws Exception {
		String nik = "3204105508780002";
		post("/data", m("parameter", "registrasi", "nik", nik, "serv", SERV, "isi", m("user", "siti", "pwd", "s1")));
		post("/user", m("parameter", "cekkk", "nik", nik, "tik", "0"));
		online(nik, KK1, "001", "001", "4");
		// Waits 7 s so the sync has seen the account before the button's state is read.
		idle(7000);
		b4xmainpage mp = mainPage();
		assertFalse(((View) mp._btnadmin._mbase.getObject()).isEnabled());
		post("/data", m("parameter", "PutData", "isi", java.util.List.of(m("serv", SERV, "idx", "r1", "kk", KK1, "rw", "001", "rt", "001", "kredensial", "1",
				"isi", mx._map2string(main.processBA, map("jenis", "user", "tugas", "UpadateUser", "nik", nik, "isi", "3", "idx", "r1"))))));
		assertTrue(until(() -> stored("kredensial").equals("3"), 20000));
		assertTrue(((View) mp._btnadmin._mbase.getObject()).isEnabled());
		assertFalse(mp._pnselamatdatang.getVisible());
		post("/user", m("parameter", "DeleteUser", "isi", m("nik", nik)));
		assertTrue(until(() -> stored("koneksi").equals("none"), 20000));
		assertEquals("kamu telah dihapus oleh admin SUKAMAJU", ShadowToast.getTextOfLatestToast());
		assertEquals("", kvs("nik"));
	}

	/**
	 * While the server is down, the label shows the failure colour and both queued rows stay. A
	 * server restarted on the same port and data folder receives them and the label returns.
	 */
	@Test
	public void failedRequestsKeepRowsAndRedLabelUntilTheServerIsBack() throws Exception {
		online("3204101203750001", KK1, "001", "001", "1");
		assertTrue(until(() -> konColor() == 0xff379237, 15000));
		java.nio.file.Path dir = server.dataDir();
		server.stop();
		assertTrue(until(() -> konColor() == 0xffff0000, 15000));
		mx2._kirimkk(main.processBA, map("serv", SERV, "kk", "3204100101100009", "nama", "BUDI", "rt", "003", "rw", "001"));
		nx._kirimimage(main.processBA, "k1", "none.jpg");
		idle(13000);
		// Thirteen seconds without a server still leave both rows queued: failed sends don't
		// delete them.
		assertEquals(2, rows());
		server = backend.Server.start(8790, dir);
		assertTrue(until(() -> rows() == 0, 15000));
		assertTrue(poll("2", "x", "", "").contains("3204100101100009"));
		assertTrue(until(() -> konColor() == 0xff379237, 15000));
	}

	/**
	 * Wraps the checked exceptions of post in RuntimeException, so poll can be called inside until
	 * lambdas.
	 */
	private String postq(String path, java.util.Map<String, Object> m) {
		try {
			return post(path, m);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
