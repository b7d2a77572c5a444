/*
 * Runs one app page that shows either a registration and connection status view or, once the
 * "koneksi" value read through mx._get is "online", a profile view with a round photo and a list
 * of household members. A one-second timer polls the "page3" and "koneksi" values and updates the
 * status panels, pn0 and pn1, or switches to the profile. Logout and close requests run as
 * resumable subs that show an async message box and wait for its result before acting. Loading a
 * layout binds the label, panel and list fields, so the methods that fill those views only work
 * after the matching layout has been loaded.
 */
package com.client.simping;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xpagepg2 extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	
	/**
	 * Static, so it is shared by every instance of the page; the first innerInitialize fills it
	 * and later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public LabelWrapper _lbkantor = null;
	public LabelWrapper _lbuser = null;
	public PanelWrapper _pn0 = null;
	public PanelWrapper _pn1 = null;
	public LabelWrapper _lbinfo = null;
	public LabelWrapper _lbkab = null;
	public LabelWrapper _lbkec = null;
	public Timer _tmr = null;
	/**
	 * Set to true by _setformprofile and reset to false only in _b4xpage_created; while true,
	 * _cekregistrasi does not reload the profile layout when "koneksi" is "online".
	 */
	public boolean _formprofil = false;
	public customlistview _clv1 = null;
	public LabelWrapper _lbukur = null;
	public Phone.ContentChooser _cc = null;
	/**
	 * Its _tag is set to "meminta" on the first tap so that later taps skip the request.
	 */
	public swiftbutton _btnmintakk = null;
	public LabelWrapper _lbstatususer = null;
	public B4XViewWrapper _immyprofil = null;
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
	 * The BA is created only once per instance, and the sub table is loaded only for the first
	 * instance; class_globals then runs either by reflection in shell mode or as a raised event.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(_ba, this, htSubs, "com.client.simping.b4xpagepg2");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", b4xpagepg2.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

			// Logout confirmation: ask the user, then clear the stored account data on "Ya".
			public static class ResumableSub_LbLogOut_Click extends BA.ResumableSub {
				public ResumableSub_LbLogOut_Click(b4xpagepg2 parent) {
					this.parent = parent;
					}
				b4xpagepg2 parent;
				B4XViewWrapper.B4XBitmapWrapper _icon = null;
				Object _sf = null;
				int _result = 0;

				@Override
				public void resume(BA ba, Object[] result) throws Exception{
					// State flow: 0 shows the dialog and suspends; on resume, 5 copies the button
					// code into _result; 1 branches on it; 3 clears the account data; 4 and -1 end
					// the sub.
					while (true) {

				switch (state) {
				case -1: 
				return;
					
					case 0: 
					{
						this.state = 1;
						_icon = new B4XViewWrapper.B4XBitmapWrapper();
						// The icon is scaled to 60 dip square, keeping its aspect ratio.
						_icon = parent._xui.LoadBitmapResize(parent.__c.File.getDirAssets(),"smp.png",parent.__c.DipToCurrent(60),parent.__c.DipToCurrent(60),parent.__c.True);
						// The button texts are passed as positive "Ya", an empty cancel text and
						// negative "Batal", so only "Ya" gives DialogResponse_Positive.
						_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Keluar dari Layanan Online " + mx._get(ba,"desa") + "?"),BA.ObjectToCharSequence("Logout"),"Ya","","Batal",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) _icon.getObject()));
						// WaitFor suspends the sub until msgbox_result fires for _sf; state 5 is
						// set before returning so that the next resume first reads result[0].
						Common.WaitFor("msgbox_result", ba, this, _sf);
						this.state = 5;
						return;
					}
                case 1:
                    this.state = 4;
                    // Only the positive button clears the data; any other response goes straight
                    // to state 4 and ends.
                    if (_result==parent._xui.DialogResponse_Positive) {this.state=3;}
                    break;
                case 4:
                    this.state = -1;
                    break;

					case 3:
                    {
                        this.state = 4;
                        parent._hapususer();
                        break;}
                    case 5:
                        {
                        this.state = 1;
                        _result = (Integer) result[0];
                        break; 
                    }}
					}
				}
			}
	// Close confirmation; the dialog title depends on whether the online service is connected.
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(b4xpagepg2 parent) {
			this.parent = parent;
		}
		b4xpagepg2 parent;
		String _koneksi = "";
		B4XViewWrapper.B4XBitmapWrapper _icon = null;
		Object _sf = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
					switch (state) {
						case -1:
							// The end state returns null to any caller that waits on this sub.
							Common.ReturnFromResumableSub(this, null);
							return;
						case 0:
							state = 1;
							
							// Read once, before the dialog, so the title chosen in state 1
							// reflects the connection value at the moment of the request.
							_koneksi = mx._get(ba,"koneksi");
							_icon = new B4XViewWrapper.B4XBitmapWrapper();
							_icon = parent._xui.LoadBitmapResize(parent.__c.File.getDirAssets(),"warning.png",parent.__c.DipToCurrent(60),parent.__c.DipToCurrent(60),parent.__c.True);
							
							
							break;
						case 1:
							
							
							// "online" gives a title with the village name from "desa" (state 3);
							// any other value, empty included, gives the fixed title "Simping"
							// (state 5).
							state=_koneksi.equals("online")?3:5;
						
							break;
						case 3:
							state = 6;
							// Here "Batal" is passed as the cancel button text and the negative
							// text is empty; either way, only "Ya" counts as positive.
							_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Tutup Aplikasi?"),BA.ObjectToCharSequence("Layanan Online " + mx._get(ba,"desa")),"Ya","Batal","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) _icon.getObject()));
							break;
						case 5:
							state = 6;
							_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Tutup Aplikasi?"),BA.ObjectToCharSequence("Simping"),"Ya","Batal","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) _icon.getObject()));
							break;
						case 6:
							state = 7;
							// State 11 is set after WaitFor so that the resume stores the button
							// code and then goes on to branch in state 7.
							Common.WaitFor("msgbox_result", ba, this, _sf);
							state = 11;
							return;
						case 7:
							state = 10;
							if (_result==parent._xui.DialogResponse_Positive) {state = 9;}
							break;
						case 9:
							state = 10;
							// The video on the main page's first page is paused before returning
							// True, which lets the page close.
							b4xpages._mainpage(ba)._pgpage1._pausevideo();
							Common.ReturnFromResumableSub(this,parent.__c.True);
							return;
						case 10:
							state = -1;
							// Any answer other than "Ya" returns False, so the close request is
							// refused and the app stays open.
							Common.ReturnFromResumableSub(this,parent.__c.False);
							return;
						case 11:
							state = 7;
							_result = (Integer) result[0];
							break;
						default:
							break;
						}
				}
			}
		}

	/**
	 * Pauses the main page's video whenever this page appears, but only if that page object has
	 * been initialized.
	 */
	public String _b4xpage_appear() throws Exception{
if (_b4xpages._mainpage(ba)._pgpage1.IsInitialized()) { 
_b4xpages._mainpage(ba)._pgpage1._pausevideo();
 };
return "";
}
/**
 * The sub runs right away up to its first WaitFor; the wrapper returned lets the caller wait for
 * the final True or False.
 */
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest _rsub = new ResumableSub_B4XPage_CloseRequest(this);
_rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rsub);
}
/**
 * The layout must load before _cekregistrasi, which sets visibility on the panels and labels the
 * layout binds. The timer fires every 1000 ms.
 */
