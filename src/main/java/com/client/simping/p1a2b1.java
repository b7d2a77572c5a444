/*
 * Shows one family record and its members, and records a mutation for the selected member.
 * Refreshing reads the family from _mx._holderkk, fills the header labels and the member list, and
 * puts the head of the family into the profile labels. The profile label's tag holds the currently
 * selected member record, and the mutation dialog and the edit button both read it from there. The
 * mutation dialog runs as a resumable state machine that waits for the dialog to close. On a
 * positive result it saves the member through _mx2, adds a row to the local SQL table, and
 * refreshes the list.
 */
package com.client.simping;

import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements BA.SubDelegator so the runtime can route named subs through callSub. Lifecycle order:
 * _initialize creates the wrappers, _b4xpage_created loads the layout and sets up the dialog, and
 * _b4xpage_appear fills the data each time the page is shown.
 */
public class p1a2b1 extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	// sub name to method table, filled on first initialization
	private static HashMap<String, Method> htSubs;

    public Common common = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public LabelWrapper _lbnokk = null;
	public LabelWrapper _lbnamakk = null;
	public LabelWrapper _lbalamat = null;
	public LabelWrapper _lbstatuskk = null;
	public LabelWrapper _lbpekerjaan = null;
	public LabelWrapper _lbpendidikan = null;
	public LabelWrapper _lbstatus = null;
	public LabelWrapper _lbagama = null;
	public LabelWrapper _lbgdarah = null;
	public LabelWrapper _lblp = null;
	public LabelWrapper _lbtgl = null;
	public LabelWrapper _lbnama = null;
	public LabelWrapper _lbnik = null;
	public LabelWrapper _lbukur = null;
	public customlistview _customlistview1 = null;
	public PanelWrapper _panel4 = null;
	public LabelWrapper _lbprofil = null;
	public LabelWrapper _lbjumlah = null;
	public b4xdialog _dialog = null;
	public b4xcombobox _cbmutasi = null;
	public PanelWrapper _pndate = null;
	public as_datepicker _as_datepicker1 = null;
	public LabelWrapper _lb2 = null;
	public LabelWrapper _lb1 = null;
	public LabelWrapper _lbdialogtgl = null;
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

/**
 * Creates this instance's BA only once. htSubs is static, so the sub table is loaded by reflection
 * for the first instance and reused by later ones. class_globals is then run by reflection in
 * shell mode and raised as an event otherwise.
 */
