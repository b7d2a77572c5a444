/*
 * Runs a registration page in two steps: username, password, confirmation and recovery key first,
 * then the NIK with province, regency, district and village chosen from cascading combo boxes.
 * Each region list comes from nx as "code,name" strings, and the raw list is kept so that a combo
 * index maps to the same entry's code. Typing six or more NIK digits derives the region codes and
 * preselects the matching entries. A confirmation dialog runs as a resumable state machine; on a
 * positive answer, _register stores the form values through mx, opens pgPage2 and clears the form.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p4 extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	// Shows the confirmation dialog and registers when the user confirms.
	public static class ResumableSub_LoadDialog extends BA.ResumableSub {

		public ResumableSub_LoadDialog(com.client.simping.p4 parent) {
			this.parent = parent;
		}

		com.client.simping.p4 parent;
		B4XViewWrapper _p = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// The loop steps through states until a case returns. State 0 shows the dialog, sets
			// state 5 and returns to wait; the next resume call reads the response in state 5,
			// compares it in state 1, registers in state 3 and ends through states 4 and -1.
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						_p = new B4XViewWrapper();
						_p = parent._xui.CreatePanel(ba,"");
						// The panel covers 100% of the current width and height, so the dialog
						// content fills the page.
						_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
						_p.LoadLayout("frmDialog2",ba);
						parent._dialog._backgroundcolor = parent.__c.Colors.Transparent;
						// The six labels echo the username, NIK and the four selected region names
						// so the user can check them before confirming.
						parent._lb1.setText(BA.ObjectToCharSequence(parent._txtuser.getText()));
						parent._lb2.setText(BA.ObjectToCharSequence(parent._txtnik.getText()));
						parent._lb3.setText(BA.ObjectToCharSequence(parent._cbdesa._getselecteditem()));
						parent._lb4.setText(BA.ObjectToCharSequence(parent._cbkecamatan._getselecteditem()));
						parent._lb5.setText(BA.ObjectToCharSequence(parent._cbkabupaten._getselecteditem()));
						parent._lb6.setText(BA.ObjectToCharSequence(parent._cbprovinsi._getselecteditem()));
						parent._dialog._putattop = parent.__c.True;
						// Waits for the "complete" event from _showcustom; the dialog ends when
						// _btnlanjut_click or _btnbatal_click closes it with a response.
						parent.__c.WaitFor("complete", ba, this, parent._dialog._showcustom(_p,"","",""));
						this.state = 5;
						return;
					case 1:
						this.state = 4;
						if (_result==parent._xui.DialogResponse_Positive) { 
                            this.state = 3;
                        };
						break;
					case 3:
						this.state = 4;
						parent._register();
						break;

					case 4:
						this.state = -1;
						break;

					case 5:
						this.state = 1;
						// result[0] holds the response passed to _dialog._close, either
						// DialogResponse_Positive or DialogResponse_Cancel.
						_result = (int) result[0];
						break;
				}
			}
		}
	}
/**
 * Static, so the sub table is loaded by the first instance and shared by every later one.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbpertanyaan = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnwilayah = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnnik = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnreg = null;
public com.client.simping.b4xcombobox _cbprovinsi = null;
public com.client.simping.b4xcombobox _cbkabupaten = null;
public com.client.simping.b4xcombobox _cbkecamatan = null;
public com.client.simping.b4xcombobox _cbdesa = null;
/**
 * Raw "code,name" lists for each region level, kept in the same order as the combo items so that
 * _getkode and _cbindex can use combo indexes on them.
 */
public anywheresoftware.b4a.objects.collections.List _lsprop = null;
public anywheresoftware.b4a.objects.collections.List _lskab = null;
public anywheresoftware.b4a.objects.collections.List _lskec = null;
public anywheresoftware.b4a.objects.collections.List _lsdes = null;
/**
 * Codes of the current selection: two characters for a province, then "12.34" and "12.34.56" forms
 * for lower levels, matching the lengths _setcb tests.
 */
public String _kdprov = "";
public String _kdkab = "";
public String _kdkec = "";
public anywheresoftware.b4a.objects.EditTextWrapper _txtpwd1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtkunci = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtpwd = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtuser = null;
/**
 * Number of the hint now shown in _lbno (1 username, 2 password, 3 key, 4 repeated password), so
 * the text is only rewritten when the user moves to another field.
 */