public String _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("frmPage2",ba);
_formprofil = __c.False;
_cc.Initialize("CC");
_tmr.Initialize(ba,"Tmr",(long) (1000));
_tmr.setEnabled(__c.True);
_cekregistrasi();
return "";
}
/**
 * Clears the identity values and sets "koneksi" to "none", then shows the first panel again and
 * refreshes the status.
 */
public String _btnbatalserver_click() throws Exception{
mx._put(ba,"koneksi","none");
mx._put(ba,"nik","");
mx._put(ba,"nama","");
mx._put(ba,"datauser","");
_pn0.setVisible(__c.True);
_pn1.setVisible(__c.False);
_cekregistrasi();
return "";
}
public String _btnfoto_click() throws Exception{
_cc.Show(ba,"image/*","Choose image");
return "";
}
public String _btnlogin_click() throws Exception{
_b4xpages._showpageandremovepreviouspages(ba,"P5");
return "";
}
/**
 * The tag is set before the request is sent, so a second tap while it is "meminta" sends nothing
 * more.
 */
public String _btnmintakk_click() throws Exception{
if (__c.Not(_btnmintakk._tag.equals((Object)("meminta")))) { 
_btnmintakk._tag = "meminta";
_nx._daftarkk(ba);
__c.ToastMessageShow(BA.ObjectToCharSequence("Mengirim permintaan data ..."),__c.False);
 };
return "";
}
public String _btnopenkk_click() throws Exception{
_b4xpages._showpage(ba,"P9");
return "";
}
/**
 * Shows page P4 first, then calls _pertanyaan on the main page's pgp4 object.
 */
