// Stand-in for the B4A runtime's B4XCanvas (drawing on a view through a bitmap), with B4XPath and B4XRect.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class B4XCanvas {
	private Bitmap bitmap;
	private Canvas canvas;
	private View view;
	private B4XRect target;

	public void Initialize(B4XViewWrapper v) {
		view = (View) v.getObject();
		bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		target = new B4XRect();
		target.Initialize(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public B4XRect getTargetRect() { return target; }
	public void ClipPath(B4XPath p) { canvas.save(); canvas.clipPath(p.path); }
	public void RemoveClip() { canvas.restore(); }
	public void DrawBitmap(Bitmap b, B4XRect r) { canvas.drawBitmap(b, null, r.rect, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG)); }

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		canvas.drawCircle(x, y, radius, p);
	}

	public void Invalidate() { ViewWrapper.setBitmapOf(view, bitmap); view.invalidate(); }

	public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
		B4XViewWrapper.B4XBitmapWrapper w = new B4XViewWrapper.B4XBitmapWrapper();
		w.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, true));
		return w;
	}

	public void Release() { canvas = null; }

	public static class B4XPath {
		final Path path = new Path();

		public B4XPath InitializeOval(B4XRect r) { path.reset(); path.addOval(r.rect, Path.Direction.CW); return this; }
	}

	public static class B4XRect {
		final RectF rect = new RectF();

		public void Initialize(float l, float t, float r, float b) { rect.set(l, t, r, b); }
		public float getLeft() { return rect.left; }
		public float getTop() { return rect.top; }
		public float getRight() { return rect.right; }
		public float getBottom() { return rect.bottom; }
		public float getWidth() { return rect.width(); }
		public float getHeight() { return rect.height(); }
		public float getCenterX() { return rect.centerX(); }
		public float getCenterY() { return rect.centerY(); }
	}
}
