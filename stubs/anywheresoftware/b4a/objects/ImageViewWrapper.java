// Stand-in for the B4A runtime's ImageViewWrapper (an ImageView; the bitmap fills the view as B4A's default gravity).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	public ImageView createView(Context c) { ImageView i = new ImageView(c); i.setScaleType(ImageView.ScaleType.FIT_XY); return i; }

	public void setBitmap(Bitmap b) { getObject().setImageBitmap(b); }
	public Bitmap getBitmap() {
		return getObject().getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getObject().getDrawable()).getBitmap() : null;
	}
}