public String _btnregister_click() throws Exception{
_b4xpages._showpage(ba,"P4");
_b4xpages._mainpage(ba)._pgp4._pertanyaan();
return "";
}
public String _button2_click() throws Exception{
_b4xpages._showpage(ba,"P5");
return "";
}
public String _button3_click() throws Exception{
_b4xpages._showpage(ba,"P6");
return "";
}
/**
 * A failed or cancelled choice does nothing. The picture is scaled to the profile view's size,
 * shown as a round image, then saved as PNG at quality 100.
 */
public String _cc_result(boolean _success,String _dir,String _filename) throws Exception{
B4XViewWrapper.B4XBitmapWrapper _bmp = null;
File.OutputStreamWrapper _out = null;
if (_success) { 
_bmp = _xui.LoadBitmapResize(_dir,_filename,_immyprofil.getWidth(),_immyprofil.getHeight(),__c.True);
_setfotoprofil(_bmp);
// The chosen picture is stored as <nik>.PNG in the system folder
_out = __c.File.OpenOutput(mx._dirsistem,mx._get(ba,"nik")+".PNG",__c.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
 };
return "";
}
/**
 * Maps the "koneksi" value to the visible panel and its labels. Values not listed here, such as
 * "waitcekserver", leave the views as they are; "online" loads the profile only if it is not
 * already shown.
 */
public String _cekregistrasi() throws Exception{
String _koneksi = "";
_koneksi = mx._get(ba,"koneksi");
if ((_koneksi).equals("none")) { 
_pn0.setVisible(__c.True);
_pn1.setVisible(__c.False);
 }else if((_koneksi).equals("cekserv")) { 
_pn0.setVisible(__c.False);
_pn1.setVisible(__c.True);
_lbinfo.setText(BA.ObjectToCharSequence("Menunggu layanan "+__c.SmartStringFormatter("",(Object)(mx._get(ba,"desa")))+" tersedia"));
_lbuser.setText(BA.ObjectToCharSequence(mx._get(ba,"user")));
_lbkantor.setText(BA.ObjectToCharSequence(mx._get(ba,"desa")));
_lbkec.setText(BA.ObjectToCharSequence(mx._get(ba,"kec")));
_lbkab.setText(BA.ObjectToCharSequence(mx._get(ba,"kab")));
 }else if((_koneksi).equals("registrasi")) { 
_pn0.setVisible(__c.False);
_pn1.setVisible(__c.True);
_lbuser.setText(BA.ObjectToCharSequence(mx._get(ba,"user")));
_lbkantor.setText(BA.ObjectToCharSequence(mx._get(ba,"desa")));
_lbkec.setText(BA.ObjectToCharSequence(mx._get(ba,"kec")));
_lbkab.setText(BA.ObjectToCharSequence(mx._get(ba,"kab")));
_lbinfo.setText(BA.ObjectToCharSequence("Mengirim data "+__c.SmartStringFormatter("",(Object)(mx._get(ba,"user")))+" ke server"));
 }else if((_koneksi).equals("konek2")) { 
// The text opens a double quote before the village name and ends there.
_lbinfo.setText(BA.ObjectToCharSequence("Menyambungkan ke Kantor \""+__c.SmartStringFormatter("",(Object)(mx._get(ba,"desa")))));
_pn0.setVisible(__c.False);
_pn1.setVisible(__c.True);
_lbuser.setText(BA.ObjectToCharSequence(mx._get(ba,"user")));
_lbkantor.setText(BA.ObjectToCharSequence(mx._get(ba,"desa")));
_lbkec.setText(BA.ObjectToCharSequence(mx._get(ba,"kec")));
_lbkab.setText(BA.ObjectToCharSequence(mx._get(ba,"kab")));
 }else if((_koneksi).equals("online")) { 
if (_formprofil==__c.False) { 
_setformprofile();};
 };
return "";
}
/**
 * Creates empty wrappers only; the views they hold are bound later when a layout is loaded into
 * _root.
 */
public String _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_lbkantor = new LabelWrapper();
_lbuser = new LabelWrapper();
_pn0 = new PanelWrapper();
_pn1 = new PanelWrapper();
_lbinfo = new LabelWrapper();
_lbkab = new LabelWrapper();
_lbkec = new LabelWrapper();
_tmr = new Timer();
_formprofil = false;
_clv1 = new customlistview();
_lbukur = new LabelWrapper();
_cc = new Phone.ContentChooser();
_btnmintakk = new swiftbutton();
_lbstatususer = new LabelWrapper();
_immyprofil = new B4XViewWrapper();
return "";
}
/**
 * The value is the record attached to the row in _refrehkk. It is stored under "dataprofil" before
 * P9 refreshes, so _refreshprofil sees the clicked person.
 */
