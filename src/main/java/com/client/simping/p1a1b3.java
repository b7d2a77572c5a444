/*
 * Provides a form page for submitting either an agenda entry or a news item with up to four
 * attached images. It then passes the record to nx for sending. _b4xpage_created loads the layouts
 * and calls _addcomboinfo. The combo selection then toggles _pnagenda and _pnbrita, and every
 * later handler reads _pnbrita's visibility to choose its fields and file prefix. Picked images
 * are copied into mx._dikirim and listed in _customlistview1, with the stored file name as each
 * item's value. _btnajukan_click gathers the fields and joined names into a map, and
 * _ajukanlayanan wraps it, clears the page, returns to "P1A1" and sends.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so named events can be routed here. callSub answers only B4XPAGE_CREATED
 * directly and returns SubNotFound for every other name.
 */
public class p1a1b3 extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Static, so all instances share it. innerInitialize fills it from the first instance's
	 * loadHtSubs call, and later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _root =null;
	public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
	public anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 =null;
	public anywheresoftware.b4a.objects.PanelWrapper _panel1 =null;
	public com.client.simping.b4xcombobox _cmbinfo =null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnagenda =null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnbrita =null;
	public anywheresoftware.b4a.objects.EditTextWrapper _txtjudul =null;
	public anywheresoftware.b4a.objects.EditTextWrapper _txtjam =null;
	public anywheresoftware.b4a.objects.EditTextWrapper _txttempat =null;
	public anywheresoftware.b4a.objects.EditTextWrapper _txtjudulberita =null;
	public anywheresoftware.b4a.objects.EditTextWrapper _txtisiberita =null;
	public com.client.simping.as_datepicker _as_datepicker1 =null;
	public anywheresoftware.b4a.objects.PanelWrapper _pndate =null;
	public anywheresoftware.b4a.objects.LabelWrapper _lbdate =null;
	public com.client.simping.swiftbutton _btnajukan =null;
	public anywheresoftware.b4a.objects.LabelWrapper _lbtickstore =null;
	public b4a.example3.customlistview _customlistview1 =null;
	public anywheresoftware.b4a.phone.Phone.ContentChooser _cc =null;
	public anywheresoftware.b4a.objects.IME _ime =null;
	public com.client.simping.swiftbutton _btnunggah =null;
	public b4a.example.dateutils _dateutils =null;
	public com.client.simping.main _main =null;
	public com.client.simping.starter _starter =null;
	public com.client.simping.mx _mx =null;
	public com.client.simping.mx2 _mx2 =null;
	public com.client.simping.nx _nx =null;
	public com.client.simping.newinst2 _newinst2 =null;
	public com.client.simping.b4xpages _b4xpages =null;
	public com.client.simping.b4xcollections _b4xcollections =null;
	public com.client.simping.httputils2service _httputils2service =null;
	public com.client.simping.xuiviewsutils _xuiviewsutils =null;

/**
 * Creates the BA at most once per instance, then runs _class_globals. In shell mode it is run
 * directly by reflection; otherwise it is raised as the class_globals event. The view wrappers
 * must exist before _b4xpage_created loads the layouts.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.client.simping.p1a1b3");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", com.client.simping.p1a1b3.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Combo index 0 is the agenda entry and index 1 the news entry, matching the two branches of
 * _cmbinfo_selectedindexchanged.
 */
