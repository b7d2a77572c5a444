/*
 * Keeps the local SQL tables datakk (family cards) and penduduk (residents) in step with incoming
 * message maps, and builds outgoing payloads. Incoming maps enter through _terimauser or
 * _prosesmx2, which dispatch on the tugas string to handlers that insert, update or delete rows,
 * mostly through _simpankk and _savependuduk. Replies and requests are not sent from here. Each
 * one is serialised with _mx._map2string and inserted, with routing columns, as a row of the data
 * table. Database access goes through main's _sql1 and stored settings through _mx._get and
 * _mx._put, both reached via the single static mostCurrent instance.
 */
package com.client.simping;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class mx2 {
    /**
     * The one static instance through which every method reaches the other modules' fields. Those
     * fields start as null here, so they must be set before any method of this class is called.
     */
    private static mx2 mostCurrent = new mx2();
	/**
	 * A code module has no instance object, so any request for one fails at once with a
	 * RuntimeException.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * _simpankk sets this to 1 after each card insert, and _process_globals resets it to 0.
 */
public static int _refreshp1a2 = 0;
/**
 * Module references are read only through mostCurrent. In this class only _mx, _main and _b4xpages
 * are used.
 */
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public mx _mx = null;
public nx _nx = null;
public newinst2 _newinst2 = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public static String  _adminmintadaftarkk(BA ba) throws Exception{
String _idx = "";
anywheresoftware.b4a.objects.collections.Map _kirim = null;
String _serv = "";
String _kk = "";
String _rt = "";
String _rw = "";
String _kredensial = "";
String _isi = "";
// The id is "ad" followed by the current time in milliseconds, so two calls within the same
// millisecond produce the same idx.
_idx = "ad"+BA.NumberToString(DateTime.getNow());
_kirim = new anywheresoftware.b4a.objects.collections.Map();
_kirim.Initialize();
_kirim.Put((Object)("jenis"),(Object)("user"));
_kirim.Put((Object)("tugas"),(Object)("AdminMintaDaftarKK"));
// The request carries the sender's kredensial, kk, rt and rw. _responadminmintadaftarkk compares
// that kredensial with its own and uses rt and rw to choose which cards to return.
_kirim.Put((Object)("kredensial"),(Object)(mostCurrent._mx._get(ba,"kredensial")));
_kirim.Put((Object)("kk"),(Object)(mostCurrent._mx._get(ba,"kk")));
_kirim.Put((Object)("rt"),(Object)(mostCurrent._mx._get(ba,"rt")));
_kirim.Put((Object)("rw"),(Object)(mostCurrent._mx._get(ba,"rw")));
_kirim.Put((Object)("idx"),(Object)(_idx));
// The same stored values are read again as plain strings for the routing columns of the data row.
_serv = mostCurrent._mx._get(ba,"serv");
_kk = mostCurrent._mx._get(ba,"kk");
_rt = mostCurrent._mx._get(ba,"rt");
_rw = mostCurrent._mx._get(ba,"rw");
_kredensial = mostCurrent._mx._get(ba,"kredensial");
_isi = mostCurrent._mx._map2string(ba,_kirim);
// The data row takes seven values in this order: serv, idx, kk, rw, rt, a sixth routing value
// (here the kredensial), then the serialised payload. Every insert into data in this class follows
// that order.
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_serv),(Object)(_idx),(Object)(_kk),(Object)(_rw),(Object)(_rt),(Object)(_kredensial),(Object)(_isi)}));
return "";
}
public static String  _deletekk(BA ba) throws Exception{
// Removes every card and every resident with no WHERE clause, not only those of one kk. If the
// second statement throws, the cards are already gone while the residents stay.
mostCurrent._main._sql1.ExecNonQuery("DELETE FROM datakk");
mostCurrent._main._sql1.ExecNonQuery("DELETE FROM penduduk");
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _getanggotakk(BA ba,String _kk) throws Exception{
anywheresoftware.b4a.objects.collections.List _indlistr = null;
SQL.ResultSetWrapper _rs = null;
b4xmainpage._dpenduduk _obj = null;
_indlistr = new anywheresoftware.b4a.objects.collections.List();
_indlistr.Initialize();
// Rows whose mutasi is "2" or "3" are left out. In SQL a NULL mutasi also fails the != test, so
// residents with no mutasi value are dropped as well.
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), mostCurrent._main._sql1.ExecQuery2("SELECT * FROM penduduk WHERE kk = ? AND mutasi != ? AND mutasi != ?",new String[]{_kk,"2","3"}));
while (_rs.NextRow()) {
// Results come back as typed _dpenduduk objects, unlike the Map rows of _getdaftarkk.
_obj = new b4xmainpage._dpenduduk();
_obj.Initialize();
_obj.agama = _rs.GetString("agama");
_obj.gdarah = _rs.GetString("gdarah");
_obj.jenkel = _rs.GetString("jenkel");
_obj.kk = _rs.GetString("kk");
_obj.nama = _rs.GetString("nama");
_obj.nik = _rs.GetString("nik");
_obj.pekerjaan = _rs.GetString("pekerjaan");
_obj.pendidikan = _rs.GetString("pendidikan");
_obj.setkawin = _rs.GetString("setkawin");
_obj.statuskk = _rs.GetString("statuskk");
_obj.tempat = _rs.GetString("tempat");
_obj.tgl = _rs.GetString("tgl");
_obj.mutasi = _rs.GetString("mutasi");
_obj.ayah = _rs.GetString("ayah");
_obj.ibu = _rs.GetString("ibu");
_obj.tik = _rs.GetString("tik");
_indlistr.Add((Object)(_obj));
 }
