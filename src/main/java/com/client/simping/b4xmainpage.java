/*
 * Runs the app's main page: when B4XPages creates its root view it loads the "MainPage" layout,
 * registers every other page under a string ID, and fills two lists, one with news items from
 * nx._loadberita and one with the two latest agenda rows from an SQL query. Shared state lives in
 * the mx key/value store: "koneksi", "desa", "user" and "kredensial" decide what the header shows
 * and which buttons work. A one-second timer polls the "newagenda", "newberita" and "PageMain"
 * keys to reload lists or the header. Closing, image downloads, install checks and agenda loading
 * are resumable subs that suspend on Wait For. Update results come back through
 * _update_updatecomplete. _initialize must run before any other member is used.
 */
package com.client.simping;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Sub lookup table shared by all instances; it is filled from this class the first time any
	 * instance initializes and reused afterwards.
	 */
	private static HashMap<String, Method> htSubs;

	/**
	 * Record type whose string fields all become empty and IsInitialized becomes true once
	 * Initialize runs; toString delegates to BA.TypeToString.
	 */
	public static class _dkaka{
		public boolean IsInitialized;
		public String serv;
		public String kk;
		public String nama;
		public String alamat;
		public String rw;
		public String rt;
		public String url;
		public void Initialize() {
			IsInitialized = true;
			serv = "";
			kk = "";
			nama = "";
			alamat = "";
			rw = "";
			rt = "";
			url = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}public static class _dpenduduk{
		/**
		 * Record type with string fields only; Initialize marks it initialized and sets every
		 * field to an empty string.
		 */
		public boolean IsInitialized;
		public String nik;
		public String nama;
		public String tempat;
		public String tgl;
		public String jenkel;
		public String gdarah;
		public String agama;
		public String setkawin;
		public String pendidikan;
		public String pekerjaan;
		public String statuskk;
		public String kk;
		public String ayah;
		public String ibu;
		public String mutasi;
		public String tik;
		public void Initialize() {
			IsInitialized = true;
			nik = "";
			nama = "";
			tempat = "";
			tgl = "";
			jenkel = "";
			gdarah = "";
			agama = "";
			setkawin = "";
			pendidikan = "";
			pekerjaan = "";
			statuskk = "";
			kk = "";
			ayah = "";
			ibu = "";
			mutasi = "";
			tik = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}public static class _dberita{
		/**
		 * Value stored with each item of _customlistview1: tgl must hold a millisecond count as a
		 * numeric string because it is parsed with Double.parseDouble, and the part of url before
		 * '#' names the thumbnail file.
		 */
		public boolean IsInitialized;
		public String idx;
		public String serv;
		public String judul;
		public String penerbit;
		public String penulis;
		public String isi;
		public String url;
		public String tgl;
		public void Initialize() {
			IsInitialized = true;
			idx = "";
			serv = "";
			judul = "";
			penerbit = "";
			penulis = "";
			isi = "";
			url = "";
			tgl = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}public static class _dagenda{
		/**
		 * Built from one row of the agenda table in ResumableSub_LoadClvAgenda and stored as the
		 * value of an _clv2 item; url is split on '#' to find the image file name.
		 */
		public boolean IsInitialized;
		public String idx;
		public String judul;
		public String pengirim;
		public String jam;
		public String tgl;
		public String tempat;
		public String tik;
		public String tglastik;
		public String url;
		public void Initialize() {
			IsInitialized = true;
			idx = "";
			judul = "";
			pengirim = "";
			jam = "";
			tgl = "";
			tempat = "";
			tik = "";
			tglastik = "";
			url = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public Common __c = null;
	public B4XViewWrapper.XUI _xui = null;
	public B4XViewWrapper _root = null;
	public anywheresoftware.b4a.phone.Phone _phone = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lbversi = null;
	/**
	 * One downloader shared by every image load; ResumableSub_DownloadAndSetImage re-initializes
	 * it on each download.
	 */
	public rangedownloader _downloader = null;
	public pgberita _pgber1ta = null;
	public p1b1 _pgp1b1 = null;
	public p1b1a1 _pgp1b1a1 = null;
	public p1a1 _pgp1a1 = null;
	public p1a1b1 _pgp1a1b1 = null;
	public p1a1b2 _pgp1a1b2 = null;
	public p1a1b3 _pgp1a1b3 = null;
	public p1a2 _pgp1a2 = null;
	public p1a2a1zoom _pgp1a2a1zoom = null;
	public p1a2a1 _pgp1a2a1 = null;
	public p1a2a2 _pgp1a2a2 = null;
	public p1a2a3 _pgp1a2a3 = null;
	public p1a2b1 _pgp1a2b1 = null;
	public p1a2b2 _pgp1a2b2 = null;
	public p1a2b3 _pgp1a2b3 = null;
	public b4xpagepg1 _pgpage1 = null;
	public b4xpagepg2 _pgpage2 = null;
	public p4 _pgp4 = null;
	public p5 _pgp5 = null;
	public p6 _pgp6 = null;
	public p7 _pgp7 = null;
	public p8 _pgp8 = null;
	public p9 _pgp9 = null;
	public p10 _pgp10 = null;
	public bottommenu _bm = null;
	public b4a.example3.customlistview _customlistview1 = null;
	public B4XViewWrapper _pnltop = null;
	public clvheader _clvheader1 = null;
	public b4a.example3.customlistview _clv2 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _itemlb4 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _itemlb3 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _itemlb2 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _itemlb1 = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnclv2item = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnukur = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnukur2 = null;
	public swiftbutton _btnagenda = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _imberita = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _imagenda = null;
	public swiftbutton _btnadmin = null;
	public swiftbutton _btnlayanan = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnselamatdatang = null;
	public sinkdata _sincdata = null;
	public String _refreshberita = "";
	public String _prepare = "";
	public anywheresoftware.b4a.objects.LabelWrapper _lbkoneksi = null;
	/**
	 * Drives _timer1_tick; the interval of 1000 ms is set in _b4xpage_created.
	 */
	public anywheresoftware.b4a.objects.Timer _timer1 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lbuser = null;
	public cl_appupdate _apkupdt = null;
	/**
	 * Set to true in _class_globals, which lets _appupdate run its server check.
	 */
	public boolean _nonmarket = false;
	public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lbdesa = null;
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
 * Creates the BA context on the first call only; any later call skips that step but still reruns
 * class_globals, which replaces all fields with new objects.
 */
private void  innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.client.simping.b4xmainpage");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    // in shell (debug) mode the class globals are set up through reflection
    if (BA.isShellModeRuntimeCheck(ba)) {
        this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
    } else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
}

/**
 * Only constructs the wrapper and page objects; none is initialized here, so the pages get
 * _initialize later in _b4xpage_created and views are bound when layouts load.
 */
public String  _class_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_root = new B4XViewWrapper();
_phone = new anywheresoftware.b4a.phone.Phone();
_lbversi = new anywheresoftware.b4a.objects.LabelWrapper();
_downloader = new rangedownloader();
_pgber1ta = new pgberita();
_pgp1b1 = new p1b1();
_pgp1b1a1 = new p1b1a1();
_pgp1a1 = new p1a1();
_pgp1a1b1 = new p1a1b1();
_pgp1a1b2 = new p1a1b2();
_pgp1a1b3 = new p1a1b3();
_pgp1a2 = new p1a2();
_pgp1a2a1zoom = new p1a2a1zoom();
_pgp1a2a1 = new p1a2a1();
_pgp1a2a2 = new p1a2a2();
_pgp1a2a3 = new p1a2a3();
_pgp1a2b1 = new p1a2b1();
_pgp1a2b2 = new p1a2b2();
_pgp1a2b3 = new p1a2b3();
_pgpage1 = new b4xpagepg1();
_pgpage2 = new b4xpagepg2();
_pgp4 = new p4();
_pgp5 = new p5();
_pgp6 = new p6();
_pgp7 = new p7();
_pgp8 = new p8();
_pgp9 = new p9();
_pgp10 = new p10();
_bm = new bottommenu();
_customlistview1 = new b4a.example3.customlistview();
_pnltop = new B4XViewWrapper();
_clvheader1 = new clvheader();
_clv2 = new b4a.example3.customlistview();
_itemlb4 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlb3 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlb2 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlb1 = new anywheresoftware.b4a.objects.LabelWrapper();
_itemlb4 = new anywheresoftware.b4a.objects.LabelWrapper();
_pnclv2item = new anywheresoftware.b4a.objects.PanelWrapper();
_pnukur = new anywheresoftware.b4a.objects.PanelWrapper();
_pnukur2 = new anywheresoftware.b4a.objects.PanelWrapper();
_btnagenda = new swiftbutton();
_imberita = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imagenda = new anywheresoftware.b4a.objects.ImageViewWrapper();
_btnadmin = new swiftbutton();
_btnlayanan = new swiftbutton();
_pnselamatdatang = new anywheresoftware.b4a.objects.PanelWrapper();
_sincdata = new sinkdata();
_refreshberita = "";
_prepare = "";
_lbkoneksi = new anywheresoftware.b4a.objects.LabelWrapper();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_lbuser = new anywheresoftware.b4a.objects.LabelWrapper();
_apkupdt = new cl_appupdate();
_phone = new anywheresoftware.b4a.phone.Phone();
_lbversi = new anywheresoftware.b4a.objects.LabelWrapper();
_nonmarket = anywheresoftware.b4a.keywords.Common.True;
_panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
_lbdesa = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
	return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}

/**
 * The updater is initialized once with the event prefix "update", so its results arrive in
 * _update_updatecomplete; the version file and APK URLs are both built from starter._linkserv, and
 * the current version is read before the web version.
 */
public String  _appupdate() throws Exception{
// only builds installed outside a store check the server for a newer APK
if (_nonmarket) { 
if (_apkupdt.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_apkupdt._initialize(ba,b4xmainpage.this,"update");
 };
_apkupdt._setpackagename("com.client.simping");
_apkupdt._setnewvertxt(starter._linkserv+"/appupdate/Simping.inf");
_apkupdt._setnewverapk(starter._linkserv+"/appupdate/Simping.apk");
_apkupdt._readcurvn();
_apkupdt._readwebvn();
 };
return "";
}
/**
 * Each time the page appears, auto refresh of the sync helper is set to 0.1; it is initialized
 * only on the first appearance. Any video on pgPage1 is paused once that page exists.
 */
public String  _b4xpage_appear() throws Exception{
if (_sincdata.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sincdata._initialize(ba);
_sincdata._setautorefresh(0.1);
 }else {
_sincdata._setautorefresh(0.1);
 };
if (b4xpages._mainpage(ba)._pgpage1.IsInitialized()) { 
b4xpages._mainpage(ba)._pgpage1._pausevideo();};
return "";
}
/**
 * Starts the close dialog as a resumable sub and returns at once; B4XPages waits on the wrapper,
 * and the Boolean it completes with decides whether the page may close.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the close request: each case sets the next state before its work, and a return
 * right after WaitFor suspends it until msgbox_result resumes it with the button code in
 * result[0].
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
String _koneksi = "";
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _icon = null;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_koneksi = mx._get(ba,"koneksi");
_icon = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
// Warning icon from the assets, resized to 60 dip square with the aspect ratio kept, shown in both
// dialog variants.
_icon = parent._xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"warning.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.True);
break;

case 1:
this.state = 6;
// When online, the dialog title includes the stored "desa" value; otherwise a fixed title is used.
if (_koneksi.equals("online")) { 
this.state = 3;
}else {
this.state = 5;
}break;

case 3:
this.state = 6;
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Tutup Aplikasi?"),BA.ObjectToCharSequence("Layanan Online "+mx._get(ba,"desa")),"Ya","Batal","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(_icon.getObject())));
break;

case 5:
this.state = 6;
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Tutup Aplikasi?"),BA.ObjectToCharSequence("Simping"),"Ya","Batal","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(_icon.getObject())));
break;

case 6:
this.state = 7;
// The wait is keyed on _sf, the object returned by Msgbox2Async, so only this dialog's result
// resumes the sub, in state 11.
parent.__c.WaitFor("msgbox_result", ba, this, _sf);
this.state = 11;
return;
case 11:
this.state = 7;
_result = (Integer) result[0];
break;

case 7:
this.state = 10;
// Only the positive button leads to closing; "Batal" or dismissing falls through to state 10,
// which completes with false.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 9;
}break;

case 9:
this.state = 10;
// The video on pgPage1 is paused before the sub completes with true and the page is allowed to
// close.
b4xpages._mainpage(ba)._pgpage1._pausevideo();
Common.ReturnFromResumableSub(this, true);
return;

case 10:
this.state = -1;
Common.ReturnFromResumableSub(this, false);
return;
}
}
}
}
/**
 * Called once by B4XPages with the page root. The order matters: the layout must load first
 * because it binds _pnltop, _customlistview1, _clv2 and the labels used below. The bottom menu
 * gets the IDs "MainPage", "pgPage1" and "pgPage2", and each page is registered under the ID that
 * _showpage calls elsewhere use, such as "P1A2", "P1B1", "P1B1A1" and "PgBerita".
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("MainPage",ba);
_bm._initialize(ba,_root,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"MainPage","pgPage1","pgPage2"}));_bm._createmenu();
_pgber1ta._initialize(ba);
b4xpages._addpage(ba,"PgBerita",_pgber1ta);
_pgp1a1._initialize(ba);
b4xpages._addpage(ba,"P1A1",_pgp1a1);
_pgp1a1b1._initialize(ba);
b4xpages._addpage(ba,"P1A1B1",_pgp1a1b1);
_pgp1a1b2._initialize(ba);
b4xpages._addpage(ba,"P1A1B2",_pgp1a1b2);
_pgp1a1b3._initialize(ba);
b4xpages._addpage(ba,"P1A1B3",_pgp1a1b3);
_pgp1b1._initialize(ba);
b4xpages._addpage(ba,"P1B1",_pgp1b1);
_pgp1b1a1._initialize(ba);
b4xpages._addpage(ba,"P1B1A1",_pgp1b1a1);
_pgp1a2._initialize(ba);
b4xpages._addpage(ba,"P1A2",_pgp1a2);
_pgp1a2a1._initialize(ba);
b4xpages._addpage(ba,"P1A2A1",_pgp1a2a1);
_pgp1a2a2._initialize(ba);
b4xpages._addpage(ba,"P1A2A2",_pgp1a2a2);
_pgp1a2a3._initialize(ba);
b4xpages._addpage(ba,"P1A2A3",_pgp1a2a3);
_pgp1a2b1._initialize(ba);
b4xpages._addpage(ba,"P1A2B1",_pgp1a2b1);
_pgp1a2b2._initialize(ba);
b4xpages._addpage(ba,"P1A2B2",_pgp1a2b2);
_pgp1a2b3._initialize(ba);
b4xpages._addpage(ba,"P1A2B3",_pgp1a2b3);
_pgp1a2a1zoom._initialize(ba);
b4xpages._addpage(ba,"P1A2A1Zoom",_pgp1a2a1zoom);
_pgpage1._initialize(ba);
b4xpages._addpage(ba,"pgPage1",_pgpage1);
_pgpage2._initialize(ba);
b4xpages._addpage(ba,"pgPage2",_pgpage2);
_pgp4._initialize(ba);
b4xpages._addpage(ba,"P4",_pgp4);
_pgp5._initialize(ba);
b4xpages._addpage(ba,"P5",_pgp5);
_pgp6._initialize(ba);
b4xpages._addpage(ba,"P6",_pgp6);
_pgp7._initialize(ba);
b4xpages._addpage(ba,"P7",_pgp7);
_pgp8._initialize(ba);
b4xpages._addpage(ba,"P8",_pgp8);
_pgp9._initialize(ba);
b4xpages._addpage(ba,"P9",_pgp9);
_pgp10._initialize(ba);
b4xpages._addpage(ba,"P10",_pgp10);
// The header helper ties _pnltop to _customlistview1 and raises its events with the "CLVHeader1"
// prefix; the header can grow to at most 120 dip.
_clvheader1._initialize(ba,b4xmainpage.this,"CLVHeader1",_pnltop,_customlistview1);
_clvheader1._maxheaderheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120));
// Width is the full screen width minus 20 dip, for example 360 dip minus 20 gives 340 dip, and the
// height is the full screen height.
_clvheader1._resize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_clv2._animationduration = (int) (0);
// Both lists are filled only after the header is set up; agenda loading runs asynchronously and
// finishes later.
_loadcustomlist1();
_loadclvagenda();
// When online, the user and village panel replaces the welcome panel; offline, the welcome panel
// shows and both service buttons are disabled until _renewpagemain enables them.
if ((mx._get(ba,"koneksi")).equals("online")) { 
_panel2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbdesa.setText(BA.ObjectToCharSequence("Layanan Online "+mx._get(ba,"desa")));
_pnselamatdatang.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbuser.setText(BA.ObjectToCharSequence("Hai... "+mx._get(ba,"user")));
 }else {
_panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnselamatdatang.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btnadmin._setenabled(anywheresoftware.b4a.keywords.Common.False);
_btnlayanan._setenabled(anywheresoftware.b4a.keywords.Common.False);
 };
_timer1.Initialize(ba,"Timer1",(long) (1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The update check starts last, once the UI is in place, because its result updates _lbversi.
_appupdate();
return "";
}
public String  _btnadmin_click() throws Exception{
// credential 4 is not allowed on the admin page
if (anywheresoftware.b4a.keywords.Common.Not(mx._get(ba,"kredensial").equalsIgnoreCase(BA.NumberToString(4)))) { 
// Any stored credential other than "4" opens P1A2; the comparison is made on strings and ignores
// case.
b4xpages._showpage(ba,"P1A2");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Maaf... Kamu belum dikenali sebagai admin"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public String  _btnagenda_click() throws Exception{
b4xpages._showpage(ba,"P1B1");
return "";
}
public String  _btnlayanan_click() throws Exception{
b4xpages._showpage(ba,"P1A1");
return "";
}
/**
 * Returns a ResumableSubWrapper that completes with true only when an update can be downloaded and
 * installed.
 */
public Common.ResumableSubWrapper  _checkinstallationrequirements() throws Exception{
ResumableSub_CheckInstallationRequirements rsub = new ResumableSub_CheckInstallationRequirements(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * The checks run in a fixed order, and the first failing one decides the result: storage must be
 * writable, then on SDK 26 or newer the app must be allowed to request package installs, then
 * non-market installs must be enabled.
 */
public static class ResumableSub_CheckInstallationRequirements extends BA.ResumableSub {
public ResumableSub_CheckInstallationRequirements(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
int _result = 0;
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 10;
// Storage that is not writable ends the sub with false after the message; the message box is not
// waited on.
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else 
{ if (parent._phone.getSdkVersion()>=26 && parent._apkupdt._canrequestpackageinstalls()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 5;
}else 
{ if (parent._apkupdt._checknonmarketappsenabled()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 7;
}else {
this.state = 9;
}}}
break;

case 3:
this.state = 10;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Tidak dapat mengunduh pembaharuan. Pastikan HP kamu tidak terhubung dengan USB."),BA.ObjectToCharSequence(""),ba);
Common.ReturnFromResumableSub(this, false);
return;

case 5:
this.state = 10;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Harap ijinkan untuk melakukan instalasi pembaharuan."),BA.ObjectToCharSequence(""),ba);
// Waits for the user to close the message before opening the settings screen.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 10;
_result = (Integer) result[0];
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Opens the "unknown app sources" settings screen for this package, then waits for
// activity_resume, which fires when the user comes back.
_in.Initialize("android.settings.MANAGE_UNKNOWN_APP_SOURCES","package:"+anywheresoftware.b4a.keywords.Common.Application.getPackageName());
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_in.getObject()));
anywheresoftware.b4a.keywords.Common.WaitFor("activity_resume", ba, this, null);
this.state = 12;
return;
case 12:
this.state = 10;
// The permission is read again after returning, so the result reflects what the user changed in
// settings.
Common.ReturnFromResumableSub(this, parent._apkupdt._canrequestpackageinstalls());
return;

case 7:
this.state = 10;
// On older systems the user is only told where the setting lives, and the sub completes with
// false.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Atur ijin instalasi aplikasi Non-Market.\nDibawah Settings - Security - Unknown sources\natau Settings - Applications - Unknown sources"),BA.ObjectToCharSequence(""),ba);
Common.ReturnFromResumableSub(this, false);
return;

case 9:
this.state = 10;
Common.ReturnFromResumableSub(this, true);
return;

case 10:
this.state = -1;
break;
}
}
}
}
/**
 * Items built by _itemagenda carry the tag "nn"; the trailing item carries "nn99".
 */
public String  _clv2_itemclick(int _itemindex,Object _value) throws Exception{
// "nn99" tags the trailing item that opens the full agenda list
if (_clv2._getpanel(_itemindex).getTag().equals("nn99")) { 
b4xpages._showpage(ba,"P1B1");
 }else {
// The clicked agenda record goes to P1B1A1 through mx._myvalue with mx._myback reset to 0; the
// refresh flag on that page is set after the page is shown.
mx._myvalue = _value;
mx._myback = (int) (0);
b4xpages._showpage(ba,"P1B1A1");
_pgp1b1a1._refresh = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Handles the header height event from _clvheader1; the event needs this sub to exist, and it does
 * nothing.
 */
public String  _clvheader1_updateheaderheight(int _offset,float _height) throws Exception{
return "";
}
/**
 * The item value is the _dberita record stored in _loadcustomlist1, including the trailing
 * "Bottom" entry; it is passed to PgBerita with refresh "1" and myback 0 before that page is
 * shown.
 */
public String  _customlistview1_itemclick(int _itemindex,Object _value) throws Exception{
b4xmainpage._dberita _dberita1 = null;
_dberita1 = new b4xmainpage._dberita();
_dberita1.Initialize();
_dberita1 = (_dberita)(_customlistview1._getvalue(_itemindex));
b4xpages._mainpage(ba)._pgber1ta._valberita = _dberita1;
b4xpages._mainpage(ba)._pgber1ta._refresh = BA.NumberToString(1);
b4xpages._mainpage(ba)._pgber1ta._myback = (int) (0);
b4xpages._showpage(ba,"PgBerita");
return "";
}
public String  _customlistview1_scrollchanged(int _offset) throws Exception{
// Passes the scroll offset on so the header helper can resize _pnltop as the list scrolls.
_clvheader1._scrollchanged(_offset);
return "";
}
/**
 * Fills item panels lazily. Panels are created empty in _loadcustomlist1, and this sub loads
 * "CustomLVItem" into panels within 20 items of the visible range. It also frees the views of
 * panels outside that window.
 */
public String  _customlistview1_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
b4xmainpage._dberita _m = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.B4XViewWrapper _img = null;
String _nf = "";
anywheresoftware.b4a.objects.LabelWrapper _judul = null;
anywheresoftware.b4a.objects.LabelWrapper _serv = null;
anywheresoftware.b4a.objects.LabelWrapper _tgl = null;
// only items near the visible range keep their views; the others are emptied
{
final int step6 = 1;
final int limit6 = (int) (_customlistview1._getsize()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = _customlistview1._getpanel(_i);
// Example: with the visible range 30 to 35, the test is i > 10 and i < 55, so items 11 through 54
// keep their views.
if (_i>_firstindex-20 && _i<_lastindex+20) { 
// A panel that already has views is skipped, so each panel's layout and image load only once until
// it is emptied.
if (_pnl.getNumberOfViews()==0) { 
_m = (_dberita)(_customlistview1._getvalue(_i));
_pnl.LoadLayout("CustomLVItem",ba);
_img = new anywheresoftware.b4a.objects.B4XViewWrapper();
// In "CustomLVItem", the first child holds the image at index 0 and the title, publisher and date
// labels at indexes 1, 2 and 3.
_img = _pnl.GetView((int) (0)).GetView((int) (0));
_judul = new anywheresoftware.b4a.objects.LabelWrapper();
_judul = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView((int) (0)).GetView((int) (1)).getObject()));
_serv = new anywheresoftware.b4a.objects.LabelWrapper();
_serv = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView((int) (0)).GetView((int) (2)).getObject()));
_tgl = new anywheresoftware.b4a.objects.LabelWrapper();
_tgl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView((int) (0)).GetView((int) (3)).getObject()));
_judul.setText(BA.ObjectToCharSequence(_m.judul));
_serv.setText(BA.ObjectToCharSequence(_m.penerbit));
if (anywheresoftware.b4a.keywords.Common.Not(_m.url.equalsIgnoreCase(""))) { 
// The thumbnail file name is the url up to the first '#', for example "a.jpg#x" gives "a.jpg",
// fetched from starter._linkthumb.
_nf = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_m.url)[(int) (0)];
_downloadandsetimage(starter._linkthumb+_nf,_img,_nf);
 }else {
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = _xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg");
_img.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 };
// Sets the shared DateTime date format, then shows tgl, parsed as milliseconds, in the form
// day-month-year.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MM-yyyy");
_tgl.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(_m.tgl)))));
 };
 }else 
{ if (_pnl.getNumberOfViews()>0) { 
// Far-off panels are emptied; because their view count drops to 0, scrolling back near them
// rebuilds their content.
_pnl.RemoveAllViews();
 };
 };
 }
};
return "";
}
// empty targets for the Wait For events used in the resumable subs
public void  _activity_resume() throws Exception{
}
public void  _complete(boolean _success) throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Starts the image load and returns before the bitmap is set; the image view gets its picture
 * later, when the resumable sub reaches its final state.
 */
