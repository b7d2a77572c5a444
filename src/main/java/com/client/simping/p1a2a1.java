/*
 * Shows one service record on a page and lets the user change its status, add a reply and attach
 * up to eight images or PDFs before sending it. The record summary comes from _mx._myvalue, and
 * the full record text is read from the local layanan table by idx and parsed into _msurat.
 * _btnkirim_click then updates _msurat's uraian, status and url fields and passes it to
 * _simpanlayanan, which wraps it in an outer map for the nx sends. Attachments appear as items in
 * _customlistview1, each valued with its file name. Their icons come from local folders or from
 * downloads run by the GetMedia and GetThumb resumable subs. _initialize must run first, because
 * class_globals creates every view wrapper the other methods use.
 */
package com.client.simping;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * callSub resolves only B4XPAGE_CREATED by name and returns SubNotFound for every other name.
 */
public class p1a2a1 extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Static, so it is shared by every instance: the first innerInitialize fills it with
	 * loadHtSubs, and later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;

	/**
	 * Creates the BA only once per instance, then runs class_globals either by reflection in shell
	 * mode or through raiseEvent2.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.client.simping.p1a2a1");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", p1a2a1.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public ScrollViewWrapper _sv1 = null;
	public PanelWrapper _panel1 = null;
	public LabelWrapper _lbket = null;
	public b4xcombobox _cbstatus = null;
	public customlistview _customlistview1 = null;
	public LabelWrapper _lbjenis = null;
	public LabelWrapper _lbjudul = null;
	public LabelWrapper _lbpengirim = null;
	public LabelWrapper _lbtgl = null;
	/**
	 * Parsed record map: ClearFrorm replaces it on each load and _btnkirim_click rewrites uraian,
	 * status and url in it before saving.
	 */
	public Map _msurat = null;
	public anywheresoftware.b4a.phone.Phone.ContentChooser _cc = null;
	/**
	 * 0 means image and 1 means PDF; a button sets it just before showing the chooser, and
	 * _cc_result reads it.
	 */
	public int _ccmode = 0;
	/**
	 * Only the string "1" makes _b4xpage_appear reload; _b4xpage_created stores "false".
	 */
	public String _refresh = "";
	public EditTextWrapper _txttanggapan = null;
	public IME _ime = null;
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
	public String  _b4xpage_appear() throws Exception{
		// Resets to "0" after reloading, so the next appear does not reload again unless the flag
		// is set to "1" once more.
		if (_refresh.equals(BA.NumberToString(1))) {
			_clearfrorm();
			_refresh = BA.NumberToString(0);
		};
		return "";
	}
	public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
		_root = _root1;
		// frmSV must load first because it supplies _sv1, whose inner panel then receives
		// frmP1A2A1 and its views.
		_root.LoadLayout("frmSV",ba);
		_sv1.getPanel().LoadLayout("frmP1A2A1",ba);
		// Makes the scroll content as tall as _panel1 so the whole form can scroll.
		_sv1.getPanel().setHeight(_panel1.getHeight());
		// These formats apply to later DateTime.Date and DateTime.Time calls, including the date
		// label built in ClearFrorm.
		anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMMM yyyy");
		anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
		_cc.Initialize("CC");
		// Returns once ClearFrorm reaches its query wait; the labels and list finish filling when
		// the query completes.
		_clearfrorm();
		_ime.Initialize("IME");
		_provider._initialize(ba);
		_refresh = BA.ObjectToString(false);
		slinptypeconst _inputtype = new slinptypeconst();
		_inputtype._initialize(ba);
		_inputtype._setinputtype(_txttanggapan,new int[]{_inputtype._type_class_text(),_inputtype._type_text_flag_cap_sentences()});
		return "";
	}
	public String  _b4xpage_resume() throws Exception{
		return "";
	}
	public String  _btnimage_click() throws Exception{
		// Adding stops at eight attachments, which matches the eight branches of the join loop in
		// _btnkirim_click.
		if (_customlistview1._getsize()<8) {
			_ccmode = 0;
			_cc.Show(ba,"image/*","Choose image");
			_ime.HideKeyboard(ba);
		};
		return "";
	}
	public String  _btnkirim_click() throws Exception{
		String _fn = "";
		String _st1 = "";
		int _i = 0;
		int _step9 = 0;
		int _limit9 = 0;
		// Index 0 counts as "status not changed": the method shows a toast and saves nothing.
		if (_cbstatus._getselectedindex()==0) {
			anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Status belum diubah"),anywheresoftware.b4a.keywords.Common.False);
		}
		else {
			if (anywheresoftware.b4a.keywords.Common.Not(_txttanggapan.getText().equals(""))==true) {
				_fn = BA.ObjectToString(_msurat.Get((Object)("uraian")));
				// Appends the reply with a "##" separator, e.g. uraian "A", user "u1" and text
				// "ok" give "A##u1 : ok".
				_msurat.Put((Object)("uraian"),(Object)(_fn+"##"+_mx._get(ba,"user")+" : "+_txttanggapan.getText()));
			};
			_msurat.Put((Object)("status"),(Object)(_cbstatus._getselecteditem()));
			_st1 = "";
			_step9 = 1;
			// With an empty list the limit is -1, the loop never runs, and url is stored as "".
			_limit9 = (int) (_customlistview1._getsize()-1);
			_i = 0 ;
			// joins the (up to eight) attachment names with '#'
			for (;(_step9 > 0 && _i <= _limit9) || (_step9 < 0 && _i >= _limit9) ;_i = ((int)(0 + _i + _step9))) {
				// Example: values "a.jpg" and "b.pdf" give "a.jpg#b.pdf"; an index above 7 matches
				// no branch and adds nothing.
				if (_i==0) {
					_st1 = BA.ObjectToString(_customlistview1._getvalue((int) (0)));
				}
				else if (_i==1) {
					_st1 = _st1+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (1)));
				}
				else if (_i==2) {
					_st1 = _st1+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (2)));
				}
				else if (_i==3) {
					_st1 = _st1+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (3)));
				}
				else if (_i==4) {
					_st1 = _st1+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (4)));
				}
				else if (_i==5) {
					_st1 = _st1+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (5)));
				}
				else if (_i==6) {
					_st1 = _st1+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (6)));
				}
				else if (_i==7) {
					_st1 = _st1+"#"+BA.ObjectToString(_customlistview1._getvalue((int) (7)));
				}
			}