;
_rs.Close();
return _indlistr;
}
public static anywheresoftware.b4a.objects.collections.List  _getdaftarkk(BA ba,String _kk) throws Exception{
anywheresoftware.b4a.objects.collections.List _indlistr = null;
SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _obj = null;
_indlistr = new anywheresoftware.b4a.objects.collections.List();
_indlistr.Initialize();
// Uses the same filter as _getanggotakk, since <> and != mean the same in SQLite, including the
// NULL case. Each row becomes a Map, the form _handledaftarkk places into its payload.
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), mostCurrent._main._sql1.ExecQuery2("SELECT * FROM penduduk WHERE kk = ? AND mutasi <> ? AND mutasi <> ?",new String[]{_kk,"2","3"}));
while (_rs.NextRow()) {
_obj = new anywheresoftware.b4a.objects.collections.Map();
_obj.Initialize();
_obj.Put((Object)("agama"),(Object)(_rs.GetString("agama")));
_obj.Put((Object)("gdarah"),(Object)(_rs.GetString("gdarah")));
_obj.Put((Object)("jenkel"),(Object)(_rs.GetString("jenkel")));
_obj.Put((Object)("kk"),(Object)(_rs.GetString("kk")));
_obj.Put((Object)("nama"),(Object)(_rs.GetString("nama")));
_obj.Put((Object)("nik"),(Object)(_rs.GetString("nik")));
_obj.Put((Object)("pekerjaan"),(Object)(_rs.GetString("pekerjaan")));
_obj.Put((Object)("pendidikan"),(Object)(_rs.GetString("pendidikan")));
_obj.Put((Object)("setkawin"),(Object)(_rs.GetString("setkawin")));
_obj.Put((Object)("statuskk"),(Object)(_rs.GetString("statuskk")));
_obj.Put((Object)("ayah"),(Object)(_rs.GetString("ayah")));
_obj.Put((Object)("ibu"),(Object)(_rs.GetString("ibu")));
_obj.Put((Object)("tempat"),(Object)(_rs.GetString("tempat")));
_obj.Put((Object)("tgl"),(Object)(_rs.GetString("tgl")));
_obj.Put((Object)("mutasi"),(Object)(_rs.GetString("mutasi")));
_obj.Put((Object)("tik"),(Object)(_rs.GetString("tik")));
// getObject adds the underlying java.util.Map. _putdaftarkk on the receiving side unwraps each
// element again with setObject.
_indlistr.Add(_obj.getObject());
 }
;
_rs.Close();
return _indlistr;
}
public static String  _handledaftarkk(BA ba,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
String _kk = "";
anywheresoftware.b4a.objects.collections.List _indlistr = null;
anywheresoftware.b4a.objects.collections.Map _kirim = null;
String _idx = "";
String _isi = "";
String _serv = "";
// The kk comes from the request. A missing key becomes the text "null", which simply matches no
// resident.
_kk = BA.ObjectToString(_data.Get((Object)("kk")));
_indlistr = new anywheresoftware.b4a.objects.collections.List();
_indlistr = _getdaftarkk(ba,_kk);
// An empty member list produces no reply row at all, so the requester gets nothing rather than an
// empty list.
if (_indlistr.getSize()>0) { 
// The reply id is "us" plus the current time in milliseconds.
_idx = "us"+BA.NumberToString(DateTime.getNow());
_kirim = new anywheresoftware.b4a.objects.collections.Map();
_kirim.Initialize();
_kirim.Put((Object)("jenis"),(Object)("user"));
_kirim.Put((Object)("tugas"),(Object)("putdaftarkk"));
_kirim.Put((Object)("idx"),(Object)(_idx));
_kirim.Put((Object)("isi"),(Object)(_indlistr.getObject()));
_isi = mostCurrent._mx._map2string(ba,_kirim);
_serv = mostCurrent._mx._get(ba,"serv");
// The rw and rt columns get "0" and the sixth column gets "4", unlike _adminmintadaftarkk, which
// fills them from stored values. The payload's tugas "putdaftarkk" is handled by _putdaftarkk
// through _terimauser.
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_serv),(Object)(_idx),(Object)(_kk),(Object)(BA.NumberToString(0)),(Object)(BA.NumberToString(0)),(Object)(BA.NumberToString(4)),(Object)(_isi)}));
 };
