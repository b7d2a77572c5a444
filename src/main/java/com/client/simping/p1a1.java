/*
 * Lists the service records from the local layanan table and routes a tapped record to one of
 * three detail pages. On creation the page loads its layout and starts a one-second timer. It also
 * sets the greeting from the stored desa value, fills the list and looks up the P1A2A1, P1A2A2 and
 * P1A2A3 page objects. RefreshClv queries the table asynchronously, builds a _dlayanan per row and
 * adds a row view from _createlistitem. That refresh runs again on every resume and whenever the
 * timer finds the P1A1 flag set to ok in mx. _clv1_itemclick stores the tapped record in
 * mx._myvalue, sets the target page's refresh field and shows that page.
 */
package com.client.simping;

import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p1a1 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances, so the sub table is loaded by reflection only once.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.client.simping.p1a1");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", p1a1.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public customlistview _clv1 = null;
    public PanelWrapper _pnukurlayanan = null;
    public swiftbutton _btnsurat = null;
    public swiftbutton _btnberita = null;
    public swiftbutton _btnsaran = null;
    public LabelWrapper _lbberita = null;
    public LabelWrapper _lbagenda = null;
    public LabelWrapper _lbriwayat = null;
    public LabelWrapper _lbselamat = null;
    public Timer _dtick = null;
    public Object _dvalue = null;
    public p1a2a1 _pgp1a2a1 = null;
    public p1a2a2 _pgp1a2a2 = null;
    public p1a2a3 _pgp1a2a3 = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public mx _mx = null;
    public mx2 _mx2 = null;
    public nx _nx = null;
    public newinst2 _newinst2 = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;
    public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("frmP1A1",ba);
// DTick_Tick then fires every 1000 ms, and nothing in this class disables the timer.
_dtick.Initialize(ba,"DTick",(long) (1000));
_dtick.setEnabled(Common.True);
_lbselamat.setText(BA.ObjectToCharSequence("Layanan Online Desa "+_mx._get(ba,"desa")));
_refreshclv();
// _refreshclv returns at its first wait, so these lookups run before any rows are added. The
// clicks rely on the references set here.
_pgp1a2a1 = (p1a2a1)(_b4xpages._getpage(ba,"P1A2A1"));
_pgp1a2a2 = (p1a2a2)(_b4xpages._getpage(ba,"P1A2A2"));
_pgp1a2a3 = (p1a2a3)(_b4xpages._getpage(ba,"P1A2A3"));
return "";
}
/**
 * Rereads the table each time the page is shown again, so the list matches its current rows.
 */
public String  _b4xpage_resume() throws Exception{
_refreshclv();
return "";
}
/**
 * Each button opens its own page: Berita opens P1A1B3, Saran opens P1A1B2 and Surat opens P1A1B1.
 */
public String  _btnberita_click() throws Exception{
_b4xpages._showpage(ba,"P1A1B3");
return "";
}
public String  _btnsaran_click() throws Exception{
_b4xpages._showpage(ba,"P1A1B2");
return "";
}
public String  _btnsurat_click() throws Exception{
_b4xpages._showpage(ba,"P1A1B1");
return "";
}
/**
 * The _pgp fields start as new instances and are replaced by the pages returned from _getpage in
 * _b4xpage_created.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_clv1 = new customlistview();
_pnukurlayanan = new PanelWrapper();
_btnsurat = new swiftbutton();
_btnberita = new swiftbutton();
_btnsaran = new swiftbutton();
_lbberita = new LabelWrapper();
_lbagenda = new LabelWrapper();
_lbriwayat = new LabelWrapper();
_lbselamat = new LabelWrapper();
_dtick = new Timer();
_dvalue = new Object();
_pgp1a2a1 = new p1a2a1();
_pgp1a2a2 = new p1a2a2();
_pgp1a2a3 = new p1a2a3();
return "";
}
/**
 * Records whose status is pending, selesei or ditolak open nothing. For any other record, a
 * kredensial below 3 opens the page for its jenis. Separately, a record whose kk equals the stored
 * kk also opens it, and these two checks are independent, so both can run for one tap. surat and
 * usul set P1A2A1's _refresh to the string 1. berita and agenda set _refresh true on P1A2A2 or
 * P1A2A3. Any other jenis opens nothing.
 */