public String _clv1_itemclick(int _index,Object _value) throws Exception{
b4xmainpage._dpenduduk _v = null;
_v = (b4xmainpage._dpenduduk)(_value);
main._kvs._put("dataprofil",(Object)(_v));
_b4xpages._showpage(ba,"P9");
_b4xpages._mainpage(ba)._pgp9._refreshprofil();
return "";
}
/**
 * Builds one list row 45 dip high and as wide as the list. It expects the "ClvPenduduk" layout to
 * have a first child whose children 0 to 3 are an image view and three labels, in that order.
 */
public B4XViewWrapper _createlistitem(b4xmainpage._dpenduduk _v) throws Exception{
B4XViewWrapper _its = null;
ImageViewWrapper _mmyppr = null;
LabelWrapper _lbnik = null;
LabelWrapper _lbnama = null;
String[] _nohp = null;
LabelWrapper _lbkk = null;
_its = new B4XViewWrapper();
_its = _xui.CreatePanel(ba,"");
_its.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv1._asview().getWidth(),__c.DipToCurrent((int) (45)));
_its.LoadLayout("ClvPenduduk",ba);
_mmyppr = new ImageViewWrapper();
_mmyppr = (ImageViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_its.GetView((int) (0)).GetView((int) (0)).getObject())));
_lbnik = new LabelWrapper();
_lbnik = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_its.GetView((int) (0)).GetView((int) (1)).getObject())));
_lbnama = new LabelWrapper();
_lbnama = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_its.GetView((int) (0)).GetView((int) (2)).getObject())));
_lbkk = new LabelWrapper();
_lbkk = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_its.GetView((int) (0)).GetView((int) (3)).getObject())));
// Only the exact value "0#L" selects the male icon; every other value, empty included, gets the
// female icon.
if ((_v.jenkel).equals("0#L")) { 
_mmyppr.setBitmap((_xui.LoadBitmap(__c.File.getDirAssets(),"icomale.png")).getObject());
 }else {
_mmyppr.setBitmap((_xui.LoadBitmap(__c.File.getDirAssets(),"icofemale.png")).getObject());
 };
_lbnik.setText(BA.ObjectToCharSequence(_v.nik));
_lbnama.setText(BA.ObjectToCharSequence(_v.nama));
// statuskk is stored as "code#label"; show the label when present
_nohp = __c.Regex.Split("#",_v.statuskk);
// For example, "a#b" splits into two parts and shows "b"; a value with no "#" shows the whole
// text, and a value with two or more "#" shows only the first part.
if (_nohp.length==2) { 
_lbkk.setText(BA.ObjectToCharSequence(_nohp[(int) (1)]));
 }else {
_lbkk.setText(BA.ObjectToCharSequence(_nohp[(int) (0)]));
 };
