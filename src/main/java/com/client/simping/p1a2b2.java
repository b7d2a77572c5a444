/*
 * Runs a B4XPages page where a family card (KK) is entered as a number, name, address, RT and RW,
 * checked, then saved once and handed on to page P1A2B3. When the page is created it loads its
 * layout and sets input types. Each time it appears with a card number filled in, it refills _clv1
 * with the members that _mx2._getanggotakk returns. The _kksaved flag and a database count decide
 * whether a tap saves the card or only moves on. Before showing P1A2B3 the code sets _myback,
 * _modepdd and _holderkk on _mx.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p1a2b2 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so every instance shares it; only the first initialisation fills it, and later ones
	 * reuse that sub table.
	 */
	private static HashMap<String, Method> htSubs;

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public EditTextWrapper _txtrw = null;
	public EditTextWrapper _txtrt = null;
	public EditTextWrapper _txtalamat = null;
	public EditTextWrapper _txtnamakk = null;
	public EditTextWrapper _txtnokk = null;
	public b4a.example3.customlistview _clv1 = null;
	public LabelWrapper _lbukur = null;
	/**
	 * True once this page has saved the current card; _clearall and page creation set it back to
	 * false.
	 */
	public boolean _kksaved = false;
	public PanelWrapper _panel2 = null;
	public b4a.example.dateutils _dateutils = null;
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
	 * The BA object is built only once per instance; a second call skips straight to re-running
	 * the globals.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.client.simping.p1a2b2");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		// In shell mode the globals sub is called by reflection; otherwise it is raised as the
		// class_globals event.
		if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", p1a2b2.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

 
/**
 * Runs each time the page comes forward, so an entered card's member list is rebuilt, for example
 * after returning from the member page.
 */
public String  _b4xpage_appear() throws Exception{
if (__c.Not(_txtnokk.getText().equals(""))) { 
_refrehkk();};
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
slinptypeconst _sl = null;
_root = _root1;
// The layout is loaded before the input types are set, because the edit-text fields get their
// views from it.
_root.LoadLayout("frmP1A2B2",ba);
_txtnokk.RequestFocus();
_sl = new slinptypeconst();
_sl._initialize(ba);
_kksaved = __c.False;
// Name and address fields capitalise words; card number, RT and RW are numeric
_sl._setinputtype(_txtnamakk,new int[]{_sl._type_class_text(),_sl._type_text_flag_cap_words()});
_sl._setinputtype(_txtalamat,new int[]{_sl._type_class_text(),_sl._type_text_flag_cap_words()});
_sl._setinputtype(_txtnokk,new int[]{_sl._type_class_number(),_sl._type_text_flag_cap_sentences()});
_sl._setinputtype(_txtrt,new int[]{_sl._type_class_number(),_sl._type_text_flag_cap_sentences()});
_sl._setinputtype(_txtrw,new int[]{_sl._type_class_number(),_sl._type_text_flag_cap_sentences()});
return "";
}
/**
 * Does the same as the back label: clears the form, including _kksaved, so a cancelled entry
 * starts fresh next time.
 */
public String  _btnbatal_click() throws Exception{
_clearall();
_b4xpages._showpageandremovepreviouspages(ba,"P1A2");
return "";
}
/**
 * Validates the form, then either saves a new card or goes straight to the member page with the
 * card details.
 */