public String  _clv1_itemclick(int _index,Object _value) throws Exception{
_dlayanan _tc = null;
String _kredensial = "";
_kredensial = _mx._get(ba,"kredensial");
_tc = new _dlayanan();
_tc.Initialize();
// The record just built is replaced by the item value stored by RefreshClv, and mx._myvalue shares
// that same object.
_tc = (_dlayanan)(_clv1._getvalue(_index));
_mx._myvalue = _tc;
if (Common.Not(_tc.status.equals("pending") || _tc.status.equals("selesei") || _tc.status.equals("ditolak"))) { 
// kredensial is parsed as a number, so 2 passes and 3 does not, and a non-numeric value makes
// parseDouble throw.
if ((double)(Double.parseDouble(_kredensial))<3) { 
if (_tc.jenis.equals("surat") || _tc.jenis.equals("usul")) { 
_pgp1a2a1._refresh = BA.NumberToString(1);
_b4xpages._showpage(ba,"P1A2A1");
 }else if(_tc.jenis.equals("berita")) { 
_pgp1a2a2._refresh = Common.True;
_b4xpages._showpage(ba,"P1A2A2");
 }else if(_tc.jenis.equals("agenda")) { 
_pgp1a2a3._refresh = Common.True;
_b4xpages._showpage(ba,"P1A2A3");
 };
 };
if (_tc.kk.equals(_mx._get(ba,"kk"))) { 
if (_tc.jenis.equals("surat") || _tc.jenis.equals("usul")) { 
_pgp1a2a1._refresh = BA.NumberToString(1);
_b4xpages._showpage(ba,"P1A2A1");
 }else if(_tc.jenis.equals("berita")) { 
_pgp1a2a2._refresh = Common.True;
_b4xpages._showpage(ba,"P1A2A2");
 }else if(_tc.jenis.equals("agenda")) { 
_pgp1a2a3._refresh = Common.True;
_b4xpages._showpage(ba,"P1A2A3");
 };
 };
 };
return "";
}
/**
 * Row size is copied from the pnukurlayanan panel. The six labels are the first six children of
 * the layout's first view, in the order judul, pengirim, jenis, title, tanggal and status.
 */
public B4XViewWrapper  _createlistitem(_dlayanan _tm) throws Exception{
B4XViewWrapper _pan = null;
LabelWrapper _lbljudul = null;
LabelWrapper _lblpengirim = null;
LabelWrapper _lbljenis = null;
LabelWrapper _lbltitle = null;
LabelWrapper _lbltanggal = null;
LabelWrapper _lblstatus = null;
_pan = new B4XViewWrapper();
_pan = _xui.CreatePanel(ba,"");
_pan.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_pnukurlayanan.getWidth(),_pnukurlayanan.getHeight());
_pan.LoadLayout("ClvLayanantem",ba);
_lbljudul = new LabelWrapper();
_lbljudul = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_pan.GetView((int) (0)).GetView((int) (0)).getObject()));
_lblpengirim = new LabelWrapper();
_lblpengirim = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_pan.GetView((int) (0)).GetView((int) (1)).getObject()));
_lbljenis = new LabelWrapper();
_lbljenis = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_pan.GetView((int) (0)).GetView((int) (2)).getObject()));
_lbltitle = new LabelWrapper();
_lbltitle = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_pan.GetView((int) (0)).GetView((int) (3)).getObject()));
_lbltanggal = new LabelWrapper();
_lbltanggal = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_pan.GetView((int) (0)).GetView((int) (4)).getObject()));
_lblstatus = new LabelWrapper();
_lblstatus = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_pan.GetView((int) (0)).GetView((int) (5)).getObject()));
_lblpengirim.setText(BA.ObjectToCharSequence(_tm.pengirim));
// The jenis label reuses the caption of this page's matching button or label, so changing those
// captions changes the list text. An unknown jenis keeps the layout's text.
if (_tm.jenis.equals("surat")) { 
_lbljenis.setText(BA.ObjectToCharSequence(_btnsurat._xlbl.getText()));
 }else if(_tm.jenis.equals("usul")) { 
_lbljenis.setText(BA.ObjectToCharSequence(_btnsaran._xlbl.getText()));
 }else if(_tm.jenis.equals("berita")) { 
_lbljenis.setText(BA.ObjectToCharSequence(_lbberita.getText()));
 }else if(_tm.jenis.equals("agenda")) { 
_lbljenis.setText(BA.ObjectToCharSequence(_lbagenda.getText()));
 };
_lbltitle.setText(BA.ObjectToCharSequence(_tm.judul));
// DateTime's date format is global, so this setting also applies to later DateTime.Date calls. tik
// is parsed as a double and cast to long milliseconds.
DateTime.setDateFormat("dd MMMM yyyy");
_lbltanggal.setText(BA.ObjectToCharSequence(DateTime.Date((long)(Double.parseDouble(_tm.tik)))));
_lblstatus.setText(BA.ObjectToCharSequence(_tm.status));
// The first label shows the status colour
if (_tm.status.equals("pending")) { 
// Statuses outside these six keep the layout's own colour.
_lbljudul.setColor((int) (-11847180));
 }else if(_tm.status.equals("terkirim")) { 
_lbljudul.setColor((int) (-771612));
 }else if(_tm.status.equals("proses")) { 
_lbljudul.setColor((int) (-537826));
 }else if(_tm.status.equals("selesei")) { 
_lbljudul.setColor((int) (-13665749));
 }else if(_tm.status.equals("perbaikan")) { 
_lbljudul.setColor((int) (-415169));
 }else if(_tm.status.equals("ditolak")) { 
_lbljudul.setColor((int) (-65521));
 };