;
			_msurat.Put((Object)("url"),(Object)(_st1));
			// Runs after the join because it clears the attachment list and leaves the page.
			_lbback_click();
			_simpanlayanan(_msurat);
		}
;
		return "";
	}
	public String  _btnpdf_click() throws Exception{
		if (_customlistview1._getsize()<8) {
			_ccmode = 1;
			_cc.Show(ba,"application/pdf","Choose pdf");
			_ime.HideKeyboard(ba);
		};
		return "";
	}
	/**
	 * A failed or cancelled choice adds nothing. A new name is "admin" plus now plus the current
	 * count plus the extension, e.g. now 5000 and count 2 give "admin50002.jpg". Images are copied
	 * through _mx._kopifikedikirim, and PDFs are copied straight into _mx._dikirim.
	 */
	public String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
		int _count = 0;
		String _now = "";
		String _uniifname = "";
		String _fname = "";
		if (_success) {
			_count = _customlistview1._getsize();
			_now = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
			if (_ccmode==0) {
				_uniifname = "admin"+_now+BA.NumberToString(_count)+".jpg";
				_mx._kopifikedikirim(ba,_dir,_filename,_uniifname);
				_customlistview1._add(_createlistitem(_uniifname,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110))),(Object)(_uniifname));
			}
			else {
				_fname = "admin"+_now+BA.NumberToString(_count)+".pdf";
				anywheresoftware.b4a.keywords.Common.File.Copy(_dir,_filename,_mx._dikirim,_fname);
				_customlistview1._add(_createlistitem(_fname,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110))),(Object)(_fname));
			};
		};
		return "";
	}
	/**
	 * Creates empty wrappers; the view wrappers are bound to real views when the layouts load in
	 * _b4xpage_created.
	 */
	public String  _class_globals() throws Exception{
		_root = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_sv1 = new ScrollViewWrapper();
		_panel1 = new PanelWrapper();
		_lbket = new LabelWrapper();
		_cbstatus = new b4xcombobox();
		_customlistview1 = new customlistview();
		_lbjenis = new LabelWrapper();
		_lbjudul = new LabelWrapper();
		_lbpengirim = new LabelWrapper();
		_lbtgl = new LabelWrapper();
		_msurat = new Map();
		_cc = new anywheresoftware.b4a.phone.Phone.ContentChooser();
		_ccmode = 0;
		_refresh = "";
		_txttanggapan = new EditTextWrapper();
		_ime = new IME();
		_provider = new fileprovider();
		return "";
	}
	public void  _clearfrorm() throws Exception{
		new ResumableSub_ClearFrorm(this).resume(ba, null);
	}
	/**
	 * State machine: state picks the next step, and resume returns to suspend at WaitFor. It
	 * re-enters with result holding the query's success flag and result set.
	 */
	public static class ResumableSub_ClearFrorm extends BA.ResumableSub {
		public ResumableSub_ClearFrorm(p1a2a1 parent) {
			this.parent = parent;
		}
		p1a2a1 parent;
		p1a1._dlayanan _ag = null;
		String _idx = "";
		Object _queryfilter = null;
		boolean _success = false;
		anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
		String _isi = "";
		anywheresoftware.b4a.objects.collections.Map _m = null;
		String _stket = "";
		String _url = "";
		String[] _st = null;
		int _i = 0;
		String _fname = "";
		int step20;
		int limit20;
		List _ls = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
		switch (state) {
			case -1:
				return;

			case 0:
				this.state = 1;
				// Clears first so a reload does not duplicate items already in the list.
				parent._customlistview1._clear();
				_ag = new p1a1._dlayanan();
				_ag.Initialize();
				// The freshly initialized object is replaced; the record summary always comes from
				// _mx._myvalue.
				_ag = (p1a1._dlayanan)(parent._mx._myvalue);
if (true) break;

case 1:
this.state = 6;
// A jenis other than "surat" or "usul" leaves _lbjenis unchanged.
if (_ag.jenis.equals("surat")) { 
this.state = 3;
;}
else if (_ag.jenis.equals("usul")) { 
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent._lbjenis.setText(BA.ObjectToCharSequence("Surat Permohonan"));
if (true) break;

case 5:
this.state = 6;
parent._lbjenis.setText(BA.ObjectToCharSequence("Saran & Aduan"));
if (true) break;

case 6:
this.state = 7;
_idx = _ag.idx;
// The idx is bound as a query parameter, not spliced into the SQL text.
_queryfilter = parent._main._sql1.ExecQueryAsync(ba, "SQL", "SELECT isi FROM layanan WHERE idx = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idx)}));
anywheresoftware.b4a.keywords.Common.WaitFor("sql_querycomplete", ba, this, _queryfilter);
this.state = 15;
return;
case 15:
// resumed with the query result
this.state = 7;
_success = (Boolean) result[0];
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) result[1];
;
if (true) break;

// Row loop: each row overwrites _lbket and appends its attachments, then state 13 sets _msurat and
// returns here. With no rows, the list stays empty and _msurat keeps its earlier map.
case 7:
this.state = 14;
if (_rs.NextRow()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_isi = _rs.GetString2((int) (0));
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = parent._mx._string2map(ba,_isi);
_stket = BA.ObjectToString(_m.Get((Object)("uraian")));
// "##" separators become line breaks, e.g. "A##u1 : ok" shows two lines.
parent._lbket.setText(BA.ObjectToCharSequence(_stket.replace("##","\n")));
_url = BA.ObjectToString(_m.Get((Object)("url")));
// This is the inverse of the '#' join in _btnkirim_click, so attachment names must never contain
// '#'. An empty url (no attachments) gives no names.
_st = _url.equals("") ? new String[0] : anywheresoftware.b4a.keywords.Common.Regex.Split("#",_url);
if (true) break;

case 10:
this.state = 13;
// Counts over the split names through states 16, 12 and 17, adding one list item per name.
step20 = 1;
limit20 = (int) (_st.length-1);
_i = (int) (0) ;
this.state = 16;
if (true) break;

case 12:
this.state = 17;
_fname = _st[_i];
parent._customlistview1._add(parent._createlistitem(_fname,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110))),(Object)(_fname));
if (true) break;

case 13:
this.state = 7;
parent._msurat = _m;
if (true) break;

case 14:
this.state = -1;
_rs.Close();
parent._lbjudul.setText(BA.ObjectToCharSequence(_ag.judul));
parent._lbpengirim.setText(BA.ObjectToCharSequence(_ag.pengirim));
// tik is parsed as a double and cast to long ticks, then shown as date and time in the formats set
// on page creation.
parent._lbtgl.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(_ag.tik)))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time((long)(Double.parseDouble(_ag.tik)))));
_ls = new List();
// The status choices are built by _mx._adlistadmin from the record's current status.
_ls = parent._mx._adlistadmin(ba,_ag.status);
parent._cbstatus._setitems(_ls);
if (true) break;

