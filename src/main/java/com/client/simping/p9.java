/*
 * Fills a profile screen from a record kept in main._kvs under "dataprofil". Construction runs
 * _initialize, then innerInitialize, then _class_globals, which creates every label and panel
 * wrapper. Only after that can the page system call B4XPAGE_CREATED through callSub to load the
 * layouts. _refreshprofil first blanks all thirteen labels and then refills them only when the
 * stored record is initialized. Coded fields are split on '#' and their second part is shown. The
 * father, mother and gdarah fields fall back to "-".
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p9 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Shared by every p9 instance: the first instance loads the method table, and later instances
	 * reuse it rather than scanning the class again.
	 */
	private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public PanelWrapper _panel1 = null;
    public ScrollViewWrapper _sv1 = null;
    public LabelWrapper _lbprofil = null;
    public LabelWrapper _lbnik = null;
    public LabelWrapper _lbnama = null;
    public LabelWrapper _lbtgl = null;
    public LabelWrapper _lblp = null;
    public LabelWrapper _lbgdarah = null;
    public LabelWrapper _lbagama = null;
    public LabelWrapper _lbstatus = null;
    public LabelWrapper _lbpendidikan = null;
    public LabelWrapper _lbpekerjaan = null;
    public LabelWrapper _lbstatuskk = null;
    public LabelWrapper _lbayah = null;
    public LabelWrapper _lbibu = null;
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
 * Creates the BA context only once per instance, then runs class_globals so that all view fields
 * exist before any event is raised.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.client.simping.p9");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    
    // In shell mode _class_globals is invoked by reflection. Otherwise it is raised as the
    // "class_globals" event.
    if (BA.isShellModeRuntimeCheck(ba))
        this.getClass().getMethod("_class_globals", p9.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}
public Object _initialize(BA _ba) throws Exception {
	innerInitialize(_ba);
 return this;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// B4XPAGE_CREATED is the only event dispatched here. Any other name returns SubNotFound, so those
// subs are reached by other means.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}

public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _vv) throws Exception{
_root = _vv;
// frmP9 must bind _sv1 and _panel1 before the next line uses them. The item layout goes inside the
// scroll view's inner panel.
_root.LoadLayout("frmP9",ba);
_sv1.getPanel().LoadLayout("frmP9Item",ba);
// Sets the scroll content height to panel1's height so that the whole item layout can be scrolled.
_sv1.getPanel().setHeight(_panel1.getHeight());
return "";
}

public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_panel1 = new PanelWrapper();
_sv1 = new ScrollViewWrapper();
_lbprofil = new LabelWrapper();
_lbnik = new LabelWrapper();
_lbnama = new LabelWrapper();
_lbtgl = new LabelWrapper();
_lblp = new LabelWrapper();
_lbgdarah = new LabelWrapper();
_lbagama = new LabelWrapper();
_lbstatus = new LabelWrapper();
_lbpendidikan = new LabelWrapper();
_lbpekerjaan = new LabelWrapper();
_lbstatuskk = new LabelWrapper();
_lbayah = new LabelWrapper();
_lbibu = new LabelWrapper();
return "";
}

public String  _lbback_click() throws Exception{
_b4xpages._showpageandremovepreviouspages(ba,"pgPage2");
return "";
}

public String  _refreshprofil() throws Exception{
String[] _agm = null;
String[] _jk = null;
String[] _gd = null;
String[] _pk = null;
String[] _pend = null;
String[] _statk = null;
String[] _sk = null;
int _p = 0;
b4xmainpage._dpenduduk _dp = null;
// Holds every profile label so that the loop below can clear them together. A label missing from
// this array would keep the previous record's text.
final LabelWrapper[] _datps = new LabelWrapper[]{_lbprofil,_lbnik,_lbagama,_lbayah,_lbgdarah,_lbibu,_lblp,_lbnama,_lbpekerjaan,_lbpendidikan,_lbstatus,_lbstatuskk,_lbtgl};
{
final int step6 = 1;
// The limit is length minus one with an inclusive test, so with 13 labels the loop visits indexes
// 0 to 12.
final int limit6 = (int) (_datps.length-1);
_p = (int) (0) ;
for (;_p <= limit6 ;_p = _p + step6 ) {
_datps[_p].setText(BA.ObjectToCharSequence(""));
 }
};
_dp = (b4xmainpage._dpenduduk)(main._kvs._get("dataprofil"));
if (_dp.IsInitialized) { 
// Sets the process-wide date format. Any later DateTime.Date call uses it until other code, such
// as pgberita, changes it again.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MM-yyyy");
_lbprofil.setText(BA.ObjectToCharSequence("No KK "+_dp.kk));
_lbnik.setText(BA.ObjectToCharSequence(_dp.nik));
_lbnama.setText(BA.ObjectToCharSequence(_dp.nama));
_agm = new String[(int) (0)];
java.util.Arrays.fill(_agm,"");
_jk = new String[(int) (0)];
java.util.Arrays.fill(_jk,"");
_gd = new String[(int) (0)];
java.util.Arrays.fill(_gd,"");
_pk = new String[(int) (0)];
java.util.Arrays.fill(_pk,"");
_pend = new String[(int) (0)];
java.util.Arrays.fill(_pend,"");
_statk = new String[(int) (0)];
java.util.Arrays.fill(_statk,"");
_sk = new String[(int) (0)];
java.util.Arrays.fill(_sk,"");
// Each of these fields holds '#'-separated parts; the second part is the one shown.
_agm = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_dp.agama);
_jk = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_dp.jenkel);
_gd = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_dp.gdarah);
_pk = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_dp.pekerjaan);
_pend = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_dp.pendidikan);
_statk = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_dp.setkawin);
_sk = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_dp.statuskk);
_lbagama.setText(BA.ObjectToCharSequence(_agm[(int) (1)]));
// A father field of either "" or the literal text "null" is shown as "-".
if ((_dp.ayah.equals("")) || (_dp.ayah.equals("null"))) { 
_lbayah.setText(BA.ObjectToCharSequence("-"));}
else {
_lbayah.setText(BA.ObjectToCharSequence(_dp.ayah));};
// Only gdarah is checked for a missing second part. "A" splits into one element and shows "-",
// while "3#A" shows "A".
if (_gd.length==1) { 
_lbgdarah.setText(BA.ObjectToCharSequence("-"));
 }else {
_lbgdarah.setText(BA.ObjectToCharSequence(_gd[(int) (1)]));
 };
if ((_dp.ibu.equals("")) || (_dp.ibu.equals("null"))) { 
_lbibu.setText(BA.ObjectToCharSequence("-"));}
else {
_lbibu.setText(BA.ObjectToCharSequence(_dp.ibu));};
_lblp.setText(BA.ObjectToCharSequence(_jk[(int) (1)]));
_lbpekerjaan.setText(BA.ObjectToCharSequence(_pk[(int) (1)]));
_lbpendidikan.setText(BA.ObjectToCharSequence(_pend[(int) (1)]));
_lbstatus.setText(BA.ObjectToCharSequence(_statk[(int) (1)]));
_lbstatuskk.setText(BA.ObjectToCharSequence(_sk[(int) (1)]));
// The date is kept as a numeric string of ticks. It is parsed as a double and truncated to long,
// so "1600000000000.0" becomes 1600000000000 before it is formatted as dd-MM-yyyy after the tempat
// text.
_lbtgl.setText(BA.ObjectToCharSequence(_dp.tempat+" "+anywheresoftware.b4a.keywords.Common.DateTime.Date((long)(Double.parseDouble(_dp.tgl)))));
 };
return "";
}
}
