/*
 * Keeps a local table named data in step with a remote server over HTTP, driven by a timer whose
 * tick picks one step from the connection state stored under the key koneksi. When that state is
 * online, queued rows are pushed up by kind. Only once the table is empty are server changes since
 * the last stored tik pulled down and handed to other modules by their jenis field. The other
 * states run the server check, registration or the cekkk request, each of which moves koneksi
 * forward. Every network step is a resumable sub: a nested class whose resume method loops over an
 * integer state, posts a B4XSerializator-encoded map, returns at WaitFor and re-enters at the next
 * state with the finished httpjob. A local row is deleted only after its send succeeds, so rows
 * left by a failure are picked up again on a later tick.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One instance holds the timer, the tick counter and the last-update tik shared by all the
 * resumable subs below, each of which reaches them through its parent field.
 */
public class sinkdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub lookup table is filled once per class and then shared by every instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Must run before any sub is used: builds the BA for this object only the first time, then
     * resets the globals through class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.client.simping.sinkdata");
            // Only the first instance reflects over the class to fill the table; later instances
            // get it through the BA constructor above.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Both branches run class_globals, by reflection in shell mode and through raiseEvent2
        // otherwise, so calling initialize again recreates the timer and clears the tik and
        // counter even though ba is kept.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.client.simping.sinkdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Records the sender and then reports SubNotFound for every name, whatever subName is.
     */
    @Override
    public Object callSub(String subName, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
 
    /**
     * Empty; the jobdone event of each httpjob is taken by the WaitFor calls in the resumable
     * subs, which receive the job as result[0].
     */
    public void  _jobdone(final com.client.simping.httpjob _j) throws Exception{
    }
    /**
     * Empty as well; SinkData waits for this event and reads the success flag and the result set
     * from result[0] and result[1].
     */
    public void  _sql_querycomplete(final boolean _success,final anywheresoftware.b4a.sql.SQL.ResultSetWrapper _resultset) throws Exception{
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Recreated in class_globals and set up by setautorefresh; several sends switch it off for the
 * length of their request and back on when the request ends.
 */
public anywheresoftware.b4a.objects.Timer _tmrsink = null;
/**
 * Tik string sent as last by GetData; empty or the text null means none yet, in which case GetData
 * sends 0 and stores the string 0 here.
 */
public String _lastupdate = "";
/**
 * Counts ticks since the last news fetch; tmrsink_tick takes it from 0 up to 4 and back to 0.
 */
public int _penghitung = 0;
public b4a.example.dateutils _dateutils = null;
public com.client.simping.main _main = null;
/**
 * Supplies _linkserv and _linkimage, the bases of every request URL built in this class.
 */
public com.client.simping.starter _starter = null;
public com.client.simping.mx _mx = null;
public com.client.simping.mx2 _mx2 = null;
public com.client.simping.nx _nx = null;
public com.client.simping.newinst2 _newinst2 = null;
public com.client.simping.b4xpages _b4xpages = null;
public com.client.simping.b4xcollections _b4xcollections = null;
public com.client.simping.httputils2service _httputils2service = null;
public com.client.simping.xuiviewsutils _xuiviewsutils = null;
/**
 * Runs one online step and always returns an empty string; because rows are deleted only after a
 * successful send, no pull happens while a failed row is still waiting in the table.
 */
public String  _cekdata() throws Exception{
// queued local rows are sent first; new data is fetched only when the queue is empty
if (_cekdbsink()>0) { 
_sinkdata();}
else {
_getdata();}
return "";
}
/**
 * Counts the rows of data on the calling thread; the single result comes back as text, so it is
 * parsed as a double and cast, e.g. "5" becomes 5.0 and then 5.
 */
public int  _cekdbsink() throws Exception{
return (int)(Double.parseDouble(com.client.simping.main._sql1.ExecQuerySingleResult("Select COUNT(*) FROM data")));
}
/**
 * Starts the cekkk request and returns as soon as its resumable sub first reaches WaitFor; the
 * caller does not wait for the reply.
 */
public void  _cekkk() throws Exception{
ResumableSub_CekKK rsub = new ResumableSub_CekKK(this);
rsub.resume(ba, null);
}
/**
 * Asks the server whether the stored nik is known, sending the tik kept under mycekkk. Each case
 * of resume is one state: it sets the next state, does its step and breaks back into the loop,
 * while a return after WaitFor suspends until jobdone re-enters at state 17.
 */
public static class ResumableSub_CekKK extends BA.ResumableSub {
public ResumableSub_CekKK(com.client.simping.sinkdata parent) {
this.parent = parent;
}
com.client.simping.sinkdata parent;
String _nik = "";
String _mycekkk = "";
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;
String _param = "";
anywheresoftware.b4a.objects.collections.Map _m = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Puts a wait value under koneksi first; it is none of the four values tmrsink_tick dispatches on.
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","waitcekkk");
_nik = com.client.simping.mx._get(parent.getActivityBA(),"nik");
_mycekkk = com.client.simping.mx._get(parent.getActivityBA(),"mycekkk");
if (true) break;

case 1:
this.state = 4;
if ((_mycekkk.equals("null") || _mycekkk== null)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// A stored tik that reads as the text null is replaced by the string 0 before it is sent.
_mycekkk = BA.NumberToString(0);
 if (true) break;

case 4:
this.state = 5;
// Request map: parameter names the action, nik and tik carry the values; it is serialized to bytes
// and posted to the /user path.
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("cekkk"));
_par.Put((Object)("nik"),(Object)(_nik));
_par.Put((Object)("tik"),(Object)(_mycekkk));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/user",_data);
// resumes at state 17 when the job is done
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 17;
return;
case 17:
this.state = 5;
// The finished job comes back as result[0]; the state was set to 5 beforehand, so the success test
// runs next.
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 5:
this.state = 16;
// A network failure goes to state 15, which puts konek2 so the next tick sends cekkk again.
if (_h._success) { 
this.state = 7;
}else {
this.state = 15;
}if (true) break;

case 7:
this.state = 8;
_par = new anywheresoftware.b4a.objects.collections.Map();
// The reply body is turned into a map by mx._string2map, and its parameter entry chooses the
// branch.
_par = com.client.simping.mx._string2map(parent.getActivityBA(),_h._getstring());
_param = BA.ObjectToString(_par.Get((Object)("parameter")));
if (true) break;

case 8:
this.state = 13;
if ((_param).equals("ok")) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
_m = new anywheresoftware.b4a.objects.collections.Map();
// On ok, isi is a nested map whose kk, rw, rt and nama are stored one by one; koneksi then becomes
// online, so the next tick runs cekdata, and PageMain and page3 are set to 1 and ShowProfile.
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_par.Get((Object)("isi")))));
com.client.simping.mx._put(parent.getActivityBA(),"kk",BA.ObjectToString(_m.Get((Object)("kk"))));
com.client.simping.mx._put(parent.getActivityBA(),"rw",BA.ObjectToString(_m.Get((Object)("rw"))));
com.client.simping.mx._put(parent.getActivityBA(),"rt",BA.ObjectToString(_m.Get((Object)("rt"))));
com.client.simping.mx._put(parent.getActivityBA(),"nama",BA.ObjectToString(_m.Get((Object)("nama"))));
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","online");
com.client.simping.mx._put(parent.getActivityBA(),"PageMain",BA.NumberToString(1));
com.client.simping.mx._put(parent.getActivityBA(),"page3","ShowProfile");
 if (true) break;

