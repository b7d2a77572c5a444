/*
 * A B4XPages page that shows the files attached to one record: text labels filled from the record
 * held in _mx._myvalue, a horizontal list of thumbnails, and a zoom view of the selected image
 * that can be shared through a file provider. _b4xpage_created loads the layout. _loadimage fills
 * the list and zooms the first entry; it runs on appear while _refresh is set. Clicking a list
 * item calls _addzoom. Files that are not on disk are fetched over HTTP by three resumable subs,
 * which wait for the job, write the response into _mx._dikirim or _mx._dircache and then update
 * the views. A file name is checked with _isinfolder before it is listed or written.
 */
package com.client.simping;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the runtime can route the page-created event through callSub.
 */
public class p1b1a1 extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public p1b1a1() {}
    
    public Common __c = null;
    /**
     * Static, so all instances share one sub table; it is filled on the first initialization only.
     */
    static private HashMap<String, Method> htSubs;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public fileprovider _provider = null;
    public IME _ime = null;
    /**
     * _b4xpage_appear reloads the list only while this is true and then clears it.
     */
    public boolean _refresh = false;
    /**
     * Its _tag holds the name of the file on display, or "" when the placeholder is shown;
     * _btnshare_click reads it.
     */
    public zoomimageview _imzoom = null;
    public customlistview _customlistview1 = null;
    public LabelWrapper _lbtempat = null;
    public LabelWrapper _lbjudul = null;
    public LabelWrapper _lbpengirim = null;
    public LabelWrapper _lbtgl = null;
    public LabelWrapper _label1 = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _pnzoom = null;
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
     * The null check keeps an existing BA when the page is initialized again, so the runtime state
     * is built once per instance.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.client.simping.p1b1a1");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
	            htSubs = ba.htSubs;
            }
            
        }
        // Both branches end in _class_globals, which creates the wrapper objects for every view
        // and helper field.
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", p1b1a1.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 @Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// The sender is stored first so that code run for this event can read it.
		BA.senderHolder.set(sender);
		// Only this event is dispatched directly; any other name returns SubNotFound.
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
			return _b4xpage_created((B4XViewWrapper) args[0]);
		return BA.SubDelegator.SubNotFound;
	}

/**
 * Shows a file from _mx._dikirim in the zoom view, rotating it first if it is landscape. For
 * example, a 1200×800 bitmap is turned 90 degrees. If the file is absent, the download sub shows
 * it later.
 */
public String  _addzoom(String _fname) throws Exception{
B4XViewWrapper.B4XBitmapWrapper _bm = null;
if (Common.File.Exists(_mx._dikirim,_fname)) { 
_bm = _xui.LoadBitmap(_mx._dikirim,_fname);
// landscape images are rotated to portrait
if ((int) _bm.getHeight()<(int) _bm.getWidth()) { 
_bm = _bm.Rotate((int) (90));};
_imzoom._setbitmap(_bm);
_imzoom._tag = (Object)(_fname);
 }else {
// The image appears asynchronously once the download finishes.
_downloadmedia(_fname);
 };
return "";
}
public String  _b4xpage_appear() throws Exception{
if (_refresh) { 
_loadimage();
_refresh = __c.False;
 };
return "";
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("frmP1B1A1",ba);
_provider._initialize(ba);
_ime.Initialize("IME");
// Sizes the zoom view to its host panel so bitmaps set later fit it.
_imzoom._base_resize(_pnzoom.getWidth(),_pnzoom.getHeight());
return "";
}
/**
 * Opens the zoomed file in another app. Nothing happens when the tag is empty, which covers both a
 * fresh page and the placeholder image.
 */
public String  _btnshare_click() throws Exception{
String _fname = "";
IntentWrapper _in = null;
_fname = BA.ObjectToString(_imzoom._tag);
if (__c.Not(_fname.equals(""))) { 
if (__c.File.Exists(_mx._dikirim,_fname)) { 
// The provider builds the URI from its shared folder using only the name, so the file must be
// copied there before the intent is filled.
__c.File.Copy(_mx._dikirim,_fname,_provider._sharedfolder,_fname);
_in = new IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"");
_provider._setfileuriasintentdata(_in,_fname);
_in.SetType("image/*");
__c.StartActivity(ba,_in.getObject());
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("file tidak ditemukan"),__c.False);
 };
 };
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_provider = new fileprovider();
_ime = new IME();
_refresh = false;
_imzoom = new zoomimageview();
_customlistview1 = new customlistview();
_lbtempat = new LabelWrapper();
_lbjudul = new LabelWrapper();
_lbpengirim = new LabelWrapper();
_lbtgl = new LabelWrapper();
_label1 = new LabelWrapper();
_panel1 = new PanelWrapper();
_pnzoom = new PanelWrapper();
return "";
}
/**
 * Builds one list cell. Non-PDF files get a cached thumbnail or an asynchronous thumbnail fetch.
 * PDFs get a fixed icon, which depends on whether the full file is in _mx._dikirim.
 */
