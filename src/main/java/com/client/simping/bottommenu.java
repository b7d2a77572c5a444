/*
 * Builds and drives a three-item bottom navigation bar inside a parent view supplied at
 * initialization. _initialize stores the parent and a list of page ids, and _createmenu loads the
 * layout into a full-size panel and paints the first item as focused. A tap on an item shows the
 * page whose id sits at the tapped view's tag index, then recolors the icons and labels so only
 * that item looks focused. Other methods toggle the items' enabled state, the divider lines, the
 * label texts and a loading indicator.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class bottommenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method lookup table shared by every instance of the class; the first instance to initialize
     * fills it through loadHtSubs, and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // Runs the BA setup once per instance; a second call skips straight to re-running the
        // globals below.
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.client.simping.bottommenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which resets every field; in shell mode it is invoked
        // by reflection, otherwise it is raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.client.simping.bottommenu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.LabelWrapper _btn1icon = null;
public anywheresoftware.b4a.objects.LabelWrapper _btn1lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _btn2icon = null;
public anywheresoftware.b4a.objects.LabelWrapper _btn2lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _btn3icon = null;
public anywheresoftware.b4a.objects.LabelWrapper _btn3lbl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _hline1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _hline2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _btmmenu = null;
public anywheresoftware.b4a.objects.PanelWrapper _btn1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _btn2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _btn3 = null;
public anywheresoftware.b4a.objects.collections.List _mnpages = null;
/**
 * The six colors are packed ARGB values held as long and cast to int wherever they are applied to
 * a view.
 */
public long _focusediconcolor = 0L;
public long _iconscolor = 0L;
public long _focusedtextcolor = 0L;
public long _textcolor = 0L;
public long _linescolors = 0L;
public long _btmmenucolor = 0L;
public b4xloadingindicator _b4xloading = null;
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
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
 // holds all the menu views
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_btn1icon = new anywheresoftware.b4a.objects.LabelWrapper();
_btn1lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_btn2icon = new anywheresoftware.b4a.objects.LabelWrapper();
_btn2lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_btn3icon = new anywheresoftware.b4a.objects.LabelWrapper();
_btn3lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_hline1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_hline2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_btmmenu = new anywheresoftware.b4a.objects.B4XViewWrapper();
_btn1 = new anywheresoftware.b4a.objects.PanelWrapper();
_btn2 = new anywheresoftware.b4a.objects.PanelWrapper();
_btn3 = new anywheresoftware.b4a.objects.PanelWrapper();
_mnpages = new anywheresoftware.b4a.objects.collections.List();
_focusediconcolor = (long) (0xffffffff);
_iconscolor = (long) (0xff8fd292);
_focusedtextcolor = (long) (0xffffffff);
_textcolor = (long) (0xff8fd292);
_linescolors = (long) (0xff3490dc);
_btmmenucolor = (long) (0xff379237);
_b4xloading = new b4xloadingindicator();
return "";
}
/**
 * Needs _initialize first, since it adds to _root. The panel covers 100% of the current width and
 * height at 0,0. All color and text steps come after LoadLayout because they act on the views the
 * frmBtmMenu layout fills these fields with; before that they are the empty wrappers from
 * _class_globals.
 */
public String  _createmenu() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"");
_root.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_p.LoadLayout("frmBtmMenu",ba);
_btmmenu.setColor((int) (_btmmenucolor));
_hline1.setColor((int) (_linescolors));
_hline2.setColor((int) (_linescolors));
 // first item starts focused
_btn1icon.setTextColor((int) (_focusediconcolor));
_btn1lbl.setTextColor((int) (_focusedtextcolor));
_btn2icon.setTextColor((int) (_iconscolor));
_btn2lbl.setTextColor((int) (_textcolor));
_btn3icon.setTextColor((int) (_iconscolor));
_btn3lbl.setTextColor((int) (_textcolor));
// Default captions; _texts can overwrite them later.
_btn1lbl.setText(BA.ObjectToCharSequence("Main"));
_btn2lbl.setText(BA.ObjectToCharSequence("Page 1"));
_btn3lbl.setText(BA.ObjectToCharSequence("Page 2"));
return "";
}
/**
 * Disables the three item panels so taps on them do nothing until _enablemenu is called.
 */