case 12:
this.state = 13;
// Any other parameter stores the server's tik under mycekkk and puts konek2, so the next cekkk is
// sent with that new tik.
com.client.simping.mx._put(parent.getActivityBA(),"mycekkk",BA.ObjectToString(_par.Get((Object)("tik"))));
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","konek2");
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","konek2");
 if (true) break;

case 16:
this.state = -1;
// Every path, success or failure, ends here and releases the job once.
_h._release();
if (true) break;

            }
        }
    }
}
public void  _cekserv() throws Exception{
ResumableSub_CekServ rsub = new ResumableSub_CekServ(this);
rsub.resume(ba, null);
}
/**
 * Checks the server code kept under serv: an OK reply moves koneksi to registrasi, while any other
 * reply or a failed request puts cekserv so the next tick checks again.
 */
public static class ResumableSub_CekServ extends BA.ResumableSub {
public ResumableSub_CekServ(com.client.simping.sinkdata parent) {
this.parent = parent;
}
com.client.simping.sinkdata parent;
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;
String _isi = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","waitcekserver");
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("CekServ"));
// The stored serv value travels as isi and is the only payload of this request.
_par.Put((Object)("isi"),(Object)(com.client.simping.mx._get(parent.getActivityBA(),"serv")));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/user",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 13;
return;
case 13:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
this.state = 12;
if (_h._success) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
_par = new anywheresoftware.b4a.objects.collections.Map();
_par = com.client.simping.mx._string2map(parent.getActivityBA(),_h._getstring());
_isi = BA.ObjectToString(_par.Get((Object)("isi")));
if (true) break;

case 4:
this.state = 9;
// The match is exact and case-sensitive, so a reply of ok in lower case goes to cekserv.
if ((_isi).equals("OK")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","registrasi");
 if (true) break;

case 8:
this.state = 9;
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","cekserv");
 if (true) break;

case 9:
this.state = 12;
 if (true) break;

case 11:
this.state = 12;
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","cekserv");
 if (true) break;

case 12:
this.state = -1;
// Reached from both the success and failure paths, so the job is always released.
_h._release();
if (true) break;

            }
        }
    }
}
/**
 * Resets the per-instance state; since it replaces the timer object, setautorefresh must run after
 * it to initialize and start the new timer.
 */
public String  _class_globals() throws Exception{
_tmrsink = new anywheresoftware.b4a.objects.Timer();
_lastupdate = "";
_penghitung = 0;
return "";
}
public void  _deleteuser(final anywheresoftware.b4a.objects.collections.Map _laymap) throws Exception{
ResumableSub_DeleteUser rsub = new ResumableSub_DeleteUser(this,_laymap);
rsub.resume(ba, null);
}
/**
 * Sends the parsed isi map of a queued DeleteUser row and, only when the request succeeds, passes
 * that map's idx to mx._deletedata.
 */
public static class ResumableSub_DeleteUser extends BA.ResumableSub {
public ResumableSub_DeleteUser(com.client.simping.sinkdata parent,anywheresoftware.b4a.objects.collections.Map _laymap) {
this.parent = parent;
this._laymap = _laymap;
}
com.client.simping.sinkdata parent;
anywheresoftware.b4a.objects.collections.Map _laymap;
String _idx = "";
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// idx is read up front because the same map goes out as isi and the value is needed again after
// the wait.
_idx = BA.ObjectToString(_laymap.Get((Object)("idx")));
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("DeleteUser"));
_par.Put((Object)("isi"),(Object)(_laymap.getObject()));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/user",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 5;
return;
case 5:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_h._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
com.client.simping.mx._deletedata(parent.getActivityBA(),_idx);
 if (true) break;

case 4:
this.state = -1;
_h._release();
if (true) break;

            }
        }
    }
}
public void  _getdata() throws Exception{
ResumableSub_GetData rsub = new ResumableSub_GetData(this);
rsub.resume(ba, null);
}
/**
 * Pulls changes made since the tik held in lastupdate, stores the server's new tik and dispatches
 * every returned item by its jenis field. The main page's koneksi label gets one colour when the
 * request succeeds and another when it fails.
 */
public static class ResumableSub_GetData extends BA.ResumableSub {
public ResumableSub_GetData(com.client.simping.sinkdata parent) {
this.parent = parent;
}
com.client.simping.sinkdata parent;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;
String _param = "";
String _last = "";
anywheresoftware.b4a.objects.collections.List _ls = null;
int _i = 0;
String _strisi = "";
anywheresoftware.b4a.objects.collections.Map _laymap = null;
String _jenis = "";
com.client.simping.b4xmainpage _pmain = null;
int step;
int limit;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// The filter sent with the request: serv, kredensial, rw, rt and kk, all taken from mx._get.
_m.Put((Object)("serv"),(Object)(com.client.simping.mx._get(parent.getActivityBA(),"serv")));
_m.Put((Object)("kredensial"),(Object)(com.client.simping.mx._get(parent.getActivityBA(),"kredensial")));
_m.Put((Object)("rw"),(Object)(com.client.simping.mx._get(parent.getActivityBA(),"rw")));
_m.Put((Object)("rt"),(Object)(com.client.simping.mx._get(parent.getActivityBA(),"rt")));
_m.Put((Object)("kk"),(Object)(com.client.simping.mx._get(parent.getActivityBA(),"kk")));
if (true) break;

case 1:
this.state = 6;
// No tik yet: the first request sends the number 0 and lastupdate becomes the string 0, so later
// requests send the stored string.
if ((parent._lastupdate).equals("") || (parent._lastupdate).equals("null")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_m.Put((Object)("last"),(Object)(0));
parent._lastupdate = BA.NumberToString(0);
 if (true) break;

case 5:
this.state = 6;
_m.Put((Object)("last"),(Object)(parent._lastupdate));
 if (true) break;

case 6:
this.state = 7;
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("GetData"));
_par.Put((Object)("isi"),(Object)(_m.getObject()));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
// Pulls go to the /data path, the same path the batch pushes use.
_h._postbytes(parent._starter._linkserv+"/data",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 39;
return;
case 39:
this.state = 7;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 7:
this.state = 38;
if (_h._success) { 
this.state = 9;
}else {
this.state = 37;
}if (true) break;

case 9:
this.state = 10;
_par = new anywheresoftware.b4a.objects.collections.Map();
_par = com.client.simping.mx._string2map(parent.getActivityBA(),_h._getstring());
_param = BA.ObjectToString(_par.Get((Object)("parameter")));
if (true) break;

case 10:
this.state = 35;
// Both branches store the reply's tik under last in the main key-value store and in lastupdate, so
// the next GetData asks only for what came after it; noupdate stops there.
if ((_param).equals("noupdate")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 35;
_last = BA.ObjectToString(_par.Get((Object)("tik")));
parent._main._kvs._put("last",(Object)(_last));
parent._lastupdate = _last;
 if (true) break;

case 14:
this.state = 15;
_last = BA.ObjectToString(_par.Get((Object)("tik")));
parent._main._kvs._put("last",(Object)(_last));
parent._lastupdate = _last;
_ls = new anywheresoftware.b4a.objects.collections.List();
// isi holds a list of strings, each one a serialized item that mx._string2map turns into a map.
_ls = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_par.Get((Object)("isi")))));
 if (true) break;