private void innerInitialize(BA ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.client.simping.p1a2b1");
if (htSubs == null) {
this.ba.loadHtSubs(this.getClass());
htSubs = this.ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(this.ba)) {
this.getClass().getMethod("_class_globals", com.client.simping.p1a2b1.class).invoke(this, new Object[] {null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    // Stores the sender for the duration of the call so the handler can read it.
    BA.senderHolder.set(sender);
    // Only B4XPage_Created is dispatched here; every other sub name returns SubNotFound.
    if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
	return _b4xpage_created((B4XViewWrapper) args[0]);
    }
	return BA.SubDelegator.SubNotFound;
}
/**
 * Each call to resume continues from the current state, and state -1 ends it. Values that must
 * survive the wait for the dialog are kept as fields rather than locals.
 */
public static class ResumableSub_LoadDialog extends BA.ResumableSub {
public ResumableSub_LoadDialog(com.client.simping.p1a2b1 parent) {
this.parent = parent;
}
com.client.simping.p1a2b1 parent;
B4XViewWrapper _p = null;
b4xmainpage._dpenduduk _dp = null;
String _mts = "";
int _result = 0;
String _cb = "";
String _tik = "";
Map _pdd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_p = new B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"");
// The dialog content panel fills 100% of the screen's width and height.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),parent.common.PerXToCurrent((float) (100),ba),parent.common.PerYToCurrent((float) (100),ba));
_p.LoadLayout("frmDialog3",ba);
parent._dialog._backgroundcolor = parent.common.Colors.Transparent;
parent._cbmutasi._setitems(parent._mx._mutasi(ba));
parent._lb1.setText(BA.ObjectToCharSequence(parent._lbnik.getText()));
parent._lb2.setText(BA.ObjectToCharSequence(parent._lbnama.getText()));
// Requires that _setfrofil has already stored a member record in the profile tag.
_dp = (b4xmainpage._dpenduduk)(parent._lbprofil.getTag());
_mts = _dp.mutasi;
if (true) break;

case 1:
this.state = 4;
// A stored mutasi of "0" to "4" preselects the combo item at that index, so "2" selects index 2.
// Any other value, including "", leaves the current selection.
if ((_mts.equals(BA.NumberToString(0))) || (_mts.equals(BA.NumberToString(1))) || (_mts.equals(BA.NumberToString(2))) || (_mts.equals(BA.NumberToString(3))) || (_mts.equals(BA.NumberToString(4)))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._cbmutasi._setselectedindex((int) (Double.parseDouble(_mts)));
if (true) break;

case 4:
this.state = 7;
// A tik of "null", "" or "0" (no date) leaves the date label unchanged. Any other value is parsed
// as a tick count and throws if it is not numeric.
if (parent.common.Not(_dp.tik.equals("null") || _dp.tik.equals("") || _dp.tik.equals("0"))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The tick string is parsed as a double and cast to long, so "86400000" becomes 86400000L. The
// date is formatted with whichever date format was set last.
parent._lbdialogtgl.setText(BA.ObjectToCharSequence((Object)(parent.common.DateTime.Date((long)(Double.parseDouble(_dp.tik))))));
if (true) break;

case 7:
this.state = 8;
parent._dialog._putattop = parent.common.True;
// resumes in state 18 once the dialog is closed
parent.common.WaitFor("complete", ba, this, parent._dialog._showcustom(_p, "", "", ""));
// State 18 is set after WaitFor returns control. When the dialog completes, resume is called again
// with the result array, and state 18 copies result[0] before moving on to state 8.
this.state = 18;
return;

case 8:
this.state = 17;
// Only DialogResponse_Positive saves anything. _btnlanjut_click closes with that response only
// after validation; _btnbatal_click closes with Cancel.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 16;
// Index 0 counts as no cause chosen, so only a toast is shown and nothing is saved.
if (parent._cbmutasi._getselectedindex()==0) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
parent.common.ToastMessageShow(BA.ObjectToCharSequence("Tidak ada mutasi yang dipilih"),parent.common.False);
if (true) break;

case 15:
this.state = 16;
_cb = "";
_tik = "";
// The cause is stored as the selected index in text form. The date is taken from the date picker's
// selected ticks, not from the label's tag.
_cb = BA.NumberToString(parent._cbmutasi._getselectedindex());
_tik = BA.NumberToString(parent._as_datepicker1._getselecteddate());
_dp = (b4xmainpage._dpenduduk)(parent._lbprofil.getTag());
// Copies every field of the profile record but replaces mutasi and tik with the new values. The
// map is then saved through _mx2, queued by _savemutasipenduduk, and the list is rebuilt.
_pdd = new Map();
_pdd.Initialize();
_pdd.Put((Object)("kk"),(Object)(_dp.kk));
_pdd.Put((Object)("nik"),(Object)(_dp.nik));
_pdd.Put((Object)("nama"),(Object)(_dp.nama));
_pdd.Put((Object)("tempat"),(Object)(_dp.tempat));
_pdd.Put((Object)("tgl"),(Object)(_dp.tgl));
_pdd.Put((Object)("jenkel"),(Object)(_dp.jenkel));
_pdd.Put((Object)("gdarah"),(Object)(_dp.gdarah));
_pdd.Put((Object)("agama"),(Object)(_dp.agama));
_pdd.Put((Object)("setkawin"),(Object)(_dp.setkawin));
_pdd.Put((Object)("pendidikan"),(Object)(_dp.pendidikan));
_pdd.Put((Object)("pekerjaan"),(Object)(_dp.pekerjaan));
_pdd.Put((Object)("statuskk"),(Object)(_dp.statuskk));
_pdd.Put((Object)("ayah"),(Object)(_dp.ayah));
_pdd.Put((Object)("ibu"),(Object)(_dp.ibu));
_pdd.Put((Object)("mutasi"),(Object)(_cb));
_pdd.Put((Object)("tik"),(Object)(_tik));
parent._mx2._savependuduk(ba,_pdd);
parent._savemutasipenduduk(_pdd);
parent.common.ToastMessageShow(BA.ObjectToCharSequence("Mutasi akan ditambahkan"),parent.common.False);
parent._refrehkk();
if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = -1;
if (true) break;

case 18:
this.state = 8;
_result = (Integer) result[0];
if (true) break;

            }
        }
    }
}
/**
 * Builds one 48dip-high row as wide as the list. Child views are taken by position from the
 * panel's first child: 0 is the icon, 1 the nik, 2 the name and 3 the status. The ClvPenduduk
 * layout must keep that order.
 */
