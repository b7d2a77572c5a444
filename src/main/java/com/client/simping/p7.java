/*
 * Shows web content in one WebView page and uses the string that mx._get returns for key "2show"
 * to choose what to load and which of three buttons to show. Each time the page appears, _showme
 * branches on that key. The "no101" and "no102" cases hand over to _loadwa and _loadgroup, which
 * start an external ACTION_VIEW intent only while the "OpenWA" value is "ok" and then set it to
 * "no". The accept and cancel buttons pass true or false to _ischeck on the main page's _pgp4 and
 * return to P4. The back button picks its target page from the same "2show" value.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p7 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static and shared by all instances: the first instance fills it through loadHtSubs, and
	 * every later BA receives it, so the sub table is built only once.
	 */
	private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.client.simping.p7");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs _class_globals, which creates the view wrappers, either directly through reflection
        // in shell mode or through the event mechanism otherwise.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.client.simping.p7.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.WebViewWrapper _wviev = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsetuju = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnbatal = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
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
  * Content is reloaded on every appearance, so a "2show" value set by another page just before
  * showing this one takes effect.
  */
 public String  _b4xpage_appear() throws Exception{
_showme();
return "";
}
 public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _ref) throws Exception{
_root = _ref;
_root.LoadLayout("frmP7",ba);
return "";
}
 public String  _btnback_click() throws Exception{
String _rhtmet = "";
// The three chat modes return to P10 and "P1A2" returns to P1A2. Any other value, including "no5",
// "no6" and "no7", falls through to pgPage2.
_rhtmet = com.client.simping.mx._get(ba,"2show");
if ((_rhtmet.equals("no10") || _rhtmet.equals("no101") || _rhtmet.equals("no102"))) { 
com.client.simping.b4xpages._showpageandremovepreviouspages(ba,"P10");
 }else if(_rhtmet.equals("P1A2")) { 
com.client.simping.b4xpages._showpageandremovepreviouspages(ba,"P1A2");
 }else {
com.client.simping.b4xpages._showpageandremovepreviouspages(ba,"pgPage2");
 };
return "";
}
 public String  _btnbatal_click() throws Exception{
// Passes false to _ischeck on the main page's _pgp4 before showing P4, and removes earlier pages
// so going back does not return here.
com.client.simping.b4xpages._mainpage(ba)._pgp4._ischeck(false);
com.client.simping.b4xpages._showpageandremovepreviouspages(ba,"P4");
return "";
}
 public String  _btnsetuju_click() throws Exception{
com.client.simping.b4xpages._mainpage(ba)._pgp4._ischeck(true);
com.client.simping.b4xpages._showpageandremovepreviouspages(ba,"P4");
return "";
}
public String _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_wviev = new anywheresoftware.b4a.objects.WebViewWrapper();
_btnsetuju = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnbatal = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
 public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
 /**
  * Opens the value stored under "Clv10" exactly as stored, with no phone normalization, unlike
  * _loadwa. The buttons are set before the OpenWA check, so they change even when no intent is
  * started.
  */
 public String  _loadgroup(String _lh) throws Exception{
String _gr = "";
_gr = com.client.simping.mx._get(ba,"Clv10");
_btnsetuju.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnbatal.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnback.setVisible(anywheresoftware.b4a.keywords.Common.True);
try { final String _k = com.client.simping.mx._get(ba,"OpenWA");
if ((_k).equals("ok")) { 
// OpenWA is set to "no" before the activity starts, so a later appearance does not launch the
// intent again unless something sets it back to "ok".
com.client.simping.mx._put(ba,"OpenWA","no");
_wviev.LoadHtml("<html><br><br>Membuka aplikasi WhatsApp...</html>");
final anywheresoftware.b4a.objects.IntentWrapper _i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,_gr);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_i.getObject()));
 };
 } 
       catch (Exception e) {
			// Any exception from reading the value or starting the activity is stored and logged
			// instead of propagated, and the method still returns an empty string.
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("153936145",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
 public String  _loadwa(String _wh) throws Exception{
String _wa = "";
String _p2 = "";
_wa = com.client.simping.mx._get(ba,"Clv10");
_btnsetuju.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnbatal.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnback.setVisible(anywheresoftware.b4a.keywords.Common.True);
// bring the phone number into the form with the 62 prefix
_p2 = _wa.substring((int) (0),(int) (anywheresoftware.b4a.keywords.Common.Min(2,_wa.length())));
// Examples: "0812" has prefix "08" and becomes "62812"; "0628" loses its leading zero and becomes
// "628"; "62812" is kept as is; "812" falls to default and becomes "62812".
switch (BA.switchObjectToInt(_p2,"62","06","08")) {
case 0: {
 break; }
case 1: {
_wa = _wa.substring((int) (1));
 break; }
case 2: {
_wa = "62"+_wa.substring((int) (1));
 break; }
default: {
// Min guards short values: an empty string gives an empty prefix, fails this test and is cleared.
if ((_wa.substring((int) (0),(int) (anywheresoftware.b4a.keywords.Common.Min(1,_wa.length())))).equals("8")) { 
_wa = "62"+_wa;
 }
else {
_wa = "";
 };
 break; }
}
;
// A number that fits none of the forms, such as "0912" or "", ends the method before OpenWA is
// read or reset.
if ((_wa).equals("")) { 
return "";};
try { final String _k = com.client.simping.mx._get(ba,"OpenWA");
if ((_k).equals("ok")) { 
com.client.simping.mx._put(ba,"OpenWA","no");
_wviev.LoadHtml("<html><br><br>Membuka aplikasi WhatsApp...</html>");
// The normalized number is appended as the phone query parameter of the send link.
_wa = "https://api.whatsapp.com/send?phone="+_wa;
final anywheresoftware.b4a.objects.IntentWrapper _i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,_wa);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_i.getObject()));
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("153870623",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
 /**
  * A "2show" value that matches no branch loads nothing and leaves the buttons as they were; only
  * zoom is turned off.
  */
 public String  _showme() throws Exception{
String _url = "";
final String _ju = com.client.simping.mx._get(ba,"2show");
// Only this mode shows accept and cancel and hides back, so the user leaves through one of the two
// choices.
if ((_ju).equals("no7")) { 
_wviev.LoadUrl("https://app.example/page/kebijakan");
_btnsetuju.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btnbatal.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btnback.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_ju.equals("no6") || _ju.equals("no5"))) { 
_url = "";
if ((_ju).equals("no6")) { 
_url = "https://app.example/page/kebijakan";
 }else if((_ju).equals("no5")) { 
_url = "https://app.example/page/android";
 };
// The outer test allows only "no6" or "no5", so one of the two inner assignments always sets _url.
_wviev.LoadUrl(_url);
_btnsetuju.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnbatal.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnback.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else if((_ju).equals("no10")) { 
final Object _clv10 = (Object)(com.client.simping.mx._get(ba,"Clv10"));
final String _st = "<html><br><br>Tunggu... <br>Menyambungkan dengan "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_clv10))+"</html>";
// Shows a waiting message that contains the stored value, then loads that same value as the URL.
_wviev.LoadHtml(_st);
_wviev.LoadUrl(BA.ObjectToString(_clv10));
_btnsetuju.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnbatal.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnback.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else if((_ju).equals("no101")) { 
// When OpenWA is not "ok", "no101" and "no102" change neither the content nor the buttons, so the
// page keeps what it showed last.
final String _k = com.client.simping.mx._get(ba,"OpenWA");
if ((_k).equals("ok")) { 
_loadwa(_ju);
_btnsetuju.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnbatal.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnback.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else if((_ju).equals("no102")) { 
final String _k = com.client.simping.mx._get(ba,"OpenWA");
if ((_k).equals("ok")) { 
_loadgroup(_ju);
_btnsetuju.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnbatal.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnback.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else if((_ju).equals("P1A2")) { 
// Loads the URL stored under "LoadGForm" after the buttons are set for a plain view with only
// back.
_url = com.client.simping.mx._get(ba,"LoadGForm");
_btnsetuju.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnbatal.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnback.setVisible(anywheresoftware.b4a.keywords.Common.True);
_wviev.LoadUrl(_url);
 };
_wviev.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only B4XPAGE_CREATED is dispatched directly here; any other event name returns SubNotFound to
// the caller.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[(int) (0)]);
}
return BA.SubDelegator.SubNotFound;
}
}