case 16:
this.state = 13;
if ((step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20)) this.state = 12;
if (true) break;

case 17:
this.state = 16;
_i = ((int)(0 + _i + step20));
if (true) break;
}
        }
    }
}

/**
 * Builds a w by h panel from ClvHorizontalItem; the icon view is the first child of the panel's
 * first child. The type is taken from the text after the first dot, so "a.pdf" is a PDF, but
 * "x.y.pdf" yields "y" and is treated as an image.
 */
public B4XViewWrapper  _createlistitem(String _p,int _w,int _h) throws Exception{
B4XViewWrapper _panel = null;
B4XViewWrapper.B4XBitmapWrapper _bmp = null;
ImageViewWrapper _iv = null;
_panel = new B4XViewWrapper();
_panel = _xui.CreatePanel(ba,"");
_panel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_w,_h);
_panel.LoadLayout("ClvHorizontalItem",ba);
_bmp = new B4XViewWrapper.B4XBitmapWrapper();
_iv = new ImageViewWrapper();
_iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (android.widget.ImageView)(_panel.GetView((int) (0)).GetView((int) (0)).getObject()));
if (anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_p)[(int) (1)].equals("pdf")) { 
// PDFs show the mypdf.jpg asset when the file is already in _mx._dikirim; otherwise _getmedia is
// started first.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_mx._dikirim,_p)) { 
_bmp = _xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mypdf.jpg");
_iv.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 }else {
_getmedia(_p);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_mx._dikirim,_p)) { 
_bmp = _xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mypdf.jpg");
_iv.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 }else {
_bmp = _xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nopdf.jpg");
_iv.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 };
 };
 }else {
// Images are looked up in _mx._dircache, then in _mx._dikirim; if neither has the file, GetThumb
// fills the view later.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_mx._dircache,_p)) { 
_bmp = _xui.LoadBitmap(_mx._dircache,_p);
_iv.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 }else {
if (anywheresoftware.b4a.keywords.Common.File.Exists(_mx._dikirim,_p)) { 
_bmp = _xui.LoadBitmap(_mx._dikirim,_p);
_iv.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 }else {
_getthumb((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _iv.getObject()),_p);
 };
 };
 };