return "";
}
public static String  _handleputkkdanpdd(BA ba,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
String _kredens = "";
anywheresoftware.b4a.objects.collections.Map _isi = null;
anywheresoftware.b4a.objects.collections.List _indlistr = null;
int _k = 0;
anywheresoftware.b4a.objects.collections.Map _indmapr = null;
int step11;
int limit11;
int step18;
int limit18;
int _ii = 0;
_kredens = BA.ObjectToString(_data.Get((Object)("kredensial")));
// A message is applied only when its kredensial equals the stored one as text. Any other message
// is ignored without an error. Example: stored "3" with incoming "3" passes; incoming "2" or "3.0"
// does nothing.
if (mostCurrent._mx._get(ba,"kredensial").equals(_kredens)) { 
// replace all local family cards and residents with the received data
_deletekk(ba);
_isi = new anywheresoftware.b4a.objects.collections.Map();
// The payload is a raw java.util.Map with two lists, "datakk" for cards and "pdd" for residents,
// in the shape _responadminmintadaftarkk builds.
_isi.setObject((java.util.Map)(_data.Get((Object)("isi"))));
_indlistr = new anywheresoftware.b4a.objects.collections.List();
_indlistr.setObject((java.util.List)(_isi.Get((Object)("datakk"))));
{
step11 = 1;
// The limit is size-1, so an empty list gives a limit of -1 and the body never runs. All cards are
// inserted before any resident.
limit11 = (int) (_indlistr.getSize()-1);
for (_k = (int) (0); (step11 > 0 && _k <= limit11) || (step11 < 0 && _k >= limit11); _k = ((int)(0 + _k + step11))) {
_indmapr = new anywheresoftware.b4a.objects.collections.Map();
_indmapr.setObject((java.util.Map)(_indlistr.Get(_k)));
_simpankk(ba,_indmapr);
 }
};
_indlistr = new anywheresoftware.b4a.objects.collections.List();
_indlistr.setObject((java.util.List)(_isi.Get((Object)("pdd"))));
{
step18 = 1;
limit18 = (int) (_indlistr.getSize() -1);
for (_ii = (int) (0); (step18 > 0 && _ii <= limit18) || (step18 < 0 && _ii >= limit18); _ii = ((int)(0 + _ii + step18))) {
_indmapr = new anywheresoftware.b4a.objects.collections.Map();
_indmapr.setObject((java.util.Map)(_indlistr.Get(_ii)));
// Residents are stored with whatever mutasi they carry, because _responadminmintadaftarkk sends
// them without a mutasi filter.
_savependuduk(ba,_indmapr);
 }
};
// The same key is also set by _terimaneditkk and by the putkk branch of _terimauser after they
// change datakk.
mostCurrent._mx._put(ba,"P1A2","RefreshDataKK");
 };
return "";
}
public static String  _jawabgetkk1(BA ba,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
String _nik = "";
String _idx = "";
SQL.ResultSetWrapper _rs = null;
String _kk = "";
String _rw = "";
String _rt = "";
anywheresoftware.b4a.objects.collections.Map _kirim = null;
String _isi = "";
String _serv = "";
_nik = BA.ObjectToString(_data.Get((Object)("nik")));
// The reply reuses the request's idx, so the data row and its payload carry the same id as the
// question.
_idx = BA.ObjectToString(_data.Get((Object)("idx")));
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), mostCurrent._main._sql1.ExecQuery2("SELECT kk FROM penduduk WHERE nik =?",new String[]{_nik}));
_kk = "";
// If the nik appears on several rows, the kk of the last row read wins. If it appears on none, kk
// stays empty, fails the length test below and no reply is written.
while (_rs.NextRow()) {
_kk = _rs.GetString("kk");
 }