public String  _addcomboinfo() throws Exception{
anywheresoftware.b4a.objects.collections.List _items = null;
com.client.simping.slinptypeconst _slinputtype = null;
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize();
_items.Add((Object)("Even & Agenda"));
_items.Add((Object)("Berita"));
_cmbinfo._setitems(_items);
_slinputtype = new com.client.simping.slinptypeconst();
_slinputtype._initialize(ba);
// Each input type combines a text class flag with a capitalisation flag. Titles and the place get
// word capitals, while the time and the body get sentence capitals.
_slinputtype._setinputtype(_txtjudul,new int[]{_slinputtype._type_class_text(),_slinputtype._type_text_flag_cap_words()});
// Turning single-line off lets these fields wrap. _txtjam is left as its input type sets it.
_txtjudul.setSingleLine(__c.False);
_slinputtype._setinputtype(_txtjam,new int[]{_slinputtype._type_class_text(),_slinputtype._type_text_flag_cap_sentences()});
_slinputtype._setinputtype(_txttempat,new int[]{_slinputtype._type_class_text(),_slinputtype._type_text_flag_cap_words()});
_txttempat.setSingleLine(__c.False);
_slinputtype._setinputtype(_txtjudulberita,new int[]{_slinputtype._type_class_text(),_slinputtype._type_text_flag_cap_words()});
_txtjudulberita.setSingleLine(__c.False);
_slinputtype._setinputtype(_txtisiberita,new int[]{_slinputtype._type_class_text(),_slinputtype._type_text_flag_cap_sentences()});
_txtisiberita.setSingleLine(__c.False);
// Focus goes to the first field of whichever panel is currently shown.
if (_pnagenda.getVisible()==__c.True) { 
_txtjudul.RequestFocus();
 }else {
_txtjudulberita.RequestFocus();
 };
// _txtjam accepts only digits, '.' and ':', and at most five characters, so "08:30" fits exactly.
_ime.SetCustomFilter(_txtjam.getObject(),(int) (2),"0123456789.:");
_ime.SetLengthFilter(_txtjam.getObject(),(int) (5));
return "";
}
/**
 * Wraps the inner map built by _btnajukan_click into an outer record with status "pending" and
 * hands it to nx._proseslayanan. It then leaves the page, marks the record "terkirim", and sends
 * both the record and the joined image names.
 */
public String  _ajukanlayanan(anywheresoftware.b4a.objects.collections.Map _serv) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
String _jenis = "";
String _pengirim = "";
String _judul = "";
String _key = "";
String _jam = "";
String _url = "";
String _kk = "";
// The key is built from a new mx._myid call here, separately from the idx already stored inside
// _serv.
if (_pnbrita.getVisible()==__c.True) { 
_jenis = "berita";
_key = "berita"+com.client.simping.mx._myid(ba);
_judul = _txtjudulberita.getText();
 }else {
_jenis = "agenda";
_key = "agenda"+com.client.simping.mx._myid(ba);
_judul = _txtjudul.getText();
 };
_pengirim = com.client.simping.mx._get(ba,"user");
// "jam" holds the current time in ticks as a string, not the text of _txtjam.
_jam = BA.NumberToString(__c.DateTime.getNow());
_url = BA.ObjectToString(_serv.Get((Object)("url")));
_kk = BA.ObjectToString(_serv.Get((Object)("kk")));
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("idx"),(Object)(_key));
_m.Put((Object)("kk"),(Object)(_kk));
_m.Put((Object)("pengirim"),(Object)(_pengirim));
_m.Put((Object)("jenis"),(Object)(_jenis));
_m.Put((Object)("judul"),(Object)(_judul));
_m.Put((Object)("jam"),(Object)(_jam));
_m.Put((Object)("status"),(Object)("pending"));
// "isi" holds the whole inner map object, so the outer record nests all the form data.
_m.Put((Object)("isi"),(Object)(_serv.getObject()));
com.client.simping.nx._proseslayanan(ba,_m);
// Clears the fields and the attachment list and shows P1A1. Every value the sends below need has
// already been copied into _m, _key and _url.
_lbback_click();
// The status is overwritten on the same map object that _proseslayanan just received.
_m.Put((Object)("status"),(Object)("terkirim"));
com.client.simping.nx._kirimrdc(ba,_key,_m,BA.NumberToString(4));
com.client.simping.nx._kirimimage(ba,_key,_url);
return "";
}
public String  _b4xpage_appear() throws Exception{
return "";
}
/**
 * frmSV supplies the scroll view, and frmP1A1B3 is loaded into its inner panel. That panel is then
 * given _panel1's height so the whole form scrolls. The "CC" and "IME" prefixes route their events
 * to _cc_result and the IME subs. _addcomboinfo must come after the layout load because it uses
 * the loaded views.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("frmSV",ba);
_sv1.getPanel().LoadLayout("frmP1A1B3",ba);
_sv1.getPanel().setHeight(_panel1.getHeight());
_cc.Initialize("CC");
_ime.Initialize("IME");
_addcomboinfo();
return "";
}
/**
 * Submits only when at least one attachment is listed; otherwise it shows a toast. News records
 * carry the title, body and current ticks as "tgl". Agenda records carry the time, the date label
 * text, the place, the current ticks as "tik" and the picked date ticks as "tglastik".
 */
