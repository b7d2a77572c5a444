// Stand-in for the B4X FileProvider class: a shared folder under the app's files dir and a Uri of a file in it set
// as an intent's data with read permission (a file:// Uri; no provider entry is needed for it).
package com.client.simping;

import android.content.Intent;
import android.net.Uri;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public String _sharedfolder = folder();

	@Override
	public Object callSub(String sub, Object sender, Object[] args) {
		return BA.SubDelegator.SubNotFound;
	}

	private static String folder() {
		if (BA.applicationContext == null) return "";
		java.io.File f = new java.io.File(BA.applicationContext.getFilesDir(), "shared");
		f.mkdirs();
		return f.getAbsolutePath();
	}

	public String _initialize(BA _ba) {
		ba = new BA(_ba, this, null, "com.client.simping.fileprovider");
		_sharedfolder = folder();
		return "";
	}

	public String _setfileuriasintentdata(IntentWrapper intent, String fileName) {
		Intent i = intent.getObject();
		i.setData(Uri.fromFile(new java.io.File(_sharedfolder, fileName)));
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return "";
	}
}
