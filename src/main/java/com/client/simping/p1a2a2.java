/*
 * Runs a review screen for one submitted news item, built as a B4XPages page. After creation,
 * ClearFrorm reads the item chosen elsewhere (the _dlayanan object in _mx._myvalue) from the local
 * SQL table layanan. It fills the labels, the body text box and a horizontal list of attachment
 * names, and keeps the parsed content in _mberita. The send button reads the combo box and then
 * publishes, rejects or only shows a toast. Publish and reject go through _simpanlayanan, and
 * publish also goes through _publishberita. The preview button, list taps, GetMedia and GetThumb
 * work from that same shared state.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the runtime can reach this page's event subs by name through callSub.
 */
public class p1a2a2 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static cache of this class's sub methods, shared by every instance; the first instance to
     * initialize fills it from loadHtSubs and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
 
    /**
     * Builds the BA context only once per instance and then runs _class_globals, either by
     * reflection in shell mode or as a raised event, so every view and map field starts as a fresh
     * wrapper.
     */
    private void innerInitialize(BA ba2) throws Exception {
        if (ba == null) {
            ba = new BA(ba2, this, htSubs, "com.client.simping.p1a2a2");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
            getClass().getMethod("_class_globals", p1a2a2.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is stored before dispatch so the called sub can read it.
        BA.senderHolder.set(sender);
        // Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
            return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
        return BA.SubDelegator.SubNotFound;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public b4a.example3.customlistview _customlistview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbjenis = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbjudul = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbpengirim = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbtgl = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbjenis1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtisiberita = null;
public com.client.simping.b4xcombobox _cbstatus = null;
/**
 * The item being reviewed: ClearFrorm replaces it with the parsed stored content, the send button
 * edits and saves it, and preview reads its fields.
 */
public anywheresoftware.b4a.objects.collections.Map _mberita = null;
/**
 * When true, the next B4XPage_Appear reloads the form; it is cleared after creation and after each
 * reload.
 */
public boolean _refresh = false;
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
public String  _b4xpage_appear() throws Exception{
if (_refresh) { 
_clearfrorm();
_refresh = anywheresoftware.b4a.keywords.Common.False;};
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.objects.collections.List _ll = null;
_root = _root1;
// frmSV must load first because it creates _sv1, whose inner panel then receives frmP1A2A2; the
// panel height is copied so the whole form can scroll.
_root.LoadLayout("frmSV",ba);
_sv1.getPanel().LoadLayout("frmP1A2A2",ba);
_sv1.getPanel().setHeight(_panel1.getHeight());
// The formats are set before _clearfrorm, which uses DateTime.Date and DateTime.Time to build the
// timestamp label.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMMM yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
// ClearFrorm returns at its first WaitFor, so the combo items below are set before the query
// result has arrived.
_clearfrorm();
// status choices shown in the combo box
_ll = new anywheresoftware.b4a.objects.collections.List();
_ll.Initialize();
_ll.Add((Object)("Tinjau Berita"));
_ll.Add((Object)("Publish Berita"));
_ll.Add((Object)("Hapus Berita"));
_cbstatus._setitems(_ll);
_refresh = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public String  _btnkirim_click() throws Exception{
String _sts = "";
String _s = "";
int _strcount = 0;
int _i = 0;
String _links = "";
// The first choice only shows a toast, "Publish Berita" publishes, and any other selection (here
// "Hapus Berita") stores the status "ditolak".
_sts = _cbstatus._getselecteditem();
if (_sts.equals("Tinjau Berita")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Belum ada perubaahan status"),anywheresoftware.b4a.keywords.Common.False);
 }else if(_sts.equals("Publish Berita")) { 
_s = "";
_s = BA.ObjectToString(_mberita.Get((Object)("penulis")));
// Appends the current user to the writer, for example "w" with user "u" gives "w-u".
_s = _s+"-"+_mx._get(ba,"user");
_mberita.Put((Object)("penulis"),(Object)(_s));
// Line breaks become HTML breaks, for example "a\nb" becomes "a<br>b".
_s = _txtisiberita.getText().replace("\n","<br>");
_mberita.Put((Object)("isi"),(Object)(_s));
_mberita.Put((Object)("status"),(Object)("selesei"));
_strcount = 0;
_i = 0;
// Last list index: with no items it is -1, so the loop below does not run and the url stays "".
_strcount = _customlistview1._getsize()-1;
_links = "";
// join up to four attached file names with '#'
{
final int step177 = 1;
final int limit177 = _strcount;
_i = (int) (0) ;
// With items a, b and c the result is "a#b#c"; only indices 0 to 3 are joined, so a fifth item or
// later is left out.
for (;(step177 > 0 && _i <= limit177) || (step177 < 0 && _i >= limit177) ;_i = ((int)(0 + _i + step177))  ) {
if (_i==0) { 
_links = BA.ObjectToString(_customlistview1._getvalue(0));
 }else if(_i==1) { 
_links = _links+"#"+BA.ObjectToString(_customlistview1._getvalue(1));
 }else if(_i==2) { 
_links = _links+"#"+BA.ObjectToString(_customlistview1._getvalue(2));
 }else if(_i==3) { 
_links = _links+"#"+BA.ObjectToString(_customlistview1._getvalue(3));
 };
 }
};
_mberita.Put((Object)("url"),(Object)(_links));
// _simpanlayanan runs first and already navigates back to P1A1; _publishberita then adds serv and
// idx to the same map and inserts it.
_simpanlayanan(_mberita);
_publishberita();
 }else {
_mberita.Put((Object)("status"),(Object)("ditolak"));
_simpanlayanan(_mberita);
 };
return "";
}
/**
 * Builds a _dberita from the shared record and the current map and hands it to the PgBerita page;
 * the body comes straight from the text box, without the <br> conversion.
 */
public String  _btnpreview_click() throws Exception{
com.client.simping.p1a1._dlayanan _ag = null;
com.client.simping.b4xmainpage._dberita _ber = null;
int _strcount = 0;
int _i = 0;
String _links = "";
com.client.simping.pgberita _page1 = null;
_ag = new com.client.simping.p1a1._dlayanan();
_ag.Initialize();
// The fresh object is replaced by the shared value; the cast throws ClassCastException if
// _mx._myvalue holds another type.
_ag = (com.client.simping.p1a1._dlayanan)(_mx._myvalue);
_ber = new com.client.simping.b4xmainpage._dberita();
_ber.Initialize();
_ber.idx = _ag.idx;
_ber.isi = _txtisiberita.getText();
_ber.judul = BA.ObjectToString(_mberita.Get((Object)("judul")));
_ber.penerbit = BA.ObjectToString(_mberita.Get((Object)("penerbit")));
_ber.penulis = BA.ObjectToString(_mberita.Get((Object)("penulis")));
_ber.tgl = BA.ObjectToString(_mberita.Get((Object)("tgl")));
_strcount = 0;
_i = 0;
_strcount = _customlistview1._getsize()-1;
_links = "";
{
final int step180 = 1;
final int limit180 = _strcount;
_i = (int) (0) ;
for (;(step180 > 0 && _i <= limit180) || (step180 < 0 && _i >= limit180) ;_i = ((int)(0 + _i + step180))  ) {
if (_i==0) { 
_links = BA.ObjectToString(_customlistview1._getvalue(0));};
if (_i==1) { 
_links = _links+"#"+BA.ObjectToString(_customlistview1._getvalue(1));};
if (_i==2) { 
_links = _links+"#"+BA.ObjectToString(_customlistview1._getvalue(2));};
if (_i==3) { 
_links = _links+"#"+BA.ObjectToString(_customlistview1._getvalue(3));};
 }
};
_ber.url = BA.ObjectToString(_mberita.Get((Object)("url")));
// The PgBerita fields are set before _showpage so the page sees them when it appears.
_page1 = _b4xpages._mainpage(ba)._pgber1ta;
_page1._valberita = _ber;
_page1._refresh = BA.NumberToString(1);
_page1._myback = (int) (1);
_b4xpages._showpage(ba,"PgBerita");
return "";
}
/**
 * Resets every view wrapper and the map to new, uninitialized objects; the views are bound when
 * the layouts load.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_customlistview1 = new b4a.example3.customlistview();
_lbjenis = new anywheresoftware.b4a.objects.LabelWrapper();
_lbjudul = new anywheresoftware.b4a.objects.LabelWrapper();
_lbpengirim = new anywheresoftware.b4a.objects.LabelWrapper();
_lbtgl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbjenis1 = new anywheresoftware.b4a.objects.LabelWrapper();
_txtisiberita = new anywheresoftware.b4a.objects.EditTextWrapper();
_cbstatus = new com.client.simping.b4xcombobox();
_mberita = new anywheresoftware.b4a.objects.collections.Map();
_refresh = false;
return "";
}
/**
 * Starts the resumable sub, which runs until its first WaitFor and then returns here.
 */
public void  _clearfrorm() throws Exception{
ResumableSub_ClearFrorm rsub = new ResumableSub_ClearFrorm(this);
rsub.resume(ba, null);
}
/**
 * State machine for the async form reload: each resume call runs cases until a WaitFor returns,
 * and the runtime calls resume again with the event's result array. Locals are fields so they
 * survive between those calls.
 */
public static class ResumableSub_ClearFrorm extends BA.ResumableSub {
public ResumableSub_ClearFrorm(com.client.simping.p1a2a2 parent) {
this.parent = parent;
}
com.client.simping.p1a2a2 parent;
int limit20;
int step20;
com.client.simping.p1a1._dlayanan _ag = null;
String _idx = "";
Object _queryfilter = null;
boolean _success = false;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _isi = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
String _url = "";
String[] _st = null;
int _i = 0;
String _fname = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ag = new com.client.simping.p1a1._dlayanan();
_ag.Initialize();
_ag = (com.client.simping.p1a1._dlayanan)(parent._mx._myvalue);
parent._lbjenis1.setText(BA.ObjectToCharSequence("Admin Berita"));
parent._lbjudul.setText(BA.ObjectToCharSequence(_ag.judul));
parent._lbpengirim.setText(BA.ObjectToCharSequence(_ag.pengirim));
// The ticks stored as a string in tik are parsed to a long and shown as the date, a space and the
// time, using the formats set in _b4xpage_created.
parent._lbtgl.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(_ag.tik)))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time((long)(Double.parseDouble(_ag.tik)))));
// Clearing first stops attachments from an earlier item from piling up in the list.
parent._customlistview1._clear();
_idx = _ag.idx;
// load the stored content of the selected item, then wait for the query result
_queryfilter = parent._main._sql1.ExecQueryAsync(ba,"SQL","SELECT isi FROM layanan WHERE idx = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idx)}));
anywheresoftware.b4a.keywords.Common.WaitFor("sql_querycomplete", ba, this, _queryfilter);
this.state = 13;
return;
case 13:
this.state = 1;
// For sql_querycomplete, result[0] holds the success flag and result[1] the result set.
_success = (Boolean) result[0];
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) result[1];
if (true) break;

case 1:
//if
this.state = 12;
// On failure the row loop is skipped and the sub goes straight to the closing state 12.
if (_success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//do while
this.state = 11;
// Each row goes through state 6, the for loop and state 10, then back here, so with several rows
// their attachments all add up and the last row's map is kept.
if (_rs.NextRow()) {
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
_isi = _rs.GetString("isi");
_m = new anywheresoftware.b4a.objects.collections.Map();
// The stored isi column is turned back into a map holding penerbit, isi, url and the other keys
// read below.
_m = parent._mx._string2map(ba,_isi);
parent._lbjenis.setText(BA.ObjectToCharSequence("Warta dari "+BA.ObjectToString(_m.Get((Object)("penerbit")))));
parent._txtisiberita.setText(BA.ObjectToCharSequence(_m.Get((Object)("isi"))));
_url = BA.ObjectToString(_m.Get((Object)("url")));
// This is the inverse of the '#' join in _btnkirim_click: "a.jpg#b.pdf" gives two list items, ""
// gives none.
_st = _url.equals("") ? new String[0] : anywheresoftware.b4a.keywords.Common.Regex.Split("#",_url);
if (true) break;

case 7:
//for
this.state = 10;
this.step20 = 1;
// limit20 is length minus 1, so an empty array gives -1 and the loop body never runs.
this.limit20 = (int) (_st.length-1);
_i = (int) (0) ;
this.state = 14;
if (true) break;

case 14:
this.state = 10;
if ((this.step20 > 0 && _i <= this.limit20) || (this.step20 < 0 && _i >= this.limit20)) this.state = 9;
if (true) break;

case 15:
this.state = 14;
_i = ((int)(0 + _i + this.step20)) ;
if (true) break;

case 9:
this.state = 15;
_fname = _st[_i];
// Each tile is 100 by 110 dip and carries the file name as its value, which the click handler
// reads back.
parent._customlistview1._add(parent._createlistitem(_fname,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110))),(Object)(_fname));
if (true) break;

case 10:
this.state = 4;
// The page map becomes the parsed row, with penulis replaced by the sender label's text and
// penerbit by the stored "desa" setting.
parent._mberita = _m;
parent._mberita.Put((Object)("penulis"),(Object)(parent._lbpengirim.getText()));
parent._mberita.Put((Object)("penerbit"),(Object)(parent._mx._get(ba,"desa")));
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = -1;
// Reached both after the rows and on the failure path.
_rs.Close();
if (true) break;

            }
        }
    }
}
/**
 * Builds one attachment tile: a panel of the given size loaded with ClvHorizontalItem, whose image
 * view sits two levels down. Only names whose text after the first dot is "jpg" get a picture, for
 * example "a.jpg" does and "a.b.jpg" does not. A copy in _mx._dircache is used when present;
 * otherwise GetThumb downloads one.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _createlistitem(String _fname,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _xlbl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _image = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _ibm = null;
_xlbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xlbl = _xui.CreatePanel(ba,"");
_xlbl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_xlbl.LoadLayout("ClvHorizontalItem",ba);
_image = new anywheresoftware.b4a.objects.ImageViewWrapper();
// the image view sits inside the first child of the loaded item layout
_image = (anywheresoftware.b4a.objects.ImageViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_xlbl.GetView((int) (0)).GetView((int) (0)).getObject())));
_ibm = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
if (anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_fname)[(int) (1)].equals("jpg")) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(_mx._dircache,_fname)) { 
_ibm = _xui.LoadBitmap(_mx._dircache,_fname);
_image.setBitmap((android.graphics.Bitmap)(_ibm.getObject()));
 }else {
// The image view is wrapped as a B4XView so GetThumb can set its bitmap after the download ends.
_getthumb((anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(_image.getObject()))),_fname);
 };
 };
return _xlbl;
}
/**
 * _getmedia returns at its WaitFor, so a file already saved in _dikirim opens the zoom page at
 * once; GetMedia opens it again after its own download succeeds.
 */
