/*
 * Shows a page listing feature entries kept in the mx store and lets the user pick one. On each
 * appearance, _cekupdate starts a resumable sub. Only when the stored updatefitur flag equals ok
 * does that sub post a serialized request to the server and save the returned fitur string under
 * AndroidFitur. _loadclv1 then rebuilds the list from mx's feature list. The update sub returns at
 * its wait for the reply, so _loadclv1 runs before any downloaded features are saved. Each entry
 * is a text#target#type string that _createitem draws and _clv1_itemclick turns into mx values
 * before opening page P7.
 */
package com.client.simping;

import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p10 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances, so only the first initialization loads the sub table by reflection
     * and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is built once per instance, while the globals setup below runs on every _initialize
        // call and gives the fields fresh objects.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.client.simping.p10");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", p10.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public customlistview _clv1 = null;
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
     * The update check returns at its first wait, so the list is filled from whatever features
     * were already stored.
     */
    public String _b4xpage_appear() throws Exception{
_cekupdate();
_loadclv1();
return "";
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("frmPage2Fitur",ba);
return "";
}
public void  _cekupdate() throws Exception{
// Each call starts a new state machine, and resuming with a null result runs from state 0 until
// the first wait or the end.
ResumableSub_CekUpdate rsub = new ResumableSub_CekUpdate(this);
rsub.resume(ba, null);
}
// Downloads the feature list from the server when an update is flagged and stores it
public static class ResumableSub_CekUpdate extends BA.ResumableSub {
public ResumableSub_CekUpdate(p10 parent) {
this.parent = parent;
}
/**
 * Locals are fields so they survive the return at WaitFor and are still there when resume is
 * called again with the job.
 */
p10 parent;
String _kode = "";
Map _par = null;
httpjob _h = null;
B4XSerializator _su = null;
byte[] _data = null;
String _strfitur = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks to loop again, returning suspends the sub, and
    // state -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
// Without the ok flag the state jumps straight to 12 and nothing is downloaded.
if (parent._mx._get(ba,"updatefitur").equals("ok")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The serv value with every dot removed becomes the kode, so 1.2.3 gives 123.
_kode = parent._mx._get(ba,"serv").replace(".","");
_par = new Map();
_par.Initialize();
_par.Put((Object)("parameter"),(Object)("UnduhFitur"));
_par.Put((Object)("kode"),(Object)(_kode));
_h = new httpjob();
_h._initialize(ba,"H",parent);
_su = new B4XSerializator();
_data = _su.ConvertObjectToBytes(_par.getObject());
// The map holding parameter UnduhFitur and the kode is sent as B4XSerializator bytes to the /user
// path under starter's _linkserv.
_h._postbytes(parent._starter._linkserv+"/user",_data);
// Suspends until this job raises jobdone, and state 13 then takes the finished job from result[0].
parent.__c.WaitFor("jobdone", ba, this, _h);
this.state = 13;
return;
case 13:
this.state = 4;
_h = (httpjob) result[0];
if (true) break;

case 4:
this.state = 11;
// A failed job skips parsing and goes to state 11, where the job is still released.
if (_h._success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_par = new Map();
_par = parent._mx._string2map(ba,_h._getstring());
if (true) break;

case 7:
this.state = 10;
// Only a hasil value of ok leads to saving. Any other reply leaves the stored features and the
// flag unchanged.
if ((_par.Get((Object)("hasil"))).equals((Object)("ok"))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_strfitur = BA.ObjectToString(_par.Get((Object)("fitur")));
// Clearing updatefitur after saving means later appearances skip the download until the flag is
// set to ok again.
parent._mx._put(ba,"AndroidFitur",_strfitur);
parent._mx._put(ba,"updatefitur","");
 if (true) break;

case 10:
this.state = 11;
 if (true) break;

case 11:
this.state = 12;
// Release runs on both the success and the failure path.
_h._release();
 if (true) break;

case 12:
this.state = -1;
if (true) break;
}
}
}
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_clv1 = new customlistview();
return "";
}
/**
 * Values that do not split into exactly three parts are ignored. The type part picks the 2show
 * mode: url gives no10, group gives no102, and anything else gives no101. The last two also set
 * OpenWA to ok. For example Info#abc#group stores abc under Clv10 and then shows P7.
 */
