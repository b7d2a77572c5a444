// Stand-in for the B4A runtime's LabelWrapper (a TextView).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LabelWrapper extends ViewWrapper.TextViewWrapper<TextView> {
	@Override
	public TextView createView(Context c) { TextView t = new TextView(c); t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); return t; }
}