public String  _btnajukan_click() throws Exception{
String _judul = "";
String _tglastik = "";
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _serv = null;
String _pengirim = "";
String _penerbit = "";
String _kk = "";
String _rw = "";
String _rt = "";
String _url = "";
String _key = "";
// The current time in ticks, not the picked date. The picked date's ticks come from _lbtickstore
// instead.
_tglastik = BA.NumberToString(__c.DateTime.getNow());
if (_customlistview1._getsize()>0) { 
_serv = new anywheresoftware.b4a.objects.collections.Map();
_pengirim = com.client.simping.mx._get(ba,"user");
_penerbit = com.client.simping.mx._get(ba,"desa");
_kk = com.client.simping.mx._get(ba,"kk");
_rw = com.client.simping.mx._get(ba,"rw");
_rt = com.client.simping.mx._get(ba,"rt");
_url = "";
if (_pnbrita.getVisible()==__c.True) { 
_key = "berita"+com.client.simping.mx._myid(ba);
_judul = _txtjudulberita.getText();
_serv.Initialize();
_serv.Put((Object)("kk"),(Object)(_kk));
_serv.Put((Object)("rw"),(Object)(_rw));
_serv.Put((Object)("rt"),(Object)(_rt));
_serv.Put((Object)("idx"),(Object)(_key));
_serv.Put((Object)("judul"),(Object)(_judul));
_serv.Put((Object)("penerbit"),(Object)(_penerbit));
_serv.Put((Object)("pengirim"),(Object)(_pengirim));
_serv.Put((Object)("isi"),(Object)(_txtisiberita.getText()));
_serv.Put((Object)("tgl"),(Object)(_tglastik));
 }else {
_key = "agenda"+com.client.simping.mx._myid(ba);
_judul = _txtjudul.getText();
_serv.Initialize();
_serv.Put((Object)("kk"),(Object)(_kk));
_serv.Put((Object)("rw"),(Object)(_rw));
_serv.Put((Object)("rt"),(Object)(_rt));
_serv.Put((Object)("idx"),(Object)(_key));
_serv.Put((Object)("serv"),(Object)(com.client.simping.mx._get(ba,"serv")));
_serv.Put((Object)("judul"),(Object)(_judul));
_serv.Put((Object)("pengirim"),(Object)(_pengirim));
_serv.Put((Object)("penerbit"),(Object)(_penerbit));
_serv.Put((Object)("jam"),(Object)(_txtjam.getText()));
_serv.Put((Object)("tgl"),(Object)(_lbdate.getText()));
_serv.Put((Object)("tempat"),(Object)(_txttempat.getText()));
_serv.Put((Object)("tik"),(Object)(_tglastik));
_serv.Put((Object)("tglastik"),(Object)(_lbtickstore.getText()));
 };
// Join the stored file names of up to four attached documents with '#'
{
final int step43 = 1;
final int limit43 = (int) (_customlistview1._getsize()-1);
_i = (int) (0) ;
// Runs from 0 to size-1, and indexes above 3 add nothing. For two items "a.jpg" and "b.jpg", _url
// becomes "a.jpg#b.jpg". A single item gives the bare name with no '#'.
for (;_i <= limit43 ;_i = _i + step43 ) {
if (_i==0) { 
_url = BA.ObjectToString(_customlistview1._getvalue((int) (0)));}
else if (_i==1) { 
_url = _url+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (1)));}
else if (_i==2) { 
_url = _url+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (2)));}
else if (_i==3) { 
_url = _url+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (3)));};
 }
};
_serv.Put((Object)("url"),(Object)(_url));
_ajukanlayanan(_serv);
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Belum dilengkapi dokumen"),__c.False);
 };