public int _nolb = 0;
public anywheresoftware.b4a.objects.LabelWrapper _lbno = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnik = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb6 = null;
public com.client.simping.b4xdialog _dialog = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbkantordesa = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbregister = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbsetuju = null;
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
/**
 * Creates the BA once, then runs _class_globals, either by reflection in shell mode or through
 * raiseEvent2; the wrappers it creates must exist before the page is built.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
	ba = new BA(_ba, this, htSubs, "com.client.simping.p4");
	if (htSubs == null) {
		ba.loadHtSubs(this.getClass());
		htSubs = ba.htSubs;
	}
}
if (BA.isShellModeRuntimeCheck(ba)) {
	this.getClass().getMethod("_class_globals", com.client.simping.p4.class).invoke(this, new Object[] {null});
} else {
	ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
// The form is loaded into the scroll view's panel, and that panel's height is set to _panel1's so
// the whole form can scroll.
_root.LoadLayout("frmSV",ba);
_sv1.getPanel().LoadLayout("frmP4",ba);
_sv1.getPanel().setHeight(_panel1.getHeight());
_dialog._initialize(ba,_root);
// Only the province list is loaded here; lower levels are loaded by _setcb when a code is chosen
// or derived from the NIK.
_lsprop = com.client.simping.nx._lsprovinsi(ba);
_cbprovinsi._setitems(_setcb(""));
com.client.simping.slinptypeconst _inputtype = new com.client.simping.slinptypeconst();
_inputtype._initialize(ba);
// The NIK field uses a number input class together with the cap-sentences flag.
_inputtype._setinputtype(_txtnik,new int[]{_inputtype._type_class_number(),_inputtype._type_text_flag_cap_sentences()});
return "";
}
public String  _btnbatal_click() throws Exception{
_dialog._close(_xui.DialogResponse_Cancel);
return "";
}
public String  _btnlanjut_click() throws Exception{
_dialog._close(_xui.DialogResponse_Positive);
return "";
}
/**
 * The first press with valid account fields only swaps _pnreg for _pnnik. Later presses need a
 * 16-digit NIK and a checked agreement box before the confirmation dialog opens; an unchecked box
 * sends the user to page P7.
 */
public String  _btnregister_click() throws Exception{
if (_checkregister1()) { 
if (_pnnik.getVisible()==__c.False) { 
_pnnik.setVisible(__c.True);
_pnreg.setVisible(__c.False);
_txtnik.RequestFocus();
 }else if(_chwckregister2()) { 
if (_cbsetuju.getChecked()) { 
_loaddialog();
 }else {
com.client.simping.mx._put(ba,"2show","no7");
_b4xpages._showpage(ba,"P7");
 };
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Periksa NIK kamu"),__c.False);
 };
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Isian kamu belum lengkap"),__c.False);
 };
return "";
}
public String  _cbdesa_selectedindexchanged(int value) throws Exception{
_lbkantordesa.setText(BA.ObjectToCharSequence("Kamu dilayani di.."+_cbdesa._getselecteditem().toUpperCase()+"?"));
return "";
}
/**
 * Returns the index of the entry whose first 2, 5 or 8 characters equal _nomer, depending on the
 * level. The loop does not stop at a match, so the last match wins, and 0 is returned when nothing
 * matches. For example, "pr" with "12" scans _lsprop for an entry starting with "12".
 */
public int  _cbindex(String _kode,String _nomer) throws Exception{
int _i = 0;
int _ls = 0;
int _j = 0;
_i = (int) (0);
if ((_kode).equals("pr")) { 
_ls = (int) (_lsprop.getSize()-1);
{
final int step7 = 1;
final int limit7 = _ls;
for (_j = (int) (0) ; (step7 > 0 && _j <= limit7) || (step7 < 0 && _j >= limit7); _j = ((int)(0 + _j + step7)) ) {
if (BA.ObjectToString(_lsprop.Get(_j)).substring((int) (0),(int) (2)).equals(_nomer)) { 
_i = _j;
 };
 }
};
 };
if ((_kode).equals("kb")) { 
_ls = (int) (_lskab.getSize()-1);
{
final int step13 = 1;
final int limit13 = _ls;
for (_j = (int) (0) ; (step13 > 0 && _j <= limit13) || (step13 < 0 && _j >= limit13); _j = ((int)(0 + _j + step13)) ) {
if (BA.ObjectToString(_lskab.Get(_j)).substring((int) (0),(int) (5)).equals(_nomer)) { 
_i = _j;
 };
 }
};
 };
if ((_kode).equals("kc")) { 
_ls = (int) (_lskec.getSize()-1);
{
final int step19 = 1;
final int limit19 = _ls;
for (_j = (int) (0) ; (step19 > 0 && _j <= limit19) || (step19 < 0 && _j >= limit19); _j = ((int)(0 + _j + step19)) ) {
if (BA.ObjectToString(_lskec.Get(_j)).substring((int) (0),(int) (8)).equals(_nomer)) { 
_i = _j;
 };
 }
};
 };
return _i;
}
/**
 * A new regency refills the district combo and resets the district code to the first entry, which
 * in turn refills the villages. This relies on each reloaded list having at least one entry,
 * because Get(0) is called on it.
 */
