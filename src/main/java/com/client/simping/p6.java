/*
 * Runs a three-stage account recovery: the user enters an identifier, answers a security question
 * fetched from the server, then sets a new password. Each request is a map serialized with
 * B4XSerializator and POSTed to the starter's server link plus /user. A resumable state machine
 * sends it, shows the main page's busy indicator, pauses until the httpjob's jobdone arrives, then
 * reacts to the reply. On every path it ends by releasing the job and hiding the indicator. The
 * shared field _bstep records which stage the button click and the back label act on, and the
 * reply handlers advance it. The views are bound when _b4xpage_created loads the layouts, so
 * _initialize and page creation must both happen before any click.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class p6 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; it is filled by reflection only on the first
     * initialize, and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Creates the BA context once per instance, so a repeated initialize keeps the existing
        // context and table.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.client.simping.p6");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs _class_globals, which creates the view wrappers and sets _bstep to 0; in shell mode
        // it is invoked by reflection, otherwise it is raised as an event.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.client.simping.p6.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblupapassword = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbpertanyaan = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbrboption = null;
public com.client.simping.swiftbutton _btnlupa = null;
/**
 * Current recovery stage that the click and back handlers branch on: 0 is identifier entry, 1 is
 * answer entry, 3 is new-password entry and 4 is set while the reset request is pending.
 */
public int _bstep = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pnrb = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnpertanyaan = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtjawab = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnreset = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsandi1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsandi2 = null;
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
 * Loads the scroll-view shell, then the form into its inner panel, and sets the inner panel to
 * _panel1's height so the whole form can scroll.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("frmSV",ba);
