/*
 * Shows one news item whose record the caller stores in _valberita. The caller also sets _refresh
 * to "1" so that the next B4XPAGE_APPEAR redraws the page. UpdateSlider fills the author,
 * publisher and date labels and renders the title and body as HTML in the WebView. It then builds
 * slider items from the '#'-separated file names in the record. Files already in mx._dikirim are
 * loaded directly; missing ones are downloaded there first, and a bundled placeholder is used when
 * a download fails. Sharing builds a link from the record's idx and serv, and the back button
 * chooses its destination from _myback.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pgberita extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public LabelWrapper _icopenulis = null;
    public LabelWrapper _icopenerbit = null;
    public WebViewWrapper _webview1 = null;
    public LabelWrapper _lbpenulis = null;
    public LabelWrapper _lbpenerbit = null;
    public LabelWrapper _lbtgl = null;
    public LabelWrapper _label3 = null;
    public ximagesliderig _ximagesliderig1 = null;
    public PanelWrapper _pnslider = null;
    public List _sliders = null;
    /**
     * A value of "1" requests one redraw on the next appear. Any other value leaves the page as it
     * is.
     */
    public String _refresh = "";
    /**
     * Expected to hold a b4xmainpage._dberita. Both share and UpdateSlider cast it without
     * checking its type.
     */
    public Object _valberita = null;
    /**
     * 0 sends the back button to MainPage. Any other value sends it to P1A2A2.
     */
    public int _myback = 0;
    public LabelWrapper _icotgl = null;
    public PanelWrapper _pnpenulis = null;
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
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.client.simping.pgberita");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    
    if (BA.isShellModeRuntimeCheck(ba))
        this.getClass().getMethod("_class_globals", pgberita.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}
public Object _initialize(BA _ba) throws Exception {
	innerInitialize(_ba);
 return this;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}

public String  _b4xpage_appear() throws Exception{
if ((_refresh).equals(BA.NumberToString(1))) { 
_updateslider();
// Clears the flag so that later appears do not download and rebuild the slider again.
_refresh = "";
 };
return "";
}

public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _vv) throws Exception{
_root = _vv;
_root.LoadLayout("frmBerita",ba);
// Runs after LoadLayout so that the slider view from frmBerita exists when its zoom panel is set
// to the root.
_sliders.Initialize();
_ximagesliderig1._setzoompanel(_root);
return "";
}

public String  _btnshare_click() throws Exception{
Object _b1 = null;
String _en = "";
String _serv = "";
String _lnk = "";
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_b1 = new Object();
_b1 = _valberita;
;
// Nothing is shared when the record's idx is empty.
if (anywheresoftware.b4a.keywords.Common.Not(((b4xmainpage._dberita)_b1).idx.equals(""))) { 
_en = _encr(((b4xmainpage._dberita)_b1).idx);
_serv = ((b4xmainpage._dberita)_b1).serv;
// The link is starter._postlink, then serv, then "/blog/=", then the encoded idx.
_lnk = starter._postlink+_serv+"/blog/="+_en;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.SetType("text/html");
_i.PutExtra("android.intent.extra.TEXT",(Object)(_lnk));
_i.WrapAsIntentChooser("Share text via");
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_i.getObject()));
 };
return "";
}

public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_icopenulis = new LabelWrapper();
_icopenerbit = new LabelWrapper();
_webview1 = new WebViewWrapper();
_lbpenulis = new LabelWrapper();
_lbpenerbit = new LabelWrapper();
_lbtgl = new LabelWrapper();
_label3 = new LabelWrapper();
_ximagesliderig1 = new ximagesliderig();
_pnslider = new PanelWrapper();
_sliders = new List();
_refresh = BA.NumberToString(0);
_valberita = new Object();
_myback = (int) (0);
_icotgl = new LabelWrapper();
_pnpenulis = new PanelWrapper();
return "";
}
/**
 * URL-encodes the text as UTF8, serializes that string with B4XSerializator and Base64-encodes the
 * resulting bytes. The output therefore contains serializer framing, not only the text.
 */
