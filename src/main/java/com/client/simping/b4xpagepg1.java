/*
 * Shows a product list in which each row holds an image or video slider built from the product's
 * url field. Tapping a row opens a detail dialog that can pass the product on to a chat link.
 * _insertproduk loads records from _nx._lsproduk into _customlistview1. The visible-range handler
 * then fills panels near the screen with a slider layout and adds each slider container to
 * _sliders, which the pause, update and dialog code walk through. A one-second timer polls the
 * shared _mx store for a "newproduk" flag and rebuilds the list. _class_globals must run, through
 * _initialize, before _b4xpage_created, because it creates the views and lists that method uses.
 */
package com.client.simping;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xpagepg1 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Close confirmation as a state machine. State 0 reads the connection flag and loads the icon.
	 * State 1 picks a title, states 3 and 5 show the async message box, and state 6 suspends.
	 * State 11 takes the answer, state 9 pauses video and returns True, and state 10 returns
	 * False.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(b4xpagepg1 parent) {
			this.parent = parent;
		}
		b4xpagepg1 parent;
		String _koneksi = "";
		B4XViewWrapper.B4XBitmapWrapper _icon = null;
		Object _sf = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						parent.__c.ReturnFromResumableSub(this, null);
						return;

					case 0:
						// State 0 has no break, so it falls straight into case 1 once the icon is
						// ready.
						this.state = 1;
						_koneksi = parent._mx._get(ba,"koneksi");
						_icon = new B4XViewWrapper.B4XBitmapWrapper();
						// The final True keeps the aspect ratio while the asset is resized to fit
						// 60 by 60 dip.
						_icon = parent._xui.LoadBitmapResize(parent.__c.File.getDirAssets(),"warning.png",parent.__c.DipToCurrent((int) (60)),parent.__c.DipToCurrent((int) (60)),parent.__c.True);
					case 1:
						this.state = 6;
						// Only the exact string "online" adds the value stored under "desa" to the
						// title; any other value gets the fixed title.
						if ((_koneksi.equals("online"))) { 
							this.state = 3;
						}
						else {
							this.state = 5;
						}
						// The break leaves the switch, and the while loop re-enters it with the
						// state just set; this is how each step hands over to the next.
						if (true) break;

					case 3:
						this.state = 6;
						_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Tutup Aplikasi?"),BA.ObjectToCharSequence("Layanan Online "+parent._mx._get(ba,"desa")),"Ya","Batal","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_icon.getObject()))));
						if (true) break;

					case 5:
						this.state = 6;
						_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Tutup Aplikasi?"),BA.ObjectToCharSequence("Simping"),"Ya","Batal","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_icon.getObject()))));
						if (true) break;

					case 6:
						this.state = 7;
						// WaitFor registers this object for the msgbox_result event raised by _sf.
						// State 11 is set before returning, so the next resume continues at case
						// 11 with the response in result[0].
						parent.__c.WaitFor("msgbox_result", ba, this, _sf);
						this.state = 11;
						return;
					case 11:
						this.state = 7;
						_result = (Integer) result[0];
						;
						if (true) break;

					case 7:
						this.state = 10;
						if (_result==parent._xui.DialogResponse_Positive) { 
							this.state = 9;
						}if (true) break;

					case 9:
						this.state = 10;
						parent._pausevideo();
						if (true) {
							// The positive answer pauses playback first and then reports True to
							// the caller waiting on this resumable sub.
							parent.__c.ReturnFromResumableSub(this,parent.__c.True);
							return;};
					case 10:
						this.state = -1;
						;
						if (true) {
							// Any non-positive answer ends here with False.
							parent.__c.ReturnFromResumableSub(this,parent.__c.False);
							return;};
					default:
					break;
				}
			}
		}
	}
	/**
	 * Shared by every instance and filled only on the first initialization, when it is still null.
	 */
	private static HashMap<String, Method> htSubs;

	/**
	 * Creates this instance's BA once, then runs class_globals; in shell mode that happens through
	 * reflection, otherwise as a raised event.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "com.client.simping.b4xpagepg1");
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			this.getClass().getMethod("_class_globals", b4xpagepg1.class).invoke(this, new Object[] {null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is stored so that Sender(ba), as used in _lbwa_click, can return it to the
        // called sub.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;

/**
 * Product record with string fields only. Its mode selects the row layout ("1", "2" or the
 * default), and its url holds media entries joined by "#".
 */