_sv1.getPanel().LoadLayout("frmP6",ba);
_sv1.getPanel().setHeight(_panel1.getHeight());
_lblupapassword.setText(BA.ObjectToCharSequence("Pulihkan akun berdasarkan Username atau NIK"));
return "";
}
public String  _btnlupa_click() throws Exception{
// Step 0: look up the account, step 1: send the answer, step 3: send the new password
if (_bstep==0) { 
// An empty field is rejected with a toast before any request goes out, and the stage stays 0.
if ((_txt1.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Masukkan NIK kamu"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_mintapertanyaan();
 };
 }else if(_bstep==1) { 
if ((_txtjawab.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Masukkan jawaban kamu"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_kirimjawaban();
 };
 }else if(_bstep==2) { 
// Stage 2 only swaps the visible panels and moves to stage 3, without contacting the server.
_bstep = (int) (3);
_pnreset.setVisible(__c.False);
_pnpertanyaan.setVisible(__c.True);
 }else if(_bstep==3) { 
// A length above 5 means at least 6 characters: "abc123" passes this check, while "abc12" gets the
// toast.
if (_txtsandi1.getText().length()>5) { 
// The stage moves to 4 and the request is sent only when both password fields are equal; unequal
// fields change nothing.
if (_txtsandi1.getText().equals(_txtsandi2.getText())) { 
// Setting 4 before sending means further clicks match no branch until the reply handler sets the
// stage again.
_bstep = (int) (4);
_kirimresesandi();
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sandi minimal 6 karakter"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_txt1 = new anywheresoftware.b4a.objects.EditTextWrapper();
_lblupapassword = new anywheresoftware.b4a.objects.LabelWrapper();
_lbpertanyaan = new anywheresoftware.b4a.objects.LabelWrapper();
_lbrboption = new anywheresoftware.b4a.objects.LabelWrapper();
_btnlupa = new com.client.simping.swiftbutton();
_bstep = (int) (0);
_pnrb = new anywheresoftware.b4a.objects.PanelWrapper();
_pnpertanyaan = new anywheresoftware.b4a.objects.PanelWrapper();
_txtjawab = new anywheresoftware.b4a.objects.EditTextWrapper();
_pnreset = new anywheresoftware.b4a.objects.PanelWrapper();
_txtsandi1 = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtsandi2 = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Empties the four text fields, restores the first-stage panels and button caption, and returns
 * _bstep to 0, so the page starts over without navigating away.
 */
public String  _clearform() throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _edt = null;
_edt = new anywheresoftware.b4a.objects.EditTextWrapper();
{
// The fields are gathered as raw EditText objects and each one is rewrapped in a fresh wrapper
// before its text is cleared.
final Object[] group1 = new Object[]{_txt1.getObject(),_txtjawab.getObject(),_txtsandi1.getObject(),_txtsandi2.getObject()};
final int groupLen1 = group1.length;
for (int index1 = 0;index1 < groupLen1 ;index1++){
_edt = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(group1[index1]));
_edt.setText(BA.ObjectToCharSequence(""));
 }
};
_pnpertanyaan.setVisible(__c.False);
_pnreset.setVisible(__c.False);
_pnrb.setVisible(__c.True);
_btnlupa._xlbl.setText(BA.ObjectToCharSequence("Lanjut"));
_lblupapassword.setText(BA.ObjectToCharSequence("Pulihkan akunmu berdasarkan Username atau NIK"));
_bstep = (int) (0);
return "";
}
/**
 * Must run before any other member, because it builds ba and the globals that every handler uses;
 * it returns this so the call can be chained.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public void  _jobdone(com.client.simping.httpjob _j) throws Exception{
}
public void  _kirimjawaban() throws Exception{
// The state machine runs synchronously up to its first WaitFor and then returns; the rest runs
// when the job completes.
ResumableSub_KirimJawaban rsub = new ResumableSub_KirimJawaban(this);
rsub.resume(ba, null);
}
/**
 * Each case runs one step and sets the next state, and state -1 ends the run. Locals are kept as
 * fields so they survive between resume calls.
 */
public static class ResumableSub_KirimJawaban extends BA.ResumableSub {
public ResumableSub_KirimJawaban(com.client.simping.p6 parent) {
this.parent = parent;
}
com.client.simping.p6 parent;
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;
String _prm = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._b4xpages._mainpage(ba)._indikatorshow();
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
// The request carries the fixed action name, the identifier from _txt1 under kunci, the kind nik
// and the typed answer.
_par.Put((Object)("parameter"),(Object)("ResetJawab"));
_par.Put((Object)("kunci"),(Object)(parent._txt1.getText()));
_par.Put((Object)("jenis"),(Object)("nik"));
_par.Put((Object)("jawab"),(Object)(parent._txtjawab.getText()));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/user",_data);
// Pauses here; resume is called again with the finished job in result[0], and the run continues in
// state 11.
parent.__c.WaitFor("jobdone", ba, this, (Object)(_h));
this.state = 11;
return;
case 11:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
// A failed request goes straight to state 10, so only the cleanup runs and _bstep stays 1.
if (_h._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_par = new anywheresoftware.b4a.objects.collections.Map();
// mx converts the reply string to a map, and its parameter entry decides the outcome.
_par = parent._mx._string2map(ba,_h._getstring());
_prm = BA.ObjectToString(_par.Get((Object)("parameter")));
 if (true) break;

case 4:
this.state = 9;
// Only the exact string "1" counts as accepted; any other value leads to the wrong-answer toast.
if (_prm.equals(BA.NumberToString(1))) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._pnpertanyaan.setVisible(parent.__c.False);
parent._pnreset.setVisible(parent.__c.True);
parent._txtsandi1.setText(BA.ObjectToCharSequence(""));
parent._txtsandi2.setText(BA.ObjectToCharSequence(""));
parent._txtsandi1.RequestFocus();
parent._btnlupa._xlbl.setText(BA.ObjectToCharSequence("Reset Sandi"));
parent._lblupapassword.setText(BA.ObjectToCharSequence("Okey... Sekarang buat sandi baru kamu"));
// Stage 3 makes the next click validate the new password and send it.
parent._bstep = (int) (3);
 if (true) break;

case 8:
this.state = 9;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Jawaban kamu kurang tepat"),parent.__c.False);
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = -1;
// Every path ends here, so each request releases its job and hides the indicator exactly once.
_h._release();
parent._b4xpages._mainpage(ba)._indikatorhide();
if (true) break;

            }
        }
    }
}
public void  _kirimresesandi() throws Exception{
ResumableSub_KirimReseSandi rsub = new ResumableSub_KirimReseSandi(this);
rsub.resume(ba, null);
}
public static class ResumableSub_KirimReseSandi extends BA.ResumableSub {
public ResumableSub_KirimReseSandi(com.client.simping.p6 parent) {
this.parent = parent;
}
com.client.simping.p6 parent;
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._b4xpages._mainpage(ba)._indikatorshow();
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("ResetSandi"));
_par.Put((Object)("kunci"),(Object)(parent._txt1.getText()));
_par.Put((Object)("jenis"),(Object)("nik"));
// Sends only the first password field; the click handler has already checked that it equals the
// second.
_par.Put((Object)("sandi"),(Object)(parent._txtsandi1.getText()));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/user",_data);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h));
this.state = 5;
return;
case 5:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
// a failed reset can be sent again
parent._bstep = (int) (3);
if (true) break;

case 1:
this.state = 4;
// On success the stage becomes 0 and _resetform clears the form and navigates away. On failure the
// stage stays at the 3 set in the step before.
if (_h._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._bstep = (int) (0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sandi berhasil diperbaharui"),anywheresoftware.b4a.keywords.Common.False);
parent._resetform();
 if (true) break;

case 4:
this.state = -1;
// Shared end state: the job is released and the indicator hidden on both outcomes.
_h._release();
parent._b4xpages._mainpage(ba)._indikatorhide();
if (true) break;

            }
        }
    }
}
/**
 * Back acts by stage: at 0 it shows page P5 and removes earlier pages, at 1 it returns to
 * identifier entry, and any other stage ignores the tap.
 */