case 15:
this.state = 34;
step = 1;
// Bounds are fixed before the first pass; e.g. three items give limit 2 and passes for _i 0, 1 and
// 2, while an empty list gives limit -1, so the test in state 40 fails at once and goes to state
// 34.
limit = (int) (_ls.getSize()-1);
_i = (int) (0) ;
this.state = 40;
if (true) break;

case 40:
this.state = 34;
// States 40 and 41 form the For loop; state 41 adds step to _i after each item's handler ends at
// state 33.
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 17;
if (true) break;

case 41:
this.state = 40;
_i = ((int)(0 + _i + step)) ;
if (true) break;

case 17:
this.state = 18;
_strisi = BA.ObjectToString(_ls.Get(_i));
_laymap = new anywheresoftware.b4a.objects.collections.Map();
_laymap = com.client.simping.mx._string2map(parent.getActivityBA(),_strisi);
_jenis = BA.ObjectToString(_laymap.Get((Object)("jenis")));
if (true) break;

case 18:
this.state = 33;
// Picks a handler by the position of jenis in this list: mx2 and Penduduk both go to
// mx2._prosesmx2, user goes to mx2._terimauser, and an unmatched value takes the default branch to
// nx._proseslayanan.
switch (BA.switchObjectToInt(_jenis,"mx2","infodesa","fituruser","gformadmin","user","Penduduk")) {
case 0: {
this.state = 20;
 break;
}
case 1: {
this.state = 22;
 break;
}
case 2: {
this.state = 24;
 break;
}
case 3: {
this.state = 26;
 break;
}
case 4: {
this.state = 28;
 break;
}
case 5: {
this.state = 30;
 break;
}
default: {
this.state = 32;
 break;
}
}
if (true) break;

case 20:
this.state = 33;
com.client.simping.mx2._prosesmx2(parent.getActivityBA(),_laymap);
 if (true) break;

case 22:
this.state = 33;
// terimainfodesa, terimafitur and terimagform start their own work and return at their first wait,
// if they reach one, so the loop moves on to the next item without waiting for them.
parent._terimainfodesa(_laymap);
 if (true) break;

case 24:
this.state = 33;
parent._terimafitur();
 if (true) break;

case 26:
this.state = 33;
parent._terimagform();
 if (true) break;

case 28:
this.state = 33;
com.client.simping.mx2._terimauser(parent.getActivityBA(),_laymap);
 if (true) break;

case 30:
this.state = 33;
com.client.simping.mx2._prosesmx2(parent.getActivityBA(),_laymap);
 if (true) break;

case 32:
this.state = 33;
com.client.simping.nx._proseslayanan(parent.getActivityBA(),_laymap);
 if (true) break;

case 33:
this.state = 41;
 if (true) break;

case 34:
this.state = 35;
 if (true) break;

case 35:
this.state = 38;
// Reached both after noupdate and after the item loop, so any successful reply sets the success
// colour.
_pmain = parent._b4xpages._mainpage(parent.getActivityBA());
_pmain._lbkoneksi.setTextColor((int)(0xff379237));
 if (true) break;

case 37:
this.state = 38;
_pmain = parent._b4xpages._mainpage(parent.getActivityBA());
// On a failed request no tik is stored, so the next GetData repeats the same last value.
_pmain._lbkoneksi.setTextColor((int)(0xffff0000));
 if (true) break;

case 38:
this.state = -1;
// Released on both the success and failure paths.
_h._release();
 if (true) break;

            }
        }
    }
}
public void  _getnews() throws Exception{
ResumableSub_GetNews rsub = new ResumableSub_GetNews(this);
rsub.resume(ba, null);
}
/**
 * Fetches news newer than the tik under TimeNews, sending serv and kredensial along with it, and
 * hands any returned list to nx._terimanews; the new tik is stored whether or not there was news.
 */
public static class ResumableSub_GetNews extends BA.ResumableSub {
public ResumableSub_GetNews(com.client.simping.sinkdata parent) {
this.parent = parent;
}
com.client.simping.sinkdata parent;
String _timenews = "";
String _serv = "";
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;
String _param = "";
String _tik = "";
anywheresoftware.b4a.objects.collections.List _ls = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_timenews = com.client.simping.mx._get(parent.getActivityBA(),"TimeNews");
if (true) break;

case 1:
this.state = 6;
// A missing TimeNews reads as the text null and is sent as 0.
if ((_timenews).equals("null")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_timenews = BA.NumberToString(0);
 if (true) break;

case 6:
this.state = 7;
_serv = com.client.simping.mx._get(parent.getActivityBA(),"serv");
if (true) break;

case 7:
this.state = 12;
// serv values 000 and null are both sent as an empty string.
if ((_serv).equals("000") || (_serv).equals("null")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_serv = "";
 if (true) break;

case 12:
this.state = 13;
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("GetNews"));
_par.Put((Object)("serv"),(Object)(_serv));
_par.Put((Object)("kredensial"),(Object)(com.client.simping.mx._get(parent.getActivityBA(),"kredensial")));
_par.Put((Object)("TimeNews"),(Object)(_timenews));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/data",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 23;
return;
case 23:
this.state = 13;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 13:
this.state = 22;
// On failure nothing is stored, so the next news tick sends the same TimeNews again.
if (_h._success) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_par = new anywheresoftware.b4a.objects.collections.Map();
_par = com.client.simping.mx._string2map(parent.getActivityBA(),_h._getstring());
_param = BA.ObjectToString(_par.Get((Object)("parameter")));
if (true) break;

case 16:
this.state = 21;
if ((_param).equals("noupdate")) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
_tik = BA.ObjectToString(_par.Get((Object)("tik")));
com.client.simping.mx._put(parent.getActivityBA(),"TimeNews",_tik);
 if (true) break;

case 20:
this.state = 21;
_tik = BA.ObjectToString(_par.Get((Object)("tik")));
com.client.simping.mx._put(parent.getActivityBA(),"TimeNews",_tik);
_ls = new anywheresoftware.b4a.objects.collections.List();
_ls = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_par.Get((Object)("isi")))));
// The list is passed whole, not dispatched item by item as GetData does.
com.client.simping.nx._terimanews(parent.getActivityBA(),_ls);
 if (true) break;