public String  _cbkabupaten_selectedindexchanged(int value) throws Exception{
_kdkab = _getkode("kab",value);
_cbkecamatan._setitems(_setcb(_kdkab));
_kdkec = _getkode("kec",(int) (0));
_cbdesa._setitems(_setcb(_kdkec));
return "";
}
public String  _cbkecamatan_selectedindexchanged(int value) throws Exception{
_kdkec = _getkode("kec",value);
_cbdesa._setitems(_setcb(_kdkec));
return "";
}
/**
 * A province change cascades through all three lower levels, each reset to its first entry. The
 * order matters because each _setcb call replaces the list that the next _getkode reads.
 */
public String  _cbprovinsi_selectedindexchanged(int value) throws Exception{
_kdprov = _getkode("prop",value);
_cbkabupaten._setitems(_setcb(_kdprov));
_kdkab = _getkode("kab",(int) (0));
_cbkecamatan._setitems(_setcb(_kdkab));
_kdkec = _getkode("kec",(int) (0));
_cbdesa._setitems(_setcb(_kdkec));
return "";
}
public String  _cbsetuju_checkedchange(boolean checked) throws Exception{
if (_cbsetuju.getChecked()) { 
com.client.simping.mx._put(ba,"2show","no7");
_b4xpages._showpage(ba,"P7");
 };
return "";
}
/**
 * Every check runs without early exit, so _lbno ends up showing the message of the last failing
 * check. For example, a short username plus an empty key shows the key message. The result is
 * false if any check fails.
 */
public boolean  _checkregister1() throws Exception{
boolean _result = false;
_result = __c.True;
if (_txtuser.getText().length()<6) { 
_lbno.setText(BA.ObjectToCharSequence("*Username minimal 6 huruf"));
_result = __c.False;
 };
if (_txtpwd.getText().length()<6) { 
_lbregister.setText(BA.ObjectToCharSequence("Hai... Buat sandi yang benar dong"));
_lbno.setText(BA.ObjectToCharSequence("*Kata sandi minimal 6 huruf"));
_result = __c.False;
 };
if (_txtpwd1.getText().equals(_txtpwd.getText())==__c.False) { 
_lbno.setText(BA.ObjectToCharSequence("*Kata sandi harus sama"));
_result = __c.False;
 };
if (_txtkunci.getText().equals("")) { 
_lbno.setText(BA.ObjectToCharSequence("*Buat kunci sandi dulu"));
_result = __c.False;
 };
return _result;
}
public boolean  _chwckregister2() throws Exception{
boolean _result = false;
_result = __c.True;
// a NIK has exactly 16 digits
if (_txtnik.getText().length()==16) { 
_result = __c.True;
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("NIK kamu masih salah..."),__c.False);
_result = __c.False;
 };
