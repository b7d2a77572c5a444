/*
 * Base for the app's tests. Before each test it starts the backend on port 8790 with a fresh
 * temporary folder and launches main through its full lifecycle; after each test it stops the
 * server. The helpers advance the main looper in 100 ms steps with short real sleeps, so posted
 * timers and network threads both make progress. Views are found by designer name in the visible
 * tree, and pages are reached through b4xpages.
 */
package com.client.simping;

import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Starts the replacement server (fresh seed) and the app as the launcher does; helpers to drive it like a user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	protected backend.Server server;
	protected ActivityController<main> controller;
	protected main activity;

	@Before
	public void startApp() throws Exception {
		server = backend.Server.start(8790, Files.createTempDirectory("server"));
		// setup() runs create, start and resume, so the globals, the database and the pages exist
		// before any test acts.
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
		// Lets the first page finish loading before a test acts.
		idle(500);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Lets the app run for ms of its time (timers tick), giving its network threads real time to answer. */
	protected void idle(long ms) throws InterruptedException {
		// Each 100 ms of looper time costs 5 ms of real sleep; for example, idle(200) takes two
		// steps and then runs every task already due.
		for (long t = 0; t < ms; t += 100) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(5);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Runs the app until cond holds, at most maxMs of app time; returns whether it held. */
	protected boolean until(BooleanSupplier cond, long maxMs) throws InterruptedException {
		// The condition is checked before each step and once more at the end, so a condition that
		// already holds costs no time.
		for (long t = 0; t < maxMs; t += 100) {
			if (cond.getAsBoolean())
				return true;
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		return cond.getAsBoolean();
	}

	@SuppressWarnings("unchecked")
	protected <T> T page(String id) {
		return (T) b4xpages._getpage(main.processBA, id);
	}

	protected b4xmainpage mainPage() {
		return b4xpages._mainpage(main.processBA);
	}

	protected void show(String id) throws Exception {
		b4xpages._showpage(main.processBA, id);
		idle(200);
	}

	/** A user's tap on the view behind a wrapper (or on a raw view). */
	protected void click(Object view) throws InterruptedException {
		// A wrapper is unwrapped to its view, and each tap is followed by 200 ms of app time.
		View v = (View) (view instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) view).getObject() : view);
		v.performClick();
		idle(200);
	}

	protected String kvs(String key) throws Exception {
		return mx._get(main.processBA, key);
	}

	/** Plays another device: POSTs a map (B4XSerializator bytes) to the server and returns the reply text. */
	protected String post(String path, java.util.Map<String, Object> body) throws Exception {
		// Same fixed port that startApp uses for the server.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8790" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(backend.Server.encode(body));
		}
		// A status of 300 or more is read from the error stream, so its text comes back instead of
		// an IOException.
		try (InputStream in = c.getResponseCode() < 300 ? c.getInputStream() : c.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The shown view with that designer name (visible on screen), or null. */
	protected View onScreen(String name) {
		return onScreen(activity.getWindow().getDecorView(), name);
	}

	private static View onScreen(View v, String name) {
		// Hidden subtrees are skipped whole, so a view inside a hidden panel is not found even
		// when it is itself VISIBLE.
		if (v.getVisibility() != View.VISIBLE) return null;
		if (name.equals(anywheresoftware.b4a.keywords.LayoutBuilder.nameOf(v))) return v;
		if (v instanceof android.view.ViewGroup g)
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = onScreen(g.getChildAt(i), name);
				if (f != null) return f;
			}
		return null;
	}

	/** A map of key, value pairs, in order (a request body or a record). */
	protected static java.util.Map<String, Object> m(Object... kv) {
		java.util.Map<String, Object> r = new java.util.LinkedHashMap<>();
		// Keys sit at even positions with their values after them; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	/** A w x h JPEG picture, as a camera or gallery would give. */
	protected static byte[] jpg(int w, int h) {
		java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, o);
		return o.toByteArray();
	}

	/** kvs(key) for use inside until(...) conditions. */
	protected String stored(String key) {
		// The checked exception is rethrown unchecked, because a BooleanSupplier can't throw it.
		try {
			return kvs(key);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
