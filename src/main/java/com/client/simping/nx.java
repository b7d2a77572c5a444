/*
 * Turns server messages into rows of the SQLite tables that main opened. It also queues outgoing
 * records in the data table for upload, and reads the tables back as typed records for the pages.
 * Incoming values pass through _pilih, which treats null, empty and the text "null" alike, and
 * _asmap, which wraps only real maps. Received items are written with INSERT OR REPLACE keyed on
 * idx, so a repeated delivery overwrites its row. Flags set in the key-value store (P1A1,
 * newberita, newagenda, newproduk) tell the pages that new content arrived. The region lists come
 * from a bundled CSV that is read once per process into _wilayah.
 */
package com.client.simping;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/** Local store and outgoing queue: service items, news, agenda, products and the region lists. */
public class nx {
	private static nx mostCurrent = new nx();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Null until the first region query, then the cached trimmed CSV lines; _process_globals clears
 * it, so a new process reads the file again.
 */
public static java.util.List<String> _wilayah = null;
public static String  _process_globals() throws Exception{
_wilayah = null;
return "";
}
// first value that is neither null, empty nor the text "null"
private static String _pilih(Object... _v) {
// Example: _pilih(null, "null", "7") skips the first two and returns "7"; when every value is
// empty it returns "".
for (Object _o : _v) {
String _s = BA.ObjectToString(_o);
if (_o != null && !_s.equals("") && !_s.equals("null")) return _s;
}
return "";
}
private static Map _asmap(Object _o) {
// Anything but a java.util.Map, a JSON string included, gives null, which lets callers tell a
// structured isi from plain text.
return _o instanceof java.util.Map ? (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _o) : null;
}
/**
 * Packs the bind values into the array that ArrayToList needs, keeping the column order the
 * positional INSERTs rely on.
 */
private static Object[] _args(Object... _v) {
return _v;
}
/**
 * Stores one service item; an item of any other kind, or one without idx or judul, is dropped with
 * no write and no flag.
 */
public static String  _proseslayanan(BA ba,Map _m) throws Exception{
String _idx = _pilih(_m.Get((Object)("idx")));
String _jenis = BA.ObjectToString(_m.Get((Object)("jenis")));
// switchObjectToInt returns -1 when jenis matches none of the four kinds.
if (BA.switchObjectToInt(_jenis,"surat","usul","berita","agenda")<0 || _idx.equals("") || _pilih(_m.Get((Object)("judul"))).equals("")) {
return "";}
Object _o = _m.Get((Object)("isi"));
Map _isi = _asmap(_o);
// A map isi is stored as serialized text through mx._map2string; a text isi is kept as it came.
String _stisi = _isi != null ? mx._map2string(ba,_isi) : _pilih(_o);
// admin updates carry no kk: keep the one already stored
String _kk = _pilih(_m.Get((Object)("kk")),_isi == null ? null : _isi.Get((Object)("kk")),main._sql1.ExecQuerySingleResult2("SELECT kk FROM layanan WHERE idx = ?",new String[]{_idx}));
// Bind order follows the layanan columns: idx, kk, pengirim, jenis, judul, jam, status, isi.
main._sql1.ExecNonQuery2("INSERT OR REPLACE INTO layanan VALUES (?,?,?,?,?,?,?,?)",Common.ArrayToList(_args(_idx,_kk,_pilih(_m.Get((Object)("pengirim"))),_jenis,BA.ObjectToString(_m.Get((Object)("judul"))),_pilih(_m.Get((Object)("jam"))),_pilih(_m.Get((Object)("status"))),_stisi)));
// P1A1 set to ok tells the pages that the service list changed.
mx._put(ba,"P1A1","ok");
return "";
}
/**
 * Queues record _m under _idx. kk, rw and rt come first from the message, then from its isi map,
 * then from the logged-in values in the store, and the whole map goes into isi as text.
 */
public static String  _kirimrdc(BA ba,String _idx,Map _m,String _kred) throws Exception{
Map _isi = _asmap(_m.Get((Object)("isi")));
Object _kk = _isi == null ? null : _isi.Get((Object)("kk"));
Object _rw = _isi == null ? null : _isi.Get((Object)("rw"));
Object _rt = _isi == null ? null : _isi.Get((Object)("rt"));
main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)",Common.ArrayToList(_args(mx._get(ba,"serv"),_idx,_pilih(_m.Get((Object)("kk")),_kk,mx._get(ba,"kk")),_pilih(_rw,mx._get(ba,"rw")),_pilih(_rt,mx._get(ba,"rt")),_kred,mx._map2string(ba,_m))));
return "";
}
// sinkdata uploads at most four names per image row, so longer lists go in rows of four
public static String  _kirimimage(BA ba,String _idx,String _url) throws Exception{
java.util.ArrayList<String> _nama = new java.util.ArrayList<String>();
// Empty pieces from a leading, trailing or doubled # are dropped, so they don't count toward a
// row's four names.
for (String _s : Common.Regex.Split("#",_url)) {
if (!_s.equals("")) _nama.add(_s);}
for (int _i = 0; _i < _nama.size(); _i += 4) {
// Example: ten names under idx 5 give rows img5 (names 1-4), img5_1 (5-8) and img5_2 (9-10), each
// with kredensial image.
String _row = "img"+_idx+(_i == 0 ? "" : "_"+BA.NumberToString(_i/4));
main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)",Common.ArrayToList(_args(mx._get(ba,"serv"),_row,mx._get(ba,"kk"),mx._get(ba,"rw"),mx._get(ba,"rt"),"image",String.join("#",_nama.subList(_i,Math.min(_i+4,_nama.size()))))));
}
return "";
}
/**
 * Deletes each named file from mx._dikirim. Names that are empty, dot entries or that hold a slash
 * or backslash are skipped, so only plain file names inside that folder are removed.
 */
