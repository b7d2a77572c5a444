// Stand-in for the ZoomImageView library class: a designer custom view showing a bitmap fitted in an
// ImageView that fills the base.
package com.client.simping;

import android.view.View;
import android.widget.ImageView;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example3.customlistview;

public class zoomimageview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public B4XViewWrapper _mbase;
	public ImageView _iv;
	public Object _tag = "";

	public String _initialize(BA _ba, Object callback, String eventName) {
		ba = _ba;
		return "";
	}

	/**
	 * No touch handling is set up, so the image can never be pinched, zoomed or panned here,
	 * unlike the XUI Views ZoomImageView, whose purpose is gesture zoom.
	 */
	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		_mbase = customlistview.wrap(base);
		View b = (View) _mbase.getObject();
		if (b.getTag() != null) _tag = b.getTag();
		_iv = new ImageView(b.getContext());
		_iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		_mbase.AddView(_iv, 0, 0, _mbase.getWidth(), _mbase.getHeight());
		b.addOnLayoutChangeListener((v, l, tp, r, bt, ol, ot, or, ob) -> {
			if (r - l != or - ol || bt - tp != ob - ot) BA.handler.post(() -> _base_resize(v.getWidth(), v.getHeight()));
		});
		return "";
	}

	public String _base_resize(double w, double h) {
		customlistview.wrap(_iv).SetLayoutAnimated(0, 0, 0, (int) w, (int) h);
		return "";
	}

	public String _setbitmap(B4XViewWrapper.B4XBitmapWrapper bmp) {
		_iv.setImageBitmap(bmp == null ? null : bmp.getObjectOrNull());
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