case 21:
this.state = 22;
 if (true) break;

case 22:
this.state = -1;
_h._release();
if (true) break;

            }
        }
    }
}
/**
 * Entry point that must be called before any other sub so that ba is set.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public void  _insertkk(final String _isi) throws Exception{
ResumableSub_INSERTKK rsub = new ResumableSub_INSERTKK(this,_isi);
rsub.resume(ba, null);
}
/**
 * Sends one queued INSERTKK row: the isi string is parsed here, sent as isi, and its idx passed to
 * mx._deletedata only after a successful reply.
 */
public static class ResumableSub_INSERTKK extends BA.ResumableSub {
public ResumableSub_INSERTKK(com.client.simping.sinkdata parent,String _isi) {
this.parent = parent;
this._isi = _isi;
}
com.client.simping.sinkdata parent;
String _isi;
anywheresoftware.b4a.objects.collections.Map _laymap = null;
String _midx = "";
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_laymap = new anywheresoftware.b4a.objects.collections.Map();
_laymap = com.client.simping.mx._string2map(parent.getActivityBA(),_isi);
_midx = BA.ObjectToString(_laymap.Get((Object)("idx")));
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("InsertKK"));
_par.Put((Object)("isi"),(Object)(_laymap.getObject()));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/user",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 5;
return;
case 5:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_h._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
com.client.simping.mx._deletedata(parent.getActivityBA(),_midx);
 if (true) break;

case 4:
this.state = -1;
_h._release();
if (true) break;

            }
        }
    }
}
/**
 * Starts the batch send for rows whose kredensial matched no named kind; SinkData does not wait
 * for it.
 */
public void  _kirimkejrdc(final anywheresoftware.b4a.objects.collections.List _lsrdc) throws Exception{
ResumableSub_KirimKeJRDC rsub = new ResumableSub_KirimKeJRDC(this,_lsrdc);
rsub.resume(ba, null);
}
/**
 * Sends the whole batch in a single PutData request. On success, each row's own isi string is
 * parsed, and its idx is used both to delete the local row and to hand the parsed map to
 * nx._proseslayanan.
 */
public static class ResumableSub_KirimKeJRDC extends BA.ResumableSub {
public ResumableSub_KirimKeJRDC(com.client.simping.sinkdata parent,anywheresoftware.b4a.objects.collections.List _lsrdc) {
this.parent = parent;
this._lsrdc = _lsrdc;
}
com.client.simping.sinkdata parent;
anywheresoftware.b4a.objects.collections.List _lsrdc;
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _mkirim = null;
String _idx = "";
int step;
int limit;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The timer stays off for the length of the request and is switched back on in state 8, which
// every path reaches.
parent._tmrsink.setEnabled(parent.__c.False);
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("PutData"));
_par.Put((Object)("isi"),(Object)(_lsrdc.getObject()));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/data",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 9;
return;
case 9:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
this.state = 8;
if (_h._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
step = 1;
// The loop runs over the same list that was sent; e.g. two rows give limit 1 and passes for _i 0
// and 1.
limit = (int) (_lsrdc.getSize()-1);
_i = (int) (0) ;
this.state = 10;
if (true) break;

case 10:
this.state = 7;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 6;
if (true) break;

case 11:
this.state = 10;
_i = ((int)(0 + _i + step)) ;
if (true) break;

case 6:
this.state = 11;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_lsrdc.Get(_i))));
_mkirim = new anywheresoftware.b4a.objects.collections.Map();
_mkirim = com.client.simping.mx._string2map(parent.getActivityBA(),BA.ObjectToString(_m.Get((Object)("isi"))));
// The idx deleted is the one inside the parsed isi, not the idx column that SinkData copied into
// the same row map.
_idx = BA.ObjectToString(_mkirim.Get((Object)("idx")));
parent._main._sql1.ExecNonQuery2("DELETE FROM data WHERE idx = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idx)}));
com.client.simping.nx._proseslayanan(parent.getActivityBA(),_mkirim);
 if (true) break;

case 7:
this.state = 8;
// P1A1 is set to ok only after a successful send, once every row has been handled.
com.client.simping.mx._put(parent.getActivityBA(),"P1A1","ok");
 if (true) break;

case 8:
this.state = -1;
_h._release();
parent._tmrsink.setEnabled(parent.__c.True);
if (true) break;

            }
        }
    }
}
public void  _kirimmx2(final anywheresoftware.b4a.objects.collections.List _lsmx2) throws Exception{
ResumableSub_KirimMX2 rsub = new ResumableSub_KirimMX2(this,_lsmx2);
rsub.resume(ba, null);
}
/**
 * Same send and delete as KirimKeJRDC for rows of kind mx2, whose kredensial SinkData has already
 * replaced with 3; here the parsed items are not passed on to nx._proseslayanan.
 */
public static class ResumableSub_KirimMX2 extends BA.ResumableSub {
public ResumableSub_KirimMX2(com.client.simping.sinkdata parent,anywheresoftware.b4a.objects.collections.List _lsmx2) {
this.parent = parent;
this._lsmx2 = _lsmx2;
}
com.client.simping.sinkdata parent;
anywheresoftware.b4a.objects.collections.List _lsmx2;
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _mkirim = null;
String _idx = "";
int step;
int limit;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The timer is switched off before the request and back on in state 8 on every path.
parent._tmrsink.setEnabled(parent.__c.False);
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("PutData"));
_par.Put((Object)("isi"),(Object)(_lsmx2.getObject()));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/data",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 9;
return;
case 9:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
this.state = 8;
if (_h._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
step = 1;
limit = (int) (_lsmx2.getSize()-1);
_i = (int) (0) ;
this.state = 10;
if (true) break;

case 10:
this.state = 7;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 6;
if (true) break;

case 11:
this.state = 10;
_i = ((int)(0 + _i + step)) ;
if (true) break;

case 6:
this.state = 11;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_lsmx2.Get(_i))));
_mkirim = new anywheresoftware.b4a.objects.collections.Map();
_mkirim = com.client.simping.mx._string2map(parent.getActivityBA(),BA.ObjectToString(_m.Get((Object)("isi"))));
_idx = BA.ObjectToString(_mkirim.Get((Object)("idx")));
// Deletes by the idx inside each row's parsed isi, one statement per row.
parent._main._sql1.ExecNonQuery2("DELETE FROM data WHERE idx = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idx)}));
 if (true) break;

case 7:
this.state = 8;
com.client.simping.mx._put(parent.getActivityBA(),"P1A1","ok");
 if (true) break;

case 8:
this.state = -1;
_h._release();
parent._tmrsink.setEnabled(parent.__c.True);
if (true) break;

            }
        }
    }
}
public void  _kirimpublish(final anywheresoftware.b4a.objects.collections.Map _rdcmap) throws Exception{
ResumableSub_KirimPublish rsub = new ResumableSub_KirimPublish(this,_rdcmap);
rsub.resume(ba, null);
}
/**
 * Sends one berita or agenda row map under the parameter publish and deletes that row by its idx
 * column once the server accepts it; the timer stays off meanwhile.
 */