public String  _btninputanggota_click() throws Exception{
String _nama = "";
String _srv = "";
String _kk = "";
String _rw = "";
String _rt = "";
String _alamat = "";
Map _nt = null;
b4xmainpage._dkaka _holderkk = null;
// Checks run in order, and only the first failure shows a toast. Only lengths are tested, so "12a"
// would pass the three-character RT check.
if (__c.Not(_txtnokk.getText().length()==16)) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("No KK harus 16 angka"),__c.False);
 }else if(_txtnamakk.getText().equals("")) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Nama belum di isi"),__c.False);
 }else if(_txtalamat.getText().equals("")) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Alamat belum di isi"),__c.False);
 }else if(__c.Not(_txtrt.getText().length()==3)) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Format RT harus 3 angka"),__c.False);
 }else if(__c.Not(_txtrw.getText().length()==3)) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Format RW harus 3 angka"),__c.False);
 }else {
// The family card is stored and sent only once; later taps for a stored card just open the member page
if (_kksaved==__c.False || _cekdbkk(_txtnokk.getText())==0) { 
if (_cekdbkk(_txtnokk.getText())==0) { 
_nama = _txtnamakk.getText();
_srv = _mx._get(ba,"serv");
_kk = _txtnokk.getText();
_rw = _txtrw.getText();
_rt = _txtrt.getText();
_alamat = _txtalamat.getText();
_nt = new anywheresoftware.b4a.objects.collections.Map();
_nt.Initialize();
_nt.Put((Object)("serv"),(Object)(_srv));
_nt.Put((Object)("kk"),(Object)(_kk));
_nt.Put((Object)("nama"),(Object)(_nama));
_nt.Put((Object)("alamat"),(Object)(_alamat));
_nt.Put((Object)("rt"),(Object)(_rt));
_nt.Put((Object)("rw"),(Object)(_rw));
_nt.Put((Object)("status"),(Object)(""));
_nt.Put((Object)("tik"),(Object)(""));
_nt.Put((Object)("url"),(Object)(""));
// Set before the _mx2 calls, so a repeat tap on the same card follows the else branch even if
// those calls fail part-way.
_kksaved = __c.True;
_mx2._refreshp1a2 = (int) (1);
_mx._myback = (int) (1);
_mx2._simpankk(ba,_nt);
_mx2._kirimkk(ba,_nt);
// The holder is filled from the current field text rather than from _nt. Its url is empty, and
// _modepdd "new" goes with it to P1A2B3.
_holderkk = new b4xmainpage._dkaka();
_holderkk.Initialize();
_holderkk.alamat = _txtalamat.getText();
_holderkk.kk = _txtnokk.getText();
_holderkk.nama = _txtnamakk.getText();
_holderkk.rt = _txtrt.getText();
_holderkk.rw = _txtrw.getText();
_holderkk.serv = _mx._get(ba,"serv");
_holderkk.url = "";
_mx._modepdd = "new";
_mx._holderkk = _holderkk;
_b4xpages._showpage(ba,"P1A2B3");
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("No KK "+_txtnokk.getText()+" sudah terdata"),__c.False);
 };
 }else {
// Same hand-off as the save branch, but nothing is written or sent.
_mx._myback = (int) (1);
_holderkk = new b4xmainpage._dkaka();
_holderkk.Initialize();
_holderkk.alamat = _txtalamat.getText();
_holderkk.kk = _txtnokk.getText();
_holderkk.nama = _txtnamakk.getText();
_holderkk.rt = _txtrt.getText();
_holderkk.rw = _txtrw.getText();
_holderkk.serv = _mx._get(ba,"serv");
_holderkk.url = "";
_mx._modepdd = "new";
_mx._holderkk = _holderkk;
_b4xpages._showpage(ba,"P1A2B3");
 };
 };
return "";
}
/**
 * The count comes back as text and is parsed through a double, so "1" gives 1.0 and then 1.
 */
public int  _cekdbkk(String _nokk) throws Exception{
String _s = "";
// Number of stored family cards with this number
_s = _main._sql1.ExecQuerySingleResult2("Select COUNT(kk) FROM datakk WHERE kk = ?",new String[]{_nokk});
return (int) (Double.parseDouble(_s));
}
/**
 * Creates empty wrappers; loading the layout later attaches real views to them.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_txtrw = new EditTextWrapper();
_txtrt = new EditTextWrapper();
_txtalamat = new EditTextWrapper();
_txtnamakk = new EditTextWrapper();
_txtnokk = new EditTextWrapper();
_clv1 = new b4a.example3.customlistview();
_lbukur = new LabelWrapper();
_kksaved = __c.False;
_panel2 = new PanelWrapper();
return "";
}
/**
 * Resets every input, the member list and the saved flag.
 */
