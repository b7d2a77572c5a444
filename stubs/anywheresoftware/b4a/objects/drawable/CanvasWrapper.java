// Stand-in for the B4A runtime's CanvasWrapper: only its nested BitmapWrapper (a Bitmap loaded from a B4A folder).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Holds no canvas here, while B4A's CanvasWrapper wraps an android Canvas for drawing.
 */
public class CanvasWrapper {
	// Decodes dir/file (a folder, File.DirAssets or a content result of ContentChooser).
	public static Bitmap decode(String dir, String file) {
		try (InputStream in = File.open(dir, file)) {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null) throw new IOException("Cannot decode bitmap: " + file);
			return b;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String file) { setObject(decode(dir, file)); }
		public void Initialize2(InputStream in) { setObject(BitmapFactory.decodeStream(in)); }
		public int getWidth() { return getObject().getWidth(); }
		public int getHeight() { return getObject().getHeight(); }
	}
}