public static String  _hapusfile2(BA ba,String _url) throws Exception{
for (String _s : Common.Regex.Split("#",_url)) {
if (_s.equals("") || _s.equals(".") || _s.equals("..") || _s.contains("/") || _s.contains("\\")) continue;
if (Common.File.Exists(mx._dikirim,_s)) Common.File.Delete(mx._dikirim,_s);
}
return "";
}
/**
 * Queues a DaftarKK request only when the stored kk has 16 characters; otherwise nothing is
 * written.
 */
public static String  _daftarkk(BA ba) throws Exception{
String _kk = mx._get(ba,"kk");
if (_kk.length()!=16) return "";
// idx is dk followed by the current time in milliseconds.
String _idx = "dk"+BA.NumberToString(DateTime.getNow());
Map _kirim = new Map();
_kirim.Initialize();
_kirim.Put((Object)("jenis"),(Object)("user"));
_kirim.Put((Object)("tugas"),(Object)("DaftarKK"));
_kirim.Put((Object)("kredensial"),(Object)(mx._get(ba,"kredensial")));
_kirim.Put((Object)("nik"),(Object)(mx._get(ba,"nik")));
_kirim.Put((Object)("kk"),(Object)(_kk));
_kirim.Put((Object)("rt"),(Object)(mx._get(ba,"rt")));
_kirim.Put((Object)("rw"),(Object)(mx._get(ba,"rw")));
_kirim.Put((Object)("idx"),(Object)(_idx));
main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)",Common.ArrayToList(_args(mx._get(ba,"serv"),_idx,_kk,mx._get(ba,"rw"),mx._get(ba,"rt"),mx._get(ba,"kredensial"),mx._map2string(ba,_kirim))));
return "";
}
// GetNews items: a published item, or the publish row {kredensial:"berita"|"agenda"|"produk", isi:"<json>"}; as JSON text or map
public static String  _terimanews(BA ba,List _ls) throws Exception{
// Each new... flag is set once after the loop, and only if at least one row of that kind was
// written.
boolean _br = false, _ag = false, _pr = false;
for (int _i = 0; _i < _ls.getSize(); _i++) {
Object _e = _ls.Get(_i);
// String entries are parsed as JSON; entries that are neither a string nor a map are skipped.
Map _m = _e instanceof String ? mx._string2map(ba,(String) _e) : _asmap(_e);
if (_m == null) continue;
String _jenis = _pilih(_m.Get((Object)("jenis")),_m.Get((Object)("kredensial")));
Object _in = _m.Get((Object)("isi"));
// A publish row has no judul of its own and carries the item as JSON text in isi, so it is
// unwrapped; the inner jenis wins, and otherwise the kredensial value read above is kept.
if (_pilih(_m.Get((Object)("judul"))).equals("") && _in instanceof String && ((String) _in).startsWith("{")) {
_m = mx._string2map(ba,(String) _in);
_jenis = _pilih(_m.Get((Object)("jenis")),_jenis);}
String _idx = _pilih(_m.Get((Object)("idx")));
if (_idx.equals("")) continue;
// An unknown kind counts as agenda when idx starts with ag, and as news otherwise.
if (BA.switchObjectToInt(_jenis,"berita","agenda","produk")<0) _jenis = _idx.startsWith("ag") ? "agenda" : "berita";
String _url = _pilih(_m.Get((Object)("url")));
if (_jenis.equals("produk")) {
main._sql1.ExecNonQuery2("INSERT OR REPLACE INTO produk VALUES (?,?,?,?,?,?,?,?,?)",Common.ArrayToList(_args(_idx,_pilih(_m.Get((Object)("produsen"))),_pilih(_m.Get((Object)("nama"))),_pilih(_m.Get((Object)("deskripsi"))),_pilih(_m.Get((Object)("harga"))),_url,_pilih(_m.Get((Object)("mode"))),_pilih(_m.Get((Object)("status"))),_pilih(_m.Get((Object)("tik"))))));
_pr = true;
}else if (_jenis.equals("agenda")) {
// An agenda item without url is skipped entirely.
if (_url.equals("")) continue;
// tglastik falls back to tik when it is missing.
main._sql1.ExecNonQuery2("INSERT OR REPLACE INTO agenda VALUES (?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(_args(_idx,_pilih(_m.Get((Object)("serv"))),_pilih(_m.Get((Object)("judul"))),_pilih(_m.Get((Object)("pengirim"))),_pilih(_m.Get((Object)("jam"))),_pilih(_m.Get((Object)("tgl"))),_pilih(_m.Get((Object)("tempat"))),_pilih(_m.Get((Object)("tik"))),_pilih(_m.Get((Object)("tglastik")),_m.Get((Object)("tik"))),_url)));
_ag = true;
}else {
String _tgl = _pilih(_m.Get((Object)("tgl")));
// A tgl that is not all digits (empty included) becomes the current time in milliseconds, so the
// numeric ordering in _loadberita always has a number.
if (!_tgl.matches("\\d+")) _tgl = BA.NumberToString(DateTime.getNow());
// penulis falls back to pengirim when it is missing.
main._sql1.ExecNonQuery2("INSERT OR REPLACE INTO berita VALUES (?,?,?,?,?,?,?,?)",Common.ArrayToList(_args(_idx,_pilih(_m.Get((Object)("serv"))),_pilih(_m.Get((Object)("judul"))),_pilih(_m.Get((Object)("penerbit"))),_pilih(_m.Get((Object)("penulis")),_m.Get((Object)("pengirim"))),_pilih(_m.Get((Object)("isi"))),_url,_tgl)));
_br = true;
}
}
if (_br) mx._put(ba,"newberita","ok");
if (_ag) mx._put(ba,"newagenda","ok");
if (_pr) mx._put(ba,"newproduk","ok");
return "";
}
/**
 * Wraps the raw cursor so rows can be read by column name; every caller closes it after its loop.
 */
private static SQL.ResultSetWrapper _query(String _sql,String[] _a) throws Exception{
return (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._sql1.ExecQuery2(_sql,_a));
}
public static List  _loadberita(BA ba) throws Exception{
List _ls = new List();
_ls.Initialize();
// The CAST sorts by number, so "999" comes after "1000" in descending order, which a text
// comparison would not do.
SQL.ResultSetWrapper _rs = _query("SELECT * FROM berita ORDER BY CAST(tgl AS INTEGER) DESC",null);
while (_rs.NextRow()) {
b4xmainpage._dberita _b = new b4xmainpage._dberita();
_b.Initialize();
_b.idx = _rs.GetString("idx");
_b.serv = _rs.GetString("serv");
_b.judul = _rs.GetString("judul");
_b.penerbit = _rs.GetString("penerbit");
_b.penulis = _rs.GetString("penulis");
_b.isi = _rs.GetString("isi");
_b.url = _rs.GetString("url");
_b.tgl = _rs.GetString("tgl");
_ls.Add((Object)(_b));
}
_rs.Close();
return _ls;
}
// urut 0 = latest ("Agenda terbaru"), 1 = nearest upcoming from today ("Agenda terdekat")
public static List  _loadagenda(BA ba,int _urut) throws Exception{
List _ls = new List();
_ls.Initialize();
// Midnight today in the device's time zone, in milliseconds; with _urut 1, only agendas whose
// tglastik is on or after it are listed, soonest first.
java.util.Calendar _c = java.util.Calendar.getInstance();
_c.set(java.util.Calendar.HOUR_OF_DAY,0);
_c.set(java.util.Calendar.MINUTE,0);
_c.set(java.util.Calendar.SECOND,0);
_c.set(java.util.Calendar.MILLISECOND,0);
// Any _urut other than 1 lists every agenda by tglastik descending, compared as stored text.
SQL.ResultSetWrapper _rs = _urut==1 ? _query("SELECT * FROM agenda WHERE CAST(tglastik AS INTEGER) >= ? ORDER BY CAST(tglastik AS INTEGER)",new String[]{BA.NumberToString(_c.getTimeInMillis())}) : _query("SELECT * FROM agenda ORDER BY tglastik DESC",null);
while (_rs.NextRow()) {
b4xmainpage._dagenda _a = new b4xmainpage._dagenda();
_a.Initialize();
_a.idx = _rs.GetString("idx");
_a.judul = _rs.GetString("judul");
_a.pengirim = _rs.GetString("pengirim");
_a.jam = _rs.GetString("jam");
_a.tgl = _rs.GetString("tgl");
_a.tempat = _rs.GetString("tempat");
_a.tik = _rs.GetString("tik");
_a.tglastik = _rs.GetString("tglastik");
_a.url = _rs.GetString("url");
_ls.Add((Object)(_a));
}
_rs.Close();
return _ls;
}
public static List  _lsproduk(BA ba) throws Exception{
List _ls = new List();
_ls.Initialize();
// tik is compared as stored text here.
SQL.ResultSetWrapper _rs = _query("SELECT * FROM produk ORDER BY tik DESC",null);
while (_rs.NextRow()) {
b4xpagepg1._dproduk _p = new b4xpagepg1._dproduk();
_p.Initialize();
_p.idx = _rs.GetString("idx");
_p.produsen = _rs.GetString("produsen");
_p.nama = _rs.GetString("nama");
_p.deskripsi = _rs.GetString("deskripsi");
_p.harga = _rs.GetString("harga");
_p.url = _rs.GetString("url");
_p.mode = _rs.GetString("mode");
_p.status = _rs.GetString("status");
_p.tik = _rs.GetString("tik");
_ls.Add((Object)(_p));
}
_rs.Close();
return _ls;
}
// region lines "code,name" from assets/wilayah.csv; level = number of dots in the code
private static List _lswilayah(BA ba,String _induk,int _titik) throws Exception{
// The file is read on first use only; lines without a comma, blank ones included, are dropped, so
// the substring below always finds a comma.
if (_wilayah == null) {
java.util.ArrayList<String> _w = new java.util.ArrayList<String>();
try (java.io.BufferedReader _r = new java.io.BufferedReader(new java.io.InputStreamReader(BA.applicationContext.getAssets().open("wilayah.csv"),"UTF-8"))) {
for (String _s; (_s = _r.readLine()) != null;) {
if (_s.trim().contains(",")) _w.add(_s.trim());}
}
_wilayah = _w;
}
List _ls = new List();
_ls.Initialize();
for (String _s : _wilayah) {
String _kode = _s.substring(0,_s.indexOf(","));
// Example: code "32.04" has one dot, so it is listed for level 1 under parent "32"; requiring the
// parent plus a dot keeps "32" from matching "320.x", and limit -1 keeps a trailing dot counted.
if (_kode.split("\\.",-1).length-1==_titik && (_induk.equals("") || _kode.startsWith(_induk+"."))) _ls.Add((Object)(_s));
}
return _ls;
}
/**
 * Provinces are the codes without a dot; the next three lists take levels 1 to 3 under the given
 * parent code.
 */
public static List  _lsprovinsi(BA ba) throws Exception{
return _lswilayah(ba,"",0);
}
public static List  _lskabupaten(BA ba,String _kode) throws Exception{
return _lswilayah(ba,_kode,1);
}
public static List  _lskecamatan(BA ba,String _kode) throws Exception{
return _lswilayah(ba,_kode,2);
}
public static List  _lsdesa(BA ba,String _kode) throws Exception{
return _lswilayah(ba,_kode,3);
}
}