return "";
}
/**
 * Closes the date panel without touching the date label and shows both buttons again.
 */
public String  _btnbatal_click() throws Exception{
_pndate.setVisible(__c.False);
_btnajukan._mbase.setVisible(__c.True);
_btnunggah._mbase.setVisible(__c.True);
return "";
}
/**
 * Rebuilds the picker and opens its panel. Both buttons stay hidden until _btnok_click or
 * _btnbatal_click shows them again.
 */
public String  _btndate_click() throws Exception{
_as_datepicker1._rebuild();
_pndate.setVisible(__c.True);
_btnajukan._mbase.setVisible(__c.False);
_btnunggah._mbase.setVisible(__c.False);
_ime.HideKeyboard(ba);
return "";
}
/**
 * The first resume call runs up to the message box and returns. The rest runs when msgbox_result
 * arrives.
 */
public void  _btnhapusclvitem_click() throws Exception{
ResumableSub_BtnHapusClvItem_Click rsub = new ResumableSub_BtnHapusClvItem_Click(this);
rsub.resume(ba, null);
}
// Asks for confirmation, then deletes the stored copy of the file and removes the list item
public static class ResumableSub_BtnHapusClvItem_Click extends BA.ResumableSub {
public ResumableSub_BtnHapusClvItem_Click(com.client.simping.p1a1b3 parent) {
this.parent = parent;
}
com.client.simping.p1a1b3 parent;
int _index = 0;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _icon = null;
int _myi = 0;
Object _sf = null;
int _result = 0;
String _fname = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
anywheresoftware.b4a.keywords.Common __c = parent.__c;

    while (true) {
        // State 0 shows the dialog and 9 reads the answer. State 1 checks for a positive answer, 3
        // to 7 delete the file and the list item, and 8 ends at -1. Any non-positive answer jumps
        // straight to 8.
        switch (state) {
            case -1:
return;

case 0:
state = 1;
// The sender is the delete button inside a list item, and _getitemfromview maps it to that item's
// index.
_index = parent._customlistview1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba)));
_icon = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_icon = parent._xui.LoadBitmapResize(__c.File.getDirAssets(),"warning.png",__c.DipToCurrent((int) (60)),__c.DipToCurrent((int) (60)),__c.True);
// One-based number for the prompt; for example, index 0 shows "Hapus file ke 1?".
_myi = (int) (_index+1);
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Hapus file ke "+BA.NumberToString(_myi)+"?"),BA.ObjectToCharSequence("Hapus dokumen"),"Ya","batal","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_icon.getObject())));
// Suspends here. The next resume enters state 9 with the dialog button in result[0].
__c.WaitFor("msgbox_result", ba, this, _sf);
this.state = 9;
return;
case 9:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 8;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_fname = BA.ObjectToString(parent._customlistview1._getvalue(_index));
break;

