/*
 * Lists the rows of the datakk table in a customlistview that preoptimizedclv fills lazily: every
 * row is added as a 50dip placeholder, and item views are built only when
 * _clv1_visiblerangechanged reports them. A text field filters the rows by name, and a combo box
 * either reloads the list (index 0) or opens the P7 page for another entry. _b4xpage_created must
 * run first, because it loads the layout and starts a one-second timer. Other modules signal this
 * page through mx2._refreshp1a2 and the "P1A2" and "P1A2Cmb" values, which the appear, resume and
 * tick handlers read and then reset.
 */
package com.client.simping;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p1a2 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so one method table serves every instance; the first innerInitialize fills it.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public b4xcombobox _cmbjenis = null;
	public swiftbutton _btntambah = null;
	public customlistview _clv1 = null;
	public preoptimizedclv _preoptimizedclv1 = null;
	public LabelWrapper _lbagenda = null;
	public LabelWrapper _lbberita = null;
	public LabelWrapper _lbsaran = null;
	public LabelWrapper _lbsurat = null;
	public PanelWrapper _pnadd = null;
	public String _p1a2refresh = "";
	public PanelWrapper _pnclv = null;
	public PanelWrapper _pnjenis = null;
	public b4xfloattextfield _txtcari = null;
	public Timer _timer1 = null;
	public LabelWrapper _lbjudul = null;
	public LabelWrapper _lbjd0 = null;
	public LabelWrapper _lbjd1 = null;
	public LabelWrapper _lbjd2 = null;
	public LabelWrapper _lbgetkk = null;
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
	 * Builds the BA only once per instance and loads the method table only once per class, then
	 * creates the view wrappers through _class_globals, by reflection in shell mode and by event
	 * otherwise.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(_ba, this, htSubs, "com.client.simping.p1a2");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", p1a2.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * The combo box is rebuilt on every appear, but the list is reloaded only when the flag is 1;
	 * resetting it to 0 stops the next appear from reloading again.
	 */
	public String  _b4xpage_appear() throws Exception{
		_refreshcmb();
		if (mx2._refreshp1a2==1) { 
			_refreshdatakk();
			mx2._refreshp1a2 = 0;
		};
		return "";
	}
	/**
	 * The layout must load before the timer starts and before the refreshes, so the wrappers
	 * created in _class_globals are bound to real views; 1000 ms makes _timer1_tick run once per
	 * second.
	 */
	public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
		_root = _root1;
		_root1.LoadLayout("frmP1A2",ba);
		_timer1.Initialize(ba,"Timer1",1000L);
		_timer1.setEnabled(true);
		_refreshcmb();
		_refreshdatakk();
		return "";
	}
	public String  _b4xpage_resume() throws Exception{
		if (mx2._refreshp1a2==1) { 
			_refreshdatakk();
			mx2._refreshp1a2 = 0;
		};
		return "";
	}
	/**
	 * Only combo index 0 opens P1A2B2; for any other index a tap does nothing.
	 */
	public String  _btntambah_click() throws Exception{
		if (_cmbjenis._getselectedindex()==0) { 
			mx._myback = 0;
			b4xpages._showpage(ba,"P1A2B2");
		};
		return "";
	}
	public String  _class_globals() throws Exception{
		_root = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_cmbjenis = new b4xcombobox();
		_btntambah = new swiftbutton();
		_clv1 = new customlistview();
		_preoptimizedclv1 = new preoptimizedclv();
		_lbagenda = new LabelWrapper();
		_lbberita = new LabelWrapper();
		_lbsaran = new LabelWrapper();
		_lbsurat = new LabelWrapper();
		_pnadd = new PanelWrapper();
		_p1a2refresh = "";
		_pnclv = new PanelWrapper();
		_pnjenis = new PanelWrapper();
		_txtcari = new b4xfloattextfield();
		_timer1 = new Timer();
		_lbjudul = new LabelWrapper();
		_lbjd0 = new LabelWrapper();
		_lbjd1 = new LabelWrapper();
		_lbjd2 = new LabelWrapper();
		_lbgetkk = new LabelWrapper();
		return "";
	}
	/**
	 * The value stored with each item is the b4xmainpage._dkaka record built in _refreshdatakk,
	 * handed on through mx._holderkk to the P1A2B1 page.
	 */
	public String  _clv1_itemclick(int _index,Object _value) throws Exception{
		b4xmainpage._dkaka _tmpz = null;
		_tmpz = (b4xmainpage._dkaka)(_clv1._getvalue(_index));
		mx._holderkk = _tmpz;
		b4xpages._showpage(ba,"P1A2B1");
		return "";
	}
	/**
	 * For each index that preoptimizedclv says needs a view, builds a panel 10dip narrower than
	 * the item and loads ClvKaKa into it. The first child of its first view gets the name, and the
	 * second gets the address line; for example alamat "Jl A", rw "02", rt "05" gives "Jl A Rw.02
	 * Rt.05".
	 */
	public String  _clv1_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
		BA.IterableList _visibleindices = null;
		int _size = 0;
		customlistview._clvitem _item = null;
		B4XViewWrapper _xlbl = null;
		b4xmainpage._dkaka _tmpx = null;
		_visibleindices = _preoptimizedclv1._visiblerangechanged(_firstindex,_lastindex);
		_size = _visibleindices.getSize();
		for (int _i = 0; _i < _size; _i++) {
			int _itemindex = (int) BA.ObjectToNumber(_visibleindices.Get(_i));
			_item = _clv1._getrawlistitem(_itemindex);
			_xlbl = new B4XViewWrapper();
			_xlbl = B4XViewWrapper.XUI.CreatePanel(ba,"");
			_item.Panel.AddView((View)(_xlbl.getObject()),0,0,_item.Panel.getWidth()-Common.DipToCurrent(10),_item.Panel.getHeight());
			_xlbl.LoadLayout("ClvKaKa",ba);
			_tmpx = (b4xmainpage._dkaka)(_item.Value);
			_xlbl.GetView(0).GetView(0).setText(BA.ObjectToCharSequence(_tmpx.nama));
			_xlbl.GetView(0).GetView(1).setText(BA.ObjectToCharSequence(_tmpx.alamat+" Rw."+_tmpx.rw+" Rt."+_tmpx.rt));
		}
		return "";
	}
	/**
	 * Reads the combo's own selected index instead of _index; entry n above 0 maps to list entry
	 * n-1, so selecting 3 passes "2" to _loadgform.
	 */
	public String  _cmbjenis_selectedindexchanged(int _index) throws Exception{
		if (_cmbjenis._getselectedindex()==0) { 
			_refreshdatakk();
		}else {
			_loadgform(BA.NumberToString(_cmbjenis._getselectedindex()-1));
		};
		return "";
	}
	public Object _initialize(BA _ba) throws Exception{
		innerInitialize(_ba);
		return this;
	}
	public String  _lbback_click() throws Exception{
		b4xpages._showpageandremovepreviouspages(ba,"MainPage");
		return "";
	}
	/**
	 * The label's tag works as a lock: "ok" lets one request through and is set to "no" first, so
	 * further taps only show a toast until _timer1_tick sets the tag back to "ok".
	 */
	public String  _lbgetkk_click() throws Exception{
		if ((_lbgetkk.getTag()).equals((Object)("ok"))) { 
			_lbgetkk.setTag((Object)("no"));
			mx2._adminmintadaftarkk(ba);
			mx._put(ba,"P1A2","wait");
		}else {
			Common.ToastMessageShow(BA.ObjectToCharSequence("Sedang memproses perintah sebelumnya"),false);
		};
		return "";
	}
	/**
	 * _index arrives as a number string ("2" gives entry 2) and is parsed back to an int. The
	 * chosen entry must contain a "#", because the piece after the first "#" is stored under
	 * "LoadGForm"; for example "A#xyz" stores "xyz".
	 */
	public String  _loadgform(String _index) throws Exception{
		String _gformdata = "";
		List _tmpjudul = null;
		String[] _pcs = null;
		_gformdata = mx._get(ba,"AndroidGForm");
		_tmpjudul = new List();
		String _entry = BA.ObjectToString(mx._string2list(ba,_gformdata).Get((int) Double.parseDouble(_index)));
		_pcs = Regex.Split("#",_entry);
		mx._put(ba,"2show","P1A2");
		mx._put(ba,"LoadGForm",_pcs[1]);
		b4xpages._showpage(ba,"P7");
		return "";
	}
	/**
	 * Replaces all combo items with the list returned by mx._lsp1a2.
	 */
	public String  _refreshcmb() throws Exception{
		List _list1 = null;
		_list1 = new List();
		_list1 = mx._lsp1a2(ba);
		_cmbjenis._setitems(_list1);
		return "";
	}
	/**
	 * Clears the list and re-initializes preoptimizedclv on it, so old placeholders are dropped; 3
	 * extra items are kept built beyond the visible range.
	 */
	public String  _refreshdatakk() throws Exception{
		SQL.ResultSetWrapper _rs1 = null;
		b4xmainpage._dkaka _tmpx = null;
		_clv1._clear();
		_preoptimizedclv1._initialize(ba,this,"PreoptimizedCLV1",_clv1);
		_preoptimizedclv1._showscrollbar = false;
		_preoptimizedclv1._extraitems = 3;
		_rs1 = new SQL.ResultSetWrapper();
		// Null query arguments mean the plain query returns every row of datakk.
		_rs1 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._sql1.ExecQuery2("SELECT * FROM datakk",(String[]) Common.Null));
		while (_rs1.NextRow()) {
			_tmpx = new b4xmainpage._dkaka();
			_tmpx.Initialize();
			_tmpx.nama = _rs1.GetString("nama");
			_tmpx.alamat = _rs1.GetString("alamat");
			_tmpx.kk = _rs1.GetString("kk");
			_tmpx.rt = _rs1.GetString("rt");
			_tmpx.rw = _rs1.GetString("rw");
			_tmpx.serv = _rs1.GetString("serv");
			_tmpx.url = _rs1.GetString("url");
			_preoptimizedclv1._additem(Common.DipToCurrent(50),-1,_tmpx);
		}
		// The cursor is closed and only then committed; commit makes the placeholders live, and
		// views come later from _clv1_visiblerangechanged.
		_rs1.Close();
		_preoptimizedclv1._commit();
		return "";
	}
	// Polls the shared status values that other modules set for this page
	public String  _timer1_tick() throws Exception{
		String _tmperor = "";
		String _cmbcek = "";
		// An empty string or the text "null" means no status, and the title and lock stay as they
		// are.
		_tmperor = mx._get(ba,"P1A2");
		if (Common.Not(_tmperor.equals("") || _tmperor.equals("null"))) { 
			if ((_tmperor).equals("RefreshDataKK")) { 
				// Clearing the value before reloading makes each "RefreshDataKK" reload the list
				// only once, not on every tick.
				mx._put(ba,"P1A2","");
				_refreshdatakk();
				_lbgetkk.setTag((Object)("ok"));
				_lbgetkk.setText(BA.ObjectToCharSequence(_lbjd0.getText()));
				String _krdnsl = mx._get(ba,"kredensial");
				// Credential "1" or "2" titles the page with the desa value; "3" uses rt and rw,
				// so rt "01" and rw "04" give "Daftar KK RT 01/04"; any other value leaves the
				// title unchanged.
				if ((_krdnsl).equals(BA.NumberToString(1)) || (_krdnsl).equals(BA.NumberToString(2))) { 
					_lbjudul.setText(BA.ObjectToCharSequence("Daftar KK "+mx._get(ba,"desa")));
				}else if((_krdnsl).equals(BA.NumberToString(3))) { 
					_lbjudul.setText(BA.ObjectToCharSequence("Daftar KK RT "+mx._get(ba,"rt")+"/"+mx._get(ba,"rw")));
				};
			}else if((_tmperor).equals("wait")) { 
				_lbjudul.setText(BA.ObjectToCharSequence("Sedang meminta pembaharuan..."));
				_lbgetkk.setTag((Object)("no"));
				_lbgetkk.setText(BA.ObjectToCharSequence(_lbjd1.getText()));
			}else if((_tmperor).equals("terkirim")) { 
				_lbjudul.setText(BA.ObjectToCharSequence("Menunggu balasan dari server..."));
				_lbgetkk.setTag((Object)("no"));
				_lbgetkk.setText(BA.ObjectToCharSequence(_lbjd2.getText()));
			}else {
				_lbgetkk.setTag((Object)("ok"));
				_lbgetkk.setText(BA.ObjectToCharSequence(_lbjd0.getText()));
				String _krdnsl = mx._get(ba,"kredensial");
				if ((_krdnsl).equals(BA.NumberToString(1)) || (_krdnsl).equals(BA.NumberToString(2))) { 
					_lbjudul.setText(BA.ObjectToCharSequence("Daftar KK "+mx._get(ba,"desa")));
				}else if((_krdnsl).equals(BA.NumberToString(3))) { 
					_lbjudul.setText(BA.ObjectToCharSequence("Daftar KK RT "+mx._get(ba,"rt")+"/"+mx._get(ba,"rw")));
				};
			};
		};
		// Any non-empty value triggers one combo rebuild and is then cleared.
		_cmbcek = mx._get(ba,"P1A2Cmb");
		if (Common.Not(_cmbcek.equals("") || _cmbcek.equals("null"))) { 
			mx._put(ba,"P1A2Cmb","");
			_refreshcmb();
		};
		return "";
	}
	/**
	 * One or two characters leave the list as it is. More than two filter by name with a
	 * case-insensitive LIKE on the field's current text, so "bud" matches "Budi". Empty text shows
	 * all rows again. Both paths reuse the preoptimizedclv set up by _refreshdatakk.
	 */
	public String  _txtcari_textchanged(String _old,String _new) throws Exception{
		String _filter = "";
		SQL.ResultSetWrapper _rs1 = null;
		b4xmainpage._dkaka _tmpx = null;
		if (_new.length()>2) { 
			_filter = "%"+_txtcari._gettext()+"%";
			_clv1._clear();
			_rs1 = new SQL.ResultSetWrapper();
			_rs1 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._sql1.ExecQuery2("SELECT * FROM datakk WHERE nama LIKE ? COLLATE NOCASE",new String[]{_filter}));
			while (_rs1.NextRow()) {
				_tmpx = new b4xmainpage._dkaka();
				_tmpx.Initialize();
				_tmpx.nama = _rs1.GetString("nama");
				_tmpx.alamat = _rs1.GetString("alamat");
				_tmpx.kk = _rs1.GetString("kk");
				_tmpx.rt = _rs1.GetString("rt");
				_tmpx.rw = _rs1.GetString("rw");
				_tmpx.serv = _rs1.GetString("serv");
				_tmpx.url = _rs1.GetString("url");
				_preoptimizedclv1._additem(Common.DipToCurrent(50),-1,_tmpx);
			}
			_rs1.Close();
			_preoptimizedclv1._commit();
		}else if(_new.length()==0) { 
			_clv1._clear();
			_rs1 = new SQL.ResultSetWrapper();
			_rs1 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._sql1.ExecQuery2("SELECT * FROM datakk",(String[]) Common.Null));
			while (_rs1.NextRow()) {
				_tmpx = new b4xmainpage._dkaka();
				_tmpx.Initialize();
				_tmpx.nama = _rs1.GetString("nama");
				_tmpx.alamat = _rs1.GetString("alamat");
				_tmpx.kk = _rs1.GetString("kk");
				_tmpx.rt = _rs1.GetString("rt");
				_tmpx.rw = _rs1.GetString("rw");
				_tmpx.serv = _rs1.GetString("serv");
				_tmpx.url = _rs1.GetString("url");
				_preoptimizedclv1._additem(Common.DipToCurrent(50),-1,_tmpx);
			}
			_rs1.Close();
			_preoptimizedclv1._commit();
		};
		return "";
	}
	/**
	 * Only B4XPAGE_CREATED is dispatched directly; any other name returns SubNotFound. The sender
	 * is stored first so the handler can read it.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}
}