public void  _downloadandsetimage(String _url,anywheresoftware.b4a.objects.B4XViewWrapper _imageview,String _nfile) throws Exception{
ResumableSub_DownloadAndSetImage rsub = new ResumableSub_DownloadAndSetImage(this,_url,_imageview,_nfile);
rsub.resume(ba, null);
}
/**
 * All branches end in state 18, which sets _bmp on the image view captured at call time, so every
 * path must assign _bmp first.
 */
public static class ResumableSub_DownloadAndSetImage extends BA.ResumableSub {
public ResumableSub_DownloadAndSetImage(b4xmainpage parent,String _url,anywheresoftware.b4a.objects.B4XViewWrapper _imageview,String _nfile) {
this.parent = parent;
this._url = _url;
this._imageview = _imageview;
this._nfile = _nfile;
}
b4xmainpage parent;
String _url;
anywheresoftware.b4a.objects.B4XViewWrapper _imageview;
String _nfile;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
rangedownloader._rangedownloadtracker _tracker = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
break;

case 1:
// a cached file is used directly, otherwise it is downloaded into the cache first
this.state = 18;
// Files are cached in mx._dircache under the given name, so a thumbnail is downloaded only once
// per name.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mx._dircache,_nfile)) { 
this.state = 3;
}else {
this.state = 5;
}break;

