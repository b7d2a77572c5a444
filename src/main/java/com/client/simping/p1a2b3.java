/*
 * Runs a scrollable form page for one record: a 16-character NIK, a name, a place, the parents'
 * names, a date typed as day, month and year, and seven combo-box choices. _b4xpage_created loads
 * the layouts, sets the keyboard types, keeps the combo lists from mx and starts a one-second
 * timer. _b4xpage_appear then fills the combos from those lists. On each tick the timer reads
 * mx._modepdd and either fills the form from mx._holderpdd or clears it. Saving calls
 * mx2._savependuduk, writes a serialised copy as a row of table "data" in main._sql1, and goes
 * back.
 */
package com.client.simping;

import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p1a2b3 extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Static, so all instances share it; the first instance to initialise loads it with loadHtSubs
	 * and later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public PanelWrapper _panel1 = null;
	public ScrollViewWrapper _sv1 = null;
	/**
	 * Each holds the raw java.util.List taken from mx in _b4xpage_created and is cast back to a
	 * list in _b4xpage_appear.
	 */
	public Object _pekerjaan = null;
	public Object _agama = null;
	public Object _pendidikan = null;
	public Object _stskawin = null;
	public Object _stskk = null;
	public Object _stslp = null;
	public Object _darah = null;
	public b4xcombobox _cbpekerjaan = null;
	public b4xcombobox _cbkawin = null;
	public b4xcombobox _cbagama = null;
	public b4xcombobox _cbpendidikan = null;
	public b4xcombobox _cblp = null;
	public b4xcombobox _cbstatuskk = null;
	public b4xcombobox _cbgdarah = null;
	public EditTextWrapper _txttahun = null;
	public EditTextWrapper _txtbln = null;
	public EditTextWrapper _txttgl = null;
	public LabelWrapper _lbdate = null;
	public EditTextWrapper _txtnik = null;
	public EditTextWrapper _txtnama = null;
	public EditTextWrapper _txttempat = null;
	public Timer _tmr1 = null;
	public LabelWrapper _lbkk = null;
	public String _mode = "";
	public Object _holderkk = null;
	public Object _holderpdd = null;
	public EditTextWrapper _txtibu = null;
	public EditTextWrapper _txtayah = null;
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
	 * Builds the BA only on the first call for this instance. Either branch then runs
	 * _class_globals, directly by reflection in shell mode or as an event otherwise, which resets
	 * every field to a fresh, unbound wrapper.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "com.client.simping.p1a2b3");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", p1a2b3.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * Needs _b4xpage_created to have run first. Before that the list fields hold plain Objects,
	 * and the java.util.List casts throw ClassCastException.
	 */
	public String _b4xpage_appear() throws Exception
	{
		_cbpendidikan._setitems((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _pendidikan));
		_cbpekerjaan._setitems((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _pekerjaan));
		_cbkawin._setitems((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _stskawin));
		_cbagama._setitems((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _agama));
		_cblp._setitems((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _stslp));
		_cbstatuskk._setitems((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _stskk));
		_cbgdarah._setitems((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _darah));
		return "";
	}

	 public String _b4xpage_created(B4XViewWrapper root1) throws Exception
	 {
		 _root = root1;
		 // "frmSV" must load before _sv1 is used, because its inner panel then receives
		 // "frmP1A2B3". The panel's height is copied so the scroll view can reach the bottom of
		 // the form.
		 root1.LoadLayout("frmSV", ba);
		 
		 _sv1.getPanel().LoadLayout("frmP1A2B3", ba);
		 _sv1.getPanel().setHeight(_panel1.getHeight());
		 _pekerjaan = mx._pekerjaan(ba).getObject();
		 _agama = mx._agama(ba).getObject();
		 _pendidikan = mx._pendidikan(ba).getObject();
		 _stskawin = mx._stskawin(ba).getObject();
		 _stskk = mx._stskk(ba).getObject();
		 _stslp = mx._stslp(ba).getObject();
		 _darah = mx._gdarah(ba).getObject();
		 slinptypeconst _inputtype = new slinptypeconst();
		 _inputtype._initialize(ba);
		 // NIK and the three date fields get number-class keyboards; the name, parent and place
		 // fields get text keyboards that capitalise each word.
		 _inputtype._setinputtype(_txtnik, new int[] { _inputtype._type_class_number(), _inputtype._type_text_flag_cap_sentences() });
		 _inputtype._setinputtype(_txtnama, new int[] { _inputtype._type_class_text(), _inputtype._type_text_flag_cap_words() });
		 _inputtype._setinputtype(_txtayah, new int[] { _inputtype._type_class_text(), _inputtype._type_text_flag_cap_words() });
		 _inputtype._setinputtype(_txtibu, new int[] { _inputtype._type_class_text(), _inputtype._type_text_flag_cap_words() });
		 _inputtype._setinputtype(_txttempat, new int[] { _inputtype._type_class_text(), _inputtype._type_text_flag_cap_words() });
		 _inputtype._setinputtype(_txttgl, new int[] { _inputtype._type_class_number(), _inputtype._type_text_flag_cap_sentences() });
		 _inputtype._setinputtype(_txtbln, new int[] { _inputtype._type_class_number(), _inputtype._type_text_flag_cap_sentences() });
		 _inputtype._setinputtype(_txttahun, new int[] { _inputtype._type_class_number(), _inputtype._type_text_flag_cap_sentences() });
		 
		 _txtnik.RequestFocus();
		 
		 // Ticks every 1000 ms into _tmr1_tick through the "TMr1" event prefix. Nothing in this
		 // class turns it off again.
		 _tmr1.Initialize(ba, "TMr1", 1000L);
		 _tmr1.setEnabled(true);
		 return "";
	 }
	 
	 public String _btnbatal_click() throws Exception {
		 _lbback_click();
		 return "";
	 }

	 /**
	  * Saves only when the NIK has exactly 16 characters and _parserdate has set the date label's
	  * tag to "ok"; otherwise it shows a toast and stays on the form.
	  */
	 public String _btnsimpan_click() throws Exception {
		 if(_txtnik.getText().length() == 16) {
			 if(_lbdate.getTag().equals("ok")) {
				 String kk,serv,rt,rw;
				 // mx._holderkk must already hold a b4xmainpage._dkaka, because kk, rt and rw come
				 // from it.
				 b4xmainpage._dkaka d = (b4xmainpage._dkaka) mx._holderkk;
				 kk = d.kk;
				 rt = d.rt;
				 rw = d.rw;
				 serv = mx._get(ba, "serv");
				 mx._myid(ba);
				 
				 Map data = new Map();
				 data.Initialize();
				 data.Put("kk",kk);
				 data.Put("nik",_txtnik.getText());
				 data.Put("nama",_txtnama.getText());
				 data.Put("tempat",_txttempat.getText());
				 // Stores the tick value that _parserdate left in the day field's tag, not the
				 // typed day text.
				 data.Put("tgl",_txttgl.getTag());
				 // Each combo is saved as "index#item", so index 1 with item "A" gives "1#A".
				 // _setform reads back only the index part.
				 data.Put("jenkel",BA.NumberToString(_cblp._getselectedindex())+"#"+_cblp._getselecteditem());
				 data.Put("gdarah",BA.NumberToString(_cbgdarah._getselectedindex())+"#"+_cbgdarah._getselecteditem());
				 data.Put("agama",BA.NumberToString(_cbagama._getselectedindex())+"#"+_cbagama._getselecteditem());
				 data.Put("setkawin",BA.NumberToString(_cbkawin._getselectedindex())+"#"+_cbkawin._getselecteditem());
				 data.Put("pendidikan",BA.NumberToString(_cbpendidikan._getselectedindex())+"#"+_cbpendidikan._getselecteditem());
				 data.Put("pekerjaan",BA.NumberToString(_cbpekerjaan._getselectedindex())+"#"+_cbpekerjaan._getselecteditem());
				 data.Put("statuskk",BA.NumberToString(_cbstatuskk._getselectedindex())+"#"+_cbstatuskk._getselecteditem());
				 data.Put("ayah",_txtayah.getText());
				 data.Put("ibu",_txtibu.getText());
				 data.Put("mutasi",0);
				 data.Put("tik",0);
				 				 
				 // After mx2._savependuduk, the same map is wrapped in an envelope with idx "pd"
				 // plus mx._myid, jenis "mx2", tugas "putpenduduk" and isi, serialised by
				 // mx._map2string, and inserted. The seven values must stay in the column order of
				 // table "data".
				 mx2._savependuduk(ba, data);
				 String idx = "pd"+mx._myid(ba);
				 Map msg = new Map();
				 msg.Initialize();
				 msg.Put("idx", idx);
				 msg.Put("jenis", "mx2");
				 msg.Put("tugas", "putpenduduk");
				 msg.Put("isi", data.getObject());
				 String hasil = mx._map2string(ba, msg);
				 main._sql1.ExecNonQuery2("INSERT INTO data VALUES (?,?,?,?,?,?,?)",Common.ArrayToList(new Object[] {serv,idx,kk,rw,rt,"mx2",hasil}));
				 // Only a successful save clears the form and navigates away.
				 _lbback_click();
				 
			 } else
				 Common.ToastMessageShow(BA.ObjectToCharSequence("Tanggal lahir invalid"), false);
		 }else
			 Common.ToastMessageShow(BA.ObjectToCharSequence("N I K  belum sesuai"), false);			
		 return "";
	 }

	 /**
	  * Gives every view field a new, empty wrapper; layout loading in _b4xpage_created replaces
	  * these.
	  */
	 public String _class_globals() throws Exception {
		 _root = new B4XViewWrapper();
		 _xui = new B4XViewWrapper.XUI();
		 _panel1 = new PanelWrapper();
		 _sv1 = new ScrollViewWrapper();
		 _pekerjaan = new Object();
		 _agama = new Object();
		 _pendidikan = new Object();
		 _stskawin = new Object();
		 _stskk = new Object();
		 _stslp = new Object();
		 _darah = new Object();
		 _cbpekerjaan = new b4xcombobox();
		 _cbkawin = new b4xcombobox();
		 _cbagama = new b4xcombobox();
		 _cbpendidikan = new b4xcombobox();
		 _cblp = new b4xcombobox();
		 _cbstatuskk = new b4xcombobox();
		 _cbgdarah = new b4xcombobox();
		 _txttahun = new EditTextWrapper();
		 _txtbln = new EditTextWrapper();
		 _txttgl = new EditTextWrapper();
		 _lbdate = new LabelWrapper();
		 _txtnik = new EditTextWrapper();
		 _txtnama = new EditTextWrapper();
		 _txttempat = new EditTextWrapper();
		 _tmr1 = new Timer();
		 _lbkk = new LabelWrapper();
		 _mode = "";
		 _holderkk = new Object();
		 _holderpdd = new Object();
		 _txtibu = new EditTextWrapper();
		 _txtayah = new EditTextWrapper();
		 return "";
	 }
	 
	 /**
	  * Resets the form for a new entry: NIK becomes editable again, the eight text fields are
	  * blanked and all seven combos go back to index 0.
	  */
	 public String _clearform() throws Exception 
	 {
		_txtnik.setEnabled(true);
		 EditTextWrapper w = new EditTextWrapper();
		
		for(Object obj: new Object[] {_txtnik.getObject(),_txtnama.getObject(),_txttempat.getObject(),
				_txttgl.getObject(),_txtbln.getObject(),_txttahun.getObject(),_txtayah.getObject(),_txtibu.getObject()}) {
			// Each raw EditText is wrapped again so that setText can be called through the wrapper
			// API.
			w = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) obj);
			w.setText("");
		}
		_cblp._setselectedindex(0);
		_cbgdarah._setselectedindex(0);
		_cbagama._setselectedindex(0);
		_cbkawin._setselectedindex(0);
		_cbpekerjaan._setselectedindex(0);
		_cbpendidikan._setselectedindex(0);
		_cbstatuskk._setselectedindex(0);
		return "";
	 }

	 public Object _initialize(BA ba) throws Exception {
		 innerInitialize(ba);
		 return this;
	 }
	 
	 /**
	  * Clears the form first and then replaces the page stack: "P1A2B1" when mx._myback is 0,
	  * "P1A2B2" for any other value.
	  */
	 public String _lbback_click() throws Exception
	 {
		 _clearform();
		 if(mx._myback ==0)		
			 b4xpages._showpageandremovepreviouspages(ba, "P1A2B1");
		 else
			 b4xpages._showpageandremovepreviouspages(ba, "P1A2B2");
		 return "";
	 }
	 
	 /**
	  * Sets the global DateTime date format, so every later DateTime.Date call in the app also
	  * uses "dd MMMM yyyy".
	  */
	 public String _parserdate() throws Exception 
	 {
		 DateTime.setDateFormat("dd MMMM yyyy");
		 // The placeholder is shown only when all three date fields are empty; if any of them has
		 // text, parsing is tried.
		 if(!(_txttgl.getText().equals("") && _txtbln.getText().equals("") && _txttahun.getText().equals(""))) {
			long datemilis = 0;
			
			// Parses only once the year has exactly 4 characters; before that the label and its
			// tag keep whatever they held. For example, day 7, month 3 and year 1990 give a
			// formatted label, tag "ok" and the ticks stored in the day field's tag.
			if(_txttahun.getText().length() == 4) {
				try {
					datemilis = dateutils._setdate(ba, (int) Double.parseDouble(_txttahun.getText()), (int)Double.parseDouble(_txtbln.getText()),(int)Double.parseDouble(_txttgl.getText()));
					_lbdate.setText(DateTime.Date(datemilis));
					_lbdate.setTag("ok");
					_txttgl.setTag(datemilis);
				} catch (Exception e) {
					// An empty or non-numeric day or month makes Double.parseDouble throw; for
					// example, an empty month with year "1990" ends here with tag "no", which
					// blocks saving.
					ba.setLastException(e);
					_lbdate.setText("Invalid format! DD/MM/YYYY");
					_lbdate.setTag("no");
					return "";
				}
			}
		 }
		 else {
			 _lbdate.setText("DD/MM/YYYY");
		 }
		 return "";
	 }
	 
	 /**
	  * Fills the form from mx._holderpdd for editing. NIK is disabled so the record's key cannot
	  * change, and the label's tag keeps the kk value.
	  */
	 public String _setform() throws Exception
	 {
		 b4xmainpage._dkaka holder = (b4xmainpage._dkaka)mx._holderkk;
		 b4xmainpage._dpenduduk d = (b4xmainpage._dpenduduk) mx._holderpdd;
		 _lbkk.setText("Edit KK :"+holder.kk);
		 _lbkk.setTag(holder.kk);
		 _txtnik.setEnabled(false);
		 _txtnik.setText(d.nik);
		 _txtnama.setText(d.nama);
		 _txttempat.setText(d.tempat);
		 String tmpstr = d.tgl;
		 // d.tgl holds ticks as text; it is parsed as a double, cast to long, and split into day,
		 // month and year with the device's time zone.
		 String tgl = BA.NumberToString(DateTime.GetDayOfMonth((long) Double.parseDouble(tmpstr)));
		 String bln = BA.NumberToString(DateTime.GetMonth((long) Double.parseDouble(tmpstr)));
		 String tahun = BA.NumberToString(DateTime.GetYear((long) Double.parseDouble(tmpstr)));
		 
		 _txttgl.setText(tgl);
		 _txtbln.setText(bln);
		 _txttahun.setText(tahun);
		 _txtayah.setText(d.ayah);
		 _txtibu.setText(d.ibu);
		 
		 // selections are stored as "index#item"
		 String tmp[] = {};
		 // A choice is restored only when splitting gives exactly two parts; an item that itself
		 // contains '#' gives more parts, and that combo keeps its current selection.
		 tmp = Regex.Split("#", d.jenkel);
		 if(tmp.length ==2) {
			_cblp._setselectedindex((int) Double.parseDouble(tmp[0])) ;
		 }
		 tmp = Regex.Split("#", d.gdarah);
		 if(tmp.length ==2) {
			_cbgdarah._setselectedindex((int) Double.parseDouble(tmp[0])) ;
		 }
		 tmp = Regex.Split("#", d.agama);
		 if(tmp.length ==2) {
			_cbagama._setselectedindex((int) Double.parseDouble(tmp[0])) ;
		 }
		 tmp = Regex.Split("#", d.setkawin);
		 if(tmp.length ==2) {
			_cbkawin._setselectedindex((int) Double.parseDouble(tmp[0])) ;
		 }
		 tmp = Regex.Split("#", d.pendidikan);
		 if(tmp.length ==2) {
			_cbpendidikan._setselectedindex((int) Double.parseDouble(tmp[0])) ;
		 }
		 tmp = Regex.Split("#", d.pekerjaan);
		 if(tmp.length ==2) {
			_cbpekerjaan._setselectedindex((int) Double.parseDouble(tmp[0])) ;
		 }
		 tmp = Regex.Split("#", d.statuskk);
		 if(tmp.length ==2) {
			_cbstatuskk._setselectedindex((int) Double.parseDouble(tmp[0])) ;
		 }
		 return "";
	 }
	 
	 /**
	  * Checks the flag once a second. "edit" fills the form and "new" clears it, and both then
	  * reset the flag so the action runs only once instead of overwriting the user's typing on
	  * every tick. Any other value does nothing.
	  */
	 public String _tmr1_tick() throws Exception
	 {
		 if(mx._modepdd.equals("edit")) {
			 _setform();
			 mx._modepdd ="";
			 _txtnama.RequestFocus();
		 } else if(mx._modepdd.equals("new")) {
			_clearform();
			_txtnik.setEnabled(true);
			_lbkk.setText("Anggota Baru");
			_txtnik.RequestFocus();
			mx._modepdd ="";
		 }
		 return "";
	 }
	 
	 public String _txtbln_enterpressed() throws Exception {
		 _txttahun.RequestFocus();
		 return "";
	 }

	 /**
	  * Two characters in the month move focus to the year. Every change re-parses the date, so a
	  * later edit can flip the tag between "ok" and "no".
	  */
	 public String _txtbln_textchanged(String old,String newtext) throws Exception {
		 if(_txtbln.getText().length()==2)
		 {
			 _txttahun.RequestFocus();
		 }
		 _parserdate();
		 return "";
	 }
	 
	 /**
	  * The 16-character trigger matches the length that _btnsimpan_click requires.
	  */
	 public String _txtnik_textchanged(String old,String newtext) throws Exception
	 {
		if(newtext.length() == 16)
			_txtnama.RequestFocus();
		return "";
	 }
	 
	 /**
	  * Only the fourth character triggers a parse, matching the 4-character check inside
	  * _parserdate.
	  */
	 public String _txttahun_textchanged(String old,String newtext) throws Exception
	 {
		 if(newtext.length() == 4)
			 		_parserdate();
		 return "";
	 }
	 
	 public String _txttgl_enterpressed() throws Exception {
		 _txtbln.RequestFocus();
		 return "";
	 }

	 /**
	  * Two characters in the day move focus to the month; like the month field, every change
	  * re-parses the date.
	  */
	 public String _txttgl_textchanged(String old,String newtext) throws Exception {
		 if(_txttgl.getText().length()==2)
		 {
			 _txtbln.RequestFocus();
		 }
		 _parserdate();
		 return "";
	 }

	 /**
	  * The sender is stored before dispatch so the handler can read it. Only B4XPAGE_CREATED is
	  * routed directly; other names return SubNotFound and are left to the runtime.
	  */
	 @Override
	 public Object callSub(String subName, Object sender, Object[] args) throws Exception {
		 BA.senderHolder.set(sender);
		 if (BA.fastSubCompare(subName, "B4XPAGE_CREATED")) {
			 return _b4xpage_created((B4XViewWrapper) args[0]);
		 }
		 return BA.SubDelegator.SubNotFound;
	 }
}
