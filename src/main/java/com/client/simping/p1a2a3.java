/*
 * Shows the detail page for one agenda item. On creation, or on appearing while _refresh is set,
 * ClearFrorm reads the item's stored "isi" record from SQLite, fills the labels and lists each
 * '#'-separated file name from its "url" entry as a thumbnail. Thumbnails and full images come
 * from the local folders in _mx when present. Otherwise they are downloaded over HTTP by resumable
 * subs, which suspend at WaitFor and later resume by state number. Tapping a thumbnail shows it in
 * _imzoom, share opens it through the file provider, and send writes the chosen status into
 * _magenda and passes it to _simpanlayanan.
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
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p1a2a3 extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Static, so all instances share it; it is filled from the class's methods by the first
	 * instance to initialize and reused after that.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
    public fileprovider _provider = null;
	public LabelWrapper _lbtempat = null;
	public PanelWrapper _panel1 = null;
	public LabelWrapper _lbjudul = null;
	public LabelWrapper _lbtgl = null;
	public LabelWrapper _lbpengirim = null;
	public customlistview _customlistview1 = null;
	public zoomimageview _imzoom = null;
	public ScrollViewWrapper _sv1 = null;
	public LabelWrapper _lbjenis = null;
	/**
	 * Holds the map parsed from the last row that ClearFrorm read, and _btnkirim_click edits and
	 * sends it; until a row is loaded it is the Map created in _class_globals.
	 */
	public Map _magenda = null;
	public b4xcombobox _cbstatus = null;
	public PanelWrapper _pnkirim = null;
	/**
	 * A true value makes the next _b4xpage_appear reload the page; this class itself only ever
	 * sets it back to false.
	 */
	public boolean _refresh = false;
	public Object _xvalue = null;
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
	 * The BA is built only once per instance, and htSubs is loaded only once per process; after
	 * that the globals are created by reflection in shell mode or by raising class_globals
	 * otherwise.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.client.simping.p1a2a3");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", p1a2a3.class).invoke(this, new Object[] {null});
		}
		else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * Returns as soon as the download is started; the rest runs when the job's jobdone event
	 * resumes the state machine.
	 */
	public void _getthumb(B4XViewWrapper _imview, String _fname) throws Exception {
		new ResumableSub_GetThumb(this,_imview,_fname).resume(ba, null);
	}
	public static class ResumableSub_GetThumb extends BA.ResumableSub{
		public ResumableSub_GetThumb(p1a2a3 parent,B4XViewWrapper _imview,String _fname) {
			this.parent = parent;
			this._imview = _imview;
			this._fname = _fname;
		}
		p1a2a3 parent;
		String _link = "";
		httpjob _h = null;
		B4XViewWrapper _imview;
		String _fname;
		File.OutputStreamWrapper _out = null;
		String[] _st = null;
		B4XViewWrapper.B4XBitmapWrapper _bmp = null;

		/**
		 * Each call runs states until one returns; state -1 ends the sub, and WaitFor stores where
		 * to continue so a later resume picks up from that state.
		 */
		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {
			 
			while (true) {
				try {
					switch (state) {
						case -1:
							return;

						case 0:
							//C
							this.state = 1;
							// Builds the URL by appending the file name to _starter._linkthumb, so
							// a name like "a.jpg" is fetched from that base.
							_link = parent._starter._linkthumb+_fname;
							_h = new httpjob();
							_h._initialize(ba, "H", parent);
							_h._download(_link);
							// After suspending here, the finished job arrives as result[0] and
							// state 19 stores it back into _h before going on to state 1.
							anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
							this.state = 19;
							return;
						case 1:
							//if
							this.state = 18;
							// Writes only when the download succeeded and the name resolves inside
							// the cache folder; otherwise state 17 shows the noimage.jpg asset.
							if (_h._success && parent.isInsideFolder(parent._mx._dircache,_fname)) { 
								this.state = 3;
							}
							else {
								this.state = 17;
							}
							if (true) break;

						case 3:
							//C
							this.state = 4;
							_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
							// Append is False, so an existing cached file is overwritten.
							_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._mx._dircache,_fname,anywheresoftware.b4a.keywords.Common.False);
							anywheresoftware.b4a.keywords.Common.File.Copy2(_h._getinputstream().getObject(),_out.getObject());
							_out.Close();
							if (true) break;

						case 4:
							//C
							this.state = 15;
							// From here up to state 15, any exception jumps to state 14, which
							// shows noimage.jpg instead of letting the exception propagate.
							catchState = 14;
							this.state = 6;
							if (true) break;

						case 6:
							//C
							this.state = 7;
							catchState = 14;
							// Splits on a literal dot, so "doc.pdf" gives ["doc","pdf"] and _st[1]
							// is the text after the first dot.
							_st = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_fname);
							if (true) break;

						case 7:
							//if
							this.state = 12;
							// A pdf shows the bundled mypdf.jpg asset instead of decoding the
							// downloaded bytes.
							if ((_st[1]).equals("pdf")) { 
								this.state = 9;
							}
							else {
								this.state = 11;
							}
							if (true) break;

						case 9:
							//C
							this.state = 12;
							_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
							_bmp = parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mypdf.jpg");
							_imview.SetBitmap(_bmp.getObject());
							if (true) break;

						case 11:
							//C
							this.state = 12;
							_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
							// Scales the downloaded image to the view's width and height, keeping
							// its aspect ratio.
							_bmp = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (Bitmap)(_h._getbitmapresize(_imview.getWidth(),_imview.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject())));
							_imview.SetBitmap(_bmp.getObject());
							if (true) break;

						case 12:
							//C
							this.state = 15;
							;
							if (true) break;

						case 14:
							//C
							this.state = 15;
							this.catchState = 0;
							_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
							_bmp = parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg");
							_imview.SetBitmap(_bmp.getObject());
							if (true) break;

						case 15:
							//C
							this.state = 18;
							this.catchState = 0;
							;
							if (true) break;

						case 17:
							//C
							this.state = 18;
							_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
							_bmp = parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg");
							_imview.SetBitmap(_bmp.getObject());
							;
							if (true) break;

						case 18:
							//C
							this.state = -1;
							;
							// Every branch ends in state 18, so the job is released whether the
							// download worked or not.
							_h._release();
							if (true) break;

						case 19:
							//C
							this.state = 1;
							_h = (httpjob) result[0];
							;
							if (true) break;
					}
				}
				catch (Exception e) {
					// catchState 0 means no try block is active, so the exception leaves the sub;
					// any other value resumes at that state.
					if (catchState == 0) {
						throw e;
					}
					else {
						state = catchState;
						ba.setLastException(e);
					}
				}
			}
		}
	}
	public void _clearfrorm(p1a1._dlayanan _ag) throws Exception {
		new ResumableSub_ClearFrorm(this,_ag).resume(ba, null);
	}
	public static class ResumableSub_ClearFrorm extends BA.ResumableSub{
		public ResumableSub_ClearFrorm(p1a2a3 parent,p1a1._dlayanan _ag) {
			this.parent = parent;
			this._ag = _ag;
		}
		p1a2a3 parent;
		p1a1._dlayanan _ag;
		int limit;
		int step;
		String _idx = "";
		Object _queryfilter = null;
		boolean _success = false;
		SQL.ResultSetWrapper _rs = null;
		String _isi = "";
		Map _m = null;
		String _tgl = "";
		String _jam = "";
		String _url = "";
		String[] _st = null;
		int _i = 0;
		String _fname = "";
		String _myname = "";
		B4XViewWrapper.B4XBitmapWrapper _bmp = null;

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {
			 
			while (true) {
				try {
					switch (state) {
						case -1:
							return;

						case 0:
							//C
							this.state = 1;
							// Clears the list first so that reloading the page does not add a
							// second set of thumbnails.
							parent._customlistview1._clear();
							_idx = _ag.idx;
							// Looks up the record by the item's idx; state 19 then receives the
							// success flag and the result set from sql_querycomplete.
							_queryfilter = parent._main._sql1.ExecQueryAsync(ba,"SQL","SELECT isi FROM layanan WHERE idx = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idx)}));
							anywheresoftware.b4a.keywords.Common.WaitFor("sql_querycomplete", ba, this, _queryfilter);
							this.state = 19;
							return;
						case 1:
							//if
							this.state = 12;
							// On failure the row loop is skipped and only the title and sender
							// labels from _ag are filled.
							if (_success) { 
								this.state = 3;
							}
							if (true) break;

						case 3:
							//C
							this.state = 4;
							;
							if (true) break;

						case 4:
							//if
							this.state = 11;
							// Loops over all rows: state 10 sends control back here after each
							// row, and state 11 closes the set when none remain.
							if (_rs.NextRow()) { 
								this.state = 6;
							}
							if (true) break;

						case 6:
							//C
							this.state = 7;
							_isi = _rs.GetString("isi");
							_m = new Map();
							_m = parent._mx._string2map(ba,_isi);
							parent._lbjenis.setText(BA.ObjectToCharSequence("Agenda dari "+BA.ObjectToString(_m.Get((Object)("pengirim")))));
							parent._lbtempat.setText(BA.ObjectToCharSequence(_m.Get((Object)("tempat"))));
							_tgl = "";
							_jam = "";
							_tgl = BA.ObjectToString (_m.Get((Object)("tgl")));
							_jam = BA.ObjectToString (_m.Get((Object)("jam")));
							parent._lbtgl.setText(BA.ObjectToCharSequence((_tgl+" "+_jam)));
							_url = BA.ObjectToString(_m.Get((Object)("url")));
							// Splits the url field on '#', so "a.jpg#b.pdf" yields two list items,
							// each stored with its file name as the value.
							_st = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_url);
							if (true) break;

						case 7:
							//for
							this.state = 10;
							this.step = 1;
							// limit is inclusive, so indexes 0 to length-1 are visited.
							this.limit = (int)(_st.length-1);
							_i = (int)(0) ;
							this.state = 20;
							if (true) break;

						case 9:
							//C
							this.state = 21;
							_fname = _st[_i];
							parent._customlistview1._add(parent._createlistitem(_fname,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(100)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(110))),_fname);
							if (true) break;

						case 10:
							//C
							this.state = 4;
							// When several rows match, _magenda ends up holding the last row's
							// map; Sleep(0) yields once before the next row is read.
							parent._magenda = _m;
							anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
							this.state = 22;
							return;
						case 11:
							//C
							this.state = 12;
							_rs.Close();
							if (true) break;

						case 12:
							//C
							this.state = 13;
							parent._lbjudul.setText(BA.ObjectToCharSequence(_ag.judul));
							parent._lbpengirim.setText(BA.ObjectToCharSequence(_ag.pengirim));
							if (true) break;

						case 13:
							//C
							this.state = 18;
							this.catchState = 17;
							this.state = 15;
							if (true) break;

						case 15:
							//C
							this.state = 18;
							this.catchState = 17;
							// Loads the first item's image into the zoom view; any exception while
							// reading item 0 or loading it lands in state 17, which shows
							// mypdf.jpg.
							_myname = BA.ObjectToString(parent._customlistview1._getvalue((int) (0)));
							parent._loadimage(_myname);
							if (true) break;

						case 17:
							//C
							this.state = 18;
							this.catchState = 0;
							_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
							_bmp = parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mypdf.jpg");
							parent._imzoom._setbitmap(_bmp);
							if (true) break;

						case 18:
							//C
							this.state = -1;
							this.catchState = 0;
							;
							;
							if (true) break;

						case 19:
							//C
							this.state = 1;
							_success = (boolean) result[0];
							_rs = (SQL.ResultSetWrapper) result[1];
							;
							if (true) break;

						case 20:
							//for
							this.state = 10;
							if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 9;
							if (true) break;

						case 21:
							//C
							this.state = 20;
							_i = (int) (_i + step);
							if (true) break;

						case 22:
							//C
							this.state = 4;
							;
							if (true) break;
					}
				}
				catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					else {
						state = catchState;
						ba.setLastException(e);
					}
				}
			}
		}
	}
	/**
	 * Reloads only when _refresh is set, so returning to the page otherwise keeps what is already
	 * shown.
	 */
	public String  _b4xpage_appear() throws Exception{
		if (_refresh) { 
			p1a1._dlayanan _ag = new p1a1._dlayanan();
			_ag.Initialize();
			// The freshly initialized object is discarded; the item actually used is the one held
			// in _mx._myvalue.
			_ag = (p1a1._dlayanan) _mx._myvalue;
			_clearfrorm(_ag);
			_refresh = false;
		};
		return "";
	}
	public Object _initialize(BA ba) throws Exception {
		innerInitialize(ba);
		return this;
	}
	/**
	 * The frmSV layout must load before _sv1 is used, and frmP1A2A3 before _panel1 is read; the
	 * scroll panel takes _panel1's height so the whole form can scroll.
	 */
	public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
		_root = _root1;
		_root.LoadLayout("frmSV",ba);
		_sv1.getPanel().LoadLayout("frmP1A2A3",ba);
		_sv1.getPanel().setHeight(_panel1.getHeight());
		// These set the formats used by DateTime across the whole app, not only on this page.
		DateTime.setDateFormat("dd MMMM yyyy");
		DateTime.setTimeFormat("HH:mm");
		List _l = new List();
		_l.Initialize();
		_l.Add((Object)("Tinjau Agenda"));
		_l.Add((Object)("Publish Agenda"));
		_l.Add((Object)("Tolak Agenda"));
		// _btnkirim_click compares the selection against these exact strings, so renaming an item
		// here changes which branch it takes.
		_cbstatus._setitems(_l);
		p1a1._dlayanan _ag;
		_ag = new p1a1._dlayanan();
		_ag.Initialize();
		_ag = (p1a1._dlayanan) _mx._myvalue;
		_clearfrorm(_ag);
		_refresh = false;
		return "";
	}
	/**
	 * Creates the empty view and state objects; the layout views are replaced when the layouts
	 * load.
	 */
	public String  _class_globals() throws Exception{
		_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
		_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
        _provider = new fileprovider();
		_lbtempat = new anywheresoftware.b4a.objects.LabelWrapper();
		_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
		_lbjudul = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbtgl = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbpengirim = new anywheresoftware.b4a.objects.LabelWrapper();
		_customlistview1 = new customlistview();
		_imzoom = new zoomimageview();
		_sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
		_lbjenis = new anywheresoftware.b4a.objects.LabelWrapper();
		_magenda = new Map();
		_cbstatus = new b4xcombobox();
		_pnkirim = new anywheresoftware.b4a.objects.PanelWrapper();
		_refresh = false;
		_xvalue = new Object();
		return "";
	}
	/**
	 * Builds a _width by _height panel, 100 by 110 dip from ClearFrorm. The image view is the first child
	 * of the layout's first child.
	 */
	public B4XViewWrapper  _createlistitem(String _fname,int _width,int _height) throws Exception{
		B4XViewWrapper _p = null;
		ImageViewWrapper _iv = null;
		B4XViewWrapper.B4XBitmapWrapper _bmp = null;
		_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
		_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
		_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
		_p.LoadLayout("ClvHorizontalItem",ba);
		_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
		_iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_p.GetView((int) (0)).GetView((int) (0)).getObject()));
		_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
		String[] _st = null;
		String _ext = "";
		// Only a "jpg" extension gets a thumbnail, taken from the cache or fetched by GetThumb;
		// any other extension leaves the image view empty.
		_st = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_fname);
		_ext = _st[1];
		if ((_ext).equals("jpg")) { 
			if (anywheresoftware.b4a.keywords.Common.File.Exists(_mx._dircache,_fname)) { 
				_bmp = _xui.LoadBitmap(_mx._dircache,_fname);
				_iv.setBitmap(_bmp.getObject());
			}
			else {
				_getthumb((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _iv.getObject()),_fname);
			};
		};
		return _p;
	}
	/**
	 * Resets the zoom view first so the previous image does not stay on screen while a download
	 * runs; an empty value is ignored.
	 */
	public String  _customlistview1_itemclick(int _index,Object _value) throws Exception{
		String _myzoom = "";
		_imzoom._setbitmap((B4XViewWrapper.B4XBitmapWrapper)(_xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg")));
		_myzoom = BA.ObjectToString (_value);
		if (anywheresoftware.b4a.keywords.Common.Not((_myzoom).equals(""))) { 
			// A file already in _mx._dikirim is shown at once, and its name goes into _tag, which
			// _btnshare_click later reads; otherwise DownloadMedia fetches it.
			if (anywheresoftware.b4a.keywords.Common.File.Exists(_mx._dikirim,_myzoom)) { 
				_mx._zoomname = _myzoom;
				_mx._myback = (int) (2);
				_imzoom._setbitmap((B4XViewWrapper.B4XBitmapWrapper)(_xui.LoadBitmap(_mx._dikirim,_myzoom)));
				_imzoom._tag = (Object)(_myzoom);
			}
			else {
				_downloadmedia(_myzoom);
			};
		};
		return "";
	}
	/**
	 * Fetches the full-size file from _starter._linkimage into _mx._dikirim and then shows it in
	 * the zoom view.
	 */
	public void  _downloadmedia(String _fname) throws Exception{
		new ResumableSub_DownloadMedia(this,_fname).resume(ba, null);
	}
	public static class ResumableSub_DownloadMedia extends BA.ResumableSub{
		public ResumableSub_DownloadMedia(p1a2a3 parent,String _fname) {
			this.parent = parent;
			this._fname = _fname;
		}
		p1a2a3 parent;
		String _fname;
		String _link = "";
		httpjob _h = null;
		File.OutputStreamWrapper _out = null;

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {
			 
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						//C
						this.state = 1;
						_link = parent._starter._linkimage+_fname;
						_h = new httpjob();
						_h._initialize(ba, "H", parent);
						_h._download(_link);
						anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
						this.state = 13;
						return;
					case 1:
						//if
						this.state = 12;
						// Writes only after a successful download whose name resolves inside
						// _mx._dikirim; otherwise state 11 shows noimage.jpg and clears the tag.
						if (_h._success && parent.isInsideFolder(parent._mx._dikirim,_fname)) { 
							this.state = 3;
						}
						else {
							this.state = 11;
						}
						if (true) break;

					case 3:
						//C
						this.state = 4;
						_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
						_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._mx._dikirim,_fname,anywheresoftware.b4a.keywords.Common.False);
						anywheresoftware.b4a.keywords.Common.File.Copy2(_h._getinputstream().getObject(),_out.getObject());
						_out.Close();
						if (true) break;

					case 4:
						//if
						this.state = 9;
						// Checks the file again after writing; the tag gets the name only when the
						// file is present, so share has nothing to act on after a failure.
						if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._mx._dikirim,_fname)) { 
							this.state = 6;
						}
						else {
							this.state = 8;
						}
						if (true) break;

					case 6:
						//C
						this.state = 9;
						parent._imzoom._setbitmap((B4XViewWrapper.B4XBitmapWrapper)(parent._xui.LoadBitmap(parent._mx._dikirim,_fname)));
						parent._imzoom._tag = (Object)(_fname);
						if (true) break;

					case 8:
						//C
						this.state = 9;
						parent._imzoom._setbitmap((B4XViewWrapper.B4XBitmapWrapper)(parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg")));
						parent._imzoom._tag = (Object)("");
						if (true) break;

					case 9:
						//C
						this.state = 12;
						;
						if (true) break;

					case 11:
						//C
						this.state = 12;
						parent._imzoom._setbitmap((B4XViewWrapper.B4XBitmapWrapper)(parent._xui.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.jpg")));
						parent._imzoom._tag = (Object)("");
						;
						if (true) break;

					case 12:
						//C
						this.state = -1;
						;
						// Reached from every branch, so the job is always released.
						_h._release();
						if (true) break;

					case 13:
						//C
						this.state = 1;
						_h = (httpjob) result[0];
						;
						if (true) break;
				}
			}
		}
		 
	}

	/**
	 * Only B4XPAGE_CREATED is dispatched directly here; any other name returns SubNotFound.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[(int) (0)]);
		}
		return BA.SubDelegator.SubNotFound;
	}
	/**
	 * Shows a file from _mx._dikirim, or downloads it through GetZoom; unlike the click handler,
	 * it leaves _imzoom._tag unchanged.
	 */
	public String  _loadimage(String _fname) throws Exception{
		B4XViewWrapper.B4XBitmapWrapper _bmp = null;
		int _hview = 0;
		_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
		if (anywheresoftware.b4a.keywords.Common.File.Exists(_mx._dikirim,_fname)) { 
			_bmp = _xui.LoadBitmap(_mx._dikirim,_fname);
			_hview = (int) 0;
			_hview = (int) _bmp.getHeight();
			// Turns a landscape bitmap 90 degrees, so an 800 by 600 image is shown as 600 by 800.
			if (_hview<(int) _bmp.getWidth()) { 
				_bmp = _bmp.Rotate((int) (90));
			};
			_imzoom._setbitmap(_bmp);
		}
		else {
			_getzoom(_fname);
		};
		return "";
	}
	public void  _getzoom(String _fname) throws Exception{
		new ResumableSub_GetZoom(this,_fname).resume(ba, null);
	}
	public String  _btnpreview_click() throws Exception{
		return "";
	}
	/**
	 * Shares the file named in the zoom view's tag; an empty tag does nothing.
	 */
	public String  _btnshare_click() throws Exception{
		Object _mylay = null;
		String _iname = "";
		IntentWrapper _intent = null;
		_mylay = _imzoom._tag;
		_iname = BA.ObjectToString (_mylay);
		if (anywheresoftware.b4a.keywords.Common.Not((_iname).equals(""))) { 
			if (isInsideFolder(_mx._dikirim,_iname) && isInsideFolder(_provider._sharedfolder,_iname) && anywheresoftware.b4a.keywords.Common.File.Exists(_mx._dikirim,_iname)) { 
				anywheresoftware.b4a.keywords.Common.File.Copy(_mx._dikirim,_iname,_provider._sharedfolder,_iname);
				_intent = new IntentWrapper();
			      _intent.Initialize("android.intent.action.VIEW", "");
			      _provider._setfileuriasintentdata(_intent, _iname);
			      _intent.SetType("image/*");
			      anywheresoftware.b4a.keywords.Common.StartActivity(ba, _intent.getObject());
			}
			else {
				anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("file tidak ditemukan"),anywheresoftware.b4a.keywords.Common.False);
			};
		};
		return "";
	}
	/**
	 * Empties the list and shows P1A1, removing earlier pages from the stack.
	 */
	public String  _lbback_click() throws Exception{
		_customlistview1._clear();
		_b4xpages._showpageandremovepreviouspages(ba,"P1A1");
		return "";
	}
	public String  _btnkirim_click() throws Exception{
		String _s = "";
		_s = _cbstatus._getselecteditem();
		// "Tinjau Agenda" only shows a toast; "Publish Agenda" saves and also inserts a data row;
		// any other selection is saved with the status "ditolak".
		if ((_s).equals("Tinjau Agenda")) { 
			anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Status agenda belum diubah"),anywheresoftware.b4a.keywords.Common.False);
		}
		else if ((_s).equals("Publish Agenda")) { 
			_magenda.Put((Object)("status"),(Object)("selesei"));
			_simpanlayanan(_magenda);
			_publishagenda();
		}
		else {
			_magenda.Put((Object)("status"),(Object)("ditolak"));
			_simpanlayanan(_magenda);
		};
		return "";
	}
	/**
	 * The new idx is "ag" followed by the current time in milliseconds, for example "ag" plus
	 * 1700000000000.
	 */
	public String  _publishagenda() throws Exception{
		String _serv = "";
		String _idx = "";
		Map _hasil = null;
		String _mapx = "";
		_serv = _mx._get(ba,"serv");
		_idx = "ag"+BA.NumberToString(DateTime.getNow());
		_magenda.Put((Object)("serv"),(Object)(_serv));
		_magenda.Put((Object)("idx"),(Object)(_idx));
		_hasil = new Map();
		_hasil.Initialize();
		// _hasil becomes the same object as _magenda, so the serv and idx keys added above stay in
		// _magenda too, and the initialized map is discarded.
		_hasil = _magenda;
		_mapx = _mx._map2string(ba,_hasil);
		// Inserts seven values: the serv value, the new idx, three fixed "1000" strings, the kind
		// "agenda" and the serialized map.
		_main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_serv),(Object)(_idx),(Object)("1000"),(Object)("1000"),(Object)("1000"),(Object)("agenda"),(Object)(_mapx)}));
		return "";
	}
	/**
	 * Works like DownloadMedia, but a failed download leaves the zoom view unchanged, and a
	 * landscape image is rotated 90 degrees as in _loadimage.
	 */
	public static class ResumableSub_GetZoom extends BA.ResumableSub{
		public ResumableSub_GetZoom(p1a2a3 parent,String _fname) {
			this.parent = parent;
			this._fname = _fname;
		}
		p1a2a3 parent;
		String _fname;
		String _link = "";
		httpjob _h = null;
		File.OutputStreamWrapper _out = null;
		B4XViewWrapper.B4XBitmapWrapper _bmp = null;
		int _hview = 0;
		int _wview = 0;

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {
			 
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						//C
						this.state = 1;
						_link = parent._starter._linkimage+_fname;
						_h = new httpjob();
						_h._initialize(ba, "H", parent);
						_h._download(_link);
						anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
						this.state = 13;
						return;
					case 1:
						//if
						this.state = 12;
						// Without success, or when the name falls outside _mx._dikirim, control
						// goes straight to state 12, which only releases the job.
						if (_h._success && parent.isInsideFolder(parent._mx._dikirim,_fname)) { 
							this.state = 3;
						}
						if (true) break;

					case 3:
						//C
						this.state = 4;
						_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
						_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._mx._dikirim,_fname,anywheresoftware.b4a.keywords.Common.False);
						anywheresoftware.b4a.keywords.Common.File.Copy2(_h._getinputstream().getObject(),_out.getObject());
						_out.Close();
						if (true) break;

					case 4:
						//if
						this.state = 11;
						// If the write produced no file, nothing is shown and the sub ends.
						if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._mx._dikirim,_fname)) { 
							this.state = 6;
						}
						if (true) break;

					case 6:
						//C
						this.state = 7;
						_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
						_bmp = parent._xui.LoadBitmap(parent._mx._dikirim,_fname);
						_hview = (int) 0;
						_wview = (int) 0;
						_hview = (int) _bmp.getHeight();
						_wview = (int) _bmp.getWidth();
						if (true) break;

					case 7:
						//if
						this.state = 10;
						if (_hview<_wview) { 
							this.state = 9;
						}
						if (true) break;

					case 9:
						//C
						this.state = 10;
						_bmp = _bmp.Rotate((int) (90));
						if (true) break;

					case 10:
						//C
						this.state = 11;
						parent._imzoom._setbitmap(_bmp);
						if (true) break;

					case 11:
						//C
						this.state = 12;
						;
						if (true) break;

					case 12:
						//C
						this.state = -1;
						;
						_h._release();
						if (true) break;

					case 13:
						//C
						this.state = 1;
						_h = (httpjob) result[0];
						;
						if (true) break;
				}
			}
		}
	}
	/**
	 * Builds the outgoing record from the item in _mx._myvalue, plus the status and url taken from
	 * the given map.
	 */
	public String  _simpanlayanan(Map _mxx) throws Exception{
		String _id = "";
		String _pengirim = "";
		String _idx = "";
		String _jenis = "";
		String _judul = "";
		String _status = "";
		String _url = "";
		p1a1._dlayanan _ag;
		_ag = new p1a1._dlayanan();
		_ag.Initialize();
		_ag = (p1a1._dlayanan) _mx._myvalue;
		_id = BA.NumberToString(DateTime.getNow());
		// The sender becomes the item's sender, a dash and the stored "user" value, for example
		// "A-B".
		_pengirim = _ag.pengirim+"-"+_mx._get(ba,"user");
		_idx = _ag.idx;
		_jenis = _ag.jenis;
		_judul = _ag.judul;
		_status = BA.ObjectToString(_mxx.Get((Object)("status")));
		_url = BA.ObjectToString(_mxx.Get((Object)("url")));
		Map _m = new Map();
		_m.Initialize();
		_m.Put((Object)("idx"),(Object)(_idx));
		_m.Put((Object)("pengirim"),(Object)(_pengirim));
		_m.Put((Object)("jenis"),(Object)(_jenis));
		_m.Put((Object)("judul"),(Object)(_judul));
		// The "jam" key holds the current time in milliseconds, not a formatted time.
		_m.Put((Object)("jam"),(Object)(_id));
		_m.Put((Object)("status"),(Object)(_status));
		// Stores the underlying map of _mxx, so it holds the "status" key set by _btnkirim_click.
		_m.Put((Object)("isi"),(Object)(_mxx.getObject()));
		// Clears the list and moves to P1A1 before the send calls below are made.
		_lbback_click();
		_nx._kirimrdc(ba,_idx,_m,BA.NumberToString(4));
        _nx._kirimimage(ba,_idx,_url);
		return "";
	}
	/**
	 * Has no body; the resumable subs receive jobdone through their WaitFor calls.
	 */
	public void  _jobdone(httpjob _j) throws Exception{
	}
	/**
	 * Resolves both paths canonically, which removes ".." parts, and returns true only if some
	 * ancestor of the target equals the folder. "sub/a.jpg" passes, "../a.jpg" fails, and a name
	 * that resolves to the folder itself fails because only its parents are checked.
	 */
	private boolean isInsideFolder(String _dir, String _fname) {
		try {
			java.io.File _base = new java.io.File(_dir, "").getCanonicalFile();
			java.io.File _target = new java.io.File(_dir, _fname).getCanonicalFile();
			for (java.io.File _p = _target.getParentFile(); _p != null; _p = _p.getParentFile()) {
				if (_p.equals(_base)) {
					return true;
				}
			}
			return false;
		}
		catch (java.io.IOException e) {
			return false;
		}
	}
	/**
	 * Has no body; ClearFrorm gets the query result through WaitFor("sql_querycomplete").
	 */
	public void  _sql_querycomplete(boolean _success,SQL.ResultSetWrapper _rs) throws Exception{
	}
}
