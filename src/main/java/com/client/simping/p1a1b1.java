/*
 * A request form page where the user picks a letter type, writes a description, attaches up to
 * four images or PDFs, and submits. When the page is created, it loads its layouts and fills the
 * combo box. The upload and PDF buttons set _ccmode and open the content chooser. _cc_result then
 * copies the chosen file under a generated name and adds a thumbnail whose item value is that
 * name. Deleting an item goes through a resumable confirmation dialog. Submitting joins the stored
 * names, passes a map to _ajukanlayanan for the nx sends, then clears the form and returns to page
 * P1A1.
 */
package com.client.simping;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * callSub dispatches only B4XPAGE_CREATED by name; other subs are reached through the method table
 * loaded in innerInitialize.
 */
public class p1a1b1 extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	public Common __c = null;

	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public ScrollViewWrapper _sv1 = null;
	public PanelWrapper _panel1 = null;
	public LabelWrapper _lbpenjelasan = null;
	public Phone.ContentChooser _cc = null;
	/**
	 * Holds 0 for image and 1 for PDF; the button handlers set it just before the chooser opens,
	 * and _cc_result reads it to choose how to store the result.
	 */
	public int _ccmode = 0;
	public EditTextWrapper _txtket = null;
	/**
	 * Each item's value is the generated file name from _cc_result; the delete and submit code
	 * read those names back by index.
	 */
	public customlistview _customlistview1 = null;
	public IME _ime = null;
	public b4xcombobox _cmbjenissurat = null;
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

	// State machine: 0 shows the confirmation dialog, 9 receives the answer,
	// 3-7 delete the stored file and remove the list item.
	public static class ResumableSub_BtnHapusClvItem_Click extends BA.ResumableSub {
		public ResumableSub_BtnHapusClvItem_Click(p1a1b1 parent) {
			this.parent = parent;
		}
		p1a1b1 parent;
		int _index = 0;
		anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _icon = null;
		int _myi = 0;
		Object _sf = null;
		int _result = 0;
		String _fname = "";

		@Override
		public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
state = 1;
// Sender is the delete button inside a list item, and _getitemfromview maps it to that item's
// index.
_index = parent._customlistview1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba))));
_icon = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_icon = parent._xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"warning.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.True);
// The dialog shows a one-based number, so index 2 displays as file 3.
_myi = (int) (_index+1);
_sf = parent._xui.Msgbox2Async(ba, BA.ObjectToCharSequence("Hapus file ke "+BA.NumberToString(_myi)+"?"), BA.ObjectToCharSequence("Hapus dokumen"), "Ya", "batal", "", (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_icon.getObject()))));
// WaitFor registers this object to resume on msgbox_result for _sf; returning with state 9 makes
// the next resume read the answer from result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 9;
return;
case 9:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 8;
// Any answer other than positive, such as cancel or dismiss, jumps to state 8 and ends without
// deleting.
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
// If the file is already gone, state 7 still removes the list item.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mx._dikirim,_fname)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.File.Delete(mx._dikirim,_fname);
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
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Storing the sender lets Sender(ba) work inside the called sub.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * This map is static, so it is shared by every instance and filled once by the first
 * innerInitialize.
 */
private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA object is created only once per instance, so a repeated _initialize reuses it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.client.simping.p1a1b1");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs _class_globals, which must happen before the layouts are loaded into
        // the view fields.
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", p1a1b1.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * The status is "pending" when the map is passed to _proseslayanan, then changed to "terkirim"
 * before _kirimrdc. "isi" holds the underlying map of the input, and idx is "surat" followed by
 * mx._myid.
 */
