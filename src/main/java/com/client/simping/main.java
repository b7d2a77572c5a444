/*
 * Boots the app process and hosts the pages. onCreate makes sure the starter has run every
 * module's process globals and builds the BA context. On the first creation in a process,
 * _activity_create opens simping.db in the internal folder, creates the local tables, opens the
 * key-value store with its defaults and makes the working folders. Every creation then hands the
 * activity to b4xpages. The lifecycle callbacks (resume, pause, key presses, activity results) are
 * forwarded to b4xpages and BA. _sql1 and _kvs are static and shared, and nx, mx and the pages
 * read them directly.
 */
package com.client.simping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

/** The Main activity: opens the database and the key-value store, then hosts B4XPages. */
public class main extends Activity {
/**
 * Set to the live instance in onCreate and onResume, so _activity_create and b4xpages always get
 * the activity now on screen.
 */
public static main mostCurrent;
public static BA processBA;
/**
 * Both objects are recreated by _process_globals but only opened in _activity_create on the first
 * creation; any module using them earlier finds them unopened.
 */
public static SQL _sql1 = null;
public static keyvaluestore _kvs = null;
/**
 * True until the first onCreate in a process; _process_globals sets it back, so a fresh process
 * sets up the database again.
 */
private static boolean _isfirst = true;
/**
 * Runs once per process, from starter.createIfNeeded, and calls every module's _process_globals in
 * this fixed order so statics such as starter._linkserv exist before any page reads them; a
 * checked failure becomes a RuntimeException that stops the start.
 */
public static void initializeProcessGlobals() {
try {
starter._process_globals();
main._process_globals();
mx._process_globals();
mx2._process_globals();
nx._process_globals();
newinst2._process_globals();
b4xpages._process_globals();
b4xcollections._process_globals();
httputils2service._process_globals();
xuiviewsutils._process_globals();
b4a.example.dateutils._process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
public static String  _process_globals() throws Exception{
_sql1 = new SQL();
_kvs = new keyvaluestore();
_isfirst = true;
return "";
}
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
try {
// createIfNeeded returns at once when this Application was already started, so calling it here and
// again from the service's own onCreate runs the globals only once.
starter.createIfNeeded(this);
startService(new Intent(this, starter.class));
processBA = new BA(this, this, "com.client.simping.main");
// The flag is read and cleared before _activity_create, so a recreated activity gets false and
// skips the database and folder setup.
boolean _ft = _isfirst;
_isfirst = false;
_activity_create(_ft);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
/**
 * Only with _firsttime true are the database, store and folders prepared; CREATE TABLE IF NOT
 * EXISTS keeps the rows of an existing database.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) {
String _dir = Common.File.getDirInternal();
// The last argument lets SQLite create the file when it does not exist yet.
_sql1.Initialize(_dir,"simping.db",true);
// column order follows the positional INSERTs of mx2 and the pages; the keys make re-inserts replace
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS data (serv TEXT, idx TEXT, kk TEXT, rw TEXT, rt TEXT, kredensial TEXT, isi TEXT)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS datakk (serv TEXT, kk TEXT PRIMARY KEY ON CONFLICT REPLACE, nama TEXT, alamat TEXT, rw TEXT, rt TEXT, status TEXT, tik TEXT, url TEXT)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS penduduk (kk TEXT, nik TEXT PRIMARY KEY ON CONFLICT REPLACE, nama TEXT, tempat TEXT, tgl TEXT, jenkel TEXT, gdarah TEXT, agama TEXT, setkawin TEXT, pendidikan TEXT, pekerjaan TEXT, statuskk TEXT, ayah TEXT, ibu TEXT, mutasi TEXT, tik TEXT)");
// These four tables have a plain idx primary key, and nx writes them with INSERT OR REPLACE, so an
// idx that arrives again updates its row.
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS layanan (idx TEXT PRIMARY KEY, kk TEXT, pengirim TEXT, jenis TEXT, judul TEXT, jam TEXT, status TEXT, isi TEXT)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS berita (idx TEXT PRIMARY KEY, serv TEXT, judul TEXT, penerbit TEXT, penulis TEXT, isi TEXT, url TEXT, tgl TEXT)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS agenda (idx TEXT PRIMARY KEY, serv TEXT, judul TEXT, pengirim TEXT, jam TEXT, tgl TEXT, tempat TEXT, tik TEXT, tglastik TEXT, url TEXT)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS produk (idx TEXT PRIMARY KEY, produsen TEXT, nama TEXT, deskripsi TEXT, harga TEXT, url TEXT, mode TEXT, status TEXT, tik TEXT)");
// The store must be initialized before the containskey check below reads it.
_kvs._initialize(processBA,_dir,"simping.kvs");
// defaults on the very first start only: running them again would log the user out
if (!_kvs._containskey("koneksi")) mx._kvsdefault(processBA);
String _df = mx._xui.getDefaultFolder();
Common.File.MakeDir(_df,"sistem");
Common.File.MakeDir(_df,"unggah");
Common.File.MakeDir(_df,"cache");
}
// Runs on every creation, not only the first, so a recreated activity gets the pages attached
// again.
b4xpages._initialize(processBA,mostCurrent);
return "";
}
@Override
protected void onResume() {
super.onResume();
mostCurrent = this;
// b4xpages updates its own state first, then the main page gets the raw event.
b4xpages._activity_resume();
// the main page waits for activity_resume after sending the user to the settings
b4xpages._mainpage(processBA).ba.raiseEventFromUI(null,"activity_resume");
}
@Override
protected void onPause() {
super.onPause();
// isFinishing tells b4xpages whether the activity is closing for good or only pausing.
b4xpages._activity_pause(isFinishing());
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
try {
// Keys a page consumes stop here; any other key gets the default handling, so back on the main
// page leaves the activity.
if (b4xpages._activity_keypress(keyCode)) return true;
} catch (Exception e) {
throw new RuntimeException(e);
}
return super.onKeyDown(keyCode,event);
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
super.onActivityResult(requestCode,resultCode,data);
// BA dispatches the result to the callback waiting on that request code, as the profile photo
// chooser does.
BA.onActivityResult(requestCode,resultCode,data);
}
}