public static class ResumableSub_KirimPublish extends BA.ResumableSub {
public ResumableSub_KirimPublish(com.client.simping.sinkdata parent,anywheresoftware.b4a.objects.collections.Map _rdcmap) {
this.parent = parent;
this._rdcmap = _rdcmap;
}
com.client.simping.sinkdata parent;
anywheresoftware.b4a.objects.collections.Map _rdcmap;
String _idx = "";
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._tmrsink.setEnabled(parent.__c.False);
// Read before the send because the delete in state 3 needs it after the wait.
_idx = BA.ObjectToString(_rdcmap.Get((Object)("idx")));
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("publish"));
_par.Put((Object)("isi"),(Object)(_rdcmap.getObject()));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/data",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 5;
return;
case 5:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_h._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._main._sql1.ExecNonQuery2("DELETE FROM data WHERE idx = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idx)}));
 if (true) break;

case 4:
this.state = -1;
_h._release();
parent._tmrsink.setEnabled(parent.__c.True);
if (true) break;

            }
        }
    }
}
public void  _putkkdanpdd(final anywheresoftware.b4a.objects.collections.Map _rdc) throws Exception{
ResumableSub_PutKKdanPdd rsub = new ResumableSub_PutKKdanPdd(this,_rdc);
rsub.resume(ba, null);
}
/**
 * Sends one putkkdanpdd row as PutData and, on success, deletes the row and puts terkirim under
 * P1A2. Unlike the other row sends, it leaves the timer running.
 */
public static class ResumableSub_PutKKdanPdd extends BA.ResumableSub {
public ResumableSub_PutKKdanPdd(com.client.simping.sinkdata parent,anywheresoftware.b4a.objects.collections.Map _rdc) {
this.parent = parent;
this._rdc = _rdc;
}
com.client.simping.sinkdata parent;
anywheresoftware.b4a.objects.collections.Map _rdc;
String _idx = "";
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Writes into the map SinkData passed in, so that row map's kredensial is 3 by the time it is
// serialized.
_rdc.Put((Object)("kredensial"),(Object)(3));
_idx = BA.ObjectToString(_rdc.Get((Object)("idx")));
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("PutData"));
_par.Put((Object)("isi"),(Object)(_rdc.getObject()));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/data",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 5;
return;
case 5:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_h._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._main._sql1.ExecNonQuery2("DELETE FROM data WHERE idx = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idx)}));
com.client.simping.mx._put(parent.getActivityBA(),"P1A2","terkirim");
 if (true) break;

case 4:
this.state = -1;
_h._release();
if (true) break;

            }
        }
    }
}
public void  _registrasi() throws Exception{
ResumableSub_Registrasi rsub = new ResumableSub_Registrasi(this);
rsub.resume(ba, null);
}
/**
 * Registers the stored nik with the stored serv and profile data, then moves koneksi according to
 * the isi of the reply.
 */
public static class ResumableSub_Registrasi extends BA.ResumableSub {
public ResumableSub_Registrasi(com.client.simping.sinkdata parent) {
this.parent = parent;
}
com.client.simping.sinkdata parent;
String _nik = "";
String _serv = "";
String _datauser = "";
anywheresoftware.b4a.objects.collections.Map _paket = null;
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;
String _str = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","waitregistrasi");
_nik = com.client.simping.mx._get(parent.getActivityBA(),"nik");
_serv = com.client.simping.mx._get(parent.getActivityBA(),"serv");
_datauser = com.client.simping.mx._get(parent.getActivityBA(),"datauser");
_paket = new anywheresoftware.b4a.objects.collections.Map();
// datauser holds the profile as a serialized string; its parsed map is sent as isi.
_paket = com.client.simping.mx._string2map(parent.getActivityBA(),_datauser);
if (true) break;

case 1:
// Any other length jumps to state 20: nothing is sent, no job is released, and koneksi keeps the
// wait value put above.
this.state = 20;
// registration is only sent for a 16-digit NIK
if (_nik.length()==16) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("registrasi"));
_par.Put((Object)("nik"),(Object)(_nik));
_par.Put((Object)("serv"),(Object)(_serv));
_par.Put((Object)("isi"),(Object)(_paket.getObject()));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/data",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 21;
return;
case 21:
this.state = 4;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 4:
this.state = 19;
if (_h._success) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
_par = new anywheresoftware.b4a.objects.collections.Map();
_par = com.client.simping.mx._string2map(parent.getActivityBA(),_h._getstring());
_str = BA.ObjectToString(_par.Get((Object)("isi")));
if (true) break;

case 7:
this.state = 10;
// The three reply checks are separate ifs; an isi other than hapus, konek2 or online changes
// nothing, leaving koneksi at its wait value.
if ((_str).equals("hapus")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","none");
com.client.simping.mx._put(parent.getActivityBA(),"page3","hapus");
// After the toast, the registration page is asked to check again through pgpage2._cekregistrasi.
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("N I K sudah digunakan"),parent.__c.True);
parent._b4xpages._mainpage(parent.getActivityBA())._pgpage2._cekregistrasi();
 if (true) break;