public String  _ajukanlayanan(Map _m) throws Exception{
String _idx = "surat"+mx._myid(ba);
String _pengirim = mx._get(ba,"user");
String _jam = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
String _judul = BA.ObjectToString(_m.Get((Object)("judul")));
String _url = BA.ObjectToString(_m.Get((Object)("url")));
String _kk = BA.ObjectToString(_m.Get((Object)("kk")));
Map _surat = new Map();
_surat.Initialize();
_surat.Put((Object)("idx"),(Object)(_idx));
_surat.Put((Object)("kk"),(Object)(_kk));
_surat.Put((Object)("pengirim"),(Object)(_pengirim));
_surat.Put((Object)("jenis"),(Object)("surat"));
_surat.Put((Object)("judul"),(Object)(_judul));
_surat.Put((Object)("jam"),(Object)(_jam));
_surat.Put((Object)("status"),(Object)("pending"));
_surat.Put((Object)("isi"),(Object)(_m.getObject()));
_surat.Put((Object)("kk"),(Object)(_kk));
nx._proseslayanan(ba,_surat);
_surat.Put((Object)("status"),(Object)("terkirim"));
nx._kirimrdc(ba,_idx,_surat,BA.NumberToString(3));
// _url is the "#"-joined list of stored file names built in _btnkirim_click.
nx._kirimimage(ba,_idx,_url);
return "";
}
public String  _b4xpage_appear() throws Exception{
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// Loading frmSV binds _sv1, and frmP1A1B1 fills its inner panel; copying _panel1's height makes
// the scroll range cover the whole form.
_root.LoadLayout("frmSV",ba);
_sv1.getPanel().LoadLayout("frmP1A1B1",ba);
_sv1.getPanel().setHeight(_panel1.getHeight());
// These event prefixes route the chooser result to _cc_result.
_cc.Initialize("CC");
_ime.Initialize("IME");
_cmbjenissurat._setitems(mx._lssurat(ba));
slinptypeconst _slinptypeconst = new slinptypeconst();
_slinptypeconst._initialize(ba);
// Combining the text class with the cap-sentences flag, together with setSingleLine false, gives a
// multi-line field that capitalises sentences.
_slinptypeconst._setinputtype(_txtket,new int[]{_slinptypeconst._type_class_text(),_slinptypeconst._type_text_flag_cap_sentences()});
_txtket.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public void  _btnhapusclvitem_click() throws Exception{
// Each click starts a fresh state machine at state 0, and this call returns as soon as it reaches
// the WaitFor.
ResumableSub_BtnHapusClvItem_Click rsub = new ResumableSub_BtnHapusClvItem_Click(this);
rsub.resume(ba, null);
}
public String  _btnkirim_click() throws Exception{
Map _m = null;
String _jenis = "";
String _uraian = "";
String _kk = "";
String _rw = "";
String _rt = "";
int _i = 0;
String _url = "";
// Submitting needs both a non-empty description and at least one attachment; otherwise only a
// toast is shown.
if ((_txtket.getText()).equals("") || _customlistview1._getsize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Keterangan dan file belum lengkap"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_jenis = _cmbjenissurat._getselecteditem();
// The description is prefixed with the stored user name and " : ".
_uraian = mx._get(ba,"user")+" : "+_txtket.getText();
_kk = mx._get(ba,"kk");
_rw = mx._get(ba,"rw");
_rt = mx._get(ba,"rt");
_m = new Map();
_m.Initialize();
_m.Put((Object)("kk"),(Object)(_kk));
_m.Put((Object)("rw"),(Object)(_rw));
_m.Put((Object)("rt"),(Object)(_rt));
_m.Put((Object)("judul"),(Object)(_jenis));
_m.Put((Object)("uraian"),(Object)(_uraian));
// Join the stored file names of up to four list items with "#"
_url = "";
{
final int step174 = 1;
final int limit174 = (int) (_customlistview1._getsize()-1);
_i = (int) (0) ;
// For example, items with values a, b and c give "a#b#c"; any index above 3 adds nothing.
for (;_i <= limit174 ;_i = _i + step174 ) {
if (_i==0) { 
_url = BA.ObjectToString(_customlistview1._getvalue((int) (0)));
 }else if(_i==1) { 
_url = _url+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (1)));
 }else if(_i==2) { 
_url = _url+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (2)));
 }else if(_i==3) { 
_url = _url+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (3)));
 }
 }
}
_m.Put((Object)("url"),(Object)(_url));
_ajukanlayanan(_m);
// After submitting, this clears the form and navigates back.
_lbback_click();
 }
return "";
}
public String  _btnpdf_click() throws Exception{
// The chooser opens only while fewer than four items exist, so a fifth attempt shows a toast
// instead.
if (_customlistview1._getsize()<4) { 
_ccmode = (int) (1);
_cc.Show(ba,"application/pdf","Choose pdf");
_ime.HideKeyboard(ba);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Maksimal 4 dokumen"),anywheresoftware.b4a.keywords.Common.False);
 }
return "";
}
public String  _btnunggah_click() throws Exception{
if (_customlistview1._getsize()<4) { 
_ccmode = (int) (0);
_cc.Show(ba,"image/*","Choose image");
_ime.HideKeyboard(ba);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Maksimal 4 dokumen"),anywheresoftware.b4a.keywords.Common.False);
 }
return "";
}
public String  _cc_result(boolean _success,String _dir,String _fileName) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _iconpdf = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _image1 = null;
String _uri = "";
int _jml = 0;
long _t = 0L;
// A cancelled or failed choice leaves the list unchanged.
if (_success) { 
_iconpdf = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_image1 = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_uri = "";
_jml = _customlistview1._getsize();
_t = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_ccmode==0) { 
// The name joins "surat", the current time in milliseconds, and the current item count; for
// example, t=1000 and jml=2 give "surat10002.jpg".
_uri = "surat"+BA.NumberToString(_t)+BA.NumberToString(_jml)+".jpg";
mx._kopifikedikirim(ba,_dir,_fileName,_uri);
// The image thumbnail is reloaded from the copy in mx._dikirim rather than from the chooser's
// source.
_image1 = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap) Common.LoadBitmap(mx._dikirim,_uri).getObject());
_customlistview1._add(_createlistitem(_image1,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110))),_uri);
 }else {
_uri = "surat"+BA.NumberToString(_t)+BA.NumberToString(_jml)+".pdf";
anywheresoftware.b4a.keywords.Common.File.Copy(_dir,_fileName,mx._dikirim,_uri);
// A PDF has no preview, so the list shows the asset icon mypdf.jpg.
_iconpdf = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap) Common.LoadBitmap(Common.File.getDirAssets(),"mypdf.jpg").getObject());
_customlistview1._add(_createlistitem(_iconpdf,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110))),_uri);
 }
 }