public String  _encr(String _par) throws Exception{
anywheresoftware.b4a.objects.StringUtils _sr = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _b4s = null;
_sr = new anywheresoftware.b4a.objects.StringUtils();
_b4s = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
return _sr.EncodeBase64(_b4s.ConvertObjectToBytes(_sr.EncodeUrl(_par,"UTF8")));
}
public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Both paths are made canonical so that ".." and links are resolved. A separator is appended to
 * the prefix so that a sibling such as "imgX" does not pass as being inside "img". For example,
 * "../a.jpg" resolves outside the base and returns false.
 */
private static boolean _isinsidefolder(String _dir,String _name) throws java.io.IOException{
java.io.File _base = new java.io.File(_dir).getCanonicalFile();
java.io.File _target = new java.io.File(_base,_name).getCanonicalFile();
String _prefix = _base.getPath();
if (!_prefix.endsWith(java.io.File.separator)) _prefix = _prefix + java.io.File.separator;
return _target.getPath().startsWith(_prefix);
}

public String  _lbback_click() throws Exception{
if (_myback==0) { 
_b4xpages._showpageandremovepreviouspages(ba,"MainPage");
 }else {
_b4xpages._showpageandremovepreviouspages(ba,"P1A2A2");
 };
return "";
}

/**
 * The title is placed in an h4 heading. The body is inserted as it stands, so any markup it
 * contains renders in the WebView.
 */
public String  _strhtml(String _judul,String _isi) throws Exception{
String _mystr = "";
_mystr = (""+"\n"+
"<!DOCTYPE html>\n"+
"<html>\n"+
"<head>\n"+
"<style>\n"+
"html,body {font-family:\"Verdana\",sans-serif}\n"+
"h1,h2,h3,h4,h5,h6 {font-family:\"Segoe UI\",sans-serif}\n"+
"\n"+
"h3 {\n"+
"  color: green;\n"+
"   text-align: center;\n"+
"}\n"+
"\n"+
"div {\n"+
"  text-align: justify;\n"+
"  text-justify: inter-word;\n"+
"}\n"+
"body {\n"+
"  color: black;\n"+
"}\n"+
"\n"+
"\n"+
"div {\n"+
"  margin-top: 10px;\n"+
"  margin-bottom: 10px;\n"+
"  margin-right: 10px;\n"+
"  margin-left: 10px;\n"+
"}\n"+
"</style>\n"+
"</head>\n"+
"\n"+
"<body>\n"+
"<div>\n"+
"<h4>"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_judul))+"</h4>\n"+
""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_isi))+"\n"+
"</div>\n"+
"</body>\n"+
"</html>\n"+
"\t");
return _mystr;
}
public void  _updateslider() throws Exception{
// Starts the state machine at state 0. It returns to the caller at the first download wait, so the
// slider is filled later.
ResumableSub_UpdateSlider rsub = new ResumableSub_UpdateSlider(this);
rsub.resume(ba, null);
}
// State machine for UpdateSlider; it suspends while each missing image is downloaded.
public static class ResumableSub_UpdateSlider extends BA.ResumableSub {
public ResumableSub_UpdateSlider(com.client.simping.pgberita parent) {
this.parent = parent;
}
com.client.simping.pgberita parent;
b4xmainpage._dberita _db = null;
String _judul = "";
String _isi = "";
String _urls = "";
String[] _url = null;
anywheresoftware.b4a.objects.collections.List _items = null;
int _i = 0;
String _str = "";
String[] _st = null;
String _fname = "";
String _lnk = "";
httpjob _h = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
int step18;
int limit18;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks out of the switch. The loop runs until state -1 is
    // reached, or until a wait returns and suspends the machine.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_db = (b4xmainpage._dberita)(parent._valberita);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMMM yyyy");
// Both formats are process-wide and replace the dd-MM-yyyy format set by p9.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH mm");
parent._lbpenerbit.setText(BA.ObjectToCharSequence(parent._icopenerbit.getText()+"   "+_db.penerbit));
parent._lbpenulis.setText(BA.ObjectToCharSequence(parent._icopenulis.getText()+"   "+_db.penulis));
// tgl is parsed like p9's date and shown in the form "dd MMMM yyyy HH mm" after the icon label's
// text.
parent._lbtgl.setText(BA.ObjectToCharSequence(parent._icotgl.getText()+"   "+anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(_db.tgl)))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time((long)(Double.parseDouble(_db.tgl)))));
_judul = "";
_isi = "";
_judul = _db.judul;
_isi = _db.isi;
parent._webview1.LoadHtml(parent._strhtml(_judul,_isi));
parent._webview1.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
_urls = _db.url;
if (true) break;