return _pan;
}
/**
 * Polls every second, and clearing P1A1 after the reload means one set of the flag causes one
 * reload. The list is cleared here and again inside RefreshClv.
 */
public String  _dtick_tick() throws Exception{
if (_mx._get(ba,"P1A1").equals("ok")) { 
_clv1._clear();
_refreshclv();
_mx._put(ba,"P1A1","");
 };
return "";
}
public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        
            return this;
    }

 
public String  _lbback_click() throws Exception{
// Goes back to MainPage and drops the earlier pages.
_b4xpages._showpageandremovepreviouspages(ba,"MainPage");
return "";
}
public void  _refreshclv() throws Exception{
// Runs synchronously up to the query wait, then returns to the caller.
ResumableSub_RefreshClv rsub = new ResumableSub_RefreshClv(this);
rsub.resume(ba, null);
}
// Reloads the list from the local layanan table, newest first
public static class ResumableSub_RefreshClv extends BA.ResumableSub {
public ResumableSub_RefreshClv(p1a1 parent) {
this.parent = parent;
}
p1a1 parent;
/**
 * Locals are fields so they survive the return at WaitFor.
 */
Object _queryfilter = null;
boolean _success = false;
SQL.ResultSetWrapper _rs = null;
_dlayanan _ag = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
// catchState 17 sends any exception raised while loading to the logging case instead of out of the
// sub.
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
// The rows are cleared before the query, so the list is empty while the sub waits.
parent._clv1._clear();
// The query has no arguments and completes asynchronously. State 19 takes success and the result
// set from result[0] and result[1].
_queryfilter = parent._main._sql1.ExecQueryAsync(ba,"SQL","SELECT * FROM layanan ORDER BY jam DESC",(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
Common.WaitFor("sql_querycomplete", ba, this, _queryfilter);
this.state = 19;
return;
case 19:
this.state = 4;
_success = (Boolean) result[0];
_rs = (SQL.ResultSetWrapper) result[1];
if (true) break;

case 4:
this.state = 15;
// When success is false no rows are read, and the sub goes on to the closing step.
if (_success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 14;
// The while runs at most one NextRow per visit: it breaks to state 9 for each row, and state 13
// loops back here. When no row remains the state stays 14.
while (_rs.NextRow()) {
this.state = 9;
if (true) break;
}
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// Rows whose judul is the text null are skipped, so they never reach the list.
if (Common.Not(_rs.GetString("judul").equals("null"))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_ag = new _dlayanan();
_ag.Initialize();
_ag.idx = _rs.GetString("idx");
_ag.pengirim = _rs.GetString("pengirim");
_ag.jenis = _rs.GetString("jenis");
_ag.judul = _rs.GetString("judul");
// The jam column is kept in tik and later parsed as milliseconds for the date label.
_ag.tik = _rs.GetString("jam");
_ag.status = _rs.GetString("status");
_ag.kk = _rs.GetString("kk");
// The record itself is the item value, which _clv1_itemclick reads back by index.
parent._clv1._add(parent._createlistitem(_ag),(Object)(_ag));
 if (true) break;

case 13:
this.state = 7;
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 18;
// Closing the cursor and refreshing the list happen only after every row has been handled.
_rs.Close();
parent._clv1._refresh();
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
// Errors are only logged, and the list keeps whatever rows were added before the failure.
Common.LogImpl("167239959",Common.LastException(ba).getMessage(),0);
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
if (true) break;
}
}
catch (Exception e) {
// A catchState of 0 means no handler is active, so the exception propagates. Otherwise the sub
// continues in the handler case with the exception recorded as LastException.
if (this.catchState == 0)
    throw e;
this.state = this.catchState;
ba.setLastException(e);}
}
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * Left empty because query results are taken after the WaitFor in ResumableSub_RefreshClv.
 */
public void  _sql_querycomplete(boolean _success,SQL.ResultSetWrapper _rs) throws Exception{
}
/**
 * Holds one layanan row as strings. Initialize empties every field and sets IsInitialized, and
 * toString formats the fields through BA.TypeToString.
 */
public static class _dlayanan{
public boolean IsInitialized;
public String idx;
public String pengirim;
public String jenis;
public String judul;
public String tik;
public String status;
public String kk;
public void Initialize() {
IsInitialized = true;
idx = "";
pengirim = "";
jenis = "";
judul = "";
tik = "";
status = "";
kk = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