case 10:
this.state = 13;
if ((_str).equals("konek2")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","konek2");
 if (true) break;

case 13:
this.state = 16;
if ((_str).equals("online")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// A successful registration clears the stored datauser and moves to the same online state that an
// ok cekkk reply sets.
com.client.simping.mx._put(parent.getActivityBA(),"datauser","");
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","online");
com.client.simping.mx._put(parent.getActivityBA(),"PageMain",BA.NumberToString(1));
com.client.simping.mx._put(parent.getActivityBA(),"page3","ShowProfile");
 if (true) break;

case 16:
this.state = 19;
 if (true) break;

case 18:
this.state = 19;
// A network failure puts registrasi back so the next tick retries.
com.client.simping.mx._put(parent.getActivityBA(),"koneksi","registrasi");
 if (true) break;

case 19:
this.state = 20;
_h._release();
 if (true) break;

case 20:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Loads the stored last tik, starts the timer with an interval of _menit minutes, and runs one
 * tick at once instead of waiting a full interval; e.g. _menit 0.5 gives 60000 × 0.5 = 30000 ms.
 */
public String  _setautorefresh(double _menit) throws Exception{
_lastupdate = com.client.simping.mx._get(getActivityBA(),"last");
// The 1000 passed here is replaced straight away by setInterval; the TmrSink event name is what
// leads ticks to tmrsink_tick.
_tmrsink.Initialize(ba,"TmrSink",(long) (1000));
_tmrsink.setInterval((long) (anywheresoftware.b4a.keywords.DateTime.TicksPerMinute*_menit));
_tmrsink.setEnabled(__c.True);
_tmrsink_tick();
return "";
}
public void  _sinkdata() throws Exception{
ResumableSub_SinkData rsub = new ResumableSub_SinkData(this);
rsub.resume(ba, null);
}
/**
 * Reads every queued row, then routes each one by its kredensial. Rows of kind image, DeleteUser,
 * INSERTKK, berita, agenda and putkkdanpdd start a send of their own right away. Rows of kind mx2,
 * and rows of any other kredensial, are gathered into two lists that are each sent in one request.
 */
public static class ResumableSub_SinkData extends BA.ResumableSub {
public ResumableSub_SinkData(com.client.simping.sinkdata parent) {
this.parent = parent;
}
com.client.simping.sinkdata parent;
Object _queryfilter = null;
boolean _success = false;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _lom = null;
anywheresoftware.b4a.objects.collections.Map _mrow = null;
anywheresoftware.b4a.objects.collections.List _lsrdc = null;
anywheresoftware.b4a.objects.collections.List _lsmx2 = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _idx = "";
String _kredensial = "";
String _isi = "";
int step;
int limit;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The query runs asynchronously; the sub resumes at state 39 with the success flag and the result
// set from sql_querycomplete.
_queryfilter = parent._main._sql1.ExecQueryAsync(ba,"SQL","SELECT * FROM data",(anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))));
anywheresoftware.b4a.keywords.Common.WaitFor("sql_querycomplete", ba, this, _queryfilter);
this.state = 39;
return;
case 39:
this.state = 1;
_success = (boolean) result[0];
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) result[1];
if (true) break;

case 1:
this.state = 38;
// A failed query ends the sub at state 38 with nothing sent, and the rows stay for a later tick.
if (_success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_lom = new anywheresoftware.b4a.objects.collections.List();
_lom.Initialize();
if (true) break;

case 4:
this.state = 7;
// Copies every row into a map of its seven columns before the set is closed, so the later sends
// never touch the cursor.
if (_rs.NextRow()) {
this.state = 6;
}
if (true) break;

case 6:
this.state = 4;
_mrow = new anywheresoftware.b4a.objects.collections.Map();
_mrow.Initialize();
_mrow.Put((Object)("serv"),(Object)(_rs.GetString("serv")));
_mrow.Put((Object)("idx"),(Object)(_rs.GetString("idx")));
_mrow.Put((Object)("kk"),(Object)(_rs.GetString("kk")));
_mrow.Put((Object)("rw"),(Object)(_rs.GetString("rw")));
_mrow.Put((Object)("rt"),(Object)(_rs.GetString("rt")));
_mrow.Put((Object)("kredensial"),(Object)(_rs.GetString("kredensial")));
_mrow.Put((Object)("isi"),(Object)(_rs.GetString("isi")));
_lom.Add((Object)(_mrow.getObject()));
 if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 9;
_rs.Close();
if (true) break;

case 9:
this.state = 38;
// An empty table ends here without creating the two batch lists.
if (_lom.getSize()>0) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
_lsrdc = new anywheresoftware.b4a.objects.collections.List();
_lsrdc.Initialize();
_lsmx2 = new anywheresoftware.b4a.objects.collections.List();
_lsmx2.Initialize();
if (true) break;

case 12:
this.state = 31;
step = 1;
limit = (int) (_lom.getSize()-1);
_i = (int) (0) ;
this.state = 40;
if (true) break;

case 40:
this.state = 31;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 14;
if (true) break;

case 41:
this.state = 40;
_i = ((int)(0 + _i + step)) ;
if (true) break;

case 14:
this.state = 15;
_m = new anywheresoftware.b4a.objects.collections.Map();
// Each element is a java.util.Map wrapped again so its idx, kredensial and isi can be read.
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_lom.Get(_i))));
_idx = BA.ObjectToString(_m.Get((Object)("idx")));
_kredensial = BA.ObjectToString(_m.Get((Object)("kredensial")));
_isi = BA.ObjectToString(_m.Get((Object)("isi")));
if (true) break;

case 15:
this.state = 30;
// Position of kredensial in this list; berita and agenda share one branch, and an unmatched value
// goes to the default batch for KirimKeJRDC.
switch (BA.switchObjectToInt(_kredensial,"image","mx2","DeleteUser","INSERTKK","berita","agenda","putkkdanpdd")) {
case 0: {
this.state = 17;
 break;
}
case 1: {
this.state = 19;
 break;
}
case 2: {
this.state = 21;
 break;
}
case 3: {
this.state = 23;
 break;
}
case 4:
case 5: {
this.state = 25;
 break;
}
case 6: {
this.state = 27;
 break;
}
default: {
this.state = 29;
 break;
}
}
if (true) break;

case 17:
this.state = 30;
// For image rows, isi holds the '#'-joined file names that uploadimage splits.
parent._uploadimage(_idx,_isi);
 if (true) break;

case 19:
this.state = 30;
// The row map's kredensial is replaced with 3 before the row is queued for KirimMX2.
_m.Put((Object)("kredensial"),(Object)(3));
_lsmx2.Add((Object)(_m.getObject()));
 if (true) break;

case 21:
this.state = 30;
// isi is parsed into a new map for deleteuser; the row map that was in _m is not used after this.
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = com.client.simping.mx._string2map(parent.getActivityBA(),_isi);
parent._deleteuser(_m);
 if (true) break;

case 23:
this.state = 30;
parent._insertkk(_isi);
 if (true) break;

case 25:
this.state = 30;
// These calls start a request and return at its wait, so several rows can be in flight at once,
// each deleting its own row on success.
parent._kirimpublish(_m);
 if (true) break;

case 27:
this.state = 30;
parent._putkkdanpdd(_m);
 if (true) break;