public static class _dproduk{
public boolean IsInitialized;
public String idx;
public String produsen;
public String nama;
public String deskripsi;
public String harga;
public String url;
public String mode;
public String status;
public String tik;
public void Initialize() {
IsInitialized = true;
idx = "";
produsen = "";
nama = "";
deskripsi = "";
harga = "";
url = "";
mode = "";
status = "";
tik = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public b4a.example3.customlistview _customlistview1 = null;
public ximagesliderig _ximagesliderig1 = null;
/**
 * One slider container is added here for each row panel that gets filled; pause, update and dialog
 * code iterate over it.
 */
public anywheresoftware.b4a.objects.collections.List _sliders = null;
public anywheresoftware.b4a.objects.LabelWrapper _produk1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _produk2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _produk3 = null;
public b4xdialog _dialog = null;
public swiftbutton _btnwame = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbdharga = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbddesk = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbdjudul = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbkoneksi = null;
public anywheresoftware.b4a.objects.Timer _timer1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivukur = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbukur = null;
public fileprovider _provider = null;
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
 * Stops the current video of every recorded slider when the page is paused.
 */
public String  _b4xpage_pause() throws Exception{
int _i = 0;
{
final int step1 = 1;
final int limit1 = (int) (_sliders.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
pgberita._slidercontainer _sc = (pgberita._slidercontainer)(_sliders.Get(_i));
_sc.slider._pausecurrentvideo();
 }
};
return "";
}
public String  _b4xpage_appear() throws Exception{
_updatesliders();
return "";
}
/**
 * Runs the resumable sub synchronously up to its first WaitFor, then returns a wrapper the caller
 * can wait on for the True or False result.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * The layout is loaded first so the view fields are bound. _pausevideo runs before
 * _sliders.Initialize, so its IsInitialized guard skips the loop here. The list is filled next,
 * and only then does the timer start.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("frmPage1",ba);
_pausevideo();
_sliders.Initialize();
_insertproduk();
_provider._initialize(ba);
_dialog._initialize(ba,_root);
// A 1000 ms interval makes the Timer1 event fire about once per second.
_timer1.Initialize(ba,"Timer1",(long) (1000));
_timer1.setEnabled(__c.True);
return "";
}
public String  _b4xpage_resume() throws Exception{
return "";
}
public String  _btntutup_click() throws Exception{
// The response passed here is the value the dialog returns to the "complete" wait in
// ResumableSub_LoadDialog, so Cancel skips the chat link.
_dialog._close(_xui.DialogResponse_Cancel);
return "";
}
public String  _btnwame_click() throws Exception{
// Positive makes ResumableSub_LoadDialog build and open the chat link.
_dialog._close(_xui.DialogResponse_Positive);
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_customlistview1 = new b4a.example3.customlistview();
_ximagesliderig1 = new ximagesliderig();
_sliders = new anywheresoftware.b4a.objects.collections.List();
_produk1 = new anywheresoftware.b4a.objects.LabelWrapper();
_produk2 = new anywheresoftware.b4a.objects.LabelWrapper();
_produk3 = new anywheresoftware.b4a.objects.LabelWrapper();
_dialog = new b4xdialog();
_btnwame = new swiftbutton();
_lbdharga = new anywheresoftware.b4a.objects.LabelWrapper();
_lbddesk = new anywheresoftware.b4a.objects.LabelWrapper();
_lbdjudul = new anywheresoftware.b4a.objects.LabelWrapper();
_lbkoneksi = new anywheresoftware.b4a.objects.LabelWrapper();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_ivukur = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbukur = new anywheresoftware.b4a.objects.LabelWrapper();
_provider = new fileprovider();
return "";
}
public String  _customlistview1_itemclick(int _index,Object _value) throws Exception{
_dproduk _dp = null;
_dp = new _dproduk();
_dp.Initialize();
// The freshly initialized record is replaced by the one stored with the row.
_dp = (_dproduk)(_customlistview1._getvalue(_index));
_loaddialog(_dp);
return "";
}
public String  _customlistview1_scrollchanged(int _position) throws Exception{
_updatesliders();
return "";
}
/**
 * Walks every row. Panels with index from firstindex-1 to lastindex+1 get content, and all others
 * are emptied; for example, with first 3 and last 5, rows 2 to 6 are filled. A panel is built only
 * while it has no views, so it is built once until it is cleared again.
 */
public String  _customlistview1_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
int _ii = 0;
anywheresoftware.b4a.objects.PanelWrapper _pn = null;
_dproduk _dp = null;
String _strurl = "";
String[] _arrys;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
pgberita._slidercontainer _sc = null;
int _jj = 0;
String _data = "";
String _tipemedia = "";
String _urlhelper = "";
{
final int step1 = 1;
final int limit1 = (int) (_customlistview1._getsize()-1);
_ii = (int) (0) ;
for (;_ii <= limit1 ;_ii = _ii + step1 ) {
_pn = new anywheresoftware.b4a.objects.PanelWrapper();
_pn = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_customlistview1._getpanel(_ii).getObject())));
// only panels near the visible range keep their content
if (_ii>_firstindex-2 && _ii<_lastindex+2) { 
if (_pn.getNumberOfViews()==0) { 
_dp = (_dproduk)(_customlistview1._getvalue(_ii));
_strurl = _dp.url;
// Each "#"-separated entry is one media item; the part before "xxx" gives its type.
_arrys = __c.Regex.Split("#",_strurl);
_pn.SetLayout((int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
// mode is compared as a string, so it must be exactly "1" or "2".
if (_dp.mode.equals(BA.NumberToString(1))) { 
_pn.LoadLayout("frmXslider1",ba);
 }else if(_dp.mode.equals(BA.NumberToString(2))) { 
_pn.LoadLayout("frmXslider2",ba);
// For mode 2 the first label's background alpha is set to 100 out of 255.
_p = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_produk1.getObject())));
_makeviewbackgroundtransparent(_p,(int) (100));
 }else {
_pn.LoadLayout("frmXslider",ba);
 };
// LoadLayout has just rebound _produk1 to _produk3 and _ximagesliderig1 to this panel's views, so
// they are set at once, before the next panel rebinds them.
_produk1.setText(BA.ObjectToCharSequence(_dp.nama));
_produk2.setText(BA.ObjectToCharSequence(_dp.produsen));
_produk3.setText(BA.ObjectToCharSequence(_dp.harga));
_sc = new pgberita._slidercontainer();
_sc.Initialize();
_sc.slider = _ximagesliderig1;
_sc.slider._setactivityhasactionbar(__c.False);
_sc.items.Initialize();
{
final int step29 = 1;
final int limit29 = (int) (_arrys.length-1);
_jj = (int) (0) ;
for (;_jj <= limit29 ;_jj = _jj + step29 ) {
_data = "";
_tipemedia = "";
_urlhelper = "";
_data = _arrys[_jj];
// For example, the entry "videoxxxa.mp4" gives the type "video" and a _urlhelper of
// _starter._linkimage followed by "videoxxxa.mp4".
_tipemedia = __c.Regex.Split("xxx",_data)[(int) (0)];
_urlhelper = _starter._linkimage+_data;
// createMap takes alternating keys and values. A video maps "data" to the entry, its type name to
// the full link, and "type" to "uri".
if (_tipemedia.equals("video")) { 
_sc.items.Add((Object)(__c.createMap(new Object[] {(Object)("data"),(Object)(_data),(Object)(_tipemedia),(Object)(_urlhelper),(Object)("type"),(Object)("uri")}).getObject()));
 }else {
// cached images are loaded from disk, others by url
if (__c.File.Exists(_mx._dircache,_data)) { 
// The cached file is decoded to a bitmap stored under the "image" key.
_sc.items.Add((Object)(__c.createMap(new Object[] {(Object)("data"),(Object)(_data),(Object)("image"),(Object)(__c.LoadBitmap(_mx._dircache,_data).getObject())}).getObject()));
 }else {
// An uncached item is stored with its type name as the key and the full link as the value.
_sc.items.Add((Object)(__c.createMap(new Object[] {(Object)("data"),(Object)(_data),(Object)(_tipemedia),(Object)(_urlhelper)}).getObject()));
 };
 };
 }
};
// The slider gets its items and uses the page root as the panel for zooming.
_sc.slider._setitems(_sc.items);
_sc.slider._setzoompanel(_root);
_sliders.Add((Object)(_sc));
 }
 }else {
if (_pn.getNumberOfViews()>0) { 
// Emptying the panel lets a later visible-range event rebuild it when the row comes back near the
// screen.
_pn.RemoveAllViews();};
 };
 }
};
return "";
}
public void  _complete(int _result) throws Exception{
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Rebuilds the list only when _nx returns at least one product; an empty result leaves the current
 * rows in place. Each row panel is sized to the full screen, and its content is filled later by
 * the visible-range handler.
 */
public String  _insertproduk() throws Exception{
anywheresoftware.b4a.objects.collections.List _lsproduk1 = null;
int _ii = 0;
_dproduk _dp = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_lsproduk1 = new anywheresoftware.b4a.objects.collections.List();
_lsproduk1 = _nx._lsproduk(ba);
if (_lsproduk1.getSize()>0) { 
_customlistview1._clear();
{
final int step4 = 1;
final int limit4 = (int) (_lsproduk1.getSize()-1);
_ii = (int) (0) ;
for (;_ii <= limit4 ;_ii = _ii + step4 ) {
_dp = (_dproduk)(_lsproduk1.Get(_ii));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_customlistview1._add(_p,(Object)(_dp));
 }
};
_updatesliders();
 };
return "";
}
/**
 * Expects "xslider" to hold "filename#kind". The literal string "null" means nothing was picked
 * and only shows a toast. Otherwise the file is copied from the cache into the provider's shared
 * folder and opened with a view intent.
 */
public String  _lbshare_click() throws Exception{
String _txt = "";
String[] _arrys;
String _filename = "";
String _jenis = "";
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;
_txt = _mx._get(ba,"xslider");
if (__c.Not(_txt.equals("null"))) { 
_arrys = new String[(int) (0)];
java.util.Arrays.fill(_arrys,"");
_arrys = __c.Regex.Split("#",_txt);
_filename = _arrys[(int) (0)];
_jenis = _arrys[(int) (1)];
__c.File.Copy(_mx._dircache,_filename,_provider._sharedfolder,_filename);
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent1.Initialize(_intent1.ACTION_VIEW,"");
_provider._setfileuriasintentdata(_intent1,_filename);
// Any kind other than "image" is opened with the video MIME type.
if (_jenis.equals("image")) { 
_intent1.SetType("image/*");
 }else {
_intent1.SetType("video/*");
 };
__c.StartActivity(ba,(Object)(_intent1.getObject()));
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Ketuk untuk memilih media"),__c.False);
 };
return "";
}
public String  _lbwa_click() throws Exception{
int _idx = 0;
_dproduk _dp = null;
// The row index is found from the tapped view, so one handler serves every row's label.
_idx = _customlistview1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(__c.Sender(ba)))));
_dp = new _dproduk();
_dp.Initialize();
_dp = (_dproduk)(_customlistview1._getvalue(_idx));
_loaddialog(_dp);
return "";
}
/**
 * Dialog flow. States 1, 15, 3 and 16 loop over _sliders pausing each video. State 4 builds the
 * dialog and waits. On a positive answer, state 7 writes the message, states 8 to 12 choose the
 * phone number, and state 13 opens the link.
 */