case 3:
this.state = 18;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
// The cached file is decoded at the image view's current size with the aspect ratio kept.
_bmp = parent._xui.LoadBitmapResize(mx._dircache,_nfile,_imageview.getWidth(),_imageview.getHeight(),anywheresoftware.b4a.keywords.Common.True);
break;

case 5:
this.state = 6;
parent._downloader._initialize(ba);
_tracker = parent._downloader._createtracker();
// Waits for the complete event of this download's object; its Boolean says whether the download
// succeeded.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._downloader._download(mx._dircache,_nfile,_url,_tracker)));
this.state = 19;
return;
case 19:
this.state = 6;
_success = (Boolean) result[0];
break;

case 6:
this.state = 17;
if (_success) { 
this.state = 8;
}else {
this.state = 16;
}break;

case 8:
this.state = 9;
break;

case 9:
this.state = 14;
// Even after a successful download the file is checked again; if it is missing, the asset
// "noimage.jpg" is shown.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mx._dircache,_nfile)) { 
this.state = 11;
}else {
this.state = 13;
}break;

case 11:
this.state = 14;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmapResize(mx._dircache,_nfile,_imageview.getWidth(),_imageview.getHeight(),anywheresoftware.b4a.keywords.Common.True);
break;

case 13:
this.state = 14;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg");
break;