case 29:
this.state = 30;
_lsrdc.Add((Object)(_m.getObject()));
 if (true) break;

case 30:
this.state = 41;
 if (true) break;

case 31:
this.state = 34;
// Each batch is sent only when non-empty, and the other-kind batch is started before the mx2
// batch, without waiting between them.
if (_lsrdc.getSize()>0) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
parent._kirimkejrdc(_lsrdc);
if (true) break;

case 34:
this.state = 37;
if (_lsmx2.getSize()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
parent._kirimmx2(_lsmx2);
if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = -1;
if (true) break;

            }
        }
    }
}
public void  _terimafitur() throws Exception{
ResumableSub_TerimaFitur rsub = new ResumableSub_TerimaFitur(this);
rsub.resume(ba, null);
}
/**
 * Downloads the feature list for the server code. updatefitur is set to ok before the request and
 * cleared only when the reply's hasil is ok, at which point fitur is stored under AndroidFitur.
 */
public static class ResumableSub_TerimaFitur extends BA.ResumableSub {
public ResumableSub_TerimaFitur(com.client.simping.sinkdata parent) {
this.parent = parent;
}
com.client.simping.sinkdata parent;
String _kode = "";
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;
String _strfitur = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
com.client.simping.mx._put(parent.getActivityBA(),"updatefitur","ok");
// The code is serv with every dot removed, e.g. 12.34 becomes 1234.
_kode = com.client.simping.mx._get(parent.getActivityBA(),"serv").replace(".","");
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("UnduhFitur"));
_par.Put((Object)("kode"),(Object)(_kode));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/user",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 9;
return;
case 9:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
this.state = 8;
if (_h._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_par = new anywheresoftware.b4a.objects.collections.Map();
_par = com.client.simping.mx._string2map(parent.getActivityBA(),_h._getstring());
if (true) break;

case 4:
this.state = 7;
// Any other hasil, or a failed request, leaves updatefitur at ok and AndroidFitur unchanged.
if ((_par.Get((Object)("hasil"))).equals("ok")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_strfitur = BA.ObjectToString(_par.Get((Object)("fitur")));
com.client.simping.mx._put(parent.getActivityBA(),"AndroidFitur",_strfitur);
com.client.simping.mx._put(parent.getActivityBA(),"updatefitur","");
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = -1;
_h._release();
 if (true) break;

            }
        }
    }
}
public void  _terimagform() throws Exception{
ResumableSub_TerimaGForm rsub = new ResumableSub_TerimaGForm(this);
rsub.resume(ba, null);
}
/**
 * Same pattern as TerimaFitur, using UnduhGForm. On an ok hasil the gform text goes under
 * AndroidGForm, updategform is cleared and P1A2Cmb is set to ok. The reply map and the gform text
 * are also written to the log.
 */
public static class ResumableSub_TerimaGForm extends BA.ResumableSub {
public ResumableSub_TerimaGForm(com.client.simping.sinkdata parent) {
this.parent = parent;
}
com.client.simping.sinkdata parent;
String _kode = "";
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;
String _strgform = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
com.client.simping.mx._put(parent.getActivityBA(),"updategform","ok");
_kode = com.client.simping.mx._get(parent.getActivityBA(),"serv").replace(".","");
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("UnduhGForm"));
_par.Put((Object)("kode"),(Object)(_kode));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/user",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 9;
return;
case 9:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
this.state = 8;
if (_h._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_par = new anywheresoftware.b4a.objects.collections.Map();
_par = com.client.simping.mx._string2map(parent.getActivityBA(),_h._getstring());
anywheresoftware.b4a.keywords.Common.LogImpl("157212943","Par"+BA.ObjectToString(_par),0);
if (true) break;

case 4:
this.state = 7;
if ((_par.Get((Object)("hasil"))).equals("ok")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_strgform = BA.ObjectToString(_par.Get((Object)("gform")));
anywheresoftware.b4a.keywords.Common.LogImpl("157212946","StrGform2"+_strgform,0);
com.client.simping.mx._put(parent.getActivityBA(),"AndroidGForm",_strgform);
com.client.simping.mx._put(parent.getActivityBA(),"updategform","");
com.client.simping.mx._put(parent.getActivityBA(),"P1A2Cmb","ok");
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = -1;
_h._release();
 if (true) break;

            }
        }
    }
}
public void  _terimainfodesa(final anywheresoftware.b4a.objects.collections.Map _laymap) throws Exception{
ResumableSub_TerimaInfoDesa rsub = new ResumableSub_TerimaInfoDesa(this,_laymap);
rsub.resume(ba, null);
}
/**
 * Downloads each file named in the item's info list into mx._dirsistem, one after another, and
 * puts update under infodesa after each file written.
 */
public static class ResumableSub_TerimaInfoDesa extends BA.ResumableSub {
public ResumableSub_TerimaInfoDesa(com.client.simping.sinkdata parent,anywheresoftware.b4a.objects.collections.Map _laymap) {
this.parent = parent;
this._laymap = _laymap;
}
com.client.simping.sinkdata parent;
anywheresoftware.b4a.objects.collections.Map _laymap;
anywheresoftware.b4a.objects.collections.List _ls = null;
int _i = 0;
String _fname = "";
String _lnk = "";
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
int step;
int limit;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ls = new anywheresoftware.b4a.objects.collections.List();
_ls = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_laymap.Get((Object)("info")))));
if (true) break;