return _result;
}
/**
 * Creates the view wrappers and empty lists; innerInitialize runs this before the page is created.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_lbpertanyaan = new anywheresoftware.b4a.objects.LabelWrapper();
_pnwilayah = new anywheresoftware.b4a.objects.PanelWrapper();
_pnnik = new anywheresoftware.b4a.objects.PanelWrapper();
_pnreg = new anywheresoftware.b4a.objects.PanelWrapper();
_cbprovinsi = new com.client.simping.b4xcombobox();
_cbkabupaten = new com.client.simping.b4xcombobox();
_cbkecamatan = new com.client.simping.b4xcombobox();
_cbdesa = new com.client.simping.b4xcombobox();
_lsprop = new anywheresoftware.b4a.objects.collections.List();
_lskab = new anywheresoftware.b4a.objects.collections.List();
_lskec = new anywheresoftware.b4a.objects.collections.List();
_lsdes = new anywheresoftware.b4a.objects.collections.List();
_kdprov = "";
_kdkab = "";
_kdkec = "";
_txtpwd1 = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtkunci = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtpwd = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtuser = new anywheresoftware.b4a.objects.EditTextWrapper();
_nolb = (int) (0);
_lbno = new anywheresoftware.b4a.objects.LabelWrapper();
_txtnik = new anywheresoftware.b4a.objects.EditTextWrapper();
_lb1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb3 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb4 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb5 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb6 = new anywheresoftware.b4a.objects.LabelWrapper();
_dialog = new com.client.simping.b4xdialog();
_lbkantordesa = new anywheresoftware.b4a.objects.LabelWrapper();
_lbregister = new anywheresoftware.b4a.objects.LabelWrapper();
_cbsetuju = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
public String  _clearform() throws Exception{
_txtkunci.setText(BA.ObjectToCharSequence(""));
_txtnik.setText(BA.ObjectToCharSequence(""));
_txtpwd.setText(BA.ObjectToCharSequence(""));
_txtpwd1.setText(BA.ObjectToCharSequence(""));
_txtuser.setText(BA.ObjectToCharSequence(""));
return "";
}
// list entries are "code,name"; returns the code of the given entry
public String  _getkode(String _jenis,int _nomer) throws Exception{
String _kode = "";
String _line = "";
_kode = "";
// The branches are independent string compares; an unknown _jenis returns "". _nomer must be a
// valid index into that level's list.
if ((_jenis).equals("desa")) { 
_line = BA.ObjectToString(_lsdes.Get(_nomer));
_kode = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_line)[(int) (0)];
 };
if ((_jenis).equals("kec")) { 
_line = BA.ObjectToString(_lskec.Get(_nomer));
_kode = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_line)[(int) (0)];
 };
if ((_jenis).equals("kab")) { 
_line = BA.ObjectToString(_lskab.Get(_nomer));
_kode = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_line)[(int) (0)];
 };
if ((_jenis).equals("prop")) { 
_line = BA.ObjectToString(_lsprop.Get(_nomer));
_kode = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_line)[(int) (0)];
 };
return _kode;
}
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
public String  _ischeck(boolean _status) throws Exception{
_cbsetuju.setChecked(_status);
return "";
}
public String  _lbback_click() throws Exception{
// Back first returns from the NIK step to the account step; from the account step it goes to
// pgPage2 and drops the earlier pages.
if (_pnnik.getVisible()==__c.True) { 
_pnnik.setVisible(__c.False);
_pnreg.setVisible(__c.True);
 }else {
_b4xpages._showpageandremovepreviouspages(ba,"pgPage2");
 };
return "";
}
public String  _lbkebijakan_click() throws Exception{
com.client.simping.mx._put(ba,"2show","no7");
_b4xpages._showpage(ba,"P7");
return "";
}
public void  _loaddialog() throws Exception{
// Starts the state machine at state 0; it returns once the dialog is shown and resumes when the
// dialog completes.
new ResumableSub_LoadDialog(this).resume(this.ba, null);
}
public String  _pertanyaan() throws Exception{
_lbpertanyaan.setText(BA.ObjectToCharSequence(com.client.simping.mx._pertanyaan(ba)));
return "";
}
/**
 * Reads every field before _clearform empties them. The service code is the village code at the
 * selected village index, looked up in _lsdes.
 */
