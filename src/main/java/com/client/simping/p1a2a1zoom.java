/*
 * Shows in a zoomimageview the image named by mx._zoomname, loading it from the mx._dikirim folder
 * or downloading it from starter._linkimage plus the name when no local copy exists. A download
 * resumes asynchronously, saves the file, then loads it the same way. Sharing copies the local
 * file into the file provider's shared folder and starts an ACTION_VIEW intent for it. The back
 * label returns to P1A2A1 or P1A2A2 depending on mx._myback.
 */
package com.client.simping;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class p1a2a1zoom extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public PanelWrapper _pnoption = null;
	public fileprovider _provider = null;
	public zoomimageview _imzoom = null;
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

	private void innerInitialize(BA _ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(_ba, this, htSubs, "com.client.simping.p1a2a1zoom");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", p1a2a1zoom.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * An empty name skips loading, so the bitmap shown before stays on screen.
	 */
	public String  _b4xpage_appear() throws Exception{
		if (Common.Not(mx._zoomname.equals(""))) { 
			_loadimage(mx._zoomname);
		};
		return "";
	}
	/**
	 * The provider is initialized here because _btnshare_click needs its shared folder.
	 */
	public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
		_root = _root1;
		_root1.LoadLayout("frmP1A2A1Zoom1",ba);
		_provider._initialize(ba);
		return "";
	}
	/**
	 * An empty name and a missing file give the same toast; the copy into the provider's folder
	 * lets the viewing app open the file through the provider URI instead of the private folder.
	 */
	public String  _btnshare_click() throws Exception{
		String _fname = "";
		IntentWrapper _intent = null;
		_fname = mx._zoomname;
		if (Common.Not(_fname.equals(""))) { 
			if (Common.File.Exists(mx._dikirim,_fname)) { 
				Common.File.Copy(mx._dikirim,_fname,_provider._sharedfolder,_fname);
				_intent = new IntentWrapper();
				_intent.Initialize(IntentWrapper.ACTION_VIEW,"");
				_provider._setfileuriasintentdata(_intent,_fname);
				_intent.SetType("image/*");
				Common.StartActivity(ba,_intent.getObject());
			}else {
				Common.ToastMessageShow(BA.ObjectToCharSequence("file tidak ditemukan"),false);
			};
		}else {
			Common.ToastMessageShow(BA.ObjectToCharSequence("file tidak ditemukan"),false);
		};
		return "";
	}
	public String  _class_globals() throws Exception{
		_root = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_pnoption = new PanelWrapper();
		_provider = new fileprovider();
		_imzoom = new zoomimageview();
		return "";
	}

	/**
	 * Returns right away; the bitmap is set later, when the resumable sub has finished the
	 * download.
	 */
	public void  _downloadmedia(String _fname) throws Exception{
		new ResumableSub_DownloadMedia(this,_fname).resume(ba, null);
	}
	public Object _initialize(BA _ba) throws Exception{
		innerInitialize(_ba);
		return this;
	}
	/**
	 * Only mx._myback equal to 1 returns to P1A2A1; any other value, such as the 0 set on the list
	 * page, goes to P1A2A2.
	 */
	public String  _lbback_click() throws Exception{
		if (mx._myback==1) { 
			b4xpages._showpage(ba,"P1A2A1");
		}else {
			b4xpages._showpage(ba,"P1A2A2");
		};
		return "";
	}
	/**
	 * A local copy is shown at once; otherwise the image appears only after a successful download.
	 */
	public String  _loadimage(String _fname) throws Exception{
		B4XViewWrapper.B4XBitmapWrapper _bmp = null;
		if (Common.File.Exists(mx._dikirim,_fname)) { 
			_bmp = new B4XViewWrapper.B4XBitmapWrapper();
			_bmp = B4XViewWrapper.XUI.LoadBitmap(mx._dikirim,_fname);
			_imzoom._setbitmap(_bmp);
		}else {
			_downloadmedia(_fname);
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
	public void  _jobdone(httpjob _h) throws Exception{
	}

	// Downloads the image, saves it to the local folder and shows it once the job is done
	public static class ResumableSub_DownloadMedia extends BA.ResumableSub {
		public ResumableSub_DownloadMedia(p1a2a1zoom parent,String _fname) {
			this.parent = parent;
			this._fname = _fname;
		}
		p1a2a1zoom parent;
		String _fname;
		String _link = "";
		httpjob _h = null;
		File.OutputStreamWrapper _out = null;
		B4XViewWrapper.B4XBitmapWrapper _bmp = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					// Starts the download and suspends until the "jobdone" event delivers the job,
					// which resumes at state 9.
					case 0:
						this.state = 1;
						_link = starter._linkimage+_fname;
						_h = new httpjob();
						_h._initialize(ba,"H",parent);
						_h._download(_link);
						Common.WaitFor("jobdone", ba, this, _h);
						this.state = 9;
						return;
					case 9:
						this.state = 1;
						_h = (httpjob) result[0];
						if (true) break;

					// A failed job jumps straight to state 8, skipping the save and the display
					// but still releasing the job.
					case 1:
						this.state = 8;
						if (_h._success) { 
							this.state = 3;
						}if (true) break;

					// Append is false, so an existing file of that name is overwritten with the
					// downloaded bytes.
					case 3:
						this.state = 4;
						_out = new File.OutputStreamWrapper();
						_out = File.OpenOutput(mx._dikirim,_fname,false);
						File.Copy2(_h._getinputstream().getObject(),_out.getObject());
						_out.Close();
						if (true) break;

					case 4:
						// The file is checked again before loading, so the bitmap is set only if
						// the write produced a file.
						this.state = 7;
						if (File.Exists(mx._dikirim,_fname)) { 
							this.state = 6;
						}if (true) break;

					case 6:
						this.state = 7;
						_bmp = new B4XViewWrapper.B4XBitmapWrapper();
						_bmp = B4XViewWrapper.XUI.LoadBitmap(mx._dikirim,_fname);
						parent._imzoom._setbitmap(_bmp);
						if (true) break;

					case 7:
						this.state = 8;
						if (true) break;

					// State -1 ends the loop on the next pass; the job is released on both the
					// success and the failure path.
					case 8:
						this.state = -1;
						_h._release();
						if (true) break;

				}
			}
		}
	}
}
