// Stand-in for the B4A runtime's Intent wrapper (android.content.Intent).
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public static final String ACTION_VIEW = Intent.ACTION_VIEW;

	public void Initialize(String action, String uri) {
		setObject(uri == null || uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
	}

	public void SetType(String type) { getObject().setDataAndType(getObject().getData(), type); }

	public void SetComponent(String component) { getObject().setComponent(ComponentName.unflattenFromString(component)); }

	public void PutExtra(String name, Object value) {
		if (value instanceof Integer) getObject().putExtra(name, (int) (Integer) value);
		else if (value instanceof Boolean) getObject().putExtra(name, (boolean) (Boolean) value);
		else getObject().putExtra(name, String.valueOf(value));
	}

	public void WrapAsIntentChooser(String title) { setObject(Intent.createChooser(getObject(), title)); }
}