case 14:
this.state = 17;
break;

case 16:
this.state = 17;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
// A failed download also falls back to "noimage.jpg" from the assets.
_bmp = parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg");
break;

case 17:
this.state = 18;
break;

case 18:
this.state = -1;
_imageview.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
break;
}
}
}
}
public String  _indikatorhide() throws Exception{
// Both indicator subs delegate to the bottom menu built in _b4xpage_created, so they need that
// menu initialized first.
_bm._hide();
return "";
}
public String  _indikatorshow() throws Exception{
_bm._show();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Public entry point; it must run before the page is added or used so that ba and all fields
// exist.
innerInitialize(_ba);
return "";
}
/**
 * Builds one _clv2 item panel. "RS" makes an agenda item sized like _pnukur and filled from the
 * _dagenda value. Any other _pp makes the trailing "more" item sized like _pnclv2item. LoadLayout
 * assigns the layout's views to the fields with matching names, so _itemlb1 to _itemlb4 point to
 * the labels of the panel loaded just before.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _itemagenda(String _pp,Object _value) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _clv2item1 = null;
b4xmainpage._dagenda _m = null;
String[] _url = null;
String _nf = "";
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
_clv2item1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_clv2item1 = _xui.CreatePanel(ba,"");
if (_pp.equals("RS")) { 
// For an agenda item the panel is sized before its layout loads, so the layout uses that size.
_clv2item1.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_pnukur.getWidth(),_pnukur.getHeight());
_clv2item1.LoadLayout("Clv2Item",ba);
_m = (_dagenda)(_value);
_itemlb1.setText(BA.ObjectToCharSequence(_m.judul));
_itemlb2.setText(BA.ObjectToCharSequence(_m.jam));
_itemlb3.setText(BA.ObjectToCharSequence(_m.tgl));
_itemlb4.setText(BA.ObjectToCharSequence(_m.tempat));
// the image file name is the first part of url before '#', or the second when the first is empty
_url = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_m.url);
if (anywheresoftware.b4a.keywords.Common.Not(_url[(int) (0)].equalsIgnoreCase(""))) { 
_nf = _url[(int) (0)];
 }else {
// A url starting with '#' gives an empty first part, so the second part is used; for example
// "#b.jpg" gives "b.jpg".
_nf = _url[(int) (1)];
 };
// A cached image is loaded at full size right away; otherwise the download sub sets it later on
// the first child's first view.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mx._dircache,_nf)) { 
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = _xui.LoadBitmap(mx._dircache,_nf);
_clv2item1.GetView((int) (0)).GetView((int) (0)).SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 }else {
_downloadandsetimage(starter._linkthumb+_nf,_clv2item1.GetView((int) (0)).GetView((int) (0)),_nf);
 };
_clv2item1.setTag((Object)("nn"));
 }else {
_clv2item1.LoadLayout("Clv2Next",ba);
_clv2item1.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_pnclv2item.getWidth(),_pnclv2item.getHeight());
// The tag "nn99" is what _clv2_itemclick checks to open the full agenda page instead of the detail
// page.
_clv2item1.setTag((Object)("nn99"));
 };
// Returned as a PanelWrapper; the caller converts it back to a B4XViewWrapper for _clv2._add.
return (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(_clv2item1.getObject()));
}
public void  _lbversi_click() throws Exception{
// Shows the download message, waits for _checkinstallationrequirements to complete, and passes its
// Boolean on to _apkupdt._updateapk.
ResumableSub_LbVersi_Click rsub = new ResumableSub_LbVersi_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_LbVersi_Click extends BA.ResumableSub {
public ResumableSub_LbVersi_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = -1;
parent._lbversi.setText(BA.ObjectToCharSequence("Mengunduh pembaharuan..."));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._checkinstallationrequirements()));
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Boolean) result[0];
parent._apkupdt._updateapk(_result);
break;
}
}
}
}
/**
 * Starts loading the agenda list and returns at once; _clv2 is cleared right away and refilled
 * when the query completes.
 */