public String  _customlistview1_itemclick(int _index,Object _value) throws Exception{
String _fname = "";
_fname = BA.ObjectToString(_customlistview1._getvalue(_index));
_getmedia(_fname,BA.NumberToString(_index));
if (anywheresoftware.b4a.keywords.Common.File.Exists(_mx._dikirim,_fname)) { 
_mx._zoomname = _fname;
_mx._zoomindex = BA.NumberToString(_index);
_mx._myback = (int) (2);
_b4xpages._showpage(ba,"P1A2A1Zoom");
 };
return "";
}
public void  _getmedia(String _fname,String _zoomindex) throws Exception{
ResumableSub_GetMedia rsub = new ResumableSub_GetMedia(this,_fname,_zoomindex);
rsub.resume(ba, null);
}
/**
 * Downloads one attachment from the image base link into _mx._dikirim and then opens P1A2A1Zoom
 * with the name and index. The job is released on both the success and the failure path at state
 * 10.
 */
public static class ResumableSub_GetMedia extends BA.ResumableSub {
public ResumableSub_GetMedia(com.client.simping.p1a2a2 parent,String _fname,String _zoomindex) {
this.parent = parent;
this._fname = _fname;
this._zoomindex = _zoomindex;
}
com.client.simping.p1a2a2 parent;
String _fname;
String _zoomindex;
String _link = "";
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Mengunduh gambar.."),anywheresoftware.b4a.keywords.Common.False);
// The file name is simply appended to the base link, so the base must end in whatever separator
// the server expects.
_link = parent._starter._linkimage+_fname;
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_h._download(_link);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h));
this.state = 11;
return;
case 11:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
//if
this.state = 10;
if (_h._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The False flag means no append, so a new download overwrites any earlier copy.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._mx._dikirim,_fname,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_h._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("...berhasil"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 4:
//if
this.state = 7;
// The zoom page opens only if the file now exists in _dikirim.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._mx._dikirim,_fname)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._mx._zoomname = _fname;
parent._mx._zoomindex = _zoomindex;
parent._mx._myback = (int) (2);
parent._b4xpages._showpage(ba,"P1A2A1Zoom");
if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = -1;
_h._release();
if (true) break;

            }
        }
    }
}
public void  _getthumb(anywheresoftware.b4a.objects.B4XViewWrapper _imview,String _fname) throws Exception{
ResumableSub_GetThumb rsub = new ResumableSub_GetThumb(this,_imview,_fname);
rsub.resume(ba, null);
}
/**
 * Downloads a thumbnail into _mx._dircache and shows it. PDFs get the asset mypdf.jpg, other files
 * the downloaded bitmap resized to the view. An exception after the save shows noimage.jpg through
 * state 14, and a failed download shows it through state 17.
 */