;
_rs.Close();
// a family card number has 16 digits
if (_kk.length()==16) { 
// rw and rt stay as empty strings when the card has no datakk row, and the reply is still written.
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), mostCurrent._main._sql1.ExecQuery2("SELECT rw,rt FROM datakk WHERE kk =?",new String[]{_kk}));
_rw = "";
_rt = "";
while (_rs.NextRow()) {
_rw = _rs.GetString("rw");
_rt = _rs.GetString("rt");
 }
;
_rs.Close();
_kirim = new anywheresoftware.b4a.objects.collections.Map();
_kirim.Initialize();
_kirim.Put((Object)("kk"),(Object)(_kk));
_kirim.Put((Object)("rw"),(Object)(_rw));
_kirim.Put((Object)("rt"),(Object)(_rt));
_kirim.Put((Object)("nik"),(Object)(_nik));
_kirim.Put((Object)("idx"),(Object)(_idx));
_isi = mostCurrent._mx._map2string(ba,_kirim);
_serv = mostCurrent._mx._get(ba,"serv");
// Here the kk, rw, rt and sixth columns get kk, "100", "100" and "INSERTKK", while the payload
// holds the card's own rw and rt.
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_serv),(Object)(_idx),(Object)(_kk),(Object)("100"),(Object)("100"),(Object)("INSERTKK"),(Object)(_isi)}));
 };
