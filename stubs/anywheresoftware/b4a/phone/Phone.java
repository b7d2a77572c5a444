// Stand-in for the B4A Phone library: SDK version and the ContentChooser (ACTION_GET_CONTENT; results come back
// through BA.onActivityResult and are raised as <eventname>_result(success, "ContentDir", contentUri)).
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Phone {
	public int getSdkVersion() { return Build.VERSION.SDK_INT; }

	public static class ContentChooser {
		private String event;

		public void Initialize(String eventName) { event = eventName.toLowerCase(); }

		public void Show(BA ba, String mimeType, String title) {
			Activity act = ba.getActivity();
			if (act == null) {
				ba.raiseEventFromUI(this, event + "_result", false, "", "");
				return;
			}
			Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
			BA.startActivityForResult(act, Intent.createChooser(i, title), (resultCode, data) -> {
				boolean ok = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
				ba.raiseEventFromUI(this, event + "_result", ok, ok ? File.CONTENT : "", ok ? data.getData().toString() : "");
			});
		}
	}
}