return _panel;
}
/**
 * Uses the same after-first-dot test: PDFs open externally, and other files set the zoom name and
 * back marker on _mx before showing P1A2A1Zoom.
 */
public String  _customlistview1_itemclick(int _index,Object _value) throws Exception{
String _fstitle = "";
_fstitle = BA.ObjectToString(_customlistview1._getvalue(_index));
if (anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_fstitle)[(int) (1)].equals("pdf")) { 
_openpdf(_fstitle);
 }else {
_mx._zoomname = _fstitle;
_mx._myback = (int) (1);
_b4xpages._showpage(ba,"P1A2A1Zoom");
 };
return "";
}
public void  _getmedia(String _fname) throws Exception{
// Names that fail the check start no download.
if (!_isplainfilename(_fname)) {
return;
}
new ResumableSub_GetMedia(this,_fname).resume(ba, null);
}
/**
 * Accepts only a non-null, non-empty single name with no "/" or "\" that is not "." or "..", so
 * "b.jpg" passes and "a/b.jpg" fails.
 */
private boolean _isplainfilename(String _fname) {
return _fname != null && _fname.length() > 0 && _fname.indexOf('/') < 0 && _fname.indexOf('\\') < 0 && !_fname.equals(".") && !_fname.equals("..");
}
/**
 * Downloads _starter._linkimage plus the name into _mx._dikirim; a failed job writes nothing, and
 * the job is released either way.
 */