public String  _disablemenu() throws Exception{
_btn1.setEnabled(__c.False);
_btn2.setEnabled(__c.False);
_btn3.setEnabled(__c.False);
return "";
}
public String  _enablemenu() throws Exception{
_btn1.setEnabled(__c.True);
_btn2.setEnabled(__c.True);
_btn3.setEnabled(__c.True);
return "";
}
public String  _hide() throws Exception{
_b4xloading._hide();
return "";
}
/**
 * _root and _mnpages are assigned after innerInitialize because it runs _class_globals, which
 * would otherwise replace them with fresh empty objects. The caller's list object itself is
 * stored, so later changes to it are seen here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _parent,anywheresoftware.b4a.objects.collections.List _listpages) throws Exception{
innerInitialize(_ba);
_root = _parent;
_mnpages = _listpages;
return "";
}
/**
 * Handler shared by the three item views; Sender identifies which one was tapped.
 */
public String  _mnitems_click() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _mnitems = null;
 // the sender's tag is the index of the page to show
_mnitems = new anywheresoftware.b4a.objects.B4XViewWrapper();
_mnitems = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba));
// The tag must be a number that is a valid index into _mnpages. For example, a tag of 2 shows the
// page whose id is the third list entry and removes the earlier pages, and then the same index is
// passed to _seticonsfocus.
_b4xpages._showpageandremovepreviouspages(ba,BA.ObjectToString(_mnpages.Get((int)(BA.ObjectToNumber(_mnitems.getTag())))));
_seticonsfocus((int)(BA.ObjectToNumber(_mnitems.getTag())));
return "";
}
/**
 * Index 0, 1 or 2 gives that item the focused icon and text colors and the other two the normal
 * ones; any other value leaves every color as it was.
 */
public String  _seticonsfocus(int _mnnum) throws Exception{
if (_mnnum==0) { 
_btn1icon.setTextColor((int) (_focusediconcolor));
_btn1lbl.setTextColor((int) (_focusedtextcolor));
_btn2icon.setTextColor((int) (_iconscolor));
_btn2lbl.setTextColor((int) (_textcolor));
_btn3icon.setTextColor((int) (_iconscolor));
_btn3lbl.setTextColor((int) (_textcolor));
 }else if(_mnnum==1) { 
_btn1icon.setTextColor((int) (_iconscolor));
_btn1lbl.setTextColor((int) (_textcolor));
_btn2icon.setTextColor((int) (_focusediconcolor));
_btn2lbl.setTextColor((int) (_focusedtextcolor));
_btn3icon.setTextColor((int) (_iconscolor));
_btn3lbl.setTextColor((int) (_textcolor));
 }else if(_mnnum==2) { 
_btn1icon.setTextColor((int) (_iconscolor));
_btn1lbl.setTextColor((int) (_textcolor));
_btn2icon.setTextColor((int) (_iconscolor));
_btn2lbl.setTextColor((int) (_textcolor));
_btn3icon.setTextColor((int) (_focusediconcolor));
_btn3lbl.setTextColor((int) (_focusedtextcolor));
 }
return "";
}
/**
 * Overrides the line color set by _createmenu on both divider lines; _linescolors itself is not
 * changed.
 */
public String  _setlinescolors(long _clr) throws Exception{
_hline1.setColor((int) (_clr));
_hline2.setColor((int) (_clr));
return "";
}
public String  _setlinesvisible(boolean _vis) throws Exception{
_hline1.setVisible(_vis);
_hline2.setVisible(_vis);
return "";
}
public String  _show() throws Exception{
_b4xloading._show();
return "";
}
/**
 * Reads entries 0, 1 and 2 as the three captions in order, so the list needs at least three
 * entries; any further entries are ignored.
 */
public String  _texts(anywheresoftware.b4a.objects.collections.List _lst) throws Exception{
_btn1lbl.setText(BA.ObjectToCharSequence(_lst.Get((int) (0))));
_btn2lbl.setText(BA.ObjectToCharSequence(_lst.Get((int) (1))));
_btn3lbl.setText(BA.ObjectToCharSequence(_lst.Get((int) (2))));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so Sender calls inside the sub can read it. Only the name
// SHOW is routed here; every other name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SHOW")) {
	return _show();
}
return BA.SubDelegator.SubNotFound;
}
}