return _its;
}
/**
 * Returns a new size by size bitmap with the picture clipped to a circle and a white ring drawn on
 * top.
 */
public B4XViewWrapper.B4XBitmapWrapper _createroundbitmap(B4XViewWrapper.B4XBitmapWrapper _bmp,int _size) throws Exception{
B4XCanvas _cvs = null;
B4XViewWrapper _view1 = null;
B4XViewWrapper.B4XBitmapWrapper _b4xbitmaps = null;
B4XCanvas.B4XPath _path1 = null;
int _minsize = 0;
// Crop to a centered square before drawing the round image
if (_bmp.getWidth()!=_bmp.getHeight()) { 
_minsize = (int) (__c.Min(_bmp.getWidth(),_bmp.getHeight()));
// Example: for 200 by 100, _minsize is 100, so the crop starts at x = 100 - 50 = 50 and y = 50 -
// 50 = 0 and takes 100 by 100.
_bmp = _bmp.Crop((int) ((_bmp.getWidth()/(double)2)-(_minsize/(double)2)),(int) ((_bmp.getHeight()/(double)2)-(_minsize/(double)2)),_minsize,_minsize);
 };
_cvs = new B4XCanvas();
_view1 = new B4XViewWrapper();
_view1 = _xui.CreatePanel(ba,"");
_view1.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_size,_size);
_cvs.Initialize(_view1);
_path1 = new B4XCanvas.B4XPath();
// The oval fills the whole target rectangle, and since the panel is square it is a circle.
_path1.InitializeOval(_cvs.getTargetRect());
_cvs.ClipPath(_path1);
_cvs.DrawBitmap((Bitmap)(_bmp.Resize(_size,_size,__c.False).getObject()),_cvs.getTargetRect());
_cvs.RemoveClip();
// The ring is not filled, is 5 dip thick and has a radius 2 dip less than half the width, so it
// sits just inside the edge.
_cvs.DrawCircle(_cvs.getTargetRect().getCenterX(),_cvs.getTargetRect().getCenterY(),(float) ((_cvs.getTargetRect().getWidth()/(double)2)-__c.DipToCurrent((int) (2))),__c.Colors.White,__c.False,(float) (__c.DipToCurrent((int) (5))));
_cvs.Invalidate();
_b4xbitmaps = new B4XViewWrapper.B4XBitmapWrapper();
_b4xbitmaps = _cvs.CreateBitmap();
// The bitmap is created before the canvas is released.
_cvs.Release();
return _b4xbitmaps;
}
public String _gotologinpage() throws Exception{
_b4xpages._showpageandremovepreviouspages(ba,"P5");
return "";
}
/**
 * Clears the stored account values, records the logout time in milliseconds under "last", and sets
 * "koneksi" to "none". It then reloads frmPage2 in place of the profile layout, so _cekregistrasi
 * shows the first panel.
 */
public String _hapususer() throws Exception{
mx._put(ba,"kk","");
mx._put(ba,"serv","");
mx._put(ba,"rw","");
mx._put(ba,"rt","");
mx._put(ba,"user","");
mx._put(ba,"nik","");
mx._put(ba,"nama","");
mx._put(ba,"desa","");
mx._put(ba,"kredensial","");
mx._put(ba,"last",BA.NumberToString(__c.DateTime.getNow()));
mx._put(ba,"main","logout");
mx._put(ba,"koneksi","none");
_root.RemoveAllViews();
_root.LoadLayout("frmPage2",ba);
_cekregistrasi();
// The page index is stored as the string "1".
mx._put(ba,"PageMain",BA.NumberToString(1));
return "";
}
public Object _initialize(BA _ba) throws Exception {
innerInitialize(_ba);
return this;
}
public String _lbfitur_click() throws Exception{
_b4xpages._showpage(ba,"P10");
return "";
}
public String _lblanjutan_click() throws Exception{
_b4xpages._showpage(ba,"P8");
return "";
}
public void _lblogout_click() throws Exception{
ResumableSub_LbLogOut_Click rsub = new ResumableSub_LbLogOut_Click(this);
rsub.resume(ba, null);
}
public String _lbshow7_click() throws Exception{
mx._put(ba,"2show","no6");
_b4xpages._showpage(ba,"P7");
return "";
}
/**
 * Rebuilds the member list from scratch for the current "kk" value. With an empty list, the limit
 * is -1 and the loop adds nothing.
 */