return "";
}
public String  _class_globals() throws Exception{
// These are placeholder wrappers; loading the layouts later replaces the view fields.
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_lbpenjelasan = new anywheresoftware.b4a.objects.LabelWrapper();
_cc = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_ccmode = 0;
_txtket = new anywheresoftware.b4a.objects.EditTextWrapper();
_customlistview1 = new b4a.example3.customlistview();
_ime = new anywheresoftware.b4a.objects.IME();
_cmbjenissurat = new b4xcombobox();
return "";
}
public String  _clearview() throws Exception{
// Resets the combo box, the text and the list, but files already copied to storage remain.
_cmbjenissurat._setselectedindex((int) (0));
_txtket.setText(BA.ObjectToCharSequence(""));
_customlistview1._clear();
return "";
}
public String  _cmbjenis_selectedindexchanged(int _index) throws Exception{
// Updates the help label for the chosen type and moves focus to the description field.
_lbpenjelasan.setText(BA.ObjectToCharSequence(_multistr(_index)));
_txtket.RequestFocus();
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _createlistitem(anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _image,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("ClvHorizontalItem",ba);
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
// This assumes the ClvHorizontalItem layout's first view holds an ImageView as its own first
// child; any other structure makes the cast fail.
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_p.GetView((int) (0)).GetView((int) (0)).getObject())));
_iv.setBitmap((android.graphics.Bitmap)(_image.getObject()));
return _p;
}
public Object _initialize(BA _ba) throws Exception{
        innerInitialize(_ba);
        return this;
    }
public String  _lbback_click() throws Exception{
// Clearing first means the page opens empty the next time it is shown.
_clearview();
b4xpages._showpageandremovepreviouspages(ba,"P1A1");
return "";
}
// The dialog result is handled by the Wait For in ResumableSub_BtnHapusClvItem_Click.
public void  _msgbox_result(int _result) throws Exception{
}
public String  _multistr(int _index) throws Exception{
String _keterangan = "";
_keterangan = " Lengkapi permohonan Anda :\n"+"\t\t\n"+"\t\t1. Tulis peruntukan penggunaan surat\n"+"\t\t2. Unggah foto KTP Anda";
// Indices without a case, such as 4 or 6, keep the default text, which is identical to case 0.
switch (_index) {
case 0: {
_keterangan = " Lengkapi permohonan Anda :\n"+"\t\t\n"+"\t\t1. Tulis peruntukan penggunaan surat\n"+"\t\t2. Unggah foto KTP Anda";
 break; }
case 1: {
_keterangan = " Lengkapi permohonan Anda :\n"+"\t\t\n"+"\t\t1. Tulis peruntukan penggunaan surat (beasiswa, bebas uang gedung, dll)\n"+"\t\t2. Unggah foto KTP Anda";
 break; }
case 2: {
_keterangan = " Lengkapi permohonan Anda :\n"+"\t\t\n"+"\t\t1. Nama anak yang membutuhkan surat\n"+"\t\t2. Surat ditujukan kepada siapa\n"+"\t\t3. Isi pokok (tujuan) surat\n"+"\t\t4. Unggah foto KK Anda";
 break; }
case 3: {
_keterangan = " Lengkapi permohonan Anda :\n"+"\t\t\n"+"\t\t1. Barang yang hilang\n"+"\t\t2. lokasi hilang\n"+"\t\t3. Unggah foto KTP Anda";
 break; }
case 5: {
_keterangan = " Lengkapi permohonan Anda :\n"+"\t\t\n"+"\t\t1. sebutkan 2 dokumen yang beda nama\n"+"\t\t2. Nama sesuai dokumen mana yang dipakai\n"+"\t\t3. Unggah foto dokumen tersebut\n"+"\t\t4. Unggah foto KTP Anda";
 break; }
}
return _keterangan;
}
}