public String  _lbback_click() throws Exception{
switch (_bstep) {
case 0: {
_b4xpages._showpageandremovepreviouspages(ba,"P5");
 break; }
case 1: {
_txt1.setText(BA.ObjectToCharSequence(""));
_pnrb.setVisible(__c.True);
_btnlupa._xlbl.setText(BA.ObjectToCharSequence("Lanjut"));
_pnpertanyaan.setVisible(__c.False);
_txt1.RequestFocus();
_bstep = (int) (0);
 break; }
}
;
return "";
}
public void  _mintapertanyaan() throws Exception{
// Starts the lookup that fetches the security question for the identifier in _txt1.
ResumableSub_MintaPertanyaan rsub = new ResumableSub_MintaPertanyaan(this);
rsub.resume(ba, null);
}
public static class ResumableSub_MintaPertanyaan extends BA.ResumableSub {
public ResumableSub_MintaPertanyaan(com.client.simping.p6 parent) {
this.parent = parent;
}
com.client.simping.p6 parent;
anywheresoftware.b4a.objects.collections.Map _par = null;
com.client.simping.httpjob _h = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
byte[] _data = null;
String _prm = "";
String _str = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._b4xpages._mainpage(ba)._indikatorshow();
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("Reset"));
// This lookup sends the identifier under isi, whereas the answer and reset requests send it under
// kunci.
_par.Put((Object)("isi"),(Object)(parent._txt1.getText()));
_par.Put((Object)("jenis"),(Object)("nik"));
_h = new com.client.simping.httpjob();
_h._initialize(ba,"H",parent);
_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv+"/user",_data);
parent.__c.WaitFor("jobdone", ba, this, (Object)(_h));
this.state = 11;
return;
case 11:
this.state = 1;
_h = (com.client.simping.httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
if (_h._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_par = new anywheresoftware.b4a.objects.collections.Map();
_par = parent._mx._string2map(ba,_h._getstring());
_prm = BA.ObjectToString(_par.Get((Object)("parameter")));
 if (true) break;

case 4:
this.state = 9;
if (_prm.equals(BA.NumberToString(1))) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// When accepted, the reply's isi entry holds the question text that is shown in _lbpertanyaan.
_str = BA.ObjectToString(_par.Get((Object)("isi")));
parent._lblupapassword.setText(BA.ObjectToCharSequence("Pertanyaan Unik yang sudah diisikan ketika Register"));
parent._pnrb.setVisible(parent.__c.False);
parent._lbpertanyaan.setText(BA.ObjectToCharSequence(_str));
parent._pnpertanyaan.setVisible(parent.__c.True);
parent._btnlupa._xlbl.setText(BA.ObjectToCharSequence("Jawab"));
parent._txtjawab.RequestFocus();
// Stage 1 makes the next click send the answer.
parent._bstep = (int) (1);
 if (true) break;

case 8:
this.state = 9;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Data kamu tidak ditemukan"),parent.__c.False);
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = -1;
_h._release();
parent._b4xpages._mainpage(ba)._indikatorhide();
if (true) break;

            }
        }
    }
}
/**
 * Clears _txt1 and switches it to text input with sentence capitalization, labelled Username.
 * _checked is not read, so this runs on both check and uncheck.
 */
public String  _rb1_checkedchange(boolean _checked) throws Exception{
_txt1.setText(BA.ObjectToCharSequence(""));
com.client.simping.slinptypeconst _inputtypes = new com.client.simping.slinptypeconst();
_inputtypes._initialize(ba);
_inputtypes._setinputtype(_txt1,new int[]{_inputtypes._type_class_text(),_inputtypes._type_text_flag_cap_sentences()});
_lbrboption.setText(BA.ObjectToCharSequence("Username"));
return "";
}
/**
 * Same as the first option but uses the number input class, so the keyboard suits a numeric
 * identifier.
 */
public String  _rb2_checkedchange(boolean _checked) throws Exception{
_txt1.setText(BA.ObjectToCharSequence(""));
com.client.simping.slinptypeconst _inputtypes = new com.client.simping.slinptypeconst();
_inputtypes._initialize(ba);
_inputtypes._setinputtype(_txt1,new int[]{_inputtypes._type_class_number(),_inputtypes._type_text_flag_cap_sentences()});
_lbrboption.setText(BA.ObjectToCharSequence("N  I K"));
return "";
}
/**
 * Clears the fields and restores the first-stage panels like _clearform, but leaves _bstep
 * unchanged and navigates to P5; the reset handler sets _bstep to 0 before calling it.
 */
public String  _resetform() throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _edt = null;
_edt = new anywheresoftware.b4a.objects.EditTextWrapper();
{
final Object[] group1 = new Object[]{_txt1.getObject(),_txtjawab.getObject(),_txtsandi1.getObject(),_txtsandi2.getObject()};
final int groupLen1 = group1.length;
for (int index1 = 0;index1 < groupLen1 ;index1++){
_edt = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(group1[index1]));
_edt.setText(BA.ObjectToCharSequence(""));
 }
};
_pnpertanyaan.setVisible(__c.False);
_pnreset.setVisible(__c.False);
_pnrb.setVisible(__c.True);
_btnlupa._xlbl.setText(BA.ObjectToCharSequence("Lanjut"));
_b4xpages._showpageandremovepreviouspages(ba,"P5");
return "";
}
/**
 * Dispatches only B4XPAGE_CREATED by name and reports SubNotFound for any other sub. The sender is
 * stored first so the handler can read it.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