public static class ResumableSub_GetMedia extends BA.ResumableSub {
public ResumableSub_GetMedia(p1a2a1 parent,String _fname) {
this.parent = parent;
this._fname = _fname;
}
p1a2a1 parent;
String _fname;
String _link = "";
httpjob _h = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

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
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h));
this.state = 7;
return;
case 7:
// resumed with the finished download job
this.state = 1;
_h = (httpjob) result[0];
;
if (true) break;

case 1:
this.state = 6;
if (_h._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is False, so an existing file of the same name is overwritten.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._mx._dikirim,_fname,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_h._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = -1;
;
_h._release();
if (true) return ;
}
}
}
}

public void  _getthumb(B4XViewWrapper _imview,String _fname) throws Exception{
if (!_isplainfilename(_fname)) {
return;
}
new ResumableSub_GetThumb(this,_imview,_fname).resume(ba, null);
}
/**
 * Downloads _starter._linkthumb plus the name into _mx._dircache, then sets the bitmap. A failed
 * download or an error while showing the bitmap falls back to the noimage.jpg asset.
 */
public static class ResumableSub_GetThumb extends BA.ResumableSub {
public ResumableSub_GetThumb(p1a2a1 parent,B4XViewWrapper _imview,String _fname) {
this.parent = parent;
this._imview = _imview;
this._fname = _fname;
}
p1a2a1 parent;
B4XViewWrapper _imview;
String _fname;
String _link = "";
httpjob _h = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String[] _st = null;
B4XViewWrapper.B4XBitmapWrapper _bmp = null;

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
_h = new httpjob();
_h._initialize(ba,"H",parent);
_h._download(_link);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h));
this.state = 19;
return;
case 19:
// resumed with the finished download job
this.state = 1;
_h = (httpjob) result[0];
;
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
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._mx._dircache,_fname,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_h._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
if (true) break;

case 4:
// errors while showing the bitmap continue at state 14
this.state = 15;
// With catchState 14, the catch block below sends any exception from the split or bitmap load to
// state 14.
this.catchState = 14;
this.state = 6;
;
if (true) break;

case 6:
this.state = 7;
this.catchState = 14;
_st = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_fname);
if (true) break;

