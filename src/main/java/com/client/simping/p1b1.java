/*
 * Shows a page with an image slider of up to four pictures and a scrollable list of agenda rows,
 * each row with a thumbnail. Page creation loads the layout, starts building the slider, fills the
 * sort combo and the list, and then starts a 4-second timer. Each timer tick advances the slider
 * and rebuilds it after the last slide. Slider images and thumbnails are read from disk when
 * present and downloaded otherwise, by two resumable state machines that suspend on a download and
 * continue when its completion result arrives. The fields _sld and _slds are shared by the slider
 * build and the timer: the first holds the item count and the second the index being shown.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;

public class p1b1 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it; it is filled only once, by loadHtSubs, on the first
     * initialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception{
        // The BA is created only on the first call, but the globals routine still runs on every
        // call and replaces each field with a fresh object.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.client.simping.p1b1");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", p1b1.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Combo holding the two sort choices; its index goes straight to nx._loadagenda.
 */
public com.client.simping.b4xcombobox _cmburut = null;
/**
 * Used only for its width and height, which size every list row.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnhitam = null;
/**
 * The label fields and _item0 are filled by the row layout, so after each load of "P1B1Item" they
 * point at the newest row's views.
 */
public anywheresoftware.b4a.objects.LabelWrapper _item4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _item3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _item2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _item1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _item0 = null;
public b4a.example3.customlistview _clvp1b1 = null;
public com.client.simping.ximagesliderig _ximagesliderig1 = null;
public anywheresoftware.b4a.objects.collections.List _sliders = null;
public anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Slider item count from the last finished build; while it is 0 the timer does nothing.
 */
public int _sld = 0;
/**
 * Index of the slide being shown, from 0 to _sld-1.
 */
public int _slds = 0;
/**
 * A single downloader, re-initialized before every download in UpdateSlider.
 */