public B4XViewWrapper  _createlistitem(b4xmainpage._dpenduduk _k) throws Exception{
B4XViewWrapper _pnl = new B4XViewWrapper();
_pnl = _xui.CreatePanel(ba,"");
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_customlistview1._asview().getWidth(),common.DipToCurrent((int) (48)));
_pnl.LoadLayout("ClvPenduduk",ba);
ImageViewWrapper _imageview1 = new ImageViewWrapper();
_imageview1 = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (ImageView)(_pnl.GetView((int) (0)).GetView((int) (0)).getObject())));
LabelWrapper _lbnik = new LabelWrapper();
_lbnik = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_pnl.GetView((int) (0)).GetView((int) (1)).getObject())));
LabelWrapper _lbnama = new LabelWrapper();
_lbnama = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_pnl.GetView((int) (0)).GetView((int) (2)).getObject())));
LabelWrapper _lb = new LabelWrapper();
_lb = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView)(_pnl.GetView((int) (0)).GetView((int) (3)).getObject())));
// Only a jenkel of exactly "0#L" gets the male icon; every other value, including an empty one,
// gets the female icon.
if ((_k.jenkel /*String*/ ).equals("0#L")) { 
_imageview1.setBitmap((android.graphics.Bitmap)(_xui.LoadBitmap(common.File.getDirAssets(),"icomale.png").getObject()));
 }else {
_imageview1.setBitmap((android.graphics.Bitmap)(_xui.LoadBitmap(common.File.getDirAssets(),"icofemale.png").getObject()));
 };
_lbnik.setText(BA.ObjectToCharSequence(_k.nik /*String*/ ));
_lbnama.setText(BA.ObjectToCharSequence(_k.nama /*String*/ ));
// values are stored as "code#label"; show the label when present
String[] _str = common.Regex.Split("#",_k.statuskk /*String*/ );
// For example, "1#abc" shows "abc", and "abc" shows "abc". A value with two '#' such as "a#b#c"
// splits into three parts and shows "a".
if (_str.length==2) { 
_lb.setText(BA.ObjectToCharSequence(_str[(int) (1)]));}
else {
_lb.setText(BA.ObjectToCharSequence(_str[(int) (0)]));};
return _pnl;
}
public Object _initialize(BA ba) throws Exception {
innerInitialize(ba);
return this;
}
/**
 * The list is rebuilt on every appearance, so changes made on another page show up on return.
 */
public String  _b4xpage_appear() throws Exception{
_refrehkk();
return "";
}
/**
 * The layout must load first because the dialog is initialized with the root as its parent.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("frmP1A2B1",ba);
_dialog._initialize(ba,_root);
return "";
}
public String  _btnbatal_click() throws Exception{
_dialog._close(_xui.DialogResponse_Cancel);
return "";
}
public String  _btndialogbatal_click() throws Exception{
_pndate.setVisible(common.False);
return "";
}
/**
 * Sets a global date format that later DateTime.Date calls also use. The chosen ticks are kept as
 * a long in the label's tag.
 */
