/*
 * Runs a login page: _b4xpage_created loads the scrolling form, and _btnlogin_click starts
 * ResumableSub_login. That sub posts the typed user and password to the server, then waits for the
 * HTTP job to finish. On success it copies the returned profile into the mx store and moves to
 * pgPage2; on failure it shows a toast. _txt1 and _txt2 are created in _class_globals and bound by
 * the layouts, and the resumable sub reads them through its parent field.
 */
package com.client.simping;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p5 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Shared by every instance; the first innerInitialize call loads the sub table and later
	 * instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;

	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public ScrollViewWrapper _sv1 = null;
	public PanelWrapper _panel1 = null;
	public EditTextWrapper _txt1 = null;
	public EditTextWrapper _txt2 = null;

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
	 * Builds the BA at most once per instance, then runs _class_globals, calling it by reflection
	 * in shell mode and raising it as an event otherwise.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "com.client.simping.p5");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", p5.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * Reached through callSub; frmSV is loaded into the root, then frmP5 is loaded into the scroll
	 * view's panel.
	 */
	public String _b4xpage_created(B4XViewWrapper wrapper) throws Exception {
		_root = wrapper;
		_root.LoadLayout("frmSV", ba);
		// size the scroll view's inner panel to the form panel
		_sv1.getPanel().LoadLayout("frmP5", ba);
		// The height is read from _panel1 only after frmP5 has been loaded, so the scroll panel is
		// as tall as the form.
		_sv1.getPanel().setHeight(_panel1.getHeight());
		_txt1.RequestFocus();
		return "";
	}

	public String _lbback_click() throws Exception {
		// back to pgPage2
		b4xpages._showpageandremovepreviouspages(ba,"pgPage2"); 

		return "";
	}

	public String _btnlupa_click() throws Exception {
		// show forget password
		b4xpages._showpage(ba,"P6");
		// Resets the P6 form, reached through the main page's _pgp6 field, each time that page is
		// opened from here.
		b4xpages._mainpage(ba)._pgp6._clearform(); //objek lupa password
		return "";
	}

	public String _btnregister_click() throws Exception {
		// goto registration
		b4xpages._showpageandremovepreviouspages(ba,"P4");
		return "";
	}

	/**
	 * Gives each view field a fresh wrapper; innerInitialize runs this before any layout is
	 * loaded.
	 */
	public String _class_globals() throws Exception {
		_root = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_sv1 = new ScrollViewWrapper();
		_panel1 = new PanelWrapper();
		_txt1 = new EditTextWrapper();
		_txt2 = new EditTextWrapper();
		return "";
	}

	public String _clearform() throws Exception {
		// clear form
		_txt1.setText(BA.ObjectToCharSequence(""));
		_txt2.setText(BA.ObjectToCharSequence(""));
		return "";
	}

	public Object _initialize(BA ba) throws Exception {
		innerInitialize(ba);
		return this;
	}

	public String _btnlogin_click() throws Exception {
		// login unless both fields are empty
		if (!(_txt1.getText().equals("") && _txt2.getText().equals(""))) {
			_login();
		}
		return "";
	}

	/**
	 * Returns as soon as the first wait is registered; the rest of the login runs on later resume
	 * calls.
	 */
	public void _login() throws Exception {
		ResumableSub_login rsub = new ResumableSub_login(this);
		rsub.resume(ba, null);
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
	 * Keeps the login's local values in fields so they survive between resume calls, and uses
	 * state to choose the next step.
	 */
	public static class ResumableSub_login extends BA.ResumableSub {
		public ResumableSub_login(com.client.simping.p5 parent) {
			this.parent = parent;
		}
		com.client.simping.p5 parent;
		anywheresoftware.b4a.objects.collections.Map _par = null;
		httpjob _h = null;
		anywheresoftware.b4a.randomaccessfile.B4XSerializator _su = null;
		byte[] _data = null;
		String _parameter = "";
		anywheresoftware.b4a.objects.collections.Map _m = null;

		@Override
		public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception {

			// Loops until a case returns: state 0 returns after registering the wait, and state -1
			// ends the sub.
			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					// mulainya disini
					this.state = 1;
					// show wheel
					b4xpages._mainpage(ba)._indikatorshow();
					_par = new anywheresoftware.b4a.objects.collections.Map();
					_par.Initialize();
					// The three keys are serialized together with B4XSerializator and posted as
					// bytes to starter._linkserv plus "/user".
					_par.Put((Object) ("parameter"), (Object) ("login"));
					_par.Put((Object) ("user"), (Object) (parent._txt1.getText()));
					_par.Put((Object) ("pwd"), (Object) (parent._txt2.getText()));
					_h = new httpjob();
					_h._initialize(ba, "H", parent);
					_su = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
					_data = _su.ConvertObjectToBytes(_par.getObject());
					_h._postbytes(starter._linkserv+"/user", _data);
					// Sets state 13 before returning, so the resume that follows jobdone takes the
					// finished job first.
					anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h);
					this.state = 13;
					return;
				case 1:
					// if
					this.state = 12;
					// Success goes to parsing (3), otherwise to the network toast (11); both paths
					// meet at state 12.
					if (_h._success) {
						this.state = 3;
					} else {
						this.state = 11;
					}
					break;
				case 3:
					this.state = 4;
					_par = new anywheresoftware.b4a.objects.collections.Map();
					// The response text is turned into a map, and its parameter value is read as a
					// string.
					_par = mx._string2map(ba, _h._getstring());
					_parameter = BA.ObjectToString(_par.Get((Object) ("parameter")));
					break;
				case 4:
					// if ketahanan data
					this.state = 9;
					// Compared as text, so only "1" counts as success; any other value goes to
					// state 8 and its toast.
					if (_parameter.equals(BA.NumberToString(1))) {
						this.state = 6;
					} else {
						this.state = 8;
					}
					break;
				case 6:
					this.state = 9;
					// OK data tersedia
					_m = new anywheresoftware.b4a.objects.collections.Map();
					// The nested "isi" value is wrapped as a Map so its fields can be read by key.
					_m = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),
							(java.util.Map) (_par.Get((Object) ("isi")))));
					// ccc masuk ke store
					mx._put(ba, "kk", BA.ObjectToString(_m.Get((Object) ("kk"))));
					mx._put(ba, "serv", BA.ObjectToString(_m.Get((Object) ("serv"))));
					mx._put(ba, "rw", BA.ObjectToString(_m.Get((Object) ("rw"))));
					mx._put(ba, "rt", BA.ObjectToString(_m.Get((Object) ("rt"))));
					mx._put(ba, "user", BA.ObjectToString(_m.Get((Object) ("user"))));
					mx._put(ba, "nik", BA.ObjectToString(_m.Get((Object) ("nik"))));
					mx._put(ba, "nama", BA.ObjectToString(_m.Get((Object) ("nama"))));
					mx._put(ba, "desa", BA.ObjectToString(_m.Get((Object) ("desa"))));
					mx._put(ba, "kredensial", BA.ObjectToString(_m.Get((Object) ("kredensial"))));
					// Records the login time as the current DateTime ticks written as a number
					// string.
					mx._put(ba, "last",
							BA.NumberToString(DateTime.getNow()));

					// masuk melalui login form
					mx._put(ba, "main", "login");

					// sudah online akunnya
					mx._put(ba, "koneksi", "online");

					// daftarkan kk
					nx._daftarkk(ba);

					// show panel user pada page2
					b4xpages._mainpage(ba)._pgpage2._setformprofile();
					// The profile form is filled before pgPage2 is shown, and the earlier pages
					// are removed from the stack.
					b4xpages._showpageandremovepreviouspages(ba,"pgPage2");
					mx._put(ba, "PageMain", BA.NumberToString(1));
					// clear form isian
					parent._clearform();
					break;
				case 8:
					// else data gagal
					this.state = 9;
					// TOAST PESAN
					anywheresoftware.b4a.keywords.Common.ToastMessageShow(
							BA.ObjectToCharSequence("Gagal! Pastikan data kamu sudah benar"), false);
					break;
				case 9:
					this.state = 12;
					break;
				case 11:
					// request gagal
					this.state = 12;
					// TOAST PESAN LAIN
					anywheresoftware.b4a.keywords.Common.ToastMessageShow(
							BA.ObjectToCharSequence("Gagal! Jaringanmu sedang tidak baik-baik saja"), false);
					break;
				// Common exit: releases the job and hides the indicator shown in state 0; state -1
				// then makes the loop return.
				case 12:
					this.state = -1;
					_h._release();
					// hide wheel
					b4xpages._mainpage(ba)._indikatorhide();
					break;

				case 13:
					// job finished, resume with the returned job
					this.state = 1;
					// result[0] is the finished job that jobdone passed back, so the job it
					// replaces here is the same one that was sent.
					_h = (httpjob) result[0];
					break;
				default:
					break;
				}
			}
		}
	}

	public void _jobdone(httpjob _j) throws Exception {
	}
}