public String _refrehkk() throws Exception{
String _kk = "";
List _ll = null;
b4xmainpage._dpenduduk _v = null;
int _i = 0;
_clv1._clear();
_kk = mx._get(ba,"kk");
_ll = mx2._getanggotakk(ba,_kk);
{
final int step4 = 1;
final int limit4 = (int) (_ll.getSize()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_v = new b4xmainpage._dpenduduk();
_v.Initialize();
_v = (b4xmainpage._dpenduduk)(_ll.Get(_i));
// Each row's value is the record itself, which _clv1_itemclick reads back when the row is tapped.
_clv1._add(_createlistitem(_v),(Object)(_v));
 }
};
return "";
}
/**
 * Rebuilds the status layout and refreshes the status the same way _hapususer does, but keeps the
 * stored account data.
 */
public String _resetpage2() throws Exception{
_root.RemoveAllViews();
_root.LoadLayout("frmPage2",ba);
_cekregistrasi();
mx._put(ba,"PageMain",BA.NumberToString(1));
return "";
}
/**
 * Loads the profile layout first so that _immyprofil, _clv1 and the labels are bound before the
 * photo, list and texts are set.
 */
public String _setformprofile() throws Exception{
B4XViewWrapper.B4XBitmapWrapper _bmp = null;
String _sfoto = "";
String _krd = "";
_root.RemoveAllViews();
_root.LoadLayout("frmProfile",ba);
_formprofil = __c.True;
_bmp = new B4XViewWrapper.B4XBitmapWrapper();
_sfoto = mx._get(ba,"nik")+".PNG";
// A saved photo named after the current "nik" is used if one exists; otherwise the bundled
// "noprofil.jpg" is shown.
if (__c.File.Exists(mx._dirsistem,_sfoto)) { 
_bmp = _xui.LoadBitmap(mx._dirsistem,_sfoto);
 }else {
_bmp = _xui.LoadBitmap(__c.File.getDirAssets(),"noprofil.jpg");
 };
_setfotoprofil(_bmp);
_refrehkk();
_btnmintakk._xlbl.setText(BA.ObjectToCharSequence(mx._get(ba,"nama")));
// Credential level: 1 = server admin, 2 = village official, 3 = RT/RW admin, otherwise resident
_krd = mx._get(ba,"kredensial");
// The credential level is compared as text, against "1", "2" and "3".
if ((_krd).equals(BA.NumberToString(1))) { 
_lbstatususer.setText(BA.ObjectToCharSequence("Admin Server"));
 }else if((_krd).equals(BA.NumberToString(2))) { 
_lbstatususer.setText(BA.ObjectToCharSequence("Pamong "+mx._get(ba,"desa")));
 }else if((_krd).equals(BA.NumberToString(3))) { 
_lbstatususer.setText(BA.ObjectToCharSequence("Admin RT."+mx._get(ba,"rt")+"/"+mx._get(ba,"rw")));
 }else {
_lbstatususer.setText(BA.ObjectToCharSequence("Warga "+mx._get(ba,"desa")));
 };
return "";
}
/**
 * The view's width is used as the size, so the round image is always square.
 */