return "";
}
public static String  _kirimkk(BA ba,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
String _idx = "";
anywheresoftware.b4a.objects.collections.Map _kirim = null;
String _serv = "";
String _kk = "";
String _rw = "";
String _rt = "";
String _isi = "";
// This idx is "kk" plus the value of _mx._myid, not a time. When a payload with tugas putkk and
// this idx reaches _prosesmx2, the data row with the same idx is deleted there.
_idx = "kk"+mostCurrent._mx._myid(ba);
_kirim = new anywheresoftware.b4a.objects.collections.Map();
_kirim.Initialize();
_kirim.Put((Object)("idx"),(Object)(_idx));
_kirim.Put((Object)("jenis"),(Object)("mx2"));
_kirim.Put((Object)("tugas"),(Object)("putkk"));
// The whole input map becomes the payload, so it must already hold the fields _simpankk reads:
// serv, kk, nama, alamat, rt, rw, status, tik and url.
_kirim.Put((Object)("isi"),(Object)(_data.getObject()));
// The routing columns come from the card map itself, not from stored settings.
_serv = BA.ObjectToString(_data.Get((Object)("serv")));
_kk = BA.ObjectToString(_data.Get((Object)("kk")));
_rw = BA.ObjectToString(_data.Get((Object)("rw")));
_rt = BA.ObjectToString(_data.Get((Object)("rt")));
_isi = mostCurrent._mx._map2string(ba,_kirim);
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_serv),(Object)(_idx),(Object)(_kk),(Object)(_rw),(Object)(_rt),(Object)("mx2"),(Object)(_isi)}));
return "";
}
public static String  _process_globals() throws Exception{
_refreshp1a2 = (int) (0);
return "";
}
public static String  _prosesmx2(BA ba,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
String _idx = "";
String _tugas = "";
anywheresoftware.b4a.objects.collections.Map _isi = null;
_idx = BA.ObjectToString(_data.Get((Object)("idx")));
_tugas = BA.ObjectToString(_data.Get((Object)("tugas")));
// Dispatches on tugas. An unknown tugas falls through every branch and does nothing.
if ((_tugas).equals("putkk")) { 
_isi = new anywheresoftware.b4a.objects.collections.Map();
_isi.setObject((java.util.Map)(_data.Get((Object)("isi"))));
_simpankk(ba,_isi);
// Only this branch deletes the data row whose idx matches the message, and only after the card
// insert. If _simpankk throws, the row stays.
mostCurrent._main._sql1.ExecNonQuery2("DELETE FROM data WHERE idx = ?",Common.ArrayToList(new Object[]{(Object)(_idx)}));
 }else 
{ if ((_tugas).equals("putpenduduk")) { 
_isi = new anywheresoftware.b4a.objects.collections.Map();
_isi.setObject((java.util.Map)(_data.Get((Object)("isi"))));
// Resident rows are added. No earlier row with the same nik is removed first.
_savependuduk(ba,_isi);
 }else 
{ if ((_tugas).equals("Edit KK")) { 
// Here isi is expected as serialised text, not a map. _terimaneditkk turns it back into a map with
// _mx._string2map.
_terimaneditkk(ba,BA.ObjectToString(_data.Get((Object)("isi"))));
 }else 
{ if ((_tugas).equals("Hapus Penduduk")) { 
_terimahapuspenduduk(ba,BA.ObjectToString(_data.Get((Object)("nik"))));
 }else 
{ if ((_tugas).equals("Hapus KK")) { 
_terimahapuskk(ba,BA.ObjectToString(_data.Get((Object)("kk"))));
 }else 
{ if ((_tugas).equals("AllHapusBerita")) { 
// The message's own idx is used as the idx of the berita row to delete.
_terimaallhapusberita(ba,BA.ObjectToString(_data.Get((Object)("idx"))));
 }}}}}}
;
return "";
}
public static String  _putdaftarkk(BA ba,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
anywheresoftware.b4a.objects.collections.List _indlistr = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _indmapr = null;
int step3;
int limit3;
_indlistr = new anywheresoftware.b4a.objects.collections.List();
// isi holds the list built by _getdaftarkk on the sending side. Each element is a raw map with the
// sixteen resident fields.
_indlistr.setObject((java.util.List)(_data.Get((Object)("isi"))));
{
step3 = 1;
limit3 = (int) (_indlistr.getSize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_indmapr = new anywheresoftware.b4a.objects.collections.Map();
_indmapr.setObject((java.util.Map)(_indlistr.Get(_i)));
_savependuduk(ba,_indmapr);
 }
};
// This key is set even when the list was empty and nothing was inserted.
mostCurrent._mx._put(ba,"page3","RefreshClv1");
return "";
}
public static String  _responadminmintadaftarkk(BA ba,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
String _kredensialmyid = "";
String _kredensialreq = "";
String _rt = "";
String _rw = "";
anywheresoftware.b4a.objects.collections.List _indlistr = null;
SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _obj = null;
anywheresoftware.b4a.objects.collections.List _indlistkk = null;
int _k = 0;
anywheresoftware.b4a.objects.collections.Map _indmapr = null;
String _kkk = "";
SQL.ResultSetWrapper _rsanggota = null;
anywheresoftware.b4a.objects.collections.Map _anggota = null;
anywheresoftware.b4a.objects.collections.Map _obj2 = null;
anywheresoftware.b4a.objects.collections.Map _isi = null;
String _serv = "";
String _isi2 = "";
int step15;
int limit15;
_kredensialmyid = mostCurrent._mx._get(ba,"kredensial");
_kredensialreq = BA.ObjectToString(_data.Get((Object)("kredensial")));
_rt = BA.ObjectToString(_data.Get((Object)("rt")));
_rw = BA.ObjectToString(_data.Get((Object)("rw")));
// only answer requests from a higher credential level
if (Double.parseDouble(_kredensialmyid)>=Double.parseDouble(_kredensialreq)) { 
return "";
 };
_indlistr = new anywheresoftware.b4a.objects.collections.List();
_indlistr.Initialize();
_rs = null;
// The level-3 test is a text comparison. "3" selects cards of one rt and rw, but "3.0" fails it
// and also fails the < 3 test, which leaves _rs null. Any level below 3 receives every card.
if ((_kredensialreq).equals(BA.NumberToString(3))) { 
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), mostCurrent._main._sql1.ExecQuery2("SELECT * FROM datakk WHERE rt = ? AND rw= ?",new String[]{_rt,_rw}));
 }else 
{ if (Double.parseDouble(_kredensialreq)<3) { 
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), mostCurrent._main._sql1.ExecQuery2("SELECT * FROM datakk",(String[]) Common.Null));
 }}
;
// a level above 3 gets no list
if (_rs == null) { 
return "";
 };
while (_rs.NextRow()) {
_obj = new anywheresoftware.b4a.objects.collections.Map();
_obj.Initialize();
_obj.Put((Object)("serv"),(Object)(_rs.GetString("serv")));
_obj.Put((Object)("kk"),(Object)(_rs.GetString("kk")));
_obj.Put((Object)("nama"),(Object)(_rs.GetString("nama")));
_obj.Put((Object)("alamat"),(Object)(_rs.GetString("alamat")));
_obj.Put((Object)("rw"),(Object)(_rs.GetString("rw")));
_obj.Put((Object)("rt"),(Object)(_rs.GetString("rt")));
_obj.Put((Object)("status"),(Object)(_rs.GetString("status")));
_obj.Put((Object)("tik"),(Object)(_rs.GetString("tik")));
_obj.Put((Object)("url"),(Object)(_rs.GetString("url")));
_indlistr.Add((Object)(_obj.getObject()));
 }