public String  _register() throws Exception{
String _usr = "";
String _pwd = "";
String _kunci = "";
String _nik = "";
String _desa = "";
String _tanya = "";
String _kredensial = "";
anywheresoftware.b4a.objects.collections.Map _m1 = null;
String _serv = "";
String _kec = "";
String _kab = "";
String _prop = "";
String _sdata = "";
_usr = _txtuser.getText();
_pwd = _txtpwd.getText();
_kunci = _txtkunci.getText();
_nik = _txtnik.getText();
_desa = _cbdesa._getselecteditem();
_tanya = _lbpertanyaan.getText();
// Sends the fixed value 4 both in the map and as a separate "kredensial" entry.
_kredensial = BA.NumberToString(4);
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m1.Initialize();
_serv = "";
_serv = _getkode("desa",_cbdesa._getselectedindex());
_m1.Put((Object)("serv"),(Object)(_serv));
_m1.Put((Object)("kk"),(Object)("100"));
_m1.Put((Object)("rw"),(Object)("100"));
_m1.Put((Object)("rt"),(Object)("100"));
_m1.Put((Object)("desa"),(Object)(_desa));
_m1.Put((Object)("user"),(Object)(_usr));
_m1.Put((Object)("pwd"),(Object)(_pwd));
_m1.Put((Object)("tanya"),(Object)(_tanya));
_m1.Put((Object)("kunci"),(Object)(_kunci));
_m1.Put((Object)("nik"),(Object)(_nik));
_m1.Put((Object)("nama"),(Object)(""));
_m1.Put((Object)("kredensial"),(Object)(_kredensial));
_kec = "";
_kab = "";
_kab = _cbkabupaten._getselecteditem();
_prop = "";
_prop = _cbprovinsi._getselecteditem();
_kec = _cbkecamatan._getselecteditem();
// The same data is sent twice: once serialized as one string under "datauser", and once as
// separate keys, with "koneksi" set to "cekserv".
_sdata = com.client.simping.mx._map2string(ba,_m1);
com.client.simping.mx._put(ba,"koneksi","cekserv");
com.client.simping.mx._put(ba,"serv",_serv);
com.client.simping.mx._put(ba,"kk","100");
com.client.simping.mx._put(ba,"rt","100");
com.client.simping.mx._put(ba,"rw","100");
com.client.simping.mx._put(ba,"desa",_desa);
com.client.simping.mx._put(ba,"kec",_kec);
com.client.simping.mx._put(ba,"kab",_kab);
com.client.simping.mx._put(ba,"prop",_prop);
com.client.simping.mx._put(ba,"nik",_nik);
com.client.simping.mx._put(ba,"user",_usr);
com.client.simping.mx._put(ba,"kredensial",BA.NumberToString(4));
com.client.simping.mx._put(ba,"datauser",_sdata);
_b4xpages._showpageandremovepreviouspages(ba,"pgPage2");
// The values are stored through mx before pgPage2's _cekregistrasi is called, and the form is
// cleared only afterwards.
_b4xpages._mainpage(ba)._pgpage2._cekregistrasi();
_clearform();
return "";
}
// empty code lists provinces; 2, 5 and 8 character codes list the next region level
public anywheresoftware.b4a.objects.collections.List  _setcb(String _kode) throws Exception{
anywheresoftware.b4a.objects.collections.List _ls1 = null;
String _s = "";
int _j = 0;
_ls1 = new anywheresoftware.b4a.objects.collections.List();
_j = 0;
_s = "";
_ls1.Initialize();
// The code length selects the level: "" gives provinces from the list already loaded, "12" loads
// regencies, "12.34" districts, and "12.34.56" villages. Any other length returns an empty list.
if (_kode.equals("")) { 
{
final int step3 = 1;
final int limit3 = (int) (_lsprop.getSize()-1);
for (_j = (int) (0) ; (step3 > 0 && _j <= limit3) || (step3 < 0 && _j >= limit3); _j = ((int)(0 + _j + step3)) ) {
_s = BA.ObjectToString(_lsprop.Get(_j));
// Only the name part after the comma goes to the combo, while the full entry stays in the raw list
// at the same index.
_ls1.Add((Object)(anywheresoftware.b4a.keywords.Common.Regex.Split(",",_s)[(int) (1)]));
 }
};
 };
if (_kode.length()==2) { 
// Replaces the shared regency list, which _getkode and _cbindex read later, so it must run before
// either is used for the new province.
_lskab = com.client.simping.nx._lskabupaten(ba,_kode);
{
final int step12 = 1;
final int limit12 = (int) (_lskab.getSize()-1);
for (_j = (int) (0) ; (step12 > 0 && _j <= limit12) || (step12 < 0 && _j >= limit12); _j = ((int)(0 + _j + step12)) ) {
_s = BA.ObjectToString(_lskab.Get(_j));
_ls1.Add((Object)(anywheresoftware.b4a.keywords.Common.Regex.Split(",",_s)[(int) (1)]));
 }
};
 };
if (_kode.length()==5) { 
_lskec = com.client.simping.nx._lskecamatan(ba,_kode);
{
final int step18 = 1;
final int limit18 = (int) (_lskec.getSize()-1);
for (_j = (int) (0) ; (step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18); _j = ((int)(0 + _j + step18)) ) {
_s = BA.ObjectToString(_lskec.Get(_j));
_ls1.Add((Object)(anywheresoftware.b4a.keywords.Common.Regex.Split(",",_s)[(int) (1)]));
 }
};
 };
if (_kode.length()==8) { 
_lsdes = com.client.simping.nx._lsdesa(ba,_kode);
{
final int step24 = 1;
final int limit24 = (int) (_lsdes.getSize()-1);
for (_j = (int) (0) ; (step24 > 0 && _j <= limit24) || (step24 < 0 && _j >= limit24); _j = ((int)(0 + _j + step24)) ) {
_s = BA.ObjectToString(_lsdes.Get(_j));
_ls1.Add((Object)(anywheresoftware.b4a.keywords.Common.Regex.Split(",",_s)[(int) (1)]));
 }
};
 };
return _ls1;
}
public String  _txtkunci_textchanged(String s1, String s2) throws Exception{
// Shows the key hint only when _nolb is not already 3, so typing in the same field does not
// rewrite the labels.
if (_nolb!=3) { 
_lbregister.setText(BA.ObjectToCharSequence("Ini adalah pertanyaan konfirmasi, saat kamu lupa sandi kamu"));
_lbno.setText(BA.ObjectToCharSequence("*Kata kunci, minimal 6 huruf"));
_nolb = (int) (3);
 };
return "";
}
public String  _txtnik_textchanged(String _old, String _new) throws Exception{
// The NIK step is only allowed while username and password have six characters or more. Otherwise
// the page returns to the account panel and the NIK is not processed.
if (_txtuser.getText().length()<6 || _txtpwd.getText().length()<6) { 
_pnnik.setVisible(__c.False);
_pnreg.setVisible(__c.True);
return "";
 };
// the first six NIK digits hold the province, regency and district codes
if (_new.length()>5 && _pnwilayah.getVisible()==__c.False) { 
_kdprov = _new.substring((int) (0),(int) (2));
_kdkab = _new.substring((int) (0),(int) (2))+"."+_new.substring((int) (2),(int) (4));
_kdkec = _new.substring((int) (0),(int) (2))+"."+_new.substring((int) (2),(int) (4))+"."+_new.substring((int) (4),(int) (6));
try { 
_pnwilayah.setVisible(__c.True);
// The lists are reloaded before _cbindex runs, because _cbindex searches _lskab and _lskec as
// _setcb left them.
_cbkabupaten._setitems(_setcb(_kdprov));
_cbkecamatan._setitems(_setcb(_kdkab));
_cbdesa._setitems(_setcb(_kdkec));
_cbprovinsi._setselectedindex(_cbindex("pr",_kdprov));
_cbkabupaten._setselectedindex(_cbindex("kb",_kdkab));
_cbkecamatan._setselectedindex(_cbindex("kc",_kdkec));
_lbkantordesa.setText(BA.ObjectToCharSequence("Kamu dilayani di.."+_cbdesa._getselecteditem().toUpperCase()+"?"));
 } 
       catch (Exception e23) {
			ba.setLastException(e23);
__c.ToastMessageShow(BA.ObjectToCharSequence("Kode NIK tidak dikenali"),__c.False);
_pnwilayah.setVisible(__c.False);
 };
 };
// Dropping below six digits hides the panel and restores the prompt, so the next sixth digit
// derives the codes again.
if (_new.length()<6) { 
_pnwilayah.setVisible(__c.False);
_lbkantordesa.setText(BA.ObjectToCharSequence("Masukkan Nomer Induk Kependudukan kamu..."));
 };
return "";
}
public String  _txtpwd_textchanged(String s1, String s2) throws Exception{
if (_nolb!=2) { 
_lbno.setText(BA.ObjectToCharSequence("*Kata sandi minimal 6 huruf"));
_nolb = (int) (2);
 };
return "";
}
public String  _txtpwd1_textchanged(String s1, String s2) throws Exception{
if (_nolb!=4) { 
_lbno.setText(BA.ObjectToCharSequence("*Ketik ulang kata sandi kamu"));
_nolb = (int) (4);
 };
return "";
}
public String  _txtuser_textchanged(String s1, String s2) throws Exception{
if (_nolb!=1) { 
_lbregister.setText(BA.ObjectToCharSequence("Pastikan Unik & berbeda dengan akun lain ya..."));
_lbno.setText(BA.ObjectToCharSequence("*Username minimal 6 huruf"));
_nolb = (int) (1);
 };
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
 * The "complete" event that the resumable sub waits on carries this int result, which arrives as
 * result[0] in state 5.
 */
public void  _complete(int result) throws Exception{
}
}