public com.client.simping.rangedownloader _downloader = null;
public b4a.example.dateutils _dateutils = null;
public com.client.simping.main _main = null;
public com.client.simping.starter _starter = null;
public com.client.simping.mx _mx = null;
public com.client.simping.mx2 _mx2 = null;
public com.client.simping.nx _nx = null;
public com.client.simping.newinst2 _newinst2 = null;
public com.client.simping.b4xpages _b4xpages = null;
public com.client.simping.b4xcollections _b4xcollections = null;
public com.client.simping.httputils2service _httputils2service = null;
public com.client.simping.xuiviewsutils _xuiviewsutils = null;
// Builds the slider items for images 1 to 4: a local .png, else a downloaded .png,
// else the .jpg name (local or downloaded), else noimage.jpg from the assets.
public static class ResumableSub_UpdateSlider extends BA.ResumableSub {
public ResumableSub_UpdateSlider(com.client.simping.p1b1 parent) {
this.parent = parent;
}
com.client.simping.p1b1 parent;
anywheresoftware.b4a.objects.collections.List _items = null;
/**
 * The "serv" setting with its dots removed; it prefixes only the .png names, so "a.b" gives
 * "abdesa1.png".
 */
String _kode = "";
int _i = 0;
String _fname = "";
String _url = "";
com.client.simping.rangedownloader._rangedownloadtracker _tracker = null;
boolean _success = false;
int step5;
int limit5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop; a return right after WaitFor
    // suspends the sub until resume is called again with the result.
    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 34;
// For the whole build, an exception jumps to state 33, which logs it and ends without touching the
// slider.
this.catchState = 33;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 33;
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize();
_kode = parent._mx._get(ba,"serv").replace(".","");
if (true) break;

case 4:
this.state = 31;
this.step5 = 1;
this.limit5 = (int) (4);
// The loop runs i from 1 to 4, with the test in state 35 and the increment in state 36.
_i = (int) (1) ;
this.state = 35;
if (true) break;

case 6:
this.state = 7;
_fname = _kode+"desa"+BA.NumberToString(_i)+".png";
if (true) break;

case 7:
this.state = 30;
if (File.Exists(parent._mx._dirsistem,_fname)) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 30;
_items.Add(parent.__c.createMap(new Object[] {(Object)("data"),(Object)(_fname),(Object)("image"),(Object)(parent.__c.LoadBitmap(parent._mx._dirsistem,_fname).getObject())}).getObject());
 if (true) break;

case 11:
this.state = 12;
_url = parent._starter._linkimage +_fname;
parent._downloader._initialize(ba);
_tracker = parent._downloader._createtracker();
// Suspends until the download finishes; its boolean result comes back as result[0] in state 37.
parent.__c.WaitFor("complete", ba, this, (Object)(parent._downloader._download(parent._mx._dirsistem,_fname,_url,_tracker)));
this.state = 37;
return;
case 37:
this.state = 12;
_success = (Boolean) result[0];
;
if (true) break;

case 12:
this.state = 29;
// Only a successful download of the .png is loaded; otherwise the name switches to an unprefixed
// .jpg such as "desa3.jpg".
if (_success==parent.__c.True) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 29;
_items.Add(parent.__c.createMap(new Object[] {(Object)("data"),(Object)(_fname),(Object)("image"),(Object)(parent.__c.LoadBitmap(parent._mx._dirsistem,_fname).getObject())}).getObject());
if (true) break;

case 16:
this.state = 17;
_fname = "desa"+BA.NumberToString(_i)+".jpg";
if (true) break;

case 17:
this.state = 28;
if (File.Exists(parent._mx._dirsistem,_fname)) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 28;
_items.Add(parent.__c.createMap(new Object[] {(Object)("data"),(Object)(_fname),(Object)("image"),(Object)(parent.__c.LoadBitmap(parent._mx._dirsistem,_fname).getObject())}).getObject());
 if (true) break;

case 21:
this.state = 22;
_url = parent._starter._linkimage +_fname;
parent._downloader._initialize(ba);
_tracker = parent._downloader._createtracker();
parent.__c.WaitFor("complete", ba, this, (Object)(parent._downloader._download(parent._mx._dirsistem,_fname,_url,_tracker)));
this.state = 38;
return;
case 38:
this.state = 22;
_success = (Boolean) result[0];
;
if (true) break;

case 22:
this.state = 27;
// After the .jpg download, the decision rests on whether the file exists, not on the success flag.
if (File.Exists(parent._mx._dirsistem,_fname)) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
_items.Add(parent.__c.createMap(new Object[] {(Object)("data"),(Object)(_fname),(Object)("image"),(Object)(parent.__c.LoadBitmap(parent._mx._dirsistem,_fname).getObject())}).getObject());
 if (true) break;

case 26:
this.state = 27;
// The item keeps the .jpg name under "data" while showing the placeholder, so every pass of the
// loop adds exactly one item.
_items.Add(parent.__c.createMap(new Object[] {(Object)("data"),(Object)(_fname),(Object)("image"),(Object)(parent.__c.LoadBitmap(File.getDirAssets(),"noimage.jpg").getObject())}).getObject());
 if (true) break;

case 27:
this.state = 28;
;
 if (true) break;

case 28:
this.state = 29;
;
 if (true) break;

case 29:
this.state = 30;
;
 if (true) break;

case 30:
this.state = 36;
;
 if (true) break;

case 31:
this.state = 34;
;
// A build that finishes therefore always sets _sld to 4; a LoadBitmap exception instead skips this
// step and leaves the old count.
parent._sld = _items.getSize();
parent._ximagesliderig1._setitems(_items);
 if (true) break;

case 33:
this.state = 34;
this.catchState = 0;
// The previous slider items and _sld are kept.
parent.__c.LogImpl("176742693",parent.__c.LastException(ba).getMessage(),0);
 if (true) break;

case 34:
this.state = -1;
this.catchState = 0;
;
if (true) break;

case 35:
this.state = 31;
// With step 1 this allows i = 1..4, then moves to state 31.
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 6;
if (true) break;

case 36:
this.state = 35;
_i = ((int)(0 + _i + step5)) ;
if (true) break;
}
        } catch (Exception e) {
            // catchState 0 means no handler is active, so the exception propagates; otherwise the
            // machine jumps to the handler state.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
}
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
public String  _b4xpage_appear() throws Exception{
return "";
}
/**
 * The layout must load first so the views exist. _updateslider returns at its first download wait,
 * so the list is filled while images load, and the timer is started last with a 4000 ms interval.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("frmP1B1",ba);
_sliders.Initialize();
_ximagesliderig1._setzoompanel(_root);
_updateslider();
_isicmburut();
_loadclvp1b1();
_timer1.Initialize(ba,"Timer1",(long) (4000));
_timer1.setEnabled(__c.True);
return "";
}
/**
 * Also resets _sld and _slds to 0, so the timer stays idle until a slider build completes.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_cmburut = new com.client.simping.b4xcombobox();
_pnhitam = new anywheresoftware.b4a.objects.PanelWrapper();
_item4 = new anywheresoftware.b4a.objects.LabelWrapper();
_item3 = new anywheresoftware.b4a.objects.LabelWrapper();
_item2 = new anywheresoftware.b4a.objects.LabelWrapper();
_item1 = new anywheresoftware.b4a.objects.LabelWrapper();
_item0 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_clvp1b1 = new b4a.example3.customlistview();
_ximagesliderig1 = new com.client.simping.ximagesliderig();
_sliders = new anywheresoftware.b4a.objects.collections.List();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_sld = 0;
_slds = 0;
_downloader = new com.client.simping.rangedownloader();
return "";
}
/**
 * Passes the clicked row's stored record to the P1B1A1 page through mx._myvalue, sets _myback to 1
 * and asks that page to refresh before showing it.
 */