public static class ResumableSub_GetThumb extends BA.ResumableSub {
public ResumableSub_GetThumb(com.client.simping.p1a2a2 parent,anywheresoftware.b4a.objects.B4XViewWrapper _imview,String _fname) {
this.parent = parent;
this._imview = _imview;
this._fname = _fname;
}
com.client.simping.p1a2a2 parent;
anywheresoftware.b4a.objects.B4XViewWrapper _imview;
String _fname;
String _link = "";
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String[] _st = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_link = parent._starter._linkthumb+_fname;
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_h._download(_link);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h));
this.state = 19;
return;
case 19:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
//if
this.state = 18;
if (_h._success) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Saving to the cache lets _createlistitem load this file directly next time instead of
// downloading it again.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._mx._dircache,_fname,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_h._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
if (true) break;

case 4:
//try
this.state = 15;
// While catchState is nonzero, an exception in the loop jumps to that state instead of
// propagating.
this.catchState = 14;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 14;
_st = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_fname);
if (true) break;

case 7:
//if
this.state = 12;
// Tests the text after the first dot of the name, for example "doc.pdf" gives "pdf".
if (_st[(int) (1)].equals("pdf")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mypdf.jpg");
_imview.SetBitmap(_bmp.getObject());
if (true) break;

case 11:
this.state = 12;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
// The job's bitmap is decoded at the view's current width and height.
_bmp = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_h._getbitmapresize(_imview.getWidth(),_imview.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject())));
_imview.SetBitmap(_bmp.getObject());
if (true) break;