case 4:
this.state = 7;
// The stored copy is deleted only if it exists, but state 7 removes the list item in either case.
if (__c.File.Exists(com.client.simping.mx._dikirim,_fname)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
__c.File.Delete(com.client.simping.mx._dikirim,_fname);
break;

case 7:
this.state = 8;
parent._customlistview1._removeat(_index);
break;

case 8:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Applies the picker's choice to the date label and the tick store, then closes the picker panel
 * and shows both buttons again.
 */
public String  _btnok_click() throws Exception{
long _selecteddate = 0L;
// A selected date of 0 means nothing was picked. The label and the stored ticks in _lbtickstore
// are cleared.
if (_as_datepicker1._getselecteddate()==0) { 
_lbdate.setText(BA.ObjectToCharSequence(""));
_lbtickstore.setText(BA.ObjectToCharSequence(""));
 }else {
// Sets the shared DateTime date format, so later DateTime.Date calls elsewhere in the app also use
// "dd MMMM yyyy".
__c.DateTime.setDateFormat("dd MMMM yyyy");
_selecteddate = _as_datepicker1._getselecteddate();
_lbdate.setText(BA.ObjectToCharSequence(__c.DateTime.Date(_selecteddate)));
// The raw ticks are kept as label text so _btnajukan_click can send them under "tglastik".
_lbtickstore.setText(BA.ObjectToCharSequence(_selecteddate));
_txttempat.RequestFocus();
 };
_pndate.setVisible(__c.False);
_btnajukan._mbase.setVisible(__c.True);
_btnunggah._mbase.setVisible(__c.True);
return "";
}
/**
 * A pick is allowed only while fewer than four items are listed. With four already present, only a
 * toast is shown.
 */
public String  _btnunggah_click() throws Exception{
if (_customlistview1._getsize()<4) { 
// Offers only image types. The outcome arrives in _cc_result through the "CC" prefix.
_cc.Show(ba,"image/*","Choose image");
_ime.HideKeyboard(ba);
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Maksimal 4 dokumen"),__c.False);
 };
return "";
}
/**
 * Does nothing when the pick fails or is cancelled. The copy is named prefix + current ticks +
 * current count + ".jpg"; for example, ticks 123 and count 2 give "agenda1232.jpg".
 */
public String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
int _count = 0;
String _key = "";
String _fname = "";
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _kirim = null;
if (_success) { 
_count = _customlistview1._getsize();
_key = BA.NumberToString(__c.DateTime.getNow());
if (_pnbrita.getVisible()==__c.True) { 
_fname = "berita"+_key+BA.NumberToString(_count)+".jpg";
// The copy in mx._dikirim is reloaded for the 100×110 dip thumbnail. Its name becomes the item
// value that is later joined for sending and used for deletion.
com.client.simping.mx._kopifikedikirim(ba,_dir,_filename,_fname);
_kirim = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_kirim = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(__c.LoadBitmap(com.client.simping.mx._dikirim,_fname).getObject()));
_customlistview1._add(_createlistitem(_kirim,__c.DipToCurrent((int) (100)),__c.DipToCurrent((int) (110))),(Object)(_fname));
 }else {
_fname = "agenda"+_key+BA.NumberToString(_count)+".jpg";
com.client.simping.mx._kopifikedikirim(ba,_dir,_filename,_fname);
_kirim = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_kirim = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(__c.LoadBitmap(com.client.simping.mx._dikirim,_fname).getObject()));
_customlistview1._add(_createlistitem(_kirim,__c.DipToCurrent((int) (100)),__c.DipToCurrent((int) (110))),(Object)(_fname));
 };
};
return "";
}
/**
 * Creates the wrappers that the layout files later bind to their views. The module references such
 * as _mx and _nx are not assigned here.
 */
