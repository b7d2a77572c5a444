/*
 * Runs the whole app headlessly for a set time and reports what it ended on, without asserting
 * anything. start advances the main looper in 100 ms steps, then passes the window's decor view
 * both to print, which walks it depth-first, and to a PNG encoder.
 */
package com.client.simping;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of the start: builds the main activity as Android does, lets the app run for a while (its
 * timers tick and sinkdata syncs with the server named in assets/server.conf), then prints what the shown page
 * holds and writes a PNG of the screen to target/screen.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		// The run length comes from the run.seconds system property and defaults to 20. Each
		// second is ten looper steps, so the default gives 200 steps.
		long seconds = Long.getLong("run.seconds", 20);
		for (long t = 0; t < seconds * 10; t++) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			// The short real sleep gives the app's background threads, such as network calls, wall
			// time to progress between looper steps.
			Thread.sleep(20);
		}
		View root = activity.getWindow().getDecorView();
		print(root, "");
		// Bitmap.createBitmap rejects a zero size, so an unlaid-out root still yields a 1×1 image.
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}

	private static void print(View v, String indent) {
		// A view that is not VISIBLE hides its whole subtree, so nothing under it is printed.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// A view is printed only if it has a layout name or is a TextView; unnamed ones show as
		// "-".
		String name = anywheresoftware.b4a.keywords.LayoutBuilder.nameOf(v);
		if (name != null || v instanceof TextView)
			System.out.println(indent + (name == null ? "-" : name) + " (" + v.getClass().getSimpleName() + ")"
					+ (v instanceof TextView ? ": " + ((TextView) v).getText() : ""));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), name == null ? indent : indent + "  ");
	}
}