case 12:
this.state = 15;
if (true) break;

case 14:
// fallback image when the thumbnail cannot be shown
this.state = 15;
// Resetting catchState to 0 makes any later exception rethrow from the catch block.
this.catchState = 0;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg");
_imview.SetBitmap(_bmp.getObject());
if (true) break;

case 15:
this.state = 18;
this.catchState = 0;
if (true) break;

case 17:
this.state = 18;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg");
_imview.SetBitmap(_bmp.getObject());
if (true) break;

case 18:
this.state = -1;
_h._release();
if (true) break;
            }
        }
        catch (Exception e) {
            // With catchState 0 there is no handler, so the exception leaves resume; otherwise the
            // stored exception is kept and the loop continues in the handler state.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Must run before any other sub, since it creates ba and fills the globals.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Empty: the download results are taken by the WaitFor calls in GetMedia and GetThumb.
 */
public void  _jobdone(com.client.simping.httpjob _job1) throws Exception{
}
/**
 * Shows P1A1 and removes the pages before it from the stack.
 */
public String  _lbback_click() throws Exception{
_b4xpages._showpageandremovepreviouspages(ba,"P1A1");
return "";
}
/**
 * Adds serv and a new idx, "br" plus the current ticks (for example ticks 12345 give "br12345"),
 * to _mberita. It then stores the map as a string in a seven-value row of table data, with jenis
 * "berita".
 */
public String  _publishberita() throws Exception{
String _servprov = "";
String _jenis = "";
String _idx = "";
anywheresoftware.b4a.objects.collections.Map _m1 = null;
String _ss = "";
_servprov = _mx._get(ba,"serv");
_jenis = "berita";
_idx = "br"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_mberita.Put((Object)("serv"),(Object)(_servprov));
_mberita.Put((Object)("idx"),(Object)(_idx));
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m1.Initialize();
_ss = _mx._map2string(ba,_mberita);
_main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_servprov),(Object)(_idx),(Object)("1000"),(Object)("1000"),(Object)("1000"),(Object)(_jenis),(Object)(_ss)}));
return "";
}
/**
 * Builds a summary map from the shared record (idx, jenis, judul), the sender with the current
 * user appended, the current ticks as jam, and the status and full content of _m. It navigates
 * back to P1A1 first, then sends the summary with code "4" and the '#'-joined url list through
 * _nx.
 */