public static class ResumableSub_LoadDialog extends BA.ResumableSub {
public ResumableSub_LoadDialog(b4xpagepg1 parent,_dproduk _dp) {
this.parent = parent;
this._dp = _dp;
}
b4xpagepg1 parent;
_dproduk _dp;
BA.IterableList group1;
int groupLen1;
int index1;
pgberita._slidercontainer _sc = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _result = 0;
String _idx = "";
String _judul = "";
String _s = "";
String _nowa = "";
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
// pause every slider before the dialog is shown
this.state = 4;
group1 = parent._sliders;
index1 = 0;
groupLen1 = group1.getSize();
this.state = 15;
if (true) break;

case 3:
this.state = 16;
_sc.slider._pausecurrentvideo();
if (true) break;

case 4:
this.state = 5;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),parent.__c.PerXToCurrent((float) (100),ba),parent.__c.PerYToCurrent((float) (100),ba));
_p.LoadLayout("frmDialog",ba);
// The dialog background is made transparent, and _putattop is set so the dialog is shown at the
// top.
parent._dialog._backgroundcolor = parent.__c.Colors.Transparent;
parent._lbdjudul.setText(BA.ObjectToCharSequence(_dp.nama));
parent._lbdharga.setText(BA.ObjectToCharSequence(_dp.harga));
parent._lbddesk.setText(BA.ObjectToCharSequence(_dp.deskripsi));
parent._dialog._putattop = parent.__c.True;
// _showcustom returns a resumable; when it completes, resume continues at state 17 with the dialog
// response in result[0].
parent.__c.WaitFor("complete", ba, this, (Object)(parent._dialog._showcustom(_p,"","","")));
this.state = 17;
return;
case 17:
this.state = 5;
_result = (Integer) result[0];
;
if (true) break;