public String  _clearall() throws Exception{
_txtnokk.setText(BA.ObjectToCharSequence(""));
_txtnamakk.setText(BA.ObjectToCharSequence(""));
_txtalamat.setText(BA.ObjectToCharSequence(""));
_txtrt.setText(BA.ObjectToCharSequence(""));
_txtrw.setText(BA.ObjectToCharSequence(""));
_clv1._clear();
_kksaved = __c.False;
return "";
}
/**
 * Builds one 40dip-high, full-width row showing a gender icon, the NIK, the name and the status
 * label.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _createlistitem(b4xmainpage._dpenduduk _item) throws Exception{
B4XViewWrapper _p = null;
ImageViewWrapper _imv = null;
LabelWrapper _lb = null;
LabelWrapper _lb1 = null;
LabelWrapper _lb2 = null;
String[] _getresult = null;
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
// The panel is sized before LoadLayout, so the row layout is laid out against this width and
// height.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (40)));
_p.LoadLayout("ClvPenduduk",ba);
_imv = new ImageViewWrapper();
_lb = new LabelWrapper();
_lb1 = new LabelWrapper();
_lb2 = new LabelWrapper();
// Depends on the child order in ClvPenduduk's panel: image at 0, then three labels; reordering the
// layout breaks these casts.
_imv.setObject((android.widget.ImageView)(_p.GetView((int) (0)).GetView((int) (0)).getObject()));
_lb.setObject((android.widget.TextView)(_p.GetView((int) (0)).GetView((int) (1)).getObject()));
_lb1.setObject((android.widget.TextView)(_p.GetView((int) (0)).GetView((int) (2)).getObject()));
_lb2.setObject((android.widget.TextView)(_p.GetView((int) (0)).GetView((int) (3)).getObject()));
// Only the exact value "0#L" picks the male icon; any other value, including an empty one, shows
// the female icon.
if ((_item.jenkel).equals("0#L")) { 
_imv.setBitmap(_xui.LoadBitmap(File.getDirAssets(),"icomale.png").getObject());
 }else {
_imv.setBitmap(_xui.LoadBitmap(File.getDirAssets(),"icofemale.png").getObject());
 };
_lb.setText(BA.ObjectToCharSequence(_item.nik));
_lb1.setText(BA.ObjectToCharSequence(_item.nama));
// Status is stored as "code#label"; show the label when present
_getresult = __c.Regex.Split("#",_item.statuskk);
// "A#B" shows "B", and "A" with no '#' shows "A". "A#B#C" splits into three parts, so it shows
// "A".
if (_getresult.length==2) { 
_lb2.setText(BA.ObjectToCharSequence(_getresult[(int) (1)]));
 }else {
_lb2.setText(BA.ObjectToCharSequence(_getresult[(int) (0)]));
 };
return _p;
}
public Object _initialize(BA _ba) throws Exception {
innerInitialize(_ba);
return this;
}
public String  _lbback_click() throws Exception{
_clearall();
_b4xpages._showpageandremovepreviouspages(ba,"P1A2");
return "";
}
/**
 * Clears the list first so repeated calls don't duplicate rows, then adds one row per member
 * returned for the current card number.
 */
public String  _refrehkk() throws Exception{
anywheresoftware.b4a.objects.collections.List _ll = null;
b4xmainpage._dpenduduk _lv = null;
int _i = 0;
_clv1._clear();
_ll = new anywheresoftware.b4a.objects.collections.List();
_ll = _mx2._getanggotakk(ba,_txtnokk.getText());
{
final int step7 = 1;
// For an empty list the limit is -1, so the loop body never runs.
final int limit7 = (int) (_ll.getSize()-1);
for (_i = (int) (0) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_lv = new b4xmainpage._dpenduduk();
_lv.Initialize();
_lv = (b4xmainpage._dpenduduk)(_ll.Get(_i));
// The member record is stored as the row's value, next to its view.
_clv1._add(_createlistitem(_lv),(Object)(_lv));
 }
};
return "";
}
/**
 * Moves focus to the name field once 16 characters are entered, the length the save check
 * requires.
 */
public String  _txtnokk_textchanged(String _old,String _new) throws Exception{
if (_new.length()==16) { 
_txtnamakk.RequestFocus();
 };
return "";
}
/**
 * Moves on to RW at three characters, matching the RT length check.
 */
public String  _txtrt_textchanged(String _old,String _new) throws Exception{
if (_new.length()==3) { 
_txtrw.RequestFocus();
 };
return "";
}
/**
 * Handles B4XPAGE_CREATED here and passes the page's root view in. Any other name returns
 * SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	// Only the page-created event is dispatched directly
	if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
		return _b4xpage_created((B4XViewWrapper) args[0]);
	}
	return BA.SubDelegator.SubNotFound;
}
}