public String  _simpanlayanan(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
com.client.simping.p1a1._dlayanan _myobj = null;
long _ukom = 0L;
String _jam = "";
String _pengirim = "";
String _idnya = "";
String _jenis = "";
String _judul = "";
String _status = "";
String _url = "";
anywheresoftware.b4a.objects.collections.Map _m1 = null;
_myobj = new com.client.simping.p1a1._dlayanan();
_myobj.Initialize();
_myobj = (com.client.simping.p1a1._dlayanan)(_mx._myvalue);
_ukom = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_jam = "";
_jam = BA.NumberToString(_ukom);
_pengirim = _myobj.pengirim+"-"+_mx._get(ba,"user");
_idnya = _myobj.idx;
_jenis = _myobj.jenis;
_judul = _myobj.judul;
_status = BA.ObjectToString(_m.Get((Object)("status")));
_url = BA.ObjectToString(_m.Get((Object)("url")));
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m1.Initialize();
_m1.Put((Object)("idx"),(Object)(_idnya));
_m1.Put((Object)("pengirim"),(Object)(_pengirim));
_m1.Put((Object)("jenis"),(Object)(_jenis));
_m1.Put((Object)("judul"),(Object)(_judul));
_m1.Put((Object)("jam"),(Object)(_jam));
_m1.Put((Object)("status"),(Object)(_status));
// The underlying map object is stored, not a string form of it.
_m1.Put((Object)("isi"),(Object)(_m.getObject()));
_lbback_click();
_nx._kirimrdc(ba,_idnya,_m1,BA.NumberToString(4));
_nx._kirimimage(ba,_idnya,_url);
return "";
}
/**
 * Empty: query results are taken by the WaitFor in ClearFrorm.
 */
public void  _sql_querycomplete(boolean _success,anywheresoftware.b4a.sql.SQL.ResultSetWrapper _querylayanan) throws Exception{
}
}