public String  _class_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_customlistview1 = new b4a.example3.customlistview();
_cc = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_pnagenda = new anywheresoftware.b4a.objects.PanelWrapper();
_pnbrita = new anywheresoftware.b4a.objects.PanelWrapper();
_cmbinfo = new com.client.simping.b4xcombobox();
_pndate = new anywheresoftware.b4a.objects.PanelWrapper();
_as_datepicker1 = new com.client.simping.as_datepicker();
_lbdate = new anywheresoftware.b4a.objects.LabelWrapper();
_txtjudul = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtjam = new anywheresoftware.b4a.objects.EditTextWrapper();
_txttempat = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtjudulberita = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtisiberita = new anywheresoftware.b4a.objects.EditTextWrapper();
_ime = new anywheresoftware.b4a.objects.IME();
_btnajukan = new com.client.simping.swiftbutton();
_btnunggah = new com.client.simping.swiftbutton();
_lbtickstore = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Resets the fields of the visible panel, empties the attachment list and moves focus to the first
 * field. Unlike _clearview, it leaves _lbtickstore unchanged. It deletes no files from
 * mx._dikirim.
 */
public String  _clearform() throws Exception{
if (_pnbrita.getVisible()) { 
_txtjudulberita.setText(BA.ObjectToCharSequence(""));
_txtisiberita.setText(BA.ObjectToCharSequence(""));
_customlistview1._clear();
_txtjudulberita.RequestFocus();
 }else {
_txtjudul.setText(BA.ObjectToCharSequence(""));
_txttempat.setText(BA.ObjectToCharSequence(""));
_txtjam.setText(BA.ObjectToCharSequence(""));
_lbdate.setText(BA.ObjectToCharSequence(""));
_customlistview1._clear();
_txtjudul.RequestFocus();
 };
return "";
}
/**
 * Resets the visible panel's fields, including _lbtickstore on the agenda side, and empties the
 * list without moving focus.
 */
public String  _clearview() throws Exception{
if (_pnbrita.getVisible()) { 
_txtisiberita.setText(BA.ObjectToCharSequence(""));
_txtjudulberita.setText(BA.ObjectToCharSequence(""));
 }else {
_txtjudul.setText(BA.ObjectToCharSequence(""));
_txtjam.setText(BA.ObjectToCharSequence(""));
_lbdate.setText(BA.ObjectToCharSequence(""));
_lbtickstore.setText(BA.ObjectToCharSequence(""));
_txttempat.setText(BA.ObjectToCharSequence(""));
 };
_customlistview1._clear();
return "";
}
/**
 * Index 0 shows the agenda panel, and any other index shows news. The form and the attachment list
 * are cleared on every change, so attachments never carry over between the two kinds.
 */
public String  _cmbinfo_selectedindexchanged(int _index) throws Exception{
if (_index==0) { 
_pnagenda.setVisible(__c.True);
_pnbrita.setVisible(__c.False);
_btnajukan._xlbl.setText(BA.ObjectToCharSequence("Unggah Agenda"));
 }else {
_pnagenda.setVisible(__c.False);
_pnbrita.setVisible(__c.True);
_btnajukan._xlbl.setText(BA.ObjectToCharSequence("Unggah Berita"));
 };
_clearform();
return "";
}
/**
 * Builds a panel of the given size from ClvHorizontalItem. The image view is taken as the first
 * child of the panel's first child, so the layout must keep that nesting.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _createlistitem(anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("ClvHorizontalItem",ba);
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.setObject((android.widget.ImageView)(_p.GetView((int) (0)).GetView((int) (0)).getObject()));
_iv.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
return _p;
}
/**
 * Returns this instance after innerInitialize has set up the BA and run the globals.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Also called from _ajukanlayanan. It clears the view and shows P1A1, removing the earlier pages.
 */
public String  _lbback_click() throws Exception{
_clearview();
_b4xpages._showpageandremovepreviouspages(ba,"P1A1");
return "";
}
/**
 * Behaves exactly like _btndate_click, so tapping the date label also opens the picker.
 */
public String  _lbdate_click() throws Exception{
_as_datepicker1._rebuild();
_pndate.setVisible(__c.True);
_btnajukan._mbase.setVisible(__c.False);
_btnunggah._mbase.setVisible(__c.False);
_ime.HideKeyboard(ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
// Event target for Wait For; the result is read in the resumable sub
public void  _msgbox_result(int _result) throws Exception{
}
}