case 5:
this.state = 14;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_idx = "";
_judul = "";
_idx = _dp.idx;
_judul = _dp.nama;
// SmartStringFormatter with an empty format inserts the value as plain text.
_s = ("Hai Bund...\n"
+ "\t\t\n"
+ "\t\tBisa minta info lanjut tentang :\n"
+ "\t\tKode    : "+parent.__c.SmartStringFormatter("",(Object)(_idx))+" \n"
+ "\t\tProduk : "+parent.__c.SmartStringFormatter("",(Object)(_judul))+"\n"
+ "\t\t\n"
+ "\t\t")+"";
 if (true) break;

case 8:
this.state = 13;
// a stored number takes precedence over the default one
if (parent._mx._get(ba,"NoWA").equals("null")) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
_nowa = parent._mx._nowa;
 if (true) break;

case 12:
this.state = 13;
_nowa = parent._mx._get(ba,"NoWA");
 if (true) break;

case 13:
this.state = 14;
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
// The phone number is appended to the URL as it is, the message URL-encoded.
_intent1.Initialize(_intent1.ACTION_VIEW,("https://api.whatsapp.com/send?phone="+parent.__c.SmartStringFormatter("",(Object)(_nowa))+"&text="+parent.__c.SmartStringFormatter("",(Object)(new anywheresoftware.b4a.objects.StringUtils().EncodeUrl(_s,"UTF8"))))+"");
parent.__c.StartActivity(ba,(Object)(_intent1.getObject()));
 if (true) break;