public String  _btndialogok_click() throws Exception{
_pndate.setVisible(common.False);
common.DateTime.setDateFormat("dd MMM yyyy");
long _tik = _as_datepicker1._getselecteddate();
_lbdialogtgl.setText(BA.ObjectToCharSequence((Object)(common.DateTime.Date(_tik))));
_lbdialogtgl.setTag((Object)(_tik));
return "";
}
/**
 * Passes the current profile record to page P1A2B3 through _mx fields in edit mode, with _myback
 * reset to 0.
 */
public String  _btnedit_click() throws Exception{
_mx._myback = 0;
_mx._holderpdd = _lbprofil.getTag();
_mx._modepdd = "edit";
_b4xpages._showpage(ba,"P1A2B3");
return "";
}
/**
 * New mode sets no record holder; P1A2B3 is opened with only the mode and _myback set.
 */
public String  _btninputanggota_click() throws Exception{
_mx._myback = 0;
_mx._modepdd = "new";
_b4xpages._showpage(ba,"P1A2B3");
return "";
}
/**
 * Closing is refused while the combo is at index 0 or the date label still reads "Tanggal Mutasi".
 * A positive close resumes the LoadDialog state machine at state 8.
 */
public String  _btnlanjut_click() throws Exception{
if (_cbmutasi._getselectedindex()==0) { 
common.ToastMessageShow(BA.ObjectToCharSequence("Sebab mutasi penduduk belum dipilih"),common.False);
 }else 
{ 
if ((_lbdialogtgl.getText()).equals("Tanggal Mutasi")) { 
common.ToastMessageShow(BA.ObjectToCharSequence("Tanggal Mutasi belum dipilih"),common.False);
 }else {
_dialog._close(_xui.DialogResponse_Positive);
 };};
return "";
}
public String  _btnmutasi_click() throws Exception{
_loaddialog();
return "";
}
/**
 * Runs from innerInitialize, before the page's layout is loaded, giving each view field a fresh
 * wrapper.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_lbnokk = new LabelWrapper();
_lbnamakk = new LabelWrapper();
_lbalamat = new LabelWrapper();
_lbstatuskk = new LabelWrapper();
_lbpekerjaan = new LabelWrapper();
_lbpendidikan = new LabelWrapper();
_lbstatus = new LabelWrapper();
_lbagama = new LabelWrapper();
_lbgdarah = new LabelWrapper();
_lblp = new LabelWrapper();
_lbtgl = new LabelWrapper();
_lbnama = new LabelWrapper();
_lbnik = new LabelWrapper();
_lbukur = new LabelWrapper();
_customlistview1 = new customlistview();
_panel4 = new PanelWrapper();
_lbprofil = new LabelWrapper();
_lbjumlah = new LabelWrapper();
_dialog = new b4xdialog();
_cbmutasi = new b4xcombobox();
_pndate = new PanelWrapper();
_as_datepicker1 = new as_datepicker();
_lb2 = new LabelWrapper();
_lb1 = new LabelWrapper();
_lbdialogtgl = new LabelWrapper();
return "";
}
public String  _customlistview1_itemclick(int _index,Object _value) throws Exception{
b4xmainpage._dpenduduk _pd = null;
_pd = new b4xmainpage._dpenduduk();
_pd.Initialize();
// The value stored with each row by _refrehkk is the member record, so this cast recovers it; the
// record created just above is replaced.
_pd = (b4xmainpage._dpenduduk)(_customlistview1._getvalue(_index));
_setfrofil(_pd);
return "";
}
public String  _lbback_click() throws Exception{
// Returns to P1A2 and drops the earlier pages from the page stack.
_b4xpages._showpageandremovepreviouspages(ba,"P1A2");
return "";
}
public String  _lbdialogicontgl_click() throws Exception{
_lbdialogtgl_click();
return "";
}
/**
 * The picker is rebuilt before its panel is shown; the selection is then applied by
 * _btndialogok_click or discarded by _btndialogbatal_click.
 */
public String  _lbdialogtgl_click() throws Exception{
_as_datepicker1._rebuild();
_pndate.setVisible(common.True);
return "";
}
/**
 * Returns as soon as the state machine reaches WaitFor; the rest runs after the dialog closes.
 */
