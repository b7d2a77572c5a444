/*
 * Makes a header view collapse and expand as a CustomListView scrolls. It does this by moving the
 * list's scroll view top between a minimum and maximum height and sizing the header to fill the
 * space above it. _scrollchanged turns each scroll position into a damped, clamped height change.
 * _setsvtop applies a height and notifies the callback's eventname_UpdateHeaderHeight sub. _resize
 * updates the width, then after one Sleep(0) restores the full height.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clvheader extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.client.simping.clvheader");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.client.simping.clvheader.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mheader = null;
public int _scrollgesturestartposition = 0;
/**
 * Bounds for both the header height and the scroll view top, in pixels converted from dip.
 */
public int _maxheaderheight = 0;
public int _minheaderheight = 0;
public b4a.example3.customlistview _mclv = null;
public Object _mcallback = null;
public String _meventname = "";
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
public String  _class_globals() throws Exception{
_mheader = new anywheresoftware.b4a.objects.B4XViewWrapper();
 // last scroll position, used to compute the scroll delta
_scrollgesturestartposition = 0;
_maxheaderheight = __c.DipToCurrent((int) (80));
_minheaderheight = __c.DipToCurrent((int) (40));
_mclv = new b4a.example3.customlistview();
_mcallback = new Object();
_meventname = "";
return "";
}
/**
 * _clv is the list whose scroll view sits under the header. BringToFront keeps the header drawn
 * above the list.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname,anywheresoftware.b4a.objects.B4XViewWrapper _header,b4a.example3.customlistview _clv) throws Exception{
innerInitialize(_ba);
_mclv = _clv;
_mheader = _header;
_mcallback = _callback;
_meventname = _eventname;
_header.BringToFront();
return "";
}
/**
 * Returns as soon as the width is set; the height reset runs later, when the Sleep resumes.
 */
public void  _resize(double _width,double _height) throws Exception{
ResumableSub_Resize rsub = new ResumableSub_Resize(this,_width,_height);
rsub.resume(ba, null);
}
public static class ResumableSub_Resize extends BA.ResumableSub {
public ResumableSub_Resize(clvheader parent,double _width,double _height) {
this.parent = parent;
this._width = _width;
this._height = _height;
}
clvheader parent;
double _width;
double _height;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // State machine: 0 runs up to the Sleep and returns, 1 runs after the resume, and -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
 // reset header width
parent._mheader.setWidth((int) (_width));
 // let the layout settle before restoring the full header height
parent.__c.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
parent._setsvtop(parent._maxheaderheight);
// Leaves the switch; the loop then sees state -1 and returns.
if (true) break;

            }
        }
    }
}
public String  _scrollchanged(int _position) throws Exception{
int _hd = 0;
int _newheaderheight = 0;
 // header height changes by at most 20dip per scroll event
_hd = (int) (__c.Max(-__c.DipToCurrent((int) (20)),__c.Min(__c.DipToCurrent((int) (20)),(int) ((_position-_scrollgesturestartposition)/(double)3))));
_scrollgesturestartposition = _position;
// Subtracting hd shrinks the header when scrolling down and grows it when scrolling up, clamped to
// the min/max range. With top 80, min 40 and hd 10, the new height is 70.
_newheaderheight = (int) (__c.Min(_maxheaderheight,__c.Max((_mclv._sv.getTop()-_hd),_minheaderheight)));
// Skips the update, callback included, when the clamped height equals the current top, for example
// when the header is already fully collapsed and scrolling continues down.
if (_mclv._sv.getTop()!=_newheaderheight) { 
_setsvtop(_newheaderheight);
 }
return "";
}
/**
 * The header height always equals the new scroll view top, so the header exactly fills the space
 * above the list. With top 70, min 40 and max 80, the reported ratio is (70-40)/(80-40) = 0.75.
 */
public String  _setsvtop(int _newtop) throws Exception{
_mclv._sv.setTop(_newtop);
_mheader.setHeight(_newtop);
// Keeps the list's bottom edge fixed: with a 600 px tall list and top 70, the scroll view becomes
// 530 px.
_mclv._sv.setHeight((int) (_mclv._asview().getHeight()-_mclv._sv.getTop()));
 // reports the new top and the header's collapse ratio (0 = min, 1 = max)
__c.CallSubNew3(ba,_mcallback,_meventname+"_UpdateHeaderHeight",(Object)(_newtop),(float) ((_mheader.getHeight()-_minheaderheight)/(double)(_maxheaderheight-_minheaderheight)));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No subs are routed by name here; every call returns SubNotFound after storing the sender.
return BA.SubDelegator.SubNotFound;
}
}
