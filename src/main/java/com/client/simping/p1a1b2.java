/*
 * Runs a form page where the user picks "Usul Saran" or "Aduan", writes a description and attaches
 * up to four images or PDFs. Each chosen file is copied into the mx._dikirim directory under a
 * generated name and shown as a thumbnail in a horizontal list, with the file name kept as the
 * item's value. The send button checks the input and builds a map that includes the '#'-joined
 * file names. It then clears the form, goes back to page "P1A1" and hands the map to
 * _ajukanlayanan, which builds the record passed to the nx routines. Deleting an item asks for
 * confirmation through an asynchronous dialog handled by a resumable sub. _initialize must run
 * first so _class_globals creates the view wrappers before _b4xpage_created loads the layouts into
 * them.
 */
package com.client.simping;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p1a1b2 extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Static, so all instances share it; the first instance to initialize fills it by reflecting
     * over this class, and later instances reuse that table.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public PanelWrapper _panel1 = null;
    public ScrollViewWrapper _sv1 = null;
    public b4xcombobox _cmbusul = null;
    public LabelWrapper _lbjudul = null;
    public swiftbutton _btnkirim = null;
    public LabelWrapper _lbpenjelasan = null;
    public EditTextWrapper _txtket = null;
    public Phone.ContentChooser _cc = null;
    /**
     * Selects the attachment kind: 0 means image and 1 means PDF. It is set just before the
     * chooser opens and read in _cc_result to pick the file extension and thumbnail.
     */
    public int _ccmode = 0;
    public customlistview _customlistview1 = null;
    public IME _ime = null;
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
 * Creates the BA context only once per instance, then runs _class_globals, either directly by
 * reflection in shell mode or by raising the class_globals event.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "com.client.simping.p1a1b2");
        if (htSubs == null) {
            this.ba.loadHtSubs(this.getClass());
            htSubs = this.ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(this.ba)) {
        this.getClass().getMethod("_class_globals", p1a1b2.class).invoke(this, new Object[]{null});
    } else {
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }
}

   
    /**
     * A state machine for the delete confirmation. State 0 shows the dialog, sets state 9 and
     * returns. When msgbox_result arrives, state 9 stores the response and moves to 1. A positive
     * answer runs 3, 4, optionally 6, then 7, which removes the item. Any other answer jumps to 8,
     * and then -1 ends the sub.
     */
    public static class ResumableSub_BtnHapusClvItem_Click extends BA.ResumableSub {
        public ResumableSub_BtnHapusClvItem_Click(com.client.simping.p1a1b2 parent) {
            this.parent = parent;
        }
        com.client.simping.p1a1b2 parent;
        int _index = 0;
        anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _icon = null;
        int _myi = 0;
        Object _sf = null;
        int _result = 0;
        String _fname = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        // index of the list item whose delete button was pressed
                        this._index = parent._customlistview1._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent.__c.Sender(ba)));
                        this._icon = new B4XViewWrapper.B4XBitmapWrapper();
                        // The dialog icon comes from assets, scaled to 60x60 dip with filtering
                        // on.
                        this._icon = parent._xui.LoadBitmapResize(parent.__c.File.getDirAssets(),"warning.png",parent.__c.DipToCurrent((int) (60)),parent.__c.DipToCurrent((int) (60)),parent.__c.True);
                        // A one-based number for the message, so index 0 shows "Hapus file ke 1?".
                        this._myi = (int) (this._index+1);
                        this._sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Hapus file ke "+BA.NumberToString(this._myi)+"?"),BA.ObjectToCharSequence("Hapus dokumen"),"Ya","batal","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) this._icon.getObject()));
                        // Registers this object to resume when msgbox_result fires for _sf;
                        // returning right after frees the UI thread while the dialog is open.
                        parent.__c.WaitFor("msgbox_result", ba, this, (Object)(_sf));
                        this.state = 9;
                        return;
                    case 1:
                        this.state = 8;
                        // Only a positive response leads to deletion; cancel leaves state 8, so
                        // the item stays.
                        if (this._result==parent._xui.DialogResponse_Positive) { 
                            this.state = 3;
                        }if (true) break;
                    case 3:
                        this.state = 4;
                        // The item's value is the file name assigned in _cc_result.
                        this._fname = BA.ObjectToString(parent._customlistview1._getvalue(this._index));
                        if (true) break;
                    case 4:
                        this.state = 7;
                        // The file is deleted only if it still exists, but state 7 removes the
                        // list item in both cases.
                        if (parent.__c.File.Exists(parent._mx._dikirim,this._fname)) { 
                            this.state = 6;
                        }if (true) break;
                    case 6:
                        this.state = 7;
                        parent.__c.File.Delete(parent._mx._dikirim,this._fname);
                        if (true) break;

                    case 7:
                        this.state = 8;
                        parent._customlistview1._removeat(this._index);
                        if (true) break;
                    case 8:
                        this.state = -1;
                        if (true) break;

                    case 9:
                        this.state = 1;
                        // result[0] carries the dialog response code compared in state 1.
                        this._result = (Integer) result[0];
                        if (true) break;
                    default:
                        if (true) break;
                }
            }
        }
    }
    /**
     * The item order matters: index 0 and every other index drive the labels in
     * _cmbusul_selectedindexchanged and _multistr.
     */
    public String  _addcomboinfo() throws Exception{
		List _cmb = new List();
		_cmb.Initialize();
		_cmb.Add((Object)("Usul Saran"));
		_cmb.Add((Object)("Aduan"));
		_cmbusul._setitems(_cmb);
return "";
}
public String  _ajukanlayanan(Map _data) throws Exception{
String _idx = "";
String _pengirim = "";
String _jam = "";
String _judul = "";
String _url = "";
String _kk = "";
Map _m = null;
// The same id goes to nx._kirimrdc and nx._kirimimage, tying the record to its files.
_idx = "usul"+mx._myid(ba);
_pengirim = mx._get(ba,"user");
// The current time in milliseconds, stored as a string.
_jam = BA.NumberToString(DateTime.getNow());
// the combo box has already been reset by the caller, so take the title from the data
_judul = BA.ObjectToString(_data.Get((Object)("judul")));
_url = BA.ObjectToString(_data.Get((Object)("url")));
_kk = BA.ObjectToString(_data.Get((Object)("kk")));
_m = new Map();
_m.Initialize();
_m.Put((Object)("idx"),(Object)(_idx));
_m.Put((Object)("kk"),(Object)(_kk));
_m.Put((Object)("pengirim"),(Object)(_pengirim));
_m.Put((Object)("jenis"),(Object)("usul"));
_m.Put((Object)("judul"),(Object)(_judul));
_m.Put((Object)("jam"),(Object)(_jam));
_m.Put((Object)("status"),(Object)("pending"));
_m.Put((Object)("kk"),(Object)(_kk));
// Stores the whole incoming map under "isi", including "uraian" and the file list.
_m.Put((Object)("isi"),(Object)(_data.getObject()));
// The record carries status "pending" for _proseslayanan. The same map is then set to "terkirim"
// before _kirimrdc, so this call order decides which status each routine sees.
nx._proseslayanan(ba,_m);
_m.Put((Object)("status"),(Object)("terkirim"));
nx._kirimrdc(ba,_idx,_m,BA.NumberToString(3));
// _url is the '#'-separated list of file names built in _btnkirim_click.
nx._kirimimage(ba,_idx,_url);
return "";
}
public String  _b4xpage_appear() throws Exception{
return "";
}
/**
 * Loads the scroll-view shell, then the form into its inner panel. The panel's height is copied
 * from _panel1 so the whole form can scroll.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("frmSV",ba);
_sv1.getPanel().LoadLayout("frmP1A1B2",ba);
_sv1.getPanel().setHeight(_panel1.getHeight());
// Sets text input with sentence capitalisation and allows multiple lines for the description.
int[] _inputtypes = new int[2];
slinptypeconst _inputtype = new slinptypeconst();
_inputtype._initialize(ba);
_inputtypes[0] = _inputtype._type_class_text();
_inputtypes[1] = _inputtype._type_text_flag_cap_sentences();
_inputtype._setinputtype(_txtket,_inputtypes);
_txtket.setSingleLine(false);
// The "CC" and "IME" prefixes route chooser results to _cc_result.
_cc.Initialize("CC");
_ime.Initialize("IME");
_addcomboinfo();
return "";
}
public void  _btnhapusclvitem_click() throws Exception{
// Each click makes a new resumable sub; resuming with null starts it in state 0.
ResumableSub_BtnHapusClvItem_Click rsub = new ResumableSub_BtnHapusClvItem_Click(this);
rsub.resume(ba, null);
}
public String  _btnkirim_click() throws Exception{
String _judul = "";
String _kk = "";
String _rw = "";
String _rt = "";
Map _m = null;
String _url = "";
int _i = 0;
// Needs both a non-empty description and at least one attachment; otherwise only a toast appears.
if ((_txtket.getText().equals("") == false && _customlistview1._getsize()>0)) { 
_judul = _cmbusul._getselecteditem();
_kk = mx._get(ba,"kk");
_rw = mx._get(ba,"rw");
_rt = mx._get(ba,"rt");
_m = new Map();
_m.Initialize();
_m.Put((Object)("kk"),(Object)(_kk));
_m.Put((Object)("rw"),(Object)(_rw));
_m.Put((Object)("rt"),(Object)(_rt));
_m.Put((Object)("judul"),(Object)(_judul));
_m.Put((Object)("uraian"),(Object)(_txtket.getText()));
_m.Put((Object)("clv0"),(Object)(""));
_m.Put((Object)("clv1"),(Object)(""));
_m.Put((Object)("clv2"),(Object)(""));
_m.Put((Object)("clv3"),(Object)(""));
// file names of up to four documents joined with '#'
{
final int step15 = 1;
// With three items the loop runs i = 0..2, so _url becomes "a#b#c". Only indices 0 to 3 are
// appended, and the upload buttons keep the count at 4 or fewer.
final int limit15 = (int) (_customlistview1._getsize()-1);
_i = 0 ;
for (;_i <= limit15 ;_i = _i + step15 ) {
if (_i==0) { 
_url = BA.ObjectToString(_customlistview1._getvalue((int) (0)));
 }else if(_i==1) { 
_url = _url+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (1)));
 }else if(_i==2) { 
_url = _url+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (2)));
 }else if(_i==3) { 
_url = _url+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (3)));
 }}
};
_m.Put((Object)("url"),(Object)(_url));
// The form is cleared before submission, but _m already holds the text and file names, so nothing
// in it is lost.
_lbback_click();
_ajukanlayanan(_m);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Keterangan dan dokumen belum lengkap"),false);
 };
return "";
}
public String  _btnpdf_click() throws Exception{
// The four-attachment limit is checked before the chooser opens, so _cc_result never sees a fifth
// file.
if (_customlistview1._getsize()<4) { 
_ccmode = (int) (1);
// _ccmode must be set before Show, because the result event reads it to pick the PDF branch.
_cc.Show(ba,"application/pdf","Choose pdf");
_ime.HideKeyboard(ba);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Maksimal 4 dokumen"),false);
 };
return "";
}
public String  _btnunggah_click() throws Exception{
if (_customlistview1._getsize()<4) { 
_ccmode = (int) (0);
_cc.Show(ba,"image/*","Choose image");
_ime.HideKeyboard(ba);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Maksimal 4 dokumen"),false);
 };
return "";
}
public String  _cc_result(boolean _success,String _dir,String _fileName) throws Exception{
if (_success) { 
// The name is "usul" plus the time plus the current count; for example time 5000 and count 2 give
// "usul50002.jpg".
String _totclv = BA.NumberToString(_customlistview1._getsize());
String _jam = BA.NumberToString(DateTime.getNow());
String _nama = "";
B4XViewWrapper.B4XBitmapWrapper _bmp = null;
if (_ccmode==0) { 
_nama = "usul"+_jam+_totclv+".jpg";
// Images are copied through mx._kopifikedikirim, while PDFs use a plain File.Copy.
mx._kopifikedikirim(ba,_dir,_fileName,_nama);
_bmp = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap)(Common.LoadBitmap(mx._dikirim,_nama).getObject()));
// Each item is 100x110 dip, and its value is the file name that delete and send read later.
_customlistview1._add(_createlistitem(_bmp,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (110))),_nama);
 }else {
_nama = "usul"+_jam+_totclv+".pdf";
File.Copy(_dir,_fileName,mx._dikirim,_nama);
// PDF documents are shown with a fixed icon
_bmp = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap)(Common.LoadBitmap(File.getDirAssets(),"mypdf.jpg").getObject()));
_customlistview1._add(_createlistitem(_bmp,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (110))),_nama);
 };
 };
return "";
}
/**
 * Creates the view wrappers, which the layouts loaded in _b4xpage_created then bind to.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_panel1 = new PanelWrapper();
_sv1 = new ScrollViewWrapper();
_cmbusul = new b4xcombobox();
_lbjudul = new LabelWrapper();
_btnkirim = new swiftbutton();
_lbpenjelasan = new LabelWrapper();
_txtket = new EditTextWrapper();
_cc = new Phone.ContentChooser();
_ccmode = 0;
_customlistview1 = new customlistview();
_ime = new IME();
return "";
}
/**
 * Resets the combo, text and list. Attachment files already copied to mx._dikirim stay on disk.
 */