public void  _loaddialog() throws Exception{
ResumableSub_LoadDialog rsub = new ResumableSub_LoadDialog(this);
rsub.resume(ba, null);
}
public String  _refrehkk() throws Exception{
b4xmainpage._dkaka _k = null;
List _anggota = null;
b4xmainpage._dpenduduk _d = null;
String[] _jns = null;
int _i = 0;
_customlistview1._clear();
// _mx._holderkk must hold a family record before the page appears, or this cast fails.
_k = (b4xmainpage._dkaka)(_mx._holderkk);
_lbnokk.setText(BA.ObjectToCharSequence("No KK : "+_k.kk));
_lbnamakk.setText(BA.ObjectToCharSequence(_k.nama));
_lbalamat.setText(BA.ObjectToCharSequence(_k.alamat+" Rt"+_k.rt+" Rw"+_k.rw));
_anggota = new List();
_anggota = _mx2._getanggotakk(ba,_k.kk);
if (_anggota.getSize()>0) { 
// The count is followed by a space and one character, so three members show "3 " plus that
// character.
_lbjumlah.setText(BA.ObjectToCharSequence(BA.NumberToString(_anggota.getSize())+" "+BA.ObjectToString(common.Chr((int) (0xf2c0)))));
{
final int step20 = 1;
// The loop runs from 0 to size-1 inclusive; for a size of 1 it runs once with _i = 0.
final int limit20 = (int) (_anggota.getSize()-1);
_i = 0 ;
for (;_i <= limit20 ;_i = _i + step20 ) {
_d = new b4xmainpage._dpenduduk();
_d.Initialize();
_d = (b4xmainpage._dpenduduk)(_anggota.Get(_i));
_customlistview1._add(_createlistitem(_d),(Object)(_d));
// the head of the family is shown in the profile
_jns = common.Regex.Split("#",_d.statuskk /*String*/ );
if (_jns.length==2) { 
if ((_jns[(int) (1)]).equals("Kepala Keluarga")) { 
// If several members match, the last one wins because each call overwrites the profile. If none
// match, the profile keeps what it showed before.
_setfrofil(_d);};
 }else {
if ((_jns[(int) (0)]).equals("Kepala Keluarga")) { 
_setfrofil(_d);};
 };
 }
};
 }else {
// With no members the list is already cleared and the count label is emptied, but the profile
// labels are left unchanged.
_lbjumlah.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
/**
 * Adds one row to the local data table carrying the serialized member map. The row id is "pd" plus
 * _mx._myid.
 */
public String  _savemutasipenduduk(anywheresoftware.b4a.objects.collections.Map _p) throws Exception{
b4xmainpage._dkaka _k = null;
String _kk = "";
String _rt = "";
String _rw = "";
String _serv = "";
String _laci = "";
anywheresoftware.b4a.objects.collections.Map _isi = null;
String _record = "";
_k = (b4xmainpage._dkaka)(_mx._holderkk);
_kk = _k.kk;
_rt = _k.rt;
_rw = _k.rw;
_serv = _mx._get(ba,"serv");
_mx._myid(ba);
_laci = "pd"+_mx._myid(ba);
_isi = new anywheresoftware.b4a.objects.collections.Map();
_isi.Initialize();
_isi.Put((Object)("idx"),(Object)(_laci));
_isi.Put((Object)("jenis"),(Object)("mx2"));
_isi.Put((Object)("tugas"),(Object)("putpenduduk"));
// The row's payload map has four keys: the row id, the fixed "mx2" and "putpenduduk" strings, and
// the member map under "isi".
_isi.Put((Object)("isi"),(Object)(_p.getObject()));
_record = _mx._map2string(ba,_isi);
// The seven values are stored in this order: serv, row id, kk, rw, rt, "mx2", then the serialized
// record. Note that rw comes before rt.
_main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)",common.ArrayToList(new Object[]{(Object)(_serv),(Object)(_laci),(Object)(_kk),(Object)(_rw),(Object)(_rt),(Object)("mx2"),(Object)(_record)}));
return "";
}
public String  _setfrofil(b4xmainpage._dpenduduk _d) throws Exception{
String[] _jns = null;
// The tag is set first so that LoadDialog and _btnedit_click work on this record.
_lbprofil.setTag((Object)(_d));
_jns = new String[(int) (0)];
java.util.Arrays.fill(_jns,"");
String[] _jns2 = new String[(int) (0)];
java.util.Arrays.fill(_jns2,"");
String[] _jns3 = new String[(int) (0)];
java.util.Arrays.fill(_jns3,"");
String[] _jns4 = new String[(int) (0)];
java.util.Arrays.fill(_jns4,"");
String[] _jns5 = new String[(int) (0)];
java.util.Arrays.fill(_jns5,"");
String[] _jns6 = new String[(int) (0)];
java.util.Arrays.fill(_jns6,"");
String[] _jns7 = new String[(int) (0)];
java.util.Arrays.fill(_jns7,"");
// Each coded field is split on '#' as in _createlistitem. With exactly two parts the second part
// is shown; otherwise the first part is shown.
_jns = common.Regex.Split("#",_d.agama /*String*/ );
if (_jns.length==2) { 
_lbagama.setText(BA.ObjectToCharSequence(_jns[(int) (1)]));}
else {
_lbagama.setText(BA.ObjectToCharSequence(_jns[(int) (0)]));};
_jns2 = common.Regex.Split("#",_d.gdarah /*String*/ );
if (_jns2.length==2) { 
_lbgdarah.setText(BA.ObjectToCharSequence(_jns2[(int) (1)]));}
else {
_lbgdarah.setText(BA.ObjectToCharSequence(_jns2[(int) (0)]));};
_jns3 = common.Regex.Split("#",_d.jenkel /*String*/ );
if (_jns3.length==2) { 
_lblp.setText(BA.ObjectToCharSequence(_jns3[(int) (1)]));}
else {
_lblp.setText(BA.ObjectToCharSequence(_jns3[(int) (0)]));};
_jns4 = common.Regex.Split("#",_d.pekerjaan /*String*/ );
if (_jns4.length==2) { 
_lbpekerjaan.setText(BA.ObjectToCharSequence(_jns4[(int) (1)]));}
else {
_lbpekerjaan.setText(BA.ObjectToCharSequence(_jns4[(int) (0)]));};
_jns5 = common.Regex.Split("#",_d.pendidikan /*String*/ );
if (_jns5.length==2) { 
_lbpendidikan.setText(BA.ObjectToCharSequence(_jns5[(int) (1)]));}
else {
_lbpendidikan.setText(BA.ObjectToCharSequence(_jns5[(int) (0)]));};
_jns6 = common.Regex.Split("#",_d.setkawin /*String*/ );
if (_jns6.length==2) { 
_lbstatus.setText(BA.ObjectToCharSequence(_jns6[(int) (1)]));}
else {
_lbstatus.setText(BA.ObjectToCharSequence(_jns6[(int) (0)]));};
_jns7 = common.Regex.Split("#",_d.statuskk /*String*/ );
if (_jns7.length==2) { 
_lbstatuskk.setText(BA.ObjectToCharSequence(_jns7[(int) (1)]));}
else {
_lbstatuskk.setText(BA.ObjectToCharSequence(_jns7[(int) (0)]));};
// This format also applies to later DateTime.Date calls elsewhere, such as state 6 of LoadDialog,
// until another format is set.
common.DateTime.setDateFormat("dd MMMM yyyy");
_lbnik.setText(BA.ObjectToCharSequence(_d.nik /*String*/ ));
_lbnama.setText(BA.ObjectToCharSequence(_d.nama /*String*/ ));
// tgl must be numeric ticks. It is parsed as a double and cast to long, and a non-numeric value
// throws here after the other labels are already set.
_lbtgl.setText(BA.ObjectToCharSequence(_d.tempat /*String*/ +" "+(Object)(common.DateTime.Date((long)(Double.parseDouble(_d.tgl /*String*/ ))))));
return "";
}
/**
 * Has an empty body, so calling it changes nothing.
 */
public void  _complete(int _result) throws Exception{
}
}