;
_rs.Close();
// With no cards, nothing is queued and _indlistkk is never created. The payload is built only
// inside this branch.
if (_indlistr.getSize()>0) { 
_indlistkk = new anywheresoftware.b4a.objects.collections.List();
_indlistkk.Initialize();
{
step15 = 1;
limit15 = (int) (_indlistr.getSize()-1);
for (_k = (int) (0); (step15 > 0 && _k <= limit15) || (step15 < 0 && _k >= limit15); _k = ((int)(0 + _k + step15))) {
_indmapr = new anywheresoftware.b4a.objects.collections.Map();
_indmapr.setObject((java.util.Map)(_indlistr.Get(_k)));
_kkk = BA.ObjectToString(_indmapr.Get((Object)("kk")));
// collect all residents of this family card
_rsanggota = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), mostCurrent._main._sql1.ExecQuery2("SELECT * FROM penduduk WHERE kk= ?",new String[]{_kkk}));
// Unlike _getdaftarkk, this query has no mutasi filter. The residents of all cards go into one
// flat list, and each entry's kk field ties it back to its card.
while (_rsanggota.NextRow()) {
_anggota = new anywheresoftware.b4a.objects.collections.Map();
_anggota.Initialize();
_anggota.Put((Object)("kk"),(Object)(_rsanggota.GetString("kk")));
_anggota.Put((Object)("nik"),(Object)(_rsanggota.GetString("nik")));
_anggota.Put((Object)("nama"),(Object)(_rsanggota.GetString("nama")));
_anggota.Put((Object)("tempat"),(Object)(_rsanggota.GetString("tempat")));
_anggota.Put((Object)("tgl"),(Object)(_rsanggota.GetString("tgl")));
_anggota.Put((Object)("jenkel"),(Object)(_rsanggota.GetString("jenkel")));
_anggota.Put((Object)("gdarah"),(Object)(_rsanggota.GetString("gdarah")));
_anggota.Put((Object)("agama"),(Object)(_rsanggota.GetString("agama")));
_anggota.Put((Object)("setkawin"),(Object)(_rsanggota.GetString("setkawin")));
_anggota.Put((Object)("pendidikan"),(Object)(_rsanggota.GetString("pendidikan")));
_anggota.Put((Object)("pekerjaan"),(Object)(_rsanggota.GetString("pekerjaan")));
_anggota.Put((Object)("statuskk"),(Object)(_rsanggota.GetString("statuskk")));
_anggota.Put((Object)("ayah"),(Object)(_rsanggota.GetString("ayah")));
_anggota.Put((Object)("ibu"),(Object)(_rsanggota.GetString("ibu")));
_anggota.Put((Object)("mutasi"),(Object)(_rsanggota.GetString("mutasi")));
_anggota.Put((Object)("tik"),(Object)(_rsanggota.GetString("tik")));
_indlistkk.Add((Object)(_anggota.getObject()));
 }
;
_rsanggota.Close();
 }
};
_obj2 = new anywheresoftware.b4a.objects.collections.Map();
_obj2.Initialize();
_obj2.Put((Object)("datakk"),(Object)(_indlistr.getObject()));
_obj2.Put((Object)("pdd"),(Object)(_indlistkk.getObject()));
_isi = new anywheresoftware.b4a.objects.collections.Map();
_isi.Initialize();
_isi.Put((Object)("jenis"),(Object)("user"));
_isi.Put((Object)("tugas"),(Object)("putkkdanpdd"));
_isi.Put((Object)("isi"),(Object)(_obj2.getObject()));
// The payload idx is empty, and the data row gets "" as idx and "100" as kk. rw and rt are copied
// from the request.
_isi.Put((Object)("idx"),(Object)(""));
mostCurrent._mx._map2string(ba,_obj2);
_serv = mostCurrent._mx._get(ba,"serv");
_isi2 = mostCurrent._mx._map2string(ba,_isi);
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_serv),(Object)(""),(Object)("100"),(Object)(_rw),(Object)(_rt),(Object)("putkkdanpdd"),(Object)(_isi2)}));
 };