case 1:
this.state = 16;
// A missing info entry leaves the wrapper uninitialized, and the sub then ends without any
// download.
if (_ls.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
step = 1;
limit = (int) (_ls.getSize()-1);
_i = (int) (0) ;
this.state = 17;
if (true) break;

case 17:
this.state = 15;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 6;
if (true) break;

case 18:
this.state = 17;
_i = ((int)(0 + _i + step)) ;
if (true) break;

case 6:
this.state = 7;
_fname = BA.ObjectToString(_ls.Get(_i));
if (true) break;

case 7:
this.state = 14;
// Only non-empty names that resolve inside the folder are downloaded; other names are skipped
// without a request.
if ((_fname).equals("") == false && parent._isinfolder(com.client.simping.mx._dirsistem,_fname)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// The download URL is the image base from the starter module joined with the file name.
_lnk = parent._starter._linkimage+_fname;
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_h._download(_lnk);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 19;
return;
case 19:
this.state = 10;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 10:
this.state = 13;
if (_h._success) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opened with append false, so an existing file of that name is replaced.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(com.client.simping.mx._dirsistem,_fname,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_h._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
com.client.simping.mx._put(parent.getActivityBA(),"infodesa","update");
 if (true) break;

case 13:
this.state = 14;
// The job is released for each file, whether or not it was saved, before the loop moves on.
_h._release();
 if (true) break;

case 14:
this.state = 18;
 if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Resolves the folder and folder/name to canonical paths, then walks up from the latter's parent
 * and returns true if any ancestor equals the folder. E.g. a.jpg and sub/a.jpg give true, while
 * ../a.jpg has a parent above the folder and gives false. An IOException from resolving propagates
 * out of the caller's resume.
 */
private boolean _isinfolder(String _dir, String _name) throws java.io.IOException {
java.io.File _base = new java.io.File(_dir, ".").getCanonicalFile();
java.io.File _parent = new java.io.File(_dir, _name).getCanonicalFile().getParentFile();
while (_parent != null) {
if (_parent.equals(_base)) return true;
_parent = _parent.getParentFile();
}
return false;
}
/**
 * Switches the timer off for its own run and back on at the end; the subs it calls return at their
 * first wait, so it finishes before their replies come back.
 */
public String  _tmrsink_tick() throws Exception{
String _koneksi = "";
_tmrsink.setEnabled(__c.False);
_penghitung = (int) (_penghitung+1);
// every fourth tick fetches news instead of running the connection step
if (_penghitung>3) { 
_getnews();
_penghitung = (int) (0);
 }else {
_koneksi = BA.ObjectToString(_main._kvs._get("koneksi"));
// online runs cekdata, cekserv runs cekserv, registrasi runs registrasi and konek2 runs cekkk; any
// other value matches no case, and the tick only re-enables the timer.
switch (BA.switchObjectToInt(_koneksi,"online","cekserv","registrasi","konek2")) {
case 0:
_cekdata();
 break;
case 1:
_cekserv();
 break;
case 2:
_registrasi();
 break;
case 3:
_cekkk();
 break;
}
 }
_tmrsink.setEnabled(__c.True);
return "";
}
public void  _uploadimage(final String _idx,final String _url) throws Exception{
ResumableSub_UploadImage rsub = new ResumableSub_UploadImage(this,_idx,_url);
rsub.resume(ba, null);
}
/**
 * Reads up to four files named in _url from mx._dikirim and posts their names and bytes in one map
 * to /image. On success it deletes the queued row and passes _url to nx._hapusfile2.
 */
public static class ResumableSub_UploadImage extends BA.ResumableSub {
public ResumableSub_UploadImage(com.client.simping.sinkdata parent,String _idx,String _url) {
this.parent = parent;
this._idx = _idx;
this._url = _url;
}
com.client.simping.sinkdata parent;
String _idx;
String _url;
String[] _st = null;
anywheresoftware.b4a.objects.collections.Map _daftar = null;
int _i = 0;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;
int step;
int limit;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// up to four '#'-separated file names
_st = parent.__c.Regex.Split("#",_url);
// All four name slots start empty; an img key is added only for a file that was found.
_daftar = new anywheresoftware.b4a.objects.collections.Map();
_daftar.Initialize();
_daftar.Put((Object)("nama0"),(Object)(""));
_daftar.Put((Object)("nama1"),(Object)(""));
_daftar.Put((Object)("nama2"),(Object)(""));
_daftar.Put((Object)("nama3"),(Object)(""));
if (true) break;

case 1:
this.state = 49;
step = 1;
// The loop runs over every split part, but only indices 0 to 3 match a branch, so a fifth or later
// name is ignored.
limit = (int) (_st.length-1);
_i = (int) (0) ;
this.state = 54;
if (true) break;

case 54:
this.state = 49;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 3;
if (true) break;

case 55:
this.state = 54;
_i = ((int)(0 + _i + step)) ;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
// Each slot check compares _i with one index; e.g. a.jpg#b.jpg fills nama0 and img0 on the first
// pass and nama1 and img1 on the second, leaving nama2 and nama3 empty.
if (_i==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 14;
if (parent.__c.Not((_st[(int) (0)]).equals(""))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// A name whose file is missing leaves its slot empty, and the upload still goes ahead.
if (parent.__c.File.Exists(com.client.simping.mx._dikirim,_st[(int) (0)])) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_daftar.Put((Object)("nama0"),(Object)(_st[(int) (0)]));
_daftar.Put((Object)("img0"),(Object)(parent.__c.File.ReadBytes(com.client.simping.mx._dikirim,_st[(int) (0)])));
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 26;
if (_i==1) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 25;
if (parent.__c.Not((_st[(int) (1)]).equals(""))) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 24;
if (parent.__c.File.Exists(com.client.simping.mx._dikirim,_st[(int) (1)])) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
_daftar.Put((Object)("nama1"),(Object)(_st[(int) (1)]));
_daftar.Put((Object)("img1"),(Object)(parent.__c.File.ReadBytes(com.client.simping.mx._dikirim,_st[(int) (1)])));
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 37;
if (_i==2) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
if (true) break;

case 29:
this.state = 36;
if (parent.__c.Not((_st[(int) (2)]).equals(""))) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 35;
if (parent.__c.File.Exists(com.client.simping.mx._dikirim,_st[(int) (2)])) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_daftar.Put((Object)("nama2"),(Object)(_st[(int) (2)]));
_daftar.Put((Object)("img2"),(Object)(parent.__c.File.ReadBytes(com.client.simping.mx._dikirim,_st[(int) (2)])));
 if (true) break;

case 35:
this.state = 36;
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 48;
if (_i==3) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 47;
if (parent.__c.Not((_st[(int) (3)]).equals(""))) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 46;
if (parent.__c.File.Exists(com.client.simping.mx._dikirim,_st[(int) (3)])) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
_daftar.Put((Object)("nama3"),(Object)(_st[(int) (3)]));
_daftar.Put((Object)("img3"),(Object)(parent.__c.File.ReadBytes(com.client.simping.mx._dikirim,_st[(int) (3)])));
 if (true) break;

case 46:
this.state = 47;
 if (true) break;

case 47:
this.state = 48;
 if (true) break;

case 48:
this.state = 55;
 if (true) break;

case 49:
this.state = 50;
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
// The slot map is sent as it is, with no parameter entry.
_data = _su.ConvertObjectToBytes(_daftar.getObject());
_h._postbytes(parent._starter._linkserv+"/image",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
this.state = 56;
return;
case 56:
this.state = 50;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 50:
this.state = 53;
if (_h._success) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
// On failure neither the row nor the files are touched, so the row stays in data and SinkData
// tries the upload again on a later tick.
parent._main._sql1.ExecNonQuery2("DELETE FROM data WHERE idx = ?",parent.__c.ArrayToList(new Object[]{(Object)(_idx)}));
com.client.simping.nx._hapusfile2(parent.getActivityBA(),_url);
 if (true) break;

case 53:
this.state = -1;
_h._release();
if (true) break;

            }
        }
    }
}
}