public void  _loadclvagenda() throws Exception{
ResumableSub_LoadClvAgenda rsub = new ResumableSub_LoadClvAgenda(this);
rsub.resume(ba, null);
}
public static class ResumableSub_LoadClvAgenda extends BA.ResumableSub {
public ResumableSub_LoadClvAgenda(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
Object _queryfilter = null;
boolean _success = false;
SQL.ResultSetWrapper _rs = null;
_dagenda _ag = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
parent._clv2._clear();
// Asynchronous query without arguments for the two agenda rows with the largest tglastik, ordered
// newest first.
_queryfilter = main._sql1.ExecQueryAsync(ba,"SQL","SELECT * FROM agenda ORDER BY tglastik DESC LIMIT 2",(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
// Suspends until sql_querycomplete for this query; resuming in state 13 reads the success flag and
// the result set.
Common.WaitFor("sql_querycomplete", ba, this, _queryfilter);
this.state = 13;
return;
case 13:
this.state = 1;
_success = (Boolean) result[0];
_rs = (SQL.ResultSetWrapper) result[1];
break;

case 1:
this.state = 9;
// On failure, row reading and closing are skipped, and the list is left empty apart from the
// possible trailing item.
if (_success) { 
this.state = 3;
}break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
if (_rs.NextRow()) { 
this.state = 6;
}break;

case 6:
this.state = 4;
_ag = new _dagenda();
_ag.Initialize();
_ag.url = _rs.GetString("url");
_ag.judul = _rs.GetString("judul");
_ag.pengirim = _rs.GetString("pengirim");
_ag.jam = _rs.GetString("jam");
_ag.tgl = _rs.GetString("tgl");
_ag.tempat = _rs.GetString("tempat");
_ag.tik = _rs.GetString("tik");
_ag.tglastik = _rs.GetString("tglastik");
// Each row becomes an "RS" panel, and its _dagenda record is stored as the item value that
// _clv2_itemclick receives.
parent._clv2._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._itemagenda("RS", _ag).getObject()), _ag);
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 9;
// The cursor is closed only on the success path, after all rows have been read.
_rs.Close();
break;

case 9:
// with two agenda items shown, a trailing item leads to the full list
this.state = 12;
// The trailing item is added only when exactly two rows came back; with 0 or 1 rows there is none.
if (parent._clv2._getsize()==2) { 
this.state = 11;
}break;

case 11:
this.state = 12;
// Any value other than "RS" builds the trailing item; its value is an empty string.
parent._clv2._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._itemagenda("N99", "").getObject()), "");
break;