public String  _clv1_itemclick(int _index,Object _value) throws Exception{
String _idx = "";
String[] _urlinfo = null;
_idx = BA.ObjectToString(_value);
// Item values have the form text#target#type
_urlinfo = Regex.Split("#",_idx);
if (_urlinfo.length==3) { 
if ((_urlinfo[(int) (2)]).equals("url")) { 
_mx._put(ba,"2show","no10");
_mx._put(ba,"Clv10",_urlinfo[(int) (1)]);
 }else if((_urlinfo[(int) (2)]).equals("group")) { 
_mx._put(ba,"2show","no102");
_mx._put(ba,"Clv10",_urlinfo[(int) (1)]);
_mx._put(ba,"OpenWA","ok");
 }else {
_mx._put(ba,"2show","no101");
_mx._put(ba,"Clv10",_urlinfo[(int) (1)]);
_mx._put(ba,"OpenWA","ok");
 };
_b4xpages._showpage(ba,"P7");
 };
return "";
}
/**
 * Builds a row 65 dip high and as wide as the list. It sets the first child of the layout's first
 * view to an icon character, four spaces and the text part, with the icon chosen by the type part.
 */
public B4XViewWrapper  _createitem(String _ditem) throws Exception{
B4XViewWrapper _pan = null;
LabelWrapper _lbl = null;
String[] _urlinfo = null;
_pan = new B4XViewWrapper();
_pan = _xui.CreatePanel(ba,"");
_pan.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv1._asview().getWidth(),Common.DipToCurrent((int) (65)));
_pan.LoadLayout("ClvFitur",ba);
_lbl = new LabelWrapper();
_lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_pan.GetView((int) (0)).GetView((int) (0)).getObject()));
_urlinfo = Regex.Split("#",_ditem);
if ((_urlinfo[(int) (2)]).equals("url")) { 
_lbl.setText(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf0c1)))+"    "+_urlinfo[(int) (0)]));
 }else if((_urlinfo[(int) (2)]).equals("group")) { 
_lbl.setText(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf0e6)))+"    "+_urlinfo[(int) (0)]));
 }else {
_lbl.setText(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr((int) (0xf232)))+"    "+_urlinfo[(int) (0)]));
 };
return _pan;
}
public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        
            return this;
    }

 
/**
 * Goes back to pgPage2 and drops the pages before it.
 */
public String  _lbback_click() throws Exception{
_b4xpages._showpageandremovepreviouspages(ba,"pgPage2");
return "";
}
/**
 * The list is cleared first so repeated appearances do not duplicate rows, and an uninitialized or
 * empty list leaves it empty. Each string is both the drawn item and the value that
 * _clv1_itemclick later receives.
 */
public String  _loadclv1() throws Exception{
String _aitem = "";
List _lsaw = null;
int _n = 0;
int _i = 0;
_clv1._clear();
_lsaw = new List();
_lsaw = _mx._lsandroidfitur(ba);
if (_lsaw.IsInitialized() && _lsaw.getSize()>0) { 
_n = (int) (_lsaw.getSize()-1);
{
final int step16 = 1;
final int limit16 = _n;
_i = (int) (0) ;
// Runs from 0 to size-1 inclusive, so for 4 items _n is 3.
for (;(step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16) ;_i = ((int)(0 + _i + step16))  ) {
_aitem = BA.ObjectToString(_lsaw.Get(_i));
_clv1._add(_createitem(_aitem),(Object)(_aitem));
 }
};
 };
return "";
}
/**
 * Only B4XPAGE_CREATED is routed here without reflection. Any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * Left empty because the reply to the update request is taken after the WaitFor on jobdone in
 * ResumableSub_CekUpdate.
 */
public void  _jobdone(httpjob _h) throws Exception{
}
}
