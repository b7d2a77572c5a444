// Stand-in for the B4X AppUpdating library's cl_appupdate class: reads the installed versionName and the web version
// text (e.g. "ver=1.2"), downloads the newer APK and starts the package installer; each step raises
// <event>_UpdateComplete on the caller, with the step's result in GetStatus.
package com.client.simping;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class cl_appupdate extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public int _ok_curver = 1, _ok_webver = 2, _ok_newerapk = 3, _no_newerapk = 4, _ok_download = 5, _ok_install = 6,
			_err_noperm = 7;
	// No newer version known (web version unreadable or not above the installed one): the app shows "Ver <cur>".
	private static final int NO_NEWER = -100, ERR_DOWNLOAD = -1;
	private BA callback;
	private String event, pkg = "", urlTxt = "", urlApk = "", curVn = "", webVn = "";
	private int status;

	@Override
	public Object callSub(String sub, Object sender, Object[] args) {
		return BA.SubDelegator.SubNotFound;
	}

	public String _initialize(BA _ba, Object callbackModule, String eventName) {
		ba = new BA(_ba, this, null, "com.client.simping.cl_appupdate");
		callback = BA.baOf(callbackModule);
		event = eventName;
		return "";
	}

	public String _setpackagename(String name) { pkg = name; return ""; }

	public String _setnewvertxt(String url) { urlTxt = url; return ""; }

	public String _setnewverapk(String url) { urlApk = url; return ""; }

	public int _getstatus() { return status; }

	public String _getcurvn() { return curVn; }

	public String _getwebvn() { return webVn; }

	private Context ctx() { return ba.context != null ? ba.context : BA.applicationContext; }

	private void report(int st) {
		BA.handler.post(() -> {
			status = st;
			callback.raiseEvent(this, event + "_updatecomplete");
		});
	}

	public String _readcurvn() {
		try {
			curVn = String.valueOf(ctx().getPackageManager().getPackageInfo(pkg, 0).versionName);
		} catch (Exception e) {
			curVn = "";
		}
		report(_ok_curver);
		return "";
	}

	public String _readwebvn() {
		get("inf", urlTxt);
		return "";
	}

	public String _updateapk(boolean permitted) {
		if (!permitted) report(_err_noperm);
		else get("check", urlTxt);
		return "";
	}

	private void get(String name, String url) {
		httpjob j = new httpjob();
		j._initialize(ba, name, this);
		j._download(url);
	}

	private boolean newer() {
		try {
			return Double.parseDouble(webVn) > Double.parseDouble(curVn);
		} catch (Exception e) {
			return false;
		}
	}

	// JobDone of the jobs started above (raised on this class's BA).
	public void _jobdone(httpjob j) throws Exception {
		if (!j._jobname.equals("apk")) {
			Matcher m = Pattern.compile("ver\\s*=\\s*([0-9]+(\\.[0-9]+)?)").matcher(j._success ? j._getstring() : "");
			webVn = m.find() ? m.group(1) : "";
			if (j._jobname.equals("inf")) report(newer() ? _ok_webver : NO_NEWER);
			else if (!newer()) report(_no_newerapk);
			else {
				report(_ok_newerapk);
				get("apk", urlApk);
			}
		} else if (!j._success) {
			report(ERR_DOWNLOAD);
		} else {
			java.io.File f = new java.io.File(ctx().getFilesDir(), "shared");
			f.mkdirs();
			f = new java.io.File(f, "Simping.apk");
			try (FileOutputStream out = new FileOutputStream(f)) {
				j._getinputstream().getObject().transferTo(out);
			}
			report(_ok_download);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx().startActivity(i);
			report(_ok_install);
		}
		j._release();
	}

	public boolean _canrequestpackageinstalls() {
		return Build.VERSION.SDK_INT < 26 || ctx().getPackageManager().canRequestPackageInstalls();
	}

	@SuppressWarnings("deprecation")
	public boolean _checknonmarketappsenabled() {
		return Build.VERSION.SDK_INT >= 26
				|| Settings.Secure.getInt(ctx().getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
	}
}