public B4XViewWrapper  _createlistitem(String _fname,int _width,int _height) throws Exception{
B4XViewWrapper _p = null;
ImageViewWrapper _img = null;
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("ClvHorizontalItem",ba);
// The ImageView is the first child of the first child of the loaded item layout.
_img = (ImageViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_p.GetView((int) (0)).GetView((int) (0)).getObject())));
// The segment after the first dot is compared, so "scan.pdf" gives "pdf".
if (__c.Not(__c.Regex.Split("\\.",_fname)[(int) (1)].equals("pdf"))) { 
if (__c.File.Exists(_mx._dircache,_fname)) { 
_img.setBitmap((Bitmap)(_xui.LoadBitmap(_mx._dircache,_fname).getObject()));
 }else {
_getthumb((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(_img.getObject())),_fname);
 };
 }else {
if (__c.File.Exists(_mx._dikirim,_fname)) { 
_img.setBitmap((Bitmap)(_xui.LoadBitmap(__c.File.getDirAssets(),"mypdf.jpg").getObject()));
 }else {
// _getmedia returns as soon as it starts waiting for the job, so the check below normally runs
// before the download finishes.
_getmedia(_fname);
if (__c.File.Exists(_mx._dikirim,_fname)) { 
_img.setBitmap((Bitmap)(_xui.LoadBitmap(__c.File.getDirAssets(),"mypdf.jpg").getObject()));
 }else {
_img.setBitmap((Bitmap)(_xui.LoadBitmap(__c.File.getDirAssets(),"nopdf.jpg").getObject()));
 };
 };
 };
return _p;
}
public String  _customlistview1_itemclick(int _index,Object _value) throws Exception{
// The value stored with each item is its file name.
_addzoom(BA.ObjectToString(_customlistview1._getvalue(_index)));
return "";
}
/**
 * Each call starts an independent sub and returns when that sub first waits.
 */
public void  _downloadmedia(String _fname) throws Exception{
new ResumableSub_DownloadMedia(this,_fname).resume(ba, null);
}
public void  _getmedia(String _fname) throws Exception{
new ResumableSub_GetMedia(this,_fname).resume(ba, null);
}
public void  _getthumb(B4XViewWrapper _imview,String _fname) throws Exception{
new ResumableSub_GetThumb(this,_imview,_fname).resume(ba, null);
}
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
/**
 * _mx._myback equal to 1 returns to "P1B1"; any other value returns to "MainPage". In both cases
 * the previous pages are removed.
 */
public String  _lbback_click() throws Exception{
if (_mx._myback==1) { 
_b4xpages._showpageandremovepreviouspages(ba,"P1B1");
 }else {
_b4xpages._showpageandremovepreviouspages(ba,"MainPage");
 };
return "";
}
public String  _loadimage() throws Exception{
b4xmainpage._dagenda _d = null;
String[] _a = null;
int _i = 0;
String _fname = "";
_customlistview1._clear();
_d = new b4xmainpage._dagenda();
_d.Initialize();
// The freshly initialized record is replaced by the one in _mx._myvalue, cast to the same type.
_d = (b4xmainpage._dagenda)(_mx._myvalue);
_lbjudul.setText(BA.ObjectToCharSequence(_d.judul));
_lbtgl.setText(BA.ObjectToCharSequence(_d.tgl+" "+_d.jam));
_lbtempat.setText(BA.ObjectToCharSequence(_d.tempat));
_lbpengirim.setText(BA.ObjectToCharSequence(_d.pengirim));
// file names are separated by '#'
_a = __c.Regex.Split("#",_d.url);
{
final int step14 = 1;
final int limit14 = (int) (_a.length-1);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
// Empty segments from leading, trailing or doubled '#' are skipped. So are names that resolve
// outside either the download folder or the cache folder.
if (__c.Not(_a[_i].equals("")) && _isinfolder(_mx._dikirim,_a[_i]) && _isinfolder(_mx._dircache,_a[_i])) { 
_fname = _a[_i];
// Each cell is 100×110 dip, and the file name is stored as the item value.
_customlistview1._add(_createlistitem(_fname,__c.DipToCurrent((int) (100)),__c.DipToCurrent((int) (110))),_fname);
// Only index 0 is zoomed, so if the first name is skipped, nothing is zoomed on load.
if (_i==0) { 
_addzoom(_fname);};
 };
 }
};
return "";
}
public void  _jobdone(httpjob _h) throws Exception{
}
/**
 * Resolves the directory and the joined path canonically, so "." and ".." segments and symlinks
 * are applied before comparing. For example, base "/d/a" with "../b.jpg" gives "/d/b.jpg", which
 * is rejected.
 */