public String  _clvp1b1_itemclick(int _index,Object _value) throws Exception{
com.client.simping.mx._myvalue = _clvp1b1._getvalue(_index);
com.client.simping.mx._myback = (int) (1);
_b4xpages._mainpage(ba)._pgp1b1a1._refresh = __c.True;
_b4xpages._showpage(ba,"P1B1A1");
return "";
}
/**
 * The list is cleared first so rows from the previous sort are not kept.
 */
public String  _cmburut_selectedindexchanged(int _index) throws Exception{
anywheresoftware.b4a.objects.collections.List _lagenda = null;
int _i = 0;
com.client.simping.b4xmainpage._dagenda _itemagenda = null;
_clvp1b1._clear();
_lagenda = new anywheresoftware.b4a.objects.collections.List();
_lagenda = com.client.simping.nx._loadagenda(ba,_index);
if (_lagenda.getSize()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_lagenda.getSize()-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5)) ) {
_itemagenda = (com.client.simping.b4xmainpage._dagenda)(_lagenda.Get(_i));
// Each row's panel comes from _itemagenda, and the record is stored as the row value that the item
// click reads back.
_clvp1b1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _itemagenda(_itemagenda).getObject())),(Object)(_itemagenda));
 }
};
 };
_clvp1b1._refresh();
return "";
}
/**
 * Empty handler for the event name that UpdateSlider waits on.
 */
public void  _complete(boolean _success) throws Exception{
}
/**
 * Returns at the first wait; the image is set later.
 */
public void  _downloadandsetimage(anywheresoftware.b4a.objects.B4XViewWrapper _imageview,String _nfile) throws Exception{
ResumableSub_DownloadAndSetImage rsub = new ResumableSub_DownloadAndSetImage(this,_imageview,_nfile);
rsub.resume(ba, null);
}
// Downloads a thumbnail into the cache and shows it; noimage.jpg is shown when it fails.
public static class ResumableSub_DownloadAndSetImage extends BA.ResumableSub {
public ResumableSub_DownloadAndSetImage(com.client.simping.p1b1 parent,anywheresoftware.b4a.objects.B4XViewWrapper _imageview,String _nfile) {
this.parent = parent;
this._imageview = _imageview;
this._nfile = _nfile;
}
com.client.simping.p1b1 parent;
anywheresoftware.b4a.objects.B4XViewWrapper _imageview;
String _nfile;
String _link = "";
com.client.simping.httpjob _j = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_link = parent._starter._linkthumb +_nfile;
_j = new com.client.simping.httpjob();
// The page is passed as the job's target, and the download is awaited below under the "jobdone"
// event.
_j._initialize(ba,"",parent);
_j._download(_link);
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 19;
return;
case 19:
this.state = 1;
_j = (com.client.simping.httpjob) result[0];
;
if (true) break;

case 1:
this.state = 18;
// The body is saved only when the job succeeded and the name resolves inside the cache folder;
// otherwise the placeholder is shown in state 17.
if (_j._success && parent._isincachefolder(_nfile)) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
// A body that is no image, or a failed write, lands in state 17.
this.catchState = 17;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_j._getbitmap().getObject())));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opened with append false, so an existing cached file is overwritten.
_out = File.OpenOutput(parent._mx._dircache,_nfile,false);
// The raw response bytes are written, not a re-encoded bitmap.
File.Copy2(_j._getinputstream().getObject(),_out.getObject());
_out.Close();
this.catchState = 0;
 if (true) break;

case 4:
this.state = 15;
if (File.Exists(parent._mx._dircache,_nfile)) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// When the view's grandparent is no longer initialized, the placeholder is set instead of the
// cached file.
if (_imageview.getParent().getParent().IsInitialized()) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmap(parent._mx._dircache,_nfile);
_imageview.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 if (true) break;

case 11:
this.state = 12;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmap(File.getDirAssets(),"noimage.jpg");
_imageview.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 if (true) break;

case 12:
this.state = 15;
;
 if (true) break;

case 14:
this.state = 15;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmap(File.getDirAssets(),"noimage.jpg");
_imageview.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
// Closes a stream left open when the copy failed partway.
if (_out != null && _out.IsInitialized()) _out.Close();
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmap(File.getDirAssets(),"noimage.jpg");
_imageview.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 if (true) break;