case 1:
this.state = 34;
// An empty url field ends the routine without calling setitems, so the slider keeps whatever items
// it held before.
if ((_urls).equals("")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 34;
 if (true) break;

case 5:
this.state = 6;
_url = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_urls);
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize();
if (true) break;

case 6:
this.state = 33;
this.step18 = 1;
// Inclusive loop over every '#'-separated name; state 36 increments _i and state 35 tests it.
this.limit18 = (int) (_url.length-1);
_i = (int) (0) ;
this.state = 35;
if (true) break;

case 35:
this.state = 33;
if ((this.step18 > 0 && _i <= this.limit18) || (this.step18 < 0 && _i >= this.limit18)) this.state = 8;
if (true) break;

case 36:
this.state = 35;
_i = ((int)(0 + _i + this.step18)) ;
if (true) break;

case 8:
this.state = 9;
_str = _url[_i];
// Splits on a literal dot and checks only the second part. "a.pdf" is skipped, while "a.b.pdf"
// gives "b" and is treated as an image.
_st = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_str);
if (true) break;

case 9:
this.state = 32;
if ((_st[(int) (1)]).equals("pdf")) { 
this.state = 11;
}else if (!_isinsidefolder(parent._mx._dikirim,_str)) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 32;
 if (true) break;

case 13:
this.state = 14;
_fname = _str;
if (true) break;

case 14:
this.state = 31;
// A file already on disk is loaded without a download, and no job is created on this path.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._mx._dikirim,_fname)) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 31;
_items.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("data"),(Object)(_fname),(Object)("image"),(Object)(anywheresoftware.b4a.keywords.Common.LoadBitmap(parent._mx._dikirim,_fname).getObject())}).getObject()));
 if (true) break;

case 18:
this.state = 19;
_lnk = parent._starter._linkimage+_fname;
_h = new httpjob();
_h._initialize(ba,"H",parent);
_h._download(_lnk);
// Suspends until the job raises jobdone. The machine then resumes in state 37 with the finished
// job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h));
this.state = 37;
return;
case 37:
this.state = 19;
_h = (httpjob) result[0];
;
if (true) break;

case 19:
this.state = 30;
if (_h._success) { 
this.state = 21;
}else {
this.state = 29;
}if (true) break;

case 21:
this.state = 22;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is False, so any partial file with the same name is overwritten.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._mx._dikirim,_fname,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_h._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
if (true) break;

case 22:
this.state = 27;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._mx._dikirim,_fname)) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
_items.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("data"),(Object)(_fname),(Object)("image"),(Object)(anywheresoftware.b4a.keywords.Common.LoadBitmap(parent._mx._dikirim,_fname).getObject())}).getObject()));
 if (true) break;

// If the file is still missing after the copy, the item's image is the remote URL string rather
// than a bitmap.
case 26:
this.state = 27;
_items.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("data"),(Object)(_fname),(Object)("image"),(Object)(parent._starter._linkimage+_fname)}).getObject()));
 if (true) break;

case 27:
this.state = 30;
;
 if (true) break;

case 29:
this.state = 30;
// A failed download is shown with noimage.jpg from the assets folder.
_items.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("data"),(Object)(_fname),(Object)("image"),(Object)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg").getObject())}).getObject()));
 if (true) break;

case 30:
this.state = 31;
// The job is released on both the success and the failure path, after its stream has been copied.
_h._release();
 if (true) break;

case 31:
this.state = 32;
;
 if (true) break;

case 32:
this.state = 36;
;
if (true) break;

case 33:
this.state = 34;
;
// Items are handed to the slider once, after the loop. Each is a map with the keys "data" (the
// file name) and "image", in the order the names appeared in url.
parent._ximagesliderig1._setitems(_items);
 if (true) break;

case 34:
this.state = -1;
;
if (true) break;
            }
        }
    }
}
public static class _slidercontainer{
public boolean IsInitialized;
public ximagesliderig slider;
public anywheresoftware.b4a.objects.collections.List items;
/**
 * Sets the flag and creates a fresh slider and an uninitialized list. The list still needs
 * Initialize before use.
 */
public void Initialize() {
IsInitialized = true;
slider = new ximagesliderig();
items = new anywheresoftware.b4a.objects.collections.List();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
