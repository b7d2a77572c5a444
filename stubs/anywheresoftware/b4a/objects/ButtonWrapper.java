// Stand-in for the B4A runtime's ButtonWrapper (an android Button).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends ViewWrapper.TextViewWrapper<Button> {
	@Override
	public Button createView(Context c) { Button b = new Button(c); b.setAllCaps(false); return b; }
}