case 7:
this.state = 12;
// A name without a dot throws here, and through catchState it reaches state 14 and shows
// noimage.jpg.
if (_st[(int) (1)].equals("pdf")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_bmp = new B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mypdf.jpg");
_imview.SetBitmap(_bmp.getObject());
if (true) break;

case 11:
this.state = 12;
_bmp = new B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmap(parent._mx._dircache,_fname);
_imview.SetBitmap(_bmp.getObject());
if (true) break;

case 12:
this.state = 15;
;
if (true) break;

case 14:
this.state = 15;
// Resetting catchState to 0 lets later exceptions propagate instead of looping back into the
// handler.
this.catchState = 0;
_bmp = new B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg");
_imview.SetBitmap(_bmp.getObject());
if (true) break;

case 15:
this.state = 18;
this.catchState = 0;
;
if (true) break;

case 17:
this.state = 18;
_bmp = new B4XViewWrapper.B4XBitmapWrapper();
_bmp = parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg");
_imview.SetBitmap(_bmp.getObject());
if (true) break;

case 18:
this.state = -1;
;
_h._release();
if (true) return ;
            }
        }
        catch (Exception e) {
            // catchState 0 means no handler is active, so the exception leaves resume.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
        }
    }
}
}

/**
 * Must be called before any other member, since class_globals creates the wrappers the page uses.
 */
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
/**
 * Has no body; the download subs receive their finished jobs through WaitFor on jobdone.
 */
public void  _jobdone(httpjob _h) throws Exception{
}
/**
 * Clears the reply and attachments, then shows P1A1 and removes the pages before it.
 */
public String  _lbback_click() throws Exception{
_txttanggapan.setText(BA.ObjectToCharSequence(""));
_customlistview1._clear();
_b4xpages._showpageandremovepreviouspages(ba,"P1A1");
return "";
}
/**
 * Does nothing unless the name passes _isplainfilename and exists in _mx._dikirim. The file is
 * copied into the provider's shared folder and opened with an ACTION_VIEW intent of type
 * application/pdf. Any exception is logged and not rethrown.
 */
public String  _openpdf(String _fname) throws Exception{
IntentWrapper _in = null;
try {
if (_isplainfilename(_fname) && anywheresoftware.b4a.keywords.Common.File.Exists(_mx._dikirim,_fname)) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_mx._dikirim,_fname,_provider._sharedfolder,_fname);
_in = new IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"");
_provider._setfileuriasintentdata(_in,_fname);
_in.SetComponent("android/com.android.internal.app.ResolverActivity");
_in.SetType("application/pdf");
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_in.getObject()));
 };
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("171499789",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Builds the outer map from the record summary, the combo status and the current time. isi holds
 * the given map's underlying object, and url is sent separately through _kirimimage.
 */
public String  _simpanlayanan(anywheresoftware.b4a.objects.collections.Map _lsurat) throws Exception{
String _tik = "";
String _pengirim = "";
p1a1._dlayanan _ag = null;
String _idx = "";
String _jenis = "";
String _judul = "";
String _status = "";
String _url = "";
anywheresoftware.b4a.objects.collections.Map _surat = null;
_tik = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The sender is the label text plus "-" plus the stored user name.
_pengirim = _lbpengirim.getText()+"-"+_mx._get(ba,"user");
_ag = (p1a1._dlayanan)(_mx._myvalue);
_idx = _ag.idx;
_jenis = _ag.jenis;
_judul = _ag.judul;
_status = _cbstatus._getselecteditem();
_url = BA.ObjectToString(_lsurat.Get((Object)("url")));
_surat = new anywheresoftware.b4a.objects.collections.Map();
_surat.Initialize();
_surat.Put((Object)("idx"),(Object)(_idx));
_surat.Put((Object)("pengirim"),(Object)(_pengirim));
_surat.Put((Object)("jenis"),(Object)(_jenis));
_surat.Put((Object)("judul"),(Object)(_judul));
_surat.Put((Object)("jam"),(Object)(_tik));
_surat.Put((Object)("status"),(Object)(_status));
_surat.Put((Object)("isi"),(Object)(_lsurat.getObject()));
_nx._kirimrdc(ba,_idx,_surat,BA.NumberToString(3));
_nx._kirimimage(ba,_idx,_url);
return "";
}
/**
 * Has no body; the query result reaches ClearFrorm through its WaitFor on sql_querycomplete.
 */
public void  _sql_querycomplete(boolean _success,anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