public String _setfotoprofil(B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception{
_immyprofil.SetBitmap((_createroundbitmap(_bmp,_immyprofil.getWidth())).getObject());
return "";
}
/**
 * The timer is stopped while the tick runs and started again at its end, so one tick's work never
 * overlaps the next.
 */
public String _tmr_tick() throws Exception{
String _page3 = "";
String _koneksi = "";
_tmr.setEnabled(__c.False);
_page3 = mx._get(ba,"page3");
// "page3" works as a one-shot command: each value that is handled is cleared so it runs only once,
// and unknown values are left in place.
if ((_page3).equals("ShowProfile")) { 
_setformprofile();
mx._put(ba,"page3","");
 }else if((_page3).equals("RefreshClv1")) { 
_refrehkk();
mx._put(ba,"page3","");
 }else if((_page3).equals("hapus")) { 
_lbinfo.setText(BA.ObjectToCharSequence("NIK sudah terdaftar"));
mx._put(ba,"page3","");
 };
// Unlike _cekregistrasi, this also handles the "waitcekserver" and "waitregistrasi" values and
// does not handle "online", so the profile view is not touched here.
_koneksi = mx._get(ba,"koneksi");
if ((_koneksi).equals("none")) { 
_pn0.setVisible(__c.True);
_pn1.setVisible(__c.False);
 }else if((_koneksi).equals("waitcekserver")) { 
_pn0.setVisible(__c.False);
_pn1.setVisible(__c.True);
_lbinfo.setText(BA.ObjectToCharSequence("Memeriksa Layanan Online di "+__c.SmartStringFormatter("",(Object)(mx._get(ba,"desa")))+"..."));
 }else if((_koneksi).equals("waitregistrasi")) { 
_pn0.setVisible(__c.False);
_pn1.setVisible(__c.True);
_lbinfo.setText(BA.ObjectToCharSequence("Rigestrasi data "+__c.SmartStringFormatter("",(Object)(mx._get(ba,"user")))+" ke server..."));
 }else if((_koneksi).equals("cekserv")) { 
_pn0.setVisible(__c.False);
_pn1.setVisible(__c.True);
_lbinfo.setText(BA.ObjectToCharSequence("Menunggu tersambung  layanan online dari "+__c.SmartStringFormatter("",(Object)(mx._get(ba,"desa")))));
_lbuser.setText(BA.ObjectToCharSequence(mx._get(ba,"user")));
_lbkantor.setText(BA.ObjectToCharSequence(mx._get(ba,"desa")));
_lbkec.setText(BA.ObjectToCharSequence(mx._get(ba,"kec")));
_lbkab.setText(BA.ObjectToCharSequence(mx._get(ba,"kab")));
 }else if((_koneksi).equals("registrasi")) { 
_pn0.setVisible(__c.False);
_pn1.setVisible(__c.True);
_lbuser.setText(BA.ObjectToCharSequence(mx._get(ba,"user")));
_lbkantor.setText(BA.ObjectToCharSequence(mx._get(ba,"desa")));
_lbkec.setText(BA.ObjectToCharSequence(mx._get(ba,"kec")));
_lbkab.setText(BA.ObjectToCharSequence(mx._get(ba,"kab")));
_lbinfo.setText(BA.ObjectToCharSequence("Layanan Online tersedia di "+__c.SmartStringFormatter("",(Object)(mx._get(ba,"desa")))+" Mencoba registrasi..."));
 }else if((_koneksi).equals("konek2")) { 
_lbinfo.setText(BA.ObjectToCharSequence("Menyambungkan ke Kantor \""+__c.SmartStringFormatter("",(Object)(mx._get(ba,"desa")))));
_pn0.setVisible(__c.False);
_pn1.setVisible(__c.True);
_lbuser.setText(BA.ObjectToCharSequence(mx._get(ba,"user")));
_lbkantor.setText(BA.ObjectToCharSequence(mx._get(ba,"desa")));
_lbkec.setText(BA.ObjectToCharSequence(mx._get(ba,"kec")));
_lbkab.setText(BA.ObjectToCharSequence(mx._get(ba,"kab")));
 };
_tmr.setEnabled(__c.True);
return "";
}
/**
 * Only "B4XPAGE_CREATED" is dispatched directly, with args[0] as the root view; every other name
 * returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
/**
 * Has no body; the resumable subs above receive msgbox_result through Common.WaitFor.
 */
public void _msgbox_result(int _result) throws Exception{
}
}