private boolean _isinfolder(String _dir,String _fname) throws java.io.IOException{
java.io.File _base = new java.io.File(_dir).getCanonicalFile();
java.io.File _target = new java.io.File(_base,_fname).getCanonicalFile();
String _prefix = _base.getPath();
// The trailing separator keeps a sibling such as "/d/ab" from matching "/d/a". It also makes the
// base directory itself, from the name "" or ".", return false.
if (!_prefix.endsWith(java.io.File.separator)) {
_prefix = _prefix+java.io.File.separator;};
return _target.getPath().startsWith(_prefix);
}

// downloads the full image into mx.dikirim and shows it in the zoom view
public static class ResumableSub_DownloadMedia extends BA.ResumableSub {
public ResumableSub_DownloadMedia(p1b1a1 parent,String _fname) {
this.parent = parent;
this._fname = _fname;
}
p1b1a1 parent;
String _fname;
String _link = "";
httpjob _h = null;
File.OutputStreamWrapper _out = null;
B4XViewWrapper.B4XBitmapWrapper _bmp = null;
int _hview = 0;
int _wview = 0;

/**
 * A state machine. Each case sets the next state and loops. The method returns at the wait and is
 * resumed with the finished job in result[0].
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_link = parent._starter._linkimage+_fname;
_h = new httpjob();
_h._initialize(ba,"H",parent);
_h._download(_link);
// The sub waits for the "jobdone" event whose sender is this job.
Common.WaitFor("jobdone", ba, this, (Object)(_h));
this.state = 19;
return;
case 19:
this.state = 1;
this._h = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
// A failed job writes nothing, so state 4 shows the placeholder unless the file is already there.
if (_h._success) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
// The response is written only if the name stays inside the download folder. Otherwise the file
// check below fails and the placeholder is shown.
if (parent._isinfolder(parent._mx._dikirim,_fname)) {
_out = new File.OutputStreamWrapper();
_out = parent.__c.File.OpenOutput(parent._mx._dikirim,_fname,parent.__c.False);
parent.__c.File.Copy2((java.io.InputStream)(_h._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
}
if (true) break;

case 4:
this.state = 17;
// Decides on the file on disk rather than on the job result, so a file that already existed is
// still shown after a failed download.
if (parent._isinfolder(parent._mx._dikirim,_fname) && parent.__c.File.Exists(parent._mx._dikirim,_fname)) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
_bmp = parent._xui.LoadBitmap(parent._mx._dikirim,_fname);
_hview = (int) (0);
_wview = (int) (0);
_hview = (int) (_bmp.getHeight());
_wview = (int) (_bmp.getWidth());
 if (true) break;

case 7:
this.state = 10;
// Portrait images go straight to state 10; landscape ones pass through the rotation in state 9.
if (_hview<_wview) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_bmp = _bmp.Rotate((int) (90));
 if (true) break;

case 10:
this.state = 17;
parent._imzoom._setbitmap(_bmp);
parent._imzoom._tag = (Object)(_fname);
 if (true) break;

case 12:
this.state = 13;
_bmp = parent._xui.LoadBitmap(parent.__c.File.getDirAssets(),"noimage.jpg");
_hview = (int) (0);
_wview = (int) (0);
_hview = (int) (_bmp.getHeight());
_wview = (int) (_bmp.getWidth());
 if (true) break;

case 13:
this.state = 16;
if (_hview<_wview) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_bmp = _bmp.Rotate((int) (90));
 if (true) break;

case 16:
this.state = 17;
parent._imzoom._setbitmap(_bmp);
// An empty tag makes the share button do nothing for the placeholder.
parent._imzoom._tag = (Object)("");
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

// Every path ends here, so the job is released once whether the download succeeded or not.
case 18:
this.state = -1;
_h._release();
if (true) break;

            }
        }
    }
}

// downloads a file into mx.dikirim
public static class ResumableSub_GetMedia extends BA.ResumableSub {
public ResumableSub_GetMedia(p1b1a1 parent,String _fname) {
this.parent = parent;
this._fname = _fname;
}
p1b1a1 parent;
String _fname;
String _link = "";
httpjob _h = null;
File.OutputStreamWrapper _out = null;

/**
 * Same download and write steps as ResumableSub_DownloadMedia, but it touches no view. A failed or
 * rejected job leaves the folder unchanged.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_link = parent._starter._linkimage+_fname;
_h = new httpjob();
_h._initialize(ba,"H",parent);
_h._download(_link);
Common.WaitFor("jobdone", ba, this, (Object)(_h));
this.state = 5;
return;
case 5:
this.state = 1;
this._h = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_h._success) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
if (parent._isinfolder(parent._mx._dikirim,_fname)) {
_out = new File.OutputStreamWrapper();
_out = parent.__c.File.OpenOutput(parent._mx._dikirim,_fname,parent.__c.False);
parent.__c.File.Copy2((java.io.InputStream)(_h._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
}
 if (true) break;

case 4:
this.state = -1;
_h._release();
if (true) break;

            }
        }
    }
}

// downloads a thumbnail into mx.dircache and sets it on the given view
public static class ResumableSub_GetThumb extends BA.ResumableSub {
public ResumableSub_GetThumb(p1b1a1 parent,B4XViewWrapper _imview,String _fname) {
this.parent = parent;
this._imview = _imview;
this._fname = _fname;
}
p1b1a1 parent;
B4XViewWrapper _imview;
String _fname;
String _link = "";
httpjob _h = null;
File.OutputStreamWrapper _out = null;
String[] _st = null;
B4XViewWrapper.B4XBitmapWrapper _bmp = null;

/**
 * Exceptions inside the try region move the machine to catchState and record the exception. When
 * catchState is 0, the exception propagates to the caller.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_link = parent._starter._linkthumb+_fname;
_h = new httpjob();
_h._initialize(ba,"H",parent);
_h._download(_link);
Common.WaitFor("jobdone", ba, this, (Object)(_h));
this.state = 19;
return;
case 19:
this.state = 1;
this._h = (httpjob) result[0];
if (true) break;

case 1:
this.state = 18;
if (_h._success) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
_out = new File.OutputStreamWrapper();
// This check runs before catchState is set to 14, so an out-of-folder name ends the sub with an
// exception instead of showing the placeholder.
if (!parent._isinfolder(parent._mx._dircache,_fname)) {
throw new java.io.IOException("invalid file name: "+_fname);}
_out = parent.__c.File.OpenOutput(parent._mx._dircache,_fname,parent.__c.False);
parent.__c.File.Copy2((java.io.InputStream)(_h._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
if (true) break;

case 4:
this.state = 15;
// From here to state 12, any exception jumps to state 14, for example a name with no dot, where
// index 1 does not exist.
this.catchState = 14;
this.state = 6;
_st = parent.__c.Regex.Split("\\.",_fname);
if (true) break;

case 6:
this.state = 12;
if ((_st[(int) (1)]).equals("pdf")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_bmp = parent._xui.LoadBitmap(parent.__c.File.getDirAssets(),"mypdf.jpg");
_imview.SetBitmap(_bmp.getObject());
 if (true) break;

case 11:
this.state = 12;
// Decodes the bitmap from the job response, scaled to the view's current size with the aspect
// ratio kept, rather than reading back the cached file.
_bmp = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap) _h._getbitmapresize(_imview.getWidth(),_imview.getHeight(),parent.__c.True).getObject());
_imview.SetBitmap(_bmp.getObject());
 if (true) break;

case 12:
this.state = 15;
 if (true) break;

// Error path: shows the placeholder and clears catchState so that later exceptions propagate.
case 14:
this.state = 15;
this.catchState = 0;
_bmp = parent._xui.LoadBitmap(parent.__c.File.getDirAssets(),"noimage.jpg");
_imview.SetBitmap(_bmp.getObject());
 if (true) break;

case 15:
this.state = 18;
this.catchState = 0;
 if (true) break;

// A failed download shows the placeholder and writes nothing to the cache.
case 17:
this.state = 18;
_bmp = parent._xui.LoadBitmap(parent.__c.File.getDirAssets(),"noimage.jpg");
_imview.SetBitmap(_bmp.getObject());
 if (true) break;

case 18:
this.state = -1;
_h._release();
if (true) break;
 } 
       }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                // Resumes the loop at the catch state instead of leaving the method.
                state = catchState;
                ba.setLastException(e);
            }
        }
    }
}
}
}