case 12:
this.state = -1;
parent._clv2._refresh();
break;
}
}
}
}
/**
 * Rebuilds the news list from nx._loadberita. Only empty 110 dip panels at the list's width are
 * added here; _customlistview1_visiblerangechanged loads their content. An empty result leaves the
 * list cleared with no items.
 */
public String  _loadcustomlist1() throws Exception{
List _drb = null;
b4xmainpage._dberita _lb = null;
b4xmainpage._dberita _m = null;
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_customlistview1._clear();
_drb = new List();
_drb = nx._loadberita(ba);
if (_drb.getSize()>0) { 
// a placeholder entry is appended at the end of the list
_lb = new b4xmainpage._dberita();
_lb.Initialize();
_lb.idx = "br"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_lb.judul = "Bottom";
_lb.penerbit = "Simping";
_lb.penulis = "Simping";
_lb.serv = "000";
_lb.tgl = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_lb.url = "";
// Inserting at index getSize appends the entry after all loaded news.
_drb.InsertAt(_drb.getSize(),(Object)(_lb));
{
final int step6 = 1;
final int limit6 = (int) (_drb.getSize()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_m = (_dberita)(_drb.Get(_i));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_customlistview1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110)));
_customlistview1._add(_p,(Object)(_m));
 }
};
 };
