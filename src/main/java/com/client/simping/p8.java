/*
 * Shows the app version, opens the P7 page in a chosen "2show" mode for its policy or app view,
 * and deletes the account after the user types a password. Deleting posts a serialized map to the
 * server's /user path from a resumable sub. On an "ok" reply, _hapususer clears the stored account
 * values and returns to pgPage2. The panel _pnhapus holds the password prompt: the two lbhapus
 * labels open it and _btnbatal_click closes it.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p8 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static and shared: the first instance builds it, and later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.client.simping.p8");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.client.simping.p8.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbver = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsandi = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnhapus = null;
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
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _ref) throws Exception{
_root = _ref;
_root.LoadLayout("frmPage2Lanjutan",ba);
// The version name is read from the application package once, when the page is created.
_lbver.setText(BA.ObjectToCharSequence("Ver "+anywheresoftware.b4a.keywords.Common.Application.getVersionName()));
return "";
}
 public String  _btnbatal_click() throws Exception{
_pnhapus.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Clearing the field on cancel keeps a typed password from still being there when the prompt is
// reopened.
_txtsandi.setText(BA.ObjectToCharSequence(""));
return "";
}
public void  _btnhapus_click() throws Exception{
// Starts the state machine at state 0. This method returns as soon as the sub first waits, before
// the server replies.
ResumableSub_BtnHapus_Click rsub = new ResumableSub_BtnHapus_Click(this);
rsub.resume(ba, null);
}
/**
 * Each state sets the next one and breaks back to the loop. For a correct password the path is 0,
 * 13, 1, 3, 4, 6, 9, 12, then -1, which returns.
 */
public static class ResumableSub_BtnHapus_Click extends BA.ResumableSub {
public ResumableSub_BtnHapus_Click(com.client.simping.p8 parent) {
this.parent = parent;
}
com.client.simping.p8 parent;
anywheresoftware.b4a.objects.collections.Map _par = null;
httpjob _h = null;
B4XSerializator _su = null;
byte[] _data = null;
String _param = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_par = new anywheresoftware.b4a.objects.collections.Map();
_par.Initialize();
// The request carries the action name, the stored nik and the typed password, and is serialized to
// bytes with B4XSerializator before the POST.
_par.Put((Object)("parameter"),(Object)("HapusAkun"));
_par.Put((Object)("nik"),(Object)(parent._mx._get(ba,"nik")));
_par.Put((Object)("pwd"),(Object)(parent._txtsandi.getText()));
_h = new httpjob();
_h._initialize(ba,"H",parent);
_su = new B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
_h._postbytes(parent._starter._linkserv +"/user",_data);
// continues in state 13 once the job has finished
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h));
this.state = 13;
return;
case 13:
this.state = 1;
// The finished job comes back as the first element of the event result, the same job that was
// passed to WaitFor.
_h = (httpjob) result[0];
;
if (true) break;

case 1:
this.state = 12;
// If _success is false, control goes to state 11, which shows the network toast and skips parsing
// the reply.
if (_h._success) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// _mx._string2map turns the reply body into a map, and only its "parameter" entry is checked; any
// value other than "ok" is reported as a wrong password.
_par = parent._mx._string2map(ba,_h._getstring());
_param = BA.ObjectToString(_par.Get((Object)("parameter")));
if (true) break;

case 4:
this.state = 9;
if ((_param).equals("ok")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._hapususer();
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sandi kurang tepat"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Jaringan internet bermasalah"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 12:
this.state = -1;
;
// Every branch passes through here, so the job is released exactly once, whether the request
// failed or succeeded.
_h._release();
if (true) break;

            }
        }
    }
}
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_lbver = new anywheresoftware.b4a.objects.LabelWrapper();
_txtsandi = new anywheresoftware.b4a.objects.EditTextWrapper();
_pnhapus = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
 public String  _hapususer() throws Exception{
// clear the stored account data and go back to the login page
_mx._put(ba,"kk","");
_mx._put(ba,"serv","");
_mx._put(ba,"rw","");
_mx._put(ba,"rt","");
_mx._put(ba,"user","");
_mx._put(ba,"nik","");
_mx._put(ba,"nama","");
_mx._put(ba,"desa","");
_mx._put(ba,"kredensial","");
// "last" stores the logout time as DateTime.Now milliseconds converted to a string.
_mx._put(ba,"last",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_mx._put(ba,"main","logout");
_mx._put(ba,"koneksi","none");
_mx._put(ba,"PageMain",BA.NumberToString(1));
// The page is shown first, then _resetpage2 runs on the main page's _pgpage2. Earlier pages are
// removed, so back cannot return to this page.
_b4xpages._showpageandremovepreviouspages(ba,"pgPage2");
_b4xpages._mainpage(ba)._pgpage2._resetpage2();
return "";
}
 public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
 public String  _label4_click() throws Exception{
// Returns to pgPage2 without clearing any stored value.
_b4xpages._showpageandremovepreviouspages(ba,"pgPage2");
return "";
}
 public String  _lbhapus1_click() throws Exception{
_pnhapus.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
 public String  _lbhapus2_click() throws Exception{
_pnhapus.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
 public String  _lbprivasi1_click() throws Exception{
// In p7's _showme, "no6" loads the policy URL with only the back button; the "no5" handlers below
// select the other URL.
_mx._put(ba,"2show","no6");
_b4xpages._showpage(ba,"P7");
return "";
}
 public String  _lbprivasi2_click() throws Exception{
_mx._put(ba,"2show","no6");
_b4xpages._showpage(ba,"P7");
return "";
}
 public String  _lbsimping1_click() throws Exception{
_mx._put(ba,"2show","no5");
_b4xpages._showpage(ba,"P7");
return "";
}
 public String  _lbsimping2_click() throws Exception{
_mx._put(ba,"2show","no5");
_b4xpages._showpage(ba,"P7");
return "";
}
public void  _jobdone(httpjob _j) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched directly; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[(int) (0)]);
}
return BA.SubDelegator.SubNotFound;
}
}