return "";
}
public static String  _savependuduk(BA ba,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
String _kk = "";
String _nik = "";
String _nama = "";
String _tempat = "";
String _tgl = "";
String _jenkel = "";
String _gdarah = "";
String _agama = "";
String _setkawin = "";
String _pendidikan = "";
String _pekerjaan = "";
String _statuskk = "";
String _ayah = "";
String _ibu = "";
String _mutasi = "";
String _tik = "";
// Each missing key becomes the text "null" through BA.ObjectToString and is stored as that text.
_kk = BA.ObjectToString(_data.Get((Object)("kk")));
_nik = BA.ObjectToString(_data.Get((Object)("nik")));
_nama = BA.ObjectToString(_data.Get((Object)("nama")));
_tempat = BA.ObjectToString(_data.Get((Object)("tempat")));
_tgl = BA.ObjectToString(_data.Get((Object)("tgl")));
_jenkel = BA.ObjectToString(_data.Get((Object)("jenkel")));
_gdarah = BA.ObjectToString(_data.Get((Object)("gdarah")));
_agama = BA.ObjectToString(_data.Get((Object)("agama")));
_setkawin = BA.ObjectToString(_data.Get((Object)("setkawin")));
_pendidikan = BA.ObjectToString(_data.Get((Object)("pendidikan")));
_pekerjaan = BA.ObjectToString(_data.Get((Object)("pekerjaan")));
_statuskk = BA.ObjectToString(_data.Get((Object)("statuskk")));
_ayah = BA.ObjectToString(_data.Get((Object)("ayah")));
_ibu = BA.ObjectToString(_data.Get((Object)("ibu")));
_mutasi = BA.ObjectToString(_data.Get((Object)("mutasi")));
_tik = BA.ObjectToString(_data.Get((Object)("tik")));
// The sixteen values must follow penduduk's column order: kk, nik, nama, tempat, tgl, jenkel,
// gdarah, agama, setkawin, pendidikan, pekerjaan, statuskk, ayah, ibu, mutasi, tik. Whether a
// repeated nik is rejected depends only on the table's own constraints.
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO penduduk VALUES (?,?,?,?,? ,?,?,?,?,?, ?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_kk),(Object)(_nik),(Object)(_nama),(Object)(_tempat),(Object)(_tgl),(Object)(_jenkel),(Object)(_gdarah),(Object)(_agama),(Object)(_setkawin),(Object)(_pendidikan),(Object)(_pekerjaan),(Object)(_statuskk),(Object)(_ayah),(Object)(_ibu),(Object)(_mutasi),(Object)(_tik)}));
return "";
}
public static String  _simpankk(BA ba,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
String _serv = "";
String _kk = "";
String _nama = "";
String _alamat = "";
String _rt = "";
String _rw = "";
String _status = "";
String _tik = "";
String _url = "";
_serv = BA.ObjectToString(_data.Get((Object)("serv")));
_kk = BA.ObjectToString(_data.Get((Object)("kk")));
_nama = BA.ObjectToString(_data.Get((Object)("nama")));
_alamat = BA.ObjectToString(_data.Get((Object)("alamat")));
_rt = BA.ObjectToString(_data.Get((Object)("rt")));
_rw = BA.ObjectToString(_data.Get((Object)("rw")));
_status = BA.ObjectToString(_data.Get((Object)("status")));
_tik = BA.ObjectToString(_data.Get((Object)("tik")));
_url = BA.ObjectToString(_data.Get((Object)("url")));
// Values go in table order: serv, kk, nama, alamat, rw, rt, status, tik, url. rw comes before rt
// here, although the map reads them the other way round.
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO datakk VALUES (?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_serv),(Object)(_kk),(Object)(_nama),(Object)(_alamat),(Object)(_rw),(Object)(_rt),(Object)(_status),(Object)(_tik),(Object)(_url)}));
// The flag is raised after every insert, including each card of a bulk load in _handleputkkdanpdd.
_refreshp1a2 = (int) (1);
return "";
}
public static String  _terimaallhapusberita(BA ba,String _idx) throws Exception{
mostCurrent._main._sql1.ExecNonQuery2("DELETE FROM berita WHERE idx = ?",Common.ArrayToList(new Object[]{(Object)(_idx)}));
// "newberita" is set to "ok" whether or not any row was deleted.
mostCurrent._mx._put(ba,"newberita","ok");
return "";
}
public static String  _terimahapuskk(BA ba,String _kk) throws Exception{
// Only the card row is removed. penduduk rows with that kk stay in place.
mostCurrent._main._sql1.ExecNonQuery2("DELETE FROM datakk WHERE kk= ?",Common.ArrayToList(new Object[]{(Object)(_kk)}));
return "";
}
public static String  _terimahapuspenduduk(BA ba,String _nik) throws Exception{
// Removes every row with that nik, including duplicates left by repeated _savependuduk calls.
mostCurrent._main._sql1.ExecNonQuery2("DELETE FROM penduduk WHERE nik= ?",Common.ArrayToList(new Object[]{(Object)(_nik)}));
return "";
}
public static String  _terimaneditkk(BA ba,String _isi) throws Exception{
anywheresoftware.b4a.objects.collections.Map _data = null;
String _skk = "";
String _kk = "";
String _nama = "";
String _alamat = "";
String _rw = "";
String _rt = "";
// Returns early on empty text or on "null", which is what a missing isi becomes after
// BA.ObjectToString in _prosesmx2.
if (_isi.equals("null") || _isi.equals("")) { 
return "";};
_data = new anywheresoftware.b4a.objects.collections.Map();
_data = mostCurrent._mx._string2map(ba,_isi);
// The update is skipped when _mx._string2map returns an uninitialised map.
if (_data.IsInitialized()) { 
// "asli" holds the original card number of the edited row
_skk = BA.ObjectToString(_data.Get((Object)("asli")));
_kk = BA.ObjectToString(_data.Get((Object)("kk")));
_nama = BA.ObjectToString(_data.Get((Object)("nama")));
_alamat = BA.ObjectToString(_data.Get((Object)("alamat")));
_rw = BA.ObjectToString(_data.Get((Object)("rw")));
_rt = BA.ObjectToString(_data.Get((Object)("rt")));
// The WHERE clause matches the original number, so the card number itself can change. penduduk
// rows keyed by the old kk are not updated here. If no row matches, nothing changes, but the
// refresh key below is still set.
mostCurrent._main._sql1.ExecNonQuery2("UPDATE datakk SET kk=?, nama=?, alamat=?,rw=?,rt=? WHERE kk=?",Common.ArrayToList(new Object[]{(Object)(_kk),(Object)(_nama),(Object)(_alamat),(Object)(_rw),(Object)(_rt),(Object)(_skk)}));
mostCurrent._mx._put(ba,"P1A2","RefreshDataKK");
 };
return "";
}
public static String  _terimauser(BA ba,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
String _tugas = "";
anywheresoftware.b4a.objects.collections.Map _isi = null;
_tugas = BA.ObjectToString(_data.Get((Object)("tugas")));
// Routes user-level messages by tugas. The strings must match the senders exactly, including
// "UpadateUser" and the spaced "Info Baru".
if ((_tugas).equals("getkk")) { 
_jawabgetkk1(ba,_data);
 }else 
{ if ((_tugas).equals("putkk")) { 
_isi = new anywheresoftware.b4a.objects.collections.Map();
_isi.setObject((java.util.Map)(_data.Get((Object)("isi"))));
// Unlike the putkk branch of _prosesmx2, this branch deletes no data row and sets the refresh key
// itself.
_simpankk(ba,_isi);
mostCurrent._mx._put(ba,"P1A2","RefreshDataKK");
 }else 
{ if ((_tugas).equals("DaftarKK")) { 
_handledaftarkk(ba,_data);
 }else 
{ if ((_tugas).equals("putdaftarkk")) { 
_putdaftarkk(ba,_data);
 }else 
{ if ((_tugas).equals("UpadateUser")) { 
_upadateuser(ba,_data);
 }else 
{ if ((_tugas).equals("AdminMintaDaftarKK")) { 
_responadminmintadaftarkk(ba,_data);
 }else 
{ if ((_tugas).equals("putkkdanpdd")) { 
_handleputkkdanpdd(ba,_data);
 }else 
{ if ((_tugas).equals("Info Baru")) { 
// "Info Baru" is handled exactly like putkkdanpdd, so it also needs a kredensial that matches the
// stored one.
_handleputkkdanpdd(ba,_data);
 }}}}}}}}
;
return "";
}
public static String  _upadateuser(BA ba,anywheresoftware.b4a.objects.collections.Map _data) throws Exception{
String _isi = "";
_isi = BA.ObjectToString(_data.Get((Object)("isi")));
// Any value other than "0" is stored as the new kredensial.
if ((_isi).equals(BA.NumberToString(0))) { 
// credential 0 means the user was removed: reset local session
Common.ToastMessageShow(BA.ObjectToCharSequence("kamu telah dihapus oleh admin "+mostCurrent._mx._get(ba,"desa")),true);
mostCurrent._mx._put(ba,"nik","");
// With kredensial now "0", a later _handleputkkdanpdd accepts only messages that carry "0".
mostCurrent._mx._put(ba,"kredensial",BA.NumberToString(0));
mostCurrent._mx._put(ba,"koneksi","none");
mostCurrent._mx._put(ba,"serv","");
mostCurrent._mx._put(ba,"PageMain",BA.NumberToString(1));
 }else {
mostCurrent._mx._put(ba,"kredensial",_isi);
mostCurrent._mx._put(ba,"PageMain",BA.NumberToString(1));
// Only this branch calls _renewpagemain on the main page. The removal branch only stores values.
mostCurrent._b4xpages._mainpage(ba)._renewpagemain();
 };
return "";
}
}