return "";
}
public String  _pnltop_click() throws Exception{
return "";
}
public String  _renewpagemain() throws Exception{
// "PageMain" is reset to "0" first, so the timer runs this sub again only after the key is set
// back to "1".
mx._put(ba,"PageMain",BA.NumberToString(0));
if ((mx._get(ba,"koneksi")).equals("online")) { 
_pnselamatdatang.setVisible(anywheresoftware.b4a.keywords.Common.False);
String _kredensial = mx._get(ba,"kredensial");
String _desa = mx._get(ba,"desa");
_lbdesa.setText(BA.ObjectToCharSequence("Layanan Online "+_desa));
_lbdesa.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel2.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Credential "4" gets the service button only; any other credential also gets the admin button.
// Offline, the button states are left as they were.
if (_kredensial.equalsIgnoreCase(BA.NumberToString(4))) { 
_btnlayanan._setenabled(anywheresoftware.b4a.keywords.Common.True);
_btnadmin._setenabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_btnlayanan._setenabled(anywheresoftware.b4a.keywords.Common.True);
_btnadmin._setenabled(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
_pnselamatdatang.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbdesa.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public void  _sql_querycomplete(boolean _success,anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs) throws Exception{
}
public String  _timer1_tick() throws Exception{
String _carinewagenda = "";
String _carinewberita = "";
// The timer is stopped while the work runs and restarted at the end, so a reload never starts
// before the previous tick finishes.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_carinewagenda = mx._get(ba,"newagenda");
_carinewberita = mx._get(ba,"newberita");
// "newagenda" and "newberita" are one-shot flags: the value "ok" triggers one reload, and the key
// is then cleared.
if (_carinewagenda.equals("ok")) { 
_loadclvagenda();
mx._put(ba,"newagenda","");
 };
if (_carinewberita.equals("ok")) { 
mx._put(ba,"newberita","");
_loadcustomlist1();
 };
if (mx._get(ba,"PageMain").equalsIgnoreCase(BA.NumberToString(1))) { 
_renewpagemain();
 };
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _update_updatecomplete() throws Exception{
// switchObjectToInt returns the index of the first constant equal to the status: 0 for _ok_curver
// up to 6 for _err_noperm; any other status goes to default.
switch (BA.switchObjectToInt(_apkupdt._getstatus(),_apkupdt._ok_curver,_apkupdt._ok_webver,_apkupdt._ok_newerapk,_apkupdt._no_newerapk,_apkupdt._ok_download,_apkupdt._ok_install,_apkupdt._err_noperm)) {
case 0: 
 break;
case 1: 
// The update label shows only when both version strings are non-empty and the current one is
// numerically lower, for example "1.2" against "1.3"; an empty string skips the parse.
if (anywheresoftware.b4a.keywords.Common.Not(_apkupdt._getcurvn().equals("") || _apkupdt._getwebvn().equals("")) && Double.parseDouble(_apkupdt._getcurvn())<Double.parseDouble(_apkupdt._getwebvn())) { 
_lbversi.setText(BA.ObjectToCharSequence("Update ke Ver "+_apkupdt._getwebvn()));
_lbversi.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 break;
case 2: 
// A newer APK found on the server shows the update label without comparing versions.
_lbversi.setText(BA.ObjectToCharSequence("Update ke Ver "+_apkupdt._getwebvn()));
_lbversi.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break;
case 3: 
 break;
case 4: 
 break;
case 5: 
 break;
case 6: 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Install aplikasi belum diijinkan"),anywheresoftware.b4a.keywords.Common.False);
 break;
default: 
// Status -100 only restores the version label; any other unknown status is also shown as a toast
// with its number.
if ((BA.NumberToString(_apkupdt._getstatus())).equals(BA.NumberToString(-100))) { 
_lbversi.setText(BA.ObjectToCharSequence("Ver "+_apkupdt._getcurvn()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_apkupdt._getstatus()),anywheresoftware.b4a.keywords.Common.False);
_lbversi.setText(BA.ObjectToCharSequence("Ver "+_apkupdt._getcurvn()));
 };
 break;
}
;
return "";
}
}