case 14:
this.state = -1;
 if (true) break;

case 15:
this.state = 4;
// When index1 reaches groupLen1 the state stays 4, ending the loop and building the dialog.
if (index1 < groupLen1) {
this.state = 3;
_sc = (pgberita._slidercontainer)(group1.Get(index1));
}
if (true) break;

case 16:
this.state = 15;
index1++;
if (true) break;
}
}
}
}
public void  _loaddialog(_dproduk _dp) throws Exception{
// The caller does not wait; the sub runs until its WaitFor and resumes when the dialog closes.
new ResumableSub_LoadDialog(this,_dp).resume(ba, null);
}
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * transparencyamount becomes the alpha byte. For example, 100 with color 0xFF3366CC gives
 * 0x003366CC OR 0x64000000, which is 0x643366CC.
 */
public String  _makeviewbackgroundtransparent(anywheresoftware.b4a.objects.B4XViewWrapper _view,int _transparencyamount) throws Exception{
int _clr = 0;
_clr = 0;
_clr = _view.getColor();
// A color of 0 is returned unchanged.
if (_clr==0) { 
if (true) return "";};
// keep the RGB part and replace the alpha byte
_view.setColor(__c.Bit.Or(__c.Bit.And((int) (0xffffff),_clr),__c.Bit.ShiftLeft(_transparencyamount,(int) (24))));
return "";
}
public String  _pausevideo() throws Exception{
int _i = 0;
// The guard matters because _b4xpage_created calls this before _sliders is initialized.
if (_sliders.IsInitialized()) { 
{
final int step2 = 1;
final int limit2 = (int) (_sliders.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
pgberita._slidercontainer _sc = (pgberita._slidercontainer)(_sliders.Get(_i));
_sc.slider._pausecurrentvideo();
 }
};
 };
return "";
}
public String  _produk2_click() throws Exception{
return "";
}
public String  _produk3_click() throws Exception{
return "";
}
public String  _timer1_tick() throws Exception{
// The timer is disabled during the tick so a slow rebuild cannot overlap the next tick. The flag
// is cleared before the rebuild, so each "ok" triggers one rebuild.
_timer1.setEnabled(__c.False);
if (_mx._get(ba,"newproduk").equals("ok")) { 
_mx._put(ba,"newproduk","");
_insertproduk();
 };
_timer1.setEnabled(__c.True);
return "";
}
/**
 * Refreshes playback for each recorded slider; it is called on appear, on scroll and after the
 * list is rebuilt.
 */
public String  _updatesliders() throws Exception{
int _i = 0;
{
final int step1 = 1;
final int limit1 = (int) (_sliders.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
pgberita._slidercontainer _sc = (pgberita._slidercontainer)(_sliders.Get(_i));
_sc.slider._updateplayback();
 }
};
return "";
}
}