case 18:
this.state = -1;
;
// State 18 is reached by every path that does not throw, so the job is released after both success
// and fallback.
_j._release();
if (true) break;
}
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
}
}
}
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
public String  _isicmburut() throws Exception{
anywheresoftware.b4a.objects.collections.List _alist = null;
_alist = new anywheresoftware.b4a.objects.collections.List();
// The two fixed entries map to indexes 0 and 1.
_alist.Initialize2(__c.ArrayToList(new String[]{"Agenda terbaru","Agenda terdekat"}));
_cmburut._setitems(_alist);
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _itemagenda(com.client.simping.b4xmainpage._dagenda _agenda) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
String _fname = "";
String[] _parts = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_xui.CreatePanel(ba,"").getObject())));
// Sizes the new panel to _pnhitam with a 300 ms layout animation.
_p.SetLayoutAnimated((int) (300),(int) (0),(int) (0),_pnhitam.getWidth(),_pnhitam.getHeight());
_p.LoadLayout("P1B1Item",ba);
// This sets the date format for all later DateTime formatting, not just this row.
DateTime.setDateFormat("dd MMM yyyy");
_fname = _agenda.url;
_item1.setText(BA.ObjectToCharSequence(_agenda.judul));
_item2.setText(BA.ObjectToCharSequence(_agenda.jam));
_item3.setText(BA.ObjectToCharSequence(_agenda.tgl));
_item4.setText(BA.ObjectToCharSequence(_agenda.tempat));
// The url field holds file names separated by "#"; the first non-empty one is used.
_parts = __c.Regex.Split("#",_agenda.url);
// If the first piece is empty, the second is used; for example "#b.jpg" splits into "" and
// "b.jpg", which gives "b.jpg".
if (__c.Not((_parts[0].equals("")))) { 
_fname = _parts[0];
 }else {
_fname = _parts[1];
 };
// A cached file is shown at once; otherwise the row is returned right away and its image is filled
// in when the download ends.
if (_isincachefolder(_fname) && __c.File.Exists(_mx._dircache ,_fname)) { 
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = _xui.LoadBitmap(_mx._dircache ,_fname);
_item0.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 }else {
_downloadandsetimage(_item0,_fname);
 };
return _p;
}
public void  _jobdone(com.client.simping.httpjob _job) throws Exception{
}
/**
 * Canonical paths resolve ".." and links, and a name passes only if its resolved path lies below
 * the cache folder; "a/../b.jpg" passes as cache/b.jpg, while "../x.jpg" fails.
 */
private boolean _isincachefolder(String _name) throws Exception{
java.io.File _base = new java.io.File(_mx._dircache).getCanonicalFile();
java.io.File _target = new java.io.File(_base, _name).getCanonicalFile();
return _target.getPath().startsWith(_base.getPath() + java.io.File.separator);
}
/**
 * Goes back to MainPage and removes the pages opened before it.
 */
public String  _lbback_click() throws Exception{
_b4xpages._showpageandremovepreviouspages(ba,"MainPage");
return "";
}
/**
 * Loads with sort index 0, like the first combo choice, but without clearing the list first.
 */
public String  _loadclvp1b1() throws Exception{
anywheresoftware.b4a.objects.collections.List _lagenda = null;
int _i = 0;
com.client.simping.b4xmainpage._dagenda _itemagenda = null;
_lagenda = new anywheresoftware.b4a.objects.collections.List();
_lagenda = com.client.simping.nx._loadagenda(ba,(int) (0));
if (_lagenda.getSize()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_lagenda.getSize()-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5)) ) {
_itemagenda = (com.client.simping.b4xmainpage._dagenda)(_lagenda.Get(_i));
_clvp1b1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _itemagenda(_itemagenda).getObject())),(Object)(_itemagenda));
 }
};
 };
_clvp1b1._refresh();
return "";
}
// Shows the next slide; reloads the slider after the last slide or when "infodesa" is flagged "update".
public String  _timer1_tick() throws Exception{
// The flag is cleared at once so a flagged update reloads only once, and _slds is reset.
if ((com.client.simping.mx._get(ba,"infodesa")).equals("update")) { 
com.client.simping.mx._put(ba,"infodesa","");
_slds = (int) (0);
_updateslider();
 }else {
// With _sld at 4, ticks at _slds 0, 1 and 2 advance the slider, and the tick at 3 reloads it, so a
// rebuild happens every fourth tick (16 seconds).
if (_sld>0) { 
if (_slds<_sld-1) { 
_ximagesliderig1._shownext();
_slds = (int) (_slds+1);
 }else {
_slds = (int) (0);
_updateslider();
 };
 };
 };
return "";
}
/**
 * Returns at the build's first download wait; the new items reach the slider only when the build
 * finishes.
 */
public void  _updateslider() throws Exception{
ResumableSub_UpdateSlider rsub = new ResumableSub_UpdateSlider(this);
rsub.resume(ba, null);
}
}