public String  _clearview() throws Exception{
_cmbusul._setselectedindex((int) (0));
_txtket.setText(BA.ObjectToCharSequence(""));
_customlistview1._clear();
return "";
}
/**
 * Index 0 is a suggestion and any other index a complaint. The title, button caption and
 * instructions follow, then focus moves to the description.
 */
public String  _cmbusul_selectedindexchanged(int _index) throws Exception{
if (_index==0) { 
_lbjudul.setText(BA.ObjectToCharSequence("Tulis Usul & Saran"));
_btnkirim._xlbl.setText(BA.ObjectToCharSequence("Unggah Usulan"));
 }else {
_lbjudul.setText(BA.ObjectToCharSequence("Tulis Aduan"));
_btnkirim._xlbl.setText(BA.ObjectToCharSequence("Unggah Aduan"));
 };
_lbpenjelasan.setText(BA.ObjectToCharSequence(_multistr(_index)));
_txtket.RequestFocus();
return "";
}
/**
 * Builds a list cell of the given size from layout "ClvHorizontalItem". The code assumes the first
 * child of the first child is an ImageView, so that layout must keep this nesting.
 */
public B4XViewWrapper  _createlistitem(B4XViewWrapper.B4XBitmapWrapper _bmp,int _width,int _height) throws Exception{
B4XViewWrapper _p = null;
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("ClvHorizontalItem",ba);
((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_p.GetView((int) (0)).GetView((int) (0)).getObject()))).setBitmap(_bmp.getObject());
return _p;
}
public Object  _initialize(BA _ba1) throws Exception{
innerInitialize(_ba1);
return this;
}
/**
 * Clears the form, then shows page "P1A1" and removes the earlier pages.
 */
public String  _lbback_click() throws Exception{
_clearview();
b4xpages._showpageandremovepreviouspages(ba,"P1A1");
return "";
}
/**
 * Uses the same index rule as the combo handler: 0 gives the suggestion text, anything else the
 * complaint text.
 */
public String  _multistr(int _index) throws Exception{
if (_index==0) { 
return " Lengkapi usul Anda :\n\t\t\n\t\t1. Tuliskan usulan dengan jelas\n\t\t2. Unggah foto pendukung";
 }else {
return " Lengkapi aduan Anda :\n\t\t\n\t\t1. Tuliskan aduan dengan jelas\n\t\t2. Unggah foto pendukung";
 }
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) _args[0]);
}
return BA.SubDelegator.SubNotFound;
}
// The dialog result is handled by the resumable sub waiting on this event.
public void  _msgbox_result(int _result) throws Exception{
}
}
